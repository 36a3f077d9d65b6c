/*
 * Holds the lost-object module settings from the server: button and confirmation labels, the
 * document types offered, and the list of object statuses. Jackson fills it from JSON, and it can
 * be passed between Android components as a Parcelable whose fields are read back in the same
 * order they are written.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are ignored, so only the five mapped keys are read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjConfig implements Parcelable {

    public static final String TYPE_APP = "app";
    public static final String TYPE_URL = "url";

    @JsonProperty("LabelBotonSolicitarEntrega")
    public String labelRequestDelivery;
    @JsonProperty("LabelConfirmacionEntrega")
    public String labelconfirmDelivery;
    @JsonProperty("LabelBotonMisSolicitudes")
    public String labelMyRequests;
    /**
     * Document types come from the "TipoDocumento" array and are parcelled with
     * ClubDocumentType.CREATOR.
     */
    @JsonProperty("TipoDocumento")
    public List<ClubDocumentType> documentTypes;
    /**
     * Statuses come from the "EstadoObjetosPerdidos" array and are rebuilt with
     * MissingObjStatus.CREATOR.
     */
    @JsonProperty("EstadoObjetosPerdidos")
    public List<MissingObjStatus> statuses;

    public MissingObjConfig() {
    }

    public MissingObjConfig(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public MissingObjConfig createFromParcel(Parcel in) {
            return new MissingObjConfig(in);
        }

        @Override
        public MissingObjConfig[] newArray(int size) {
            return new MissingObjConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three labels are written first and then the two lists; readFromParcel must read them in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.labelRequestDelivery);
        parcel.writeString(this.labelconfirmDelivery);
        parcel.writeString(this.labelMyRequests);
        parcel.writeTypedList(this.documentTypes);
        parcel.writeTypedList(this.statuses);
    }

    private void readFromParcel(Parcel in) {
        this.labelRequestDelivery = in.readString();
        this.labelconfirmDelivery = in.readString();
        this.labelMyRequests = in.readString();
        // Fresh lists are needed because readTypedList fills an existing list, and a null list
        // written by the sender arrives as an empty list.
        this.documentTypes = new ArrayList<>();
        in.readTypedList(this.documentTypes, ClubDocumentType.CREATOR);
        this.statuses = new ArrayList<>();
        in.readTypedList(this.statuses, MissingObjStatus.CREATOR);
    }
}
