package io.quaretro.csiro.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Connectivity, device and date helpers.
 *
 * Times come in two kinds. Session and schedule times are written in the event's time zone
 * (KEYEVENTTIMEZONE); they are shown converted to the device's zone when the event's
 * KEYSHOWCONVERTEDTIMEZONE setting is "true", and as the event's own clock otherwise. Stamps the
 * server or the app writes (sendon, createdon, updateon, scheduled meetings) are GMT and are shown
 * in the device's zone. All of them use the server pattern "yyyy-MM-dd HH:mm:ss".
 */
public class Utils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    public Utils() {
    }

    // ---- connectivity and device ----

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isConnected() {
        Context context = TalteTraApplication.getAppContext();
        return context != null && NetworkUtils.isInternetAvailable(context);
    }

    /**
     * Device description sent with requests as the "analytics" value: device id, maker and model,
     * Android version.
     */
    public static String getAlDeviceDetails(Context context) {
        return "deviceid=" + DeviceUtils.getDeviceID(context)
                + ";device=" + Build.MANUFACTURER + " " + Build.MODEL
                + ";os=Android " + Build.VERSION.RELEASE;
    }

    /**
     * Loads the image at url and offers it to the share sheet as a picture.
     */
    public static void shareImage(String url, final Context context) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "shared_image", null);
                if (path == null) {
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                Intent chooser = Intent.createChooser(share, "Share image");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    // ---- time zones ----

    /**
     * The event's zone, or the device's when the event has none stored.
     */
    private static TimeZone eventZone() {
        Context context = TalteTraApplication.getAppContext();
        String id = context == null ? "" : PrefUtil.getString(context, TalteTraApplication.KEYEVENTTIMEZONE);
        return TextUtils.isEmpty(id) ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    /**
     * The zone event times are shown in.
     */
    private static TimeZone displayZone() {
        Context context = TalteTraApplication.getAppContext();
        if (context != null && "true".equalsIgnoreCase(PrefUtil.getString(context, TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE))) {
            return TimeZone.getDefault();
        }
        return eventZone();
    }

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        Locale locale = pattern.matches("[yMdHms: -]+") ? Locale.US : Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        sdf.setTimeZone(zone);
        return sdf;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in zone. A missing seconds part ("yyyy-MM-dd HH:mm"), a "T"
     * between date and time and a trailing fraction or offset are accepted.
     */
    private static Date parseServer(String text, TimeZone zone) throws ParseException {
        if (text == null) {
            throw new ParseException("null date", 0);
        }
        String s = text.trim().replace('T', ' ');
        if (s.length() > 19) {
            s = s.substring(0, 19);
        }
        if (s.length() == 16) {
            s = s + ":00";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
        sdf.setTimeZone(zone);
        return sdf.parse(s);
    }

    /**
     * An event time as a Date whose clock in the device's zone reads the time to show.
     */
    private static Date toDisplayClock(String eventTime) throws ParseException {
        Date instant = parseServer(eventTime, eventZone());
        String shown = format(SERVER_PATTERN, displayZone()).format(instant);
        return parseServer(shown, TimeZone.getDefault());
    }

    private static String gmtToLocal(String gmt, String pattern) throws ParseException {
        return format(pattern, TimeZone.getDefault()).format(parseServer(gmt, GMT));
    }

    // ---- event (session) times ----

    /**
     * Date part ("yyyy-MM-dd") of a session time as shown to the user. It differs from the
     * stored date when the conversion crosses midnight.
     */
    public static String getDateFromStringDateNew(String eventTime) {
        try {
            return format("yyyy-MM-dd", TimeZone.getDefault()).format(toDisplayClock(eventTime));
        } catch (ParseException e) {
            return eventTime == null ? "" : eventTime.split(" ")[0];
        }
    }

    /**
     * Clock time of a session time as shown, e.g. "09:30 AM".
     */
    public static String getTimeFromString(String eventTime) {
        try {
            return format("hh:mm a", TimeZone.getDefault()).format(toDisplayClock(eventTime));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Day and clock time of a speaker's session as shown, e.g. "10 Mar, 09:30 AM".
     */
    public static String getSpeakersScheduleTimeFromString(String eventTime) {
        try {
            return format("dd MMM, hh:mm a", TimeZone.getDefault()).format(toDisplayClock(eventTime));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A session time as shown, in "yyyy-MM-dd HH:mm:ss".
     */
    public static String getLocalDateFromServerTimeZone(String eventTime) {
        try {
            return format(SERVER_PATTERN, TimeZone.getDefault()).format(toDisplayClock(eventTime));
        } catch (ParseException e) {
            return eventTime;
        }
    }

    /**
     * A session time as shown, in "yyyy-MM-dd hh:mm a".
     */
    public static String getLocalDateFromServerTimeZone1(String eventTime) {
        try {
            return format("yyyy-MM-dd hh:mm a", TimeZone.getDefault()).format(toDisplayClock(eventTime));
        } catch (ParseException e) {
            return eventTime;
        }
    }

    /**
     * A session time as a Date whose clock, read in the device's zone, is the time shown; null
     * when the text is not a date-time.
     */
    public static Date returnLocalDateFromServerTimeZone(String eventTime) {
        try {
            return toDisplayClock(eventTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "HH:mm" of a "yyyy-MM-dd HH:mm:ss" text, without conversion.
     */
    public static String get24TimeFromString(String dateTime) {
        try {
            return format("HH:mm", TimeZone.getDefault()).format(parseServer(dateTime, TimeZone.getDefault()));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A Date as "yyyy-MM-dd HH:mm:ss" in the device's zone.
     */
    public static String getDateStringFromDate(Date date) {
        return format(SERVER_PATTERN, TimeZone.getDefault()).format(date);
    }

    /**
     * Reverse of getDateStringFromDate; null when the text is not in that form.
     */
    public static Date getDateFromStringDate(String dateTime) {
        try {
            return parseServer(dateTime, TimeZone.getDefault());
        } catch (ParseException e) {
            return null;
        }
    }

    public String getMonthNameFromDate(String date) throws ParseException {
        return format("MMM", TimeZone.getDefault()).format(parseDay(date));
    }

    public int getDayNumFromDate(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDay(date));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public String getDayNameFromDate(String date) throws ParseException {
        return format("EEE", TimeZone.getDefault()).format(parseDay(date));
    }

    public int getHourFromDate(String dateTime) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseServer(dateTime, TimeZone.getDefault()));
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinutesFromDate(String dateTime) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseServer(dateTime, TimeZone.getDefault()));
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Reads the date part ("yyyy-MM-dd") of a date or date-time text.
     */
    private static Date parseDay(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.parse(date.trim().split("[ T]")[0]);
    }

    // ---- GMT stamps ----

    /**
     * The current time in GMT, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getLocalDateToGMT() {
        return format(SERVER_PATTERN, GMT).format(new Date());
    }

    /**
     * Stamp for the update columns the app writes: the current time in GMT.
     */
    public static String getCurrentTimeStamp() {
        return getLocalDateToGMT();
    }

    /**
     * A GMT stamp in the device's zone, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDate(String gmt) {
        try {
            return gmtToLocal(gmt, SERVER_PATTERN);
        } catch (ParseException e) {
            return gmt;
        }
    }

    /**
     * A GMT stamp in the device's zone for a list row, e.g. "05 Jan 2031, 08:00 AM"; a plain
     * date ("2031-02-01") gives "01 Feb 2031".
     */
    public static String getLocalDate(String gmt) {
        try {
            if (gmt != null && gmt.trim().length() <= 10) {
                return format("dd MMM yyyy", TimeZone.getDefault()).format(parseDay(gmt));
            }
            return gmtToLocal(gmt, "dd MMM yyyy, hh:mm a");
        } catch (ParseException e) {
            return gmt;
        }
    }

    /**
     * A scheduled meeting time (GMT) in the device's zone, "yyyy-MM-dd HH:mm:ss".
     */
    public String getLocalDateForSchedule(String gmt) {
        return getDate(gmt);
    }

    /**
     * Same as getLocalDateForSchedule; used where the result is parsed back as
     * "yyyy-MM-dd HH:mm:ss".
     */
    public String getLocalDateForSchedule1(String gmt) {
        return getDate(gmt);
    }

    /**
     * A news date ("yyyy-MM-dd", possibly with a time) as "dd MMM yyyy".
     */
    public String convertDateToSpecificFormat(String date) {
        try {
            return format("dd MMM yyyy", TimeZone.getDefault()).format(parseDay(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A GMT stamp of a post or comment in the device's zone, e.g. "01 Mar 2031 at 09:00 AM".
     */
    public String convertDateToSpecificFormatPost(String gmt) {
        try {
            return gmtToLocal(gmt, "dd MMM yyyy 'at' hh:mm a");
        } catch (ParseException e) {
            return gmt;
        }
    }

    /**
     * An event date ("yyyy-MM-dd", or a GMT date-time) as "dd MMM yyyy".
     */
    public static String convertGMTtoLocal(String date) {
        try {
            if (date != null && date.trim().length() > 10) {
                return gmtToLocal(date, "dd MMM yyyy");
            }
            return format("dd MMM yyyy", TimeZone.getDefault()).format(parseDay(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A GMT "yyyy-MM-dd HH:mm:ss" in the device's zone as "yyyy-MM-dd hh:mm a".
     */
    public static String convertGMTtoLocalWithTime(String gmt) {
        try {
            return gmtToLocal(gmt, "yyyy-MM-dd hh:mm a");
        } catch (ParseException e) {
            return gmt;
        }
    }

    /**
     * A device-zone "yyyy-MM-dd HH:mm:ss" as GMT, same pattern.
     */
    public static String convertGMTtoLocalWithTimeGMT(String local) {
        try {
            return format(SERVER_PATTERN, GMT).format(parseServer(local, TimeZone.getDefault()));
        } catch (ParseException e) {
            return local;
        }
    }

    /**
     * Normalises a picked date and time that may lack zero padding ("2031-3-5 9:5:00") to
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFormattedDateTime(String dateTime) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("y-M-d H:m:s", Locale.US);
            return new SimpleDateFormat(SERVER_PATTERN, Locale.US).format(in.parse(dateTime.trim()));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * A picked date ("2031-3-5") for display, "05 Mar 2031".
     */
    public static String getDateFromStringDate1(String date) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("y-M-d", Locale.US);
            return format("dd MMM yyyy", TimeZone.getDefault()).format(in.parse(date.trim()));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A picked 24-hour time ("13:5") and its marker ("PM") for display, "01:05 PM".
     */
    public static String getDateFromStringDate2(String time, String amPm) {
        String[] parts = time.trim().split(":");
        int hour = Integer.parseInt(parts[0]) % 12;
        if (hour == 0) {
            hour = 12;
        }
        int minute = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return String.format(Locale.US, "%02d:%02d %s", hour, minute, amPm);
    }

    // ---- names ----

    /**
     * Up to two initials of a name, upper case: "maya okafor" gives "MO".
     */
    public String getInitialsFromFullname(String fullName) {
        StringBuilder initials = new StringBuilder();
        if (fullName != null) {
            for (String part : fullName.trim().split("\\s+")) {
                if (!part.isEmpty() && initials.length() < 2) {
                    initials.append(Character.toUpperCase(part.charAt(0)));
                }
            }
        }
        return initials.toString();
    }

    /**
     * A name with each word capitalised: "maya OKAFOR" gives "Maya Okafor".
     */
    public String getNameConventionStyle(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String part : name.trim().split("\\s+")) {
            if (part.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase(Locale.getDefault()));
        }
        return out.toString();
    }
}
