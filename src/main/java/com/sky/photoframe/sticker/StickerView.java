package com.sky.photoframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the photo: a view as large as its parent that draws one image at a place of its
 * own, centred at first. In edit mode a border and a delete handle (top right) surround the image.
 * A touch on the image selects it and drags it; a touch elsewhere is not taken, so the views below
 * get it.
 */
public class StickerView extends View {
    /**
     * What the editor does when the delete handle is tapped or the image is touched.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    // The image's centre, as an offset from the view's centre.
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(0xFFD32F2F);
        handleTextPaint.setColor(Color.WHITE);
        handleTextPaint.setTextSize(14 * density);
        handleTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    private RectF imageRect() {
        float left = getWidth() / 2f + offsetX - bitmap.getWidth() / 2f;
        float top = getHeight() / 2f + offsetY - bitmap.getHeight() / 2f;
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = imageRect();
        canvas.drawBitmap(bitmap, rect.left, rect.top, null);
        if (inEdit) {
            canvas.drawRect(rect, borderPaint);
            canvas.drawCircle(rect.right, rect.top, handleRadius, handlePaint);
            canvas.drawText("X", rect.right, rect.top - (handleTextPaint.ascent() + handleTextPaint.descent()) / 2, handleTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF rect = imageRect();
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (inEdit && Math.hypot(x - rect.right, y - rect.top) <= handleRadius) {
                operationListener.onDeleteClick();
                return true;
            }
            if (!rect.contains(x, y)) {
                return false;
            }
            operationListener.onEdit(this);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offsetX += x - lastX;
            offsetY += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
