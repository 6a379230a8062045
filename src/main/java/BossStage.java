/*
 * Runs one boss stage of a vertical shooter on top of a shared GameScreen. load builds three
 * five-enemy waves on the three routes, a boss body with two arm parts, cannon and spark sprites,
 * four groups of orbiting effects and looping music. render then drives each frame: it scrolls the
 * background, draws everything, times the effect attacks and plays the defeat sequence once the
 * boss's hp is at or below zero. The spawn, move and hit methods are separate calls whose timers
 * count calls, so they must run once per frame for the thresholds to mean frames. Most hit checks
 * hand each enemy and the plane type to inherited helpers, targeting the two arms until checkKills
 * sets bossDefeated and the body alone after that. Scores, phase, bomb sprites and the player live
 * in game, which this class reads and writes directly.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BossStage extends SpriteManager {
	private GameScreen game;
	/**
	 * Paths handed to setPath in load; indexes 0, 1 and 2 go to waves A, B and C, so the array
	 * needs at least three entries.
	 */
	private Sprite[] routes;
	private Random random;
	private Image tileImage;
	private Image bridgeImage;
	private Image scrollImage;
	private Image tankImage;
	private Image bossImage;
	private Image bossAltImage;
	private Image bossShadowImage;
	private Image enemyImage;
	private Image bulletSheetImage;
	private Image miniSheetImage;
	/**
	 * Boss body, started with 22000 hp; render reads its position every frame to place the arms,
	 * cannons, effects and sparks.
	 */
	private Enemy boss;
	/**
	 * Index 0 is drawn 34 px left of the boss's x and index 1 at x + 75, both 50 px below its y;
	 * each starts with 2000 hp.
	 */
	private Enemy[] bossArms;
	/**
	 * Shown at random offsets over the boss during the defeat sequence.
	 */
	private Sprite2[] sparks;
	/**
	 * Made visible by checkKills when the matching arm dies, then positioned on the boss and
	 * ticked by render.
	 */
	private Sprite2[] cannons;
	private Enemy[] waveA;
	private Enemy[] waveB;
	private Enemy[] waveC;
	/**
	 * Hit points every wave member gets back each time its wave spawns.
	 */
	private int spawnHealth;
	/**
	 * Frame counter for the effect attack; it counts only while the boss is alive and is forced to
	 * 0 on every defeat frame.
	 */
	private int fxTimer;
	private Effect[] smokeFx;
	private Effect[] flameFx;
	private Effect[] beamFx;
	private Effect[] ringFx;
	MusicPlayer music;
	/**
	 * Vertical positions of the scrolling layers; drawScrolling moves each one down every frame
	 * and wraps it above the screen once it passes the bottom.
	 */
	private int bridgeY;
	private int scrollY;
	private int tileY1;
	private int tileY2;
	private int tankY;
	/**
	 * These four count calls, not frames; each spawn fires only when its counter equals its
	 * threshold exactly, and none is reset here, so each group spawns at most once per BossStage
	 * object.
	 */
	private int groupATimer;
	private int groupBTimer;
	private int groupCTimer;
	private int bossTimer;
	/**
	 * Set once both arms reach hp 0 or below and never cleared; it moves most hit checks from the
	 * arms to the body.
	 */
	private boolean bossDefeated;
	/**
	 * Counts defeat-sequence frames (phase 1 with a dead boss): bonus at 10, climb-out from 41,
	 * stage end at 120, where it goes back to 0.
	 */
	private int phaseTimer;
	/**
	 * Pixels the player climbs per frame in the climb-out; grows by one each frame up to 20.
	 */
	private int volleyCount;
	/**
	 * Counts the same frames as phaseTimer but is never reset, so almostDone is true on its 20th
	 * frame only.
	 */
	private int escapeCount;
	/**
	 * Lowered by one per climb-out step, never below 40, and set back to 100 when the stage ends.
	 */
	private int fireDelay;
	boolean active;
	/**
	 * Counts frames on which render finds the boss at hp 0 or below.
	 */
	private int cycle;
	/**
	 * True only while cycle is exactly 2; render reads it on the next frame, before it is
	 * recomputed.
	 */
	private boolean retry;
	boolean almostDone;

	/**
	 * Only sets starting values; load must run before render or any other method here, since they
	 * index the arrays it builds. tileY2 starts at -360, one full strip of 24 tiles 15 px apart,
	 * so the second strip sits right above the first.
	 */
	public BossStage(Sprite[] routes, GameScreen game) {
		this.spawnHealth = 200;
		this.tileY2 = -360;
		this.fireDelay = 100;
		this.active = true;
		this.routes = routes;
		this.game = game;
		this.random = new Random();
	}

	/**
	 * Images are loaded first because the enemies, arms and cannons are built from them; the
	 * sparks and effects take their images from game instead.
	 */
	final void load() {
		this.tileImage = Screen.loadImage("/map/back2.png");
		this.bridgeImage = Screen.loadImage("/map/qiao.png");
		this.scrollImage = Screen.loadImage("/map/back1.png");
		this.tankImage = Screen.loadImage("/map/tanke.png");
		this.bossImage = Screen.loadImage("/boss2/boss2.png");
		this.bossAltImage = Screen.loadImage("/boss2/boss1.png");
		this.bossShadowImage = Screen.loadImage("/boss2/boss3.png");
		this.bulletSheetImage = Screen.loadImage("/boss2/all.png");
		this.miniSheetImage = Screen.loadImage("/boss2/all2.png");
		this.enemyImage = Screen.loadImage("/enemy/enemy5.png");
		this.waveA = new Enemy[5];

		int i;
		for(i = 0; i < this.waveA.length; ++i) {
			this.waveA[i] = new Enemy(this.enemyImage, 25, 25);
			this.waveA[i].setPath(2, this.routes[0], 2);
			this.waveA[i].visible = false;
		}

		this.waveB = new Enemy[5];

		for(i = 0; i < this.waveB.length; ++i) {
			this.waveB[i] = new Enemy(this.enemyImage, 25, 25);
			this.waveB[i].setPath(2, this.routes[1], 2);
			this.waveB[i].visible = false;
		}

		this.waveC = new Enemy[5];

		for(i = 0; i < this.waveC.length; ++i) {
			this.waveC[i] = new Enemy(this.enemyImage, 25, 25);
			this.waveC[i].visible = false;
			this.waveC[i].setPath(2, this.routes[2], 2);
		}

		// The body starts hidden; spawnBoss shows it and places it.
		this.boss = new Enemy(this.bossImage, 100, 138);
		this.boss.hp = 22000;
		this.boss.visible = false;
		this.bossArms = new Enemy[2];

		for(i = 0; i < this.bossArms.length; ++i) {
			this.bossArms[i] = new Enemy(this.bossAltImage, 59, 61);
			this.bossArms[i].hp = 2000;
			this.bossArms[i].visible = false;
		}

		this.sparks = new Sprite2[2];

		for(i = 0; i < this.sparks.length; ++i) {
			this.sparks[i] = new Sprite2(this.game.debrisImage, 52, 67);
			this.sparks[i].visible = false;
		}

		this.cannons = new Sprite2[2];

		for(i = 0; i < this.cannons.length; ++i) {
			this.cannons[i] = new Sprite2(this.miniSheetImage, 26, 23);
			this.cannons[i].visible = false;
		}

		this.smokeFx = new Effect[7];

		for(i = 0; i < this.smokeFx.length; ++i) {
			this.smokeFx[i] = new Effect(this.game.effectImage, 20);
		}

		this.flameFx = new Effect[7];

		for(i = 0; i < this.flameFx.length; ++i) {
			this.flameFx[i] = new Effect(this.game.effectImage, 10);
		}

		this.beamFx = new Effect[3];

		for(i = 0; i < this.beamFx.length; ++i) {
			this.beamFx[i] = new Effect(this.game.effectImage, 30);
		}

		this.ringFx = new Effect[7];

		for(i = 0; i < this.ringFx.length; ++i) {
			this.ringFx[i] = new Effect(this.game.effectImage, 12);
		}

		// Music starts as the last step of loading; stopMusic stops and closes it.
		this.music = new MusicPlayer();
		this.music.load("/music/Boss_music.mid");
		this.music.play(-1);
	}

	/**
	 * Called once per frame. While game.active is false it plays the intro; otherwise it draws the
	 * fight and runs the attack pattern, the defeat sequence and the stage end in that order, all
	 * keyed off counters kept here and in game.
	 */
	final void render(Graphics graphics) {
		int i;
		if (this.game.active) {
			// During the fight the bridge layer moves by game.counter pixels a frame; the intro
			// uses a fixed 3.
			this.drawScrolling(graphics, this.game.counter);

			for(i = 0; this.waveA != null && i < this.waveA.length; ++i) {
				if (this.waveA[i] != null && this.waveA[i].visible) {
					this.waveA[i].paint(graphics);
					// frame is set back to 2 after every paint, so each wave member shows frame 2
					// from its second painted frame on.
					this.waveA[i].frame = 2;
				}
			}

			for(i = 0; this.waveB != null && i < this.waveB.length; ++i) {
				if (this.waveB[i] != null && this.waveB[i].visible) {
					this.waveB[i].paint(graphics);
					this.waveB[i].frame = 2;
				}
			}

			for(i = 0; this.waveC != null && i < this.waveC.length; ++i) {
				if (this.waveC[i] != null && this.waveC[i].visible) {
					this.waveC[i].paint(graphics);
					this.waveC[i].frame = 2;
				}
			}

			if (this.boss != null && this.boss.visible) {
				this.boss.paint(graphics);
			}

			if (this.bossArms[0] != null && this.bossArms[0].visible) {
				// The arms are repositioned from the boss before painting, so they follow it as it
				// moves; nothing here moves them on their own.
				this.bossArms[0].setPosition(this.boss.x - 34, this.boss.y + 50);
				this.bossArms[0].paint(graphics);
				this.bossArms[0].frame = 0;
			}

			if (this.bossArms[1] != null && this.bossArms[1].visible) {
				this.bossArms[1].setPosition(this.boss.x + 75, this.boss.y + 50);
				this.bossArms[1].paint(graphics);
				this.bossArms[1].frame = 1;
			}

			// A destroyed arm leaves a cannon mounted on the boss body
			if (this.bossArms[0].hp <= 0) {
				if (this.bulletSheetImage != null) {
					// Draws a 25×25 region of the bullet sheet; anchor 20 is Graphics.TOP | LEFT,
					// so the point given is the region's top-left corner. The right side below
					// uses the region starting at column 25.
					graphics.drawRegion(this.bulletSheetImage, 0, 0, 25, 25, 0, this.boss.x - 5, this.boss.y + 60, 20);
				}

				if (this.cannons[0] != null && this.cannons[0].visible) {
					this.cannons[0].paint(graphics);
				}

				// Position is set after paint, so the cannon is drawn where it was placed on the
				// previous frame.
				this.cannons[0].setPosition(this.boss.x - 5, this.boss.y + 60);
				this.cannons[0].tick();
			}

			if (this.bossArms[1].hp <= 0) {
				if (this.bulletSheetImage != null) {
					graphics.drawRegion(this.bulletSheetImage, 25, 0, 25, 25, 0, this.boss.x + 74, this.boss.y + 60, 20);
				}

				if (this.cannons[1] != null && this.cannons[1].visible) {
					this.cannons[1].paint(graphics);
				}

				this.cannons[1].setPosition(this.boss.x + 73, this.boss.y + 60);
				this.cannons[1].tick();
			}

			// The bullets of all wave members are moved and drawn here, hidden members included, so
			// shots already fired keep flying.
			for(i = 0; i < this.waveA.length; ++i) {
				this.waveA[i].moveBullets(4);
				this.waveA[i].render(graphics);
				this.waveA[i].advance();
			}

			for(i = 0; i < this.waveB.length; ++i) {
				this.waveB[i].moveBullets(4);
				this.waveB[i].render(graphics);
				this.waveB[i].advance();
			}

			for(i = 0; i < this.waveC.length; ++i) {
				this.waveC[i].moveBullets(4);
				this.waveC[i].render(graphics);
				this.waveC[i].advance();
			}

			// Attack pattern: effect groups start at frames 100, 200, 240 and 300; the cycle restarts from 80 at 400
			if (this.boss.hp > 0) {
				// fxTimer advances even while the boss is hidden, but groups start and draw only
				// when it is visible; a start() missed on its exact frame waits for the next pass.
				++this.fxTimer;
				if (this.boss.visible) {
					if (this.fxTimer == 100) {
						for(i = 0; i < this.smokeFx.length; ++i) {
							this.smokeFx[i].start();
						}
					}

					// Once started, each group is drawn and updated every frame, centred on the
					// boss's middle; the first orbit argument spreads the seven smoke members 60
					// apart, from 0 to 360.
					if (this.fxTimer > 100) {
						for(i = 0; i < this.smokeFx.length; ++i) {
							this.smokeFx[i].paint(graphics);
							this.smokeFx[i].setCenter(this.boss.x + this.boss.width / 2, this.boss.y + this.boss.height / 2);
							this.smokeFx[i].setOrbit(i * 60, 15, 2);
							this.smokeFx[i].setSpeed(2);
							this.smokeFx[i].update();
						}
					}

					if (this.fxTimer == 200) {
						for(i = 0; i < this.flameFx.length; ++i) {
							this.flameFx[i].start();
						}
					}

					if (this.fxTimer > 200) {
						for(i = 0; i < this.flameFx.length; ++i) {
							this.flameFx[i].paint(graphics);
							this.flameFx[i].setCenter(this.boss.x + this.boss.width / 2, this.boss.y + this.boss.height / 2);
							this.flameFx[i].setOrbit(i * 60, -30, 1);
							this.flameFx[i].setSpeed(4);
							this.flameFx[i].update();
						}
					}

					if (this.fxTimer == 240) {
						for(i = 0; i < this.beamFx.length; ++i) {
							this.beamFx[i].start();
						}
					}

					if (this.fxTimer > 240) {
						for(i = 0; i < this.beamFx.length; ++i) {
							this.beamFx[i].paint(graphics);
							this.beamFx[i].setCenter(this.boss.x + this.boss.width / 2, this.boss.y + this.boss.height / 2);
							// For the three beams the first orbit argument is 0, 30 and 60.
							this.beamFx[i].setOrbit(i * 30, 45, 2);
							this.beamFx[i].setSpeed(2);
							this.beamFx[i].update();
						}
					}

					if (this.fxTimer == 300) {
						for(i = 0; i < this.ringFx.length; ++i) {
							this.ringFx[i].start();
						}
					}

					if (this.fxTimer > 300) {
						for(i = 0; i < this.ringFx.length; ++i) {
							this.ringFx[i].paint(graphics);
							this.ringFx[i].setCenter(this.boss.x + this.boss.width / 2, this.boss.y + this.boss.height / 2);
							// Ring members get first orbit arguments from -105 up to 69 in steps
							// of 29.
							this.ringFx[i].setOrbit(i * 29 - 105, 23, 2);
							this.ringFx[i].setSpeed(2);
							this.ringFx[i].update();
						}
					}
				}

				// Restarting at 80 rather than 0 makes each later pass 320 frames instead of 400,
				// and for the 20 frames from 81 to 100 no group is drawn, since every group needs
				// the counter above its start frame.
				if (this.fxTimer == 400) {
					this.fxTimer = 80;
				}
			}

			// The defeat branch runs on every frame while hp stays at zero, so cycle keeps
			// counting up and the current plane's bomb sprites stay switched off.
			if (this.boss.hp <= 0) {
				int j;
				if (GameMIDlet.instance.gameView.planeIndex == 0) {
					for(j = 0; j < this.game.pickupsA.length; ++j) {
						if (this.game.pickupsA[j].visible) {
							this.game.pickupsA[j].visible = false;
						}
					}
				} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
					if (this.game.boss.visible) {
						this.game.boss.visible = false;
					}
				} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
					for(j = 0; j < this.game.hazardSprites.length; ++j) {
						if (this.game.hazardSprites[j].visible) {
							this.game.hazardSprites[j].visible = false;
						}
					}
				}

				++this.cycle;
				this.fxTimer = 0;
				Player.bombActive = false;
				// retry comes from the previous frame: on defeat frame 2 cycle becomes 2 and retry
				// is set afterwards, so this block runs once, on defeat frame 3, after which the
				// check below drops retry back to false. Setting phase to 0 holds off the sequence
				// below, which needs phase 1.
				if (this.retry) {
					this.game.phase = 0;
					this.game.loadChat10();
					this.game.currentItem = new ChatBox();
					this.game.currentItem.text = GameScreen.chatTexts[this.game.level];
					this.game.currentItem.loadImages();
					this.game.currentItem.text = null;
					this.game.currentItem.visible = true;
				}
			}

			if (this.cycle > 1 && this.cycle < 3) {
				this.retry = true;
			} else {
				this.retry = false;
			}

			// Runs each frame while phase is 1 and the boss is dead: firing input is cleared every
			// frame, the shadow image is drawn at the boss's position, and fxTimer is held at 0.
			if (this.game.phase == 1 && this.boss.hp <= 0) {
				++this.phaseTimer;
				++this.escapeCount;
				this.game.firing = false;
				this.game.fireHeld = false;
				graphics.drawImage(this.bossShadowImage, this.boss.x, this.boss.y, 20);

				for(i = 0; i < this.sparks.length; ++i) {
					this.sparks[i].visible = true;
					// nextInt() % 40 lies in -39..39 and goes through MathUtil.abs before being
					// added to the boss's top-left.
					this.sparks[i].setPosition(this.boss.x + MathUtil.abs(this.random.nextInt() % 40), this.boss.y + MathUtil.abs(this.random.nextInt() % 40));
					this.sparks[i].paint(graphics);
					this.sparks[i].tick();
				}

				this.fxTimer = 0;
			}

			// True on one frame only, since escapeCount keeps counting past 20.
			if (this.escapeCount == 20) {
				this.almostDone = true;
			} else {
				this.almostDone = false;
			}

			if (this.phaseTimer == 10) {
				// Equality test, so the 1200 bonus is added once per sequence.
				this.game.totalScore += 1200;
			}

			// From frame 41 the player is painted and moved up one pixel volleyCount times per
			// frame, leaving a trail. Frames 41 to 60 climb 1 to 20 px (210 in all) and frames 61
			// to 120 climb 20 each (1200), so the player rises 1410 px before the stage ends on
			// frame 120, which still climbs because this block runs first.
			if (this.phaseTimer > 40) {
				++this.volleyCount;
				if (this.volleyCount > 20) {
					this.volleyCount = 20;
				}

				for(i = 0; i < this.volleyCount; ++i) {
					--this.fireDelay;
					if (this.fireDelay < 40) {
						this.fireDelay = 40;
					}

					this.game.player.paint(graphics);
					this.game.player.setPosition(this.game.player.x, this.game.player.y - 1);
				}
			}

			// Ends the stage. The score is lives*100 plus (power level+1)*100 for the current
			// plane. Example: 3 lives and power level 2 add 300 + 300 to totalScore.
			if (this.phaseTimer == 120) {
				// phaseTimer, fireDelay and volleyCount go back to their starting values here;
				// escapeCount and cycle do not.
				this.phaseTimer = 0;
				this.fireDelay = 100;
				this.volleyCount = 0;
				this.active = false;
				this.game.active = false;
				// Marks stage slot 1 as cleared; game.scrollY2 and game.cursorX then hold the life
				// bonus and the power bonus as each is added.
				Screen.levelCleared[1] = true;
				this.game.phase = 2;
				this.game.scrollY2 = this.game.player.lives * 100;
				this.game.totalScore += this.game.scrollY2;
				// 20 coins are awarded on top of the score.
				GameEvents.coins += 20;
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

			// Player.bombActive is forced false on every defeat frame, so these layers are not
			// drawn then.
			if (Player.bombActive) {
				this.game.drawLayers(graphics, GameMIDlet.instance.gameView.planeIndex);
			}

			if (this.game.phase == 1) {
				if (GameMIDlet.instance.gameView.planeIndex == 0) {
					this.game.drawDustEffects(graphics);
				} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
					this.game.drawFront(graphics);
				} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
					this.game.drawPopups(graphics);
				}

				// The else-if chain draws effects for the first equipped support slot only; with
				// slots 0 and 2 both equipped, only drawHitEffects runs.
				if (Screen.supportEquipped[0]) {
					this.game.drawHitEffects(graphics);
				} else if (Screen.supportEquipped[1]) {
					this.game.drawTrailEffects(graphics);
				} else if (Screen.supportEquipped[2]) {
					this.game.drawBurstEffects(graphics);
				}

			}

			this.game.player.paint(graphics);
			if (this.game.activeSprite != null) {
				this.game.activeSprite.paint(graphics);
				this.game.activeSprite.visible = true;
				this.game.activeSprite.tick();
			}

			this.game.updateState(10);
			this.game.paintSprites(graphics);
		} else {
			// Intro: the player flies in from below before the fight starts
			this.drawScrolling(graphics, 3);
			// After 25 frames cooldown drops by one per frame and the player is painted and moved
			// up cooldown pixels, so the climb slows to a stop. Example: cooldown 5 gives steps of
			// 4, 3, 2, 1 and 0 px on frames 26 to 30, 10 px in all, and the fight starts on frame
			// 30.
			++this.game.introFrames;
			if (this.game.introFrames > 25) {
				--this.game.cooldown;

				for(i = 0; i < this.game.cooldown; ++i) {
					this.game.player.paint(graphics);
					this.game.player.move(0, -1);
				}
			}

			// Equality test: the fight starts only when cooldown is exactly 0, and setting
			// game.active ends the decrements.
			if (this.game.cooldown == 0) {
				this.game.active = true;
				this.game.firing = true;

				// Held arrow states are cleared so no input from the intro carries into the fight;
				// bossFight is set false, which keeps moveBoss idle until it is set again.
				for(i = 0; i < this.game.arrowsHeld.length; ++i) {
					this.game.arrowsHeld[i] = 0;
				}

				this.game.introFrames = 0;
				this.game.fireHeld = false;
				this.game.bossFight = false;
			}
		}

	}

	/**
	 * Fills the screen with RGB 17, 16, 32, then draws the scroll image, two strips of 24 tiles 15
	 * px apart centred horizontally (anchor 3 is HCENTER | VCENTER), the tank and the bridge. It
	 * then moves the bridge down by bridgeStep and every other layer by one pixel.
	 */
	private void drawScrolling(Graphics graphics, int bridgeStep) {
		graphics.setColor(17, 16, 32);
		graphics.fillRect(0, 0, Screen.width, Screen.height);
		if (this.scrollImage != null) {
			graphics.drawImage(this.scrollImage, 0, this.scrollY, 20);
		}

		int i;
		if (this.tileImage != null) {
			for(i = 0; i < 24; ++i) {
				graphics.drawImage(this.tileImage, Screen.width / 2, i * 15 + this.tileY1, 3);
			}
		}

		for(i = 0; i < 24; ++i) {
			graphics.drawImage(this.tileImage, Screen.width / 2, i * 15 + this.tileY2, 3);
		}

		graphics.drawImage(this.tankImage, Screen.width / 2, this.tankY, 3);
		if (this.bridgeImage != null) {
			graphics.drawImage(this.bridgeImage, 0, this.bridgeY, 20);
		}

		this.bridgeY += bridgeStep;
		++this.scrollY;
		++this.tileY1;
		++this.tileY2;
		++this.tankY;
		// Only the first layer in this chain that has crossed the bottom wraps on a given frame;
		// another one crossing at the same time wraps on a later frame. The tile strips wrap to
		// -360, their own height, and the tank to -80.
		if (this.bridgeY >= Screen.height) {
			this.bridgeY = -this.bridgeImage.getHeight();
			// On the wrap frame the tile image is also drawn once at x 0 and the bridge's new y.
			graphics.drawImage(this.tileImage, 0, this.bridgeY, 20);
		} else if (this.scrollY > Screen.height) {
			this.scrollY = -this.scrollImage.getHeight();
		} else if (this.tileY1 > Screen.height) {
			this.tileY1 = -360;
		} else if (this.tileY2 > Screen.height) {
			this.tileY2 = -360;
		} else if (this.tankY > Screen.height) {
			this.tankY = -80;
		}

	}

	/**
	 * Wave members drift down one pixel per call and are hidden once their y passes the bottom of
	 * the screen.
	 */
	public final void moveEnemies() {
		int i;
		for(i = 0; i < this.waveA.length; ++i) {
			if (this.waveA[i].visible) {
				this.waveA[i].move(0, 1);
			}
		}

		for(i = 0; i < this.waveA.length; ++i) {
			if (this.waveA[i].visible && this.waveA[i].y > Screen.height) {
				this.waveA[i].visible = false;
			}
		}

		for(i = 0; i < this.waveB.length; ++i) {
			if (this.waveB[i].visible) {
				this.waveB[i].move(0, 1);
			}
		}

		for(i = 0; i < this.waveB.length; ++i) {
			if (this.waveB[i].visible && this.waveB[i].y > Screen.height) {
				this.waveB[i].visible = false;
			}
		}

		for(i = 0; i < this.waveC.length; ++i) {
			if (this.waveC[i].visible) {
				this.waveC[i].move(0, 1);
			}
		}

		for(i = 0; i < this.waveC.length; ++i) {
			if (this.waveC[i].visible && this.waveC[i].y > Screen.height) {
				this.waveC[i].visible = false;
				this.game.scrollY = -1;
			}
		}

	}

	/**
	 * Fires only on the 20th call. The loop body respawns the whole row whenever any member is
	 * hidden, so one hidden member brings all five back at full spawnHealth, at x 13, 53, 93, 133
	 * and 173 (40 apart) and y -30, above the screen; the body may run up to five times with the
	 * same result.
	 */
	public final void spawnGroupA(int frame) {
		++this.groupATimer;
		if (this.groupATimer == 20) {
			for(int i = 0; i < this.waveA.length; ++i) {
				if (!this.waveA[i].visible) {
					this.waveA[0].hp = this.spawnHealth;
					this.waveA[0].setPosition(13, -30);
					this.waveA[0].visible = true;
					this.waveA[1].hp = this.spawnHealth;
					this.waveA[1].setPosition(53, -30);
					this.waveA[1].visible = true;
					this.waveA[2].hp = this.spawnHealth;
					this.waveA[2].setPosition(93, -30);
					this.waveA[2].visible = true;
					this.waveA[3].hp = this.spawnHealth;
					this.waveA[3].setPosition(133, -30);
					this.waveA[3].visible = true;
					this.waveA[4].hp = this.spawnHealth;
					this.waveA[4].setPosition(173, -30);
					this.waveA[4].visible = true;
				}
			}
		}

	}

	/**
	 * Same row layout as spawnGroupA, on the 220th call.
	 */
	final void spawnGroupB(int frame) {
		++this.groupBTimer;
		if (this.groupBTimer == 220) {
			for(int i = 0; i < this.waveB.length; ++i) {
				if (!this.waveB[i].visible) {
					this.waveB[0].hp = this.spawnHealth;
					this.waveB[0].setPosition(13, -30);
					this.waveB[0].visible = true;
					this.waveB[1].hp = this.spawnHealth;
					this.waveB[1].setPosition(53, -30);
					this.waveB[1].visible = true;
					this.waveB[2].hp = this.spawnHealth;
					this.waveB[2].setPosition(93, -30);
					this.waveB[2].visible = true;
					this.waveB[3].hp = this.spawnHealth;
					this.waveB[3].setPosition(133, -30);
					this.waveB[3].visible = true;
					this.waveB[4].hp = this.spawnHealth;
					this.waveB[4].setPosition(173, -30);
					this.waveB[4].visible = true;
				}
			}
		}

	}

	/**
	 * Same row layout again, on the 350th call.
	 */
	final void spawnGroupC(int frame) {
		++this.groupCTimer;
		if (this.groupCTimer == 350) {
			for(int i = 0; i < this.waveC.length; ++i) {
				if (!this.waveC[i].visible) {
					this.waveC[0].hp = this.spawnHealth;
					this.waveC[0].setPosition(13, -30);
					this.waveC[0].visible = true;
					this.waveC[1].hp = this.spawnHealth;
					this.waveC[1].setPosition(53, -30);
					this.waveC[1].visible = true;
					this.waveC[2].hp = this.spawnHealth;
					this.waveC[2].setPosition(93, -30);
					this.waveC[2].visible = true;
					this.waveC[3].hp = this.spawnHealth;
					this.waveC[3].setPosition(133, -30);
					this.waveC[3].visible = true;
					this.waveC[4].hp = this.spawnHealth;
					this.waveC[4].setPosition(173, -30);
					this.waveC[4].visible = true;
				}
			}
		}

	}

	/**
	 * On the 60th call the body is placed at (65, -140), above the screen, and both arms are
	 * shown; render takes their positions from the body.
	 */
	public final void spawnBoss(int frame) {
		++this.bossTimer;
		if (this.bossTimer == 60) {
			if (!this.boss.visible) {
				this.boss.visible = true;
				this.boss.setPosition(65, -140);
			}

			if (!this.bossArms[0].visible) {
				this.bossArms[0].visible = true;
			}

			if (!this.bossArms[1].visible) {
				this.bossArms[1].visible = true;
			}
		}

	}

	/**
	 * Only runs while game.bossFight is set. The boss drops 1 px per frame until y reaches 30; once
	 * dead it sinks 2 px per frame.
	 */
	public final void moveBoss() {
		if (this.game.bossFight && this.boss.visible) {
			// A dead boss above y 30 gets both moves, 3 px a frame; killed at y 20, it is at y 23
			// one frame later.
			if (this.boss.y < 30) {
				this.boss.move(0, 1);
			}

			if (this.boss.hp <= 0) {
				this.boss.move(0, 2);
			}
		}

	}

	/**
	 * Each wave member that is visible and whose inRange test with 400, 400 against the player
	 * passes gets hitPlayer with 10; inRange runs first, for hidden members too.
	 */
	public final void fireEnemyShots() {
		for(int i = 0; i < this.waveA.length; ++i) {
			if (this.waveA[i].inRange(400, 400, this.game.player) && this.waveA[i].visible) {
				this.waveA[i].hitPlayer(this.game.player, 10);
			}
		}

		for(int i = 0; i < this.waveB.length; ++i) {
			if (this.waveB[i].inRange(400, 400, this.game.player) && this.waveB[i].visible) {
				this.waveB[i].hitPlayer(this.game.player, 10);
			}
		}

		for(int i = 0; i < this.waveC.length; ++i) {
			if (this.waveC[i].inRange(400, 400, this.game.player) && this.waveC[i].visible) {
				this.waveC[i].hitPlayer(this.game.player, 10);
			}
		}

	}

	/**
	 * type is the chosen plane and is passed through unchanged. Values other than
	 * 0 to 2 do nothing.
	 */
	public final void checkBulletsHitPlayer(int type) {
		int i;
		// The three branches make the same calls and differ only in the type value they pass on.
		if (type == 0) {
			for(i = 0; i < this.waveA.length; ++i) {
				applyStage(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				applyStage(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				applyStage(type, this.waveC[i]);
			}
		} else if (type == 1) {
			for(i = 0; i < this.waveA.length; ++i) {
				applyStage(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				applyStage(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				applyStage(type, this.waveC[i]);
			}
		} else if (type == 2) {
			for(i = 0; i < this.waveA.length; ++i) {
				applyStage(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				applyStage(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				applyStage(type, this.waveC[i]);
			}
		}

	}

	public final void checkEffectsHitPlayer() {
		// Effects are tested against the player only while the boss is alive; once it dies they
		// stop.
		if (this.boss.hp > 0) {
			int i;
			for(i = 0; i < this.smokeFx.length; ++i) {
				this.smokeFx[i].trackPlayer(this.game.player);
			}

			for(i = 0; i < this.flameFx.length; ++i) {
				this.flameFx[i].trackPlayer(this.game.player);
			}

			for(i = 0; i < this.beamFx.length; ++i) {
				this.beamFx[i].trackPlayer(this.game.player);
			}

			for(i = 0; i < this.ringFx.length; ++i) {
				this.ringFx[i].trackPlayer(this.game.player);
			}
		}

	}

	final void checkShotHits(int type) {
		int i;
		if (type == 0) {
			for(i = 0; i < this.waveA.length; ++i) {
				bindStage(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				bindStage(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				bindStage(type, this.waveC[i]);
			}

			// Until bossDefeated the arms are checked with indexes 2 and 3; afterwards only the
			// body, with index 0.
			if (this.bossDefeated) {
				bindStageAt(type, this.boss, 0);
			} else {
				bindStageAt(type, this.bossArms[0], 2);
				bindStageAt(type, this.bossArms[1], 3);
			}
		} else if (type == 1) {
			for(i = 0; i < this.waveA.length; ++i) {
				bindStage(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				bindStage(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				bindStage(type, this.waveC[i]);
			}

			if (this.bossDefeated) {
				bindStageAt(type, this.boss, 0);
			} else {
				bindStageAt(type, this.bossArms[0], 2);
				bindStageAt(type, this.bossArms[1], 3);
			}
		} else if (type == 2) {
			for(i = 0; i < this.waveA.length; ++i) {
				bindStage(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				bindStage(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				bindStage(type, this.waveC[i]);
			}

			if (this.bossDefeated) {
				bindStageAt(type, this.boss, 0);
			} else {
				bindStageAt(type, this.bossArms[0], 2);
				bindStageAt(type, this.bossArms[1], 3);
			}
		}

	}

	/**
	 * Checks the plane's bomb against the waves, their bullets and the boss parts; effects that meet
	 * it are spent. Plane 0's bomb is pickupsA, plane 1's is game.boss, and plane 2's is
	 * hazardSprites.
	 */
	final void checkSpecialHits(int type) {
		int i;
		int j;
		if (type == 0) {
			for(i = 0; i < this.waveA.length; ++i) {
				checkShotHit(type, this.waveA[i]);
				checkSideShotHit(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				checkShotHit(type, this.waveB[i]);
				checkSideShotHit(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				checkShotHit(type, this.waveC[i]);
				checkSideShotHit(type, this.waveC[i]);
			}

			if (this.bossDefeated) {
				checkShotHit(type, this.boss);
			} else {
				checkShotHit(type, this.bossArms[0]);
				checkShotHit(type, this.bossArms[1]);
			}

			// Effects are tested here even after the boss dies, unlike checkEffectsHitPlayer; each
			// effect in each group meets every entry in pickupsA.
			for(i = 0; i < this.smokeFx.length; ++i) {
				for(j = 0; j < this.game.pickupsA.length; ++j) {
					this.smokeFx[i].trackTarget(this.game.pickupsA[j]);
				}
			}

			for(i = 0; i < this.flameFx.length; ++i) {
				for(j = 0; j < this.game.pickupsA.length; ++j) {
					this.flameFx[i].trackTarget(this.game.pickupsA[j]);
				}
			}

			for(i = 0; i < this.beamFx.length; ++i) {
				for(j = 0; j < this.game.pickupsA.length; ++j) {
					this.beamFx[i].trackTarget(this.game.pickupsA[j]);
				}
			}

			for(i = 0; i < this.ringFx.length; ++i) {
				for(j = 0; j < this.game.pickupsA.length; ++j) {
					this.ringFx[i].trackTarget(this.game.pickupsA[j]);
				}
			}
		} else if (type == 1) {
			for(i = 0; i < this.waveA.length; ++i) {
				checkShotHit(type, this.waveA[i]);
				checkSideShotHit(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				checkShotHit(type, this.waveB[i]);
				checkSideShotHit(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				checkShotHit(type, this.waveC[i]);
				checkSideShotHit(type, this.waveC[i]);
			}

			if (this.bossDefeated) {
				checkShotHit(type, this.boss);
			} else {
				checkShotHit(type, this.bossArms[0]);
				checkShotHit(type, this.bossArms[1]);
			}

			for(i = 0; i < this.smokeFx.length; ++i) {
				this.smokeFx[i].trackTarget(this.game.boss);
			}

			for(i = 0; i < this.flameFx.length; ++i) {
				this.flameFx[i].trackTarget(this.game.boss);
			}

			for(i = 0; i < this.beamFx.length; ++i) {
				this.beamFx[i].trackTarget(this.game.boss);
			}

			for(i = 0; i < this.ringFx.length; ++i) {
				this.ringFx[i].trackTarget(this.game.boss);
			}
		} else if (type == 2) {
			for(i = 0; i < this.waveA.length; ++i) {
				checkShotHit(type, this.waveA[i]);
				checkSideShotHit(type, this.waveA[i]);
			}

			for(i = 0; i < this.waveB.length; ++i) {
				checkShotHit(type, this.waveB[i]);
				checkSideShotHit(type, this.waveB[i]);
			}

			for(i = 0; i < this.waveC.length; ++i) {
				checkShotHit(type, this.waveC[i]);
				checkSideShotHit(type, this.waveC[i]);
			}

			if (this.bossDefeated) {
				checkShotHit(type, this.boss);
			} else {
				checkShotHit(type, this.bossArms[0]);
				checkShotHit(type, this.bossArms[1]);
			}

			for(i = 0; i < this.smokeFx.length; ++i) {
				for(j = 0; j < this.game.hazardSprites.length; ++j) {
					this.smokeFx[i].trackTarget(this.game.hazardSprites[j]);
				}
			}

			for(i = 0; i < this.flameFx.length; ++i) {
				for(j = 0; j < this.game.hazardSprites.length; ++j) {
					this.flameFx[i].trackTarget(this.game.hazardSprites[j]);
				}
			}

			for(i = 0; i < this.beamFx.length; ++i) {
				for(j = 0; j < this.game.hazardSprites.length; ++j) {
					this.beamFx[i].trackTarget(this.game.hazardSprites[j]);
				}
			}

			for(i = 0; i < this.ringFx.length; ++i) {
				for(j = 0; j < this.game.hazardSprites.length; ++j) {
					this.ringFx[i].trackTarget(this.game.hazardSprites[j]);
				}
			}
		}

	}

	/**
	 * Arms only until bossDefeated, then the body alone.
	 */
	public final void checkPlayerCollisions() {
		int i;
		for(i = 0; i < this.waveA.length; ++i) {
			collideWithPlayer(this.waveA[i]);
		}

		for(i = 0; i < this.waveB.length; ++i) {
			collideWithPlayer(this.waveB[i]);
		}

		for(i = 0; i < this.waveC.length; ++i) {
			collideWithPlayer(this.waveC[i]);
		}

		if (this.bossDefeated) {
			collideWithPlayer(this.boss);
		} else {
			collideWithPlayer(this.bossArms[0]);
			collideWithPlayer(this.bossArms[1]);
		}

	}

	/**
	 * Wave bullets are checked through checkAssistContact, and each effect of the four groups
	 * against every entry in game.assSprites1; there is no boss-alive test here.
	 */
	public final void clearBulletsBySupport() {
		int i;
		for(i = 0; i < this.waveA.length; ++i) {
			checkAssistContact(this.waveA[i]);
		}

		for(i = 0; i < this.waveB.length; ++i) {
			checkAssistContact(this.waveB[i]);
		}

		for(i = 0; i < this.waveC.length; ++i) {
			checkAssistContact(this.waveC[i]);
		}

		for(i = 0; i < this.smokeFx.length; ++i) {
			for(int j = 0; j < this.game.assSprites1.length; ++j) {
				this.smokeFx[i].trackTarget(this.game.assSprites1[j]);
			}
		}

		for(i = 0; i < this.flameFx.length; ++i) {
			for(int j = 0; j < this.game.assSprites1.length; ++j) {
				this.flameFx[i].trackTarget(this.game.assSprites1[j]);
			}
		}

		for(i = 0; i < this.beamFx.length; ++i) {
			for(int j = 0; j < this.game.assSprites1.length; ++j) {
				this.beamFx[i].trackTarget(this.game.assSprites1[j]);
			}
		}

		for(i = 0; i < this.ringFx.length; ++i) {
			for(int j = 0; j < this.game.assSprites1.length; ++j) {
				this.ringFx[i].trackTarget(this.game.assSprites1[j]);
			}
		}

	}

	/**
	 * Same target choice as checkPlayerCollisions: the arms, then the body once bossDefeated is
	 * set.
	 */
	public final void checkSupportHits() {
		int i;
		for(i = 0; i < this.waveA.length; ++i) {
			clearEnemy(this.waveA[i]);
		}

		for(i = 0; i < this.waveB.length; ++i) {
			clearEnemy(this.waveB[i]);
		}

		for(i = 0; i < this.waveC.length; ++i) {
			clearEnemy(this.waveC[i]);
		}

		if (this.bossDefeated) {
			clearEnemy(this.boss);
		} else {
			clearEnemy(this.bossArms[0]);
			clearEnemy(this.bossArms[1]);
		}

	}

	/**
	 * Draws through drawEnemy for every wave member and both arms; the body is never passed here.
	 */
	public final void drawExplosions(Graphics graphics) {
		int i;
		for(i = 0; i < this.waveA.length; ++i) {
			drawEnemy(graphics, this.waveA[i]);
		}

		for(i = 0; i < this.waveB.length; ++i) {
			drawEnemy(graphics, this.waveB[i]);
		}

		for(i = 0; i < this.waveC.length; ++i) {
			drawEnemy(graphics, this.waveC[i]);
		}

		drawEnemy(graphics, this.bossArms[0]);
		drawEnemy(graphics, this.bossArms[1]);
	}

	/**
	 * The visible test makes each kill count once, since the member is hidden right away.
	 */
	public final void checkKills() {
		int i;
		for(i = 0; i < this.waveA.length; ++i) {
			if (this.waveA[i].hp <= 0 && this.waveA[i].visible) {
				this.waveA[i].visible = false;
				// Members attach to the bomb sprite with their own index, so game.bombSprites
				// needs at least five entries; a wave-A or wave-B kill subtracts one from
				// game.scrollY and adds 100 to game.offsetY and game.totalScore.
				this.waveA[i].attachTo(this.game.bombSprites[i]);
				this.game.fireBullet(this.waveA[i]);
				this.game.scrollY -= 1;
				this.game.offsetY += 100;
				this.game.totalScore += 100;
			}
		}

		for(i = 0; i < this.waveB.length; ++i) {
			if (this.waveB[i].hp <= 0 && this.waveB[i].visible) {
				this.waveB[i].visible = false;
				this.waveB[i].attachTo(this.game.bombSprites[i]);
				this.game.fireBullet(this.waveB[i]);
				this.game.scrollY -= 1;
				this.game.offsetY += 100;
				this.game.totalScore += 100;
			}
		}

		for(i = 0; i < this.waveC.length; ++i) {
			if (this.waveC[i].hp <= 0 && this.waveC[i].visible) {
				this.waveC[i].visible = false;
				this.waveC[i].attachTo(this.game.bombSprites[i]);
				// Wave C calls spawnEnemy where the other waves call fireBullet.
				this.game.spawnEnemy(this.waveC[i]);
				// A last-wave kill meets the kill quota (scrollY) at once, as its leaving does, and
				// starts the boss fight; the other two waves count one each.
				this.game.scrollY = -1;
				this.game.offsetY += 100;
				this.game.totalScore += 100;
			}
		}

		if (this.bossArms[0].hp <= 0 && this.bossArms[0].visible) {
			this.bossArms[0].visible = false;
			// Both arms attach to bombSprites[1].
			this.bossArms[0].attachTo(this.game.bombSprites[1]);
			this.cannons[0].visible = true;
		}

		if (this.bossArms[1].hp <= 0 && this.bossArms[1].visible) {
			this.bossArms[1].visible = false;
			this.bossArms[1].attachTo(this.game.bombSprites[1]);
			this.cannons[1].visible = true;
		}

		// Checked on every call; both arms at hp 0 or below set the flag for good.
		if (this.bossArms[0].hp <= 0 && this.bossArms[1].hp <= 0) {
			this.bossDefeated = true;
		}

	}

	/**
	 * Stops, then closes the player; load creates a new MusicPlayer, so this object is not reused
	 * afterwards.
	 */
	public final void stopMusic() {
		this.music.stop();
		this.music.close();
	}
}
