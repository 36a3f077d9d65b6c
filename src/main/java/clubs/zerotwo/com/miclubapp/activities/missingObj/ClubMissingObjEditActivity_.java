/*
 * Extends ClubMissingObjEditActivity with the wiring its screen needs. During onCreate it
 * registers itself for view notifications, loads a string resource and the service client, then
 * inflates activity_club_edit_missing. That inflation triggers onViewChanged, which binds 27
 * fields and attaches click handlers before calling init(). The UI methods are overridden to
 * repost the parent's body to the main thread. getCategoryClassifieds, getConfig and setMissingObj
 * are overridden to run the parent's body on BackgroundExecutor, so parent code can call either
 * kind from any thread. The static intent methods and IntentBuilder_ start this screen from a
 * context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

public final class ClubMissingObjEditActivity_
  extends ClubMissingObjEditActivity
  implements HasViews, OnViewChangedListener, BeanHolder
{

  /**
   * Collects the listener registered in init_ and is notified after each setContentView overload,
   * which is how onViewChanged comes to be called.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean cache for BeanHolder, keyed by class; it starts empty and is filled only through putBean.
   */
  private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();

  /**
   * Returns a builder whose startForResult picks how to launch; the fragment overloads let a
   * result go back to that fragment instead of to an activity.
   */
  public static ClubMissingObjEditActivity_.IntentBuilder_ intent(Context context) {
    return new ClubMissingObjEditActivity_.IntentBuilder_(context);
  }

  public static ClubMissingObjEditActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ClubMissingObjEditActivity_.IntentBuilder_(supportFragment);
  }

  public static ClubMissingObjEditActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ClubMissingObjEditActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around init_ and super.onCreate, so the registration in
    // init_ lands on this activity's notifier. The previous notifier is restored before
    // setContentView, whose override then fires notifyViewChanged and so onViewChanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating last means init(), reached through onViewChanged, already sees the string and
    // service that init_ set.
    setContentView(R.layout.activity_club_edit_missing);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Runs before super.onCreate, so serverActionSetMissingObj and service are set before any parent
   * setup. registerOnViewChangedListener adds this activity to whichever notifier is current,
   * which is why onCreate swaps in onViewChangedNotifier_ first.
   */
  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    serverActionSetMissingObj = resources_.getString(R.string.action_set_missing);
    service = ClubServiceClient_.getInstance_(this, null);
  }

  /**
   * Every setContentView overload inflates first and then notifies, so onViewChanged, and through
   * it init(), runs again whenever the content view is replaced.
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

  @SuppressWarnings("unchecked")
  @Override
  public <T > T getBean(Class<T> clazz) {
    // The unchecked cast holds because putBean stores a T under Class<T>; a class that was never
    // stored returns null.
    return((T) beans_.get(clazz));
  }

  @Override
  public <T > void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Binds fields by id in the inflated layout; each cast assumes the layout's view type, so a
    // view of another type throws ClassCastException here.
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mainScroll = ((ScrollView) hasViews.internalFindViewById(R.id.mainScroll));
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    image1 = ((ImageView) hasViews.internalFindViewById(R.id.image1));
    progress1 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress1));
    photo1Delete = ((ViewGroup) hasViews.internalFindViewById(R.id.photo1Delete));
    image2 = ((ImageView) hasViews.internalFindViewById(R.id.image2));
    progress2 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress2));
    photo2Delete = ((ViewGroup) hasViews.internalFindViewById(R.id.photo2Delete));
    image3 = ((ImageView) hasViews.internalFindViewById(R.id.image3));
    progress3 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress3));
    photo3Delete = ((ViewGroup) hasViews.internalFindViewById(R.id.photo3Delete));
    image4 = ((ImageView) hasViews.internalFindViewById(R.id.image4));
    progress4 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress4));
    photo4Delete = ((ViewGroup) hasViews.internalFindViewById(R.id.photo4Delete));
    image5 = ((ImageView) hasViews.internalFindViewById(R.id.image5));
    progress5 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress5));
    photo5Delete = ((ViewGroup) hasViews.internalFindViewById(R.id.photo5Delete));
    setCategory = ((EditText) hasViews.internalFindViewById(R.id.setCategory));
    eName = ((EditText) hasViews.internalFindViewById(R.id.eName));
    eDescription = ((EditText) hasViews.internalFindViewById(R.id.eDescription));
    setInitDate = ((EditText) hasViews.internalFindViewById(R.id.setInitDate));
    setState = ((EditText) hasViews.internalFindViewById(R.id.setState));
    confirmDesc = ((TextView) hasViews.internalFindViewById(R.id.confirmDesc));
    form = ((LinearLayout) hasViews.internalFindViewById(R.id.form));
    buttonsConfirm = ((LinearLayout) hasViews.internalFindViewById(R.id.buttonsConfirm));
    register = ((Button) hasViews.internalFindViewById(R.id.register));
    // The confirm, edit and photo views are kept only as locals, because they are needed just to
    // attach click handlers.
    View view_confirm = hasViews.internalFindViewById(R.id.confirm);
    View view_edit = hasViews.internalFindViewById(R.id.edit);
    View view_photo1 = hasViews.internalFindViewById(R.id.photo1);
    View view_photo2 = hasViews.internalFindViewById(R.id.photo2);
    View view_photo3 = hasViews.internalFindViewById(R.id.photo3);
    View view_photo4 = hasViews.internalFindViewById(R.id.photo4);
    View view_photo5 = hasViews.internalFindViewById(R.id.photo5);
    // Each handler is attached only if its view exists, so a layout without that id leaves the
    // action inert instead of crashing.
    if (setCategory!= null) {
      setCategory.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.setCategory();
        }
      }
      );
    }
    if (setState!= null) {
      setState.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.setState();
        }
      }
      );
    }
    if (setInitDate!= null) {
      setInitDate.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.setInitDate();
        }
      }
      );
    }
    if (view_confirm!= null) {
      view_confirm.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.confirm();
        }
      }
      );
    }
    if (register!= null) {
      register.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.register();
        }
      }
      );
    }
    if (view_edit!= null) {
      view_edit.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.edit();
        }
      }
      );
    }
    // The five photo slots follow one pattern: tapping photoN calls setPhotoN and tapping
    // photoNDelete calls deletePhotoN, for N from 1 to 5.
    if (view_photo1!= null) {
      view_photo1.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.setPhoto1();
        }
      }
      );
    }
    if (photo1Delete!= null) {
      photo1Delete.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.deletePhoto1();
        }
      }
      );
    }
    if (view_photo2!= null) {
      view_photo2.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.setPhoto2();
        }
      }
      );
    }
    if (photo2Delete!= null) {
      photo2Delete.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.deletePhoto2();
        }
      }
      );
    }
    if (view_photo3!= null) {
      view_photo3.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.setPhoto3();
        }
      }
      );
    }
    if (photo3Delete!= null) {
      photo3Delete.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.deletePhoto3();
        }
      }
      );
    }
    if (view_photo4!= null) {
      view_photo4.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.setPhoto4();
        }
      }
      );
    }
    if (photo4Delete!= null) {
      photo4Delete.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.deletePhoto4();
        }
      }
      );
    }
    if (view_photo5!= null) {
      view_photo5.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.setPhoto5();
        }
      }
      );
    }
    if (photo5Delete!= null) {
      photo5Delete.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMissingObjEditActivity_.this.deletePhoto5();
        }
      }
      );
    }
    // init() is called last, after every field is bound and every click handler is attached.
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // Queues the parent's body on the main thread with no delay, so background tasks such as
    // setMissingObj can call it; the caller returns without waiting for it to run.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjEditActivity_ .super.showProgressDialog(show);
      }
    }
    , 0L);
  }

  @Override
  protected void showDialogResponse(final String msg) {
    // Uses the same main-thread queueing; msg is final so the Runnable can capture it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjEditActivity_ .super.showDialogResponse(msg);
      }
    }
    , 0L);
  }

  @Override
  protected void showToastMesagge(final String msg) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjEditActivity_ .super.showToastMesagge(msg);
      }
    }
    , 0L);
  }

  @Override
  public void showCategories() {
    // showCategories and showStatus are queued the same way, so they can be called from the
    // background tasks below without touching views off the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjEditActivity_ .super.showCategories();
      }
    }
    , 0L);
  }

  @Override
  public void showStatus() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubMissingObjEditActivity_ .super.showStatus();
      }
    }
    , 0L);
  }

  @Override
  public void getCategoryClassifieds() {
    // Runs the parent's body on BackgroundExecutor under the id getCategoryClassifieds, and
    // returns to the caller at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategoryClassifieds", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubMissingObjEditActivity_.super.getCategoryClassifieds();
        } catch (Throwable e) {
          // Any Throwable is handed to the default uncaught-exception handler, so a failure is not
          // lost inside the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  public void getConfig() {
    // Runs under its own id, getConfig, following the same background pattern.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubMissingObjEditActivity_.super.getConfig();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  public void setMissingObj() {
    // setMissingObj runs off the main thread, so its effects on the screen have to go through the
    // queued UI methods above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setMissingObj", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubMissingObjEditActivity_.super.setMissingObj();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds the launch Intent for this activity; the constructor that is used decides which object
   * receives the result.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubMissingObjEditActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubMissingObjEditActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // A fragment supplies its host activity as the context and is kept so startForResult can
      // route the launch through it.
      super(fragment.getActivity(), ClubMissingObjEditActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubMissingObjEditActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Picks the launcher in priority order: support fragment, then platform fragment, then an
      // Activity context, otherwise a plain startActivity. In that last case no result comes back
      // and requestCode goes unused.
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
      // The returned PostActivityStarter wraps the same context, for steps that follow the launch.
      return new PostActivityStarter(context);
    }

  }

}
