/*
 * Builds the application's singleton Dagger component when it is first needed. It injects the
 * application's fields from that component before Application.onCreate runs, so onCreate and later
 * code see them set. componentManager and generatedComponent hand this one component to anything
 * that asks for the graph.
 */
package ru.zenrenix.www;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of TMDriverApplication: owns the singleton component that Dagger builds from
 * TMDriverApplication_HiltComponents and injects the application's fields in onCreate, in the form
 * hilt-android 2.42 generates for a @HiltAndroidApp class.
 */
public abstract class Hilt_TMDriverApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs when the component is first asked for. It builds the component with this
   * application as the context module's context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerTMDriverApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TMDriverApplication.this)).build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes injection run once, even if a subclass calls hiltInternalInject again.
    if (!injected) {
      injected = true;
      // Safe cast: TMDriverApplication is the only subclass.
      ((TMDriverApplication_GeneratedInjector) generatedComponent()).injectTMDriverApplication(UnsafeCasts.<TMDriverApplication>unsafeCast(this));
    }
  }
}
