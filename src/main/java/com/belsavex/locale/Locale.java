/*
 * Turns epoch times, time zones and the current locale into display strings and unit preferences.
 * FormatDateTime maps each format code through getDateFormatFromCode, reached via the singleton
 * INSTANCE, to a java.text.DateFormat length, and the mix of date and time lengths picks the
 * formatter. Most other methods read the default JVM locale, or the Configuration locale of the
 * Context passed in. On Android P and later the distance and weight checks ask ICU LocaleData for
 * the locale's measurement system; on older releases they return true. Nothing is cached, so each
 * call reflects the locale at that moment.
 */
package com.belsavex.locale;

import android.content.Context;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.os.Build;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import androidx.core.text.util.LocalePreferences;

public final class Locale {
  /**
   * Format codes: the low four bits (FMDT_LENGTH_MASK) pick one length and FMDT_ABBR is a separate
   * flag above them; FMDT_NONE, or a low nibble other than exactly 1, 2, 4 or 8, means that part
   * is left out.
   */
  public static final int FMDT_NONE = 0;

  public static final int FMDT_SHORT = 1;

  public static final int FMDT_MEDIUM = 2;

  public static final int FMDT_LONG = 4;

  public static final int FMDT_FULL = 8;

  public static final int FMDT_ABBR = 0x20;

  public static final int FMDT_LENGTH_MASK = 0xf;

  /**
   * The constructor is private, so this is the only instance; static methods go through it to call
   * the private getDateFormatFromCode.
   */
  public static final Locale INSTANCE = new Locale();

  private Locale() {}

  /**
   * Reads dtFrom as a UTC wall-clock time and rewrites it in sTimeZone with the same pattern, e.g.
   * 12:00:00 UTC comes out as 14:00:00 for a zone two hours ahead of UTC; a parse failure or any
   * other exception yields "".
   */
  public static final String ConvertToTimeZone(
    String dtFrom,
    String sTimeZone
  ) {
    try {
      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      // TimeZone.getTimeZone returns GMT for an ID it doesn't know, so a bad sTimeZone gives the
      // UTC text back unchanged instead of failing.
      TimeZone fromTimeZone = TimeZone.getTimeZone(sTimeZone);
      DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      simpleDateFormat.setTimeZone(fromTimeZone);
      Date date = dateFormat.parse(dtFrom);
      if (date == null) {
        return "";
      }
      return simpleDateFormat.format(date);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * lTimeAt is in seconds since the epoch and is scaled to milliseconds; iForcedUK swaps the
   * default locale for Locale.UK so the output is the same on every device.
   */
  public static final String FormatDateTime(
    long lTimeAt,
    int iDateFormat,
    int iTimeFormat,
    boolean iForcedUK
  ) {
    Date dt = new Date(lTimeAt * 1000L);
    // Example: iDateFormat = FMDT_MEDIUM | FMDT_ABBR = 0x22 masks to 2, giving DateFormat.MEDIUM,
    // while iTimeFormat = FMDT_NONE gives -1, so the date-only branch runs.
    int iRealFmtDate = INSTANCE.getDateFormatFromCode(iDateFormat);
    int iRealFmtTime = INSTANCE.getDateFormatFromCode(iTimeFormat);
    java.util.Locale l;
    if (iForcedUK) {
      l = java.util.Locale.UK;
    } else {
      l = java.util.Locale.getDefault();
    }
    // A negative real format means that part is omitted; FMDT_ABBR is honoured only in the
    // date-only branch, through a locale-best pattern built from a weekday, day, short month and
    // year skeleton.
    if (iRealFmtDate >= 0 && iRealFmtTime < 0) {
      // Date (no time)
      if ((iDateFormat & FMDT_ABBR) != 0) {
        // Abbreviated date request, need to explicitly pass abbreviated pattern
        SimpleDateFormat formatter = new SimpleDateFormat(
          android.text.format.DateFormat.getBestDateTimePattern(
            l,
            "EEEdMMMyyyy"
          ), l
        );

        return formatter.format(dt);
      }
      return DateFormat.getDateInstance(iRealFmtDate, l).format(dt);
    } else if (iRealFmtDate < 0 && iRealFmtTime >= 0) {
      // Time (no date)
      return DateFormat.getTimeInstance(iRealFmtTime, l).format(dt);
    } else if (iRealFmtDate >= 0 && iRealFmtTime >= 0) {
      // Date + time
      return DateFormat.getDateTimeInstance(iRealFmtDate, iRealFmtTime, l).format(dt);
    }
    // Both codes resolved to -1, so there is nothing to format.
    return "";
  }

  /**
   * Uses the default JVM locale, not a Context locale, e.g. ',' for German and '.' for US English.
   */
  public static final char GetDecimalSeparator() {
    DecimalFormatSymbols instance = DecimalFormatSymbols.getInstance();
    return instance.getDecimalSeparator();
  }

  public static final int GetFirstDay(Context context) {
    // Calendar: SUNDAY=1, MONDAY=2; the result is zero-based (Sunday = 0)
    return Calendar.getInstance().getFirstDayOfWeek() - 1;
  }

  /**
   * Example: a Configuration locale with language "iw" and country "IL" returns "he-IL"; a locale
   * with no country still gets the hyphen, giving e.g. "he-".
   */
  public static final String GetLanguageCode(Context context) {
    java.util.Locale locale = context.getResources().getConfiguration().locale;
    // Java still reports some deprecated ISO-639 codes, map them to the current ones
    String language = locale.getLanguage();
    String sLang;
    if ("ji".equals(language)) {
      sLang = "yi";			// Yiddish
    } else if ("iw".equals(language)) {
      sLang = "he";	 		// Hebrew
    } else if ("in".equals(language)) {
      sLang = "id"; 			// Indonesian
    } else {
      sLang = locale.getLanguage();
    }
    return sLang + "-" + locale.getCountry();
  }

  public static final String GetTimezoneName(Context context) {
    return TimeZone.getDefault().getID();
  }

  public static final boolean IsLocale12H(Context context) {
    return !android.text.format.DateFormat.is24HourFormat(context);
  }

  public static final String getCountryCode(Context context) {
    return context.getResources().getConfiguration().locale.getCountry();
  }

  /**
   * True only when ICU reports the SI system for the Configuration locale, so both US and UK
   * measurement systems give false; before Android P it always returns true.
   */
  public static final boolean isDistanceKm(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      java.util.Locale l = context.getResources().getConfiguration().locale;
      return Objects.equals(
        LocaleData.getMeasurementSystem(ULocale.forLocale(l)),
        LocaleData.MeasurementSystem.SI
      );
    }
    return true;
  }

  /**
   * Reads the FORMAT-category default locale; a "mu" Unicode extension overrides the locale's own
   * default temperature unit.
   */
  public static final boolean isTemperatureCels() {
    java.util.Locale l = java.util.Locale.getDefault(java.util.Locale.Category.FORMAT);
    String tempUnit = l.getUnicodeLocaleType("mu");

    // Without an explicit "mu" extension, fall back to the locale's default temperature unit
    if (tempUnit == null) {
      tempUnit = LocalePreferences.getTemperatureUnit(l);
    }

    // Any unit keyword other than the Fahrenheit one, including an unexpected value, counts as
    // Celsius.
    return !tempUnit.equals("fahrenhe");
  }

  /**
   * Unlike isDistanceKm, only the US measurement system gives false, so SI and UK locales both
   * report kilograms; before Android P it is always true.
   */
  public static final boolean isWeightKg(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      java.util.Locale l = context.getResources().getConfiguration().locale;
      return !Objects.equals(
        LocaleData.getMeasurementSystem(ULocale.forLocale(l)),
        LocaleData.MeasurementSystem.US
      );
    }
    return true;
  }

  /**
   * Matches the masked nibble exactly, so combined length bits fail: 0x3 returns -1 just like
   * FMDT_NONE, while 0x24 (long plus the abbreviation flag) returns DateFormat.LONG.
   */
  private final int getDateFormatFromCode(int iDateFormatCode) {
    switch (iDateFormatCode & FMDT_LENGTH_MASK) {
      case FMDT_SHORT: return DateFormat.SHORT;
      case FMDT_MEDIUM: return DateFormat.MEDIUM;
      case FMDT_LONG: return DateFormat.LONG;
      case FMDT_FULL: return DateFormat.FULL;
    }
    return -1;
  }
}
