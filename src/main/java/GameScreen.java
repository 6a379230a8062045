import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game world. GameCanvas builds it on the hangar's tip screen with the chosen plane and
 * calls update, paint and the key methods. It does what no stage does: the plane's movement,
 * weapon, bombs and support, damage to the plane, the HUD, the stage-end chat and results, the
 * in-game purchase when the plane is lost, and the step to the next stage. The stage draws the
 * backdrop and runs the enemies. The fields keep the names the stages use.
 */
public final class GameScreen {
    /** Frames the plane cannot be hurt again after a hit. */
    private static final int BLINK = 30;
    private static final int LIVES = 3;
    private static final int SPEED = 4;
    private static final int[] ARROWS = {Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT};
    private static final String[] SHOT_IMAGES = {"/other/player_3Bullet1.png", "/other/player_2Bullet2.png",
            "/other/player_3Bullet3.png", "/other/player_3Bullet2.png", "/other/player_1Bullet1.png",
            "/other/player_1Bullet3.png", "/other/player_1Bullet4.png", "/other/player_1Bullet2.png"};
    /**
     * Indexed by a lane's shot image, in SHOT_IMAGES' order.
     */
    private static final int[][] SHOT_SIZES = {{5, 17}, {13, 43}, {7, 15}, {7, 15}, {15, 27}, {9, 30}, {9, 30}, {3, 22}};
    /**
     * The planes' gun lanes, as the hangar shows them: plane, power levels that use the lane
     * (bit 0: level 0, bit 1: level 1), shot image, x and y from the plane, move per frame,
     * frames between shots.
     */
    private static final int[][] LANES = {
            {0, 3, 0, 29, -8, 0, -10, 10}, {0, 3, 0, -5, -8, 0, -10, 10}, {0, 3, 0, 36, -4, 0, -10, 10},
            {0, 3, 0, -12, -4, 0, -10, 10}, {0, 3, 1, 10, -20, 0, -7, 13}, {0, 2, 1, -25, 10, 0, -7, 13},
            {0, 2, 1, 36, 10, 0, -7, 13},
            {1, 3, 0, 15, -12, 0, -10, 12}, {1, 3, 0, 10, -8, 0, -10, 12}, {1, 3, 0, 20, -8, 0, -10, 12},
            {1, 1, 0, 5, -4, 0, -10, 12}, {1, 1, 0, 25, -4, 0, -10, 12}, {1, 1, 0, 0, 0, 0, -10, 12},
            {1, 1, 0, 30, 0, 0, -10, 12}, {1, 2, 2, 5, -4, -1, -10, 12}, {1, 2, 3, 25, -4, 1, -10, 12},
            {1, 2, 2, 0, 0, -2, -10, 12}, {1, 2, 3, 30, 0, 2, -10, 12},
            {2, 3, 4, 10, -10, 0, -10, 10}, {2, 3, 5, 0, -3, 0, -10, 10}, {2, 3, 6, 26, -3, 0, -10, 10},
            {2, 2, 7, 37, 0, 0, -10, 10}, {2, 2, 7, -5, 0, 0, -10, 10}};
    /**
     * Every lane has its own 8 shots; a lane whose shots are all in flight skips its turn.
     */
    private static final int SHOTS_PER_LANE = 8;
    private static final String[] SUPPORT_IMAGES = {"/other/player_3Bullet1.png", "/other/laser2.png", "/other/ass3.png"};
    /**
     * Wingman, laser, missile: shot size and frame, x of the left and right gun from the plane,
     * their y, speed, frames between shots.
     */
    private static final int[][] SUPPORTS = {{5, 17, 0, -12, 43, 4, 10, 8}, {9, 12, 0, -8, 34, 0, 16, 2},
            {15, 15, 3, -16, 36, 8, 6, 15}};
    private static final String[] BOMB_IMAGES = {"/other/bomb1.png", "/other/bomb2.png", "/other/bomb3.png"};
    /** Each plane's bomb: sprite size and count; the sprites sweep the screen from the bottom. */
    private static final int[][] BOMBS = {{48, 48, 5}, {240, 64, 1}, {80, 80, 3}};

    /** The plane chosen in the hangar, 0 to 2. */
    final int planeIndex;
    Player player;
    /** The engine flame the stages draw after the plane. */
    Sprite2 activeSprite;
    /** The stage that runs, and its index in loadStage's order, 0 BattleScene. */
    SpriteManager stage;
    int stageIndex;
    /** The intro is over and the stage is played. */
    boolean active;
    /** The plane may move and fire; false while it climbs out. */
    boolean firing;
    /** FIRE is held. */
    boolean fireHeld;
    /** The boss fight is on (read by the boss stages). */
    boolean bossFight;
    /** The arrows held: up, down, left, right. */
    int[] arrowsHeld = new int[4];
    /** Intro frames, counted by the stage. */
    int introFrames;
    /** Climb steps left in the intro; the intro ends when the stage counts it down to 0. */
    int cooldown;
    /** Backdrop scroll speed. */
    int counter;
    /** Kills still needed to win the stage. */
    int scrollY;
    /** 0 the stage-end chat, 1 play and the climb out, 2 the results. */
    int phase;
    /** The total score. */
    int totalScore;
    /** Kill points, 100 a kill. */
    int offsetY;
    /** The results' life bonus and power bonus. */
    int scrollY2;
    int cursorX;
    /** The chat entry shown: chatTexts and chatImgIds index. */
    int level;
    ChatBox currentItem;
    static String[] chatTexts = new String[18];
    /** Each chat entry's portrait (ChatBox: 1-4 role1, 5-10 role2, 11-14 role3, 15-18 bosses). */
    final byte[] chatImgIds = {0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 16, 0, 1, 0, 0, 17, 18, 1};
    /** The enemies' bullet templates. */
    Sprite[] bulletTemplates = new Sprite[7];
    /** The bosses' debris (52 x 67 frames) and their free-flying shots' images. */
    Image debrisImage;
    Image bullet2Image;
    Image bullet3Image;
    Image bullet4Image;
    Image bullet5Image;
    Image bullet6Image;
    /** The second boss's free-flying shots' image. */
    Image effectImage;
    /** Explosions; a dying enemy takes one. */
    Sprite[] bombSprites = new Sprite[8];
    /** The plane's shots; shot i flies in lane lanes[i / SHOTS_PER_LANE]. */
    Sprite[] shots;
    private int[] lanes;
    /** The support's shots, and its wingmen. */
    Sprite[] assSprites1 = new Sprite[24];
    private Sprite[] wingmen = new Sprite[2];
    /** The support equipped, -1 for none. */
    private int support = -1;
    /** Planes 0, 1 and 2's bombs: pickupsA, boss and hazardSprites. */
    private Sprite[][] specials = new Sprite[3][];
    Sprite[] pickupsA;
    Sprite boss;
    Sprite[] hazardSprites;
    /** Bombs left. */
    int bombs;
    /**
     * 0 playing; when the plane is lost: 2 the purchase prompt, 1 sending, then 30 paid, 29 or 27
     * failed, 12 free (the cap of 12 paid purchases is reached).
     */
    int state;
    private ImageCache cache = new ImageCache();
    private int ticks;
    private int blink;
    /** The hit points the HUD shows, following the plane's. */
    private int hudHp;

    GameScreen(int planeIndex) {
        this.planeIndex = planeIndex;
        player = new Player(Screen.loadImage("/" + (planeIndex + 1) + ".png"), 35, 30);
        activeSprite = new Sprite2(Screen.loadImage("/somke.png"), 7, 21);
        bulletTemplates[0] = new Sprite(Screen.loadImage("/other/enemy_bullet1.png"), 6, 6);
        bulletTemplates[1] = new Sprite(Screen.loadImage("/other/enemy_bullet2.png"), 8, 8);
        for (int i = 2; i < bulletTemplates.length; i++) {
            bulletTemplates[i] = new Sprite(Screen.loadImage("/other/enemy_bullet" + (i + 1) + ".png"), 8, 8);
        }
        debrisImage = Screen.loadImage("/other/debris.png");
        bullet2Image = Screen.loadImage("/other/bullet2.png");
        bullet3Image = Screen.loadImage("/other/bullet3.png");
        bullet4Image = Screen.loadImage("/other/bullet4.png");
        bullet5Image = Screen.loadImage("/other/bullet5.png");
        bullet6Image = Screen.loadImage("/other/bullet6.png");
        effectImage = Screen.loadImage("/other/effect.png");
        Image image = Screen.loadImage("/other/explosion.png");
        for (int i = 0; i < bombSprites.length; i++) {
            // Hidden until a dying enemy takes one.
            bombSprites[i] = hidden(image, 30, 30);
        }
        int count = 0;
        lanes = new int[LANES.length];
        // The hangar's fire power upgrade (to 70, 85 or 100) is power level 1.
        int power = Screen.firePower[planeIndex] >= 70 ? 1 : 0;
        for (int i = 0; i < LANES.length; i++) {
            // Column 1 is tested at bit power: 3 means both levels, 1 level 0 only, 2 level 1
            // only. Plane 1 uses rows 7 to 13 at level 0, and rows 7 to 9 and 14 to 17 at level 1.
            if (LANES[i][0] == planeIndex && (LANES[i][1] >> power & 1) != 0) {
                // Only the first count entries are used, since shots and fireAndMove stop at count
                // lanes.
                lanes[count++] = i;
            }
        }
        Image[] images = new Image[SHOT_IMAGES.length];
        for (int i = 0; i < images.length; i++) {
            images[i] = Screen.loadImage(SHOT_IMAGES[i]);
        }
        // 8 shots for each lane, so shot i belongs to lanes[i / 8].
        shots = new Sprite[count * SHOTS_PER_LANE];
        for (int i = 0; i < shots.length; i++) {
            int k = LANES[lanes[i / SHOTS_PER_LANE]][2];
            shots[i] = hidden(images[k], SHOT_SIZES[k][0], SHOT_SIZES[k][1]);
        }
        // Counting down, so the lowest equipped support wins when several are set.
        for (int i = 2; i >= 0; i--) {
            if (Screen.supportEquipped[i]) {
                support = i;
            }
        }
        // With no support, the shots are still built from row 0 but never fired.
        int[] s = SUPPORTS[Math.max(0, support)];
        image = Screen.loadImage(SUPPORT_IMAGES[Math.max(0, support)]);
        for (int i = 0; i < assSprites1.length; i++) {
            assSprites1[i] = hidden(image, s[0], s[1]);
            assSprites1[i].frame = s[2];
        }
        wingmen[0] = new Sprite(Screen.loadImage("/ass1.png"), 18, 12);
        // Both wingmen share one image.
        wingmen[1] = new Sprite(wingmen[0].image, 18, 12);
        for (int m = 0; m < 3; m++) {
            specials[m] = new Sprite[BOMBS[m][2]];
            image = Screen.loadImage(BOMB_IMAGES[m]);
            for (int i = 0; i < specials[m].length; i++) {
                specials[m][i] = hidden(image, BOMBS[m][0], BOMBS[m][1]);
            }
        }
        // The stages reach the bombs through these names; they are the same arrays as in specials.
        pickupsA = specials[0];
        boss = specials[1][0];
        hazardSprites = specials[2];
        String text = Screen.readText("/txt/chat.txt");
        for (int i = 0; i < chatTexts.length; i++) {
            chatTexts[i] = Screen.extractSection(text, "chat" + i + ":", "chat" + i + "End");
        }
        if (planeIndex == 0) {
            player.powerLevel0 = power;
        } else if (planeIndex == 1) {
            player.powerLevel1 = power;
        } else {
            player.powerLevel2 = power;
        }
        // Set once per game: neither refill nor loadStage gives bombs back.
        bombs = Screen.bombCount[planeIndex];
        refill();
        loadStage(0);
    }

    private static Sprite hidden(Image image, int width, int height) {
        Sprite s = new Sprite(image, width, height);
        s.visible = false;
        return s;
    }

    private void refill() {
        player.lives = LIVES;
        // The HUD value is reset too, since animateHud only lowers it step by step.
        player.hp = hudHp = Screen.maxHp[planeIndex];
    }

    /**
     * Builds stage n with the plane below the screen ready to climb in. After the last stage,
     * the game ends.
     */
    void loadStage(int n) {
        stageIndex = n;
        active = false;
        // Off at each stage's start; only the boss stages' branches in update turn it on.
        bossFight = false;
        phase = 1;
        introFrames = 0;
        // 16 climb steps and 30 kills for each new stage.
        cooldown = 16;
        counter = 2;
        scrollY = 30;
        // A bomb still flying at the end of the last stage stops here.
        Player.bombActive = false;
        player.setPosition((Screen.width - player.width) / 2, 360);
        if (n == 0) {
            BattleScene battle = new BattleScene(bulletTemplates, this);
            battle.loadAssets();
            stage = battle;
        } else if (n == 1) {
            StageScene scene = new StageScene(bulletTemplates, this);
            scene.loadAssets();
            stage = scene;
        } else if (n == 2) {
            BossStage2 bossStage = new BossStage2(bulletTemplates, this);
            bossStage.loadAssets();
            stage = bossStage;
        } else if (n == 3) {
            GameScene scene = new GameScene(bulletTemplates, this);
            scene.loadAssets();
            stage = scene;
        } else if (n == 4) {
            GameScene2 scene2 = new GameScene2(bulletTemplates, this);
            scene2.loadAssets();
            stage = scene2;
        } else if (n == 5) {
            BossStage bossStage = new BossStage(bulletTemplates, this);
            bossStage.load();
            stage = bossStage;
        } else if (n == 6) {
            GameLevel2 level2 = new GameLevel2(bulletTemplates, this);
            level2.loadResources();
            stage = level2;
        } else if (n == 7) {
            StageScreen screen = new StageScreen(bulletTemplates, this);
            screen.loadAssets();
            stage = screen;
        } else if (n == 8) {
            BossStage3 bossStage = new BossStage3(bulletTemplates, this);
            bossStage.loadAssets();
            stage = bossStage;
        } else if (n == 9) {
            ChapterTenPage page = new ChapterTenPage(bulletTemplates, this);
            page.load();
            stage = page;
        } else if (n == 10) {
            GameLevel gameLevel = new GameLevel(bulletTemplates, this);
            gameLevel.loadAssets();
            stage = gameLevel;
        } else if (n == 11) {
            BossLevel bossLevel = new BossLevel(bulletTemplates, this);
            bossLevel.loadAssets();
            stage = bossLevel;
        } else {
            // The last stage stays set until the canvas switches to the menu on its next frame.
            endGame();
        }
    }

    /** Keeps the score if it is the best, saves, and goes back to the menu. */
    private void endGame() {
        if (totalScore > GameEvents.scores) {
            GameEvents.scores = totalScore;
        }
        GameEvents.saveRecords();
        // The canvas switches on its next loop frame and drops this world there.
        GameMIDlet.instance.gameView.nextScene = 0;
    }

    /**
     * Only the music is stopped; the stage stays until loadStage replaces it.
     */
    void stopStage() {
        if (stage instanceof BattleScene) {
            ((BattleScene) stage).stopMusic();
        } else if (stage instanceof StageScene) {
            ((StageScene) stage).stopMusic();
        } else if (stage instanceof GameScene2) {
            ((GameScene2) stage).stopMusic();
        } else if (stage instanceof GameScene) {
            ((GameScene) stage).stopMusic();
        } else if (stage instanceof BossStage2) {
            ((BossStage2) stage).stopMusic();
        } else if (stage instanceof ChapterTenPage) {
            ((ChapterTenPage) stage).stopMusic();
        } else if (stage instanceof GameLevel2) {
            ((GameLevel2) stage).stopMusic();
        } else if (stage instanceof StageScreen) {
            ((StageScreen) stage).stopMusic();
        } else if (stage instanceof BossStage) {
            ((BossStage) stage).stopMusic();
        } else if (stage instanceof BossStage3) {
            ((BossStage3) stage).stopMusic();
        } else if (stage instanceof BossLevel) {
            ((BossLevel) stage).stopMusic();
        } else if (stage instanceof GameLevel) {
            ((GameLevel) stage).stopMusic();
        }
    }

    /** One frame of play: the plane, its shots, bomb and support, then the stage's enemies. */
    void update() {
        if (blink > 0) {
            blink--;
        }
        // Blink counts down even during the chat, results or prompt. While it runs, the plane is
        // shown two frames and hidden two; at 0 it is always shown.
        player.visible = blink % 4 < 2;
        // Nothing moves in the chat, the results or the purchase screens.
        if (state != 0 || !active || phase != 1) {
            return;
        }
        // Counts played frames only, so stage spawns and gun cadence pause with play.
        ticks++;
        if (firing) {
            // Right minus left, so holding both cancels, and the plane is kept on screen; down
            // minus up works the same way.
            player.x = Math.max(0, Math.min(Screen.width - player.width, player.x + (arrowsHeld[3] - arrowsHeld[2]) * SPEED));
            player.y = Math.max(0, Math.min(Screen.height - player.height, player.y + (arrowsHeld[1] - arrowsHeld[0]) * SPEED));
        }
        // Shots and bomb move before the stage tests hits, so hits use this frame's positions.
        fireAndMove();
        moveBomb();
        // The flame sits under the plane's middle. The 18 px wingmen sit flush against its left
        // edge and just past its 35 px width on the right.
        activeSprite.setPosition(player.x + 14, player.y + 28);
        wingmen[0].setPosition(player.x - 18, player.y + 12);
        wingmen[1].setPosition(player.x + 35, player.y + 12);
        // Once the kills needed reach 0, a stage without a boss is no longer run, and its enemies
        // and bullets stop where they are.
        if (scrollY > 0 && stage instanceof BattleScene) {
            BattleScene s = (BattleScene) stage;
            s.spawnGroupOne(ticks);
            s.spawnGroupTwo(ticks);
            s.spawnGroupThree(ticks);
            s.spawnGroupFour(ticks);
            s.spawnFlyersA(ticks);
            s.spawnFlyersB(ticks);
            s.spawnDivers(ticks);
            s.spawnSweepers(ticks);
            s.spawnBossA(ticks);
            s.spawnBossB(ticks);
            s.spawnBoss(ticks);
            s.spawnShootersA(ticks);
            s.spawnShootersB(ticks);
            s.moveEnemies();
            s.fireEnemyShots();
            s.checkShotHits(planeIndex);
            // The bomb only hits while it is flying.
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkBulletsHitPlayer(planeIndex);
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.removeDestroyedEnemies();
        } else if (scrollY > 0 && stage instanceof StageScene) {
            StageScene s = (StageScene) stage;
            s.spawnFrontWave(ticks);
            s.spawnMidWave(ticks);
            s.spawnLowWave(ticks);
            s.spawnBossMain(ticks);
            s.spawnHighWave(ticks);
            s.spawnBossSide(ticks);
            s.spawnBossTop(ticks);
            s.spawnLeftDivers(ticks);
            s.spawnRightDivers(ticks);
            s.spawnLeftSweepers(ticks);
            s.spawnRightSweepers(ticks);
            s.spawnBossLeft(ticks);
            s.spawnBossRight(ticks);
            s.spawnBottomWave(ticks);
            s.moveStageOneEnemies();
            s.moveStageTwoEnemies();
            s.fireEnemyShots();
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkBulletsHitPlayer(planeIndex);
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.removeDefeated();
        } else if (scrollY > 0 && stage instanceof GameScene2) {
            GameScene2 s = (GameScene2) stage;
            s.spawnWaves();
            s.spawnFlyers(ticks);
            s.spawnWalkers();
            s.spawnSideEnemies(ticks);
            s.spawnBoss(ticks);
            s.updateEnemies();
            s.fireEnemyShots();
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkBulletsHitPlayer(planeIndex);
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.reapDead();
        } else if (scrollY > 0 && stage instanceof GameScene) {
            GameScene s = (GameScene) stage;
            s.spawnGroupA(ticks);
            s.spawnGroupB(ticks);
            s.spawnGroupC(ticks);
            s.spawnGroupD(ticks);
            s.spawnGroupE(ticks);
            s.spawnGroupF(ticks);
            s.spawnGroupG(ticks);
            s.spawnGroupH(ticks);
            s.spawnBossA(ticks);
            s.spawnBossB(ticks);
            s.spawnBossC(ticks);
            s.spawnGroupI(ticks);
            s.spawnGroupJ(ticks);
            s.updateEnemies();
            s.fireEnemyShots();
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkBulletsHitPlayer(planeIndex);
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.removeDeadEnemies();
        } else if (stage instanceof BossStage2) {
            BossStage2 s = (BossStage2) stage;
            // The last wave is past: the boss fight is on, kept on through the boss's end.
            if (scrollY <= 0) {
                bossFight = true;
            }
            s.spawnGroupA(ticks);
            s.spawnGroupB(ticks);
            s.spawnGroupC(ticks);
            s.spawnBoss(ticks);
            s.moveEnemies();
            s.moveBoss();
            s.fireEnemyShots();
            s.checkBulletsHitPlayer(planeIndex);
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.updateAttacks(planeIndex);
            s.checkDeaths();
        } else if (scrollY > 0 && stage instanceof ChapterTenPage) {
            ChapterTenPage s = (ChapterTenPage) stage;
            s.spawnEnemies();
            s.spawnFlyers(ticks);
            s.spawnWalkers();
            s.spawnShooters(ticks);
            s.spawnBoss(ticks);
            s.moveEnemies();
            s.fireEnemyShots();
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkBulletsHitPlayer(planeIndex);
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.removeDeadEnemies();
        } else if (scrollY > 0 && stage instanceof GameLevel2) {
            GameLevel2 s = (GameLevel2) stage;
            s.spawnFastEnemies();
            s.spawnBigEnemies(ticks);
            s.spawnSlowEnemies();
            s.spawnShooters(ticks);
            s.spawnBoss(ticks);
            s.moveEnemies();
            s.fireEnemyShots();
            s.checkBulletsHitPlayer(planeIndex);
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.removeDeadEnemies();
        } else if (scrollY > 0 && stage instanceof StageScreen) {
            StageScreen s = (StageScreen) stage;
            s.spawnWaves();
            s.spawnNpcs(ticks);
            s.spawnBigEnemies();
            s.updateBoss(ticks);
            s.moveEnemies();
            s.fireEnemyShots();
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkBulletsHitPlayer(planeIndex);
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.removeDefeated();
        } else if (stage instanceof BossStage) {
            BossStage s = (BossStage) stage;
            // As in BossStage2: the fight is on once the last wave is past, through the boss's end.
            if (scrollY <= 0) {
                bossFight = true;
            }
            s.spawnGroupA(ticks);
            s.spawnGroupB(ticks);
            s.spawnGroupC(ticks);
            s.spawnBoss(ticks);
            s.moveEnemies();
            s.moveBoss();
            s.fireEnemyShots();
            s.checkBulletsHitPlayer(planeIndex);
            // Of the stages, only BossStage has its free-flying shots tested against the plane
            // here.
            s.checkEffectsHitPlayer();
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.checkKills();
        } else if (stage instanceof BossStage3) {
            BossStage3 s = (BossStage3) stage;
            // As for BossStage2, the boss fight is on once the last wave is past. The boss comes
            // in only then, since its attacks do not wait for the fight.
            if (scrollY <= 0) {
                bossFight = true;
            }
            s.spawnLeftWave(ticks);
            s.spawnMiddleWave(ticks);
            s.spawnRightWave(ticks);
            if (bossFight) {
                s.startBossEntrance(ticks);
            }
            s.updateMinions();
            s.updateBossMovement();
            s.fireEnemyShots();
            s.checkBulletsHitPlayer(planeIndex);
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.handleDeaths();
        } else if (stage instanceof BossLevel) {
            BossLevel s = (BossLevel) stage;
            // The last wave is past: the boss fight is on, kept on through the boss's end.
            if (scrollY <= 0) {
                bossFight = true;
            }
            s.spawnLeftWave(ticks);
            s.spawnMidWave(ticks);
            s.spawnRightWave(ticks);
            s.activateBoss(ticks);
            s.moveShooters();
            s.moveBoss();
            s.fireEnemyShots();
            s.checkBulletsHitPlayer(planeIndex);
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.handleDeaths();
        } else if (scrollY > 0 && stage instanceof GameLevel) {
            GameLevel s = (GameLevel) stage;
            s.spawnFirstWave(ticks);
            s.spawnMidWave();
            s.spawnHighWave();
            s.spawnSideWave();
            s.spawnBossA();
            s.spawnBossB();
            s.moveEnemies();
            s.fireEnemyShots();
            s.checkBulletsHitPlayer(planeIndex);
            s.checkShotHits(planeIndex);
            if (Player.bombActive) {
                s.checkSpecialHits(planeIndex);
            }
            s.checkPlayerCollisions();
            s.clearBulletsBySupport();
            s.checkSupportHits();
            s.removeDestroyedEnemies();
        }
    }

    /** The plane's and the support's guns fire while FIRE is held, and the shots fly on. */
    private void fireAndMove() {
        // The guns fire only while the plane may move and FIRE is held; shots already flying move
        // on either way.
        boolean fire = firing && fireHeld;
        for (int l = 0; fire && l * SHOTS_PER_LANE < shots.length; l++) {
            int[] lane = LANES[lanes[l]];
            // All lanes share ticks, so lanes with the same interval fire on the same frame.
            if (ticks % lane[7] == 0) {
                launch(shots, l * SHOTS_PER_LANE, SHOTS_PER_LANE, player.x + lane[3], player.y + lane[4]);
            }
        }
        for (int i = 0; i < shots.length; i++) {
            int[] lane = LANES[lanes[i / SHOTS_PER_LANE]];
            fly(shots[i], lane[5], lane[6]);
        }
        if (support >= 0) {
            int[] s = SUPPORTS[support];
            if (fire && ticks % s[7] == 0) {
                // Both guns share one pool, so with a single shot free only the left gun fires.
                launch(assSprites1, 0, assSprites1.length, player.x + s[3], player.y + s[5]);
                launch(assSprites1, 0, assSprites1.length, player.x + s[4], player.y + s[5]);
            }
            for (int i = 0; i < assSprites1.length; i++) {
                // Support shots go straight up at the row's speed.
                fly(assSprites1[i], 0, -s[6]);
            }
        }
    }

    private static void launch(Sprite[] pool, int from, int count, int x, int y) {
        for (int i = from; i < from + count; i++) {
            if (!pool[i].visible) {
                pool[i].setPosition(x, y);
                pool[i].visible = true;
                return;
            }
        }
    }

    private static void fly(Sprite s, int dx, int dy) {
        if (s.visible) {
            s.move(dx, dy);
            // Hidden once fully past the top or either side. Shots only move up or sideways, so
            // the bottom is not tested.
            s.visible = s.y + s.height > 0 && s.x + s.width > 0 && s.x < Screen.width;
        }
    }

    /** The bomb sweeps up the screen and ends when it has left the top. */
    private void moveBomb() {
        Sprite[] bomb = specials[planeIndex];
        if (Player.bombActive) {
            for (int i = 0; i < bomb.length; i++) {
                bomb[i].move(0, -8);
                // All bomb sprites share one y, so they leave the top together.
                bomb[i].visible = bomb[i].y + bomb[i].height > 0;
            }
            // Sprite 0 leaving ends the bomb for all of them.
            Player.bombActive = bomb[0].visible;
        }
    }

    /** The bomb key: one of the plane's bombs, while the stage is played. */
    private void dropBomb() {
        // One bomb at a time, only in play and not after the stage is won.
        if (bombs > 0 && !Player.bombActive && active && firing && phase == 1 && !won()) {
            bombs--;
            Sprite[] bomb = specials[planeIndex];
            for (int i = 0; i < bomb.length; i++) {
                // Spread along the bottom: on a 240 px wide screen, plane 2's three sprites start
                // at x 0, 80 and 160.
                bomb[i].setPosition(i * Screen.width / bomb.length, Screen.height);
                bomb[i].visible = true;
            }
            Player.bombActive = true;
        }
    }

    /** The stage is won: its waves are past, and no boss is fought or the boss is down (firing off). */
    private boolean won() {
        return scrollY <= 0 && !(bossFight && firing);
    }

    /** Plane m's bomb sprites. */
    Sprite[] special(int m) {
        return specials[m];
    }

    /**
     * An enemy or its bullet hit the plane: it loses 100 less plane m's defense, then cannot be
     * hurt for a moment. Without hit points it loses a life; without lives the game is over and
     * the purchase prompt shows.
     */
    void hurt(int m) {
        // Ignored while blinking, outside play, or once the stage is won.
        if (blink > 0 || state != 0 || !active || phase != 1 || won()) {
            return;
        }
        // For example, defense 30 costs 70 hit points a hit.
        player.hp -= 100 - Screen.defense[m];
        blink = BLINK;
        // Damage beyond 0 is not carried over, since the next life starts full.
        if (player.hp <= 0) {
            player.lives--;
            if (player.lives > 0) {
                player.hp = Screen.maxHp[planeIndex];
            } else {
                // Lives stay at 0 until a purchase refills them, and update halts while state is
                // not 0.
                state = 2;
            }
        }
    }

    /** A kill the stage has already scored; the world has nothing to add. */
    void onEnemyDestroyed(Enemy e) {
    }

    void fireBullet(Enemy e) {
        onEnemyDestroyed(e);
    }

    void fireSpecialBullet(Enemy e) {
        onEnemyDestroyed(e);
    }

    void explode(Enemy e) {
        onEnemyDestroyed(e);
    }

    /** The kill of a large enemy, scored by the stage like any other. */
    void spawnEnemy(Enemy e) {
        onEnemyDestroyed(e);
    }

    void onLargeEnemyDestroyed(Enemy e) {
        spawnEnemy(e);
    }

    void onEnemyKilled(Enemy e) {
        onEnemyDestroyed(e);
    }

    void releaseTarget(Enemy e) {
        spawnEnemy(e);
    }

    /** Points the chat at entry n, the one shown when the stage is won. */
    void loadChat(int n) {
        level = n;
    }

    void loadChat2() {
        loadChat(2);
    }

    void setState(int n) {
        loadChat(n);
    }

    void loadChat7() {
        loadChat(7);
    }

    void loadChat5() {
        loadChat(5);
    }

    void loadChat17() {
        loadChat(17);
    }

    void loadChat12() {
        loadChat(12);
    }

    void loadChat10() {
        loadChat(10);
    }

    void resetTransient() {
        loadChat(15);
    }

    void clearImages() {
        loadChat(16);
    }

    void paint(Graphics g) {
        if (state != 0) {
            // The purchase screens replace the whole picture, the stage included.
            paintPurchase(g);
            return;
        }
        if (stage instanceof BattleScene) {
            BattleScene s = (BattleScene) stage;
            s.render(g);
            // Enemy bullets and explosions are drawn only once the intro is over.
            if (active) {
                s.drawEnemyBullets(g);
                s.drawEnemyEffects(g);
            }
        } else if (stage instanceof StageScene) {
            StageScene s = (StageScene) stage;
            s.paint(g);
            if (active) {
                s.updateEnemyBullets(g);
                s.drawExplosions(g);
            }
        } else if (stage instanceof GameScene2) {
            GameScene2 s = (GameScene2) stage;
            s.render(g);
            if (active) {
                s.drawAll(g);
                s.drawSprites(g);
            }
        } else if (stage instanceof GameScene) {
            GameScene s = (GameScene) stage;
            s.renderFrame(g);
            if (active) {
                s.fireBullets(g);
                s.drawHitMarks(g);
            }
        } else if (stage instanceof BossStage2) {
            BossStage2 s = (BossStage2) stage;
            s.render(g);
            if (active) {
                s.drawEffects(g);
            }
        } else if (stage instanceof ChapterTenPage) {
            ChapterTenPage s = (ChapterTenPage) stage;
            s.render(g);
            if (active) {
                s.drawEnemyShots(g);
                s.drawExplosions(g);
            }
        } else if (stage instanceof GameLevel2) {
            GameLevel2 s = (GameLevel2) stage;
            s.render(g);
            if (active) {
                s.animateEnemies(g);
                s.drawShots(g);
            }
        } else if (stage instanceof StageScreen) {
            StageScreen s = (StageScreen) stage;
            s.render(g);
            if (active) {
                s.drawEnemyBullets(g);
                s.drawSprites(g);
            }
        } else if (stage instanceof BossStage) {
            BossStage s = (BossStage) stage;
            s.render(g);
            if (active) {
                s.drawExplosions(g);
            }
        } else if (stage instanceof BossStage3) {
            BossStage3 s = (BossStage3) stage;
            s.render(g);
            if (active) {
                s.drawEnemyShots(g);
                s.drawExplosions(g);
            }
        } else if (stage instanceof BossLevel) {
            BossLevel s = (BossLevel) stage;
            s.renderStage(g);
            if (active) {
                s.renderEffects(g);
                s.drawExplosions(g);
            }
        } else if (stage instanceof GameLevel) {
            GameLevel s = (GameLevel) stage;
            s.paint(g);
            if (active) {
                s.drawEnemyShots(g);
                s.drawHighEnemyVolleys(g);
                s.drawSideEnemyBursts(g);
                s.drawBossAAttacks(g);
                s.drawBossBAttacks(g);
                s.drawExplosions(g);
            }
        }
        // The chat is drawn over the stage.
        if (phase == 0 && currentItem != null) {
            currentItem.paint(g);
        }
    }

    /** The bomb of plane m, while Player.bombActive. */
    void drawBomb(Graphics g, int m) {
        for (int i = 0; i < specials[m].length; i++) {
            specials[m][i].paint(g);
        }
    }

    void drawLayers(Graphics g, int m) {
        drawBomb(g, m);
    }

    void drawEffect(Graphics g, int m) {
        drawBomb(g, m);
    }

    void drawStatus(Graphics g, int m) {
        drawBomb(g, m);
    }

    void drawMessage(Graphics g, int m) {
        drawBomb(g, m);
    }

    void drawPlayerShots(Graphics g, int m) {
        drawBomb(g, m);
    }

    /** The plane's shots. */
    void drawShots(Graphics g) {
        for (int i = 0; i < shots.length; i++) {
            shots[i].paint(g);
        }
    }

    void drawDustEffects(Graphics g) {
        drawShots(g);
    }

    void drawFront(Graphics g) {
        drawShots(g);
    }

    void drawPopups(Graphics g) {
        drawShots(g);
    }

    void drawWeapon0(Graphics g) {
        drawShots(g);
    }

    void drawWeapon1(Graphics g) {
        drawShots(g);
    }

    void drawWeapon2(Graphics g) {
        drawShots(g);
    }

    void drawFirstWeaponBonus(Graphics g) {
        drawShots(g);
    }

    void drawSecondWeaponBonus(Graphics g) {
        drawShots(g);
    }

    void drawThirdWeaponBonus(Graphics g) {
        drawShots(g);
    }

    void drawHudMode0(Graphics g) {
        drawShots(g);
    }

    void drawHudMode1(Graphics g) {
        drawShots(g);
    }

    void drawHudMode2(Graphics g) {
        drawShots(g);
    }

    void drawWeaponInfo0(Graphics g) {
        drawShots(g);
    }

    void drawWeaponInfo1(Graphics g) {
        drawShots(g);
    }

    void drawWeaponInfo2(Graphics g) {
        drawShots(g);
    }

    /** The support's wingmen and shots. */
    void drawSupport(Graphics g) {
        if (support == 0) {
            wingmen[0].paint(g);
            wingmen[1].paint(g);
        }
        for (int i = 0; i < assSprites1.length; i++) {
            assSprites1[i].paint(g);
        }
    }

    void drawHitEffects(Graphics g) {
        drawSupport(g);
    }

    void drawTrailEffects(Graphics g) {
        drawSupport(g);
    }

    void drawBurstEffects(Graphics g) {
        drawSupport(g);
    }

    void drawMode0(Graphics g) {
        drawSupport(g);
    }

    void drawMode1(Graphics g) {
        drawSupport(g);
    }

    void drawMode2(Graphics g) {
        drawSupport(g);
    }

    void drawFirstOption(Graphics g) {
        drawSupport(g);
    }

    void drawSecondOption(Graphics g) {
        drawSupport(g);
    }

    void drawThirdOption(Graphics g) {
        drawSupport(g);
    }

    void drawChoice0(Graphics g) {
        drawSupport(g);
    }

    void drawChoice1(Graphics g) {
        drawSupport(g);
    }

    void drawChoice2(Graphics g) {
        drawSupport(g);
    }

    void drawOption0(Graphics g) {
        drawSupport(g);
    }

    void drawOption1(Graphics g) {
        drawSupport(g);
    }

    void drawOption2(Graphics g) {
        drawSupport(g);
    }

    /** The HUD's hit point bar drops by at most step a frame. */
    void animateHud(int step) {
        // With hit points at 200, the HUD at 300 and step 10, the bar shows 290 the next frame. A
        // rise shows at once.
        hudHp = hudHp > player.hp ? Math.max(player.hp, hudHp - step) : player.hp;
    }

    void updateItems(int step) {
        animateHud(step);
    }

    void update(int step) {
        animateHud(step);
    }

    void updateEffects(int step) {
        animateHud(step);
    }

    void advance(int step) {
        animateHud(step);
    }

    void updateState(int step) {
        animateHud(step);
    }

    void drawOverlay(Graphics g) {
        drawHud(g);
    }

    void drawCup(Graphics g) {
        drawHud(g);
    }

    /** The HUD: hit points, lives, bombs, score and kills; in phase 2 the results. */
    void drawHud(Graphics g) {
        int x = Screen.width / 2;
        if (phase == 2) {
            g.setColor(0);
            g.fillRect(30, 100, 180, 110);
            g.setColor(0xFFFFFF);
            g.drawString("生命奖励 " + scrollY2, x, 110, Graphics.TOP | Graphics.HCENTER);
            g.drawString("火力奖励 " + cursorX, x, 135, Graphics.TOP | Graphics.HCENTER);
            g.drawString("总分 " + totalScore, x, 160, Graphics.TOP | Graphics.HCENTER);
            Screen.drawText(g, "按任意键继续", x, 185, 0xF7F6F3, 0xB44823, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        g.setColor(0x600000);
        g.fillRect(2, 3, 60, 6);
        g.setColor(0x00E000);
        // Scaled to 60 px, so 150 of 300 shows 30 px. maxHp must not be 0.
        g.fillRect(2, 3, Math.max(0, hudHp) * 60 / Screen.maxHp[planeIndex], 6);
        g.setColor(0xFFFFFF);
        g.drawString("x" + player.lives + "  B" + bombs, 66, 0, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(totalScore), Screen.width - 2, 0, Graphics.TOP | Graphics.RIGHT);
        // offsetY holds 100 a kill, so this shows kills.
        g.drawString("击落 " + offsetY / 100, Screen.width - 2, Screen.font.getHeight(), Graphics.TOP | Graphics.RIGHT);
    }

    void drawUpgradeScreen(Graphics g) {
        drawHud(g);
    }

    void paintSprites(Graphics g) {
        drawHud(g);
    }

    private void paintPurchase(Graphics g) {
        String[] lines = {"本次操作失败", "是否继续？"};
        String left = "确定";
        String right = "返回";
        if (state == 2) {
            lines = new String[] {"游戏结束", "是否购买继续游戏？"};
            left = "发送";
            right = "退出";
        } else if (state == 1) {
            lines = new String[] {"发送中！请稍侯"};
            left = right = "";
        } else if (state == 30) {
            lines = new String[] {"您好，您已经购买成功", "可以继续游戏，祝您游戏愉快"};
            right = "";
        } else if (state == 12) {
            lines = new String[] {"收费已满封顶", "本次操作将免费", "是否继续？"};
        } else if (state == 29) {
            left = "";
        }
        g.setColor(0);
        g.fillRect(0, 0, Screen.width, Screen.height);
        g.setColor(0xFFFFFF);
        for (int i = 0; i < lines.length; i++) {
            // Lines are 30 px apart, from the middle down.
            g.drawString(lines[i], Screen.width / 2, Screen.height / 2 + i * 30, Graphics.TOP | Graphics.HCENTER);
        }
        g.drawString(left, 0, Screen.height - 30, Graphics.TOP | Graphics.LEFT);
        g.drawString(right, Screen.width, Screen.height - 30, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Arrows and FIRE are held until released; the left soft key drops a bomb. In the chat a key
     * pages it, in the results a key saves the record (a boss adds coins) and goes on, and the
     * purchase screens take the soft keys.
     */
    void keyPressed(int code) {
        if (state != 0) {
            purchaseKey(code);
        } else if (phase == 0 && currentItem != null) {
            // The last page closes the chat and play goes on.
            if (currentItem.isAtEnd()) {
                currentItem.reset();
                phase = 1;
            } else {
                currentItem.scrollDown();
            }
        } else if (phase == 2) {
            // Saved before the next stage loads; after stage 11, loadStage ends the game.
            GameEvents.saveRecords();
            stopStage();
            loadStage(stageIndex + 1);
        } else if (code == KeyCodes.SOFT_LEFT) {
            // The bomb key works only in play, and dropBomb checks the rest.
            dropBomb();
        } else {
            hold(code, 1);
        }
    }

    void keyReleased(int code) {
        // Releases arrive in any state; only the held arrows and FIRE change.
        hold(code, 0);
    }

    private void hold(int code, int held) {
        if (code == Canvas.FIRE) {
            // The release of any other key leaves FIRE as it is.
            fireHeld = held == 1;
        }
        for (int i = 0; i < ARROWS.length; i++) {
            if (code == ARROWS[i]) {
                arrowsHeld[i] = held;
            }
        }
    }

    /**
     * The prompt sends a purchase of a new start (all lives, full hit points) through
     * StateUpdateThread; declining or failing ends the game.
     */
    private void purchaseKey(int code) {
        // State 27 can retry the send; state 29 offers no left key.
        if (code == KeyCodes.SOFT_LEFT && (state == 2 || state == 27)) {
            state = 1;
            new StateUpdateThread(this).start();
        } else if (code == KeyCodes.SOFT_LEFT && (state == 30 || state == 12)) {
            if (state == 30) {
                // Only paid purchases count toward the cap; the free one at 12 does not.
                GameUtil.purchaseCount++;
                GameEvents.saveRecords();
            }
            refill();
            // A fresh start blinks, so a bullet already on the plane cannot hit it at once.
            blink = BLINK;
            state = 0;
        } else if (code == KeyCodes.SOFT_RIGHT && state != 1 && state != 30) {
            stopStage();
            endGame();
        }
    }

    void setKeyMask(byte value) {
        // Sets the purchase state directly, with the values listed at state.
        state = value;
    }

    int getLastKey() {
        return state;
    }

    ImageCache getKeys() {
        return cache;
    }
}
