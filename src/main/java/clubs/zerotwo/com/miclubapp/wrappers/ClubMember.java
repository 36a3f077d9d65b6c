/*
 * Holds one member record parsed by Jackson from server JSON, and lets it move between Android
 * components as a Parcelable and show in lists through ClubListable. Jackson fills the public
 * fields by key, and some fields accept either of two keys. writeToParcel and readFromParcel must
 * keep the same field order, because a Parcel is read back by position. The list adapter shows
 * memberName as text, labelMemberType as the tag, and favorite as an "S"/"N" flag. labelscustom
 * can be turned into a JSON object under the key ValoresCarnet and parsed back from one.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

    /**
     * Unknown keys in a response are skipped instead of failing deserialization, so the server can
     * add fields freely.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class ClubMember implements Parcelable, ClubListable {
        @JsonProperty("Foto")
        public String photoUrl;
    /**
     * Input with either IDSocio or IDUsuario fills this field; with no JsonProperty, Jackson
     * writes it under its own field name on output.
     */
    @JsonAlias({"IDSocio","IDUsuario"})
    public String idMember;
    @JsonAlias({"Socio","Nombre"})
    public String memberName;
    @JsonProperty("NombreBeneficiario")
    public String beneficiaryName;
        @JsonAlias({"NumeroDerecho", "Codigo"})
        public String number;
    @JsonProperty("CodigoBarras")
    public String barCodeUrl;
    @JsonProperty("CorreoElectronico")
    public String email;
    @JsonProperty("NucleoFamiliar")
    public List<ClubMember> mFamilyMembers;
    @JsonProperty("TipoSocio")
    public String labelMemberType;
    @JsonProperty("FotoSalud")
    public String securityPhoto;
    /**
     * Holds an "S"/"N" style flag that isChangePasswordNeed reads.
     */
    @JsonProperty("CambioClave")
    public String changePwdNeeded;
    @JsonProperty("CambioSegundaClave")
    public String changeSecondPwdNeeded;
    @JsonProperty("IDClub")
    public String idClub;
    @JsonProperty("Favorito")
    public String favorite;
    @JsonProperty("TipoUsuario")
        public String  userType;
    @JsonProperty("PermiteInvitacionPortero")
    public String  letGuestInvitation;
    @JsonProperty("Predio")
    public String houseNumber;
    @JsonProperty("CampoEditar")
    public List<ClubField> fieldsProfile;
    @JsonProperty("LabelEstadoUsuario")
    public String labelUserState;
    @JsonProperty("ValoresCarnet")
    public List<String> labelscustom;

        /**
         * Is only carried through the parcel; getLabelsJsonCustom builds its result from
         * labelscustom, not from this field.
         */
        private String labelsJsonCustom;

    public ClubMember() {
    }

    public ClubMember(String idSocio, String name) {
        memberName = name;
        idMember = idSocio;
    }

    /**
     * createFromParcel hands the Parcel to the constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubMember createFromParcel(Parcel source) {
            return new ClubMember(source);
        }

        @Override
        public ClubMember[] newArray(int size) {
            return new ClubMember[size];
        }
    };

    public ClubMember(Parcel p) {
        readFromParcel(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here has a read at the same position in readFromParcel, so adding, removing or
     * reordering a field must be done in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoUrl);
        dest.writeString(idMember);
        dest.writeString(memberName);
        dest.writeString(beneficiaryName);
        dest.writeString(number);
        dest.writeString(barCodeUrl);
        dest.writeString(email);
        // writeTypedList calls each member's own writeToParcel, so family members nest their own
        // family lists recursively.
        dest.writeTypedList(mFamilyMembers);
        dest.writeString(labelMemberType);
        dest.writeString(securityPhoto);
        dest.writeString(changeSecondPwdNeeded);
        dest.writeString(idClub);
        dest.writeString(userType);
        dest.writeString(letGuestInvitation);
        dest.writeString(houseNumber);
        dest.writeTypedList(fieldsProfile);
        dest.writeString(labelUserState);
        dest.writeStringList(labelscustom);
        dest.writeString(labelsJsonCustom);
    }

    private void readFromParcel(Parcel dest) {
        photoUrl = dest.readString();
        idMember = dest.readString();
        memberName = dest.readString();
        beneficiaryName = dest.readString();
        number = dest.readString();
        barCodeUrl = dest.readString();
        email = dest.readString();
        // readTypedList fills a list it is given, so one is allocated first; a null list written
        // on the other side comes back as an empty list.
        mFamilyMembers = new ArrayList<ClubMember>();
        dest.readTypedList(mFamilyMembers,ClubMember.CREATOR);
        labelMemberType = dest.readString();
        securityPhoto = dest.readString();
        changeSecondPwdNeeded = dest.readString();
        idClub = dest.readString();
        userType = dest.readString();
        letGuestInvitation = dest.readString();
        houseNumber = dest.readString();
        fieldsProfile = new ArrayList<ClubField>();
        dest.readTypedList(fieldsProfile,ClubField.CREATOR);
        labelUserState = dest.readString();
        labelscustom = new ArrayList<String>();
        dest.readStringList(labelscustom);
        labelsJsonCustom = dest.readString();
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return labelMemberType;
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return memberName;
    }

    @Override
    public void setText3(String text) {
        memberName = text;
    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * Availability is stored as the string "S" or "N" in favorite, the same field the JSON key
     * Favorito fills.
     */
    @Override
    public void setListableAvailable(boolean pAvailable) {
        favorite = pAvailable?"S":"N";
    }

    @Override
    public boolean isListableAvailable() {
        // A null or empty favorite counts as not available; otherwise only "S" in either case is
        // true.
        if (TextUtils.isEmpty(favorite)) {
            return false;
        } else {
            return favorite.equalsIgnoreCase("S")?true:false;
        }
    }

    /**
     * Public flag that no method here reads or sets.
     */
    public boolean isSelected;

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int pType) {

    }


    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * True only when changePwdNeeded is "S" or "s"; null, empty or any other value gives false.
     */
    public boolean isChangePasswordNeed() {
        if (TextUtils.isEmpty(changePwdNeeded)) {
            return false;
        } else {
            return changePwdNeeded.equalsIgnoreCase("S") ? true : false;
        }
    }

    public boolean isSecondChangePasswordNeed() {
        if (TextUtils.isEmpty(changeSecondPwdNeeded)) {
            return false;
        } else {
            return changeSecondPwdNeeded.equalsIgnoreCase("S") ? true : false;
        }
    }

    /**
     * Builds the exchange payload by string concatenation: idMember "123" gives {"IDSocio":123}.
     * The value goes in without quotes or escaping, and an empty or null id gives "".
     */
    public String getJsonFormatExchangeId() {
        if (TextUtils.isEmpty(idMember)){
            return  "";
        } else {
            return "{\"IDSocio\":" + idMember + "}";
        }
    }

    /**
     * Wraps the list under ValoresCarnet: ["A","B"] gives {"ValoresCarnet":["A","B"]}. A null or
     * empty list, or a serialization error, gives "".
     */
    public String getLabelsJsonCustom() {
        if (labelscustom != null && labelscustom.size() > 0) {
            ObjectMapper mapper = new ObjectMapper();
            Map<String, List<String>> map = new HashMap<>();
            try {
                map.put("ValoresCarnet", labelscustom);
                return mapper.writeValueAsString(map);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Does the reverse of getLabelsJsonCustom. A null or empty json returns early and leaves
     * labelscustom unchanged.
     */
    public void getStringsFromJsonLabels(String json) {
        ObjectMapper mapper = new ObjectMapper();
        if(TextUtils.isEmpty(json)){
            return;
        }
        try {
            // The list is replaced before parsing, so a missing ValoresCarnet key or a parse
            // failure leaves an empty list rather than the old values.
            labelscustom = new ArrayList<>();
            JsonNode jsonNode = mapper.readTree(json);
            JsonNode labelsJson = jsonNode.get("ValoresCarnet");
            if (labelsJson != null) {
                Iterator<JsonNode> elementsIterator = labelsJson.elements();
                while (elementsIterator.hasNext()) {
                    JsonNode node = elementsIterator.next();
                    // textValue returns null for non-text elements such as numbers, so those add
                    // null entries.
                    labelscustom.add(node.textValue());
                }
            }
        } catch (Exception ex){
            // Parse errors are only logged, so callers get no failure signal.
            Log.d("CLUB", ex.toString());
        }
    }

}
