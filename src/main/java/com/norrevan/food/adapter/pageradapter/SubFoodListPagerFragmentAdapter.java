/*
 * Supplies the pages of the user's food order list as SubFoodOrderFragment instances, keyed by the
 * Api unfinished and finished order constants. The page count and the tab titles both come from
 * the my_food_list string array resource.
 */
package com.norrevan.food.adapter.pageradapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrevan.api.Api;
import com.norrevan.food.R;
import com.norrevan.food.fragment.SubFoodOrderFragment;

public class SubFoodListPagerFragmentAdapter extends FragmentPagerAdapter {
    final String[] items;

    public SubFoodListPagerFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.items = context.getResources().getStringArray(R.array.my_food_list);
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 map to a fragment, and any other position returns null, so the
        // string array must hold at most two entries.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = SubFoodOrderFragment.newInstance(Api.ORDER_UNFINISH);
                break;
            case 1:
                fragment = SubFoodOrderFragment.newInstance(Api.ORDER_FINISH);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items[position];
    }
}
