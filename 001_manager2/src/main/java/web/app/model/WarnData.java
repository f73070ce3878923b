/*
 * One warning entry: AppDao uses level 1 for a fault and level 2 for warnings.
 */
package web.app.model;

public class WarnData {

	private int level;
	
	private String warning;
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getWarning() {
		return warning;
	}

	public void setWarning(String warning) {
		this.warning = warning;
	}

}
