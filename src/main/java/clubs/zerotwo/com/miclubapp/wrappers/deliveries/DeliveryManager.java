/*
 * Keeps one delivery module's shopping state: the chosen restaurant, the cart of product orders,
 * an optional configuration that decides the delivery charge, and a countdown for confirming the
 * order. Callers add and remove lines, then price the cart with calculateTotal and
 * getDeliveryCharge. startTimer replaces any running countdown. When the countdown expires, the
 * cart is emptied and the launching activity is replaced by the main navigation screen, opened on
 * this module's deliveries.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

import java.util.ArrayList;
import java.util.List;

public class DeliveryManager {

    public DelConfig config;
    private int idModule;
    private String idRestaurant;
    /**
     * getCurrentPurchase returns this list itself, so a caller holding it sees later additions.
     * initPurchase assigns a new list rather than clearing this one, so such a caller keeps the
     * old contents.
     */
    private List<ProductOrder> purchase = new ArrayList<>();

    private CountDownTimer mTimer;
    private long countTick = 1000;
    private long currentTime;

    public DeliveryManager(int idModule) {
        this.idModule = idModule;
    }

    public String getIdRestaurant() {
        return idRestaurant;
    }

    public void setIdRestaurant(String idRestaurant) {
        this.idRestaurant = idRestaurant;
    }

    public void initPurchase() {
        purchase = new ArrayList<>();
    }

    public List<ProductOrder> getCurrentPurchase() {
        return purchase;
    }

    public int getCountPurchase() {
        return purchase.size();
    }

    public void addProduct(int count, Product product, String comment) {
        purchase.add(new ProductOrder(product, count, comment));
    }

    public void removeProduct(Product product) {
        for (ProductOrder order : purchase) {
            // Matches by reference, not equals, and removes only the first line holding that
            // product. Returning right after the removal stops the for-each from going on over a
            // modified list.
            if (order.product == product) {
                purchase.remove(order);
                return;
            }
        }
    }

    public double calculateTotal() {
        double total = 0;
        for (ProductOrder order : purchase) {
            try {
                // Each line costs count times (base value plus characteristics). For example,
                // count 2, value "10.5" and characteristics 1.5 give 2 × 12 = 24. A line whose
                // value does not parse adds nothing instead of failing the whole total.
                total += order.count * (Double.parseDouble(order.product.value) + order.product.getTotalCharacteristics());
            } catch (Exception e) {
            }
        }
        return total;
    }

    public double getDeliveryCharge() {
        // Returns zero when the configuration is missing, the charge is turned off, or the charge
        // text is not a number.
        if (config == null || !config.isAvalaibleDeliveryCharge()) return 0;
        try {
            return Double.parseDouble(config.deliveryCharge);
        } catch (Exception e) {
            return 0;
        }
    }

    // When the time to confirm the order runs out, the order is dropped and the module opens again
    public void startTimer(final Activity launchTimerActivity, final long time) {
        stopTimer();
        mTimer = new CountDownTimer(time, countTick) {
            @Override
            public void onTick(long l) {
                currentTime = l;
            }

            @Override
            public void onFinish() {
                currentTime = 0;
                initPurchase();
                if (launchTimerActivity != null) {
                    Intent intent = new Intent(launchTimerActivity, ClubMainNavigationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES);
                    intent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, idModule);
                    intent.putExtra(ClubMainNavigationActivity.SHOW_HOME, true);
                    launchTimerActivity.startActivity(intent);
                    launchTimerActivity.finish();
                }
            }
        };
        mTimer.start();
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        currentTime = 0;
    }

    public synchronized long getCurrentTime() {
        return currentTime;
    }
}
