/*
 * Shows the club's restaurants in a list and opens a detail screen for a tapped one, or directly
 * for one named in the arguments. newInstance packs an optional idElement into arguments, and
 * onCreate unpacks them and, like onResume, starts a fetch through getUIRestaurants.
 * getRestaurants asks the service for the list and either shows an error dialog or calls
 * showRestaurants, which hides the progress view, may jump to the requested restaurant and
 * rebuilds the adapter. init wires the layout and the row click handler once views exist.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubRestaurantDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubRestaurantsFragment extends ClubBaseFragment {



    ListView listView;

    RelativeLayout parentLayout;

    ClubServiceClient service;

    List<ClubRestaurant> restaurants;
    ClubListAdapter mAdapter;
    View mServiceProgressView;


    @Override
    protected void init() {
        super.init();

        // Hands this screen's layout and progress view to the base fragment's shared fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes restaurants directly, which matches the rows because
                // showRestaurants builds the adapter from that same list.
                if(restaurants!= null) {
                    ClubRestaurant restaurant = restaurants.get(position);
                    if (restaurant != null) {
                        setAnalyticsViewItem("", restaurant.name , "", "restaurants", "select_content");
                        goToDetailRestaurant(restaurant);
                    }
                }
            }
        });
    }


    private void goToDetailRestaurant(ClubRestaurant restaurant){
            Intent i = new Intent(getActivity(), ClubRestaurantDetailActivity_.class);
            i.putExtra("RESTAURANT_DETAIL_PARAM",restaurant);
            startActivity(i);
    }


    public void getUIRestaurants(){
        getRestaurants();
    }

    public void getRestaurants(){

            // Progress goes on before the service call; showRestaurants is what turns it off on
            // success.
            showProgressDialog(true);
        try {
            // A null list counts as a server error; an empty list is shown as an empty list.
            restaurants = service.getRestaurants();
            if(restaurants==null){
                showDialogResponse(getString(R.string.server_error));
            }
            else{
                showRestaurants();
            }
        }catch (IllegalStateException e){
            // An IllegalStateException is only logged, with no dialog.
            e.printStackTrace();
        }
        catch (IOException | ClubServiceClient.TimeOutException e){
                // Network failures and timeouts share the connection error message, while
                // ServerDataException shows the server's own message.
                showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e){
                showDialogResponse(e.getMessage());
        }


    }

    /**
     * Set from the arguments in onCreate; cleared only once the requested restaurant is found and
     * opened, so a later fetch tries again if it was missing.
     */
    private boolean showDetail;
    private String idElement;

    public void showRestaurants(){
        showProgressDialog(false);
        if(restaurants == null){
            return;
        }

       // Example: arguments with idElement "7" open the detail for the restaurant whose id is "7"
       // on the first fetch that contains it; the list below is still set up either way.
       if(showDetail){
            ClubRestaurant restaurant =
                    findRestaurantById(idElement);
            if(restaurant!=null){
                showDetail = false;
                goToDetailRestaurant(restaurant);
            }
        }

        mAdapter = new ClubListAdapter(getActivity(),restaurants,colorClub,R.layout.item_cell);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private ClubRestaurant findRestaurantById(String id){

        // Linear scan comparing each restaurant's id with equals; returns the first match or null.
        if(restaurants == null)return null;

        for (ClubRestaurant restaurant:restaurants) {
            if (restaurant.id.equals(id)){
                return restaurant;
            }
        }
        return null;
    }

    public static ClubRestaurantsFragment_ newInstance(HashMap<String,Object> params){
        ClubRestaurantsFragment_ restaurantsFragment = new ClubRestaurantsFragment_();

        // A null map is treated as empty, giving showDetail false and no idElement.
        if(params== null){
            params = new HashMap<>();
        }


        boolean _showDetail = false;
        Bundle bundle = new Bundle();
        String id_element = (String) params.get("idElement");
        // TextUtils.isEmpty rejects both null and empty ids, so detail mode is on only for a
        // non-empty string.
        if(!TextUtils.isEmpty(id_element)){
            _showDetail = true;
            bundle.putString("idElement",id_element);
        }

        bundle.putBoolean("showDetail",_showDetail);

        restaurantsFragment.setArguments(bundle);
            return restaurantsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on arguments being set, as newInstance and the builder both do.
        showDetail = getArguments().getBoolean("showDetail");
        if(showDetail){
            idElement = getArguments().getString("idElement");
        }
        // Fetches on creation; onResume fetches again, including the first time the fragment is
        // shown.
        getUIRestaurants();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list each time the fragment returns to the foreground.
        getUIRestaurants();
    }
}
