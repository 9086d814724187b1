/*
 * Gives the preview ImageView a colour effect by building an android.graphics.ColorMatrix and
 * setting it as the view's colour filter. The public methods each pick one matrix, mostly through
 * the four private helpers, and pass it to apply, while applyEffectNone removes the filter. The
 * filter changes only how the view draws its image, never the bitmap itself, so switching effects
 * costs no decoding.
 */
package com.midetra.magicvideomaker.activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the preview; each gives the ImageView its own colour filter.
 */
public class Effects {

    /**
     * setColorFilter replaces any filter already set, so effects never stack: choosing Warm after
     * Grey gives plain Warm, not a warm grey.
     */
    private static void apply(ImageView imageView, ColorMatrix colorMatrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    private static void saturation(ImageView imageView, float saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 0 leaves only the luminance, 1 is the identity, and values above 1 push
        // colours further from grey, as applyEffect19 does with 2.
        colorMatrix.setSaturation(saturation);
        apply(imageView, colorMatrix);
    }

    private static void scale(ImageView imageView, float red, float green, float blue) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // The alpha factor stays 1, so transparent parts of the image keep their transparency
        // while red, green and blue are each multiplied by their factor.
        colorMatrix.setScale(red, green, blue, 1);
        apply(imageView, colorMatrix);
    }

    private static void rotate(ImageView imageView, int axis) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // setRotate takes the axis as 0 for red, 1 for green or 2 for blue, and turns the other
        // two channels about it by 60 degrees.
        colorMatrix.setRotate(axis, 60);
        apply(imageView, colorMatrix);
    }

    /**
     * Multiplies each colour by scale, then adds offset.
     */
    private static void linear(ImageView imageView, float scale, float offset) {
        // The matrix is read row by row as R' = scale*R + offset, and likewise for G and B, while
        // alpha passes through. Results are clamped to 0..255, so Brighter takes 230 to 280, which
        // shows as 255.
        apply(imageView, new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
    }

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // Grey
    public static void applyEffect1(ImageView imageView) {
        saturation(imageView, 0);
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Desaturating first and then tinting gives brown shades: postConcat applies the tint
        // after the grey step, so a grey of 200 becomes (200, 180, 140).
        colorMatrix.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.9f, 0.7f, 1);
        colorMatrix.postConcat(tint);
        apply(imageView, colorMatrix);
    }

    // Warm
    public static void applyEffect4(ImageView imageView) {
        scale(imageView, 1.2f, 1f, 0.8f);
    }

    // Cool
    public static void applyEffect5(ImageView imageView) {
        scale(imageView, 0.8f, 1f, 1.2f);
    }

    // Red tint
    public static void applyEffect6(ImageView imageView) {
        scale(imageView, 1.4f, 0.7f, 0.7f);
    }

    // Green tint
    public static void applyEffect7(ImageView imageView) {
        scale(imageView, 0.7f, 1.4f, 0.7f);
    }

    // Brighter
    public static void applyEffect9(ImageView imageView) {
        linear(imageView, 1, 50);
    }

    // Darker
    public static void applyEffect10(ImageView imageView) {
        linear(imageView, 1, -50);
    }

    // Low contrast
    public static void applyEffect12(ImageView imageView) {
        linear(imageView, 0.6f, 128 * 0.4f);
    }

    // Faded
    public static void applyEffect14(ImageView imageView) {
        saturation(imageView, 0.4f);
    }

    // Colours turned about the red axis
    public static void applyEffect15(ImageView imageView) {
        rotate(imageView, 0);
    }

    // Colours turned about the green axis
    public static void applyEffect16(ImageView imageView) {
        rotate(imageView, 1);
    }

    // Colours turned about the blue axis
    public static void applyEffect17(ImageView imageView) {
        rotate(imageView, 2);
    }

    // Red and blue swapped
    public static void applyEffect18(ImageView imageView) {
        // The first row builds red from blue and the third builds blue from red, while green and
        // alpha pass straight through.
        apply(imageView, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Vivid
    public static void applyEffect19(ImageView imageView) {
        saturation(imageView, 2);
    }

    // High contrast
    public static void applyEffect20(ImageView imageView) {
        // With scale 1.6 and offset -76.8, mid-grey 128 stays at 128 while 200 moves to 243.2 and
        // 50 to 3.2, so the image spreads away from the middle. Low contrast does the reverse: 0.6
        // with an offset of 51.2 keeps 128 fixed.
        linear(imageView, 1.6f, -128 * 0.6f);
    }

    // Blue tint
    public static void applyEffect21(ImageView imageView) {
        scale(imageView, 0.7f, 0.7f, 1.4f);
    }

    // Negative
    public static void applyEffect22(ImageView imageView) {
        // Scale -1 with offset 255 mirrors every channel: 0 becomes 255, 255 becomes 0, and 100
        // becomes 155.
        linear(imageView, -1, 255);
    }
}
