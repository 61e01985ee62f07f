/*
 * Draws a horizontal countdown bar: a blue background, a green fill for the time left, a white
 * outline and an icon at the left end. setTime gives the total, setFrame turns the current frame
 * into the remaining fraction, and isTimeEnd reports when that fraction reaches zero.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class TimeLevelWidget {
    float x, y;
    float width, height;
    Sprite icon;

    int bars;

    private int time;

    float lifePercent = 0;

    /**
     * The icon is a square of side height at the left, so the bar starts one height to its right
     * and is that much narrower.
     */
    public TimeLevelWidget (float x, float y, float width, float height, Texture iconTex) {
        this.y = Gdx.graphics.getHeight() * y;
        this.height = Gdx.graphics.getHeight() * height;
        this.x = Gdx.graphics.getWidth() * x + this.height;

        this.width = Gdx.graphics.getWidth() * width - this.height;

        icon = new Sprite(iconTex);
        icon.setBounds(Gdx.graphics.getWidth() * x, Gdx.graphics.getHeight() * y, this.height, this.height);

    }

    public void update(float level) {
        this.lifePercent = level;
    }

    public void draw(Renderer r) {
        r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
        ShapeRenderer background = r.getRenderer(new Color(0,0,1,0.6f));
        background.rect(x, y, width, height);

        ShapeRenderer lifeBar = r.getRenderer(new Color(0,1,0,0.6f));
        lifeBar.rect(x, y, width  * lifePercent, height);

        r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
        ShapeRenderer border = r.getRenderer(new Color(1,1,1,0.6f));
        border.rect(x, y, width, height);

        r.beginSpriteBatch();
        r.render(icon);
    }

    public void setFrame(int frame) {
        // setTime must run first with a nonzero total; time 3600 at frame 900 gives 0.75, and from
        // frame 3600 on the result is zero or below.
        lifePercent = 1 - ( (float)frame / time );
    }

    public void setTime(int frames) {
        time = frames;
    }

    public boolean isTimeEnd() {
        System.out.println("LIFE " + lifePercent);
        return lifePercent <= 0;

    }
}
