/*
 * Shows a splash screen before a poll-style flow, with an optional promo image and one button
 * whose label comes from the launching intent or, failing that, from the request type. Intent
 * extras are read in onCreate, and init runs once the views are bound to fill in the button text
 * and the image. Either button closes the screen and returns the launching intent with OK or
 * CANCELED, so the caller decides what to open next.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_poll_splash")
public class ClubPollQuestionActivity extends ClubesActivity {

	@ViewById(resName = "parentLayout")
	RelativeLayout parentLayout;

	@ViewById(resName = "mServiceProgressView")
	View mServiceProgressView;
	@ViewById(resName ="imagePromo")
	ImageView imagePromo;
	@ViewById(resName ="goPoll")
	Button goPoll;
	public static final String PARAM_IMAGE = "PARAM_IMAGE";
	public static final String PARAM_TYPE = "PARAM_TYPE";
	public static final String PARAM_TEXT_BUTTON = "PARAM_TEXT_BUTTON";

	private String pImage;
	/**
	 * Request type from PARAM_TYPE, 0 when the extra is absent; only 0 to 3 map to a default label
	 * in init.
	 */
	int typeReq;
	private String labelButton;

	@AfterViews
	public void init() {
		// Copies the bound views into inherited fields before setupClubInfo runs.
		parentClubLayout=parentLayout;
		mProgressView = mServiceProgressView;
		// While loading, splash_loading is shown, and an empty URI or a failed load shows
		// splash_empty; images are cached in memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.splash_loading)
				.showImageForEmptyUri(R.drawable.splash_empty)
				.showImageOnFail(R.drawable.splash_empty).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setupClubInfo(false,null);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.hide();
		}
		// The local copy shadows the field, so a default picked below reaches only the button and
		// not the field; for example, an empty label with type 2 shows go_diagnosic, while a type
		// outside 0 to 3 leaves the label as passed.
		String labelButton=this.labelButton;
		if(TextUtils.isEmpty(labelButton)) {
			// No label passed in: pick a default from the request type
			switch (typeReq) {
				case 0:
					labelButton = getString(R.string.go_poll);
					break;
				case 1:
					labelButton = getString(R.string.go_voting);
					break;
				case 2:
					labelButton = getString(R.string.go_diagnosic);
					break;
				case 3:
					labelButton = getString(R.string.go_score_poll);
					break;
			}
		}
		goPoll.setText(labelButton);
		showPromoImage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pImage = getIntent().getStringExtra(ClubPollQuestionActivity.PARAM_IMAGE);
		typeReq=getIntent().getIntExtra(ClubPollQuestionActivity.PARAM_TYPE,0);
		labelButton=getIntent().getStringExtra(ClubPollQuestionActivity.PARAM_TEXT_BUTTON);
	}
	@UiThread
	public void showPromoImage(){
		// Hides the progress view first; with no URL the image view keeps whatever the layout gave
		// it.
		showProgressDialog(false);
		if (!TextUtils.isEmpty(pImage))
			ImageLoader.getInstance().displayImage(pImage,
					imagePromo, options);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Click(resName = "goPoll")
	public void goPoll(){
		// Returns OK with the launching intent unchanged, so the caller gets its own extras back.
		setResult(Activity.RESULT_OK,getIntent());
		finish();
	}
	@Click(resName ="goMainMenu")
	public void goMainMenu(){
		// Returns the same intent but with CANCELED, letting the caller tell the two buttons
		// apart.
		setResult(Activity.RESULT_CANCELED,getIntent());
		finish();
	}


}
