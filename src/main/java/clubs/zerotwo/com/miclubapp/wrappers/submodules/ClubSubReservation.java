/*
 * Maps a reservation service from JSON (IDServicio, Nombre, Icono) and parcels its three strings,
 * so a list of them can travel in an Intent or Bundle between screens.
 */
package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Servicio de reserva ofrecido dentro de un submódulo
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubReservation implements Parcelable {

    @JsonProperty(value = "IDServicio")
    public String idService;

    @JsonProperty(value = "Nombre")
    public String nameService;

    @JsonProperty(value = "Icono")
    public String iconService;

    public ClubSubReservation() {
    }

    /**
     * Reads idService, nameService and iconService in the order writeToParcel writes them; a new
     * field must be added at the same position in both.
     */
    public ClubSubReservation(Parcel in) {
        idService = in.readString();
        nameService = in.readString();
        iconService = in.readString();
    }

    /**
     * Typed CREATOR that Android uses to rebuild one object or an array of them.
     */
    public static final Creator<ClubSubReservation> CREATOR = new Creator<ClubSubReservation>() {
        @Override
        public ClubSubReservation createFromParcel(Parcel in) {
            return new ClubSubReservation(in);
        }

        @Override
        public ClubSubReservation[] newArray(int size) {
            return new ClubSubReservation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idService);
        dest.writeString(nameService);
        dest.writeString(iconService);
    }
}
