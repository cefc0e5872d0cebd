package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.a.a.a.a_2;

/**
 * Stand-in for the FishBun picker's options (stubs/: the library is not served here). Each setter
 * keeps its value; a() opens the stand-in album for request 27 with the title, the most images to
 * pick and the word for nothing picked.
 */
public class FishBunCreator {
    public static final int ALBUM_REQUEST = 27;

    private final Activity activity;
    private final a_2 imageAdapter;
    private boolean camera;
    private int maxCount;
    private int minCount;
    private int pickerColumns;
    private int actionBarColor;
    private int statusBarColor;
    private boolean lightStatusBar;
    private int titleColor;
    private int albumPortraitColumns;
    private int albumLandscapeColumns;
    private boolean exceptGif;
    private boolean autoClose;
    private boolean startInAllView;
    private String allViewTitle;
    private String title;
    private String limitMessage;
    private String nothingSelectedMessage;

    FishBunCreator(Activity activity, a_2 imageAdapter) {
        this.activity = activity;
        this.imageAdapter = imageAdapter;
    }

    public void c(boolean camera) {
        this.camera = camera;
    }

    public void b(int maxCount) {
        this.maxCount = maxCount;
    }

    public void c(int minCount) {
        this.minCount = minCount;
    }

    public void d(int pickerColumns) {
        this.pickerColumns = pickerColumns;
    }

    public void a(int actionBarColor, int statusBarColor, boolean lightStatusBar) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
        this.lightStatusBar = lightStatusBar;
    }

    public void a(int titleColor) {
        this.titleColor = titleColor;
    }

    public void a(int albumPortraitColumns, int albumLandscapeColumns) {
        this.albumPortraitColumns = albumPortraitColumns;
        this.albumLandscapeColumns = albumLandscapeColumns;
    }

    public void a(boolean exceptGif) {
        this.exceptGif = exceptGif;
    }

    public void b(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void d(boolean startInAllView) {
        this.startInAllView = startInAllView;
    }

    public void b(String allViewTitle) {
        this.allViewTitle = allViewTitle;
    }

    public void a(String title) {
        this.title = title;
    }

    public void c(String limitMessage) {
        this.limitMessage = limitMessage;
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
