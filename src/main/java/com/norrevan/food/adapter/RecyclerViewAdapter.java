/*
 * Shows one cookhouse's menu entries in a RecyclerView and lets the user change how many of each
 * entry are in the shared OrderManager order. setItems copies the list. onBindViewHolder reads
 * each entry's current count from OrderManager to fill quantity, remaining stock, price, image and
 * a keyword badge, then wires the add and remove buttons to add and unAdd. Those two methods
 * change the order through OrderManager and then patch the row's text directly instead of
 * rebinding it. When OrderManager.add returns 1 or 2, a dialog offers to clear the whole order.
 */
package com.norrevan.food.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrevan.core.OrderManager;
import com.norrevan.food.R;
import com.norrevan.food.ui.PhotoViewActivity;
import com.norrevan.food.util.T;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Wmenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter
        extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * setItems copies entries into this list rather than keeping the caller's list.
     */
    List<Wmenu> items = new ArrayList<>();
    private Context mContext;
    private OrderManager orderManager;
    String supply_name;
    /**
     * Passed with every add; OrderManager.add returning 1 leads to the other-cookhouse dialog.
     */
    Cookhouse supply;

    public RecyclerViewAdapter(Context ctx, Cookhouse supply) {
        this.mContext = ctx;
        this.orderManager = OrderManager.getInstance();
        this.supply_name = supply.supply_name;
        this.supply = supply;
    }

    /**
     * A null list leaves the adapter empty; otherwise the entries are copied. Either way the whole
     * list is redrawn.
     */
    public void setItems(List<Wmenu> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType){
        final View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cooklist, parent, false);
        // The holder gets the adapter's context, not the parent's, and inflates its three badge
        // views with it.
        return new ViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Wmenu wmenu = items.get(position);

        // The count is read from OrderManager on every bind, so a row rebound after scrolling
        // matches the order even though add and unAdd only patch text.
        final int wmenuCount = orderManager.getWmenuCount(wmenu.wmenu_id);

        // The enabled remove icon and its disabled twin are toggled as a pair, so exactly one of
        // them is visible.
        if(wmenuCount <= 0) {
            holder.iv_unadd.setVisibility(View.GONE);
            holder.iv_unadd_disable.setVisibility(View.VISIBLE);
        }else{
            holder.iv_unadd.setVisibility(View.VISIBLE);
            holder.iv_unadd_disable.setVisibility(View.GONE);
        }

        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("url", wmenu.menu.menu_imgs);
                mContext.startActivity(intent);
            }
        });
        holder.tv_count.setText(String.valueOf(wmenuCount));
        holder.tv_name.setText(wmenu.menu.menu_name);
        // Remaining stock is stock minus the units already ordered, shown as 0 when negative:
        // stock 5 with 7 ordered displays 0.
        final int store = wmenu.wmenu_store - wmenuCount;
        holder.tv_store.setText(String.valueOf(store<0?0:store));
        holder.tv_money.setText(String.valueOf(wmenu.menu.menu_price));

        int params = (int) mContext.getResources().getDimension(R.dimen.avatar_size);

        // The image path is appended to a fixed base URL and resized to an avatar_size square;
        // default_ava is shown while loading and on failure.
        Picasso.with(mContext)
                .load("http://api.cookhouse.example/" + wmenu.menu.menu_imgs)
                .placeholder(R.mipmap.default_ava)
                .error(R.mipmap.default_ava)
                .resize(params, params)
                .into(holder.iv_avatar);

        // The badge views belong to the holder and may still be attached from an earlier bind. A
        // view can have only one parent, so each one is detached before it can be added again, or
        // addView would throw.
        holder.ll_lajiao.removeAllViews();
        if(holder.lajiao1.getParent() != null) ((ViewGroup) holder.lajiao1.getParent()).removeAllViews();
        if(holder.lajiao2.getParent() != null) ((ViewGroup) holder.lajiao2.getParent()).removeAllViews();
        if(holder.lajiao3.getParent() != null) ((ViewGroup) holder.lajiao3.getParent()).removeAllViews();

        // At most one badge is shown, chosen by exact match of the menu keyword against three
        // values; any other keyword, null included, leaves the container empty.
        if("微辣".equals(wmenu.menu.menu_keyword)){
            holder.ll_lajiao.addView(holder.lajiao1);
        }else if("中辣".equals(wmenu.menu.menu_keyword)){
            holder.ll_lajiao.addView(holder.lajiao2);
        }else if("重辣".equals(wmenu.menu.menu_keyword)){
            holder.ll_lajiao.addView(holder.lajiao3);
        }

        // Both listeners capture this bind's position and holder and pass them to add or unAdd on
        // click.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(position, holder);
            }
        });
        holder.iv_unadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unAdd(position, holder);
            }
        });
    }

    /**
     * Checks stock, then asks OrderManager to add one unit. Result 0 updates the row in place:
     * with stock 5 and 2 ordered, a successful add shows store 2 and count 3. Results 1 and 2 open
     * a clear dialog and change no text; any other result does nothing.
     */
    public void add(int position, final ViewHolder holder) {
        Wmenu wmenu = getItem(position);

        int store = wmenu.wmenu_store - orderManager.getWmenuCount(wmenu.wmenu_id);
        // A zero or negative remainder stops here, before OrderManager is called.
        if(store <= 0){
            T.showLong(mContext, "库存不足!");
            return;
        }

        int result = orderManager.add(wmenu, supply);

        switch (result){
            case 0: // add success
                store = wmenu.wmenu_store - orderManager.getWmenuCount(wmenu.wmenu_id);
                holder.tv_store.setText(String.valueOf(store));
                // The new count is the displayed text plus one, so tv_count must hold the plain
                // integer written by onBindViewHolder or by an earlier add or unAdd.
                int count = Integer.parseInt(holder.tv_count.getText().toString());
                holder.tv_count.setText(String.valueOf(++count));
                holder.iv_unadd.setVisibility(View.VISIBLE);
                holder.iv_unadd_disable.setVisibility(View.GONE);
                break;
            case 1: // cookhouse change
                clearCookhouse();
                break;
            case 2: // date change
                clearDate();
                break;
        }
    }

    /**
     * Shown for add result 2. The negative button only dismisses; the positive button clears the
     * entire OrderManager order before dismissing.
     */
    private void clearDate() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setTitle("清空饭碗");
        dialog.setMessage("您只能同时点同一天的菜，清空后才能继续点菜");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "清空", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderManager.getInstance().clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown for add result 1. It has the same buttons and behaviour as clearDate; only the message
     * differs.
     */
    private void clearCookhouse() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setTitle("清空饭碗");
        dialog.setMessage("饭碗里已经有其他厨房的菜，清空后才能继续点菜");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "清空", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderManager.getInstance().clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes one unit. The starting count comes from tv_count, and a count of 0 returns before
     * OrderManager is touched. Only result 0 from OrderManager.unAdd updates the row: with stock 5
     * and count 3, the row becomes count 2 and store 3.
     */
    public void unAdd(int position, final ViewHolder holder) {
        int beforeCount = Integer.parseInt(holder.tv_count.getText().toString());

        if(beforeCount == 0) return;

        Wmenu wmenu = getItem(position);
        int result = orderManager.unAdd(wmenu);

        if(result == 0){
            int store = wmenu.wmenu_store - orderManager.getWmenuCount(wmenu.wmenu_id);
            holder.tv_store.setText(String.valueOf(store));
            holder.tv_count.setText(String.valueOf(--beforeCount));
        }
    }

    public Wmenu getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Besides the ButterKnife-bound views, it holds three badge views that are inflated once per
     * holder and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @Bind(R.id.tv_name) TextView tv_name;
        @Bind(R.id.tv_money) TextView tv_money;
        @Bind(R.id.tv_count) TextView tv_count;
        @Bind(R.id.tv_store) TextView tv_store;
        @Bind(R.id.iv_avatar) ImageView iv_avatar;
        @Bind(R.id.iv_add) ImageView iv_add;
        @Bind(R.id.iv_unadd) ImageView iv_unadd;
        @Bind(R.id.iv_unadd_disable) ImageView iv_unadd_disable;
        @Bind(R.id.ll_lajiao) LinearLayout ll_lajiao;
        View lajiao1;
        View lajiao2;
        View lajiao3;

        public ViewHolder(View view, Context context) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);

            // Inflated without a parent, so a badge is attached only when onBindViewHolder adds it
            // to ll_lajiao.
            lajiao1 = View.inflate(context, R.layout.item_lajiao1, null);
            lajiao2 = View.inflate(context, R.layout.item_lajiao2, null);
            lajiao3 = View.inflate(context, R.layout.item_lajiao3, null);
        }

    }
}
