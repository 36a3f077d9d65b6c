/*
 * Registers a member's vaccination doses. On start it reads the vaccine module configuration to
 * label the fields, then fetches the vaccine brands and the member's recorded vaccination on a
 * background thread. Recorded doses are shown read-only and the next pending dose is opened for
 * entry. The send button routes to the validator for the first pending dose, which checks
 * mandatory fields and extra form fields before setVaccineDosis posts a multipart form. State is
 * shared through fields: mVaccines and mInformation drive both setupUIInfo and sendButton, while
 * dialog and picker callbacks fill dates, the chosen entity and the chosen image.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineEntity;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubRegisterVaccineActivity extends ClubFormActivity {

	/**
	 * Request code for the brand list started in showVaccines and matched in onActivityResult.
	 */
	private int REQUEST_VACCINES = 2;

	TextView title1, title2, title3, title4, textCertified1;
	TextView title33, title44, title55, title66, textCertified2, textCertified3;

	EditText setEntity, setVaccine, setDate, setPlace;
	EditText setDate2, setPlace2, setDate3, setPlace3;
	Button setFile, setFile2, setFile3;
	LinearLayout parentFieldsLayout;
	/**
	 * The date strings are set only by the date picker callbacks, not read back from the
	 * EditTexts; the place strings are copied from their fields during validation.
	 */
	String sPlace, sPlace2, sPlace3, sDate, sDate2, sDate3;
	View mServiceProgressView;
	RelativeLayout parentLayout;

	ViewGroup imageViewParent, imageViewParent2, imageViewParent3;
	ImageView imageViewPrev, imageViewPrev2, imageViewPrev3;
	ImageView image, image2, image3;
	ProgressBar progress, progress2, progress3;
	Button sendButton;
	String[] optionsEntity;
	/**
	 * Index of the last chosen entity; it preselects the dialog choice and indexes
	 * configuration.entities.
	 */
	int possel = 0;
	String sEntity;

	List<ClubVaccineBrand> mVaccines;
	ClubVaccineBrand mVaccineSelected;
	/**
	 * A single slot shared by all three file buttons, so the latest picked image is the one
	 * validated and uploaded, whichever dose it was picked for.
	 */
	ChosenImage choosenImage;
	String saveVaccineAction;
	ClubServiceClient service;
	ClubMember mMember;
	ClubVaccineConfiguration configuration;
	ClubVaccineUserInformation mInformation;
	ClubVaccineEntity entitySelected;

	ViewGroup registerFirstVaccine, registerFirstVaccineData, registerSecondVaccine, registerSecondVaccineData,
			registerThirdVaccine, registerThirdVaccineData;

	/**
	 * Hands this layout's views to the inherited form fields before setupClubInfo runs. Each label
	 * is built by Utils.getStringText from a string resource and the matching configuration label.
	 */
	void init() {

		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		parentFields = parentFieldsLayout;

		setupClubInfo(true, null);

		VaccineModuleContext vaccineContext = VaccineModuleContext.getInstance();
		mMember = mContext.getMemberInfo(null);
		configuration = vaccineContext.getVaccineConfig();

		if (configuration != null) {
			setEntity.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_entity),
					configuration.entityLabel));
			title1.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_entity),
					configuration.entityVaccineLabel));

			setVaccine.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_brand),
					configuration.brandLabel));
			title2.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_brand),
					configuration.brandLabel));

			String tempPlace = Utils.getStringText(getString(R.string.activity_vaccine_register_place),
					configuration.placeLabel);

			setPlace.setHint(tempPlace);
			setPlace2.setHint(tempPlace);
			setPlace3.setHint(tempPlace);

			title3.setText(tempPlace);
			title33.setText(tempPlace);
			title55.setText(tempPlace);

			setDate.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_date),
					configuration.datefirstLabel));
			title4.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date),
					configuration.datefirstLabel));

			setDate2.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_date2),
					configuration.datesecondLabel));
			title44.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date2),
					configuration.datesecondLabel));

			setDate3.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_date3),
					configuration.datethirdLabel));
			title66.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date3),
					configuration.datethirdLabel));

			textCertified1.setText(Utils.getStringText(getString(R.string.activity_vaccine_certified_loaded),
					configuration.certifiedfirstLabel));
			textCertified2.setText(Utils.getStringText(getString(R.string.activity_vaccine_certified_loaded),
					configuration.certifiedsecondLabel));
			textCertified3.setText(Utils.getStringText(getString(R.string.activity_vaccine_certified_loaded),
					configuration.certifiedthirdLabel));
			
			// In selectable-entity mode with at least one entity, the names are collected in list
			// order for the choice dialog, and TYPE_NULL stops typing so the dialog is the way to
			// fill the field; otherwise optionsEntity stays null.
			if (configuration.isSelectEntityType() && configuration.entities.size() > 0) {
				optionsEntity = new String[configuration.entities.size()];
				for (int i = 0; i < configuration.entities.size(); i++) {
					optionsEntity[i] = configuration.entities.get(i).name;
				}
				setEntity.setInputType(InputType.TYPE_NULL);
			}

		}

		// Data is fetched only for a member with a non-empty id; otherwise getVaccinesInfo and so
		// setupUIInfo never run.
		if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
			getVaccinesInfo();
		}

	}

	/**
	 * Copies the configuration's extra fields into the inherited fields list, calls cleanFields
	 * and repaints them. It runs whenever a dose entry section is opened, and the same
	 * configuration.fields are later checked by checkFields and sent through getValuesForm.
	 */
	private void setFormDataInfo() {
		if (configuration != null && configuration.fields != null && configuration.fields.size() > 0) {

			this.fields = (ArrayList) configuration.fields;
			configuration.cleanFields();

			repaintFields();
		}
	}

	/**
	 * On selection the index maps back into configuration.entities, which works because
	 * optionsEntity was built in that same order.
	 */
	public void setEntity() {

		showListChoiceDialog(optionsEntity, possel, getString(R.string.labor_select_compensatories),
				new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {

					@Override
					public void onChoicesSelected(String optionSelected, int idSelected) {
						possel = idSelected;
						entitySelected = configuration.entities.get(possel);
						setEntity.setText(entitySelected.name);
					}
				});
	}

	/**
	 * Validation checks sDate, not the field text, so a date counts only when it comes through
	 * this picker.
	 */
	public void setDate() {

		showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {

			@Override
			public void onDateSelected(int year, int month, int day) {
				sDate = getStringDateFormat(year, month, day);

				setDate.setText(sDate);
			}
		});
	}

	/**
	 * Same as setDate, for the second dose into sDate2.
	 */
	public void setDate2() {

		showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {

			@Override
			public void onDateSelected(int year, int month, int day) {
				sDate2 = getStringDateFormat(year, month, day);

				setDate2.setText(sDate2);
			}
		});
	}

	/**
	 * Same as setDate, for the third dose into sDate3.
	 */
	public void setDate3() {

		showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {

			@Override
			public void onDateSelected(int year, int month, int day) {
				sDate3 = getStringDateFormat(year, month, day);

				setDate3.setText(sDate3);
			}
		});
	}

	/**
	 * Picks which dose to validate from the loaded record. Example: a brand with dosis 3, second
	 * dose recorded, third not, leads to validateThirdDosis; with dosis 2 and both recorded, or an
	 * unknown brand, nothing happens.
	 */
	public void sendButton() {

		if (mInformation != null) {

			ClubVaccineBrand brandVac = findVaccineById(mInformation.idVaccine);

			// With no first dose on record, the first-dose form is validated.
			if (!mInformation.isUserFirstDosisVaccine()) {
				validateFirstDosis();
			} else {
				if (brandVac != null) {

					if (brandVac.dosis == 2) {
						if (!mInformation.isUserSecondDosisVaccine())
							validateSecondDosis();
					} else if (brandVac.dosis == 3) {
						if (!mInformation.isUserSecondDosisVaccine()) {
							validateSecondDosis();
						} else if (!mInformation.isUserThirdDosisVaccine()) {
							validateThirdDosis();
						}

					}

				}
			}

		} else {
			// With no record loaded, the member is treated as having no doses.
			validateFirstDosis();
		}

	}

	/**
	 * Clears old errors, then checks the date, the place, the certificate image and the extra
	 * fields in that order; the first failure shows its error and stops, and passing all of them
	 * posts dose 3.
	 */
	private void validateThirdDosis() {

		if (configuration == null)
			return;

		setDate3.setError(null);
		setPlace3.setError(null);

		sPlace3 = setPlace3.getText().toString();

		if (TextUtils.isEmpty(sDate3) && Utils.checkShowServiceField(configuration.dateThirdDosisMandatory)) {
			setDate3.setError(getString(R.string.empty_field));
			return;
		}

		if (TextUtils.isEmpty(sPlace3) && Utils.checkShowServiceField(configuration.placeThirdDosisMandatory)) {
			setPlace3.setError(getString(R.string.empty_field));
			return;
		}

		// Because choosenImage is shared, an image picked through any file button satisfies this
		// check.
		if (choosenImage == null && Utils.checkShowServiceField(configuration.certifiedThirdDosisMandatory)) {
			showDialogResponse(getString(R.string.empty_image));
			return;
		}

		if (configuration.fields != null && configuration.fields.size() > 0) {
			if (!checkFields(true))
				return;
		}

		setVaccineDosis(3, sDate3, sPlace3);
	}

	/**
	 * Same order and stop-at-first-failure rule as the third dose, posting dose 2 with sDate2 and
	 * sPlace2.
	 */
	private void validateSecondDosis() {
		if (configuration == null)
			return;

		setDate2.setError(null);
		setPlace2.setError(null);

		sPlace2 = setPlace2.getText().toString();

		if (TextUtils.isEmpty(sDate2) && Utils.checkShowServiceField(configuration.dateSecondDosisMandatory)) {
			setDate2.setError(getString(R.string.empty_field));
			return;
		}

		if (TextUtils.isEmpty(sPlace2) && Utils.checkShowServiceField(configuration.placeSecondDosisMandatory)) {
			setPlace2.setError(getString(R.string.empty_field));
			return;
		}

		if (choosenImage == null && Utils.checkShowServiceField(configuration.certifiedSecondDosisMandatory)) {
			showDialogResponse(getString(R.string.empty_image));
			return;
		}
		if (configuration.fields != null && configuration.fields.size() > 0) {
			if (!checkFields(true))
				return;
		}

		setVaccineDosis(2, sDate2, sPlace2);
	}

	/**
	 * Checks the entity, place, brand, date, image and extra fields in that order, stopping at the
	 * first failure so only one error is shown at a time.
	 */
	private void validateFirstDosis() {
		if (configuration == null)
			return;

		setVaccine.setError(null);
		setDate.setError(null);
		setPlace.setError(null);
		setEntity.setError(null);

		// Reads the field text whether it was typed or set by the entity dialog; sEntity is
		// assigned only here.
		sEntity = setEntity.getText().toString();
		if (TextUtils.isEmpty(sEntity)
				&& Utils.checkShowServiceField(configuration.entityDosisMandatory)) {
			setEntity.setError(getString(R.string.empty_field));
			return;
		}

		sPlace = setPlace.getText().toString();
		if (TextUtils.isEmpty(sPlace) && Utils.checkShowServiceField(configuration.placeFirstDosisMandatory)) {
			setPlace.setError(getString(R.string.empty_field));
			return;
		}

		// mVaccineSelected is set only by onActivityResult or, for a recorded first dose, by
		// setupUIInfo.
		if (mVaccineSelected == null && Utils.checkShowServiceField(configuration.brandMandatory)) {
			setVaccine.setError(getString(R.string.empty_field));
			return;
		}

		if (TextUtils.isEmpty(sDate) && Utils.checkShowServiceField(configuration.dateFirstDosisMandatory)) {
			setDate.setError(getString(R.string.empty_field));
			return;

		}

		if (choosenImage == null && Utils.checkShowServiceField(configuration.certifiedFirstDosisMandatory)) {
			showDialogResponse(getString(R.string.empty_image));
			return;

		}

		if (configuration.fields != null && configuration.fields.size() > 0) {
			if (!checkFields(true))
				return;
		}

		setVaccineDosis(1, sDate, sPlace);

	}

	/**
	 * Runs on the AndroidAnnotations background executor under the id "setVaccine", which onStop
	 * and onDestroy cancel. It builds a multipart form, posts it through service.sendPostAction
	 * and reports the outcome.
	 */
	@Background(id = "setVaccine")
	public void setVaccineDosis(int dosis, String mSDate, String mSPlace) {

		if (mMember == null)
			return;

		showProgressDialog(true);

		try {

			MultiValueMap<String, Object> map = new LinkedMultiValueMap<String, Object>();
			map.add("action", saveVaccineAction);
			// The user id key comes from mContext, and the value is read again through
			// getMemberInfo rather than from mMember.
			map.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

			// For doses 2 and 3, mVaccineSelected is the recorded brand set in setupUIInfo, so its
			// id is still sent.
			if (mVaccineSelected != null)
				map.add("IDVacuna", mVaccineSelected.id);

			map.add("Lugar", mSPlace);
			map.add("Fecha", mSDate);

			// IDEntidad is added only in selectable-entity mode with a chosen entity; Entidad is
			// always added from sEntity.
			if (configuration.isSelectEntityType() && entitySelected != null) {
				map.add("IDEntidad", entitySelected.id);
			}

			map.add("Entidad", sEntity);

			// The dose number is sent as text, for example 2 becomes "2".
			map.add("Dosis", "" + dosis);

			// The image, if any, is attached under the "Foto" key by createParamFile.
			if (choosenImage != null) {
				createParamFile(map, choosenImage, "Foto");
			}

			if (configuration.fields != null && configuration.fields.size() > 0) {
				map.add("CamposDosis", configuration.getValuesForm());
			}

			ClubServerResponse response = service.sendPostAction(this, map);

			// Only a non-empty server message opens the dialog; its OK button returns the
			// launching intent with RESULT_OK and closes the screen. An empty message leaves the
			// screen open.
			if (response != null && !TextUtils.isEmpty(response.message)) {
				showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

					@Override
					public void doButtonPositive() {
						Intent vaccineData = getIntent();
						setResult(RESULT_OK, vaccineData);
						finish();
					}

					@Override
					public void doButtonNegative() {

					}
				});
			}

		} catch (IOException e) {
			// Input/output errors and timeouts both show the same connection error, while a
			// ServerDataException shows its own message.
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		}

		catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}

		// Reached after success and after every caught failure, so the progress indicator is
		// always hidden.
		showProgressDialog(false);

	}

	/**
	 * A tap before the brands have loaded is ignored.
	 */
	public void setVaccine() {
		if (mVaccines != null) {
			showVaccines();
		}
	}

	public void setFile() {
		// The number 1 to 3 picks the dose slot; setCurrentPhotoTakePath compares
		// paramPhotoRequested against these values to choose the preview view.
		takePictureNew(1);
	}

	public void setFile2() {
		takePictureNew(2);
	}

	public void setFile3() {
		takePictureNew(3);
	}

	@Override
	protected void setCurrentPhotoTakePath(ChosenImage mChosenImage) {

		if (mChosenImage == null)
			return;

		choosenImage = mChosenImage;

		if (paramPhotoRequested == 1)
			Picasso.with(this).load("file:///" + mChosenImage.getThumbnailPath()).into(imageViewPrev);
		if (paramPhotoRequested == 2)
			Picasso.with(this).load("file:///" + mChosenImage.getThumbnailPath()).into(imageViewPrev2);
		if (paramPhotoRequested == 3)
			Picasso.with(this).load("file:///" + mChosenImage.getThumbnailPath()).into(imageViewPrev3);

	}

	/**
	 * Runs in the background under the id "getVaccinesInfo". If the brand call throws, the member
	 * record is not requested. setupUIInfo still runs after any caught failure, so a null
	 * mInformation leads to the first-dose form.
	 */
	@Background(id = "getVaccinesInfo")
	public void getVaccinesInfo() {

		if (mMember == null)
			return;

		showProgressDialog(true);

		try {
			mVaccines = service.getVaccineBrands();
			mInformation = service.getInfoUserVaccine(mMember.idMember);
		} catch (IOException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		}

		catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}

		showProgressDialog(false);
		
		setupUIInfo();
	}

	/**
	 * Shows recorded doses read-only and opens the next pending one. Example: with brand dosis 3
	 * and only the first dose recorded, setLogicSecondDosis opens the second section and returns
	 * false, so the third stays untouched.
	 */
	public void setupUIInfo() {
		if (mInformation != null) {

			ClubVaccineBrand mVaccine = findVaccineById(mInformation.idVaccine);

			if (mInformation.isUserFirstDosisVaccine()) {
				mVaccineSelected = mVaccine;
				setInfoVaccine1();

				// When the recorded brand id is not in mVaccines, the later sections and the send
				// button are left as they are.
				if (mVaccine != null) {

					if (mVaccine.dosis == 2) {
						setLogicSecondDosis();

					} else if (mVaccine.dosis == 3) {
						if (setLogicSecondDosis()) {
							setLogicThirdDosis();
						}

					} else {
						// Brands needing any other number of doses, such as one, have nothing left
						// to record, so the later sections and the send button are hidden.
						registerSecondVaccine.setVisibility(View.GONE);
						registerSecondVaccineData.setVisibility(View.GONE);
						registerThirdVaccine.setVisibility(View.GONE);
						registerThirdVaccineData.setVisibility(View.GONE);
						sendButton.setVisibility(View.GONE);
					}

				}

			} else {
				sendButton.setVisibility(View.VISIBLE);
				setFormDataInfo();
			}

		} else {
			sendButton.setVisibility(View.VISIBLE);
			setFormDataInfo();
		}
	}
	
	/**
	 * Returns true when the second dose is already recorded, which lets the three-dose path go on
	 * to the third.
	 */
	private boolean setLogicSecondDosis() {
		if (mInformation.isUserSecondDosisVaccine()) {
			sendButton.setVisibility(View.GONE);
			setInfoVaccine2();
			return true;
		} else {
			registerSecondVaccine.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			setFormDataInfo();
			return false;
		}
	}
	
	private void setLogicThirdDosis() {

		if (mInformation.isUserThirdDosisVaccine()) {
			sendButton.setVisibility(View.GONE);
			setInfoVaccine3();
		} else {
			registerThirdVaccine.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			setFormDataInfo();
		}

	}
	
	/**
	 * Linear search by id; returns null for an empty id, for an unloaded list or when there is no
	 * match.
	 */
	private ClubVaccineBrand findVaccineById(String idVaccine) {

		if (TextUtils.isEmpty(idVaccine))
			return null;

		if (mVaccines == null)
			return null;

		for (ClubVaccineBrand info : mVaccines) {
			if (info.id.equals(idVaccine)) {
				return info;
			}
		}

		return null;
	}

	/**
	 * Fills the first-dose fields from the record and disables them. In selectable-entity mode it
	 * rebuilds entitySelected from the recorded id and name so later posts can still send
	 * IDEntidad.
	 */
	private void setInfoVaccine1() {

		setEntity.setText(mInformation.entity);
		setEntity.setEnabled(false);
		
		if (configuration != null && configuration.isSelectEntityType()) {
			entitySelected = new ClubVaccineEntity(mInformation.idEntity, mInformation.entity);
		}

		setVaccine.setText(mInformation.brand);
		setVaccine.setEnabled(false);

		setDate.setText(mInformation.dateFirstDosis);
		setDate.setEnabled(false);

		setPlace.setText(mInformation.placeFirstDosis);
		setPlace.setEnabled(false);

		setFile.setVisibility(View.GONE);
		registerFirstVaccineData.setVisibility(View.VISIBLE);

		loadImageInView(imageViewParent, image, progress, mInformation.photoFirstDosis);

	}

	private void setInfoVaccine2() {

		setDate2.setText(mInformation.dateSecondDosis);
		setDate2.setEnabled(false);

		setPlace2.setText(mInformation.placeSecondDosis);
		setPlace2.setEnabled(false);

		registerSecondVaccine.setVisibility(View.VISIBLE);
		registerSecondVaccineData.setVisibility(View.VISIBLE);
		setFile2.setVisibility(View.GONE);

		loadImageInView(imageViewParent2, image2, progress2, mInformation.photoSecondDosis);

	}

	private void setInfoVaccine3() {

		setDate3.setText(mInformation.dateThirdDosis);
		setDate3.setEnabled(false);

		setPlace3.setText(mInformation.placeThirdDosis);
		setPlace3.setEnabled(false);

		registerThirdVaccine.setVisibility(View.VISIBLE);
		registerThirdVaccineData.setVisibility(View.VISIBLE);
		setFile3.setVisibility(View.GONE);

		loadImageInView(imageViewParent3, image3, progress3, mInformation.photoThirdDosis);

	}

	/**
	 * A non-empty URL is loaded through Universal Image Loader with the inherited options, and the
	 * listener receives the progress bar. Tapping the parent opens GalleryPagerActivity with that
	 * single image, an empty caption and index 0. An empty URL shows the placeholder and hides the
	 * progress bar.
	 */
	private void loadImageInView(ViewGroup imgParent, ImageView img, ProgressBar pbBar, final String urlPhoto) {
		if (!TextUtils.isEmpty(urlPhoto)) {
			ImageLoader.getInstance().displayImage(urlPhoto, img, options, new ClubSimpleImageLoadingListener(pbBar));
			imgParent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String[] urls = { urlPhoto };
					String[] descriptions = { "" };

					Intent intent = new Intent(ClubRegisterVaccineActivity.this, GalleryPagerActivity.class);
					intent.putExtra("IMAGES_PARAMETER", urls);
					intent.putExtra("TEXTS_PARAMETER", descriptions);
					intent.putExtra("INDEX_PARAMETER", 0);
					intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_vaccines));
					startActivity(intent);
				}
			});
		} else {
			img.setImageResource(R.drawable.thumbail_empty);
			pbBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Names are listed in mVaccines order, so the position returned in onActivityResult indexes
	 * straight back into mVaccines.
	 */
	public void showVaccines() {

		if (mVaccines != null && mVaccines.size() > 0) {

			String[] vaccines = new String[mVaccines.size()];
			for (int i = 0; i < mVaccines.size(); i++) {
				vaccines[i] = mVaccines.get(i).name;
			}

			this.showIntentList(this, vaccines, null, REQUEST_VACCINES);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showProgressDialog(false);

		if (resultCode != RESULT_OK)
			return;

		if (requestCode == REQUEST_VACCINES) {
			if (mVaccines != null) {

				// The list screen returns the chosen position as a string, for example "1", which
				// selects mVaccines.get(1).
				String idSelected = data.getStringExtra("PARAM_ID_FOR_RESULT");

				int i = Integer.parseInt(idSelected);
				mVaccineSelected = mVaccines.get(i);
				setVaccine.setText(mVaccineSelected.name);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BackgroundExecutor.cancelAll("getVaccinesInfo", true);
		BackgroundExecutor.cancelAll("setVaccine", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		BackgroundExecutor.cancelAll("getVaccinesInfo", true);
		BackgroundExecutor.cancelAll("setVaccine", true);
	}
}
