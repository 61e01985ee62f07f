/*
 * Draws a vertical meter: a bar outline, a green fill whose height follows the last level given to
 * update, and an icon below the bar.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class SoundLevelWidget {
    float x, y;
    float width, height;
    Sprite icon;

    float soundPercent = 0;

    /**
     * Arguments are fractions of the screen size, and the icon is a square of side width under the
     * bar. On a 1000x800 screen, x 0.05, y 0.1, width 0.05 and height 0.5 give a 50 px icon at
     * (50,80) and a bar from y 130 that is 350 px tall.
     */
    public SoundLevelWidget (float x, float y, float width, float height, Texture iconTex) {
        this.icon = new Sprite(iconTex);
        this.x = Gdx.graphics.getWidth() * x;
        this.width = Gdx.graphics.getWidth() * width;
        this.y = Gdx.graphics.getHeight() * y + this.width;

        this.height = Gdx.graphics.getHeight() * height - this.width;

        icon.setBounds(Gdx.graphics.getWidth() * x, Gdx.graphics.getHeight() * y, this.width, this.width);
    }

    public void update(float level) {
        this.soundPercent = level;
    }

    public void draw(Renderer r) {
        r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
        ShapeRenderer border = r.getRenderer(new Color(1,1,1,0.6f));
        border.rect(x, y, width, height);

        r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
        ShapeRenderer level = r.getRenderer(new Color(0,1,0,0.6f));
        level.rect(x, y, width, height * soundPercent);

        // Leaves the sprite batch open for the caller to close through Renderer.end or the next
        // begin.
        r.beginSpriteBatch();
        r.render(icon);
    }
}
