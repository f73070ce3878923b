/*
 * One event entry: time text and event text.
 */
package web.app.model;

public class Event {
	
	private String time;
	
	private String eventS;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEventS() {
		return eventS;
	}

	public void setEventS(String eventS) {
		this.eventS = eventS;
	}
}
