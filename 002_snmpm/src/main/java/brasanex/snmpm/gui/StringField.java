/*
 * Text field whose formatter accepts text up to the column count and returns it unchanged.
 */
package brasanex.snmpm.gui;

public class StringField extends LimitField {
	private static final long serialVersionUID = 1L;
	
	public StringField(int columns) {
		this(null, columns);
	}	
	public StringField(String text, int columns) {
		super(new StringFormatter(columns), text, columns);
	}
	
	private static class StringFormatter implements FieldFormatter {
		private int length;
		
		public StringFormatter(int length) {
			this.length = length;
		}
		
		public boolean valid(String str) {
			if(str == null)
				return true;
			// Null counts as valid; with 20 columns, a 21-character string is rejected.
			if(str.length() > length)
				return false;
			return true;
		}
		
		public String format(String str) {
			return str;
		}
	}
}
