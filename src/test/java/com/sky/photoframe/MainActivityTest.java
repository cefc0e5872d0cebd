/*
 * Tests MainActivity under Robolectric with real pixel rendering, building a fresh activity before
 * each test and resetting Glide afterwards. Each test drives one editor tool through its views:
 * frames, backgrounds, brightness, effects, flip, photo picking, stickers, the text dialog, saving
 * and back navigation. The helpers click views, tap strip items and send made-up MotionEvents.
 * settle advances the main looper so posted work runs, while idleUntil polls for work that Glide
 * finishes on other threads. Most checks compare pixels of the background view's bitmap against
 * the activity's previewBitmap, effectBitmap and originalBitmap.
 */
package com.sky.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.sky.photoframe.sticker.StickerView;
import com.sky.textonphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * NATIVE graphics mode makes Bitmap and Canvas do real drawing, so the getPixel comparisons below
 * test actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, and makes it visible, so
        // its views are laid out before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Resetting the Glide singleton stops requests and caches from one test from reaching the
        // next.
        Glide.tearDown();
    }

    /**
     * This gives up after 10 seconds. Each round runs whatever is queued on the main looper, then
     * sleeps 10 ms so that background threads can post their results.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs every main-looper task that falls due within the next 100 ms of fake time, including
     * delayed posts such as dialog dismissals.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        // Each click is followed by settle, so handlers that post to the looper have already
        // finished by the time the test makes its assertions.
        view(id).performClick();
        settle();
    }

    private Bitmap shown() {
        // This cast throws if the view shows anything other than a BitmapDrawable, so waiting code
        // checks the type first.
        return ((BitmapDrawable) activity.backgroundView.getDrawable()).getBitmap();
    }

    private void tapItem(int recyclerId, int position) {
        RecyclerView strip = view(recyclerId);
        // The item must already be laid out; findViewHolderForAdapterPosition returns null for an
        // item that is off screen, and the call would then fail.
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static void touch(View target, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The coordinates are relative to the
        // target view, and the event is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View target, float x, float y) {
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_UP, x, y);
    }

    private File imageFile(String name, int color) throws Exception {
        // A solid 40x30 image of one colour, so any pixel reveals which file was loaded.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void assertBackgroundBecomes(int color) throws InterruptedException {
        // The view and the three bitmaps are updated separately: Glide loads the view, and a
        // listener posts the bitmaps to the UI thread. The wait therefore covers both the view's
        // centre pixel and previewBitmap before the bitmaps are checked for identity.
        idleUntil(() -> activity.backgroundView.getDrawable() instanceof BitmapDrawable && shown().getPixel(shown().getWidth() / 2, shown().getHeight() / 2) == color
            && activity.previewBitmap.getPixel(0, 0) == color);
        assertSame(activity.previewBitmap, activity.effectBitmap);
        assertSame(activity.previewBitmap, activity.originalBitmap);
    }

    @Test
    public void opensTheEditor() {
        // On start, the shown bitmap is the same object as all three working bitmaps, and both
        // tile strips are hidden.
        assertEquals("Edit Photo", activity.getSupportActionBar().getTitle());
        assertEquals("Processing...", ShadowToast.getTextOfLatestToast());
        assertSame(shown(), activity.previewBitmap);
        assertSame(shown(), activity.effectBitmap);
        assertSame(shown(), activity.originalBitmap);
        assertEquals(View.GONE, view(R.id.mRecycleview).getVisibility());
        assertEquals(View.GONE, view(R.id.mRecycleviewBg).getVisibility());
    }

    @Test
    public void frameTileShowsItsFrameAndTheFirstHidesIt() {
        click(R.id.ivFrameSelect);
        assertEquals(View.VISIBLE, view(R.id.mRecycleview).getVisibility());
        ImageView frame = view(R.id.ivFrame);
        tapItem(R.id.mRecycleview, 3);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(R.drawable.f3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        tapItem(R.id.mRecycleview, 0);
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void backgroundTileReplacesTheBackgroundAndTheThreeBitmaps() {
        // Tile 2 loads bg3. The check compares a pixel with the decoded resource and requires that
        // all three working bitmaps are the new shown bitmap.
        Bitmap before = shown();
        click(R.id.ivBgSelect);
        assertEquals(View.VISIBLE, view(R.id.mRecycleviewBg).getVisibility());
        tapItem(R.id.mRecycleviewBg, 2);
        Bitmap bg3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg3);
        assertNotEquals(before, shown());
        assertEquals(bg3.getPixel(5, 5), shown().getPixel(5, 5));
        assertSame(shown(), activity.previewBitmap);
        assertSame(shown(), activity.effectBitmap);
        assertSame(shown(), activity.originalBitmap);
    }

    @Test
    public void brightnessBarBrightensThePhotoAndZeroLeavesIt() {
        click(R.id.ivBraightness);
        SeekBar bar = view(R.id.seekBar1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        int before = activity.previewBitmap.getPixel(5, 5);
        bar.setProgress(60);
        int after = shown().getPixel(5, 5);
        // This uses the clamp worked through in the listener: a red of 220 plus 60 caps at 255.
        // Returning the bar to 0 must reproduce the original pixel exactly.
        assertEquals(Math.min(255, Color.red(before) + 60), Color.red(after));
        assertEquals(Math.min(255, Color.blue(before) + 60), Color.blue(after));
        bar.setProgress(0);
        assertEquals(before, shown().getPixel(5, 5));
    }

    @Test
    public void effectRunsThroughGpuImageAndNoneRestoresTheOriginal() {
        click(R.id.ivEffeccts);
        assertEquals(View.VISIBLE, view(R.id.scrollEffects).getVisibility());
        // The brightness bar is moved before the effect is applied. Afterwards the shown bitmap
        // must be effectBitmap itself, not a brightened copy.
        activity.seekBar.setProgress(60);
        view(R.id.e_sepia).performClick();
        assertSame(activity.effectBitmap, shown());
        assertTrue(activity.progressDialog.isShowing());
        // After one second of looper time, the runnable that closes the progress dialog has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.progressDialog.isShowing());
        activity.seekBar.setProgress(60);
        view(R.id.effect_none).performClick();
        // "None" shows originalBitmap again, even after the brightness bar has moved.
        assertSame(activity.originalBitmap, shown());
    }

    @Test
    public void everyFilterTypeHasAFilterOfItsOwn() {
        Set<Class<?>> kinds = new HashSet<>();
        for (FilterTools.FilterType type : FilterTools.FilterType.values()) {
            GPUImageFilter filter = FilterTools.createFilter(activity, type);
            kinds.add(filter.getClass());
            if (filter instanceof GPUImageLookupFilter) {
                assertNotNull(((GPUImageLookupFilter) filter).getBitmap());
            }
        }
        // With 18 enum constants, 18 distinct classes means no two types share a filter class.
        assertEquals(18, kinds.size());
    }

    @Test
    public void flipMirrorsThePhotoLeftToRight() {
        Bitmap before = shown();
        int width = before.getWidth();
        click(R.id.ivFlip);
        // A left-to-right mirror sends column x to width-1-x, so pixel 90 moves to width-91. The
        // next check makes sure the two pixels differ, so that a symmetric photo cannot pass by
        // chance.
        assertEquals(before.getPixel(90, 120), shown().getPixel(width - 91, 120));
        assertNotEquals(shown().getPixel(90, 120), shown().getPixel(width - 91, 120));
        assertEquals(before.getPixel(90, 120), activity.originalBitmap.getPixel(width - 91, 120));
        assertSame(shown(), activity.effectBitmap);
    }

    @Test
    public void pickedPhotoBecomesTheBackgroundEitherWay() throws Exception {
        // This test covers both paths into the gallery. Before the storage permission is granted,
        // the button opens the album picker, whose result lists its URIs under "intent_path"; the
        // first one (red) wins. Once the permission is granted, the button sends
        // ACTION_GET_CONTENT, and the result carries a single URI as its data.
        ShadowActivity shadow = shadowOf(activity);
        click(R.id.ivGallery);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.sangcomz.fishbun.AlbumActivity", album.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(
            Uri.fromFile(imageFile("first.png", Color.RED)), Uri.fromFile(imageFile("second.png", Color.GREEN))));
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        assertBackgroundBecomes(Color.RED);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.ivGallery);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile("blue.png", Color.BLUE))));
        assertBackgroundBecomes(Color.BLUE);
    }

    @Test
    public void stickersAreAddedSelectedMovedAndDeleted() {
        click(R.id.ivSticker);
        assertEquals(View.VISIBLE, view(R.id.ll_bottomview).getVisibility());
        tapItem(R.id.rv_sticker, 0);
        tapItem(R.id.rv_sticker, 1);
        assertEquals(2, activity.stickerViews.size());
        StickerView first = (StickerView) activity.stickerViews.get(0);
        StickerView second = (StickerView) activity.stickerViews.get(1);
        assertSame(second, activity.selectedSticker);
        assertTrue(second.isInEdit());
        assertFalse(first.isInEdit());

        ViewGroup layout = activity.mainLayout;
        float cx = layout.getWidth() / 2f;
        float cy = layout.getHeight() / 2f;
        touch(layout, MotionEvent.ACTION_DOWN, cx, cy);
        touch(layout, MotionEvent.ACTION_MOVE, cx + 100, cy);
        touch(layout, MotionEvent.ACTION_UP, cx + 100, cy);
        tap(layout, cx, cy);
        assertSame(first, activity.selectedSticker);
        assertFalse(second.isInEdit());

        tap(layout, 3, 3);
        assertFalse(first.isInEdit());
        tap(layout, cx, cy);
        tap(layout, cx + 32, cy - 32);
        assertEquals(Arrays.asList(second), activity.stickerViews);
        assertEquals(-1, layout.indexOfChild(first));
        assertNull(activity.selectedSticker);
    }

    @Test
    public void setImageTextFollowsTheFinger() {
        // The label starts at the origin, and a drag from (0,0) to (30,40) moves it by the same
        // distance as the finger.
        View text = view(R.id.setImageText);
        touch(text, MotionEvent.ACTION_DOWN, 0, 0);
        touch(text, MotionEvent.ACTION_MOVE, 30, 40);
        assertEquals(30f, text.getX(), 0.01f);
        assertEquals(40f, text.getY(), 0.01f);
    }

    private MainActivity.TextDialog openTextDialog() {
        click(R.id.ivText);
        // The cast assumes that the last dialog opened is the text dialog.
        return (MainActivity.TextDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void emptyTextIsRefusedAndCancelCloses() {
        MainActivity.TextDialog dialog = openTextDialog();
        dialog.findViewById(R.id.llokbutton).performClick();
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(activity.stickerViews.isEmpty());
        dialog.findViewById(R.id.llcancelbutton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void typedTextLandsOnThePhotoInTheChosenColourFontStyleAlignmentAndSize() {
        MainActivity.TextDialog dialog = openTextDialog();
        EditText text = dialog.findViewById(R.id.tatootext);

        dialog.findViewById(R.id.imgtextcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(picker).getView();
        assertEquals(12, swatches.getChildCount());
        swatches.getChildAt(1).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertFalse(picker.isShowing());
        dialog.findViewById(R.id.imgtextcolor).performClick();
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(picker.isShowing());
        assertEquals(Color.RED, text.getCurrentTextColor());

        // The typeface is read before the spinner moves so that the change can be detected.
        Typeface first = dialog.typeface;
        ((Spinner) dialog.findViewById(R.id.buttonchange)).setSelection(1);
        settle();
        assertNotEquals(first, dialog.typeface);
        dialog.findViewById(R.id.textstypebold).performClick();
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        dialog.findViewById(R.id.aright).performClick();
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        ((SeekBar) dialog.findViewById(R.id.seekbarbrightness)).setProgress(40);
        assertEquals(40f, text.getTextSize(), 0.01f);

        text.setText("Hello");
        dialog.findViewById(R.id.llokbutton).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.stickerViews.size());
        View sticker = activity.stickerViews.get(0);
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        // This counts only pixels that are exactly red, so anti-aliased edges are left out. Having
        // more than 50 of them shows that the text was drawn in the chosen colour.
        int red = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                red += drawn.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        assertTrue("text pixels: " + red, red > 50);
    }

    @Test
    public void saveWritesTheCompositionAndTheSaveScreenShowsIt() {
        click(R.id.ivFrameSelect);
        tapItem(R.id.mRecycleview, 1);
        click(R.id.ivSticker);
        tapItem(R.id.rv_sticker, 0);
        shadowOf(activity).clickMenuItem(R.id.save);

        File[] saved = new File(Environment.getExternalStorageDirectory(), SaveConfig.folderName).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(SaveConfig.filePrefix));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int frameColour = BitmapFactory.decodeResource(activity.getResources(), R.drawable.f1).getPixel(2, 2);
        int stickerColour = BitmapFactory.decodeResource(activity.getResources(), R.drawable.st_circle).getPixel(32, 32);
        assertEquals(frameColour, picture.getPixel(2, 2));
        assertEquals(stickerColour, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(shown().getPixel(0, 0), picture.getPixel(picture.getWidth() / 2, 60));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved[0].getPath(), next.getStringExtra("filepath123"));
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
        Bitmap onScreen = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivSaved)).getDrawable()).getBitmap();
        assertEquals(picture.getPixel(2, 2), onScreen.getPixel(2, 2));
    }

    @Test
    public void aFailedWriteIsToldAndOpensNoSaveScreen() throws Exception {
        // A plain file takes the save folder's path, so the folder cannot be used. The test then
        // checks that no screen opens, no broadcast is sent, and an error toast appears.
        new File(Environment.getExternalStorageDirectory(), SaveConfig.folderName).createNewFile();
        shadowOf(activity).clickMenuItem(R.id.save);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("Could not save the picture.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoadedInterstitialHoldsTheSaveScreenUntilItCloses() {
        // Once the interstitial reports that it is loaded, saving defers the save screen and sets
        // pendingSave. When the looper advances and the ad finishes, the screen opens and the flag
        // is cleared.
        InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        ad.markLoaded();
        shadowOf(activity).clickMenuItem(R.id.save);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.pendingSave);
        settle();
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.pendingSave);
    }

    @Test
    public void backAndHomeCloseOnePanelAtATimeThenTheScreen() {
        click(R.id.ivEffeccts);
        click(R.id.ivBraightness);
        assertEquals(View.GONE, view(R.id.scrollEffects).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.seekBar1).getVisibility());
        view(R.id.ll_bottomview).setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.seekBar1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_bottomview).getVisibility());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, view(R.id.ll_bottomview).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
