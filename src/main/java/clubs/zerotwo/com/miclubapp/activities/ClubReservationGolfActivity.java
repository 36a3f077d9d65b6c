/*
 * Handles the golf step of a reservation, in which the user picks a date and then a course.
 * setDate builds a list of days from the service's minimum and maximum day offsets, or fills in
 * the single allowed day directly. setGolfCourse needs a chosen date; it fetches the courses for
 * that date and either auto-selects the only course or opens a list. onActivityResult stores
 * whichever pick the list returns. sendButton checks both fields, copies the chosen course and
 * date onto the reservation service object and moves to the next state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationGolfActivity extends ClubTurnRerservationActivity {

	//components layouts
	TextViewSFUIDisplayThin textView;
	View mServiceProgressView;
	ImageView logoClub;
	RelativeLayout parentLayout;

	EditViewSFUIDisplayThin setGolfCourse, setDate;
	public void sendButton() {
		// Old errors are cleared first, so a field fixed since the last tap no longer shows one.
		setDate.setError(null);
		setGolfCourse.setError(null);

		// The date is checked before the course, so only one error is shown per tap.
		if (TextUtils.isEmpty(sDate)) {
			setDate.setError(getString(R.string.empty_field));
		} else if (TextUtils.isEmpty(sCourse)) {
			setGolfCourse.setError(getString(R.string.empty_field));
		} else {
			// The flow advances only when the stored entry at positionSelected is non-null.
			if (elements.get(positionSelected) != null) {
				mService.courseSelected = elements.get(positionSelected);
				mService.dateSelected = sDate;
				nextStep(ClubReservationState.ELEMENT_GOLF_ELEMENT_SELECION.toString());
			}
		}
	}

	//generic classes
	ClubGolfReservation mService;
	ClubListAdapter mAdapter;
	ClubServiceClient service;
	List<ClubGolfCourseResElement> elements;
	private String sCourse, sDate;
	int positionSelected;
	private int REQUEST_CODE_COURSES = 2, REQUEST_CODE_DAYS = 3;

	/**
	 * Hands the bound views to the parent's generic fields; this relies on onViewChanged having
	 * run first.
	 */
	void init() {
		parentClubLayout = parentLayout;
		parentClubLogo = logoClub;
		mProgressView = mServiceProgressView;
		mStrategy = mContext.getCurrentReservation();
		mService = (ClubGolfReservation) mStrategy.getService();
		if (mService != null) {
			if (!TextUtils.isEmpty(mService.name)) {
				String message = String.format(getResources().getString(R.string.reservation_hour_mesage), mService.name);
				textView.setText(message);
			}
			setupClubInfo(true, mService.logoReservation);
		} else {
			setupClubInfo(true, null);
		}
	}

	public void setDate() {
		if (mService != null) {
			// The first offered day is the server's current date in the service's GMT, shifted
			// forward by minDays.
			String day = addDayToDate(getServerDateFormat(mService.GMT), mService.minDays);
			if (mService.maxDays != 0) {
				String date[] = new String[mService.maxDays];
				// Example: with minDays 1 and maxDays 3, day starts at today+1. Pass 0 adds 0,
				// giving today+1; the next two passes give today+2 and today+3. The result is
				// maxDays consecutive days.
				for (int i = 0; i < mService.maxDays; i++) {
					if (i == 0) {
						day = addDayToDate(day, 0);
					} else {
						day = addDayToDate(day, 1);
					}
					date[i] = day;
				}
				showIntentList(this, date, null, REQUEST_CODE_DAYS);
			} else {
				// With maxDays 0 no list is shown, and the single allowed day is filled in
				// directly.
				sDate = day;
				setDate.setText(sDate);
			}
		}
	}

	public void setGolfCourse() {
		if (mService != null && !TextUtils.isEmpty(mService.id)) {
			// Courses are only requested once a date is set, because the server query uses sDate.
			if (!TextUtils.isEmpty(sDate)) {
				getGolfCourses();
			} else {
				showMessageOneButton(getString(R.string.reservation_hour_error_message), R.string.dialog_ok, null);
			}
		}
	}

	/**
	 * Makes a blocking network call and opens the progress view. showGolfCourses closes it for
	 * zero or one course; with several courses, onActivityResult closes it. Every error path
	 * reports through showDialogResponse.
	 */
	public void getGolfCourses() {
		showProgressDialog(true);
		try {
			elements = service.getGolfCourses(this, mService.id, sDate);
			if (elements == null)
				showDialogResponse(getString(R.string.server_not_found));
			else showGolfCourses();
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException s) {
			showDialogResponse(s.getMessage());
		}
	}

	public void showGolfCourses() {
		if (elements != null && elements.size() > 0) {
			// A single course is selected automatically without opening the list.
			if (elements.size() == 1) {
				showProgressDialog(false);
				positionSelected = 0;
				sCourse = elements.get(0).name;
				setGolfCourse.setText(sCourse);
			} else {
				String[] s = new String[elements.size()];
				for (int i = 0; i < elements.size(); i++) {
					s[i] = elements.get(i).name;
				}
				showIntentList(this, s, null, REQUEST_CODE_COURSES);
			}
		} else {
			showProgressDialog(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The progress view is closed whatever the result code, so cancelling the course list does
		// not leave it showing.
		showProgressDialog(false);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_COURSES) {
				// The list returns the chosen index as a string extra, so it is parsed back into
				// an int.
				positionSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
				sCourse = data.getStringExtra("VALUES_PARAM");
				setGolfCourse.setText(sCourse);
			}

			if (requestCode == REQUEST_CODE_DAYS) {
				sDate = data.getStringExtra("VALUES_PARAM");
				setDate.setText(sDate);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any background tasks with id "getGolfCourses". The same call runs in onStop, so
		// a fetch is dropped once the screen is no longer visible.
		BackgroundExecutor.cancelAll("getGolfCourses", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		BackgroundExecutor.cancelAll("getGolfCourses", true);
	}

}
