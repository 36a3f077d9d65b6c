/*
 * Shows the held hotel reservation and lets the member pay it in full or in part, cancel it, or go
 * back to edit it. init reads the configuration and current reservation from hotelManager, paints
 * the summary and defaults to full payment. The radio buttons route through checkTotal, which
 * recomputes the shown amount and its included tax. send validates a partial amount, stops the
 * timer and either hands off to PayManager or returns home; cancel and edit call the inherited
 * removeResHotel or backResHotel with the reservation id.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import java.util.HashMap;

import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Resumen de la reserva de hotel retenida: pagar (total o abono), cancelar o volver a editar.
 */
public class ClubHotelReservationDetailActivity extends HotelReservationTurnActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    /**
     * Holds the partial-payment entry; it is shown only when the reservation's minimum value is
     * above zero, and send reads the typed amount only while it is visible.
     */
    View otherValueParent;
    TextView hotelText;
    TextView hotelTextValue;
    TextView hotelLegacyText;
    TextView minvaluetext;
    Button send;
    EditText value;
    TextView valuetext;
    TextView timerTextView;
    View clockContainerLayout;
    RadioButton radioTotal;
    RadioButton radioPayment;

    /**
     * Resource string posted as the action when payment starts.
     */
    @StringRes(R.string.set_pay_hotel_type)
    String setPayType;

    /**
     * Reservation read from hotelManager; when null the summary stays unfilled, send and cancel do
     * nothing, and edit just finishes.
     */
    ClubHotelReservation reservation;
    ClubHotelConfiguration config;

    @Override
    public void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mTimerTextView = timerTextView;
        hotelManager.setTurnTimerActivity(this);
        config = hotelManager.getConfigHotel();
        reservation = hotelManager.getCurrReservation();
        setupClubInfo(true, null);
        if (reservation != null) {
            showReservation();
        }

        // Each radio's listener calls checkTotal, which sets the other radio and fires that
        // radio's listener once more; the chain stops because setChecked with an unchanged state
        // does not notify.
        radioTotal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkTotal(isChecked);
            }
        });

        radioPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkTotal(!isChecked);
            }
        });
    }

    private void showReservation() {
        removeClock();
        painClock();
        hotelText.setText(String.format(getString(R.string.hotel_resume), hotelManager.getParams().season, hotelManager.getsEntryDate(), hotelManager.getsExitDate()));
        hotelTextValue.setText(String.format(getString(R.string.hotel_text2_desc), reservation.valueTotal + ""));

        boolean withLegacy = config != null && !TextUtils.isEmpty(config.legacyText);
        hotelLegacyText.setVisibility(withLegacy ? View.VISIBLE : View.GONE);
        if (withLegacy) {
            hotelLegacyText.setText(config.legacyText);
        }
        if (config != null && !TextUtils.isEmpty(config.labelPayButton)) {
            send.setText(config.labelPayButton);
        }

        otherValueParent.setVisibility(reservation.minValue > 0 ? View.VISIBLE : View.GONE);
        minvaluetext.setText(reservation.minValueText);
        // Starts with full payment selected, which also disables the amount field.
        checkTotal(true);
    }

    private void checkTotal(boolean total) {
        radioTotal.setChecked(total);
        radioPayment.setChecked(!total);
        value.setEnabled(!total);
        if (reservation != null) {
            // The summary uses the minimum value for a partial payment, not whatever the member
            // has typed.
            double payValue = total ? reservation.valueTotal : reservation.minValue;
            double iva = 0;
            try {
                // A missing or non-numeric IVA leaves the rate at 0, which hides the tax line.
                iva = Double.parseDouble(reservation.iva);
            } catch (Exception e) {
            }
            // Extracts the tax already included in a tax-inclusive amount: for 119000 at 19,
            // 119000 × 19 / 119 = 19000.
            setupBillingInfo(payValue, iva, payValue * iva / (100 + iva));
        }
    }

    @UiThread
    public void setupBillingInfo(double billingValue, double billingIva, double billingIvaRet) {
        String text = String.format(getString(R.string.pay_text), billingValue + "");
        if (billingIva > 0) {
            text += "\n" + String.format(getString(R.string.hotel_iva_text), billingIva + "", billingIvaRet + "");
        }
        valuetext.setText(text);
    }

    public void send() {
        if (reservation == null) {
            return;
        }
        double payValue = reservation.valueTotal;
        // Only a visible partial section with the payment radio checked replaces the full total.
        if (otherValueParent.getVisibility() == View.VISIBLE && radioPayment.isChecked()) {
            value.setError(null);
            try {
                payValue = Double.parseDouble(value.getText().toString());
            } catch (Exception e) {
                value.setError(getString(R.string.invalid_value));
                value.requestFocus();
                return;
            }
            // Typed amounts are bounded by the total and the minimum: with total 500000 and
            // minimum 100000, 50000 fails with minValueText and 600000 with the over-total
            // message.
            if (payValue > reservation.valueTotal) {
                value.setError(getString(R.string.invalid_value_mayor));
                value.requestFocus();
                return;
            }
            if (payValue < reservation.minValue) {
                value.setError(reservation.minValueText);
                value.requestFocus();
                return;
            }
        }

        // Reached only after validation passes, so a rejected amount leaves the timer running.
        hotelManager.stopTimer();
        removeClock();

        // Payment needs the reservation flag S in any case plus at least one configured pay type;
        // otherwise the member is sent home with the canceled code.
        boolean allowPay = "S".equalsIgnoreCase(reservation.allowPayButton)
                && config != null && config.payTypes != null && config.payTypes.size() > 0;
        if (!allowPay) {
            goMyHome(ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED);
            return;
        }

        MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<>();
        postParams.add("action", setPayType);
        postParams.add("IDReserva", reservation.id);
        postParams.add("TotalPagar", payValue + "");

        HashMap<String, String> webParams = null;
        if (reservation.paramPost != null) {
            webParams = new HashMap<>();
            for (PayPostParams obj : reservation.paramPost) {
                // A repeated key keeps the last value in the list.
                webParams.put(obj.key, obj.value);
            }
        }

        PayManager.getInstance().initPay(config.payTypes, hotelText.getText() + "\n", payValue + "", postParams, webParams,
                ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED, reservation.iapago, null);
        // PayManager is prepared first, then the app navigates home with the launch code.
        goMyHome(ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
    }

    public void cancel() {
        if (reservation == null) {
            return;
        }
        hotelManager.stopTimer();
        removeClock();
        removeResHotel(reservation.id);
    }

    public void edit() {
        if (reservation == null) {
            finish();
            return;
        }
        // The manager's current reservation is cleared before going back, while the local
        // reservation field still supplies the id passed on.
        hotelManager.setCurrReservation(null);
        removeClock();
        backResHotel(reservation.id);
    }

    @Override
    public void onBackPressed() {
        // Back acts like edit, so leaving this screen with a reservation goes through backResHotel
        // rather than just finishing.
        edit();
    }
}
