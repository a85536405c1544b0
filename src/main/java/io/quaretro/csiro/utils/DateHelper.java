package io.quaretro.csiro.utils;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date conversions for meetings and Q&A. Meeting times are kept as GMT text
 * ("yyyy-MM-dd HH:mm:ss", as the server stores them); stringToDate reads a time the user picked
 * in the device's zone.
 */
public class DateHelper {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(zone);
        return sdf;
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" in the device's zone.
     */
    public static Date stringToDate(String text) throws ParseException {
        return format(PATTERN, TimeZone.getDefault()).parse(text);
    }

    /**
     * A Date as GMT "yyyy-MM-dd HH:mm:ss".
     */
    public static String dateToString(Date date) {
        return format(PATTERN, TimeZone.getTimeZone("GMT")).format(date);
    }

    /**
     * Reads a GMT "yyyy-MM-dd HH:mm:ss" (the form dateToString writes); null when the text is
     * not in that form.
     */
    public static Date parseDate(String gmt) {
        try {
            return format(PATTERN, TimeZone.getTimeZone("GMT")).parse(gmt);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Clock time of a Date in the device's zone, e.g. "09:30 AM"; "" for null.
     */
    public static String getFormattedTime(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * A stamp the server sent ("yyyy-MM-dd HH:mm:ss", possibly with a "T", fraction or offset)
     * in the plain server form.
     */
    public static String formatServerDate(String date) {
        if (date == null) {
            return null;
        }
        String s = date.trim().replace('T', ' ');
        return s.length() > 19 ? s.substring(0, 19) : s;
    }

    /**
     * How long ago a moment was: "Just now", "5 mins ago", "2 hours ago", "3 days ago", and the
     * date ("10 Mar 2031") after a week.
     */
    public static String getDurationMessage(DateTime time) {
        long minutes = new Duration(time, DateTime.now()).getStandardMinutes();
        if (minutes < 1) {
            return "Just now";
        }
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " min ago" : " mins ago");
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        long days = hours / 24;
        if (days < 7) {
            return days + (days == 1 ? " day ago" : " days ago");
        }
        return time.toString("dd MMM yyyy");
    }

    /**
     * Short form of getDurationMessage for reply rows: "now", "5m", "2h", "3d", then the date.
     */
    public static String getDurationMessage1(DateTime time) {
        long minutes = new Duration(time, DateTime.now()).getStandardMinutes();
        if (minutes < 1) {
            return "now";
        }
        if (minutes < 60) {
            return minutes + "m";
        }
        if (minutes < 24 * 60) {
            return (minutes / 60) + "h";
        }
        if (minutes < 7 * 24 * 60) {
            return (minutes / (24 * 60)) + "d";
        }
        return time.toString("dd MMM yyyy");
    }
}
