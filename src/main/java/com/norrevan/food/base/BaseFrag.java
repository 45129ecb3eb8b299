package com.norrevan.food.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.norrevan.food.R;
import com.norrevan.food.interfaces.WeixinPayCallback;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base of the app's screens: the view comes from initView, is bound by ButterKnife, then initData
 * fills it. Each fragment gets EventBus events while it exists, and sits in the host activity's
 * R.id.container, where switchFrag puts the next screen on the back stack.
 */
public abstract class BaseFrag extends Fragment {

    /**
     * The screen WeChat's pay answer goes to (set just before a WeChat payment starts).
     */
    public static WeixinPayCallback wpc;

    /**
     * The host activity, set in onCreateView; hidekeybord needs it, so it works only once the view
     * exists.
     */
    protected Context mContext;

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events still arrive while the view is gone,
        // for example on the back stack.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscribeMethods) {
            // a screen without @Subscribe methods takes no events
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initView so subclasses can already use it there.
        mContext = getActivity();
        View view = initView(inflater, container, savedInstanceState);
        // Views are bound before initData, so they exist when initData fills them.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding goes with the view, because a fragment on the back stack outlives it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because a fragment without subscriber methods never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Titles the host's action bar, with the up arrow, and turns this screen's menu on.
     */
    public void setupActionbar(String title) {
        // Lets this screen add to the options menu.
        setHasOptionsMenu(true);
        // The host must be an AppCompatActivity, or this cast throws.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void switchFrag(Fragment fragment) {
        // Needs a host with R.id.container; back returns to the previous screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * Puts the fragment in the parent fragment's place.
     */
    public void switchFrag(Fragment fragment, Fragment parent) {
        // parent.getId() is the container the parent sits in, so the new screen lands there and
        // back brings the parent back.
        parent.getFragmentManager().beginTransaction()
                .replace(parent.getId(), fragment).addToBackStack(null).commit();
    }

    public void hidekeybord(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window. Flags 0 hide the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns true when this screen has handled back itself.
     */
    public boolean onBackPressed() {
        // By default back goes on to the activity.
        return false;
    }
}
