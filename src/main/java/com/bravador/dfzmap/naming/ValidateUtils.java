package com.bravador.dfzmap.naming;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtils {

    /**
     * A whole-string match: spaces, dashes and a country prefix all fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for a mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
