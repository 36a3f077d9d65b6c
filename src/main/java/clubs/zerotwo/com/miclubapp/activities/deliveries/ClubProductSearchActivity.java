/*
 * Screen that searches delivery products by a typed tag and lets the member pick one to order.
 * init() points the base class's layout and progress fields at this screen's views and loads the
 * member. Using the module id from the launch intent, it also loads the delivery action, manager
 * and config shared through DeliveryModuleContext. The filter button hides the keyboard and calls
 * getMyDeliveries, which fetches matching products and hands them to setListAdapter. Choosing a
 * product opens the detail screen for a result; on OK the item count is copied into this screen's
 * own result and the screen closes.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableImageHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_delivery_product_search)
public class ClubProductSearchActivity extends ClubesActivity {

	/**
	 * Request code used to recognise the detail screen's reply in onActivityResult.
	 */
	private static final int INTENT_PRODUCT = 7771;
	/**
	 * Extra keys shared with the detail screen. PARAM_ID_MODULE also serves as the saved-state
	 * key.
	 */
	public static final String PARAM_PRODUCT = "PARAM_PRODUCT";
	public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

	@ViewById(R.id.parentLayout)
	ViewGroup parentLayout;
	@ViewById(R.id.mServiceProgressView)
	View mServiceProgressView;
	@ViewById
	EditText filterText;
	@ViewById(R.id.list)
	RecyclerView list;
	@ViewById
	TextView textViewDesc;

	ClubMember member;
	/**
	 * Holds the last successful search result; a failed search leaves the previous list in place.
	 */
	List<Product> products;
	RecyclerFilterAdapter<Product, ClubListableImageHolder> mAdapter;

	@Bean
	ClubServiceClient service;

	int idModule;
	DeliveryModuleContext deliveryContext;
	DeliveryManager deliveryManager;
	DeliveryAction deliveryAction;
	DelConfig config;

	/**
	 * Base-class fields parentClubLayout and mProgressView are pointed at this layout's views so
	 * the inherited setup and progress methods act on them.
	 */
	@AfterViews
	void init() {
		this.parentClubLayout = this.parentLayout;
		this.mProgressView = this.mServiceProgressView;

		member = mContext.getMemberInfo(null);
		setupClubInfo(true, null);

		// A launch intent without the extra gives module 0.
		idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);
		deliveryContext = DeliveryModuleContext.getInstance();
		// When no shared context exists, the action, manager and config all stay null.
		if (deliveryContext != null) {
			deliveryAction = deliveryContext.getDeliveryAction(idModule);
			deliveryManager = deliveryContext.getDeliveryManager(idModule);
			config = deliveryManager.config;
		}

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
				DividerItemDecoration.VERTICAL);
		list.addItemDecoration(dividerItemDecoration);
	}

	/**
	 * A null member ends the call before any progress is shown. Each failure type shows a dialog
	 * but still falls through to hide progress and rebuild the list. Because this.products is only
	 * assigned on success, the rebuilt list then shows the previous search's products, or the
	 * empty-state text if there were none.
	 */
	@Background
	public void getMyDeliveries(String tagSearch) {
		if (member == null) {
			return;
		}
		showProgressDialog(true);
		try {
			this.products = service.getProductsDeliverySearchTag(deliveryAction.actionGetProductsSearch,
					member.idMember, deliveryManager.getIdRestaurant(), tagSearch);
		} catch (IOException e) {
			showDialogResponse(ClubProductSearchActivity.this.getString(R.string.conection_error));
		} catch (ClubServiceClient.TimeOutException e) {
			showDialogResponse(ClubProductSearchActivity.this.getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);

		setListAdapter();
	}

	/**
	 * A null or empty list shows textViewDesc and leaves the current adapter in place. Otherwise
	 * the simple cell layout is used unless config asks for image cells, and each product's
	 * allowDecimal is copied from config so the detail screen receives it. With config null, both
	 * of these steps are skipped.
	 */
	@UiThread
	public void setListAdapter() {
		if (products == null || products.size() == 0) {
			textViewDesc.setVisibility(View.VISIBLE);
		} else {
			int layout = R.layout.item_products_simple_cell;
			if (config != null) {
				// For each product
				for (Product p : products) {
					p.allowDecimal = config.isAllowDecimal();
				}

				if (config.isTypeCellImage()) {
					layout = R.layout.item_products_cell;
				}
			}
			// A new adapter replaces the old one on every non-empty search, and tapping a row
			// opens that product.
			mAdapter = new RecyclerFilterAdapter<Product, ClubListableImageHolder>(products, layout,
					ClubListableImageHolder.class) {

				@Override
				protected void populateViewHolder(ClubListableImageHolder viewHolder,
						final Product product, int position) {
					viewHolder.setData(colorClub, product,
							new ClubListableImageHolder.OnItemListener() {

								@Override
								public void onItemSelected(ClubListable item) {
									Product p = (Product) item;
									goToAddProduct(p);
								}
							});
				}
			};
			list.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Passes the chosen product and the module id so the detail screen can look up the same
	 * delivery manager.
	 */
	private void goToAddProduct(Product product) {
		Intent intent = new Intent(this, ClubProductDetailActivity_.class);
		intent.putExtra(PARAM_PRODUCT, product);
		intent.putExtra(PARAM_ID_MODULE, idModule);
		startActivityForResult(intent, INTENT_PRODUCT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Saves the module id; onRestoreInstanceState later writes it back into idModule when the
	 * activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(PARAM_ID_MODULE, idModule);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
	}

	/**
	 * The keyboard is hidden only when some view has focus. The raw filter text, including an
	 * empty string, is sent as the search tag.
	 */
	@Click(R.id.filterButton)
	public void filterButton() {

		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		getMyDeliveries(filterText.getText().toString());
	};

	/**
	 * Progress is hidden on every result. Only an OK reply to INTENT_PRODUCT continues:
	 * PARAM_COUNT, or 0 if absent, is added to the intent that launched this screen. That intent
	 * is returned as the result before finishing, so the caller receives the count.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showProgressDialog(false);
		if ((resultCode == RESULT_OK) && (requestCode == INTENT_PRODUCT)) {
			int count = data.getIntExtra("PARAM_COUNT", 0);
			Intent intent = getIntent();
			intent.putExtra("PARAM_COUNT", count);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

}
