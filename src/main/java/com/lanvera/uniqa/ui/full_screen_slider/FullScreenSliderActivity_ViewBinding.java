/*
 * Binds the two onboarding buttons of FullScreenSliderActivity to the views with matching IDs, and
 * clears them again on unbind. It is a ButterKnife binder whose lifetime runs from construction to
 * a single unbind call.
 */
package com.lanvera.uniqa.ui.full_screen_slider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvera.uniqa.R;

public class FullScreenSliderActivity_ViewBinding implements Unbinder {
  private FullScreenSliderActivity target;

  @UiThread
  public FullScreenSliderActivity_ViewBinding(FullScreenSliderActivity target) {
    // The decor view is searched, so setContentView must already have run or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenSliderActivity_ViewBinding(FullScreenSliderActivity target, View source) {
    this.target = target;

    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.login_on_boarding_button, "field 'buttonLogin'", Button.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.skip_on_boarding_button, "field 'buttonSkip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenSliderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonLogin = null;
    target.buttonSkip = null;
  }
}
