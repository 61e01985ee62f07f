/*
 * Callback with no arguments, fired by Layer when the back key goes down.
 */
package pl.telsavio.epicvoice.UIEngine;

public interface OnKeyBackListener {
	void fire();
}
