/*
 * One selectable option of a product characteristic: its id, display name and extra cost, all kept
 * as strings. Jackson accepts the server names through JsonAlias and skips unknown keys, and the
 * three strings are parcelled in a fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCharacteristicValue implements Parcelable {

    @JsonAlias({"IDCaracteristicaValor"})
    public String id;
    @JsonAlias({"Opcion"})
    public String name;
    /**
     * Extra cost as text. ProductCharacteristics parses it with Double.parseDouble and counts
     * values that fail to parse as 0.
     */
    @JsonAlias({"Precio"})
    public String valuecost;

    public ProductCharacteristicValue() {
    }

    public ProductCharacteristicValue(String id, String name, String valuecost) {
        this.id = id;
        this.name = name;
        this.valuecost = valuecost;
    }


    public ProductCharacteristicValue(Parcel in) {

        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ProductCharacteristicValue createFromParcel(Parcel in) {
            return new ProductCharacteristicValue(in);
        }

        @Override
        public ProductCharacteristicValue[] newArray(int size) {
            return new ProductCharacteristicValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readFromParcel reads id, name and valuecost in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(valuecost);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        valuecost = in.readString();
    }
}
