/*
 * Shared base for the steps of a turn reservation. nextStep asks the strategy whether a turn must
 * be held first. If so, makeTurn posts the set-turn action in the background, may load the
 * reservations linked to the returned id, and then, on the UI thread, restarts the strategy's
 * countdown and moves on. On resume the screen releases a turn it holds, and a handler repaints
 * the remaining time twice a second. The date helpers convert between server strings and calendars
 * or milliseconds.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.res.StringRes;

/**
 * Base de los pasos de una reserva: avanza la estrategia, aparta el turno en el servidor
 * (con su reloj de vencimiento) y lo libera al volver a elegir
 */
@EActivity
public abstract class ClubTurnRerservationActivity extends ClubesActivity {

    /**
     * Injected client for every server call below; the two action strings are handed to
     * getGenericDataReservation to build the set and release requests.
     */
    @Bean
    protected ClubServiceClient service;
    @StringRes(R.string.server_key)
    protected String serverKey;
    @StringRes(R.string.server_set_turn)
    protected String serverSetTurnAction;
    @StringRes(R.string.server_release_turn)
    protected String serverReleaseTurnAction;

    /**
     * Set by subclasses before nextStep is used; nextStep, makeTurn, releaseTurn and the clock
     * return early or skip their work while it is null.
     */
    protected ClubReservationStrategy mStrategy;
    /**
     * Optional; while it is null the clock keeps ticking but paints nothing.
     */
    protected TextView mTurnTimerTextView;

    private static final int REQUEST_INTENT_LIST = 0x0501;

    // true en la pantalla que apartó el turno: al volver a ella se libera
    private boolean turnMade;
    /**
     * Date-only pattern, so parsed values fall at local midnight of that day.
     */
    private final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat serverHourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Created with the activity, so the clock runs on the looper of the thread that built it.
     */
    private final Handler clockHandler = new Handler();
    private final Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTurnTimerTextView != null && mStrategy != null) {
                // getCurrentTime is read as milliseconds and shown as minutes:seconds, e.g. 125400
                // gives 125 s, shown as "2:05".
                int seconds = (int) (mStrategy.getCurrentTime() / 1000);
                mTurnTimerTextView.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            }
            // Reposts itself every 500 ms; only the removeCallbacks in onPause stops the loop.
            clockHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before releasing, so a later resume does not post the release again.
        if (turnMade) {
            turnMade = false;
            releaseTurn();
        }
        // Starts the clock at once; super.onResume has already reset the dialog guard in
        // ClubesActivity.
        clockHandler.post(clockRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops only the repaint loop while hidden; the strategy's own timer keeps running.
        clockHandler.removeCallbacks(clockRunnable);
    }

    public void nextStep(String currentState) {
        if (mStrategy == null)
            return;
        // Only the steps the strategy flags go through the server round trip; the others advance
        // at once.
        if (mStrategy.needsMakeTurnBeforeNextStep(currentState))
            makeTurn(currentState);
        else
            mStrategy.nextStep(this, currentState);
    }

    /**
     * Runs off the UI thread; all three checked failures are caught, so the progress view is
     * hidden on every path.
     */
    @Background(id = "setTurn")
    public void makeTurn(String currentState) {
        if (mStrategy == null || mStrategy.getService() == null)
            return;
        showProgressDialog(true);
        try {
            ClubServerResponse response = service.sendPostAction(this,
                    mStrategy.getService().getGenericDataReservation(serverSetTurnAction, mContext));
            if (response == null) {
                showDialogResponse(getString(R.string.server_error));
            } else {
                // A numeric id in data triggers the linked-reservation lookup, e.g. "4521" leads
                // to linkedReservations(state, 4521); null, empty or non-numeric data such as "ok"
                // goes straight to setReservationTurn.
                String idTurn = response.data == null ? "" : response.data.toString();
                if (!TextUtils.isEmpty(idTurn) && TextUtils.isDigitsOnly(idTurn))
                    linkedReservations(currentState, Integer.valueOf(idTurn));
                else
                    setReservationTurn(currentState);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Connection failures show a generic message, start no timer and leave turnMade unset,
            // so the step does not advance.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            // Server-side rejections show the server's own message.
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    // Reservas asociadas al turno apartado, mostradas en el resumen
    @Background(id = "linkedReservations")
    public void linkedReservations(String currentState, Integer reservationIdTurn) {
        ClubReservation reservation = mStrategy.getService();
        // Falls back to the logged-in member when the reservation carries no member of its own.
        ClubMember member = reservation.memberReservation != null ? reservation.memberReservation : mContext.getMemberInfo(null);
        try {
            reservation.associatedReservations = service.getAssociatedReservations(this, member.idMember,
                    String.valueOf(reservationIdTurn));
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            // A failed lookup leaves the list null but still advances; the summary only loses the
            // linked entries.
            reservation.associatedReservations = null;
        }
        setReservationTurn(currentState);
    }

    @UiThread
    public void setReservationTurn(String currentState) {
        // Stopping first keeps a single countdown when a turn is held again; the duration is
        // turnMinutes in milliseconds, e.g. 5 gives 300000.
        mStrategy.stopTimer();
        mStrategy.startTimer(this, mStrategy.getService().turnMinutes * 60 * 1000L);
        // Set before moving on, so this screen releases the turn when it is resumed after the next
        // step returns.
        turnMade = true;
        mStrategy.nextStep(this, currentState);
    }

    @Background(id = "releaseTurn")
    public void releaseTurn() {
        if (mStrategy == null || mStrategy.getService() == null)
            return;
        try {
            service.sendPostAction(this, mStrategy.getService().getGenericDataReservation(serverReleaseTurnAction, mContext));
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            // el turno vence solo en el servidor
        }
        // The local timer stops whether or not the release reached the server.
        releaseReservationTurn();
    }

    @UiThread
    public void releaseReservationTurn() {
        mStrategy.stopTimer();
    }

    // Celda ocupada: si la reserva es del socio abre Mis reservas, si no muestra quién la tiene
    @Background(id = "getReservationsById")
    public void getReservations(String idReservation, String partnerName) {
        // The progress view covers only the lookup; any failure is treated like an empty result.
        showProgressDialog(true);
        List<ClubMyReservation> reservations = null;
        try {
            reservations = service.getReservationById(this, mContext.getMemberInfo(null).idMember, idReservation);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            reservations = null;
        }
        showProgressDialog(false);
        // Rows from the member-scoped lookup open the member reservation screen by id; with no
        // rows and an empty partnerName nothing is shown.
        if (reservations != null && !reservations.isEmpty()) {
            Intent intent = new Intent(this, ClubReservationsMemberActivity_.class);
            intent.putExtra(ClubReservationsMemberActivity.PARAM_ID_RESERVATION, idReservation);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(partnerName)) {
            showDialogResponse(partnerName);
        }
    }

    // Botón que abre la lista de opciones; el resultado trae idField en PARAM_ID_FOR_RESULT
    public View.OnClickListener onIntentListClickListener(final Activity activity, final String[] items, final String idField) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the list from the given activity with REQUEST_INTENT_LIST, so the
                // onActivityResult of that activity receives the choice.
                showIntentList(activity, items, idField, REQUEST_INTENT_LIST);
            }
        };
    }

    // Fechas del servidor (yyyy-MM-dd) como día del calendario; el día no depende de la zona (gmt)
    public Calendar getCalendarServerDateFormat(String date, String gmt) {
        // Returns null instead of throwing when parsing fails.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(serverFormat.parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public String getServerDateFormatCalendar(Calendar calendar, String gmt) {
        // Inverse of the method above; a null calendar gives null.
        return calendar == null ? null : serverFormat.format(calendar.getTime());
    }

    // Milisegundos que faltan para la fecha-hora del servidor; offset = hora servidor - hora teléfono,
    // ambas leídas en la misma zona, así que gmt no cambia la diferencia
    public long getMillisDifferenceFromDateHour(String dateHour, String gmt, long offsetMillisServerPhone) {
        try {
            // Compares the target with the phone clock shifted to server time, e.g. a target 90 s
            // past that shifted now gives 90000, and a past target gives a negative value.
            return serverHourFormat.parse(dateHour).getTime() - (System.currentTimeMillis() + offsetMillisServerPhone);
        } catch (ParseException e) {
            // An unparseable value yields 0, the same result as a time that is due now.
            return 0;
        }
    }
}
