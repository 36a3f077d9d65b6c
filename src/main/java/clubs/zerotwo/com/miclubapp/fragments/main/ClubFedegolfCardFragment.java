/*
 * Shows the member's golf federation card and lets them pick a club, then a field, then a brand
 * from server lists to compute a handicap. onCreate starts a background load of the card. If
 * mContext holds an earlier handicap selection, the handicap is recomputed at once; otherwise the
 * card views are filled. Each pick runs the same cycle: a @Background method fetches the list
 * through the service client, a @UiThread method opens a list chooser under a request code, and
 * onActivityResult stores the chosen item and calls refreshUI to clear the later steps.
 * Selections, lists and the card are fields shared by these threads.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedegolfListHandicapActivity_;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.DataCalculateHandicap;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.fragment_club_fedegolf_card)
public class ClubFedegolfCardFragment extends ClubBaseFragment {

	/**
	 * Card views, filled by setupMemberInfo from userFedegolf and from values stored in mContext.
	 */
	@ViewById TextView memberName;
	@ViewById TextView memberType;
	@ViewById TextView memberClub;
	@ViewById TextView memberIndex;
	@ViewById TextView memberField;
	@ViewById TextView memberBrand;
	@ViewById TextView memberHandicap;
	@ViewById ImageView photoImage;
	@ViewById ImageView barCodeImage;
	@ViewById ImageView levelImage;
	@ViewById ProgressBar progressPhoto;
	@ViewById ProgressBar progressBarCode;
	@ViewById ProgressBar progressLevel;

	/**
	 * Selector fields for the three choices. field and brand stay hidden until the step before
	 * them has a choice.
	 */
	@ViewById EditViewSFUIDisplayThin club;
	@ViewById EditViewSFUIDisplayThin field;
	@ViewById EditViewSFUIDisplayThin brand;
	@ViewById ImageView logoClub;
	@ViewById Button calculateHandicap;
	/**
	 * Card data from getFedegolfCard. Its codePlayer is one of the four inputs that getHandicap
	 * sends.
	 */
	ClubFedegolfUser userFedegolf;
	/**
	 * Current choices. Changing an earlier one clears the later ones through refreshUI.
	 */
	ClubFedegolfClub mClubSelected;
	ClubFedegolfField mFieldSelected;
	ClubFedegolfBrand mBrandSelected;
	/**
	 * Last handicap returned by the service. refreshUI sets it back to 0 on every step.
	 */
	int ihandicap;

	//Llamada al Servicio
	@Bean ClubServiceClient service;
    /**
     * Set in init. getHandicap sends its idMember with every request.
     */
    ClubMember mMember;

	@ViewById ViewGroup parentLayout;
	@ViewById ProgressBar mServiceProgressView;

	/**
	 * Lists last fetched. The chooser returns a position into one of these, so each list must not
	 * change between being shown and the result arriving. refreshUI nulls the later lists, and
	 * onActivityResult skips a result whose list is null.
	 */
	List<ClubFedegolfClub> mClubs;
    List<ClubFedegolfField> mFields;
    List<ClubFedegolfBrand> mBrands;

	/**
	 * Distinct codes tell onActivityResult which chooser returned.
	 */
	private int REQUEST_CODE_CLUBES = 2;
	private int REQUEST_CODE_FIELDS = 3;
	private int REQUEST_CODE_BRANDS = 4;


	/**
	 * Builds the AndroidAnnotations-generated subclass, which injects views and beans, with an
	 * empty argument bundle.
	 */
	public static ClubFedegolfCardFragment newInstance() {

		ClubFedegolfCardFragment_ f = new ClubFedegolfCardFragment_();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the card load on a background thread under the id that onDestroy and onDetach
		// cancel.
		getFedegolfUIUser();
	}

	@Override
	public void init() {
		super.init();
		// Base-class view fields are filled before setupClubInfo runs.
		parentClubLayout = parentLayout;
		parentClubLogo = logoClub;
		mProgressView = mServiceProgressView;
		setupClubInfo();
        mMember = mContext.getMemberInfo(null);

		// At start only the club selector shows; the later steps appear as choices are made.
		field.setVisibility(View.GONE);
		brand.setVisibility(View.GONE);
		calculateHandicap.setVisibility(View.GONE);
	}

	@Click(R.id.club)
	public void club(){
		getClubes();
	}

	@Click(R.id.field)
	public void field(){
		if(mClubSelected !=null)
			getFields();
	}

	@Click(R.id.brand)
	public void brand(){
		if(mClubSelected !=null && mFieldSelected !=null)
			getBrands();
	}

	@Click(R.id.calculateHandicap)
	public void calculateHandicap(){
		// All four inputs must be present; codePlayer comes from the card, not from a selection.
		if(mClubSelected !=null && mBrandSelected !=null && userFedegolf !=null && mFieldSelected!= null)
			getHandicap(mClubSelected.id, userFedegolf.codePlayer, mFieldSelected.id, mBrandSelected.id);
	}

	@Background
	public void getClubes() {
		// Shared pattern of the three list loaders: a null list shows server_not_found, IO or
		// timeout shows conection_error, and ServerDataException shows its own message. Every
		// error is caught, so the progress view is always hidden at the end.
		showProgressDialog(true);
		try {
			mClubs = service.getFedegolfClub();
			if (mClubs == null) {
				showDialogResponse(getString(R.string.server_not_found));
			} else {
				showClubes();
			}
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
	}

	@Background
	public void getFields() {
		// Repeats the click guard and also drops a club with an empty id, returning before any
		// progress is shown.
		if(mClubSelected ==null)
			return;
		if(TextUtils.isEmpty(mClubSelected.id))
			return;
		showProgressDialog(true);
		try {
			mFields = service.getFedegolfField(mClubSelected.id);
			if (mFields == null) {
				showDialogResponse(getString(R.string.server_not_found));
			} else {
				showFields();
			}
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
	}

	@Background
	public void getHandicap(String idClub,String codePlayer,String idField,String idBrand) {
		showProgressDialog(true);
		try {
			// On success the selection and the handicap as text (12 becomes "12") go into
			// mContext. setupMemberInfo then reads them back, and refreshUI(3) clears the
			// selectors for a new calculation.
			ihandicap = service.getHandicap(mMember.idMember,idClub,codePlayer,idField,idBrand);
			// On the startup path from getFedegolfUser no selection exists yet, so nothing is
			// written and the stored values stay as they were.
			if(mContext !=null && mClubSelected !=null && mBrandSelected !=null && mFieldSelected !=null)
				mContext.writeFedolfDefaultValues(mClubSelected,mBrandSelected,mFieldSelected,ihandicap+"");
			setupMemberInfo();
			refreshUI(3);
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
	}

	@Background
	public void getBrands() {
		if(mClubSelected ==null || mFieldSelected == null)
			return;

		if(TextUtils.isEmpty(mClubSelected.id) || TextUtils.isEmpty(mFieldSelected.id))
			return;
		showProgressDialog(true);
		try {
			mBrands = service.getFedegolfBrand(mClubSelected.id,mFieldSelected.id);
			if (mBrands == null) {
				showDialogResponse(getString(R.string.server_not_found));
			} else {
				showBrands();
			}
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
	}

	@UiThread
	public void showClubes() {
		// An empty or null list opens no chooser. Item i of the names is item i of mClubs, which
		// is what makes the returned position usable as an index.
		if (mClubs != null && mClubs.size() > 0) {
			String[] listItems = new String[mClubs.size()];
			for (int i = 0; i < mClubs.size(); i++) {
				listItems[i] = mClubs.get(i).name;
			}
			showIntentList(getActivity(), listItems, null, REQUEST_CODE_CLUBES);
		}
	}

	@UiThread
	public void showFields() {
		if (mFields != null && mFields.size() > 0) {
			String[] listItems = new String[mFields.size()];
			for (int i = 0; i < mFields.size(); i++) {
				listItems[i] = mFields.get(i).name;
			}
			showIntentList(getActivity(), listItems, null, REQUEST_CODE_FIELDS);
		}
	}

	@UiThread
	public void showBrands() {
		if (mBrands != null && mBrands.size() > 0) {
			String[] listItems = new String[mBrands.size()];
			for (int i = 0; i < mBrands.size(); i++) {
				listItems[i] = mBrands.get(i).name;
			}
			showIntentList(getActivity(), listItems, null, REQUEST_CODE_BRANDS);
		}
	}

@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The progress view is hidden whenever a chooser returns, even if it was canceled.
		showProgressDialog(false);
		Activity activity = getActivity();
		// A canceled chooser leaves every selection unchanged.
		if (resultCode == activity.RESULT_OK) {//RESULT_OK resultCode
			if (requestCode == REQUEST_CODE_CLUBES && mClubs != null) {
				// The chooser returns the picked position as a string. For example, "2" selects
				// mClubs.get(2), the third club.
				String msg = data.getStringExtra("PARAM_ID_FOR_RESULT");
				int id = Integer.parseInt(msg);
				mClubSelected = mClubs.get(id);
				// A club with an empty name is still stored, but the label is not set and the next
				// step does not open.
				if(mClubSelected!=null && !TextUtils.isEmpty(mClubSelected.name)) {
					club.setText(mClubSelected.name);
					refreshUI(0);
				}
			}
			if (requestCode == REQUEST_CODE_FIELDS && mFields != null) {
				String msg = data.getStringExtra("PARAM_ID_FOR_RESULT");
				int id = Integer.parseInt(msg);
				mFieldSelected = mFields.get(id);
				if(mFieldSelected !=null && !TextUtils.isEmpty(mFieldSelected.name)) {
					field.setText(mFieldSelected.name);
					refreshUI(1);
				}
			}
			if (requestCode == REQUEST_CODE_BRANDS && mBrands != null) {
				String msg = data.getStringExtra("PARAM_ID_FOR_RESULT");
				int id = Integer.parseInt(msg);
				mBrandSelected = mBrands.get(id);
				if(mBrandSelected !=null && !TextUtils.isEmpty(mBrandSelected.name)) {
					brand.setText(mBrandSelected.name);
					refreshUI(2);
				}
			}
		}
	}
// step=0 -> clean field,brand,calculate
// step=1 -> clean brand,calculate
// step=2 -> visible calculate
// step=3 -> reset the whole selection
	public void refreshUI(int step) {
		// Each step clears everything after the changed choice. For example, picking a new club
		// after a brand hides brand and the calculate button and drops mFields and mBrands, so
		// their old positions can no longer be used.
		switch (step) {
			case 0:
				field.setText("");
				field.setVisibility(View.VISIBLE);
				brand.setVisibility(View.GONE);
				brand.setText("");
				calculateHandicap.setVisibility(View.GONE);
				mFieldSelected = null;
				mBrandSelected = null;
				mFields = null;
				mBrands = null;
				ihandicap = 0;
				memberHandicap.setText("");
				break;
			case 1:
				brand.setText("");
				brand.setVisibility(View.VISIBLE);
				calculateHandicap.setVisibility(View.GONE);
				mBrandSelected = null;
				mBrands = null;
				ihandicap = 0;
				memberHandicap.setText("");
				break;
			case 2:
				calculateHandicap.setVisibility(View.VISIBLE);
				ihandicap = 0;
				memberHandicap.setText("");
				break;
			// Unlike the other steps, this one leaves memberHandicap as it is, because
			// setupMemberInfo has just shown the stored handicap there.
			case 3:
				field.setText("");
				field.setVisibility(View.GONE);
				brand.setVisibility(View.GONE);
				brand.setText("");
				club.setText(getString(R.string.activity_handicap_club_hint));
				calculateHandicap.setVisibility(View.GONE);
				mClubSelected = null;
				mFieldSelected = null;
				mBrandSelected = null;
				mClubs = null;
				mFields = null;
				mBrands = null;
				ihandicap = 0;
				break;
		}

	}

	/**
	 * The id must match the string passed to BackgroundExecutor.cancelAll in onDestroy and
	 * onDetach.
	 */
	@Background(id = "getFedegolfUser")
	public void getFedegolfUIUser() {
		getFedegolfUser();
	}

	/**
	 * Makes network calls on the caller's thread, so it is only reached through getFedegolfUIUser.
	 */
	public void getFedegolfUser() {
		showProgressDialog(true);
		ClubMember member = mContext.getMemberInfo(null);
		if(member==null)
			return;
		if(TextUtils.isEmpty(member.idMember))
			return;
		try {
			userFedegolf = service.getFedegolfCard(member.idMember);
			if (userFedegolf != null) {
				// A stored selection makes getHandicap recompute with the fresh codePlayer.
				// getHandicap then calls setupMemberInfo itself, so only the else branch calls it
				// here.
				DataCalculateHandicap dataCalculateHandicap = mContext.getDataHandicap();
				if(dataCalculateHandicap!=null)
					getHandicap(dataCalculateHandicap.idClub, userFedegolf.codePlayer, dataCalculateHandicap.idField, dataCalculateHandicap.idBrand);
				else
					setupMemberInfo();
			} else {
				// A null card is reported as a connection error, not as server_not_found like the
				// list loaders.
				showDialogResponse(getString(R.string.conection_error));
			}

		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
	}

	@UiThread
	public void setupMemberInfo() {
		// The method is posted from background threads and may run after the fragment has left its
		// activity.
		if (!isAdded())
			return;
		if(userFedegolf==null)
			return;

		// For each image, a URL starts a load whose listener handles the progress bar; without a
		// URL the bar is hidden.
		if(!TextUtils.isEmpty(userFedegolf.photoUrl)) {
			ImageLoader.getInstance().displayImage(userFedegolf.photoUrl, photoImage, options, new ClubSimpleImageLoadingListener(progressPhoto));
		}else{
			progressPhoto.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(userFedegolf.barCodeUrl)) {
			ImageLoader.getInstance().displayImage(userFedegolf.barCodeUrl, barCodeImage, options, new ClubSimpleImageLoadingListener(progressBarCode));
		}else{
			progressBarCode.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(userFedegolf.levelLogo)) {
			levelImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(userFedegolf.levelLogo, levelImage, options, new ClubSimpleImageLoadingListener(progressLevel));
		}else{
			progressLevel.setVisibility(View.GONE);
			levelImage.setVisibility(View.GONE);
		}

		memberName.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(userFedegolf.name))
			memberName.setText(userFedegolf.name.trim() + " " + userFedegolf.lastName.trim());
		else
			memberName.setVisibility(View.GONE);

		memberType.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(userFedegolf.level))
			memberType.setText(userFedegolf.level.trim());
		else
			memberType.setVisibility(View.GONE);

		memberClub.setVisibility(View.VISIBLE);
		// Club, field, brand and handicap prefer the values stored in mContext by getHandicap over
		// the card's own values. Each view is hidden when both are empty.
		if(!TextUtils.isEmpty(mContext.getFedegolfClub()))
			memberClub.setText(mContext.getFedegolfClub().trim());
		else if(!TextUtils.isEmpty(userFedegolf.clubName))
			memberClub.setText(userFedegolf.clubName.trim());
		else
			memberClub.setVisibility(View.GONE);

		memberIndex.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(userFedegolf.index))
			memberIndex.setText("Index:" + userFedegolf.index);
		else
			memberIndex.setVisibility(View.GONE);

		memberField.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(mContext.getFedegolfField()))
			memberField.setText(mContext.getFedegolfField().trim());
		else if(!TextUtils.isEmpty(userFedegolf.fieldGolf))
			memberField.setText(userFedegolf.fieldGolf.trim());
		else
			memberField.setVisibility(View.GONE);

		memberBrand.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(mContext.getFedegolfBrand()))
			memberBrand.setText(mContext.getFedegolfBrand().trim());
		else if(!TextUtils.isEmpty(userFedegolf.brand))
			memberBrand.setText(userFedegolf.brand.trim());
		else
			memberBrand.setVisibility(View.GONE);

		memberHandicap.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(mContext.getHandicap()))
			memberHandicap.setText(mContext.getHandicap().trim());
		else if(!TextUtils.isEmpty(userFedegolf.handicap))
			memberHandicap.setText(userFedegolf.handicap.trim());
		else
			memberHandicap.setVisibility(View.GONE);

	}

	/**
	 * Tapping the handicap opens the handicap list screen.
	 */
	@Click(R.id.memberHandicap)
	public void detailHandicap(){
		Intent in_2 = new Intent(getActivity(), ClubFedegolfListHandicapActivity_.class);
		startActivity(in_2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the card load, whether queued or running, with interruption. The same call runs
		// in onDetach, whichever of the two comes first.
		BackgroundExecutor.cancelAll("getFedegolfUser", true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		BackgroundExecutor.cancelAll("getFedegolfUser", true);
	}
}
