/*
 * Drives the fill animation of six unit buttons during their cooldowns. Setting a measure flag
 * makes the next tick stamp the current global time as that unit's start. While the game's
 * matching cooldown flag is set, each tick scales elapsed time to a pixel offset that grows
 * linearly from 0 toward buttonHeight, over 1 to 6 seconds depending on the unit. Once elapsed
 * time passes that span, the tick clears the cooldown flag, which stops further offset updates and
 * leaves the last value in place.
 */
package red.vs.elements;

import red.vs.blue.MainActivity;

public class Timing{
	private MainActivity context;
	private long initialPistoleer;
	private long initialLightInfantry;
	private long initialInfantry;
	private long initialRocketInfantry;
	private long initialSniper;
	private long initialTank;
	public boolean measurePistoleer;
	public boolean measureLightInfantry;
	public boolean measureInfantry;
	public boolean measureRocketInfantry;
	public boolean measureSniper;
	public boolean measureTank;
	public int pistoleerOffset;
	public int lightInfantryOffset;
	public int infantryOffset;
	public int rocketInfantryOffset;
	public int sniperOffset;
	public int tankOffset;
	public int buttonHeight;

	public Timing(MainActivity context){
		this.context = context;
		measurePistoleer = false;
		measureLightInfantry = false;
		measureInfantry = false;
		measureRocketInfantry = false;
		measureSniper = false;
		measureTank = false;
		pistoleerOffset = 0;
		lightInfantryOffset = 0;
		infantryOffset = 0;
		rocketInfantryOffset = 0;
		sniperOffset = 0;
		tankOffset = 0;
		// Offsets are in pixels up to this height, which is 9% of screen width truncated; a width
		// of 1000 gives 90.
		buttonHeight = (int) (context.width * 0.09);
	}

	public void tick(){
		// The start stamp is taken before the cooldown check, so if the cooldown is already set,
		// the same tick computes an offset of 0 from it.
		if(measurePistoleer){
			initialPistoleer = context.globalTime;
			measurePistoleer = false;
		}
		if(context.scene.game.cooldownPistoleer){
			// Multiplying before dividing keeps integer precision: with buttonHeight 90, 500 ms
			// elapsed gives 500*90/1000 = 45.
			pistoleerOffset = (int) ((context.globalTime - initialPistoleer) * buttonHeight) / 1000;
			// The test is strictly greater, so the tick that clears the flag may already have set
			// an offset slightly past buttonHeight; 1016 ms gives 91.
			if(context.globalTime - initialPistoleer > 1000){
				context.scene.game.cooldownPistoleer = false;
			}
		}
		if(measureLightInfantry){
			initialLightInfantry = context.globalTime;
			measureLightInfantry = false;
		}
		if(context.scene.game.cooldownLightInfantry){
			lightInfantryOffset = (int) ((context.globalTime - initialLightInfantry) * buttonHeight) / 2000;
			if(context.globalTime - initialLightInfantry > 2000){
				context.scene.game.cooldownLightInfantry = false;
			}
		}
		if(measureInfantry){
			initialInfantry = context.globalTime;
			measureInfantry = false;
		}
		if(context.scene.game.cooldownInfantry){
			infantryOffset = (int) ((context.globalTime - initialInfantry) * buttonHeight) / 3000;
			if(context.globalTime - initialInfantry > 3000){
				context.scene.game.cooldownInfantry = false;
			}
		}
		if(measureRocketInfantry){
			initialRocketInfantry = context.globalTime;
			measureRocketInfantry = false;
		}
		if(context.scene.game.cooldownRocketInfantry){
			rocketInfantryOffset = (int) ((context.globalTime - initialRocketInfantry) * buttonHeight) / 4000;
			if(context.globalTime - initialRocketInfantry > 4000){
				context.scene.game.cooldownRocketInfantry = false;
			}
		}
		if(measureSniper){
			initialSniper = context.globalTime;
			measureSniper = false;
		}
		if(context.scene.game.cooldownSniper){
			sniperOffset = (int) ((context.globalTime - initialSniper) * buttonHeight) / 5000;
			if(context.globalTime - initialSniper > 5000){
				context.scene.game.cooldownSniper = false;
			}
		}
		if(measureTank){
			initialTank = context.globalTime;
			measureTank = false;
		}
		if(context.scene.game.cooldownTank){
			tankOffset = (int) ((context.globalTime - initialTank) * buttonHeight) / 6000;
			if(context.globalTime - initialTank > 6000){
				context.scene.game.cooldownTank = false;
			}
		}
	}
}
