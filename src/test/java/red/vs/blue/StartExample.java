package red.vs.blue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android would and does the surface's part for a few seconds: a canvas for
 * each frame and the clock that the Scene's draw thread keeps. Writes the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Bitmap screen = Bitmap.createBitmap(activity.width, activity.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Runs 3 s of wall-clock time, so unlike GameTest the frame count depends on the machine.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // Does what the draw thread does: the first frame fixes initialTime, so globalTime
            // starts at 0.
            if (activity.measureInitialTime) {
                activity.initialTime = System.currentTimeMillis();
                activity.measureInitialTime = false;
            }
            activity.globalTime = System.currentTimeMillis() - activity.initialTime;
            activity.scene.draw(canvas);
        }

        // The target directory must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
