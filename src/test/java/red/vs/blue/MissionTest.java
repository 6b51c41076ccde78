/*
 * Covers how missions end and how saves are written and read back. A destroyed enemy base
 * completes the mission, a destroyed player base shows Game Over, saves and returns to the main
 * menu, and at level 0 neither does anything. The mission menu's Continue and Save & Quit, the
 * in-game menu's quit and the main menu's Continue are then checked for the level, credits and
 * upgrade effects they carry.
 */
package red.vs.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MissionTest extends GameTest {
    @Test
    public void destroyingTheEnemyBaseCompletesTheMission() {
        startMission1();
        tapUnit(6);
        tapUnit(3);
        tapUnit(1);
        // At 20 ms a frame, 180000 ms of game time allows up to 9000 frames.
        playUntil(180000, () -> game.startLevelEndSequence);
        assertTrue(game.enemyBase.health <= 0);
        assertFalse(game.levels.levelIsInPlay);
        // the button bar slides away, then the mission menu rises
        int bar = game.buttonsYPos;
        // Three frames (60 ms) are enough for the button bar to have moved up.
        frames(3);
        assertTrue(game.buttonsYPos < bar);
        untilMissionMenu();
        assertFalse(game.displayGameOver);
        assertFalse(game.drawGameButtons);
        // The mission-complete text is expected near 0.3 of the height, within 3% of the height.
        assertEquals((int) (activity.height * 0.3), game.levelCompleteTextYPos, activity.height * 0.03);
        // The level number stays at the finished mission until Continue is tapped.
        assertEquals(1, game.levels.levelNumber);
    }

    @Test
    public void aFallenPlayerBaseShowsGameOverSavesAndReturnsToTheMainMenu() {
        startMission1();
        // A distinctive credit count, so the save written on Game Over can be checked.
        game.economy.credits = 7;
        // Waits for the first enemy so that something can reach the player base, then leaves it
        // one point of health.
        playUntil(30000, () -> !game.enemyUnits.isEmpty());
        game.playerBase.health = 1;
        playUntil(120000, () -> game.displayGameOver);
        assertTrue(game.playerBase.health <= 0);
        playUntil(10000, () -> game.drawNextLevelMenu);
        assertTrue(game.levelCompleteTextYPos > 0);
        playUntil(10000, () -> game.drawMainMenu);
        assertFalse(game.displayGameOver);
        assertBackOnTheMainMenuWithSave(1, 7);
    }

    @Test
    public void atLevelZeroNeitherBaseEndsAnything() {
        // Waits until either base has taken damage in the main menu's demo.
        playUntil(180000, () -> game.enemyBase.health < 0 || game.playerBase.health < 20);
        assertTrue(game.levels.levelIsInPlay);
        assertTrue(game.drawMainMenu);
        assertFalse(game.startLevelEndSequence);
        // 200 more frames are 4 s in which no mission menu may appear.
        frames(200);
        assertFalse(game.drawNextLevelMenu);
    }

    @Test
    public void continueAfterAMissionFadesIntoTheNextWithEnergyAndBaseRestored() {
        completeMission1();
        game.economy.energy = 3;
        game.playerBase.health = 4;
        // Continue is the right-hand button, at 0.85 of the width; the fade starts fully opaque at
        // 255 and is expected to reach 0 within 50 frames (1 s).
        tapButton(0.85, game.nextLevelTextYPos);
        assertEquals(255, game.continueAlphaLevel);
        frames(1);
        assertFalse(game.drawNextLevelMenu);
        assertTrue(game.drawGameButtons);
        assertEquals(2, game.levels.levelNumber);
        // The energy and player-base health set above (3 and 4) are expected back at 150 and 20,
        // with the enemy base at 10.
        assertEquals(150, game.economy.energy);
        assertEquals(20.0, game.playerBase.health, 0);
        assertEquals(10.0, game.enemyBase.health, 0);
        frames(50);
        assertEquals(0, game.continueAlphaLevel);
        assertTrue(game.showCurrentLevel);
    }

    @Test
    public void saveAndQuitSavesTheProgressAndReturnsToTheMainMenu() {
        completeMission1();
        game.economy.credits = 33;
        game.sniperUpgradeLevel = 2;
        // Save & Quit is the left-hand button of the mission menu.
        tapButton(0.15, game.nextLevelTextYPos);
        assertEquals(2, game.preferences.getInt("sniperLevel", 0));
        assertBackOnTheMainMenuWithSave(2, 33);
    }

    @Test
    public void continueOnTheMainMenuLoadsTheSaveWithItsEffects() {
        // With these levels the test expects energyMax 250, energy time 100 and creditBonus 2;
        // with UpgradeTest these fit 150 + 50 per energy1 level above 1, 400 - 100 per energy2
        // level above 1 and one bonus credit per money level above 1.
        game.prefEditor.putInt("energy1Level", 3).putInt("energy2Level", 4).putInt("healthLevel", 2)
                .putInt("moneyLevel", 3).putInt("tankLevel", 4).commit();
        // A save of level 5 opens the mission menu with level number 4; Continue then starts
        // mission 5.
        continueFromSave(5, 321);
        assertEquals(4, game.levels.levelNumber);
        assertEquals(321, game.economy.credits);
        assertEquals(4, game.tankUpgradeLevel);
        assertEquals(250, game.economy.energyMax);
        assertEquals(250, game.economy.energy);
        assertEquals(100L, game.economy.time);
        assertEquals(30.0, game.playerBase.maxHealth, 0);
        assertEquals(2, game.economy.creditBonus);
        assertTrue(played(R.raw.button));
    }

    @Test
    public void bothSavesResumeTheMissionThatComesNext() {
        // Save & Quit after mission 1 resumes with mission 2
        completeMission1();
        tapButton(0.15, game.nextLevelTextYPos);
        frames(1);
        // After mission 1, Save & Quit saves level 2, so Continue shows the menu of mission 1 and
        // its Continue starts mission 2.
        continueFromSave(game.preferences.getInt("level", 0), 0);
        assertEquals(1, game.levels.levelNumber);
        tapButton(0.85, game.nextLevelTextYPos);
        frames(60);
        assertEquals(2, game.levels.levelNumber);

        // quitting mission 2 from the in-game menu resumes mission 2
        tap(activity.width - 10, 10);
        tapButton(0.15, 0.6 * activity.height);
        frames(1);
        continueFromSave(game.preferences.getInt("level", 0), 0);
        tapButton(0.85, game.nextLevelTextYPos);
        frames(1);
        assertEquals(2, game.levels.levelNumber);
    }

    @Test
    public void continueStaysDisabledWithoutASaveOfLevelTwo() {
        // A save of level 1 leaves Continue disabled, so its tap changes nothing.
        game.prefEditor.putInt("level", 1).commit();
        tapButton(0.5, 0.6 * activity.height);
        frames(5);
        assertTrue(game.drawMainMenu);
        assertFalse(game.drawNextLevelMenu);
    }
}
