/*
 * Each row shows the Cookhouse held in a Favorite's supply field, in the same item_frag_main
 * layout as the home list. Text is set straight from the cookhouse, and Picasso loads the avatar
 * into the row's image view.
 */
package com.norrevan.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevan.food.R;
import com.norrevan.food.base.SimpleBaseAdapter;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Favorite;
import com.squareup.picasso.Picasso;

/**
 * Rows of favourite cookhouses: avatar, name and address, as on the home list.
 */
public class FavoriteListAdapter extends SimpleBaseAdapter<Favorite> {

    public FavoriteListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field is set again below, so no stale data from
        // its previous item shows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_frag_main, parent, false);
        }
        Cookhouse cookhouse = getItem(position).supply;
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(cookhouse.supply_name);
        ((TextView) convertView.findViewById(R.id.tv_location)).setText(cookhouse.supply_address2);
        // The avatar_size dimension is converted to pixels and truncated to int, and the image is
        // decoded at that square size.
        int size = (int) context.getResources().getDimension(R.dimen.avatar_size);
        // supply_ava is a relative path joined to the base URL; the placeholder shows until the
        // image arrives.
        Picasso.with(context).load("http://api.cookhouse.example/" + cookhouse.supply_ava)
                .placeholder(R.mipmap.default_ava).resize(size, size)
                .into((android.widget.ImageView) convertView.findViewById(R.id.iv_avatar));
        return convertView;
    }
}
