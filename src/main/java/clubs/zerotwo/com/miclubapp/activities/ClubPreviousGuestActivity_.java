/*
 * Extends ClubPreviousGuestActivity to bind its views, fill its fields and move its work onto the
 * right threads. onCreate first fills the resource strings and the service client. setContentView
 * then triggers onViewChanged, which binds views, attaches the setDate click and calls init(). The
 * four UI methods (showProgressDialog, showDialogResponse, showToastMesagge, setListAdapter) are
 * posted to the main thread, while getGuests, getHistoryGuest, addGuest and removeGuest run the
 * superclass versions on a background executor. IntentBuilder_ starts this activity from a
 * Context, a framework Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;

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

public final class ClubPreviousGuestActivity_
  extends ClubPreviousGuestActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Belongs to this instance; it collects the listeners registered while it is installed and calls
   * them whenever content is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is swapped in so the registration inside init_ lands on it, and the previous
    // one is restored afterwards so other components keep theirs. init_ runs before
    // super.onCreate, so the strings and service are already assigned when the superclass's
    // onCreate runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This still reaches onViewChanged after the old notifier is restored, because the
    // setContentView overrides notify onViewChangedNotifier_ directly.
    setContentView(R.layout.activity_club_previous_guest);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
    // caller's assignment, not here.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    // Registers on whichever notifier is installed at this moment, which is onViewChangedNotifier_
    // when called from onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    serverKey = resources_.getString(R.string.server_key);
    actionSetGuest = resources_.getString(R.string.action_set_guest_member);
    actionRemoveHistoryGuest = resources_.getString(R.string.action_remove_guest_member);
    service = ClubServiceClient_.getInstance_(this, null);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies, so setting content again rebinds every view and runs
    // init() again.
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

  public static ClubPreviousGuestActivity_ .IntentBuilder_ intent(Context context) {
    return new ClubPreviousGuestActivity_ .IntentBuilder_(context);
  }

  public static ClubPreviousGuestActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ClubPreviousGuestActivity_ .IntentBuilder_(fragment);
  }

  public static ClubPreviousGuestActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new ClubPreviousGuestActivity_ .IntentBuilder_(fragment);
  }

  /**
   * Beans keyed by their class; getBean returns null for a class never stored, and putBean
   * replaces any earlier bean for that class.
   */
  private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  public<T >T getBean(Class<T> clazz) {
    return clazz.cast(beans_.get(clazz));
  }

  public<T >void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view id missing from the layout yields null; only setDate's click listener is guarded
    // against that.
    setDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setDate));
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
    View view_setDate = hasViews.internalFindViewById(R.id.setDate);
    if (view_setDate!= null) {
      view_setDate.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubPreviousGuestActivity_ .this.setDate();
        }

      }
      );
    }
    // init() runs only after every field above is bound.
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // Posts the superclass call to the main thread with no delay, so the background tasks below
    // can update views through it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubPreviousGuestActivity_ . super.showProgressDialog(show);
      }

    }
    , 0);
  }

  @Override
  protected void showDialogResponse(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubPreviousGuestActivity_ . super.showDialogResponse(response);
      }

    }
    , 0);
  }

  @Override
  protected void showToastMesagge(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubPreviousGuestActivity_ . super.showToastMesagge(response);
      }

    }
    , 0);
  }

  @Override
  public void setListAdapter() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubPreviousGuestActivity_ . super.setListAdapter();
      }

    }
    , 0);
  }

  @Override
  public void getGuests() {
    // Runs the superclass getGuests off the main thread; any Throwable it throws is handed to the
    // default uncaught-exception handler instead of being dropped inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuests", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubPreviousGuestActivity_.super.getGuests();
        }  catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void getHistoryGuest(final ClubGuestMember guestMember) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryGuest", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubPreviousGuestActivity_.super.getHistoryGuest(guestMember);
        }  catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void addGuest(final String sName, final String sDoc, final String sDate) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("addGuest", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubPreviousGuestActivity_.super.addGuest(sName, sDoc, sDate);
        }  catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void removeGuest(final String sMemberGuestId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuest", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubPreviousGuestActivity_.super.removeGuest(sMemberGuestId);
        }  catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Only one of the two fragment fields is set, chosen by the constructor; a Context-built builder
   * leaves both null.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubPreviousGuestActivity_ .IntentBuilder_> {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubPreviousGuestActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's activity serves as the Context, and the fragment is kept so startForResult
      // can route the result back to it.
      super(fragment.getActivity(), ClubPreviousGuestActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubPreviousGuestActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch priority is support fragment, then framework fragment, then an Activity context. A
      // plain Context falls through to startActivity, where requestCode is ignored and no result
      // comes back.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
