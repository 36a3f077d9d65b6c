/*
 * Shows a member's delivery history in a RecyclerView. After the views are bound, init reads the
 * member and calls getUIMyDeliveries, which hands off to getMyDeliveries on a background task.
 * That task fetches the list through the service client into the deliveryMen field, and
 * setListAdapter then fills in each entry's display text and attaches the adapter on the UI
 * thread. The deliveryMen field is written by the background task and read on the UI thread, so
 * the fetch has to finish before setListAdapter runs.
 */
package clubs.zerotwo.com.miclubapp.activities.deliverymen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_delivery_men_history)
public class ClubDeliveryMenHistoryActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.list)
    RecyclerView list;
    RecyclerFilterAdapter<DeliveryMen, ClubListableHolder> mAdapter;
    List<DeliveryMen> deliveryMen;
    ClubMember member;
    @Bean
    ClubServiceClient service;

    /**
     * Runs once the layout's views are bound; the first two lines pass this screen's root and
     * progress views to the base-class fields parentClubLayout and mProgressView.
     */
    @AfterViews
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        member = mContext.getMemberInfo(null);
        setupClubInfo(true, null);
        getUIMyDeliveries();
    }

    //it needs to be on UIThread
    @UiThread
    public void getUIMyDeliveries(){
        getMyDeliveries();
    }

    @Background(id = "getMyDeliveries")
    public void getMyDeliveries(){
        // With no member info nothing is fetched, no progress is shown and the list stays empty.
        if(member == null){
            return;
        }
        showProgressDialog(true);
        try {
            // The third argument is an empty string. On any caught error deliveryMen keeps its
            // previous value, which is null on the first load, so setListAdapter below then
            // returns at once.
            deliveryMen = service.getDeliveryMenList(getString(R.string.action_delivery_get_history),member.idMember, "");
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Progress is hidden and setListAdapter is called whether or not the fetch failed.
        showProgressDialog(false);
        setListAdapter();
    }

    @UiThread
    public void setListAdapter(){
        // A null or empty result leaves the list as it is.
        if(deliveryMen == null || deliveryMen.size() == 0){
            return;
        }

        // Builds each row's display text once, filling the string template with five values in
        // this order: company, date, hour, name, document.
        for(DeliveryMen men: deliveryMen){
            //set the string template
            men.formatText = String.format(getString(R.string.delivery_men_company_text), men.company, men.date, men.hour, men.name, men.document);
        }

        mAdapter = new RecyclerFilterAdapter<DeliveryMen, ClubListableHolder>(deliveryMen,
                R.layout.item_delivery_men, ClubListableHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, DeliveryMen model, int position) {
                // Taps on an item do nothing, because the listener body is empty.
                viewHolder.setData(colorClub, model,
                        new ClubListableHolder.OnItemListener() {
                            @Override
                            public void onItemSelected(ClubListable item) {

                            }
                        });
            }
        };
        list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
