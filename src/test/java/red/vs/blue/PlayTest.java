/*
 * Plays through the core of a mission. New Game resets upgrades and fades into the tutorial, Got
 * It! starts mission 1, and the unit buttons spend energy and start cooldowns. Deployed units
 * advance and fire each kind of bullet, and the enemy waves follow their schedule. Kills pay
 * credits, the in-game menu quits or cancels, and drags, flings and pinches move and zoom the
 * battlefield within its limits.
 */
package red.vs.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

import red.vs.elements.EnemyUnit;
import red.vs.elements.PlayerBullet;
import red.vs.elements.PlayerUnit;

public class PlayTest extends GameTest {
    @Test
    public void newGameResetsTheUpgradesEnergyAndBaseAndFadesIntoTheTutorial() {
        // Upgrades and maxima are raised first so that New Game can be seen to reset them.
        game.pistoleerUpgradeLevel = 3;
        game.healthUpgradeLevel = 4;
        game.playerBase.maxHealth = 60;
        game.economy.energyMax = 300;
        tapButton(0.15, 0.6 * activity.height);
        assertEquals(1, game.pistoleerUpgradeLevel);
        assertEquals(1, game.healthUpgradeLevel);
        assertEquals(150, game.economy.energy);
        frames(10);
        // Ten frames (200 ms) into the fade it is partly opaque.
        assertTrue(game.alphaLevel > 0 && game.alphaLevel < 255);
        // a second tap during the fade starts nothing twice
        int alpha = game.alphaLevel;
        tapButton(0.15, 0.6 * activity.height);
        assertEquals(alpha, game.alphaLevel);
        frames(20);
        assertFalse(game.drawMainMenu);
        assertTrue(game.drawTutorial);
        assertEquals(1, game.levels.levelNumber);
        assertEquals(20.0, game.playerBase.health, 0);
        assertEquals(150, game.economy.energy);
    }

    @Test
    public void gotItClosesTheTutorialAndTheMissionTextRises() {
        tapButton(0.15, 0.6 * activity.height);
        frames(30);
        // A tap at 0.8 of the height misses Got It!, which sits at 0.5.
        tapButton(0.5, 0.8 * activity.height);
        assertTrue(game.drawTutorial);
        tapButton(0.5, 0.5 * activity.height);
        assertFalse(game.drawTutorial);
        assertTrue(game.showCurrentLevel);
        int y = game.currentLevelTextYPos;
        frames(5);
        assertTrue(game.currentLevelTextYPos < y);
        // The mission text rises and is expected to hide within 5 s.
        playUntil(5000, () -> !game.showCurrentLevel);
    }

    @Test
    public void aUnitCostsEnergyAndStartsItsCooldown() {
        startMission1();
        tapUnit(1);
        // A pistoleer costs 10 energy: 150 becomes 140.
        assertEquals(140, game.economy.energy);
        frames(1);
        assertEquals(1, game.playerUnits.size());
        assertTrue(game.cooldownPistoleer);
        // the cooldown refuses a second pistoleer, not a tank
        tapUnit(1);
        tapUnit(6);
        // Only the tank's 60 is taken: 140 - 60 = 80, so the refused pistoleer cost nothing.
        assertEquals(80, game.economy.energy);
        frames(1);
        assertEquals(2, game.playerUnits.size());
        play(500);
        // Half a second in, the pistoleer's cooldown is drawn part of the way across its button.
        assertTrue(game.timing.pistoleerOffset > 0 && game.timing.pistoleerOffset < game.timing.buttonHeight);
        // 1100 ms after deploying, the pistoleer's cooldown has ended and the tank's has not.
        play(600);
        assertFalse(game.cooldownPistoleer);
        assertTrue(game.cooldownTank);
        // energy regenerates: one point a little after each 400 ms
        assertTrue(game.economy.energy >= 82);
    }

    @Test
    public void aUnitThatTheEnergyDoesNotCoverIsRefused() {
        startMission1();
        // 50 energy does not cover the tank's 60, so neither energy nor cooldown change and no
        // unit appears.
        game.economy.energy = 50;
        tapUnit(6);
        assertEquals(50, game.economy.energy);
        assertFalse(game.cooldownTank);
        frames(1);
        assertTrue(game.playerUnits.isEmpty());
        // Button 5 costs exactly 50, leaving 0; the test accepts any one of the six voice lines.
        tapUnit(5);
        assertEquals(0, game.economy.energy);
        assertTrue(played(R.raw.go) || played(R.raw.affirmative) || played(R.raw.sure)
                || played(R.raw.target) || played(R.raw.roger) || played(R.raw.noproblem));
    }

    @Test
    public void deployedUnitsWalkInStopInRangeAndFire() {
        startMission1();
        tapUnit(1);
        tapUnit(4);
        tapUnit(6);
        frames(1);
        // Picks the pistoleer out of the three units just deployed.
        PlayerUnit pistoleer = game.playerUnits.stream().filter(u -> u.isPistoleer).findFirst().get();
        int x = pistoleer.xPos;
        play(1000);
        assertTrue(pistoleer.xPos > x);
        playUntil(60000, () -> pistoleer.isShooting);
        x = pistoleer.xPos;
        boolean standing = true, plain = false, rocket = false, shell = false;
        // Up to 1000 frames (20 s), stopping once all three bullet kinds have been seen.
        for (int i = 0; i < 1000 && !(plain && rocket && shell); i++) {
            frames(1);
            // it stands where it stopped for as long as it shoots
            standing &= pistoleer.isShooting;
            if (standing)
                assertEquals(x, pistoleer.xPos);
            for (PlayerBullet bullet : game.playerBullets) {
                plain |= !bullet.isRocket && !bullet.isTankShell;
                rocket |= bullet.isRocket;
                shell |= bullet.isTankShell;
            }
        }
        assertTrue(plain && rocket && shell);
        assertTrue(played(R.raw.colt));
        assertTrue(played(R.raw.missile));
    }

    @Test
    public void eachMissionSpawnsItsEnemiesOnItsSchedule() {
        startMission1();
        // The first enemy appears between 4.8 and 5.2 s, the second between 5.2 and 10.2 s.
        play(4800);
        assertTrue(game.enemyUnits.isEmpty());
        play(400);
        assertEquals(1, game.enemyUnits.size());
        assertTrue(game.enemyUnits.get(0).isPistoleer);
        play(5000);
        assertEquals(2, game.enemyUnits.size());
        assertEquals(48, game.levels.numberOfEnemies);
    }

    @Test
    public void laterMissionsMixTheirEnemiesTanksIncluded() {
        // A save of level 26 opens the menu of mission 25; Continue starts 26.
        continueFromSave(26, 0);
        tapButton(0.85, game.nextLevelTextYPos);
        frames(1);
        assertEquals(26, game.levels.levelNumber);
        assertEquals(50, game.levels.numberOfEnemies);
        // Slot 0 records a tank, slot 1 any other enemy.
        boolean[] seen = new boolean[2];
        playUntil(120000, () -> {
            for (EnemyUnit unit : game.enemyUnits)
                seen[unit.isTank ? 0 : 1] = true;
            return seen[0] && seen[1];
        });
    }

    @Test
    public void hitsCostHealthAndKilledEnemiesPayCredits() {
        // Money level 2 gives a credit bonus of 1, so the first kill is expected to pay 2 credits
        // from 0.
        game.prefEditor.putInt("moneyLevel", 2).commit();
        continueFromSave(2, 0);
        assertEquals(1, game.economy.creditBonus);
        tapButton(0.85, game.nextLevelTextYPos);
        frames(1);
        tapUnit(1);
        tapUnit(6);
        playUntil(60000, () -> game.enemyUnits.stream().anyMatch(u -> u.isDead));
        assertEquals(2, game.economy.credits);
        assertFalse(game.bloodList.isEmpty() && game.explosionList.isEmpty());
        EnemyUnit dead = game.enemyUnits.stream().filter(u -> u.isDead).findFirst().get();
        play(1000);
        // Within a second the dead enemy shows the infantry death image at frame 4 or later.
        assertTrue(dead.currentFrame >= 4);
        assertSame(game.enemyInfantryDeath, dead.unit);
        playUntil(60000, () -> game.enemyBase.health < 10);
        assertTrue(played(R.raw.exp));
    }

    @Test
    public void theInGameMenuQuitsWithYesAndPlaysOnWithCancel() {
        startMission1();
        // In the in-game menu the right-hand button cancels and the left-hand one quits.
        tap(activity.width - 10, 10);
        assertTrue(game.drawMenuCheck);
        tapButton(0.85, 0.6 * activity.height);
        assertFalse(game.drawMenuCheck);
        assertFalse(game.drawMainMenu);
        play(1000);
        assertTrue(game.levels.levelIsInPlay);

        game.economy.credits = 12;
        tap(activity.width - 10, 10);
        tapButton(0.15, 0.6 * activity.height);
        assertFalse(game.drawGameButtons);
        assertBackOnTheMainMenuWithSave(1, 12);
    }

    @Test
    public void dragFlingAndPinchMoveTheBattlefieldWithinItsLimits() {
        startMission1();
        // The offset runs from this limit to 0: for grass 2000 px wide on an 800 px screen, from
        // -1200 to 0.
        int limit = -(int) (game.grass.getWidth() - activity.width);
        game.drawOffset = -100;
        touch(MotionEvent.ACTION_DOWN, 400, 300);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        touch(MotionEvent.ACTION_MOVE, 200, 300);
        touch(MotionEvent.ACTION_UP, 200, 300);
        // A 200 px drag to the left from -100 is expected to pass -150.
        assertTrue(game.drawOffset < -150);
        // a drag past the right end is dropped
        game.drawOffset = 0;
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        touch(MotionEvent.ACTION_MOVE, 400, 300);
        touch(MotionEvent.ACTION_UP, 400, 300);
        assertEquals(0, game.drawOffset);
        // a fling glides on and stops at the left limit
        activity.scene.onFling(null, null, -20000, 0);
        frames(30);
        assertEquals(limit, game.drawOffset);

        // The spans go from 200 to 600 and then twice from 600 to 20, yet the scale ends at 1.4
        // and then about 0.571, so the Scene bounds each change of scale.
        pinch(300, 500, 100, 700);
        assertEquals(1.4f, activity.scene.mScaleFactor, 0.001);
        pinch(100, 700, 390, 410);
        pinch(100, 700, 390, 410);
        assertEquals(0.5714286f, activity.scene.mScaleFactor, 0.001);
    }

    /**
     * Two pointers with ids 0 and 1 at y 300: the first goes down, the second joins, both move in
     * 10 steps 10 ms apart, then the second lifts before the first.
     */
    void pinch(float fromLeft, float fromRight, float toLeft, float toRight) {
        long start = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].y = 300;
        }
        coords[0].x = fromLeft;
        coords[1].x = fromRight;
        send(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Setting bit 1 above ACTION_POINTER_INDEX_SHIFT marks pointer index 1 as the one going
        // down.
        send(MotionEvent.obtain(start, start, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int step = 1; step <= 10; step++) {
            // Linear steps: from 300 to 100, step 5 puts the left pointer at 200.
            coords[0].x = fromLeft + (toLeft - fromLeft) * step / 10;
            coords[1].x = fromRight + (toRight - fromRight) * step / 10;
            send(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        send(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Only pointer 0 is left for the final up.
        send(MotionEvent.obtain(start, start + 130, MotionEvent.ACTION_UP, 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    void send(MotionEvent event) {
        // The event is recycled only after the Scene has handled it.
        activity.scene.onTouchEvent(event);
        event.recycle();
    }
}
