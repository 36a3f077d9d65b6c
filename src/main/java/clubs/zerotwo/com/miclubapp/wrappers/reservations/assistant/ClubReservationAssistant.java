/*
 * Represents an assistant that can be chosen for a reservation. Jackson fills it, Parcelable
 * carries it between Android components, and ClubListable lets a list show its name as the first
 * text and its photo as the image. Availability is kept as the server's S/N text: isAvalaible
 * reads it, and setListableAvailable writes it back in the same form. toJson sends only the id and
 * name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistant implements Parcelable, ClubListable {

    @JsonProperty("IDAuxiliar")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Foto")
    public String photo;
    /**
     * Server text flag; a null or empty value is read as available.
     */
    @JsonProperty("Disponible")
    public String available;

    public ClubReservationAssistant() {
    }

    public ClubReservationAssistant(Parcel in) {
        id = in.readString();
        name = in.readString();
        photo = in.readString();
        available = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubReservationAssistant createFromParcel(Parcel in) {
            return new ClubReservationAssistant(in);
        }

        @Override
        public ClubReservationAssistant[] newArray(int size) {
            return new ClubReservationAssistant[size];
        }
    };

    public boolean isAvalaible() {
        // An empty or null value means available, as does "S" in any case; "N" or any other text
        // means unavailable.
        return TextUtils.isEmpty(available) || available.equalsIgnoreCase("S");
    }

    public String toJson() {
        // Builds the object by concatenation with only IDAuxiliar and Nombre; photo and
        // availability are left out.
        return "{\"IDAuxiliar\":\"" + id + "\",\"Nombre\":\"" + name + "\"}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, photo, available must match the Parcel constructor's read
        // order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(available);
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return isAvalaible();
    }

    @Override
    public void setListableAvailable(boolean avalaible) {
        // Writes "S" or "N" so that isAvalaible returns the same boolean.
        available = avalaible ? "S" : "N";
    }

    @Override
    public String getImage() {
        return photo;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public boolean isButton2Available() {
        // Assistant rows have no second button, and their layout is the CELL value of
        // ClubListableType.
        return false;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {
    }
}
