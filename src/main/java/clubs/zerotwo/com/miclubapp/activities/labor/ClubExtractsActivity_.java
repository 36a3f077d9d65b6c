/*
 * Generated subclass that connects ClubExtractsActivity to the AndroidAnnotations runtime. During
 * onCreate it makes its own notifier the current one just long enough to register itself as a view
 * listener. Every setContentView overload then fires that notifier, so onViewChanged can call the
 * inherited init. The three dialog and toast helpers are routed through UiThreadExecutor, so
 * callers on any thread reach the superclass versions on the main thread. IntentBuilder_ builds
 * the launch intent from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubExtractsActivity_
  extends ClubExtractsActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Held per instance: setContentView notifies it directly, so the listener registered during
   * onCreate is still reached after the global notifier has been restored.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean registry keyed by class, holding one instance per class; a later putBean for the same
   * class replaces the earlier bean.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // registerOnViewChangedListener adds to whichever notifier is current, so the swap must come
    // before init_. The previous notifier is put back afterwards to leave the global state as it
    // was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // No setContentView is issued here, so init runs only once some code sets the content view.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of another type fails with ClassCastException where the caller
    // assigns it, and a missing id yields null.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the superclass has set the content is what triggers onViewChanged and hence
    // init; the two overloads below do the same.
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

  public static ClubExtractsActivity_.IntentBuilder_ intent(Context context) {
    return new ClubExtractsActivity_.IntentBuilder_(context);
  }

  public static ClubExtractsActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
    return new ClubExtractsActivity_.IntentBuilder_(supportFragment);
  }

  public static ClubExtractsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new ClubExtractsActivity_.IntentBuilder_(fragment);
  }

  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })

  public <T> T getBean(Class<T> beanClass) {
    // HashMap.get returns null when no bean was put for that class.
    return ((T) beans_.get(beanClass));
  }

  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    init();
  }

  public void showProgressDialog(final boolean show) {
    // The task has an empty id and zero delay, so the superclass call is posted to the main
    // thread's queue rather than run inline.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        ClubExtractsActivity_.super.showProgressDialog(show);
      }

    }
    , 0L);
  }

  protected void showDialogResponse(final String messsage) {
    // Same main-thread posting as showProgressDialog.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        ClubExtractsActivity_.super.showDialogResponse(messsage);
      }

    }
    , 0L);
  }

  protected void showToastMesagge(final String message) {
    // Same main-thread posting as showProgressDialog.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        ClubExtractsActivity_.super.showToastMesagge(message);
      }

    }
    , 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubExtractsActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubExtractsActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The context comes from fragment.getActivity(), which is null for a fragment not attached
      // to an activity.
      super(fragment.getActivity(), ClubExtractsActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubExtractsActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Chooses the launcher in priority order: support fragment, then platform fragment, then an
     * Activity context through ActivityCompat. A plain non-activity context can only start without
     * a result, so requestCode is dropped there.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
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
      return new PostActivityStarter(context);
    }

  }

}
