/*
 * Lists cookhouses through a SimpleBaseAdapter, showing each one's name, address, avatar and a row
 * of tag labels. getView reuses the ViewHolder stored in the row view's tag. setupTag fills the
 * tag container from a comma-separated string, using label views pooled in that holder. As a
 * result, rebinding a row reuses labels that were already inflated.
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

public class SearchAdapter extends SimpleBaseAdapter<Cookhouse> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row stores its holder as the view tag; a recycled row takes the holder back from
        // there.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_frag_main, parent, false);
            holder = new ViewHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Cookhouse data = getItem(position);

        int params = (int) context.getResources().getDimension(R.dimen.avatar_size);

        holder.tv_name.setText(data.supply_name);
        holder.tv_location.setText(data.supply_address2);

        Picasso.with(context)
                .load("http://api.cookhouse.example/" + data.supply_ava)
                .placeholder(context.getResources().getDrawable(R.mipmap.default_ava))
                .resize(params, params)
                .into(holder.iv_avatar);

        String separator = ",";
        // String.split drops trailing empty strings, so "a,b," gives two tags, while an empty
        // supply_tags gives one empty tag.
        String[] split = data.supply_tags.split(separator);

        setupTag(holder, Arrays.asList(split));

        return convertView;
    }

    /**
     * Clears the container first, because the pooled views may still be attached from the last
     * bind. It then adds one view per tag in order and hides the divider only on the last one:
     * with three tags, views 0 and 1 show a divider and view 2 does not.
     */
    private void setupTag(ViewHolder holder, List<String> tags) {
        holder.ll_container.removeAllViews();
        for(int i=0; i<tags.size(); i++ ) {
            View v = holder.getTag(i);
            if(i==tags.size()-1){
                v.findViewById(R.id.divider).setVisibility(View.GONE);
            }else{
                v.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            }
            TextView view = (TextView) v.findViewById(R.id.tv_name);
            view.setText(tags.get(i));
            holder.ll_container.addView(v);
        }
    }


    /**
     * Holds the bound row views plus a pool of tag label views that belongs to this row alone.
     */
    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        RoundedImageView iv_avatar;
        @Bind(R.id.ll_divider)
        LinearLayout ll_container;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_location)
        TextView tv_location;
        Context context;
        List<View> tags;

        public ViewHolder(View view, Context context) {
            ButterKnife.bind(this, view);
            this.context = context;
            tags = new ArrayList<>();
            // Eight label views are inflated up front; getTag adds more when a cookhouse has more
            // tags.
            for(int i=0; i<8; i++ ) {
                View v = View.inflate(context, R.layout.small_text_tag, null);
                tags.add(v);
            }
        }

        // inflates one more tag view when the pool runs out
        public View getTag(int position) {
            // Adding one view per call is enough because setupTag asks for indexes 0, 1, 2 and so
            // on in order, so position is never more than one past the end.
            if(position >= tags.size()){
                View v = View.inflate(context, R.layout.small_text_tag, null);
                tags.add(v);
            }
            return tags.get(position);
        }
    }
}
