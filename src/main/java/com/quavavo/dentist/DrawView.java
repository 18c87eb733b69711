/*
 * Runs a touch toy with two modes, kept in action: a menu (0) and a play mode (1) that shows one
 * of 17 screens, each a picture set with its own sound. onDraw draws the current mode and decodes
 * pictures on first need. It then posts itself again through a Handler and advances the time
 * counters that onTouchEvent uses to debounce taps and that the pressed animation uses to pick
 * frames. onTouchEvent tests ACTION_DOWN points against the same layout formulas onDraw uses and
 * changes the shared fields (action, screen, isPressed, timeFromTap, actionTime). Two interstitial
 * ads are loaded up front and reloaded after each close: closing the first flips the mode, and the
 * second, shown on every adsLimit-th arrow tap, performs the screen switch from its close
 * callback. The music and vibrate settings and a launch count are kept in the default
 * SharedPreferences.
 */
package com.quavavo.dentist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

/**
 * A View created by an Activity that must also implement MyAdListener, because the constructor
 * casts the activity to that type. All state sits in fields shared by onDraw, onTouchEvent, the
 * Handler runnable and the ad callbacks.
 */
class DrawView extends View {

    // описание графики
    Bitmap bitmap_fon,bitmap_fon1,bitmap_fon2,bitmap_fon3,bitmap_start,bitmap_like,bitmap_fb,bitmap_left,bitmap_right,bitmap_exit,bitmap_policy;
    Bitmap bitmap_sound_on,bitmap_sound_off,bitmap_vibrate_on,bitmap_vibrate_off;
    /**
     * Frame chosen for the current play-mode draw. After selection it is replaced by a copy scaled
     * to the canvas, and the next draw picks it again from the per-screen fields.
     */
    Bitmap bitmap_bell;
    /**
     * Pictures for each screen N: frame _0 is drawn while nothing is pressed, and the higher
     * frames play in turn while the finger is down. Only the current screen's set is decoded, and
     * the set of the screen just left is recycled.
     */
    Bitmap bitmap_bell1_0,bitmap_bell1_1;
    Bitmap bitmap_bell2_0,bitmap_bell2_1,bitmap_bell2_2;
    Bitmap bitmap_bell3_0,bitmap_bell3_1,bitmap_bell3_2;
    Bitmap bitmap_bell4_0,bitmap_bell4_1,bitmap_bell4_2;
    Bitmap bitmap_bell5_0,bitmap_bell5_1;
    Bitmap bitmap_bell6_0,bitmap_bell6_1;
    Bitmap bitmap_bell7_0,bitmap_bell7_1;
    Bitmap bitmap_bell8_0,bitmap_bell8_1,bitmap_bell8_2,bitmap_bell8_3,bitmap_bell8_4;
    Bitmap bitmap_bell9_0,bitmap_bell9_1,bitmap_bell9_2,bitmap_bell9_3,bitmap_bell9_4;
    Bitmap bitmap_bell10_0,bitmap_bell10_1,bitmap_bell10_2,bitmap_bell10_3,bitmap_bell10_4;
    Bitmap bitmap_bell11_0,bitmap_bell11_1,bitmap_bell11_2,bitmap_bell11_3,bitmap_bell11_4,bitmap_bell11_5;
    Bitmap bitmap_bell12_0,bitmap_bell12_1,bitmap_bell12_2,bitmap_bell12_3;
    Bitmap bitmap_bell13_0,bitmap_bell13_1,bitmap_bell13_2,bitmap_bell13_3,bitmap_bell13_4;
    Bitmap bitmap_bell14_0,bitmap_bell14_1;
    Bitmap bitmap_bell15_0,bitmap_bell15_1,bitmap_bell15_2,bitmap_bell15_3;
    Bitmap bitmap_bell16_0,bitmap_bell16_1,bitmap_bell16_2,bitmap_bell16_3;
    Bitmap bitmap_bell17_0,bitmap_bell17_1,bitmap_bell17_2,bitmap_bell17_3,bitmap_bell17_4;
    Bitmap[] bitmap_bell1=new Bitmap[8],bitmap_bell2=new Bitmap[8];
    /**
     * Stream ID returned by the second sp.play call of the latest press, and stopped by sp.stop
     * when a finger lifts.
     */
    public int soundStop;
    private int thatAction;
    final String appPackageName = "com.quavavo.dentist";
    /**
     * Reference layout size. DRAW_Y scales the press zone's 270 to 735 band onto the real height,
     * so the band covers the same share of any screen.
     */
    public static final float DRAW_X=600;
    public static final float DRAW_Y=1067;
    /**
     * menuLoaded and playLoaded make each mode decode and scale its fixed pictures once.
     * screenChecked says whether the current screen's pictures have been checked since the last
     * switch or release.
     */
    boolean menuLoaded=false,playLoaded=false,screenChecked=false;
    /**
     * Field used as the counter of the isToolLoaded reset loop in onDraw.
     */
    int i=1;
    Paint p;
    /**
     * buttonR is the side, in pixels, of the square menu buttons and of the exit hit box,
     * recomputed from the canvas size on each draw. touchX and touchY hold the latest ACTION_DOWN
     * point.
     */
    float buttonR,touchX,touchY,x,y,canvX,canvY;
    public int sound_click;
    /**
     * action is 0 for the menu and 1 for play. screen runs from 1 to 17, and lastscreen holds the
     * screen that an arrow tap left. fon_scr picks one of the three play backgrounds (1 to 3).
     */
    int action=0,screen=1,lastscreen=1,fon_scr;
    /**
     * SoundPool IDs of the per-screen sounds, indexed by screen-1, so slot 0 belongs to screen 1.
     */
    int sound1[]={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    /**
     * randomFon false means the next play-mode draw picks a new background. isNewScreen true means
     * the previous screen's pictures are still to be recycled. right records the direction of the
     * last arrow tap for the ad close callback.
     */
    boolean isNewScreen=false,right=false,actionFrom=false,randomFon=false,firstEntry=true,isLikeVisible=false,isVibrate=false;
    /**
     * One flag per screen, indexed by screen-1, saying whether that screen's pictures are
     * currently decoded.
     */
    boolean [] isToolLoaded={false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
    /**
     * True between a press inside the play zone and the next finger lift. It selects the animated
     * frames instead of the idle frame.
     */
    boolean isPressed=false;
    int MAX_TOUCHPOINTS=1;
    StringBuilder sb;
    boolean kosanie=false,isAction=false;

    /**
     * Counters advanced by speedHandler (2) on each redraw tick. timeFromTap debounces taps:
     * arrows need at least 5 (3 ticks) and menu toggles at least 50 (25 ticks). timeFromStart
     * blocks presses right after entering play. actionTime drives the frame windows of 6 units
     * each.
     */
    private int speedHandler=2,timeFromTap=0,elapsedTime=0,allPlayedTime=0,timeFromStart=0,actionTime=100;
    /**
     * A SoundPool with maxStreams set to 1, so it plays one stream at a time.
     */
    SoundPool sp;
    private Vibrator vibrator;

    // описание интерстишиалов
    private boolean isAdsLimitSet=true;
    /**
     * adsCount counts arrow taps since the last screen-change ad, and adsLimit is the count at
     * which the next tap shows that ad.
     */
    private int ads=0,adsLimit=2,adsCount=0;
    // A failed load sets its flag; the next back key or arrow tap asks for a new ad.
    boolean adsFailed=false,adsFailed2=false;
    /**
     * The hosting activity, used to show the banner on every draw.
     */
    private final MyAdListener myAdListener ;
    /**
     * Static handles to the loaded ads. Each is null until its load finishes and is set back to
     * null once the ad has closed or failed, so a null check is how callers see whether an ad is
     * ready.
     */
    public static InterstitialAd mInterstitialAd,mInterstitialAd2;
    // запрос полноэкранной объявы
    public void requestNewInterstitial()
    {

        // Loads the first interstitial asynchronously. A successful load stores the ad and
        // attaches callbacks: a close flips the mode between menu and play, plays the click and
        // reloads. A failed load clears the handle and sets adsFailed.
        InterstitialAd.load(getContext(),
                "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The callback is attached before any show, so every close of this ad runs
                        // the mode flip below: 0 becomes 1, and anything else becomes 0.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                if(action==0){action=1;}else{
                                    action=0;
                                }
                                if(music){
                                    sp.play(sound_click, 1, 1, 1, 0, 1);}
                                // Forces the next play-mode draw to check the current screen's
                                // pictures again and reset elapsedTime.
                                screenChecked=false;
                                mInterstitialAd=null;
                                // Requests the next ad right away, so after each close one ad is
                                // being loaded.
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show: it ends as a close does.
                                mInterstitialAd=null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd=null;
                        // Leaves mInterstitialAd null, so no ad is held until another request
                        // succeeds.
                        adsFailed=true;
                    }
                });
    }
    // запрос полноэкранной объявы при переключении экранов
    public void requestNewInterstitial2()
    {

        // Loads the screen-change interstitial. Its close callback performs the arrow switch that
        // the tap deferred, and a failed load sets adsFailed2 so the next arrow tap requests
        // again.
        InterstitialAd.load(getContext(),"ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd2) {
                        // Stored in the static field that the arrow handlers test against null
                        // before calling show.
                        mInterstitialAd2 = interstitialAd2;
                        mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // The screen switch is done here, after the ad closes, using the right
                            // flag saved at tap time, with the same wrap as the arrow handlers (1
                            // ← 17, 17 → 1). screenChecked=false makes onDraw check the new
                            // screen's pictures again.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd2=null;
                                if(!right){
                                    if(screen==1){screen=17;}
                                    else{ screen--;}
                                }else {
                                    if(screen==17){screen=1;}
                                    else{ screen++;}
                                }
                                // выше идет переключение экрана
                                if(music){
                                    sp.play(sound_click, 1, 1, 1, 0, 1);
                                }
                                screenChecked=false;
                                // isAdsLimitSet=false makes the next onDraw in play mode pick a new
                                // adsLimit from 3 to 6, so the gap between screen-change ads varies.
                                isAdsLimitSet=false;
                                // With the count back at 0, the next ad waits for a full new run
                                // of adsLimit arrow taps.
                                actionFrom=false;
                                adsCount=0;
                                requestNewInterstitial2();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show. The tap left the
                                // switch to the ad, so it is done here, and a new ad is asked for.
                                mInterstitialAd2 =null;
                                // This path resets neither adsCount nor isAdsLimitSet, so once a
                                // new ad loads, the next arrow tap reaches the limit again and
                                // tries to show it.
                                if(!right){if(screen==1){screen=17;}else{ screen--;}}
                                else{if(screen==17){screen=1;}else{ screen++;}}
                                if(music){sp.play(sound_click, 1, 1, 1, 0, 1);}
                                screenChecked=false;
                                requestNewInterstitial2();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd2 =null;
                        // Any arrow tap that sees this flag clears it and calls
                        // requestNewInterstitial2 again.
                        adsFailed2=true;
                    }
                });
    }
    /**
     * music and vibrate mirror the MUSIC and VIBRATE preferences and are read when playing sounds
     * and vibrating. openVal is the stored launch count.
     */
    private boolean music, vibrate;
    private int openVal;
    SharedPreferences preferences;




    /**
     * Reads the stored settings, prepares the vibrator, paint and sound pool, queues all 18 sounds
     * (17 screen sounds plus the click) and starts loading both interstitials. Nothing is drawn
     * until the first onDraw.
     */
    public DrawView(Activity activity) {
        super(activity);
        // читаем настройки при создании
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        music = preferences.getBoolean("MUSIC", true);
        vibrate = preferences.getBoolean("VIBRATE", true);
        openVal = preferences.getInt("OPENVAL", 0);
        // Throws ClassCastException if the activity does not implement MyAdListener.
        myAdListener=(MyAdListener) activity;

        vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
        p = new Paint();
        // maxStreams 1 and STREAM_MUSIC. Loads are asynchronous, so a play issued before a sound
        // has finished loading may not be heard.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Each ID is stored at index screen-1, for example sound2_1 for screen 2 at index 1, which
        // is the index onTouchEvent plays from.
        sound1[0] = sp.load(getContext(), R.raw.sound1_1, 1);
        sound1[1] = sp.load(getContext(), R.raw.sound2_1, 1);
        sound1[2] = sp.load(getContext(), R.raw.sound3_1, 1);
        sound1[3] = sp.load(getContext(), R.raw.sound4_1, 1);
        sound1[4] = sp.load(getContext(), R.raw.sound5_1, 1);
        sound1[5] = sp.load(getContext(), R.raw.sound6_1, 1);
        sound1[6] = sp.load(getContext(), R.raw.sound7_1, 1);
        sound1[7] = sp.load(getContext(), R.raw.sound8_1, 1);
        sound1[8] = sp.load(getContext(), R.raw.sound9_1, 1);
        sound1[9] = sp.load(getContext(), R.raw.sound10_1, 1);
        sound1[10] = sp.load(getContext(), R.raw.sound11_1, 1);
        sound1[11] = sp.load(getContext(), R.raw.sound12_1, 1);
        sound1[12] = sp.load(getContext(), R.raw.sound13_1, 1);
        sound1[13] = sp.load(getContext(), R.raw.sound14_1, 1);
        sound1[14] = sp.load(getContext(), R.raw.sound15_1, 1);
        sound1[15] = sp.load(getContext(), R.raw.sound16_1, 1);
        sound1[16] = sp.load(getContext(), R.raw.sound17_1, 1);

        // Click sound played on button taps and screen switches, but only while music is on.
        sound_click = sp.load(getContext(), R.raw.click, 1);

        // Both loads start at construction, so ads can be ready before the first arrow tap.
        requestNewInterstitial();
        requestNewInterstitial2();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // A fresh Random and Paint are created on each draw. The Random picks the background and
        // the next adsLimit, and the Paint fills white in play mode.
        Random randFon = new Random();
        Paint paint = new Paint();
        sb=new StringBuilder();

        // Canvas size is read on each draw, and all positions below, as well as the touch hit
        // boxes, derive from canvX and canvY.
        canvX = canvas.getWidth();
        canvY = canvas.getHeight();
        // buttonR is the space above the start button divided by 5. For 1080x1920: the start
        // button is 810 wide and 270 tall, its top is 960-135=825, and buttonR=825/5=165.
        buttonR=(canvY/2-(canvX-canvX/8-canvX/8)/6)/5;

        // firstEntry is true only for the first draw of this view instance, so the launch count
        // rises by one per view, not per frame.
        if(firstEntry){
            // считаем запуски приложения
            openVal++;
            SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            prefEditor.putInt("OPENVAL", openVal);
            prefEditor.apply();
            firstEntry=false;
        }
        // The like button appears from the fourth counted launch, when openVal reaches 4.
        if(openVal>=4){// лайк показываем начиная с 4 запуска
            isLikeVisible=true;
        }
        //это упраляет баннером
        if(action==0){
            // The banner is requested on every draw in either mode, so it is requested again on
            // each redraw tick.
            myAdListener.showBannerAd();
        }
        if(action==1){
            myAdListener.showBannerAd();
        }

        //Работа с интерфейсом
        if(action==0){

            // Menu pictures are decoded and scaled once, using the canvas size and buttonR of the
            // first menu draw; a later size change does not rescale them.
            if(!menuLoaded){

// загрузка картинок меню
                bitmap_fon = BitmapFactory.decodeResource(getResources(), R.drawable.fon1);
                bitmap_sound_on = BitmapFactory.decodeResource(getResources(), R.drawable.sound_on);
                bitmap_sound_off = BitmapFactory.decodeResource(getResources(), R.drawable.sound_off);
                bitmap_vibrate_on = BitmapFactory.decodeResource(getResources(), R.drawable.vibrate_on);
                bitmap_vibrate_off = BitmapFactory.decodeResource(getResources(), R.drawable.vibrate_off);
                bitmap_start = BitmapFactory.decodeResource(getResources(), R.drawable.button_start);
                bitmap_fb = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
                bitmap_like = BitmapFactory.decodeResource(getResources(), R.drawable.like);
                bitmap_policy = BitmapFactory.decodeResource(getResources(), R.drawable.policy);
// задаем размеры кнопок
                bitmap_sound_on = Bitmap.createScaledBitmap(bitmap_sound_on, (int)buttonR, (int)buttonR, true);
                bitmap_sound_off = Bitmap.createScaledBitmap(bitmap_sound_off, (int)buttonR, (int)buttonR, true);
                bitmap_vibrate_on = Bitmap.createScaledBitmap(bitmap_vibrate_on, (int)buttonR, (int)buttonR, true);
                bitmap_vibrate_off = Bitmap.createScaledBitmap(bitmap_vibrate_off, (int)buttonR, (int)buttonR, true);
                // The start button is three quarters of the width and a third as tall as it is
                // wide: 810x270 on a 1080-wide canvas.
                bitmap_start = Bitmap.createScaledBitmap(bitmap_start, (int)(canvX-canvX/8-canvX/8), (int)(canvX-canvX/8-canvX/8)/3, true);
                bitmap_fb = Bitmap.createScaledBitmap(bitmap_fb, (int)buttonR, (int)buttonR, true);
                bitmap_like = Bitmap.createScaledBitmap(bitmap_like, (int)buttonR, (int)buttonR, true);
                bitmap_policy = Bitmap.createScaledBitmap(bitmap_policy, (int)buttonR, (int)buttonR, true);

// фон на весь экран
                bitmap_fon = Bitmap.createScaledBitmap(bitmap_fon, (int)canvX, (int)canvY, true);
                // Set only after all menu pictures are ready, so a draw never reaches drawBitmap
                // with an unscaled menu picture.
                menuLoaded=true;
            }


//вывод кнопок на экран
            canvas.drawBitmap(bitmap_fon, 0, 0, null);

            // The start button is centered: x from canvX/8, top at canvY/2 minus half its height.
            // The touch box in onTouchEvent uses the same bounds.
            canvas.drawBitmap(bitmap_start, canvX/8, canvY/2-(canvX-canvX/8-canvX/8)/6, null);

            // The policy button sits in the top-left corner, inset by buttonR/5 (33 px when
            // buttonR is 165).
            canvas.drawBitmap(bitmap_policy, buttonR/5, buttonR/5, null);


            // Sound sits top right. Each slot is buttonR+buttonR/5 wide, so with buttonR 165 the
            // sound button starts at x=882 and vibrate one slot left at 684.
            if(music){canvas.drawBitmap(bitmap_sound_on, canvX-buttonR-buttonR/5, buttonR/5, null);}
            if(!music){canvas.drawBitmap(bitmap_sound_off, canvX-buttonR-buttonR/5, buttonR/5, null);}
            if(vibrate){canvas.drawBitmap(bitmap_vibrate_on, canvX-buttonR-buttonR/5-buttonR-buttonR/5, buttonR/5, null);}
            if(!vibrate){canvas.drawBitmap(bitmap_vibrate_off, canvX-buttonR-buttonR/5-buttonR-buttonR/5, buttonR/5, null);}
            // Like takes the slot under sound and the fb button moves one slot lower. Without
            // like, fb takes that first slot. The touch handler mirrors both layouts.
            if(isLikeVisible){
                canvas.drawBitmap(bitmap_like, canvX-buttonR-buttonR/5, buttonR/5+buttonR+buttonR/5, null);
                canvas.drawBitmap(bitmap_fb, canvX-buttonR-buttonR/5, buttonR/5+buttonR+buttonR/5+buttonR+buttonR/5, null);
            }
            else{
                canvas.drawBitmap(bitmap_fb, canvX-buttonR-buttonR/5, buttonR/5+buttonR+buttonR/5, null);
            }
        }

        if(action==1){
            // Play-mode pictures are decoded once per view. The loop below clears every per-screen
            // flag at that time, so the first play draw decodes the current screen.
            if(!playLoaded){
                bitmap_left = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left);
                bitmap_right = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
                bitmap_exit = BitmapFactory.decodeResource(getResources(), R.drawable.exit);
// фоны грузим
                bitmap_fon1 = BitmapFactory.decodeResource(getResources(), R.drawable.fon2);
                bitmap_fon2 = BitmapFactory.decodeResource(getResources(), R.drawable.fon3);
                bitmap_fon3 = BitmapFactory.decodeResource(getResources(), R.drawable.fon4);

                // Arrows are canvX/16 wide and canvX/8 tall, 67x135 on a 1080-wide canvas, and are
                // drawn vertically centered.
                bitmap_left = Bitmap.createScaledBitmap(bitmap_left, (int)(canvX/16), (int)(canvX/8), true);
                bitmap_right = Bitmap.createScaledBitmap(bitmap_right, (int)(canvX/16), (int)(canvX/8), true);
                // The exit picture is canvX/6 square (180 on 1080). Its touch box is the buttonR
                // square at the same top-right spot.
                bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int)canvX/6, (int)canvX/6, true);
                bitmap_fon1 = Bitmap.createScaledBitmap(bitmap_fon1, (int)canvX, (int)canvY, true);
                bitmap_fon2 = Bitmap.createScaledBitmap(bitmap_fon2, (int)canvX, (int)canvY, true);
                bitmap_fon3 = Bitmap.createScaledBitmap(bitmap_fon3, (int)canvX, (int)canvY, true);
// сбрасываем флаги загруженных экранов
                for(i=0;i<=16;i++){
                    isToolLoaded[i]=false;
                }
                playLoaded=true;
            }


// загрузка картинок текущего экрана
            if (!screenChecked) {
                // isToolLoaded[screen-1] stops the current screen's pictures from being decoded
                // again. screenChecked only says whether this check is still to be done for the
                // current screen.
                if (!isToolLoaded[screen-1]) {
                // screen must stay within 1..17: isToolLoaded[screen-1] above would fail for any
                // other value, and no branch here matches one.
                if (screen == 1) {
                    bitmap_bell1_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell1_0);
                    bitmap_bell1_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell1_1);
                }
                if (screen == 2) {
                    bitmap_bell2_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell2_0);
                    bitmap_bell2_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell2_1);
                    bitmap_bell2_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell2_2);
                }
                if (screen == 3) {
                    bitmap_bell3_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell3_0);
                    bitmap_bell3_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell3_1);
                    bitmap_bell3_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell3_2);
                }
                if (screen == 4) {
                    bitmap_bell4_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell4_0);
                    bitmap_bell4_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell4_1);
                    bitmap_bell4_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell4_2);
                }
                if (screen == 5) {
                    bitmap_bell5_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell5_0);
                    bitmap_bell5_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell5_1);
                }
                if (screen == 6) {
                    bitmap_bell6_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell6_0);
                    bitmap_bell6_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell6_1);
                }
                if (screen == 7) {
                    bitmap_bell7_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell7_0);
                    bitmap_bell7_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell7_1);
                }
                if (screen == 8) {
                    bitmap_bell8_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell8_0);
                    bitmap_bell8_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell8_1);
                    bitmap_bell8_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell8_2);
                    bitmap_bell8_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell8_3);
                    bitmap_bell8_4 = BitmapFactory.decodeResource(getResources(), R.drawable.bell8_4);
                }
                if (screen == 9) {
                    bitmap_bell9_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell9_0);
                    bitmap_bell9_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell9_1);
                    bitmap_bell9_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell9_2);
                    bitmap_bell9_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell9_3);
                    bitmap_bell9_4 = BitmapFactory.decodeResource(getResources(), R.drawable.bell9_4);
                }
                if (screen == 10) {
                    bitmap_bell10_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell10_0);
                    bitmap_bell10_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell10_1);
                    bitmap_bell10_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell10_2);
                    bitmap_bell10_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell10_3);
                    bitmap_bell10_4 = BitmapFactory.decodeResource(getResources(), R.drawable.bell10_4);
                }
                if (screen == 11) {
                    bitmap_bell11_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell11_0);
                    bitmap_bell11_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell11_1);
                    bitmap_bell11_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell11_2);
                    bitmap_bell11_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell11_3);
                    bitmap_bell11_4 = BitmapFactory.decodeResource(getResources(), R.drawable.bell11_4);
                    bitmap_bell11_5 = BitmapFactory.decodeResource(getResources(), R.drawable.bell11_5);
                }
                if (screen == 12) {
                    bitmap_bell12_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell12_0);
                    bitmap_bell12_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell12_1);
                    bitmap_bell12_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell12_2);
                    bitmap_bell12_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell12_3);
                }
                if (screen == 13) {
                    bitmap_bell13_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell13_0);
                    bitmap_bell13_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell13_1);
                    bitmap_bell13_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell13_2);
                    bitmap_bell13_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell13_3);
                    bitmap_bell13_4 = BitmapFactory.decodeResource(getResources(), R.drawable.bell13_4);
                }
                if (screen == 14) {
                    bitmap_bell14_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell14_0);
                    bitmap_bell14_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell14_1);
                }
                if (screen == 15) {
                    bitmap_bell15_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell15_0);
                    bitmap_bell15_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell15_1);
                    bitmap_bell15_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell15_2);
                    bitmap_bell15_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell15_3);
                }
                if (screen == 16) {
                    bitmap_bell16_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell16_0);
                    bitmap_bell16_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell16_1);
                    bitmap_bell16_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell16_2);
                    bitmap_bell16_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell16_3);
                }
                if (screen == 17) {
                    bitmap_bell17_0 = BitmapFactory.decodeResource(getResources(), R.drawable.bell17_0);
                    bitmap_bell17_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bell17_1);
                    bitmap_bell17_2 = BitmapFactory.decodeResource(getResources(), R.drawable.bell17_2);
                    bitmap_bell17_3 = BitmapFactory.decodeResource(getResources(), R.drawable.bell17_3);
                    bitmap_bell17_4 = BitmapFactory.decodeResource(getResources(), R.drawable.bell17_4);
                }
                // Marks the set decoded so later checks for this screen skip decoding until
                // recycleLastScreen clears the flag.
                isToolLoaded[screen-1]=true;
                // Tells the draw below to recycle the screen that an arrow tap left.
                isNewScreen=true;
                }
                // Set even when nothing was decoded, so the check runs once per switch or release,
                // not on every frame.
                screenChecked=true;
                // Reset whenever the current screen is checked, that is after a switch, an ad
                // close or a finger lift.
                elapsedTime=0;
            }

// белая заливка
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(paint);
// выбор кадра: покой или нажатие
            if(!isPressed){

                // Idle state: each screen shows its _0 frame.
                if (screen == 1)
                    bitmap_bell = bitmap_bell1_0;

                if (screen == 2)
                    bitmap_bell = bitmap_bell2_0;

                if (screen == 3)
                    bitmap_bell = bitmap_bell3_0;

                if (screen == 4)
                    bitmap_bell = bitmap_bell4_0;
                if (screen == 5)
                    bitmap_bell = bitmap_bell5_0;

                if (screen == 6)
                    bitmap_bell = bitmap_bell6_0;

                if (screen == 7)
                    bitmap_bell = bitmap_bell7_0;

                if (screen == 8)
                    bitmap_bell = bitmap_bell8_0;

                if (screen == 9)
                    bitmap_bell = bitmap_bell9_0;

                if (screen == 10)
                    bitmap_bell = bitmap_bell10_0;

                if (screen == 11)
                    bitmap_bell = bitmap_bell11_0;

                if (screen == 12)
                    bitmap_bell = bitmap_bell12_0;

                if (screen == 13)
                    bitmap_bell = bitmap_bell13_0;

                if (screen == 14)
                    bitmap_bell = bitmap_bell14_0;

                if (screen == 15)
                    bitmap_bell = bitmap_bell15_0;

                if (screen == 16)
                    bitmap_bell = bitmap_bell16_0;
                if (screen == 17)
                    bitmap_bell = bitmap_bell17_0;

            }

            // Pressed state: actionTime, reset to 0 by the press, picks the frame in windows of 6.
            // Ticks add 2, so 0,2,4 show frame 1, 6,8,10 frame 2, and so on. When a screen runs
            // out of frames, actionTime goes back to 0 and the cycle repeats while the finger
            // stays down.
            if(isPressed){

                // анимация по actionTime, кадры меняются каждые 6 единиц
                if (screen == 1){
                    bitmap_bell = bitmap_bell1_1;
                }

                // Screen 1 appears in none of these windows, so it shows frame 1 for the whole
                // press. Screens 5, 6 and 14 are set after the windows, so they too hold frame 1.
                if(actionTime>=0&&actionTime<6){
                if (screen == 2)
                    bitmap_bell = bitmap_bell2_1;
                if (screen == 3)
                    bitmap_bell = bitmap_bell3_1;
                if (screen == 4)
                    bitmap_bell = bitmap_bell4_1;
                if (screen == 7)
                    bitmap_bell = bitmap_bell7_1;
                if (screen == 8)
                    bitmap_bell = bitmap_bell8_1;
                if (screen == 9)
                    bitmap_bell = bitmap_bell9_1;
                if (screen == 10)
                    bitmap_bell = bitmap_bell10_1;
                if (screen == 11)
                    bitmap_bell = bitmap_bell11_1;
                if (screen == 12)
                    bitmap_bell = bitmap_bell12_1;
                if (screen == 13)
                    bitmap_bell = bitmap_bell13_1;
                if (screen == 15)
                    bitmap_bell = bitmap_bell15_1;
                if (screen == 16)
                    bitmap_bell = bitmap_bell16_1;
                if (screen == 17)
                    bitmap_bell = bitmap_bell17_1;
            }
                // Screen 7 shows its idle frame in this window, so with the reset at 12 it
                // alternates between frames 1 and 0.
                if(actionTime>=6&&actionTime<12) {
                    if (screen == 2)
                        bitmap_bell = bitmap_bell2_2;
                    if (screen == 3)
                        bitmap_bell = bitmap_bell3_2;
                    if (screen == 4)
                        bitmap_bell = bitmap_bell4_2;
                    if (screen == 7)
                        bitmap_bell = bitmap_bell7_0;
                    if (screen == 8)
                        bitmap_bell = bitmap_bell8_2;
                    if (screen == 9)
                        bitmap_bell = bitmap_bell9_2;
                    if (screen == 10)
                        bitmap_bell = bitmap_bell10_2;
                    if (screen == 11)
                        bitmap_bell = bitmap_bell11_2;
                    if (screen == 12)
                        bitmap_bell = bitmap_bell12_2;
                    if (screen == 13)
                        bitmap_bell = bitmap_bell13_2;
                    if (screen == 15)
                        bitmap_bell = bitmap_bell15_2;
                    if (screen == 16)
                        bitmap_bell = bitmap_bell16_2;
                    if (screen == 17)
                        bitmap_bell = bitmap_bell17_2;
                }

                    // Placed after the first two windows, so these three screens override any
                    // frame chosen above.
                    if (screen == 5)
                    bitmap_bell = bitmap_bell5_1;
                if (screen == 6)
                    bitmap_bell = bitmap_bell6_1;
                if (screen == 14)
                    bitmap_bell = bitmap_bell14_1;
                // Runs on every pressed draw, so on these five screens the 50 ms vibration is
                // repeated while the finger is down and vibrate is on.
                if(vibrate){
                if ((screen ==2)||(screen ==3)||(screen ==4)||(screen ==7)||(screen ==12)) {vibrator.vibrate(50);}}


                // Ends the cycle at 12 for screens 1 to 7, which have at most two pressed frames.
                if((actionTime>=12)&&(screen<=7)){actionTime=0;}


                // Only screens with a third pressed frame are listed; screens 1 to 7 never get
                // here, because their actionTime was reset at 12.
                if(actionTime>=12&&actionTime<18) {

                    if (screen == 8)
                        bitmap_bell = bitmap_bell8_3;
                    if (screen == 9)
                        bitmap_bell = bitmap_bell9_3;
                    if (screen == 10)
                        bitmap_bell = bitmap_bell10_3;
                    if (screen == 11)
                        bitmap_bell = bitmap_bell11_3;
                    if (screen == 12)
                        bitmap_bell = bitmap_bell12_3;
                    if (screen == 13)
                        bitmap_bell = bitmap_bell13_3;
                    if (screen == 15)
                        bitmap_bell = bitmap_bell15_3;
                    if (screen == 16)
                        bitmap_bell = bitmap_bell16_3;
                    if (screen == 17)
                        bitmap_bell = bitmap_bell17_3;

                }




                // Screens 12, 15 and 16 reset here without picking a frame, so this draw keeps the
                // frame of the previous draw and the next ticks restart at frame 1.
                if(actionTime>=18&&actionTime<24) {

                    if (screen == 8)
                        bitmap_bell = bitmap_bell8_4;
                    if (screen == 9)
                        bitmap_bell = bitmap_bell9_4;
                    if (screen == 10)
                        bitmap_bell = bitmap_bell10_4;
                    if (screen == 11)
                        bitmap_bell = bitmap_bell11_4;
                    if (screen == 12)
                        actionTime = 0;
                    if (screen == 13)
                        bitmap_bell = bitmap_bell13_4;
                    if (screen == 15)
                        actionTime = 0;
                    if (screen == 16)
                        actionTime = 0;
                    if (screen == 17)
                        bitmap_bell = bitmap_bell17_4;
                }


                // Screens 8, 9, 10, 13 and 17 end their cycle after four frames. Screen 11 shows
                // its fifth frame and resets at 30.
                if(actionTime>=24&&actionTime<30) {

                    if (screen == 8)
                        actionTime = 0;
                    if (screen == 9)
                        actionTime = 0;
                    if (screen == 10)
                        actionTime = 0;
                    if (screen == 11)
                        bitmap_bell = bitmap_bell11_5;
                    if (screen == 13)
                        actionTime = 0;
                    if (screen == 17)
                        actionTime = 0;
                }

                    if(actionTime>=30&&actionTime<36){
                        if(screen==11)
                            actionTime=0;
                    }









            }
// отрисовка фона
            if(!randomFon){fon_scr=randFon.nextInt(3)+1;randomFon=true;}
            // fon_scr gets a value from 1 to 3 when randomFon is false; the start, arrow and exit
            // taps clear randomFon, so each of them gets a new background.
            if(fon_scr==1){canvas.drawBitmap(bitmap_fon1, 0, 0, null);}
            if(fon_scr==2){canvas.drawBitmap(bitmap_fon2, 0, 0, null);}
            if(fon_scr==3){canvas.drawBitmap(bitmap_fon3, 0, 0, null);}



// освобождаем картинки прошлого экрана

            if(isNewScreen){
                // Recycles only after an arrow tap (lastscreen differs) and only if that screen's
                // set is still marked decoded. isNewScreen stays true until this happens.
                if((lastscreen!=screen)&&(isToolLoaded[lastscreen-1]==true)) {recycleLastScreen();isNewScreen=false;}
            }
            // The chosen frame is scaled to the full canvas on each draw, and bitmap_bell then
            // holds that scaled copy.
            bitmap_bell = Bitmap.createScaledBitmap(bitmap_bell, (int)(canvX), (int)(canvY), true);
            canvas.drawBitmap(bitmap_bell, 0,0, null);

//отрисовка кнопок
            canvas.drawBitmap(bitmap_left, canvX/30, canvY/2-canvX/16, null);
            canvas.drawBitmap(bitmap_right, canvX-canvX/30-canvX/16, canvY/2-canvX/16, null);
            // The exit button takes the sound button's menu slot, at the top right with a
            // buttonR/5 inset.
            canvas.drawBitmap(bitmap_exit, canvX-buttonR-buttonR/5,buttonR/5, null);
            // adsLimit is picked after an ad has closed. It starts at 2, so the first screen-change
            // ad can come on the second arrow tap.
            if(!isAdsLimitSet){
                // nextInt(4)+3 gives 3, 4, 5 or 6 arrow taps until the next screen-change ad.
                adsLimit =randFon.nextInt(4)+3;
                isAdsLimitSet=true;
            }

        }
// таймер перерисовки и счетчики времени
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each draw posts one runnable on the UI thread's Handler with a 2 ms delay. The
                // runnable asks for the next draw and adds speedHandler to every counter, so
                // counters advance once per drawn frame.
                postInvalidate();
                elapsedTime+=speedHandler;
                allPlayedTime+=speedHandler;
                timeFromTap+=speedHandler;
                timeFromStart+=speedHandler;
                actionTime+=speedHandler;
            }
        }, speedHandler);
    }

    // освобождение картинок прошлого экрана
    private void recycleLastScreen() {
        // Recycles every decoded frame of lastscreen and clears its flag, so returning to that
        // screen decodes it again. The caller checks the flag first, so each set is recycled once
        // per decode.
        if(lastscreen==1){
            bitmap_bell1_0.recycle(); bitmap_bell1_1.recycle();

        }
        if(lastscreen==2){
            bitmap_bell2_0.recycle();
            bitmap_bell2_1.recycle();
            bitmap_bell2_2.recycle();
        }
        if(lastscreen==3){
            bitmap_bell3_0.recycle();
            bitmap_bell3_1.recycle();
            bitmap_bell3_2.recycle();
        }
        if(lastscreen==4){
            bitmap_bell4_0.recycle();
            bitmap_bell4_1.recycle();
            bitmap_bell4_2.recycle();
            }
        if(lastscreen==5){
            bitmap_bell5_0.recycle();
            bitmap_bell5_1.recycle();
            }
        if(lastscreen==6){
            bitmap_bell6_0.recycle();
            bitmap_bell6_1.recycle();
            }
        if(lastscreen==7){
            bitmap_bell7_0.recycle();
            bitmap_bell7_1.recycle();

        }
        if(lastscreen==8){
            bitmap_bell8_0.recycle();
            bitmap_bell8_1.recycle();
            bitmap_bell8_2.recycle();
            bitmap_bell8_3.recycle();
            bitmap_bell8_4.recycle();
        }
        if(lastscreen==9){
            bitmap_bell9_0.recycle();
            bitmap_bell9_1.recycle();
            bitmap_bell9_2.recycle();
            bitmap_bell9_3.recycle();
            bitmap_bell9_4.recycle();
        }
        if(lastscreen==10){
            bitmap_bell10_0.recycle();
            bitmap_bell10_1.recycle();
            bitmap_bell10_2.recycle();
            bitmap_bell10_3.recycle();
            bitmap_bell10_4.recycle();
        }
        if(lastscreen==11){
            bitmap_bell11_0.recycle();
            bitmap_bell11_1.recycle();
            bitmap_bell11_2.recycle();
            bitmap_bell11_3.recycle();
            bitmap_bell11_4.recycle();
            bitmap_bell11_5.recycle();
        }
        if(lastscreen==12){
            bitmap_bell12_0.recycle();
            bitmap_bell12_1.recycle();
            bitmap_bell12_2.recycle();
            bitmap_bell12_3.recycle();
        }
        if(lastscreen==13){
            bitmap_bell13_0.recycle();
            bitmap_bell13_1.recycle();
            bitmap_bell13_2.recycle();
            bitmap_bell13_3.recycle();
            bitmap_bell13_4.recycle();
        }
        if(lastscreen==14){
            bitmap_bell14_0.recycle();
            bitmap_bell14_1.recycle();
        }
        if(lastscreen==15){
            bitmap_bell15_0.recycle();
            bitmap_bell15_1.recycle();
            bitmap_bell15_2.recycle();
            bitmap_bell15_3.recycle();
        }
        if(lastscreen==16){
            bitmap_bell16_0.recycle();
            bitmap_bell16_1.recycle();
            bitmap_bell16_2.recycle();
            bitmap_bell16_3.recycle();
        }
        if(lastscreen==17){
            bitmap_bell17_0.recycle();
            bitmap_bell17_1.recycle();
            bitmap_bell17_2.recycle();
            bitmap_bell17_3.recycle();
            bitmap_bell17_4.recycle();
        }
        // Clearing the flag here is what lets the load block in onDraw decode this screen again.
        isToolLoaded[lastscreen-1]=false;
    }

    //тач действие юзера
    @Override
    public boolean onTouchEvent(MotionEvent event) {



        // Only ACTION_DOWN runs the hit tests below. The other cases redraw or end a press.
        int actionMask = event.getActionMasked();
        int pointerIndex = event.getActionIndex();
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                // Hit tests use the first pointer's coordinates and the canvas size of the last
                // draw.
                touchX = event.getX(0);
                touchY = event.getY(0);

                if(action==0){
                    // The same bounds as the drawn start button. Entering play resets
                    // timeFromStart and actionTime and sets a new background.
                    if((touchX>=canvX/8)&&(touchX<=canvX-canvX/8)&&(touchY>=canvY/2-(canvX-canvX/8-canvX/8)/6)&&(touchY<=canvY/2+(canvX-canvX/8-canvX/8)/6)){
                        // timeFromTap=0 here also blocks the arrow checks further down in this
                        // same event, because they need timeFromTap>=5.
                        timeFromTap=0;isNewScreen=false;randomFon=false;action=1;timeFromStart=0;
                        actionTime=0;if(music){sp.play(sound_click, 1, 1, 1, 0, 1);}actionFrom=false;
                    }
                    if((touchX>=buttonR/5)&&(touchX<=buttonR/5+buttonR)&&(touchY>=buttonR/5)&&(touchY<=buttonR/5+buttonR)){// кнопка политики конфиденциальности
                        // Opens the policy document with ACTION_VIEW, leaving it to whatever app
                        // handles the link.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://docs.google.com/document/d/PRIVACY_POLICY_DOC_ID/edit?usp=sharing")));
                    }
                    // The sound-on and sound-off branches share one hit box. The first branch sets
                    // timeFromTap to 0, so the second one, which needs at least 50, cannot undo
                    // the change in the same tap. The same holds for the two vibrate branches.
                    // Keep this order.
                    if(music&&timeFromTap>=50){
                        if((touchX>(canvX-buttonR-buttonR/5))&&(touchX<=canvX-buttonR/5)&&(touchY>=(buttonR/5))&&(touchY<=(buttonR+buttonR/5))){
                            music=false;timeFromTap=0;
                            SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                            prefEditor.putBoolean("MUSIC", false);
                            prefEditor.apply();
                        }
                    }
                    if((!music)&&(timeFromTap>=50)){
                        if((touchX>(canvX-buttonR-buttonR/5))&&(touchX<=canvX-buttonR/5)&&(touchY>=(buttonR/5))&&(touchY<=(buttonR+buttonR/5))){
                            music=true;timeFromTap=0;
                            SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                            prefEditor.putBoolean("MUSIC", true);
                            prefEditor.apply();if(music){sp.play(sound_click, 1, 1, 1, 0, 1);}
                        }
                    }
                    if((vibrate)&&(timeFromTap>=50)){
                        // The vibrate box is one slot left of the sound box, the slot where
                        // vibrate is drawn.
                        if((touchX>(canvX-buttonR-buttonR/5-buttonR-buttonR/5))&&(touchX<=canvX-buttonR/5-buttonR-buttonR/5)&&(touchY>=(buttonR/5))&&(touchY<=(buttonR+buttonR/5))){
                            vibrate=false;
                            timeFromTap=0;
                            SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                            prefEditor.putBoolean("VIBRATE", false);
                            prefEditor.apply();
                            if(music){sp.play(sound_click, 1, 1, 1, 0, 1);}
                        }
                    }
                    if((!vibrate)&&(timeFromTap>=50)){if((touchX>(canvX-buttonR-buttonR/5-buttonR-buttonR/5))&&(touchX<=canvX-buttonR/5-buttonR-buttonR/5)&&(touchY>=(buttonR/5))&&(touchY<=(buttonR+buttonR/5))){vibrate=true;timeFromTap=0;SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();prefEditor.putBoolean("VIBRATE", true);

                        prefEditor.apply();if(music){sp.play(sound_click, 1, 1, 1, 0, 1);}}}

                    if(isLikeVisible){
                        // Like opens the store app through the market scheme. If no activity
                        // handles it, ActivityNotFoundException is caught and the web store page
                        // for the same package is opened instead.
                        if((touchX>(canvX-buttonR-buttonR/5))&&(touchX<=canvX-buttonR/5)&&(touchY>=(buttonR/5+buttonR+buttonR/5))&&(touchY<=(buttonR/5+buttonR+buttonR/5+buttonR))){
                            try {
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));}
                            catch (ActivityNotFoundException anfe) {

                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                        // With like visible, the fb box is the third slot down, matching where
                        // onDraw draws it.
                        if((touchX>(canvX-buttonR-buttonR/5))&&(touchX<=canvX-buttonR/5)&&(touchY>=(buttonR/5+buttonR+buttonR/5+buttonR+buttonR/5))&&(touchY<=(buttonR/5+buttonR+buttonR/5+buttonR+buttonR/5+buttonR))){
                            openFacebookPage("000000000000000");
                        }
                    }
                    if(!isLikeVisible){
                        // Without like, fb takes the second slot, the one like uses otherwise.
                        if((touchX>(canvX-buttonR-buttonR/5))&&(touchX<=canvX-buttonR/5)&&(touchY>=(buttonR/5+buttonR+buttonR/5))&&(touchY<=(buttonR/5+buttonR+buttonR/5+buttonR))){
                            openFacebookPage("000000000000000");
                        }
                    }

                }




// стрелка влево
                if((action==1)&&(timeFromTap>=5)){
                    // The left arrow box spans from the screen edge to the arrow's right side and
                    // canvX/16 above and below the middle. The 5-unit gap keeps one tap from
                    // switching twice.
                    if((touchX>=0)&&(touchX<=canvX/30+canvX/16)&&(touchY>=canvY/2-canvX/16)&&(touchY<=canvY/2+canvX/16)){
                        // lastscreen is stored before the switch so that onDraw can recycle the
                        // screen being left.
                        timeFromTap=0;   right=false; lastscreen=screen; isNewScreen=false; randomFon=false;
                        // Counted on each arrow tap, including taps made while no ad is loaded, so
                        // the count can pass adsLimit.
                        adsCount++;
                        // Retries a failed load, one new request per failure.
                        if(adsFailed2){adsFailed2=false;requestNewInterstitial2();}
                        // Tapping an arrow once adsCount reaches adsLimit shows the screen-change
                        // interstitial and skips the switch here; the ad's dismiss callback then
                        // moves one screen in the direction stored in right. If the ad is not
                        // loaded yet, the switch happens at once and adsCount keeps growing until
                        // an ad is ready; after a failed load, the tap asks for a new one.
                        if(adsCount>=adsLimit&&(mInterstitialAd2!=null)){mInterstitialAd2.show((Activity) getContext());}
                        else{
                        // Wraps from screen 1 to 17; otherwise moves one screen back.
                        if(screen==1){screen=17;}else{ screen--;}
                        if(music){sp.play(sound_click, 1, 1, 1, 0, 1);}
                        screenChecked=false;}
                        actionFrom=false;

                    }
                }

                    // стрелка вправо
                    if((action==1)&&(timeFromTap>=5)){
                        // The mirror of the left box: from the right arrow's left edge to the
                        // canvas edge, at the same height.
                        if((touchX>=canvX-canvX/30-canvX/16)&&(touchX<=canvX)&&(touchY>=canvY/2-canvX/16)&&(touchY<=canvY/2+canvX/16)){
                            timeFromTap=0; right=true; lastscreen=screen; isNewScreen=false; randomFon=false;
                            adsCount++;
                            if(adsFailed2){adsFailed2=false;requestNewInterstitial2();}
                            // Same ad rule as the left arrow; the close callback reads right=true
                            // and moves forward.
                            if(adsCount>=adsLimit&&(mInterstitialAd2!=null)){mInterstitialAd2.show((Activity) getContext());}
                            else{
                            // Wraps from screen 17 to 1; otherwise moves one screen forward.
                            if(screen==17){screen=1;}else{ screen++;}
                            if(music){sp.play(sound_click, 1, 1, 1, 0, 1);}
                            screenChecked=false;}
                            actionFrom=false;
                        }
                    }

                    if(action==1){
                        // The exit box is the buttonR square in the top-right corner. Setting
                        // action to 0 here keeps the press check below from firing for this tap.
                        if((touchX>(canvX-buttonR-buttonR/5))&&(touchX<=canvX-buttonR/5)&&(touchY>=(buttonR/5))&&(touchY<=(buttonR+buttonR/5))){
                            randomFon=false;action=0;if(music){sp.play(sound_click, 1, 1, 1, 0, 1);}actionFrom=false;
                        }
                    }
                    // timeFromStart is 0 on the tap that entered play, so that same tap cannot
                    // also start a sound; 3 ticks must pass.
                    if(((action==1)&&(timeFromStart>=6))){
                        if(action==1){
                            // The press zone lies between the arrows and spans 270 to 735 of 1067
                            // in height. On a 1920-high canvas that is about 486 to 1323 px, so
                            // arrow taps never start a press.
                            if((touchX>canvX/16+canvX/30)&&(touchX<canvX-canvX/30-canvX/16)&&(touchY>=270*canvY/DRAW_Y)&&(touchY<=735*canvY/DRAW_Y)){
                                // Restarting actionTime at 0 makes the animation begin at frame 1.
                                elapsedTime=0; isPressed=true; actionTime=0;
                                // Screens 1, 2, 3, 4, 7 and 12 loop their sound (loop -1) until
                                // the finger lifts, and the others play once. soundStop keeps the
                                // stream of the second play call.
                                if(music){if((screen!=1)&&(screen!=2)&&(screen!=3)&&(screen!=4)&&(screen!=7)&&(screen!=12)){sp.play(sound1[screen-1], 1, 1, 1, 0, 1);soundStop=sp.play(sound1[screen-1], 1, 1, 1, 0, 1);}else{sp.play(sound1[screen-1], 1, 1, 1, -1, 1);soundStop=sp.play(sound1[screen-1], 1, 1, 1, -1, 1);}}
                                actionFrom=true;
                            }
                        }

                    }
                postInvalidate();
                break;

           // A second finger going down only triggers a redraw, with no hit test.
           case MotionEvent.ACTION_POINTER_DOWN:
                if (pointerIndex == 1) {
                    postInvalidate();
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // No break follows, so ACTION_UP falls through into the ACTION_POINTER_UP code
                    // and also stops the sound.
                    isPressed=false; postInvalidate();
                case MotionEvent.ACTION_POINTER_UP:

                    // Lifting any finger, first or not, ends the press and stops the latest sound
                    // stream.
                    elapsedTime=0;
                    isPressed=false;
                    sp.stop(soundStop);
                    // screenChecked=false only makes onDraw check isToolLoaded again. The current
                    // screen is already marked loaded, so nothing is decoded again, but elapsedTime
                    // is reset.
                    screenChecked=false;
                    postInvalidate();
                }




        // Returning true claims the whole gesture, so this view keeps getting the move and up
        // events after ACTION_DOWN.
        return true;
    }

    private void openFacebookPage(String id) {
        // The web address is used both in the app's deep link and as the browser fallback.
        String urlPage = "https://www.facebook.com/groups/" + id ;
        try {
            // getApplicationInfo throws when the package is not installed, and a disabled app
            // throws below, so both cases reach the browser fallback in the catch.
            if (getContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                String uri = "";
                // The installed versionCode chooses between the two deep-link forms.
                int versionCode = getContext().getPackageManager().getPackageInfo( "com.facebook.katana", 0 ).versionCode;
                if ( versionCode >= 3002850 ) { //newer versions of fb app
                    uri = "fb://facewebmodal/f?href=" + urlPage;
                } else { //older versions of fb app
                    uri = "fb://page/" + id;
                }
                // If no activity handles the deep link, the exception is caught and the page opens
                // in the browser instead.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( uri)));
            } else {
                // Thrown only to reach the browser fallback in the catch below.
                throw new Exception("Facebook is disabled");
            }
        } catch (Exception e) {
            // приложения нет или оно выключено, открываем в браузере
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlPage)));
        }
    }


}
