/*
 * Creates, migrates and opens the local SQLite database, and publishes the SELECT statements that
 * callers run against it. All SQL is built when the class loads, by joining ClubDBContract column
 * names with type fragments that begin with a space. SQLiteOpenHelper calls onCreate for a new
 * file, onUpgrade or onDowngrade when the stored version differs from DATABASE_VERSION, and onOpen
 * on each open. The public query strings carry ? placeholders that the caller must bind in order.
 */
package clubs.zerotwo.com.miclubapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import clubs.zerotwo.com.miclubapp.database.ClubDBContract.AppModuleTable;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.ContactRegisterHistory;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.DiagnosicHistory;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.LocalAlarm;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.LocalNotification;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.LocalReservationNotification;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.MemberFamilyTable;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.MemberTable;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.SplashTable;

public class ClubDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number runs onUpgrade on existing installs. A schema change needs both a new
     * guarded step there and the matching column in the CREATE statement, because fresh installs
     * run only onCreate.
     */
    public static final int DATABASE_VERSION = 14;
    public static final String DATABASE_NAME = "clubszerotwo.db";

    public ClubDBHelper(Context context) {
        // A null cursor factory makes the platform use its default cursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Each fragment starts with a space so it can follow a column name directly: "icon" +
     * TEXT_TYPE + COMMA_SEP gives "icon TEXT,".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String REAL_TYPE = " REAL";
    private static final String COMMA_SEP = ",";
    private static final String UNIQUE_TYPE = " UNIQUE";
    private static final String NOT_NULL_TYPE = " NOT NULL";
    private static final String ON_CONFLICT_REPLACE_TYPE = " ON CONFLICT REPLACE";
    /**
     * Used on type_section, so a module row inserted without a section gets 0 instead of NULL, and
     * section filters see 0 for it.
     */
    private static final String DEFAULT_0 = " DEFAULT 0";

    //FOREIGN KEYS
    private static final String REFERENCES_TYPE = " REFERENCES ";
    private static final String ON_DELETE_CASCADE = " ON DELETE CASCADE";

    /**
     * Binds a table name to its one placeholder and returns a single row with a single count. The
     * count is 1 if a table by that name exists and 0 if not, because table names are unique in
     * sqlite_master.
     */
    public static final String SQL_CHECK_TABLE_EXISTS = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name= ?";

    /**
     * Adds extra_data to diagnostic tables from before version 11 and runs only from that guarded
     * step. A second ADD COLUMN with the same name fails with a duplicate column error.
     */
    private static final String SQL_ALTER_TABLE_HISTORY_DIAGNOSIC = "ALTER TABLE " + DiagnosicHistory.TABLE_NAME +
            " ADD COLUMN " + DiagnosicHistory.COLUMN_NAME_EXTRA_DATA + TEXT_TYPE + ";";

    /**
     * Adds description for databases older than version 12. Like the step above, it must run at
     * most once per file.
     */
    private static final String SQL_ALTER_TABLE_HISTORY_DIAGNOSIC_DESCRIPTION = "ALTER TABLE " + DiagnosicHistory.TABLE_NAME +
            " ADD COLUMN " + DiagnosicHistory.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + ";";

    /**
     * Adds the badge column to module tables from before version 14. Tables made by onCreate
     * already have it, so this must never run on them.
     */
    private static final String SQL_ALTER_TABLE_MODULE_APP_FOR_SUPPORT_BADGE_NOTIFICATION = "ALTER TABLE " + AppModuleTable.TABLE_NAME +
            " ADD COLUMN " + AppModuleTable.COLUMN_NAME_SHOW_BADGE_NOTIFICATION + TEXT_TYPE + ";";

    //AppModule
    private static final String SQL_CREATE_APP_MODULE =
            "CREATE TABLE " + AppModuleTable.TABLE_NAME + " (" +
                    AppModuleTable._ID + " INTEGER PRIMARY KEY," +
                    AppModuleTable.COLUMN_NAME_ID + TEXT_TYPE  + COMMA_SEP +
                    AppModuleTable.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    AppModuleTable.COLUMN_NAME_ICON + TEXT_TYPE + COMMA_SEP +
                    AppModuleTable.COLUMN_NAME_ORDER + INTEGER_TYPE + COMMA_SEP +
                    AppModuleTable.COLUMN_NAME_TYPE_SECTION + INTEGER_TYPE + DEFAULT_0 + COMMA_SEP +
                    AppModuleTable.COLUMN_NAME_TYPE_MODULE + TEXT_TYPE + COMMA_SEP +
                    AppModuleTable.COLUMN_NAME_HAS_SUBMODULES + TEXT_TYPE + COMMA_SEP +
                    AppModuleTable.COLUMN_NAME_SHOW_BADGE_NOTIFICATION + TEXT_TYPE +
                    " );";

    /**
     * IF EXISTS keeps each drop from failing when an old file lacks that table, so the pre-10
     * reset works whatever subset of tables it finds.
     */
    private static final String SQL_DELETE_APP_MODULE = "DROP TABLE IF EXISTS " + AppModuleTable.TABLE_NAME;

    //SQl Operations
    public static final String SQL_SELECT_ALL_APP_MODULES = "SELECT " + AppModuleTable.COLUMN_NAME_ID + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_NAME + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_ICON + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_ORDER + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_TYPE_SECTION + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_HAS_SUBMODULES + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_TYPE_MODULE + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_SHOW_BADGE_NOTIFICATION + " FROM " +
            AppModuleTable.TABLE_NAME;

    /**
     * Takes two section values and returns the modules whose type_section equals either one,
     * sorted by position. For example, binding 0 and 2 returns both sections in one ordered list,
     * and binding 1 twice returns section 1 alone. Like the list-all query above, it puts
     * has_submodules before type_module, unlike the CREATE order, so cursor index reads must
     * follow this list.
     */
    public static final String SQL_SELECT_APP_MODULES_TYPE = "SELECT " + AppModuleTable.COLUMN_NAME_ID + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_NAME + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_ICON + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_ORDER + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_TYPE_SECTION + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_HAS_SUBMODULES + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_TYPE_MODULE + COMMA_SEP +
            AppModuleTable.COLUMN_NAME_SHOW_BADGE_NOTIFICATION + " FROM " +
            AppModuleTable.TABLE_NAME + " WHERE " + AppModuleTable.COLUMN_NAME_TYPE_SECTION + " = ? OR " +
            AppModuleTable.COLUMN_NAME_TYPE_SECTION + " = ? ORDER BY " + AppModuleTable.COLUMN_NAME_ORDER;

    //Local Notifications
    public static final String SQL_SELECT_ALL_NOTIFICATIONS = "SELECT " + LocalNotification.COLUMN_NAME_ID + COMMA_SEP +
            LocalNotification.COLUMN_NAME_MODULE_ID + COMMA_SEP +
            LocalNotification.COLUMN_NAME_DETAIL_ID + COMMA_SEP +
            LocalNotification.COLUMN_NAME_TITLE + COMMA_SEP +
            LocalNotification.COLUMN_NAME_MESSAGE + COMMA_SEP +
            LocalNotification.COLUMN_NAME_INIT_HOUR + COMMA_SEP +
            LocalNotification.COLUMN_NAME_END_HOUR + COMMA_SEP +
            LocalNotification.COLUMN_NAME_INIT_DATE + COMMA_SEP +
            LocalNotification.COLUMN_NAME_END_DATE + COMMA_SEP +
            LocalNotification.COLUMN_NAME_PERIODICITY + COMMA_SEP +
            LocalNotification.COLUMN_NAME_DAYS + COMMA_SEP +
            LocalNotification.COLUMN_NAME_ACTION + " FROM " +
            LocalNotification.TABLE_NAME;

    /**
     * Same columns and order as the list query, filtered on the text id_notification rather than
     * _id. An unknown id gives an empty cursor, and since the column has no unique constraint, a
     * repeated id returns every matching row.
     */
    public static final String SQL_SELECT_NOTIFICATION_BY_ID = "SELECT " + LocalNotification.COLUMN_NAME_ID + COMMA_SEP +
            LocalNotification.COLUMN_NAME_MODULE_ID + COMMA_SEP +
            LocalNotification.COLUMN_NAME_DETAIL_ID + COMMA_SEP +
            LocalNotification.COLUMN_NAME_TITLE + COMMA_SEP +
            LocalNotification.COLUMN_NAME_MESSAGE + COMMA_SEP +
            LocalNotification.COLUMN_NAME_INIT_HOUR + COMMA_SEP +
            LocalNotification.COLUMN_NAME_END_HOUR + COMMA_SEP +
            LocalNotification.COLUMN_NAME_INIT_DATE + COMMA_SEP +
            LocalNotification.COLUMN_NAME_END_DATE + COMMA_SEP +
            LocalNotification.COLUMN_NAME_PERIODICITY + COMMA_SEP +
            LocalNotification.COLUMN_NAME_DAYS + COMMA_SEP +
            LocalNotification.COLUMN_NAME_ACTION + " FROM " +
            LocalNotification.TABLE_NAME + " WHERE " + LocalNotification.COLUMN_NAME_ID + "= ?";

    //Local reservation notification
    public static final String SQL_SELECT_ALL_RESERVATION_NOTIFICATION = "SELECT " + LocalReservationNotification.COLUMN_NAME_ID_RESERVATION + COMMA_SEP +
            LocalReservationNotification.COLUMN_NAME_ID_ALARM_GENERATED + COMMA_SEP +
            LocalReservationNotification.COLUMN_NAME_MESSAGE + COMMA_SEP +
            LocalReservationNotification.COLUMN_NAME_DATE_ALARM + " FROM " +
            LocalReservationNotification.TABLE_NAME;

    /**
     * Looks up by id_reservation with one placeholder. The columns come in the same order as the
     * list query above: reservation id, alarm id, message, date.
     */
    public static final String SQL_SELECT_RESERVATION_NOTIFICATION_BY_ID = "SELECT " + LocalReservationNotification.COLUMN_NAME_ID_RESERVATION + COMMA_SEP +
            LocalReservationNotification.COLUMN_NAME_ID_ALARM_GENERATED + COMMA_SEP +
            LocalReservationNotification.COLUMN_NAME_MESSAGE + COMMA_SEP +
            LocalReservationNotification.COLUMN_NAME_DATE_ALARM + " FROM " +
            LocalReservationNotification.TABLE_NAME + " WHERE " + LocalReservationNotification.COLUMN_NAME_ID_RESERVATION + "= ?";

    //Local Alarms

    public static final String SQL_SELECT_ALARM_BY_ID_NOTIFICATION_DATE = "SELECT " + LocalAlarm.ID_GENERATED + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_DATE + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_CALENDAR + COMMA_SEP +
            LocalAlarm.COLUMN_TYPE + " FROM " + LocalAlarm.TABLE_NAME + " WHERE "
            + LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + "= ? AND " +
            LocalAlarm.COLUMN_NAME_DATE + "= ?";

    /**
     * Matches on club_id_generated, which the schema does not make unique, so the cursor can hold
     * more than one row. All alarm queries share the same five-column order.
     */
    public static final String SQL_SELECT_ALARM_BY_ID_GENERATION = "SELECT " + LocalAlarm.ID_GENERATED + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_DATE + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_CALENDAR + COMMA_SEP +
            LocalAlarm.COLUMN_TYPE + " FROM " + LocalAlarm.TABLE_NAME + " WHERE "
            + LocalAlarm.ID_GENERATED + "= ?";

    //All local alarms ordered by date ascending
    public static final String SQL_SELECT_ALARM_COUNT_ASCEND = "SELECT " + LocalAlarm.ID_GENERATED + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_DATE + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_CALENDAR + COMMA_SEP +
            LocalAlarm.COLUMN_TYPE + " FROM " + LocalAlarm.TABLE_NAME +
            " ORDER BY " + LocalAlarm.COLUMN_NAME_DATE + " ASC ";

    /**
     * Returns rows in no set order. The ascending query above sorts club_not_date as TEXT, so
     * "10:00" sorts before "9:00" unless the stored values are zero-padded to a fixed width.
     */
    public static final String SQL_SELECT_ALL_ALARMS = "SELECT " + LocalAlarm.ID_GENERATED + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_DATE + COMMA_SEP +
            LocalAlarm.COLUMN_NAME_CALENDAR + COMMA_SEP +
            LocalAlarm.COLUMN_TYPE + " FROM " + LocalAlarm.TABLE_NAME;


    /**
     * Every field, hours, dates, periodicity and days included, is stored as TEXT. None of the
     * queries here compare these values, and _id is the only typed key.
     */
    private static final String SQL_CREATE_LOCAL_NOTIFICATIONS =
            "CREATE TABLE " + LocalNotification.TABLE_NAME + " (" +
                    LocalNotification._ID + " INTEGER PRIMARY KEY," +
                    LocalNotification.COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_MODULE_ID + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_DETAIL_ID + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_MESSAGE + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_INIT_HOUR + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_END_HOUR + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_INIT_DATE + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_END_DATE + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_PERIODICITY + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_DAYS + TEXT_TYPE + COMMA_SEP +
                    LocalNotification.COLUMN_NAME_ACTION + TEXT_TYPE + " );";

    //Local Reservation Notifications
    private static final String SQL_CREATE_LOCAL_RESERVATION_NOTIFICATION =
            "CREATE TABLE " + LocalReservationNotification.TABLE_NAME + " (" +
                    LocalReservationNotification._ID + " INTEGER PRIMARY KEY," +
                    LocalReservationNotification.COLUMN_NAME_ID_RESERVATION + TEXT_TYPE + COMMA_SEP +
                    LocalReservationNotification.COLUMN_NAME_ID_ALARM_GENERATED + TEXT_TYPE + COMMA_SEP +
                    LocalReservationNotification.COLUMN_NAME_MESSAGE + TEXT_TYPE + COMMA_SEP +
                    LocalReservationNotification.COLUMN_NAME_DATE_ALARM + TEXT_TYPE + " );";

    private static final String SQL_CREATE_ALARMS =
            "CREATE TABLE " + LocalAlarm.TABLE_NAME + " (" +
                    LocalAlarm._ID + " INTEGER PRIMARY KEY," +
                    LocalAlarm.ID_GENERATED + TEXT_TYPE + COMMA_SEP +
                    LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + TEXT_TYPE + COMMA_SEP +
                    LocalAlarm.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP +
                    LocalAlarm.COLUMN_NAME_CALENDAR + TEXT_TYPE + COMMA_SEP +
                    LocalAlarm.COLUMN_TYPE + TEXT_TYPE + " );";

    private static final String SQL_DELETE_LOCAL_NOTIFICATIONS = "DROP TABLE IF EXISTS " + LocalNotification.TABLE_NAME;

    private static final String SQL_DELETE_LOCAL_RESERVATION_NOTIFICATIONS = "DROP TABLE IF EXISTS " + LocalReservationNotification.TABLE_NAME;

    private static final String SQL_DELETE_LOCAL_ALARMS = "DROP TABLE IF EXISTS " + LocalAlarm.TABLE_NAME;


    //Splash
    public static final String SQL_SELECT_ALL_SPLASH = "SELECT " + SplashTable.COLUMN_NAME_ID + COMMA_SEP + SplashTable.COLUMN_NAME_NAME + COMMA_SEP +
            SplashTable.COLUMN_NAME_URL + " FROM " +
            SplashTable.TABLE_NAME;

    /**
     * id is UNIQUE ON CONFLICT REPLACE. Inserting id "a" while a row with "a" exists deletes the
     * old row and inserts the new one with a fresh _id, instead of failing. Rows with a NULL id
     * never conflict, because SQLite treats NULLs as distinct.
     */
    private static final String SQL_CREATE_SPLASH_APP =
            "CREATE TABLE " + SplashTable.TABLE_NAME + " (" +
                    SplashTable._ID + " INTEGER PRIMARY KEY," +
                    SplashTable.COLUMN_NAME_ID + TEXT_TYPE + UNIQUE_TYPE+ON_CONFLICT_REPLACE_TYPE + COMMA_SEP +
                    SplashTable.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    SplashTable.COLUMN_NAME_URL + TEXT_TYPE + " );";

    private static final String SQL_DELETE_SPLASH_APP = "DROP TABLE IF EXISTS " + SplashTable.TABLE_NAME;

    //Member and family

    //Member
    private static final String SQL_CREATE_MEMBER =
            "CREATE TABLE " + MemberTable.TABLE_NAME + " (" +
                    MemberTable._ID + " INTEGER PRIMARY KEY," +
                    MemberTable.COLUMN_MEMBER_ID + TEXT_TYPE + COMMA_SEP +
                    MemberTable.COLUMN_MEMBER_NAME + TEXT_TYPE + COMMA_SEP +
                    MemberTable.COLUMN_BENEFICIARY_NAME + TEXT_TYPE + COMMA_SEP +
                    MemberTable.COLUMN_NUMBER_NAME + TEXT_TYPE + COMMA_SEP +
                    MemberTable.COLUMN_BAR_CODE_NAME + TEXT_TYPE + COMMA_SEP +
                    MemberTable.COLUMN_PHOTO_NAME + TEXT_TYPE + COMMA_SEP +
                    MemberTable.COLUMN_MEMBER_EMAIL + TEXT_TYPE + COMMA_SEP +
                    MemberTable.COLUMN_MEMBER_TYPE + TEXT_TYPE  + COMMA_SEP +
                    MemberTable.COLUMN_SECURITY_CARD + TEXT_TYPE  + COMMA_SEP +
                    MemberTable.COLUMN_STATE + TEXT_TYPE + COMMA_SEP +
                    MemberTable.COLUMN_CUSTOM_LABELS + TEXT_TYPE + " );";

    private static final String SQL_DELETE_MEMBER = "DROP TABLE IF EXISTS " + MemberTable.TABLE_NAME;

    /**
     * Has no WHERE clause or placeholder, so it returns every member row. The column order here
     * (id, email, name, beneficiary, photo, bar code, number, ...) differs from the CREATE order,
     * so cursor index reads must follow this list.
     */
    public static final String SQL_SELECT_MEMBER_BY_ID = "SELECT " +
            MemberTable.COLUMN_MEMBER_ID + COMMA_SEP +
            MemberTable.COLUMN_MEMBER_EMAIL + COMMA_SEP +
            MemberTable.COLUMN_MEMBER_NAME + COMMA_SEP +
            MemberTable.COLUMN_BENEFICIARY_NAME + COMMA_SEP +
            MemberTable.COLUMN_PHOTO_NAME + COMMA_SEP +
            MemberTable.COLUMN_BAR_CODE_NAME + COMMA_SEP +
            MemberTable.COLUMN_NUMBER_NAME + COMMA_SEP +
            MemberTable.COLUMN_MEMBER_TYPE + COMMA_SEP +
            MemberTable.COLUMN_SECURITY_CARD + COMMA_SEP +
            MemberTable.COLUMN_STATE + COMMA_SEP +
            MemberTable.COLUMN_CUSTOM_LABELS + " FROM " + MemberTable.TABLE_NAME;

    //Member family
    private static final String SQL_CREATE_MEMBER_FAMILY =
            "CREATE TABLE " + MemberFamilyTable.TABLE_NAME + " (" +
                    MemberFamilyTable._ID + " INTEGER PRIMARY KEY," +
                    MemberFamilyTable.COLUMN_MEMBER_ID + TEXT_TYPE + COMMA_SEP +
                    MemberFamilyTable.COLUMN_MEMBER_FAMILY_ID + TEXT_TYPE + " );";

    private static final String SQL_DELETE_MEMBER_FAMILY = "DROP TABLE IF EXISTS " + MemberFamilyTable.TABLE_NAME;

    /**
     * Binds one member id and returns the family id of each link row for it. Duplicate pairs can
     * come back, because the table has no unique constraint, and an unknown member gives an empty
     * cursor.
     */
    public static final String SQL_SELECT_MEMBER_FAMILY_IDS = "SELECT " + MemberFamilyTable.COLUMN_MEMBER_FAMILY_ID + " FROM " + MemberFamilyTable.TABLE_NAME + " WHERE " + MemberFamilyTable.COLUMN_MEMBER_ID +
            "= ?";

    //History diagnostic
    public static final String SQL_SELECT_ALL_HISTORY_DIAGNOSIC = "SELECT " + DiagnosicHistory.COLUMN_NAME_ID + COMMA_SEP + DiagnosicHistory.COLUMN_NAME_DATE + COMMA_SEP +
            DiagnosicHistory.COLUMN_NAME_HOUR + COMMA_SEP +
            DiagnosicHistory.COLUMN_NAME_EXTRA_DATA + COMMA_SEP +
            DiagnosicHistory.COLUMN_NAME_DESCRIPTION + " FROM " +
            DiagnosicHistory.TABLE_NAME;

    /**
     * The full current layout for fresh installs. It already includes extra_data and description,
     * which older files receive only through the version 11 and 12 ALTER steps.
     */
    private static final String SQL_CREATE_HISTORY_DIAGNOSIC =
            "CREATE TABLE " + DiagnosicHistory.TABLE_NAME + " (" +
                    DiagnosicHistory._ID + " INTEGER PRIMARY KEY," +
                    DiagnosicHistory.COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
                    DiagnosicHistory.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP +
                    DiagnosicHistory.COLUMN_NAME_HOUR + TEXT_TYPE + COMMA_SEP +
                    DiagnosicHistory.COLUMN_NAME_EXTRA_DATA + TEXT_TYPE + COMMA_SEP +
                    DiagnosicHistory.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + " );";

    private static final String SQL_DELETE_HISTORY_DIAGNOSIC = "DROP TABLE IF EXISTS " + DiagnosicHistory.TABLE_NAME;

    //History contact register
    public static final String SQL_SELECT_ALL_HISTORY_CONTACT_REGISTER = "SELECT " + ContactRegisterHistory.COLUMN_NAME_ID + COMMA_SEP + ContactRegisterHistory.COLUMN_NAME_DATE + COMMA_SEP +
            ContactRegisterHistory.COLUMN_NAME_HOUR + COMMA_SEP +
            ContactRegisterHistory.COLUMN_NAME_PERSONS + COMMA_SEP +
            ContactRegisterHistory.COLUMN_NAME_EXTRA_DATA + COMMA_SEP +
            ContactRegisterHistory.COLUMN_NAME_DESCRIPTION + " FROM " +
            ContactRegisterHistory.TABLE_NAME;

    /**
     * Run by onCreate and, for databases upgraded from versions 10 to 12, by the version-13 step
     * in onUpgrade.
     */
    private static final String SQL_CREATE_HISTORY_CONTACTS =
            "CREATE TABLE " + ContactRegisterHistory.TABLE_NAME + " (" +
                    ContactRegisterHistory._ID + " INTEGER PRIMARY KEY," +
                    ContactRegisterHistory.COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
                    ContactRegisterHistory.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP +
                    ContactRegisterHistory.COLUMN_NAME_HOUR + TEXT_TYPE + COMMA_SEP +
                    ContactRegisterHistory.COLUMN_NAME_PERSONS + TEXT_TYPE + COMMA_SEP +
                    ContactRegisterHistory.COLUMN_NAME_EXTRA_DATA + TEXT_TYPE + COMMA_SEP +
                    ContactRegisterHistory.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + " );";

    private static final String SQL_DELETE_HISTORY_CONTACTS_REGISTER = "DROP TABLE IF EXISTS " + ContactRegisterHistory.TABLE_NAME;

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Runs only when the database file does not exist yet. SQLiteOpenHelper wraps it in a
     * transaction, so a failing statement leaves no partial schema. None of these CREATE TABLE
     * statements use IF NOT EXISTS, so each one throws if its table already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_SPLASH_APP);
        db.execSQL(SQL_CREATE_MEMBER);
        db.execSQL(SQL_CREATE_MEMBER_FAMILY);
        db.execSQL(SQL_CREATE_APP_MODULE);
        db.execSQL(SQL_CREATE_LOCAL_NOTIFICATIONS);
        db.execSQL(SQL_CREATE_LOCAL_RESERVATION_NOTIFICATION);
        db.execSQL(SQL_CREATE_ALARMS);
        db.execSQL(SQL_CREATE_HISTORY_DIAGNOSIC);
        db.execSQL(SQL_CREATE_HISTORY_CONTACTS);
    }

    /**
     * Takes one of two paths. A stored version below 10 throws away all data and rebuilds the
     * current schema. Version 10 and above applies steps in ascending order, each guarded by
     * oldVersion < N <= newVersion so it runs once across any jump. For example, upgrading from 11
     * to 14 skips step 11, adds description (12), creates the contact table (13) and adds the
     * badge column (14).
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops eight tables, and onCreate then builds all nine in the version-14 layout, so no
        // ALTER step is needed afterwards; going from 9 to 14 ends with empty tables. The contact
        // history table is not in this drop list, so its plain CREATE in onCreate needs it to be
        // absent from the old file.
        if(oldVersion < 10){
            db.execSQL(SQL_DELETE_SPLASH_APP);
            db.execSQL(SQL_DELETE_MEMBER);
            db.execSQL(SQL_DELETE_MEMBER_FAMILY);
            db.execSQL(SQL_DELETE_APP_MODULE);
            db.execSQL(SQL_DELETE_LOCAL_NOTIFICATIONS);
            db.execSQL(SQL_DELETE_LOCAL_RESERVATION_NOTIFICATIONS);
            db.execSQL(SQL_DELETE_LOCAL_ALARMS);
            db.execSQL(SQL_DELETE_HISTORY_DIAGNOSIC);
            onCreate(db);
        }else {
            // Files at version 10 and above keep their data. Checking both ends means a call where
            // oldVersion exceeds newVersion matches no step.
            if (oldVersion < 11 && newVersion >= 11) {
                db.execSQL(SQL_ALTER_TABLE_HISTORY_DIAGNOSIC);
            }

            if (oldVersion < 12 && newVersion >= 12) {
                db.execSQL(SQL_ALTER_TABLE_HISTORY_DIAGNOSIC_DESCRIPTION);
            }

            // Uses the full CREATE statement. A version-12 file has no contact table yet, and
            // running the CREATE a second time would throw.
            if (oldVersion < 13 && newVersion >= 13) {
                db.execSQL(SQL_CREATE_HISTORY_CONTACTS);
            }

            if (oldVersion < 14 && newVersion >= 14) {
                db.execSQL(SQL_ALTER_TABLE_MODULE_APP_FOR_SUPPORT_BADGE_NOTIFICATION);
            }
        }
    }

    /**
     * The default SQLiteOpenHelper downgrade throws, and delegating to onUpgrade avoids that. With
     * oldVersion above newVersion no guarded step can match, so a file from version 10 or later
     * opens unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
