/*
 * Moves and pinch-scales the view it is set on, and clears the active sticker through a
 * StickerActionListener on every first touch. onTouch keeps the last raw pointer position between
 * a down and the moves after it. A second pointer switches the gesture to pinch mode. From then
 * on, moves only rescale, until the next ACTION_DOWN resets the mode.
 */
package com.pelvarel.WomenShararaPhotoSuitNew;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the background photo: a touch down leaves sticker edit mode, a drag moves the photo and
 * a two-finger pinch scales it, so that it fits under the frame.
 */
public class StickerTouchListener implements View.OnTouchListener {

    public interface StickerActionListener {
        void clearActiveSticker();
    }

    private final StickerActionListener listener;
    private float lastX, lastY, startSpacing, startScale;
    private boolean pinching;

    public StickerTouchListener(StickerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Distance between pointers 0 and 1, so callers must only use it while two pointers are down.
     */
    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.clearActiveSticker();
                pinching = false;
                // Raw screen coordinates are used because the view itself moves; view-local
                // coordinates would shift with every translation and make the drag feed back on
                // itself.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    startSpacing = spacing(event);
                    startScale = view.getScaleX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2 && startSpacing > 0) {
                    // The scale is relative to the scale at the second finger's down. Example:
                    // fingers 20 px apart at start and 40 px apart now, with startScale 1, give 1
                    // * 40 / 20 = 2.
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        // Always taking the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
