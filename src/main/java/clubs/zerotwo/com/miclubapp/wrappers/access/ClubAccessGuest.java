/*
 * Holds one invited guest. Jackson fills it from server JSON, it shows as a list row through
 * ClubListable, and it travels between Android components as a Parcelable. toString turns it back
 * into the JSON object posted for the invitation. A guest may carry a familyGroup of further
 * guests, which the parcel writes and reads recursively through the same CREATOR. toString has a
 * side effect: it rewrites iTypeDocument from documentType, so calling it changes the object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import java.util.ArrayList;
import java.util.List;

@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessGuest implements ClubListable, android.os.Parcelable {
    @com.fasterxml.jackson.annotation.JsonProperty("IDInvitacion")
    public String idInvitation;
    @com.fasterxml.jackson.annotation.JsonProperty("Nombre")
    public String name;
    @com.fasterxml.jackson.annotation.JsonProperty("Apellido")
    public String lastName;
    @com.fasterxml.jackson.annotation.JsonProperty("NumeroDocumento")
    public String documentNum;
    @com.fasterxml.jackson.annotation.JsonProperty("FechaIngreso")
    public String entryDate;
    @com.fasterxml.jackson.annotation.JsonProperty("FechaSalida")
    public String exitDate;
    @com.fasterxml.jackson.annotation.JsonProperty("Vehiculo")
    public String car;
    /**
     * Holds "S" or "N" as set by ClubAccessContext. toString sends "N" when it is empty or null.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("CabezaInvitacion")
    public String isHeader;
    public String isRealHeaderForFilter;
    public int iTypeDocument;
    @com.fasterxml.jackson.annotation.JsonProperty("GrupoFamiliar")
    public List<ClubAccessGuest> familyGroup;
    @com.fasterxml.jackson.annotation.JsonProperty("Email")
    public String email;
    @com.fasterxml.jackson.annotation.JsonProperty("TipoDocumento")
    public List<ClubDocumentType> documentType;
    @com.fasterxml.jackson.annotation.JsonProperty("TipoInvitado")
    public String guestType;
    /**
     * Starts as "N" until JSON or a caller sets it, and toString also falls back to "N" when it is
     * empty.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("MenorEdad")
    public String isMinorAge = "N";
    /**
     * Starts as "S". It is neither parcelled nor part of toString, so a parcel copy gets "S" again
     * from this initializer.
     */
    public String isCheckedSocialSecurity = "S";

    @com.fasterxml.jackson.annotation.JsonProperty("HabilitaPresalida")
    public String allowPreExit;
    public boolean allowPreExitPreferences;
    public String textButtonPreExit;
    public boolean isChecked;

    //region CONSTRUCTORS
    public ClubAccessGuest(Parcel in) {
        readFromParcel(in);
    }

    public ClubAccessGuest() {

    }

    public ClubAccessGuest(String idInvitation, String name, String lastName, String documentNum,
                           String car, int iTypeDocument, String email, String guestType) {
        this.idInvitation = idInvitation;
        this.name = name;
        this.lastName = lastName;
        this.documentNum = documentNum;
        this.car = car;
        this.iTypeDocument = iTypeDocument;
        this.email = email;
        this.guestType = guestType;
    }

    /**
     * Keeps the given family list itself rather than a copy, so later changes to that list show up
     * in this guest.
     */
    public ClubAccessGuest(String idInv, String name, String lastName, String documentNum,
                           String car, List<ClubAccessGuest> groupFamilty, int typeDocument, String email, String mGuestType) {
        this.idInvitation = idInv;
        this.name = name;
        this.lastName = lastName;
        this.documentNum = documentNum;
        this.car = car;
        this.familyGroup = groupFamilty;
        this.iTypeDocument = typeDocument;
        this.email = email;
        this.guestType = mGuestType;
    }
    //endregion

    //region PARCELABLE INTERFACE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match readFromParcel field for field. allowPreExitPreferences,
        // textButtonPreExit, isChecked and isCheckedSocialSecurity are not written, so a rebuilt
        // guest has them at their defaults.
        dest.writeString(this.idInvitation);
        dest.writeString(this.name);
        dest.writeString(this.lastName);
        dest.writeString(this.documentNum);
        dest.writeString(this.entryDate);
        dest.writeString(this.exitDate);
        dest.writeString(this.car);
        dest.writeString(this.isHeader);
        // Each family member is written through its own writeToParcel, so nested family groups are
        // carried to any depth.
        dest.writeTypedList(this.familyGroup);
        dest.writeInt(this.iTypeDocument);
        dest.writeString(this.email);
        dest.writeString(this.guestType);
        dest.writeTypedList(this.documentType);
        dest.writeString(this.isRealHeaderForFilter);
        dest.writeString(this.isMinorAge);
        dest.writeString(this.allowPreExit);
    }

    private void readFromParcel(Parcel in) {
        this.idInvitation = in.readString();
        this.name = in.readString();
        this.lastName = in.readString();
        this.documentNum = in.readString();
        this.entryDate = in.readString();
        this.exitDate = in.readString();
        this.car = in.readString();
        this.isHeader = in.readString();
        // Fresh lists are needed because readTypedList fills the one it gets. Null lists written
        // out come back empty rather than null.
        this.familyGroup = new ArrayList<ClubAccessGuest>();
        in.readTypedList(this.familyGroup, ClubAccessGuest.CREATOR);
        this.iTypeDocument = in.readInt();
        this.email = in.readString();
        this.guestType = in.readString();
        this.documentType = new ArrayList<ClubDocumentType>();
        in.readTypedList(this.documentType, ClubDocumentType.CREATOR);
        this.isRealHeaderForFilter = in.readString();
        this.isMinorAge = in.readString();
        this.allowPreExit = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        public ClubAccessGuest createFromParcel(Parcel in) {
            return new ClubAccessGuest(in);
        }

        public ClubAccessGuest[] newArray(int size) {
            return new ClubAccessGuest[size];
        }
    };
    //endregion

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
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean isAvailable) {

    }

    @Override
    public String getText1() {
        return this.name + " " + this.lastName;
    }

    @Override
    public String getText2() {
        return this.documentNum;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text3) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int intValue) {

    }

    @Override
    public String getImage() {
        return null;
    }

    // Builds the JSON object sent to the server; -9999 marks a missing document type
    @Override
    public String toString() {
        // Only the first document type counts, and it overwrites iTypeDocument. For example,
        // documentType [{id 3}] sends "IDTipoDocumento":"3", while a null first entry sends an
        // empty string.
        if (this.documentType != null && this.documentType.size() > 0) {
            ClubDocumentType type = this.documentType.get(0);
            if (type != null)
                this.iTypeDocument = type.id;
            else
                this.iTypeDocument = -9999;
        } else {
            // With no document type list, 0 is treated as unset. It becomes -9999, is sent as an
            // empty string, and the field keeps -9999 afterwards.
            if (iTypeDocument == 0)
                iTypeDocument = -9999;
        }
        // Text values go through JSONObject.quote, which adds the quotes and escapes quotes and
        // control characters. Null or empty values become "", except MenorEdad and
        // CabezaInvitacion, which fall back to "N". The car field is sent under Placa, and the
        // document type id is sent as a quoted string, e.g. "3" rather than 3. entryDate, exitDate
        // and familyGroup are not included.
        return "{" +
                "\"IDTipoDocumento\":" + (iTypeDocument == -9999 ? "\"\"" : "\"" + iTypeDocument + "\"") +
                ",\"IDInvitacion\":" + (android.text.TextUtils.isEmpty(idInvitation) ? "\"\"" : org.json.JSONObject.quote(idInvitation)) +
                ",\"NumeroDocumento\":" + (android.text.TextUtils.isEmpty(documentNum) ? "\"\"" : org.json.JSONObject.quote(documentNum)) +
                ",\"Nombre\":" + (android.text.TextUtils.isEmpty(name) ? "\"\"" : org.json.JSONObject.quote(name)) +
                ",\"Apellido\":" + (android.text.TextUtils.isEmpty(lastName) ? "\"\"" : org.json.JSONObject.quote(lastName)) +
                ",\"Email\":" + (android.text.TextUtils.isEmpty(email) ? "\"\"" : org.json.JSONObject.quote(email)) +
                ",\"TipoInvitado\":" + (android.text.TextUtils.isEmpty(guestType) ? "\"\"" : org.json.JSONObject.quote(guestType)) +
                ",\"Placa\":" + (!android.text.TextUtils.isEmpty(car) ? org.json.JSONObject.quote(car) : "\"\"") +
                ",\"MenorEdad\":" + (android.text.TextUtils.isEmpty(isMinorAge) ? "\"N\"" : org.json.JSONObject.quote(isMinorAge)) +

                ",\"CabezaInvitacion\":" + (!android.text.TextUtils.isEmpty(isHeader) ? org.json.JSONObject.quote(isHeader) : "\"N\"") +
                "}";
    }



    @Override
    public boolean isButton2Available() {
        // The second row button follows allowPreExitPreferences, which is neither parcelled nor
        // mapped to the HabilitaPresalida key. allowPreExit holds that JSON value as a string.
        return this.allowPreExitPreferences;
    }

    @Override
    public void setButton2Text(String textButton2) {
        this.textButtonPreExit = textButton2;
    }

    @Override
    public String getTextButton2Text() {
        return this.textButtonPreExit;
    }
}
