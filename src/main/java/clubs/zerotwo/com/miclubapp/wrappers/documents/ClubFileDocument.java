/*
 * Holds one document entry as Jackson maps it from JSON with Spanish keys, ignoring keys it does
 * not map. Through ClubListable it shows the service icon as its image, and the service name,
 * title, description and date as text lines one to four. As a Parcelable it is flattened by
 * writeToParcel and rebuilt by CREATOR through the Parcel constructor and readFromParcel, which is
 * also how ClubFile carries its nested list of these. The two parcel methods must keep their ten
 * strings in exactly the same order, since a Parcel stores values by position, not by name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.documents;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFileDocument implements ClubListable, Parcelable {

    /**
     * Maps the same JSON key, IDTipoArchivo, that ClubFile maps to its id.
     */
    @JsonProperty("IDTipoArchivo")
    public String idTypeFile;
    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("Servicio")
    public String serviceName;
    @JsonProperty("IconoServicio")
    public String iconService;
    @JsonProperty("IDDocumento")
    public String idDocument;
    @JsonProperty("Titular")
    public String title;
    @JsonProperty("Subtitular")
    public String subtitle;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Documento")
    public String fileUrl;

    @JsonProperty("SoloIcono")
    public String onlyIcon;

    /**
     * Used by Parcel.readTypedList in ClubFile, as well as by any code that unparcels a single
     * document.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubFileDocument createFromParcel(Parcel in) {
            return new ClubFileDocument(in);
        }

        @Override
        public ClubFileDocument[] newArray(int size) {
            return new ClubFileDocument[size];
        }
    };

    public ClubFileDocument(Parcel in) {
        readFromParcel(in);
    }

    public ClubFileDocument()
    {

    }

    @Override
    public String getImage() {
        return this.iconService;
    }

    @Override
    public String getText1() {
        return this.serviceName;
    }

    @Override
    public String getText2() {
        return this.title;
    }

    @Override
    public String getText3() {
        return this.description;
    }

    @Override
    public String getText4() {
        return this.date;
    }

    /**
     * Returns onlyIcon unchanged, as ClubFile does.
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
     * Empty setter: the value passed is dropped, and getText3 keeps returning description.
     */
    @Override
    public void setText3(String peso) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten strings that readFromParcel reads back in the same order, so a new field must be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idTypeFile);
        dest.writeString(this.idService);
        dest.writeString(this.serviceName);
        dest.writeString(this.iconService);
        dest.writeString(this.idDocument);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.date);
        dest.writeString(this.description);
        dest.writeString(this.fileUrl);
    }

    /**
     * Private and called only from the Parcel constructor; each readString takes the next value in
     * the order writeToParcel wrote it.
     */
    private void readFromParcel(Parcel in)
    {
        this.idTypeFile = in.readString();
        this.idService = in.readString();
        this.serviceName = in.readString();
        this.iconService = in.readString();
        this.idDocument = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.date = in.readString();
        this.description = in.readString();
        this.fileUrl = in.readString();
    }
}
