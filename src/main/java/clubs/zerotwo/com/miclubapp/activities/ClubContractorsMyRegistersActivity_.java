/*
 * Extends ClubContractorsMyRegistersActivity with the wiring it needs at run time. Before the
 * parent's onCreate it loads the server key and action strings from resources and obtains the
 * service client. After the content view is set, it binds the list, layout and progress views and
 * calls init(). The parent's UI-facing methods are re-routed to the main thread and its request
 * methods to background tasks, so callers on any thread can use them. A nested builder starts the
 * activity from a context or from either kind of fragment.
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
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;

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

public final class ClubContractorsMyRegistersActivity_
  extends ClubContractorsMyRegistersActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier: listeners registered during onCreate land here, and each setContentView
   * override fires it, so onViewChanged runs once the views exist.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Backing store for getBean and putBean, keyed by class, with one value per key.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the static registerOnViewChangedListener call in init_ attach this activity
    // to its own notifier rather than to whichever one was current. The previous notifier is
    // restored right after super.onCreate, so outer code is not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so that serverKey, the action strings and service are already set
    // when the parent's onCreate and the later init() read them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, which binds the views and calls init(). Because this
    // comes after super.onCreate, init() sees a fully created activity.
    setContentView(R.layout.activity_club_access_my_registers);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked. A view of another type only fails with ClassCastException where the
    // caller assigns the result, and a missing id yields null.
    return ((T) findViewById(id));
  }

  /**
   * Registers this activity as a view-change listener on the notifier installed by onCreate, then
   * fills fields from string resources. It must run before any view binding.
   */
  private void init_(Bundle savedInstanceState) {
    Resources resources = getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    serverKey = resources.getString(R.string.server_key);
    serverActionSetGuestsAccess = resources.getString(R.string.action_set_guest_accesss);
    serverActionUpdateGuestsAccess = resources.getString(R.string.action_update_guest_accesss);
    serverActionCancelGuestsAccess = resources.getString(R.string.action_cancel_guest_accesss);
    serverActionCancelContractorAccess = resources.getString(R.string.action_cancel_contractor_accesss);
    serverActionContractorAccess = resources.getString(R.string.action_set_contractor_accesss);
    serverActionSetPreExitContract = resources.getString(R.string.action_set_pre_contract_exit);
    serverActionMemberContractorAccess = resources.getString(R.string.action_access_contractor_member);
    service = ClubServiceClient_.getInstance_(this, null);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each setContentView variant notifies after the parent installs the content. As a result,
    // onViewChanged and therefore init() run again on every content change, not only the first.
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

  public static ClubContractorsMyRegistersActivity_.IntentBuilder_ intent(Context context) {
    return new ClubContractorsMyRegistersActivity_.IntentBuilder_(context);
  }

  public static ClubContractorsMyRegistersActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ClubContractorsMyRegistersActivity_.IntentBuilder_(fragment);
  }

  public static ClubContractorsMyRegistersActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ClubContractorsMyRegistersActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public <T> T getBean(Class<T> key) {
    // Returns null when nothing was stored for the key; the cast is unchecked.
    return ((T) beans_.get(key));
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    // A second put for the same class replaces the earlier value.
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // If the layout lacks one of these ids, the field becomes null and init() still runs with it
    // unset.
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
      // Posts the parent call to the main thread with no delay and returns at once. The dialog
      // state changes later, so code on the calling thread cannot assume it has already happened.
      UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
              ClubContractorsMyRegistersActivity_.super.showProgressDialog(show);
          }

      }, 0L);
  }

  @Override
  protected void showDialogResponse(final String message) {
      UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
              ClubContractorsMyRegistersActivity_.super.showDialogResponse(message);
          }

      }, 0L);
  }

  @Override
  protected void showToastMesagge(final String message) {
      UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
              ClubContractorsMyRegistersActivity_.super.showToastMesagge(message);
          }

      }, 0L);
  }

  @Override
  public void repaintFields(final boolean isRepaintingUI) {
      UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
              ClubContractorsMyRegistersActivity_.super.repaintFields(isRepaintingUI);
          }

      }, 0L);
  }

  @Override
  public void setListAdapter() {
      // Same main-thread hand-off as above. Adapter changes on the list view must happen on the UI
      // thread, so the background methods below can call this directly.
      UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
              ClubContractorsMyRegistersActivity_.super.setListAdapter();
          }

      }, 0L);
  }

  @Override
  public void setContractorGuest() {
      // Runs the parent method on a background executor under the task id setContractorGuest, with
      // no delay and an empty serial. The call returns before any request work ends, and the id
      // lets BackgroundExecutor.cancelAll stop the task.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {


          @Override
          public void execute() {
              try {
                  ClubContractorsMyRegistersActivity_.super.setContractorGuest();
              } catch (final Throwable e) {
                  // Any Throwable, runtime errors included, is handed to the default
                  // uncaught-exception handler so it surfaces there instead of ending silently
                  // inside the executor.
                  Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
              }
          }

      });
  }

  @Override
  public void setAccessGuest(final boolean isGuestInvitation) {
      // Same background pattern; isGuestInvitation is final so the task can capture the caller's
      // value.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0L, "") {


          @Override
          public void execute() {
              try {
                  ClubContractorsMyRegistersActivity_.super.setAccessGuest(isGuestInvitation);
              } catch (final Throwable e) {
                  Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
              }
          }

      });
  }

  @Override
  public void setUpdateAccess(final String idAccess) {
      BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {


          @Override
          public void execute() {
              try {
                  ClubContractorsMyRegistersActivity_.super.setUpdateAccess(idAccess);
              } catch (final Throwable e) {
                  Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
              }
          }

      });
  }

  @Override
  public void getAccessGuestMembers() {
      BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessGuestMembers", 0L, "") {


          @Override
          public void execute() {
              try {
                  ClubContractorsMyRegistersActivity_.super.getAccessGuestMembers();
              } catch (final Throwable e) {
                  Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
              }
          }

      });
  }

  @Override
  public void cancelAccessAuth(final String idAccessGuest) {
      BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelAccessAuth", 0L, "") {


          @Override
          public void execute() {
              try {
                  ClubContractorsMyRegistersActivity_.super.cancelAccessAuth(idAccessGuest);
              } catch (final Throwable e) {
                  Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
              }
          }

      });
  }

  @Override
  public void setPreExit(final ClubAccessContractor accessGuest) {
      // accessGuest is captured by reference, so changes made to that object before the task runs
      // are seen by the parent call.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("setPreExit", 0L, "") {


          @Override
          public void execute() {
              try {
                  ClubContractorsMyRegistersActivity_.super.setPreExit(accessGuest);
              } catch (final Throwable e) {
                  Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
              }
          }

      });
  }

  /**
   * Builds the Intent for this activity. Which start path startForResult takes depends on which
   * constructor was used.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubContractorsMyRegistersActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubContractorsMyRegistersActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), ClubContractorsMyRegistersActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubContractorsMyRegistersActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Precedence is support fragment, then platform fragment, then an Activity context, and only
      // these paths deliver a result back to the starter. A plain Context has no result channel,
      // so it falls back to startActivity and the requestCode is dropped.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter wraps the same context so the caller can apply follow-up steps after
      // launch, such as a transition.
      return new PostActivityStarter(context);
    }

  }

}
