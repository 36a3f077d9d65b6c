/*
 * Jackson fills the member, the reservation id and the beneficiary list. Parcelable carries the
 * member between Android components.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Socio inscrito en una reserva, con sus beneficiarios (respuesta de action_beneficiaries)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationMember implements Parcelable {

    @JsonProperty("IDSocio")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("Beneficiarios")
    public List<ClubReservationBeneficiary> beneficiaries;

    public ClubReservationMember() {
    }

    /**
     * Only the three strings id, name and idReservation are read, in the order writeToParcel
     * writes them.
     */
    public ClubReservationMember(Parcel in) {
        id = in.readString();
        name = in.readString();
        idReservation = in.readString();
    }

    /**
     * CREATOR lets Android rebuild a member or an array of members from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubReservationMember createFromParcel(Parcel in) {
            return new ClubReservationMember(in);
        }

        @Override
        public ClubReservationMember[] newArray(int size) {
            return new ClubReservationMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; a field added on one side only
        // shifts every value read after it.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(idReservation);
    }
}
