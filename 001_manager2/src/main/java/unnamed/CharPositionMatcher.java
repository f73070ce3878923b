/*
 * Reports whether a string has one given character at every listed index; any exception, such as
 * an index past the string's end, gives false.
 */
package unnamed;

public final class CharPositionMatcher {
	private char token;
	private int positions[];
	
	public CharPositionMatcher(char token, int positions[]) {
		this.token = token;
		this.positions = positions;
	}
	
	public final boolean matches(String cmdString) {
		try {
			for (int i=0; i<positions.length; i++) {
				if (cmdString.charAt(positions[i]) != token)
					return false;
			}
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
}
