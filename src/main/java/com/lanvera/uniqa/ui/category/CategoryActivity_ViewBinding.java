/*
 * Finds four views of a CategoryActivity by id and assigns them to the activity's fields, and
 * unbind sets those fields back to null. Utils.findRequiredViewAsType throws if a view is missing
 * or of the wrong type, naming the field in the message. unbind works only once; a second call
 * throws IllegalStateException.
 */
package com.lanvera.uniqa.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvera.uniqa.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // The one-argument form searches the whole window's decor view, so the activity's layout must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    target.imageButtonCart = Utils.findRequiredViewAsType(source, R.id.image_button_cart, "field 'imageButtonCart'", ImageButton.class);
    target.textViewCart = Utils.findRequiredViewAsType(source, R.id.tv_cart_increment, "field 'textViewCart'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewToolBarTitle = Utils.findRequiredViewAsType(source, R.id.text_view_category_title, "field 'textViewToolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.imageButtonCart = null;
    target.textViewCart = null;
    target.toolbar = null;
    target.textViewToolBarTitle = null;
  }
}
