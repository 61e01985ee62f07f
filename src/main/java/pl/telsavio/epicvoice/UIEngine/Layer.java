/*
 * A screen layer that owns an ordered list of widgets, fades in and out over animationFrames
 * frames, and forwards input to those widgets. UI calls draw once per frame. show and loaded start
 * a fade-in that ends by making the layer clickable. close starts a fade-out that ends in
 * removeFromUI, which detaches the layer from UI.layers and fires the removal callback. While
 * loading is set, draw shows a spinning coloured arc instead of the widgets.
 */
package pl.telsavio.epicvoice.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import pl.telsavio.epicvoice.OnRenderEvent;
import pl.telsavio.epicvoice.Renderer;

public class Layer {
	public boolean isOnRender;
	private OnRenderEvent onRender;
	boolean isKeybackListener;
	private OnKeyBackListener keyback;
	boolean loading;
	Color loadingColor;
	public boolean mask;
	/**
	 * Alpha of the black full-screen rectangle drawn when mask is set.
	 */
	float maskFade = 0.5f;
	/**
	 * Spinner state: the arc starts at loadingStart degrees and spans loadingDegrees;
	 * loadingStatus 0 grows the arc and 1 shrinks it.
	 */
	float loadingStart = 0, loadingDegrees = 180;
	float loadingSpeed = 8;
	float loadingTurnSpeed = 5;
	int loadingStatus = 0;
	public int animationFrames = 30;
	private UI ui;
	public boolean outsideClickable;
	/**
	 * Set when a show fade completes; UITouch checks it before passing input to this layer.
	 */
	boolean clickable;
	ArrayList<Widget> widgets;
	int frame = 0;
	/**
	 * Current opacity from 0 to 1, handed to every widget's draw.
	 */
	float fade;
	boolean animation;
	boolean showing;
	boolean closeOnBack;
	
	private OnRenderEvent preWidgetRender;
	public Layer(UI ui) {
		this.ui = ui; widgets = new ArrayList<Widget>();
	}
	public Layer(UI ui, boolean loading) {
		this.loading = loading;  this.ui = ui; widgets = new ArrayList<Widget>();

		// Each spinner cycle gets a random opaque colour.
		loadingColor = new Color((float) Math.random(),(float) Math.random(),(float) Math.random(),1);
	}
	
	private OnRenderEvent onRemoveFromUI;
	
	public void setOnRemoveFromUIEvent(OnRenderEvent lst){
		onRemoveFromUI = lst;
	}
	
	public void setCustomRender(OnRenderEvent event){
		preWidgetRender = event;
	}
	
	public void removeFromUI(){
		// The guard keeps a repeated call from failing, although the callback still fires each
		// time.
		if(ui.layers.contains(this)){
			ui.layers.remove(this);
		}
		if(onRemoveFromUI != null){
			onRemoveFromUI.fire();
		}
	}
	
	public void close(){
		animation = true; 
		showing = false;
	}
	
	public void show() {
		fade = 0;
        animation = true; showing = true;
	}
	
	// Returns false when the layer removed itself from the UI during this frame
	public boolean draw(Renderer r, Scissors scissors) {
		boolean result = false;
			if(isOnRender){
				onRender.fire();
			}

		// This applies the fade left from the previous frame; the animation step below updates it
		// before the widgets draw.
		r.setFade(fade);
		
		if(animation){
			// With animationFrames 30, frame 15 gives fade 0.5 both when showing and when closing,
			// and frame 30 ends the animation.
			frame++;
			if(showing){
				fade = (float) frame/animationFrames;
				if(frame == animationFrames){
					animation = false; frame = 0; fade = 1; clickable = true;
				}
			}else{
				fade = (float) (animationFrames-frame)/animationFrames;
				if(frame == animationFrames){
					// Returning false tells UI.draw that this layer has left the list, so nothing
					// more is drawn for it.
					animation = false; frame = 0; fade = 0; removeFromUI(); return result;
				}
			}
			
		} 

		// The dimming rectangle is drawn before the spinner or widgets, so it sits beneath them.
		if(mask){
			r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
			r.getRenderer(new Color(0,0,0,maskFade)).rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}

		if(loading){
			r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
			ShapeRenderer sr = r.getRenderer(loadingColor);
			// Status 0 grows the arc by loadingSpeed per frame; from 180 degrees at speed 8 it
			// passes 360 after 23 frames and is clamped there.
			if(loadingStatus == 0){
				loadingDegrees+=loadingSpeed;
				if(loadingDegrees >= 360){
					loadingDegrees = 360;
					loadingStatus = 1;
				}
			}if(loadingStatus == 1){
				loadingStart += loadingSpeed;
				loadingDegrees-=loadingSpeed;
				
				if(loadingDegrees <= 0){
					loadingDegrees = 0;
					loadingStatus = 0;
					loadingColor = new Color((float) Math.random(),(float) Math.random(),(float) Math.random(),1);
				}
			}
			
			// The constant turn is added on top of grow and shrink; the modulo keeps start between
			// 0 and 360.
			loadingStart+=loadingTurnSpeed;
			loadingStart %= 360;
			// Arc of radius 100 at the screen centre, starting at loadingStart and spanning loadingDegrees.
			sr.arc(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 100, loadingStart,loadingDegrees);
		}else{
			// Custom drawing runs beneath the widgets, and only when the layer is not loading.
			if(preWidgetRender != null){
				preWidgetRender.fire();
			}
			
			// Widgets draw in insertion order, so later ones appear on top.
			for (int i = 0; i < widgets.size(); i++) {
				widgets.get(i).draw(r, fade, scissors);
			}
		}
		
		return true;
	}

	public void loaded() {
		// Leaves the spinner and starts a fresh fade-in from frame 0.
		loading = false; animation = true; showing = true; fade = 0; frame = 0;
	}

	public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
		// Reverse order gives the topmost widget the event first; the same counter e passes
		// through every widget.
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).touchDown(x, y, pointer, button, e);
		}
	}

	public void tap(float x, float y, int count, int button, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).tap(x, y, count, button, e);
		}
		
	}

	public void longPress(float x, float y, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).longPress(x, y, e);
		}
	}

	public void fling(float velocityX, float velocityY, int button, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).fling(velocityX, velocityY, button, e);
		}
	}

	public void pan(float x, float y, float dx, float dy, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).pan(x, y, dx, dy, e);
		}
	}

	public void panStop(float x, float y, int pointer, int button, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).panStop(x, y, pointer, button, e);
		}
	}

	public void zoom(float initialDistance, float distance, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).zoom(initialDistance, distance, e);
		}

	}

	public void pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).pinch(initialPointer1, initialPointer2, pointer1, pointer2, e);
		}
	}

	public void keyDown(int keycode, EventCounter e) {
		// The back key fires the layer's listener before any widget sees the key.
		if(keycode == Keys.BACK){
			if(isKeybackListener){
				keyback.fire();
			}
		}
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).keyDown(keycode, e);
		}
	}

	public void keyUp(int keycode, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).keyUp(keycode, e);
		}
	}

	public void keyTyped(char character, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).keyTyped(character, e);
		}
	}

	public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).touchUp(x, y, pointer, button, e);
		}
	}

	public void touchDragged(int x, int y, int pointer, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).touchDragged(x, y, pointer, e);
		}
	}

	public void mouseMoved(int x, int y, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).mouseMoved(x, y, e);
		}
	}

	public void scrolled(int amount, EventCounter e) {
		for (int i = widgets.size()-1; i >= 0; i--) {
			widgets.get(i).scrolled(amount, e);
		}
	}

	public void add(Widget w) {
		widgets.add(w);
	}

	public void addOnRender(OnRenderEvent onRenderEvent) {
		// The flag and the listener are set together so that draw can test the flag alone.
		isOnRender = true; onRender = onRenderEvent;
	}
	

	public void setOnKeyback(OnKeyBackListener listener) {
		isKeybackListener = true; keyback = listener;
	}

}
