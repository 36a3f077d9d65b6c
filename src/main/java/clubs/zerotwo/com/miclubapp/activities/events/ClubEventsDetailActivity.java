/*
 * Shows one event taken from the intent: its picture, title, date, place, price and HTML body,
 * plus buttons to email a contact or open the inscription form. init is the entry point and runs
 * once the views are bound; it reads the event and module id, fills the views, and fetches the
 * module's EventAction and EventManager from the EventsModuleContext singleton to relabel the
 * contact button. The event and module id are written to and read back from the saved instance
 * state.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Detail of the element
 */
public class ClubEventsDetailActivity extends ClubesActivity {

    /**
     * Key for the parcelable event, both in the launch intent and in saved state; it is also
     * reused when starting the form activity.
     */
    public static final String EVENT_DETAIL_PARAM = "EVENT_DETAIL_PARAM";
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    RelativeLayout parentLayout;

    RelativeLayout imageView2;

    TextView title1;

    TextView tDate;

    TextView text1;

    TextView text2;

    TextView text3;

    WebView body;

    ImageView image;

    Button inscriptionButton;

    TextView sendButton;

    ProgressBar progress;

    ClubEvents mEvent;

    /**
     * Module id used to select the EventAction and EventManager from the shared events context.
     */
    int idModule;

    EventAction eventAction;
    EventManager eventManager;
    EventsModuleContext eventContext;

    public ClubEventsDetailActivity() {
    }

    public void init() {
        // parentClubLayout must be assigned before setupClubInfo, which needs the bound
        // parentLayout.
        parentClubLayout = parentLayout;
        setupClubInfo(true, null);

        // Falls back to 4 when the intent carries no module id.
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 4);
        mEvent = getIntent().getParcelableExtra(EVENT_DETAIL_PARAM);
        // Without an event, the views keep their layout defaults and sendButton does nothing.
        if (mEvent != null) {
            setupEventInfo();
        }

        eventContext = EventsModuleContext.getInstance();
        // If the context singleton is missing, eventAction and eventManager stay null; the check
        // below tolerates that.
        if (eventContext != null) {
            eventAction = eventContext.getEventAction(idModule);
            eventManager = eventContext.getEventManager(idModule);
        }

        if (eventManager != null && eventManager.config != null) {
            String eventText = eventManager.config.eventContactLabel;
            // The layout's own text is kept unless a non-empty contact label is configured.
            if (!TextUtils.isEmpty(eventText))
                sendButton.setText(eventText);
        }
    }

    private void setupEventInfo() {
        // The image receives equal minimum width and height, both taken from the screen width
        // converted through dpFromPx.
        int widthImage = getWidthScreenPx();
        int widthImageDP = dpFromPx(widthImage);

        image.setMinimumWidth(widthImageDP);
        image.setMinimumHeight(widthImageDP);

        if (!TextUtils.isEmpty(mEvent.picture1)) {
            ImageLoader.getInstance().displayImage(mEvent.picture1, image, options, new ClubSimpleImageLoadingListener(progress));

            // The gallery tap handler is attached only when a picture exists, so an event without
            // one has no full-screen view.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery receives a single image with an empty caption and opens at index
                    // 0.
                    String[] images = new String[1];
                    images[0] = mEvent.picture1;

                    String[] texts = new String[1];
                    texts[0] = "";

                    Intent intent = new Intent(ClubEventsDetailActivity.this, GalleryPagerActivity.class);
                    intent.putExtra("IMAGES_PARAMETER", images);
                    intent.putExtra("TEXTS_PARAMETER", texts);
                    intent.putExtra("INDEX_PARAMETER", 0);
                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                    startActivity(intent);
                }
            });
        } else {
            // Shows the placeholder and hides the spinner directly, since no image load will run.
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }

        // Each field is set only when non-empty; the date appears twice, labelled in text1 and raw
        // in tDate.
        if (!TextUtils.isEmpty(mEvent.title)) title1.setText(mEvent.title);
        if (!TextUtils.isEmpty(mEvent.date)) {
            text1.setText(getString(R.string.event_activity_date) + mEvent.date);
            tDate.setText(mEvent.date);
        }
        if (!TextUtils.isEmpty(mEvent.place)) text2.setText(getString(R.string.event_activity_place) + mEvent.place);
        if (!TextUtils.isEmpty(mEvent.price)) {
            text3.setText(getString(R.string.event_activity_price) + mEvent.price);
        }
        if (!TextUtils.isEmpty(mEvent.body)) {
            body.getSettings().setJavaScriptEnabled(true);
            // The HTML body is loaded with an empty base URL as UTF-8 text.
            body.loadDataWithBaseURL("", mEvent.body, "text/html", "UTF-8", "");
        }
        // The inscription button is shown only when the event allows inscriptions, and hidden
        // without taking space otherwise.
        inscriptionButton.setVisibility(mEvent.isAllowInscription() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // write your attributes
        outState.putParcelable(EVENT_DETAIL_PARAM, mEvent);
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // read your attributes
        mEvent = savedInstanceState.getParcelable(EVENT_DETAIL_PARAM);
        // getInt yields 0 if the key is absent from the bundle.
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }

    /**
     * Builds an email only when the event has an address; the subject is the title or a default
     * string, and the body is emailBody or a default string.
     */
    public void sendButton() {
        if (mEvent != null) {
            if (!TextUtils.isEmpty(mEvent.email)) {
                String defaultSubject = getString(R.string.event_activity_subject_email);
                String defaultBody = getString(R.string.event_activity_body_email);
                setEmailIntent(!TextUtils.isEmpty(mEvent.title) ? mEvent.title : defaultSubject,
                        !TextUtils.isEmpty(mEvent.emailBody) ? mEvent.emailBody : defaultBody,
                        mEvent.email);
            }
        }
    }

    public void inscriptionButton() {
        // Passes the same event and module id under the same keys, so the form activity can read
        // them back.
        Intent intent = new Intent(this, ClubEventFormActivity_.class);
        intent.putExtra(EVENT_DETAIL_PARAM, mEvent);
        intent.putExtra(PARAM_ID_MODULE, idModule);
        startActivity(intent);
    }

}
