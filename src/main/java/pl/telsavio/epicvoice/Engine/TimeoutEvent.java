/*
 * Callback run once when a TimeoutReleaser's frame count runs out.
 */
package pl.telsavio.epicvoice.Engine;

public interface TimeoutEvent {
	public void fire();
}
