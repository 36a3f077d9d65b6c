/*
 * Subclass that drives the form activity at runtime through AndroidAnnotations. onCreate registers
 * this activity as a view-change listener and then sets the layout. setContentView then triggers
 * onViewChanged, which looks up each view, wires the send button to sendButton and finally calls
 * init. IntentBuilder_ starts the activity from a context, a platform fragment or a support
 * fragment. Several base-class methods are overridden here so that their bodies run on the main
 * thread.
 */
package clubs.zerotwo.com.miclubapp.activities.contactRegister;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubContactRegisterFormActivity_
    extends ClubContactRegisterFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one, so the registration in init_
        // attaches to it. The previous notifier is put back after super.onCreate, so later
        // activities do not report to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; the override below fires the notifier, which leads to
        // onViewChanged and then init.
        setContentView(R.layout.activity_contact_register_form);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged uses through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the views are bound again whenever the
        // content is replaced.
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
     * Static entry points that each return a builder aimed at this class.
     */
    public static ClubContactRegisterFormActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubContactRegisterFormActivity_ .IntentBuilder_(context);
    }

    public static ClubContactRegisterFormActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubContactRegisterFormActivity_ .IntentBuilder_(fragment);
    }

    public static ClubContactRegisterFormActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubContactRegisterFormActivity_ .IntentBuilder_(supportFragment);
    }

    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast from the map; returns null for any class that was never passed to
        // putBean.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the declared field type; an id missing from the layout leaves
        // that field null.
        externUser = ((EditText) hasViews.internalFindViewById(R.id.externUser));
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            // The click handler is set only when the layout contains the send button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubContactRegisterFormActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        // init runs last, so it sees every view bound above.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubContactRegisterFormActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fragment references is set, depending on which constructor ran.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubContactRegisterFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), ClubContactRegisterFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubContactRegisterFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses how to launch, in this order: a support fragment, a platform fragment, an
            // Activity context, or else a plain start. The support-fragment branch does not pass
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity only starts.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void showProgressDialog(final boolean type) {
        // Posts the base call to the main thread with no delay, so it runs after the current call
        // returns and can be made from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubContactRegisterFormActivity_ .super.showProgressDialog(type);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubContactRegisterFormActivity_ .super.showDialogResponse(response);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubContactRegisterFormActivity_ .super.showToastMesagge(message);
            }

        }, 0L);
    }

    @Override
    public void repaintFields() {
        // Because this is posted, the repaintFields call inside init actually runs after init has
        // returned.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubContactRegisterFormActivity_ .super.repaintFields();
            }

        }, 0L);
    }

}
