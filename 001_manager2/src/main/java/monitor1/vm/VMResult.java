/*
 * Holds an integer result code and an error text for a VM operation; toString prints both for
 * logging.
 */
package monitor1.vm;

public class VMResult {

	private int result;
	private String errorInfo;
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
	@Override
	public String toString() {
		return "VMResult [result=" + result + ", errorInfo=" + errorInfo + "]";
	}
}
