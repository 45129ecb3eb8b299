/*
 * Pages through orders of one type for a ListView, showing each order's cookhouse avatar, name,
 * price and status. setData supplies page 1. After that, binding the last row triggers loadMore,
 * which raises page and calls getData to fetch that page through CookhouseAction and append it.
 * The loaded and nomore flags carry the paging state: loaded blocks a second request while one is
 * in flight, and nomore stops paging once an empty page arrives. loaded starts false, so loadMore
 * fetches nothing until setData has run.
 */
package com.norrevan.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrevan.api.Api;
import com.norrevan.api.CallbackListener;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.food.R;
import com.norrevan.food.util.L;
import com.norrevan.food.util.ViewUtil;
import com.norrevan.model.cookhouse.domain.Order;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SubFoodListAdapter extends BaseAdapter{
    /**
     * Number of the last page requested. loadMore raises it before each fetch, and a failed fetch
     * lowers it again.
     */
    int page = 1;
    boolean nomore = false;
    List<Order> datas;
    boolean loaded;
    Context context;
    LayoutInflater inflater;
    public CookhouseAction cookhouseAction;
    String type;
    /**
     * Hidden through ViewUtil once an empty page arrives.
     */
    View footer;

    public SubFoodListAdapter(Context context, String type, View footer) {
        datas = new ArrayList<>();
        this.loaded = false;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cookhouseAction = new CookhouseActionImpl(context);
        this.type = type;
        this.footer = footer;
    }

    /**
     * This sets the first page. An empty or null result marks the list as finished but keeps the
     * old rows. In both cases, loaded becomes true, which is what allows paging to go on.
     */
    public void setData(List<Order> datas) {
        this.loaded = true;
        if(datas == null || datas.isEmpty()) {
            this.nomore = true;
        } else {
            this.page = 1;
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Results are appended to the rows already present. An empty page stops further loading and
     * hides the footer. A failure steps page back, so the page is asked for again.
     */
    public void getData() {
        // Both callback outcomes set loaded back to true, which lets loadMore start the next
        // request.
        cookhouseAction.getOrderList(page, type, new CallbackListener<List<Order>>() {
            @Override
            public void onSuccess(List<Order> data) {
                loaded = true;
                if(data == null || data.isEmpty()) {
                    nomore = true;
                    ViewUtil.hideFooter(footer);
                } else {
                    datas.addAll(data);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                L.e(message);
                // Example: loadMore moved page from 2 to 3 and the fetch failed; page returns to
                // 2, so the next loadMore asks for 3 again.
                page--;
                loaded = true;
            }
        });
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Order getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Order orderData = getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_myfoodlist, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int params = (int) context.getResources().getDimension(R.dimen.avatar_size_small);

        Picasso.with(context)
                .load("http://api.cookhouse.example/" + orderData.supply.supply_ava)
                .resize(params, params)
                .into(viewHolder.iv_avatar);
        viewHolder.tv_name.setText(orderData.supply.supply_name);
        viewHolder.tv_price.setText(String.valueOf(orderData.order_price));

        // type is fixed for the adapter, so either every row gets the light status color here or
        // none does.
        if(type.equals(Api.ORDER_FINISH))
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.text_color_light));

        // A status matching none of the four constants leaves tv_status with whatever text the
        // recycled view last showed.
        switch (orderData.order_status){
            // 0:未付款 1:下单成功 2:已完成 3:已取消
            case Api.ORDER_STATUS_WAIT_PAY:
                viewHolder.tv_status.setText(R.string.order_wait_pay);
                break;
            case Api.ORDER_STATUS_WAIT_FINISH:
                viewHolder.tv_status.setText(R.string.order_success);
                break;
            case Api.ORDER_STATUS_FINISH:
                viewHolder.tv_status.setText(R.string.order_finish);
                break;
            case Api.ORDER_STATUS_CAHCEL:
                viewHolder.tv_status.setText(R.string.order_cancel);
                break;
        }

        // Runs on every bind; it only acts for the last position.
        loadMore(position);
        return convertView;
    }

    /**
     * With 20 rows, binding position 19 while nomore is false and loaded is true starts the
     * request for the next page.
     */
    private void loadMore(int position) {
        // loaded is false while a page is in flight, so rebinding the last row before its response
        // arrives requests nothing more.
        if(position == (getCount()-1) && !nomore && loaded) {
            loaded = false;
            page++;
            getData();
        }
    }


    static class ViewHolder {
        @Bind(R.id.iv_avatar) RoundedImageView iv_avatar;
        @Bind(R.id.tv_name) TextView tv_name;
        @Bind(R.id.tv_status) TextView tv_status;
        @Bind(R.id.tv_price) TextView tv_price;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }
}
