/*
 * Enemy projectile that moves left each tick and cycles its animation frames, drawn with the same
 * screen mapping as the other sprites. The source rectangle is always half the bitmap's width, so
 * frames are read as two side-by-side halves, while noOfFrames only sets when the index wraps back
 * to 0.
 */
package red.vs.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import red.vs.blue.MainActivity;

public class EnemyBullet implements Comparable {
    private int				currentFrame;
    private int				noOfFrames;
    public int				xPos;
    public int				yPos;
    private Rect			rectangle;
    public Rect				dest;
    public boolean			isShooting;
    private Bitmap			animation;
    private MainActivity	context;
    public boolean			removeFromList;
    public boolean			isRocket;
    public boolean isTankShell;
    public double damageInflicted;
    public int				flashTop;
    public int				flashBottom;

    public EnemyBullet(MainActivity c, Bitmap bitmap, int frameCount) {
        context = c;
        rectangle = new Rect(0, 0, 0, 0);
        dest = new Rect(0, 0, 0, 0);
        currentFrame = 0;
        isShooting = false;
        animation = bitmap;
        removeFromList = false;
        isRocket = false;
        rectangle.top = 0;
        rectangle.bottom = animation.getHeight();
        rectangle.left = 0;
        rectangle.right = animation.getWidth() / 2;
        isTankShell = false;
        noOfFrames = frameCount;
        // Each hit defaults to one point of damage; the public field can change it.
        damageInflicted = 1;
    }

    public void tick() {
        // Speed is 0.8% of the grass bitmap width, truncated. Grass 1000 pixels wide gives 8
        // pixels per tick, and grass under 125 pixels wide gives 0.
        xPos = xPos - (int) (context.scene.game.grass.getWidth() * 0.008);

        currentFrame++;

        if (currentFrame >= noOfFrames)
            currentFrame = 0;

        rectangle.left = currentFrame * (animation.getWidth() / 2);
        rectangle.right = rectangle.left + animation.getWidth() / 2;
    }

    // sort bullets by their x position |--> painters algo.
    public int compareTo(Object another) {
        // Orders by ascending x; any argument that is not an EnemyBullet throws ClassCastException
        // at the cast.
        EnemyBullet other = (EnemyBullet) another;
        return (xPos < other.xPos) ? -1 : (xPos > other.xPos) ? 1 : 0;
    }

    public void draw(Canvas canvas) {
        dest = new Rect(xPos + context.scene.game.offset, (int) ((context.height - yPos * context.scene.game.scale) / context.scene.game.scale),
                        xPos + animation.getWidth() / 2 + context.scene.game.offset, (int) ((context.height - (yPos - animation.getHeight()) * context.scene.game.scale) / context.scene.game.scale));

        canvas.drawBitmap(animation, rectangle, dest, null);
    }
}
