/*
 * Represents one hotel reservation from JSON, with room, dates, state, companion names and guest
 * records, and shows it as a four-line list row. The ClubListable getters build the row text from
 * the raw strings, and isAllowAditional turns one flag into a boolean. writeToParcel and
 * readFromParcel copy eighteen strings, then the companion name list, then the guest list, in the
 * same order. That lets CREATOR rebuild the whole reservation, including the nested ClubHotelGuess
 * objects.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelMemReservation implements ClubListable, Parcelable {

    @JsonProperty("IDReserva")
    public String id;
    @JsonProperty("IDSocio")
    public String idMember;
    @JsonProperty("IDHabitacion")
    public String idRoom;
    @JsonProperty("IDTipoHabitacion")
    public String idTypeRoom;
    @JsonProperty("NombreHabitacion")
    public String nameRoom;
    @JsonProperty("NumeroHabitacion")
    public String numberRooom;
    @JsonProperty("CapacidadHabitacion")
    public String capacityRoom;
    @JsonProperty("Temporada")
    public String season;
    @JsonProperty("CabezaReserva")
    public String headerReservation;
    /**
     * Companion names are kept as plain strings, separate from the structured records in
     * guestData.
     */
    @JsonProperty("Acompanantes")
    public List<String> guests;
    @JsonProperty("DatosInvitado")
    public List<ClubHotelGuess> guestData;
    @JsonProperty("FechaInicio")
    public String entryDate;
    @JsonProperty("RealizadaPor")
    public String nameReservation;
    @JsonProperty("FechaFin")
    public String exitDate;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("Ninera")
    public String nanny;
    @JsonProperty("Corral")
    public String crib;
    @JsonProperty("Valor")
    public String value;
    /**
     * Holds the raw value of the Adicional key; isAllowAditional() does not read this field.
     */
    @JsonProperty("Adicional")
    public String isAllowAditional;
    /**
     * This is the flag isAllowAditional() reads, mapped from the key AdicionalHabitacion.
     */
    @JsonProperty("AdicionalHabitacion")
    public String allowAditional;



    public ClubHotelMemReservation() {
    }

    @Override
    public String getText1() {
        // Joins the header and the person who made the booking with " : ", so "A" and "B" give "A
        // : B".
        return headerReservation+" : "+nameReservation;
    }

    @Override
    public String getText2() {
        // Joins room name and number with " | ", so "Suite" and "101" give "Suite | 101".
        return nameRoom+" | "+numberRooom;
    }

    @Override
    public String getText3() {
        // Inserts both date strings as received, with no formatting.
        return "Desde: "+entryDate+ " Hasta : "+exitDate;
    }

    @Override
    public void setText3(String str) {

    }

    @Override
    public String getText4() {
        // Prefixes the raw state string; the row uses all four text lines.
        return "Estado: "+state;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String str) {
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean isAvailable) {

    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    public ClubHotelMemReservation(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // allowAditional is fourth here and fourth in readFromParcel, and each string must keep
        // the same position in both methods.
        parcel.writeString(id);
        parcel.writeString(idMember);
        parcel.writeString(idRoom);
        parcel.writeString(allowAditional);
        parcel.writeString(idTypeRoom);
        parcel.writeString(nameRoom);
        parcel.writeString(numberRooom);
        parcel.writeString(capacityRoom);
        parcel.writeString(season);
        parcel.writeString(headerReservation);
        parcel.writeString(nameReservation);
        parcel.writeString(state);
        parcel.writeString(entryDate);
        parcel.writeString(exitDate);
        parcel.writeString(nanny);
        parcel.writeString(crib);
        parcel.writeString(value);
        parcel.writeString(isAllowAditional);
        // The two lists go last, and readFromParcel reads them after all the strings, using
        // ClubHotelGuess.CREATOR for the guest records.
        parcel.writeStringList(guests);
        parcel.writeTypedList(guestData);
    }

    private void readFromParcel(Parcel src) {
        id = src.readString();
        idMember = src.readString();
        idRoom = src.readString();
        allowAditional = src.readString();
        idTypeRoom = src.readString();
        nameRoom = src.readString();
        numberRooom = src.readString();
        capacityRoom = src.readString();
        season = src.readString();
        headerReservation = src.readString();
        nameReservation = src.readString();
        state = src.readString();
        entryDate = src.readString();
        exitDate = src.readString();
        nanny = src.readString();
        crib = src.readString();
        value = src.readString();
        isAllowAditional = src.readString();
        // New lists are created first because readStringList and readTypedList fill a list they
        // are given, so after a parcel round trip both lists are non-null.
        guests = new ArrayList<>();
        src.readStringList(guests);
        guestData = new ArrayList<>();
        src.readTypedList(guestData, ClubHotelGuess.CREATOR);
    }

    /**
     * Null or empty gives false, and otherwise only S in any case gives true.
     */
    public boolean isAllowAditional() {
        if(TextUtils.isEmpty(allowAditional)){
            return false;
        }
        return allowAditional.equalsIgnoreCase("S");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild reservations from a Parcel and to create arrays of
     * them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubHotelMemReservation createFromParcel(Parcel parcel) {
            return new ClubHotelMemReservation(parcel);
        }

        @Override
        public ClubHotelMemReservation[] newArray(int size) {
            return new ClubHotelMemReservation[size];
        }
    };
}
