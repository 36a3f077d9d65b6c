// Stands in for the Pa'Go SDK's card form view (dornetix pagosdk, not on Maven Central): a WebView bridged by WebViewInterface; without the Pa'Go service it registers no card and answers so.
package com.dornetix.solutions.pagosdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class RNPagoView extends FrameLayout {

    private static final String PAGE = "<html><body><p>El formulario de tarjetas de Pa'Go no está disponible.</p>"
            + "<button onclick=\"Android.cancelHandler('')\">Volver</button></body></html>";

    public String backgrounColorSend, fontFamily, placeHolderAlias, placeHolderCardNumber, placeHolderDueDate,
            placeHolderCvv, labelCardNumber, labelDueDate, labelCvv, labelAlias, colorPlaceHolders, colorTextFields,
            labelButtonSend, strokeColorTypeCard, borderColor, flowType;
    public int fontSize, fieldsHeightPx, borderSize, boxRadiusPx, buttonHeight, buttonWidth;
    public boolean visibleLabelCardNumber, visibleLabelDueDate, visibleLabelCvv, visibleLabelAlias, visibleCardType,
            visibleCardImage, visibleCancelButton, visibleLogoPago;

    private final Activity activity;
    private final JSONObject params;

    public RNPagoView(Activity activity, JSONObject params) {
        super(activity);
        this.activity = activity;
        this.params = params;
        backgrounColorSend = params.optString("backgroundColorSend");
        flowType = params.optString("flowType");
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebViewInterface(webView, this, null), "Android");
        addView(webView);
        webView.loadData(PAGE, "text/html; charset=utf-8", "UTF-8");
    }

    public String getEmail() {
        return params.optString("email");
    }

    public String getTyc() {
        return params.optString("tyc");
    }

    public String getFirstName() {
        return params.optString("firstName");
    }

    public String getLastName() {
        return params.optString("lastName");
    }

    public String getUserType() {
        return params.optString("userType");
    }

    public String getDocumentNumber() {
        return params.optString("documentNumber");
    }

    public String getCellphone() {
        return params.optString("cellphone");
    }

    public String getSessisonToken() {
        return params.optString("sessionToken");
    }

    // The card form was sent: there is no Pa'Go service to register it
    public void sendRequest(String json) throws JSONException {
        new JSONObject(json);
        JSONObject answer = new JSONObject();
        answer.put("statusCode", "");
        answer.put("message", "Pa'Go no está disponible: la tarjeta no se registró");
        activity.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("message", answer.toString()));
        activity.finish();
    }

    public void cancelButt() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
