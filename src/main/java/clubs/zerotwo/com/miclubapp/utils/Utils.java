/*
 * Static helpers shared across screens. They cache typefaces, push fonts and club colors down view
 * trees, recolor bitmap pixels, format prices in the es-ES locale, compare and convert date and
 * hour strings, and build reservation objects and navigation intents. The shared state is the
 * static SimpleDateFormat instances and the typeface cache. The formatters use the device's
 * default locale and time zone unless a method sets its own zone.
 */
package clubs.zerotwo.com.miclubapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class Utils {

    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat hdf = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat sdfhdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Same pattern as sdfhdf. getServerHourDateFormatGMT formats its output with it and copies its
     * pattern for the parser.
     */
    public static SimpleDateFormat reservationcalendarsaveshdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
    /**
     * Looks up and stores inside one synchronized block, so each file under assets/fonts is loaded
     * once even when several threads ask for it at the same time. Later calls return the cached
     * instance.
     */
    public static Typeface getTypeFace(Context ctx, String filename) {
        synchronized (cache) {
            if (!cache.containsKey(filename)) {
                Typeface t = Typeface.createFromAsset(ctx.getAssets(),
                        String.format("fonts/%s", filename));
                cache.put(filename, t);
            }
            return cache.get(filename);
        }
    }

    /**
     * Walks the whole subtree. A Button is also a TextView, so it gets the typeface twice, which
     * has no further effect. Only children that are not Buttons reach the ViewGroup branch, where
     * the method recurses into nested layouts.
     */
    public static void setTypeFontTextViewsGroup(ViewGroup viewGroup, Typeface typeface){
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View nextChild = viewGroup.getChildAt(i);
            if(nextChild instanceof TextView){
                TextView isTextView = ((TextView)nextChild);
                isTextView.setTypeface(typeface);
            }

            if(nextChild instanceof Button){
                Button isButton = ((Button)nextChild);
                isButton.setTypeface(typeface);
            }else if(nextChild instanceof  ViewGroup){
                setTypeFontTextViewsGroup((ViewGroup)nextChild, typeface);
            }
        }
    }

    /**
     * Does the same as setTypeFontTextViewsGroup for a single view, without recursion.
     */
    public static void setTypeFontTextView(View nextChild, Typeface typeface){
        if(nextChild instanceof TextView){
            TextView isTextView = ((TextView)nextChild);
            isTextView.setTypeface(typeface);
        }

        if(nextChild instanceof Button){
            Button isButton = ((Button)nextChild);
            isButton.setTypeface(typeface);
        }
    }

    /**
     * Works on an ARGB_8888 copy, so the source drawable's bitmap is left as it was. Any other
     * drawable type yields null. rgb needs at least three entries.
     */
    public static Drawable adjustColorNormalBitmap(Drawable drawable, int rgb[], int tolerance, int newColor){
        if(drawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            for(int x = 0; x < mutableBitmap.getWidth(); x++)
            {
                for(int y = 0; y < mutableBitmap.getHeight(); y++)
                {
                    int color = mutableBitmap.getPixel(x, y);
                    // Every channel must differ by strictly less than tolerance, and alpha is
                    // ignored. With rgb {255,0,0} and tolerance 10, a pixel (250,5,3) is replaced,
                    // a pixel (245,0,0) is kept, and tolerance 0 matches nothing. The replacement
                    // writes newColor whole, including its alpha.
                    boolean rcompare = Math.abs(Color.red(color) - rgb[0]) < tolerance;
                    boolean gcompare = Math.abs(Color.green(color) - rgb[1]) < tolerance;
                    boolean bcompare = Math.abs(Color.blue(color) - rgb[2]) < tolerance;
                    boolean compare = (rcompare  &&  gcompare && bcompare);
                    if(compare){
                        mutableBitmap.setPixel(x, y, newColor);
                    }

                }
            }
            return new BitmapDrawable(mutableBitmap);
        }
        return null;
    }

    /**
     * Text that does not parse as a double comes back unchanged. A null input throws inside the
     * try and returns the text "null".
     */
    public static String getPriceValue(String value, boolean symbol){
        try{
            double priceValue = Double.parseDouble(value);
            return getPriceValue(priceValue, symbol);
        }catch (Exception e){
            return ""+value;
        }
    }

    /**
     * In es-ES the grouping mark is '.' and the decimal mark is ','. With symbol true, 1234.5
     * gives "1.234,50". With symbol false, up to ten fraction digits are kept without trailing
     * zeros, so 1234.5 gives "1.234,5" and 1234.0 gives "1.234". No currency sign is added in
     * either case.
     */
    public static String getPriceValue(double value, boolean symbol){
        try{
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("es", "ES"));
            if(symbol){
                formatter.applyPattern("#,##0.00");
                formatter.setDecimalSeparatorAlwaysShown(true);
            }else{
                formatter.applyPattern("#,##0.##########");
            }

            return formatter.format(value);
        }catch (Exception e){
            return ""+value;
        }
    }

    /**
     * Tints the drawable it was given and returns that same object. An empty color returns it
     * untouched. A color string Color.parseColor rejects throws, because nothing here catches it.
     */
    public static Drawable adjustColorToColor(Drawable drawable, String colorText){
        if(TextUtils.isEmpty(colorText)) return drawable;
        int nextColor = Color.parseColor(colorText);
        drawable.setTint(nextColor);
        return drawable;
    }

    /**
     * Copies the service's settings into a golf reservation. Fields held as "S"/other strings
     * become booleans through checkShowServiceField. The argument list matches
     * createReservationObjectFromService one for one, so a constructor change on either
     * reservation class needs a matching edit in both methods.
     */
    public static ClubGolfReservation createReservationGolfFromService(ClubResService serv, String startHour, String endHour, ClubMember member){
        ClubGeoInfo infoGeo = new ClubGeoInfo(serv.latitude, serv.longitude, serv.range, serv.rangeMessage, serv.isGeoReferenced());

        ClubGolfReservation reservation = new ClubGolfReservation(serv.id, serv.name, serv.fields, serv.membersNumber,
                serv.guestNumber, startHour, endHour, serv.icon,
                serv.maxDaysReservation, serv.minDaysReservation,
                serv.labelGuest, serv.legacyText,  serv.turnMinutes,
                serv.GMT, serv.turnTypes, serv.maxTurns, serv.isAllowBeneficiariesList(),
                serv.labelBeneficiaries, infoGeo, serv.isAllowShowSearchButton(), serv.maxCountGuestPlaces, serv.isAllowMultipleAssistant(),
                serv.isAllowWaitinglist(), serv.isAllowPay(), serv.messagePay, serv.payTypes, serv.isAllowAddGroup(),
                member, serv.isAllowOpenExpandList(), serv.hourTextColor, serv.hourBgColor, serv.isAllowBoldTextHour(),
                serv.turnTypesLabel, serv.isAllowWaitinglistAssistants(), serv.labelMemberGuestRes, serv.labelExternalGuestRes,
                serv.labelGuestHeader, serv.labelBenefitHeader, serv.isShowHeaderImageMap(), serv.imageSrcHeader, serv.textHeader,
                serv.isAllowDateForMultiple(), serv.labelMultiple, serv.isAllowAddServicesForGuest(), serv.isMandatoryFillServicesForGuest(),
                serv.isAllowDecimal(), serv.labelGoDelivery, serv.getIdModuleDelivery(),
                serv.isAllowGoDelivery(), checkShowServiceField(serv.allowExternalGuestId), checkShowServiceField(serv.allowExternalGuestEmail),
                checkShowServiceField(serv.allowExternalGuestPay), serv.labelExternalGuestPay, serv.payExternalGuestValue,
                checkShowServiceField(serv.allowSearchDateByText), checkShowServiceField(serv.allowSearchDateByButton),
                serv.labelSearchDateByText, serv.labelSearchDateByButton, checkShowServiceField(serv.allowSaveInDeviceCalendar));
        return reservation;
    }

    public static ClubReservation createReservationObjectFromService(ClubResService serv, String startHour, String endHour, ClubMember member){
         ClubGeoInfo infoGeo = new ClubGeoInfo(serv.latitude, serv.longitude, serv.range, serv.rangeMessage, serv.isGeoReferenced());
        ClubReservation reservation = new ClubReservation(serv.id, serv.name, serv.fields, serv.membersNumber,
                serv.guestNumber, startHour, endHour, serv.icon,
                serv.maxDaysReservation, serv.minDaysReservation,
                serv.labelGuest, serv.legacyText,  serv.turnMinutes,
                serv.GMT, serv.turnTypes, serv.maxTurns,
                serv.isAllowBeneficiariesList(), serv.labelBeneficiaries, infoGeo, serv.isAllowShowSearchButton(),
                serv.maxCountGuestPlaces, serv.isAllowMultipleAssistant(),
                serv.isAllowWaitinglist(), serv.isAllowPay(), serv.messagePay, serv.payTypes, serv.isAllowAddGroup(),
                member, serv.isAllowOpenExpandList(), serv.hourTextColor, serv.hourBgColor, serv.isAllowBoldTextHour(),
                serv.turnTypesLabel, serv.isAllowWaitinglistAssistants(), serv.labelMemberGuestRes, serv.labelExternalGuestRes,
                serv.labelGuestHeader, serv.labelBenefitHeader, serv.isShowHeaderImageMap(), serv.imageSrcHeader, serv.textHeader,
                serv.isAllowDateForMultiple(), serv.labelMultiple, serv.isAllowAddServicesForGuest(), serv.isMandatoryFillServicesForGuest(),
                serv.isAllowDecimal(), serv.labelGoDelivery, serv.getIdModuleDelivery(),
                serv.isAllowGoDelivery(), checkShowServiceField(serv.allowExternalGuestId), checkShowServiceField(serv.allowExternalGuestEmail),
                checkShowServiceField(serv.allowExternalGuestPay), serv.labelExternalGuestPay, serv.payExternalGuestValue,
                checkShowServiceField(serv.allowSearchDateByText), checkShowServiceField(serv.allowSearchDateByButton),
                serv.labelSearchDateByText, serv.labelSearchDateByButton, checkShowServiceField(serv.allowSaveInDeviceCalendar));
        return reservation;
    }

    /**
     * An empty color returns before any view is touched. The group itself and every
     * ClubViewComponent below it at any depth get the color. A nested group that is itself a
     * ClubViewComponent is colored twice, once by its parent's loop and once at the top of the
     * recursive call.
     */
    public static void setColor(ViewGroup viewGroup, String colorHex){
        if(TextUtils.isEmpty(colorHex)){
            return;
        }
        if(viewGroup instanceof ClubViewComponent){
            ((ClubViewComponent)viewGroup).setClubColor(colorHex);
        }

        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View nextChild = viewGroup.getChildAt(i);
            if(nextChild instanceof ClubViewComponent){
                ((ClubViewComponent)nextChild).setClubColor(colorHex);
            }

            if(nextChild instanceof ViewGroup){
                setColor((ViewGroup)nextChild, colorHex);
            }
        }
    }

    /**
     * Returns true only when DateToCompare is strictly later than date, so the second argument is
     * the one tested for being after. Equal dates give false. Text that does not match yyyy-MM-dd
     * prints a stack trace and gives false.
     */
    public static boolean dateIsAfter(String date, String DateToCompare){
        try{
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));


            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(sdf.parse(DateToCompare));

            return  cal2.after(cal);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Times are parsed without a date, so only the time of day is compared.
     * hourIsAfter("08:00:00", "09:30:00") is true and the reverse is false. Parse errors give
     * false.
     */
    public static boolean hourIsAfter(String hour, String horToCompare){
        try{
            Calendar cal = Calendar.getInstance();
            cal.setTime(hdf.parse(hour));


            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(hdf.parse(horToCompare));
            return cal2.after(cal);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Uses the current device clock in the default time zone.
     */
    public static String getServerDateFormat(){
        Calendar cal = Calendar.getInstance();
        return sdf.format(cal.getTime());
    }

    public static String getServerDateHourFormat(){
        Calendar cal = Calendar.getInstance();
        return sdfhdf.format(cal.getTime());
    }

    /**
     * The format-then-parse round trip drops milliseconds, so a calendar at 10:15:30.789 comes
     * back as 10:15:30.000.
     */
    public static Date getDateFormat(Calendar date) throws ParseException {
        return sdfhdf.parse(sdfhdf.format(date.getTime()));
    }

    /**
     * Keeps the text after the last '/', extension included, so "a/b/photo.jpg" gives "photo.jpg".
     * Null or empty input, a trailing slash and names without a '.' all give "".
     */
    public static String getfileNameFromUrl(String url){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        String fileFinal = "";
        try{
            String file = url.substring(url.lastIndexOf('/') + 1, url.length());
            // Throws (and yields "") when the file name has no extension
            file.substring(0, file.lastIndexOf('.'));
            url.substring(url.lastIndexOf("."));
            fileFinal = file;
        }catch (Exception e){
            return "";
        }
        return fileFinal;
    }


    /**
     * The width is set to the full screen width and the height to that width times ratio,
     * truncated. At 1080 px and ratio 0.5 the height is 540. A view without layout params throws
     * inside the try, and the error is only logged.
     */
    public static void setupHeightImage(ImageView imgView, DisplayMetrics displayMetrics, double ratio){
        if(imgView ==  null || displayMetrics == null ){
            return;
        }

        try {
            int screenWidth = displayMetrics.widthPixels;
            imgView.getLayoutParams().width = screenWidth;
            int imgWidthBanner = (int) (screenWidth * ratio);
            imgView.getLayoutParams().height = imgWidthBanner;
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }catch (Exception e){
            Log.d("CLUB", e.toString());
        }
    }


    /**
     * Does nothing unless both arguments are non-null. The notification's module, submodule,
     * section and detail ids become extras for the main navigation activity.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that activity and drops the
     * activities above it, and finish then closes the calling screen.
     */
    public static void startIntentNotificationFromApp(Activity activityContext, ClubNotification notification){
        if(activityContext == null) return;
        if(notification == null) {
            return;
        }
        Intent intentSco = new Intent(activityContext, ClubMainNavigationActivity.class);
        intentSco.putExtra(ClubMainNavigationActivity.ID_SUBMODULE, notification.idSubModule);
        intentSco.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, notification.idModule);
        intentSco.putExtra(ClubMainNavigationActivity.ID_ELEMENT, notification.idDetail);
        intentSco.putExtra(ClubMainNavigationActivity.ID_SECTION, notification.idSection);
        intentSco.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);
        intentSco.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityContext.startActivity(intentSco);
        activityContext.finish();
    }

    /**
     * Only "S" or "s" count as true. Null, empty and any other text give false.
     */
    public static boolean checkShowServiceField(String param){
        if(TextUtils.isEmpty(param)){
            return false;
        }
        return param.equalsIgnoreCase("S");
    }

    /**
     * Returns textLabel when it is non-empty and falls back to labelDefault otherwise.
     */
    public static String getStringText(String labelDefault, String textLabel){
        if(!TextUtils.isEmpty(textLabel)){
            return textLabel;
        }
        return labelDefault;
    }

    /**
     * Clears any earlier error first, so a field that is now filled no longer shows an old
     * message. Text made only of spaces counts as filled. The message shown is testcase.
     */
    public static boolean setErrorCheckEditText(String cause, EditText targetField, String testcase){
        targetField.setError(null);
        if(TextUtils.isEmpty(targetField.getText().toString()))  {
            targetField.setError(testcase);
            return false;
        }
        return true;
    }

    /**
     * Reads reservation as a time in the "GMT"+GMT zone and writes it in the device's default
     * zone. With GMT "-5", a value at 10:00:00 becomes 15:00:00 on a device set to UTC, moving to
     * the next day if needed. An empty GMT parses in the default zone, and unparseable text is
     * returned unchanged.
     */
    public static String getServerHourDateFormatGMT(String reservation, String GMT){
        String finaldate = reservation;
        Calendar cal = Calendar.getInstance();

        try {
            // Uses a separate parser so that setting its time zone leaves the shared
            // reservationcalendarsaveshdf in the default zone for the output step.
            SimpleDateFormat parser = new SimpleDateFormat(reservationcalendarsaveshdf.toPattern());
            if(!TextUtils.isEmpty(GMT)){
                parser.setTimeZone( TimeZone.getTimeZone("GMT"+GMT));
            }
            Date dateReservation = parser.parse(reservation);
            Objects.requireNonNull(dateReservation);
            cal.setTime(dateReservation);
            finaldate = reservationcalendarsaveshdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finaldate;
    }
}
