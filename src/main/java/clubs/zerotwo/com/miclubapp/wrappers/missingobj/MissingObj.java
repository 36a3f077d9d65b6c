/*
 * Holds one lost-object record that Jackson fills from Spanish-keyed JSON, passes between Android
 * components as a Parcelable, and shows in lists through ClubListable. writeToParcel and
 * readFromParcel must handle the fields in the same order, because a Parcel is read back by
 * position. The ClubListable getters turn the fields into row content: the name, a
 * registration-date line, the status name, the first photo as the image and the photo count as a
 * tag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra server fields do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObj implements Parcelable, ClubListable {

    @JsonProperty("IDObjetoPerdido")
    public String id;
    @JsonProperty("IDCategoria")
    public String idCategory;
    @JsonProperty("IDEstadoObjetosPerdidos")
    public String idState;
    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Fotos")
    public List<Photo> photos;
    @JsonProperty("EstadoObjetosPerdidos")
    public String statusName;
    @JsonProperty("FechaInicio")
    public String initDate;
    @JsonProperty("RequeridoPor")
    public List<MissingObjApplications> applications;

    public MissingObj() {
    }

    public MissingObj(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to size typed arrays.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public MissingObj createFromParcel(Parcel in) {
            return new MissingObj(in);
        }

        @Override
        public MissingObj[] newArray(int size) {
            return new MissingObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format, since readFromParcel consumes the same
     * sequence; any added, removed or reordered write needs the matching read change.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.idCategory);
        parcel.writeString(this.idState);
        parcel.writeString(this.name);
        parcel.writeTypedList(this.photos);
        parcel.writeString(this.initDate);
        parcel.writeTypedList(this.applications);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.idCategory = in.readString();
        this.idState = in.readString();
        this.name = in.readString();
        // readTypedList fills a list it is given, so a fresh list is made first; a null list
        // written by writeTypedList comes back empty, so photos is not null after unparcelling.
        this.photos = new ArrayList<>();
        in.readTypedList(this.photos, Photo.CREATOR);
        this.initDate = in.readString();
        this.applications = new ArrayList<>();
        in.readTypedList(this.applications, MissingObjApplications.CREATOR);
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
    public String getImage() {
        // Each check guards the next one: null list, empty list, null first entry, then an empty
        // URL. Any failure returns null, and only the first photo is ever used.
        if (photos != null && photos.size() > 0 && photos.get(0) != null && !TextUtils.isEmpty(photos.get(0).photo))
            return photos.get(0).photo;
        return null;
    }

    @Override
    public String getText1() {
        return this.name;
    }

    @Override
    public String getText2() {
        // The label, a newline, then initDate exactly as the server sent it, with no date parsing.
        return "Fecha de registro:\n" + this.initDate;
    }

    @Override
    public String getTag() {
        if (photos == null || photos.size() == 0) {
            return null;
        }
        // For three photos this gives "3+ Fotos"; the early null return keeps an empty or missing
        // list from showing "0+ Fotos".
        return photos.size() + "+ Fotos";
    }

    @Override
    public String getText3() {
        return this.statusName;
    }

    /**
     * The setters in this class ignore their arguments, so the row's text and state come only from
     * the fields above.
     */
    @Override
    public void setText3(String string) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Lost-object rows report the HEADER cell type, while MissingObjCategory rows report CELL.
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public void setListCellType(int position) {

    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean isListableAvailable) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String buttonText) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

}
