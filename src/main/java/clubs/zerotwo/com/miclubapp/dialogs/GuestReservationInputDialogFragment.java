/*
 * Collects a guest's name for a reservation, plus an id number and an email when asked, and can
 * also show pay information. Flags in the arguments decide which fields and labels are visible,
 * and the same flags decide which fields the OK button checks. On OK, every visible field must be
 * non-empty. When all pass, the listener gets the values; when any is empty, it gets
 * doButtonNegativeFields. Cancel does nothing beyond the dialog closing.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;

public class GuestReservationInputDialogFragment extends DialogFragment {
    /**
     * Static and shared by all instances; the last newInstance call sets it.
     */
    private static GuestReservationInputDialogFragmentListener mlistener;

    /**
     * showPayInfo controls the pay label group, whose two texts come from labelPayGuest and
     * labelValueGuest.
     */
    public static GuestReservationInputDialogFragment newInstance(String colorClub, String title,
                                                                  boolean showPayInfo, boolean showEmail, boolean showIdCC,
                                                                  String labelPayGuest, String labelValueGuest,
                                                                  GuestReservationInputDialogFragmentListener mlistener) {
        GuestReservationInputDialogFragment frag = new GuestReservationInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("title",title);
        args.putBoolean("showPayInfo",showPayInfo);
        args.putBoolean("showEmail",showEmail);
        args.putBoolean("showIdCC",showIdCC);
        args.putString("labelPayGuest",labelPayGuest);
        args.putString("labelValueGuest",labelValueGuest);
        frag.setArguments(args);
        GuestReservationInputDialogFragment.mlistener = mlistener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String colorClub = getArguments().getString("colorClub");
        String title = getArguments().getString("title");
        boolean showPayInfo = getArguments().getBoolean("showPayInfo");
        boolean showEmail = getArguments().getBoolean("showEmail");
        boolean showIdCC = getArguments().getBoolean("showIdCC");
        String labelPayGuest  = getArguments().getString("labelPayGuest");
        String labelValueGuest = getArguments().getString("labelValueGuest");


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_guest_reservation_input, null);
        final EditText name = (EditText) root.findViewById(R.id.name);
        final EditText cc = (EditText) root.findViewById(R.id.cc);
        final EditText email = (EditText) root.findViewById(R.id.email);

        final ViewGroup labelParentPay = (ViewGroup) root.findViewById(R.id.labelParentPayText);
        // GONE rather than INVISIBLE, so hidden fields take no space in the layout.
        labelParentPay.setVisibility(showPayInfo?View.VISIBLE:View.GONE);
        cc.setVisibility(showIdCC?View.VISIBLE:View.GONE);
        email.setVisibility(showEmail?View.VISIBLE:View.GONE);

        final TextViewSFUIDisplayThin labelGuestPay = (TextViewSFUIDisplayThin) root.findViewById(R.id.labelGuestPay);
        labelGuestPay.setText(labelPayGuest);
        final TextViewSFUIDisplayThin labelGuestValue = (TextViewSFUIDisplayThin) root.findViewById(R.id.labelGuestValue);
        labelGuestValue.setText(labelValueGuest);

        builder.setView(root);

        builder.setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> {

            // Errors from an earlier press are cleared first, so only fields that are empty now
            // show one.
            name.setError(null);
            cc.setError(null);
            email.setError(null);

            String scName = name.getText().toString();
            // Hidden fields are never read, so their values stay empty strings and are sent that
            // way.
            String scCC = "";

            // Each check runs on its own instead of stopping at the first empty field, so every
            // empty field is marked in one pass. Example: with showIdCC false, showEmail true,
            // name "Ann" and an empty email, error becomes true, scCC stays empty and
            // doButtonNegativeFields is called.
            boolean error = false;
            if(scName.isEmpty()) {
                name.setError(getString(R.string.empty_field));
                error = true;
            }

            if(showIdCC) {
                scCC = cc.getText().toString();
                if(scCC.isEmpty()) {
                    cc.setError(getString(R.string.empty_field));
                    error = true;
                }
            }

            String scEmail = "";
            if(showEmail) {
                scEmail = email.getText().toString();
                if (scEmail.isEmpty()) {
                    email.setError(getString(R.string.empty_field));
                    error = true;
                }
            }

            // Without a listener, the values are dropped after validation.
            if(GuestReservationInputDialogFragment.mlistener!=null) {
                if (!error) {
                    GuestReservationInputDialogFragment.mlistener.doButtonPositive(scName, scCC, scEmail);
                } else {
                    GuestReservationInputDialogFragment.mlistener.doButtonNegativeFields();
                }
            }

        });


        // The empty lambda relies on AlertDialog closing itself after any builder button is
        // clicked.
        builder.setNegativeButton(getString(R.string.dialog_cancel), (dialog, which) -> {});

        // Both buttons are styled after show(); colorClub must be a string Color.parseColor
        // accepts.
        AlertDialog alert = builder.show();
        Button bpositive = alert.getButton(Dialog.BUTTON_POSITIVE);
        Button bNegative = alert.getButton(Dialog.BUTTON_NEGATIVE);
        if (bpositive != null) {
            Utils.setTypeFontTextView(bpositive, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            bpositive.setTextColor(Color.parseColor(colorClub));
        }
        if (bNegative != null) {
            Utils.setTypeFontTextView(bNegative, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            bNegative.setTextColor(Color.parseColor(colorClub));
        }

        return alert;



    }
}
