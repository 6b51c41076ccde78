/*
 * Runs the enemy schedule of a wave-based game through one tick call per game tick. When newLevel
 * is raised, tick advances levelNumber, refills the player base, and sets both the number of
 * enemies the level will send and the enemy base's health. While levelIsInPlay is true, tick
 * compares context.globalTime with the stored stamp initialTime. Each time the level's interval
 * has passed, it raises one add-unit flag on context.scene.game and counts numberOfEnemies down. A
 * spawn raises measureTime, so the next tick takes a fresh stamp and spawns end up spaced by the
 * interval plus about one tick.
 */
package red.vs.elements;

import java.util.Random;

import red.vs.blue.MainActivity;

/**
 * Nothing in this class sets newLevel or levelIsInPlay to true. Until a caller does, tick changes
 * no level and spawns no unit; it only keeps taking the time stamp when asked.
 */
public class Levels {

    // a reference to the context
    private MainActivity context;

    // level number
    public int levelNumber;

    // number of enemies in current level
    public int numberOfEnemies;

    // boolean to trigger setting initialTime
    public boolean measureTime;

    // time of start of level
    private long initialTime;

    // boolean to trigger new level
    public boolean newLevel;

    // boolean to trigger level in play
    public boolean levelIsInPlay;

    // a random number
    public int randomNumber;

    // the random class used to get random numbers
    public Random random;

    // number of enemy snipers
    public int sniperCount;

    // number of enemy tanks
    public int tankCount;

    // the number of enemies for levels beyond 30, grows by one each level
    public int maxEnemies;

    // time in between generating enemies for levels beyond 30
    public long time;

    /**
     * the constructor
     * @param theContext the activity context
     */
    public Levels(MainActivity theContext) {
        // The activity reference is read on every tick for globalTime and to reach the game
        // through context.scene.game, so it must be set before tick is first called.
        context = theContext;
        // Starting at -1 means the first tick that sees newLevel raised moves to 0, the tutorial.
        // The first real wave, level 1, needs a second request.
        levelNumber = -1;
        // This starting value is replaced on the first level change, because tick recomputes
        // numberOfEnemies whenever it handles newLevel.
        numberOfEnemies = 10;
        // Starting true makes the first tick store the current global time as initialTime before
        // any spawn check runs, so the first interval is measured from a real stamp.
        measureTime = true;
        newLevel = false;
        levelIsInPlay = false;
        // Holds only the most recent pick; it stays 0 until the first spawn on a level from 6
        // upward draws a value.
        randomNumber = 0;
        // One Random instance serves every spawn pick, and each spawn draws exactly one value from
        // it.
        random = new Random();
        sniperCount = 0;
        tankCount = 0;
        // maxEnemies grows by one before it is used on every level past 30. Level 31 sends 61
        // enemies, level 32 sends 62, and level L sends L + 30, provided every level is entered in
        // turn.
        maxEnemies = 60;
        // time shrinks by one before it is used on every level past 30. Level 31 spawns every 999
        // ms, level 40 every 990 ms, and level L uses 1030 - L milliseconds.
        time = 1000;
    }

    /**
     * manages the level, called each tick
     */
    public void tick() {
        // checking against levels

        // this is for a new level, the level number needs to be incremented.
        if (newLevel) {
            // The level advances only inside this branch, once for each time newLevel is raised.
            levelNumber++;
            // Clearing the flag here stops later ticks from skipping further levels. The flag has
            // to be raised again before the next level starts.
            newLevel = false;
            // Restarting the timer makes the first enemy of the new level wait a full interval
            // counted from this tick, not from the previous level's last spawn.
            measureTime = true;
            // The player base is refilled to its maximum at every level start, the tutorial
            // included. The enemy base instead gets levelNumber * 5 at the end of this branch: 0
            // in the tutorial, 5 at level 1, 150 at level 30.
            context.scene.game.playerBase.health = context.scene.game.playerBase.maxHealth;

            // levels from 0 to 30 follow a basic pattern
            numberOfEnemies = levelNumber * 2;

            // The levelNumber * 2 value above is overwritten by these checks for levels 1 to 30
            // and by maxEnemies past 30. It therefore only survives at level 0, where it is 0 and
            // the tutorial does not read it. Levels 1 to 30 cycle through 50, 60, 70, 80, 90,
            // which equals 50 + 10 * ((levelNumber - 1) % 5).
            if (levelNumber == 1) {
                numberOfEnemies = 50;
            }

            // Checking the formula for level 2: 50 + 10 * ((2 - 1) % 5) = 60, the value set here.
            if (levelNumber == 2) {
                numberOfEnemies = 60;
            }

            if (levelNumber == 3) {
                numberOfEnemies = 70;
            }

            if (levelNumber == 4) {
                numberOfEnemies = 80;
            }

            // Level 5 closes the first block of five with the largest count. Level 6 falls back to
            // 50.
            if (levelNumber == 5) {
                numberOfEnemies = 90;
            }

            // The count resets to 50 at levels 6, 11, 16, 21 and 26, the same levels where the
            // next unit type is added to the random pick below.
            if (levelNumber == 6) {
                numberOfEnemies = 50;
            }

            if (levelNumber == 7) {
                numberOfEnemies = 60;
            }

            if (levelNumber == 8) {
                numberOfEnemies = 70;
            }

            if (levelNumber == 9) {
                numberOfEnemies = 80;
            }

            // Level 10 gives 50 + 10 * (9 % 5) = 90, matching the formula.
            if (levelNumber == 10) {
                numberOfEnemies = 90;
            }

            if (levelNumber == 11) {
                numberOfEnemies = 50;
            }

            if (levelNumber == 12) {
                numberOfEnemies = 60;
            }

            if (levelNumber == 13) {
                numberOfEnemies = 70;
            }

            if (levelNumber == 14) {
                numberOfEnemies = 80;
            }

            // Level 15 gives 50 + 10 * (14 % 5) = 90.
            if (levelNumber == 15) {
                numberOfEnemies = 90;
            }

            if (levelNumber == 16) {
                numberOfEnemies = 50;
            }

            if (levelNumber == 17) {
                numberOfEnemies = 60;
            }

            if (levelNumber == 18) {
                numberOfEnemies = 70;
            }

            if (levelNumber == 19) {
                numberOfEnemies = 80;
            }

            // Level 20 gives 50 + 10 * (19 % 5) = 90.
            if (levelNumber == 20) {
                numberOfEnemies = 90;
            }

            if (levelNumber == 21) {
                numberOfEnemies = 50;
            }

            if (levelNumber == 22) {
                numberOfEnemies = 60;
            }

            if (levelNumber == 23) {
                numberOfEnemies = 70;
            }

            if (levelNumber == 24) {
                numberOfEnemies = 80;
            }

            // Level 25 gives 50 + 10 * (24 % 5) = 90.
            if (levelNumber == 25) {
                numberOfEnemies = 90;
            }

            if (levelNumber == 26) {
                numberOfEnemies = 50;
            }

            if (levelNumber == 27) {
                numberOfEnemies = 60;
            }

            if (levelNumber == 28) {
                numberOfEnemies = 70;
            }

            if (levelNumber == 29) {
                numberOfEnemies = 80;
            }

            // Each of these independent checks compares against a different constant, so at most
            // one matches a given levelNumber and the chain acts like a switch. Level 30 is the
            // last fixed entry.
            if (levelNumber == 30) {
                numberOfEnemies = 90;
            }

            // after level 30, each level has one more enemy than the previous one and
            // the time between spawning units shrinks by one millisecond
            if (levelNumber > 30) {
                // Past level 30 the count is not looked up; it grows from the value left by the
                // previous level. Entering level 31 sets maxEnemies to 61, and the line below
                // copies that into numberOfEnemies.
                maxEnemies++;
                numberOfEnemies = maxEnemies;
                // The interval for levels past 30 lives in this field, which the spawn check
                // further down reads. It drops by one millisecond per level: 1000 becomes 999 at
                // level 31 and 998 at level 32.
                time--;
            }

            // enemy base health grows with the level
            context.scene.game.enemyBase.health = levelNumber * 5;
        }

        // start the timer if signalled
        if (measureTime) {
            // The stamp is taken after the level change above and before the spawn checks below. A
            // level change and its timer restart therefore happen in the same tick.
            initialTime = context.globalTime;
            // Clearing the switch keeps initialTime fixed until a spawn raises measureTime again.
            // Because the restamp happens on the tick after a spawn, the real gap between spawns
            // is the interval plus one tick's length.
            measureTime = false;
        }

        // level # 0 - tutorial, spawns one of each unit for both sides every 10 seconds

        if (levelIsInPlay) {
            // The tutorial waits more than 5000 * 2 = 10,000 ms. It then raises three enemy and
            // three player unit flags together, one for each listed type.
            if (levelNumber == 0) {
                // This check neither reads nor lowers numberOfEnemies. The tutorial waves
                // therefore keep repeating for as long as level 0 stays in play.
                if (context.globalTime - initialTime > 5000 * 2) {
                    // Raising the switch here restamps the timer on the next tick, so the
                    // following tutorial wave again waits more than 10,000 ms.
                    measureTime = true;
                    context.scene.game.addEnemyInfantryUnit = true;
                    context.scene.game.addEnemyRocketInfantryUnit = true;
                    context.scene.game.addEnemyTankUnit = true;
                    context.scene.game.addPlayerInfantryUnit = true;
                    context.scene.game.addPlayerRocketInfantryUnit = true;
                    context.scene.game.addPlayerTankUnit = true;
                }
            }

            // These are the very simple levels where only one type of enemy is used.
            // an enemy is created each time the level's interval (in milliseconds) has passed

            if (levelNumber == 1) {
                // Level 1 sends only pistoleers, one each time more than 5000 ms have passed. With
                // 50 enemies the spawning lasts at least 50 * 5 s, about 250 s.
                if (context.globalTime - initialTime > 5000 && numberOfEnemies > 0) {
                    measureTime = true;
                    context.scene.game.addEnemyPistoleerUnit = true;
                    // The count drops when the flag is raised, so it counts requests made, not
                    // units seen on the field. At 0 the check above stays false, measureTime is
                    // not raised again, and the level sends nothing more.
                    numberOfEnemies--;
                }
            }

            // Within each block of five levels the interval shortens as 5000 - 1000 *
            // ((levelNumber - 1) % 5). For level 2 that is 4000 ms.
            if (levelNumber == 2) {
                if (context.globalTime - initialTime > 4000 && numberOfEnemies > 0) {
                    measureTime = true;
                    context.scene.game.addEnemyPistoleerUnit = true;
                    numberOfEnemies--;
                }
            }

            // Level 3 sends 70 pistoleers, one each time more than 3000 ms have passed.
            if (levelNumber == 3) {
                if (context.globalTime - initialTime > 3000 && numberOfEnemies > 0) {
                    measureTime = true;
                    context.scene.game.addEnemyPistoleerUnit = true;
                    numberOfEnemies--;
                }
            }

            // Level 4 sends 80 pistoleers at intervals of more than 2000 ms.
            if (levelNumber == 4) {
                if (context.globalTime - initialTime > 2000 && numberOfEnemies > 0) {
                    measureTime = true;
                    context.scene.game.addEnemyPistoleerUnit = true;
                    numberOfEnemies--;
                }
            }

            // Level 5 sends 90 pistoleers at just over one second each, so its spawning takes at
            // least about 90 s.
            if (levelNumber == 5) {
                if (context.globalTime - initialTime > 1000 && numberOfEnemies > 0) {
                    measureTime = true;
                    context.scene.game.addEnemyPistoleerUnit = true;
                    numberOfEnemies--;
                }
            }

            // levels 6 and 7 introduce the light infantry

            if (levelNumber == 6) {
                if (context.globalTime - initialTime > 5000 && numberOfEnemies > 0) {
                    measureTime = true;
                    // nextInt(2) returns 0 or 1, so adding 1 gives 1 or 2 with equal odds and
                    // exactly one of the two checks below matches. Over 50 spawns, level 6 sends
                    // about 25 of each type.
                    randomNumber = random.nextInt(2) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    // The count drops once per spawn whatever type was picked. The level's total
                    // therefore equals numberOfEnemies however the picks fall.
                    numberOfEnemies--;
                }
            }

            // Levels 7 to 10 reuse level 6's two-way pick, with intervals of 4000, 3000, 2000 and
            // 1000 ms.
            if (levelNumber == 7) {
                if (context.globalTime - initialTime > 4000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(2) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 8) {
                if (context.globalTime - initialTime > 3000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(2) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 9) {
                if (context.globalTime - initialTime > 2000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(2) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // Level 10 is the fastest two-type level: 90 enemies at just over one second each.
            if (levelNumber == 10) {
                if (context.globalTime - initialTime > 1000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(2) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // levels 11 and 12 introduce the infantry

            if (levelNumber == 11) {
                if (context.globalTime - initialTime > 5000 && numberOfEnemies > 0) {
                    measureTime = true;
                    // The range grows to 1 to 3, adding infantry. Each of the three types has a
                    // one in three chance per spawn.
                    randomNumber = random.nextInt(3) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // Levels 12 to 15 repeat this three-way pick and shorten the interval by 1000 ms per
            // level.
            if (levelNumber == 12) {
                if (context.globalTime - initialTime > 4000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(3) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 13) {
                if (context.globalTime - initialTime > 3000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(3) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 14) {
                if (context.globalTime - initialTime > 2000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(3) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 15) {
                if (context.globalTime - initialTime > 1000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(3) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // levels 16 and 17 introduce the rocket infantry

            if (levelNumber == 16) {
                if (context.globalTime - initialTime > 5000 && numberOfEnemies > 0) {
                    measureTime = true;
                    // The range grows to 1 to 4, adding rocket infantry. At level 16, 50 spawns
                    // give about 12 or 13 of each type.
                    randomNumber = random.nextInt(4) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // Levels 17 to 20 repeat the four-way pick, with 60 to 90 enemies and intervals from
            // 4000 down to 1000 ms.
            if (levelNumber == 17) {
                if (context.globalTime - initialTime > 4000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(4) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 18) {
                if (context.globalTime - initialTime > 3000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(4) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 19) {
                if (context.globalTime - initialTime > 2000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(4) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 20) {
                if (context.globalTime - initialTime > 1000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(4) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // levels 21 and 22 introduce the sniper

            if (levelNumber == 21) {
                if (context.globalTime - initialTime > 5000 && numberOfEnemies > 0) {
                    measureTime = true;
                    // The range grows to 1 to 5, adding snipers, and each type now has a one in
                    // five chance per spawn.
                    randomNumber = random.nextInt(5) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // Levels 22 to 25 keep the five-way pick while the interval shortens as in the earlier
            // blocks.
            if (levelNumber == 22) {
                if (context.globalTime - initialTime > 4000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(5) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 23) {
                if (context.globalTime - initialTime > 3000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(5) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 24) {
                if (context.globalTime - initialTime > 2000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(5) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 25) {
                if (context.globalTime - initialTime > 1000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(5) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // the levels 26 and 27 introduces the tank

            if (levelNumber == 26) {
                if (context.globalTime - initialTime > 5000 && numberOfEnemies > 0) {
                    measureTime = true;
                    // The range grows to 1 to 6, adding tanks. From here on all six enemy types in
                    // the list can appear, each with a one in six chance.
                    randomNumber = random.nextInt(6) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    if (randomNumber == 6) {
                        context.scene.game.addEnemyTankUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // Levels 27 to 30 keep the six-way pick. Only the count and interval change, following
            // the same cycle as every block.
            if (levelNumber == 27) {
                if (context.globalTime - initialTime > 4000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(6) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    if (randomNumber == 6) {
                        context.scene.game.addEnemyTankUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 28) {
                if (context.globalTime - initialTime > 3000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(6) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    if (randomNumber == 6) {
                        context.scene.game.addEnemyTankUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            if (levelNumber == 29) {
                if (context.globalTime - initialTime > 2000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(6) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    if (randomNumber == 6) {
                        context.scene.game.addEnemyTankUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // Level 30 is the last table entry: 90 enemies of six types, at just over one second
            // each.
            if (levelNumber == 30) {
                if (context.globalTime - initialTime > 1000 && numberOfEnemies > 0) {
                    measureTime = true;
                    randomNumber = random.nextInt(6) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    if (randomNumber == 6) {
                        context.scene.game.addEnemyTankUnit = true;
                    }
                    numberOfEnemies--;
                }
            }

            // levels > 30 follow this pattern

            if (levelNumber > 30) {
                // Past level 30 the interval is the shrinking time field, not a fixed number, and
                // the count starts from maxEnemies. Level 35, for example, sends 65 enemies at
                // more than 995 ms each.
                if (context.globalTime - initialTime > time && numberOfEnemies > 0) {
                    measureTime = true;
                    // Every level past 30 uses the same six-way pick as levels 26 to 30.
                    randomNumber = random.nextInt(6) + 1;
                    if (randomNumber == 1) {
                        context.scene.game.addEnemyPistoleerUnit = true;
                    }
                    if (randomNumber == 2) {
                        context.scene.game.addEnemyLightInfantryUnit = true;
                    }
                    if (randomNumber == 3) {
                        context.scene.game.addEnemyInfantryUnit = true;
                    }
                    if (randomNumber == 4) {
                        context.scene.game.addEnemyRocketInfantryUnit = true;
                    }
                    if (randomNumber == 5) {
                        context.scene.game.addEnemySniperUnit = true;
                    }
                    if (randomNumber == 6) {
                        context.scene.game.addEnemyTankUnit = true;
                    }
                    // Once this count reaches 0, nothing more spawns in the level. tick never
                    // raises newLevel itself, so moving to the next level depends on whatever sets
                    // that flag.
                    numberOfEnemies--;
                }
            }
        }
    }
}
