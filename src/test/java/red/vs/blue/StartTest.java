/*
 * Checks the main menu shown at startup over the scrolling demo battle with looping music.
 * Continue is drawn disabled until a save of level 2 exists. The demo sends units from both sides
 * each ten seconds, the back key finishes the activity, and a tap on Options plays the button
 * sound.
 */
package red.vs.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Test;

public class StartTest extends GameTest {
    /**
     * Samples a pixel 2 px inside the top-left corner of the button centred at this fraction of
     * the width and 0.6 of the height, so enabled and disabled buttons can be told apart by
     * colour.
     */
    int buttonEdge(double xFraction) {
        return screen.getPixel((int) (xFraction * activity.width - game.button.getWidth() / 2 + 2),
                (int) (0.6 * activity.height - game.button.getHeight() / 2 + 2));
    }

    @Test
    public void theMainMenuStandsOverTheScrollingBattlefieldWithMusic() {
        frames(2);
        assertTrue(game.drawMainMenu);
        int enabled = buttonEdge(0.15);
        assertEquals(enabled, buttonEdge(0.85));
        assertNotEquals(enabled, buttonEdge(0.5));
        assertEquals(Color.rgb(0xe0, 0xb0, 0x20), pixel(0.5, 0.2));
        int offset = game.drawOffset;
        frames(10);
        // The demo battlefield scrolls left, so the offset decreases.
        assertTrue(game.drawOffset < offset);
        assertTrue(game.mp.isPlaying());
        assertTrue(game.mp.isLooping());

        // Continue is enabled once a save of level 2 exists
        game.prefEditor.putInt("level", 2).commit();
        frames(1);
        assertEquals(enabled, buttonEdge(0.5));
    }

    @Test
    public void theDemoBehindTheMenuSendsUnitsOfBothSidesEveryTenSeconds() {
        // No units by 9.9 s; by 10.1 s three on each side, with the energy spent.
        play(9900);
        assertTrue(game.playerUnits.isEmpty());
        assertTrue(game.enemyUnits.isEmpty());
        play(200);
        assertEquals(3, game.playerUnits.size());
        assertEquals(3, game.enemyUnits.size());
        assertEquals(0, game.economy.energy);
    }

    @Test
    public void theBackKeyClosesTheGame() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnOptionsPlaysTheButtonSound() {
        assertFalse(played(R.raw.button));
        tapButton(0.85, 0.6 * activity.height);
        assertTrue(played(R.raw.button));
        assertTrue(game.drawOptionsMenu);
    }
}
