/*
 * Carries one guest or member access record. Jackson reads it from JSON and it moves between
 * Android components as a Parcelable. Jackson fills the public fields from the Spanish keys in the
 * annotations and ignores keys it does not know. guests nests more records of this same type, so a
 * group forms a tree of these objects. writeToParcel and readFromParcel must keep the same field
 * order. formFieldData is part of neither the JSON nor the parcel, so it is lost on both paths.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDocumentAccess implements Parcelable {

    @JsonProperty("IDInvitacion")
    public String idGuest;
    @JsonProperty("TipoInvitacion")
    public String typeGuest;
    @JsonProperty("Socio")
    public String name;
    @JsonProperty("TipoSocio")
    public String typeMember;
    @JsonProperty("FechaIngreso")
    public String entryDate;
    @JsonProperty("Ingreso")
    public String entry;
    @JsonProperty("FechaSalida")
    public String exitDate;
    @JsonProperty("Salida")
    public String exit;
    /**
     * Either key name fills this field, so payloads using the short name or the long name both
     * land here.
     */
    @JsonAlias({"NombreInvitado", "Nombre"})
    public String guestName;
    @JsonAlias({"NumeroDocumentoInvitado", "Documento"})
    public String guestDocument;
    @JsonProperty("Historial")
    public List<ClubLogGuest> logGuest;
    @JsonProperty("GrupoInvitado")
    public List<ClubDocumentAccess> guests;
    @JsonProperty("Observaciones")
    public String comments;
    @JsonProperty("Foto")
    public String photo;
    /**
     * Holds form state built on the device. It is neither read from JSON nor parceled, so an
     * object rebuilt through CREATOR has it null.
     */
    @JsonIgnore
    public DataFormField formFieldData;
    @JsonAlias({"TipoDocumentoInvitado", "TipoDocumento"})
    public String guestTypeDocument;
    @JsonProperty("MostrarPresalida")
    public String allowPreExit;
    /**
     * This field has no annotation, so Jackson binds it by its own name as a public field. It is
     * still parceled like the others.
     */
    public String sTypeVehicle;
    @JsonProperty("TipoIngreso")
    public List<ClubAccessVehicleType> accessVehicleTypes;


    public ClubDocumentAccess() {

    }

    public ClubDocumentAccess(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(idGuest);
        dest.writeString(typeGuest);
        dest.writeString(name);
        dest.writeString(typeMember);
        dest.writeString(entryDate);
        dest.writeString(entry);
        dest.writeString(exitDate);
        dest.writeString(exit);
        dest.writeString(guestName);
        dest.writeString(guestDocument);
        dest.writeTypedList(logGuest);
        dest.writeTypedList(guests);
        dest.writeString(comments);
        dest.writeString(photo);
        dest.writeString(guestTypeDocument);
        dest.writeString(allowPreExit);
        dest.writeString(sTypeVehicle);
        dest.writeTypedList(accessVehicleTypes);
    }

    private void readFromParcel(Parcel in) {
        idGuest = in.readString();
        typeGuest = in.readString();
        name = in.readString();
        typeMember = in.readString();
        entryDate = in.readString();
        entry = in.readString();
        exitDate = in.readString();
        exit = in.readString();
        guestName = in.readString();
        guestDocument = in.readString();
        // Each list is created before it is read, so a list that was null when written comes back
        // empty rather than null.
        logGuest = new ArrayList<>();
        in.readTypedList(logGuest, ClubLogGuest.CREATOR);
        guests = new ArrayList<>();
        // Nested group members are rebuilt through this class's own CREATOR, which recurses once
        // per level of the guest tree.
        in.readTypedList(guests, ClubDocumentAccess.CREATOR);
        comments = in.readString();
        photo = in.readString();
        guestTypeDocument = in.readString();
        allowPreExit = in.readString();
        sTypeVehicle = in.readString();
        accessVehicleTypes = new ArrayList<>();
        in.readTypedList(accessVehicleTypes, ClubAccessVehicleType.CREATOR);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubDocumentAccess createFromParcel(Parcel in) {
            return new ClubDocumentAccess(in);
        }

        public ClubDocumentAccess[] newArray(int size) {
            return new ClubDocumentAccess[size];
        }
    };

    /**
     * TextUtils.isEmpty is true for both null and "", so in effect only nulls are replaced. After
     * this call these three fields are never null.
     */
    public void setDefaultValues() {
        if (TextUtils.isEmpty(comments)) {
            comments = "";
        }
        if (TextUtils.isEmpty(entryDate)) {
            entryDate = "";
        }
        if (TextUtils.isEmpty(exitDate)) {
            exitDate = "";
        }
    }

}
