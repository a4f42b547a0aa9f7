/*
 * Robolectric tests that drive the screens through their views and check the pictures and AppState
 * they leave behind. Before each test the shared bitmaps are reset to a 300x200 red picture, since
 * AppState is static and would otherwise carry over, and the editor is opened with the launcher
 * intent. Screens opened for a result are chained by follow, which records the request, and back,
 * which returns the child's result code to the parent with that same intent, so follow must come
 * before back.
 */
package quavoza.dp.sylevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import java.io.*;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import sylevia.classes.*;

@RunWith(RobolectricTestRunner.class)
public class SyleViaTest {

    SyleViaEditImageActivity editor;
    IntentForResult request;

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Before
    public void launch() {
        AppState.currentBitmap = AppState.originalBitmap = Bitmap.createBitmap(300, 200,
                Bitmap.Config.ARGB_8888);
        AppState.currentBitmap.eraseColor(Color.RED);
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("quavoza.dp.sylevia");
        editor = open(SyleViaEditImageActivity.class, start);
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    void tap(View view) {
        view.performClick();
        // Idling the main looper runs anything the click posted before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(Activity screen, int... ids) {
        for (int id : ids) {
            tap(screen.findViewById(id));
        }
    }

    <T extends Activity> T follow(Activity from, Class<T> screen) {
        request = shadowOf(from).getNextStartedActivityForResult();
        return open(screen, request.intent);
    }

    void back(Activity to, Activity from) {
        // No data Intent is sent back; the child screens shown here put their output in AppState
        // instead.
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), null);
    }

    @Test
    public void opensFromTheLauncherAndRendersThePicture() {
        assertEquals(SyleViaEditImageActivity.class.getName(),
                editor.getIntent().getComponent().getClassName());
        assertEquals(Color.RED, shown(editor.frameSticker).getPixel(9, 9));
        assertEquals(Color.RED, shown(editor.imageSticker).getPixel(9, 9));
    }

    @Test
    public void frameItemPutsFrameOverAndItsBackgroundUnder() {
        click(editor, R.id.ivshape, R.id.f2);
        // Position 1 of the frame list; the checks read one pixel of the frame view and one of
        // imageSticker against fixed colours.
        editor.frameList.performItemClick(null, 1, 1);
        assertEquals(0xFFFBC02D, shown(editor.frameView).getPixel(5, 99));
        assertEquals(0xFFFFF9C4, shown(editor.imageSticker).getPixel(99, 99));
    }

    @Test
    public void oneFingerDragsThePicture() {
        ImageView frm = editor.frameSticker;
        // Actions 0 and 2 are ACTION_DOWN and ACTION_MOVE: moving from (10, 10) to (40, 30) should
        // translate the image by 20 in y.
        frm.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 10, 10, 0));
        frm.dispatchTouchEvent(MotionEvent.obtain(0, 0, 2, 40, 30, 0));
        float[] m = new float[9];
        frm.getImageMatrix().getValues(m);
        assertEquals(20, m[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void resetRestoresThePictureAndClosesOnePanel() {
        click(editor, R.id.ivshape, R.id.f1);
        // Clearing currentBitmap shows that reset takes originalBitmap, checked below as the same
        // object.
        AppState.currentBitmap = null;
        click(editor, R.id.ivreset);
        // Reset closes the list opened by f1 but leaves the frame picker open.
        assertEquals(View.GONE, editor.listLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.framePickerLayout.getVisibility());
        assertSame(AppState.originalBitmap, shown(editor.frameSticker));
    }

    @Test
    public void backClosesOnePanelAPressThenLeaves() {
        // After ivshape and f3, the first back press and onBackPressed must each leave the editor
        // open, and only the third press finishes it.
        click(editor, R.id.ivshape, R.id.f3, R.id.ivback_edit);
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        click(editor, R.id.ivback_edit);
        assertTrue(editor.isFinishing());
    }

    void pick(int result, Intent picked) {
        click(editor, R.id.ivgll);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                result, picked);
    }

    @Test
    public void pickedPictureComesBackAsItsCentredSquare() throws Exception {
        // Result 0 is RESULT_CANCELED, which the editor reports with a toast; -1 below is
        // RESULT_OK.
        pick(0, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        File file = File.createTempFile("photo", ".png");
        AppState.currentBitmap.setPixel(50, 0, Color.GREEN);
        // PNG ignores the quality argument, so the green pixel survives exactly.
        AppState.currentBitmap.compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(file));
        pick(-1, new Intent().setData(Uri.fromFile(file)));
        Activity crop = follow(editor, SyleViaMyCropActivity.class);
        click(crop, R.id.btn_done);
        back(editor, crop);
        assertEquals(200, shown(editor.frameSticker).getWidth());
        // Cropping 300x200 keeps the 200 square starting at x = (300 - 200) / 2 = 50, so the green
        // pixel at (50, 0) moves to (0, 0).
        assertEquals(Color.GREEN, shown(editor.frameSticker).getPixel(0, 0));
    }

    @Test
    public void filterSeekAdjustsAndDoneReturnsThePicture() {
        click(editor, R.id.ivedit);
        SyleViaFilterActivity screen = follow(editor, SyleViaFilterActivity.class);
        click(screen, R.id.filter_ac);
        ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(50);
        assertEquals(50.5F, ((ac) screen.filter).value, 0.0001);
        click(screen, R.id.btn_done);
        back(editor, screen);
        // assertSame proves the editor shows the filter screen's rendered bitmap itself, not a
        // copy.
        assertSame(screen.rendered, shown(editor.frameSticker));
    }

    @Test
    public void holderPicksTheAdjusterByTypeAndMapsProgressOntoItsRange() throws Exception {
        l[] filters = { new ak(), new ac(), new ad(), new ae(), new t() };
        float[] atHalf = new float[5];
        for (int i = 0; i < 5; i++) {
            new FilterHolder(filters[i]).adjust(50);
            // Each filter here keeps its setting in a public value field, read by reflection
            // whatever its type.
            atHalf[i] = filters[i].getClass().getField("value").getFloat(filters[i]);
        }
        // A plain l gets no adjuster, so adjust must not throw.
        new FilterHolder(new l()).adjust(50);
        // t, a subclass of ak, is expected to map like ak.
        assertArrayEquals(new float[] { 1, 50.5F, 25, 0.5F, 1 }, atHalf, 0.0001F);
    }

    @Test
    public void nextWantsTextThenReturnsWhatWasTyped() {
        SyleViaEditTextActivity screen = open(SyleViaEditTextActivity.class, null);
        click(screen, R.id.btn_next);
        assertEquals("Please Enter Text!", ShadowToast.getTextOfLatestToast());
        screen.inputText.setText("Hello");
        click(screen, R.id.btn_next);
        assertEquals("Hello", AppState.text);
        assertEquals(-1, shadowOf(screen).getResultCode());
    }

    @Test
    public void fontClickKeepsTheFontAndShowsIt() {
        SyleViaEditTextActivity screen = open(SyleViaEditTextActivity.class, null);
        screen.fontGrid.performItemClick(null, 1, 1);
        assertEquals("fontfile/" + screen.fontFiles[1], AppState.fontPath);
        assertSame(screen.typeface, screen.outputText.getTypeface());
    }

    @Test
    public void colourDialogPreviewsKeepsAndUndoesTheColour() {
        SyleViaEditTextActivity screen = open(SyleViaEditTextActivity.class, null);
        click(screen, R.id.btn_clr);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's content is a column whose first child is the row of colour swatches.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        tap(swatches.getChildAt(4));
        assertEquals(Color.GREEN, screen.outputText.getCurrentTextColor());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        dialog.show();
        tap(swatches.getChildAt(8));
        assertEquals(Color.BLUE, screen.outputText.getCurrentTextColor());
        // Cancel must undo the blue preview and leave the colour kept by the earlier positive
        // button.
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(Color.GREEN, AppState.textColor);
        assertEquals(Color.GREEN, screen.outputText.getCurrentTextColor());
    }

    @Test
    public void typedTextLandsOnThePictureAndSaveWritesIt() {
        click(editor, R.id.btnnext_edit);
        Activity save = open(SyleViaSaveImageActivity.class,
                shadowOf(editor).getNextStartedActivity());
        click(save, R.id.btn_text);
        SyleViaEditTextActivity text = follow(save, SyleViaEditTextActivity.class);
        // Set straight in AppState, which the save screen reads when it draws the text.
        AppState.textColor = Color.BLUE;
        text.inputText.setText("HH");
        click(text, R.id.btn_next);
        back(save, text);
        Bitmap written = AppState.currentBitmap;
        int[] pixels = new int[written.getWidth() * written.getHeight()];
        written.getPixels(pixels, 0, written.getWidth(), 0, 0, written.getWidth(),
                written.getHeight());
        // Anti-aliased edges blend into the red, so the test only asks that some pixel is pure
        // blue.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.BLUE));
        click(save, R.id.btn_save);
        // substring(9) drops "Saved to " to leave the file path.
        String saved = ShadowToast.getTextOfLatestToast().toString().substring(9);
        assertTrue(written.sameAs(BitmapFactory.decodeFile(saved)));
    }
}
