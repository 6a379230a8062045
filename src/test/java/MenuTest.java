import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameRun {
    @Test
    public void soundPromptLeadsToMainMenu() throws Exception {
        assertEquals(0, canvas.menu.state);
        shot();
        openMainMenu(true);
        assertTrue(Screen.soundOn);
    }
}
