package pl.telsavio.epicvoice.menus;

/**
 * No-argument callback that Intro uses to report that its splash sequence has ended.
 */
public interface Listener {

	public void fire();
}
