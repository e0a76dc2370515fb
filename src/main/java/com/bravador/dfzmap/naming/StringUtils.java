package com.bravador.dfzmap.naming;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Splits at each literal separator; an empty or null text gives no parts.
     */
    public static String[] split(String text, String separator) {
        // Quoted so a separator such as "." or "|" is literal, not a regex. String.split drops
        // trailing empty parts.
        return isEmpty(text) ? new String[0] : text.split(Pattern.quote(separator));
    }

    /**
     * Joins the parts with the separator; null parts give "".
     */
    public static String join(Iterable<String> parts, String separator) {
        return parts == null ? "" : TextUtils.join(separator, parts);
    }
}
