/*
 * Process-wide registry that lazily creates, for each delivery module id, a DeliveryAction with
 * that module's server action names and a DeliveryManager holding its cart. Every public accessor
 * first makes sure the pair exists, so callers get a non-null value even for a new module. Later
 * calls return the same manager, which keeps the cart across screens. setupDeliveriesFragment also
 * tags the shared data map with the module id and shows the restaurants list in the container.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.app.Activity;
import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.deliveries.ClubDeliveryRestaurantsFragment;

import java.util.HashMap;
import java.util.function.Consumer;

public class DeliveryModuleContext {

    private static DeliveryModuleContext instance = null;

    private HashMap<Integer, DeliveryAction> deliveryActions = new HashMap<Integer, DeliveryAction>();
    private HashMap<Integer, DeliveryManager> deliveryManagers = new HashMap<Integer, DeliveryManager>();

    // Modules 33, 98, 112 and 113 (food_delivery, _2, _3, _4) use their own server actions
    private void setDeliveryActions(int idModule) {
        // The guard builds the pair only once. Without it, a second call would replace the manager
        // and drop its cart.
        if (deliveryActions.containsKey(idModule)) return;

        // For example, module 112 gives "action_delivery_config3". Any id other than 98, 112 or
        // 113, including 33, gets no suffix.
        String n = idModule == 98 ? "2" : idModule == 112 ? "3" : idModule == 113 ? "4" : "";
        deliveryActions.put(idModule, new DeliveryAction(
                "action_delivery_config" + n,
                "action_delivery_restaurants" + n,
                "action_delivery_products" + n,
                "action_delivery_search_products" + n,
                "action_delivery_dates" + n,
                "action_delivery_hours" + n,
                "action_set_delivery" + n,
                "action_set_delivery_pay_type" + n,
                "action_member_deliveries" + n,
                "action_delete_delivery" + n,
                "action_validate_delivery_pay" + n));
        deliveryManagers.put(idModule, new DeliveryManager(idModule));
    }

    public void setupDeliveriesFragment(HashMap<String, Object> data, int idModule, Activity activity,
                                        Consumer<Boolean> showProgress, Consumer<Boolean> showHome,
                                        FragmentManager fragmentManager) {
        setDeliveryActions(idModule);
        data.put("module", idModule);
        fragmentManager.beginTransaction().replace(R.id.container,
                ClubDeliveryRestaurantsFragment.newInstance(data)).commit();
    }

    public DeliveryManager getDeliveryManager(int idModule) {
        setDeliveryActions(idModule);
        return deliveryManagers.get(idModule);
    }

    public DeliveryAction getDeliveryAction(int idModule) {
        setDeliveryActions(idModule);
        return deliveryActions.get(idModule);
    }

    protected DeliveryModuleContext() {

    }

    /**
     * Built on the first request and then reused for the life of the process.
     */
    public static DeliveryModuleContext getInstance() {
        if (instance == null) {
            instance = new DeliveryModuleContext();
        }
        return instance;
    }
}
