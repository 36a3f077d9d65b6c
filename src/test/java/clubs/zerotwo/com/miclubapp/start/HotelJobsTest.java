package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelMemberReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelReservationDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHotelFragment;

import com.fasterxml.jackson.databind.JsonNode;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest extends StartSupport {

    // dates, a room (and its detail), a guest, the booking held; confirming it goes on to the payment screen
    @Test
    public void bookRoom() throws Exception {
        Activity main = launchLoggedIn();
        Activity detail = holdRoom(main);
        assertTrue(detail instanceof ClubHotelReservationDetailActivity_);
        String shown = texts(detail.getWindow().getDecorView());
        // Two nights, the 20th to the 22nd, at 175000.0 each give 350000.0; the check on "Otro
        // valor" keeps only one value shown.
        assertTrue(shown.contains("Valor: 350000.0") && !shown.contains("Otro valor"));
        // Row 0 is the seeded stay and the hold just made is row 1, so the rows are read after the
        // hold.
        JsonNode held = rows("action_get_hotel_reservation").get(1);
        assertEquals("Retenida", held.path("Estado").asText());
        assertEquals("2027-01-20", held.path("FechaInicio").asText());
        assertTrue(held.path("AcompananteSocio").asText().contains("Carlos"));
        detail.findViewById(R.id.send).performClick();
        // Confirming passes through one screen before the payment screen, hence the two steps.
        Activity pay = next(next(detail));
        assertTrue(pay instanceof ClubStartPayActivity_);
        assertTrue(texts(pay.findViewById(R.id.textView)).contains("Valor a pagar: 350000.0"));
    }

    // the held booking is worth the room's rate for each night asked, and its Pa'Go payment is for that booking
    // and value (in cents): three nights, then, the booking left for other dates, one night
    @Test
    public void bookingValueByNights() throws Exception {
        Activity main = launchLoggedIn();
        Activity detail = holdRoom(main, 23);
        // Three nights, 20th to 23rd: 3 × 175000.0 = 525000.0.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Valor: 525000.0"));
        JsonNode held = rows("action_get_hotel_reservation").get(1);
        String first = held.path("IDReserva").asText();
        assertEquals(first, held.path("ParametrosPaGo").path("purchaseCode").asText());
        // Cents: 525000.0 × 100 = 52500000; the purchase code is the booking's own id.
        assertEquals(52500000, held.path("ParametrosPaGo").path("totalAmount").asLong());
        // Leaving the held booking and holding again must give a new booking, with the payment
        // built for it.
        detail.onBackPressed();
        detail = holdRoom(main, 21);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Valor: 175000.0"));
        held = rows("action_get_hotel_reservation").get(1);
        assertNotEquals(first, held.path("IDReserva").asText());
        assertEquals(held.path("IDReserva").asText(), held.path("ParametrosPaGo").path("purchaseCode").asText());
        // One night: 175000.0 × 100 = 17500000 cents.
        assertEquals(17500000, held.path("ParametrosPaGo").path("totalAmount").asLong());
    }

    // the held booking cancelled is removed, and my reservations are shown
    @Test
    public void cancelHeldBooking() throws Exception {
        Activity detail = holdRoom(launchLoggedIn());
        detail.findViewById(R.id.cancel).performClick();
        idle();
        assertTrue(dialogText().contains("Registro eliminado"));
        // Accepting the dialog leads on, past one screen, to my reservations.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        Activity mine = next(next(detail));
        assertTrue(mine instanceof ClubHotelMemberReservationsActivity_);
        assertEquals(1, rows("action_get_hotel_reservation").size());
    }

    // when the hold runs out the booking is released and the user told
    @Test
    public void heldBookingTimesOut() throws Exception {
        Activity detail = holdRoom(launchLoggedIn());
        // The time run here must reach the hold's limit for the release to happen.
        idleFor(5 * 60);
        next(detail);
        assertTrue(dialogText().contains("El tiempo para completar la reserva terminó."));
        assertEquals(1, rows("action_get_hotel_reservation").size());
    }

    // a new guest written on the guest form is saved and added to the booking
    @Test
    public void newGuestForBooking() throws Exception {
        Activity booking = toBooking(launchLoggedIn(), 22);
        booking.findViewById(R.id.addGuests).performClick();
        Activity guests = next(booking);
        guests.findViewById(R.id.showMyPreviousGuest).performClick();
        Activity form = next(guests);
        form.findViewById(R.id.sendGuestButton).performClick();
        // An empty form is refused at once, with the name marked.
        assertEquals("Valor no válido", ((EditText) form.findViewById(R.id.name)).getError().toString());
        setText(form, R.id.name, "Sofía");
        setText(form, R.id.lastName, "Gómez");
        setText(form, R.id.numDocument, "1020304050");
        setText(form, R.id.email, "sofia@correo.example");
        form.findViewById(R.id.sendGuestButton).performClick();
        idle();
        assertTrue(dialogText().contains("Registro guardado"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        back(form, guests);
        back(guests, booking);
        assertNotNull(findText(booking.findViewById(R.id.parentGuest), "Sofía Gómez"));
        // The new guest comes after the seeded one at row 0.
        assertEquals("1020304050", rows("action_get_hotel_guest").get(1).path("NumeroDocumento").asText());
        // The minor box left as it was: the guest is sent as an adult
        assertEquals("N", rows("action_get_hotel_guest").get(1).path("MenorEdad").asText());
    }

    // my reservations, one's detail, a guest added, edited and removed
    @Test
    public void myReservationGuests() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Hotel"));
        // As on a device, the list loads after the screen is laid out
        BackgroundExecutor.setExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
        shown(main).getView().findViewById(R.id.showMyReservations).performClick();
        Activity mine = next(main);
        ListView list = mine.findViewById(R.id.listView);
        assertNotNull(findText(list, "Suite Lago | 101"));
        assertTrue(clickRow(list, "Suite Lago | 101"));
        Activity detail = next(mine);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Llegada: 2027-01-10"));
        detail.findViewById(R.id.addGuests).performClick();
        Activity guests = next(detail);
        // The first button on Carlos Ruiz's row adds him to the stay; the seeded guest's id is 71.
        clickIn(guests, "Carlos Ruiz", R.id.button1);
        back(guests, detail);
        assertEquals("71", rows("action_get_hotel_reservation").get(0).path("DatosInvitado").get(0).path("IDInvitadoHotel").asText());
        View parentGuest = detail.findViewById(R.id.parentGuest);
        assertNotNull(findText(parentGuest, "Carlos Ruiz"));
        // On the stay's guest rows the second button edits and the first removes.
        View edit = inRow(parentGuest, "Carlos Ruiz", R.id.button2);
        assertEquals("Editar", ((android.widget.TextView) edit).getText().toString());
        tap(edit);
        // Editing opens the guest screen and then its form, so two screens are taken.
        Activity guest = next(detail);
        Activity form = next(guest);
        assertEquals("80123456", ((EditText) form.findViewById(R.id.numDocument)).getText().toString());
        setText(form, R.id.lastName, "Ruiz Díaz");
        setText(form, R.id.email, "carlos.ruiz@correo.example");
        form.findViewById(R.id.sendGuestButton).performClick();
        idle();
        assertTrue(dialogText().contains("Registro actualizado"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        back(form, guest);
        back(guest, detail);
        assertNotNull(findText(parentGuest, "Carlos Ruiz Díaz")); // the stay's guests read again
        assertEquals("carlos.ruiz@correo.example", rows("action_get_hotel_guest").get(0).path("Email").asText());
        clickIn(detail, "Carlos Ruiz Díaz", R.id.button1);
        assertNull(findText(parentGuest, "Carlos Ruiz Díaz"));
        assertEquals(0, rows("action_get_hotel_reservation").get(0).path("DatosInvitado").size());
    }

    // Consulting without dates marks the date field
    @Test
    public void datesRequired() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Hotel"));
        shown(main).getView().findViewById(R.id.consult).performClick();
        assertEquals("Valor no válido", ((EditText) shown(main).getView().findViewById(R.id.setInitDate)).getError().toString());
        assertNull(next(main));
    }

    // A refused availability query shows the server's message
    @Test
    public void noRoomsShowsServerMessage() throws Exception {
        ((com.fasterxml.jackson.databind.node.ArrayNode) rows("action_get_dates_validation")).removeAll();
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Hotel"));
        Activity rooms = consult(main, 22);
        assertTrue(dialogText().contains("No se encontraron registros"));
        assertNull(findText(rooms.getWindow().getDecorView(), "101 | Suite Lago"));
    }

    // From the hotel tile to a held booking of the seeded room with the seeded guest, for two nights (or up to the exit day)
    static Activity holdRoom(Activity main) throws Exception {
        return holdRoom(main, 22);
    }

    /**
     * exitDay is a day of January 2027 after the 20th; the nights are exitDay − 20.
     */
    static Activity holdRoom(Activity main, int exitDay) throws Exception {
        Activity booking = toBooking(main, exitDay);
        booking.findViewById(R.id.addGuests).performClick();
        Activity guests = next(booking);
        clickIn(guests, "Carlos Ruiz", R.id.button1);
        back(guests, booking);
        tap(booking.findViewById(R.id.send));
        return next(booking);
    }

    // From the hotel tile (or the hotel screen already shown) to the booking screen of the seeded room, after a look at its detail
    private static Activity toBooking(Activity main, int exitDay) throws Exception {
        // The tile is clicked only when the hotel screen isn't shown, so holding twice from one
        // main screen reuses it.
        if (!(shown(main) instanceof ClubHotelFragment)) assertTrue(clickTile(main, "Hotel"));
        assertTrue(shown(main) instanceof ClubHotelFragment);
        Activity rooms = consult(main, exitDay);
        // The second button opens the room's detail, checked for Torre Norte; the first then books
        // from the rooms list.
        clickIn(rooms, "101 | Suite Lago", R.id.button2);
        Activity room = next(rooms);
        assertNotNull(findText(room.getWindow().getDecorView(), "Torre Norte"));
        clickIn(rooms, "101 | Suite Lago", R.id.button1);
        return next(rooms);
    }

    // Rooms from 2027-01-20 to the exit day of that month
    private static Activity consult(Activity main, int exitDay) throws Exception {
        View hotel = shown(main).getView();
        tap(hotel.findViewById(R.id.setInitDate));
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 0 is January.
        picker.updateDate(2027, 0, 20);
        // Each pick is confirmed and idled before the next field is tapped.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        tap(hotel.findViewById(R.id.setFinalDate));
        idle();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 0, exitDay);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        hotel.findViewById(R.id.consult).performClick();
        return next(main);
    }


    // Clicks the view of that id in the row that shows the text
    static void clickIn(Activity activity, String text, int id) {
        View v = findText(activity.getWindow().getDecorView(), text);
        // The nearest ancestor holding the id is taken, so the row's own button is clicked rather
        // than one in another row.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        idle();
    }
}
