/*
 * Extends RecyclerView so that an optional separate view is shown while the adapter has no items
 * and hidden otherwise. An observer registered on the current adapter re-checks the item count on
 * change, insert and remove events, and setAdapter, setEmptyView and setVisibility also re-check.
 */
package com.garlero.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RSRecyclerViewWithEmpty extends RecyclerView {

    // Log Tag for this class
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Stays null until setEmptyView is called; while it is null, or while no adapter is set, the
     * visibility check does nothing.
     */
    @Nullable private View m_emptyView;

    public RSRecyclerViewWithEmpty(Context context) { super(context); }

    public RSRecyclerViewWithEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSRecyclerViewWithEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, 3 items hides the empty view and 0 items shows it.
     */
    private void displayEmptyViewIfEmpty() {
        if (null != m_emptyView && null != getAdapter()) {
            if (0 < getAdapter().getItemCount()) {
                m_emptyView.setVisibility(View.GONE);
            } else {
                m_emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Range-changed and move events leave the item count unchanged, so they are not overridden
     * here.
     */
    private final AdapterDataObserver m_dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            displayEmptyViewIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            displayEmptyViewIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            displayEmptyViewIfEmpty();
        }
    };

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregister before swapping so the previous adapter stops driving the empty view.
        if (null != oldAdapter) {
            oldAdapter.unregisterAdapterDataObserver(m_dataObserver);
        }
        super.setAdapter(adapter);

        if (null != adapter) {
            adapter.registerAdapterDataObserver(m_dataObserver);
        }

        displayEmptyViewIfEmpty();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // While this list is hidden, the empty view is hidden too, whatever the item count.
        if (null != m_emptyView && (View.GONE == visibility || View.INVISIBLE == visibility)) {
            m_emptyView.setVisibility(View.GONE);
        } else {
            displayEmptyViewIfEmpty();
        }
    }

    public void setEmptyView(@Nullable View emptyView) {
        m_emptyView = emptyView;
        displayEmptyViewIfEmpty();
    }

}
