/*
 * Runs one stage of a vertical shooter. load() builds the images, the enemy pools and the stage
 * music, and the other methods are called each frame to spawn, move, fire, check hits and draw.
 * Four pools (eight enemies, three flyers, eight walkers, two shooters) and one boss are created
 * once and reused: a spawn mostly moves a hidden slot to its start point, refills its hp and makes
 * it visible, and the cull checks in moveEnemies hide it again. Each spawner runs off its own tick
 * counter, and the wave times in spawnEnemies match the tickCounter windows that moveEnemies
 * tests. The GameScreen passed in is shared state: removeDeadEnemies lowers its scrollY once per
 * kill, and when that reaches zero render plays the stage-clear sequence, adds the bonuses and
 * clears the screen's active flag. load() must run before the per-frame methods, because they
 * index the arrays it allocates.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChapterTenPage extends SpriteManager{
  /**
   * Shot sprites handed in by the constructor; load reads indices 0, 1 and 2, so the array needs
   * at least three entries.
   */
  private Sprite[] bulletTemplates;
  
  /**
   * Starting hp for both the enemies pool and the walkers pool. Each spawn copies it into the
   * slot, so a change here takes effect at the next spawn.
   */
  private int enemyHealth;
  
  /**
   * Hp given to every flyer when spawnFlyers launches a group.
   */
  private int flyerHealth;
  
  /**
   * Hp restored to the boss each time spawnBoss shows it.
   */
  private int bossHealth;
  
  /**
   * Hp for the two shooters at each spawn. load also gives it to the flyers, and spawnFlyers
   * replaces that value at their first launch.
   */
  private int shooterHealth;
  
  private GameScreen gameState;
  
  private Image backImage;
  
  private Image tileImage1;
  
  private Image tileImage2;
  
  private Image leftEdgeImage;
  
  private Image rightEdgeImage;
  
  private Image npcImage;
  
  private Image bossImage;
  
  private Image enemyImageB;
  
  private Image enemyImageC;
  
  /**
   * Eight scripted enemies. Slots 0 to 3 form the left-hand group and slots 4 to 7 the right-hand
   * group, and moveEnemies steers each half in its own loops.
   */
  private Enemy[] enemies;
  
  private Enemy[] flyers;
  
  private Enemy[] walkers;
  
  private Enemy[] shooters;
  
  private Enemy boss;
  
  /**
   * Per-enemy animation frame, stepped 0, 1, 0, 1 by render and copied into the sprite's frame.
   */
  private byte[] enemyFrames;
  
  private byte[] walkerFrames;
  
  /**
   * Y position saved while an enemy is still in its straight entry; the swinging part of waves 1
   * and 2 offsets y from this value.
   */
  private int[] savedY;
  
  /**
   * Angle in degrees for the swing in waves 1 and 2. It goes up by 3 per frame in wave 1 and down
   * by 2 in wave 2.
   */
  private int[] enemyAngle;
  
  /**
   * Horizontal step for waves 3 to 6, either +2 or -2, flipped when an enemy reaches a screen
   * side.
   */
  private int[] enemyVelocityX;
  
  /**
   * Vertical step during the entry of waves 1 and 2: +2 when coming down from the top, -2 when
   * coming up from the bottom.
   */
  private int[] enemyVelocityY;
  
  /**
   * Horizontal step for each walker, +2 or -2, flipped at the screen sides in moveEnemies.
   */
  private int[] walkerDirection;
  
  /**
   * Counts a flyer's entry frames from 0 to 100. At 99 the orbit centre is taken; at 100 the flyer
   * orbits.
   */
  private int[] flyerPhase;
  
  private int[] flyerAngle;
  
  private int[] flyerOriginX;
  
  private int[] flyerOriginY;
  
  /**
   * Orbit radius. It grows by 1 per frame from 0 and is then held near 30.
   */
  private int[] flyerRadius;
  
  /**
   * Orbit frame count shared by all three flyers. Each orbiting flyer adds 1 per frame, and at 500
   * the flyers start to leave.
   */
  private int flyerCount;
  
  /**
   * While true, a flyer's orbit angle keeps turning. Once cleared, the angle stays at 0 and the
   * flyer climbs out.
   */
  private boolean[] flyerActive;
  
  /**
   * Bottom row of the top black bar in the intro. It shrinks by one each frame from the middle of
   * the screen.
   */
  private int curtainTop;
  
  /**
   * Top row of the bottom black bar in the intro. It moves down by one each frame from the middle
   * of the screen.
   */
  private int curtainBottom;
  
  /**
   * Y of the first stack of five 67-pixel background tiles. The second stack sits 335 pixels (5 ×
   * 67) from it, so the two stacks tile the screen with no gap.
   */
  private int bgOffsetA;
  
  private int bgOffsetB;
  
  /**
   * Y of the left and right edge strips. It moves with gameState.counter and, unlike the other
   * offsets, never wraps.
   */
  private int edgeOffsetL;
  
  /**
   * edgeOffsetA, B and C are three side-tile rows spaced 160 pixels apart. Each wraps to -160
   * after passing the bottom of the screen.
   */
  private int edgeOffsetA;
  
  private int edgeOffsetB;
  
  private int edgeOffsetC;
  
  /**
   * Frame clock for the fixed enemy schedule in spawnEnemies. It runs from 1 to 1850 and then
   * restarts.
   */
  private int tickCounter;
  
  /**
   * Counts only the frames in which all three flyers are hidden. A new flyer group is launched at
   * 200.
   */
  private int flyerTimer;
  
  /**
   * Frame clock for walker waves. It also gates walker movement in moveEnemies, which moves
   * walkers only while it is above 1000.
   */
  private int walkerTimer;
  
  private int shooterTimer;
  
  private int bossTimer;
  
  /**
   * Boss firing clock. It advances only while the boss is visible and wraps at 130.
   */
  private int bossShots;
  
  private boolean bossActive;
  
  /**
   * Frames since the stage-clear sequence began, that is, phase 1 with scrollY at or below 0. The
   * stage ends at 120.
   */
  private int phaseTicks;
  
  /**
   * Length of the player's climbing trail at the end of the stage. It grows by one per frame up to
   * 20.
   */
  private int burstCount;
  
  /**
   * Counts frames of the stage-clear sequence, like phaseTicks, but is never reset here. flagB
   * copies whether it equals 20.
   */
  private int clearCount;
  
  /**
   * Lowered inside the end-of-stage trail loop with a floor of 40, and set back to 100 when the
   * stage ends.
   */
  private int burstDelay;
  
  public MusicPlayer music;
  
  private Random random;
  
  /**
   * Counts frames in which scrollY is at or below 0. introFlag is raised when it reaches 11.
   */
  private int introTicks;
  
  /**
   * True for exactly one frame, so the chat box in render is built once per clear sequence.
   */
  private boolean introFlag;
  
  /**
   * Set true by the constructor and cleared when the stage ends.
   */
  boolean flagA;
  
  /**
   * True only in frames where clearCount equals 20.
   */
  boolean flagB;
  
  /**
   * Sets the fixed stage values. The curtains meet at the middle row, background stack B starts
   * one full stack (335) above stack A, and the three side-tile rows start 160 pixels apart above
   * the screen. The pools stay null until load() is called.
   */
  public ChapterTenPage(Sprite[] sprites, GameScreen screen) {
    this.enemyHealth = 150;
    this.flyerHealth = 200;
    this.bossHealth = 400;
    this.shooterHealth = 200;
    this.curtainTop = Screen.height/2;
    this.curtainBottom = Screen.height/2;
    this.bgOffsetA = 0;
    this.bgOffsetB = -335;
    this.edgeOffsetL = -208;
    this.edgeOffsetA = -368;
    this.edgeOffsetB = -528;
    this.edgeOffsetC = -688;
    this.burstDelay = 100;
    this.flagA = true;
    this.introTicks = 0;
    this.introFlag = false;
    this.bulletTemplates = sprites;
    this.gameState = screen;
    this.random = new Random();
  }
  
  /**
   * Draws one frame and also moves the stage through its states. While gameState.active is false
   * it plays the opening curtain and climb-in. Otherwise it draws the enemies and runs the
   * stage-clear, bonus and HUD logic, then draws the player and the overlay on top.
   */
  final void render(Graphics graphics) {
    if (!this.gameState.active) {
      drawBackground(graphics);
      // In the intro, introFrames counts the frames. After 115 frames, cooldown shrinks by 1
      // each frame and the player is drawn cooldown times, one pixel higher each time, which
      // leaves a shortening trail.
      this.gameState.introFrames++;
      if (this.gameState.introFrames > 115) {
        this.gameState.cooldown--;
        for (byte i = 0; i < this.gameState.cooldown; i++) {
          this.gameState.player.draw(graphics);
          this.gameState.player.move(0, -1);
        } 
      } 
      // When cooldown hits 0 the stage starts: held arrows, introFrames and the fire/boss flags are
      // cleared. The curtains are set back to the middle only if they have fully opened.
      if (this.gameState.cooldown == 0) {
        this.gameState.active = true;
        this.gameState.firing = true;
        for (byte i = 0; i < this.gameState.arrowsHeld.length; i++)
          this.gameState.arrowsHeld[i] = 0; 
        this.gameState.introFrames = 0;
        this.gameState.fireHeld = false;
        this.gameState.bossFight = false;
        if (this.curtainTop == 0 && this.curtainBottom == Screen.height) {
          this.curtainTop = Screen.height/2;
          this.curtainBottom = Screen.height/2;
        } 
      } 
      // black bars opening from the middle of the screen
      graphics.setColor(0);
      // The post-decrement uses the current value as the height and then shrinks it by one. With a
      // screen height of 208, the first frame covers rows 0 to 103 and 104 onward, and each later
      // frame uncovers one more row at each side. The bottom bar is always half a screen tall,
      // which is enough to reach the bottom edge.
      graphics.fillRect(0, 0, Screen.width, this.curtainTop--);
      graphics.fillRect(0, this.curtainBottom++, Screen.width, Screen.height/2);
    } else {
      drawBackground(graphics);
      byte i;
      // The null checks let render run before load() has allocated the pools.
      for (i = 0; this.enemies != null && i < this.enemies.length; i++) {
        if (this.enemies[i] != null && this.enemies[i].visible) {
          this.enemies[i].draw(graphics);
          // The frame counter goes 0, 1, then wraps back to 0, so the two-frame sprite alternates
          // every frame.
          this.enemyFrames[i] = (byte)(this.enemyFrames[i] + 1);
          if (this.enemyFrames[i] == 2)
            this.enemyFrames[i] = 0; 
          this.enemies[i].frame = this.enemyFrames[i];
        } 
      } 
      // Flyers step their own animation through animate() instead of a frame counter kept here.
      for (i = 0; this.flyers != null && i < this.flyers.length; i++) {
        if (this.flyers[i] != null && this.flyers[i].visible) {
          this.flyers[i].draw(graphics);
          this.flyers[i].animate();
        } 
      } 
      for (i = 0; this.walkers != null && i < this.walkers.length; i++) {
        if (this.walkers[i] != null && this.walkers[i].visible) {
          this.walkers[i].draw(graphics);
          this.walkerFrames[i] = (byte)(this.walkerFrames[i] + 1);
          if (this.walkerFrames[i] == 2)
            this.walkerFrames[i] = 0; 
          this.walkers[i].frame = this.walkerFrames[i];
        } 
      } 
      for (i = 0; this.shooters != null && i < this.shooters.length; i++) {
        if (this.shooters[i] != null && this.shooters[i].visible) {
          this.shooters[i].draw(graphics);
          // Shooters and the boss are always shown on frame 0.
          this.shooters[i].frame = 0;
        } 
      } 
      if (this.boss != null && this.boss.visible) {
        this.boss.draw(graphics);
        this.boss.frame = 0;
      } 
      // removeDeadEnemies lowers scrollY once per kill, so this block runs on every frame after
      // the kill count has been used up.
      if (this.gameState.scrollY <= 0) {
        // Hides the plane-specific sprites of the selected plane: pickupsA for plane 0, the
        // screen's boss sprite for plane 1 and hazardSprites for plane 2. Only those three indices
        // are handled.
        if ((GameMIDlet.instance.gameView.planeIndex == 0)) {
          for (i = 0; i < this.gameState.pickupsA.length; i++) {
            if (this.gameState.pickupsA[i].visible)
              this.gameState.pickupsA[i].visible = false; 
          } 
        } else if ((GameMIDlet.instance.gameView.planeIndex == 1)) {
          if (this.gameState.boss.visible)
            this.gameState.boss.visible = false; 
        } else if ((GameMIDlet.instance.gameView.planeIndex == 2)) {
          for (i = 0; i < this.gameState.hazardSprites.length; i++) {
            if (this.gameState.hazardSprites[i].visible)
              this.gameState.hazardSprites[i].visible = false; 
          } 
        } 
        this.introTicks++;
        // This second call draws over the enemies already drawn and advances every scroll offset
        // again. During the clear sequence the background therefore moves two steps per frame.
        drawBackground(graphics);
        Player.bombActive = false;
        // introFlag is set at the end of the frame in which introTicks becomes 11, so this block
        // runs once, in the next frame, when introTicks is 12.
        if (this.introFlag) {
          this.gameState.phase = 0;
          // The chat box is given the current level's text only while loadImages runs, and the
          // text is set back to null right after.
          this.gameState.loadChat17();
          this.gameState.currentItem = new ChatBox();
          this.gameState.currentItem.text = GameScreen.chatTexts[this.gameState.level];
          this.gameState.currentItem.loadImages();
          this.gameState.currentItem.text = null;
          this.gameState.currentItem.visible = true;
        } 
      } 
      // Counts the clear-sequence frames and keeps the player's fire switched off for as long as
      // the sequence lasts.
      if (this.gameState.phase == 1 && this.gameState.scrollY <= 0) {
        this.phaseTicks++;
        this.clearCount++;
        this.gameState.firing = false;
        this.gameState.fireHeld = false;
      } 
      // Only introTicks == 11 passes this test, which makes introFlag a one-frame pulse.
      if (this.introTicks > 10 && this.introTicks < 12) {
        this.introFlag = true;
      } else {
        this.introFlag = false;
      } 
      if (this.clearCount == 20) {
        this.flagB = true;
      } else {
        this.flagB = false;
      } 
      // After 40 clear frames the player is drawn burstCount times, each copy one pixel higher
      // than the last. The player climbs burstCount pixels per frame and leaves a trail. For
      // example, at phaseTicks 41 it moves 1 pixel, and from phaseTicks 60 on it moves 20 pixels
      // per frame.
      if (this.phaseTicks > 40) {
        this.burstCount++;
        if (this.burstCount > 20)
          this.burstCount = 20; 
        for (i = 0; i < this.burstCount; i++) {
          this.burstDelay--;
          if (this.burstDelay < 40)
            this.burstDelay = 40; 
          this.gameState.player.draw(graphics);
          this.gameState.player.setPosition(this.gameState.player.x, this.gameState.player.y - 1);
        } 
      } 
      // At 120 ticks the stage ends. Bonuses are added to totalScore: lives times 100 plus (power
      // level for the current mode + 1) times 100. Example: 3 lives and power 2 add 300 + 300 =
      // 600.
      if (this.phaseTicks == 120) {
        // The counters are reset here so that the next stage clear starts again from zero.
        this.phaseTicks = 0;
        this.burstDelay = 100;
        this.burstCount = 0;
        this.flagA = false;
        // Clearing active sends the next render back to the intro branch, and phase 2 marks the
        // stage as finished.
        this.gameState.active = false;
        this.gameState.phase = 2;
        // The bonuses are kept in scrollY2 (lives) and cursorX (power) as well as being added to
        // totalScore.
        this.gameState.scrollY2 = this.gameState.player.lives * 100;
        this.gameState.totalScore += this.gameState.scrollY2;
        if (GameMIDlet.instance.gameView.planeIndex == 0) {
          this.gameState.cursorX = (this.gameState.player.powerLevel0 + 1) * 100;
          this.gameState.totalScore += this.gameState.cursorX;
        } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
          this.gameState.cursorX = (this.gameState.player.powerLevel1 + 1) * 100;
          this.gameState.totalScore += this.gameState.cursorX;
        } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
          this.gameState.cursorX = (this.gameState.player.powerLevel2 + 1) * 100;
          this.gameState.totalScore += this.gameState.cursorX;
        } 
      } 
      // Player.bombActive is cleared on every frame of the clear sequence, so during that sequence
      // this message is drawn only if something sets the flag again later in the same frame.
      if (Player.bombActive)
        this.gameState.drawMessage(graphics, GameMIDlet.instance.gameView.planeIndex); 
      // The HUD drawn depends on the plane. For the support choice, the first equipped slot found
      // in the order 0, 1, 2 decides, so at most one choice is drawn.
      if (this.gameState.phase == 1) {
        if (GameMIDlet.instance.gameView.planeIndex == 0) {
          this.gameState.drawHudMode0(graphics);
        } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
          this.gameState.drawHudMode1(graphics);
        } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
          this.gameState.drawHudMode2(graphics);
        } 
        if (Screen.supportEquipped[0] == true) {
          this.gameState.drawChoice0(graphics);
        } else if (Screen.supportEquipped[1] == true) {
          this.gameState.drawChoice1(graphics);
        } else if (Screen.supportEquipped[2] == true) {
          this.gameState.drawChoice2(graphics);
        } 
      } 
      // The player is drawn after the enemies and before the overlay, so it appears above the
      // enemies.
      this.gameState.player.draw(graphics);
      // activeSprite is forced visible and animated on every frame for as long as it is not null.
      if (this.gameState.activeSprite != null) {
        this.gameState.activeSprite.draw(graphics);
        this.gameState.activeSprite.visible = true;
        this.gameState.activeSprite.animate();
      } 
      this.gameState.update(10);
      this.gameState.drawOverlay(graphics);
    } 
  }
  
  /**
   * Loads the stage images, builds every pool and its parallel arrays, and starts the music. The
   * movement arrays are sized to match their pools, because moveEnemies and the spawners index
   * them with the same slot numbers.
   */
  final void load() {
    this.backImage = Screen.loadImage("/map/back4.png");
    this.tileImage1 = Screen.loadImage("/map/s1.png");
    this.tileImage2 = Screen.loadImage("/map/s2.png");
    this.leftEdgeImage = Screen.loadImage("/map/l.png");
    this.rightEdgeImage = Screen.loadImage("/map/r.png");
    this.npcImage = Screen.loadImage("/enemy/npc4.png");
    this.bossImage = Screen.loadImage("/enemy/enemy10.png");
    this.enemyImageB = Screen.loadImage("/enemy/enemy9.png");
    this.enemyImageC = Screen.loadImage("/enemy/enemy7.png");
    // savedY, enemyAngle, enemyVelocityX, enemyVelocityY and enemyFrames are parallel to enemies,
    // so all of them must stay at the same length as the pool.
    this.enemies = new Enemy[8];
    this.savedY = new int[8];
    this.enemyAngle = new int[8];
    this.enemyVelocityX = new int[8];
    this.enemyVelocityY = new int[8];
    this.enemyFrames = new byte[this.enemies.length];
    byte i;
    // Every enemy starts hidden with full hp. spawnEnemies refills hp and resets shotTimer each
    // time it shows an enemy.
    for (i = 0; i < this.enemies.length; i++) {
      this.enemies[i] = new Enemy(this.npcImage, 22, 23);
      (this.enemies[i]).hp = this.enemyHealth;
      (this.enemies[i]).visible = false;
      // Enemies and walkers share bulletTemplates[0], shooters and the boss use bulletTemplates[1],
      // and flyers use bulletTemplates[2].
      this.enemies[i].setupShots(2, this.bulletTemplates[0], 4);
    } 
    this.flyers = new Enemy[3];
    this.flyerPhase = new int[3];
    this.flyerAngle = new int[3];
    this.flyerOriginX = new int[3];
    this.flyerOriginY = new int[3];
    this.flyerRadius = new int[3];
    this.flyerActive = new boolean[3];
    // Flyers get shooterHealth here; spawnFlyers replaces it with flyerHealth at each launch.
    for (i = 0; i < this.flyers.length; i++) {
      this.flyers[i] = new Enemy(this.enemyImageB, 30, 32);
      (this.flyers[i]).visible = false;
      (this.flyers[i]).hp = this.shooterHealth;
      this.flyers[i].setupShots(20, this.bulletTemplates[2], 3);
    } 
    this.walkers = new Enemy[8];
    this.walkerDirection = new int[8];
    this.walkerFrames = new byte[this.walkers.length];
    for (i = 0; i < this.walkers.length; i++) {
      this.walkers[i] = new Enemy(this.npcImage, 22, 23);
      (this.walkers[i]).hp = this.enemyHealth;
      (this.walkers[i]).visible = false;
      this.walkers[i].setupShots(2, this.bulletTemplates[0], 4);
    } 
    this.shooters = new Enemy[2];
    // Shooters get no hp here; spawnShooters sets shooterHealth each time it shows them.
    for (i = 0; i < this.shooters.length; i++) {
      this.shooters[i] = new Enemy(this.enemyImageC, 35, 35);
      (this.shooters[i]).visible = false;
      this.shooters[i].setupShots(20, this.bulletTemplates[1], 1);
    } 
    // The boss is a single reused sprite, hidden until spawnBoss shows it.
    this.boss = new Enemy(this.bossImage, 34, 35);
    this.boss.visible = false;
    this.boss.setupShots(30, this.bulletTemplates[1], 1);
    // The music is opened here and released in stopMusic.
    this.music = new MusicPlayer();
    this.music.load("/music/Game_music.mid");
    this.music.play(-1);
  }
  
  /**
   * Paints the scrolling background and then advances its offsets, so each call moves the scene by
   * one step. Anchor 20 is Graphics.TOP | Graphics.LEFT, so each image is placed by its top-left
   * corner.
   */
  private void drawBackground(Graphics graphics) {
    byte i;
    // Three columns of tiles at x 0, 88 and 176, each with two stacks of five tiles 67 pixels
    // apart, offset by bgOffsetA and bgOffsetB.
    for (i = 0; i < 5; i++) {
      if (this.backImage != null)
        graphics.drawImage(this.backImage, 0, i * 67 + this.bgOffsetA, 20); 
    } 
    for (i = 0; i < 5; i++) {
      if (this.backImage != null)
        graphics.drawImage(this.backImage, 0, i * 67 + this.bgOffsetB, 20); 
    } 
    for (i = 0; i < 5; i++) {
      if (this.backImage != null)
        graphics.drawImage(this.backImage, 88, i * 67 + this.bgOffsetA, 20); 
    } 
    for (i = 0; i < 5; i++) {
      if (this.backImage != null)
        graphics.drawImage(this.backImage, 88, i * 67 + this.bgOffsetB, 20); 
    } 
    for (i = 0; i < 5; i++) {
      if (this.backImage != null)
        graphics.drawImage(this.backImage, 176, i * 67 + this.bgOffsetA, 20); 
    } 
    for (i = 0; i < 5; i++) {
      if (this.backImage != null)
        graphics.drawImage(this.backImage, 176, i * 67 + this.bgOffsetB, 20); 
    } 
    // The edge strips sit flush against the left side and the right side; the right one is placed
    // by subtracting its width from the screen width.
    if (this.leftEdgeImage != null)
      graphics.drawImage(this.leftEdgeImage, 0, this.edgeOffsetL, 20); 
    if (this.rightEdgeImage != null)
      graphics.drawImage(this.rightEdgeImage, Screen.width - this.rightEdgeImage.getWidth(), this.edgeOffsetL, 20); 
    // Three side-tile rows per side, one at each of edgeOffsetA, B and C.
    if (this.tileImage1 != null)
      graphics.drawImage(this.tileImage1, 0, this.edgeOffsetA, 20); 
    graphics.drawImage(this.tileImage1, 0, this.edgeOffsetB, 20);
    graphics.drawImage(this.tileImage1, 0, this.edgeOffsetC, 20);
    if (this.tileImage2 != null)
      graphics.drawImage(this.tileImage2, Screen.width - this.tileImage2.getWidth(), this.edgeOffsetA, 20); 
    graphics.drawImage(this.tileImage2, Screen.width - this.tileImage2.getWidth(), this.edgeOffsetB, 20);
    graphics.drawImage(this.tileImage2, Screen.width - this.tileImage2.getWidth(), this.edgeOffsetC, 20);
    // The background tiles move 1 pixel per frame, while the edges and side tiles move by
    // gameState.counter each frame.
    this.bgOffsetA++;
    this.bgOffsetB++;
    this.edgeOffsetL += this.gameState.counter;
    this.edgeOffsetA += this.gameState.counter;
    this.edgeOffsetB += this.gameState.counter;
    this.edgeOffsetC += this.gameState.counter;
    // at most one layer wraps around per frame
    if (this.bgOffsetA >= 335) {
      // A and B stay 335 apart. When A reaches 335, B is at 0, so moving A to -335 puts it
      // directly above B, and the same holds the other way round.
      this.bgOffsetA = -335;
    } else if (this.bgOffsetB >= 335) {
      this.bgOffsetB = -335;
    } else if (this.edgeOffsetA >= Screen.height) {
      // Side-tile rows restart at -160, just above the screen, and fall back into view.
      this.edgeOffsetA = -160;
    } else if (this.edgeOffsetB >= Screen.height) {
      this.edgeOffsetB = -160;
    } else if (this.edgeOffsetC >= Screen.height) {
      this.edgeOffsetC = -160;
    } 
  }
  
  /**
   * Moves every visible sprite by its pattern and hides any that have left the screen. The
   * scripted enemy loops each test a tickCounter window in their loop condition, so a wave moves
   * only during its window. At the exact boundary ticks (300, 600 and so on) no window matches.
   */
  final void moveEnemies() {
    byte i;
    // Wave 1, left group (slots 0 to 3): the enemy falls 2 pixels per frame until below row 50.
    // After that it drifts right 1 pixel per frame and swings around savedY by 60 × cos(angle).
    for (i = 0; this.tickCounter > 100 && this.tickCounter < 300 && i < this.enemies.length - 4; i++) {
      if (this.enemies[i].visible) {
        // Entry step. It moves by enemyVelocityY and saves the new y, so savedY holds the last
        // entry y. Coming down from -32, the enemy goes from 50 to 52 and savedY becomes 52.
        if (this.enemies[i].y <= 50) {
          this.enemies[i].move(0, this.enemyVelocityY[i]);
          this.savedY[i] = this.enemies[i].y;
        } 
        if (this.enemies[i].y > 50) {
          if (this.enemyAngle[i] == 360)
            this.enemyAngle[i] = 0; 
          // y = savedY + 60 × cos(angle). With savedY 52, angle 0 puts the enemy at 112, and the
          // swing carries it back up as the angle nears 90°.
          this.enemies[i].setPosition(this.enemies[i].x + 1, this.savedY[i] + FixedPoint.toInt(FixedPoint.mul(FixedPoint.toFixed(60), FixedPoint.cos(FixedPoint.toRadians(FixedPoint.toFixed(this.enemyAngle[i]))))));
          this.enemyAngle[i] += 3;
          // The check uses the y just set. Once the swing lifts the enemy above row 50, the
          // velocity becomes -2 and the entry step above runs on later frames, so the enemy climbs
          // straight off the top and is then culled.
          if (this.enemies[i].y < 50)
            this.enemyVelocityY[i] = -2; 
        } 
      } 
    } 
    // Wave 1, right group (slots 4 to 7): the same path as the left group, but drifting left 1
    // pixel per frame.
    for (i = 4; this.tickCounter > 100 && this.tickCounter < 300 && i < this.enemies.length; i++) {
      if (this.enemies[i].visible) {
        if (this.enemies[i].y <= 50) {
          this.enemies[i].move(0, this.enemyVelocityY[i]);
          this.savedY[i] = this.enemies[i].y;
        } 
        if (this.enemies[i].y > 50) {
          if (this.enemyAngle[i] == 360)
            this.enemyAngle[i] = 0; 
          this.enemies[i].setPosition(this.enemies[i].x - 1, this.savedY[i] + FixedPoint.toInt(FixedPoint.mul(FixedPoint.toFixed(60), FixedPoint.cos(FixedPoint.toRadians(FixedPoint.toFixed(this.enemyAngle[i]))))));
          this.enemyAngle[i] += 3;
          if (this.enemies[i].y < 50)
            this.enemyVelocityY[i] = -2; 
        } 
      } 
    } 
    // Wave 2, left group: the enemy rises from the bottom at 2 pixels per frame while y is 100 or
    // more. Above that row it moves right 2 pixels per frame, with y set to savedY + 10 ×
    // cos(angle) and the angle going down by 2.
    for (i = 0; this.tickCounter > 300 && this.tickCounter < 580 && i < this.enemies.length - 4; i++) {
      if (this.enemies[i].visible) {
        if (this.enemies[i].y >= 100) {
          this.enemies[i].move(0, this.enemyVelocityY[i]);
          this.savedY[i] = this.enemies[i].y;
        } 
        // The cosine term can put y back at 100 or more, so the rising step and the sideways step
        // can alternate from frame to frame.
        if (this.enemies[i].y < 100) {
          if (this.enemyAngle[i] == 360)
            this.enemyAngle[i] = 0; 
          this.enemies[i].setPosition(this.enemies[i].x + 2, this.savedY[i] + FixedPoint.toInt(FixedPoint.mul(FixedPoint.toFixed(10), FixedPoint.cos(FixedPoint.toRadians(FixedPoint.toFixed(this.enemyAngle[i]))))));
          this.enemyAngle[i] -= 2;
        } 
      } 
    } 
    for (i = 4; this.tickCounter > 300 && this.tickCounter < 580 && i < this.enemies.length; i++) {
      if (this.enemies[i].visible) {
        if (this.enemies[i].y >= 100) {
          this.enemies[i].move(0, this.enemyVelocityY[i]);
          this.savedY[i] = this.enemies[i].y;
        } 
        if (this.enemies[i].y < 100) {
          if (this.enemyAngle[i] == 360)
            this.enemyAngle[i] = 0; 
          this.enemies[i].setPosition(this.enemies[i].x - 2, this.savedY[i] + FixedPoint.toInt(FixedPoint.mul(FixedPoint.toFixed(10), FixedPoint.cos(FixedPoint.toRadians(FixedPoint.toFixed(this.enemyAngle[i]))))));
          this.enemyAngle[i] -= 2;
        } 
      } 
    } 
    // Wave 3 (left group only): each enemy falls 1 pixel per frame and zigzags 2 pixels per frame
    // between x 0 and Screen.width - 32.
    for (i = 0; this.tickCounter > 600 && this.tickCounter < 1020 && i < this.enemies.length - 4; i++) {
      if (this.enemies[i].visible) {
        // The turn points use Screen.width - 32 on the right and 0 on the left. A turn only
        // reverses the step, so an enemy can be a step or two past the edge before it comes back.
        this.enemies[i].move(this.enemyVelocityX[i], 1);
        if (this.enemies[i].x > Screen.width - 32)
          this.enemyVelocityX[i] = -2; 
        if (this.enemies[i].x < 0 && this.enemyVelocityX[i] == -2)
          this.enemyVelocityX[i] = 2; 
      } 
    } 
    // Wave 4 (right group only): the same zigzag as wave 3, falling 1 pixel per frame after
    // entering from the top-right corner.
    for (i = 4; this.tickCounter > 1020 && this.tickCounter < 1420 && i < this.enemies.length; i++) {
      if (this.enemies[i].visible) {
        this.enemies[i].move(this.enemyVelocityX[i], 1);
        if (this.enemies[i].x < 0)
          this.enemyVelocityX[i] = 2; 
        if (this.enemies[i].x > Screen.width - 32 && this.enemyVelocityX[i] == 2)
          this.enemyVelocityX[i] = -2; 
      } 
    } 
    // Wave 5 (left group): the same zigzag, but rising 1 pixel per frame from the bottom-left
    // corner.
    for (i = 0; this.tickCounter > 1300 && this.tickCounter < 1800 && i < this.enemies.length - 4; i++) {
      if (this.enemies[i].visible) {
        this.enemies[i].move(this.enemyVelocityX[i], -1);
        if (this.enemies[i].x > Screen.width - 32)
          this.enemyVelocityX[i] = -2; 
        if (this.enemies[i].x < 0 && this.enemyVelocityX[i] == -2)
          this.enemyVelocityX[i] = 2; 
      } 
    } 
    // Wave 6 (right group): the same zigzag, rising 1 pixel per frame from the bottom-right
    // corner.
    for (i = 4; this.tickCounter > 1420 && this.tickCounter < 1820 && i < this.enemies.length; i++) {
      if (this.enemies[i].visible) {
        this.enemies[i].move(this.enemyVelocityX[i], -1);
        if (this.enemies[i].x < 0)
          this.enemyVelocityX[i] = 2; 
        if (this.enemies[i].x > Screen.width - 32 && this.enemyVelocityX[i] == 2)
          this.enemyVelocityX[i] = -2; 
      } 
    } 
    // Enemies are hidden once they are more than 33 pixels past the left or top edge, or more than
    // 10 past the right or bottom edge. The spawn points at -32, Screen.width and Screen.height
    // all lie inside these bounds, so a new spawn is not culled on its first frame.
    for (i = 0; i < this.enemies.length; i++) {
      if (this.enemies[i].x < -33 || this.enemies[i].x > Screen.width + 10 || this.enemies[i].y < -33 || this.enemies[i].y > Screen.height + 10)
        this.enemies[i].visible = false; 
    } 
    // flyers enter diagonally, then circle around a fixed point (12868 is pi in 12-bit fixed point)
    for (i = 0; i < this.flyers.length; i++) {
      if (this.flyers[i].visible)
        switch (this.flyers[i].getPattern()) {
          case 0:
            // Entry: 100 diagonal steps, down-right for pattern 0 and down-left for pattern 1.
            if (this.flyerPhase[i] < 100) {
              this.flyerPhase[i] = this.flyerPhase[i] + 1;
              this.flyers[i].move(1, 1);
            } 
            switch (this.flyerPhase[i]) {
              // phaseTicks reaches 99 on the 99th entry step. The orbit centre is then set half a
              // sprite up and left of the flyer's corner. For pattern 0, starting at (-22, 0), the
              // flyer is at (77, 99), so the centre is (77 - width / 2, 99 - height / 2).
              case 99:
                this.flyerOriginX[i] = this.flyers[i].x - this.flyers[i].width / 2;
                this.flyerOriginY[i] = this.flyers[i].y - this.flyers[i].height / 2;
                break;
              case 100:
                // The three flyers share the same entry path and so the same centre. Their start
                // angles are 120° apart, so they circle as an evenly spaced ring, 3° per frame.
                if (this.flyerActive[i])
                  this.flyerAngle[i] = (this.flyerAngle[i] + 3) % 360; 
                // The count is shared, and each orbiting flyer adds one per frame. With three
                // flyers orbiting, it reaches 500 after about 167 frames.
                if (this.flyerCount < 500)
                  this.flyerCount++; 
                // After 500, a flyer breaks off when its angle is exactly 0. Its angle steps by 3
                // from a multiple of 120, so it lands on 0 within one turn. Clearing flyerActive
                // then holds the angle at 0, so this branch runs every later frame and lifts the
                // flyer 2 pixels per frame.
                if (this.flyerCount == 500 && this.flyerAngle[i] == 0) {
                  this.flyerActive[i] = false;
                  this.flyers[i].move(0, -2);
                  break;
                } 
                // Position = centre + radius × (cos, sin) of the angle, turned into radians as
                // angle / 180 × π in fixed point.
                this.flyers[i].setPosition(this.flyerOriginX[i] + FixedPoint.toInt(FixedPoint.mul(FixedPoint.toFixed(this.flyerRadius[i]), FixedPoint.cos(FixedPoint.mul(FixedPoint.div(FixedPoint.toFixed(this.flyerAngle[i]), FixedPoint.toFixed(180)), 12868)))), this.flyerOriginY[i] + FixedPoint.toInt(FixedPoint.mul(FixedPoint.toFixed(this.flyerRadius[i]), FixedPoint.sin(FixedPoint.mul(FixedPoint.div(FixedPoint.toFixed(this.flyerAngle[i]), FixedPoint.toFixed(180)), 12868)))));
                // The test reads the radius before the increment. The radius therefore grows 0, 1,
                // 2 and so on up to 30, then alternates between 31 and 30.
                if (this.flyerRadius[i]++ > 30)
                  this.flyerRadius[i] = 30; 
                break;
            } 
            break;
          case 1:
            if (this.flyerPhase[i] < 100) {
              this.flyerPhase[i] = this.flyerPhase[i] + 1;
              this.flyers[i].move(-1, 1);
            } 
            switch (this.flyerPhase[i]) {
              case 99:
                this.flyerOriginX[i] = this.flyers[i].x - this.flyers[i].width / 2;
                this.flyerOriginY[i] = this.flyers[i].y - this.flyers[i].height / 2;
                break;
              case 100:
                // Java's % keeps the sign of the dividend, so this angle counts 0, -3, … -357 and
                // then -360 % 360 = 0. It still returns to exactly 0 for the exit test.
                if (this.flyerActive[i])
                  this.flyerAngle[i] = (this.flyerAngle[i] - 3) % 360; 
                if (this.flyerCount < 500)
                  this.flyerCount++; 
                if (this.flyerCount == 500 && this.flyerAngle[i] == 0) {
                  this.flyerActive[i] = false;
                  this.flyers[i].move(0, -2);
                  break;
                } 
                this.flyers[i].setPosition(this.flyerOriginX[i] + FixedPoint.toInt(FixedPoint.mul(FixedPoint.toFixed(this.flyerRadius[i]), FixedPoint.cos(FixedPoint.mul(FixedPoint.div(FixedPoint.toFixed(this.flyerAngle[i]), FixedPoint.toFixed(180)), 12868)))), this.flyerOriginY[i] + FixedPoint.toInt(FixedPoint.mul(FixedPoint.toFixed(this.flyerRadius[i]), FixedPoint.sin(FixedPoint.mul(FixedPoint.div(FixedPoint.toFixed(this.flyerAngle[i]), FixedPoint.toFixed(180)), 12868)))));
                if (this.flyerRadius[i]++ > 30)
                  this.flyerRadius[i] = 30; 
                break;
            } 
            break;
        }  
    } 
    // Flyers are culled only once they are fully above the top edge, which is where their exit
    // climb takes them.
    for (i = 0; i < this.flyers.length; i++) {
      if (this.flyers[i].visible && this.flyers[i].y < -this.flyers[i].height - 3)
        this.flyers[i].visible = false; 
    } 
    // Walkers move only while walkerTimer is above 1000. This means they do not move in the spawn
    // frame itself or in the 100 ticks after spawnWalkers drops the timer back to 900.
    if (this.walkerTimer > 1000)
      for (i = 0; i < this.walkers.length; i++) {
        if (this.walkers[i].visible) {
          this.walkers[i].move(this.walkerDirection[i], 1);
          // Walkers 0 to 3 entered at the left and walkers 4 to 7 at the right. Each half zigzags
          // between x 0 and Screen.width - 32 while falling 1 pixel per frame.
          if (i < 4) {
            if (this.walkers[i].x > Screen.width - 32)
              this.walkerDirection[i] = -2; 
            if (this.walkers[i].x < 0 && this.walkerDirection[i] == -2)
              this.walkerDirection[i] = 2; 
          } else {
            if (this.walkers[i].x < 0)
              this.walkerDirection[i] = 2; 
            if (this.walkers[i].x > Screen.width - 32 && this.walkerDirection[i] == 2)
              this.walkerDirection[i] = -2; 
          } 
        } 
      }  
    for (i = 0; i < this.walkers.length; i++) {
      if (this.walkers[i].x < -33 || this.walkers[i].x > Screen.width + 10 || this.walkers[i].y < -33 || this.walkers[i].y > Screen.height + 10)
        this.walkers[i].visible = false; 
    } 
    // Shooter 0, pattern 0: it enters from (-35, 50), moves right until x reaches 70, then climbs
    // off the top. Pattern 1: it drops from (50, -35) to row 70, then slides off the right side.
    if (this.shooters[0].visible)
      switch (this.shooters[0].getPattern()) {
        case 0:
          if (this.shooters[0].x >= 70) {
            this.shooters[0].move(0, -1);
          } else {
            this.shooters[0].move(1, 0);
          } 
          break;
        case 1:
          if (this.shooters[0].y < 70) {
            this.shooters[0].move(0, 1);
          } else {
            this.shooters[0].move(1, 0);
          } 
          break;
      }  
    // Shooter 1 mirrors shooter 0. Pattern 0 enters from the right edge and moves left until x is
    // 160 or less, then climbs. Pattern 1 drops from (130, -35) to row 70, then slides left.
    if (this.shooters[1].visible)
      switch (this.shooters[1].getPattern()) {
        case 0:
          if (this.shooters[1].x <= 160) {
            this.shooters[1].move(0, -1);
          } else {
            this.shooters[1].move(-1, 0);
          } 
          break;
        case 1:
          if (this.shooters[1].y < 70) {
            this.shooters[1].move(0, 1);
          } else {
            this.shooters[1].move(-1, 0);
          } 
          break;
      }  
    // The shooter margin is 38 rather than 33, which matches their larger 35-pixel frames.
    for (i = 0; this.shooters != null && i < this.shooters.length; i++) {
      if (this.shooters[i].x < -38 || this.shooters[i].x > Screen.width + 10 || this.shooters[i].y < -38 || this.shooters[i].y > Screen.height + 10)
        this.shooters[i].visible = false; 
    } 
    // The boss comes down 2 pixels per frame from -35 until its y is 80 or more, so it stops at 81
    // and stays there.
    if (this.boss.visible) {
      this.bossShots++; 
      if (this.boss.y < 80)
        this.boss.move(0, 2); 
    } 
    // Volleys fire from frame 31 to 129 of each 130-frame cycle, then the counter and shotTimer
    // restart. This gives a quiet spell of about 30 frames before each burst.
    if (this.bossShots > 30) {
      this.bossActive = true;
    } else {
      this.bossActive = false;
    } 
    // The volley call runs on every frame inside the firing part of the 130-frame cycle.
    if (this.bossActive)
      this.boss.fireVolley(0, 20, 1, 0, 0); 
    if (this.bossShots == 130) {
      this.bossShots = 0;
      this.boss.shotTimer = 0;
    } 
    // The boss is culled against fixed bounds of 200 and 230 rather than the screen size.
    if (this.boss.visible && (this.boss.x < -33 || this.boss.x > 200 || this.boss.y < -33 || this.boss.y > 230))
      this.boss.visible = false; 
  }
  
  /**
   * This is one tick of a fixed schedule, 1850 ticks long, that repeats. Each wave spawns four
   * enemies per side, 15 ticks apart. Every spawn resets health, shotTimer and the velocity or
   * angle used by that wave's movement branch in moveEnemies.
   */
  final void spawnEnemies() {
    // Each wave has a left-group check and a right-group check at the same ticks. A spawn moves
    // the slot even if that slot's earlier run is still on screen.
    this.tickCounter++;
    // Wave 1: the left group drops in at x 58 from just above the screen, at ticks 100, 115, 130
    // and 145.
    if (this.tickCounter == 100) {
      this.enemies[0].setPosition(58, -32);
      (this.enemies[0]).visible = true;
      (this.enemies[0]).hp = this.enemyHealth;
      this.enemyVelocityY[0] = 2;
      this.enemyAngle[0] = 0;
      (this.enemies[0]).shotTimer = 0;
    } 
    if (this.tickCounter == 115) {
      this.enemies[1].setPosition(58, -32);
      (this.enemies[1]).visible = true;
      (this.enemies[1]).hp = this.enemyHealth;
      this.enemyVelocityY[1] = 2;
      this.enemyAngle[1] = 0;
      (this.enemies[1]).shotTimer = 0;
    } 
    if (this.tickCounter == 130) {
      this.enemies[2].setPosition(58, -32);
      (this.enemies[2]).visible = true;
      (this.enemies[2]).hp = this.enemyHealth;
      this.enemyVelocityY[2] = 2;
      this.enemyAngle[2] = 0;
      (this.enemies[2]).shotTimer = 0;
    } 
    if (this.tickCounter == 145) {
      this.enemies[3].setPosition(58, -32);
      (this.enemies[3]).visible = true;
      (this.enemies[3]).hp = this.enemyHealth;
      this.enemyVelocityY[3] = 2;
      this.enemyAngle[3] = 0;
      (this.enemies[3]).shotTimer = 0;
    } 
    // Wave 1, right group: the same ticks as the left group, but at x 152.
    if (this.tickCounter == 100) {
      this.enemies[4].setPosition(152, -32);
      (this.enemies[4]).visible = true;
      (this.enemies[4]).hp = this.enemyHealth;
      this.enemyVelocityY[4] = 2;
      this.enemyAngle[4] = 0;
      (this.enemies[4]).shotTimer = 0;
    } 
    if (this.tickCounter == 115) {
      this.enemies[5].setPosition(152, -32);
      (this.enemies[5]).visible = true;
      (this.enemies[5]).hp = this.enemyHealth;
      this.enemyVelocityY[5] = 2;
      this.enemyAngle[5] = 0;
      (this.enemies[5]).shotTimer = 0;
    } 
    if (this.tickCounter == 130) {
      this.enemies[6].setPosition(152, -32);
      (this.enemies[6]).visible = true;
      (this.enemies[6]).hp = this.enemyHealth;
      this.enemyVelocityY[6] = 2;
      this.enemyAngle[6] = 0;
      (this.enemies[6]).shotTimer = 0;
    } 
    if (this.tickCounter == 145) {
      this.enemies[7].setPosition(152, -32);
      (this.enemies[7]).visible = true;
      (this.enemies[7]).hp = this.enemyHealth;
      this.enemyVelocityY[7] = 2;
      this.enemyAngle[7] = 0;
      (this.enemies[7]).shotTimer = 0;
    } 
    // Wave 2: the left group starts at the bottom edge at x 48, moving up.
    if (this.tickCounter == 300) {
      this.enemies[0].setPosition(48, Screen.height);
      (this.enemies[0]).visible = true;
      (this.enemies[0]).hp = this.enemyHealth;
      (this.enemies[0]).shotTimer = 0;
      this.enemyVelocityY[0] = -2;
      this.enemyAngle[0] = 0;
    } 
    if (this.tickCounter == 315) {
      this.enemies[1].setPosition(48, Screen.height);
      (this.enemies[1]).visible = true;
      (this.enemies[1]).hp = this.enemyHealth;
      (this.enemies[1]).shotTimer = 0;
      this.enemyVelocityY[1] = -2;
      this.enemyAngle[1] = 0;
    } 
    if (this.tickCounter == 330) {
      this.enemies[2].setPosition(48, Screen.height);
      (this.enemies[2]).visible = true;
      (this.enemies[2]).hp = this.enemyHealth;
      (this.enemies[2]).shotTimer = 0;
      this.enemyVelocityY[2] = -2;
      this.enemyAngle[2] = 0;
    } 
    if (this.tickCounter == 345) {
      this.enemies[3].setPosition(48, Screen.height);
      (this.enemies[3]).visible = true;
      (this.enemies[3]).hp = this.enemyHealth;
      (this.enemies[3]).shotTimer = 0;
      this.enemyVelocityY[3] = -2;
      this.enemyAngle[3] = 0;
    } 
    if (this.tickCounter == 300) {
      // Wave 2, right group: it starts 60 pixels in from the right edge, at the bottom.
      this.enemies[4].setPosition(Screen.width - 60, Screen.height);
      (this.enemies[4]).visible = true;
      (this.enemies[4]).hp = this.enemyHealth;
      (this.enemies[4]).shotTimer = 0;
      this.enemyVelocityY[4] = -2;
      this.enemyAngle[4] = 0;
    } 
    if (this.tickCounter == 315) {
      this.enemies[5].setPosition(Screen.width - 60, Screen.height);
      (this.enemies[5]).visible = true;
      (this.enemies[5]).hp = this.enemyHealth;
      (this.enemies[5]).shotTimer = 0;
      this.enemyVelocityY[5] = -2;
      this.enemyAngle[5] = 0;
    } 
    if (this.tickCounter == 330) {
      this.enemies[6].setPosition(Screen.width - 60, Screen.height);
      (this.enemies[6]).visible = true;
      (this.enemies[6]).hp = this.enemyHealth;
      (this.enemies[6]).shotTimer = 0;
      this.enemyVelocityY[6] = -2;
      this.enemyAngle[6] = 0;
    } 
    if (this.tickCounter == 345) {
      this.enemies[7].setPosition(Screen.width - 60, Screen.height);
      (this.enemies[7]).visible = true;
      (this.enemies[7]).hp = this.enemyHealth;
      (this.enemies[7]).shotTimer = 0;
      this.enemyVelocityY[7] = -2;
      this.enemyAngle[7] = 0;
    } 
    // Wave 3: only the left group, from the top-left corner, moving right.
    if (this.tickCounter == 600) {
      this.enemies[0].setPosition(-32, -32);
      (this.enemies[0]).visible = true;
      (this.enemies[0]).hp = this.enemyHealth;
      this.enemyVelocityX[0] = 2;
      (this.enemies[0]).shotTimer = 0;
    } 
    if (this.tickCounter == 615) {
      this.enemies[1].setPosition(-32, -32);
      (this.enemies[1]).visible = true;
      (this.enemies[1]).hp = this.enemyHealth;
      this.enemyVelocityX[1] = 2;
      (this.enemies[1]).shotTimer = 0;
    } 
    if (this.tickCounter == 630) {
      this.enemies[2].setPosition(-32, -32);
      (this.enemies[2]).visible = true;
      (this.enemies[2]).hp = this.enemyHealth;
      this.enemyVelocityX[2] = 2;
      (this.enemies[2]).shotTimer = 0;
    } 
    if (this.tickCounter == 645) {
      this.enemies[3].setPosition(-32, -32);
      (this.enemies[3]).visible = true;
      (this.enemies[3]).hp = this.enemyHealth;
      this.enemyVelocityX[3] = 2;
      (this.enemies[3]).shotTimer = 0;
    } 
    // Wave 4: only the right group, from the top-right corner, moving left.
    if (this.tickCounter == 1020) {
      this.enemies[4].setPosition(Screen.width, -32);
      (this.enemies[4]).visible = true;
      (this.enemies[4]).hp = this.enemyHealth;
      this.enemyVelocityX[4] = -2;
      (this.enemies[4]).shotTimer = 0;
    } 
    if (this.tickCounter == 1035) {
      this.enemies[5].setPosition(Screen.width, -32);
      (this.enemies[5]).visible = true;
      (this.enemies[5]).hp = this.enemyHealth;
      this.enemyVelocityX[5] = -2;
      (this.enemies[5]).shotTimer = 0;
    } 
    if (this.tickCounter == 1050) {
      this.enemies[6].setPosition(Screen.width, -32);
      (this.enemies[6]).visible = true;
      (this.enemies[6]).hp = this.enemyHealth;
      this.enemyVelocityX[6] = -2;
      (this.enemies[6]).shotTimer = 0;
    } 
    if (this.tickCounter == 1065) {
      this.enemies[7].setPosition(Screen.width, -32);
      (this.enemies[7]).visible = true;
      (this.enemies[7]).hp = this.enemyHealth;
      this.enemyVelocityX[7] = -2;
      (this.enemies[7]).shotTimer = 0;
    } 
    // Wave 5: the left group from the bottom-left corner.
    if (this.tickCounter == 1300) {
      this.enemies[0].setPosition(-32, Screen.height);
      (this.enemies[0]).visible = true;
      (this.enemies[0]).hp = this.enemyHealth;
      this.enemyVelocityX[0] = 2;
      (this.enemies[0]).shotTimer = 0;
    } 
    if (this.tickCounter == 1315) {
      this.enemies[1].setPosition(-32, Screen.height);
      (this.enemies[1]).visible = true;
      (this.enemies[1]).hp = this.enemyHealth;
      this.enemyVelocityX[1] = 2;
      (this.enemies[1]).shotTimer = 0;
    } 
    if (this.tickCounter == 1330) {
      this.enemies[2].setPosition(-32, Screen.height);
      (this.enemies[2]).visible = true;
      (this.enemies[2]).hp = this.enemyHealth;
      this.enemyVelocityX[2] = 2;
      (this.enemies[2]).shotTimer = 0;
    } 
    if (this.tickCounter == 1345) {
      this.enemies[3].setPosition(-32, Screen.height);
      (this.enemies[3]).visible = true;
      (this.enemies[3]).hp = this.enemyHealth;
      this.enemyVelocityX[3] = 2;
      (this.enemies[3]).shotTimer = 0;
    } 
    // Wave 6: the right group from the bottom-right corner.
    if (this.tickCounter == 1420) {
      this.enemies[4].setPosition(Screen.width, Screen.height);
      (this.enemies[4]).visible = true;
      (this.enemies[4]).hp = this.enemyHealth;
      this.enemyVelocityX[4] = -2;
      (this.enemies[4]).shotTimer = 0;
    } 
    if (this.tickCounter == 1435) {
      this.enemies[5].setPosition(Screen.width, Screen.height);
      (this.enemies[5]).visible = true;
      (this.enemies[5]).hp = this.enemyHealth;
      this.enemyVelocityX[5] = -2;
      (this.enemies[5]).shotTimer = 0;
    } 
    if (this.tickCounter == 1450) {
      this.enemies[6].setPosition(Screen.width, Screen.height);
      (this.enemies[6]).visible = true;
      (this.enemies[6]).hp = this.enemyHealth;
      this.enemyVelocityX[6] = -2;
      (this.enemies[6]).shotTimer = 0;
    } 
    if (this.tickCounter == 1465) {
      this.enemies[7].setPosition(Screen.width, Screen.height);
      (this.enemies[7]).visible = true;
      (this.enemies[7]).hp = this.enemyHealth;
      this.enemyVelocityX[7] = -2;
      (this.enemies[7]).shotTimer = 0;
    } 
    // The next call increments the counter to 1, so the schedule repeats every 1850 calls.
    if (this.tickCounter == 1850)
      this.tickCounter = 0; 
  }
  
  /**
   * Launches all three flyers together once they have all been hidden for 200 frames. It resets
   * every orbit value, so a group never inherits an angle or a radius from the previous group.
   */
  final void spawnFlyers(int step) {
    // The timer does not move while any flyer is visible, so the next group's 200-frame wait
    // starts only after the last flyer of the current group is gone.
    if (!(this.flyers[0]).visible && !(this.flyers[1]).visible && !(this.flyers[2]).visible)
      this.flyerTimer++; 
    if (this.flyerTimer == 200) {
      this.flyerTimer = 0;
      // nextInt() % 2 is -1, 0 or 1, and Math.abs turns that into 0 or 1, so both entry sides are
      // possible.
      switch (Math.abs(this.random.nextInt() % 2)) {
        case 0:
          for (byte i = 0; i < this.flyers.length; i++) {
            this.flyers[i].setPosition(-22, 0);
            (this.flyers[i]).visible = true;
            (this.flyers[i]).hp = this.flyerHealth;
            this.flyers[i].setPattern(0);
            // Start angles 0, 120 and 240 space the ring evenly once the flyers reach their orbit.
            this.flyerAngle[i] = i * 120;
            this.flyerPhase[i] = 0;
            this.flyerOriginX[i] = 0;
            this.flyerOriginY[i] = 0;
            this.flyerActive[i] = true;
            this.flyerRadius[i] = 0;
          } 
          this.flyerCount = 0;
          break;
        case 1:
          for (byte i =0; i < this.flyers.length; i++) {
            this.flyers[i].setPosition(180, -22);
            (this.flyers[i]).visible = true;
            (this.flyers[i]).hp = this.flyerHealth;
            this.flyers[i].setPattern(1);
            this.flyerAngle[i] = i * 120;
            this.flyerPhase[i] = 0;
            this.flyerOriginX[i] = 0;
            this.flyerOriginY[i] = 0;
            this.flyerActive[i] = true;
            this.flyerRadius[i] = 0;
          } 
          this.flyerCount = 0;
          break;
      } 
    } 
  }
  
  /**
   * Sends four pairs of walkers, one from each top corner, 15 ticks apart, starting when
   * walkerTimer reaches 1000.
   */
  final void spawnWalkers() {
    this.walkerTimer++;
    if (this.walkerTimer == 1000) {
      // Left walkers start at x 0 moving right, and their right-hand partners start at
      // Screen.width - 32 moving left.
      this.walkers[0].setPosition(0, -32);
      (this.walkers[0]).visible = true;
      (this.walkers[0]).hp = this.enemyHealth;
      this.walkerDirection[0] = 2;
      (this.walkers[0]).shotTimer = 0;
      this.walkers[4].setPosition(Screen.width - 32, -32);
      (this.walkers[4]).visible = true;
      (this.walkers[4]).hp = this.enemyHealth;
      this.walkerDirection[4] = -2;
      (this.walkers[4]).shotTimer = 0;
    } 
    if (this.walkerTimer == 1015) {
      this.walkers[1].setPosition(0, -32);
      (this.walkers[1]).visible = true;
      (this.walkers[1]).hp = this.enemyHealth;
      this.walkerDirection[1] = 2;
      (this.walkers[1]).shotTimer = 0;
      this.walkers[5].setPosition(Screen.width - 32, -32);
      (this.walkers[5]).visible = true;
      (this.walkers[5]).hp = this.enemyHealth;
      this.walkerDirection[5] = -2;
      (this.walkers[5]).shotTimer = 0;
    } 
    if (this.walkerTimer == 1030) {
      this.walkers[2].setPosition(0, -32);
      (this.walkers[2]).visible = true;
      (this.walkers[2]).hp = this.enemyHealth;
      this.walkerDirection[2] = 2;
      (this.walkers[2]).shotTimer = 0;
      this.walkers[6].setPosition(Screen.width - 32, -32);
      (this.walkers[6]).visible = true;
      (this.walkers[6]).hp = this.enemyHealth;
      this.walkerDirection[6] = -2;
      (this.walkers[6]).shotTimer = 0;
    } 
    if (this.walkerTimer == 1045) {
      this.walkers[3].setPosition(0, -32);
      (this.walkers[3]).visible = true;
      (this.walkers[3]).hp = this.enemyHealth;
      this.walkerDirection[3] = 2;
      (this.walkers[3]).shotTimer = 0;
      this.walkers[7].setPosition(Screen.width - 32, -32);
      (this.walkers[7]).visible = true;
      (this.walkers[7]).hp = this.enemyHealth;
      this.walkerDirection[7] = -2;
      (this.walkers[7]).shotTimer = 0;
    } 
    // Once the timer passes 1800 it drops to 900, which is 100 ticks before the next spawn at
    // 1000. Walker waves therefore repeat every 901 calls after the first.
    if (this.walkerTimer > 1800)
      this.walkerTimer = 900; 
  }
  
  /**
   * Tries to send both shooters every 400 calls, choosing one of two entry patterns at random.
   */
  final void spawnShooters(int step) {
    this.shooterTimer++;
    if (this.shooterTimer == 400) {
      this.shooterTimer = 0;
      // If either shooter is still on screen, this chance is skipped and the next try comes 400
      // calls later.
      if (!this.shooters[0].visible && !this.shooters[1].visible)
        switch (Math.abs(this.random.nextInt() % 2)) {
          case 0:
            this.shooters[0].setPattern(0);
            this.shooters[1].setPattern(0);
            // Pattern 0 starts both shooters just outside the left and right edges at row 50.
            this.shooters[0].setPosition(-35, 50);
            this.shooters[1].setPosition(Screen.width, 50);
            (this.shooters[0]).visible = true;
            (this.shooters[1]).visible = true;
            (this.shooters[0]).hp = this.shooterHealth;
            (this.shooters[1]).hp = this.shooterHealth;
            break;
          case 1:
            this.shooters[0].setPattern(1);
            this.shooters[1].setPattern(1);
            // Pattern 1 drops both shooters from just above the screen at x 50 and x 130.
            this.shooters[0].setPosition(50, -35);
            this.shooters[1].setPosition(130, -35);
            (this.shooters[0]).visible = true;
            (this.shooters[1]).visible = true;
            (this.shooters[0]).hp = this.shooterHealth;
            (this.shooters[1]).hp = this.shooterHealth;
            break;
        }  
    } 
  }
  
  /**
   * Every 800 calls, shows the boss at (100, -35) with full hp, unless it is already visible. A
   * skipped try waits another full 800 calls.
   */
  final void spawnBoss(int step) {
    this.bossTimer++;
    if (this.bossTimer == 800) {
      this.bossTimer = 0;
      // While the boss is visible, each 800-call check is skipped.
      if (!this.boss.visible) {
        this.boss.setPosition(100, -35);
        this.boss.visible = true;
        (this.boss).hp = this.bossHealth;
      } 
    } 
  }
  
  /**
   * Advances, draws and prunes enemy shots for every sprite, visible or not, until the stage-clear
   * point.
   */
  public final void drawEnemyShots(Graphics graphics) {
    // Once scrollY reaches 0, no shots are drawn or advanced.
    if (this.gameState.scrollY > 0) {
      byte i;
      for (i = 0; i < this.enemies.length; i++) {
        // Enemies and flyers advance their shots with argument 2, walkers with 1 and shooters with
        // 3. Flyers and shooters use the aimed update.
        this.enemies[i].updateShots(2);
        this.enemies[i].drawShots(graphics);
        this.enemies[i].removeShots();
      } 
      for (i = 0; i < this.flyers.length; i++) {
        this.flyers[i].updateAimedShots(2);
        this.flyers[i].drawShots(graphics);
        this.flyers[i].removeShots();
      } 
      for (i = 0; i < this.walkers.length; i++) {
        this.walkers[i].updateShots(1);
        this.walkers[i].drawShots(graphics);
        this.walkers[i].removeShots();
      } 
      for (i = 0; i < this.shooters.length; i++) {
        this.shooters[i].updateAimedShots(3);
        this.shooters[i].drawShots(graphics);
        this.shooters[i].removeShots();
      } 
      this.boss.drawShots(graphics);
      this.boss.removeShots();
    } 
  }
  
  /**
   * Starts new enemy shots while the stage is still running, that is, while scrollY is above 0.
   */
  public final void fireEnemyShots() {
    if (this.gameState.scrollY > 0) {
      byte i;
      for (i = 0; i < this.enemies.length; i++) {
        // Enemies, flyers and walkers fire only when visible and when isInRange(400, 400, player)
        // holds.
        if (this.enemies[i].isInRange(400, 400, this.gameState.player) && this.enemies[i].visible)
          this.enemies[i].fireAt(this.gameState.player, 10); 
      } 
      for (i = 0; i < this.flyers.length; i++) {
        if (this.flyers[i].isInRange(400, 400, this.gameState.player) && this.flyers[i].visible)
          this.flyers[i].fire(80, 0, 18, 0, 0); 
      } 
      for (i = 0; i < this.walkers.length; i++) {
        if (this.walkers[i].isInRange(400, 400, this.gameState.player) && this.walkers[i].visible)
          this.walkers[i].fireAt(this.gameState.player, 10); 
      } 
      for (i = 0; i < this.shooters.length; i++) {
        // Shooters fire whenever they are visible, without the range check the other pools use.
        if (this.shooters[i].visible)
          this.shooters[i].fire(80, 0, 18, 0, 0); 
      } 
      this.boss.fireStraight(2);
    } 
  }
  
  /**
   * The three cases are the same: every sprite, the boss last, goes to weaponHit with the given
   * mode. A mode outside 0 to 2 checks nothing.
   */
  public final void checkBulletsHitPlayer(int mode) {
    byte i;
    switch (mode) {
      case 0:
        for (i = 0; i < this.enemies.length; i++)
          weaponHit(mode, this.enemies[i]); 
        for (i = 0; i < this.flyers.length; i++)
          weaponHit(mode, this.flyers[i]); 
        for (i = 0; i < this.walkers.length; i++)
          weaponHit(mode, this.walkers[i]); 
        for (i = 0; i < this.shooters.length; i++)
          weaponHit(mode, this.shooters[i]); 
        weaponHit(mode, this.boss);
        break;
      case 1:
        for (i = 0; i < this.enemies.length; i++)
          weaponHit(mode, this.enemies[i]); 
        for (i = 0; i < this.flyers.length; i++)
          weaponHit(mode, this.flyers[i]); 
        for (i = 0; i < this.walkers.length; i++)
          weaponHit(mode, this.walkers[i]); 
        for (i = 0; i < this.shooters.length; i++)
          weaponHit(mode, this.shooters[i]); 
        weaponHit(mode, this.boss);
        break;
      case 2:
        for (i = 0; i < this.enemies.length; i++)
          weaponHit(mode, this.enemies[i]); 
        for (i = 0; i < this.flyers.length; i++)
          weaponHit(mode, this.flyers[i]); 
        for (i = 0; i < this.walkers.length; i++)
          weaponHit(mode, this.walkers[i]); 
        for (i = 0; i < this.shooters.length; i++)
          weaponHit(mode, this.shooters[i]); 
        weaponHit(mode, this.boss);
        break;
    } 
  }
  
  /**
   * For modes 0 to 2, passes every sprite to bombHit with 3 for enemies and walkers and 1 for
   * shooters and the boss. Flyers go to bombHitDefault instead. Other modes do nothing.
   */
  public final void checkShotHits(int mode) {
    byte i;
    if (mode == 0) {
      for (i = 0; i < this.enemies.length; i++)
        bombHit(mode, this.enemies[i], 3); 
      for (i = 0; i < this.flyers.length; i++)
        bombHitDefault(mode, this.flyers[i]); 
      for (i = 0; i < this.walkers.length; i++)
        bombHit(mode, this.walkers[i], 3); 
      for (i = 0; i < this.shooters.length; i++)
        bombHit(mode, this.shooters[i], 1); 
      bombHit(mode, this.boss, 1);
    } else if (mode == 1) {
      for (i = 0; i < this.enemies.length; i++)
        bombHit(mode, this.enemies[i], 3); 
      for (i = 0; i < this.flyers.length; i++)
        bombHitDefault(mode, this.flyers[i]); 
      for (i = 0; i < this.walkers.length; i++)
        bombHit(mode, this.walkers[i], 3); 
      for (i = 0; i < this.shooters.length; i++)
        bombHit(mode, this.shooters[i], 1); 
      bombHit(mode, this.boss, 1);
    } else if (mode == 2) {
      for (i = 0; i < this.enemies.length; i++)
        bombHit(mode, this.enemies[i], 3); 
      for (i = 0; i < this.flyers.length; i++)
        bombHitDefault(mode, this.flyers[i]); 
      for (i = 0; i < this.walkers.length; i++)
        bombHit(mode, this.walkers[i], 3); 
      for (i = 0; i < this.shooters.length; i++)
        bombHit(mode, this.shooters[i], 1); 
      bombHit(mode, this.boss, 1);
    } 
  }
  
  /**
   * For modes 0 to 2, calls specialHit and then specialEffect on each sprite in turn. Other modes
   * do nothing.
   */
  final void checkSpecialHits(int mode) {
    byte i;
    if (mode == 0) {
      for (i = 0; i < this.enemies.length; i++) {
        specialHit(mode, this.enemies[i]);
        specialEffect(mode, this.enemies[i]);
      } 
      for (i = 0; i < this.flyers.length; i++) {
        specialHit(mode, this.flyers[i]);
        specialEffect(mode, this.flyers[i]);
      } 
      for (i = 0; i < this.walkers.length; i++) {
        specialHit(mode, this.walkers[i]);
        specialEffect(mode, this.walkers[i]);
      } 
      for (i = 0; i < this.shooters.length; i++) {
        specialHit(mode, this.shooters[i]);
        specialEffect(mode, this.shooters[i]);
      } 
      specialHit(mode, this.boss);
      specialEffect(mode, this.boss);
    } else if (mode == 1) {
      for (i = 0; i < this.enemies.length; i++) {
        specialHit(mode, this.enemies[i]);
        specialEffect(mode, this.enemies[i]);
      } 
      for (i = 0; i < this.flyers.length; i++) {
        specialHit(mode, this.flyers[i]);
        specialEffect(mode, this.flyers[i]);
      } 
      for (i = 0; i < this.walkers.length; i++) {
        specialHit(mode, this.walkers[i]);
        specialEffect(mode, this.walkers[i]);
      } 
      for (i = 0; i < this.shooters.length; i++) {
        specialHit(mode, this.shooters[i]);
        specialEffect(mode, this.shooters[i]);
      } 
      specialHit(mode, this.boss);
      specialEffect(mode, this.boss);
    } else if (mode == 2) {
      for (i = 0; i < this.enemies.length; i++) {
        specialHit(mode, this.enemies[i]);
        specialEffect(mode, this.enemies[i]);
      } 
      for (i = 0; i < this.flyers.length; i++) {
        specialHit(mode, this.flyers[i]);
        specialEffect(mode, this.flyers[i]);
      } 
      for (i = 0; i < this.walkers.length; i++) {
        specialHit(mode, this.walkers[i]);
        specialEffect(mode, this.walkers[i]);
      } 
      for (i = 0; i < this.shooters.length; i++) {
        specialHit(mode, this.shooters[i]);
        specialEffect(mode, this.shooters[i]);
      } 
      specialHit(mode, this.boss);
      specialEffect(mode, this.boss);
    } 
  }
  
  /**
   * Passes every sprite, hidden or not, to collideWithPlayer in the order enemies, flyers,
   * walkers, shooters, boss.
   */
  public final void checkPlayerCollisions() {
    byte i;
    for (i = 0; i < this.enemies.length; i++)
      collideWithPlayer(this.enemies[i]); 
    for (i = 0; i < this.flyers.length; i++)
      collideWithPlayer(this.flyers[i]); 
    for (i = 0; i < this.walkers.length; i++)
      collideWithPlayer(this.walkers[i]); 
    for (i = 0; i < this.shooters.length; i++)
      collideWithPlayer(this.shooters[i]); 
    collideWithPlayer(this.boss);
  }
  
  /**
   * Passes every sprite to checkAssistContact, in the same order as the collision pass.
   */
  public final void clearBulletsBySupport() {
    byte i;
    for (i = 0; i < this.enemies.length; i++)
      checkAssistContact(this.enemies[i]); 
    for (i = 0; i < this.flyers.length; i++)
      checkAssistContact(this.flyers[i]); 
    for (i = 0; i < this.walkers.length; i++)
      checkAssistContact(this.walkers[i]); 
    for (i = 0; i < this.shooters.length; i++)
      checkAssistContact(this.shooters[i]); 
    checkAssistContact(this.boss);
  }
  
  /**
   * Passes every sprite to checkShieldHit, in the same order as the collision pass.
   */
  public final void checkSupportHits() {
    byte i;
    for (i = 0; i < this.enemies.length; i++)
      checkShieldHit(this.enemies[i]); 
    for (i = 0; i < this.flyers.length; i++)
      checkShieldHit(this.flyers[i]); 
    for (i = 0; i < this.walkers.length; i++)
      checkShieldHit(this.walkers[i]); 
    for (i = 0; i < this.shooters.length; i++)
      checkShieldHit(this.shooters[i]); 
    checkShieldHit(this.boss);
  }
  
  /**
   * Passes every sprite to drawStatus, in the same order as the other passes.
   */
  public final void drawExplosions(Graphics graphics) {
    byte i;
    for (i = 0; i < this.enemies.length; i++)
      drawStatus(graphics, this.enemies[i]); 
    for (i = 0; i < this.flyers.length; i++)
      drawStatus(graphics, this.flyers[i]); 
    for (i = 0; i < this.walkers.length; i++)
      drawStatus(graphics, this.walkers[i]); 
    for (i = 0; i < this.shooters.length; i++)
      drawStatus(graphics, this.shooters[i]); 
    drawStatus(graphics, this.boss);
  }
  
  /**
   * Handles each sprite whose hp has dropped to 0 or below: it hides the sprite, starts its
   * explosion, adds 100 to offsetY and to totalScore, and lowers scrollY, which render uses to
   * start the stage clear.
   */
  public final void removeDeadEnemies() {
    byte i;
    for (i = 0; i < this.enemies.length; i++) {
      // Checking visibility makes each kill count once, because the sprite is hidden in the same
      // step.
      if ((this.enemies[i]).hp <= 0 && this.enemies[i].visible) {
        (this.enemies[i]).visible = false;
        // The explosion sprite is picked by slot index, so gameState.bombSprites needs at least
        // eight entries to cover the enemy and walker pools.
        this.enemies[i].setExplosion(this.gameState.bombSprites[i]);
        this.gameState.fireBullet(this.enemies[i]);
        this.gameState.scrollY--;
        this.gameState.offsetY += 100;
        this.gameState.totalScore += 100;
      } 
    } 
    for (i = 0; i < this.flyers.length; i++) {
      if ((this.flyers[i]).hp <= 0 && this.flyers[i].visible) {
        (this.flyers[i]).visible = false;
        this.flyers[i].setExplosion(this.gameState.bombSprites[i]);
        this.gameState.fireBullet(this.flyers[i]);
        this.gameState.scrollY--;
        this.gameState.offsetY += 100;
        this.gameState.totalScore += 100;
      } 
    } 
    for (i = 0; i < this.walkers.length; i++) {
      if ((this.walkers[i]).hp <= 0 && this.walkers[i].visible) {
        (this.walkers[i]).visible = false;
        this.walkers[i].setExplosion(this.gameState.bombSprites[i]);
        this.gameState.fireBullet(this.walkers[i]);
        this.gameState.scrollY--;
        this.gameState.offsetY += 100;
        this.gameState.totalScore += 100;
      } 
    } 
    for (i = 0; i < this.shooters.length; i++) {
      if ((this.shooters[i]).hp <= 0 && this.shooters[i].visible) {
        (this.shooters[i]).visible = false;
        this.shooters[i].setExplosion(this.gameState.bombSprites[i]);
        // Shooters call spawnEnemy instead of fireBullet.
        this.gameState.spawnEnemy(this.shooters[i]);
        this.gameState.scrollY--;
        this.gameState.offsetY += 100;
        this.gameState.totalScore += 100;
      } 
    } 
    // The boss uses explosion sprite 0, calls both spawnEnemy and fireBullet, and clears
    // bossActive.
    if (this.boss.hp <= 0 && this.boss.visible) {
      this.boss.visible = false;
      this.bossActive = false;
      this.boss.setExplosion(this.gameState.bombSprites[0]);
      this.gameState.spawnEnemy(this.boss);
      this.gameState.fireBullet(this.boss);
      this.gameState.scrollY--;
      this.gameState.offsetY += 100;
      this.gameState.totalScore += 100;
    } 
  }
  
  /**
   * Stops the music and then closes the player; the player is not used again after this.
   */
  public final void stopMusic() {
    this.music.stop();
    this.music.close();
  }
}
