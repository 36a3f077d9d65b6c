/*
 * Models one classified ad decoded from the server's JSON, together with its photos and questions,
 * and adapts it to the ClubListable interface that list screens read. The label fields are not in
 * the JSON, so callers fill them through the setters. getText1, getText2 and getText4 return those
 * labels, while getText3 returns the raw description. The whole object, labels included, moves
 * between components through the Parcelable methods, which must keep one shared field order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Classified implements Parcelable, ClubListable {

    @JsonProperty("IDClasificado")       public String id;
    @JsonProperty("IDCategoria")         public String idCategory;
    @JsonProperty("IDEstadoClasificado") public String idState;
    @JsonProperty("Nombre")              public String name;
    @JsonProperty("Descripcion")         public String description;
    @JsonProperty("Telefono")            public String phone;
    @JsonProperty("Email")               public String email;
    @JsonProperty("Valor")               public String value;
    /**
     * Nested JSON arrays are decoded into Photo and ClassifiedQuestion objects, and a list stays
     * null when its key is absent.
     */
    @JsonProperty("Fotos")               public List<Photo> photos;
    @JsonProperty("Preguntas")           public List<ClassifiedQuestion> questions;
    @JsonProperty("FechaInicio")         public String initDate;
    @JsonProperty("FechaFin")            public String endDate;

    /**
     * Display labels carry no JsonProperty, so only the setters fill them, and they are still
     * copied through the parcel.
     */
    private String labelName;
    private String labelValue;
    private String labelDescription;

    public Classified() {

    }

    public Classified(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idCategory);
        dest.writeString(idState);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(value);
        // Typed lists are written as a count followed by each item, which readFromParcel must read
        // back with the matching CREATOR at the same position.
        dest.writeTypedList(photos);
        dest.writeTypedList(questions);
        dest.writeString(initDate);
        dest.writeString(endDate);
        dest.writeString(labelName);
        dest.writeString(labelValue);
        dest.writeString(labelDescription);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        idCategory = in.readString();
        idState = in.readString();
        name = in.readString();
        description = in.readString();
        phone = in.readString();
        email = in.readString();
        value = in.readString();
        // A fresh list is allocated before readTypedList fills it, so after unparceling photos and
        // questions are non-null even if they were null when written.
        photos = new ArrayList<>();
        in.readTypedList(photos, Photo.CREATOR);
        questions = new ArrayList<>();
        in.readTypedList(questions, ClassifiedQuestion.CREATOR);
        initDate = in.readString();
        endDate = in.readString();
        labelName = in.readString();
        labelValue = in.readString();
        labelDescription = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Classified createFromParcel(Parcel source) {
            return new Classified(source);
        }

        @Override
        public Classified[] newArray(int size) {
            return new Classified[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getText2() {
        return labelName;
    }

    @Override
    public String getText3() {
        return description;
    }

    @Override
    public String getText4() {
        return labelDescription;
    }

    @Override
    public String getImage() {

        // Returns the first photo's URL only when the list is non-empty, its first element is
        // non-null and that URL is non-empty, and returns null in every other case.
        if(photos != null && photos.size() > 0) {
            if(photos.get(0) != null) {
                if(!TextUtils.isEmpty(photos.get(0).photo)) {
                    return photos.get(0).photo;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getText1() {
        return labelValue;
    }

    @Override
    public String getTag() {

        String result = null;
        // Builds a count caption, so three photos give "3+ Fotos"; a null or empty list leaves the
        // tag null.
        if(photos != null && photos.size() != 0) {
            result = photos.size() + "+ Fotos";
        }
        return result;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Classified rows use the HEADER cell type, while categories and questions in this package
        // use CELL.
        return ClubListableType.HEADER.getIntValue();
    }

    /**
     * The cell type is fixed, so this setter and the other empty setters below ignore their
     * argument.
     */
    @Override
    public void setListCellType(int type) {

    }

    @Override
    public void setText3(String string) {

    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * These two flags are constants: the second button is always reported available and the
     * listable is always reported unavailable.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelDescription(String labelDescription) {
        this.labelDescription = labelDescription;
    }

}
