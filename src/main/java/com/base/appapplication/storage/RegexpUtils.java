/*
 * Checks that the whole string matches the regex; null input returns false instead of throwing.
 */
package com.base.appapplication.storage;

import java.util.regex.Pattern;

public class RegexpUtils {

    public static boolean validate(String input, String regex) {
        return input != null && Pattern.matches(regex, input);
    }
}
