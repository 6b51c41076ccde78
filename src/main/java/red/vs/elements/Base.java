package red.vs.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import red.vs.blue.Game;
import red.vs.blue.MainActivity;

/**
 * A side's base: its gate is what units range on and what bullets and explosions hit. Losing all
 * health during a mission ends it.
 */
public class Base extends Element {
    private MainActivity context;
    private Bitmap gate;
    private long hitTime;
    public int xPos;
    public int yPos;
    public double health;
    public double maxHealth;
    public boolean isEnemyBase;
    public boolean isHit;
    public Rect dest;

    public Base(MainActivity context, Bitmap gate) {
        this.context = context;
        this.gate = gate;
        maxHealth = 20;
        dest = new Rect(0, 0, 0, 0);
    }

    /**
     * Ends the hit look once it has shown for 100 ms.
     */
    public void tick() {
        // The hit image shows for just over 100 ms of game time after the last hit.
        if (isHit && context.globalTime - hitTime > 100)
            isHit = false;
    }

    /**
     * Draws the gate bottom-aligned at xPos, scrolled and zoomed like the base images.
     */
    public void draw(Canvas canvas) {
        Game game = context.scene.game;
        Bitmap image = gate;
        if (isHit)
            image = isEnemyBase ? game.enemyGateHit : game.playerGateHit;

        // In unscaled units, so that after the canvas scale the gate sits flush with the screen
        // bottom. For example, height 800, image 100 and scale 2 give (800 - 200) / 2 = 300, drawn
        // at 600 to 800.
        int top = (int) ((context.height - image.getHeight() * game.scale) / game.scale);
        dest = new Rect(xPos + game.offset, top, xPos + game.offset + image.getWidth(), top + image.getHeight());
        canvas.drawBitmap(image, null, dest, null);
    }

    /**
     * Level 0 is the main menu's demo, where no base ends anything.
     */
    public void inflictDamage(double damage) {
        health -= damage;
        isHit = true;
        // Every hit restarts the 100 ms hit look.
        hitTime = context.globalTime;

        Game game = context.scene.game;
        // levelIsInPlay is cleared right below, so a base that stays at or below zero ends the
        // level once.
        if (health <= 0 && game.levels.levelIsInPlay && game.levels.levelNumber > 0) {
            game.levels.levelIsInPlay = false;
            game.startLevelEndSequence = true;
            // Either base starts the end sequence; only the player's adds game over.
            if (!isEnemyBase)
                game.displayGameOver = true;
        }
    }
}
