/*
 * Shows the questions of one FAQ category, or the results of a text search, in a list. Tapping a
 * question opens an answer dialog, and its like or dislike choice is posted back as a rating. A
 * form lets the member send a new question along with an email address. init runs once the views
 * are bound: it reads the category and filter from the launching intent and starts the chain
 * getFaqConfig, then getQuestions, then setListAdapter. In the subclass in this package the
 * network methods run on background threads and the view updates on the UI thread, so questions,
 * faqConfig and selected are written on one thread and read on another.
 */
package clubs.zerotwo.com.miclubapp.activities.faqs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertFaqDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertFaqDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubCategoryQuestionsFaqActivity extends ClubesActivity {

    /**
     * Key for the ClubFaqCategory, used both as an intent extra and in saved state. When it is
     * absent, the header keeps its layout text and questions are requested with an empty category
     * id.
     */
    public final static String PARAM_CATEGORY = "PARAM_CATEGORY";
    /**
     * Key for the search text, used both as an intent extra and in saved state. A non-empty value
     * makes the first load a search across categories instead of a category listing.
     */
    public final static String PARAM_FILTER = "PARAM_FILTER";

    /**
     * These views are assigned by the subclass's onViewChanged before init runs, so init and
     * everything after it can use them.
     */
    View mServiceProgressView;
    RelativeLayout parentLayout;
    TextViewSFUIDisplayThin textViewHeader;
    ImageView logoClub;
    ListView listView;

    ViewGroup parentSendQuestion;
    TextView comment;
    TextView email;
    EditText filterText;


    ClubServiceClient service;

    ClubListAdapter mAdapter;

    ClubFaqCategory mCategory;
    ClubFaqConfig faqConfig;
    List<ClubFaqQuestion> questions;


    /**
     * These fields are copied from the form in sendQuestion and read by setQuestion on a
     * background thread. Keeping them in fields lets setQuestion take no arguments.
     */
    String sQuestion, sEmail;
    /**
     * Holds the question whose answer dialog was opened last. setRatingFaq posts this question's
     * id, so a rating always refers to the most recently tapped question.
     */
    ClubFaqQuestion selected;
    /**
     * Read once in init. Every network method returns without doing anything while it is null.
     */
    ClubMember member;

    /**
     * Hands this layout's progress view, parent layout and logo to the fields inherited from
     * ClubesActivity before setupClubInfo is called. Each hint label replaces the layout's hint
     * only when the label is non-empty.
     */
    void init(){
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        LabelManager mLabelManager = LabelManager.getInstance();

        String hintQuestion = mLabelManager.getStringKey(this,"PreguntasFrecuentes","HintPregunta");
        if(!TextUtils.isEmpty(hintQuestion))comment.setHint(hintQuestion);

        String hintFilter = mLabelManager.getStringKey(this,"PreguntasFrecuentes","HintBuscador");
        if(!TextUtils.isEmpty(hintFilter))filterText.setHint(hintFilter);


        // Both values come from the intent here. onRestoreInstanceState writes them again from
        // saved state.
        mCategory = getIntent().getParcelableExtra(PARAM_CATEGORY);
        sfilter = getIntent().getStringExtra(PARAM_FILTER);
        member = mContext.getMemberInfo(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // questions is null until a load succeeds, so a tap before that does nothing.
                if(questions !=null && questions.get(position) != null){
                    selected = questions.get(position);
                    // The dialog's like value is passed unchanged to setRatingFaq.
                    showAnswerDialog(selected.question, selected.answer, new AlertFaqDialogFragmentListener() {
                        @Override
                        public void likeAnswer(String like) {
                            setRatingFaq(like);

                        }
                    });
                }
            }
        });
        if(mCategory != null) {
            textViewHeader.setText(mCategory.name);
        }

        // Both branches end in the same call, but a missing extra becomes an empty string. For
        // example, with no PARAM_FILTER, sfilter is null and getFaqConfig("") is called.
        if(TextUtils.isEmpty(sfilter)) {
            getFaqConfig("");
        }else{
            getFaqConfig(sfilter);
        }
    }

    /**
     * Posts the rating action with the member id, the question id and the rating string as
     * ResultoUtil. The service call blocks, so it runs on a background thread. A non-null server
     * message is shown in a one-button dialog. Each of the three caught failures shows an error
     * dialog instead, and the progress dialog is hidden after any of them.
     */
    public void setRatingFaq(String rating){
        if(member != null && selected != null){
            showProgressDialog(true);
            try {
                MultiValueMap<String, String> postParams = new LinkedMultiValueMap<String, String>();
                postParams.add("action", actionSetRating);
                postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                postParams.add("IDPregunta", selected.id);
                postParams.add("ResultoUtil", rating);
                String message = service.sendPostAction(this,postParams).message;
                if (message != null) {
                    showMessageOneButton(message,R.string.dialog_ok,null);
                }
            } catch (IOException io) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            } catch (ClubServiceClient.TimeOutException te) {
                showDialogResponse(getString(R.string.conection_error));
            }
            showProgressDialog(false);
        }
    }

    /**
     * Filled from string resources in the subclass's initBundle before onCreate runs. They name
     * the server action for each post.
     */
    String actionSetRating;
    String actionSetQuestion;


    /**
     * The comment is checked before the email. When both are empty, only the comment gets an
     * error, and the email's old error is not cleared. Only emptiness is checked, not the address
     * format.
     */
    public void sendQuestion(){
        comment.setError(null);
        sQuestion = comment.getText().toString();
        if (TextUtils.isEmpty(sQuestion)) {
            comment.setError(getString(R.string.empty_field));
            return;
        }
        email.setError(null);
        sEmail = email.getText().toString();
        if (TextUtils.isEmpty(sEmail)) {
            email.setError(getString(R.string.empty_field));
            return;
        }
        setQuestion();
    }

    /**
     * Works like setRatingFaq but posts Pregunta and Correo. cleanFields runs only when the server
     * returns a message, so after a failure the typed text stays for a retry.
     */
    public void setQuestion(){
        if(member != null){
            showProgressDialog(true);
            try {
                MultiValueMap<String, String> postParams = new LinkedMultiValueMap<String, String>();
                postParams.add("action", actionSetQuestion);
                postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                postParams.add("Pregunta", sQuestion);
                postParams.add("Correo", sEmail);
                String message = service.sendPostAction(this,postParams).message;
                if (message != null) {
                    showMessageOneButton(message,R.string.dialog_ok,null);
                    cleanFields();
                }
            } catch (IOException io) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            } catch (ClubServiceClient.TimeOutException te) {
                showDialogResponse(getString(R.string.conection_error));
            }
            showProgressDialog(false);
        }
    }

    /**
     * Empties both form fields and hides the keyboard. The subclass runs this on the UI thread
     * because setQuestion calls it from a background thread.
     */
    public void cleanFields(){
            comment.setText("");
            email.setText("");
            if(comment != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
            }
    }

    /**
     * getQuestions is called only after the config request has finished, so faqConfig is already
     * set when setListAdapter reads it. If the config never loads, the send panel keeps its layout
     * visibility and the answer dialog gets empty thumbnail strings.
     */
    public void getFaqConfig(String filterText){
        if(member == null){
            return;
        }
        showProgressDialog(true);
        // a failed config request is ignored; the questions are loaded anyway
        try {
            faqConfig = service.getConfigFaqs(member.idMember);
        } catch (IOException ioe) {

        }catch (ClubServiceClient.TimeOutException te){
        }catch (ClubServiceClient.ServerDataException sd){
        }

        getQuestions(filterText);
    }

    /**
     * Hides the keyboard for whichever view has focus, then searches with the text currently in
     * the filter field.
     */
    public void filterButton(){
        final View view = getCurrentFocus();
        if ( view != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getQuestions(filterText.getText().toString());
    }

    String sfilter;

    /**
     * A category id is sent only when there is no text. For example, with category "7" and an
     * empty filter, idCategory is "7". With filter "pool", idCategory is "" and the search covers
     * all categories. On failure, questions keeps its previous value, and setListAdapter still
     * runs and hides the progress dialog.
     */
    public void getQuestions(String filterText){
        if(member == null){
            return;
        }
        // a text filter searches across all categories
        String idCategory = "";
        if(TextUtils.isEmpty(filterText) && mCategory != null){
            idCategory = mCategory.id;
        }
        showProgressDialog(true);
        try {
            questions = service.getFaqQuestions(idCategory,filterText, member.idMember);
        } catch (IOException ioe) {
            showMessageOneButton(getString(R.string.conection_error),R.string.dialog_ok,null);
        }catch (ClubServiceClient.TimeOutException te){
            showMessageOneButton(getString(R.string.conection_error),R.string.dialog_ok, null);
        }catch (ClubServiceClient.ServerDataException sd){
            showMessageOneButton(sd.getMessage(),R.string.dialog_ok, null);
        }
        setListAdapter();
    }

    public void setListAdapter(){
        // Hiding the progress here means every path through getQuestions ends the spinner it
        // started.
        showProgressDialog(false);
        if(faqConfig != null)
            parentSendQuestion.setVisibility(faqConfig.isAllowShowCreateQuestion()? View.VISIBLE : View.GONE);
        // A null list clears the view. Otherwise a new adapter is built on every call, tinted with
        // the club color.
        if(questions == null) {
            listView.setAdapter(null);
        }else {
            mAdapter = new ClubListAdapter(this, questions, colorClub,R.layout.item_faq_question_cell);
            if (listView != null)
                listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns early once state is saved, because showing a DialogFragment after
     * onSaveInstanceState throws IllegalStateException. The like and dislike images fall back to
     * empty strings when there is no config.
     */
    public void showAnswerDialog(String question, String answer, AlertFaqDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            return;
        }
        String likeImage = "";
        String dislike = "";
        if(faqConfig != null){
            likeImage = faqConfig.likeThumbailQuestion;
            dislike = faqConfig.unlikeThumbailQuestion;
        }
        DialogFragment newFragment = AlertFaqDialogFragment.newInstance(colorClub, question,answer,likeImage,dislike, R.string.dialog_close, listener);
        if (getFragmentManager() == null || newFragment == null) {
            return;
        }
        newFragment.show(getFragmentManager(), "dialog_faq");
    }

    /**
     * Uses the same keys as the intent extras, so the restore step reads them back symmetrically.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PARAM_CATEGORY, mCategory);
        outState.putString(PARAM_FILTER, sfilter);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCategory = (ClubFaqCategory) savedInstanceState.getParcelable(PARAM_CATEGORY);
        sfilter = savedInstanceState.getString(PARAM_FILTER);
    }

}
