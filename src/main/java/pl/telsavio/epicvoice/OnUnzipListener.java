/*
 * Single-method callback; implementers supply the action that fire runs.
 */
package pl.telsavio.epicvoice;

public interface OnUnzipListener {

	public void fire();

}
