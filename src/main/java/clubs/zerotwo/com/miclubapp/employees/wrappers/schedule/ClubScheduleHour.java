/*
 * Represents one hour slot of a schedule that is read from JSON, shown as a list row through
 * ClubListable, and passed between Android components as a Parcelable. Flags arrive as strings and
 * count as true only when they equal S, ignoring case. isAllowIsPresentButton also searches the
 * enrolled members for a reservation id. writeToParcel and readFromParcel must keep the same field
 * order.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.schedule;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubScheduleHour implements ClubListable, Parcelable {

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("Socio")
    public String name;

    @JsonProperty("Disponible")
    public String available;

    @JsonProperty("MostrarBotonCumplida")
    public String allowIsPresentButton;

    @JsonProperty("PermiteReservarUsuario")
    public String allowUserReservation;

    @JsonProperty("IDSocio")
    public String idMember;

    @JsonProperty("IDReserva")
    public String idReservation;

    @JsonProperty("Inscritos")
    public List<ClubReservationMember> usersRegistered;

    /**
     * This field has no JSON property, but writeToParcel carries it, so it survives a parcel round
     * trip.
     */
    public String idService;

    public ClubScheduleHour() {
        super();
    }

    public ClubScheduleHour(String idMember, String idReservation) {
        super();
        this.idMember = idMember;
        this.idReservation = idReservation;
    }

    /**
     * CREATOR calls this to rebuild an instance on the receiving side.
     */
    public ClubScheduleHour(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(hour);
        parcel.writeString(name);
        parcel.writeString(available);
        parcel.writeString(idService);
        parcel.writeString(allowIsPresentButton);
        parcel.writeString(idMember);
        parcel.writeString(idReservation);
        parcel.writeString(allowUserReservation);
        parcel.writeTypedList(usersRegistered);
    }

    private void readFromParcel(Parcel in) {
        hour = in.readString();
        name = in.readString();
        available = in.readString();
        idService = in.readString();
        allowIsPresentButton = in.readString();
        idMember = in.readString();
        idReservation = in.readString();
        allowUserReservation = in.readString();
        // readTypedList fills the list it is given, so an empty one is created first.
        usersRegistered = new ArrayList<>();
        in.readTypedList(usersRegistered, ClubReservationMember.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubScheduleHour createFromParcel(Parcel parcel) {
            return new ClubScheduleHour(parcel);
        }

        @Override
        public ClubScheduleHour[] newArray(int i) {
            return new ClubScheduleHour[i];
        }
    };

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return hour;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return name;
    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * Available only when the field equals S, ignoring case: s or S gives true, while N, empty or
     * null gives false.
     */
    @Override
    public boolean isListableAvailable() {
        if (TextUtils.isEmpty(available))
            return false;
        return !TextUtils.isEmpty(available) ? available.equalsIgnoreCase("S")
                : false;
    }

    /**
     * A row action needs both flags set to S; available S with allowUserReservation N gives false.
     */
    public boolean isActionListableAvailable() {
        if (TextUtils.isEmpty(available))
            return false;
        boolean available = !TextUtils.isEmpty(this.available) ? this.available.equalsIgnoreCase("S") : false;
        boolean userReservation = !TextUtils.isEmpty(allowUserReservation) ? allowUserReservation.equalsIgnoreCase("S") : false;
        return available && userReservation;
    }

    /**
     * Shows the button only when its flag is S and a reservation id exists, taken from this slot
     * or, if that is empty, from the first enrolled member that has one. Example: flag s, an empty
     * idReservation and members with ids "" and 12 give id 12, so the result is true.
     */
    public boolean isAllowIsPresentButton() {
        if (TextUtils.isEmpty(allowIsPresentButton))
            return false;
        boolean allow = allowIsPresentButton.equalsIgnoreCase("S");

        String idReservationFinal = idReservation;

        if (TextUtils.isEmpty(idReservationFinal)) {
            ClubReservationMember reservationM = findReservationIdGuests();
            if (reservationM != null)
                idReservationFinal = reservationM.idReservation;
        }

        return allow && !TextUtils.isEmpty(idReservationFinal);
    }

    /**
     * Returns the first enrolled member with a non-empty reservation id; it returns null when the
     * list is missing or no member has one.
     */
    public ClubReservationMember findReservationIdGuests() {
        if (usersRegistered == null)
            return null;
        for (ClubReservationMember reservationM : usersRegistered) {
            if (!TextUtils.isEmpty(reservationM.idReservation))
                return reservationM;
        }
        return null;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public String getAvalaibleText() {
        return name;
    }

    @Override
    public String getReservedText() {
        return name;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    /**
     * Writes name, which getText3, getAvalaibleText and getReservedText all return.
     */
    @Override
    public void setText3(String text) {
        name = text;
    }

    /**
     * Stores the flag in the S/N form that isListableAvailable reads back.
     */
    @Override
    public void setListableAvailable(boolean isAvailable) {
        available = isAvailable ? "S" : "N";
    }
}
