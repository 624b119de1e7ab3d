package com.yj.xxwater.common;

import java.util.regex.Pattern;

/**
 * Checks for the text the user types in.
 */
public class StringUtil {

    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // 18 characters: 17 digits, then a digit or X.
    public static boolean matchesIdCard(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }

    // 11-digit mobile number starting with 1.
    public static boolean matchesPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    // Water account number: digits only.
    public static boolean matchesNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }
}
