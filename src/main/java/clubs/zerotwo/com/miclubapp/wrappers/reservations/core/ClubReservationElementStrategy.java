/*
 * Drives the screen sequence for an element-and-hour reservation by starting the activity that
 * matches the state name given to nextStep. Only the hour-selected step rewrites the local state,
 * so a reservation without beneficiaries reaches the beneficiary block in the same call. Every
 * other block chooses its screen inline. The branches read turn types, guest and member counts and
 * custom fields from the shared ClubReservation. The three end states call stopTimer and return to
 * main navigation.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementHoursActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

public class ClubReservationElementStrategy extends ClubReservationStrategy {

    public ClubReservationElementStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public boolean needsMakeTurnBeforeNextStep(String step) {
        // Right after the hour is chosen, a turn is requested only when there are no turn types;
        // TURN_TYPE_SELECTED always requests one.
        if(ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(step)) {
            if(mReservation.turnTypes == null || mReservation.turnTypes.size() == 0){
                return true;
            }
        }
        if(ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(step))return true;
        return false;
    }
    @Override
    public void nextStep(Activity activity, String state) {
        // The two selection screens do not rewrite state, so no later block runs in these calls.
        if (ClubReservationState.ELEMENT_SELECTION.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationElementActivity_.class));
        }
        if (ClubReservationState.ELEMENT_HOUR_SELECTION.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationElementHoursActivity_.class));
        }
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state)) {
            if (mReservation.allowBeneficiaries) {
                activity.startActivity(new Intent(activity, ClubReservationBeneficiariesActivity_.class));
            } else {
                state = ClubReservationState.BENEFICIARY_SELECTED.toString();
            }
        }
        if (ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(state)) {
            // With a null or empty turn type list, the guest, fields or final choice is made here,
            // and the TURN_TYPE_SELECTED block is not entered because state still holds the
            // beneficiary name.
            if(mReservation.turnTypes == null || mReservation.turnTypes.size() == 0) {
                // For 2 guests and 0 members the total is 2 and the guest screen opens; with 0 and
                // 0 the fields screen opens if any fields exist, otherwise the final screen does.
                int totalGuests = mReservation.getGuestsNumber() + mReservation.getMembersNumber();
                if (totalGuests > 0) {
                    activity.startActivity(new Intent(activity, ClubReservationGuestActivity_.class));
                } else {
                    if (mReservation.fields != null && mReservation.fields.size() > 0) {
                        activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
                    } else {
                        activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
                    }
                }
            }else{
                activity.startActivity(new Intent(activity, ClubReservationTurnTypeActivity_.class));
            }
        }
        if (ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(state)) {
            // Applies the same guest, fields or final choice as the no-turn-type branch, reached
            // after a turn type is picked.
            int totalGuests = mReservation.getGuestsNumber() + mReservation.getMembersNumber();
            if (totalGuests > 0) {
                activity.startActivity(new Intent(activity, ClubReservationGuestActivity_.class));
            } else {
                if (mReservation.fields != null && mReservation.fields.size() > 0) {
                    activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
                } else {
                    activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
                }
            }
        }
        // After guest filling, a null or empty field list goes straight to the final screen.
        if (ClubReservationState.GUEST_FILLING.equalsIgnoreCase(state)) {
            if (mReservation.fields != null && mReservation.fields.size() > 0) {
                activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
            } else {
                activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
            }
        }
        if (ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
        }
        // Each end state stops the timer, finishes this activity and opens main navigation on the
        // matching section; the flag sum equals OR-ing the two distinct bits.
        if (ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(state)) {
            stopTimer();
            Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
        if(ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(state)) {
            stopTimer();
            Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }

        if(ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(state)) {
            stopTimer();
            Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
            // Only the delivery target passes the reservation's delivery module id.
            intent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
