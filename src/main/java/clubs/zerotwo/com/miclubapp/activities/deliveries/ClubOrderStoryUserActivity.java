/*
 * Shows the signed-in member's delivery-order history for one delivery module, and opens an
 * order's detail screen when a row is tapped or when an order id was passed in. onCreate reads the
 * member, the requested order id and the module id, then looks up that module's action and manager
 * in the shared DeliveryModuleContext before calling getOrders. onResume calls getOrders again.
 * getOrders fetches the list through the service client and then calls setListAdapter, even after
 * a caught error. setListAdapter copies the module's decimal setting onto every order and product,
 * opens the requested order at most once, and binds the list.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUserProduct;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubOrderStoryUserActivity extends ClubesActivity {

    /**
     * Key, in both the intent and the saved state, for the id of an order to open at once; if it
     * is empty or absent, the screen only shows the list.
     */
    public final static String PARAM_ID_DETAIL = "PARAM_ID_DETAIL";
    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    ClubServiceClient service;

    TextView noReservationText;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ListView listView;

    ClubListAdapter mAdapter;
    List<OrderUser> userOrders;
    ClubMember mMember;
    /**
     * Taken from the intent, defaulting to 0 when absent; it selects which module's action and
     * manager are used.
     */
    int idModule;
    DeliveryModuleContext deliveryContext;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;
    String idElement;
    /**
     * True while a requested order still waits to be opened, and set to false once it has been
     * opened, so later reloads from onResume do not open it again.
     */
    boolean showDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        idElement = getIntent().getStringExtra(PARAM_ID_DETAIL);
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);

        showDetail = !TextUtils.isEmpty(idElement);
        deliveryContext = DeliveryModuleContext.getInstance();
        // If there is no module context, deliveryAction stays null and getOrders returns without
        // fetching.
        if (deliveryContext != null) {
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
        }

        // Without a member id nothing is fetched here; the onResume call still reaches getOrders,
        // which checks only that mMember is not null.
        if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            return;
        }
        getOrders();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_ID_DETAIL, idElement);
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idElement = savedInstanceState.getString(PARAM_ID_DETAIL);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }

    /**
     * Runs once the views are bound; hands the layout and the progress view to the base-class
     * fields before setupClubInfo uses them.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that arrive before any list has loaded.
                if (userOrders == null || userOrders.get(position) == null) {
                    return;
                }
                OrderUser hr = userOrders.get(position);
                goToDetail(hr);
            }
        });
    }

    /**
     * Linear search by id that returns null when there is no list or no match; for ids "7" and
     * "9", asking for "9" returns the second order.
     */
    private OrderUser findOrderById(String idOrder) {
        if (userOrders == null) {
            return null;
        }

        for (OrderUser order : userOrders) {
            if (order.id.equals(idOrder)) {
                return order;
            }
        }
        return null;
    }

    private void goToDetail(OrderUser hr) {
        Intent intent = new Intent(this, ClubDetailOrderActivity_.class);
        // The whole order travels as an extra, together with the module id, so the detail screen
        // can resolve the same module.
        intent.putExtra("PARAM_ORDER_USER", hr);
        intent.putExtra(PARAM_ID_MODULE, idModule);
        startActivity(intent);
    }

    /**
     * Blocking network call; a null or empty result shows server_not_found, IO or timeout errors
     * show conection_error, and a server data error shows its own message.
     */
    public void getOrders() {
        if (deliveryAction == null || mMember == null) {
            return;
        }

        showProgressDialog(true);
        try {
            userOrders = service.getUserOrders(deliveryAction.actionGetMemberDeliveries, mMember.idMember, deliveryManager.getIdRestaurant());
            if (userOrders == null || userOrders.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        }
        // Reached in each of those cases, so the progress view is hidden even when the fetch
        // fails.
        setListAdapter();
    }

    public void setListAdapter() {
        // Done first so the progress view clears even when there is nothing to bind.
        showProgressDialog(false);
        if (userOrders == null || deliveryManager == null) {
            return;
        }
        // With no config the per-order and per-product decimal flags are left unchanged.
        if (deliveryManager.config != null) {
            for (OrderUser o:userOrders) {
                o.allowDecimal = deliveryManager.config.isAllowDecimal();
                if (o.products != null && o.products.size() > 0){
                    for (OrderUserProduct op : o.products){
                        op.allowDecimal = deliveryManager.config.isAllowDecimal();
                    }
                }
            }
        }

        // Opens the requested order directly, only once
        if (showDetail){
            // If the order is not in this list, showDetail stays true and the next reload tries
            // again.
            OrderUser evDetail = findOrderById(idElement);
            if (evDetail != null){
                showDetail = false;
                goToDetail(evDetail);
            }
        }

        // Builds a new adapter over the current list on every load.
        mAdapter = new ClubListAdapter(this, userOrders, colorClub,
                R.layout.item_story_order_user_cell);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the queued or running fetch that carries the "getOrders" task id; true lets a
        // running one be interrupted.
        BackgroundExecutor.cancelAll("getOrders", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getOrders", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, for example after the detail screen
        // closes; on first start this comes after the call made in onCreate.
        getOrders();
    }
}
