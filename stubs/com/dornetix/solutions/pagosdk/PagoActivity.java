// Stands in for the Pa'Go SDK's card capture screen (dornetix pagosdk, not on Maven Central): shows RNPagoView; no card is ever registered here.
package com.dornetix.solutions.pagosdk;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PagoActivity extends Activity {

    private RNPagoView pagoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getIntent().getStringExtra("data");
        JSONObject params;
        try {
            params = new JSONObject(data != null ? data : "{}");
        } catch (JSONException e) {
            params = new JSONObject();
        }
        pagoView = new RNPagoView(this, params);
        setContentView(pagoView);
    }

    @Override
    public void onBackPressed() {
        pagoView.cancelButt();
    }
}
