package com.example.homemall.ui.custom.aToZ;

import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts pinyin names alphabetically, ignoring case; names that do not start with a letter go last
 * (they fall under "#").
 */
public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        boolean letter1 = startsWithLetter(o1);
        boolean letter2 = startsWithLetter(o2);
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        return o1.toLowerCase(Locale.ENGLISH).compareTo(o2.toLowerCase(Locale.ENGLISH));
    }

    private static boolean startsWithLetter(String s) {
        if (s.isEmpty()) {
            return false;
        }
        char c = Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z';
    }
}
