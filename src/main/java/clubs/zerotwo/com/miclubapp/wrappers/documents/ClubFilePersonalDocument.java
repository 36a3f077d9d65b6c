/*
 * Holds one personal document as Jackson maps it from JSON, ignoring unmapped keys. It is keyed by
 * IDDocumentoPersonal rather than the IDDocumento that ClubFileDocument uses. In list rows it
 * shows the service icon, then the name, date and description on the first three text lines. As a
 * Parcelable, writeToParcel flattens six strings, and readFromParcel, reached through CREATOR and
 * the Parcel constructor, reads them back.
 */
package clubs.zerotwo.com.miclubapp.wrappers.documents;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFilePersonalDocument implements ClubListable, Parcelable {

    @JsonProperty("IDDocumentoPersonal")
    public String idDocument;
    /**
     * The JSON value under Nombre is stored as title and becomes the first text line.
     */
    @JsonProperty("Nombre")
    public String title;
    @JsonProperty("IconoServicio")
    public String iconService;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Documento")
    public String fileUrl;

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubFilePersonalDocument createFromParcel(Parcel in) {
            return new ClubFilePersonalDocument(in);
        }

        @Override
        public ClubFilePersonalDocument[] newArray(int size) {
            return new ClubFilePersonalDocument[size];
        }
    };

    public ClubFilePersonalDocument(Parcel in) {
        readFromParcel(in);
    }

    public ClubFilePersonalDocument()
    {

    }

    @Override
    public String getImage() {
        return this.iconService;
    }

    @Override
    public String getText1() {
        return this.title;
    }

    /**
     * The date sits on the second line here, where ClubFileDocument puts the title.
     */
    @Override
    public String getText2() {
        return this.date;
    }

    @Override
    public String getText3() {
        return this.description;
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

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public void setButton2Text(String button2Text) {

    }

    /**
     * Does nothing, so getText3 always returns description.
     */
    @Override
    public void setText3(String peso) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel order is title, iconService, idDocument, date, description, fileUrl, which is not
     * the order the fields are declared in. readFromParcel follows this same order, so both
     * methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.iconService);
        dest.writeString(this.idDocument);
        dest.writeString(this.date);
        dest.writeString(this.description);
        dest.writeString(this.fileUrl);
    }

    private void readFromParcel(Parcel in)
    {
        this.title = in.readString();
        this.iconService = in.readString();
        this.idDocument = in.readString();
        this.date = in.readString();
        this.description = in.readString();
        this.fileUrl = in.readString();
    }
}
