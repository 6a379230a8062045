/*
 * Runs one boss stage: three waves of four minions descend the screen, then a two-part boss
 * enters, with boss1 (5000 hp) pinned onto boss2 (60000 hp) and each part firing its own timed
 * volleys of Effect sprites. No loop lives here: each public method advances its own counters once
 * per call, and render draws the frame, plays the intro climb, runs the defeat sequence and adds
 * the end-of-stage bonuses. loadAssets must run first, because it creates every sprite, effect
 * array and the music player that the other methods use. The flag bossDefeated, set by
 * handleDeaths once boss1.hp drops to 0 or below, moves the hit, collision and shield checks from
 * boss1 to boss2, and much of the stage's result is written straight into fields of the shared
 * GameScreen.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BossStage3 extends SpriteManager {
    /**
     * Shared screen state that this class reads and writes throughout: player, score, input flags,
     * phase and the helper sprite arrays.
     */
    private GameScreen game;
    /**
     * Only routes[0], routes[1] and routes[2] are read, one per minion wave, so the array needs at
     * least three entries.
     */
    private Sprite[] routes;
    private Random random;
    private Image backTile;
    private Image borderTop;
    private Image borderBottom;
    private Image bossImage1;
    private Image bossImage2;
    private Image bossImage3;
    private Image npcImage;
    /**
     * Upper boss part. On each active frame render moves it to boss2's position plus (10, 20), so
     * it follows boss2.
     */
    private Enemy boss1;
    /**
     * Lower boss part. Its y drives both the entrance descent and the sinking death animation.
     */
    private Enemy boss2;
    /**
     * Four debris pieces, scattered at random points over boss2 during the defeat animation.
     */
    private Sprite2[] debris;
    /**
     * Boss1's first two attacks, started by drawEnemyShots at attackTick 100 and 120.
     */
    private Effect[] bossBlasts, bossBursts;
    /**
     * Boss1's side flames, both started at attackTick 140. They differ in their second offset
     * argument, 14 against -14.
     */
    private Effect[] flameA, flameB;
    /**
     * Boss1's third attack, started at attackTick 260.
     */
    private Effect[] lightningA;
    /**
     * Boss2's volleys: ringA starts at phaseTick 20, ringB at 70, and ringC, ringD and ringE
     * together at 170.
     */
    private Effect[] ringA, ringB, ringC, ringD, ringE;
    private Enemy[] minionsLeft, minionsMiddle, minionsRight;
    /**
     * Animation frame for each minion, toggled between 0 and 1 by render.
     */
    private byte[] minionLeftFrames, minionMiddleFrames, minionRightFrames;
    /**
     * Used as the hp each minion receives when its wave spawns, here 200, and never changed in
     * this class.
     */
    private int respawnTimer = 200;
    MusicPlayer bgm;
    /**
     * Two background strips, each five 67-pixel tiles tall (335 pixels). They start one strip
     * apart, so together they cover 670 pixels without a gap.
     */
    private int scrollY1 = 0;
    private int scrollY2 = -335;
    /**
     * Vertical offsets of the two border strips. The second starts 416 pixels above the first.
     */
    private int scrollTop1;
    private int scrollTop2 = -416;
    /**
     * Call counters for the three waves. Each wave spawns only on the call where its counter
     * equals 30, 200 or 390.
     */
    private int spawnTick1;
    private int spawnTick2;
    private int spawnTick3;
    /**
     * Counts startBossEntrance calls. The boss appears on call 60.
     */
    private int bossTick;
    /**
     * Boss1's volley clock. It advances only while boss1.hp > 0 and loops from 360 back to 80.
     */
    private int attackTick;
    /**
     * Boss2's volley clock. It advances once boss1.hp <= 0, loops from 300 back to 10, and render
     * resets it to 0 on every frame after boss2 dies.
     */
    private int phaseTick;
    /**
     * Set by handleDeaths when boss1.hp <= 0 and never cleared in this class. It picks which boss
     * the hit, collision and shield checks use.
     */
    private boolean bossDefeated;
    /**
     * Frames of the phase-1 death animation. At 10 it adds a score bonus, after 40 it starts the
     * player's rise, and at 120 it ends the stage and returns to 0.
     */
    private int cutsceneTick;
    /**
     * Pixels the player rises per frame during the finale, ramping from 1 up to a cap of 20.
     */
    private int shakeCount;
    /**
     * Advances alongside cutsceneTick but is never reset in this class, so it equals 20 during
     * only one stretch of frames.
     */
    private int finaleTick;
    /**
     * Lowered by one for each pixel of the player's rise, floored at 40, and reset to 100 when the
     * stage ends.
     */
    private int bulletDelay = 100;
    /**
     * Counts renders since boss2's hp reached 0. It only grows, so the dialogue window at 2 is
     * passed once per instance.
     */
    private int phaseCounter;
    /**
     * True only for the render right after phaseCounter reaches 2. Render opens the dialogue when
     * it sees this set.
     */
    private boolean cutsceneReady;
    /**
     * Cleared when the stage ends at cutsceneTick 120. Nothing in this class sets it true again.
     */
    boolean active = true;
    /**
     * True on each render while finaleTick equals 20, and false otherwise.
     */
    boolean finale;

    /**
     * Stores references only. Images, sprites and music are created later by loadAssets.
     */
    public BossStage3(Sprite[] routes, GameScreen game) {
        this.routes = routes;
        this.game = game;
        this.random = new Random();
    }

    /**
     * Creates all images, the two hidden bosses, the hidden minion pools and every effect, then
     * starts the music. Call it once before any other method. Calling it again builds new sprites
     * but leaves every counter as it was.
     */
    final void loadAssets() {
        backTile = Screen.loadImage("/map/back3.png");
        borderTop = Screen.loadImage("/map/guan1.png");
        borderBottom = Screen.loadImage("/map/guan2.png");
        bossImage1 = Screen.loadImage("/boss3/boss1.png");
        bossImage2 = Screen.loadImage("/boss3/boss2.png");
        bossImage3 = Screen.loadImage("/boss3/boss3.png");
        npcImage = Screen.loadImage("/enemy/npc4.png");
        // Hit checks target boss1 until handleDeaths sets bossDefeated, so boss1's 5000 hp must be
        // worked through before boss2's 60000 can be hit.
        boss1 = new Enemy(bossImage1, 158, 100);
        boss1.hp = 5000;
        // Both parts stay hidden until startBossEntrance reaches its 60th call.
        boss1.visible = false;
        boss2 = new Enemy(bossImage2, 176, 120);
        boss2.hp = 60000;
        boss2.visible = false;

        // Debris starts hidden. The death animation shows and repositions all four pieces on every
        // frame.
        debris = new Sprite2[4];
        for (int i = 0; i < debris.length; i++) {
            debris[i] = new Sprite2(game.debrisImage, 52, 67);
            debris[i].visible = false;
        }

        // start is called on these effects only from drawEnemyShots, each array at its own
        // scheduled tick.
        bossBlasts = new Effect[2];
        for (int i = 0; i < bossBlasts.length; i++) {
            bossBlasts[i] = new Effect(game.bullet2Image, 2);
        }
        bossBursts = new Effect[2];
        for (int i = 0; i < bossBursts.length; i++) {
            bossBursts[i] = new Effect(game.bullet2Image, 2);
        }

        flameA = new Effect[3];
        for (int i = 0; i < flameA.length; i++) {
            flameA[i] = new Effect(game.bullet2Image, 20);
        }
        flameB = new Effect[3];
        for (int i = 0; i < flameB.length; i++) {
            flameB[i] = new Effect(game.bullet2Image, 20);
        }

        lightningA = new Effect[3];
        for (int i = 0; i < lightningA.length; i++) {
            lightningA[i] = new Effect(game.bullet3Image, 30);
        }

        ringA = new Effect[3];
        for (int i = 0; i < ringA.length; i++) {
            ringA[i] = new Effect(game.bullet4Image, 30);
        }
        ringB = new Effect[3];
        for (int i = 0; i < ringB.length; i++) {
            ringB[i] = new Effect(game.bullet5Image, 30);
        }
        ringC = new Effect[4];
        for (int i = 0; i < ringC.length; i++) {
            ringC[i] = new Effect(game.bullet4Image, 30);
        }
        ringD = new Effect[4];
        for (int i = 0; i < ringD.length; i++) {
            ringD[i] = new Effect(game.bullet5Image, 30);
        }
        ringE = new Effect[4];
        for (int i = 0; i < ringE.length; i++) {
            ringE[i] = new Effect(game.bullet6Image, 30);
        }

        // Each wave is a fixed pool of four enemies that the spawn methods reuse. Minions are only
        // shown and hidden, never removed from the pool.
        minionsLeft = new Enemy[4];
        // Each frame-counter array is sized to match its wave, so render can index it with the
        // minion's index.
        minionLeftFrames = new byte[minionsLeft.length];
        for (int i = 0; i < minionsLeft.length; i++) {
            minionsLeft[i] = new Enemy(npcImage, 22, 23);
            minionsLeft[i].attachRoute(2, routes[0], 2);
            minionsLeft[i].visible = false;
        }
        minionsMiddle = new Enemy[4];
        minionMiddleFrames = new byte[minionsMiddle.length];
        for (int i = 0; i < minionsMiddle.length; i++) {
            minionsMiddle[i] = new Enemy(npcImage, 22, 23);
            minionsMiddle[i].attachRoute(2, routes[1], 2);
            minionsMiddle[i].visible = false;
        }
        minionsRight = new Enemy[4];
        minionRightFrames = new byte[minionsRight.length];
        for (int i = 0; i < minionsRight.length; i++) {
            minionsRight[i] = new Enemy(npcImage, 22, 23);
            minionsRight[i].visible = false;
            // The right wave attaches to routes[2] with 18 as the first argument, where the other
            // waves use 2.
            minionsRight[i].attachRoute(18, routes[2], 2);
        }
        // bgm is package-visible. stopMusic stops and closes whatever player this line created.
        bgm = new MusicPlayer();
        bgm.load("/music/Boss_music.mid");
        // play(-1) loops the track until stopMusic stops it.
        bgm.play(-1);
    }

    /**
     * Each frame takes one of two paths. With game.active false, it draws only the background and
     * the player's intro climb, and it turns play on when the climb ends. Otherwise it draws the
     * minions and bosses, runs the defeat and scoring steps once boss2.hp <= 0, and finishes with
     * effects, player, activeSprite and HUD in that order, so each later draw covers the earlier
     * ones.
     */
    final void render(Graphics g) {
        if (!game.active) {
            drawBackground(g);
            game.introFrames++;
            // After 25 intro frames, cooldown drops by one per frame, and the player is painted
            // and moved up 1 pixel once for each remaining unit. Starting from cooldown 5, the
            // player rises 4, 3, 2, 1 and then 0 pixels over five frames, 10 pixels in all.
            if (game.introFrames > 25) {
                game.cooldown--;
                for (int i = 0; i < game.cooldown; i++) {
                    game.player.paint(g);
                    game.player.move(0, -1);
                }
            }
            // On the frame cooldown reaches 0, play starts: held arrows and fire are cleared, so
            // input held during the intro starts from zero. A cooldown that is already 0 ends the
            // intro on the first frame, before the 25-frame wait.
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
            drawBackground(g);

            Graphics pg = g;
            BossStage3 boss = this;
            // Each visible minion is painted first and then has its frame advanced, so the frame
            // set here shows on the next paint. The counter goes 1, then 2 becomes 0, so minions
            // alternate between frames 0 and 1 each frame.
            for (int i = 0; boss.minionsLeft != null && i < boss.minionsLeft.length; i++) {
                if (boss.minionsLeft[i] != null && boss.minionsLeft[i].visible) {
                    boss.minionsLeft[i].paint(pg);
                    boss.minionsLeft[i].frame = 0;
                    boss.minionLeftFrames[i]++;
                    if (boss.minionLeftFrames[i] == 2) {
                        boss.minionLeftFrames[i] = 0;
                    }
                    boss.minionsLeft[i].frame = boss.minionLeftFrames[i];
                }
            }

            for (int i = 0; boss.minionsMiddle != null && i < boss.minionsMiddle.length; i++) {
                if (boss.minionsMiddle[i] != null && boss.minionsMiddle[i].visible) {
                    boss.minionsMiddle[i].paint(pg);
                    boss.minionMiddleFrames[i]++;
                    if (boss.minionMiddleFrames[i] == 2) {
                        boss.minionMiddleFrames[i] = 0;
                    }
                    boss.minionsMiddle[i].frame = boss.minionMiddleFrames[i];
                }
            }

            for (int i = 0; boss.minionsRight != null && i < boss.minionsRight.length; i++) {
                if (boss.minionsRight[i] != null && boss.minionsRight[i].visible) {
                    boss.minionsRight[i].paint(pg);
                    boss.minionRightFrames[i]++;
                    if (boss.minionRightFrames[i] == 2) {
                        boss.minionRightFrames[i] = 0;
                    }
                    boss.minionsRight[i].frame = boss.minionRightFrames[i];
                }
            }

            // boss2 is painted before boss1, so boss1 is drawn on top of it.
            if (this.boss2 != null) {
                this.boss2.paint(g);
            }
            if (this.boss1 != null) {
                // Pinning boss1 to boss2 here means any movement of boss2, such as the entrance
                // descent or the death sink, carries boss1 with it.
                boss1.setPosition(boss2.x + 10, boss2.y + 20);
                boss1.paint(g);
                boss1.frame = 0;
            }

            g = pg;
            boss = this;
            // Second boss destroyed: clear the mode's helper sprites and count the frames since
            if (boss.boss2.hp <= 0) {
                // Each mode hides its own helper sprites: pickupsA for planeIndex 0, game.boss for
                // 1 and hazardSprites for 2. These are the same sets that checkSpecialHits pairs
                // with tick 0, 1 and 2. This repeats on every frame while boss2.hp <= 0.
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    for (int i = 0; i < boss.game.pickupsA.length; i++) {
                        if (boss.game.pickupsA[i].visible) {
                            boss.game.pickupsA[i].visible = false;
                        }
                    }
                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    if (boss.game.boss.visible) {
                        boss.game.boss.visible = false;
                    }
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    for (int i = 0; i < boss.game.hazardSprites.length; i++) {
                        if (boss.game.hazardSprites[i].visible) {
                            boss.game.hazardSprites[i].visible = false;
                        }
                    }
                }

                // Because phaseTick returns to 0 here on every frame, drawEnemyShots' ring timer,
                // which first starts rings at 20, stays below that mark while render runs once per
                // frame.
                boss.phaseCounter++;
                boss.phaseTick = 0;

                // Cleared on every frame after the defeat, so the drawLayers call further down is
                // skipped.
                Player.bombActive = false;

                // Setting game.phase to 0 pauses the death animation below, which needs phase 1.
                // The chat text is assigned before loadImages and cleared right after it.
                if (boss.cutsceneReady) {
                    boss.game.phase = 0;
                    boss.game.resetTransient();
                    boss.game.currentItem = new ChatBox();
                    boss.game.currentItem.text = GameScreen.chatTexts[boss.game.level];
                    boss.game.currentItem.loadImages();
                    boss.game.currentItem.text = null;
                    boss.game.currentItem.visible = true;
                }
            }
            // The dialogue opens only on the second frame after the defeat
            if (phaseCounter > 1 && phaseCounter < 3) {
                // Trace: on the first frame of the defeat phaseCounter is 1 and this stays false.
                // On the second frame it is 2 and this becomes true. On the third frame the check
                // above sees true and opens the dialogue, then phaseCounter 3 sets this false
                // again.
                cutsceneReady = true;
            } else {
                cutsceneReady = false;
            }
            // Runs the death animation only while game.phase is 1. Both tick counters advance,
            // firing input is switched off, the broken-boss image is drawn over boss2, and the
            // debris is scattered around it.
            if (this.game.phase == 1 && boss2.hp <= 0) {
                cutsceneTick++;
                finaleTick++;
                this.game.firing = false;
                this.game.fireHeld = false;
                if (this.boss2 != null) {
                    this.boss2.paint(g);
                }
                // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so the image's top-left
                // corner sits at boss2's position.
                g.drawImage(bossImage3, boss2.x, boss2.y, 20);
                for (int i = 0; i < debris.length; i++) {
                    debris[i].visible = true;
                    // random.nextInt() % 176 keeps the sign of nextInt, so it lies in -175..175
                    // before MathUtil.abs is applied. The -30 shifts the spread to start left of
                    // boss2.x, and the y spread uses % 30 the same way.
                    debris[i].setPosition(boss2.x + MathUtil.abs(random.nextInt() % 176) - 30, boss2.y + MathUtil.abs(random.nextInt() % 30));
                    debris[i].paint(g);
                    debris[i].step();
                }
                // boss2 sinks 2 pixels per animation frame. cutsceneTick advances in the same
                // branch, so by cutsceneTick 120 it has dropped 240 pixels.
                boss2.move(0, 2);
            }

            // cutsceneTick changes only inside the phase-1 branch above, so this 2000 bonus is
            // added on every render that finds it at 10.
            if (cutsceneTick == 10) {
                this.game.totalScore += 2000;
            }

            if (finaleTick == 20) {
                finale = true;
            } else {
                finale = false;
            }
            // The stage ends at cutsceneTick 120. The total added to totalScore is lives × 100
            // plus (mode bonus level + 1) × 100. For example, lives 1 and powerLevel0 2 in
            // mode 0 add 100 + 300 = 400.
            if (cutsceneTick == 120) {
                // Ending the stage resets the finale counters. With game.active now false, the
                // next render takes the intro branch. The flag at index 2 of Screen.levelCleared
                // records that this stage was cleared.
                cutsceneTick = 0;
                bulletDelay = 100;
                shakeCount = 0;
                active = false;
                this.game.active = false;
                Screen.levelCleared[2] = true;
                this.game.phase = 2;
                // game.scrollY2 and game.cursorX are reused to hold the two bonuses after they are
                // added. The cursorX bonus is set only when planeIndex is 0, 1 or 2.
                this.game.scrollY2 = this.game.player.lives * 100;
                this.game.totalScore += this.game.scrollY2;
                // Adds 25 coins each time the stage ends.
                GameEvents.coins += 25;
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

            // After 40 animation frames, the player rises by shakeCount pixels per frame, and
            // shakeCount grows by one each frame up to 20. On frame 41 the player moves 1 pixel,
            // on frame 42 it moves 2, and from frame 60 on it moves 20.
            if (cutsceneTick > 40) {
                shakeCount++;
                if (shakeCount > 20) {
                    shakeCount = 20;
                }
                for (int i = 0; i < shakeCount; i++) {
                    // bulletDelay falls by the same number of pixels the player rises. Since
                    // 1+2+…+10 = 55 and adding 11 reaches 66, it drops below 40 on the eleventh
                    // frame of the rise and is held at 40 from then on.
                    bulletDelay--;
                    if (bulletDelay < 40) {
                        bulletDelay = 40;
                    }
                    this.game.player.paint(g);
                    this.game.player.setPosition(this.game.player.x, this.game.player.y - 1);
                }
            }
            // Only reachable while Player.bombActive is set, which the defeat branch above clears
            // on every frame.
            if (Player.bombActive) {
                game.drawLayers(g, GameMIDlet.instance.gameView.planeIndex);
            }
            // In phase 1, the mode's own effects are drawn by planeIndex. For the support effects,
            // supportEquipped is checked in order 0, 1, 2 and only the first true entry draws.
            if (this.game.phase == 1) {
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    this.game.drawDustEffects(g);
                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    this.game.drawFront(g);
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    this.game.drawPopups(g);
                }

                if (Screen.supportEquipped[0]) {
                    this.game.drawHitEffects(g);
                } else if (Screen.supportEquipped[1]) {
                    this.game.drawTrailEffects(g);
                } else if (Screen.supportEquipped[2]) {
                    this.game.drawBurstEffects(g);
                }
            }

            // The player is drawn after the bosses and effects, so it stays on top of them.
            this.game.player.paint(g);
            if (this.game.activeSprite != null) {
                this.game.activeSprite.paint(g);
                // activeSprite is forced visible and stepped once per frame whenever it is set.
                this.game.activeSprite.visible = true;
                this.game.activeSprite.step();
            }
            // The HUD and upgrade screen come last, so they cover everything drawn before them.
            this.game.animateHud(10);
            this.game.drawUpgradeScreen(g);

        }
    }

    /**
     * Tiles the scrolling background and side borders, then advances the scroll offsets. Every
     * draw uses anchor 20 (TOP | LEFT). The background uses three columns, at x 0, at x 88, and
     * flush with the right edge.
     */
    private void drawBackground(Graphics g) {
        if (this.backTile != null) {
            for (int i = 0; i < 5; i++) {
                g.drawImage(this.backTile, 0, scrollY1 + i * 67, 20);
            }
        }
        for (int i = 0; i < 5; i++) {
            g.drawImage(this.backTile, 0, scrollY2 + i * 67, 20);
        }
        if (this.backTile != null) {
            for (int i = 0; i < 5; i++) {
                g.drawImage(this.backTile, 88, scrollY1 + i * 67, 20);
            }
        }
        for (int i = 0; i < 5; i++) {
            g.drawImage(this.backTile, 88, scrollY2 + i * 67, 20);
        }
        // The third column is right-aligned by subtracting the tile width from Screen.width.
        for (int i = 0; i < 5; i++) {
            g.drawImage(this.backTile, Screen.width - this.backTile.getWidth(), scrollY1 + i * 67, 20);
        }
        for (int i = 0; i < 5; i++) {
            g.drawImage(this.backTile, Screen.width - this.backTile.getWidth(), scrollY2 + i * 67, 20);
        }
        // borderTop runs down the left edge and borderBottom down the right edge. Each strip
        // stacks two tiles, one tile height apart.
        if (this.borderTop != null) {
            for (int i = 0; i < 2; i++) {
                g.drawImage(this.borderTop, 0, i * this.borderTop.getHeight() + scrollTop1, 20);
            }
        }
        for (int i = 0; i < 2; i++) {
            g.drawImage(this.borderTop, 0, i * this.borderTop.getHeight() + scrollTop2, 20);
        }
        if (this.borderBottom != null) {
            for (int i = 0; i < 2; i++) {
                g.drawImage(this.borderBottom, Screen.width - this.borderBottom.getWidth(), i * this.borderBottom.getHeight() + scrollTop1, 20);
            }
        }
        for (int i = 0; i < 2; i++) {
            g.drawImage(this.borderBottom, Screen.width - this.borderBottom.getWidth(), i * this.borderBottom.getHeight() + scrollTop2, 20);
        }

        // The background scrolls 1 pixel per frame. The borders scroll by game.counter per frame.
        scrollY1++;
        scrollY2++;
        // The borders move by game.counter per frame, so their speed changes whenever that shared
        // value changes.
        this.scrollTop1 += game.counter;
        this.scrollTop2 += game.counter;
        // A strip that reaches 335 jumps to -335, which puts it directly above the other strip.
        // For example, scrollY1 at 335 with scrollY2 at 0 becomes -335. Only one branch runs per
        // frame, so a border wrap that falls on the same frame as a background wrap happens one
        // frame later, since its offset is still at or past Screen.height.
        if (scrollY1 >= 335) {
            scrollY1 = -335;
        } else if (scrollY2 >= 335) {
            scrollY2 = -335;
        } else if ((this.scrollTop1) >= Screen.height) {
            this.scrollTop1 = -416;
        } else if ((this.scrollTop2) >= Screen.height) {
            this.scrollTop2 = -416;
        }
    }

    /**
     * Moves every visible minion down 1 pixel, then hides any whose y has passed Screen.height.
     * Because the move and the check are separate loops, a minion pushed past the bottom is hidden
     * in the same call.
     */
    public final void updateMinions() {
        BossStage3 boss = this;
        for (int i = 0; i < boss.minionsLeft.length; i++) {
            if (boss.minionsLeft[i].visible) {
                boss.minionsLeft[i].move(0, 1);
            }
        }

        boss = this;
        // Leaving the screen only hides a left or middle minion. It adds no score and does not
        // touch game.scrollY.
        for (int i = 0; i < boss.minionsLeft.length; i++) {
            if (boss.minionsLeft[i].visible && boss.minionsLeft[i].y > Screen.height) {
                boss.minionsLeft[i].visible = false;
            }
        }

        boss = this;
        for (int i = 0; i < boss.minionsMiddle.length; i++) {
            if (boss.minionsMiddle[i].visible) {
                boss.minionsMiddle[i].move(0, 1);
            }
        }

        boss = this;
        for (int i = 0; i < boss.minionsMiddle.length; i++) {
            if (boss.minionsMiddle[i].visible && boss.minionsMiddle[i].y > Screen.height) {
                boss.minionsMiddle[i].visible = false;
            }
        }

        boss = this;
        for (int i = 0; i < boss.minionsRight.length; i++) {
            if (boss.minionsRight[i].visible) {
                boss.minionsRight[i].move(0, 1);
            }
        }

        boss = this;
        // Only a right-wave minion that leaves the screen sets game.scrollY.
        for (int i = 0; i < boss.minionsRight.length; i++) {
            if (boss.minionsRight[i].visible && boss.minionsRight[i].y > Screen.height) {
                boss.minionsRight[i].visible = false;
                // As when one dies: the last wave is past, so the boss fight starts.
                game.scrollY = -1;
            }
        }
    }

    /**
     * On the 30th call, if any left minion is hidden, all four are reset to 200 hp and placed in a
     * row at x 22, 82, 142 and 202 (60 pixels apart), with y -23 so they start just above the top
     * edge. The counter only grows, so this happens on that one call only.
     */
    public final void spawnLeftWave(int tick) {
        spawnTick1++;
        if (spawnTick1 == 30) {
            for (int i = 0; i < this.minionsLeft.length; i++) {
                // The reset repeats once for each hidden minion, but it writes the same values
                // every time, so one hidden minion is enough to respawn the whole wave.
                if (!this.minionsLeft[i].visible) {
                    minionsLeft[0].hp = respawnTimer;
                    minionsLeft[0].setPosition(22, -23);
                    minionsLeft[0].visible = true;
                    minionsLeft[1].hp = respawnTimer;
                    minionsLeft[1].setPosition(82, -23);
                    minionsLeft[1].visible = true;
                    minionsLeft[2].hp = respawnTimer;
                    minionsLeft[2].setPosition(142, -23);
                    minionsLeft[2].visible = true;
                    minionsLeft[3].hp = respawnTimer;
                    minionsLeft[3].setPosition(202, -23);
                    minionsLeft[3].visible = true;
                }
            }
        }
    }

    /**
     * Same pattern as spawnLeftWave, triggered on the 200th call.
     */
    final void spawnMiddleWave(int tick) {
        spawnTick2++;
        if (spawnTick2 == 200) {
            for (int i = 0; i < this.minionsMiddle.length; i++) {
                if (!this.minionsMiddle[i].visible) {
                    minionsMiddle[0].hp = respawnTimer;
                    minionsMiddle[0].setPosition(22, -23);
                    minionsMiddle[0].visible = true;
                    minionsMiddle[1].hp = respawnTimer;
                    minionsMiddle[1].setPosition(82, -23);
                    minionsMiddle[1].visible = true;
                    minionsMiddle[2].hp = respawnTimer;
                    minionsMiddle[2].setPosition(142, -23);
                    minionsMiddle[2].visible = true;
                    minionsMiddle[3].hp = respawnTimer;
                    minionsMiddle[3].setPosition(202, -23);
                    minionsMiddle[3].visible = true;
                }
            }
        }
    }

    /**
     * Same pattern as spawnLeftWave, triggered on the 390th call.
     */
    final void spawnRightWave(int tick) {
        spawnTick3++;
        if (spawnTick3 == 390) {
            for (int i = 0; i < this.minionsRight.length; i++) {
                if (!this.minionsRight[i].visible) {
                    minionsRight[0].hp = respawnTimer;
                    minionsRight[0].setPosition(22, -23);
                    minionsRight[0].visible = true;
                    minionsRight[1].hp = respawnTimer;
                    minionsRight[1].setPosition(82, -23);
                    minionsRight[1].visible = true;
                    minionsRight[2].hp = respawnTimer;
                    minionsRight[2].setPosition(142, -23);
                    minionsRight[2].visible = true;
                    minionsRight[3].hp = respawnTimer;
                    minionsRight[3].setPosition(202, -23);
                    minionsRight[3].visible = true;
                }
            }
        }
    }

    /**
     * On the 60th call, shows boss2 at (30, -130), above the screen, and shows boss1 beside it.
     * Parts that are already visible are left where they are.
     */
    public final void startBossEntrance(int tick) {
        bossTick++;
        if (bossTick == 60) {
            if (!boss2.visible) {
                boss2.visible = true;
                boss2.setPosition(30, -130);
            }
            if (!boss1.visible) {
                boss1.visible = true;
                // render moves boss1 back to boss2 + (10, 20) on its next active frame, so this
                // +35 offset lasts only until then.
                boss1.setPosition(boss2.x + 35, boss2.y);
            }
        }
    }

    public final void updateBossMovement() {
        // The boss descends one pixel per frame, only while game.bossFight is set, and stops at y
        // 20.
        if (this.game.bossFight && this.boss2.visible) {
            // Starting from y -130, boss2 takes 150 calls to reach 20.
            if (boss2.y < 20) {
                boss2.move(0, 1);
            }
        }
    }

    /**
     * Minions near the player fire: left and middle ones a shot at it every 10th call, right ones
     * a ring every 60th call.
     */
    public final void fireEnemyShots() {
        for (int i = 0; i < this.minionsLeft.length; i++) {
            // A minion fires only if it is visible and passes isNear(400, 400, player). Hidden
            // minions in the pool never fire.
            if (this.minionsLeft[i].isNear(400, 400, game.player)) {
                if (this.minionsLeft[i].visible) {
                    this.minionsLeft[i].shootAt(game.player, 10);
                }
            }
        }
        for (int i = 0; i < this.minionsMiddle.length; i++) {
            if (this.minionsMiddle[i].isNear(400, 400, game.player)) {
                if (this.minionsMiddle[i].visible) {
                    this.minionsMiddle[i].shootAt(game.player, 10);
                }
            }
        }
        for (int i = 0; i < this.minionsRight.length; i++) {
            if (this.minionsRight[i].isNear(400, 400, this.game.player)) {
                if (this.minionsRight[i].visible) {
                    // The right wave uses fire with its own arguments instead of shootAt.
                    this.minionsRight[i].fire(60, 0, 18, 0, 0);
                }
            }
        }
    }

    /**
     * Moves, draws and updates every minion's bullets, then runs whichever boss's volley schedule
     * is current: boss1's while its hp > 0, and boss2's rings once boss1.hp <= 0.
     */
    public final void drawEnemyShots(Graphics g) {
        // These loops do not check visible, so bullets a minion has already fired keep moving
        // after the minion is hidden.
        for (int i = 0; i < this.minionsLeft.length; i++) {
            this.minionsLeft[i].moveBullets(4);
            this.minionsLeft[i].drawShots(g);
            this.minionsLeft[i].updateBullets();
        }
        for (int i = 0; i < this.minionsMiddle.length; i++) {
            this.minionsMiddle[i].moveBullets(4);
            this.minionsMiddle[i].drawShots(g);
            this.minionsMiddle[i].updateBullets();
        }
        for (int i = 0; i < this.minionsRight.length; i++) {
            this.minionsRight[i].moveBullets(3);
            this.minionsRight[i].drawShots(g);
            this.minionsRight[i].updateBullets();
        }

        // attackTick counts even while boss1 is still hidden before its entrance, so boss1 may
        // appear anywhere in its 80-to-360 cycle.
        if (boss1.hp > 0) {
            attackTick++;

            if (boss1.visible) {
                // Each group is started on the exact tick and then painted, repositioned and
                // updated on every later call until the clock loops.
                if (attackTick == 100) {
                    for (int i = 0; i < bossBlasts.length; i++) {
                        bossBlasts[i].start();
                    }
                }

                if (attackTick > 100) {
                    for (int i = 0; i < bossBlasts.length; i++) {
                        bossBlasts[i].paint(g);
                        // Blasts leave from boss1 + (36, 35) and bursts from boss1 + (76, 35).
                        // With i * 20 - 15, the two copies get offsets -15 and 5.
                        bossBlasts[i].setPosition(boss1.x + 36, boss1.y + 35);
                        bossBlasts[i].setOffset(i * 20 - 15, 10, 2);
                        bossBlasts[i].setSpeed(2);
                        bossBlasts[i].update();
                    }
                }

                if (attackTick == 120) {
                    for (int i = 0; i < bossBursts.length; i++) {
                        bossBursts[i].start();
                    }
                }
                if (attackTick > 120) {
                    for (int i = 0; i < bossBursts.length; i++) {
                        bossBursts[i].paint(g);
                        bossBursts[i].setPosition(boss1.x + 76, boss1.y + 35);
                        bossBursts[i].setOffset(i * 20 - 15, 10, 2);
                        bossBursts[i].setSpeed(2);
                        bossBursts[i].update();
                    }
                }

                if (attackTick == 140) {
                    for (int i = 0; i < flameA.length; i++) {
                        this.flameA[i].start();
                    }
                }
                if (attackTick > 140) {
                    for (int i = 0; i < flameA.length; i++) {
                        flameA[i].paint(g);
                        // width / 2 / 2 is integer division done twice. For a width of 158, it
                        // gives 79 and then 39.
                        flameA[i].setPosition(boss1.x + boss1.width / 2 / 2 + 20, boss1.y + boss1.height / 2 + 23);
                        // i * 120 spreads the three flames to offsets 0, 120 and 240.
                        flameA[i].setOffset(i * 120, 14, 2);
                        flameA[i].setSpeed(2);
                        flameA[i].update();
                    }
                }
                if (attackTick == 140) {
                    for (int i = 0; i < flameB.length; i++) {
                        this.flameB[i].start();
                    }
                }
                if (attackTick > 140) {
                    for (int i = 0; i < flameB.length; i++) {
                        flameB[i].paint(g);
                        flameB[i].setPosition(boss1.x + boss1.width / 2 / 2 + 35, boss1.y + boss1.height / 2 + 23);
                        flameB[i].setOffset(i * 120, -14, 2);
                        flameB[i].setSpeed(2);
                        flameB[i].update();
                    }
                }

                if (attackTick == 260) {
                    for (int i = 0; i < lightningA.length; i++) {
                        this.lightningA[i].start();
                    }
                }
                if (attackTick > 260) {
                    for (int i = 0; i < lightningA.length; i++) {
                        lightningA[i].paint(g);
                        lightningA[i].setPosition(boss1.x + boss1.width / 2, boss1.y + boss1.height / 2);
                        // The third argument, i * 4, gives the three copies 0, 4 and 8.
                        lightningA[i].setLinear(0, 12, i * 4);
                        lightningA[i].setSpeed(3);
                        lightningA[i].update();
                    }
                }
            }
            // Loop the first boss's attack pattern
            if (attackTick == 360) {
                // Jumping back to 80 replays the 100, 120, 140 and 260 starts every 280 calls.
                // Between 81 and 100, none of the boss1 groups is drawn.
                attackTick = 80;
            }
        }

        if (this.boss1.hp <= 0) {
            // phaseTick starts counting only after boss1's hp reaches 0. The rings are drawn only
            // while boss2 is visible.
            phaseTick++;
            if (boss2.visible) {

                if (phaseTick == 20) {
                    for (int i = 0; i < ringA.length; i++) {
                        this.ringA[i].start();
                    }
                }
                if (phaseTick > 20) {
                    for (int i = 0; i < ringA.length; i++) {
                        this.ringA[i].paint(g);
                        // ringA leaves from boss2 + (36, 35) and ringB from boss2 + (142, 35),
                        // with opposite second offsets of 15 and -15.
                        this.ringA[i].setPosition(boss2.x + 36, boss2.y + 35);
                        this.ringA[i].setOffset(i * 15, 15, 2);
                        this.ringA[i].setSpeed(2);
                        this.ringA[i].update();
                    }
                }
                if (phaseTick == 70) {
                    for (int i = 0; i < ringB.length; i++) {
                        this.ringB[i].start();
                    }
                }
                if (phaseTick > 70) {
                    for (int i = 0; i < ringB.length; i++) {
                        ringB[i].paint(g);
                        ringB[i].setPosition(boss2.x + 142, boss2.y + 35);
                        ringB[i].setOffset(i * 15, -15, 2);
                        ringB[i].setSpeed(2);
                        ringB[i].update();
                    }
                }

                if (phaseTick == 170) {
                    for (int i = 0; i < ringC.length; i++) {
                        this.ringC[i].start();
                    }
                }
                if (phaseTick > 170) {
                    for (int i = 0; i < ringC.length; i++) {
                        ringC[i].paint(g);
                        ringC[i].setPosition(boss2.x + boss2.width / 2, boss2.y + boss2.height / 2);
                        // The three centre groups share one start tick but differ by -120 per
                        // group: ringC gets 0..45, ringD gets -120..-75, and ringE gets
                        // -240..-195, each in steps of 15.
                        ringC[i].setOffset(i * 15, -20, 2);
                        ringC[i].setSpeed(2);
                        ringC[i].update();
                    }
                }
                if (phaseTick == 170) {
                    for (int i = 0; i < ringD.length; i++) {
                        this.ringD[i].start();
                    }
                }
                if (phaseTick > 170) {
                    for (int i = 0; i < ringD.length; i++) {
                        ringD[i].paint(g);
                        ringD[i].setPosition(boss2.x + boss2.width / 2, boss2.y + boss2.height / 2);
                        ringD[i].setOffset(i * 15 - 120, -20, 2);
                        ringD[i].setSpeed(2);
                        ringD[i].update();
                    }
                }
                if (phaseTick == 170) {
                    for (int i = 0; i < ringE.length; i++) {
                        this.ringE[i].start();
                    }
                }
                if (phaseTick > 170) {
                    for (int i = 0; i < ringE.length; i++) {
                        ringE[i].paint(g);
                        ringE[i].setPosition(boss2.x + boss2.width / 2, boss2.y + boss2.height / 2);
                        ringE[i].setOffset(i * 15 - 240, -20, 2);
                        ringE[i].setSpeed(2);
                        ringE[i].update();
                    }
                }
            }
            // Loop the second boss's attack pattern
            if (phaseTick == 300) {
                // Jumping back to 10 replays every ring start from 20 on, so the cycle repeats
                // every 290 calls.
                phaseTick = 10;
            }

        }
    }

    /**
     * tick 0, 1 and 2 run the same calls, with tick passed on to tickSprite, and any other value
     * does nothing. Every minion is ticked, and the player is passed to track on the current
     * boss's effects only.
     */
    public final void checkBulletsHitPlayer(int tick) {
        if (tick == 0) {
            for (int i = 0; i < minionsLeft.length; i++) {
                tickSprite(tick, minionsLeft[i]);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                tickSprite(tick, minionsMiddle[i]);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                tickSprite(tick, minionsRight[i]);
            }
            // Boss1's effects are checked while it lives. boss2's rings are checked only after
            // that and while boss2.hp > 0, so neither set is checked once both are dead.
            if (boss1.hp > 0) {
                for (int i = 0; i < bossBlasts.length; i++) {
                    this.bossBlasts[i].track(this.game.player);
                }
                for (int i = 0; i < bossBursts.length; i++) {
                    this.bossBursts[i].track(this.game.player);
                }
                for (int i = 0; i < flameA.length; i++) {
                    this.flameA[i].track(this.game.player);
                }
                for (int i = 0; i < flameB.length; i++) {
                    this.flameB[i].track(this.game.player);
                }
                for (int i = 0; i < lightningA.length; i++) {
                    this.lightningA[i].track(this.game.player);
                }

            } else if (boss2.hp > 0) {
                for (int i = 0; i < ringA.length; i++) {
                    this.ringA[i].track(this.game.player);
                }
                for (int i = 0; i < ringB.length; i++) {
                    this.ringB[i].track(this.game.player);
                }
                for (int i = 0; i < ringC.length; i++) {
                    this.ringC[i].track(this.game.player);
                }
                for (int i = 0; i < ringD.length; i++) {
                    this.ringD[i].track(this.game.player);
                }
                for (int i = 0; i < ringE.length; i++) {
                    this.ringE[i].track(this.game.player);
                }
            }
        } else if (tick == 1) {
            for (int i = 0; i < minionsLeft.length; i++) {
                tickSprite(tick, minionsLeft[i]);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                tickSprite(tick, minionsMiddle[i]);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                tickSprite(tick, minionsRight[i]);
            }
            if (boss1.hp > 0) {
                for (int i = 0; i < bossBlasts.length; i++) {
                    this.bossBlasts[i].track(game.player);
                }
                for (int i = 0; i < bossBursts.length; i++) {
                    this.bossBursts[i].track(game.player);
                }
                for (int i = 0; i < flameA.length; i++) {
                    this.flameA[i].track(game.player);
                }
                for (int i = 0; i < flameB.length; i++) {
                    this.flameB[i].track(game.player);
                }
                for (int i = 0; i < lightningA.length; i++) {
                    this.lightningA[i].track(game.player);
                }
            } else if (boss2.hp > 0) {
                for (int i = 0; i < ringA.length; i++) {
                    this.ringA[i].track(game.player);
                }
                for (int i = 0; i < ringB.length; i++) {
                    this.ringB[i].track(game.player);
                }
                for (int i = 0; i < ringC.length; i++) {
                    this.ringC[i].track(game.player);
                }
                for (int i = 0; i < ringD.length; i++) {
                    this.ringD[i].track(this.game.player);
                }
                for (int i = 0; i < ringE.length; i++) {
                    this.ringE[i].track(this.game.player);
                }
            }
        } else if (tick == 2) {
            for (int i = 0; i < minionsLeft.length; i++) {
                tickSprite(tick, minionsLeft[i]);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                tickSprite(tick, minionsMiddle[i]);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                tickSprite(tick, minionsRight[i]);
            }
            if (boss1.hp > 0) {
                for (int i = 0; i < bossBlasts.length; i++) {
                    this.bossBlasts[i].track(game.player);
                }
                for (int i = 0; i < bossBursts.length; i++) {
                    this.bossBursts[i].track(game.player);
                }
                for (int i = 0; i < flameA.length; i++) {
                    this.flameA[i].track(this.game.player);
                }
                for (int i = 0; i < flameB.length; i++) {
                    this.flameB[i].track(this.game.player);
                }
                for (int i = 0; i < lightningA.length; i++) {
                    this.lightningA[i].track(this.game.player);
                }
            } else if (boss2.hp > 0) {
                for (int i = 0; i < ringA.length; i++) {
                    this.ringA[i].track(game.player);
                }
                for (int i = 0; i < ringB.length; i++) {
                    this.ringB[i].track(game.player);
                }
                for (int i = 0; i < ringC.length; i++) {
                    this.ringC[i].track(game.player);
                }
                for (int i = 0; i < ringD.length; i++) {
                    this.ringD[i].track(game.player);
                }
                for (int i = 0; i < ringE.length; i++) {
                    this.ringE[i].track(game.player);
                }
            }
        }
    }

    /**
     * The plane's shots hit the minions and whichever boss is current. After the first boss falls,
     * the second boss shows frame 0 on a hit instead of 1.
     */
    final void checkShotHits(int tick) {
        if (tick == 0) {
            for (int i = 0; i < minionsLeft.length; i++) {
                setSpriteState(tick, minionsLeft[i], 1);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                setSpriteState(tick, minionsMiddle[i], 1);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                setSpriteState(tick, minionsRight[i], 1);
            }
            // bossDefeated comes from handleDeaths, so until that has run after boss1's death,
            // hits still go to boss1.
            if (bossDefeated) {
                setSpriteState(tick, boss2, 0);
            }else{
                setSpriteState(tick, boss1, 1);
            }
        } else if (tick == 1) {
            for (int i = 0; i < minionsLeft.length; i++) {
                setSpriteState(tick, minionsLeft[i], 1);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                setSpriteState(tick, minionsMiddle[i], 1);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                setSpriteState(tick, minionsRight[i], 1);
            }
            if (bossDefeated) {
                setSpriteState(tick, boss2, 0);
            }else{
                setSpriteState(tick, boss1, 1);
            }
        } else if (tick == 2) {
            for (int i = 0; i < minionsLeft.length; i++) {
                setSpriteState(tick, minionsLeft[i], 1);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                setSpriteState(tick, minionsMiddle[i], 1);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                setSpriteState(tick, minionsRight[i], 1);
            }
            if (bossDefeated) {
                setSpriteState(tick, boss2, 0);
            }else{
                setSpriteState(tick, boss1, 1);
            }
        }
    }

    /**
     * Every minion gets applyStateA and applyStateB, and the current boss gets applyStateA only.
     * Then all ten effect arrays, from both bosses whatever their state, are passed the sprites
     * matching tick: pickupsA for 0, game.boss for 1 and hazardSprites for 2. Other values do
     * nothing.
     */
    public final void checkSpecialHits(int tick) {
        if (tick == 0) {
            for (int i = 0; i < minionsLeft.length; i++) {
                applyStateA(tick, minionsLeft[i]);
                applyStateB(tick, minionsLeft[i]);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                applyStateA(tick, minionsMiddle[i]);
                applyStateB(tick, minionsMiddle[i]);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                applyStateA(tick, minionsRight[i]);
                applyStateB(tick, minionsRight[i]);
            }
            // The boss choice follows bossDefeated, the same as in checkShotHits.
            if (bossDefeated) {
                applyStateA(tick, boss2);
            } else {
                applyStateA(tick, boss1);
            }

            // Every effect is paired with every pickupsA sprite, so the work grows with effects ×
            // pickups.
            for (int i = 0; i < bossBlasts.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.bossBlasts[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < bossBursts.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.bossBursts[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < flameA.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.flameA[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < flameB.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.flameB[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < lightningA.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.lightningA[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < ringA.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.ringA[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < ringB.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.ringB[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < ringC.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.ringC[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < ringD.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.ringD[i].track(this.game.pickupsA[j]);
                }
            }
            for (int i = 0; i < ringE.length; i++) {
                for (int j = 0; j < this.game.pickupsA.length; j++) {
                    this.ringE[i].track(this.game.pickupsA[j]);
                }
            }
        } else if (tick == 1) {
            for (int i = 0; i < minionsLeft.length; i++) {
                applyStateA(tick, minionsLeft[i]);
                applyStateB(tick, minionsLeft[i]);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                applyStateA(tick, minionsMiddle[i]);
                applyStateB(tick, minionsMiddle[i]);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                applyStateA(tick, minionsRight[i]);
                applyStateB(tick, minionsRight[i]);
            }
            if (bossDefeated) {
                applyStateA(tick, boss2);
            } else {
                applyStateA(tick, boss1);
            }

            // tick 1 has a single game.boss sprite, so there is no inner loop here.
            for (int i = 0; i < bossBlasts.length; i++) {
                this.bossBlasts[i].track(this.game.boss);
            }
            for (int i = 0; i < bossBursts.length; i++) {
                this.bossBursts[i].track(this.game.boss);
            }
            for (int i = 0; i < flameA.length; i++) {
                this.flameA[i].track(this.game.boss);
            }
            for (int i = 0; i < flameB.length; i++) {
                this.flameB[i].track(this.game.boss);
            }
            for (int i = 0; i < lightningA.length; i++) {
                this.lightningA[i].track(this.game.boss);
            }
            for (int i = 0; i < ringA.length; i++) {
                this.ringA[i].track(this.game.boss);
            }
            for (int i = 0; i < ringB.length; i++) {
                this.ringB[i].track(this.game.boss);
            }
            for (int i = 0; i < ringC.length; i++) {
                this.ringC[i].track(this.game.boss);
            }
            for (int i = 0; i < ringD.length; i++) {
                this.ringD[i].track(this.game.boss);
            }
            for (int i = 0; i < ringE.length; i++) {
                this.ringE[i].track(this.game.boss);
            }
        } else if (tick == 2) {
            for (int i = 0; i < minionsLeft.length; i++) {
                applyStateA(tick, minionsLeft[i]);
                applyStateB(tick, minionsLeft[i]);
            }
            for (int i = 0; i < minionsMiddle.length; i++) {
                applyStateA(tick, minionsMiddle[i]);
                applyStateB(tick, minionsMiddle[i]);
            }
            for (int i = 0; i < minionsRight.length; i++) {
                applyStateA(tick, minionsRight[i]);
                applyStateB(tick, minionsRight[i]);
            }
            if (bossDefeated) {
                applyStateA(tick, boss2);
            } else {
                applyStateA(tick, boss1);
            }

            for (int i = 0; i < bossBlasts.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.bossBlasts[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < bossBursts.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.bossBursts[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < flameA.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.flameA[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < flameB.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.flameB[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < lightningA.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.lightningA[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < ringA.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.ringA[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < ringB.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.ringB[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < ringC.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.ringC[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < ringD.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.ringD[i].track(this.game.hazardSprites[j]);
                }
            }
            for (int i = 0; i < ringE.length; i++) {
                for (int j = 0; j < this.game.hazardSprites.length; j++) {
                    this.ringE[i].track(this.game.hazardSprites[j]);
                }
            }
        }
    }

    /**
     * The minions and only the current boss hurt the plane they touch.
     */
    public final void checkPlayerCollisions() {
        for (int i = 0; i < minionsLeft.length; i++) {
            collideWithPlayer(minionsLeft[i]);
        }
        for (int i = 0; i < minionsMiddle.length; i++) {
            collideWithPlayer(minionsMiddle[i]);
        }
        for (int i = 0; i < minionsRight.length; i++) {
            collideWithPlayer(minionsRight[i]);
        }
        // boss1 no longer counts for contact once bossDefeated is set, even though it is still
        // drawn.
        if (bossDefeated) {
            collideWithPlayer(boss2);
        } else {
            collideWithPlayer(boss1);
        }
    }

    /**
     * The support's shots stop the minions' bullets and every effect they meet.
     */
    public final void clearBulletsBySupport() {
        // Each minion is checked once through checkAssistContact. Every effect is then paired with
        // every assSprites1 entry.
        for (int i = 0; i < minionsLeft.length; i++) {
            checkAssistContact(minionsLeft[i]);
        }
        for (int i = 0; i < minionsMiddle.length; i++) {
            checkAssistContact(minionsMiddle[i]);
        }
        for (int i = 0; i < minionsRight.length; i++) {
            checkAssistContact(minionsRight[i]);
        }
        for (int i = 0; i < bossBlasts.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.bossBlasts[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < bossBursts.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.bossBursts[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < flameA.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.flameA[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < flameB.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.flameB[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < lightningA.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.lightningA[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < ringA.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.ringA[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < ringB.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.ringB[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < ringC.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.ringC[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < ringD.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.ringD[i].track(this.game.assSprites1[j]);
            }
        }
        for (int i = 0; i < ringE.length; i++) {
            for (int j = 0; j < this.game.assSprites1.length; j++) {
                this.ringE[i].track(this.game.assSprites1[j]);
            }
        }
    }

    /**
     * Runs checkShieldHit on all twelve minions and on whichever boss bossDefeated selects.
     */
    public final void checkSupportHits() {
        for (int i = 0; i < minionsLeft.length; i++) {
            checkShieldHit(minionsLeft[i]);
        }
        for (int i = 0; i < minionsMiddle.length; i++) {
            checkShieldHit(minionsMiddle[i]);
        }
        for (int i = 0; i < minionsRight.length; i++) {
            checkShieldHit(minionsRight[i]);
        }
        if (bossDefeated) {
            checkShieldHit(boss2);
        } else {
            checkShieldHit(boss1);
        }
    }

    /**
     * Only boss1 is passed to drawSprite here. boss2 is not.
     */
    public final void drawExplosions(Graphics g) {
        for (int i = 0; i < minionsLeft.length; i++) {
            drawSprite(g, minionsLeft[i]);
        }
        for (int i = 0; i < minionsMiddle.length; i++) {
            drawSprite(g, minionsMiddle[i]);
        }
        for (int i = 0; i < minionsRight.length; i++) {
            drawSprite(g, minionsRight[i]);
        }
        drawSprite(g, boss1);
    }

    /**
     * Each death pays out once, because the visible flag is cleared before the reward. bombSprites
     * must hold at least four entries, since minion i uses bombSprites[i].
     */
    public final void handleDeaths() {
        for (int i = 0; i < minionsLeft.length; i++) {
            if (minionsLeft[i].hp <= 0) {
                if (minionsLeft[i].visible) {
                    minionsLeft[i].visible = false;
                    // Minion i uses bombSprites[i], so the same four bomb sprites are shared by
                    // all three waves.
                    minionsLeft[i].track(this.game.bombSprites[i]);
                    this.game.fireBullet(minionsLeft[i]);
                    // Each left or middle death lowers game.scrollY by one and adds 100 to both
                    // offsetY and totalScore.
                    game.scrollY--;
                    game.offsetY += 100;
                    game.totalScore += 100;
                }
            }
        }
        for (int i = 0; i < minionsMiddle.length; i++) {
            if (minionsMiddle[i].hp <= 0) {
                if (minionsMiddle[i].visible) {
                    minionsMiddle[i].visible = false;
                    minionsMiddle[i].track(this.game.bombSprites[i]);
                    this.game.fireBullet(minionsMiddle[i]);
                    game.scrollY--;
                    game.offsetY += 100;
                    game.totalScore += 100;
                }
            }
        }
        for (int i = 0; i < minionsRight.length; i++) {
            if (minionsRight[i].hp <= 0) {
                if (minionsRight[i].visible) {
                    minionsRight[i].visible = false;
                    minionsRight[i].track(this.game.bombSprites[i]);
                    // The right wave calls spawnEnemy here, where the other waves call fireBullet.
                    this.game.spawnEnemy(minionsRight[i]);

                    // This assignment sets scrollY to −1 rather than decrementing it like the
                    // other two waves.
                    game.scrollY = -1;

                    game.offsetY += 100;
                    game.totalScore += 100;
                }
            }
        }
        // boss1's death is handled once, guarded by visible. It attaches a drop to bombSprites[0]
        // and raises offsetY by 100, but adds no score here.
        if (boss1.hp <= 0) {
            if (boss1.visible) {
                boss1.visible = false;
                boss1.attachDrop(this.game.bombSprites[0]);
                game.offsetY += 100;
            }
        }
        // Once the first boss is gone the second one takes over sprite handling
        if (boss1.hp <= 0) {
            // This is set on every call while boss1.hp <= 0, and nothing in this class clears it.
            bossDefeated = true;
        }
    }

    /**
     * bgm is created by loadAssets, so call this only after that. The player is stopped before it
     * is closed.
     */
    public final void stopMusic(){
        this.bgm.stop();
        this.bgm.close();
    }
}
