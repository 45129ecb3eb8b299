/*
 * Inflates the frag_collect layout and sets the action bar title to a fixed heading; it loads no
 * data and has no other behavior.
 */
package com.norrevan.food.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;

public class CollectFrag extends BaseFrag {
    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.frag_collect,viewGroup,false);
    }

    @Override
    protected void initData() {
        setupActionbar("我的收藏");
    }
}
