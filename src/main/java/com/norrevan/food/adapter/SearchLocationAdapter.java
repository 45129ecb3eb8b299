/*
 * Binds each PoiItem search result to a two-line platform row, with getTitle on the first line and
 * getSnippet on the second.
 */
package com.norrevan.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.norrevan.food.base.SimpleBaseAdapter;

/**
 * Rows of places found: name and address.
 */
public class SearchLocationAdapter extends SimpleBaseAdapter<PoiItem> {

    public SearchLocationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Items come from SimpleBaseAdapter.setItems, so a null result list leaves no rows.
        PoiItem item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSnippet());
        return convertView;
    }
}
