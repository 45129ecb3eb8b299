/*
 * Shows the dishes already in the shared order and lets the user adjust them before choosing a
 * time. initData fills a summary bar and builds one inflated row per order item. Each row has add
 * and remove buttons that go through OrderManager and then redraw that row's count and price.
 * update refreshes the summary count and total from OrderManager, both at start and whenever an
 * OrderEvent arrives, and the packing-box switch writes its state back to OrderManager. The next
 * button, once at least one dish is ordered, and the way selector both move on to TaketimeFrag.
 */
package com.norrevan.food.fragment.cookhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrevan.core.OrderItem;
import com.norrevan.core.OrderManager;
import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.util.ClickUtil;
import com.norrevan.food.util.T;
import com.norrevan.model.cookhouse.domain.Wmenu;
import com.norrevan.model.event.OrderEvent;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 预订就餐方式
 */
public class WaysFrag extends BaseFrag {


    @Bind(R.id.tv_total_money)
    TextView tv_total_money;

    @Bind(R.id.tv_name)
    TextView tv_name;


    @Bind(R.id.tv_count)
    TextView tv_count;

    @Bind(R.id.sw)
    Switch sw;

    @Bind(R.id.radio_method)
    RadioGroup radio_method;

    @Bind(R.id.rb_in)
    RadioButton rb_in;

    @Bind(R.id.rb_out)
    RadioButton rb_out;

    @Bind(R.id.show_ways)
    TextView showWays;
    @Bind(R.id.ll_container)
    LinearLayout ll_container;

    String supply_name;
    /**
     * Order state used here for the box flag, the eating method and the current kitchen; the other
     * methods reach the order through OrderManager.getInstance().
     */
    OrderManager manager = OrderManager.getInstance();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_bookfood, container, false);
    }

    @Override
    protected void initData() {
        setupActionbar("就餐方式");
        initItems();
        manager.setIsneedbox(true);
        supply_name = OrderManager.getInstance().getSupply_name();
        tv_name.setText(supply_name);
        if (manager.isIsneedbox()) {
            sw.setChecked(true);
        } else {
            sw.setChecked(true);
        }
        // order_way picks the label: 0 is dine-in, 1 is self pickup, and any other value is
        // delivery followed by fname.
        if (manager.order_way == 0) {
            showWays.setText("堂吃");
        } else if (manager.order_way == 1) {
            showWays.setText("自取");
        } else {
            showWays.setText("外送 " + OrderManager.getInstance().fname);
        }

        // Each toggle of the switch copies its checked state into OrderManager's need-box flag.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    manager.setIsneedbox(true);
                } else {
                    manager.setIsneedbox(false);
                }
            }
        });
        sw.setChecked(true);
    }


    /**
     * update runs first so the summary shows totals before any row exists. Rows are then appended
     * to ll_container, and nothing removes earlier rows, so this runs once, from initData.
     */
    private void initItems() {
        update();
        //item_bookfood
        items = OrderManager.getInstance().getOrders();
        for (int i = 0; i < items.size(); i++) {
            final OrderItem item = items.get(i);
            View view = View.inflate(mContext,
                    R.layout.item_bookfood, null);
            int size = (int) mContext.getResources().getDimension(R.dimen.avatar_size_small);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_avatar);
            imageView.setTag(i);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            // These locals shadow the summary fields of the same names: they are the row's own
            // total and count views, which add and unadd receive.
            final TextView tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            final ImageView iv_unadd = (ImageView) view.findViewById(R.id.iv_unadd);
            final ImageView iv_unadd_disable = (ImageView) view.findViewById(R.id.iv_unadd_disable);//没点击不能够点击
            final ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
            //init visible gone
            if ("0".equals(tv_count.getText().toString())) {
                iv_unadd_disable.setVisibility(View.VISIBLE);
                iv_unadd.setVisibility(View.GONE);
            } else {
                iv_unadd_disable.setVisibility(View.GONE);
                iv_unadd.setVisibility(View.VISIBLE);
            }
            // After each remove or add, the row's count text decides which minus icon shows: at 0
            // the disabled one, otherwise the active one.
            iv_unadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unadd(item, tv_total_money, tv_count);
                    //init visible gone
                    if ("0".equals(tv_count.getText().toString())) {
                        iv_unadd_disable.setVisibility(View.VISIBLE);
                        iv_unadd.setVisibility(View.GONE);
                    } else {
                        iv_unadd_disable.setVisibility(View.GONE);
                        iv_unadd.setVisibility(View.VISIBLE);
                    }
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    add(item, tv_total_money, tv_count);
                    //init visible gone
                    if ("0".equals(tv_count.getText().toString())) {
                        iv_unadd_disable.setVisibility(View.VISIBLE);
                        iv_unadd.setVisibility(View.GONE);
                    } else {
                        iv_unadd_disable.setVisibility(View.GONE);
                        iv_unadd.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The unit price comes from the menu entry, while the row total shows item.price,
            // which add and unadd change through addPrice and unAddPrice.
            tv_money.setText(String.valueOf(item.wmenu.menu.menu_price));
            tv_total_money.setText(String.valueOf(item.price));
            tv_name.setText(String.valueOf(item.wmenu.menu.menu_name));
            tv_count.setText(String.valueOf(item.count));
            // The dish image is fetched into a square of avatar_size_small pixels, with
            // default_ava shown while loading and on error.
            Picasso.with(mContext)
                    .load("http://api.canteen.example/" + item.wmenu.menu.menu_imgs)
                    .placeholder(R.mipmap.default_ava)
                    .error(R.mipmap.default_ava)
                    .resize(size, size)
                    .into(imageView);
            ll_container.addView(view);
        }
    }

    @OnClick(R.id.btn_next)
    public void next(View view) {
        // A fast second tap is dropped before any check; otherwise the order must hold at least
        // one dish, or a toast asks for one instead of moving on.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        } else {
            if (OrderManager.getInstance().getCount() == 0) {
                T.showLong(mContext, "至少选择一个菜");
            } else {
                //预定
                switchFrag(new TaketimeFrag());
            }
            return;
        }
    }

    /**
     * Goes to the same TaketimeFrag as next, but without the fast-click and empty-order checks.
     */
    @OnClick(R.id.sel_way)
    public void selway() {
        //补换就餐方式
        switchFrag(new TaketimeFrag());
    }

    /**
     * Removes one of this dish. A displayed count of 0 returns at once; otherwise the item and its
     * row change only when OrderManager.unAdd returns 0. Example: a row showing 2 with unAdd
     * returning 0 drops to 1 with a lower price, while any other result leaves both untouched.
     */
    private void unadd(OrderItem item, TextView tv_total_money, TextView tv_count) {
        int count = Integer.parseInt(tv_count.getText().toString());
        if (count == 0) {
            return;
        }
        Wmenu menu = item.wmenu;
        int result = OrderManager.getInstance().unAdd(menu);
        if (result == 0) {
            item.count--;
            item.unAddPrice();
            tv_total_money.setText(String.valueOf(item.price));
            tv_count.setText(String.valueOf(item.count));
        }
    }

    public void add(OrderItem item, TextView tv_total_money, TextView tv_count) {
        // Remaining stock is wmenu_store minus what the order already holds for this wmenu_id.
        // With a store of 5 and 5 already ordered the difference is 0, so the add is refused with
        // an out-of-stock toast.
        if (item.wmenu.wmenu_store - OrderManager.getInstance().getWmenuCount(item.wmenu.wmenu_id) <= 0) {
            T.showLong(mContext, "库存不足!");
            return;
        }
        int result = OrderManager.getInstance().add(item.wmenu, manager.getCurrentCookhouse());
        // Result codes from OrderManager.add: 0 adds one to the item and its row, 1 means the dish
        // belongs to another kitchen, 2 means another date; any other value changes nothing.
        switch (result) {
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
                break;
        }
    }

    /**
     * Each OrderEvent delivered through the event bus refreshes the summary bar only; the per-dish
     * rows are not rebuilt.
     */
    @Subscribe
    public void onEvent(OrderEvent event) {
        update();
    }

    /**
     * Writes OrderManager's total count and total price into the bound summary views, so it must
     * run while the view is bound.
     */
    public void update() {
        tv_count.setText(String.valueOf(OrderManager.getInstance().getTotalCount()));
        tv_total_money.setText(String.valueOf(OrderManager.getInstance().getTotalPrice()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow pops this fragment off the back stack, and the item is still passed on to
        // the superclass afterward.
        if (item.getItemId() == android.R.id.home) {
            getFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order items shown as rows, set by initItems from OrderManager.getOrders.
     */
    List<OrderItem> items;
}
