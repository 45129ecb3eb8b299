/*
 * Builds one tab per weekday label from DateUtil's week list for a single cookhouse, and titles
 * each tab with its label. getItem looks the label up in DateUtil's week map to get a numeric week
 * id, then hands that id and the whole Cookhouse to a new CookListFragment.
 */
package com.norrevan.food.adapter.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrevan.food.fragment.cookhouse.CookListFragment;
import com.norrevan.food.util.DateUtil;
import com.norrevan.model.cookhouse.domain.Cookhouse;

import java.util.List;

public class CookListPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<String> weekList;
    private Cookhouse supply;
    private String supply_id;
    private String supply_name;

    public CookListPagerFragmentAdapter(FragmentManager fm, Cookhouse supply) {
        super(fm);
        this.weekList = DateUtil.getWeekList();
        this.supply_id = supply.supply_id;
        this.supply_name = supply.supply_name;
        this.supply = supply;
    }

    @Override
    public Fragment getItem(int position) {
        // The map value is cast to Integer and unboxed, so a label missing from the week map would
        // throw a NullPointerException here.
        int weekId = (Integer) DateUtil.getWeekMap().get(weekList.get(position));
        System.out.println(DateUtil.getWeekMap());
        return CookListFragment.newInstance(weekId, supply);
    }

    @Override
    public int getCount() {
        return weekList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return weekList.get(position);
    }
}
