/*
 * Base of the UI tree. It holds public bounds and passes each touch, gesture, key, mouse and
 * scroll event on to its child widgets in list order, handing every child the same EventCounter.
 * draw is empty, so subclasses override draw and whichever handlers they react to. setPosition and
 * move change the coordinates and then call update(), the hook subclasses use to resync their
 * sprites. Events are forwarded only after a subclass has created the widgets list and set
 * areWidgets.
 */
package pl.telsavio.epicvoice.UIEngine;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import pl.telsavio.epicvoice.Renderer;

public class Widget implements WidgetInterface
{
    /**
     * Bounds are public and subclass constructors write them directly. Such direct writes skip
     * update(), so only setPosition and move keep dependent sprites in step.
     */
    public float x,y,width,height;
    /**
     * Stays null unless a subclass creates it. areWidgets guards every forwarding loop, so a null
     * list is never read.
     */
    protected ArrayList<Widget> widgets;
    protected boolean areWidgets;
    public void draw(Renderer r, float fade, Scissors scissors)
    {
    }
    /**
     * Every child receives the event whether or not it lies under the point. Hit testing is left
     * to each child, and all children get the same EventCounter instance.
     */
    public void touchDown(float x, float y, int pointer, int button, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).touchDown(x,y,pointer,button,e);
    }
    public void tap(float x, float y, int count, int button, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).tap(x,y,count,button,e);
    }
    public void longPress(float x, float y, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).longPress(x,y,e);
    }
    public void fling(float velocityX, float velocityY, int button, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).fling(velocityX,velocityY,button,e);
    }
    public void pan(float x, float y, float dx, float dy, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).pan(x,y,dx,dy,e);
    }
    public void panStop(float x, float y, int pointer, int button, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).panStop(x,y,pointer,button,e);
    }
    public void zoom(float initialDistance, float distance, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).zoom(initialDistance,distance,e);
    }
    public void pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).pinch(initialPointer1,initialPointer2,pointer1,pointer2,e);
    }
    public void keyDown (int keycode, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).keyDown(keycode,e);
    }

    public void keyUp(int keycode,EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).keyUp(keycode,e);
    }

    public void keyTyped (char character, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).keyTyped(character,e);
    }
    /**
     * Coordinates arrive as ints here and in touchDragged and mouseMoved, unlike the float
     * coordinates of touchDown and tap.
     */
    public void touchUp(int x, int y, int pointer, int button, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).touchUp(x,y,pointer,button,e);
    }
    public void touchDragged(int x, int y, int pointer, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).touchDragged(x,y,pointer,e);
    }
    public void mouseMoved(int x, int y, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).mouseMoved(x,y,e);
    }
    public void scrolled(int amount, EventCounter e)
    {
        if(areWidgets)
            for(int i=0;i<widgets.size();i++)
                widgets.get(i).scrolled(amount,e);
    }

    public float getWidth()
    {
        return width;
    }
    public float getHeight()
    {
        return height;
    }
    public float getX()
    {
        return x;
    }
    public float getY()
    {
        return y;
    }
    /**
     * Absolute placement. update() runs after both coordinates change, so subclasses see the final
     * position.
     */
    public void setPosition(float x, float y)
    {
        this.x=x;
        this.y=y;
        update();
    }
    /** Called when x,y,width or height changed */
    public void update()
    {
    }
    /** Moves by dx, dy (not position)*/
    public void move(float dx, float dy)
    {
        this.x+=dx;
        this.y+=dy;
        update();
    }
}
