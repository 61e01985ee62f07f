/*
 * Interface with two calls, one to show and one to hide a banner ad.
 */
package pl.telsavio.epicvoice;

public interface AdsController {
	public void showBannerAd();
	public void hideBannerAd();
}
