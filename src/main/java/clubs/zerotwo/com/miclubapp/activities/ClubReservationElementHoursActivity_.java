/*
 * Extends ClubReservationElementHoursActivity to fill in its string resources, service client,
 * views and click handlers, and to move chosen methods onto the main thread or a background
 * executor. onCreate makes this instance's OnViewChangedNotifier current while init_ runs, so this
 * activity registers itself as the view listener. Every setContentView call then notifies it, and
 * onViewChanged binds the views, attaches the arrow click handlers and calls init(). The turn,
 * reservation and hours requests run their superclass versions through BackgroundExecutor, while
 * the dialog, toast, adapter and turn-result methods run theirs through UiThreadExecutor.
 * IntentBuilder_ starts this activity from a Context, a platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubReservationElementHoursActivity_
  extends ClubReservationElementHoursActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Listeners registered while this notifier is the current one attach here, and this activity is
   * the only one registered, in init_.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean map keyed by class: putBean overwrites an earlier bean of the same class, and getBean
   * returns null for a class never stored.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must come before init_, so that registerOnViewChangedListener attaches to this
    // activity's notifier. Fields such as serverKey and service are set before super.onCreate
    // runs, and the previous notifier is restored afterwards so later registrations elsewhere do
    // not land here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This triggers notifyViewChanged, then onViewChanged, then init(), so init() only runs after
    // the superclass onCreate has finished and the views are bound.
    setContentView(R.layout.activity_club_reservation_hours_element);
  }

  /**
   * Used by onViewChanged through the HasViews argument to look up each view by id.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    serverKey = resources_.getString(R.string.server_key);
    serverSetTurnAction = resources_.getString(R.string.server_set_turn);
    serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
    // The service client is obtained with this activity as its context.
    service = ClubServiceClient_.getInstance_(this, null);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each overload notifies after the content is set, so views are re-bound and init() runs again
    // whenever the content view is replaced.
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

  public static ClubReservationElementHoursActivity_ .IntentBuilder_ intent(Context context) {
    return new ClubReservationElementHoursActivity_ .IntentBuilder_(context);
  }

  public static ClubReservationElementHoursActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ClubReservationElementHoursActivity_ .IntentBuilder_(fragment);
  }

  public static ClubReservationElementHoursActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ClubReservationElementHoursActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  public<T >T getBean(Class<T> clazz) {
    // Unchecked cast: a bean stored under a mismatched type fails only where the caller uses the
    // result.
    return((T) beans_.get(clazz));
  }

  @Override
  public<T >void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Ids that are absent from the layout give null fields, and a view of another type makes the
    // cast throw ClassCastException.
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    bLeft = ((ImageView) hasViews.internalFindViewById(R.id.bLeft));
    bRigth = ((ImageView) hasViews.internalFindViewById(R.id.bRigth));
    tDate = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.tDate));
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
    // The null checks let a layout without an arrow button still bind and reach init().
    if (bLeft!= null) {
      bLeft.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubReservationElementHoursActivity_.this.bLeft();
        }
      }
      );
    }
    if (bRigth!= null) {
      bRigth.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubReservationElementHoursActivity_.this.bRigth();
        }
      }
      );
    }
    // Called last, so init() sees every bound field and both click listeners.
    init();
  }

  @Override
  public void showProgressDialog(final boolean status) {
    // The superclass version runs on the main thread with no delay, so background tasks such as
    // getHours can call these UI methods directly.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationElementHoursActivity_.super.showProgressDialog(status);
      }
    }
    , 0);
  }

  @Override
  protected void showDialogResponse(final String strResponse) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationElementHoursActivity_.super.showDialogResponse(strResponse);
      }
    }
    , 0);
  }

  @Override
  protected void showToastMesagge(final String strMessage) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationElementHoursActivity_.super.showToastMesagge(strMessage);
      }
    }
    , 0);
  }

  @Override
  public void setReservationTurn(final String json) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // Like the other UI-thread wrappers, this passes the json through unchanged; all parsing
        // and view updates happen in the superclass method on the main thread.
        ClubReservationElementHoursActivity_.super.setReservationTurn(json);
      }
    }
    , 0);
  }

  @Override
  public void releaseReservationTurn() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationElementHoursActivity_.super.releaseReservationTurn();
      }
    }
    , 0);
  }

  @Override
  public void setListAdapter() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationElementHoursActivity_.super.setListAdapter();
      }
    }
    , 0);
  }

  @Override
  public void makeTurn(final String json) {
    // The task id "setTurn" differs from the method name, so code that identifies this task
    // through BackgroundExecutor must use that id.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {


      @Override
      public void execute() {
        try {
          ClubReservationElementHoursActivity_.super.makeTurn(json);
        } catch (Throwable e) {
          // A failure in the superclass call is passed to the default uncaught-exception handler
          // of the worker thread instead of being dropped inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  public void linkedReservations(final String idLinkedReservation, final Integer idReservation) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {


      @Override
      public void execute() {
        try {
          // The Integer idReservation is passed through as is, including a null value.
          ClubReservationElementHoursActivity_.super.linkedReservations(idLinkedReservation, idReservation);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  public void releaseTurn() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0, "") {


      @Override
      public void execute() {
        try {
          ClubReservationElementHoursActivity_.super.releaseTurn();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  public void getReservations(final String idReservation, final String partnerName) {
    // The task id here is "getReservationsById", not the method name.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


      @Override
      public void execute() {
        try {
          ClubReservationElementHoursActivity_.super.getReservations(idReservation, partnerName);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  public void getHours() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getHours", 0, "") {


      @Override
      public void execute() {
        try {
          // The superclass getHours runs off the main thread, so any view updates it makes must go
          // through the UI-thread wrappers above.
          ClubReservationElementHoursActivity_.super.getHours();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds the intent for ClubReservationElementHoursActivity_ and remembers which fragment, if
   * any, started it, so that a result goes back to that fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubReservationElementHoursActivity_.IntentBuilder_>
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, ClubReservationElementHoursActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // fragment.getActivity() supplies the context, so the fragment must be attached to an
      // activity when the builder is created.
      super(fragment.getActivity(), ClubReservationElementHoursActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubReservationElementHoursActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The order of preference is support fragment, then platform fragment, then an Activity
      // context, then any other Context. Only the support-fragment branch leaves lastOptions out.
      if (fragmentSupport!= null) {
          fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
            fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
              ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
              // A context that is not an Activity cannot receive results, so requestCode is
              // dropped and the activity is simply started.
              context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter wraps the builder's context, whichever branch launched the intent.
      return new PostActivityStarter(context);
    }

  }

}
