/*
 * Textured button with a text label, sized from a UIBox. tap checks whether a point lies strictly
 * inside the rectangle and, if so, starts a press animation. Each later draw(Renderer) call then
 * advances one frame, shrinking the sprite and the font to 0.9 and growing them back to 1.
 * draw(ShapeRenderer) outlines the button and a label-sized box anchored at the label centre.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.telsavio.epicvoice.UIEngine.UIBox;

/**
 * Simple button class
 */
public class Button1 {
	float x,y,width,height;
	private Sprite s;
	private BitmapFont bf;
	private GlyphLayout layout;
	private String text;
	private boolean animation;
	private int animationFrames = 6;
	private int frame = 0;

	public Button1(UIBox coords,Texture t,String text,BitmapFont bf){
		x = coords.x;
		y = coords.y;
		width = coords.width;
		height = coords.height;
		System.out.println("DEBUG BUTTON "+x+" "+y+" "+width+" "+height);
		s = new Sprite(t);
		s.setBounds(x, y, width, height);
		this.bf = bf;
		layout = new GlyphLayout();
		layout.setText(bf,text);
		this.text = text;
		System.out.println("X "+x+" y "+y+" w "+width+" h "+height);
		s.setOriginCenter();
	}
	/**
	 * The font object is passed in and may be shared, so its scale is reset to 1 on every draw
	 * before any animation scale is applied. The label is then centred on (cx, cy), and cx sits at
	 * 0.51 of the width.
	 */
	public void draw(Renderer r){
		s.setBounds(x, y, width, height);
		float cx = x+0.51f*width;
		float cy = y+height*0.5f;
		bf.getData().setScale(1f);
		if(animation){
			frame++;
			// With 6 frames: frame 1 gives progress -0.67 and scale 0.967, frame 3 gives progress 0
			// and scale 0.9, and frame 6 gives progress 1 and scale 1.0. Frame 7 resets below.
			float progress = (float)frame/animationFrames; //Animation progress 0 - 1
			progress -= 0.5f;
			progress *= 2;
			float addedMultipler = 0.9f; //Smallest scale during the press animation
			float newScale;
			if(progress < 0){
				newScale = 1f+(progress+1)*(addedMultipler-1f);
			}else{
				newScale = addedMultipler+(1f-addedMultipler)*progress;
			}
			s.setScale(newScale);
			bf.getData().setScale(newScale);
			layout.setText(bf, text);
			// Frame 7 has already been scaled to 1.033, so this restores scale 1 on both the
			// sprite and the font and measures the label again.
			if(frame > animationFrames){
				animation = false;
				s.setScale(1f);
				bf.getData().setScale(1f);
				layout.setText(bf, text);
			}
		}
		r.render(s);
		r.render(bf, text, cx - layout.width*0.5f, cy + layout.height*0.5f);
	}

	public void draw(ShapeRenderer shape){
		float cx = x+0.51f*width;
		float cy = y+0.5f*height;
		shape.rect(x, y, width, height);
		shape.rect( cx,cy,layout.width,layout.height);
	}
	/**
	 * Bounds are strict, so a tap exactly on an edge does nothing. A tap during an animation
	 * restarts it from frame 0.
	 */
	public void tap(float screenX, float screenY){
		if(screenX > x && screenX < x+width){
			if(screenY > y && screenY < y+height){
				frame = 0;
				animation = true;
			}
		}
	}
}
