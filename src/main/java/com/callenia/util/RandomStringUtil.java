/*
 * Builds random strings by drawing each character independently and uniformly from a pool of
 * letters, digits or both, using one shared SecureRandom.
 */
package com.callenia.util;

import java.security.SecureRandom;

public class RandomStringUtil {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String NUMBERS = "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * count characters drawn from letters, digits or both; with neither, from both.
     */
    public static String generate(int count, boolean letters, boolean numbers) {
        // The pool has 52 characters for letters only, 10 for digits only, or 62 for both.
        String pool = (letters ? LETTERS : "") + (numbers ? NUMBERS : "");
        if (pool.isEmpty()) {
            pool = LETTERS + NUMBERS;
        }
        StringBuilder out = new StringBuilder();
        // A count of zero or less returns an empty string.
        for (int i = 0; i < count; i++) {
            out.append(pool.charAt(RANDOM.nextInt(pool.length())));
        }
        return out.toString();
    }
}
