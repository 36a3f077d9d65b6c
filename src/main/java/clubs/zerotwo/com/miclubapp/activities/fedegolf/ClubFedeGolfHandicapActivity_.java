/*
 * Subclass that carries out what the annotations on ClubFedeGolfHandicapActivity ask for. It sets
 * the service bean, finds views by id once the layout is set, attaches click listeners and then
 * calls init. The @Background methods are rerouted onto BackgroundExecutor, and the @UiThread
 * methods, along with the base dialog, toast and progress methods, onto UiThreadExecutor. Call
 * order: onCreate registers this instance as a view listener, setContentView notifies it, and
 * onViewChanged binds the views. It also supplies IntentBuilder_ for starting this screen from a
 * context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubFedeGolfHandicapActivity_
    extends ClubFedeGolfHandicapActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the view-change listeners registered in init_; each setContentView variant notifies it
     * so that onViewChanged binds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for BeanHolder, keyed by bean class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ registers its listener, then
        // restores the previous one. The layout is set after super.onCreate, and that triggers
        // onViewChanged and therefore init().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_fedegolf_handicap);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails at the explicit cast in onViewChanged
        // with a ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is set before super.onCreate, so it already exists when init runs.
        service = ClubServiceClient_.getInstance_(this, null);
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
     * Entry points for starting this screen; the three overloads differ only in what later
     * launches the intent.
     */
    public static ClubFedeGolfHandicapActivity_.IntentBuilder_ intent(Context context) {
        return new ClubFedeGolfHandicapActivity_.IntentBuilder_(context);
    }

    public static ClubFedeGolfHandicapActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubFedeGolfHandicapActivity_.IntentBuilder_(fragment);
    }

    public static ClubFedeGolfHandicapActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubFedeGolfHandicapActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBarCode = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBarCode));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        barCodeImage = ((ImageView) hasViews.internalFindViewById(R.id.barCodeImage));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        club = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.club));
        field = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.field));
        brand = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.brand));
        calculateHandicap = ((Button) hasViews.internalFindViewById(R.id.calculateHandicap));
        handicap = ((TextView) hasViews.internalFindViewById(R.id.handicap));
        userData = ((TextView) hasViews.internalFindViewById(R.id.userData));
        View view_detailButton = hasViews.internalFindViewById(R.id.detailHandicap);
        if (club != null) {
            club.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.club();
                }

            }
            );
        }
        if (field != null) {
            field.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.field();
                }

            }
            );
        }
        if (brand != null) {
            brand.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.brand();
                }

            }
            );
        }
        if (calculateHandicap != null) {
            calculateHandicap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.calculateHandicap();
                }

            }
            );
        }
        if (view_detailButton != null) {
            view_detailButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.detailHandicap();
                }

            }
            );
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent's progress method on the UI thread with no delay and an empty id, so
        // background fetches can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same UI-thread handoff for the response dialog that the fetches' catch blocks show.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_ .super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        // Same UI-thread handoff for toasts.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_ .super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void showClubes() {
        // The list-opening and handicap methods below use the same handoff, so they can be called
        // from background fetches.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_ .super.showClubes();
            }

        }
        , 0);
    }

    @Override
    public void showFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_ .super.showFields();
            }

        }
        , 0);
    }

    @Override
    public void showBrands() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_ .super.showBrands();
            }

        }
        , 0);
    }

    @Override
    public void showHandicap() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_ .super.showHandicap();
            }

        }
        , 0);
    }

    @Override
    public void getClubes() {
        // Queues the parent's getClubes as a task with id "getClubes", no delay and an empty
        // serial; that id is what cancelAll targets. Any Throwable is passed to the default
        // uncaught handler so it still reaches the thread's crash handling.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClubes", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.getClubes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getFields() {
        // Same wrapping under the id "getFields".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.getFields();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getHandicap() {
        // Same wrapping under the id "getHandicap".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHandicap", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.getHandicap();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getBrands() {
        // Same wrapping under the id "getBrands".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBrands", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.getBrands();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for this screen. It keeps the fragment it was created from so that a
     * result comes back to that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubFedeGolfHandicapActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ClubFedeGolfHandicapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubFedeGolfHandicapActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFedeGolfHandicapActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
