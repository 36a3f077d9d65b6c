/*
 * Describes one configurable field of a product, such as a choice list with a required flag and a
 * maximum number of selections, together with its possible values. The options the user picks live
 * in valueSelected, which nothing in this class assigns. The pricing, JSON and display methods all
 * read from valueSelected. getMaxSelection drives both the selection limit check and the header
 * text.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCharacteristics implements Parcelable {
    @JsonProperty("IDCaracteristica")
    public String id;
    @JsonProperty("EtiquetaCampo")
    public String name;
    @JsonProperty("TipoCampo")
    public String type;
    /**
     * "S" in either case means required; see isRequired.
     */
    @JsonProperty("Obligatorio")
    public String required;
    @JsonProperty("CantidadMaximaSeleccion")
    public String maxSelection;

    @JsonProperty("Valores")
    public List<ProductCharacteristicValue> values;
    public String valueSelectedString;

    /**
     * Options currently chosen. getTotalCharacteristicsSelected, getCharacteristicJson,
     * getCharacteristic and maximunAllowedFields all read it, and each treats null like an empty
     * selection.
     */
    public List<ProductCharacteristicValue> valueSelected;

    public ProductCharacteristics() {


    }

    public ProductCharacteristics(String id, String name, String type, String required, String maxSelection, List<ProductCharacteristicValue> values) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.maxSelection = maxSelection;
        this.values = values;
    }


    public ProductCharacteristics(Parcel in) {

        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ProductCharacteristics createFromParcel(Parcel in) {
            return new ProductCharacteristics(in);
        }

        @Override
        public ProductCharacteristics[] newArray(int size) {
            return new ProductCharacteristics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(required);
        dest.writeString(maxSelection);
        // valueSelected and valueSelectedString are not written, so a copy rebuilt from a Parcel
        // starts with no selection.
        dest.writeTypedList(values);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        maxSelection = in.readString();
        values = new ArrayList<>();
        in.readTypedList(values, ProductCharacteristicValue.CREATOR);
    }

    public String toString() {
        return name;
    }


    /**
     * Parses the limit and returns 0 when it is null, empty or not an integer, e.g. "3" gives 3
     * and "abc" gives 0. Callers in this class treat 0 or less as no limit.
     */
    public int getMaxSelection() {

        if (TextUtils.isEmpty(maxSelection)) {
            return 0;
        }
        int m;
        try {
            m = Integer.parseInt(maxSelection);
        } catch (Exception e) {
            m = 0;
        }
        return m;
    }

    public boolean isRequired() {
        if (TextUtils.isEmpty(required)) {
            return false;
        }
        return required.equalsIgnoreCase("S");
    }

    /**
     * Sums the valuecost of each selected option. Values that fail to parse, including null, add
     * nothing. For example "1500" and "500.5" give 2000.5, and no selection gives 0.
     */
    public double getTotalCharacteristicsSelected() {
        if (valueSelected == null || valueSelected.size() == 0) {
            return 0;
        }
        double total = 0;
        for (ProductCharacteristicValue pc : valueSelected) {
            try {
                total = total + Double.parseDouble(pc.valuecost);
            } catch (Exception e) {

            }
        }
        return total;
    }

    /**
     * Builds one JSON object by concatenation from four parts: the characteristic id, the
     * comma-joined option names, the comma-joined option ids in the same order, and the selected
     * total. For example, one option with id "7", name "Large" and cost "2000" gives Valores
     * "Large", ValoresID "7" and Total "2000.0", because the double is appended in Double's string
     * form.
     */
    public String getCharacteristicJson() {
        String opciones = "";
        String idcharacteris = "";
        if (valueSelected != null && valueSelected.size() > 0) {
            for (ProductCharacteristicValue pc : valueSelected) {
                // The separator check looks only at opciones, so names and ids always get their
                // commas together.
                if (!TextUtils.isEmpty(opciones)) {
                    opciones = opciones+ ",";
                    idcharacteris = idcharacteris+ ",";
                }
                opciones = opciones + pc.name;
                idcharacteris = idcharacteris + pc.id;
            }
        }

        return "{ \"IDCaracteristica\":\"" + id + "\"" + ",\"Valores\":\"" + opciones + "\",\"ValoresID\":\"" + idcharacteris + "\",\"Total\":\"" + getTotalCharacteristicsSelected() + "\"}";
    }

    public String getCharacteristic() {
        String opciones = "";
        if (valueSelected != null && valueSelected.size() > 0) {
            for (ProductCharacteristicValue pc : valueSelected) {
                if (!TextUtils.isEmpty(opciones)) {
                    opciones = opciones+ ",";

                }
                opciones = opciones + pc.name;
            }
        }

        return opciones;
    }

    /**
     * Returns false only when more options are selected than a positive limit allows. For example,
     * limit 2 with 3 selected gives false, while limit 0 or an empty selection gives true.
     */
    public boolean maximunAllowedFields() {
        if (valueSelected == null || valueSelected.size() == 0) {
            return true;
        }
        if (getMaxSelection() <= 0) {
            return true;
        }
        if (valueSelected.size() > getMaxSelection()) {
            return false;
        }
        return true;
    }

    /**
     * Appends the limit to the label when the limit is positive, e.g. name "Sauces", seleccion
     * "max" and limit 2 give "Sauces (max 2)". Otherwise only the name is returned.
     */
    public String getHeaderName(String seleccion) {
        if (getMaxSelection() <= 0) {
            return name;
        }
        return name + " (" + seleccion + " " + getMaxSelection() + ")";

    }
}
