package clubs.zerotwo.com.miclubapp.activities.forms;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that adds view-change notification, a per-activity bean map and main-thread dispatch
 * around ClubFormActivity. Launch it through intent(...) so that this class, not the parent, is
 * started.
 */
public final class ClubFormActivity_ extends ClubFormActivity
    implements BeanHolder, HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views bound during init_ and super.onCreate register with this instance's notifier. The
        // previous notifier is put back afterwards so an enclosing creation keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    //EN RAIZ DE ESTO, SE VAN A COMPILAR ESTAS CLASES VERSION "_"
    //SON CLASES SIRVIENTES AL QUE ANDROID ANNOTATIONS LLAMA CLASE MADRE

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after the parent call so listeners see the newly set views.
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
     * A static helper to build the intent for this activity.
     *
     * This is preferred if you want to start the activity with
     * specific flags in the Intent, as in:
     * <code>intent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start()</code>
     *
     * @param context The context used to start the activity.
     * @return The builder to create the intent
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * A static helper to build the intent for this activity.
     *
     * This is preferred if you want to start the activity with
     * specific flags in the Intent, as in:
     * <code>intent(fragment).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).startForResult(RESULT_CODE)</code>
     *
     * @param fragment The fragment used to start the activity (when available).
     * @return The builder to create the intent
     */
    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * A static helper to build the intent for this activity.
     *
     * This is preferred if you want to start the activity with
     * specific flags in the Intent, as in:
     * <code>intent(fragment).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).startForResult(RESULT_CODE)</code>
     *
     * @param fragment The fragment used to start the activity (when available).
     * @return The builder to create the intent
     */
    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class never put. The map holds one instance per class, and a later
        // putBean replaces it.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent body is queued on the main thread even when called from it, so it runs after
        // this call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFormActivity_.super.showProgressDialog(show);
            }

        }, 0L);

    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFormActivity_.super.showDialogResponse(response);
            }

        }, 0L);

    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFormActivity_.super.showToastMesagge(response);
            }

        }, 0L);

    }

    @Override
    public void repaintFields() {
        // Repainting is queued too, so views read right after calling this are still the old ones.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFormActivity_.super.repaintFields();
            }

        }, 0L);

    }


    private void init_(Bundle savedInstanceState) {
    }


    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFormActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launchers are tried in order: support fragment, then platform fragment, then
            // activity. The result goes back to whichever one started it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }  else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the request code is
                        // dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context so a transition can be chained after the start.
            return new PostActivityStarter(context);
        }

    }

}
