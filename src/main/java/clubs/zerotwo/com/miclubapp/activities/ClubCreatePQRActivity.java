/*
 * Lets a user file a PQR made up of a title, a comment, an area, a type and an optional picture,
 * sent to the club server as one post. Areas and types are fetched from the service on first use
 * and cached in mAreas and mTypes. They are offered through a list screen started for a result,
 * and onActivityResult maps the chosen index back to the cached list to store the selection.
 * sendButton validates the form and then setPQR builds the request. When the server returns a
 * message, the user confirms it and the activity finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubCreatePQRActivity
        extends ClubesActivity
{
        EditViewSFUIDisplayThin setComment;

        RelativeLayout parentLayout;

        /**
         * Null until the first successful getPQRTypes; after that, setType reuses it without
         * another request.
         */
        List<ClubPQRSType> mTypes;

        EditViewSFUIDisplayThin setArea;
        /**
         * Set only in onActivityResult, as an entry of mTypes at the time of the pick.
         */
        ClubPQRSType typeSelected;
        ClubArea mAreaSelected;

        /**
         * Snapshot of the text fields taken in sendButton and read by setPQR.
         */
        String sTitle,sComment;
        List<ClubArea> mAreas;

        EditViewSFUIDisplayThin setTitle;

        EditViewSFUIDisplayThin setType;

        View mServiceProgressView;

        ImageView imageViewPrev;

        Button setFile;

        /**
         * Last picture picked; when non-null, setPQR attaches it under the name Archivo.
         */
        ChosenImage choosenImage;

        ClubServiceClient service;

        String serverKey;


        /**
         * Server action names; setPQR picks one of them by user type.
         */
        String savePQRAction;
        String savePQREmployeeAction;

        /**
         * Distinct request codes, so onActivityResult can tell the area picker's result from the
         * type picker's.
         */
        private int REQUEST_CODE_AREAS = 2;
        private int REQUEST_CODE_PQR_TYPES = 3;

        void init()
        {
                // Hands the bound views to the base class fields so its shared progress and layout
                // handling works on this screen.
                parentClubLayout = parentLayout;
                mProgressView = mServiceProgressView;

                setupClubInfo(true,null);
        }

        public void sendButton()
        {
                // Errors from a previous attempt are cleared first. The checks then run in order
                // and stop at the first failure, so with both comment and title empty only the
                // comment field is flagged.
                setType.setError(null);
                setTitle.setError(null);
                setComment.setError(null);
                setArea.setError(null);

                sComment = setComment.getText().toString();

                sTitle = setTitle.getText().toString();

                if(TextUtils.isEmpty(sComment))
                {
                        setComment.setError(getString(R.string.empty_field));
                        return;
                }

                if(TextUtils.isEmpty(sTitle))
                {
                        setTitle.setError(getString(R.string.empty_field));
                        return;
                }

                if(mAreaSelected == null)
                {
                        setArea.setError(getString(R.string.empty_field));
                        return;
                }

                if(typeSelected == null)
                {
                        setType.setError(getString(R.string.empty_field));
                        return;
                }

                // Without member info there is no user id to send, so no request is made and
                // nothing is shown.
                if(mContext.getMemberInfo(null) == null)
                {
                        return;
                }

                setPQR();
        }

        public void getPQRTypes()
        {
                // On success the indicator stays on until onActivityResult hides it when the list
                // screen returns.
                showProgressDialog(true);

                try
                {
                        // Blocking call on the current thread; a null result is reported as an
                        // unreachable server.
                        mTypes = service.getPQRsTypes(this);
                        if(mTypes == null)
                        {
                                showDialogResponse(getString(R.string.server_not_found));
                                return;
                        }

                        showPQRTypes();
                }
                catch (IOException e)
                {
                        showDialogResponse(getString(R.string.conection_error));
                }
                catch (ClubServiceClient.ServerDataException e1)
                {
                        showDialogResponse(e1.getMessage());
                }
                catch (ClubServiceClient.TimeOutException e)
                {
                        showDialogResponse(getString(R.string.conection_error));
                }
        }

        public void setPQR()
        {
                // Checked again because setPQR is public and can be reached without sendButton.
                // Returning here skips the progress indicator entirely.
                if(mContext == null || mContext.getMemberInfo(null) == null)
                {
                        return;
                }

                showProgressDialog(true);

                try
                {
                        MultiValueMap<String,Object> params = new LinkedMultiValueMap<>();
                        // Because of equalsIgnoreCase, "EMPLEADO" and "empleado" both select the
                        // employee action; any other user type uses savePQRAction.
                        params.add("action",(mContext.getUserType().equalsIgnoreCase("Empleado")) ? savePQREmployeeAction : savePQRAction);
                        // The parameter name for the user id comes from mContext rather than being
                        // fixed here.
                        params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

                        // Area and type are sent by id, not by name; both are non-null on the
                        // sendButton path.
                        params.add("IDArea",mAreaSelected.idArea);
                        params.add("IDTipoPqr",typeSelected.id);
                        params.add("Asunto",sTitle);
                        params.add("Comentario",sComment);

                        if(choosenImage != null)
                        {
                                createParamFile(params,choosenImage,"Archivo");
                        }

                        ClubServerResponse response = service.sendPostAction(this,params);
                        // A null response or an empty message shows nothing. The form stays open
                        // and only the progress indicator is cleared below.
                        if(response != null && !TextUtils.isEmpty(response.message))
                        {
                                showMessageOneButton(response.message,R.string.dialog_ok,new AlertMessageDialogFragmentListener()
                                {
                                        @Override
                                        public void doButtonPositive()
                                        {
                                                // Returns the launching intent unchanged, so the
                                                // caller learns only that the PQR was sent, through
                                                // RESULT_OK.
                                                Intent returnIntent = getIntent();
                                                setResult(Activity.RESULT_OK,returnIntent);
                                                finish();
                                        }

                                        @Override
                                        public void doButtonNegative()
                                        {

                                        }
                                });
                        }
                }
                catch (IOException e)
                {
                        showDialogResponse(getString(R.string.conection_error));
                }
                catch (ClubServiceClient.ServerDataException e1)
                {
                        showDialogResponse(e1.getMessage());
                }
                catch (ClubServiceClient.TimeOutException e)
                {
                        showDialogResponse(getString(R.string.conection_error));
                }

                // Runs after success and after each caught error, so those paths leave the
                // indicator off.
                showProgressDialog(false);
        }

        public void setArea()
        {
                // The first tap fetches the list and then shows it, and later taps reuse the
                // cache. A failed fetch leaves mAreas null, so the next tap retries.
                if(mAreas == null)
                {
                        getAreas();
                        return;
                }

                showAreas();
        }

        public void setType()
        {
                if(mTypes == null)
                {
                        getPQRTypes();
                        return;
                }

                showPQRTypes();
        }

        public void setFile()
        {
                takePictureNew(1);
        }

        @Override
        protected void setCurrentPhotoTakePath(ChosenImage mChoosenImage) {
                // A null pick is ignored, keeping any earlier picture and its preview.
                if(mChoosenImage == null) {
                        return;
                }
                choosenImage = mChoosenImage;
                // The thumbnail path is turned into a file URI for Picasso, and only the thumbnail
                // is loaded into the preview.
                Picasso.with(this).load("file:///" + mChoosenImage.getThumbnailPath()).into(imageViewPrev);
        }

        public void getAreas()
        {
                showProgressDialog(true);

                try
                {
                        mAreas = service.getClubAreas(this);
                        if(mAreas == null)
                        {
                                showDialogResponse(getString(R.string.server_not_found));
                                return;
                        }

                        showAreas();

                }
                catch (IOException e)
                {
                        showDialogResponse(getString(R.string.conection_error));
                }
                catch (ClubServiceClient.ServerDataException e1)
                {
                        showDialogResponse(e1.getMessage());
                }
                catch (ClubServiceClient.TimeOutException e)
                {
                        showDialogResponse(getString(R.string.conection_error));
                }
        }


        public void showAreas()
        {
                // An empty or missing list opens no picker, so onActivityResult never runs to hide
                // the progress indicator.
                if(mAreas == null || mAreas.size() <= 0)
                {
                        return;
                }

                // Names are built in list order, so the position the picker returns is also the
                // index into mAreas.
                String[] names = new String[mAreas.size()];
                for (int i = 0;i < mAreas.size();i++)
                {
                        names[i] = mAreas.get(i).name;
                }

                showIntentList(this,names,null,REQUEST_CODE_AREAS);
        }

        public void showPQRTypes()
        {
                if(mTypes == null || mTypes.size() <= 0)
                {
                        return;
                }

                // Same parallel-array rule as for areas: position in names equals index in mTypes.
                String[] names = new String[mTypes.size()];
                for (int i = 0;i < mTypes.size();i++)
                {
                        names[i] = mTypes.get(i).name;
                }

                showIntentList(this,names,null,REQUEST_CODE_PQR_TYPES);

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
                // The indicator is hidden for every result, a cancel included, before the result
                // code is checked.
                super.onActivityResult(requestCode, resultCode, data);
                showProgressDialog(false);
                // A cancelled pick keeps the earlier selection.
                if(resultCode != Activity.RESULT_OK)
                {
                        return;
                }

                if(requestCode == REQUEST_CODE_AREAS && mAreas != null)
                {
                        // The picker returns the chosen position as a string. Picking the third
                        // name gives "2", so mAreas.get(2) is selected and its name is shown in
                        // the field.
                        int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        mAreaSelected = mAreas.get(index);
                        setArea.setText(mAreaSelected.name);
                }

                if(requestCode == REQUEST_CODE_PQR_TYPES && mTypes != null)
                {
                        // Same index mapping as for areas, applied to mTypes.
                        int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        typeSelected = mTypes.get(index);
                        setType.setText(typeSelected.name);
                }
        }

        @Override
        protected void onDestroy()
        {
                super.onDestroy();

                // Cancels background tasks registered under these ids and interrupts running ones.
                // This is done in both onStop and onDestroy so that pending work does not outlive
                // a screen the user has left.
                BackgroundExecutor.cancelAll("getAreas",true);
                BackgroundExecutor.cancelAll("setPQR",true);
        }

        @Override
        protected void onStop()
        {
                super.onStop();

                BackgroundExecutor.cancelAll("getAreas",true);
                BackgroundExecutor.cancelAll("setPQR",true);
        }

}
