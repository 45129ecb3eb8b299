/*
 * Pages banner fragments from a list of ad entries: the pager asks getCount for the page total,
 * and getItem builds one BannerFrag per position from that entry's img value.
 */
package com.norrevan.food.adapter.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrevan.food.fragment.BannerFrag;
import com.norrevan.model.cookhouse.domain.Adlist;

import java.util.List;

public class BannerPagerAdapter extends FragmentPagerAdapter {
    public List<Adlist> urls;

    public BannerPagerAdapter(FragmentManager fm, List<Adlist> urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        return BannerFrag.newInstance(urls.get(position).img);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return urls == null ? 0 : urls.size();
    }
}
