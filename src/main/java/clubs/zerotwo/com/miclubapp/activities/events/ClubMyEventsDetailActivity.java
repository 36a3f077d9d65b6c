/*
 * Shows one of the member's registrations, passed in as a ClubMyEvent extra, and lets the member
 * view or share its QR image or cancel the registration. onCreate resolves the member and the
 * module's EventAction from EventsModuleContext. init, which expects the view fields to be set,
 * reads the event and fills the layout through setupEventInfo. downloadButton fetches the QR image
 * with Picasso and offers it to a share chooser, while removeButton asks for confirmation before
 * removeEvent posts the delete and closes the screen on success. The event and the module id are
 * kept in the saved state.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEventField;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * ClubMyEventsDetailActivity
 *
 */
public class ClubMyEventsDetailActivity extends ClubesActivity {

    /**
     * Intent and saved-state key under which the ClubMyEvent parcelable is passed.
     */
    public static final String EVENT_DETAIL_PARAM = "EVENT_DETAIL_PARAM";
    /**
     * Same key string that the list screen uses for the module id.
     */
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * title1 shows the title, text1 the payment date, text2 the payment message and text3 the
     * extra field lines.
     */
    TextView text1, text2, text3, title1;
    /**
     * parentQR is made visible only when the event has a QR value.
     */
    ViewGroup parentLayout, parentQR;
    ImageView image;
    ProgressBar progress;


    View mServiceProgressView;


    /**
     * This class does not assign it; it must be set before removeEvent runs.
     */
    ClubServiceClient service;


    // Event selected
    ClubMyEvent mEvent;


    // Member club
    ClubMember mMember;

    EventsModuleContext eventContext;
    EventAction eventAction;
    EventManager eventManager;

    /**
     * Read from the intent with 4 as the fallback; it decides which EventAction supplies the
     * delete action name.
     */
    int idModule;

    // Strong reference so the share image target is not collected while loading
    Target shareTarget;

    /**
     * Method override
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMember = mContext.getMemberInfo(null);

        Intent intent = getIntent();
        idModule = intent.getIntExtra(PARAM_ID_MODULE, 4);

        eventContext = EventsModuleContext.getInstance();
        if (eventContext != null) {
            eventAction = eventContext.getEventAction(idModule);
            eventManager = eventContext.getEventManager(idModule);
        }


    }

    /**
     * Must run once the view fields are set, because setupClubInfo and setupEventInfo write to
     * them.
     */
    public void init() {
        parentClubLayout = parentLayout;
        // View embedded progress
        mProgressView = mServiceProgressView;
        // Init Club parameters
        setupClubInfo(true, null);

        // A missing or null extra leaves the layout unfilled.
        mEvent = getIntent().getParcelableExtra(EVENT_DETAIL_PARAM);

        if (null != mEvent) {
            setupEventInfo();
        }
    }


    /**
     * Set layout with Event data
     */
    private void setupEventInfo() {

        // Each text is set only when non-empty, so an absent value keeps whatever the layout shows
        // by default.
        if (!TextUtils.isEmpty(mEvent.title))
            title1.setText(mEvent.title);

        if (!TextUtils.isEmpty(mEvent.datePay))
            text1.setText(getString(R.string.pay_date) + mEvent.datePay);

        if (!TextUtils.isEmpty(mEvent.messagePay))
            text2.setText(getString(R.string.pay_message) + mEvent.messagePay);

        // Collects one "field: value" line per entry; e.g. the entries (Size, M) and (Age, 30)
        // give "Size: M\nAge: 30\n".
        String text = "";

        if (mEvent.data != null) {
            for (ClubMyEventField field : mEvent.data) {

                text += field.field + ": " + field.value + "\n";
            }
        }

        // With a null or empty data list the text stays empty and text3 is left untouched.
        if (!TextUtils.isEmpty(text)) {
            text3.setText(getString(R.string.pay_data) + text);
        }

        if (!TextUtils.isEmpty(mEvent.QR)) {
            parentQR.setVisibility(View.VISIBLE);
            // Loads the QR into image with the inherited display options; the listener is given
            // the progress bar to manage while the image loads.
            ImageLoader.getInstance().displayImage(mEvent.QR, image, options, new ClubSimpleImageLoadingListener(progress));
            // Single-element arrays because the gallery screen takes arrays of images and
            // captions; the only caption is blank.
            final String[] images = {mEvent.QR};
            final String[] texts = {""};

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the image in the viewpager
                    Intent i = new Intent(ClubMyEventsDetailActivity.this, GalleryPagerActivity.class);
                    i.putExtra("IMAGES_PARAMETER", images);
                    i.putExtra("TEXTS_PARAMETER", texts);
                    i.putExtra("INDEX_PARAMETER", images);
                    i.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                    startActivity(i);
                }
            });
        } else {
            // Without a QR the placeholder is shown and the spinner hidden, and the image gets no
            // click handler.
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }

    }

    /**
     * Share button
     */
    public void downloadButton() {

        // Does nothing when the event has no QR; mEvent must be non-null at this point.
        if (!TextUtils.isEmpty(mEvent.QR)) {

            // Loads the image asynchronously; sharing starts only once the bitmap arrives.
            Picasso.with(getApplicationContext())
                    .load(mEvent.QR)
                    .into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                            // Shares the bitmap as an image stream through the inherited
                            // getLocalBitmapUri and lets the user pick the target app.
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(share, "Share Image"));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }

    public void removeButton() {

        // Only asks for confirmation; the delete itself happens in removeEvent after OK.
        showMessageTwoButton(getString(R.string.confirm_remove_event_suscribe), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                removeEvent();
            }

            @Override
            public void doButtonNegative() {

            }
        });

    }

    /**
     * Remove event subscription
     */
    public void removeEvent() {

        // Any missing piece makes the removal a silent no-op before any progress is shown.
        if (null == mMember) {
            return;
        }

        if (null == mEvent) {
            return;
        }

        if (null == eventAction) {
            return;
        }

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
            // Same request as the list screen's removal: the module's delete action, the member id
            // and the registration's idEvent.
            formData.add("action", eventAction.actionDeleteEventMember);

            formData.add("IDSocio", mMember.idMember);
            formData.add("IDEventoRegistro", mEvent.idEvent);

            ClubServerResponse response = service.sendPostAction(this, formData);
            // Only a true status shows the server's message; its OK button closes this screen, and
            // ClubEventsMemberActivity, when it opened this screen, reloads its list in onResume.
            if (response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }
        } catch (IOException e) {
            String msg = getString(R.string.conection_error);
            showDialogResponse(msg);
        } catch (ClubServiceClient.TimeOutException e) {
            String msg = getString(R.string.conection_error);
            showDialogResponse(msg);
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Hides the indicator after success and after each caught error.
        showProgressDialog(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The event itself is saved so that it can be restored together with the module id.
        outState.putParcelable(EVENT_DETAIL_PARAM, mEvent);
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mEvent = savedInstanceState.getParcelable(EVENT_DETAIL_PARAM);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);

    }
}
