/*
 * Builds the order's fragment from the "order_id" string extra of the starting intent; the id is
 * passed on unchecked and is null when the extra is absent.
 */
package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.FoodOrderDetailFrag;

/**
 * One order.
 */
public class OrderDetailActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return FoodOrderDetailFrag.newInstance(getIntent().getStringExtra("order_id"));
    }
}
