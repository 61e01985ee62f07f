/*
 * Draws a textured background stretched over its box with one line of text centred on it. The
 * constructor copies the box, sizes the sprite and measures the text once, and update() resizes
 * the sprite after moves. While animation is set, draw scales the sprite and font frame by frame
 * before rendering.
 */
package pl.telsavio.epicvoice.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.Renderer;
import pl.telsavio.epicvoice.UIEngine.Scissors;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngine.WidgetInterface;

public class BGTextField extends Widget implements WidgetInterface
{
    private Sprite s;
    private BitmapFont bf;
    private String text;
    private GlyphLayout layout;
    private boolean isListener,animation;
    private OnClickListener listener;
    private int animationFrames=6,frame=0;
    public BGTextField(Space box, Texture tex, String text, BitmapFont bf)
    {
        this.x=box.x; this.y=box.y; this.width=box.width; this.height=box.height;
        s = new Sprite(tex);
        s.setBounds(x,y,width,height);
        this.bf=bf;
        layout = new GlyphLayout();
        layout.setText(bf,text);
        this.text=text;
        s.setOriginCenter();
    }
    public void update()
    {
        s.setBounds(x,y,width,height);
    }

    /**
     * Draws the background with centered text
     * @param r renderer
     * @param fade fade
     * @param scissors scissors
     */
    public void draw(Renderer r,float fade, Scissors scissors)
    {
        r.beginSpriteBatch();
        // The horizontal centre sits at 0.51 of the width: x=0 and width=200 give cx=102.
        float cx = x+width*0.51f;
        float cy = y+height*0.5f;
        if(animation)
        {
            frame++;
            float scale = (float)frame/animationFrames;
            // Maps frame/6 onto -1..1. Frame 1 gives -0.67 and scale 0.967, frame 3 gives 0 and
            // 0.9, and frame 6 gives 1 and back to 1.0. After frame 6 the pulse ends.
            scale=(scale-0.5f)*2.0f;
            float s1=0.9f;
            float s2=1.0f;
            float newScale=0;
            if(scale<0)
                newScale=s2 + (scale+1.0f)*(s1-s2);
            else
                newScale=s1 + scale*(s2-s1);

            s.setScale(newScale);
            bf.getData().setScale(newScale);
            layout.setText(bf,text);
            if(frame>animationFrames)
            {
                animation=false;
                s.setScale(1.0f);
                bf.getData().setScale(1.0f);
                layout.setText(bf,text);
            }
        }
        r.render(s);
        r.render(bf,text,cx-layout.width/2,cy+layout.height/2);
        // Resets the font scale so it does not carry into other text drawn with the same
        // BitmapFont object.
        bf.getData().setScale(1.0f);
    }
}
