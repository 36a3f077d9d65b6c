/*
 * Holds the recognition module's configuration, read from JSON: module ids, an image, a
 * description and the labels for several screens. Through Parcelable it can be passed between
 * Android components. writeToParcel and readFromParcel handle the eleven string fields in the same
 * fixed order, and the Parcel constructor that CREATOR calls relies on that order. If a field is
 * added, it must go into both methods at the same position, or the values that follow it will land
 * in the wrong fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ClubAcknowledgeConfig implements Parcelable {

    @JsonProperty("IDModuloHuella")
    public String idLeavingMark;
    @JsonProperty("ImagenHuella")
    public String imageLeavingMark;
    @JsonProperty("DescripcionHuella")
    public String descriptionLeavingMark;
    @JsonProperty("IDModuloSeguridad")
    public String idSecurity;
    @JsonProperty("NombreSeguridad")
    public String nameSecurity;
    @JsonProperty("LabelReconocer")
    public String labelAcknowledge;
    @JsonProperty("LabelMisReconocimientos")
    public String labelMyAcknowledge;
    @JsonProperty("LabelReconocerIndividual")
    public String labelIndividualAcknowledge;
    @JsonProperty("LabelReconocerGrupal")
    public String labelGroupAcknowledge;
    @JsonProperty("LabelBotonHistorial")
    public String labelHistoryButton;
    @JsonProperty("LabelBuscadorCompanero")
    public String labelSearchPartner;

    public ClubAcknowledgeConfig() {

    }

    public ClubAcknowledgeConfig( Parcel p ) {
        readFromParcel( p );
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * A Parcel keeps no field names, so this write order is the only record of which string is
     * which. readFromParcel must read the fields in exactly this order.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( idLeavingMark );
        dest.writeString( imageLeavingMark );
        dest.writeString( descriptionLeavingMark );
        dest.writeString( idSecurity );
        dest.writeString( nameSecurity );
        dest.writeString( labelAcknowledge );
        dest.writeString( labelMyAcknowledge );
        dest.writeString( labelIndividualAcknowledge );
        dest.writeString( labelGroupAcknowledge );
        dest.writeString( labelHistoryButton );
        dest.writeString( labelSearchPartner );
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; null strings written there
     * come back as null.
     */
    private void readFromParcel( Parcel source ) {
        idLeavingMark = source.readString();
        imageLeavingMark = source.readString();
        descriptionLeavingMark = source.readString();
        idSecurity = source.readString();
        nameSecurity = source.readString();
        labelAcknowledge = source.readString();
        labelMyAcknowledge = source.readString();
        labelIndividualAcknowledge = source.readString();
        labelGroupAcknowledge = source.readString();
        labelHistoryButton = source.readString();
        labelSearchPartner = source.readString();
    }

    /**
     * Android finds CREATOR by reflection when it rebuilds the object from a parcel. Each call
     * makes a new instance through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public ClubAcknowledgeConfig createFromParcel( Parcel in ) {
            return new ClubAcknowledgeConfig( in );
        }

        @Override
        public ClubAcknowledgeConfig[] newArray( int size ) {
            return new ClubAcknowledgeConfig[size];
        }
    };


}
