package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.a.a.a.a_2;

/**
 * Stand-in for the FishBun picker's options (stubs/: the library is not served here). It keeps the
 * title, the most images to pick and the word for nothing picked, and a() opens the stand-in album
 * with them for request 27. The other options only style the real album; they are taken and
 * ignored.
 */
public class FishBunCreator {
    public static final int ALBUM_REQUEST = 27;

    private final Activity activity;
    private int maxCount;
    private String title;
    private String nothingSelectedMessage;

    FishBunCreator(Activity activity, a_2 imageAdapter) {
        this.activity = activity;
    }

    public void c(boolean camera) {
    }

    public void b(int maxCount) {
        this.maxCount = maxCount;
    }

    public void c(int minCount) {
    }

    public void d(int pickerColumns) {
    }

    public void a(int actionBarColor, int statusBarColor, boolean lightStatusBar) {
    }

    public void a(int titleColor) {
    }

    public void a(int albumPortraitColumns, int albumLandscapeColumns) {
    }

    public void a(boolean exceptGif) {
    }

    public void b(boolean autoClose) {
    }

    public void d(boolean startInAllView) {
    }

    public void b(String allViewTitle) {
    }

    public void a(String title) {
        this.title = title;
    }

    public void c(String limitMessage) {
    }

    public void d(String nothingSelectedMessage) {
        this.nothingSelectedMessage = nothingSelectedMessage;
    }

    public void a() {
        Intent album = new Intent(activity, AlbumActivity.class)
            .putExtra(AlbumActivity.EXTRA_TITLE, title)
            .putExtra(AlbumActivity.EXTRA_MAX_COUNT, maxCount)
            .putExtra(AlbumActivity.EXTRA_NOTHING_SELECTED, nothingSelectedMessage);
        activity.startActivityForResult(album, ALBUM_REQUEST);
    }
}
