/*
 * Lists scheduled local reminders. getNotificationsAlarms reads alarms through
 * mContext.getAlarmsCount, finds the stored notification for each, and builds rows holding the
 * title, message and calendar string. setListAdapter then hides the progress view, puts the last
 * reminder date into the header label, and either shows the rows or clears the list. onCreate
 * loads once; refresh first asks LocalNotificationManager to fetch notifications through the
 * service, then reloads.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalAlarm;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotificationUI;

import java.util.ArrayList;
import java.util.List;

public class ClubRemindersFragment
        extends ClubBaseFragment
{

    ListView listView;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ClubServiceClient service;

    ClubListAdapter mAdapter;

    ClubMember mMember;

    TextView textLabel;

    /**
     * Raw alarms from the last load; localNotifications holds the matching display rows, or null
     * when there is nothing to show.
     */
    List<ClubLocalAlarm> alarms;
    List<ClubLocalNotificationUI> localNotifications;


    public static ClubRemindersFragment_ newInstance() {

        ClubRemindersFragment_ fragment = new ClubRemindersFragment_();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Member info is read once at creation and kept in mMember.
        mMember = mContext.getMemberInfo(null);

        getArguments();

        getUIAlarms();
    }

    public void getUIAlarms()
    {
        getNotificationsAlarms();

    }

    @Override
    protected void init() {

        super.init();

        // Points the base-class layout and progress fields at this fragment's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });




    }

    public void getNotificationsAlarms()
    {
        // Does nothing while detached from an activity.
        if (getActivity() == null )
            return;

        showProgressDialog(true);

        try {
            // Reset first, so an empty or failed load cannot leave rows from an earlier load on
            // screen.
            localNotifications = null;
            alarms = mContext.getAlarmsCount(10, "0");
            if (alarms != null && alarms.size() > 0) {
                localNotifications = new ArrayList<>();
                for(ClubLocalAlarm alarm: alarms)
                {
                    ClubLocalNotification messageNotification = mContext.findNotificationBDById(alarm.idNotification);
                    // Alarms whose notification is not found are skipped, e.g. three alarms with
                    // one unmatched notification give two rows.
                    if (messageNotification != null) {
                        localNotifications.add(new ClubLocalNotificationUI(messageNotification.title,
                                messageNotification.message,
                                alarm.sCalendar));
                    }
                }
            }

        } catch (IllegalStateException e) {
            // An IllegalStateException is only printed; the list is still refreshed with whatever
            // rows were built before it.
            e.printStackTrace();
        }

        setListAdapter();



    }

    public void setListAdapter() {

        // Closes the progress view opened by getNotificationsAlarms or refresh.
        showProgressDialog(false);

        String fromDate = mContext.getReminderLastDate();
        // The label changes only when a date exists; the date is substituted into the
        // reminders_text format string.
        if (!TextUtils.isEmpty(fromDate)) {
            String textLabelText = getString(R.string.reminders_text);
            textLabel.setText(String.format(textLabelText, fromDate));
        }

        // A null or empty row list clears the adapter, so the list shows nothing rather than old
        // entries.
        if (localNotifications == null ||
                localNotifications.size() == 0) {
            listView.setAdapter(null);
            return;
        }

        // Builds a new adapter on each call with the club colour and the item_reminder row layout.
        mAdapter = new ClubListAdapter(getActivity(), localNotifications, colorClub, R.layout.item_reminder);

        listView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    public void refresh()
    {
        showProgressDialog(true);

        // The notification fetch is called before the reload, so getNotificationsAlarms reads
        // alarms only after it returns.
        LocalNotificationManager.getInstance().getLocalNotifications(service, getActivity(), false);
        getNotificationsAlarms();
    }
}
