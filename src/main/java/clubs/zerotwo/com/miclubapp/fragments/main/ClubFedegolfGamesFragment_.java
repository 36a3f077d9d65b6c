/*
 * Subclass of ClubFedegolfGamesFragment that inflates the handicap list layout when the base class
 * returns no view. It binds the layout, the progress view and the list to the inherited fields,
 * then starts the base init(). It also sets the threading of the load: getUIHandicaps and
 * setListAdapter go to the main thread, while getHandicapGames runs on a background executor. The
 * load started by init therefore passes from the main thread to a background service call and back
 * to the main thread for the list, with result dialogs also posted to the main thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubFedegolfGamesFragment_
    extends ClubFedegolfGamesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier for this fragment alone. onCreate makes it current during registration, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry behind BeanHolder; a lookup for a class never stored returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, so
     * internalFindViewById returns null then.
     */
    private View contentView_;

    public ClubFedegolfGamesFragment_() {
    }

    /**
     * init_ runs while this fragment's notifier is current and before the base onCreate. The
     * previous notifier is restored afterwards.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return ((T) view.findViewById(id));
        }
    }

    /**
     * Falls back to inflating activity_club_fedegolf_handicap_list, unattached, only when the base
     * class returns a null view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_club_fedegolf_handicap_list, container, false);
        }
        return contentView_;
    }

    /**
     * Clears the three bound widgets; they stay null until the next onViewChanged binds them
     * again.
     */
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubFedegolfGamesFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * mServiceProgressView needs no cast because the field is a plain View. init() runs after
     * binding, so listView is set when init attaches its click listener.
     */
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfGamesFragment_.super.showProgressDialog(show);
            }

        }
, 0L);
    }

    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfGamesFragment_.super.showDialogResponse(response);
            }

        }
, 0L);
    }

    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfGamesFragment_.super.showToastMesagge(response);
            }

        }
, 0L);
    }

    /**
     * Runs the base method on the main thread. Its call to getHandicapGames resolves to the
     * override below, so the service call still leaves the main thread.
     */
    public void getUIHandicaps(final String idMember, final String code) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfGamesFragment_.super.getUIHandicaps(idMember, code);
            }

        }
, 0L);
    }

    /**
     * Reached from the background loader; posting it keeps adapter and ListView updates on the
     * main thread.
     */
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubFedegolfGamesFragment_.super.setListAdapter();
            }

        }
, 0L);
    }

    /**
     * Runs the blocking service call on BackgroundExecutor under task id getHandicapGames. A
     * Throwable escaping the base method, such as a RuntimeException it does not catch, goes to
     * the default uncaught-exception handler.
     */
    public void getHandicapGames(final String idMember, final String code) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHandicapGames", 0, "") {

            public void execute() {
                try {
                    ClubFedegolfGamesFragment_.super.getHandicapGames(idMember, code);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    /**
     * build() returns this subclass with the builder's argument bundle. The base newInstance is
     * the other way to create one, and it sets only codeUser.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubFedegolfGamesFragment_.FragmentBuilder_, ClubFedegolfGamesFragment>
    {


        public ClubFedegolfGamesFragment build() {
            ClubFedegolfGamesFragment_ fragment_ = new ClubFedegolfGamesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
