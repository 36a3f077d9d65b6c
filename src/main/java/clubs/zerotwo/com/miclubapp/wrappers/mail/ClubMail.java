/*
 * Models one mail category read from JSON, holding its id, name, public-service flag and the
 * ClubMailData items in it, and lets the whole object travel between Android components as a
 * Parcelable. writeToParcel and readFromParcel must keep the same field order, and the nested list
 * is parceled through ClubMailData.CREATOR. As a ClubListable it shows only its name; the other
 * text and image getters return null and the setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Mensaje de correspondencia
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMail implements ClubListable, Parcelable {

    @JsonProperty("IDCategoriaCorrespondencia")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("ServicioPublico")
    public String publicService;
    @JsonProperty("DatosCorrespondencia")
    public List<ClubMailData> mailData;

    public ClubMail(){
        super();
        //Constructor vacío
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    public ClubMail(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(publicService);
        // The order here must match readFromParcel exactly: three strings, then the typed list.
        dest.writeTypedList(mailData);
    }

    private void readFromParcel(Parcel in){
        id = in.readString();
        name = in.readString();
        publicService = in.readString();
        // A fresh list is created before reading, so mailData is never null after unparceling.
        mailData = new ArrayList<>();
        in.readTypedList(mailData,ClubMailData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to create ClubMail objects from parcels; ClubMailResponse
     * passes it to readTypedList for its mail list.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubMail createFromParcel(Parcel in) {
            return new ClubMail(in);
        }

        @Override
        public ClubMail[] newArray(int size) {
            return new ClubMail[size];
        }
    };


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
    public void setText3(String text3) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean status) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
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
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Always marks this item as a header row when shown in a list.
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public void setListCellType(int cellType) {

    }

    /**
     * Indica si el servicio de correspondencia es publico o no
     * @return
     * TRUE - El servicio es público para registrar a otras personas
     * FALSE - El servicio es privado y se requiere se requiere un propietario
     * */
    public boolean isPublicService() {
        // Null or empty counts as private; only "S" in either case makes it public, and any other
        // value such as "N" returns false.
        if (TextUtils.isEmpty(publicService)){
            return false;
        }
        return publicService.equalsIgnoreCase("S");
    }
}
