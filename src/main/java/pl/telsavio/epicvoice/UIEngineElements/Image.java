/*
 * Draws a texture stretched over its box. update() resizes the sprite whenever setPosition or move
 * changes the bounds.
 */
package pl.telsavio.epicvoice.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.telsavio.epicvoice.Renderer;
import pl.telsavio.epicvoice.UIEngine.Scissors;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngine.WidgetInterface;

public class Image extends Widget implements WidgetInterface
{
    private Sprite s;
    public Image(Space box, Texture tex)
    {
        this.x=box.x; this.y=box.y; this.width=box.width; this.height=box.height;
        s = new Sprite(tex);
        s.setBounds(x,y,width,height);
    }
    public void update()
    {
        s.setBounds(x,y,width,height);
    }
    /**
     * Draws image
     * @param r renderer
     * @param fade fade
     * @param scissors scissors
     */
    public void draw(Renderer r,float fade, Scissors scissors)
    {
        r.beginSpriteBatch();
        // Ignores fade and scissors. Any clipping comes only from a scissor that a parent such as
        // ScrollView has pushed.
        r.render(s);
    }
}
