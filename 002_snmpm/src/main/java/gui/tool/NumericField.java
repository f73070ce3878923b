/*
 * Numeric input fields built on LimitField, with each constructor choosing a formatter.
 * NumericFormatter limits total length, digits and decimal places and pads the text to a fixed
 * number of places. RangeFormatter adds whole-number bounds on top of it. LimitField calls valid
 * on every keystroke and format on focus loss, so these two methods decide what can be typed and
 * what text remains.
 */
package gui.tool;

import brasanex.snmpm.gui.FieldFormatter;
import brasanex.snmpm.gui.LimitField;
import brasanex.tool.Strtool;

public class NumericField extends LimitField
{
    private static final long serialVersionUID = 1L;

    public NumericField( int length )
    {
        this( length, 0, null );
    }

    public NumericField( int length, String text )
    {
        this( length, 0, text );
    }

    /**
     * Two ints mean length and decimal places, while the three-int constructor below means length,
     * min and max.
     */
    public NumericField( int length, int decimal )
    {
        this( length, decimal, null );
    }

    public NumericField( int length, int decimal, String text )
    {
        super( new NumericFormatter( length, decimal ), text );
    }

    /**
     * A whole number of at most length digits from min to max. Text above max is refused while
     * typing; on focus loss a value below min is raised to min.
     */
    public NumericField( int length, int min, int max )
    {
        super( new RangeFormatter( length, min, max ), null );
    }

    /**
     * Example with length 5, min 1 and max 65535: typing "70000" is refused, while "0" is accepted
     * during typing and becomes "1" when focus leaves.
     */
    private static class RangeFormatter extends NumericFormatter
    {
        private int min;
        private int max;

        public RangeFormatter( int length, int min, int max )
        {
            super( length, 0 );
            this.min = min;
            this.max = max;
        }

        public boolean valid( String str )
        {
            if( !super.valid( str ) )
            {
                return false;
            }
            // The base check has already allowed only digits, so parseLong sees a plain number.
            // Empty text passes and skips the bound.
            return Strtool.isEmpty( str ) || Long.parseLong( str ) <= max;
        }

        public String format( String str )
        {
            // decimal is fixed at 0 here, so the base format would return the text unchanged
            // anyway.
            if( Strtool.isEmpty( str ) || Long.parseLong( str ) >= min )
            {
                return str;
            }
            return String.valueOf( min );
        }
    }

    private static class NumericFormatter implements FieldFormatter
    {
        private int    length = 6;  //包含‘.’小数点
        private int    decimal = 2;

        /**
         * length counts the digits on both sides plus the point. A non-positive length becomes 6,
         * a negative decimal becomes 0, and a length shorter than decimal becomes decimal + 2.
         */
        public NumericFormatter( int length, int decimal )
        {
            if( length <= 0 )
            {
                length = 6;
            }
            if( decimal < 0 )
            {
                decimal = 0;
            }
            if( ( length < decimal ) )
            {
                length = decimal + 2;
            }
            this.length = length;
            this.decimal = decimal;
        }

        public boolean valid( String str )
        {
            if( decimal == 0 )
            {
                return validInteger( str );
            }
            return validdecimal( str );
        }

        private boolean validdecimal( String str )
        {
            if( ( str == null ) || ( str.length() == 0 ) )
            {
                return true;
            }
            if( str.length() > length )
            {
                return false;
            }
            int decpos = str.indexOf( '.' );
            if( decpos >= 0 )
            {
                if( str.indexOf( '.', decpos + 1 ) >= 0 )
                {
                    return false;
                }
                int intlength = decpos; //整数位
                int declength = str.length() -decpos -1; //小数位
                // One character is reserved for the point, so length 6 with 2 decimals allows 3
                // integer digits: "123.45" passes, while "1234.5" and "12.345" fail.
                if( intlength > length - decimal -1 )
                {
                    return false;
                }
                if( declength > decimal )
                {
                    return false;
                }
            }
            else if( str.length() > length - decimal -1 ) //不包含小数点的整数位
            {
                // Without a point the same integer limit applies, so "1234" fails even though
                // length is 6.
                return false;
            }
            char[] num = str.toCharArray();
            for( int i = 0; i < num.length; i++ )
            {
                if ( ( num[i] > '9' ) || ( ( num[i] < '0' ) && ( num[i] != '.' ) ) )
                {
                    return false;
                }
            }
            return true;
        }

        private boolean validInteger( String str )
        {
            if( ( str == null ) || ( str.length() == 0 ) )
            {
                return true;
            }
            if( str.length() > length )
            {
                return false;
            }
            char[] num = str.toCharArray();
            for( int i = 0; i < num.length; i++ )
            {
                if( ( num[i] > '9' ) || ( num[i] < '0' ) )
                {
                    return false;
                }
            }
            return true;
        }

        public String format( String str )
        {
            if( decimal == 0 )
            {
                return str;
            }
            // The fraction is padded from these eight zeros, so at most eight places are
            // supported; a larger decimal makes substring throw.
            String zero = "00000000";
            String intstr = "0";
            String decstr = zero.substring( 0, decimal );
            // Empty text keeps the defaults and formats as zero, for example "0.00" for two
            // places.
            if( ( str == null ) || ( str.length() == 0 ) )
            {

            }
            else
            {
                int pos = str.indexOf( '.' );
                if( pos >= 0 )
                {
                    intstr = str.substring( 0, pos );
                    decstr= str.substring( pos + 1, str.length() );
                }
                else
                {
                    intstr = str;
                }
                if( Strtool.isEmpty( intstr ) )
                {
                  intstr = "0";
                }
                // Pads the fraction and then cuts it to exactly decimal places, so with two places
                // "5" becomes "50".
                decstr += zero;
                decstr = decstr.substring( 0, decimal );
            }
            // Strips leading zeros but keeps one digit, so "007.5" gives "7.50" and "00" gives
            // "0.00".
            while( ( intstr.length() > 1 ) && ( intstr.charAt( 0 ) == '0' ) )
            {
                intstr = intstr.substring( 1, intstr.length() );
            }
            return new StringBuilder( intstr ).append( "." ).append( decstr ).toString();
        }
    }
}
