/*
 * Models one player-side unit that walks right across the field, stops to fire bursts while
 * isShooting is set, and plays a death animation before flagging itself for removal. Walking,
 * firing, resting between bursts and dying all share one timer made of measureTime and
 * initialTime, measured against context.globalTime. Setup runs in order: the constructor, then
 * optionally setAsTankUnit, setAsSniperUnit or setAsRocketInfantryUnit, then setWeapon, which
 * reads those flags. draw rebuilds dest each frame and tick reads dest, so draw must run before
 * the first tick.
 */
package red.vs.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import red.vs.blue.R;
import red.vs.blue.MainActivity;

/**
 * Uses raw Comparable so units can be ordered by their target height; the cast in compareTo throws
 * ClassCastException for anything that is not a PlayerUnit.
 */
public class PlayerUnit implements Comparable {

	private MainActivity context;
	/**
	 * The three source rectangles pick one cell out of the unit, gun and flash sprite sheets. The
	 * dest rectangles are the on-screen boxes that draw rebuilds every call.
	 */
	public Rect rectangle, gunRectangle, flashRectangle;
	public Rect dest, gunDest, flashDest;
	public Bitmap unit;
	public int currentFrame, noOfFrames, gunFrames, flashFrame;
	/**
	 * isShooting chooses between the firing and walking branches of tick. removeFromList becomes
	 * true only after the death animation reaches its last frame.
	 */
	public boolean isShooting, isPausedFromShooting, removeFromList, setNewYPos, isDead, measureTime, isTank, isSniper, isInfantry, isPistoleer, isRocketInfantry, isLightInfantry;
	/**
	 * xPos grows rightward from just off the left edge. yPos is measured upward from the bottom in
	 * unscaled units (see draw) and eases toward finalYPos once the unit is past the base.
	 */
	public int xPos, yPos, finalYPos;
	public double damageInflicted, health;
	public int unitWidth, unitHeight;
	/**
	 * Works as a one-shot timer with measureTime: when measureTime is true, the next tick stores
	 * globalTime and clears the flag, and later ticks compare the elapsed time against the current
	 * phase's threshold.
	 */
	private long initialTime;
	public int gunLeft, gunTop, flashLeft, flashTop;
	public Bitmap guns, flash;
	public int range, extraRange;
	/**
	 * shotsFiredBeforePause is the burst length, which setWeapon sets. shotsFiredSinceLastPause
	 * counts shots within the current burst.
	 */
	public int shotsFiredSinceLastPause, shotsFiredBeforePause;
	/**
	 * Extra milliseconds added, per shot of the burst, to the rest between bursts.
	 */
	public long pause;

	public PlayerUnit(MainActivity context, Bitmap theBitmap, int theFrameCount, int health) {

		this.context = context;
		rectangle = new Rect(0, 0, 0, 0);
		currentFrame = 0;
		noOfFrames = theFrameCount;
		gunFrames = 4;
		unit = theBitmap;
		yPos = (int) (context.height * .17);
		// The target height is 16% of the screen plus a random 0 to infantrySprite height / 9. For
		// example, height 480 and sprite height 360 give 76 plus 0 to 40.
		finalYPos = (int) (context.height * .16) + (int) (Math.random() * ((context.scene.game.infantrySprite.getHeight() / 9) + 1));
		// Starts exactly one frame width left of x = 0, so the unit walks in from off screen.
		xPos = 0 - (unit.getWidth() / noOfFrames);
		// Only a placeholder, because tick recomputes range on every call.
		range = finalYPos * 2;
		extraRange = 0;
		flash = context.scene.game.flash;
		guns = context.scene.game.guns;
		this.health = health;
		isShooting = false;
		flashFrame = 0;
		measureTime = true;
		isPausedFromShooting = false;
		removeFromList = false;
		shotsFiredSinceLastPause = 0;
		isDead = false;
		setNewYPos = true;
		isPistoleer = false;
		isLightInfantry = false;
		isInfantry = false;
		isRocketInfantry = false;
		isSniper = false;
		isTank = false;
		// The sheet is treated as a noOfFrames by noOfFrames grid, so unitWidth and unitHeight are
		// the size of one cell.
		unitHeight = unit.getHeight() / noOfFrames;
		unitWidth = unit.getWidth() / noOfFrames;

		pause = 0;
		damageInflicted = 1;
		// The first source cell is row 2, column 1 of a quarter grid, fixed at quarters whatever
		// noOfFrames is. Walking and firing later change only the columns, so the row stays 2
		// while the unit is alive.
		rectangle.top = (unit.getHeight() / 4) * 2;
		rectangle.bottom = rectangle.top + unit.getHeight() / 4;
		rectangle.left = unit.getWidth() / 4;
		rectangle.right = rectangle.left + unit.getWidth() / 4;

		// Defaults to row 0, column 1 of the 4 by 4 gun sheet until setWeapon picks a cell.
		gunRectangle = new Rect(0, 0, 0, 0);
		gunRectangle.top = 0;
		gunRectangle.bottom = context.scene.game.guns.getHeight() / 4;
		gunRectangle.left = context.scene.game.guns.getWidth() / 4;
		gunRectangle.right = gunRectangle.left + context.scene.game.guns.getWidth() / 4;

		// Covers the whole flash bitmap at first; tick narrows it to one of three horizontal
		// frames.
		flashRectangle = new Rect(0, 0, 0, 0);
		flashRectangle.top = 0;
		flashRectangle.bottom = flash.getHeight();
		flashRectangle.left = 0;
		flashRectangle.right = flashRectangle.left + flash.getWidth();

		// Pixel offsets of the gun and flash from the unit's top-left corner. setWeapon and
		// setAsTankUnit overwrite them.
		gunLeft = 10;
		gunTop = 6;
		flashTop = 70;
		flashLeft = 29;

	}

	/**
	 * Advances the unit by one step of state. Range depends on screen width and finalYPos; for
	 * example, width 1000 and finalYPos 100 give (200 - 50/3) * 2 = 368 behind the base and (200 -
	 * 200/3) * 2 = 268 past it. dest comes from draw, so draw must have run first.
	 */
	public void tick() {

		// range depends on whether the unit is still behind the base
		if (dest.right < context.scene.game.playerBase.dest.right)
			range = (((int) (context.width * .2 - ((finalYPos / 2 + extraRange) / 3)) * 2));
		else
			range = (((int) (context.width * .2 - ((finalYPos*2 + extraRange) / 3)) * 2));

		if (isDead) {

			// inflictDamage sets measureTime, so the first dead tick starts the frame timer.
			if (measureTime) {
				initialTime = context.globalTime;
				measureTime = false;
			}

			// Moves one death frame every time more than 200 ms have passed. After frame 19 is
			// shown, the next step sets removeFromList instead of advancing.
			if (context.globalTime - initialTime > 200) {

				// remove once the death animation has finished
				if (currentFrame >= 19)
					removeFromList = true;
				else
					currentFrame++;

				// Death animation
				if (currentFrame == 1) {
					// Frames 1 to 3 keep using row 3 of the living sheet, at columns 0 to 2.
					rectangle.left = 0;
					rectangle.right = unitWidth;
					rectangle.top = (unit.getHeight() / noOfFrames) * 3;
					rectangle.bottom = rectangle.top + unit.getHeight() / noOfFrames;
				}

				if (currentFrame == 2) {
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = (unit.getHeight() / noOfFrames) * 3;
					rectangle.bottom = rectangle.top + unit.getHeight() / noOfFrames;
				}

				if (currentFrame == 3) {
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = (unit.getHeight() / noOfFrames) * 3;
					rectangle.bottom = rectangle.top + unit.getHeight() / noOfFrames;
				}

				// switch to the death sprite sheet
				if (currentFrame == 4) {
					// From frame 4 the bitmap becomes the death sheet. It is read with the
					// unitWidth and unitHeight taken from the living sheet, four cells per row:
					// frame f maps to column (f - 4) % 4 and row (f - 4) / 4, so frame 13 is
					// column 1, row 2.
					if (isTank)
						unit = context.scene.game.tankDeath;
					else
						unit = context.scene.game.infantryDeath;

					rectangle.left = 0;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = 0;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 5) {
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = 0;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 6) {
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = 0;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 7) {
					rectangle.left = unitWidth * 3;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = 0;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 8) {
					rectangle.left = 0;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 9) {
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 10) {
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 11) {
					rectangle.left = unitWidth * 3;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 12) {
					rectangle.left = 0;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 2;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 13) {
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 2;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 14) {
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 2;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 15) {
					rectangle.left = unitWidth * 3;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 2;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 16) {
					rectangle.left = 0;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 3;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 17) {
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 3;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 18) {
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 3;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				if (currentFrame == 19) {
					rectangle.left = unitWidth * 3;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 3;
					rectangle.bottom = rectangle.top + unitHeight;
				}

				// Re-arms the timer so the next death frame waits another 200 ms.
				measureTime = true;
			}
		} else {

			if (isShooting) {

				// The firing pose is column 3 of a quarter-width grid; the row is left as it was.
				rectangle.left = unit.getWidth() * 3 / 4;
				rectangle.right = rectangle.left + unit.getWidth() / 4;

				// time to take a break after firing bullets
				if (shotsFiredSinceLastPause >= shotsFiredBeforePause) {
					// A burst ends after shotsFiredBeforePause shots. Setting measureTime makes
					// the rest timer start fresh, not reuse the flash timer.
					isPausedFromShooting = true;
					measureTime = true;
					shotsFiredSinceLastPause = 0;
				}

				if (isPausedFromShooting) {

					// During the rest, the flash stays on its frame 2.
					flashFrame = 2;
					flashRectangle.left = flashFrame * (flash.getWidth() / 3);
					flashRectangle.right = flashRectangle.left + flash.getWidth() / 3;

					// start timing the pause
					if (measureTime) {
						initialTime = context.globalTime;
						measureTime = false;
					}

					// The rest lasts more than (999 + pause) * shotsFiredBeforePause ms. For
					// example, a 3-shot burst with pause 0 rests about 2997 ms, and a sniper's
					// single shot with pause 3000 rests about 3999 ms.
					if (context.globalTime - initialTime > (999 + pause) * shotsFiredBeforePause)
						isPausedFromShooting = false;

				} else {

					// set delay on firing flash
					if (measureTime) {
						initialTime = context.globalTime;
						measureTime = false;
					}

					// The flash advances a frame every time more than 10 ms have passed. Each wrap
					// past frame 2 counts one shot and spawns a bullet through addBullet(this), so
					// there is one bullet per three flash steps.
					if (context.globalTime - initialTime > 10) {

						// and set up which frame in the flash animation we're
						// on
						flashFrame++;
						if (flashFrame >= 3) {
							shotsFiredSinceLastPause++;
							context.scene.game.addBullet(this);
							flashFrame = 0;
						}

						flashRectangle.left = flashFrame * (flash.getWidth() / 3);
						flashRectangle.right = flashRectangle.left + flash.getWidth() / 3;

						// set up counter for next flash frame
						measureTime = true;

					}
				}

			} else {

				// Walking clears the burst counter, so the next engagement starts with a full
				// burst.
				shotsFiredSinceLastPause = 0;
				if (measureTime) {
					initialTime = context.globalTime;
					measureTime = false;
				}

				if (context.globalTime - initialTime > 200) {

					// Walking past the grass width marks the unit dead, which runs the death
					// animation and then removal.
					if (xPos > context.scene.game.grass.getWidth())
						isDead = true;
					else {

						// Tanks and other units step by the same amount. For example, grass width
						// 2000 gives (int) 9.5 = 9 pixels every 200 ms.
						if (isTank)
							xPos += (int) (context.scene.game.grass.getWidth() * 0.00475);
						else
							xPos += (int) (context.scene.game.grass.getWidth() * 0.00475);

						// set new ypos based on randomization
						if (xPos > context.scene.game.playerBase.dest.right && setNewYPos) {
							// Once past the base, yPos moves one unit per step toward finalYPos.
							// When they are equal, setNewYPos turns off for good and the height
							// stays fixed.
							if (yPos < finalYPos)
								yPos++;
							else if (yPos > finalYPos)
								yPos--;
							else if (yPos == finalYPos) {
								setNewYPos = false;
							}
						}
					}

					// set up next frame for animation
					currentFrame++;
					// Wraps the walk cycle back to column 0 after the last frame.
					if (currentFrame >= noOfFrames) {
						currentFrame = 0;
					}
					// The walk cell width uses noOfFrames, unlike the quarter grid used for
					// firing.
					rectangle.left = currentFrame * (unit.getWidth() / noOfFrames);
					rectangle.right = rectangle.left + unit.getWidth() / noOfFrames;

					measureTime = true;

				}

			}

		}

	}

	/**
	 * Call before setWeapon: setWeapon checks isRocketInfantry and then reads guns2 as a 3-column
	 * sheet.
	 */
	public void setAsRocketInfantryUnit() {
		isRocketInfantry = true;
		guns = context.scene.game.guns2;
	}

	/**
	 * A negative extraRange lengthens range. With width 1000 and finalYPos 100 past the base, the
	 * range goes from 268 to (200 + 16) * 2 = 432. extraRange uses finalYPos at call time, so it
	 * does not follow a later setAsTankUnit.
	 */
	public void setAsSniperUnit() {
		isSniper = true;
		pause = 3000;
		extraRange = (int) -(2.5 * finalYPos);
	}

	public void setAsTankUnit() {

		// Tanks sit 3% of the screen higher, and their target height gets two random terms. For
		// example, height 480 and sprite height 360 give 76 + [0..22] + 14 + [0..45].
		yPos += (int) (context.height * .03);
		finalYPos = (int) (context.height * .16) + (int) (Math.random() * ((context.scene.game.infantrySprite.getHeight() / 16) + 1)) + (int) (context.height * .03) + (int) (Math.random() * ((context.scene.game.infantrySprite.getHeight() / 8) + 1));
		isTank = true;
		// The tank flash sheet has three frames, so flashRectangle shrinks to the first third.
		flash = context.scene.game.tankFlash;

		flashRectangle.top = 0;
		flashRectangle.bottom = flash.getHeight();
		flashRectangle.left = 0;
		flashRectangle.right = flashRectangle.left + flash.getWidth() / 3;

		// Places the flash at fixed fractions of one quarter-cell of the tank bitmap.
		flashLeft = (int) (unit.getWidth() / 4 * .85);
		flashTop = (int) (unit.getHeight() / 4 * .15);

	}

	/**
	 * Subtracts the damage from health. A negative amount raises health.
	 */
	public void inflictDamage(double amount) {

		health -= amount;
		// The !isDead guard makes the death setup run only on the first drop to zero or below;
		// later hits only lower health further.
		if (health <= 0 && !isDead) {

			// play death sound for infantry
			if (!isTank) {
				// Only non-tank units play the death sound, and only when the game's playSound
				// flag is on.
				if (context.scene.game.playSound)
					context.sounds.play(R.raw.death);
			}

			isDead = true;
			measureTime = true;
			currentFrame = 0;

			// Shows row 3, column 0 right away; the first timed death step then moves to frame 1.
			rectangle.left = 0;
			rectangle.right = unitWidth;
			rectangle.top = unitHeight * 3;
			rectangle.bottom = rectangle.top + unitHeight;

		}

	}

	/**
	 * Selects the weapon cell and sets the gun and flash offsets, the burst length and, for the
	 * default sheet, the damage. The branch depends on the unit flags, so call it after the setAs
	 * methods.
	 */
	public void setWeapon(int xFrame, int yFrame) {

		// Rocket infantry reads guns (set to guns2) as 3 columns by 4 rows, and gunFrames = 3
		// sizes the gun in draw to match.
		if (isRocketInfantry) {

			gunFrames = 3;
			gunRectangle.left = guns.getWidth() / 3 * xFrame;
			gunRectangle.right = gunRectangle.left + guns.getWidth() / 3;
			gunRectangle.top = guns.getHeight() / 4 * yFrame;
			gunRectangle.bottom = gunRectangle.top + guns.getHeight() / 4;

			// Only cells (0,3) and (2,3) set offsets and shots here; any other cell keeps the
			// earlier values.
			if (xFrame == 0 && yFrame == 3) {
				gunLeft = (int) -(.375 * (unit.getWidth() / 4));
				gunTop = 0;
				flashLeft = (int) (gunLeft + .625 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) -(gunTop + .125 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 1;
			}

			if (xFrame == 2 && yFrame == 3) {
				gunLeft = (int) -(.475 * (unit.getWidth() / 4));
				gunTop = 0;
				flashLeft = (int) (gunLeft + .625 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) -(gunTop + .125 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 1;
			}

		} else if (isSniper) {

			// Snipers also use a 3-column layout and fire one shot per burst. The flash offset is
			// measured against the main gun sheet's width divided by 3.
			gunFrames = 3;
			gunRectangle.left = guns.getWidth() / 3 * xFrame;
			gunRectangle.right = gunRectangle.left + guns.getWidth() / 3;
			gunRectangle.top = guns.getHeight() / 4 * yFrame;
			gunRectangle.bottom = gunRectangle.top + guns.getHeight() / 4;

			shotsFiredBeforePause = 1;
			flashLeft = gunLeft + context.scene.game.guns.getWidth() / 3;
			flashTop = (int) (gunTop + .25 * (context.scene.game.guns.getHeight() / 4));

		} else {

			// The default sheet is 4 by 4: the row selects the weapon kind and the column its
			// level. damageInflicted is xFrame + 1, and the burst length is 1, 2 or 3 shots for
			// rows 0, 1 and 2. Row 3 only moves the source rectangle.
			gunRectangle.left = context.scene.game.guns.getWidth() / 4 * xFrame;
			gunRectangle.right = gunRectangle.left + context.scene.game.guns.getWidth() / 4;
			gunRectangle.top = context.scene.game.guns.getHeight() / 4 * yFrame;
			gunRectangle.bottom = gunRectangle.top + context.scene.game.guns.getHeight() / 4;

			// mmg
			if (xFrame == 0 && yFrame == 2) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .9 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + .1 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 3;
				damageInflicted = 1;
			}
			// A mmg upgrade
			if (xFrame == 1 && yFrame == 2) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .9 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + .1 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 3;
				damageInflicted = 2;
			}

			// B mmg upgrade
			if (xFrame == 2 && yFrame == 2) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .9 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + .1 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 3;
				damageInflicted = 3;
			}

			// C mmg upgrade
			if (xFrame == 3 && yFrame == 2) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .9 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + .1 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 3;
				damageInflicted = 4;
			}

			// smg
			if (xFrame == 0 && yFrame == 1) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .8 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + .125 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 2;
				damageInflicted = 1;
			}

			// A smg upgrade
			if (xFrame == 1 && yFrame == 1) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .8 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + .125 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 2;
				damageInflicted = 2;
			}

			// B smg upgrade
			if (xFrame == 2 && yFrame == 1) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .8 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + .125 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 2;
				damageInflicted = 3;
			}

			// C smg upgrade
			if (xFrame == 3 && yFrame == 1) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .8 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + .125 * (context.scene.game.guns.getHeight() / 4));
				shotsFiredBeforePause = 2;
				damageInflicted = 4;
			}

			// pistol
			if (xFrame == 0 && yFrame == 0) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .6 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + ((context.scene.game.guns.getHeight() / 4) * .15));
				shotsFiredBeforePause = 1;
				damageInflicted = 1;
			}

			// A pistol upgrade
			if (xFrame == 1 && yFrame == 0) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .6 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + ((context.scene.game.guns.getHeight() / 4) * .15));
				shotsFiredBeforePause = 1;
				damageInflicted = 2;
			}

			// B pistol upgrade
			if (xFrame == 2 && yFrame == 0) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .6 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + ((context.scene.game.guns.getHeight() / 4) * .15));
				shotsFiredBeforePause = 1;
				damageInflicted = 3;
			}

			// C pistol upgrade
			if (xFrame == 3 && yFrame == 0) {
				gunLeft = (int) (unit.getWidth() / 4 * .15);
				gunTop = (int) (unit.getHeight() / 4 * .115);
				flashLeft = (int) (gunLeft + .6 * (context.scene.game.guns.getWidth() / 4));
				flashTop = (int) (gunTop + ((context.scene.game.guns.getHeight() / 4) * .15));
				shotsFiredBeforePause = 1;
				damageInflicted = 4;
			}

		}

	}

	/**
	 * Orders units by finalYPos ascending, scaling a tank's value by 0.9. For example, a tank at
	 * 200 (180) comes before infantry at 190 and returns -1.
	 */
	@Override
	public int compareTo(Object obj) {

		PlayerUnit tmp = (PlayerUnit) obj;
		int tmpY = tmp.finalYPos;
		int curY = finalYPos;
		if (tmp.isTank) tmpY = (int) (tmp.finalYPos * .9);
		if (isTank) curY = (int) (finalYPos * .9);
		if (curY < tmpY) return -1;
		if (curY > tmpY) return 1;

		return 0;
	}

	/**
	 * Builds the screen rectangles from the current state and paints the gun, then the unit, then
	 * the flash.
	 */
	public void draw(Canvas canvas) {

		// Screen y is height / scale minus yPos. For example, height 480, scale 2 and yPos 100
		// give top (480 - 200) / 2 = 140 and bottom 140 + unitHeight. offset shifts every x
		// coordinate.
		dest = new Rect((xPos) + context.scene.game.offset, (int) (((context.height - ((yPos) * context.scene.game.scale)) / context.scene.game.scale)), (xPos) + context.scene.game.offset + unit.getWidth() / noOfFrames, (int) (((context.height - ((yPos - unitHeight) * context.scene.game.scale)) / context.scene.game.scale)));
		// The gun box is one cell of guns wide (width / gunFrames) and a quarter of its height
		// tall, placed at gunLeft and gunTop from the unit.
		gunDest = new Rect(xPos + gunLeft + context.scene.game.offset, (int) (((context.height - ((yPos - gunTop) * context.scene.game.scale)) / context.scene.game.scale)), xPos + gunLeft + context.scene.game.guns.getWidth() / gunFrames + context.scene.game.offset, (int) (((context.height - ((yPos - gunTop - context.scene.game.guns.getHeight() / 4) * context.scene.game.scale)) / context.scene.game.scale)));
		// The flash box is one third of the flash width wide, and its height uses the game's main
		// flash bitmap.
		flashDest = new Rect(xPos + flashLeft + context.scene.game.offset, (int) (((context.height - ((yPos - flashTop) * context.scene.game.scale)) / context.scene.game.scale)), xPos + flashLeft + flash.getWidth() / 3 + context.scene.game.offset, (int) (((context.height - ((yPos - flashTop - context.scene.game.flash.getHeight()) * context.scene.game.scale)) / context.scene.game.scale)));

		// hand weapon
		if (!isTank) {
			if (!isDead) {
				canvas.drawBitmap(guns, gunRectangle, gunDest, null);
			}
		}

		canvas.drawBitmap(unit, rectangle, dest, null);

		// muzzle flash
		if (isShooting) {
			if (!isDead) {
				// The muzzle flash is drawn last so it lies on top, and only while the unit is
				// alive and shooting.
				canvas.drawBitmap(flash, flashRectangle, flashDest, null);
			}
		}

	}

}
