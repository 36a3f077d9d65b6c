/*
 * Supplies the runtime wiring for ClubDiagnosicFragment's annotations: it inflates
 * fragment_club_diagnosic, binds nine view fields, attaches four click handlers, fills
 * serverActionSetDiagnosic and the service client, and routes annotated methods to the right
 * thread. onCreate makes this fragment the listener of its own notifier; onViewCreated then fires
 * it, and onViewChanged binds the views, sets the listeners and calls init last. Seven methods are
 * posted to the main thread and three are run through BackgroundExecutor. onDestroyView nulls
 * every bound view so no reference to a destroyed hierarchy is kept.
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

import androidx.annotation.Nullable;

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

public final class ClubDiagnosicFragment_
        extends ClubDiagnosicFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view kept for lookups; null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Fires onViewChanged for listeners registered while it was current, which is only this
     * fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean instances keyed by class for getBean and putBean; starts empty.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Swaps this fragment's notifier in so init_ registers on it, then restores the previous
        // notifier after the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T_VIEW_TYPE extends View> T_VIEW_TYPE internalFindViewById(int id) {
        View view = contentView_;
        // With no view yet, or after destruction, every lookup gives null.
        if(view == null) {
            return (T_VIEW_TYPE) null;
        }
        return (T_VIEW_TYPE) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_club_diagnosic only when the parent returns no view;
        // the view is not attached here, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_diagnosic, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and all nine bound views; the fragment's other state is untouched.
        contentView_ = null;
        parentFieldsLayout = null;
        parentFirstQuestion = null;
        sendFirst = null;
        title = null;
        sendButton = null;
        parentLayout = null;
        mServiceProgressView = null;
        nameParticipant = null;
        parentPartners = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Reads resources from the attached activity, so it must run while the fragment is
        // attached; the fragment itself is passed to ClubServiceClient_.getInstance_.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionSetDiagnosic = (resources_.getString(R.string.action_set_diagnosic));
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow the parent's onViewCreated so contentView_ is already set when the views are
        // looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Unlike constructing the subclass directly, the builder path applies the arguments collected
     * on it.
     */
    public static ClubDiagnosicFragment_.FragmentBuilder_ builder() {
        return new ClubDiagnosicFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T_BEAN_TYPE> T_BEAN_TYPE getBean(Class<T_BEAN_TYPE> clazz) {
        // Gives null for any class never put; the cast is unchecked.
        return (T_BEAN_TYPE) beans_.get(clazz);
    }

    @Override
    public <T_BEAN_TYPE> void putBean(Class<T_BEAN_TYPE> clazz, T_BEAN_TYPE bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds by id with casts that rely on the layout's view types; a missing id leaves the
        // field null.
        parentFieldsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout);
        parentFirstQuestion = (LinearLayout) hasViews.internalFindViewById(R.id.parentFirstQuestion);
        sendFirst = hasViews.internalFindViewById(R.id.sendFirst);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        sendButton = hasViews.internalFindViewById(R.id.sendButton);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        nameParticipant = (TextView) hasViews.internalFindViewById(R.id.nameParticipant);
        parentPartners = (ViewGroup) hasViews.internalFindViewById(R.id.parentPartners);

        // changeParticipant and showHistory are found only to attach listeners, while sendFirst
        // and sendButton are also kept as fields.
        View view_changeParticipant = hasViews.internalFindViewById(R.id.changeParticipant);
        View view_showHistory = hasViews.internalFindViewById(R.id.showHistory);

        // Each listener is attached only when its view exists, so a layout without one of these
        // ids still binds.
        if (view_changeParticipant != null) {
            view_changeParticipant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDiagnosicFragment_.this.changeParticipant();
                }
            });
        }
        if (sendFirst != null) {
            sendFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDiagnosicFragment_.this.sendFirst();
                }
            });
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDiagnosicFragment_.this.sendButton();
                }
            });
        }
        if (view_showHistory != null) {
            view_showHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDiagnosicFragment_.this.showHistory();
                }
            });
        }
        // init runs after every view and listener is in place.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ClubDiagnosicFragment_.FragmentBuilder_, ClubDiagnosicFragment> {

        @Override
        public ClubDiagnosicFragment build() {
            ClubDiagnosicFragment_ fragment_ = new ClubDiagnosicFragment_();
            // Hands the builder's argument bundle to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts with an empty id and zero delay so background tasks can call it; the parent's body
        // runs later on the main thread, after this returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDiagnosicFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Error messages from background work reach the dialog through this main-thread post.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDiagnosicFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        // Same posting as above, so a toast can be requested from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDiagnosicFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void getUIDiagnosicField() {
        // Posted rather than run in place, so a caller on any thread returns before the
        // main-thread work starts.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDiagnosicFragment_.super.getUIDiagnosicField();
            }
        }, 0L);
    }

    @Override
    public void showBeneficiaries() {
        // Background code can call this because the parent's body is posted to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDiagnosicFragment_.super.showBeneficiaries();
            }
        }, 0L);
    }

    @Override
    public void repaintFirstField() {
        // The repaint methods touch views, so both are routed through the main-thread executor.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDiagnosicFragment_.super.repaintFirstField();
            }
        }, 0L);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDiagnosicFragment_.super.repaintFields();
            }
        }, 0L);
    }

    @Override
    public void getDiagnosicField() {
        // Runs the parent's body on BackgroundExecutor with zero delay; any throwable is passed to
        // the default uncaught exception handler rather than lost in the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDiagnosicField", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDiagnosicFragment_.super.getDiagnosicField();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getBeneficiaries() {
        // Same background routing, so its request never blocks the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBeneficiaries", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDiagnosicFragment_.super.getBeneficiaries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setAnswerDiagnosic() {
        // Runs the parent's answer submission off the main thread; failures go to the default
        // handler as above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAnswerDiagnosic", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDiagnosicFragment_.super.setAnswerDiagnosic();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
