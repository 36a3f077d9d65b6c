/*
 * Extends ClubGeoCheckActivity to look up its views, attach its two buttons and move three display
 * methods onto the UI thread. onCreate makes this activity's notifier the current one while the
 * parent's onCreate runs and registers this activity as its listener. It then restores the
 * previous notifier and sets the layout. Every setContentView variant fires the notifier, which
 * calls onViewChanged; that fills the view fields, attaches the click handlers and only then calls
 * init, so init sees the bound views. getBean and putBean keep a per-activity map from class to
 * instance.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubGeoCheckActivity_
    extends ClubGeoCheckActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so it holds one bean per type; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier and keeps the displaced one, so the registration in
        // init_ lands on this activity's notifier and the old one is restored once the parent's
        // onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_geo_check);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged with this activity as the view source, so the fields are bound again
        // and init runs again after each content change.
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

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        {
            View view = hasViews.internalFindViewById(R.id.acept);
            // A layout without this id gets no handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubGeoCheckActivity_.this.acept();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubGeoCheckActivity_.this.cancel();
                    }

                }
                );
            }
        }
        // Called last, after every field and handler above is set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's version to the UI thread with no delay, so the parent's method runs
        // there whatever thread called this one.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGeoCheckActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGeoCheckActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGeoCheckActivity_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }
}
