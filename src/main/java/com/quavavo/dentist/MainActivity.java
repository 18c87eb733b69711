package com.quavavo.dentist;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

// The start: DrawView full screen, with the banner over its bottom edge.
public class MainActivity extends Activity implements MyAdListener {

    DrawView drawView;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawView = new DrawView(this);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        // Hidden until DrawView first asks; showBannerAd treats VISIBLE as its loaded mark, so
        // only the first call loads.
        adView.setVisibility(View.GONE);
        FrameLayout layout = new FrameLayout(this);
        // Added before the banner so the banner, later in the FrameLayout, draws over DrawView.
        layout.addView(drawView);
        layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
    }

    // DrawView asks on every draw: the banner is loaded once and then stays shown.
    @Override
    public void showBannerAd() {
        if (adView.getVisibility() != View.VISIBLE) {
            // Once the view is VISIBLE, later calls skip this, so the banner is requested only
            // once.
            adView.loadAd(new AdRequest.Builder().build());
            adView.setVisibility(View.VISIBLE);
        }
    }

    // In play mode the back key shows the interstitial, whose close brings the menu, or goes to
    // the menu at once when none is loaded, asking for a new one if the last load failed. In the menu
    // it leaves the app.
    @Override
    public void onBackPressed() {
        if (drawView.action == 1) {
            if (DrawView.mInterstitialAd != null) {
                DrawView.mInterstitialAd.show(this);
            } else {
                drawView.action = 0;
                if (drawView.adsFailed) {
                    // Cleared before asking, so each failure noticed here sends only one new
                    // request.
                    drawView.adsFailed = false;
                    drawView.requestNewInterstitial();
                }
            }
        } else {
            super.onBackPressed();
        }
    }
}
