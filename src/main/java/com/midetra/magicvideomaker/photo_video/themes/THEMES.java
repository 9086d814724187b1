package com.midetra.magicvideomaker.photo_video.themes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.midetra.magicvideomaker.R;

/**
 * The themes of a video, each with its thumbnail and its transition from one photo to the next.
 */
public enum THEMES {
    Fade(R.drawable.theme_fade) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            Paint paint = new Paint();
            paint.setAlpha((int) (255 * progress));
            canvas.drawBitmap(from, 0, 0, null);
            canvas.drawBitmap(to, 0, 0, paint);
        }
    },
    Slide(R.drawable.theme_slide) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            float x = canvas.getWidth() * progress;
            canvas.drawBitmap(from, -x, 0, null);
            canvas.drawBitmap(to, canvas.getWidth() - x, 0, null);
        }
    },
    Zoom(R.drawable.theme_zoom) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            float halfWidth = canvas.getWidth() / 2f, halfHeight = canvas.getHeight() / 2f;
            canvas.drawBitmap(from, 0, 0, null);
            canvas.drawBitmap(to, null, new RectF(halfWidth * (1 - progress), halfHeight * (1 - progress),
                    halfWidth * (1 + progress), halfHeight * (1 + progress)), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    };

    private final int themeDrawable;

    THEMES(int themeDrawable) {
        this.themeDrawable = themeDrawable;
    }

    public int getThemeDrawable() {
        return themeDrawable;
    }

    /**
     * Draws the frame at progress (0 to 1) of the change from one photo to the next; both fill the canvas.
     */
    public abstract void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress);
}
