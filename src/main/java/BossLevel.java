/*
 * Runs one boss stage of a vertical shooter: the stage scrolls a tiled background, sends in three
 * waves of four turrets, then brings on a boss body with a separate head mounted on it. loadAssets
 * must run first, because every per-frame method reads the enemies, effect pools and images it
 * creates. Each frame the caller drives renderStage for drawing and for the intro and death
 * sequences, alongside the movement, firing, collision and death methods. All of these read and
 * write fields shared on the GameScreen (active, phase, bossFight, scrollY, totalScore, cooldown).
 * The head has to be destroyed first: handleDeaths then sets headDead, which moves shot, contact
 * and support checks from the head onto the boss body.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Hit tests run through inherited helpers such as hitEnemy, hitByShotInset, applyEffectA and
 * collideWith. The int passed to the check methods is either forwarded to those helpers or, in
 * checkSpecialHits, picks which GameScreen group the effects are tested against.
 */
public final class BossLevel extends SpriteManager {
    private GameScreen screen;
    private Sprite[] sprites;
    private Random random;

    /**
     * The boss body and its head are separate Enemy objects with their own hp; the head is
     * repositioned each frame at boss.x + 30, boss.y so it rides on the body.
     */
    private Enemy boss;
    private Enemy head;
    /**
     * Three groups of four turrets, each spawned once by its own wave timer. The middle group
     * always goes through the alternate paths (attachAlt, hitEnemyAlt, applyEffectC, applyBeamAlt,
     * moveBullets(2, 3), drawOverlay, tick).
     */
    private Enemy[] turretsLeft;
    private Enemy[] turretsMid;
    private Enemy[] turretsRight;

    private Image backTile;
    private Image topBand;
    private Image bottomBand;
    private Image leftEdge;
    private Image rightEdge;
    private Image enemyImage;
    private Image bossImage;
    private Image headImage;
    /**
     * Bullet-pattern pools: the burst groups fire from the head while it lives; the orbit and
     * spark groups fire from the body once the head's hp is 0 or less.
     */
    private Effect[] burstA;
    private Effect[] burstB;
    private Effect[] burstC;
    private Effect[] orbitA;
    private Effect[] orbitB;
    private Effect[] orbitC;
    private Effect[] orbitD;
    private Effect[] sparkA;
    private Effect[] sparkB;
    /**
     * Debris sprites scattered around the boss on every frame of its death sequence.
     */
    private Sprite2[] wanderers;

    /**
     * Hp given back to each turret when its wave is placed, so a reused slot never keeps an old hp
     * value.
     */
    private int resetHealth;
    /**
     * Vertical offsets of the two stacked background copies. Each copy is 5 tiles × 67 px = 335 px
     * tall, so starting B at -335 puts it directly above A.
     */
    private int scrollA;
    private int scrollB;
    /**
     * Y of the side edge strips, and of the three top bands. The bands start 160 px apart (-368,
     * -528, -688), which matches the -160 they wrap to.
     */
    private int edgeY;
    private int topY1;
    private int topY2;
    private int topY3;

    /**
     * Frame counters for the three wave spawns and the boss entry. None is reset here, so each
     * threshold is hit exactly once.
     */
    private int leftWaveTimer;
    private int midWaveTimer;
    private int rightWaveTimer;
    private int introTimer;
    /**
     * moveTimer paces the boss's side-to-side sweep. attackTimer and phaseTimer schedule the head
     * and body bullet patterns.
     */
    private int moveTimer;
    private int attackTimer;
    private int phaseTimer;
    /**
     * Set by handleDeaths once head.hp is 0 or below, and never cleared here; from then on the
     * body, not the head, takes shots and contact.
     */
    private boolean headDead;
    /**
     * Death-sequence counters. stateTimer drives the bonus, the climb-out and the phase change;
     * cycleCount only feeds cycleEnd.
     */
    private int stateTimer;
    private int stepCount;
    private int cycleCount;
    /**
     * Reset to 100 when the stage ends. The climb-out lowers it, but never below 40.
     */
    private int moveSpeed;
    boolean running;
    /**
     * Number of frames the boss has been at hp 0 or below; it drives the one-shot pausing flag
     * that opens the chat box.
     */
    private int phaseCount;
    private boolean pausing;
    boolean cycleEnd;
    MusicPlayer music;

    /**
     * Only sets the starting scroll positions, speed and flags. Images, enemies and pools stay
     * null until loadAssets runs.
     */
    public BossLevel(Sprite[] sprites, GameScreen screen) {
        resetHealth = 200;
        scrollA = 0;
        scrollB = -335;
        edgeY = -208;
        topY1 = -368;
        topY2 = -528;
        topY3 = -688;
        moveSpeed = 100;
        running = true;
        this.sprites = sprites;
        this.screen = screen;
        random = new Random();
    }

    /**
     * Must run before any per-frame method, since those methods dereference the enemies and arrays
     * built here. The boss track started at the end keeps playing until stopMusic is called.
     */
    final void loadAssets() {
        backTile = Screen.loadImage("/map/back4.png");
        topBand = Screen.loadImage("/map/s1.png");
        bottomBand = Screen.loadImage("/map/s2.png");
        leftEdge = Screen.loadImage("/map/l.png");
        rightEdge = Screen.loadImage("/map/r.png");
        enemyImage = Screen.loadImage("/enemy/enemy10.png");
        bossImage = Screen.loadImage("/boss4/boss1.png");
        headImage = Screen.loadImage("/boss4/tou.png");
        // The body has 120000 hp against 6000 for the head. Both stay hidden until activateBoss
        // shows them on its 75th call.
        boss = new Enemy(bossImage, 110, 76);
        boss.hp = 120000;
        boss.visible = false;
        head = new Enemy(headImage, 46, 39);
        head.hp = 6000;
        head.attachTo(30, sprites[0], 1);
        head.visible = false;
        wanderers = new Sprite2[4];
        for (int i = 0; i < wanderers.length; i++) {
            wanderers[i] = new Sprite2(screen.debrisImage, 52, 67);
            wanderers[i].visible = false;
        }
        // The burst groups hold four effects each, the orbit groups three and the spark groups
        // four. Every effect starts idle until its group's start() is called by a timer in
        // renderEffects.
        burstA = new Effect[4];
        for (int i = 0; i < burstA.length; i++)
            burstA[i] = new Effect(screen.bullet3Image, 20);
        burstB = new Effect[4];
        for (int i = 0; i < burstB.length; i++)
            burstB[i] = new Effect(screen.bullet2Image, 20);
        burstC = new Effect[4];
        for (int i = 0; i < burstC.length; i++)
            burstC[i] = new Effect(screen.bullet2Image, 20);
        int length = 3;
        orbitA = new Effect[length];
        for (int i = 0; i < orbitA.length; i++)
            orbitA[i] = new Effect(screen.bullet3Image, 60);
        orbitB = new Effect[length];
        for (int i = 0; i < orbitB.length; i++)
            orbitB[i] = new Effect(screen.bullet3Image, 60);
        orbitC = new Effect[length];
        for (int i = 0; i < orbitC.length; i++)
            orbitC[i] = new Effect(screen.bullet3Image, 60);
        orbitD = new Effect[length];
        for (int i = 0; i < orbitD.length; i++)
            orbitD[i] = new Effect(screen.bullet3Image, 60);
        length = 4;
        sparkA = new Effect[length];
        for (int i = 0; i < sparkA.length; i++)
            sparkA[i] = new Effect(screen.bullet3Image, 30);
        sparkB = new Effect[length];
        for (int i = 0; i < sparkB.length; i++)
            sparkB[i] = new Effect(screen.bullet3Image, 30);
        // Each group's turrets are attached to its own entry of sprites (0, 1 or 2). The arrays
        // are sized 4 because the spawn methods fill indexes 0 to 3 by hand.
        turretsLeft = new Enemy[4];
        for (int i = 0; i < turretsLeft.length; i++) {
            turretsLeft[i] = new Enemy(enemyImage, 34, 35);
            turretsLeft[i].attachTo(12, sprites[0], 2);
            turretsLeft[i].visible = false;
        }
        turretsMid = new Enemy[4];
        for (int i = 0; i < turretsMid.length; i++) {
            turretsMid[i] = new Enemy(enemyImage, 34, 35);
            turretsMid[i].attachAlt(12, sprites[1], 2);
            turretsMid[i].visible = false;
        }
        turretsRight = new Enemy[4];
        for (int i = 0; i < turretsRight.length; i++) {
            turretsRight[i] = new Enemy(enemyImage, 34, 35);
            turretsRight[i].visible = false;
            turretsRight[i].attachTo(12, sprites[2], 2);
        }
        // The music is loaded and started last, after every asset is in place.
        music = new MusicPlayer();
        music.load("/music/Boss_music.mid");
        music.play(-1);
    }

    /**
     * Called once per frame. screen.active chooses between the entry run and the live fight. The
     * live branch also runs the boss death sequence and hands control to phase 2 after 120 death
     * frames.
     */
    final void renderStage(Graphics g) {
        // While screen.active is false the stage plays the entry run: introFrames counts frames, and
        // after frame 25 cooldown decreases each frame while the player is drawn and nudged up
        // once per remaining cooldown step.
        if (!screen.active) {
            drawBackground(g);
            screen.introFrames++;
            if (screen.introFrames > 25) {
                screen.cooldown--;
                // Example: if cooldown is 30 when frame 26 begins, it drops to 29 and the player
                // is drawn 29 times and moved up 29 px. Each later frame climbs one pixel less, so
                // the run ends on frame 55 after a total of 435 px.
                for (int i = 0; i < screen.cooldown; i++) {
                    screen.player.draw(g);
                    screen.player.move(0, -1);
                }
            }
            // When cooldown reaches exactly 0 the fight begins; held arrows, introFrames and the
            // fire and boss fight flags are cleared so later phases start from zero. If cooldown were
            // already below 0, this branch would never be reached.
            if (screen.cooldown == 0) {
                // firing is set here; the other fire and boss flags are cleared, so the boss does
                // not move until something else sets bossFight again.
                screen.active = true;
                screen.firing = true;
                for (int i = 0; i < screen.arrowsHeld.length; i++)
                    screen.arrowsHeld[i] = 0;
                screen.introFrames = 0;
                screen.fireHeld = false;
                screen.bossFight = false;
            }
        } else {
            drawBackground(g);
            Graphics _g = g;
            // Draw order is left, middle and right turrets, then the body, then the head. The head
            // therefore paints over the body.
            for (int i = 0; turretsLeft != null && i < turretsLeft.length; i++) {
                if (turretsLeft[i] == null || !turretsLeft[i].visible)
                    continue;
                turretsLeft[i].draw(_g);
                // The frame is set to 0 after every draw, so turrets always show their first
                // frame.
                turretsLeft[i].frame = 0;
            }

            Graphics _g1 = g;
            for (int i = 0; turretsMid != null && i < turretsMid.length; i++) {
                if (turretsMid[i] == null || !turretsMid[i].visible)
                    continue;
                turretsMid[i].draw(_g1);
                turretsMid[i].frame = 0;
            }

            Graphics _g2 = g;
            for (int i = 0; turretsRight != null && i < turretsRight.length; i++) {
                if (turretsRight[i] == null || !turretsRight[i].visible)
                    continue;
                turretsRight[i].draw(_g2);
                turretsRight[i].frame = 0;
            }

            if (boss != null)
                boss.draw(g);
            if (head != null) {
                head.draw(g);
                // The head is moved after it is drawn, so it appears at the position set on the
                // previous frame.
                head.setPosition(boss.x + 30, boss.y);
                head.frame = 0;
            }
            // This block runs on every frame the boss is at hp 0 or below, not just once. Each
            // time it hides the sprites of the current planeIndex: pickupsA for 0, screen.boss for
            // 1, hazardSprites for 2.
            if (boss.hp <= 0) {
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    for (int i = 0; i < screen.pickupsA.length; i++)
                        if (screen.pickupsA[i].visible)
                            screen.pickupsA[i].visible = false;

                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    if (screen.boss.visible)
                        screen.boss.visible = false;
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    for (int i = 0; i < screen.hazardSprites.length; i++)
                        if (screen.hazardSprites[i].visible)
                            screen.hazardSprites[i].visible = false;

                }
                // Setting both pattern timers to 0 on every death frame keeps renderEffects from
                // reaching its start thresholds, so no new patterns begin during the death.
                phaseCount++;
                phaseTimer = 0;
                attackTimer = 0;
                // Clearing bombActive every death frame also stops the drawLayers call further
                // down.
                Player.bombActive = false;
                // Trace from phaseCount 0: on the first death frame phaseCount becomes 1 and
                // pausing is false; on the second, phaseCount 2 then pausing turns true; on the
                // third, phaseCount 3 meets pausing true, so the chat box is built exactly once.
                // After that pausing stays false.
                if (pausing) {
                    screen.phase = 0;
                    screen.clearImages();
                    screen.currentItem = new ChatBox();
                    // The chat text is set only while loadImages runs and is cleared straight
                    // afterwards.
                    screen.currentItem.text = GameScreen.chatTexts[screen.level];
                    screen.currentItem.loadImages();
                    screen.currentItem.text = null;
                    screen.currentItem.visible = true;
                }
            }
            // True only when phaseCount is exactly 2.
            if (phaseCount > 1 && phaseCount < 3)
                pausing = true;
            else
                pausing = false;
            // The death animation advances only while screen.phase is 1; otherwise stateTimer and
            // cycleCount stay frozen.
            if (screen.phase == 1)
                if (boss.hp <= 0) {
                    stateTimer++;
                    cycleCount++;
                    screen.firing = false;
                    screen.fireHeld = false;
                    // The body sinks 1 px per death frame while the player's fire is held off.
                    boss.move(0, 1);
                    for (int i = 0; i < wanderers.length; i++) {
                        wanderers[i].visible = true;
                        // Java's % keeps the sign of nextInt(), so the offsets range from -39 to
                        // 39 horizontally and from -29 to 29 vertically. Each debris piece jumps
                        // to a fresh spot around the boss's top-left corner every frame.
                        wanderers[i].setPosition(boss.x + random.nextInt() % 40, boss.y
                                + random.nextInt() % 30);
                        wanderers[i].draw(g);
                        wanderers[i].update();
                    }

                    phaseTimer = 0;
                    attackTimer = 0;
                }
            // 3500 is added to totalScore once, on the 10th death frame.
            if (stateTimer == 10)
                screen.totalScore += 3500;
            // True only on the single frame where cycleCount equals 20; on every other frame it is
            // false.
            if (cycleCount == 20)
                cycleEnd = true;
            else
                cycleEnd = false;
            // After 120 death frames the stage ends and moves to phase 2. totalScore gains baseBonus
            // × 100 plus (level bonus for the current difficulty + 1) × 100. For example,
            // baseBonus 2 and levelBonusA 1 on difficulty 0 gives 200 + 200 = 400.
            if (stateTimer == 120) {
                stateTimer = 0;
                moveSpeed = 100;
                stepCount = 0;
                // Setting running to false and active to false ends this stage's live branch, and
                // phase 2 hands control elsewhere.
                running = false;
                screen.active = false;
                screen.phase = 2;
                // Lives bonus example: 3 lives gives scrollY2 = 300, and that is added to
                // totalScore.
                screen.scrollY2 = screen.player.lives * 100;
                screen.totalScore += screen.scrollY2;
                GameEvents.coins += 30;
                // Power bonus, using the power level of the current planeIndex. For example,
                // powerLevel1 = 2 on plane 1 gives cursorX = 300, so with the lives bonus above
                // this frame adds 600 points plus 30 coins.
                if (GameMIDlet.instance.gameView.planeIndex == 0) {
                    screen.cursorX = (screen.player.powerLevel0 + 1) * 100;
                    screen.totalScore += screen.cursorX;
                } else if (GameMIDlet.instance.gameView.planeIndex == 1) {
                    screen.cursorX = (screen.player.powerLevel1 + 1) * 100;
                    screen.totalScore += screen.cursorX;
                } else if (GameMIDlet.instance.gameView.planeIndex == 2) {
                    screen.cursorX = (screen.player.powerLevel2 + 1) * 100;
                    screen.totalScore += screen.cursorX;
                }

            }
            // Climb-out: from stateTimer 41, stepCount grows by 1 each frame up to 20. The player
            // is drawn and moved up stepCount times per frame, so by stateTimer 60 they rise 20 px
            // a frame. On the frame the stage ends, stateTimer and stepCount are both 0 before
            // this point, so the climb stops.
            if (stateTimer > 40) {
                stepCount++;
                if (stepCount > 20)
                    stepCount = 20;
                for (int i = 0; i < stepCount; i++) {
                    // moveSpeed drops once per step, but never below 40. From 100 it reaches the
                    // floor after 60 steps, which is during the frame where stepCount is 11.
                    moveSpeed--;
                    if (moveSpeed < 40)
                        moveSpeed = 40;
                    screen.player.draw(g);
                    screen.player.setPosition(screen.player.x, screen.player.y - 1);
                }

            }
            // The bomb layers are drawn above the enemies and below the player.
            if (Player.bombActive)
                screen.drawLayers(g, GameMIDlet.instance.gameView.planeIndex);
            // Plane effects and support layers are drawn only in phase 1, and only one of each
            // kind per frame.
            if (screen.phase == 1) {
                if (GameMIDlet.instance.gameView.planeIndex == 0)
                    screen.drawDustEffects(g);
                else if (GameMIDlet.instance.gameView.planeIndex == 1)
                    screen.drawFront(g);
                else if (GameMIDlet.instance.gameView.planeIndex == 2)
                    screen.drawPopups(g);
                // Only the first equipped support among 0, 1 and 2 picks its layer; the later
                // ones are ignored that frame.
                if (Screen.supportEquipped[0])
                    screen.drawHitEffects(g);
                else if (Screen.supportEquipped[1])
                    screen.drawTrailEffects(g);
                else if (Screen.supportEquipped[2])
                    screen.drawBurstEffects(g);
            }
            // The player is drawn after the enemies so it sits on top. activeSprite is forced
            // visible and updated here every frame it exists.
            screen.player.draw(g);
            if (screen.activeSprite != null) {
                screen.activeSprite.visible = true;
                screen.activeSprite.draw(g);
                screen.activeSprite.update();
            }
            screen.animateHud(10);
            // The upgrade screen is the last thing drawn, so it covers everything else this frame.
            screen.drawUpgradeScreen(g);
        }
    }

    /**
     * Anchor 20 is Graphics.TOP | Graphics.LEFT. Three columns at x 0, 88 and 176 each draw two
     * stacked copies of five 67 px tiles.
     */
    private void drawBackground(Graphics g) {
        if (backTile != null) {
            for (int i = 0; i < 5; i++)
                if (backTile != null)
                    g.drawImage(backTile, 0, i * 67 + scrollA, 20);

        }
        for (int i = 0; i < 5; i++)
            if (backTile != null)
                g.drawImage(backTile, 0, i * 67 + scrollB, 20);

        for (int i = 0; i < 5; i++)
            if (backTile != null)
                g.drawImage(backTile, 88, i * 67 + scrollA, 20);

        for (int i = 0; i < 5; i++)
            if (backTile != null)
                g.drawImage(backTile, 88, i * 67 + scrollB, 20);

        for (int i = 0; i < 5; i++)
            if (backTile != null)
                g.drawImage(backTile, 176, i * 67 + scrollA, 20);

        for (int i = 0; i < 5; i++)
            if (backTile != null)
                g.drawImage(backTile, 176, i * 67 + scrollB, 20);

        // The right edge strip and the bottom bands are placed against the right border by
        // subtracting their width from Screen.width.
        if (leftEdge != null)
            g.drawImage(leftEdge, 0, edgeY, 20);
        if (rightEdge != null)
            g.drawImage(rightEdge, Screen.width - rightEdge.getWidth(), edgeY, 20);
        if (topBand != null)
            g.drawImage(topBand, 0, topY1, 20);
        g.drawImage(topBand, 0, topY2, 20);
        g.drawImage(topBand, 0, topY3, 20);
        if (bottomBand != null)
            g.drawImage(bottomBand, Screen.width - bottomBand.getWidth(), topY1, 20);
        g.drawImage(bottomBand, Screen.width - bottomBand.getWidth(), topY2, 20);
        g.drawImage(bottomBand, Screen.width - bottomBand.getWidth(), topY3, 20);
        // The tiles scroll 1 px per frame. The edge strip and top bands move by screen.counter per
        // frame, which is a separate speed.
        scrollA++;
        scrollB++;
        edgeY += screen.counter;
        topY1 += screen.counter;
        topY2 += screen.counter;
        topY3 += screen.counter;
        // Because of the else-if chain, at most one counter wraps per frame. Example: scrollA
        // reaching 335 goes back to -335, which puts its copy one full stack above the other.
        if (scrollA >= 335)
            scrollA = -335;
        else if (scrollB >= 335)
            scrollB = -335;
        else if (topY1 >= Screen.height)
            topY1 = -160;
        else if (topY2 >= Screen.height)
            topY2 = -160;
        else if (topY3 >= Screen.height)
            topY3 = -160;
    }

    /**
     * Visible turrets fall 1 px per call. A turret is hidden once its top passes Screen.height, so
     * a wave off screen stops drawing and firing.
     */
    public final void moveShooters() {
        for (int i = 0; i < turretsLeft.length; i++)
            if (turretsLeft[i].visible)
                turretsLeft[i].move(0, 1);

        for (int i = 0; i < turretsLeft.length; i++)
            if (turretsLeft[i].visible && turretsLeft[i].y > Screen.height)
                turretsLeft[i].visible = false;

        for (int i = 0; i < turretsMid.length; i++)
            if (turretsMid[i].visible)
                turretsMid[i].move(0, 1);

        for (int i = 0; i < turretsMid.length; i++)
            if (turretsMid[i].visible && turretsMid[i].y > Screen.height)
                turretsMid[i].visible = false;

        for (int i = 0; i < turretsRight.length; i++)
            if (turretsRight[i].visible)
                turretsRight[i].move(0, 1);

        for (int i = 0; i < turretsRight.length; i++)
            if (turretsRight[i].visible && turretsRight[i].y > Screen.height) {
                turretsRight[i].visible = false;
                // As when one dies: the last wave is past, so the boss fight starts.
                screen.scrollY = -1;
            }

    }

    /**
     * On the 80th call, all four left turrets get full hp and are lined up at y = -35, their own
     * height, just above the screen. The x positions 22, 74, 126 and 178 are 52 px apart. The
     * timer is never reset, so the wave appears once.
     */
    public final void spawnLeftWave(int i) {
        leftWaveTimer++;
        if (leftWaveTimer == 80) {
            for (int j = 0; j < turretsLeft.length; j++)
                if (!turretsLeft[j].visible) {
                    turretsLeft[0].hp = resetHealth;
                    turretsLeft[0].setPosition(22, -35);
                    turretsLeft[0].visible = true;
                    turretsLeft[1].hp = resetHealth;
                    turretsLeft[1].setPosition(74, -35);
                    turretsLeft[1].visible = true;
                    turretsLeft[2].hp = resetHealth;
                    turretsLeft[2].setPosition(126, -35);
                    turretsLeft[2].visible = true;
                    turretsLeft[3].hp = resetHealth;
                    turretsLeft[3].setPosition(178, -35);
                    turretsLeft[3].visible = true;
                }

        }
    }

    /**
     * Same as the left wave, but on the 300th call, with the third turret at x = 136 instead of
     * 126.
     */
    final void spawnMidWave(int i) {
        midWaveTimer++;
        if (midWaveTimer == 300) {
            for (int j = 0; j < turretsMid.length; j++)
                if (!turretsMid[j].visible) {
                    turretsMid[0].hp = resetHealth;
                    turretsMid[0].setPosition(22, -35);
                    turretsMid[0].visible = true;
                    turretsMid[1].hp = resetHealth;
                    turretsMid[1].setPosition(74, -35);
                    turretsMid[1].visible = true;
                    turretsMid[2].hp = resetHealth;
                    turretsMid[2].setPosition(136, -35);
                    turretsMid[2].visible = true;
                    turretsMid[3].hp = resetHealth;
                    turretsMid[3].setPosition(178, -35);
                    turretsMid[3].visible = true;
                }

        }
    }

    /**
     * Same as the middle wave, but on the 500th call. These turrets are the last group before the
     * boss.
     */
    final void spawnRightWave(int i) {
        rightWaveTimer++;
        if (rightWaveTimer == 500) {
            for (int j = 0; j < turretsRight.length; j++)
                if (!turretsRight[j].visible) {
                    turretsRight[0].hp = resetHealth;
                    turretsRight[0].setPosition(22, -35);
                    turretsRight[0].visible = true;
                    turretsRight[1].hp = resetHealth;
                    turretsRight[1].setPosition(74, -35);
                    turretsRight[1].visible = true;
                    turretsRight[2].hp = resetHealth;
                    turretsRight[2].setPosition(136, -35);
                    turretsRight[2].visible = true;
                    turretsRight[3].hp = resetHealth;
                    turretsRight[3].setPosition(178, -35);
                    turretsRight[3].visible = true;
                }
        }
    }

    /**
     * On the 75th call, the body is placed at (75, -100) and the head at (105, -100), 30 px in.
     * The 46 px head then ends at 76 px, inside the body's 110 px width.
     */
    public final void activateBoss(int i) {
        introTimer++;
        if (introTimer == 75) {
            if (!boss.visible) {
                boss.visible = true;
                boss.setPosition(75, -100);
            }
            if (!head.visible) {
                head.visible = true;
                head.setPosition(boss.x + 30, boss.y);
            }
        }
    }

    public final void moveBoss() {
        // Movement runs only while screen.bossFight is set; renderStage clears that flag when the
        // intro ends.
        if (screen.bossFight) {
            // The boss descends 1 px per frame until y reaches 70, and sweeps sideways at the same
            // time.
            if (boss.y < 70)
                boss.move(0, 1);
            moveTimer++;
            // Sweep cycle: calls 141 to 199 move the boss left (stopping at x = 0), calls 211 to
            // 284 move it right (stopping at x = 140). At 290 the timer goes back to 140, so the
            // pattern repeats every 150 calls. The head is re-pinned after each step.
            if (moveTimer > 140 && moveTimer < 200)
                if (boss.x > 0) {
                    boss.move(-1, 0);
                    head.setPosition(boss.x + 30, boss.y);
                }
            if (moveTimer > 210 && moveTimer < 285)
                if (boss.x < 140) {
                    boss.move(1, 0);
                    head.setPosition(boss.x + 30, boss.y);
                }
            if (moveTimer == 290)
                moveTimer = 140;
        }
    }

    /**
     * Left and right turrets call the same shoot(80, 0, 30, 0, 0). Middle turrets fire volleys,
     * but only when isNearPlayer returns true for the player.
     */
    public final void fireEnemyShots() {
        for (int i = 0; i < turretsLeft.length; i++)
            if (turretsLeft[i].visible)
                turretsLeft[i].shoot(80, 0, 30, 0, 0);

        for (int i = 0; i < turretsMid.length; i++) {
            if (!turretsMid[i].isNearPlayer(400, 400, screen.player))
                continue;
            if (turretsMid[i].visible)
                turretsMid[i].fireVolley(0, 30, 10, 13, 100);
        }

        for (int i = 0; i < turretsRight.length; i++)
            if (turretsRight[i].visible)
                turretsRight[i].shoot(80, 0, 30, 0, 0);

        // The head fires only while it is alive and visible; the body has no shoot call here.
        if (head.hp > 0 && head.visible)
            head.shoot(90, 0, 12, 0, 0);
    }

    /**
     * Every turret's bullets keep moving and drawing, even for hidden turrets, so shots already
     * fired finish their flight.
     */
    public final void renderEffects(Graphics g) {
        for (int i = 0; i < turretsLeft.length; i++) {
            turretsLeft[i].moveBullets(3);
            turretsLeft[i].drawBullets(g);
            turretsLeft[i].updateBullets();
        }

        for (int i = 0; i < turretsMid.length; i++) {
            turretsMid[i].moveBullets(2, 3);
            turretsMid[i].drawOverlay(g);
            turretsMid[i].tick();
        }

        for (int i = 0; i < turretsRight.length; i++) {
            turretsRight[i].moveBullets(3);
            turretsRight[i].drawBullets(g);
            turretsRight[i].updateBullets();
        }
        // once the head is destroyed the body fires its own patterns
        if (head.hp <= 0) {
            // Body schedule, one loop of 390 frames: orbitA starts at 20, orbitB at 100, orbitC
            // and orbitD at 160, both spark groups at 230, and the timer goes back to 0 at 390.
            // After a reset, nothing is drawn until frame 21.
            phaseTimer++;
            if (phaseTimer == 20) {
                for (int i = 0; i < orbitA.length; i++)
                    orbitA[i].start();

            }
            if (phaseTimer > 20)
                for (int i = 0; i < orbitA.length; i++) {
                    orbitA[i].draw(g);
                    // orbitA is centred 20 px left of the body's centre, orbitB 20 px right.
                    // orbitC and orbitD share the centre.
                    orbitA[i].setPosition(boss.x + boss.width / 2 - 20, boss.y + boss.height / 2);
                    // For i = 0 to 2, the first offset argument is -10, 9 and 28. orbitC uses 0,
                    // 30 and 60; orbitD uses -180, -150 and -120; the sparks use 0, 90, 180 and
                    // 270.
                    orbitA[i].setOffset(-10 + i * 19, -10, 1);
                    orbitA[i].setRate(2);
                    orbitA[i].step();
                }

            if (phaseTimer == 100) {
                for (int i = 0; i < orbitB.length; i++)
                    orbitB[i].start();

            }
            if (phaseTimer > 100)
                for (int i = 0; i < orbitB.length; i++) {
                    orbitB[i].draw(g);
                    orbitB[i].setPosition(boss.x + boss.width / 2 + 20, boss.y + boss.height / 2);
                    orbitB[i].setOffset(-10 + i * 19, 10, 1);
                    orbitB[i].setRate(2);
                    orbitB[i].step();
                }

            if (phaseTimer == 160) {
                for (int i = 0; i < orbitC.length; i++)
                    orbitC[i].start();

            }
            if (phaseTimer > 160)
                for (int i = 0; i < orbitC.length; i++) {
                    orbitC[i].draw(g);
                    orbitC[i].setPosition(boss.x + boss.width / 2, boss.y + boss.height / 2);
                    orbitC[i].setOffset(i * 30, 10, 1);
                    orbitC[i].setRate(2);
                    orbitC[i].step();
                }

            if (phaseTimer == 160) {
                for (int i = 0; i < orbitD.length; i++)
                    orbitD[i].start();

            }
            if (phaseTimer > 160)
                for (int i = 0; i < orbitD.length; i++) {
                    orbitD[i].draw(g);
                    orbitD[i].setPosition(boss.x + boss.width / 2, boss.y + boss.height / 2);
                    orbitD[i].setOffset(i * 30 - 180, 10, 1);
                    orbitD[i].setRate(2);
                    orbitD[i].step();
                }

            if (phaseTimer == 230) {
                for (int i = 0; i < sparkA.length; i++)
                    sparkA[i].start();

            }
            if (phaseTimer > 230)
                for (int i = 0; i < sparkA.length; i++) {
                    sparkA[i].draw(g);
                    sparkA[i].setPosition(boss.x + boss.width / 2, boss.y + boss.height / 2);
                    sparkA[i].setOffset(i * 90, 20, 2);
                    sparkA[i].setRate(1);
                    sparkA[i].step();
                }

            if (phaseTimer == 230) {
                for (int i = 0; i < sparkB.length; i++)
                    sparkB[i].start();

            }
            if (phaseTimer > 230)
                for (int i = 0; i < sparkB.length; i++) {
                    sparkB[i].draw(g);
                    sparkB[i].setPosition(boss.x + boss.width / 2, boss.y + boss.height / 2);
                    sparkB[i].setOffset(i * 90, -20, 2);
                    sparkB[i].setRate(1);
                    sparkB[i].step();
                }

            if (phaseTimer == 390)
                phaseTimer = 0;
        } else {
            // The head's own bullets are only updated while the head lives. After that, only the
            // body's patterns run.
            head.moveBullets(3);
            head.drawBullets(g);
            head.updateBullets();
            if (head.visible) {
                attackTimer++;
                // Head schedule: burstA starts at 130, burstB and burstC at 200. At 350 the timer
                // drops to 90, so frames 91 to 130 draw none of them, and the loop repeats every
                // 260 frames.
                if (attackTimer == 130) {
                    for (int i = 0; i < burstA.length; i++)
                        burstA[i].start();

                }
                if (attackTimer > 130)
                    for (int i = 0; i < burstA.length; i++) {
                        burstA[i].draw(g);
                        burstA[i].setPosition(head.x + head.width / 2, head.y + head.height / 2);
                        burstA[i].setOffset(i * 90, -20, 1);
                        burstA[i].setRate(2);
                        burstA[i].step();
                    }

                if (attackTimer == 200) {
                    for (int i = 0; i < burstB.length; i++)
                        burstB[i].start();

                    for (int i = 0; i < burstC.length; i++)
                        burstC[i].start();

                }
                if (attackTimer > 200) {
                    for (int i = 0; i < burstB.length; i++) {
                        burstB[i].draw(g);
                        burstB[i].setPosition(head.x + head.width / 2, head.y + head.height / 2);
                        burstB[i].setOffset(i * 90, -20, 1);
                        burstB[i].setRate(2);
                        burstB[i].step();
                    }

                    for (int i = 0; i < burstC.length; i++) {
                        burstC[i].draw(g);
                        burstC[i].setPosition(head.x + head.width / 2, head.y + head.height / 2);
                        burstC[i].setOffset(i * 90, 20, 1);
                        burstC[i].setRate(2);
                        burstC[i].step();
                    }

                }
            }
            if (attackTimer == 350)
                attackTimer = 90;
        }
    }

    /**
     * The three branches are the same apart from the value forwarded to hitEnemy. Any value other
     * than 0, 1 or 2 checks nothing.
     */
    public final void checkBulletsHitPlayer(int i) {
        if (i == 0) {
            for (int j = 0; j < turretsLeft.length; j++)
                hitEnemy(i, turretsLeft[j]);

            for (int j = 0; j < turretsMid.length; j++)
                hitEnemyAlt(i, turretsMid[j]);

            for (int j = 0; j < turretsRight.length; j++)
                hitEnemy(i, turretsRight[j]);

            // The head's bullets and the burst patterns only count while the head lives. The orbit
            // and spark patterns only count while the body lives.
            if (head.hp > 0) {
                hitEnemy(i, head);
                for (int j = 0; j < burstA.length; j++)
                    burstA[j].hitBy(screen.player);

                for (int j = 0; j < burstB.length; j++)
                    burstB[j].hitBy(screen.player);

                for (int j = 0; j < burstC.length; j++)
                    burstC[j].hitBy(screen.player);

            }
            if (boss.hp > 0) {
                for (int j = 0; j < orbitA.length; j++)
                    orbitA[j].hitBy(screen.player);

                for (int j = 0; j < orbitB.length; j++)
                    orbitB[j].hitBy(screen.player);

                for (int j = 0; j < orbitC.length; j++)
                    orbitC[j].hitBy(screen.player);

                for (int j = 0; j < orbitD.length; j++)
                    orbitD[j].hitBy(screen.player);

                for (int j = 0; j < sparkA.length; j++)
                    sparkA[j].hitBy(screen.player);

                for (int j = 0; j < sparkB.length; j++)
                    sparkB[j].hitBy(screen.player);

            }
        } else if (i == 1) {
            for (int j = 0; j < turretsLeft.length; j++)
                hitEnemy(i, turretsLeft[j]);

            for (int j = 0; j < turretsMid.length; j++)
                hitEnemyAlt(i, turretsMid[j]);

            for (int j = 0; j < turretsRight.length; j++)
                hitEnemy(i, turretsRight[j]);

            if (head.hp > 0) {
                hitEnemy(i, head);
                for (int j = 0; j < burstA.length; j++)
                    burstA[j].hitBy(screen.player);

                for (int j = 0; j < burstB.length; j++)
                    burstB[j].hitBy(screen.player);

                for (int j = 0; j < burstC.length; j++)
                    burstC[j].hitBy(screen.player);

            }
            if (boss.hp > 0) {
                for (int j = 0; j < orbitA.length; j++)
                    orbitA[j].hitBy(screen.player);

                for (int j = 0; j < orbitB.length; j++)
                    orbitB[j].hitBy(screen.player);

                for (int j = 0; j < orbitC.length; j++)
                    orbitC[j].hitBy(screen.player);

                for (int j = 0; j < orbitD.length; j++)
                    orbitD[j].hitBy(screen.player);

                for (int j = 0; j < sparkA.length; j++)
                    sparkA[j].hitBy(screen.player);

                for (int j = 0; j < sparkB.length; j++)
                    sparkB[j].hitBy(screen.player);

            }
        } else if (i == 2) {
            for (int j = 0; j < turretsLeft.length; j++)
                hitEnemy(i, turretsLeft[j]);

            for (int j = 0; j < turretsMid.length; j++)
                hitEnemyAlt(i, turretsMid[j]);

            for (int j = 0; j < turretsRight.length; j++)
                hitEnemy(i, turretsRight[j]);

            if (head.hp > 0) {
                hitEnemy(i, head);
                for (int j = 0; j < burstA.length; j++)
                    burstA[j].hitBy(screen.player);

                for (int j = 0; j < burstB.length; j++)
                    burstB[j].hitBy(screen.player);

                for (int j = 0; j < burstC.length; j++)
                    burstC[j].hitBy(screen.player);

            }
            if (boss.hp > 0) {
                for (int j = 0; j < orbitA.length; j++)
                    orbitA[j].hitBy(screen.player);

                for (int j = 0; j < orbitB.length; j++)
                    orbitB[j].hitBy(screen.player);

                for (int j = 0; j < orbitC.length; j++)
                    orbitC[j].hitBy(screen.player);

                for (int j = 0; j < orbitD.length; j++)
                    orbitD[j].hitBy(screen.player);

                for (int j = 0; j < sparkA.length; j++)
                    sparkA[j].hitBy(screen.player);

                for (int j = 0; j < sparkB.length; j++)
                    sparkB[j].hitBy(screen.player);

            }
        }
    }

    /**
     * Shots hit turrets with an inset of 1. After headDead they hit the full box of the body, and
     * before that the head with inset 1.
     */
    final void checkShotHits(int i) {
        if (i == 0) {
            for (int j = 0; j < turretsLeft.length; j++)
                hitByShotInset(i, turretsLeft[j], 1);

            for (int j = 0; j < turretsMid.length; j++)
                hitByShotInset(i, turretsMid[j], 1);

            for (int j = 0; j < turretsRight.length; j++)
                hitByShotInset(i, turretsRight[j], 1);

            if (headDead)
                hitByShot(i, boss);
            else
                hitByShotInset(i, head, 1);
        } else if (i == 1) {
            for (int j = 0; j < turretsLeft.length; j++)
                hitByShotInset(i, turretsLeft[j], 1);

            for (int j = 0; j < turretsMid.length; j++)
                hitByShotInset(i, turretsMid[j], 1);

            for (int j = 0; j < turretsRight.length; j++)
                hitByShotInset(i, turretsRight[j], 1);

            if (headDead)
                hitByShot(i, boss);
            else
                hitByShotInset(i, head, 1);
        } else if (i == 2) {
            for (int j = 0; j < turretsLeft.length; j++)
                hitByShotInset(i, turretsLeft[j], 1);

            for (int j = 0; j < turretsMid.length; j++)
                hitByShotInset(i, turretsMid[j], 1);

            for (int j = 0; j < turretsRight.length; j++)
                hitByShotInset(i, turretsRight[j], 1);

            if (headDead)
                hitByShot(i, boss);
            else
                hitByShotInset(i, head, 1);
        }
    }

    /**
     * Left and right turrets and the head get effects A and B, middle turrets get A and C, and the
     * body gets A only.
     */
    final void checkSpecialHits(int i) {
        if (i == 0) {
            for (int j = 0; j < turretsLeft.length; j++) {
                applyEffectA(i, turretsLeft[j]);
                applyEffectB(i, turretsLeft[j]);
            }

            for (int j = 0; j < turretsMid.length; j++) {
                applyEffectA(i, turretsMid[j]);
                applyEffectC(i, turretsMid[j]);
            }

            for (int j = 0; j < turretsRight.length; j++) {
                applyEffectA(i, turretsRight[j]);
                applyEffectB(i, turretsRight[j]);
            }

            applyEffectA(i, head);
            applyEffectB(i, head);
            applyEffectA(i, boss);
            // On difficulty 0 every effect group is tested against each of screen.pickupsA; on
            // difficulty 1 against screen.boss; on difficulty 2 against screen.hazardSprites.
            for (int j = 0; j < burstA.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    burstA[j].hitBy(screen.pickupsA[k]);

            }

            for (int j = 0; j < burstB.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    burstB[j].hitBy(screen.pickupsA[k]);

            }

            for (int j = 0; j < burstC.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    burstC[j].hitBy(screen.pickupsA[k]);

            }

            for (int j = 0; j < orbitA.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    orbitA[j].hitBy(screen.pickupsA[k]);

            }

            for (int j = 0; j < orbitB.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    orbitB[j].hitBy(screen.pickupsA[k]);

            }

            for (int j = 0; j < orbitC.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    orbitC[j].hitBy(screen.pickupsA[k]);

            }

            for (int j = 0; j < orbitD.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    orbitD[j].hitBy(screen.pickupsA[k]);

            }

            for (int j = 0; j < sparkA.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    sparkA[j].hitBy(screen.pickupsA[k]);

            }

            for (int j = 0; j < sparkB.length; j++) {
                for (int k = 0; k < screen.pickupsA.length; k++)
                    sparkB[j].hitBy(screen.pickupsA[k]);

            }

        } else if (i == 1) {
            for (int j = 0; j < turretsLeft.length; j++) {
                applyEffectA(i, turretsLeft[j]);
                applyEffectB(i, turretsLeft[j]);
            }

            for (int j = 0; j < turretsMid.length; j++) {
                applyEffectA(i, turretsMid[j]);
                applyEffectC(i, turretsMid[j]);
            }

            for (int j = 0; j < turretsRight.length; j++) {
                applyEffectA(i, turretsRight[j]);
                applyEffectB(i, turretsRight[j]);
            }

            applyEffectA(i, head);
            applyEffectB(i, head);
            applyEffectA(i, boss);
            // Effects are tested against screen.boss, which is a single sprite, so no inner loop
            // is needed.
            for (int j = 0; j < burstA.length; j++)
                burstA[j].hitBy(screen.boss);

            for (int j = 0; j < burstB.length; j++)
                burstB[j].hitBy(screen.boss);

            for (int j = 0; j < burstC.length; j++)
                burstC[j].hitBy(screen.boss);

            for (int j = 0; j < orbitA.length; j++)
                orbitA[j].hitBy(screen.boss);

            for (int j = 0; j < orbitB.length; j++)
                orbitB[j].hitBy(screen.boss);

            for (int j = 0; j < orbitC.length; j++)
                orbitC[j].hitBy(screen.boss);

            for (int j = 0; j < orbitD.length; j++)
                orbitD[j].hitBy(screen.boss);

            for (int j = 0; j < sparkA.length; j++)
                sparkA[j].hitBy(screen.boss);

            for (int j = 0; j < sparkB.length; j++)
                sparkB[j].hitBy(screen.boss);

        } else if (i == 2) {
            for (int j = 0; j < turretsLeft.length; j++) {
                applyEffectA(i, turretsLeft[j]);
                applyEffectB(i, turretsLeft[j]);
            }

            for (int j = 0; j < turretsMid.length; j++) {
                applyEffectA(i, turretsMid[j]);
                applyEffectC(i, turretsMid[j]);
            }

            for (int j = 0; j < turretsRight.length; j++) {
                applyEffectA(i, turretsRight[j]);
                applyEffectB(i, turretsRight[j]);
            }

            applyEffectA(i, head);
            applyEffectB(i, head);
            applyEffectA(i, boss);
            for (int j = 0; j < burstA.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    burstA[j].hitBy(screen.hazardSprites[k]);

            }

            for (int j = 0; j < burstB.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    burstB[j].hitBy(screen.hazardSprites[k]);

            }

            for (int j = 0; j < burstC.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    burstC[j].hitBy(screen.hazardSprites[k]);

            }

            for (int j = 0; j < orbitA.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    orbitA[j].hitBy(screen.hazardSprites[k]);

            }

            for (int j = 0; j < orbitB.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    orbitB[j].hitBy(screen.hazardSprites[k]);

            }

            for (int j = 0; j < orbitC.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    orbitC[j].hitBy(screen.hazardSprites[k]);

            }

            for (int j = 0; j < orbitD.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    orbitD[j].hitBy(screen.hazardSprites[k]);

            }

            for (int j = 0; j < sparkA.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    sparkA[j].hitBy(screen.hazardSprites[k]);

            }

            for (int j = 0; j < sparkB.length; j++) {
                for (int k = 0; k < screen.hazardSprites.length; k++)
                    sparkB[j].hitBy(screen.hazardSprites[k]);

            }

        }
    }

    /**
     * Contact damage checks every turret slot, then the head before headDead or the body after it,
     * never both.
     */
    public final void checkPlayerCollisions() {
        for (int i = 0; i < turretsLeft.length; i++)
            collideWith(turretsLeft[i]);

        for (int i = 0; i < turretsMid.length; i++)
            collideWith(turretsMid[i]);

        for (int i = 0; i < turretsRight.length; i++)
            collideWith(turretsRight[i]);

        if (headDead)
            collideWith(boss);
        else
            collideWith(head);
    }

    /**
     * Turrets go through the beam helpers, and every effect in every pool is tested against each
     * entry of screen.assSprites1.
     */
    public final void clearBulletsBySupport() {
        for (int i = 0; i < turretsLeft.length; i++)
            applyBeam(turretsLeft[i]);

        for (int i = 0; i < turretsMid.length; i++)
            applyBeamAlt(turretsMid[i]);

        for (int i = 0; i < turretsRight.length; i++)
            applyBeam(turretsRight[i]);

        for (int i = 0; i < burstA.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                burstA[i].hitBy(screen.assSprites1[j]);

        }

        for (int i = 0; i < burstB.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                burstB[i].hitBy(screen.assSprites1[j]);

        }

        for (int i = 0; i < burstC.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                burstC[i].hitBy(screen.assSprites1[j]);

        }

        for (int i = 0; i < orbitA.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                orbitA[i].hitBy(screen.assSprites1[j]);

        }

        for (int i = 0; i < orbitB.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                orbitB[i].hitBy(screen.assSprites1[j]);

        }

        for (int i = 0; i < orbitC.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                orbitC[i].hitBy(screen.assSprites1[j]);

        }

        for (int i = 0; i < orbitD.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                orbitD[i].hitBy(screen.assSprites1[j]);

        }

        for (int i = 0; i < sparkA.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                sparkA[i].hitBy(screen.assSprites1[j]);

        }

        for (int i = 0; i < sparkB.length; i++) {
            for (int j = 0; j < screen.assSprites1.length; j++)
                sparkB[i].hitBy(screen.assSprites1[j]);

        }

    }

    /**
     * Support-weapon clearing targets all turret slots, then the head until it dies and the body
     * afterwards.
     */
    public final void checkSupportHits() {
        for (int i = 0; i < turretsLeft.length; i++)
            clearEnemy(turretsLeft[i]);

        for (int i = 0; i < turretsMid.length; i++)
            clearEnemy(turretsMid[i]);

        for (int i = 0; i < turretsRight.length; i++)
            clearEnemy(turretsRight[i]);

        if (headDead)
            clearEnemy(boss);
        else
            clearEnemy(head);
    }

    /**
     * Per-enemy info is drawn for the turrets and the head only; the body is not passed here.
     */
    public final void drawExplosions(Graphics g) {
        for (int i = 0; i < turretsLeft.length; i++)
            drawEnemyInfo(g, turretsLeft[i]);

        for (int i = 0; i < turretsMid.length; i++)
            drawEnemyInfo(g, turretsMid[i]);

        for (int i = 0; i < turretsRight.length; i++)
            drawEnemyInfo(g, turretsRight[i]);

        drawEnemyInfo(g, head);
    }

    /**
     * Hiding an enemy when it dies means each kill is scored once: 100 points and 100 offsetY.
     * Each turret uses bombSprites at its own slot index, so slot 2 in any group uses
     * bombSprites[2].
     */
    public final void handleDeaths() {
        for (int i = 0; i < turretsLeft.length; i++)
            if (turretsLeft[i].hp <= 0 && turretsLeft[i].visible) {
                turretsLeft[i].visible = false;
                turretsLeft[i].assignBomb(screen.bombSprites[i]);
                screen.fireBullet(turretsLeft[i]);

                // Left and middle kills lower scrollY by 1 each, while right-group kills and right
                // turrets leaving the screen set it straight to -1.
                screen.scrollY--;
                screen.offsetY += 100;
                screen.totalScore += 100;
            }

        for (int i = 0; i < turretsMid.length; i++)
            if (turretsMid[i].hp <= 0 && turretsMid[i].visible) {
                turretsMid[i].visible = false;
                turretsMid[i].assignBomb(screen.bombSprites[i]);
                screen.fireBullet(turretsMid[i]);

                screen.scrollY--;
                screen.offsetY += 100;
                screen.totalScore += 100;
            }

        for (int i = 0; i < turretsRight.length; i++)
            if (turretsRight[i].hp <= 0 && turretsRight[i].visible) {
                turretsRight[i].visible = false;
                turretsRight[i].assignBomb(screen.bombSprites[i]);
                // Right-group kills call spawnEnemy where left and middle kills call fireBullet.
                screen.spawnEnemy(turretsRight[i]);

                screen.scrollY = -1;
                screen.offsetY += 100;
                screen.totalScore += 100;
            }

        // The head's death scores like a turret's but uses the boss bomb and leaves scrollY
        // unchanged.
        if (head.hp <= 0 && head.visible) {
            head.visible = false;
            head.assignBossBomb(screen.bombSprites[0]);
            screen.spawnEnemy(head);

            screen.offsetY += 100;
            screen.totalScore += 100;
        }
        // This is checked apart from visibility, so headDead turns true on any call made after the
        // head's hp reaches 0.
        if (head.hp <= 0)
            headDead = true;
    }

    /**
     * Stops and frees the looping boss track started in loadAssets.
     */
    public final void stopMusic() {
        music.stop();
        music.close();
    }
}
