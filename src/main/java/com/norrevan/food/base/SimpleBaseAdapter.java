/*
 * Keeps its own ArrayList and copies the given elements into it on setItems, so later changes to
 * the caller's list don't show until setItems runs again. Subclasses supply only getView, using
 * the shared context and inflater.
 */
package com.norrevan.food.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses only build the rows.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Final and owned here, so it is only ever cleared and refilled.
     */
    private final List<T> items = new ArrayList<>();

    public SimpleBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Tells the attached list view to redraw with the new contents.
        notifyDataSetChanged();
    }

    public void clearItems() {
        setItems(null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it change.
        return position;
    }
}
