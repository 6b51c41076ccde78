/*
 * Plays a one-shot sprite animation whose frames sit side by side in a single bitmap, split into
 * frameCount equal widths. tick advances one frame each time more than 10 units of the activity's
 * global clock have passed, and sets removeFromList once the frame index reaches the count. draw
 * maps the current frame to screen coordinates using the scene's offset and scale, and compareTo
 * orders effects by x.
 */
package red.vs.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import red.vs.blue.MainActivity;

public class Effect implements Comparable {
    public int				currentFrame;
    private int				noOfFrames;
    public int				xPos;
    public int				yPos;
    private Rect			rectangle;
    public Rect				dest;
    public boolean			isShooting;
    private Bitmap			animation;
    private MainActivity	context;
    private long			initialTime;
    private boolean			measureTime;
    public boolean			removeFromList;

    public Effect(MainActivity c, Bitmap bitmap, int frameCount) {

        context = c;
        rectangle = new Rect(0, 0, 0, 0);
        dest = new Rect(0, 0, 0, 0);
        currentFrame = 0;
        isShooting = false;
        animation = bitmap;
        measureTime = true;
        removeFromList = false;
        noOfFrames = frameCount;

        rectangle.top = 0;
        rectangle.bottom = animation.getHeight();
        rectangle.left = 0;
        rectangle.right = rectangle.left + animation.getWidth() / noOfFrames;
    }

    public void tick() {
        if (measureTime) {
            initialTime = context.globalTime;
            measureTime = false;
        }

        // With 6 frames, removeFromList is set on the sixth advance, after at least six windows of
        // more than 10 clock units each.
        if (context.globalTime - initialTime > 10) {
            currentFrame++;

            if (currentFrame >= noOfFrames)
                removeFromList = true;

            rectangle.left = currentFrame * (animation.getWidth() / noOfFrames);
            rectangle.right = rectangle.left + animation.getWidth() / noOfFrames;

            measureTime = true;
        }
    }

    // sort effects by their x position |--> painters algo.
    public int compareTo(Object another) {
        Effect other = (Effect) another;
        return (xPos < other.xPos) ? -1 : (xPos > other.xPos) ? 1 : 0;
    }

    public void draw(Canvas canvas) {
        // Top works out to height/scale minus yPos, and bottom adds the bitmap height. For
        // example, height 480, scale 2 and yPos 100 give a top of 140, while the offset shifts x.
        dest = new Rect(xPos + context.scene.game.offset, (int) ((context.height - yPos * context.scene.game.scale) / context.scene.game.scale),
                        xPos + animation.getWidth() / noOfFrames + context.scene.game.offset, (int) ((context.height - (yPos - animation.getHeight()) * context.scene.game.scale) / context.scene.game.scale));
        canvas.drawBitmap(animation, rectangle, dest, null);
    }
}
