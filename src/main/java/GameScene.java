/*
 * Runs one stage of a vertically scrolling shooter: it scrolls a layered background, owns ten
 * enemy groups and three single large enemies, decides when each appears, moves them along fixed
 * paths, and hands their bullets and collisions to static checks in SpriteManager. loadAssets must
 * run before any per-frame method except renderFrame, because it creates every group array and
 * boss and the other methods index them without null checks. The spawn methods mark per-slot
 * active flags and place enemies. updateEnemies moves and retires them, and removeDeadEnemies
 * retires those whose hp fell to zero; both clear the same flags, and the spawn timers read those
 * flags to decide when a group may return. game.scrollY drops by one per kill, and once it is zero
 * or less renderFrame runs the stage-end countdown, then sets phase 2 and adds a bonus to the
 * score.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏场景管理类。负责管理整个关卡的卷轴背景、敌人阵列生成、
 * 敌人波次调度与移动逻辑，以及 Boss 的触发和行为控制。
 * 该类集中管理十组普通敌人和三个大型 Boss 的生成时间与动作逻辑。
 */
public final class GameScene extends SpriteManager {

    /**
     * Shared GameScreen. This class reads and writes its player, counters, phase flags, score
     * fields and sprite pools instead of keeping its own copies.
     */
    private GameScreen game;
    private Sprite[] bulletTemplates;
    private Image backImageA;
    private Image bridgeImage;
    private Image backImageB;
    private Image tankImage;
    private Image enemyImageA;
    private Image enemyImageB;
    private Image enemyImageC;
    private Image enemyImageD;
    /**
     * Fixed-size enemy pools. An enemy is never recreated; it is hidden when retired and shown
     * again by its spawn method, so positions, hp and route are set anew on each spawn.
     */
    private Enemy[] groupA;
    private Enemy[] groupB;
    private Enemy[] groupC;
    private Enemy[] groupD;
    private Enemy[] groupE;
    private Enemy[] groupF;
    private Enemy[] groupG;
    private Enemy[] groupH;
    /**
     * Single large enemies with their own timers. They have no active-flag arrays, so their only
     * on/off state is the visible flag.
     */
    private Enemy bossA;
    private Enemy bossB;
    private Enemy bossC;
    private Enemy[] groupI;
    private Enemy[] groupJ;
    /**
     * One flag per slot, at the same index as the enemy in the matching group. The spawn schedule
     * sets a flag, and it is cleared when that enemy leaves the screen or dies. A spawn loop shows
     * any slot whose flag is set while it is still hidden.
     */
    private boolean[] groupAActive;
    private boolean[] groupBActive;
    private boolean[] groupCActive;
    private boolean[] groupDActive;
    private boolean[] groupEActive;
    private boolean[] groupFActive;
    private boolean[] groupGActive;
    private boolean[] groupHActive;
    private boolean[] groupIActive;
    private boolean[] groupJActive;
    /**
     * These four values are only ever assigned to an enemy's hp at spawn: spawnXA (160) for groups
     * A–D, spawnXB (200) for E and F, spawnXC (200) for G–J and bosses A and B, and spawnXD (400)
     * for boss C.
     */
    private int spawnXA = 160;
    private int spawnXB = 200;
    private int spawnXC = 200;
    private int spawnXD = 400;
    /**
     * Created and started in loadAssets; stopMusic stops and closes it.
     */
    public MusicPlayer music;
    /**
     * Inner edges of the two black bands drawn during the intro. Both start at mid-screen and move
     * apart by one pixel per intro frame.
     */
    private int curtainTop = Screen.height / 2;
    private int curtainBottom = Screen.height / 2;
    /**
     * Scroll offsets for the background layers, advanced in drawBackground. tileY2 starts 360
     * above tileY1, and 360 is the height of one 24-tile column drawn at a 15-pixel spacing, so
     * the two columns start stacked end to end.
     */
    private int bridgeY;
    private int backY;
    private int tileY1;
    private int tileY2 = -360;
    private int tankY;
    /**
     * Each group uses the same trio. The timer counts idle frames until a round starts, the step
     * counts calls since the start and picks which slot to release, and the started flag marks a
     * round in progress.
     */
    private int groupATimer;
    private int groupAStep;
    private boolean groupAStarted;
    private int groupBTimer;
    private int groupBStep;
    private boolean groupBStarted;
    private int groupCTimer;
    private int groupCStep;
    private boolean groupCStarted;
    private int groupDTimer;
    private int groupDStep;
    private boolean groupDStarted;
    private int groupETimer;
    private int groupEStep;
    /**
     * Flips between 0 and 1 at the start of each round and chooses the entry point, and for G and
     * H also the path.
     */
    private int groupEVariant;
    private boolean groupEStarted;
    private int groupFTimer;
    private int groupFStep;
    private int groupFVariant;
    private boolean groupFStarted;
    private int groupGTimer;
    private int groupGStep;
    private int groupGVariant;
    private boolean groupGStarted;
    private int groupHTimer;
    private int groupHStep;
    private int groupHVariant;
    private boolean groupHStarted;
    /**
     * Each boss has a spawn timer that counts every call, plus an attack timer that counts frames
     * once the boss has reached its working area and decides when it leaves.
     */
    private int bossATimer;
    private int bossAAttackTimer;
    private int bossBTimer;
    private int bossBAttackTimer;
    private int bossCTimer;
    private int bossCAttackTimer;
    private int groupITimer;
    private int groupIStep;
    private boolean groupIStarted;
    private int groupJTimer;
    private int groupJStep;
    private boolean groupJStarted;
    /**
     * Stage-end counters. They advance only while game.phase is 1 and the kill counter
     * game.scrollY is zero or less; see renderFrame.
     */
    private int waveTicks;
    private int waveLevel;
    private int stageTicks;
    /**
     * Starts at 100 and is lowered by waveLevel each frame during the exit climb, but never below
     * 40. It is restored to 100 when the stage ends.
     */
    private int waveDelay = 100;
    /**
     * Cleared at stage end together with game.active.
     */
    boolean running = true;
    /**
     * Counts frames spent with game.scrollY at or below zero. spawnReady is derived from it so the
     * stage-end chat box is built exactly once.
     */
    private int frameCounter;
    /**
     * True only on the call in which frameCounter has just become 2, so the block that reads it
     * runs once, on the following call.
     */
    private boolean spawnReady;
    /**
     * True only on the single frame in which stageTicks equals 20.
     */
    boolean levelDone;

    /**
     * 构造函数，初始化场景管理器与玩家引用，并保存玩家的当前数值。
     */
    public GameScene(Sprite[] bulletTemplates, GameScreen game) {
        // The templates are kept as given. loadAssets reads bulletTemplates[0] and [1], so it needs at
        // least two entries.
        this.bulletTemplates = bulletTemplates;
        // The screen is kept by reference because renderFrame and the hit checks change its fields
        // in place.
        this.game = game;
        new Random();
        // Records the player's power at the moment the scene is built in startPower, leaving power
        // itself unchanged.
        game.player.startPower = game.player.power;
    }

    /**
     * 本场景的绘制逻辑。在每一帧中，负责绘制背景、敌人组、玩家、技能特效及 UI。
     * 包含多组动态判断，以一定顺序绘制敌方编组。
     */
    final void renderFrame(Graphics g) {
        // Shared loop index for every pass in this method.
        int i;
        // While the game is not active this branch plays the stage intro. It scrolls the
        // background, counts frames in game.introFrames, then lets game.cooldown tick down to zero
        // before play starts.
        if (!game.active) {
            drawBackground(g, game.counter);
            game.introFrames++;
            // After 115 intro frames, cooldown drops by one each frame, and the player is drawn
            // and moved up one pixel cooldown times. For example, with cooldown at 3 after the
            // decrement, the player is painted three times and ends 3 pixels higher, which leaves
            // a short trail that shrinks as cooldown falls.
            if (game.introFrames > 115) {
                game.cooldown--;
                for (i = 0; i < game.cooldown; i++) {
                    game.player.paint(g);
                    game.player.move(0, -1);
                }
            }
            // When cooldown reaches 0, play starts. The held arrows and introFrames are cleared
            // because introFrames only counts the intro.
            if (game.cooldown == 0) {
                game.active = true;
                game.firing = true;
                for (i = 0; i < game.arrowsHeld.length; i++) {
                    game.arrowsHeld[i] = 0;
                }
                game.introFrames = 0;
                game.fireHeld = false;
                game.bossFight = false;

                // 上下幕布都已完全拉开时，重置回屏幕中央
                if (curtainTop == 0 && curtainBottom == Screen.height) {
                    curtainTop = Screen.height / 2;
                    curtainBottom = Screen.height / 2;
                }
            }
            // The top band covers 0 to curtainTop and the bottom band starts at curtainBottom,
            // each post-incremented so the gap grows by 2 pixels per frame. With a 320-pixel
            // screen, the first frame draws 0..160 and 160..320, the next 0..159 and 161..321.
            // MIDP draws nothing for a zero or negative height, so the top band vanishes once
            // curtainTop drops below 1.
            g.setColor(0);
            g.fillRect(0, 0, Screen.width, curtainTop--);
            g.fillRect(0, curtainBottom++, Screen.width, Screen.height / 2);
            // Returning here keeps enemies, effects and HUD from drawing until the intro hands
            // over to play.
            return;
        }
        drawBackground(g, game.counter);
        for (i = 0; groupA != null && i < groupA.length; i++) {
            if (groupA[i] != null && groupA[i].visible) {
                // A and B get a fixed frame before painting. C and D are painted first and then
                // reset to 1 and 3, so a frame chosen in updateEnemies before this call is the one
                // that shows.
                groupA[i].frame = 0;
                groupA[i].paint(g);
            }
        }
        for (i = 0; groupB != null && i < groupB.length; i++) {
            if (groupB[i] != null && groupB[i].visible) {
                groupB[i].frame = 4;
                groupB[i].paint(g);
            }
        }
        for (i = 0; groupC != null && i < groupC.length; i++) {
            if (groupC[i] != null && groupC[i].visible) {
                groupC[i].paint(g);
                groupC[i].frame = 1;
            }
        }
        for (i = 0; groupD != null && i < groupD.length; i++) {
            if (groupD[i] != null && groupD[i].visible) {
                groupD[i].paint(g);
                groupD[i].frame = 3;
            }
        }
        for (i = 0; groupE != null && i < groupE.length; i++) {
            if (groupE[i] != null && groupE[i].visible) {
                groupE[i].paint(g);
                groupE[i].nextFrame();
            }
        }
        for (i = 0; groupF != null && i < groupF.length; i++) {
            if (groupF[i] != null && groupF[i].visible) {
                groupF[i].paint(g);
                groupF[i].nextFrame();
            }
        }
        for (i = 0; groupG != null && i < groupG.length; i++) {
            if (groupG[i] != null && groupG[i].visible) {
                groupG[i].paint(g);
                groupG[i].nextFrame();
            }
        }
        for (i = 0; groupH != null && i < groupH.length; i++) {
            if (groupH[i] != null && groupH[i].visible) {
                groupH[i].paint(g);
                groupH[i].nextFrame();
            }
        }
        // The bosses are painted with their current frame and then pinned back to frame 0.
        if (bossA != null && bossA.visible) {
            bossA.paint(g);
            bossA.frame = 0;
        }
        if (bossB != null && bossB.visible) {
            bossB.paint(g);
            bossB.frame = 0;
        }
        if (bossC != null && bossC.visible) {
            bossC.paint(g);
            bossC.frame = 0;
        }
        for (i = 0; groupI != null && i < groupI.length; i++) {
            if (groupI[i] != null && groupI[i].visible) {
                groupI[i].paint(g);
                groupI[i].nextFrame();
            }
        }
        for (i = 0; groupJ != null && i < groupJ.length; i++) {
            if (groupJ[i] != null && groupJ[i].visible) {
                groupJ[i].paint(g);
                groupJ[i].nextFrame();
            }
        }
        // this2 is only another name for this and changes nothing.
        GameScene this2 = this;
        // game.scrollY is lowered by one for each kill in removeDeadEnemies, so this branch runs
        // once the required kills are done. The extra sprites of the selected plane are hidden:
        // pickupsA for plane 0, game.boss for plane 1, hazardSprites for plane 2. Any other
        // planeIndex hides nothing.
        if (this2.game.scrollY <= 0) {
            if (GameMIDlet.instance.gameView.planeIndex == 0) {
                for (i = 0; i < game.pickupsA.length; i++) {
                    if (game.pickupsA[i].visible) {
                        game.pickupsA[i].visible = false;
                    }
                }
            } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                if (game.boss.visible) {
                    game.boss.visible = false;
                }
            } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                for (i = 0; i < game.hazardSprites.length; i++) {
                    if (game.hazardSprites[i].visible) {
                        game.hazardSprites[i].visible = false;
                    }
                }
            }
            this2.frameCounter++;
            // This second background pass fills the whole screen over the enemies drawn above,
            // leaving only what is drawn after it visible. It also moves every scroll offset a
            // second step in this frame.
            this2.drawBackground(g, this2.game.counter);
            // Clearing bombActive here means the drawLayers call further down never runs during
            // the stage end.
            Player.bombActive = false;
            // spawnReady is still false on the first two calls of this branch. It turns true at
            // the end of the call that raised frameCounter to 2, so the chat box is built once, on
            // the third call, after which frameCounter 3 keeps spawnReady false.
            if (this2.spawnReady) {
                // Phase 0 stops the stage-end counting below until some other code sets phase back
                // to 1.
                this2.game.phase = 0;
                this2.game.loadChat7();
                // The text for game.level is in place while loadImages runs, and text is set back
                // to null before the box is made visible.
                this2.game.currentItem = new ChatBox();
                this2.game.currentItem.text = GameScreen.chatTexts[this2.game.level];
                this2.game.currentItem.loadImages();
                this2.game.currentItem.text = null;
                this2.game.currentItem.visible = true;
            }
        }
        // While phase is 1 and the kill counter is used up, two frame counters advance, and firing
        // is forced off every frame so the player cannot shoot during the climb-out.
        if (this2.game.phase == 1 && this2.game.scrollY <= 0) {
            this2.waveTicks++;
            this2.stageTicks++;
            this2.game.firing = false;
            this2.game.fireHeld = false;
        }
        // Derived from frameCounter after it has been raised above, so it takes effect on the next
        // call.
        if (this2.frameCounter > 1 && this2.frameCounter < 3) {
            this2.spawnReady = true;
        } else {
            this2.spawnReady = false;
        }
        // Exactly one frame: stageTicks only grows, so levelDone is true at 20 and false before
        // and after.
        if (this2.stageTicks == 20) {
            this2.levelDone = true;
        } else {
            this2.levelDone = false;
        }
        // From the 41st counted frame, waveLevel rises by one per frame up to 20, and the player
        // is painted and lifted one pixel waveLevel times. At waveTicks 41 the player climbs 1
        // pixel, and at 50 it climbs 10 pixels with ten painted copies. From waveTicks 60 on, it
        // climbs 20 pixels a frame.
        if (this2.waveTicks > 40) {
            this2.waveLevel++;
            if (this2.waveLevel > 20) {
                this2.waveLevel = 20;
            }
            for (i = 0; i < this2.waveLevel; i++) {
                // Lowered once per loop pass, so waveDelay falls by waveLevel per frame and is
                // held at the floor of 40.
                this2.waveDelay--;
                if (this2.waveDelay < 40) {
                    this2.waveDelay = 40;
                }
                this2.game.player.paint(g);
                this2.game.player.setPosition(this2.game.player.x, this2.game.player.y - 1);
            }
        }
        // On the 120th counted frame the climb counters are reset for the next stage, and play is
        // switched off with phase 2. The climb block above still runs once on this same frame.
        if (this2.waveTicks == 120) {
            this2.waveTicks = 0;
            this2.waveDelay = 100;
            this2.waveLevel = 0;
            this2.running = false;
            this2.game.active = false;
            this2.game.phase = 2;
            // Bonus score is lives * 100, then the power level of the chosen plane adds
            // (level + 1) * 100. For example, 2 lives and powerLevel0 1 with plane 0 add 200 + 200
            // = 400 to totalScore.
            this2.game.scrollY2 = this2.game.player.lives * 100;
            this2.game.totalScore += this2.game.scrollY2;
            // Only one power level counts, picked by planeIndex. For any other index the bonus is
            // lives * 100 alone, and cursorX keeps its previous value.
            if (GameMIDlet.instance.gameView.planeIndex == 0) {
                this2.game.cursorX = (this2.game.player.powerLevel0 + 1) * 100;
                this2.game.totalScore += this2.game.cursorX;
            } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                this2.game.cursorX = (this2.game.player.powerLevel1 + 1) * 100;
                this2.game.totalScore += this2.game.cursorX;
            } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                this2.game.cursorX = (this2.game.player.powerLevel2 + 1) * 100;
                this2.game.totalScore += this2.game.cursorX;
            }
        }
        // Per-plane and per-support effects are drawn only in phase 1. Exactly one plane effect is
        // drawn, and the support checks take the first equipped slot in order 0, 1, 2, so a later
        // slot draws nothing when an earlier one is also equipped.
        if (game.phase == 1) {
            if (Player.bombActive) {
                game.drawLayers(g, GameMIDlet.instance.gameView.planeIndex);
            }
            if (GameMIDlet.instance.gameView.planeIndex == 0) {
                game.drawDustEffects(g);
            } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                game.drawFront(g);
            } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                game.drawPopups(g);
            }
            if (Screen.supportEquipped[0]) {
                game.drawHitEffects(g);
            } else if (Screen.supportEquipped[1]) {
                game.drawTrailEffects(g);
            } else if (Screen.supportEquipped[2]) {
                game.drawBurstEffects(g);
            }
        }
        // The player goes after every enemy so it always appears on top of them.
        game.player.paint(g);
        // Any active extra sprite is drawn, kept visible and stepped to its next frame each
        // rendered frame.
        if (game.activeSprite != null) {
            game.activeSprite.paint(g);
            game.activeSprite.visible = true;
            game.activeSprite.nextFrame();
        }
        // The HUD step and the upgrade screen come last so they cover everything else.
        game.animateHud(10);
        game.drawUpgradeScreen(g);
    }

    /**
     * Loads every image and builds each pool with all enemies hidden. Group sizes are 3, 3, 4, 4,
     * 3, 3, 5, 5, 3, 3 for A to J. The fixed-index checks in updateEnemies and the step cases in
     * the spawn methods rely on these sizes, so changing one means changing those too. The image
     * fields must be loaded before the pools, because each Enemy is given its image at
     * construction.
     */
    final void loadAssets() {
        backImageA = Screen.loadImage("/map/back2.png");
        bridgeImage = Screen.loadImage("/map/qiao.png");
        backImageB = Screen.loadImage("/map/back1.png");
        tankImage = Screen.loadImage("/map/tanke.png");
        enemyImageA = Screen.loadImage("/enemy/enemy5.png");
        enemyImageB = Screen.loadImage("/enemy/enemy6.png");
        enemyImageC = Screen.loadImage("/enemy/enemy7.png");
        enemyImageD = Screen.loadImage("/enemy/enemy8.png");
        // A and B, and C and D, share enemyImageA with the same two size numbers. They differ only
        // in the first configure argument, 2 for A and B and 3 for C and D, and in how they move.
        groupA = new Enemy[3];
        // Each active-flag array takes its length from its group, so index i in both always refers
        // to the same slot.
        groupAActive = new boolean[3];
        for (int i = 0; i < groupA.length; i++) {
            groupA[i] = new Enemy(enemyImageA, 25, 25);
            groupA[i].visible = false;
            groupA[i].configure(2, bulletTemplates[0], 1);
        }
        groupB = new Enemy[3];
        groupBActive = new boolean[groupB.length];
        for (int i = 0; i < groupB.length; i++) {
            groupB[i] = new Enemy(enemyImageA, 25, 25);
            groupB[i].visible = false;
            groupB[i].configure(2, bulletTemplates[0], 1);
        }
        groupC = new Enemy[4];
        groupCActive = new boolean[groupC.length];
        for (int i = 0; i < groupC.length; i++) {
            groupC[i] = new Enemy(enemyImageA, 25, 25);
            groupC[i].visible = false;
            groupC[i].configure(3, bulletTemplates[0], 1);
        }
        groupD = new Enemy[4];
        groupDActive = new boolean[groupD.length];
        for (int i = 0; i < groupD.length; i++) {
            groupD[i] = new Enemy(enemyImageA, 25, 25);
            groupD[i].visible = false;
            groupD[i].configure(3, bulletTemplates[0], 1);
        }
        groupE = new Enemy[3];
        groupEActive = new boolean[groupE.length];
        for (int i = 0; i < groupE.length; i++) {
            groupE[i] = new Enemy(enemyImageB, 21, 23);
            groupE[i].visible = false;
            groupE[i].configure(2, bulletTemplates[0], 1);
        }
        groupF = new Enemy[3];
        groupFActive = new boolean[groupF.length];
        for (int i = 0; i < groupF.length; i++) {
            groupF[i] = new Enemy(enemyImageB, 21, 23);
            groupF[i].visible = false;
            groupF[i].configure(2, bulletTemplates[0], 1);
        }
        // G and H get 5 enemies and 4 as the last configure argument, where E and F use 3 enemies
        // and 1.
        groupG = new Enemy[5];
        groupGActive = new boolean[groupG.length];
        for (int i = 0; i < groupG.length; i++) {
            groupG[i] = new Enemy(enemyImageB, 21, 23);
            groupG[i].visible = false;
            groupG[i].configure(2, bulletTemplates[0], 4);
        }
        groupH = new Enemy[5];
        groupHActive = new boolean[groupH.length];
        for (int i = 0; i < groupH.length; i++) {
            groupH[i] = new Enemy(enemyImageB, 21, 23);
            groupH[i].visible = false;
            groupH[i].configure(2, bulletTemplates[0], 4);
        }
        // Bosses A and B share enemyImageC and the same setup. Boss C has its own image, different
        // size numbers, and 20 instead of 12 as the first configure argument.
        bossA = new Enemy(enemyImageC, 35, 35);
        bossA.visible = false;
        bossA.configure(12, bulletTemplates[0], 4);
        bossB = new Enemy(enemyImageC, 35, 35);
        bossB.visible = false;
        bossB.configure(12, bulletTemplates[0], 4);
        bossC = new Enemy(enemyImageD, 35, 31);
        bossC.visible = false;
        bossC.configure(20, bulletTemplates[0], 4);
        groupI = new Enemy[3];
        groupIActive = new boolean[groupI.length];
        for (int i = 0; i < groupI.length; i++) {
            groupI[i] = new Enemy(enemyImageB, 21, 23);
            groupI[i].visible = false;
            groupI[i].configure(2, bulletTemplates[1], 1);
        }
        groupJ = new Enemy[3];
        groupJActive = new boolean[groupJ.length];
        for (int i = 0; i < groupJ.length; i++) {
            groupJ[i] = new Enemy(enemyImageB, 21, 23);
            groupJ[i].visible = false;
            groupJ[i].configure(2, bulletTemplates[1], 1);
        }

        // Music starts as soon as assets load, before the intro has finished.
        music = new MusicPlayer();
        music.load("/music/Game_music.mid");
        music.play(-1);
    }

    /**
     * 绘制背景：包含远景图、卷轴背景块、坦克、桥等图像。
     * 各层图像每帧向下滚动，移出屏幕后回到顶部。
     */
    private void drawBackground(Graphics graphics, int speed) {
        // Clears the frame to a dark fill before the layers are drawn, so nothing from the
        // previous frame stays where no image covers it.
        graphics.setColor(17, 16, 32);
        graphics.fillRect(0, 0, Screen.width, Screen.height);
        if (backImageB != null) {
            graphics.drawImage(backImageB, 0, backY, Graphics.LEFT | Graphics.TOP);
        }
        if (backImageA != null) {
            // One column of 24 copies spaced 15 pixels apart, centred horizontally, spans 360
            // pixels starting at tileY1. The second column below starts at tileY2, which begins
            // 360 pixels higher, so together the two cover a 720-pixel strip.
            for (int i = 0; i < 24; i++) {
                graphics.drawImage(backImageA, Screen.width / 2, i * 15 + tileY1, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        for (int i = 0; i < 24; i++) {
            graphics.drawImage(backImageA, Screen.width / 2, i * 15 + tileY2, Graphics.HCENTER | Graphics.VCENTER);
        }
        graphics.drawImage(tankImage, Screen.width / 2, tankY, Graphics.HCENTER | Graphics.VCENTER);
        if (bridgeImage != null) {
            graphics.drawImage(bridgeImage, 0, bridgeY, Graphics.LEFT | Graphics.TOP);
        }
        // The bridge scrolls by the speed argument (game.counter at both call sites), while the
        // other layers always move one pixel per call.
        bridgeY += speed;
        backY++;
        tileY1++;
        tileY2++;
        tankY++;
        // Each wrap check returns, so at most one layer wraps per call. A layer that passes its
        // limit on the same call as an earlier one wraps on the next call, one pixel lower. The
        // bridge is sent back by its own height so it re-enters from just above the top, and
        // backImageA is drawn once at that new position.
        if (bridgeY >= Screen.height) {
            bridgeY = -bridgeImage.getHeight();
            graphics.drawImage(backImageA, 0, bridgeY, Graphics.LEFT | Graphics.TOP);
            return;
        }
        if (backY > Screen.height) {
            backY = -backImageB.getHeight();
            return;
        }
        if (tileY1 > Screen.height) {
            // Resetting to -360 rather than adding 720 means the two columns drift apart from
            // their starting 360-pixel spacing once either column wraps later than planned.
            tileY1 = -360;
            return;
        }
        if (tileY2 > Screen.height) {
            tileY2 = -360;
            return;
        }
        if (tankY > Screen.height) {
            // The tank restarts 80 pixels above the top edge.
            tankY = -80;
        }
    }

    /**
     * 更新所有敌人的移动路径（直线、折线、斜线等），
     * 并回收移出屏幕的敌人。
     */
    final void updateEnemies() {
        // Each group gets two passes: the first moves visible enemies one step along their path,
        // and the second hides those past an edge and clears their active flag. For groups E–J, a
        // final check clears the started flag once every slot is inactive. That also ends a round
        // early if all released enemies are gone before the last slot was due, and lets the idle
        // timer run again.
        GameScene this2;
        int s;
        // Group A enters from the left at x -30 and moves right 2 pixels per frame. It is hidden
        // once x reaches Screen.width.
        for (s = 0; s < groupA.length; s++) {
            if (groupA[s].visible && groupA[s].x < Screen.width) {
                groupA[s].move(2, 0);
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupA.length; s++) {
            if (this2.groupA[s].visible && this2.groupA[s].x >= Screen.width) {
                this2.groupA[s].visible = false;
                this2.groupAActive[s] = false;
            }
        }
        this2 = this;
        // Group B enters at the right edge and moves left 2 pixels per frame. It is hidden once x
        // drops below -21.
        for (s = 0; s < this2.groupB.length; s++) {
            if (this2.groupB[s].visible) {
                this2.groupB[s].move(-2, 0);
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupB.length; s++) {
            if (this2.groupB[s].visible && this2.groupB[s].x < -21) {
                this2.groupB[s].visible = false;
                this2.groupBActive[s] = false;
            }
        }
        this2 = this;
        // Group C starts at (-21, 0). It moves 2 right and 1 down until x is 60, which takes 41
        // steps and ends at (61, 41). It then moves 1 right per frame up to x 120 at y 41. Next it
        // drops 2 per frame while y is within [41, 110): 41, 43, ... 111, which is 35 steps.
        // Finally it moves right 2 per frame until it leaves. The vertical branch is only checked
        // once x is at least 120.
        for (s = 0; s < this2.groupC.length; s++) {
            if (this2.groupC[s].visible) {
                if (this2.groupC[s].x < 60) {
                    this2.groupC[s].move(2, 1);
                } else if (this2.groupC[s].x >= 60 && this2.groupC[s].x < 120) {
                    this2.groupC[s].move(1, 0);
                    this2.groupC[s].frame = 0;
                } else if (this2.groupC[s].y >= 41 && this2.groupC[s].y < 110) {
                    this2.groupC[s].move(0, 2);
                    // Frame 1 marks the first step of the drop and frame 2 the rest of it.
                    if (this2.groupC[s].y == 41) {
                        this2.groupC[s].frame = 1;
                    } else {
                        this2.groupC[s].frame = 2;
                    }
                } else {
                    this2.groupC[s].move(2, 0);
                    this2.groupC[s].frame = 0;
                }
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupC.length; s++) {
            if (this2.groupC[s].visible && this2.groupC[s].x > Screen.width) {
                this2.groupC[s].visible = false;
                this2.groupCActive[s] = false;
            }
        }
        this2 = this;
        // Group D starts at (Screen.width, 0). It moves 2 left and 1 down while x is above 100,
        // then 1 left per frame to x 30. It drops only if y is by then within [58, 110), otherwise
        // it goes straight left. With a width of 240 the first leg takes 70 steps, ending at y 70,
        // so D drops 2 per frame from 70 to 110 before going left. With a width of 176 it reaches
        // y 38 only and never drops.
        for (s = 0; s < this2.groupD.length; s++) {
            if (this2.groupD[s].visible) {
                if (this2.groupD[s].x > 100) {
                    this2.groupD[s].move(-2, 1);
                } else if (this2.groupD[s].x <= 100 && this2.groupD[s].x > 30) {
                    this2.groupD[s].move(-1, 0);
                    this2.groupD[s].frame = 4;
                } else if (this2.groupD[s].y >= 58 && this2.groupD[s].y < 110) {
                    this2.groupD[s].move(0, 2);
                    this2.groupD[s].frame = 2;
                } else {
                    this2.groupD[s].move(-2, 0);
                    this2.groupD[s].frame = 4;
                }
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupD.length; s++) {
            if (this2.groupD[s].visible && this2.groupD[s].x < -25) {
                this2.groupD[s].visible = false;
                this2.groupDActive[s] = false;
            }
        }
        this2 = this;
        // Group E follows the route set at spawn. Route 0 enters from the top at x 80, falls 1 per
        // frame to y 100, then goes right 2 per frame. Route 1 enters from the left at y 120,
        // climbs 1 for every 2 pixels right until x is 60, then rises straight up.
        for (s = 0; s < this2.groupE.length; s++) {
            if (this2.groupE[s].visible) {
                switch (this2.groupE[s].getRoute()) {
                    case 0:
                        if (this2.groupE[s].y < 100) {
                            this2.groupE[s].move(0, 1);
                        } else {
                            this2.groupE[s].move(2, 0);
                        }
                        break;
                    case 1:
                        if (this2.groupE[s].x < 60) {
                            this2.groupE[s].move(2, -1);
                        } else {
                            this2.groupE[s].move(0, -1);
                        }
                        break;
                }
            }
        }
        this2 = this;
        // Each route is retired at the edge it heads for: the right edge for route 0, above -21
        // for route 1.
        for (s = 0; s < this2.groupE.length; s++) {
            if (this2.groupE[s].visible) {
                switch (this2.groupE[s].getRoute()) {
                    case 0:
                        if (this2.groupE[s].x > Screen.width) {
                            this2.groupE[s].visible = false;
                            this2.groupEActive[s] = false;
                        }
                        break;
                    case 1:
                        if (this2.groupE[s].y < -21) {
                            this2.groupE[s].visible = false;
                            this2.groupEActive[s] = false;
                        }
                        break;
                }
            }
        }
        GameScene this3 = this2;
        // The three fixed indices match groupE's length of 3 set in loadAssets.
        if (!this3.groupEActive[0]
                && !this3.groupEActive[1]
                && !this3.groupEActive[2]) {
            this3.groupEStarted = false;
        }
        this2 = this;
        // Group F mirrors E from the right. Route 0 falls from (130, -27) to y 75 and then goes
        // left. Route 1 enters at the right edge at y 120, climbs 1 per 2 pixels left while x is
        // above 140, then rises.
        for (s = 0; s < this2.groupF.length; s++) {
            if (this2.groupF[s].visible) {
                switch (this2.groupF[s].getRoute()) {
                    case 0:
                        if (this2.groupF[s].y < 75) {
                            this2.groupF[s].move(0, 1);
                        } else {
                            this2.groupF[s].move(-2, 0);
                        }
                        break;
                    case 1:
                        if (this2.groupF[s].x > 140) {
                            this2.groupF[s].move(-2, -1);
                        } else {
                            this2.groupF[s].move(0, -1);
                        }
                        break;
                }
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupF.length; s++) {
            if (this2.groupF[s].visible) {
                switch (this2.groupF[s].getRoute()) {
                    case 0:
                        if (this2.groupF[s].x < -21) {
                            this2.groupF[s].visible = false;
                            this2.groupFActive[s] = false;
                        }
                        break;
                    case 1:
                        if (this2.groupF[s].y < -21) {
                            this2.groupF[s].visible = false;
                            this2.groupFActive[s] = false;
                        }
                        break;
                }
            }
        }
        this3 = this2;
        if (!this3.groupFActive[0]
                && !this3.groupFActive[1]
                && !this3.groupFActive[2]) {
            this3.groupFStarted = false;
        }
        this2 = this;
        // Unlike E and F, group G picks its path from the group-wide groupGVariant rather than
        // each enemy's route, so the variant change at the next round start redirects any G enemy
        // still on screen. Variant 0 falls 2 per frame from (50, -23) to y 114 and then goes
        // right. Variant 1 goes right 2 per frame from (-23, 50) until x reaches 109 after 66
        // steps, then falls.
        for (s = 0; s < this2.groupG.length; s++) {
            if (this2.groupG[s].visible) {
                switch (this2.groupGVariant) {
                    case 0:
                        if (this2.groupG[s].y < 114) {
                            this2.groupG[s].move(0, 2);
                            break;
                        } else {
                            this2.groupG[s].move(2, 0);
                            break;
                        }
                    case 1:
                        if (this2.groupG[s].x < 108) {
                            this2.groupG[s].move(2, 0);
                            break;
                        } else {
                            this2.groupG[s].move(0, 2);
                            break;
                        }
                }
            }
        }
        this2 = this;
        // Variant 0 is retired 10 pixels past the right edge, and variant 1 below the bottom edge.
        for (s = 0; s < this2.groupG.length; s++) {
            if (this2.groupG[s].visible) {
                switch (this2.groupGVariant) {
                    case 0:
                        if (this2.groupG[s].x > Screen.width + 10) {
                            this2.groupG[s].visible = false;
                            this2.groupGActive[s] = false;
                        }
                        break;
                    case 1:
                        if (this2.groupG[s].y > Screen.height) {
                            this2.groupG[s].visible = false;
                            this2.groupGActive[s] = false;
                        }
                        break;
                }
            }
        }
        this3 = this2;
        // Five fixed indices, matching groupG's length of 5.
        if (!this3.groupGActive[0]
                && !this3.groupGActive[1]
                && !this3.groupGActive[2]
                && !this3.groupGActive[3]
                && !this3.groupGActive[4]) {
            this3.groupGStarted = false;
        }
        this2 = this;
        // Group H also follows its group-wide variant. Variant 0 rises 2 per frame from (100,
        // Screen.height) until y is 74 or less, then goes left. Variant 1 goes left 2 per frame
        // from (Screen.width, 80) until x is 68 or less, then rises.
        for (s = 0; s < this2.groupH.length; s++) {
            if (this2.groupH[s].visible) {
                switch (this2.groupHVariant) {
                    case 0:
                        // The test is y <= 74, so an enemy below that line climbs and one at or
                        // above it turns left. An odd Screen.height makes it stop at 73 rather
                        // than 74.
                        if (this2.groupH[s].y <= 74) {
                            this2.groupH[s].move(-2, 0);
                            break;
                        } else {
                            this2.groupH[s].move(0, -2);
                            break;
                        }
                    case 1:
                        if (this2.groupH[s].x > 68) {
                            this2.groupH[s].move(-2, 0);
                            break;
                        } else {
                            this2.groupH[s].move(0, -2);
                            break;
                        }
                }
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupH.length; s++) {
            if (this2.groupH[s].visible) {
                switch (this2.groupHVariant) {
                    case 0:
                        if (this2.groupH[s].x < -30) {
                            this2.groupH[s].visible = false;
                            this2.groupHActive[s] = false;
                        }
                        break;
                    case 1:
                        if (this2.groupH[s].y < -23) {
                            this2.groupH[s].visible = false;
                            this2.groupHActive[s] = false;
                        }
                        break;
                }
            }
        }
        this3 = this2;
        if (!this3.groupHActive[0]
                && !this3.groupHActive[1]
                && !this3.groupHActive[2]
                && !this3.groupHActive[3]
                && !this3.groupHActive[4]) {
            this3.groupHStarted = false;
        }
        GameScene this4 = this2;
        // Boss A slides in to x=120. Its attack timer starts once x reaches 90. After 260 counted
        // frames it leaves to the right, and the timer is reset when the boss goes off screen and
        // when it spawns.
        if (this4.bossA.visible && this4.bossA.x < 120) {
            this4.bossA.move(1, 0);
        }
        this4 = this;
        // This test does not look at visible, so once the boss is hidden past the right edge the
        // counter keeps rising there. spawnBossA sets it back to 0 on the next appearance. From
        // the spawn point x -27 the boss reaches 90 after 117 frames and 120 after 147, and it
        // leaves on the 261st frame counted from x 90.
        if (this4.bossA.x >= 90) {
            this4.bossAAttackTimer++;
        }
        if (this4.bossAAttackTimer > 260 && this4.bossA.visible) {
            this4.bossA.move(1, 0);
            if (this4.bossA.x > Screen.width) {
                this4.bossA.visible = false;
                this4.bossAAttackTimer = 0;
            }
        }
        this4 = this;
        // Boss B enters at the right edge and slides left 1 per frame to x 40. Its counter runs
        // while x is 70 or less, and after 300 such frames it slides off the left edge.
        if (this4.bossB.visible && this4.bossB.x > 40) {
            this4.bossB.move(-1, 0);
        }
        this4 = this;
        // As with boss A, visibility is not checked, so the counter also rises while the boss sits
        // hidden beyond -21. spawnBossB clears it.
        if (this4.bossB.x <= 70) {
            this4.bossBAttackTimer++;
        }
        if (this4.bossBAttackTimer > 300 && this4.bossB.visible) {
            this4.bossB.move(-1, 0);
            if (this4.bossB.x < -21) {
                this4.bossB.visible = false;
                this4.bossBAttackTimer = 0;
            }
        }
        this4 = this;
        // Boss C descends 2 per frame from (100, -30) until y is at least 70, which takes 50
        // frames. Its counter runs once y reaches 50, and after 350 counted frames it leaves to
        // the right, keeping its height.
        if (this4.bossC.visible && this4.bossC.y < 70) {
            this4.bossC.move(0, 2);
        }
        this4 = this;
        if (this4.bossC.y >= 50) {
            this4.bossCAttackTimer++;
        }
        if (this4.bossCAttackTimer > 350 && this4.bossC.visible) {
            this4.bossC.move(1, 0);
            if (this4.bossC.x > Screen.width) {
                this4.bossC.visible = false;
                this4.bossCAttackTimer = 0;
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupI.length; s++) {
            if (!this2.groupI[s].visible) {
                continue;
            }
            if (this2.groupI[s].y < 60) {
                this2.groupI[s].move(0, 1);
            } else {
                this2.groupI[s].move(2, 0);
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupI.length; s++) {
            if (this2.groupI[s].visible && this2.groupI[s].x > Screen.width) {
                this2.groupI[s].visible = false;
                this2.groupIActive[s] = false;
            }
        }
        GameScene this5 = this2;
        if (!this5.groupIActive[0]
                && !this5.groupIActive[1]
                && !this5.groupIActive[2]) {
            this5.groupIStarted = false;
        }
        this2 = this;
        // Group J falls 1 per frame from (170, -27) to y 90, then goes left 2 per frame. It is
        // hidden below x -21.
        for (s = 0; s < this2.groupJ.length; s++) {
            if (this2.groupJ[s].visible) {
                if (this2.groupJ[s].y < 90) {
                    this2.groupJ[s].move(0, 1);
                } else {
                    this2.groupJ[s].move(-2, 0);
                }
            }
        }
        this2 = this;
        for (s = 0; s < this2.groupJ.length; s++) {
            if (this2.groupJ[s].visible && this2.groupJ[s].x < -21) {
                this2.groupJ[s].visible = false;
                this2.groupJActive[s] = false;
            }
        }
        this5 = this2;
        if (!this5.groupJActive[0]
                && !this5.groupJActive[1]
                && !this5.groupJActive[2]) {
            this5.groupJStarted = false;
        }
    }

    /**
     * 调度生成A组敌人：计时满后每隔30帧依次放出一个敌人。
     */
    public final void spawnGroupA(int tick) {
        // The idle timer runs only while no round is in progress and every slot is inactive, so
        // the 30-frame wait starts only after all enemies of the previous round have left or died.
        if (!groupAStarted && !groupAActive[0] && !groupAActive[1] && !groupAActive[2]) {
            groupATimer++;
        }
        // Starting a round resets the step so the first slot is released on this same call.
        if (groupATimer == 30) {
            groupATimer = 0;
            groupAStarted = true;
            groupAStep = 0;
        }
        if (groupAStarted) {
            // Slot k is activated when the step equals 30 times k, so the three enemies come 30
            // calls apart. The started flag is cleared on the last slot, which stops the step and
            // the release loop until the next round.
            switch (groupAStep) {
                case 0:
                    groupAActive[0] = true;
                    break;
                case 30:
                    groupAActive[1] = true;
                    break;
                case 60:
                    groupAActive[2] = true;
                    groupAStarted = false;
                    break;
            }
            // Incremented after the switch so the very first call of a round handles step 0.
            groupAStep++;
            for (int i = 0; i < groupA.length; i++) {
                // 已激活但尚未出场的敌人在此放出
                if (!groupA[i].visible && groupAActive[i]) {
                    groupA[i].visible = true;
                    groupA[i].setRoute(0);
                    // Every spawn sets hp again, so an enemy reused from an earlier round starts
                    // with full hp.
                    groupA[i].hp = spawnXA;
                    // Placed just off the left edge at y 90, where updateEnemies moves it right.
                    groupA[i].setPosition(-30, 90);
                }
            }
        }
    }

    /**
     * Same schedule as spawnGroupA, but 160 idle frames start a round and each enemy enters at the
     * right edge at y 90.
     */
    final void spawnGroupB(int tick) {
        if (!groupBStarted && !groupBActive[0] && !groupBActive[1] && !groupBActive[2]) {
            groupBTimer++;
        }
        if (groupBTimer == 160) {
            groupBTimer = 0;
            groupBStarted = true;
            groupBStep = 0;
        }
        if (groupBStarted) {
            switch (groupBStep) {
                case 0:
                    groupBActive[0] = true;
                    break;
                case 30:
                    groupBActive[1] = true;
                    break;
                case 60:
                    groupBActive[2] = true;
                    groupBStarted = false;
                    break;
            }
            groupBStep++;

            for (int i = 0; i < groupB.length; i++) {
                if (!groupB[i].visible && groupBActive[i]) {
                    groupB[i].visible = true;
                    groupB[i].setRoute(0);
                    groupB[i].hp = spawnXA;
                    groupB[i].setPosition(Screen.width, 90);
                }
            }
        }
    }

    /**
     * Four slots released at steps 0, 30, 60 and 90 after 309 idle frames. Each enemy enters at
     * (-21, 0) to begin the path traced in updateEnemies.
     */
    final void spawnGroupC(int tick) {
        if (!groupCStarted && !groupCActive[0] && !groupCActive[1] && !groupCActive[2] && !groupCActive[3]) {
            groupCTimer++;
        }
        if (groupCTimer == 309) {
            groupCTimer = 0;
            groupCStarted = true;
            groupCStep = 0;
        }
        if (groupCStarted) {
            switch (groupCStep) {
                case 0:
                    groupCActive[0] = true;
                    break;
                case 30:
                    groupCActive[1] = true;
                    break;
                case 60:
                    groupCActive[2] = true;
                    break;
                case 90:
                    groupCActive[3] = true;
                    groupCStarted = false;
                    break;
            }
            groupCStep++;
            for (int i = 0; i < groupC.length; i++) {
                if (!groupC[i].visible && groupCActive[i]) {
                    groupC[i].visible = true;
                    groupC[i].setRoute(0);
                    groupC[i].hp = spawnXA;
                    groupC[i].setPosition(-21, 0);
                }
            }
        }
    }

    /**
     * Four slots after 300 idle frames, entering at (Screen.width, 0). setRoute is not called
     * here; the movement code for group D does not read the route.
     */
    final void spawnGroupD(int tick) {
        if (!groupDStarted && !groupDActive[0] && !groupDActive[1] && !groupDActive[2] && !groupDActive[3]) {
            groupDTimer++;
        }
        if (groupDTimer == 300) {
            groupDTimer = 0;
            groupDStarted = true;
            groupDStep = 0;
        }
        if (groupDStarted) {
            switch (groupDStep) {
                case 0:
                    groupDActive[0] = true;
                    break;
                case 30:
                    groupDActive[1] = true;
                    break;
                case 60:
                    groupDActive[2] = true;
                    break;
                case 90:
                    groupDActive[3] = true;
                    groupDStarted = false;
                    break;
            }
            groupDStep++;
            for (int i = 0; i < groupD.length; i++) {
                if (!groupD[i].visible && groupDActive[i]) {
                    groupD[i].visible = true;
                    groupD[i].hp = spawnXA;
                    groupD[i].setPosition(Screen.width, 0);
                }
            }
        }
    }

    /**
     * After 520 idle frames a round starts, and the variant flips before any slot is released.
     * Since groupEVariant starts at 0, the first round uses variant 1, the second variant 0, and
     * so on.
     */
    final void spawnGroupE(int tick) {
        if (!groupEStarted && !groupEActive[0] && !groupEActive[1] && !groupEActive[2]) {
            groupETimer++;
        }
        if (groupETimer == 520) {
            groupETimer = 0;
            groupEStarted = true;
            groupEStep = 0;
            groupEVariant++;
            if (groupEVariant > 1) {
                groupEVariant = 0;
            }
        }
        if (groupEStarted) {
            switch (groupEStep) {
                case 0:
                    groupEActive[0] = true;
                    break;
                case 30:
                    groupEActive[1] = true;
                    break;
                case 60:
                    groupEActive[2] = true;
                    groupEStarted = false;
                    break;
            }
            groupEStep++;
            for (int i = 0; i < groupE.length; i++) {
                if (!groupE[i].visible && groupEActive[i]) {
                    // The variant picks both the route stored on the enemy and its entry point:
                    // route 0 from above at (80, -21), route 1 from the left at (-27, 120).
                    switch (groupEVariant) {
                        case 0:
                            groupE[i].setRoute(0);
                            groupE[i].visible = true;
                            groupE[i].hp = spawnXB;
                            groupE[i].setPosition(80, -21);
                            break;
                        case 1:
                            groupE[i].setRoute(1);
                            groupE[i].visible = true;
                            groupE[i].hp = spawnXB;
                            groupE[i].setPosition(-27, 120);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same as spawnGroupE with a 530-frame wait. Variant 0 enters from above at (130, -27) and
     * variant 1 from the right edge at y 120, with the first round again using variant 1.
     */
    final void spawnGroupF(int tick) {
        if (!groupFStarted && !groupFActive[0] && !groupFActive[1] && !groupFActive[2]) {
            groupFTimer++;
        }
        if (groupFTimer == 530) {
            groupFTimer = 0;
            groupFStarted = true;
            groupFStep = 0;
            groupFVariant++;
            if (groupFVariant > 1) {
                groupFVariant = 0;
            }
        }
        if (groupFStarted) {
            switch (groupFStep) {
                case 0:
                    groupFActive[0] = true;
                    break;
                case 30:
                    groupFActive[1] = true;
                    break;
                case 60:
                    groupFActive[2] = true;
                    groupFStarted = false;
                    break;
            }
            groupFStep++;
            for (int i = 0; i < groupF.length; i++) {
                if (!groupF[i].visible && groupFActive[i]) {
                    switch (groupFVariant) {
                        case 0:
                            groupF[i].setRoute(0);
                            groupF[i].visible = true;
                            groupF[i].hp = spawnXB;
                            groupF[i].setPosition(130, -27);
                            break;
                        case 1:
                            groupF[i].setRoute(1);
                            groupF[i].visible = true;
                            groupF[i].hp = spawnXB;
                            groupF[i].setPosition(Screen.width, 120);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Five slots at steps 0 to 120 after 600 idle frames. Both variants store route 0, because
     * updateEnemies steers G by groupGVariant instead.
     */
    final void spawnGroupG(int tick) {
        if (!groupGStarted && !groupGActive[0] && !groupGActive[1] && !groupGActive[2] && !groupGActive[3] && !groupGActive[4]) {
            groupGTimer++;
        }
        if (groupGTimer == 600) {
            groupGTimer = 0;
            groupGStarted = true;
            groupGStep = 0;
            groupGVariant++;
            if (groupGVariant > 1) {
                groupGVariant = 0;
            }
        }
        if (groupGStarted) {
            switch (groupGStep) {
                case 0:
                    groupGActive[0] = true;
                    break;
                case 30:
                    groupGActive[1] = true;
                    break;
                case 60:
                    groupGActive[2] = true;
                    break;
                case 90:
                    groupGActive[3] = true;
                    break;
                case 120:
                    groupGActive[4] = true;
                    groupGStarted = false;
                    break;
            }
            groupGStep++;
            for (int i = 0; i < groupG.length; i++) {
                if (!groupG[i].visible && groupGActive[i]) {
                    switch (groupGVariant) {
                        case 0:
                            groupG[i].visible = true;
                            groupG[i].setRoute(0);
                            groupG[i].hp = spawnXC;
                            groupG[i].setPosition(50, -23);
                            break;
                        case 1:
                            groupG[i].visible = true;
                            groupG[i].setRoute(0);
                            groupG[i].hp = spawnXC;
                            groupG[i].setPosition(-23, 50);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Five slots after 600 idle frames. Variant 0 enters at the bottom edge at x 100, and variant
     * 1 at the right edge at y 80. Like G, both store route 0 and are steered by groupHVariant.
     */
    final void spawnGroupH(int tick) {
        if (!groupHStarted && !groupHActive[0] && !groupHActive[1] && !groupHActive[2] && !groupHActive[3] && !groupHActive[4]) {
            groupHTimer++;
        }
        if (groupHTimer == 600) {
            groupHTimer = 0;
            groupHStarted = true;
            groupHStep = 0;
            groupHVariant++;
            if (groupHVariant > 1) {
                groupHVariant = 0;
            }
        }
        if (groupHStarted) {
            switch (groupHStep) {
                case 0:
                    groupHActive[0] = true;
                    break;
                case 30:
                    groupHActive[1] = true;
                    break;
                case 60:
                    groupHActive[2] = true;
                    break;
                case 90:
                    groupHActive[3] = true;
                    break;
                case 120:
                    groupHActive[4] = true;
                    groupHStarted = false;
                    break;
            }
            groupHStep++;
            for (int i = 0; i < groupH.length; i++) {
                if (!groupH[i].visible && groupHActive[i]) {
                    switch (groupHVariant) {
                        case 0:
                            groupH[i].visible = true;
                            groupH[i].setRoute(0);
                            groupH[i].hp = spawnXC;
                            groupH[i].setPosition(100, Screen.height);
                            break;
                        case 1:
                            groupH[i].visible = true;
                            groupH[i].setRoute(0);
                            groupH[i].hp = spawnXC;
                            groupH[i].setPosition(Screen.width, 80);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Unlike the groups, the timer counts every call and wraps every 800. If the boss is still on
     * screen at that moment this chance is skipped, and the next one comes 800 calls later. On
     * spawn it gets hp 200, enters at (-27, 80), and its attack counter is cleared.
     */
    final void spawnBossA(int tick) {
        bossATimer++;
        if (bossATimer == 800) {
            bossATimer = 0;
            if (!bossA.visible) {
                bossA.visible = true;
                bossA.setRoute(0);
                bossA.hp = spawnXC;
                bossA.setPosition(-27, 80);
                bossAAttackTimer = 0;
            }
        }
    }

    /**
     * Every 1120 calls, if hidden, boss B appears at the right edge at y 50 with hp 200 and a
     * cleared attack counter.
     */
    final void spawnBossB(int tick) {
        bossBTimer++;
        if (bossBTimer == 1120) {
            bossBTimer = 0;
            if (!bossB.visible) {
                bossB.visible = true;
                bossB.hp = spawnXC;
                bossB.setPosition(Screen.width, 50);
                bossBAttackTimer = 0;
            }
        }
    }

    /**
     * Every 1520 calls, if hidden, boss C appears above the top at (100, -30) with hp 400, the
     * highest of any enemy.
     */
    final void spawnBossC(int tick) {
        bossCTimer++;
        if (bossCTimer == 1520) {
            bossCTimer = 0;
            if (!bossC.visible) {
                bossC.visible = true;
                bossC.hp = spawnXD;
                bossC.setPosition(100, -30);
                bossCAttackTimer = 0;
            }
        }
    }

    final void spawnGroupI(int tick) {
        if (!groupIStarted && !groupIActive[0] && !groupIActive[1] && !groupIActive[2]) {
            groupITimer++;
        }
        if (groupITimer == 1950) {
            groupITimer = 0;
            groupIStarted = true;
            groupIStep = 0;
        }
        if (groupIStarted) {
            switch (groupIStep) {
                case 0:
                    groupIActive[0] = true;
                    break;
                case 30:
                    groupIActive[1] = true;
                    break;
                case 60:
                    groupIActive[2] = true;
                    groupIStarted = false;
                    break;
            }
            groupIStep++;
            for (int i = 0; i < groupI.length; i++) {
                if (!groupI[i].visible && groupIActive[i]) {
                    groupI[i].visible = true;
                    groupI[i].setRoute(0);
                    groupI[i].hp = spawnXC;
                    groupI[i].setPosition(30, -27);
                }
            }
        }
    }

    final void spawnGroupJ(int tick) {
        if (!groupJStarted && !groupJActive[0] && !groupJActive[1] && !groupJActive[2]) {
            groupJTimer++;
        }
        if (groupJTimer == 1950) {
            groupJTimer = 0;
            groupJStarted = true;
            groupJStep = 0;
        }
        if (groupJStarted) {
            switch (groupJStep) {
                case 0:
                    groupJActive[0] = true;
                    break;
                case 30:
                    groupJActive[1] = true;
                    break;
                case 60:
                    groupJActive[2] = true;
                    groupJStarted = false;
                    break;
            }
            groupJStep++;
            for (int i = 0; i < groupJ.length; i++) {
                if (!groupJ[i].visible && groupJActive[i]) {
                    groupJ[i].visible = true;
                    groupJ[i].setRoute(0);
                    groupJ[i].hp = spawnXC;
                    groupJ[i].setPosition(170, -27);
                }
            }
        }
    }

    /**
     * 仍有敌人存活时，让各组敌人发射、绘制并更新子弹。
     */
    public final void fireBullets(Graphics graphics) {
        if (game.scrollY > 0) {
            for (int i = 0; i < groupA.length; i++) {
                groupA[i].fire(2);
                groupA[i].drawBullets(graphics);
                groupA[i].updateBullets();
            }
            for (int i = 0; i < groupB.length; i++) {
                groupB[i].fire(3);
                groupB[i].drawBullets(graphics);
                groupB[i].updateBullets();
            }
            for (int i = 0; i < groupC.length; i++) {
                groupC[i].fire(3);
                groupC[i].drawBullets(graphics);
                groupC[i].updateBullets();
            }
            for (int i = 0; i < groupD.length; i++) {
                groupD[i].fire(3);
                groupD[i].drawBullets(graphics);
                groupD[i].updateBullets();
            }
            for (int i = 0; i < groupE.length; i++) {
                groupE[i].fire(3);
                groupE[i].drawBullets(graphics);
                groupE[i].updateBullets();
            }
            for (int i = 0; i < groupF.length; i++) {
                groupF[i].fire(3);
                groupF[i].drawBullets(graphics);
                groupF[i].updateBullets();
            }
            for (int i = 0; i < groupG.length; i++) {
                groupG[i].fire(3);
                groupG[i].drawBullets(graphics);
                groupG[i].updateBullets();
            }
            for (int i = 0; i < groupH.length; i++) {
                groupH[i].fire(3);
                groupH[i].drawBullets(graphics);
                groupH[i].updateBullets();
            }
            // The bosses use fireSpread instead of fire, with the same draw-then-update order.
            bossA.fireSpread(3);
            bossA.drawBullets(graphics);
            bossA.updateBullets();
            bossB.fireSpread(3);
            bossB.drawBullets(graphics);
            bossB.updateBullets();
            bossC.fireSpread(3);
            bossC.drawBullets(graphics);
            bossC.updateBullets();
            for (int i = 0; i < groupI.length; i++) {
                groupI[i].fire(4);
                groupI[i].drawBullets(graphics);
                groupI[i].updateBullets();
            }
            for (int i = 0; i < groupJ.length; i++) {
                groupJ[i].fire(4);
                groupJ[i].drawBullets(graphics);
                groupJ[i].updateBullets();
            }
        }
    }

    public final void fireEnemyShots() {
        // Only visible enemies that pass isNear with 400, 400 against the player are aimed, each
        // with 10 as the second argument. The bosses instead run shootPattern whenever visible,
        // with 30 for A and B and 18 for C as the third argument.
        if (this.game.scrollY > 0) {
            for (int s = 0; s < this.groupA.length; s++) {
                if (this.groupA[s].isNear(400, 400, this.game.player)
                        && this.groupA[s].visible) {
                    this.groupA[s].aimAt(this.game.player, 10);
                }
            }
            for (int s = 0; s < this.groupB.length; s++) {
                if (this.groupB[s].isNear(400, 400, this.game.player)
                        && this.groupB[s].visible) {
                    this.groupB[s].aimAt(this.game.player, 10);
                }
            }
            for (int s = 0; s < this.groupC.length; s++) {
                if (this.groupC[s].isNear(400, 400, this.game.player)
                        && this.groupC[s].visible) {
                    this.groupC[s].aimAt(this.game.player, 10);
                }
            }
            for (int s = 0; s < this.groupD.length; s++) {
                if (this.groupD[s].isNear(400, 400, this.game.player)
                        && this.groupD[s].visible) {
                    this.groupD[s].aimAt(this.game.player, 10);
                }
            }
            for (int s = 0; s < this.groupE.length; s++) {
                if (this.groupE[s].isNear(400, 400, this.game.player)
                        && this.groupE[s].visible) {
                    this.groupE[s].aimAt(this.game.player, 10);
                }
            }
            for (int s = 0; s < this.groupF.length; s++) {
                if (this.groupF[s].isNear(400, 400, this.game.player)
                        && this.groupF[s].visible) {
                    this.groupF[s].aimAt(this.game.player, 10);
                }
            }
            if (this.bossA.visible) {
                this.bossA.shootPattern(80, 0, 30, 0, 0);
            }
            if (this.bossB.visible) {
                this.bossB.shootPattern(80, 0, 30, 0, 0);
            }
            if (this.bossC.visible) {
                this.bossC.shootPattern(80, 0, 18, 0, 0);
            }
            for (int s = 0; s < this.groupG.length; s++) {
                if (this.groupG[s].isNear(400, 400, this.game.player)
                        && this.groupG[s].visible) {
                    this.groupG[s].aimAt(this.game.player, 10);
                }
            }
            for (int s = 0; s < this.groupH.length; s++) {
                if (this.groupH[s].isNear(400, 400, this.game.player)
                        && this.groupH[s].visible) {
                    this.groupH[s].aimAt(this.game.player, 10);
                }
            }
            for (int s = 0; s < this.groupI.length; s++) {
                if (this.groupI[s].isNear(400, 400, this.game.player)
                        && this.groupI[s].visible) {
                    this.groupI[s].aimAt(this.game.player, 10);
                }
            }
            for (int s = 0; s < this.groupJ.length; s++) {
                if (this.groupJ[s].isNear(400, 400, this.game.player)
                        && this.groupJ[s].visible) {
                    this.groupJ[s].aimAt(this.game.player, 10);
                }
            }
        }
    }

    /**
     * Events 0, 1 and 2 run the same sequence, passing the event on to
     * SpriteManager.checkShotsHitPlayer for every enemy in every group and each boss. Any other
     * value checks nothing. Visibility is not tested here.
     */
    public final void checkBulletsHitPlayer(int event) {
        int s;
        switch (event) {
            case 0: {
                s = 0;
                while (s < this.groupA.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupA[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupB.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupB[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupC.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupC[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupD.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupD[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupE.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupE[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupF.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupF[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupG.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupG[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupH.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupH[s]);
                    ++s;
                }
                SpriteManager.checkShotsHitPlayer(event, this.bossA);
                SpriteManager.checkShotsHitPlayer(event, this.bossB);
                SpriteManager.checkShotsHitPlayer(event, this.bossC);
                s = 0;
                while (s < this.groupI.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupI[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupJ.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupJ[s]);
                    ++s;
                }
                break;
            }
            case 1: {
                s = 0;
                while (s < this.groupA.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupA[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupB.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupB[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupC.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupC[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupD.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupD[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupE.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupE[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupF.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupF[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupG.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupG[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupH.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupH[s]);
                    ++s;
                }
                SpriteManager.checkShotsHitPlayer(event, this.bossA);
                SpriteManager.checkShotsHitPlayer(event, this.bossB);
                SpriteManager.checkShotsHitPlayer(event, this.bossC);
                s = 0;
                while (s < this.groupI.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupI[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupJ.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupJ[s]);
                    ++s;
                }
                break;
            }
            case 2: {
                s = 0;
                while (s < this.groupA.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupA[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupB.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupB[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupC.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupC[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupD.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupD[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupE.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupE[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupF.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupF[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupG.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupG[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupH.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupH[s]);
                    ++s;
                }
                SpriteManager.checkShotsHitPlayer(event, this.bossA);
                SpriteManager.checkShotsHitPlayer(event, this.bossB);
                SpriteManager.checkShotsHitPlayer(event, this.bossC);
                s = 0;
                while (s < this.groupI.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupI[s]);
                    ++s;
                }
                s = 0;
                while (s < this.groupJ.length) {
                    SpriteManager.checkShotsHitPlayer(event, this.groupJ[s]);
                    ++s;
                }
            }
        }
    }

    /**
     * n values 0, 1 and 2 all test every group enemy with hitByBeam and the bosses with
     * hitByBeamScaled at 1, passing n through. Any other n tests nothing.
     */
    public final void checkShotHits(int n) {
        int s;
        if (n == 0) {
            for (s = 0; s < this.groupA.length; s++) {
                SpriteManager.hitByBeam(n, this.groupA[s]);
            }
            for (s = 0; s < this.groupB.length; s++) {
                SpriteManager.hitByBeam(n, this.groupB[s]);
            }
            for (s = 0; s < this.groupC.length; s++) {
                SpriteManager.hitByBeam(n, this.groupC[s]);
            }
            for (s = 0; s < this.groupD.length; s++) {
                SpriteManager.hitByBeam(n, this.groupD[s]);
            }
            for (s = 0; s < this.groupE.length; s++) {
                SpriteManager.hitByBeam(n, this.groupE[s]);
            }
            for (s = 0; s < this.groupF.length; s++) {
                SpriteManager.hitByBeam(n, this.groupF[s]);
            }
            for (s = 0; s < this.groupG.length; s++) {
                SpriteManager.hitByBeam(n, this.groupG[s]);
            }
            for (s = 0; s < this.groupH.length; s++) {
                SpriteManager.hitByBeam(n, this.groupH[s]);
            }
            for (s = 0; s < this.groupI.length; s++) {
                SpriteManager.hitByBeam(n, this.groupI[s]);
            }
            for (s = 0; s < this.groupJ.length; s++) {
                SpriteManager.hitByBeam(n, this.groupJ[s]);
            }
            SpriteManager.hitByBeamScaled(n, this.bossA, 1);
            SpriteManager.hitByBeamScaled(n, this.bossB, 1);
            SpriteManager.hitByBeamScaled(n, this.bossC, 1);
            return;
        }
        if (n == 1) {
            for (s = 0; s < this.groupA.length; s++) {
                SpriteManager.hitByBeam(n, this.groupA[s]);
            }
            for (s = 0; s < this.groupB.length; s++) {
                SpriteManager.hitByBeam(n, this.groupB[s]);
            }
            for (s = 0; s < this.groupC.length; s++) {
                SpriteManager.hitByBeam(n, this.groupC[s]);
            }
            for (s = 0; s < this.groupD.length; s++) {
                SpriteManager.hitByBeam(n, this.groupD[s]);
            }
            for (s = 0; s < this.groupE.length; s++) {
                SpriteManager.hitByBeam(n, this.groupE[s]);
            }
            for (s = 0; s < this.groupF.length; s++) {
                SpriteManager.hitByBeam(n, this.groupF[s]);
            }
            for (s = 0; s < this.groupG.length; s++) {
                SpriteManager.hitByBeam(n, this.groupG[s]);
            }
            for (s = 0; s < this.groupH.length; s++) {
                SpriteManager.hitByBeam(n, this.groupH[s]);
            }
            for (s = 0; s < this.groupI.length; s++) {
                SpriteManager.hitByBeam(n, this.groupI[s]);
            }
            for (s = 0; s < this.groupJ.length; s++) {
                SpriteManager.hitByBeam(n, this.groupJ[s]);
            }
            SpriteManager.hitByBeamScaled(n, this.bossA, 1);
            SpriteManager.hitByBeamScaled(n, this.bossB, 1);
            SpriteManager.hitByBeamScaled(n, this.bossC, 1);
        } else if (n == 2) {
            for (s = 0; s < this.groupA.length; s++) {
                SpriteManager.hitByBeam(n, this.groupA[s]);
            }
            for (s = 0; s < this.groupB.length; s++) {
                SpriteManager.hitByBeam(n, this.groupB[s]);
            }
            for (s = 0; s < this.groupC.length; s++) {
                SpriteManager.hitByBeam(n, this.groupC[s]);
            }
            for (s = 0; s < this.groupD.length; s++) {
                SpriteManager.hitByBeam(n, this.groupD[s]);
            }
            for (s = 0; s < this.groupE.length; s++) {
                SpriteManager.hitByBeam(n, this.groupE[s]);
            }
            for (s = 0; s < this.groupF.length; s++) {
                SpriteManager.hitByBeam(n, this.groupF[s]);
            }
            for (s = 0; s < this.groupG.length; s++) {
                SpriteManager.hitByBeam(n, this.groupG[s]);
            }
            for (s = 0; s < this.groupH.length; s++) {
                SpriteManager.hitByBeam(n, this.groupH[s]);
            }
            for (s = 0; s < this.groupI.length; s++) {
                SpriteManager.hitByBeam(n, this.groupI[s]);
            }
            for (s = 0; s < this.groupJ.length; s++) {
                SpriteManager.hitByBeam(n, this.groupJ[s]);
            }
            SpriteManager.hitByBeamScaled(n, this.bossA, 1);
            SpriteManager.hitByBeamScaled(n, this.bossB, 1);
            SpriteManager.hitByBeamScaled(n, this.bossC, 1);
        }
    }

    /**
     * For events 0 to 2, each enemy is passed first to hitBySpecial and then to hitByBlastSplash
     * with the same event. Other event values do nothing.
     */
    final void checkSpecialHits(int event) {
        int s;
        if (event == 0) {
            for (s = 0; s < this.groupA.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupA[s]);
                SpriteManager.hitByBlastSplash(event, this.groupA[s]);
            }
            for (s = 0; s < this.groupB.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupB[s]);
                SpriteManager.hitByBlastSplash(event, this.groupB[s]);
            }
            for (s = 0; s < this.groupC.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupC[s]);
                SpriteManager.hitByBlastSplash(event, this.groupC[s]);
            }
            for (s = 0; s < this.groupD.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupD[s]);
                SpriteManager.hitByBlastSplash(event, this.groupD[s]);
            }
            for (s = 0; s < this.groupE.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupE[s]);
                SpriteManager.hitByBlastSplash(event, this.groupE[s]);
            }
            for (s = 0; s < this.groupF.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupF[s]);
                SpriteManager.hitByBlastSplash(event, this.groupF[s]);
            }
            for (s = 0; s < this.groupG.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupG[s]);
                SpriteManager.hitByBlastSplash(event, this.groupG[s]);
            }
            for (s = 0; s < this.groupH.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupH[s]);
                SpriteManager.hitByBlastSplash(event, this.groupH[s]);
            }
            SpriteManager.hitBySpecial(event, this.bossA);
            SpriteManager.hitByBlastSplash(event, this.bossA);
            SpriteManager.hitBySpecial(event, this.bossB);
            SpriteManager.hitByBlastSplash(event, this.bossB);
            SpriteManager.hitBySpecial(event, this.bossC);
            SpriteManager.hitByBlastSplash(event, this.bossC);
            for (s = 0; s < this.groupI.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupI[s]);
                SpriteManager.hitByBlastSplash(event, this.groupI[s]);
            }
            for (s = 0; s < this.groupJ.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupJ[s]);
                SpriteManager.hitByBlastSplash(event, this.groupJ[s]);
            }
            return;
        }
        if (event == 1) {
            for (s = 0; s < this.groupA.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupA[s]);
                SpriteManager.hitByBlastSplash(event, this.groupA[s]);
            }
            for (s = 0; s < this.groupB.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupB[s]);
                SpriteManager.hitByBlastSplash(event, this.groupB[s]);
            }
            for (s = 0; s < this.groupC.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupC[s]);
                SpriteManager.hitByBlastSplash(event, this.groupC[s]);
            }
            for (s = 0; s < this.groupD.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupD[s]);
                SpriteManager.hitByBlastSplash(event, this.groupD[s]);
            }
            for (s = 0; s < this.groupE.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupE[s]);
                SpriteManager.hitByBlastSplash(event, this.groupE[s]);
            }
            for (s = 0; s < this.groupF.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupF[s]);
                SpriteManager.hitByBlastSplash(event, this.groupF[s]);
            }
            for (s = 0; s < this.groupG.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupG[s]);
                SpriteManager.hitByBlastSplash(event, this.groupG[s]);
            }
            for (s = 0; s < this.groupH.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupH[s]);
                SpriteManager.hitByBlastSplash(event, this.groupH[s]);
            }
            SpriteManager.hitBySpecial(event, this.bossA);
            SpriteManager.hitByBlastSplash(event, this.bossA);
            SpriteManager.hitBySpecial(event, this.bossB);
            SpriteManager.hitByBlastSplash(event, this.bossB);
            SpriteManager.hitBySpecial(event, this.bossC);
            SpriteManager.hitByBlastSplash(event, this.bossC);
            for (s = 0; s < this.groupI.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupI[s]);
                SpriteManager.hitByBlastSplash(event, this.groupI[s]);
            }
            for (s = 0; s < this.groupJ.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupJ[s]);
                SpriteManager.hitByBlastSplash(event, this.groupJ[s]);
            }
            return;
        }
        if (event == 2) {
            for (s = 0; s < this.groupA.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupA[s]);
                SpriteManager.hitByBlastSplash(event, this.groupA[s]);
            }
            for (s = 0; s < this.groupB.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupB[s]);
                SpriteManager.hitByBlastSplash(event, this.groupB[s]);
            }
            for (s = 0; s < this.groupC.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupC[s]);
                SpriteManager.hitByBlastSplash(event, this.groupC[s]);
            }
            for (s = 0; s < this.groupD.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupD[s]);
                SpriteManager.hitByBlastSplash(event, this.groupD[s]);
            }
            for (s = 0; s < this.groupE.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupE[s]);
                SpriteManager.hitByBlastSplash(event, this.groupE[s]);
            }
            for (s = 0; s < this.groupF.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupF[s]);
                SpriteManager.hitByBlastSplash(event, this.groupF[s]);
            }
            for (s = 0; s < this.groupG.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupG[s]);
                SpriteManager.hitByBlastSplash(event, this.groupG[s]);
            }
            for (s = 0; s < this.groupH.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupH[s]);
                SpriteManager.hitByBlastSplash(event, this.groupH[s]);
            }
            SpriteManager.hitBySpecial(event, this.bossA);
            SpriteManager.hitByBlastSplash(event, this.bossA);
            SpriteManager.hitBySpecial(event, this.bossB);
            SpriteManager.hitByBlastSplash(event, this.bossB);
            SpriteManager.hitBySpecial(event, this.bossC);
            SpriteManager.hitByBlastSplash(event, this.bossC);
            for (s = 0; s < this.groupI.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupI[s]);
                SpriteManager.hitByBlastSplash(event, this.groupI[s]);
            }
            for (s = 0; s < this.groupJ.length; s++) {
                SpriteManager.hitBySpecial(event, this.groupJ[s]);
                SpriteManager.hitByBlastSplash(event, this.groupJ[s]);
            }
        }
    }

    /**
     * Runs checkBombHit on every enemy and boss in the same fixed order as the other passes.
     */
    public final void checkPlayerCollisions() {
        int s;
        for (s = 0; s < this.groupA.length; s++) {
            SpriteManager.checkBombHit(this.groupA[s]);
        }
        for (s = 0; s < this.groupB.length; s++) {
            SpriteManager.checkBombHit(this.groupB[s]);
        }
        for (s = 0; s < this.groupC.length; s++) {
            SpriteManager.checkBombHit(this.groupC[s]);
        }
        for (s = 0; s < this.groupD.length; s++) {
            SpriteManager.checkBombHit(this.groupD[s]);
        }
        for (s = 0; s < this.groupE.length; s++) {
            SpriteManager.checkBombHit(this.groupE[s]);
        }
        for (s = 0; s < this.groupF.length; s++) {
            SpriteManager.checkBombHit(this.groupF[s]);
        }
        for (s = 0; s < this.groupG.length; s++) {
            SpriteManager.checkBombHit(this.groupG[s]);
        }
        for (s = 0; s < this.groupH.length; s++) {
            SpriteManager.checkBombHit(this.groupH[s]);
        }
        SpriteManager.checkBombHit(this.bossA);
        SpriteManager.checkBombHit(this.bossB);
        SpriteManager.checkBombHit(this.bossC);
        for (s = 0; s < this.groupI.length; s++) {
            SpriteManager.checkBombHit(this.groupI[s]);
        }
        for (s = 0; s < this.groupJ.length; s++) {
            SpriteManager.checkBombHit(this.groupJ[s]);
        }
    }

    /**
     * Runs checkBodyHit on every enemy, hidden ones included, in the usual group order.
     */
    public final void clearBulletsBySupport() {
        int s;
        for (s = 0; s < this.groupA.length; s++) {
            SpriteManager.checkBodyHit(this.groupA[s]);
        }
        for (s = 0; s < this.groupB.length; s++) {
            SpriteManager.checkBodyHit(this.groupB[s]);
        }
        for (s = 0; s < this.groupC.length; s++) {
            SpriteManager.checkBodyHit(this.groupC[s]);
        }
        for (s = 0; s < this.groupD.length; s++) {
            SpriteManager.checkBodyHit(this.groupD[s]);
        }
        for (s = 0; s < this.groupE.length; s++) {
            SpriteManager.checkBodyHit(this.groupE[s]);
        }
        for (s = 0; s < this.groupF.length; s++) {
            SpriteManager.checkBodyHit(this.groupF[s]);
        }
        for (s = 0; s < this.groupG.length; s++) {
            SpriteManager.checkBodyHit(this.groupG[s]);
        }
        for (s = 0; s < this.groupH.length; s++) {
            SpriteManager.checkBodyHit(this.groupH[s]);
        }
        SpriteManager.checkBodyHit(this.bossA);
        SpriteManager.checkBodyHit(this.bossB);
        SpriteManager.checkBodyHit(this.bossC);
        for (s = 0; s < this.groupI.length; s++) {
            SpriteManager.checkBodyHit(this.groupI[s]);
        }
        for (s = 0; s < this.groupJ.length; s++) {
            SpriteManager.checkBodyHit(this.groupJ[s]);
        }
    }

    /**
     * Runs checkShieldHit on every enemy and boss.
     */
    public final void checkSupportHits() {
        int s;
        for (s = 0; s < this.groupA.length; s++) {
            SpriteManager.checkShieldHit(this.groupA[s]);
        }
        for (s = 0; s < this.groupB.length; s++) {
            SpriteManager.checkShieldHit(this.groupB[s]);
        }
        for (s = 0; s < this.groupC.length; s++) {
            SpriteManager.checkShieldHit(this.groupC[s]);
        }
        for (s = 0; s < this.groupD.length; s++) {
            SpriteManager.checkShieldHit(this.groupD[s]);
        }
        for (s = 0; s < this.groupE.length; s++) {
            SpriteManager.checkShieldHit(this.groupE[s]);
        }
        for (s = 0; s < this.groupF.length; s++) {
            SpriteManager.checkShieldHit(this.groupF[s]);
        }
        for (s = 0; s < this.groupG.length; s++) {
            SpriteManager.checkShieldHit(this.groupG[s]);
        }
        for (s = 0; s < this.groupH.length; s++) {
            SpriteManager.checkShieldHit(this.groupH[s]);
        }
        SpriteManager.checkShieldHit(this.bossA);
        SpriteManager.checkShieldHit(this.bossB);
        SpriteManager.checkShieldHit(this.bossC);
        for (s = 0; s < this.groupI.length; s++) {
            SpriteManager.checkShieldHit(this.groupI[s]);
        }
        for (s = 0; s < this.groupJ.length; s++) {
            SpriteManager.checkShieldHit(this.groupJ[s]);
        }
    }

    /**
     * Draws hit marks for every enemy. The bosses come after group F here rather than after H, so
     * their marks sit beneath those of groups G–J.
     */
    public final void drawHitMarks(Graphics g) {
        int s;
        for (s = 0; s < this.groupA.length; s++) {
            SpriteManager.drawHitMark(g, this.groupA[s]);
        }
        for (s = 0; s < this.groupB.length; s++) {
            SpriteManager.drawHitMark(g, this.groupB[s]);
        }
        for (s = 0; s < this.groupC.length; s++) {
            SpriteManager.drawHitMark(g, this.groupC[s]);
        }
        for (s = 0; s < this.groupD.length; s++) {
            SpriteManager.drawHitMark(g, this.groupD[s]);
        }
        for (s = 0; s < this.groupE.length; s++) {
            SpriteManager.drawHitMark(g, this.groupE[s]);
        }
        for (s = 0; s < this.groupF.length; s++) {
            SpriteManager.drawHitMark(g, this.groupF[s]);
        }
        SpriteManager.drawHitMark(g, this.bossA);
        SpriteManager.drawHitMark(g, this.bossB);
        SpriteManager.drawHitMark(g, this.bossC);
        for (s = 0; s < this.groupG.length; s++) {
            SpriteManager.drawHitMark(g, this.groupG[s]);
        }
        for (s = 0; s < this.groupH.length; s++) {
            SpriteManager.drawHitMark(g, this.groupH[s]);
        }
        for (s = 0; s < this.groupI.length; s++) {
            SpriteManager.drawHitMark(g, this.groupI[s]);
        }
        for (s = 0; s < this.groupJ.length; s++) {
            SpriteManager.drawHitMark(g, this.groupJ[s]);
        }
    }

    /**
     * An enemy is handled once: the visible test fails after the first pass because visible is
     * cleared in the same step. Its active flag is cleared so the group's idle timer can resume,
     * and its explosion uses game.bombSprites at the slot index. That index goes up to 4 for
     * groups G and H, so bombSprites needs at least 5 entries.
     */
    public final void removeDeadEnemies() {
        for (int i = 0; i < groupA.length; i++) {
            if (groupA[i].hp <= 0 && groupA[i].visible) {
                groupA[i].visible = false;
                groupAActive[i] = false;
                groupA[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupA[i]);
                // Each kill lowers scrollY by one and adds 100 to both offsetY and totalScore. For
                // example, 3 kills add 300 to each and bring scrollY 3 closer to the
                // end-of-stage check.
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }

        for (int i = 0; i < groupB.length; i++) {
            if (groupB[i].hp <= 0 && groupB[i].visible) {
                groupB[i].visible = false;
                groupBActive[i] = false;
                groupB[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupB[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }

        for (int i = 0; i < groupC.length; i++) {
            if (groupC[i].hp <= 0 && groupC[i].visible) {
                groupC[i].visible = false;
                groupCActive[i] = false;
                groupC[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupC[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }

        for (int i = 0; i < groupD.length; i++) {
            if (groupD[i].hp <= 0 && groupD[i].visible) {
                groupD[i].visible = false;
                groupDActive[i] = false;
                groupD[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupD[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }

        for (int i = 0; i < groupE.length; i++) {
            if (groupE[i].hp <= 0 && groupE[i].visible) {
                groupE[i].visible = false;
                groupEActive[i] = false;
                groupE[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupE[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }

        for (int i = 0; i < groupF.length; i++) {
            if (groupF[i].hp <= 0 && groupF[i].visible) {
                groupF[i].visible = false;
                groupFActive[i] = false;
                groupF[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupF[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }

        // The bosses have no active flags. A and C use explosion sprite 0 and B uses sprite 1.
        // Each counts as one kill and 100 points, the same as a small enemy.
        if (bossA.hp <= 0 && bossA.visible) {
            bossA.visible = false;
            bossA.setExplosion(game.bombSprites[0]);
            game.onEnemyKilled(bossA);
            game.scrollY--;
            game.offsetY += 100;
            game.totalScore += 100;
        }
        if (bossB.hp <= 0 && bossB.visible) {
            bossB.visible = false;
            bossB.setExplosion(game.bombSprites[1]);
            game.onEnemyKilled(bossB);
            game.scrollY--;
            game.offsetY += 100;
            game.totalScore += 100;
        }
        if (bossC.hp <= 0 && bossC.visible) {
            bossC.visible = false;
            bossC.setExplosion(game.bombSprites[0]);
            game.onEnemyKilled(bossC);
            game.scrollY--;
            game.offsetY += 100;
            game.totalScore += 100;
        }

        for (int i = 0; i < groupG.length; i++) {
            if (groupG[i].hp <= 0 && groupG[i].visible) {
                groupG[i].visible = false;
                groupGActive[i] = false;
                groupG[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupG[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }

        for (int i = 0; i < groupH.length; i++) {
            if (groupH[i].hp <= 0 && groupH[i].visible) {
                groupH[i].visible = false;
                groupHActive[i] = false;
                groupH[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupH[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }

        for (int i = 0; i < groupJ.length; i++) {
            if (groupJ[i].hp <= 0 && groupJ[i].visible) {
                groupJ[i].visible = false;
                groupJActive[i] = false;
                groupJ[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupJ[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }
        for (int i = 0; i < groupI.length; i++) {
            if (groupI[i].hp <= 0 && groupI[i].visible) {
                groupI[i].visible = false;
                groupIActive[i] = false;
                groupI[i].setExplosion(game.bombSprites[i]);
                game.onEnemyKilled(groupI[i]);
                game.scrollY--;
                game.offsetY += 100;
                game.totalScore += 100;
            }
        }
    }

    /**
     * Requires loadAssets to have run first, since music is only created there.
     */
    public final void stopMusic() {
        music.stop();
        music.close();
    }
}
