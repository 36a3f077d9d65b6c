/*
 * Shows one hotel reservation of the current member and, when the hotel configuration allows
 * editing, lets the member add, remove or edit companions. init reads the reservation id from the
 * intent and calls getReservations, which fetches the reservation through ClubServiceClient and
 * passes the first result to showReservation. showReservation fills the texts and, in edit mode,
 * loads the guests into the shared HotelManager singleton and rebuilds the rows with setupGuestUI.
 * Adding a guest goes from addGuests to a picker activity, then onActivityResult, setupAddGuest
 * (capacity check) and addGuestServ. Successful adds and removals, and returning from the edit
 * form, all reload the reservation from the server through getReservations.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubHotelMemberResDetailActivity 
extends ClubesActivity{
	
	View mServiceProgressView;
	RelativeLayout parentLayout;
	TextView hotelText;
	TextView hotelTextValue;
	Button addGuests;
	LinearLayout allowEditLayout;
	LinearLayout parentGuest;
	
	ClubServiceClient service;
	
	/**
	 * Taken from the intent extra PARAM_RES_HOTEL; it is also written to and read from the
	 * instance state below.
	 */
	String idReservation;
	/**
	 * The three request codes tell onActivityResult which screen returned: member picker,
	 * new-guest form or guest edit form.
	 */
	private static final int REQUEST_MEMBER_RESERVATION = 9;
	private static final int REQUEST_GUEST_RESERVATION = 10;
	private static final int REQUEST_EDIT_GUEST_RESERVATION = 11;
	
    HotelManager hotelManager;
    ClubMember mMember;
    ClubHotelMemReservation reservation;
    ClubHotelConfiguration config;
    
    String saveGuest;
    
	public void init() {
		// Hands this screen's views to the inherited fields before getReservations shows any
		// progress.
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		
		mMember = mContext.getMemberInfo(null);
	    hotelManager = HotelManager.getInstance();
	    config = hotelManager.getConfigHotel();
	    
		idReservation = getIntent().getStringExtra(ClubHotelMemberResDetailActivity.PARAM_RES_HOTEL);

	
		setupClubInfo(true,null);
		
		// A missing or empty reservation id closes the screen without any request.
		if (!TextUtils.isEmpty(idReservation)){
			getReservations(idReservation);
		}else{
			finish();
		}
	}

	public void getReservations(String idResHotel) {
		
		// On the success path showReservation hides this progress again.
		showProgressDialog(true);
		
		try {
			List<ClubHotelMemReservation> reservations = service.getHotelMemberReservations
			(this,mMember.idMember,idResHotel);
			
			// A null or empty list shows server_not_found; otherwise only the first reservation is
			// used.
			if (reservations == null || reservations.size() == 0) {
				showDialogResponse(getString(R.string.server_not_found));
			}else{
				reservation = reservations.get(0);
				showReservation();
			}
			
		} catch (IOException |ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		}catch (ClubServiceClient.ServerDataException  e){
			showDialogResponse(e.getMessage());
		}
	}

	public void showReservation(){
		showProgressDialog(false);
		
		// Edit mode decides how guests appear: as editable rows (allowEditLayout) or as plain
		// lines inside hotelText.
		boolean isEditMode = config.isAllowEditGuest();
		allowEditLayout.setVisibility((isEditMode)?View.VISIBLE:View.GONE);

		// "S", in any case, selects add_hotel; any other value selects no_add_hotel.
		String textAditional = (reservation.isAllowAditional.equalsIgnoreCase("S"))?getString(R.string.add_hotel):getString(R.string.no_add_hotel);



		String guests = "";
		if (!isEditMode){
			// E.g. guests ["A","B"] give "Acompañantes:\nA\nB\n"; in edit mode the argument stays
			// "".
			guests = "Acompañantes:\n";
			if (reservation.guests != null){
				for (String guest:reservation.guests){
					guests += guest+"\n";
				}
			}
		}

		// The sixth format argument joins the additional text with the state and with crib and
		// nanny lines; "S" in any case shows "Si", anything else "No".
		hotelText.setText(String.format(getString(R.string.hotel_text1_desc), 
				reservation.nameReservation,
				reservation.season,
				reservation.entryDate,
				reservation.exitDate,
				guests,
				textAditional
				+"\nEstado:"+reservation.state
				+"\n"+getString(R.string.crib)+": "+ ((reservation.crib.equalsIgnoreCase("S"))?"Si":"No")
				+"\n"+getString(R.string.nanny)+": "+ ((reservation.nanny.equalsIgnoreCase("S"))?"Si":"No")));
		hotelTextValue.setText(String.format(getString(R.string.hotel_text2_desc), 
				reservation.value));	
		
		if (!TextUtils.isEmpty(config.labelCompanion)){
			addGuests.setText(config.labelCompanion);
		}	
		
		if (isEditMode){
			try {
				// A capacityRoom that is not a number throws here; the catch below only logs it,
				// so the guest rows are not rebuilt.
				int maxNumInRoom = Integer.parseInt(reservation.capacityRoom);
				hotelManager.setupForEditRes(maxNumInRoom,reservation.isAllowAditional());
				// Every guest of the reservation is loaded into HotelManager, so that its capacity
				// check and guest list match the server data.
				for (ClubHotelGuess guess:reservation.guestData){
					hotelManager.setClubObjReservation(guess);
				}
				setupGuestUI();
			} catch (Exception e) {
				Log.d("DD",e.toString());
			}
		}

	}
	
	public void addGuests(){
		// With the external option, the positive button opens the member picker and the negative
		// one the external guest form; without it only the guest form is offered.
		if (config.isAllowGuestExternalOption()){
			showMessageTwoButton (getString(R.string.reservation_guess_type),
					R.string.reservation_guess_member_type,R.string.reservation_guess_extern_type,
					new AlertMessageDialogFragmentListener() {
		  	      	
						@Override
						public void doButtonPositive() {
							Intent intent = new Intent(ClubHotelMemberResDetailActivity.this, 
									ClubMemberFilterActivity_.class);
							startActivityForResult(intent,REQUEST_MEMBER_RESERVATION);
							
						}
						
						@Override
						public void doButtonNegative() {
							Intent intent = new Intent(ClubHotelMemberResDetailActivity.this, 
								ClubGuestHotelActivity_.class);
							startActivityForResult(intent,REQUEST_GUEST_RESERVATION);
							
						}
					});
		}else{
			Intent intent = new Intent(this, 
					ClubGuestHotelActivity_.class);
				startActivityForResult(intent,REQUEST_GUEST_RESERVATION);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        

		// Results other than RESULT_OK are ignored; with RESULT_OK, data is expected to carry the
		// extra for its request.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_MEMBER_RESERVATION){
				// A picked member goes through setupAddGuest, where getGuest wraps its idMember in
				// a new ClubHotelGuess.
				ClubMember memberGuest = data.getParcelableExtra("VALUE_MEMBER_PARAM");

				setupAddGuest(memberGuest);
			}

			if (requestCode == REQUEST_GUEST_RESERVATION){
				ClubHotelGuess guest = data.getParcelableExtra("VALUE_GUEST_PARAM");
				setupAddGuest(guest);
			}

			if (requestCode == REQUEST_EDIT_GUEST_RESERVATION){
				// The edit form has already saved the guest, so only a reload is needed.
				getReservations(idReservation);
			}
		}

	}
	
	public void addGuestServ(ClubHotelGuess guest,Object guestObj){
		// Without a context or member info nothing is sent and no progress is shown.
		if (mContext != null){
			if(mContext.getMemberInfo(null) != null){
				showProgressDialog(true);
				try {
					MultiValueMap<String,Object> dataLink = new LinkedMultiValueMap<String,Object>();
					dataLink.add("action", saveGuest); 
					dataLink.add("IDSocio", mMember.idMember); 
					dataLink.add("IDReserva", reservation.id); 
					// The companion value is built by HotelManager from the picked object itself
					// (member or guest), not from the guest parameter.
					dataLink.add("AcompananteSocio", hotelManager.getFormatGuests(guestObj)); 

					 // Only a true status adds the object locally and reloads; a false status
					 // shows nothing beyond hiding the progress below.
					 if(service.sendPostAction(this, dataLink).status){
							 hotelManager.setClubObjReservation(guestObj);
							 getReservations(idReservation);
					 }
					 
				} catch (IOException |ClubServiceClient.TimeOutException e) {
					showDialogResponse(getString(R.string.conection_error));
				}catch (ClubServiceClient.ServerDataException e){
					showDialogResponse(e.getMessage());
			    }
				
				// Reached after success as well as after an error dialog.
				showProgressDialog(false);
				
			}
		}
	}
	
	public void removeGuestServ(ClubHotelGuess guest){
		
		showProgressDialog(true);
		try {
			// The server needs the reservation, member, guest id, guest-member id and guest type
			// to identify the companion.
			if(service.removeHotelGuest
					(this,reservation.id,mMember.idMember,guest.id,guest.idGuestMember,guest.typeGuest).status){
				 hotelManager.removeObjReservation(guest);
				 getReservations(idReservation);
			 }
		} catch (IOException |ClubServiceClient.TimeOutException  e) {
			// On failure the progress is hidden with no message, and the local guest list stays as
			// it was.
			showProgressDialog(false);
		} catch (ClubServiceClient.ServerDataException e){
			showProgressDialog(false);
		}
	}
	
	private void setupAddGuest(Object guestObject){
		
		// When calcaulateCapacity returns false, the room is taken as full and the error reports
		// getMaxNumInRoom.
		if (hotelManager.calcaulateCapacity()){
			 ClubHotelGuess guest = getGuest(guestObject);
			 if (guest != null){
				 addGuestServ(guest,guestObject);
			 }
		}else{
			showDialogResponse(String.format(getString(R.string.error_maximum_hotel_guests),
					hotelManager.getMaxNumInRoom()+""));
		}	
	}
	
	/**
	 * A ClubMember becomes a new ClubHotelGuess holding only its idMember, a ClubHotelGuess is
	 * returned as it is, and any other type gives null, which callers skip.
	 */
	private ClubHotelGuess getGuest(Object object){
		ClubHotelGuess guest =null;
		if(object instanceof ClubMember){
			ClubMember member = (ClubMember) object;
			guest = new ClubHotelGuess(member.idMember);
		}
		if(object instanceof ClubHotelGuess){
			guest = (ClubHotelGuess)object;
		}

		return guest;
	}
	
	public void setupGuestUI(){
		
		// The old rows are removed first, so repeated calls after each reload do not duplicate
		// guests.
		parentGuest.removeAllViews();

		if (hotelManager.getGuests() == null){
			return;
		}

		if (hotelManager.getGuests().size() == 0){
			return;
		}
		
		for (final Object obj: hotelManager.getGuests()){
			// Each object in the HotelManager guest list must implement ClubListable, or this cast
			// throws.
			final ClubListable objListable = (ClubListable)obj;
			
			final RelativeLayout layout = (RelativeLayout)getLayoutInflater().
					inflate(R.layout.item_hotel_guest_edit_cell, null);
			
			setColor(layout);
			
			TextViewSFUIDisplayThin nameText = 
					(TextViewSFUIDisplayThin)layout.findViewById(R.id.title1);
			
			nameText.setText(objListable.getText3());
			
			// button1 removes the guest on the server; a success reloads the whole reservation.
			layout.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 ClubHotelGuess guest = getGuest(obj);
					 if (guest != null){
						 removeGuestServ(guest);
					 }
					
				}
			});
			// Only external guests can be edited
			TextView btEdit = (TextView)layout.findViewById(R.id.button2);
			// A null or empty typeGuest also hides the edit button.
			if (obj instanceof  ClubHotelGuess){
			    ClubHotelGuess gu = (ClubHotelGuess)obj;
			    if (!TextUtils.isEmpty(gu.typeGuest)) {
			        if (gu.typeGuest.equalsIgnoreCase("Externo")){
			            btEdit.setVisibility(View.VISIBLE);
                    } else {
                        btEdit.setVisibility(View.GONE);
                    }

                } else {
			        btEdit.setVisibility(View.GONE);
                }
            } else {
                btEdit.setVisibility(View.GONE);
            }


			btEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (obj instanceof  ClubHotelGuess){
							ClubHotelGuess gu = (ClubHotelGuess)obj;
							// Checked again because the listener is set on every row, whether the
							// button is visible or not.
							if (gu.typeGuest.equalsIgnoreCase("Externo")){
								// The guest carries the reservation id to the edit form as part of
								// the parcelable extra.
								gu.idReservation = reservation.id;
								Intent intent = new Intent(ClubHotelMemberResDetailActivity.this,
										ClubGuestHotelActivity_.class);
								intent.putExtra("EDIT_MODE",true );
								intent.putExtra("GUEST_EDIT",gu );
								startActivityForResult(intent,REQUEST_EDIT_GUEST_RESERVATION);
							}
						}


					}

			});
			
			parentGuest.addView(layout);
			
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		
		// HotelManager is a singleton that outlives this screen, so its guest list is cleared
		// before leaving.
		hotelManager.cleanGuests();
		
		// Returns RESULT_CANCELED together with the intent that started this activity.
		setResult(RESULT_CANCELED, getIntent());
		finish();
	}
	
	public static final String PARAM_RES_HOTEL = "PARAM_RES_HOTEL";
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the reservation id across recreation; onRestoreInstanceState reads it back into
		// idReservation.
		outState.putString(PARAM_RES_HOTEL, idReservation);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState,PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState,outPersistentState);
		outState.putString(PARAM_RES_HOTEL, idReservation);

	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		idReservation = savedInstanceState.getString(PARAM_RES_HOTEL);
		
	}
}
