package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sangcomz.fishbun.define.Define;

/**
 * Stand-in for the FishBun picker's options (stubs/: the library is not served here). It keeps the
 * title, the most images to pick and the word for nothing picked, and startAlbum() opens the
 * stand-in album with them for Define.ALBUM_REQUEST_CODE. The other options only style the real album; they are
 * taken and ignored. The four boolean options keep their shortened names, as their calls do not
 * show which options they are.
 */
public class FishBunCreator {
    private final Activity activity;
    private int maxCount;
    private String title;
    private String nothingSelectedMessage;

    FishBunCreator(Activity activity, GlideAdapter imageAdapter) {
        this.activity = activity;
    }

    public void c(boolean option) {
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
    }

    public void setPickerSpanCount(int pickerColumns) {
    }

    public void setActionBarColor(int actionBarColor, int statusBarColor, boolean lightStatusBar) {
    }

    public void setActionBarTitleColor(int titleColor) {
    }

    public void setAlbumSpanCount(int albumPortraitColumns, int albumLandscapeColumns) {
    }

    public void a(boolean option) {
    }

    public void b(boolean option) {
    }

    public void d(boolean option) {
    }

    public void setAllViewTitle(String allViewTitle) {
    }

    public void setActionBarTitle(String title) {
        this.title = title;
    }

    public void textOnImagesSelectionLimitReached(String limitMessage) {
    }

    public void textOnNothingSelected(String nothingSelectedMessage) {
        this.nothingSelectedMessage = nothingSelectedMessage;
    }

    public void startAlbum() {
        Intent album = new Intent(activity, AlbumActivity.class)
            .putExtra(AlbumActivity.EXTRA_TITLE, title)
            .putExtra(AlbumActivity.EXTRA_MAX_COUNT, maxCount)
            .putExtra(AlbumActivity.EXTRA_NOTHING_SELECTED, nothingSelectedMessage);
        activity.startActivityForResult(album, Define.ALBUM_REQUEST_CODE);
    }
}
