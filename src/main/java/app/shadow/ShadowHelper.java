package app.shadow;

import android.content.Context;
import android.graphics.Color;

import attrs.AttrIds;
import color.ThemeColors;
import graphics.ColorAlpha;
import theme.ThemeAttributes;

public class ShadowHelper {

    private final boolean enabled;
    private final int shadowColor;
    private final int keyAlpha;
    private final float density;

    public ShadowHelper(Context context) {
        enabled = ThemeAttributes.resolveBoolean(
                context,
                AttrIds.shadowEnabled,
                false
        );

        shadowColor = ThemeColors.getColor(
                context,
                AttrIds.shadowColor,
                0
        );

        keyAlpha = ThemeColors.getColor(
                context,
                AttrIds.keyColor,
                0
        );

        density = context.getResources().getDisplayMetrics().density;
    }

    private boolean matchesKeyAlpha(int color) {
        return ColorAlpha.setAlphaComponent(color, 0xFF) == keyAlpha;
    }

    public float blurFactor(float shapeRadiusPx) {
        if (density <= 0f || shapeRadiusPx <= 0f) return 0f;
        float ratio = shapeRadiusPx / density;
        float strength = (float) Math.log1p(ratio);
        float base = 2f + 4.5f * strength;
        return Math.min(base / 100f, 1f);
    }

    public int applyShadow(int color, float radiusPx) {
        float f = blurFactor(radiusPx);
        int a = Color.alpha(color);
        int rgbIn = ColorAlpha.setAlphaComponent(color, 0xFF);
        int rgbBlend = ThemeColors.blend(rgbIn, shadowColor, f);
        return ColorAlpha.setAlphaComponent(rgbBlend, a);
    }

    public int withShadow(int color, float shapeRadiusPx) {
        return enabled && matchesKeyAlpha(color) ? applyShadow(color, shapeRadiusPx) : color;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
