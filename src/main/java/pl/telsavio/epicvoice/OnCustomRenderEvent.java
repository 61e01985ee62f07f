/*
 * Subtype of OnRenderEvent that adds no methods and is fired the same way.
 */
package pl.telsavio.epicvoice;

public interface OnCustomRenderEvent extends OnRenderEvent {

}
