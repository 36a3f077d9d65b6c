/*
 * Shows the outcome of a payment transaction from a PGVoucherInfo passed in the launching intent
 * and returns it to the caller. init() hands the bound views to the ClubesActivity base, reads the
 * voucher and fills the text fields. Both the send button and back press finish with a result that
 * depends on whether the transaction succeeded.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.paGo.model.PGVoucherInfo;

public class PGVoucherActivity extends ClubesActivity{

    /**
     * Key for the voucher both in the launching intent and in the saved instance state.
     */
    public static final String PARAM_VOUCHER = "PARAM_VOUCHER";
    public static final String TOKEN_PARAM = "TOKEN_PARAM";

    RelativeLayout parentLayout;

    PGVoucherInfo voucherInfo;

    View mServiceProgressView;
    ImageView logoClub;
    TextView t1,t2,t3,t4,t5,t6,t7,t8,t9,t10;


    protected void init (){

        // Passes the bound views to the base class fields before setupClubInfo uses them.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        // With no voucher extra the fields keep their layout text.
        voucherInfo = getIntent().getParcelableExtra(PARAM_VOUCHER);

        if ( voucherInfo != null ){
            setInfo();
        }
    }

    private void setInfo(){

        // t1 shows approved in green or rejected in red; t10 and t2 to t9 take the remaining
        // voucher strings as given.
        if ( voucherInfo.bSuccessTransaction ){
            t1.setText(getString(R.string.pg_approved));
            t1.setTextColor(getResources().getColor(R.color.green));
        }else{
            t1.setText(getString(R.string.pg_rejected));
            t1.setTextColor(getResources().getColor(R.color.red));
        }

        t10.setText(voucherInfo.status);
        t2.setText(voucherInfo.ip);
        t3.setText(voucherInfo.orderNumber);
        t4.setText(voucherInfo.authNumber);
        t5.setText(voucherInfo.total);
        t6.setText(voucherInfo.terminalNumber);
        t7.setText(voucherInfo.franchise);
        t8.setText(voucherInfo.numberDues);
        t9.setText(voucherInfo.numberCard);

    }

    public void sendButton(){

        // The launching intent, voucher extra included, goes back as the result data.
        Intent resultIntent = getIntent();

        // RESULT_OK only when bSuccessTransaction is true, else RESULT_CANCELED.
        int result = voucherInfo.bSuccessTransaction ? Activity.RESULT_OK : Activity.RESULT_CANCELED;

        setResult(result, resultIntent );
        finish();
    }


    @Override
    public void onBackPressed() {

        // Back press gives the same result as the send button instead of the default cancel.
        Intent resultIntent = getIntent();

        int result = voucherInfo.bSuccessTransaction ? Activity.RESULT_OK : Activity.RESULT_CANCELED;

        setResult(result, resultIntent );
        finish();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the voucher so it can be restored after the activity is recreated.
        outState.putParcelable(PARAM_VOUCHER, voucherInfo);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        voucherInfo = savedInstanceState.getParcelable(PARAM_VOUCHER);
    }
}
