/*
 * Shows a picture fitted and centred, then lets a pinch zoom it and a drag move it. fitImage
 * resets the shared mMatrix to the fitted placement and sets mZoom to 1. Scale gestures then
 * post-scale that matrix around the pinch point, and drags post-translate it. applyMatrix pushes
 * each change to the view, but falls back to a fresh fit whenever zoom is back at 1.
 */
package io.quaretro.csiro.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its picture and lets the user zoom it (pinch, 1x to 4x) and move it
 * around while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    private final PointF mLast = new PointF();
    private ScaleGestureDetector mScaleDetector;
    /**
     * This is the zoom relative to the fitted size, kept between 1 and MAX_ZOOM.
     */
    private float mZoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // MATRIX scale type lets setImageMatrix alone decide how the picture is drawn.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The clamped target is turned back into a factor so that mZoom and the matrix
                // agree: at mZoom 3.5 with a gesture factor of 1.5, the target is 4 and the
                // applied factor is about 1.143.
                float target = Math.max(1f, Math.min(MAX_ZOOM, mZoom * factor));
                factor = target / mZoom;
                mZoom = target;
                // Scaling about the focus point keeps the pinched spot under the fingers.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Centres the picture at the largest size that fits the view, unzoomed.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // mScaleDetector is still null if this runs before init; a zero size or a drawable with no
        // intrinsic size also stops the fit, and onSizeChanged tries again later.
        if (mScaleDetector == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio keeps the whole picture visible: a 2000×1000 image in a 1080×1920 view
        // gets scale 0.54, so it is 1080×540, offset 690 from the top.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        mZoom = 1f;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning works only when zoomed in and not during a pinch, where the focus
                // movement already moves the picture.
                if (mZoom > 1f && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    applyMatrix();
                }
                // This is updated even when nothing pans, so the next move measures from here.
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // At 1x the fit is restored exactly, which clears any leftover offset.
                if (mZoom == 1f) {
                    fitImage();
                }
                performClick();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When one finger lifts, the drag continues from a pointer that stays down:
                // pointer 1 if pointer 0 lifted, otherwise pointer 0, so the picture does not
                // jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(keep), event.getY(keep));
                break;
            }
            default:
                break;
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void applyMatrix() {
        // Zooming out to 1 snaps back to the centred fit instead of keeping the scaled matrix.
        if (mZoom <= 1f) {
            fitImage();
            return;
        }
        setImageMatrix(mMatrix);
    }
}
