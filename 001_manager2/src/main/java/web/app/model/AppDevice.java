/*
 * One summary row per UPS for the device list, filled by AppDao.list with an icon, a color code
 * and joined input, output and load text.
 */
package web.app.model;

import web.common.Constants;

public class AppDevice implements Constants {

	private int id;
	
	private String key;
	
	private String img;
	
	/**
	 * 0 normal, 1 fault, 2 warning, 3 comm lost, as AppDao sets it.
	 */
	private int color;
	
	/**
	 * Voltage and frequency joined by ", ", for example "220V, 50Hz".
	 */
	private String in;
	
	private String out;
	
	/**
	 * Load percent, VA and W joined by ", ", skipping empty parts.
	 */
	private String load;
	
	private String model;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getIn() {
		return in;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public String getOut() {
		return out;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public String getLoad() {
		return load;
	}

	public void setLoad(String load) {
		this.load = load;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
