/*
 * Render callback with one no-argument fire method, which OnCustomRenderEvent inherits.
 */
package pl.telsavio.epicvoice;

public interface OnRenderEvent {
	
public void fire();

}
