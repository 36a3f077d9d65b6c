/*
 * Subclass that binds the views and service of ClubMissingObjActivity and moves its threaded
 * methods onto the right threads. onCreate makes its own notifier current, assigns the service,
 * lets the parent create the screen, restores the notifier and then sets the layout. Each
 * setContentView variant notifies listeners, and onViewChanged looks up the views and only then
 * calls init. Progress, dialog, toast and setListAdapter calls are posted to the UI thread.
 * getMissingObjs is queued on the background executor under the id that onDestroy cancels.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.os.Bundle;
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
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubMissingObjActivity_
  extends ClubMissingObjActivity
  implements HasViews, OnViewChangedListener, BeanHolder
{

  /**
   * Made current during onCreate, so the listener registered in init_ attaches to this instance.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans stored per class for getBean and putBean; a class never put returns null.
   */
  private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored after super.onCreate, so later registrations elsewhere do
    // not attach to this screen.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last because it leads through onViewChanged to init, which needs the
    // service already assigned.
    setContentView(R.layout.activity_club_member_missing_obj);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Must be set before the views bind, since init starts getMissingObjs, which calls the
    // service.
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

  @SuppressWarnings("unchecked")
  @Override
  public <T > T getBean(Class<T> clazz) {
    return((T) beans_.get(clazz));
  }

  @Override
  public <T > void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the layout leaves its field null. init runs only after all three fields
    // are assigned.
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // Posts the parent's version to the UI thread, so background code such as getMissingObjs can
    // call it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjActivity_ .super.showProgressDialog(show);
      }
    }
    , 0L);
  }

  @Override
  protected void showDialogResponse(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjActivity_ .super.showDialogResponse(message);
      }
    }
    , 0L);
  }

  @Override
  protected void showToastMesagge(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjActivity_ .super.showToastMesagge(message);
      }
    }
    , 0L);
  }

  @Override
  public void setListAdapter() {
    // Posted instead of run directly, so the call at the end of getMissingObjs touches the list
    // view on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjActivity_ .super.setListAdapter();
      }
    }
    , 0L);
  }

  @Override
  public void getMissingObjs() {
    // The task id matches the one cancelled in onDestroy. Any throwable from the load goes to the
    // process-wide default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getMissingObjs", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubMissingObjActivity_.super.getMissingObjs();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }
}
