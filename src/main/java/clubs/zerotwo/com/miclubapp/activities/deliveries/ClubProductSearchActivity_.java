/*
 * Subclass of ClubProductSearchActivity that wires the search layout, injects the service client
 * and decides which thread each of the parent's methods runs on. init_ creates the
 * ClubServiceClient_ instance before the parent's onCreate and registers with the activity's own
 * view-change notifier. Setting the layout then fires onViewChanged, which binds the views, hooks
 * the filter button and calls init(). getMyDeliveries runs on BackgroundExecutor, while the
 * progress, dialog, toast and list-adapter methods are routed back to the main thread. A search
 * therefore makes its network call off the main thread and applies its UI updates on it.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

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

public final class ClubProductSearchActivity_
  extends ClubProductSearchActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Fired by each setContentView overload, so onViewChanged rebinds the views whenever the content
   * changes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Class-keyed bean store behind getBean and putBean; a repeated class overwrites the earlier
   * bean.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * The notifier swap surrounds init_ and the parent's onCreate only, and the previous notifier is
   * restored afterwards. The layout is set after super.onCreate, which in turn triggers
   * onViewChanged and init().
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(clubs.zerotwo.com.miclubapp.R.layout.activity_delivery_product_search);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return((T) findViewById(id));
  }

  /**
   * The service is assigned here so it already exists before the parent's onCreate and before any
   * search can use it.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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

  public static ClubProductSearchActivity_.IntentBuilder_ intent(Context context) {
    return new ClubProductSearchActivity_.IntentBuilder_(context);
  }

  public static ClubProductSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ClubProductSearchActivity_.IntentBuilder_(fragment);
  }

  public static ClubProductSearchActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ClubProductSearchActivity_.IntentBuilder_(supportFragment);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> beanClass) {
    return((T) beans_.get(beanClass));
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  /**
   * The view casts assume this layout's types. The filter button is null-checked, so without it no
   * search can be started from the screen. init() runs after all fields are bound.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void onViewChanged(HasViews hasViews) {
    parentLayout = ((ViewGroup) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.mServiceProgressView);
    textViewDesc = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.textViewDesc));
    filterText = ((EditText) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.filterText));
    list = ((RecyclerView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.list));
    View view_filterButton = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.filterButton);
    if (view_filterButton!= null) {
      view_filterButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubProductSearchActivity_.this.filterButton();
        }

      }
      );
    }
    init();
  }

  /**
   * Runs the parent method on the main thread. Calls made from the background are queued in call
   * order, so a search's progress-off step runs before its list refresh.
   */
  @Override
  public void showProgressDialog(final boolean show) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductSearchActivity_.super.showProgressDialog(show);
      }
    }
    , 0);
  }

  @Override
  protected void showDialogResponse(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductSearchActivity_.super.showDialogResponse(message);
      }
    }
    , 0);
  }

  @Override
  protected void showToastMesagge(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductSearchActivity_.super.showToastMesagge(message);
      }
    }
    , 0);
  }

  /**
   * Rebuilding the adapter touches views, so it is sent to the main thread even when
   * getMyDeliveries calls it from the background.
   */
  @Override
  public void setListAdapter() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductSearchActivity_.super.setListAdapter();
      }
    }
    , 0);
  }

  /**
   * Moves the search off the main thread. For example, tapping filter with "pan" runs filterButton
   * on the main thread, which queues this task. The background thread runs the parent method and
   * its network call, then posts showProgressDialog(false) and setListAdapter back to the main
   * thread. Any throwable is handed to the default uncaught-exception handler.
   */
  @Override
  public void getMyDeliveries(final String tagSearch) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getMyDeliveries", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubProductSearchActivity_.super.getMyDeliveries(tagSearch);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds the launch intent for ClubProductSearchActivity_. The constructor chosen records which
   * fragment, if any, should receive the result.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubProductSearchActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubProductSearchActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ClubProductSearchActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubProductSearchActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Launch order is support fragment, then platform fragment, then an Activity context; a
     * non-Activity context starts the screen without a request code and so gets no result.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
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
      return new PostActivityStarter(context);
    }

  }

}
