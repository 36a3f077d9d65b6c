package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubDetailOrderActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.deliveries.ClubDeliveryRestaurantsFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest extends StartSupport {

    private static Activity cart;

    // a restaurant, its catalogue, two of a product with a comment in the cart, the address and the order sent; then the payment screen
    @Test
    public void orderFood() throws Exception {
        // The club offers a tip without requiring it: the member's "Sí" goes with the order
        ((ObjectNode) rows("action_delivery_config").get(0)).put("PermitePropina", "S").put("PropinaObligatorio", "N");
        Activity form = toDeliveryForm(launchLoggedIn());
        setText(form, R.id.address, "Calle 10 # 5-20");
        tapField(form.findViewById(R.id.tipYes));
        Activity pay = next(next(sendForm(form)));
        JsonNode order = rows("action_member_deliveries").get(1);
        assertEquals("8", order.path("IDRestaurante").asText());
        assertEquals("Calle 10 # 5-20", order.path("Direccion").asText());
        assertEquals("S", order.path("Propina").asText());
        assertEquals("Ajiaco Sin \"picante\"", order.path("Productos").get(0).path("Producto").asText() + " "
                + order.path("Productos").get(0).path("Comentario").asText());
        assertTrue(pay instanceof ClubStartPayActivity_);
        assertTrue(texts(pay.findViewById(R.id.textView)).contains("47000"));
    }

    // a restaurant that delivers on a chosen day and hour: the days and hours the club offers, the order sent with them
    @Test
    public void orderForDayAndHour() throws Exception {
        Activity cart = toCart(launchLoggedIn(), "Café del Lago", "Calentado", 0);
        for (String control : new String[]{"botón: Fecha", "botón: Hora", "botón: Confirmar", "botón: Cancelar"}) {
            assertEquals(control, 1, lines(cart.getWindow().getDecorView(), control));
        }
        cart.findViewById(R.id.setDate).performClick();
        idle();
        choose(cart, 0);
        cart.findViewById(R.id.setHour).performClick();
        idle();
        idle();
        choose(cart, 1);
        cart.findViewById(R.id.setDate).performClick(); // another day: its hour is asked for again
        idle();
        choose(cart, 1);
        cart.findViewById(R.id.bConfirm).performClick();
        idle();
        assertEquals("Debe seleccionar la hora del pedido.", message());
        ok();
        cart.findViewById(R.id.setHour).performClick();
        idle();
        idle();
        choose(cart, 1);
        cart.findViewById(R.id.bConfirm).performClick();
        Activity form = next(cart);
        setText(form, R.id.address, "Calle 10 # 5-20");
        sendForm(form);
        assertEquals("2027-01-09 10:00", rows("action_member_deliveries").get(1).path("HoraEntrega").asText());
    }

    // an order paid to the account; my orders list it with its number, total, day and comments, and the
    // seeded order with its own
    @Test
    public void payOrderToAccount() throws Exception {
        Activity form = toDeliveryForm(launchLoggedIn());
        setText(form, R.id.address, "Calle 10 # 5-20");
        setText(form, R.id.commments, "Timbre dañado, llamar al llegar");
        Activity pay = next(next(sendForm(form)));
        Activity mine = next(PaymentJobsTest.choosePayType(pay, "Cargo a la cuenta"));
        JsonNode order = rows("action_member_deliveries").get(1);
        assertEquals("3", order.path("IDTipoPago").asText());
        assertTrue(mine instanceof ClubOrderStoryUserActivity_);
        layout(mine.findViewById(R.id.listView));
        String shown = texts(mine.findViewById(R.id.listView));
        assertTrue(shown, shown.contains("Total: $47.000") && shown.contains("Pedido " + order.path("IDDomicilio").asText())
                && shown.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        assertTrue(shown, shown.contains("Comentarios Usuario: Timbre dañado, llamar al llegar\nComentarios Club:\n")
                && shown.contains("Comentarios Usuario: Sin cilantro, por favor\nComentarios Club:Sale a la 1 p. m.\n")
                && !shown.contains("null"));
    }

    // an order paid online goes to the gateway; back from it unpaid, the server finds no payment and the order is dropped
    @Test
    public void payOrderOnlineUnpaid() throws Exception {
        Activity pay = orderToPay(launchLoggedIn());
        Activity web = PaymentJobsTest.choosePayType(pay, "Pago en línea");
        assertTrue(web instanceof ClubPayWebActivity_);
        assertEquals("1", rows("action_member_deliveries").get(1).path("IDTipoPago").asText());
        back(web, pay);
        assertTrue(dialogText().contains("Registro eliminado"));
        assertEquals(1, rows("action_member_deliveries").size());
    }

    // back from the gateway with the order paid there, the payment screen gives way to the server's answer and the order stays
    @Test
    public void payOrderOnlinePaid() throws Exception {
        Activity pay = orderToPay(launchLoggedIn());
        Activity web = PaymentJobsTest.choosePayType(pay, "Pago en línea");
        String order = rows("action_member_deliveries").get(1).path("IDDomicilio").asText();
        ((ObjectNode) rows("action_validate_delivery_pay").get(0)).put("IDDomicilio", order);
        onWorker(() -> back(web, pay));
        assertEquals(View.GONE, pay.findViewById(R.id.parentLayout).getVisibility());
        assertEquals(2, rows("action_member_deliveries").size());
    }

    // An order sent with its address: the payment screen that follows
    static Activity orderToPay(Activity main) throws Exception {
        Activity form = toDeliveryForm(main);
        setText(form, R.id.address, "Calle 10 # 5-20");
        return next(next(sendForm(form)));
    }

    // products found by a word in the restaurant's catalogue
    @Test
    public void searchProducts() throws Exception {
        Activity catalogue = toCatalogue(launchLoggedIn(), "La Terraza");
        catalogue.findViewById(R.id.filterButton).performClick();
        Activity search = next(catalogue);
        setText(search, R.id.filterText, "Ajiaco");
        search.findViewById(R.id.filterButton).performClick();
        idle();
        View found = search.findViewById(R.id.list);
        layout(found);
        assertNotNull(findText(found, "Ajiaco"));
        assertNull(findText(found, "Sancocho"));
    }

    // the product taken out of the cart: the emptied cart shows no order clock
    @Test
    public void removeFromCart() throws Exception {
        Activity cart = toCart(launchLoggedIn(), "La Terraza", "Ajiaco", 0);
        inRow(cart.findViewById(R.id.listView), "Ajiaco", R.id.button1).performClick();
        idle();
        String shown = texts(cart.getWindow().getDecorView());
        assertTrue(shown, !shown.contains("Ajiaco") && !shown.contains("0:00"));
    }

    // my orders, one order's detail, the order cancelled and gone from the list
    @Test
    public void cancelMyOrder() throws Exception {
        Activity catalogue = toCatalogue(launchLoggedIn(), "La Terraza");
        catalogue.findViewById(R.id.bShowOrders).performClick();
        Activity orders = next(catalogue);
        assertTrue(clickRow(orders.findViewById(R.id.listView), "Total: $25.000"));
        Activity detail = next(orders);
        assertTrue(detail instanceof ClubDetailOrderActivity_);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Ajiaco") && shown.contains("2027-01-05 13:00"));
        detail.findViewById(R.id.delete).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        assertTrue(dialogText().contains("Registro eliminado"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
        Activity mine = next(next(detail));
        assertTrue(mine instanceof ClubOrderStoryUserActivity_);
        assertEquals(0, rows("action_member_deliveries").size());
        assertNull(findText(mine.getWindow().getDecorView(), "$25.000"));
    }

    // The address the club requires is asked for before the order is sent; the fields the club does not ask are hidden
    @Test
    public void addressRequired() throws Exception {
        Activity form = toDeliveryForm(launchLoggedIn());
        String shown = texts(form.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Dirección") && !shown.contains("Teléfono") && !shown.contains("Mesa")
                && !shown.contains("botón: Sí") && !shown.contains("Forma de pago"));
        form.findViewById(R.id.bConfirm).performClick();
        idle();
        assertEquals("Valor no válido", ((EditText) form.findViewById(R.id.address)).getError().toString());
        assertEquals(1, rows("action_member_deliveries").size());
    }

    // An order the server refuses shows its message
    @Test
    public void refusedOrderShowsMessage() throws Exception {
        writes().remove("action_set_delivery");
        Activity form = toDeliveryForm(launchLoggedIn());
        setText(form, R.id.address, "Calle 10 # 5-20");
        Activity cart = sendForm(form);
        assertTrue(dialogText().contains("No hay datos para action_set_delivery"));
        assertNull(next(cart));
    }

    // From the home tile to the delivery form of an order of two of the seeded product
    private static Activity toDeliveryForm(Activity main) throws Exception {
        toCart(main, "La Terraza", "Ajiaco", 1);
        String shown = texts(cart.getWindow().getDecorView());
        assertTrue(shown, shown.contains("$44.000") && shown.contains("$47.000") && !shown.contains("botón: Hora"));
        cart.findViewById(R.id.bConfirm).performClick();
        return next(cart);
    }

    // From the home tile to the restaurant's catalogue
    private static Activity toCatalogue(Activity main, String restaurant) throws Exception {
        assertTrue(clickTile(main, "Domicilios"));
        assertTrue(shown(main) instanceof ClubDeliveryRestaurantsFragment);
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.listView), restaurant));
        return next(main);
    }

    // The cart holding one more of the product than the times "plus" is pressed, with a comment
    private static Activity toCart(Activity main, String restaurant, String name, int more) throws Exception {
        Activity catalogue = toCatalogue(main, restaurant);
        ListView list = catalogue.findViewById(R.id.listView);
        tap(list.getChildAt(0)); // the category opens
        assertTrue(clickRow(list, name));
        Activity product = next(catalogue);
        for (int i = 0; i < more; i++) product.findViewById(R.id.plus).performClick();
        setText(product, R.id.editText, "Sin \"picante\"");
        product.findViewById(R.id.addProduct).performClick();
        back(product, catalogue);
        catalogue.findViewById(R.id.shopingEvent).performClick();
        cart = next(catalogue);
        return cart;
    }

    // Confirms the delivery form; the cart sends the order
    private static Activity sendForm(Activity form) {
        form.findViewById(R.id.bConfirm).performClick();
        back(form, cart);
        return cart;
    }
}
