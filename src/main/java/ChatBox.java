/*
 * Shows a dialogue panel: loadImages loads the portrait and background images and wraps text into
 * lines, restart rewraps without reloading, and paint draws the background, a portrait picked by
 * the current level's chatImgIds entry, and the visible rows while revealing characters. The
 * reveal position (currentLine, currentChar) and the window (scrollTop, visibleLines, maxScroll)
 * are shared by paint, scrollDown, scrollUp and isAtEnd. text must be set and loadImages or
 * restart called before the box is made visible, since paint and scrollDown index lines directly.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChatBox {

	public boolean visible;

	/**
	 * currentLine and currentChar mark the last revealed character, scrollTop is the first shown
	 * row and maxScroll is the index of the last wrapped line; as bytes they hold line indices up
	 * to 127.
	 */
	private byte phase, lineStep, scrollTop, visibleLines, currentLine, currentChar, maxScroll;

	public byte state, mode;

	public static byte MODE_OFF = 0;

	public static byte MODE_ON = 1;

	String text;

	private short scrollX, textWidth, offsetX;

	private boolean typing;

	private String[] lines;

	private Image[] role1Frames, role2Frames, role3Frames;

	private Image background,boss1Image,boss2Image,boss3Image;

	/**
	 * lineStep of 3 is both the scroll step and, once loadImages or restart runs, the number of
	 * visible rows; offsetX starts at 56 but those methods set it to 5.
	 */
	public ChatBox() {
		lineStep = 3;
		Screen.font.getHeight();
		offsetX = 56;
	}

	public final void reset() {
		visible = false;
		phase = 0;
		mode = 0;
		state = 0;
		// Only requests a collection; the image fields keep their references.
		System.gc();
	}

	/**
	 * Moves the window back by lineStep rows, stopping at row 0; the reveal position is unchanged,
	 * so rows above currentLine still show in full.
	 */
	public final void scrollUp() {
		scrollTop -= lineStep;
		if (scrollTop < 0) {
			scrollTop = 0;
		}
	}

	public final void scrollDown() {
		// first press completes the visible page, later presses scroll
		if (((currentLine < (scrollTop + visibleLines - 1)) && (currentLine < (lines.length - 1)))
				|| (currentChar < (lines[currentLine].length() - 1))) {
			currentLine = (byte) (scrollTop + visibleLines - 1);
			if (currentLine > (lines.length - 1)) {
				currentLine = (byte) (lines.length - 1);
			}

			currentChar = (byte) (lines[currentLine].length() - 1);
		} else {
			// Scrolls only while lines remain past the window: with maxScroll 6, scrollTop goes 0,
			// 3, 6 and the clamp stops it there, leaving one row shown; paint then types the new
			// rows, since currentLine is behind the window.
			if ((scrollTop + visibleLines - 1) < maxScroll) {
				scrollTop += lineStep;
			}
			if (scrollTop > maxScroll) {
				scrollTop = maxScroll;
			}
		}
	}

	/**
	 * True only when the last visible row has reached the final line and the reveal has reached
	 * and fully shown that line. Expects lines to be wrapped already by loadImages or restart.
	 */
	public final boolean isAtEnd() {
		return (scrollTop + visibleLines - 1) >= maxScroll && currentLine >= maxScroll
				&& currentChar >= lines[currentLine].length() - 1;
	}

	private void resetLayout() {
		scrollX = 0;

		textWidth = (short) (Screen.screenWidth - offsetX);
	}

	public final void loadImages() {
		boss1Image = null;
		boss1Image=Screen.loadImage("/chat/boss1.png");
		
		boss2Image = null;
		boss2Image=Screen.loadImage("/chat/boss2.png");
		
		boss3Image = null;
		boss3Image=Screen.loadImage("/chat/boss3.png");
		
		// The last entry of each role array is the base image that paint draws together with each
		// pose frame of that group.
		role1Frames = new Image[5];

		role1Frames[0] = null;
		role1Frames[0] = Screen.loadImage("/chat/role1_1.png");
		role1Frames[1] = null;
		role1Frames[1] = Screen.loadImage("/chat/role1_2.png");
		role1Frames[2] = null;
		role1Frames[2] = Screen.loadImage("/chat/role1_3.png");
		role1Frames[3] = null;
		role1Frames[3] = Screen.loadImage("/chat/role1_4.png");
		role1Frames[4] = null;
		role1Frames[4] = Screen.loadImage("/chat/role1.png");

		role2Frames = new Image[7];

		role2Frames[0] = null;
		role2Frames[0] = Screen.loadImage("/chat/role2_1.png");
		role2Frames[1] = null;
		role2Frames[1] = Screen.loadImage("/chat/role2_2.png");
		role2Frames[2] = null;
		role2Frames[2] = Screen.loadImage("/chat/role2_3.png");
		role2Frames[3] = null;
		role2Frames[3] = Screen.loadImage("/chat/role2_4.png");
		role2Frames[4] = null;
		role2Frames[4] = Screen.loadImage("/chat/role2_5.png");
		role2Frames[5] = null;
		role2Frames[5] = Screen.loadImage("/chat/role2_6.png");
		role2Frames[6] = null;
		role2Frames[6] = Screen.loadImage("/chat/role2.png");

		role3Frames = new Image[5];

		role3Frames[0] = null;
		role3Frames[0] = Screen.loadImage("/chat/role3_1.png");
		role3Frames[1] = null;
		role3Frames[1] = Screen.loadImage("/chat/role3_2.png");
		role3Frames[2] = null;
		role3Frames[2] = Screen.loadImage("/chat/role3_3.png");
		role3Frames[3] = null;
		role3Frames[3] = Screen.loadImage("/chat/role3_4.png");
		role3Frames[4] = null;
		role3Frames[4] = Screen.loadImage("/chat/role3.png");

		background = null;
		background = Screen.loadImage("/chat/chat.png");

		offsetX = 5;

		resetLayout();

		if (text != null) {
			// Text is drawn from x = offsetX + 89 and wrapped to textWidth - 88; with offsetX 5 on
			// a 240-pixel screen that is 235 - 88 = 147 pixels starting at x 94. If text is null,
			// lines and maxScroll keep their previous values.
			lines = Screen.wrapText(text, textWidth - 88);
			maxScroll = (byte) (lines.length - 1);
		}

		visibleLines = lineStep;

		state = 0;

		scrollTop = 0;

		// paint draws characters 0 through currentChar inclusive, so the first character is
		// visible on the first paint.
		currentChar = currentLine = scrollTop;

		typing = true;
	}

	/**
	 * Repeats the layout and reveal reset of loadImages but keeps the images, so loadImages must
	 * have run before for portraits to be drawn.
	 */
	public final void restart() {
		offsetX = 5;

		resetLayout();

		if (text != null) {
			lines = Screen.wrapText(text, textWidth - 88);
			maxScroll = (byte) (lines.length - 1);
		}

		visibleLines = lineStep;

		state = 0;

		scrollTop = 0;
		currentChar = currentLine = scrollTop;

		typing = true;
	}

	public final void paint(Graphics g) {
		if (visible) {

			// typewriter effect: reveal one more character every third frame
			if (GameMIDlet.instance.gameView.frame % 3 == 0
					&& typing) {
				// When the current line is complete, the reveal moves down only while a next line
				// exists and is still inside the window; otherwise it waits for scrollDown to move
				// the window.
				if (currentChar < (lines[currentLine].length() - 1)) {
					currentChar++;
				} else {
					if ((currentLine < (scrollTop + visibleLines - 1))
							&& (currentLine < (lines.length - 1))) {
						currentLine++;
						currentChar = 0;
					}
				}

				// Typing stops once the final line's last character is shown and stays off until
				// loadImages or restart turns it on.
				if (currentLine >= lines.length - 1
						&& currentChar >= lines[lines.length - 1].length() - 1) {
					typing = false;
				}
			}

			// Anchor 20 is Graphics.TOP | Graphics.LEFT, so every coordinate here is an image's
			// top-left corner.
			g.drawImage(background, 0, 0, 20);

			if (state == 0) {
				// speaker portrait for the current level
				if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 1) {
					
					// Ids 1 to 4 draw the role1 base at (2,2) with pose frame id - 1 over it at
					// (24,26); each pair is drawn only when both images loaded.
					if (role1Frames[0] != null && role1Frames[4] != null) {
						
						g.drawImage(role1Frames[4], 2, 2, 20);

						g.drawImage(role1Frames[0], 24, 26, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 2) {
					if (role1Frames[1] != null && role1Frames[4] != null) {
						g.drawImage(role1Frames[4], 2, 2, 20);

						g.drawImage(role1Frames[1], 24, 26, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 3) {
					if (role1Frames[2] != null && role1Frames[4] != null) {
						g.drawImage(role1Frames[4], 2, 2, 20);

						g.drawImage(role1Frames[2], 24, 26, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 4) {
					if (role1Frames[3] != null && role1Frames[4] != null) {
						g.drawImage(role1Frames[4], 2, 2, 20);

						g.drawImage(role1Frames[3], 24, 26, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 5) {
					// Ids 5 to 10 put role2 pose id - 5 at the top and the role2 base below it at
					// (2,62).
					if (role2Frames[0] != null && role2Frames[6] != null) {
						g.drawImage(role2Frames[6], 2, 62, 20);

						g.drawImage(role2Frames[0], 2, 2, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 6) {
					if (role2Frames[1] != null && role2Frames[6] != null) {
						g.drawImage(role2Frames[6], 2, 62, 20);

						g.drawImage(role2Frames[1], 2, 2, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 7) {
					if (role2Frames[2] != null && role2Frames[6] != null) {
						g.drawImage(role2Frames[6], 2, 62, 20);

						g.drawImage(role2Frames[2], 2, 2, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 8) {
					if (role2Frames[3] != null && role2Frames[6] != null) {
						g.drawImage(role2Frames[6], 2, 62, 20);

						g.drawImage(role2Frames[3], 2, 2, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 9) {
					if (role2Frames[4] != null && role2Frames[6] != null) {
						g.drawImage(role2Frames[6], 2, 62, 20);

						g.drawImage(role2Frames[4], 2, 2, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 10) {
					if (role2Frames[5] != null && role2Frames[6] != null) {
						g.drawImage(role2Frames[6], 2, 62, 20);

						g.drawImage(role2Frames[5], 2, 2, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 11) {
					// Ids 11 to 14 overlay role3 pose id - 11 at (23,18) on the base at (2,2).
					if (role3Frames[0] != null && role3Frames[4] != null) {
						g.drawImage(role3Frames[4], 2, 2, 20);

						g.drawImage(role3Frames[0], 23, 18, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 12) {
					if (role3Frames[1] != null && role3Frames[4] != null) {
						g.drawImage(role3Frames[4], 2, 2, 20);

						g.drawImage(role3Frames[1], 23, 18, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 13) {
					if (role3Frames[2] != null && role3Frames[4] != null) {
						g.drawImage(role3Frames[4], 2, 2, 20);

						g.drawImage(role3Frames[2], 23, 18, 20);
					}
				} else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 14) {
					if (role3Frames[3] != null && role3Frames[4] != null) {
						g.drawImage(role3Frames[4], 2, 2, 20);

						g.drawImage(role3Frames[3], 23, 18, 20);
					}
				}else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 15) {
					// Ids 15 to 17 draw a single boss image, 18 reuses boss1, and any other id
					// draws no portrait.
					if (boss1Image != null) {
						g.drawImage(boss1Image, 2, 2, 20);
					}
				}else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 16) {
					if (boss2Image != null) {
						g.drawImage(boss2Image, 2, 2, 20);
					}
				}else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 17) {
					if (boss3Image != null) {
						g.drawImage(boss3Image, 2, 2, 20);
					}
				}else if (GameCanvas.scene.chatImgIds[GameCanvas.scene.level] == 18) {
					if (boss1Image != null) {
						g.drawImage(boss1Image, 2, 2, 20);
					}
				}
				
				// Rows before currentLine are drawn whole, currentLine up to currentChar, later
				// rows not at all; row y is 5 plus font height times its offset from scrollTop, so
				// a 16-pixel font puts the three rows at 5, 21 and 37.
				g.setColor(0xffffff);
				for (int i = scrollTop; i < scrollTop + visibleLines; i++) {
					if (lines != null && i < lines.length) {
						if (i < currentLine) {
							if (lines != null) {
								g.drawString(lines[i], offsetX + 89,
										5 + (Screen.font.getHeight() * (i - scrollTop)) , 20);
							}
						} else if (i == currentLine) {
							if (lines != null) {
								g.drawString(lines[i].substring(0, currentChar + 1),
										offsetX + 89,
										5 + (Screen.font.getHeight() * (i - scrollTop)) , 20);
							}
						}
					}
				}
			}
		}
	}
}
