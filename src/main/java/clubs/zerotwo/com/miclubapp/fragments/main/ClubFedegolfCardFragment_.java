/*
 * Subclass of ClubFedegolfCardFragment that ties the Fedegolf card screen into the
 * AndroidAnnotations runtime. It supplies the service client and inflates fragment_fedegolf_card
 * when the base class returns no view. It also binds the layout's widgets to the inherited fields
 * and sends five clicks to base-class handlers. The lifecycle drives it in a fixed order: onCreate
 * registers this object as a view listener and sets service, onCreateView keeps the root view, and
 * onViewCreated fires onViewChanged, which binds the views and then calls init(). UI-facing
 * overrides move their base call onto the main thread, while the data-fetching get methods run it
 * on a background executor.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubFedegolfCardFragment_ extends ClubFedegolfCardFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier for this fragment alone. onCreate makes it the current notifier so the registration
     * in init_ lands here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry behind BeanHolder. getBean returns null for a class never passed to putBean,
     * and a second putBean for the same class replaces the first bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view kept from onCreateView. It is null before that call and after onDestroyView, which
     * makes internalFindViewById return null in those windows.
     */
    private View contentView_;

    public ClubFedegolfCardFragment_() {
    }

    /**
     * Swaps in this fragment's notifier around init_ and super.onCreate so listeners registered
     * meanwhile attach to it, then restores the previous notifier for other components. init_ runs
     * first, so service is already set while the base onCreate runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * View lookup used by onViewChanged. It returns null when there is no root view yet or the id
     * is absent from the layout. The cast is unchecked, so a wrong widget type shows up as a
     * ClassCastException at the caller's cast.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return ((T) view.findViewById(id));
        }
    }

    /**
     * Prefers whatever view the base class builds. Only a null result falls back to inflating
     * fragment_fedegolf_card, unattached, because the fragment manager adds the returned view to
     * the container itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fedegolf_card, container, false);
        }
        return contentView_;
    }

    /**
     * Drops the root view and each widget field bound in onViewChanged so no references to the
     * destroyed hierarchy remain. The next onCreateView and onViewCreated pair binds them again.
     */
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mServiceProgressView = null;
        parentLayout = null;
        logoClub = null;
        photoImage = null;
        progressPhoto = null;
        barCodeImage = null;
        progressBarCode = null;
        levelImage = null;
        progressLevel = null;
        memberName = null;
        memberType = null;
        memberClub = null;
        memberIndex = null;
        memberField = null;
        memberBrand = null;
        memberHandicap = null;
        club = null;
        field = null;
        brand = null;
        calculateHandicap = null;
    }

    /**
     * Must run inside onCreate's notifier swap; otherwise this listener would be registered with
     * whichever notifier happened to be current.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    /**
     * Fires the notifier after the base onViewCreated. The notifier calls back
     * onViewChanged(this), with the root view from onCreateView already stored.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder entry point; its build() always creates this subclass, so the wiring here applies to
     * fragments made through it.
     */
    public static clubs.zerotwo.com.miclubapp.fragments.main.ClubFedegolfCardFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Binds each widget by id, then attaches click listeners, then calls init(). init must come
     * last so the base class sees the bound fields. A missing id leaves its field null and skips
     * its listener rather than failing.
     */
    public void onViewChanged(HasViews hasViews) {
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(R.id.mServiceProgressView));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        photoImage = ((ImageView) hasViews.internalFindViewById(R.id.photoImage));
        progressPhoto = ((ProgressBar) hasViews.internalFindViewById(R.id.progressPhoto));
        barCodeImage = ((ImageView) hasViews.internalFindViewById(R.id.barCodeImage));
        progressBarCode = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBarCode));
        levelImage = ((ImageView) hasViews.internalFindViewById(R.id.levelImage));
        progressLevel = ((ProgressBar) hasViews.internalFindViewById(R.id.progressLevel));
        memberName = ((TextView) hasViews.internalFindViewById(R.id.memberName));
        memberType = ((TextView) hasViews.internalFindViewById(R.id.memberType));
        memberClub = ((TextView) hasViews.internalFindViewById(R.id.memberClub));
        memberIndex = ((TextView) hasViews.internalFindViewById(R.id.memberIndex));
        memberField = ((TextView) hasViews.internalFindViewById(R.id.memberField));
        memberBrand = ((TextView) hasViews.internalFindViewById(R.id.memberBrand));
        memberHandicap = ((TextView) hasViews.internalFindViewById(R.id.memberHandicap));
        club = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.club));
        field = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.field));
        brand = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.brand));
        calculateHandicap = ((Button) hasViews.internalFindViewById(R.id.calculateHandicap));
        // Needed only as a click target, so it stays a local and is not cleared in onDestroyView.
        View detailHandicapView = hasViews.internalFindViewById(R.id.detailHandicap);
        if (club != null) {
            club.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    club();
                }

            }
);
        }
        if (field != null) {
            field.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    field();
                }

            }
);
        }
        if (brand != null) {
            brand.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    brand();
                }

            }
);
        }
        if (calculateHandicap != null) {
            calculateHandicap.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    calculateHandicap();
                }

            }
);
        }
        if (detailHandicapView != null) {
            detailHandicapView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    detailHandicap();
                }

            }
);
        }
        init();
    }

    /**
     * Like the other UI overrides below, posts the base method to the main thread through
     * UiThreadExecutor with no delay, capturing arguments as finals. This lets background tasks
     * call base code that touches views.
     */
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.showProgressDialog(show);
            }

        }
, 0L);
    }

    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.showDialogResponse(response);
            }

        }
, 0L);
    }

    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.showToastMesagge(response);
            }

        }
, 0L);
    }

    public void showClubes() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.showClubes();
            }

        }
, 0L);
    }

    public void showFields() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.showFields();
            }

        }
, 0L);
    }

    public void showBrands() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.showBrands();
            }

        }
, 0L);
    }

    public void refreshUI(final int from) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.refreshUI(from);
            }

        }
, 0L);
    }

    /**
     * Despite its get prefix, this override runs on the main thread, unlike the background get
     * methods that follow.
     */
    public void getFedegolfUIUser() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.getFedegolfUIUser();
            }

        }
, 0L);
    }

    public void setupMemberInfo() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfCardFragment_.super.setupMemberInfo();
            }

        }
, 0L);
    }

    /**
     * Runs the base fetch on a BackgroundExecutor thread under task id getClubes. Any Throwable
     * from it, including a RuntimeException, is passed to the default uncaught-exception handler
     * for that thread. The other background overrides follow the same pattern.
     */
    public void getClubes() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClubes", 0, "") {

            public void execute() {
                try {
                    ClubFedegolfCardFragment_.super.getClubes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    public void getFields() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0, "") {

            public void execute() {
                try {
                    ClubFedegolfCardFragment_.super.getFields();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    /**
     * All four strings are captured as finals and passed unchanged to the base method on the
     * background thread.
     */
    public void getHandicap(final String club, final String index, final String field, final String brand) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHandicap", 0, "") {

            public void execute() {
                try {
                    ClubFedegolfCardFragment_.super.getHandicap(club, index, field, brand);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    public void getBrands() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBrands", 0, "") {

            public void execute() {
                try {
                    ClubFedegolfCardFragment_.super.getBrands();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    public void getFedegolfUser() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFedegolfUser", 0, "") {

            public void execute() {
                try {
                    ClubFedegolfCardFragment_.super.getFedegolfUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    /**
     * build() returns this subclass carrying the builder's args bundle. Android requires arguments
     * to be set before the fragment is attached, which happens here at creation.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<clubs.zerotwo.com.miclubapp.fragments.main.ClubFedegolfCardFragment_.FragmentBuilder_, ClubFedegolfCardFragment>
    {


        public ClubFedegolfCardFragment build() {
            ClubFedegolfCardFragment_ fragment_ = new ClubFedegolfCardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
