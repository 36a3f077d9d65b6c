/*
 * Models a local reminder notification mapped from JSON by Jackson, ignoring unknown keys, and
 * converts its day list to and from a comma-joined string for database storage. The constructor
 * and getDayFromString wrap plain day strings in ClubLocalDay objects, and getFormatDaysDB joins
 * them back, so the two round-trip as long as no day value contains a comma.
 */
package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Modelo para crear la notificación local, a manera de recordatorio
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLocalNotification {

    @JsonProperty("IDNotificacionLocal")
    public String id;
    @JsonProperty("IDModulo")
    public String idModule;
    @JsonProperty("IDDetalle")
    public String idDetail;
    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Mensaje")
    public String message;

    @JsonProperty("HoraInicio")
    public String initHour;
    @JsonProperty("HoraFin")
    public String endHour;
    @JsonProperty("Periodicidad")
    public String periodicityMinuts;
    @JsonProperty("FechaInicio")
    public String initDate;
    @JsonProperty("FechaFin")
    public String endDate;
    @JsonProperty("Dias")
    public List<ClubLocalDay> days;
    @JsonProperty("Accion")
    public String action;

    public ClubLocalNotification(){}

    public ClubLocalNotification(String id, String idModule, String idDetail, String title, String message, String initHour, String endHour, String periodicityMinuts, String initDate, String endDate
    , List<String> days, String action){
        this.id = id;
        this.idModule = idModule;
        this.idDetail = idDetail;
        this.title = title;
        this.message = message;
        this.initHour = initHour;
        this.endHour = endHour;
        this.periodicityMinuts = periodicityMinuts;
        this.initDate = initDate;
        this.endDate = endDate;
        // The days argument must not be null, since the loop walks it directly; each string
        // becomes one ClubLocalDay, kept in the same order.
        this.days = new ArrayList<ClubLocalDay>();
        for (String s:days) {
            this.days.add(new ClubLocalDay(s));
        }
        this.action = action;
    }

    /**
     * Metodo para obtener los dias para su insercion en base de datos.
     * @return Vector de días concatenados en cadena.
     * */
    public String getFormatDaysDB(){
        if (days == null){
            return "";
        }
        String dayDB = "";
        for (ClubLocalDay day :days) {
            // A comma is added only once dayDB already holds text, so days "1","3","5" give
            // "1,3,5"; an empty list gives "".
            if (!TextUtils.isEmpty(dayDB)){
                dayDB += ",";
            }
            dayDB += day.day;
        }
        return dayDB;
    }

    public List<ClubLocalDay> getDayFromString(String daysArray){
        // Replaces the days field and returns that same list. daysArray must not be null, and
        // "1,3," gives two days because split drops trailing empty pieces.
        days = new ArrayList<>();
        String[] dayFormat = daysArray.split(",");
        for (String s: dayFormat) {
            days.add(new ClubLocalDay(s));
        }
        return days;
    }

    public String getNotificationValue() {
        // A null id is written as the text null inside the quotes.
        return "{ \"IDNotificacion\":\""+ id +"\"}";
    }
}
