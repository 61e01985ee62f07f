/*
 * Fires the start and end callbacks set through setupStart and setupEnd; calling start or stop
 * before setup throws NullPointerException.
 */
package pl.telsavio.epicvoice;

public class GameCamera {

	private CameraListener end;
	private CameraListener start;

	public GameCamera() {

	}

	public void start() {
		start.fire();
	}

	public void stop() {
		end.fire();
	}

	public void setupStart(CameraListener start) {
		this.start = start;
	}

	public void setupEnd(CameraListener end) {
		this.end= end;
	}

}
