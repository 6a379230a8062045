/*
 * Runs one scrolling stage. loadAssets builds five enemy groups and starts the music, and each
 * group stays hidden until a spawn method makes it visible on its own frame counter. updateEnemies
 * moves visible enemies along scripted paths and hides those that leave the screen.
 * fireEnemyShots, drawAll and the check methods hand every enemy to SpriteManager helpers for
 * bullets and hits, and reapDead turns hp at or below zero into kills. render draws the background
 * and sprites and runs the stage-end bonus, sharing scrollY, phase and totalScore with GameScreen.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Inherits from SpriteManager the per-sprite helpers (bind, bindSized, applyPrimaryEffect,
 * collideWithPlayer, drawSprite, updateSprite and others) that the group loops below call once per
 * enemy.
 */
public final class GameScene2 extends SpriteManager {

    private GameScreen game;
    private Image tileImage;
    private Image bridgeImage;
    private Image backImage;
    private Image tankImage;
    private Random random;
    /**
     * Bullet routes handed to initBullets: index 0 for the eight-slot groups, 1 for the side
     * enemies and boss, 2 for the flyers.
     */
    private Sprite[] routes;
    private Image enemy6Image;
    private Image enemy8Image;
    private Image enemy9Image;
    private Image enemy7Image;
    /**
     * Eight scripted wave slots. Indices 0 to 3 always enter from the left or the left column, and
     * 4 to 7 from the right.
     */
    private Enemy[] enemies;
    /**
     * Three flyers that launch together, move in a diagonal, then orbit a shared centre.
     */
    private Enemy[] flyers;
    /**
     * Eight zigzagging walkers, spawned in left/right pairs (0 with 4, 1 with 5, and so on).
     */
    private Enemy[] walkers;
    /**
     * Two large enemies that always spawn and move as a mirrored pair: index 0 on the left, index
     * 1 on the right.
     */
    private Enemy[] sideEnemies;
    private Enemy boss;
    /**
     * Spawn hp for the wave slots and the walkers.
     */
    private int maxHp = 150;
    /**
     * Hp given to flyers each time spawnFlyers launches them.
     */
    private int flyerHp = 200;
    private int bossHp = 400;
    /**
     * Hp for side enemies at spawn and for flyers when loadAssets creates them.
     */
    private int enemyHp = 200;
    /**
     * Per-slot y line that the sway in updateEnemies oscillates around. It is rewritten on every
     * frame the slot is still in its straight climb or descent.
     */
    private int[] enemyBaseY;
    /**
     * Per-slot sway angle in degrees, reset to 0 at each spawn.
     */
    private int[] enemyAngle;
    /**
     * Per-slot horizontal step (+2 or -2) for the zigzag waves that start at timer 600.
     */
    private int[] enemyVelocity;
    /**
     * Per-slot vertical step for the entry and exit of the sway waves. It is +2 from the top and
     * -2 from the bottom, and it flips to -2 once a top-entry slot swings back above y 50.
     */
    private int[] enemyVerticalSpeed;
    private int[] walkerVelocity;
    /**
     * Counts a flyer's entry steps from 0 to 100. The value 99 records the orbit centre and 100
     * means orbiting.
     */
    private int[] flyerPhase;
    private int[] flyerAngle;
    /**
     * Orbit centre, taken as the flyer's position at phase 99 minus half its width and height.
     */
    private int[] flyerOriginX;
    private int[] flyerOriginY;
    /**
     * Orbit radius, growing by one per orbit frame from 0 until it alternates between 30 and 31.
     */
    private int[] flyerRadius;
    /**
     * While true the flyer's angle keeps turning. It is cleared once the flyer starts to leave.
     */
    private boolean[] flyerSpinning;
    /**
     * Shared by all three flyers and bumped once per orbiting flyer per frame, so with three
     * orbiting it reaches its cap of 500 after about 167 frames.
     */
    private int flyerTimer;
    /**
     * The bridge layer's y, which scrolls by render's speed argument rather than by 1.
     */
    private int bridgeOffset;
    private int backOffset;
    private int tileOffsetA;
    /**
     * Starts one tile strip height (24 tiles × 15 px = 360) above the first strip so the two
     * strips stack without a gap.
     */
    private int tileOffsetB = -360;
    private int tankOffset;
    public MusicPlayer music;
    /**
     * Clock for the scripted waves in spawnWaves. It runs from 1 to 1980 and then wraps to 0.
     */
    private int timer;
    private int flyerSpawnTimer;
    /**
     * Clock for walker spawns. It jumps back to 900 after passing 1800.
     */
    private int walkerSpawnTimer;
    private int sideSpawnTimer;
    private int bossSpawnTimer;
    /**
     * Counts the frames the boss is visible. Above 30 the boss fires, and at 150 the count
     * restarts.
     */
    private int bossAttackTimer;
    private boolean bossCharging;
    /**
     * Frames spent in the stage-end bonus. Past 40 the player flies upward, and at 120 the scores
     * are added and the bonus ends.
     */
    private int bonusTimer;
    /**
     * Pixels the player rises per bonus frame, growing by one per frame up to 20.
     */
    private int bonusCount;
    private int endTimer;
    /**
     * Lowered once per pixel of bonus climb, never below 40, and restored to 100 when the bonus
     * ends.
     */
    private int counterY = 100;
    boolean running = true;
    /**
     * Frames since the kill count in scrollY reached zero. It drives the single chat-box trigger
     * in render.
     */
    private int stageCounter;
    /**
     * True only on the frame after stageCounter reaches 2, so the chat box opens exactly once.
     */
    private boolean stageEnded;
    /**
     * True only on the frame where endTimer equals 30, and false on every other frame.
     */
    boolean bonusReady;

    /**
     * routes must hold at least three entries, because loadAssets reads indices 0, 1 and 2.
     * Enemies do not exist until loadAssets runs.
     */
    public GameScene2(Sprite[] routes, GameScreen game) {
        this.routes = routes;
        this.game = game;
        this.random = new Random();
    }

    /**
     * Must run before any spawn, update, fire or check method, because those read the enemy arrays
     * without null checks. Only render tolerates the arrays being null.
     */
    final void loadAssets() {
        this.tileImage = Screen.loadImage("/map/back2.png");
        this.bridgeImage = Screen.loadImage("/map/qiao.png");
        this.backImage = Screen.loadImage("/map/back1.png");
        this.tankImage = Screen.loadImage("/map/tanke.png");
        this.enemy6Image = Screen.loadImage("/enemy/enemy6.png");
        this.enemy8Image = Screen.loadImage("/enemy/enemy8.png");
        this.enemy9Image = Screen.loadImage("/enemy/enemy9.png");
        this.enemy7Image = Screen.loadImage("/enemy/enemy7.png");
        this.enemies = new Enemy[8];
        this.enemyBaseY = new int[8];
        this.enemyAngle = new int[8];
        this.enemyVelocity = new int[8];
        this.enemyVerticalSpeed = new int[8];
        // Every slot starts hidden with full hp, so the spawn methods only need to place a slot
        // and make it visible.
        for (int i = 0; i < this.enemies.length; ++i) {
            this.enemies[i] = new Enemy(this.enemy6Image, 21, 23);
            this.enemies[i].hp = this.maxHp;
            this.enemies[i].visible = false;
            this.enemies[i].initBullets(2, this.routes[0], 4);
        }
        // The flyer state arrays are indexed in parallel with flyers, so all of them must keep
        // length 3.
        this.flyers = new Enemy[3];
        this.flyerPhase = new int[3];
        this.flyerAngle = new int[3];
        this.flyerOriginX = new int[3];
        this.flyerOriginY = new int[3];
        this.flyerSpinning = new boolean[3];
        this.flyerRadius = new int[3];
        for (int i = 0; i < this.flyers.length; ++i) {
            this.flyers[i] = new Enemy(this.enemy9Image, 30, 32);
            this.flyers[i].visible = false;
            this.flyers[i].hp = this.enemyHp;
            this.flyers[i].initBullets(12, this.routes[2], 3);
        }
        this.walkers = new Enemy[8];
        this.walkerVelocity = new int[8];
        for (int i = 0; i < this.walkers.length; ++i) {
            this.walkers[i] = new Enemy(this.enemy6Image, 21, 23);
            this.walkers[i].hp = this.maxHp;
            this.walkers[i].visible = false;
            this.walkers[i].initBullets(2, this.routes[0], 4);
        }
        // Side enemies get no hp here. spawnSideEnemies sets it on each spawn.
        this.sideEnemies = new Enemy[2];
        for (int i = 0; i < this.sideEnemies.length; ++i) {
            this.sideEnemies[i] = new Enemy(this.enemy7Image, 35, 35);
            this.sideEnemies[i].visible = false;
            this.sideEnemies[i].initBullets(12, this.routes[1], 1);
        }
        this.boss = new Enemy(this.enemy8Image, 35, 31);
        this.boss.visible = false;
        this.boss.initBullets(30, this.routes[1], 1);
        // The music is started here and keeps playing until stopMusic stops and closes it.
        this.music = new MusicPlayer();
        this.music.load("/music/Game_music.mid");
        this.music.play(-1);
    }

    final void render(Graphics graphics) {
        // While the stage is not active, only the entry sequence runs: the background scrolls at
        // speed 3 and no enemies or HUD are drawn.
        if (!this.game.active) {
            this.game.firing = true;
            this.drawBackground(graphics, 3);
            // Here game.introFrames counts frames of the entry sequence. It is cleared to 0 when the
            // sequence finishes, at the return below.
            ++this.game.introFrames;
            // After 18 frames the player climbs. cooldown is lowered once per frame, and the loop
            // paints and moves the player up once per remaining unit, so the climb slows each
            // frame. For example, cooldown 5 gives a rise of 4 px, then 3, 2 and 1.
            if (this.game.introFrames > 18) {
                --this.game.cooldown;
                for (int i = 0; i < this.game.cooldown; ++i) {
                    if (this.game.player != null) {
                        this.game.player.paint(graphics);
                        this.game.player.move(0, -1);
                    }
                }
            }
            // When cooldown reaches zero the stage starts. Held arrows, fire and bossFight are
            // cleared first, so input held during the entry does not carry into play.
            if (this.game.cooldown == 0) {
                this.game.active = true;
                this.game.firing = true;
                for (int i = 0; i < this.game.arrowsHeld.length; ++i) {
                    this.game.arrowsHeld[i] = 0;
                }
                this.game.introFrames = 0;
                this.game.fireHeld = false;
                this.game.bossFight = false;
                return;
            }
        } else {
            // game.counter sets how many pixels the bridge layer moves this frame, while the other
            // layers always move by one.
            this.drawBackground(graphics, this.game.counter);
            // side enemies and the boss are drawn without animating
            for (int i = 0; this.enemies != null && i < this.enemies.length; ++i) {
                if (this.enemies[i] != null && this.enemies[i].visible) {
                    this.enemies[i].paint(graphics);
                    this.enemies[i].nextFrame();
                }
            }
            for (int i = 0; this.flyers != null && i < this.flyers.length; ++i) {
                if (this.flyers[i] != null && this.flyers[i].visible) {
                    this.flyers[i].paint(graphics);
                    this.flyers[i].nextFrame();
                }
            }
            for (int i = 0; this.walkers != null && i < this.walkers.length; ++i) {
                if (this.walkers[i] != null && this.walkers[i].visible) {
                    this.walkers[i].paint(graphics);
                    this.walkers[i].nextFrame();
                }
            }
            for (int i = 0; this.sideEnemies != null && i < this.sideEnemies.length; ++i) {
                if (this.sideEnemies[i] != null && this.sideEnemies[i].visible) {
                    this.sideEnemies[i].paint(graphics);
                    this.sideEnemies[i].frame = 0;
                }
            }
            if (this.boss != null && this.boss.visible) {
                this.boss.paint(graphics);
                this.boss.frame = 0;
            }
            // Here scrollY counts the kills still needed, and reapDead lowers it by one per kill.
            // At zero or below, every frame hides the extra sprites for the current planeIndex and
            // advances stageCounter.
            if (this.game.scrollY <= 0) {
                // Only the extra sprites that belong to the chosen plane index are hidden. Other
                // index values hide nothing.
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    for (int i = 0; i < this.game.pickupsA.length; ++i) {
                        if (this.game.pickupsA[i].visible) {
                            this.game.pickupsA[i].visible = false;
                        }
                    }
                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    if (this.game.boss.visible) {
                        this.game.boss.visible = false;
                    }
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    for (int i = 0; i < this.game.hazardSprites.length; ++i) {
                        if (this.game.hazardSprites[i].visible) {
                            this.game.hazardSprites[i].visible = false;
                        }
                    }
                }
                // Counting frames after the last kill: the first frame gives 1, the second gives 2
                // and sets stageEnded below, and the third gives 3 and sees stageEnded true at the
                // next check.
                ++this.stageCounter;
                // Repaints the background over what was drawn earlier in this frame and advances
                // every scroll offset a second time, so after the last kill the layers scroll
                // twice per frame.
                this.drawBackground(graphics, this.game.counter);
                Player.bombActive = false;
                // Runs once, on the third frame after the last kill. It sets phase to 0 and opens
                // the chat box for the current level.
                if (this.stageEnded) {
                    this.game.phase = 0;
                    this.game.loadChat(5);
                    this.game.currentItem = new ChatBox();
                    this.game.currentItem.text = GameScreen.chatTexts[this.game.level];
                    // loadImages runs while text still holds the level's chat entry. Text is then
                    // cleared before the box is shown.
                    this.game.currentItem.loadImages();
                    this.game.currentItem.text = null;
                    this.game.currentItem.visible = true;
                }
            }
            // The bonus clocks only run in phase 1 once all kills are made, and the player's fire
            // is held off for that whole time.
            if (this.game.phase == 1 && this.game.scrollY <= 0) {
                ++this.bonusTimer;
                ++this.endTimer;
                this.game.firing = false;
                this.game.fireHeld = false;
            }
            // Computed after the check above, so the true value is only seen on the following
            // frame.
            if (this.stageCounter > 1 && this.stageCounter < 3) {
                this.stageEnded = true;
            } else {
                this.stageEnded = false;
            }
            if (this.endTimer == 30) {
                this.bonusReady = true;
            } else {
                this.bonusReady = false;
            }
            // Past bonus frame 40 the player climbs. bonusCount grows by one per frame and the
            // inner loop moves the player up that many pixels, so the climb goes 1, 2, 3 … px and
            // then stays at 20 px per frame from bonus frame 60.
            if (this.bonusTimer > 40) {
                ++this.bonusCount;
                if (this.bonusCount > 20)
                    this.bonusCount = 20;
                for (int i = 0; i < this.bonusCount; ++i) {
                    --this.counterY;
                    if (this.counterY < 40)
                        this.counterY = 40;
                    this.game.player.paint(graphics);
                    this.game.player.setPosition(this.game.player.x, this.game.player.y - 1);
                }
            }
            // At bonus frame 120 the stage switches to phase 2 and the timers are reset. Two
            // amounts are added to totalScore: lives × 100, and (level of the current weapon + 1) ×
            // 100. For example, 3 lives and weapon level 1 add 300 + 200 = 500.
            if (this.bonusTimer == 120) {
                this.bonusTimer = 0;
                this.counterY = 100;
                this.bonusCount = 0;
                this.running = false;
                this.game.phase = 2;
                this.game.scrollY2 = this.game.player.lives * 100;
                this.game.totalScore += this.game.scrollY2;
                // A plane index other than 0, 1 or 2 adds only the lives amount and leaves cursorX
                // unchanged.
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
            if (Player.bombActive) {
                this.game.drawStatus(graphics, GameMIDlet.instance.gameView.planeIndex);
            }
            // In phase 1 the weapon bonus for the current plane is drawn. Only the first equipped
            // support slot, checked in order 0, 1, 2, gets its option drawn.
            if (this.game.phase == 1) {
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    this.game.drawFirstWeaponBonus(graphics);
                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    this.game.drawSecondWeaponBonus(graphics);
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    this.game.drawThirdWeaponBonus(graphics);
                }
                if (Screen.supportEquipped[0]) {
                    this.game.drawFirstOption(graphics);
                } else if (Screen.supportEquipped[1]) {
                    this.game.drawSecondOption(graphics);
                } else if (Screen.supportEquipped[2]) {
                    this.game.drawThirdOption(graphics);
                }
            }
            // The player is painted after the enemies and bonus panels so it stays on top of them.
            if (this.game.player != null) {
                this.game.player.paint(graphics);
            }
            // activeSprite is forced visible and animated every frame it is set.
            if (this.game.activeSprite != null) {
                this.game.activeSprite.paint(graphics);
                this.game.activeSprite.visible = true;
                this.game.activeSprite.nextFrame();
            }
            // The HUD is drawn last, after game.advance(10), so it sits above everything else.
            this.game.advance(10);
            this.game.drawHud(graphics);
        }
    }

    /**
     * Paints a dark fill, then the back image, two stacked tile strips, the tank and the bridge,
     * in that order, and then moves each layer down. The bridge moves by speed and the other
     * layers by 1.
     */
    private void drawBackground(Graphics graphics, int speed) {
        graphics.setColor(17, 16, 32);
        graphics.fillRect(0, 0, Screen.width, Screen.height);
        if (this.backImage != null) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the back image hangs from its top-left
            // corner at the scroll offset.
            graphics.drawImage(this.backImage, 0, this.backOffset, 20);
        }
        if (this.tileImage != null) {
            // 24 tiles at 15 px spacing span 360 px, which is the height each strip jumps back by
            // when it wraps. Anchor 3 is HCENTER | VCENTER, so each tile is centred horizontally.
            for (int i = 0; i < 24; ++i) {
                graphics.drawImage(this.tileImage, Screen.width / 2, i * 15 + this.tileOffsetA, 3);
            }
        }
        for (int i = 0; i < 24; ++i) {
            graphics.drawImage(this.tileImage, Screen.width / 2, i * 15 + this.tileOffsetB, 3);
        }
        // Anchor 3 centres the tank on the screen's horizontal middle.
        graphics.drawImage(this.tankImage, Screen.width / 2, this.tankOffset, 3);
        if (this.bridgeImage != null) {
            graphics.drawImage(this.bridgeImage, 0, this.bridgeOffset, 20);
        }
        this.bridgeOffset += speed;
        ++this.backOffset;
        ++this.tileOffsetA;
        ++this.tileOffsetB;
        ++this.tankOffset;
        // Only one layer can wrap per call because of the else-if chain. If two layers pass the
        // bottom in the same frame, the second wraps on the next call, one pixel later.
        if (this.bridgeOffset >= Screen.height) {
            // The bridge restarts one image height above the screen. A tile is drawn at its new
            // spot in this same frame, anchored top-left.
            this.bridgeOffset = -this.bridgeImage.getHeight();
            graphics.drawImage(this.tileImage, 0, this.bridgeOffset, 20);
        } else if (this.backOffset > Screen.height) {
            this.backOffset = -this.backImage.getHeight();
        } else if (this.tileOffsetA > Screen.height) {
            // For example, with a 208 px screen a strip wraps when its offset reaches 209 and
            // restarts at -360, so it slides back in from above.
            this.tileOffsetA = -360;
        } else if (this.tileOffsetB > Screen.height) {
            this.tileOffsetB = -360;
        } else if (this.tankOffset > Screen.height) {
            this.tankOffset = -80;
        }
    }

    /**
     * Moves each group by its own clock and then hides any sprite outside that group's screen
     * margin. Slots are moved only inside the timer windows matching their spawns in spawnWaves.
     * Windows use strict bounds, so nothing moves on the exact frames 100, 300, 600, 1020, 1420
     * and so on.
     */
    final void updateEnemies() {
        // First wave, slots 0 to 3 drifting right. A slot drops 2 px per frame until it is below y
        // 50 and then sways about that line. Trace: from y -32, after 42 frames y is 52, so baseY
        // is 52 and the sway puts y at 52 + 60·cos(0°) = 112. As the angle rises 3° per frame, y
        // comes back up. A little past 90° y falls under 50, the vertical speed becomes -2, and
        // from then on the top branch climbs it 2 px per frame until it is hidden above -33.
        if (this.timer > 100 && this.timer < 300) {
            for (int i = 0; i < this.enemies.length - 4; ++i) {
                if (this.enemies[i].visible) {
                    if (this.enemies[i].y <= 50) {
                        this.enemies[i].move(0, this.enemyVerticalSpeed[i]);
                        this.enemyBaseY[i] = this.enemies[i].y;
                    }
                    if (this.enemies[i].y > 50) {
                        if (this.enemyAngle[i] == 360) {
                            this.enemyAngle[i] = 0;
                        }
                        this.enemies[i].setPosition(this.enemies[i].x + 1, this.enemyBaseY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(60), MathUtil.cos(MathUtil.toRadians(MathUtil.toFixed(this.enemyAngle[i]))))));
                        this.enemyAngle[i] += 3;
                        if (this.enemies[i].y < 50) {
                            this.enemyVerticalSpeed[i] = -2;
                        }
                    }
                }
            }
        }
        // Same path as slots 0 to 3, mirrored: the x step is -1, so these slots drift left.
        if (this.timer > 100 && this.timer < 300) {
            for (int i = 4; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    if (this.enemies[i].y <= 50) {
                        this.enemies[i].move(0, this.enemyVerticalSpeed[i]);
                        this.enemyBaseY[i] = this.enemies[i].y;
                    }
                    if (this.enemies[i].y > 50) {
                        if (this.enemyAngle[i] == 360) {
                            this.enemyAngle[i] = 0;
                        }
                        this.enemies[i].setPosition(this.enemies[i].x - 1, this.enemyBaseY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(60), MathUtil.cos(MathUtil.toRadians(MathUtil.toFixed(this.enemyAngle[i]))))));
                        this.enemyAngle[i] += 3;
                        if (this.enemies[i].y < 50) {
                            this.enemyVerticalSpeed[i] = -2;
                        }
                    }
                }
            }
        }
        // Second wave, from the bottom. At or below y 120 a slot climbs 2 px per frame and records
        // baseY. Above that line it moves 2 px right per frame with y held within 10 px of baseY.
        // If the offset pushes y back to 120 or more, the climb step runs again and sets a new
        // baseY.
        if (this.timer > 300 && this.timer < 600) {
            for (int i = 0; i < this.enemies.length - 4; ++i) {
                if (this.enemies[i].visible) {
                    if (this.enemies[i].y >= 120) {
                        this.enemies[i].move(0, this.enemyVerticalSpeed[i]);
                        this.enemyBaseY[i] = this.enemies[i].y;
                    }
                    if (this.enemies[i].y < 120) {
                        if (this.enemyAngle[i] == 360) {
                            this.enemyAngle[i] = 0;
                        }
                        this.enemies[i].setPosition(this.enemies[i].x + 2, this.enemyBaseY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(10), MathUtil.cos(MathUtil.toRadians(MathUtil.toFixed(this.enemyAngle[i]))))));
                        // The angle decreases here, so the reset at 360 above is never reached in
                        // this window.
                        this.enemyAngle[i] -= 2;
                    }
                }
            }
        }
        if (this.timer > 300 && this.timer < 600) {
            for (int i = 4; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    if (this.enemies[i].y >= 120) {
                        this.enemies[i].move(0, this.enemyVerticalSpeed[i]);
                        this.enemyBaseY[i] = this.enemies[i].y;
                    }
                    if (this.enemies[i].y < 120) {
                        if (this.enemyAngle[i] == 360) {
                            this.enemyAngle[i] = 0;
                        }
                        this.enemies[i].setPosition(this.enemies[i].x - 2, this.enemyBaseY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(10), MathUtil.cos(MathUtil.toRadians(MathUtil.toFixed(this.enemyAngle[i]))))));
                        this.enemyAngle[i] -= 2;
                    }
                }
            }
        }
        // Third wave: slots 0 to 3 move 1 px down per frame and bounce between x 0 and width minus
        // 32. The == -2 test lets a slot that entered at x -32 with step +2 keep that step.
        if (this.timer > 600 && this.timer < 1020) {
            for (int i = 0; i < this.enemies.length - 4; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyVelocity[i], 1);
                    if (this.enemies[i].x > Screen.width - 32) {
                        this.enemyVelocity[i] = -2;
                    }
                    if (this.enemies[i].x < 0 && this.enemyVelocity[i] == -2) {
                        this.enemyVelocity[i] = 2;
                    }
                }
            }
        }
        // Slots 4 to 7 use the same zigzag entering from the right edge. Here the left-edge test
        // runs first and the right-edge flip requires the step to be +2.
        if (this.timer > 1020 && this.timer < 1420) {
            for (int i = 4; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyVelocity[i], 1);
                    if (this.enemies[i].x < 0) {
                        this.enemyVelocity[i] = 2;
                    }
                    if (this.enemies[i].x > Screen.width - 32 && this.enemyVelocity[i] == 2) {
                        this.enemyVelocity[i] = -2;
                    }
                }
            }
        }
        // Fourth wave: slots 0 to 3 zigzag upward from the bottom, 1 px per frame, with the same
        // edge bounces as the third wave.
        if (this.timer > 1300 && this.timer < 1800) {
            for (int i = 0; i < this.enemies.length - 4; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyVelocity[i], -1);
                    if (this.enemies[i].x > Screen.width - 32) {
                        this.enemyVelocity[i] = -2;
                    }
                    if (this.enemies[i].x < 0 && this.enemyVelocity[i] == -2) {
                        this.enemyVelocity[i] = 2;
                    }
                }
            }
        }
        if (this.timer > 1420 && this.timer < 1820) {
            for (int i = 4; i < this.enemies.length; ++i) {
                if (this.enemies[i].visible) {
                    this.enemies[i].move(this.enemyVelocity[i], -1);
                    if (this.enemies[i].x < 0) {
                        this.enemyVelocity[i] = 2;
                    }
                    if (this.enemies[i].x > Screen.width - 32 && this.enemyVelocity[i] == 2) {
                        this.enemyVelocity[i] = -2;
                    }
                }
            }
        }
        // The margin of 33 px above and left lets spawns at -32 stay visible, and the 10 px margin
        // past the right and bottom edges covers spawns at exactly Screen.width or Screen.height.
        for (int i = 0; i < this.enemies.length; ++i) {
            if (this.enemies[i].x < -33 || this.enemies[i].x > Screen.width + 10 || this.enemies[i].y < -33 || this.enemies[i].y > Screen.height + 10) {
                this.enemies[i].visible = false;
            }
        }
        for (int i = 0; i < this.flyers.length; ++i) {
            if (this.flyers[i].visible) {
                // Mode 0 came from the left and moves right-down then orbits with a rising angle.
                // Mode 1 mirrors it from the right with a falling angle.
                switch (this.flyers[i].getMode()) {
                    case 0:
                        if (this.flyerPhase[i] < 100) {
                            ++this.flyerPhase[i];
                            this.flyers[i].move(1, 1);
                        }
                        switch (this.flyerPhase[i]) {
                            case 99:
                                // Phase 99 fixes the orbit centre. For a mode 0 flyer launched at
                                // (-22, 0), 99 diagonal steps put it at (77, 99), and the centre
                                // is that point minus half its width and height.
                                this.flyerOriginX[i] = this.flyers[i].x - this.flyers[i].width / 2;
                                this.flyerOriginY[i] = this.flyers[i].y - this.flyers[i].height / 2;
                                break;
                            case 100:
                                if (this.flyerSpinning[i]) {
                                    // Angles start at 0, 120 and 240, so the three flyers stay
                                    // evenly spaced around the same centre.
                                    this.flyerAngle[i] = (this.flyerAngle[i] += 3) % 360;
                                }
                                if (this.flyerTimer < 500) {
                                    ++this.flyerTimer;
                                }
                                // Each flyer leaves only when the shared timer has reached 500 and
                                // its own angle is back at 0. It then stops turning and rises 2 px
                                // per frame, so the three leave one after another.
                                if (this.flyerTimer == 500 && this.flyerAngle[i] == 0) {
                                    this.flyerSpinning[i] = false;
                                    this.flyers[i].move(0, -2);
                                    break;
                                }
                                // 12868 is pi in fixed point
                                this.flyers[i].setPosition(this.flyerOriginX[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(this.flyerRadius[i]), MathUtil.cos(MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(this.flyerAngle[i]), MathUtil.toFixed(180)), 12868)))), this.flyerOriginY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(this.flyerRadius[i]), MathUtil.sin(MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(this.flyerAngle[i]), MathUtil.toFixed(180)), 12868)))));
                                // The test uses the value before the increment, so the radius
                                // reaches 31, is set to 30, becomes 31 again, and keeps
                                // alternating between 30 and 31.
                                if (this.flyerRadius[i]++ > 30) {
                                    this.flyerRadius[i] = 30;
                                }
                                break;
                        }
                        break;
                    case 1:
                        if (this.flyerPhase[i] < 100) {
                            ++this.flyerPhase[i];
                            this.flyers[i].move(-1, 1);
                        }
                        switch (this.flyerPhase[i]) {
                            case 99:
                                this.flyerOriginX[i] = this.flyers[i].x - this.flyers[i].width / 2;
                                this.flyerOriginY[i] = this.flyers[i].y - this.flyers[i].height / 2;
                                break;
                            case 100:
                                if (this.flyerSpinning[i]) {
                                    // Java's % keeps the sign, so the angle runs 0, -3, … -357 and
                                    // then -360 % 360 gives 0, which lets the leave test at angle
                                    // 0 still fire.
                                    this.flyerAngle[i] = (this.flyerAngle[i] -= 3) % 360;
                                }
                                if (this.flyerTimer < 500) {
                                    ++this.flyerTimer;
                                }
                                if (this.flyerTimer == 500 && this.flyerAngle[i] == 0) {
                                    this.flyerSpinning[i] = false;
                                    this.flyers[i].move(0, -2);
                                    break;
                                }
                                this.flyers[i].setPosition(this.flyerOriginX[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(this.flyerRadius[i]), MathUtil.cos(MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(this.flyerAngle[i]), MathUtil.toFixed(180)), 12868)))), this.flyerOriginY[i] + MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(this.flyerRadius[i]), MathUtil.sin(MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(this.flyerAngle[i]), MathUtil.toFixed(180)), 12868)))));
                                if (this.flyerRadius[i]++ > 30) {
                                    this.flyerRadius[i] = 30;
                                }
                                break;
                        }
                        break;
                }
            }
        }
        // Flyers are hidden only after leaving through the top. Their orbit keeps them on screen
        // until then.
        for (int i = 0; i < this.flyers.length; ++i) {
            if (this.flyers[i].visible && this.flyers[i].y < -this.flyers[i].height - 3) {
                this.flyers[i].visible = false;
            }
        }
        // Walkers move only while their clock is above 1000. Slots 0 to 3 start from the left edge
        // and use the left-side bounce order, and 4 to 7 mirror it from the right.
        if (this.walkerSpawnTimer > 1000) {
            for (int i = 0; i < this.walkers.length; ++i) {
                if (this.walkers[i].visible) {
                    this.walkers[i].move(this.walkerVelocity[i], 1);
                    if (i < 4) {
                        if (this.walkers[i].x > Screen.width - 32) {
                            this.walkerVelocity[i] = -2;
                        }
                        if (this.walkers[i].x < 0 && this.walkerVelocity[i] == -2) {
                            this.walkerVelocity[i] = 2;
                        }
                    } else {
                        if (this.walkers[i].x < 0) {
                            this.walkerVelocity[i] = 2;
                        }
                        if (this.walkers[i].x > Screen.width - 32 && this.walkerVelocity[i] == 2) {
                            this.walkerVelocity[i] = -2;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < this.walkers.length; ++i) {
            if (this.walkers[i].x < -33 || this.walkers[i].x > Screen.width + 10 || this.walkers[i].y < -33 || this.walkers[i].y > Screen.height + 10) {
                this.walkers[i].visible = false;
            }
        }
        // Mode 0 (entered from the sides): slot 0 moves right until x is 70 and then rises 1 px
        // per frame. Mode 1 (entered from the top): it drops until y is 70 and then slides right.
        if (this.sideEnemies[0].visible) {
            switch (this.sideEnemies[0].getMode()) {
                case 0:
                    if (this.sideEnemies[0].x >= 70) {
                        this.sideEnemies[0].move(0, -1);
                        break;
                    }
                    this.sideEnemies[0].move(1, 0);
                    break;
                case 1:
                    if (this.sideEnemies[0].y < 70) {
                        this.sideEnemies[0].move(0, 1);
                        break;
                    }
                    this.sideEnemies[0].move(1, 0);
                    break;
            }
        }
        // Mirror of slot 0: in mode 0 it moves left until x is at most 160 and then rises. In mode
        // 1 it drops to y 70 and then slides left.
        if (this.sideEnemies[1].visible) {
            switch (this.sideEnemies[1].getMode()) {
                case 0:
                    if (this.sideEnemies[1].x <= 160) {
                        this.sideEnemies[1].move(0, -1);
                        break;
                    }
                    this.sideEnemies[1].move(-1, 0);
                    break;
                case 1:
                    if (this.sideEnemies[1].y < 70) {
                        this.sideEnemies[1].move(0, 1);
                        break;
                    }
                    this.sideEnemies[1].move(-1, 0);
                    break;
            }
        }
        // A side-edge spawn at exactly Screen.width survives because the test is strictly greater
        // than the width.
        for (int i = 0; this.sideEnemies != null && i < this.sideEnemies.length; ++i) {
            if (this.sideEnemies[i].x < -38 || this.sideEnemies[i].x > Screen.width || this.sideEnemies[i].y < -38 || this.sideEnemies[i].y > Screen.height) {
                this.sideEnemies[i].visible = false;
            }
        }
        // The boss drops 2 px per frame until y reaches 60 and then stays put. bossAttackTimer
        // only counts while the boss is visible.
        if (this.boss.visible) {
            ++this.bossAttackTimer;
            if (this.boss.y < 60) {
                this.boss.move(0, 2);
            }
        }
        // In each 150-frame cycle the boss is quiet for 30 frames and then calls fireVolley every
        // frame from count 31 up to and including 150.
        if (this.bossAttackTimer > 30) {
            this.bossCharging = true;
        } else {
            this.bossCharging = false;
        }
        if (this.bossCharging) {
            this.boss.fireVolley(0, 20, 1, 0, 0);
        }
        // Restarting the count and shotTimer together begins the next cycle with a fresh quiet
        // period.
        if (this.bossAttackTimer == 150) {
            this.bossAttackTimer = 0;
            this.boss.shotTimer = 0;
        }
        // The boss uses fixed bounds of 200 by 230 rather than the Screen size.
        if (this.boss.visible && (this.boss.x < -33 || this.boss.x > 200 || this.boss.y < -33 || this.boss.y > 230)) {
            this.boss.visible = false;
        }
    }

    /**
     * Called once per frame. It advances timer and, on exact frame values, places wave slots with
     * full hp, fresh angle or step and a reset shotTimer. Each wave sends four slots 15 frames
     * apart. If a slot is still visible when reused, it is simply moved to the new start.
     */
    final void spawnWaves() {
        ++this.timer;
        // Wave 1 at frames 100 to 145: slots 0 to 3 at x 58 and slots 4 to 7 at x 152, all just
        // above the screen and descending.
        if (this.timer == 100) {
            this.enemies[0].setPosition(58, -32);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.maxHp;
            this.enemyVerticalSpeed[0] = 2;
            this.enemyAngle[0] = 0;
            this.enemies[0].shotTimer = 0;
        }
        if (this.timer == 115) {
            this.enemies[1].setPosition(58, -32);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.maxHp;
            this.enemyVerticalSpeed[1] = 2;
            this.enemyAngle[1] = 0;
            this.enemies[1].shotTimer = 0;
        }
        if (this.timer == 130) {
            this.enemies[2].setPosition(58, -32);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.maxHp;
            this.enemyVerticalSpeed[2] = 2;
            this.enemyAngle[2] = 0;
            this.enemies[2].shotTimer = 0;
        }
        if (this.timer == 145) {
            this.enemies[3].setPosition(58, -32);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.maxHp;
            this.enemyVerticalSpeed[3] = 2;
            this.enemyAngle[3] = 0;
            this.enemies[3].shotTimer = 0;
        }
        if (this.timer == 100) {
            this.enemies[4].setPosition(152, -32);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.maxHp;
            this.enemyVerticalSpeed[4] = 2;
            this.enemyAngle[4] = 0;
            this.enemies[4].shotTimer = 0;
        }
        if (this.timer == 115) {
            this.enemies[5].setPosition(152, -32);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.maxHp;
            this.enemyVerticalSpeed[5] = 2;
            this.enemyAngle[5] = 0;
            this.enemies[5].shotTimer = 0;
        }
        if (this.timer == 130) {
            this.enemies[6].setPosition(152, -32);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.maxHp;
            this.enemyVerticalSpeed[6] = 2;
            this.enemyAngle[6] = 0;
            this.enemies[6].shotTimer = 0;
        }
        if (this.timer == 145) {
            this.enemies[7].setPosition(152, -32);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.maxHp;
            this.enemyVerticalSpeed[7] = 2;
            this.enemyAngle[7] = 0;
            this.enemies[7].shotTimer = 0;
        }
        // Wave 2 at frames 300 to 345: slots enter at the bottom edge near the left (x 16) and
        // right (width minus 40) and climb.
        if (this.timer == 300) {
            this.enemies[0].setPosition(16, Screen.height);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.maxHp;
            this.enemyVerticalSpeed[0] = -2;
            this.enemyAngle[0] = 0;
            this.enemies[0].shotTimer = 0;
        }
        if (this.timer == 315) {
            this.enemies[1].setPosition(16, Screen.height);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.maxHp;
            this.enemyVerticalSpeed[1] = -2;
            this.enemyAngle[1] = 0;
            this.enemies[1].shotTimer = 0;
        }
        if (this.timer == 330) {
            this.enemies[2].setPosition(16, Screen.height);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.maxHp;
            this.enemyVerticalSpeed[2] = -2;
            this.enemyAngle[2] = 0;
            this.enemies[2].shotTimer = 0;
        }
        if (this.timer == 345) {
            this.enemies[3].setPosition(16, Screen.height);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.maxHp;
            this.enemyVerticalSpeed[3] = -2;
            this.enemyAngle[3] = 0;
            this.enemies[3].shotTimer = 0;
        }
        if (this.timer == 300) {
            this.enemies[4].setPosition(Screen.width - 40, Screen.height);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.maxHp;
            this.enemyVerticalSpeed[4] = -2;
            this.enemyAngle[4] = 0;
            this.enemies[4].shotTimer = 0;
        }
        if (this.timer == 315) {
            this.enemies[5].setPosition(Screen.width - 40, Screen.height);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.maxHp;
            this.enemyVerticalSpeed[5] = -2;
            this.enemyAngle[5] = 0;
            this.enemies[5].shotTimer = 0;
        }
        if (this.timer == 330) {
            this.enemies[6].setPosition(Screen.width - 40, Screen.height);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.maxHp;
            this.enemyVerticalSpeed[6] = -2;
            this.enemyAngle[6] = 0;
            this.enemies[6].shotTimer = 0;
        }
        if (this.timer == 345) {
            this.enemies[7].setPosition(Screen.width - 40, Screen.height);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.maxHp;
            this.enemyVerticalSpeed[7] = -2;
            this.enemyAngle[7] = 0;
            this.enemies[7].shotTimer = 0;
        }
        // Wave 3 at frames 600 to 645: only slots 0 to 3, from the top-left corner, zigzagging
        // down.
        if (this.timer == 600) {
            this.enemies[0].setPosition(-32, -32);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.maxHp;
            this.enemyVelocity[0] = 2;
            this.enemies[0].shotTimer = 0;
        }
        if (this.timer == 615) {
            this.enemies[1].setPosition(-32, -32);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.maxHp;
            this.enemyVelocity[1] = 2;
            this.enemies[1].shotTimer = 0;
        }
        if (this.timer == 630) {
            this.enemies[2].setPosition(-32, -32);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.maxHp;
            this.enemyVelocity[2] = 2;
            this.enemies[2].shotTimer = 0;
        }
        if (this.timer == 645) {
            this.enemies[3].setPosition(-32, -32);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.maxHp;
            this.enemyVelocity[3] = 2;
            this.enemies[3].shotTimer = 0;
        }
        // Wave 4 at frames 1020 to 1065: slots 4 to 7 from the top-right corner, stepping left.
        if (this.timer == 1020) {
            this.enemies[4].setPosition(Screen.width, -32);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.maxHp;
            this.enemyVelocity[4] = -2;
            this.enemies[4].shotTimer = 0;
        }
        if (this.timer == 1035) {
            this.enemies[5].setPosition(Screen.width, -32);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.maxHp;
            this.enemyVelocity[5] = -2;
            this.enemies[5].shotTimer = 0;
        }
        if (this.timer == 1050) {
            this.enemies[6].setPosition(Screen.width, -32);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.maxHp;
            this.enemyVelocity[6] = -2;
            this.enemies[6].shotTimer = 0;
        }
        if (this.timer == 1065) {
            this.enemies[7].setPosition(Screen.width, -32);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.maxHp;
            this.enemyVelocity[7] = -2;
            this.enemies[7].shotTimer = 0;
        }
        // Wave 5 at frames 1300 to 1345: slots 0 to 3 from the bottom-left corner, zigzagging up.
        if (this.timer == 1300) {
            this.enemies[0].setPosition(-32, Screen.height);
            this.enemies[0].visible = true;
            this.enemies[0].hp = this.maxHp;
            this.enemyVelocity[0] = 2;
            this.enemies[0].shotTimer = 0;
        }
        if (this.timer == 1315) {
            this.enemies[1].setPosition(-32, Screen.height);
            this.enemies[1].visible = true;
            this.enemies[1].hp = this.maxHp;
            this.enemyVelocity[1] = 2;
            this.enemies[1].shotTimer = 0;
        }
        if (this.timer == 1330) {
            this.enemies[2].setPosition(-32, Screen.height);
            this.enemies[2].visible = true;
            this.enemies[2].hp = this.maxHp;
            this.enemyVelocity[2] = 2;
            this.enemies[2].shotTimer = 0;
        }
        if (this.timer == 1345) {
            this.enemies[3].setPosition(-32, Screen.height);
            this.enemies[3].visible = true;
            this.enemies[3].hp = this.maxHp;
            this.enemyVelocity[3] = 2;
            this.enemies[3].shotTimer = 0;
        }
        // Wave 6 at frames 1420 to 1465: slots 4 to 7 from the bottom-right corner.
        if (this.timer == 1420) {
            this.enemies[4].setPosition(Screen.width, Screen.height);
            this.enemies[4].visible = true;
            this.enemies[4].hp = this.maxHp;
            this.enemyVelocity[4] = -2;
            this.enemies[4].shotTimer = 0;
        }
        if (this.timer == 1435) {
            this.enemies[5].setPosition(Screen.width, Screen.height);
            this.enemies[5].visible = true;
            this.enemies[5].hp = this.maxHp;
            this.enemyVelocity[5] = -2;
            this.enemies[5].shotTimer = 0;
        }
        if (this.timer == 1450) {
            this.enemies[6].setPosition(Screen.width, Screen.height);
            this.enemies[6].visible = true;
            this.enemies[6].hp = this.maxHp;
            this.enemyVelocity[6] = -2;
            this.enemies[6].shotTimer = 0;
        }
        if (this.timer == 1465) {
            this.enemies[7].setPosition(Screen.width, Screen.height);
            this.enemies[7].visible = true;
            this.enemies[7].hp = this.maxHp;
            this.enemyVelocity[7] = -2;
            this.enemies[7].shotTimer = 0;
        }
        // The next call makes timer 1, so the whole schedule repeats every 1980 calls.
        if (this.timer == 1980) {
            this.timer = 0;
        }
    }

    /**
     * flyerSpawnTimer counts only frames when no flyer is visible. After 200 such frames all three
     * flyers launch together from one side, chosen at random.
     */
    final void spawnFlyers(int step) {
        if (!this.flyers[0].visible && !this.flyers[1].visible && !this.flyers[2].visible) {
            ++this.flyerSpawnTimer;
        }
        // The counter only moves while no flyer is visible, so a new group never launches over one
        // still on screen.
        if (this.flyerSpawnTimer == 200) {
            this.flyerSpawnTimer = 0;
            // Math.abs of nextInt() % 2 is 0 or 1, which picks the left launch (mode 0) or the
            // right launch (mode 1).
            switch (Math.abs(this.random.nextInt() % 2)) {
                case 0:
                    for (int i = 0; i < this.flyers.length; ++i) {
                        this.flyers[i].setPosition(-22, 0);
                        this.flyers[i].visible = true;
                        this.flyers[i].hp = this.flyerHp;
                        this.flyers[i].setMode(0);
                        this.flyerAngle[i] = i * 120;
                        this.flyerPhase[i] = 0;
                        this.flyerOriginX[i] = 0;
                        this.flyerOriginY[i] = 0;
                        this.flyerSpinning[i] = true;
                        this.flyerRadius[i] = 0;
                    }
                    this.flyerTimer = 0;
                    return;
                case 1:
                    for (int i = 0; i < this.flyers.length; ++i) {
                        this.flyers[i].setPosition(180, -22);
                        this.flyers[i].visible = true;
                        this.flyers[i].hp = this.flyerHp;
                        this.flyers[i].setMode(1);
                        this.flyerAngle[i] = i * 120;
                        this.flyerPhase[i] = 0;
                        this.flyerOriginX[i] = 0;
                        this.flyerOriginY[i] = 0;
                        this.flyerSpinning[i] = true;
                        this.flyerRadius[i] = 0;
                    }
                    this.flyerTimer = 0;
                    break;
            }
        }
    }

    /**
     * Called once per frame. It spawns the eight walkers as four pairs, 15 frames apart, from
     * clock value 1000. Each left walker starts at x 0 stepping right, and its partner starts at
     * width minus 32 stepping left.
     */
    final void spawnWalkers() {
        ++this.walkerSpawnTimer;
        if (this.walkerSpawnTimer == 1000) {
            this.walkers[0].setPosition(0, -32);
            this.walkers[0].visible = true;
            this.walkers[0].hp = this.maxHp;
            this.walkerVelocity[0] = 2;
            this.walkers[0].shotTimer = 0;
            this.walkers[4].setPosition(Screen.width - 32, -32);
            this.walkers[4].visible = true;
            this.walkers[4].hp = this.maxHp;
            this.walkerVelocity[4] = -2;
            this.walkers[4].shotTimer = 0;
        }
        if (this.walkerSpawnTimer == 1015) {
            this.walkers[1].setPosition(0, -32);
            this.walkers[1].visible = true;
            this.walkers[1].hp = this.maxHp;
            this.walkerVelocity[1] = 2;
            this.walkers[1].shotTimer = 0;
            this.walkers[5].setPosition(Screen.width - 32, -32);
            this.walkers[5].visible = true;
            this.walkers[5].hp = this.maxHp;
            this.walkerVelocity[5] = -2;
            this.walkers[5].shotTimer = 0;
        }
        if (this.walkerSpawnTimer == 1030) {
            this.walkers[2].setPosition(0, -32);
            this.walkers[2].visible = true;
            this.walkers[2].hp = this.maxHp;
            this.walkerVelocity[2] = 2;
            this.walkers[2].shotTimer = 0;
            this.walkers[6].setPosition(Screen.width - 32, -32);
            this.walkers[6].visible = true;
            this.walkers[6].hp = this.maxHp;
            this.walkerVelocity[6] = -2;
            this.walkers[6].shotTimer = 0;
        }
        if (this.walkerSpawnTimer == 1045) {
            this.walkers[3].setPosition(0, -32);
            this.walkers[3].visible = true;
            this.walkers[3].hp = this.maxHp;
            this.walkerVelocity[3] = 2;
            this.walkers[3].shotTimer = 0;
            this.walkers[7].setPosition(Screen.width - 32, -32);
            this.walkers[7].visible = true;
            this.walkers[7].hp = this.maxHp;
            this.walkerVelocity[7] = -2;
            this.walkers[7].shotTimer = 0;
        }
        // Looping back to 900 leaves 100 frames before the next spawn at 1000, so pairs reappear
        // every 901 calls. Walkers stay still while the clock is between 900 and 1000.
        if (this.walkerSpawnTimer > 1800) {
            this.walkerSpawnTimer = 900;
        }
    }

    /**
     * Every 400 frames the pair is spawned again, but only if both side enemies are already
     * hidden. Otherwise that chance is skipped and the counter still restarts.
     */
    final void spawnSideEnemies(int step) {
        ++this.sideSpawnTimer;
        if (this.sideSpawnTimer == 400) {
            this.sideSpawnTimer = 0;
            if (!this.sideEnemies[0].visible && !this.sideEnemies[1].visible) {
                // Case 0 brings them in from the left and right edges at y 50. Case 1 drops them
                // in from above at x 50 and x 130.
                switch (Math.abs(this.random.nextInt() % 2)) {
                    case 0:
                        this.sideEnemies[0].setMode(0);
                        this.sideEnemies[1].setMode(0);
                        this.sideEnemies[0].setPosition(-35, 50);
                        this.sideEnemies[1].setPosition(Screen.width, 50);
                        this.sideEnemies[0].visible = true;
                        this.sideEnemies[1].visible = true;
                        this.sideEnemies[0].hp = this.enemyHp;
                        this.sideEnemies[1].hp = this.enemyHp;
                        break;
                    case 1:
                        this.sideEnemies[0].setMode(1);
                        this.sideEnemies[1].setMode(1);
                        this.sideEnemies[0].setPosition(50, -35);
                        this.sideEnemies[1].setPosition(130, -35);
                        this.sideEnemies[0].visible = true;
                        this.sideEnemies[1].visible = true;
                        this.sideEnemies[0].hp = this.enemyHp;
                        this.sideEnemies[1].hp = this.enemyHp;
                        break;
                }
            }
        }
    }

    /**
     * Every 800 frames a boss with full hp appears at (100, -35), unless one is still visible. In
     * that case nothing happens until the next 800-frame mark.
     */
    final void spawnBoss(int step) {
        ++this.bossSpawnTimer;
        if (this.bossSpawnTimer == 800) {
            this.bossSpawnTimer = 0;
            if (!this.boss.visible) {
                this.boss.setPosition(100, -35);
                this.boss.visible = true;
                this.boss.hp = this.bossHp;
            }
        }
    }

    /**
     * No shots are fired once the kill count in scrollY is used up. Ordinary slots and walkers aim
     * at the player, flyers and side enemies fire patterns, and the boss's bullets only advance
     * here, because its volleys start in updateEnemies.
     */
    public final void fireEnemyShots() {
        if (this.game.scrollY > 0) {
            for (int i = 0; i < this.enemies.length; ++i) {
                if (this.enemies[i].inRange(400, 400, this.game.player) && this.enemies[i].visible) {
                    this.enemies[i].fireAt(this.game.player, 10);
                }
            }
            for (int i = 0; i < this.flyers.length; ++i) {
                if (this.flyers[i].inRange(400, 400, this.game.player) && this.flyers[i].visible) {
                    this.flyers[i].firePattern(60, 0, 30, 0, 0);
                }
            }
            for (int i = 0; i < this.walkers.length; ++i) {
                if (this.walkers[i].inRange(400, 400, this.game.player) && this.walkers[i].visible) {
                    this.walkers[i].fireAt(this.game.player, 10);
                }
            }
            for (int i = 0; i < this.sideEnemies.length; ++i) {
                if (this.sideEnemies[i].visible) {
                    this.sideEnemies[i].firePattern(80, 0, 30, 0, 0);
                }
            }
            // The boss's bullets are moved here every frame, even while the boss is hidden.
            this.boss.fire(2);
        }
    }

    /**
     * Bullets are moved, drawn and updated for every enemy, visible or not, so shots already fired
     * keep flying after their owner is hidden. The boss's bullets are not moved here, because
     * fireEnemyShots does that.
     */
    public final void drawAll(Graphics graphics) {
        if (this.game.scrollY > 0) {
            for (int i = 0; i < this.enemies.length; ++i) {
                this.enemies[i].moveBullets(2);
                this.enemies[i].drawBullets(graphics);
                this.enemies[i].updateBullets();
            }
            for (int i = 0; i < this.flyers.length; ++i) {
                this.flyers[i].moveAimedBullets(2);
                this.flyers[i].drawBullets(graphics);
                this.flyers[i].updateBullets();
            }
            for (int i = 0; i < this.walkers.length; ++i) {
                this.walkers[i].moveBullets(3);
                this.walkers[i].drawBullets(graphics);
                this.walkers[i].updateBullets();
            }
            for (int i = 0; i < this.sideEnemies.length; ++i) {
                this.sideEnemies[i].moveAimedBullets(3);
                this.sideEnemies[i].drawBullets(graphics);
                this.sideEnemies[i].updateBullets();
            }
            this.boss.drawBullets(graphics);
            this.boss.updateBullets();
        }
    }

    /**
     * All three mode branches run the same calls. The mode value is just passed through, and any
     * other value checks nothing. Side enemies and the boss use the sized variant.
     */
    final void checkShotHits(int mode) {
        if (mode == 0) {
            for (int i = 0; i < this.enemies.length; ++i) {
                bind(mode, this.enemies[i]);
            }
            for (int i = 0; i < this.flyers.length; ++i) {
                bind(mode, this.flyers[i]);
            }
            for (int i = 0; i < this.walkers.length; ++i) {
                bind(mode, this.walkers[i]);
            }
            for (int i = 0; i < this.sideEnemies.length; ++i) {
                bindSized(mode, this.sideEnemies[i], 1);
            }
            bindSized(mode, this.boss, 1);
        } else if (mode == 1) {
            for (int i = 0; i < this.enemies.length; ++i) {
                bind(mode, this.enemies[i]);
            }
            for (int i = 0; i < this.flyers.length; ++i) {
                bind(mode, this.flyers[i]);
            }
            for (int i = 0; i < this.walkers.length; ++i) {
                bind(mode, this.walkers[i]);
            }
            for (int i = 0; i < this.sideEnemies.length; ++i) {
                bindSized(mode, this.sideEnemies[i], 1);
            }
            bindSized(mode, this.boss, 1);
        } else if (mode == 2) {
            for (int i = 0; i < this.enemies.length; ++i) {
                bind(mode, this.enemies[i]);
            }
            for (int i = 0; i < this.flyers.length; ++i) {
                bind(mode, this.flyers[i]);
            }
            for (int i = 0; i < this.walkers.length; ++i) {
                bind(mode, this.walkers[i]);
            }
            for (int i = 0; i < this.sideEnemies.length; ++i) {
                bindSized(mode, this.sideEnemies[i], 1);
            }
            bindSized(mode, this.boss, 1);
        }
    }

    /**
     * Each enemy gets both effect checks in turn, primary before secondary. Any mode outside 0 to
     * 2 checks nothing.
     */
    final void checkSpecialHits(int mode) {
        if (mode == 0) {
            for (int i = 0; i < this.enemies.length; ++i) {
                applyPrimaryEffect(mode, this.enemies[i]);
                applySecondaryEffect(mode, this.enemies[i]);
            }
            for (int i = 0; i < this.flyers.length; ++i) {
                applyPrimaryEffect(mode, this.flyers[i]);
                applySecondaryEffect(mode, this.flyers[i]);
            }
            for (int i = 0; i < this.walkers.length; ++i) {
                applyPrimaryEffect(mode, this.walkers[i]);
                applySecondaryEffect(mode, this.walkers[i]);
            }
            for (int i = 0; i < this.sideEnemies.length; ++i) {
                applyPrimaryEffect(mode, this.sideEnemies[i]);
                applySecondaryEffect(mode, this.sideEnemies[i]);
            }
            applyPrimaryEffect(mode, this.boss);
            applySecondaryEffect(mode, this.boss);
        } else if (mode == 1) {
            for (int i = 0; i < this.enemies.length; ++i) {
                applyPrimaryEffect(mode, this.enemies[i]);
                applySecondaryEffect(mode, this.enemies[i]);
            }
            for (int i = 0; i < this.flyers.length; ++i) {
                applyPrimaryEffect(mode, this.flyers[i]);
                applySecondaryEffect(mode, this.flyers[i]);
            }
            for (int i = 0; i < this.walkers.length; ++i) {
                applyPrimaryEffect(mode, this.walkers[i]);
                applySecondaryEffect(mode, this.walkers[i]);
            }
            for (int i = 0; i < this.sideEnemies.length; ++i) {
                applyPrimaryEffect(mode, this.sideEnemies[i]);
                applySecondaryEffect(mode, this.sideEnemies[i]);
            }
            applyPrimaryEffect(mode, this.boss);
            applySecondaryEffect(mode, this.boss);
        } else if (mode == 2) {
            for (int i = 0; i < this.enemies.length; ++i) {
                applyPrimaryEffect(mode, this.enemies[i]);
                applySecondaryEffect(mode, this.enemies[i]);
            }
            for (int i = 0; i < this.flyers.length; ++i) {
                applyPrimaryEffect(mode, this.flyers[i]);
                applySecondaryEffect(mode, this.flyers[i]);
            }
            for (int i = 0; i < this.walkers.length; ++i) {
                applyPrimaryEffect(mode, this.walkers[i]);
                applySecondaryEffect(mode, this.walkers[i]);
            }
            for (int i = 0; i < this.sideEnemies.length; ++i) {
                applyPrimaryEffect(mode, this.sideEnemies[i]);
                applySecondaryEffect(mode, this.sideEnemies[i]);
            }
            applyPrimaryEffect(mode, this.boss);
            applySecondaryEffect(mode, this.boss);
        }
    }

    /**
     * Runs every enemy in all five groups through the player-contact check, boss last.
     */
    public final void checkPlayerCollisions() {
        for (int i = 0; i < this.enemies.length; ++i) {
            collideWithPlayer(this.enemies[i]);
        }
        for (int i = 0; i < this.flyers.length; ++i) {
            collideWithPlayer(this.flyers[i]);
        }
        for (int i = 0; i < this.walkers.length; ++i) {
            collideWithPlayer(this.walkers[i]);
        }
        for (int i = 0; i < this.sideEnemies.length; ++i) {
            collideWithPlayer(this.sideEnemies[i]);
        }
        collideWithPlayer(this.boss);
    }

    /**
     * Passes every enemy, in group order, to checkAssistContact.
     */
    public final void clearBulletsBySupport() {
        for (int i = 0; i < this.enemies.length; ++i) {
            checkAssistContact(this.enemies[i]);
        }
        for (int i = 0; i < this.flyers.length; ++i) {
            checkAssistContact(this.flyers[i]);
        }
        for (int i = 0; i < this.walkers.length; ++i) {
            checkAssistContact(this.walkers[i]);
        }
        for (int i = 0; i < this.sideEnemies.length; ++i) {
            checkAssistContact(this.sideEnemies[i]);
        }
        checkAssistContact(this.boss);
    }

    /**
     * Passes every enemy, in group order, to checkShieldHit.
     */
    public final void checkSupportHits() {
        for (int i = 0; i < this.enemies.length; ++i) {
            checkShieldHit(this.enemies[i]);
        }
        for (int i = 0; i < this.flyers.length; ++i) {
            checkShieldHit(this.flyers[i]);
        }
        for (int i = 0; i < this.walkers.length; ++i) {
            checkShieldHit(this.walkers[i]);
        }
        for (int i = 0; i < this.sideEnemies.length; ++i) {
            checkShieldHit(this.sideEnemies[i]);
        }
        checkShieldHit(this.boss);
    }

    /**
     * Each kill hides the enemy and starts an explosion. It also lowers scrollY, which render uses
     * as the remaining-kill count, and adds 100 to both offsetY and totalScore. The explosion sprite
     * is picked by slot index, so bombSprites needs at least 8 entries.
     */
    public final void reapDead() {
        for (int i = 0; i < this.enemies.length; ++i) {
            if (this.enemies[i].hp <= 0 && this.enemies[i].visible) {
                this.enemies[i].visible = false;
                this.enemies[i].setExplosion(this.game.bombSprites[i]);
                this.game.onEnemyDestroyed(this.enemies[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }
        for (int i = 0; i < this.flyers.length; ++i) {
            if (this.flyers[i].hp <= 0 && this.flyers[i].visible) {
                this.flyers[i].visible = false;
                this.flyers[i].setExplosion(this.game.bombSprites[i]);
                this.game.onEnemyDestroyed(this.flyers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }
        for (int i = 0; i < this.walkers.length; ++i) {
            if (this.walkers[i].hp <= 0 && this.walkers[i].visible) {
                this.walkers[i].visible = false;
                this.walkers[i].setExplosion(this.game.bombSprites[i]);
                this.game.onEnemyDestroyed(this.walkers[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }
        for (int i = 0; i < this.sideEnemies.length; ++i) {
            if (this.sideEnemies[i].hp <= 0 && this.sideEnemies[i].visible) {
                this.sideEnemies[i].visible = false;
                // Side enemies take explosion sprites 0 and 1 and report through the large-enemy
                // handler instead of onEnemyDestroyed.
                this.sideEnemies[i].setExplosion(this.game.bombSprites[i]);
                this.game.onLargeEnemyDestroyed(this.sideEnemies[i]);
                --this.game.scrollY;
                this.game.offsetY += 100;
                this.game.totalScore += 100;
            }
        }
        // The boss is reported through both handlers. Its attack state is cleared so the next boss
        // starts with the 30-frame quiet period.
        if (this.boss.hp <= 0 && this.boss.visible) {
            this.boss.visible = false;
            this.bossCharging = false;
            this.bossAttackTimer = 0;
            this.boss.setExplosion(this.game.bombSprites[0]);
            this.game.onLargeEnemyDestroyed(this.boss);
            this.game.onEnemyDestroyed(this.boss);
            --this.game.scrollY;
            this.game.offsetY += 100;
            this.game.totalScore += 100;
        }
    }

    /**
     * Draws every enemy in group order, boss last, through drawSprite.
     */
    public final void drawSprites(Graphics graphics) {
        for (int i = 0; i < this.enemies.length; ++i) {
            drawSprite(graphics, this.enemies[i]);
        }
        for (int i = 0; i < this.flyers.length; ++i) {
            drawSprite(graphics, this.flyers[i]);
        }
        for (int i = 0; i < this.walkers.length; ++i) {
            drawSprite(graphics, this.walkers[i]);
        }
        for (int i = 0; i < this.sideEnemies.length; ++i) {
            drawSprite(graphics, this.sideEnemies[i]);
        }
        drawSprite(graphics, this.boss);
    }

    /**
     * The three cases make the same calls with the mode passed through. Any other mode returns
     * without checking.
     */
    public final void checkBulletsHitPlayer(int mode) {
        switch (mode) {
            case 0:
                for (int i = 0; i < this.enemies.length; ++i) {
                    updateSprite(mode, this.enemies[i]);
                }
                for (int i = 0; i < this.flyers.length; ++i) {
                    updateSprite(mode, this.flyers[i]);
                }
                for (int i = 0; i < this.walkers.length; ++i) {
                    updateSprite(mode, this.walkers[i]);
                }
                for (int i = 0; i < this.sideEnemies.length; ++i) {
                    updateSprite(mode, this.sideEnemies[i]);
                }
                updateSprite(mode, this.boss);
                return;
            case 1:
                for (int i = 0; i < this.enemies.length; ++i) {
                    updateSprite(mode, this.enemies[i]);
                }
                for (int i = 0; i < this.flyers.length; ++i) {
                    updateSprite(mode, this.flyers[i]);
                }
                for (int i = 0; i < this.walkers.length; ++i) {
                    updateSprite(mode, this.walkers[i]);
                }
                for (int i = 0; i < this.sideEnemies.length; ++i) {
                    updateSprite(mode, this.sideEnemies[i]);
                }
                updateSprite(mode, this.boss);
                return;
            case 2:
                for (int i = 0; i < this.enemies.length; ++i) {
                    updateSprite(mode, this.enemies[i]);
                }
                for (int i = 0; i < this.flyers.length; ++i) {
                    updateSprite(mode, this.flyers[i]);
                }
                for (int i = 0; i < this.walkers.length; ++i) {
                    updateSprite(mode, this.walkers[i]);
                }
                for (int i = 0; i < this.sideEnemies.length; ++i) {
                    updateSprite(mode, this.sideEnemies[i]);
                }
                updateSprite(mode, this.boss);
                return;
        }
    }

    /**
     * Stops and then closes the player started in loadAssets.
     */
    public final void stopMusic() {
        this.music.stop();
        this.music.close();
    }
}
