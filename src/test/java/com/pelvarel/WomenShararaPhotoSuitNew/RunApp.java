package com.pelvarel.WomenShararaPhotoSuitNew;

import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.*;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.WomenShararaPhotoSuitNew.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The README's start command (mvn -q test -Dtest=RunApp): starts the launcher on Robolectric,
 * waits past its 3 s and writes the screen it lands on to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        grantStorage();
        StartActivity start = launch();
        RecyclerView frames = start.findViewById(R.id.recyclerview);
        // Waits until the last visible frame's image has loaded, so the PNG shows thumbnails
        // rather than blanks.
        waitUntil(() -> ((ImageView) frames.getChildAt(frames.getChildCount() - 1).findViewById(R.id.imageview)).getDrawable() != null);
        frames(start, 500);
        // The relative path resolves against the folder Maven runs in, which puts the file under
        // its target/.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so Android ignores the quality value 100.
            render(start.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Landed on " + start.getClass().getSimpleName() + ": target/start-screen.png");
    }
}
