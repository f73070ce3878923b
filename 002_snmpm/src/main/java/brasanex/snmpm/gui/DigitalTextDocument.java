package brasanex.snmpm.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * For only input number:
 * 1) set the max length,default 2
 * 2) set min value,default 0(the minimum is 1)
 * 2) set max value,default 99(the max is (10^maxlength)-1)
 */
class DigitalTextDocument extends PlainDocument
{
  /**
   * the max length (1,2,3,4...)
   */
  private int maxLength;

  /**
   * the max Value
   */
  private int maxValue;

  /**
   * the minimum value
   */
  private int minValue;

  /**
   * default constructor
   */
  public DigitalTextDocument()
  {
      this.maxLength = 2;
      this.minValue = 0;
      this.maxValue = 99;
  }

  /**
   * use maxLength to set minValue=0 maxValue=(10^maxlength)-1
   * @param maxLength int
   */
  public DigitalTextDocument(int maxLength)
  {
      this.minValue = 0;
      this.maxLength = maxLength;
      // The max value follows the length, e.g. length 3 gives 10^3 - 1 = 999.
      this.maxValue = (int)Math.pow(10, maxLength) - 1;
  }

  /**
   * set the document property
   * @param maxLength int
   * @param minValue int minimum=1
   * @param maxValue int maximum=(10^maxlength)-1
   */
  public DigitalTextDocument(int maxLength, int minValue, int maxValue)
  {
      this.maxLength = maxLength;
      // Any minimum of zero or below becomes 1, so this constructor never allows 0 as a minimum.
      this.minValue = (minValue <= 0) ? 1 : minValue;
      // The max is capped by the length, e.g. length 2 with max 150 gives 99.
      this.maxValue = (maxValue >= Math.pow(10, maxLength))?(int)Math.pow(10, maxLength)-1:maxValue;

  }

  /**
   * @param maxLength int
   */
  public void setMaxLength(int maxLength)
  {
      this.maxLength = maxLength;
  }

  /**
   * @return int
   */
  public int getMaxLength()
  {
    return maxLength;
  }

  /**
   * @param maxValue int
   */
  public void setMaxValue(int maxValue)
  {
    this.maxValue = maxValue;
  }

  /**
   * @return int
   */
  public int getMaxValue()
  {
    return this.maxValue;
  }

  /**
   * @param minValue int
   */
  public void setMinValue(int minValue)
  {
    this.minValue = minValue;
  }

  /**
   * @return int
   */
  public int getMinValue()
  {
    return this.minValue;
  }

  public void insertString(int offset, String str, AttributeSet attributes)
      throws BadLocationException
  {
      // The parsed value is compared with maxValue and its length with maxLength; minValue is
      // not checked here, since a partly typed number may still be below it.
      int intStr = 0;
      String strBeforeInsert = getText(0, getLength());
      // The text is checked as it would look after the insert, so a digit that keeps the whole
      // string numeric is accepted.
      String strAfterInsert = strBeforeInsert.substring(0, offset) + str +
          strBeforeInsert.substring(offset);
      try
      {
          //the text after inserting must be a number
          intStr = Integer.parseInt(strAfterInsert);
      }
      catch (NumberFormatException e)
      {
          // A rejected insert is dropped silently, so letters, spaces or an int overflow leave the
          // text unchanged.
          return;
      }
      if (strAfterInsert.length() > maxLength || intStr > maxValue)
      {
          return;
      }

      super.insertString(offset, str, attributes);
  }

  /**
   * the input must be number
   * @param str String
   * @return boolean
   */
  private boolean isValid(String str)
  {
      try
      {
          int temp = Integer.parseInt(str);
          return true;
      }
      catch (NumberFormatException ex)
      {
          return false;
      }
  }

}
