/*
 * Runs one shooter stage over a shared GameScreen. loadAssets builds fixed Enemy pools and starts
 * music; the spawn methods release pool slots on frame counters, the two move methods steer and
 * retire them, fireEnemyShots and updateEnemyBullets drive their bullets, and removeDefeated hides
 * killed enemies and adds score. Each pooled enemy has a flag in a parallel boolean array that
 * spawners set and retirement or death clears. Hit tests go to static SpriteManager helpers. paint
 * draws everything and, once game.scrollY reaches 0, runs the stage-end climb and bonus. Only
 * paint null-checks the pools, so loadAssets must run before the rest.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends SpriteManager, but every hit, shot and explosion helper is called through the class name
 * as a static method, each one getting a single Enemy per call.
 */
public final class StageScene extends SpriteManager
{
    /**
     * Shared game state: paint reads player, planeIndex-dependent weapon lists and timers from it
     * and writes phase, state, firing flags and score; removeDefeated writes scrollY, offsetY and
     * totalScore.
     */
    private GameScreen game;
    /**
     * Background layers and the player-type marker strip; drawBackground skips any of them that is
     * null, so a failed load leaves a plain filled screen rather than an error there.
     */
    private Image backImage, cloud1Image, cloud2Image, shipImage, playerShowImage;
    /**
     * Passed to Enemy.initBullets: index 0 for every stage-one pool and for bossTop, index 1 for
     * the divers, sweepers, bossLeft, bossRight and bossBottoms, so the array needs at least two
     * entries.
     */
    private Sprite[] levels;
    private Image enemy1Image, enemy2Image, enemy3Image, enemy4Image;
    /**
     * Fixed-size pools: 5 front, 5 mid, 3 low and 3 high flyers, 5 divers and 4 sweepers per side,
     * 2 bottoms, and single bosses. Enemies are reused by toggling visible, never reallocated
     * after loadAssets.
     */
    private Enemy[] frontFlyers;
    private Enemy[] midFlyers;
    private Enemy[] lowFlyers;
    private Enemy[] highFlyers;
    private Enemy bossMain;
    private Enemy bossSide;
    private Enemy bossTop;
    private Enemy[] leftDivers;
    private Enemy[] rightDivers;
    private Enemy[] leftSweepers;
    private Enemy[] rightSweepers;
    private Enemy bossLeft;
    private Enemy bossRight;
    private Enemy[] bossBottoms;
    /**
     * Starting hp copied into an enemy each time a spawner activates it. lightHp feeds front
     * flyers and sweepers, mediumHp mid and high flyers, right divers, bottoms and bossMain,
     * heavyHp low flyers, left divers, bossTop, bossLeft and bossRight.
     */
    private int lightHp = 150;
    private int mediumHp = 250;
    private int heavyHp = 400;
    private int bossSideHp = 450;
    /**
     * Request flags, one per pool slot. A slot counts as busy from the frame its flag is set until
     * despawn or death clears it, and the idle timers below only run while every flag of their
     * pool is false.
     */
    private boolean[] frontActive;
    private boolean[] midActive;
    private boolean[] lowActive;
    private boolean[] highActive;
    private boolean[] leftDiverActive;
    private boolean[] rightDiverActive;
    private boolean[] leftSweeperActive;
    private boolean[] rightSweeperActive;
    private boolean[] bottomActive;
    /**
     * Vertical draw positions of the background layers. backY and shipY advance by the speed
     * passed to drawBackground, the cloud positions by a fixed 2 per call; cloud2Y starts at 0.
     */
    private int backY = 0;
    private int cloud1Y = -208;
    private int cloud2Y;
    private int shipY = -208;
    /**
     * Created and started by loadAssets and released by stopMusic.
     */
    public MusicPlayer music;
    /**
     * Per-wave state: the Timer counts idle frames while the wave is off and its pool is empty,
     * the Phase counts frames since the wave began and picks release points, and the WaveOn flag
     * marks a wave still releasing.
     */
    private int frontTimer, frontPhase;
    private boolean frontWaveOn;
    private int midTimer, midPhase;
    private boolean midWaveOn;
    private int lowTimer, lowPhase;
    private boolean lowWaveOn;
    private int bossMainTimer, bossMainCounter;
    /**
     * Despite the names, the diver fields drive spawnHighWave and the highFlyers pool.
     */
    private int diverTimer, diverPhase;
    private boolean diverWaveOn;
    /**
     * bossSideTimer paces spawnBossSide; bossSideCounter counts hold frames in
     * moveStageOneEnemies.
     */
    private int bossSideTimer, bossSideCounter;
    private int bossTopTimer;
    /**
     * Drive spawnLeftDivers and the leftDivers pool; sweeperSide alternates between 0 and 1 to
     * pick the entry path of each new wave.
     */
    private int sweeperTimer, sweeperPhase, sweeperSide;
    private boolean sweeperWaveOn;
    /**
     * Drive spawnRightDivers and the rightDivers pool, with rightSweepSide picking the path.
     */
    private int rightSweepTimer, rightSweepPhase, rightSweepSide;
    private boolean rightSweepWaveOn;
    /**
     * Drive spawnLeftSweepers and the leftSweepers pool, with leftDiveSide picking the path.
     */
    private int leftDiveTimer, leftDivePhase, leftDiveSide;
    private boolean leftDiveWaveOn;
    /**
     * Drive spawnRightSweepers and the rightSweepers pool; bossLeftSide picks the path. Only
     * bossLeftSpawnTimer and bossLeftCounter below belong to bossLeft itself.
     */
    private int bossLeftTimer, bossLeftPhase, bossLeftSide;
    private boolean bossLeftWaveOn;
    private int bossLeftSpawnTimer, bossLeftCounter;
    private int bossRightTimer, bossRightCounter;
    /**
     * Drive spawnBottomWave and the bossBottoms pair; bottomSide picks which edge they enter from.
     */
    private int bottomTimer, bottomPhase, bottomSide;
    private boolean bottomWaveOn;
    /**
     * Stage-end counters used by paint: stageTimer paces the climb and the bonus, climbSpeed is
     * pixels climbed per frame (0 to 20), endTimer raises levelEnding on one frame.
     */
    private int stageTimer, climbSpeed, endTimer;
    /**
     * Ranges from 100 down to a floor of 40 during the stage-end climb and is set back to 100 when
     * the bonus is paid.
     */
    private int shakeOffset = 100;
    /**
     * Set to false by paint when the stage-end bonus is paid.
     */
    boolean running = true;
    /**
     * Counts frames spent in the stage-end path of paint; it decides the one frame on which
     * resultPending is true.
     */
    private int frameCount;
    private boolean resultPending;
    /**
     * True only on a frame where endTimer equals exactly 30, recomputed every paint.
     */
    boolean levelEnding;

	/**
	 * Paints the backdrop layers for one frame and then advances their positions for the next.
	 * Called once per normal frame, but twice per frame during the stage-end path, which doubles
	 * the scroll there.
	 */
	private void drawBackground(Graphics graphics, int speed) {
		// Fills the whole screen first so that areas not covered by a layer, or every area when
		// images are missing, show this solid colour.
		graphics.setColor(17, 16, 32);
		graphics.fillRect(0, 0, Screen.width, Screen.height);
		if (this.backImage != null) {
			// Anchor 20 is Graphics.TOP | Graphics.LEFT, so every layer position is its top-left
			// corner.
			graphics.drawImage(this.backImage, 10, this.backY, 20);
		}

		if (this.shipImage != null) {
			graphics.drawImage(this.shipImage, 40, this.shipY, 20);
		}

		if (this.cloud1Image != null) {
			graphics.drawImage(this.cloud1Image, 0, this.cloud1Y, 20);
		}

		if (this.cloud2Image != null) {
			graphics.drawImage(this.cloud2Image, Screen.width - this.cloud2Image.getWidth(), this.cloud2Y, 20);
		}

		// Marker next to the player showing the selected player type.
		if (this.playerShowImage != null) {
			// The marker strip holds three 15 by 15 cells side by side; planeIndex 0, 1 and 2 pick
			// the cell starting at x 0, 15 and 30. It is drawn 35 pixels right and 15 down from
			// the player's position; any other planeIndex draws nothing.
			if (GameMIDlet.instance.gameView.planeIndex == 0) {
				graphics.drawRegion(this.playerShowImage, 0, 0, 15, 15, 0, this.game.player.x + 35, this.game.player.y + 15, 20);
			} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
				graphics.drawRegion(this.playerShowImage, 15, 0, 15, 15, 0, this.game.player.x + 35, this.game.player.y + 15, 20);
			} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
				graphics.drawRegion(this.playerShowImage, 30, 0, 15, 15, 0, this.game.player.x + 35, this.game.player.y + 15, 20);
			}
		}

		// Positions change after drawing, so this frame shows the old positions and the next call
		// shows the moved ones.
		this.backY += speed;
		this.shipY += speed;
		this.cloud1Y += 2;
		this.cloud2Y += 2;
		// The else-if chain wraps at most one layer per call; a second layer that is also past the
		// bottom waits for a later call. The background goes back to minus the screen height, the
		// other layers to -208, and the wrapped layer is drawn again at once at its new position.
		if (this.backY >= Screen.height) {
			this.backY = -Screen.height;
			graphics.drawImage(this.backImage, 10, this.backY, 20);
		} else if (this.cloud1Y >= Screen.height) {
			this.cloud1Y = -208;
			graphics.drawImage(this.cloud1Image, 0, this.cloud1Y, 20);
		} else if (this.cloud2Y >= Screen.height) {
			this.cloud2Y = -208;
			graphics.drawImage(this.cloud2Image, 0, this.cloud2Y, 20);
		} else if (this.shipY >= Screen.height) {
			this.shipY = -208;
			graphics.drawImage(this.shipImage, 40, this.shipY, 20);
		}

	}

    /**
     * Only stores the levels array and the game; no images, pools or music exist until loadAssets
     * runs.
     */
    public StageScene(Sprite[] levels, GameScreen game) {
        this.levels = levels;
        this.game = game;
        new Random();
    }

	/**
	 * Loads every image, builds all enemy pools hidden, and starts the stage music. It replaces
	 * any earlier pools, so calling it again discards live enemies and their active flags.
	 */
	final void loadAssets() {
		this.backImage = Screen.loadImage("/map/back1.png");
		this.cloud1Image = Screen.loadImage("/map/yun1.png");
		this.cloud2Image = Screen.loadImage("/map/yun2.png");
		this.shipImage = Screen.loadImage("/map/chuan.png");
		this.playerShowImage = Screen.loadImage("/map/playershow.png");
		this.enemy1Image = Screen.loadImage("/enemy/enemy1.png");
		this.enemy2Image = Screen.loadImage("/enemy/enemy2.png");
		this.enemy3Image = Screen.loadImage("/enemy/enemy3.png");
		this.enemy4Image = Screen.loadImage("/enemy/enemy4.png");
		// Each pool gets a parallel boolean array of the same length. The spawners set a slot's
		// flag to request the enemy. Despawn and death clear the flag together with Enemy.visible.
		this.frontFlyers = new Enemy[5];
		this.frontActive = new boolean[this.frontFlyers.length];

		int i;
		// Each enemy starts hidden so nothing draws, moves or fires until a spawner sets visible.
		// The shared enemy images mean pools with the same image look alike; only size, bullet
		// setup and path logic differ.
		for (i = 0; i < this.frontFlyers.length; ++i) {
			this.frontFlyers[i] = new Enemy(this.enemy1Image, 25, 25);
			this.frontFlyers[i].initBullets(1, this.levels[0], 3);
			this.frontFlyers[i].visible = false;
		}

		this.midFlyers = new Enemy[5];
		this.midActive = new boolean[this.midFlyers.length];

		for (i = 0; i < this.midFlyers.length; ++i) {
			this.midFlyers[i] = new Enemy(this.enemy1Image, 25, 25);
			this.midFlyers[i].visible = false;
			this.midFlyers[i].initBullets(2, this.levels[0], 3);
		}

		this.lowFlyers = new Enemy[3];
		this.lowActive = new boolean[this.lowFlyers.length];

		for (i = 0; i < this.lowFlyers.length; ++i) {
			this.lowFlyers[i] = new Enemy(this.enemy2Image, 27, 25);
			this.lowFlyers[i].visible = false;
			this.lowFlyers[i].initBullets(12, this.levels[0], 4);
		}

		this.highFlyers = new Enemy[3];
		this.highActive = new boolean[this.highFlyers.length];

		for (i = 0; i < this.highFlyers.length; ++i) {
			this.highFlyers[i] = new Enemy(enemy2Image, 27, 25);
			this.highFlyers[i].visible = false;
			this.highFlyers[i].initBullets(12, this.levels[0], 3);
		}

		// Single bosses have no active flag; their spawners and retire code test and set visible
		// alone.
		this.bossMain = new Enemy(this.enemy4Image, 35, 35);
		this.bossMain.visible = false;
		this.bossMain.initBullets(20, this.levels[0], 4);
		this.bossSide = new Enemy(enemy4Image, 35, 35);
		this.bossSide.visible = false;
		this.bossSide.initBullets(20, this.levels[0], 4);
		this.bossTop = new Enemy(enemy3Image, 35, 35);
		this.bossTop.visible = false;
		this.bossTop.initBullets(20, this.levels[0], 4);
		// Stage-two pools take their bullet setup from levels[1] instead of levels[0].
		this.leftDivers = new Enemy[5];
		this.leftDiverActive = new boolean[this.leftDivers.length];

		for (i = 0; i < this.leftDivers.length; ++i) {
			this.leftDivers[i] = new Enemy(this.enemy2Image, 27, 25);
			this.leftDivers[i].visible = false;
			this.leftDivers[i].initBullets(2, this.levels[1], 1);
		}

		this.rightDivers = new Enemy[5];
		this.rightDiverActive = new boolean[this.rightDivers.length];

		for (i = 0; i < this.rightDivers.length; ++i) {
			this.rightDivers[i] = new Enemy(this.enemy2Image, 27, 25);
			this.rightDivers[i].visible = false;
			this.rightDivers[i].initBullets(2, this.levels[1], 1);
		}

		this.leftSweepers = new Enemy[4];
		this.leftSweeperActive = new boolean[this.leftSweepers.length];

		for (i = 0; i < this.leftSweepers.length; ++i) {
			this.leftSweepers[i] = new Enemy(this.enemy1Image, 25, 25);
			this.leftSweepers[i].visible = false;
			this.leftSweepers[i].initBullets(2, this.levels[1], 1);
		}

		this.rightSweepers = new Enemy[4];
		this.rightSweeperActive = new boolean[this.rightSweepers.length];

		for (i = 0; i < this.rightSweepers.length; ++i) {
			this.rightSweepers[i] = new Enemy(this.enemy1Image, 25, 25);
			this.rightSweepers[i].visible = false;
			this.rightSweepers[i].initBullets(2, this.levels[1], 1);
		}

		this.bossLeft = new Enemy(this.enemy3Image, 35, 35);
		this.bossLeft.visible = false;
		this.bossLeft.initBullets(20, this.levels[1], 1);
		this.bossRight = new Enemy(this.enemy3Image, 35, 35);
		this.bossRight.visible = false;
		this.bossRight.initBullets(20, this.levels[1], 1);
		this.bossBottoms = new Enemy[2];
		this.bottomActive = new boolean[this.bossBottoms.length];

		for (i = 0; i < this.bossBottoms.length; ++i) {
			this.bossBottoms[i] = new Enemy(this.enemy2Image, 27, 25);
			this.bossBottoms[i].visible = false;
			this.bossBottoms[i].initBullets(20, this.levels[1], 1);
		}

		// The player is kept in a public field; stopMusic is the counterpart that stops and closes
		// it.
		this.music = new MusicPlayer();
		this.music.load("/music/Game_music.mid");
		this.music.play(-1);
	}

	/**
	 * The labelled block lets the intro branch leave with break stage instead of a return,
	 * skipping all normal-frame drawing while still ending the method.
	 */
	final void paint(Graphics graphics) {
		stage: {
			// Intro: scroll the background and move the player up before the stage starts.
			if (!this.game.active) {
				// During the intro, game.introFrames is used as a frame counter. It is reset to 0 once
				// the intro finishes.
				this.game.firing = true;
				// The intro scrolls at a fixed speed of 3, independent of game.counter.
				this.drawBackground(graphics, 3);
				++this.game.introFrames;
				// For the first 18 intro frames only the background moves. After that cooldown
				// drops by 1 per frame and the inner loop draws the player cooldown times, moving
				// it up 1 pixel each time, so with cooldown 5 the player rises 4 pixels this
				// frame, 3 the next, and so on, slowing to a stop.
				if (this.game.introFrames > 18) {
					--this.game.cooldown;

					for (int i = 0; i < this.game.cooldown; ++i) {
						if (this.game.player != null) {
							this.game.player.draw(graphics);
							this.game.player.move(0, -1);
						}
					}
				}

				// Reached on the frame cooldown hits exactly 0; the scene switches to normal play,
				// so from the next paint the intro branch is skipped.
				if (this.game.cooldown == 0) {
					this.game.active = true;
					this.game.firing = true;

					// Every entry of game.arrowsHeld is cleared to 0 as the stage starts.
					for (int i = 0; i < this.game.arrowsHeld.length; ++i) {
						this.game.arrowsHeld[i] = 0;
					}

					this.game.introFrames = 0;
					this.game.fireHeld = false;
					this.game.bossFight = false;
				}
				break stage;
			}

			// game.counter is passed as the scroll speed for the normal stage.
			this.drawBackground(graphics, this.game.counter);

			int i;
			// The null test on the pool lets paint run before loadAssets without failing.
			for (i = 0; this.frontFlyers != null && i < this.frontFlyers.length; ++i) {
				if (this.frontFlyers[i] != null && this.frontFlyers[i].visible) {
					this.frontFlyers[i].draw(graphics);
					// frame is set after draw, so a freshly spawned enemy shows whatever frame it
					// held on its first drawn frame and the fixed frame from then on.
					this.frontFlyers[i].frame = 1;
				}
			}

			for (i = 0; this.midFlyers != null && i < this.midFlyers.length; ++i) {
				if (this.midFlyers[i] != null && this.midFlyers[i].visible) {
					this.midFlyers[i].draw(graphics);
					this.midFlyers[i].frame = 3;
				}
			}

			for (i = 0; this.lowFlyers != null && i < this.lowFlyers.length; ++i) {
				if (this.lowFlyers[i] != null && this.lowFlyers[i].visible) {
					this.lowFlyers[i].draw(graphics);
					this.lowFlyers[i].frame = 1;
				}
			}

			if (this.bossMain != null && this.bossMain.visible) {
				this.bossMain.draw(graphics);
				this.bossMain.frame = 0;
			}

			for (i = 0; this.highFlyers != null && i < this.highFlyers.length; ++i) {
				if (this.highFlyers[i] != null && this.highFlyers[i].visible) {
					this.highFlyers[i].draw(graphics);
					this.highFlyers[i].frame = 1;
				}
			}

			if (this.bossSide != null && this.bossSide.visible) {
				this.bossSide.draw(graphics);
				this.bossSide.frame = 0;
			}

			if (this.bossTop != null && this.bossTop.visible) {
				this.bossTop.draw(graphics);
				this.bossTop.frame = 0;
			}

			for (i = 0; this.leftDivers != null && i < this.leftDivers.length; ++i) {
				if (this.leftDivers[i] != null && this.leftDivers[i].visible) {
					this.leftDivers[i].draw(graphics);
					this.leftDivers[i].frame = 1;
				}
			}

			for (i = 0; this.rightDivers != null && i < this.rightDivers.length; ++i) {
				if (this.rightDivers[i] != null && this.rightDivers[i].visible) {
					this.rightDivers[i].draw(graphics);
					this.rightDivers[i].frame = 1;
				}
			}

			// Sweepers get no frame here; their frame comes from the spawner and changes when
			// moveStageTwoEnemies turns them onto the diagonal.
			for (i = 0; this.leftSweepers != null && i < this.leftSweepers.length; ++i) {
				if (this.leftSweepers[i] != null && this.leftSweepers[i].visible) {
					this.leftSweepers[i].draw(graphics);
				}
			}

			for (i = 0; this.rightSweepers != null && i < this.rightSweepers.length; ++i) {
				if (this.rightSweepers[i] != null && this.rightSweepers[i].visible) {
					this.rightSweepers[i].draw(graphics);
				}
			}

			if (this.bossLeft != null && this.bossLeft.visible) {
				this.bossLeft.draw(graphics);
				this.bossLeft.frame = 0;
			}

			if (this.bossRight != null && this.bossRight.visible) {
				this.bossRight.draw(graphics);
				this.bossRight.frame = 0;
			}

			for (i = 0; this.bossBottoms != null && i < this.bossBottoms.length; ++i) {
				if (this.bossBottoms[i] != null && this.bossBottoms[i].visible) {
					this.bossBottoms[i].draw(graphics);
					this.bossBottoms[i].frame = 1;
				}
			}

			// No enemies left: clear the player's shots and start the stage end.
			if (this.game.scrollY <= 0) {
				// The collection hidden depends on planeIndex: game.pickupsA for 0, the single
				// game.boss sprite for 1 and game.hazardSprites for 2. Any other planeIndex hides
				// nothing.
				int shot;
				if (GameMIDlet.instance.gameView.planeIndex == 0) {
					for (shot = 0; shot < this.game.pickupsA.length; ++shot) {
						if (this.game.pickupsA[shot].visible) {
							this.game.pickupsA[shot].visible = false;
						}
					}
				} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
					if (this.game.boss.visible) {
						this.game.boss.visible = false;
					}
				} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
					for (shot = 0; shot < this.game.hazardSprites.length; ++shot) {
						if (this.game.hazardSprites[shot].visible) {
							this.game.hazardSprites[shot].visible = false;
						}
					}
				}

				// frameCount is advanced every frame spent here, and drawBackground runs a second
				// time, so the layers move twice per frame while the stage ends.
				++this.frameCount;
				this.drawBackground(graphics, this.game.counter);
				// Clearing Player.bombActive stops drawEffect in the phase-1 block further down.
				Player.bombActive = false;
				// resultPending was computed on the previous frame, so with frameCount starting at
				// 0 this fires on the third end-path frame: phase goes to 0, the game state to 2,
				// and a ChatBox is built. Its text is set to the entry for game.level only while
				// loadImages runs and is null again before the box is shown.
				if (this.resultPending) {
					this.game.phase = 0;
					this.game.setState(2);
					this.game.currentItem = new ChatBox();
					this.game.currentItem.text = GameScreen.chatTexts[this.game.level];
					this.game.currentItem.loadImages();
					this.game.currentItem.text = null;
					this.game.currentItem.visible = true;
				}
			}

			// Both end counters advance only while phase is 1; the result block above sets phase
			// to 0, which halts them until phase becomes 1 again. Firing is forced off on every
			// such frame.
			if (this.game.phase == 1 && this.game.scrollY <= 0) {
				++this.stageTimer;
				++this.endTimer;
				this.game.firing = false;
				this.game.fireHeld = false;
			}

			// Trace with frameCount starting at 0: frames one to three of the end path make it 1,
			// 2, 3, giving resultPending false, true, false, so the check above acts on exactly
			// one frame.
			if (this.frameCount > 1 && this.frameCount < 3) {
				this.resultPending = true;
			} else {
				this.resultPending = false;
			}

			if (this.endTimer == 30) {
				this.levelEnding = true;
			} else {
				this.levelEnding = false;
			}

			// After 40 counted frames the player climbs: climbSpeed grows by 1 per frame to a cap
			// of 20, and the player is drawn and moved up 1 pixel per step. stageTimer 41 climbs 1
			// pixel, 60 climbs 20; by stageTimer 120 the total is 210 + 60 × 20 = 1410 pixels.
			if (this.stageTimer > 40) {
				++this.climbSpeed;
				if (this.climbSpeed > 20) {
					this.climbSpeed = 20;
				}

				// shakeOffset falls by one per climb step and stops at 40, so from 100 it reaches
				// the floor after 60 steps.
				for (i = 0; i < this.climbSpeed; ++i) {
					--this.shakeOffset;
					if (this.shakeOffset < 40) {
						this.shakeOffset = 40;
					}

					this.game.player.draw(graphics);
					this.game.player.setPosition(this.game.player.x, this.game.player.y - 1);
				}
			}

			// Stage cleared: add the remaining lives and the power level to the score.
			if (this.stageTimer == 120) {
				this.stageTimer = 0;
				this.shakeOffset = 100;
				this.climbSpeed = 0;
				this.running = false;
				this.game.phase = 2;
				this.game.scrollY2 = this.game.player.lives * 100;
				this.game.totalScore += this.game.scrollY2;
				// The power level read matches planeIndex 0, 1 or 2; for any other planeIndex only
				// the lives part is added.
				if (GameMIDlet.instance.gameView.planeIndex == 0) {
					this.game.cursorX = (this.game.player.powerLevel0 + 1) * 100;
					this.game.totalScore += this.game.cursorX;
				} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
					this.game.cursorX = (this.game.player.powerLevel1 + 1) * 100;
					this.game.totalScore += this.game.cursorX;
				} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
					this.game.cursorX = (this.game.player.powerLevel2 + 1) * 100;
					this.game.totalScore += this.game.cursorX;
				}
			}

			if (this.game.phase == 1) {
				// Weapons, effects and modes are drawn only during phase 1. Screen.supportEquipped is
				// checked in order, and only the first set flag is drawn.
				if (Player.bombActive) {
					this.game.drawEffect(graphics, GameMIDlet.instance.gameView.planeIndex);
				}

				// Exactly one weapon drawer runs, chosen by planeIndex; other values draw no
				// weapon.
				if (GameMIDlet.instance.gameView.planeIndex == 0) {
					this.game.drawWeapon0(graphics);
				} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
					this.game.drawWeapon1(graphics);
				} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
					this.game.drawWeapon2(graphics);
				}

				if (Screen.supportEquipped[0]) {
					this.game.drawMode0(graphics);
				} else if (Screen.supportEquipped[1]) {
					this.game.drawMode1(graphics);
				} else if (Screen.supportEquipped[2]) {
					this.game.drawMode2(graphics);
				}
			}

			// The player is drawn after enemies, weapons and modes, so it sits above them.
			if (this.game.player != null) {
				this.game.player.draw(graphics);
			}

			// game.activeSprite is forced visible and advanced one animation frame per paint while
			// it is set.
			if (this.game.activeSprite != null) {
				this.game.activeSprite.draw(graphics);
				this.game.activeSprite.visible = true;
				this.game.activeSprite.nextFrame();
			}

			// The HUD is drawn last so it covers everything else painted this frame.
			this.game.updateItems(10);
			this.game.drawHud(graphics);
		}

	}

    /**
     * Moves every visible stage-one enemy by its fixed per-frame step, then retires any that left
     * the screen by clearing both visible and its active flag, which lets that pool's idle timer
     * run again. Moving and retiring are separate loops, so the retire test sees this frame's new
     * position.
     */
    final void moveStageOneEnemies() {
        for(int i = 0; i < this.frontFlyers.length; ++i) {
            if(this.frontFlyers[i].visible) {
                // Front flyers start at (-21, 0) and go 2 right and 1 down per frame; they are
                // retired once y passes Screen.height, whatever x is.
                this.frontFlyers[i].move(2, 1);
            }
        }

        for(int i = 0; i < this.frontFlyers.length; ++i) {
            if(this.frontFlyers[i].visible && this.frontFlyers[i].y > Screen.height) {
                this.frontFlyers[i].visible = false;
                this.frontActive[i] = false;
            }
        }

        for(int i = 0; i < this.midFlyers.length; ++i) {
            if(this.midFlyers[i].visible) {
                // Mid flyers mirror the front ones: from (Screen.width, 0) they go 2 left and 1
                // down per frame.
                this.midFlyers[i].move(-2, 1);
            }
        }

        for(int i = 0; i < this.midFlyers.length; ++i) {
            if(this.midFlyers[i].visible && this.midFlyers[i].y > Screen.height) {
                this.midFlyers[i].visible = false;
                this.midActive[i] = false;
            }
        }

        for(int i = 0; i < this.lowFlyers.length; ++i) {
            if(this.lowFlyers[i].visible) {
                // Low flyers start at (50, -30) and fall 1 pixel per frame until y 70, which takes
                // 100 frames, then 2 pixels per frame until they drop off the bottom.
                if(this.lowFlyers[i].y < 70) {
                    this.lowFlyers[i].move(0, 1);
                } else {
                    this.lowFlyers[i].move(0, 2);
                }
            }
        }

        for(int i = 0; i < this.lowFlyers.length; ++i) {
            if(this.lowFlyers[i].visible && this.lowFlyers[i].y > Screen.height) {
                this.lowFlyers[i].visible = false;
                this.lowActive[i] = false;
            }
        }

        for(int i = 0; i < this.highFlyers.length; ++i) {
            if(this.highFlyers[i].visible) {
                // High flyers start at (130, -30), fall 1 pixel per frame for 150 frames to y 120,
                // then slide 2 pixels right per frame and retire past the right edge instead of
                // the bottom.
                if(this.highFlyers[i].y < 120) {
                    this.highFlyers[i].move(0, 1);
                } else {
                    this.highFlyers[i].move(2, 0);
                }
            }
        }

        for(int i = 0; i < this.highFlyers.length; ++i) {
            if(this.highFlyers[i].visible && this.highFlyers[i].x > Screen.width) {
                this.highFlyers[i].visible = false;
                this.highActive[i] = false;
            }
        }

        // Boss flies in, waits a while and then leaves again.
        if(this.bossMain.visible && this.bossMain.x < 68 && this.bossMainTimer <= 200) {
            // Entering from x -51 at 1 pixel per frame, bossMain reaches x 68 after 119 frames.
            // The bossMainTimer <= 200 test keeps it from turning back right once its exit has
            // begun.
            this.bossMain.move(1, 0);
        }

        // This test does not check active, so the timer also runs while the boss is inactive but
        // its x stays at 68 or more, until spawnBossMain restarts it.
        if(this.bossMain.x >= 68) {
            ++this.bossMainTimer;
        }

        // Once the timer passes 200 the boss moves left, which drops x below 68 and stops the
        // timer, so the value stays above 200 and the exit continues each frame until x is below
        // -25 and the timer is zeroed.
        if(this.bossMainTimer > 200 && this.bossMain.visible) {
            this.bossMain.move(-1, 0);
            if(this.bossMain.x < -25) {
                this.bossMain.visible = false;
                this.bossMainTimer = 0;
            }
        }

        // bossSide slides left until x 100. Its counter is keyed on x <= 100, and the exit moves
        // it upward, so it is retired above y -21.
        if(bossSide.visible && this.bossSide.x > 100) {
            this.bossSide.move(-1, 0);
        }

        // Because x stays at 100 after retirement, this counter keeps running while bossSide is
        // hidden; spawnBossSide sets it back to 0 before the next entry, and the visible test
        // below keeps a hidden boss from moving.
        if(bossSide.x <= 100) {
            ++this.bossSideCounter;
        }

        if(this.bossSideCounter > 200 && this.bossSide.visible){
            this.bossSide.move(0, -1);
            if(this.bossSide.y < -21){
            this.bossSide.visible = false;
            this.bossSideCounter = 0;
            }
        }

    }

    /**
     * Moves every visible stage-two enemy by the path its spawner chose with setPath, retires
     * those that left the screen, and clears a wave's WaveOn flag once all of that pool's active
     * flags are false. bossTop is also handled here, though its pool is built with the stage-one
     * bullet setup.
     */
    final void moveStageTwoEnemies() {
        // bossTop falls from y -40 to y 80 in 120 frames and then holds. It has no timed exit, so
        // in this class it is hidden only by the off-bottom test or by removeDefeated.
        if(this.bossTop.visible && this.bossTop.y < 80) {
            this.bossTop.move(0, 1);
        }

        if(this.bossTop.visible && this.bossTop.y > Screen.height) {
            this.bossTop.visible = false;
        }

        int i;
        for(i = 0; i < this.leftDivers.length; ++i) {
            if(this.leftDivers[i].visible) {
                // Path 0 (from -27, 0) goes diagonally 2 right and 1 down; path 1 (from 50, -27)
                // falls to y 70 and then slides right. Each path has its own retire edge below:
                // the bottom for path 0 and the right edge for path 1.
                switch(this.leftDivers[i].getPath()) {
                case 0:
                    this.leftDivers[i].move(2, 1);
                    break;
                case 1:
                    if(this.leftDivers[i].y < 70) {
                        this.leftDivers[i].move(0, 1);
                    } else {
                        this.leftDivers[i].move(2, 0);
                    }
                }
            }
        }

        for(i = 0; i < this.leftDivers.length; ++i) {
            if(this.leftDivers[i].visible) {
                switch(this.leftDivers[i].getPath()) {
                case 0:
                    if(this.leftDivers[i].y > Screen.height) {
                        this.leftDivers[i].visible = false;
                        this.leftDiverActive[i] = false;
                    }
                    break;
                case 1:
                    if(this.leftDivers[i].x > Screen.width) {
                        this.leftDivers[i].visible = false;
                        this.leftDiverActive[i] = false;
                    }
                }
            }
        }

        // If this runs while a wave is still releasing and every diver requested so far is already
        // gone, the wave flag drops and the slots not yet requested stay unrequested; the idle
        // timer then resumes counting toward the next wave.
        if(!this.leftDiverActive[0] && !this.leftDiverActive[1] && !this.leftDiverActive[2] && !this.leftDiverActive[3] && !this.leftDiverActive[4]) {
            this.sweeperWaveOn = false;
        }

        for(i = 0; i < this.rightDivers.length; ++i) {
            if(this.rightDivers[i].visible) {
                // Path 0 (from Screen.width, 0) goes 2 left and 1 down; path 1 (from 130, -27)
                // falls to y 100 and then slides left, retiring once x is below -21.
                switch(this.rightDivers[i].getPath()) {
                case 0:
                    this.rightDivers[i].move(-2, 1);
                    break;
                case 1:
                    if(this.rightDivers[i].y < 100) {
                        this.rightDivers[i].move(0, 1);
                    } else {
                        this.rightDivers[i].move(-2, 0);
                    }
                }
            }
        }

        for(i = 0; i < this.rightDivers.length; ++i) {
            if(this.rightDivers[i].visible) {
                switch(this.rightDivers[i].getPath()) {
                case 0:
                    if(this.rightDivers[i].y > Screen.height) {
                        this.rightDivers[i].visible = false;
                        this.rightDiverActive[i] = false;
                    }
                    break;
                case 1:
                    if(this.rightDivers[i].x < -21) {
                        this.rightDivers[i].visible = false;
                        this.rightDiverActive[i] = false;
                    }
                }
            }
        }

        if(!this.rightDiverActive[0] && !this.rightDiverActive[1] && !this.rightDiverActive[2] && !this.rightDiverActive[3] && !this.rightDiverActive[4]) {
            this.rightSweepWaveOn = false;
        }

        for(i = 0; i < this.leftSweepers.length; ++i) {
            if(this.leftSweepers[i].visible) {
                // Path 0 starts at (-21, 180) and climbs diagonally 2 right and 2 up, needing 101
                // frames to pass y -21. Path 1 starts at (-21, 70), slides right until x reaches
                // 71 after 46 frames, then turns diagonal and switches to frame 7.
                switch(this.leftSweepers[i].getPath()) {
                case 0:
                    this.leftSweepers[i].move(2, -2);
                    break;
                case 1:
                    if(this.leftSweepers[i].x < 70) {
                        this.leftSweepers[i].move(2, 0);
                    } else {
                        this.leftSweepers[i].move(2, -2);
                        this.leftSweepers[i].frame = 7;
                    }
                }
            }
        }

        // Both paths leave through the top, so both cases apply the same y < -21 test.
        for(i = 0; i < this.leftSweepers.length; ++i) {
            if(this.leftSweepers[i].visible) {
                switch(this.leftSweepers[i].getPath()) {
                case 0:
                    if(this.leftSweepers[i].y < -21) {
                        this.leftSweepers[i].visible = false;
                        this.leftSweeperActive[i] = false;
                    }
                    break;
                case 1:
                    if(this.leftSweepers[i].y < -21) {
                        this.leftSweepers[i].visible = false;
                        this.leftSweeperActive[i] = false;
                    }
                }
            }
        }

        if(!this.leftSweeperActive[0] && !this.leftSweeperActive[1] && !this.leftSweeperActive[2] && !this.leftSweeperActive[3]) {
            this.leftDiveWaveOn = false;
        }

        for(i = 0; i < this.rightSweepers.length; ++i) {
            if(this.rightSweepers[i].visible) {
                // Mirror of the left sweepers: path 0 from (Screen.width, 180) climbs 2 left and 2
                // up; path 1 from (Screen.width, 70) slides left until x is 130 or less, then
                // climbs diagonally with frame 5.
                switch(this.rightSweepers[i].getPath()) {
                case 0:
                    this.rightSweepers[i].move(-2, -2);
                    break;
                case 1:
                    if(this.rightSweepers[i].x > 130) {
                        this.rightSweepers[i].move(-2, 0);
                    } else {
                        this.rightSweepers[i].move(-2, -2);
                        this.rightSweepers[i].frame = 5;
                    }
                }
            }
        }

        for(i = 0; i < this.rightSweepers.length; ++i) {
            if(this.rightSweepers[i].visible) {
                switch(this.rightSweepers[i].getPath()) {
                case 0:
                    if(this.rightSweepers[i].y < -21) {
                        this.rightSweepers[i].visible = false;
                        this.rightSweeperActive[i] = false;
                    }
                    break;
                case 1:
                    if(this.rightSweepers[i].y < -21) {
                        this.rightSweepers[i].visible = false;
                        this.rightSweeperActive[i] = false;
                    }
                }
            }
        }

        if(!this.rightSweeperActive[0] && !this.rightSweeperActive[1] && !this.rightSweeperActive[2] && !this.rightSweeperActive[3]) {
            this.bossLeftWaveOn = false;
        }

        // bossLeft enters from x -21 and needs 121 frames to reach x 100. The counter test stops
        // it from moving right again once its exit has started.
        if(this.bossLeft.visible && this.bossLeft.x < 100 && this.bossLeftCounter <= 200) {
            this.bossLeft.move(1, 0);
        }

        // bossLeft moves only horizontally, so its counter is keyed on x and counts once it holds
        // at x 100.
        if(this.bossLeft.x >= 100) {
            ++this.bossLeftCounter;
        }

        // As with bossMain, moving left drops x below 100 so the counter stops above 200 and the
        // exit keeps going until x is below -25.
        if(this.bossLeftCounter > 200 && this.bossLeft.visible) {
            this.bossLeft.move(-1, 0);
            if(this.bossLeft.x < -25) {
                this.bossLeft.visible = false;
                this.bossLeftCounter = 0;
            }
        }

        // bossRight moves 1 left and 1 down per frame from (Screen.width, 0) and stops at y 70
        // after 70 frames, ending 70 pixels left of the right edge.
        if(this.bossRight.visible && this.bossRight.y < 70) {
            this.bossRight.move(-1, 1);
        }

        // y stays at 70 or more after the exit and after retirement, so this counter keeps running
        // while bossRight is hidden; spawnBossRight zeroes it on the next entry.
        if(this.bossRight.y >= 70) {
            ++this.bossRightCounter;
        }

        if(this.bossRightCounter > 200 && this.bossRight.visible) {
            this.bossRight.move(-1, 0);
            if(this.bossRight.x < -21) {
                this.bossRight.visible = false;
                this.bossRightCounter = 0;
            }
        }

        // Path 0 crosses right from x -21 at y 40 and retires past the right edge; path 1 crosses
        // left from the right edge and retires below x -21. Neither moves vertically.
        for(i = 0; i < this.bossBottoms.length; ++i) {
            if(this.bossBottoms[i].visible) {
                switch(this.bossBottoms[i].getPath()) {
                case 0:
                    this.bossBottoms[i].move(2, 0);
                    break;
                case 1:
                    this.bossBottoms[i].move(-2, 0);
                }
            }
        }

        for(i = 0; i < this.bossBottoms.length; ++i) {
            if(this.bossBottoms[i].visible) {
                switch(this.bossBottoms[i].getPath()) {
                case 0:
                    if(this.bossBottoms[i].x > Screen.width) {
                        this.bossBottoms[i].visible = false;
                        this.bottomActive[i] = false;
                    }
                    break;
                case 1:
                    if(this.bossBottoms[i].x < -21) {
                        this.bossBottoms[i].visible = false;
                        this.bottomActive[i] = false;
                    }
                }
            }
        }

        if(!this.bottomActive[0] && !this.bottomActive[1]) {
            this.bottomWaveOn = false;
        }

    }

    /**
     * Lets each visible enemy fire, but only while game.scrollY is above 0, so firing stops once
     * the stage-end path starts. Enemies that aim at the player here are the same ones whose
     * bullets updateEnemyBullets moves with moveAimedBullets; the fireSpread users get
     * moveStraightBullets.
     */
    public final void fireEnemyShots() {
        if(this.game.scrollY > 0) {
            for(int i = 0; i < this.frontFlyers.length; ++i) {
                // inRange is evaluated before visible, so it runs for hidden slots too and only
                // the combined result gates the shot.
                if(this.frontFlyers[i].inRange(400, 400, this.game.player) && this.frontFlyers[i].visible) {
                    this.frontFlyers[i].aimAt(this.game.player, 10);
                }
            }

            for(int i = 0; i < this.midFlyers.length; ++i) {
                if(this.midFlyers[i].inRange(400, 400, this.game.player) && this.midFlyers[i].visible) {
                    this.midFlyers[i].aimAt(this.game.player, 10);
                }
            }

            for(int i = 0; i < this.lowFlyers.length; ++i) {
                if(this.lowFlyers[i].visible) {
                    // Low and high flyers and bossSide fire without an inRange check; all the
                    // others test range first.
                    this.lowFlyers[i].fireSpread(80, 0, 30, 0, 0);
                }
            }

            for(int i = 0; i < this.highFlyers.length; ++i) {
                if(this.highFlyers[i].visible) {
                    this.highFlyers[i].fireSpread(80, 0, 30, 0, 0);
                }
            }

            if(this.bossMain.inRange(400, 400, this.game.player) && this.bossMain.visible) {
                this.bossMain.aimAt(this.game.player, 10);
            }

            // bossSide, bossTop, bossLeft, bossRight and the bottoms share the same fireSpread
            // arguments, which differ from the low and high flyers' only in the third value.
            if(bossSide.visible) {
                bossSide.fireSpread(80, 0, 18, 0, 0);
            }

            if(this.bossTop.inRange(400, 400, this.game.player) && this.bossTop.visible) {
                this.bossTop.fireSpread(80, 0, 18, 0, 0);
            }

            for(int i = 0; i < this.leftDivers.length; ++i) {
                if(this.leftDivers[i].inRange(400, 400, this.game.player) && this.leftDivers[i].visible) {
                    this.leftDivers[i].aimAt(this.game.player, 10);
                }
            }

            for(int i = 0; i < this.rightDivers.length; ++i) {
                if(this.rightDivers[i].inRange(400, 400, this.game.player) && this.rightDivers[i].visible) {
                    this.rightDivers[i].aimAt(this.game.player, 10);
                }
            }

            for(int i = 0; i < this.leftSweepers.length; ++i) {
                if(this.leftSweepers[i].inRange(400, 400, this.game.player) && this.leftSweepers[i].visible) {
                    this.leftSweepers[i].aimAt(this.game.player, 10);
                }
            }

            for(int i = 0; i < this.rightSweepers.length; ++i) {
                if(this.rightSweepers[i].inRange(400, 400, this.game.player) && this.rightSweepers[i].visible) {
                    this.rightSweepers[i].aimAt(this.game.player, 10);
                }
            }

            if(this.bossLeft.inRange(400, 400, this.game.player) && this.bossLeft.visible) {
                this.bossLeft.fireSpread(80, 0, 18, 0, 0);
            }

            if(bossRight.inRange(400, 400, this.game.player) && bossRight.visible) {
                bossRight.fireSpread(80, 0, 18, 0, 0);
            }

            for(int i = 0; i < this.bossBottoms.length; ++i) {
                if(this.bossBottoms[i].inRange(400, 400, this.game.player) && this.bossBottoms[i].visible) {
                    this.bossBottoms[i].fireSpread(80, 0, 18, 0, 0);
                }
            }
        }

    }

    /**
     * Advances, draws and then clears spent bullets for every enemy while game.scrollY is above 0.
     * The loops do not test visible, so the bullet calls also run for hidden and retired slots.
     * Aimed shooters move their bullets with a step of 4, spread shooters with 3.
     */
    public final void updateEnemyBullets(Graphics graphics) {
        if(this.game.scrollY > 0) {
            for(int i = 0; i < this.frontFlyers.length; ++i) {
                this.frontFlyers[i].moveAimedBullets(4);
                this.frontFlyers[i].drawBullets(graphics);
                this.frontFlyers[i].clearSpentBullets();
            }

            for(int i = 0; i < this.midFlyers.length; ++i) {
                this.midFlyers[i].moveAimedBullets(4);
                this.midFlyers[i].drawBullets(graphics);
                this.midFlyers[i].clearSpentBullets();
            }

            this.bossMain.moveAimedBullets(4);
            this.bossMain.drawBullets(graphics);
            this.bossMain.clearSpentBullets();

            for(int i = 0; i < this.highFlyers.length; ++i) {
                this.highFlyers[i].moveStraightBullets(3);
                this.highFlyers[i].drawBullets(graphics);
                this.highFlyers[i].clearSpentBullets();
            }

            for(int i = 0; i < this.lowFlyers.length; ++i) {
                this.lowFlyers[i].moveStraightBullets(3);
                this.lowFlyers[i].drawBullets(graphics);
                this.lowFlyers[i].clearSpentBullets();
            }

            bossSide.moveStraightBullets(3);
            bossSide.drawBullets(graphics);
            bossSide.clearSpentBullets();

            this.bossTop.moveStraightBullets(3);
            this.bossTop.drawBullets(graphics);
            this.bossTop.clearSpentBullets();

            for(int i = 0; i < this.leftDivers.length; ++i) {
                this.leftDivers[i].moveAimedBullets(4);
                this.leftDivers[i].drawBullets(graphics);
                this.leftDivers[i].clearSpentBullets();
            }

            for(int i = 0; i < this.rightDivers.length; ++i) {
                this.rightDivers[i].moveAimedBullets(4);
                this.rightDivers[i].drawBullets(graphics);
                this.rightDivers[i].clearSpentBullets();
            }

            for(int i = 0; i < this.leftSweepers.length; ++i) {
                this.leftSweepers[i].moveAimedBullets(4);
                this.leftSweepers[i].drawBullets(graphics);
                this.leftSweepers[i].clearSpentBullets();
            }

            for(int i = 0; i < this.rightSweepers.length; ++i) {
                this.rightSweepers[i].moveAimedBullets(4);
                this.rightSweepers[i].drawBullets(graphics);
                this.rightSweepers[i].clearSpentBullets();
            }

            this.bossLeft.moveStraightBullets(3);
            this.bossLeft.drawBullets(graphics);
            this.bossLeft.clearSpentBullets();

            this.bossRight.moveStraightBullets(3);
            this.bossRight.drawBullets(graphics);
            this.bossRight.clearSpentBullets();

            for(int i = 0; i < this.bossBottoms.length; ++i) {
                this.bossBottoms[i].moveStraightBullets(3);
                this.bossBottoms[i].drawBullets(graphics);
                this.bossBottoms[i].clearSpentBullets();
            }
        }

    }

    // Waits until the previous wave is gone, then releases the flyers one after another.
    public final void spawnFrontWave(int tick) {
        // The idle timer counts only while no wave is releasing and all five slots are free. At
        // exactly 30 it resets and starts a wave, and since it is then blocked until the pool
        // empties again, the next wave begins 30 frames after the last flyer of this one is gone.
        if(!this.frontWaveOn && !this.frontActive[0] && !this.frontActive[1] && !this.frontActive[2] && !this.frontActive[3] && !this.frontActive[4]) {
            ++this.frontTimer;
        }

        if(this.frontTimer == 30) {
            this.frontTimer = 0;
            this.frontWaveOn = true;
            this.frontPhase = 0;
        }

        if(this.frontWaveOn) {
            // Slots are requested at phase 0, 25, 50, 75 and 100, so the five flyers enter 25
            // frames apart and the wave finishes releasing 100 frames after it started.
            switch(this.frontPhase) {
            case 0:
                this.frontActive[0] = true;
                break;
            case 25:
                this.frontActive[1] = true;
                break;
            case 50:
                this.frontActive[2] = true;
                break;
            case 75:
                this.frontActive[3] = true;
                break;
            case 100:
                this.frontActive[4] = true;
                this.frontWaveOn = false;
            }

            ++this.frontPhase;

            for(int i = 0; i < this.frontFlyers.length; ++i) {
                // Slots that are requested but not yet alive are placed at their start, just off
                // the left edge, and activated. hp is set from lightHp (150).
                if(!this.frontFlyers[i].visible && this.frontActive[i]) {
                    this.frontFlyers[i].setPath(0);
                    this.frontFlyers[i].hp = this.lightHp;
                    this.frontFlyers[i].setPosition(-21, 0);
                    this.frontFlyers[i].visible = true;
                }
            }

        }
    }

    final void spawnMidWave(int tick) {
        // Same pattern as the front wave with an idle gap of 33 frames, releases every 30 phase
        // frames up to 120, entry at the right edge and mediumHp (250).
        if(!this.midWaveOn && !this.midActive[0] && !this.midActive[1] && !this.midActive[2] && !this.midActive[3] && !this.midActive[4]) {
            ++this.midTimer;
        }

        if(this.midTimer == 33) {
            this.midTimer = 0;
            this.midWaveOn = true;
            this.midPhase = 0;
        }

        // Like frontWaveOn, midWaveOn is cleared as the last flyer is requested; the placement
        // loop below still runs in this same call, so that flyer is placed.
        if(this.midWaveOn) {
            switch(this.midPhase) {
            case 0:
                this.midActive[0] = true;
                break;
            case 30:
                this.midActive[1] = true;
                break;
            case 60:
                this.midActive[2] = true;
                break;
            case 90:
                this.midActive[3] = true;
                break;
            case 120:
                this.midActive[4] = true;
                this.midWaveOn = false;
            }

            ++this.midPhase;

            for(int i = 0; i < this.midFlyers.length; ++i) {
                if(!this.midFlyers[i].visible && this.midActive[i]) {
                    this.midFlyers[i].visible = true;
                    this.midFlyers[i].setPath(0);
                    this.midFlyers[i].hp = this.mediumHp;
                    this.midFlyers[i].setPosition(Screen.width, 0);
                }
            }

        }
    }

    final void spawnLowWave(int tick) {
        // Three heavy flyers at (50, -30) with heavyHp (400): 220 idle frames after the pool
        // empties, then releases at phase 0, 30 and 60.
        if(!this.lowWaveOn && !this.lowActive[0] && !this.lowActive[1] && !this.lowActive[2]) {
            ++this.lowTimer;
        }

        if(this.lowTimer == 220) {
            this.lowTimer = 0;
            this.lowWaveOn = true;
            this.lowPhase = 0;
        }

        if(this.lowWaveOn) {
            switch(this.lowPhase) {
            case 0:
                this.lowActive[0] = true;
                break;
            case 30:
                this.lowActive[1] = true;
                break;
            case 60:
                this.lowActive[2] = true;
                this.lowWaveOn = false;
            }

            ++this.lowPhase;

            // All three share one start point, so with 30 frames between releases each has fallen
            // 30 pixels before the next appears.
            for(int i = 0; i < this.lowFlyers.length; ++i) {
                if(!this.lowFlyers[i].visible && this.lowActive[i]) {
                    this.lowFlyers[i].visible = true;
                    this.lowFlyers[i].setPath(0);
                    this.lowFlyers[i].hp = this.heavyHp;
                    this.lowFlyers[i].setPosition(50, -30);
                }
            }

        }
    }

    final void spawnBossMain(int tick) {
        // Counts every call regardless of bossMain's state. Every 520th call bossMain is spawned
        // if hidden; the counter resets either way, so a chance that lands while it is still on
        // screen is lost and the next one comes 520 calls later.
        ++this.bossMainCounter;
        if(this.bossMainCounter == 520) {
            if(!this.bossMain.visible) {
                this.bossMain.visible = true;
                this.bossMain.setPath(0);
                this.bossMain.hp = this.mediumHp;
                this.bossMain.setPosition(-51, 80);
                // Zeroing bossMainTimer lets the entry movement in moveStageOneEnemies run again
                // for this appearance.
                this.bossMainTimer = 0;
            }

            this.bossMainCounter = 0;
        }

    }

    final void spawnHighWave(int tick) {
        // Uses the diver fields for the highFlyers pool: 370 idle frames after the pool empties,
        // releases at phase 0, 30 and 60, each at (130, -30) with mediumHp (250).
        if(!this.diverWaveOn && !this.highActive[0] && !this.highActive[1] && !this.highActive[2]) {
            ++this.diverTimer;
        }

        if(this.diverTimer == 370) {
            this.diverTimer = 0;
            this.diverWaveOn = true;
            this.diverPhase = 0;
        }

        if(this.diverWaveOn) {
            switch(this.diverPhase) {
            case 0:
                this.highActive[0] = true;
                break;
            case 30:
                this.highActive[1] = true;
                break;
            case 60:
                this.highActive[2] = true;
                this.diverWaveOn = false;
            }

            ++this.diverPhase;

            for(int i = 0; i < this.highFlyers.length; ++i) {
                if(!this.highFlyers[i].visible && this.highActive[i]) {
                    this.highFlyers[i].visible = true;
                    this.highFlyers[i].setPath(0);
                    this.highFlyers[i].hp = this.mediumHp;
                    this.highFlyers[i].setPosition(130, -30);
                }
            }

        }
    }

    /**
     * bossSide spawns every 670 frames if it is inactive. It enters from the right edge at y 60,
     * with hp from bossSideHp (450).
     */
    final void spawnBossSide(int tick) {
        ++this.bossSideTimer;
        // Unlike bossMain, a hidden bossSide is not given a path, and its counter is zeroed before
        // it becomes visible so the hold and exit logic start fresh.
        if(this.bossSideTimer == 670) {
            this.bossSideTimer = 0;
            if(!this.bossSide.visible) {
                this.bossSide.setPosition(Screen.width, 60);
                this.bossSideCounter = 0;
                this.bossSide.visible = true;
                this.bossSide.hp = this.bossSideHp;
            }
        }

    }

    final void spawnBossTop(int tick) {
        // Every 950 calls bossTop is placed at (100, -40) with heavyHp (400) if hidden; the timer
        // resets either way. There is no hold counter to clear because bossTop never exits on a
        // timer.
        ++this.bossTopTimer;
        if(this.bossTopTimer == 950) {
            this.bossTopTimer = 0;

            if(!this.bossTop.visible) {
                this.bossTop.visible = true;
                this.bossTop.hp = this.heavyHp;
                this.bossTop.setPosition(100, -40);
            }
        }
    }

    // Each new wave switches between the two entry paths.
    final void spawnLeftDivers(int tick) {
        // Idle gap of 1150 frames after the last left diver is gone. Each wave start increments
        // sweeperSide and wraps it past 1, so starting from 0 the first wave uses path 1 and waves
        // then alternate.
        if(!this.sweeperWaveOn && !this.leftDiverActive[0] && !this.leftDiverActive[1] && !this.leftDiverActive[2] && !this.leftDiverActive[3] && !this.leftDiverActive[4]) {
            ++this.sweeperTimer;
        }

        if(this.sweeperTimer == 1150) {
            this.sweeperTimer = 0;
            this.sweeperWaveOn = true;
            this.sweeperPhase = 0;
            ++this.sweeperSide;
            if(this.sweeperSide > 1) {
                this.sweeperSide = 0;
            }
        }

        if(this.sweeperWaveOn) {
            switch(this.sweeperPhase) {
            case 0:
                this.leftDiverActive[0] = true;
                break;
            case 30:
                this.leftDiverActive[1] = true;
                break;
            case 60:
                this.leftDiverActive[2] = true;
                break;
            case 90:
                this.leftDiverActive[3] = true;
                break;
            case 120:
                this.leftDiverActive[4] = true;
                this.sweeperWaveOn = false;
            }

            ++this.sweeperPhase;

            // The path is chosen per slot at placement, from the sweeperSide current at that
            // moment; path 0 enters at (-27, 0), path 1 at (50, -27), both with heavyHp (400).
            for(int i = 0; i < this.leftDivers.length; ++i) {
                if(!this.leftDivers[i].visible && this.leftDiverActive[i]) {
                    switch(this.sweeperSide) {
                    case 0:
                        this.leftDivers[i].visible = true;
                        this.leftDivers[i].setPath(0);
                        this.leftDivers[i].hp = this.heavyHp;
                        this.leftDivers[i].setPosition(-27, 0);
                        break;
                    case 1:
                        this.leftDivers[i].visible = true;
                        this.leftDivers[i].setPath(1);
                        this.leftDivers[i].hp = this.heavyHp;
                        this.leftDivers[i].setPosition(50, -27);
                    }
                }
            }

        }
    }

    final void spawnRightDivers(int tick) {
        // Same scheme with a 1153-frame gap; the first wave also gets path 1, entering at (130,
        // -27), and all right divers get mediumHp (250).
        if(!this.rightSweepWaveOn && !this.rightDiverActive[0] && !this.rightDiverActive[1] && !this.rightDiverActive[2] && !this.rightDiverActive[3] && !this.rightDiverActive[4]) {
            ++this.rightSweepTimer;
        }

        if(this.rightSweepTimer == 1153) {
            this.rightSweepTimer = 0;
            this.rightSweepWaveOn = true;
            this.rightSweepPhase = 0;
            ++this.rightSweepSide;
            if(this.rightSweepSide > 1) {
                this.rightSweepSide = 0;
            }
        }

        if(this.rightSweepWaveOn) {
            switch(this.rightSweepPhase) {
            case 0:
                this.rightDiverActive[0] = true;
                break;
            case 30:
                this.rightDiverActive[1] = true;
                break;
            case 60:
                this.rightDiverActive[2] = true;
                break;
            case 90:
                this.rightDiverActive[3] = true;
                break;
            case 120:
                this.rightDiverActive[4] = true;
                this.rightSweepWaveOn = false;
            }

            ++this.rightSweepPhase;

            for(int i = 0; i < this.rightDivers.length; ++i) {
                if(!this.rightDivers[i].visible && this.rightDiverActive[i]) {
                    switch(this.rightSweepSide) {
                    case 0:
                        this.rightDivers[i].visible = true;
                        this.rightDivers[i].setPath(0);
                        this.rightDivers[i].hp = this.mediumHp;
                        this.rightDivers[i].setPosition(Screen.width, 0);
                        break;
                    case 1:
                        this.rightDivers[i].visible = true;
                        this.rightDivers[i].setPath(1);
                        this.rightDivers[i].hp = this.mediumHp;
                        this.rightDivers[i].setPosition(130, -27);
                    }
                }
            }

        }
    }

    final void spawnLeftSweepers(int tick) {
        // Four-slot wave with a 1350-frame gap and releases at phase 0, 30, 60 and 90.
        // leftDiveSide starts at 0, so the first wave uses path 1 from (-21, 70) with frame 0, the
        // next path 0 from (-21, 180) with frame 7.
        if(!this.leftDiveWaveOn && !this.leftSweeperActive[0] && !this.leftSweeperActive[1] && !this.leftSweeperActive[2] && !this.leftSweeperActive[3]) {
            ++this.leftDiveTimer;
        }

        if(this.leftDiveTimer == 1350) {
            this.leftDiveTimer = 0;
            this.leftDiveWaveOn = true;
            this.leftDivePhase = 0;
            ++this.leftDiveSide;
            if(this.leftDiveSide > 1) {
                this.leftDiveSide = 0;
            }
        }

        if(this.leftDiveWaveOn) {
            switch(this.leftDivePhase) {
            case 0:
                this.leftSweeperActive[0] = true;
                break;
            case 30:
                this.leftSweeperActive[1] = true;
                break;
            case 60:
                this.leftSweeperActive[2] = true;
                break;
            case 90:
                this.leftSweeperActive[3] = true;
                this.leftDiveWaveOn = false;
            }

            ++this.leftDivePhase;

            // The spawner sets frame because paint never assigns a frame to sweepers;
            // moveStageTwoEnemies later switches path-1 sweepers to frame 7.
            for(int i = 0; i < this.leftSweepers.length; ++i) {
                if(!this.leftSweepers[i].visible && this.leftSweeperActive[i]) {
                    switch(this.leftDiveSide) {
                    case 0:
                        this.leftSweepers[i].visible = true;
                        this.leftSweepers[i].setPath(0);
                        this.leftSweepers[i].hp = this.lightHp;
                        this.leftSweepers[i].setPosition(-21, 180);
                        this.leftSweepers[i].frame = 7;
                        break;
                    case 1:
                        this.leftSweepers[i].visible = true;
                        this.leftSweepers[i].setPath(1);
                        this.leftSweepers[i].hp = this.lightHp;
                        this.leftSweepers[i].setPosition(-21, 70);
                        this.leftSweepers[i].frame = 0;
                    }
                }
            }

        }
    }

    final void spawnRightSweepers(int tick) {
        // Runs the rightSweepers pool on the bossLeft wave fields: 1350-frame gap, four releases
        // 30 frames apart, and a first wave on path 1 from (Screen.width, 70) with frame 4, then
        // path 0 from (Screen.width, 180) with frame 5.
        if(!this.bossLeftWaveOn && !this.rightSweeperActive[0] && !this.rightSweeperActive[1] && !this.rightSweeperActive[2] && !this.rightSweeperActive[3]) {
            ++this.bossLeftTimer;
        }

        if(this.bossLeftTimer == 1350) {
            this.bossLeftTimer = 0;
            this.bossLeftWaveOn = true;
            this.bossLeftPhase = 0;
            ++this.bossLeftSide;
            if(this.bossLeftSide > 1) {
                this.bossLeftSide = 0;
            }
        }

        if(this.bossLeftWaveOn) {
            switch(this.bossLeftPhase) {
            case 0:
                this.rightSweeperActive[0] = true;
                break;
            case 30:
                this.rightSweeperActive[1] = true;
                break;
            case 60:
                this.rightSweeperActive[2] = true;
                break;
            case 90:
                this.rightSweeperActive[3] = true;
                this.bossLeftWaveOn = false;
            }

            ++this.bossLeftPhase;

            for(int i = 0; i < this.rightSweepers.length; ++i) {
                if(!this.rightSweepers[i].visible && this.rightSweeperActive[i]) {
                    switch(this.bossLeftSide) {
                    case 0:
                        this.rightSweepers[i].visible = true;
                        this.rightSweepers[i].setPath(0);
                        this.rightSweepers[i].hp = this.lightHp;
                        this.rightSweepers[i].setPosition(Screen.width, 180);
                        this.rightSweepers[i].frame = 5;
                        break;
                    case 1:
                        this.rightSweepers[i].visible = true;
                        this.rightSweepers[i].setPath(1);
                        this.rightSweepers[i].hp = this.lightHp;
                        this.rightSweepers[i].setPosition(Screen.width, 70);
                        this.rightSweepers[i].frame = 4;
                    }
                }
            }

        }
    }

    final void spawnBossLeft(int tick) {
        // Every 1550 calls bossLeft enters at (-21, 40) with heavyHp (400) if hidden; zeroing
        // bossLeftCounter restarts its hold before the timed exit.
        ++this.bossLeftSpawnTimer;
        if(this.bossLeftSpawnTimer == 1550) {
            if(!this.bossLeft.visible) {
                this.bossLeft.visible = true;
                this.bossLeft.setPath(0);
                this.bossLeft.hp = this.heavyHp;
                this.bossLeft.setPosition(-21, 40);
                this.bossLeftCounter = 0;
            }

            this.bossLeftSpawnTimer = 0;
        }

    }

    final void spawnBossRight(int tick) {
        // Every 1700 calls bossRight enters at the top-right corner with heavyHp (400) if hidden;
        // the counter reset restarts its 200-frame hold.
        ++this.bossRightTimer;
        if(this.bossRightTimer == 1700) {
            if(!bossRight.visible) {
                bossRight.visible = true;
                bossRight.setPath(0);
                bossRight.hp = this.heavyHp;
                bossRight.setPosition(Screen.width, 0);
                this.bossRightCounter = 0;
            }

            this.bossRightTimer = 0;
        }

    }

    final void spawnBottomWave(int tick) {
        // Two-slot wave with a 1950-frame gap; the second enemy follows 50 frames after the first.
        // bottomSide starts at 0, so the first wave uses path 1 from the right edge at y 40 and
        // the next path 0 from x -21.
        if(!this.bottomWaveOn && !this.bottomActive[0] && !this.bottomActive[1]) {
            ++this.bottomTimer;
        }

        if(this.bottomTimer == 1950) {
            this.bottomTimer = 0;
            this.bottomWaveOn = true;
            this.bottomPhase = 0;
            ++this.bottomSide;
            if(this.bottomSide > 1) {
                this.bottomSide = 0;
            }
        }

        if(this.bottomWaveOn) {
            switch(this.bottomPhase) {
            case 0:
                this.bottomActive[0] = true;
                break;
            case 50:
                this.bottomActive[1] = true;
                this.bottomWaveOn = false;
            }

            ++this.bottomPhase;

            for(int i = 0; i < this.bossBottoms.length; ++i) {
                if(!this.bossBottoms[i].visible && this.bottomActive[i]) {
                    switch(this.bottomSide) {
                    case 0:
                        this.bossBottoms[i].visible = true;
                        this.bossBottoms[i].setPath(0);
                        this.bossBottoms[i].hp = this.mediumHp;
                        this.bossBottoms[i].setPosition(-21, 40);
                        break;
                    case 1:
                        this.bossBottoms[i].visible = true;
                        this.bossBottoms[i].setPath(1);
                        this.bossBottoms[i].hp = this.mediumHp;
                        this.bossBottoms[i].setPosition(Screen.width, 40);
                    }
                }
            }

        }
    }

    /**
     * Passes every enemy to the SpriteManager shot-hit helpers; the three type branches are
     * identical apart from the type value passed, and any other type checks nothing. Front and mid
     * flyers and sweepers use hitByShot, while low and high flyers and divers use hitByShotScaled
     * with 4, and the bosses and bottoms use it with 1.
     */
    final void checkShotHits(int type) {
        int i;
        if(type == 0) {
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.hitByShot(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.hitByShot(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.lowFlyers[i], 4);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.highFlyers[i], 4);
            }

            SpriteManager.hitByShotScaled(type, this.bossMain, 1);
            SpriteManager.hitByShotScaled(type, this.bossSide, 1);
            SpriteManager.hitByShotScaled(type, this.bossTop, 1);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.leftDivers[i], 4);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.rightDivers[i], 4);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.hitByShot(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.hitByShot(type, this.rightSweepers[i]);
            }

            SpriteManager.hitByShotScaled(type, this.bossLeft, 1);
            SpriteManager.hitByShotScaled(type, this.bossRight, 1);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.bossBottoms[i], 1);
            }

        } else if(type == 1) {
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.hitByShot(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.hitByShot(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.lowFlyers[i], 4);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.highFlyers[i], 4);
            }

            SpriteManager.hitByShotScaled(type, this.bossMain, 1);
            SpriteManager.hitByShotScaled(type, this.bossSide, 1);
            SpriteManager.hitByShotScaled(type, this.bossTop, 1);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.leftDivers[i], 4);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.rightDivers[i], 4);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.hitByShot(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.hitByShot(type, this.rightSweepers[i]);
            }

            SpriteManager.hitByShotScaled(type, this.bossLeft, 1);
            SpriteManager.hitByShotScaled(type, this.bossRight, 1);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.bossBottoms[i], 1);
            }

        } else if(type == 2) {
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.hitByShot(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.hitByShot(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.lowFlyers[i], 4);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.highFlyers[i], 4);
            }

            SpriteManager.hitByShotScaled(type, this.bossMain, 1);
            SpriteManager.hitByShotScaled(type, this.bossSide, 1);
            SpriteManager.hitByShotScaled(type, this.bossTop, 1);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.leftDivers[i], 4);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.rightDivers[i], 4);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.hitByShot(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.hitByShot(type, this.rightSweepers[i]);
            }

            SpriteManager.hitByShotScaled(type, this.bossLeft, 1);
            SpriteManager.hitByShotScaled(type, this.bossRight, 1);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.hitByShotScaled(type, this.bossBottoms[i], 1);
            }
        }

    }

    /**
     * For each enemy in every pool, bottoms included, calls hitBySpecial on the enemy and then
     * bulletsHitBySpecial on its bullets. The branches differ only in the type passed; types other
     * than 0, 1 and 2 do nothing.
     */
    final void checkSpecialHits(int type) {
        int i;
        if(type == 0) {
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.frontFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.midFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.lowFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.lowFlyers[i]);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.highFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.highFlyers[i]);
            }

            SpriteManager.hitBySpecial(type, this.bossMain);
            SpriteManager.bulletsHitBySpecial(type, this.bossMain);
            SpriteManager.hitBySpecial(type, this.bossSide);
            SpriteManager.bulletsHitBySpecial(type, this.bossSide);
            SpriteManager.hitBySpecial(type, this.bossTop);
            SpriteManager.bulletsHitBySpecial(type, this.bossTop);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.leftDivers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.leftDivers[i]);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.rightDivers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.rightDivers[i]);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.leftSweepers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.rightSweepers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.rightSweepers[i]);
            }

            SpriteManager.hitBySpecial(type, this.bossLeft);
            SpriteManager.bulletsHitBySpecial(type, this.bossLeft);
            SpriteManager.hitBySpecial(type, this.bossRight);
            SpriteManager.bulletsHitBySpecial(type, this.bossRight);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.hitBySpecial(type, this.bossBottoms[i]);
                SpriteManager.bulletsHitBySpecial(type, this.bossBottoms[i]);
            }

        } else if(type == 1) {
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.frontFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.midFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.lowFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.lowFlyers[i]);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.highFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.highFlyers[i]);
            }

            SpriteManager.hitBySpecial(type, this.bossMain);
            SpriteManager.bulletsHitBySpecial(type, this.bossMain);
            SpriteManager.hitBySpecial(type, this.bossSide);
            SpriteManager.bulletsHitBySpecial(type, this.bossSide);
            SpriteManager.hitBySpecial(type, this.bossTop);
            SpriteManager.bulletsHitBySpecial(type, this.bossTop);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.leftDivers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.leftDivers[i]);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.rightDivers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.rightDivers[i]);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.leftSweepers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.rightSweepers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.rightSweepers[i]);
            }

            SpriteManager.hitBySpecial(type, this.bossLeft);
            SpriteManager.bulletsHitBySpecial(type, this.bossLeft);
            SpriteManager.hitBySpecial(type, this.bossRight);
            SpriteManager.bulletsHitBySpecial(type, this.bossRight);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.hitBySpecial(type, this.bossBottoms[i]);
                SpriteManager.bulletsHitBySpecial(type, this.bossBottoms[i]);
            }

        } else if(type == 2) {
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.frontFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.midFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.lowFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.lowFlyers[i]);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.highFlyers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.highFlyers[i]);
            }

            SpriteManager.hitBySpecial(type, this.bossMain);
            SpriteManager.bulletsHitBySpecial(type, this.bossMain);
            SpriteManager.hitBySpecial(type, this.bossSide);
            SpriteManager.bulletsHitBySpecial(type, this.bossSide);

            SpriteManager.hitBySpecial(type, this.bossTop);
            SpriteManager.bulletsHitBySpecial(type, this.bossTop);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.leftDivers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.leftDivers[i]);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.rightDivers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.rightDivers[i]);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.leftSweepers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.hitBySpecial(type, this.rightSweepers[i]);
                SpriteManager.bulletsHitBySpecial(type, this.rightSweepers[i]);
            }

            SpriteManager.hitBySpecial(type, this.bossLeft);
            SpriteManager.bulletsHitBySpecial(type, this.bossLeft);
            SpriteManager.hitBySpecial(type, this.bossRight);
            SpriteManager.bulletsHitBySpecial(type, this.bossRight);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.hitBySpecial(type, this.bossBottoms[i]);
                SpriteManager.bulletsHitBySpecial(type, this.bossBottoms[i]);
            }
        }

    }

    /**
     * bossBottoms are not passed to this method, to clearBulletsBySupport or to
     * checkSupportHits. Their explosions are drawn in drawExplosions, and the other checks include them.
     */
    public final void checkPlayerCollisions() {
        int i;
        // Visits the pools in the same order as the other per-enemy passes, calling
        // updateEnemyShots once per enemy whether visible or not.
        for(i = 0; i < this.frontFlyers.length; ++i) {
            SpriteManager.updateEnemyShots(this.frontFlyers[i]);
        }

        for(i = 0; i < this.midFlyers.length; ++i) {
            SpriteManager.updateEnemyShots(this.midFlyers[i]);
        }

        for(i = 0; i < this.lowFlyers.length; ++i) {
            SpriteManager.updateEnemyShots(this.lowFlyers[i]);
        }

        for(i = 0; i < this.highFlyers.length; ++i) {
            SpriteManager.updateEnemyShots(this.highFlyers[i]);
        }

        SpriteManager.updateEnemyShots(this.bossMain);
        SpriteManager.updateEnemyShots(this.bossSide);
        SpriteManager.updateEnemyShots(this.bossTop);

        for(i = 0; i < this.leftDivers.length; ++i) {
            SpriteManager.updateEnemyShots(this.leftDivers[i]);
        }

        for(i = 0; i < this.rightDivers.length; ++i) {
            SpriteManager.updateEnemyShots(this.rightDivers[i]);
        }

        for(i = 0; i < this.leftSweepers.length; ++i) {
            SpriteManager.updateEnemyShots(this.leftSweepers[i]);
        }

        for(i = 0; i < this.rightSweepers.length; ++i) {
            SpriteManager.updateEnemyShots(this.rightSweepers[i]);
        }

        SpriteManager.updateEnemyShots(this.bossLeft);
        SpriteManager.updateEnemyShots(this.bossRight);
    }

    /**
     * Calls SpriteManager.checkEnemyShots once for each enemy, hidden ones included, in the usual
     * pool order.
     */
    public final void clearBulletsBySupport() {
        int i;
        for(i = 0; i < this.frontFlyers.length; ++i) {
            SpriteManager.checkEnemyShots(this.frontFlyers[i]);
        }

        for(i = 0; i < this.midFlyers.length; ++i) {
            SpriteManager.checkEnemyShots(this.midFlyers[i]);
        }

        for(i = 0; i < this.lowFlyers.length; ++i) {
            SpriteManager.checkEnemyShots(this.lowFlyers[i]);
        }

        for(i = 0; i < this.highFlyers.length; ++i) {
            SpriteManager.checkEnemyShots(this.highFlyers[i]);
        }

        SpriteManager.checkEnemyShots(this.bossMain);
        SpriteManager.checkEnemyShots(this.bossSide);
        SpriteManager.checkEnemyShots(this.bossTop);

        for(i = 0; i < this.leftDivers.length; ++i) {
            SpriteManager.checkEnemyShots(this.leftDivers[i]);
        }

        for(i = 0; i < this.rightDivers.length; ++i) {
            SpriteManager.checkEnemyShots(this.rightDivers[i]);
        }

        for(i = 0; i < this.leftSweepers.length; ++i) {
            SpriteManager.checkEnemyShots(this.leftSweepers[i]);
        }

        for(i = 0; i < this.rightSweepers.length; ++i) {
            SpriteManager.checkEnemyShots(this.rightSweepers[i]);
        }

        SpriteManager.checkEnemyShots(this.bossLeft);
        SpriteManager.checkEnemyShots(this.bossRight);
    }

    /**
     * Calls SpriteManager.resetEnemyShots once for each enemy, hidden ones included, in the same
     * order.
     */
    public final void checkSupportHits() {
        int i;
        for(i = 0; i < this.frontFlyers.length; ++i) {
            SpriteManager.resetEnemyShots(this.frontFlyers[i]);
        }

        for(i = 0; i < this.midFlyers.length; ++i) {
            SpriteManager.resetEnemyShots(this.midFlyers[i]);
        }

        for(i = 0; i < this.lowFlyers.length; ++i) {
            SpriteManager.resetEnemyShots(this.lowFlyers[i]);
        }

        for(i = 0; i < this.highFlyers.length; ++i) {
            SpriteManager.resetEnemyShots(this.highFlyers[i]);
        }

        SpriteManager.resetEnemyShots(this.bossMain);
        SpriteManager.resetEnemyShots(this.bossSide);
        SpriteManager.resetEnemyShots(this.bossTop);

        for(i = 0; i < this.leftDivers.length; ++i) {
            SpriteManager.resetEnemyShots(this.leftDivers[i]);
        }

        for(i = 0; i < this.rightDivers.length; ++i) {
            SpriteManager.resetEnemyShots(this.rightDivers[i]);
        }

        for(i = 0; i < this.leftSweepers.length; ++i) {
            SpriteManager.resetEnemyShots(this.leftSweepers[i]);
        }

        for(i = 0; i < this.rightSweepers.length; ++i) {
            SpriteManager.resetEnemyShots(this.rightSweepers[i]);
        }

        SpriteManager.resetEnemyShots(this.bossLeft);
        SpriteManager.resetEnemyShots(this.bossRight);
    }

    // Removes destroyed enemies, starts their explosion and adds the reward.
    public final void removeDefeated() {
        // Handles every enemy whose hp is 0 or less while still visible. Hiding it makes the
        // visible test fail on later calls, so a dead enemy is paid out once even though its hp
        // stays negative. Each kill lowers game.scrollY by 1 and raises offsetY and totalScore by
        // 100; a full front wave of 5 adds 500.
        for(int i = 0; i < this.frontFlyers.length; ++i) {
            if(this.frontFlyers[i].hp <= 0 && this.frontFlyers[i].visible) {
                this.frontFlyers[i].visible = false;
                this.frontActive[i] = false;
                // The explosion sprite is picked by slot index, so game.bombSprites must hold at
                // least 5 entries for the five-slot pools.
                this.frontFlyers[i].explode(this.game.bombSprites[i]);
                this.game.fireBullet(this.frontFlyers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        for(int i = 0; i < this.midFlyers.length; ++i) {
            if(this.midFlyers[i].hp <= 0 && this.midFlyers[i].visible) {
                this.midFlyers[i].visible = false;
                this.midActive[i] = false;
                this.midFlyers[i].explode(this.game.bombSprites[i]);
                this.game.fireBullet(this.midFlyers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        for(int i = 0; i < this.lowFlyers.length; ++i) {
            if(this.lowFlyers[i].hp <= 0 && this.lowFlyers[i].visible) {
                this.lowFlyers[i].visible = false;
                this.lowFlyers[i].explode(this.game.bombSprites[i]);
                this.lowActive[i] = false;
                this.game.fireBullet(this.lowFlyers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        for(int i = 0; i < this.highFlyers.length; ++i) {
            if(this.highFlyers[i].hp <= 0 && this.highFlyers[i].visible) {
                this.highFlyers[i].visible = false;
                this.highActive[i] = false;
                // High flyers always use explosion sprite 0; bossMain and bossSide use 0, while
                // bossTop, bossLeft and bossRight use 1.
                this.highFlyers[i].explode(this.game.bombSprites[0]);
                this.game.fireBullet(this.highFlyers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        if(this.bossMain.hp <= 0 && this.bossMain.visible) {
            this.bossMain.visible = false;
            this.bossMain.explode(this.game.bombSprites[0]);
            // bossMain and bossSide are the two enemies that call fireSpecialBullet on death;
            // every other kill calls fireBullet.
            this.game.fireSpecialBullet(this.bossMain);
            --this.game.scrollY;
            this.game.offsetY += 100;
            this.game.totalScore += 100;
        }

        if(bossSide.hp <= 0 && bossSide.visible) {
            bossSide.visible = false;
            bossSide.explode(this.game.bombSprites[0]);
            this.game.fireSpecialBullet(bossSide);
            --this.game.scrollY;
            this.game.offsetY += 100;
            this.game.totalScore += 100;
        }

        if(this.bossTop.hp <= 0 && this.bossTop.visible) {
            this.bossTop.visible = false;
            this.bossTop.explode(this.game.bombSprites[1]);
            this.game.fireBullet(this.bossTop);
            --this.game.scrollY;
            this.game.offsetY += 100;
            this.game.totalScore += 100;
        }

        int i;
        for(i = 0; i < this.leftDivers.length; ++i) {
            if(this.leftDivers[i].hp <= 0 && this.leftDivers[i].visible) {
                this.leftDivers[i].visible = false;
                this.leftDiverActive[i] = false;
                this.leftDivers[i].explode(this.game.bombSprites[i]);
                this.game.fireBullet(this.leftDivers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        for(i = 0; i < this.rightDivers.length; ++i) {
            if(this.rightDivers[i].hp <= 0 && this.rightDivers[i].visible) {
                this.rightDivers[i].visible = false;
                this.rightDiverActive[i] = false;
                this.rightDivers[i].explode(this.game.bombSprites[i]);
                this.game.fireBullet(this.rightDivers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        for(i = 0; i < this.leftSweepers.length; ++i) {
            if(this.leftSweepers[i].hp <= 0 && this.leftSweepers[i].visible) {
                this.leftSweepers[i].visible = false;
                this.leftSweeperActive[i] = false;
                this.leftSweepers[i].explode(this.game.bombSprites[i]);
                this.game.fireBullet(this.leftSweepers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        for(i = 0; i < this.rightSweepers.length; ++i) {
            if(this.rightSweepers[i].hp <= 0 && this.rightSweepers[i].visible) {
                this.rightSweepers[i].visible = false;
                this.rightSweeperActive[i] = false;
                this.rightSweepers[i].explode(this.game.bombSprites[i]);
                this.game.fireBullet(this.rightSweepers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        if(this.bossLeft.hp <= 0 && this.bossLeft.visible) {
            this.bossLeft.visible = false;
            this.bossLeft.explode(this.game.bombSprites[1]);
            this.game.fireBullet(this.bossLeft);
            --this.game.scrollY;
            this.game.offsetY += 100;
            this.game.totalScore += 100;
        }

        if(bossRight.hp <= 0 && bossRight.visible) {
            bossRight.visible = false;
            bossRight.explode(this.game.bombSprites[1]);
            this.game.fireBullet(bossRight);
            --this.game.scrollY;
            this.game.offsetY += 100;
            this.game.totalScore += 100;
        }

        // Clearing bottomActive here, like the other active flags above, is what lets a wave's
        // idle timer count again once all of its enemies are gone.
        for(i = 0; i < this.bossBottoms.length; ++i) {
            if(this.bossBottoms[i].hp <= 0 && this.bossBottoms[i].visible) {
                this.bossBottoms[i].visible = false;
                this.bottomActive[i] = false;
                this.bossBottoms[i].explode(this.game.bombSprites[i]);
                this.game.fireBullet(this.bossBottoms[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

    }

    /**
     * Calls SpriteManager.drawEnemyShots for each enemy of every pool, bottoms included, whether
     * visible or not.
     */
    public final void drawExplosions(Graphics graphics) {
        int i;
        for(i = 0; i < this.frontFlyers.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.frontFlyers[i]);
        }

        for(i = 0; i < this.midFlyers.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.midFlyers[i]);
        }

        for(i = 0; i < this.lowFlyers.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.lowFlyers[i]);
        }

        for(i = 0; i < this.highFlyers.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.highFlyers[i]);
        }

        SpriteManager.drawEnemyShots(graphics, this.bossMain);
        SpriteManager.drawEnemyShots(graphics, this.bossSide);
        SpriteManager.drawEnemyShots(graphics, this.bossTop);

        for(i = 0; i < this.leftDivers.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.leftDivers[i]);
        }

        for(i = 0; i < this.rightDivers.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.rightDivers[i]);
        }

        for(i = 0; i < this.leftSweepers.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.leftSweepers[i]);
        }

        for(i = 0; i < this.rightSweepers.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.rightSweepers[i]);
        }

        SpriteManager.drawEnemyShots(graphics, this.bossLeft);
        SpriteManager.drawEnemyShots(graphics, this.bossRight);

        for(i = 0; i < this.bossBottoms.length; ++i) {
            SpriteManager.drawEnemyShots(graphics, this.bossBottoms[i]);
        }

    }

    /**
     * Enemy bullets are checked against the player for types 0 to 2. The last case falls through into
     * an empty default.
     */
    public final void checkBulletsHitPlayer(int type) {
        int i;
        // Each case checks the bullets of every enemy, bottoms included, against the player with
        // the given type and then returns; the three cases are identical apart from the type
        // value.
        switch(type) {
        case 0:
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.lowFlyers[i]);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.highFlyers[i]);
            }

            SpriteManager.checkShotsHitPlayer(type, this.bossMain);
            SpriteManager.checkShotsHitPlayer(type, this.bossSide);
            SpriteManager.checkShotsHitPlayer(type, this.bossTop);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.leftDivers[i]);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.rightDivers[i]);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.rightSweepers[i]);
            }

            SpriteManager.checkShotsHitPlayer(type, this.bossLeft);
            SpriteManager.checkShotsHitPlayer(type, this.bossRight);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.bossBottoms[i]);
            }

            return;
        case 1:
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.lowFlyers[i]);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.highFlyers[i]);
            }

            SpriteManager.checkShotsHitPlayer(type, this.bossMain);
            SpriteManager.checkShotsHitPlayer(type, this.bossSide);
            SpriteManager.checkShotsHitPlayer(type, this.bossTop);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.leftDivers[i]);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.rightDivers[i]);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.rightSweepers[i]);
            }

            SpriteManager.checkShotsHitPlayer(type, this.bossLeft);
            SpriteManager.checkShotsHitPlayer(type, this.bossRight);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.bossBottoms[i]);
            }

            return;
        case 2:
            for(i = 0; i < this.frontFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.frontFlyers[i]);
            }

            for(i = 0; i < this.midFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.midFlyers[i]);
            }

            for(i = 0; i < this.lowFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.lowFlyers[i]);
            }

            for(i = 0; i < this.highFlyers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.highFlyers[i]);
            }

            SpriteManager.checkShotsHitPlayer(type, this.bossMain);
            SpriteManager.checkShotsHitPlayer(type, this.bossSide);
            SpriteManager.checkShotsHitPlayer(type, this.bossTop);

            for(i = 0; i < this.leftDivers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.leftDivers[i]);
            }

            for(i = 0; i < this.rightDivers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.rightDivers[i]);
            }

            for(i = 0; i < this.leftSweepers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.leftSweepers[i]);
            }

            for(i = 0; i < this.rightSweepers.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.rightSweepers[i]);
            }

            SpriteManager.checkShotsHitPlayer(type, this.bossLeft);
            SpriteManager.checkShotsHitPlayer(type, this.bossRight);

            for(i = 0; i < this.bossBottoms.length; ++i) {
                SpriteManager.checkShotsHitPlayer(type, this.bossBottoms[i]);
            }
        default:
        }
    }

    /**
     * music is assigned only in loadAssets, so this must not run before it. It stops playback
     * first and then closes the player.
     */
    public final void stopMusic() {
        this.music.stop();
        this.music.close();
    }
}
