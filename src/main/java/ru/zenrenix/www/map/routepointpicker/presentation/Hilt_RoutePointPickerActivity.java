/*
 * The constructor registers a listener that calls inject once a context exists. inject asks
 * componentManager for the activity component, which is built lazily and only once. It casts that
 * component to RoutePointPickerActivity_GeneratedInjector to fill the subclass's fields. The
 * injected flag stops any second injection, and the view model factory is wrapped so Hilt can
 * create view models.
 */
package ru.zenrenix.www.map.routepointpicker.presentation;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import ru.zenrenix.www.core.presentation.BaseMvvmActivity;
import ru.zenrenix.www.map.databinding.ActivityRoutePointPickerBinding;

/**
 * Base class of RoutePointPickerActivity: builds its activity component and injects its fields as
 * soon as a context is available, in the form hilt-android 2.42 generates for an @AndroidEntryPoint
 * activity.
 */
public abstract class Hilt_RoutePointPickerActivity extends BaseMvvmActivity<ActivityRoutePointPickerBinding> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in componentManager hands other threads a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before the injector runs, so any later inject call does nothing.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_RoutePointPickerActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // ComponentActivity runs these listeners at the start of onCreate, so fields are set before
    // code after super.onCreate reads them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * The object is cast to RoutePointPickerActivity without a check, since that is the type the
   * injector method takes.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RoutePointPickerActivity_GeneratedInjector) this.generatedComponent()).injectRoutePointPickerActivity(UnsafeCasts.<RoutePointPickerActivity>unsafeCast(this));
    }
  }

  /**
   * View models the component knows come from Hilt; the default factory covers the rest.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
