// Stand-in for the Google Mobile Ads SDK, which no registry here serves: every load is filled, later on
// the main looper, and the ad is a plain dialog with the word Ad whose close reports the dismissal.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setOnDismissListener(dialog -> shown.onAdDismissedFullScreenContent())
                .show();
        shown.onAdShowedFullScreenContent();
    }
}
