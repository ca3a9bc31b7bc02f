package com.belsavex.alarm;

/**
 * Reminder/alarm settings: the package and the activity (short class name) that an alarm opens.
 */
public class Alarm {
    public static String m_strPackageName;
    public static String m_strActivityClassName;
}
