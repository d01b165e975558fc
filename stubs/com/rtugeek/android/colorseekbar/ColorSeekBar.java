package com.rtugeek.android.colorseekbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the colour seek bar library, which no registry here serves: a SeekBar over a row
 * of colours from black to white. It reports the colour under its position once when its
 * listener is set and again each time it moves.
 */
public class ColorSeekBar extends SeekBar {

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                report();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void report() {
        if (listener == null) return;
        float position = getMax() == 0 ? 0 : (float) getProgress() / getMax() * (COLORS.length - 1);
        int index = Math.min((int) position, COLORS.length - 2);
        int color = (int) new ArgbEvaluator().evaluate(position - index, COLORS[index], COLORS[index + 1]);
        // The alpha position is always 0 here; the library passes its alpha bar's position.
        listener.onColorChangeListener(getProgress(), 0, color);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
        report();
    }
}
