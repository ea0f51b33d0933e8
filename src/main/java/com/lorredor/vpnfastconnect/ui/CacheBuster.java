/*
 * Builds a cache-busting query value from the current GMT time, so every request in the same
 * ten-minute window carries the same value.
 */
package com.lorredor.vpnfastconnect.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CacheBuster {
  // GMT time as yyyyMMddHH followed by the minutes rounded down to ten and "00"
  public static final String getCacheTimestamp() {
    Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH", Locale.ENGLISH);
    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    // Calendar field 12 is the minute, and integer division rounds it down to a multiple of ten.
    // For example, minute 37 gives 30, and minute 5 gives 0, which becomes "00" below.
    int minutes = date.get(12) / 10 * 10;
    if (minutes < 0) {
      minutes = 0;
    }
    String minutePart = minutes < 10 ? "00" : String.valueOf(minutes);
    long timeInMillis = date.getTimeInMillis();
    Date time = new Date(timeInMillis);
    return formatter.format(time) + minutePart + "00";
  }
}
