/**
 * Sends one paid purchase through the operator's billing service and waits for its answer:
 * 0 paid, 1 failed, 2 refused.
 */
public final class ImageCache {
    public int load() {
        return Billing.send();
    }

    public byte execute() {
        // Narrowing to a byte keeps 0, 1 and 2 unchanged.
        return (byte) load();
    }
}
