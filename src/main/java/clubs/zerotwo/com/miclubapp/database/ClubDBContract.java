/*
 * Names the tables and columns of the app's local SQLite database as string constants, with one
 * nested holder per table. ClubDBHelper builds every CREATE, DROP, ALTER and SELECT statement by
 * joining these constants, so changing a value here changes new SQL but does not rename a column
 * in a database file that already exists. Each holder implements BaseColumns and so also carries
 * the inherited _ID column. The helper declares _ID as the INTEGER PRIMARY KEY, next to the
 * holder's own text id column.
 */
package clubs.zerotwo.com.miclubapp.database;

import android.provider.BaseColumns;

public class ClubDBContract {

    /**
     * The holders are abstract and hold only static constants, so they act as namespaces and
     * cannot be instantiated directly.
     */
    public static abstract class AppModuleTable implements BaseColumns {
        public static final String TABLE_NAME = "app_module";

        //Columns
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ICON = "icon";
        /**
         * Stored under the name position. A bare ORDER is a reserved SQL word and would break the
         * unquoted statements the helper builds.
         */
        public static final String COLUMN_NAME_ORDER = "position";
        public static final String COLUMN_NAME_TYPE_SECTION = "type_section";
        public static final String COLUMN_NAME_TYPE_MODULE = "type_module";
        public static final String COLUMN_NAME_HAS_SUBMODULES = "has_submodules";
        public static final String COLUMN_NAME_ID = "id";
        /**
         * Fresh tables have this column from the start. Older databases gain it through the
         * helper's ALTER TABLE step for version 14.
         */
        public static final String COLUMN_NAME_SHOW_BADGE_NOTIFICATION = "show_badge_notification";
    }

    public static abstract class LocalNotification implements BaseColumns {
        public static final String TABLE_NAME = "club_local_notification";

        //Columns
        public static final String COLUMN_NAME_ID = "id_notification";
        public static final String COLUMN_NAME_MODULE_ID = "module_id";
        public static final String COLUMN_NAME_DETAIL_ID = "detail_id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_MESSAGE = "message";
        public static final String COLUMN_NAME_INIT_HOUR = "init_hour";
        public static final String COLUMN_NAME_END_HOUR = "end_hour";
        public static final String COLUMN_NAME_INIT_DATE = "init_date";
        public static final String COLUMN_NAME_END_DATE = "end_date";
        public static final String COLUMN_NAME_PERIODICITY = "periodicity";
        public static final String COLUMN_NAME_DAYS = "days";
        public static final String COLUMN_NAME_ACTION = "action";
    }

    public static abstract class LocalReservationNotification implements BaseColumns {
        public static final String TABLE_NAME = "club_local_reservation_notification";

        //Columns
        public static final String COLUMN_NAME_ID_RESERVATION = "id_reservation";
        /**
         * Links the reservation row to an alarm through a plain text value. No constraint ties it
         * to the alarm table.
         */
        public static final String COLUMN_NAME_ID_ALARM_GENERATED = "club_id_alarm_generated";
        public static final String COLUMN_NAME_MESSAGE = "message";
        public static final String COLUMN_NAME_DATE_ALARM = "date_notification";

    }

    public static abstract class LocalAlarm implements BaseColumns {
        public static final String TABLE_NAME = "club_local_alarm";

        //Columns
        public static final String ID_GENERATED = "club_id_generated";
        public static final String COLUMN_NAME_ID_LOCAL_NOTIFICATION = "id_notification_parent";
        /**
         * Declared TEXT by the helper, so the ascending sort on this column compares strings, not
         * numbers or times.
         */
        public static final String COLUMN_NAME_DATE = "club_not_date";
        public static final String COLUMN_NAME_CALENDAR = "calendar_notification";
        public static final String COLUMN_TYPE = "type_alarm";
    }

    public static abstract class SplashTable implements BaseColumns {
        public static final String TABLE_NAME = "splash";

        //Columns
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_URL = "url";
    }

    public static abstract class MemberTable implements BaseColumns {
        public static final String TABLE_NAME = "member";

        //Columns
        public static final String COLUMN_MEMBER_ID = "id_member";
        public static final String COLUMN_MEMBER_NAME = "member_name";
        public static final String COLUMN_BENEFICIARY_NAME = "beneficiary";
        public static final String COLUMN_NUMBER_NAME = "number";
        public static final String COLUMN_BAR_CODE_NAME = "bar_code";
        public static final String COLUMN_PHOTO_NAME = "photo";
        public static final String COLUMN_MEMBER_EMAIL = "email";
        public static final String COLUMN_MEMBER_TYPE = "type_member";
        public static final String COLUMN_SECURITY_CARD = "security_card";
        public static final String COLUMN_STATE = "state_covid";
        public static final String COLUMN_CUSTOM_LABELS = "custom_labels";
    }

    public static abstract class MemberFamilyTable implements BaseColumns {
        public static final String TABLE_NAME = "member_family";

        //Columns
        public static final String COLUMN_MEMBER_ID = "id_member";
        /**
         * Each row pairs one member id with one family member id, and the helper reads family ids
         * by filtering on the member id column.
         */
        public static final String COLUMN_MEMBER_FAMILY_ID = "id_member_family";
    }

    public static abstract class DiagnosicHistory implements BaseColumns {
        public static final String TABLE_NAME = "diagnosic_history";

        //Columns
        public static final String COLUMN_NAME_ID = "id_diagnosic";
        public static final String COLUMN_NAME_DATE = "date_diagnosic";
        public static final String COLUMN_NAME_HOUR = "hour_diagnosic";
        /**
         * Tables created before version 11 gain this column only through the helper's version-11
         * ALTER step.
         */
        public static final String COLUMN_NAME_EXTRA_DATA = "extra_data";
        /**
         * Tables created before version 12 gain this column only through the helper's version-12
         * ALTER step.
         */
        public static final String COLUMN_NAME_DESCRIPTION = "description";
    }

    public static abstract class ContactRegisterHistory implements BaseColumns {
        public static final String TABLE_NAME = "contact_register_history";

        //Columns
        public static final String COLUMN_NAME_ID = "id_contact_register";
        public static final String COLUMN_NAME_DATE = "date_contact";
        public static final String COLUMN_NAME_HOUR = "hour_contact";
        public static final String COLUMN_NAME_PERSONS = "text_contacts";
        /**
         * Several column names repeat those of DiagnosicHistory. They belong to different tables,
         * so the shared strings never clash.
         */
        public static final String COLUMN_NAME_EXTRA_DATA = "extra_data";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
    }

}
