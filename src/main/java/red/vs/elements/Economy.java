/*
 * Tracks the player's energy and the prices of upgrades for one game. Each call to tick advances a
 * timer against the activity's global clock. It adds one energy point whenever a full window has
 * passed and the cap allows it. It then sets six button flags on the game scene by comparing
 * energy against fixed thresholds from 10 to 60. The get...LevelCost methods are lookups keyed by
 * the level being bought. Each returns a price and also writes the matching description and price
 * text into the game scene, so callers read upgradeText and upgradeCost right after the call.
 */
package red.vs.elements;

import red.vs.blue.MainActivity;

public class Economy {
    /**
     * Shared activity that supplies the global clock and the game scene that tick and the cost
     * lookups write into.
     */
    private MainActivity context;
    public int energy;
    public int energyMax;
    public int credits;
    /**
     * When true, the next tick starts a new regeneration window by sampling the global clock.
     */
    public boolean measureTime;
    private long initialTime;
    /**
     * Length of a regeneration window in global clock units; energy can rise by at most one point
     * per window.
     */
    public long time;
    public int creditBonus;

    /**
     * Energy and credits start at zero, so every unit flag is true until energy reaches 10, which
     * takes at least ten windows.
     */
    public Economy(MainActivity c) {
        context = c;
        measureTime = true;

        energy = 0;
        // Starting cap, matching the 150 in the first Energy1 upgrade text.
        energyMax = 150;
        credits = 0;
        time = 400;

        creditBonus = 0;
    }

    /**
     * Must be called repeatedly; both regeneration and the button flags depend on it, so a change
     * made directly to the public energy field only shows in the flags on the next call.
     */
    public void tick() {
        // Increase the player's energy over time

        if(measureTime) {
            // A new window starts on the tick after an increment, not at the increment itself.
            initialTime = context.globalTime;
            measureTime = false;
        }

        // The comparison is strict: with initialTime 1000 and time 400, the point is added on the
        // first tick whose globalTime is 1401 or later. No point is added once the cap is reached,
        // though the window still restarts.
        if(context.globalTime - initialTime > time) {
            if(energy < energyMax)
                energy++;
            measureTime = true;
        }

        // Energy restrictions

        if(energy >= 10) {
            // Each unit flag is true while energy is below that unit's threshold and false once
            // energy reaches it. With energy 35, the pistoleer, light infantry and infantry flags
            // are false, and the rocket infantry, sniper and tank flags stay true.
            context.scene.game.drawPressedPistoleerButton = false;
        }
        else {
            context.scene.game.drawPressedPistoleerButton = true;
        }

        if(energy >= 20) {
            context.scene.game.drawPressedLightInfantryButton = false;
        }
        else {
            context.scene.game.drawPressedLightInfantryButton = true;
        }

        if(energy >= 30) {
            context.scene.game.drawPressedInfantryButton = false;
        }
        else {
            context.scene.game.drawPressedInfantryButton = true;
        }

        if(energy >= 40) {
            context.scene.game.drawPressedRocketInfantryButton = false;
        }
        else {
            context.scene.game.drawPressedRocketInfantryButton = true;
        }

        if(energy >= 50) {
            context.scene.game.drawPressedSniperButton = false;
        }
        else {
            context.scene.game.drawPressedSniperButton = true;
        }

        if(energy >= 60) {
            context.scene.game.drawPressedTankButton = false;
        }
        else {
            context.scene.game.drawPressedTankButton = true;
        }
    }
    /**
     * Pistoleer has no level 1 case, so its pricing starts at level 2. Any level without a case,
     * including 1 and 5 or above, returns 0 and leaves the scene's text fields as the previous
     * lookup set them.
     */
    public int getPistoleerLevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 2) {
            // Both strings are written before returning, so the panel text and the returned price
            // describe the same level.
            context.scene.game.upgradeText = "New pistol: Inflicts 2 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 40";
            cost = 40;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "New pistol: Inflicts 3 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 240";
            cost = 240;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "New pistol: Inflicts 4 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 640";
            cost = 640;
        }

        return cost;
    }
    /**
     * Levels 1 to 4 are priced, and level 1 unlocks the unit; any other value returns 0 without
     * touching the scene text.
     */
    public int getLightInfantryLevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 1) {
            context.scene.game.upgradeText = "Unlock the Light Infantry Unit";
            context.scene.game.upgradeCost = "Cost: 20";
            cost = 20;
        }
        else if(levelCount == 2) {
            context.scene.game.upgradeText = "New SMG: Inflicts 2 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 60";
            cost = 60;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "New SMG: Inflicts 3 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 320";
            cost = 320;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "New SMG: Inflicts 4 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 800";
            cost = 800;
        }

        return cost;
    }
    public int getInfantryLevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 1) {
            context.scene.game.upgradeText = "Unlock the Infantry Unit";
            context.scene.game.upgradeCost = "Cost: 30";
            cost = 30;
        }
        else if(levelCount == 2) {
            context.scene.game.upgradeText = "New Assault Rifle: Inflicts 2 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 80";
            cost = 80;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "New Assault Rifle: Inflicts 3 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 400";
            cost = 400;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "New Assault Rifle: Inflicts 4 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 960";
            cost = 960;
        }

        return cost;
    }
    /**
     * This is the only lookup with a fifth level; level 6 or above returns 0.
     */
    public int getRocketInfantryLevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 1) {
            context.scene.game.upgradeText = "Unlock the Rocket Infantry Unit";
            context.scene.game.upgradeCost = "Cost: 40";
            cost = 40;
        }
        else if(levelCount == 2) {
            context.scene.game.upgradeText = "RPG Upgrade: Inflicts 2 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 100";
            cost = 100;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "RPG Upgrade: Inflicts 3 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 480";
            cost = 480;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "RPG Upgrade: Inflicts 4 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 1120";
            cost = 1120;
        }
        else if(levelCount == 5) {
            context.scene.game.upgradeText = "New Rocket Launcher: Shoots two rockets at once";
            context.scene.game.upgradeCost = "Cost: 4000";
            cost = 4000;
        }

        return cost;
    }
    public int getSniperLevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 1) {
            context.scene.game.upgradeText = "Unlock the Sniper Unit";
            context.scene.game.upgradeCost = "Cost: 50";
            cost = 50;
        }
        else if(levelCount == 2) {
            context.scene.game.upgradeText = "Sniper Rifle Upgrade: Time between shots reduced by one second";
            context.scene.game.upgradeCost = "Cost: 120";
            cost = 120;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "Sniper Rifle Upgrade: Time between shots reduced by one second and inflicts 3 points of damager per shot";
            context.scene.game.upgradeCost = "Cost: 560";
            cost = 560;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "Sniper Rifle Upgrade: Time between shots reduced by one second";
            context.scene.game.upgradeCost = "Cost: 1280";
            cost = 1280;
        }

        return cost;
    }
    /**
     * Tank prices follow the same rising pattern, 60, 140, 640 and 1440, and the texts for levels
     * 3 and 4 also change the shot count.
     */
    public int getTankLevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 1) {
            context.scene.game.upgradeText = "Unlock the Tank Unit";
            context.scene.game.upgradeCost = "Cost: 60";
            cost = 60;
        }
        else if(levelCount == 2) {
            context.scene.game.upgradeText = "Cannon Upgrade: Inflicts 2 points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 140";
            cost = 140;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "Cannon Upgrade: 2 shots, 3 Points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 640";
            cost = 640;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "Cannon Upgrade: 3 shots, 4 Points of damage per shot";
            context.scene.game.upgradeCost = "Cost: 1440";
            cost = 1440;
        }

        return cost;
    }
    /**
     * The Energy1, Energy2, Health and Money lookups share the same 100, 400 and 1000 price steps
     * for levels 2 to 4, and none of them has a level 1 case.
     */
    public int getEnergy1LevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 2)  {
            context.scene.game.upgradeText = "Maximum Energy increased from 150 to 200";
            context.scene.game.upgradeCost = "Cost: 100";
            cost = 100;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "Maximum Energy increased from 200 to 250";
            context.scene.game.upgradeCost = "Cost: 400";
            cost = 400;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "Maximum Energy increased from 250 to 300";
            context.scene.game.upgradeCost = "Cost: 1000";
            cost = 1000;
        }

        return cost;
    }
    public int getEnergy2LevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 2)  {
            context.scene.game.upgradeText = "Energy Regeneration Rate Increased";
            context.scene.game.upgradeCost = "Cost: 100";
            cost = 100;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "Energy Regeneration Rate Increased";
            context.scene.game.upgradeCost = "Cost: 400";
            cost = 400;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "Energy Regeneration Rate Increased";
            context.scene.game.upgradeCost = "Cost: 1000";
            cost = 1000;
        }

        return cost;
    }
    public int getHealthLevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 2)  {
            context.scene.game.upgradeText = "Maximum base health increased from 20 to 30";
            context.scene.game.upgradeCost = "Cost: 100";
            cost = 100;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "Maximum base health increased from 30 to 40";
            context.scene.game.upgradeCost = "Cost: 400";
            cost = 400;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "Maximum base health increased from 40 to 60";
            context.scene.game.upgradeCost = "Cost: 1000";
            cost = 1000;
        }

        return cost;
    }
    /**
     * Only reports the price and text; this method does not change creditBonus.
     */
    public int getMoneyLevelCost(int levelCount) {
        int cost = 0;

        if(levelCount == 2) {
            context.scene.game.upgradeText = "Receive an additional credit for each enemy unit destroyed";
            context.scene.game.upgradeCost = "Cost: 100";
            cost = 100;
        }
        else if(levelCount == 3) {
            context.scene.game.upgradeText = "Receive two additional credits for each enemy unit destroyed";
            context.scene.game.upgradeCost = "Cost: 400";
            cost = 400;
        }
        else if(levelCount == 4) {
            context.scene.game.upgradeText = "Receive three additional credit for each enemy unit destroyed";
            context.scene.game.upgradeCost = "Cost: 1000";
            cost = 1000;
        }

        return cost;
    }
}
