package com.example.homemall.utils;

import java.text.DecimalFormat;

public class MathUtil
{

    public static String get2FloatValueStr(float value)
    {
        // "0.00" always gives two decimals with half-even rounding, e.g. 2.5 gives "2.50" and
        // 0.125 gives "0.12".
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(value);
    }
    public static float get2FloatValue(float value)
    {
        DecimalFormat df = new DecimalFormat("0.00");
        // Parsing the text back expects the default locale to write "." as the decimal separator.
        return Float.parseFloat(df.format(value));
    }
    public static String get2DoubleValueStr(double value)
    {
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(value);
    }
    public static double get2DoubleValue(double value)
    {
        DecimalFormat df=new DecimalFormat("0.00");
        return Double.parseDouble(df.format(value));
    }

}
