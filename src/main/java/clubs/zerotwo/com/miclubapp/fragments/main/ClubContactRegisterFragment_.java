/*
 * Subclass that supplies what the annotations on ClubContactRegisterFragment ask for. onCreate
 * registers it for view-change callbacks and fills in the action string and the service client.
 * Once the view exists, onViewChanged finds each bound view, attaches click handlers and then
 * calls init. Methods marked for the UI thread are reposted through UiThreadExecutor. The two
 * background methods run on BackgroundExecutor, and any throwable from them goes to the default
 * uncaught handler.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public final class ClubContactRegisterFragment_
        extends ClubContactRegisterFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return ((T) view.findViewById(id));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view if it builds one. Otherwise it inflates the fragment layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_contact_register, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the content view and every bound view after super.onDestroyView; onViewChanged
        // fills them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        parentFieldsLayout = null;
        dateHour = null;
        place = null;
        textLabel = null;
        newsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Reads resources through getActivity(), so the fragment must already be attached when
        // onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionContactRegister = resources_.getString(R.string.action_set_contact_register);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listener registered in init_, which binds the views and runs
        // init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout lacks that id, and the click wiring below checks
        // each view before attaching a listener.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        dateHour = ((Button) hasViews.internalFindViewById(R.id.dateHour));
        place = ((EditText) hasViews.internalFindViewById(R.id.place));
        textLabel = ((TextView) hasViews.internalFindViewById(R.id.textLabel));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        View view_ = hasViews.internalFindViewById(R.id.sendButton);
        View view_dup = hasViews.internalFindViewById(R.id.addExternButton);
        View view_dup_dup = hasViews.internalFindViewById(R.id.addGuessButton);
        View view_dup_dup_dup = hasViews.internalFindViewById(R.id.showHistory);
        if (view_ != null) {
            view_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubContactRegisterFragment_.this.sendButton();
                }
            });
        }
        if (view_dup != null) {
            view_dup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubContactRegisterFragment_.this.addExternButton();
                }
            });
        }
        // dateHour is both a bound field and its own click target for the date picker. The other
        // buttons are looked up only to attach listeners.
        if (dateHour != null) {
            dateHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubContactRegisterFragment_.this.dateHour();
                }
            });
        }
        if (view_dup_dup != null) {
            view_dup_dup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubContactRegisterFragment_.this.addGuessButton();
                }
            });
        }
        if (view_dup_dup_dup != null) {
            view_dup_dup_dup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubContactRegisterFragment_.this.showHistory();
                }
            });
        }
        // Called last so every bound field is already set when init reads it.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactRegisterFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactRegisterFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactRegisterFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactRegisterFragment_.super.repaintFields();
            }
        }, 0L);
    }

    @Override
    public void getUILabelConfigs() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactRegisterFragment_.super.getUILabelConfigs();
            }
        }, 0L);
    }

    @Override
    public void setLabels() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactRegisterFragment_.super.setLabels();
            }
        }, 0L);
    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactRegisterFragment_.super.setAdapter();
            }
        }, 0L);
    }

    @Override
    public void setupAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactRegisterFragment_.super.setupAdapter();
            }
        }, 0L);
    }

    @Override
    public void getLabelsConfig() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getLabelsConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubContactRegisterFragment_.super.getLabelsConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setInfoServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setInfoServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubContactRegisterFragment_.super.setInfoServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder that creates this subclass with the builder's arguments; build returns it typed as
     * the base class.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClubContactRegisterFragment>
    {


        @Override
        public ClubContactRegisterFragment build() {
            ClubContactRegisterFragment_ fragment_ = new ClubContactRegisterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
