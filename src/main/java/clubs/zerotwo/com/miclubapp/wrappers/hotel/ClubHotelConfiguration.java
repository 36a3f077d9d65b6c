/*
 * Holds the hotel booking settings from a JSON response: flag strings that switch booking options
 * on or off, display labels, guest form fields, booking form fields and payment types. Each flag
 * method turns one string into a boolean by the same rule. getValuesForm turns the booking fields
 * into one bracketed text, and cleanData resets those same fields. Both methods walk the fields
 * list and do nothing harmful when it is null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Ignoring unknown keys lets the configuration response carry settings that have no field here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelConfiguration {

    @JsonProperty("BotonAdicional")
    public String aditionalButton;
    @JsonProperty("BotonCorral")
    public String buttonCrib;
    @JsonProperty("BotonInvitado")
    public String buttonGuesst;
    @JsonProperty("BotonNinera")
    public String nannyButton;
    @JsonProperty("Observaciones")
    public String comments;
    @JsonProperty("FormularioInvitado")
    public String guestForm;
    @JsonProperty("InvitadoExternoSocio")
    public String showGuestExternalMemberOption;
    @JsonProperty("MostrarDetalleHabitacion")
    public String showDetail;
    @JsonProperty("PermiteEditarinvitados")
    public String allowEditGuest;
    @JsonProperty("TextoLegal")
    public String legacyText;
    @JsonProperty("LabelBotonAcompanante")
    public String labelCompanion;
    @JsonProperty("LabelDuenoReserva")
    public String memberLabelReservation;
    @JsonProperty("LabelDuenoInvitado")
    public String guestLabelReservation;
    @JsonProperty("LabelBotonPagar")
    public String labelPayButton;

    /**
     * The guest form uses ClubHotelField, while the booking form uses ClubField, and only the
     * booking form list takes part in getValuesForm and cleanData.
     */
    @JsonProperty("CamposInvitado")
    public List<ClubHotelField> formFieldsGuest;
    @JsonProperty("CamposReserva")
    public List<ClubField> fields;
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;


    /**
     * Every flag getter in this class uses the same rule: null or empty gives false, and otherwise
     * the result is true only for S in any case, so "s" and "S" give true while "N" or "SI" give
     * false.
     */
    public boolean showDetailRoom() {
        if(TextUtils.isEmpty(this.showDetail)){
            return false;
        }
        return showDetail.equalsIgnoreCase("S");
    }

    public boolean isAllowAditionalButton() {
        if(TextUtils.isEmpty(this.aditionalButton)){
            return false;
        }
        return aditionalButton.equalsIgnoreCase("S");
    }
    public boolean isAllowNannyButton() {
        if(TextUtils.isEmpty(this.nannyButton)){
            return false;
        }
        return nannyButton.equalsIgnoreCase("S");
    }
    public boolean isAllowButtonCrib() {
        if(TextUtils.isEmpty(this.buttonCrib)){
            return false;
        }
        return buttonCrib.equalsIgnoreCase("S");
    }
    public boolean isAllowGuest() {
        if(TextUtils.isEmpty(this.buttonGuesst)){
            return false;
        }
        return buttonGuesst.equalsIgnoreCase("S");
    }
    public boolean isAllowComments() {
        if(TextUtils.isEmpty(this.comments)){
            return false;
        }
        return comments.equalsIgnoreCase("S");
    }
    public boolean isAllowGuestExternalOption() {
        if(TextUtils.isEmpty(this.showGuestExternalMemberOption)){
            return false;
        }
        return showGuestExternalMemberOption.equalsIgnoreCase("S");
    }
    public boolean isAllowGuestForm() {
        if(TextUtils.isEmpty(this.guestForm)){
            return false;
        }
        return guestForm.equalsIgnoreCase("S");
    }
    public boolean isAllowEditGuest() {
        if(TextUtils.isEmpty(this.allowEditGuest)){
            return false;
        }
        return allowEditGuest.equalsIgnoreCase("S");
    }

    /**
     * Builds a bracketed, comma-separated text from each field's getVaccineForm result; two fields
     * that return A and B give "[A,B]", and a null or empty list gives "[]".
     */
    public String getValuesForm(){
        if(fields == null){
            return "[]";
        }
        String result = "[";
        for (ClubField field : fields) {
            // A comma goes before each item only once something has been appended, so if an item
            // adds no text, result is still "[" and the next item gets no leading comma.
            if(!result.equals("["))
                result+=",";
            result+=field.getVaccineForm();
        }
        result+="]";
        return result;
    }

    /**
     * Asks each booking field to clear its own data, and returns at once when the list is null.
     */
    public void cleanData() {
        if(fields == null){
            return;
        }
        for (ClubField field : fields) {
            field.cleanData();
        }
    }
}
