/*
 * Provides three settings controls. A switch mirrors and writes LocationAction's autoNavi flag.
 * The change-password entry opens ChangePasswordActivity when a token is stored and LoginActivity
 * otherwise. Logout calls RegisterActionImpl.logout and closes the screen.
 */
package com.norrevan.food.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.norrevan.core.Config;
import com.norrevan.core.RegisterActionImpl;
import com.norrevan.core.i.LocationAction;
import com.norrevan.food.R;

/**
 * Settings: locate on start, change password, log out.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        final LocationAction locationAction = new LocationAction(this);
        Switch autoNavi = (Switch) findViewById(R.id.sw_autonavi);
        // The stored value is applied before the listener is attached, so displaying it does not
        // write it back.
        autoNavi.setChecked(locationAction.autoNavi());
        autoNavi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                locationAction.setAutoNavi(isChecked);
            }
        });
        findViewById(R.id.tv_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null and empty tokens both count as logged out; the check runs on each tap, so a
                // login in between changes where the tap leads.
                boolean loggedIn = !TextUtils.isEmpty(Config.getToken(SettingActivity.this));
                startActivity(new Intent(SettingActivity.this,
                        loggedIn ? ChangePasswordActivity.class : LoginActivity.class));
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new RegisterActionImpl is made just for this call; the screen closes as soon
                // as logout returns.
                new RegisterActionImpl(SettingActivity.this).logout();
                finish();
            }
        });
    }
}
