package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

/**
 * Alarma programada en el AlarmManager y guardada en la tabla club_local_alarm.
 * type: "0" notificacion local, "1" notificacion de reserva
 */
public class ClubLocalAlarm {

    public String id;
    public String idNotification;
    public String date;
    public String sCalendar;
    public String type;

    public ClubLocalAlarm() {
    }

    /**
     * Every value is a string, including date and type; pass them in id, notification, date,
     * sCalendar, type order.
     */
    public ClubLocalAlarm(String id, String idNotification, String date, String sCalendar, String type) {
        this.id = id;
        this.idNotification = idNotification;
        this.date = date;
        this.sCalendar = sCalendar;
        this.type = type;
    }
}
