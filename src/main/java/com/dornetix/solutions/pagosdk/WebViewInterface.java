/*
 * Bridges the page loaded in a WebView and RNPagoView through three methods the page can call from
 * JavaScript. When the page calls callBackHandler, the view's styling, labels, visibility flags,
 * user data and session token are read into a map, serialized to JSON, Base64-encoded and handed
 * back to the page through its initParamsIn function. sendHandler passes the page's JSON to the
 * view's sendRequest, and cancelHandler triggers cancelButt. jsonString keeps the last serialized
 * parameters and can also be set from outside.
 */
package com.dornetix.solutions.pagosdk;

import android.os.Build;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puente JavaScript entre el formulario web y RNPagoView.
 */
public class WebViewInterface {

    /**
     * Holds the JSON built by the most recent callBackHandler run; it stays null until then unless
     * setJsonString is called.
     */
    private String jsonString;
    private RNPagoView pagoView;
    WebView webView;
    ProgressBar progressBar;

    public WebViewInterface(WebView webView, RNPagoView pagoView, ProgressBar progressBar) {
        this.webView = webView;
        this.pagoView = pagoView;
        this.progressBar = progressBar;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    @JavascriptInterface
    public void callBackHandler(String json) {
        // WebView invokes JavascriptInterface methods on a background bridge thread, while
        // evaluateJavascript must run on the view's UI thread, so the work is posted to the view.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists only from API 19, so on older devices the page
                // receives no parameters.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                    Map<String, String> data = new HashMap<String, String>();
                    data.put("backgroundColorSend", pagoView.backgrounColorSend);
                    // Numbers and booleans are turned into strings by appending an empty string,
                    // so every JSON value is a string: a fontSize of 14 becomes "14" and true
                    // becomes "true".
                    data.put("fontSize", pagoView.fontSize + "");
                    data.put("fontFamily", pagoView.fontFamily);
                    data.put("placeHolderAlias", pagoView.placeHolderAlias);
                    data.put("placeHolderCardNumber", pagoView.placeHolderCardNumber);
                    data.put("placeHolderDueDate", pagoView.placeHolderDueDate);
                    data.put("placeHolderCvv", pagoView.placeHolderCvv);
                    data.put("labelCardNumber", pagoView.labelCardNumber);
                    data.put("visibleLabelCardNumber", pagoView.visibleLabelCardNumber + "");
                    data.put("labelDueDate", pagoView.labelDueDate);
                    data.put("visibleLabelDueDate", pagoView.visibleLabelDueDate + "");
                    data.put("labelCvv", pagoView.labelCvv);
                    data.put("visibleLabelCvv", pagoView.visibleLabelCvv + "");
                    data.put("labelAlias", pagoView.labelAlias);
                    data.put("visibleLabelAlias", pagoView.visibleLabelAlias + "");
                    data.put("colorPlaceHolders", pagoView.colorPlaceHolders);
                    data.put("colorTextFields", pagoView.colorTextFields);
                    data.put("labelButtonSend", pagoView.labelButtonSend);
                    data.put("strokeColorTypeCard", pagoView.strokeColorTypeCard);
                    data.put("fieldsHeightPx", pagoView.fieldsHeightPx + "");
                    data.put("borderSize", pagoView.borderSize + "");
                    data.put("boxRadiusPx", pagoView.boxRadiusPx + "");
                    data.put("buttonHeight", pagoView.buttonHeight + "");
                    data.put("buttonWidth", pagoView.buttonWidth + "");
                    data.put("borderColor", pagoView.borderColor);
                    data.put("email", pagoView.getEmail());
                    data.put("tyc", pagoView.getTyc());
                    data.put("firstName", pagoView.getFirstName());
                    data.put("lastName", pagoView.getLastName());
                    data.put("userType", pagoView.getUserType());
                    data.put("documentNumber", pagoView.getDocumentNumber());
                    data.put("cellphone", pagoView.getCellphone());
                    data.put("visibleCardType", pagoView.visibleCardType + "");
                    data.put("visibleCardCvvImage", pagoView.visibleCardImage + "");
                    data.put("visibleCancelButton", pagoView.visibleCancelButton + "");
                    data.put("visibleLogoPago", pagoView.visibleLogoPago + "");
                    data.put("flowType", pagoView.flowType + "");
                    data.put("sessionToken", pagoView.getSessisonToken());
                    JSONObject jsonResult = new JSONObject(data);
                    jsonString = jsonResult.toString();
                    try {
                        // Base64 uses only letters, digits, '+', '/' and '='. The encoded text
                        // therefore cannot contain a quote or backslash that would end or corrupt
                        // the JavaScript string literal.
                        String encoded = android.util.Base64.encodeToString(jsonString.getBytes("UTF-8"), android.util.Base64.DEFAULT);
                        // DEFAULT mode inserts a newline every 76 output characters, which would
                        // be illegal inside the JavaScript string literal, so the newlines are
                        // removed.
                        encoded = encoded.replaceAll("\\n", "");
                        // A null callback means any value returned by initParamsIn is ignored.
                        webView.evaluateJavascript("initParamsIn(\"" + encoded + "\");", null);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void sendHandler(String json) {

        try {
            // This runs directly on the bridge thread, not posted. A JSONException from
            // sendRequest is only printed, and the page gets no reply about it.
            pagoView.sendRequest(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void cancelHandler(String json) {
        // Cancelling is handed to the view on the bridge thread.
        pagoView.cancelButt();
    }
}
