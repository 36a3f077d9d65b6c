/*
 * Lists the member's working tools from the club service and opens a form activity for a tapped
 * entry. onCreate reads the optional idElement argument and starts the fetch; getWorkingTools
 * fills workingTools and hands off to setListAdapter on the UI thread. When an id was passed, the
 * first load that contains it opens that entry's form once. A RESULT_OK coming back from the form
 * triggers a fresh fetch.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.workingTools.ClubWorkingToolFormActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ClubWorkingToolsFragment extends ClubBaseFragment{

	@ViewById
	RelativeLayout parentLayout;
	
	@ViewById
	ListView listView;

	@ViewById
	View mServiceProgressView;
	
	ClubListAdapter mAdapter;
	ClubMember mMember;
	List <ClubWorkingToolResponse> workingTools;

	// semantic injects
	@Bean
	ClubServiceClient service;

	/**
	 * Asks for idElement's form to open once the list loads; cleared after opening so reloads
	 * don't reopen it.
	 */
	private boolean showDetail; 	
	private String idElement;
	/**
	 * Request code that marks results from the form activity.
	 */
	private int REQUEST_FORM = 999;
	
	/**
	 * A null map counts as empty. Example: {"idElement": "12"} stores idElement and showDetail
	 * true; an empty map stores only showDetail false. A non-String idElement value fails the
	 * cast.
	 */
	public static ClubWorkingToolsFragment_ newInstance(HashMap<String, Object> hMap) {
		ClubWorkingToolsFragment_ fragment = new ClubWorkingToolsFragment_();
		HashMap<String, Object> hashMap;
		if (hMap != null)
			hashMap = hMap;
		else
			hashMap = new HashMap<String, Object>();
		
        Bundle args = new Bundle();
        
        String idElement = (String) hashMap.get("idElement");
		boolean showDetail = !TextUtils.isEmpty(idElement);

        if (showDetail)
        	args.putString("idElement", idElement);

        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMember = mContext.getMemberInfo(null);
		if (getArguments() != null) {
			showDetail = getArguments().getBoolean("showDetail");
			if (showDetail)
				idElement = getArguments().getString("idElement");
        }
		// Each onCreate starts a fetch, including re-creation.
		getUIWorkingTools();
	}

	@Override
	protected void init() {
		super.init();
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		setupClubInfo();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) {
				// The position indexes workingTools directly, matching the adapter built from that
				// same list.
				ClubWorkingToolResponse clubResponse = workingTools.get(position);
				goToPoll(clubResponse);
			}
		});
	}
	
	/**
	 * Uses REQUEST_FORM so onActivityResult can tell this form's return apart.
	 */
	private void goToPoll(ClubWorkingToolResponse clubResponse){
		if (clubResponse == null) return;
		
		Intent anIntent = new Intent(getActivity(), ClubWorkingToolFormActivity_.class);
		anIntent.putExtra("WORKING_DETAIL_PARAM", clubResponse);
		startActivityForResult(anIntent, REQUEST_FORM);	
	}
	
	public void getUIWorkingTools()
	{
		getWorkingTools();
	}
	
	/**
	 * Case-insensitive scan where the first match wins; null when the list isn't loaded or nothing
	 * matches.
	 */
	private ClubWorkingToolResponse findWorkingToolResponseById(String id){
		if (workingTools == null) return null;
		
		for (ClubWorkingToolResponse workingToolResponse : workingTools) 
			if (workingToolResponse.id.equalsIgnoreCase(id))
				return workingToolResponse;
		
		return null;
	}
	
	public void getWorkingTools()
	{
		// Returns when detached, since the request and getString both need the activity.
		if (getActivity() == null) return;
		
    	showProgressDialog(true);
    	try {
    		workingTools = service.getWorkingTools(getActivity(), mContext.getMemberInfo(null).idMember);
    		// A null list is reported as server not found and ends the method without touching the
    		// adapter.
    		if (workingTools == null){
	        	showDialogResponse(getString(R.string.server_not_found));
	        	showProgressDialog(false);
    			return;
    		}
        } 
        catch (final IllegalStateException e) {
        	e.printStackTrace();
        }
        catch (final IOException e) {
        	showDialogResponse(getString(R.string.server_not_found));
        }
        catch (final ClubServiceClient.TimeOutException e) {
        	showDialogResponse(getString(R.string.conection_error));
        }
        catch (final ClubServiceClient.ServerDataException e) {
        	showDialogResponse(e.getMessage());
		}
	
    	// Also reached after the caught exceptions; setListAdapter hides the progress and, when
    	// workingTools is null, empties the list.
    	setListAdapter();
	}
	
	@UiThread
    public void setListAdapter()
    {
		showProgressDialog(false);

		if (workingTools == null){
			listView.setAdapter(null);
		}else{
			mAdapter = new ClubListAdapter(getActivity(), workingTools, colorClub, R.layout.item_working_tool);
			listView.setAdapter(mAdapter);
		
			// Opens the requested entry only if it exists in the loaded list; otherwise showDetail
			// stays set and the next load tries again.
			if (showDetail){
				ClubWorkingToolResponse poll = findWorkingToolResponseById(idElement);
				if (poll != null){
					showDetail = false;
					goToPoll(poll);
				}
			}
		}
		
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    
    @Override
    public void onDetach() {
        super.onDetach();
    }

    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both the result and the request code must match before the list is reloaded.
		if (resultCode == Activity.RESULT_OK){
			if (requestCode == REQUEST_FORM)
				getUIWorkingTools();		
		}
	}

}
