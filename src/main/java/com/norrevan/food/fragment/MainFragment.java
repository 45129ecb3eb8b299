/*
 * Shows a pull-to-refresh list of nearby cookhouses below a header that holds an auto-scrolling ad
 * banner with page dots and a location row. onActivityCreated builds the two actions, loads the
 * banner and resolves a location, from the first fix of the location client or from the stored
 * current location. refresh then fetches cookhouses for that location into the adapter. The event
 * bus is registered in onCreate and unregistered in onDestroy, which also stops the client and the
 * banner timer. The timer thread only posts ticks, and the handler changes the page.
 */
package com.norrevan.food.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norrevan.api.CallbackListener;
import com.norrevan.core.Config;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.core.i.LocationAction;
import com.norrevan.food.R;
import com.norrevan.food.adapter.MainAdapter;
import com.norrevan.food.adapter.pageradapter.BannerPagerAdapter;
import com.norrevan.food.ui.CookActivity;
import com.norrevan.food.ui.LocationActivity;
import com.norrevan.food.util.DensityUtil;
import com.norrevan.food.util.L;
import com.norrevan.food.util.NetUtil;
import com.norrevan.model.base.HistoryLocation;
import com.norrevan.model.cookhouse.domain.Adlist;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.event.LocationEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * These four are filled when ButterKnife.bind runs in onCreateView and are null before that.
   */
  @Bind(R.id.progressBar) ProgressBar progressBar;
  @Bind(R.id.tv_nothing)  TextView tv_nothing;
  @Bind(R.id.list)
  ListView mListView;
  @Bind(R.id.swipe)
  SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Created by the first refresh and reused afterwards, so it stays null until a location has been
   * resolved.
   */
  private MainAdapter adapter;
  /**
   * Created only when autoNavi asks for a fix; onDestroy stops it if present.
   */
  private LocationClient mLocClient;

  View mLocation;
  private TextView tv_location;
  LinearLayout ll_dot_container;
  ViewPager mViewPager;
  CookhouseAction cookhouseAction;
  LocationAction locationAction;
  /**
   * Location used by refresh for the nearby query. It is null until the first fix arrives or
   * getLocation takes the history branch, and it is never set back to null.
   */
  BDLocation location;
  /**
   * Dot views, one per ad, rebuilt by setupDot; updateDot indexes this list by page position.
   */
  List<View> dots;
  View mHeader;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.frag_main, container, false);
    // The header is inflated without a parent so addHeaderView can take it. That makes it list
    // position 0 and shifts every cookhouse row by one.
    mHeader = inflater.inflate(R.layout.header_main, null);
    // Binding has to happen before mListView and swipeRefreshLayout are used below.
    ButterKnife.bind(this, root);
    ll_dot_container = (LinearLayout) mHeader.findViewById(R.id.ll_dot_container);
    mViewPager = (ViewPager) mHeader.findViewById(R.id.viewpager);
    mLocation = mHeader.findViewById(R.id.rl_location);
    tv_location = (TextView) mHeader.findViewById(R.id.tv_location);
    setupLocation();
    mListView.addHeaderView(mHeader);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.main,android.R.color.holo_blue_light,android.R.color.holo_orange_light, android.R.color.holo_green_light);
    return root;
  }

  private void setupLocation() {
    mLocation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent locationA = new Intent(getActivity(),LocationActivity.class);
        getActivity().startActivity(locationA);
      }
    });
  }

  /**
   * 接收设置好的位置信息
   * @param event
   */
  @Subscribe
  public void onEvent(LocationEvent event) {
    HistoryLocation hl = locationAction.getCurrentLocation();
    // Before the first fix there is no location to move; the fix, or the next refresh, sets it.
    if(hl == null || location == null) return;
    // Only the fields of the existing object change and nothing reloads here; the label follows in
    // onResume and the list on the next refresh.
    location.setLatitude(hl.latitude);
    location.setLongitude(hl.longitude);
    location.setAddrStr(hl.poiName);
    L.d("来设置位置onEvent:"+hl.poiName);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if(mLocClient!=null)
      mLocClient.stop();
    // shutdownNow cancels the repeating banner tick, so no further ticks are scheduled after
    // destruction.
    if(threadPool!=null&& !threadPool.isShutdown())
      threadPool.shutdownNow();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A stored point-of-interest name takes precedence over the resolved location's address.
    String poi = Config.getPoi(getActivity());
    if(!TextUtils.isEmpty(poi))
      tv_location.setText(poi);
    else if(location!=null&&tv_location!=null)
      tv_location.setText(location.getAddrStr());

  }

  private ScheduledExecutorService threadPool;
  private void setupViewPager() {
    // A new single-thread scheduler is made on each call; setupViewPager runs once per
    // onActivityCreated.
    threadPool = Executors.newScheduledThreadPool(1);
    // The timer starts only inside this callback, so the pager already has its adapter when the
    // first tick arrives.
    cookhouseAction.getAdlist(new CallbackListener<List<Adlist>>() {
      @Override
      public void onSuccess(List<Adlist> data) {
        BannerPagerAdapter adapter = new BannerPagerAdapter(getFragmentManager(),data);
        mViewPager.setAdapter(adapter);
        // A null list counts as no ads, so no dots are created.
        if(data==null)
          setupDot(0);
        else setupDot(data.size());
        // The first tick comes after five seconds, then one every five. Each tick only posts
        // message 0 and leaves the page change to the handler.
        threadPool.scheduleAtFixedRate(new Runnable() {
          @Override
          public void run() {
            handler.sendEmptyMessage(0) ;
          }
        }, 5, 5, TimeUnit.SECONDS);
      }
      @Override
      public void onFailure(String errorEvent, String message) {

      }
    });
    // Added at once, before the ads arrive, so the dots follow both swipes and the page changes
    // made by the timer.
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        updateDot(position);
      }
    });
  }

  /**
   * Disables every dot, then enables the one at position. A position outside the list, such as 0
   * with no ads, throws; the exception is caught and printed, and all dots stay disabled.
   */
  private void updateDot(int position) {
    try {
      for (int i = 0; i < dots.size(); i++)
        dots.get(i).setEnabled(false);
      dots.get(position).setEnabled(true);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Adds one dot view per ad, each with a 5 dp left margin converted to pixels, records its inner
   * dot view and marks the first as current. Example: three ads give three dots, with dot 0
   * enabled.
   */
  private void setupDot(int size) {
    dots = new ArrayList<>();
    int leftMargin = DensityUtil.dip2px(getActivity(), 5);
    for (int i = 0; i < size; i++) {
      View dotItem = View.inflate(getActivity(), R.layout.view_banner_dot, null);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.leftMargin = leftMargin;
      dotItem.setLayoutParams(params);
      ll_dot_container.addView(dotItem);
      dots.add(dotItem.findViewById(R.id.dot));
    }
    updateDot(0);
  }

  /**
   * Moves the pager one page per timer tick, with animation. Example: with 3 ads on page 2,
   * (2+1)%3 gives page 0. Returning true marks the message as handled.
   */
  Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      try {
        int currentItem = mViewPager.getCurrentItem();
        // Wraps after the last ad: from the last item it goes to 0. With no ads there is no page to
        // move to.
        int count = mViewPager.getAdapter().getCount();
        if (count > 0) mViewPager.setCurrentItem((currentItem + 1) % count, true);
      }catch (Exception e){e.printStackTrace();}
      return true;
    }});


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The actions are built once the activity exists. setupViewPager uses cookhouseAction and
    // getLocation uses locationAction right after, so this order matters.
    cookhouseAction = new CookhouseActionImpl(getActivity());
    locationAction = new LocationAction(getActivity());
    setupViewPager();
    getLocation();
  }

  /**
   * Picks where the query location comes from: a fresh fix when autoNavi is on and no location
   * exists yet, otherwise the stored current location. Once location is set it is never cleared,
   * so every later call takes the stored-location branch.
   */
  private void getLocation() {
    if(locationAction.autoNavi() && location==null){
      mLocClient = new LocationClient(getActivity());
      mLocClient.registerLocationListener(new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
          tv_location.setText(location.getAddrStr());
          MainFragment.this.location =location;
          refresh();
          mLocClient.unRegisterLocationListener(this);
          mLocClient.stop();
        }});
      LocationClientOption option = new LocationClientOption();
      option.setOpenGps(true);
      option.setCoorType("bd09ll");
      // The address is requested because getAddrStr feeds the location label.
      option.setIsNeedAddress(true);
      option.setScanSpan(1000);
      mLocClient.setLocOption(option);
      mLocClient.start();
    }
    else {
      // Any previous location is replaced; with no history it stays a blank BDLocation and the
      // list is not refreshed, only the refresh spinner stopped.
      location = new BDLocation();
      HistoryLocation hl = locationAction.getCurrentLocation();
      if(hl!=null) {
        location.setLatitude(hl.latitude);
        location.setLongitude(hl.longitude);
        location.setAddrStr(hl.poiName);
        tv_location.setText(hl.poiName);
        refresh();
      } else
        swipeRefreshLayout.setRefreshing(false);
      // Fallback order for the label: the history name, then the stored point-of-interest name,
      // then a fixed failure text.
      if(TextUtils.isEmpty(tv_location.getText()))
        tv_location.setText(Config.getPoi(getActivity()));
      if(TextUtils.isEmpty(tv_location.getText()))
        tv_location.setText("位置加载失败");
    }
  }

  /**
   * Loads cookhouses near the current location into the list. Without a network it clears the list
   * and shows a message instead. With a network it queries longitude before latitude, and both
   * callbacks stop the spinner and hide the progress bar. It needs location to be non-null, which
   * both callers set first.
   */
  private void refresh() {
    if(adapter==null){
      adapter = new MainAdapter(getActivity());
      mListView.setAdapter(adapter);
    }
    if(!NetUtil.networkConnected(getActivity())) {
      tv_nothing.setVisibility(View.VISIBLE);
      tv_nothing.setText("网络不给力");
      swipeRefreshLayout.setRefreshing(false);
      adapter.clearItems();
      hideLoading();
    }else {
      // Clears an earlier no-network message; tv_nothing keeps its visibility and is only emptied.
      tv_nothing.setText(null);
      if(TextUtils.isEmpty(tv_location.getText()))
        tv_location.setText(Config.getPoi(getActivity()));
      if(TextUtils.isEmpty(tv_location.getText()))
        tv_location.setText("位置加载失败");
      cookhouseAction.getNearbyCookhouse(location.getLongitude(), location.getLatitude(), new CallbackListener<List<Cookhouse>>() {
        @Override
        public void onSuccess(List<Cookhouse> data) {
          adapter.setItems(data);
          swipeRefreshLayout.setRefreshing(false);
          hideLoading();
        }

        @Override
        public void onFailure(String errorEvent, String message) {
          L.e(message);
          hideLoading();
          swipeRefreshLayout.setRefreshing(false);
        }
      });
    }
  }
  private void showLoading() {progressBar.setVisibility(View.VISIBLE);}
  private void hideLoading() {progressBar.setVisibility(View.INVISIBLE);}

  @OnItemClick(R.id.list)
  public void cookDetail(AdapterView<?> parent, View view, int position, long id) {
    // Offset by one for the header view; a tap on the header itself opens nothing.
    if(position == 0) return;
    Cookhouse cookhouse = adapter.getItem(position-1);
    Intent intent = new Intent(getActivity(),CookActivity.class);
    // CookActivity gets the cookhouse's supply_id under the key supply_id.
    intent.putExtra("supply_id",cookhouse.supply_id);
    getActivity().startActivity(intent);
  }
  /**
   * A swipe runs the location step again, which ends in refresh or, when there is no stored
   * location, just stops the spinner.
   */
  @Override
  public void onRefresh() {
    getLocation();
  }
}
