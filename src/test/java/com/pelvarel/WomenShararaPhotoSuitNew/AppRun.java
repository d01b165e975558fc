package com.pelvarel.WomenShararaPhotoSuitNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.WomenShararaPhotoSuitNew.activity.SplashActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import media.MediaStoreProvider;

/** Runs the app on Robolectric the way a user goes through it. */
public final class AppRun {

    static void idleFor(long millis) {
        // Advances the paused main looper's clock, running every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper while background work (AsyncTask, Glide) finishes. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s; sleeping lets background threads work, idling
        // runs what they post back.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never came true.
        assertTrue(done.getAsBoolean());
    }

    /** Makes a browser known to the package manager, so that http links resolve and store ones don't. */
    public static void installBrowser(Activity activity) {
        // With checking on, an intent starts only if a registered activity handles it, so market
        // links stop resolving.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        // Matches VIEW with the http scheme only; market and https links stay unhandled.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    static void grantStorage() {
        // Granted up front, so the app has no storage request to make.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** External storage and the media provider as a device has them; returns Pictures/Phoenix. */
    static File deviceStorage() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The storage root becomes the parent of Pictures, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // The media provider is registered under the authority MediaStore uses.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return new File(pictures, "Phoenix");
    }

    /** Taps a view and lets its bounce animation end. */
    static void tap(View view) {
        view.performClick();
        // 1000 ms lets the bounce finish, and the click's action runs only after it.
        idleFor(1000);
    }

    /** The next screen an activity started, taken from both of Robolectric's lists. */
    static ShadowActivity.IntentForResult started(Activity from) {
        // Every start is recorded in both lists; this one is popped only to keep it in step with
        // the other, which also carries the request code.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from).intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built from the very intent that started it and set up through resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher, SplashActivity, and returns the screen it opens after 3 s. */
    static StartActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the full 3 s fires the splash screen's delayed start.
        idleFor(3000);
        return next(splash, StartActivity.class);
    }

    /** Answers the last startActivityForResult of an activity, as the other app would. */
    static void answer(Activity activity, int resultCode, Intent data) {
        // The result has to name the started intent so that it carries its request code.
        shadowOf(activity).receiveResult(started(activity).intent, resultCode, data);
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void returnTo(Activity from, Activity finished) {
        // Only a finished screen has a result to hand back.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    static Uri photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Written as a real JPEG, so the app decodes it as it would a picked photo.
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Launch, tap the first frame, pick a 1000x800 photo: the editor as the app opens it. */
    static MainActivity editor() throws Exception {
        grantStorage();
        StartActivity start = launch();
        RecyclerView frames = start.findViewById(R.id.recyclerview);
        tap(frames.getChildAt(0).findViewById(R.id.rootlayout));
        // The frame tap opened the picker; this returns the photo to it.
        answer(start, Activity.RESULT_OK, new Intent().setData(photo(1000, 800)));
        return next(start, MainActivity.class);
    }

    /** Sends a touch event with one pointer per x, y pair. */
    static boolean touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids match indexes, so the pointer index in a POINTER_DOWN names the pointer with
            // that id.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, properties.length,
                properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        // Dispatched through the view, so its listener and its children decide as they would on a
        // device.
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    static boolean drag(View view, float x, float y, float dx, float dy) {
        // Only the down's answer is returned, since it decides whether the view gets the rest of
        // the gesture.
        boolean taken = touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        return taken;
    }

    /** Lets time pass as a device would, drawing the screen every 16 ms. */
    static void frames(Activity activity, long millis) {
        // Steps of 16 ms, about 60 frames a second; the last may overrun, so 500 ms runs 32 steps,
        // 512 ms.
        for (long t = 0; t < millis; t += 16) {
            idleFor(16);
            render(activity.getWindow().getDecorView());
        }
    }

    static Bitmap render(View view) {
        // The view must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
