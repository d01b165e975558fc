/*
 * Blends a surface color toward the theme's elevation overlay color, blending more for larger
 * shape radii. The constructor reads three theme values and the screen density once; withShadow
 * blends only when the overlay is enabled and the color, ignoring alpha, equals the theme's
 * colorSurface, and otherwise returns the color unchanged.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ShadowHelper {

    private final boolean enabled;
    private final int shadowColor;
    private final int keyColor;
    private final float density;

    public ShadowHelper(Context context) {
        enabled = MaterialAttributes.resolveBoolean(
                context,
                R.attr.elevationOverlayEnabled,
                false
        );

        shadowColor = MaterialColors.getColor(
                context,
                R.attr.elevationOverlayColor,
                0
        );

        keyColor = MaterialColors.getColor(
                context,
                R.attr.colorSurface,
                0
        );

        density = context.getResources().getDisplayMetrics().density;
    }

    private boolean matchesKeyColor(int color) {
        // Forcing alpha to 0xFF lets a translucent surface color still match the opaque key color.
        return ColorUtils.setAlphaComponent(color, 0xFF) == keyColor;
    }

    public float blurFactor(float shapeRadiusPx) {
        // A zero or negative density or radius means no blending.
        if (density <= 0f || shapeRadiusPx <= 0f) return 0f;
        // Converts px to dp, then factor = (2 + 4.5·ln(1 + dp)) / 100, capped at 1; e.g. 8 dp
        // gives ln 9 ≈ 2.197, base ≈ 11.89, factor ≈ 0.119.
        float ratio = shapeRadiusPx / density;
        float strength = (float) Math.log1p(ratio);
        float base = 2f + 4.5f * strength;
        return Math.min(base / 100f, 1f);
    }

    public int applyShadow(int color, float radiusPx) {
        float f = blurFactor(radiusPx);
        int a = Color.alpha(color);
        int rgbIn = ColorUtils.setAlphaComponent(color, 0xFF);
        // Layers shadowColor over the opaque input at strength f; the original alpha is restored
        // afterwards so only the RGB channels change.
        int rgbBlend = MaterialColors.layer(rgbIn, shadowColor, f);
        return ColorUtils.setAlphaComponent(rgbBlend, a);
    }

    public int withShadow(int color, float shapeRadiusPx) {
        return enabled && matchesKeyColor(color) ? applyShadow(color, shapeRadiusPx) : color;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
