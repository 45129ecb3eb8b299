/*
 * Shows saved addresses (Positions) in a list, each row with a contact line, two address lines and
 * an edit button. getView reuses row views through a ButterKnife-bound ViewHolder kept as the
 * row's tag. The edit button opens AddrActivity with the item's fields and waits for a result
 * under request code 106.
 */
package com.norrevan.food.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrevan.food.R;
import com.norrevan.food.base.SimpleBaseAdapter;
import com.norrevan.food.ui.AddrActivity;
import com.norrevan.model.base.Positions;

public class AddrAdapter extends SimpleBaseAdapter<Positions>{

    private Context context;
    /**
     * The context is kept because the edit button casts it to Activity to start AddrActivity for a
     * result; a non-Activity context fails with a ClassCastException on click.
     */
    public AddrAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_addr, parent,
                    false);
            viewHolder = new ViewHolder(convertView);
            // These visibility settings run only when a row is first inflated, and recycled rows
            // keep them; every row uses the same values.
            viewHolder.postions.setVisibility(View.VISIBLE);
            viewHolder.addr_main.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Positions positions = getItem(position);
        // Example: contact "Wang", gender() returning "G" and phone "555" give "Wang G 555".
        viewHolder.contact.setText(positions.position_contact + " " + positions.gender() + " " + positions.position_phone);
        viewHolder.addr1.setText(positions.position_address2);
        viewHolder.addr2.setText(positions.position_address);
        // A new listener is set on every bind, so a recycled row opens the item it now shows, not
        // the one it was built for.
        viewHolder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AddrActivity.class);
                intent.putExtra("fname",positions.position_contact);
                // The raw position_gender is sent, not the gender() text shown in the row; latlng
                // is a two-element array with latitude first.
                intent.putExtra("gender",positions.position_gender);
                intent.putExtra("phone",positions.position_phone);
                intent.putExtra("addr",positions.position_address);
                intent.putExtra("addr2",positions.position_address2);
                intent.putExtra("latlng",new double[]{positions.position_lat,positions.position_lng});
                intent.putExtra("pid",positions.position_id);
                ((Activity)context).startActivityForResult(intent,106);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.contact)
        TextView contact;
        @Bind(R.id.addr1)
        TextView addr1;
        @Bind(R.id.addr2)
        TextView addr2;
        @Bind(R.id.edit_btn)
        TextView edit_btn;
        @Bind(R.id.postions)
        RelativeLayout postions;
        @Bind(R.id.addr_main)
        LinearLayout addr_main;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
