/*
 * Runs one side-scrolling battle between the player's units and the enemy's units, and draws every
 * screen around it: the main menu, options, tutorial, in-game HUD, and the level-complete, upgrade
 * and game-over panel. Game holds all shared state as public fields: the scaled bitmaps loaded
 * once by initializeBitmaps, the lists of units, bullets, blood, sparks and explosions, the
 * upgrade levels, and the flags that choose which screen is shown. Each call to tick() advances
 * the simulation only while levels.levelIsInPlay is true: it resolves bullet and explosion hits,
 * decides who is shooting, ticks and prunes every list, then spawns units whose add flags were
 * raised. draw() reads the same flags to layer the screen methods, and those methods also step
 * their own slide and fade animations, so every transition moves once per drawn frame. The
 * game-over path writes progress to the "prefs" SharedPreferences.
 */
package red.vs.blue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import red.vs.elements.Base;
import red.vs.elements.Economy;
import red.vs.elements.Effect;
import red.vs.elements.Element;
import red.vs.elements.EnemyBullet;
import red.vs.elements.EnemyUnit;
import red.vs.elements.Levels;
import red.vs.elements.PlayerBullet;
import red.vs.elements.PlayerUnit;
import red.vs.elements.Timing;

public class Game extends Element
{
	/**
	 * Activity that supplies the screen width and height, resources, assets, sounds and the
	 * scene's zoom and scroll flags; every size in this class is derived from its width and
	 * height.
	 */
	private MainActivity context;
	/**
	 * Used only for its Resources, when initializeBitmaps decodes drawables and when drawGame
	 * swaps the battlefield background.
	 */
	private View view;
	
	public MediaPlayer mp;
	
	//Buttons & UI
	public Economy economy;

	/**
	 * Full-width strip, 0.09 of the screen width tall, drawn across the unit button bar; its
	 * height also sets how far the bar must climb before the level-end sequence finishes.
	 */
	public Bitmap transparent;
	public Bitmap disabledButton;
	public Bitmap button;
	public Bitmap blankButton;
	/**
	 * Button-sized square made from the same drawable, laid over a unit button while that unit's
	 * cooldown flag is set.
	 */
	public Bitmap cooldownTransparent;
	public Bitmap pistoleerButton;
	public Bitmap lightInfantryButton;
	public Bitmap infantryButton;
	public Bitmap rocketInfantryButton;
	public Bitmap sniperButton;
	public Bitmap tankButton;
	public Bitmap energy1Button;
	public Bitmap energy2Button;
	public Bitmap moneyButton;
	public Bitmap healthButton;
	
	/**
	 * Alternate images for the upgrade-menu buttons, used in place of the normal ones while the
	 * matching drawPressed flag is true.
	 */
	public Bitmap pressedPistoleerButton;
	public Bitmap pressedLightInfantryButton;
	public Bitmap pressedInfantryButton;
	public Bitmap pressedRocketInfantryButton;
	public Bitmap pressedSniperButton;
	public Bitmap pressedTankButton;
	public Bitmap pressedEnergy1Button;
	public Bitmap pressedEnergy2Button;
	public Bitmap pressedMoneyButton;
	public Bitmap pressedHealthButton;
	
	/**
	 * Parallax layers: sky and mountains are drawn unscaled at 5% and 40% of the scroll offset,
	 * while grass is drawn under the zoom at the full offset, and its width is the battlefield's
	 * extent.
	 */
	public Bitmap sky;
	public Bitmap mountains;
	public Bitmap logo;
	public Bitmap grass;
	public Bitmap base;
	public Bitmap baseHit;
	/**
	 * All eight gate images per side share one size, 0.0385 of the width by 0.345 of the height;
	 * playerGate1 is the image handed to the player Base at construction.
	 */
	public Bitmap playerGate1;
	public Bitmap playerGate2;
	public Bitmap playerGate3;
	public Bitmap playerGate4;
	public Bitmap playerGate5;
	public Bitmap playerGate6;
	public Bitmap playerGate7;
	public Bitmap playerGate8;
	
	public Bitmap playerGateHit;
	public Bitmap enemyBaseBitmap;
	public Bitmap enemyBaseHit;
	public Bitmap enemyGate1;
	public Bitmap enemyGate2;
	public Bitmap enemyGate3;
	public Bitmap enemyGate4;
	public Bitmap enemyGate5;
	public Bitmap enemyGate6;
	public Bitmap enemyGate7;
	public Bitmap enemyGate8;
	public Bitmap enemyGateHit;
	
	/**
	 * Splatter images; addBlood picks blood1 or blood2 according to randomBlood.
	 */
	public Bitmap blood1;
	public Bitmap blood2;
	public Bitmap blood3;
	/**
	 * Scratch reference reused by both addBlood overloads for the newest splatter or spark before
	 * it is added to its list.
	 */
	public Effect blood;
	public Bitmap smoke;
	
	//Player Items
	public PlayerUnit playerUnit;
	/**
	 * Live player units; each insertion re-sorts the list with comparator, and updatePlayerUnits
	 * drops any unit that sets removeFromList.
	 */
	public ArrayList<PlayerUnit> playerUnits;
	/**
	 * Spawn requests. addUnits consumes them at the end of each in-play tick: each raised flag
	 * spawns one unit and is then cleared.
	 */
	public boolean addPlayerPistoleerUnit;
	public boolean addPlayerLightInfantryUnit;
	public boolean addPlayerInfantryUnit;
	public boolean addPlayerRocketInfantryUnit;
	public boolean addPlayerSniperUnit;
	public boolean addPlayerTankUnit;
	
	/**
	 * Player base, placed half a base image width from the left; its dest rectangle is what enemy
	 * bullets, explosions and enemy range checks test against.
	 */
	public Base playerBase;
	public Bitmap pistoleerSprite;
	public Bitmap lightInfantrySprite;
	public Bitmap infantrySprite;
	public Bitmap rocketInfantrySprite;
	public Bitmap sniperSprite;
	public Bitmap tankSprite;
	public Bitmap infantryDeath;
	public Bitmap tankDeath;
	public Bitmap guns;
	public Bitmap guns2;
	public Bitmap rocketSprite;
	
	public Bitmap bulletBitmap;
	public Bitmap tankShell;
	/**
	 * Most recent player projectile built by addBullet(PlayerUnit); the live ones are kept in
	 * playerBullets.
	 */
	public PlayerBullet playerBullet;
	public ArrayList<PlayerBullet> playerBullets;
	
	//Enemy Items
	public EnemyUnit enemyUnit;
	/**
	 * Live enemy units, kept sorted with comparator after each insertion and pruned by
	 * updateEnemyUnits.
	 */
	public ArrayList<EnemyUnit> enemyUnits;
	/**
	 * Enemy spawn requests, consumed by addUnits in the same way as the player flags.
	 */
	public boolean addEnemyPistoleerUnit;
	public boolean addEnemyLightInfantryUnit;
	public boolean addEnemyInfantryUnit;
	public boolean addEnemyRocketInfantryUnit;
	public boolean addEnemySniperUnit;
	public boolean addEnemyTankUnit;
	
	/**
	 * Enemy base, placed near the right end of the grass; the constructor sets isEnemyBase on it.
	 */
	public Base enemyBase;
	public Bitmap enemyInfantryDeath;
	public Bitmap enemyTankDeath;
	public Bitmap enemyGuns;
	public Bitmap enemyGuns2;
	public Bitmap enemyRocketSprite;
	
	/**
	 * Last blood variant rolled, 1 or 2.
	 */
	public int randomBlood;
	/**
	 * Blood splatters from infantry hits; updateEffects ticks and prunes them, and tick() empties
	 * the list whenever the level is stopped while a menu is showing.
	 */
	public ArrayList<Effect> bloodList;
	/**
	 * Horizontal scroll of the battlefield in pixels: 0 shows the left edge and values go negative
	 * as the view moves right. draw() copies it into offset each frame, and drawMainMenu steps it
	 * one pixel at a time to pan the idle menu.
	 */
	public int drawOffset;
	
	public Bitmap spark;
	/**
	 * Sparks shown where tanks are hit, in place of blood.
	 */
	public ArrayList<Effect> sparkList;
	/**
	 * Last 1 to 4 roll, used to pick one of the four rich sounds.
	 */
	public int randomNumber;
	public Bitmap flash;
	public Bitmap tankFlash;
	public Bitmap enemyTankFlash;
	public Bitmap enemyFlash;
	
	public EnemyBullet enemyBullet;
	public Bitmap enemyBulletBitmap;
	public Bitmap enemyTankShell;
	public ArrayList<EnemyBullet> enemyBullets;
	/**
	 * Copy of drawOffset taken at the start of draw(), so every layer in one frame uses the same
	 * scroll position.
	 */
	public int offset;
	/**
	 * Zoom read from context.scene.mScaleFactor each frame; battlefield layers are drawn inside a
	 * canvas scale by this value, and the HUD is not.
	 */
	public float scale;
	/**
	 * Direction of the automatic menu pan: true moves drawOffset down toward the grass's right
	 * end, and false moves it back up to 0.
	 */
	public boolean scrollRight;
	
	public Bitmap explosion1;
	public Bitmap explosion2;
	public ArrayList<Effect> smokeList;
	public Effect explosion;
	/**
	 * Explosions caused by both sides share this one list, so determinePlayerExplosionStatus and
	 * determineEnemyExplosionStatus each test every explosion against their own targets.
	 */
	public ArrayList<Effect> explosionList;
	
	/**
	 * Last explosion variant rolled, 1 or 2.
	 */
	public int randomExplosion;
	
	//Upgrades
	public int pistoleerUpgradeLevel;
	/**
	 * Upgrade levels start at 1. The add*Unit methods read them when a unit spawns, so a purchase
	 * changes only units created afterwards; the upgrade panel shows rocket infantry out of 5 and
	 * every other upgrade out of 4.
	 */
	public int lightInfantryUpgradeLevel;
	public int infantryUpgradeLevel;
	public int rocketInfantryUpgradeLevel;
	public int sniperUpgradeLevel;
	public int tankUpgradeLevel;
	public int energy1UpgradeLevel;
	public int energy2UpgradeLevel;
	public int moneyUpgradeLevel;
	public int healthUpgradeLevel;

	/**
	 * Ticked on every in-play tick; its per-type offsets raise each cooldown overlay above its
	 * unit button.
	 */
	public Timing timing;
	
	//Main Menu
	public boolean startNewLevel;
	/**
	 * Screen flags read by draw(). More than one may be true at once, and later screens paint over
	 * earlier ones in the order game, tutorial, main menu, options, next-level menu.
	 */
	public boolean drawGame;
	public boolean drawMainMenu;
	public boolean drawTutorial;
	public boolean drawLevelClose;
	public boolean drawMenuCheck;
	public boolean drawUpgradeMenu;
	public boolean drawNextLevelMenu;
	public boolean drawGameButtons;
	public boolean drawOptionsMenu;
	/**
	 * Main menu title and button row positions, 40% and 60% of the screen height; drawOptionsMenu
	 * reuses the same rows.
	 */
	public int mainMenuTitleYPos;
	public int mainMenuButtonsYPos;
	public boolean newGameWasPressed;
	/**
	 * Which background grass currently holds: false for desert and true for grass6. It flips each
	 * time drawGame swaps backgrounds after a screenshot.
	 */
	private boolean showingGrassBackground;
	public boolean gameIsOver;
	/**
	 * Raised once the button bar has scrolled away at level end; the next drawGame renders into
	 * the screenshot bitmap instead of the screen, then swaps the background.
	 */
	public boolean takeGameScreenshot;
	/**
	 * Set once a frame has been rendered into screenshot; drawTutorial and the New Game fade in
	 * drawMainMenu both wait for it.
	 */
	public boolean screenshotTaken;
	public boolean displayGameOver;
	/**
	 * Alpha of the black overlay that fades out after New Game, lowered by 10 per frame.
	 */
	public int alphaLevel;
	/**
	 * Alpha of the black overlay drawn at the end of every drawGame call, lowered by 5 per frame
	 * while startNewLevelSequence is set.
	 */
	public int continueAlphaLevel;
	/**
	 * Starts the level-end animation in drawGame: the button bar slides up, then a screenshot is
	 * requested.
	 */
	public boolean startLevelEndSequence;
	/**
	 * Handled in drawGame: restores the button bar, hides the next-level menu and fades the
	 * overlay, then shows the mission title.
	 */
	public boolean startNewLevelSequence;
	public int newLevelTransitionYPos;
	
	/**
	 * Pressed-state flags for the ten buttons. The HUD draws pressed unit buttons beneath the
	 * transparent strip, and the upgrade panel shows the pressed images.
	 */
	public boolean drawPressedPistoleerButton = false;
	public boolean drawPressedLightInfantryButton = false;
	public boolean drawPressedInfantryButton = false;
	public boolean drawPressedRocketInfantryButton = false;
	public boolean drawPressedSniperButton = false;
	public boolean drawPressedTankButton = false;
	public boolean drawPressedEnergy1Button = false;
	public boolean drawPressedEnergy2Button = false;
	public boolean drawPressedMoneyButton = false;
	public boolean drawPressedHealthButton = false;
	
	/**
	 * When true, the upgrade panel's Purchase button uses disabledButton; it starts true.
	 */
	public boolean drawDisabledPurchaseButton;
	
	/**
	 * App-private store named prefs. The sound and music toggles are read in the constructor,
	 * progress is written on game over, and the saved level decides whether Continue is enabled.
	 */
	public SharedPreferences preferences;
	public SharedPreferences.Editor prefEditor;
	
	/**
	 * Per-unit counters used by determinePlayerStatus and determineEnemyStatus. Each is reset to 0
	 * after every unit, so each must be 0 when its method starts; the constructor sets both to 0.
	 */
	public int enemiesWithinRange;
	public int playerUnitsWithinRange;
	
	/**
	 * While a flag is set, the matching HUD button gets the cooldownTransparent overlay.
	 */
	public boolean cooldownPistoleer;
	public boolean cooldownLightInfantry;
	public boolean cooldownInfantry;
	public boolean cooldownRocketInfantry;
	public boolean cooldownSniper;
	public boolean cooldownTank;
	
	public Random random;//random number generator
	public Levels levels;//level data object
	
	/**
	 * Splash counters for the two explosion passes. They start at 2 and carry over between
	 * explosions and ticks, which changes how many units an explosion may hit (traced in
	 * determinePlayerExplosionStatus).
	 */
	public int enemySplashDamageCount;
	public int playerSplashDamageCount;
	
	/**
	 * Set to slide the upgrade panel back down; drawNextLevelMenu clears it, together with
	 * drawUpgradeMenu, once row 1 is below the screen.
	 */
	public boolean upgradeBackPressed;
	/**
	 * Upgrade panel positions. Both start below the screen and move by 3% of the screen height per
	 * frame while the panel opens or closes.
	 */
	public int upgradeTextYPos;
	public int upgradeRow1YPos;
	public String upgradeText;//text cost & description
	public String upgradeCost;//cost on the Upgrade menu
	
	/**
	 * Collections.reverseOrder() sorts a list into descending natural order, so every element type
	 * sorted with it must implement Comparable. The add methods re-sort after each insertion.
	 */
	private Comparator comparator; // sorts elements by depth
	
	//Level Number
	public boolean showCurrentLevel;//is level text showing?
	public int nextLevelTextYPos;//position of next level text
	public double levelTextRateChange;
	public int currentLevelTextYPos;//position of current level text
	public int levelCompleteTextYPos;
	/**
	 * Y of the in-game button bar: 0 during play, and moved up during the level-end sequence.
	 */
	public int buttonsYPos;
	/**
	 * Baseline of the number labels on the unit buttons, at 85% of the button height; it moves
	 * with buttonsYPos.
	 */
	public int unitValueYPos;
	public int alpha;
	
	/**
	 * Both toggles load from preferences and default to true. playSound gates every sounds.play
	 * call in this class; playMusic decides only whether music starts in the constructor.
	 */
	public boolean playMusic;
	public boolean playSound;
	
	public int fontDP;//font size (desired size) in device pixels
	public int halfDP;
	public int hundredDP;//title font size in device pixels
	/**
	 * The text paints are used in pairs at the same point, border first, so the filled text sits
	 * on a black outline; halfPaint and borderHalfPaint work the same way.
	 */
	public Paint paint,//general paint
				textPaint,//Includes font, effects
				borderTextPaint;//just the border
	public Paint halfPaint;//half-size text
	public Paint borderHalfPaint;//half-size text, border
	
	/**
	 * Filled by the constructor with the measured size of the text "Save & Quit"; button and
	 * disabledButton are as wide as this box and 1.5 times as tall.
	 */
	public Rect bounds;
	public long initialTime;
	
	/**
	 * Full-screen RGB_565 bitmap that drawGame renders into when a screenshot is requested;
	 * drawNextLevelMenu paints it as its backdrop.
	 */
	public Bitmap screenshot;
	
	//================================================
	//write values and objects
	//================================================
	
	//game constructer, defines dimensions and game data
	public Game(MainActivity context, View view)
	{
		//Initiate
		this.context = context;
		// Construction order matters: bounds must be measured before initializeBitmaps sizes the
		// menu buttons, and the bitmaps must exist before unitValueYPos and both bases are
		// positioned.
		this.view = view;
		
		showingGrassBackground = false;
		drawPressedPistoleerButton = false;
		drawPressedLightInfantryButton = false;
		drawPressedInfantryButton = false;
		drawPressedRocketInfantryButton = false;
		drawPressedSniperButton = false;
		drawPressedTankButton = false;
		drawPressedEnergy1Button = false;
		drawPressedEnergy2Button = false;
		drawPressedMoneyButton = false;
		drawPressedHealthButton = false;
		
		// MODE_PRIVATE keeps the file readable only by this app; the single editor is kept and
		// reused for every later save.
		preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		prefEditor = preferences.edit();
		
		enemiesWithinRange = 0;
		playerUnitsWithinRange = 0;
		
		addPlayerInfantryUnit = false;
		addEnemyInfantryUnit = false;
		addPlayerRocketInfantryUnit = false;
		addEnemyRocketInfantryUnit = false;
		addPlayerTankUnit = false;
		addEnemyTankUnit = false;
		
		gameIsOver = false;
		startNewLevel = false;
		drawLevelClose = false;
		drawMenuCheck = false;
		displayGameOver = false;
		drawGame = true;
		drawTutorial = false;//Tutorial
		drawUpgradeMenu = false;//Upgrade Menu
		drawMainMenu = true;//Main Menu
		drawNextLevelMenu = false;
		drawGameButtons = false;
		
		newGameWasPressed = false;
		takeGameScreenshot = false;
		startNewLevelSequence = false;
		
		enemySplashDamageCount = 2;//units can only be damaged by 2 explosions at a time
		playerSplashDamageCount = 2;
		
		// Both start off screen. For a 600 px tall screen, the text block starts at 1140 and row 1
		// at 600.
		upgradeTextYPos = (int) (1.9 * context.height);
		upgradeRow1YPos = context.height;
		upgradeText = "";
		upgradeCost = "";//blank on start up
		
		upgradeBackPressed = false;
		drawDisabledPurchaseButton = true;
		
		explosionList = new ArrayList<Effect>();
		
		randomExplosion = 0;
		
		// Every upgrade starts at level 1. The add*Unit methods only act on levels 1 to 4 (1 to 5
		// for rocket infantry), so any other value skips their weapon and damage settings.
		pistoleerUpgradeLevel = 1;
		lightInfantryUpgradeLevel = 1;
		infantryUpgradeLevel = 1;
		rocketInfantryUpgradeLevel = 1;
		sniperUpgradeLevel = 1;
		tankUpgradeLevel = 1;
		energy1UpgradeLevel = 1;
		energy2UpgradeLevel = 1;
		moneyUpgradeLevel = 1;
		healthUpgradeLevel = 1;
		
		random = new Random();
		//font sizes in device pixels
		fontDP = context.getResources().getDimensionPixelSize(R.dimen.fontdp);//desired size
		hundredDP = context.getResources().getDimensionPixelSize(R.dimen.hundreddp);//title size
		halfDP = context.getResources().getDimensionPixelSize(R.dimen.halfdp);//half the desired size
		
		//Initialize level object
		levels = new Levels(context);
		// The first level is flagged as new and in play; tick() advances the simulation only while
		// levelIsInPlay is true.
		levels.newLevel = true;
		levels.levelIsInPlay = true;//start the game!
		
		comparator = Collections.reverseOrder();//sort in reverse order
		
		//Level Text
		showCurrentLevel = false;//should the current level being shown
		alpha = 0;
		playSound = preferences.getBoolean("sound", true);//true until changed in the options menu
		playMusic = preferences.getBoolean("music", true);//true until changed in the options menu
		levelTextRateChange = 1.0;
		
		fontDP = context.getResources().getDimensionPixelSize(R.dimen.fontdp);//start with dp
		
		initialTime = 0;
		
		drawOptionsMenu = false;
		
		mainMenuTitleYPos = (int) (0.4 * context.height);
		mainMenuButtonsYPos = (int) (0.6 * context.height);
		
		paint = new Paint();
		bounds = new Rect();
		
		//paint text
		textPaint = new Paint();
		textPaint.setTextSize(fontDP);
		textPaint.setAntiAlias(true);
		// The same AGENCYR.TTF asset is loaded separately for each of the four text paints.
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Measured before any bitmap is loaded, because initializeBitmaps sizes button and
		// disabledButton from this box. Example: a 120 x 30 px text box gives 120 x 45 px buttons.
		textPaint.getTextBounds("Save & Quit", 0, "Save & Quit".length(), bounds);
		
		initializeBitmaps();
		
		// Needs pistoleerButton, so it must follow initializeBitmaps. On a 1000 px wide screen the
		// button is 90 px, so the label baseline is at 76.
		unitValueYPos = (int) (pistoleerButton.getHeight() * 0.85);
		nextLevelTextYPos = (int) (1.3 * context.height);
		
		//level text paint (text with a black border)
		borderTextPaint = new Paint();
		borderTextPaint.setColor(Color.BLACK);
		borderTextPaint.setAntiAlias(true);
		borderTextPaint.setTextAlign(Paint.Align.CENTER);
		borderTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF"));
		borderTextPaint.setTextSize(fontDP);
		// With STROKE style and width 5 this paint draws only a black outline; the fill paint
		// drawn afterwards at the same point leaves a black border around each glyph.
		borderTextPaint.setStyle(Paint.Style.STROKE);
		borderTextPaint.setStrokeWidth(5);
		
		//initialize half paint
		halfPaint = new Paint();
		halfPaint.setTextSize(halfDP);
		halfPaint.setAntiAlias(true);
		halfPaint.setColor(Color.WHITE);
		halfPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF"));
		// The half paints default to LEFT alignment. Any draw method that switches them to CENTER
		// sets them back to LEFT straight away, because every screen shares them.
		halfPaint.setTextAlign(Paint.Align.LEFT);
		
		//initialize border half paint
		borderHalfPaint = new Paint();
		borderHalfPaint.setColor(Color.BLACK);
		borderHalfPaint.setAntiAlias(true);
		borderHalfPaint.setTextAlign(Paint.Align.LEFT);
		borderHalfPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF"));
		borderHalfPaint.setTextSize(halfDP);
		borderHalfPaint.setStyle(Paint.Style.STROKE);
		borderHalfPaint.setStrokeWidth(5);
		
		//Level Text, Position
		currentLevelTextYPos = (int) (1.3 * context.height);
		levelCompleteTextYPos = (int) (1.3 * context.height);
		buttonsYPos = 0;//start at 0
		
		//Unit Items
		playerUnits = new ArrayList<PlayerUnit>();
		enemyUnits = new ArrayList<EnemyUnit>();
		playerBullets = new ArrayList<PlayerBullet>();
		enemyBullets = new ArrayList<EnemyBullet>();
		bloodList = new ArrayList<Effect>();
		sparkList = new ArrayList<Effect>();
		smokeList = new ArrayList<Effect>();
		
		//Base Items
		playerBase = new Base(context, playerGate1);
		// The player base's image bottom meets the screen bottom. Example: on a 1000 x 600 screen
		// the base image is 160 x 240, so x = 80 and y = 360.
		playerBase.xPos = (base.getWidth() / 2);//x-Position
		playerBase.yPos =  context.height - base.getHeight();//y-Position
		
		enemyBase = new Base(context, enemyGate1);
		// Enemy base x is the grass width minus half the enemy base image minus one gate width.
		// Example: 1750 - 80 - 38 = 1632. Its y reuses the player base image height; both images
		// are scaled to 0.4 of the screen height.
		enemyBase.xPos = (grass.getWidth() - enemyBaseBitmap.getWidth() / 2 - enemyGate1.getWidth());
		enemyBase.yPos = context.height - base.getHeight();//y-Position
		enemyBase.isEnemyBase = true;
		scrollRight = true;//scroll the screen image to the right
		
		//Timing
		timing = new Timing(context);
		economy = new Economy(context);
		
		//load audio for game
		mp = MediaPlayer.create(context, R.raw.endless);
		mp.setLooping(true);
		
		if(playMusic)
		{
			// An IllegalStateException or IOException from prepare is only printed, and start() is
			// still called afterwards.
			try
			{
				mp.prepare();
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			mp.start();
		}
	}
	
	/**
	 * Decodes every drawable once and scales it to fractions of the screen: units 0.18 x 0.24 of
	 * the width, tanks 0.5 x 0.3, gun images 0.24 x 0.18, buttons 0.09 square, bases 0.16 of the
	 * width by 0.4 of the height, and gates 0.0385 by 0.345. Nothing may read a bitmap's size
	 * before this runs, and it needs bounds already measured.
	 */
	public void initializeBitmaps()
	{
		//initialize the resources for the Game
		BitmapFactory.Options options = new BitmapFactory.Options();//decode options
		// RGB_565 stores 2 bytes per pixel and has no alpha channel, half the memory of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		blood1 = BitmapFactory.decodeResource(view.getResources(), R.drawable.enemysplatter1, options);
		blood2 = BitmapFactory.decodeResource(view.getResources(), R.drawable.bloodsplatter2, options);
		blood3 = BitmapFactory.decodeResource(view.getResources(), R.drawable.bloodsplatter3, options);
		
		// createScaledBitmap with filter false scales by nearest neighbour; only the scaled copy
		// is kept in a field.
		pistoleerSprite = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.pistoleer, 
													options), 
													(int) (context.width * 0.18), (int) (context.width * 0.24), 
													false);
		lightInfantrySprite = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.lightinfantry3, 
													options), 
													(int) (context.width * 0.18), (int) (context.width * 0.24), 
													false);
		infantrySprite = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.infantry, 
													options), 
													(int) (context.width * 0.18), (int) (context.width * 0.24), 
													false);
		rocketInfantrySprite = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.rocketinfantry10, 
													options), 
													(int) (context.width * 0.18), (int) (context.width * 0.24), 
													false);
		sniperSprite = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.sniper, 
													options), 
													(int) (context.width * 0.18), (int) (context.width * 0.24), 
													false);
		// Tank images are 0.5 x 0.3 of the width; addPlayerTankUnit and addEnemyTankUnit each
		// select a quarter-width slice of tankSprite.
		tankSprite = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.tanksprite13, 
													options), 
													(int) (context.width * 0.5), (int) (context.width * 0.3), 
													false);
		infantryDeath = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.infantrydeath, 
													options), 
													(int) (context.width * 0.18), (int) (context.width * 0.24), 
													false);
		enemyInfantryDeath = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.enemyinfantrydeath, 
													options), 
													(int) (context.width * 0.18), (int) (context.width * 0.24), 
													false);
		tankSprite = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.tanksprite13, 
													options), 
													(int) (context.width * 0.5), (int) (context.width * 0.3), 
													false);
		tankDeath = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.playertankdeath, 
													options), 
													(int) (context.width * 0.5), (int) (context.width * 0.3), 
													false);
		enemyTankDeath = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
													R.drawable.enemytankdeath, 
													options), 
													(int) (context.width * 0.5), (int) (context.width * 0.3), 
													false);
		
		guns = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
																	  R.drawable.gameguns6, 
																	  options), 
																	  (int) (context.width * 0.24), (int) (context.width * 0.18), 
																	  false);
		guns2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
																	   R.drawable.gameguns7, 
																	   options), 
																	   (int) (context.width * 0.24), (int) (context.width * 0.18), 
																	   false);
		enemyGuns = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
																		   R.drawable.enemyguns, 
																		   options), 
																		   (int) (context.width * 0.24), (int) (context.width * 0.18), 
																		   false);
		enemyGuns2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
																			R.drawable.enemyguns2, 
																			options), 
																			(int) (context.width * 0.24), (int) (context.width * 0.18), 
																			false);
		// Projectile, flash, explosion, smoke and spark images keep their decoded size and are not
		// scaled.
		rocketSprite = BitmapFactory.decodeResource(view.getResources(),
				 									R.drawable.rocket1, 
				 									options);
		enemyRocketSprite = BitmapFactory.decodeResource(view.getResources(),
														 R.drawable.enemyrocket1, 
														 options);
		explosion1 = BitmapFactory.decodeResource(view.getResources(),
												  R.drawable.explosion1, 
												  options);
		explosion2 = BitmapFactory.decodeResource(view.getResources(),
												  R.drawable.explosion2, 
												  options);
		smoke = BitmapFactory.decodeResource(view.getResources(),
											 R.drawable.smoke, 
											 options);
		spark = BitmapFactory.decodeResource(view.getResources(),
											 R.drawable.spark, 
											 options);
		flash = BitmapFactory.decodeResource(view.getResources(),
					 						 R.drawable.flash, 
					 						 options);
		tankFlash = BitmapFactory.decodeResource(view.getResources(),
 						 						 R.drawable.tankflash, 
 						 						 options);
		enemyTankFlash = BitmapFactory.decodeResource(view.getResources(),
												 	  R.drawable.enemytankflash, 
												 	  options);
		enemyFlash = BitmapFactory.decodeResource(view.getResources(),
						 						  R.drawable.enemyflash2, 
						 						  options);
		bulletBitmap = BitmapFactory.decodeResource(view.getResources(),
													R.drawable.bullet2, 
													options);
		tankShell = BitmapFactory.decodeResource(view.getResources(),
												 R.drawable.tankshell, 
												 options);
		enemyTankShell = BitmapFactory.decodeResource(view.getResources(),
													  R.drawable.enemytankshell, 
													  options);
		enemyBulletBitmap = BitmapFactory.decodeResource(view.getResources(),
														 R.drawable.enemybullet2, 
														 options);
		// The logo spans the full width and is 0.38 of the width tall.
		logo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
														R.drawable.logo, 
														options), 
														context.width, (int) (0.38 * context.width), 
														false);
		// The transparent drawable is scaled twice: once as the full-width button strip and once
		// as a single-button square for cooldowns.
		transparent = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
														R.drawable.transparent, 
														options), 
														context.width, (int) (0.09 * context.width), 
														false);
		cooldownTransparent = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
														R.drawable.transparent, 
														options), 
														(int) (0.09 * context.width), (int) (0.09 * context.width), 
														false);
		// Menu buttons match the measured "Save & Quit" text: the same width and 1.5 times its
		// height.
		button = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
														R.drawable.button, 
														options), 
														bounds.width(), bounds.height() + bounds.height() / 2, 
														false);
		disabledButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
														R.drawable.disabledbutton, 
														options), 
														bounds.width(), bounds.height() + bounds.height() / 2, 
														false);
		// Background sizes are 1.1 widths for the sky, 1.6 for the mountains and 1.75 for the
		// grass. The grass width is the battlefield's scroll extent and the point where player
		// bullets are dropped.
		sky = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
							R.drawable.cloud, 
						 	options), 
							(int) (context.width * 1.1), (int) (context.height * 0.6), 
							false);
		mountains = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
							R.drawable.mountainscape5, 
							options), 
							(int) (1.6 * context.width), (int) (0.6 * context.height), 
							false);
		grass = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
							R.drawable.desert,
							options), 
							(int) (1.75 * context.width), (int) (0.55 * context.height), 
							false);
		// All HUD and upgrade buttons share one square size, 0.09 of the width (90 px on a 1000 px
		// screen). The draw code relies on this when it spaces buttons by either their width or
		// their height.
		blankButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
								 R.drawable.blankbutton, 
								 options), 
								 (int) (context.width * 0.09), (int) (context.width * 0.09), 
							 	 false);
		pistoleerButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
								R.drawable.pistoleerbutton2, 
							 	options), 
							 	(int) (context.width * 0.09), (int) (context.width * 0.09), 
							 	false);
		pressedPistoleerButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
								 		   R.drawable.pressedpistoleerbutton2, 
								 		   options), 
								 		   (int) (context.width * 0.09), (int) (context.width * 0.09), 
								 		   false);
		lightInfantryButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
                R.drawable.lightinfantrybutton2, 
                options), 
                (int) (context.width * 0.09), (int) (context.width * 0.09), 
                false);
		pressedLightInfantryButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
 		   R.drawable.pressedlightinfantrybutton2, 
 		   options), 
 		   (int) (context.width * 0.09), (int) (context.width * 0.09), 
 		   false);
		infantryButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
                								R.drawable.soldierbutton4, 
                								options), 
                								(int) (context.width * 0.09), (int) (context.width * 0.09), 
                								false);
		pressedInfantryButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
 		   										  R.drawable.pressedsoldierbutton4, 
 		   										  options), 
 		   										  (int) (context.width * 0.09), (int) (context.width * 0.09), 
 		   										  false);
		rocketInfantryButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
                R.drawable.rocketbutton1, 
                options), 
                (int) (context.width * 0.09), (int) (context.width * 0.09), 
                false);
		pressedRocketInfantryButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
 		   R.drawable.pressedrocketbutton2, 
 		   options), 
 		   (int) (context.width * 0.09), (int) (context.width * 0.09), 
 		   false);
		sniperButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
								 				 R.drawable.sniperbutton, 
								 				 options), 
								 				 (int) (context.width * 0.09), (int) (context.width * 0.09), 
								 				 false);
		pressedSniperButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
								 		R.drawable.pressedsniperbutton, 
								 		options), 
								 		(int) (context.width * 0.09), (int) (context.width * 0.09), 
								 		false);
		tankButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
								  			   R.drawable.tankbutton2, 
								  			   options), 
								  			   (int) (context.width * 0.09), (int) (context.width * 0.09), 
								  			   false);
		pressedTankButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
							   		  R.drawable.pressedtankbutton3, 
							   		  options), 
							   		  (int) (context.width * 0.09), (int) (context.width * 0.09), 
							   		  false);
		energy1Button = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
							   		   			  R.drawable.energy1button, 
							   		   			  options), 
							   		   			  (int) (context.width * 0.09), (int) (context.width * 0.09), 
							   		   			  false);
		pressedEnergy1Button = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
	   		   					     R.drawable.pressedenergy1button, 
	   		   					     options), 
	   		   					     (int) (context.width * 0.09), (int) (context.width * 0.09), 
	   		   					     false);
		energy2Button = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
			   		   			  				  R.drawable.energy2button, 
			   		   			  				  options), 
			   		   			  				  (int) (context.width * 0.09), (int) (context.width * 0.09), 
			   		   			  				  false);
		pressedEnergy2Button = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
	   		   					 	 R.drawable.pressedenergy2button, 
	   		   					 	 options), 
	   		   					 	 (int) (context.width * 0.09), (int) (context.width * 0.09), 
	   		   					 	 false);
		moneyButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
					  			   	 R.drawable.moneybutton, 
					  			   	 options), 
					  			   	 (int) (context.width * 0.09), (int) (context.width * 0.09), 
					  			   	 false);
		pressedMoneyButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
				 	 R.drawable.pressedmoneybutton, 
				 	 options), 
				 	 (int) (context.width * 0.09), (int) (context.width * 0.09), 
				 	 false);
		healthButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
					   					   R.drawable.healthbutton, 
					   					   options), 
					   					   (int) (context.width * 0.09), (int) (context.width * 0.09), 
					   					   false);
		pressedHealthButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
				   				 	 R.drawable.pressedhealthbutton, 
				   				 	 options), 
				   				 	 (int) (context.width * 0.09), (int) (context.width * 0.09), 
				   				 	 false);
		// Each base and its hit image share one size, so drawGame can swap between them at the
		// same position.
		base = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								 R.drawable.base, 
								 options),
								 (int) (context.width * 0.16), (int) (context.height * 0.4),
								 false);
		
		baseHit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
				 			 R.drawable.basehit, 
				 			 options), 
				 			 (int) (context.width * 0.16), (int) (context.height * 0.4), 
				 			 false);
		
		playerGateHit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
				  		  R.drawable.playergatehit, 
						  options), 
						  (int) (context.width * 0.0385), (int) (context.height * 0.345),
						  false);
		playerGate1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
				  		  R.drawable.playergate1, 
						  options), 
						  (int) (context.width * 0.0385), (int) (context.height * 0.345),
						  false);
		playerGate2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
										  R.drawable.playergate2, 
										  options), 
										  (int) (context.width * 0.0385), (int) (context.height * 0.345),
										  false);
		playerGate3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.playergate3, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		playerGate4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.playergate4, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		playerGate5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.playergate5, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		playerGate6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.playergate6, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		playerGate7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.playergate7, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		playerGate8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.playergate8, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		
		enemyBaseBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								R.drawable.enemybase, 
								options), 
								(int) (context.width * 0.16), (int) (context.height * 0.4), 
								false);
		enemyBaseHit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								R.drawable.enemybasehit, 
								options), 
								(int) (context.width * 0.16), (int) (context.height * 0.4), 
								false);
		
		enemyGateHit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
				 		  R.drawable.enemygatehit, 
						  options), 
						  (int) (context.width * 0.0385), (int) (context.height * 0.345),
						  false);
		
		enemyGate1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
				 		  R.drawable.enemygate1, 
						  options), 
						  (int) (context.width * 0.0385), (int) (context.height * 0.345),
						  false);
		enemyGate2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
										  R.drawable.enemygate2, 
										  options), 
										  (int) (context.width * 0.0385), (int) (context.height * 0.345),
										  false);
		enemyGate3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.enemygate3, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		enemyGate4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.enemygate4, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		enemyGate5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.enemygate5, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		enemyGate6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.enemygate6, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		enemyGate7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.enemygate7, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		enemyGate8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), 
								  R.drawable.enemygate8, 
								  options), 
								  (int) (context.width * 0.0385), (int) (context.height * 0.345),
								  false);
		
		// createBitmap returns a mutable bitmap, which drawGame needs because it wraps it in a
		// Canvas.
		screenshot = Bitmap.createBitmap(context.width, context.height, Bitmap.Config.RGB_565);
	}
	
	/**
	 * Adds an explosion at the base's x and a random height, plays the exp sound when sound is on,
	 * and re-sorts explosionList. It is called when a rocket or tank shell hits a base.
	 */
	public void addExplosion(Base targetBase)
	{
		//get a random number for the explosion type, 1 or 2
		randomExplosion = (int) (2 * Math.random()) + 1;
		
		// randomExplosion is 1 or 2: Math.random() is in [0, 1), so twice it casts to 0 or 1.
		// Example: 0.73 gives 1.46, cast to 1, plus 1 gives 2. Both variants pass 16 to Effect.
		if(randomExplosion == 1)
		{
			explosion = new Effect(context, explosion1, 16);
			explosion.xPos = targetBase.xPos;
			// The y is half an explosion1 height plus a random whole number from 0 to the base
			// height, both ends included; with a 240 px base the roll spans 0 to 240.
			explosion.yPos = explosion1.getHeight() / 2 + (int) (Math.random() * (base.getHeight() + 1));
		}
		if(randomExplosion == 2)
		{
			explosion = new Effect(context, explosion2, 16);
			explosion.xPos = targetBase.xPos;
			explosion.yPos = explosion1.getHeight() / 2 + (int) (Math.random() * (base.getHeight() + 1));
		}
		
		explosionList.add(explosion);
		
		if(playSound)
		{
			context.sounds.play(R.raw.exp);
		}
		
		Collections.sort(explosionList, comparator);
	}
	
	/**
	 * Adds an explosion beside a player unit, 30% of unitHeight below its yPos, with a random
	 * horizontal spread, then plays the sound and re-sorts.
	 */
	public void addExplosion(PlayerUnit playerUnit)
	{
		//get a random number for the explosion type, 1 or 2
		randomExplosion = (int) (2 * Math.random()) + 1;
		
		if(randomExplosion == 1)
		{
			explosion = new Effect(context, explosion1, 16);
			// dest.left - dest.right is minus the width, so the random term is zero or negative,
			// and subtracting it moves the explosion right. Example: width 100 gives -100 / 2 + 1
			// = -49; a roll of 0.5 gives -24, so x = xPos + 24. The spread runs from 0 to 48.
			explosion.xPos = playerUnit.xPos - (int) (Math.random() * ((playerUnit.dest.left - playerUnit.dest.right) / 2 + 1));
			explosion.yPos = (int) (playerUnit.yPos + playerUnit.unitHeight * 0.3);
		}
		if(randomExplosion == 2)
		{
			explosion = new Effect(context, explosion2, 16);
			explosion.xPos = playerUnit.xPos - (int) (Math.random() * ((playerUnit.dest.left - playerUnit.dest.right) / 2 + 1));
			explosion.yPos = (int) (playerUnit.yPos + playerUnit.unitHeight * 0.3);
		}
		
		explosionList.add(explosion);
		
		if(playSound)
		{
			context.sounds.play(R.raw.exp);
		}
		
		//sort explosions in reverse order
		Collections.sort(explosionList, comparator);
	}
	
	/**
	 * Adds an explosion at the enemy unit's yPos, shifted left by a quarter of explosion2's
	 * height, with no random spread.
	 */
	public void addExplosion(EnemyUnit enemyUnit)
	{
		//get a random number for the explosion type, 1 or 2
		randomExplosion = (int) (2 * Math.random()) + 1;
		
		if(randomExplosion == 1)
		{
			explosion = new Effect(context, explosion1, 16);
			explosion.xPos = enemyUnit.xPos - explosion2.getHeight() / 4;
			explosion.yPos = enemyUnit.yPos;
		}
		if(randomExplosion == 2)
		{
			explosion = new Effect(context, explosion2, 16);
			explosion.xPos = enemyUnit.xPos - explosion2.getHeight() / 4;
			explosion.yPos = enemyUnit.yPos;
		}
		
		explosionList.add(explosion);
		
		if(playSound)
		{
			context.sounds.play(R.raw.exp);
		}
		
		Collections.sort(explosionList, comparator);
	}
	
	/**
	 * Builds an enemy infantry unit from infantrySprite with the given health and weapon (0, 2),
	 * flags it as infantry, adds it and re-sorts enemyUnits.
	 */
	public void addEnemyInfantryUnit(Bitmap unitSprite, int health)
	{
		enemyUnit = new EnemyUnit(context, infantrySprite, 4, health);//add instance of unit
		enemyUnit.setWeapon(0, 2);
		enemyUnit.isInfantry = true;
		enemyUnits.add(enemyUnit);//add infantry unit to list
		Collections.sort(enemyUnits, comparator);
	}
	
	/**
	 * Builds an enemy light infantry unit with weapon (0, 1) and adds it in sorted order.
	 */
	public void addEnemyLightInfantryUnit(Bitmap unitSprite, int health)
	{
		enemyUnit = new EnemyUnit(context, unitSprite, 4, health);//add instance of unit
		enemyUnit.setWeapon(0, 1);
		enemyUnit.isLightInfantry = true;
		enemyUnits.add(enemyUnit);//add unit to list
		Collections.sort(enemyUnits, comparator);
	}
	
	/**
	 * Builds an enemy pistoleer with weapon (0, 0) and adds it in sorted order.
	 */
	public void addEnemyPistoleerUnit(Bitmap unitSprite, int health)
	{
		enemyUnit = new EnemyUnit(context, unitSprite, 4, health);//add instance of unit
		enemyUnit.setWeapon(0, 0);
		enemyUnit.isPistoleer = true;
		enemyUnits.add(enemyUnit);//add unit to list
		Collections.sort(enemyUnits, comparator);
	}
	
	/**
	 * Enemy rocket infantry always get weapon (2, 3), whatever the player's upgrade levels are.
	 */
	public void addEnemyRocketInfantryUnit(Bitmap unitSprite, int health)
	{
		enemyUnit = new EnemyUnit(context, unitSprite, 4, health);//add instance of unit
		enemyUnit.setAsRocketInfantryUnit();
		enemyUnit.setWeapon(2, 3);
		enemyUnits.add(enemyUnit);//add unit to list
		Collections.sort(enemyUnits, comparator);
	}
	
	/**
	 * Enemy snipers get the same fixed weapon (2, 3) as enemy rocket infantry.
	 */
	public void addEnemySniperUnit(Bitmap unitSprite, int health)
	{
		enemyUnit = new EnemyUnit(context, unitSprite, 4, health);//add instance of unit
		enemyUnit.setAsSniperUnit();
		enemyUnit.setWeapon(2, 3);
		enemyUnits.add(enemyUnit);//add unit to list
		Collections.sort(enemyUnits, comparator);
	}
	
	/**
	 * Enemy tanks fire one shot before pausing and use the third quarter of tankSprite. Example:
	 * with a 500 px wide sprite the rectangle spans 250 to 375.
	 */
	public void addEnemyTankUnit(Bitmap unitSprite, int health)
	{
		enemyUnit = new EnemyUnit(context, unitSprite, 4, health);//add instance of unit
		enemyUnit.shotsFiredBeforePause = 1;
		enemyUnit.rectangle.left = (tankSprite.getWidth() / 4) * 2;
		enemyUnit.rectangle.right = enemyUnit.rectangle.left + tankSprite.getWidth() / 4;
		enemyUnit.setAsTankUnit();
		enemyUnits.add(enemyUnit);//add unit to list
		Collections.sort(enemyUnits, comparator);
	}
	
	/**
	 * The pistoleer's first weapon argument follows the upgrade: levels 1 to 4 give 0 to 3, and
	 * the second argument stays 0. Any other level makes no setWeapon call.
	 */
	public void addPlayerPistoleerUnit(Bitmap unitSprite, int health)
	{
		playerUnit = new PlayerUnit(context, unitSprite, 4, health);//add instance of unit
		
		if(pistoleerUpgradeLevel == 1)
		{
			playerUnit.setWeapon(0, 0);
		}
		
		if(pistoleerUpgradeLevel == 2)
		{
			playerUnit.setWeapon(1, 0);
		}
		
		if(pistoleerUpgradeLevel == 3)
		{
			playerUnit.setWeapon(2, 0);
		}
		
		if(pistoleerUpgradeLevel == 4)
		{
			playerUnit.setWeapon(3, 0);
		}
		
		playerUnit.isPistoleer = true;
		playerUnits.add(playerUnit);//add unit to list
		Collections.sort(playerUnits, comparator);
	}
	
	/**
	 * Same mapping as the pistoleer: levels 1 to 4 give a first argument of 0 to 3, with the
	 * second argument fixed at 1.
	 */
	public void addPlayerLightInfantryUnit(Bitmap unitSprite, int health)
	{
		playerUnit = new PlayerUnit(context, unitSprite, 4, health);//add instance of unit
		
		if(lightInfantryUpgradeLevel == 1)
		{
			playerUnit.setWeapon(0, 1);
		}
		
		if(lightInfantryUpgradeLevel == 2)
		{
			playerUnit.setWeapon(1, 1);
		}
		
		if(lightInfantryUpgradeLevel == 3)
		{
			playerUnit.setWeapon(2, 1);
		}
		
		if(lightInfantryUpgradeLevel == 4)
		{
			playerUnit.setWeapon(3, 1);
		}
		
		playerUnit.isLightInfantry = true;
		playerUnits.add(playerUnit);//add unit to list
		Collections.sort(playerUnits, comparator);
	}
	
	/**
	 * Same mapping again, with the second argument fixed at 2.
	 */
	public void addPlayerInfantryUnit(Bitmap unitSprite, int health)
	{
		playerUnit = new PlayerUnit(context, unitSprite, 4, health);//add instance of unit
		
		if(infantryUpgradeLevel == 1)
		{
			playerUnit.setWeapon(0, 2);
		}
		
		if(infantryUpgradeLevel == 2)
		{
			playerUnit.setWeapon(1, 2);
		}
		
		if(infantryUpgradeLevel == 3)
		{
			playerUnit.setWeapon(2, 2);
		}
		
		if(infantryUpgradeLevel == 4)
		{
			playerUnit.setWeapon(3, 2);
		}
		
		playerUnit.isInfantry = true;
		playerUnits.add(playerUnit);//add infantry unit to list
		Collections.sort(playerUnits, comparator);
	}
	
	/**
	 * Rocket infantry keep weapon (0, 3) through level 4 while damageInflicted equals the level.
	 * Level 5 switches to weapon (2, 3) at damage 4, and addBullet(PlayerUnit) then fires a second
	 * rocket.
	 */
	public void addPlayerRocketInfantryUnit(Bitmap unitSprite, int health)
	{
		playerUnit = new PlayerUnit(context, unitSprite, 4, health);//add instance of unit
		playerUnit.setAsRocketInfantryUnit();
		
		if(rocketInfantryUpgradeLevel == 1)
		{
			playerUnit.setWeapon(0, 3);
			playerUnit.damageInflicted = 1;
		}
		
		if(rocketInfantryUpgradeLevel == 2)
		{
			playerUnit.setWeapon(0, 3);
			playerUnit.damageInflicted = 2;
		}
		
		if(rocketInfantryUpgradeLevel == 3)
		{
			playerUnit.setWeapon(0, 3);
			playerUnit.damageInflicted = 3;
		}
		
		if(rocketInfantryUpgradeLevel == 4)
		{
			playerUnit.setWeapon(0, 3);
			playerUnit.damageInflicted = 4;
		}
		
		if(rocketInfantryUpgradeLevel == 5)
		{
			playerUnit.setWeapon(2, 3);
			playerUnit.damageInflicted = 4;
		}
		
		playerUnits.add(playerUnit);//add unit to list
		Collections.sort(playerUnits, comparator);
	}
	
	/**
	 * Sniper upgrades cut pause from 3000 to 2000, 1000 and 0, and set damage to 1, (not set), 3
	 * and 3. At level 2 damageInflicted keeps whatever value the earlier calls left.
	 */
	public void addPlayerSniperUnit(Bitmap unitSprite, int health)
	{
		playerUnit = new PlayerUnit(context, unitSprite, 4, health);//add instance of unit
		playerUnit.setAsSniperUnit();
		
		if(sniperUpgradeLevel == 1)
		{
			playerUnit.setWeapon(0, 3);
			playerUnit.damageInflicted = 1;
			playerUnit.pause = 3000;
		}
		
		if(sniperUpgradeLevel == 2)
		{
			playerUnit.setWeapon(0, 3);
			playerUnit.pause = 2000;
		}
		
		if(sniperUpgradeLevel == 3)
		{
			playerUnit.setWeapon(0, 3);
			playerUnit.damageInflicted = 3;
			playerUnit.pause = 1000;
		}
		
		if(sniperUpgradeLevel == 4)
		{
			playerUnit.setWeapon(0, 3);
			playerUnit.damageInflicted = 3;
			playerUnit.pause = 0;
		}
		
		playerUnits.add(playerUnit);//add unit to list
		Collections.sort(playerUnits, comparator);
	}
	
	/**
	 * Player tanks use the second quarter of tankSprite (125 to 250 for a 500 px sprite). Upgrades
	 * raise the shots fired before a pause to 1, 1, 2, 3 and the damage from 1 to 4.
	 */
	public void addPlayerTankUnit(Bitmap unitSprite, int health)
	{
		playerUnit = new PlayerUnit(context, unitSprite, 4, health);//add instance of unit
		playerUnit.rectangle.left = (tankSprite.getWidth() / 4);
		playerUnit.rectangle.right = playerUnit.rectangle.left + tankSprite.getWidth() / 4;
		playerUnit.setAsTankUnit();
		
		if(tankUpgradeLevel == 1)
		{
			playerUnit.shotsFiredBeforePause = 1;
			playerUnit.damageInflicted = 1;
		}
		
		if(tankUpgradeLevel == 2)
		{
			playerUnit.shotsFiredBeforePause = 1;
			playerUnit.damageInflicted = 2;
		}
		
		if(tankUpgradeLevel == 3)
		{
			playerUnit.shotsFiredBeforePause = 2;
			playerUnit.damageInflicted = 3;
		}
		
		if(tankUpgradeLevel == 4)
		{
			playerUnit.shotsFiredBeforePause = 3;
			playerUnit.damageInflicted = 4;
		}
		
		playerUnits.add(playerUnit);//add unit to list
		Collections.sort(playerUnits, comparator);
	}
	
	/**
	 * Creates one enemy projectile at the firing unit: a rocket, a tank shell or a bullet, checked
	 * in that order, each with its own image and sound. The unit's damage is copied onto it and
	 * the list is re-sorted.
	 */
	public void addBullet(EnemyUnit enemyUnit)
	{
		//if it's rocket infantry
		if(enemyUnit.isRocketInfantry)
		{
			enemyBullet = new EnemyBullet(context, enemyRocketSprite, 2);
			enemyBullet.isRocket = true;
			// For enemies the muzzle offset flashLeft is subtracted, where addBullet(PlayerUnit)
			// adds it; the rocket is also moved right by a quarter of the tank shell image's
			// width.
			enemyBullet.xPos = enemyUnit.xPos - enemyUnit.flashLeft + (tankShell.getWidth() / 4);
			enemyBullet.yPos = enemyUnit.yPos - enemyUnit.flashTop;
			if(playSound)
			{
				context.sounds.play(R.raw.missile);
			}
		}
		else if(enemyUnit.isTank)
		{
			enemyBullet = new EnemyBullet(context, enemyTankShell, 2);
			enemyBullet.isTankShell = true;
			enemyBullet.xPos = enemyUnit.xPos;
			// The shell starts at the unit's x, 5% of the unit image height above its y.
			enemyBullet.yPos = (int) (enemyUnit.yPos - (0.05 * enemyUnit.unit.getHeight()));
			if(playSound)
			{
				context.sounds.play(R.raw.missile);
			}
		}
		else
		{
			enemyBullet = new EnemyBullet(context, enemyBulletBitmap, 2);
			enemyBullet.xPos = enemyUnit.xPos - enemyUnit.flashLeft;
			enemyBullet.yPos = enemyUnit.yPos - enemyUnit.flashTop;
			if(playSound)
			{
				context.sounds.play(R.raw.colt);
			}
		}
		// Every branch ends here, so rockets, shells and bullets all carry the firing unit's
		// damage.
		enemyBullet.damageInflicted = enemyUnit.damageInflicted;
		enemyBullets.add(enemyBullet);
		Collections.sort(enemyBullets, comparator);
	}
	
	/**
	 * Player counterpart of addBullet(EnemyUnit): chooses a rocket, shell or bullet from the
	 * unit's flags, positions it from the unit's muzzle offsets, plays the matching sound, and
	 * copies the damage before adding and sorting.
	 */
	public void addBullet(PlayerUnit playerUnit)
	{
		if(playerUnit.isRocketInfantry)
		{
			playerBullet = new PlayerBullet(context, rocketSprite, 2);
			playerBullet.isRocket = true;
			playerBullet.xPos = playerUnit.xPos + playerUnit.flashLeft;
			playerBullet.yPos = playerUnit.yPos + playerUnit.flashTop;
			playerBullet.damageInflicted = playerUnit.damageInflicted;
			
			// At rocket level 5 a second rocket is added a quarter rocket-image width further
			// right, with the same damage. It goes in unsorted, and the sort after the main rocket
			// is added orders both.
			if(rocketInfantryUpgradeLevel == 5)//Second Rocket
			{
				PlayerBullet extraBullet = new PlayerBullet(context, rocketSprite, 2);
				extraBullet.isRocket = true;
				extraBullet.xPos = playerUnit.xPos + playerUnit.flashLeft + (rocketSprite.getWidth() / 4);
				extraBullet.yPos = playerUnit.yPos + playerUnit.flashTop;
				extraBullet.damageInflicted = playerUnit.damageInflicted;
				
				playerBullets.add(extraBullet);
			}
			
			if(playSound)
			{
				context.sounds.play(R.raw.missile);
			}
		}
		else if(playerUnit.isTank)
		{
			playerBullet = new PlayerBullet(context, tankShell, 2);
			playerBullet.isTankShell = true;
			// The shell starts 80% of the unit's dest width to the right of xPos and 4% of the
			// unit image height above yPos.
			playerBullet.xPos = (int) (playerUnit.xPos + (0.8 * playerUnit.dest.width()));
			playerBullet.yPos = (int) (playerUnit.yPos - (0.04 * playerUnit.unit.getHeight()));//location to draw tank shell
			if(playSound)
			{
				context.sounds.play(R.raw.missile);
			}
		}
		else
		{
			playerBullet = new PlayerBullet(context, bulletBitmap, 2);
			playerBullet.xPos = playerUnit.xPos + playerUnit.flashLeft;
			playerBullet.yPos = playerUnit.yPos - playerUnit.flashTop;
			if(playSound)
			{
				context.sounds.play(R.raw.colt);
			}
		}
		// All three kinds leave here with the firing unit's damageInflicted, which the
		// bullet-status methods pass to inflictDamage on a hit.
		playerBullet.damageInflicted = playerUnit.damageInflicted;
		playerBullets.add(playerBullet);
		Collections.sort(playerBullets, comparator);
	}
	
	/**
	 * An infantry hit gets a random blood splatter near the enemy unit. A tank hit gets a spark
	 * instead and, with sound on, one of four rich sounds chosen by nextInt(4) + 1.
	 */
	public void addBlood(EnemyUnit enemyUnit)
	{
		if(!enemyUnit.isTank)
		{
			//get a random number for the blood type, 1 or 2
			randomBlood = (int) (Math.random() * 2) + 1;
			
			if(randomBlood == 1)
			{
				blood = new Effect(context, blood1, 6);
			}
			if(randomBlood == 2)
			{
				blood = new Effect(context, blood2, 6);
			}
			if(randomBlood == 3)
			{
				blood = new Effect(context, blood3, 6);
			}
			
			// Both offsets are random within half the unit's size: x moves left and y moves up.
			// Example: an 80 x 120 dest gives -80 / 2 + 1 = -39, so x shifts 0 to 38 left, and 120
			// / 2 + 1 = 61, so y shifts 0 to 60 up.
			blood.xPos = enemyUnit.xPos + (int) (Math.random() * ((enemyUnit.dest.left - enemyUnit.dest.right) / 2 + 1)); 
			blood.yPos = enemyUnit.yPos - (int) (Math.random() * ((enemyUnit.dest.bottom - enemyUnit.dest.top) / 2 + 1));
			bloodList.add(blood);
			//sort blood splatters in reverse order
			Collections.sort(bloodList, comparator);
		}
		else//is a tank
		{
			blood = new Effect(context, spark, 5);
			// For tanks the term is subtracted instead, so the same non-positive roll moves the
			// spark right.
			blood.xPos = enemyUnit.xPos  - (int) (Math.random() * ((enemyUnit.dest.left - enemyUnit.dest.right) / 2 + 1));
			blood.yPos = enemyUnit.yPos;
			sparkList.add(blood);
			
			if(playSound)
			{
				randomNumber = random.nextInt(4) + 1;//generate a random number between 1 and 4
				
				if(randomNumber == 1)
				{
					context.sounds.play(R.raw.rich1);
				}
				
				if(randomNumber == 2)
				{
					context.sounds.play(R.raw.rich2);
				}
				
				if(randomNumber == 3)
				{
					context.sounds.play(R.raw.rich3);
				}
				
				if(randomNumber == 4)
				{
					context.sounds.play(R.raw.rich4);
				}
			}
			Collections.sort(sparkList, comparator);
		}
	}
	
	/**
	 * Same as addBlood(EnemyUnit) for player units, except player tank sparks are placed higher on
	 * the unit.
	 */
	public void addBlood(PlayerUnit playerUnit)
	{
		if(!playerUnit.isTank)
		{
			//get a random number for the blood type, 1 or 2
			randomBlood = (int) (Math.random()*2)+1;
			
			if(randomBlood == 1)
			{
				blood = new Effect(context, blood1, 6);
			}
			if(randomBlood == 2)
			{
				blood = new Effect(context, blood2, 6);
			}
			if(randomBlood == 3)
			{
				blood = new Effect(context, blood3, 6);
			}
			
			blood.xPos = playerUnit.xPos + (int) (Math.random() * ((playerUnit.dest.left - playerUnit.dest.right) / 2 + 1));
			blood.yPos = playerUnit.yPos - (int) (Math.random() * ((playerUnit.dest.bottom - playerUnit.dest.top) / 2 + 1));
			bloodList.add(blood);
			//sort blood splatters in reverse order
			Collections.sort(bloodList, comparator);
		}
		else//is a tank
		{
			blood = new Effect(context, spark, 5);
			blood.xPos = playerUnit.xPos  - (int) (Math.random() * ((playerUnit.dest.left - playerUnit.dest.right) / 2 + 1));
			// Player tank sparks sit 55% of unitHeight above yPos, where enemy tank sparks use
			// yPos itself.
			blood.yPos = (int) (playerUnit.yPos - playerUnit.unitHeight * 0.55);//location of spark
			sparkList.add(blood);
			
			if(playSound)
			{
				randomNumber = random.nextInt(4) + 1;//generate a random number between 1 and 4
				
				if(randomNumber == 1)
				{
					context.sounds.play(R.raw.rich1);
				}
				
				if(randomNumber == 2)
				{
					context.sounds.play(R.raw.rich2);
				}
				
				if(randomNumber == 3)
				{
					context.sounds.play(R.raw.rich3);
				}
				
				if(randomNumber == 4)
				{
					context.sounds.play(R.raw.rich4);
				}
			}
			Collections.sort(sparkList, comparator);
		}
	}
	
	/**
	 * Every explosion in the shared list, whichever side caused it, calls inflictDamage(0.1) on
	 * the enemy base or on enemy units it overlaps, once per tick for as long as it stays in the
	 * list.
	 */
	public void determinePlayerExplosionStatus() 
	{
		for(int i = 0; i < explosionList.size(); i++) 
		{
			//detect if explosion collides with the enemy base
			if(Rect.intersects(explosionList.get(i).dest, enemyBase.dest))
			{
				// An explosion touching the enemy base damages only the base; units are tested
				// only against explosions that miss it.
				enemyBase.inflictDamage(0.1);
			}
			//detect if explosion collides with enemy units
			else
			{
				for(int j = 0; j < enemyUnits.size(); j++)
				{
					//only damage two units at a time
					if(Rect.intersects(explosionList.get(i).dest,  enemyUnits.get(j).dest))
					{
						enemyUnits.get(j).inflictDamage(0.1);
						
						//only add blood to infantry units
						if(!enemyUnits.get(j).isTank)
						{
							addBlood(enemyUnits.get(j));
						}
						
						// The counter carries over between explosions and ticks. Starting at 2,
						// the first hit raises it to 3, so it resets and stops after one unit; the
						// next explosion then counts 1, then 2, and stops after two units. A
						// leftover 1 lets the next explosion hit only one.
						playerSplashDamageCount++;
						
						if(playerSplashDamageCount >= 2)
						{
							playerSplashDamageCount = 0;
							break;
						}
					} 
				}
			}
		}
	}
	
	/**
	 * Mirror of determinePlayerExplosionStatus: tests the same shared explosions against the
	 * player base and player units, using enemySplashDamageCount.
	 */
	public void determineEnemyExplosionStatus()
	{
		for(int i = 0; i < explosionList.size(); i++) 
		{
			//detect if explosion collides with the player base
			if(Rect.intersects(explosionList.get(i).dest, playerBase.dest))
			{
				playerBase.inflictDamage(0.1);
			}
			//detect if explosion collides with player units
			else
			{
				for(int j = 0; j < playerUnits.size(); j++)
				{
					//only damage two units at a time
					if(Rect.intersects(explosionList.get(i).dest,  playerUnits.get(j).dest))
					{
						playerUnits.get(j).inflictDamage(0.1);
						
						//only add blood to infantry units
						if(!playerUnits.get(j).isTank)
						{
							addBlood(playerUnits.get(j));
						}
						
						enemySplashDamageCount++;
						
						if(enemySplashDamageCount >= 2)
						{
							enemySplashDamageCount = 0;
							break;
						}
					} 
				}
			}
		}
	}
	
	/**
	 * When a player bullet hits the enemy base, the bullet is flagged, the base takes its damage,
	 * a random rich sound plays, and rockets or shells add an explosion. Otherwise the first
	 * living enemy the bullet overlaps takes the damage, blood or a spark, and an explosion for
	 * rockets and shells.
	 */
	public void determinePlayerBulletStatus()
	{
		for(int i = 0; i < playerBullets.size(); i++) 
		{
			//detect if bullet collides with the enemy base
			if(Rect.intersects(playerBullets.get(i).dest, enemyBase.dest))
			{
				// Flagging instead of removing keeps the loop indexes valid; updatePlayerBullets
				// removes the bullet later in the same tick.
				playerBullets.get(i).removeFromList = true;
				enemyBase.inflictDamage(playerBullets.get(i).damageInflicted);
				
				if(playSound)
				{
					randomNumber = random.nextInt(4) + 1;//generate a random number between 1 and 4
					
					if(randomNumber == 1)
					{
						context.sounds.play(R.raw.rich1);
					}
					
					if(randomNumber == 2)
					{
						context.sounds.play(R.raw.rich2);
					}
					
					if(randomNumber == 3)
					{
						context.sounds.play(R.raw.rich3);
					}
					
					if(randomNumber == 4)
					{
						context.sounds.play(R.raw.rich4);
					}
				}
				
				if(playerBullets.get(i).isRocket || playerBullets.get(i).isTankShell)
				{
					addExplosion(enemyBase);
				}
			}
			//detect if bullet collides with enemy infantry & tanks
			else
			{
				// Enemy units are tested in list order, so the first overlapping living unit in
				// comparator order takes the hit, and the break stops each bullet hitting more
				// than one unit per tick.
				for(int j = 0; j < enemyUnits.size(); j++)
				{
					if(Rect.intersects(playerBullets.get(i).dest,  enemyUnits.get(j).dest))
					{
						// Dead units are skipped, so a bullet passes through them and can still
						// hit a unit behind.
						if(!enemyUnits.get(j).isDead)
						{
							playerBullets.get(i).removeFromList = true;
							enemyUnits.get(j).inflictDamage(playerBullets.get(i).damageInflicted);
							addBlood(enemyUnits.get(j));
							
							if(playerBullets.get(i).isRocket || playerBullets.get(i).isTankShell)
							{
								// The explosion joins explosionList before tick() runs the
								// explosion passes, so it deals its first splash damage in this
								// same tick.
								addExplosion(enemyUnits.get(j));
							}
							break;
						}
					} 
				}
			}
		}
	}
	
	/**
	 * Mirror of determinePlayerBulletStatus: enemy bullets against the player base first, then
	 * against the first living player unit they overlap.
	 */
	public void determineEnemyBulletStatus()
	{
		for(int i = 0; i < enemyBullets.size(); i++) 
		{
			//detect if bullet collides with the player base
			if(Rect.intersects(enemyBullets.get(i).dest, playerBase.dest))
			{
				enemyBullets.get(i).removeFromList = true;
				playerBase.inflictDamage(enemyBullets.get(i).damageInflicted);
				
				if(playSound)
				{
					randomNumber = random.nextInt(4) + 1;//generate a random number between 1 and 4
					
					if(randomNumber == 1)
					{
						context.sounds.play(R.raw.rich1);
					}
					
					if(randomNumber == 2)
					{
						context.sounds.play(R.raw.rich2);
					}
					
					if(randomNumber == 3)
					{
						context.sounds.play(R.raw.rich3);
					}
					
					if(randomNumber == 4)
					{
						context.sounds.play(R.raw.rich4);
					}
				}
				
				if(enemyBullets.get(i).isRocket || enemyBullets.get(i).isTankShell)
				{
					addExplosion(playerBase);
				}
			}
			//detect if bullet collides with player infantry & tanks
			else
			{
				for(int j = 0; j < playerUnits.size(); j++)
				{
					if(Rect.intersects(enemyBullets.get(i).dest,  playerUnits.get(j).dest))
					{
						if(!playerUnits.get(j).isDead)
						{
							enemyBullets.get(i).removeFromList = true;
							playerUnits.get(j).inflictDamage(enemyBullets.get(i).damageInflicted);
							addBlood(playerUnits.get(j));
							
							if(enemyBullets.get(i).isRocket || enemyBullets.get(i).isTankShell)
							{
								addExplosion(playerUnits.get(j));
							}
							break;
						}
					} 
				}
			}
		}
	}
	
	//Detects if enemy units are within shooting range of a player
	public void determinePlayerStatus()
	{
		// Sets isShooting for each player unit when the enemy base, or any living enemy unit, is
		// within its range. A unit with no target also clears its shot count and pause flag, so
		// its next engagement starts from the beginning of its firing pattern.
		for(int i = 0; i < playerUnits.size(); i++)
		{
			//detect if the enemy base is within range of a player
			if(enemyBase.dest.left - playerUnits.get(i).dest.right < playerUnits.get(i).range)
			{
				// The gap is the target's left edge minus the unit's right edge, so a target that
				// overlaps or lies behind gives a negative gap and also counts. Example: base left
				// 1600, unit right 1400, range 250 gives 200 < 250, in range.
				enemiesWithinRange++;
			}
			
			//detect if enemy units are within range of a player
			for(int j = 0; j < enemyUnits.size(); j++)
			{
				//check to see if enemy is within range
				if(enemyUnits.get(j).dest.left - playerUnits.get(i).dest.right < playerUnits.get(i).range)
				{
					// Dead enemies within range are not counted, so once only dead units are near,
					// a unit stops shooting unless the base is in range.
					if(!enemyUnits.get(j).isDead)
					{
						enemiesWithinRange++;
					}
				}	
			}
			
			//start shooting
			if(enemiesWithinRange > 0)
			{
				playerUnits.get(i).isShooting = true;
			}
			else//stop shooting
			{
				playerUnits.get(i).isShooting = false;
				playerUnits.get(i).shotsFiredSinceLastPause = 0;
				playerUnits.get(i).isPausedFromShooting = false;
			}
			
			//reset for next unit
			enemiesWithinRange = 0;
		}
	}
	
	//Detects if player units are within shooting range of an enemy
	public void determineEnemyStatus()
	{
		// Each enemy unit shoots when the player base or a living player unit is in range. The gap
		// is the enemy's left edge minus the target's right edge, so targets to its left count
		// when closer than range, and targets past it give a negative gap and always count.
		for(int i = 0; i < enemyUnits.size(); i++)
		{
			//detect if the player base is within range of an enemy
			if(enemyUnits.get(i).dest.left - playerBase.dest.right < enemyUnits.get(i).range)
			{
				playerUnitsWithinRange++;
			}
			
			//detect if player units are within range of an enemy
			for(int j = 0; j < playerUnits.size(); j++)
			{
				
				//check if within range and isn't dead
				if(enemyUnits.get(i).dest.left - playerUnits.get(j).dest.right < enemyUnits.get(i).range)
				{
					if(!playerUnits.get(j).isDead)
					{
						playerUnitsWithinRange++;
					}
				}	
			}
			
			//start shooting
			if(playerUnitsWithinRange > 0)
			{
				enemyUnits.get(i).isShooting = true;
			}
			else//stop shooting
			{
				enemyUnits.get(i).isShooting = false;
				enemyUnits.get(i).shotsFiredSinceLastPause = 0;
				enemyUnits.get(i).isPausedFromShooting = false;
			}
			
			//reset for next unit
			playerUnitsWithinRange = 0;
		}
	}
	
	// Updates Player Units
	public void updatePlayerUnits()
	{							
		// Drops player units flagged removeFromList and calls tick() once on each of the others.
		for(int i = 0; i < playerUnits.size(); i++)
		{
			//Remove Player Unit From List
			if(playerUnits.get(i).removeFromList)
			{
				playerUnits.set(i, null);//remove unit from screen
				playerUnits.remove(i);//remove unit from list
			}
			else
			{
				playerUnits.get(i).tick();
			}
		}	
	}
	
	// Updates Enemy Units
	public void updateEnemyUnits()
	{							
		for(int i = 0; i < enemyUnits.size(); i++)
		{
			//Remove from List
			if(enemyUnits.get(i).removeFromList)
			{
				enemyUnits.set(i, null);//remove unit from screen
				enemyUnits.remove(i);//remove unit from list
			}
			else
			{
				enemyUnits.get(i).tick();
			}
		}	
	}
	
	// Updates Player Bullets
	public void updatePlayerBullets()
	{							
		// Player bullets are dropped once x passes the grass width, the right end of the
		// battlefield, or once a hit has flagged them.
		for(int i = 0; i < playerBullets.size(); i++)
		{
			//Remove Object From List
			if(!((playerBullets.get(i).xPos <= (grass.getWidth()))) || (playerBullets.get(i).removeFromList))
			{
				playerBullets.set(i, null);//remove unit from screen
				playerBullets.remove(i);//remove unit from list
			}
			else
			{
				playerBullets.get(i).tick();
			}
		}	
	}
	
	// Updates Enemy Bullets
	public void updateEnemyBullets()
	{							
		// Enemy bullets are dropped once x goes below 0, the left end of the battlefield, or once
		// a hit has flagged them.
		for(int i = 0; i < enemyBullets.size(); i++)
		{
			//Remove Object From List
			if(!(enemyBullets.get(i).xPos >= 0) || (enemyBullets.get(i).removeFromList))
			{
				enemyBullets.set(i, null);//remove unit from screen
				enemyBullets.remove(i);//remove unit from list
			}
			else
			{
				enemyBullets.get(i).tick();
			}
		}	
	}
	
	// Updates Effects
	public void updateEffects()
	{							
		// Blood, then sparks, are pruned when removeFromList is set and ticked otherwise;
		// explosions are handled separately in updateExplosions.
		for(int i = 0; i < bloodList.size(); i++)
		{
			//Remove Object From List
			if(bloodList.get(i).removeFromList)
			{
				bloodList.set(i, null);//remove unit from screen
				bloodList.remove(i);//remove unit from list
			}
			else
			{
				bloodList.get(i).tick();
			}	
		}
		
		for(int i = 0; i < sparkList.size(); i++)
		{
			//Remove Object From List
			if(sparkList.get(i).removeFromList)
			{
				sparkList.set(i, null);//remove unit from screen
				sparkList.remove(i);//remove unit from list
			}
			else
			{
				sparkList.get(i).tick();
			}	
		}
	}
	
	// Updates Explosions
	public void updateExplosions()
	{							
		// An explosion stays in the list, and keeps dealing splash damage on each tick, until its
		// removeFromList is set.
		for(int i = 0; i < explosionList.size(); i++)
		{
			//Remove Object From List
			if(explosionList.get(i).removeFromList)
			{
				explosionList.set(i, null);//remove unit from screen
				explosionList.remove(i);//remove unit from list
			}
			else
			{
				explosionList.get(i).tick();
			}	
		}
	}
	
	/**
	 * Spawns one unit for each raised flag and clears it, so a flag raised several times before a
	 * tick still yields one unit. Health: pistoleer 3, light infantry 6, infantry 9, rocket
	 * infantry 9, sniper 6 for the player and 3 for the enemy, tank 18. It runs last in tick(), so
	 * new units are first ticked and range-checked on the next tick.
	 */
	public void addUnits()
	{
		//Add queued units
		if(addPlayerPistoleerUnit)
		{
			addPlayerPistoleerUnit(pistoleerSprite, 3);
			addPlayerPistoleerUnit = false;
		}
		
		if(addPlayerLightInfantryUnit)
		{
			addPlayerLightInfantryUnit(lightInfantrySprite, 6);
			addPlayerLightInfantryUnit = false;
		}
		
		if(addPlayerInfantryUnit)
		{
			addPlayerInfantryUnit(infantrySprite, 9);
			addPlayerInfantryUnit = false;
		}
		
		if(addPlayerRocketInfantryUnit)
		{
			addPlayerRocketInfantryUnit(rocketInfantrySprite, 9);
			addPlayerRocketInfantryUnit = false;
		}
		
		if(addPlayerSniperUnit)
		{
			addPlayerSniperUnit(sniperSprite, 6);
			addPlayerSniperUnit = false;
		}
		
		if(addPlayerTankUnit)
		{
			addPlayerTankUnit(tankSprite, 18);
			addPlayerTankUnit = false;
		}
		
		if(addEnemyPistoleerUnit)
		{
			addEnemyPistoleerUnit(pistoleerSprite, 3);
			addEnemyPistoleerUnit = false;
		}
		
		if(addEnemyLightInfantryUnit)
		{
			addEnemyLightInfantryUnit(lightInfantrySprite, 6);
			addEnemyLightInfantryUnit = false;
		}
		
		if(addEnemyInfantryUnit)
		{
			addEnemyInfantryUnit(infantrySprite, 9);
			addEnemyInfantryUnit = false;
		}
		
		if(addEnemyRocketInfantryUnit)
		{
			addEnemyRocketInfantryUnit(rocketInfantrySprite, 9);
			addEnemyRocketInfantryUnit = false;
		}
		
		if(addEnemySniperUnit)
		{
			addEnemySniperUnit(sniperSprite, 3);
			addEnemySniperUnit = false;
		}
		
		if(addEnemyTankUnit)
		{
			addEnemyTankUnit(tankSprite, 18);
			addEnemyTankUnit = false;
		}
	}
	
	//Update
	@Override
	public void tick()
	{	
		//if level isn't in play
		if(!levels.levelIsInPlay)
		{
			// While no level is in play the scene is kept from scrolling, and if the next-level
			// menu or the main menu is showing, every unit, bullet and effect list is emptied.
			context.scene.preventScrolling = true;//stop the user from scrolling
			
			if(drawNextLevelMenu || drawMainMenu)
			{
				//remove all units
				for(int i = playerUnits.size() - 1; i >= 0; i--)
				{
					// Each list is cleared from its last index down, so remove(i) never shifts an
					// element that is still to be visited.
					playerUnits.set(i, null);//remove unit from screen
					playerUnits.remove(i);//remove unit from list
				}
				
				//remove all enemy units
				for(int i = enemyUnits.size() - 1; i >= 0; i--)
				{
					enemyUnits.set(i, null);//remove unit from screen
					enemyUnits.remove(i);//remove unit from list
				}
				
				//remove all bullets
				for(int i = playerBullets.size() - 1; i >= 0; i--)
				{
					playerBullets.set(i, null);//remove unit from screen
					playerBullets.remove(i);//remove unit from list
				}
				
				//remove all enemy bullets
				for(int i = enemyBullets.size() - 1; i >= 0; i--)
				{
					enemyBullets.set(i, null);//remove unit from screen
					enemyBullets.remove(i);//remove unit from list
				}
				
				//remove all blood
				for(int i = bloodList.size() - 1; i >= 0; i--)
				{
					bloodList.set(i, null);//remove unit from screen
					bloodList.remove(i);//remove unit from list
				}
				
				//remove all sparks
				for(int i = sparkList.size() - 1; i >= 0; i--)
				{
					sparkList.set(i, null);//remove unit from screen
					sparkList.remove(i);//remove unit from list
				}
				
				//remove all explosions
				for(int i = explosionList.size() - 1; i >= 0; i--)
				{
					explosionList.set(i, null);//remove unit from screen
					explosionList.remove(i);//remove unit from list
				}
			}
		}
		else//level is in play
		{
			// In-play order: levels, the economy (only once levelNumber is above 0), cooldowns,
			// then hits, range checks and bases, then ticking and pruning, then spawning. Hits
			// come before pruning so bullets flagged this tick disappear this tick.
			levels.tick();
			
			if(levels.levelNumber > 0)
			{
				economy.tick();
			}
			
			timing.tick();//purchasing cooldown
			
			//bullets hits -reduce health
			determinePlayerBulletStatus();
			determineEnemyBulletStatus();
			
			//explosions hit - reduce health
			determinePlayerExplosionStatus();
			determineEnemyExplosionStatus();
			
			determinePlayerStatus();
			determineEnemyStatus();
			
			playerBase.tick();
			enemyBase.tick();
			
			updatePlayerUnits();
			updateEnemyUnits();
			
			updatePlayerBullets();
			updateEnemyBullets();
			updateEffects();
			updateExplosions();
			
			//Add new units
			addUnits();
		}
	}
	
	//==================================================================
	// Draw Game Elements
	//==================================================================
	
	//Draw Menu When Next Level Button is Pressed
	public void drawNextLevelMenu(Canvas c)//draw method
	{
		// Draws the level-complete panel, the upgrade panel or the game-over text over the frozen
		// screenshot, advancing their slide animations by one step per call. The backdrop is the
		// frame drawGame captured when the level ended.
		c.drawBitmap(screenshot, 0, 0, paint);
		
		if(displayGameOver)
		{
			//scrolling up the text
			if(levelCompleteTextYPos > -button.getHeight())
			{
				// The game-over text climbs by 1% of the screen width per frame (10 px at 1000
				// wide); the compound subtraction truncates into the int field. Once the text is a
				// button height above the top, progress is saved and the game resets to the main
				// menu.
				levelCompleteTextYPos -= 0.01 * context.width;//decrease y position of text
			}
			else
			{
				//reset
				prefEditor.putInt("level", levels.levelNumber).commit();//saves current level #
				// Each commit() writes synchronously, once per key. The upgrade levels are saved
				// before being reset to 1 below, so the stored values keep the last upgrades while
				// the in-memory ones restart.
				prefEditor.putInt("credits", economy.credits).commit();//saves credits
				prefEditor.putInt("energy", economy.energyMax).commit();//saves energy max
				prefEditor.putInt("pistoleerLevel", pistoleerUpgradeLevel).commit();//updates pistoleer upgrade level
				prefEditor.putInt("lightInfantryLevel", lightInfantryUpgradeLevel).commit();//updates light infantry upgrade level
				prefEditor.putInt("infantryLevel", infantryUpgradeLevel).commit();//updates infantry upgrade level
				prefEditor.putInt("rocketInfantryLevel", rocketInfantryUpgradeLevel).commit();//updates rocketinfantry upgrade level
				prefEditor.putInt("sniperLevel", sniperUpgradeLevel).commit();//updates sniper upgrade level
				prefEditor.putInt("tankLevel", tankUpgradeLevel).commit();//updates tank upgrade level
				prefEditor.putInt("energy1Level", energy1UpgradeLevel).commit();//updates energy1 upgrade level
				prefEditor.putInt("energy2Level", energy2UpgradeLevel).commit();//updates energy2 upgrade level
				prefEditor.putInt("healthLevel", healthUpgradeLevel).commit();//updates health upgrade level
				prefEditor.putInt("moneyLevel", moneyUpgradeLevel).commit();//updates credit bonus upgrade level
				
				pistoleerUpgradeLevel = 1;//reset to level 1
				lightInfantryUpgradeLevel = 1;//reset to level 1
				infantryUpgradeLevel = 1;//reset to level 1
				rocketInfantryUpgradeLevel = 1;//reset to level 1
				sniperUpgradeLevel = 1;//reset to level 1
				tankUpgradeLevel = 1;//reset to level 1
				energy1UpgradeLevel = 1;//reset to level 1
				energy2UpgradeLevel = 1;//reset to level 1
				moneyUpgradeLevel = 1;//reset to level 1
				healthUpgradeLevel = 1;//reset to level 1
				
				//start new game
				levels.levelNumber = -1;//back to the start
				levels.numberOfEnemies = 10;//back on 10
				
				levels.newLevel = true;//load a new level
				levels.levelIsInPlay = true;//start new level
				
				displayGameOver = false;//reset
				drawTutorial = false;
				drawMenuCheck = false;
				drawNextLevelMenu = false;
				
				//re-orient to main menu
				mainMenuTitleYPos = (int) (0.4 * context.height);
				mainMenuButtonsYPos = (int) (0.6 * context.height);
				drawMainMenu = true;
				
				levelCompleteTextYPos = (int) (1.3 * context.height);//moved off screen to the bottom
				
				//unzoom the screen
				context.scene.mScaleFactor = 1.0f;
				context.scene.preventScrolling = false;//allow scrolling again
				context.addAdView(0.43);
			}
			
			//game over message
			c.drawText("Game Over", context.width / 2, levelCompleteTextYPos, borderTextPaint);
			c.drawText("Game Over", context.width / 2, levelCompleteTextYPos, textPaint);
		}
		else
		{
			//Level Completed Menu
			if(levelCompleteTextYPos > (int) (context.height * 0.3))
			{
				// Completed-level sequence, one step per frame: the title rises by 3% of the
				// height until it reaches 30%, then the button row rises until it reaches 70%,
				// then the upgrade panel may slide. At 600 px the step is 18, so the title goes
				// from 780 to 168 in 34 frames and the row from 780 to 420 in 20.
				levelCompleteTextYPos -= (int) (context.height * 0.03);//move level complete text
			}
			else if(nextLevelTextYPos > (int) (context.height * 0.7))
			{
				nextLevelTextYPos -= (int) (context.height * 0.03);//move Next Level Button
			}
			else if(drawUpgradeMenu)
			{
				if(upgradeBackPressed)
				{
					// Closing: the title, row, grid and text block all slide down by 3% of the
					// height per frame until row 1 is below the screen, then the panel is hidden
					// and the back flag cleared.
					if(upgradeRow1YPos <= context.height)
					{
						levelCompleteTextYPos += (int) (context.height * 0.03);//move level complete text
						nextLevelTextYPos += (int) (context.height * 0.03);//move Next Level Button
						upgradeRow1YPos += (int) (context.height * 0.03);//move row1 of upgrades
						upgradeTextYPos += (int) (context.height * 0.03);//move description and buttons
					}
					else
					{
						//hide upgrade menu
						drawUpgradeMenu = false;
						upgradeBackPressed = false;//reset
					}
				}
				else
				{
					// Opening: everything slides up until row 1 passes 0, then row 1 alone snaps
					// to 0, and the other items keep their last step. At 600 px, 34 steps of 18
					// bring row 1 to -12 before the snap, and upgradeTextYPos goes from 1140 to
					// 528.
					if(upgradeRow1YPos > (0))
					{
						levelCompleteTextYPos -= (int) (context.height * 0.03);//move level complete text
						nextLevelTextYPos -= (int) (context.height * 0.03);//move Next Level Button
						upgradeRow1YPos -= (int) (context.height * 0.03);//move row1 of upgrades
						upgradeTextYPos -= (int) (context.height * 0.03);//move description and buttons
					}
					else
					{
						upgradeRow1YPos = 0;//show the upgrades
					}
				}
				
				// Upgrade grid: three columns starting at 0, 3.5 and 7 button widths, with labels
				// at 1.2, 4.7 and 8.2, and rows one button height apart. With 90 px buttons the
				// columns start at 0, 315 and 630.
				if(drawPressedPistoleerButton)
				{
					c.drawBitmap(pressedPistoleerButton, 0, upgradeRow1YPos, paint);//Pistoleer Button
				}
				else
				{
					c.drawBitmap(pistoleerButton, 0, upgradeRow1YPos, paint);//Pistoleer Button
				}
				
				//Pistoleer button desciption
				c.drawText("Pistoleer:", (float) (pistoleerButton.getHeight() * 1.2), 
							(float) (upgradeRow1YPos + pistoleerButton.getHeight() / 2.5), borderHalfPaint);
				c.drawText("Pistoleer:", (float) (pistoleerButton.getHeight() * 1.2), 
							(float) (upgradeRow1YPos + pistoleerButton.getHeight() / 2.5), halfPaint);
				//Pistoleer Level
				c.drawText(pistoleerUpgradeLevel + " / 4", (float) (pistoleerButton.getHeight() * 1.2), 
							(float) (upgradeRow1YPos + pistoleerButton.getHeight() * 0.8), borderHalfPaint);
				c.drawText(pistoleerUpgradeLevel + " / 4", (float) (pistoleerButton.getHeight() * 1.2), 
							(float) (upgradeRow1YPos + pistoleerButton.getHeight() * 0.8), halfPaint);
				
				if(drawPressedLightInfantryButton)
				{
					c.drawBitmap(pressedLightInfantryButton, (float) (lightInfantryButton.getWidth() * 3.5), upgradeRow1YPos, paint);//Light Infantry Button
				}
				else
				{
					c.drawBitmap(lightInfantryButton, (float) (lightInfantryButton.getWidth() * 3.5), upgradeRow1YPos, paint);//Light Infantry Button
				}
				
				c.drawText("Light Infantry:", (float) (lightInfantryButton.getWidth() * 4.7), 
						   (float) (upgradeRow1YPos + lightInfantryButton.getHeight() / 2.5), borderHalfPaint);
				c.drawText("Light Infantry:", (float) (lightInfantryButton.getWidth() * 4.7), 
						   (float) (upgradeRow1YPos + lightInfantryButton.getHeight() / 2.5), halfPaint);
				c.drawText(lightInfantryUpgradeLevel + " / 4", (float) (lightInfantryButton.getWidth() * 4.7), 
						   (float) (upgradeRow1YPos + lightInfantryButton.getHeight() * 0.8), borderHalfPaint);
				c.drawText(lightInfantryUpgradeLevel + " / 4", (float) (lightInfantryButton.getWidth() * 4.7), 
						   (float) (upgradeRow1YPos + lightInfantryButton.getHeight() * 0.8), halfPaint);
				
				if(drawPressedInfantryButton)
				{
					c.drawBitmap(pressedInfantryButton, infantryButton.getWidth() * 7, upgradeRow1YPos, paint);//Infantry Button
				}
				else
				{
					c.drawBitmap(infantryButton, infantryButton.getWidth() * 7, upgradeRow1YPos, paint);//Infantry Button
				}

				c.drawText("Infantry:", (float) (infantryButton.getWidth() * 8.2), 
						   (float) (upgradeRow1YPos + infantryButton.getHeight() / 2.5), borderHalfPaint);
				c.drawText("Infantry:", (float) (infantryButton.getWidth() * 8.2), 
						   (float) (upgradeRow1YPos + infantryButton.getHeight() / 2.5), halfPaint);
				c.drawText(infantryUpgradeLevel + " / 4", (float) (infantryButton.getWidth() * 8.2), 
						   (float) (upgradeRow1YPos + infantryButton.getHeight() * 0.8), borderHalfPaint);
				c.drawText(infantryUpgradeLevel + " / 4", (float) (infantryButton.getWidth() * 8.2), 
						   (float) (upgradeRow1YPos + infantryButton.getHeight() * 0.8), halfPaint);
				
				if(drawPressedRocketInfantryButton)
				{
					c.drawBitmap(pressedRocketInfantryButton, 0, upgradeRow1YPos + rocketInfantryButton.getHeight(), paint);//Rocket Infantry Button
				}
				else
				{
					c.drawBitmap(rocketInfantryButton, 0, upgradeRow1YPos + rocketInfantryButton.getHeight(), paint);//Rocket Infantry Button
				}
				
				c.drawText("Rocket Infantry:", (float) (rocketInfantryButton.getWidth() * 1.2), 
						   (float) (upgradeRow1YPos + rocketInfantryButton.getHeight() * 1.4), borderHalfPaint);
				c.drawText("Rocket Infantry:", (float) (rocketInfantryButton.getWidth() * 1.2), 
						   (float) (upgradeRow1YPos + rocketInfantryButton.getHeight() * 1.4), halfPaint);
				// Rocket infantry is shown out of 5, matching the five levels
				// addPlayerRocketInfantryUnit handles; every other upgrade is shown out of 4.
				c.drawText(rocketInfantryUpgradeLevel + " / 5", (float) (rocketInfantryButton.getWidth() * 1.2), 
						   (float) (upgradeRow1YPos + rocketInfantryButton.getHeight() * 1.8), borderHalfPaint);
				c.drawText(rocketInfantryUpgradeLevel + " / 5", (float) (rocketInfantryButton.getWidth() * 1.2), 
						   (float) (upgradeRow1YPos + rocketInfantryButton.getHeight() * 1.8), halfPaint);
				
				if(drawPressedSniperButton)
				{
					c.drawBitmap(pressedSniperButton, (float) (sniperButton.getWidth() * 3.5), upgradeRow1YPos + sniperButton.getHeight(), paint);//Sniper Button
				}
				else
				{
					c.drawBitmap(sniperButton, (float) (sniperButton.getWidth() * 3.5), upgradeRow1YPos + sniperButton.getHeight(), paint);//Sniper Button
				}

				// Some cells use the button height instead of its width; the two are equal because
				// every button is scaled square.
				c.drawText("Sniper:", (float) (sniperButton.getHeight() * 4.7), 
						   (float) (upgradeRow1YPos + sniperButton.getHeight() * 1.4), borderHalfPaint);
				c.drawText("Sniper:", (float) (sniperButton.getHeight() * 4.7), 
						   (float) (upgradeRow1YPos + sniperButton.getHeight() * 1.4), halfPaint);
				c.drawText(sniperUpgradeLevel + " / 4", (float) (sniperButton.getHeight() * 4.7), 
						   (float) (upgradeRow1YPos + sniperButton.getHeight() * 1.8), borderHalfPaint);
				c.drawText(sniperUpgradeLevel + " / 4", (float) (sniperButton.getHeight() * 4.7), 
						   (float) (upgradeRow1YPos + sniperButton.getHeight() * 1.8), halfPaint);
				
				if(drawPressedTankButton)
				{
					c.drawBitmap(pressedTankButton, tankButton.getWidth() * 7, upgradeRow1YPos + tankButton.getHeight(), paint);//Tank Button
				}
				else
				{
					c.drawBitmap(tankButton, tankButton.getWidth() * 7, upgradeRow1YPos + tankButton.getHeight(), paint);//Tank Button
				}

				c.drawText("Tank:", (float) (tankButton.getWidth() * 8.2), 
						   (float) (upgradeRow1YPos + tankButton.getHeight() * 1.4), borderHalfPaint);
				c.drawText("Tank:", (float) (tankButton.getWidth() * 8.2), 
						   (float) (upgradeRow1YPos + tankButton.getHeight() * 1.4), halfPaint);
				c.drawText(tankUpgradeLevel + " / 4", (float) (tankButton.getWidth() * 8.2), 
						   (float) (upgradeRow1YPos + tankButton.getHeight() * 1.8), borderHalfPaint);
				c.drawText(tankUpgradeLevel + " / 4", (float) (tankButton.getWidth() * 8.2), 
						   (float) (upgradeRow1YPos + tankButton.getHeight() * 1.8), halfPaint);
				
				if(drawPressedEnergy1Button)
				{
					c.drawBitmap(pressedEnergy1Button, 0, upgradeRow1YPos + energy1Button.getHeight() * 2, paint);
				}
				else
				{
					c.drawBitmap(energy1Button, 0, upgradeRow1YPos + energy1Button.getHeight() * 2, paint);
				}

				c.drawText("Energy Max:", (float) (energy1Button.getWidth() * 1.2), 
						   (float) (upgradeRow1YPos + energy1Button.getHeight() * 2.4), borderHalfPaint);
				c.drawText("Energy Max:", (float) (energy1Button.getWidth() * 1.2), 
						   (float) (upgradeRow1YPos + energy1Button.getHeight() * 2.4), halfPaint);
				c.drawText(energy1UpgradeLevel + " / 4", (float) (energy1Button.getHeight() * 1.2), 
						   (float) (upgradeRow1YPos + energy1Button.getHeight() * 2.8), borderHalfPaint);
				c.drawText(energy1UpgradeLevel + " / 4", (float) (energy1Button.getHeight() * 1.2), 
						   (float) (upgradeRow1YPos + energy1Button.getHeight() * 2.8), halfPaint);
				
				if(drawPressedEnergy2Button)
				{
					c.drawBitmap(pressedEnergy2Button, (float) (energy2Button.getHeight() * 3.5), upgradeRow1YPos + energy2Button.getHeight() * 2, paint);
				}
				else
				{
					c.drawBitmap(energy2Button, (float) (energy2Button.getHeight() * 3.5), upgradeRow1YPos + energy2Button.getHeight() * 2, paint);
				}

				c.drawText("Energy Rate:", (float) (energy2Button.getHeight() * 4.7), 
						   (float) (upgradeRow1YPos + energy2Button.getHeight() * 2.4), borderHalfPaint);
				c.drawText("Energy Rate:", (float) (energy2Button.getHeight() * 4.7), 
						   (float) (upgradeRow1YPos + energy2Button.getHeight() * 2.4), halfPaint);
				c.drawText(energy2UpgradeLevel + " / 4", (float) (energy2Button.getHeight() * 4.7), 
						   (float) (upgradeRow1YPos + energy2Button.getHeight() * 2.8), borderHalfPaint);
				c.drawText(energy2UpgradeLevel + " / 4", (float) (energy2Button.getHeight() * 4.7), 
						   (float) (upgradeRow1YPos + energy2Button.getHeight() * 2.8), halfPaint);
				
				if(drawPressedHealthButton)
				{
					c.drawBitmap(pressedHealthButton, healthButton.getHeight() * 7, upgradeRow1YPos + healthButton.getHeight() * 2, paint);
				}
				else
				{
					c.drawBitmap(healthButton, healthButton.getHeight() * 7, upgradeRow1YPos + healthButton.getHeight() * 2, paint);
				}

				c.drawText("Base Health:", (float) (healthButton.getHeight() * 8.2), 
						   (float) (upgradeRow1YPos + healthButton.getHeight() * 2.4), borderHalfPaint);
				c.drawText("Base Health:", (float) (healthButton.getHeight() * 8.2), 
						   (float) (upgradeRow1YPos + healthButton.getHeight() * 2.4), halfPaint);
				c.drawText(healthUpgradeLevel + " / 4", (float) (healthButton.getHeight() * 8.2), 
						   (float) (upgradeRow1YPos + healthButton.getHeight() * 2.8), borderHalfPaint);
				c.drawText(healthUpgradeLevel + " / 4", (float) (healthButton.getHeight() * 8.2), 
						   (float) (upgradeRow1YPos + healthButton.getHeight() * 2.8), halfPaint);
				
				// Credit Bonus sits alone in a fourth row, three button heights down.
				if(drawPressedMoneyButton)
				{
					c.drawBitmap(pressedMoneyButton, 0, upgradeRow1YPos + moneyButton.getHeight() * 3, paint);
				}
				else
				{
					c.drawBitmap(moneyButton, 0, upgradeRow1YPos + moneyButton.getHeight() * 3, paint);
				}

				c.drawText("Credit Bonus:", (float) (moneyButton.getHeight() * 1.2), 
						   (float) (upgradeRow1YPos + moneyButton.getHeight() * 3.4), borderHalfPaint);
				c.drawText("Credit Bonus:", (float) (moneyButton.getHeight() * 1.2), 
						   (float) (upgradeRow1YPos + moneyButton.getHeight() * 3.4), halfPaint);
				c.drawText(moneyUpgradeLevel + " / 4", (float) (moneyButton.getHeight() * 1.2), 
						   (float) (upgradeRow1YPos + moneyButton.getHeight() * 3.8), borderHalfPaint);
				c.drawText(moneyUpgradeLevel + " / 4", (float) (moneyButton.getHeight() * 1.2), 
						   (float) (upgradeRow1YPos + moneyButton.getHeight() * 3.8), halfPaint);
				
				//description of upgrade
				c.drawText(upgradeText, (float) (context.width * 0.01), upgradeTextYPos - button.getHeight() - button.getHeight() / 4, borderHalfPaint);
				c.drawText(upgradeText, (float) (context.width * 0.01), upgradeTextYPos - button.getHeight() - button.getHeight() / 4, halfPaint);
					
				// The credits line is centred, so both half paints switch to CENTER here and back
				// to LEFT right after, because every screen shares them.
				halfPaint.setTextAlign(Align.CENTER);
				borderHalfPaint.setTextAlign(Align.CENTER);
				
				//Amount of credits available
				c.drawText("My Credits: " + economy.credits, context.width / 2, (int) (upgradeTextYPos - button.getWidth() / 1.5), borderHalfPaint);
				c.drawText("My Credits: " + economy.credits, context.width / 2, (int) (upgradeTextYPos - button.getWidth() / 1.5), halfPaint);
				
				halfPaint.setTextAlign(Align.LEFT);
				borderHalfPaint.setTextAlign(Align.LEFT);
				//Back Button
				c.drawBitmap(button, (int) (context.width * 0.15) - button.getWidth() / 2, upgradeTextYPos - button.getHeight() / 2, paint);//draw back button
				// Every button label uses this layout: the bitmap is centred on 15%, 50% or 85% of
				// the width, and the text baseline sits button height / 3.1 below the button's
				// centre.
				c.drawText("Back", (int) (context.width * 0.15), (float) (upgradeTextYPos + button.getHeight() / 3.1), borderTextPaint);
				c.drawText("Back", (int) (context.width * 0.15), (float) (upgradeTextYPos + button.getHeight() / 3.1), textPaint);
				
				c.drawText(upgradeCost, (float) (context.width * 0.01), upgradeTextYPos - button.getHeight() + button.getHeight() / 3, borderHalfPaint);
				c.drawText(upgradeCost, (float) (context.width * 0.01), upgradeTextYPos - button.getHeight() + button.getHeight() / 3, halfPaint);
				
				halfPaint.setTextAlign(Align.LEFT);
				borderHalfPaint.setTextAlign(Align.LEFT);
				
				// Purchase is drawn with the same label in both states; only the bitmap changes
				// with drawDisabledPurchaseButton.
				if(!drawDisabledPurchaseButton)
				{
					//Purchase Button
					c.drawBitmap(button, (int) (context.width * 0.85) - button.getWidth() / 2, upgradeTextYPos - button.getHeight() / 2, paint);//draw purchase button
					c.drawText("Purchase", (int) (context.width * 0.85), (float) (upgradeTextYPos + button.getHeight() / 3.1), borderTextPaint);
					c.drawText("Purchase", (int) (context.width * 0.85), (float) (upgradeTextYPos + button.getHeight() / 3.1), textPaint);
				}
				else//disabled
				{
					//Disabled Purchase Button
					c.drawBitmap(disabledButton, (int) (context.width * 0.85) - button.getWidth() / 2, upgradeTextYPos - button.getHeight() / 2, paint);//draw disabled purchase button
					c.drawText("Purchase", (int) (context.width * 0.85), (float) (upgradeTextYPos + button.getHeight() / 3.1), borderTextPaint);
					c.drawText("Purchase", (int) (context.width * 0.85), (float) (upgradeTextYPos + button.getHeight() / 3.1), textPaint);
				}
				
				//Remaining Buttons
				c.drawBitmap(button, (int) (context.width * 0.85) - button.getWidth() / 2, (float) (upgradeTextYPos - button.getHeight() * 1.2 - button.getHeight() / 2), paint);//draw +999 button
				// Two more buttons are stacked above Purchase, 1.2 and 2.4 button heights up,
				// labelled +999 and +250.
				c.drawText("+999", (int) (context.width * 0.85), (float) (upgradeTextYPos - button.getHeight() * 1.2 + button.getHeight() / 3.1), borderTextPaint);
				c.drawText("+999", (int) (context.width * 0.85), (float) (upgradeTextYPos - button.getHeight() * 1.2 + button.getHeight() / 3.1), textPaint);
				
				c.drawBitmap(button, (int) (context.width * 0.85) - button.getWidth() / 2, (float) (upgradeTextYPos - button.getHeight() * 2.4 - button.getHeight() / 2), paint);//draw +250 button
				c.drawText("+250", (int) (context.width * 0.85), (float) (upgradeTextYPos - button.getHeight() * 2.4 + button.getHeight() / 3.1), borderTextPaint);
				c.drawText("+250", (int) (context.width * 0.85), (float) (upgradeTextYPos - button.getHeight() * 2.4 + button.getHeight() / 3.1), textPaint);
			}
			
			// The title and the Upgrade, Save & Quit and Continue row are drawn in every
			// completed-level state at their current positions, so they follow the slides above.
			c.drawText("Mission " + levels.levelNumber + " Complete!", context.width / 2, levelCompleteTextYPos, borderTextPaint);//mission success text
			c.drawText("Mission " + levels.levelNumber + " Complete!", context.width / 2, levelCompleteTextYPos, textPaint);
			
			c.drawBitmap(button, ((context.width / 2) - (button.getWidth() / 2)), nextLevelTextYPos - button.getHeight() / 2, paint);//upgrade button
			c.drawText("Upgrade", context.width / 2, (float) (nextLevelTextYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Upgrade", context.width / 2, (float) (nextLevelTextYPos + button.getHeight() / 3.1), textPaint);
			
			//save and quit button
			c.drawBitmap(button, (int) (context.width * 0.15) - button.getWidth() / 2, nextLevelTextYPos - button.getHeight() / 2, paint);
			c.drawText("Save & Quit", (int) (context.width * 0.15), (float) (nextLevelTextYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Save & Quit", (int) (context.width * 0.15), (float) (nextLevelTextYPos + button.getHeight() / 3.1), textPaint);
			
			c.drawBitmap(button, (int) (context.width * 0.85) - button.getWidth() / 2, nextLevelTextYPos - button.getHeight() / 2, paint);//next level button
			c.drawText("Continue", (int) (context.width * 0.85), (float) (nextLevelTextYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Continue", (int) (context.width * 0.85), (float) (nextLevelTextYPos + button.getHeight() / 3.1), textPaint);
		}
	}
	
	//Draw
	@Override
	public void draw(Canvas c)//draw method
	{
		// Copies drawOffset and the scene's zoom once per frame so every layer uses the same
		// values; each screen method after that paints on top of the previous ones.
		offset = drawOffset;
		scale = context.scene.mScaleFactor;
		
		if(drawGame)
			drawGame(c);
		
		if(drawTutorial)
			drawTutorial(c);
		
		if(drawMainMenu)
			drawMainMenu(c);
		
		if(drawOptionsMenu)
			drawOptionsMenu(c);
		
		if(drawNextLevelMenu)
			drawNextLevelMenu(c);
	}
	
	/**
	 * Draws the battlefield, mission title, HUD and quit dialog, and drives the level-end and
	 * new-level animations. When a screenshot is requested, the whole frame goes into the
	 * screenshot bitmap instead of the screen, and the background is swapped afterwards.
	 */
	public void drawGame(Canvas c)
	{
		// Redirecting the canvas means this frame never reaches the screen. The drawNextLevelMenu
		// flag is raised here unless New Game made the request, so later in the same draw() call
		// the captured bitmap is painted onto the real canvas.
		if(takeGameScreenshot)
		{
			if(!newGameWasPressed)
			{
				drawNextLevelMenu = true;
			}
			
			screenshotTaken = true;
			
			c = new Canvas(screenshot);//game area only
		}
		
		// Parallax: the sky moves at 5% and the mountains at 40% of the scroll offset, both
		// unscaled, with the mountains' top at 38% of the grass height.
		c.drawBitmap(sky, (int) (offset * 0.05), 0, paint);//draw sky
		c.drawBitmap(mountains, (int) (offset * 0.4), (int) (grass.getHeight() * 0.38), paint);//draw mountains
		
		// Everything between save and restore is drawn in zoomed coordinates, so bases, units and
		// effects scale together with the grass.
		c.save();
		c.scale(scale, scale);
		// Grass y is chosen in scaled units so its bottom meets the screen bottom. Example: height
		// 600, grass 330 and scale 0.8 give (600 - 264) / 0.8 = 420, and 420 * 0.8 + 264 = 600.
		c.drawBitmap(grass, offset, (context.height - grass.getHeight() * scale) / scale, paint);
		
		// Layer order: bases, units, bullets, blood and sparks, then the base bitmaps, with
		// explosions last so they appear above everything else on the battlefield.
		playerBase.draw(c);
		enemyBase.draw(c);
		
		//Iterates through player units to get their coordinates - draw them
		for(final PlayerUnit playerUnit: playerUnits)
		{
			playerUnit.draw(c);
		}
		
		//Iterates through enemy units to get their coordinates - draw them
		for(final EnemyUnit enemyUnit: enemyUnits)
		{
			enemyUnit.draw(c);
		}
		
		//iterates through player bullets to get their coordinates - draw them
		for(final PlayerBullet playerBullet: playerBullets)
		{
			playerBullet.draw(c);
		}
		
		//iterates through enemy bullets to get their coordinates - draw them
		for(final EnemyBullet enemyBullet: enemyBullets)
		{
			enemyBullet.draw(c);
		}
		
		//iterates through blood to get their coordinates - draw them
		for(final Effect blood: bloodList)
		{
			blood.draw(c);
		}
		
		//iterates through sparks to get their coordinates - draw them
		for(final Effect spark: sparkList)
		{
			spark.draw(c);
		}
		
		//Base
		if(playerBase.isHit)
		{
			// The base bitmaps are centred on the grass's left edge for the player and its right
			// edge for the enemy, so half of each hangs past the battlefield; the hit image is
			// used while isHit is set.
			c.drawBitmap(baseHit, (int) (offset + (-base.getWidth() * 0.5)), 
								(context.height - baseHit.getHeight() * scale) / scale, paint);
		}
		else
		{
			c.drawBitmap(base, (int) (offset + (-base.getWidth() * 0.5)), 
								(context.height - base.getHeight() * scale) / scale, paint);
		}
		
		if(enemyBase.isHit)
		{
			c.drawBitmap(enemyBaseHit, grass.getWidth() + (int) (offset + (-enemyBaseHit.getWidth() * 0.5)), 
									  (context.height - enemyBaseHit.getHeight() * scale) / scale, paint);
		}
		else
		{
			c.drawBitmap(enemyBaseBitmap, grass.getWidth() + (int) (offset + (-enemyBaseBitmap.getWidth() * 0.5)), 
									  (context.height - enemyBaseBitmap.getHeight() * scale) / scale, paint);
		}
		
		//iterates through explosions to get their coordinates - draw them
		for(final Effect explosion: explosionList)
		{
			explosion.draw(c);
		}
		
		// After restore, the mission title, HUD and dialog use plain screen coordinates and ignore
		// the zoom.
		c.restore();
		//================================================
		//level progress
		//================================================
		
		//show the current level text on the screen
		if(showCurrentLevel)
		{
			// While the mission title shows, scrolling is re-enabled; tick() blocks it only while
			// no level is in play.
			context.scene.preventScrolling = false;//allow scrolling
			
			//slow the level text down between 30 and 70% of the screen
			if(currentLevelTextYPos > (int) (context.height * 0.3) && currentLevelTextYPos < (int) (context.height * 0.7))
			{
				// The title rises by 1% of the height per frame between 30% and 70% of the screen
				// and by 2% elsewhere, so it lingers mid-screen: 6 px versus 12 px at 600 px.
				currentLevelTextYPos -= (int) (0.01 * context.height);
			}
			else
			{
				currentLevelTextYPos -= (int) (0.02 * context.height);
			}
			
			c.drawText("Mission " + levels.levelNumber, context.width / 2, currentLevelTextYPos, borderTextPaint);
			c.drawText("Mission " + levels.levelNumber, context.width / 2, currentLevelTextYPos, textPaint);
			
			//current Level text is now off the top of the screen
			if(currentLevelTextYPos < -blankButton.getHeight() / 2)
			{
				// Once the title is half a button height above the top, it hides and parks at 1.2
				// heights below, ready for the next level.
				showCurrentLevel = false;
				
				//move off screen to the bottom - ready for the next time it is shown
				currentLevelTextYPos = (int) (1.2 * context.height);
			}
		}
		
		//================================================
		//menu stuff
		//================================================
		
		if(drawGameButtons)//draw unit weapons
		{
			// HUD layering: pressed unit buttons are drawn first, then the transparent strip over
			// the whole bar, then the unpressed buttons on top, so only pressed buttons lie under
			// the strip. Buttons sit one button width apart from x = 0 with fixed labels from 10
			// to 60.
			if(drawPressedPistoleerButton)
			{
				c.drawBitmap(pistoleerButton, 0, buttonsYPos, paint);
				c.drawText("10", (int) (pistoleerButton.getWidth() * 0.12), unitValueYPos, borderHalfPaint);
				c.drawText("10", (int) (pistoleerButton.getWidth() * 0.12), unitValueYPos, halfPaint);
				
				if(cooldownPistoleer)
				{
					// The cooldown square is raised above the button by Timing's offset for that
					// unit type.
					c.drawBitmap(cooldownTransparent, 0, buttonsYPos - timing.pistoleerOffset, paint);
				}
			}
			
			if(drawPressedLightInfantryButton)
			{
				c.drawBitmap(lightInfantryButton, lightInfantryButton.getWidth(), buttonsYPos, paint);
				c.drawText("20", (int) (lightInfantryButton.getWidth() * 1.12), unitValueYPos, borderHalfPaint);
				c.drawText("20", (int) (lightInfantryButton.getWidth() * 1.12), unitValueYPos, halfPaint);
				
				if(cooldownLightInfantry)
				{
					c.drawBitmap(cooldownTransparent, lightInfantryButton.getHeight(), buttonsYPos - timing.lightInfantryOffset, paint);
				}
			}
			
			if(drawPressedInfantryButton)
			{
				c.drawBitmap(infantryButton, infantryButton.getHeight() * 2, buttonsYPos, paint);
				c.drawText("30", (int) (pistoleerButton.getWidth() * 2.12), unitValueYPos, borderHalfPaint);
				c.drawText("30", (int) (pistoleerButton.getWidth() * 2.12), unitValueYPos, halfPaint);
				
				if(cooldownInfantry)
				{
					c.drawBitmap(cooldownTransparent, infantryButton.getHeight() * 2, buttonsYPos - timing.infantryOffset, paint);
				}
			}
			
			if(drawPressedRocketInfantryButton)
			{
				c.drawBitmap(rocketInfantryButton, rocketInfantryButton.getHeight() * 3, buttonsYPos, paint);
				c.drawText("40", (int) (rocketInfantryButton.getWidth() * 3.12), unitValueYPos, borderHalfPaint);
				c.drawText("40", (int) (rocketInfantryButton.getWidth() * 3.12), unitValueYPos, halfPaint);
				
				if(cooldownRocketInfantry)
				{
					c.drawBitmap(cooldownTransparent, rocketInfantryButton.getHeight() * 3, buttonsYPos - timing.rocketInfantryOffset, paint);
				}
			}
			
			if(drawPressedSniperButton)
			{
				c.drawBitmap(sniperButton, sniperButton.getHeight() * 4, buttonsYPos, paint);
				c.drawText("50", (int) (sniperButton.getWidth() * 4.12), unitValueYPos, borderHalfPaint);
				c.drawText("50", (int) (sniperButton.getWidth() * 4.12), unitValueYPos, halfPaint);
				
				if(cooldownSniper)
				{
					c.drawBitmap(cooldownTransparent, sniperButton.getHeight() * 4, buttonsYPos - timing.sniperOffset, paint);
				}
			}
			
			if(drawPressedTankButton)
			{
				c.drawBitmap(tankButton, tankButton.getHeight() * 5, buttonsYPos, paint);
				c.drawText("60", (int) (tankButton.getWidth() * 5.12), unitValueYPos, borderHalfPaint);
				c.drawText("60", (int) (tankButton.getWidth() * 5.12), unitValueYPos, halfPaint);
				
				if(cooldownTank)
				{
					c.drawBitmap(cooldownTransparent, tankButton.getHeight() * 5, buttonsYPos - timing.tankOffset, paint);
				}
			}
			
			c.drawBitmap(transparent, 0, buttonsYPos, paint);
			
			if(!drawPressedPistoleerButton)
			{
				c.drawBitmap(pistoleerButton, 0, buttonsYPos, paint);
				c.drawText("10", (int) (pistoleerButton.getWidth() * 0.12), unitValueYPos, borderHalfPaint);
				c.drawText("10", (int) (pistoleerButton.getWidth() * 0.12), unitValueYPos, halfPaint);
				
				if(cooldownPistoleer)
				{
					c.drawBitmap(cooldownTransparent, 0, buttonsYPos - timing.pistoleerOffset, paint);
				}
			}
			
			if(!drawPressedLightInfantryButton)
			{
				c.drawBitmap(lightInfantryButton, lightInfantryButton.getWidth(), buttonsYPos, paint);
				c.drawText("20", (int) (lightInfantryButton.getWidth() * 1.12), unitValueYPos, borderHalfPaint);
				c.drawText("20", (int) (lightInfantryButton.getWidth() * 1.12), unitValueYPos, halfPaint);
				
				if(cooldownLightInfantry)
				{
					c.drawBitmap(cooldownTransparent, lightInfantryButton.getHeight(), buttonsYPos - timing.lightInfantryOffset, paint);
				}
			}
			
			if(!drawPressedInfantryButton)
			{
				c.drawBitmap(infantryButton, infantryButton.getHeight() * 2, buttonsYPos, paint);
				c.drawText("30", (int) (pistoleerButton.getWidth() * 2.12), unitValueYPos, borderHalfPaint);
				c.drawText("30", (int) (pistoleerButton.getWidth() * 2.12), unitValueYPos, halfPaint);
				
				if(cooldownInfantry)
				{
					c.drawBitmap(cooldownTransparent, infantryButton.getHeight() * 2, buttonsYPos - timing.infantryOffset, paint);
				}
			}
			
			if(!drawPressedRocketInfantryButton)
			{
				c.drawBitmap(rocketInfantryButton, rocketInfantryButton.getHeight() * 3, buttonsYPos, paint);
				c.drawText("40", (int) (rocketInfantryButton.getWidth() * 3.12), unitValueYPos, borderHalfPaint);
				c.drawText("40", (int) (rocketInfantryButton.getWidth() * 3.12), unitValueYPos, halfPaint);
				
				if(cooldownRocketInfantry)
				{
					c.drawBitmap(cooldownTransparent, rocketInfantryButton.getHeight() * 3, buttonsYPos - timing.rocketInfantryOffset, paint);
				}
			}
			
			if(!drawPressedSniperButton)
			{
				c.drawBitmap(sniperButton, sniperButton.getHeight() * 4, buttonsYPos, paint);
				c.drawText("50", (int) (sniperButton.getWidth() * 4.12), unitValueYPos, borderHalfPaint);
				c.drawText("50", (int) (sniperButton.getWidth() * 4.12), unitValueYPos, halfPaint);
				
				if(cooldownSniper)
				{
					c.drawBitmap(cooldownTransparent, sniperButton.getHeight() * 4, buttonsYPos - timing.sniperOffset, paint);
				}
			}
			
			if(!drawPressedTankButton)
			{
				c.drawBitmap(tankButton, tankButton.getHeight() * 5, buttonsYPos, paint);
				c.drawText("60", (int) (tankButton.getWidth() * 5.12), unitValueYPos, borderHalfPaint);
				c.drawText("60", (int) (tankButton.getWidth() * 5.12), unitValueYPos, halfPaint);
				
				if(cooldownTank)
				{
					c.drawBitmap(cooldownTransparent, tankButton.getHeight() * 5, buttonsYPos - timing.tankOffset, paint);
				}
			}
			
			// The MENU label is centred on the blank button at the right edge, so the half paints
			// switch to CENTER and back to LEFT afterwards.
			halfPaint.setTextAlign(Align.CENTER);
			borderHalfPaint.setTextAlign(Align.CENTER);
			
			//MENU BUTTON
			c.drawBitmap(blankButton, context.width - blankButton.getWidth(), buttonsYPos, paint);
			c.drawText("MENU", (float) (context.width - blankButton.getHeight() * 0.5), 
					(float) (buttonsYPos + blankButton.getHeight() * 0.64), borderHalfPaint);
			c.drawText("MENU", (float) (context.width - blankButton.getHeight() * 0.5), 
						(float) (buttonsYPos + blankButton.getHeight() * 0.64), halfPaint);
			
			halfPaint.setTextAlign(Align.LEFT);
			borderHalfPaint.setTextAlign(Align.LEFT);
			
			//IN GAME TEXT ENERGY
			//Print text to screen - energy resources available
			c.drawText("Energy:  " + economy.energy + "/" + economy.energyMax, context.width / 5, 
					  (float) (context.height * 0.98), borderHalfPaint);
			// Energy, as current over maximum, and credits from Economy are drawn along the bottom
			// at 98% of the height.
			c.drawText("Energy:  " + economy.energy + "/" + economy.energyMax, context.width / 5, 
					  (float) (context.height * 0.98), halfPaint);
			
			//IN GAME TEXT CREDITS
			c.drawText("Credits:  " + economy.credits, (float) (context.width * 0.01), 
					  (float) (context.height * 0.98), borderHalfPaint);
			c.drawText("Credits:  " + economy.credits, (float) (context.width * 0.01), 
					  (float) (context.height * 0.98), halfPaint);
		}
		
		if(drawMenuCheck)
		{
			// Quit confirmation: Yes at 15% and Cancel at 85% of the width, with the question
			// centred at 40% of the height.
			c.drawBitmap(button, (int) (context.width * 0.15) - button.getWidth() / 2, (int) (context.height * 0.6) - button.getHeight() / 2, paint);//'quit to main menu' button
			c.drawText("Yes", (int) (context.width * 0.15), (int) (context.height * 0.6 + button.getHeight() / 3.1), borderTextPaint);//confirm quit to main menu
			c.drawText("Yes", (int) (context.width * 0.15), (int) (context.height * 0.6 + button.getHeight() / 3.1), textPaint);
			
			c.drawText("Save progress and quit to main menu?", context.width / 2, (int) (context.height * 0.4), borderTextPaint);//confirm quit menu
			c.drawText("Save progress and quit to main menu?", context.width / 2, (int) (context.height * 0.4), textPaint);
			
			c.drawBitmap(button, (int) (context.width * 0.85) - button.getWidth() / 2, (int) (context.height * 0.6) - button.getHeight() / 2, paint);//cancel quit button
			c.drawText("Cancel", (int) (context.width * 0.85), (int) (context.height * 0.6 + button.getHeight() / 3.1), borderTextPaint);//cancel quit
			c.drawText("Cancel", (int) (context.width * 0.85), (int) (context.height * 0.6 + button.getHeight() / 3.1), textPaint);
		}
		
		//next level buttons have disappeared
		if(startNewLevelSequence)
		{
			//show buttons on the screen again
			drawGameButtons = true;
			// New-level sequence: the HUD returns, the next-level menu hides, and the black
			// overlay drawn at the end of this method fades by 5 alpha per frame. Starting from
			// 255, that takes 51 frames before the mission title starts.
			drawNextLevelMenu = false;
			
			//change the alpha level
			continueAlphaLevel -= 5;
			
			if(continueAlphaLevel <= 0)
			{
				//reset
				startNewLevelSequence = false;
				
				// Once the overlay has faded, the mission title is shown and the completed-level
				// button row parks below the screen at 1.3 heights.
				newLevelTransitionYPos = 0;
				showCurrentLevel = true;//show current level text
				nextLevelTextYPos = (int) (context.height * 1.3);
			}
		}
		
		if(takeGameScreenshot && screenshotTaken)
		{
			//new background for the game panels
			grass.recycle();
			
			// grass was recycled just above, after this frame's screenshot used it, and is
			// replaced at once by the other background; desert and grass6 alternate. The new one
			// is decoded at the same 1.75 x 0.55 size, so all battlefield positions still fit.
			BitmapFactory.Options options = new BitmapFactory.Options();//decode options
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			
			//Alternate the background theme
			int drawableId;
			
			if(showingGrassBackground)
			{
				drawableId = R.drawable.desert;
				showingGrassBackground = false;
			}
			else
			{
				drawableId = R.drawable.grass6;
				showingGrassBackground = true;
			}
			
			grass = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(),
																			drawableId,
																			options), 
																			(int) (1.75 * context.width), (int) (0.55 * context.height), 
																			false);
			
			// Clearing the request ends capture; screenshotTaken stays set for the tutorial and
			// main menu checks.
			takeGameScreenshot = false;
		}
		
		if(startLevelEndSequence)
		{
			//scrolling up the menu bar
			if(buttonsYPos > -transparent.getHeight())
			{
				// Level end: the button bar and its labels climb by 1% of the height per frame
				// until they are fully above the screen. Then the dialog and HUD are hidden, and
				// the next drawGame call captures the screenshot.
				buttonsYPos -= (int) (0.01 * context.height);
				unitValueYPos -= (int) (0.01 * context.height);
			}
			else//activate new level sequence
			{
				drawMenuCheck = false;
				drawGameButtons = false;
				startLevelEndSequence = false;
				takeGameScreenshot = true;
				
				// The level-complete title starts below the screen, ready for drawNextLevelMenu to
				// slide it in.
				levelCompleteTextYPos = (int) (1.3 * context.height);
			}
		}
		
		// Drawn on every call; with continueAlphaLevel at 0 the black overlay is fully
		// transparent.
		c.drawARGB(continueAlphaLevel, 0, 0, 0);
	}
	
	/**
	 * Draws the how-to-play text and the Got It! button over the game, but only once a screenshot
	 * has been taken. The help lines are left-aligned at 1% of the width, from 65% to 89% of the
	 * height.
	 */
	public void drawTutorial(Canvas c)
	{
		if(screenshotTaken)
		{
			c.drawText("Purchase units with the buttons above to destroy the enemy base!", 
					(float) (context.width * 0.01), (int) (context.height * 0.65), borderHalfPaint);
			c.drawText("Purchase units with the buttons above to destroy the enemy base!", 
					(float) (context.width * 0.01), (int) (context.height * 0.65), halfPaint);
			
			c.drawText("How To Play:", (int) (context.width * 0.5), (int) (context.height * 0.4), borderTextPaint);
			c.drawText("How To Play:", (int) (context.width * 0.5), (int) (context.height * 0.4), textPaint);
			
			//Finish tutorial button
			c.drawBitmap(button, ((float) (context.width * 0.5) - button.getWidth() / 2), (context.height / 2 - button.getHeight() / 2), paint);
			c.drawText("Got It!", (float) (context.width * 0.5), (float) (context.height / 2 + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Got It!", (float) (context.width * 0.5), (float) (context.height / 2 + button.getHeight() / 3.1), textPaint);
			
			//Tutorial text
			c.drawText("Scroll left and right to get a better view of the battlefield!", 
					  (float) (context.width * 0.01), (int) (context.height * 0.73), borderHalfPaint);
			c.drawText("Scroll left and right to get a better view of the battlefield!", 
					  (float) (context.width * 0.01), (int) (context.height * 0.73), halfPaint);
			
			c.drawText("Purchasing units costs energy. Energy regenerates slowly!", 
					  (float) (context.width * 0.01), (int) (context.height * 0.81), borderHalfPaint);
			c.drawText("Purchasing units costs energy. Energy regenerates slowly!", 
					  (float) (context.width * 0.01), (int) (context.height * 0.81), halfPaint);
			
			c.drawText("Kill enemies to earn credits! Use credits to purchase upgrades!", 
					  (float) (context.width * 0.01), (int) (context.height * 0.89), borderHalfPaint);
			c.drawText("Kill enemies to earn credits! Use credits to purchase upgrades!", 
					  (float) (context.width * 0.01), (int) (context.height * 0.89), halfPaint);
		}
	}
	
	/**
	 * Draws the logo, the New Game, Continue and Options buttons and the idle background pan. Once
	 * New Game has been pressed and the screenshot exists, it instead fades a black overlay out
	 * and puts the level in play.
	 */
	public void drawMainMenu(Canvas c)
	{
		if(newGameWasPressed && screenshotTaken)//new game button has been pressed
		{
			//fade from black to transparent
			alphaLevel -= 10;
			
			//show numeric buttons
			drawGameButtons = true;
			
			// The overlay loses 10 alpha per frame, so from 255 the fade ends after 26 frames.
			// Then scrolling is allowed, the player base health is set to 20.0 and the level is
			// put in play.
			if(alphaLevel <= 0)//100% transparent
			{
				context.scene.preventScrolling = false;//allow scrolling
				
				//reset
				newLevelTransitionYPos = 0;
				drawMainMenu = false;
				newGameWasPressed = false;
				
				//reset health of the base
				playerBase.health = 20.0;
				
				levels.levelIsInPlay = true;
				
				// While the tutorial shows, the mission title stays hidden.
				if(!drawTutorial)
				{
					showCurrentLevel = true;
				}
			}
		}
		else//show main menu
		{
			//Set title text size
			borderTextPaint.setTextSize(hundredDP);
			// The title sizes (hundredDP, stroke 10) are restored to fontDP and stroke 5 below,
			// before any button label is drawn, because every screen shares these paints.
			borderTextPaint.setStrokeWidth(10);
			textPaint.setTextSize(hundredDP);
			
			//Title
			c.drawBitmap(logo, context.width / 2 - logo.getWidth() / 2, 
							(float) (mainMenuTitleYPos - button.getWidth() * 1.1), paint);
			
			//Text size
			borderTextPaint.setTextSize(fontDP);//back to normal
			borderTextPaint.setStrokeWidth(5);
			textPaint.setTextSize(fontDP);
			
			// textPaint is set to white on every main menu frame.
			textPaint.setColor(Color.WHITE);
			
			//New Game Button
			c.drawBitmap(button, ((float) (0.15 * context.width) - button.getWidth() / 2), mainMenuButtonsYPos - button.getHeight() / 2, paint);
			c.drawText("New Game", (float) (0.15 * context.width), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("New Game", (float) (0.15 * context.width), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
			
			// Continue uses the disabled image while the saved level is below 2, including when
			// nothing is saved and getInt returns the default 0.
			if(preferences.getInt("level", 0) < 2)//disabled button
			{
				c.drawBitmap(disabledButton, context.width / 2 - button.getWidth() / 2, mainMenuButtonsYPos - button.getHeight() / 2, paint);//continue button
				c.drawText("Continue", context.width / 2, (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
				c.drawText("Continue", context.width / 2, (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
			}
			else
			{
				c.drawBitmap(button, context.width / 2 - button.getWidth() / 2, mainMenuButtonsYPos - button.getHeight() / 2, paint);//continue button
				c.drawText("Continue", context.width / 2, (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
				c.drawText("Continue", context.width / 2, (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
			}
			
			c.drawBitmap(button, ((int) (0.85 * context.width) - button.getWidth() / 2), mainMenuButtonsYPos - button.getHeight() / 2, paint);//options button
			c.drawText("Options", (int) (0.85 * context.width), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Options", (int) (0.85 * context.width), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
			
			//detect when to stop scrolling
			if(!newGameWasPressed)
			{
				// Idle pan: one pixel per frame until the grass's right edge meets the screen
				// edge, then back to 0. With grass 1750, scale 1 and width 1000 the limit is -750,
				// so each sweep takes about 750 frames.
				if(scrollRight)
				{
					//scroll the user to the right of the image
					drawOffset--;
					
					if(drawOffset < -((grass.getWidth() * scale - context.width) / scale))
					{
						scrollRight = false;
					}
				}
				else//scroll left
				{
					drawOffset++;
					
					//default draw offset value is 0, which draws the screen with no scrolling
					if(drawOffset >= 0)
					{
						scrollRight = true;
					}
				}
			}
		}
		
		// The fade overlay is drawn only after New Game, over everything on the menu.
		if(newGameWasPressed)
		{
			c.drawARGB(alphaLevel, 0, 0, 0);
		}
	}
	
	/**
	 * Draws the logo and the Main Menu, Music and Sound buttons on the main menu rows; Music and
	 * Sound use disabledButton while their toggle is off.
	 */
	public void drawOptionsMenu(Canvas c)
	{
		//Title
		c.drawBitmap(logo, context.width / 2 - logo.getWidth() / 2, 
				(float) (mainMenuTitleYPos - button.getWidth() * 1.1), paint);
		
		//Main Menu Button
		c.drawBitmap(button, ((float) (context.width * 0.15) - button.getWidth() / 2), mainMenuButtonsYPos - button.getHeight() / 2, paint);
		c.drawText("Main Menu", (float) (context.width * 0.15), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
		c.drawText("Main Menu", (float) (context.width * 0.15), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
		
		//Music Button
		if(playMusic)
		{
			//Enabled
			c.drawBitmap(button, context.width / 2 - button.getWidth() / 2, mainMenuButtonsYPos - button.getHeight() / 2, paint);
			c.drawText("Music", context.width / 2, (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Music", context.width / 2, (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
		}
		else
		{
			//Disabled
			c.drawBitmap(disabledButton, context.width / 2 - button.getWidth() / 2, mainMenuButtonsYPos - button.getHeight() / 2, paint);
			c.drawText("Music", context.width / 2, (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Music", context.width / 2, (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
		}
		
		//Sound Button
		if(playSound)
		{
			//Enabled
			c.drawBitmap(button, ((int) (context.width * 0.85) - button.getWidth() / 2), mainMenuButtonsYPos - button.getHeight() / 2, paint);
			c.drawText("Sound", (int) (context.width * 0.85), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Sound", (int) (context.width * 0.85), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
		}
		else
		{
			//Disabled
			c.drawBitmap(disabledButton, ((int) (context.width * 0.85) - button.getWidth() / 2), mainMenuButtonsYPos - button.getHeight() / 2, paint);
			c.drawText("Sound", (int) (context.width * 0.85), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), borderTextPaint);
			c.drawText("Sound", (int) (context.width * 0.85), (float) (mainMenuButtonsYPos + button.getHeight() / 3.1), textPaint);
		}
		
		// Leaves drawOffset unchanged and only flips scrollRight when the view reaches the grass's
		// right end (-offset + width >= grass width) or its left end (offset >= 0).
		if(scrollRight)
		{
			//scroll the user to the right of the image
			if(-offset + context.width >= grass.getWidth())
			{
				scrollRight = false;
			}
		}
		else//scroll left
		{
			//default draw offset value is 0, which draws the screen with no scrolling
			if(-offset <= 0)
			{
				scrollRight = true;
			}
		}
	}
}
