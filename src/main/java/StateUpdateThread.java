/**
 * Sets the controller's key mask to 1, then to getKeys().execute() while purchaseCount is under 12
 * or else sets state 12, and finally maps last key 0, 1 or 2 to mask 30, 29 or 27.
 */
final class StateUpdateThread extends Thread {

	private GameScreen controller;

	StateUpdateThread(GameScreen controller) {
		this.controller = controller;
	}

	public final void run() {
		controller.setKeyMask((byte) 1);

		if (GameUtil.purchaseCount < 12) {
			controller.setKeyMask(controller.getKeys().execute());
		} else {
			controller.state = 12;
		}

		switch(controller.getLastKey()) {
			case 0:
			{
				controller.setKeyMask((byte) 30);
			}
			return;

			case 1:
			{
				controller.setKeyMask((byte) 29);
			}
			return;

			case 2:
			{
				controller.setKeyMask((byte) 27);
			};

			default:
		}
	}
}
