/*
 * Keeps the app's per-install state in one object: an SQLite database for local notifications,
 * alarms, reservation reminders, splash images, menu modules, member records and history lists,
 * plus one private SharedPreferences file named USER_PREFERENCES_KEY for login data, club
 * settings, labels, tokens and dialog flags. Database methods open the database lazily through
 * openDB when the handle is still null and mContext is set, then either read rows into wrapper
 * objects or replace a table's contents by deleting and reinserting. Most preference methods
 * return a fallback or do nothing when mContext is null. Some values, such as the current
 * reservation, the poll ids and the config objects, live only in fields of this instance and are
 * lost with it. Login flows store credentials and member data here, and logoutUser clears them.
 */
package clubs.zerotwo.com.miclubapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.database.ClubDBHelper;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.net.TokenHelper;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubColorHolder;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSplashApp;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.DataCalculateHandicap;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalAlarm;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Database access goes through the database field, which only openDB sets. Preference access goes
 * through mContext. An instance built with a null Context gets fallbacks from most getters and
 * never opens the database on its own.
 */
public class ClubContext {

  /**
   * Used both to open the database lazily and to reach preferences. When it is null, most
   * preference getters return their fallback and most writers do nothing.
   */
  private Context mContext;
  /**
   * Built in the constructor from the same Context. writeColorApp forwards colors to it.
   */
  private ClubColorHolder mClubColorHolder;

  /**
   * Writable handle set by openDB. It stays null until the first database method runs or openDB is
   * called directly.
   */
  private SQLiteDatabase database;
  /**
   * Kept so close can release the connection. openDB also closes it when opening fails.
   */
  private ClubDBHelper dbHelper;

  /**
   * Poll ids are held only in memory through their setters and are never written to preferences,
   * so a new instance starts with both null.
   */
  private String currentIdPoll;
  private String currentScoreIdPoll;

  /**
   * Reservation flow state. The strategy is replaced through setmCurrentReservation and the detail
   * is set through setCurrentDetailReservation; neither is persisted.
   */
  private ClubReservationStrategy mCurrentReservation;
  private ClubReservation mCurrentService;
  /**
   * Per-session module configs held in memory. logoutUser resets only missingObjConfig among them.
   */
  private MissingObjConfig missingObjConfig;
  /**
   * Created lazily by getContextConfig and dropped by cleanContextConfig.
   */
  private ConfigContext contextConfig;
  private JobVacancyConfig jobConfig;
  private ClassifiedConfig classifiedConfig;

  public ClassifiedConfig getClassifiedConfig() {
    return classifiedConfig;
  }

  public void setClassifiedConfig(ClassifiedConfig classifiedConfig) {
    this.classifiedConfig = classifiedConfig;
  }

  public MissingObjConfig getMissingObjConfig() {
    return missingObjConfig;
  }

  public void setMissingObjConfig(MissingObjConfig missingObjConfig) {
    this.missingObjConfig = missingObjConfig;
  }

  /**
   * Builds the color holder from the given Context and registers this instance with TokenHelper.
   * The database is not opened here but on the first database call.
   */
  public ClubContext(Context mContext) {
    this.mContext = mContext;
    mClubColorHolder = new ClubColorHolder(mContext);
    TokenHelper.init(this);
  }

  /**
   * Passes the color straight to the holder. The COLOR_APP_KEY preference that getColorApp reads
   * is written separately, by writeInfoClub.
   */
  public void writeColorApp(int color) {
    mClubColorHolder.changeBackgroundColor(color);
  }

  /**
   * Creates a new helper on each call and takes its writable database. If opening throws
   * SQLException, the helper is closed and database keeps the value it had before, which is null
   * on a first call.
   */
  public void openDB(Context ctx) {
    try {
      dbHelper = new ClubDBHelper(ctx);
      database = dbHelper.getWritableDatabase();
    } catch (SQLException e) {
      dbHelper.close();
    }
  }

  /**
   * Closes only the helper. The database field keeps its reference, so the lazy checks elsewhere
   * see a non-null handle and do not reopen.
   */
  public void close() {
    if (dbHelper != null) {
      dbHelper.close();
    }
  }

  /**
   * Counts the sqlite_master rows of type table with the given name and returns true only for
   * exactly one match. The name comes as a one-element args array so it is bound as a parameter
   * rather than spliced into the SQL.
   */
  private boolean existTable(String selectArgs[]) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    Cursor isTableExist = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name= ?", selectArgs);
    try {
      isTableExist.moveToFirst();
      return isTableExist.getInt(0) == 1;
    } finally {
      // Closed in finally, so the cursor is released even when moving or reading throws.
      isTableExist.close();
    }
  }

  /**
   * Reads the SHOW_MESSAGE_NOTIFICATION flag, which is false when never set. With no Context the
   * method returns true instead.
   */
  public boolean isShowNotificationMessage() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("SHOW_MESSAGE_NOTIFICATION", false);
    }
    return true;
  }

  /**
   * apply writes to disk asynchronously but updates the in-memory preferences at once, so a read
   * made right after this sees the new value.
   */
  public void setShowNotificationMessage(boolean isToShow) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putBoolean("SHOW_MESSAGE_NOTIFICATION", isToShow);
      shPrefEditor.apply();
    }
  }

  /**
   * PHONE_CLUB is filled by writeInfoClub, so this returns null until club info has been written.
   */
  public String getEmergencyPhoneClub() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("PHONE_CLUB", null);
    }
    return null;
  }

  /**
   * Unlike most getters, this one takes its own Context. It falls back to #000000 when
   * COLOR_APP_KEY is absent.
   */
  public String getColorApp(Context ctx) {
    SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    return shPref.getString("COLOR_APP_KEY", "#000000");
  }

  /**
   * Returns null until writeInfoClub has stored LOGO_APP_KEY; writeInfoClub writing a null logo
   * removes the key again.
   */
  public String getLogoApp(Context ctx) {
    SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    return shPref.getString("LOGO_APP_KEY", null);
  }

  /**
   * Inserts one alarm row. Exceptions are printed to standard output and not rethrown.
   * SQLiteDatabase.insert itself reports errors by returning -1 rather than throwing, and that
   * return value is discarded here.
   */
  public void writeAlarm(ClubLocalAlarm alarm) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    ContentValues cValues = null;
    try {
      cValues = new ContentValues();
      cValues.put("club_id_generated", alarm.id);
      cValues.put("id_notification_parent", alarm.idNotification);
      cValues.put("club_not_date", alarm.date);
      cValues.put("calendar_notification", alarm.sCalendar);
      cValues.put("type_alarm", alarm.type);
      database.insert("club_local_alarm", null, cValues);
    } catch (Exception e) {
      System.out.println("Error insert ALARM NOTIFICATIONS" + e);
    }
  }

  /**
   * Inserts a reminder keyed by reservation id. club_id_alarm_generated is left out here;
   * upgradeIdAlarmInReservation sets it later, once an alarm id is known.
   */
  public void writeLocalReservationNotification(ClubReservationLocalNotification reservationLocalNotification) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    ContentValues cValues = null;
    try {
      cValues = new ContentValues();
      cValues.put("id_reservation", reservationLocalNotification.idReservation);
      cValues.put("date_notification", reservationLocalNotification.date);
      cValues.put("message", reservationLocalNotification.message);
      database.insert("club_local_reservation_notification", null, cValues);
    } catch (Exception e) {
      System.out.println("Error insert RESERVATION LOCAL NOTIFICATIONS" + e);
    }
  }

  /**
   * Updates every row whose id_reservation matches, so duplicate reminders for one reservation all
   * receive the same alarm id.
   */
  public void upgradeIdAlarmInReservation(ClubReservationLocalNotification reservationLocalNotification, String idAlarm) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    ContentValues cValues = null;
    try {
      cValues = new ContentValues();
      cValues.put("club_id_alarm_generated", idAlarm);
      database.update("club_local_reservation_notification", cValues, "id_reservation = ?", new String[]{reservationLocalNotification.idReservation});
    } catch (Exception e) {
      System.out.println("Error Upgrade RESERVATION LOCAL NOTIFICATIONS" + e);
    }
  }

  /**
   * Synchronized on this instance. It deletes only after confirming the table exists, so a missing
   * table makes the call a no-op instead of an SQL error.
   */
  public synchronized void removeLocalReservationNotification(String idReservation) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    if (existTable(new String[]{"club_local_reservation_notification"})) {
      String selection = "id_reservation = ?";
      String[] selectionArgs = {idReservation};
      database.delete("club_local_reservation_notification", selection, selectionArgs);
    }
  }

  /**
   * Binds the id as a parameter. If several rows share the id, each loop pass overwrites the
   * result and the last row read is returned. No match returns null.
   */
  public ClubReservationLocalNotification findLocalReservationNotificationById(String id) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    Cursor cursor = database.rawQuery("SELECT id_reservation,club_id_alarm_generated,message,date_notification FROM club_local_reservation_notification WHERE id_reservation= ?", new String[]{id});
    ClubReservationLocalNotification reservationLocalNotification = null;
    if (cursor == null) {
      return null;
    }
    try {
      if (cursor.moveToFirst()) {
        do {
          reservationLocalNotification = new ClubReservationLocalNotification();
          reservationLocalNotification.idReservation = cursor.getString(0);
          reservationLocalNotification.idAlarmGenerated = cursor.getString(1);
          reservationLocalNotification.message = cursor.getString(2);
          reservationLocalNotification.date = cursor.getString(3);
        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return reservationLocalNotification;
  }

  /**
   * Replaces the notification schedule. Both club_local_notification and club_local_alarm are
   * cleared before the null check, so passing null wipes the existing notifications and their
   * alarms and inserts nothing.
   */
  public void writeLocalNotifications(List<ClubLocalNotification> localNotifications) {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    //Clean old values
    deleteNotifications();
    deleteAlarms();

    if (localNotifications == null) {
      return;
    }

    ContentValues cValues = null;
    try {

      // An exception on any item ends the loop at that item: rows inserted before it stay, and
      // later ones are skipped.
      for (ClubLocalNotification newNotification : localNotifications) {
        cValues = new ContentValues();
        cValues.put("id_notification", newNotification.id);
        cValues.put("module_id", newNotification.idModule);
        cValues.put("detail_id", newNotification.idDetail);
        cValues.put("title", newNotification.title);
        cValues.put("message", newNotification.message);
        cValues.put("init_hour", newNotification.initHour);
        cValues.put("end_hour", newNotification.endHour);
        cValues.put("init_date", newNotification.initDate);
        cValues.put("end_date", newNotification.endDate);
        cValues.put("periodicity", newNotification.periodicityMinuts);
        // days is stored in the string form produced by getFormatDaysDB. getNotifications reads it
        // back through getDayFromString, so the two formats must stay compatible.
        cValues.put("days", newNotification.getFormatDaysDB());
        cValues.put("action", newNotification.action);
        database.insert("club_local_notification", null, cValues);
      }
    } catch (Exception e) {
      System.out.println("Error insert LOCAL NOTIFICATIONS" + e);
    }
  }

  public synchronized void deleteReservationNotifications() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (existTable(new String[]{"splash"})) {
      database.execSQL("delete from club_local_reservation_notification");
    }
  }

  public synchronized void deleteNotifications() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (existTable(new String[]{"splash"})) {
      database.execSQL("delete from club_local_notification");
    }
  }

  public synchronized void deleteAlarms() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (existTable(new String[]{"splash"})) {
      database.execSQL("delete from club_local_alarm");
    }
  }

  /**
   * Returns at most count alarms of one type, ordered ascending by calendar_notification. The
   * limit is passed as a string, so count 5 becomes LIMIT 5. An empty match gives an empty list,
   * not null.
   */
  public List<ClubLocalAlarm> getAlarmsCount(int count, String typeAlarm) {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    String orderBy = "calendar_notification ASC ";
    Cursor cursor = null;
    cursor = database.query("club_local_alarm",
        new String[]{"club_id_generated",
            "id_notification_parent",
            "club_not_date",
            "calendar_notification",
            "type_alarm"},
        "type_alarm = ?", new String[]{typeAlarm}, null, null, orderBy, "" + count);

    if (cursor == null) {
      return null;
    }

    List<ClubLocalAlarm> clubAlarms = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubLocalAlarm localAlarm = new ClubLocalAlarm();
          localAlarm.id = cursor.getString(0);
          localAlarm.idNotification = cursor.getString(1);
          localAlarm.date = cursor.getString(2);
          localAlarm.sCalendar = cursor.getString(3);
          localAlarm.type = cursor.getString(4);
          clubAlarms.add(localAlarm);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return clubAlarms;
  }

  /**
   * Reads up to 200 alarms of every type, with no ORDER BY. Rows past the first 200 are not
   * returned.
   */
  public List<ClubLocalAlarm> getAlarms() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    Cursor cursor = null;
    cursor = database.query("club_local_alarm",
        new String[]{"club_id_generated",
            "id_notification_parent",
            "club_not_date",
            "calendar_notification",
            "type_alarm"},
        null, null, null, null, null, "200");

    if (cursor == null) {
      return null;
    }

    List<ClubLocalAlarm> clubAlarms = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubLocalAlarm localAlarm = new ClubLocalAlarm();
          localAlarm.id = cursor.getString(0);
          localAlarm.idNotification = cursor.getString(1);
          localAlarm.date = cursor.getString(2);
          localAlarm.sCalendar = cursor.getString(3);
          localAlarm.type = cursor.getString(4);
          clubAlarms.add(localAlarm);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return clubAlarms;
  }

  /**
   * Returns every stored reservation reminder. idAlarmGenerated is null for rows that
   * upgradeIdAlarmInReservation has not yet updated.
   */
  public List<ClubReservationLocalNotification> getReservationNotifications() {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    Cursor cursor = database.rawQuery("SELECT id_reservation,club_id_alarm_generated,message,date_notification FROM club_local_reservation_notification", null);
    if (cursor == null) {
      return null;
    }

    List<ClubReservationLocalNotification> reservationLocalNotifications = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubReservationLocalNotification localNotification = new ClubReservationLocalNotification();
          localNotification.idReservation = cursor.getString(0);
          localNotification.idAlarmGenerated = cursor.getString(1);
          localNotification.message = cursor.getString(2);
          localNotification.date = cursor.getString(3);
          reservationLocalNotifications.add(localNotification);
        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return reservationLocalNotifications;
  }

  /**
   * Loads every local notification and converts each row's stored days string back through
   * getDayFromString.
   */
  public List<ClubLocalNotification> getNotifications() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    Cursor cursor = null;
    cursor = database.rawQuery("SELECT id_notification,module_id,detail_id,title,message,init_hour,end_hour,init_date,end_date,periodicity,days,action FROM club_local_notification", null);

    if (cursor == null) {
      return null;
    }

    List<ClubLocalNotification> notifications = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubLocalNotification localNotification = new ClubLocalNotification();
          localNotification.id = cursor.getString(0);
          localNotification.idModule = cursor.getString(1);
          localNotification.idDetail = cursor.getString(2);
          localNotification.title = cursor.getString(3);
          localNotification.message = cursor.getString(4);
          localNotification.initHour = cursor.getString(5);
          localNotification.endHour = cursor.getString(6);
          localNotification.initDate = cursor.getString(7);
          localNotification.endDate = cursor.getString(8);
          localNotification.periodicityMinuts = cursor.getString(9);
          localNotification.days = localNotification.getDayFromString(cursor.getString(10));
          localNotification.action = cursor.getString(11);
          notifications.add(localNotification);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return notifications;
  }


  /**
   * Uses the same columns and mapping as getNotifications but filters by id. When several rows
   * share the id the last one read wins, and no match returns null.
   */
  public ClubLocalNotification findNotificationBDById(String id) {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    Cursor cursor = database.rawQuery("SELECT id_notification,module_id,detail_id,title,message,init_hour,end_hour,init_date,end_date,periodicity,days,action FROM club_local_notification WHERE id_notification= ?", new String[]{id});
    ClubLocalNotification localNotification = null;

    if (cursor == null) {
      return null;
    }

    try {
      if (cursor.moveToFirst()) {
        do {
          localNotification = new ClubLocalNotification();
          localNotification.id = cursor.getString(0);
          localNotification.idModule = cursor.getString(1);
          localNotification.idDetail = cursor.getString(2);
          localNotification.title = cursor.getString(3);
          localNotification.message = cursor.getString(4);
          localNotification.initHour = cursor.getString(5);
          localNotification.endHour = cursor.getString(6);
          localNotification.initDate = cursor.getString(7);
          localNotification.endDate = cursor.getString(8);
          localNotification.periodicityMinuts = cursor.getString(9);
          localNotification.days = localNotification.getDayFromString(cursor.getString(10));
          localNotification.action = cursor.getString(11);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return localNotification;
  }


  /**
   * Matches both the parent notification id and the date string exactly, so a date written in a
   * different text form than writeAlarm used finds nothing.
   */
  public List<ClubLocalAlarm> findAlarmByDateId(String idNotification, String date) {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    Cursor cursor = database.rawQuery("SELECT club_id_generated,id_notification_parent,club_not_date,calendar_notification,type_alarm FROM club_local_alarm WHERE id_notification_parent= ? AND club_not_date= ?", new String[]{idNotification, date});

    if (cursor == null) {
      return null;
    }

    List<ClubLocalAlarm> clubAlarms = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubLocalAlarm localAlarm = new ClubLocalAlarm();
          localAlarm.id = cursor.getString(0);
          localAlarm.idNotification = cursor.getString(1);
          localAlarm.date = cursor.getString(2);
          localAlarm.sCalendar = cursor.getString(3);
          localAlarm.type = cursor.getString(4);
          clubAlarms.add(localAlarm);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return clubAlarms;
  }

  /**
   * Null leaves the stored splashes untouched because the check comes before deleteSplash. Any
   * other list, even an empty one, replaces them all.
   */
  public void writeSplash(List<ClubSplashApp> splashes) {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (splashes == null) {
      return;
    }

    deleteSplash();

    ContentValues cValues = null;
    try {
      for (ClubSplashApp splash : splashes
          ) {
        cValues = new ContentValues();
        cValues.put("id", splash.id);
        cValues.put("name", splash.name);
        // The photo field is stored in the url column, and getSplashes maps it back to photo.
        cValues.put("url", splash.photo);
        database.insert("splash", null, cValues);
      }

    } catch (Exception e) {
      System.out.println("Error insert splashes" + e);
    }
  }

  /**
   * Private helper for writeSplash. It is skipped when the splash table does not exist.
   */
  private synchronized void deleteSplash() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (existTable(new String[]{"splash"})) {
      database.execSQL("delete from splash");
    }
  }

  /**
   * Called by the public writeAppModules before both sections are rewritten, so old modules never
   * mix with new ones.
   */
  private synchronized void deleteModulesApp() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (existTable(new String[]{"app_module"})) {
      database.execSQL("delete from app_module");
    }
  }

  /**
   * Clears both the member rows and the family links. Each table is checked first, so a missing
   * one is skipped rather than raising an error. writeMemberInfo and logoutUser both call it.
   */
  public synchronized void deleteMember() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (existTable(new String[]{"member"})) {
      database.execSQL("delete from member");
    }

    if (existTable(new String[]{"member_family"})) {
      database.execSQL("delete from member_family");
    }

  }

  /**
   * Returns rows with no ORDER BY; getNextSplash indexes into this list by its stored position.
   */
  private List<ClubSplashApp> getSplashes() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    Cursor cursor = database.rawQuery("SELECT id,name,url FROM splash", null);

    if (cursor == null) {
      return null;
    }

    List<ClubSplashApp> splashes = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubSplashApp splash = new ClubSplashApp();
          splash.id = cursor.getString(0);
          splash.name = cursor.getString(1);
          splash.photo = cursor.getString(2);
          splashes.add(splash);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return splashes;
  }

  /**
   * Cycles through the splashes, using CURRENT_SPLASH_KEY as the index of the one to show. With
   * three splashes and a stored index of 3, the index wraps to 0, 1 is saved for next time, and
   * the first splash is returned. If the list shrinks, any index past the end also wraps to 0.
   * Returns null when there are no splashes or no Context.
   */
  public ClubSplashApp getNextSplash() {

    List<ClubSplashApp> splashes = getSplashes();
    if (splashes != null && splashes.size() != 0) {
      if (mContext != null) {
        SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor shPrefEditor = shPref.edit();
        int pos = shPref.getInt("CURRENT_SPLASH_KEY", 0);
        ClubSplashApp nextSplash;
        if (pos >= splashes.size()) {
          pos = 0;
        }
        shPrefEditor.putInt("CURRENT_SPLASH_KEY", pos + 1);
        shPrefEditor.apply();
        nextSplash = splashes.get(pos);

        return nextSplash;
      }
    }
    return null;
  }

  /**
   * Stores the credentials string as given under the enda key, together with the club id. This
   * method applies no transformation to either value.
   */
  public void saveCredentials(Context ctx, String credentials, String clubId) {
    SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    SharedPreferences.Editor shPrefEditor = shPref.edit();
    shPrefEditor.putString("enda", credentials);
    shPrefEditor.putString("CLUB_ID_PREFERENCES_KEY", clubId);
    shPrefEditor.apply();
  }

  /**
   * Returns the enda entry, or null without a Context. Because apply updates the in-memory values
   * at once, a migration done just above is already visible to the final read.
   */
  public String getStoredCredentials(Context ctx) {
    if (ctx != null) {
      SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      String email = shPref.getString("EMAIL_PREFERENCES_KEY", null);
      String pwd = shPref.getString("PWD_PREFERENCES_KEY", null);
      // Moves legacy plain credentials into the encrypted entry
      if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd)) {
        SharedPreferences.Editor shPrefEditor = shPref.edit();
        // Both legacy values are passed to createDatAndEnc, and its result becomes the new enda
        // entry. The plain keys are then removed, so a later call does not repeat the migration.
        shPrefEditor.putString("enda", SCManager.getInstance().createDatAndEnc(email, pwd));
        shPrefEditor.putString("EMAIL_PREFERENCES_KEY", null);
        shPrefEditor.putString("PWD_PREFERENCES_KEY", null);
        shPrefEditor.apply();
      }
      return shPref.getString("enda", null);
    }
    return null;
  }

  /**
   * True when getStoredCredentials yields a non-empty value. Calling it also runs that method's
   * migration of legacy entries.
   */
  public boolean hasStoredCredentials(Context ctx) {
    SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    return !TextUtils.isEmpty(getStoredCredentials(ctx));
  }

  /**
   * Decrypts the enda entry through SCManager and extracts the email from the result.
   * getStoredPassword follows the same path for the password.
   */
  public String getStoredEmail(Context ctx) {
    SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    SCManager scm = SCManager.getInstance();
    return scm.readEmail(scm.decrypt(getStoredCredentials(ctx)));
  }

  public String getStoredPassword(Context ctx) {
    SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    SCManager scm = SCManager.getInstance();
    return scm.readPassword(scm.decrypt(getStoredCredentials(ctx)));
  }

  /**
   * Removes only FIREBASE_TOKEN and leaves the stored credentials and member data in place.
   * logoutUser is the full reset.
   */
  public void cleanDataLogin(Context ctx) {
    SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    SharedPreferences.Editor shPrefEditor = shPref.edit();
    shPrefEditor.putString("FIREBASE_TOKEN", null);
    shPrefEditor.apply();
  }

  /**
   * Deletes the member tables first, then removes the login, user, token and date keys. Putting a
   * null string removes a key, so later getters see their defaults, for example Socio for
   * TYPE_CURRENT_USER.
   */
  public void logoutUser(Context ctx) {
    deleteMember();
    SharedPreferences shPref = ctx.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    SharedPreferences.Editor shPrefEditor = shPref.edit();
    shPrefEditor.putString("EMAIL_PREFERENCES_KEY", null);
    shPrefEditor.putString("PWD_PREFERENCES_KEY", null);
    shPrefEditor.putBoolean("IS_CHANGED_PASSWORD", false);
    shPrefEditor.putBoolean("IS_CHANGED_SECOND_PASSWORD", false);
    shPrefEditor.putString("CLUB_ID_PREFERENCES_KEY", null);
    shPrefEditor.putString("TYPE_CURRENT_USER", null);
    shPrefEditor.putString("ID_CURRENT_USER", null);
    shPrefEditor.putString("FIREBASE_TOKEN", null);
    shPrefEditor.putString("REMINDER_LAST_DATE", null);
    shPrefEditor.putString("DIAGNOSIC_HISTORY_LAST_DATE", null);
    shPrefEditor.putString("enda", null);
    shPrefEditor.apply();
    // Only this in-memory config is reset here. The other config fields and the current
    // reservation keep their values.
    missingObjConfig = null;
  }

  /**
   * Picks the web service parameter name for the user id. A TYPE_CURRENT_USER of Empleado, in any
   * letter case, gives IDUsuario; anything else, including the Socio default, gives IDSocio.
   */
  public String getKeyParamWSUserId() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      String userType = shPref.getString("TYPE_CURRENT_USER", "Socio");
      return userType.equalsIgnoreCase("Empleado") ? "IDUsuario" : "IDSocio";
    }
    return null;
  }

  /**
   * Defaults to Socio when no user type is stored, matching the default that getKeyParamWSUserId
   * uses.
   */
  public String getUserType() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("TYPE_CURRENT_USER", "Socio");
    }
    return null;
  }

  /**
   * Replaces all member data. deleteMember clears both tables, then the main member and each
   * family member are inserted as member rows, with one member_family row linking the main id to
   * each family id. A null member returns before anything is deleted.
   */
  public void writeMemberInfo(ClubMember memberToWrite) {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (memberToWrite == null) {
      return;
    }

    deleteMember();

    ContentValues cValues = null;
    try {

      cValues = new ContentValues();
      cValues.put("email", memberToWrite.email);
      cValues.put("member_name", memberToWrite.memberName);
      cValues.put("beneficiary", memberToWrite.beneficiaryName);
      cValues.put("number", memberToWrite.number);
      cValues.put("photo", memberToWrite.photoUrl);
      cValues.put("bar_code", memberToWrite.barCodeUrl);
      cValues.put("id_member", memberToWrite.idMember);
      cValues.put("type_member", memberToWrite.labelMemberType);
      cValues.put("security_card", memberToWrite.securityPhoto);
      cValues.put("state_covid", memberToWrite.labelUserState);
      cValues.put("custom_labels", memberToWrite.getLabelsJsonCustom());
      database.insert("member", null, cValues);

      // Each family member gets its own full member row, so getMemberInfo can load it by id
      // through the link table.
      if (memberToWrite.mFamilyMembers != null && memberToWrite.mFamilyMembers.size() > 0) {
        for (ClubMember memberFamily : memberToWrite.mFamilyMembers
            ) {
          cValues = new ContentValues();
          cValues.put("id_member", memberToWrite.idMember);
          cValues.put("id_member_family", memberFamily.idMember);
          database.insert("member_family", null, cValues);

          cValues = new ContentValues();
          cValues.put("email", memberFamily.email);
          cValues.put("member_name", memberFamily.memberName);
          cValues.put("beneficiary", memberFamily.beneficiaryName);
          cValues.put("number", memberFamily.number);
          cValues.put("photo", memberFamily.photoUrl);
          cValues.put("bar_code", memberFamily.barCodeUrl);
          cValues.put("id_member", memberFamily.idMember);
          cValues.put("type_member", memberFamily.labelMemberType);
          cValues.put("security_card", memberFamily.securityPhoto);
          cValues.put("state_covid", memberFamily.labelUserState);
          cValues.put("custom_labels", memberFamily.getLabelsJsonCustom());
          database.insert("member", null, cValues);
        }

      }
      // These preference writes follow the inserts inside the same try, so an exception here still
      // leaves the member rows written.
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();

      shPrefEditor.putString("ID_CURRENT_USER", memberToWrite.idMember);
      shPrefEditor.putString("TYPE_CURRENT_USER", memberToWrite.userType);
      // LET_GUEST_INVITATION is overwritten only when the server sent a value; S, in any letter
      // case, means true.
      if (!TextUtils.isEmpty(memberToWrite.letGuestInvitation)) {
        shPrefEditor.putBoolean("LET_GUEST_INVITATION", memberToWrite.letGuestInvitation.equalsIgnoreCase("S"));
      }
      shPrefEditor.apply();
    } catch (Exception e) {
      System.out.println("Error insert member" + e);
    }
  }


  /**
   * AUTO_REGISTER is written by writeInfoClub only when the server sends a non-empty value, so it
   * keeps its last setting otherwise.
   */
  public boolean isAutoRegister() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("AUTO_REGISTER", false);
    }
    return false;
  }

  /**
   * Synchronized on this instance, so the delete and both inserts run without interleaving with
   * other synchronized calls. Drawer modules are tagged section 1 and center modules section 2. A
   * null list leaves its section empty after the delete.
   */
  public synchronized void writeAppModules(List<ClubAppModule> modulesDrawer, List<ClubAppModule> modulesCenter) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    deleteModulesApp();

    writeAppModules(modulesDrawer, 1);
    writeAppModules(modulesCenter, 2);
  }

  private void writeAppModules(List<ClubAppModule> modules, int type) {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (modules == null) {
      return;
    }

    ContentValues cValues = null;
    try {
      for (ClubAppModule clubAppModule : modules) {
        cValues = new ContentValues();
        cValues.put("id", clubAppModule.id);
        cValues.put("name", clubAppModule.name);
        cValues.put("icon", clubAppModule.icon);
        // position is stored as an integer so the readers' ORDER BY sorts numerically. A
        // non-numeric position throws, is caught below, and stops insertion of that module and of
        // every later one in the list.
        cValues.put("position", Integer.parseInt(clubAppModule.position));
        cValues.put("has_submodules", clubAppModule.allowSubModules);
        cValues.put("type_module", clubAppModule.typeModule);
        cValues.put("type_section", type);
        cValues.put("show_badge_notification", clubAppModule.showBadgeNotification);
        database.insert("app_module", null, cValues);
      }
    } catch (Exception e) {
      System.out.println("Error insert app modules" + e);
    }
  }

  /**
   * Drawer modules are rows tagged 0 or 1, ordered by position; rows tagged 0 also appear in
   * getAppCenterModules. Positions are read back as strings.
   */
  public List<ClubAppModule> getAppDrawerModules() {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    Cursor cursor = database.rawQuery("SELECT id,name,icon,position,type_section,has_submodules,type_module,show_badge_notification FROM app_module WHERE type_section = ? OR type_section = ? ORDER BY position", new String[]{"0", "1"});

    if (cursor == null) {
      return null;
    }

    List<ClubAppModule> clubAppModules = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {

          ClubAppModule module = new ClubAppModule();
          module.id = cursor.getString(0);
          module.name = cursor.getString(1);
          module.icon = cursor.getString(2);
          module.position = "" + cursor.getString(3);
          module.typeSection = cursor.getInt(4);
          module.allowSubModules = cursor.getString(5);
          module.typeModule = cursor.getString(6);
          module.showBadgeNotification = cursor.getString(7);
          clubAppModules.add(module);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return clubAppModules;
  }

  /**
   * Loads both lists in full and searches center first, so a module present in both sections is
   * returned from the center list. Returns null if no id matches.
   */
  public ClubAppModule getAppModule(String idModule) {
    List<ClubAppModule> clubAppModulesCenter = getAppCenterModules();
    List<ClubAppModule> clubAppModulesDraw = getAppDrawerModules();

    if (clubAppModulesCenter != null) {
      for (ClubAppModule module : clubAppModulesCenter
          ) {
        if (module.id.equals(idModule)) {
          return module;
        }
      }
    }
    if (clubAppModulesDraw != null) {
      for (ClubAppModule module : clubAppModulesDraw
          ) {
        if (module.id.equals(idModule)) {
          return module;
        }
      }
    }
    return null;
  }

  /**
   * Uses the same mapping as getAppDrawerModules but selects sections 0 and 2.
   */
  public List<ClubAppModule> getAppCenterModules() {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    Cursor cursor = database.rawQuery("SELECT id,name,icon,position,type_section,has_submodules,type_module,show_badge_notification FROM app_module WHERE type_section = ? OR type_section = ? ORDER BY position", new String[]{"0", "2"});

    if (cursor == null) {
      return null;
    }

    List<ClubAppModule> clubAppModules = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {

          ClubAppModule module = new ClubAppModule();
          module.id = cursor.getString(0);
          module.name = cursor.getString(1);
          module.icon = cursor.getString(2);
          module.position = "" + cursor.getString(3);
          module.typeSection = cursor.getInt(4);
          module.allowSubModules = cursor.getString(5);
          module.typeModule = cursor.getString(6);
          module.showBadgeNotification = cursor.getString(7);
          clubAppModules.add(module);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return clubAppModules;
  }

  /**
   * Deletes by club_id_generated, the id that writeAlarm stores. Other alarms of the same parent
   * notification stay.
   */
  public synchronized void removeAlarmFromDB(ClubLocalAlarm localAlarmToDelete) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    if (existTable(new String[]{"club_local_alarm"})) {

      String whereClauseAlarm = "club_id_generated = ?";
      String[] whereArgsAlarm = {localAlarmToDelete.id};
      database.delete("club_local_alarm", whereClauseAlarm, whereArgsAlarm);

    }
  }

  /**
   * An empty argument means the current user, whose id is read from ID_CURRENT_USER. All member
   * rows are loaded and scanned for an exact id match; with no match, or no id to search for, null
   * is returned. The found member then has its family list rebuilt by calling this method for each
   * linked id.
   */
  public ClubMember getMemberInfo(String idMemberFamily) {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    String idMemberToSearch = idMemberFamily;

    if (TextUtils.isEmpty(idMemberToSearch)) {
      idMemberToSearch = getIdDBMember();
    }

    Cursor cursor = null;
    cursor = database.rawQuery("SELECT id_member,email,member_name,beneficiary,photo,bar_code,number,type_member,security_card,state_covid,custom_labels FROM member", null);

    if (cursor == null) {
      return null;
    }

    List<ClubMember> members = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubMember member = new ClubMember();
          member.idMember = cursor.getString(0);
          member.email = cursor.getString(1);
          member.memberName = cursor.getString(2);
          member.beneficiaryName = cursor.getString(3);
          member.photoUrl = cursor.getString(4);
          member.barCodeUrl = cursor.getString(5);
          member.number = cursor.getString(6);
          member.labelMemberType = cursor.getString(7);
          member.securityPhoto = cursor.getString(8);
          member.labelUserState = cursor.getString(9);
          member.getStringsFromJsonLabels(cursor.getString(10));
          members.add(member);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }

    ClubMember memberToUse = null;
    for (ClubMember memberToCompare : members
        ) {
      // Both ids must be non-empty, and the first equal match in row order is used.
      if (!TextUtils.isEmpty(memberToCompare.idMember)
          && !TextUtils.isEmpty(idMemberToSearch) && memberToCompare.idMember.equals(idMemberToSearch)) {
        memberToUse = memberToCompare;
        break;
      }
    }

    //Find families
    if (memberToUse != null && !TextUtils.isEmpty(memberToUse.idMember)) {
      // With links written by writeMemberInfo, only the main member's id is stored in id_member. A
      // nested call for a different family id therefore finds no links and ends with an empty
      // family list.
      Cursor familyCursor = database.rawQuery("SELECT id_member_family FROM member_family WHERE id_member= ?", new String[]{memberToUse.idMember});

      if (familyCursor != null) {
        memberToUse.mFamilyMembers = new ArrayList<>();
      }

      try {
        if (familyCursor.moveToFirst()) {
          do {
            ClubMember familyMember = getMemberInfo(familyCursor.getString(0));
            // Ids with no matching member row are skipped rather than added as null.
            if (familyMember != null) {
              memberToUse.mFamilyMembers.add(familyMember);
            }

          } while (familyCursor.moveToNext());
        }

      } finally {
        familyCursor.close();
      }
    }
    return memberToUse;
  }

  public ClubReservationStrategy getCurrentReservation() {
    return mCurrentReservation;
  }

  public ClubReservation getCurrentDetailReservation() {
    return mCurrentService;
  }

  public void setCurrentDetailReservation(ClubReservation currentReservationService) {
    this.mCurrentService = currentReservationService;
  }

  /**
   * The outgoing strategy's service is cleaned before the new strategy is stored, so state from
   * the previous reservation flow does not carry into the next.
   */
  public void setmCurrentReservation(ClubReservationStrategy currentReservation) {
    cleanCurrentService();
    this.mCurrentReservation = currentReservation;
  }

  /**
   * Checks both the strategy and its service for null, so a call with nothing set does nothing.
   */
  private void cleanCurrentService() {
    if (mCurrentReservation != null && mCurrentReservation.getService() != null) {
      mCurrentReservation.getService().clean();
    }
  }

  /**
   * Set by writeMemberInfo and cleared by logoutUser. getMemberInfo falls back to it when no id is
   * given.
   */
  public String getIdDBMember() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("ID_CURRENT_USER", null);
    }
    return null;
  }

  public String getTermsConditions() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("TERMS_CONDITIONS", null);
    }
    return null;
  }

  /**
   * Defaults to false until writeMemberInfo stores the member's guest invitation flag.
   */
  public boolean isLetGuestInvitation() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("LET_GUEST_INVITATION", false);
    }
    return false;
  }


  /**
   * SECURITY_CARD is written by writeInfoClub only when the club sends a non-empty value, and
   * defaults to false.
   */
  public boolean isSecurityPhotoAvalaible() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("SECURITY_CARD", false);
    }
    return false;
  }

  /**
   * Copies the club configuration into preferences in one apply. String values are written even
   * when null, which removes the key and brings back each getter's default. The three boolean
   * flags are written only when the server value is non-empty, so an absent value keeps the
   * previous setting.
   */
  public void writeInfoClub(ClubInformation clubInfo) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("VERSION_CODE_KEY", clubInfo.versionCode);
      shPrefEditor.putString("VERSION_MESSAGE_KEY", clubInfo.versionMessage);
      shPrefEditor.putString("VERSION_URL_KEY", clubInfo.appUrl);
      shPrefEditor.putString("VERSION_NEED_UPDATE_KEY", clubInfo.isAppUpdateRequired);
      shPrefEditor.putString("LABEL_USER", clubInfo.userLoginLabel);
      shPrefEditor.putString("LABEL_PASSWORD", clubInfo.passwordLoginLabel);
      shPrefEditor.putString("FORGET_USER_MESSAGE", clubInfo.forgetUserMessage);
      shPrefEditor.putString("PHOTO_ERROR_MESSAGE", clubInfo.photoErrorMessage);
      shPrefEditor.putString("PHONE_CLUB", clubInfo.phoneClub);
      shPrefEditor.putString("COLOR_APP_KEY", clubInfo.color);
      shPrefEditor.putString("LOGO_APP_KEY", clubInfo.logoClub);
      shPrefEditor.putString("TERMS_CONDITIONS", clubInfo.terms);
      shPrefEditor.putString("CARD_TYPE_IDENTIFICATION", clubInfo.cardMemberIdentification);
      // S, in any letter case, means true; any other non-empty value stores false.
      if (!TextUtils.isEmpty(clubInfo.avalaibleSecurityCard)) {
        shPrefEditor.putBoolean("SECURITY_CARD", clubInfo.avalaibleSecurityCard.equalsIgnoreCase("S"));
      }
      shPrefEditor.putString("TYPE_HEADER", clubInfo.typeHomeHeader);
      shPrefEditor.putString("TIME_PUBLICITY_HEADER", clubInfo.homeHeaderTime);
      shPrefEditor.putString("MEMBER_CARD_TOP_BG", clubInfo.cardMemberTopBg);
      if (!TextUtils.isEmpty(clubInfo.isEmailRequiredChangePassword)) {
        shPrefEditor.putBoolean("IS_CHANGED_PASSWORD_EMAIL_REQ", clubInfo.isEmailRequiredChangePassword.equalsIgnoreCase("S"));
      }
      shPrefEditor.putString("QR_INSTRUCTIONS", clubInfo.qrInstructions);
      shPrefEditor.putString("SIZE_QR_CARD_MEMBER", clubInfo.qrSizePercent);
      shPrefEditor.putString("WL_MSG_RESERVATION", clubInfo.reservationWaitinglistMsg);
      shPrefEditor.putString("WL_MSG_HOTEL", clubInfo.hotelWaitinglistMsg);
      shPrefEditor.putString("WL_MSG_ACCEPT_RESERVATION", clubInfo.reservationsWaitingListAcceptMsg);
      shPrefEditor.putString("WL_MSG_ACCEPT_HOTEL", clubInfo.hotelWaitingListAcceptMsg);
      shPrefEditor.putString("WL_ALLOW_SMS", clubInfo.allowSMSWaitinglist);
      shPrefEditor.putString("ALLOW_COMENTS_CONTRACTS", clubInfo.allowComentContracts);
      shPrefEditor.putString("ALLOW_SECURITY_SOCIAL_CHECK", clubInfo.allowSocialSecurityCheck);
      shPrefEditor.putString("SECURITY_SOCIAL_LABEL", clubInfo.labelSocialSecurity);
      shPrefEditor.putString("ALLOW_PRE_EXIT", clubInfo.allowPreExit);
      shPrefEditor.putString("TERMS_LABEL", clubInfo.termnsLabel);
      shPrefEditor.putString("TERMS_TYPE", clubInfo.termsType);
      shPrefEditor.putString("TERMS_FILE", clubInfo.fileTerms);
      shPrefEditor.putString("GUEST_LABEL", clubInfo.labelGuests);
      shPrefEditor.putString("ALLOW_HOTEL_OTHER_VALUE", clubInfo.allowOtherValueHotel);
      shPrefEditor.putString("SPLASH_TIME", clubInfo.splashTime);
      shPrefEditor.putString("RATING_TEXT_LABEL", clubInfo.ratingTextLabel);
      shPrefEditor.putString("COMMENT_DIR_LABEL", clubInfo.commentTextDirLabel);
      shPrefEditor.putString("MANDATORY_COMMENT_DIR", clubInfo.mandatoryCommentDirLabel);
      if (!TextUtils.isEmpty(clubInfo.autoSetRegister)) {
        shPrefEditor.putBoolean("AUTO_REGISTER", clubInfo.autoSetRegister.equalsIgnoreCase("S"));
      }
      shPrefEditor.putString("CHANGE_SECOND_PASSWORD_VOTING_FIELD", clubInfo.secondPwdLabel);
      shPrefEditor.putString("PRE_EXIT_LABEL", clubInfo.preExitLabel);
      shPrefEditor.putString("PLATE_LABEL", clubInfo.labelPlate);
      shPrefEditor.putString("VEHICLE_TYPE_ACCESS", clubInfo.accessVehicleType);
      shPrefEditor.putString("MY_RESERVATIONS_LABEL", clubInfo.myReservationsLabel);
      shPrefEditor.putString("ABOUT_US_LABEL", clubInfo.aboutUsLabel);
      shPrefEditor.putString("EDIT_PROFILE_REQUEST", clubInfo.editProfileRequest);
      shPrefEditor.putString("EDIT_PROFILE_LABEL", clubInfo.labelEditProfile);
      shPrefEditor.putString("LOGIN_FORGET_USER", clubInfo.hideForgetUserAction);
      shPrefEditor.apply();
    }
  }

  /**
   * True only for S in any letter case; a missing or empty value gives false.
   */
  public boolean hideForgetUserAction() {
    if (mContext != null) {
      SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      String hideForgetUserAction = sharedPreferences.getString("LOGIN_FORGET_USER", "");
      if (TextUtils.isEmpty(hideForgetUserAction)) {
        return false;
      } else {
        return hideForgetUserAction.equalsIgnoreCase("S");
      }
    }
    return false;
  }

  public boolean isEditProfileRequest() {
    if (mContext != null) {
      SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      String isEditProfileRequest = sharedPreferences.getString("EDIT_PROFILE_REQUEST", "");
      if (TextUtils.isEmpty(isEditProfileRequest)) {
        return false;
      } else {
        return isEditProfileRequest.equalsIgnoreCase("S");
      }
    }
    return false;
  }

  public String getLabelEditProfile() {

    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("EDIT_PROFILE_LABEL", "");
    }
    return "";
  }

  public String getLabelAboutUs() {

    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("ABOUT_US_LABEL", "");
    }
    return "";
  }

  public String getLabelMyReservations() {

    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("MY_RESERVATIONS_LABEL", "");
    }
    return "";
  }

  public String getRatingText() {

    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("RATING_TEXT_LABEL", "");
    }
    return "";
  }

  public String getDirCommenText() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("COMMENT_DIR_LABEL", "");
    }
    return "";
  }

  /**
   * Flag getters of this shape default to N, so they return true only after writeInfoClub has
   * stored S or s.
   */
  public boolean isMandatoryDirComment() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("MANDATORY_COMMENT_DIR", "N").equalsIgnoreCase("S");
    }
    return false;
  }

  public boolean isAllowVehicleAccessType() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("VEHICLE_TYPE_ACCESS", "N").equalsIgnoreCase("S");
    }
    return false;
  }

  public String getLabelPlate() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("PLATE_LABEL", "");
    }
    return "";
  }

  public String getLabelPreExit() {

    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("PRE_EXIT_LABEL", "");
    }
    return "";
  }

  public String getLabelSecondPwdVoting() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("CHANGE_SECOND_PASSWORD_VOTING_FIELD", "");
    }
    return "";
  }

  /**
   * Returns 107 when no club id has been saved, and an empty string without a Context.
   * saveCredentials sets the id and logoutUser removes it.
   */
  public String getCurrentIdClub() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("CLUB_ID_PREFERENCES_KEY", "107");
    }

    return "";
  }

  /**
   * Parses SPLASH_TIME as an integer. A missing key gives 0, and a non-numeric value such as 2.5
   * throws, is caught, and also gives 0.
   */
  public int getTimeSplash() {
    try {
      if (mContext != null) {
        SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return Integer.parseInt(shPref.getString("SPLASH_TIME", "0"));
      }
    } catch (Exception e) {

    }
    return 0;
  }

  public boolean isAllowHotelOtherValue() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("ALLOW_HOTEL_OTHER_VALUE", "N").equalsIgnoreCase("S");
    }
    return false;
  }

  public String getLabelGuest() {

    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("GUEST_LABEL", "");
    }
    return "";

  }

  public String getLabelTerms() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("TERMS_LABEL", "");
    }
    return "";
  }

  public String getTypeTerms() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("TERMS_TYPE", "");
    }
    return "";
  }

  public String getFileTerms() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("TERMS_FILE", "");
    }
    return "";
  }

  public boolean isAllowPreExit() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("ALLOW_PRE_EXIT", "N").equalsIgnoreCase("S");
    }
    return false;
  }

  public String getLabelSecuritySocial() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("SECURITY_SOCIAL_LABEL", "");
    }
    return "";
  }

  public boolean isAllowSecuritySocialCheck() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("ALLOW_SECURITY_SOCIAL_CHECK", "N").equalsIgnoreCase("S");
    }
    return false;
  }

  public boolean isAllowCommentsContracts() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("ALLOW_COMENTS_CONTRACTS", "N").equalsIgnoreCase("S");
    }
    return false;
  }

  /**
   * The waiting-list messages return null when unset, unlike the label getters above, which fall
   * back to an empty string.
   */
  public String getMsgReservationWL() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("WL_MSG_RESERVATION", null);
    }
    return null;
  }

  public String getMsgHotelWL() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("WL_MSG_HOTEL", null);
    }
    return null;
  }

  public String getMsgAcceptReservationWL() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("WL_MSG_ACCEPT_RESERVATION", null);
    }
    return null;
  }

  public String getMsgAcceptHotelWL() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("WL_MSG_ACCEPT_HOTEL", null);
    }
    return null;
  }

  public boolean isAllowSMSWL() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("WL_ALLOW_SMS", "N").equalsIgnoreCase("S");
    }
    return false;
  }


  /**
   * Returned as the raw stored string, with no parsing into a number; null when the club sent no
   * size.
   */
  public String getQRSizePercent() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("SIZE_QR_CARD_MEMBER", null);
    }
    return null;
  }

  public String getQRInstructions() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("QR_INSTRUCTIONS", null);
    }
    return null;
  }

  public String getUserLoginLabel() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("LABEL_USER", null);
    }
    return null;
  }

  public String getPasswordLoginLabel() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("LABEL_PASSWORD", null);
    }
    return null;
  }

  public String getForgetUserMessage() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("FORGET_USER_MESSAGE", null);
    }
    return null;
  }

  public String getPhotoErrorMessage() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("PHOTO_ERROR_MESSAGE", null);
    }
    return null;
  }

  public String getVersionCode() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("VERSION_CODE_KEY", null);
    }
    return null;
  }

  public String getVersionMessage() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("VERSION_MESSAGE_KEY", null);
    }
    return null;
  }

  public String getVersionURL() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("VERSION_URL_KEY", null);
    }
    return null;
  }

  /**
   * Despite the is prefix, this returns the raw stored string, not a boolean, so callers must
   * interpret it themselves.
   */
  public String isVersionAppUpdateRequired() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("VERSION_NEED_UPDATE_KEY", null);
    }
    return null;
  }


  /**
   * Stores the geo fields as strings without validation; getGeoGeneral returns them unparsed.
   */
  public void writeGeoGeneral(ClubGeoServer clubGeoServer) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("GEO_MESSAGE", clubGeoServer.message);
      shPrefEditor.putString("GEO_RANGE", clubGeoServer.range);
      shPrefEditor.putString("GEO_LATITUDE", clubGeoServer.latitude);
      shPrefEditor.putString("GEO_LONGITUDE", clubGeoServer.longitude);
      shPrefEditor.putString("GEO_ISREFERENCED", clubGeoServer.hasGeo);
      shPrefEditor.apply();
    }
  }

  /**
   * Rebuilds the object from preferences, passing hasGeo, latitude, longitude, range and message
   * in the constructor's order. Missing keys become null fields, but an object is still returned
   * whenever a Context exists.
   */
  public ClubGeoServer getGeoGeneral() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      String message = shPref.getString("GEO_MESSAGE", null);
      String latitude = shPref.getString("GEO_LATITUDE", null);
      String longitude = shPref.getString("GEO_LONGITUDE", null);
      String range = shPref.getString("GEO_RANGE", null);
      String hasGeo = shPref.getString("GEO_ISREFERENCED", null);
      return new ClubGeoServer(hasGeo, latitude, longitude, range, message);
    }
    return null;
  }


  public String getCardTypeIdentification() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("CARD_TYPE_IDENTIFICATION", null);
    }
    return null;
  }

  /**
   * setChangedPassword sets IS_CHANGED_PASSWORD, and logoutUser resets it to false.
   */
  public boolean isChangedPassword() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("IS_CHANGED_PASSWORD", false);
    }
    return false;
  }

  public void setChangedPassword(boolean isChanged) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putBoolean("IS_CHANGED_PASSWORD", isChanged);
      shPrefEditor.apply();
    }
  }

  /**
   * IS_CHANGED_PASSWORD_EMAIL_REQ comes from writeInfoClub and keeps its last value when the club
   * sends none.
   */
  public boolean isEmailRequiredChangePassword() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("IS_CHANGED_PASSWORD_EMAIL_REQ", false);
    }
    return false;
  }

  public boolean isChangedSecondPassword() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("IS_CHANGED_SECOND_PASSWORD", false);
    }
    return false;
  }

  public void setChangedSecondPassword(boolean isChanged) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putBoolean("IS_CHANGED_SECOND_PASSWORD", isChanged);
      shPrefEditor.apply();
    }
  }

  /**
   * Writes the names and ids of the chosen club, field and brand, plus the handicap. All three
   * objects must be non-null because their fields are read directly.
   */
  public void writeFedolfDefaultValues(ClubFedegolfClub defaultClub, ClubFedegolfBrand defaultBrand, ClubFedegolfField defaultField, String handicap) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("FEDEGOLF_CLUB_NAME", defaultClub.name);
      shPrefEditor.putString("FEDEGOLF_FIELD_NAME", defaultField.name);
      shPrefEditor.putString("FEDEGOLF_BRAND_NAME", defaultBrand.name);
      shPrefEditor.putString("FEDEGOLF_CLUB_ID", defaultClub.id);
      shPrefEditor.putString("FEDEGOLF_FIELD_ID", defaultField.id);
      shPrefEditor.putString("FEDEGOLF_BRAND_ID", defaultBrand.id);
      shPrefEditor.putString("FEDEGOLF_HANDICAP", handicap);
      shPrefEditor.apply();
    }

  }

  public String getFedegolfClub() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("FEDEGOLF_CLUB_NAME", null);
    }
    return null;
  }

  public String getFedegolfField() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("FEDEGOLF_FIELD_NAME", null);
    }
    return null;
  }

  public String getFedegolfBrand() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("FEDEGOLF_BRAND_NAME", null);
    }
    return null;
  }

  /**
   * Returns null unless a club id was saved. Field and brand ids may still be null in the returned
   * object.
   */
  public DataCalculateHandicap getDataHandicap() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      String club = shPref.getString("FEDEGOLF_CLUB_ID", null);
      String field = shPref.getString("FEDEGOLF_FIELD_ID", null);
      String brand = shPref.getString("FEDEGOLF_BRAND_ID", null);
      if (TextUtils.isEmpty(club)) {
        return null;
      } else {
        return new DataCalculateHandicap(club, field, brand);
      }
    }
    return null;
  }

  public String getHandicap() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("FEDEGOLF_HANDICAP", null);
    }
    return null;
  }

  /**
   * ID_AD and ID_AD_HEADER are separate keys, each with its own getter and writer.
   */
  public String getCurrentIdAd() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("ID_AD", null);
    }
    return null;
  }

  public void writeCurrentIdAd(String currentIdAd) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("ID_AD", currentIdAd);
      shPrefEditor.apply();
    }
  }

  /**
   * Login and handicap description labels. Each is read back by its own getter, which returns null
   * when unset.
   */
  public void writeLabelsLoginHandicap(ClubInformation clubInfo) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("LABEL_DESC_USER", clubInfo.labelUser);
      shPrefEditor.putString("LABEL_DESC_PASSWORD", clubInfo.labelPassword);
      shPrefEditor.putString("LABEL_DESC_HANDICAP_CODE", clubInfo.labelHandicapCode);
      shPrefEditor.putString("LABEL_DESC_HANDICAP_CODE_TEXT", clubInfo.labelHandicapCodeText);
      shPrefEditor.putString("LABEL_DESC_HANDICAP_NAME", clubInfo.labelHandicapName);
      shPrefEditor.putString("LABEL_DESC_HANDICAP_HELP", clubInfo.labelHandicapHelp);
      shPrefEditor.apply();
    }
  }

  public String getLabelDescUser() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("LABEL_DESC_USER", null);
    }
    return null;
  }

  public String getLabelDescPassword() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("LABEL_DESC_PASSWORD", null);
    }
    return null;
  }

  public String getLabelDescHandicapCode() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("LABEL_DESC_HANDICAP_CODE", null);
    }
    return null;
  }

  public String getLabelDescHandicapCodeText() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("LABEL_DESC_HANDICAP_CODE_TEXT", null);
    }
    return null;
  }

  public String getLabelDescHandicapName() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("LABEL_DESC_HANDICAP_NAME", null);
    }
    return null;
  }

  public String getLabelDescHandicapHelp() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("LABEL_DESC_HANDICAP_HELP", null);
    }
    return null;
  }

  /**
   * Defaults to Clasico when the club never sent a header type; null only without a Context.
   */
  public String getTypeHeader() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("TYPE_HEADER", "Clasico");
    }
    return null;
  }

  public String getMemberCardTopBg() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("MEMBER_CARD_TOP_BG", "");
    }
    return null;
  }

  /**
   * Returns the header time as a string with a default of 0; callers parse it.
   */
  public String getTimeHeader() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("TIME_PUBLICITY_HEADER", "0");
    }
    return null;
  }

  public String getCurrentIdAdHeader() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("ID_AD_HEADER", null);
    }
    return null;
  }

  public void writeCurrentIdAdHeader(String currentIdAdHeader) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("ID_AD_HEADER", currentIdAdHeader);
      shPrefEditor.apply();
    }
  }

  /**
   * The four dialog flags below share one pattern: a setter that writes a boolean and a getter
   * that defaults to false. reStartFlagsForShowPolls sets all four at once.
   */
  public void setShowPollDialog(boolean shouldShow) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putBoolean("SHOW_POLL_DIALOG", shouldShow);
      shPrefEditor.apply();
    }
  }

  public void setShowScorePollDialog(boolean shouldShow) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putBoolean("SHOW_SCORE_POLL_DIALOG", shouldShow);
      shPrefEditor.apply();
    }
  }

  public void setShowMovilityDialog(boolean shouldShow) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putBoolean("SHOW_MOVILITY_DIALOG", shouldShow);
      shPrefEditor.apply();
    }
  }

  public boolean shouldShowMovilityDialog() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("SHOW_MOVILITY_DIALOG", false);
    }
    return false;
  }

  public boolean shouldShowScorePollDialog() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("SHOW_SCORE_POLL_DIALOG", false);
    }
    return false;
  }

  public boolean shouldShowPollDialog() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("SHOW_POLL_DIALOG", false);
    }
    return false;
  }

  public boolean shouldShowDiagnosicDialog() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getBoolean("SHOW_DIAGNOSIC_DIALOG", false);
    }
    return false;
  }

  public void setShowDiagnosicDialog(boolean shouldShow) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putBoolean("SHOW_DIAGNOSIC_DIALOG", shouldShow);
      shPrefEditor.apply();
    }
  }

  /**
   * Reads the access token and its expiry; an empty or missing token gives null. The expiry is the
   * absolute time in milliseconds computed by writeTokenPrefs, not the lifetime the server sent.
   * mContext is used here without a null check.
   */
  public ClubToken getTokensPrefs() {
    SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    String token = shPref.getString("TOKEN_ACCESS", null);
    String timeExpires = shPref.getString("TOKEN_EXPIRES_IN", null);
    if (TextUtils.isEmpty(token)) {
      return null;
    } else {
      return new ClubToken(token, timeExpires);
    }
  }

  /**
   * Converts a lifetime in seconds into an absolute expiry. For a lifetime of 3600 at current time
   * T milliseconds, T plus 3,600,000 is stored. If the lifetime is not a valid integer, the
   * exception is swallowed and neither the token nor the expiry is written.
   */
  public void writeTokenPrefs(ClubToken tokenToSave) {
    if (mContext != null) {

      Calendar now = java.util.Calendar.getInstance();

      try {
        long timeExpireds = now.getTimeInMillis() + (Integer.parseInt(tokenToSave.timeExpires) * 1000);
        SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor shPrefEditor = shPref.edit();
        shPrefEditor.putString("TOKEN_ACCESS", tokenToSave.token);
        shPrefEditor.putString("TOKEN_EXPIRES_IN", "" + timeExpireds);
        shPrefEditor.apply();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Starts as expired and becomes false only when a stored expiry parses and lies in the future. A
   * missing key makes parseLong throw, which is caught, so a token that was never saved counts as
   * expired.
   */
  public boolean isTokenExpired() {
    boolean isExpired = true;
    Calendar now = java.util.Calendar.getInstance();
    try {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      String timeExpireds = shPref.getString("TOKEN_EXPIRES_IN", null);
      isExpired = now.getTimeInMillis() > Long.parseLong(timeExpireds);
    } catch (Exception e) {
    }

    return isExpired;
  }

  /**
   * Returns an empty string when no date is stored; logoutUser removes the key.
   */
  public String getReminderLastDate() {
    return mContext.getSharedPreferences("USER_PREFERENCES_KEY",
        Context.MODE_PRIVATE).getString("REMINDER_LAST_DATE", "");
  }

  public void setReminderLastDate(String date) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("REMINDER_LAST_DATE", date);
      shPrefEditor.apply();
    }

  }

  /**
   * FIREBASE_TOKEN is also removed by cleanDataLogin and logoutUser.
   */
  public void setFirebaseToken(String currentToken) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("FIREBASE_TOKEN", currentToken);
      shPrefEditor.apply();
    }
  }

  public String getFireBaseToken() {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      return shPref.getString("FIREBASE_TOKEN", null);
    }
    return null;
  }

  public void setCurrentIdPoll(String currentIdPoll) {
    this.currentIdPoll = currentIdPoll;
  }

  public String getCurrentIdPoll() {
    return currentIdPoll;
  }

  public void setCurrentIdScorePoll(String currentIdPoll) {
    this.currentScoreIdPoll = currentIdPoll;
  }

  public String getCurrentScoreIdPoll() {
    return currentScoreIdPoll;
  }

  /**
   * Applies one value to the poll, diagnosic, score poll and movility dialog flags.
   */
  public void reStartFlagsForShowPolls(boolean shouldShowIt) {
    setShowPollDialog(shouldShowIt);
    setShowDiagnosicDialog(shouldShowIt);
    setShowScorePollDialog(shouldShowIt);
    setShowMovilityDialog(shouldShowIt);
  }

  /**
   * Created on first access, so this never returns null. After cleanContextConfig, the next call
   * builds a fresh object.
   */
  public ConfigContext getContextConfig() {
    if (contextConfig == null) {
      contextConfig = new ConfigContext();
    }
    return contextConfig;
  }

  public void cleanContextConfig() {
    contextConfig = null;
  }

  /**
   * Replaces the diagnosic history, then records the current time, formatted through Utils.sdfhdf,
   * as DIAGNOSIC_HISTORY_LAST_DATE. A null list returns before the delete and before the date is
   * updated. Because insert errors are caught inside the loop, the date is stamped even when an
   * insert fails.
   */
  public void writeDiagnosic(List<ClubHistoryDiagnosic> diagnosics) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    if (diagnosics == null) {
      return;
    }
    deleteDiagnosics();
    ContentValues cValues = null;
    try {
      for (ClubHistoryDiagnosic clubDiagnosic : diagnosics) {
        cValues = new ContentValues();
        cValues.put("id_diagnosic", clubDiagnosic.id);
        cValues.put("date_diagnosic", clubDiagnosic.date);
        cValues.put("hour_diagnosic", clubDiagnosic.hour);
        cValues.put("extra_data", clubDiagnosic.text);
        cValues.put("description", clubDiagnosic.description);
        database.insert("diagnosic_history", null, cValues);
      }
    } catch (Exception e) {
      System.out.println("Error insert diagnosics history" + e);
    }
    Calendar now = java.util.Calendar.getInstance();
    setDiagnosicHistoryLastDate(Utils.sdfhdf.format(now.getTime()));
  }

  /**
   * Follows the same replace-then-stamp order as writeDiagnosic, but for contact_register_history
   * and CONTACTS_HISTORY_LAST_DATE. A null list leaves both the rows and the date unchanged.
   */
  public void writeContactsRegister(List<ClubHistoryContactRegister> contactsRegister) {
    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }
    if (contactsRegister == null) {
      return;
    }
    deleteContactsRegisters();
    ContentValues cValues = null;
    try {
      for (ClubHistoryContactRegister clubContactsRegister : contactsRegister) {
        cValues = new ContentValues();
        cValues.put("id_contact_register", clubContactsRegister.id);
        cValues.put("date_contact", clubContactsRegister.date);
        cValues.put("hour_contact", clubContactsRegister.hour);
        cValues.put("text_contacts", clubContactsRegister.textContacts);
        cValues.put("extra_data", clubContactsRegister.text);
        cValues.put("description", clubContactsRegister.description);
        database.insert("contact_register_history", null, cValues);
      }
    } catch (Exception e) {
      System.out.println("Error insert contacts history" + e);
    }
    Calendar now = Calendar.getInstance();
    setContactsHistoryLastDate(Utils.sdfhdf.format(now.getTime()));
  }

  /**
   * Skipped when the table does not exist, so the first write on a fresh database does not fail
   * here.
   */
  private synchronized void deleteContactsRegisters() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (existTable(new String[]{"contact_register_history"})) {
      database.execSQL("delete from contact_register_history");
    }
  }

  /**
   * Private helper for writeDiagnosic; it runs only when diagnosic_history exists.
   */
  private synchronized void deleteDiagnosics() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    if (existTable(new String[]{"diagnosic_history"})) {
      database.execSQL("delete from diagnosic_history");
    }
  }

  /**
   * Returns rows with no ORDER BY and maps extra_data back to text. An empty table gives an empty
   * list.
   */
  public List<ClubHistoryDiagnosic> getDiagnosicHistory() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    Cursor cursor = database.rawQuery("SELECT id_diagnosic,date_diagnosic,hour_diagnosic,extra_data,description FROM diagnosic_history", null);

    if (cursor == null) {
      return null;
    }

    List<ClubHistoryDiagnosic> clubDiagnostics = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubHistoryDiagnosic clubDiagnostic = new ClubHistoryDiagnosic();
          clubDiagnostic.id = cursor.getString(0);
          clubDiagnostic.date = cursor.getString(1);
          clubDiagnostic.hour = cursor.getString(2);
          clubDiagnostic.text = cursor.getString(3);
          clubDiagnostic.description = cursor.getString(4);
          clubDiagnostics.add(clubDiagnostic);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return clubDiagnostics;
  }

  /**
   * The mapping mirrors writeContactsRegister: text_contacts goes to textContacts and extra_data
   * goes to text.
   */
  public List<ClubHistoryContactRegister> getRegisterContactsHistory() {

    if (database == null) {
      if (mContext != null) {
        openDB(mContext);
      }
    }

    Cursor cursor = database.rawQuery("SELECT id_contact_register,date_contact,hour_contact,text_contacts,extra_data,description FROM contact_register_history", null);

    if (cursor == null) {
      return null;
    }

    List<ClubHistoryContactRegister> clubContacts = new ArrayList<>();

    try {
      if (cursor.moveToFirst()) {
        do {
          ClubHistoryContactRegister clubContact = new ClubHistoryContactRegister();
          clubContact.id = cursor.getString(0);
          clubContact.date = cursor.getString(1);
          clubContact.hour = cursor.getString(2);
          clubContact.textContacts = cursor.getString(3);
          clubContact.text = cursor.getString(4);
          clubContact.description = cursor.getString(5);
          clubContacts.add(clubContact);

        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }
    return clubContacts;
  }

  /**
   * Empty string until writeDiagnosic has run; logoutUser removes the key.
   */
  public String getDiagnosicHistoryLastDate() {
    return mContext.getSharedPreferences("USER_PREFERENCES_KEY",
        Context.MODE_PRIVATE).getString("DIAGNOSIC_HISTORY_LAST_DATE", "");
  }

  public void setDiagnosicHistoryLastDate(String date) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("DIAGNOSIC_HISTORY_LAST_DATE", date);
      shPrefEditor.apply();
    }

  }

  /**
   * Empty string until writeContactsRegister has stamped a date through
   * setContactsHistoryLastDate.
   */
  public String getRegisterContactHistoryLastDate() {
    return mContext.getSharedPreferences("USER_PREFERENCES_KEY",
        Context.MODE_PRIVATE).getString("CONTACTS_HISTORY_LAST_DATE", "");
  }

  public void setContactsHistoryLastDate(String date) {
    if (mContext != null) {
      SharedPreferences shPref = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor shPrefEditor = shPref.edit();
      shPrefEditor.putString("CONTACTS_HISTORY_LAST_DATE", date);
      shPrefEditor.apply();
    }
  }
}
