/*
 * Draws a single bitmap at a movable offset inside a view that fills its layer, and lets a touch
 * inside that bitmap drag it. onSizeChanged fits and centres the bitmap once per setBitmap, and
 * onDraw and onTouchEvent then share left and top as its position. In edit, a down on the round
 * handle at the top-left corner reports onDelete. A down on the bitmap reports onEditStarted and
 * then onMoveToTop to the operation listener. Any other down is refused.
 */
package com.pelvarel.WomenShararaPhotoSuitNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker on the sticker layer. The view fills the layer and draws its bitmap at its own
 * position, centred at first; a bitmap larger than the view is first scaled down to fit inside it,
 * keeping its aspect ratio. In edit it shows a border and a delete handle at the top-left
 * corner. Touches outside the bitmap and the handle are not taken, so they reach the views below.
 */
public class StickerView extends View {

    public interface StickerOperationListener {
        void onMoveToTop(StickerView stickerView);

        void onEditStarted(StickerView stickerView);

        void onDelete();
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private boolean positioned;
    private boolean dragging;
    private float left, top, lastX, lastY;
    private StickerOperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        // 12 dp turned into pixels for this display; onDraw and the delete hit test both use it.
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Only the next onSizeChanged fits and centres the new bitmap; until then it keeps the old
        // left and top.
        positioned = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Needs a non-null bitmap; the result is in this view's coordinates.
     */
    private RectF bitmapBounds() {
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!positioned && bitmap != null) {
            // The smaller of the two ratios fits both sides, and only shrinking is done. Example:
            // a 500x400 view and a 1000x500 bitmap give min(0.5, 0.8) = 0.5, so the bitmap becomes
            // 500x250, with left 0 and top (400 - 250) / 2 = 75.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            left = (w - bitmap.getWidth()) / 2f;
            top = (h - bitmap.getHeight()) / 2f;
            positioned = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            canvas.drawRect(bitmapBounds(), borderPaint);
            // The handle is centred on the corner itself, so three quarters of it lie outside the
            // bitmap.
            canvas.drawCircle(left, top, handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle test comes before the bounds test, so a down on the outer part of the
                // handle still deletes. It applies only while in edit.
                if (inEdit && Math.hypot(x - left, y - top) <= handleRadius) {
                    if (operationListener != null) operationListener.onDelete();
                    return true;
                }
                if (!bitmapBounds().contains(x, y)) {
                    // Refusing the down means this view gets no more events of the gesture, and
                    // the parent can offer it to the views beneath.
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onEditStarted(this);
                    operationListener.onMoveToTop(this);
                }
                dragging = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    left += x - lastX;
                    top += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                // Moves are consumed only while a drag that began on the bitmap is running.
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return dragging;
        }
    }
}
