/*
 * Robolectric tests that drive a logged-in member through the events, polls, votes, scored polls,
 * self-diagnosis, mobility and vaccination screens, checking both what the screens show and the
 * rows the seeded server records. Each test starts from launchLoggedIn(), reaches a module with
 * clickTile() and shown(), follows started activities with next(), and reads the server's state
 * through rows(name). Some tests edit a row with rows() before the screen loads it, and others
 * stop the server and restart it from an edited copy of the SEED file. The private helpers at the
 * end find list rows through the adapter, so rows not yet laid out on screen are found too.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubMyEventsDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.scorePolls.ClubScorePollFormActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEventsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPollsFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPort;


import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The StartSupport base supplies the server, the seeded rows and the view helpers; state changed
 * in one test is only trusted within that test.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsPollsJobsTest extends StartSupport {

    // the events module shows its sections and events, a day of the calendar filters them; an event opens its detail
    @Test
    public void eventsCalendarAndDetail() throws Exception {
        // openEvents() logs in and opens the "Eventos" tile, so the fragment and its view are
        // already filled from the seed.
        ClubEventsFragment fragment = openEvents();
        View events = fragment.getView();
        assertEquals(0, count(events, CalendarView.class)); // folded until the club's filter (the calendar) is tapped
        assertEquals(1, lines(events, "texto: Filtrar por fecha")); // the date search of the other filter is hidden
        assertEquals(View.GONE, events.findViewById(R.id.removeFilter2).getVisibility());
        // Clicking the filter text inside parentFilter2 is what unfolds the calendar, and the next
        // assertion checks that a CalendarView now exists.
        assertTrue(clickText(events.findViewById(R.id.parentFilter2), "Filtrar por fecha"));
        assertEquals(1, count(events, CalendarView.class));
        assertEquals(1, count(events, ListView.class));
        assertEquals(2, lines(events, "botón: Mis eventos")); // my events' section and the button to my inscriptions
        // The "Deportes" section is chosen first, so the date filter below works within that
        // section.
        assertTrue(clickText(events, "Deportes"));
        CalendarView calendar = events.findViewById(R.id.calendarView);
        Calendar day = Calendar.getInstance();
        // Calendar months count from zero, so (2024, 5, 16) is 16 June 2024, the same day passed
        // to the listener below.
        day.set(2024, 5, 16);
        calendar.setDate(day.getTimeInMillis());
        // The fragment's day listener is called by hand with the day set on the calendar, standing
        // in for a user's tap on that day.
        fragment.onSelectedDayChange(calendar, 2024, 5, 16);
        idle();
        // With 16 June chosen, the tennis tournament has no row; the filter also hides the
        // "Filtrar por fecha" text and shows removeFilter2.
        assertFalse(tapRow(events.findViewById(R.id.listView), "Torneo de tenis"));
        assertEquals(0, lines(events, "texto: Filtrar por fecha"));
        assertEquals(View.VISIBLE, events.findViewById(R.id.removeFilter2).getVisibility());
        // 86400000 ms is one day, so the calendar moves back to 15 June, matching the (2024, 5,
        // 15) passed to the listener.
        calendar.setDate(day.getTimeInMillis() - 86400000L);
        fragment.onSelectedDayChange(calendar, 2024, 5, 15);
        idle();
        tap(events.findViewById(R.id.expandCalendar)); // the calendar folded: the list shows under the chosen day
        // Once the calendar is folded the list is reachable again, and on 15 June the tournament's
        // row is there to tap.
        assertTrue(tapRow(events.findViewById(R.id.listView), "Torneo de tenis"));
        Activity detail = next(fragment.getActivity());
        assertTrue(detail instanceof ClubEventsDetailActivity_);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Lugar: Canchas"));
    }

    // the second events module reads its own sections and events
    @Test
    public void secondEventsModule() throws Exception {
        Activity main = launchLoggedIn();
        // "Agenda cultural" is a second tile for the events module; it must show only its own
        // section and events, not those of "Eventos".
        assertTrue(clickTile(main, "Agenda cultural"));
        View events = shown(main).getView();
        assertNotNull(findText(events, "Cultura"));
        assertNull(findText(events, "Deportes"));
        assertNotNull(rowView(events.findViewById(R.id.listView), "Concierto de jazz"));
        assertNull(rowView(events.findViewById(R.id.listView), "Torneo de tenis"));
        // The button to my inscriptions is hidden in this module, while the first module shows it.
        assertEquals(View.GONE, events.findViewById(R.id.showMyInscriptions).getVisibility());
    }

    // the event's form, its required field, a beneficiary as participant, the registration sent and then
    // shown among my events
    @Test
    public void registerForEvent() throws Exception {
        ClubEventsFragment fragment = openEvents();
        // The tennis event is the one with a required "Talla de camiseta" field, checked by the
        // toast below.
        assertTrue(tapRow(fragment.getView().findViewById(R.id.listView), "Torneo de tenis"));
        Activity detail = next(fragment.getActivity());
        tap(detail.findViewById(R.id.inscriptionButton));
        Activity form = next(detail);
        assertTrue(form instanceof ClubEventFormActivity_);
        // Before any change, the participant shown is Ana Pérez.
        assertNotNull(findText(form.getWindow().getDecorView(), "Participante: Ana Pérez"));
        form.findViewById(R.id.sendButton).performClick();
        idle();
        // Sending with the required field empty is refused with a toast naming the field, and
        // nothing is sent.
        assertEquals("Campo obligatorio Talla de camiseta", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editText)).setText("L \"slim\"");
        // Earlier started activities are cleared so the next started-for-result intent read is the
        // beneficiary picker opened by changeParticipant.
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.changeParticipant).performClick();
        idle();
        Intent beneficiaries = shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker's answer is fed back with PARAM_ID_FOR_RESULT "0", and the form then shows
        // Lucía Pérez as the participant.
        shadowOf(form).receiveResult(beneficiaries, Activity.RESULT_OK, new Intent().putExtra("PARAM_ID_FOR_RESULT", "0"));
        assertNotNull(findText(form.getWindow().getDecorView(), "Participante: Lucía Pérez"));
        form.findViewById(R.id.sendButton).performClick();
        // The first next() gives the activity the form hands over to; the second gives the one it
        // opens, which must be the member's events list.
        Activity main = next(form);
        Activity mine = next(main);
        assertTrue(mine instanceof ClubEventsMemberActivity_);
        ListView list = mine.findViewById(R.id.listView);
        // The new registration's row is found by its payment date, today's date in yyyy-MM-dd form
        // as LocalDate.now() prints it.
        View row = rowView(list, "Fecha pago: " + LocalDate.now()); // the day it was sent
        assertNotNull(findText(row, "Torneo de tenis"));
        assertTrue(tapRow(list, "Fecha pago: " + LocalDate.now()));
        // The answer typed with quotes must come back unchanged in the registration's detail.
        assertTrue(texts(next(mine).getWindow().getDecorView()).contains("Talla de camiseta: L \"slim\""));
        // The seed holds two registrations, so the new one is row 2; it carries the chosen
        // beneficiary's id, 7.
        assertEquals("7", rows("action_member_events").get(2).path("IDSocioBeneficiario").asText());
    }

    // an event that must be paid goes on, once the registration is sent, to the payment screen with its value;
    // leaving the payment there cancels the registration
    @Test
    public void paidEventGoesToPayment() throws Exception {
        ClubEventsFragment fragment = openEvents();
        assertTrue(tapRow(fragment.getView().findViewById(R.id.listView), "Cena de gala"));
        Activity detail = next(fragment.getActivity());
        tap(detail.findViewById(R.id.inscriptionButton));
        Activity form = next(detail);
        form.findViewById(R.id.sendButton).performClick();
        // After sending, two next() steps reach the payment screen, because this event has a value
        // to pay.
        Activity pay = next(next(form));
        assertTrue(pay instanceof ClubStartPayActivity_);
        String shown = texts(pay.getWindow().getDecorView());
        // Text lines are joined with newlines, so the value must follow directly on the line after
        // the one ending in "su cupo".
        assertTrue(shown, shown.contains("Evento: Cena de gala") && shown.contains("su cupo\nValor a pagar: 50000"));
        assertTrue(shown, shown.contains("botón: Pagar\nbotón: Cancelar"));
        // Event 3 is recorded as a third registration row before anything is paid.
        assertEquals("3", rows("action_member_events").get(2).path("IDEvento").asText());
        pay.findViewById(R.id.btnCancel).performClick();
        idle();
        // Cancelling the payment deletes the new registration, leaving only the two seeded rows.
        assertEquals(2, rows("action_member_events").size());
    }

    // A registration the server refuses (status false) shows its message and leaves the form open
    @Test
    public void refusedRegistrationShowsMessage() throws Exception {
        // The server is restarted from a seed without the action_set_event_form write, so sending
        // a registration gets the server's no-data answer.
        stopServer();
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode seed = (ObjectNode) mapper.readTree(new File(SEED));
        ((ObjectNode) seed.path("writes")).remove("action_set_event_form");
        startServer(new ByteArrayInputStream(mapper.writeValueAsBytes(seed)));
        ClubEventsFragment fragment = openEvents();
        assertTrue(tapRow(fragment.getView().findViewById(R.id.listView), "Torneo de tenis"));
        Activity detail = next(fragment.getActivity());
        tap(detail.findViewById(R.id.inscriptionButton));
        Activity form = next(detail);
        ((EditText) form.findViewById(R.id.editText)).setText("L");
        form.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(dialogText(), dialogText().contains("No hay datos para action_set_event_form"));
        // The refusal keeps the form open and starts no other screen.
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    // my inscriptions, one's detail, and its cancellation removes it
    @Test
    public void myInscriptionsAndCancel() throws Exception {
        ClubEventsFragment fragment = openEvents();
        // showMyInscriptions opens the member's registrations in a new activity.
        fragment.getView().findViewById(R.id.showMyInscriptions).performClick();
        Activity mine = next(fragment.getActivity());
        ListView list = mine.findViewById(R.id.listView);
        assertTrue(tapRow(list, "Torneo de tenis"));
        Activity detail = next(mine);
        assertTrue(detail instanceof ClubMyEventsDetailActivity_);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Talla de camiseta: M"));
        // The cancel button is looked up inside the tournament's row, and its label is checked
        // before tapping.
        Button cancel = (Button) inRow(list, "Torneo de tenis", R.id.button1);
        assertEquals("Cancelar inscripción", cancel.getText().toString());
        tap(cancel);
        // The first "Aceptar" confirms the cancellation; the server's rows drop from two to one
        // before the second dialog is acknowledged.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        assertEquals(1, rows("action_member_events").size());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        // After the second dialog the list reloads without the tournament, while the other
        // registration stays.
        assertNull(rowView(mine.findViewById(R.id.listView), "Torneo de tenis"));
        assertNotNull(rowView(mine.findViewById(R.id.listView), "Clase de yoga"));
    }

    // a poll's questions of each kind answered, confirmed and sent; the poll then shows as answered
    @Test
    public void answerPoll() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Encuestas"));
        assertTrue(tapRow(shown(main).getView().findViewById(R.id.listView), "Servicio del restaurante"));
        Activity form = next(main);
        assertTrue(form instanceof ClubPollFormActivity_);
        View fields = form.findViewById(R.id.parentFieldsLayout);
        // Sending the empty poll first checks the required "Sugerencias" question.
        tap(form.findViewById(R.id.sendButton));
        idle();
        assertEquals("Campo obligatorio Sugerencias", ShadowToast.getTextOfLatestToast());
        // The private setText finds each text field by its label, so the questions can be filled
        // without knowing their ids.
        setText(fields, "Sugerencias", "Más mesas");
        setText(fields, "Visitas al mes", "4");
        findText(fields, "Sí").performClick();
        findText(fields, "Postre").performClick();
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        // Sending a full poll asks for confirmation in a dialog before anything reaches the
        // server.
        form.findViewById(R.id.sendButton).performClick();
        idle();
        assertEquals("¿Enviar la encuesta?", findText(dialogView(), "¿Enviar la encuesta?").getText().toString());
        clickText(dialogView(), "Aceptar");
        // The answers are stored as one text in Respuestas of the poll's first row; each answer
        // kind must appear in it.
        String sent = rows("action_get_user_polls").get(0).path("Respuestas").asText();
        assertTrue(sent, sent.contains("Más mesas") && sent.contains("Sí") && sent.contains("Postre") && sent.contains("4.0"));
        clickText(dialogView(), "Aceptar");
        // The form's RESULT_OK is fed back to main, which makes the polls list reload from the
        // server.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(tapRow(shown(main).getView().findViewById(R.id.listView), "Servicio del restaurante"));
        // An answered poll's row can still be tapped but no longer opens the form.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // a vote asks for the second password, refuses a wrong one and an empty one, and is cast with the right one
    @Test
    public void castVoteWithSecondPassword() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Votaciones"));
        ListView list = shown(main).getView().findViewById(R.id.listView);
        assertTrue(tapRow(list, "Elección de junta"));
        ((EditText) dialogView().findViewById(R.id.inputText)).setText("1111");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialogText(), dialogText().contains("No se encontraron registros"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(tapRow(list, "Elección de junta"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialogText(), dialogText().contains("No se encontraron registros"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(tapRow(list, "Elección de junta"));
        ((EditText) dialogView().findViewById(R.id.inputText)).setText("2468");
        List<String> addresses = new ArrayList<>(); // the password goes in the request's body, not in its address
        // Reflection reaches the fragment's service client, then its proxy, to add an interceptor
        // on its RestTemplate.
        Field service = ClubPollsFragment.class.getDeclaredField("service");
        Field proxy = ClubServiceClient.class.getDeclaredField("proxy");
        service.setAccessible(true);
        proxy.setAccessible(true);
        ((ClubServiceRestPort) proxy.get(service.get(shown(main)))).getRestTemplate().setInterceptors(Collections.singletonList(
                (request, body, execution) -> {
                    // Each request's full URI is recorded before the request goes on unchanged.
                    addresses.add(request.getURI().toString());
                    return execution.execute(request, body);
                }));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity form = next(main);
        // At least one request was made, and no recorded address contains the password.
        assertTrue(addresses.toString(), addresses.size() > 0 && !addresses.toString().contains("2468"));
        assertTrue(form instanceof ClubPollFormActivity_);
        findText(form.findViewById(R.id.parentFieldsLayout), "Plancha 2").performClick();
        form.findViewById(R.id.sendButton).performClick();
        idle();
        clickText(dialogView(), "Aceptar");
        // The chosen option is in the vote's stored answers, and the vote is marked as answered
        // with "S".
        assertTrue(rows("action_get_user_voting").get(0).path("Respuestas").asText().contains("Plancha 2"));
        assertEquals("S", rows("action_get_user_voting").get(0).path("Respondida").asText());
    }

    // a scored poll's questions answered and sent; the score of the answers is shown
    @Test
    public void answerScoredPoll() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Trivias"));
        assertTrue(tapRow(shown(main).getView().findViewById(R.id.listView), "Trivia del club"));
        Activity form = next(main);
        assertTrue(form instanceof ClubScorePollFormActivity_);
        form.findViewById(R.id.sendButton).performClick();
        idle();
        // The scored poll is checked in the same way, refusing an empty "Año de fundación" answer.
        assertEquals("Campo obligatorio Año de fundación", ShadowToast.getTextOfLatestToast());
        View fields = form.findViewById(R.id.parentFieldsLayout);
        findText(fields, "1962").performClick();
        findText(fields, "Golf").performClick();
        form.findViewById(R.id.sendButton).performClick();
        idle();
        clickText(dialogView(), "Aceptar");
        String sent = rows("score_poll_answers").get(0).path("Respuestas").asText();
        // The answers sent as JSON text carry the chosen option's id and its points.
        assertTrue(sent, sent.contains("\"ValorID\":\"2\"") && sent.contains("\"Puntos\":\"5\""));
        clickText(dialogView(), "Aceptar");
        // The form shows the total score the server returns for these answers, 15.
        assertEquals("Su puntaje: 15", ((TextView) form.findViewById(R.id.resultTetx)).getText().toString());
    }

    // From the home prompt: the pending scored poll opens once, and not again when the list reloads
    @Test
    public void scoredPollFromHomePrompt() throws Exception {
        // The server restarts from a seed whose action_splash row lists a pending scored poll, so
        // the home screen prompts for it.
        stopServer();
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode seed = (ObjectNode) mapper.readTree(new File(SEED));
        ObjectNode info = (ObjectNode) seed.path("actions").path("action_splash").get(0);
        info.putArray("EncuestaCalificada").addObject().put("IDEncuesta", "1").put("Nombre", "Trivia del club");
        startServer(new ByteArrayInputStream(mapper.writeValueAsBytes(seed)));
        Activity main = launchLoggedIn();
        ShadowActivity.IntentForResult prompt = shadowOf(main).getNextStartedActivityForResult();
        // The prompt is started for a result with PARAM_TYPE 3.
        assertEquals(3, prompt.intent.getIntExtra("PARAM_TYPE", -1));
        // Accepting the prompt opens the scored poll's form for a result.
        shadowOf(main).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent());
        idle();
        Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ClubScorePollFormActivity_.class.getName(), form.getComponent().getClassName());
        // Started activities are cleared so that anything started after the form returns is seen
        // by the final assertion.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(form, Activity.RESULT_OK, new Intent());
        idle();
        // After the form returns and the list reloads, the poll is not prompted for again.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // the first question, then the others, sent; the answer's message, and the history with the new answer
    @Test
    public void selfDiagnosisAndHistory() throws Exception {
        ((ArrayNode) rows("get_fields_diagnosic").get(0).get("Preguntas")).addObject()
                .put("IDPreguntaDiagnostico", "3").put("EtiquetaCampo", "Observaciones").put("TipoCampo", "TEXT").put("Obligatorio", "N");
        // Before login the test adds an optional TEXT question, "Observaciones" with id 3, to the
        // seeded diagnosis, so a free text answer is sent too.
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Autodiagnóstico"));
        View screen = shown(main).getView();
        assertNotNull(findText(screen, "Autodiagnóstico de salud"));
        assertEquals(View.GONE, screen.findViewById(R.id.sendButton).getVisibility()); // until the first answer
        assertEquals(1, lines(screen, "botón: Enviar"));
        assertEquals(1, lines(screen, "botón: Historial"));
        assertEquals(0, lines(screen, "botón: Cambiar participante")); // the club takes no beneficiaries
        // Answering "Sí" to the first question and sending it with sendFirst leads, after the
        // dialog, to the remaining questions.
        findText(screen, "Sí").performClick();
        screen.findViewById(R.id.sendFirst).performClick();
        idle();
        clickText(dialogView(), "Aceptar");
        assertEquals(1, lines(screen, "botón: Enviar"));
        screen.findViewById(R.id.sendButton).performClick();
        idle();
        // Temperatura is required, so the first send is refused with a toast naming it.
        assertEquals("Campo obligatorio Temperatura", ShadowToast.getTextOfLatestToast());
        setText(screen, "Temperatura", "38");
        setText(screen, "Observaciones", "Tos \"seca\"");
        screen.findViewById(R.id.sendButton).performClick();
        idle();
        clickText(dialogView(), "Aceptar");
        // The saved answer is shown as "Registro guardado" in the dialog after confirming.
        assertEquals("Registro guardado", findText(dialogView(), "Registro guardado").getText().toString());
        // Row 1 of the history is the new entry; its third answer holds the quoted text unchanged.
        assertTrue(rows("get_diagnosic_history").get(1).path("Respuestas").toString().contains("\"Valor\":\"38\""));
        assertEquals("Tos \"seca\"", rows("get_diagnosic_history").get(1).path("Respuestas").get(2).path("Valor").asText());
        clickText(dialogView(), "Aceptar");
        // Acknowledging the message goes back to the home fragment.
        assertTrue(shown(main) instanceof ClubHomeFragment);
        // A diagnosis that has no questions opens with its title and no question
        ((ObjectNode) rows("get_fields_diagnosic").get(0)).putArray("Preguntas");
        // The tile is opened again after the first row's questions were emptied, showing the title
        // and no first question.
        assertTrue(clickTile(main, "Autodiagnóstico"));
        assertNotNull(findText(shown(main).getView(), "Autodiagnóstico de salud"));
        assertNull(findText(shown(main).getView(), "¿Tiene síntomas?"));
        assertEquals(0, ((ViewGroup) shown(main).getView().findViewById(R.id.parentFirstQuestion)).getChildCount());
        shown(main).getView().findViewById(R.id.showHistory).performClick();
        Activity history = next(main);
        ListView list = history.findViewById(R.id.listView);
        // The seeded entry of 2024-05-01 shows as fit, while today's entry shows as not fit.
        assertNotNull(findText(rowView(list, "2024-05-01"), "Apto para ingresar"));
        assertNotNull(findText(rowView(list, LocalDate.now().toString()), "No apto para ingresar")); // worked out from the answers
        // historyResult() opens today's entry and reads the result text that the history hands to
        // the next screen.
        assertEquals("Con síntomas", historyResult(history));
    }

    // a first answer that ends the questions ("No", of weight 0) sent at once; the history's new entry without symptoms
    @Test
    public void selfDiagnosisWithoutSymptoms() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Autodiagnóstico"));
        View screen = shown(main).getView();
        // "No" ends the questions, so sendFirst sends the diagnosis at once.
        findText(screen, "No").performClick();
        screen.findViewById(R.id.sendFirst).performClick();
        idle();
        clickText(dialogView(), "Aceptar");
        // Two dialogs follow: the first confirms the sending, the second acknowledges the saved
        // record.
        clickText(dialogView(), "Aceptar");
        assertTrue(clickTile(main, "Autodiagnóstico"));
        shown(main).getView().findViewById(R.id.showHistory).performClick();
        Activity history = next(main);
        assertNotNull(findText(rowView(history.findViewById(R.id.listView), LocalDate.now().toString()), "Apto para ingresar"));
        assertEquals("Sin síntomas", historyResult(history));
    }

    // The result the history's new entry opens
    private static String historyResult(Activity history) throws Exception {
        // Tapping today's row starts the result screen, and its TEXT_PARAM extra is returned.
        assertTrue(tapRow(history.findViewById(R.id.listView), LocalDate.now().toString()));
        return shadowOf(history).getNextStartedActivity().getStringExtra("TEXT_PARAM");
    }

    // a question shown by the answer to another, its required value, and the answers sent
    @Test
    public void mobilitySurvey() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Movilidad"));
        View screen = shown(main).getView();
        assertNotNull(findText(screen, "Encuesta de movilidad"));
        assertEquals(1, lines(screen, "botón: Enviar"));
        // The plate question is absent until "Carro" is chosen as an answer.
        assertNull(findText(screen, "Placa del vehículo"));
        findText(screen, "Carro").performClick();
        idle();
        assertNotNull(findText(screen, "Placa del vehículo"));
        screen.findViewById(R.id.sendButton).performClick();
        idle();
        // Once shown, the plate question is required, and sending without it is refused.
        assertEquals("Campo obligatorio Placa del vehículo", ShadowToast.getTextOfLatestToast());
        setText(screen, "Placa del vehículo", "ABC123 \"rojo\"");
        screen.findViewById(R.id.sendButton).performClick();
        idle();
        assertNotNull(findText(dialogView(), "¿Enviar la respuesta?"));
        clickText(dialogView(), "Aceptar");
        // The sent answers are JSON text; the quoted plate must come back from its Valor fields
        // unchanged.
        String sent = rows("movility_answers").get(0).path("Respuestas").asText();
        assertTrue(sent, sent.contains("\"ValorID\":\"1\"")
                && new ObjectMapper().readTree(sent).findValuesAsText("Valor").contains("ABC123 \"rojo\""));
        clickText(dialogView(), "Aceptar");
        // After the answer is saved, acknowledging the dialog goes back to the home fragment.
        assertTrue(shown(main) instanceof ClubHomeFragment);
    }

    // "am I vaccinated" saved and shown again; a dose with its brand, place and date, shown on reopening with
    // the second dose asked for; the second dose's appointment date and entity shown on reopening
    @Test
    public void vaccinationStatusDosesAndDates() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Vacunación"));
        View screen = shown(main).getView();
        // The status label and its value are read as one text, with "No" before anything is saved.
        assertNotNull(findText(screen, "¿Está vacunado?\nNo"));
        screen.findViewById(R.id.bAreVaccine).performClick();
        // The status screen is started for a result; start() launches it from that intent so it
        // can be driven directly.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity status = start(asked.intent);
        status.findViewById(R.id.rYes).performClick();
        status.findViewById(R.id.sendButton).performClick();
        idle();
        clickText(dialogView(), "Aceptar");
        // The status screen's result is fed back to main, which then shows "Sí".
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertNotNull(findText(screen, "¿Está vacunado?\nSí"));
        screen.findViewById(R.id.bAreVaccine).performClick();
        Activity statusAgain = start(shadowOf(main).getNextStartedActivityForResult().intent);
        // Reopening the status screen shows the saved "Sí" already checked.
        assertTrue(((RadioButton) statusAgain.findViewById(R.id.rYes)).isChecked());

        // Earlier started activities are cleared so next(main) returns the dose form.
        shadowOf(main).clearNextStartedActivities();
        screen.findViewById(R.id.bRegisterVaccine).performClick();
        Activity dose = next(main);
        View form = dose.getWindow().getDecorView();
        // The sum of both counts is zero only if neither the second-dose date nor the uploaded
        // certificate text shows on a new dose.
        assertEquals(0, lines(form, "campo (vacío): Fecha de la segunda dosis") + lines(form, "texto: Certificado cargado"));
        dose.findViewById(R.id.sendButton).performClick();
        // Sending without a place marks the place field with an error.
        assertEquals("Campo obligatorio", ((EditText) dose.findViewById(R.id.setPlace)).getError().toString());
        ((EditText) dose.findViewById(R.id.setPlace)).setText("Hospital central");
        shadowOf(dose).clearNextStartedActivities();
        tap(dose.findViewById(R.id.setVaccine));
        ShadowActivity.IntentForResult brands = shadowOf(dose).getNextStartedActivityForResult();
        // The brand picker answers with id 1, later shown as Moderna.
        shadowOf(dose).receiveResult(brands.intent, Activity.RESULT_OK, new Intent().putExtra("PARAM_ID_FOR_RESULT", "1"));
        tap(dose.findViewById(R.id.setDate)); // a dose received last month
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate received = LocalDate.now().minusMonths(1);
        // The picker's minimum date must be earlier than a month ago, or the chosen day could not
        // be set.
        assertTrue(picker.getDatePicker().getMinDate() < received.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        // DatePickerDialog months count from zero, hence getMonthValue() - 1.
        picker.updateDate(received.getYear(), received.getMonthValue() - 1, received.getDayOfMonth());
        ok();
        String day = ((EditText) dose.findViewById(R.id.setDate)).getText().toString();
        // The date field shows the day in yyyy-MM-dd form, as LocalDate.toString prints it.
        assertEquals(received.toString(), day);
        dose.findViewById(R.id.sendButton).performClick();
        idle();
        clickText(dialogView(), "Aceptar");
        screen.findViewById(R.id.bRegisterVaccine).performClick();
        Activity again = next(main);
        assertEquals("Hospital central", ((EditText) again.findViewById(R.id.setPlace)).getText().toString());
        assertEquals(day, ((EditText) again.findViewById(R.id.setDate)).getText().toString());
        assertEquals("Moderna", ((EditText) again.findViewById(R.id.setVaccine)).getText().toString()); // the brand posted
        // A recorded dose shows its data again with the place field disabled, so it cannot be
        // edited.
        assertFalse(again.findViewById(R.id.setPlace).isEnabled());
        View recorded = again.getWindow().getDecorView();
        // With one dose recorded, the second dose's date is asked for and the certificate shows as
        // uploaded, but no third dose's date appears.
        assertEquals(1, lines(recorded, "campo (vacío): Fecha de la segunda dosis"));
        assertEquals(1, lines(recorded, "texto: Certificado cargado"));
        assertEquals(0, lines(recorded, "campo (vacío): Fecha de la tercera dosis"));

        // The appointment screen needs an entity, and its first date field is disabled.
        screen.findViewById(R.id.bRegisterDateVaccination).performClick();
        Activity date = next(main);
        date.findViewById(R.id.sendButton).performClick();
        assertEquals("Campo obligatorio", ((EditText) date.findViewById(R.id.setEntity)).getError().toString());
        ((EditText) date.findViewById(R.id.setEntity)).setText("EPS Salud");
        assertFalse(date.findViewById(R.id.setDate).isEnabled());
        // pickDate() accepts the day the calendar opens on, so the test only checks the text is
        // filled and then shown again.
        String appointment = pickDate(date, R.id.setDate2);
        assertFalse(appointment.isEmpty());
        date.findViewById(R.id.sendButton).performClick();
        idle();
        clickText(dialogView(), "Aceptar");
        screen.findViewById(R.id.bRegisterDateVaccination).performClick();
        Activity dateAgain = next(main);
        assertEquals(appointment, ((EditText) dateAgain.findViewById(R.id.setDate2)).getText().toString());
        assertEquals("EPS Salud", ((EditText) dateAgain.findViewById(R.id.setEntity)).getText().toString());
    }

    // Opens the date field's calendar, accepts the day it shows and answers the field's text
    private static String pickDate(Activity activity, int field) {
        // The field's tap opens a date dialog; its positive button takes the day shown without
        // changing it.
        tap(activity.findViewById(field));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /**
     * The latest dialog's decor view, where the tests look for texts and buttons.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    // Types into the form's text field that follows the label
    private static void setText(View fields, String label, String text) {
        // The label and its text field must share the same parent view, or no editText is found in
        // that cell.
        ViewGroup cell = (ViewGroup) findText(fields, label).getParent();
        ((EditText) cell.findViewById(R.id.editText)).setText(text);
    }


    /**
     * Logs in, opens the "Eventos" tile and returns the fragment shown for it.
     */
    private ClubEventsFragment openEvents() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Eventos"));
        return (ClubEventsFragment) shown(main);
    }

    // The list's row that shows the text, as a user sees it once scrolled to it
    private static View rowView(ListView list, String text) {
        // The adapter builds the row afresh from its index, so a row off screen is still returned.
        int i = indexOf(list, text);
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    // Taps the list's row that shows the text as a finger would (StartSupport.clickRow), once scrolled to it
    private static boolean tapRow(ListView list, String text) {
        // Returns false without clicking when no adapter row shows the text.
        int i = indexOf(list, text);
        if (i < 0) {
            return false;
        }
        // Selecting the index scrolls the row into view before clickRow taps it.
        list.setSelection(i);
        return clickRow(list, text);
    }

    private static int indexOf(ListView list, String text) {
        // Every adapter row is built to search its text, and -1 is returned when the list has no
        // adapter or no match.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (findText(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }
}
