/*
 * Gives the service its Hilt service component and fills its injected fields during onCreate. The
 * component manager is created lazily on first use and shared by generatedComponent and inject, so
 * each service instance builds its component once.
 */
package ru.zenrenix.www.service;

import android.app.Service;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of TMService: builds its service component and injects its fields in onCreate, in the
 * form hilt-android 2.42 generates for an @AndroidEntryPoint service.
 */
public abstract class Hilt_TMService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so a subclass that calls this method first sees its
    // fields set as soon as its super call returns.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking; the volatile field publishes the manager built under
    // componentManagerLock to threads that skip the lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is raised before the injector runs, so repeated calls inject only once.
      injected = true;
      ((TMService_GeneratedInjector) this.generatedComponent()).injectTMService(UnsafeCasts.<TMService>unsafeCast(this));
    }
  }
}
