/*
 * Sets up the game's single screen and the state that the Scene and elements read back through
 * this activity. onCreate records the display size, builds the sounds, billing helper, Scene and
 * ad banner, and stacks the banner over the Scene in a FrameLayout. The game clock lives here as
 * public fields: a draw loop sets initialTime on the first frame, then sets globalTime to the time
 * elapsed since. Credit purchases go through the billing helper and add to the Scene's game
 * economy only when the answer is a success.
 */
package red.vs.blue;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import red.vs.blue.views.Scene;
import red.vs.util.AdView;
import red.vs.util.IabHelper;
import red.vs.util.IabResult;

/**
 * What Android starts: shows the Scene full-screen with the ad banner over it and keeps the game
 * clock that the Scene's draw thread sets.
 */
public class MainActivity extends Activity {
    public int width;
    public int height;
    public Scene scene;
    public Sounds sounds;
    /**
     * Milliseconds of game time since initialTime; Base, for one, compares it with its hit time to
     * end the 100 ms hit look.
     */
    public long globalTime;
    public long initialTime;
    /**
     * While true, the next frame of the draw loop takes the current time as initialTime and clears
     * this flag.
     */
    public boolean measureInitialTime = true;
    public IabHelper iabHelper;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The size is read before anything else is built, so the objects made below can use width
        // and height.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        sounds = new Sounds(this);
        iabHelper = new IabHelper();
        scene = new Scene(this);
        adView = new AdView(this);

        FrameLayout layout = new FrameLayout(this);
        layout.addView(scene);
        // The banner is 320 by 50 density-independent pixels, converted to pixels: at density 2 it
        // is 640 by 100 px, centred before any translation.
        layout.addView(adView, new FrameLayout.LayoutParams((int) (320 * metrics.density),
                (int) (50 * metrics.density), Gravity.CENTER));
        setContentView(layout);
        scene.requestFocus();
        // Starts the banner 0.43 of the screen height below the centre: on a 1000 px tall screen,
        // 430 px down.
        addAdView(0.43);
    }

    /**
     * Moves the banner to the given fraction of the screen height from the centre.
     */
    public void addAdView(double position) {
        // Gravity.CENTER puts the banner at the centre, so this offset is measured from there; a
        // negative position moves it up.
        adView.setTranslationY((float) (position * height));
    }

    public void startPurchaseFlow250Credits() {
        purchaseCredits("credits_250", 250);
    }

    public void startPurchaseFlow999Credits() {
        purchaseCredits("credits_999", 999);
    }

    /**
     * Credits are added only when the result is a success; any other result is logged under the
     * "MainActivity" tag with its message, and the balance stays as it was.
     */
    private void purchaseCredits(String sku, int credits) {
        IabResult result = iabHelper.launchPurchaseFlow(sku);
        if (result.isSuccess())
            scene.game.economy.credits += credits;
        else
            Log.i("MainActivity", result.getMessage());
    }
}
