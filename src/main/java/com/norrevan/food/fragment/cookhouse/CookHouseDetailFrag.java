/*
 * Displays one cookhouse's details. newInstance packs the Cookhouse into the fragment arguments as
 * Gson JSON. initData decodes it, fills in the name, address, booking notice and supply times, and
 * loads the avatar.
 */
package com.norrevan.food.fragment.cookhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

//厨房详细介绍
public class CookHouseDetailFrag extends BaseFrag {
    @Bind(R.id.tv_location) TextView tv_location;
    @Bind(R.id.tv_pre_time) TextView tv_pre_time;
    //头像
    @Bind(R.id.iv_avatar) RoundedImageView iv_avatar;

    @Bind(R.id.tv_name) TextView tv_name;

    @Bind(R.id.ll_come) LinearLayout ll_come;

    /**
     * The cookhouse travels as a JSON string under the "cookhouse" key, so it lives in the
     * arguments Bundle that the fragment keeps across recreation. initData reads that key
     * directly, so create this fragment through this method.
     */
    public static CookHouseDetailFrag newInstance(Cookhouse cookhouse) {
        //转成json
        String s = new Gson().toJson(cookhouse);

        CookHouseDetailFrag frag = new CookHouseDetailFrag();
        Bundle bundle = new Bundle();
        bundle.putString("cookhouse", s);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_cookhouse_detail, container, false);
    }

    @Override
    protected void initData() {
        setupActionbar("厨房详情");

        // Each initData call decodes a fresh Cookhouse from the same JSON.
        Bundle bundle = getArguments();
        String json = bundle.getString("cookhouse");
        Cookhouse cookhouse = new Gson().fromJson(json, Cookhouse.class);

        tv_name.setText(cookhouse.supply_name);
        tv_location.setText(cookhouse.supply_address2);
        //是否需要预定
        if("0".equals(cookhouse.supply_pretime)) {
            tv_pre_time.setText(R.string.eat_always);
        }else {
            // Any other value is placed into the sentence as minutes; a supply_pretime of "30"
            // asks the user to book 30 minutes ahead.
            tv_pre_time.setText("请提前" + cookhouse.supply_pretime + "分钟预定");
        }

        //厨房供应时间
        List<String> supply_timer = cookhouse.supply_timer;
        //先移除之前显示的View
        ll_come.removeAllViews();
        // A null or empty timer list leaves ll_come empty; otherwise each string gets its own
        // inflated row.
        if(supply_timer != null && !supply_timer.isEmpty()) {
            for(String s : supply_timer) {
                View v = View.inflate(mContext, R.layout.item_cookhouse_pretime, null);
                TextView textView = (TextView) v.findViewById(R.id.tv_time);

                textView.setText(s);
                ll_come.addView(v);
            }
        }

        //显示头像
        Picasso.with(mContext)
                .load("http://api.canteen.example/" + cookhouse.supply_ava)
                .placeholder(mContext.getResources().getDrawable(R.mipmap.default_ava))
                .into(iv_avatar);
    }
}
