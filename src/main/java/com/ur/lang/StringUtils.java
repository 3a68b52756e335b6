package com.ur.lang;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True when s both starts and ends with affix, as the language pack marks a missing text.
     */
    public static boolean startsAndEndsWith(String affix, String s) {
        return s != null && s.startsWith(affix) && s.endsWith(affix);
    }
}
