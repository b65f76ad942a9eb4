/*
 * Rounds float and double values to two decimal places with DecimalFormat, either as display text
 * or parsed back into a number.
 */
package com.example.homemall.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MathUtil
{

    /**
     * Uses the default locale's symbols, so the separator may be a comma. DecimalFormat rounds
     * half-even, so 0.125f gives "0.12" rather than "0.13".
     */
    public static String get2FloatValueStr(float value)
    {
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(value);
    }
    public static float get2FloatValue(float value)
    {
        // US symbols write "." as the decimal separator, so the text parses back in any locale.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.parseFloat(df.format(value));
    }
    /**
     * Same half-even, default-locale text as get2FloatValueStr, for doubles; the result suits
     * display but may not parse back in every locale.
     */
    public static String get2DoubleValueStr(double value)
    {
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(value);
    }
    public static double get2DoubleValue(double value)
    {
        DecimalFormat df=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df.format(value));
    }

}
