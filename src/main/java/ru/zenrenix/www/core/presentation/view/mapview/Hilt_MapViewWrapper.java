/*
 * A base class that injects MapViewWrapper right after the superclass constructor, in all three
 * constructors. inject() casts the component obtained through componentManager() to
 * MapViewWrapper_GeneratedInjector and passes the view in, and the injected flag limits this to
 * one run. The ViewComponentManager is created on the first request and kept for later calls.
 */
package ru.zenrenix.www.core.presentation.view.mapview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of MapViewWrapper: injects its fields from the view component of the hosting activity
 * when it is constructed, in the form hilt-android 2.42 generates for an @AndroidEntryPoint view.
 */
public abstract class Hilt_MapViewWrapper extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_MapViewWrapper(Context context) {
    super(context);
    inject();
  }

  Hilt_MapViewWrapper(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_MapViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // false: the map view is injected from the activity's view component, not a fragment's.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is created on the first call, and every later call returns that same manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call returns at once, even one made during
      // injection.
      injected = true;
      ((MapViewWrapper_GeneratedInjector) this.generatedComponent()).injectMapViewWrapper(UnsafeCasts.<MapViewWrapper>unsafeCast(this));
    }
  }
}
