/*
 * Holds one guest of a reservation, parsed by Jackson from the server's JSON with unknown keys
 * ignored. It is parceled so it can travel inside ClubMyReservation's guest list. A guest is
 * either a club member with a member id and name, or an external guest with a name, id number and
 * email; guestType tells which.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationGuest implements Parcelable{

    /**
     * Not mapped from JSON; it exists only in memory and in the parcel, stored as 1 or 0.
     */
    public boolean assistReservation;

    @JsonProperty("Cedula")
    public String cc;

    @JsonProperty("Correo")
    public String email;

    @JsonProperty("IDSocio")
    public String idMember;

    @JsonProperty("NombreSocio")
    public String nameMemberGuest;

    @JsonProperty("NombreExterno")
    public String nameExternGuest;

    @JsonProperty("TipoInvitado")
    public String guestType;

    @JsonProperty("IDReservaGeneralInvitado")
    public String idGuestReservation;

    /**
     * Defaults to external when guestType is null or empty. Otherwise the match with "Externo" is
     * case-sensitive, so "externo" counts as a member guest.
     */
    public boolean isExternal() {
        if(TextUtils.isEmpty(guestType))
            return true;
        else
            return guestType.equals("Externo");
    }

    /*Indica con "S" si el invitado fue seleccionado desde el grupo*/
    @JsonProperty("SeleccionadoGrupo")
    public String groupSelected;

    /**
     * Null or empty gives false; "S" in any case gives true.
     */
    public boolean isGroupAdded() {
        if(TextUtils.isEmpty(groupSelected))
            return false;
        else
            return groupSelected.equalsIgnoreCase("S");
    }

    @JsonProperty("Adicionales")
    public List<ServiceUserCharacteristics> memberServicesAditionals;

    public ClubMyReservationGuest(){}

    public ClubMyReservationGuest(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match readFromParcel exactly, because ClubMyReservation reads each guest
     * back through CREATOR in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(idGuestReservation);
        parcel.writeString(idMember);
        parcel.writeString(nameMemberGuest);
        parcel.writeString(nameExternGuest);
        parcel.writeString(guestType);
        parcel.writeString(groupSelected);
        parcel.writeString(cc);
        parcel.writeString(email);
        parcel.writeInt(assistReservation ? 1 : 0);
    }

    private void readFromParcel(Parcel parcel) {
        this.idGuestReservation = parcel.readString();
        this.idMember = parcel.readString();
        this.nameMemberGuest = parcel.readString();
        this.nameExternGuest = parcel.readString();
        this.guestType = parcel.readString();
        this.groupSelected = parcel.readString();
        this.cc = parcel.readString();
        this.email = parcel.readString();
        this.assistReservation = parcel.readInt() == 1;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubMyReservationGuest createFromParcel(Parcel source) {
            return new ClubMyReservationGuest(source);
        }

        @Override
        public ClubMyReservationGuest[] newArray(int size) {
            return new ClubMyReservationGuest[size];
        }
    };
}
