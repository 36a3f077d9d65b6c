package clubs.zerotwo.com.miclubapp.start;

import static clubs.zerotwo.com.miclubapp.start.HotelJobsTest.back;
import static clubs.zerotwo.com.miclubapp.start.HotelJobsTest.holdRoom;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelMemberReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.paGo.ui.PGCardsListActivity;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

import com.dornetix.solutions.pagosdk.PagoActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest extends StartSupport {

    // a held hotel stay paid with a pay type the club settles; my reservations show it paid
    @Test
    public void payHotelStayToAccount() throws Exception {
        Activity pay = toPayScreen();
        Activity main = choosePayType(pay, "Cargo a la cuenta");
        JsonNode stay = rows("action_get_hotel_reservation").get(1);
        assertEquals("Pagada", stay.path("Estado").asText());
        assertEquals("3", stay.path("IDTipoPago").asText());
        assertEquals("350000.0", stay.path("TotalPagar").asText());
        // As on a device, the list loads after the screen is laid out
        BackgroundExecutor.setExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
        Activity mine = next(main);
        assertTrue(mine instanceof ClubHotelMemberReservationsActivity_);
        assertTrue(texts(mine.getWindow().getDecorView()).contains("Estado: Pagada"));
    }

    // the web pay type opens the gateway page the server names, with the booking's post parameters
    @Test
    public void payHotelStayOnline() throws Exception {
        Activity pay = toPayScreen();
        Activity web = choosePayType(pay, "Pago en línea");
        assertTrue(web instanceof ClubPayWebActivity_);
        WebView body = web.findViewById(R.id.body);
        // The page is posted to the gateway (Robolectric's WebView records no post)
        assertEquals("https://pagos.club.example/pagar", PayManager.getInstance().getAction());
        assertEquals("HOTEL", PayManager.getInstance().getPostWebParams().get("Referencia"));
        // The gateway sends the user back to the app when the payment ends
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "miclubapp://pago?estado=ok");
        back(web, pay);
        Intent open = shadowOf(pay).getNextStartedActivity();
        assertEquals("miclubapp://pago?estado=ok", open.getDataString());
    }

    // cancelling instead of paying releases the held stay
    @Test
    public void cancelInsteadOfPaying() throws Exception {
        Activity pay = toPayScreen();
        pay.findViewById(R.id.btnCancel).performClick();
        idle();
        assertTrue(dialogText().contains("Registro eliminado"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        assertEquals(1, rows("action_get_hotel_reservation").size());
        assertTrue(next(next(pay)) instanceof ClubHotelMemberReservationsActivity_);
    }

    // a stay left at a gateway that answers later waits for it; the next stay, its payment cancelled, is still released
    @Test
    public void cancelAfterEarlierPayment() throws Exception {
        ((ObjectNode) rows("action_get_hotel_config").get(0).path("TipoPago").get(1)).put("ConRespuesta", "S");
        Activity pay = toPayScreen();
        back(choosePayType(pay, "Pago en línea"), pay);
        Activity detail = holdRoom(next(pay), 24);
        detail.findViewById(R.id.send).performClick();
        pay = next(next(detail));
        pay.findViewById(R.id.btnCancel).performClick();
        idle();
        assertTrue(String.valueOf(dialogText()).contains("Registro eliminado"));
        assertEquals(2, rows("action_get_hotel_reservation").size()); // the seeded stay and the first
    }

    // an order whose payment is cancelled is deleted, and my orders are shown
    @Test
    public void cancelOrderPayment() throws Exception {
        Activity pay = DeliveryJobsTest.orderToPay(launchLoggedIn());
        pay.findViewById(R.id.btnCancel).performClick();
        idle();
        assertTrue(dialogText().contains("Registro eliminado"));
        assertEquals(1, rows("action_member_deliveries").size());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        assertTrue(next(next(pay)) instanceof ClubOrderStoryUserActivity_);
    }

    // a payment the server refuses shows its message and leaves the stay unpaid
    @Test
    public void refusedPaymentShowsMessage() throws Exception {
        writes().remove("set_pay_hotel_type");
        Activity pay = toPayScreen();
        choosePayType(pay, "Cargo a la cuenta");
        assertTrue(dialogText().contains("No hay datos para set_pay_hotel_type"));
        assertEquals("Retenida", rows("action_get_hotel_reservation").get(1).path("Estado").asText());
    }

    // my bills by category, one bill's detail, paid in part up to the web payment page
    @Test
    public void payBillInPart() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Facturas"));
        View bills = shown(main).getView();
        assertNotNull(findText(bills, "Consumos"));
        Activity detail = openBill(main, "F-900");
        assertEquals("<p>Consumo restaurante</p>", shadowOf((WebView) detail.findViewById(R.id.body)).getLastLoadDataWithBaseURL().data);
        detail.findViewById(R.id.payButton).performClick();
        Activity confirm = next(detail);
        assertNotNull(findText(confirm.getWindow().getDecorView(), "Valor a pagar: 120000"));
        confirm.findViewById(R.id.radioPayment).performClick();
        confirm.findViewById(R.id.sendButton).performClick();
        EditText value = confirm.findViewById(R.id.setValue);
        assertEquals("Valor no válido", value.getError().toString());
        setText(confirm, R.id.setValue, "50000");
        confirm.findViewById(R.id.sendButton).performClick();
        idle();
        assertNull(value.getError());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.textWebWait).getVisibility());
    }

    // a bill paid on the club's web page, then its receipt code sent; the bill no longer offers payment
    @Test
    public void payBillOnWebPage() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Facturas"));
        Activity detail = openBill(main, "F-901");
        detail.findViewById(R.id.payButton).performClick();
        Activity web = next(detail);
        assertEquals("https://pagos.club.example/factura/901", shadowOf((WebView) web.findViewById(R.id.body)).getLastLoadedUrl());
        web.findViewById(R.id.finishButton).performClick();
        idle();
        assertEquals("Escriba el código del recibo", ((EditText) web.findViewById(R.id.code)).getError().toString());
        setText(web, R.id.code, "R-5531");
        web.findViewById(R.id.finishButton).performClick();
        idle();
        assertTrue(dialogText().contains("Registro actualizado"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        assertTrue(web.isFinishing());
        assertEquals("R-5531", rows("action_get_billing_detail").get(1).path("Codigo").asText());
        assertEquals(View.GONE, openBill(main, "F-901").findViewById(R.id.payButton).getVisibility());
    }

    // Searching bills by dates needs the dates
    @Test
    public void billSearchNeedsDates() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Facturas"));
        tap(shown(main).getView().findViewById(R.id.bSearch));
        idle();
        assertEquals("Debe seleccionar las fechas.", ShadowToast.getTextOfLatestToast());
    }

    // A finger's tap on the bill row's "Detalle" (the row's own item click does nothing): the bill's detail
    private static Activity openBill(Activity main, String number) throws Exception {
        ListView bills = shown(main).getView().findViewById(R.id.listView);
        bills.setSelection(2);
        idle();
        tap(inRow(bills, number, R.id.button1));
        return next(main);
    }

    // Pa'Go enrolment: the document check reaches the Pa'Go stand-in, whose refusal is shown
    @Test
    public void paGoEnrolment() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Pa'Go"));
        View cards = shown(main).getView();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.userLogout).getVisibility());
        assertEquals(0, lines(cards, "botón: Cerrar sesión"));
        cards.findViewById(R.id.sendButton).performClick();
        Activity validate = next(main);
        validate.findViewById(R.id.sendButton).performClick();
        assertEquals("Valor no válido", ((EditText) validate.findViewById(R.id.numDocument)).getError().toString());
        validate.findViewById(R.id.typeDocument).performClick();
        idle();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(clickRow(types.getListView(), "Cédula de Ciudadanía"));
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        setText(validate, R.id.numDocument, "52123456");
        validate.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(dialogText().contains("Hay un problema con el documento."));
    }

    // adding a card: a token from the Pa'Go sign-in, the card SDK (which registers none), back to the card list
    @Test
    public void paGoAddCard() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Pa'Go"));
        addCard(main, shown(main));
    }

    // paying a stay with a Pa'Go card: the stay stays unpaid; the Pa'Go screen has no card to offer (the stand-in
    // holds none); leaving it, the club server answers unpaid and the held stay is released
    @Test
    public void payHotelStayWithPaGo() throws Exception {
        Activity pay = toPayScreen();
        Activity cards = choosePayType(pay, "Tarjeta Pa'Go");
        assertTrue(cards instanceof PGCardsListActivity);
        assertEquals("4", rows("action_get_hotel_reservation").get(1).path("IDTipoPago").asText());
        assertEquals("Retenida", rows("action_get_hotel_reservation").get(1).path("Estado").asText()); // not paid before a card pays
        View list = cards.getFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.userLogout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.textPay).getVisibility());
        PGMCResponse read = PayManager.getInstance().getPaGoResponse(); // what the card payment reads
        assertEquals(rows("action_get_hotel_reservation").get(1).path("IDReserva").asText(), read.purchaseCode);
        assertEquals(35000000, read.totalAmount);
        cards.onBackPressed();
        back(cards, pay);
        assertTrue(dialogText().contains("Registro eliminado"));
        assertEquals(1, rows("action_get_hotel_reservation").size());
    }

    // From a booking's payment: adding a card on the Pa'Go screen that the pay type opens
    @Test
    public void addPaGoCardFromHotelPayment() throws Exception {
        Activity cards = choosePayType(toPayScreen(), "Tarjeta Pa'Go");
        addCard(cards, cards.getFragmentManager().findFragmentById(R.id.container));
    }

    // The card list's add-card, up to the card SDK with the sign-in's token, left with back: the card list is shown again
    private static void addCard(Activity host, Fragment list) throws Exception {
        list.getView().findViewById(R.id.addCard).performClick();
        idle();
        Intent sdk = shadowOf(host).peekNextStartedActivity();
        assertFalse(new JSONObject(sdk.getStringExtra("data")).optString("authorizationToken").isEmpty());
        Activity pago = next(host);
        assertTrue(pago instanceof PagoActivity);
        pago.onBackPressed();
        shadowOf(host).receiveResult(sdk, shadowOf(pago).getResultCode(), shadowOf(pago).getResultIntent());
        idle();
        assertSame(list, host.getFragmentManager().findFragmentById(R.id.container));
        assertFalse(host.isFinishing());
    }

    // A hotel stay held and confirmed: the payment screen with its amount
    private static Activity toPayScreen() throws Exception {
        Activity detail = holdRoom(launchLoggedIn());
        detail.findViewById(R.id.send).performClick();
        Activity pay = next(next(detail));
        assertTrue(pay instanceof ClubStartPayActivity_);
        return pay;
    }

    // Pay, the pay type chosen from the list and confirmed: the screen that follows
    static Activity choosePayType(Activity pay, String name) throws Exception {
        pay.findViewById(R.id.btnPay).performClick();
        Activity types = next(pay);
        tap(findText(types.getWindow().getDecorView(), name));
        back(types, pay);
        assertTrue(dialogText().contains("¿Desea pagar con " + name + "?"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        return next(pay);
    }
}
