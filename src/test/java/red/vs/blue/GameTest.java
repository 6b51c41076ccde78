package red.vs.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as Android does and plays the Scene's draw thread: each frame moves
 * MainActivity.globalTime on by 20 ms and draws the Scene on a canvas of the screen's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
    MainActivity activity;
    Game game;
    Bitmap screen;
    Canvas canvas;

    @Before
    public void startGame() {
        // Gives every media source a duration of 1000 ms and no preparation delay, so the game's
        // music can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = activity.scene.game;
        screen = Bitmap.createBitmap(activity.width, activity.height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screen);
        // The tests move globalTime themselves, so the clock is marked as already started.
        activity.measureInitialTime = false;
        frames(1);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each frame is 20 ms of game time, that is 50 frames a second.
            activity.globalTime += 20;
            activity.scene.draw(canvas);
        }
    }

    void play(long millis) {
        // The remainder is dropped: 1010 ms draws 50 frames.
        frames((int) (millis / 20));
    }

    /** Draws frames until the condition holds, failing after the given game time. */
    void playUntil(long millis, BooleanSupplier condition) {
        // The condition is checked before each frame, so one that already holds draws nothing. The
        // limit allows millis / 20 + 1 frames, for example 6 for 100 ms.
        for (long t = 0; !condition.getAsBoolean(); t += 20) {
            if (t > millis)
                throw new AssertionError("not reached in " + millis + " ms of game time");
            frames(1);
        }
    }

    void touch(int action, double x, double y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, (float) x, (float) y, 0);
        activity.scene.onTouchEvent(event);
        event.recycle();
    }

    /** A tap: menus answer its down, the unit buttons its up. */
    void tap(double x, double y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps a button that the game draws centred at these fractions of the screen. */
    void tapButton(double xFraction, double y) {
        tap(xFraction * activity.width, y);
    }

    /** Taps unit button 1 to 6 in the top bar. */
    void tapUnit(int column) {
        // Columns are one button wide. With a width of 80, column 3 is tapped at x = 200.
        tap(game.pistoleerButton.getWidth() * (column - 0.5), game.pistoleerButton.getHeight() / 2.0);
    }

    /** New Game, the fade, and Got It!: mission 1 in play. */
    void startMission1() {
        tapButton(0.15, 0.6 * activity.height);
        // 30 frames, or 600 ms, let the New Game fade finish.
        frames(30);
        tapButton(0.5, 0.5 * activity.height);
        frames(1);
    }

    /** Plays until the mission menu's buttons have risen into place. */
    void untilMissionMenu() {
        // 180000 ms of game time is at most 9000 frames.
        playUntil(180000, () -> game.drawNextLevelMenu && game.nextLevelTextYPos <= (int) (activity.height * 0.7));
    }

    /** Sends units against mission 1's enemy base until the mission menu stands. */
    void completeMission1() {
        startMission1();
        tapUnit(6);
        tapUnit(3);
        tapUnit(1);
        untilMissionMenu();
    }

    /** Continue on the main menu, from a save of this level and credits, to the mission menu. */
    void continueFromSave(int level, int credits) {
        // commit writes at once, so the Continue tap below reads this save.
        game.prefEditor.putInt("level", level).putInt("credits", credits).commit();
        tapButton(0.5, 0.6 * activity.height);
        untilMissionMenu();
    }

    /** A return to the main menu: the save it wrote, and the demo starting again behind it. */
    void assertBackOnTheMainMenuWithSave(int level, int credits) {
        assertTrue(game.drawMainMenu);
        assertFalse(game.drawNextLevelMenu);
        assertEquals(level, game.preferences.getInt("level", 0));
        assertEquals(credits, game.preferences.getInt("credits", 0));
        // The demo restarts at level 0 only on the next frame.
        frames(1);
        assertEquals(0, game.levels.levelNumber);
    }

    boolean played(int sound) {
        return shadowOf(activity.sounds.soundPool).wasResourcePlayed(sound);
    }

    int pixel(double xFraction, double yFraction) {
        // Fractions must stay below 1, or the pixel falls outside the bitmap.
        return screen.getPixel((int) (xFraction * activity.width), (int) (yFraction * activity.height));
    }
}
