/*
 * Callback told which stage a MenuLevel marker was tapped for.
 */
package pl.telsavio.epicvoice.UIElements;

import pl.telsavio.epicvoice.Stage;

public interface OnMapLevelChoose {
	public void fire(Stage s);
}
