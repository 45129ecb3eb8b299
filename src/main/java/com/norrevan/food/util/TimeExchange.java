package com.norrevan.food.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The API's times are Unix timestamps in seconds.
 */
public class TimeExchange {
    public static String timestampToString(long seconds) {
        // Seconds times 1000 gives Date its milliseconds. The output is in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
