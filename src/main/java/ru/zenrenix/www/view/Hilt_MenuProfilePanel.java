/*
 * Injects the panel's dependencies as soon as any constructor finishes the LinearLayout setup.
 * Each constructor calls inject, which asks componentManager for the component, casts it to
 * MenuProfilePanel_GeneratedInjector and hands it the panel. componentManager builds its
 * ViewComponentManager lazily on that first call and keeps it for every later generatedComponent
 * call.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of MenuProfilePanel: injects its fields from the view component of the hosting
 * activity when it is constructed, in the form hilt-android 2.42 generates for an
 * @AndroidEntryPoint view.
 */
public abstract class Hilt_MenuProfilePanel extends LinearLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Guards inject so the panel is injected at most once, even if a subclass calls inject again.
   */
  private boolean injected;

  Hilt_MenuProfilePanel(Context context) {
    super(context);
    inject();
  }

  Hilt_MenuProfilePanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_MenuProfilePanel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // false: the panel is injected from the activity's view component, not a fragment's.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // First reached from inject inside a constructor, so an override of createComponentManager
    // runs before subclass fields are initialized.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MenuProfilePanel_GeneratedInjector) this.generatedComponent()).injectMenuProfilePanel(UnsafeCasts.<MenuProfilePanel>unsafeCast(this));
    }
  }
}
