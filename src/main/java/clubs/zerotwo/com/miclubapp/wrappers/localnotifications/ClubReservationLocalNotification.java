/*
 * Holds a reservation reminder's id, message and date. The constructor leaves idAlarmGenerated
 * null, and it stays null until a caller assigns it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

/**
 * Recordatorio local de una reserva, tabla club_local_reservation_notification
 */
public class ClubReservationLocalNotification {

    public String idReservation;
    public String idAlarmGenerated;
    public String message;
    public String date;

    public ClubReservationLocalNotification() {
    }

    public ClubReservationLocalNotification(String idReservation, String message, String date) {
        this.idReservation = idReservation;
        this.message = message;
        this.date = date;
    }
}
