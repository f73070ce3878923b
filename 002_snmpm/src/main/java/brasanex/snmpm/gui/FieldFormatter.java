package brasanex.snmpm.gui;

/**
 * Checks input text and turns it into its display form.
 */
public interface FieldFormatter
{
    /**
     * @param str String
     * @return boolean
     */
    boolean valid(String str);

    String format(String str);
}
