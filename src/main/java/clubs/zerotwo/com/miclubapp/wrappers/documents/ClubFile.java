/*
 * Holds one file category as Jackson maps it from JSON with Spanish keys, ignoring keys it does
 * not map, together with the documents nested under it. Through ClubListable it supplies the image
 * and text a list row shows. Through Parcelable it is flattened by writeToParcel and rebuilt by
 * CREATOR, which calls the Parcel constructor and so readFromParcel. Those two methods must handle
 * the same fields in the same order, with the nested documents last, each written and read by
 * ClubFileDocument's own parcel code.
 */
package clubs.zerotwo.com.miclubapp.wrappers.documents;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFile implements ClubListable, Parcelable {

    @JsonProperty("IDTipoArchivo")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("Label")
    public String label;
    @JsonProperty("Tipo")
    public String type;
    @JsonProperty("SoloIcono")
    public String onlyIcon;
    /**
     * Nested documents. In a parcel, each element is written by ClubFileDocument.writeToParcel and
     * rebuilt with ClubFileDocument.CREATOR.
     */
    @JsonProperty("Documentos")
    public List<ClubFileDocument> documents;

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel; CREATOR calls this constructor.
     */
    public ClubFile(Parcel in) {
        readFromParcel(in);
    }

    /**
     * No-argument constructor that Jackson needs to create the object before it fills the
     * annotated fields.
     */
    public ClubFile()
    {

    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public ClubFile createFromParcel(Parcel source) {
            return new ClubFile(source);
        }

        @Override
        public ClubFile[] newArray(int size) {
            return new ClubFile[size];
        }
    };

    @Override
    public String getImage() {
        return this.icon;
    }

    /**
     * Prefers label and falls back to name when label is null or empty; for example, label "" and
     * name "Actas" gives "Actas".
     */
    @Override
    public String getText1() {
        if(!TextUtils.isEmpty(this.label))
            return this.label;
        return this.name;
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

    /**
     * Returns onlyIcon unchanged as the availability text.
     */
    @Override
    public String getAvalaibleText() {
        return this.onlyIcon;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * The ClubListable setters are no-ops here, so calling them never changes what the getters
     * return.
     */
    @Override
    public void setListCellType(int type) {

    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public void setButton2Text(String button2Text) {

    }

    @Override
    public void setText3(String peso) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.label);
        dest.writeString(this.type);
        // The list is written after the five strings, so readFromParcel must read it last.
        dest.writeTypedList(this.documents);
    }

    private void readFromParcel(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.label = in.readString();
        this.type = in.readString();
        // readTypedList fills an existing list rather than creating one, so a fresh list is
        // assigned first.
        this.documents = new ArrayList<>();
        in.readTypedList(this.documents,ClubFileDocument.CREATOR);
    }
}
