package com.pelvarel.WomenShararaPhotoSuitNew;

import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void probe() throws Exception {
        MainActivity editor = editor();
        RelativeLayout resize = editor.findViewById(R.id.resizelayout);
        ImageView background = editor.findViewById(R.id.background_image);
        System.out.println("XX resize " + resize.getWidth() + "x" + resize.getHeight() + " bg " + background.getWidth() + "x" + background.getHeight() + " " + background.getDrawable());
        boolean taken = drag(resize, 50, 50, 30, 20);
        System.out.println("XX drag " + taken + " " + background.getTranslationX() + "," + background.getTranslationY());
    }
}
