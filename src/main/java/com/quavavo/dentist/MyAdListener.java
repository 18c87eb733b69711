package com.quavavo.dentist;

// The activity that holds DrawView shows the banner when DrawView asks for it.
public interface MyAdListener {
    /**
     * Called on every draw, so it must cope with repeated calls.
     */
    void showBannerAd();
}
