/*
 * Tests the preview screen's effect grid and its caption colour and font lists, under Robolectric
 * with native graphics, and the four typefaces from Typefaces. JUnit makes a new instance for each
 * test, so each test gets its own freshly set-up VideoPreviewActivity from the field initialisers.
 * The two list tests use marksAfterTap: it taps a row, runs the queued main-thread work, and reads
 * each row's mark colour through color(). Only the tapped row may then show the highlight
 * 0xffdf551f, and every other row must be white.
 */
package com.midetra.magicvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.global.Typefaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsAndCaptionTest {

    private final VideoPreviewActivity preview = Robolectric.setupActivity(VideoPreviewActivity.class);
    /**
     * Field initialisers run in order, so preview already exists when the caption is looked up.
     */
    private final EditText caption = preview.findViewById(R.id.etCaption);

    /**
     * GradientDrawable gives its colour as a ColorStateList, so its default colour is taken. Any
     * background other than these two drawables fails the ColorDrawable cast, and a null
     * background throws.
     */
    private static int color(View view) {
        return view.getBackground() instanceof GradientDrawable
                ? ((GradientDrawable) view.getBackground()).getColor().getDefaultColor()
                : ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The mark under each row of the list, after a tap on the row at position. */
    private int[] marksAfterTap(int list, int clicked, int position, int mark) {
        RecyclerView recyclerView = preview.findViewById(list);
        // getChildAt counts only rows that are laid out, so position must be a row that is on
        // screen.
        recyclerView.getChildAt(position).findViewById(clicked).performClick();
        // Runs the work the click queued on the main looper, so the marks are read after any
        // posted update.
        shadowOf(Looper.getMainLooper()).idle();
        // Sized by the attached children, which are the visible rows and not necessarily the
        // adapter's count.
        int[] marks = new int[recyclerView.getChildCount()];
        for (int i = 0; i < marks.length; i++) {
            marks[i] = color(recyclerView.getChildAt(i).findViewById(mark));
        }
        return marks;
    }

    @Test
    public void effectListShowsEachEffectAndGivesThePreviewTheTappedOne() {
        GridView grid = preview.findViewById(R.id.gvEffects);
        assertEquals(19, grid.getAdapter().getCount());
        Set<String> effects = new HashSet<>();
        for (int i = 0; i < 19; i++) {
            // A null convertView makes the adapter build a fresh view, so each read shows the
            // adapter's current state.
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(i == 0 ? 0xffdf551f : 0xffdddddd, color(item.findViewById(R.id.ll_effect)));
            ColorMatrixColorFilter filter = (ColorMatrixColorFilter) ((ImageView) item.findViewById(R.id.effect_thumb)).getColorFilter();
            if (i == 0) {
                // Position 0 is the one effect with no colour filter.
                assertNull(filter);
            } else {
                ColorMatrix matrix = new ColorMatrix();
                filter.getColorMatrix(matrix);
                // Each matrix is flattened to a string so that the set compares matrices by
                // content.
                effects.add(Arrays.toString(matrix.getArray()));
            }
        }
        // Eighteen distinct strings from positions 1 to 18 mean that no two effects share a
        // matrix.
        assertEquals(18, effects.size());

        View third = grid.getAdapter().getView(3, null, grid);
        // Position and id are both 3, the fourth effect.
        grid.performItemClick(third, 3, 3);
        assertEquals(0xffdddddd, color(grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_effect)));
        assertEquals(0xffdf551f, color(grid.getAdapter().getView(3, null, grid).findViewById(R.id.ll_effect)));
        // The preview must end up with a filter equal to the one on the tapped effect's thumbnail.
        assertEquals(((ImageView) third.findViewById(R.id.effect_thumb)).getColorFilter(),
                ((ImageView) preview.findViewById(R.id.ivPreview)).getColorFilter());
    }

    @Test
    public void colourTapColoursTheCaptionAndMarksItsSwatch() {
        int[] marks = marksAfterTap(R.id.rvColors, R.id.iv_textcolortitem, 2, R.id.selectedcolor);
        assertEquals(Color.parseColor("#e53935"), caption.getCurrentTextColor());
        // Six swatches are laid out, and only swatch 2, the tapped one, is marked.
        assertEquals(6, marks.length);
        for (int i = 0; i < marks.length; i++) {
            assertEquals(i == 2 ? 0xffdf551f : Color.WHITE, marks[i]);
        }
    }

    @Test
    public void fontTapSetsTheCaptionsFontAndMarksItsRow() {
        // A null typeface counts as not bold here.
        assertFalse(caption.getTypeface() != null && caption.getTypeface().isBold());
        int[] marks = marksAfterTap(R.id.rvFonts, R.id.tv_textfontitem, 1, R.id.selectedfont);
        // 700 is the bold weight, so row 1 of the list sets a bold font.
        assertEquals(700, caption.getTypeface().getWeight());
        assertEquals(4, marks.length);
        for (int i = 0; i < marks.length; i++) {
            assertEquals(i == 1 ? 0xffdf551f : Color.WHITE, marks[i]);
        }
    }

    @Test
    public void typefacesComeFromAssets() {
        assertEquals(700, Typefaces.boldFont(preview).getWeight());
        assertEquals(200, Typefaces.lightFont(preview).getWeight());
        assertEquals(400, Typefaces.regularFont(preview).getWeight());
        // Only the medium weight is left open, and it need only be heavier than regular.
        assertTrue(Typefaces.mediumFont(preview).getWeight() > 400);
    }
}
