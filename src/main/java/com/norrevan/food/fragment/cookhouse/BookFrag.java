/*
 * Shows the current order before checkout: one row per ordered dish from OrderManager with its own
 * plus and minus controls, plus the order's total count and price, the cookhouse name, a box
 * switch and the chosen dining method. Row buttons change the shared OrderManager state and
 * rewrite only that row's text, while update refreshes the summary fields and also runs whenever
 * an OrderEvent arrives. The dining method is picked in WaysActivity and comes back through
 * onActivityResult. For delivery, the distance from the cookhouse to manager.latlng is checked
 * against the cookhouse's range, and the next button is disabled when it is exceeded. next moves
 * on to TaketimeFrag only when at least one dish is chosen and a method is set.
 */
package com.norrevan.food.fragment.cookhouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norrevan.core.OrderItem;
import com.norrevan.core.OrderManager;
import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.ui.WaysActivity;
import com.norrevan.food.util.ClickUtil;
import com.norrevan.food.util.T;
import com.norrevan.model.cookhouse.domain.Wmenu;
import com.norrevan.model.event.OrderEvent;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.Subscribe;

import java.util.List;

//订餐
public class BookFrag extends BaseFrag {
    @Bind(R.id.ll_container) LinearLayout ll_container;
    //商品数量
    @Bind(R.id.tv_count) TextView tv_count;
    //总价格
    @Bind(R.id.tv_total_money) TextView tv_total_money;
    @Bind(R.id.radio_method) RadioGroup radio_method;
    @Bind(R.id.rb_in) RadioButton rb_in;
    @Bind(R.id.rb_out) RadioButton rb_out;
    //厨房名称
    @Bind(R.id.tv_name) TextView tv_name;
    @Bind(R.id.sw) Switch sw;
    @Bind(R.id.show_ways) TextView showWays;
    @Bind(R.id.btn_next) Button btn_next;
    //是否固定餐盒
    @Bind(R.id.selbox) RelativeLayout selbox;

    /**
     * Shared singleton order state; the fragment reads and writes it rather than keeping its own
     * copy of the order.
     */
    OrderManager manager = OrderManager.getInstance();
    String supply_name;
    /**
     * Filled from OrderManager.getOrders in initItems; each element gets one inflated row.
     */
    List<OrderItem> items;

    /**
     * Runs initItems first, then applies the box and dining-method state. The box flag is set to
     * true here before any cookhouse check.
     */
    @Override protected void initData() {
        setupActionbar("饭碗");

        initItems();

        manager.setIsneedbox(true);

        supply_name = OrderManager.getInstance().getSupply_name();
        tv_name.setText(supply_name);

        // A cookhouse with supply_mustbox 1 hides the box row so the user cannot turn boxing off,
        // and the flag stays true.
        if(manager.getCurrentCookhouse().supply_mustbox == 1) {
            selbox.setVisibility(View.GONE);
            manager.setIsneedbox(true);
        }

        if(manager.isIsneedbox()) {
            sw.setChecked(true);
        }else {
            sw.setChecked(true);
        }

        // order_way selects the label: 0 is dine-in, 1 is pickup, and 2 is delivery followed by
        // fname. Any other value, such as -1, leaves the label untouched.
        if(OrderManager.getInstance().order_way == 0){
            showWays.setText("堂吃");
        }else if(OrderManager.getInstance().order_way == 1) {
            showWays.setText("自取");
        }else if(OrderManager.getInstance().order_way == 2) {
            showWays.setText("外送 " + OrderManager.getInstance().fname);

            // The distance is compared with supply_round times 1000. With supply_round 3 the limit
            // is 3000, so a distance of 3200 replaces the button text with an out-of-range notice,
            // disables the button and greys it out.
            double dis = DistanceUtil.getDistance(new LatLng(
                            manager.getCurrentCookhouse().supply_lat,
                            manager.getCurrentCookhouse().supply_lng),
                    new LatLng(manager.latlng[0], manager.latlng[1]));
            if(dis > manager.getCurrentCookhouse().supply_round * 1000) {
                btn_next.setText("您的地址超出配送范围");
                btn_next.setEnabled(false);
                btn_next.setBackgroundColor(Color.GRAY);
            }
        }

        // The switch writes its state straight into OrderManager's box flag.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    manager.setIsneedbox(true);
                }else {
                    manager.setIsneedbox(false);
                }
            }
        });

        // This runs after the listener is attached, so if it changes the switch state the listener
        // fires and keeps OrderManager's flag in step with the switch.
        sw.setChecked(true);
    }

    /**
     * Calls update first so the summary shows OrderManager totals, then builds one row per order
     * item and appends it to ll_container. Rows are added, not replaced, so a second call would
     * list each dish twice.
     */
    private void initItems() {
        update();
        items = OrderManager.getInstance().getOrders();
        for(int i = 0; i < items.size(); i++) {
            final OrderItem item = items.get(i);
            View view = View.inflate(mContext, R.layout.item_bookfood, null);
            int size = (int) mContext.getResources().getDimension(R.dimen.avatar_size_small);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_avatar);
            imageView.setTag(i);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            // These locals shadow the fragment's summary fields of the same names. Inside this
            // loop and its listeners they refer to the row's own views, not the totals.
            final TextView tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);

            //减
            final ImageView iv_unadd = (ImageView) view.findViewById(R.id.iv_unadd);
            final ImageView iv_unadd_disable = (ImageView) view.findViewById(R.id.iv_unadd_disable);
            //加
            ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);

            if("0".equals(tv_count.getText().toString())) {
                iv_unadd_disable.setVisibility(View.VISIBLE);
                iv_unadd.setVisibility(View.GONE);
            }else {
                iv_unadd_disable.setVisibility(View.GONE);
                iv_unadd.setVisibility(View.VISIBLE);
            }

            // After each minus or plus click the row re-reads its count text, showing the disabled
            // minus icon at 0 and the active one otherwise.
            iv_unadd.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    unadd(item, tv_total_money, tv_count);
                    if("0".equals(tv_count.getText().toString())) {
                        iv_unadd_disable.setVisibility(View.VISIBLE);
                        iv_unadd.setVisibility(View.GONE);
                    }else {
                        iv_unadd_disable.setVisibility(View.GONE);
                        iv_unadd.setVisibility(View.VISIBLE);
                    }
                }
            });

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    add(item, tv_total_money, tv_count);

                    if("0".equals(tv_count.getText().toString())) {
                        iv_unadd_disable.setVisibility(View.VISIBLE);
                        iv_unadd.setVisibility(View.GONE);
                    }else {
                        iv_unadd_disable.setVisibility(View.GONE);
                        iv_unadd.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Row text comes from the order item: unit price, the item's running price, dish name
            // and count.
            tv_money.setText(String.valueOf(item.wmenu.menu.menu_price));
            tv_total_money.setText(String.valueOf(item.price));
            tv_name.setText(String.valueOf(item.wmenu.menu.menu_name));
            tv_count.setText(String.valueOf(item.count));

            // Picasso loads the dish image from the path in menu_imgs, shows the default avatar
            // while loading and on error, and resizes the image to size by size.
            Picasso.with(mContext)
                    .load("http://api.canteen.example/" + item.wmenu.menu.menu_imgs)
                    .placeholder(R.mipmap.default_ava)
                    .error(R.mipmap.default_ava)
                    .resize(size, size)
                    .into(imageView);


            ll_container.addView(view);
        }
    }

    /**
     * The count is read from the row's text, so a row showing 0 does nothing. The item and the row
     * change only when OrderManager.unAdd returns 0; any other result leaves both untouched.
     */
    private void unadd(OrderItem item, TextView tv_total_money, TextView tv_count) {
        int count = Integer.parseInt(tv_count.getText().toString());
        if(count == 0) return;

        Wmenu menu = item.wmenu;
        int i = OrderManager.getInstance().unAdd(menu);
        if(i == 0) {
            item.count--;
            item.unAddPrice();
            tv_total_money.setText(String.valueOf(item.price));
            tv_count.setText(String.valueOf(item.count));
        }
    }

    /**
     * Stock left is wmenu_store minus what OrderManager already holds for that wmenu_id. With
     * store 5 and 5 already ordered, the difference is 0, so a shortage notice is shown and add is
     * never called.
     */
    public void add(OrderItem item, TextView tv_total_money, TextView tv_count) {
        if(item.wmenu.wmenu_store - OrderManager.getInstance().getWmenuCount(item.wmenu.wmenu_id) <= 0) {
            T.showLong(mContext, "库存不足!");
            return;
        }

        // OrderManager.add returns a status. 0 means accepted, so the item's count and price go up
        // and the row is redrawn. 1 means the dish is not from the current cookhouse and 2 means
        // it is not for the current date; both only show a message and leave the item unchanged.
        int add = OrderManager.getInstance().add(item.wmenu, manager.getCurrentCookhouse());
        switch (add) {
            case 0:
                item.count++;
                item.addPrice();
                tv_count.setText(String.valueOf(item.count));
                tv_total_money.setText(String.valueOf(item.price));
                break;
            case 1:
                T.showLong(mContext, "不是当前厨房");
                break;
            case 2:
                T.showLong(mContext, "不是当前日期");
            default:
                break;
        }
    }

    @Override protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_bookfood, container, false);
    }

    /**
     * Refreshes only the summary totals; row views are not rebuilt here.
     */
    @Subscribe public void onEvent(OrderEvent event) {
        update();
    }

    /**
     * Totals come from OrderManager, not from the row texts, so they cover every dish in the
     * order.
     */
    public void update() {
        tv_count.setText(String.valueOf(OrderManager.getInstance().getTotalCount()));
        tv_total_money.setText(String.valueOf(OrderManager.getInstance().getTotalPrice()));
    }

    @OnClick(R.id.btn_next)
    public void next(View view) {
        // A second guard on top of the debouncing listener set in the binder; a fast double click
        // returns without any message.
        if(ClickUtil.isFastDoubleClick()) return;

        // The empty-order check comes first, so when neither a dish nor a method is chosen only
        // the dish message appears. An order_way of -1 triggers the choose-a-method message.
        if(OrderManager.getInstance().getCount() == 0) {
            T.showLong(mContext, "至少选择一个菜");
            return;
        }else if(OrderManager.getInstance().order_way == -1) {
            T.showLong(mContext, "请选择就餐方式！");
            return;
        }

        switchFrag(new TaketimeFrag());
    }

    //选择就餐方式
    @OnClick(R.id.sel_way)
    public void selway() {
        try {
            // Request code 101 pairs with the check in onActivityResult; the ways extra is passed
            // as 2.
            Intent intent = new Intent(mContext, WaysActivity.class);
            intent.putExtra("ways", 2);
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 100 for request 101 is handled; any other result leaves everything
        // as it was.
        if(requestCode == 101 && resultCode == 100) {
            //恢复
            btn_next.setText("下一步");
            btn_next.setEnabled(true);
            btn_next.setBackgroundResource(R.drawable.sel_cook_submit);

            // A missing type extra reads as 0, which is dine-in. For delivery the label comes from
            // the show extra rather than from fname.
            manager.order_way = data.getIntExtra("type", 0);
            if(data.getIntExtra("type", 0) == 0) {
                showWays.setText("堂吃");
            }else if(data.getIntExtra("type", 0) == 1) {
                showWays.setText("自取");
            }else if(data.getIntExtra("type", 0) == 2) {
                showWays.setText(data.getStringExtra("show"));

                // Same range rule as in initData: a distance above supply_round times 1000
                // disables next.
                double dis = DistanceUtil.getDistance(new LatLng(
                                manager.getCurrentCookhouse().supply_lat,
                                manager.getCurrentCookhouse().supply_lng),
                        new LatLng(manager.latlng[0], manager.latlng[1]));
                if(dis > manager.getCurrentCookhouse().supply_round * 1000) {
                    btn_next.setText("您的地址超出配送范围");
                    btn_next.setEnabled(false);
                    btn_next.setBackgroundColor(Color.GRAY);
                }
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Home pops this fragment off the back stack, and the event is still passed on to
            // super.
            case android.R.id.home:
                //返回
                getFragmentManager().popBackStack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
