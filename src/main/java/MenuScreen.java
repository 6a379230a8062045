/*
 * Runs the title sequence as a state machine in state: 0 asks whether to enable music, 1 loads
 * assets one step per update, 2 plays the intro and main menu with settings, help, rank and about
 * overlays, 3 scrolls the story caption, 4 wipes to black and sets the canvas's nextScene to 2,
 * and 5 shows send and exit labels. update drives loading and keeps the music in step with
 * Screen.soundOn, handleKey and handlePointer move between states and flags, and render draws each
 * state. render also advances the animation counters, so the intro and story move one step per
 * frame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MenuScreen {
    /**
     * Count of glyphs sliced from number.png into numberImages during load step 2.
     */
    private static final byte NUMS = 10;
    /**
     * Glyphs sit side by side in 15 x 14 cells, so glyph i starts at x = i * 15; glyph 9 starts at
     * 135.
     */
    private static final byte NUMS_WIDTH = 15;
    private static final byte NUMS_HEIGHT = 14;
    /**
     * Number of main menu entries; cursor runs from 0 to 5 and wraps at both ends.
     */
    private static final byte MENUS = 6;
    /**
     * Height of one label strip in menu.png; render picks the selected label by a vertical offset
     * that is a multiple of 14.
     */
    private static final byte MENUS_HEIGHT = 14;
    /**
     * Current screen, 0 to 5; update, handleKey, handlePointer and render each switch on it and do
     * nothing for states they have no case for.
     */
    byte state = 0;

    private byte pendingAction = 0;

    /**
     * Load step inside state 1, advanced once per update call from 0 to 6 and set back to 0 when
     * the menu takes over.
     */
    private  byte subState = 0;
    /**
     * Width in pixels of the loading bar; load steps 0 to 5 each add screenWidth / 7, so a 240 px
     * screen gives 34 px per step and 204 px at the end.
     */
    private  short loadProgress;
    private  final short LOAD_STEPS = 7;
    private  Image[] numberImages;
    /**
     * Overlay flags for state 2; handleKey opens one only while all four are clear, and
     * handlePointer closes whichever one is set.
     */
    private  boolean showHelp;
    private  boolean showAbout;
    boolean showRank;
    private  boolean showSettings;
    private  Image pinIcon;
    private  Image musicOnIcon;
    private  Image musicOffIcon;
    private  Image toneOnIcon;
    private  Image toneOffIcon;
    private  Image systemBackground;
    private  Image menuSheet;
    private  Image numberSheet;
    private  Image arrowHead;
    private  Image nameTitle;
    private  Image nameTitle1;
    private  Image nameTitle2;
    private  Image nameTitle3;
    private  Image boltImage1;
    private  Image boltImage2;
    private  Image boltImage3;
    private  Image boltImage4;
    private  Image boltImage5;
    private  Image boltImage6;
    private  Image boltImage7;
    private  Image boltImage8;
    private  Image boltImage9;
    private  Image boltImage10;
    private  Image boltImage11;
    private  Image boltImage12;
    private  Image boltImage13;
    private  Image boltImage14;
    private  Image doorImage;
    private  Image planeImage;
    private  Image rayImage;
    private  Image symImage;
    private  Image starImage;
    /**
     * Selected main menu entry: 0 story, 1 settings, 2 help, 3 rank, 4 about, 5 exit.
     */
    public  byte cursor;
    /**
     * Top y of the story text in state 3; it starts at the screen bottom and each render subtracts
     * scrollSpeed.
     */
    private  int textY = Screen.screenHeight;
    /**
     * Pixels the story moves per frame: 5 after a FIRE key, 1 after any other key.
     */
    private  byte scrollSpeed = 1;
    /**
     * Intro clock for state 2: render adds 10 per frame and clamps it at 220, which picks the
     * effect frame and is the value handleKey waits for before taking menu input.
     */
    private  int introTimer = 0;
    private  String[] helpLines;
    private  String[] aboutLines;
    private  String helpText;
    private  String aboutText;
    private  MusicPlayer music;
    /**
     * Counts state 0 frames; its parity picks the on or off icons, so they alternate every frame.
     */
    private  int frameCounter;
    /**
     * Width of each black bar in the state 4 wipe.
     */
    private  int fadeWidth;
    /**
     * x positions of the left and right halves of doorImage; they start at 0 and 135 and slide
     * apart during the intro.
     */
    private  int cloudX1;
    private  int cloudX2 = 135;
    /**
     * planeX, the two rayX values, starY1, starY2 and titleY hold the intro's sliding positions
     * and change only in the last intro frames.
     */
    private  int planeX = Screen.screenWidth;
    private  int rayX2 = Screen.screenWidth;
    private  int rayX1 = Screen.screenWidth;
    private  int starY1 = -80;
    private  int starY2 = Screen.screenWidth;
    private  int titleY = -146;
    private  String questText;
    private  String[] questLines;

    /**
     * Drops the references to the switch icons and intro images so their memory can be reclaimed;
     * the load step in update and loadSwitchImages are what assign them.
     */
    public final void unloadImages() {
        this.pinIcon = null;
        this.musicOnIcon = null;
        this.musicOffIcon = null;
        this.toneOnIcon = null;
        this.toneOffIcon = null;
        this.systemBackground = null;
        this.numberSheet = null;
        this.numberImages = null;
        this.starImage = null;
        this.arrowHead = null;
        this.nameTitle = null;
        this.nameTitle1 = null;
        this.nameTitle2 = null;
        this.nameTitle3 = null;
        this.boltImage1 = null;
        this.boltImage2 = null;
        this.boltImage3 = null;
        this.boltImage4 = null;
        this.boltImage5 = null;
        this.boltImage6 = null;
        this.boltImage7 = null;
        this.boltImage8 = null;
        this.boltImage9 = null;
        this.boltImage10 = null;
        this.boltImage11 = null;
        this.boltImage12 = null;
        this.boltImage13 = null;
        this.boltImage14 = null;
        this.doorImage = null;
        this.planeImage = null;
        this.rayImage = null;
        this.symImage = null;
    }

    /**
     * Loads the icons that render draws in state 0, so it has to run before that screen is shown.
     */
    public final void loadSwitchImages() {
        this.pinIcon = Screen.loadImage("/menu/pin.png");
        this.musicOnIcon = Screen.loadImage("/menu/music_5.png");
        this.musicOffIcon = Screen.loadImage("/menu/music_52.png");
        this.toneOnIcon = Screen.loadImage("/menu/tone1.png");
        this.toneOffIcon = Screen.loadImage("/menu/tone2.png");
    }


    /**
     * Called once per frame. In state 1 each call performs one load step and moves subState on, so
     * the loading bar can be redrawn between the heavier steps; states 2 and 3 only apply the
     * sound setting.
     */
    public final void update() {
        switch (state) {
            // Load
            case 1:
                switch (subState) {
                    // Steps 0 and 1 only grow the bar.
                    case 0:
                        loadProgress = (short) (loadProgress + Screen.screenWidth / LOAD_STEPS);
                        subState++;
                        break;

                    case 1:
                        loadProgress = (short) (loadProgress + Screen.screenWidth / LOAD_STEPS);
                        subState++;
                        break;

                    // Step 2 loads every menu image and starts the title music.
                    case 2:
                        loadProgress = (short) (loadProgress + Screen.screenWidth / LOAD_STEPS);
                        subState++;
                        // Load Images
                        {
                            // Sized before the slicing loop below fills it.
                            this.numberImages = new Image[NUMS];
                            this.systemBackground = Screen.loadImage("/menu/systembg2.png");
                            this.numberSheet = Screen.loadImage("/menu/number.png");
                            this.menuSheet = Screen.loadImage("/menu/menu.png");
                            this.starImage = Screen.loadImage("/menu/star1.png");
                            this.arrowHead = Screen.loadImage("/menu/arrowhead.png");
                            this.nameTitle = Screen.loadImage("/menu/name.png");
                            this.nameTitle1 = Screen.loadImage("/menu/name1.png");
                            this.nameTitle2 = Screen.loadImage("/menu/name2.png");
                            this.nameTitle3 = Screen.loadImage("/menu/name3.png");
                            this.boltImage1 = Screen.loadImage("/menu/bolt1.png");
                            this.boltImage2 = Screen.loadImage("/menu/bolt2.png");
                            this.boltImage3 = Screen.loadImage("/menu/bolt3.png");
                            this.boltImage4 = Screen.loadImage("/menu/bolt4.png");
                            this.boltImage5 = Screen.loadImage("/menu/bolt5.png");
                            this.boltImage6 = Screen.loadImage("/menu/bolt6.png");
                            this.boltImage7 = Screen.loadImage("/menu/bolt7.png");
                            this.boltImage8 = Screen.loadImage("/menu/bolt8.png");
                            this.boltImage9 = Screen.loadImage("/menu/bolt9.png");
                            this.boltImage10 = Screen.loadImage("/menu/bolt10.png");
                            this.boltImage11 = Screen.loadImage("/menu/bolt11.png");
                            this.boltImage12 = Screen.loadImage("/menu/bolt12.png");
                            this.boltImage13 = Screen.loadImage("/menu/bolt13.png");
                            this.boltImage14 = Screen.loadImage("/menu/bolt14.png");
                            this.doorImage = Screen.loadImage("/menu/door.png");
                            this.planeImage = Screen.loadImage("/menu/plane.png");
                            this.rayImage = Screen.loadImage("/menu/ray.png");
                            this.symImage = Screen.loadImage("/menu/sym.png");

                            // 把Image numberSheet按顺序依次填充 剪切NUMS个图片
                            for (int i = 0; i < this.numberImages.length; i++) {
                                // Image.createImage with a region copies a 15 x 14 part of the
                                // sheet; for i = 4 that is x 60 to 74.
                                this.numberImages[i] = Image.createImage(this.numberSheet, i * NUMS_WIDTH, 0, NUMS_WIDTH, NUMS_HEIGHT, 0);
                            }

                            // 直接加入 Loop
                            this.music = new MusicPlayer();
                            this.music.load("/music/Title_music.mid");
                            this.music.play(-1);
                        }
                        break;

                    case 3:
                        loadProgress = (short) (loadProgress + Screen.screenWidth / LOAD_STEPS);
                        {
                            // The whole quest file is read, then only the part between the
                            // startcaption: and startcaptionEnd markers is kept and split into
                            // lines at CRLF and at the screen width; state 3 draws those lines.
                            this.questText = Screen.readText("/txt/quest.txt");
                            this.questText = Screen.extractSection(this.questText, "startcaption:", "startcaptionEnd");
                            this.questLines = Screen.splitText(this.questText, "\r\n", Screen.screenWidth);
                            // Only the split lines are needed afterwards, so the raw text is
                            // released.
                            this.questText = null;
                        }
                        subState++;
                        break;

                    case 4:
                        loadProgress = (short) (loadProgress + Screen.screenWidth / LOAD_STEPS);
                        // The null check means a second pass through state 1 keeps the help and
                        // about lines already read instead of reading about.txt again.
                        if (this.helpLines == null) {
                            // about.txt holds both sections: help: to helpEnd feeds the help
                            // overlay, and aboutUs: to aboutUsEnd feeds the about overlay.
                            String aboutAll = Screen.readText("/txt/about.txt");
                            this.helpText = Screen.extractSection(aboutAll, "help:", "helpEnd");
                            this.helpLines = Screen.splitText(this.helpText, "\r\n", Screen.screenWidth);
                            this.helpText = null;
                            this.aboutText = Screen.extractSection(aboutAll, "aboutUs:", "aboutUsEnd");
                            this.aboutLines = Screen.splitText(this.aboutText, "\r\n", Screen.screenWidth);
                        }
                        subState++;
                        break;

                    // Step 5 only grows the bar, which reaches its last width here.
                    case 5:
                        loadProgress = (short) (loadProgress + Screen.screenWidth / LOAD_STEPS);
                        subState++;
                        break;

                    // Step 6 adds no width; it switches to the main menu and resets subState so a
                    // later load starts again from step 0.
                    case 6:
                        state = 2;
                        subState = 0;
                }


                break;

            case 2:
                // music is created only in load step 2, so it is null before then.
                if (music != null) {
                    if (Screen.soundOn) {
                        music.resume();
                    } else {
                        music.stop();
                    }
                }
                break;

            case 3:
                // The story track follows the same sound flag as the title track.
                if (music != null) {
                    if (Screen.soundOn) {
                        music.resume();
                    } else {
                        music.stop();
                    }
                }
                break;
        }

    }


    /**
     * LEFT moves the cursor back, RIGHT moves it forward and FIRE selects. Other codes return
     * without effect in the menu.
     */
    public final void handleKey(int keyCode) {
        switch (state) {
            // The music prompt takes no keys; it is answered only through handlePointer.
            case 0:

                break;

            // === 主菜单模式 ===
            case 2:
                if (showSettings) {
                    switch (keyCode) {
                        // While settings are open, FIRE toggles soundOn. update applies the change to
                        // the music on the next frame.
                        case Canvas.FIRE:
                            Screen.soundOn = !Screen.soundOn;
                            break;
                    }
                }
                // Menu keys need every overlay closed and the intro finished at 220. Because
                // showSettings is tested here too, a FIRE that toggled sound cannot also pick a
                // menu entry.
                if (!showHelp && !showAbout && !showSettings && !showRank
                        && this.introTimer == 220) {
                    switch (keyCode) {
                        // Both directions wrap: LEFT at 0 goes to 5, and RIGHT at 5 goes to 0.
                        case Canvas.LEFT:
                            if (cursor > 0) {
                                cursor--;
                            } else {
                                cursor = MENUS - 1;
                            }
                            break;
                        case Canvas.RIGHT:
                            if (cursor < MENUS - 1) {
                                cursor++;
                            } else {
                                cursor = 0;
                            }
                            break;
                        case Canvas.FIRE:
                            // The current track is stopped before the story track is loaded and
                            // looped.
                            if (cursor == 0) {
                                // Entry 0 starts the story: GameEvents is reset and state 3
                                // scrolls the caption loaded in step 3.
                                GameEvents.reset();
                                state = 3;
                                music.stop();

                                music.load("/music/Story_music.mid");
                                music.play(-1);

                            } else if (cursor == 1) {
                                showSettings = true;
                            } else if (cursor == 2) {
                                showHelp = true;
                            } else if (cursor == 3) {
                                // The rank overlay draws GameEvents.scores, and this entry resets
                                // GameEvents before opening it.
                                GameEvents.reset();
                                showRank = true;
                            } else if (cursor == 4) {
                                showAbout = true;
                            } else if (cursor == MENUS - 1) {
                                // Exit stops the music and calls destroyApp on the MIDlet, which
                                // releases the canvas and calls notifyDestroyed; the checked
                                // exception it declares is caught and ignored.
                                music.stop();
                                try {
                                    GameMIDlet.instance.destroyApp(false);
                                } catch (MIDletStateChangeException e) {
                                }
                            }
                            break;
                        default:
                            return;
                    }
                }
                break;

            // === 剧情字幕模式 ===
            case 3:
                // The speed set here lasts until the next key event, so a single FIRE keeps the
                // fast scroll running.
                if (keyCode == Canvas.FIRE) {
                    this.scrollSpeed = 5;
                } else {
                    this.scrollSpeed = 1;
                }
                // Keys end the story only after the text has scrolled above y = -50, the same
                // point at which render shows the continue prompt; the wipe in state 4 follows.
                if (this.textY < -50) {
                    state = 4;
                    music.stop();
                }
                break;
        }
    }


    /**
     * Hit-tests touches against fixed rectangles near the bottom corners, y 304 to 319, where
     * render draws its soft-key labels; a hit returns at once, so one tap changes one thing.
     */
    public final void handlePointer(int pointX, int pointY) {
        switch (state) {
            case 0:
                // The left region, x 1 to 29 under the 开启 label, turns sound on and the right
                // region, x 216 to 239 under 关闭, turns it off; either answer starts loading in
                // state 1.
                if (pointX > 0 && pointX < 30 && pointY > 303 && pointY < 320) {
                    Screen.soundOn = true;
                    state = 1;
                    return;
                }

                if (pointX > 215 && pointX < 240 && pointY > 303 && pointY < 320) {
                    Screen.soundOn = false;
                    state = 1;
                    return;
                }
                break;
            case 5:
                // The region x 186 to 239 under the 退出 label returns to the menu.
                if (pointX > 185 && pointX < 240 && pointY > 303 && pointY < 320) {
                    state = 2;
                    return;
                }
                break;
            case 2:
                // One right-corner region, x 216 to 239, closes the open overlay; settings, help,
                // rank and about are checked in that order.
                if (showSettings) {
                    if (pointX > 215 && pointX < 240 && pointY > 303 && pointY < 320) {
                        showSettings = false;
                        return;
                    }
                } else if (showHelp) {
                    if (pointX > 215 && pointX < 240 && pointY > 303 && pointY < 320) {
                        showHelp = false;
                        return;
                    }
                } else if (showRank) {
                    if (pointX > 215 && pointX < 240 && pointY > 303 && pointY < 320) {
                        showRank = false;
                        return;
                    }
                } else if (showAbout) {
                    if (pointX > 215 && pointX < 240 && pointY > 303 && pointY < 320) {
                        showAbout = false;
                        return;
                    }
                }
                break;
            case 3:
                // A tap anywhere inside the screen ends the story without waiting for the text to
                // pass y = -50, as keys have to.
                if (pointX > 0 && pointX < Screen.screenWidth &&
                        pointY > 0 && pointY < Screen.screenHeight) {
                    state = 4;
                }
                music.stop();
                break;
        }
    }

    /**
     * Draws the current state and, in states 0, 2, 3 and 4, also moves its counters or positions
     * forward, so each call is one animation frame.
     */
    public final void render(Graphics g) {
        switch (state) {

            case 0:
                Screen.delay(50);
                // pinIcon is drawn at every x from 0 to screenWidth - 1, one pixel apart, tiling a
                // strip across the top.
                for (int i = 0; i < Screen.screenWidth; i++) {
                    g.drawImage(pinIcon, i, 0, Graphics.TOP | Graphics.LEFT);
                }
                this.frameCounter = this.frameCounter + 1;
                // Even frames show the on icons and odd frames the off icons, each at its own
                // position.
                if (frameCounter % 2 == 0) {
                    g.drawImage(musicOnIcon, Screen.screenWidth / 2, Screen.screenHeight / 2 + 20, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawImage(toneOnIcon, 94, 194, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(musicOffIcon, Screen.screenWidth / 2, Screen.screenHeight / 2 + 20, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawImage(toneOffIcon, 130, 205, Graphics.TOP | Graphics.LEFT);
                }
                g.setColor(16715535);
                g.drawString("是否开启音乐?", Screen.screenWidth / 2, Screen.screenHeight - 170, Graphics.BOTTOM | Graphics.HCENTER);
                g.setColor(16578816);
                g.drawString("开启", 2, Screen.screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
                g.drawString("关闭", Screen.screenWidth - 2, Screen.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 1:
                // Loading screen: a 9 px bar 40 px above the bottom whose width is loadProgress,
                // under a caption 50 px above the bottom.
                g.setColor(0);
                g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                g.setColor(6868740);
                g.fillRect(0, Screen.screenHeight - 40, this.loadProgress, 9);
                g.setColor(16715535);
                g.drawString("加载中", Screen.screenWidth / 2, Screen.screenHeight - 50, Graphics.BOTTOM | Graphics.HCENTER);
                return;
            case 2:
                // After 22 frames the timer reaches 220 and stays there, so the menu frame below
                // keeps being drawn.
                this.introTimer = this.introTimer + 10;
                if (introTimer > 220) {
                    this.introTimer = 220;
                }

                // The intro and menu are drawn only while no overlay is open; an overlay fills the
                // whole screen itself.
                if (!this.showHelp && !this.showAbout && !this.showSettings && !this.showRank) {
                    Screen.delay(80);

                    g.drawImage(this.systemBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                    g.drawImage(this.rayImage, this.rayX1, 70, Graphics.TOP | Graphics.LEFT);
                    // symImage is split into a left half 80 px wide and a right half 79 px wide,
                    // drawn at x starY1 and starY2 so they close in from opposite sides.
                    g.drawRegion(this.symImage, 0, 0, 80, 39, 0, this.starY1, 30, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(this.symImage, 80, 0, 79, 39, 0, this.starY2, 30, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(this.nameTitle, Screen.screenWidth / 2, this.titleY, Graphics.TOP | Graphics.HCENTER);

                    g.drawImage(this.rayImage, this.rayX2, 143, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(this.planeImage, this.planeX, 134, Graphics.TOP | Graphics.LEFT);

                    // Effect frames are chosen by the exact timer value; values with no case, such
                    // as 70 and 80, draw no effect. From 120 to 190 the bolt frames repeat on the
                    // three rows y 147, 215 and 280, which the door halves also use.
                    switch (this.introTimer) {
                        // 特效图片 序列帧
                        case 0:
                            g.drawImage(this.boltImage1, Screen.screenWidth / 2, 0, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 10:
                            g.drawImage(this.boltImage2, Screen.screenWidth / 2, 0, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 20:
                            g.drawImage(this.boltImage1, Screen.screenWidth / 2, 0, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 30:
                            g.drawImage(this.boltImage2, Screen.screenWidth / 2, 0, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 40:
                            g.drawImage(this.boltImage1, Screen.screenWidth / 2, 0, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 50:
                            g.drawImage(this.boltImage2, Screen.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 60:
                            g.drawImage(this.boltImage3, Screen.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 90:
                            g.drawImage(this.boltImage4, Screen.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 100:
                            g.drawImage(this.boltImage5, Screen.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 110:
                            g.drawImage(this.boltImage6, Screen.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 120:
                            g.drawImage(this.boltImage7, Screen.screenWidth / 2, 147, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage7, Screen.screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage7, Screen.screenWidth / 2, 280, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 130:
                            g.drawImage(this.boltImage8, Screen.screenWidth / 2, 147, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage8, Screen.screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage8, Screen.screenWidth / 2, 280, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 140:
                            g.drawImage(this.boltImage9, Screen.screenWidth / 2, 147, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage9, Screen.screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage9, Screen.screenWidth / 2, 280, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 150:
                            g.drawImage(this.boltImage10, Screen.screenWidth / 2, 147, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage10, Screen.screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage10, Screen.screenWidth / 2, 280, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 160:
                            g.drawImage(this.boltImage11, Screen.screenWidth / 2, 147, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage11, Screen.screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage11, Screen.screenWidth / 2, 280, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 170:
                            g.drawImage(this.boltImage12, Screen.screenWidth / 2, 147, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage12, Screen.screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage12, Screen.screenWidth / 2, 280, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 180:
                            g.drawImage(this.boltImage13, Screen.screenWidth / 2, 147, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage13, Screen.screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage13, Screen.screenWidth / 2, 280, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 190:
                            g.drawImage(this.boltImage14, Screen.screenWidth / 2, 147, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage14, Screen.screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.boltImage14, Screen.screenWidth / 2, 280, Graphics.TOP | Graphics.HCENTER);
                            g.drawImage(this.nameTitle1, 0, 49, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 200:
                            g.drawImage(this.nameTitle2, 0, 66, Graphics.TOP | Graphics.LEFT);
                            // arrowHead holds three 156 x 53 rows at y 0, 53 and 106; frames 200,
                            // 210 and 220 show rows 106, 53 and 0 in turn, centred 110 px below
                            // mid-screen.
                            g.drawRegion(this.arrowHead, 0, 0x6A, 156, 53, 0, Screen.screenWidth / 2, Screen.screenHeight / 2 + 110, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 210:
                            g.drawImage(this.nameTitle3, 3, 26, Graphics.TOP | Graphics.LEFT);
                            g.drawRegion(this.arrowHead, 0, 0x35, 156, 53, 0, Screen.screenWidth / 2, Screen.screenHeight / 2 + 110, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 220:
                            // Frame 220 is the menu: the first arrowHead row plus the label for
                            // cursor. Label strips in menu.png are not in cursor order: cursor 0
                            // to 5 read y 0, 28, 14, 56, 42 and 98, each strip 57 x 14.
                            g.drawRegion(this.arrowHead, 0, 0, 156, 53, 0, Screen.screenWidth / 2, Screen.screenHeight / 2 + 110, Graphics.VCENTER | Graphics.HCENTER);

                            // 当前选中的菜单项
                            if (this.cursor == 0) {
                                g.drawRegion(this.menuSheet, 0x0, 0, 57, MENUS_HEIGHT, 0, Screen.screenWidth / 2 + 2, Screen.screenHeight / 2 + 100, Graphics.TOP | Graphics.HCENTER);
                            } else if (this.cursor == 1) {
                                g.drawRegion(this.menuSheet, 0x0, 28, 57, MENUS_HEIGHT, 0, Screen.screenWidth / 2 + 2, Screen.screenHeight / 2 + 100, Graphics.TOP | Graphics.HCENTER);
                            } else if (this.cursor == 2) {
                                g.drawRegion(this.menuSheet, 0x0, 14, 57, MENUS_HEIGHT, 0, Screen.screenWidth / 2 + 2, Screen.screenHeight / 2 + 100, Graphics.TOP | Graphics.HCENTER);
                            } else if (this.cursor == 3) {
                                g.drawRegion(this.menuSheet, 0x0, 56, 57, MENUS_HEIGHT, 0, Screen.screenWidth / 2 + 2, Screen.screenHeight / 2 + 100, Graphics.TOP | Graphics.HCENTER);
                            } else if (this.cursor == 4) {
                                g.drawRegion(this.menuSheet, 0x0, 42, 57, MENUS_HEIGHT, 0, Screen.screenWidth / 2 + 2, Screen.screenHeight / 2 + 100, Graphics.TOP | Graphics.HCENTER);
                            } else if (this.cursor == 5) {
                                g.drawRegion(this.menuSheet, 0x0, 98, 57, MENUS_HEIGHT, 0, Screen.screenWidth / 2 + 2, Screen.screenHeight / 2 + 100, Graphics.TOP | Graphics.HCENTER);
                            }
                            break;
                    }

                    // The door halves are drawn from timer 10 to 180 and are gone from 190 on,
                    // when the last bolt frame and nameTitle1 appear.
                    if (this.introTimer > 0 && this.introTimer < 190) {
                        g.drawRegion(this.doorImage, 0, 0, 105, 59, 0, this.cloudX1, 147, Graphics.TOP | Graphics.LEFT);
                        g.drawRegion(this.doorImage, 0, 0, 105, 59, 0, this.cloudX1, 215, Graphics.TOP | Graphics.LEFT);
                        g.drawRegion(this.doorImage, 0, 0, 105, 59, 0, this.cloudX1, 280, Graphics.TOP | Graphics.LEFT);
                        g.drawRegion(this.doorImage, 105, 0, 105, 59, 0, this.cloudX2, 147, Graphics.TOP | Graphics.LEFT);
                        g.drawRegion(this.doorImage, 105, 0, 105, 59, 0, this.cloudX2, 215, Graphics.TOP | Graphics.LEFT);
                        g.drawRegion(this.doorImage, 105, 0, 105, 59, 0, this.cloudX2, 280, Graphics.TOP | Graphics.LEFT);
                    }
                    // From 130 to 180 the halves move 8 px apart per frame; over six frames that
                    // is 48 px each, so cloudX1 ends at -48 and cloudX2 at 183. The else branch
                    // therefore runs only at 190, 200 and 210.
                    if (this.introTimer > 120 && this.introTimer < 190) {
                        this.cloudX1 = this.cloudX1 - 8;
                        this.cloudX2 = this.cloudX2 + 8;
                    } else if (this.introTimer > 170 && this.introTimer < 220) {
                        // Those three frames bring titleY from -146 to 4, planeX to screenWidth -
                        // 180, rayX1 to screenWidth - 300, starY1 from -80 to 10 and starY2 to
                        // screenWidth - 90.
                        this.titleY = this.titleY + 50;
                        this.planeX -= 60;
                        this.rayX2 -= 55;
                        this.rayX1 -= 100;
                        this.starY1 = this.starY1 + 30;
                        this.starY2 -= 30;
                    }
                }

                // Settings overlay; FIRE in handleKey flips Screen.soundOn, and the value label 50
                // px right of centre shows the result.
                if (this.showSettings) {
                    // 设置
                    g.setColor(0);
                    g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                    g.setColor(16711680);
                    g.drawString("游戏设置", Screen.screenWidth / 2, 20, Graphics.BOTTOM | Graphics.HCENTER);
                    g.setColor(16777215);
                    g.drawString("音乐 ：", Screen.screenWidth / 2, Screen.screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
                    g.setColor(16711680);
                    if (Screen.soundOn) {
                        g.drawString("开", Screen.screenWidth / 2 + 50, Screen.screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
                    } else {
                        g.drawString("关", Screen.screenWidth / 2 + 50, Screen.screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
                    }
                    g.setColor(16578816);
                    g.drawString("返回", Screen.screenWidth - 2, Screen.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
                }

                if (this.showHelp) {
                    // 显示帮助
                    g.setColor(0);
                    g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                    g.setColor(16711680);
                    g.drawString("游戏帮助", Screen.screenWidth / 2, 20, Graphics.BOTTOM | Graphics.HCENTER);
                    g.setColor(16777215);
                    // Help lines start at y 20, just under the title whose bottom sits there, one
                    // line per 20 px.
                    int helpY = 20;
                    for (int i = 0; i < this.helpLines.length; i++) {
                        g.drawString(this.helpLines[i], 0, helpY, Graphics.TOP | Graphics.LEFT);
                        helpY += 20;
                    }
                    g.setColor(16578816);
                    g.drawString("返回", Screen.screenWidth - 2, Screen.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
                }
                if (this.showRank) {
                    // 显示排行榜
                    g.setColor(0);
                    g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                    g.setColor(16711680);
                    g.drawString("积分排行", Screen.screenWidth / 2, 20, Graphics.BOTTOM | Graphics.HCENTER);
                    g.setColor(16578816);
                    g.drawString("您的最高分是：", 30, 50, Graphics.TOP | Graphics.LEFT);

                    // Scores are drawn by Screen.drawScores from the digit images sliced in load
                    // step 2, passing their 15 px cell width.
                    Screen.drawScores(g, GameEvents.scores, 40, 90, this.numberImages, NUMS_WIDTH, Graphics.TOP | Graphics.LEFT);

                    g.setColor(16578816);
                    g.drawString("返回", Screen.screenWidth - 2, Screen.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
                }

                if (this.showAbout) {
                    // 显示关于
                    g.setColor(0);
                    g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                    g.setColor(16711680);
                    g.drawString("游戏关于", Screen.screenWidth / 2, 20, Graphics.BOTTOM | Graphics.HCENTER);
                    g.setColor(16777215);
                    // About lines start at y 30, 20 px apart.
                    int aboutY = 30;
                    for (int i = 0; i < this.aboutLines.length; i++) {
                        g.drawString(this.aboutLines[i], 0, aboutY, Graphics.TOP | Graphics.LEFT);
                        aboutY += 20;
                    }
                    g.setColor(16578816);
                    g.drawString("返回", Screen.screenWidth - 2, Screen.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
                }
                return;

            case 3:
                // 剧情第一步
                Screen.delay(50);
                // Story frame: lines are drawn from textY downward, 20 px apart, then starImage
                // over them at the top-left, then textY moves up by scrollSpeed.
                g.setColor(0);
                g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                g.setColor(16777215);
                int y = this.textY;
                for (int i = 0; i < this.questLines.length; i++) {
                    g.drawString(this.questLines[i], 0, y, Graphics.TOP | Graphics.LEFT);
                    y += 20;
                }
                g.drawImage(this.starImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // With textY starting at a 320 px screen height, speed 1 needs 371 frames to pass
                // -50 and speed 5 needs 75.
                this.textY -= this.scrollSpeed;

                if (this.textY < -50) {
                    // Once the text is above y = -50 the continue prompt is drawn; handleKey uses
                    // the same test before it accepts a key.
                    Screen.drawText(g, "按任意键继续",
                            Screen.screenWidth / 2, Screen.screenHeight / 2 + 95 - Screen.font.getHeight() / 2,
                            16250611, 11814947, Graphics.TOP | Graphics.HCENTER);
                    return;
                }
                return;
            case 4:
                // Ten black bars, spaced 24 px apart, each widen by 1 px per frame. After 26
                // frames nextScene is set to 2 and the width is held at 25.
                this.fadeWidth = this.fadeWidth + 1;

                g.setColor(0);
                // With bars every 24 px and the width held at 25, neighbouring bars overlap by 1
                // px and the last bar, at x 216, reaches x 241, so the ten bars cover a 240 px
                // wide screen.
                for (int i = 0; i < 10; i++) {
                    g.fillRect(i * 24, 0, this.fadeWidth, Screen.screenHeight);
                }

                if (fadeWidth > 25) {
                    // nextScene is set on the canvas through the MIDlet's static instance, and set
                    // again on each later frame, since the width keeps climbing past 25 before it
                    // is clamped.
                    GameMIDlet.instance.gameView.nextScene = 2;
                    fadeWidth = 25;
                }

                return;

            case 5:
                // State 5 is a black screen with the two soft-key labels; handlePointer returns to
                // the menu from the right one.
                g.setColor(0);
                g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                g.setColor(16777215);

                // 显示 发送 / 退出 提示
                g.drawString("发送", 2, Screen.screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
                g.drawString("退出", Screen.screenWidth - 2, Screen.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
                return;
        }
    }
}
