/*
 * A clickable sprite with optional centred text. A touchDown inside the bounds marks the button
 * pressed and starts a three-frame shrink to 0.9 scale, which holds while pressed. touchUp ends
 * the press and fires the listener only when the shared EventCounter's first() returns true.
 * Whenever the button is not pressed, draw forces scale 1 on every frame.
 */
package pl.telsavio.epicvoice.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.Renderer;
import pl.telsavio.epicvoice.UIEngine.EventCounter;
import pl.telsavio.epicvoice.UIEngine.Scissors;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngine.WidgetInterface;

public class Button extends Widget implements WidgetInterface
{
    private Sprite s;
    private BitmapFont bf;
    /**
     * clicked is true from a touchDown inside the bounds until the next touchUp. isText records
     * which constructor ran.
     */
    private boolean isText,isListener,clicked,animation;
    private String text;
    private GlyphLayout layout;
    private OnClickListener listener;
    private int animationFrames=3,frame=0;

    public Button(Space box, Texture tex, String text, BitmapFont bf)
    {
        this.x=box.x; this.y=box.y; this.width=box.width; this.height=box.height;
        s = new Sprite(tex);
        s.setBounds(x,y,width,height);
        this.bf=bf;
        layout = new GlyphLayout();
        layout.setText(bf,text);
        this.text=text;
        s.setOriginCenter();
        isText = true;
    }

    /**
     * Text-less variant: bf, text and layout stay null, and every use of them is behind isText.
     */
    public Button(Space box, Texture tex)
    {
        this.x=box.x; this.y=box.y; this.width=box.width; this.height=box.height;
        s = new Sprite(tex);
        s.setBounds(x,y,width,height);
        isText = false;
        s.setOriginCenter();

    }
    public void update()
    {
        s.setBounds(x,y,width,height);
    }
    /**
     * Draws button
     * @param r renderer
     * @param fade fade
     * @param scissors scissors
     */
    public void draw(Renderer r,float fade, Scissors scissors)
    {
        r.beginSpriteBatch();
        float cx = x+width*0.51f;
        float cy = y+height*0.5f;
        if(animation)
        {
            frame++;
            float scale = (float)frame/animationFrames;
            // frame/3, clamped to 1, gives a scale of 1 - 0.1·t. Frame 1 gives 0.967, and frame 3
            // and later give 0.9, so the shrink holds while pressed.
            if(scale>1)
                scale=1;
            scale=1.0f + (-scale)*(0.1f)*1.0f;
            s.setScale(scale);
            if(isText)
            {
                bf.getData().setScale(scale);
                layout.setText(bf,text);
            }
        }
        // Runs on every frame while not pressed. It also re-measures the text, so a setText takes
        // effect on the next draw.
        if(!clicked)
        {
            s.setScale(1.0f);
            if(isText)
            {
                bf.getData().setScale(1.0f);
                layout.setText(bf,text);
            }
        }
        r.render(s);
        if(isText)
        {
            r.render(bf,text,cx-layout.width/2,cy+layout.height/2);
            bf.getData().setScale(1.0f);
        }
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e)
    {
        // The comparisons are strict, so a touch exactly on an edge does not count as inside.
        if(x>this.x&&x<this.x+width && y>this.y&&y<this.y+height)
        {
            frame=0;
            animation=true;
            clicked=true;
            e.first();
            e.event();

        }

    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e)
    {
        // The release point is not tested, so any press that began inside is finished here
        // wherever the pointer lifts.
        if(clicked)
        {
            clicked=false;
            frame=0;
            animation=false;
            if(e.first())
                if(isListener)
                    listener.fire();
            e.event();
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnClickListener(OnClickListener onClickListener)
    {
        isListener=true;
        listener=onClickListener;
    }

    public void fireListener()
    {
        if(isListener)
            listener.fire();
    }
    /**
     * Stores the text only. It is measured on the next draw and is never shown on a text-less
     * button.
     */
    public void setText(String text)
    {
        this.text=text;
    }
}
