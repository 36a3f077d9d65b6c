/*
 * Lets a member look up a guest by a typed search term, view that guest's details and photo, send
 * a pre-exit for the guest, and list the guest's entry/exit log. filterButton checks the term and
 * starts getGuestDocument. That method calls the service off the main thread, stores the result in
 * mResponse and passes it to setDataAdapter on the main thread. The exit and story buttons act
 * only on that stored result, and each returns at once while it is null or has no normalGuest. The
 * pre-exit post in setGuestRegister also runs off the main thread, and its confirmation dialog
 * returns the screen to the loading label.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubUsersClassifiedsActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubDocumentAccess;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment
public class ClubPreExitFragment extends ClubBaseFragment {

	@ViewById RelativeLayout parentLayout;

	@ViewById View mServiceProgressView;

	@ViewById TextView textLoading,title1;

	@ViewById Button exit;
	@ViewById ViewGroup parentData;

	@ViewById EditViewSFUIDisplayThin filterText;

	@ViewById ImageView parentImage;
	@ViewById ProgressBar progressImage;
	@ViewById RelativeLayout photoParent;

	@Bean ClubServiceClient service;

	/**
	 * Result of the latest guest search. It is shared by setDataAdapter, exit, story and
	 * setGuestRegister, and each of them treats a null value or a null normalGuest as "no guest
	 * found".
	 */
	ClubAccessResponse mResponse;

	ClubMember member;

    /**
     * Search text copied from filterText by filterButton and sent as the lookup key by
     * getGuestDocument.
     */
    String sTag;

    /**
     * Value of the "action" field that setGuestRegister posts, read from a string resource.
     */
    @StringRes(R.string.action_set_pre_exit_guest) String serverSetPreExit;

	@AfterViews @Override protected void init() {
		super.init();
		// Stores this layout's root and progress view in the inherited fields, for use by the base
		// class.
		this.parentClubLayout = parentLayout;
		this.mProgressView = mServiceProgressView;

		setupClubInfo();

		// getGuestDocument reads member.idMember with no null check, so a search needs this lookup
		// to have returned a member.
		member = mContext.getMemberInfo(null);

		setUIpreexit(true);
	}

	/**
	 * With true, the label is shown and the guest panel hidden; with false, the reverse. The
	 * label's text is replaced by the club's pre-exit label only when that label is non-empty.
	 */
	public void setUIpreexit(boolean clean) {
		textLoading.setVisibility(clean?View.VISIBLE:View.GONE);
		parentData.setVisibility(clean?View.GONE:View.VISIBLE);
		if(!TextUtils.isEmpty(mContext.getLabelPreExit()))textLoading.setText(mContext.getLabelPreExit());
	}

	/**
	 * Runs off the main thread. On a null reply it shows a "server not found" dialog. On an
	 * IOException or timeout it shows a connection-error dialog, and on a server data error it
	 * shows the server's message. In each of these cases mResponse stays null, so setDataAdapter
	 * returns without showing anything. Every listed exception is caught, so the progress
	 * indicator is hidden at the end on each of these paths.
	 */
	@Background
	public void getGuestDocument() {
		setUIpreexit(true);
		showProgressDialog(true);
		// Clearing the result first means a failed search cannot leave the previous guest open to
		// exit or story.
		mResponse = null;

		try {
			mResponse =	service.searchGuest(getActivity(), sTag, member.idMember);

			if(mResponse == null) {
				showMessageOneButton(getString(R.string.server_not_found), R.string.dialog_ok, null);
			}

		}
		catch (IOException |
				ClubServiceClient.TimeOutException e) {
			showMessageOneButton(getString(R.string.conection_error), R.string.dialog_ok, null);
		}catch (ClubServiceClient.ServerDataException e) {
			showMessageOneButton(e.getMessage(), R.string.dialog_ok, null);
		}

		setDataAdapter();

		showProgressDialog(false);
	}

	@UiThread
	public void setDataAdapter() {
		// Runs on the main thread; the panel is only revealed once a normalGuest is present.
		if(mResponse == null)return;
		if(mResponse.normalGuest == null)return;

		setUIpreexit(false);

		final ClubDocumentAccess access = mResponse.normalGuest;

		// With a photo, the image loads into parentImage, the listener updates progressImage, and
		// a tap opens the photo in detail. Without one, the spinner is simply hidden.
		if(!TextUtils.isEmpty(access.photo)) {
			ImageLoader.getInstance().displayImage(access.photo, parentImage, options, new ClubSimpleImageLoadingListener(progressImage));
			photoParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentPhotoDetail(access.photo);
				}
			});
		} else progressImage.setVisibility(View.GONE);


		// Builds the summary with bold labels: the guest name, document type and number, member
		// type and name, entry and exit dates, and comments. The field values are placed into the
		// HTML exactly as received.
		Spanned s = Html.fromHtml("<b>"+access.guestName+"</b><br>"+
								"<b>"+access.guestTypeDocument+"</b>:"+access.guestDocument+"<br>"+
								"<b>"+access.typeMember+":</b>"+access.name+"<br>"+
								"<b>Entrada:</b>"+access.entryDate+"\n<br>"+
								"<b>Salida:</b>"+access.exitDate+"\n<br>"+
								"<b>Observaciones:</b>"+access.comments+"\n");

		title1.setText(s);
	}

	/**
	 * Returns a new instance of the subclass, which binds the views and clicks and moves the
	 * annotated methods onto the right threads. No arguments are set on it.
	 */
	public static ClubPreExitFragment_ newInstance() {

		ClubPreExitFragment_ fragment_ = new ClubPreExitFragment_();

		Bundle args = new Bundle();

		return fragment_;
	}

	public ClubPreExitFragment(){ }

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Cancels queued or running tasks registered under the id "getGuestDocument" and
		// interrupts any that are running. The same cancel is repeated in onDetach.
		BackgroundExecutor.cancelAll("getGuestDocument", true);
	}


	@Override
	public void onDetach() {
		super.onDetach();
		BackgroundExecutor.cancelAll("getGuestDocument", true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Clears the previous error and hides the soft keyboard if a view has focus. An empty search
	 * text puts an error on the field and starts no search.
	 */
	@Click public void filterButton() {
		filterText.setError(null);
		View focus = getActivity().getCurrentFocus();
		if (focus != null) {
			InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		sTag = filterText.getText().toString();

		if(TextUtils.isEmpty(sTag)) {
			filterText.setError(getString(R.string.empty_field));
			return;
		}

		getGuestDocument();
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override public void onStop() {
		super.onStop();
	}

	@Click public void showMyClassifieds() {
		startActivity(new Intent(getActivity(), ClubUsersClassifiedsActivity_.class));
	}

	/**
	 * Sends the pre-exit only after a search has found a guest.
	 */
	@Click public void exit() {
		if(mResponse == null)return;
		if(mResponse.normalGuest == null)return;

		setGuestRegister();
	}

	/**
	 * Posts the action, the member id, the invitation id and the invitation type of the guest
	 * found. A message from the server is shown in a dialog whose OK button returns the screen to
	 * the loading label. Connection and server errors are reported through showDialogResponse
	 * instead.
	 */
	@Background
	public void setGuestRegister() {
		showProgressDialog(true);

		MultiValueMap<String, Object> formData = new LinkedMultiValueMap<String, Object>();

		formData.add("action", serverSetPreExit);
		formData.add("IDSocio", mContext.getMemberInfo(null).idMember);
		formData.add("IDInvitacion",mResponse.normalGuest.idGuest);
		formData.add("TipoInvitacion", mResponse.normalGuest.typeGuest);

		try {
			String msg = service.sendPostAction(getActivity(), formData).message;

			if(msg != null) {
				AlertMessageDialogFragmentListener listener = new AlertMessageDialogFragmentListener() {

					@Override
					public void doButtonPositive() {
						setUIpreexit(true);
					}

					@Override
					public void doButtonNegative() {
					}
				};
				showMessageOneButton(msg, R.string.dialog_ok, listener);
			}
		}
		catch (IOException |
				ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		}catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}

		showProgressDialog(false);
	}

	/**
	 * Opens the log only when the guest found has one.
	 */
	@Click public void story() {
		if(mResponse == null)return;
		if(mResponse.normalGuest == null)return;

		if(mResponse.normalGuest.logGuest == null)return;

		showLogStory(mResponse.normalGuest.logGuest);
	}

	/**
	 * Makes one line per log entry. An entry of "S", in any case, gives "Entrada : " plus
	 * entryDate; any other value gives "Salida : " plus exitDate. For example, entry "s" with
	 * entryDate "08:30" gives "Entrada : 08:30".
	 */
	public void showLogStory(final List<ClubLogGuest> logs) {
		if(logs == null)return;

		String[] items = new String[logs.size()];

		for(int item = 0; item < logs.size(); item++) {
			String status = logs.get(item).entry.equalsIgnoreCase("S")?"Entrada":"Salida";
			String timingDate = logs.get(item).entry.equalsIgnoreCase("S")?logs.get(item).entryDate:logs.get(item).exitDate;

			items[item] = status + " : " + timingDate;
		}

		showIntentListNoTitle(items, null, 0, false);
	}
}
