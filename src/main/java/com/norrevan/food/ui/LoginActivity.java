/*
 * Logs a user in from a phone field and a password field. A tap on the login button reads both
 * fields at that moment and hands them to RegisterAction.login with a callback. On success it
 * toasts the returned message and closes the screen. On failure the status code either puts the
 * message on the matching field or shows it as a toast. Two more taps open the registration and
 * forgotten-password screens without closing this one.
 */
package com.norrevan.food.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.norrevan.api.CallbackListener;
import com.norrevan.core.RegisterActionImpl;
import com.norrevan.core.i.RegisterAction;
import com.norrevan.food.R;
import com.norrevan.food.util.T;

/**
 * Logs in with phone and password; a check that fails shows on its field.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Kept as fields because the failure callback, which runs after the request returns, marks
     * errors on them.
     */
    private EditText et_phone;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        final RegisterAction registerAction = new RegisterActionImpl(this);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read on every tap, so each attempt sends what the fields hold at
                // that moment.
                registerAction.login(et_phone.getText().toString(), et_password.getText().toString(),
                        new CallbackListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                T.showLong(LoginActivity.this, data);
                                // Only success closes the screen; after a failure the user stays
                                // here to correct the input.
                                finish();
                            }

                            @Override
                            public void onFailure(String status, String errorMsg) {
                                // The constant is on the left, so a null status falls through to
                                // the toast instead of throwing.
                                if (RegisterAction.ERROR_EVENT_NULL_PHONE.equals(status)) {
                                    et_phone.setError(errorMsg);
                                } else if (RegisterAction.ERROR_EVENT_NULL_PASSWORD.equals(status)) {
                                    et_password.setError(errorMsg);
                                } else {
                                    T.showLong(LoginActivity.this, errorMsg);
                                }
                            }
                        });
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
    }
}
