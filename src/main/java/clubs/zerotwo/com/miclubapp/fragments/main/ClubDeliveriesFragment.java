/*
 * Shows a delivery menu as a list of category headers in which only one category at a time is
 * expanded to show its products, and keeps a purchase-count badge and a countdown clock. onCreate
 * reads the module arguments, takes the manager and action for that module from the shared
 * DeliveryModuleContext, and starts getConfig on a background thread. getConfig fetches the
 * configuration, applies it on the UI thread, then calls getProducts, which loads the categories
 * and rebuilds the list through setListAdapter. Tapping a header toggles sectionSelected and
 * rebuilds the list. Tapping a product opens its detail screen, and results coming back from the
 * detail or search screens update the badge and start the clock. Leaving the screen while the
 * purchase holds items asks for confirmation and stops the manager's timer.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductSearchActivity_;
import clubs.zerotwo.com.miclubapp.adapters.deliveries.ClubListOrderAdapter;
import clubs.zerotwo.com.miclubapp.adapters.deliveries.ClubListOrderListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@EFragment(R.layout.fragment_club_deliveries)
public class ClubDeliveriesFragment extends ClubBaseFragment implements ClubListOrderListener {

	@ViewById (R.id.listView)
	ListView listView;
	
	@ViewById (R.id.textCountShopping)
    TextView textCountShopping;
	
	@ViewById (R.id.parentLayout)
	RelativeLayout parentLayout;
		
	@ViewById (R.id.mServiceProgressView)
	View mServiceProgressView;
	
    @ViewById(R.id.filterButton)
    Button filterButton;
    
    @ViewById(R.id.mTurnTimerTextView)
    TextView mTurnTimerTextView;
    
    @ViewById(R.id.clockContainerLayout)
    View clockContainerLayout;	
 	
    /**
     * Replaced on every rebuild in setListAdapter, never reused.
     */
    ClubListOrderAdapter     mAdapter 		    = null;
    
    @Bean
    ClubServiceClient service;
    
	DelConfig config;
	
	List<ProductCategory> categories;
	
	/**
	 * Rows currently shown: every category header in order, with the selected category's products
	 * inserted right after its header. Positions match ListView positions, so both click handlers
	 * index into it directly.
	 */
	List<ClubListable> 	  mListablesFilter;

	// PARAMS TO START FRAGMENT 
	private String idElement;
	private boolean showDetail;
	int idModule;
	
	ClubMember             mMember;

	DeliveryModuleContext  deliveryContext;

	DeliveryManager  deliveryManager;
	
	DeliveryAction deliveryAction;
	
	/**
	 * Index into categories of the expanded category; -1 means every category is collapsed.
	 */
	int sectionSelected = -1;
	
	@Override
    protected void init(){
		super.init();
	 	// Gives the base class the root layout and progress view it uses for its dialogs and
	 	// progress display.
	 	this.parentClubLayout = parentLayout;
	 	this.mProgressView = mServiceProgressView;

        setupClubInfo();
        
        setCountText(0);
        
        // Looked up again from the shared context once the views are bound, using the idModule
        // read in onCreate.
        if (deliveryContext != null) deliveryAction = deliveryContext.getDeliveryAction(idModule);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {;
     	    @Override
     	    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

     	    	if (mListablesFilter == null) return;

     	    	// Only header rows react here; product rows are handled through onClickCell from
     	    	// the adapter.
     	    	if (mListablesFilter.get(position) != null && ClubListableType.HEADER.equals(mListablesFilter.get(position).getListCellType())) {

     	    		int positionHeader = ((ProductCategory)mListablesFilter.get(position)).positionHeader;

     	    		// Toggle: tapping the header of category 2 while sectionSelected is 2
     	    		// collapses it to -1; tapping it while another category is open switches the
     	    		// selection to 2.
     	    		if (positionHeader == sectionSelected) sectionSelected = -1;
     	    		else sectionSelected = positionHeader;

     	    		setListAdapter();
     	    	};
     	    }             
		});	        
	}
	
    /**
     * A count of 0 hides the badge. Counts below 10 get a leading zero, so 7 shows "07" and 12
     * shows "12".
     */
    public void setCountText(int discount){
    	textCountShopping.setVisibility((discount == 0)?View.GONE:View.VISIBLE);
    	textCountShopping.setText( discount <10?"0"+discount:""+discount);
    }
    
	public void getUIConfig() {
    	getConfig();
	}
    
    @Background
    public void getConfig(){
		
    	// Member, action and manager are all required; if any is missing, neither the config nor
    	// the products are loaded.
    	if (mMember == null ) return;
    	if (deliveryAction == null ) return;
    	if (deliveryManager == null) return;
    	
		showProgressDialog(true);

	    try {
	    	// The fetched config is also stored on the manager, so anything holding the same
	    	// manager sees it.
	    	config = service.getDeliveryConfig(deliveryAction.actionGetConfig, mMember.idMember,deliveryManager.getIdRestaurant());
	    	deliveryManager.config = config;
	    	
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} catch (ClubServiceClient.TimeOutException e) {
		} catch (ClubServiceClient.ServerDataException e) {
			
		}
	    
		// These steps run even when the fetch failed: setConfigData returns early on a null
		// config, and products are still requested.
		showProgressDialog(false);
		
		setConfigData();
		
		getProducts();

	}
    
    @UiThread
    public void setConfigData() {
    	if (config == null) return;
    	if (config.showDescText()) showHtmlTextDialog(config.textDescription,R.string.dialog_ok,null);
    	
		// Whether the search/filter button is shown depends only on the config's
		// showProductsSearch field.
		filterButton.setVisibility(Utils.checkShowServiceField(config.showProductsSearch)?View.VISIBLE:View.GONE);

    }

    
	@Background
	public void getProducts() {
		
		showProgressDialog(true);

		if (deliveryAction == null) return;
		
	    try {
	    	// Categories arrive with their products nested in them; setListAdapter expands them
	    	// later.
	    	categories = service.getProducts(deliveryAction.actionGetCategories, deliveryManager.getIdRestaurant());

	    	// An empty category list is reported as a server error and no list is built.
	    	if (categories == null || categories.size() == 0){
	    		showProgressDialog(false);
	    		showDialogResponse(getString(R.string.server_error));
	    		return;
	    	}
	    	
	    	
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
	    
	    // Also reached after a caught exception; setListAdapter then returns early if categories
	    // is still null.
	    setListAdapter();
	}

    @UiThread
    public void setListAdapter(){
    	
    	showProgressDialog(false);

    	if (categories == null) return;
    	
    	if (listView == null) return;

    	// The old adapter is detached first and the whole row list is rebuilt from categories on
    	// each call.
    	listView.setAdapter(null);
    	mAdapter = null;
    	
		mListablesFilter = new ArrayList<ClubListable>();

		boolean typeImage = false;
		
		if (config != null) typeImage = config.isTypeCellImage();
    	
		// The selected category is resolved before the loop so its products can be inserted while
		// the headers are added.
		ProductCategory catSelected = (sectionSelected == -1)?null:categories.get(sectionSelected);
		
		int positionSelect = 0;
		
		for (int i=0; i < categories.size(); i++){
			
			ProductCategory cat = categories.get(i);

			// Only the first category carries the config's top label.
			if (config  != null && i == 0) cat.descgeneral = config.deliveryTopLabel;
			
			// Stored on each header so the item click listener can map a tapped row back to its
			// category index.
			cat.positionHeader = i;
			
			mListablesFilter.add(cat);

			// Categories are matched by id, not by reference.
			if (catSelected != null && cat.id.equals(catSelected.id)) {
				
				for (Product prod: cat.products) {
				
					// The config's decimal-quantity setting is copied onto each product before it
					// is shown.
					if (config != null) prod.allowDecimal = config.isAllowDecimal();
					
					mListablesFilter.add(prod);
				}
				
				// Only headers come before the expanded category, so its index is also the row of
				// its header. With A, B, C and B expanded, the rows are A, B, its products, C, and
				// scrolling goes to row 1.
				positionSelect = i;
			}

		}

		mAdapter =  new ClubListOrderAdapter(getActivity(), mListablesFilter,colorClub, typeImage);
		listView.setAdapter(mAdapter);
		mAdapter.setListener(this);
		mAdapter.notifyDataSetChanged();

		listView.smoothScrollToPosition(positionSelect);
		
		// Open the requested order detail once the list is loaded
		if (showDetail){
			// Cleared before navigating, so the requested detail opens once even though every
			// header tap rebuilds the list.
			showDetail = false;
			goToDetail(idElement);
			return;
		}
    }
	
	

	/**
	 * Request codes that onActivityResult uses to tell the returning screens apart.
	 */
	public int INTENT_ORDER_USER  = 2;
	public int INTENT_SEARCH_PRODUCT  = 771;
	
	@Click(R.id.filterButton)
	public void filterButton(){
		
		Intent intent = new Intent(getActivity(), ClubProductSearchActivity_.class);
	    // The module id lets the search screen work with the same module's delivery data.
	    intent.putExtra("PARAM_ID_MODULE", idModule);

		startActivityForResult(intent, INTENT_SEARCH_PRODUCT);
		
	}

	
	@Click (R.id.shopingEvent)
	public void shopingEvent(){
		
		// An empty purchase shows a message instead of opening the order screen.
		if (deliveryManager.getCountPurchase() <= 0 ) {
			showDialogResponse(getString(R.string.not_order_user));
			return;
		}

		if (categories == null || categories.size() == 0) return;
				
		// The date and hour flags sent to the order screen come from the first category only.
		ProductCategory cat = categories.get(0);
		
		Intent intent = new Intent(getActivity(), ClubOrderUserActivity_.class);

		intent.putExtra("SET_DATE", cat.setDate);
		intent.putExtra("SET_HOUR", cat.setHour);
	    intent.putExtra("PARAM_ID_MODULE", idModule);
	    
	    startActivityForResult(intent, INTENT_ORDER_USER);
	}
	
	
	@Click (R.id.bShowOrders)
	public void bShowOrders(){
		// Opens the order history with an empty detail id, while the showDetail path passes the
		// requested idElement.
		goToDetail("");
	}
	
	
	
	private void goToDetail(String idDetail){
		Intent intent = new Intent(getActivity(), ClubOrderStoryUserActivity_.class);
		intent.putExtra("PARAM_ID_DETAIL", idDetail);
	    intent.putExtra("PARAM_ID_MODULE", idModule);
		startActivity(intent);
	}
	
    //GENERATORS
	public static  ClubDeliveriesFragment_ newInstance(HashMap<String,Object> info) {

		final ClubDeliveriesFragment_ fragment = new ClubDeliveriesFragment_();
		
		if (info == null ) info = new HashMap<String,Object>();
		
		boolean showDetail = false;
		
		Bundle args = new Bundle();
		
		
		String idEvent = (String)info.get("idElement");
		if (!TextUtils.isEmpty(idEvent)) {
			showDetail = true;
			args.putString("idElement", idEvent);
		}
		
		int module = ((Integer)info.get("module")).intValue();
		if (module == 0) module = 33;
		
		args.putInt("module", module);
		args.putBoolean("showDetail", showDetail);
		
		fragment.setArguments(args);

		return fragment;
	}
	

    //LIFECYCLYE
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to module 0 when no arguments were set.
		this.idModule = 0;
		
		if (getArguments() != null) {
			idModule   = getArguments().getInt("module");
			showDetail = getArguments().getBoolean("showDetail");
			if (showDetail) idElement = getArguments().getString("idElement");
		}

		mMember = mContext.getMemberInfo(null);
		
		deliveryContext = DeliveryModuleContext.getInstance();
		
		deliveryManager = deliveryContext.getDeliveryManager(idModule);
		if (deliveryManager != null){
			// The manager's purchase is re-initialised each time the fragment is created.
			deliveryManager.initPurchase();
		}
		deliveryAction = deliveryContext.getDeliveryAction(idModule);
		
		
		// start action 
		getUIConfig();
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
	public void onResume() {
		super.onResume();
	
		// The badge is refreshed only once the list has been built at least once.
		if (mListablesFilter == null) return;
		
		
		setCountText(deliveryManager.getCountPurchase());
	}


	@Override
	public void onClickCell(int indexpath) {

		if (mListablesFilter == null) return;

		// Only product rows open a screen here; header rows are ignored.
		if (mListablesFilter.get(indexpath) instanceof Product){
			Product product = (Product)mListablesFilter.get(indexpath);
			goToAddProduct(product);
			return;
		}
	}
	
	
	/**
	 * Request code for the product detail screen, checked in onActivityResult.
	 */
	private static final int INTENT_PRODUCT = 7777;
	private void goToAddProduct(Product product){
		
		Intent intent = new Intent(getActivity(), ClubProductDetailActivity_.class);
		intent.putExtra(  "PARAM_PRODUCT", product);
		intent.putExtra(  "PARAM_ID_MODULE", idModule);
		
		startActivityForResult(intent, INTENT_PRODUCT);
	}

	
	// COUNTER
    
	Runnable timerRunnable;
	/**
	 * Created when the fragment object is constructed, so the clock callbacks run on that thread's
	 * looper.
	 */
	Handler  timerHandler = new Handler();

	public void stopTimer(){

		if (deliveryManager == null ) return;
		
		deliveryManager.stopTimer();
		removeClock();
	}
	
	
	/**
	 * Shows the clock, then posts a runnable that redraws the manager's remaining time every 500
	 * ms until it reaches zero.
	 */
	protected void painClock(){
	  
	    clockContainerLayout.setVisibility(View.VISIBLE);  
		
		if (deliveryManager == null)return;
		
		timerRunnable = new Runnable() {

			   @Override
			   public void run() {
				   
				  long millis = deliveryManager.getCurrentTime();
				  
				  if (millis > 0 ){
			   
					   // For example, 125000 ms gives 125 seconds, which is 2 minutes and 5
					   // seconds and shows as "2:05".
					   int seconds = (int) (millis / 1000);
					   int minutes = seconds / 60;
					   seconds     = seconds % 60;
					   if (mTurnTimerTextView != null ) mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
					   
					   timerHandler.postDelayed(this, 500);
					   
				} else {
					// At zero or below, the clock shows "0:00" and the runnable is not posted
					// again.
					if (mTurnTimerTextView != null) mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
					
					timerHandler.removeCallbacks(timerRunnable);
				}
			 }
		};
		
		timerHandler.postDelayed(timerRunnable, 0);
	}
	
	/**
	 * Hides the clock and drops the stored runnable.
	 */
	protected void removeClock(){
		clockContainerLayout.setVisibility(View.GONE);  

		if(timerRunnable != null ) timerRunnable = null;
	}
	



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        showProgressDialog(false);

		// Cancelling the order screen stops the purchase timer.
		if ( resultCode == Activity.RESULT_CANCELED  &&  requestCode ==  INTENT_ORDER_USER && deliveryManager != null) {
			stopTimer();
		}

        if (resultCode == Activity.RESULT_OK){
        	
           // After a completed order, the timer stops only if the purchase is now empty.
           if (requestCode == INTENT_ORDER_USER && deliveryManager != null &&  deliveryManager.getCountPurchase() == 0) stopTimer();
				
		   if ( requestCode == INTENT_PRODUCT) {
				// Both the product detail and search screens report the added amount in
				// "PARAM_COUNT", defaulting to 0.
				int type = data.getIntExtra("PARAM_COUNT", 0);
				showMessageAdd(type);
			}
		   
		   if ( requestCode ==  INTENT_SEARCH_PRODUCT ) {
				int type = data.getIntExtra("PARAM_COUNT", 0);
				showMessageAdd(type);
		   }
		   
        }
    }
    
    /**
     * Confirms the addition, starts the clock and updates the badge from the manager's purchase
     * count.
     */
    private void showMessageAdd(int count){
    	
    	showToastMesagge(String.format(getString(R.string.confirm_order),count+""));
    	painClock();
  	    setCountText(deliveryManager.getCountPurchase());
    }

    
    /**
     * With nothing in the purchase, the screen closes at once; otherwise the user must confirm,
     * and a negative answer keeps the screen open.
     */
    public void OnBackParentFragmentPressed(){
    	
		if (deliveryManager == null ) return;

    	if (deliveryManager.getCountPurchase() == 0 ){
    		onBackActionFromActivity();
    		return;
    	}

		showMessageTwoButton(getString(R.string.delivery_back_cancel), R.string.dialog_ok_cancel_delivery,R.string.dialog_no_cancel_delivery,new AlertMessageDialogFragmentListener() { 
			    @Override
			    public void doButtonPositive() {
			    	onBackActionFromActivity();
			    }
			    @Override
			    public void doButtonNegative() {
			    }
		});
    }
    
    /**
     * The timer is stopped before the hosting activity is finished.
     */
    private void onBackActionFromActivity(){
    	stopTimer();
    	getActivity().finish();
    }
}
