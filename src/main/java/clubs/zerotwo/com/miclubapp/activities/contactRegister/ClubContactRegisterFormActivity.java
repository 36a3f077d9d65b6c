/*
 * Collects a visitor's name and answers to a dynamic set of form fields, then returns them to the
 * caller as an activity result. init hands the bound views to the inherited form fields, reads the
 * field list from the launching intent under FIELDS_PARAM and repaints it. sendButton validates
 * the name and, when fields exist, the inherited checkFields, before packing the answers. The
 * field list is saved and restored under the same key when the activity is recreated.
 */
package clubs.zerotwo.com.miclubapp.activities.contactRegister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubFieldAnswerContact;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contact_register_form)
public class ClubContactRegisterFormActivity extends ClubFormActivity {

    /**
     * Shared key: the caller passes the field definitions under it, and the saved instance state
     * stores the current list under it.
     */
    public static final String FIELDS_PARAM = "FIELDS_PARAM";
    public static final String PARAM_NAME_EXTERN = "PARAM_NAME_EXTERN";
    public static final String PARAM_VALUES_FIELDS = "PARAM_VALUES_FIELDS";

    @ViewById(R.id.externUser)
    EditText externUser;

    @ViewById(R.id.parentFieldsLayout)
    LinearLayout parentFieldsLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @Click(R.id.sendButton)
    public void sendButton(){
        // Clears any earlier error first, so a name corrected since the last tap is not still
        // flagged.
        externUser.setError(null);
        String name = externUser.getText().toString();
        if(TextUtils.isEmpty(name)){
            externUser.setError(getString(R.string.empty_field));
            externUser.requestFocus();
            return;
        }
        // The launching intent is reused as the result, so the result also carries every extra the
        // caller sent, including FIELDS_PARAM.
        Intent i = getIntent();
        // With a null or empty field list, the result holds only the name and has no
        // PARAM_VALUES_FIELDS extra.
        if(fields != null && fields.size() > 0) {
            if (!checkFields(true)) {
                return;
            }

            // Builds one answer per field, in field order, pairing field.id with
            // field.valueSelected; for example, three fields give a three-item list.
            ArrayList<ClubFieldAnswerContact> fieldsValuesAnswers = new ArrayList<ClubFieldAnswerContact>();
            for (int position = 0; position < fields.size(); position++) {
                ClubField field = fields.get(position);
                fieldsValuesAnswers.add(new ClubFieldAnswerContact(field.id, field.valueSelected));
            }

            i.putParcelableArrayListExtra(PARAM_VALUES_FIELDS, fieldsValuesAnswers);
        }
        i.putExtra(PARAM_NAME_EXTERN, name);
        setResult(RESULT_OK, i);
        finish();

    }

    @AfterViews
    void init(){
        // Points the inherited parentClubLayout, mProgressView and parentFields at this layout's
        // views before the inherited setup and repaint calls below.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;
        setupClubInfo(true, null);
        // This is null if the caller sent no FIELDS_PARAM; sendButton then skips the answer step.
        fields = getIntent().getParcelableArrayListExtra(FIELDS_PARAM);
        repaintFields();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(FIELDS_PARAM, fields);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, where init already ran, so the restored list replaces
        // the one read from the intent.
        fields = savedInstanceState.getParcelableArrayList(FIELDS_PARAM);
    }
}
