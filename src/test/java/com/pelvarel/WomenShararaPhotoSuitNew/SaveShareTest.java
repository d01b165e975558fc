/*
 * Tests saving the composed picture and sharing it. Pictures are placed under the folder
 * deviceStorage returns, the editor's save card is tapped, and the ShareActivity that follows is
 * inspected. The share screen is also started directly with a file Uri, so that each app button
 * can be checked first with its app missing and then with it installed through the shadow package
 * manager. The creations list is checked to show saved pictures newest first.
 */
package com.pelvarel.WomenShararaPhotoSuitNew;

import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.WomenShararaPhotoSuitNew.activity.CreationsActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.ShareActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * The preview sits in the view with id pager, which must be an ImageView showing a
     * BitmapDrawable, else the casts throw.
     */
    private static Bitmap previewOf(ShareActivity share) {
        return ((BitmapDrawable) ((ImageView) share.findViewById(R.id.pager)).getDrawable()).getBitmap();
    }

    /**
     * Writes a blank width by height JPEG at quality 90, named after modified. For example,
     * 2_000_000 gives "2000000.jpg". It then sets the file's last-modified time to the same
     * milliseconds, so a test controls which file counts as newer.
     */
    private static File jpeg(File folder, int width, int height, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, modified + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void saveCardWritesTheComposedPictureUnderPicturesPhoenixAndSharesIt() throws Exception {
        File phoenix = deviceStorage();
        MainActivity editor = editor();
        View picture = editor.findViewById(R.id.resizelayout);
        tap(editor.findViewById(R.id.sticker));
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        ShareActivity share = next(editor, ShareActivity.class);

        // Exactly one file must appear, and the assertions require it, and the share preview, to
        // have the resizelayout view's on-screen width and height.
        File[] saved = phoenix.listFiles();
        assertEquals(1, saved.length);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(picture.getWidth(), written.getWidth());
        assertEquals(picture.getHeight(), written.getHeight());
        assertEquals(picture.getWidth(), previewOf(share).getWidth());
        // The uripath extra handed to ShareActivity must be a content Uri, not a file path.
        assertEquals("content", Uri.parse(share.getIntent().getStringExtra("uripath")).getScheme());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndSharesNothing() throws Exception {
        File phoenix = deviceStorage();
        // A plain file is created where the Phoenix folder should be, so the folder cannot be made
        // and the save has to fail.
        phoenix.getParentFile().mkdirs();
        assertTrue(phoenix.createNewFile());
        MainActivity editor = editor();
        tap(editor.findViewById(R.id.sticker));
        // The wait ends on either a toast or a started activity, so it stops on both outcomes. The
        // assertions after it tell which one happened.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).peekNextStartedActivity());
    }

    @Test
    public void shareSendsToInstalledAppsNamesMissingOnesAndOpensChoosers() throws Exception {
        // A 120x90 JPEG in the temp folder, passed as a file Uri. A preview width of 120 shows the
        // share screen decoded it.
        Uri image = Uri.fromFile(jpeg(new File(System.getProperty("java.io.tmpdir")), 120, 90, 1000));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("uripath", image.toString())).setup().get();
        assertEquals(120, previewOf(share).getWidth());

        // Each row holds the button id, the package the send intent must target, and the name used
        // in the "not currently installed" toast.
        Object[][] apps = {{R.id.twitter_layout, "com.twitter.android", "Twitter"},
                {R.id.instagram_layout, "com.instagram.android", "Instagram"},
                {R.id.whatsapp_layout, "com.whatsapp", "WhatsApp"},
                {R.id.facebook_layout, "com.facebook.katana", "Facebook"}};
        for (Object[] app : apps) {
            // With the package absent, the click only shows the toast and starts nothing.
            share.findViewById((int) app[0]).performClick();
            assertEquals(app[2] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
            assertNull(started(share));

            PackageInfo installed = new PackageInfo();
            installed.packageName = (String) app[1];
            // Once the shadow package manager lists the package, the same click must start a send
            // to it. An intent wrapped in a chooser is unwrapped first, so both forms pass.
            shadowOf(share.getPackageManager()).installPackage(installed);
            share.findViewById((int) app[0]).performClick();
            Intent sent = started(share).intent;
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(app[1], sent.getPackage());
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // Mail and More must open a chooser whose inner intent carries the image Uri as
        // EXTRA_STREAM.
        for (int chooser : new int[]{R.id.mail_layout, R.id.more_layout}) {
            share.findViewById(chooser).performClick();
            Intent opened = started(share).intent;
            assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
            assertEquals(image, opened.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
        }
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void creationsListsTheSavedPicturesNewestFirstAndATapSharesOne() throws Exception {
        File phoenix = deviceStorage();
        // Last-modified times are 1,000,000 ms and 2,000,000 ms. The 300x200 file is the newer one
        // and must be listed first.
        jpeg(phoenix, 200, 300, 1_000_000);
        File newer = jpeg(phoenix, 300, 200, 2_000_000);
        grantStorage();
        StartActivity start = launch();
        // The Creations menu item is passed to the navigation listener directly instead of opening
        // the drawer.
        start.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                start.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_Creations));
        CreationsActivity creations = next(start, CreationsActivity.class);
        RecyclerView grid = creations.findViewById(R.id.recyclerview);
        // Waits until both saved files have a row in the grid.
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals(newer.getPath(), creations.imagePaths.get(0));

        tap(grid.getChildAt(0).findViewById(R.id.rootlayout));
        ShareActivity share = next(creations, ShareActivity.class);
        // The first row must open the share screen with a content Uri under the app's provider
        // authority, ending in the newer file's name. A preview width of 300 confirms it is the
        // 300x200 picture.
        assertEquals("content://com.pelvarel.WomenShararaPhotoSuitNew.provider/external/Pictures/Phoenix/2000000.jpg",
                share.getIntent().getStringExtra("uripath"));
        assertEquals(300, previewOf(share).getWidth());
    }
}
