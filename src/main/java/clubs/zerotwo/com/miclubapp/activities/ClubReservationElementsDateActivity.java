/*
 * Shows the reservable elements of one service on the selected date, grouped under hour headers,
 * and lets the member pick a free slot to move the reservation flow forward. init reads the
 * current reservation from the shared context, then getElementsDate fetches the elements on a
 * background thread and groups them by hour into a sorted map. setListAdapter then rebuilds a flat
 * list of headers and cells on the UI thread. Header taps change sectionSelected and rebuild the
 * list; cell taps either store the chosen element and hour in mService or show the existing
 * reservation. Results from the waiting-list and add-group screens finish the reservation.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.groupSpaces.ConfirmAddGroupActivity_;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListWLSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_time_committer_custom_header)
public class ClubReservationElementsDateActivity extends ClubTurnRerservationActivity {

    @ViewById(R.id.activity_club_reservation_parent_layout)
    RelativeLayout parentLayout;

    @ViewById(R.id.list_available_reservations_hours)
    ListView listView;

    @ViewById(R.id.service_progress)
    View mServiceProgressView;

    @ViewById(R.id.map_group)
    ViewGroup mapGroup;

    @ViewById(R.id.map_view)
    ImageView mapView;

    @ViewById(R.id.map_view_progress)
    ProgressBar mapViewProgress;

    @ViewById(R.id.parent_map)
    ViewGroup parentMap;

    @ViewById(R.id.show_map_text)
    TextView showMapText;

    /**
     * Request codes for startActivityForResult; onActivityResult matches on them to know which
     * confirmation screen returned.
     */
    private static final int WAITING_LIST_PARAM = 30000;
    private static final int ADD_GROUPS_PARAM = 40000;

    /**
     * Rebuilt from scratch on every setListAdapter call, never updated in place.
     */
    ClubListWLSectionsAdapter mAdapter;
    List<ClubResDateElement> mElements;
    ClubReservation mService;
    ClubMember mMember;
    int sectionSelected = 0;


    /**
     * Flat rows actually shown by the list: a HEADER entry per hour, followed by that hour's cells
     * when the section is shown. Click positions index into this list, so it must match the
     * adapter's data.
     */
    List<ClubListable> mListablesFilter;
    /**
     * Hour string mapped to the elements at that hour, kept in a TreeMap so headers come out in
     * string order, for example "10:00" before "9:00".
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;

    /**
     * allowExpandList turns headers into collapsible sections; allowOpenExpandList decides whether
     * the sectionSelected section may open while the list is being built.
     */
    private boolean allowExpandList;
    private boolean allowOpenExpandList;
    private boolean isShowMapAction = false;

    /**
     * Wiring happens before the load: the base class gets this screen's layout and progress view,
     * and the fetch only starts when the service has both an id and a selected date.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mMember = mContext.getMemberInfo(null);
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
                if(mService!=null && !TextUtils.isEmpty(mService.id) && !TextUtils.isEmpty(mService.dateSelected)){
                allowExpandList = mService.allowExpandList;
                allowOpenExpandList = mService.isAllowOpenExpandList;
                setTitle(mService.dateSelected);
                showHeaderImage();
                getElementsDate();
                }

        }

        setupClubInfo(true, null);

        // Row clicks are resolved against mListablesFilter, so a click before the first load (list
        // still null) does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListablesFilter != null && mListablesFilter.get(position) != null) {
                    if (ClubListableType.HEADER.equals(mListablesFilter.get(position).getListCellType())) {
                        // Without expandable sections every cell is already visible, so header
                        // taps are ignored.
                        if (allowExpandList) {
                            ClubListElement row = (ClubListElement) mListablesFilter.get(position);
                            // The header's index among headers, not its row position, is stored;
                            // setListAdapter uses it to choose which hour key to expand.
                            sectionSelected = row.positionHeader;
                            setListAdapter();
                        }
                    } else {

                        if (mListablesFilter.get(position) instanceof ClubResDateElement) {
                            ClubResDateElement element = (ClubResDateElement) mListablesFilter.get(position);
                            // A free slot is copied into mService as the selected element and
                            // hour, together with its guest, member and repeat data, before the
                            // flow advances to ELEMENT_HOUR_SELECTED.
                            if (element.isListableAvailable()) {

                                ClubResElement elementTurn = new ClubResElement();
                                elementTurn.tee = element.tee;
                                elementTurn.id = element.id;
                                elementTurn.name = element.name;
                                mService.elementSelected = elementTurn;

                                ClubResHour hour = new ClubResHour();
                                hour.hour = element.hour;

                                mService.hourSelected = hour;

                                mService.guestNumber = element.guestNumber;
                                mService.membersNumber = element.membersNumber;
                                mService.idRepeatReservation = element.idRepeatReservation;
                                mService.repeatReservation = element.repeatReservation;
                                nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                            } else {
                                // Taken slots only react when they carry a reservation id, which
                                // is handed to getReservations with the slot's display text.
                                if (!TextUtils.isEmpty(element.idReservation)) {
                                    getReservations(element.idReservation, element.reservedShowText);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The map block appears only when the service allows a map image and gives its URL; otherwise
     * the whole block is hidden. The label starts in its "show" form, while showMap flips
     * mapGroup's visibility.
     */
    public void showHeaderImage() {
        if (mService != null) {
            if (mService.bAllowShowMapImage && !TextUtils.isEmpty(mService.imageSrcHeader)) {
                parentMap.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(mService.imageSrcHeader, mapView,
                        options, new ClubSimpleImageLoadingListener(mapViewProgress));

                mapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The gallery takes parallel image and caption arrays, so a single image
                        // gets a single empty caption and index 0.
                        String[] imagesData = new String[1];
                        imagesData[0] = mService.imageSrcHeader;
                        String[] textsData = new String[1];
                        textsData[0] = "";

                        Intent intent = new Intent(ClubReservationElementsDateActivity.this, GalleryPagerActivity.class);
                        intent.putExtra("IMAGES_PARAMETER", imagesData);
                        intent.putExtra("TEXTS_PARAMETER", textsData);
                        intent.putExtra("INDEX_PARAMETER", 0);
                        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                        startActivity(intent);
                    }
                });
                setTextButton(false);
            } else
                parentMap.setVisibility(View.GONE);

        }
    }

    /**
     * Each call flips the flag, so calls alternate between showing and hiding mapGroup, with the
     * label kept in step.
     */
    public void showMap(){
        isShowMapAction = !isShowMapAction;
        if(isShowMapAction)
            mapGroup.setVisibility(View.VISIBLE);
        else
            mapGroup.setVisibility(View.GONE);

        setTextButton(isShowMapAction);

    }

    /**
     * The service's own map text, when present, replaces the default word and is formatted into
     * the show or hide template.
     */
    private void setTextButton(boolean bOpen) {
        String txt = getString(R.string.map);
        if (!TextUtils.isEmpty(mService.textMapOpen))
            txt = mService.textMapOpen;

        showMapText.setText(bOpen? String.format(getString(R.string.hide_map), txt)
                : String.format(getString(R.string.show_map),txt));
    }

    /**
     * Runs off the UI thread under the id "getElementsDate", which onStop and onDestroy use to
     * cancel it. It always ends in setListAdapter, which clears the progress indicator.
     */
    @Background(id = "getElementsDate")
    public void getElementsDate() {
        showProgressDialog(true);
        try {

            // For the "Empleado" user type the search uses the member the reservation is being
            // made for; any other user type searches as the signed-in member. With no member id
            // the load stops early and mElements stays null.
            String idMemberSearchElements = "";
            if (mContext.getUserType().equalsIgnoreCase("Empleado")){
                if(mService.memberReservation!=null && !TextUtils.isEmpty(mService.memberReservation.idMember)){
                    idMemberSearchElements = mService.memberReservation.idMember;
                }
            }else {
                idMemberSearchElements = mContext.getMemberInfo(null).idMember;
            }

            if(TextUtils.isEmpty(idMemberSearchElements)){
                showProgressDialog(false);
                return;
            }

            // The turn type id is sent only when a turn type with a non-empty id was chosen;
            // otherwise an empty string is sent in its place.
            if( mService.mTurnTypeSelected!=null && !TextUtils.isEmpty( mService.mTurnTypeSelected.id ) ){
                mElements = service.getElementsDate( this, mService.id,
                        mService.dateSelected, mService.userSetMaxTurns, mService.mTurnTypeSelected.id, "",idMemberSearchElements);
            }else{
                mElements = service.getElementsDate( this, mService.id,
                        mService.dateSelected, mService.userSetMaxTurns, "", "",idMemberSearchElements);
            }

            // An empty result shows an error but still falls through, so an empty map is built and
            // the list is cleared.
            if (mElements == null || mElements.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Group the elements by hour, sorted by key
        if (mElements != null) {
            mSectionsListFilter = new TreeMap<>();
            for (ClubResDateElement element : mElements) {
                if (!TextUtils.isEmpty(mService.dateSelected)) {
                    if (mSectionsListFilter.containsKey(element.hour)) {
                        mSectionsListFilter.get(element.hour).add(element);
                    } else {
                        List<ClubResDateElement> listDetail = new ArrayList<>();
                        listDetail.add(element);
                        mSectionsListFilter.put(element.hour, listDetail);
                    }
                }
            }
        }

        setListAdapter();
    }

    /**
     * Runs on the UI thread because it is called from the background load and from click handlers.
     */
    @UiThread
    public void setListAdapter() {

        showProgressDialog(false);
        // A failed or skipped load leaves mElements null, so the previous list stays as it is.
        if (mElements == null)
            return;

        if (listView == null)
            return;

        listView.setAdapter(null);

        mAdapter = null;
        mListablesFilter = new ArrayList<>();

        int position = 0;
        if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {
            // sectionSelected indexes the sorted keys, so with keys "08:00" and "09:00" and
            // sectionSelected 1 the default key is "09:00".
            String defaultKey = (String) mSectionsListFilter.keySet().toArray()[sectionSelected];
            int positionHeader = 0;
            for (String key : mSectionsListFilter.keySet()) {
                ClubListElement clubList = new ClubListElement(key);
                clubList.setListCellType(ClubListableType.HEADER.getIntValue());
                clubList.positionHeader = positionHeader;
                mListablesFilter.add(clubList);

                List<ClubResDateElement> listDetail = mSectionsListFilter.get(key);
                if (listDetail != null && listDetail.size() > 0 &&
                        !TextUtils.isEmpty(listDetail.get(0).labelHourTitle)) {
                    clubList.value = key + " " + listDetail.get(0).labelHourTitle;
                }

                // With expansion on, only the default key's cells are added, and only once
                // allowOpenExpandList is true. Because the flag is set true after the first
                // header, a first build with sectionSelected 0 leaves every section closed, while
                // later rebuilds open the tapped one. With expansion off, every section lists all
                // its cells.
                if (allowExpandList) {
                    if (allowOpenExpandList) {
                        if (key.equals(defaultKey)) {
                            // position keeps the header index of the opened section and stays 0
                            // when none opens; the list scrolls and selects it at the end.
                            position = clubList.positionHeader;
                            for (ClubResDateElement cl : listDetail) {
                                cl.setListCellType(ClubListableType.CELL.getIntValue());
                                mListablesFilter.add(cl);
                            }
                        }
                    }
                    allowOpenExpandList = true;
                } else {
                    for (ClubResDateElement cl : listDetail) {
                        cl.setListCellType(ClubListableType.CELL.getIntValue());
                        mListablesFilter.add(cl);
                    }
                }

                positionHeader = positionHeader + 1;
            }

        }

        // The adapter gets the waiting-list and add-group flags and the service's hour colors and
        // bold setting.
        mAdapter = new ClubListWLSectionsAdapter(this, mListablesFilter, colorClub,
                R.layout.item_hours_custom_header_cell, R.layout.item_date_element_reservation_cell,
                getResources().getColor(R.color.gray_member), getResources().getColor(R.color.white),
                getResources().getColor(R.color.gray_member_text), getString(R.string.reservation_available), getString(R.string.reservation_reserved),
                mService.isAllowWaitingList, mService.isAllowAddGroup, mService.hourTextColor, mService.hourBgColor, mService.allowHourTextBold);

        listView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        // The adapter's callbacks send waiting-list taps, add-group taps, photo taps and
        // registered-member taps to separate screens or dialogs.
        mAdapter.setListenerDate(new ClubListWLSectionsAdapter.ClubListWLSectionListener() {
            @Override
            public void onClickCell(ClubResDateElement service) {
                Intent intent = new Intent(ClubReservationElementsDateActivity.this, ConfirmWaitingListActivity_.class);
                intent.putExtra("PARAM_TYPE_WL", "Reserva");
                intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                // A waiting-list request for one slot uses the same hour as its start and end, and
                // all hour keys are passed so the next screen can offer other hours.
                intent.putExtra("PARAM_INIT_HOUR", service.hour);
                intent.putExtra("PARAM_END_HOUR", service.hour);
                intent.putExtra("PARAM_ID_SERVICE", mService.id);
                intent.putExtra("PARAM_ID_ELEMENT_SERVICE", service.getId());
                intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation.idMember);

                if (mSectionsListFilter != null) {
                    ArrayList<String> arrayHours = new ArrayList<>();
                    arrayHours.addAll(mSectionsListFilter.keySet());
                    intent.putExtra("PARAM_HOURS", arrayHours);
                }

                startActivityForResult(intent, WAITING_LIST_PARAM);
            }

            @Override
            public void onClickCellButton2(ClubResDateElement service) {
                Intent intent = new Intent(ClubReservationElementsDateActivity.this, ConfirmAddGroupActivity_.class);
                intent.putExtra("PARAM_ID_MEMBER_RESERVATION", service.idReservationMember);
                intent.putExtra("PARAM_ID_RESERVATION", service.idReservation);
                startActivityForResult(intent, ADD_GROUPS_PARAM);
            }

            @Override
            public void onClickPhoto(ClubResDateElement element) {
                // Elements with no photo ignore the tap.
                if (!TextUtils.isEmpty(element.photo)) {
                    String[] imagesData = new String[1];
                    imagesData[0] = element.photo;
                    String[] textsData = new String[1];
                    textsData[0] = "";

                    Intent intent = new Intent(ClubReservationElementsDateActivity.this, GalleryPagerActivity.class);
                    intent.putExtra("IMAGES_PARAMETER", imagesData);
                    intent.putExtra("TEXTS_PARAMETER", textsData);
                    intent.putExtra("INDEX_PARAMETER", 0);
                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));

                    startActivity(intent);
                }
            }

            @Override
            public void onClickCellButton3(ClubResDateElement service) {

                // Builds a single message with one registered member name per line under a fixed
                // title.
                String title = "Inscritos\n";
                if(service.memberRegisters!=null){
                    for(ClubReservationMember memberR : service.memberRegisters){
                        title+=memberR.name+"\n";
                    }
                }

                showMessageOneButton(title, R.string.dialog_ok, null);
            }
        });

        listView.smoothScrollToPosition(position);
        listView.setSelection(position);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The true flag lets a running load be interrupted as well as dropping queued ones.
        BackgroundExecutor.cancelAll("getElementsDate", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here means a load stopped before it set mElements leaves it null, and
        // onRestart then fetches again.
        BackgroundExecutor.cancelAll("getElementsDate", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when nothing was loaded and the service still has an id and a date, so a
        // filled list is kept when returning.
        if (mElements == null && mService != null && !TextUtils.isEmpty(mService.id)
                && !TextUtils.isEmpty(mService.dateSelected)) {
            getElementsDate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the header index lets the same section reopen when the list is rebuilt after
        // recreation.
        outState.putInt("sectionSelected", sectionSelected);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sectionSelected = savedInstanceState.getInt("sectionSelected");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored; a successful waiting-list or add-group
        // confirmation both end the flow at RESERVATION_FINISHED.
        if (resultCode == RESULT_OK) {

            if (requestCode == WAITING_LIST_PARAM) {
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }

            if (requestCode == ADD_GROUPS_PARAM) {
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
        }
    }
}
