/*
 * Delivery-order settings read from JSON. Most settings are flag strings that the is… methods turn
 * into booleans through Utils.checkShowServiceField; the rest are plain values, form fields and
 * two pay-type lists. isNotAvalaibleFormConfig combines several of those checks with the field
 * list. getFormFormat joins the getDeliveryForm output of each field into one bracketed list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DelConfig {

    @JsonProperty("TiempoConfirmacion")
    public String confirmTime;
    @JsonProperty("Descripcion")
    public String textDescription;
    @JsonProperty("LabelSuperior")
    public String deliveryTopLabel;
    @JsonProperty("BuscadorProductos")
    public String showProductsSearch;
    @JsonProperty("CeldaImagen")
    public String cellImage;
    @JsonProperty("PermiteDecimal")
    public String allowDecimal;
    @JsonProperty("CobroDomicilio")
    public String allowDeliveryCharge;
    @JsonProperty("ValorDomicilio")
    public String deliveryCharge;
    @JsonProperty("TextoDomicilio")
    public String deliveryText;
    @JsonProperty("PagoEnLinea")
    public String allowPay;
    @JsonProperty("PermiteDireccion")
    public String allowAddress;
    @JsonProperty("DireccionObligatorio")
    public String mandatoryAddress;
    @JsonProperty("Direccion")
    public String address;
    @JsonProperty("PermiteCelular")
    public String allowCellphone;
    @JsonProperty("CelularObligatorio")
    public String mandatoryCellphone;
    @JsonProperty("Celular")
    public String cellPhone;
    @JsonProperty("PermiteMesa")
    public String allowTable;
    @JsonProperty("MesaObligatorio")
    public String mandatoryTable;
    @JsonProperty("PermiteComentarios")
    public String allowComments;
    @JsonProperty("ComentariosObligatorio")
    public String mandatoryComments;
    @JsonProperty("PermitePropina")
    public String allowTip;
    @JsonProperty("PropinaObligatorio")
    public String mandatoryTip;
    @JsonProperty("LabelPropina")
    public String labelTip;
    @JsonProperty("CamposFormulario")
    public List<ClubField> fields;
    @JsonProperty("FormasPago")
    public List<PayType> payTypes;
    /**
     * payWebTypes (key TipoPago) is kept apart from payTypes; isAvalaiblePayTypes and
     * isNotAvalaibleFormConfig look only at payTypes.
     */
    @JsonProperty("TipoPago")
    public List<PayType> payWebTypes;

    public boolean showDescText() {
        // True for any description that is not null or empty, including whitespace only, because
        // TextUtils.isEmpty checks only for null or zero length.
        return !TextUtils.isEmpty(textDescription);
    }

    public boolean isTypeCellImage() {
        return Utils.checkShowServiceField(cellImage);
    }

    public boolean isAllowDecimal() {
        return Utils.checkShowServiceField(allowDecimal);
    }

    public boolean isAvalaibleDeliveryCharge() {
        return Utils.checkShowServiceField(allowDeliveryCharge);
    }

    public boolean isAllowPay() {
        return Utils.checkShowServiceField(allowPay);
    }

    public boolean isAvalaiblePayTypes() {
        // A null list and an empty list both mean there are no pay types.
        return payTypes != null && payTypes.size() > 0;
    }

    public boolean isAllowAddress() {
        return Utils.checkShowServiceField(allowAddress);
    }

    public boolean isMandatoryAddress() {
        return Utils.checkShowServiceField(mandatoryAddress);
    }

    public boolean isAllowCellphone() {
        return Utils.checkShowServiceField(allowCellphone);
    }

    public boolean isMandatoryCellphone() {
        return Utils.checkShowServiceField(mandatoryCellphone);
    }

    public boolean isAllowTable() {
        return Utils.checkShowServiceField(allowTable);
    }

    public boolean isMandatoryTable() {
        return Utils.checkShowServiceField(mandatoryTable);
    }

    public boolean isAllowComments() {
        return Utils.checkShowServiceField(allowComments);
    }

    public boolean isMandatoryComments() {
        return Utils.checkShowServiceField(mandatoryComments);
    }

    public boolean isAllowTip() {
        return Utils.checkShowServiceField(allowTip);
    }

    public boolean isMandatoryTip() {
        return Utils.checkShowServiceField(mandatoryTip);
    }

    // No data to ask before sending the order
    public boolean isNotAvalaibleFormConfig() {
        // The mandatory flags, allowDecimal, cellImage, the delivery charge and allowPay are not
        // checked. A config with only mandatoryAddress set and allowAddress off still counts as
        // having nothing to ask.
        return !isAvalaiblePayTypes() && !isAllowAddress() && !isAllowCellphone() && !isAllowTable()
                && !isAllowComments() && !isAllowTip() && (fields == null || fields.size() == 0);
    }

    public String getFormFormat() {
        // Uses the same joining rule as ClubContactRegConfig.getValuesForm: two fields give [a,b],
        // and a null or empty list gives [].
        if (fields == null) {
            return "[]";
        }
        String result = "[";
        for (ClubField field : fields) {
            if (!result.equals("["))
                result += ",";
            result += field.getDeliveryForm();
        }
        result += "]";
        return result;
    }
}
