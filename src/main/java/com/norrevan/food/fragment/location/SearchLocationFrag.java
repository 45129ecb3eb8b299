/*
 * Lets the user search for places by the text in the edit field and pick one as the current
 * location. The menu's search item calls search(). search() sets a busy flag, shows the progress
 * bar and hands the query to LocationAction. The result callback fills the list, shows the
 * empty-message view when there are no results, and hides the progress bar. Tapping a row stores
 * that place as the current location, posts a LocationEvent on the default EventBus and closes the
 * host activity. initData must run first because it creates locationAction.
 */
package com.norrevan.food.fragment.location;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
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

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norrevan.core.i.LocationAction;
import com.norrevan.food.R;
import com.norrevan.food.adapter.SearchLocationAdapter;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.model.event.LocationEvent;

import de.greenrobot.event.EventBus;

public class SearchLocationFrag extends BaseFrag{
  
    @Bind(R.id.listview)
    ListView listView;
    
    @Bind(R.id.et_search)
    AppCompatEditText et_search;
    
    @Bind(R.id.tv_nothing)
    TextView tv_nothing;
    
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    
    private SearchLocationAdapter adapter;
    
    LocationAction locationAction;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_search_location, container, false);
    }

    @Override
    protected void initData() {
        setupActionbar("位置");
        // Without this, the fragment never gets onCreateOptionsMenu, so the search action would
        // not appear.
        setHasOptionsMenu(true);
        locationAction = new LocationAction(mContext);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common, menu);
        // The first item of the shared menu is retitled as search; onOptionsItemSelected matches
        // it by the id R.id.menu_common.
        MenuItem item = menu.getItem(0);
        item.setTitle("搜索");
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            search();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * True from the moment a query is sent until onPoiSearched runs; taps in between are ignored,
     * so only one search is in flight.
     */
    boolean searching;
    
    private void search(){
        if(!searching){
            searching = true;
            progressBar.setVisibility(View.VISIBLE);
            locationAction.searchLocation(et_search.getText().toString(), new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
                    
                }
                
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    searching = false;
                    // The adapter is created on the first result and reused afterwards, so later
                    // searches only replace its items.
                    if(adapter == null){
                        adapter = new SearchLocationAdapter(mContext);
                        listView.setAdapter(adapter);
                    }
                    
                    adapter.setItems(poiResult.getPois());
                    
                    // A null list and an empty list both count as no results and show the message
                    // view; otherwise the message is hidden.
                    if(poiResult.getPois()==null || poiResult.getPois().isEmpty()){
                        tv_nothing.setVisibility(View.VISIBLE);
                    }else{
                        tv_nothing.setVisibility(View.GONE);
                    }
                    
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
    
    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The adapter exists here because rows can only be shown after a search result has created
        // it.
        PoiItem item = adapter.getItem(position);
        locationAction.setCurrentLocation(item);
        // The event is posted before the activity finishes, so subscribers learn that the current
        // location changed.
        EventBus.getDefault().post(new LocationEvent());
        getActivity().finish();
    }
}
