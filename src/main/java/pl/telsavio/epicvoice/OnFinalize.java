/*
 * Single-method callback; implementers supply the action that fire runs.
 */
package pl.telsavio.epicvoice;

public interface OnFinalize {

	public void fire();

}
