/*
 * Screen subclass that binds the previous-guest access layout, fills resource strings and the
 * service client, and routes selected calls to the UI thread or a background executor. On create
 * it fills fields, runs the base onCreate, then sets the layout, which fires onViewChanged.
 * onViewChanged looks up the views, attaches click handlers and finally calls init(). Display
 * methods are posted to the UI thread, while network-style methods run on BackgroundExecutor
 * tasks, so callers may invoke either kind from any thread.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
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
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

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

public final class ClubAccessPreviousGuestActivity_
  extends ClubAccessPreviousGuestActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Receives this activity's view-change listener registration; setContentView fires it so
   * onViewChanged runs once views exist.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-activity bean store backing getBean/putBean; keyed by class, so putting the same class
   * twice replaces the earlier value.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static current notifier is swapped to this activity's own while init_ and the base
    // onCreate run, so listener registrations made then attach here; the previous notifier is
    // restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Fields such as serverKey and service are filled before super.onCreate, so base-class
    // onCreate code already sees them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last triggers notifyViewChanged, which binds views and calls init() only
    // after onCreate has finished its setup.
    setContentView(R.layout.activity_club_access_previous_guest);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Registers this activity as a view listener, copies server action names from string resources
   * into inherited fields and obtains the service client bound to this context.
   */
  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.serverKey = resources_.getString(R.string.server_key);
    this.serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
    this.serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
    this.serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
    this.serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
    this.serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
    this.serverActionMemberPreviousGuestAccess = resources_.getString(R.string.action_access_previous_guest_member);
    this.actionRemoveHistoryGuest = resources_.getString(R.string.action_access_remove_previous_guest_member);
    this.service = ClubServiceClient_.getInstance_(this, null);
  }

  /**
   * Every setContentView overload notifies listeners after the base call, so views are rebound
   * whichever overload is used.
   */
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

  /**
   * Entry points returning an intent builder for this screen, from a Context, a platform Fragment
   * or a support Fragment.
   */
  public static ClubAccessPreviousGuestActivity_.IntentBuilder_ intent(Context context) {
    return new ClubAccessPreviousGuestActivity_.IntentBuilder_(context);
  }

  public static ClubAccessPreviousGuestActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ClubAccessPreviousGuestActivity_.IntentBuilder_(fragment);
  }

  public static ClubAccessPreviousGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ClubAccessPreviousGuestActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Unchecked cast of the stored value; returns null when nothing was put under that key.
   */
  @Override
  public <T> T getBean(Class<T> key) {
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  /**
   * Looks up each view by id through internalFindViewById; a view missing from the layout stays
   * null and simply gets no click handler.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
    setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
    setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
    setSearch = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setSearch));
    View view_bSearch = hasViews.internalFindViewById(R.id.bSearch);
    View view_bSend = hasViews.internalFindViewById(R.id.bSend);
    // Clicks on the entry and exit date fields call the matching picker methods, the two buttons
    // call bSearch and bSend.
    if (setEntryDate!= null) {
      setEntryDate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubAccessPreviousGuestActivity_.this.setEntryDate();
        }
      });
    }
    if (setExitDate!= null) {
      setExitDate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubAccessPreviousGuestActivity_.this.setExitDate();
        }
      });
    }
    if (view_bSearch!= null) {
      view_bSearch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubAccessPreviousGuestActivity_.this.bSearch();
        }
      });
    }
    if (view_bSend!= null) {
      view_bSend.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubAccessPreviousGuestActivity_.this.bSend();
        }
      });
    }
    // init() runs last so it can rely on all view fields above being assigned.
    init();
  }

  /**
   * Posted to the UI thread with zero delay, so the base dialog logic always touches views on the
   * main thread even when called from a background task.
   */
  @Override
  public void showProgressDialog(final boolean show) {
    final String tag = "";
    UiThreadExecutor.runTask(tag, new Runnable() {
      @Override
      public void run() {
        ClubAccessPreviousGuestActivity_.super.showProgressDialog(show);
      }
    }, 0L);
  }

  /**
   * Same UI-thread posting as showProgressDialog, so response dialogs can be raised from the
   * background methods below.
   */
  @Override
  protected void showDialogResponse(final String msg) {
    final String tag = "";
    UiThreadExecutor.runTask(tag, new Runnable() {
      @Override
      public void run() {
        ClubAccessPreviousGuestActivity_.super.showDialogResponse(msg);
      }
    }, 0L);
  }

  @Override
  protected void showToastMesagge(final String msg) {
    final String tag = "";
    UiThreadExecutor.runTask(tag, new Runnable() {
      @Override
      public void run() {
        ClubAccessPreviousGuestActivity_.super.showToastMesagge(msg);
      }
    }, 0L);
  }

  /**
   * UI-thread wrapper; the clean flag is captured as final and passed unchanged to the base
   * repaint.
   */
  @Override
  public void repaintFields(final boolean clean) {
    final String tag = "";
    UiThreadExecutor.runTask(tag, new Runnable() {
      @Override
      public void run() {
        ClubAccessPreviousGuestActivity_.super.repaintFields(clean);
      }
    }, 0L);
  }

  /**
   * UI-thread wrapper so the list adapter is set on the main thread after data arrives from a
   * background request.
   */
  @Override
  public void setListAdapter() {
    final String tag = "";
    UiThreadExecutor.runTask(tag, new Runnable() {
      @Override
      public void run() {
        ClubAccessPreviousGuestActivity_.super.setListAdapter();
      }
    }, 0L);
  }

  /**
   * Runs the base method as a BackgroundExecutor task with id "setContractorGuest" and no delay;
   * the call returns immediately and any result must come back through the UI-thread wrappers.
   */
  @Override
  public void setContractorGuest() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {
      @Override
      public void execute() {
        try {
          ClubAccessPreviousGuestActivity_.super.setContractorGuest();
        } catch (Throwable e) {
          // Any throwable from the background body is handed to the default uncaught exception
          // handler instead of being silently lost in the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Background task with id "setAccessGuest"; the ws flag is captured and forwarded unchanged.
   */
  @Override
  public void setAccessGuest(final boolean ws) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0, "") {
      @Override
      public void execute() {
        try {
          ClubAccessPreviousGuestActivity_.super.setAccessGuest(ws);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Background task with id "setUpdateAccess", forwarding the invitation id.
   */
  @Override
  public void setUpdateAccess(final String idGuestInvitation) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0, "") {
      @Override
      public void execute() {
        try {
          ClubAccessPreviousGuestActivity_.super.setUpdateAccess(idGuestInvitation);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Background task with id "getPreviousGuestFilter"; the filter text is forwarded unchanged.
   */
  @Override
  public void getPreviousGuestFilter(final String advancedFilter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getPreviousGuestFilter", 0, "") {
      @Override
      public void execute() {
        try {
          ClubAccessPreviousGuestActivity_.super.getPreviousGuestFilter(advancedFilter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Background task with id "removeGuest", forwarding the guest id.
   */
  @Override
  public void removeGuest(final String id) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuest", 0, "") {
      @Override
      public void execute() {
        try {
          ClubAccessPreviousGuestActivity_.super.removeGuest(id);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Background task with id "getHistoryGuest", forwarding the guest object.
   */
  @Override
  public void getHistoryGuest(final ClubAccessGuest cmEvent) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryGuest", 0, "") {
      @Override
      public void execute() {
        try {
          ClubAccessPreviousGuestActivity_.super.getHistoryGuest(cmEvent);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds the launch intent and starts this screen, remembering which kind of fragment, if any,
   * was the launcher so results return to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubAccessPreviousGuestActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubAccessPreviousGuestActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Context is taken from the fragment's host activity, so the fragment must be attached when
      // the builder is created.
      super(fragment.getActivity(), ClubAccessPreviousGuestActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubAccessPreviousGuestActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Launcher precedence: support fragment first, then platform fragment, then an Activity
     * context; a non-Activity context can only start the screen plainly, and the request code is
     * dropped because no result can be delivered there.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ == null) {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        } else {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        }
      }
      // Returns a starter bound to the builder's context for follow-up actions after launch.
      return new PostActivityStarter(context);
    }

  }

}
