package pl.telsavio.epicvoice.UIEngine;

import java.util.ArrayList;

import pl.telsavio.epicvoice.Renderer;

/**
 * Holds the layer stack, drawn from index 0 upward, with the last layer on top.
 */
public class UI {
	Scissors scissors;
	ArrayList<Layer> layers;
	private UITouch uiTouch;
	
	public UI() {
		layers = new ArrayList<Layer>();
		uiTouch = new UITouch(this);
		scissors = new Scissors();
	}
	
	public void draw(Renderer r) {
		for (int i = 0; i < layers.size(); i++) { 

			if(!layers.get(i).draw(r,scissors)){
				// The layer removed itself, so the next one shifted into this index and must not
				// be skipped.
				i--;
			}
		}
	}
	
	public void addAndShowLayer(Layer l){
		layers.add(l);
		l.show();
	}

}
