/*
 * One option of a service characteristic, read from JSON with its id, label, price and sold-out
 * flag all kept as strings, and passed between components as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCharacteristicValue implements Parcelable {

    @JsonProperty("IDCaracteristicaValor")
    public String id;
    @JsonProperty("Opcion")
    public String name;
    @JsonProperty("Precio")
    public String valuecost;
    @JsonProperty("Agotado")
    public String outStock;

    public ServiceCharacteristicValue() {
    }

    /**
     * Must read the four strings in the order writeToParcel writes them: id, name, valuecost,
     * outStock. Swapping two reads would put each value in the other's field, so a new field has
     * to go at the same place in both methods.
     */
    public ServiceCharacteristicValue(Parcel in) {
        id = in.readString();
        name = in.readString();
        valuecost = in.readString();
        outStock = in.readString();
    }

    /**
     * Static CREATOR that Android looks up by name to rebuild values and arrays from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ServiceCharacteristicValue createFromParcel(Parcel in) {
            return new ServiceCharacteristicValue(in);
        }

        @Override
        public ServiceCharacteristicValue[] newArray(int size) {
            return new ServiceCharacteristicValue[size];
        }
    };

    /**
     * Sold out only when outStock is S in either case; null, empty or any other text gives false.
     */
    public boolean isOutStock() {
        return "S".equalsIgnoreCase(outStock);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(valuecost);
        dest.writeString(outStock);
    }
}
