/*
 * Builds the text-style tab, whose controls change the shared TextActivity.previewText in place:
 * solid color, alpha, shadow color, radius and offset, a random two-color vertical gradient, and
 * random per-character colors. All wiring happens in onCreateView, and each listener writes
 * straight to the preview view; the solid color and gradient are also recorded in static fields of
 * ScreenMetrics. Shadow settings live in fields so every shadow listener can call setShadowLayer
 * again with all four current values. The gradient and multicolor effects run only after a bounce
 * animation on their button ends, and the solid color, offset and multicolor handlers clear the
 * paint shader, so a later change of that kind drops a gradient.
 */
package app.fonts;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.pelvarel.WomenShararaPhotoSuitNew.R;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.TextActivity;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.Random;

import androidx.core.content.ContextCompat;
import util.ScreenMetrics;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class TextStyleFragment extends Fragment {
    /**
     * Loaded from the asset "aqua.otf" and set only on this tab's labels, never on the preview
     * text.
     */
    private Typeface typeface;
    private ColorSeekBar colorSeekBar;
    private boolean shaderPending;
    /**
     * Color resource ids; applyRandomColors picks one per character with a uniformly random index.
     */
    int[] colors = {
            R.color.multi_red, R.color.multi_orange, R.color.multi_yellow,
            R.color.multi_green, R.color.multi_blue, R.color.multi_purple
    };
    /**
     * Static flag: set true when the multicolor effect is applied and false after a solid color or
     * gradient is applied.
     */
    public static boolean animating;

    /**
     * Hex strings parsed with Color.parseColor for the gradient's two end colors.
     */
    String[] colorNames = {"#E91E63", "#9C27B0", "#3F51B5", "#03A9F4",
            "#4CAF50", "#FFC107", "#FF5722", "#795548"};

    private TextView colorTitle, alphaTitle, shadowTitle;
    private CrystalSeekbar alphaSeekbar;

    private CrystalSeekbar shadowRadiusSeekbar;
    private CrystalSeekbar shadowXSeekbar;
    private CrystalSeekbar shadowYSeekbar;
    private ColorSeekBar shadowColorSeekbar;
    private TextView shadowColorText, shadowRadiusText, shadowXText, shadowYText;
    private int textColor;
    private int shadowColor;
    private float alpha;
    /**
     * Stays false until the first alpha callback has been seen.
     */
    private boolean alphaInitialized;
    /**
     * Shadow radius and offsets start at the Java default 0, which is why the first shadow color
     * change takes the default branch.
     */
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private TextView gradientText;
    private TextView gradientTitle;
    private CardView gradientView;
    private ImageView multicolorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "aqua.otf");
        View view = inflater.inflate(R.layout.color_layout_fragment, container,
                false);
        colorTitle = view.findViewById(R.id.color_text_title);
        colorTitle.setTypeface(typeface);
        colorSeekBar = view.findViewById(R.id.colorSeekbar);

        alphaTitle = view.findViewById(R.id.alpha_text_title);
        alphaTitle.setTypeface(typeface);
        alphaSeekbar = view.findViewById(R.id.alphaseekbar);
        // Starts the alpha bar at 255; the alpha listener divides by 255, so this position means
        // full opacity.
        alphaSeekbar.setMinStartValue(255);

        gradientText = view.findViewById(R.id.gradient_text);
        gradientText.setTypeface(typeface);

        gradientTitle = view.findViewById(R.id.gradient_text_title);
        gradientTitle.setTypeface(typeface);

        gradientView = view.findViewById(R.id.gradient_view);
        // The gradient is applied in onAnimationEnd, so it appears only after the button's bounce
        // finishes.
        final Animation bounce2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce2);

        bounce2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shaderPending = true;
                animating = false;

                Random rnd = new Random();
                // Two independent picks in 0 to 7; they can be equal, which gives a single flat
                // color, and e.g. 2 and 5 run from "#3F51B5" to "#FFC107".
                int startColor = rnd.nextInt(colorNames.length);
                int endColor = rnd.nextInt(colorNames.length);

                int[] colors = new int[]{Color.parseColor(colorNames[startColor]), Color.parseColor(colorNames[endColor])};

                // Stops at 0 and 1 place the first color at the gradient start and the second at
                // its end.
                float[] iPos = {0f, 1f};
                rnd.nextInt(3);

                Shader.TileMode tile_mode = Shader.TileMode.MIRROR;
                // The gradient runs vertically from y 0 to y 50 px; with MIRROR tiling, text
                // taller than 50 px repeats it back and forth instead of holding the last color.
                LinearGradient gradientPaint = new LinearGradient(0, 0, 0,
                        50, colors, iPos, tile_mode);


                TextActivity.previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                TextActivity.previewText.getPaint().setShader(gradientPaint);
                TextActivity.previewText.setBackgroundResource(android.R.color.transparent);
                // Publishes the chosen pair in ScreenMetrics.gradientColors, a static field
                // outside this class.
                ScreenMetrics.gradientColors = colors;
                // Changing the paint's shader directly does not itself request a redraw, so
                // invalidate is needed for the gradient to show.
                TextActivity.previewText.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        gradientView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing first makes a tap during a running bounce restart it from the
                // beginning.
                gradientView.clearAnimation();
                gradientView.startAnimation(bounce2);
            }
        });

        shadowTitle = view.findViewById(R.id.shadow_text_title);
        shadowTitle.setTypeface(typeface);
        shadowColorText = view.findViewById(R.id.shadow_color_text);
        shadowColorText.setTypeface(typeface);
        shadowRadiusText = view.findViewById(R.id.shadow_radius_text);
        shadowRadiusText.setTypeface(typeface);
        shadowXText = view.findViewById(R.id.shadow_x_text);
        shadowXText.setTypeface(typeface);
        shadowYText = view.findViewById(R.id.shadow_y_text);
        shadowYText.setTypeface(typeface);

        shadowRadiusSeekbar = view.findViewById(R.id.shadow_radius_seekbar);
        shadowXSeekbar = view.findViewById(R.id.shadow_x_Seekbar);
        shadowYSeekbar = view.findViewById(R.id.shadow_y_Seekbar);
        shadowColorSeekbar = view.findViewById(R.id.shadow_colorSeekbar);
        shadowColorSeekbar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int b, int color) {

                shadowColor = color;
                // Default branch when the picked color is 0 or no radius is set yet: radius 1,
                // offset (2, 2), and black in place of color 0, so a shadow becomes visible; it
                // also overwrites any offsets chosen earlier.
                if (shadowColor == 0 || shadowRadius == 0) {
                    shadowRadius = 1.0f;
                    shadowColor = color == 0 ? Color.BLACK : color;
                    shadowDx = 2.0f;
                    shadowDy = 2.0f;
                    TextActivity.previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);


                } else {
                    // Otherwise keeps the current radius and offsets, drops any gradient shader
                    // and changes only the color.
                    TextActivity.previewText.getPaint().setShader(null);

                    shadowColor = color;
                    TextActivity.previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

                }

            }
        });
        shadowRadiusSeekbar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                String valueText = String.valueOf(value);
                // The bar reports a Number; going through its string form lets Float.parseFloat
                // take both whole and fractional values.
                float floatvalue = Float.parseFloat(valueText);
                // A radius of 0 hides the shadow, and the next shadow color pick then resets
                // radius and offsets through the default branch.
                shadowRadius = floatvalue;
                TextActivity.previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            }
        });
        shadowXSeekbar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                String valueText = String.valueOf(value);
                // Positions 0 to 20 map to offsets -10 to 10 by subtracting 10, e.g. 13 gives 3
                // and 4 gives -6; a value matching none of the cases leaves shadowDx unchanged.
                float floatvalue = Float.parseFloat(valueText);

                // Clearing the shader means moving the shadow also removes a gradient set by the
                // gradient button.
                TextActivity.previewText.getPaint().setShader(null);
                // Seekbar position 10 means no horizontal offset.
                if (floatvalue == 10) {
                    shadowDx = 0f;
                } else if (floatvalue == 11) {
                    shadowDx = 1f;
                } else if (floatvalue == 12) {
                    shadowDx = 2f;
                } else if (floatvalue == 13) {
                    shadowDx = 3f;
                } else if (floatvalue == 14) {
                    shadowDx = 4f;
                } else if (floatvalue == 15) {
                    shadowDx = 5f;
                } else if (floatvalue == 16) {
                    shadowDx = 6f;
                } else if (floatvalue == 17) {
                    shadowDx = 7f;
                } else if (floatvalue == 18) {
                    shadowDx = 8f;
                } else if (floatvalue == 19) {
                    shadowDx = 9f;
                } else if (floatvalue == 20) {
                    shadowDx = 10f;
                } else if (floatvalue == 9) {
                    shadowDx = -1f;
                } else if (floatvalue == 8) {
                    shadowDx = -2f;
                } else if (floatvalue == 7) {
                    shadowDx = -3f;
                } else if (floatvalue == 6) {
                    shadowDx = -4f;
                } else if (floatvalue == 5) {
                    shadowDx = -5f;
                } else if (floatvalue == 4) {
                    shadowDx = -6f;
                } else if (floatvalue == 3) {
                    shadowDx = -7f;
                } else if (floatvalue == 2) {
                    shadowDx = -8f;
                } else if (floatvalue == 1) {
                    shadowDx = -9f;
                } else if (floatvalue == 0) {
                    shadowDx = -10f;
                }
                // Reapplies with all four stored values, so an offset change keeps the current
                // radius and color.
                TextActivity.previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            }
        });
        shadowYSeekbar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                String valueText = String.valueOf(value);
                // Same 0 to 20 mapping as the horizontal bar, e.g. 20 gives 10 and 0 gives -10;
                // other values keep the old shadowDy.
                float floatvalue = Float.parseFloat(valueText);

                TextActivity.previewText.getPaint().setShader(null);
                // Seekbar position 10 means no vertical offset.
                if (floatvalue == 10) {
                    shadowDy = 0f;
                } else if (floatvalue == 11) {
                    shadowDy = 1f;
                } else if (floatvalue == 12) {
                    shadowDy = 2f;
                } else if (floatvalue == 13) {
                    shadowDy = 3f;
                } else if (floatvalue == 14) {
                    shadowDy = 4f;
                } else if (floatvalue == 15) {
                    shadowDy = 5f;
                } else if (floatvalue == 16) {
                    shadowDy = 6f;
                } else if (floatvalue == 17) {
                    shadowDy = 7f;
                } else if (floatvalue == 18) {
                    shadowDy = 8f;
                } else if (floatvalue == 19) {
                    shadowDy = 9f;
                } else if (floatvalue == 20) {
                    shadowDy = 10f;
                } else if (floatvalue == 9) {
                    shadowDy = -1f;
                } else if (floatvalue == 8) {
                    shadowDy = -2f;
                } else if (floatvalue == 7) {
                    shadowDy = -3f;
                } else if (floatvalue == 6) {
                    shadowDy = -4f;
                } else if (floatvalue == 5) {
                    shadowDy = -5f;
                } else if (floatvalue == 4) {
                    shadowDy = -6f;
                } else if (floatvalue == 3) {
                    shadowDy = -7f;
                } else if (floatvalue == 2) {
                    shadowDy = -8f;
                } else if (floatvalue == 1) {
                    shadowDy = -9f;
                } else if (floatvalue == 0) {
                    shadowDy = -10f;
                }

                // Uses the stored radius, horizontal offset and color together with the new
                // vertical offset.
                TextActivity.previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            }
        });
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                // Clears any gradient so the solid color shows; cleared again below before the
                // text is rebuilt.
                TextActivity.previewText.getPaint().setShader(null);


                textColor = color;
                // Mirrors the color into ScreenMetrics.textColor and resets animating, marking
                // that the last effect was a solid color.
                ScreenMetrics.textColor = textColor;
                animating = false;
                shaderPending = false;

                TextActivity.previewText.getPaint().setShader(null);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                String str = TextActivity.previewText.getText().toString();
                Random random = new Random();
                // Wraps each character of the current preview text in its own span with the same
                // color and appends that color once per character to ScreenMetrics.charColors;
                // "hi" adds two entries.
                for (int i = 0; i < str.length(); i++) {
                    SpannableString spannableString = new SpannableString(Character.toString(str.charAt(i)));
                    ScreenMetrics.charColors.add(color);
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, 1, 0);
                    spannable.append(spannableString);
                }
                TextActivity.previewText.setText(spannable, null);
                TextActivity.previewText.setBackgroundResource(android.R.color.transparent);
                // Assigns the same list object, so later changes to charColors, such as the clear
                // in the multicolor handler, show through appliedCharColors as well.
                ScreenMetrics.appliedCharColors = ScreenMetrics.charColors;
                TextActivity.previewText.invalidate();
            }
        });

        alphaSeekbar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                // The first callback comes from the initial setup and is skipped.
                if (alphaInitialized) {
                    String valueText = String.valueOf(value);
                    float floatvalue = Float.parseFloat(valueText);
                    // Maps the bar value to a 0 to 1 view alpha, e.g. 128 gives about 0.502.
                    alpha = floatvalue / 255f;

                    TextActivity.previewText.setAlpha(alpha);
                }
                // Set after the check, so only the very first callback is skipped and every later
                // one applies.
                alphaInitialized = true;
                System.out.println("" + Float.parseFloat(String.valueOf(value)));
            }
        });
        // A separate instance of the same bounce, so the multicolor button has its own listener
        // apart from the gradient button.
        final Animation multicolor = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce2);

        multicolorView = view.findViewById(R.id.multicolor);
        multicolorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                multicolorView.clearAnimation();
                multicolorView.startAnimation(multicolor);
            }
        });

        multicolor.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips the effect when the preview currently shows no text.
                if (TextActivity.previewText.getText().toString() != null && !TextActivity.previewText.getText().toString().equals("")) {
                    animating = true;
                    shaderPending = false;
                    TextActivity.previewText.getPaint().setShader(null);
                    // Empties the shared per-character list, which also empties appliedCharColors
                    // when both refer to the same list.
                    ScreenMetrics.charColors.clear();
                    applyRandomColors();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return view;
    }


    /**
     * Rebuilds the preview from TextActivity.inputText rather than from previewText, giving each
     * character its own random color from the six resources, e.g. "abc" might become red, red,
     * blue. The fragment must be attached because getActivity() supplies the context for
     * ContextCompat.getColor.
     */
    public void applyRandomColors() {
        TextActivity.previewText.getPaint().setShader(null);
        // Copying the input text first replaces any spans left by an earlier color change.
        TextActivity.previewText.setText(TextActivity.inputText.getText());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String str = TextActivity.inputText.getText().toString();
        Random random = new Random();
        for (int i = 0; i < str.length(); i++) {
            int colorMap = random.nextInt(colors.length);
            SpannableString spannableString = new SpannableString(Character.toString(str.charAt(i)));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), colors[colorMap])), 0, 1, 0);
            spannable.append(spannableString);
        }
        TextActivity.previewText.setText(spannable, null);

        TextActivity.previewText.invalidate();

    }

}
