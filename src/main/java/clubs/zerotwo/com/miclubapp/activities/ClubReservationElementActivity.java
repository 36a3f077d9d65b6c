/*
 * Lists the bookable elements of the current reservation's service and moves the flow on when one
 * is picked. init() points the parent's view fields at this layout, reads the current reservation
 * from mContext and, if its service has an id, loads elements. getElements fetches them through
 * the service client, reports failures as dialogs and always ends in setListAdapter, which fills
 * the list. Picking a row stores the element and its counts on the service and moves to hour
 * selection; tapping a row's image opens a one-photo gallery.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import com.fenritor.activities.GalleryPagerActivity;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationElementActivity
    extends ClubTurnRerservationActivity {

    RelativeLayout parentLayout;
    ListView listView;
    TextViewSFUIDisplayThin textView;
    View mServiceProgressView;
    ImageView logoClub;

    ClubServiceClient service;
    ClubListAdapter mAdapter;
    List<ClubResElement> elements;
    ClubReservation mService;

    void init() {
        // Points the parent's layout, logo and progress fields at this screen's views before
        // anything below uses them.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        mStrategy = mContext.getCurrentReservation();
        // With no current reservation, nothing is shown or loaded. A service without an id still
        // gets its header through setupClubInfo, but no list is loaded.
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null && !TextUtils.isEmpty(mService.id)) {
                setupClubInfo(true, mService.logoReservation);
                getElements();
            } else {
                setupClubInfo(true, null);
            }
        }
    }

    public void getElements() {
        showProgressDialog(true);

        try {
            // A null result is reported as not found, and setListAdapter then clears the list.
            elements = service.getElements(this, mService.id);
            if (elements == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Runs after every outcome, including errors, so the progress indicator is hidden and the
        // list matches elements. Because it touches views, it has to end up on the main thread.
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);
        // Skipped when the name is null or empty. For a name "Tennis" the text becomes the
        // message, a space, then "Tennis".
        if (!TextUtils.isEmpty(mService.name)) {
            textView.setText(getString(R.string.reservation_element_mesage) + " " + mService.name);
        }
        if (elements == null) {
            listView.setAdapter(null);
        } else {
            // colorClub is inherited; each row uses the item_photo_arrow_cell layout.
            mAdapter = new ClubListAdapter(this, elements, colorClub, R.layout.item_photo_arrow_cell);
            listView.setAdapter(mAdapter); // This sets the values of list
            mAdapter.notifyDataSetChanged(); // refresh the list.
            mAdapter.setListener(new ClubListSectionListener() {
                @Override
                public void onClickCell(int position) {

                }

                @Override
                public void onClickCellButton2(int position) {

                }

                @Override
                public void onClickCellParent(int position) {
                    // Stores the chosen element on mService and copies its guest and member counts
                    // there, then hands off to the ELEMENT_HOUR_SELECTION step.
                    if (elements != null && mService != null && elements.get(position) != null) {
                        mService.elementSelected = elements.get(position);
                        mService.guestNumber = mService.elementSelected.guestNumber;
                        mService.membersNumber = mService.elementSelected.membersNumber;
                        nextStep(ClubReservationState.ELEMENT_HOUR_SELECTION.toString());
                    }
                }

                @Override
                public void onClickCellImageParent(int position) {
                    if (elements != null && mService != null && elements.get(position) != null) {
                        if (!TextUtils.isEmpty(elements.get(position).photo)) {

                            // The gallery takes parallel arrays, here one photo with one empty
                            // caption, and opens them at index 0.
                            String[] images = new String[]{elements.get(position).photo};
                            String[] texts = new String[]{""};
                            Intent intent = new Intent(ClubReservationElementActivity.this, GalleryPagerActivity.class);

                            intent.putExtra("IMAGES_PARAMETER", images);
                            intent.putExtra("TEXTS_PARAMETER", texts);
                            intent.putExtra("INDEX_PARAMETER", 0);
                            intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any background load registered under the id "getElements"; true allows a running
        // task to be interrupted.
        BackgroundExecutor.cancelAll("getElements", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here can leave elements null, and onRestart reloads in that case.
        BackgroundExecutor.cancelAll("getElements", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when nothing was loaded and there is a service id to load for; a list that
        // is already loaded is kept.
        if (elements == null && mService != null && !TextUtils.isEmpty(mService.id)) {
            getElements();
        }
    }
}
