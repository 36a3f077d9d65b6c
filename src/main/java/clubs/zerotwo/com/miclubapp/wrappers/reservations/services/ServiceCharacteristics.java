/*
 * A configurable option of a reservation service, bound from JSON, that tracks which of its values
 * the user picked. The server supplies the id, label, type, required flag, selection limit and
 * possible values, and these are the fields written to a parcel. The user's choice lives in
 * valueSelected and valueSelectedString. Helper methods turn that choice into a total cost, a
 * comma-separated description or a JSON string for the server. Others check the selection limit,
 * or rebuild the choice from the ids stored in a ServiceUserCharacteristics.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra keys in the server JSON are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCharacteristics implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ServiceCharacteristics createFromParcel(Parcel in) {
            return new ServiceCharacteristics(in);
        }

        public ServiceCharacteristics[] newArray(int size) {
            return new ServiceCharacteristics[size];
        }
    };
    @JsonProperty("IDCaracteristica")
    public String id;
    @JsonProperty("EtiquetaCampo")
    public String name;
    @JsonProperty("TipoCampo")
    public String type;
    @JsonProperty("Obligatorio")
    public String required;
    @JsonProperty("CantidadMaximaSeleccion")
    public String maxSelection;
    @JsonProperty("Valores")
    public List<ServiceCharacteristicValue> values;
    /**
     * The selection is not written to the parcel, so an instance rebuilt from a parcel starts with
     * a null valueSelected.
     */
    public List<ServiceCharacteristicValue> valueSelected;
    public String valueSelectedString;

    public ServiceCharacteristics() {
    }

    public ServiceCharacteristics(String id, String name, String type, String required, String maxVal,
                                  List<ServiceCharacteristicValue> values) {
        super();
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.maxSelection = maxVal;
        this.values = values;
    }

    public ServiceCharacteristics(Parcel in) {
        readFromParcel(in);
    }

    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     ***************************************************************************
     *
     * @param out   the destination parcel
     * @param flags the flags May be 0 or
     *              {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}
     * Write data
     ***************************************************************************
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(type);
        out.writeString(required);
        out.writeString(maxSelection);
        // The typed list is read back in readFromParcel, after the five strings, in the same
        // order.
        out.writeTypedList(values);
    }

    /**
     ***************************************************************************
     *
     * @param in the in
     * Read data from parcel
     ***************************************************************************
     */
    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        maxSelection = in.readString();
        // After reading a parcel, values is always a non-null list, even if it is empty.
        values = new ArrayList<>();
        in.readTypedList(values, ServiceCharacteristicValue.CREATOR);
    }

    /**
     * @return the maxSelection
     */
    public int getMaxSelection() {
        // An empty or non-numeric limit becomes 0, which callers treat as unlimited; "3" gives 3,
        // "abc" gives 0.
        if (TextUtils.isEmpty(maxSelection)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(maxSelection);
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    public boolean isRequired() {
        if (TextUtils.isEmpty(required)) {
            return false;
        } else {
            // Only "S" or "s" marks the field as required; any other text means optional.
            return required.equalsIgnoreCase("S");
        }
    }

    /**
     * Sums the valuecost of each selected value and skips any that fail to parse, including null.
     * For example, costs "1000", "x" and "500" give 1500.0.
     */
    public double getTotalCharacteristicsSelected() {
        double price = 0.0;
        if (valueSelected != null && valueSelected.size() != 0) {
            for (ServiceCharacteristicValue pointsUser : valueSelected) {
                try {
                    price += Double.parseDouble(pointsUser.valuecost);
                } catch (Exception ex) {
                }
            }
        }
        return price;
    }

    public String getCharacteristicsDesc() {
        String result = "";
        if (valueSelected != null && valueSelected.size() > 0) {
            for (ServiceCharacteristicValue pointsUser : valueSelected) {
                // A comma goes before every name except the first, so the names "A" and "B" give
                // "A,B".
                if (!TextUtils.isEmpty(result)) {
                    result += ",";
                }
                result += pointsUser.name;
            }

        }
        return result;
    }


    /**
     * Names and ids are joined in step, because the separator check on the names adds a comma to
     * both lists. For example, id "7" with values A/1 costing 1000 and B/2 costing 500 gives
     * {"IDCaracteristica":"7","Valores":"A,B","ValoresID":"1,2","Total":"1500.0"}.
     */
    public String getCharacteristicJson() {
        String characteristicValues = "";
        String characteristicValuesIds = "";
        if (valueSelected != null && valueSelected.size() > 0) {
            for (ServiceCharacteristicValue pointsUser : valueSelected) {
                if (!TextUtils.isEmpty(characteristicValues)) {
                    characteristicValues += ",";
                    characteristicValuesIds += ",";
                }
                characteristicValues += pointsUser.name;
                characteristicValuesIds += pointsUser.id;
            }
        }
        return "{ \"IDCaracteristica\":\"" + id + "\",\"Valores\":\"" + characteristicValues + "\",\"ValoresID\":\"" + characteristicValuesIds + "\",\"Total\":\"" + getTotalCharacteristicsSelected() + "\"}";
    }

    /**
     * Same output as the no-argument version, plus the guest's reservation id in
     * IDReservaGeneralInvitado after IDCaracteristica.
     */
    public String getCharacteristicJson(String idReservationGuest) {
        String characteristicValues = "";
        String characteristicValuesIds = "";
        if (valueSelected != null && valueSelected.size() > 0) {
            for (ServiceCharacteristicValue pointsUser : valueSelected) {
                if (!TextUtils.isEmpty(characteristicValues)) {
                    characteristicValues += ",";
                    characteristicValuesIds += ",";
                }
                characteristicValues += pointsUser.name;
                characteristicValuesIds += pointsUser.id;
            }
        }
        return "{ \"IDCaracteristica\":\"" + id + "\",\"IDReservaGeneralInvitado\":\"" + idReservationGuest + "\",\"Valores\":\"" + characteristicValues + "\",\"ValoresID\":\"" + characteristicValuesIds + "\",\"Total\":\"" + getTotalCharacteristicsSelected() + "\"}";
    }

    public boolean isValueSelected() {
        return valueSelected != null && valueSelected.size() > 0;
    }

    /**
     * False only when the selection count exceeds a positive limit. For example, with a limit of
     * 2, three selected values fail and two pass, and with a limit of 0 any count passes.
     */
    public boolean maximunAllowedFields() {
        if (valueSelected == null || valueSelected.size() == 0) {
            //no seleccionados
            return true;
        } else {
            if (getMaxSelection() <= 0) {
                //seleccion ilimitada
                return true;
            } else if (valueSelected.size() <= getMaxSelection()) {
                return true;
            } else {
                //se alcanzo seleccionar el limite permitido
                return false;
            }
        }
    }

    /**
     * With name "Size", strMaxFields "max" and a limit of 2, the result is "Size (max 2)". Without
     * a positive limit, only the name is returned.
     */
    public String getHeaderName(String strMaxFields) {
        if (getMaxSelection() <= 0) {
            return name;
        } else {
            return name + " (" + strMaxFields + " " + getMaxSelection() + ")";
        }
    }

    public void cleanValues() {
        if (valueSelected != null) {
            // The list is cleared in place, so any other holder of the same list also sees it
            // empty.
            valueSelected.clear();
        }
        valueSelectedString = "";
    }

    /**
     * valuesIds must be non-null, or split throws. Ids with no matching entry in values are
     * dropped; "1,9" with values 1 and 2 selects only value 1. The text in valueSelectedString is
     * copied as it is, without checking it against the ids.
     */
    public void setupValuesUser(ServiceUserCharacteristics pointsUser) {
        valueSelectedString = pointsUser.values;
        valueSelected = new ArrayList<>();
        String[] itemsIds = pointsUser.valuesIds.split(",");
        for(String id : itemsIds) {
            ServiceCharacteristicValue value = findValueId(id);
            if (value != null) {
                valueSelected.add(value);
            }
        }
    }

    /**
     * Linear search for the first value whose id equals the given id; it returns null when values
     * is null or nothing matches.
     */
    private ServiceCharacteristicValue findValueId(String id) {
        if(values != null) {
            for (ServiceCharacteristicValue charVal : values) {
                if(charVal.id.equals(id)) {
                    return charVal;
                }
            }
        }
        return null;
    }
}
