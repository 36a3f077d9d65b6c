/*
 * Subclass of ClubEventFormActivity that binds its views, supplies its service client and moves
 * selected calls onto the right thread. onCreate installs this instance's view-change notifier
 * while the parent's onCreate runs, then restores the previous notifier and sets the layout. Each
 * setContentView variant then fires onViewChanged, which looks up the widgets, attaches the click
 * handlers and calls init last. The UI helpers are posted to the main thread, while setEvent and
 * getBeneficiaries run as background tasks. IntentBuilder_ starts the screen from a Context, a
 * framework Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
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

public final class ClubEventFormActivity_ extends ClubEventFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Collects the listener registered in init_, so onViewChanged runs on this instance whenever a
   * content view is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-instance bean cache keyed by class; getBean returns null for any key that was never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier swaps the static current notifier, so the registration inside init_ lands in
    // this activity's own notifier rather than in whatever was active before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so service is already set and the listener already registered
    // while the parent's onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the earlier notifier afterwards keeps objects created later from registering with
    // this activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after the restore triggers onViewChanged, so the view fields are still
    // null during super.onCreate.
    setContentView(R.layout.activity_club_event_form);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked; a mismatched T only fails with a ClassCastException where the caller
    // assigns the result.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    service = ClubServiceClient_.getInstance_(this, null);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after super.setContentView lets the lookups in onViewChanged see the new view
    // hierarchy.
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

  public static ClubEventFormActivity_.IntentBuilder_ intent(Context context) {
    return new ClubEventFormActivity_.IntentBuilder_(context);
  }

  public static ClubEventFormActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ClubEventFormActivity_.IntentBuilder_(fragment);
  }

  public static ClubEventFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ClubEventFormActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public <T> T getBean(Class<T> key) {
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the layout has no view with that id, and the field then stays
    // null.
    nameEvent = (TextView) hasViews.internalFindViewById(R.id.nameEvent);
    nameParticipant = (TextView) hasViews.internalFindViewById(R.id.nameParticipant);
    changeParticipantMember = (Button) hasViews.internalFindViewById(R.id.changeParticipantMember);
    parentFieldsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout);
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    tDate = (TextView) hasViews.internalFindViewById(R.id.tDate);
    parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
    View view_changeParticipant = hasViews.internalFindViewById(R.id.changeParticipant);
    View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
    // Each handler is attached only if its view exists, so a layout without that button simply has
    // no action for it.
    if (view_changeParticipant != null) {
      view_changeParticipant.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubEventFormActivity_.this.changeParticipant();
        }
      });
    }
    if (changeParticipantMember != null) {
      changeParticipantMember.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubEventFormActivity_.this.changeParticipantMember();
        }
      });
    }
    if (view_sendButton != null) {
      view_sendButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubEventFormActivity_.this.sendButton();
        }
      });
    }
    // init runs only after every field and click handler is bound, so it can rely on them.
    init();
  }

  @Override
  public void showProgressDialog(final boolean visible) {
    // Hands the call to the main thread with no delay, so background tasks such as setEvent can
    // call it safely.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubEventFormActivity_.super.showProgressDialog(visible);
      }
    }, 0);
  }

  @Override
  protected void showDialogResponse(final String mensaje) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubEventFormActivity_.super.showDialogResponse(mensaje);
      }
    }, 0);
  }

  @Override
  protected void showToastMesagge(final String mensaje) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubEventFormActivity_.super.showToastMesagge(mensaje);
      }
    }, 0);
  }

  @Override
  public void showBeneficiaries() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubEventFormActivity_.super.showBeneficiaries();
      }
    }, 0);
  }

  @Override
  public void setEvent() {
    // Returns to the caller at once; the parent's setEvent runs on a background thread under the
    // task id "setEvent".
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setEvent", 0, "") {
      @Override
      public void execute() {
        try {
          ClubEventFormActivity_.super.setEvent();
        } catch (Throwable e) {
          // Any failure is passed to the default uncaught-exception handler, so it is not silently
          // swallowed by the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void getBeneficiaries() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getBeneficiaries", 0, "") {
      @Override
      public void execute() {
        try {
          ClubEventFormActivity_.super.getBeneficiaries();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds the launch intent for this activity and remembers which fragment, if any, should
   * receive the result.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<ClubEventFormActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubEventFormActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the context used to build the intent.
      super(fragment.getActivity(), ClubEventFormActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubEventFormActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the support fragment, then the framework fragment, then an Activity context, so
      // the result comes back to whichever one started the screen.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // With a non-Activity context there is no caller to receive a result, so requestCode
            // is ignored and the activity is started plainly.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
