/*
 * Holds one bill from the web service, parsed by Jackson with unknown keys skipped: its amounts,
 * the payer's details and the settings that steer online payment. It is parcelable so a bill can
 * be carried to other Android components, with writeToParcel and readFromParcel sharing one fixed
 * field order. As a ClubListable it renders as a regular cell showing number, date and amount.
 * Three helpers turn the service's "S" flags into booleans for the pay button, a mandatory payment
 * code and use of an in-app web view.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBilling implements ClubListable, Parcelable{

    @JsonProperty("IDFactura")
    public String id;
    @JsonProperty("NumeroFactura")
    public String number;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("ValorFactura")
    public String value;
    @JsonProperty("Almacen")
    public String seller;
    @JsonProperty("CuerpoFactura")
    public String body;
    @JsonProperty("ValorIva")
    public String iva;
    /**
     * "Action" and "Accion" are separate keys mapped to separate fields.
     */
    @JsonProperty("Action")
    public String action;
    @JsonProperty("Accion")
    public String idAction;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Apellido")
    public String lastName;
    @JsonProperty("Correo")
    public String email;
    @JsonProperty("IDPago")
    public String payId;
    @JsonProperty("TotalPagar")
    public String totalValue;
    @JsonProperty("BotonPago")
    public String avalaiblePayButton;
    public String userValue;
    @JsonProperty("Referencia")
    public String reference;
    @JsonProperty("Observacion")
    public String comments;
    @JsonProperty("UrlWebView")
    public String webviewUrl;
    @JsonProperty("TipoPago")
    public String payType;
    @JsonProperty("EncabezadoWebView")
    public String webviewHeader;
    @JsonProperty("ObligatorioCodigoPago")
    public String isMandatoryCode;
    @JsonProperty("TextoConfirmacionPago")
    public String codeText;
    @JsonProperty("WebViewInterno")
    public String allowInternalWebview;

    public ClubBilling() {

    }

    public ClubBilling(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubBilling createFromParcel(Parcel in) {
            return new ClubBilling(in);
        }

        public ClubBilling[] newArray(int size) {
            return new ClubBilling[size];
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
        return ClubListableType.CELL.getIntValue();
    }

    /**
     * The sequence here does not follow declaration order: email comes right after action, and
     * idAction, name and lastName come after userValue. readFromParcel mirrors it exactly, so any
     * new field must go in at the same position in both methods, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(date);
        dest.writeString(value);
        dest.writeString(seller);
        dest.writeString(body);
        dest.writeString(iva);
        dest.writeString(action);
        dest.writeString(email);
        dest.writeString(payId);
        dest.writeString(totalValue);
        dest.writeString(avalaiblePayButton);
        dest.writeString(userValue);
        dest.writeString(idAction);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(reference);
        dest.writeString(comments);
        dest.writeString(webviewUrl);
        dest.writeString(payType);
        dest.writeString(webviewHeader);
        dest.writeString(isMandatoryCode);
        dest.writeString(codeText);
        dest.writeString(allowInternalWebview);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        number = in.readString();
        date = in.readString();
        value = in.readString();
        seller = in.readString();
        body = in.readString();
        iva = in.readString();
        action = in.readString();
        email = in.readString();
        payId = in.readString();
        totalValue = in.readString();
        avalaiblePayButton = in.readString();
        userValue = in.readString();
        idAction = in.readString();
        name = in.readString();
        lastName = in.readString();
        reference = in.readString();
        comments = in.readString();
        webviewUrl = in.readString();
        payType = in.readString();
        webviewHeader = in.readString();
        isMandatoryCode = in.readString();
        codeText = in.readString();
        allowInternalWebview = in.readString();
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        // List row: invoice number as the first line, date as the second, and the bill amount in
        // the fourth text slot.
        return number;
    }

    @Override
    public String getText2() {
        return date;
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
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return value;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public boolean isListableAvailable() {
        // Bills always report themselves as available.
        return true;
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

    /**
     * True only for a non-empty value equal to "S" ignoring case, so "s" gives true while null,
     * empty, "N" or any other text gives false; isMandatoryCodeInput and isAllowInternalWebview
     * apply the same rule to their own fields.
     */
    public boolean showPayButton() {
        // The emptiness check comes first so a null field never reaches equalsIgnoreCase.
        if (TextUtils.isEmpty(avalaiblePayButton)) {
            return false;
        } else {
            return avalaiblePayButton.equalsIgnoreCase("S");
        }
    }

    public boolean isMandatoryCodeInput() {
        if (TextUtils.isEmpty(isMandatoryCode)) {
            return false;
        } else {
            return isMandatoryCode.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowInternalWebview() {
        // Reads "WebViewInterno"; a missing key leaves the field null and so yields false.
        if (TextUtils.isEmpty(allowInternalWebview)) {
            return false;
        } else {
            return allowInternalWebview.equalsIgnoreCase("S");
        }
    }

}
