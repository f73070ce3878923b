/*
 * Single boolean outcome of an operation.
 */
package web.app.model;

public class Result {
	
	private boolean result;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

}
