/*
 * A text block wrapped to a fixed width, with its height taken from the laid-out text. draw
 * renders from the block's top edge plus heightAddition, and setText re-wraps the text while
 * keeping that top edge fixed.
 */
package pl.telsavio.epicvoice.UIEngineElements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

import pl.telsavio.epicvoice.Renderer;
import pl.telsavio.epicvoice.UIEngine.Scissors;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngine.WidgetInterface;

public class TextField extends Widget implements WidgetInterface
{
    private BitmapFont bf;
    private String text;
    private GlyphLayout layout;
    private int align;
    private float heightAddition;
    public TextField(float width, BitmapFont bf, String text, int align)
    {
        this.bf=bf;
        layout = new GlyphLayout();
        layout.setText(bf,text);
        layout.setText(bf,text, Color.WHITE,width,Align.left,true);
        this.text=text;
        this.width=width;
        // getDescent() is negative in libGDX, so this adds the room below the last baseline.
        this.height=layout.height-bf.getDescent();
        this.align=align;
    }
    public TextField(Space s, BitmapFont bf, String text, int align,boolean HAcenter)
    {
        this.width=s.getWidth();
        this.bf=bf;
        layout = new GlyphLayout();
        layout.setText(bf,text);
        layout.setText(bf,text, Color.WHITE,width,Align.left,true);
        this.text=text;
        this.height=layout.height-bf.getDescent();
        this.x=s.x;
        this.y=s.y;
        this.align=align;
        // A box height of 100 with 40-high text gives 60, which places the top of the text at the
        // box top. With HAcenter the value is 30, which centres the text.
        this.heightAddition=s.height-height;
        if(HAcenter)
            this.heightAddition/=2;
    }
    public void draw(Renderer r,float fade, Scissors scissors)
    {
        r.beginSpriteBatch();
        r.render(bf,text,this.x,this.y+this.height+heightAddition,this.width,align,true);
    }
    public void setText(String text)
    {
        layout.setText(bf,text, Color.WHITE,width,Align.left,true);
        this.text=text;
        float preH=height;
        this.height=layout.height-bf.getDescent();
        // If the height grows from 40 to 60, y drops by 20, so y+height stays put. heightAddition
        // is not recomputed.
        float diff = height-preH;
        this.y-=diff;
    }
}
