/*
 * Holds one event as Jackson reads it from the server's JSON, with unknown keys ignored, and lets
 * it pass between Android components as a Parcelable. The ClubListable getters feed a generic list
 * cell: picture1 is the image, hour, title, introduction and place are the four text lines, and
 * tagName is the tag. Its ClubField list is the inscription form, and getValuesForm turns the
 * chosen values into one JSON array string. The string flags allowInscription and allowPay become
 * booleans by comparing them with "S".
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The listable setters here are empty, so availability stays true, cell type stays 0 and button 2
 * text stays null, whatever callers pass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubEvents implements ClubListable, Parcelable {
    @JsonProperty("IDSeccionEvento")
    public String idSection;

    @JsonProperty("IDEvento")
    public String idEvent;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("Titular")
    public String title;

    @JsonProperty("Introduccion")
    public String introduction;

    @JsonProperty("Cuerpo")
    public String body;

    @JsonProperty("Foto")
    public String picture1;

    @JsonProperty("Foto2")
    public String picture2;

    @JsonProperty("Valor")
    public String price;

    @JsonProperty("EmailContacto")
    public String email;

    @JsonProperty("Lugar")
    public String place;

    @JsonProperty("InscripcionApp")
    public String allowInscription;

    @JsonProperty("MensajePagoInscripcion")
    public String messagePayInscription;

    @JsonProperty("PagoReserva")
    public String allowPay;

    @JsonProperty("FechaFinEvento")
    public String endDate;

    @JsonProperty("CuerpoEmail")
    public String emailBody;

    /**
     * Form fields for inscription; getValuesForm reads each field's valueSelected from this list.
     */
    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;

    @JsonProperty("TipoPago")
    public List<PayType> payTypes;

    /**
     * Not mapped from JSON; callers set it, getTag returns it, and it is carried through the
     * parcel.
     */
    public String tagName;

    public ClubEvents() {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {

    }

    @Override
    public String getImage() {
        return picture1;
    }

    @Override
    public String getText1() {
        return hour;
    }

    @Override
    public String getText2() {
        return title;
    }

    @Override
    public String getText3() {
        return introduction;
    }

    @Override
    public String getText4() {
        // A fixed label is put in front, so a null place gives the text "Lugar:null" rather than
        // null.
        return "Lugar:" + place;
    }

    @Override
    public String getTag() {
        return tagName;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    public ClubEvents(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match readFromParcel field for field, because Parcel reads values
     * back by position; adding a field to only one of the two methods shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.idSection);
        dest.writeString(this.idEvent);
        dest.writeString(this.title);
        dest.writeString(this.introduction);
        dest.writeString(this.body);
        dest.writeString(this.date);
        dest.writeString(this.picture1);
        dest.writeString(this.picture2);
        dest.writeString(this.tagName);
        dest.writeString(this.price);
        dest.writeString(this.email);
        dest.writeString(this.place);
        dest.writeString(this.allowInscription);
        dest.writeString(this.messagePayInscription);
        dest.writeString(this.allowPay);
        dest.writeTypedList(this.fields);
        dest.writeTypedList(this.payTypes);
        dest.writeString(this.endDate);
        dest.writeString(this.hour);
        dest.writeString(this.emailBody);
    }

    private void readFromParcel(Parcel in) {

        this.idSection = in.readString();
        this.idEvent = in.readString();
        this.title = in.readString();
        this.introduction = in.readString();
        this.body = in.readString();
        this.date = in.readString();
        this.picture1 = in.readString();
        this.picture2 = in.readString();
        this.tagName = in.readString();
        this.price = in.readString();
        this.email = in.readString();
        this.place = in.readString();
        this.allowInscription = in.readString();
        this.messagePayInscription = in.readString();
        this.allowPay = in.readString();
        // New lists are created before readTypedList, which fills an existing list and rebuilds
        // each element with the given CREATOR.
        this.fields = new ArrayList<>();
        in.readTypedList(this.fields, ClubField.CREATOR);
        this.payTypes = new ArrayList<>();
        in.readTypedList(this.payTypes, PayType.CREATOR);
        this.endDate = in.readString();
        this.hour = in.readString();
        this.emailBody = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubEvents createFromParcel(Parcel in) {
            return new ClubEvents(in);
        }

        @Override
        public ClubEvents[] newArray(int size) {
            return new ClubEvents[size];
        }
    };

    /**
     * True only when the flag equals "S" in any case; null or empty gives false, and any other
     * text such as "N" also gives false.
     */
    public boolean isAllowInscription() {

        if (TextUtils.isEmpty(allowInscription)) return false;
        return allowInscription.equalsIgnoreCase("S");
    }

    public boolean isAllowPay() {
        if (TextUtils.isEmpty(allowPay)) return false;
        return allowPay.equalsIgnoreCase("S");
    }

    /**
     * Joins each field's getDataPost output into a JSON array, with a comma before every item
     * except the first, which is detected by the text still being just "[". For fields with ids 5
     * and 7 and values a and b, the result is [{ "IDCampoFormularioEvento":"5","Valor":"a"},{
     * "IDCampoFormularioEvento":"7","Valor":"b"}]; a null or empty list gives "[]".
     */
    public String getValuesForm() {
        if (fields == null) return "[]";
        String response = "[";
        for (ClubField field : fields) {
            if (!response.equals("[")) response += ",";
            response += field.getDataPost();
        }
        return response + "]";
    }

    /**
     * The only listable setter that has an effect: it overwrites introduction, which getText3
     * returns.
     */
    @Override
    public void setText3(String text) {
        introduction = text;
    }
}
