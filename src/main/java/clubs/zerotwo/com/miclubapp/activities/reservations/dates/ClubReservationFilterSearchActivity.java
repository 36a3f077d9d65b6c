/*
 * An activity that lets the user pick a reservation filter element for a service and returns it to
 * the caller. PARAM_TYPE_FILTER from the intent chooses the mode. Mode 0 shows a text box and
 * fetches matches when the filter button is pressed, and mode 1 hides the box and fetches a fixed
 * list straight away. Both fetches send the service id and the member id to the service client,
 * show progress around the call, report connection or server errors in a dialog, and pass the
 * results to setListAdapter. Tapping an item returns it under PARAM_FILTER with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.dates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;

import java.io.IOException;
import java.util.List;

public class ClubReservationFilterSearchActivity extends ClubesActivity {

	public final static String PARAM_FILTER = "PARAM_FILTER";
	public final static String PARAM_SERVICE_ID = "PARAM_SERVICE_ID";
	public final static String PARAM_TYPE_FILTER = "PARAM_TYPE_FILTER";
	//====VARIABLES UI====//
	ViewGroup parentLayout;
	View mServiceProgressView;
	EditText filterText;
	ViewGroup filterTextParent;
	RecyclerView list;
	//====VARIABLES DE LÓGICA====//
	ClubMember member;
	private int typeFilter = 0;   //  0 filtro por texto,  1 filtro por lista
	private String serviceId;

	/**
	 * Both fetch methods use this client without a null check, so it must be assigned before init
	 * can start a list fetch.
	 */
	ClubServiceClient service;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	void init()
	{
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		// May be null, and then every fetch returns at once without showing progress or results.
		member = mContext.getMemberInfo(null);
		setupClubInfo(true,null);
		// A missing extra gives 0, which is text mode.
		typeFilter = getIntent().getIntExtra(PARAM_TYPE_FILTER, 0);
		serviceId = getIntent().getStringExtra(PARAM_SERVICE_ID);
		// Any value other than 0 hides the text box, but only 1 starts a fetch. A value of 2, for
		// example, hides the box and loads nothing.
		filterTextParent.setVisibility(typeFilter == 0 ? View.VISIBLE: View.GONE );
		if(typeFilter == 1)
			getFilterByList();
		DividerItemDecoration deco = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		list.addItemDecoration(deco);
	}
	//=========FILTROS DE RESERVACIONES======//
	public void  getFilterByText(String filterText)
	{
		if(member==null)
			return;
		// The calls below block on the network and catch only the listed exceptions.
		showProgressDialog(true);
		try
		{
			// The raw List cast is unchecked, so items that are not ClubResFilterElementDate fail
			// only when a row binds them.
			setListAdapter((List) service.getFilterElementInDatesByTextReservation(serviceId, member.idMember, filterText).data);
		}
		catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		}
		catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		// Progress is hidden after success and after the handled errors, but an exception that is
		// not caught skips this line.
		showProgressDialog(false);
	}
	public void  getFilterByList()
	{
		if(member==null)
			return;
		showProgressDialog(true);
		try
		{
			setListAdapter((List) service.getFilterElementInDatesByListReservation(serviceId, member.idMember).data);
		}
		catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		}
		catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
	}
	RecyclerFilterAdapter<ClubResFilterElementDate, ClubListableHolder> mAdapter;
	public void setListAdapter(List<ClubResFilterElementDate> filters)
	{
		// A null or empty result clears the list, so hits from an earlier search do not linger.
		if(filters==null || filters.size() == 0)
		{
			list.setAdapter(null);
			return;
		}

		mAdapter = new RecyclerFilterAdapter<ClubResFilterElementDate, ClubListableHolder>(filters, R.layout.item_filter_reservation_cell, ClubListableHolder.class)
		{
			@Override
			protected void populateViewHolder(ClubListableHolder viewHolder, ClubResFilterElementDate model, int position) {
				viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener() {
					@Override
					public void onItemSelected(ClubListable nItem) {
						ClubResFilterElementDate filter = (ClubResFilterElementDate)nItem;
						// Reusing the launching intent sends its extras, such as the service id
						// and the filter type, back along with the chosen filter.
						Intent intent = getIntent();
						intent.putExtra(PARAM_FILTER, filter);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				});
			}
		};
		list.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	///=============STATES==============///
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Mode and service id are kept so that they survive recreation, and onRestoreInstanceState
		// reads them back under the same keys.
		outState.putInt(PARAM_TYPE_FILTER, typeFilter);
		outState.putString(PARAM_SERVICE_ID, serviceId);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		typeFilter = savedInstanceState.getInt(PARAM_TYPE_FILTER);
		serviceId = savedInstanceState.getString(PARAM_SERVICE_ID);
	}
	public void  filterButton()
	{
		// The keyboard is hidden only if some view has focus. The search runs either way.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// Empty text is sent too. No minimum length is enforced here.
		getFilterByText(filterText.getText().toString());
	}
}
