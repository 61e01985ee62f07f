/*
 * Computes the same fitted rectangle as Space, but as a standalone box with an optional fill
 * colour. The constructor that takes UIBoxes registers the new box with it. draw paints the fitted
 * rectangle and drawBox paints the outer box, each in the box's colour when one was given.
 */
package pl.telsavio.epicvoice.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.telsavio.epicvoice.UIBoxes;

public class UIBox {
	public float x,y,width,height;
	public float xBox,yBox,widthBox,heightBox;
	private Color color; private boolean isColor;
	
	public UIBox(float x, float y, float w, float h, float r, Color c) {
		init(x,y,w,h,r); color = c;
		isColor = true;
	}
	
	public UIBox(float x, float y, float w, float h, float r) {
		init(x,y,w,h,r);
	}


	public UIBox(float x, float y, float w, float h, float r, UIBoxes ui, Color c) {
		init(x,y,w,h,r); color = c; isColor = true;
		ui.add(this);
	}

	// Fits a rectangle of aspect ratio targetRatio centered inside the box (targetRatio == 0 fills the box)
	private void init(float x, float y, float width, float height, float targetRatio) {
		
		// Inputs are fractions of the screen: x 0.5 on an 800-pixel-wide screen puts xBox at 400.
		xBox = Gdx.graphics.getWidth()*x;
		yBox = Gdx.graphics.getHeight()*y;
		widthBox = Gdx.graphics.getWidth()*width;
		heightBox = Gdx.graphics.getHeight()*height;
		
		
		float ratio;
		
		if(targetRatio == 0){
			this.x = xBox; this.y = yBox; this.width = widthBox; this.height = heightBox;
		}else{
			ratio = widthBox/heightBox;
			
			// A box wider than the target ratio keeps full height, takes width = height *
			// targetRatio, and is centred horizontally.
			if(ratio > targetRatio){
				this.y = yBox; this.height = heightBox; this.width = this.height * targetRatio;
				this.x = xBox+(widthBox-this.width)/2;
			} else{
				this.x = xBox; this.width = widthBox; this.height = (1/targetRatio)*this.width;
				this.y = yBox+(heightBox-this.height)/2;
			}
		}
		
		
	}
	
	public void draw(ShapeRenderer renderer) {
		if(isColor){
			// The colour is copied so the saved value stays intact when setColor writes the box
			// colour into the renderer; restoring it leaves the renderer unchanged for later
			// shapes.
			Color c = renderer.getColor().cpy();
			renderer.setColor(color); 
			renderer.rect(x, y, width, height);
			renderer.setColor(c);
		}else{
			renderer.rect(x, y, width, height);
		}
	}
	
	public void drawBox(ShapeRenderer renderer) {
		if(isColor){
			Color c = renderer.getColor().cpy();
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
}
