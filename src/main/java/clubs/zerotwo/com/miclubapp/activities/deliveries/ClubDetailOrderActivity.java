/*
 * Shows one delivery order: its total, date, comments and a list of its products whose statuses
 * follow a live Firebase node. init reads the order and module id from the intent, looks up that
 * module's manager and action, builds the node path and renders the list. showProducts then
 * attaches the listener, onResume re-attaches it and onStop detaches it. Each snapshot rewrites
 * product statuses in the shared list before one adapter refresh. Deleting asks for confirmation,
 * calls the server off the main thread and, on success, opens the main navigation with
 * MY_DELIVERIES.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubDeliveryProductHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelFBProductStatus;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUserProduct;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@EActivity(R.layout.activity_detail_order)
public class ClubDetailOrderActivity extends ClubesActivity {

    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    public final static String PARAM_ORDER_USER = "PARAM_ORDER_USER";

    @ViewById
    RecyclerView deliveryList;
    @ViewById
    TextView value;
    @ViewById
    TextView desc;

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;

    OrderUser orderUser;

    int idModule;

    DeliveryModuleContext deliveryContext;
    DeliveryManager deliveryManager;
    DeliveryAction deliveryAction;

    public ArrayList<OrderUserProduct> mProducts;
    RecyclerFilterAdapter<OrderUserProduct, ClubDeliveryProductHolder> mAdapter;

    private ValueEventListener mPostListener;
    private DatabaseReference mPostReference;
    @Bean
    ClubServiceClient service;

    ClubMember mMember;

    @AfterViews
    public void init() {

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        orderUser = (OrderUser) getIntent().getParcelableExtra(PARAM_ORDER_USER);
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);

        deliveryContext = DeliveryModuleContext.getInstance();
        // Without a module context both the manager and the action stay null, so showProducts
        // renders nothing and deleteOrder returns early.
        if (deliveryContext != null) {
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
        }

        // The node path is deliveries/<module>/<order id>/products; for example, module 7 and
        // order "A1" give deliveries/7/A1/products. With module 0 or no order id the reference
        // stays null and no live status updates happen.
        if (idModule != 0 && orderUser != null && !TextUtils.isEmpty(orderUser.id)){
            mPostReference = FirebaseDatabase.getInstance().getReference().child("deliveries").child("" + idModule).child(orderUser.id).child("products");
        }

        mMember = mContext.getMemberInfo(null);

        mProducts = new ArrayList<>();

        setupClubInfo(true, null);

        showProducts();
    }

    /**
     * This is called from both onResume and showProducts. Removing any earlier listener first
     * keeps a single listener attached, so each change is handled once rather than once per call.
     */
    private void startListeningDB() {
        if (mPostReference == null) {
            return;
        }
        if (mPostListener != null) {
            mPostReference.removeEventListener(mPostListener);
            mPostListener = null;
        }
        mPostListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e("Count ", "" + dataSnapshot.getChildrenCount());
                // Each child's key is a product id, and its value is read as a map whose "status"
                // entry is the new state. Every child is applied before the single adapter refresh
                // below.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    HashMap<String, String> map = ((HashMap<String, String>) postSnapshot.getValue());

                    String productID = postSnapshot.getKey();
                    String stateProduct = map.get("status");

                    DelFBProductStatus state = new DelFBProductStatus(productID, stateProduct);

                    Log.w("FB:MICLUB", "loadPost:onReceived: " + state.toString());
                    changeStateProduct(state);
                }

                changeProductsState();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w("FB:MICLUB", "loadPost:onCancelled", databaseError.toException());
                Toast.makeText(ClubDetailOrderActivity.this, "Failed to load post.",
                        Toast.LENGTH_SHORT).show();
            }
        };
        mPostReference.addValueEventListener(mPostListener);
    }

    /**
     * Linear scan over the current list: every product with a matching id takes the status, and
     * ids not in the list are ignored.
     */
    private void changeStateProduct(DelFBProductStatus productStatus) {
        if (mProducts != null) {

            for (OrderUserProduct product : mProducts) {
                if (product.productID.equals(productStatus.id)) {
                    product.status = productStatus.status;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        startListeningDB();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume: the listener is dropped while the screen is stopped and added again
        // on return, and adding it delivers a fresh snapshot.
        if (mPostListener != null) {
            mPostReference.removeEventListener(mPostListener);
            mPostListener = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_ID_MODULE, idModule);
        outState.putParcelable(PARAM_ORDER_USER, orderUser);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
        // This runs after onCreate, where init has already read the intent, so it only overwrites
        // the two fields.
        orderUser = savedInstanceState.getParcelable(PARAM_ORDER_USER);
    }

    //show the order's products
    @UiThread
    public void showProducts() {

        if (orderUser == null) {
            return;
        }

        if (deliveryManager == null) {
            return;
        }

        // With a config, the total is formatted by Utils.getPriceValue according to the decimal
        // setting, and each product receives the same allowDecimal flag. Without a config the raw
        // total is shown.
        if (deliveryManager.config != null) {
            value.setText("$" + Utils.getPriceValue(orderUser.total, deliveryManager.config.isAllowDecimal()));
            if (orderUser.products != null) {
                for (OrderUserProduct product : orderUser.products) {
                    product.allowDecimal = deliveryManager.config.isAllowDecimal();
                }
            }
        } else {
            value.setText("$" + orderUser.total);
        }

        desc.setText("Fecha pedido: " + orderUser.deliveryDate + "\nComentarios Usuario: " + orderUser.userComments + "\nComentarios Club:" + orderUser.clubComments + "\n");

        if (orderUser != null) {
            if (orderUser.products != null) {
                // The old list is cleared, then mProducts becomes the same list object the order
                // holds. Firebase status updates therefore change the order's own product objects,
                // which the adapter also reads.
                mProducts.clear();
                mProducts = (ArrayList<OrderUserProduct>) orderUser.products;
                mAdapter = new RecyclerFilterAdapter<OrderUserProduct, ClubDeliveryProductHolder>(mProducts, R.layout.item_order_detail_cell, ClubDeliveryProductHolder.class) {

                    @Override
                    protected void populateViewHolder(ClubDeliveryProductHolder viewHolder, OrderUserProduct model, int position) {
                        viewHolder.setData(ClubDetailOrderActivity.this, colorClub, model);
                    }

                };
                deliveryList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // The listener is attached only after the adapter exists, so the refresh from the
                // initial snapshot reaches this adapter; a listener added earlier by onResume is
                // replaced.
                startListeningDB();
            }
        }
    }

    //when a change in a firebase register with product, update catalog adapter
    @UiThread
    public void changeProductsState() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Click
    public void delete() {
        // Only the positive button acts; the negative one does nothing.
        showMessageOneButton(getString(R.string.delete_order), R.string.accept, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deleteOrder();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Runs on a background thread and returns without any message when no member or action is
     * known.
     */
    @Background
    public void deleteOrder() {

        if (mMember == null) {
            return;
        }

        if (deliveryAction == null) {
            return;
        }

        showProgressDialog(true);

        try {

            // Sends the action name for deletion with the member id, order id and restaurant id;
            // the reply's status flag decides success.
            ClubServerResponse serverResponse = service.deleteDelivery(deliveryAction.actionDeleteDelivery, mMember.idMember, orderUser.id, deliveryManager.getIdRestaurant());

            if (serverResponse != null && serverResponse.status) {
                showMessageOneButton(serverResponse.message, R.string.accept, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        Intent i = new Intent(ClubDetailOrderActivity.this, ClubMainNavigationActivity.class);
                        // CLEAR_TOP with NEW_TASK reuses a running main navigation activity by
                        // clearing the activities above it, and finish removes this screen too.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            } else {
                // A failed reply shows its own message when it is non-empty; otherwise, and for a
                // null reply, the generic connection error is shown.
                showDialogResponse(serverResponse != null && !TextUtils.isEmpty(serverResponse.message) ? serverResponse.message : getString(R.string.conection_error));
            }

        } catch (IllegalStateException e) {
            // An IllegalStateException is only printed, so the user sees no dialog.
            e.printStackTrace();

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException mE) {
            showDialogResponse(mE.getMessage());
        } finally {
            // Hides the progress view after success, failure or any caught exception.
            showProgressDialog(false);
        }
    }
}
