/*
 * Shows three subscription plans with their prices and starts a purchase when one is tapped.
 * onSubsDetails fills each plan's cost and fee text from the store's SKU details. updatePurchases
 * marks owned plans with the using label in blue and hides their fee. The inherited flags
 * hasPlan02OneMonth, hasPlan02ThreeMonths and hasPlan02TwelveMonths decide which prices are
 * written and which buttons do nothing. Each plan button launches a subs billing flow for its SKU
 * through billingClient.
 */
package com.lorredor.vpnfastconnect;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.Purchase;
import com.lorredor.vpnfastconnect.base.BaseActivity;

import java.util.List;

public class UpgradePlanActivity extends BaseActivity {
    /**
     * These are the SKU ids for the one, three and twelve month plans. onSubsDetails reassigns
     * each one only with a SKU equal to its default, so the value stays the same.
     */
    private String plan1Id = "plan02_2_1";
    private String plan2Id = "plan02_2_3";
    private String plan3Id = "plan02_2_12";

    private String plan1Price;
    TextView plan1Tv;
    TextView costPlan1Tv;
    TextView feePlan1Tv;
    TextView plan2Tv;
    TextView costPlan2Tv;
    TextView feePlan2Tv;
    TextView plan3Tv;
    TextView costPlan3Tv;
    TextView feePlan3Tv;

    @Override
    protected void updatePurchases(List<Purchase> list, boolean firstQuery) {
        super.updatePurchases(list, firstQuery);

        // plan1Price is taken from the first purchase whose getSku() is "plan01". Nothing shown reads
        // it.
        if (list != null) {
            for (Purchase purchase : list) {
                if (purchase.getSku().equals("plan01")) {
                    plan1Price = purchase.getOrderId();
                    break;
                }
            }
        }

        // Each owned plan's cost view shows the using label and its fee view is hidden. Plans not
        // owned are left as they are.
        if (hasPlan02OneMonth) {
            costPlan1Tv.setText(getString(R.string.using));
            feePlan1Tv.setVisibility(View.GONE);

            // Context.getColor exists only from API 23, so older devices use the Resources
            // overload that takes no theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                costPlan1Tv.setTextColor(getColor(R.color.blueList));

            } else {
                costPlan1Tv.setTextColor(getResources().getColor(R.color.blueList));
            }
        }
        if (hasPlan02ThreeMonths) {
            feePlan2Tv.setVisibility(View.GONE);
            costPlan2Tv.setText(getString(R.string.using));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                costPlan2Tv.setTextColor(getColor(R.color.blueList));

            } else {
                costPlan2Tv.setTextColor(getResources().getColor(R.color.blueList));
            }
        }
        if (hasPlan02TwelveMonths) {
            feePlan3Tv.setVisibility(View.GONE);
            costPlan3Tv.setText(getString(R.string.using));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                costPlan3Tv.setTextColor(getColor(R.color.blueList));

            } else {
                costPlan3Tv.setTextColor(getResources().getColor(R.color.blueList));
            }
        }
    }

    @Override
    protected void onInAppDetails(List<SkuDetails> details) {
        if (details != null) {
            details.size();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onSubsDetails(List<SkuDetails> details) {
        // A null or empty list leaves all texts unchanged. Each detail matches at most one of the
        // six SKU ids, so the checks need no else.
        if (details != null && details.size() > 0) {
            for (SkuDetails detail : details) {
                if (detail.getSku().equals("plan02_2_1")) {
                    // An owned plan keeps its using label instead of being overwritten by the
                    // price.
                    if (!hasPlan02OneMonth) {
                        costPlan1Tv.setText(detail.getPrice());
                    }
                    plan1Id = detail.getSku();
                }
                if (detail.getSku().equals("plan02_2_3")) {
                    if (!hasPlan02ThreeMonths) {
                        costPlan2Tv.setText(detail.getPrice());
                    }
                    plan2Id = detail.getSku();
                }
                if (detail.getSku().equals("plan02_2_12")) {
                    if (!hasPlan02TwelveMonths) {
                        costPlan3Tv.setText(detail.getPrice());
                    }
                    plan3Id = detail.getSku();
                }

                // Fee SKUs fill the fee views, but owned plans are skipped because their fee view
                // is hidden.
                if (detail.getSku().equals("fee02_1") && !hasPlan02OneMonth) {
                    feePlan1Tv.setText(detail.getPrice());
                }

                if (detail.getSku().equals("fee02_3") && !hasPlan02ThreeMonths) {
                    feePlan2Tv.setText(detail.getPrice());
                }

                if (detail.getSku().equals("fee02_12") && !hasPlan02TwelveMonths) {
                    feePlan3Tv.setText(detail.getPrice());
                }
            }
        }
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    public void onBackBtnClicked() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_place);

        // Binding needs the content view set first so the views it looks up exist.
        ButterKnife.bind(this);
    }

    public void onPlan1BtnClicked() {
        // Tapping an owned plan does nothing.
        if (hasPlan02OneMonth) {
            return;
        }
        // Without a billing client no flow can start, so a short toast is shown instead.
        if (plan1Id != null && billingClient != null) {

            // Type subs launches the flow as a subscription purchase for the chosen SKU.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSku(plan1Id)
                    .setType("subs")
                    .build();

            billingClient.launchBillingFlow(this, flowParams);
        } else {
            Toast.makeText(this, R.string.no_error_found, Toast.LENGTH_SHORT).show();
        }
    }

    public void onPlan2BtnClicked() {
        // These are the same guards as the one month plan, applied to the three month SKU.
        if (hasPlan02ThreeMonths) {
            return;
        }

        if (plan2Id != null && billingClient != null) {

            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSku(plan2Id)
                    .setType("subs")
                    .build();

            billingClient.launchBillingFlow(this, flowParams);
        } else {
            Toast.makeText(this, R.string.no_error_found, Toast.LENGTH_SHORT).show();
        }
    }

    public void onPlan3BtnClicked() {
        // These are the same guards again, applied to the twelve month SKU.
        if (hasPlan02TwelveMonths) {
            return;
        }

        if (plan3Id != null && billingClient != null) {

            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSku(plan3Id)
                    .setType("subs")
                    .build();

            billingClient.launchBillingFlow(this, flowParams);
        } else {
            Toast.makeText(this, R.string.no_error_found, Toast.LENGTH_SHORT).show();
        }
    }
}
