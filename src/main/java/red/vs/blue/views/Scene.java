/*
 * Runs a game on a SurfaceView: a background thread repeatedly locks the surface canvas and calls
 * onDraw, which advances the shared Game by one tick, draws it, and then applies fling momentum
 * and scroll limits to game.drawOffset. Touches go through onTouchEvent, which checks Game's
 * screen flags in a fixed order (main menu, tutorial, quit check, options, in-level, upgrade menu,
 * next-level menu). Each branch hit-tests rectangles built from the screen size and bitmap sizes,
 * changes Game fields and, on some paths, saves progress to SharedPreferences. After that, every
 * touch goes to the pinch-zoom detector and, unless preventScrolling is set, to the gesture
 * detector whose callbacks pan the view. The render thread and the UI thread both read and write
 * Game fields and mScaleFactor without locking, and the surface callbacks start the thread on
 * creation and stop it on destruction.
 */
package red.vs.blue.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Scroller;

import java.io.IOException;
import java.util.Random;

import red.vs.blue.Game;
import red.vs.blue.MainActivity;
import red.vs.blue.R;

/**
 * Acts as its own gesture listener and surface callback, so scrolling, flinging and the render
 * thread's lifetime are all driven by methods of this class.
 */
public class Scene extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback {
    /**
     * Hosting activity; supplies the screen width and height used by every hit test, the sound
     * player, ad placement, the credit purchase flows and the timing fields updated by the render
     * thread.
     */
    private MainActivity miniwars;
    /**
     * Receives every touch not blocked by preventScrolling and calls back into onDown, onScroll
     * and onFling below.
     */
    private GestureDetector gestureDetector;

    /**
     * Shared game state. It is written by the touch handlers on the UI thread and read and
     * advanced by tick and draw on the render thread.
     */
    public Game game;

    /**
     * Last roll, from 1 to 6, used to pick one of six voice clips when a unit is bought; it is
     * only rolled when sound is on.
     */
    public int randomNumber;
    public Random random;
    /**
     * Horizontal fling velocity reported by the gesture detector; onDown zeroes it, which stops
     * any fling still coasting in onDraw.
     */
    public float mVelocity;
    /**
     * Wall-clock start of the last fling in milliseconds. It starts at 0, so onDraw applies no
     * fling movement until the first fling happens.
     */
    public long mFlingStartTime;
    public Scroller mScroller;
	/**
	 * When true, onTouchEvent skips the gesture detector, so touches cannot scroll or fling the
	 * view; pinch zoom is still processed.
	 */
	public boolean preventScrolling;

    /**
     * Render-loop thread; a new one is created on every surfaceCreated and joined in
     * surfaceDestroyed.
     */
    public MyThread mThread;
    /**
     * Private "prefs" store, read here for saved level, credits and upgrade levels; writes go
     * through game.prefEditor.
     */
    public SharedPreferences preferences;

    //Scaling vars
    private ScaleGestureDetector mScaleDetector;
    /**
     * Zoom factor kept within 0.5714286 to 1.4 by ScaleListener. The scroll limits divide by it,
     * and it is reset to 1 whenever the main menu is shown again.
     */
    public float mScaleFactor = 1.f;

    /**
     * Builds the Game with this view, so Game can reach back into this scene's fields, and
     * registers this view for surface callbacks, which is what later starts the render thread.
     */
    public Scene(MainActivity context) {
        super(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        preventScrolling = false;
        // Game receives the activity directly here, before miniwars is assigned a few lines below.
        game = new Game(context, this);
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        
        miniwars = context;
        randomNumber = 0;
        random = new Random();
        mScroller = new Scroller(miniwars);

        // Focus lets key events such as Back reach onKeyDown.
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Passing this view as listener routes gesture results into the onDown, onScroll and
        // onFling methods of this class.
        gestureDetector = new GestureDetector(context, this);

        // Create our ScaleGestureDetector
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        SurfaceHolder holder = getHolder();
        // Requests a 32-bit RGBA surface for the canvas the render thread draws into.
        holder.setFormat(PixelFormat.RGBA_8888);
        // Without this registration surfaceCreated never fires, and no frames would be drawn.
        holder.addCallback(this);
    }

    /**
     * Turns pinch gestures into a change of mScaleFactor. Each callback multiplies in the
     * detector's ratio since the previous event, so repeated small pinches compound.
     */
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Zoom is frozen while the main menu or options menu is showing, but the detector
            // still receives the events.
            if (!game.drawMainMenu && !game.drawOptionsMenu) {
                mScaleFactor *= detector.getScaleFactor();

                // Don't let the object get too small or too large.
                mScaleFactor = Math.max(0.5714286f, Math.min(mScaleFactor, 1.4f));
            }

            // Returning true tells the detector the ratio was consumed, so the next getScaleFactor
            // is measured from this event rather than from the start of the gesture.
            return true;
        }
    }
    /**
     * Called by MyThread once per frame, not by the view system. It ticks the game before drawing,
     * then adjusts drawOffset for fling momentum and the left scroll limit, so offset changes show
     * on the next frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        game.tick();
        game.draw(canvas);

        // Continue a fling for up to one second after it started
        long diff = System.currentTimeMillis() - mFlingStartTime;
        // timeLeft falls from 1000 to 0 over the second after a fling. Each frame's step is
        // proportional to it, so the motion slows linearly to a stop.
        long timeLeft = 1000 - diff;
        if (timeLeft > 0) {
            int newScrollX = game.drawOffset;
            // Step per frame is grass width × 4e-9 × timeLeft × velocity. Example: grass 2000 px
            // wide, velocity 1000 px/s, 500 ms left gives 2000 × 4e-9 × 500 × 1000 = 4, so the
            // view moves 4 px this frame. A positive (rightward) velocity raises the offset.
            newScrollX += (int) (game.grass.getWidth() * 4.0E-9 * timeLeft * mVelocity);
            // Valid offsets run from 0 down to -(grassWidth×scale − screenWidth)/scale, which
            // simplifies to −(grassWidth − screenWidth/scale). Example: grass 2000, screen 800,
            // scale 1 gives a range of −1200 to 0. A fling step outside that range snaps the
            // offset to the nearer end.
            if (newScrollX > 0 || newScrollX < -((game.grass.getWidth() * mScaleFactor) - miniwars.width) / mScaleFactor) {
                if (newScrollX < -((game.grass.getWidth() * mScaleFactor) - miniwars.width) / mScaleFactor) {
                    game.drawOffset = (int) (-((game.grass.getWidth() * mScaleFactor) - miniwars.width) / mScaleFactor);
                } else if (newScrollX > 0) {
                    game.drawOffset = 0;
                }
            } else {
                game.drawOffset = newScrollX;
            }
        }

        // Prevent the user from scrolling past the limits
        if (game.drawOffset < -((game.grass.getWidth() * mScaleFactor) - miniwars.width) / mScaleFactor ) {
            // Enforced every frame because zooming changes the limit without any scroll. Example:
            // at scale 1.4 the limit is −(2000 − 571.4) ≈ −1428. After zooming back to 1 the limit
            // becomes −1200, so an offset of −1428 is pulled up to −1200 here.
            game.drawOffset = (int) (-((game.grass.getWidth() * mScaleFactor) - miniwars.width) / mScaleFactor);
        }
    }

    /**
     * Back finishes the activity. Every key, Back included, is reported as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            miniwars.finish();
        }
        return false;
    }

    /**
     * Zeroing the velocity makes any fling still inside its one-second window add 0 per frame, so
     * touching the screen stops the coasting. Returning true is needed for the gesture detector,
     * and so this view, to report the down as handled and keep getting the rest of the gesture.
     */
    public boolean onDown(MotionEvent e) {
        mVelocity = 0;
        return true;
    }

    /**
     * Only the horizontal velocity is kept; the view never scrolls vertically.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        mVelocity = velocityX;
        mFlingStartTime = System.currentTimeMillis();
        return true;
    }
    
    public void onLongPress(MotionEvent e) {
    }

    /**
     * distanceX is the previous x minus the current x, so dragging right gives a negative value
     * and raises drawOffset. A move is dropped whole, not clamped, if it would pass either end
     * while heading toward it. Example: offset 0 dragged right by 5 gives newX 5 > 1 and is
     * ignored; offset −1190 with limit −1200 dragged left by 20 gives −1210 and is also ignored,
     * leaving −1190.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        
        int newX = (int) (game.drawOffset - distanceX);
        if ((newX > 1 && distanceX < 0.0f) || (newX < -((game.grass.getWidth() * mScaleFactor) - miniwars.width) / mScaleFactor && distanceX > 0.0f)) {
        	//Ignore
        } else {
        	// The int cast truncates, so a move of less than one pixel in a single callback does
        	// not move the view.
        	game.drawOffset -= (int) distanceX;
        }
        
        return true;
    }

    public void onShowPress(MotionEvent e) {

    }

    /**
     * Taps are handled by onTouchEvent's own hit tests, not through this callback.
     */
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Dispatches on Game's screen flags in the order checked below, so only the first matching
     * screen handles the touch. Menu buttons react on ACTION_DOWN and the in-level unit buttons on
     * ACTION_UP. Three-button rows put button centres at 15%, 50% and 85% of the screen width.
     * Example: width 800, height 480, button 100×50 puts the left button at x 70–170 and y 263–313
     * (upper bound excluded). The scale and gesture detectors run after every branch.
     */
    public boolean onTouchEvent(MotionEvent event) {
    //all that happens when a screen event occurs
        if (game.drawMainMenu) {
        	// Left main-menu button: starts a new game, resets every upgrade and derived stat to
        	// its level-1 value, and turns on the tutorial.
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.15 * miniwars.width) + (game.button.getWidth() / 2) && 
                		event.getX() >= (int) (0.15 * miniwars.width) - (game.button.getWidth() / 2) &&
                		event.getY() >= (miniwars.height * 0.6) - (game.button.getHeight() / 2) && 
                		event.getY() < (miniwars.height * 0.6) + (game.button.getHeight() / 2)) {
                	// Acts only while alphaLevel is zero or below; the continue button below uses
                	// the same gate.
                	if (game.alphaLevel <= 0) {
	            		game.takeGameScreenshot = true;
				    	game.levels.newLevel = true;
				    	game.levels.levelIsInPlay = false;
				    	game.newGameWasPressed = true;
	            		//Start Tutorial
	            		game.drawTutorial = true;
				    	// Setting alphaLevel to 255 blocks this button and the continue button
				    	// until alphaLevel is brought back to zero or below.
				    	game.alphaLevel = 255;
				    	
				    	//Reset upgrades
				    	game.pistoleerUpgradeLevel = 1;
				    	game.lightInfantryUpgradeLevel = 1;
				    	game.infantryUpgradeLevel = 1;
				    	game.rocketInfantryUpgradeLevel = 1;
				    	game.sniperUpgradeLevel = 1;
				    	game.tankUpgradeLevel = 1;
				    	game.energy1UpgradeLevel = 1;
				    	game.energy2UpgradeLevel = 1;
				    	game.moneyUpgradeLevel = 1;
				    	game.healthUpgradeLevel = 1;
				    	
				    	//Reset cooldown timers
				    	game.economy.energyMax = 150;
				    	// 400 is the level-1 value of the energy2 mapping, whose levels 2, 3 and 4
				    	// give 300, 200 and 100.
				    	game.economy.time = 400L;
				    	
				    	// 20 is the level-1 base health; health levels 2, 3 and 4 give 30, 40 and
				    	// 60.
				    	game.playerBase.maxHealth = 20.0;
				    	game.economy.creditBonus = 0;

				    	// Must follow the energyMax assignment so the refill uses the new cap of
				    	// 150.
				    	game.economy.energy = game.economy.energyMax;
				    	game.buttonsYPos = 0;
				    	// unitValueYPos is placed at 85% of the unit button height.
				    	game.unitValueYPos = (int) (game.pistoleerButton.getHeight() * 0.85);
		            	if (game.playSound) {
		            		miniwars.sounds.play(R.raw.button);
		            	}
		            	
		            	//Change to tutorial add
		            	miniwars.addAdView(-0.27);
                	}
            	}
	            // Middle main-menu button (continue) appears usable only when the saved "level" is
	            // above 1; with no save the default of 0 fails the test.
	            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.5 * miniwars.width) + (game.button.getWidth() / 2) && 
	            		event.getX() >= (int) (0.5 * miniwars.width) - (game.button.getWidth() / 2) &&
	            		event.getY() >= (miniwars.height * 0.6) - (game.button.getHeight() / 2) && 
	            		event.getY() < (miniwars.height * 0.6) + (game.button.getHeight() / 2) &&
	            		preferences.getInt("level", 0) > 1) {
	            	if (game.alphaLevel <= 0) {
	            		game.takeGameScreenshot = true;
		            	// The saved value is one above the level number. Example: the next-level
		            	// menu saves levelNumber 4 as 5, and this line restores 5 − 1 = 4.
		            	game.levels.levelNumber = preferences.getInt("level", 0) - 1;
		            	game.economy.credits = preferences.getInt("credits", 0);
		            	game.levels.newLevel = true;
		            	game.levels.levelIsInPlay = false;
		            	game.drawNextLevelMenu = true;
		            	game.drawMainMenu = false;
		            	game.buttonsYPos = 0;
		            	// Missing keys default to upgrade level 1.
		            	game.pistoleerUpgradeLevel = preferences.getInt("pistoleerLevel", 1);
		            	game.lightInfantryUpgradeLevel = preferences.getInt("lightInfantryLevel", 1);
		            	game.infantryUpgradeLevel = preferences.getInt("infantryLevel", 1);
		            	game.rocketInfantryUpgradeLevel = preferences.getInt("rocketInfantryLevel", 1);
		            	game.sniperUpgradeLevel = preferences.getInt("sniperLevel", 1);
		            	game.tankUpgradeLevel = preferences.getInt("tankLevel", 1);
		            	game.energy1UpgradeLevel = preferences.getInt("energy1Level", 1);
		            	game.energy2UpgradeLevel = preferences.getInt("energy2Level", 1);
		            	game.healthUpgradeLevel = preferences.getInt("healthLevel", 1);
		            	game.moneyUpgradeLevel = preferences.getInt("moneyLevel", 1);
		            	game.unitValueYPos = (int) (game.pistoleerButton.getHeight() * 0.85);
		            	
		            	// Rebuilds energyMax from the restored level using the same table as a
		            	// purchase: 2 → 200, 3 → 250, 4 → 300.
		            	if (game.energy1UpgradeLevel == 2) {
		            		game.economy.energyMax = 200;
		            	}
		            	if (game.energy1UpgradeLevel == 3) {
		            		game.economy.energyMax = 250;
		            	}
		            	if (game.energy1UpgradeLevel == 4) {
		            		game.economy.energyMax = 300;
		            	}
				    	// Refills energy only after energyMax has been rebuilt, so it starts at
				    	// the restored cap.
				    	game.economy.energy = game.economy.energyMax;
				    	
				    	// Same mapping as a purchase: energy2 levels 2, 3 and 4 set economy.time
				    	// to 300, 200 and 100.
				    	if (game.energy2UpgradeLevel == 2) {
		            		game.economy.time = 300L;
		            	}
		            	if (game.energy2UpgradeLevel == 3) {
		            		game.economy.time = 200L;
		            	}
		            	if (game.energy2UpgradeLevel == 4) {
		            		game.economy.time = 100L;
		            	}
				    	
				    	// Same mapping as a purchase: health levels 2, 3 and 4 give 30, 40 and 60
				    	// base health.
				    	if (game.healthUpgradeLevel == 2) {
		            		game.playerBase.maxHealth = 30.0;
		            	}
		            	if (game.healthUpgradeLevel == 3) {
		            		game.playerBase.maxHealth = 40.0;
		            	}
		            	if (game.healthUpgradeLevel == 4) {
		            		game.playerBase.maxHealth = 60.0;
		            	}
				    	
				    	// Same mapping as a purchase: money levels 2, 3 and 4 give a credit bonus
				    	// of 1, 2 and 3.
				    	if (game.moneyUpgradeLevel == 2) {
		            		game.economy.creditBonus = 1;
		            	}
		            	if (game.moneyUpgradeLevel == 3) {
		            		game.economy.creditBonus = 2;
		            	}
		            	if (game.moneyUpgradeLevel == 4) {
		            		game.economy.creditBonus = 3;
		            	}
				    	
		            	if (game.playSound) {
		            		miniwars.sounds.play(R.raw.button);
		            	}
		            	
		            	//Change to menu add
		            	miniwars.addAdView(0.43);
	            	}
	            }
	            // Right main-menu button opens the options screen. The options branch also freezes
	            // zoom through ScaleListener.
	            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.85 * miniwars.width) + (game.button.getWidth() / 2) && 
	            		event.getX() >= (int) (0.85 * miniwars.width) - (game.button.getWidth() / 2) &&
	            		event.getY() >= (miniwars.height * 0.6) - (game.button.getHeight() / 2) && 
	            		event.getY() < (miniwars.height * 0.6) + (game.button.getHeight() / 2)) {
	            	if (game.alphaLevel <= 0) {
		            	game.drawMainMenu = false;
		            	game.drawOptionsMenu = true;
		            	if (game.playSound) {
		            		miniwars.sounds.play(R.raw.button);
		            	}
	            	}
	            }
        } else if (game.drawTutorial) {
        	// The tutorial has a single button centred on the screen; it hides the tutorial and
        	// sets showCurrentLevel.
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.5 * miniwars.width) + (game.button.getWidth() / 2) && 
            		event.getX() >= (int) (0.5 * miniwars.width) - (game.button.getWidth() / 2) &&
            		event.getY() >= (0.5 * miniwars.height) - (game.button.getHeight() / 2) && 
            		event.getY() < (0.5 * miniwars.height) + (game.button.getHeight() / 2)) {
            		
            		game.showCurrentLevel = true;
            		game.drawTutorial = false;
            		
            		if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
	            	//Change to tutorial add
	            	miniwars.addAdView(-0.27);
            }
        } else if (game.drawMenuCheck) { 
        	 // Left button of the quit check confirms. Progress is saved and the game returns to
        	 // the main menu in a freshly reset level state.
        	 if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.15 * miniwars.width) + (game.button.getWidth() / 2) && 
        	          event.getX() >= (int) (0.15 * miniwars.width) - (game.button.getWidth() / 2) &&
        	          event.getY() >= (miniwars.height * 0.6) - (game.button.getHeight() / 2) && 
        	          event.getY() < (miniwars.height * 0.6) + (game.button.getHeight() / 2)) {
        		//Save progress to disk
        		game.prefEditor.putInt("level", game.levels.levelNumber).commit();
        		// Each value is committed on its own, so this path makes one synchronous write per
        		// key. Unlike the next-level menu, this save stores levelNumber itself, not
        		// levelNumber + 1.
        		game.prefEditor.putInt("credits", game.economy.credits).commit();
        		game.prefEditor.putInt("energy", game.economy.energy).commit();
        		game.prefEditor.putInt("pistoleerLevel", game.pistoleerUpgradeLevel).commit();
	    		game.prefEditor.putInt("lightInfantryLevel", game.lightInfantryUpgradeLevel).commit();
	    		game.prefEditor.putInt("infantryLevel", game.infantryUpgradeLevel).commit();
	    		game.prefEditor.putInt("rocketInfantryLevel", game.rocketInfantryUpgradeLevel).commit();
	    		game.prefEditor.putInt("sniperLevel", game.sniperUpgradeLevel).commit();
	    		game.prefEditor.putInt("tankLevel", game.tankUpgradeLevel).commit();
	    		game.prefEditor.putInt("energy1Level", game.energy1UpgradeLevel).commit();
	    		game.prefEditor.putInt("energy2Level", game.energy2UpgradeLevel).commit();
	    		game.prefEditor.putInt("healthLevel", game.healthUpgradeLevel).commit();
	    		game.prefEditor.putInt("moneyLevel", game.moneyUpgradeLevel).commit();
        		
	    		game.drawGameButtons = false;
        		game.showCurrentLevel = false;
        		// 1.3 screen heights lies below the bottom of the screen, which hides both texts.
        		game.currentLevelTextYPos = (int) (miniwars.height * 1.3);
        		game.nextLevelTextYPos = (int) (miniwars.height * 1.3);
		    	game.drawMenuCheck = false;
		    	// levelNumber −1 and 10 enemies are the state the main menu starts from; the
		    	// next-level menu path uses the same values.
		    	game.levels.levelNumber = -1;
		    	game.levels.numberOfEnemies = 10;

				game.levels.newLevel = true;
				game.levels.levelIsInPlay = true;
				
				game.mainMenuTitleYPos= (int) (miniwars.height * 0.4);
				game.mainMenuButtonsYPos = (int) (miniwars.height * 0.6);
		    	game.drawMainMenu = true;
		    	// Resets zoom so the main menu always shows at scale 1.
		    	mScaleFactor = 1.f;
		    	if (game.playSound) {
            		miniwars.sounds.play(R.raw.button);
            	}
            	
            	//Change to menu add
            	miniwars.addAdView(0.43);
	        }
        	 // Right button of the quit check only closes the dialog; the level keeps its state.
        	 if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.85 * miniwars.width) + (game.button.getWidth() / 2) && 
     	          event.getX() >= (int) (0.85 * miniwars.width) - (game.button.getWidth() / 2) &&
     	          event.getY() >= (miniwars.height * 0.6) - (game.button.getHeight() / 2) && 
     	          event.getY() < (miniwars.height * 0.6) + (game.button.getHeight() / 2)) {
     	    	game.drawMenuCheck = false;
     	    	if (game.playSound) {
         			miniwars.sounds.play(R.raw.button);
         		}
     	    }
        } else if (game.drawOptionsMenu) {
            	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.15 * miniwars.width) + (game.button.getWidth() / 2) && 
                		event.getX() >= (int) (0.15 * miniwars.width) - (game.button.getWidth() / 2) &&
                		event.getY() >= (miniwars.height * 0.6) - (game.button.getHeight() / 2) && 
                		event.getY() < (miniwars.height * 0.6) + (game.button.getHeight() / 2)) {
                	// Back to the main menu, with the zoom reset as on the other paths that reopen
                	// it.
                	game.drawOptionsMenu = false;
                	game.drawMainMenu = true;
                	mScaleFactor = 1.f;
                	if (game.playSound) {
                		miniwars.sounds.play(R.raw.button);
                	}
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.5 * miniwars.width) + (game.button.getWidth() / 2) && 
                		event.getX() >= (int) (0.5 * miniwars.width) - (game.button.getWidth() / 2) &&
                		event.getY() >= (miniwars.height * 0.6) - (game.button.getHeight() / 2) && 
                		event.getY() < (miniwars.height * 0.6) + (game.button.getHeight() / 2)) {
                	
                	// The new music setting is saved immediately, so it is kept across restarts.
                	game.playMusic = !game.playMusic;
        	    	game.prefEditor.putBoolean("music", game.playMusic).commit();
        	    	if (game.playMusic) {
        	    		// The old player is released and a new MediaPlayer is created each time music
        	    		// is turned on, replacing the game.mp reference.
        	    		game.mp.release();
        	    		game.mp = MediaPlayer.create(miniwars, R.raw.endless);
        	            game.mp.setLooping(true);
        	    		try {
        	    			// Exceptions from prepare are only printed; start is called afterwards
        	    			// either way.
        	    			game.mp.prepare();
        	    		} catch (IllegalStateException e) {
        	    			e.printStackTrace();
        	    		} catch (IOException e) {
        	    			e.printStackTrace();
        	    		}
        				game.mp.start();
        	    	} else {
        	    		// The stopped player is kept in game.mp until music is turned on again,
        	    		// when it is released and replaced.
        	    		game.mp.stop();
        	    	}
        	    	if (game.playSound) {
                		miniwars.sounds.play(R.raw.button);
                	}
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.85 * miniwars.width) + (game.button.getWidth() / 2) && 
                		event.getX() >= (int) (0.85 * miniwars.width) - (game.button.getWidth() / 2) &&
                		event.getY() >= (miniwars.height * 0.6) - (game.button.getHeight() / 2) && 
                		event.getY() < (miniwars.height * 0.6) + (game.button.getHeight() / 2)) {
                	
                	// Toggles sound and saves the new value. The click is played in both branches,
                	// so switching sound off still gives one click.
                	game.playSound = !game.playSound;
                	
                	if (game.playSound) {
                		game.prefEditor.putBoolean("sound", true).commit();
    	    	    	miniwars.sounds.play(R.raw.button);
                	} else {
                		game.prefEditor.putBoolean("sound", false).commit();
                		miniwars.sounds.play(R.raw.button);
                	}
                }
       } else if (!game.drawNextLevelMenu) {
        // In-level screen (no next-level menu). Unit buttons sit in the top row; button i (from 0)
        // covers x from i×w to (i+1)×w, so each test multiplies its own bitmap's width. Pistoleer
        // costs 10 energy, then 20, 30, 40, 50 and 60 for the next five units.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() <= (game.pistoleerButton.getWidth()) &&
              event.getX() >= (0) &&
              event.getY() >= (0) &&
              event.getY() < (game.pistoleerButton.getHeight())) { //called if pressed the pistoleer button
          //check if we have energy
        	if (game.economy.energy - 10 >= 0 && (game.cooldownPistoleer == false)) {
        		//enough energy to build a pistoleer unit
        		game.economy.energy = game.economy.energy - 10;
        		// Only requests the unit through a flag on Game; this handler does not create it.
        		game.addPlayerPistoleerUnit = true;
        		game.cooldownPistoleer = true;
        		game.timing.measurePistoleer = true;
        		if (game.playSound) {
            		// nextInt(6) + 1 gives 1 to 6, so each of the six voice clips is equally
            		// likely.
            		randomNumber = random.nextInt(6) + 1;
            		if (randomNumber == 1) {
            			miniwars.sounds.play(R.raw.go);
            		}
            		if (randomNumber == 2) {
            			miniwars.sounds.play(R.raw.affirmative);
            		}
            		if (randomNumber == 3) {
            			miniwars.sounds.play(R.raw.sure);
            		}
            		if (randomNumber == 4) {
            			miniwars.sounds.play(R.raw.target);
            		}
            		if (randomNumber == 5) {
            			miniwars.sounds.play(R.raw.roger);
            		}
            		if (randomNumber == 6) {
            			miniwars.sounds.play(R.raw.noproblem);
            		}
            	}
        	}
        }
        
        // Second slot; its bounds come from lightInfantryButton's width, so the layout relies on
        // all unit buttons being the same width.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() <= (game.lightInfantryButton.getWidth()*2) &&
                event.getX() >= (game.lightInfantryButton.getWidth()) &&
                event.getY() >= (0) &&
                event.getY() < (game.lightInfantryButton.getHeight())) { //called if pressed the lightInfantry button
       //check if we have energy
        	if (game.economy.energy - 20 >= 0 && (game.cooldownLightInfantry == false)) {
        		//enough energy to build a lightInfantry unit
        		game.economy.energy = game.economy.energy - 20;
        		game.addPlayerLightInfantryUnit = true;
        		game.cooldownLightInfantry = true;
        		game.timing.measureLightInfantry = true;
        		if (game.playSound) {
            		randomNumber = random.nextInt(6) + 1;
            		if (randomNumber == 1) {
            			miniwars.sounds.play(R.raw.go);
            		}
            		if (randomNumber == 2) {
            			miniwars.sounds.play(R.raw.affirmative);
            		}
            		if (randomNumber == 3) {
            			miniwars.sounds.play(R.raw.sure);
            		}
            		if (randomNumber == 4) {
            			miniwars.sounds.play(R.raw.target);
            		}
            		if (randomNumber == 5) {
            			miniwars.sounds.play(R.raw.roger);
            		}
            		if (randomNumber == 6) {
            			miniwars.sounds.play(R.raw.noproblem);
            		}
            	}
    		}
    	}
        
        // Third slot, 30 energy.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() <= (game.infantryButton.getWidth()*3) &&
                event.getX() >= (game.infantryButton.getWidth()*2) &&
                event.getY() >= (0) &&
                event.getY() < (game.infantryButton.getHeight())) { //called if pressed the infantry button
        //check if we have energy
        	if (game.economy.energy - 30 >= 0 && (game.cooldownInfantry == false)) {
        		//enough energy to build a infantry unit
        		game.economy.energy = game.economy.energy - 30;
        		game.addPlayerInfantryUnit = true;
        		game.cooldownInfantry = true;
        		game.timing.measureInfantry = true;
        		if (game.playSound) {
            		randomNumber = random.nextInt(6) + 1;
            		if (randomNumber == 1) {
            			miniwars.sounds.play(R.raw.go);
            		}
            		if (randomNumber == 2) {
            			miniwars.sounds.play(R.raw.affirmative);
            		}
            		if (randomNumber == 3) {
            			miniwars.sounds.play(R.raw.sure);
            		}
            		if (randomNumber == 4) {
            			miniwars.sounds.play(R.raw.target);
            		}
            		if (randomNumber == 5) {
            			miniwars.sounds.play(R.raw.roger);
            		}
            		if (randomNumber == 6) {
            			miniwars.sounds.play(R.raw.noproblem);
            		}
            	}
    		}
    	}
        
        // Fourth slot, 40 energy.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() <= (game.rocketInfantryButton.getWidth()*4) &&
                event.getX() >= (game.rocketInfantryButton.getWidth()*3) &&
                event.getY() >= (0) &&
                event.getY() < (game.rocketInfantryButton.getHeight())) { //called if pressed the rocketInfantry button
        //check if we have energy
        	if (game.economy.energy - 40 >= 0 && (game.cooldownRocketInfantry == false)) {
        		//enough energy to build a rocketInfantry unit
        		game.economy.energy = game.economy.energy - 40;
        		game.addPlayerRocketInfantryUnit = true;
        		game.cooldownRocketInfantry = true;
        		game.timing.measureRocketInfantry = true;
        		if (game.playSound) {
            		randomNumber = random.nextInt(6) + 1;
            		if (randomNumber == 1) {
            			miniwars.sounds.play(R.raw.go);
            		}
            		if (randomNumber == 2) {
            			miniwars.sounds.play(R.raw.affirmative);
            		}
            		if (randomNumber == 3) {
            			miniwars.sounds.play(R.raw.sure);
            		}
            		if (randomNumber == 4) {
            			miniwars.sounds.play(R.raw.target);
            		}
            		if (randomNumber == 5) {
            			miniwars.sounds.play(R.raw.roger);
            		}
            		if (randomNumber == 6) {
            			miniwars.sounds.play(R.raw.noproblem);
            		}
            	}
    		}
    	}
        
        // Fifth slot, 50 energy.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() <= (game.sniperButton.getWidth()*5) &&
                event.getX() >= (game.sniperButton.getWidth()*4) &&
                event.getY() >= (0) &&
                event.getY() < (game.sniperButton.getHeight())) { //called if pressed the sniper button
        //check if we have energy
        	if (game.economy.energy - 50 >= 0 && (game.cooldownSniper == false)) {
        		//enough energy to build a sniper unit
        		game.economy.energy = game.economy.energy - 50;
        		game.addPlayerSniperUnit = true;
        		game.cooldownSniper = true;
        		game.timing.measureSniper = true;
        		if (game.playSound) {
            		randomNumber = random.nextInt(6) + 1;
            		if (randomNumber == 1) {
            			miniwars.sounds.play(R.raw.go);
            		}
            		if (randomNumber == 2) {
            			miniwars.sounds.play(R.raw.affirmative);
            		}
            		if (randomNumber == 3) {
            			miniwars.sounds.play(R.raw.sure);
            		}
            		if (randomNumber == 4) {
            			miniwars.sounds.play(R.raw.target);
            		}
            		if (randomNumber == 5) {
            			miniwars.sounds.play(R.raw.roger);
            		}
            		if (randomNumber == 6) {
            			miniwars.sounds.play(R.raw.noproblem);
            		}
            	}
    		}
    	}
        
        // Sixth slot, 60 energy.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() <= (game.tankButton.getWidth()*6) &&
                event.getX() >= (game.tankButton.getWidth()*5) &&
                event.getY() >= (0) &&
                event.getY() < (game.tankButton.getHeight())) { //called if pressed the tank button
        //check if we have energy
        	if (game.economy.energy - 60 >= 0 && (game.cooldownTank == false)) {
        		//enough energy to build a tank unit
        		game.economy.energy = game.economy.energy - 60;
        		game.addPlayerTankUnit = true;
        		game.cooldownTank = true;
        		game.timing.measureTank = true;
        		if (game.playSound) {
            		randomNumber = random.nextInt(6) + 1;
            		if (randomNumber == 1) {
            			miniwars.sounds.play(R.raw.go);
            		}
            		if (randomNumber == 2) {
            			miniwars.sounds.play(R.raw.affirmative);
            		}
            		if (randomNumber == 3) {
            			miniwars.sounds.play(R.raw.sure);
            		}
            		if (randomNumber == 4) {
            			miniwars.sounds.play(R.raw.target);
            		}
            		if (randomNumber == 5) {
            			miniwars.sounds.play(R.raw.roger);
            		}
            		if (randomNumber == 6) {
            			miniwars.sounds.play(R.raw.noproblem);
            		}
            	}
    		}
    	}
        
        // Menu button at the right edge, as wide as blankButton and as tall as the unit row. It
        // opens the quit check, which then takes all later touches.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() <= (miniwars.width) &&
                event.getX() >= (miniwars.width-(game.blankButton.getWidth())) &&
                event.getY() >= (0) &&
                event.getY() < (game.tankButton.getHeight())) { //called if pressed the menu button
        	game.drawMenuCheck = true;
        	if (game.playSound) {
        		miniwars.sounds.play(R.raw.button);
        	}
        }
        } else if (game.drawUpgradeMenu) {
        	//Choose which button to upgrade
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()) 
        									&& event.getX() >= (0) &&
		            									event.getY() >= (0)
		            									&& event.getY() < (game.pistoleerButton.getHeight())) { //if pistoleer upgrade menu was pressed
        		// Upgrade menu, reached only while drawNextLevelMenu is true because the in-level
        		// branch takes every touch otherwise. Items form a grid: columns at x 0–w,
        		// 3.5w–4.5w and 7w–8w, and rows at y 0–h, h–2h, 2h–3h and 3h–4h, using the
        		// pistoleer button size. Tapping an item toggles its highlight and clears the
        		// other nine, so at most one item is selected.
        		if (game.pistoleerUpgradeLevel < 4) {
        		
        			game.drawPressedPistoleerButton = !game.drawPressedPistoleerButton;
        			
        			game.drawPressedLightInfantryButton = false;
        			game.drawPressedInfantryButton = false;
        			game.drawPressedRocketInfantryButton = false;
        			game.drawPressedSniperButton = false;
        			game.drawPressedTankButton = false;
        			game.drawPressedEnergy1Button = false;
        			game.drawPressedEnergy2Button = false;
        			game.drawPressedHealthButton = false;
        			game.drawPressedMoneyButton = false;
       
        			//Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			// Purchase is enabled only if credits cover the next level. Example: 120
        			// credits against a cost of 150 for level 3 leaves it disabled.
        			if (game.drawPressedPistoleerButton) {
        				if (game.economy.credits >= game.economy.getPistoleerLevelCost(game.pistoleerUpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				// Deselecting clears the description and cost strings.
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	//pressed lightInfantry
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()*4.5) 
			        						&& event.getX() >= (game.pistoleerButton.getWidth()*3.5) &&
			            									event.getY() >= (0)
			            									&& event.getY() < (game.pistoleerButton.getHeight())) {
        		// Light infantry, middle column of the first row; selectable while its level is
        		// below 4.
        		if (game.lightInfantryUpgradeLevel < 4) {
        			game.drawPressedPistoleerButton = false;
        			
        			game.drawPressedLightInfantryButton = !game.drawPressedLightInfantryButton;
        			 
        			game.drawPressedInfantryButton = false;
        			game.drawPressedRocketInfantryButton = false;
        			game.drawPressedSniperButton = false;
        			game.drawPressedTankButton = false;
        			game.drawPressedEnergy1Button = false;
        			game.drawPressedEnergy2Button = false;
        			game.drawPressedHealthButton = false;
        			game.drawPressedMoneyButton = false;
        			
        			//Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			if (game.drawPressedLightInfantryButton) {
        				if (game.economy.credits >= game.economy.getLightInfantryLevelCost(game.lightInfantryUpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	//pressed Infantry
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()*8) 
        							&& event.getX() >= (game.pistoleerButton.getWidth()*7) &&
		            									event.getY() >= (0)
		            									&& event.getY() < (game.pistoleerButton.getHeight())) {
        		// Infantry, right column of the first row.
        		if (game.infantryUpgradeLevel < 4) {
        		
        			game.drawPressedPistoleerButton = false;
        			game.drawPressedLightInfantryButton = false;
        		 
        			game.drawPressedInfantryButton = !game.drawPressedInfantryButton;
        			
        			game.drawPressedRocketInfantryButton = false;
        			game.drawPressedSniperButton = false;
        			game.drawPressedTankButton = false;
        			game.drawPressedEnergy1Button = false;
        			game.drawPressedEnergy2Button = false;
        			game.drawPressedHealthButton = false;
        			game.drawPressedMoneyButton = false;
        			
        			//Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			if (game.drawPressedInfantryButton) {
        				if (game.economy.credits >= game.economy.getInfantryLevelCost(game.infantryUpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	//pressed RocketInfantry
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()) 
			        						&& event.getX() >= (0) &&
			            									event.getY() >= (game.pistoleerButton.getHeight())
			            									&& event.getY() < (game.pistoleerButton.getHeight()*2)) {
        		// Rocket infantry, left column of the second row. Its limit is 5, so it can still
        		// be selected at level 4 and bought up to level 5.
        		if (game.rocketInfantryUpgradeLevel < 5) {
    	        	
	        		game.drawPressedPistoleerButton = false;
	    		    game.drawPressedLightInfantryButton = false;
	    		    game.drawPressedInfantryButton = false;
	    		   
	    		    game.drawPressedRocketInfantryButton = !game.drawPressedRocketInfantryButton;
	    		    
	    		    game.drawPressedSniperButton = false;
	    		    game.drawPressedTankButton = false;
	    		    game.drawPressedEnergy1Button = false;
	    		    game.drawPressedEnergy2Button = false;
	    		    game.drawPressedHealthButton = false;
	    		    game.drawPressedMoneyButton = false;
	    		    
	    			//Determine if the buy button is enabled or not
	    			game.drawDisabledPurchaseButton = true;
	    			
	    			if (game.drawPressedRocketInfantryButton) {
	    				if (game.economy.credits >= game.economy.getRocketInfantryLevelCost(game.rocketInfantryUpgradeLevel + 1)) {
	    					game.drawDisabledPurchaseButton = false;
	    				}
	    			} else {
	    				game.drawDisabledPurchaseButton = true;
	    				game.upgradeText = "";
	    				game.upgradeCost = "";
	    			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	//Pressed Sniper
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()*4.5) 
			        						&& event.getX() >= (game.pistoleerButton.getWidth()*3.5) &&
			            									event.getY() >= (game.pistoleerButton.getHeight())
			            									&& event.getY() < (game.pistoleerButton.getHeight()*2)) {
        		// Sniper, middle column of the second row.
        		if (game.sniperUpgradeLevel < 4) {
        			game.drawPressedPistoleerButton = false;
        		    game.drawPressedLightInfantryButton = false;
        		    game.drawPressedInfantryButton = false;
        		    game.drawPressedRocketInfantryButton = false;
        		    
        		    game.drawPressedSniperButton = !game.drawPressedSniperButton;
        		    
        		    game.drawPressedTankButton = false;
        		    game.drawPressedEnergy1Button = false;
        		    game.drawPressedEnergy2Button = false;
        		    game.drawPressedHealthButton = false;
        		    game.drawPressedMoneyButton = false;
        		    
        		    //Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			if (game.drawPressedSniperButton) {
        				if (game.economy.credits >= game.economy.getSniperLevelCost(game.sniperUpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	//pressed Tank
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()*8) 
			        						&& event.getX() >= (game.pistoleerButton.getWidth()*7) &&
			            									event.getY() >= (game.pistoleerButton.getHeight())
			            									&& event.getY() < (game.pistoleerButton.getHeight()*2)) {
        		// Tank, right column of the second row.
        		if (game.tankUpgradeLevel < 4) {
        			game.drawPressedPistoleerButton = false;
        		    game.drawPressedLightInfantryButton = false;
        		    game.drawPressedInfantryButton = false;
        		    game.drawPressedRocketInfantryButton = false;		
        		    game.drawPressedSniperButton = false;
        		    
        		    game.drawPressedTankButton = !game.drawPressedTankButton;
        		    
        		    game.drawPressedEnergy1Button = false;
        		    game.drawPressedEnergy2Button = false;
        		    game.drawPressedHealthButton = false;
        		    game.drawPressedMoneyButton = false;
        		    
        		    //Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			if (game.drawPressedTankButton) {
        				if (game.economy.credits >= game.economy.getTankLevelCost(game.tankUpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	///////////////////////////////////////////
        	//Pressed Energy1
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()) 
			        						&& event.getX() >= (0) &&
			            									event.getY() >= (game.pistoleerButton.getHeight()*2)
			            									&& event.getY() < (game.pistoleerButton.getHeight()*3)) {
        		// Energy1 (energy cap), left column of the third row.
        		if (game.energy1UpgradeLevel < 4) {
        			game.drawPressedPistoleerButton = false;
        		    game.drawPressedLightInfantryButton = false;
        		    game.drawPressedInfantryButton = false;
        		    game.drawPressedRocketInfantryButton = false;		
        		    game.drawPressedSniperButton = false;
        		    game.drawPressedTankButton = false;
        		    
        		    game.drawPressedEnergy1Button = !game.drawPressedEnergy1Button;
        		    
        		    game.drawPressedEnergy2Button = false;
        		    game.drawPressedHealthButton = false;
        		    game.drawPressedMoneyButton = false;
        		    
        		    //Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			if (game.drawPressedEnergy1Button) {
        				if (game.economy.credits >= game.economy.getEnergy1LevelCost(game.energy1UpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	//Pressed Energy2
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()*4.5) 
			        						&& event.getX() >= (game.pistoleerButton.getWidth()*3.5) &&
			            									event.getY() >= (game.pistoleerButton.getHeight()*2)
			            									&& event.getY() < (game.pistoleerButton.getHeight()*3)) {
        		// Energy2 (economy.time), middle column of the third row.
        		if (game.energy2UpgradeLevel < 4) {
        			game.drawPressedPistoleerButton = false;
        		    game.drawPressedLightInfantryButton = false;
        		    game.drawPressedInfantryButton = false;
        		    game.drawPressedRocketInfantryButton = false;		
        		    game.drawPressedSniperButton = false;
        		    game.drawPressedTankButton = false;
        		    game.drawPressedEnergy1Button = false;
        		    
        		    game.drawPressedEnergy2Button = !game.drawPressedEnergy2Button;
        		    
        		    game.drawPressedHealthButton = false;
        		    game.drawPressedMoneyButton = false;
        		    
        		    //Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			if (game.drawPressedEnergy2Button) {
        				if (game.economy.credits >= game.economy.getEnergy2LevelCost(game.energy2UpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	//Pressed Health
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()*8) 
			        						&& event.getX() >= (game.pistoleerButton.getWidth()*7) &&
			            									event.getY() >= (game.pistoleerButton.getHeight()*2)
			            									&& event.getY() < (game.pistoleerButton.getHeight()*3)) {
        		// Health, right column of the third row.
        		if (game.healthUpgradeLevel < 4) {
        			game.drawPressedPistoleerButton = false;
        		    game.drawPressedLightInfantryButton = false;
        		    game.drawPressedInfantryButton = false;
        		    game.drawPressedRocketInfantryButton = false;		
        		    game.drawPressedSniperButton = false;
        		    game.drawPressedTankButton = false;
        		    game.drawPressedEnergy1Button = false;
        		    game.drawPressedEnergy2Button = false;
        		    
        		    game.drawPressedHealthButton = !game.drawPressedHealthButton;
        		    
        		    game.drawPressedMoneyButton = false;
        		    
        		    //Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			if (game.drawPressedHealthButton) {
        				if (game.economy.credits >= game.economy.getHealthLevelCost(game.healthUpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	//Pressed Money
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (game.pistoleerButton.getWidth()) 
			        						&& event.getX() >= (0) &&
			            									event.getY() >= (game.pistoleerButton.getHeight()*3)
			            									&& event.getY() < (game.pistoleerButton.getHeight()*4)) {
        		// Money (credit bonus), left column of the fourth row; it is the only item in that
        		// row.
        		if (game.moneyUpgradeLevel < 4) {
        			game.drawPressedPistoleerButton = false;
        		    game.drawPressedLightInfantryButton = false;
        		    game.drawPressedInfantryButton = false;
        		    game.drawPressedRocketInfantryButton = false;		
        		    game.drawPressedSniperButton = false;
        		    game.drawPressedTankButton = false;
        		    game.drawPressedEnergy1Button = false;
        		    game.drawPressedEnergy2Button = false;
        		    game.drawPressedHealthButton = false;
        		    
        		    game.drawPressedMoneyButton = !game.drawPressedMoneyButton;
        		      
        		    //Determine if the buy button is enabled or not
        			game.drawDisabledPurchaseButton = true;
        			
        			if (game.drawPressedMoneyButton) {
        				if (game.economy.credits >= game.economy.getMoneyLevelCost(game.moneyUpgradeLevel + 1)) {
        					game.drawDisabledPurchaseButton = false;
        				}
        			} else {
        				game.drawDisabledPurchaseButton = true;
        				game.upgradeText = "";
        				game.upgradeCost = "";
        			}
        		
	            	if (game.playSound) {
	            		miniwars.sounds.play(R.raw.button);
	            	}
        		}
        	}
        	
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() >= game.upgradeTextYPos - (game.button.getHeight()*1.2) - (game.button.getHeight() / 2) && 
                	event.getY() <= game.upgradeTextYPos - (game.button.getHeight()*1.2) + (game.button.getHeight() / 2) &&
                	event.getX() >= (0.85 * miniwars.width) - (game.button.getWidth() / 2) &&
                	event.getX() < (0.85 * miniwars.width) + (game.button.getWidth() / 2)) { //called if the buy larger credit button is pressed
        		//purchase 999 credits
        		if (game.playSound) {
            		miniwars.sounds.play(R.raw.button);
            	}
        		// The buy buttons sit in the 85% column, 1.2 and 2.4 button heights above the
        		// upgradeTextYPos row. The purchase itself is handled by the activity.
        		miniwars.startPurchaseFlow999Credits();
        	}
       
       	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() >= game.upgradeTextYPos - (game.button.getHeight()*2.4) - (game.button.getHeight() / 2) && 
                event.getY() <= game.upgradeTextYPos - (game.button.getHeight()*2.4) + (game.button.getHeight() / 2) &&
                event.getX() >= (0.85 * miniwars.width) - (game.button.getWidth() / 2) &&
                event.getX() < (0.85 * miniwars.width) + (game.button.getWidth() / 2)) { //called if the buy smaller credit button is pressed
    		//purchase 250 credits
    		if (game.playSound) {
        		miniwars.sounds.play(R.raw.button);
        	}
    		// Smaller credit pack, the higher of the two buttons at 2.4 button heights above the
    		// row.
    		miniwars.startPurchaseFlow250Credits();
    	  }
        	
       if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() <= game.upgradeTextYPos + (game.button.getHeight() / 2) && 
                event.getY() >= game.upgradeTextYPos - (game.button.getHeight() / 2) &&
                event.getX() >= (0.15 * miniwars.width) - (game.button.getWidth() / 2) &&
                event.getX() < (0.15 * miniwars.width) + (game.button.getWidth() / 2)) { //called if the menu back button is pressed
        	// Back button (15% column on the upgradeTextYPos row) clears every selection and
        	// disables purchase. It signals leaving through upgradeBackPressed instead of clearing
        	// drawUpgradeMenu here.
        	game.drawPressedPistoleerButton = false;
		    game.drawPressedLightInfantryButton = false;
		    game.drawPressedInfantryButton = false;
		    game.drawPressedRocketInfantryButton = false;		
		    game.drawPressedSniperButton = false;
		    game.drawPressedTankButton = false;
		    game.drawPressedEnergy1Button = false;
		    game.drawPressedEnergy2Button = false;
		    game.drawPressedHealthButton = false;    
		    game.drawPressedMoneyButton = false;
		    game.drawDisabledPurchaseButton = true;
		    
        	game.upgradeBackPressed = true;
        	game.upgradeText = "";
        	game.upgradeCost = "";
        	
        	if (game.playSound) {
        		miniwars.sounds.play(R.raw.button);
        	}
        	
        	//Change to upgrade menu add
        	miniwars.addAdView(0.43);
        }
        
        // Purchase button (85% column on the same row) works only while enabled, which requires a
        // selection the player could afford when it was made.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() <= game.upgradeTextYPos + (game.button.getHeight() / 2) && 
                event.getY() >= game.upgradeTextYPos - (game.button.getHeight() / 2) &&
                event.getX() >= (0.85 * miniwars.width) - (game.button.getWidth() / 2) &&
                event.getX() < (0.85 * miniwars.width) + (game.button.getWidth() / 2) &&
                !game.drawDisabledPurchaseButton) { //called if the menu purchase button is pressed
        	//Upgrades the correct button and purchases it, also saves the data
        	
        	if (game.drawPressedPistoleerButton) {
        		// Increments first and then charges the cost of the new level, matching the level
        		// + 1 cost checked at selection. Example: level 2, 500 credits, cost(3) = 200
        		// leaves level 3 and 300 credits. Since selection keeps a single item, only one of
        		// these blocks runs.
        		game.pistoleerUpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getPistoleerLevelCost(game.pistoleerUpgradeLevel);
        	}
        	
        	if (game.drawPressedLightInfantryButton) {
        		game.lightInfantryUpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getLightInfantryLevelCost(game.lightInfantryUpgradeLevel);
        	}
        	if (game.drawPressedInfantryButton) {
        		game.infantryUpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getInfantryLevelCost(game.infantryUpgradeLevel);
        	}
        	if (game.drawPressedRocketInfantryButton) {
        		game.rocketInfantryUpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getRocketInfantryLevelCost(game.rocketInfantryUpgradeLevel);
        	}
        	if (game.drawPressedSniperButton) {
        		game.sniperUpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getSniperLevelCost(game.sniperUpgradeLevel);
        	}
        	if (game.drawPressedTankButton) {
        		game.tankUpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getTankLevelCost(game.tankUpgradeLevel);
        	}
        	if (game.drawPressedEnergy1Button) {
        		game.energy1UpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getEnergy1LevelCost(game.energy1UpgradeLevel);
        		
        		// Energy cap table: levels 2, 3 and 4 give 200, 250 and 300.
        		if (game.energy1UpgradeLevel == 2) {
            		game.economy.energyMax = 200;
            	}
        		if (game.energy1UpgradeLevel == 3) {
            		game.economy.energyMax = 250;
            	}
        		if (game.energy1UpgradeLevel == 4) {
            		game.economy.energyMax = 300;
            	}
        	}
        	if (game.drawPressedEnergy2Button) {
        		game.energy2UpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getEnergy2LevelCost(game.energy2UpgradeLevel);
        		
        		// Refill interval table: levels 2, 3 and 4 give 300, 200 and 100.
        		if (game.energy2UpgradeLevel == 2) {
            		game.economy.time = 300L;
            	}
        		if (game.energy2UpgradeLevel == 3) {
            		game.economy.time = 200L;
            	}
        		if (game.energy2UpgradeLevel == 4) {
            		game.economy.time = 100L;
            	}
        	}
        	if (game.drawPressedHealthButton) {
        		game.healthUpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getHealthLevelCost(game.healthUpgradeLevel);
        		
        		// Base health table: levels 2, 3 and 4 give 30, 40 and 60.
        		if (game.healthUpgradeLevel == 2) {
            		game.playerBase.maxHealth = 30.0;
            	}
        		if (game.healthUpgradeLevel == 3) {
            		game.playerBase.maxHealth = 40.0;
            	}
            	if (game.healthUpgradeLevel == 4) {
            		game.playerBase.maxHealth = 60.0;
            	}
        	}
        	if (game.drawPressedMoneyButton) {
        		game.moneyUpgradeLevel++;
        		game.economy.credits = game.economy.credits - game.economy.getMoneyLevelCost(game.moneyUpgradeLevel);
        		
        		// Credit bonus table: levels 2, 3 and 4 give 1, 2 and 3.
        		if (game.moneyUpgradeLevel == 2) {
            		game.economy.creditBonus = 1;
            	}
            	if (game.moneyUpgradeLevel == 3) {
            		game.economy.creditBonus = 2;
            	}
            	if (game.moneyUpgradeLevel == 4) {
            		game.economy.creditBonus = 3;
            	}
        	}
        	
  
        	//Save upgrades to disk
        	game.prefEditor.putInt("pistoleerLevel", game.pistoleerUpgradeLevel).commit();
    		// Only upgrade levels are written here; credits are written by the main-menu and
    		// quit-check paths.
    		game.prefEditor.putInt("lightInfantryLevel", game.lightInfantryUpgradeLevel).commit();
    		game.prefEditor.putInt("infantryLevel", game.infantryUpgradeLevel).commit();
    		game.prefEditor.putInt("rocketInfantryLevel", game.rocketInfantryUpgradeLevel).commit();
    		game.prefEditor.putInt("sniperLevel", game.sniperUpgradeLevel).commit();
    		game.prefEditor.putInt("tankLevel", game.tankUpgradeLevel).commit();
    		game.prefEditor.putInt("energy1Level", game.energy1UpgradeLevel).commit();
    		game.prefEditor.putInt("energy2Level", game.energy2UpgradeLevel).commit();
    		game.prefEditor.putInt("healthLevel", game.healthUpgradeLevel).commit();
    		game.prefEditor.putInt("moneyLevel", game.moneyUpgradeLevel).commit();
    		
        	
        	//Clear the selection
        	game.upgradeText = "";
    		// Clearing the selection disables purchase again, so a second tap on the button cannot
    		// buy the same upgrade twice.
    		game.upgradeCost = "";
        	game.drawPressedPistoleerButton = false;
		    game.drawPressedLightInfantryButton = false;
		    game.drawPressedInfantryButton = false;
		    game.drawPressedRocketInfantryButton = false;		
		    game.drawPressedSniperButton = false;
		    game.drawPressedTankButton = false;
		    game.drawPressedEnergy1Button = false;
		    game.drawPressedEnergy2Button = false;
		    game.drawPressedHealthButton = false;
		    game.drawPressedMoneyButton = false;
		    game.drawDisabledPurchaseButton = true;
		    
        	if (game.playSound) {
        		miniwars.sounds.play(R.raw.button);
        	}
        }
        	
        	
        } else {
        	//Pressed Main Menu
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.15 * miniwars.width) + (game.button.getWidth() / 2) && 
            		event.getX() >= (int) (0.15 * miniwars.width) - (game.button.getWidth() / 2) &&
            		event.getY() >= game.nextLevelTextYPos - (game.button.getHeight() / 2) && 
            		event.getY() < game.nextLevelTextYPos + (game.button.getHeight() / 2)) {
        		//Save progress to disk
        		game.prefEditor.putInt("level", game.levels.levelNumber + 1).commit();
        		// Next-level menu buttons sit on the nextLevelTextYPos row instead of at 60% of
        		// the height. "level" is saved as levelNumber + 1, which the continue button turns
        		// back into levelNumber.
        		game.prefEditor.putInt("credits", game.economy.credits).commit();
        		game.prefEditor.putInt("energy", game.economy.energy).commit();
        		game.prefEditor.putInt("pistoleerLevel", game.pistoleerUpgradeLevel).commit();
	    		game.prefEditor.putInt("lightInfantryLevel", game.lightInfantryUpgradeLevel).commit();
	    		game.prefEditor.putInt("infantryLevel", game.infantryUpgradeLevel).commit();
	    		game.prefEditor.putInt("rocketInfantryLevel", game.rocketInfantryUpgradeLevel).commit();
	    		game.prefEditor.putInt("sniperLevel", game.sniperUpgradeLevel).commit();
	    		game.prefEditor.putInt("tankLevel", game.tankUpgradeLevel).commit();
	    		game.prefEditor.putInt("energy1Level", game.energy1UpgradeLevel).commit();
	    		game.prefEditor.putInt("energy2Level", game.energy2UpgradeLevel).commit();
	    		game.prefEditor.putInt("healthLevel", game.healthUpgradeLevel).commit();
	    		game.prefEditor.putInt("moneyLevel", game.moneyUpgradeLevel).commit();
        		
	    		// Same reset as the quit-check path, plus preventScrolling is cleared below so the
	    		// main menu responds to gestures again.
	    		game.drawGameButtons = false;
        		game.nextLevelTextYPos = (int) (miniwars.height * 1.3);
        		game.drawNextLevelMenu = false;
		    	game.levels.levelNumber = -1;
		    	game.levels.numberOfEnemies = 10;

				game.levels.newLevel = true;
				game.levels.levelIsInPlay = true;
				
				game.mainMenuTitleYPos= (int) (miniwars.height * 0.4);
				game.mainMenuButtonsYPos = (int) (miniwars.height * 0.6);
		    	game.drawMainMenu = true;
		    	mScaleFactor = 1.f;
		    	preventScrolling = false;
		    	if (game.playSound) {
            		miniwars.sounds.play(R.raw.button);
            	}
            	
            	//Change to menu add
            	miniwars.addAdView(0.43);
        	}
        	
        	//Pressed Upgrades
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.5 * miniwars.width) + (game.button.getWidth() / 2) && 
            		event.getX() >= (int) (0.5 * miniwars.width) - (game.button.getWidth() / 2) &&
            		event.getY() >= game.nextLevelTextYPos - (game.button.getHeight() / 2) && 
            		event.getY() < game.nextLevelTextYPos + (game.button.getHeight() / 2)) {
            	// Opens the upgrade menu while drawNextLevelMenu stays true, which is what routes
            	// the next touches to the upgrade branch. Only the six unit highlights are cleared
            	// here.
            	game.drawUpgradeMenu = true;
            	game.drawPressedPistoleerButton = false;
    		    game.drawPressedLightInfantryButton = false;
    		    game.drawPressedInfantryButton = false;
    		    game.drawPressedRocketInfantryButton = false;
    		    game.drawPressedSniperButton = false;
    		    game.drawPressedTankButton = false;
        		if (game.playSound) {
            		miniwars.sounds.play(R.raw.button);
            	}
        		
        		//Change to upgrade add
            	miniwars.addAdView(0.43);
        	}
        	
        	//Pressed Next Level
        	if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= (int) (0.85 * miniwars.width) + (game.button.getWidth() / 2) && 
            		event.getX() >= (int) (0.85 * miniwars.width) - (game.button.getWidth() / 2) &&
            		event.getY() >= game.nextLevelTextYPos - (game.button.getHeight() / 2) && 
            		event.getY() < game.nextLevelTextYPos + (game.button.getHeight() / 2)) {
            	// Next level: continueAlphaLevel is set to 255, the level is flagged new and in
            	// play, the start sequence is requested, and energy is refilled to the current
            	// cap.
            	game.continueAlphaLevel = 255;
            	game.takeGameScreenshot = false;
            	game.levels.newLevel = true;
            	game.levels.levelIsInPlay = true;
            	game.startNewLevelSequence = true;
            	game.buttonsYPos = 0;
            	// Same unit label position as the new-game and continue paths: 85% of the unit
            	// button height.
            	game.unitValueYPos = (int) (game.pistoleerButton.getHeight() * 0.85);
            	game.economy.energy = game.economy.energyMax;
            	if (game.playSound) {
            		miniwars.sounds.play(R.raw.button);
            	}
            	
            	//Change to level add
            	miniwars.addAdView(-0.27);
        	}
        }
        
        // Update scale and gesture detection
        mScaleDetector.onTouchEvent(event);
        // The scale detector has already seen the event. Returning true while scrolling is blocked
        // keeps this view receiving the rest of the gesture even though the gesture callbacks do
        // not run.
        if (!preventScrolling) {
        	return gestureDetector.onTouchEvent(event);
        } else {
        	return true;
        }
    }

    /**
     * Drawing and hit tests use the activity's width and height, not the size passed here, so a
     * surface size change needs no work.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    //nothing to change
    }

    /**
     * A Java thread can be started only once, so each new surface gets a new MyThread.
     */
    public void surfaceCreated(SurfaceHolder holder) {
    //when our surface is created, start the thread
        mThread = new MyThread(holder, miniwars, this);
        mThread.setRunning(true);
        mThread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    //stop the thread and wait for it to finish
        boolean retry = true;
        // Clearing the flag ends the loop after the current frame. join then blocks until it has,
        // so nothing draws into a destroyed surface.
        mThread.setRunning(false);
        // Exceptions from join, such as an interruption, are logged and join is tried again until
        // the thread has finished.
        while (retry) {
            try {
                mThread.join();
                retry = false;
            } catch (Exception e) {
                // we will try it again and again...
                Log.v("Exception Occured", e.getMessage());
            }
        }
    }

    /**
     * Inner render loop; as a non-static inner class it reaches the enclosing scene's miniwars for
     * timing.
     */
    public class MyThread extends Thread {
    //thread than handles the draw()'ing of our GUI    
        SurfaceHolder surfaceHolder;
        Context context;
        /**
         * Set from the UI thread through setRunning and read by the loop on each pass.
         */
        boolean mRun;
        Scene mScene;
        /**
         * Holds the canvas locked for the current frame only; it is replaced on each pass.
         */
        Canvas canvas;

        public MyThread(SurfaceHolder sholder, Context ctx, Scene spanel) {
            super();
            surfaceHolder = sholder;
            context = ctx;
            mRun = false;
            mScene = spanel;
        }
        
        void setRunning(boolean bRun) {
        //set our thread 'running'
            mRun = bRun;
        }
        

        /**
         * Each pass takes the start time once when the activity asks for it, updates globalTime as
         * the milliseconds since then, and draws one frame. Example: initialTime 10,000 and now
         * 12,500 give a globalTime of 2,500. The loop does not sleep between frames.
         */
        public void run() {
        //loops while running, updating timings and drawing
            super.run();
                        
            while (mRun) {
                //Set up Timings required by a lot of things in the game
                if (miniwars.measureInitialTime) {
                	miniwars.initialTime = System.currentTimeMillis();
                	// Clearing the flag keeps initialTime fixed until the activity sets
                	// measureInitialTime again.
                	miniwars.measureInitialTime = false;
                }
            	miniwars.globalTime = System.currentTimeMillis() - miniwars.initialTime;
            	
                    canvas = surfaceHolder.lockCanvas();
                    // lockCanvas can return null when the surface is not available, and that frame
                    // is then skipped.
                    if (canvas != null) {
                        mScene.onDraw(canvas);
                        // Posting only a canvas that was actually locked keeps each lock paired
                        // with exactly one unlock.
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
            }
        }
    }
}
