/*
 * Shows the food orders of one type. newInstance stores the type in the arguments, onCreate reads
 * it back, initView inflates the layout and a loading footer, and initData builds the adapter with
 * that footer and calls refresh. refresh fetches page 1 through the adapter's cookhouseAction and
 * then either fills the list or shows the empty text. An OrderStatusEvent reloads the list once
 * the adapter exists, and tapping a row opens FoodOrderDetailFrag for its order_id.
 */
package com.norrevan.food.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.norrevan.api.Api;
import com.norrevan.api.CallbackListener;
import com.norrevan.food.R;
import com.norrevan.food.adapter.SubFoodListAdapter;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.model.cookhouse.domain.Order;
import com.norrevan.model.event.OrderStatusEvent;

import de.greenrobot.event.Subscribe;

import java.util.List;

public class SubFoodOrderFragment extends BaseFrag {
    private SubFoodListAdapter adapter;
    String type;

    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_nothing)
    TextView tv_nothing;
    private View footer;

    /**
     * onCreate expects arguments holding "type", and this factory is what sets them.
     */
    public static SubFoodOrderFragment newInstance(String type) {
        SubFoodOrderFragment fragment = new SubFoodOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getString("type");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_subfoodorder, container, false);
        // The footer is inflated with no parent; initData later hands it to both the adapter and
        // the list.
        footer = inflater.inflate(R.layout.footer_loading, null);
        return view;
    }

    @Subscribe
    public void onEvent(OrderStatusEvent event) {
        // adapter is null until initData runs, and refresh dereferences it, so events that arrive
        // before then are ignored.
        if (adapter != null) {
            refresh();
        }
    }

    /**
     * Always loads page 1 of the list for this type. An answer that comes after the views were
     * unbound is dropped; the next initData loads the list again.
     */
    public void refresh() {
        adapter
                .cookhouseAction
                .getOrderList(1, type, new CallbackListener<List<Order>>() {

                    @Override
                    public void onSuccess(List<Order> data) {
                        // All three view fields are unbound together, so checking progressBar
                        // alone also covers tv_nothing and mListView.
                        if (progressBar == null) return;
                        progressBar.setVisibility(View.GONE);

                        if (data == null || data.isEmpty()) {
                            tv_nothing.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            tv_nothing.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            // The adapter is attached only once there is data. The footer was
                            // added in initData, before this setAdapter call, which is the order
                            // older Android versions require.
                            mListView.setAdapter(adapter);
                            adapter.setData(data);
                        }
                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        if (progressBar == null) return;
                        // The error message becomes tv_nothing's text, but its visibility is left
                        // unchanged.
                        tv_nothing.setText(message);
                        progressBar.setVisibility(View.GONE);
                        // A login error finishes the host activity and opens LoginActivity instead
                        // of showing the list.
                        if (Api.ERROR_EVENT_LOGIN.equals(errorEvent)) {
                            getActivity().finish();
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        adapter = new SubFoodListAdapter(mContext, type, footer);
        mListView.addFooterView(footer);
        refresh();
    }

    @OnItemClick(R.id.list)
    public void clickList(AdapterView<?> parent, View view, int position, long id) {
        // When this fragment is nested in another, that parent fragment is passed to switchFrag as
        // well.
        if (getParentFragment() != null) {
            switchFrag(FoodOrderDetailFrag.newInstance(adapter.getItem(position).order_id), getParentFragment());
        } else {
            switchFrag(FoodOrderDetailFrag.newInstance(adapter.getItem(position).order_id));
        }
    }
}
