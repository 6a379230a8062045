/*
 * Runs one boss stage of a vertical shooter: it loads images and music, scrolls a layered
 * background, releases three waves of five enemies, then brings in a boss with two guns, orbiting
 * attack effects and a death cutscene that pays out score and ends the stage. Almost all shared
 * state sits in the GameScreen held in game, including the player, the active, bossFight and phase
 * flags, the score and the mode-specific sprite arrays, and this class both reads and writes it.
 * The constructor and then loadAssets must run before anything else. After that, render draws a
 * frame and also advances the attack and cutscene timers, while the spawn, move, fire and check
 * methods are per-frame hooks called from outside. checkDeaths sets bossDefeated once both guns
 * reach zero hp, and from then on every hit test aims at the boss body instead of the guns.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends SpriteManager, whose static helpers are handed each enemy, and in most cases a mode
 * index n, so they can do the per-sprite work.
 */
public final class BossStage2 extends SpriteManager
{
	/**
	 * This is the shared GameScreen. The player, score, phase and the flags this stage toggles all
	 * live there.
	 */
	private GameScreen game;
	//tap hop nhan vat dich huong
	private Sprite[] bulletTemplates;
	//khoi tao random
	private Random random;
	//hinh nen
	private Image backImage;
	//hinh may mua
	private Image cloudImage1;
	private Image cloudImage2;
	//hinh con tau
	private Image shipImage;
	//hinh chay man hinh
	private Image playerIcon;
	//hinh boss
	private Image bossImage;
	private Image bossGunImage;
	private Image enemyImage;
	//hieu ung khoi
	private Image smokeImage;
	//nguon hieu ung
	private Image bossSheet;
	//khoi tao boss
	private Enemy boss;
	/**
	 * The boss has two guns. render places them relative to the boss every frame, and their hp
	 * decides when bossDefeated turns true.
	 */
	private Enemy[] bossGuns;
	//khoi tao quai di chuyen
	private Enemy[] enemiesA;
	private Enemy[] enemiesB;
	/**
	 * Whenever a group C enemy dies or leaves the screen, game.scrollY is set to -1.
	 */
	private Enemy[] enemiesC;
	//khoi tạo hieu ứng viên đan
	private Sprite2[] missiles;
	/**
	 * Index 0 and index 1 belong to gun 0 and gun 1. These stay hidden until checkDeaths shows
	 * them at the moment a gun is destroyed.
	 */
	private Sprite2[] smokePuffs;
	/**
	 * Each spark is paired by index with the smoke puff and gun of the same number.
	 */
	private Sprite2[] sparks;
	//nhạc
	public MusicPlayer bgm;
	//vòng tròn tấn công
	private Effect[] ringsLeft;
	/**
	 * Activated when attackTimer reaches 250. shotRing is activated at 350.
	 */
	private Effect[] ringsRight;
	private Effect[] shotRing;
	//mau cua quai khi xuat hien
	private int spawnDelay;
	//toa do cac nen
	private int backY;
	/**
	 * The two clouds and the ship wrap back to y = -208 once they pass the bottom of the screen.
	 * The back layer wraps to -Screen.height instead.
	 */
	private int cloudY1;
	private int cloudY2;
	private int shipY;
	/**
	 * Each spawn timer counts calls to its spawn method. Nothing here resets them, so each group
	 * is released only on the single call where its timer equals its threshold: 20, 150 or 350.
	 */
	private int spawnTimerA;
	private int spawnTimerB;
	private int spawnTimerC;
	/**
	 * The boss appears on the 60th call to spawnBoss.
	 */
	private int bossTimer;
	/**
	 * Cycles from 0 to 180 and drives the boss's side-to-side sweep in moveBoss.
	 */
	private int bossMoveTimer;
	//đếm thời gian tấn công
	private int attackTimer;
	/**
	 * Turns true once both guns have hp at or below 0, and nothing in this class clears it again.
	 */
	private boolean bossDefeated;
	/**
	 * Counts passes through the boss-death block. At 10 it adds 1000 score, past 40 the player
	 * flies upward, and at 120 the stage ends and the counter returns to 0.
	 */
	private int cutsceneTick;
	/**
	 * The number of one-pixel upward steps the player takes on each cutscene pass, capped at 20.
	 */
	private int waveCount;
	/**
	 * Counts frames spent in the boss-fight branch while boss hp is at or below 0. It is only ever
	 * incremented.
	 */
	private int roundCount;
	/**
	 * Decremented during the cutscene with a floor of 40, and set back to 100 when the stage ends.
	 */
	private int bulletCooldown;
	boolean stageActive;
	/**
	 * Counts passes through the death block, just as cutsceneTick does, but it is never reset, so
	 * bonusFlag can be true on one pass only.
	 */
	private int deathCount;
	/**
	 * True only when roundCount is exactly 2 after the boss-death update. The dialogue setup reads
	 * it on the following pass.
	 */
	private boolean retryFlag;
	boolean bonusFlag;
	
	/**
	 * Only fixes the starting timers and scroll offsets. cloudY2 keeps its default of 0. No arrays
	 * or images are created here, so loadAssets has to be called before render or any update.
	 */
	public BossStage2(Sprite[] bulletTemplates, GameScreen screen) {
		this.spawnDelay = 150;
		this.backY = 0;
		this.cloudY1 = -208;
		this.shipY = -208;
		this.bulletCooldown = 100;
		this.stageActive = true;
		this.bulletTemplates = bulletTemplates;
		this.game = screen;
		this.random = new Random();
	}
	
	/**
	 * This must run before render or any update, because every array used there is created here.
	 * bulletTemplates needs at least three entries.
	 */
	final void loadAssets() {
		this.backImage = Screen.loadImage("/map/back1.png");
		this.cloudImage1 = Screen.loadImage("/map/yun1.png");
		this.cloudImage2 = Screen.loadImage("/map/yun2.png");
		this.shipImage = Screen.loadImage("/map/chuan.png");
		this.playerIcon = Screen.loadImage("/map/playershow.png");
		this.bossImage = Screen.loadImage("/boss1/boss3.png");
		this.bossGunImage = Screen.loadImage("/boss1/boss2.png");
		this.bossSheet = Screen.loadImage("/boss1/imgBossall.png");
		this.smokeImage = Screen.loadImage("/enemy/smoke.png");
		this.enemyImage = Screen.loadImage("/enemy/enemy1.png");

		//quai bay
		this.enemiesA = new Enemy[5];
		// The three enemy groups are built the same way and differ only in which bulletTemplates
		// entry they pass to setPath: 0, 1 or 2.
		for (int i = 0; i < this.enemiesA.length; ++i) {
			this.enemiesA[i] = new Enemy(this.enemyImage, 25, 25);
			enemiesA[i].setPath(2, bulletTemplates[0], 2);
			this.enemiesA[i].visible = false;
		}
		//quai bay
		this.enemiesB = new Enemy[5];
		for (int i = 0; i < this.enemiesB.length; ++i) {
			this.enemiesB[i] = new Enemy(this.enemyImage, 25, 25);
			enemiesB[i].setPath(2, bulletTemplates[1], 2);
			this.enemiesB[i].visible = false;
		}
		//quai bay
		this.enemiesC = new Enemy[5];
		for (int i = 0; i < this.enemiesC.length; ++i) {
			this.enemiesC[i] = new Enemy(this.enemyImage, 25, 25);
			this.enemiesC[i].visible = false;
			enemiesC[i].setPath(2, bulletTemplates[2], 2);
		}
		//hinh boss
		this.boss = new Enemy(this.bossImage, 124, 93);
		// The boss's 4 bullets copy template 1, as group B's do, but show frame 3.
		this.boss.setPath(4, bulletTemplates[1], 3);
		// The boss gets 16000 hp. Its box covers the full 124-pixel width but only the top 60 of
		// its 93-pixel height.
		this.boss.hp = 16000;
		this.boss.visible = false;
		this.boss.boxX = 0;
		this.boss.boxY = 0;
		this.boss.boxW = 124;
		this.boss.boxH = 60;
		//sung boss
		this.bossGuns = new Enemy[2];
		for (int i = 0; i < this.bossGuns.length; ++i) {
			this.bossGuns[i] = new Enemy(this.bossGunImage, 36, 42);
			this.bossGuns[i].visible = false;
			// Each gun has 4000 hp. Both guns must reach 0 before bossDefeated lets shots reach
			// the boss body.
			this.bossGuns[i].hp = 4000;
		}
		//hieu ung vien dan
		this.missiles = new Sprite2[3];
		for (int i = 0; i < this.missiles.length; ++i) {
			// These debris sprites use an image owned by game. They are shown only during the
			// death cutscene, at random offsets around the boss.
			this.missiles[i] = new Sprite2(this.game.debrisImage, 52, 67);
			this.missiles[i].visible = false;
		}
		//hieu ung khoi
		this.smokePuffs = new Sprite2[2];
		for (int i = 0; i < this.smokePuffs.length; ++i) {
			this.smokePuffs[i] = new Sprite2(this.smokeImage, 26, 64);
			this.smokePuffs[i].visible = false;
		}
		//hieu ung khi sung bi pha
		this.sparks = new Sprite2[2];
		for (int i = 0; i < this.sparks.length; ++i) {
			this.sparks[i] = new Sprite2(this.bossSheet, 35, 34);
			this.sparks[i].visible = false;
		}
		//vong tròn tấn công trái
		this.ringsLeft = new Effect[3];
		for (int i = 0; i < this.ringsLeft.length; ++i) {
			// All nine attack effects take their images from game rather than loading their own.
			this.ringsLeft[i] = new Effect(this.game.bullet2Image, 80);
		}
		//vòng tròn tấn công phải
		this.ringsRight = new Effect[3];
		for (int i = 0; i < this.ringsRight.length; ++i) {
			this.ringsRight[i] = new Effect(this.game.bullet2Image, 80);
		}
		//viên đạn tự bắn
		this.shotRing = new Effect[3];
		for (int i = 0; i < this.shotRing.length; ++i) {
			this.shotRing[i] = new Effect(this.game.bullet4Image, 30);
		}
		
		//music
		bgm = new MusicPlayer();
		bgm.load("/music/Boss_music.mid");
		bgm.play(-1);
	}
	
	//ve va cuon nen
	private void drawBackground(final Graphics graphics, final int n) {
		graphics.setColor(17, 16, 32);
		graphics.fillRect(0, 0, Screen.width, Screen.height);
		if (this.backImage != null) {
			graphics.drawImage(this.backImage, 10, this.backY, 20);
		}
		if (shipImage != null) {
			graphics.drawImage(shipImage, 40, shipY, 20);
		}
		if (this.cloudImage1 != null) {
			graphics.drawImage(this.cloudImage1, 0, this.cloudY1, 20);
		}
		if (this.cloudImage2 != null) {
			graphics.drawImage(this.cloudImage2, Screen.width - this.cloudImage2.getWidth(), this.cloudY2, 20);
		}
		if (this.playerIcon != null) {
			// The icon sheet holds 15-pixel columns picked by planeIndex: index 0 uses x 0, index
			// 1 uses x 15, and index 2 uses x 30. Any other index draws no icon.
			if (GameMIDlet.instance.gameView.planeIndex == 0) {
				graphics.drawRegion(this.playerIcon, 0, 0, 15, 15, 0, this.game.player.x + 35, this.game.player.y + 15, 20);
			} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
				graphics.drawRegion(this.playerIcon, 15, 0, 15, 15, 0, this.game.player.x + 35, this.game.player.y + 15, 20);
			} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
				graphics.drawRegion(this.playerIcon, 30, 0, 15, 15, 0, this.game.player.x + 35, this.game.player.y + 15, 20);
			}
		}
		this.backY += n;
		this.shipY += n;
		this.cloudY1 += 2;
		this.cloudY2 += 2;
		// Because this is an else-if chain, at most one layer wraps per call. A layer that is
		// still past the bottom keeps meeting its >= test and wraps on a later call. With a screen
		// height of 320, the back layer jumps from 320 to -320 and is drawn again at once in its
		// new spot.
		if (this.backY >= Screen.height) {
			this.backY = -Screen.height;
			graphics.drawImage(this.backImage, 10, this.backY, 20);
		}
		else if (this.cloudY1 >= Screen.height) {
			this.cloudY1 = -208;
			graphics.drawImage(this.cloudImage1, 0, this.cloudY1, 20);
		}
		else if (this.cloudY2 >= Screen.height) {
			this.cloudY2 = -208;
			graphics.drawImage(this.cloudImage2, Screen.width - this.cloudImage2.getWidth(), this.cloudY2, 20);
		}
		else if (this.shipY >= Screen.height) {
			this.shipY = -208;
			graphics.drawImage(this.shipImage, 40, this.shipY, 20);
		}
	}
	
	//ve giao dien boss
	final void render(final Graphics graphics) {
		if (this.game.active) {
			//doi tuong đến từ phia trước
			this.drawBackground(graphics, this.game.counter);
			//quái di chuyển
			for (int i = 0; this.enemiesA != null && i < this.enemiesA.length; ++i) {
				if (this.enemiesA[i] != null && this.enemiesA[i].visible) {
					// The frame is forced to 2 before each draw, so every visible wave enemy shows
					// the same frame.
					this.enemiesA[i].frame = 2;
					this.enemiesA[i].draw(graphics);
				}
			}
			//quái di chuyển
			for (int i = 0; this.enemiesB != null && i < this.enemiesB.length; ++i) {
				if (this.enemiesB[i] != null && this.enemiesB[i].visible) {
					this.enemiesB[i].frame = 2;
					this.enemiesB[i].draw(graphics);
				}
			}
			//quái di chuyển
			for (int i = 0; this.enemiesC != null && i < this.enemiesC.length; ++i) {
				if (this.enemiesC[i] != null && this.enemiesC[i].visible) {
					this.enemiesC[i].frame = 2;
					this.enemiesC[i].draw(graphics);
				}
			}
			//boss
			if (this.boss != null) {
				this.boss.draw(graphics);
				// The frame is reset after drawing, so a frame set elsewhere between renders shows
				// for one draw only.
				this.boss.frame = 0;
			}
			//đoạn code tạo hiệu ứng đạn nổ và khói đen
			//sung thứ nhất tăng tọa độ X lên 32, Y lên 20
			if (this.bossGuns[0] != null && this.bossGuns[0].visible) {
				// The guns are repositioned from the boss position every frame, at x offsets of
				// +32 and +60 and a y offset of +20, so they follow the boss as it moves.
				this.bossGuns[0].setPosition(this.boss.x + 32, this.boss.y + 20);
				this.bossGuns[0].draw(graphics);
				this.bossGuns[0].frame = 0;
			}			
			//sung thứ hai
			if (this.bossGuns[1] != null && this.bossGuns[1].visible) {
				this.bossGuns[1].setPosition(this.boss.x + 60, this.boss.y + 20);
				this.bossGuns[1].draw(graphics);
				this.bossGuns[1].frame = 0;
			}
			// Wreck effects for a gun appear only after checkDeaths has shown its smoke. Sparks
			// stay on the gun's spot and the smoke sits above the boss.
			if (this.bossGuns[0].hp <= 0 && this.smokePuffs[0] != null && this.smokePuffs[0].visible && this.sparks[0] != null && this.sparks[0].visible) {
				this.sparks[0].draw(graphics);
				this.sparks[0].tick();
				this.sparks[0].setPosition(this.boss.x + 32, this.boss.y + 20);
				this.smokePuffs[0].draw(graphics);
				this.smokePuffs[0].setPosition(this.boss.x + 33, this.boss.y - 15);
				this.smokePuffs[0].tick();
			}
			//gun 2 die
			if (this.bossGuns[1].hp <= 0 && this.smokePuffs[1] != null && this.smokePuffs[1].visible) {
				this.sparks[1].draw(graphics);
				this.sparks[1].tick();
				this.sparks[1].setPosition(this.boss.x + 60, this.boss.y + 20);
				this.smokePuffs[1].draw(graphics);
				this.smokePuffs[1].setPosition(this.boss.x + 65, this.boss.y - 15);
				this.smokePuffs[1].tick();
			}
			// There is no visibility check here, so hidden enemies still have moveBullets,
			// drawBullets and advance called on them every frame.
			for (int j = 0; j < this.enemiesA.length; ++j) {
				this.enemiesA[j].moveBullets(4);
				this.enemiesA[j].drawBullets(graphics);
				this.enemiesA[j].advance();
			}
			for (int j = 0; j < this.enemiesB.length; ++j) {
				this.enemiesB[j].moveBullets(4);
				this.enemiesB[j].drawBullets(graphics);
				this.enemiesB[j].advance();
			}
			for (int j = 0; j < this.enemiesC.length; ++j) {
				this.enemiesC[j].moveBullets(4);
				this.enemiesC[j].drawBullets(graphics);
				this.enemiesC[j].advance();
			}
			//hieu ung tan cong
			if (this.game.bossFight && this.boss.visible) {
				// attackTimer advances only while the fight is on and the boss is visible. The
				// threshold checks below run regardless, so effects that have already started keep
				// updating while the timer is frozen.
				++this.attackTimer;
				this.boss.moveBullets(4);
				this.boss.drawBullets(graphics);
				this.boss.advance();
			}
			// The attack cycle runs like this: left rings start at 120, right rings at 250 and the
			// shot ring at 350. At 490 the timer drops back to 100, so every cycle after the first
			// lasts 390 ticks. The checks use exact equality, which relies on the timer rising by
			// exactly 1 each time.
			if (this.attackTimer == 120) {
				for (int k = 0; k < this.ringsLeft.length; ++k) {
					this.ringsLeft[k].activate();
				}
			}
			if (this.attackTimer > 120) {
				for (int l = 0; l < this.ringsLeft.length; ++l) {
					// Each ring is re-centred on the boss's middle every frame. The index gives
					// each ring its own first orbit value (0, 40 and 80), and the right rings pass
					// -15 and speed 3 where the left rings pass 15 and speed 2.
					this.ringsLeft[l].update(this.boss.x + this.boss.width / 2, this.boss.y + this.boss.height / 2);
					this.ringsLeft[l].setOrbit(l * 40, 15, 1);
					this.ringsLeft[l].setSpeed(2);
					this.ringsLeft[l].draw(graphics);
					this.ringsLeft[l].update();
				}
			}
			if (this.attackTimer == 250) {
				for (int n = 0; n < this.ringsRight.length; ++n) {
					this.ringsRight[n].activate();
				}
			}
			if (this.attackTimer > 250) {
				for (int n2 = 0; n2 < this.ringsRight.length; ++n2) {
					this.ringsRight[n2].update(this.boss.x + this.boss.width / 2, this.boss.y + this.boss.height / 2);
					this.ringsRight[n2].setOrbit(n2 * 40, -15, 1);
					this.ringsRight[n2].setSpeed(3);
					this.ringsRight[n2].draw(graphics);
					this.ringsRight[n2].update();
				}
			}
			if (this.attackTimer == 350) {
				for (int n3 = 0; n3 < this.shotRing.length; ++n3) {
					this.shotRing[n3].activate();
				}
			}
			if (this.attackTimer > 350) {
				for (int n4 = 0; n4 < this.shotRing.length; ++n4) {
					this.shotRing[n4].update(this.boss.x + this.boss.width / 2, this.boss.y + this.boss.height / 2);
					// The third value grows with the index, giving the three shots 0, 5 and 10.
					this.shotRing[n4].setLinear(0, 12, n4 * 5);
					this.shotRing[n4].setSpeed(2);
					this.shotRing[n4].draw(graphics);
					this.shotRing[n4].update();
				}
			}
			if (this.attackTimer == 490) {
				// Returning to 100 rather than 0 skips the 120-tick wind-up that only the first
				// cycle has.
				this.attackTimer = 100;
			}
			//khi boss chet
			if (this.game.bossFight) {
				// Each frame that boss hp is at or below 0 during the fight, this hides the mode's
				// own sprites: pickupsA for mode 0, game.boss for mode 1 and hazardSprites for
				// mode 2. It also adds to roundCount, zeroes attackTimer and clears
				// Player.bombActive.
				if (this.boss.hp <= 0) {
					if (GameMIDlet.instance.gameView.planeIndex == 0) {
						for (int n5 = 0; n5 < this.game.pickupsA.length; ++n5) {
							if (this.game.pickupsA[n5].visible) {
								this.game.pickupsA[n5].visible = false;
							}
						}
					}
					else if (GameMIDlet.instance.gameView.planeIndex == 1) {
						if (this.game.boss.visible) {
							this.game.boss.visible = false;
						}
					}
					else if (GameMIDlet.instance.gameView.planeIndex == 2) {
						for (int n5 = 0; n5 < this.game.hazardSprites.length; ++n5) {
							if (this.game.hazardSprites[n5].visible) {
								this.game.hazardSprites[n5].visible = false;
							}
						}
					}
					++this.roundCount;
					this.attackTimer = 0;
					Player.bombActive = false;
					// retryFlag was set on the previous frame. When this branch is entered on
					// consecutive frames, roundCount goes 1, 2, 3, and the dialogue setup runs on
					// the third, because the flag turns true only after the count reaches 2 and
					// turns false again at 3.
					if (this.retryFlag) {
						this.game.phase = 0;
						this.game.loadChat5();
						this.game.currentItem = new ChatBox();
						this.game.currentItem.text = GameScreen.chatTexts[this.game.level];
						this.game.currentItem.loadImages();
						this.game.currentItem.text = null;
						this.game.currentItem.visible = true;
					}
				}
				
				if (this.roundCount > 1 && this.roundCount < 3) {
					this.retryFlag = true;
				}
				else {
					this.retryFlag = false;
				}
				//nếu boss chết
				if (this.game.phase == 1 && this.boss.hp <= 0) {
					++this.cutsceneTick;
					++this.deathCount;
					this.game.firing = false;
					this.game.fireHeld = false;
					this.game.bossFight = false;
					for (int n5 = 0; n5 < this.missiles.length; ++n5) {
						this.missiles[n5].visible = true;
						// Java's % keeps the sign of nextInt(), so the remainders lie in -29..29
						// and -19..19 before MathUtil.abs is applied.
						this.missiles[n5].setPosition(this.boss.x + MathUtil.abs(this.random.nextInt() % 30), this.boss.y + MathUtil.abs(this.random.nextInt() % 20));
						this.missiles[n5].draw(graphics);
						this.missiles[n5].tick();
					}
					this.attackTimer = 0;
					this.boss.move(0, 2);
				}
				//cong diem thuong
				if (this.cutsceneTick == 10) {
					// Because this tests cutsceneTick for equality with 10, the 1000 bonus is
					// added on one pass only.
					game.totalScore += 1000;
				}
				if (this.deathCount == 20) {
					bonusFlag = true;
				}
				else {
					bonusFlag = false;
				}
				// From tick 41 onward, waveCount grows by 1 per pass up to 20. The player moves up
				// that many pixels per pass: 1 pixel at tick 41 and 20 pixels from tick 60 on.
				// bulletCooldown drops by the same amount, starting from 100. The total reaches 55
				// (value 45) at tick 50, and at tick 51 it hits the floor of 40.
				if (this.cutsceneTick > 40) {
					++this.waveCount;
					if (this.waveCount > 20) {
						this.waveCount = 20;
					}
					for (int n5 = 0; n5 < this.waveCount; ++n5) {
						--this.bulletCooldown;
						if (this.bulletCooldown < 40) {
							this.bulletCooldown = 40;
						}
						this.game.player.draw(graphics);
						this.game.player.setPosition(this.game.player.x, this.game.player.y - 1);
					}
				}
				//vượt stage
				if (this.cutsceneTick == 120) {
					// Clearing game.active sends the next render into the intro branch below.
					// Phase 2 marks the stage as finished for the rest of the game.
					Screen.levelCleared[0] = true;
					this.bulletCooldown = 100;
					this.waveCount = 0;
					this.stageActive = false;
					this.game.active = false;
					this.cutsceneTick = 0;
					this.game.phase = 2;
					// The stage bonus is lives×100. The mode bonus is (powerLevel+1)×100, so a
					// power level of 2 adds 300. Both are added to totalScore.
					this.game.scrollY2 = this.game.player.lives * 100;
					// The two bonus amounts stay in scrollY2 and cursorX after being added. For
					// example, 3 lives gives 300. Coins rise by 20 on every clear.
					this.game.totalScore += this.game.scrollY2;
					GameEvents.coins += 20;
					if (GameMIDlet.instance.gameView.planeIndex == 0) {
						this.game.cursorX = (this.game.player.powerLevel0 + 1) * 100;
						this.game.totalScore += this.game.cursorX;
					}
					else if (GameMIDlet.instance.gameView.planeIndex == 1) {
						this.game.cursorX = (this.game.player.powerLevel1 + 1) * 100;
						this.game.totalScore += this.game.cursorX;
					}
					else if (GameMIDlet.instance.gameView.planeIndex == 2) {
						this.game.cursorX = (this.game.player.powerLevel2 + 1) * 100;
						this.game.totalScore += this.game.cursorX;
					}
				}
			}
			//nguồn hiệu ứng va đập nhau
			if (Player.bombActive) {
				game.drawLayers(graphics, GameMIDlet.instance.gameView.planeIndex);
			}
			// In phase 1 the mode's own overlay is drawn. Only the first equipped support slot,
			// checked in order 0, 1, 2, gets its effect drawn.
			if (this.game.phase == 1) {
				if (GameMIDlet.instance.gameView.planeIndex == 0) {
					this.game.drawDustEffects(graphics);
				}
				else if (GameMIDlet.instance.gameView.planeIndex == 1) {
					this.game.drawFront(graphics);
				}
				else if (GameMIDlet.instance.gameView.planeIndex == 2) {
					this.game.drawPopups(graphics);
				}
				if (Screen.supportEquipped[0]) {
					this.game.drawHitEffects(graphics);
				}
				else if (Screen.supportEquipped[1]) {
					this.game.drawTrailEffects(graphics);
				}
				else if (Screen.supportEquipped[2]) {
					this.game.drawBurstEffects(graphics);
				}
			}
			//nhan vat
			this.game.player.draw(graphics);
			//tao tao tac khi vượt stage
			if (this.game.activeSprite != null) {
				// Any sprite game has set here is made visible and animated every frame until game
				// clears it.
				this.game.activeSprite.draw(graphics);
				this.game.activeSprite.visible = true;
				this.game.activeSprite.tick();
			}
			//thanh nang luong
			this.game.animateHud(6);
			this.game.drawUpgradeScreen(graphics);

		}
		//nhan vat bay vao truoc khi bat dau
		else {
			// During the intro the background always scrolls at 4, while introFrames counts up to
			// the fly-in.
			this.drawBackground(graphics, 4);
			++this.game.introFrames;
			if (this.game.introFrames > 25) {
				// After 25 frames, cooldown drops by 1 each frame and the player climbs one pixel
				// per remaining count. If cooldown were 10 at frame 26, the player would climb 9 +
				// 8 + ... + 0 = 45 pixels over ten frames.
				--this.game.cooldown;
				for (int n5 = 0; n5 < this.game.cooldown; ++n5) {
					this.game.player.draw(graphics);
					this.game.player.move(0, -1);
				}
			}
			// The intro ends only when cooldown equals 0 exactly. This resets held arrows and the
			// intro counter, and enables firing, while bossFight is left off.
			if (this.game.cooldown == 0) {
				this.game.active = true;
				this.game.firing = true;
				for (int n5 = 0; n5 < this.game.arrowsHeld.length; ++n5) {
					this.game.arrowsHeld[n5] = 0;
				}
				this.game.introFrames = 0;
				this.game.fireHeld = false;
				this.game.bossFight = false;
			}
		}
	} 
	//di chuyen quai va tat khi ra khoi man hinh
	public final void moveEnemies() {
		//quai bay 
		for (int i = 0; i < enemiesA.length; i++) {
			if (enemiesA[i].visible) {
				enemiesA[i].move(0, 1);
			}
		}
		//tat enemiesA ra khoi man hinh
		for (int i = 0; i < enemiesA.length; i++) {
			if (enemiesA[i].visible && enemiesA[i].y > Screen.height) {
				enemiesA[i].visible = false;
			}
		}
		//quai bay 
		for (int i = 0; i < enemiesB.length; i++) {
			if (enemiesB[i].visible) {
				enemiesB[i].move(0, 1);
			}
		}
		//tat enemiesB ra khoi man hinh
		for (int i = 0; i < enemiesB.length; i++) {
			if (enemiesB[i].visible && enemiesB[i].y > Screen.height) {
				enemiesB[i].visible = false;
			}
		}
		//quai bay 
		for (int i = 0; i < enemiesC.length; i++) {
			if (enemiesC[i].visible) {
				enemiesC[i].move(0, 1);
			}
		}
		//tat enemiesC ra khoi man hinh
		for (int i = 0; i < enemiesC.length; i++) {
			if (enemiesC[i].visible && enemiesC[i].y > Screen.height) {
				enemiesC[i].visible = false;
				// When a group C enemy leaves the screen, scrollY is also cleared, matching
				// what happens when one dies.
				game.scrollY = -1;
			}
		}
	}
	//gọi spawn group A
	public final void spawnGroupA(int n) {
		// On exactly the 20th call, if any slot is hidden, all five enemies are reset and shown in
		// a row at x = 13, 53, 93, 133 and 173 (40 apart) with y = -30. The reset repeats for each
		// hidden slot and gives the same result each time. If all five are still visible, nothing
		// spawns.
		++spawnTimerA;
		if (spawnTimerA == 20) {
			for (int i = 0; i < enemiesA.length; i++) {
				if (!enemiesA[i].visible) {
					//mau khi xuat hien
					this.enemiesA[0].hp = spawnDelay;
					this.enemiesA[0].setPosition(13, -30);
					this.enemiesA[0].visible = true;
					this.enemiesA[1].hp = spawnDelay;
					this.enemiesA[1].setPosition(53, -30);
					this.enemiesA[1].visible = true;
					this.enemiesA[2].hp = spawnDelay;
					this.enemiesA[2].setPosition(93, -30);
					this.enemiesA[2].visible = true;
					this.enemiesA[3].hp = spawnDelay;
					this.enemiesA[3].setPosition(133, -30);
					this.enemiesA[3].visible = true;
					this.enemiesA[4].hp = spawnDelay;
					this.enemiesA[4].setPosition(173, -30);
					this.enemiesA[4].visible = true;
				}
			}
		}
	}
	
	//gọi spawn group B
	final void spawnGroupB(int n) {
		++spawnTimerB;
		// 450 / 3 is 150, so group B arrives on the 150th call.
		if (spawnTimerB == 450/3) {
			for (int i = 0; i < enemiesB.length; i++) {
				if (!enemiesB[i].visible) {
					//mau khi xuat hien
					this.enemiesB[0].hp = spawnDelay;
					this.enemiesB[0].setPosition(13, -30);
					this.enemiesB[0].visible = true;
					this.enemiesB[1].hp = spawnDelay;
					this.enemiesB[1].setPosition(53, -30);
					this.enemiesB[1].visible = true;
					this.enemiesB[2].hp = spawnDelay;
					this.enemiesB[2].setPosition(93, -30);
					this.enemiesB[2].visible = true;
					this.enemiesB[3].hp = spawnDelay;
					this.enemiesB[3].setPosition(133, -30);
					this.enemiesB[3].visible = true;
					this.enemiesB[4].hp = spawnDelay;
					this.enemiesB[4].setPosition(173, -30);
					this.enemiesB[4].visible = true;
				}
			}
		}
	}
	
	//gọi spawn group C
	final void spawnGroupC(int n) {
		++spawnTimerC;
		// 1050 / 3 is 350, so group C arrives on the 350th call.
		if (spawnTimerC == 1050/3) {
			for (int i = 0; i < enemiesC.length; i++) {
				if (!enemiesC[i].visible) {
					//mau khi xuat hien
					this.enemiesC[0].hp = spawnDelay;
					this.enemiesC[0].setPosition(13, -30);
					this.enemiesC[0].visible = true;
					this.enemiesC[1].hp = spawnDelay;
					this.enemiesC[1].setPosition(53, -30);
					this.enemiesC[1].visible = true;
					this.enemiesC[2].hp = spawnDelay;
					this.enemiesC[2].setPosition(93, -30);
					this.enemiesC[2].visible = true;
					this.enemiesC[3].hp = spawnDelay;
					this.enemiesC[3].setPosition(133, -30);
					this.enemiesC[3].visible = true;
					this.enemiesC[4].hp = spawnDelay;
					this.enemiesC[4].setPosition(173, -30);
					this.enemiesC[4].visible = true;
		
				}
			}
		}
	}
		
	//di chuyen boss
	final void moveBoss() {
		if (game.bossFight) {
			if (this.boss.visible) {
				if (this.boss.y < 30) {
					this.boss.move(0, 1);
				}
				if (this.boss.y >= 30) {
					++this.bossMoveTimer;
				}
			}
			if (this.bossMoveTimer > 10 && this.bossMoveTimer < 70) {
				if (this.boss.x < 180) {
					this.boss.move(1, 0);
				}
			}
			else if (this.bossMoveTimer > 80 && this.bossMoveTimer < 150 && this.boss.x > 0) {
				this.boss.move(-1, 0);
			}
		}
		if (this.bossMoveTimer == 180) {
			this.bossMoveTimer = 0;
		}
	}
	//boss bắn đạn
	public final void fireEnemyShots() {
		//check if boss fire
		if (this.boss.inRange(400, 400, this.game.player) && this.boss.visible && this.boss.hp > 0) {
			this.boss.attack(this.game.player, 10);
		}
		//cho enemies
		for (int i = 0; i < this.enemiesA.length; ++i) {
			if (this.enemiesA[i].inRange(400, 400, this.game.player) && this.enemiesA[i].visible) {
				this.enemiesA[i].attack(this.game.player, 10);
			}
		}
		//cho enemiesB quái bay
		for (int i = 0; i < this.enemiesB.length; ++i) {
			if (this.enemiesB[i].inRange(400, 400, this.game.player) && this.enemiesB[i].visible) {
				this.enemiesB[i].attack(this.game.player, 10);
			}
		}
		//cho enemiesC
		for (int i = 0; i < this.enemiesC.length; ++i) {
			if (this.enemiesC[i].inRange(250, 250, this.game.player) && this.enemiesC[i].visible) {
				this.enemiesC[i].attack(this.game.player, 10);
			}
		}
	}
	//cho boss spawn
	final void spawnBoss(int n) {
		++this.bossTimer;
		if (this.bossTimer == 60) {
			if (!this.boss.visible) {
				this.boss.visible = true;
				this.boss.setPosition(26, -123);
			}
			if (!this.bossGuns[0].visible) {
				this.bossGuns[0].visible = true;
				this.bossGuns[1].setPosition(this.boss.x + 60, this.boss.y + 20);
			}
			if (!this.bossGuns[1].visible) {
				this.bossGuns[1].visible = true;
				this.bossGuns[1].setPosition(this.boss.x + 60, this.boss.y + 20);
			}
		}
	}
	//cho hitbox 
	public final void checkBulletsHitPlayer(int n) {
		if (n == 0) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.updateSprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.updateSprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.updateSprite(n, this.enemiesC[l]);
			}
		}
		else if (n == 1) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.updateSprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.updateSprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.updateSprite(n, this.enemiesC[l]);
			}
		}
		else if (n == 2) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.updateSprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.updateSprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.updateSprite(n, this.enemiesC[l]);
			}
		}
	}
	
	//ket noi cac player
	final void checkShotHits(final int n) {
		if (n == 0) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.applySprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.applySprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.applySprite(n, this.enemiesC[l]);
			}
			if (this.bossDefeated) {
				SpriteManager.applySpriteHit(n, this.boss, 0);
			}
			else {
				SpriteManager.applySpriteHit(n, this.bossGuns[0], 1);
				SpriteManager.applySpriteHit(n, this.bossGuns[1], 1);
			}
		}
		else if (n == 1) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.applySprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.applySprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.applySprite(n, this.enemiesC[l]);
			}
			if (this.bossDefeated) {
				SpriteManager.applySpriteHit(n, this.boss, 0);
			}
			else {
				SpriteManager.applySpriteHit(n, this.bossGuns[0], 1);
				SpriteManager.applySpriteHit(n, this.bossGuns[1], 1);
			}
		}
		else if (n == 2) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.applySprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.applySprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.applySprite(n, this.enemiesC[l]);
			}
			if (this.bossDefeated) {
				SpriteManager.applySpriteHit(n, this.boss, 0);
			}
			else {
				SpriteManager.applySpriteHit(n, this.bossGuns[0], 1);
				SpriteManager.applySpriteHit(n, this.bossGuns[1], 1);
			}
		}
	}
	//update check hit and move huong
	final void checkSpecialHits(final int n) {
		int n2 = 0;
		if (n == 0) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.prepareSprite(n, this.enemiesA[i]);
				SpriteManager.finishSprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.prepareSprite(n, this.enemiesB[k]);
				SpriteManager.finishSprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.prepareSprite(n, this.enemiesC[l]);
				SpriteManager.finishSprite(n, this.enemiesC[l]);
			}
			if (this.bossDefeated) {
				SpriteManager.prepareSprite(n, this.boss);
			}
			else {
				SpriteManager.prepareSprite(n, this.bossGuns[0]);
				SpriteManager.prepareSprite(n, this.bossGuns[1]);
			}
			SpriteManager.finishSprite(n, this.boss);
			while (n2 < this.ringsLeft.length) {
				// In mode 0 the attack effects test against pickupsA. Mode 1 uses game.boss and
				// mode 2 uses hazardSprites, the same sprites hidden when the boss dies.
				for (int n3 = 0; n3 < this.game.pickupsA.length; ++n3) {
					this.ringsLeft[n2].checkHit(this.game.pickupsA[n3]);
				}
				++n2;
			}
			for (int n4 = 0; n4 < this.ringsRight.length; ++n4) {
				for (int n5 = 0; n5 < this.game.pickupsA.length; ++n5) {
					this.ringsRight[n4].checkHit(this.game.pickupsA[n5]);
				}
			}
			for (int n6 = 0; n6 < this.shotRing.length; ++n6) {
				for (int n7 = 0; n7 < this.game.pickupsA.length; ++n7) {
					this.shotRing[n6].checkHit(this.game.pickupsA[n7]);
				}
			}
		}
		else if (n == 1) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.prepareSprite(n, this.enemiesA[i]);
				SpriteManager.finishSprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.prepareSprite(n, this.enemiesB[k]);
				SpriteManager.finishSprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.prepareSprite(n, this.enemiesC[l]);
				SpriteManager.finishSprite(n, this.enemiesC[l]);
			}
			if (this.bossDefeated) {
				SpriteManager.prepareSprite(n, this.boss);
			}
			else {
				SpriteManager.prepareSprite(n, this.bossGuns[0]);
				SpriteManager.prepareSprite(n, this.bossGuns[1]);
			}
			SpriteManager.finishSprite(n, this.boss);
			for (int n8 = 0; n8 < this.ringsLeft.length; ++n8) {
				this.ringsLeft[n8].checkHit(this.game.boss);
			}
			for (int n9 = 0; n9 < this.ringsRight.length; ++n9) {
				this.ringsRight[n9].checkHit(this.game.boss);
			}
			for (int n10 = 0; n10 < this.shotRing.length; ++n10) {
				this.shotRing[n10].checkHit(this.game.boss);
			}
		}
		else if (n == 2) {
			for (int i = 0; i < this.enemiesA.length; ++i) {
				SpriteManager.prepareSprite(n, this.enemiesA[i]);
				SpriteManager.finishSprite(n, this.enemiesA[i]);
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.prepareSprite(n, this.enemiesB[k]);
				SpriteManager.finishSprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.prepareSprite(n, this.enemiesC[l]);
				SpriteManager.finishSprite(n, this.enemiesC[l]);
			}
			if (this.bossDefeated) {
				SpriteManager.prepareSprite(n, this.boss);
			}
			else {
				SpriteManager.prepareSprite(n, this.bossGuns[0]);
				SpriteManager.prepareSprite(n, this.bossGuns[1]);
			}
			SpriteManager.finishSprite(n, this.boss);
			while (n2 < this.ringsLeft.length) {
				for (int n3 = 0; n3 < this.game.hazardSprites.length; ++n3) {
					this.ringsLeft[n2].checkHit(this.game.hazardSprites[n3]);
				}
				++n2;
			}
			for (int n4 = 0; n4 < this.ringsRight.length; ++n4) {
				for (int n5 = 0; n5 < this.game.hazardSprites.length; ++n5) {
					this.ringsRight[n4].checkHit(this.game.hazardSprites[n5]);
				}
			}
			for (int n6 = 0; n6 < this.shotRing.length; ++n6) {
				for (int n7 = 0; n7 < this.game.hazardSprites.length; ++n7) {
					this.shotRing[n6].checkHit(this.game.hazardSprites[n7]);
				}
			}
		}
	}
	//cho reset 
	public final void checkPlayerCollisions() {
		for (int i = 0; i < this.enemiesA.length; ++i) {
			SpriteManager.collideWithPlayer(this.enemiesA[i]);
		}
		for (int k = 0; k < this.enemiesB.length; ++k) {
			SpriteManager.collideWithPlayer(this.enemiesB[k]);
		}
		for (int l = 0; l < this.enemiesC.length; ++l) {
			SpriteManager.collideWithPlayer(this.enemiesC[l]);
		}
		if (this.bossDefeated) {
			SpriteManager.collideWithPlayer(this.boss);
		}
		else {
			SpriteManager.collideWithPlayer(this.bossGuns[0]);
			SpriteManager.collideWithPlayer(this.bossGuns[1]);
		}
	}
	//dung quai va kiem tra dan voi phao
	public final void clearBulletsBySupport() {
		for (int i = 0; i < this.enemiesA.length; ++i) {
			SpriteManager.checkAssistContact(this.enemiesA[i]);
		}
		for (int k = 0; k < this.enemiesB.length; ++k) {
			SpriteManager.checkAssistContact(this.enemiesB[k]);
		}
		for (int l = 0; l < this.enemiesC.length; ++l) {
			SpriteManager.checkAssistContact(this.enemiesC[l]);
		}
		SpriteManager.checkAssistContact(this.boss);
		for (int n = 0; n < this.ringsLeft.length; ++n) {
			for (int n2 = 0; n2 < this.game.assSprites1.length; ++n2) {
				this.ringsLeft[n].checkHit(this.game.assSprites1[n2]);
			}
		}
		for (int n3 = 0; n3 < this.ringsRight.length; ++n3) {
			for (int n4 = 0; n4 < this.game.assSprites1.length; ++n4) {
				this.ringsRight[n3].checkHit(this.game.assSprites1[n4]);
			}
		}
		for (int n5 = 0; n5 < this.shotRing.length; ++n5) {
			for (int n6 = 0; n6 < this.game.assSprites1.length; ++n6) {
				this.shotRing[n5].checkHit(this.game.assSprites1[n6]);
			}
		}
	}
	
	/**
	 * Shield contact follows the same rule as the other hit tests: the wave enemies always, then
	 * either both guns or, once bossDefeated, the boss body.
	 */
	public final void checkSupportHits() {
		for (int i = 0; i < this.enemiesA.length; ++i) {
			SpriteManager.checkShieldHit(this.enemiesA[i]);
		}
		for (int k = 0; k < this.enemiesB.length; ++k) {
			SpriteManager.checkShieldHit(this.enemiesB[k]);
		}
		for (int l = 0; l < this.enemiesC.length; ++l) {
			SpriteManager.checkShieldHit(this.enemiesC[l]);
		}
		if (this.bossDefeated) {
			SpriteManager.checkShieldHit(this.boss);
		}
		else {
			SpriteManager.checkShieldHit(this.bossGuns[0]);
			SpriteManager.checkShieldHit(this.bossGuns[1]);
		}
	}
	
	//kiem tra dan voi nhan vat
	public final void updateAttacks(final int n) {
		// Mode 0 checks wave enemies with updateSprite, while modes 1 and 2 use applySpriteHit
		// with 1. Group A drops out once boss hp is at or below 0, but the boss and all nine
		// attack effects are checked against the player in every mode.
		if (n == 0) {
			if (this.boss.hp > 0) {
				for (int i = 0; i < this.enemiesA.length; ++i) {
					SpriteManager.updateSprite(n, this.enemiesA[i]);
				}
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.updateSprite(n, this.enemiesB[k]);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.updateSprite(n, this.enemiesC[l]);
			}
			SpriteManager.updateSprite(n, this.boss);
			for (int m = 0; m < this.ringsLeft.length; ++m) {
				this.ringsLeft[m].checkHit(this.game.player);
			}
			for (int m = 0; m < this.ringsRight.length; ++m) {
				this.ringsRight[m].checkHit(this.game.player);
			}
			for (int m = 0; m < this.shotRing.length; ++m) {
				this.shotRing[m].checkHit(this.game.player);
			}
		}
		else if (n == 1) {
			if (this.boss.hp > 0) {
				for (int i = 0; i < this.enemiesA.length; ++i) {
					SpriteManager.applySpriteHit(n, this.enemiesA[i], 1);
				}
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.applySpriteHit(n, this.enemiesB[k], 1);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.applySpriteHit(n, this.enemiesC[l], 1);
			}
			SpriteManager.updateSprite(n, this.boss);
			for (int m = 0; m < this.ringsLeft.length; ++m) {
				this.ringsLeft[m].checkHit(this.game.player);
			}
			for (int m = 0; m < this.ringsRight.length; ++m) {
				this.ringsRight[m].checkHit(this.game.player);
			}
			for (int m = 0; m < this.shotRing.length; ++m) {
				this.shotRing[m].checkHit(this.game.player);
			}
		}
		else if (n == 2) {
			if (this.boss.hp > 0) {
				for (int i = 0; i < this.enemiesA.length; ++i) {
					SpriteManager.applySpriteHit(n, this.enemiesA[i], 1);
				}
			}
			for (int k = 0; k < this.enemiesB.length; ++k) {
				SpriteManager.applySpriteHit(n, this.enemiesB[k], 1);
			}
			for (int l = 0; l < this.enemiesC.length; ++l) {
				SpriteManager.applySpriteHit(n, this.enemiesC[l], 1);
			}
			SpriteManager.updateSprite(n, this.boss);
			for (int m = 0; m < this.ringsLeft.length; ++m) {
				this.ringsLeft[m].checkHit(this.game.player);
			}
			for (int m = 0; m < this.ringsRight.length; ++m) {
				this.ringsRight[m].checkHit(this.game.player);
			}
			for (int m = 0; m < this.shotRing.length; ++m) {
				this.shotRing[m].checkHit(this.game.player);
			}
		}
	}
	
	/**
	 * The boss body is not included here, only the 15 wave enemies and the two guns.
	 */
	public final void drawEffects(final Graphics graphics) {
		for (int i = 0; i < this.enemiesA.length; ++i) {
			SpriteManager.drawSprite(graphics, this.enemiesA[i]);
		}
		for (int k = 0; k < this.enemiesB.length; ++k) {
			SpriteManager.drawSprite(graphics, this.enemiesB[k]);
		}
		for (int l = 0; l < this.enemiesC.length; ++l) {
			SpriteManager.drawSprite(graphics, this.enemiesC[l]);
		}
		for (int m = 0; m < this.bossGuns.length; ++m) {
			SpriteManager.drawSprite(graphics, this.bossGuns[m]);
		}
	}
	
	//xu ly quai va sung boss het mau
	public final void checkDeaths() {
		for (int i = 0; i < this.enemiesA.length; ++i) {
			if (this.enemiesA[i].hp <= 0 && this.enemiesA[i].visible) {
				this.enemiesA[i].visible = false;
				this.enemiesA[i].attachEffect(this.game.bombSprites[i]);
				this.game.explode(this.enemiesA[i]);
				this.game.offsetY += 100;
				this.game.totalScore += 100;
			}
		}
		for (int k = 0; k < this.enemiesB.length; ++k) {
			if (this.enemiesB[k].hp <= 0 && this.enemiesB[k].visible) {
				this.enemiesB[k].visible = false;
				this.enemiesB[k].attachEffect(this.game.bombSprites[k]);
				this.game.explode(this.enemiesB[k]);
				this.game.offsetY += 100;
				this.game.totalScore += 100;
			}
		}
		for (int l = 0; l < this.enemiesC.length; ++l) {
			if (this.enemiesC[l].hp <= 0 && this.enemiesC[l].visible) {
				this.enemiesC[l].visible = false;
				this.enemiesC[l].attachEffect(this.game.bombSprites[l]);
				// Group C uses releaseTarget instead of an explosion and clears scrollY,
				// because it is the group tied to the current target.
				this.game.releaseTarget(this.enemiesC[l]);
				this.game.scrollY = -1;
				this.game.offsetY += 100;
				this.game.totalScore += 100;
			}
		}
		//sung thu nhat bi pha
		if (this.bossGuns[0].hp <= 0 && this.bossGuns[0].visible) {
			this.bossGuns[0].visible = false;
			this.bossGuns[0].attachEffect(this.game.bombSprites[0]);
			this.game.explode(this.bossGuns[0]);
			this.smokePuffs[0].visible = true;
			this.sparks[0].visible = true;
		}
		//sung thu hai bi pha
		if (this.bossGuns[1].hp <= 0 && this.bossGuns[1].visible) {
			this.bossGuns[1].visible = false;
			this.bossGuns[1].attachEffect(this.game.bombSprites[1]);
			this.game.explode(this.bossGuns[1]);
			this.smokePuffs[1].visible = true;
			this.sparks[1].visible = true;
		}
		// This tests hp, not visibility, so it stays true on every later call once both guns are
		// destroyed.
		if (this.bossGuns[0].hp <= 0 && this.bossGuns[1].hp <= 0) {
			this.bossDefeated = true;
		}
	}
	
	//cho nhac
	public final void stopMusic() {
		// The player is stopped before it is closed. Nothing here loads it again afterwards.
		bgm.stop();
		bgm.close();
	}

	
}
