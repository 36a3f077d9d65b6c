/*
 * Extends ClubPreferencesFragment with AndroidAnnotations wiring for views, the service client and
 * threading. During onCreate it registers itself on its own notifier and obtains the service
 * client. onCreateView inflates fragment_club_preferences when the superclass supplies no view.
 * onViewCreated then fires the notifier, so onViewChanged binds the view fields, wires the
 * select-all checkbox and calls init last. The UI methods post the superclass body to the main
 * thread, while getSections and setPreferences run it on a background thread, so background work
 * can call the UI methods directly.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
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

public final class ClubPreferencesFragment_
    extends ClubPreferencesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it collects this fragment as a listener in onCreate and is
     * fired from onViewCreated once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; internalFindViewById searches only inside it and returns null
     * before onCreateView or after onDestroyView clears it.
     */
    private View contentView_;
    /**
     * Storage for the BeanHolder contract, keyed by class, so each class maps to at most one
     * object and a second putBean with the same key replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration inside init_ attach to
        // onViewChangedNotifier_; the previous notifier is put back after super.onCreate so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already set when the superclass onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the superclass is kept; only a null falls back to inflating the
        // layout, with attachToRoot false because the fragment system attaches the returned view
        // itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_preferences, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing each bound view after the superclass teardown means a recreated view gets fresh
        // lookups in onViewChanged instead of stale references.
        super.onDestroyView();
        contentView_ = null;
        preferencesText = null;
        selectText = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        selectAllCheckbox = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is assigned during onCreate, before any view exists, so the
        // background methods can use it at any point after creation.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after super.onViewCreated lets onViewChanged search the finished
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubPreferencesFragment_.FragmentBuilder_ builder() {
        return new ClubPreferencesFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // Returns null for a key that was never stored; the unchecked cast holds because putBean
        // only accepts a value of the key's type.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        preferencesText = ((TextView) hasViews.internalFindViewById(R.id.preferencesText));
        selectText = ((TextView) hasViews.internalFindViewById(R.id.selectText));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        selectAllCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.selectAllCheckbox));
        // If the layout has no selectAllCheckbox, no click listener is attached and the field
        // stays null.
        if (selectAllCheckbox!= null) {
            selectAllCheckbox.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubPreferencesFragment_.this.selectAllCheckbox();
                }

            }
            );
        }
        // init is called only after every field above is bound, so it can use them; a view id
        // missing from the layout leaves its field null.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass body to the UI thread with no delay and returns immediately, so a
        // background task can call this without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreferencesFragment_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreferencesFragment_.super.showDialogResponse(message);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreferencesFragment_.super.showToastMesagge(message);
            }

        }, 0L);
    }

    @Override
    public void getUISections() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreferencesFragment_.super.getUISections();
            }

        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreferencesFragment_.super.setListAdapter();
            }

        }, 0L);
    }

    @Override
    public void getSections() {
        // Runs the superclass getSections on a background thread under the task id "getSections";
        // any Throwable is passed to the default uncaught-exception handler rather than ending
        // silently inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPreferencesFragment_.super.getSections();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setPreferences() {
        // Same background pattern as getSections, under the id "setPreferences", so the superclass
        // body never blocks the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPreferences", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPreferencesFragment_.super.setPreferences();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * build always creates ClubPreferencesFragment_ rather than the base class, so the wiring
     * above is present, and passes along the arguments collected by FragmentBuilder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubPreferencesFragment_.FragmentBuilder_, ClubPreferencesFragment>
    {


        @Override
        public ClubPreferencesFragment build() {
            ClubPreferencesFragment_ fragment_ = new ClubPreferencesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
