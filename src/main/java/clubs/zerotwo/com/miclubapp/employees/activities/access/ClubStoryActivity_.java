/*
 * Subclass of ClubStoryActivity that binds the story screen's views into inherited fields, moves
 * several inherited UI calls onto the main thread, and builds intents that launch this screen. In
 * onCreate it installs its own view-change notifier while super.onCreate runs, then sets the
 * layout. Setting the layout fires onViewChanged, which looks up each view and then calls init().
 * Beans are kept in a per-instance map keyed by class.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubStoryActivity_
  extends ClubStoryActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Each setContentView override notifies this object, and init_ registers this activity as its
   * only listener.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds one bean per class; getBean returns null for a class never put, because HashMap.get
   * does.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this notifier the current one so the registration in init_ lands on it; the earlier
    // notifier is put back once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The field notifier still fires after the restore, so views are bound and init() runs only
    // after super.onCreate has finished.
    setContentView(R.layout.activity_club_access_story);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies after the superclass has inflated the layout, so onViewChanged can find the views.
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
   * Each intent overload wraps its argument in a builder that targets this class; the fragment
   * forms remember the fragment so results return to it.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(android.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields are filled before init() is called so init works on bound views; an id missing from
    // the layout leaves its field null.
    parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
    textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
    listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // Hands the call to UiThreadExecutor with no delay so the superclass method runs on the main
    // thread even when called from a background task; the next three overrides do the same.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubStoryActivity_.super.showProgressDialog(show);
      }
    }, 0);
  }

  @Override
  protected void showDialogResponse(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubStoryActivity_.super.showDialogResponse(response);
      }
    }, 0);
  }

  @Override
  protected void showToastMesagge(final String msWelcome) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubStoryActivity_.super.showToastMesagge(msWelcome);
      }
    }, 0);
  }

  @Override
  public void setListAdapter() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubStoryActivity_.super.setListAdapter();
      }
    }, 0);
  }

  /**
   * Builds the launch intent for this activity and picks who starts it, so the result goes back to
   * the right caller.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubStoryActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), ClubStoryActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubStoryActivity_.class);
      fragmentSupport_ = fragment;
    }


    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Precedence is support fragment, then framework fragment, then an Activity context, so the
      // result returns to the fragment when there is one.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive results, so requestCode goes unused
            // on this path.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Wraps the launching context for any calls chained after the start.
      return new PostActivityStarter(context);
    }

  }

}
