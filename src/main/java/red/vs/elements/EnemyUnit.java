/*
 * Models one enemy soldier or tank as a sprite-sheet animation that repeated tick calls advance
 * and draw renders. The constructor cuts source rectangles from shared game bitmaps for the unit,
 * its gun and its muzzle flash. The setAs...Unit methods and setWeapon then tune timing, offsets
 * and the gun frame. Each tick runs one of three states (dying, shooting or advancing left), and
 * all three share one timer made of initialTime and measureTime. inflictDamage moves a unit into
 * the dying state and pays credits, and draw rebuilds dest, which tick reads back to choose its
 * range formula.
 */
package red.vs.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import red.vs.blue.R;
import red.vs.blue.MainActivity;

/**
 * compareTo casts its argument to EnemyUnit, so comparing against any other type throws
 * ClassCastException.
 */
public class EnemyUnit implements Comparable{
	private MainActivity context;
	/**
	 * Start of the current timed interval in globalTime units; each branch of tick sets it only
	 * when measureTime is true.
	 */
	private long initialTime;

	public Bitmap unit;
	public Bitmap guns;
	public int xPos;
	public int yPos;
	/**
	 * Row the unit drifts toward once it has passed the gate; range and compareTo also read it.
	 */
	public int finalYPos;
	/**
	 * tick overwrites this at its start, so the constructor's value is only seen before the first
	 * tick.
	 */
	public int range;
	/**
	 * Subtracted inside the range formula, so a negative value lengthens range; only
	 * setAsSniperUnit changes it.
	 */
	public int extraRange;
	public Bitmap flash;
	public int flashFrame;
	public Rect rectangle;
	public Rect dest,flashRectangle, gunRectangle;
	public Rect flashDest, gunDest;
	public int noOfFrames;
	public int currentFrame;
	public double health;
	public boolean isShooting;
	public boolean removeFromList;
	public boolean isDead;
	/**
	 * Added to 999 and multiplied by shotsFiredBeforePause to give the length of a rest between
	 * bursts.
	 */
	public long pause;
	public int shotsFiredSinceLastPause;
	/**
	 * When true, the next timed branch of tick restarts the interval. Switching state sets it true
	 * so the new state starts from a fresh time.
	 */
	public boolean measureTime;
	public boolean isPausedFromShooting;
	
	public int unitWidth, unitHeight, gunFrames;
	
	public boolean isTank;
	public boolean isPistoleer;
	public boolean isLightInfantry;
	public boolean isInfantry;
	public boolean isRocketInfantry;
	public boolean isSniper;
	/**
	 * Assigned only in setWeapon. While it is zero, the check in tick's shooting branch is true on
	 * every tick.
	 */
	public int shotsFiredBeforePause;
	public boolean setNewYPos;
	public int gunLeft, gunTop, flashTop, flashLeft;
	public int damageInflicted;
	
	
	/**
	 * unit is read as a grid of theFrameCount by theFrameCount cells. Callers pick the unit type
	 * afterwards with a setAs...Unit method and a gun frame with setWeapon.
	 */
	public EnemyUnit(MainActivity context, Bitmap theBitmap, int theFrameCount, int health){
		this.context = context;
		rectangle = new Rect(0,0,0,0);
		currentFrame = 0;
		this.health = health;
		unit = theBitmap;
		yPos = (int) (context.height*0.17);
		// Adds a random offset from 0 up to one ninth of the infantry sprite height. Units
		// therefore settle on slightly different rows.
		finalYPos =  (int) (context.height*0.16) + (int) (Math.random()*((context.scene.game.infantrySprite.getHeight()/9)+1));
		range = 2 * finalYPos;
		extraRange = 0;
		// unitWidth is still zero here because it is assigned further down.
		xPos = context.scene.game.grass.getWidth() - unitWidth * 2;
		isShooting = false;
		flashFrame = 0;
		gunFrames = 4;
		flash = context.scene.game.enemyFlash;
		guns = context.scene.game.enemyGuns;
		noOfFrames = theFrameCount;
		// Cell size of the original sheet. The death frames from 5 onward keep using it after tick
		// swaps in the death bitmap.
		unitHeight = unit.getHeight() / noOfFrames;
		unitWidth = unit.getWidth() / noOfFrames;
		pause = 0;
		measureTime = true;
		isPausedFromShooting = false;
		shotsFiredSinceLastPause = 0;
		isDead = false;
		isPistoleer = false;
		isLightInfantry = false;
		isInfantry = false;
		isRocketInfantry = false;
		isSniper = false;
		isTank = false;
		setNewYPos=true;
		dest = new Rect(0,0,0,0);
		
		// Starts on the first column of the second quarter-row. The walking frames change only
		// left and right, so they stay on this row.
		rectangle.top = unit.getHeight()/4;
		rectangle.bottom = (unit.getHeight()/4) * 2;
		rectangle.left = 0;
		rectangle.right = rectangle.left + unit.getWidth()/4;
		
		gunRectangle = new Rect(0,0,0,0);
		gunRectangle.top = 0;
		gunRectangle.bottom = context.scene.game.guns.getHeight()/4;
		gunRectangle.left = context.scene.game.guns.getWidth()/4;
		gunRectangle.right = gunRectangle.left + context.scene.game.guns.getWidth()/4;
	
		// The flash sheet holds three frames side by side, and this selects the first.
		flashRectangle = new Rect(0,0,0,0);
		flashRectangle.top = 0;
		flashRectangle.bottom = flash.getHeight();
		flashRectangle.left = 0;
		flashRectangle.right = flashRectangle.left + flash.getWidth()/3;
		
		gunLeft = 10;  //How much the gun protrudes out
		gunTop= 30;  // How much higher the gun is than the model
		flashTop = 50; // top of flash rect
		flashLeft = 29;
		damageInflicted = 1;
	}
	
	
	public void tick(){
		
		// dest comes from the previous draw, so it is all zeros before the first draw. Example
		// with width 1000, finalYPos 100 and extraRange 0: past the base, 200 - 50/3 gives 184,
		// doubled to 368; otherwise 200 - 200/3 gives 134, doubled to 268.
		if(dest.left > context.scene.game.enemyBase.dest.left){
			range = ((int) (context.width*0.2 - ((finalYPos/2)+extraRange)/3))*2;
		} else{
			range = ((int) (context.width*0.2 - ((finalYPos*2)+extraRange)/3))*2;
		}
		
		// Dying takes priority over shooting and walking and advances one frame each time
		// globalTime moves more than 200 past initialTime.
		if(isDead){
			if(measureTime){
				initialTime = context.globalTime;
				measureTime = false;
			}
			if(context.globalTime - initialTime > 200){
				// Frame 19 is the last one shown. The step after it sets removeFromList instead of
				// moving further.
				if(currentFrame >= 19){
					removeFromList = true;
				}else{
					currentFrame++;
				}
				
				// Frames 1 to 3 step along row 0 of the original sheet, from where inflictDamage
				// reset the rectangle.
				if(currentFrame == 1){
					rectangle.left = (unit.getWidth()/noOfFrames) * 1;
					rectangle.right = rectangle.left + unit.getWidth()/noOfFrames;
				}
				
				if(currentFrame == 2){
					rectangle.left = (unit.getWidth()/noOfFrames) * 2;
					rectangle.right = rectangle.left + unit.getWidth()/noOfFrames;
				}
				
				if(currentFrame == 3){
					rectangle.left = (unit.getWidth()/noOfFrames) * 3;
					rectangle.right = rectangle.left + unit.getWidth()/noOfFrames;
				}
				
				// Frame 4 swaps in the death bitmap. Frames 4 to 19 then fill a 4 by 4 grid: frame
				// f uses column (f-4)%4 and row (f-4)/4, so frame 13 is column 1, row 2.
				if(currentFrame == 4){
					if(isTank){
						unit = context.scene.game.enemyTankDeath;
					}else{
						unit = context.scene.game.enemyInfantryDeath;
					}
					rectangle.left = 0;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = 0;
					rectangle.bottom = rectangle.top + unit.getHeight()/noOfFrames;
				}
				
				if(currentFrame == 5){
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = 0;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 6){
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = 0;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 7){
					rectangle.left = unitWidth * 3;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = 0;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 8){
					rectangle.left = 0;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 9){
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 10){
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 11){
					rectangle.left = unitWidth * 3;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 12){
					rectangle.left = 0;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 2;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 13){
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 2;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 14){
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 2;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 15){
					rectangle.left = unitWidth * 3;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 2;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 16){
					rectangle.left = 0;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 3;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 17){
					rectangle.left = unitWidth;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 3;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 18){
					rectangle.left = unitWidth * 2;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 3;
					rectangle.bottom = rectangle.top + unitHeight;
				}
				
				if(currentFrame == 19){
					rectangle.left = unitWidth * 3;
					rectangle.right = rectangle.left + unitWidth;
					rectangle.top = unitHeight * 3;
					rectangle.bottom = rectangle.top + unitHeight;
				}
							
				// Restarts the interval so each death frame lasts another 200.
				measureTime = true;
			}
		} else if(isShooting){
			// Shooting uses the fourth quarter-column of the unit sheet.
			rectangle.left = (unit.getWidth()*3)/4;
			rectangle.right = rectangle.left + unit.getWidth()/4;
			// A full burst starts a rest, and the counter resets for the next burst.
			if(shotsFiredSinceLastPause >= shotsFiredBeforePause){
				isPausedFromShooting = true;
				measureTime = true;
				shotsFiredSinceLastPause = 0;
			}
			
			if(isPausedFromShooting){
				// During the rest the flash holds on its third frame.
				flashFrame = 2;
				flashRectangle.left = flashFrame * (flash.getWidth()/3);
				flashRectangle.right = flashRectangle.left + flash.getWidth()/3;
				
				if(measureTime){
					initialTime = context.globalTime;
					measureTime = false;
				}
				
				// Example: a rocket unit with pause 5000 and one shot per burst rests for more
				// than 5999; a light machine gun with pause 0 and three shots rests for more than
				// 2997.
				if(context.globalTime - initialTime > ((999+pause) * shotsFiredBeforePause)){
					isPausedFromShooting = false;
				}

			}else{
				if(measureTime){
					initialTime = context.globalTime;
					measureTime = false;
				}
				
				// The flash moves one frame each time more than 10 passes. Every third step wraps
				// to frame 0 and fires one bullet through addBullet.
				if(context.globalTime - initialTime > 10){
					flashFrame++;
					if(flashFrame >= 3){
						shotsFiredSinceLastPause++;
						context.scene.game.addBullet(this);
						flashFrame = 0;
					}
					
					flashRectangle.left = flashFrame * (flash.getWidth()/3);
					flashRectangle.right = flashRectangle.left + flash.getWidth()/3;
					measureTime = true;
				}
			}
		} else{
			
			// Moving resets the burst count, so a unit that starts shooting again begins a new
			// burst.
			shotsFiredSinceLastPause = 0;
			
			if(measureTime){
				initialTime = context.globalTime;
				measureTime = false;
			}
			
			if(context.globalTime-initialTime > 200){
				
				// A unit to the right of the grass width holds still but keeps animating.
				if(xPos<=context.scene.game.grass.getWidth()){
					if(isTank){
						// Example: grass width 2000 gives (int) 9.5, a step of 9 pixels per move.
						xPos-=(int) (context.scene.game.grass.getWidth()*0.00475);
					} else{
						xPos-=(int) (context.scene.game.grass.getWidth()*0.00475);
					}
					// After the unit's right edge passes half a gate width inside the grass edge,
					// yPos moves one pixel per move toward finalYPos. Reaching it clears
					// setNewYPos, and the row is then fixed for good.
					if(xPos + unitWidth < context.scene.game.grass.getWidth() + (int) (-context.scene.game.enemyGate1.getWidth()*0.5) && setNewYPos){
						
						if(yPos < finalYPos){
							yPos++;
						} else if(yPos > finalYPos){
							yPos--;
						} else if(yPos == finalYPos){
							setNewYPos = false;
						}
					}
				}
				
				// The walk cycle wraps at noOfFrames, but the column width comes from a quarter of
				// the sheet.
				currentFrame+=1;
				if(currentFrame >= noOfFrames){
					currentFrame = 0;
				}
				rectangle.left = currentFrame * (unit.getWidth()/4);
				rectangle.right = rectangle.left + unit.getWidth()/4;
				measureTime = true;
			}
		}
	}
	
	/**
	 * Call this before setWeapon. setWeapon reads isRocketInfantry and the swapped guns sheet.
	 */
	public void setAsRocketInfantryUnit(){
		isRocketInfantry = true;
		pause = 5000;
		guns = context.scene.game.enemyGuns2;
	}
	
	public void setAsSniperUnit(){
		isSniper = true;
		pause = 3000;
		// Example: finalYPos 100 gives -250. Past the base, (50-250)/3 truncates to -66, so range
		// is (200+66)*2 = 532 instead of 368.
		extraRange = (int) (-(2.5*finalYPos));
	}
	
	/**
	 * Replaces finalYPos from the constructor with a narrower spread, then moves it and yPos down
	 * by 3% of the screen height plus up to an eighth of the sprite height.
	 */
	public void setAsTankUnit(){
		
		yPos += (int) (context.height*0.03);
		finalYPos =  (int) (context.height*0.16) + (int) (Math.random()*((context.scene.game.infantrySprite.getHeight()/16)+1));
		finalYPos += (int) (context.height*0.03) + (int) (Math.random()*((context.scene.game.infantrySprite.getHeight()/8)+1));
		isTank = true;
		flash = context.scene.game.enemyTankFlash;
		flashRectangle.top = 0;
		flashRectangle.bottom = flash.getHeight();
		flashRectangle.left = 0;
		flashRectangle.right = flashRectangle.left + flash.getWidth()/3;
		// The tank flash offsets are fractions of one cell of a 4 by 4 unit sheet.
		flashLeft = (int) (0.35*(unit.getWidth()/4));
		flashTop = (int) (0.2*(unit.getHeight()/4));
	}
		
	/**
	 * Health keeps falling after death, but the isDead guard makes the death setup and the payout
	 * happen only once.
	 */
	public void inflictDamage(double damage){
		health -= damage;
		if(health <= 0 && !isDead){
			
			// Tanks die without the death sound.
			if(!isTank && context.scene.game.playSound){
				context.sounds.play(R.raw.death);
			}
			
			isDead = true;
			// Frame 0 of the dying sequence, at row 0 and column 0 of the current sheet.
			currentFrame = 0;
			rectangle.left = 0;
			rectangle.right = rectangle.left + unit.getWidth()/noOfFrames;
			rectangle.top = 0;
			rectangle.bottom = rectangle.top + unit.getHeight()/noOfFrames;
			measureTime = true;
			
			// No credits are paid at level 0. The payout rises from 1 for a pistoleer to 6 for a
			// tank, plus creditBonus, and the checks add up if more than one type flag is set.
			if(isPistoleer && context.scene.game.levels.levelNumber > 0){
				context.scene.game.economy.credits += 1 + context.scene.game.economy.creditBonus;
			}
			if(isLightInfantry && context.scene.game.levels.levelNumber > 0){
				context.scene.game.economy.credits += 2 + context.scene.game.economy.creditBonus;
			}
			if(isInfantry && context.scene.game.levels.levelNumber > 0){
				context.scene.game.economy.credits += 3 + context.scene.game.economy.creditBonus;
			}
			if(isRocketInfantry && context.scene.game.levels.levelNumber > 0){
				context.scene.game.economy.credits += 4 + context.scene.game.economy.creditBonus;
			}
			if(isSniper && context.scene.game.levels.levelNumber > 0){
				context.scene.game.economy.credits += 5 + context.scene.game.economy.creditBonus;
			}
			if(isTank && context.scene.game.levels.levelNumber > 0){
				context.scene.game.economy.credits += 6 + context.scene.game.economy.creditBonus;
			}
		}
	}
	
	
	/**
	 * Rocket and sniper guns use a 3 by 4 grid of this unit's own guns bitmap. Every other unit
	 * uses the shared guns sheet split into noOfFrames by noOfFrames cells, with offsets and burst
	 * size set only for the frames tested below.
	 */
	public void setWeapon(int xFrame, int yFrame)
	{
		if(isRocketInfantry){
			gunFrames = 3;
			gunRectangle.left = (guns.getWidth()/3) * xFrame;
			gunRectangle.right = gunRectangle.left + guns.getWidth()/3;
			gunRectangle.top = (guns.getHeight()/4) * yFrame;
			gunRectangle.bottom = gunRectangle.top + guns.getHeight()/4;
			// Only frame (2,3) sets the rocket offsets and a one-shot burst. Any other frame keeps
			// the constructor's offsets and leaves shotsFiredBeforePause unchanged.
			if(xFrame == 2 && yFrame == 3){
				gunLeft = (int) ((unit.getWidth()/noOfFrames)*0.4);
				gunTop = 0;
				flashLeft = (int) (gunLeft + (0.425*(context.scene.game.guns.getWidth()/noOfFrames)));
				flashTop = (int) (gunTop +(0.125*(context.scene.game.guns.getHeight()/4)));
				shotsFiredBeforePause = 1;
			}
		} else if(isSniper){
			gunFrames = 3;
			gunRectangle.left = (guns.getWidth()/3) * xFrame;
			gunRectangle.right = gunRectangle.left + guns.getWidth()/3;
			gunRectangle.top = (guns.getHeight()/4) * yFrame;
			gunRectangle.bottom = gunRectangle.top + guns.getHeight()/4;
			shotsFiredBeforePause = 1;
			gunLeft = (int) (0.75*(unit.getWidth()/noOfFrames));
			gunTop = (int) (0.2*(context.scene.game.guns.getHeight()/noOfFrames));
			flashLeft = (int) (gunLeft + (0.7*(context.scene.game.guns.getWidth()/noOfFrames)));
			flashTop = (int) (gunTop +(0.2*(context.scene.game.guns.getHeight()/4)));
		} else{
			gunRectangle.left = (context.scene.game.guns.getWidth()/noOfFrames) * xFrame;
			gunRectangle.right = gunRectangle.left +  (context.scene.game.guns.getWidth()/noOfFrames);
			gunRectangle.top = (context.scene.game.guns.getHeight()/noOfFrames) * yFrame;
			gunRectangle.bottom = gunRectangle.top + (context.scene.game.guns.getHeight()/noOfFrames);
			if(xFrame == 0 && yFrame == 0){ //Pistole fully upright
				gunLeft = (int) (0.5*(unit.getWidth()/noOfFrames));
				gunTop = (int) (unit.getHeight()/4 * 0.11);
				flashLeft = (int) (gunLeft + ((context.scene.game.guns.getWidth()/noOfFrames)*0.4));
				flashTop = (int) (gunTop +((context.scene.game.guns.getHeight()/4)*0.11));
				shotsFiredBeforePause = 1;
			} 
			if(xFrame == 0 && yFrame == 1){ // Assault Rifle
				gunLeft = (int) (0.5*(unit.getWidth()/noOfFrames));
				gunTop= (int) (0.115*(unit.getHeight()/4));  
				flashLeft = (int) (gunLeft + ((context.scene.game.guns.getWidth()/noOfFrames)*0.4));
				flashTop = (int) (gunTop + (0.115*(context.scene.game.guns.getHeight()/4)));
				shotsFiredBeforePause = 2;
			}
			if(xFrame == 0 && yFrame == 2){ //Light Machine Gun
				gunLeft = (int) ((0.475)*(unit.getWidth()/noOfFrames));
				gunTop = (int) (0.15*(context.scene.game.guns.getHeight()/   noOfFrames));  
				flashLeft = (int) (gunLeft + (0.425*(context.scene.game.guns.getWidth()/noOfFrames)));
				flashTop = (int) (gunTop +(0.15*(context.scene.game.guns.getHeight()/4)));
				shotsFiredBeforePause = 3;
			}
		}
	}
	
	
	/**
	 * Orders by finalYPos from lower to higher, with a tank's value scaled by 0.9. Example: a tank
	 * at 200 counts as 180, so it orders before infantry at 190.
	 */
	@Override
	public int compareTo(Object obj) {
		
		EnemyUnit tmp = (EnemyUnit) obj;
		int otherYPos = tmp.finalYPos;
		int thisYPos = finalYPos;
		if(tmp.isTank){
			otherYPos = (int)(tmp.finalYPos * 0.9);
		}
		if(isTank){
			thisYPos = (int)(finalYPos * 0.9);
		}
		
        if (thisYPos < otherYPos) {
            return -1;
        }
        if (thisYPos > otherYPos) {
            return 1;
        }
        return 0;
	}
	
	public void draw(Canvas canvas){
		
		// Screen y is (height - yPos*scale)/scale, so a larger yPos draws higher. Example: height
		// 1000, scale 2 and yPos 170 put the top at 330. offset shifts every rectangle
		// horizontally.
		dest= new Rect(xPos + context.scene.game.offset, (int) ((context.height - (yPos*context.scene.game.scale))/context.scene.game.scale), xPos + context.scene.game.offset + (unit.getWidth()/noOfFrames), (int) ((context.height - ((yPos-unitHeight)*context.scene.game.scale))/context.scene.game.scale));
  		
		// The gun sits gunLeft to the left of and gunTop below the unit's y. It is one
		// gunFrames-wide column and a quarter of the shared guns sheet high.
		gunDest= new Rect(xPos-gunLeft + context.scene.game.offset, (int) ((context.height - ((yPos-gunTop)*context.scene.game.scale))/context.scene.game.scale), xPos - gunLeft + context.scene.game.guns.getWidth()/gunFrames + context.scene.game.offset, (int) ((context.height - ((yPos-gunTop-context.scene.game.guns.getHeight()/4)*context.scene.game.scale))/context.scene.game.scale));
		flashDest = new Rect (xPos-flashLeft + context.scene.game.offset , (int) ((context.height - ((yPos - flashTop)*context.scene.game.scale))/context.scene.game.scale) , xPos-flashLeft + flash.getWidth()/3 + context.scene.game.offset, (int) ((context.height - ((yPos - flashTop - context.scene.game.flash.getHeight())*context.scene.game.scale))/context.scene.game.scale));
		// Tanks and dead units draw no separate gun. The flash appears only while a live unit is
		// shooting, including during its rests.
		if(!isTank && !isDead){
			canvas.drawBitmap(guns, gunRectangle, gunDest, null);
		}
		canvas.drawBitmap(unit, rectangle, dest, null);
		if(isShooting && !isDead){
			canvas.drawBitmap(flash, flashRectangle, flashDest,null);
		}
	}
}
