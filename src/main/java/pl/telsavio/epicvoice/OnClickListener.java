/*
 * Click callback; implementers put the action in the no-argument fire method.
 */
package pl.telsavio.epicvoice;

public interface OnClickListener {

	public void fire();

}
