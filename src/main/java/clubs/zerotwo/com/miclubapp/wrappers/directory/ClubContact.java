/*
 * A directory entry read from server JSON, with extra data fields and comments, that passes
 * between Android components as a Parcelable. It also implements ClubListable, but those methods
 * return fixed values and ignore their setters, so list code gets the CELL cell type and null
 * texts. Two S/N flags decide whether the phone and email icons show.
 */
package clubs.zerotwo.com.miclubapp.wrappers.directory;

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
public class ClubContact implements Parcelable, ClubListable {

    @JsonProperty("IDDirectorio")
    public String id;
    @JsonProperty("IDDirectorioSocio")
    public String idMember;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Telefono")
    public String phone;
    @JsonProperty("Email")
    public String email;
    @JsonProperty("Foto")
    public String photo;
    /**
     * Each element is a ClubContactField, parceled through ClubContactField.CREATOR.
     */
    @JsonProperty("OtrosDatos")
    public List<ClubContactField> fields;
    @JsonProperty("MostrarIcono")
    public String showIconPhone;
    @JsonProperty("IconoTelefono")
    public String iconPhone;
    @JsonProperty("MostrarIconoEmail")
    public String showIconEmail;
    @JsonProperty("IconoEmail")
    public String iconEmail;

    @JsonProperty("PermiteCalificacion")
    public String allowRating;

    /**
     * No JsonProperty names a server key for this field; it is parceled with the other lists, and
     * after a read it is always a list, never null.
     */
    public List<ClubContactComment> comments;

    public ClubContact() {
    }

    public ClubContact(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubContact createFromParcel(Parcel in) {
            return new ClubContact(in);
        }

        @Override
        public ClubContact[] newArray(int size) {
            return new ClubContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order differs from declaration order, with name first and id after fields.
        // readFromParcel must read in exactly this sequence, including the four icon values at the
        // end, or every later value lands in the wrong field.
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(photo);
        dest.writeTypedList(fields);
        dest.writeString(id);
        dest.writeString(idMember);
        dest.writeTypedList(comments);
        dest.writeString(allowRating);

        dest.writeString(showIconPhone);
        dest.writeString(iconPhone);
        dest.writeString(showIconEmail);
        dest.writeString(iconEmail);
    }

    private void readFromParcel(Parcel in) {
        name = in.readString();
        description = in.readString();
        phone = in.readString();
        email = in.readString();
        photo = in.readString();
        // readTypedList fills the list it is given, so a new list is created first; a null list
        // written on the other side comes back empty.
        fields = new ArrayList<>();
        in.readTypedList(fields, ClubContactField.CREATOR);
        id = in.readString();
        idMember = in.readString();
        comments = new ArrayList<>();
        in.readTypedList(comments, ClubContactComment.CREATOR);
        allowRating = in.readString();

        showIconPhone = in.readString();
        iconPhone = in.readString();
        showIconEmail = in.readString();
        iconEmail = in.readString();
    }

    @Override
    public String toString(){
        return this.name;
    }

    /**
     * True only when showIconPhone is S in any case; null or empty gives false, and
     * isShowContactEmail applies the same rule to showIconEmail.
     */
    public boolean isShowContactPhone() {
        if(TextUtils.isEmpty(showIconPhone))
            return false;
        return this.showIconPhone.equalsIgnoreCase("S");
    }

    public boolean isShowContactEmail(){
        if(TextUtils.isEmpty(showIconEmail))
            return false;
        return this.showIconEmail.equalsIgnoreCase("S");
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * The interface setters are ignored, so the listable values below cannot change.
     */
    @Override
    public void setListCellType(int type) {

    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public int getListCellType() {
        // The only listable getter with a concrete value: the int value of the CELL constant from
        // ClubListableType.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText1() {
        return null;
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
    public String getText4() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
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
    public void setButton2Text(String button2Text) {

    }

}
