/*
 * Runs one battle stage of a vertical shooter on a MIDP Graphics canvas. It loads the map, enemy
 * images and music, keeps fixed pools of Enemy objects, shows them on tick timers, moves them
 * along set paths, fires and draws their bullets, and removes destroyed ones while adding score.
 * Each pool pairs with a boolean array of spawn flags, and a pool's wait timer advances only while
 * all its flags are clear, so a new wave starts only after the last one has left the screen or
 * died. State is shared with the GameScreen world (player, the scrollY kill counter, phase,
 * totalScore) and with the view's planeIndex, which picks the player's banner cell, the overlays
 * and the bonus. loadAssets must run before render or any per-frame method, because the pools and
 * images are null until then; render checks for null but the other per-frame methods do not.
 * render first plays an intro with opening black blinds, then draws the battle, and once scrollY
 * reaches 0 it runs a stage-clear climb and a score bonus.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The fields fall into three kinds. There are the enemy pools with their spawn flags, one set of
 * timers per wave (a wait counter, a phase counter and an active flag), and the stage-clear
 * counters that render advances once scrollY is at or below 0.
 */
public final class BattleScene extends SpriteManager {

	/**
	 * This is the world that the scene reads and writes each frame. render toggles its active,
	 * firing and phase fields, removeDestroyedEnemies lowers its scrollY and raises totalScore,
	 * and fireEnemyShots passes its player to isNear and shootAt.
	 */
	private GameScreen world;
	private Image backImage;
	private Image cloudLeftImage;
	private Image boatImage;
	private Image cloudRightImage;
	private Image playerShowImage;
	private Sprite[] bulletTemplates;
	private Image enemy1Image;
	private Image enemy2Image;
	private Image enemy3Image;
	/**
	 * The pools are sized in loadAssets and stay null until then. A slot index i links the enemy,
	 * the same index in its spawned array, and world.bombSprites[i] when the enemy is destroyed.
	 */
	private Enemy[] groupOneEnemies;
	private Enemy[] groupTwoEnemies;
	private Enemy[] groupThreeEnemies;
	private Enemy[] groupFourEnemies;
	private Enemy[] flyersA;
	private Enemy[] flyersB;
	private Enemy[] divers;
	private Enemy[] sweepers;
	/**
	 * The three single enemies have no spawn flags. Each one uses its own spawn timer, plus a wait
	 * counter that moveEnemies advances while the enemy holds position.
	 */
	private Enemy bossA;
	private Enemy bossB;
	private Enemy boss;
	private Enemy[] shootersA;
	private Enemy[] shootersB;
	/**
	 * These are the starting hit points set at each spawn. smallHp goes to the four groups and
	 * flyerHp to both flyer pools. shooterHp goes to divers, sweepers, both shooter pools, bossA
	 * and bossB, and bossHp goes only to boss.
	 */
	private int smallHp = 100;
	private int flyerHp = 300;
	private int shooterHp = 400;
	private int bossHp = 500;
	/**
	 * A slot's flag becomes true when its wave reaches that slot's phase. It becomes false when
	 * the enemy leaves the screen in moveEnemies or is destroyed in removeDestroyedEnemies. The
	 * spawn methods show only slots that are both flagged and hidden, so a cleared flag keeps a
	 * dead slot from coming back within the same wave.
	 */
	private boolean groupOneSpawned[];
	private boolean groupTwoSpawned[];
	private boolean groupThreeSpawned[];
	private boolean groupFourSpawned[];
	private boolean flyersASpawned[];
	private boolean flyersBSpawned[];
	private boolean diversSpawned[];
	private boolean sweepersSpawned[];
	private boolean shootersASpawned[];
	private boolean shootersBSpawned[];
	/**
	 * backY starts at 0 and wraps to -Screen.height, unlike the other layers, which wrap to -208.
	 */
	private int backY = 0;
	/**
	 * The left cloud and the boat start 208 pixels above the top, and all three wrap back to the same
	 * -208.
	 */
	private int cloudLeftY = -208;
	/**
	 * This defaults to 0, so the right cloud starts at the top edge while the left cloud starts
	 * 208 pixels higher.
	 */
	private int cloudRightY;
	private int boatY =- 208 ;
	/**
	 * The player is created and started in loadAssets. It is stopped and closed either by
	 * stopMusic or by the stage-clear reset in render.
	 */
	public MusicPlayer music ;
	/**
	 * These are the intro blinds: one black bar drawn from 0 down to blindTop, and one from
	 * blindBottom downward. Both edges start at the middle row, and each intro frame moves them
	 * one pixel apart, so the view opens from the centre outward.
	 */
	private int blindTop = Screen.height / 2;
	private int blindBottom = Screen.height / 2;
	/**
	 * These timers drive group one. Every wave uses the same trio: a wait counter that runs only
	 * while the pool is idle, a phase counter that flags a slot every 30 ticks, and an active flag
	 * for the release in progress.
	 */
	private int waitTicks;
    private int phase;
    private boolean spawnActive;
    /**
     * The same trio drives group two.
     */
    private int groupWait;
    private int groupPhase;
    private boolean groupActive;
    /**
     * The waveOne fields drive group three.
     */
    private int waveOneTimer;
    private int waveOnePhase;
    private boolean waveOneActive;
    /**
     * The waveTwo fields drive group four.
     */
    private int waveTwoTimer;
    private int waveTwoPhase;
    private boolean waveTwoActive;
    /**
     * The waveThree fields drive flyersA, and waveThreeIndex picks the route for the next wave.
     */
    private int waveThreeTimer;
    private int waveThreePhase;
    private int waveThreeIndex;
    private boolean waveThreeActive;
    /**
     * The waveFour fields drive flyersB, and waveFourIndex picks its route.
     */
    private int waveFourTimer;
    private int waveFourPhase;
    private int waveFourIndex;
    private boolean waveFourActive;
    /**
     * The waveFive fields drive divers.
     */
    private int waveFiveTimer;
    private int waveFivePhase;
    private boolean waveFiveActive;
    /**
     * The waveSix fields drive sweepers.
     */
    private int waveSixTimer;
    private int waveSixPhase;
    private boolean waveSixActive;
    /**
     * bossATimer runs on every spawn call. bossAWait times how long bossA holds position before it
     * leaves.
     */
    private int bossATimer;
    private int bossAWait;
    /**
     * This is the same pair for bossB.
     */
    private int bossBTimer;
    private int bossBWait;
    /**
     * This is the same pair for boss.
     */
    private int bossTimer;
    private int bossWait;
    /**
     * This trio drives shootersA.
     */
    private int shootersATimer;
    private int shootersAPhase;
    private boolean shootersAActive;
    /**
     * This trio drives shootersB.
     */
    private int shootersBTimer;
    private int shootersBPhase;
    private boolean shootersBActive;
    /**
     * stageTicks counts phase-1 frames after scrollY drops to 0 or below. At 120 the stage-clear
     * bonus is paid and the counter returns to 0.
     */
    private int stageTicks;
    /**
     * climbStep is the number of pixels the player climbs per frame after tick 40, capped at 20.
     */
    private int climbStep;
    /**
     * introTicks counts alongside stageTicks but is never reset in this class, so introDone is
     * true on only one frame.
     */
    private int introTicks;
    /**
     * shakeOffset is lowered once per climbed pixel, floored at 40, and set back to 100 at stage
     * clear, so it stays between 40 and 100.
     */
    private int shakeOffset=100;
    /**
     * This is set false at stage clear and is not set back to true anywhere in this class.
     */
    boolean running=true;
    /**
     * frameCount counts frames in the cleared branch of render and is never reset in this class,
     * so resetPending can be true at most once.
     */
    private int frameCount;
    private boolean resetPending;
    boolean introDone;

	/**
	 * The method clears the screen, draws the back, boat and cloud layers at their current y, and
	 * draws the player's banner cell. It then moves the back and boat down by speed and the clouds
	 * by 2. Anchor 20 is Graphics.TOP | Graphics.LEFT, so each y is the top edge of its image.
	 * Because the positions change after drawing, a move shows on the next call.
	 */
	private void drawScrollingBackground(Graphics graphics,int speed) {
		// The dark fill comes first so that nothing from the previous frame shows where no layer
		// covers the screen.
		graphics.setColor(0x11, 0x10, 0x20);
		graphics.fillRect(0, 0, Screen.width, Screen.height);
		if (this.backImage != null)
			graphics.drawImage(this.backImage, 10, this.backY, 20);
		if (this.boatImage != null)
			graphics.drawImage(this.boatImage, 40, this.boatY, 20);
		
		if (this.cloudLeftImage != null)
			graphics.drawImage(this.cloudLeftImage, 0, this.cloudLeftY, 20);
		if (this.cloudRightImage != null)
			graphics.drawImage(this.cloudRightImage, Screen.width - this.cloudRightImage.getWidth(),
					this.cloudRightY, 20);
		// The banner is drawn at player.x + 35 and player.y + 15, so it follows the player around.
		if(playerShowImage!=null){
			// The view's planeIndex selects one 15x15 cell of the banner strip: cell index times 15
			// gives source x. For example, planeIndex 2 reads from x = 30. Any other value draws
			// nothing.
			if(GameMIDlet.instance.gameView.planeIndex==0){
				graphics.drawRegion(this.playerShowImage, 0, 0, 15, 15, 0, this.world.player.x+30+5,this.world.player.y+15, 20);
			}else if(GameMIDlet.instance.gameView.planeIndex==1){
				graphics.drawRegion(this.playerShowImage, 15, 0, 15, 15, 0, this.world.player.x+30+5,this.world.player.y+15, 20);
			}else if(GameMIDlet.instance.gameView.planeIndex==2){
				graphics.drawRegion(this.playerShowImage, 30, 0, 15, 15, 0, this.world.player.x+30+5,this.world.player.y+15, 20);
			}
			
		}
		this.backY += speed;
		this.boatY += speed;
		// The clouds always drift 2 pixels per call, whatever speed the back and boat use.
		this.cloudLeftY += 2;
		this.cloudRightY += 2;

		// Only the first layer in this chain wraps on a given call. If the back and a cloud both
		// pass the bottom together, the cloud wraps on the next call. The wrapped layer is drawn
		// again at once at its new position.
		if (this.backY >= Screen.height) {
			this.backY = -Screen.height;
			graphics.drawImage(this.backImage, 10, this.backY, 20);
		} else if (this.cloudLeftY >= Screen.height) {
			this.cloudLeftY = -208;
			graphics.drawImage(this.cloudLeftImage, 0, this.cloudLeftY, 20);
		} else if (this.cloudRightY >= Screen.height) {
			this.cloudRightY = -208;
			graphics.drawImage(this.cloudRightImage, 0, this.cloudRightY, 20);
		} else if (this.boatY >= Screen.height) {
			this.boatY = -208;
			graphics.drawImage(this.boatImage, 40, this.boatY, 20);
		}
	}

	/**
	 * The constructor only stores the bullet templates and the world. No image or pool exists
	 * until loadAssets runs.
	 */
	public BattleScene(Sprite[] bulletTemplates, GameScreen world) {
		this.bulletTemplates = bulletTemplates;
		this.world = world;
		new Random();
	}

	/**
	 * Loads images, builds every enemy pool hidden, and starts the music. bulletTemplates must hold at least
	 * two entries: index 0 feeds divers, sweepers and bosses, and index 1 feeds both shooter
	 * pools. Pool sizes fix how many bombSprites removeDestroyedEnemies indexes: up to 5, for
	 * divers and sweepers.
	 */
	final void loadAssets() {
		this.backImage = Screen.loadImage("/map/back1.png");
		this.cloudLeftImage = Screen.loadImage("/map/yun1.png");
		this.cloudRightImage = Screen.loadImage("/map/yun2.png");
		this.boatImage = Screen.loadImage("/map/chuan.png");
		this.playerShowImage=Screen.loadImage("/map/playershow.png");
		this.enemy1Image = Screen.loadImage("/enemy/enemy1.png");
		this.enemy2Image = Screen.loadImage("/enemy/enemy2.png");
		this.enemy3Image = Screen.loadImage("/enemy/enemy3.png");
		// Each pool starts hidden so the spawn methods find every slot free. Its spawned array has
		// the same length, so the slot indexes match.
		this.groupOneEnemies = new Enemy[3];
		this.groupOneSpawned = new boolean[3];
		for (int i = 0; i < this.groupOneEnemies.length; i++) {
			this.groupOneEnemies[i] = new Enemy(this.enemy1Image,25,25);
			this.groupOneEnemies[i].visible = false;
		}
		this.groupTwoEnemies = new Enemy[3];
		this.groupTwoSpawned = new boolean[this.groupTwoEnemies.length];
		for (int i = 0; i < this.groupTwoEnemies.length; i++) {
			this.groupTwoEnemies[i] = new Enemy(this.enemy1Image,25,25);
			this.groupTwoEnemies[i].visible = false;
		}
		this.groupThreeEnemies = new Enemy[4];
		this.groupThreeSpawned = new boolean[this.groupThreeEnemies.length];
		for (int i = 0; i < this.groupThreeEnemies.length; i++) {
			this.groupThreeEnemies[i] = new Enemy(this.enemy1Image,25,25);
			this.groupThreeEnemies[i].visible = false;
		}

		this.groupFourEnemies = new Enemy[4];
		this.groupFourSpawned = new boolean[this.groupFourEnemies.length];
		for (int i = 0; i < this.groupFourEnemies.length; i++) {
			this.groupFourEnemies[i] = new Enemy(this.enemy1Image,25,25);
			this.groupFourEnemies[i].visible = false;
		}

		// The flyers and the later pools use enemy2Image built with 27 and 25, while the
		// enemy1Image groups use 25 and 25.
		this.flyersA = new Enemy[3];
		this.flyersASpawned = new boolean[this.flyersA.length];
		for (int i = 0; i < this.flyersA.length; i++) {
			this.flyersA[i] = new Enemy(this.enemy2Image,27,25);
			this.flyersA[i].visible = false;
		}

		this.flyersB = new Enemy[3];
		this.flyersBSpawned = new boolean[this.flyersB.length];
		for (int i = 0; i < this.flyersB.length; i++) {
			this.flyersB[i] = new Enemy(this.enemy2Image,27,25);
			this.flyersB[i].visible = false;
		}
		// Divers and sweepers take bullets from template 0 with the same setBullets arguments. The
		// four groups and the flyers never get setBullets and are left out of every bullet method
		// below.
		this.divers = new Enemy[5];
		this.diversSpawned = new boolean[this.divers.length];
		for (int i = 0; i < this.divers.length; i++) {
			this.divers[i] = new Enemy(this.enemy2Image,27,25);
			this.divers[i].visible = false;
			this.divers[i].setBullets(1, this.bulletTemplates[0], 4);
		}
		this.sweepers = new Enemy[5];
		this.sweepersSpawned = new boolean[this.sweepers.length];
		for (int i = 0; i < this.sweepers.length; i++) {
			this.sweepers[i] = new Enemy(this.enemy2Image,27,25);
			this.sweepers[i].visible = false;
			this.sweepers[i].setBullets(1, this.bulletTemplates[0], 4);	
		}
		// bossA and bossB get 12 as the first setBullets argument and boss gets 20, while the
		// pooled shooters get 1.
		this.bossA = new Enemy(this.enemy2Image,27,25);
		this.bossA.visible = false;
		this.bossA.setBullets(12, this.bulletTemplates[0], 4);
		this.bossB = new Enemy(this.enemy2Image,27,25);
		this.bossB.visible = false;
		this.bossB.setBullets(12, this.bulletTemplates[0], 4);
		this.boss = new Enemy(this.enemy3Image,35,35);
		this.boss.visible = false;
		this.boss.setBullets(20, this.bulletTemplates[0], 4);
		
		// Both shooter pools use template 1 with 1 as the last argument, whereas divers, sweepers
		// and the bosses use template 0 with 4.
		this.shootersA = new Enemy[3];
		this.shootersASpawned = new boolean[this.shootersA.length];
		for (int i = 0; i < this.shootersA.length; i++) {
			this.shootersA[i] = new Enemy(this.enemy2Image,27,25);
			this.shootersA[i].visible = false;
			this.shootersA[i].setBullets(1, this.bulletTemplates[1], 1);
		}
		this.shootersB = new Enemy[3];
		this.shootersBSpawned = new boolean[this.shootersB.length];
		for (int i = 0; i < this.shootersB.length; i++) {
			this.shootersB[i] = new Enemy(this.enemy2Image,27,25);
			this.shootersB[i].visible = false;
			this.shootersB[i].setBullets(1, this.bulletTemplates[1], 1);
		}
		
		// The music starts as soon as the assets load, so it is already playing during the intro
		// in render.
		this.music = new MusicPlayer();
		this.music.load("/music/Game_music.mid");
		this.music.play(-1);
	}

	/**
	 * Draws one frame. While world.active is false it plays the intro and returns early. Otherwise
	 * it draws the background, enemies, effects and player, and once scrollY is at or below 0 it
	 * runs the stage-clear sequence.
	 */
	final void render(Graphics graphics) {
		// intro: the player flies in while the black blinds open
		if (!this.world.active) {         
			// firing is held true for the whole intro, and it is set true again as the intro ends.
			this.world.firing = true;
			drawScrollingBackground(graphics, 3);  
			this.world.introFrames++;             

			// For the first 115 intro frames only the background scrolls. After that, each frame
			// lowers cooldown by one, then draws and lifts the player once per remaining cooldown,
			// so the climb slows as cooldown falls. For example, with cooldown at 5 a frame lowers
			// it to 4 and lifts the player 4 pixels.
			if(this.world.introFrames>115){
				this.world.cooldown--;
				for(int i=0;i<this.world.cooldown;i++){
					if(this.world.player!=null){
						this.world.player.draw(graphics);
						this.world.player.move(0, -1);
					}
				}
			}
			// The intro ends on the exact frame cooldown reaches 0, which resets the held arrows,
			// introFrames and the boss fight state. If cooldown were already 0 or below before the decrement,
			// this test would not match.
			if (this.world.cooldown == 0) {
				this.world.active = true;
				this.world.firing = true;
				// Every held arrow is cleared, so no arrow state from the intro carries into play.
				for(int i=0;i<this.world.arrowsHeld.length;i++){
					this.world.arrowsHeld[i]=0;
				}

				this.world.introFrames = 0;
				this.world.fireHeld = false;

				this.world.bossFight = false;
				// The blinds go back to the middle only if, at this moment, they are exactly fully
				// open. Otherwise they keep their current values.
				if (this.blindTop == 0 && this.blindBottom == Screen.height) {
					this.blindTop = Screen.height / 2;
					this.blindBottom = Screen.height / 2;
				}
			}
			// Post-decrement and post-increment draw with the current values and then move each
			// edge by one pixel, so each bar shrinks by one pixel on every intro frame. The bottom
			// bar is Screen.height tall from blindBottom, so it runs past the screen bottom.
			graphics.setColor(0x0);
			graphics.fillRect(0, 0, Screen.width, this.blindTop--);
			graphics.fillRect(0, this.blindBottom++, Screen.width, Screen.height);
			// Returning here skips the enemies, the HUD and the stage-clear logic while the intro
			// runs.
			return;
		} 
	
		// During play the background scrolls at world.counter pixels per frame.
		this.drawScrollingBackground(graphics,this.world.counter);

		// Each pool draws only its visible slots and then sets a fixed frame. Group one uses 0,
		// group two 4, group three 1 and group four 3. Flyers, divers, sweepers, bossA, bossB and
		// the shooters use 1, and boss uses 0.
		for (int i = 0; (this.groupOneEnemies != null)
				&& (i < this.groupOneEnemies.length); i++) {
			if ((this.groupOneEnemies[i] != null) && (this.groupOneEnemies[i].visible)) {
				this.groupOneEnemies[i].draw(graphics);
				// The frame is set after draw, so a change here first shows on the next frame.
				this.groupOneEnemies[i].frame = 0;
			}
		}
		for (int i = 0; (this.groupTwoEnemies != null)
				&& (i < this.groupTwoEnemies.length); i++) {
			if ((this.groupTwoEnemies[i] != null) && (this.groupTwoEnemies[i].visible)) {
				this.groupTwoEnemies[i].draw(graphics);
				this.groupTwoEnemies[i].frame = 4;
			}
		}

		for (int i = 0; (this.groupThreeEnemies != null)
				&& (i < this.groupThreeEnemies.length); i++) {
			if ((this.groupThreeEnemies[i] != null) && (this.groupThreeEnemies[i].visible)) {
				this.groupThreeEnemies[i].draw(graphics);
				this.groupThreeEnemies[i].frame = 1;
			}
		}
		for (int i = 0; (this.groupFourEnemies != null)
				&& (i < this.groupFourEnemies.length); i++) {
			if ((this.groupFourEnemies[i] != null) && (this.groupFourEnemies[i].visible)) {
				this.groupFourEnemies[i].draw(graphics);
				this.groupFourEnemies[i].frame = 3;
			}
		}
		for (int i = 0; (this.flyersA != null) && (i < this.flyersA.length); i++) {
			if ((this.flyersA[i] != null) && (this.flyersA[i].visible)) {
				this.flyersA[i].draw(graphics);
				this.flyersA[i].frame = 1;
				
			}
		}
		for (int i = 0; (this.flyersB != null) && (i < this.flyersB.length); i++) {
			if ((this.flyersB[i] != null) && (this.flyersB[i].visible)) {
				this.flyersB[i].draw(graphics);
				this.flyersB[i].frame = 1;
			}
		}
		for (int i = 0; (this.divers != null) && (i < this.divers.length); i++) {
			if ((this.divers[i] != null) && (this.divers[i].visible)) {
				this.divers[i].draw(graphics);
				this.divers[i].frame = 1;
			}
		}
		for (int i = 0; (this.sweepers != null) && (i < this.sweepers.length); i++) {
			if ((this.sweepers[i] != null) && (this.sweepers[i].visible)) {
				this.sweepers[i].draw(graphics);
				this.sweepers[i].frame = 1;
			}
		}
		if ((this.bossA != null) && (this.bossA.visible)) {
			this.bossA.draw(graphics);
			this.bossA.frame = 1;
		}
		
		if ((this.bossB != null) && (this.bossB.visible)) {
			this.bossB.draw(graphics);
			this.bossB.frame = 1;
		}
		if ((this.boss != null) && (this.boss.visible)) {
			this.boss.draw(graphics);
			this.boss.frame = 0;
		}
		for (int i = 0; (this.shootersA != null) && (i < this.shootersA.length); i++) {
			if ((this.shootersA[i] != null) && (this.shootersA[i].visible)) {
				this.shootersA[i].draw(graphics);
				this.shootersA[i].frame = 1;
			}
		}
		for (int i = 0; (this.shootersB != null) && (i < this.shootersB.length); i++) {
			if ((this.shootersB[i] != null) && (this.shootersB[i].visible)) {
				this.shootersB[i].draw(graphics);
				this.shootersB[i].frame = 1;
			}
		}
	
		// While the static bombActive flag is set, the world draws its layers for the current
		// planeIndex. The cleared branch below turns the flag off.
		if(Player.bombActive){
			world.drawLayers(graphics,GameMIDlet.instance.gameView.planeIndex);
		}
	
		// Phase 1 draws one overlay chosen by planeIndex, then at most one support layer. The
		// supportEquipped flags are tested in order, so flag 0 wins over flags 1 and 2.
		if(this.world.phase==1){
			if (GameMIDlet.instance.gameView.planeIndex == 0) {
				this.world.drawDustEffects(graphics);
			} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
				this.world.drawFront(graphics);
			} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
				this.world.drawPopups(graphics);
			}
			
			if (Screen.supportEquipped[0]) {
				this.world.drawHitEffects(graphics);
			} else if (Screen.supportEquipped[1]) {
				this.world.drawTrailEffects(graphics);
			} else if (Screen.supportEquipped[2]) {
				this.world.drawBurstEffects(graphics);
			}
		}

		// scrollY works as the remaining-kill counter: each kill in removeDestroyedEnemies lowers
		// it by one. At 0 or below, the pickups for the current planeIndex are hidden and the exit
		// sequence starts.
		if(this.world.scrollY<=0){
			// This hiding runs on every frame that scrollY stays at 0 or below, not just once.
			if (GameMIDlet.instance.gameView.planeIndex == 0) {
				for (int i = 0; i < this.world.pickupsA.length; i++) {
					if ((this.world.pickupsA[i]).visible)
						(this.world.pickupsA[i]).visible = false;
					
				}
			} else if (GameMIDlet.instance.gameView.planeIndex == 1) {
				if ((this.world.boss).visible)
					(this.world.boss).visible = false;
			} else if (GameMIDlet.instance.gameView.planeIndex == 2) {
				for (int i = 0; i < this.world.hazardSprites.length; i++) {
					if ((this.world.hazardSprites[i]).visible)
						(this.world.hazardSprites[i]).visible = false;
					
				}
			}
	      // frameCount rises only here, so it records how many cleared frames have passed.
	      this.frameCount++;

	      // This second call fills the whole screen again, so the enemies and overlays drawn above
	      // are covered. On cleared frames the layers also advance twice per frame.
	      this.drawScrollingBackground(graphics,this.world.counter);
	     
	      Player.bombActive = false;
	      // This block stops and closes the music, sets world.phase to 0 and opens the chat box
	      // for world.level. It runs on the third cleared frame only, as traced at the check
	      // below.
	      if(this.resetPending){  
	    	  this.music.stop();
	  		  this.music.close();
	  		  this.world.phase = 0;
	  		  this.world.loadChat2();
	  		  this.world.currentItem = new ChatBox();
	  		  // text holds chatTexts[level] only while loadImages runs, and it is null afterwards.
	  		  this.world.currentItem.text = GameScreen.chatTexts[this.world.level];
	  		  this.world.currentItem.loadImages();
	  		  this.world.currentItem.text = null;
	  		  this.world.currentItem.visible = true;     
          }
		}
	    // During the cleared part of phase 1, stageTicks and introTicks advance once per frame and
	    // firing is switched off. Once phase changes, as the reset above and the stage clear below
	    // both do, these counters stop.
	    if((this.world.phase == 1) && (this.world.scrollY<=0)){ 
	      this.stageTicks++;
	      this.introTicks++;
	      this.world.firing=false;
	      this.world.fireHeld=false;
	      
	     
	    }
	    
	    // Trace: the first cleared frame makes frameCount 1, so this leaves resetPending false.
	    // The second makes it 2 and sets resetPending true. On the third frame the reset block
	    // above runs with frameCount at 3, and this line then sets resetPending false for good.
	    if((this.frameCount > 1)&&(this.frameCount < 3))
	      this.resetPending = true;
	    else
	      this.resetPending = false;
	    
	    if(this.introTicks==30){
	    	this.introDone=true;

	    }else{
	    	this.introDone=false;
	    }

	    // After 40 cleared ticks, the player climbs climbStep pixels per frame. climbStep grows
	    // by one per frame and caps at 20. For example, on tick 45 the climb is 5 pixels, and from
	    // tick 61 onward it is 20.
	    if(this.stageTicks>40){
	    	this.climbStep++;
	    	if(this.climbStep>20)
	    		this.climbStep=20;
	    	for(int i=0;i<this.climbStep;i++ ){
	    		this.shakeOffset--;
	    		if(this.shakeOffset<40)
	    			this.shakeOffset=40;
	    		this.world.player.draw(graphics);
	    		this.world.player.setPosition(this.world.player.x, this.world.player.y-1);	  
	    	}
	    }
	   	
	    // stage clear: add the end-of-stage bonus to the score
	    if(this.stageTicks == 120){
	    	  this.stageTicks = 0;	
	    	  this.shakeOffset=100;
	    	  this.climbStep=0;	    	 
	    	  this.running=false;	
	    	  this.world.phase = 2;
	    	  this.world.scrollY2 = this.world.player.lives * 100;
	    	  this.world.totalScore += this.world.scrollY2;
	            
	    	  // Only planeIndex values 0, 1 and 2 add a power bonus. Any other value adds only the
	    	  // lives part.
	    	  if(GameMIDlet.instance.gameView.planeIndex ==0){
	    		  this.world.cursorX = (this.world.player.powerLevel0 + 1) * 100;
	    		  this.world.totalScore += this.world.cursorX; 
	    	  }else if(GameMIDlet.instance.gameView.planeIndex ==1){
	    		  this.world.cursorX = (this.world.player.powerLevel1 + 1) * 100;
	    		  this.world.totalScore += this.world.cursorX; 
	    	  }else if(GameMIDlet.instance.gameView.planeIndex ==2){
	    		  this.world.cursorX = (this.world.player.powerLevel2 + 1) * 100;
	    		  this.world.totalScore += this.world.cursorX; 
	    	  } 
	    	} 
		// The player is drawn after the enemies and any climb copies, so it sits above them.
		if (this.world.player != null)
			this.world.player.draw(graphics);
		
		// activeSprite is forced visible and stepped one animation frame each time it is drawn.
		if (this.world.activeSprite != null) {
			this.world.activeSprite.draw(graphics);
			this.world.activeSprite.visible=true;
			this.world.activeSprite.nextFrame();
		}
		// The HUD animation and the upgrade screen come last, so they draw over the battle.
		this.world.animateHud(10);
		this.world.drawUpgradeScreen(graphics);   
	}

	/**
	 * Advances every visible enemy one tick along its pool's fixed path. It then hides and frees
	 * any enemy that passed the pool's exit edge by clearing visible and its spawn flag. It also
	 * ends a pool's wave once all its flags are clear, and runs the hold-and-leave timing of the
	 * three single enemies.
	 */
	final void moveEnemies() {
		int i;

		// Group one moves 2 pixels right per tick while on screen, and it is freed once x reaches
		// Screen.width.
		for (i = 0; i < this.groupOneEnemies.length; i++) {
			if ((this.groupOneEnemies[i].visible)
					&& (this.groupOneEnemies[i].x < Screen.width)) {
				this.groupOneEnemies[i].move(2, 0);
			}
		}
		for (i = 0; i < this.groupOneEnemies.length; i++) {
			if ((this.groupOneEnemies[i].visible)
					&& (this.groupOneEnemies[i].x >= Screen.width)) {
				this.groupOneEnemies[i].visible = false;
				this.groupOneSpawned[i] = false;
			}
		}
		// Group two moves 2 pixels left per tick and is freed once x drops below -21.
		for (i = 0; i < this.groupTwoEnemies.length; i++) {
			if (this.groupTwoEnemies[i].visible) {
				this.groupTwoEnemies[i].move(-2, 0);
			}
		}
		for (i = 0; i < this.groupTwoEnemies.length; i++) {
			if ((this.groupTwoEnemies[i].visible)
					&& (this.groupTwoEnemies[i].x < -21)) {
				this.groupTwoEnemies[i].visible = false;
				this.groupTwoSpawned[i] = false;
			}
		}
		// Group three starts at (-21, 0) and moves (2, 1) while x < 100, reaching (101, 61) after
		// 61 ticks. It then moves 1 right until x is 140, staying at y 61. With y between 61 and
		// 139 it then drops 2 per tick to y 141. After that it moves 2 right until it passes
		// Screen.width.
		for (i = 0; i < this.groupThreeEnemies.length; i++) {
			if (this.groupThreeEnemies[i].visible) {
				if (this.groupThreeEnemies[i].x < 100) {
					this.groupThreeEnemies[i].move(2, 1);
					continue;
				}
				if ((this.groupThreeEnemies[i].x >= 100)
						&& (this.groupThreeEnemies[i].x < 140)) {
					this.groupThreeEnemies[i].move(1, 0);
					this.groupThreeEnemies[i].frame = 0;
					continue;
				}
				if ((this.groupThreeEnemies[i].y >= 61)
						&& (this.groupThreeEnemies[i].y < 140)) {
					this.groupThreeEnemies[i].move(0, 2);
					this.groupThreeEnemies[i].frame = 2;
					continue;
				}
				this.groupThreeEnemies[i].move(2, 0);
				this.groupThreeEnemies[i].frame = 0;
			}
		}
		for (i = 0; i < this.groupThreeEnemies.length; i++) {
			if ((this.groupThreeEnemies[i].visible)
					&& (this.groupThreeEnemies[i].x > Screen.width)) {
				this.groupThreeEnemies[i].visible = false;
				this.groupThreeSpawned[i] = false;
			}
		}
		// Group four starts at (Screen.width, 0) and moves (-2, 1) while x > 100, so on reaching x
		// 100 its y equals the number of those steps, about (Screen.width - 100) / 2. It then
		// moves 1 left until x is 30. It drops 2 per tick only if that y lies between 58 and 109;
		// otherwise it keeps moving 2 left. It is freed below x -25.
		for (i = 0; i < this.groupFourEnemies.length; i++) {
			if (this.groupFourEnemies[i].visible) {
				if (this.groupFourEnemies[i].x > 100) {
					this.groupFourEnemies[i].move(-2, 1);
					continue;
				}
				if ((this.groupFourEnemies[i].x <= 100)
						&& (this.groupFourEnemies[i].x > 30)) {
					this.groupFourEnemies[i].move(-1, 0);
					this.groupFourEnemies[i].frame = 4;
					continue;
				}
				if ((this.groupFourEnemies[i].y >= 58)
						&& (this.groupFourEnemies[i].y < 110)) {
					this.groupFourEnemies[i].move(0, 2);
					this.groupFourEnemies[i].frame = 2;
					continue;
				}
				this.groupFourEnemies[i].move(-2, 0);
				this.groupFourEnemies[i].frame = 4;
			}
		}
		for (i = 0; i < this.groupFourEnemies.length; i++) {
			if ((this.groupFourEnemies[i].visible)
					&& (this.groupFourEnemies[i].x < -25)) {
				this.groupFourEnemies[i].visible = false;
				this.groupFourSpawned[i] = false;
			}
		}
		// On route 0, flyersA starts at (50, -21), drops 1 per tick until y is 100, then moves 2
		// right and leaves past Screen.width. On route 1 it starts at (-27, 120) and moves (2, -1)
		// until x is at least 60. That takes 44 ticks and leaves it at (61, 76), after which it
		// rises 1 per tick and is freed below y -21.
		for (i = 0; i < this.flyersA.length; i++) {
			if (this.flyersA[i].visible) {
				switch (this.flyersA[i].getRoute()) {
				case 0:
					if (this.flyersA[i].y < 100) {
						this.flyersA[i].move(0, 1);
						break;
					}
					this.flyersA[i].move(2, 0);
					break;
				case 1:
					if (this.flyersA[i].x < 60) {
						this.flyersA[i].move(2, -1);
						break;
					}
					this.flyersA[i].move(0, -1);
					break;
				}
			}
		}
		for (i = 0; i < this.flyersA.length; i++) {
			if (this.flyersA[i].visible) {
				switch (this.flyersA[i].getRoute()) {
				case 0:
					if (this.flyersA[i].x > Screen.width) {
						this.flyersA[i].visible = false;
						this.flyersASpawned[i] = false;
					}
					break;
				case 1:
					if (this.flyersA[i].y < -21) {
						this.flyersA[i].visible = false;
						this.flyersASpawned[i] = false;
					}
					break;
				}
			}
		}
		// Once every slot is free, the wave is marked inactive even in mid-schedule. For example,
		// if slot 0 is destroyed before phase 30, slots 1 and 2 are not flagged in that wave, and
		// the wait timer starts counting again.
		if ((this.flyersASpawned[0] == false) && (this.flyersASpawned[1] == false)
				&& (this.flyersASpawned[2] == false))
			this.waveThreeActive = false;
		// On route 0, flyersB starts at (100, -27), drops to y 75, then moves 2 left. On route 1
		// it starts at (Screen.width, 120) and moves (-2, -1) until x is 100 or less, then rises.
		// On either route it is freed once it passes the edge it is heading for.
		for (i = 0; i < this.flyersB.length; i++) {
			if (this.flyersB[i].visible) {
				switch (this.flyersB[i].getRoute()) {
				case 0:
					if (this.flyersB[i].y < 75) {
						this.flyersB[i].move(0, 1);
						break;
					}
					this.flyersB[i].move(-2, 0);
					break;
				case 1:
					if (this.flyersB[i].x > 100) {
						this.flyersB[i].move(-2, -1);
						break;
					}
					this.flyersB[i].move(0, -1);
					break;
				}
			}
		}
		for (i = 0; i < this.flyersB.length; i++) {
			if (this.flyersB[i].visible) {
				switch (this.flyersB[i].getRoute()) {
				case 0:
					if (this.flyersB[i].x < -21) {
						this.flyersB[i].visible = false;
						this.flyersBSpawned[i] = false;
					}
					break;
				case 1:
					if (this.flyersB[i].y < -21) {
						this.flyersB[i].visible = false;
						this.flyersBSpawned[i] = false;
					}
					break;
				}
			}
		}
		// The same early end applies here as for flyersA.
		if ((this.flyersBSpawned[0] == false) && (this.flyersBSpawned[1] == false)
				&& (this.flyersBSpawned[2] == false))
			this.waveFourActive = false;
		// Divers drop 1 per tick from y -25 to y 70, which takes 95 ticks, and then move (-1, 2)
		// with frame 2. They are freed only below x -21, which from x 90 takes 112 more ticks, and
		// by then y has grown by 224.
		for (i = 0; i < this.divers.length; i++) {
			if (this.divers[i].visible) {
				if (this.divers[i].y < 70) {
					this.divers[i].move(0, 1);
				} else {
					this.divers[i].move(-1, 2);
					this.divers[i].frame = 2;
				}
			}
		}
		for (i = 0; i < this.divers.length; i++) {
			if ((this.divers[i].visible) && (this.divers[i].x < -21)) {
				this.divers[i].visible = false;
				this.diversSpawned[i] = false;
			}
		}
		if ((this.diversSpawned[0] == false) && (this.diversSpawned[1] == false)
				&& (this.diversSpawned[2] == false) && (this.diversSpawned[3] == false)
				&& (this.diversSpawned[4] == false))
			this.waveFiveActive = false;
		// Sweepers fall 2 per tick until y is 130, which takes 79 ticks from y -27. They then move
		// 2 right and are freed past Screen.width.
		for (i = 0; i < this.sweepers.length; i++) {
			if (this.sweepers[i].visible) {
				if (this.sweepers[i].y < 130) {
					this.sweepers[i].move(0, 2);
				} else {
					this.sweepers[i].move(2, 0);
				}
			}
		}
		for (i = 0; i < this.sweepers.length; i++) {
			if ((this.sweepers[i].visible) && (this.sweepers[i].x > Screen.width)) {
				this.sweepers[i].visible = false;
				this.sweepersSpawned[i] = false;
			}
		}
		if ((this.sweepersSpawned[0] == false) && (this.sweepersSpawned[1] == false)
				&& (this.sweepersSpawned[2] == false) && (this.sweepersSpawned[3] == false)
				&& (this.sweepersSpawned[4] == false))
			this.waveSixActive = false;

		// bossA slides right to x 90 and then holds. Its wait counter grows whenever x is at least
		// 90 and restarts at each spawn. After more than 260 ticks it leaves right, and the wait
		// resets once it is off-screen.
		if ((this.bossA.visible) && (this.bossA.x < 90))
			this.bossA.move(1, 0);
		if (this.bossA.x >= 90)
			this.bossAWait++;
		// bossA spawns at x -27 and reaches x 90 on its 117th tick, so it starts leaving on its
		// 377th tick.
		if ((this.bossAWait > 260) && (this.bossA.visible)) {
			this.bossA.move(1, 0);
			if (this.bossA.x > Screen.width) {
				this.bossA.visible = false;
				this.bossAWait = 0;
			}
		}
		// bossB slides 2 left from Screen.width until x is 70 or less. bossBWait counts from then
		// on, even while bossB is hidden. After more than 300 ticks bossB leaves left at 1 pixel
		// per tick and is hidden below x -21.
		if ((this.bossB.visible) && (this.bossB.x > 70))
			this.bossB.move(-2, 0);
		if (this.bossB.x <= 70)
			this.bossBWait++;
		if ((this.bossBWait > 300) && (this.bossB.visible)) {
			this.bossB.move(-1, 0);
			if (this.bossB.x < -21) {
				this.bossB.visible = false;
				this.bossBWait = 0;
			}
		}
		// boss descends 1 per tick from y -30 to 60, but its wait starts once y reaches 50, ten
		// ticks before it stops. After more than 350 ticks it slides right and is hidden past
		// Screen.width.
		if ((this.boss.visible) && (this.boss.y < 60))
			this.boss.move(0, 1);
		if (this.boss.y >= 50)
			this.bossWait++;
		if ((this.bossWait > 350) && (this.boss.visible)) {
			this.boss.move(1, 0);
			if (this.boss.x > Screen.width) {
				this.boss.visible = false;
				this.bossWait = 0;
			}
		}
		// shootersA drop from y -27 to 60 and then move 2 right, while shootersB drop to 90 and
		// then move 2 left. Each is freed past the edge it heads for, and each pool ends its wave
		// when all its slots are free.
		for (i = 0; i < this.shootersA.length; i++) {
			if (this.shootersA[i].visible) {
				if (this.shootersA[i].y < 60)
					this.shootersA[i].move(0, 1);
				else {
					this.shootersA[i].move(2, 0);
				}
			}
		}
		for (i = 0; i < this.shootersA.length; i++) {
			if ((this.shootersA[i].visible) && (this.shootersA[i].x > Screen.width)) {
				this.shootersA[i].visible = false;
				this.shootersASpawned[i] = false;
			}
		}
		if ((this.shootersASpawned[0] == false) && (this.shootersASpawned[1] == false)
				&& (this.shootersASpawned[2] == false))
			this.shootersAActive = false;
		for (i = 0; i < this.shootersB.length; i++) {
			if (this.shootersB[i].visible) {
				if (this.shootersB[i].y < 90)
					this.shootersB[i].move(0, 1);
				else {
					this.shootersB[i].move(-2, 0);
				}
			}
		}
		for (i = 0; i < this.shootersB.length; i++) {
			if ((this.shootersB[i].visible) && (this.shootersB[i].x < -21)) {
				this.shootersB[i].visible = false;
				this.shootersBSpawned[i] = false;
			}
		}
		if ((this.shootersBSpawned[0] == false) && (this.shootersBSpawned[1] == false)
				&& (this.shootersBSpawned[2] == false))
			this.shootersBActive = false;
	}

	/**
	 * Shots start only while scrollY is above 0, so none begin after the kill counter runs out. A
	 * visible boss calls fireBarrage on every call. The pooled shooters call shootAt only when
	 * they are visible and isNear(280, 280) holds for the player.
	 */
	public final void fireEnemyShots() {
		if (this.world.scrollY > 0) {
			if (this.bossA.visible) {
				this.bossA.fireBarrage(80, 0, 30, 0, 0);
			}
			if (this.bossB.visible) {
				this.bossB.fireBarrage(80, 0, 30, 0, 0);
			}
			if (this.boss.visible) {
				this.boss.fireBarrage(80, 0, 18, 0, 0);
			}
			for (int i = 0; i < this.divers.length; i++) {
				if (this.divers[i].isNear(280, 280, this.world.player)) {
					if (this.divers[i].visible) {
						this.divers[i].shootAt(this.world.player, 10);
					}
				}
			}
			for (int i = 0; i < this.sweepers.length; i++) {
				if (this.sweepers[i].isNear(280, 280, this.world.player)) {
					if (this.sweepers[i].visible) {
						this.sweepers[i].shootAt(this.world.player, 10);
					}
				}
			}
			for (int i = 0; i < this.shootersA.length; i++) {
				if (this.shootersA[i].isNear(280, 280, this.world.player)) {
					if (this.shootersA[i].visible) {
						this.shootersA[i].shootAt(this.world.player, 10);
					}
				}
			}
			for (int i = 0; i < this.shootersB.length; i++) {
				if (this.shootersB[i].isNear(280, 280, this.world.player)) {
					if (this.shootersB[i].visible) {
						this.shootersB[i].shootAt(this.world.player, 10);
					}
				}
			}
		}
	}

	/**
	 * Per frame, each shooter moves, draws, then hides its off-screen bullets. This runs for hidden
	 * enemies too, so bullets already in flight keep moving after their owner dies.
	 */
	public final void drawEnemyBullets(Graphics g1) {
		// This uses the same scrollY gate as fireEnemyShots, so bullets in flight stop being moved
		// and drawn once the kill counter runs out.
		if (this.world.scrollY > 0) {
			for (int i = 0; i < this.divers.length; i++) {
				this.divers[i].fireBullets(4);
				this.divers[i].drawBullets(g1);
				this.divers[i].updateBullets();
			}

			for (int i = 0; i < this.sweepers.length; i++) {
				this.sweepers[i].fireBullets(4);
				this.sweepers[i].drawBullets(g1);
				this.sweepers[i].updateBullets();
			}

			// The bosses use fireSpread(3) instead of fireBullets(4).
			this.bossA.fireSpread(3);
			this.bossA.drawBullets(g1);
			this.bossA.updateBullets();

			this.bossB.fireSpread(3);
			this.bossB.drawBullets(g1);
			this.bossB.updateBullets();

			this.boss.fireSpread(3);
			this.boss.drawBullets(g1);
			this.boss.updateBullets();

			for (int i = 0; i < this.shootersA.length; i++) {
				this.shootersA[i].fireBullets(4);
				this.shootersA[i].drawBullets(g1);
				this.shootersA[i].updateBullets();
			}

			for (int i = 0; i < this.shootersB.length; i++) {
				this.shootersB[i].fireBullets(4);
				this.shootersB[i].drawBullets(g1);
				this.shootersB[i].updateBullets();
			}
		}

	}
	/**
	 * waitTicks rises only while no wave is active and all three slots are free, and a wave starts
	 * when it reaches 30. The phase then flags slot 0 at 0, slot 1 at 30 and slot 2 at 60. Each
	 * call shows every flagged, hidden slot at (-30, 100) with smallHp and route 0. So slot 0
	 * appears on the call that starts the wave, slot 1 thirty calls later and slot 2 sixty calls
	 * later.
	 */
	public final void spawnGroupOne(int j){
		
		int i;
		
		if (!this.spawnActive  && !this.groupOneSpawned[0] && !this.groupOneSpawned[1] && !this.groupOneSpawned[2]) {
            this.waitTicks++;
        }
        // waitTicks counts up by one and is zeroed here, so an equality test is enough to catch
        // it.
        if (this.waitTicks == 30) {
            this.waitTicks = 0;
            this.spawnActive = true;
            this.phase = 0;
        }
        // The wave ends as it flags its last slot at phase 60, and the loop below still places that
        // slot in the same call.
        if (this.spawnActive) {
            switch (this.phase) {
                case 0: {
                    this.groupOneSpawned[0] = true;
                    break;
                }
                case 30: {
                    this.groupOneSpawned[1] = true;
                    break;
                }
                case 60: {
                    this.groupOneSpawned[2] = true;
                    this.spawnActive = false;
                    break;
                }
            }
            this.phase++;
            i = 0;
            while (i < this.groupOneEnemies.length) {
                if (!(this.groupOneEnemies[i]).visible && this.groupOneSpawned[i]) {
                    this.groupOneEnemies[i].visible = true;
                    this.groupOneEnemies[i].setRoute( 0);
                    this.groupOneEnemies[i].hp = this.smallHp;
                    this.groupOneEnemies[i].setPosition(-30, 100);
                }
                ++i;
            }
        }
	}
	/**
	 * Uses the same scheme as spawnGroupOne, with a 160-tick wait, and enemies enter at
	 * (Screen.width, 100).
	 */
	final void spawnGroupTwo(int j){
		int i=0;
		if (!this.groupActive  && !this.groupTwoSpawned[0] && !this.groupTwoSpawned[1] && !this.groupTwoSpawned[2]) {
            this.groupWait++;
        }
        if (this.groupWait == 160) {
            this.groupWait = 0;
            this.groupActive = true;
            this.groupPhase = 0;
        }
        if (this.groupActive) {
            switch (this.groupPhase) {
                case 0: {
                    this.groupTwoSpawned[0] = true;
                    break;
                }
                case 30: {
                    this.groupTwoSpawned[1] = true;
                    break;
                }
                case 60: {
                    this.groupTwoSpawned[2] = true;
                    this.groupActive = false;
                    break;
                }
            }

            this.groupPhase++;
            
            while ((i < this.groupTwoEnemies.length)) {
                if (!(this.groupTwoEnemies[i]).visible && this.groupTwoSpawned[i]) {
                    this.groupTwoEnemies[i].visible = true;
                    this.groupTwoEnemies[i].setRoute( 0);
                    this.groupTwoEnemies[i].hp = this.smallHp;
                    this.groupTwoEnemies[i].setPosition(Screen.width, 100);
                }
                ++i;
            }
        }
	}
	/**
	 * Four slots are flagged at phases 0, 30, 60 and 90 after a 309-tick wait, and each enters at
	 * (-21, 0).
	 */
	final void spawnGroupThree(int j){
		 int i = 0;
		 if (!this.waveOneActive && !this.groupThreeSpawned[0] && !this.groupThreeSpawned[1] && !this.groupThreeSpawned[2] && !this.groupThreeSpawned[3]) {
	            this.waveOneTimer++;
	        }
		 
		 if (this.waveOneTimer == 309) {
	            this.waveOneTimer = 0;
	            this.waveOneActive = true;
	            this.waveOnePhase = 0;
	        }
		 if (this.waveOneActive) {
	            switch (this.waveOnePhase) {
	                case 0: {
	                    this.groupThreeSpawned[0] = true;
	                    break;
	                }
	                case 30: {
	                    this.groupThreeSpawned[1] = true;
	                    break;
	                }
	                case 60: {
	                    this.groupThreeSpawned[2] = true;
	                    break;
	                }
	                case 90: {
	                    this.groupThreeSpawned[3] = true;
	                    this.waveOneActive = false;
	                    break;
	                }
	            }
	            this.waveOnePhase++;
	            
	            while ((i < this.groupThreeEnemies.length)) {
	                if (!(this.groupThreeEnemies[i]).visible && this.groupThreeSpawned[i]) {
	                    this.groupThreeEnemies[i].visible = true;
	                    this.groupThreeEnemies[i].setRoute( 0);
	                    this.groupThreeEnemies[i].hp = this.smallHp;
	                    this.groupThreeEnemies[i].setPosition(-21, 0);
	                }
	                ++i;
	            }
	        }
		 
	}
	/**
	 * Uses the same four-slot scheme after a 300-tick wait, entering from (Screen.width, 0). It
	 * sets no route, and the group four path in moveEnemies reads none.
	 */
	final void spawnGroupFour(int j){
		 int i = 0;
		 
		 if (!this.waveTwoActive && !this.groupFourSpawned[0] && !this.groupFourSpawned[1] && !this.groupFourSpawned[2] && !this.groupFourSpawned[3]) {
	            this.waveTwoTimer++;
	        }
		 
		 if (this.waveTwoTimer == 300) {
	            this.waveTwoTimer = 0;
	            this.waveTwoActive = true;
	            this.waveTwoPhase = 0;
	        }
		 if (this.waveTwoActive) {
	            switch (this.waveTwoPhase) {
	                case 0: {
	                    this.groupFourSpawned[0] = true;
	                    break;
	                }
	                case 30: {
	                    this.groupFourSpawned[1] = true;
	                    break;
	                }
	                case 60: {
	                    this.groupFourSpawned[2] = true;
	                    break;
	                }
	                case 90: {
	                    this.groupFourSpawned[3] = true;
	                    this.waveTwoActive = false;
	                    break;
	                }
	            }
	            this.waveTwoPhase++;
	           
	            while ((i < this.groupFourEnemies.length)) {
	                if (!(this.groupFourEnemies[i]).visible && this.groupFourSpawned[i]) {
	                    this.groupFourEnemies[i].visible = true;
	                    this.groupFourEnemies[i].hp = this.smallHp;
	                    this.groupFourEnemies[i].setPosition(Screen.width, 0);
	                }
	                ++i;
	            }
	     }
		 
	}
	/**
	 * After the 520-tick wait, waveThreeIndex flips before the wave starts. So the first wave uses
	 * route 1 from (-27, 120), the second uses route 0 from (50, -21), and the waves alternate
	 * after that. A whole wave shares one route.
	 */
	final void spawnFlyersA(int j){
		 int i = 0;
		 if (!this.waveThreeActive && !this.flyersASpawned[0] && !this.flyersASpawned[1] && !this.flyersASpawned[2]) {
	            this.waveThreeTimer++;
	        }
		
		 if (this.waveThreeTimer == 520) {
	            this.waveThreeTimer = 0;
	            this.waveThreeActive = true;
	            this.waveThreePhase = 0;
	            this.waveThreeIndex++;
	            if (this.waveThreeIndex > 1) {
	                this.waveThreeIndex = 0;
	            }
	        }
		 if (this.waveThreeActive) {
	            switch (this.waveThreePhase) {
	                case 0: {
	                    this.flyersASpawned[0] = true;
	                    break;
	                }
	                case 30: {
	                    this.flyersASpawned[1] = true;
	                    break;
	                }
	                case 60: {
	                    this.flyersASpawned[2] = true;
	                    this.waveThreeActive = false;
	                    break;
	                }
	            }
	            this.waveThreePhase++;
	            
	            while ((i < this.flyersA.length)) {
	                if (!(this.flyersA[i]).visible && this.flyersASpawned[i]) {
	                    switch (this.waveThreeIndex) {
	                        case 0: {
	                            this.flyersA[i].setRoute( 0);
	                            this.flyersA[i].visible = true;
	                            this.flyersA[i].hp = this.flyerHp;
	                            this.flyersA[i].setPosition(50, -21);
	                            break;
	                        }
	                        case 1: {
	                            this.flyersA[i].setRoute( 1);
	                            this.flyersA[i].visible = true;
	                            this.flyersA[i].hp = this.flyerHp;
	                            this.flyersA[i].setPosition(-27, 120);
	                            break;
	                        }
	                    }
	                }
	                ++i;
	            } 
	        }
		 
	}
	/**
	 * Works like spawnFlyersA with a 530-tick wait. The first wave takes route 1 from
	 * (Screen.width, 120) and the next takes route 0 from (100, -27).
	 */
	final void spawnFlyersB(int j){
		 int i = 0;
		 
		 if (!this.waveFourActive && !this.flyersBSpawned[0] && !this.flyersBSpawned[1] && !this.flyersBSpawned[2]) {
	            this.waveFourTimer++;
	        }
		 
		 if (this.waveFourTimer == 530) {
	            this.waveFourTimer = 0;
	            this.waveFourActive = true;
	            this.waveFourPhase = 0;
	            this.waveFourIndex++;
	            if (this.waveFourIndex > 1) {
	                this.waveFourIndex = 0;
	            }
	        }
		 if (this.waveFourActive) {
	            switch (this.waveFourPhase) {
	                case 0: {
	                    this.flyersBSpawned[0] = true;
	                    break;
	                }
	                case 30: {
	                    this.flyersBSpawned[1] = true;
	                    break;
	                }
	                case 60: {
	                    this.flyersBSpawned[2] = true;
	                    this.waveFourActive = false;
	                    break;
	                }
	            }
	            this.waveFourPhase++;
	          
	            while ((i < this.flyersB.length)) {
	                if (!(this.flyersB[i]).visible && this.flyersBSpawned[i]) {
	                    switch (this.waveFourIndex) {
	                        case 0: {
	                            this.flyersB[i].setRoute( 0);
	                            this.flyersB[i].visible = true;
	                            this.flyersB[i].hp = this.flyerHp;
	                            this.flyersB[i].setPosition(100, -27);
	                            break;
	                        }
	                        case 1: {
	                            this.flyersB[i].setRoute( 1);
	                            this.flyersB[i].visible = true;
	                            this.flyersB[i].hp = this.flyerHp;
	                            this.flyersB[i].setPosition(Screen.width, 120);
	                            break;
	                        }
	                    }
	                }
	                ++i;
	            }
	        }
		 
	}
	/**
	 * Five slots are flagged 30 ticks apart after a 720-tick wait, and each enters at (90, -25)
	 * with shooterHp.
	 */
	final void spawnDivers(int j){
		int i = 0;
		 
		 if (!this.waveFiveActive && !this.diversSpawned[0] && !this.diversSpawned[1] && !this.diversSpawned[2] && !this.diversSpawned[3] && !this.diversSpawned[4]) {
	            this.waveFiveTimer++;
	        }
		 if (this.waveFiveTimer == 720) {
	            this.waveFiveTimer = 0;
	            this.waveFiveActive = true;
	            this.waveFivePhase = 0;
	        }
		 if (this.waveFiveActive) {
	            switch (this.waveFivePhase) {
	                case 0: {
	                    this.diversSpawned[0] = true;
	                    break;
	                }
	                case 30: {
	                    this.diversSpawned[1] = true;
	                    break;
	                }
	                case 60: {
	                    this.diversSpawned[2] = true;
	                    break;
	                }
	                case 90: {
	                    this.diversSpawned[3] = true;
	                    break;
	                }
	                case 120: {
	                    this.diversSpawned[4] = true;
	                    this.waveFiveActive = false;
	                    break;
	                }
	            }
	            this.waveFivePhase++;
	          
	            while ((i < this.divers.length)) {
	                if (!(this.divers[i]).visible && this.diversSpawned[i]) {
	                    this.divers[i].visible = true;
	                    this.divers[i].setRoute( 0);
	                    this.divers[i].hp = this.shooterHp;
	                    this.divers[i].setPosition(90, -25);
	                }
	                ++i;
	            }
	        }
		 
	}
	/**
	 * Five slots are flagged 30 ticks apart after a 920-tick wait, and each enters at (110, -27).
	 */
	final void spawnSweepers(int j){
		int i = 0;
		 
		 if (!this.waveSixActive && !this.sweepersSpawned[0] && !this.sweepersSpawned[1] && !this.sweepersSpawned[2] && !this.sweepersSpawned[3] && !this.sweepersSpawned[4]) {
	            this.waveSixTimer++;
	        }
		 if (this.waveSixTimer == 920) {
	            this.waveSixTimer = 0;
	            this.waveSixActive = true;
	            this.waveSixPhase = 0;
	        }
		 if (this.waveSixActive) {
	            switch (this.waveSixPhase) {
	                case 0: {
	                    this.sweepersSpawned[0] = true;
	                    break;
	                }
	                case 30: {
	                    this.sweepersSpawned[1] = true;
	                    break;
	                }
	                case 60: {
	                    this.sweepersSpawned[2] = true;
	                    break;
	                }
	                case 90: {
	                    this.sweepersSpawned[3] = true;
	                    break;
	                }
	                case 120: {
	                    this.sweepersSpawned[4] = true;
	                    this.waveSixActive = false;
	                    break;
	                }
	            }

	            this.waveSixPhase++;
	            
	            while ((i < this.sweepers.length)) {
	                if ((!this.sweepers[i].visible) && (this.sweepersSpawned[i])) {
	                    this.sweepers[i].visible = true;
	                    this.sweepers[i].setRoute( 0);
	                    this.sweepers[i].hp = this.shooterHp;
	                    this.sweepers[i].setPosition(110, -27);
	                }
	                ++i;
	            }
	        }
		 
	}
	/**
	 * bossATimer runs on every call, whether bossA is active or not. Every 1120 calls bossA
	 * appears at (-27, 120) with shooterHp and a zeroed wait, but only if it is hidden. If it is
	 * still on screen, that turn is skipped and the count starts over.
	 */
	final void spawnBossA(int j){

		 this.bossATimer++;
		 if (this.bossATimer == 1120) {
	            this.bossATimer = 0;
	            if (this.bossA.visible == false) {
	                this.bossA.visible = true;
	                this.bossA.setRoute( 0);
	                this.bossA.hp = this.shooterHp;
	                this.bossA.setPosition(-27, 120);
	                this.bossAWait = 0;
	            }  
	        }
	}
	/**
	 * Every 1320 calls bossB enters at (Screen.width, 90) if it is hidden, and no route is set for
	 * it.
	 */
	final void spawnBossB(int j){
 
		 this.bossBTimer++;
		 if (this.bossBTimer == 1320) {
	            this.bossBTimer = 0;
	            if (this.bossB.visible == false) {
	                this.bossB.visible = true;
	                this.bossB.hp = this.shooterHp;
	                this.bossB.setPosition(Screen.width, 90);
	                this.bossBWait = 0;
	            }  
	        }
	}
	/**
	 * Every 1520 calls boss enters at (100, -30) with bossHp if it is hidden.
	 */
	final void spawnBoss(int j){

		 this.bossTimer++;
		 if (this.bossTimer == 1520) {
	            this.bossTimer = 0;
	            if (this.boss.visible == false) {
	                this.boss.visible = true;
	                this.boss.hp = this.bossHp;
	                this.boss.setPosition(100, -30);
	                this.bossWait = 0;
	            }  
	        }
	}
	/**
	 * Three slots are flagged 30 ticks apart after a 1950-tick wait, and each enters at (50, -27).
	 */
	final void spawnShootersA(int j){
		 int i = 0;
		 if (!this.shootersAActive && !this.shootersASpawned[0] && !this.shootersASpawned[1] && !this.shootersASpawned[2]) {
	            this.shootersATimer++;
	        }
		 
		 if (this.shootersATimer == 1950) {
	            this.shootersATimer = 0;
	            this.shootersAActive = true;
	            this.shootersAPhase = 0;
	        }

		 if (this.shootersAActive) {
	            switch (this.shootersAPhase) {
	                case 0: {
	                    this.shootersASpawned[0] = true;
	                    break;
	                }
	                case 30: {
	                    this.shootersASpawned[1] = true;
	                    break;
	                }
	                case 60: {
	                    this.shootersASpawned[2] = true;
	                    this.shootersAActive = false;
	                    break;
	                }
	            }
	          
	            this.shootersAPhase++;
	           
	            while ((i < this.shootersA.length)) {
	                if ((!this.shootersA[i].visible) && (this.shootersASpawned[i])) {
	                    this.shootersA[i].visible = true;
	                    this.shootersA[i].setRoute( 0);
	                    this.shootersA[i].hp = this.shooterHp;
	                    this.shootersA[i].setPosition(50, -27);
	                }
	                ++i;
	            }
	        }
		 
	}
	/**
	 * Works like spawnShootersA but enters at (150, -27). Each pool keeps its own timer, so the
	 * two start together only if both were idle on the same calls.
	 */
	final void spawnShootersB(int j){
		int i = 0;
		if (!this.shootersBActive && !this.shootersBSpawned[0] && !this.shootersBSpawned[1] && !this.shootersBSpawned[2]) {
	            this.shootersBTimer++;
	        }
		if (this.shootersBTimer == 1950) {
	            this.shootersBTimer = 0;
	            this.shootersBActive = true;
	            this.shootersBPhase = 0;
	        }
		if (this.shootersBActive) {
	            switch (this.shootersBPhase) {
	                case 0: {
	                    this.shootersBSpawned[0] = true;

	                    break;
	                }
	                case 30: {
	                    this.shootersBSpawned[1] = true;
	                    break;
	                }
	                case 60: {
	                    this.shootersBSpawned[2] = true;
	                    this.shootersBActive = false;
	                    break;
	                }
	            }

	            this.shootersBPhase++;
	         
	            while ((i < this.shootersB.length)) {
	                if ((!this.shootersB[i].visible) && (this.shootersBSpawned[i])) {
	                    this.shootersB[i].visible = true;
	                    this.shootersB[i].setRoute( 0);
	                    this.shootersB[i].hp = this.shooterHp;
	                    this.shootersB[i].setPosition(150, -27);
	                }
	                ++i;
	            }
	        }
	}
	/**
	 * Tests the player's shots against every enemy for weapon modes 0 to 2; any other mode tests
	 * nothing. The four groups go to hitByShot, and the rest go to hitByShotInset with 4, except
	 * boss, which uses 1. Only mode 0 varies: a diver at y 70 or more, after its dive turn, uses
	 * 5.
	 */
	final void checkShotHits(int mode){
		switch(mode){
		case 0:  
			for (int i = 0; i < this.groupOneEnemies.length; i++) {
				hitByShot(0,groupOneEnemies[i]);
			}
			for (int i = 0; i < this.groupTwoEnemies.length; i++) {
				hitByShot(0,groupTwoEnemies[i]);
			}
			for (int i = 0; i < this.groupThreeEnemies.length; i++) {
				hitByShot(0,groupThreeEnemies[i]);
			}
			for (int i = 0; i < this.groupFourEnemies.length; i++) {
				hitByShot(0,groupFourEnemies[i]);
			}
			for (int i = 0; i < this.flyersA.length; i++) {
				hitByShotInset(0,flyersA[i],4);
			}
			for (int i = 0; i < this.flyersB.length; i++) {
				hitByShotInset(0,flyersB[i],4);
			}
			for (int i = 0; i < this.divers.length; i++) {
				if(this.divers[i].y<70){
					hitByShotInset(0,divers[i],4);
				}else{
					hitByShotInset(0,divers[i],5);
				}
				
			}
			for (int i = 0; i < this.sweepers.length; i++) {
				hitByShotInset(0,sweepers[i],4);
			}
			for (int i = 0; i < this.shootersA.length; i++) {
				hitByShotInset(0,shootersA[i],4);
			}
			for (int i = 0; i < this.shootersB.length; i++) {
				hitByShotInset(0,shootersB[i],4);
			}
			hitByShotInset(0,bossA,4);
			hitByShotInset(0,bossB,4);
			hitByShotInset(0,boss,1);

			break;
		case 1:
			for (int i = 0; i < this.groupOneEnemies.length; i++) {
				hitByShot(mode,groupOneEnemies[i]);
			}
			for (int i = 0; i < this.groupTwoEnemies.length; i++) {
				hitByShot(mode,groupTwoEnemies[i]);
			}
			for (int i = 0; i < this.groupThreeEnemies.length; i++) {
				hitByShot(mode,groupThreeEnemies[i]);
			}
			for (int i = 0; i < this.groupFourEnemies.length; i++) {
				hitByShot(mode,groupFourEnemies[i]);
			}
			for (int i = 0; i < this.flyersA.length; i++) {
				hitByShotInset(mode,flyersA[i],4);
			}
			for (int i = 0; i < this.flyersB.length; i++) {
				hitByShotInset(mode,flyersB[i],4);
			}
			for (int i = 0; i < this.divers.length; i++) {
				hitByShotInset(mode,divers[i],4);
			}
			for (int i = 0; i < this.sweepers.length; i++) {
				hitByShotInset(mode,sweepers[i],4);
			}
			for (int i = 0; i < this.shootersA.length; i++) {
				hitByShotInset(mode,shootersA[i],4);
			}
			for (int i = 0; i < this.shootersB.length; i++) {
				hitByShotInset(mode,shootersB[i],4);
			}
			hitByShotInset(mode,bossA,4);
			hitByShotInset(mode,bossB,4);
			hitByShotInset(mode,boss,1);
			break;
		case 2:
			for (int i = 0; i < this.groupOneEnemies.length; i++) {
				hitByShot(mode,groupOneEnemies[i]);
			}
			for (int i = 0; i < this.groupTwoEnemies.length; i++) {
				hitByShot(mode,groupTwoEnemies[i]);
			}
			for (int i = 0; i < this.groupThreeEnemies.length; i++) {
				hitByShot(mode,groupThreeEnemies[i]);
			}
			for (int i = 0; i < this.groupFourEnemies.length; i++) {
				hitByShot(mode,groupFourEnemies[i]);
			}
			for (int i = 0; i < this.flyersA.length; i++) {
				hitByShotInset(mode,flyersA[i],4);
			}
			for (int i = 0; i < this.flyersB.length; i++) {
				hitByShotInset(mode,flyersB[i],4);
			}
			for (int i = 0; i < this.divers.length; i++) {
				hitByShotInset(mode,divers[i],4);
			}
			for (int i = 0; i < this.sweepers.length; i++) {
				hitByShotInset(mode,sweepers[i],4);
			}
			for (int i = 0; i < this.shootersA.length; i++) {
				hitByShotInset(mode,shootersA[i],4);
			}
			for (int i = 0; i < this.shootersB.length; i++) {
				hitByShotInset(mode,shootersB[i],4);
			}
			hitByShotInset(mode,bossA,4);
			hitByShotInset(mode,bossB,4);
			hitByShotInset(mode,boss,1);
			break;
			}
	}
	/**
	 * All three modes make the same calls, passing the mode on. Every enemy goes to hitBySpecial,
	 * and each pool that was given bullets also goes to bulletsHitBySpecial. Any other mode does
	 * nothing.
	 */
	final void checkSpecialHits(int mode){
		switch(mode){
		case 0: 
			for (int i = 0; i < this.groupOneEnemies.length; i++) {
				hitBySpecial(mode,groupOneEnemies[i]);
			}
			for (int i = 0; i < this.groupTwoEnemies.length; i++) {
				hitBySpecial(mode,groupTwoEnemies[i]);
			}
			for (int i = 0; i < this.groupThreeEnemies.length; i++) {
				hitBySpecial(mode,groupThreeEnemies[i]);
			}
			for (int i = 0; i < this.groupFourEnemies.length; i++) {
				hitBySpecial(mode,groupFourEnemies[i]);
			}
			for (int i = 0; i < this.flyersA.length; i++) {
				hitBySpecial(mode,flyersA[i]);
			}
			for (int i = 0; i < this.flyersB.length; i++) {
				hitBySpecial(mode,flyersB[i]);
			}
			for (int i = 0; i < this.divers.length; i++) {
				hitBySpecial(mode,divers[i]);
				bulletsHitBySpecial(mode,divers[i]);
			}
			for (int i = 0; i < this.sweepers.length; i++) {
				hitBySpecial(mode,sweepers[i]);
				bulletsHitBySpecial(mode,sweepers[i]);
			}
			hitBySpecial(mode,bossA);
			bulletsHitBySpecial(mode,bossA);
			hitBySpecial(mode,bossB);
			bulletsHitBySpecial(mode,bossB);
			hitBySpecial(mode,boss);
			bulletsHitBySpecial(mode,boss);
			for (int i = 0; i < this.shootersA.length; i++) {
				hitBySpecial(mode,shootersA[i]);
				bulletsHitBySpecial(mode,shootersA[i]);
			}
			for (int i = 0; i < this.shootersB.length; i++) {
				hitBySpecial(mode,shootersB[i]);
				bulletsHitBySpecial(mode,shootersB[i]);
			}

			break;
		case 1:
			for (int i = 0; i < this.groupOneEnemies.length; i++) {
				hitBySpecial(mode,groupOneEnemies[i]);
			}
			for (int i = 0; i < this.groupTwoEnemies.length; i++) {
				hitBySpecial(mode,groupTwoEnemies[i]);
			}
			for (int i = 0; i < this.groupThreeEnemies.length; i++) {
				hitBySpecial(mode,groupThreeEnemies[i]);
			}
			for (int i = 0; i < this.groupFourEnemies.length; i++) {
				hitBySpecial(mode,groupFourEnemies[i]);
			}
			for (int i = 0; i < this.flyersA.length; i++) {
				hitBySpecial(mode,flyersA[i]);
			}
			for (int i = 0; i < this.flyersB.length; i++) {
				hitBySpecial(mode,flyersB[i]);
			}
			for (int i = 0; i < this.divers.length; i++) {
				hitBySpecial(mode,divers[i]);
				bulletsHitBySpecial(mode,divers[i]);
			}
			for (int i = 0; i < this.sweepers.length; i++) {
				hitBySpecial(mode,sweepers[i]);
				bulletsHitBySpecial(mode,sweepers[i]);
			}
			hitBySpecial(mode,bossA);
			bulletsHitBySpecial(mode,bossA);
			hitBySpecial(mode,bossB);
			bulletsHitBySpecial(mode,bossB);
			hitBySpecial(mode,boss);
			bulletsHitBySpecial(mode,boss);
			for (int i = 0; i < this.shootersA.length; i++) {
				hitBySpecial(mode,shootersA[i]);
				bulletsHitBySpecial(mode,shootersA[i]);
			}
			for (int i = 0; i < this.shootersB.length; i++) {
				hitBySpecial(mode,shootersB[i]);
				bulletsHitBySpecial(mode,shootersB[i]);
			}
			break;
		case 2:
			for (int i = 0; i < this.groupOneEnemies.length; i++) {
				hitBySpecial(mode,groupOneEnemies[i]);
			}
			for (int i = 0; i < this.groupTwoEnemies.length; i++) {
				hitBySpecial(mode,groupTwoEnemies[i]);
			}
			for (int i = 0; i < this.groupThreeEnemies.length; i++) {
				hitBySpecial(mode,groupThreeEnemies[i]);
			}
			for (int i = 0; i < this.groupFourEnemies.length; i++) {
				hitBySpecial(mode,groupFourEnemies[i]);
			}
			for (int i = 0; i < this.flyersA.length; i++) {
				hitBySpecial(mode,flyersA[i]);
			}
			for (int i = 0; i < this.flyersB.length; i++) {
				hitBySpecial(mode,flyersB[i]);
			}
			for (int i = 0; i < this.divers.length; i++) {
				hitBySpecial(mode,divers[i]);
				bulletsHitBySpecial(mode,divers[i]);
			}
			for (int i = 0; i < this.sweepers.length; i++) {
				hitBySpecial(mode,sweepers[i]);
				bulletsHitBySpecial(mode,sweepers[i]);
			}
			hitBySpecial(mode,bossA);
			bulletsHitBySpecial(mode,bossA);
			hitBySpecial(mode,bossB);
			bulletsHitBySpecial(mode,bossB);
			hitBySpecial(mode,boss);
			bulletsHitBySpecial(mode,boss);
			for (int i = 0; i < this.shootersA.length; i++) {
				hitBySpecial(mode,shootersA[i]);
				bulletsHitBySpecial(mode,shootersA[i]);
			}
			for (int i = 0; i < this.shootersB.length; i++) {
				hitBySpecial(mode,shootersB[i]);
				bulletsHitBySpecial(mode,shootersB[i]);
			}
			break;
			}		
	}
	/**
	 * Passes every enemy, hidden or not, to collideWithPlayer.
	 */
	public final void checkPlayerCollisions(){
		for (int i = 0; i < this.groupOneEnemies.length; i++) {
			collideWithPlayer(this.groupOneEnemies[i]);
		}
		for (int i = 0; i < this.groupTwoEnemies.length; i++) {
			collideWithPlayer(this.groupTwoEnemies[i]);
		}
		for (int i = 0; i < this.groupThreeEnemies.length; i++) {
			collideWithPlayer(this.groupThreeEnemies[i]);
		}
		for (int i = 0; i < this.groupFourEnemies.length; i++) {
			collideWithPlayer(this.groupFourEnemies[i]);
		}
		for (int i = 0; i < this.flyersA.length; i++) {
			collideWithPlayer(this.flyersA[i]);
		}
		for (int i = 0; i < this.flyersB.length; i++) {
			collideWithPlayer(this.flyersB[i]);
		}
		for (int i = 0; i < this.divers.length; i++) {
			collideWithPlayer(this.divers[i]);
		}
		for (int i = 0; i < this.sweepers.length; i++) {
			collideWithPlayer(this.sweepers[i]);
		}
		collideWithPlayer(this.bossA);
		collideWithPlayer(this.bossB);
		collideWithPlayer(this.boss);
		for (int i = 0; i < this.shootersA.length; i++) {
			collideWithPlayer(this.shootersA[i]);
		}
		for (int i = 0; i < this.shootersB.length; i++) {
			collideWithPlayer(this.shootersB[i]);
		}
	}
	/**
	 * Passes only the pools given bullets in loadAssets to bulletsHitPlayer, so the four groups
	 * and the flyers are skipped.
	 */
	public final void clearBulletsBySupport(){  
		for (int i = 0; i < this.divers.length; i++) {
			bulletsHitPlayer(this.divers[i]);
		}
		for (int i = 0; i < this.sweepers.length; i++) {
			bulletsHitPlayer(this.sweepers[i]);
		}
		bulletsHitPlayer(this.bossA);
		bulletsHitPlayer(this.bossB);
		bulletsHitPlayer(this.boss);
		for (int i = 0; i < this.shootersA.length; i++) {
			bulletsHitPlayer(this.shootersA[i]);
		}
		for (int i = 0; i < this.shootersB.length; i++) {
			bulletsHitPlayer(this.shootersB[i]);
		}
	}
	/**
	 * Passes every enemy, hidden or not, to updateEnemy.
	 */
	public final void checkSupportHits(){
		for (int i = 0; i < this.groupOneEnemies.length; i++) {
			updateEnemy(this.groupOneEnemies[i]);
		}
		for (int i = 0; i < this.groupTwoEnemies.length; i++) {
			updateEnemy(this.groupTwoEnemies[i]);
		}
		for (int i = 0; i < this.groupThreeEnemies.length; i++) {
			updateEnemy(this.groupThreeEnemies[i]);
		}
		for (int i = 0; i < this.groupFourEnemies.length; i++) {
			updateEnemy(this.groupFourEnemies[i]);
		}
		for (int i = 0; i < this.flyersA.length; i++) {
			updateEnemy(this.flyersA[i]);
		}
		for (int i = 0; i < this.flyersB.length; i++) {
			updateEnemy(this.flyersB[i]);
		}
		for (int i = 0; i < this.divers.length; i++) {
			updateEnemy(this.divers[i]);
		}
		for (int i = 0; i < this.sweepers.length; i++) {
			updateEnemy(this.sweepers[i]);
		}
		updateEnemy(this.bossA);
		updateEnemy(this.bossB);
		updateEnemy(this.boss);
		for (int i = 0; i < this.shootersA.length; i++) {
			updateEnemy(this.shootersA[i]);
		}
		for (int i = 0; i < this.shootersB.length; i++) {
			updateEnemy(this.shootersB[i]);
		}
	}
	// removes every enemy whose hp ran out and adds its points to the score
	public final void removeDestroyedEnemies(){ 
		// Each enemy counts once. The visible test skips it after it is hidden, even though its hp
		// stays at 0 or below until a spawn resets it. Each kill lowers world.scrollY by one and
		// adds 100 to offsetY and totalScore, so a cleared three-slot wave lowers scrollY by 3 and
		// adds 300.
		for (int i = 0; i < this.groupOneEnemies.length; i++) {	
			if ((this.groupOneEnemies[i].hp<=0)&& (this.groupOneEnemies[i].visible)) {
				this.groupOneEnemies[i].visible = false;
				this.groupOneSpawned[i] = false;
				// The effect sprite is chosen by slot index, so slot i of every pool shares
				// world.bombSprites[i].
				this.groupOneEnemies[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.groupOneEnemies[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
				
			}	
		}
		for (int i = 0; i < this.groupTwoEnemies.length; i++) {	
			if ((this.groupTwoEnemies[i].hp<=0)&& (this.groupTwoEnemies[i].visible)) {
				this.groupTwoEnemies[i].visible = false;
				this.groupTwoSpawned[i] = false;
				this.groupTwoEnemies[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.groupTwoEnemies[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
			}
		}
		for (int i = 0; i < this.groupThreeEnemies.length; i++) {	
			if ((this.groupThreeEnemies[i].hp<=0)&& (this.groupThreeEnemies[i].visible)) {
				this.groupThreeEnemies[i].visible = false;
				this.groupThreeSpawned[i] = false;
				this.groupThreeEnemies[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.groupThreeEnemies[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
			}
		}
		for (int i = 0; i < this.groupFourEnemies.length; i++) {	
			if ((this.groupFourEnemies[i].hp<=0)&& (this.groupFourEnemies[i].visible)) {
				this.groupFourEnemies[i].visible = false;
				this.groupFourSpawned[i] = false;
				this.groupFourEnemies[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.groupFourEnemies[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
			}
		}
		for (int i = 0; i < this.flyersA.length; i++) {	
			if ((this.flyersA[i].hp<=0)&& (this.flyersA[i].visible)) {
				this.flyersA[i].visible = false;
				this.flyersASpawned[i] = false;
				this.flyersA[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.flyersA[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100; 
			}
		}
		for (int i = 0; i < this.flyersB.length; i++) {	
			if ((this.flyersB[i].hp<=0)&& (this.flyersB[i].visible)) {
				this.flyersB[i].visible = false;
				this.flyersBSpawned[i] = false;
				this.flyersB[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.flyersB[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
			}
		}
		
		// bossA and bossB go to world.spawnEnemy instead of onEnemyDestroyed, using bomb sprites 0
		// and 1. boss uses sprite 0 and onEnemyDestroyed. All three are worth the same 100 as any
		// small enemy.
		if ((this.bossA.hp<=0)&& (this.bossA.visible)) {
			this.bossA.visible = false;
			this.bossA.attachEffect(this.world.bombSprites[0]);
			this.world.spawnEnemy(this.bossA);	
			this.world.scrollY--; 
			this.world.offsetY += 100;
			this.world.totalScore += 100;
			
		}
		if ((this.bossB.hp<=0)&& (this.bossB.visible)) {
			this.bossB.visible = false;
			this.bossB.attachEffect(this.world.bombSprites[1]);	
			this.world.spawnEnemy(this.bossB);
			this.world.scrollY--; 
			this.world.offsetY += 100;
			this.world.totalScore += 100;
			
		}

		if ((this.boss.hp<=0)&& (this.boss.visible)) {
			this.boss.visible = false;
			this.boss.attachEffect(this.world.bombSprites[0]);	
			this.world.onEnemyDestroyed(this.boss);
			this.world.scrollY--; 
			this.world.offsetY += 100;	
			this.world.totalScore += 100;
		}
		for (int i = 0; i < this.divers.length; i++) {	
			if ((this.divers[i].hp<=0)&& (this.divers[i].visible)) {
				this.divers[i].visible = false;
				this.diversSpawned[i] = false;
				this.divers[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.divers[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
			}
		}
		for (int i = 0; i < this.sweepers.length; i++) {	
			if ((this.sweepers[i].hp<=0)&& (this.sweepers[i].visible)) {
				this.sweepers[i].visible = false;
				this.sweepersSpawned[i] = false;
				this.sweepers[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.sweepers[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
			}
		}
		
		// shootersB is checked before shootersA here, which is the reverse of the pool order used
		// elsewhere.
		for (int i = 0; i < this.shootersB.length; i++) {	
			if ((this.shootersB[i].hp<=0)&& (this.shootersB[i].visible)) {
				this.shootersB[i].visible = false;
				this.shootersBSpawned[i] = false;
				this.shootersB[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.shootersB[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
			}
		}
		for (int i = 0; i < this.shootersA.length; i++) {	
			if ((this.shootersA[i].hp<=0)&& (this.shootersA[i].visible)) {
				this.shootersA[i].visible = false;
				this.shootersASpawned[i] = false;
				this.shootersA[i].attachEffect(this.world.bombSprites[i]);
				this.world.onEnemyDestroyed(this.shootersA[i]);
				this.world.scrollY--; 
				this.world.offsetY += 100;
				this.world.totalScore += 100;
			}
		}
	}
	/**
	 * Passes every enemy to drawEnemyEffect in pool order, so the effects of later pools are drawn
	 * over those of earlier ones.
	 */
	public final void drawEnemyEffects(Graphics g1){
		for (int i = 0; i < this.groupOneEnemies.length; i++) {
			drawEnemyEffect(g1,this.groupOneEnemies[i]);
		}
		for (int i = 0; i < this.groupTwoEnemies.length; i++) {
			drawEnemyEffect(g1,this.groupTwoEnemies[i]);
		}
		for (int i = 0; i < this.groupThreeEnemies.length; i++) {
			drawEnemyEffect(g1,this.groupThreeEnemies[i]);
		}
		for (int i = 0; i < this.groupFourEnemies.length; i++) {
			drawEnemyEffect(g1,this.groupFourEnemies[i]);
		}
		for (int i = 0; i < this.flyersA.length; i++) {
			drawEnemyEffect(g1,this.flyersA[i]);
		}
		for (int i = 0; i < this.flyersB.length; i++) {
			drawEnemyEffect(g1,this.flyersB[i]);
		}
		for (int i = 0; i < this.divers.length; i++) {
			drawEnemyEffect(g1,this.divers[i]);
		}
		for (int i = 0; i < this.sweepers.length; i++) {
			drawEnemyEffect(g1,this.sweepers[i]);
		}
		drawEnemyEffect(g1,this.bossA);
		drawEnemyEffect(g1,this.bossB);
		drawEnemyEffect(g1,this.boss);
		for (int i = 0; i < this.shootersA.length; i++) {
			drawEnemyEffect(g1,this.shootersA[i]);
		}
		for (int i = 0; i < this.shootersB.length; i++) {
			drawEnemyEffect(g1,this.shootersB[i]);
		}
	}
	/**
	 * Tests the enemy bullets against the player for weapon mode 0 to 2 across every pool that
	 * carries bullets. Any other mode tests nothing.
	 */
	public final void checkBulletsHitPlayer(int mode){
		switch(mode){
		// The three cases differ only in the mode passed to clearBullets.
		case 0:
			for(int i = 0; i < this.divers.length; i++){
				clearBullets(0,divers[i]);
			}
			for (int i = 0; i < this.sweepers.length; i++){
				clearBullets(0,sweepers[i]);
			}
			clearBullets(0,bossA);
			clearBullets(0,bossB);
			clearBullets(0,boss);
			for (int i = 0; i < this.shootersA.length; i++) {
				clearBullets(0,shootersA[i]);
			}
			for (int i = 0; i < this.shootersB.length; i++){
				clearBullets(0,shootersB[i]);
			}
			break;
		case 1:
			for(int i = 0; i < this.divers.length; i++){
				clearBullets(1,divers[i]);
			}
			for(int i = 0; i < this.sweepers.length; i++){
				clearBullets(1,sweepers[i]);
			}
			clearBullets(1,bossA);
			clearBullets(1,bossB);
			clearBullets(1,boss);
			for(int i = 0; i < this.shootersA.length; i++){
				clearBullets(1,shootersA[i]);
			}
			for (int i = 0; i < this.shootersB.length; i++){
				clearBullets(1,shootersB[i]);
			}
			break;
		case 2:
			for (int i = 0; i < this.divers.length; i++) {
				clearBullets(2,divers[i]);
			}
			for (int i = 0; i < this.sweepers.length; i++){
				clearBullets(2,sweepers[i]);
			}
			clearBullets(2,bossA);
			clearBullets(2,bossB);
			clearBullets(2,boss);
			for (int i = 0; i < this.shootersA.length; i++){
				clearBullets(2,shootersA[i]);
			}
			for (int i = 0; i < this.shootersB.length; i++){
				clearBullets(2,shootersB[i]);
			}
			break;
		}
	}
	/**
	 * Stops the music before closing it, the same order that the stage-clear reset in render uses.
	 */
	public final void stopMusic(){
		this.music.stop();
		this.music.close();
	}
}
