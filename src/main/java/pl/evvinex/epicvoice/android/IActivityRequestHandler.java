/*
 * Single-method interface for asking that ads be shown or hidden.
 */
package pl.evvinex.epicvoice.android;

public interface IActivityRequestHandler {

	public void showAds (boolean show);

}
