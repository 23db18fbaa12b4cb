package jeep.photo.editing.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jeep.photo.editing.R;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private final TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
    private final TextView text = activity.findViewById(R.id.tvEnterText);

    private void enter(String s) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etForEnterText)).setText(s);
        dialog.findViewById(R.id.ivDoneForEnterText).performClick();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void ok(AlertDialog picker) {
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Bitmap done() {
        shadowOf(getMainLooper()).idle();
        click(R.id.ivDone);
        return TextActivity.resultBitmap;
    }

    @Test
    public void emptyEntryKeepsTheDialogWithAnErrorAndTextIsShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        enter("");
        assertEquals("Please Add Text First",
                ((EditText) dialog.findViewById(R.id.etForEnterText)).getError().toString());
        assertTrue(dialog.isShowing());
        enter("Hi");
        assertEquals("Hi", text.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void doneNeedsTextThenReturnsTheTextTrimmed() {
        click(R.id.ivDone);
        assertEquals("Please Add Text First", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        enter("Hi");
        shadowOf(getMainLooper()).idle();
        text.setDrawingCacheEnabled(true);
        Bitmap drawn = Bitmap.createBitmap(text.getDrawingCache());
        text.setDrawingCacheEnabled(false);
        int left = drawn.getWidth(), right = -1, top = drawn.getHeight(), bottom = -1;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        Bitmap result = done();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(result.getWidth() < text.getWidth() && result.getHeight() < text.getHeight());
        assertEquals(right - left + 1, result.getWidth());
        assertEquals(bottom - top + 1, result.getHeight());
        assertTrue(result.sameAs(Bitmap.createBitmap(drawn, left, top, right - left + 1, bottom - top + 1)));
    }

    @Test
    public void textOfSpacesAloneReturnsTheWholeBlankCapture() {
        enter("   ");
        Bitmap result = done();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text.getWidth(), result.getWidth());
        assertEquals(text.getHeight(), result.getHeight());
    }

    @Test
    public void fontAndTexturePicksStyleTheText() {
        enter("Hi");
        Typeface before = text.getTypeface();
        click(R.id.ivFont);
        Dialog fonts = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = fonts.findViewById(R.id.gvFontList);
        grid.performItemClick(null, 1, 1);
        assertNotEquals(before, text.getTypeface());
        assertFalse(fonts.isShowing());

        click(R.id.ivInnerTexture);
        AdapterView<?> textures = activity.findViewById(R.id.hlvTexture);
        assertEquals(View.VISIBLE, textures.getVisibility());
        textures.performItemClick(null, 1, 1);
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        textures.performItemClick(null, 0, 0);
        assertNull(text.getPaint().getShader());
    }

    @Test
    public void opacityBarAtHalfGivesHalfAlpha() {
        enter("Hi");
        ((SeekBar) activity.findViewById(R.id.sbOpacity)).setProgress(128);
        Bitmap result = done();
        int max = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                max = Math.max(max, Color.alpha(result.getPixel(x, y)));
            }
        }
        assertEquals(128, max, 1);
    }

    @Test
    public void firstPickedColourColoursTheTextAndTheNextOneTheShadow() {
        enter("Hi");
        click(R.id.ivShadow);
        click(R.id.ivShadowColor);
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        click(R.id.ivShadowColor);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        AdapterView<?> swatches = (AdapterView<?>) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        swatches.performItemClick(null, 0, 0);
        ok(picker);
        ((SeekBar) activity.findViewById(R.id.sbTextShadow)).setProgress(5);
        assertEquals(Color.RED, text.getShadowColor());
        assertEquals(5f, text.getShadowRadius(), 0f);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }
}
