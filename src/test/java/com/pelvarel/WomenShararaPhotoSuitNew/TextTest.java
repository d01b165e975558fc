/*
 * Exercises the text screen. Text is typed into its edit box, the font list and the colour,
 * transparency, shadow, gradient and multicolour controls are changed, and each effect is read
 * back from the preview TextView. It also covers the round trip from the editor's Font card back
 * to a sticker in the editor's sticker layer. Some checks read the static TextActivity.previewText
 * instead of the looked-up view.
 */
package com.pelvarel.WomenShararaPhotoSuitNew;

import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import util.ScreenMetrics;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /**
     * Builds the text screen on its own, without the editor, and types the given text into it.
     */
    private static TextActivity textScreen(String typed) {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        ((EditText) text.findViewById(R.id.edittext)).setText(typed);
        return text;
    }

    /**
     * Returns the foreground colours of all ForegroundColorSpans over the preview's whole text, in
     * the order getSpans returns them. The preview text must be a Spanned.
     */
    private static int[] spanColors(TextView preview) {
        Spanned shown = (Spanned) preview.getText();
        return Arrays.stream(shown.getSpans(0, shown.length(), ForegroundColorSpan.class))
                .mapToInt(ForegroundColorSpan::getForegroundColor).toArray();
    }

    /** The Font card, the typed text, Done: what the editor's sticker layer holds after. */
    private static RelativeLayout typeAndAdd(String typed) throws Exception {
        MainActivity editor = editor();
        tap(editor.findViewById(R.id.font));
        TextActivity text = next(editor, TextActivity.class);
        // Done with nothing typed shows the toast "please enter ", trailing space included, and
        // keeps the screen open.
        text.findViewById(R.id.done).performClick();
        assertEquals("please enter ", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.edittext)).setText(typed);
        // The preview is compared only after 100 ms of idle time.
        idleFor(100);
        assertEquals(typed, ((TextView) text.findViewById(R.id.textview)).getText().toString());
        text.findViewById(R.id.done).performClick();
        returnTo(editor, text);
        // The sticker layer is read only after the latest shown dialog has closed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return editor.findViewById(R.id.stickerview);
    }

    @Test
    public void typedTextShowsInThePreviewAndDoneAddsItAsASticker() throws Exception {
        RelativeLayout layer = typeAndAdd("Sharara Eid Mubarak");
        assertEquals(1, layer.getChildCount());
        // The new sticker must be in the state that EditorTest.inEdit checks.
        assertTrue(EditorTest.inEdit(layer.getChildAt(0)));
    }

    @Test
    public void blankTextCapturesNoPixelsAndAddsNoSticker() throws Exception {
        // Three spaces count as blank: Done still returns to the editor, but the layer stays
        // empty.
        assertEquals(0, typeAndAdd("   ").getChildCount());
    }

    @Test
    public void fontTabListsTheFontsEachInItsOwnAndAppliesThePickedOne() {
        TextActivity text = textScreen("Hi");
        TabLayout tabs = text.findViewById(R.id.tabLayout1);
        // Expects two tabs and three fonts. The first two rows must measure "Hi" at widths more
        // than 0.1 px apart, and the first row starts checked.
        assertEquals(2, tabs.getTabCount());
        RecyclerView fonts = text.findViewById(R.id.recyclerview);
        assertEquals(3, fonts.getAdapter().getItemCount());
        TextView sans = fonts.getChildAt(0).findViewById(R.id.textview);
        TextView serifItalic = fonts.getChildAt(1).findViewById(R.id.textview);
        assertNotEquals(sans.getPaint().measureText("Hi"), serifItalic.getPaint().measureText("Hi"), 0.1f);
        assertTrue(((CheckBox) fonts.getChildAt(0).findViewById(R.id.check)).isChecked());

        // Tapping the second row must make the preview italic and move the check mark from the
        // first row to the second.
        fonts.getChildAt(1).findViewById(R.id.rootlayout).performClick();
        idleFor(100);
        assertTrue(TextActivity.previewText.getTypeface().isItalic());
        assertFalse(((CheckBox) fonts.getChildAt(0).findViewById(R.id.check)).isChecked());
        assertTrue(((CheckBox) fonts.getChildAt(1).findViewById(R.id.check)).isChecked());
    }

    @Test
    public void colorTabRecoloursFadesShadowsAndPaintsTheText() {
        TextActivity text = textScreen("Hi");
        TextView preview = text.findViewById(R.id.textview);
        ((SeekBar) text.findViewById(R.id.colorSeekbar)).setProgress(100);
        assertArrayEquals(new int[]{Color.RED, Color.RED}, spanColors(preview));
        ((SeekBar) text.findViewById(R.id.alphaseekbar)).setProgress(51);
        // An alpha of 0.2 is 51 / 255.
        assertEquals(0.2f, preview.getAlpha(), 0.001f);

        ((SeekBar) text.findViewById(R.id.shadow_colorSeekbar)).setProgress(400);
        assertEquals(Color.CYAN, preview.getShadowColor());
        ((SeekBar) text.findViewById(R.id.shadow_radius_seekbar)).setProgress(5);
        ((SeekBar) text.findViewById(R.id.shadow_x_Seekbar)).setProgress(13);
        ((SeekBar) text.findViewById(R.id.shadow_y_Seekbar)).setProgress(7);
        ((SeekBar) text.findViewById(R.id.shadow_x_Seekbar)).setProgress(10);
        ((SeekBar) text.findViewById(R.id.shadow_colorSeekbar)).setProgress(500);
        assertEquals(5f, preview.getShadowRadius(), 0);
        assertEquals(0f, preview.getShadowDx(), 0);
        assertEquals(-3f, preview.getShadowDy(), 0);
        assertEquals(Color.BLUE, preview.getShadowColor());

        tap(text.findViewById(R.id.gradient_view));
        assertTrue(preview.getPaint().getShader() instanceof LinearGradient);
        // The gradient must keep two colours in ScreenMetrics.gradientColors.
        assertEquals(2, ScreenMetrics.gradientColors.length);

        tap(text.findViewById(R.id.multicolor));
        // Multicolour must drop the gradient shader and give each of the two letters a colour from
        // the six-colour palette; the two colours need not differ.
        assertNull(preview.getPaint().getShader());
        List<Integer> palette = Arrays.asList(R.color.multi_red, R.color.multi_orange, R.color.multi_yellow,
                R.color.multi_green, R.color.multi_blue, R.color.multi_purple);
        int[] letters = spanColors(preview);
        assertEquals(2, letters.length);
        for (int letter : letters) {
            assertTrue(palette.stream().anyMatch(id -> ContextCompat.getColor(text, id) == letter));
        }
    }

    @Test
    public void shadowBarsOffsetTheShadowByPositionLessTen() {
        TextActivity text = textScreen("Hi");
        SeekBar x = text.findViewById(R.id.shadow_x_Seekbar), y = text.findViewById(R.id.shadow_y_Seekbar);
        // The bars run from 0 to 20 in opposite directions. At position 3, x = 3 gives dx -7 and y
        // = 17 gives dy 7, so each offset is its bar's progress minus 10.
        for (int position = 0; position <= 20; position++) {
            x.setProgress(position);
            y.setProgress(20 - position);
            assertEquals(position - 10, TextActivity.previewText.getShadowDx(), 0);
            assertEquals(10 - position, TextActivity.previewText.getShadowDy(), 0);
        }
    }
}
