/*
 * Fragment holding a ListView built in code, whose rows after the first come from the drawer
 * modules of the application's ClubContext. The host activity is the click target and must
 * implement NavigationDrawerCallbacks. setUp ties the fragment to its DrawerLayout and fills the
 * list. While the fragment is attached, it listens to BadgeNotificationManager and pushes the
 * unread count into the adapter on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.adapters.NavigationDrawerAdapter;
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

import java.util.HashMap;
import java.util.List;

/**
 * Side menu: the member header and the club's drawer modules.
 */
public class NavigationDrawerFragment extends Fragment implements BadgeNotificationManager.OnNotificationInteractionListener {

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView mDrawerListView;
    private NavigationDrawerAdapter mAdapter;
    private List<ClubAppModule> modules;
    private int countNotReaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement NavigationDrawerCallbacks, or this cast throws
        // ClassCastException.
        mCallbacks = (NavigationDrawerCallbacks) activity;
        // Registered here and removed in onDetach, so counts arrive only while the fragment is
        // attached.
        BadgeNotificationManager.getInstance().addListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
        BadgeNotificationManager.getInstance().removeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = new ListView(getActivity());
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return mDrawerListView;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Must run after onCreateView, because refreshModules sets the adapter on mDrawerListView.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        refreshModules();
    }

    public void refreshModules() {
        modules = ((ClubApplication) getActivity().getApplication()).getContext().getAppDrawerModules();
        // Builds a new adapter on each call, seeded with the last unread count so that a refresh
        // keeps the badge.
        mAdapter = new NavigationDrawerAdapter(getActivity(), modules, mCallbacks, ClubConstants.STYLE_APP, countNotReaded);
        mDrawerListView.setAdapter(mAdapter);
    }

    // Row 0 is the member header
    private void selectItem(int position) {
        // Clicks that arrive before the modules have loaded are ignored as well.
        if (position == 0 || modules == null) {
            return;
        }
        closeDrawer();
        if (mCallbacks != null) {
            // position - 1 maps the list row to the module index, e.g. row 3 gives modules.get(2);
            // the module id must be numeric text for parseInt.
            mCallbacks.onNavigationDrawerItemSelected(Integer.parseInt(modules.get(position - 1).id), new HashMap<String, Object>());
        }
    }

    public boolean isDrawerOpen() {
        // False until setUp supplies the layout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    @Override
    public void onFinishedLoadNotifications(final int unreadCount) {
        // A count can arrive after the fragment has left its activity; nothing is updated then.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count is kept even without an adapter, so the next refreshModules shows it.
                countNotReaded = unreadCount;
                if (mAdapter != null) {
                    mAdapter.setCountNotificationNotReaded(unreadCount);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onFinishedNotificationReads(String message) {
    }

    public interface NavigationDrawerCallbacks {
        /**
         * Select fragment from menu
         * @param idTheme Identifier of selected item
         * @param data Extras to be passed to the fragment
         */
        void onNavigationDrawerItemSelected(int idTheme, HashMap<String, Object> data);
    }
}
