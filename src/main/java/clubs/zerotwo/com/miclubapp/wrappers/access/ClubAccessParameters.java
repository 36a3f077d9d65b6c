/*
 * Carries the server's settings for the access screens. These are the names and icons for the
 * family group, individual and contractor options, the lists of guest types, authorization types
 * and document types, the minor-age text, and geo settings for contractors and guests. Jackson
 * fills it from the Spanish JSON keys. It travels between Android components as a Parcelable,
 * written and read in one fixed field order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;

import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;

import java.util.ArrayList;
import java.util.List;

@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessParameters implements android.os.Parcelable {
    @com.fasterxml.jackson.annotation.JsonProperty("IconoFamiliar")
    public String familyGroupIcon;
    /**
     * avalaibleFamilyGroup and avalaibleIndividual stay as the raw strings from the server;
     * nothing here turns them into booleans.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("GrupoFamiliar")
    public String avalaibleFamilyGroup;
    @com.fasterxml.jackson.annotation.JsonProperty("NombreFamiliar")
    public String familyGroupName;
    @com.fasterxml.jackson.annotation.JsonProperty("IconoIndividual")
    public String individualIcon;
    @com.fasterxml.jackson.annotation.JsonProperty("Invitado")
    public String avalaibleIndividual;
    @com.fasterxml.jackson.annotation.JsonProperty("NombreIndividual")
    public String individualName;
    @com.fasterxml.jackson.annotation.JsonProperty("TipoInvitado")
    public List<String> guestType;
    @com.fasterxml.jackson.annotation.JsonProperty("TipoAutorizacion")
    public List<String> guestAccess;
    @com.fasterxml.jackson.annotation.JsonProperty("TipoDocumento")
    public List<ClubDocumentType> documentTypes;
    @com.fasterxml.jackson.annotation.JsonProperty("TextoMenorEdad")
    public String childText;

    @com.fasterxml.jackson.annotation.JsonProperty("GeoreferenciacionContratista")
    public ClubGeoServer geoContractor;
    @com.fasterxml.jackson.annotation.JsonProperty("GeoreferenciacionInvitado")
    public ClubGeoServer geoGuest;

    @com.fasterxml.jackson.annotation.JsonProperty("IconoContratista")
    public String contractorIcon;
    @com.fasterxml.jackson.annotation.JsonProperty("NombreContratista")
    public String contractorName;

    //region CONSTRUCTORS
    public ClubAccessParameters(Parcel in) {
        readFromParcel(in);
    }

    public ClubAccessParameters() {

    }
    //endregion

    //region PARCELABLE INTERFACE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the exact order readFromParcel takes them back. The last two are name
        // before icon on both sides, the reverse of the declaration order.
        dest.writeString(this.familyGroupIcon);
        dest.writeString(this.avalaibleFamilyGroup);
        dest.writeString(this.familyGroupName);
        dest.writeString(this.individualIcon);
        dest.writeString(this.avalaibleIndividual);
        dest.writeString(this.individualName);
        // writeStringList and writeTypedList accept null, and the reader then gets an empty list
        // instead of null.
        dest.writeStringList(this.guestType);
        dest.writeStringList(this.guestAccess);
        dest.writeTypedList(this.documentTypes);
        dest.writeString(this.childText);
        // Each geo object is written with its class name, or with a null marker. The reader
        // therefore needs a class loader that can load ClubGeoServer, and a null written here
        // reads back as null.
        dest.writeParcelable(this.geoContractor, flags);
        dest.writeParcelable(this.geoGuest, flags);
        dest.writeString(this.contractorName);
        dest.writeString(this.contractorIcon);
    }

    private void readFromParcel(Parcel in) {
        this.familyGroupIcon = in.readString();
        this.avalaibleFamilyGroup = in.readString();
        this.familyGroupName = in.readString();
        this.individualIcon = in.readString();
        this.avalaibleIndividual = in.readString();
        this.individualName = in.readString();
        // Lists are created before reading because readStringList and readTypedList fill an
        // existing list rather than return a new one.
        this.guestType = new ArrayList<String>();
        in.readStringList(this.guestType);
        this.guestAccess = new ArrayList<String>();
        in.readStringList(this.guestAccess);
        this.documentTypes = new ArrayList<ClubDocumentType>();
        in.readTypedList(this.documentTypes, ClubDocumentType.CREATOR);
        this.childText = in.readString();
        this.geoContractor = in.readParcelable(ClubGeoServer.class.getClassLoader());
        this.geoGuest = in.readParcelable(ClubGeoServer.class.getClassLoader());
        this.contractorName = in.readString();
        this.contractorIcon = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        public ClubAccessParameters createFromParcel(Parcel in) {
            return new ClubAccessParameters(in);
        }

        public ClubAccessParameters[] newArray(int size) {
            return new ClubAccessParameters[size];
        }
    };
    //endregion
}
