/*
 * Lists the delivery restaurants of one club module and opens a restaurant or an order detail from
 * that list. onCreate reads the module id and deep-link flags from the arguments, looks up the
 * shared manager and action for that module, and starts loading. getRestaurants fetches the list,
 * then getConfig fetches the delivery config, and then showRestaurants fills the list. Tapping a
 * row stores the restaurant id in the shared manager before the delivery screen opens. When the
 * arguments carry an element id, the order detail screen opens once after the list is first shown.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubDeliveriesFragmentActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubDeliveryRestaurantsFragment extends ClubBaseFragment {

    ListView listView;
    RelativeLayout parentLayout;

    View mServiceProgressView;

    ClubServiceClient service;

    /**
     * Null until the first fetch succeeds, and left at its previous value when a fetch fails.
     */
    List<DeliveryRestaurant> restaurants;
    ClubListAdapter mAdapter;
    ClubMember mMember;
    /**
     * Module id used when the caller passes 0.
     */
    public static final int indexDeliveries = 33;
    int idModule;
    DelConfig config;
    DeliveryManager deliveryManager;
    DeliveryAction deliveryAction;
    /**
     * Read from the arguments and cleared the first time showRestaurants runs, so the detail
     * screen opens at most once per fragment instance.
     */
    private boolean showDetail;
    private String idElement;


    @Override
    protected void init() {
        super.init();
        // Hands the bound layout and progress view to the base class fields.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(restaurants != null){
                    // position indexes straight into restaurants, the same list showRestaurants
                    // gives the adapter, so rows and entries line up; null entries are ignored.
                    DeliveryRestaurant restaurant = restaurants.get(position);

                    if(restaurant != null){
                        goToDetailRestaurant(restaurant);
                    }
                }
            }
        });

    }

    public void getConfig()
    {
        showProgressDialog(true);
        try
        {
            // The config is fetched only when the manager, the action and the member are all
            // known; otherwise config keeps its current value.
            if(deliveryManager != null && deliveryAction != null && mMember != null) {
                config = service.getDeliveryConfig(deliveryAction.actionGetConfig, mMember.idMember,deliveryManager.getIdRestaurant());
                // Also stored on the module's manager, which DeliveryModuleContext hands out per
                // module id.
                deliveryManager.config = config;
            }
        }
        catch(IllegalStateException illegalstateexception)
        {
            illegalstateexception.printStackTrace();
        }
        catch(IOException e)
        {
        }
        catch(ClubServiceClient.TimeOutException e){

        }
        catch(ClubServiceClient.ServerDataException e){

        }
        // Runs whether or not the fetch succeeded, so the list is shown with whatever restaurants
        // were already loaded.
        showProgressDialog(false);
        showRestaurants();
    }



    private void goToDetailRestaurant(DeliveryRestaurant restaurant) {
        // The chosen id goes onto the shared manager, not the intent; only the module id travels
        // as an extra.
        deliveryManager.setIdRestaurant(restaurant.id);
        Intent i = new Intent(getActivity(), ClubDeliveriesFragmentActivity.class);
        i.putExtra("PARAM_ID_MODULE",idModule);
        startActivity(i);
    }

    DeliveryModuleContext deliveryContext;

    public void getUIRestaurants()
    {

        getRestaurants();
    }

    public void getRestaurants()
    {
        // With no action or no member, the method returns before showing progress, and neither
        // getConfig nor showRestaurants runs.
        if(deliveryAction == null) return;

        if(mMember == null) return;

        showProgressDialog(true);
        try {
            restaurants = service.getRestaurantsDeliveries(deliveryAction.actionGetRestaurants, mMember.idMember);
        } catch (IllegalStateException illegalstateexception) {
            illegalstateexception.printStackTrace();
        } catch (IOException e) {
            // Connection errors and timeouts share one message; server data errors show the
            // server's own message instead.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e){
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }

        // getConfig is called even after a failed fetch, and it ends in showRestaurants, which
        // hides the progress view.
        getConfig();
    }

    public void showRestaurants()
    {
        showProgressDialog(false);
        if(restaurants==null) return;
        // A fresh adapter is built on every call, using the club colour and the item_cell row
        // layout.
        mAdapter = new ClubListAdapter(getActivity(), restaurants, colorClub, R.layout.item_cell);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        if(showDetail){
            showDetail =false;
            goToDetail(idElement);
        }
    }

    /**
     * Example: {"module": 0, "idElement": "7"} gives module 33, showDetail true and idElement "7",
     * while {"module": 5} gives module 5, showDetail false and no idElement.
     */
    public static ClubDeliveryRestaurantsFragment_ newInstance(HashMap<String, Object> params) {

        ClubDeliveryRestaurantsFragment_ fragment = new ClubDeliveryRestaurantsFragment_();
        // A null map is treated as empty.
        if (params == null)
            params = new HashMap<String, Object>();

        Bundle extras = new Bundle();
        boolean showdetail = false;

        String idElement = (String) params.get("idElement");
        if (!TextUtils.isEmpty(idElement)) {
            showdetail = true;
            extras.putString("idElement", idElement);
        }

        int module = (Integer) params.get("module");

        module = module == 0 ? indexDeliveries : module;
        extras.putInt("module", module);

        extras.putBoolean("showDetail", showdetail);

        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt yields 0 when the key is absent.
            idModule = getArguments().getInt("module");
            showDetail = getArguments().getBoolean("showDetail");

            if (showDetail) {
                idElement = getArguments().getString("idElement");
            }
        }

        mMember = mContext.getMemberInfo(null);
        deliveryContext = DeliveryModuleContext.getInstance();
        deliveryManager = deliveryContext.getDeliveryManager(idModule);
        if(deliveryManager != null){
            // The shared manager's purchase is reset on each creation, before any loading starts.
            deliveryManager.initPurchase();
        }
        deliveryAction = deliveryContext.getDeliveryAction(idModule);

        // Starts the chain getRestaurants, then getConfig, then showRestaurants.
        this.getUIRestaurants();
    }

    public void bShowOrders(){

        // Opens the same order detail screen as the deep-link path, but with an empty detail id.
        goToDetail("");
    }

    private void goToDetail(String idDetail){


        Intent i = new Intent(getActivity(), ClubOrderStoryUserActivity_.class);
        i.putExtra("PARAM_ID_DETAIL",idDetail);
        i.putExtra("PARAM_ID_MODULE",idModule);
        startActivity(i);
    }

}
