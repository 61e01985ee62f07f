package pl.telsavio.epicvoice.Engine;

/**
 * 
 * Class to call methods after time.
 *
 */
public class TimeoutReleaser {
	int eventFrame;
	int currentFrame;
	private TimeoutEvent event;

	/**
	 * @param sec - time in seconds
	 * @param event - function to do
	 */
	public TimeoutReleaser(float sec, TimeoutEvent event) {
		this.event = event;
		// Assumes 60 update() calls per second, and the cast truncates: 0.5 s gives 30 frames.
		this.eventFrame = (int) (sec*60);
	}
	
	/**
	 * @param frame - time in frames
	 * @param event - function to do
	 */
	public TimeoutReleaser(int frame, TimeoutEvent event) {
		this.event = event;
		this.eventFrame = frame;
	}
	
	/**
	 * @return true once the event has fired
	 */
	public boolean update() {
		boolean done = true;
		
		// With eventFrame 30, the 31st call fires. Later calls return true without firing again. A
		// negative count never fires.
		if (this.currentFrame <= this.eventFrame) {
			this.currentFrame += 1;
			if (this.currentFrame > this.eventFrame) {
				this.event.fire();
			} else {
				done = false;
			}
		}
		return done;
	}
	
}
