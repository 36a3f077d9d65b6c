/*
 * Lets a member edit the assistants on the reservation that mContext currently holds. The intent's
 * PARAM_TMP_ASSISTANTS list seeds tmpAssistans, which is drawn as rows with delete buttons.
 * setAssistant loads the available assistants in the background, caches them in mAssistants and
 * opens a picker. The picked index comes back through onActivityResult and is either added to
 * tmpAssistans or, for a waiting-list pick, forwarded to a waiting-list confirmation screen.
 * sendButton posts the current list as a JSON array and, once the reply message is acknowledged,
 * finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.assistants.ClubAssistantsListActivity_;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@SuppressLint("Registered")
public class ClubResDetailEditAssistantActivity extends ClubesActivity{
	
	@ViewById LinearLayout parentAssistantLayout;

	/**
	 * Available assistants from the server; null until the first successful load, after which it
	 * is reused. The picker's returned index points into this list.
	 */
	List<ClubReservationAssistant> mAssistants;
	
	@ViewById RelativeLayout parentLayout;

	@ViewById ImageView logoClub;

	@ViewById View mServiceProgressView;
	
	/**
	 * Request code the picker's result must carry; onActivityResult acts only on this code, so a
	 * result for WAITING_LIST_PARAM does nothing beyond hiding progress.
	 */
	private int REQUEST_CODE_ASSISTANT = 2;
	private static final int WAITING_LIST_PARAM = 30000;
	
	@ViewById TextViewSFUIDisplayThin textView;
	@ViewById TextViewSFUIDisplayThin assistantText;
	
	ClubReservation mService;
	
	public static final String PARAM_TMP_ASSISTANTS = "PARAM_TMP_ASSISTANTS"; 
	/**
	 * The selection being edited. It stays null when the intent carried no list and is created on
	 * the first add.
	 */
	List<ClubReservationAssistant> tmpAssistans;
	
	@Bean ClubServiceClient service;
	
	/**
	 * Sent as the "action" parameter of the edit request.
	 */
	String serverActionEditAssistants;
	
	@AfterViews void init(){
		// Hands the views to the base-class fields that setupClubInfo and the progress indicator
		// use.
		parentClubLayout = parentLayout;
		parentClubLogo = logoClub;
		mProgressView = mServiceProgressView;
		
		setupClubInfo(true, null);
		
		tmpAssistans = getIntent().getParcelableArrayListExtra(PARAM_TMP_ASSISTANTS);
		
		// With no current reservation nothing is drawn, and both setAssistant and sendButton do
		// nothing.
		mService = mContext.getCurrentDetailReservation();
		if(mService != null){
			if(!TextUtils.isEmpty(mService.assistantLabel)){
				assistantText.setText(mService.assistantLabel);
			}
			
			repaintAssistants();
		}
		
	}
	
	@Click
	public void setAssistant(){
		// Date and hour must be chosen first because getAssistants sends both to the server.
		if(mService != null && !TextUtils.isEmpty(mService.dateSelected) && mService.hourSelected != null){
			if(mAssistants == null){
				getAssistants();	
			} else {
				showAssistants();
			}
		}
	}
	
	/**
	 * Tasks in the "getAssistants" serial run one after another; onStop and onDestroy cancel them
	 * by this id.
	 */
	@Background(id = "getAssistants", serial = "getAssistants")
	public void getAssistants(){
		showProgressDialog(true);
		
		try {
			mAssistants = service.getAssistantsService(this, mService.id,  mService.dateSelected, mService.hourSelected.hour, mService.allowWaitinglistAssistans);
			if(mAssistants != null){
				// Progress is hidden here only for an empty list, and then showAssistants opens
				// nothing. For a non-empty list the indicator stays up until onActivityResult
				// hides it.
				if(mAssistants.isEmpty())
					showProgressDialog(false);
				showAssistants();
			} else {
				showProgressDialog(false);
				showDialogResponse(getString(R.string.server_not_found));
			}
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showProgressDialog(false);
			showDialogResponse(getString(R.string.conection_error));
		}catch (ClubServiceClient.ServerDataException e) {
			showProgressDialog(false);
			showDialogResponse(e.getMessage());
		}
			
		
	}
	
	/**
	 * The list is copied into an ArrayList because putParcelableArrayListExtra takes that type.
	 */
	@UiThread public void showAssistants(){
		if(mAssistants != null && mAssistants.size() > 0){
			ArrayList<ClubReservationAssistant> lstValues = new ArrayList<ClubReservationAssistant>();
			lstValues.addAll(mAssistants);
			
			Intent assistantListIntent = new Intent(this, ClubAssistantsListActivity_.class);
			assistantListIntent.putParcelableArrayListExtra("VALUES_PARAM", lstValues);
			startActivityForResult(assistantListIntent, REQUEST_CODE_ASSISTANT);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Hidden for every result, a cancelled picker included, which clears the indicator left up
	    // by getAssistants.
	    showProgressDialog(false);
	    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ASSISTANT) {
	    	boolean wl = data.getBooleanExtra("WAITING_LIST", false);
	    	// The picker returns the index as text: "3" selects mAssistants.get(3). Text that is
	    	// not a number throws NumberFormatException.
	    	int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
	    	
	    	if(mAssistants != null){
	    		ClubReservationAssistant aux = mAssistants.get(position);
	    		
				if(wl){
					Intent intent = new Intent(ClubResDetailEditAssistantActivity.this, ConfirmWaitingListActivity_.class);
					intent.putExtra("PARAM_TYPE_WL", "Auxiliar");
					intent.putExtra("PARAM_END_DATE", mService.dateSelected);
					intent.putExtra("PARAM_INIT_HOUR", mService.hourSelected.hour);
					intent.putExtra("PARAM_END_HOUR", mService.hourSelected.hour);
					intent.putExtra("PARAM_ID_SERVICE", mService.id);
					intent.putExtra("PARAM_ID_ELEMENT_SERVICE", mService.elementSelected.getId());
					intent.putExtra("PARAM_ID_AUXILIAR", aux.id);
					startActivityForResult(intent, WAITING_LIST_PARAM);
				} else {
					if(tmpAssistans == null){
						tmpAssistans = new ArrayList<ClubReservationAssistant>();
					}
					
					// A service without multiple assistants keeps at most one: with one already
					// chosen, a second pick only shows a message and leaves the list unchanged.
					if(!mService.isAllowMultipleAssistant && tmpAssistans.size() == 1){
						showDialogResponse(getString(R.string.maximum_assistant_limited));
						return;
					}

					// An assistant whose id is already selected is rejected rather than added
					// twice.
					if(findReservationAssistant(aux.id) == null){
						tmpAssistans.add(aux);
						repaintAssistants();
					} else {
						showDialogResponse(getString(R.string.current_exist));
					}
					
					
				}
			}
	    }
	}
	
	/**
	 * Linear scan that returns the first entry with a matching id, or null when none matches or
	 * the list is null; id itself must not be null.
	 */
	public ClubReservationAssistant findReservationAssistant(String id){
		if(tmpAssistans != null){
			for(int i = 0; i < tmpAssistans.size(); i++){
				if(id.equals(tmpAssistans.get(i).id)){
					return tmpAssistans.get(i);
				}
			}
		}
		
		return null;
	}
	
	
	private void repaintAssistants(){
		if(mService != null){
			parentAssistantLayout.removeAllViews();

			if (tmpAssistans != null){
				for(int i = 0; i < tmpAssistans.size(); i++){
					View view = createViewAssistant(tmpAssistans.get(i).name, i);
					if(view != null) {
						parentAssistantLayout.addView(view);
					}
				}
			}
		}
	}
	
	/**
	 * The captured position stays valid because every change calls repaintAssistants, which
	 * rebuilds all rows with fresh indices.
	 */
	private View createViewAssistant(String name, final int position){
		LayoutInflater inflater = getLayoutInflater();
			if(inflater != null){
					RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
					setColor(item);
					((EditViewSFUIDisplayThin)item.findViewById(R.id.guessText)).setText(name);
					item.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							removeAssistant(position);
						}
					});
				return item;
			} 
			
			return null;
	}
	
	public void removeAssistant(int position){
		// Looks the entry up by id and removes that object, then redraws so the remaining rows get
		// new positions.
		ClubReservationAssistant assistant = findReservationAssistant(tmpAssistans.get(position).id);
		if(assistant != null){
			tmpAssistans.remove(assistant);
			repaintAssistants();
		}
	}
	
	@Click
	public void sendButton(){
		if(mService != null){
			setAssistants();
		}

	}
	
	
	/**
	 * Builds the form fields; service id and reservation id are added only when non-empty, while
	 * the member id and assistant list are always sent.
	 */
	@UiThread public void setAssistants(){
		showProgressDialog(true);
		
		try {
			MultiValueMap<String, String> param = new LinkedMultiValueMap<String, String>();
				param.add("action", serverActionEditAssistants);
				if(!TextUtils.isEmpty(mService.id)){
					param.add("IDServicio", mService.id); 
				}
				
				if(!TextUtils.isEmpty(mService.idReservation)){
					param.add("IDReservaGeneral", mService.idReservation); 
				}
				
				param.add("IDSocio", mContext.getMemberInfo(null).idMember); 
			
				// The array is joined by hand: two assistants give "[a,b]", and an empty or null
				// selection gives "[]".
				String jArray = "[";
				if(tmpAssistans != null){
					for (int i = 0; i < tmpAssistans.size(); i++) {
						jArray += tmpAssistans.get(i).toJson();
						
						if(i != tmpAssistans.size() - 1){
							jArray += ",";
						}
					}
				}
				jArray += "]";
				param.add("ListaAuxiliar", jArray);
			
			ClubServerResponse mServerResponse = service.sendPostAction(this, param);
			if(mServerResponse != null){
				String message =  mServerResponse.message;
				// On success the server's message is replaced by the local success text. The
				// dialog's OK button sets RESULT_OK and finishes whatever the status, and an empty
				// failure message shows nothing, so the screen stays open.
				if(mServerResponse.status){
					message = getString(R.string.success_edit_reservation);
				} 
				if(!TextUtils.isEmpty(message)){
					showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
						
						@Override
						public void doButtonPositive() {
							Intent intent = ClubResDetailEditAssistantActivity.this.getIntent();
							setResult(RESULT_OK, intent);
							finish();
						}
						
						@Override
						public void doButtonNegative() {
						}
					});
				}
			}
			
			
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			
			showDialogResponse(getString(R.string.conection_error));
		}catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		
		// Reached after success and after both caught failures, so the indicator is always hidden
		// here.
		showProgressDialog(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending or running assistant load, interrupting it, so it does not act on a
		// destroyed screen.
		BackgroundExecutor.cancelAll("getAssistants", true);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		BackgroundExecutor.cancelAll("getAssistants", true);
	}
	
	

}
