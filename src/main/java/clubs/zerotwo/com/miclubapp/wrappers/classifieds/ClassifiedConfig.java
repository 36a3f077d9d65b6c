/*
 * Holds the server's settings for creating classified ads: whether members may publish, a creation
 * type and URL, and labels for the form fields and detail lines. Jackson fills the fields from
 * JSON, and isAllowPublish turns the publish flag string into a boolean. The Parcelable methods
 * copy every field in one fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedConfig implements Parcelable {

    /**
     * Together with TYPE_APP, this names the two type values the class defines; nothing in this
     * class compares type against them.
     */
    public static final String TYPE_URL = "url";

    @JsonProperty("PermiteCrearClasificado")  public String allowPublish;

    public static final String TYPE_APP = "app";

    /**
     * Raw creation-type string, stored without any validation in this class.
     */
    @JsonProperty("TipoCrearClasificado")     public String type;
    @JsonProperty("URLCLasificado")           public String url;
    @JsonProperty("LabelIDCategoria")         public String labelIdCategory;
    @JsonProperty("LabelNombre")              public String labelName;
    @JsonProperty("LabelDescripcion")         public String labelDescription;
    @JsonProperty("LabelEmail")               public String labelEmail;
    @JsonProperty("LabelFechaInicio")         public String labelInitDate;
    @JsonProperty("LabelFechaFin")            public String labelEndDate;
    @JsonProperty("LabelIDEstadoClasificado") public String labelIDState;
    @JsonProperty("LabelTelefono")            public String labelPhone;
    @JsonProperty("LabelValor")               public String labelValue;
    @JsonProperty("LabelDetalleNombre")       public String labelDetailName;
    @JsonProperty("LabelDetalleValor")        public String labelDetailValue;
    @JsonProperty("LabelDetalleDescripcion")  public String labelDetailDescription;

    public ClassifiedConfig() {

    }

    public ClassifiedConfig(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * All fifteen fields are written in declaration order, and readFromParcel must keep exactly
     * this order or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allowPublish);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(labelIdCategory);
        dest.writeString(labelName);
        dest.writeString(labelDescription);
        dest.writeString(labelEmail);
        dest.writeString(labelInitDate);
        dest.writeString(labelEndDate);
        dest.writeString(labelIDState);
        dest.writeString(labelPhone);
        dest.writeString(labelValue);
        dest.writeString(labelDetailName);
        dest.writeString(labelDetailValue);
        dest.writeString(labelDetailDescription);
    }

    private void readFromParcel(Parcel in) {
        allowPublish = in.readString();
        type = in.readString();
        url = in.readString();
        labelIdCategory = in.readString();
        labelName = in.readString();
        labelDescription = in.readString();
        labelEmail = in.readString();
        labelInitDate = in.readString();
        labelEndDate = in.readString();
        labelIDState = in.readString();
        labelPhone = in.readString();
        labelValue = in.readString();
        labelDetailName = in.readString();
        labelDetailValue = in.readString();
        labelDetailDescription = in.readString();
    }

    /**
     * Android uses this to rebuild a config from a parcel, for example one carried as an Intent
     * extra.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClassifiedConfig createFromParcel(Parcel source) {
            return new ClassifiedConfig(source);
        }

        @Override
        public ClassifiedConfig[] newArray(int size) {
            return new ClassifiedConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null or empty flag means publishing is not allowed. Otherwise only "S", in either case,
     * allows it, so "s" gives true and "N" or "Si" gives false.
     */
    public boolean isAllowPublish() {
        if(TextUtils.isEmpty(allowPublish)) {
            return false;
        }
        return allowPublish.equalsIgnoreCase("S");
    }
}
