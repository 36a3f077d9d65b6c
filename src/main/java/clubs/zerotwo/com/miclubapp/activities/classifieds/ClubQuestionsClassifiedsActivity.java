/*
 * Shows one classified ad followed by its questions, and lets the signed-in member answer the
 * questions that are still unanswered. init() runs once views are bound: it reads the classified
 * id from the intent, installs the row click handler and calls getClassified. getClassified
 * fetches the ad and hands off to setListAdapter, which rebuilds the list with the ad at position
 * 0 and its questions after it. Tapping an unanswered question opens an input dialog whose text
 * goes to setAnswer, and a successful answer refetches the ad. The subclass in this document runs
 * the fetch and the answer post as background tasks, and onStop and onDestroy cancel them by id.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubQuestionsClassifiedsActivity extends ClubesActivity {

    /**
     * Key used both for the intent extra carrying the classified id and for the saved instance
     * state.
     */
    final public static String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";

    //variables de servidor
    String serverKey;
    /**
     * Form action value sent by setAnswer; the subclass reads it from resources before init()
     * runs.
     */
    String serverActionSetAnswer;

    // visuales
    RelativeLayout parentLayout;

    View mServiceProgressView;

    ListView listView;

    //data miembro
    ClubMember mMember;

    // list view
    ClubListSectionsAdapter mAdapter;
    /**
     * Raw list that mirrors the adapter rows: index 0 holds the Classified and each later index a
     * ClassifiedQuestion, which the click handler relies on when it casts by position.
     */
    List listables;


    //extras
    String idClassified;

    //servicios
    ClubServiceClient service;


    //modelo
    Classified classified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    void init()
    {
        // Copies the bound views into fields inherited from ClubesActivity before setupClubInfo is
        // called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);
        mMember = mContext.getMemberInfo(null);

        idClassified = getIntent().getStringExtra(PARAM_CLASSIFIED);
        // finish() does not stop this method: the rest still runs, and getClassified returns at
        // once on the same empty id, so no request is sent.
        if(TextUtils.isEmpty(idClassified)){
            finish();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the classified header, not a question.
                if(i == 0 ){
                    return;
                }

                final ClassifiedQuestion question = (ClassifiedQuestion) listables.get(i);
                // A question that already has an answer cannot be answered again, so the tap is
                // ignored.
                if(!TextUtils.isEmpty(question.answer)){
                    return;
                }

                showInputDialog(getString(R.string.answer_classified),"", R.string.dialog_ok, new AlertInputDialogFragmentListener() {
                    @Override
                    public void doButtonPositive(String text) {
                        setAnswer(question,text);
                    }

                    @Override
                    public void doButtonIntern() {

                    }
                },"");
            }
        });


        getClassified();
    }

    public void getClassified()
    {
        if(TextUtils.isEmpty(idClassified)){
            return;
        }
        showProgressDialog(true);
        try
        {
            // Fetches by the classified id with the other filters empty and keeps only the first
            // result; a null or empty result hides the progress view and reports not found.
            List<Classified> classifieds = service.getClassifieds(this,idClassified,"","","");
            if(classifieds == null || classifieds.size() == 0)
            {
                showProgressDialog(false);
                showDialogResponse(getString(R.string.server_not_found));
                return;

            }
            classified = classifieds.get(0);

        }catch (IOException | ClubServiceClient.TimeOutException e) {
            // After either error the method falls through to setListAdapter, which hides the
            // progress view and rebuilds from whatever classified is held, possibly none.
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }


        setListAdapter();
    }

    public void setAnswer(ClassifiedQuestion question, String answer)
    {
        // Both guards return before the progress view is shown, so a missing member or classified
        // ends the call silently.
        if(mMember == null)
        {
            return;
        }

        if(classified == null)
        {
            return;
        }

        showProgressDialog(true);
        try
        {
            // Form fields posted with the action name; IDPregunta names the question of this
            // classified that the answer belongs to.
            MultiValueMap<String, String> requestParams = new LinkedMultiValueMap<String, String>();
            requestParams.add("action", serverActionSetAnswer);
            requestParams.add("IDSocio",mMember.idMember);
            requestParams.add("IDClasificado",classified.id);
            requestParams.add("IDPregunta",question.idQuestion);
            requestParams.add("Respuesta", answer);


            ClubServerResponse response = service.sendPostAction(this,requestParams);

            // Only a true status shows a message, and its OK button reloads the classified so the
            // new answer appears; a false status just reaches the progress hide below.
            if (response.status)
            {

                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        getClassified();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());

        }
        // Reached on success, false status and caught errors alike, so the progress view is hidden
        // after any attempt that passed the guards.
        showProgressDialog(false);
    }

    public void setListAdapter()
    {
        // Hides the progress view first, so every path of getClassified that reaches here ends
        // with it hidden.
        showProgressDialog(false);
        if(classified == null)
        {
            return;
        }

        if(classified.questions == null)
        {
            return;
        }

        // A new list is built on each call, so a refetch replaces the rows rather than appending
        // to them.
        listables = new ArrayList<Object>();
        listables.add(classified);

        // With no questions the notice is shown but the adapter is still set, leaving only the
        // header row.
        if(classified.questions.size() == 0){
            showMessageOneButton(getString(R.string.not_questions),R.string.dialog_ok,null);
        }

        for(ClassifiedQuestion question : classified.questions)
        {
            listables.add(question);
        }

        mAdapter = new ClubListSectionsAdapter(this,listables,colorClub,R.layout.item_classified_header,R.layout.item_classified_question,0,0,0,"","");
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key as the intent extra.
        outState.putString(PARAM_CLASSIFIED, idClassified);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        outState.putString(PARAM_CLASSIFIED, idClassified);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after init() has already read the intent, so a restored id replaces that value for
        // later fetches.
        idClassified = savedInstanceState.getString(PARAM_CLASSIFIED);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // These ids must match the task ids the subclass gives its background tasks, or nothing is
        // cancelled.
        BackgroundExecutor.cancelAll("getClassified", true);
        BackgroundExecutor.cancelAll("setAnswer", true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getClassified", true);
        BackgroundExecutor.cancelAll("setAnswer", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Retries the fetch on return to the screen only when no classified is loaded yet and an
        // id exists.
        if(classified == null && !TextUtils.isEmpty(idClassified)){
            getClassified();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
