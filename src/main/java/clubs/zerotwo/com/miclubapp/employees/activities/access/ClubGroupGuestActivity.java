/*
 * Shows a menu of guest-access options for one member and opens the access form for the option
 * chosen. init reads the member id from the launching intent and calls getAccessParameters, which
 * asks the service for the access parameters. On success, initAccessContext stores them in a new
 * ClubAccessContext on the application and calls setMenuItems, which builds the option cells.
 * Tapping a cell passes a form type (0, 1 or 2) to showInitFormActivity, which puts the member id
 * on the access context and starts ClubAccessInitFormActivity_. ClubGroupGuestActivity_ runs
 * getAccessParameters off the main thread and posts setMenuItems and the dialog calls back to it.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class ClubGroupGuestActivity extends ClubAccessActivity {

	/**
	 * Intent extra key for the member id; without it, idMember stays empty and
	 * showInitFormActivity does nothing.
	 */
	public static final String ARG_ACCESS_ID_MEMBER = "ARG_ACCESS_ID_MEMBER";

	RelativeLayout parentLayout;

	View mServiceProgressView;

	LinearLayout menuView;

	String idMember;


	@Override
	protected void init() {
		super.init();

		// Hands the views bound by ClubGroupGuestActivity_ to the base class fields
		// parentClubLayout and mProgressView.
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		idMember = getIntent().getStringExtra(ARG_ACCESS_ID_MEMBER);
		setupClubInfo(true, null);

		getAccessParameters();

	}

	protected void initAccessContext() {

		if(application != null) {
			mAccessContext = new ClubAccessContext();
			mAccessContext.mAccessParameters = mAccessParameters;
			application.setAccessContext(mAccessContext);
			setMenuItems();
		}

	}


	//Calls to the service
	public void getAccessParameters() {
		// When called through ClubGroupGuestActivity_ this runs on a background thread, so the
		// blocking service call does not hold the UI; the progress and dialog calls are posted
		// back to the main thread.
		showProgressDialog(true);
		try {
			mAccessParameters = service.getAccessParameters(this);
			if (mAccessParameters != null)
				initAccessContext();
			else
				showDialogResponse(getString(R.string.server_error));
		} catch (IllegalStateException exception) {
			// An IllegalStateException is only logged: no dialog is shown and no menu is built.
			exception.printStackTrace();
		} catch (IOException | ClubServiceClient.TimeOutException exception) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (final ClubServiceClient.ServerDataException exception) {
			showDialogResponse(exception.getMessage());
		}

		// Reached after success and after each caught failure, so the progress indicator is hidden
		// in all those cases.
		showProgressDialog(false);
	}


	public void setMenuItems() {
		showProgressDialog(false);

		// Existing cells are removed first, so a second call rebuilds the menu rather than
		// appending to it.
		if (menuView != null)
			menuView.removeAllViews();

		if (mAccessParameters != null) {

			// The family-group cell appears only when the flag is exactly "S", and it opens the
			// form with type 1.
			if (mAccessParameters.avalaibleFamilyGroup.equals("S")) {

				LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_group_guest_cell, null);
				setColor(layout);

				TextView title = (TextView) layout.findViewById(R.id.title1);
				ImageView image = (ImageView) layout.findViewById(R.id.image);
				ProgressBar progress = (ProgressBar) layout.findViewById(R.id.progress);

				// An empty name keeps the layout's default title; an empty icon shows the
				// placeholder image and hides the cell's spinner.
				if (!TextUtils.isEmpty(mAccessParameters.familyGroupName))
					title.setText(mAccessParameters.familyGroupName);

				if (!TextUtils.isEmpty(mAccessParameters.familyGroupIcon)) {

					ImageLoader.getInstance().displayImage(mAccessParameters.familyGroupIcon, image, options, new ClubSimpleImageLoadingListener(progress));
				} else {
					image.setImageResource(R.drawable.thumbail_empty);
					progress.setVisibility(View.GONE);
				}

				layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showInitFormActivity(1);

					}
				});

				menuView.addView(layout);
			}

			// The individual cell also needs the flag "S", and it opens form type 0.
			if (mAccessParameters.avalaibleIndividual.equals("S")) {

				LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_group_guest_cell, null);
				setColor(layout);

				TextView title = (TextView) layout.findViewById(R.id.title1);
				ImageView image = (ImageView) layout.findViewById(R.id.image);
				ProgressBar progress = (ProgressBar) layout.findViewById(R.id.progress);

				if (!TextUtils.isEmpty(mAccessParameters.individualName))
					title.setText(mAccessParameters.individualName);

				if (!TextUtils.isEmpty(mAccessParameters.individualIcon)) {

					ImageLoader.getInstance().displayImage(mAccessParameters.individualIcon, image, options,  new ClubSimpleImageLoadingListener(progress));

				} else {
					image.setImageResource(R.drawable.thumbail_empty);
					progress.setVisibility(View.GONE);
				}

				layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showInitFormActivity(0);

					}
				});

				menuView.addView(layout);
			}




			// The contractor cell has no flag check, so it is added whenever parameters exist; it
			// opens form type 2.
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_group_guest_cell, null);
			setColor(layout);

			TextView title = (TextView) layout.findViewById(R.id.title1);
			ImageView image = (ImageView) layout.findViewById(R.id.image);
			ProgressBar progress = (ProgressBar) layout.findViewById(R.id.progress);

			if (!TextUtils.isEmpty(mAccessParameters.contractorName))
				title.setText(mAccessParameters.contractorName);

			if (!TextUtils.isEmpty(mAccessParameters.contractorIcon)) {

				ImageLoader.getInstance().displayImage(mAccessParameters.contractorIcon, image, options, new ClubSimpleImageLoadingListener(progress));
			} else {
				image.setImageResource(R.drawable.thumbail_empty);
				progress.setVisibility(View.GONE);
			}

			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showInitFormActivity(2);

				}
			});

			menuView.addView(layout);

		}

	}

	private void showInitFormActivity(int typeForm) {

		// Both guards fail silently: a tap does nothing without a member id or before
		// initAccessContext has created the access context.
		if (TextUtils.isEmpty(idMember))
			return;

		if (mAccessContext == null)
			return;

		// The member id is stored on the access context that initAccessContext registered with the
		// application; only the form type goes into the intent.
		mAccessContext.idMember = idMember;

		Intent intent = new Intent(this, ClubAccessInitFormActivity_.class);
		intent.putExtra("ARG_ACCESS_TYPE_FORM", typeForm);
		startActivity(intent);

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}



}
