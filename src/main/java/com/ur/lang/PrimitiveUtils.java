package com.ur.lang;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

public final class PrimitiveUtils {
    // Whole numbers without grouping, in ASCII digits whatever the locale.
    public static final DecimalFormat WHOLE_NUMBER_FORMAT = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private PrimitiveUtils() {
    }

    // The value as the format shows it: formatted, then parsed back.
    public static double applyDecimalFormat(DecimalFormat format, double value) {
        try {
            return format.parse(format.format(value)).doubleValue();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
