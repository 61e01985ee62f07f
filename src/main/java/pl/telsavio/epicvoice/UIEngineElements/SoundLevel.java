/*
 * A level meter: a white outline of the box, plus a green filled bar from the left edge whose
 * width is the box width times the last stored level.
 */
package pl.telsavio.epicvoice.UIEngineElements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.telsavio.epicvoice.Renderer;
import pl.telsavio.epicvoice.UIEngine.Scissors;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngine.WidgetInterface;

public class SoundLevel extends Widget implements WidgetInterface
{
    float soundPercent=0;
    public SoundLevel(Space s)
    {
        s.setBounds(this);
    }
    /**
     * An overload that takes a level. It is separate from the no-argument update() that moves
     * trigger.
     */
    public void update(float level)
    {
        soundPercent=level;
    }
    public void draw(Renderer r, float fade, Scissors scissors)
    {
        r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
        ShapeRenderer sr=r.getRenderer(new Color(1,1,1f,1));
        sr.rect(x,y,width,height);
        r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
        sr=r.getRenderer(new Color(0f,1,0f,1));
        // The level is not clamped: width 200 and level 0.25 give a 50-wide bar, and a level of
        // 1.5 would give 300.
        sr.rect(x,y,width*soundPercent,height);

    }
}
