package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubDetailOrderActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.deliveries.ClubDeliveryRestaurantsFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest extends StartSupport {

    private static Activity cart;

    // Job 39: a restaurant, its catalogue, two of a product in the cart, the address and the order sent; then the payment screen
    @Test
    public void orderFood() throws Exception {
        Activity pay = orderToPay(launchLoggedIn());
        JsonNode order = rows("action_member_deliveries").get(1);
        assertEquals("8", order.path("IDRestaurante").asText());
        assertEquals("Calle 10 # 5-20", order.path("Direccion").asText());
        assertTrue(order.path("DetallePedido").asText().contains("51"));
        assertTrue(pay instanceof ClubStartPayActivity_);
        assertTrue(texts(pay.findViewById(R.id.textView)).contains("47000"));
    }

    // An order sent with its address: the payment screen that follows
    static Activity orderToPay(Activity main) throws Exception {
        Activity form = toDeliveryForm(main);
        setText(form, R.id.address, "Calle 10 # 5-20");
        return next(next(sendForm(form)));
    }

    // Job 40: my orders, one order's detail, the order cancelled and gone from the list
    @Test
    public void cancelMyOrder() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Domicilios"));
        shown(main).getView().findViewById(R.id.bShowOrders).performClick();
        Activity orders = next(main);
        ListView list = orders.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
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

    // The address the club requires is asked for before the order is sent
    @Test
    public void addressRequired() throws Exception {
        Activity form = toDeliveryForm(launchLoggedIn());
        form.findViewById(R.id.bConfirm).performClick();
        idle();
        assertEquals("Valor no válido", ((EditText) form.findViewById(R.id.address)).getError().toString());
        assertEquals(1, rows("action_member_deliveries").size());
    }

    // An order the server refuses shows its message
    @Test
    public void refusedOrderShowsMessage() throws Exception {
        Field seed = server.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        ((ObjectNode) ((JsonNode) seed.get(server)).path("writes")).remove("action_set_delivery");
        Activity form = toDeliveryForm(launchLoggedIn());
        setText(form, R.id.address, "Calle 10 # 5-20");
        Activity cart = sendForm(form);
        assertTrue(dialogText().contains("No hay datos para action_set_delivery"));
        assertNull(next(cart));
    }

    // From the home tile to the delivery form of an order of two of the seeded product
    private static Activity toDeliveryForm(Activity main) throws Exception {
        assertTrue(clickTile(main, "Domicilios"));
        assertTrue(shown(main) instanceof ClubDeliveryRestaurantsFragment);
        ListView restaurants = shown(main).getView().findViewById(R.id.listView);
        assertNotNull(findText(restaurants, "La Terraza"));
        restaurants.performItemClick(restaurants.getChildAt(0), 0, 0);
        Activity catalogue = next(main);
        ListView list = catalogue.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0); // the category opens
        idle();
        assertTrue(clickText(list, "Ajiaco"));
        Activity product = next(catalogue);
        product.findViewById(R.id.plus).performClick();
        product.findViewById(R.id.addProduct).performClick();
        back(product, catalogue);
        catalogue.findViewById(R.id.shopingEvent).performClick();
        cart = next(catalogue);
        String shown = texts(cart.getWindow().getDecorView());
        assertTrue(shown, shown.contains("$44.000") && shown.contains("$47.000"));
        cart.findViewById(R.id.bConfirm).performClick();
        return next(cart);
    }

    // Confirms the delivery form; the cart sends the order
    private static Activity sendForm(Activity form) {
        form.findViewById(R.id.bConfirm).performClick();
        back(form, cart);
        return cart;
    }
}
