/*
 * Butter Knife binding for UpgradePlanActivity. The constructor fills the activity's nine plan
 * text views from the source view and wires four buttons to click listeners. unbind reverses all
 * of it. The target and the four button views are kept so unbind can clear their listeners; a
 * second unbind throws, because the first sets the target to null.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpgradePlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as the sign that bindings are already cleared.
   */
  private UpgradePlanActivity target;

  /**
   * Button views are kept only so unbind can detach their click listeners.
   */
  private View backBtnView;

  private View plan1BtnView;

  private View plan2BtnView;

  private View plan3BtnView;

  public UpgradePlanActivity_ViewBinding(final UpgradePlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has another type and names the field
    // in its message, so a layout without these ids fails at bind time.
    target.plan1Tv = Utils.findRequiredViewAsType(source, R.id.plan1Tv, "field 'plan1Tv'", TextView.class);
    target.costPlan1Tv = Utils.findRequiredViewAsType(source, R.id.costPlan1Tv, "field 'costPlan1Tv'", TextView.class);
    target.plan2Tv = Utils.findRequiredViewAsType(source, R.id.plan2Tv, "field 'plan2Tv'", TextView.class);
    target.costPlan2Tv = Utils.findRequiredViewAsType(source, R.id.costPlan2Tv, "field 'costPlan2Tv'", TextView.class);
    target.plan3Tv = Utils.findRequiredViewAsType(source, R.id.plan3Tv, "field 'plan3Tv'", TextView.class);
    target.costPlan3Tv = Utils.findRequiredViewAsType(source, R.id.costPlan3Tv, "field 'costPlan3Tv'", TextView.class);
    target.feePlan1Tv = Utils.findRequiredViewAsType(source, R.id.feePlan1Tv, "field 'feePlan1Tv'", TextView.class);
    target.feePlan2Tv = Utils.findRequiredViewAsType(source, R.id.feePlan2Tv, "field 'feePlan2Tv'", TextView.class);
    target.feePlan3Tv = Utils.findRequiredViewAsType(source, R.id.feePlan3Tv, "field 'feePlan3Tv'", TextView.class);
    // Each button gets its own listener that holds both this binding and the target; the string is
    // used in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackBtnClicked'");
    backBtnView = view;
    view.setOnClickListener(new UpgradeBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.plan1Btn, "method 'onPlan1BtnClicked'");
    plan1BtnView = view;
    view.setOnClickListener(new UpgradePlan1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.plan2Btn, "method 'onPlan2BtnClicked'");
    plan2BtnView = view;
    view.setOnClickListener(new UpgradePlan2ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.plan3Btn, "method 'onPlan3BtnClicked'");
    plan3BtnView = view;
    view.setOnClickListener(new UpgradePlan3ClickListener(this, target));
  }

  @Override
  public void unbind() {
    UpgradePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plan1Tv = null;
    target.costPlan1Tv = null;
    target.plan2Tv = null;
    target.costPlan2Tv = null;
    target.plan3Tv = null;
    target.costPlan3Tv = null;
    target.feePlan1Tv = null;
    target.feePlan2Tv = null;
    target.feePlan3Tv = null;

    // Detaching the listeners drops their references to the activity before the view fields are
    // cleared.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    plan1BtnView.setOnClickListener(null);
    plan1BtnView = null;
    plan2BtnView.setOnClickListener(null);
    plan2BtnView = null;
    plan3BtnView.setOnClickListener(null);
    plan3BtnView = null;
  }
}
