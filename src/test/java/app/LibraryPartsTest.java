/*
 * Robolectric tests of self-contained helpers, each building its own objects. The promo adapter's
 * rows, icon loading and store links are checked, the latter before and after a browser is
 * registered. Glide cache keys are compared by equality and by the bytes they feed a SHA-256
 * digest. The test also covers when the animation transition factory returns the no-op transition,
 * the colour filter built from a tint list and the drawable's state, and the theme-dependent
 * surface shading of ShadowHelper.
 */
package app;

import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.installBrowser;
import static com.pelvarel.WomenShararaPhotoSuitNew.AppRun.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.pelvarel.WomenShararaPhotoSuitNew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import app.adapter.PromoAdapter;
import app.key.EmptySignature;
import app.key.ObjectKey;
import app.shadow.ShadowHelper;
import app.tint.TintUtils;
import app.transition.AnimationTransitionFactory;
import app.transition.NoTransition;
import app.transition.Transition;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void promoAdapterNamesEachAppLoadsItsIconAndOpensItsStorePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is given the file names under the promoteicons asset folder, which this test
        // expects to hold two entries.
        PromoAdapter adapter = new PromoAdapter(activity, Arrays.asList(activity.getAssets().list("promoteicons")));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.textview)).getText().toString());
        ImageView icon = row.findViewById(R.id.moreAppsView);
        // The icon loads in the background, so the main looper is idled until a drawable arrives.
        waitUntil(() -> icon.getDrawable() != null);

        icon.performClick();
        // Before installBrowser, Robolectric does not check that a target activity exists, so the
        // market: intent is recorded as started.
        assertEquals("market://details?id=com.pelvarel.Alpha", shadowOf(activity).getNextStartedActivity().getDataString());
        // without a store app, the web page
        installBrowser(activity);
        icon.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.pelvarel.Alpha",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Captures exactly the bytes a key writes into the disk cache key, by hashing them.
     */
    private static byte[] digest(com.bumptech.glide.load.Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void keysCompareByTheirObjectAndHashItsTextForTheDiskCache() throws Exception {
        ObjectKey frame = new ObjectKey("frames/frame1.png");
        assertEquals(frame, new ObjectKey("frames/frame1.png"));
        assertEquals(frame.hashCode(), new ObjectKey("frames/frame1.png").hashCode());
        assertNotEquals(frame, new ObjectKey("frames/frame2.png"));
        assertNotEquals(frame, "frames/frame1.png");
        // An ObjectKey writes the UTF-8 bytes of its string. EmptySignature writes nothing, so its
        // digest equals SHA-256 of empty input.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("frames/frame1.png".getBytes(StandardCharsets.UTF_8)),
                digest(frame));
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest(EmptySignature.getInstance()));
        // A null object is refused when the key is built, not later when it is used.
        assertThrows(NullPointerException.class, () -> new ObjectKey(null));
    }

    @Test
    public void animationTransitionsSkipCacheHitsAndLaterResources() {
        AnimationTransitionFactory<Object> factory = new AnimationTransitionFactory<>(R.anim.adapter_anim);
        Transition<Object> none = NoTransition.getNoOpTransition();
        // Memory cache hits and resources that are not the first one both get the shared no-op
        // transition.
        assertSame(none, factory.build(DataSource.MEMORY_CACHE, true));
        assertSame(none, factory.build(DataSource.REMOTE, false));
        assertSame(none, NoTransition.getNoOpFactory().build(DataSource.REMOTE, true));

        Transition<Object> animated = factory.build(DataSource.DATA_DISK_CACHE, true);
        assertNotSame(none, animated);
        // Any other source that is a first resource gets the same animated transition instance
        // back.
        assertSame(animated, factory.build(DataSource.LOCAL, true));
        View view = new View(RuntimeEnvironment.getApplication());
        // transition returns false both when it starts an animation on the view and when the
        // supplier gives no view.
        assertFalse(animated.transition(null, () -> view));
        assertNotNull(view.getAnimation());
        assertFalse(animated.transition(null, () -> null));

        View still = new View(RuntimeEnvironment.getApplication());
        assertFalse(none.transition(null, () -> still));
        assertNull(still.getAnimation());
    }

    @Test
    public void tintFilterTakesTheColourForTheDrawablesStateAndNeedsTintAndMode() {
        ColorDrawable drawable = new ColorDrawable();
        // The tint list only names the pressed state, so the unpressed case shows the fallback
        // colour that createTintFilter ends up with: transparent.
        ColorStateList tint = new ColorStateList(new int[][]{{android.R.attr.state_pressed}}, new int[]{Color.RED});
        drawable.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN),
                TintUtils.createTintFilter(drawable, tint, PorterDuff.Mode.SRC_IN));
        drawable.setState(new int[0]);
        assertEquals(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN),
                TintUtils.createTintFilter(drawable, tint, PorterDuff.Mode.SRC_IN));
        // Without a tint or without a mode, no filter is made.
        assertNull(TintUtils.createTintFilter(drawable, null, PorterDuff.Mode.SRC_IN));
        assertNull(TintUtils.createTintFilter(drawable, tint, null));
    }

    @Test
    public void shadowBlendsTheKeyColourOnlyWhereTheThemeEnablesIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The dark Material theme turns the shading on; the light one below leaves it off.
        ShadowHelper dark = new ShadowHelper(new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents));
        assertTrue(dark.isEnabled());
        int surface = Color.parseColor("#121212");
        int shaded = dark.withShadow(surface, 8f);
        assertNotEquals(surface, shaded);
        assertTrue(Color.red(shaded) > Color.red(surface));
        // The half-transparent surface colour is shaded as well, and its alpha of 0x80 is kept.
        assertEquals(0x80, Color.alpha(dark.withShadow(0x80121212, 8f)));
        assertNotEquals(0x80121212, dark.withShadow(0x80121212, 8f));
        // The blur factor grows with elevation and is zero at elevation zero.
        assertTrue(dark.blurFactor(32f) > dark.blurFactor(8f));
        assertEquals(0f, dark.blurFactor(0f), 0);
        // Red is returned unchanged, while the #121212 surface colour is changed.
        assertEquals(Color.RED, dark.withShadow(Color.RED, 8f));

        ShadowHelper light = new ShadowHelper(new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light));
        assertFalse(light.isEnabled());
        int lightSurface = Color.WHITE;
        assertEquals(lightSurface, light.withShadow(lightSurface, 8f));
    }
}
