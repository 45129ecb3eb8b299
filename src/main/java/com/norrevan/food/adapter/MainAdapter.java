/*
 * Shows cookhouses in a list, each row with a rounded avatar, a name, the second address line and
 * a row of tag labels. getView fills the row from a ViewHolder kept as the view's tag and loads
 * the avatar with Picasso. It then turns the comma-separated supply_tags into labels through
 * setupTag. setupTag takes tag views from the holder's own cache and inflates more only when the
 * cache runs short.
 */
package com.norrevan.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrevan.food.R;
import com.norrevan.food.base.SimpleBaseAdapter;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainAdapter extends SimpleBaseAdapter<Cookhouse> {

    public MainAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_frag_main, parent,
                    false);
            viewHolder = new ViewHolder(convertView,context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Cookhouse cookhouse = getItem(position);
        // The avatar dimension is read in pixels, cast to int and used for both width and height
        // of the Picasso resize, so the image is square.
        int size = (int) context.getResources().getDimension(R.dimen.avatar_size);

        viewHolder.tv_name.setText(cookhouse.supply_name);

        viewHolder.tv_location.setText(cookhouse.supply_address2);

        // supply_ava is appended to a fixed base URL, and the default_ava placeholder shows until
        // Picasso finishes.
        Picasso.with(context).load("http://api.cookhouse.example/" + cookhouse.supply_ava).placeholder(context.getResources().getDrawable(R.mipmap.default_ava)).resize(size, size).into(viewHolder.iv_avatar);
        // Example: "spicy,noodles" splits into two tags, each shown in its own label.
        String[] split = cookhouse.supply_tags.split(",");
        setupTag(viewHolder,Arrays.asList(split));
        return convertView;
    }

    private void setupTag(ViewHolder viewHolder, List<String> list) {
        // Clearing first is needed because the cached tag views are added again on every bind, and
        // Android refuses to add a view that still has a parent.
        viewHolder.ll_container.removeAllViews();
        for (int i = 0;i < list.size();i++){
            View v = viewHolder.getTag(i);
            // Only the last label hides its divider, so with two tags the first shows one and the
            // second does not.
            if(i == list.size() -1){
                v.findViewById(R.id.divider).setVisibility(View.GONE);
            }else{
                v.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            }
            TextView textView = (TextView) v.findViewById(R.id.tv_name);
            textView.setText(list.get(i));
            viewHolder.ll_container.addView(v);
        }
    }

    static class ViewHolder
    {
        @Bind(R.id.iv_avatar)
        RoundedImageView iv_avatar;
        @Bind(R.id.ll_divider)
        LinearLayout ll_container;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_location)
        TextView tv_location;
        List<View> tags;
        Context context;

        public ViewHolder(View view,Context context) {
            ButterKnife.bind(this, view);
            this.context = context;
            tags = new ArrayList<>();
            // Eight tag views are inflated up front for each holder, so up to eight tags need no
            // inflation during getView.
            for(int i =0 ; i < 8 ;i++){
                View v = View.inflate(context, R.layout.small_text_tag, null);
                tags.add(v);
            }
        }

        // Inflates another tag view when the cached ones run out
        public View getTag(int position){
            // setupTag asks for positions 0, 1, 2 in order, so one added view always covers the
            // requested index; for example, the ninth tag (position 8) inflates the ninth cached
            // view.
            if(position >= tags.size()){
                View v = View.inflate(context, R.layout.small_text_tag, null);
                tags.add(v);
            }
            return tags.get(position);
        }
    }
}
