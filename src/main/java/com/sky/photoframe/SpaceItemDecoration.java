/*
 * Adds a fixed gap between neighbouring items in a RecyclerView strip. Only the left side of each
 * item after the first gets the gap, so n items get n-1 gaps.
 */
package com.sky.photoframe;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space between neighbouring items of a strip.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item gets no offset. A view with no adapter position reports -1, so it gets
        // none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
