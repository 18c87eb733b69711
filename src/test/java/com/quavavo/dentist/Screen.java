package com.quavavo.dentist;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

// Under Robolectric the window never draws by itself: this draws it, runs DrawView's 2 ms tick
// between draws, and touches DrawView where a finger would.
class Screen {

    final MainActivity activity;
    /**
     * Matches the 600x1067 dp qualifiers at the default density, so the tap points are pixels of
     * this bitmap.
     */
    final Bitmap bitmap = Bitmap.createBitmap(600, 1067, Bitmap.Config.ARGB_8888);

    Screen(MainActivity activity) {
        this.activity = activity;
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
            // Each frame advances the clock by one 2 ms tick of DrawView.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        }
    }

    void touch(int action, float x, float y) {
        // Sent straight to DrawView, so the banner on top never gets these touches.
        activity.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        frames(1);
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    int pixel(float x, float y) {
        return bitmap.getPixel((int) x, (int) y);
    }
}
