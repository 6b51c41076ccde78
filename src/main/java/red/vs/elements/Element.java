/*
 * Base type for objects that update each tick and draw to a canvas, with named layers.
 */
package red.vs.elements;

import android.graphics.Canvas;

public abstract class Element {
    public static enum Layer {
        BACKGROUND,
        CITIES,
        TRAILS,
        EXPLOSIONS,
        MISSILES,
        CHROME
    }
    
    public abstract void tick();
    public abstract void draw(Canvas canvas);
}
