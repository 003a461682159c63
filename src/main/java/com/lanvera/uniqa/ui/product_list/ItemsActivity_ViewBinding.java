/*
 * Binds the four @BindView fields of ItemsActivity by looking each id up under a root view, and
 * nulls them again in unbind.
 */
package com.lanvera.uniqa.ui.product_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvera.uniqa.R;

public class ItemsActivity_ViewBinding implements Unbinder {
  private ItemsActivity target;

  @UiThread
  public ItemsActivity_ViewBinding(ItemsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemsActivity_ViewBinding(ItemsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, citing the quoted field name, when the id is absent or the
    // view has another type.
    target.textViewCart = Utils.findRequiredViewAsType(source, R.id.tv_cart_increment, "field 'textViewCart'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageButtonCart = Utils.findRequiredViewAsType(source, R.id.image_button_cart, "field 'imageButtonCart'", ImageButton.class);
    target.relativeLayoutForBottomMenu = Utils.findRequiredViewAsType(source, R.id.layout_item_list_bottom_menu, "field 'relativeLayoutForBottomMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemsActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCart = null;
    target.toolbar = null;
    target.imageButtonCart = null;
    target.relativeLayoutForBottomMenu = null;
  }
}
