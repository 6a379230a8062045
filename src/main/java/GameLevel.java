/*
 * Runs one stage of a vertical shooter. loadAssets builds five enemy groups, two bosses, their
 * shot pools and the music; every other method advances or checks the stage by one tick. Waves are
 * chained through defeat flags: removeDestroyedEnemies sets them as enemies die, and the spawn
 * methods read and clear them to release the next group, ending with boss A and then boss B.
 * Separate timers launch radial and linear Effect patterns at fixed counts and wrap back to a
 * lower value, so the patterns repeat. Shared state lives on GameScreen, and killing boss B sets
 * scrollY to -1, which stops enemy fire and turns paint into the end-of-stage sequence of chat,
 * fly-out and bonus tally.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps all per-stage enemies and shot pools as instance state and hands per-enemy hit tests to
 * SpriteManager's static helpers, passing the level value through unchanged.
 */
public final class GameLevel extends SpriteManager {
	// Game screen and sprite arrays
    private GameScreen screen;
    /**
     * Only element 1 is read, as the target handed to every regular enemy weapon in loadAssets, so
     * the array must hold at least two entries.
     */
    private Sprite[] sprites;
    // Background image resources
    private Image backImage, shoreImageLeft, shoreImageRight;
    /**
     * The two light images share one y value, leftLightY, so they scroll down side by side at the
     * left and right edges.
     */
    private Image leftLightImage, rightLightImage;
    // Enemy and boss image resources
    private Image npcImage, enemyImageA, enemyImageB, bossImage;
    // Enemy arrays for various groups
    private Enemy[] lowEnemies, midEnemies, highEnemies, sideEnemies;
    /**
     * Both bosses are built from bossImage with the same size; they differ only in starting hp and
     * in which attack method drives them.
     */
    private Enemy bossA, bossB;
    // Animation frame indices for enemies
    private byte[] lowFrames, sideFrames;
    // Effect arrays for various attacks and projectiles
    private Effect[] volleyShotsA, volleyShotsB, volleyShotsC;
    /**
     * Four shots each, owned by side enemies 0 and 1 only; side enemies 2 to 4 have no burst pool
     * and attack only with their own weapon.
     */
    private Effect[] burstShotsA, burstShotsB;
    /**
     * bossBurstA holds two linear shots, and bossBurstB and bossBurstC hold four radial shots
     * each, all fired from boss A's centre by drawBossAAttacks.
     */
    private Effect[] bossBurstA, bossBurstB, bossBurstC;
    /**
     * Three shots each, launched together by boss B; tailShotsB uses the same angles as tailShotsA
     * shifted by -180.
     */
    private Effect[] tailShotsA, tailShotsB;
    /**
     * Single straight shots of boss B, launched ten ticks apart from two points on its body.
     */
    private Effect finalShotA, finalShotB;
    // Defeat state flags for different enemy groups
    private boolean[] lowDefeated, midDefeated, highDefeated, sideDefeated;
    /**
     * Set when boss A is removed. spawnBossB reads it as the signal to
     * release boss B.
     */
    private boolean bossADefeated;
    // Initial health of each enemy group
    private int lowStartHp = 2000, midStartHp = 5000, highStartHp = 8000;
    /**
     * These values are copied into each enemy's hp once, in loadAssets, and nothing in this class
     * restores them, so a killed enemy keeps hp at or below zero unless loadAssets runs again.
     */
    private int sideStartHp = 4000, bossAStartHp = 8000, bossBStartHp = 12000;
    // Music player for background music
    MusicPlayer music;
    // Background scroll offsets and shore positions
    private int bgOffsetA = 0, bgOffsetB = -335;
    /**
     * bgOffsetA and bgOffsetB start one 335-pixel strip apart so the two background strips stack.
     * The shore copies start 160 pixels apart, matching the -160 they are put back to once past
     * the bottom, so the three copies follow one another down the screen.
     */
    private int leftLightY = -208, shoreYA = -368, shoreYB = -528, shoreYC = -688;
    // Timing counters for various game events
    private int firstWaveTimer, volleyTimer, sideTimer, bossTimer, tailTimer;
    /**
     * phaseTimer counts end-of-stage ticks in paint: above 40 the player climbs off screen, and at
     * 120 the bonus is tallied and phaseTimer returns to 0. shakeSteps is the climb in pixels for
     * the current frame; it grows by one per frame up to 20.
     */
    private int phaseTimer, shakeSteps;
    /**
     * readyTicks counts the same end-of-stage ticks as phaseTimer, but nothing in this class
     * resets it, so it passes 20 only once.
     */
    private int readyTicks;
    /**
     * Lowered by one per climbed pixel during the fly-out with a floor of 40, and set back to 100
     * when the bonus is tallied; this class only writes it.
     */
    private int shakeAmount = 100;
    /**
     * Cleared when the bonus is tallied; this class never reads it.
     */
    boolean running = true;
    // Intro and readiness state
    private int introTicks;
    /**
     * paint reads this flag before recomputing it, so on each frame it reflects the previous
     * frame's introTicks.
     */
    private boolean showIntro;
    /**
     * Recomputed by paint on every active frame.
     */
    boolean ready;

    /**
     * Stores the shared sprite array and screen only; nothing is built yet, so loadAssets must run
     * before paint or any spawn, move, fire or collision method.
     */
    public GameLevel(final Sprite[] sprites, final GameScreen screen) {
        this.sprites = sprites;
        this.screen = screen;
        new Random();
    }

    // Loads all enemy, boss, projectile, and effect assets and initializes arrays
    final void loadAssets() {
        // Images load first because every Enemy and Effect below is built from one of them or from
        // the screen's bullet images.
        backImage = Screen.loadImage("/map/back4.png");
        shoreImageLeft = Screen.loadImage("/map/s1.png");
        shoreImageRight = Screen.loadImage("/map/s2.png");
        leftLightImage = Screen.loadImage("/map/l.png");
        rightLightImage = Screen.loadImage("/map/r.png");
        npcImage = Screen.loadImage("/enemy/npc4.png");
        enemyImageA = Screen.loadImage("/enemy/enemy9.png");
        enemyImageB = Screen.loadImage("/enemy/enemy8.png");
        bossImage = Screen.loadImage("/enemy/enemy12.png");
        // Initialize low enemies and set their properties
        lowEnemies = new Enemy[5];
        // The frame and defeat arrays are sized from the enemy array, so index i in each refers to
        // the same enemy. The spawn and move methods address indices 0 to 4 directly, so changing
        // this count means changing them too.
        lowFrames = new byte[this.lowEnemies.length];
        lowDefeated = new boolean[this.lowEnemies.length];
        for (int i = 0; i < this.lowEnemies.length; ++i) {
            lowEnemies[i] = new Enemy(npcImage, 22, 23);
            // Every enemy starts hidden. The spawn methods show and place it, and the draw, move
            // and fire methods act only on visible ones.
            lowEnemies[i].visible = false;
            // Low, high and side enemies get an aimed weapon. fireAt fires it later, and the
            // non-spread helpers check it; the target passed is sprites[1].
            lowEnemies[i].initAimedWeapon(2, this.sprites[1], 3);
            lowEnemies[i].hp = lowStartHp;
        }
        // Initialize mid enemies and set their properties
        midEnemies = new Enemy[4];
        midDefeated = new boolean[this.midEnemies.length];
        for (int j = 0; j < this.midEnemies.length; ++j) {
            midEnemies[j] = new Enemy(enemyImageA, 30, 32);
            midEnemies[j].visible = false;
            // Only mid enemies get a spread weapon, which is why every loop over midEnemies uses
            // the spread variants of fire, speed, draw, update and hit checks.
            midEnemies[j].initSpreadWeapon(30, this.sprites[1], 3);
            midEnemies[j].hp = midStartHp;
        }
        // Initialize high enemies and set their properties
        highEnemies = new Enemy[3];
        highDefeated = new boolean[this.highEnemies.length];
        for (int k = 0; k < this.highEnemies.length; ++k) {
            highEnemies[k] = new Enemy(enemyImageB, 35, 31);
            highEnemies[k].visible = false;
            highEnemies[k].initAimedWeapon(3, this.sprites[1], 3);
            highEnemies[k].hp = highStartHp;
        }
        // Initialize side enemies and set their properties
        sideEnemies = new Enemy[5];
        sideDefeated = new boolean[this.sideEnemies.length];
        sideFrames = new byte[this.sideEnemies.length];
        for (int l = 0; l < this.sideEnemies.length; ++l) {
            // Side enemies reuse the low enemies' image and size but take the high enemies' weapon
            // settings and their own starting hp.
            sideEnemies[l] = new Enemy(npcImage, 22, 23);
            sideEnemies[l].visible = false;
            sideEnemies[l].initAimedWeapon(3, this.sprites[1], 3);
            sideEnemies[l].hp = sideStartHp;
        }
        // Initialize boss enemies and set their properties
        bossA = new Enemy(bossImage, 43, 40);
        bossA.visible = false;
        bossA.hp = bossAStartHp;
        bossB = new Enemy(bossImage, 43, 40);
        bossB.visible = false;
        bossB.hp = bossBStartHp;
        
        // Initialize effect arrays for attacks and projectiles
        volleyShotsA = new Effect[3];
        for (int n = 0; n < this.volleyShotsA.length; ++n) {
            volleyShotsA[n] = new Effect(this.screen.bullet3Image, 15);
        }
        volleyShotsB = new Effect[3];
        for (int n2 = 0; n2 < this.volleyShotsB.length; ++n2) {
            volleyShotsB[n2] = new Effect(this.screen.bullet3Image, 15);
        }
        volleyShotsC = new Effect[3];
        for (int n3 = 0; n3 < this.volleyShotsC.length; ++n3) {
            volleyShotsC[n3] = new Effect(this.screen.bullet2Image, 15);
        }
        // One four-shot pool for each of the two bursting side enemies.
        burstShotsA = new Effect[4];
        for (int n4 = 0; n4 < this.burstShotsA.length; ++n4) {
            burstShotsA[n4] = new Effect(this.screen.bullet2Image, 20);
        }
        burstShotsB = new Effect[4];
        for (int n5 = 0; n5 < this.burstShotsB.length; ++n5) {
            burstShotsB[n5] = new Effect(this.screen.bullet2Image, 20);
        }
        // Boss attack effect arrays
        bossBurstA = new Effect[2];
        // Two shots fired in straight lines from boss A's centre, one per index.
        for (int n6 = 0; n6 < this.bossBurstA.length; ++n6) {
            bossBurstA[n6] = new Effect(this.screen.bullet2Image, 36);
        }
        bossBurstB = new Effect[4];
        for (int n7 = 0; n7 < this.bossBurstB.length; ++n7) {
            bossBurstB[n7] = new Effect(this.screen.bullet2Image, 20);
        }
        bossBurstC = new Effect[4];
        for (int n8 = 0; n8 < this.bossBurstC.length; ++n8) {
            bossBurstC[n8] = new Effect(this.screen.bullet2Image, 20);
        }

        // Tail and final shot effect arrays
        tailShotsA = new Effect[3];
        // Boss B's two tail pools launch on the same tick and fan out on opposite sides.
        for (int n9 = 0; n9 < this.tailShotsA.length; ++n9) {
            tailShotsA[n9] = new Effect(this.screen.bullet2Image, 30);
        }
        tailShotsB = new Effect[3];
        for (int n10 = 0; n10 < this.tailShotsB.length; ++n10) {
            tailShotsB[n10] = new Effect(this.screen.bullet2Image, 30);
        }
        // Final shot effects
        finalShotA = new Effect(this.screen.bullet3Image, 36);
        // Each final shot is a single Effect, launched on its own tick by drawBossBAttacks.
        finalShotB = new Effect(this.screen.bullet3Image, 36);
        // Load and loop the background music
        music = new MusicPlayer();
        music.load("/music/Game_music.mid");
        music.play(-1);
    }
    
    // Main paint method: draws background, handles intro, phase transitions, and overlays
    final void paint(Graphics g) {
        // While screen.active is false, paint runs the start countdown: only the background and
        // the climbing player are drawn, and enemies are skipped.
        if (!screen.active) {
            drawBackground(g);
            // In this mode screen.introFrames serves as a frame counter. It is reset to 0 when play
            // starts.
            screen.introFrames++;
            // Move the player up while counting down
            if (screen.introFrames > 18) {
                // After 18 frames, cooldown drops by one per frame and the player is drawn and
                // moved up one pixel for each remaining count. With cooldown at 5, the player
                // climbs 4 pixels this frame and 3 the next, easing to a stop as the count reaches
                // 0 and leaving a trail of drawn copies.
                screen.cooldown--;
                for (int i = 0; i < screen.cooldown; i++) {
                    if (screen.player != null) {
                        screen.player.draw(g);
                        screen.player.move(0, -1);
                    }
                }
            }
            // Cooldown finished: start game
            if (screen.cooldown == 0) {
                // Starting play turns firing on and clears the held-arrow counters, introFrames,
                // fireHeld and bossFight, so input held during the countdown does not carry into
                // play.
                screen.active = true;
                screen.firing = true;
                for (int i = 0; i < screen.arrowsHeld.length; i++) {
                    screen.arrowsHeld[i] = 0;
                }
                screen.introFrames = 0;
                screen.fireHeld = false;
                screen.bossFight = false;
            }
        } else {
            // During play the background is drawn first, so enemies, overlays and the player cover
            // it.
            drawBackground(g);
            // Draw all enemies and bosses
            synchronized (this) {
                // The enemy draws run inside this object's monitor, so any other code that
                // synchronizes on the level waits until every enemy is drawn.
                for (int i = 0; i < lowEnemies.length; i++) {
                    if (lowEnemies[i] != null && lowEnemies[i].visible) {
                        lowEnemies[i].draw(g);
                        // The low frame index cycles 0, 1, 0, 1: it is incremented, wrapped from 2
                        // back to 0 and stored, so each visible low enemy alternates between two
                        // frames on each draw.
                        lowFrames[i]++;
                        if (lowFrames[i] == 2) lowFrames[i] = 0;
                        lowEnemies[i].frame = lowFrames[i];
                    }
                }
                for (int i = 0; i < midEnemies.length; i++) {
                    if (midEnemies[i] != null && midEnemies[i].visible) {
                        midEnemies[i].draw(g);
                        // Mid enemies step through their full frame sequence with nextFrame
                        // instead of the two-frame toggle.
                        midEnemies[i].nextFrame();
                    }
                }
                for (int i = 0; i < highEnemies.length; i++) {
                    if (highEnemies[i] != null && highEnemies[i].visible) {
                        highEnemies[i].draw(g);
                        // High enemies and both bosses stay on frame 0.
                        highEnemies[i].frame = 0;
                    }
                }
                for (int i = 0; i < sideEnemies.length; i++) {
                    if (sideEnemies[i] != null && sideEnemies[i].visible) {
                        sideEnemies[i].draw(g);
                        sideFrames[i]++;
                        if (sideFrames[i] == 2) sideFrames[i] = 0;
                        sideEnemies[i].frame = sideFrames[i];
                    }
                }
                if (bossA != null && bossA.visible) {
                    bossA.draw(g);
                    bossA.frame = 0;
                }
                if (bossB != null && bossB.visible) {
                    bossB.draw(g);
                    bossB.frame = 0;
                }
            }

            // Stage finished: hide the helper sprites and show the chat
            if (screen.scrollY <= 0) {
                // Hides the helper sprites that belong to the selected character. The case numbers
                // match the level values used by checkSpecialHits: 0 uses pickupsA, 1 uses boss
                // and 2 uses hazardSprites.
                switch (GameMIDlet.instance.gameView.planeIndex) {
                    case 0:
                        for (int i = 0; i < screen.pickupsA.length; i++) {
                            if (screen.pickupsA[i].visible) {
                                screen.pickupsA[i].visible = false;
                            }
                        }
                        break;
                    case 1:
                        if (screen.boss.visible) {
                            screen.boss.visible = false;
                        }
                        break;
                    case 2:
                        for (int i = 0; i < screen.hazardSprites.length; i++) {
                            if (screen.hazardSprites[i].visible) {
                                screen.hazardSprites[i].visible = false;
                            }
                        }
                        break;
                }
                // introTicks counts frames since scrollY fell to 0 or below, which
                // removeDestroyedEnemies causes by setting it to -1 when boss B dies.
                introTicks++;
                // drawBackground runs a second time on each end-of-stage frame. Each call also
                // advances the scroll offsets, so after the stage ends the background moves two
                // pixels per frame instead of one.
                drawBackground(g);
                // Clearing bombActive keeps drawLayers below from running once the stage has
                // ended.
                Player.bombActive = false;
                // Display intro message
                if (showIntro) {
                    // Setting phase to 0 before building the chat also keeps the phase 1 timers
                    // and overlays below from running on that frame.
                    screen.phase = 0;
                    screen.loadChat(11);
                    // A new ChatBox is built each time, filled from GameScreen.chatTexts at the
                    // entry for screen.level.
                    screen.currentItem = new ChatBox();
                    // The text is assigned only for loadImages() to consume, then cleared right
                    // after.
                    screen.currentItem.text = GameScreen.chatTexts[screen.level];
                    screen.currentItem.loadImages();
                    screen.currentItem.text = null;
                    screen.currentItem.visible = true;
                }
            }
            // The two end timers run only in phase 1 after the stage has ended. Firing and the
            // held fire key are cleared on every such frame, so the player cannot shoot during the
            // fly-out.
            if (screen.phase == 1 && screen.scrollY <= 0) {
                phaseTimer++;
                readyTicks++;
                screen.firing = false;
                screen.fireHeld = false;
            }
            // Handle intro timing and readiness
            if (introTicks > 1 && introTicks < 3) {
                // The window holds only while introTicks equals 2, so the chat opens once per
                // stage end. With introTicks at 1, 2 and 3 on successive frames, the flag turns
                // true after frame 2, the chat loads on frame 3, and the flag turns false again.
                showIntro = true;
            } else {
                showIntro = false;
            }
            if (readyTicks == 20) {
                // Because readyTicks passes 20 only once, ready is true on a single frame.
                ready = true;
            } else {
                ready = false;
            }
            // Phase transition and bonus calculation
            if (phaseTimer == 120) {
                // At phaseTimer 120 the stage ends: screen.active goes false, sending the next
                // paint into the countdown branch, and phase becomes 2. Two bonuses are added to
                // totalScore and kept in scrollY2 and cursorX: 100 per remaining life, plus 100
                // times one more than the selected plane's power level. With 3 lives and power
                // level 2, that is 300 + 300 = 600.
                phaseTimer = 0;
                shakeAmount = 100;
                shakeSteps = 0;
                running = false;
                screen.active = false;
                screen.phase = 2;
                screen.scrollY2 = screen.player.lives * 100;
                screen.totalScore += screen.scrollY2;
                // Bonus based on the selected character
                switch (GameMIDlet.instance.gameView.planeIndex) {
                    // Each plane keeps its own power level field; an index outside 0 to 2 adds no
                    // power bonus, though the life bonus above is still added.
                    case 0:
                        screen.cursorX = (screen.player.powerLevel0 + 1) * 100;
                        screen.totalScore += screen.cursorX;
                        break;
                    case 1:
                        screen.cursorX = (screen.player.powerLevel1 + 1) * 100;
                        screen.totalScore += screen.cursorX;
                        break;
                    case 2:
                        screen.cursorX = (screen.player.powerLevel2 + 1) * 100;
                        screen.totalScore += screen.cursorX;
                        break;
                }
            }
            // Fly the player upwards during the phase transition
            if (phaseTimer > 40) {
                // Once phaseTimer passes 40, the player climbs shakeSteps pixels per frame and is
                // drawn at each pixel, while shakeSteps grows by one per frame up to 20. That
                // gives 1 pixel on frame 41, 2 on frame 42, and 20 per frame from frame 60 until
                // the tally at 120 sets phaseTimer back to 0.
                shakeSteps++;
                if (shakeSteps > 20) shakeSteps = 20;
                for (int i = 0; i < shakeSteps; i++) {
                    shakeAmount--;
                    if (shakeAmount < 40) shakeAmount = 40;
                    screen.player.draw(g);
                    screen.player.setPosition(screen.player.x, screen.player.y - 1);
                }
            }

            // Draw overlays and effects based on game phase and selected character
            if (Player.bombActive) {
                // drawLayers chooses what to draw by the selected plane index, the same value that
                // picks which helper sprites are hidden above.
                screen.drawLayers(g, GameMIDlet.instance.gameView.planeIndex);
            }
            // In phase 1 each plane draws one overlay, chosen by planeIndex; an index outside 0 to
            // 2 draws none.
            if (screen.phase == 1) {
                switch (GameMIDlet.instance.gameView.planeIndex) {
                    case 0:
                        screen.drawDustEffects(g);
                        break;
                    case 1:
                        screen.drawFront(g);
                        break;
                    case 2:
                        screen.drawPopups(g);
                        break;
                }
                // Draw hit, trail, and burst effects
                if (Screen.supportEquipped[0]) {
                    // Because this is an else-if chain, only the lowest-numbered equipped support
                    // draws its effect, even when several are equipped.
                    screen.drawHitEffects(g);
                } else if (Screen.supportEquipped[1]) {
                    screen.drawTrailEffects(g);
                } else if (Screen.supportEquipped[2]) {
                    screen.drawBurstEffects(g);
                }
            }
            // The player is drawn after enemies and overlays so it appears above them.
            if (screen.player != null) {
                screen.player.draw(g);
            }
            // activeSprite is forced visible and advanced one frame on every active paint.
            if (screen.activeSprite != null) {
                screen.activeSprite.visible = true;
                screen.activeSprite.draw(g);
                screen.activeSprite.nextFrame();
            }
            // The hud animation and upgrade screen come last so they paint over the whole scene.
            screen.animateHud(10);
            screen.drawUpgradeScreen(g);
        }
    }

    // Draws scrolling background and shore effects
    private void drawBackground(Graphics g) {
        // Draw the tiled background in three columns
        if (backImage != null) {
            // The tile is drawn in three columns at x 0, 88 and 176. Each column has two strips of
            // five rows 67 pixels apart: one 335-pixel strip at bgOffsetA and one at bgOffsetB.
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so each position is the image's top-left
            // corner.
            for (int i = 0; i < 5; i++) {
                if (backImage != null)
                    g.drawImage(backImage, 0, i * 67 + bgOffsetA, 20);
            }
        }
        for (int i = 0; i < 5; i++) {
            if (backImage != null)
                g.drawImage(backImage, 0, i * 67 + bgOffsetB, 20);
        }
        for (int i = 0; i < 5; i++) {
            if (backImage != null)
                g.drawImage(backImage, 88, i * 67 + bgOffsetA, 20);
        }
        for (int i = 0; i < 5; i++) {
            if (backImage != null)
                g.drawImage(backImage, 88, i * 67 + bgOffsetB, 20);
        }
        for (int i = 0; i < 5; i++) {
            if (backImage != null)
                g.drawImage(backImage, 176, i * 67 + bgOffsetA, 20);
        }
        for (int i = 0; i < 5; i++) {
            if (backImage != null)
                g.drawImage(backImage, 176, i * 67 + bgOffsetB, 20);
        }
        // Draw left and right moving lights/shores
        if (leftLightImage != null)
            g.drawImage(leftLightImage, 0, leftLightY, 20);
        
        // The right light is placed against the right edge by subtracting its own width, and both
        // lights use leftLightY.
        if (rightLightImage != null)
            g.drawImage(rightLightImage, Screen.screenWidth - rightLightImage.getWidth(), leftLightY, 20);
        
        if (shoreImageLeft != null)
            g.drawImage(shoreImageLeft, 0, shoreYA, 20);
        
        // Each side draws three shore copies, each at its own y value.
        g.drawImage(shoreImageLeft, 0, shoreYB, 20);
        g.drawImage(shoreImageLeft, 0, shoreYC, 20);
        
        if (shoreImageRight != null)
            g.drawImage(shoreImageRight, Screen.screenWidth - shoreImageRight.getWidth(), shoreYA, 20);
        
        g.drawImage(shoreImageRight, Screen.screenWidth - shoreImageRight.getWidth(), shoreYB, 20);
        g.drawImage(shoreImageRight, Screen.screenWidth - shoreImageRight.getWidth(), shoreYC, 20);

        // Update background and shore positions for animation
        bgOffsetA++;
        bgOffsetB++;
        // Lights and shores move by screen.counter per call while the background strips move by
        // one pixel, so the two layers can scroll at different speeds.
        leftLightY += screen.counter;
        shoreYA += screen.counter;
        shoreYB += screen.counter;
        shoreYC += screen.counter;
        // Each strip wraps from 335 to -335, a jump of two strip heights. With A at 0 and B at
        // -335, the strips trade places after 335 calls without a gap. The chain is else-if, so at
        // most one offset is reset per call, and a shore that passes the bottom on the same call
        // as a strip wrap is reset one call later.
        if (bgOffsetA >= 335) {
            bgOffsetA = -335;
        } else if (bgOffsetB >= 335) {
            bgOffsetB = -335;
        } else if (shoreYA >= Screen.screenHeight) {
            // A shore copy that passes the screen height goes back to -160, just above the top, to
            // follow the other two down again.
            shoreYA = -160;
        } else if (shoreYB >= Screen.screenHeight) {
            shoreYB = -160;
        } else if (shoreYC >= Screen.screenHeight) {
            shoreYC = -160;
        }
    }

    // Moves visible enemies and bosses down until they reach their stop line
    final void moveEnemies() {
        // Move low enemies
        if (this.lowEnemies[0].visible && this.lowEnemies[0] != null
                && this.lowEnemies[0].y < 70) {
            // Each visible enemy moves down one pixel per call until its y reaches its stop row,
            // then holds there. The low rows 70, 95, 120, 95 and 70 form a V, and from the spawn y
            // of -23 the middle enemy needs 143 calls to settle.
            this.lowEnemies[0].move(0, 1);
        }
        if (this.lowEnemies[1].visible && this.lowEnemies[1] != null
                && this.lowEnemies[1].y < 95) {
            this.lowEnemies[1].move(0, 1);
        }
        if (this.lowEnemies[2].visible && this.lowEnemies[2] != null
                && this.lowEnemies[2].y < 120) {
            this.lowEnemies[2].move(0, 1);
        }
        if (this.lowEnemies[3].visible && this.lowEnemies[3] != null
                && this.lowEnemies[3].y < 95) {
            this.lowEnemies[3].move(0, 1);
        }
        if (this.lowEnemies[4].visible && this.lowEnemies[4] != null
                && this.lowEnemies[4].y < 70) {
            this.lowEnemies[4].move(0, 1);
        }
        // Move mid enemies
        if (this.midEnemies[0].visible && this.midEnemies[0].y < 80) {
            // All four mid enemies settle at y 80, 110 calls after spawning at -30.
            this.midEnemies[0].move(0, 1);
        }
        if (this.midEnemies[1].visible && this.midEnemies[1].y < 80) {
            this.midEnemies[1].move(0, 1);
        }
        if (this.midEnemies[2].visible && this.midEnemies[2].y < 80) {
            this.midEnemies[2].move(0, 1);
        }
        if (this.midEnemies[3].visible && this.midEnemies[3].y < 80) {
            this.midEnemies[3].move(0, 1);
        }
        // Move high enemies
        if (this.highEnemies[0].visible && this.highEnemies[0].y < 70) {
            // High enemies stop at 70, 100 and 70, so the middle one sits lowest.
            this.highEnemies[0].move(0, 1);
        }
        if (this.highEnemies[1].visible && this.highEnemies[1].y < 100) {
            this.highEnemies[1].move(0, 1);
        }
        if (this.highEnemies[2].visible && this.highEnemies[2].y < 70) {
            this.highEnemies[2].move(0, 1);
        }
        // Move side enemies
        if (this.sideEnemies[0].visible && this.sideEnemies[0].y < 120) {
            // The first two side enemies spawn at -25 and stop at 120. The other three spawn at
            // -60 and stop at 40, so they settle higher and sooner.
            this.sideEnemies[0].move(0, 1);
        }
        if (this.sideEnemies[1].visible && this.sideEnemies[1].y < 120) {
            this.sideEnemies[1].move(0, 1);
        }
        if (this.sideEnemies[2].visible && this.sideEnemies[2].y < 40) {
            this.sideEnemies[2].move(0, 1);
        }
        if (this.sideEnemies[3].visible && this.sideEnemies[3].y < 40) {
            this.sideEnemies[3].move(0, 1);
        }
        if (this.sideEnemies[4].visible && this.sideEnemies[4].y < 40) {
            this.sideEnemies[4].move(0, 1);
        }
        // Move boss enemies
        if (this.bossA.visible && this.bossA.y < 80) {
            // Both bosses spawn at -53 and stop at 80, 133 calls later.
            this.bossA.move(0, 1);
        }
        if (this.bossB.visible && this.bossB.y < 80) {
            this.bossB.move(0, 1);
        }
    }

    // Spawns the low enemies once the counter reaches 10
    final void spawnFirstWave(final int n) {
        // The timer counts calls, and the wave is placed only on the call where it equals 10.
        // After that the counter keeps rising, so the block runs once.
        firstWaveTimer++;
        if (firstWaveTimer == 10) {
            if (!this.lowEnemies[0].visible) {
                this.lowEnemies[0].visible = true;
                // Low enemies are placed 40 pixels apart from x 30 to 190, just above the top edge
                // at y -23.
                this.lowEnemies[0].setPosition(30, -23);
            }
            if (!this.lowEnemies[1].visible) {
                this.lowEnemies[1].visible = true;
                this.lowEnemies[1].setPosition(70, -23);
            }
            if (!this.lowEnemies[2].visible) {
                this.lowEnemies[2].visible = true;
                this.lowEnemies[2].setPosition(110, -23);
            }
            if (!this.lowEnemies[3].visible) {
                this.lowEnemies[3].visible = true;
                this.lowEnemies[3].setPosition(150, -23);
            }
            if (!this.lowEnemies[4].visible) {
                this.lowEnemies[4].visible = true;
                this.lowEnemies[4].setPosition(190, -23);
            }
        }
    }

    // Spawns mid enemies when all low enemies are defeated
    final void spawnMidWave() {
        // Releases the mid wave only when removeDestroyedEnemies has marked all five low enemies
        // defeated. The flags are then cleared, so the release happens once per full set of kills.
        if (this.lowDefeated[0] && this.lowDefeated[1] && this.lowDefeated[2]
                && this.lowDefeated[3] && this.lowDefeated[4]) {
            // The visible test keeps an enemy already on screen from being sent back to its spawn
            // point.
            if (!this.midEnemies[0].visible) {
                this.midEnemies[0].visible = true;
                // Mid enemies start 60 pixels apart, from x 30 to 210.
                this.midEnemies[0].setPosition(30, -30);
            }
            if (!this.midEnemies[1].visible) {
                this.midEnemies[1].visible = true;
                this.midEnemies[1].setPosition(90, -30);
            }
            if (!this.midEnemies[2].visible) {
                this.midEnemies[2].visible = true;
                this.midEnemies[2].setPosition(150, -30);
            }
            if (!this.midEnemies[3].visible) {
                this.midEnemies[3].visible = true;
                this.midEnemies[3].setPosition(210, -30);
            }
            this.lowDefeated[0] = false;
            this.lowDefeated[1] = false;
            this.lowDefeated[2] = false;
            this.lowDefeated[3] = false;
            this.lowDefeated[4] = false;
        }
    }

    // Spawns high enemies when all mid enemies are defeated
    final void spawnHighWave() {
        // The same pattern one wave later: three high enemies are released once all four mid flags
        // are set, and those flags are cleared.
        if (this.midDefeated[0] && this.midDefeated[1] && this.midDefeated[2]
                && this.midDefeated[3]) {
            if (!this.highEnemies[0].visible) {
                this.highEnemies[0].visible = true;
                this.highEnemies[0].setPosition(30, -40);
            }
            if (!this.highEnemies[1].visible) {
                this.highEnemies[1].visible = true;
                this.highEnemies[1].setPosition(100, -40);
            }
            if (!this.highEnemies[2].visible) {
                this.highEnemies[2].visible = true;
                this.highEnemies[2].setPosition(170, -40);
            }
            this.midDefeated[0] = false;
            this.midDefeated[1] = false;
            this.midDefeated[2] = false;
            this.midDefeated[3] = false;
        }
    }

    // Spawns side enemies when all high enemies are defeated
    final void spawnSideWave() {
        // Side enemies come in two rows: two at y -25 and three at y -60.
        if (this.highDefeated[0] && this.highDefeated[1]
                && this.highDefeated[2]) {
            if (!this.sideEnemies[0].visible) {
                this.sideEnemies[0].visible = true;
                this.sideEnemies[0].setPosition(70, -25);
            }
            if (!this.sideEnemies[1].visible) {
                this.sideEnemies[1].visible = true;
                this.sideEnemies[1].setPosition(120, -25);
            }
            if (!this.sideEnemies[2].visible) {
                this.sideEnemies[2].visible = true;
                this.sideEnemies[2].setPosition(35, -60);
            }
            if (!this.sideEnemies[3].visible) {
                this.sideEnemies[3].visible = true;
                this.sideEnemies[3].setPosition(95, -60);
            }
            if (!this.sideEnemies[4].visible) {
                this.sideEnemies[4].visible = true;
                this.sideEnemies[4].setPosition(155, -60);
            }
            this.highDefeated[0] = false;
            this.highDefeated[1] = false;
            this.highDefeated[2] = false;
        }
    }

    // Spawns boss A when all side enemies are defeated
    final void spawnBossA() {
        // Boss A appears at x 106 once all five side flags are set, and those flags are cleared.
        if (this.sideDefeated[0] && this.sideDefeated[1]
                && this.sideDefeated[2] && this.sideDefeated[3]
                && this.sideDefeated[4]) {
            if (!this.bossA.visible) {
                this.bossA.visible = true;
                this.bossA.setPosition(106, -53);
            }
            this.sideDefeated[0] = false;
            this.sideDefeated[1] = false;
            this.sideDefeated[2] = false;
            this.sideDefeated[3] = false;
            this.sideDefeated[4] = false;
        }
    }

    // Spawns boss B (second boss) when triggered
    final void spawnBossB() {
        // Boss B sets no defeat flag of its own; removeDestroyedEnemies ends the stage on its
        // death instead.
        if (this.bossADefeated) {
            if (!this.bossB.visible) {
                this.bossB.visible = true;
                this.bossB.setPosition(106, -53);
            }
            this.bossADefeated = false;
        }
    }
    
    // Lets visible enemies in range fire at the player
    public final void fireEnemyShots() {
        // Enemies fire only while scrollY is above 0, so all regular fire stops once boss B's
        // death sets it to -1.
        if (this.screen.scrollY > 0) {
            for (int i = 0; i < this.lowEnemies.length; ++i) {
                if (this.lowEnemies[i].inRange(400, 400, this.screen.player)
                        && this.lowEnemies[i].visible) {
                    // Low enemies pass 10 to fireAt, where high and side enemies pass 15.
                    this.lowEnemies[i].fireAt(this.screen.player, 10);
                }
            }
            for (int j = 0; j < this.midEnemies.length; ++j) {
                if (this.midEnemies[j].inRange(400, 400, this.screen.player)
                        && this.midEnemies[j].visible) {
                    // Mid enemies fire their spread weapon instead of an aimed shot.
                    this.midEnemies[j].fireSpread(0, 12, 10, 13, 100);
                }
            }
            for (int k = 0; k < this.highEnemies.length; ++k) {
                if (this.highEnemies[k].inRange(400, 400, this.screen.player)
                        && this.highEnemies[k].visible) {
                    this.highEnemies[k].fireAt(this.screen.player, 15);
                }
            }
            for (int l = 0; l < this.sideEnemies.length; ++l) {
                if (this.sideEnemies[l].inRange(400, 400, this.screen.player)
                        && this.sideEnemies[l].visible) {
                    this.sideEnemies[l].fireAt(this.screen.player, 15);
                }
            }
        }
    }

    // Draws and updates the shots of all enemies
    public final void drawEnemyShots(final Graphics graphics) {
        // Shot speed is set on every call, before drawing and updating. The loops do not test
        // visibility, so shots already in flight keep moving and drawing after their enemy is
        // hidden.
        if (this.screen.scrollY > 0) {
            for (int i = 0; i < this.lowEnemies.length; ++i) {
                this.lowEnemies[i].setShotSpeed(3);
                this.lowEnemies[i].drawShots(graphics);
                this.lowEnemies[i].updateShots();
            }
            for (int j = 0; j < this.midEnemies.length; ++j) {
                this.midEnemies[j].setSpreadShotSpeed(2, 3);
                this.midEnemies[j].drawSpreadShots(graphics);
                this.midEnemies[j].updateSpreadShots();
            }
            for (int k = 0; k < this.highEnemies.length; ++k) {
                this.highEnemies[k].setShotSpeed(3);
                this.highEnemies[k].drawShots(graphics);
                this.highEnemies[k].updateShots();
            }
            for (int l = 0; l < this.sideEnemies.length; ++l) {
                this.sideEnemies[l].setShotSpeed(3);
                this.sideEnemies[l].drawShots(graphics);
                this.sideEnemies[l].updateShots();
            }
        }
    }

    // Handles volley attacks from high enemies
    public final void drawHighEnemyVolleys(final Graphics graphics) {
        // volleyTimer rises on every call, whether or not any high enemy is visible. Each enemy's
        // pool launches at its own count (60, 90, 120) and is then drawn and moved every tick
        // until the count wraps from 200 to 20. The cycle therefore repeats every 180 calls, and
        // pool A stays hidden from 21 until the count passes 60 again.
        ++this.volleyTimer;
        if (this.highEnemies[0].visible) {
            if (this.volleyTimer == 60) {
                for (int i = 0; i < this.volleyShotsA.length; ++i) {
                    this.volleyShotsA[i].launch();
                }
            }
            if (this.volleyTimer > 60) {
                for (int j = 0; j < this.volleyShotsA.length; ++j) {
                    this.volleyShotsA[j].draw(graphics);
                    // The origin is set to the enemy's centre, its x and y plus half its width and
                    // height, on every tick before the radial step. The three shots use angles 0,
                    // 120 and 240.
                    this.volleyShotsA[j].setOrigin(this.highEnemies[0].x
                            + this.highEnemies[0].width / 2, this.highEnemies[0].y
                            + this.highEnemies[0].height / 2);
                    this.volleyShotsA[j].setRadial(j * 120, 30, 1);
                    this.volleyShotsA[j].moveRadial(2);
                    this.volleyShotsA[j].update();
                }
            }
        }
        // Hiding a high enemy stops both the launch and the drawing of its pool, even with shots
        // in flight.
        if (this.highEnemies[1].visible) {
            if (this.volleyTimer == 90) {
                for (int k = 0; k < this.volleyShotsB.length; ++k) {
                    this.volleyShotsB[k].launch();
                }
            }
            if (this.volleyTimer > 90) {
                for (int l = 0; l < this.volleyShotsB.length; ++l) {
                    this.volleyShotsB[l].draw(graphics);
                    this.volleyShotsB[l].setOrigin(this.highEnemies[1].x
                            + this.highEnemies[1].width / 2, this.highEnemies[1].y
                            + this.highEnemies[1].height / 2);
                    this.volleyShotsB[l].setRadial(l * 120, 30, 1);
                    this.volleyShotsB[l].moveRadial(2);
                    this.volleyShotsB[l].update();
                }
            }
        }
        if (this.highEnemies[2].visible) {
            if (this.volleyTimer == 120) {
                for (int n = 0; n < this.volleyShotsC.length; ++n) {
                    this.volleyShotsC[n].launch();
                }
            }
            if (this.volleyTimer > 120) {
                for (int n2 = 0; n2 < this.volleyShotsC.length; ++n2) {
                    this.volleyShotsC[n2].draw(graphics);
                    this.volleyShotsC[n2].setOrigin(this.highEnemies[2].x
                            + this.highEnemies[2].width / 2, this.highEnemies[2].y
                            + this.highEnemies[2].height / 2);
                    this.volleyShotsC[n2].setRadial(n2 * 120, 30, 1);
                    this.volleyShotsC[n2].moveRadial(2);
                    this.volleyShotsC[n2].update();
                }
            }
        }
        // The wrap goes to 20, not 0, so after the first cycle each launch comes 40, 70 or 100
        // calls after the wrap instead of 60, 90 or 120.
        if (this.volleyTimer == 200) {
            this.volleyTimer = 20;
        }
    }

    // Handles burst attacks from side enemies
    public final void drawSideEnemyBursts(final Graphics graphics) {
        // Same scheme as the volleys: the two pools launch at 60 and 90, and the timer wraps from
        // 180 to 20, giving a 160-call cycle. The four shots in each pool use angles 0, 90, 180
        // and 270.
        ++this.sideTimer;
        if (this.sideEnemies[0].visible) {
            if (this.sideTimer == 60) {
                for (int i = 0; i < this.burstShotsA.length; ++i) {
                    this.burstShotsA[i].launch();
                }
            }
            if (this.sideTimer > 60) {
                for (int j = 0; j < this.burstShotsA.length; ++j) {
                    this.burstShotsA[j].draw(graphics);
                    this.burstShotsA[j].setOrigin(this.sideEnemies[0].x
                            + this.sideEnemies[0].width / 2, this.sideEnemies[0].y
                            + this.sideEnemies[0].height / 2);
                    this.burstShotsA[j].setRadial(j * 90, 10, 1);
                    this.burstShotsA[j].moveRadial(2);
                    this.burstShotsA[j].update();
                }
            }
        }
        if (this.sideEnemies[1].visible) {
            if (this.sideTimer == 90) {
                for (int k = 0; k < this.burstShotsB.length; ++k) {
                    this.burstShotsB[k].launch();
                }
            }
            if (this.sideTimer > 90) {
                for (int l = 0; l < this.burstShotsB.length; ++l) {
                    this.burstShotsB[l].draw(graphics);
                    this.burstShotsB[l].setOrigin(this.sideEnemies[1].x
                            + this.sideEnemies[1].width / 2, this.sideEnemies[1].y
                            + this.sideEnemies[1].height / 2);
                    // Pool B passes -10 where pool A passes 10 as the second radial argument.
                    this.burstShotsB[l].setRadial(l * 90, -10, 1);
                    this.burstShotsB[l].moveRadial(2);
                    this.burstShotsB[l].update();
                }
            }
        }
        if (this.sideTimer == 180) {
            this.sideTimer = 20;
        }
    }

    // Handles boss A burst attacks and effects
    public final void drawBossAAttacks(final Graphics graphics) {
        // Boss A's three patterns launch at 60, 190 and 265, and each is drawn from then until
        // bossTimer wraps from 350 to 40, a 310-call cycle. Pattern A is a pair of linear shots
        // whose third argument differs (0 and 4); patterns B and C are four-way radials with
        // opposite signs on the second argument.
        ++this.bossTimer;
        if (this.bossA.visible) {
            if (this.bossTimer == 60) {
                for (int i = 0; i < this.bossBurstA.length; ++i) {
                    this.bossBurstA[i].launch();
                }
            }
            if (this.bossTimer > 60) {
                for (int j = 0; j < this.bossBurstA.length; ++j) {
                    this.bossBurstA[j].draw(graphics);
                    this.bossBurstA[j].setOrigin(this.bossA.x + this.bossA.width / 2, this.bossA.y + this.bossA.height / 2);
                    this.bossBurstA[j].setLinear(0, 10, j * 4);
                    this.bossBurstA[j].moveLinear(3);
                    this.bossBurstA[j].update();
                }
            }
            if (this.bossTimer == 190) {
                for (int k = 0; k < this.bossBurstB.length; ++k) {
                    this.bossBurstB[k].launch();
                }
            }
            if (this.bossTimer > 190) {
                for (int l = 0; l < this.bossBurstB.length; ++l) {
                    this.bossBurstB[l].draw(graphics);
                    this.bossBurstB[l].setOrigin(this.bossA.x + this.bossA.width / 2, this.bossA.y + this.bossA.height / 2);
                    this.bossBurstB[l].setRadial(l * 90, 15, 2);
                    this.bossBurstB[l].moveRadial(3);
                    this.bossBurstB[l].update();
                }
            }
            if (this.bossTimer == 265) {
                for (int n = 0; n < this.bossBurstC.length; ++n) {
                    this.bossBurstC[n].launch();
                }
            }
            if (this.bossTimer > 265) {
                for (int n2 = 0; n2 < this.bossBurstC.length; ++n2) {
                    this.bossBurstC[n2].draw(graphics);
                    this.bossBurstC[n2].setOrigin(this.bossA.x + this.bossA.width / 2, this.bossA.y + this.bossA.height / 2);
                    this.bossBurstC[n2].setRadial(n2 * 90, -15, 2);
                    this.bossBurstC[n2].moveRadial(3);
                    this.bossBurstC[n2].update();
                }
            }
        }
        // Right after the wrap to 40, all three patterns stay hidden until their launch counts are
        // passed again.
        if (this.bossTimer == 350) {
            this.bossTimer = 40;
        }
    }

    // Handles boss B tail and final shot attacks and effects
    public final void drawBossBAttacks(final Graphics graphics) {
        // Both tail pools launch at 60: pool A at angles 0, 20 and 40, pool B at -180, -160 and
        // -140. The first final shot launches at 140 from 5 pixels right of boss B's x, the second
        // at 150 from 25 pixels right. tailTimer wraps from 230 to 40, a 190-call cycle.
        ++this.tailTimer;
        if (this.bossB.visible) {
            if (this.tailTimer == 60) {
                for (int i = 0; i < this.tailShotsA.length; ++i) {
                    this.tailShotsA[i].launch();
                }
            }
            if (this.tailTimer > 60) {
                for (int j = 0; j < this.tailShotsA.length; ++j) {
                    this.tailShotsA[j].draw(graphics);
                    this.tailShotsA[j].setOrigin(this.bossB.x + this.bossB.width / 2, this.bossB.y + this.bossB.height / 2);
                    this.tailShotsA[j].setRadial(j * 20, 15, 2);
                    this.tailShotsA[j].moveRadial(2);
                    this.tailShotsA[j].update();
                }
            }
            if (this.tailTimer == 60) {
                for (int k = 0; k < this.tailShotsB.length; ++k) {
                    this.tailShotsB[k].launch();
                }
            }
            if (this.tailTimer > 60) {
                for (int l = 0; l < this.tailShotsB.length; ++l) {
                    this.tailShotsB[l].draw(graphics);
                    this.tailShotsB[l].setOrigin(this.bossB.x + this.bossB.width / 2, this.bossB.y + this.bossB.height / 2);
                    this.tailShotsB[l].setRadial(l * 20 - 180, 15, 2);
                    this.tailShotsB[l].moveRadial(2);
                    this.tailShotsB[l].update();
                }
            }
            if (this.tailTimer == 140) {
                this.finalShotA.launch();
            }
            if (this.tailTimer > 140) {
                this.finalShotA.draw(graphics);
                this.finalShotA.setOrigin(this.bossB.x + 5, this.bossB.y + this.bossB.height / 2);
                this.finalShotA.setLinear(0, 10, 0);
                this.finalShotA.moveLinear(3);
                this.finalShotA.update();
            }
            if (this.tailTimer == 150) {
                this.finalShotB.launch();
            }
            if (this.tailTimer > 150) {
                this.finalShotB.draw(graphics);
                this.finalShotB.setOrigin(this.bossB.x + 25, this.bossB.y + this.bossB.height / 2);
                this.finalShotB.setLinear(0, 10, 0);
                this.finalShotB.moveLinear(3);
                this.finalShotB.update();
            }
        }
        if (this.tailTimer == 230) {
            this.tailTimer = 40;
        }
    }

    // -- COLLISION -- //

    // Checks the shots of living enemies and bosses against the player
    final void checkBulletsHitPlayer(final int level) {
        // The three level branches run the same checks, and level is only passed on to the
        // SpriteManager helpers. A value outside 0 to 2 checks nothing.
        if (level == 0) {
            // Effect pools are tested against the player only while their owner's hp is above 0,
            // so a pattern still being drawn stops doing harm once its owner dies.
            if (this.sideEnemies[0].hp > 0) {
                for (int i = 0; i < this.burstShotsA.length; ++i) {
                    this.burstShotsA[i].collide(this.screen.player);
                }
            }
            if (this.sideEnemies[1].hp > 0) {
                for (int j = 0; j < this.burstShotsB.length; ++j) {
                    this.burstShotsB[j].collide(this.screen.player);
                }
            }
            if (this.highEnemies[0].hp > 0) {
                for (int k = 0; k < this.volleyShotsA.length; ++k) {
                    this.volleyShotsA[k].collide(this.screen.player);
                }
            }
            if (this.highEnemies[1].hp > 0) {
                for (int l = 0; l < this.volleyShotsB.length; ++l) {
                    this.volleyShotsB[l].collide(this.screen.player);
                }
            }
            if (this.highEnemies[2].hp > 0) {
                for (int n = 0; n < this.volleyShotsC.length; ++n) {
                    this.volleyShotsC[n].collide(this.screen.player);
                }
            }
            // The volleyShotsC pool is tested again here under the same gate, its owner high
            // enemy 3: a shot that hit is spent, so it hurts the plane once.
            if (this.highEnemies[2].hp > 0) {
                for (int n2 = 0; n2 < this.volleyShotsC.length; ++n2) {
                    this.volleyShotsC[n2].collide(this.screen.player);
                }
            }
            // Each boss's pools are tested together under that boss's hp.
            if (this.bossA.hp > 0) {
                for (int n3 = 0; n3 < this.bossBurstA.length; ++n3) {
                    this.bossBurstA[n3].collide(this.screen.player);
                }
                for (int n4 = 0; n4 < this.bossBurstB.length; ++n4) {
                    this.bossBurstB[n4].collide(this.screen.player);
                }
                for (int n5 = 0; n5 < this.bossBurstC.length; ++n5) {
                    this.bossBurstC[n5].collide(this.screen.player);
                }
            }
            if (this.bossB.hp > 0) {
                for (int n6 = 0; n6 < this.tailShotsA.length; ++n6) {
                    this.tailShotsA[n6].collide(this.screen.player);
                }
                for (int n7 = 0; n7 < this.tailShotsB.length; ++n7) {
                    this.tailShotsB[n7].collide(this.screen.player);
                }
                this.finalShotA.collide(this.screen.player);
                this.finalShotB.collide(this.screen.player);
            }
            // Each enemy's own weapon shots are checked through SpriteManager with no hp test, and
            // mid enemies use the spread version.
            for (int n8 = 0; n8 < this.lowEnemies.length; ++n8) {
                SpriteManager.checkShotsHitPlayer(level, this.lowEnemies[n8]);
            }
            for (int n9 = 0; n9 < this.midEnemies.length; ++n9) {
                SpriteManager.checkSpreadShotsHitPlayer(level, this.midEnemies[n9]);
            }
            for (int n10 = 0; n10 < this.highEnemies.length; ++n10) {
                SpriteManager.checkShotsHitPlayer(level, this.highEnemies[n10]);
            }
            for (int n11 = 0; n11 < this.sideEnemies.length; ++n11) {
                SpriteManager.checkShotsHitPlayer(level, this.sideEnemies[n11]);
            }
        } else if (level == 1) {
            // Same sequence as level 0; only the level value handed to the helpers changes.
            if (this.sideEnemies[0].hp > 0) {
                for (int n12 = 0; n12 < this.burstShotsA.length; ++n12) {
                    this.burstShotsA[n12].collide(this.screen.player);
                }
            }
            if (this.sideEnemies[1].hp > 0) {
                for (int n13 = 0; n13 < this.burstShotsB.length; ++n13) {
                    this.burstShotsB[n13].collide(this.screen.player);
                }
            }
            if (this.highEnemies[0].hp > 0) {
                for (int n14 = 0; n14 < this.volleyShotsA.length; ++n14) {
                    this.volleyShotsA[n14].collide(this.screen.player);
                }
            }
            if (this.highEnemies[1].hp > 0) {
                for (int n15 = 0; n15 < this.volleyShotsB.length; ++n15) {
                    this.volleyShotsB[n15].collide(this.screen.player);
                }
            }
            if (this.highEnemies[2].hp > 0) {
                for (int n16 = 0; n16 < this.volleyShotsC.length; ++n16) {
                    this.volleyShotsC[n16].collide(this.screen.player);
                }
            }
            if (this.highEnemies[2].hp > 0) {
                for (int n17 = 0; n17 < this.volleyShotsC.length; ++n17) {
                    this.volleyShotsC[n17].collide(this.screen.player);
                }
            }
            if (this.bossA.hp > 0) {
                for (int n18 = 0; n18 < this.bossBurstA.length; ++n18) {
                    this.bossBurstA[n18].collide(this.screen.player);
                }
                for (int n19 = 0; n19 < this.bossBurstB.length; ++n19) {
                    this.bossBurstB[n19].collide(this.screen.player);
                }
                for (int n20 = 0; n20 < this.bossBurstC.length; ++n20) {
                    this.bossBurstC[n20].collide(this.screen.player);
                }
            }
            if (this.bossB.hp > 0) {
                for (int n21 = 0; n21 < this.tailShotsA.length; ++n21) {
                    this.tailShotsA[n21].collide(this.screen.player);
                }
                for (int n22 = 0; n22 < this.tailShotsB.length; ++n22) {
                    this.tailShotsB[n22].collide(this.screen.player);
                }
                this.finalShotA.collide(this.screen.player);
                this.finalShotB.collide(this.screen.player);
            }
            for (int n23 = 0; n23 < this.lowEnemies.length; ++n23) {
                SpriteManager.checkShotsHitPlayer(level, this.lowEnemies[n23]);
            }
            for (int n24 = 0; n24 < this.midEnemies.length; ++n24) {
                SpriteManager.checkSpreadShotsHitPlayer(level, this.midEnemies[n24]);
            }
            for (int n25 = 0; n25 < this.highEnemies.length; ++n25) {
                SpriteManager.checkShotsHitPlayer(level, this.highEnemies[n25]);
            }
            for (int n26 = 0; n26 < this.sideEnemies.length; ++n26) {
                SpriteManager.checkShotsHitPlayer(level, this.sideEnemies[n26]);
            }
        } else if (level == 2) {
            // Same sequence again for level 2.
            if (this.sideEnemies[0].hp > 0) {
                for (int n27 = 0; n27 < this.burstShotsA.length; ++n27) {
                    this.burstShotsA[n27].collide(this.screen.player);
                }
            }
            if (this.sideEnemies[1].hp > 0) {
                for (int n28 = 0; n28 < this.burstShotsB.length; ++n28) {
                    this.burstShotsB[n28].collide(this.screen.player);
                }
            }
            if (this.highEnemies[0].hp > 0) {
                for (int n29 = 0; n29 < this.volleyShotsA.length; ++n29) {
                    this.volleyShotsA[n29].collide(this.screen.player);
                }
            }
            if (this.highEnemies[1].hp > 0) {
                for (int n30 = 0; n30 < this.volleyShotsB.length; ++n30) {
                    this.volleyShotsB[n30].collide(this.screen.player);
                }
            }
            if (this.highEnemies[2].hp > 0) {
                for (int n31 = 0; n31 < this.volleyShotsC.length; ++n31) {
                    this.volleyShotsC[n31].collide(this.screen.player);
                }
            }
            if (this.highEnemies[2].hp > 0) {
                for (int n32 = 0; n32 < this.volleyShotsC.length; ++n32) {
                    this.volleyShotsC[n32].collide(this.screen.player);
                }
            }
            if (this.bossA.hp > 0) {
                for (int n33 = 0; n33 < this.bossBurstA.length; ++n33) {
                    this.bossBurstA[n33].collide(this.screen.player);
                }
                for (int n34 = 0; n34 < this.bossBurstB.length; ++n34) {
                    this.bossBurstB[n34].collide(this.screen.player);
                }
                for (int n35 = 0; n35 < this.bossBurstC.length; ++n35) {
                    this.bossBurstC[n35].collide(this.screen.player);
                }
            }
            if (this.bossB.hp > 0) {
                for (int n36 = 0; n36 < this.tailShotsA.length; ++n36) {
                    this.tailShotsA[n36].collide(this.screen.player);
                }
                for (int n37 = 0; n37 < this.tailShotsB.length; ++n37) {
                    this.tailShotsB[n37].collide(this.screen.player);
                }
                this.finalShotA.collide(this.screen.player);
                this.finalShotB.collide(this.screen.player);
            }
            for (int n38 = 0; n38 < this.lowEnemies.length; ++n38) {
                SpriteManager.checkShotsHitPlayer(level, this.lowEnemies[n38]);
            }
            for (int n39 = 0; n39 < this.midEnemies.length; ++n39) {
                SpriteManager.checkSpreadShotsHitPlayer(level, this.midEnemies[n39]);
            }
            for (int n40 = 0; n40 < this.highEnemies.length; ++n40) {
                SpriteManager.checkShotsHitPlayer(level, this.highEnemies[n40]);
            }
            for (int n41 = 0; n41 < this.sideEnemies.length; ++n41) {
                SpriteManager.checkShotsHitPlayer(level, this.sideEnemies[n41]);
            }
        }
    }

    // Checks the player's shots against every enemy and boss
    final void checkShotHits(final int level) {
        // Low and side enemies pass 3 to handlePlayerContact, where high enemies and both bosses
        // pass 1, and mid enemies use the spread variant. The three branches differ only in the
        // level value passed on.
        if (level == 0) {
            for (int i = 0; i < this.lowEnemies.length; ++i) {
                SpriteManager.handlePlayerContact(level, this.lowEnemies[i], 3);
            }
            for (int j = 0; j < this.midEnemies.length; ++j) {
                SpriteManager.handleSpreadPlayerContact(level, this.midEnemies[j]);
            }
            for (int k = 0; k < this.highEnemies.length; ++k) {
                SpriteManager.handlePlayerContact(level, this.highEnemies[k], 1);
            }
            for (int l = 0; l < this.sideEnemies.length; ++l) {
                SpriteManager.handlePlayerContact(level, this.sideEnemies[l], 3);
            }
            SpriteManager.handlePlayerContact(level, this.bossA, 1);
            SpriteManager.handlePlayerContact(level, this.bossB, 1);
        } else if (level == 1) {
            for (int n = 0; n < this.lowEnemies.length; ++n) {
                SpriteManager.handlePlayerContact(level, this.lowEnemies[n], 3);
            }
            for (int n2 = 0; n2 < this.midEnemies.length; ++n2) {
                SpriteManager.handleSpreadPlayerContact(level, this.midEnemies[n2]);
            }
            for (int n3 = 0; n3 < this.highEnemies.length; ++n3) {
                SpriteManager.handlePlayerContact(level, this.highEnemies[n3], 1);
            }
            for (int n4 = 0; n4 < this.sideEnemies.length; ++n4) {
                SpriteManager.handlePlayerContact(level, this.sideEnemies[n4], 3);
            }
            SpriteManager.handlePlayerContact(level, this.bossA, 1);
            SpriteManager.handlePlayerContact(level, this.bossB, 1);
        } else if (level == 2) {
            for (int n5 = 0; n5 < this.lowEnemies.length; ++n5) {
                SpriteManager.handlePlayerContact(level, this.lowEnemies[n5], 3);
            }
            for (int n6 = 0; n6 < this.midEnemies.length; ++n6) {
                SpriteManager.handleSpreadPlayerContact(level, this.midEnemies[n6]);
            }
            for (int n7 = 0; n7 < this.highEnemies.length; ++n7) {
                SpriteManager.handlePlayerContact(level, this.highEnemies[n7], 1);
            }
            for (int n8 = 0; n8 < this.sideEnemies.length; ++n8) {
                SpriteManager.handlePlayerContact(level, this.sideEnemies[n8], 3);
            }
            SpriteManager.handlePlayerContact(level, this.bossA, 1);
            SpriteManager.handlePlayerContact(level, this.bossB, 1);
        }
    }

    // Checks enemies and enemy shots against the bomb sprites chosen by the level value
    final void checkSpecialHits(final int level) {
        // The level picks what the enemy shot pools are tested against: pickupsA for 0, the single
        // screen.boss sprite for 1, and hazardSprites for 2. This is the same mapping paint uses
        // when it hides these sprites at stage end. Unlike checkBulletsHitPlayer, every pool is
        // tested whatever its owner's hp.
        if (level == 0) {
            for (int j = 0; j < this.lowEnemies.length; ++j) {
                // Each enemy's body and own shots go through the helper checks first, and mid
                // enemies use the spread-shot check.
                SpriteManager.checkHelperContact(level, this.lowEnemies[j]);
                SpriteManager.checkHelperShots(level, this.lowEnemies[j]);
            }
            for (int j = 0; j < this.midEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.midEnemies[j]);
                SpriteManager.checkHelperSpreadShots(level, this.midEnemies[j]);
            }
            for (int j = 0; j < this.highEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.highEnemies[j]);
                SpriteManager.checkHelperShots(level, this.highEnemies[j]);
            }
            for (int j = 0; j < this.sideEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.sideEnemies[j]);
                SpriteManager.checkHelperShots(level, this.sideEnemies[j]);
            }
            // Every shot in each pool is tested against every pickupsA sprite, so the work grows
            // with the number of shots times the number of sprites.
            for (int n5 = 0; n5 < this.burstShotsA.length; ++n5) {
                for (int n6 = 0; n6 < this.screen.pickupsA.length; ++n6) {
                    this.burstShotsA[n5].collide(this.screen.pickupsA[n6]);
                }
            }
            for (int n7 = 0; n7 < this.burstShotsB.length; ++n7) {
                for (int n8 = 0; n8 < this.screen.pickupsA.length; ++n8) {
                    this.burstShotsB[n7].collide(this.screen.pickupsA[n8]);
                }
            }
            for (int n9 = 0; n9 < this.volleyShotsA.length; ++n9) {
                for (int n10 = 0; n10 < this.screen.pickupsA.length; ++n10) {
                    this.volleyShotsA[n9].collide(this.screen.pickupsA[n10]);
                }
            }
            for (int n11 = 0; n11 < this.volleyShotsB.length; ++n11) {
                for (int n12 = 0; n12 < this.screen.pickupsA.length; ++n12) {
                    this.volleyShotsB[n11].collide(this.screen.pickupsA[n12]);
                }
            }
            for (int n13 = 0; n13 < this.volleyShotsC.length; ++n13) {
                for (int n14 = 0; n14 < this.screen.pickupsA.length; ++n14) {
                    this.volleyShotsC[n13].collide(this.screen.pickupsA[n14]);
                }
            }
            for (int n15 = 0; n15 < this.bossBurstA.length; ++n15) {
                for (int n16 = 0; n16 < this.screen.pickupsA.length; ++n16) {
                    this.bossBurstA[n15].collide(this.screen.pickupsA[n16]);
                }
            }
            for (int n17 = 0; n17 < this.bossBurstB.length; ++n17) {
                for (int n18 = 0; n18 < this.screen.pickupsA.length; ++n18) {
                    this.bossBurstB[n17].collide(this.screen.pickupsA[n18]);
                }
            }
            for (int n19 = 0; n19 < this.bossBurstC.length; ++n19) {
                for (int n20 = 0; n20 < this.screen.pickupsA.length; ++n20) {
                    this.bossBurstC[n19].collide(this.screen.pickupsA[n20]);
                }
            }
            for (int n21 = 0; n21 < this.tailShotsA.length; ++n21) {
                for (int n22 = 0; n22 < this.screen.pickupsA.length; ++n22) {
                    this.tailShotsA[n21].collide(this.screen.pickupsA[n22]);
                }
            }
            for (int n23 = 0; n23 < this.tailShotsB.length; ++n23) {
                for (int n24 = 0; n24 < this.screen.pickupsA.length; ++n24) {
                    this.tailShotsB[n23].collide(this.screen.pickupsA[n24]);
                }
            }
            for (int n25 = 0; n25 < this.screen.pickupsA.length; ++n25) {
                this.finalShotA.collide(this.screen.pickupsA[n25]);
            }
            for (int n26 = 0; n26 < this.screen.pickupsA.length; ++n26) {
                this.finalShotB.collide(this.screen.pickupsA[n26]);
            }
        }
        else if (level == 1) {
            for (int j = 0; j < this.lowEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.lowEnemies[j]);
                SpriteManager.checkHelperShots(level, this.lowEnemies[j]);
            }
            for (int j = 0; j < this.midEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.midEnemies[j]);
                SpriteManager.checkHelperSpreadShots(level, this.midEnemies[j]);
            }
            for (int j = 0; j < this.highEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.highEnemies[j]);
                SpriteManager.checkHelperShots(level, this.highEnemies[j]);
            }
            for (int j = 0; j < this.sideEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.sideEnemies[j]);
                SpriteManager.checkHelperShots(level, this.sideEnemies[j]);
            }
            // Level 1 tests each shot against the one screen.boss sprite, so no inner loop is
            // needed.
            for (int n28 = 0; n28 < this.burstShotsA.length; ++n28) {
                this.burstShotsA[n28].collide(this.screen.boss);
            }
            for (int n29 = 0; n29 < this.burstShotsB.length; ++n29) {
                this.burstShotsB[n29].collide(this.screen.boss);
            }
            for (int n30 = 0; n30 < this.volleyShotsA.length; ++n30) {
                this.volleyShotsA[n30].collide(this.screen.boss);
            }
            for (int n31 = 0; n31 < this.volleyShotsB.length; ++n31) {
                this.volleyShotsB[n31].collide(this.screen.boss);
            }
            for (int n32 = 0; n32 < this.volleyShotsC.length; ++n32) {
                this.volleyShotsC[n32].collide(this.screen.boss);
            }
            for (int n33 = 0; n33 < this.bossBurstA.length; ++n33) {
                this.bossBurstA[n33].collide(this.screen.boss);
            }
            for (int n34 = 0; n34 < this.bossBurstB.length; ++n34) {
                this.bossBurstB[n34].collide(this.screen.boss);
            }
            for (int n35 = 0; n35 < this.bossBurstC.length; ++n35) {
                this.bossBurstC[n35].collide(this.screen.boss);
            }
            for (int n36 = 0; n36 < this.tailShotsA.length; ++n36) {
                this.tailShotsA[n36].collide(this.screen.boss);
            }
            for (int n37 = 0; n37 < this.tailShotsB.length; ++n37) {
                this.tailShotsB[n37].collide(this.screen.boss);
            }
            this.finalShotA.collide(this.screen.boss);
            this.finalShotB.collide(this.screen.boss);
        }
        else if (level == 2) {
            for (int j = 0; j < this.lowEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.lowEnemies[j]);
                SpriteManager.checkHelperShots(level, this.lowEnemies[j]);
            }
            for (int j = 0; j < this.midEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.midEnemies[j]);
                SpriteManager.checkHelperSpreadShots(level, this.midEnemies[j]);
            }
            for (int j = 0; j < this.highEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.highEnemies[j]);
                SpriteManager.checkHelperShots(level, this.highEnemies[j]);
            }
            for (int j = 0; j < this.sideEnemies.length; ++j) {
                SpriteManager.checkHelperContact(level, this.sideEnemies[j]);
                SpriteManager.checkHelperShots(level, this.sideEnemies[j]);
            }
            // Level 2 mirrors level 0, with hazardSprites as the targets.
            for (int n39 = 0; n39 < this.burstShotsA.length; ++n39) {
                for (int n40 = 0; n40 < this.screen.hazardSprites.length; ++n40) {
                    this.burstShotsA[n39].collide(this.screen.hazardSprites[n40]);
                }
            }
            for (int n41 = 0; n41 < this.burstShotsB.length; ++n41) {
                for (int n42 = 0; n42 < this.screen.hazardSprites.length; ++n42) {
                    this.burstShotsB[n41].collide(this.screen.hazardSprites[n42]);
                }
            }
            for (int n43 = 0; n43 < this.volleyShotsA.length; ++n43) {
                for (int n44 = 0; n44 < this.screen.hazardSprites.length; ++n44) {
                    this.volleyShotsA[n43].collide(this.screen.hazardSprites[n44]);
                }
            }
            for (int n45 = 0; n45 < this.volleyShotsB.length; ++n45) {
                for (int n46 = 0; n46 < this.screen.hazardSprites.length; ++n46) {
                    this.volleyShotsB[n45].collide(this.screen.hazardSprites[n46]);
                }
            }
            for (int n47 = 0; n47 < this.volleyShotsC.length; ++n47) {
                for (int n48 = 0; n48 < this.screen.hazardSprites.length; ++n48) {
                    this.volleyShotsC[n47].collide(this.screen.hazardSprites[n48]);
                }
            }
            for (int n49 = 0; n49 < this.bossBurstA.length; ++n49) {
                for (int n50 = 0; n50 < this.screen.hazardSprites.length; ++n50) {
                    this.bossBurstA[n49].collide(this.screen.hazardSprites[n50]);
                }
            }
            for (int n51 = 0; n51 < this.bossBurstB.length; ++n51) {
                for (int n52 = 0; n52 < this.screen.hazardSprites.length; ++n52) {
                    this.bossBurstB[n51].collide(this.screen.hazardSprites[n52]);
                }
            }
            for (int n53 = 0; n53 < this.bossBurstC.length; ++n53) {
                for (int n54 = 0; n54 < this.screen.hazardSprites.length; ++n54) {
                    this.bossBurstC[n53].collide(this.screen.hazardSprites[n54]);
                }
            }
            for (int n55 = 0; n55 < this.tailShotsA.length; ++n55) {
                for (int n56 = 0; n56 < this.screen.hazardSprites.length; ++n56) {
                    this.tailShotsA[n55].collide(this.screen.hazardSprites[n56]);
                }
            }
            for (int n57 = 0; n57 < this.tailShotsB.length; ++n57) {
                for (int n58 = 0; n58 < this.screen.hazardSprites.length; ++n58) {
                    this.tailShotsB[n57].collide(this.screen.hazardSprites[n58]);
                }
            }
            for (int n59 = 0; n59 < this.screen.hazardSprites.length; ++n59) {
                this.finalShotA.collide(this.screen.hazardSprites[n59]);
            }
            for (int n60 = 0; n60 < this.screen.hazardSprites.length; ++n60) {
                this.finalShotB.collide(this.screen.hazardSprites[n60]);
            }
        }
    }

    // Checks every enemy and boss body against the player
    public final void checkPlayerCollisions() {
        // Every enemy and both bosses are passed to collideWithPlayer regardless of visibility or
        // hp; any such filtering is left to that helper.
        for (int i = 0; i < this.lowEnemies.length; ++i) {
            SpriteManager.collideWithPlayer(this.lowEnemies[i]);
        }
        for (int j = 0; j < this.midEnemies.length; ++j) {
            SpriteManager.collideWithPlayer(this.midEnemies[j]);
        }
        for (int k = 0; k < this.highEnemies.length; ++k) {
            SpriteManager.collideWithPlayer(this.highEnemies[k]);
        }
        for (int l = 0; l < this.sideEnemies.length; ++l) {
            SpriteManager.collideWithPlayer(this.sideEnemies[l]);
        }
        SpriteManager.collideWithPlayer(this.bossA);
        SpriteManager.collideWithPlayer(this.bossB);
    }

    // Checks enemies and enemy shots against the assist sprites
    public final void clearBulletsBySupport() {
        // Enemies and their own shots go through the assist helpers first, with mid enemies using
        // the spread variant. Then every Effect pool is tested against each assSprites1 sprite,
        // with no owner hp or visibility test.
        for (int i = 0; i < this.lowEnemies.length; ++i) {
            SpriteManager.checkAssistContact(this.lowEnemies[i]);
        }
        for (int j = 0; j < this.midEnemies.length; ++j) {
            SpriteManager.checkAssistSpreadContact(this.midEnemies[j]);
        }
        for (int k = 0; k < this.highEnemies.length; ++k) {
            SpriteManager.checkAssistContact(this.highEnemies[k]);
        }
        for (int l = 0; l < this.sideEnemies.length; ++l) {
            SpriteManager.checkAssistContact(this.sideEnemies[l]);
        }
        for (int n = 0; n < this.volleyShotsA.length; ++n) {
            for (int n2 = 0; n2 < this.screen.assSprites1.length; ++n2) {
                this.volleyShotsA[n].collide(this.screen.assSprites1[n2]);
            }
        }
        for (int n3 = 0; n3 < this.volleyShotsB.length; ++n3) {
            for (int n4 = 0; n4 < this.screen.assSprites1.length; ++n4) {
                this.volleyShotsB[n3].collide(this.screen.assSprites1[n4]);
            }
        }
        for (int n5 = 0; n5 < this.volleyShotsC.length; ++n5) {
            for (int n6 = 0; n6 < this.screen.assSprites1.length; ++n6) {
                this.volleyShotsC[n5].collide(this.screen.assSprites1[n6]);
            }
        }
        for (int n7 = 0; n7 < this.burstShotsA.length; ++n7) {
            for (int n8 = 0; n8 < this.screen.assSprites1.length; ++n8) {
                this.burstShotsA[n7].collide(this.screen.assSprites1[n8]);
            }
        }
        for (int n9 = 0; n9 < this.burstShotsB.length; ++n9) {
            for (int n10 = 0; n10 < this.screen.assSprites1.length; ++n10) {
                this.burstShotsB[n9].collide(this.screen.assSprites1[n10]);
            }
        }
        for (int n11 = 0; n11 < this.bossBurstA.length; ++n11) {
            for (int n12 = 0; n12 < this.screen.assSprites1.length; ++n12) {
                this.bossBurstA[n11].collide(this.screen.assSprites1[n12]);
            }
        }
        for (int n13 = 0; n13 < this.bossBurstB.length; ++n13) {
            for (int n14 = 0; n14 < this.screen.assSprites1.length; ++n14) {
                this.bossBurstB[n13].collide(this.screen.assSprites1[n14]);
            }
        }
        for (int n15 = 0; n15 < this.bossBurstC.length; ++n15) {
            for (int n16 = 0; n16 < this.screen.assSprites1.length; ++n16) {
                this.bossBurstC[n15].collide(this.screen.assSprites1[n16]);
            }
        }
        for (int n17 = 0; n17 < this.tailShotsA.length; ++n17) {
            for (int n18 = 0; n18 < this.screen.assSprites1.length; ++n18) {
                this.tailShotsA[n17].collide(this.screen.assSprites1[n18]);
            }
        }
        for (int n19 = 0; n19 < this.tailShotsB.length; ++n19) {
            for (int n20 = 0; n20 < this.screen.assSprites1.length; ++n20) {
                this.tailShotsB[n19].collide(this.screen.assSprites1[n20]);
            }
        }
        for (int n21 = 0; n21 < this.screen.assSprites1.length; ++n21) {
            this.finalShotA.collide(this.screen.assSprites1[n21]);
        }
        for (int n22 = 0; n22 < this.screen.assSprites1.length; ++n22) {
            this.finalShotB.collide(this.screen.assSprites1[n22]);
        }
    }

    // Lets the support sprites hit every enemy and boss they touch
    public final void checkSupportHits() {
        // Every enemy and both bosses, visible or not, are passed to checkShieldHit.
        for (int i = 0; i < this.lowEnemies.length; ++i) {
            SpriteManager.checkShieldHit(this.lowEnemies[i]);
        }
        for (int j = 0; j < this.midEnemies.length; ++j) {
            SpriteManager.checkShieldHit(this.midEnemies[j]);
        }
        for (int k = 0; k < this.highEnemies.length; ++k) {
            SpriteManager.checkShieldHit(this.highEnemies[k]);
        }
        for (int l = 0; l < this.sideEnemies.length; ++l) {
            SpriteManager.checkShieldHit(this.sideEnemies[l]);
        }
        SpriteManager.checkShieldHit(this.bossA);
        SpriteManager.checkShieldHit(this.bossB);
    }

    // Draws enemy explosions and clears them after frame 6
    public final void drawExplosions(final Graphics graphics) {
        // An explosion exists only after removeDestroyedEnemies attaches one. Each call draws it
        // and then advances a frame, and the frame is checked after advancing, so when it reaches
        // 6 the sprite is hidden and detached before that frame is ever drawn here.
        for (int i = 0; i < this.lowEnemies.length; ++i) {
            if (this.lowEnemies[i].getExplosion() != null) {
                this.lowEnemies[i].getExplosion().draw(graphics);
                this.lowEnemies[i].getExplosion().nextFrame();
                if (this.lowEnemies[i].getExplosion().getFrame() == 6) {
                    this.lowEnemies[i].getExplosion().visible = false;
                    this.lowEnemies[i].clearExplosion();
                }
            }
        }
        for (int j = 0; j < this.midEnemies.length; ++j) {
            if (this.midEnemies[j].getExplosion() != null) {
                this.midEnemies[j].getExplosion().draw(graphics);
                this.midEnemies[j].getExplosion().nextFrame();
                if (this.midEnemies[j].getExplosion().getFrame() == 6) {
                    this.midEnemies[j].getExplosion().visible = false;
                    this.midEnemies[j].clearExplosion();
                }
            }
        }
        for (int n = 0; n < this.highEnemies.length; ++n) {
            if (this.highEnemies[n].getExplosion() != null) {
                this.highEnemies[n].getExplosion().draw(graphics);
                this.highEnemies[n].getExplosion().nextFrame();
                if (this.highEnemies[n].getExplosion().getFrame() == 6) {
                    this.highEnemies[n].getExplosion().visible = false;
                    this.highEnemies[n].clearExplosion();
                }
            }
        }
        for (int n2 = 0; n2 < this.sideEnemies.length; ++n2) {
            if (this.sideEnemies[n2].getExplosion() != null) {
                this.sideEnemies[n2].getExplosion().draw(graphics);
                this.sideEnemies[n2].getExplosion().nextFrame();
                if (this.sideEnemies[n2].getExplosion().getFrame() == 6) {
                    this.sideEnemies[n2].getExplosion().visible = false;
                    this.sideEnemies[n2].clearExplosion();
                }
            }
        }
        // Boss explosions follow the same draw, advance and clear steps as the enemy ones.
        if (this.bossA.getExplosion() != null) {
            this.bossA.getExplosion().draw(graphics);
            this.bossA.getExplosion().nextFrame();
            if (this.bossA.getExplosion().getFrame() == 6) {
                this.bossA.getExplosion().visible = false;
                this.bossA.clearExplosion();
            }
        }
        if (this.bossB.getExplosion() != null) {
            this.bossB.getExplosion().draw(graphics);
            this.bossB.getExplosion().nextFrame();
            if (this.bossB.getExplosion().getFrame() == 6) {
                this.bossB.getExplosion().visible = false;
                this.bossB.clearExplosion();
            }
        }
    }

    // -- REMOVING ENEMIES -- //

    // Removes destroyed enemies, adds score and marks them for the next wave
    public final void removeDestroyedEnemies() {
        // The visible test makes each kill count once: the enemy is hidden in the same step, so
        // later calls skip it even though its hp stays at or below 0. Each kill adds 100 to
        // screen.offsetY and to totalScore and sets the defeat flag that the next spawn method
        // waits for.
        for (int i = 0; i < this.lowEnemies.length; ++i) {
            if (this.lowEnemies[i].hp <= 0 && this.lowEnemies[i].visible) {
                this.lowEnemies[i].visible = false;
                // Explosion sprites are taken from screen.bombSprites by the enemy's index, so
                // that array needs at least five entries, and enemy i of every wave shares sprite
                // i. Boss A uses entry 0 and boss B entry 1.
                this.lowEnemies[i].setExplosion(this.screen.bombSprites[i]);
                // Regular enemies are passed to fireBullet on death, while the bosses below go to
                // spawnEnemy instead.
                this.screen.fireBullet(this.lowEnemies[i]);
                this.screen.offsetY += 100;
                this.screen.totalScore += 100;
                this.lowDefeated[i] = true;
            }
        }
        for (int j = 0; j < this.midEnemies.length; ++j) {
            if (this.midEnemies[j].hp <= 0 && this.midEnemies[j].visible) {
                this.midEnemies[j].visible = false;
                this.midEnemies[j].setExplosion(this.screen.bombSprites[j]);
                this.screen.fireBullet(this.midEnemies[j]);
                this.screen.offsetY += 100;
                this.screen.totalScore += 100;
                this.midDefeated[j] = true;
            }
        }
        for (int k = 0; k < this.highEnemies.length; ++k) {
            if (this.highEnemies[k].hp <= 0 && this.highEnemies[k].visible) {
                this.highEnemies[k].visible = false;
                this.highEnemies[k].setExplosion(this.screen.bombSprites[k]);
                this.screen.fireBullet(this.highEnemies[k]);
                this.screen.offsetY += 100;
                this.screen.totalScore += 100;
                this.highDefeated[k] = true;
            }
        }
        for (int l = 0; l < this.sideEnemies.length; ++l) {
            if (this.sideEnemies[l].hp <= 0 && this.sideEnemies[l].visible) {
                this.sideEnemies[l].visible = false;
                this.sideEnemies[l].setExplosion(this.screen.bombSprites[l]);
                this.screen.fireBullet(this.sideEnemies[l]);
                this.screen.offsetY += 100;
                this.screen.totalScore += 100;
                this.sideDefeated[l] = true;
            }
        }
        if (this.bossA.hp <= 0 && this.bossA.visible) {
            this.bossA.visible = false;
            this.bossA.setExplosion(this.screen.bombSprites[0]);
            this.screen.spawnEnemy(this.bossA);
            this.screen.offsetY += 100;
            this.screen.totalScore += 100;
            // spawnBossB reads this flag on a later call to release boss B.
            this.bossADefeated = true;
        }
        if (this.bossB.hp <= 0 && this.bossB.visible) {
            this.bossB.visible = false;
            this.bossB.setExplosion(this.screen.bombSprites[1]);
            this.screen.spawnEnemy(this.bossB);
            this.screen.offsetY += 100;
            this.screen.totalScore += 100;
            // Setting scrollY to -1 ends the stage: fireEnemyShots and drawEnemyShots stop, and
            // paint starts the end sequence.
            this.screen.scrollY = -1;
        }
    }

    // Stops and closes the background music
    public final void stopMusic() {
        // Stops and then closes the player created by the last loadAssets call; this class does
        // not touch music afterwards.
        music.stop();
        music.close();
    }
}
