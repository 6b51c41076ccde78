/*
 * Drives the upgrade grid reached from the mission menu. Each purchase raises a level, takes its
 * cost from the credits, is saved to preferences and takes effect, and the next mission's units
 * carry it. Purchases the credits don't cover stay disabled, a maxed tile ignores taps, and bought
 * credits are added only when billing answers paid.
 */
package red.vs.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UpgradeTest extends GameTest {
    /**
     * Tile size in pixels, taken from the unit button's width.
     */
    int tile;

    /** From the mission menu of a save, opens the upgrade grid. */
    void openUpgrades(int credits) {
        // Continue from a save of level 2, then the mission menu's centre button opens the grid;
        // the rows have settled once row 1 is at 0.
        continueFromSave(2, credits);
        tapButton(0.5, game.nextLevelTextYPos);
        playUntil(5000, () -> game.upgradeRow1YPos == 0);
        tile = game.pistoleerButton.getWidth();
    }

    /** Taps the tile in this column (0 to 2) and row (0 to 3) of the grid. */
    void tapTile(int column, int row) {
        // Column c is centred at (3.5c + 0.5) tiles: 0.5, 4 and 7.5; row 2 of column 1 is tapped
        // at (4, 2.5) tiles.
        tap(tile * (column * 3.5 + 0.5), tile * (row + 0.5));
    }

    void tapPurchase() {
        // Purchase is the right-hand button on the upgrade text's line; Back is the left-hand one.
        tapButton(0.85, game.upgradeTextYPos);
    }

    @Test
    public void purchasesRaiseTheLevelChargeTheCreditsApplyTheEffectAndAreSaved() {
        // 440 credits: 40 for the pistol, then 400 for the four level-2 purchases below.
        openUpgrades(440);
        tapTile(0, 0);
        assertEquals("New pistol: Inflicts 2 points of damage per shot", game.upgradeText);
        assertEquals("Cost: 40", game.upgradeCost);
        assertFalse(game.drawDisabledPurchaseButton);
        tapPurchase();
        assertEquals(2, game.pistoleerUpgradeLevel);
        assertEquals(400, game.economy.credits);
        assertEquals(2, game.preferences.getInt("pistoleerLevel", 0));
        // After a purchase the selection clears, so the button is disabled and the text empty.
        assertTrue(game.drawDisabledPurchaseButton);
        assertEquals("", game.upgradeText);

        tapTile(0, 2);
        tapPurchase();
        tapTile(1, 2);
        tapPurchase();
        tapTile(2, 2);
        tapPurchase();
        tapTile(0, 3);
        tapPurchase();
        assertEquals(0, game.economy.credits);
        assertEquals(200, game.economy.energyMax);
        assertEquals(300L, game.economy.time);
        assertEquals(30.0, game.playerBase.maxHealth, 0);
        assertEquals(1, game.economy.creditBonus);
        assertEquals(2, game.preferences.getInt("moneyLevel", 0));

        // Back leaves, and the next mission's pistoleers carry the new pistol
        tapButton(0.15, game.upgradeTextYPos);
        playUntil(5000, () -> !game.drawUpgradeMenu);
        tapButton(0.85, game.nextLevelTextYPos);
        frames(1);
        assertEquals(200, game.economy.energy);
        assertEquals(30.0, game.playerBase.health, 0);
        tapUnit(1);
        frames(1);
        assertEquals(2.0, game.playerUnits.get(0).damageInflicted, 0);
    }

    @Test
    public void aPurchaseThatTheCreditsDoNotCoverStaysDisabled() {
        openUpgrades(139);
        tapTile(2, 1);
        assertEquals("Cost: 140", game.upgradeCost);
        assertTrue(game.drawDisabledPurchaseButton);
        tapPurchase();
        assertEquals(1, game.tankUpgradeLevel);
        assertEquals(139, game.economy.credits);
        // a second tap on the same tile deselects it
        tapTile(1, 0);
        assertFalse(game.drawDisabledPurchaseButton);
        tapTile(1, 0);
        assertTrue(game.drawDisabledPurchaseButton);
        assertEquals("", game.upgradeCost);
    }

    @Test
    public void eachLevelCostsMoreUpToTheLastWhichIgnoresTaps() {
        // Enough for energy levels 2 to 4 (1500), rocket infantry 2 to 5 (5700) and sniper 2 to 4
        // (1960), leaving 0.
        openUpgrades(1500 + 5700 + 1960);
        for (int i = 0; i < 3; i++) {
            tapTile(0, 2);
            tapPurchase();
        }
        assertEquals(4, game.energy1UpgradeLevel);
        assertEquals(300, game.economy.energyMax);
        assertEquals(5700 + 1960, game.economy.credits);
        // A tile at its last level shows no text and keeps Purchase disabled.
        tapTile(0, 2);
        assertTrue(game.drawDisabledPurchaseButton);
        assertEquals("", game.upgradeText);

        // rocket infantry alone has a fifth level: two rockets at once
        for (int i = 0; i < 4; i++) {
            tapTile(0, 1);
            tapPurchase();
        }
        assertEquals(5, game.rocketInfantryUpgradeLevel);
        for (int i = 0; i < 3; i++) {
            tapTile(1, 1);
            tapPurchase();
        }
        assertEquals(4, game.sniperUpgradeLevel);
        assertEquals(0, game.economy.credits);

        // the last sniper level keeps 3 damage; a level-5 rocket unit fires two rockets of its damage
        tapButton(0.15, game.upgradeTextYPos);
        playUntil(5000, () -> !game.drawUpgradeMenu);
        tapButton(0.85, game.nextLevelTextYPos);
        frames(1);
        tapUnit(5);
        tapUnit(4);
        frames(1);
        assertEquals(3.0, game.playerUnits.stream().filter(u -> u.isSniper).findFirst().get().damageInflicted, 0);
        playUntil(60000, () -> game.playerBullets.stream().anyMatch(b -> b.isRocket));
        // Two rockets in flight at once, each with damage 4.
        assertEquals(2, game.playerBullets.stream().filter(b -> b.isRocket && b.damageInflicted == 4).count());
    }

    @Test
    public void buyingCreditsAddsThemOnlyOnAPaidAnswer() {
        openUpgrades(5);
        // The buy-credits buttons sit 1.2 (999 credits) and 2.4 (250 credits) button heights above
        // Purchase.
        tapButton(0.85, game.upgradeTextYPos - game.button.getHeight() * 1.2);
        assertEquals(5, game.economy.credits);
        // By default the billing helper answers unpaid, which is logged and adds nothing.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.contains("Billing Unavailable"));

        activity.iabHelper.setAnswerPaid(true);
        tapButton(0.85, game.upgradeTextYPos - game.button.getHeight() * 1.2);
        // 5 + 999 = 1004, and 250 more makes 1254.
        assertEquals(1004, game.economy.credits);
        tapButton(0.85, game.upgradeTextYPos - game.button.getHeight() * 2.4);
        assertEquals(1254, game.economy.credits);
    }
}
