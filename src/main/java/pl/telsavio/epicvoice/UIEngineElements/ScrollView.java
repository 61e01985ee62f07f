/*
 * Shows child widgets as a vertical stack clipped to its box, and lets a vertical pan scroll them
 * when their total height exceeds the box. add hangs each new child below the previous one,
 * starting at the box top. correct() clamps the stack so no gap opens at the top or bottom, and
 * setNonMovable snaps the first child to the top when everything fits. draw re-checks the total
 * height, then draws the children inside a pushed scissor.
 */
package pl.telsavio.epicvoice.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

import pl.telsavio.epicvoice.Renderer;
import pl.telsavio.epicvoice.UIEngine.EventCounter;
import pl.telsavio.epicvoice.UIEngine.Scissor;
import pl.telsavio.epicvoice.UIEngine.Scissors;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngine.WidgetInterface;

public class ScrollView extends Widget implements WidgetInterface
{
    public static int HORIZONTAL=1,VERTICAL=2;
    private int type = 0;

    private float lastHeight;
    private boolean movable,clicked;

    private Sprite sprite;

    public ScrollView(Space s, int type)
    {
        s.setBounds(this);
        widgets=new ArrayList<Widget>();
        areWidgets = true;
        this.type=type;

    }
    public ScrollView(Space s, Texture tex,int type, float mini)
    {
        s.setBounds(this,mini);
        sprite = new Sprite(tex);
        sprite.setBounds(s.x,s.y,s.width,s.height);
        widgets=new ArrayList<Widget>();
        areWidgets = true;
        this.type=type;
    }
    /**
     * Not forwarded to children, so widgets inside receive no touchDown through this view. Each
     * press resets clicked, so only a press that starts inside enables panning.
     */
    public void touchDown(float x, float y, int pointer, int button, EventCounter e)
    {
        clicked=false;
        if(x>this.x&&x<this.x+width && y>this.y&&y<this.y+height)
            clicked=true;
    }
    /**
     * Only dy is applied, whatever type was given.
     */
    public void pan(float x, float y, float dx, float dy, EventCounter e)
    {
        if(clicked&&movable)
        {
            for(int i=0;i<widgets.size();i++)
            {
                widgets.get(i).move(0,dy);
            }

            correct();
        }
    }
    /**
     * These overrides are empty, so children get no touchUp or fling through this view, and
     * clicked stays set until the next touchDown.
     */
    public void touchUp(int x, int y, int pointer, int button, EventCounter e)
    {

    }
    public void fling(float x, float y, int button, EventCounter e)
    {

    }

    public void draw(Renderer r, float fade, Scissors scissors)
    {
        // Saved first because getAllWidgetsHeight overwrites lastHeight. A change since the last
        // call switches movable and then re-clamps or re-snaps the stack.
        float lh=lastHeight;

        if(getAllWidgetsHeight()!=lh)
        {
            if(getAllWidgetsHeight()>getHeight())
            {
                movable=true;
                correct();
                System.out.println("tak");
            }
            else
            {
                System.out.println("NIE");
                movable=false;
                setNonMovable();
            }
        }

        r.beginSpriteBatch();
        if(sprite!=null)
            r.render(sprite);

        // Flushing before the scissor is added and again before it is removed keeps sprites
        // batched outside the children from being drawn under the wrong clip.
        r.batch.flush();
        scissors.addScissor(new Scissor(this.x,this.y,this.width,this.height));

        for(int i=0;i<widgets.size();i++)
        {
            widgets.get(i).draw(r, fade, scissors);
        }
        r.batch.flush();
        scissors.clearLastScissor();
    }
    public void add(Widget widget)
    {
        widgets.add( widget);
        System.out.println("ADDed "+widgets.size()+" "+getAllWidgetsHeight()+" "+getHeight());
        // Stacks by the previous child's current y. In a box with y=0 and height=300, a 100-high
        // first child lands at y=200 and a 50-high second child at y=150.
        if(widgets.size()>1)
            widget.setPosition(this.x,widgets.get(widgets.size()-2).getY() - widget.getHeight());
        else
            widget.setPosition(this.x,this.y + getHeight() - widget.getHeight());
        if(getAllWidgetsHeight()>getHeight())
        {
            movable=true;
        }
        else
        {
            movable=false;
            setNonMovable();
        }

    }
    public void remove(Widget widget)
    {
        // The remaining children are not restacked, so the removed child's gap stays until
        // updateUI.
        widgets.remove(widget);
        if(getAllWidgetsHeight()>getHeight())
        {
            movable=true;
            correct();
        }
        else
        {
            movable=false;
            setNonMovable();
        }
    }
    private void correct()
    {
        if(widgets.size()>0)
        {
            float y = widgets.get(0).getY();
            // Example with box y=0, h=300 and content spanning -100..300: a pan of +150 moves it
            // to 50..450. The upper check passes, and the lower check then shifts everything by
            // -50 to 0..400.
            if(widgets.get(0).getHeight() + y<getY()+getHeight()) //Upper correction
            {

                float diff = (getY()+getHeight())-(widgets.get(0).getY() + widgets.get(0).getHeight());
                for(int i=0;i<widgets.size();i++)
                {
                    widgets.get(i).move(0,diff);
                }
            }
            if(widgets.get(widgets.size()-1).getY() > getY())//Lower correction
            {
                float diff = getY()-widgets.get(widgets.size()-1).getY();
                for(int i=0;i<widgets.size();i++)
                {
                    widgets.get(i).move(0,diff);
                }
            }
        }

    }
    private void setNonMovable()
    {
        if(widgets.size()>0)
        {
            // Moves the stack so the first child's top meets the box top, then resets each child's
            // x to the view's x.
            float diff = (getY()+getHeight())-(widgets.get(0).getY() + widgets.get(0).getHeight());
            for(int i=0;i<widgets.size();i++)
            {
                widgets.get(i).move(0,diff);
                widgets.get(i).setPosition(this.x,widgets.get(i).getY());

            }
        }
    }
    public float getAllWidgetsHeight()
    {
        float h=0;
        for(int i=0;i<widgets.size();i++)
        {
            h+=widgets.get(i).getHeight();
        }
        // Every call refreshes lastHeight, which draw relies on.
        lastHeight=h;
        return h;
    }
    /**
     * Restacks all children without gaps from the box top, which also discards any scroll offset,
     * then recomputes movable.
     */
    public void updateUI()
    {
        if(widgets.size()>=1)
        {
            float y=this.y+getHeight();
            for(int i=0;i<widgets.size();i++)
            {
                widgets.get(i).setPosition(this.x,y-widgets.get(i).getHeight());
                y-=widgets.get(i).getHeight();
            }
        }
        if(getAllWidgetsHeight()>getHeight())
        {
            movable = true;
        }
        else
        {
            movable = false;
            setNonMovable();
        }
    }
}
