/*
 * Connects the movility fragment to AndroidAnnotations. Before the base onCreate runs, it sets up
 * the service client and the action string, and it inflates fragment_club_movility when the base
 * class supplies no view. After onViewCreated it finds the views, attaches the send button handler
 * and then calls init(), so init always sees bound views. UI-facing methods are posted to the main
 * thread through UiThreadExecutor. getMovilityField and setAnswerMovility run their base versions
 * on BackgroundExecutor, so the base class can call either kind from any thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubMovilityFragment_
    extends ClubMovilityFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView that internalFindViewById searches. It is cleared in
     * onDestroyView, so lookups return null until a new view exists.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class for BeanHolder; putBean with a class already present
     * replaces the earlier entry.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ runs, so
        // registerOnViewChangedListener attaches to it. The previous notifier is restored
        // afterwards. init_ runs before super.onCreate so that service and
        // serverActionSetDiagnosic are already set when the base onCreate executes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the fragment_club_movility layout only when the base class returned no
        // view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_movility, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every reference into the destroyed view hierarchy; onViewChanged assigns them
        // again when a new view is created.
        contentView_ = null;
        parentFieldsLayout = null;
        sendButton = null;
        title = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionSetDiagnosic = resources_.getString(R.string.action_set_movility);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which can only find views because contentView_ was stored in
        // onCreateView just before.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubMovilityFragment_.FragmentBuilder_ builder() {
        return new ClubMovilityFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentFieldsLayout = hasViews.internalFindViewById(R.id.parentFieldsLayout);
        sendButton = hasViews.internalFindViewById(R.id.sendButton);
        title = hasViews.internalFindViewById(R.id.title);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubMovilityFragment_.this.sendButton();
                }

            });
        }
        // Called after the view lookups and click wiring, and again each time the view is
        // recreated, so init must tolerate repeated calls.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted with delay 0 and an empty id, so background methods may call it and the base
        // implementation still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubMovilityFragment_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubMovilityFragment_.super.showDialogResponse(response);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubMovilityFragment_.super.showToastMesagge(response);
            }

        }, 0L);
    }

    @Override
    public void getUIMovilityField() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubMovilityFragment_.super.getUIMovilityField();
            }

        }, 0L);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubMovilityFragment_.super.repaintFields();
            }

        }, 0L);
    }

    @Override
    public void paintFields() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubMovilityFragment_.super.paintFields();
            }

        }, 0L);
    }

    @Override
    public void getMovilityField() {
        // Runs the base call off the main thread. Any Throwable is passed to the default
        // uncaught-exception handler instead of being dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMovilityField", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubMovilityFragment_.super.getMovilityField();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setAnswerMovility() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAnswerMovility", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubMovilityFragment_.super.setAnswerMovility();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubMovilityFragment_.FragmentBuilder_, ClubMovilityFragment>
    {


        @Override
        public ClubMovilityFragment build() {
            ClubMovilityFragment_ fragment_ = new ClubMovilityFragment_();
            // args is the Bundle collected by the FragmentBuilder; building this subclass rather
            // than the base class keeps the wiring above in effect.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
