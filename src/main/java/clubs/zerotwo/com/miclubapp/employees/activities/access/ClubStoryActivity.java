/*
 * Lists the guest access log held by the Access2ModuleContext singleton and shows the extra data
 * of a tapped entry as an HTML dialog. init applies the club styling, loads the log, attaches the
 * click handler and then calls setListAdapter.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.access.ClubStoryAccessListAdapter;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

import java.util.ArrayList;

public class ClubStoryActivity extends ClubesActivity {

	RelativeLayout parentLayout;

	View mServiceProgressView;

	ImageView logoClub;

	ListView listView;

	ClubStoryAccessListAdapter mAdapter;

	ArrayList<ClubLogGuest> logGuest;


	TextViewSFUIDisplayThin textView;


	void init() {

		parentClubLayout = parentLayout;
		parentClubLogo = logoClub;
		mProgressView = mServiceProgressView;
		setupClubInfo(true, null);

		// The reference is read once here; setListAdapter and the click handler both use this
		// field.
		logGuest = Access2ModuleContext.getInstance().getLogGuest();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (logGuest != null) {

					// The click position indexes logGuest directly, so the adapter must list the
					// entries in the same order.
					ClubLogGuest guest = logGuest.get(position);

					boolean res = guest != null;

					// A tap on an entry that is null or has empty otherData does nothing.
					if (res && !TextUtils.isEmpty(guest.otherData))
						showHtmlTextDialog(guest.otherData, R.string.dialog_ok, null);

				}

			}
		});

		setListAdapter();

	}

	public void setListAdapter() {

		// A null log clears the list instead of showing an empty adapter.
		if (logGuest == null)
			listView.setAdapter(null);
		else {
			mAdapter = new ClubStoryAccessListAdapter(this, logGuest, colorClub, R.layout.item_access_story);
			listView.setAdapter(mAdapter);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
	}

}
