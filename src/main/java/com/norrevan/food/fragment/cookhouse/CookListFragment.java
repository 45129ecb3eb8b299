/*
 * Shows one cookhouse's menu for a single week value. initData requests the week menu through
 * CookhouseAction. When the list arrives, it hides the progress bar, installs a
 * RecyclerViewAdapter with the items, and shows the empty text if there are none. Any OrderEvent
 * redraws the adapter's rows, so order changes made elsewhere show up in the list.
 */
package com.norrevan.food.fragment.cookhouse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.norrevan.api.CallbackListener;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.food.R;
import com.norrevan.food.adapter.RecyclerViewAdapter;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.widget.DividerItemDecoration;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Wmenu;
import com.norrevan.model.event.OrderEvent;

import de.greenrobot.event.Subscribe;

import java.util.List;

//厨房详细内容列表
public class CookListFragment extends BaseFrag {
    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.progressBar) ProgressBar progressBar;

    //店铺id
    String supply_id;
    //店铺名
    String supply_name;

    /**
     * Set directly by newInstance rather than through the Bundle, and handed to the adapter when
     * data arrives.
     */
    Cookhouse supply;

    /**
     * Created in initData from the host activity; it performs the week menu request.
     */
    CookhouseAction cookhouseAction;

    //星期几
    int week;
    /**
     * Stays null until the first successful response, which is why onEvent checks it.
     */
    private RecyclerViewAdapter adapter;

    @Bind(R.id.tv_nothing) TextView tv_nothing;

    @Subscribe public void onEvent(OrderEvent event) {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * week, supply_id and supply_name go into the arguments and are read back in initData. The
     * week is later sent as a string, so 3 becomes "3".
     */
    public static CookListFragment newInstance(int week, Cookhouse supply) {
        CookListFragment fragment = new CookListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("week", week);

        bundle.putString("supply_id", supply.supply_id);
        bundle.putString("supply_name", supply.supply_name);

        fragment.supply = supply;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_cooklist, container, false);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        week = bundle.getInt("week");
        supply_id = bundle.getString("supply_id");
        supply_name = bundle.getString("supply_name");

        cookhouseAction = new CookhouseActionImpl(getActivity());

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        // The callback runs later, so the list, progress bar and empty text change only when it
        // fires.
        cookhouseAction.getWeekmenu(supply_id, String.valueOf(week), new CallbackListener<List<Wmenu>>() {
            @Override public void onSuccess(List<Wmenu> data) {
                // Exceptions thrown while updating views are caught and printed, so they do not
                // escape the callback.
                try {
                    progressBar.setVisibility(View.INVISIBLE);
                    adapter = new RecyclerViewAdapter(getActivity(), supply);
                    mRecyclerView.setAdapter(adapter);
                    adapter.setItems(data);

                    // A null or empty list shows the empty text.
                    if(data == null || data.isEmpty()) {
                        tv_nothing.setVisibility(View.VISIBLE);
                    }else {
                        tv_nothing.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure only the progress bar is hidden; no adapter is set and the empty text
            // stays as it was.
            @Override public void onFailure(String errorEvent, String message) {
                try {
                    progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
