/*
 * Converts a level value to seconds at sixty per unit, so 2.5 gives 150.
 */
package pl.telsavio.epicvoice;

public class Life {

	public static float getLifeInSeconds(float level) {
		return level * 60.0f;
	}
}
