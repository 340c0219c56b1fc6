/*
 * Checks text against two precompiled patterns, a plain mobile number and an email address. Both
 * checks answer false for null and need the whole input to match.
 */
package com.jalsadex.intrecommomlib.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** 11 digits starting with 1, the plain form of a mainland mobile number. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }
}
