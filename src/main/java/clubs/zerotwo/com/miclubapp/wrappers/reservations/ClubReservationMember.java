/*
 * Extends ClubMember with what a reservation needs per person: identity document text, email, a
 * general reservation id, and the extra service characteristics chosen for that person.
 * initCharacteristicsToGuest builds per-person characteristic objects from a template list and
 * applies any preselected values. getCharacteristicsToPaint keeps the characteristics that have a
 * selected value, getJsonFormatCharacterists joins those into a JSON array string, and
 * hasSelectAditionals checks the required ones. initCharacteristicsToGuest must run first for the
 * other methods to see any characteristics.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import java.util.ArrayList;
import java.util.List;

public class ClubReservationMember extends ClubMember {

    public String cc;
    public String email;
    public String idReservationGeneral;

    public List<ServiceCharacteristics> serviceCharacteristics;

    public List<ServiceUserCharacteristics> serviceValuesPreSelected;

    /**
     * Set only by the constructors that also take preselected values; the other two constructors
     * leave it false.
     */
    public boolean isGroupSelected;

    public ClubReservationMember(String idMember, String memberName) {
        this.idMember = idMember;
        this.memberName = memberName;
    }

    /**
     * Builds an external person with no idMember; memberName, cc and email are the parts
     * getExternalTextDesc joins.
     */
    public ClubReservationMember(String name, String ccIdentification, String email) {
        this.memberName = name;
        this.cc = ccIdentification;
        this.email = email;
    }

    public ClubReservationMember(String idGeneral, String idMember, String name, List<ServiceUserCharacteristics> serviceValuesPreSelected, boolean isGroupSelected) {
        this.idReservationGeneral = idGeneral;
        this.idMember = idMember;
        this.memberName = name;
        this.serviceValuesPreSelected = serviceValuesPreSelected;
        this.isGroupSelected = isGroupSelected;
    }

    public ClubReservationMember(String idMember, String name, List<ServiceUserCharacteristics> serviceValuesPreSelected, boolean isGroupSelected) {
        this.idMember = idMember;
        this.memberName = name;
        this.serviceValuesPreSelected = serviceValuesPreSelected;
        this.isGroupSelected = isGroupSelected;
    }

    public ClubReservationMember(String idGeneral, String idMember, String name, String cc, String email, List<ServiceUserCharacteristics> serviceValuesPreSelected, boolean isGroupSelected) {
        this.idReservationGeneral = idGeneral;
        this.idMember = idMember;
        this.memberName = name;
        this.cc = cc;
        this.email = email;

        this.serviceValuesPreSelected = serviceValuesPreSelected;
        this.isGroupSelected = isGroupSelected;
    }

    /**
     * Replaces any earlier list: the old list is cleared and dropped first, and a null or empty
     * template leaves serviceCharacteristics null.
     */
    public void initCharacteristicsToGuest(List<ServiceCharacteristics> guestCharacteristics) {
        //Clear servicios
        if (serviceCharacteristics != null) {
            serviceCharacteristics.clear();
            serviceCharacteristics = null;
        }

        if (guestCharacteristics != null && guestCharacteristics.size() > 0) {
            serviceCharacteristics = new ArrayList<>();
            //crear objectos a partir de las caracteristicas recibidas
            for (ServiceCharacteristics serviceCharacteristics : guestCharacteristics) {
                // Inside this loop the name serviceCharacteristics means the template entry and
                // hides the field, which is reached only as this.serviceCharacteristics. Each
                // entry becomes a new ServiceCharacteristics built from its fields, so this member
                // gets its own object per characteristic.
                ServiceCharacteristics serviceToGuest = new ServiceCharacteristics(serviceCharacteristics.id, serviceCharacteristics.name, serviceCharacteristics.type, serviceCharacteristics.required, serviceCharacteristics.maxSelection, serviceCharacteristics.values);

                //Preseleccionar valores si tiene los valores
                if (serviceValuesPreSelected != null && serviceValuesPreSelected.size() > 0) {
                    // Every preselected entry whose id equals the template id is applied in list
                    // order, so with duplicate ids the last matching entry is applied last. The id
                    // is called on the preselected side, so a null id there throws
                    // NullPointerException.
                    for (ServiceUserCharacteristics serviceUserCharacteristics : serviceValuesPreSelected) {
                        if (serviceUserCharacteristics.id.equals(serviceCharacteristics.id)) {
                            serviceToGuest.setupValuesUser (serviceUserCharacteristics);
                        }
                    }
                }
                this.serviceCharacteristics.add(serviceToGuest);
            }
        }
    }

    /**
     * Returns null, not an empty list, when nothing is selected or the list was never built, so
     * callers must check for null. An entry counts as selected when its valueSelectedString is not
     * empty.
     */
    public List<ServiceCharacteristics> getCharacteristicsToPaint () {
        List<ServiceCharacteristics> characteristics = null;

        if (serviceCharacteristics != null) {
            for (ServiceCharacteristics characteristic : serviceCharacteristics) {
                if (!TextUtils.isEmpty(characteristic.valueSelectedString)) {
                    //Agregar
                    if (characteristics == null) {
                        characteristics = new ArrayList<>();
                    }
                    characteristics.add(characteristic);
                }
            }
        }
        return characteristics;
    }

    /**
     * Joins the selected characteristics' JSON with commas: two selected entries a and b give "["
     * + a + "," + b + "]", and none give "[]".
     */
    public String getJsonFormatCharacterists(){
        String caract = "[";
        List<ServiceCharacteristics> characteristics = getCharacteristicsToPaint();
        if (characteristics != null && characteristics.size() != 0) {
            for (ServiceCharacteristics characteristic : characteristics) {
                if (!caract.equals("[")) {
                    caract += ",";
                }
                caract += characteristic.getCharacteristicJson();
            }
            caract += "]";
        } else {
            caract = "[]";
        }
        return caract;
    }

    /**
     * Starts true and only ever turns false, so a list that was never built or is empty counts as
     * complete; one required characteristic without a value makes the result false.
     */
    public boolean hasSelectAditionals () {
        boolean hasSelectedAllAdittionals = true;
        if (serviceCharacteristics == null) {
            return hasSelectedAllAdittionals;
        }
        for (ServiceCharacteristics serviceCharacteristic : serviceCharacteristics) {
                if (serviceCharacteristic.isRequired() && !serviceCharacteristic.isValueSelected()) {
                    hasSelectedAllAdittionals = false;
                }
        }
        return hasSelectedAllAdittionals;
    }

    /**
     * Joins the name, then cc after a newline, then email after a hyphen, skipping the empty
     * parts: name N, cc C and email E give "N\nC-E", and with cc empty the result is "N-E".
     */
    public String getExternalTextDesc(){
        String text = memberName;
        if (!TextUtils.isEmpty(cc)) {
            text = text + "\n" + cc;
        }
        if (!TextUtils.isEmpty(email)) {
            text = text + "-" + email;
        }
        return text;
    }
}
