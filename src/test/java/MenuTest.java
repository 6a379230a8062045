/*
 * Drives the main menu through key presses and screen clicks. It covers the sound prompt, its six
 * items, settings, help, about, the saved rank and exit. It also covers the story into the hangar,
 * and pausing. The menu opens at the sound prompt, state 0, which openMainMenu answers with sound
 * on or off. The item positions follow from the cycling test: from item 0, one LEFT reaches exit
 * at 5 and three reach rank at 3. RIGHT reaches settings at 1, help at 2 and about at 4.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameRun {
    @Test
    public void soundPromptCornersChooseMusicThenLoadTheMenu() throws Exception {
        assertEquals(0, canvas.menu.state);
        shot();
        // A click at the bottom middle is not a corner choice, so the prompt stays.
        click(120, 310);
        assertEquals(0, canvas.menu.state);
        openMainMenu(false);
        assertFalse(Screen.soundOn);
        // Choosing no sound still loads a music player but leaves it silent.
        assertNotNull(MusicPlayer.current);
        assertFalse(MusicPlayer.current.isPlaying());
    }

    @Test
    public void leftAndRightCycleTheSixItems() throws Exception {
        openMainMenu(true);
        press(LEFT);
        // The six items wrap: LEFT from item 0 gives 5, and two RIGHTs from there give 1.
        assertEquals(5, canvas.menu.cursor);
        press(RIGHT);
        press(RIGHT);
        assertEquals(1, canvas.menu.cursor);
    }

    @Test
    public void settingsToggleTheMusic() throws Exception {
        openMainMenu(true);
        press(RIGHT);
        press(FIRE);
        assertTrue(((Boolean) field(canvas.menu, "showSettings")).booleanValue());
        // Each FIRE inside settings toggles sound. The music's stop and restart are waited for, as
        // they may land frames later.
        press(FIRE);
        assertFalse(Screen.soundOn);
        waitFor(new Check() {
            public boolean done() {
                return !MusicPlayer.current.isPlaying();
            }
        });
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                return MusicPlayer.current.isPlaying();
            }
        });
        shot();
        // A click at the bottom right corner closes the open panel.
        click(230, 310);
        assertFalse(((Boolean) field(canvas.menu, "showSettings")).booleanValue());
    }

    @Test
    public void helpAndAboutShowTheirLines() throws Exception {
        openMainMenu(true);
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        assertTrue(((Boolean) field(canvas.menu, "showHelp")).booleanValue());
        assertTrue(((String[]) field(canvas.menu, "helpLines")).length > 0);
        shot();
        click(230, 310);
        // After help closes the cursor is still on 2, so two more RIGHTs reach about at 4.
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        assertTrue(((Boolean) field(canvas.menu, "showAbout")).booleanValue());
        assertTrue(((String[]) field(canvas.menu, "aboutLines")).length > 0);
        shot();
        click(230, 310);
        assertFalse(((Boolean) field(canvas.menu, "showAbout")).booleanValue());
    }

    @Test
    public void rankShowsTheScoreSavedInAnEarlierRun() throws Exception {
        // The score is saved and then zeroed in memory across a restart, so the 4321 that rank
        // shows must come back from the saved records.
        GameEvents.scores = 4321;
        GameEvents.saveRecords();
        stopMidlet();
        GameEvents.scores = 0;
        startMidlet();
        openMainMenu(false);
        press(LEFT);
        press(LEFT);
        press(LEFT);
        press(FIRE);
        assertTrue(canvas.menu.showRank);
        assertEquals(4321, GameEvents.scores);
        shot();
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        openMainMenu(false);
        press(LEFT);
        press(FIRE);
        assertNull(GameMIDlet.instance.gameView);
    }

    @Test
    public void storyScrollsThenFadesIntoTheHangar() throws Exception {
        openMainMenu(true);
        press(FIRE);
        assertEquals(3, canvas.menu.state);
        press(FIRE);
        // A FIRE during the story sets the scroll speed to 5.
        assertEquals(5, ((Byte) field(canvas.menu, "scrollSpeed")).intValue());
        waitFor(new Check() {
            public boolean done() {
                return ((Integer) field(canvas.menu, "textY")).intValue() < -50;
            }
        });
        // Once the text has scrolled above -50, UP starts the fade, state 4, which ends in the
        // hangar at canvas state 2.
        press(UP);
        assertEquals(4, canvas.menu.state);
        waitFor(new Check() {
            public boolean done() {
                return canvas.state == 2 && canvas.shop != null;
            }
        });
    }

    @Test
    public void pauseSilencesAndStartBeginsAtTheSoundPrompt() throws Exception {
        openMainMenu(true);
        // While paused, the music stops and the frame counter advances at most once in 300 ms.
        // startApp returns to the sound prompt and frames resume.
        GameMIDlet.instance.pauseApp();
        assertFalse(MusicPlayer.current.isPlaying());
        final int frame = canvas.frame;
        Thread.sleep(300);
        assertTrue(canvas.frame <= frame + 1);
        GameMIDlet.instance.startApp();
        assertEquals(0, canvas.menu.state);
        waitFor(new Check() {
            public boolean done() {
                return canvas.frame > frame + 2;
            }
        });
    }
}
