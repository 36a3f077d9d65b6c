/*
 * Adds view binding, service wiring and thread dispatch on top of ClubMemberFragment. onCreate
 * registers this fragment with its own notifier and assigns service before the base onCreate runs.
 * The base onCreate calls setupMemberInfo and refreshMemberInfo, which are overridden here to go
 * to the UI thread and to a background task. onViewCreated triggers onViewChanged, which binds
 * parentLayout, logoClub and viewPager from fragment_club_member and then calls init(). The
 * background task uses the id "refreshMemberInfo", which the base class cancels in onDestroy and
 * onDetach.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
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

public final class ClubMemberFragment_ extends ClubMemberFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers only this onCreate, so the register call in init_ binds this
        // fragment and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // service must be assigned before super.onCreate, whose refreshMemberInfo queries it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the window between onCreateView and onDestroyView.
        View view = contentView_;
        if(view == null) {
            return null;
        }
        return (T)view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_club_member is inflated only when the superclass supplies no view, and the
        // framework attaches the result itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_member, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the old hierarchy. The next onViewChanged binds the fields again.
        contentView_ = null;
        parentLayout = null;
        logoClub = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after contentView_ exists. viewPager is therefore set before
        // init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubMemberFragment_.FragmentBuilder_ builder() {
        return new ClubMemberFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.parentLayout);
        logoClub = (ImageView) hasViews.internalFindViewById(R.id.logoClub);
        // A null result leaves viewPager null when setupMemberInfo later sets the adapter.
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMemberFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String messageError) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMemberFragment_.super.showDialogResponse(messageError);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String messageError) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMemberFragment_.super.showToastMesagge(messageError);
            }
        }, 0L);
    }

    @Override
    public void setupMemberInfo() {
        // Posting defers pager setup to the main thread, as ViewPager and adapter changes require.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMemberFragment_.super.setupMemberInfo();
            }
        }, 0L);
    }

    @Override
    public void refreshMemberInfo() {
        // The id matches the one the base class cancels, and refreshMemberInfo's own
        // setupMemberInfo call is posted back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("refreshMemberInfo", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMemberFragment_.super.refreshMemberInfo();
                } catch (Throwable e) {
                    // Failures are sent to the default uncaught-exception handler instead of being
                    // lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ClubMemberFragment_.FragmentBuilder_, ClubMemberFragment> {

        @Override
        public ClubMemberFragment build() {
            // Instantiates this subclass and copies the builder's arguments onto it.
            ClubMemberFragment_ fragment_ = new ClubMemberFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
