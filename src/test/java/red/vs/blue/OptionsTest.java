/*
 * Checks the options menu and the ad banner. In the options menu, the centre button switches the
 * music, the right one switches sound effects and the left one goes back; each switch is written
 * to preferences. The banner's vertical offset is expected to change with each screen.
 */
package red.vs.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class OptionsTest extends GameTest {
    @Test
    public void musicAndSoundSwitchAndAreSavedAndMainMenuGoesBack() {
        // Opens the options menu from the main menu's right-hand button.
        tapButton(0.85, 0.6 * activity.height);
        frames(1);
        MediaPlayer music = game.mp;
        tapButton(0.5, 0.6 * activity.height);
        assertFalse(game.playMusic);
        assertFalse(music.isPlaying());
        assertFalse(game.preferences.getBoolean("music", true));
        tapButton(0.5, 0.6 * activity.height);
        assertTrue(game.preferences.getBoolean("music", false));
        // Music that is switched back on plays on a new MediaPlayer, looping.
        assertNotSame(music, game.mp);
        assertTrue(game.mp.isPlaying() && game.mp.isLooping());

        tapButton(0.85, 0.6 * activity.height);
        assertFalse(game.playSound);
        assertFalse(game.preferences.getBoolean("sound", true));
        // Clears the sounds played so far, so only the Back tap counts.
        shadowOf(activity.sounds.soundPool).clearPlayed();
        tapButton(0.15, 0.6 * activity.height);
        assertFalse(played(R.raw.button));
        assertTrue(game.drawMainMenu);
        assertFalse(game.drawOptionsMenu);
    }

    @Test
    public void eachChangeOfScreenMovesTheBanner() {
        // The banner is the FrameLayout's second child, added after the Scene.
        View banner = ((ViewGroup) activity.scene.getParent()).getChildAt(1);
        assertEquals(0.43 * activity.height, banner.getTranslationY(), 1);
        tapButton(0.15, 0.6 * activity.height);
        // New Game moves it 0.27 of the height above the centre, within one pixel.
        assertEquals(-0.27 * activity.height, banner.getTranslationY(), 1);
        frames(30);
        tapButton(0.5, 0.5 * activity.height);
        // Closes the tutorial, opens the in-game menu and quits with its left-hand button, which
        // puts the banner back at 0.43.
        tap(activity.width - 10, 10);
        tapButton(0.15, 0.6 * activity.height);
        assertEquals(0.43 * activity.height, banner.getTranslationY(), 1);
    }
}
