package pl.telsavio.epicvoice;

/**
 * Obsługuje przyciski od kamery.
 */
public interface CameraListener {
	/**
	 * Metoda która jest wykorzystywana w momencie kliknięcia w kamerze
	 */
	public void fire();
}
