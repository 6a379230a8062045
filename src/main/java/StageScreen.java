/*
 * Runs one stage of a vertical shooter. loadAssets builds the pools once: eight small enemies,
 * three circling NPCs, two large enemies, one boss and four 1x1 bullet emitters. The pools are
 * then reused by switching visible on and off, so loadAssets must run before any method that
 * indexes them. Four counters (stageTime, npcSpawnTimer, bigEnemyTimer, bossTick) each advance in
 * their own spawn method, and moveEnemies reads the same counters to pick each sprite's path.
 * Shot, hit and contact checks go to SpriteManager helpers over the pools, and removeDefeated
 * scores kills by lowering the shared GameScreen count scrollY. Once that count reaches 0, render
 * plays the stage-clear sequence, adds the end bonus and sets game.active false.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StageScreen extends SpriteManager {

    /**
     * Shared screen whose flags, counters and player this class reads and writes on every frame.
     */
    private GameScreen game;
    /**
     * Shot images supplied by the caller: indexes 0, 1, 2 and 6 are read in loadAssets, so the
     * array needs at least seven entries.
     */
    private Sprite[] frames;
    private Random random;
    /**
     * backImage is tiled in three columns, and mapFrameA and mapFrameB are the left and right
     * frame strips.
     */
    private Image backImage, mapFrameA, mapFrameB;
    private Image enemyImage, npcImage, bigEnemyImage, bossImage, bulletImage;
    /**
     * Small-enemy pool of eight: indexes 0-3 and 4-7 form the two halves that the waves and
     * movement windows treat separately.
     */
    private Enemy[] enemies;
    private Enemy[] npcs;
    private Enemy[] bigEnemies;
    private Enemy boss;
    /**
     * Parallel to enemies: enemyBaseY is the y that the cosine offset is added to, and enemyAngles
     * is the wave angle in degrees.
     */
    private int[] enemyBaseY;
    private int[] enemyAngles;
    /**
     * Parallel to enemies: enemyDirs is the horizontal step (2 or -2) of the sweeping waves, and
     * enemyVy is the vertical step of the entering waves.
     */
    private int[] enemyDirs;
    private int[] enemyVy;
    /**
     * Parallel to npcs: counts entry steps from 0 up to 100, and the value 100 means the NPC is
     * orbiting.
     */
    private int[] npcTimers;
    /**
     * Orbit angle of each NPC in degrees, started at 0, 120 and 240 so the three sit evenly around
     * the circle.
     */
    private int[] npcAngles;
    /**
     * Orbit centre of each NPC, fixed when its entry counter reaches 99 and then pulled toward the
     * player horizontally.
     */
    private int[] npcTargetX, npcTargetY;
    /**
     * Orbit radius of each NPC, grown by one per frame from 0 and then held at 30 or 31.
     */
    private int[] npcRadii;
    /**
     * Shared by all three NPCs and raised once per orbiting NPC per frame up to 500, after which
     * NPCs leave at angle 0.
     */
    private int npcTick;
    /**
     * Cleared when an NPC starts leaving, which freezes its angle at 0.
     */
    private boolean[] npcSpinning;
    /**
     * Animation frame of each NPC, toggled between 0 and 1 in render.
     */
    private byte[] npcFrames;
    /**
     * Horizontal step of each large enemy while it sweeps.
     */
    private int[] bigEnemyVx;
    private int[] bigEnemyState;
    private Enemy[] bullets;
    /**
     * Hit points given to every small and large enemy when it spawns.
     */
    private int spawnX = 800;
    /**
     * Hit points the boss gets each time it appears.
     */
    private int bossHp = 120;
    /**
     * Hit points given to each NPC at spawn.
     */
    private int npcSpawnX = 400;
    /**
     * Created and started in loadAssets; stopMusic stops and closes it.
     */
    MusicPlayer music;
    /**
     * Scroll offsets of the two tile stacks, 335 px apart (5 tiles of 67 px), so one stack covers
     * the screen while the other wraps.
     */
    private int bgOffsetA = 0;
    private int bgOffsetB = -335;
    /**
     * Scroll offsets of the two copies of the side frames, started 416 px apart and wrapped back
     * to -416.
     */
    private int mapOffsetA;
    private int mapOffsetB = -416;
    /**
     * Stage clock raised by spawnWaves: waves start at 100, and at 2500 the clock returns to 80.
     */
    private int stageTime = 80;
    /**
     * Counts frames during which no NPC is visible; at 100 a new group of three is launched.
     */
    private int npcSpawnTimer;
    /**
     * Starts just below the first large-enemy spawn at 800, which makes the first entry 10 ticks
     * away. The cycle in spawnBigEnemies also returns here.
     */
    private int bigEnemyTimer = 790;
    /**
     * Boss cycle counter kept by updateBoss and read by moveEnemies and drawEnemyBullets to time
     * the boss pattern.
     */
    private int bossTick;
    /**
     * Set at boss tick 80 and cleared once fireBurst reports that the burst finished.
     */
    private boolean bossFiring;
    /**
     * clearTimer drives the end sequence and the bonus at 120, and clearFrames only raises flag at
     * 20.
     */
    private int clearTimer;
    /**
     * Number of player copies drawn in the rising trail, raised by one per frame up to 20.
     */
    private int shakeCount;
    /**
     * Counts frames of the clear sequence; flag is true only on the frame it equals 20.
     */
    private int clearFrames;
    /**
     * Lowered once per trail copy and floored at 40, then reset to 100 when the stage ends.
     */
    private int shakeDelay = 100;
    /**
     * Set false when the clear timer reaches 120.
     */
    boolean running = true;
    /**
     * Counts frames since the kill count reached 0; it drives flashing.
     */
    private int deathFrames;
    /**
     * True only on the frame after deathFrames became 11, which opens the chat box once.
     */
    private boolean flashing;
    /**
     * True only while clearFrames equals 20.
     */
    boolean flag;

    /**
     * Only stores references; images, pools and music are created later by loadAssets.
     */
    public StageScreen(Sprite[] sprites, GameScreen gameScreen) {
        frames = sprites;
        game = gameScreen;
        random = new Random();
    }

    /**
     * Loads all sprites and initializes enemy pools.
     */
    final void loadAssets() {
        // Screen.loadImage loads each image from the resource paths; other methods only draw these
        // fields.
        backImage = Screen.loadImage("/map/back3.png");
        mapFrameA = Screen.loadImage("/map/guan1.png");
        mapFrameB = Screen.loadImage("/map/guan2.png");
        enemyImage = Screen.loadImage("/enemy/enemy6.png");
        npcImage = Screen.loadImage("/enemy/npc4.png");
        bigEnemyImage = Screen.loadImage("/enemy/enemy7.png");
        bossImage = Screen.loadImage("/enemy/enemy8.png");
        bulletImage = Screen.loadImage("/enemy/imgBullet_BossMOD.png");

        // The four parallel arrays take their size from the pool, so changing 8 resizes them
        // together.
        enemies = new Enemy[8];
        enemyBaseY = new int[enemies.length];
        enemyAngles = new int[enemies.length];
        enemyDirs = new int[enemies.length];
        enemyVy = new int[enemies.length];

        for (int i = 0; i < enemies.length; i++) {
            enemies[i] = new Enemy(enemyImage, 21, 23);
            // Every spawn sets hp again, so this value matters only for enemies that have not
            // spawned yet.
            enemies[i].hp = spawnX;
            enemies[i].visible = false;
            // Each small enemy owns its shot set, drawn with frames[0].
            enemies[i].initShots(2, frames[0], 4);
        }

        // The NPC arrays use the literal 3 while npcFrames uses npcs.length, so all must change
        // together.
        npcs = new Enemy[3];
        npcTimers = new int[3];
        npcAngles = new int[3];
        npcTargetX = new int[3];
        npcTargetY = new int[3];
        npcSpinning = new boolean[3];
        npcRadii = new int[3];
        npcFrames = new byte[npcs.length];

        for (int i = 0; i < npcs.length; i++) {
            npcs[i] = new Enemy(npcImage, 22, 23);
            npcs[i].visible = false;
            npcs[i].hp = npcSpawnX;
            // NPCs get aimed shots with frames[2], which drawEnemyBullets moves with the aimed
            // methods.
            npcs[i].initAimedShots(20, frames[2], 3);
        }

        // Two large enemies; index 0 sweeps on the left and index 1 on the right in moveEnemies.
        bigEnemies = new Enemy[2];
        bigEnemyVx = new int[bigEnemies.length];
        bigEnemyState = new int[bigEnemies.length];
        for (int i = 0; i < bigEnemies.length; i++) {
            bigEnemies[i] = new Enemy(bigEnemyImage, 35, 35);
            bigEnemies[i].visible = false;
            bigEnemies[i].initShots(2, frames[1], 1);
        }

        // The boss is hidden until updateBoss shows it at tick 350.
        boss = new Enemy(bossImage, 35, 31);
        boss.visible = false;
        boss.initShots(20, frames[0], 1);

        // The emitters are never drawn as bodies here; they only carry shot sets fired from the
        // boss position, and they are absent from the contact and body-hit loops.
        bullets = new Enemy[4];
        for (int i = 0; i < bullets.length; i++) {
            bullets[i] = new Enemy(bulletImage, 1, 1);
            bullets[i].visible = false;
            bullets[i].initShots(20, frames[6], 3);
        }

        // Music starts as soon as assets load and plays until stopMusic.
        music = new MusicPlayer();
        music.load("/music/Game_music.mid");
        music.play(-1);
    }

    /**
     * Draws one frame of the stage: the entry sequence while the stage is not yet
     * active, otherwise the enemies, the player and the stage-clear sequence.
     */
    final void render(Graphics g) {
        // Entry sequence. After 18 frames, cooldown drops by one each frame, and the player is
        // drawn cooldown times while moving up 1 px each time, which leaves a shrinking trail.
        // When the count reaches 0 the stage becomes active.
        if (!game.active) {
            drawBackground(g);
            game.introFrames++;
            if (game.introFrames > 18) {
                game.cooldown--;
                for (int i = 0; i < game.cooldown; i++) {
                    game.player.paint(g);
                    game.player.move(0, -1);
                }
            }
            // When the trail count reaches 0, the stage starts: held arrows and fire flags are
            // cleared so input from the entry does not carry into play, and the return skips the
            // rest of the frame.
            if (game.cooldown == 0) {
                game.active = true;
                game.firing = true;
                for (int i = 0; i < game.arrowsHeld.length; i++) {
                    game.arrowsHeld[i] = 0;
                }
                game.introFrames = 0;
                game.fireHeld = false;
                game.bossFight = false;
                return;
            }
        } else {
            // Active stage: draw order is background, enemies, NPCs, large enemies, boss, then the
            // player, so the player is drawn on top.
            drawBackground(g);

            // The null checks let render draw before loadAssets has filled the pools.
            for (int i = 0; enemies != null && i < enemies.length; i++) {
                if (enemies[i] != null && enemies[i].visible) {
                    enemies[i].paint(g);
                    enemies[i].animate();
                }
            }

            for (int i = 0; npcs != null && i < npcs.length; i++) {
                if (npcs[i] != null && npcs[i].visible) {
                    npcs[i].paint(g);
                    // Steps the NPC frame 0, 1, 0, 1 each drawn frame.
                    npcFrames[i]++;
                    if (npcFrames[i] == 2) {
                        npcFrames[i] = 0;
                    }
                    npcs[i].frame = npcFrames[i];
                }
            }

            for (int i = 0; bigEnemies != null && i < bigEnemies.length; i++) {
                if (bigEnemies[i] != null && bigEnemies[i].visible) {
                    bigEnemies[i].paint(g);
                    // The frame is reset to 0 after painting, so a hit frame set elsewhere shows
                    // only until the next draw.
                    bigEnemies[i].frame = 0;
                }
            }

            if (boss != null && boss.visible) {
                boss.paint(g);
                boss.frame = 0;
            }

            // removeDefeated lowers scrollY once per kill, so a value of 0 or less means the stage
            // quota is met. The sprites that belong to the current plane are hidden first.
            if (game.scrollY <= 0) {
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    for (int i = 0; i < game.pickupsA.length; i++) {
                        if (game.pickupsA[i].visible) {
                            game.pickupsA[i].visible = false;
                        }
                    }
                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    if (game.boss.visible) {
                        game.boss.visible = false;
                    }
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    for (int i = 0; i < game.hazardSprites.length; i++) {
                        if (game.hazardSprites[i].visible) {
                            game.hazardSprites[i].visible = false;
                        }
                    }
                }

                // drawBackground runs a second time in this frame, so the scroll offsets advance
                // by two while the count is 0 or less.
                deathFrames++;
                drawBackground(g);
                Player.bombActive = false;
                // This uses the value that flashing held after the previous frame. Trace:
                // deathFrames becomes 11, flashing is still false here and is then set true below;
                // on the next frame deathFrames becomes 12, the chat opens, and flashing turns
                // false again.
                if (flashing) {
                    game.phase = 0;
                    game.loadChat(8);
                    game.currentItem = new ChatBox();
                    // Text is set before loadImages and cleared after it, with the box left
                    // visible.
                    game.currentItem.text = GameScreen.chatTexts[game.level];
                    game.currentItem.loadImages();
                    game.currentItem.text = null;
                    game.currentItem.visible = true;
                }
            }

            // The clear sequence counts only while phase is 1; the chat step above sets phase to
            // 0, so counting waits until phase becomes 1 again. Fire input is cut every counted
            // frame.
            if (game.phase == 1 && game.scrollY <= 0) {
                clearTimer++;
                clearFrames++;
                game.firing = false;
                game.fireHeld = false;
            }

            // flag is true only on the single frame where clearFrames is exactly 20.
            if (clearFrames == 20) {
                flag = true;
            } else {
                flag = false;
            }

            // flashing is true only when deathFrames is exactly 11.
            if (deathFrames > 10 && deathFrames < 12) {
                flashing = true;
            } else {
                flashing = false;
            }

            // After 40 clear frames, the player is drawn shakeCount times, one pixel higher each
            // time. Because shakeCount grows by one per frame to 20, the trail lengthens and the
            // plane climbs by the trail length each frame.
            if (clearTimer > 40) {
                shakeCount++;
                if (shakeCount > 20) {
                    shakeCount = 20;
                }

                for (int i = 0; i < shakeCount; i++) {
                    shakeDelay--;
                    if (shakeDelay < 40) {
                        shakeDelay = 40;
                    }

                    game.player.paint(g);
                    game.player.setPosition(game.player.x, game.player.y - 1);
                }
            }

            // At 120 frames the stage ends, and the bonus is added to totalScore. With 3 lives and
            // weapon level 2, this is 3*100 + (2+1)*100 = 600.
            if (clearTimer == 120) {
                // Counters go back to their starting values so the next stage's clear sequence
                // starts fresh.
                clearTimer = 0;
                shakeDelay = 100;
                shakeCount = 0;
                running = false;
                game.active = false;
                game.phase = 2;
                // scrollY2 takes the lives bonus and cursorX the weapon bonus, so the results
                // screen can read them apart from totalScore.
                game.scrollY2 = game.player.lives * 100;
                game.totalScore += game.scrollY2;
                // Only the power level of the selected plane is used; a planeIndex outside 0-2
                // adds no weapon bonus.
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    game.cursorX = (game.player.powerLevel0 + 1) * 100;
                    game.totalScore += game.cursorX;
                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    game.cursorX = (game.player.powerLevel1 + 1) * 100;
                    game.totalScore += game.cursorX;
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    game.cursorX = (game.player.powerLevel2 + 1) * 100;
                    game.totalScore += game.cursorX;
                }
            }

            // Bomb shots are drawn only while Player.bombActive is set, and the clear branch above
            // clears it.
            if (Player.bombActive) {
                game.drawPlayerShots(g, GameMIDlet.instance.gameView.planeIndex);
            }

            // Weapon info follows the plane; for support, only the first equipped slot in index
            // order is drawn.
            if (game.phase == 1) {
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    game.drawWeaponInfo0(g);
                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    game.drawWeaponInfo1(g);
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    game.drawWeaponInfo2(g);
                }

                if (Screen.supportEquipped[0]) {
                    game.drawOption0(g);
                } else if (Screen.supportEquipped[1]) {
                    game.drawOption1(g);
                } else if (Screen.supportEquipped[2]) {
                    game.drawOption2(g);
                }
            }

            game.player.paint(g);
            // The active sprite is forced visible and animated on every frame it is set.
            if (game.activeSprite != null) {
                game.activeSprite.paint(g);
                game.activeSprite.visible = true;
                game.activeSprite.animate();
            }

            // Effects update and the cup draw run after everything else, so they appear above the
            // player.
            game.updateEffects(10);
            game.drawCup(g);
        }
    }

    /**
     * Draws the scrolling background tiles and the side map frames.
     * Each section scrolls downward to simulate movement.
     */
    private void drawBackground(Graphics g) {
        // Five 67 px tiles make a 335 px stack; stacks A and B differ by 335, so together they
        // cover the screen in three columns: left, x 88 and right edge.
        if (backImage != null) {
            for (int i = 0; i < 5; ++i) {
                g.drawImage(this.backImage, 0, i * 67 + this.bgOffsetA, 20);
            }
        }

        // Stack B of the left column.
        for (int i = 0; i < 5; ++i) {
            g.drawImage(this.backImage, 0, i * 67 + this.bgOffsetB, 20);
        }

        if (this.backImage != null) {
            for (int i = 0; i < 5; ++i) {
                g.drawImage(this.backImage, 88, i * 67 + this.bgOffsetA, 20);
            }
        }

        for (int i = 0; i < 5; ++i) {
            g.drawImage(this.backImage, 88, i * 67 + this.bgOffsetB, 20);
        }

        // The right column is aligned to the right edge using the image width.
        for (int i = 0; i < 5; ++i) {
            g.drawImage(this.backImage, Screen.width - this.backImage.getWidth(), i * 67 + this.bgOffsetA, 20);
        }

        for (int i = 0; i < 5; ++i) {
            g.drawImage(this.backImage, Screen.width - this.backImage.getWidth(), i * 67 + this.bgOffsetB, 20);
        }

        // Two copies of each side frame, stacked by image height, at offsets A and B.
        if (this.mapFrameA != null) {
            for (int i = 0; i < 2; ++i) {
                g.drawImage(this.mapFrameA, 0, this.mapFrameA.getHeight() * i + this.mapOffsetA, 20);
            }
        }

        for (int i = 0; i < 2; ++i) {
            g.drawImage(this.mapFrameA, 0, this.mapFrameA.getHeight() * i + this.mapOffsetB, 20);
        }

        if (this.mapFrameB != null) {
            for (int i = 0; i < 2; ++i) {
                g.drawImage(this.mapFrameB, Screen.width - this.mapFrameB.getWidth(), this.mapFrameB.getHeight() * i + this.mapOffsetA, 20);
            }
        }

        for (int i = 0; i < 2; ++i) {
            g.drawImage(this.mapFrameB, Screen.width - this.mapFrameB.getWidth(), this.mapFrameB.getHeight() * i + this.mapOffsetB, 20);
        }

        // Tiles scroll 1 px per call, and the frames scroll game.counter px per call.
        ++this.bgOffsetA;
        ++this.bgOffsetB;
        this.mapOffsetA += this.game.counter;
        this.mapOffsetB += this.game.counter;
        // Only one offset can wrap per call. The tile stacks alternate: A reaches 335 at call 335,
        // when B is at 0, and B reaches 335 at call 670, when A is at 0, so they never collide. A
        // frame wrap that falls on a tile wrap waits one call.
        if (this.bgOffsetA >= 335) {
            this.bgOffsetA = -335;
        } else if (this.bgOffsetB >= 335) {
            this.bgOffsetB = -335;
        } else if (this.mapOffsetA >= Screen.height) {
            this.mapOffsetA = -416;
        } else if (this.mapOffsetB >= Screen.height) {
            this.mapOffsetB = -416;
        }

    }

    /**
     * Moves enemies based on their current state timers:
     * - wave-shaped paths entering from the top or bottom
     * - side-to-side sweeps
     * - NPCs circling around a point that follows the player
     * - the boss with its bullet bursts
     * Hides enemies that leave the screen bounds.
     */
    final void moveEnemies() {
        int i;
        // Ticks 101-299, indexes 0-3: each enemy falls at enemyVy (2) while y is 50 or less,
        // recording the base. Trace: it leaves 50 for 52, then y = 52 + 30*cos(angle), dropping to
        // 82 and swinging back. Near 95 degrees y falls below 50, so enemyVy becomes -2, and the
        // enemy climbs 2 px per frame until hidden above the top.
        if (this.stageTime > 100 && this.stageTime < 300) {
            for (i = 0; i < this.enemies.length - 4; ++i) {
                if (this.enemies[i].visible) {
                    if (this.enemies[i].y <= 50) {
                        this.enemies[i].move(0, this.enemyVy[i]);
                        this.enemyBaseY[i] = this.enemies[i].y;
                    }

                    // The x drift of 1 px per frame applies only while the cosine path is active.
                    if (this.enemies[i].y > 50) {
                        if (this.enemyAngles[i] == 360) {
                            this.enemyAngles[i] = 0;
                        }

                        this.enemies[i].setPosition(this.enemies[i].x + 1, this.enemyBaseY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(30), MathUtil.cos(MathUtil.toRadians(MathUtil.toFixed(this.enemyAngles[i]))))));
                        this.enemyAngles[i] += 5;
                        if (this.enemies[i].y < 50) {
                            this.enemyVy[i] = -2;
                        }
                    }
                }
            }
        }

        // Ticks 261-499, indexes 4-7: same path mirrored, drifting 1 px left. The overlap with the
        // previous window is harmless because each window moves only its own half.
        if (this.stageTime > 260 && this.stageTime < 500) {
            for (i = 4; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    if (this.enemies[i].y <= 50) {
                        this.enemies[i].move(0, this.enemyVy[i]);
                        this.enemyBaseY[i] = this.enemies[i].y;
                    }

                    if (this.enemies[i].y > 50) {
                        if (this.enemyAngles[i] == 360) {
                            this.enemyAngles[i] = 0;
                        }

                        this.enemies[i].setPosition(this.enemies[i].x - 1, this.enemyBaseY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(30), MathUtil.cos(MathUtil.toRadians(MathUtil.toFixed(this.enemyAngles[i]))))));
                        this.enemyAngles[i] += 5;
                        if (this.enemies[i].y < 50) {
                            this.enemyVy[i] = -2;
                        }
                    }
                }
            }
        }

        // Ticks 501-879, indexes 0-3 rise from the bottom at enemyVy (-2) while y is 150 or more.
        // Once y drops below 150 the cosine step sets y = base + 60*cos(angle), and whenever that
        // puts y back at 150 or more, the next frame resumes rising and records a new base. Angles
        // step -2 and so stay at or below 0.
        if (this.stageTime > 500 && this.stageTime < 880) {
            for (i = 0; i < this.enemies.length - 4; ++i) {
                if (this.enemies[i].visible) {
                    if (this.enemies[i].y >= 150) {
                        this.enemies[i].move(0, this.enemyVy[i]);
                        this.enemyBaseY[i] = this.enemies[i].y;
                    }

                    if (this.enemies[i].y < 150) {
                        if (this.enemyAngles[i] == 360) {
                            this.enemyAngles[i] = 0;
                        }

                        this.enemies[i].setPosition(this.enemies[i].x + 2, this.enemyBaseY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(60), MathUtil.cos(MathUtil.toRadians(MathUtil.toFixed(this.enemyAngles[i]))))));
                        this.enemyAngles[i] -= 2;
                    }
                }
            }
        }

        // Ticks 701-1079, indexes 4-7: same as the previous window, drifting 2 px left.
        if (this.stageTime > 700 && this.stageTime < 1080) {
            for (i = 4; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    if (this.enemies[i].y >= 150) {
                        this.enemies[i].move(0, this.enemyVy[i]);
                        this.enemyBaseY[i] = this.enemies[i].y;
                    }

                    if (this.enemies[i].y < 150) {
                        if (this.enemyAngles[i] == 360) {
                            this.enemyAngles[i] = 0;
                        }

                        this.enemies[i].setPosition(this.enemies[i].x - 2, this.enemyBaseY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(60), MathUtil.cos(MathUtil.toRadians(MathUtil.toFixed(this.enemyAngles[i]))))));
                        this.enemyAngles[i] -= 2;
                    }
                }
            }
        }

        // Ticks 881-1299, indexes 0-3 move enemyDirs across and 1 px down, bouncing between the
        // right limit (width - 32) and 0. The left turn requires a heading of -2, so an enemy
        // spawned at x -32 heading right is not turned around while it enters.
        if (this.stageTime > 880 && this.stageTime < 1300) {
            for (i = 0; i < this.enemies.length - 4; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyDirs[i], 1);
                    if (this.enemies[i].x > Screen.width - 32) {
                        this.enemyDirs[i] = -2;
                    }

                    if (this.enemies[i].x < 0 && this.enemyDirs[i] == -2) {
                        this.enemyDirs[i] = 2;
                    }
                }
            }
        }

        // Ticks 1081-1499, indexes 4-7 enter from the right at Screen.width. The right-edge turn
        // requires a heading of 2, so they are not flipped while still past width - 32.
        if (this.stageTime > 1080 && this.stageTime < 1500) {
            for (i = 4; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyDirs[i], 1);
                    if (this.enemies[i].x < 0) {
                        this.enemyDirs[i] = 2;
                    }

                    if (this.enemies[i].x > Screen.width - 32 && this.enemyDirs[i] == 2) {
                        this.enemyDirs[i] = -2;
                    }
                }
            }
        }

        // Ticks 1301-1799: indexes 0-3 bounce as before but climb 1 px per frame, matching their
        // bottom-left spawn.
        if (this.stageTime > 1300 && this.stageTime < 1800) {
            for (i = 0; i < this.enemies.length - 4; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyDirs[i], -1);
                    if (this.enemies[i].x > Screen.width - 32) {
                        this.enemyDirs[i] = -2;
                    }

                    if (this.enemies[i].x < 0 && this.enemyDirs[i] == -2) {
                        this.enemyDirs[i] = 2;
                    }
                }
            }
        }

        // Ticks 1501-1799: indexes 4-7 climb while bouncing, matching their bottom-right spawn.
        if (this.stageTime > 1500 && this.stageTime < 1800) {
            for (i = 4; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyDirs[i], -1);
                    if (this.enemies[i].x < 0) {
                        this.enemyDirs[i] = 2;
                    }

                    if (this.enemies[i].x > Screen.width - 32 && this.enemyDirs[i] == 2) {
                        this.enemyDirs[i] = -2;
                    }
                }
            }
        }

        // After tick 1800, both halves fall 1 px per frame, and each half keeps its own entry-safe
        // turn rule.
        if (this.stageTime > 1800) {
            for (i = 0; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyDirs[i], 1);
                    if (i < 4) {
                        if (this.enemies[i].x > Screen.width - 32) {
                            this.enemyDirs[i] = -2;
                        }

                        if (this.enemies[i].x < 0 && this.enemyDirs[i] == -2) {
                            this.enemyDirs[i] = 2;
                        }
                    } else {
                        if (this.enemies[i].x < 0) {
                            this.enemyDirs[i] = 2;
                        }

                        if (this.enemies[i].x > Screen.width - 32 && this.enemyDirs[i] == 2) {
                            this.enemyDirs[i] = -2;
                        }
                    }
                }
            }
        }

        // The margins are looser than the spawn points: x or y of -32 is not below -33, and
        // Screen.height or Screen.width is not above +10, so a fresh spawn is not hidden at once.
        for (i = 0; i < this.enemies.length; ++i) {
            if (this.enemies[i].x < -33 || this.enemies[i].x > Screen.width + 10 || this.enemies[i].y < -33 || this.enemies[i].y > Screen.height + 10) {
                this.enemies[i].visible = false;
            }
        }

        // 12868 is pi in the fixed-point format of MathUtil.
        int angle;
        // NPC direction 0 enters moving right and down, and direction 1 moving left and down.
        for (i = 0; i < this.npcs.length; ++i) {
            if (this.npcs[i].visible) {
                switch(this.npcs[i].getDirection()) {
                case 0:
                    // The entry lasts 100 frames of diagonal 1 px steps. The step that makes the
                    // counter 99 also records the orbit centre, and the step that makes it 100
                    // starts orbiting in the same frame.
                    if (this.npcTimers[i] < 100) {
                        ++this.npcTimers[i];
                        this.npcs[i].move(1, 1);
                    }

                    // Each path of this inner switch ends in continue, so case 0 never falls
                    // through into case 1.
                    switch(this.npcTimers[i]) {
                    case 99:
                        this.npcTargetX[i] = this.npcs[i].x - this.npcs[i].width / 2;
                        this.npcTargetY[i] = this.npcs[i].y - this.npcs[i].height / 2;
                        continue;
                    case 100:
                        // The angle steps 3 degrees and wraps; 120 and 240 are multiples of 3, so
                        // each NPC passes exactly through 0.
                        if (this.npcSpinning[i]) {
                            this.npcAngles[i] += 3;
                            angle = this.npcAngles[i];
                            this.npcAngles[i] = angle %= 360;
                        }

                        // npcTick is shared, so with three NPCs orbiting it reaches 500 after
                        // about 167 frames. Each NPC then leaves on the frame its own angle is 0.
                        // With spinning cleared the angle stays 0, and it moves up 2 px per frame
                        // until hidden.
                        if (this.npcTick < 500) {
                            ++this.npcTick;
                        }

                        if (this.npcTick == 500 && this.npcAngles[i] == 0) {
                            this.npcSpinning[i] = false;
                            this.npcs[i].move(0, -2);
                            continue;
                        }

                        // Position is centre + radius*(cos, sin), with degrees turned into
                        // fixed-point radians by dividing by 180 and multiplying by pi.
                        this.npcs[i].setPosition(this.npcTargetX[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(this.npcRadii[i]), MathUtil.cos(MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(this.npcAngles[i]), MathUtil.toFixed(180)), 12868)))), this.npcTargetY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(this.npcRadii[i]), MathUtil.sin(MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(this.npcAngles[i]), MathUtil.toFixed(180)), 12868)))));

                        // The test reads the radius before incrementing: from 30 it becomes 31,
                        // and from 31 it becomes 32 and is set to 30, so a grown orbit alternates
                        // between radii 30 and 31.
                        if (this.npcRadii[i]++ > 30) {
                            this.npcRadii[i] = 30;
                        }

                        // The centre tracks the player's horizontal centre at 1 px per frame; its
                        // y stays where the entry ended.
                        if (this.game.player.x + this.game.player.width / 2 > this.npcTargetX[i]) {
                            ++this.npcTargetX[i];
                        }

                        if (this.game.player.x + this.game.player.width / 2 < this.npcTargetX[i]) {
                            --this.npcTargetX[i];
                        }
                        continue;
                    default:
                        continue;
                    }
                // Mirror of case 0, entering left and down.
                case 1:
                    if (this.npcTimers[i] < 100) {
                        ++this.npcTimers[i];
                        this.npcs[i].move(-1, 1);
                    }

                    switch(this.npcTimers[i]) {
                    case 99:
                        this.npcTargetX[i] = this.npcs[i].x - this.npcs[i].width / 2;
                        this.npcTargetY[i] = this.npcs[i].y - this.npcs[i].height / 2;
                        continue;
                    case 100:
                        if (this.npcSpinning[i]) {
                            this.npcAngles[i] -= 3;
                            angle = this.npcAngles[i];
                            // The angle steps -3, and Java's remainder keeps the sign, so it runs
                            // 0, -3 ... -357 and back to 0; from 120 or 240 it still meets 0
                            // exactly.
                            this.npcAngles[i] = angle %= 360;
                        }

                        if (this.npcTick < 500) {
                            ++this.npcTick;
                        }

                        if (this.npcTick == 500 && this.npcAngles[i] == 0) {
                            this.npcSpinning[i] = false;
                            this.npcs[i].move(0, -2);
                            continue;
                        }

                        this.npcs[i].setPosition(this.npcTargetX[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(this.npcRadii[i]), MathUtil.cos(MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(this.npcAngles[i]), MathUtil.toFixed(180)), 12868)))), this.npcTargetY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(this.npcRadii[i]), MathUtil.sin(MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(this.npcAngles[i]), MathUtil.toFixed(180)), 12868)))));

                        if (this.npcRadii[i]++ > 30) {
                            this.npcRadii[i] = 30;
                        }

                        if (this.game.player.x + this.game.player.width / 2 > this.npcTargetX[i]) {
                            ++this.npcTargetX[i];
                        }

                        if (this.game.player.x + this.game.player.width / 2 < this.npcTargetX[i]) {
                            --this.npcTargetX[i];
                        }
                        continue;
                    default:
                        continue;
                    }
                // Any other direction leaves the NPC where it is.
                default:
                    break;
                }
            }
        }

        // NPCs are hidden only above the top, when y is below -height - 3, for example -26 at
        // height 23; the spawn at y -22 is not hidden.
        for (i = 0; i < this.npcs.length; ++i) {
            if (this.npcs[i].visible && this.npcs[i].y < -this.npcs[i].height - 3) {
                this.npcs[i].visible = false;
            }
        }

        // Timer 801-1099: large enemy 0 sweeps between x 0 and 50, starting from -35 heading
        // right.
        if (this.bigEnemyTimer > 800 && this.bigEnemyTimer < 1100 && this.bigEnemies[0].visible) {
            this.bigEnemies[0].move(this.bigEnemyVx[0], 1);
            if (this.bigEnemies[0].x > 50) {
                this.bigEnemyVx[0] = -2;
            }

            if (this.bigEnemies[0].x < 0) {
                this.bigEnemyVx[0] = 2;
            }
        }

        // Timer 851-1199: large enemy 1 sweeps between x 150 and width - 35, entering from the
        // right already heading left.
        if (this.bigEnemyTimer > 850 && this.bigEnemyTimer < 1200 && this.bigEnemies[1].visible) {
            this.bigEnemies[1].move(this.bigEnemyVx[1], 1);
            if (this.bigEnemies[1].x < 150) {
                this.bigEnemyVx[1] = 2;
            }

            if (this.bigEnemies[1].x > Screen.width - 35) {
                this.bigEnemyVx[1] = -2;
            }
        }

        // bigEnemyTimer only runs 790-1500, so this holds on every call: visible large enemies
        // fall 2 px per frame, or 3 px during the sweep windows.
        if (this.bigEnemyTimer > 300) {
            for (i = 0; i < this.bigEnemies.length; ++i) {
                if (this.bigEnemies[i].visible) {
                    this.bigEnemies[i].move(0, 2);
                }
            }
        }

        // Margins of 40 allow the -35 spawn points.
        for (i = 0; i < this.bigEnemies.length; ++i) {
            if (this.bigEnemies[i].x < -40 || this.bigEnemies[i].x > Screen.width + 10 || this.bigEnemies[i].y < -40 || this.bigEnemies[i].y > Screen.height + 10) {
                this.bigEnemies[i].visible = false;
            }
        }

        // Boss entry, bullet bursts and retreat.
        if (this.boss.visible) {
            // The boss falls 2 px per frame from its y of -35 until y is 100 or more, which takes
            // about 68 frames.
            if (this.boss.y < 100) {
                this.boss.move(0, 2);
            }

            // Tick 50 shows all four emitters and restarts their shot timers.
            if (this.bossTick == 50) {
                for (i = 0; i < this.bullets.length; ++i) {
                    this.bullets[i].visible = true;
                    this.bullets[i].shotTimer = 0;
                }
            }

            // Ticks 51-99: each emitter sits at the boss centre and fires a spread at i*90 - 45,
            // giving -45, 45, 135 and 225 degrees.
            if (this.bossTick > 50 && this.bossTick < 100) {
                for (i = 0; i < this.bullets.length; ++i) {
                    this.bullets[i].setPosition(this.boss.x + this.boss.width / 2, this.boss.y + this.boss.height / 2);
                    this.bullets[i].fireSpread(i * 90 - 45, 20, 1, 0, 0);
                }
            }

            // The burst is armed at tick 80, and the timer is reset so it starts from the
            // beginning.
            if (this.bossTick == 80) {
                this.bossFiring = true;
                this.boss.shotTimer = 0;
            }

            // Ticks 81-129: the boss rises 3 px per frame while y is above 0, and the burst
            // repeats until fireBurst returns true. The boss is not hidden at the top, so the
            // pattern plays again after each wrap of bossTick.
            if (this.bossTick > 80 && this.bossTick < 130) {
                if (this.boss.y > 0) {
                    this.boss.move(0, -3);
                }

                if (this.bossFiring && this.boss.fireBurst(4, 0, 18, 0, 0)) {
                    this.bossFiring = false;
                }
            }

            // Emitters 0 and 1 restart their timers for the twin stream.
            if (this.bossTick == 110) {
                this.bullets[0].shotTimer = 0;
                this.bullets[1].shotTimer = 0;
            }

            // Ticks 111-179: the two emitters sit 8 px either side of the boss centre and fire
            // spreads with mirrored arguments.
            if (this.bossTick > 110 && this.bossTick < 180) {
                this.bullets[0].setPosition(this.boss.x + this.boss.width / 2 - 8, this.boss.y + this.boss.height / 2);
                this.bullets[0].fireSpread(6, 12, 1, 0, 0);
                this.bullets[1].setPosition(this.boss.x + this.boss.width / 2 + 8, this.boss.y + this.boss.height / 2);
                this.bullets[1].fireSpread(-6, -12, 1, 0, 0);
            }
        }

    }

    /**
     * Spawns enemy waves based on `stageTime`.
     * Each wave is a group of 4 enemies, entering from the top, bottom, left or right sides.
     */
    final void spawnWaves() {
        // Spawns happen on exact tick values, 15 ticks apart within a wave. A spawn repositions
        // the pooled enemy and resets its hp, angle or direction and shot timer even if it is
        // still on screen.
        ++this.stageTime;
        // Wave 1: indexes 0-3 at x 48 above the top, falling at 2, moved by the 101-299 window.
        if (this.stageTime == 100) {
            this.enemies[0].setPosition(48, -32);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.spawnX;
            this.enemyVy[0] = 2;
            this.enemyAngles[0] = 0;
            this.enemies[0].shotTimer = 0;
        }

        if (this.stageTime == 115) {
            this.enemies[1].setPosition(48, -32);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.spawnX;
            this.enemyVy[1] = 2;
            this.enemyAngles[1] = 0;
            this.enemies[1].shotTimer = 0;
        }

        if (this.stageTime == 130) {
            this.enemies[2].setPosition(48, -32);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.spawnX;
            this.enemyVy[2] = 2;
            this.enemyAngles[2] = 0;
            this.enemies[2].shotTimer = 0;
        }

        if (this.stageTime == 145) {
            this.enemies[3].setPosition(48, -32);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.spawnX;
            this.enemyVy[3] = 2;
            this.enemyAngles[3] = 0;
            this.enemies[3].shotTimer = 0;
        }

        // Wave 2: indexes 4-7 at x 150 above the top, moved by the 261-499 window.
        if (this.stageTime == 260) {
            this.enemies[4].setPosition(150, -32);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.spawnX;
            this.enemyVy[4] = 2;
            this.enemyAngles[4] = 0;
            this.enemies[4].shotTimer = 0;
        }

        if (this.stageTime == 275) {
            this.enemies[5].setPosition(150, -32);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.spawnX;
            this.enemyVy[5] = 2;
            this.enemyAngles[5] = 0;
            this.enemies[5].shotTimer = 0;
        }

        if (this.stageTime == 290) {
            this.enemies[6].setPosition(150, -32);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.spawnX;
            this.enemyVy[6] = 2;
            this.enemyAngles[6] = 0;
            this.enemies[6].shotTimer = 0;
        }

        if (this.stageTime == 305) {
            this.enemies[7].setPosition(150, -32);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.spawnX;
            this.enemyVy[7] = 2;
            this.enemyAngles[7] = 0;
            this.enemies[7].shotTimer = 0;
        }

        // Wave 3: indexes 0-3 at x 48 just below the screen, rising at 2, moved by the 501-879
        // window.
        if (this.stageTime == 500) {
            this.enemies[0].setPosition(48, Screen.height);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.spawnX;
            this.enemyVy[0] = -2;
            this.enemyAngles[0] = 0;
            this.enemies[0].shotTimer = 0;
        }

        if (this.stageTime == 515) {
            this.enemies[1].setPosition(48, Screen.height);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.spawnX;
            this.enemyVy[1] = -2;
            this.enemyAngles[1] = 0;
            this.enemies[1].shotTimer = 0;
        }

        if (this.stageTime == 530) {
            this.enemies[2].setPosition(48, Screen.height);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.spawnX;
            this.enemyVy[2] = -2;
            this.enemyAngles[2] = 0;
            this.enemies[2].shotTimer = 0;
        }

        if (this.stageTime == 545) {
            this.enemies[3].setPosition(48, Screen.height);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.spawnX;
            this.enemyVy[3] = -2;
            this.enemyAngles[3] = 0;
            this.enemies[3].shotTimer = 0;
        }

        // Wave 4: indexes 4-7 at width - 70 below the screen, moved by the 701-1079 window.
        if (this.stageTime == 700) {
            this.enemies[4].setPosition(Screen.width - 70, Screen.height);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.spawnX;
            this.enemyVy[4] = -2;
            this.enemyAngles[4] = 0;
            this.enemies[4].shotTimer = 0;
        }

        if (this.stageTime == 715) {
            this.enemies[5].setPosition(Screen.width - 70, Screen.height);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.spawnX;
            this.enemyVy[5] = -2;
            this.enemyAngles[5] = 0;
            this.enemies[5].shotTimer = 0;
        }

        if (this.stageTime == 730) {
            this.enemies[6].setPosition(Screen.width - 70, Screen.height);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.spawnX;
            this.enemyVy[6] = -2;
            this.enemyAngles[6] = 0;
            this.enemies[6].shotTimer = 0;
        }

        if (this.stageTime == 745) {
            this.enemies[7].setPosition(Screen.width - 70, Screen.height);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.spawnX;
            this.enemyVy[7] = -2;
            this.enemyAngles[7] = 0;
            this.enemies[7].shotTimer = 0;
        }

        // Wave 5: indexes 0-3 from the top-left corner heading right, at ticks 880, 895, 905 and
        // 920.
        if (this.stageTime == 880) {
            this.enemies[0].setPosition(-32, -32);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.spawnX;
            this.enemyDirs[0] = 2;
            this.enemies[0].shotTimer = 0;
        }

        if (this.stageTime == 895) {
            this.enemies[1].setPosition(-32, -32);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.spawnX;
            this.enemyDirs[1] = 2;
            this.enemies[1].shotTimer = 0;
        }

        if (this.stageTime == 905) {
            this.enemies[2].setPosition(-32, -32);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.spawnX;
            this.enemyDirs[2] = 2;
            this.enemies[2].shotTimer = 0;
        }

        if (this.stageTime == 920) {
            this.enemies[3].setPosition(-32, -32);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.spawnX;
            this.enemyDirs[3] = 2;
            this.enemies[3].shotTimer = 0;
        }

        // Wave 6: indexes 4-7 from the top-right corner heading left, at ticks 1080, 1095, 1105
        // and 1120.
        if (this.stageTime == 1080) {
            this.enemies[4].setPosition(Screen.width, -32);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.spawnX;
            this.enemyDirs[4] = -2;
            this.enemies[4].shotTimer = 0;
        }

        if (this.stageTime == 1095) {
            this.enemies[5].setPosition(Screen.width, -32);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.spawnX;
            this.enemyDirs[5] = -2;
            this.enemies[5].shotTimer = 0;
        }

        if (this.stageTime == 1105) {
            this.enemies[6].setPosition(Screen.width, -32);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.spawnX;
            this.enemyDirs[6] = -2;
            this.enemies[6].shotTimer = 0;
        }

        if (this.stageTime == 1120) {
            this.enemies[7].setPosition(Screen.width, -32);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.spawnX;
            this.enemyDirs[7] = -2;
            this.enemies[7].shotTimer = 0;
        }

        // Wave 7: indexes 0-3 from the bottom-left, heading right and climbing in the 1301-1799
        // window.
        if (this.stageTime == 1300) {
            this.enemies[0].setPosition(-32, Screen.height);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.spawnX;
            this.enemyDirs[0] = 2;
            this.enemies[0].shotTimer = 0;
        }

        if (this.stageTime == 1315) {
            this.enemies[1].setPosition(-32, Screen.height);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.spawnX;
            this.enemyDirs[1] = 2;
            this.enemies[1].shotTimer = 0;
        }

        if (this.stageTime == 1330) {
            this.enemies[2].setPosition(-32, Screen.height);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.spawnX;
            this.enemyDirs[2] = 2;
            this.enemies[2].shotTimer = 0;
        }

        if (this.stageTime == 1345) {
            this.enemies[3].setPosition(-32, Screen.height);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.spawnX;
            this.enemyDirs[3] = 2;
            this.enemies[3].shotTimer = 0;
        }

        // Wave 8: indexes 4-7 from the bottom-right, heading left.
        if (this.stageTime == 1500) {
            this.enemies[4].setPosition(Screen.width, Screen.height);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.spawnX;
            this.enemyDirs[4] = -2;
            this.enemies[4].shotTimer = 0;
        }

        if (this.stageTime == 1515) {
            this.enemies[5].setPosition(Screen.width, Screen.height);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.spawnX;
            this.enemyDirs[5] = -2;
            this.enemies[5].shotTimer = 0;
        }

        if (this.stageTime == 1530) {
            this.enemies[6].setPosition(Screen.width, Screen.height);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.spawnX;
            this.enemyDirs[6] = -2;
            this.enemies[6].shotTimer = 0;
        }

        if (this.stageTime == 1545) {
            this.enemies[7].setPosition(Screen.width, Screen.height);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.spawnX;
            this.enemyDirs[7] = -2;
            this.enemies[7].shotTimer = 0;
        }

        // Wave 9: pairs from both top corners at once, each falling in the window after tick 1800.
        if (this.stageTime == 1800) {
            this.enemies[0].setPosition(0, -32);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.spawnX;
            this.enemyDirs[0] = 2;
            this.enemies[0].shotTimer = 0;
            this.enemies[4].setPosition(Screen.width - 32, -32);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.spawnX;
            this.enemyDirs[4] = -2;
            this.enemies[4].shotTimer = 0;
        }

        if (this.stageTime == 1815) {
            this.enemies[1].setPosition(0, -32);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.spawnX;
            this.enemyDirs[1] = 2;
            this.enemies[1].shotTimer = 0;
            this.enemies[5].setPosition(Screen.width - 32, -32);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.spawnX;
            this.enemyDirs[5] = -2;
            this.enemies[5].shotTimer = 0;
        }

        if (this.stageTime == 1830) {
            this.enemies[2].setPosition(0, -32);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.spawnX;
            this.enemyDirs[2] = 2;
            this.enemies[2].shotTimer = 0;
            this.enemies[6].setPosition(Screen.width - 32, -32);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.spawnX;
            this.enemyDirs[6] = -2;
            this.enemies[6].shotTimer = 0;
        }

        if (this.stageTime == 1845) {
            this.enemies[3].setPosition(0, -32);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.spawnX;
            this.enemyDirs[3] = 2;
            this.enemies[3].shotTimer = 0;
            this.enemies[7].setPosition(Screen.width - 32, -32);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.spawnX;
            this.enemyDirs[7] = -2;
            this.enemies[7].shotTimer = 0;
        }

        // The cycle restarts at 80, so ticks 81-99 are a quiet gap before wave 1 repeats.
        if (this.stageTime == 2500) {
            this.stageTime = 80;
        }

    }

    /**
     * Counts up while no NPC is visible and then launches all three NPCs
     * from a randomly chosen side.
     */
    final void spawnNpcs(int ticks) {
        // The timer runs only while all three NPCs are hidden, so a new group appears 100 frames
        // after the last one leaves.
        if (!this.npcs[0].visible && !this.npcs[1].visible && !this.npcs[2].visible) {
            ++this.npcSpawnTimer;
        }

        if (this.npcSpawnTimer == 100) {
            this.npcSpawnTimer = 0;
            // nextInt() % 2 can be -1, 0 or 1, and Math.abs maps it to 0 or 1.
            switch(Math.abs(this.random.nextInt() % 2)) {
            case 0:
                for (int j = 0; j < this.npcs.length; ++j) {
                    // All three start at the same point; they separate only once orbiting, through
                    // their starting angles.
                    this.npcs[j].setPosition(-22, 0);
                    this.npcs[j].visible = true;
                    this.npcs[j].hp = this.npcSpawnX;
                    this.npcs[j].setDirection(0);
                    this.npcAngles[j] = j * 120;
                    this.npcTimers[j] = 0;
                    this.npcTargetX[j] = 0;
                    this.npcTargetY[j] = 0;
                    this.npcSpinning[j] = true;
                    this.npcRadii[j] = 0;
                }

                // npcTick restarts so the new group orbits for the full count again.
                this.npcTick = 0;
                return;
            // Side 1: all three start above the top at x 180 and enter with direction 1.
            case 1:
                for (int j = 0; j < this.npcs.length; ++j) {
                    this.npcs[j].setPosition(180, -22);
                    this.npcs[j].visible = true;
                    this.npcs[j].hp = this.npcSpawnX;
                    this.npcs[j].setDirection(1);
                    this.npcAngles[j] = j * 120;
                    this.npcTimers[j] = 0;
                    this.npcTargetX[j] = 0;
                    this.npcTargetY[j] = 0;
                    this.npcSpinning[j] = true;
                    this.npcRadii[j] = 0;
                }

                this.npcTick = 0;
                break;
            default:
                break;
            }
        }

    }

    /**
     * bigEnemyTimer cycles 790 → 1500 → 790, a period of 710 calls, and the spawns below happen
     * once per cycle.
     */
    public final void spawnBigEnemies() {
        ++this.bigEnemyTimer;
        // Tick 800: large enemy 0 enters from the top-left corner heading right.
        if (this.bigEnemyTimer == 800) {
            this.bigEnemies[0].setPosition(-35, -35);
            this.bigEnemies[0].visible = true;
            this.bigEnemies[0].hp = this.spawnX;
            this.bigEnemyVx[0] = 2;
            this.bigEnemies[0].shotTimer = 0;
        }

        // Tick 850: large enemy 1 enters just past the right edge heading left.
        if (this.bigEnemyTimer == 850) {
            this.bigEnemies[1].setPosition(Screen.width + 1, -35);
            this.bigEnemies[1].visible = true;
            this.bigEnemies[1].hp = this.spawnX;
            this.bigEnemyVx[1] = -2;
            this.bigEnemies[1].shotTimer = 0;
        }

        // Tick 1300: both large enemies drop straight down at x 50 and 150 with no sideways step.
        if (this.bigEnemyTimer == 1300) {
            this.bigEnemies[0].setPosition(50, -35);
            this.bigEnemies[0].visible = true;
            this.bigEnemies[0].hp = this.spawnX;
            this.bigEnemyVx[0] = 0;
            this.bigEnemyState[0] = 2;
            this.bigEnemies[0].shotTimer = 0;
        }

        if (this.bigEnemyTimer == 1300) {
            this.bigEnemies[1].setPosition(150, -35);
            this.bigEnemies[1].visible = true;
            this.bigEnemies[1].hp = this.spawnX;
            this.bigEnemyVx[1] = 0;
            this.bigEnemyState[1] = 2;
            this.bigEnemies[1].shotTimer = 0;
        }

        // The wrap to 790 puts the next left entry 10 ticks away.
        if (this.bigEnemyTimer == 1500) {
            this.bigEnemyTimer = 790;
        }

    }

    /**
     * Counts the boss cycle and brings the boss back with full hp; the mode argument is not read.
     */
    public final void updateBoss(int mode) {
        // bossTick counts up and goes back to 0 once it passes 420. removeDefeated also sets it to
        // 0 when the boss dies.
        ++this.bossTick;
        // Ticks go 1-420, and 421 resets to 0, so the spawn test comes once every 421 calls and
        // does nothing while the boss is still visible.
        if (this.bossTick == 350 && !this.boss.visible) {
            this.boss.setPosition(100, -35);
            this.boss.visible = true;
            this.boss.hp = this.bossHp;
        }

        if (this.bossTick > 420) {
            this.bossTick = 0;
        }

    }

    public final void drawEnemyBullets(Graphics g) {
        int i;
        // Enemy shots move and draw only while the kill quota is unmet; at 0 they stop in place
        // and are not drawn.
        if (this.game.scrollY > 0) {
            // Each owner moves, draws and then updates its shot set, in that order.
            for (i = 0; i < this.enemies.length; ++i) {
                this.enemies[i].moveShots(3);
                this.enemies[i].drawShots(g);
                this.enemies[i].updateShots();
            }

            // NPC shots use the aimed-shot set from initAimedShots.
            for (i = 0; i < this.npcs.length; ++i) {
                this.npcs[i].moveAimedShots(1, 4);
                this.npcs[i].drawAimedShots(g);
                this.npcs[i].updateAimedShots();
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                this.bigEnemies[i].moveShots(3);
                this.bigEnemies[i].drawShots(g);
                this.bigEnemies[i].updateShots();
            }

            for (i = 0; i < this.bullets.length; ++i) {
                this.bullets[i].updateShots();
                // Emitter bullets move at speed 2 during boss ticks 1-339 and at 3 during 341-419.
                if (this.bossTick > 0 && this.bossTick < 340) {
                    this.bullets[i].fireStraight(2);
                }

                if (this.bossTick > 340 && this.bossTick < 420) {
                    this.bullets[i].fireAimed(3);
                }

                this.bullets[i].drawShots(g);
            }

            this.boss.updateShots();
            this.boss.drawShots(g);
            // The boss's bullets move only during ticks 51-179, and its beam is drawn during ticks
            // 181-329.
            if (this.bossTick > 50 && this.bossTick < 180) {
                this.boss.fireAimed(4);
            }

            if (this.bossTick > 180 && this.bossTick < 330) {
                this.boss.drawBeam(5, g);
            }

        }
    }

    public final void fireEnemyShots() {
        int i;
        // Enemy shots fire only while the kill quota is unmet.
        if (this.game.scrollY > 0) {
            for (i = 0; i < this.enemies.length; ++i) {
                // The range is tested even for hidden enemies, but a shot is fired only when
                // the owner is visible.
                if (this.enemies[i].shotHits(400, 400, this.game.player) && this.enemies[i].visible) {
                    this.enemies[i].hitPlayer(this.game.player, 10);
                }
            }

            // Large enemies use the same test as small ones.
            for (i = 0; i < this.bigEnemies.length; ++i) {
                if (this.bigEnemies[i].shotHits(400, 400, this.game.player) && this.bigEnemies[i].visible) {
                    this.bigEnemies[i].hitPlayer(this.game.player, 10);
                }
            }

            for (i = 0; i < this.npcs.length; ++i) {
                if (this.npcs[i].shotHits(400, 400, this.game.player) && this.npcs[i].visible) {
                    // NPCs fire a sweep instead: 13 shots turning 30 degrees each, then a rest.
                    this.npcs[i].hitPlayerAimed(0, 30, 10, 13, 100);
                }
            }

        }
    }

    /**
     * Runs the hit checks of the given mode against every enemy, NPC, the boss and its bullets.
     */
    final void checkBulletsHitPlayer(int mode) {
        int i;
        // Cases 0, 1 and 2 make the same calls and pass mode through, so mode only changes what
        // the SpriteManager helpers do; any other value checks nothing.
        switch(mode) {
        case 0:
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                SpriteManager.hitAimedByShot(mode, this.npcs[i]);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.bigEnemies[i]);
            }

            SpriteManager.checkShotsHitPlayer(mode, this.boss);

            // The emitters fire bullets of their own, so the plane is checked
            // against them as well.
            for (i = 0; i < this.bullets.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.bullets[i]);
            }
            return;
        case 1:
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                SpriteManager.hitAimedByShot(mode, this.npcs[i]);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.bigEnemies[i]);
            }

            SpriteManager.checkShotsHitPlayer(mode, this.boss);

            for (i = 0; i < this.bullets.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.bullets[i]);
            }
            return;
        case 2:
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                SpriteManager.hitAimedByShot(mode, this.npcs[i]);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.bigEnemies[i]);
            }

            SpriteManager.checkShotsHitPlayer(mode, this.boss);

            for (i = 0; i < this.bullets.length; ++i) {
                SpriteManager.checkShotsHitPlayer(mode, this.bullets[i]);
            }
            break;
        default:
            break;
        }

    }

    /**
     * The plane's shots against the bodies of the enemies, NPCs, large enemies and boss. A hit NPC
     * shows frame 3, and a hit large enemy or boss frame 1.
     */
    final void checkShotHits(int mode) {
        int i;
        // The three branches are identical apart from the mode they pass on; other modes do
        // nothing.
        if (mode == 0) {
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.hitByShot(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                // NPCs are hit with frame 3 and large enemies and the boss with frame 1.
                SpriteManager.hitBySpecialArea(mode, this.npcs[i], 3);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.hitBySpecialArea(mode, this.bigEnemies[i], 1);
            }

            SpriteManager.hitBySpecialArea(mode, this.boss, 1);
        } else if (mode == 1) {
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.hitByShot(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                SpriteManager.hitBySpecialArea(mode, this.npcs[i], 3);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.hitBySpecialArea(mode, this.bigEnemies[i], 1);
            }

            SpriteManager.hitBySpecialArea(mode, this.boss, 1);
        } else if (mode == 2) {
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.hitByShot(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                SpriteManager.hitBySpecialArea(mode, this.npcs[i], 3);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.hitBySpecialArea(mode, this.bigEnemies[i], 1);
            }

            SpriteManager.hitBySpecialArea(mode, this.boss, 1);
        }

    }

    /**
     * Runs the bomb handling of the given mode for every enemy, NPC, bullet and the boss.
     */
    final void checkSpecialHits(int mode) {
        int i;
        // As in the other checks, the mode branches differ only in the mode they pass on.
        if (mode == 0) {
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.enemies[i]);
                SpriteManager.clearShotsByBomb(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.npcs[i]);
                SpriteManager.clearAimedShotsByBomb(mode, this.npcs[i]);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.bigEnemies[i]);
                SpriteManager.clearShotsByBomb(mode, this.bigEnemies[i]);
            }

            // Emitters only have their shots cleared, since they are not targets themselves.
            for (i = 0; i < this.bullets.length; ++i) {
                SpriteManager.clearShotsByBomb(mode, this.bullets[i]);
            }

            // The boss is handled after the pools, both for the hit and for its shots.
            SpriteManager.hitBySpecial(mode, this.boss);
            SpriteManager.clearShotsByBomb(mode, this.boss);
        } else if (mode == 1) {
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.enemies[i]);
                SpriteManager.clearShotsByBomb(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.npcs[i]);
                SpriteManager.clearAimedShotsByBomb(mode, this.npcs[i]);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.bigEnemies[i]);
                SpriteManager.clearShotsByBomb(mode, this.bigEnemies[i]);
            }

            for (i = 0; i < this.bullets.length; ++i) {
                SpriteManager.clearShotsByBomb(mode, this.bullets[i]);
            }

            SpriteManager.hitBySpecial(mode, this.boss);
            SpriteManager.clearShotsByBomb(mode, this.boss);
        } else if (mode == 2) {
            for (i = 0; i < this.enemies.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.enemies[i]);
                SpriteManager.clearShotsByBomb(mode, this.enemies[i]);
            }

            for (i = 0; i < this.npcs.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.npcs[i]);
                SpriteManager.clearAimedShotsByBomb(mode, this.npcs[i]);
            }

            for (i = 0; i < this.bigEnemies.length; ++i) {
                SpriteManager.hitBySpecial(mode, this.bigEnemies[i]);
                SpriteManager.clearShotsByBomb(mode, this.bigEnemies[i]);
            }

            for (i = 0; i < this.bullets.length; ++i) {
                SpriteManager.clearShotsByBomb(mode, this.bullets[i]);
            }

            SpriteManager.hitBySpecial(mode, this.boss);
            SpriteManager.clearShotsByBomb(mode, this.boss);
        }

    }

    /**
     * Runs body contact with the player for every small enemy, NPC, large enemy and the boss; the
     * emitters are not included.
     */
    public final void checkPlayerCollisions() {
        int i;
        for (i = 0; i < this.enemies.length; ++i) {
            SpriteManager.collideWithPlayer(this.enemies[i]);
        }

        for (i = 0; i < this.npcs.length; ++i) {
            SpriteManager.collideWithPlayer(this.npcs[i]);
        }

        for (i = 0; i < this.bigEnemies.length; ++i) {
            SpriteManager.collideWithPlayer(this.bigEnemies[i]);
        }

        SpriteManager.collideWithPlayer(this.boss);
    }

    /**
     * Runs the support-contact check on every pool, including the four emitters and the boss.
     */
    public final void clearBulletsBySupport() {
        int i;
        for (i = 0; i < this.enemies.length; ++i) {
            SpriteManager.checkAssistContact(this.enemies[i]);
        }

        for (i = 0; i < this.bigEnemies.length; ++i) {
            SpriteManager.checkAssistContact(this.bigEnemies[i]);
        }

        for (i = 0; i < this.npcs.length; ++i) {
            SpriteManager.checkAssistContact(this.npcs[i]);
        }

        for (i = 0; i < this.bullets.length; ++i) {
            SpriteManager.checkAssistContact(this.bullets[i]);
        }

        SpriteManager.checkAssistContact(this.boss);
    }

    /**
     * Calls SpriteManager.clearEnemy for each small enemy, NPC, large enemy and the boss.
     */
    public final void checkSupportHits() {
        int i;
        for (i = 0; i < this.enemies.length; ++i) {
            SpriteManager.clearEnemy(this.enemies[i]);
        }

        for (i = 0; i < this.npcs.length; ++i) {
            SpriteManager.clearEnemy(this.npcs[i]);
        }

        for (i = 0; i < this.bigEnemies.length; ++i) {
            SpriteManager.clearEnemy(this.bigEnemies[i]);
        }

        SpriteManager.clearEnemy(this.boss);
    }

    /**
     * Draws every small enemy, NPC, large enemy and the boss through SpriteManager.drawEnemy.
     */
    public final void drawSprites(Graphics g) {
        int i;
        for (i = 0; i < this.enemies.length; ++i) {
            SpriteManager.drawEnemy(g, this.enemies[i]);
        }

        for (i = 0; i < this.npcs.length; ++i) {
            SpriteManager.drawEnemy(g, this.npcs[i]);
        }

        for (i = 0; i < this.bigEnemies.length; ++i) {
            SpriteManager.drawEnemy(g, this.bigEnemies[i]);
        }

        SpriteManager.drawEnemy(g, this.boss);
    }

    /**
     * Each defeat hides the enemy, starts its explosion, decrements scrollY and adds 100 to
     * totalScore and offsetY. A defeat counts once, because the enemy is hidden in the same step.
     */
    public final void removeDefeated() {
        int i;
        // Small enemy i explodes with bombSprites[i], so that array needs at least eight entries.
        for (i = 0; i < this.enemies.length; ++i) {
            if (this.enemies[i].hp <= 0 && this.enemies[i].visible) {
                this.enemies[i].visible = false;
                this.enemies[i].explode(this.game.bombSprites[i]);
                this.game.fireBullet(this.enemies[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        // All NPCs share bombSprites[0].
        for (i = 0; i < this.npcs.length; ++i) {
            if (this.npcs[i].hp <= 0 && this.npcs[i].visible) {
                this.npcs[i].visible = false;
                this.npcs[i].explode(this.game.bombSprites[0]);
                this.game.fireBullet(this.npcs[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        // Large enemies call spawnEnemy instead of fireBullet.
        for (i = 0; i < this.bigEnemies.length; ++i) {
            if (this.bigEnemies[i].hp <= 0 && this.bigEnemies[i].visible) {
                this.bigEnemies[i].visible = false;
                this.bigEnemies[i].explode(this.game.bombSprites[i]);
                this.game.spawnEnemy(this.bigEnemies[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }

        // The boss calls both fireBullet and spawnEnemy.
        if (this.boss.hp <= 0 && this.boss.visible) {
            this.boss.visible = false;
            this.boss.explode(this.game.bombSprites[0]);
            // Resetting bossTick makes the boss return 350 updateBoss calls after its defeat.
            this.bossTick = 0;
            this.game.fireBullet(this.boss);
            this.game.spawnEnemy(this.boss);
            --this.game.scrollY;
            this.game.offsetY += 100;
            this.game.totalScore += 100;
        }

    }

    /**
     * music is created in loadAssets, so this must run after it; it stops playback, then closes
     * the player.
     */
    public final void stopMusic() {
        this.music.stop();
        this.music.close();
    }
}
