/**
 * Counts a sprite's showings, frame by frame, and how many frames each showing spent with x (or y)
 * at its hold point.
 */
final class Showings {
    final Sprite sprite;
    final boolean alongX;
    final int at;
    final java.util.List<Integer> holds = new java.util.ArrayList<Integer>();
    private boolean shown;

    Showings(Sprite sprite, boolean alongX, int at) {
        this.sprite = sprite;
        this.alongX = alongX;
        this.at = at;
    }

    /** Called once after each frame's stage calls. */
    void frame() {
        // A showing begins on the frame the sprite turns visible and starts at zero held frames.
        if (sprite.visible && !shown) {
            holds.add(0);
        }
        shown = sprite.visible;
        // Only frames exactly at the hold point count, so a sprite merely passing through adds a
        // frame or two.
        if (shown && (alongX ? sprite.x : sprite.y) == at) {
            holds.set(holds.size() - 1, holds.get(holds.size() - 1) + 1);
        }
    }
}
