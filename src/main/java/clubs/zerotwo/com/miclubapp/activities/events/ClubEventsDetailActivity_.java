/*
 * Subclass of ClubEventsDetailActivity that binds its views and click handlers and keeps its UI
 * helpers on the main thread. onCreate installs this instance's notifier while the parent's
 * onCreate runs, restores the previous one and then sets the detail layout. Each setContentView
 * variant fires onViewChanged, which looks up every widget, connects the send and inscription
 * buttons and finally calls init, which fills the screen from the intent. IntentBuilder_ starts
 * the screen from a Context or either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubEventsDetailActivity_ extends ClubEventsDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Holds the listener registered in init_, so onViewChanged runs on this instance whenever a
   * content view is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-instance bean cache keyed by class; a key that was never put yields null.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the static current notifier makes the registration in init_ go to this activity's
    // notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // The listener is registered before the parent's onCreate runs, and the earlier notifier is
    // restored right after.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged and thus init; before this point every view field
    // is null.
    setContentView(R.layout.activity_club_events_detail);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a wrong T fails only where the caller assigns the result.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after super.setContentView lets the lookups in onViewChanged find views in the new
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

  public static ClubEventsDetailActivity_.IntentBuilder_ intent(Context context) {
    return new ClubEventsDetailActivity_.IntentBuilder_(context);
  }

  public static ClubEventsDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ClubEventsDetailActivity_.IntentBuilder_(fragment);
  }

  public static ClubEventsDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ClubEventsDetailActivity_.IntentBuilder_(supportFragment);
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
    // A lookup leaves its field null when the layout has no view with that id.
    parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
    imageView2 = (RelativeLayout) hasViews.internalFindViewById(R.id.imageView2);
    title1 = (TextView) hasViews.internalFindViewById(R.id.title1);
    tDate = (TextView) hasViews.internalFindViewById(R.id.tDate);
    text1 = (TextView) hasViews.internalFindViewById(R.id.text1);
    text2 = (TextView) hasViews.internalFindViewById(R.id.text2);
    text3 = (TextView) hasViews.internalFindViewById(R.id.text3);
    body = (WebView) hasViews.internalFindViewById(R.id.body);
    image = (ImageView) hasViews.internalFindViewById(R.id.image);
    inscriptionButton = (Button) hasViews.internalFindViewById(R.id.inscriptionButton);
    sendButton = (TextView) hasViews.internalFindViewById(R.id.sendButton);
    progress = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
    // Handlers are attached only to views that exist, so a layout missing a button simply lacks
    // that action.
    if (sendButton != null) {
      sendButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubEventsDetailActivity_.this.sendButton();
        }
      });
    }
    if (inscriptionButton != null) {
      inscriptionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubEventsDetailActivity_.this.inscriptionButton();
        }
      });
    }
    // init runs last, so it can use parentLayout, sendButton and the other fields set above.
    init();
  }

  @Override
  public void showProgressDialog(final boolean visible) {
    // Posts the call to the main thread with no delay, so it can be invoked from any thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubEventsDetailActivity_.super.showProgressDialog(visible);
      }
    }, 0);
  }

  @Override
  protected void showDialogResponse(final String mensaje) {
    // Routes the dialog to the main thread, where views may be touched.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubEventsDetailActivity_.super.showDialogResponse(mensaje);
      }
    }, 0);
  }

  @Override
  protected void showToastMesagge(final String mensaje) {
    // The toast is likewise shown from the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubEventsDetailActivity_.super.showToastMesagge(mensaje);
      }
    }, 0);
  }

  /**
   * Builds the intent for this activity and remembers which fragment, if any, should receive a
   * result.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<ClubEventsDetailActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubEventsDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity is used as the context for building the intent.
      super(fragment.getActivity(), ClubEventsDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubEventsDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the support fragment, then the framework fragment, then an Activity context, so
      // the result returns to whichever started the screen.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive a result, so requestCode is dropped and the
            // activity is started plainly.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
