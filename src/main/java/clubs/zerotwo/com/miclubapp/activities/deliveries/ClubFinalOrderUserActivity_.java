/*
 * Binds the checkout screen's layout to its fields, wires its buttons, and moves selected
 * base-class UI calls onto the main thread. onCreate installs this instance's view notifier and
 * registers itself as listener. It then runs the base onCreate, restores the previous notifier and
 * only then sets the content view. Setting the view fires onViewChanged, which looks up every
 * view, attaches click handlers for pay type, confirm and cancel, and finally calls init.
 * IntentBuilder_ builds the intent that opens this screen from a context or either kind of
 * fragment, and routes a result request to the fragment when one is given.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubFinalOrderUserActivity_
    extends ClubFinalOrderUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Every setContentView overload fires it so the fields are rebound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class. getBean returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the listener registration in init_ land on this instance's notifier. The
        // previous notifier is restored after the base onCreate so other screens are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so the purchase and manager are already
        // loaded when onViewChanged runs init and showProducts.
        setContentView(R.layout.activity_final_order_user);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for building the launch intent from an activity context, a platform fragment or
     * a support fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public<T> T getBean(Class<T> clazz) {
        // Unchecked cast of whatever was stored under the class key.
        return ((T)(beans_.get(clazz)));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current layout. An id absent from it leaves that
        // field null.
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        phone = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.phone));
        address = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.address));
        commments = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.commments));
        table = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.table));
        pPhone = ((LinearLayout) hasViews.internalFindViewById(R.id.pPhone));
        bPayType = ((Button) hasViews.internalFindViewById(R.id.bPayType));
        tPaySelected = ((TextView) hasViews.internalFindViewById(R.id.tPaySelected));
        payTypeParent = ((ViewGroup) hasViews.internalFindViewById(R.id.payTypeParent));
        pAddress = ((LinearLayout) hasViews.internalFindViewById(R.id.pAddress));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        linearLayout2 = ((ViewGroup) hasViews.internalFindViewById(R.id.linearLayout2));
        pTable = ((LinearLayout) hasViews.internalFindViewById(R.id.pTable));
        pcomments = ((LinearLayout) hasViews.internalFindViewById(R.id.pcomments));
        pTips = ((ViewGroup) hasViews.internalFindViewById(R.id.pTips));
        tipYes = ((RadioButton) hasViews.internalFindViewById(R.id.tipYes));
        tipNo = ((RadioButton) hasViews.internalFindViewById(R.id.tipNo));
        labelTip = ((TextView) hasViews.internalFindViewById(R.id.labelTip));
        mTurnTimerTextView = ((TextView) hasViews.internalFindViewById(R.id.mTurnTimerTextView));
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        View view_bConfirm = hasViews.internalFindViewById(R.id.bConfirm);
        View view_bCancel = hasViews.internalFindViewById(R.id.bCancel);
        // Click handlers are attached only to buttons found in the layout.
        if (bPayType!= null) {
            bPayType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFinalOrderUserActivity_.this.bPayType();
                }
            });
        }
        if (view_bConfirm!= null) {
            view_bConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFinalOrderUserActivity_.this.bConfirm();
                }
            });
        }
        if (view_bCancel!= null) {
            view_bCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFinalOrderUserActivity_.this.bCancel();
                }
            });
        }
        // Runs last so every field is bound before the base class uses it.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the base call to the main thread with zero delay, so the call may come from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFinalOrderUserActivity_.super.showProgressDialog(show);
            }

        }
        , 0l);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFinalOrderUserActivity_.super.showDialogResponse(message);
            }

        }
        , 0l);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFinalOrderUserActivity_.super.showToastMesagge(message);
            }

        }
        , 0l);
    }

    @Override
    public void repaintFields() {
        // The dynamic form is repainted on the main thread as well, since it touches views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFinalOrderUserActivity_.super.repaintFields();
            }

        }
        , 0l);
    }

    @Override
    public void showProducts() {
        // Running showProducts on the main thread also covers its calls from init and onClickCell.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFinalOrderUserActivity_.super.showProducts();
            }

        }
        , 0l);
    }

    /**
     * Holds at most one fragment, and startForResult uses it to decide who receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ClubFinalOrderUserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), ClubFinalOrderUserActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFinalOrderUserActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context. Any other
            // context starts the screen without a request code, so no result comes back.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for the launching context, even when a fragment started the screen.
            return new PostActivityStarter(context);
        }

    }

}
