/*
 * Holds three level fractions, each capped at 1.0 from above but not from below, plus an int set
 * by updateAt: 1.3 stores 1.0, while -0.2 stays.
 */
package pl.telsavio.epicvoice;

public class RecordInfo {
	public float percent;
	public float percent2;
	public float percent3;
	public int at;

	public void update(float percent) {
		this.percent = percent;
		if(percent > 1.0f) {
			this.percent = 1.0f;
		}
	}

	public void update2(double lastLevel) {
		percent2 =  (float) lastLevel;
		if(percent2 > 1.0f) {
			this.percent2= 1.0f;
		}
	}
	
	public void update3(double lastLevel) {
		percent3 =  (float) lastLevel;
		if(percent3 > 1.0f) {
			this.percent3= 1.0f;
		}
	}

	public void updateAt(int max1) {
		at = max1;
	}
}
