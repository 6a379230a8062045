/*
 * Exercises the hangar: switching among three planes, buying locked planes through the billing
 * answer, the upgrade shop, the tip screen, and what a restart keeps. The shop states seen here
 * are 1 for plane select, 0 for the purchase prompt, 4 for the upgrade shop and 5 for the tip
 * screen. 29, 30 and 28 are the unpaid, paid and free answers. Billing.answerForTest picks the
 * answer the next purchase gets, and unpaid sets it back to unpaid after each test.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class ShopTest extends GameRun {
    private ShopScreen shop;

    /** From the main menu to the hangar, as the story's fade hands over. */
    private void openHangar() throws Exception {
        openMainMenu(true);
        // Setting nextScene to 2 skips the story and hands over to the hangar as the story's fade
        // does.
        canvas.nextScene = 2;
        waitFor(new Check() {
            public boolean done() {
                return canvas.state == 2 && canvas.shop != null;
            }
        });
        shop = canvas.shop;
        shot();
    }

    private int selected(String name) {
        return ((Number) field(shop, name)).intValue();
    }

    /** Sends the purchase from the prompt and waits for the billing answer's screen. */
    private void send() throws Exception {
        // The wait passes over states 0 and 2 and stops on whichever answer screen follows.
        press(KeyCodes.SOFT_LEFT);
        waitFor(new Check() {
            public boolean done() {
                return shop.state != 0 && shop.state != 2;
            }
        });
    }

    @After
    public void unpaid() {
        Billing.answerForTest(1);
    }

    @Test
    public void planesSwitchWithLeftAndRightToShopMusic() throws Exception {
        openHangar();
        assertEquals(1, shop.state);
        assertTrue(shop.music.isPlaying());
        press(LEFT);
        // The three planes wrap: LEFT from plane 0 gives 2, and two RIGHTs from there give 1.
        assertEquals(2, selected("selectedPlane"));
        shot();
        press(RIGHT);
        press(RIGHT);
        assertEquals(1, selected("selectedPlane"));
        waitFor(new Check() {
            public boolean done() {
                return !((Boolean) field(shop, "panelAnimating")).booleanValue();
            }
        });
    }

    @Test
    public void lockedPlanePurchaseAnswersUnpaid() throws Exception {
        openHangar();
        press(RIGHT);
        // Plane 1 is locked, so FIRE opens the purchase prompt. Its unlock flag is
        // planeUnlocked[0], one below the plane number.
        press(FIRE);
        assertEquals(0, shop.state);
        send();
        assertEquals(29, shop.state);
        press(KeyCodes.SOFT_RIGHT);
        assertEquals(1, shop.state);
        assertFalse(GameUtil.planeUnlocked[0]);
        assertEquals(0, GameUtil.purchaseCount);
    }

    @Test
    public void paidPurchaseUnlocksCountsAndSaves() throws Exception {
        Billing.answerForTest(0);
        openHangar();
        press(RIGHT);
        // SOFT_LEFT opens the prompt as FIRE does. The paid answer counts the purchase at once,
        // and the confirming SOFT_LEFT unlocks the plane and opens the upgrade shop. Clearing the
        // flag and reloading shows that the unlock was saved.
        press(KeyCodes.SOFT_LEFT);
        send();
        assertEquals(30, shop.state);
        assertEquals(1, GameUtil.purchaseCount);
        press(KeyCodes.SOFT_LEFT);
        assertTrue(GameUtil.planeUnlocked[0]);
        assertEquals(4, shop.state);
        GameUtil.planeUnlocked[0] = false;
        GameEvents.loadRecords();
        assertTrue(GameUtil.planeUnlocked[0]);
        assertEquals(1, GameUtil.purchaseCount);
    }

    @Test
    public void fromTwelvePaidPurchasesTheCapIsFree() throws Exception {
        openHangar();
        // With 12 purchases already counted the answer is free, state 28: the plane unlocks and
        // the count stays at 12.
        GameUtil.purchaseCount = 12;
        press(LEFT);
        press(FIRE);
        send();
        assertEquals(28, shop.state);
        press(KeyCodes.SOFT_LEFT);
        assertTrue(GameUtil.planeUnlocked[1]);
        assertEquals(12, GameUtil.purchaseCount);
    }

    @Test
    public void shopBuysWithEnoughCoinsAndRefusesWithout() throws Exception {
        openHangar();
        // Ten coins buy the first item, raising maxHp[0] to 300 and leaving 0 coins. The second
        // item is then refused with upgradeResult 2, and firePower[0] stays at 40.
        GameEvents.coins = 10;
        press(FIRE);
        assertEquals(4, shop.state);
        // UP from the first item wraps to item 8.
        press(UP);
        assertEquals(8, selected("selectedItem"));
        press(DOWN);
        press(FIRE);
        assertEquals(300, GameUtil.maxHp[0]);
        assertEquals(0, GameEvents.coins);
        press(DOWN);
        press(FIRE);
        assertEquals(2, selected("upgradeResult"));
        assertEquals(40, GameUtil.firePower[0]);
        shot();
        press(KeyCodes.SOFT_RIGHT);
        assertEquals(1, shop.state);
    }

    @Test
    public void softRightOpensTheTipScreen() throws Exception {
        openHangar();
        // SOFT_RIGHT from plane select opens the tip screen for plane index 0, with its tip lines
        // filled.
        press(KeyCodes.SOFT_RIGHT);
        assertEquals(5, shop.state);
        assertEquals(0, canvas.planeIndex);
        assertTrue(canvas.tipLines.length > 0 && canvas.tipLines[0].length() > 0);
        shot();
    }

    @Test
    public void unlocksStatsAndCoinsSurviveARestart() throws Exception {
        openHangar();
        // A paid unlock of plane 2, then the second item bought from 15 coins, leaves 4 coins and
        // firePower[2] at 100. Two SOFT_RIGHTs then reach the tip screen. Overwriting these values
        // in memory before the restart means they can only come back from saved records.
        GameEvents.coins = 15;
        Billing.answerForTest(0);
        press(LEFT);
        press(FIRE);
        send();
        press(KeyCodes.SOFT_LEFT);
        press(DOWN);
        press(FIRE);
        press(KeyCodes.SOFT_RIGHT);
        press(KeyCodes.SOFT_RIGHT);
        assertEquals(5, shop.state);
        stopMidlet();
        GameUtil.planeUnlocked[1] = false;
        GameUtil.firePower[2] = 0;
        GameEvents.coins = 0;
        startMidlet();
        openHangar();
        assertTrue(GameUtil.planeUnlocked[1]);
        assertEquals(100, GameUtil.firePower[2]);
        assertEquals(4, GameEvents.coins);
    }
}
