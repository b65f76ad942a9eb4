package com.example.homemall.utils;

import java.util.Random;

/**
 * 随机数工具
 */
public class RandomNumUtil {

    private static final Random RANDOM = new Random();

    /**
     * Returns a string of the given number of random decimal digits, e.g. 4 gives "0381".
     */
    public static String genRandomNum(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
