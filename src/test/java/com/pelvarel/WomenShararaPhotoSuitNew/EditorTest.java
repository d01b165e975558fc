/*
 * Drives MainActivity as AppRun.editor opens it, a 1000x800 photo under the first frame, sending
 * synthetic touches to resizelayout. The tests cover dragging and pinching the photo, swapping the
 * frame from the frame list and replacing the photo through a content chooser. They also add
 * stickers through StickerActivity and check which sticker is in edit by looking for its red
 * handle in a rendering. Touches on resizelayout reach a sticker under the point, and elsewhere
 * fall through to the photo, which clears the edit.
 */
package com.pelvarel.WomenShararaPhotoSuitNew;

import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.WomenShararaPhotoSuitNew.activity.StickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.ScreenMetrics;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static Bitmap bitmapOf(ImageView view) {
        // Assumes the ImageView holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Whether the sticker shows its (red) delete handle, which it does only in edit. */
    static boolean inEdit(View sticker) {
        // Renders the sticker alone and scans every pixel. This relies on the handle being pure
        // Color.RED and on no sticker image containing that exact colour.
        Bitmap shown = render(sticker);
        for (int y = 0; y < shown.getHeight(); y++)
            for (int x = 0; x < shown.getWidth(); x++)
                if (shown.getPixel(x, y) == Color.RED) return true;
        return false;
    }

    /** The Sticker card, then a tap on a sticker of the grid: the sticker the editor adds. */
    private static View addSticker(MainActivity editor, int position) throws Exception {
        RelativeLayout layer = editor.findViewById(R.id.stickerview);
        int before = layer.getChildCount();
        tap(editor.findViewById(R.id.sticker2));
        StickerActivity stickers = next(editor, StickerActivity.class);
        RecyclerView grid = stickers.findViewById(R.id.recyclerview);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.getChildAt(position).findViewById(R.id.rootlayout).performClick();
        returnTo(editor, stickers);
        // The sticker appears only after background work, so the looper is idled until the layer
        // gains a child; the new one sits at index before, on top.
        waitUntil(() -> layer.getChildCount() == before + 1);
        return layer.getChildAt(before);
    }

    @Test
    public void photoMovesAndScalesUnderTheFrameAndTheFrameListSwapsTheFrame() throws Exception {
        MainActivity editor = editor();
        View resize = editor.findViewById(R.id.resizelayout);
        ImageView photo = editor.findViewById(R.id.background_image);
        ImageView frame = editor.findViewById(R.id.frame_image);
        // The editor shows the very bitmap object that StartActivity left in ScreenMetrics.
        assertSame(ScreenMetrics.bitmap, bitmapOf(photo));
        // Frames are told apart by the colour of their top-left pixel.
        assertEquals(Color.parseColor("#D81B60"), bitmapOf(frame).getPixel(0, 0));

        assertTrue(drag(resize, 50, 50, 30, 20));
        // The photo starts untranslated, so a drag of 30, 20 leaves translation 30, 20.
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
        // Puts pointer index 1 into the action bits, so the pointer-down and pointer-up refer to
        // the second finger.
        int pointer2 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(resize, MotionEvent.ACTION_DOWN, 40, 100);
        touch(resize, MotionEvent.ACTION_POINTER_DOWN | pointer2, 40, 100, 60, 100);
        touch(resize, MotionEvent.ACTION_MOVE, 30, 100, 70, 100);
        touch(resize, MotionEvent.ACTION_POINTER_UP | pointer2, 30, 100, 70, 100);
        touch(resize, MotionEvent.ACTION_UP, 30, 100);
        // The down resets the pinch, and the second finger starts it at spacing 20 (40 to 60) and
        // scale 1. Spreading to spacing 40 (30 to 70) gives 1 * 40 / 20 = 2 on both axes.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);

        RecyclerView frames = editor.findViewById(R.id.recyclerview);
        tap(editor.findViewById(R.id.frame));
        assertEquals(View.VISIBLE, frames.getVisibility());
        frames.getChildAt(1).findViewById(R.id.ivThumb).performClick();
        assertEquals(Color.parseColor("#F9A825"), bitmapOf(frame).getPixel(0, 0));
        tap(editor.findViewById(R.id.frame));
        assertEquals(View.GONE, frames.getVisibility());

        tap(editor.findViewById(R.id.photo));
        Intent chooser = shadowOf(editor).peekNextStartedActivity();
        // The photo card wraps an ACTION_GET_CONTENT intent in a chooser.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        answer(editor, Activity.RESULT_OK, new Intent().setData(photo(400, 600)));
        assertEquals(400, bitmapOf(photo).getWidth());
        // The replacement photo also becomes the bitmap shared through ScreenMetrics.
        assertSame(ScreenMetrics.bitmap, bitmapOf(photo));
    }

    @Test
    public void stickerCardAddsTheChosenStickerTrimmedToItsOpaquePixels() throws Exception {
        MainActivity editor = editor();
        View sticker = addSticker(editor, 0);
        assertTrue(inEdit(sticker));
        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        // the circle is 70 px across inside a 120 px image: its transparent margin was trimmed
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, cx, cy + 30));
        touch(sticker, MotionEvent.ACTION_UP, cx, cy + 30);
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, cx, cy + 45));

        RelativeLayout layer = editor.findViewById(R.id.stickerview);
        tap(editor.findViewById(R.id.sticker2));
        StickerActivity stickers = next(editor, StickerActivity.class);
        stickers.findViewById(R.id.back).performClick();
        returnTo(editor, stickers);
        idleFor(1000);
        // Leaving StickerActivity by its back button adds nothing to the layer.
        assertEquals(1, layer.getChildCount());
    }

    @Test
    public void stickersMoveTakeTheEditAndAreDeletedByTheirHandle() throws Exception {
        MainActivity editor = editor();
        View resize = editor.findViewById(R.id.resizelayout);
        RelativeLayout layer = editor.findViewById(R.id.stickerview);
        View circle = addSticker(editor, 0);
        View square = addSticker(editor, 2);
        assertTrue(inEdit(square));
        // The sticker added last takes the edit away from the one before.
        assertFalse(inEdit(circle));

        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f;
        // Both stickers are centred and the square is the top child, so it takes the drag and
        // moves 80 px down. That uncovers the circle, so the tap at the centre then reaches the
        // circle.
        assertTrue(drag(resize, cx, cy, 0, 80));
        touch(resize, MotionEvent.ACTION_DOWN, cx, cy);
        touch(resize, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(inEdit(circle));
        assertFalse(inEdit(square));

        touch(resize, MotionEvent.ACTION_DOWN, cx, cy + 80);
        touch(resize, MotionEvent.ACTION_UP, cx, cy + 80);
        assertTrue(inEdit(square));
        // the square is 60 px: its delete handle sits on its top-left corner
        touch(resize, MotionEvent.ACTION_DOWN, cx - 30, cy + 50);
        // Centred at cy + 80, the 60 px square has its top-left corner at cx - 30, cy + 50. The
        // down there lands on its delete handle and removes it at once, leaving the circle.
        assertEquals(1, layer.getChildCount());
        assertSame(circle, layer.getChildAt(0));

        touch(resize, MotionEvent.ACTION_DOWN, cx, cy);
        assertTrue(inEdit(circle));
        // No sticker covers 5, 5, so the touch reaches the photo's listener, which clears the
        // active sticker.
        touch(resize, MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(inEdit(circle));
    }
}
