/*
 * Runs one stage of a vertical shooter on an MIDP Graphics canvas. It scrolls a tiled background,
 * spawns five groups of Enemy objects on frame-counted timetables and moves them along fixed
 * paths. Collision, shooting and cleanup work is handed to per-enemy helpers from SpriteManager.
 * loadResources has to run before any other method, because it creates every enemy array, the boss
 * and the music player. Kills lower the shared game.scrollY; once it reaches zero, render hides
 * the remaining sprites, opens a chat box and runs a timed ending that adds bonus points to
 * game.totalScore. While game.active is false, render plays an intro instead of the stage.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A level with a scrolling background, enemy waves and a boss.
 */
public final class GameLevel2 extends SpriteManager
{


	/**
	 * Shared game state that this level reads and writes: scrollY as the kill countdown,
	 * totalScore, phase, active, the player and the HUD helpers.
	 */
	private GameScreen game;

	/**
	 * Animation set handed to each Enemy's setup; entries 1 and 2 are used, so it must hold at
	 * least three.
	 */
	private Sprite[] animations;

	/**
	 * Picks the big enemies' x positions and which of the two shooter entry patterns is used.
	 */
	private Random random;

	/**
	 * Column tile drawn at x 0, x 88 and flush with the right edge, in five rows 67 pixels apart,
	 * which makes a 335-pixel stack.
	 */
	private Image backImage;
	/**
	 * Drawn at the left edge in two stacked copies that scroll by game.counter per frame.
	 */
	private Image topTile;
	/**
	 * Drawn flush with the right edge, sharing the two scroll offsets used by topTile.
	 */
	private Image bottomTile;


	/**
	 * Shared by the fast and the slow enemies, so both groups look alike and differ only in their
	 * paths.
	 */
	private Image enemy5Image;

	private Image enemy7Image;

	private Image enemy9Image;

	private Image enemy10Image;


	/**
	 * Eight reusable slots: 0 to 3 enter from the top left and 4 to 7 from the top right. Slots
	 * are never replaced, only repositioned and made visible again.
	 */
	private Enemy[] fastEnemies;

	/**
	 * Two slots that drop straight down from a random x.
	 */
	private Enemy[] bigEnemies;

	/**
	 * Eight slots that follow L-shaped paths chosen by slowSpawnTimer; 0 to 3 and 4 to 7 mirror
	 * each other.
	 */
	private Enemy[] slowEnemies;

	/**
	 * A pair that always spawns together, and only when both are hidden; getDirection on each
	 * picks its path in moveEnemies.
	 */
	private Enemy[] shooters;

	private Enemy boss;


	/**
	 * Horizontal step per frame for each fast enemy, always +2 or -2; index i belongs to
	 * fastEnemies[i].
	 */
	private int[] fastEnemyDirs;

	/**
	 * Per-slot x step for slowEnemies, one of -2, 0 or 2; together with slowEnemyDirY it encodes
	 * which leg of the path the enemy is on.
	 */
	private int[] slowEnemyDirX;

	private int[] slowEnemyDirY;


	/**
	 * Starting hp for both fast and slow enemies, restored on every respawn.
	 */
	private int fastEnemyLimit = 160;

	private int bigEnemyLimit = 200;

	private int bossLimit = 200;

	/**
	 * Starting hp of each shooter, restored when a pair spawns.
	 */
	private int shooterLimit = 400;


	/**
	 * bgScrollY1 and bgScrollY2 stay 335 pixels apart, one stack above the other, so together the
	 * two copies cover 670 pixels.
	 */
	private int bgScrollY1 = 0;

	private int bgScrollY2 = -335;

	/**
	 * topScrollY and bottomScrollY stay 416 pixels apart and move by game.counter per frame.
	 */
	private int topScrollY;

	private int bottomScrollY = -416;

	/**
	 * The intro curtain edges both start at the middle of the screen; render moves them apart by
	 * one pixel per frame.
	 */
	private int curtainTop = Screen.height / 2;

	private int curtainBottom = Screen.height / 2;


	/**
	 * Counts calls to spawnFastEnemies and wraps at 1000; moveEnemies also reads it to choose
	 * which fast-enemy rules apply.
	 */
	private int spawnTimer;

	/**
	 * Counts calls to spawnBigEnemies and wraps every 60.
	 */
	private int bigSpawnTimer;

	/**
	 * Counts calls to spawnSlowEnemies and wraps at 800; it also selects the slow-enemy movement
	 * rules.
	 */
	private int slowSpawnTimer;

	/**
	 * Counts calls to spawnShooters and wraps every 300.
	 */
	private int shooterSpawnTimer;

	/**
	 * Counts calls to spawnBoss and wraps every 500.
	 */
	private int bossSpawnTimer;

	/**
	 * Frames the boss has been visible in its current 120-frame fire cycle; it is cleared at 120
	 * and when the boss dies.
	 */
	private int bossTimer;

	private boolean bossFiring;

	/**
	 * Frames spent in the ending phase; reaching 120 finishes the level.
	 */
	private int endTimer;

	/**
	 * Number of one-pixel upward steps the player takes per frame in the ending, growing by one
	 * per frame up to 20.
	 */
	private int shakeCount;

	private int endingTicks;

	/**
	 * Lowered by one per player step in the ending, floored at 40, and set back to 100 when the
	 * ending finishes.
	 */
	private int pauseTimer = 100;





	/**
	 * Cleared when the ending finishes.
	 */
	boolean introDone = true;




	/**
	 * Counts render calls made after the goal is reached; it drives the one-frame showChat pulse.
	 */
	private int frameCount;

	private boolean showChat;

	/**
	 * True only on the frame where endingTicks equals 20.
	 */
	boolean levelEnding;






	/**
	 * Created and started in loadResources; stopMusic stops and closes it.
	 */
	MusicPlayer musicPlayer;

	// Each layer is drawn twice, one copy above the other, and wraps around when it scrolls off
	private void drawBackground(Graphics g)
	{
		if(backImage != null)
		{
			// Five rows 67 pixels apart fill one 335-pixel stack; the bgScrollY1 stack and the
			// bgScrollY2 stack sit directly above each other.
			for(int i = 0; i < 5; i++)
			{
				g.drawImage(backImage, 0, i * 67 + bgScrollY1, 20);
			}
		}
		for(int i = 0; i < 5; i++)
		{
			g.drawImage(backImage, 0, i * 67 + bgScrollY2, 20);
		}
		if(backImage != null)
		{
			for(int i = 0; i < 5; i++)
			{
				g.drawImage(backImage, 88, i * 67 + bgScrollY1, 20);
			}
		}
		for(int i = 0; i < 5; i++)
		{
			g.drawImage(backImage, 88, i * 67 + bgScrollY2, 20);
		}
		for(int i = 0; i < 5; i++)
		{
			g.drawImage(backImage, Screen.width - backImage.getWidth(), i * 67 + bgScrollY1, 20);
		}
		for(int i = 0; i < 5; i++)
		{
			g.drawImage(backImage, Screen.width - backImage.getWidth(), i * 67 + bgScrollY2, 20);
		}


		if(topTile != null)
		{
			for(int i = 0; i < 2; i++)
			{
				g.drawImage(topTile, 0, topTile.getHeight() * i + topScrollY, 20);
			}
		}
		for(int i = 0; i < 2; i++)
		{
			g.drawImage(topTile, 0, topTile.getHeight() * i + bottomScrollY, 20);
		}
		if(bottomTile != null)
		{
			for(int i = 0; i < 2; i++)
			{
				g.drawImage(bottomTile, Screen.width - bottomTile.getWidth(), bottomTile.getHeight() * i + topScrollY, 20);
			}
		}
		for(int i = 0; i < 2; i++)
		{
			g.drawImage(bottomTile, Screen.width - bottomTile.getWidth(), bottomTile.getHeight() * i + bottomScrollY, 20);
		}


		// The background moves one pixel per frame, while the two tile layers move by game.counter
		// pixels, so their speeds can differ.
		bgScrollY1++;
		bgScrollY2++;
		topScrollY+= game.counter;
		bottomScrollY+= game.counter;
		// Wrap example: bgScrollY1 starts at 0 and bgScrollY2 at -335. After 335 frames they reach
		// 335 and 0, and bgScrollY1 jumps to -335, just above the other stack, so no gap shows.
		// The two offsets are 335 apart, so they never wrap on the same frame.
		if(bgScrollY1 >= 335)
		{
			bgScrollY1 = -335;
			return;
		}
		else
		if(bgScrollY2 >= 335)
		{
			bgScrollY2 = -335;
			return;
		}
		else
		if(topScrollY >= Screen.height)
		{
			topScrollY = -416;
			return;
		}
		else
		if(bottomScrollY >= Screen.height)
		{
			bottomScrollY = -416;
			return;
		}
	}

	/**
	 * Only stores references and creates the Random; images, enemies and music stay null until
	 * loadResources runs.
	 */
	public GameLevel2(Sprite[] animations, GameScreen game)
	{
		this.animations = animations;
		this.game = game;
		random = new Random();
	}
	/**
	 * Loads every image first, then builds the enemy pools from them; all enemies start hidden,
	 * and the spawn methods later reuse them by resetting position, hp and visibility.
	 */
	final void loadResources()
	{
		backImage = Screen.loadImage("/map/back3.png");
		topTile = Screen.loadImage("/map/guan1.png");
		bottomTile = Screen.loadImage("/map/guan2.png");

		enemy5Image = Screen.loadImage("/enemy/enemy5.png");
		enemy7Image = Screen.loadImage("/enemy/enemy7.png");
		enemy9Image = Screen.loadImage("/enemy/enemy9.png");
		enemy10Image = Screen.loadImage("/enemy/enemy10.png");




		fastEnemies = new Enemy[8];
		// Sized from fastEnemies so each direction entry pairs with the slot of the same index.
		fastEnemyDirs = new int[fastEnemies.length];
		for(int i = 0; i < fastEnemies.length; i++)
		{
			fastEnemies[i] = new Enemy(enemy5Image, 25, 25);
			fastEnemies[i].visible = false;
			fastEnemies[i].setup(2, animations[1], 1);
		}
		bigEnemies = new Enemy[2];
		for(int i = 0; i < bigEnemies.length; i++)
		{
			bigEnemies[i] = new Enemy(enemy9Image, 30, 32);
			bigEnemies[i].visible = false;
			bigEnemies[i].setup(20, animations[1], 1);
		}
		slowEnemies = new Enemy[8];
		slowEnemyDirX = new int[slowEnemies.length];
		slowEnemyDirY = new int[slowEnemies.length];
		for(int i = 0; i < slowEnemies.length; i++)
		{
			slowEnemies[i] = new Enemy(enemy5Image, 25, 25);
			slowEnemies[i].visible = false;
			slowEnemies[i].setup(2, animations[1], 1);
		}

		shooters = new Enemy[2];
		for(int i = 0; i < shooters.length; i++)
		{
			shooters[i] = new Enemy(enemy7Image, 35, 35);
			shooters[i].visible = false;
			shooters[i].setup(20, animations[2], 1);
		}

		// A single boss object is reused for every appearance; spawnBoss only repositions it and
		// restores its hp.
		boss = new Enemy(enemy10Image, 34, 35);
		boss.visible = false;
		boss.setup(30, animations[2], 1);


		// Music starts as soon as loading ends; stopMusic is the matching release.
		musicPlayer = new MusicPlayer();
		musicPlayer.load("/music/Game_music.mid");
		musicPlayer.play(-1);
	}
	/**
	 * Chooses between two modes by game.active: the intro draws only the background, the rising
	 * player and the curtain, then returns; play mode draws every enemy group, the goal and ending
	 * sequence, effects, the player and the HUD.
	 */
	final void render(Graphics g)
	{
		GameLevel2 self = this;
		if(!self.game.active)
		{
			self.drawBackground(g);
			// game.introFrames is reused as an intro frame counter here and is reset to 0 when the intro
			// ends. For the first 115 frames only the background and curtain change.
			self.game.introFrames++;
			if(self.game.introFrames > 115)
			{

				// After 115 intro frames, game.cooldown drops by one per frame and the player is
				// drawn cooldown times, moving up one pixel after each draw. For example, with
				// cooldown at 5 after the decrement the player rises 5 pixels this frame, so the
				// climb slows as the count falls.
				self.game.cooldown--;
				for(int i = 0; i < self.game.cooldown; i++)
				{
					self.game.player.draw(g);
					self.game.player.move(0, -1);
				}

			}
			// This check also runs during the first 115 frames, so a cooldown that is already 0
			// ends the intro at once. Clearing arrowsHeld and fireHeld keeps keys pressed during
			// the intro from acting in play.
			if(self.game.cooldown == 0)
			{
				self.game.active = true;
				self.game.firing = true;
				for(int i = 0; i < self.game.arrowsHeld.length; i++)
				{
					self.game.arrowsHeld[i]= 0;
				}
				self.game.introFrames = 0;
				self.game.fireHeld = false;
				self.game.bossFight = false;

				// The curtain is centred again only when both edges stand exactly at the screen
				// borders, ready for the next intro.
				if(curtainTop == 0 && curtainBottom == Screen.height)
				{
					curtainTop = Screen.height / 2;
					curtainBottom = Screen.height / 2;

				}

			}
			// Black curtain that opens from the middle of the screen
			g.setColor(0);
			// Post-decrement and post-increment open the curtain by one pixel per frame on each
			// side. For example, on a 320-pixel screen it starts at 160 and takes about 160 frames
			// to clear.
			g.fillRect(0, 0, Screen.width, curtainTop--);
			g.fillRect(0, curtainBottom++, Screen.width, Screen.height / 2);

			return;
		}
		self.drawBackground(g);


		// Groups are drawn in a fixed order (fast, big, slow, shooters, boss), so later groups
		// paint over earlier ones.
		for(int i = 0; self.fastEnemies != null && i < self.fastEnemies.length; i++)
		{
			if(self.fastEnemies[i] != null && self.fastEnemies[i].visible)
			{
				self.fastEnemies[i].draw(g);

			}
		}
		for(int i = 0; self.bigEnemies != null && i < self.bigEnemies.length; i++)
		{
			if(self.bigEnemies[i] != null && self.bigEnemies[i].visible)
			{
				self.bigEnemies[i].draw(g);
				// Big enemies advance their animation on every drawn frame, while shooters and the
				// boss are put back to frame 0 after each draw.
				self.bigEnemies[i].nextFrame();
			}
		}
		for(int i = 0; self.slowEnemies != null && i < self.slowEnemies.length; i++)
		{
			if(self.slowEnemies[i] != null && self.slowEnemies[i].visible)
			{
				self.slowEnemies[i].draw(g);
			}
		}
		for(int i = 0; self.shooters != null && i < self.shooters.length; i++)
		{
			if(self.shooters[i] != null && self.shooters[i].visible)
			{
				self.shooters[i].draw(g);
				self.shooters[i].frame = 0;
			}
		}
		if(self.boss != null && self.boss.visible)
		{
			self.boss.draw(g);
			self.boss.frame = 0;

		}
		// game.scrollY drops by one per kill in removeDeadEnemies, so reaching zero or less marks
		// the level goal. The group hidden here depends on the selected plane.
		if(self.game.scrollY <= 0)
		{
			if(GameMIDlet.instance.gameView.planeIndex == 0)
			{
				for(int i = 0; i < self.game.pickupsA.length; i++)
				{
					if(self.game.pickupsA[i].visible)
					{
						self.game.pickupsA[i].visible = false;
					}
				}
			}
			else if(GameMIDlet.instance.gameView.planeIndex == 1)
			{
				if(self.game.boss.visible)
				{
					self.game.boss.visible = false;
				}
			}
			else if(GameMIDlet.instance.gameView.planeIndex == 2)
			{
				for(int i = 0; i < self.game.hazardSprites.length; i++)
				{
					if(self.game.hazardSprites[i].visible)
					{
						self.game.hazardSprites[i].visible = false;
					}
				}
			}
			// frameCount only counts frames after the goal is reached. Values 2 give showChat =
			// true for exactly one frame, so the chat box is built once.
			self.frameCount++;


			// On goal frames the background is drawn a second time, over the enemies drawn above,
			// and its scroll offsets therefore advance twice in these frames.
			self.drawBackground(g);

			Player.bombActive = false;
			// The chat text for the current level is set only long enough for loadImages to use
			// it, then cleared.
			if(self.showChat)
			{
				self.game.phase = 0;
				self.game.loadChat12();

				self.game.currentItem = new ChatBox();
				self.game.currentItem.text = GameScreen.chatTexts[self.game.level];
				self.game.currentItem.loadImages();
				self.game.currentItem.text = null;
				self.game.currentItem.visible = true;


			}
		}
		// endingTicks and endTimer advance once per frame in the ending phase.
		if(self.game.phase == 1 && self.game.scrollY <= 0)
		{
			self.endingTicks++;
			self.endTimer++;
			self.game.firing = false;
			self.game.fireHeld = false;
		}
		if(self.frameCount > 1 && self.frameCount < 3)
		{
			self.showChat = true;
		}
		else
		{
			self.showChat = false;
		}
		// levelEnding is true only on the single frame where endingTicks is exactly 20.
		if(self.endingTicks == 20)
		{
			self.levelEnding = true;

		}
		else
		{
			self.levelEnding = false;
		}
		// The player's climb speeds up from 1 to 20 pixels per frame. For example, ending frames
		// 41 to 60 move it 1+2+…+20 = 210 pixels in total, then 20 pixels per frame follow.
		if(self.endTimer > 40)
		{
			self.shakeCount++;
			if(self.shakeCount > 20)
			{
				self.shakeCount = 20;
			}
			for(int i = 0; i < self.shakeCount; i++)
			{
				self.pauseTimer--;
				if(self.pauseTimer < 40)
				{
					self.pauseTimer = 40;
				}
				self.game.player.draw(g);
				self.game.player.setPosition(self.game.player.x, self.game.player.y - 1);
			}
		}
		// The ending finishes at exactly 120 frames. It resets its own timers, hands control back
		// to intro mode (game.active = false, phase 2), and adds 100 points per bonus unit to
		// totalScore.
		if(self.endTimer == 120)
		{
			self.endTimer = 0;
			self.pauseTimer = 100;
			self.shakeCount = 0;
			self.introDone = false;
			self.game.active = false;
			self.game.phase = 2;
			// scrollY2 is used here to hold the lives bonus shown for the stage; for example 3
			// lives give 300 points.
			self.game.scrollY2 = self.game.player.lives * 100;
			self.game.totalScore += self.game.scrollY2;
			if(GameMIDlet.instance.gameView.planeIndex == 0)
			{
				// Each plane uses its own power level plus one, so a plane at power level 0 still
				// awards 100.
				self.game.cursorX = (self.game.player.powerLevel0 + 1) * 100;
				self.game.totalScore += self.game.cursorX;
			}
			else if(GameMIDlet.instance.gameView.planeIndex == 1)
			{
				self.game.cursorX = (self.game.player.powerLevel1 + 1) * 100;
				self.game.totalScore += self.game.cursorX;
			}
			else if(GameMIDlet.instance.gameView.planeIndex == 2)
			{
				self.game.cursorX = (self.game.player.powerLevel2 + 1) * 100;
				self.game.totalScore += self.game.cursorX;
			}
		}
		// drawLayers runs only while the player's bomb is active, and receives the selected plane
		// index.
		if(Player.bombActive)
		{
			self.game.drawLayers(g, GameMIDlet.instance.gameView.planeIndex);
		}
		// In the ending phase one plane-specific effect is drawn, picked by planeIndex.
		if(self.game.phase == 1)
		{
			if(GameMIDlet.instance.gameView.planeIndex == 0)
			{
				self.game.drawDustEffects(g);
			}
			else if(GameMIDlet.instance.gameView.planeIndex == 1)
			{
				self.game.drawFront(g);
			}
			else if(GameMIDlet.instance.gameView.planeIndex == 2)
			{
				self.game.drawPopups(g);
			}
			// Only one of these effects draws per frame. The check order gives supportEquipped[0]
			// priority over [1], and [1] over [2].
			if(Screen.supportEquipped[0])
			{
				self.game.drawHitEffects(g);
			}
			else
			if(Screen.supportEquipped[1])
			{
				self.game.drawTrailEffects(g);
			}
			else
			if(Screen.supportEquipped[2])
			{
				self.game.drawBurstEffects(g);
			}
		}
		// The player and then activeSprite are drawn last, above all enemies; activeSprite is
		// forced visible and steps its animation each frame.
		self.game.player.draw(g);
		if(self.game.activeSprite != null)
		{
			self.game.activeSprite.draw(g);
			self.game.activeSprite.visible = true;
			self.game.activeSprite.nextFrame();
		}
		self.game.animateHud(10);
		self.game.drawUpgradeScreen(g);
		return;
	}

	/**
	 * Moves each group according to the timers kept by the spawn methods rather than by its own
	 * clock, then hides anything outside the screen margins. With spawnTimer at 1 to 10, 300 or
	 * exactly 500, no fast enemy moves that frame.
	 */
	final void moveEnemies()
	{
		GameLevel2 self = this;
		if(spawnTimer > 10 && spawnTimer < 300)
		{
			// The first wave (slots 0 to 3) bounces between x = 0 and x = 50 while falling 2
			// pixels per frame. frame tracks the facing: 3 for left, 1 for right.
			for(int i = 0; i < self.fastEnemies.length - 4; i++)
			{
				if(self.fastEnemies[i].visible)
				{
					self.fastEnemies[i].move(self.fastEnemyDirs[i], 2);
					if(self.fastEnemies[i].x > 50)
					{
						self.fastEnemyDirs[i] = -2;
						self.fastEnemies[i].frame = 3;
					}
					if(self.fastEnemies[i].x < 0)
					{
						self.fastEnemyDirs[i] = 2;
						self.fastEnemies[i].frame = 1;
					}
				}
			}
		}
		// The second fast wave bounces between x 150 and Screen.width - 25, mirroring the first
		// wave on the right side.
		if(spawnTimer > 300 && spawnTimer < 500)
		{
			for(int i = 4; i < self.fastEnemies.length; i++)
			{
				if(self.fastEnemies[i].visible)
				{
					self.fastEnemies[i].move(self.fastEnemyDirs[i], 2);
					if(self.fastEnemies[i].x < 150)
					{
						self.fastEnemyDirs[i] = 2;
						self.fastEnemies[i].frame = 1;
					}
					if(self.fastEnemies[i].x > Screen.width - 25)
					{
						self.fastEnemyDirs[i] = -2;
						self.fastEnemies[i].frame = 3;
					}
				}
			}
		}
		// Past 500 both halves keep their bounce bounds but fall only one pixel per frame.
		if(spawnTimer > 500)
		{
			for(int i = 0; i < self.fastEnemies.length; i++)
			{
				if(self.fastEnemies[i].visible)
				{
					self.fastEnemies[i].move(self.fastEnemyDirs[i], 1);
					if(i < 4)
					{
						if(self.fastEnemies[i].x > 50)
						{
							self.fastEnemyDirs[i] = -2;
							self.fastEnemies[i].frame = 3;
						}
						if(self.fastEnemies[i].x < 0)
						{
							self.fastEnemyDirs[i] = 2;
							self.fastEnemies[i].frame = 1;
						}
					}
					else
					{
						if(self.fastEnemies[i].x < 150)
						{
							self.fastEnemyDirs[i] = 2;
							self.fastEnemies[i].frame = 1;
						}
						if(self.fastEnemies[i].x > Screen.width - 25)
						{
							self.fastEnemyDirs[i] = -2;
							self.fastEnemies[i].frame = 3;
						}
					}
				}
			}
		}
		// The -33 margin is wider than the -25 spawn offset, so freshly spawned enemies are not
		// culled before they enter.
		for(int i = 0; i < self.fastEnemies.length; i++)
		{
			if(self.fastEnemies[i].x < -33 || self.fastEnemies[i].x > Screen.width + 10 || self.fastEnemies[i].y < -33 || self.fastEnemies[i].y > Screen.height + 10)
			{
				self.fastEnemies[i].visible = false;
			}
		}
		// Big enemies fall two pixels per frame and are hidden only after passing the bottom edge.
		for(int i = 0; i < self.bigEnemies.length; i++)
		{
			if(self.bigEnemies[i].visible)
			{
				self.bigEnemies[i].move(0, 2);
			}
		}
		for(int i = 0; i < self.bigEnemies.length; i++)
		{
			if(self.bigEnemies[i].y > Screen.height)
			{
				self.bigEnemies[i].visible = false;
			}
		}
		// Slots 0 to 3 enter at the right edge at y 20 and move left. Below x 80 they turn down,
		// and past y 90 they turn left again until culled. Frame 4 faces left, 2 down and 0 right.
		if(self.slowSpawnTimer > 10 && self.slowSpawnTimer < 240)
		{
			for(int i = 0; i < self.slowEnemies.length - 4; i++)
			{
				if(self.slowEnemies[i].visible)
				{
					self.slowEnemies[i].move(self.slowEnemyDirX[i], self.slowEnemyDirY[i]);
					if(self.slowEnemies[i].x > 80)
					{
						self.slowEnemyDirX[i] = -2;
						self.slowEnemies[i].frame = 4;
					}
					if(self.slowEnemies[i].x < 80 && self.slowEnemyDirX[i] == -2)
					{
						self.slowEnemyDirX[i] = 0;
						self.slowEnemyDirY[i] = 2;
						self.slowEnemies[i].frame = 2;
					}
					if(self.slowEnemies[i].y > 90 && self.slowEnemyDirX[i] == 0 && self.slowEnemyDirY[i] == 2)
					{
						self.slowEnemyDirX[i] = -2;
						self.slowEnemyDirY[i] = 0;
						self.slowEnemies[i].frame = 4;
					}
				}
			}
		}
		// Slots 4 to 7 mirror that path from the left edge: right to x 80, down past y 90, then
		// right until culled. Between ticks 240 and 400, slots 0 to 3 are not moved by either
		// rule.
		if(self.slowSpawnTimer > 20 && self.slowSpawnTimer < 400)
		{
			for(int i = 4; i < self.slowEnemies.length; i++)
			{
				if(self.slowEnemies[i].visible)
				{
					self.slowEnemies[i].move(self.slowEnemyDirX[i], self.slowEnemyDirY[i]);
					if(self.slowEnemies[i].x < 80)
					{
						self.slowEnemyDirX[i] = 2;
						self.slowEnemies[i].frame = 0;
					}
					if(self.slowEnemies[i].x > 80 && self.slowEnemyDirX[i] == 2)
					{
						self.slowEnemyDirX[i] = 0;
						self.slowEnemyDirY[i] = 2;
						self.slowEnemies[i].frame = 2;
					}
					if(self.slowEnemies[i].y > 90 && self.slowEnemyDirX[i] == 0 && self.slowEnemyDirY[i] == 2)
					{
						self.slowEnemyDirX[i] = 2;
						self.slowEnemyDirY[i] = 0;
						self.slowEnemies[i].frame = 0;
					}
				}
			}
		}
		// Past tick 400 the paths of the top-entry waves apply. Slot 0 starts at (0, -25) moving
		// down and passes y 80 after 53 frames at y 81, then turns right. Past x 60 it turns down
		// for good. At exactly tick 400 none of the three rules moves any slot.
		if(self.slowSpawnTimer > 400)
		{
			for(int i = 0; i < self.slowEnemies.length; i++)
			{
				if(i < 4)
				{
					if(self.slowEnemies[i].visible)
					{
						self.slowEnemies[i].move(self.slowEnemyDirX[i], self.slowEnemyDirY[i]);
						if(self.slowEnemies[i].y < 80)
						{
							self.slowEnemyDirY[i] = 2;
							self.slowEnemies[i].frame = 2;
						}
						if(self.slowEnemies[i].y > 80 && self.slowEnemyDirY[i] == 2)
						{
							self.slowEnemyDirY[i] = 0;
							self.slowEnemyDirX[i] = 2;
							self.slowEnemies[i].frame = 0;
						}
						if(self.slowEnemies[i].x > 60 && self.slowEnemyDirX[i] == 2 && self.slowEnemyDirY[i] == 0)
						{
							self.slowEnemyDirX[i] = 0;
							self.slowEnemyDirY[i] = 2;
							self.slowEnemies[i].frame = 2;
						}
					}
				}
				else if(self.slowEnemies[i].visible)
				{
					self.slowEnemies[i].move(self.slowEnemyDirX[i], self.slowEnemyDirY[i]);
					if(self.slowEnemies[i].y < 80)
					{
						self.slowEnemyDirY[i] = 2;
						self.slowEnemies[i].frame = 2;
					}
					if(self.slowEnemies[i].y > 80 && self.slowEnemyDirY[i] == 2)
					{
						self.slowEnemyDirY[i] = 0;
						self.slowEnemyDirX[i] = -2;
						self.slowEnemies[i].frame = 4;
					}
					if(self.slowEnemies[i].x < 90 && self.slowEnemyDirX[i] == -2 && self.slowEnemyDirY[i] == 0)
					{
						self.slowEnemyDirX[i] = 0;
						self.slowEnemyDirY[i] = 2;
						self.slowEnemies[i].frame = 2;
					}
				}
			}
		}
		for(int i = 0; i < self.slowEnemies.length; i++)
		{
			if(self.slowEnemies[i].x < -33 || self.slowEnemies[i].x > Screen.width + 10 || self.slowEnemies[i].y < -33 || self.slowEnemies[i].y > Screen.height + 10)
			{
				self.slowEnemies[i].visible = false;
			}
		}
		// Direction 0 comes from the side entry at (-35, 50): the shooter moves right until x 70,
		// then rises one pixel per frame until culled above the top. Direction 1 comes from the
		// top entry: it moves down to y 70, then right.
		if(self.shooters[0].visible)
		{
			switch(self.shooters[0].getDirection())
			{
				case 0:
					if(self.shooters[0].x >= 70)
					{
						self.shooters[0].move(0, -1);
					}
					else
					{
						self.shooters[0].move(1, 0);
					}
					break;
				case 1:
					if(self.shooters[0].y < 70)
					{
						self.shooters[0].move(0, 1);
					}
					else
					{
						self.shooters[0].move(1, 0);
					}



					break;
				default:
				{
					break;
				}
			}
		}
		// Shooter 1 mirrors shooter 0: the side entry moves left until x 160 and then rises, and
		// the top entry moves down to y 70 and then left.
		if(self.shooters[1].visible)
		{
			switch(self.shooters[1].getDirection())
			{
				case 0:
					if(self.shooters[1].x <= 160)
					{
						self.shooters[1].move(0, -1);
					}
					else
					{
						self.shooters[1].move(-1, 0);
					}
					break;
				case 1:
					if(self.shooters[1].y < 70)
					{
						self.shooters[1].move(0, 1);
					}
					else
					{
						self.shooters[1].move(-1, 0);
					}



					break;
				default:
				{
					break;
				}
			}
		}
		for(int i = 0; self.shooters != null && i < self.shooters.length; i++)
		{
			if(self.shooters[i].x < -38 || self.shooters[i].x > Screen.width + 10 || self.shooters[i].y < -38 || self.shooters[i].y > Screen.height + 10)
			{
				self.shooters[i].visible = false;
			}
		}
		// Spawned at y -35, the boss descends two pixels per frame and settles at y 91 after 63
		// frames. bossTimer counts only while it is visible.
		if(self.boss.visible)
		{
			self.bossTimer++;
			if(self.boss.y < 90)
			{
				self.boss.move(0, 2);
			}
		}
		// The boss fires on frames 31 to 119 of each 120-frame cycle, then the cycle restarts with
		// its shot timer reset.
		if(self.bossTimer > 30)
		{
			self.bossFiring = true;
		}
		else
		{
			self.bossFiring = false;
		}
		if(self.bossFiring)
		{
			self.boss.fireSpread(0, 20, 1, 0, 0);
		}
		if(self.bossTimer == 120)
		{
			self.bossTimer = 0;
			self.boss.shotTimer = 0;
		}
		// Boss culling uses the fixed limits 200 and 230 rather than the screen size.
		if(self.boss.visible && (self.boss.x < -33 || self.boss.x > 200 || self.boss.y < -33 || self.boss.y > 230))
		{
			self.boss.visible = false;
		}
		return;
	}

	/**
	 * Each call counts as one frame of the timetable. Slots 0 to 3 launch from the top left at
	 * ticks 10, 25, 40 and 55, and slots 4 to 7 from the top right at ticks 300 to 345. Mirrored
	 * pairs follow at 550 to 595. At 1000 the counter wraps, so the next call counts 1 and the
	 * cycle repeats. A slot that is still visible is pulled back to its spawn point with full hp.
	 */
	public final void spawnFastEnemies()
	{
		spawnTimer++;
		if(spawnTimer == 10)
		{
			fastEnemies[0].setPosition(-25, -25);
			fastEnemies[0].visible = true;
			fastEnemies[0].hp = fastEnemyLimit;
			fastEnemyDirs[0] = 2;
			fastEnemies[0].shotTimer = 0;
		}
		if(spawnTimer == 25)
		{
			fastEnemies[1].setPosition(-25, -25);
			fastEnemies[1].visible = true;
			fastEnemies[1].hp = fastEnemyLimit;
			fastEnemyDirs[1] = 2;
			fastEnemies[1].shotTimer = 0;
		}
		if(spawnTimer == 40)
		{
			fastEnemies[2].setPosition(-25, -25);
			fastEnemies[2].visible = true;
			fastEnemies[2].hp = fastEnemyLimit;
			fastEnemyDirs[2] = 2;
			fastEnemies[2].shotTimer = 0;
		}
		if(spawnTimer == 55)
		{
			fastEnemies[3].setPosition(-25, -25);
			fastEnemies[3].visible = true;
			fastEnemies[3].hp = fastEnemyLimit;
			fastEnemyDirs[3] = 2;
			fastEnemies[3].shotTimer = 0;
		}
		if(spawnTimer == 300)
		{
			fastEnemies[4].setPosition(Screen.width, -25);
			fastEnemies[4].visible = true;
			fastEnemies[4].hp = fastEnemyLimit;
			fastEnemyDirs[4] = -2;
			fastEnemies[4].shotTimer = 0;
		}
		if(spawnTimer == 315)
		{
			fastEnemies[5].setPosition(Screen.width, -25);
			fastEnemies[5].visible = true;
			fastEnemies[5].hp = fastEnemyLimit;
			fastEnemyDirs[5] = -2;
			fastEnemies[5].shotTimer = 0;
		}
		if(spawnTimer == 330)
		{
			fastEnemies[6].setPosition(Screen.width, -25);
			fastEnemies[6].visible = true;
			fastEnemies[6].hp = fastEnemyLimit;
			fastEnemyDirs[6] = -2;
			fastEnemies[6].shotTimer = 0;
		}
		if(spawnTimer == 345)
		{
			fastEnemies[7].setPosition(Screen.width, -25);
			fastEnemies[7].visible = true;
			fastEnemies[7].hp = fastEnemyLimit;
			fastEnemyDirs[7] = -2;
			fastEnemies[7].shotTimer = 0;
		}
		if(spawnTimer == 550)
		{
			fastEnemies[0].setPosition(-25, -25);
			fastEnemies[0].visible = true;
			fastEnemies[0].hp = fastEnemyLimit;
			fastEnemyDirs[0] = 2;
			fastEnemies[0].shotTimer = 0;
			fastEnemies[4].setPosition(Screen.width, -25);
			fastEnemies[4].visible = true;
			fastEnemies[4].hp = fastEnemyLimit;
			fastEnemyDirs[4] = -2;
			fastEnemies[4].shotTimer = 0;
		}
		if(spawnTimer == 565)
		{
			fastEnemies[1].setPosition(-25, -25);
			fastEnemies[1].visible = true;
			fastEnemies[1].hp = fastEnemyLimit;
			fastEnemyDirs[1] = 2;
			fastEnemies[1].shotTimer = 0;
			fastEnemies[5].setPosition(Screen.width, -25);
			fastEnemies[5].visible = true;
			fastEnemies[5].hp = fastEnemyLimit;
			fastEnemyDirs[5] = -2;
			fastEnemies[5].shotTimer = 0;
		}
		if(spawnTimer == 580)
		{
			fastEnemies[2].setPosition(-25, -25);
			fastEnemies[2].visible = true;
			fastEnemies[2].hp = fastEnemyLimit;
			fastEnemyDirs[2] = 2;
			fastEnemies[2].shotTimer = 0;
			fastEnemies[6].setPosition(Screen.width, -25);
			fastEnemies[6].visible = true;
			fastEnemies[6].hp = fastEnemyLimit;
			fastEnemyDirs[6] = -2;
			fastEnemies[6].shotTimer = 0;
		}
		if(spawnTimer == 595)
		{
			fastEnemies[3].setPosition(-25, -25);
			fastEnemies[3].visible = true;
			fastEnemies[3].hp = fastEnemyLimit;
			fastEnemyDirs[3] = 2;
			fastEnemies[3].shotTimer = 0;
			fastEnemies[7].setPosition(Screen.width, -25);
			fastEnemies[7].visible = true;
			fastEnemies[7].hp = fastEnemyLimit;
			fastEnemyDirs[7] = -2;
			fastEnemies[7].shotTimer = 0;
		}
		if(spawnTimer == 1000)
		{
			spawnTimer = 0;
		}
	}





	/**
	 * Every 60th call both slots get full hp and are made visible. Only a slot that was hidden
	 * gets a new position, so a living big enemy just has its hp restored. The x is abs(nextInt()
	 * % 120) + 20, from 20 to 139; for example a remainder of -37 gives x 57.
	 */
	public final void spawnBigEnemies(int level)
	{
		bigSpawnTimer++;
		if(bigSpawnTimer == 60)
		{
			bigSpawnTimer = 0;
			if(!bigEnemies[0].visible)
			{
				bigEnemies[0].setPosition(MathUtil.abs(random.nextInt() % 120) + 20, -32);
			}
			bigEnemies[0].visible = true;
			bigEnemies[0].hp = bigEnemyLimit;
			if(!bigEnemies[1].visible)
			{
				// Slot 1 starts at -64, twice its height above the screen, so the pair arrives
				// staggered.
				bigEnemies[1].setPosition(MathUtil.abs(random.nextInt() % 120) + 20, -64);
			}
			bigEnemies[1].visible = true;
			bigEnemies[1].hp = bigEnemyLimit;
		}
	}


	/**
	 * Slow-enemy timetable per call: slots 0 to 3 from the right at ticks 10 to 55, and slots 4 to
	 * 7 from the left at 200 to 245. Top-entry pairs follow at 400 to 445, and the counter wraps
	 * at 800. hp comes from fastEnemyLimit.
	 */
	public final void spawnSlowEnemies()
	{
		slowSpawnTimer++;
		if(slowSpawnTimer == 10)
		{
			slowEnemies[0].setPosition(Screen.width, 20);
			slowEnemies[0].visible = true;
			slowEnemies[0].hp = fastEnemyLimit;
			slowEnemyDirX[0] = -2;
			slowEnemyDirY[0] = 0;
			slowEnemies[0].shotTimer = 0;
		}
		if(slowSpawnTimer == 25)
		{
			slowEnemies[1].setPosition(Screen.width, 20);
			slowEnemies[1].visible = true;
			slowEnemies[1].hp = fastEnemyLimit;
			slowEnemyDirX[1] = -2;
			slowEnemyDirY[1] = 0;
			slowEnemies[1].shotTimer = 0;
		}
		if(slowSpawnTimer == 40)
		{
			slowEnemies[2].setPosition(Screen.width, 20);
			slowEnemies[2].visible = true;
			slowEnemies[2].hp = fastEnemyLimit;
			slowEnemyDirX[2] = -2;
			slowEnemyDirY[2] = 0;
			slowEnemies[2].shotTimer = 0;
		}
		if(slowSpawnTimer == 55)
		{
			slowEnemies[3].setPosition(Screen.width, 20);
			slowEnemies[3].visible = true;
			slowEnemies[3].hp = fastEnemyLimit;
			slowEnemyDirX[3] = -2;
			slowEnemyDirY[3] = 0;
			slowEnemies[3].shotTimer = 0;
		}
		if(slowSpawnTimer == 200)
		{
			slowEnemies[4].setPosition(-25, 20);
			slowEnemies[4].visible = true;
			slowEnemies[4].hp = fastEnemyLimit;
			slowEnemyDirX[4] = 2;
			slowEnemyDirY[4] = 0;
			slowEnemies[4].shotTimer = 0;
		}
		if(slowSpawnTimer == 215)
		{
			slowEnemies[5].setPosition(-25, 20);
			slowEnemies[5].visible = true;
			slowEnemies[5].hp = fastEnemyLimit;
			slowEnemyDirX[5] = 2;
			slowEnemyDirY[5] = 0;
			slowEnemies[5].shotTimer = 0;
		}
		if(slowSpawnTimer == 230)
		{
			slowEnemies[6].setPosition(-25, 20);
			slowEnemies[6].visible = true;
			slowEnemies[6].hp = fastEnemyLimit;
			slowEnemyDirX[6] = 2;
			slowEnemyDirY[6] = 0;
			slowEnemies[6].shotTimer = 0;
		}
		if(slowSpawnTimer == 245)
		{
			slowEnemies[7].setPosition(-25, 20);
			slowEnemies[7].visible = true;
			slowEnemies[7].hp = fastEnemyLimit;
			slowEnemyDirX[7] = 2;
			slowEnemyDirY[7] = 0;
			slowEnemies[7].shotTimer = 0;
		}
		if(slowSpawnTimer == 400)
		{
			slowEnemies[0].setPosition(0, -25);
			slowEnemies[0].visible = true;
			slowEnemies[0].hp = fastEnemyLimit;
			slowEnemyDirX[0] = 0;
			slowEnemyDirY[0] = 2;
			slowEnemies[0].shotTimer = 0;
			// Subtracting the slot's width places these enemies fully on screen against the right
			// edge.
			slowEnemies[4].setPosition(Screen.width - slowEnemies[4].width, -25);
			slowEnemies[4].visible = true;
			slowEnemies[4].hp = fastEnemyLimit;
			slowEnemyDirX[4] = 0;
			slowEnemyDirY[4] = 2;
			slowEnemies[4].shotTimer = 0;
		}
		if(slowSpawnTimer == 415)
		{
			slowEnemies[1].setPosition(0, -25);
			slowEnemies[1].visible = true;
			slowEnemies[1].hp = fastEnemyLimit;
			slowEnemyDirX[1] = 0;
			slowEnemyDirY[1] = 2;
			slowEnemies[1].shotTimer = 0;
			slowEnemies[5].setPosition(Screen.width - slowEnemies[5].width, -25);
			slowEnemies[5].visible = true;
			slowEnemies[5].hp = fastEnemyLimit;
			slowEnemyDirX[5] = 0;
			slowEnemyDirY[5] = 2;
			slowEnemies[5].shotTimer = 0;
		}
		if(slowSpawnTimer == 430)
		{
			slowEnemies[2].setPosition(0, -25);
			slowEnemies[2].visible = true;
			slowEnemies[2].hp = fastEnemyLimit;
			slowEnemyDirX[2] = 0;
			slowEnemyDirY[2] = 2;
			slowEnemies[2].shotTimer = 0;
			slowEnemies[6].setPosition(Screen.width - slowEnemies[6].width, -25);
			slowEnemies[6].visible = true;
			slowEnemies[6].hp = fastEnemyLimit;
			slowEnemyDirX[6] = 0;
			slowEnemyDirY[6] = 2;
			slowEnemies[6].shotTimer = 0;
		}
		if(slowSpawnTimer == 445)
		{
			slowEnemies[3].setPosition(0, -25);
			slowEnemies[3].visible = true;
			slowEnemies[3].hp = fastEnemyLimit;
			slowEnemyDirX[3] = 0;
			slowEnemyDirY[3] = 2;
			slowEnemies[3].shotTimer = 0;
			slowEnemies[7].setPosition(Screen.width - slowEnemies[7].width, -25);
			slowEnemies[7].visible = true;
			slowEnemies[7].hp = fastEnemyLimit;
			slowEnemyDirX[7] = 0;
			slowEnemyDirY[7] = 2;
			slowEnemies[7].shotTimer = 0;
		}
		if(slowSpawnTimer == 800)
		{
			slowSpawnTimer = 0;
		}
	}




	/**
	 * Every 300th call a new pair spawns, but only when both shooters are hidden; otherwise that
	 * chance is skipped until the next 300 calls. Math.abs of the remainder by 2 gives 0 or 1,
	 * choosing side entry at y 50 or top entry at x 50 and 130. The direction set here selects the
	 * path in moveEnemies.
	 */
	final void spawnShooters(int level)
	{
		shooterSpawnTimer++;
		if(shooterSpawnTimer == 300)
		{
			shooterSpawnTimer = 0;
			if(!shooters[0].visible && !shooters[1].visible)
			{
				switch(Math.abs(random.nextInt() % 2))
				{
					case 0:
						shooters[0].setDirection(0);
						shooters[1].setDirection(0);
						shooters[0].setPosition(-35, 50);
						shooters[1].setPosition(Screen.width, 50);
						shooters[0].visible = true;
						shooters[1].visible = true;
						shooters[0].hp = shooterLimit;
						shooters[1].hp = shooterLimit;
						break;
					case 1:
						shooters[0].setDirection(1);
						shooters[1].setDirection(1);
						shooters[0].setPosition(50, -35);
						shooters[1].setPosition(130, -35);
						shooters[0].visible = true;
						shooters[1].visible = true;
						shooters[0].hp = shooterLimit;
						shooters[1].hp = shooterLimit;
					default:
					{
						break;
					}
				}
			}
		}
	}
	/**
	 * Every 500th call the boss appears at (100, -35) with full hp; if it is still alive the
	 * chance is skipped and the count starts over.
	 */
	public final void spawnBoss(int unused)
	{
		bossSpawnTimer++;
		if(bossSpawnTimer == 500)
		{
			bossSpawnTimer = 0;
			if(!boss.visible)
			{
				boss.setPosition(100, -35);
				boss.visible = true;
				boss.hp = bossLimit;
			}
		}
	}

	/**
	 * Runs only before the goal is reached. It covers every slot, hidden or not, so bullets fired
	 * by an enemy keep moving after it disappears. Shooter bullets move 3 pixels per step instead
	 * of 2, and the boss's bullets are drawn and ticked here but not moved.
	 */
	public final void animateEnemies(Graphics g)
	{
		GameLevel2 self = this;
		if(self.game.scrollY > 0)
		{
			for(int i = 0; i < self.fastEnemies.length; i++)
			{
				self.fastEnemies[i].moveBullets(2);
				self.fastEnemies[i].drawBullets(g);
				self.fastEnemies[i].tick();
			}
			for(int i = 0; i < self.bigEnemies.length; i++)
			{
				self.bigEnemies[i].moveBullets(2);
				self.bigEnemies[i].drawBullets(g);
				self.bigEnemies[i].tick();
			}
			for(int i = 0; i < self.slowEnemies.length; i++)
			{
				self.slowEnemies[i].moveBullets(2);
				self.slowEnemies[i].drawBullets(g);
				self.slowEnemies[i].tick();
			}
			for(int i = 0; i < self.shooters.length; i++)
			{
				self.shooters[i].moveBullets(3);
				self.shooters[i].drawBullets(g);
				self.shooters[i].tick();
			}
			self.boss.drawBullets(g);
			self.boss.tick();

		}
	}
	/**
	 * Also limited to frames before the goal. Fast and slow enemies attack the player when
	 * isNear(400, 400) holds and they are visible; big enemies use fireShot. Shooters fire
	 * whenever visible, with no distance check.
	 */
	public final void fireEnemyShots()
	{
		GameLevel2 self = this;
		if(self.game.scrollY > 0)
		{
			for(int i = 0; i < self.fastEnemies.length; i++)
			{
				if(self.fastEnemies[i].isNear(400, 400, self.game.player) && self.fastEnemies[i].visible)
				{
					self.fastEnemies[i].attack(self.game.player, 10);

				}
			}
			for(int i = 0; i < self.bigEnemies.length; i++)
			{
				if(self.bigEnemies[i].isNear(400, 400, self.game.player) && self.bigEnemies[i].visible)
				{
					self.bigEnemies[i].fireShot(80, 0, 18, 0, 0);
				}
			}
			for(int i = 0; i < self.slowEnemies.length; i++)
			{
				if(self.slowEnemies[i].isNear(400, 400, self.game.player) && self.slowEnemies[i].visible)
				{
					self.slowEnemies[i].attack(self.game.player, 10);

				}
			}

			for(int i = 0; i < self.shooters.length; i++)
			{
				if(self.shooters[i].visible)
				{
					self.shooters[i].fireShot(80, 0, 18, 0, 0);
				}
			}

			self.boss.shoot(2);

		}
	}
	/**
	 * Passes every enemy, hidden or not, to checkMissileHit with the same value. Values 0 to 2 all
	 * run the same loops; any other value does nothing.
	 */
	public final void checkBulletsHitPlayer(int missile)
	{
		switch(missile)
		{
			case 0:
				for(int i = 0; i < fastEnemies.length; i++)
				{
					checkMissileHit(missile, fastEnemies[i]);
				}
				for(int i = 0; i < bigEnemies.length; i++)
				{
					checkMissileHit(missile, bigEnemies[i]);
				}
				for(int i = 0; i < slowEnemies.length; i++)
				{
					checkMissileHit(missile, slowEnemies[i]);
				}
				for(int i = 0; i < shooters.length; i++)
				{
					checkMissileHit(missile, shooters[i]);
				}
				checkMissileHit(missile, boss);
				break;
			case 1:
				for(int i = 0; i < fastEnemies.length; i++)
				{
					checkMissileHit(missile, fastEnemies[i]);
				}
				for(int i = 0; i < bigEnemies.length; i++)
				{
					checkMissileHit(missile, bigEnemies[i]);
				}
				for(int i = 0; i < slowEnemies.length; i++)
				{
					checkMissileHit(missile, slowEnemies[i]);
				}
				for(int i = 0; i < shooters.length; i++)
				{
					checkMissileHit(missile, shooters[i]);
				}
				checkMissileHit(missile, boss);
				break;
			case 2:
				for(int i = 0; i < fastEnemies.length; i++)
				{
					checkMissileHit(missile, fastEnemies[i]);
				}
				for(int i = 0; i < bigEnemies.length; i++)
				{
					checkMissileHit(missile, bigEnemies[i]);
				}
				for(int i = 0; i < slowEnemies.length; i++)
				{
					checkMissileHit(missile, slowEnemies[i]);
				}
				for(int i = 0; i < shooters.length; i++)
				{
					checkMissileHit(missile, shooters[i]);
				}
				checkMissileHit(missile, boss);
			default:
				break;
		}
	}

	/**
	 * Small enemies use checkBulletHit, while shooters and the boss use checkBulletHitLarge with
	 * 1. Values outside 0 to 2 check nothing.
	 */
	final void checkShotHits(int missile)
	{
		if(missile == 0)
		{
			for(int i = 0; i < fastEnemies.length; i++)
			{
				checkBulletHit(missile, fastEnemies[i]);
			}
			for(int i = 0; i < bigEnemies.length; i++)
			{
				checkBulletHit(missile, bigEnemies[i]);
			}
			for(int i = 0; i < slowEnemies.length; i++)
			{
				checkBulletHit(missile, slowEnemies[i]);
			}
			for(int i = 0; i < shooters.length; i++)
			{
				checkBulletHitLarge(missile, shooters[i], 1);
			}
			checkBulletHitLarge(missile, boss, 1);
		}
		else
		if(missile == 1)
		{
			for(int i = 0; i < fastEnemies.length; i++)
			{
				checkBulletHit(missile, fastEnemies[i]);
			}
			for(int i = 0; i < bigEnemies.length; i++)
			{
				checkBulletHit(missile, bigEnemies[i]);
			}
			for(int i = 0; i < slowEnemies.length; i++)
			{
				checkBulletHit(missile, slowEnemies[i]);
			}
			for(int i = 0; i < shooters.length; i++)
			{
				checkBulletHitLarge(missile, shooters[i], 1);
			}
			checkBulletHitLarge(missile, boss, 1);
		}
		else
		if(missile == 2)
		{
			for(int i = 0; i < fastEnemies.length; i++)
			{
				checkBulletHit(missile, fastEnemies[i]);
			}
			for(int i = 0; i < bigEnemies.length; i++)
			{
				checkBulletHit(missile, bigEnemies[i]);
			}
			for(int i = 0; i < slowEnemies.length; i++)
			{
				checkBulletHit(missile, slowEnemies[i]);
			}
			for(int i = 0; i < shooters.length; i++)
			{
				checkBulletHitLarge(missile, shooters[i], 1);
			}
			checkBulletHitLarge(missile, boss, 1);
		}
	}

	/**
	 * Each enemy is checked for a direct bomb hit first, then for splash damage.
	 */
	final void checkSpecialHits(int missile)
	{
		if(missile == 0)
		{
			for(int i = 0; i < fastEnemies.length; i++)
			{
				checkBombHit(missile, fastEnemies[i]);
				checkBombSplash(missile, fastEnemies[i]);
			}
			for(int i = 0; i < bigEnemies.length; i++)
			{
				checkBombHit(missile, bigEnemies[i]);
				checkBombSplash(missile, bigEnemies[i]);
			}
			for(int i = 0; i < slowEnemies.length; i++)
			{
				checkBombHit(missile, slowEnemies[i]);
				checkBombSplash(missile, slowEnemies[i]);
			}
			for(int i = 0; i < shooters.length; i++)
			{
				checkBombHit(missile, shooters[i]);
				checkBombSplash(missile, shooters[i]);
			}
			checkBombHit(missile, boss);
			checkBombSplash(missile, boss);
		}
		else
		if(missile == 1)
		{
			for(int i = 0; i < fastEnemies.length; i++)
			{
				checkBombHit(missile, fastEnemies[i]);
				checkBombSplash(missile, fastEnemies[i]);
			}
			for(int i = 0; i < bigEnemies.length; i++)
			{
				checkBombHit(missile, bigEnemies[i]);
				checkBombSplash(missile, bigEnemies[i]);
			}
			for(int i = 0; i < slowEnemies.length; i++)
			{
				checkBombHit(missile, slowEnemies[i]);
				checkBombSplash(missile, slowEnemies[i]);
			}
			for(int i = 0; i < shooters.length; i++)
			{
				checkBombHit(missile, shooters[i]);
				checkBombSplash(missile, shooters[i]);
			}
			checkBombHit(missile, boss);
			checkBombSplash(missile, boss);
		}
		else
		if(missile == 2)
		{
			for(int i = 0; i < fastEnemies.length; i++)
			{
				checkBombHit(missile, fastEnemies[i]);
				checkBombSplash(missile, fastEnemies[i]);
			}
			for(int i = 0; i < bigEnemies.length; i++)
			{
				checkBombHit(missile, bigEnemies[i]);
				checkBombSplash(missile, bigEnemies[i]);
			}
			for(int i = 0; i < slowEnemies.length; i++)
			{
				checkBombHit(missile, slowEnemies[i]);
				checkBombSplash(missile, slowEnemies[i]);
			}
			for(int i = 0; i < shooters.length; i++)
			{
				checkBombHit(missile, shooters[i]);
				checkBombSplash(missile, shooters[i]);
			}
			checkBombHit(missile, boss);
			checkBombSplash(missile, boss);
		}
	}

	/**
	 * Hands every enemy to updateEnemyShots in the same group order used elsewhere: fast, big,
	 * slow, shooters, boss.
	 */
	public final void checkPlayerCollisions()
	{
		for(int i = 0; i < fastEnemies.length; i++)
		{
			updateEnemyShots(fastEnemies[i]);
		}
		for(int i = 0; i < bigEnemies.length; i++)
		{
			updateEnemyShots(bigEnemies[i]);
		}
		for(int i = 0; i < slowEnemies.length; i++)
		{
			updateEnemyShots(slowEnemies[i]);
		}
		for(int i = 0; i < shooters.length; i++)
		{
			updateEnemyShots(shooters[i]);
		}
		updateEnemyShots(boss);
	}

	/**
	 * Runs collideEnemyShots for each enemy in every group, visible or not.
	 */
	public final void clearBulletsBySupport()
	{
		for(int i = 0; i < fastEnemies.length; i++)
		{
			collideEnemyShots(fastEnemies[i]);
		}
		for(int i = 0; i < bigEnemies.length; i++)
		{
			collideEnemyShots(bigEnemies[i]);
		}
		for(int i = 0; i < slowEnemies.length; i++)
		{
			collideEnemyShots(slowEnemies[i]);
		}
		for(int i = 0; i < shooters.length; i++)
		{
			collideEnemyShots(shooters[i]);
		}
		collideEnemyShots(boss);
	}

	/**
	 * Runs clearEnemyShots for each enemy in every group, visible or not.
	 */
	public final void checkSupportHits()
	{
		for(int i = 0; i < fastEnemies.length; i++)
		{
			clearEnemyShots(fastEnemies[i]);
		}
		for(int i = 0; i < bigEnemies.length; i++)
		{
			clearEnemyShots(bigEnemies[i]);
		}
		for(int i = 0; i < slowEnemies.length; i++)
		{
			clearEnemyShots(slowEnemies[i]);
		}
		for(int i = 0; i < shooters.length; i++)
		{
			clearEnemyShots(shooters[i]);
		}
		clearEnemyShots(boss);
	}

	/**
	 * Draws the shots owned by each enemy, including hidden ones, so their bullets stay on screen
	 * after a kill.
	 */
	public final void drawShots(Graphics g)
	{
		for(int i = 0; i < fastEnemies.length; i++)
		{
			drawEnemyShots(g, fastEnemies[i]);
		}
		for(int i = 0; i < bigEnemies.length; i++)
		{
			drawEnemyShots(g, bigEnemies[i]);
		}
		for(int i = 0; i < slowEnemies.length; i++)
		{
			drawEnemyShots(g, slowEnemies[i]);
		}
		for(int i = 0; i < shooters.length; i++)
		{
			drawEnemyShots(g, shooters[i]);
		}
		drawEnemyShots(g, boss);
	}


	/**
	 * An enemy is removed only once, because visible is cleared first. Each kill lowers
	 * game.scrollY by one, which drives the level goal checked in render, and adds 100 to each of
	 * the two offsets. bombSprites is indexed by the slot number, so it must hold at least 8
	 * entries.
	 */
	public final void removeDeadEnemies()
	{
		GameLevel2 self = this;
		for(int i = 0; i < self.fastEnemies.length; i++)
		{
			if(self.fastEnemies[i].hp <= 0 && self.fastEnemies[i].visible)
			{
				self.fastEnemies[i].visible = false;
				self.fastEnemies[i].setDirection(self.game.bombSprites[i]);
				self.game.fireBullet(self.fastEnemies[i]);
				self.game.scrollY--;
				self.game.offsetY += 100;
				self.game.totalScore += 100;

			}
		}
		for(int i = 0; i < self.bigEnemies.length; i++)
		{
			if(self.bigEnemies[i].hp <= 0 && self.bigEnemies[i].visible)
			{
				self.bigEnemies[i].visible = false;
				self.bigEnemies[i].setDirection(self.game.bombSprites[i]);
				self.game.fireBullet(self.bigEnemies[i]);
				self.game.scrollY--;
				self.game.offsetY += 100;
				self.game.totalScore += 100;
			}
		}
		for(int i = 0; i < self.slowEnemies.length; i++)
		{
			if(self.slowEnemies[i].hp <= 0 && self.slowEnemies[i].visible)
			{
				self.slowEnemies[i].visible = false;
				self.slowEnemies[i].setDirection(self.game.bombSprites[i]);
				self.game.fireBullet(self.slowEnemies[i]);
				self.game.scrollY--;
				self.game.offsetY += 100;
				self.game.totalScore += 100;
			}
		}
		for(int i = 0; i < self.shooters.length; i++)
		{
			if(self.shooters[i].hp <= 0 && self.shooters[i].visible)
			{
				self.shooters[i].visible = false;
				self.shooters[i].setDirection(self.game.bombSprites[i]);
				self.game.spawnEnemy(self.shooters[i]);
				self.game.scrollY--;
				self.game.offsetY += 100;
				self.game.totalScore += 100;
			}
		}
		// The boss both spawns a follow-up through spawnEnemy and fires through fireBullet, and
		// always uses bombSprites[1]. Clearing bossTimer makes its next appearance start a fresh
		// fire cycle.
		if(self.boss.hp <= 0 && self.boss.visible)
		{
			self.boss.visible = false;
			self.bossTimer = 0;
			self.boss.setDirection(self.game.bombSprites[1]);
			self.game.spawnEnemy(self.boss);
			self.game.fireBullet(self.boss);
			self.game.scrollY--;
			self.game.offsetY += 100;
			self.game.totalScore += 100;
		}
	}
	/**
	 * Requires loadResources to have run first; the player is stopped before it is closed.
	 */
	public final void stopMusic()
	{
		musicPlayer.stop();
		musicPlayer.close();
	}
}
