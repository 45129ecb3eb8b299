/*
 * Shows one cook's kitchen page, identified by the supply_id passed through newInstance, and lets
 * the user favorite it and go on to booking. initData fetches the detail asynchronously. On
 * success it stores the result in cookhouse and setupView fills the header, the tags and a tabbed
 * pager built from it; on failure the host activity is closed. The favorite icon depends on both
 * that result and the options menu, which may arrive in either order, so setFavorite is called
 * from both places and acts only once both exist. Order counts and prices come from the shared
 * OrderManager and are refreshed on each OrderEvent.
 */
package com.norrevan.food.fragment.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrevan.api.Api;
import com.norrevan.api.CallbackListener;
import com.norrevan.api.network.L;
import com.norrevan.core.Config;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.OrderManager;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.food.R;
import com.norrevan.food.adapter.pageradapter.CookListPagerFragmentAdapter;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.food.util.ClickUtil;
import com.norrevan.food.util.T;
import com.norrevan.food.widget.FlowLayout;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Favorite;
import com.norrevan.model.event.OrderEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.Subscribe;

import java.util.Arrays;

public class CookhouseFrag extends BaseFrag {
    /**
     * Created in initData and used for the detail request and both favorite calls, so those calls
     * assume initData has already run.
     */
    CookhouseAction cookhouseAction;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tabs)
    TabLayout mTabLayout;
    @Bind(R.id.flow)
    FlowLayout mFlowLayout;
    @Bind(R.id.iv_avatar)
    RoundedImageView mAvatar;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.tv_bowl)
    TextView tv_bowl;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_pre_time)
    TextView tv_pre_time;
    /**
     * Holds the first item of menu_cook, set in onCreateOptionsMenu, and stays null until the menu
     * is created.
     */
    MenuItem favoriteMenu;
    Cookhouse cookhouse;
    String supply_id;

    public static CookhouseFrag newInstance(String supply_id) {
        CookhouseFrag frag = new CookhouseFrag();
        Bundle bundle = new Bundle();
        bundle.putString("supply_id", supply_id);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void initData() {
        mContext = getActivity();
        // Requires the fragment to have been built through newInstance, since that is what sets
        // the arguments; the id read here feeds every request below.
        supply_id = getArguments().getString("supply_id");

        setupActionbar("厨房详情");

        cookhouseAction = new CookhouseActionImpl(mContext);
        cookhouseAction.getCookhouseDetail(supply_id, new CallbackListener<Cookhouse>() {
            @Override
            public void onSuccess(Cookhouse data) {
                cookhouse = data;
                setupView();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                T.showLong(mContext, message);
                // A failed detail load passes the message to T.showLong and then closes the host
                // activity instead of leaving an empty page.
                getActivity().finish();
                L.e(message);
            }
        });

        // Runs at once, before the detail request answers, so the totals show whatever
        // OrderManager already holds.
        updateOrder();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cookhouse, container, false);
        return view;
    }

    @OnClick(R.id.rl_header)
    public void openCookhouse() {
        // Until the detail request succeeds there is no cookhouse to show, so the tap does nothing.
        if (cookhouse == null) return;
        switchFrag(CookHouseDetailFrag.newInstance(cookhouse));
    }

    @OnClick(R.id.tv_ok)
    public void submit(View view) {
        // A tap that ClickUtil.isFastDoubleClick() flags is ignored entirely.
        if (!ClickUtil.isFastDoubleClick()) {
            // Booking needs at least one dish: a getTotalCount() of 0 shows a message and stays on
            // this page.
            if (OrderManager.getInstance().getTotalCount() == 0) {
                T.showLong(mContext, "至少选择一个菜");
                return;
            }
            switchFrag(new BookFrag());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cook, menu);
        // menu.getItem(0) takes the first item of menu_cook, so the favorite item must stay first
        // in that menu resource.
        favoriteMenu = menu.getItem(0);

        // If the detail request has already succeeded, this sets the icon now; otherwise setupView
        // sets it later.
        setFavorite();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        if (item.getItemId() == R.id.cook) {
            String token = Config.getToken(mContext);
            // Favoriting needs a logged-in user
            if (TextUtils.isEmpty(token)) {
                startActivity(new Intent(mContext, LoginActivity.class));
                // With no stored token the user is sent to login, the checked state is left as it
                // was, and false reports the item as not handled.
                return false;
            }

            if (ClickUtil.isFastDoubleClick()) {
                // A flagged double tap toggles nothing and returns the superclass result.
                return super.onOptionsItemSelected(item);
            }

            // The icon changes before the server answers; only a failed create is rolled back.
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                item.setIcon(R.mipmap.ic_collect_active);
                createFavorite();

            } else {
                deleteFavorite();
                item.setIcon(R.mipmap.ic_collect);
            }

        } else if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        } else {
            b = super.onOptionsItemSelected(item);
        }

        return b;
    }

    private void deleteFavorite() {
        cookhouseAction.deleteFavorite(supply_id, new CallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {

            }

            @Override
            public void onFailure(String errorEvent, String message) {
                T.showLong(mContext, message);
            }
        });
    }

    private void createFavorite() {
        cookhouseAction.createFavorite(supply_id, new CallbackListener<Favorite>() {
            @Override
            public void onSuccess(Favorite data) {

            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // Only the "需要登录" error event leads to the login screen; any other create failure
                // shows its message. Either way the icon goes back to not favorited.
                if (errorEvent.equals(Api.ERROR_EVENT_LOGIN)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    T.showLong(mContext, message);
                }
                favoriteMenu.setChecked(false);
                favoriteMenu.setIcon(R.mipmap.ic_collect);

            }
        });
    }

    private void setupView() {
        // An exception in any of these steps is caught below and printed, and the steps after it
        // are skipped, so a failure can leave the tags, the pager or the favorite icon unset.
        try {
            // The avatar is requested as a square of avatar_size pixels, with the dimension
            // truncated to an int.
            int size = (int) getResources().getDimension(R.dimen.avatar_size);
            Picasso.with(mContext).load("http://api.cookhouse.example/" + cookhouse.supply_ava).resize(size, size).into(mAvatar);
            tv_name.setText(cookhouse.supply_name);

            addTag();

            CookListPagerFragmentAdapter adapter = new CookListPagerFragmentAdapter(getChildFragmentManager(), cookhouse);
            tv_location.setText(cookhouse.supply_address2);

            // A pretime of "0" selects the eat_always string, and any other value is shown as
            // minutes; for example "30" gives 请提前30分钟预定.
            if ("0".equals(cookhouse.supply_pretime)) {
                tv_pre_time.setText(R.string.eat_always);
            } else {
                tv_pre_time.setText("请提前" + cookhouse.supply_pretime + "分钟预定");
            }

            mViewpager.setAdapter(adapter);
            // The tabs take their titles from the adapter, and setupWithViewPager then keeps tab
            // selection and pager position in step.
            mTabLayout.setTabsFromPagerAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewpager);

            setFavorite();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFavorite() {
        try {
            if (favoriteMenu == null || cookhouse == null) {
                return;
            }

            // isfav can only switch the item on; a value of 0 keeps the current checked state,
            // which may be the user's own toggle.
            if (cookhouse.isfav == 1) {
                favoriteMenu.setChecked(true);
            }

            if (favoriteMenu.isChecked()) {
                favoriteMenu.setIcon(R.mipmap.ic_collect_active);
            } else {
                favoriteMenu.setIcon(R.mipmap.ic_collect);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onOrderEvent(OrderEvent event) {
        // Each OrderEvent refreshes the bowl count and money labels from OrderManager, but only
        // while the fragment is registered with the event bus.
        updateOrder();
    }


    private void updateOrder() {
        // Count and price are turned into text by string concatenation, read fresh from the shared
        // OrderManager on each call.
        tv_bowl.setText("" + OrderManager.getInstance().getCount());
        tv_money.setText("" + OrderManager.getInstance().getPrice());
    }

    private void addTag() {
        // One tag view per comma-separated entry; an empty supply_tags gives a single empty tag,
        // and a null one none.
        String tags[] = cookhouse.supply_tags == null ? new String[0] : cookhouse.supply_tags.split(",");
        // For example, a supply_tags of "spicy,home" adds two tags in that order; split drops
        // trailing empty entries, so "spicy," adds only one.
        for (String s : Arrays.asList(tags)) {
            View v = View.inflate(mContext, R.layout.view_tag, null);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(params);
            TextView tv = (TextView) v.findViewById(R.id.text);
            tv.setText(s);
            mFlowLayout.addView(v);
        }
    }
}
