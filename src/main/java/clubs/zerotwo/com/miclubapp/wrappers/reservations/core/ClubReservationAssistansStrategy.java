/*
 * Moves a reservation wizard forward from the state the caller reports. Each if block matches one
 * state and does one of two things: it starts the activity for the next step, or, when the
 * reservation has nothing to ask there, it rewrites the local state so the blocks below handle it
 * in the same call. One call can therefore skip several steps and stop at the first screen that
 * needs input. Three end states stop the base class timer and reopen the main navigation screen on
 * a chosen target. needsMakeTurnBeforeNextStep is true for ELEMENT_HOUR_SELECTED alone.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationAssistantsAndGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestPlaceCountActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Variant whose step after beneficiaries always opens the assistants-and-guests screen, with no
 * check of the guest or member count.
 */
public class ClubReservationAssistansStrategy extends ClubReservationStrategy
{

	public ClubReservationAssistansStrategy(ClubReservation currentReservation) 
	{
		super(currentReservation);
	}

	/**
	 * Example: ELEMENT_DATE_SELECTION with maxCountGuestPlace 0, no turn types and
	 * maxNumberOfTurns 0 is rewritten to GUEST_PLACE_SELECTED, then TURN_TYPE_SELECTED, then
	 * NUMBER_OF_TURNS_SELECTED, and the call starts only the elements-date screen. The chain
	 * depends on block order, because a rewrite is seen only by blocks placed after it. A state
	 * that matches no block starts nothing.
	 */
	@Override
	public void nextStep(Activity activity, String state) 
	{
		// Starts the dates screen and leaves state unchanged.
		if(ClubReservationState.DATE_SELECTION.equalsIgnoreCase(state))
			activity.startActivity(new Intent(activity, ClubReservationDatesActivity_.class));
		
		// Only exactly 0 skips the guest-place count screen; any other value, negative included,
		// opens it.
		if(ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(state))
			if(mReservation.maxCountGuestPlace == 0)
				state = ClubReservationState.GUEST_PLACE_SELECTED.toString(); 
			else
				activity.startActivity(new Intent(activity, ClubReservationGuestPlaceCountActivity_.class));
		
		// A null list and an empty list are treated alike and skip the turn-type screen.
		if(ClubReservationState.GUEST_PLACE_SELECTED.equalsIgnoreCase(state))
			if( mReservation.turnTypes == null || mReservation.turnTypes.size() == 0)
				state = ClubReservationState.TURN_TYPE_SELECTED.toString(); 
			else
				activity.startActivity(new Intent(activity, ClubReservationTurnTypeActivity_.class));
		
		// The test is the other way round here: a positive maxNumberOfTurns opens the screen, and
		// 0 or a negative value skips it.
		if( ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(state))
			if(mReservation.maxNumberOfTurns > 0)
				activity.startActivity(new Intent(activity, ClubReservationNumberOfTurnsActivity_.class));
			else
				state = ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString(); 
		
		// Nothing is rewritten after this screen starts, so a skip chain from above always stops
		// here; the blocks from ELEMENT_HOUR_SELECTED on run only when the caller passes one of
		// those states.
		if( ClubReservationState.NUMBER_OF_TURNS_SELECTED.equalsIgnoreCase(state) )
			activity.startActivity(new Intent(activity, ClubReservationElementsDateActivity_.class));
		
		// allowBeneficiaries false rewrites to BENEFICIARY_SELECTED, which the next block turns
		// into the assistants screen.
		if( ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state) )
			if(mReservation.allowBeneficiaries)
				activity.startActivity(new Intent(activity, ClubReservationBeneficiariesActivity_.class));
			else
				state = ClubReservationState.BENEFICIARY_SELECTED.toString(); 
		
		// This block always starts its screen, so in this class GUEST_FILLING is reached only when
		// the caller passes it.
		if( ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(state) )
			activity.startActivity(new Intent(activity, ClubReservationAssistantsAndGuestActivity_.class));
		
		// With bAllowSelectServicesGuest false the guest-services screen is skipped and the fields
		// check below runs.
		if( ClubReservationState.GUEST_FILLING.equalsIgnoreCase(state) )
			if(mReservation.bAllowSelectServicesGuest)
				activity.startActivity(new Intent(activity, ClubReservationGuestServicesActivity_.class));
			else
				state = ClubReservationState.SERVICES_GUESTS_FILLING.toString(); 

		// A null or empty field list rewrites to FIELD_ANSWERING, so the final screen opens at
		// once.
		if( ClubReservationState.SERVICES_GUESTS_FILLING.equalsIgnoreCase(state) )
			if(mReservation.fields == null || mReservation.fields.size() <= 0)
				state = ClubReservationState.FIELD_ANSWERING.toString(); 
			else
				activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
		
		if( ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(state) )
			activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
		
		// End state: the base class timer is stopped first. NEW_TASK with CLEAR_TOP closes the
		// screens above a main navigation activity that is already in the task, and finish()
		// closes the caller as well.
		if( ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(state) )
		{
			stopTimer();
			Intent finishIntent = new Intent(activity, ClubMainNavigationActivity.class);
			finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finishIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY );
			activity.startActivity(finishIntent);
			activity.finish();
		}
		
		// Same exit, with the pay target passed to the main screen.
		if( ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(state) )
		{
			stopTimer();
			Intent finishIntent = new Intent(activity, ClubMainNavigationActivity.class);
			finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finishIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
			activity.startActivity(finishIntent);
			activity.finish();	
		}
		
		// The delivery exit alone adds the reservation's idDeliveryModule next to its launch
		// target.
		if( ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(state) )
		{
			stopTimer();
			Intent finishIntent = new Intent(activity, ClubMainNavigationActivity.class);
			finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finishIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
			finishIntent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, this.mReservation.idDeliveryModule);
			activity.startActivity(finishIntent);
			activity.finish();	
		}
	}

	/**
	 * Compares without regard to case and is true only for ELEMENT_HOUR_SELECTED.
	 */
	@Override
	public boolean needsMakeTurnBeforeNextStep(String currentState) 
	{
		if( ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(currentState) )
			return true;
		else
			return false;
		
	}

}
