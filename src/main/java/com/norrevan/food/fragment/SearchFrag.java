/*
 * Runs a search screen: pressing Enter or the menu item calls search(), which first asks for the
 * device location and then sends the longitude, latitude and typed text to the cookhouse search.
 * Each non-empty result goes into a new SearchAdapter, and an empty result shows tv_nothing
 * instead. The searching flag is set before the location request and cleared by the search
 * callbacks, which keeps search() from starting a second run. Tapping a row opens CookActivity for
 * that row's supply_id.
 */
package com.norrevan.food.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.norrevan.api.CallbackListener;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.core.i.LocationAction;
import com.norrevan.core.i.SimpleLocationListener;
import com.norrevan.food.R;
import com.norrevan.food.adapter.SearchAdapter;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.ui.CookActivity;
import com.norrevan.food.util.L;
import com.norrevan.food.util.T;
import com.norrevan.model.cookhouse.SearchModel;
import com.norrevan.model.cookhouse.domain.Cookhouse;

import java.util.List;

public class SearchFrag extends BaseFrag {

    @Bind(R.id.et_search)
    AppCompatEditText et_search;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.tv_nothing)
    TextView tv_nothing;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    CookhouseAction action;
    private SearchAdapter adapter;
    /**
     * Set to true when search() starts and cleared by the search callbacks or by an exception
     * while sending; while it is true, further search() calls return at once.
     */
    boolean searching;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_search, container, false);
        return view;
    }

    @Override
    protected void initData() {
        setupActionbar("搜索");
        setHasOptionsMenu(true);
        // Created here so that it exists before the first search(), whose location callback uses
        // it.
        action = new CookhouseActionImpl(mContext);

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any event with the Enter key code starts a search, which usually means both
                // key-down and key-up; if the first started a search, the searching flag makes the
                // second return early. Returning false lets the edit text still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    search();
                }
                return false;
            }
        });
    }


    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's supply_id is the only data handed to CookActivity.
        Cookhouse item = adapter.getItem(position);
        Intent intent = new Intent(mContext, CookActivity.class);
        intent.putExtra("supply_id", item.supply_id);
        startActivity(intent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common, menu);
        // The shared menu_common layout is reused, and its first item is retitled for this screen;
        // onOptionsItemSelected handles it.
        menu.getItem(0).setTitle("搜索");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            search();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void search() {
        // An empty query, or one typed while a search is running, returns without touching the
        // list or the progress bar.
        if (searching || TextUtils.isEmpty(et_search.getText())) return;

        hidekeybord(et_search);
        searching = true;
        progressBar.setVisibility(View.VISIBLE);
        // Old rows are cleared straight away so that stale results don't show while the new search
        // waits. adapter stays null until the first non-empty result.
        if (adapter != null) {
            adapter.clearItems();
        }
        // The search is sent only from inside the location callback, because it needs the
        // longitude and latitude received there.
        new LocationAction(mContext).requestLocation(new SimpleLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation aMapLocation) {
                try {
                    action.search(aMapLocation.getLongitude(), aMapLocation.getLatitude(), et_search.getText().toString(), new CallbackListener<SearchModel>() {

                        @Override
                        public void onSuccess(SearchModel data) {
                            try {
                                L.d("搜索成功");
                                List<Cookhouse> supplies = data.data.supplies;
                                searching = false;
                                progressBar.setVisibility(View.GONE);
                                // For a null or empty supplies list, tv_nothing is shown and the
                                // list keeps the adapter cleared above, so it shows no rows.
                                if (supplies == null || supplies.isEmpty()) {
                                    tv_nothing.setVisibility(View.VISIBLE);
                                } else {
                                    adapter = new SearchAdapter(mContext);
                                    listview.setAdapter(adapter);
                                    adapter.setItems(data.data.supplies);
                                    tv_nothing.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            try {
                                T.showLong(mContext, "搜索失败");
                                searching = false;
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Clearing the flag here lets the user search again if building or sending the
                    // request throws.
                    searching = false;
                    e.printStackTrace();
                }
            }
        }, true);
    }
}
