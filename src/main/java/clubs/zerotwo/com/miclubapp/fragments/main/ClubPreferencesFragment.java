/*
 * Loads the member's content sections from the service and shows them as a list with one header
 * per section type. Any change to the selection posts the checked sections back. getSections runs
 * off the main thread and fills sections, then setListAdapter groups them by type into
 * filterSections and builds the adapter. setPreferences and selectAllCheckbox both read
 * filterSections, so they can only run after a successful load. A click on a cell, or the
 * select-all checkbox, sends the whole current selection for every type, not just the section that
 * changed.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment
public class ClubPreferencesFragment extends ClubBaseFragment implements ClubListSectionListener {

    @ViewById ListView listView;
	@ViewById TextView preferencesText, selectText;
	@ViewById CheckBox selectAllCheckbox;
    @ViewById RelativeLayout parentLayout;

	@ViewById View mServiceProgressView;

    @Bean ClubServiceClient service;

	ClubMember member;

	ClubListSectionsAdapter mAdapter;

    /**
     * Raw service result, reset to null at the start of each load.
     */
    List<ClubSection>sections;
	/**
	 * Sections grouped by type, built by setListAdapter. It is shared with setPreferences and
	 * selectAllCheckbox, and stays null until a load succeeds.
	 */
	Map<String, List<ClubSection>> filterSections;

	@AfterViews @Override protected void init() {
		super.init();
		this.parentClubLayout = parentLayout;
		this.mProgressView = mServiceProgressView;

		setupClubInfo();
		LabelManager lm = LabelManager.getInstance();

		// Default texts are replaced only when LabelManager returns a non-empty label for these
		// keys.
		String lblIntro = lm.getStringKey(getActivity(), "Configuracion", "Intro");
		if(!TextUtils.isEmpty(lblIntro)) {
			if(preferencesText != null) preferencesText.setText(lblIntro);
		}
		String lblSelectAll = lm.getStringKey(getActivity(), "Configuracion", "SeleccionarTodos");
		if(!TextUtils.isEmpty(lblSelectAll)) {
			if (selectText != null) selectText.setText(lblSelectAll);
		}
		member = mContext.getMemberInfo(null);

		// With no member there is no id to query, so nothing is loaded.
		if(member != null) getUISections();
	}

	public void getUISections() {
		getSections();
	}

	@Background
	public void getSections() {
        sections = null;
		showProgressDialog(true);
		try {
            sections =	service.getSectionContent(getActivity(), getString(R.string.action_get_content_section_club), member.idMember );
            if(sections == null) {
				showDialogResponse(getString(R.string.server_not_found));
			}
		}  catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e){
			showDialogResponse(getString(R.string.server_not_found));
		}
		catch (ClubServiceClient.TimeOutException e){
			showDialogResponse(getString(R.string.conection_error));
		}
		catch (ClubServiceClient.ServerDataException e){
			showDialogResponse(e.getMessage());
		}

		setListAdapter();
	}

	@UiThread
	public void setListAdapter() {
		// Runs on the main thread. A failed load clears the list instead of keeping the old
		// adapter.
		showProgressDialog(false);

		if(sections == null) {
			listView.setAdapter(null);
		}
		else {

			//prepare data source for list ......................................
			ClubListElement elementTemp;
         	ClubListableType cellType;
			List list = new ArrayList<>();

			// A TreeMap keeps types in natural String order. For example, sections typed Noticia,
			// Evento, Noticia become {Evento:[s2], Noticia:[s1,s3]}, and the list becomes header
			// Evento, s2, header Noticia, s1, s3.
			filterSections = new TreeMap<String, List<ClubSection>>();
			for(ClubSection section : sections) {
				if(filterSections.containsKey(section.type))filterSections.get(section.type).add(section);
				else {
					List<ClubSection>aux = new ArrayList<ClubSection>(); aux.add(section);
					filterSections.put(section.type, aux);
				}
			}

			for(String typeSection: filterSections.keySet()) {
                elementTemp = new ClubListElement(typeSection);
				cellType = ClubListableType.HEADER;
                elementTemp.setListCellType(cellType.getIntValue());

                // The raw list mixes ClubListElement headers and ClubSection cells, told apart by
                // the cell type set on each.
                list.add(elementTemp);
				for(ClubSection section: filterSections.get(typeSection)) {
                    cellType = ClubListableType.CELL;
                    section.setListCellType(cellType.getIntValue());

                    list.add(section);
                }
			}

            // The list holds only HEADER and CELL items, so only the first two layout ids are real
            // resources; the others are 0.
            int headerCellLayout = R.layout.item_my_reservation_header_cell;
            int cellLayout = R.layout.item_preferences_cell;
            int header2CellLayout = 0;
            int cell2Layout = 0;
            int headerCell2Layout = 0;

			//Create a sections listener in this class and then use it from the adapter.......
			mAdapter = new ClubListSectionsAdapter(getActivity(), list, colorClub, headerCellLayout, cellLayout, header2CellLayout, cell2Layout, headerCell2Layout,null, null);

			// Sends cell clicks back to onClickCell.
			mAdapter.setListener(this);
            listView.setAdapter(mAdapter);
        }
    }

	@Background
	public void setPreferences() {
		showProgressDialog(true);

		MultiValueMap<String, Object> formData = new LinkedMultiValueMap<String, Object>();

		formData.add("action", getString(R.string.server_send_preferences));

		formData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

		for(String key: filterSections.keySet()) {
			// This local list hides the sections field for the rest of the loop.
			List<ClubSection>sections = filterSections.get(key);

			String sectionsSent = "";
			for(int i = 0; i < sections.size(); i++) {
				if(sections.get(i).isListableAvailable()) {
					if (!TextUtils.isEmpty(sectionsSent)) sectionsSent += ",";
                    sectionsSent = sectionsSent + sections.get(i).id;
				}
			}

			//to show feed.............................................................................
			if(key.equalsIgnoreCase("Noticia"))formData.add("SeccionesContenido", sectionsSent);
			if(key.equalsIgnoreCase("Evento"))	formData.add("SeccionesEvento", sectionsSent);
			if((key.equalsIgnoreCase("Galeria")))formData.add("SeccionesGaleria", sectionsSent);
			if(key.equalsIgnoreCase("Clasificado"))formData.add("SeccionesClasificado", sectionsSent);

			//nuevos dash.....................................................................
			if(key.equalsIgnoreCase("Noticia2"))formData.add("SeccionesContenido2", sectionsSent);
			if(key.equalsIgnoreCase("Noticia3"))formData.add("SeccionesContenido3", sectionsSent);
		}

		try {
			String msg = service.sendPostAction(getActivity(), formData).message;

			if(msg != null) {
				// Both buttons do nothing; the dialog only shows the server's message.
				AlertMessageDialogFragmentListener listener = new AlertMessageDialogFragmentListener() {

					@Override
					public void doButtonPositive() {
					}

					@Override
					public void doButtonNegative() {
					}
				};
				showMessageOneButton(msg, R.string.dialog_ok, listener);
			}
		}
		catch (IOException |
				ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		}catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}

		showProgressDialog(false);
	}

	@Click public void selectAllCheckbox() {
		// Nothing runs before a load has built the groups and the adapter.
		if(filterSections == null)return;

        if(mAdapter == null) return;

		for(String key: filterSections.keySet()) {
			List<ClubSection>sections = filterSections.get(key);

			for(int i = 0; i < sections.size(); i++) {
				// Every section in every type is set to the checkbox's current state, then the
				// list is redrawn.
				sections.get(i).setListableAvailable(selectAllCheckbox.isChecked());
			}
		}
		mAdapter.notifyDataSetChanged();

		// The new all-on or all-off selection is posted at once.
		setPreferences();
	}

	/**
	 * Returns the subclass with an empty argument Bundle attached.
	 */
	public static ClubPreferencesFragment_ newInstance() {

		ClubPreferencesFragment_ fragment_ = new ClubPreferencesFragment_();

		Bundle args = new Bundle();
		fragment_.setArguments(args);

		return fragment_;
	}


	public ClubPreferencesFragment(){ }

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Cancels tasks registered under either id, interrupting any that are running; onDetach
		// does the same.
		BackgroundExecutor.cancelAll("getSections", true);
		BackgroundExecutor.cancelAll("setPreferences", true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}


	@Override
	public void onDetach() {
		super.onDetach();
		BackgroundExecutor.cancelAll("getSections", true);
		BackgroundExecutor.cancelAll("setPreferences", true);
	}

	/**
	 * Any cell click posts the full current selection; the position is not used.
	 */
	@Override public void onClickCell(int position) {	//ClubListSectionListener
		setPreferences();
	}

	@Override public void onClickCellParent(int position) {

	}

	@Override public void onClickCellImageParent(int position) {

	}

    @Override public void onClickCellButton2(int position) {

    }
}
