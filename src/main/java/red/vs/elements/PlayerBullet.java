package red.vs.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import red.vs.blue.MainActivity;

/**
 * Bullets are ordered by xPos so a sorted list runs from left to right.
 */
public class PlayerBullet implements Comparable {
    // a reference to the context
    private MainActivity context;

    // the bullet bitmap
    private Bitmap bulletBitmap;

    // the rectangle of the source bitmap
    private Rect rectangle;

    // the rectangle of the canvas
    public Rect dest;

    // position
    public int xPos;
    public int yPos;

    // frame count
    private int noOfFrames;
    private int currentFrame;

    // whether the bullet is shooting
    public boolean isShooting;

    // remove bullet from list
    public boolean removeFromList;

    // bullet flash
    public int flashTop;
    public int flashBottom;

    public boolean isRocket;

    public boolean isTankShell;

    public double damageInflicted;

    /**
     * the constructor
     * @param theContext the activity context
     * @param theBitmap the bullet bitmap
     * @param theFrameCount the frame count
     */
    public PlayerBullet(MainActivity theContext, Bitmap theBitmap, int theFrameCount) {
        // The context gives access to the scene, the screen height, the scroll offset and the
        // scale that tick() and draw() use.
        context = theContext;
        rectangle = new Rect(0, 0, 0, 0);
        dest = new Rect(0, 0, 0, 0);
        currentFrame = 0;
        isShooting = false;
        bulletBitmap = theBitmap;
        removeFromList = false;
        isRocket = false;
        isTankShell = false;
        rectangle.top = 0;
        // The source rectangle covers the full bitmap height but only half its width. The bitmap
        // holds frames side by side, each half the bitmap's width.
        rectangle.bottom = bulletBitmap.getHeight();
        rectangle.left = 0;
        rectangle.right = rectangle.left + bulletBitmap.getWidth() / 2;
        // Frame indexes count up from 0 and return to 0 once they reach this count.
        noOfFrames = theFrameCount;
        // The default damage is 1. isRocket and isTankShell both start false, so a new bullet is a
        // plain bullet.
        damageInflicted = 1;
    }

    /**
     * called each tick
     */
    public void tick() {
        // move the bullet
        xPos += (int)(context.scene.game.grass.getWidth() * 0.008);

        // flash the bullet
        currentFrame++;
        // The frame index wraps back to 0, so the bullet keeps cycling through its frames while it
        // moves.
        if (currentFrame >= noOfFrames) {
            currentFrame = 0;
        }
        // With a bitmap 20 px wide, frame 0 shows x 0 to 10 and frame 1 shows x 10 to 20.
        rectangle.left = currentFrame * (bulletBitmap.getWidth() / 2);
        rectangle.right = rectangle.left + bulletBitmap.getWidth() / 2;
    }

    /**
     * comparator for sort
     * @param theObj the object to be compared to
     * @return int
     */
    @Override
    public int compareTo(Object theObj) {
        // If the argument is not a PlayerBullet, this cast throws a ClassCastException.
        PlayerBullet tmp = (PlayerBullet)theObj;
        // Bullets with the same xPos compare as equal, so their order after sorting is not decided
        // by this method.
        return xPos < tmp.xPos ? -1 : xPos > tmp.xPos ? +1 : 0;
    }

    /**
     * draws the bullet
     * @param theCanvas the canvas
     */
    public void draw(Canvas theCanvas) {
        // bullet
        dest = new Rect(xPos + context.scene.game.offset, (int)((context.height - yPos * context.scene.game.scale) / context.scene.game.scale),
                (xPos + bulletBitmap.getWidth() / 2 + context.scene.game.offset), (int)((context.height - (yPos - bulletBitmap.getHeight()) * context.scene.game.scale) / context.scene.game.scale));

        // The drawn width is half the bitmap width, which matches the single frame selected in
        // rectangle.
        theCanvas.drawBitmap(bulletBitmap, rectangle, dest, null);
    }
}
