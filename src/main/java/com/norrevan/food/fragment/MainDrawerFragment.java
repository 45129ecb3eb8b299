/*
 * Shows a side drawer with three parts: a header with the user's avatar and nickname or a
 * logged-out state, a list of menu rows, and buttons that each start another activity. Views are
 * bound in onCreateView, and the DAO, notification helper and adapter are built in
 * onActivityCreated. setupUser then redraws the header from the stored token on every resume, when
 * the fragment is shown again, and on each UserEvent. Notification and user events arrive over the
 * default EventBus for the whole span from onCreate to onDestroy, which can outlast the views.
 */
package com.norrevan.food.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrevan.core.Config;
import com.norrevan.core.NotificationAction;
import com.norrevan.food.R;
import com.norrevan.food.adapter.MainDrawerAdapter;
import com.norrevan.food.ui.AddrListActivity;
import com.norrevan.food.ui.ChangePasswordActivity;
import com.norrevan.food.ui.ChromeActivity;
import com.norrevan.food.ui.FavoriteActivity;
import com.norrevan.food.ui.FoodListActivity;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.food.ui.NotificationActivity;
import com.norrevan.food.ui.ProfileActivity;
import com.norrevan.food.ui.RegisterActivity;
import com.norrevan.food.ui.SettingActivity;
import com.norrevan.model.base.User;
import com.norrevan.model.base.UserDao;
import com.norrevan.model.event.NotificationEvent;
import com.norrevan.model.event.UserEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MainDrawerFragment extends Fragment {

    /**
     * Stays null until onActivityCreated, which is why the notification handler checks it before
     * use.
     */
    private MainDrawerAdapter adapter;

    @Bind(R.id.image)
    RoundedImageView image;
    @Bind(R.id.list)
    ListView listView;

    @Bind(R.id.fname)
    TextView fname;

    @Bind(R.id.tv_name)
    LinearLayout tv_name;

    @Bind(R.id.ll_login)
    LinearLayout ll_login;


    /**
     * Both helpers are created in onActivityCreated from the host activity; setupUser depends on
     * userDao being set by then.
     */
    NotificationAction notificationAction;
    UserDao userDao;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawer_content, container, false);
        // consume touches so they don't fall through to the views behind the drawer
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Fills the @Bind fields from the inflated layout; everything that later touches listView
        // or the header views relies on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than alongside the views, so events can arrive while no view is
        // bound; unregistered in onDestroy to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(NotificationEvent event) {
        // Skips the update when an event arrives before onActivityCreated has built the adapter.
        if (adapter != null) {
            adapter.setUnread(Config.getUnread(getActivity()));
        }
    }

    @Subscribe
    public void onEvent(UserEvent event) {
        // Refreshes the unread count from Config, then redraws the header so it follows whatever
        // user is now stored.
        adapter.setUnread(Config.getUnread(getActivity()));
        setupUser();
    }

    @OnClick({R.id.image, R.id.tv_name})
    public void clickImage(View view) {
        // TextUtils.isEmpty treats both null and an empty string as no token, which sends the user
        // to LoginActivity instead of ProfileActivity.
        String token = Config.getToken(getActivity());
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ProfileActivity.class));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notificationAction = new NotificationAction(getActivity());
        userDao = new UserDao(getActivity());
        adapter = new MainDrawerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are dispatched purely by position, so the adapter's row order decides what
                // each tap opens; positions past 6 do nothing.
                switch (position) {
                    case 0:
                        // Row 0 needs a token: with one, the unread count is cleared before
                        // NotificationActivity opens; without one, LoginActivity opens instead.
                        String token = Config.getToken(getActivity());
                        if (!TextUtils.isEmpty(token)) {
                            notificationAction.clearUnread();
                            getActivity().startActivity(new Intent(getActivity(), NotificationActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 1:
                        getActivity().startActivity(new Intent(getActivity(), FoodListActivity.class));
                        break;
                    case 2:
                        getActivity().startActivity(new Intent(getActivity(), AddrListActivity.class));
                        break;
                    case 3:
                        getActivity().startActivity(new Intent(getActivity(), FavoriteActivity.class));
                        break;
                    case 4:
                        openServiceChrome();
                        break;
                    case 5:
                        openJubaoChrome();
                        break;
                    case 6:
                        set();
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs only after userDao exists, since setupUser reads the user through it.
        setupUser();
    }


    @OnClick(R.id.btn_cook)
    public void openCookChrome() {
        // ChromeActivity receives the page title and address as the title and url extras; the two
        // private helpers below follow the same pattern.
        Intent intent = new Intent(getActivity(), ChromeActivity.class);
        intent.putExtra("title", "我要做饭");
        intent.putExtra("url", "http://mobile.example/m/jcf.html");
        startActivity(intent);
    }

    private void openJubaoChrome() {
        Intent intent = new Intent(getActivity(), ChromeActivity.class);
        intent.putExtra("title", "举报与奖励");
        intent.putExtra("url", "http://mobile.example/m/jubao.html");
        startActivity(intent);
    }

    private void openServiceChrome() {
        Intent intent = new Intent(getActivity(), ChromeActivity.class);
        intent.putExtra("title", "客服与投诉");
        intent.putExtra("url", "http://mobile.example/m/kf.html");
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again after it was hidden redraws the header; hiding it changes
        // nothing.
        if (!hidden) {
            setupUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume; by then onActivityCreated has run, so userDao is set.
        setupUser();
    }

    private void setupUser() {
        try {
            // getDimension returns pixels as a float and the cast truncates, so 95.9 becomes 95;
            // that same square size is used for every avatar load below.
            int size = (int) getResources().getDimension(R.dimen.avatar_size_big);
            String token = Config.getToken(getActivity());
            // A null user selects the logged-out branch: the tv_name row is hidden, the ll_login
            // row is shown and the default avatar is loaded.
            User user = userDao.getUser(token);
            if (user != null) {
                tv_name.setVisibility(View.VISIBLE);
                ll_login.setVisibility(View.GONE);
                fname.setText(user.user_nickname);
                if (!TextUtils.isEmpty(user.user_ava)) {
                    // The stored avatar path is appended to a fixed base address; an empty path
                    // falls back to the bundled default avatar.
                    Picasso.with(getActivity()).load("http://api.example/" + user.user_ava)
                            .resize(size, size)
                            .centerCrop()
                            .into(image);
                } else {
                    Picasso.with(getActivity()).load(R.mipmap.default_ava)
                            .resize(size, size)
                            .centerCrop()
                            .into(image);
                }
            } else {
                tv_name.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                fname.setText("未登录");
                // Logged-out placeholder text and the bundled default avatar, loaded at the same
                // size as a real avatar.
                Picasso.with(getActivity()).load(R.mipmap.default_ava)
                        .resize(size, size)
                        .centerCrop()
                        .into(image);
            }
        } catch (Exception ex) {
            // Any exception is printed and swallowed, so a failed redraw leaves the header views
            // partly or wholly as they were.
            ex.printStackTrace();
        }
    }

    private void changePassword() {
        // With no token, a dialog offers to go to LoginActivity (positive button) or simply close
        // (negative button); with a token, ChangePasswordActivity opens directly.
        String token = Config.getToken(getActivity());
        if (TextUtils.isEmpty(token)) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle("未登录");
            dialog.setMessage("您还未登录，请先登录！");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    dialog.dismiss();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
        }
    }

    @OnClick(R.id.btn_login)
    public void login() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.btn_register)
    public void register() {
        startActivity(new Intent(getActivity(), RegisterActivity.class));
    }

    @OnClick(R.id.btn_set)
    public void set() {
        // Also reached from list row 6, so the button and that row open the same settings screen.
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the EventBus registration stays until onDestroy, so the
        // event handlers can still run after this.
        ButterKnife.unbind(this);
    }
}
