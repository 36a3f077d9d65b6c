/*
 * Shows one reservation guest's service characteristics as single-choice (radio) or
 * multiple-choice (checkbox) groups, reads the user's picks back into those characteristic
 * objects, and closes with RESULT_OK once every required one has a value. init picks where the
 * service comes from based on the edition flag, then repaintFields builds one cell per
 * characteristic through createView. createView records each input group in mResultViews, tagged
 * with the characteristic id, and checkEmptyField later finds the group again through
 * getFieldViewById. Because of this, repaintFields must fill mResultViews before any check runs.
 * Selections are written directly into the ServiceCharacteristics objects held by
 * mCurrentGuestToEdit.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_club_reservation_services_selection)
public class ClubReservationGuestServicesSelectionActivity extends ClubTurnRerservationActivity {

    /**
     * Key used both as an intent extra and as a saved-state key. When it is true the screen edits
     * the detail reservation and hides the timer row; when it is false it works on the reservation
     * in progress.
     */
    public static String
            PARAM_FROM_EDITION = "PARAM_FROM_EDITION";


    @ViewById
    TextView guestName;

    @ViewById
    ViewGroup
            parentFieldsLayout;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ViewGroup parentLayoutres;

    @ViewById
    TextView
            timerTextView;
    @ViewById
    View
            mServiceProgressView;


    /**
     * Guest whose serviceCharacteristics are painted and then mutated by the checks; when it is
     * null nothing is painted.
     */
    ClubReservationMember mCurrentGuestToEdit;
    ClubReservation mService;
    /**
     * Holds one input group per painted characteristic: a RadioGroup for single choice or a
     * LinearLayout of CheckBoxes for multiple choice, each tagged with the characteristic id. The
     * list is rebuilt on every repaint.
     */
    List<View> mResultViews;

    private boolean bFromEdition = false;

    @AfterViews
    void init() {
        // The base class receives the layout and progress view here, before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        bFromEdition = getIntent().getBooleanExtra(PARAM_FROM_EDITION, false);
        // Edition mode takes the service from the detail reservation and never reads mStrategy.
        // The other mode gets it from the current reservation's strategy, which may be null and
        // then leaves mService null.
        if (bFromEdition) {
            mService = mContext.getCurrentDetailReservation();
            parentLayoutres.setVisibility(View.GONE);
            mTurnTimerTextView = null;
        } else {
            mStrategy = mContext.getCurrentReservation();
            if (mStrategy != null)
                mService = mStrategy.getService();
            parentLayoutres.setVisibility(View.VISIBLE);
            mTurnTimerTextView = timerTextView;
        }
        if (mService != null) {
            mCurrentGuestToEdit = mService.getCurrentGuestToEditServices();
            if (mCurrentGuestToEdit != null) {
                repaintFields();
            }
        }
        mTurnTimerTextView = timerTextView;
    }

    @UiThread
    public void repaintFields() {
        // With no characteristics, the guest name, the old cells and mResultViews are all left as
        // they were.
        if (mCurrentGuestToEdit.serviceCharacteristics == null)
            return;
        guestName.setText(mCurrentGuestToEdit.memberName);
        // Clearing the old cells and starting a new mResultViews keeps tag lookups limited to the
        // set currently shown.
        parentFieldsLayout.removeAllViews();
        mResultViews = new ArrayList<>();
        for (int i = 0; i < mCurrentGuestToEdit.serviceCharacteristics.size(); i++) {
            View vf = createView(mCurrentGuestToEdit.serviceCharacteristics.get(i));
            // createView returns null for other field types, so those characteristics get no cell
            // and no entry in mResultViews.
            if (vf != null)
                parentFieldsLayout.addView(vf);
        }
    }

    /**
     * Picks the cell by field type, compared case-insensitively: SELECT and RADIO build a
     * RadioGroup, CHECKBOX builds a group of CheckBoxes. Each option is labelled name($price),
     * with the price formatted according to mService.bAllowShowDecimal, and gets the out-of-stock
     * prefix and is disabled when out of stock. Returns null when there is no inflater or the type
     * is something else.
     */
    private View createView(final ServiceCharacteristics field) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_single_choice_cell, null);
                setColor(relativeLayout);
                RadioGroup radioGroup = (RadioGroup) (relativeLayout).findViewById(R.id.myRadioGroup);
                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ServiceCharacteristicValue value = field.values.get(i);
                        RadioButton rdbtn = new RadioButton(this);
                        rdbtn.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        rdbtn.setTextColor(Color.parseColor("#565656"));
                        // The button id is the option's index in field.values, and checkEmptyField
                        // maps the checked id back to a value by that same index.
                        rdbtn.setId(i);
                        String text = value.name + "($" + Utils.getPriceValue(value.valuecost, mService.bAllowShowDecimal) + ")";
                        if (value.isOutStock()) {
                            text = getString(R.string.out_stock) + text;
                            rdbtn.setEnabled(false);
                        }
                        rdbtn.setText(text);
                        // Only the first entry of valueSelected is used to pre-check a button in a
                        // single-choice group.
                        if (field.valueSelected != null && field.valueSelected.size() > 0) {
                            if (field.valueSelected.get(0).id.equals(value.id)) {
                                rdbtn.setChecked(true);
                            }
                        }
                        radioGroup.addView(rdbtn);
                    }
                }
                TextView tv = (TextView) relativeLayout.findViewById(R.id.name);
                tv.setText(field.name);
                // The field id placed in the tag is what getFieldViewById matches on.
                radioGroup.setTag(field.id);
                mResultViews.add(radioGroup);
                return relativeLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_multiple_choice_cell, null);
                setColor(relativeLayout);
                LinearLayout radioGroup = (LinearLayout) relativeLayout.findViewById(R.id.myCheckGroup);
                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ServiceCharacteristicValue value = field.values.get(i);
                        final CheckBox rdbtn = new CheckBox(this);
                        // The child position of each box in the layout equals its index in
                        // field.values; checkEmptyField reads child i as values.get(i).
                        rdbtn.setId(i);
                        rdbtn.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        rdbtn.setTextColor(Color.parseColor("#565656"));
                        String text = value.name + "($" + Utils.getPriceValue(value.valuecost, mService.bAllowShowDecimal) + ")";
                        if (value.isOutStock()) {
                            text = getString(R.string.out_stock) + text;
                            rdbtn.setEnabled(false);
                        }
                        rdbtn.setText(text);
                        radioGroup.addView(rdbtn);
                        if (field.valueSelected != null && field.valueSelected.size() > 0) {
                            for (ServiceCharacteristicValue val : field.valueSelected) {
                                if (val.id.equals(value.id)) {
                                    rdbtn.setChecked(true);
                                }
                            }
                        }
                        rdbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each click re-reads this field's selection without the required
                                // check. If field.maximunAllowedFields() then returns false, the
                                // box is unchecked again, which undoes the click.
                                checkEmptyField(field, false);
                                if (!field.maximunAllowedFields()) {
                                    if (rdbtn.isChecked())
                                        rdbtn.setChecked(false);
                                }
                            }
                        });
                    }
                }
                TextView tv = (TextView) relativeLayout.findViewById(R.id.name);
                // The header text is built by the field itself from the max-products string.
                tv.setText(field.getHeaderName(getString(R.string.max_delivery_products)));
                radioGroup.setTag(field.id);
                mResultViews.add(radioGroup);
                return relativeLayout;
            }
        }
        return null;
    }

    /**
     * Checks characteristics in list order and stops at the first failure, so at most one toast is
     * shown. Returns true when there are no characteristics.
     */
    private boolean checkFields(boolean bstate) {
        if (mCurrentGuestToEdit.serviceCharacteristics == null)
            return true;

        for (int i = 0; i < mCurrentGuestToEdit.serviceCharacteristics.size(); i++) {
            if (!(checkEmptyField(mCurrentGuestToEdit.serviceCharacteristics.get(i), bstate))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds field.valueSelected and valueSelectedString from the views. Then, only when bstate
     * is true and the field is required, an empty valueSelectedString produces a toast naming the
     * field and a false result.
     */
    private boolean checkEmptyField(ServiceCharacteristics field, boolean bstate) {
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup txtNames = (RadioGroup) getFieldViewById(field.id);
            if (txtNames != null) {
                // For example, a checked id of 2 selects values.get(2). When nothing is checked
                // the id is -1, so no index matches: valueSelected stays empty and
                // valueSelectedString keeps its previous value.
                int radioButtonID = txtNames.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList<>();
                for (int i = 0; field.values != null && i < field.values.size(); i++) {
                    if (i == radioButtonID) {
                        ServiceCharacteristicValue rdbt = field.values.get(i);
                        field.valueSelected.add(rdbt);
                        field.valueSelectedString = rdbt.name;
                        break;
                    }
                }
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout cbLayout = (LinearLayout) getFieldViewById(field.id);
            // A checkbox field whose group is not in mResultViews fails here, even when it is not
            // required and even when bstate is false.
            if (cbLayout == null) {
                return false;
            }
            field.valueSelected = new ArrayList<>();
            String radSelec = "";
            for (int i = 0; i < cbLayout.getChildCount(); i++) {
                CheckBox c = (CheckBox) cbLayout.getChildAt(i);
                if (c.isChecked()) {
                    ServiceCharacteristicValue rdbt = field.values.get(i);
                    field.valueSelected.add(rdbt);
                    if (!TextUtils.isEmpty(radSelec)) {
                        radSelec += ",";
                    }
                    // Uses the box's displayed label, so checking "A($5)" and "C($2)" produces
                    // "A($5),C($2)", including any out-of-stock prefix.
                    radSelec += c.getText().toString();
                }
            }
            field.valueSelectedString = radSelec;
        }

        if (bstate) {
            if (field.isRequired()) {
                if (TextUtils.isEmpty(field.valueSelectedString)) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Does a linear scan of mResultViews and returns the first view whose tag equals id. Returns
     * null before the first repaint or when nothing matches.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object vf = mResultViews.get(i);
                if (vf instanceof EditViewSFUIDisplayThin) {
                    if (((EditViewSFUIDisplayThin) vf).getTag().equals(id)) {
                        return vf;
                    }
                } else if (vf instanceof RadioGroup) {
                    if (((RadioGroup) vf).getTag().equals(id)) {
                        return vf;
                    }
                } else if (vf instanceof LinearLayout) {
                    if (((LinearLayout) vf).getTag().equals(id)) {
                        return vf;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the edition flag across activity recreation.
        outState.putBoolean(PARAM_FROM_EDITION, bFromEdition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the flag only after onCreate, and init has already chosen the reservation
        // source from the intent by that point.
        bFromEdition = savedInstanceState.getBoolean(PARAM_FROM_EDITION);
    }

    /**
     * Passes the launching intent back unchanged as the result; the chosen values exist only in
     * the characteristic objects that checkFields just updated.
     */
    @Click(R.id.sendButton)
    public void sendButton() {
        if (checkFields(true)) {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }
}
