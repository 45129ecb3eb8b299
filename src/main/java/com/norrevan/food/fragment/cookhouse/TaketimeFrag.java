/*
 * Lets the user choose a time for the current supply and date, then creates the order. initData
 * requests time statuses and shows them fully expanded, with group clicks consumed. A child click
 * stores the chosen time in OrderManager and the adapter, but only when its status is
 * TIME_STATUS_SUCCESS. submit requires a chosen time, creates the order, places the returned
 * OrderData in OrderManager and switches to PayFrag, which reads that data when it starts.
 */
package com.norrevan.food.fragment.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrevan.api.Api;
import com.norrevan.api.CallbackListener;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.OrderManager;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.food.R;
import com.norrevan.food.adapter.FoodTakeTimeAdapter;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.food.util.ClickUtil;
import com.norrevan.food.util.L;
import com.norrevan.food.util.T;
import com.norrevan.food.widget.LoadingDialog;
import com.norrevan.model.cookhouse.domain.OrderData;
import com.norrevan.model.cookhouse.domain.SubTimeStatus;
import com.norrevan.model.cookhouse.domain.TimeStatus;

import java.util.List;

public class TaketimeFrag extends BaseFrag {
    CookhouseAction cookhouseAction;
    @Bind(R.id.expand_list)
    ExpandableListView expandableListView;
    @Bind(R.id.tv_nothing)
    TextView tv_nothing;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;//进度条


    /**
     * Assigned only when the time request returns a non-empty list.
     */
    private FoodTakeTimeAdapter adapter;


    @Override
    protected void initData() {
        setupActionbar("上门时间");
        cookhouseAction = new CookhouseActionImpl(mContext);

        // The request is keyed by the current supply id and the date-by-week value that
        // OrderManager holds.
        cookhouseAction.getTimeStatus(OrderManager.getInstance().getCurrent_supply_id(), OrderManager.getInstance().getDateByWeek(), new CallbackListener<List<TimeStatus>>() {
            @Override
            public void onSuccess(List<TimeStatus> data) {
                try {
                    // The progress bar is hidden on both the success and failure paths, and the
                    // empty text shows when data is null or empty.
                    progressBar.setVisibility(View.GONE);

                    if (data != null && !data.isEmpty()) {
                        adapter = new FoodTakeTimeAdapter(mContext, data);
                        expandableListView.setAdapter(adapter);
                        // Right after setAdapter every group is collapsed, so the row count equals
                        // the group count. With three groups the count is 3 and the loop expands
                        // 0, 1 and 2.
                        int groupCount = expandableListView.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            expandableListView.expandGroup(i);
                        }
                    } else {
                        tv_nothing.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorEvent,String message) {
                try {
                    // A login error opens LoginActivity and pops this fragment, and every failure
                    // still hides the progress bar and passes the message to T.showLong.
                    if(Api.ERROR_EVENT_LOGIN.equals(errorEvent)){
                        startActivity(new Intent(mContext,LoginActivity.class));
                        getFragmentManager().popBackStack();
                    }
                    progressBar.setVisibility(View.GONE);
                    T.showLong(mContext, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the click, so groups cannot be collapsed.
                return true;
            }
        });


        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                //保存时间
                SubTimeStatus subTimeStatus = adapter.getChild(groupPosition, childPosition);
                if (subTimeStatus.status.status != Api.TIME_STATUS_SUCCESS) {
                    T.showLong(mContext, "当前时间不可选");
                } else {
                    OrderManager.getInstance().setTake_time(subTimeStatus.timer);
                    // The adapter receives the same time, keeping it in step with OrderManager.
                    adapter.setTake_time(subTimeStatus.timer);
                    L.d("设置时间："+subTimeStatus.timer);
                    L.d("设置后的时间："+OrderManager.getInstance().getFullTakeTime());
                }
                return true;
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_take_time, container, false);
    }

    @OnClick(R.id.tv_submit)
    public void submit(View view) {

        // Clicks for which ClickUtil.isFastDoubleClick returns true are ignored.
        if(!ClickUtil.isFastDoubleClick()){
            // The time is set only by a child click on a selectable slot.
            if (TextUtils.isEmpty(OrderManager.getInstance().getTake_time())) {
                T.showLong(mContext, "请选择上门时间");
            } else {
                LoadingDialog.getInstance().show(getFragmentManager(), null);
                cookhouseAction.createOrder(new CallbackListener<OrderData>() {
                    @Override
                    public void onSuccess(OrderData data) {
                        try {
                            // The order data is stored before switchFrag because PayFrag loads it
                            // from OrderManager in initData.
                            OrderManager.getInstance().setOrderData(data);
                            OrderManager.getInstance().clear();
                            switchFrag(new PayFrag());
                            LoadingDialog.getInstance().dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(String errorEvent,String message) {
                        try {
                            // On failure the user stays on this screen and can submit again.
                            T.showLong(mContext,message);
                            L.e(message);
                            LoadingDialog.getInstance().dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


}
