/*
 * Holds a full poll definition: metadata, a list of ClubField questions, answered and
 * second-password flags, and optional geolocation settings, all kept as strings from JSON. Three
 * helper methods turn the flag strings into booleans. getValuesForm joins each question's
 * getDataPollPost output into a JSON-style array, and getGeoInfo packs the location strings into a
 * ClubGeoInfo. The object also travels as a Parcel and supplies its icon and name to a
 * ClubListable row.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPollResponse implements ClubListable, Parcelable {
    @JsonAlias({"IDEncuesta","IDVotacion"})
    public String id;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("SolicitarAbrirApp")
    public String isAllowOpenApp;
    @JsonProperty("FechaInicio")
    public String initDate;
    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("Respondida")
    public String answered;
    /**
     * The question list; it is null when the JSON lacks the key, and getValuesForm handles that
     * case by producing an empty array.
     */
    @JsonProperty("Preguntas")
    public List<ClubField> fields;
    @JsonProperty("Georeferenciacion")
    public String hasGeo;
    @JsonProperty("SegundaClave")
    public String secondPwdRequired;
    @JsonProperty("Latitud")
    public String latitude;
    @JsonProperty("Longitud")
    public String longitude;
    @JsonProperty("Rango")
    public String range;
    @JsonProperty("MensajeFueraRango")
    public String rangeMessage;

    public ClubPollResponse(){};

    public ClubPollResponse (Parcel in){
        readFromParcel(in);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubPollResponse createFromParcel(Parcel in) {
            return new ClubPollResponse(in);
        }

        @Override
        public ClubPollResponse[] newArray(int size) {
            return new ClubPollResponse[size];
        }
    } ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(icon);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(isAllowOpenApp);
        parcel.writeString(initDate);
        parcel.writeString(endDate);
        parcel.writeString(answered);
        parcel.writeTypedList(fields);
        parcel.writeString(hasGeo);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(range);
        parcel.writeString(rangeMessage);


    }
    private void readFromParcel(Parcel in){
        id = in.readString();
        icon = in.readString();
        name = in.readString();
        description = in.readString();
        isAllowOpenApp = in.readString();
        initDate = in.readString();
        endDate = in.readString();
        answered = in.readString();
        // A new list is needed because readTypedList fills a list it is given, using
        // ClubField.CREATOR to rebuild each question.
        fields = new ArrayList<>();
        in.readTypedList(fields, ClubField.CREATOR);
        hasGeo = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        range = in.readString();
        rangeMessage = in.readString();

    }
    @Override
    public String getTextButton2Text() {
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
    public String getImage() {
        return icon;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text) {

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
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean availableValue) {

    }

    /**
     * Null or empty yields false; otherwise "S" or "s" yields true, and any other value, such as
     * "N", yields false.
     */
    public boolean isAnswered(){
        if (TextUtils.isEmpty(answered))
            return false;
        else
            return answered.equalsIgnoreCase("S");
    }

    /**
     * Applies the same rule as isAnswered to the second-password flag.
     */
    public boolean isSecondPwdRequired(){
        if (TextUtils.isEmpty(secondPwdRequired))
            return false;
        else
            return secondPwdRequired.equalsIgnoreCase("S");
    }

    /**
     * Example: two fields returning A and B produce [A,B], and an empty list skips the loop and
     * gives []. A comma is added only once result has grown past "[", so a first entry that
     * returns an empty string adds no comma before the next entry.
     */
    public String getValuesForm(){
        if (fields == null)
            return "[]";
        String result = "[";

        for (ClubField f: fields) {
            if (!result.equals("["))
                result +=",";
            result += f.getDataPollPost();

        }

        return result + "]";
    }

    /**
     * A new ClubGeoInfo is built on each call from the raw strings, with the parsed geo flag
     * passed as the last argument.
     */
    public ClubGeoInfo getGeoInfo(){
        return new ClubGeoInfo(latitude,longitude,range,rangeMessage,isGeoReferenced());
    }

    /**
     * Same "S" rule as isAnswered; because getGeoInfo passes this result on, a missing flag gives
     * a ClubGeoInfo marked as not georeferenced.
     */
    public boolean isGeoReferenced(){
        if (TextUtils.isEmpty(hasGeo))
            return false;
        else
            return hasGeo.equalsIgnoreCase("S");
    }
}
