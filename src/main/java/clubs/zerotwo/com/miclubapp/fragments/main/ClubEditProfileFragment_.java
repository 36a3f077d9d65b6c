/*
 * Extends ClubEditProfileFragment with AndroidAnnotations wiring for resources, the service
 * client, view binding and threading. In onCreate it installs its own view-change notifier so that
 * init_ registers this fragment as a listener, then loads a string resource and the
 * ClubServiceClient before the parent's onCreate runs. onCreateView keeps the inflated root, and
 * onViewCreated fires the notifier, so onViewChanged binds the views and click listeners and only
 * then calls init(). The UI-facing overrides post the parent's method to the main thread,
 * getMemberInfo and setProfile run the parent's method on a background executor, and onDestroyView
 * drops every view reference.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

public final class ClubEditProfileFragment_
    extends ClubEditProfileFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and is fired once per created view in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerOnViewChangedListener inside init_
        // attaches to this fragment's notifier, and the previous one is restored after
        // super.onCreate so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service and serverActionSetProfile are already set when
        // the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // and onViewChanged leaves the bound fields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's own view wins. The fragment_club_edit_profile layout is inflated only when
        // the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_edit_profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment from holding a destroyed view hierarchy. The fields
        // stay null until onViewChanged runs for the next view.
        contentView_ = null;
        parentFieldsLayout = null;
        parentLayout = null;
        mServiceProgressView = null;
        imageViewPrev = null;
        progressPhoto = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity at onCreate time, otherwise getActivity() is null here.
        Resources resources_ = getActivity().getResources();
        serverActionSetProfile = resources_.getString(R.string.action_set_profile);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after contentView_ is set, so internalFindViewById can resolve ids during the
        // callback.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubEditProfileFragment_.FragmentBuilder_ builder() {
        return new ClubEditProfileFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a key that was never put. The cast is unchecked, so a wrong type fails
        // only at the caller's use site.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id missing from the layout leaves its field null instead of throwing.
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        progressPhoto = ((ProgressBar) hasViews.internalFindViewById(R.id.progressPhoto));
        View view_changePhoto = hasViews.internalFindViewById(R.id.changePhoto);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // Listeners are attached only when the view exists in the inflated layout.
        if (view_changePhoto!= null) {
            view_changePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    changePhoto();
                }

            }
            );
        }
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendButton();
                }

            }
            );
        }
        // init() runs last, so it sees every bound field and both click handlers already in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's method to the main thread with no id and no delay, so background
        // tasks such as setProfile can call it to touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEditProfileFragment_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEditProfileFragment_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEditProfileFragment_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void getUIMemberInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEditProfileFragment_.super.getUIMemberInfo();
            }
        }
        , 0);
    }

    @Override
    public void setupMemberInfo(final boolean showHome) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEditProfileFragment_.super.setupMemberInfo(showHome);
            }
        }
        , 0);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEditProfileFragment_.super.repaintFields();
            }
        }
        , 0);
    }

    @Override
    public void getMemberInfo(final boolean showHome) {
        // Runs the parent's method on the background executor. Any throwable is passed to the
        // default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMemberInfo", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubEditProfileFragment_.super.getMemberInfo(showHome);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setProfile() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setProfile", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubEditProfileFragment_.super.setProfile();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubEditProfileFragment_.FragmentBuilder_, ClubEditProfileFragment>
    {


        @Override
        public ClubEditProfileFragment build() {
            // Builds this subclass rather than the parent, so the injection above applies, and
            // hands it the arguments gathered by the builder.
            ClubEditProfileFragment_ fragment_ = new ClubEditProfileFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
