/*
 * Drives a form for requesting a club exchange. The user picks a club from a server-loaded list, a
 * date and a number of days, fills in the club's own extra fields, and ticks members of their
 * family group; the choices then go to a confirmation screen. Network calls run on background
 * threads and hand results to UI-thread methods, while picker answers come back through
 * onActivityResult, keyed by request code. The chosen club object is shared state: its fields
 * collect the answers, and both repainting and validation read them. Choosing a club clears the
 * date and days, and a RESULT_OK from the confirmation screen presses back.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesConfirmActivity_;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesMemberActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@EFragment(R.layout.fragment_exchanges)
public class ClubExchangesFragment extends ClubBaseFragment {

    @ViewById(R.id.clubSelected)
    EditText setClub;

    @ViewById(R.id.daySelected)
    EditText setDays;

    @ViewById(R.id.dateSelected)
    EditText setDate;

    @ViewById(R.id.parentFields)
    LinearLayout parentFields;

    @ViewById(R.id.parent_members)
    LinearLayout parentMembers;

    @ViewById
    View mServiceProgressView;

    @ViewById
    RelativeLayout parentLayout;

    /**
     * Client for the remote calls; getMembersUser and getClubes both go through it.
     */
    ClubServiceClient service;
    /**
     * Clubs offered for exchange, in the order the picker shows them, so a picker index maps
     * straight back to an entry here.
     */
    List<ClubExchange> clubesExchanges;
    /**
     * Input views built for the current club's fields: edit texts for typed fields and buttons for
     * picker fields. Null until a club with fields is painted.
     */
    List<View> mResultViews;

    /**
     * The member followed by their family members, each carrying its own isSelected flag for the
     * exchange.
     */
    List<ClubMember> allMembers;

    ClubMember member;

    ClubExchange clubSelected;

    /**
     * Formatted date chosen in the date picker; empty or null means none chosen yet.
     */
    String dateSelected;
    /**
     * Number of days picked from valuesDays, kept as its display text.
     */
    String daysSelected;

    /**
     * Exchange id passed in through newInstance; with showDetail set, the detail screen opens once
     * after member data loads.
     */
    private String idElement;
    private boolean showDetail;

    /**
     * Request codes are distinct so onActivityResult can tell which picker or screen answered.
     */
    private int REQUEST_SELECT_CLUB = 2;
    private int REQUEST_SELECT_DAYS = 4;
    private int REQUEST_CONFIRM_EXCHANGE = 5;
    private int REQUEST_FIELD = 901;

    /**
     * Day options last offered by setDays; the days picker's answer is an index into this array.
     */
    String[] valuesDays;

    @Override
    protected void init() {
        super.init();

        // Points the base class's layout and progress fields at this fragment's own views.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        // Reads the member info held by the context; without it getMembersUser returns early.
        member = mContext.getMemberInfo(null);

        setupClubInfo();
    }

    @Background
    public void getMembersUser() {
        // Nothing to refresh without a member id.
        if (member == null) return;
        showProgressDialog(true);
        try {
            // Errors only show a dialog; setListAdapter still runs afterwards with whatever member
            // value is left.
            member = service.getInfoMember(getActivity(), member.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // setListAdapter re-reads the member from the context, so the value fetched here mainly
        // decides, by being null or not, whether the member list is built.
        setListAdapter();
    }


    @Background
    public void getClubes() {
        // On success the progress stays up; onActivityResult hides it once the club picker
        // answers.
        showProgressDialog(true);
        try {
            clubesExchanges = service.getClubesExchanges(getActivity());
            // A null list counts as a server failure; an empty one reaches showClubes, which then
            // shows nothing.
            if (clubesExchanges == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }else {
                showClubes();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    @UiThread
    public void showClubes() {

        if (clubesExchanges != null && clubesExchanges.size() > 0) {
            // Names are copied in list order, so the index the picker returns is also the index
            // into clubesExchanges. For example, choosing the second name returns 1 and selects
            // clubesExchanges.get(1).
            String[] values = new String[clubesExchanges.size()];
            for (int i = 0; i < clubesExchanges.size(); i++) {
                values[i] = clubesExchanges.get(i).name;
            }
            showIntentList(getActivity(), values, null, REQUEST_SELECT_CLUB);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hides any progress still shown, such as the one getClubes leaves on while its picker is
        // open.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_SELECT_CLUB) {
                if (clubesExchanges != null) {
                    // The picker returns the chosen position as a string; a non-numeric value
                    // would throw here.
                    int idSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    clubSelected = clubesExchanges.get(idSelected);

                    // Date and days belong to the previous club, so they are cleared, and the new
                    // club's fields are drawn.
                    dateSelected = "";
                    daysSelected = "";

                    setClub.setText(clubSelected.name);
                    setDays.setText("");
                    setDate.setText("");
                    repaintFields();

                }
            }
            if(requestCode == REQUEST_SELECT_DAYS) {
                if (valuesDays != null) {
                    int idSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    // Index into the options last built by setDays. With options 1, 3, 5, 7, the
                    // answer "2" gives "5".
                    daysSelected = valuesDays[idSelected];
                    setDays.setText(daysSelected);
                }
            }
            if(requestCode == REQUEST_CONFIRM_EXCHANGE) {
                // The exchange was confirmed, so this form is left.
                getActivity().onBackPressed();
            }
            if(requestCode == REQUEST_FIELD) {
                // id is the field id given to showIntentList as its third argument; value is the
                // option text picked.
                String id = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String value = data.getStringExtra("VALUES_PARAM");
                if (TextUtils.isEmpty(id))return;
                if (clubSelected != null && clubSelected.fields != null) {
                    // Every field whose id matches gets the value, so duplicate ids would all
                    // change.
                    for (int i = 0; i < clubSelected.fields.size(); i++) {
                        if (clubSelected.fields.get(i).id.equals(id)) {
                            clubSelected.fields.get(i).valueSelected = value;
                        }
                    }
                }
                // Redraws from the stored field values. Typed text survives because
                // checkFields(false) saved it before the picker opened.
                repaintFields();
            }
        }
    }

    private void repaintFields() {
        // Old views and the view list are cleared together, so getFieldViewById never returns
        // views of a previous club.
        parentFields.removeAllViews();
        mResultViews = null;
        if (clubSelected == null) return;

        if (clubSelected.fields != null) {
            // createView appends to this list, so it must exist before any field is drawn.
            mResultViews = new ArrayList<>();
            for (int i = 0; i < clubSelected.fields.size(); i++) {
                View view = createView(clubSelected.fields.get(i));
                // Fields of an unrecognised type yield null and are left out.
                if (view != null) {
                    parentFields.addView(view);
                }
            }
        }
        // setColor runs on the container after the rows are added, as well as on each row inside
        // createView.
        setColor(parentFields);
    }

    /**
     * Builds one row for a field, chosen by comparing its type case-insensitively with the
     * ClubFieldType names. Typed fields get an edit text tagged with the field id, which
     * checkFields reads back through getFieldViewById. Picker fields get a button whose callbacks
     * write straight into field.valueSelected. Every built input is added to mResultViews, and a
     * stored valueSelected is shown again on redraw.
     */
    private View createView(final ClubField field) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (inflater == null) return null;
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
            setColor(linearLayout);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)linearLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin)linearLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            mResultViews.add(editText);
            return linearLayout;
        }else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_textarea_cell, null);
            setColor(linearLayout);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)linearLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin)linearLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            mResultViews.add(editText);
            return linearLayout;
        }else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
            setColor(linearLayout);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)linearLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Allows digits plus a decimal point and a sign.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
            TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin)linearLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            mResultViews.add(editText);
            return linearLayout;
        }else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
            setColor(linearLayout);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)linearLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Selects the email keyboard variation only; the text is not checked as an address.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin)linearLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            mResultViews.add(editText);
            return linearLayout;
        }else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
            // Date, time, choice and checkbox fields share the button row: the button opens a
            // picker, and the text view shows the current answer.
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(linearLayout);
            TextView TextView = (TextView) linearLayout.findViewById(R.id.name);
            TextView.setText(field.name);
            final Button sendButton = (Button) linearLayout.findViewById(R.id.sendButton);
            final TextView text = (TextView) linearLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            sendButton.setTag(field.id);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the picker that answers through DateDialogFragmentListener; the
                    // formatted date is stored on the field at once, not on submit.
                    showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            field.valueSelected = getStringDateFormat(year, month, day);
                            text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                        }
                    });
                }
            });
            mResultViews.add(sendButton);
            return linearLayout;
        }else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(linearLayout);
            TextView TextView = (TextView) linearLayout.findViewById(R.id.name);
            TextView.setText(field.name);
            final Button sendButton = (Button) linearLayout.findViewById(R.id.sendButton);
            final TextView text = (TextView) linearLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            sendButton.setTag(field.id);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The chosen hour is stored on the field immediately, so checkFields sees it
                    // without reading any view.
                    showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int hourOfDay, int minute) {
                            field.valueSelected = getStringHourFormat(hourOfDay, minute);
                            text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                        }
                    });
                }
            });
            mResultViews.add(sendButton);
            return linearLayout;
        }else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(linearLayout);
            TextView TextView = (TextView) linearLayout.findViewById(R.id.name);
            TextView.setText(field.name);
            final Button sendButton = (Button) linearLayout.findViewById(R.id.sendButton);
            sendButton.setTag(field.id);
            final TextView text = (TextView) linearLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saves typed values into the fields first, because the picker's answer
                    // triggers repaintFields, which rebuilds every input from the stored values.
                    checkFields(false);
                    // Options are the comma-separated values. The field id goes along so
                    // onActivityResult knows which field the answer belongs to.
                    showIntentList(getActivity(), field.values.split(","), field.id, REQUEST_FIELD);
                }
            });
            mResultViews.add(sendButton);
            return linearLayout;
        }else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(linearLayout);
            TextView TextView = (TextView) linearLayout.findViewById(R.id.name);
            TextView.setText(field.name);
            final Button sendButton = (Button) linearLayout.findViewById(R.id.sendButton);
            sendButton.setTag(field.id);
            final TextView text = (TextView) linearLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pre-ticks options already in valueSelected. Values "A,B,C" with
                    // valueSelected "b" give selected false, true, false, since findOption ignores
                    // case.
                    String[]options = field.values.split(",");
                    boolean[] selected = new boolean[options.length];

                    if (!TextUtils.isEmpty(field.valueSelected)) {
                        String[]oldOptions = field.valueSelected.split(",");

                        for(int i = 0; i < options.length; i++) {
                            selected[i] = findOption(options[i], oldOptions);
                        }

                    }

                    showMultiChoiceDialog(options, selected, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                        @Override
                        public void onChoicesSelected(ArrayList<String> options) {
                            // A null result keeps the earlier answer. Otherwise the ticked options
                            // are joined with commas, so A and C become "A,C", and an empty list
                            // stores "".
                            if (options != null) {
                                String option = "";
                                for (String o : options) {
                                    if (!TextUtils.isEmpty(option)) {
                                        option += ",";
                                    }
                                    option += o;
                                }
                                field.valueSelected = option;
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        }
                    });
                }
            });
            mResultViews.add(sendButton);
            return linearLayout;
        }
        return null;
    }

    /**
     * Copies typed values from the edit texts into the club's fields. When ischeck is true, it
     * fails on the first required field left empty and shows a toast with that field's name.
     * Picker fields are not read from views, as their callbacks already stored their values. With
     * ischeck false it only saves, which keeps input across a repaint.
     */
    private boolean checkFields(boolean ischeck) {

        // A club without fields always passes.
        if (clubSelected.fields == null) {
            return true;
        }

        if (clubSelected != null) {
            for (ClubField field: clubSelected.fields) {
                if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                    EditViewSFUIDisplayThin  view = (EditViewSFUIDisplayThin)getFieldViewById(field.id);
                    // Any error shown earlier on the input is cleared before it is read.
                    view.setError(null);
                    field.valueSelected = view.getText().toString();
                }
                if (ischeck) {
                    if (field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                        showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Finds the edit text tagged with a field id. Picker buttons are tagged too but fail the type
     * test, so this returns null for them and for unknown ids.
     */
    public View getFieldViewById(String id) {
        if (mResultViews != null) {
            for (View view : mResultViews) {
                if (view instanceof EditViewSFUIDisplayThin) {
                    if (((EditViewSFUIDisplayThin) view).getTag().equals(id)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Case-insensitive exact match of one option against the saved ones; a null or empty array
     * finds nothing.
     */
    private boolean findOption(String option, String[] oldOptions) {

        if (oldOptions == null || oldOptions.length == 0) return false;

        for (int i = 0; i < oldOptions.length; i++) {
            if (oldOptions[i].equalsIgnoreCase(option)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Finishes getMembersUser on the UI thread. It hides progress, opens the requested exchange
     * detail once if newInstance asked for it, then rebuilds the member checklist from the
     * context's member info.
     */
    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (member == null) return;
        showProgressDialog(false);
        if (showDetail) {
            // Cleared first, so the detail screen opens only once even if members load again.
            showDetail = false;
            goToMyExchanges(idElement);
        }
        member = mContext.getMemberInfo(null);
        if (member == null) return;

        // The list is rebuilt only when a family list exists, with the member first and then the
        // family.
        if (member != null && member.mFamilyMembers != null) {
            allMembers = new ArrayList<>();
            allMembers.add(member);
            allMembers.addAll(member.mFamilyMembers);
        }

        inflateMembers();
    }
    /**
     * Draws one row per entry of allMembers, with name, type label and a checkbox. The checkbox
     * starts from the member's isSelected and writes each click back to it, which is what
     * setChange later reads; no other selection state is kept.
     */
    private void inflateMembers() {
        // Returns when the fragment has no activity, as no inflater is available then.
        if (getActivity() == null) return;
        parentMembers.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (final ClubMember member : allMembers) {



            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_exchange_member, null);

            TextView memberName = (TextView)view.findViewById(R.id.title3);
            memberName.setText(member.memberName);
            TextView TextView = (TextView)view.findViewById(R.id.tag);
            TextView.setText(member.labelMemberType);

            final CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            checkBox.setChecked(member.isSelected);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    member.isSelected = checkBox.isChecked();
                }
            });

            parentMembers.addView(view);
        }
        setColor(parentMembers);
    }

    /**
     * Builds the generated fragment subclass with arguments. showDetail is true only when a
     * non-empty idElement is given, and that value must be a String or the cast fails. A null map
     * behaves like an empty one.
     */
    public static ClubExchangesFragment_ newInstance(HashMap<String, Object> params) {

        ClubExchangesFragment_ fragment = new ClubExchangesFragment_();

        if (params == null) {
            params = new HashMap<>();
        }

        Bundle args = new Bundle();

        String idElement = (String) params.get("idElement");

        boolean showDetail = false;

        if (!TextUtils.isEmpty(idElement)) {
            showDetail = true;
            args.putString("idElement", idElement);
        }

        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a true showDetail copies the id; otherwise both fields keep their defaults.
        if (getArguments() != null) {
            boolean isShowDetail = getArguments().getBoolean("showDetail");
            if (isShowDetail) {
                showDetail = isShowDetail;
                idElement = getArguments().getString("idElement");
            }
        }
        // Starts loading member data already in onCreate. getUIMembersUser only hands the work to
        // getMembersUser, which is itself a background method.
        getUIMembersUser();
    }

    @Background
    public void getUIMembersUser() {
        getMembersUser();
    }

    /**
     * These lifecycle overrides only forward to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each tap on the club field reloads the club list from the server and then opens the picker.
     */
    @Click(R.id.clubSelected)
    public void setClub() {
        getClubes();
    }

    /**
     * Each error helper posts its dialog on the UI thread, so background code can call it as well.
     */
    @UiThread
    public void showErrorSelectClub() {
        showDialogResponse(getString(R.string.select_club_error));
    }

    @UiThread
    public void showErrorSelectDate() {
        showDialogResponse(getString(R.string.select_date_error));
    }

    @UiThread
    public void showErrorSelectDay() {
        showDialogResponse(getString(R.string.select_day_error));
    }

    @UiThread
    public void showErrorSelectUser() {
        showDialogResponse(getString(R.string.select_all_data_error));
    }

    /**
     * Needs a club and a date first. Offers day counts from minDay to maxDay in steps of seqDay,
     * all parsed from the club's strings: min 1, max 7 and seq 2 give 1, 3, 5, 7. When min exceeds
     * max nothing is offered, and parse failures are only logged.
     */
    @Click(R.id.daySelected)
    public void setDays() {

        if (clubSelected == null) {
            showErrorSelectClub();
            return;
        }
        if (TextUtils.isEmpty(dateSelected)) {
            showErrorSelectDate();
            return;
        }
        try {
            int min = Integer.parseInt(clubSelected.minDay);
            int max = Integer.parseInt(clubSelected.maxDay);
            int seq = Integer.parseInt(clubSelected.seqDay);

            if (min > max) return;
            List<String> values = new ArrayList<>();
            while (min <= max) {
                values.add(min + "");
                min += seq;
            }
            valuesDays = new String[values.size()];
            // The array is kept so the picker's index can be turned back into a value.
            valuesDays =  values.toArray(valuesDays);
            showIntentList(getActivity(), valuesDays, null, REQUEST_SELECT_DAYS);
        }catch (Exception ex) {
            Log.d("tt", ex.getMessage());
        }
    }

    /**
     * Needs a club; the picked date is formatted and stored, and the days choice stays as it was.
     */
    @Click(R.id.dateSelected)
    public void setDate() {
        if (clubSelected == null) {
            showErrorSelectClub();
            return;
        }
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                dateSelected = getStringDateFormat(year, month, day);
                setDate.setText(dateSelected);
            }
        });
    }

    /**
     * Checks, in order, the club, date, days, at least one ticked member and then the club's
     * fields, stopping at the first failure with its own message. Only then are the club, date,
     * days and ticked members passed to the confirmation screen, whose RESULT_OK closes this form.
     */
    @Click(R.id.setExchange)
    public void setChange() {

        if (clubSelected == null) {
            showErrorSelectClub();
            return;
        }
        if (TextUtils.isEmpty(dateSelected)) {
            showErrorSelectDate();
            return;
        }

        if (TextUtils.isEmpty(daysSelected)) {
            showErrorSelectDay();
            return;
        }

        ArrayList<ClubMember> selectedMembers = new ArrayList<>();
        for (int i = 0; allMembers != null && i < allMembers.size(); i++) {
            ClubMember member = allMembers.get(i);
            if (member.isSelected) {
                selectedMembers.add(member);
            }
        }

        if (selectedMembers.size() == 0) {
            showErrorSelectUser();
            return;
        }

        // Also saves typed field values into clubSelected, so the club object passed on carries
        // the answers.
        if (!checkFields(true)) return;


        Intent intent = new Intent(getActivity(), ClubExchangesConfirmActivity_.class);
        intent.putExtra("PARAM_CLUB_SELECTED", clubSelected);
        intent.putExtra("PARAM_DATE_SELECTED", dateSelected);
        intent.putExtra("PARAM_DAY_SELECTED", daysSelected);
        intent.putExtra("PARAM_MEMBERS_SELECTED", selectedMembers);
        startActivityForResult(intent, REQUEST_CONFIRM_EXCHANGE);
    }

    @Click(R.id.showExchanges)
    public void showMyExchanges() {
        goToMyExchanges("");
    }

    /**
     * Used both by the button, with an empty id, and by the showDetail path, with the id from the
     * arguments; only PARAM_ID_DETAIL differs.
     */
    private void goToMyExchanges(String idExchange) {

        Intent intent = new Intent(getActivity(), ClubExchangesMemberActivity_.class);
        intent.putExtra("PARAM_ID_DETAIL", idExchange);
        startActivity(intent);
    }
}
