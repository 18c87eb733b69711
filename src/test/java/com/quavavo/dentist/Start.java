/*
 * Renders MainActivity into Screen's 600x1067 bitmap and saves it as a PNG for viewing off a
 * device.
 */
package com.quavavo.dentist;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

// The start: `mvn -B test -Dtest=Start` runs MainActivity and writes what it shows to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1067dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        Screen screen = new Screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Three 2 ms frames let the banner load and draw before the capture.
        screen.frames(3);
        // The target directory must already exist, since FileOutputStream creates none; PNG
        // ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
