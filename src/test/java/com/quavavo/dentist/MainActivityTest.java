/*
 * Drives the app through MainActivity as a user would. Each test builds the activity inside a
 * Screen, which draws frames and idles the main looper between them. It then taps or touches
 * DrawView at fixed points. Results are checked through saved preferences, started view intents,
 * sound pool playbacks, the vibrator and sampled pixels. start() must run first, since it sets
 * both screen and view; play() adds a start-button tap to enter play mode on screen 1.
 */
package com.quavavo.dentist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

// The app run from MainActivity at 600x1067, with taps where DrawView draws its buttons.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1067dp", shadows = MainActivityTest.StoppedSoundPool.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    // SoundPool.stop is native: this keeps the last stream id it was given.
    @Implements(SoundPool.class)
    public static class StoppedSoundPool extends ShadowSoundPool {
        static int stopped;

        /**
         * Replaces the native stop so the press-and-release test can compare the stopped id with
         * DrawView.soundStop.
         */
        @Implementation
        protected void stop(int streamId) {
            stopped = streamId;
        }
    }

    /**
     * Tap points in pixels on the 600x1067 screen. SOUND_X and VIBRATE_X are two right-hand
     * columns of the top row. SLOT2_Y and SLOT3_Y step 110 down from TOP_Y (64, 174, 284) to the
     * second and third buttons under SOUND_X.
     */
    static final float SOUND_X = 536, VIBRATE_X = 426, TOP_Y = 64, SLOT2_Y = 174, SLOT3_Y = 284;
    /**
     * Colours sampled at y 100 under a toggle, telling its on and off drawing apart.
     */
    static final int ON = Color.rgb(0x2e, 0x8b, 0x3a), OFF = Color.rgb(0x9a, 0x2b, 0x2b);
    /**
     * The group address opened in a browser; the group test also builds its expected app data
     * strings from it.
     */
    static final String GROUP = "https://www.facebook.com/groups/000000000000000";

    Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the preferences DrawView saves to, so tests can seed OPENVAL before start and read
     * the toggles back.
     */
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    Screen screen;
    DrawView view;

    // 25 ticks of 2 ms bring timeFromTap to the 50 that the menu's toggles wait for.
    void start() {
        // setup() takes the activity through create and resume, so DrawView exists before the
        // first frame is drawn.
        screen = new Screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        view = screen.activity.drawView;
        screen.frames(25);
    }

    void play() {
        start();
        screen.tap(300, 533);
        // Three more frames idle the looper, so posted ad loads have arrived before a test checks
        // them.
        screen.frames(3);
    }

    /**
     * x 28 and 572 hit the left and right arrows at mid-height. From screen 1, left wraps to 17
     * and right steps to 2.
     */
    void arrow(float x) {
        screen.tap(x, 533);
        screen.frames(3);
    }

    /**
     * Fails unless the next started activity is a view intent; each call consumes one started
     * intent.
     */
    String opened() {
        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Clears the record after reading, so the next check sees only clicks played since this call.
     */
    boolean clicked() {
        boolean played = shadowOf(view.sp).wasResourcePlayed(R.raw.click);
        shadowOf(view.sp).clearPlayed();
        return played;
    }

    @Test
    public void startShowsMenuWithBanner() {
        start();
        assertTrue(view.isShown());
        assertEquals(0, view.action);
        // Read from an unset default of 0, one start leaves the opening count at 1.
        assertEquals(1, preferences.getInt("OPENVAL", 0));
        assertEquals(View.VISIBLE, screen.activity.adView.getVisibility());
    }

    @Test
    public void likeShowsFromFourthOpeningAndMovesGroupDown() {
        // Seeded at 2, the first start makes 3 and slot 2 still holds the group. The second start
        // makes 4, where the rate button takes slot 2 and pushes the group to slot 3.
        preferences.edit().putInt("OPENVAL", 2).commit();
        start();
        screen.tap(SOUND_X, SLOT2_Y);
        assertEquals(GROUP, opened());

        start();
        assertEquals(4, preferences.getInt("OPENVAL", 0));
        screen.tap(SOUND_X, SLOT2_Y);
        assertEquals("market://details?id=com.quavavo.dentist", opened());
        screen.tap(SOUND_X, SLOT3_Y);
        assertEquals(GROUP, opened());
    }

    @Test
    public void soundToggleSavesSwapsAndClicksOnlyWhenOn() {
        start();
        screen.tap(SOUND_X, TOP_Y);
        assertFalse(preferences.getBoolean("MUSIC", true));
        assertEquals(OFF, screen.pixel(SOUND_X, 100));
        // Each further toggle tap needs 25 more frames, just as start() gives the first.
        screen.frames(25);
        screen.tap(VIBRATE_X, TOP_Y);
        assertFalse(clicked());

        screen.frames(25);
        // Turning sound back on clicks on that same tap, so the click follows the new setting.
        screen.tap(SOUND_X, TOP_Y);
        assertTrue(preferences.getBoolean("MUSIC", false));
        assertEquals(ON, screen.pixel(SOUND_X, 100));
        assertTrue(clicked());
    }

    @Test
    public void vibrateToggleSavesAndSwaps() {
        start();
        screen.tap(VIBRATE_X, TOP_Y);
        assertFalse(preferences.getBoolean("VIBRATE", true));
        assertEquals(OFF, screen.pixel(VIBRATE_X, 100));
        // Sound is still on here, so the vibrate toggle clicks.
        assertTrue(clicked());

        screen.frames(25);
        screen.tap(VIBRATE_X, TOP_Y);
        assertTrue(preferences.getBoolean("VIBRATE", false));
        assertEquals(ON, screen.pixel(VIBRATE_X, 100));
    }

    @Test
    public void policyOpensInBrowser() {
        start();
        screen.tap(64, TOP_Y);
        assertEquals("https://docs.google.com/document/d/PRIVACY_POLICY_DOC_ID/edit?usp=sharing", opened());
    }

    @Test
    public void rateFallsBackToWebAddressWithoutMarket() {
        // Seeded so this start reaches 4 and slot 2 holds the rate button.
        preferences.edit().putInt("OPENVAL", 3).commit();
        start();
        String web = "https://play.google.com/store/apps/details?id=com.quavavo.dentist";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store address resolves, and checkActivities makes unresolved intents throw.
        // The market address therefore fails and the web address is opened instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        screen.tap(SOUND_X, SLOT2_Y);
        assertEquals(web, opened());
    }

    @Test
    public void groupOpensFacebookAppByVersionOrBrowser() {
        start();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = true;
        // At version 3002850 the enabled package gets the facewebmodal form, one below it gets the
        // page form with the group id, and a disabled package falls back to the browser. Each
        // reinstall replaces the package info, so each step changes one field.
        facebook.versionCode = 3002850;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        screen.tap(SOUND_X, SLOT2_Y);
        assertEquals("fb://facewebmodal/f?href=" + GROUP, opened());

        facebook.versionCode = 3002849;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        screen.tap(SOUND_X, SLOT2_Y);
        assertEquals("fb://page/000000000000000", opened());

        facebook.applicationInfo.enabled = false;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        screen.tap(SOUND_X, SLOT2_Y);
        assertEquals(GROUP, opened());
    }

    @Test
    public void startButtonOpensScreenOneOnAPlayBackground() {
        start();
        // Sampled before the tap so the play background can be shown to differ from the menu. Any
        // of three colours is accepted for screen 1.
        int menu = screen.pixel(300, 900);
        screen.tap(300, 533);
        assertEquals(1, view.action);
        assertEquals(1, view.screen);
        assertTrue(clicked());
        int background = screen.pixel(300, 900);
        assertNotEquals(menu, background);
        assertTrue(background == Color.rgb(0xff, 0xf3, 0xc4) || background == Color.rgb(0xd8, 0xf5, 0xd0)
                || background == Color.rgb(0xfb, 0xd9, 0xe6));
    }

    @Test
    public void arrowsWrapWithClick() {
        play();
        // With the screen-change ad cleared, arrow taps switch at once instead of waiting on a
        // dialog.
        DrawView.mInterstitialAd2 = null;
        // Discards clicks so far, so only the arrow's click is checked.
        clicked();
        arrow(28);
        assertEquals(17, view.screen);
        assertTrue(clicked());
        arrow(572);
        assertEquals(1, view.screen);
    }

    @Test
    public void screenChangeAdSwitchesScreenWhenClosed() {
        play();
        assertNotNull(DrawView.mInterstitialAd2);
        // The first right tap switches to 2 at once. The second shows the held ad and stays on 2
        // until the dialog closes; one frame later the screen is 3.
        arrow(572);
        assertEquals(2, view.screen);
        arrow(572);
        assertEquals(2, view.screen);
        ShadowDialog.getLatestDialog().dismiss();
        screen.frames(1);
        assertEquals(3, view.screen);
    }

    // A failed load is asked again by the next arrow tap or back key that finds no ad.
    @Test
    public void adsFailingToLoadAreAskedAgainWhenNextWanted() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, both loads posted on entering play fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        play();
        assertNull(DrawView.mInterstitialAd);
        assertNull(DrawView.mInterstitialAd2);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Network back: the arrow tap that finds no screen-change ad asks for one, and the back
        // key that finds no ad goes straight to the menu.
        arrow(572);
        assertNotNull(DrawView.mInterstitialAd2);
        screen.activity.onBackPressed();
        assertEquals(0, view.action);
        // One frame idles the looper so the posted load is delivered.
        screen.frames(1);
        assertNotNull(DrawView.mInterstitialAd);
    }

    // A failed show still makes the switch that the ad held back, and a new ad is asked for.
    @Test
    public void adsFailingToShowStillSwitchAndAreAskedAgain() {
        play();
        arrow(572);
        // Finishing the activity makes the next show fail. The fail path still switches to 3,
        // clicks and asks for a new ad, and the back key does the same for the other ad.
        screen.activity.finish();
        clicked();
        arrow(572);
        assertEquals(3, view.screen);
        assertTrue(clicked());
        assertNotNull(DrawView.mInterstitialAd2);
        screen.activity.onBackPressed();
        assertEquals(0, view.action);
        screen.frames(1);
        assertNotNull(DrawView.mInterstitialAd);
    }

    @Test
    public void pressOnLoopingScreenLoopsVibratesAnimatesAndStopsOnRelease() {
        play();
        DrawView.mInterstitialAd2 = null;
        // One right tap from 1 reaches screen 2, whose sound loops.
        arrow(572);
        int rest = screen.pixel(300, 620);
        screen.touch(MotionEvent.ACTION_DOWN, 300, 400);
        // A loop of -1 repeats the sound until it is stopped.
        assertEquals(-1, shadowOf(view.sp).getResourcePlaybacks(R.raw.sound2_1).get(0).loop);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The pixel changes on press and again three frames later, so the drawing animates while
        // held.
        int first = screen.pixel(300, 620);
        assertNotEquals(rest, first);
        screen.frames(3);
        assertNotEquals(first, screen.pixel(300, 620));
        screen.touch(MotionEvent.ACTION_UP, 300, 400);
        // Release stops the stream kept in soundStop and restores the resting pixel.
        assertEquals(view.soundStop, StoppedSoundPool.stopped);
        assertEquals(rest, screen.pixel(300, 620));
    }

    @Test
    public void pressOnOneShotScreenPlaysOnceWithoutVibrating() {
        play();
        DrawView.mInterstitialAd2 = null;
        // Seven right taps from 1 reach screen 8, whose sound plays once (loop 0) without
        // vibrating.
        for (int i = 0; i < 7; i++) {
            arrow(572);
        }
        assertEquals(8, view.screen);
        screen.touch(MotionEvent.ACTION_DOWN, 300, 400);
        assertEquals(0, shadowOf(view.sp).getResourcePlaybacks(R.raw.sound8_1).get(0).loop);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void exitBringsMenu() {
        play();
        // In play mode the spot that toggles sound in the menu is the exit.
        screen.tap(SOUND_X, TOP_Y);
        assertEquals(0, view.action);
    }

    @Test
    public void backKeyShowsAdInPlayModeAndLeavesFromMenu() {
        play();
        assertNotNull(DrawView.mInterstitialAd);
        // With an ad loaded, back stays in play mode until the dialog closes. Closing brings the
        // menu, and a fresh ad is there one frame later.
        screen.activity.onBackPressed();
        assertEquals(1, view.action);
        ShadowDialog.getLatestDialog().dismiss();
        screen.frames(1);
        assertEquals(0, view.action);
        assertNotNull(DrawView.mInterstitialAd);

        // Back in play with no ad, the back key goes to the menu at once; from the menu it
        // finishes the activity.
        screen.tap(300, 533);
        DrawView.mInterstitialAd = null;
        screen.activity.onBackPressed();
        assertEquals(0, view.action);

        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
    }
}
