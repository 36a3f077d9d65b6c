/*
 * Shows the signed-in member's notifications in a ListView and, on a tap, marks one as read and
 * routes it. getNotifications fetches the list through service, and showNotitications builds the
 * adapter. Tapping a row stores it in readedNotification and calls setReadNotification, whose
 * error paths report through onFinishedNotificationReads. That callback reloads the list, opens a
 * link for general notifications and tells the host activity when the notification names a module.
 * The fragment is a BadgeNotificationManager listener from onCreate to onDestroy, and its host
 * activity must implement OnFragmentInteractionListener.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListNotificationAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubNotificationsFragment extends ClubBaseFragment implements BadgeNotificationManager.OnNotificationInteractionListener {


    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment ClubNotificationsFragment.
     *
     */
    public static ClubNotificationsFragment_ newInstance() {
        // Builds the subclass rather than this class, with an empty argument bundle.
        ClubNotificationsFragment_ fragment = new ClubNotificationsFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * listView, parentLayout and mServiceProgressView are filled in by ClubNotificationsFragment_
     * before init() runs, and set back to null in its onDestroyView.
     */
    ListView listView;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ClubMember mMember;

    ClubServiceClient service;
    /**
     * The last fetched list. Row positions index straight into it, and taps are ignored while it
     * is null.
     */
    List<ClubNotification> notifications;

    ClubListNotificationAdapter mAdapter;
    /**
     * The notification most recently tapped. It is kept after the read request so
     * onFinishedNotificationReads can decide where to route it.
     */
    ClubNotification readedNotification;

    private OnFragmentInteractionListener mListener;

    public ClubNotificationsFragment() {
        // Required empty public constructor
    }

    @Override
    protected void init() {
        super.init();
        // Hands the layout and progress view to the base-class fields that its helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(notifications != null){
                    // The click position works as the list index because the adapter is built from
                    // this same list.
                    readedNotification = notifications.get(i);
                    setReadNotification();
                }
            }
        });

    }

    public void setReadNotification(){
        if(getActivity() == null){
            return;
        }
        // The read call takes a list, so the one tapped notification is wrapped. For example,
        // tapping row 2 sends a one-element list holding notifications.get(2).
        List<ClubNotification> readedList = new ArrayList<>();
        readedList.add(readedNotification);
        try {
            BadgeNotificationManager.getInstance().setNotificationRead(getActivity(),service,mContext.getMemberInfo(null).idMember, readedList);
        } catch (ClubServiceClient.TimeOutException e) {
            e.printStackTrace();
            // A timeout reports an empty message, so onFinishedNotificationReads shows no dialog
            // but still refreshes the list and routes the tapped item.
            onFinishedNotificationReads("");
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException shows the generic connection error; a server error shows the server's
            // own message.
            onFinishedNotificationReads(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            e.printStackTrace();
            onFinishedNotificationReads(e.getMessage());
        }
    }

    public void getNotifications() {
        if(getActivity() == null){
            return;
        }
        showProgressDialog(true);
        try {

            notifications = service.getNotificationsUser(getActivity(), mMember.idMember);
            // A null list means no data. The not_results dialog is shown and the spinner is hidden
            // here, because showNotitications is skipped.
            if (notifications == null) {
                showDialogResponse(getString(R.string.not_results));
                showProgressDialog(false);
                return;
            }
            showNotitications();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // getString needs an attached fragment, so errors are shown only while isAdded() is
            // true.
            if (isAdded())
                showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            if (isAdded())
                showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            if (isAdded())
                showDialogResponse(e.getMessage());
        }
    }

    public void showNotitications() {
        showProgressDialog(false);
        // The view may be gone when a background fetch finishes. In that case no adapter is built,
        // though the spinner is already hidden.
        if(listView == null){
            return ;
        }
        mAdapter = new ClubListNotificationAdapter(getActivity(), notifications, colorClub, R.layout.item_notification);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void getUINotifications(){
        getNotifications();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life so the manager's callbacks reach it until
        // onDestroy, even while the view is rebuilt.
        BadgeNotificationManager.getInstance().addListener(this);
        mMember = mContext.getMemberInfo(null);
        // Loads only when a member with an id exists. onResume repeats the same check, so a fresh
        // start fetches both here and on resume.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getUINotifications();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BadgeNotificationManager.getInstance().removeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getUINotifications();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            // Fails fast when the host cannot receive notification selections.
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onFinishedNotificationReads(String response) {
        // An empty response, as after a timeout, shows no dialog.
        if(!TextUtils.isEmpty(response) && isAdded()){
            showDialogResponse(response);
        }
        // Reloads the list in every case so its read state is refreshed.
        getUINotifications();

        boolean openFragment = false;
        if(readedNotification!=null){
            // An empty module id or "0" means no target: idModule "5" sets openFragment, while "0"
            // leaves it false.
            if(!TextUtils.isEmpty(readedNotification.idModule) && !readedNotification.idModule.equals("0")){
                openFragment = true;
            }
            // A general notification with a link opens that link. This is separate from the module
            // check, so one notification can do both.
            if(readedNotification.type.equalsIgnoreCase("general")){
                if(!TextUtils.isEmpty(readedNotification.link)){
                    showURL(readedNotification.link);
                }
            }
        }
        if(mListener!=null){
            if(openFragment) {
                mListener.onNotificationSelected(readedNotification);
            }
        }
    }

    @Override
    public void onFinishedLoadNotifications(int notificationsCount) {

    }

    /**
     * Hands the link to whichever app handles ACTION_VIEW for that URI.
     */
    @Override
    public void showURL(String link){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {

        void onNotificationSelected(ClubNotification notification);
    }

}
