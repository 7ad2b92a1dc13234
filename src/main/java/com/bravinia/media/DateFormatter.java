package com.bravinia.media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time in milliseconds with a date pattern. */
public class DateFormatter {
    public static String format(long time, String pattern) {
        // A fresh formatter per call shares no SimpleDateFormat state between threads. It uses the
        // device's default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
