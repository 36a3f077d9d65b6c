/*
 * Binds one guest's access row on a document-access screen: a bold title built from the guest's
 * name and key/value pairs, a photo, entry and exit controls, the guest's registered objects and a
 * custom form. setData is the entry point; it stores the club color and listener, styles the entry
 * and exit controls from the guest's last register, wires the clicks to OnItemListener, then
 * rebuilds the objects list and the form rows. Entry and exit taps go through register, which may
 * reject a movement with a message, and then setCheckAccess, which forwards accepted ones.
 * createFormView builds one row per ClubField, and each input view is also appended to
 * access.formData.mResultViews alongside the row.
 */
package clubs.zerotwo.com.miclubapp.employees.adapters.holders;

import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubDocumentAccess2GuestActivity;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Values;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Extends ClubBaseHolder, from which the colorClub and options fields used below are inherited.
 */
public class ClubGuestAccess2Holder extends ClubBaseHolder {

    /**
     * Root row view; tinted with the club color on each bind.
     */
    ViewGroup parentLayout;

    /**
     * Holds one inflated row per registered object; emptied and refilled by createObjectsViews.
     */
    ViewGroup parentListObjectsLayout;
    /**
     * Wraps the objects section; its visibility is set by setData and then set again by
     * createObjectsViews.
     */
    ViewGroup parentObjectsLayout;
    /**
     * Receives one row per custom form field, rebuilt by createCustomFields on every bind.
     */
    ViewGroup parentFieldsLayout;

    /**
     * Button-style and radio-style entry/exit controls; setData shows exactly one of the two
     * depending on configuration.buttonType.
     */
    ViewGroup linearLayoutButtonsRegister;
    RadioGroup linearLayoutRadioRegister;

    /**
     * Stored by setData so that register, setCheckAccess and the object exit buttons can reach it;
     * every call through it is guarded against null.
     */
    OnItemListener listener;
    TextView title1;
    ImageView imageView;
    ProgressBar progress;

    /**
     * Button-style entry and exit, highlighted through toggleStrongStyle.
     */
    ShapeButtonSFUIDisplayThin entry, exit;

    /**
     * Radio-style entry and exit rows; their images switch between circle and circle_fill to mark
     * the state.
     */
    ViewGroup rEntry, rExit;
    ImageView rEntryImage, rExitImage;

    /**
     * story forwards to onStory and object to onObjectRegister.
     */
    Button story, object;

    /**
     * Looks up every child view once, so rebinding a recycled holder only needs another setData
     * call.
     */
    public ClubGuestAccess2Holder(View itemView) {
        super(itemView);

        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);

        parentListObjectsLayout = (ViewGroup) itemView.findViewById(R.id.parentListObjectsLayout);
        parentObjectsLayout = (ViewGroup) itemView.findViewById(R.id.parentObjectsLayout);
        parentFieldsLayout = (ViewGroup) itemView.findViewById(R.id.parentFieldsLayout);

        linearLayoutButtonsRegister = (ViewGroup) itemView.findViewById(R.id.linearLayoutButtonsRegister);
        linearLayoutRadioRegister = (RadioGroup) itemView.findViewById(R.id.linearLayoutRadioRegister);

        title1 = (TextView) itemView.findViewById(R.id.title1);
        imageView = (ImageView) itemView.findViewById(R.id.photoImage);
        progress = (ProgressBar) itemView.findViewById(R.id.progressPhoto);

        entry = (ShapeButtonSFUIDisplayThin) itemView.findViewById(R.id.enter);
        exit = (ShapeButtonSFUIDisplayThin) itemView.findViewById(R.id.exit);

        rEntry = (ViewGroup) itemView.findViewById(R.id.rEntry);
        rExit = (ViewGroup) itemView.findViewById(R.id.rExit);

        rEntryImage = (ImageView) itemView.findViewById(R.id.rEntryImage);
        rExitImage = (ImageView) itemView.findViewById(R.id.rExitImage);

        story = (Button) itemView.findViewById(R.id.story);
        object = (Button) itemView.findViewById(R.id.object);
    }

    /**
     * configuration may be null, in which case only the title, the photo and the photo click are
     * set up.
     */
    public void setData(final ClubDocumentAccess2GuestActivity context,
                        String colorClub,
                        final ClubAccess2Configuration configuration,
                        final ClubAccess2Guest access,
                        OnItemListener listener) {

        this.colorClub = colorClub;
        this.listener = listener;

        Utils.setColor(parentLayout,colorClub);
        // With name X and one value {Doc, 123}, the markup becomes "<b>X</b><br><b>Doc:</b>123",
        // so each pair sits on its own line under the bold name.
        String html = "<b>" + access.name + "</b>";
        if (access.valuesData != null) {
            for (ClubAccess2Values value : access.valuesData)
            {
                html += "<br>" + "<b>" + value.key + ":</b>" + value.value;
            }
        }

        Spanned spanned = Html.fromHtml(html);
        title1.setText(spanned);

        // The loader gets the progress bar through ClubSimpleImageLoadingListener; with no photo
        // URL, the placeholder is set and the bar is hidden here directly.
        if (imageView != null && progress != null) {
            if (!TextUtils.isEmpty(access.photo)) {
                ImageLoader.getInstance().displayImage(access.photo, imageView, options, new ClubSimpleImageLoadingListener(progress));
            } else {
                imageView.setImageResource(R.drawable.thumbail_empty);
                progress.setVisibility(View.GONE);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoAccessZoom(access);
                }
            }
        });

        // Returning here leaves the register controls, objects and custom fields as they were
        // before this bind.
        if (configuration == null) {
            return;
        }

        // The buttons show when buttonType equals "boton"; any other value shows the radio rows
        // instead.
        linearLayoutButtonsRegister.setVisibility(configuration.buttonType.equals("boton") ? View.VISIBLE : View.GONE);
        linearLayoutRadioRegister.setVisibility(configuration.buttonType.equals("boton") ? View.GONE : View.VISIBLE);

        // Computed once per bind and captured by all four register handlers, so a tap uses the
        // state from the moment the row was bound.
        final boolean setEntry = findCheckEntry(access.lastRegister);

        // With setEntry true, the entry button gets the strong style and the entry image is circle
        // while exit gets circle_fill; with false, the roles are reversed.
        entry.toggleStrongStyle(setEntry, colorClub);
        exit.toggleStrongStyle(!setEntry, colorClub);

        rEntryImage.setImageResource(setEntry ? R.drawable.circle : R.drawable.circle_fill);
        rExitImage.setImageResource(!setEntry ? R.drawable.circle : R.drawable.circle_fill);

        // When state painting is not allowed by the configuration and the guest's checkStatePaint
        // is false, neither control looks selected, but register still applies setEntry.
        if (!Utils.checkShowServiceField(configuration.allowPaintStateEntry) && !access.checkStatePaint) {
            entry.toggleStrongStyle(false, colorClub);
            exit.toggleStrongStyle(false, colorClub);

            rEntryImage.setImageResource(R.drawable.circle);
            rExitImage.setImageResource(R.drawable.circle);
        }

        // Radio rows and buttons lead to the same register call; the last argument is true for an
        // entry tap and false for an exit tap.
        rEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register(context, access, configuration, setEntry, true);
            }
        });

        rExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register(context, access, configuration, setEntry, false);
            }
        });

        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register(context, access, configuration, setEntry, true);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register(context, access, configuration, setEntry, false);
            }
        });

        story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStory(access);
                }
            }
        });

        object.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onObjectRegister(access);
                }
            }
        });

        // Both the section and the object button follow allowRegisterObjects.
        parentObjectsLayout.setVisibility(Utils.checkShowServiceField(configuration.allowRegisterObjects) ? View.VISIBLE : View.GONE);
        object.setVisibility(Utils.checkShowServiceField(configuration.allowRegisterObjects) ? View.VISIBLE : View.GONE);

        // A configured label is shown underlined; otherwise the object_text string is used,
        // without underline.
        if (!TextUtils.isEmpty(configuration.labelObjectRegister)) {
            String htmlObject = "<u>" + configuration.labelObjectRegister + "</u>";
            Spanned spannedObject = Html.fromHtml(htmlObject);
            object.setText(spannedObject);
        } else {
            object.setText(context.getString(R.string.object_text));
        }

        // This sets parentObjectsLayout's visibility again from the guest's object list, so its
        // result is the one that stays.
        createObjectsViews(context, access);

        access.formData.notifyDataChanged();

        // Rows are rebuilt from access.formData.mFields, and each field's valueSelected pre-fills
        // its input.
        createCustomFields(context, access);
    }

    // Unless registering without state is allowed, only the movement expected after the last register is accepted.
    private void register(ClubDocumentAccess2GuestActivity context,
                          ClubAccess2Guest access,
                          ClubAccess2Configuration configuration,
                          boolean setEntry,
                          boolean isCheckedEntry) {
        // When registering without state is allowed, the tap is forwarded whatever setEntry says.
        if (Utils.checkShowServiceField(configuration.allowRegisterWithoutState)) {
            setCheckAccess(context, access, isCheckedEntry);
        } else {
            // The four branches cover every combination of the two flags: matching pairs are
            // forwarded, and mismatched pairs only show a message.
            if (isCheckedEntry && setEntry) {
                setCheckAccess(context, access, true);
            } else if (!isCheckedEntry && !setEntry) {
                setCheckAccess(context, access, false);
            } else if (isCheckedEntry && !setEntry) {
                // Reached by an entry tap while setEntry is false, meaning the last register's
                // entry equals "S" ignoring case; must_register_exit is shown and no access
                // callback fires.
                if (listener != null) {
                    listener.showMessage(context.getString(R.string.must_register_exit));
                }
            } else if (!isCheckedEntry && setEntry) {
                // Reached by an exit tap while setEntry is true, for example when the guest has no
                // last register yet.
                if (listener != null) {
                    listener.showMessage(context.getString(R.string.must_register_entry));
                }
            }
        }
    }

    /**
     * Forwards an accepted movement to onGuestAccessEntry or onGuestAccessExit; with no listener
     * set, nothing happens.
     */
    private void setCheckAccess(ClubDocumentAccess2GuestActivity context, ClubAccess2Guest access, boolean isCheckedEntry) {
        if (listener != null) {
            if (isCheckedEntry) {
                listener.onGuestAccessEntry(access);
            } else {
                listener.onGuestAccessExit(access);
            }
        }
    }

    /**
     * True when there is no last register or its entry is anything other than "S" compared
     * ignoring case; for example "s" gives false, and a null lastRegister gives true.
     */
    private boolean findCheckEntry(ClubLogGuest lastRegister) {
        return (lastRegister != null) ? !lastRegister.entry.equalsIgnoreCase("S") : true;
    }

    public void createObjectsViews(final ClubDocumentAccess2GuestActivity context,
                                   final ClubAccess2Guest access) {

        // Cleared first so that a rebind never stacks rows from an earlier guest, even when access
        // is null.
        parentListObjectsLayout.removeAllViews();

        if (access == null) return;

        // With no objects, the whole section is hidden, whatever allowRegisterObjects made setData
        // choose.
        if (access.objectsRegistered == null || access.objectsRegistered.size() == 0) {
            parentObjectsLayout.setVisibility(View.GONE);
            return;
        } else {
            parentObjectsLayout.setVisibility(View.VISIBLE);
        }

        for (int index = 0; index < access.objectsRegistered.size(); index++) {

            LayoutInflater layoutInflater = context.getLayoutInflater();
            if (layoutInflater != null) {
                LinearLayout primary;

                final ClubAccess2Object objectAccess = access.objectsRegistered.get(index);

                // Inflated without a parent and added below; the row is tinted and labelled with
                // the object's field1.
                primary = (LinearLayout) layoutInflater.inflate(R.layout.item_document_access2_object_exit_cell, null);
                Utils.setColor(primary,colorClub);
                ((TextView) primary.findViewById(R.id.name)).setText(objectAccess.field1);

                Button exitButton = (Button) primary.findViewById(R.id.objectexit);

                // objectAccess is final per iteration, so each exit button reports its own object
                // together with the guest.
                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onObjectRegisterExit(access, objectAccess);
                        }
                    }
                });

                parentListObjectsLayout.addView(primary);
            }
        }
    }

    public void createCustomFields(final ClubDocumentAccess2GuestActivity context, final ClubAccess2Guest access) {

        // Emptied before the null checks, so a guest without form data shows no rows left over
        // from a previous bind.
        parentFieldsLayout.removeAllViews();

        if (access == null || access.formData == null || access.formData.mFields == null) return;

        for (ClubField field : access.formData.mFields){
            View view = createFormView(context, field, access.formData.mResultViews);
            // createFormView returns null for an unrecognized type or a missing inflater; such
            // fields get no row.
            if (view != null) {
                parentFieldsLayout.addView(view);
            }
        }
    }

    /**
     * Picks a layout by matching field.type, ignoring case, against each ClubFieldType constant's
     * toString in order. Each branch tints the row, labels it with field.name, tags the input with
     * field.id, pre-fills it from valueSelected and appends the input view to mResultViews.
     */
    private View createFormView(final ClubDocumentAccess2GuestActivity context, final ClubField field, List<View> mResultViews) {

        LayoutInflater layoutInflater = context.getLayoutInflater();

        if (layoutInflater != null) {
            // A title row has no input, yet its button is still appended to mResultViews like
            // every other produced row.
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_title_cell, null);
                Utils.setColor(linear, colorClub);

                Button button = (Button) linear.findViewById(R.id.text1);
                button.setText(field.name);

                mResultViews.add(button);

                return linear;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
                Utils.setColor(linear,colorClub);

                EditViewSFUIDisplayThin editText = ((EditViewSFUIDisplayThin) linear.findViewById(R.id.editText));
                editText.setTag(field.id);
                ((TextViewSFUIDisplayThin) linear.findViewById(R.id.textView))
                        .setText(field.name);

                // An empty or null valueSelected leaves the layout's default text in place.
                if (! TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return linear;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_textarea_cell, null);
                Utils.setColor(linear,colorClub);

                EditViewSFUIDisplayThin editText = ((EditViewSFUIDisplayThin) linear.findViewById(R.id.editText));
                editText.setTag(field.id);
                ((TextViewSFUIDisplayThin) linear.findViewById(R.id.textView))
                        .setText(field.name);

                if (! TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return linear;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                // NUMBER reuses the single-line text cell and changes only the keyboard.
                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
                Utils.setColor(linear, colorClub);

                EditViewSFUIDisplayThin editText = ((EditViewSFUIDisplayThin) linear.findViewById(R.id.editText));
                editText.setTag(field.id);
                // The combined flags accept a signed decimal such as -12.5.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                ((TextViewSFUIDisplayThin) linear.findViewById(R.id.textView))
                        .setText(field.name);

                if (! TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return linear;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
                Utils.setColor(linear,colorClub);

                EditViewSFUIDisplayThin editText = ((EditViewSFUIDisplayThin) linear.findViewById(R.id.editText));
                editText.setTag(field.id);
                // Brings up the email-address keyboard variant on the same text cell.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                ((TextViewSFUIDisplayThin) linear.findViewById(R.id.textView))
                        .setText(field.name);

                if (! TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return linear;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                // Date and time fields use a button that opens a picker; the choice is written
                // back into field.valueSelected and shown through the value_selected format
                // string, so a later rebind shows it too.
                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
                Utils.setColor(linear, colorClub);

                TextView textv = ((TextView) linear.findViewById(R.id.name));
                textv.setText(field.name);

                Button button = ((Button) linear.findViewById(R.id.sendButton));
                final TextView text = ((TextView) linear.findViewById(R.id.textView));

                if (! TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(context.getString(R.string.value_selected), field.valueSelected));
                }

                button.setTag(field.id);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date listener is passed to showTimePickerDialog; getStringDateFormat
                        // turns year, month and dayOfMonth into the stored string.
                        context.showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int dayOfMonth) {
                                field.valueSelected = context.getStringDateFormat(year, month, dayOfMonth);
                                text.setText(String.format(context.getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(button);

                return linear;
            }  else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
                Utils.setColor(linear, colorClub);

                TextView textv = ((TextView) linear.findViewById(R.id.name));
                textv.setText(field.name);

                Button button = ((Button) linear.findViewById(R.id.sendButton));
                final TextView text = ((TextView) linear.findViewById(R.id.textView));

                if (! TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(context.getString(R.string.value_selected), field.valueSelected));
                }

                button.setTag(field.id);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen hour and minute are formatted by getStringHourFormat before
                        // being stored.
                        context.showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelected = context.getStringHourFormat(hour, minute);
                                text.setText(String.format(context.getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(button);

                return linear;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                // SELECT and RADIO share this single-choice layout.
                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_single_choice_cell, null);
                Utils.setColor(linear, colorClub);

                RadioGroup linearLayout = (RadioGroup) linear.findViewById(R.id.myRadioGroup);

                // Options come from field.values split on commas with no trimming, so "A, B"
                // yields "A" and " B".
                String[] contents = field.values.split(",");

                for (int index = 0; index < contents.length; index++) {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(contents[index]);
                    // Each radio button's id is its option index: values "A,B,C" with
                    // valueSelected "B" checks the button with id 1.
                    radioButton.setId(index);
                    if (!TextUtils.isEmpty(field.valueSelected) && field.valueSelected.equals(contents[index])) {
                        radioButton.setChecked(true);
                    }
                    linearLayout.addView(radioButton);
                }

                ((TextView) linear.findViewById(R.id.name)).setText(field.name);
                // The tag goes on the RadioGroup itself, which is the view appended to
                // mResultViews.
                linearLayout.setTag(field.id);

                mResultViews.add(linearLayout);

                return linear;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

                RelativeLayout linear = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                Utils.setColor(linear, colorClub);
                LinearLayout linearLayout = (LinearLayout) linear.findViewById(R.id.myCheckGroup);

                String[] contents = field.values.split(",");

                // valueSelected may hold several comma-separated choices; values "A,B,C" with
                // valueSelected "A,C" checks boxes 0 and 2, matching exactly and case-sensitively.
                String[] valuesSelected = null;
                if (! TextUtils.isEmpty(field.valueSelected)) {
                    valuesSelected = field.valueSelected.split(",");
                }

                for (int index = 0; index < contents.length; index++) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(contents[index]);
                    // Checkbox ids are option indexes too, counted from 0.
                    checkBox.setId(index);
                    if (valuesSelected != null) {
                        for (String value : valuesSelected) {
                            if (contents[index].equals(value)) {
                                checkBox.setChecked(true);
                                break;
                            }
                        }
                    }
                    linearLayout.addView(checkBox);
                }

                ((TextView) linear.findViewById(R.id.name)).setText(field.name);
                // As with radios, the container carries the field id and is what goes into
                // mResultViews.
                linearLayout.setTag(field.id);

                mResultViews.add(linearLayout);

                return linear;
            }
        }

        // Reached when the inflater is null or field.type matches none of the branches.
        return null;
    }

    /**
     * Callbacks the row sends to its host: entry and exit registers, photo zoom, object register
     * and object exit, the story button, and messages for rejected movements.
     */
    public interface OnItemListener {
        void onGuestAccessEntry(ClubAccess2Guest access);
        void onGuestAccessExit(ClubAccess2Guest access);
        void onPhotoAccessZoom(ClubAccess2Guest access);
        void onObjectRegister(ClubAccess2Guest access);
        void onObjectRegisterExit(ClubAccess2Guest access, ClubAccess2Object object);
        void showMessage(String message);
        void onStory(ClubAccess2Guest access);
    }
}
