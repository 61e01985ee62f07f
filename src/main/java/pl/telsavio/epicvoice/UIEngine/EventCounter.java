/*
 * Counts how often an event was handled; first() stays true until event() runs.
 */
package pl.telsavio.epicvoice.UIEngine;

public class EventCounter {
	private int clicks;
	
	public void clear(){
		clicks = 0;
	}
	
	public void event(){
		clicks++;
	}
	
	public boolean first(){
		if(clicks == 0){
			return true;
		}else{
			return false;
		}
	}
}
