/*
 * Represents one piece of mail with its status, recipient, receipt and delivery dates, who
 * delivered or received it, and an attached file, read from JSON with unknown keys ignored. It is
 * parceled field by field and rebuilt through CREATOR, which ClubMail uses for its nested list. As
 * a ClubListable it appears as a CELL row: getText1 shows the name, getText2 the dateData field,
 * getImage statusImage and getReservedText the status text, while isListableAvailable turns the
 * numeric status id into an enabled flag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailData implements ClubListable, Parcelable {

    @JsonProperty("IDCorrespondencia")
    public String id;
    @JsonProperty("IDCorrespondenciaEstado")
    public String idStatus;
    @JsonProperty("Estado")
    public String status;
    @JsonProperty("NombreCorrespondencia")
    public String name;
    @JsonProperty("Destinatario")
    public String destiny;
    @JsonProperty("FechaRecepcion")
    public String dateReceiving;
    @JsonProperty("FechaEntrega")
    public String dateDelivery;
    @JsonProperty("EntregadoA")
    public String deliveryTo;
    @JsonProperty("EntregadoPor")
    public String deliveryBy;
    @JsonProperty("Archivo")
    public String photo;

    /**
     * These two have no JsonProperty annotation and are not written to the parcel, so after
     * unparceling both are null until set again.
     */
    public String statusImage;
    public String dateData;

    public ClubMailData(){
        super();
    }

    public ClubMailData(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror readFromParcel field for field.
        dest.writeString(id);
        dest.writeString(idStatus);
        dest.writeString(status);
        dest.writeString(name);
        dest.writeString(destiny);
        dest.writeString(dateReceiving);
        dest.writeString(dateDelivery);
        dest.writeString(deliveryTo);
        dest.writeString(deliveryBy);
        dest.writeString(photo);
    }

    private void readFromParcel(Parcel in){
        id = in.readString();
        idStatus = in.readString();
        status = in.readString();
        name = in.readString();
        destiny = in.readString();
        dateReceiving = in.readString();
        dateDelivery = in.readString();
        deliveryTo = in.readString();
        deliveryBy = in.readString();
        photo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passed to readTypedList by ClubMail to rebuild its mailData list.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubMailData createFromParcel(Parcel in) {
            return new ClubMailData(in);
        }

        @Override
        public ClubMailData[] newArray(int size) {
            return new ClubMailData[size];
        }
    };

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return dateData;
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
        // A missing status id leaves the item enabled.
        if (TextUtils.isEmpty(idStatus)){
            return true;
        }
        boolean isEnable = true;
        try{
            // The local id shadows the field of the same name. Only a status id of 1 disables the
            // item: "1" gives false, "3" gives true, and text that does not parse, such as " 1" or
            // "abc", falls into the catch and keeps the default true.
            int id = Integer.parseInt(idStatus);
            if (id == 1){
                isEnable = false;
            }else{
                isEnable = true;
            }
        }catch (Exception e){
            //No hacer nada
        }
        return isEnable;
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
        return statusImage;
    }

    @Override
    public String getReservedText() {
        return status;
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
        // Marks each mail item as a regular cell, unlike ClubMail, which reports HEADER.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int cellType) {

    }
}
