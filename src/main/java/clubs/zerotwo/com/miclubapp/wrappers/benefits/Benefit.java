/*
 * Holds one benefit as decoded by Jackson from the web service's JSON, skipping unknown keys, and
 * lets it pass between Android components as a Parcelable. The Parcel constructor and CREATOR
 * rebuild an instance by reading fields in exactly the order writeToParcel wrote them. The
 * ClubListable methods feed a generic list row: name and intro become the two text lines, the
 * first photo becomes the image and the photo count becomes the tag. The row is always reported as
 * a header cell.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Encapsulates Benefit Object from WEB-Service
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Benefit implements Parcelable, ClubListable {

    @JsonProperty("IDBeneficio")
    public String id;
    @JsonProperty("IDCategoria")
    public String idCategory;
    @JsonProperty("Introduccion")
    public String intro;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("DescripcionHtml")
    public String htmldescription;
    @JsonProperty("Telefono")
    public String phone;
    @JsonProperty("PaginaWeb")
    public String web;
    @JsonProperty("Latitud")
    public String latitude;
    @JsonProperty("Longitud")
    public String longitude;
    /**
     * Photo entries from the "Fotos" array; the first one supplies the list image and the list
     * size supplies the tag.
     */
    @JsonProperty("Fotos")
    public List<Photo> photos;
    @JsonProperty("FechaInicio")
    public String initDate;
    @JsonProperty("FechaFin")
    public String endDate;

    public Benefit() {
    }

    public Benefit(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        public Benefit createFromParcel(Parcel in) {
            return new Benefit(in);
        }

        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {
    }

    @Override
    public int getListCellType() {
        // Always a header cell, whatever setListCellType was given, since that setter stores
        // nothing.
        return ClubListableType.HEADER.getIntValue();
    }

    /**
     * Field order here is the wire format: readFromParcel must read the same thirteen values in
     * the same sequence, so a new field has to be added to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idCategory);
        dest.writeString(intro);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(htmldescription);
        dest.writeString(phone);
        dest.writeString(web);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeTypedList(photos);
        dest.writeString(initDate);
        dest.writeString(endDate);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        idCategory = in.readString();
        intro = in.readString();
        name = in.readString();
        description = in.readString();
        htmldescription = in.readString();
        phone = in.readString();
        web = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // A fresh list is needed because readTypedList fills an existing list, so photos is never
        // null after unparcelling.
        photos = new ArrayList<>();
        in.readTypedList(photos, Photo.CREATOR);
        initDate = in.readString();
        endDate = in.readString();
    }

    @Override
    public String getImage() {
        // Falls back to null when there are no photos, the first entry is null, or its URL is
        // empty; later photos are never tried.
        if (photos != null && photos.size() > 0 && photos.get(0) != null && !TextUtils.isEmpty(photos.get(0).photo)) {
            return photos.get(0).photo;
        }
        return null;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return intro;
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
    public String getTag() {
        // With three photos this yields "3+ Fotos"; a null or empty list gives no tag.
        if (photos != null && photos.size() != 0) {
            return photos.size() + "+ Fotos";
        }
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setText3(String text) {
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
}
