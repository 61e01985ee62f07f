/*
 * A widget whose bounds are a rectangle of fixed aspect ratio, fitted and centred inside a box
 * given as fractions of the screen size. It keeps both the outer box and the fitted rectangle and
 * can draw either with a ShapeRenderer. It can also copy its bounds, optionally inset, to another
 * widget.
 */
package pl.telsavio.epicvoice.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Space extends Widget implements WidgetInterface {
	public float xBox,yBox,widthBox,heightBox;
	private Color color; private boolean isColor;
	
	public Space(float x, float y, float w, float h, float r) {
		init(x,y,w,h,r);
	}
	
	public Space(float x, float y, float w, float h, Texture tex) {
		init(x,y,w,h,(float) tex.getWidth()/tex.getHeight());
	}

	// Fits a rectangle of aspect ratio targetRatio centered inside the box (targetRatio == 0 fills the box)
	private void init(float x, float y, float width, float height, float targetRatio) {
		xBox = Gdx.graphics.getWidth()*x;
		yBox = Gdx.graphics.getHeight()*y;
		widthBox = Gdx.graphics.getWidth()*width;
		heightBox = Gdx.graphics.getHeight()*height;
		
		
		float ratio;
		
		if(targetRatio == 0){
			this.x = xBox; this.y = yBox; this.width = widthBox; this.height = heightBox;
		}else{
			ratio = widthBox/heightBox;
			
			// Example on a 1000x500 screen with box 0,0,1,1 and ratio 1: the box is 1000x500, its
			// ratio 2 exceeds 1, so the fitted rectangle is 500x500 at x 250.
			if(ratio > targetRatio){
				this.y = yBox; this.height = heightBox; this.width = this.height * targetRatio;
				this.x = xBox+(widthBox-this.width)/2;
			} else{
				// A box narrower than the target keeps full width, takes height = width /
				// targetRatio, and is centred vertically.
				this.x = xBox; this.width = widthBox; this.height = (1/targetRatio)*this.width;
				this.y = yBox+(heightBox-this.height)/2;
			}
		}
	}
	
	public void draw(ShapeRenderer renderer) {
		if(isColor){
			Color c = renderer.getColor();
			renderer.setColor(color); 
			renderer.rect(x, y, width, height);
			renderer.setColor(c);
		}else{
			renderer.rect(x, y, width, height);
		}
	}
	
	public void drawBox(ShapeRenderer renderer) {
		if(isColor){
			Color c = renderer.getColor();
			renderer.setColor(color); 
			renderer.rect(xBox, yBox, widthBox, heightBox);
			renderer.setColor(c);
		}else{
			renderer.rect(xBox, yBox, widthBox, heightBox);
		}
	}

	public void debugText(){
		System.out.println("DEBUG TEXT OF UIBOX "+x+" "+y+" "+width+" "+height);
	}

	public void setBounds(Widget w) {
		w.x = x; w.y = y; w.width = width; w.height = height;
		
		
	}

	public void setBounds(Widget w, float f) {
		// Insets by fraction f on each side: f 0.1 on a 200-wide rectangle gives x+20 and width
		// 160.
		w.x = x+width*f; w.y = y+height*f; w.width = width-width*f*2; w.height = height-height*f*2;
		
		
	}

	public void crop(float f) {
		// Applies the same inset to this widget in place, so repeated crops compound.
		x += width*f; y += height*f; width = width-width*f*2; height = height-height*f*2;
	}
}
