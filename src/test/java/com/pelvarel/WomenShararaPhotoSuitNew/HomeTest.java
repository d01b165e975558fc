/*
 * Runs the app from SplashActivity to StartActivity and checks the home screen end to end. Frame
 * taps open a document picker after the bounce ends. Storage permission is requested with request
 * code 333 and answered by the test as the system dialog would. A picked photo is downsampled into
 * ScreenMetrics.bitmap and handed to MainActivity with the frame's asset path. The tests also
 * cover the drawer's share, rate and developer-page actions, including the web fallback once a
 * browser exists.
 */
package com.pelvarel.WomenShararaPhotoSuitNew;

import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.CreationsActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import util.ScreenMetrics;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The order matters, because the request's permission names are compared with
     * assertArrayEquals.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static void tapFrame(StartActivity start, int position) {
        RecyclerView grid = start.findViewById(R.id.recyclerview);
        tap(grid.getChildAt(position).findViewById(R.id.rootlayout));
    }

    private static void menu(StartActivity start, int item) {
        NavigationView nav = start.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
    }

    /** Answers the storage request as the system's permission dialog does. */
    private static void answerStorage(StartActivity start, boolean grant) {
        // Robolectric records a permission request as an activity started for result, so it is
        // read like any other started screen.
        ShadowActivity.IntentForResult request = started(start);
        assertEquals(333, request.requestCode);
        assertArrayEquals(STORAGE, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (grant) {
            // The grant is applied before the answer arrives, so a permission check made while the
            // result is handled agrees with it.
            grantStorage();
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
        // Activity routes results whose who-string is "@android:requestPermissions:" to
        // onRequestPermissionsResult, so calling dispatchActivityResult with it mimics the system
        // dialog returning.
        ReflectionHelpers.callInstanceMethod(Activity.class, start, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, 333),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "answer"));
    }

    private static void assertPicker(StartActivity start) {
        ShadowActivity.IntentForResult picker = started(start);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals(100, picker.requestCode);
    }

    @Test
    public void frameGridShowsTheFramesAndATapBouncesThenOpensThePicker() throws Exception {
        grantStorage();
        StartActivity start = launch();
        // With storage granted, the launch has created Pictures/Phoenix on the simulated device
        // storage.
        assertTrue(deviceStorage().isDirectory());
        RecyclerView grid = start.findViewById(R.id.recyclerview);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Three frames are laid out in two columns.
        assertEquals(3, grid.getAdapter().getItemCount());
        ImageView first = grid.getChildAt(0).findViewById(R.id.imageview);
        waitUntil(() -> first.getDrawable() != null);

        grid.getChildAt(0).findViewById(R.id.rootlayout).performClick();
        // Nothing starts at the tap itself; the picker is opened only after the bounce, which the
        // idle of 1000 ms lets finish.
        assertNull(shadowOf(start).peekNextStartedActivity());
        idleFor(1000);
        assertPicker(start);
    }

    @Test
    public void storagePermissionIsAskedAndOnceGrantedGoesOnToThePickerOrCreations() {
        StartActivity start = launch();
        // StartActivity asks for storage as soon as it opens. A frame tap while still denied asks
        // again, and a second denial starts nothing.
        answerStorage(start, false);
        tapFrame(start, 0);
        answerStorage(start, false);
        assertNull(started(start));

        tapFrame(start, 0);
        answerStorage(start, true);
        assertPicker(start);

        // Revoking the permission makes the Creations item ask once more, and the grant then opens
        // CreationsActivity.
        shadowOf(start.getApplication()).denyPermissions(STORAGE);
        menu(start, R.id.menu_Creations);
        answerStorage(start, true);
        assertEquals(CreationsActivity.class.getName(), started(start).intent.getComponent().getClassName());
    }

    @Test
    public void pickedPhotoIsDownsampledToTheScreenAndOpensTheEditorWithTheFrame() throws Exception {
        grantStorage();
        StartActivity start = launch();
        tapFrame(start, 1);
        answer(start, Activity.RESULT_OK, new Intent().setData(photo(1000, 800)));
        Intent opened = started(start).intent;
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Position 1 in the grid is the second frame, passed to the editor as its asset path.
        assertEquals("frames/frame2.png", opened.getStringExtra("path"));
        // the screen is 470 px high: the longer side, 1000, gives a sample size of 2
        assertEquals(500, ScreenMetrics.bitmap.getWidth());
        assertEquals(400, ScreenMetrics.bitmap.getHeight());
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        ImageView photo = editor.findViewById(R.id.background_image);
        // MainActivity shows the same downsampled bitmap object, not a copy.
        assertSame(ScreenMetrics.bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void portraitPhotoIsSampledByItsHeightAndAResultWithoutAPhotoStartsNothing() throws Exception {
        grantStorage();
        StartActivity start = launch();
        tapFrame(start, 0);
        answer(start, Activity.RESULT_OK, new Intent());
        // A successful result without a data Uri starts no editor.
        assertNull(shadowOf(start).peekNextStartedActivity());

        tapFrame(start, 0);
        answer(start, Activity.RESULT_OK, new Intent().setData(photo(800, 1000)));
        assertEquals(400, ScreenMetrics.bitmap.getWidth());
        // Here the height, 1000, is the longer side, so the same sample size of 2 gives 400x500.
        assertEquals(500, ScreenMetrics.bitmap.getHeight());
    }

    @Test
    public void drawerSharesTheAppRatesItAndOpensTheDeveloperPage() {
        grantStorage();
        StartActivity start = launch();
        DrawerLayout drawer = start.findViewById(R.id.drawer_layout);
        start.findViewById(R.id.navigation_icon).performClick();
        // The drawer opens by animation, so frames are drawn every 16 ms for 500 ms before it
        // counts as open.
        frames(start, 500);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        String store = "play.google.com/store/apps/details?id=com.pelvarel.WomenShararaPhotoSuitNew";

        menu(start, R.id.menu_share);
        // Choosing an item closes the drawer, and Share wraps an ACTION_SEND of the https store
        // link in a chooser.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent chooser = started(start).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        menu(start, R.id.menu_rate);
        assertEquals("market://details?id=com.pelvarel.WomenShararaPhotoSuitNew",
                started(start).intent.getDataString());
        menu(start, R.id.menu_more);
        assertEquals("https://play.google.com/store/apps/developer?id=Pelvarel",
                started(start).intent.getDataString());

        // without a store app, Rate opens the web page
        installBrowser(start);
        menu(start, R.id.menu_rate);
        // The web fallback for Rate uses http, unlike the https link that Share sends.
        assertEquals("http://" + store, started(start).intent.getDataString());
    }
}
