/*
 * Callback that receives one layer during a walk over UI layers.
 */
package pl.telsavio.epicvoice.UIEngine;

public interface LayerListener {

	void fire(Layer layer);

}
