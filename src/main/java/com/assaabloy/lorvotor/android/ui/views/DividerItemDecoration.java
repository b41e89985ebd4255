/*
 * Draws horizontal dividers between rows of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves room for a divider before every item except the first. onDrawOver paints
 * dividers over the visible rows, skipping any row that touches a category header, meaning an
 * AppCompatTextView child. Horizontal lists get the spacing but no painted dividers, and any other
 * layout manager causes an IllegalStateException.
 */
package com.assaabloy.lorvotor.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.mobilekeys.android.R;

import java.util.HashSet;
import java.util.Set;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is null when the theme defines no listDivider. In that case no space is reserved and
     * nothing is drawn.
     */
    private Drawable mDivider;

    public static DividerItemDecoration createDivider(Context context) {
        // Alpha 60 out of 255 makes the divider mostly transparent, and multiplying by light gray
        // tints it.
        Drawable divider = context.getResources().getDrawable(R.drawable.abc_list_divider_mtrl);
        divider.setAlpha(60);
        divider.setColorFilter(context.getResources().getColor(R.color.lightGray), PorterDuff.Mode.MULTIPLY);
        return new DividerItemDecoration(divider);
    }

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the theme's android:listDivider. The TypedArray is recycled once the drawable has
        // been taken from it.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (mDivider == null) {
            return;
        }

        // The first adapter item gets no offset, and neither does a view without an adapter
        // position (NO_POSITION is -1). Space therefore appears only between items.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = mDivider.getIntrinsicHeight();
        } else {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int orientation = getOrientation(parent);

        // Dividers are only drawn for vertical lists
        if (orientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            // These indices are child indices among the currently laid-out views, not adapter
            // positions.
            Set<Integer> categoryPositions = resolveCategoryPositions(parent, childCount);
            for (int i = 1; i < childCount; i++) {
                // Child i's divider sits at its top edge, so it is skipped when either child i or
                // the child above it is a header. For example, a header at index 2 suppresses the
                // dividers for children 2 and 3.
                if (categoryPositions.contains(i) || categoryPositions.contains(i - 1)) {
                    continue;
                }

                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int size = mDivider.getIntrinsicHeight();
                int top = child.getTop() - params.topMargin;
                // The painted band is 2 pixels taller than the offset reserved in getItemOffsets.
                // It starts at the child's top minus its margin, and because this runs in
                // onDrawOver it paints over the child.
                int bottom = top + size+2;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Collects the indices of visible children that are AppCompatTextView instances, which the
     * drawing loop treats as category headers.
     */
    private Set<Integer> resolveCategoryPositions(RecyclerView parent, int childCount) {
        Set<Integer> categoryPositions = new HashSet<>();
        for (int i = 0; i < childCount; i++) {
            if (parent.getChildAt(i) instanceof AppCompatTextView) {
                categoryPositions.add(i);
            }
        }
        return categoryPositions;
    }

    /**
     * Both callbacks depend on this check. A non-linear layout manager therefore throws as soon as
     * a divider offset or drawing pass is needed.
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
