/*
 * Hosts the shared FaqFragment inside R.id.frameLayout and closes when the back button is clicked.
 */
package com.lorredor.vpnfastconnect;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import de.blinkt.openvpn.fragments.FaqFragment;

public class FAQActivity extends AppCompatActivity {

    ImageView backBtn;
    TextView titleTv;
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Fills backBtn, titleTv and frameLayout through FAQActivity_ViewBinding and routes
        // back-button clicks to onViewClicked; the three fields stay null without this call.
        ButterKnife.bind(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, new FaqFragment());
        transaction.commit();
    }

    /**
     * Reached from the back button's listener; finishing returns to whichever screen opened the
     * FAQ.
     */
    public void onViewClicked() {
        finish();
    }
}
