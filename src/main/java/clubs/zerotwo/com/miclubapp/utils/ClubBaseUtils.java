/*
 * Static helpers for screens: image-loader options, date and hour formatting and parsing around a
 * yyyy-MM-dd server form, screen-size arithmetic, ready-made Intents, caching a bitmap to a
 * shareable file, and Firebase Analytics logging. The date helpers follow one path: either numeric
 * fields go through calendar or a server string goes through getDateFromString to become a
 * Calendar. The Utils formatters or a Spanish long-date pattern then turn that Calendar back into
 * text. The only state kept is a Spanish Locale, and every SimpleDateFormat created here is built
 * per call.
 */
package clubs.zerotwo.com.miclubapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListIntentActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubImageDetailActivity_;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Logic shared by ClubesActivity and ClubBaseFragment
 */
public class ClubBaseUtils {

    /**
     * Spanish locale, so the long date from displayFormat prints weekday and month names in
     * Spanish.
     */
    private static final Locale LOCALE_ES = new Locale("es");

    /**
     * Returns new options on each call: placeholder drawables while loading and for empty or
     * failed URIs, memory and disk caching, EXIF orientation honoured, and RGB_565 bitmaps, which
     * use half the memory of ARGB_8888 but have no transparency.
     */
    public static DisplayImageOptions imageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    // month as the pickers give it (0-11)
    public static String getStringDateFormat(int year, int month, int day) {
        // The lenient default Calendar does not reject out-of-range input: a month of 12 rolls
        // over to January of the following year, and day 0 becomes the last day of the previous
        // month.
        return Utils.sdf.format(calendar(year, month, day, 0, 0).getTime());
    }

    public static String getStringHourFormat(int hour, int minute) {
        // The date fields are fixed only so that a Calendar can be built; they matter only if
        // Utils.hdf prints them.
        return Utils.hdf.format(calendar(2000, 0, 1, hour, minute).getTime());
    }

    public static String getStringDateHourFormat(int year, int month, int day, int hour, int minute) {
        return Utils.sdfhdf.format(calendar(year, month, day, hour, minute).getTime());
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // clear() removes the seconds and milliseconds taken from the current time, because set()
        // below overwrites only year through minute; without it, two calls with equal arguments
        // could give different instants.
        cal.clear();
        cal.set(year, month, day, hour, minute);
        return cal;
    }

    // Server date (yyyy-MM-dd) as the user reads it
    public static String getStringDateFormatString(String date) {
        // An empty or unparsable date is returned unchanged instead of failing, so the result is
        // not always in the long format.
        Calendar cal = getDateFromString(date);
        return cal == null ? date : displayFormat().format(cal.getTime());
    }

    public static String getDateFormat() {
        return displayFormat().format(Calendar.getInstance().getTime());
    }

    private static SimpleDateFormat displayFormat() {
        // A new instance on each call avoids sharing a SimpleDateFormat between threads, which
        // that class does not support; the pattern prints weekday, day, then 'de' month 'de' year.
        return new SimpleDateFormat("EEEE d 'de' MMMM 'de' yyyy", LOCALE_ES);
    }

    public static String getServerDateFormat(String gmt) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // gmt is an offset appended to "GMT": for example, "-5" gives the zone GMT-5. A null or
        // empty value keeps the device time zone, and an ID that TimeZone cannot read falls back
        // to GMT.
        if (!TextUtils.isEmpty(gmt)) {
            format.setTimeZone(TimeZone.getTimeZone("GMT" + gmt));
        }
        return format.format(Calendar.getInstance().getTime());
    }

    public static String addDayToDate(String date, int days) {
        // Unparsable or empty input is returned untouched, so in that case the result is not in
        // Utils.sdf form.
        Calendar cal = getDateFromString(date);
        if (cal == null) {
            return date;
        }
        // add() carries over month and year ends, so adding 1 to the last day of a month gives the
        // first day of the next; negative days move backwards.
        cal.add(Calendar.DAY_OF_MONTH, days);
        return Utils.sdf.format(cal.getTime());
    }

    public static Calendar getDateFromString(String date) {
        // Null or empty input returns null without any parse; the callers in this class treat null
        // as "leave the string as it is".
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Calendar cal = Calendar.getInstance();
            // The result is midnight in the device time zone. parse() reads only a leading
            // yyyy-MM-dd, so trailing text such as a time is ignored; any parse failure is turned
            // into null by the catch.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
            return cal;
        } catch (Exception e) {
            return null;
        }
    }

    // true when the second date-hour is after the first one
    public static boolean hourIsAfterDocument(String date, String dateToCompare) {
        try {
            // Both strings must include seconds. A value without them, a null value or any other
            // parse failure returns false, which is the same result as for equal times.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return format.parse(dateToCompare).after(format.parse(date));
        } catch (Exception e) {
            return false;
        }
    }

    public static int getWidthScreenPx(Activity activity) {
        // Width in physical pixels of the current display metrics, so it changes with orientation.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSizeColumn(Activity activity, float fraction) {
        // Example: a 1080 px wide screen with a fraction of 0.5 gives 540; the cast truncates
        // toward zero.
        return (int) (getWidthScreenPx(activity) * fraction);
    }

    public static int dpFromPx(Context context, int px) {
        // Divides by the display density: 300 px at a density of 2.0 gives 150, and the cast drops
        // any fraction.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static Intent urlIntent(String url) {
        // ACTION_VIEW lets the system choose an app that handles the URL's scheme.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent phoneIntent(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    public static Intent emailIntent(String subject, String body, String to) {
        // ACTION_SENDTO with a mailto: URI limits the choice to email apps; subject and body are
        // passed as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    public static Intent listIntent(Context context, String[] items, String idField, String title, boolean selectable) {
        // The extras are keyed by ClubListIntentActivity's own constants, so that activity reads
        // back exactly these four values.
        Intent intent = new Intent(context, ClubListIntentActivity.class);
        intent.putExtra(ClubListIntentActivity.ITEMS_PARAM, items);
        intent.putExtra(ClubListIntentActivity.ID_PARAM, idField);
        intent.putExtra(ClubListIntentActivity.TITLE_PARAM, title);
        intent.putExtra(ClubListIntentActivity.SELECTABLE_PARAM, selectable);
        return intent;
    }

    public static Intent photoDetailIntent(Context context, String url) {
        Intent intent = new Intent(context, ClubImageDetailActivity_.class);
        // The key is a plain literal and must match the key that ClubImageDetailActivity_ reads.
        intent.putExtra("PARAM_PHOTO_URL", url);
        return intent;
    }

    public static Uri getLocalBitmapUri(Context context, Bitmap bitmap) {
        try {
            // The external cache is used when it is available, otherwise the internal cache; the
            // millisecond timestamp gives each share its own file name.
            File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            return Uri.fromFile(file);
        } catch (IOException e) {
            // Any IOException while creating or writing the file returns null, so callers must
            // check the result before sharing.
            return null;
        }
    }

    public static void setAnalyticsViewItem(Context context, String id, String name, String section, String contentType, String event) {
        // The four values go under Firebase's standard item parameter keys, and event is passed
        // unchanged as the event name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, section);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
