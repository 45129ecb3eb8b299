/*
 * Shows the user's favorite entries and reloads them from CookhouseAction each time the fragment
 * resumes. A non-empty result fills a fresh FavoriteListAdapter. An empty result clears the old
 * adapter and shows the empty-text view. A login error closes this activity and opens
 * LoginActivity, and other errors pass their message to T.showLong. Tapping an entry opens
 * CookActivity with that entry's supply id.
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
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.food.R;
import com.norrevan.food.adapter.FavoriteListAdapter;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.ui.CookActivity;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.food.util.T;
import com.norrevan.model.cookhouse.domain.Favorite;

import java.util.List;

public class FavoriteListFrag extends BaseFrag {
    FavoriteListAdapter adapter;
    CookhouseAction cookhouseAction;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_nothing)
    TextView tv_nothing;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_favor_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    protected void initData() {
        setupActionbar("我收藏的");
        cookhouseAction = new CookhouseActionImpl(mContext);
    }

    public void reload() {
        cookhouseAction.favoriteList(new CallbackListener<List<Favorite>>() {
            @Override
            public void onSuccess(List<Favorite> data) {
                if (data != null && !data.isEmpty()) {
                    // Each successful non-empty load builds a new adapter instead of updating the
                    // existing one.
                    adapter = new FavoriteListAdapter(mContext);
                    adapter.setItems(data);
                    listView.setAdapter(adapter);
                    tv_nothing.setVisibility(View.GONE);
                } else {
                    // adapter stays null until the first non-empty load, so an empty first result
                    // has nothing to clear.
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                    tv_nothing.setVisibility(View.VISIBLE);
                }
                // The spinner is hidden on both branches, and nothing in this class shows it again
                // on later reloads.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                progressBar.setVisibility(View.GONE);
                if (Api.ERROR_EVENT_LOGIN.equals(errorEvent)) {
                    // The host activity is finished before the login activity is started from this
                    // fragment.
                    getActivity().finish();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    T.showLong(mContext, message);
                }
            }
        });
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter is always set when the list has rows, because rows only appear after a non-empty
        // load.
        Favorite item = adapter.getItem(position);
        Intent intent = new Intent(mContext, CookActivity.class);
        intent.putExtra("supply_id", item.supply.supply_id);
        startActivity(intent);
    }

}
