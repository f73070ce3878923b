package brasanex.snmpm.gui;

import javax.swing.JTextField;

/**
 * A text field that takes digits only, through its DigitalTextDocument; one octet of the IP
 * address editor.
 */
public class DigitalText extends JTextField
{
    private static final long serialVersionUID = 1L;

    private DigitalTextDocument document = new DigitalTextDocument();

    public DigitalText()
    {
        setDocument(document);
    }

    public void setMaxLength(int maxLength)
    {
        document.setMaxLength(maxLength);
    }

    public int getMaxLength()
    {
        return document.getMaxLength();
    }

    public void setMaxValue(int maxValue)
    {
        document.setMaxValue(maxValue);
    }

    public void setValue(int value)
    {
        setText(String.valueOf(value));
    }
}
