/*
 * Runs the golf reservation steps in order: golf selection, golf element selection, then the guest
 * screen when there are guests or members, then the fields screen when the reservation has fields,
 * then the final screen. A skipped step rewrites the local state so that a later block handles it
 * in the same call. The same three end states stop the base class timer and return to the main
 * navigation screen on their target.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementGolfActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGolfActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

public class ClubReservationGolfStrategy extends ClubReservationStrategy
{

	/**
	 * Takes a golf reservation and passes it to the base constructor; the blocks below read it
	 * through mReservation.
	 */
	public ClubReservationGolfStrategy(ClubGolfReservation currentReservation) 
	{
		super(currentReservation);
	}

	@Override
	public void nextStep(Activity activity, String state) 
	{
		// The two selection states always start their screen; no block rewrites into them.
		if(ClubReservationState.GOLF_SELECTION.equalsIgnoreCase(state))
			activity.startActivity(new Intent(activity, ClubReservationGolfActivity_.class));
		
		if(ClubReservationState.ELEMENT_GOLF_ELEMENT_SELECION.equalsIgnoreCase(state))
			activity.startActivity(new Intent(activity, ClubReservationElementGolfActivity_.class));
		
		// 0 guests plus 0 members rewrite to GUEST_FILLING; any positive total opens the guest
		// screen.
		if( ClubReservationState.ELEMENT_GOLF_ELEMENT_SELECTED.equalsIgnoreCase(state) )
			if(mReservation.getGuestsNumber() + mReservation.getMembersNumber() > 0)
				activity.startActivity(new Intent(activity, ClubReservationGuestActivity_.class));
			else
				state = ClubReservationState.GUEST_FILLING.toString(); 
		
		// GUEST_FILLING goes straight to the fields check, because this flow has no guest-services
		// step. A null or empty list leads to the final screen.
		if( ClubReservationState.GUEST_FILLING.equalsIgnoreCase(state) )
			if(mReservation.fields == null || mReservation.fields.size() <= 0)
				state = ClubReservationState.FIELD_ANSWERING.toString(); 
			else
				activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
		
		if( ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(state) )
			activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
		
		// Each end state stops the timer, clears back to the main navigation screen with its
		// launch target and finishes the caller.
		if( ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(state) )
		{
			stopTimer();
			Intent finishIntent = new Intent(activity, ClubMainNavigationActivity.class);
			finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finishIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY );
			activity.startActivity(finishIntent);
			activity.finish();
		}
		
		if( ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(state) )
		{
			stopTimer();
			Intent finishIntent = new Intent(activity, ClubMainNavigationActivity.class);
			finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finishIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
			activity.startActivity(finishIntent);
			activity.finish();	
		}
		
		if( ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(state) )
		{
			stopTimer();
			Intent finishIntent = new Intent(activity, ClubMainNavigationActivity.class);
			finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finishIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
			// The delivery exit alone carries the reservation's idDeliveryModule.
			finishIntent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, this.mReservation.idDeliveryModule);
			activity.startActivity(finishIntent);
			activity.finish();	
		}
	}

	/**
	 * True only for ELEMENT_GOLF_ELEMENT_SELECTED, which here takes the place of the hour state
	 * used by the date flows.
	 */
	@Override
	public boolean needsMakeTurnBeforeNextStep(String currentState) 
	{
		if( ClubReservationState.ELEMENT_GOLF_ELEMENT_SELECTED.equalsIgnoreCase(currentState) )
			return true;
		else
			return false;
		
	}

}
