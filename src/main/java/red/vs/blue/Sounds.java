/*
 * Loads every sound effect into one SoundPool when constructed and plays them later by raw
 * resource id. The SparseIntArray maps each raw id to the id that SoundPool.load returned for it.
 */
package red.vs.blue;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Loads the sound effects once and plays them by their raw resource id.
 */
public class Sounds {
    private static final int[] EFFECTS = {
        R.raw.affirmative, R.raw.button, R.raw.colt, R.raw.death, R.raw.exp, R.raw.go, R.raw.missile,
        R.raw.noproblem, R.raw.rich1, R.raw.rich2, R.raw.rich3, R.raw.rich4, R.raw.roger, R.raw.sure,
        R.raw.target
    };

    final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    public Sounds(Context context) {
        // At most 8 effects can sound at once.
        soundPool = new SoundPool.Builder().setMaxStreams(8).build();
        for (int effect : EFFECTS) {
            soundIds.put(effect, soundPool.load(context, effect, 1));
        }
    }

    public void play(int resId) {
        // Full volume on both channels, priority 1, no loop, normal rate; an id outside EFFECTS is
        // looked up as 0.
        soundPool.play(soundIds.get(resId), 1, 1, 1, 0, 1);
    }
}
