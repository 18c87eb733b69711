// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a load is filled later on the
// main looper, or fails when there is no network; the ad is a plain dialog with the word Ad whose close
// reports the dismissal, and it fails to show on an activity that is finishing or gone.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    /**
     * The unit id and request are ignored here; the real SDK sends them with the ad request.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        Handler main = new Handler(Looper.getMainLooper());
        if (network == null || !network.isConnected()) {
            main.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError()));
        } else {
            main.post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        if (activity.isFinishing() || activity.isDestroyed()) {
            shown.onAdFailedToShowFullScreenContent(new AdError());
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setOnDismissListener(dialog -> shown.onAdDismissedFullScreenContent())
                .show();
        shown.onAdShowedFullScreenContent();
    }
}
