/*
 * Looks up FAQActivity's views by id, wires the back button's clicks to a FAQViewClickListener,
 * and undoes all of it in unbind. The target field doubles as the bound flag: unbind nulls it
 * first, so a second call throws IllegalStateException.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  private View backView;

  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target=target;

    // findRequiredView throws with this description if the layout lacks backBtn. The view is kept
    // in backView so unbind can detach its listener.
    View view=Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn=Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    this.backView=view;
    view.setOnClickListener(new FAQViewClickListener(this, target));
    target.titleTv=Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.frameLayout=Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FAQActivity target=this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target=null;

    target.backBtn=null;
    target.titleTv=null;
    target.frameLayout=null;

    // Removes the listener, which was built with the activity, so the view no longer reaches it
    // after unbinding.
    backView.setOnClickListener(null);
    backView=null;
  }
}
