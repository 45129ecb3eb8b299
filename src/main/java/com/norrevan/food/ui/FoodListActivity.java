/*
 * Uses activity_food_list instead of the base container layout and returns no first fragment, so
 * the tabs come only from SubFoodListPagerFragmentAdapter in the ViewPager. A back-stack listener
 * hides tabs_page while any fragment is on the back stack, so an opened order covers the tabs.
 * When back empties the stack, the tabs show again.
 */
package com.norrevan.food.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norrevan.food.R;
import com.norrevan.food.adapter.pageradapter.SubFoodListPagerFragmentAdapter;

/**
 * My orders: the unfinished and finished tabs. An order opened from a tab takes the screen until
 * back.
 */
public class FoodListActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        // Null tells FragmentHostActivity not to add a first fragment.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_food_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("我的订单");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SubFoodListPagerFragmentAdapter adapter = new SubFoodListPagerFragmentAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // The tab titles and their count come from the pager adapter.
        tabs.setupWithViewPager(viewPager);
        final View tabsPage = findViewById(R.id.tabs_page);
        final FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // For example, one entry on the back stack hides the tabs, and zero shows them
                // again.
                tabsPage.setVisibility(fm.getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
