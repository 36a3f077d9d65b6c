/*
 * Holds four independent section ids read from JSON. Each id stays null when its key is missing,
 * and the four are parcelled as strings in a fixed order so the object can be passed between
 * screens.
 */
package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sección de un submódulo (noticias, galerías, eventos o tipo de archivo)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubSec implements Parcelable {

    @JsonProperty(value = "IDSeccion")
    public String idNewSection;

    @JsonProperty(value = "IDSeccionGaleria")
    public String idGallerySection;

    @JsonProperty(value = "IDSeccionEvento")
    public String idEventSection;

    @JsonProperty(value = "IDTipoArchivo")
    public String idFileType;

    public ClubSubSec() {
    }

    /**
     * Reads the ids in the order writeToParcel writes them: news section, gallery section, event
     * section, then file type.
     */
    public ClubSubSec(Parcel in) {
        idNewSection = in.readString();
        idGallerySection = in.readString();
        idEventSection = in.readString();
        idFileType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing this order without changing the constructor would swap ids on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idNewSection);
        dest.writeString(idGallerySection);
        dest.writeString(idEventSection);
        dest.writeString(idFileType);
    }

    /**
     * Android finds CREATOR by its name and static declaration, so its place in the class body
     * does not matter.
     */
    public static final Parcelable.Creator<ClubSubSec> CREATOR = new Parcelable.Creator<ClubSubSec>() {

        @Override
        public ClubSubSec createFromParcel(Parcel source) {
            return new ClubSubSec(source);
        }

        @Override
        public ClubSubSec[] newArray(int size) {
            return new ClubSubSec[size];
        }
    };
}
