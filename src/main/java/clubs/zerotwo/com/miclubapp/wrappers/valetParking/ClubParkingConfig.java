/*
 * Holds eleven valet parking configuration strings, filled from JSON and ignoring unknown keys,
 * and lets them be passed between Android components as a Parcel. writeToParcel and the Parcel
 * constructor, through readFromParcel, handle the same strings in the same order. A Parcel stores
 * values by position rather than by name, so a new field must be added at the same place in both
 * methods.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubParkingConfig implements Parcelable {

    @JsonProperty("MensajeCancelacion")
    public String cancelMessage;

    @JsonProperty("MensajeSolicitar")
    public String requestMessage;

    @JsonProperty("MensajeSolicitarTercero")
    public String requestOtherMessage;

    @JsonProperty("BotonSolicitar")
    public String requestButton;

    @JsonProperty("BotonSolicitarTercero")
    public String requestButtonOther;

    @JsonProperty("BotonCancelacion")
    public String cancelButton;

    @JsonProperty("LabelRecibirSocio")
    public String labelReceiveMember;

    @JsonProperty("BotonBuscarSocio")
    public String findMemberButton;

    @JsonProperty("BotonRecibirSocio")
    public String receiveButtonMember;

    @JsonProperty("LabelRecibirTercero")
    public String labelReciveOther;

    @JsonProperty("BotonRecibirTercero")
    public String receiveButtonOther;

    /**
     * Used by Jackson, which creates the object empty and then sets each annotated field; keys
     * missing from the JSON leave their field null.
     */
    public ClubParkingConfig() {}

    /**
     * Rebuilds an instance from a Parcel; CREATOR calls this when Android unpacks the object.
     */
    public ClubParkingConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel format. Reordering or inserting a line on only one side
        // shifts every later string into the wrong field without any error.
        dest.writeString(cancelMessage);
        dest.writeString(requestMessage);
        dest.writeString(requestOtherMessage);
        dest.writeString(requestButton);
        dest.writeString(requestButtonOther);
        dest.writeString(cancelButton);
        dest.writeString(labelReceiveMember);
        dest.writeString(findMemberButton);
        dest.writeString(receiveButtonMember);
        dest.writeString(labelReciveOther);
        dest.writeString(receiveButtonOther);
    }

    // Restores the fields from a Parcel, in the order they were written
    private void readFromParcel(Parcel source) {
        cancelMessage = source.readString();
        requestMessage = source.readString();
        requestOtherMessage = source.readString();
        requestButton = source.readString();
        requestButtonOther = source.readString();
        cancelButton = source.readString();
        labelReceiveMember = source.readString();
        findMemberButton = source.readString();
        receiveButtonMember = source.readString();
        labelReciveOther = source.readString();
        receiveButtonOther = source.readString();
    }

    // Creator
    public static final Creator CREATOR = new Creator() {
        // Android requires a static field named CREATOR on a Parcelable and uses it to rebuild
        // instances.
        @Override
        public ClubParkingConfig createFromParcel(Parcel in) {
            return new ClubParkingConfig(in);
        }

        @Override
        public ClubParkingConfig[] newArray(int size) {
            // Creates an array with every slot null; the caller fills the slots.
            return new ClubParkingConfig[size];
        }
    };


}
