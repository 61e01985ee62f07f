/*
 * Receives libGDX input, both raw events and gestures, and passes each one to the UI's layers. The
 * constructor installs an InputMultiplexer with a GestureDetector ahead of this object, and every
 * boolean handler here returns false, so a raw event also reaches this object's InputProcessor
 * methods. Each handler creates one EventCounter for the event and shares it across all receiving
 * layers and their widgets. Handlers flip y to count up from the bottom of the screen and walk the
 * layers top first through doWithAllLayers.
 */
package pl.telsavio.epicvoice.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class UITouch implements InputProcessor, GestureDetector.GestureListener {
	private UI ui;

	
	public UITouch(UI ui) {
		this.ui = ui;
		
	    InputMultiplexer inputMultiplexer = new InputMultiplexer();
	    inputMultiplexer.addProcessor(new GestureDetector(this));
	    inputMultiplexer.addProcessor(this);
	    // Setting this replaces whatever input processor was installed before.
	    Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	private boolean isLayerClickable(Layer layer){
		// A layer no longer in the list gets false. The top layer needs only clickable. For a
		// lower layer the loop runs at least once and each pass tests that same layer's
		// outsideClickable, so the layer needs both its own outsideClickable and clickable.
		boolean result = false;
		if(ui.layers.contains(layer)){
			if(ui.layers.indexOf(layer) < ui.layers.size()-1){
				boolean allOutsideClickable = true;
				for (int i = ui.layers.size()-1; i > ui.layers.indexOf(layer); i--) {
					if(!layer.outsideClickable){
						allOutsideClickable = false;
					}
				}
				
				if(allOutsideClickable && layer.clickable){
					result = true;
				}
			}else{
				result = layer.clickable;
			}
		}
		return result;
	}

	// Visits layers from top to bottom, skipping those that can't take input
	public void doWithAllLayers(LayerListener lst){
		// Copying into an array in reverse puts the top layer at index 0 and keeps the walk steady
		// if a handler adds or removes layers. isLayerClickable still reads the live list, so a
		// layer removed during the walk is skipped.
		Layer[] layers = new Layer[ui.layers.size()];
		int index = 0;
		for (int i = ui.layers.size()-1; i >= 0; i--) {
			layers[index] = ui.layers.get(i);
			index++;
		}
		
		for (int i = 0; i < layers.length; i++) {
			
			if(isLayerClickable(layers[i])){
				lst.fire(layers[i]);
			}
		}
	}
	
	
	@Override
	public boolean touchDown(final float x,final float y,final int pointer,final int button) {
		// A new counter per event: first() stays true until some receiver calls event(), and every
		// later layer sees that count.
		final EventCounter e = new EventCounter();

		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				// Input y grows downward and drawing y grows upward, so height - y converts
				// between them; for example, y 100 on a 720-high screen becomes 620.
				l.touchDown(x,Gdx.graphics.getHeight()-y,pointer,button, e);
			}
		});
		return false;
	}

	@Override
	public boolean tap(final float x, final float y, final int count, final int button) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.tap(x,Gdx.graphics.getHeight()-y,count,button, e);
			}
		});
		return false;
	}

	@Override
	public boolean longPress(final float x, final float y) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.longPress(x,Gdx.graphics.getHeight()-y, e);
			}
		});
		return false;
	}

	@Override
	public boolean fling(final float velocityX, final float velocityY, final int button) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				// Velocities pass through unchanged, without the y flip.
				l.fling(velocityX, velocityY, button, e);
			}
		});
		return false;
	}

	@Override
	public boolean pan(final float x, final float y, final float dx, final float dy) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				// dy is negated for the same upward y axis.
				l.pan(x,Gdx.graphics.getHeight()-y,dx,-dy, e);
			}
		});
		return false;
	}

	@Override
	public boolean panStop(final float x, final float y, final int pointer, final int button) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.panStop(x,Gdx.graphics.getHeight()-y,pointer,button, e);
			}
		});
		return false;
	}

	@Override
	public boolean zoom(final float initialDistance, final float distance) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				// Distances carry no position and pass through unchanged.
				l.zoom(initialDistance, distance, e);
			}
		});
		return false;
	}

	@Override
	public boolean pinch(final Vector2 initialPointer1, final Vector2 initialPointer2, final Vector2 pointer1, final Vector2 pointer2) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.pinch(initialPointer1, initialPointer2, pointer1, pointer2, e);
			}
		});
		return false;
	}
	
	@Override
	public void pinchStop() {
	}

	@Override
	public boolean keyDown(final int keycode) {
		
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.keyDown(keycode, e);
			}
		});
		return false;
	}

	@Override
	public boolean keyUp(final int keycode) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.keyUp(keycode, e);
			}
		});
		return false;
	}

	@Override
	public boolean keyTyped(final char character) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.keyTyped(character, e);
			}
		});
		return false;
	}

	@Override
	public boolean touchDown(final int x, final int y, final int pointer, final int button) {
		final EventCounter e = new EventCounter();
		// The raw touch-down walks the layers but forwards nothing, so layers receive touch-down
		// only from the gesture detector's float version above.
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
			}
		});
		return false;
	}

	@Override
	public boolean touchUp(final int x, final int y, final int pointer, final int button) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.touchUp(x,Gdx.graphics.getHeight()-y, pointer, button, e);
			}
		});
		return false;
	}

	@Override
	public boolean touchDragged(final int x, final int y, final int pointer) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.touchDragged(x,Gdx.graphics.getHeight()-y, pointer, e);
			}
		});
		return false;
	}

	@Override
	public boolean mouseMoved(final int x, final int y) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				l.mouseMoved(x, Gdx.graphics.getHeight()-y, e);
			}
		});
		return false;
	}

	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		final EventCounter e = new EventCounter();
		doWithAllLayers(new LayerListener() {
			@Override
			public void fire(Layer l) {
				// Only vertical scrolling is passed on, cast to int, so a fractional amount such
				// as 0.5 becomes 0.
				l.scrolled((int) amountY, e);
			}
		});
		return false;
	}

}
