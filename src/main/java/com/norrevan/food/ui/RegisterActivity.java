/*
 * Registers an account in two taps. The first asks RegisterAction to send an SMS code of the
 * registration type to the typed phone. The second sends the phone, the password and the typed
 * code to register. Both requests share one callback that only toasts, so validation failures such
 * as an empty code appear as toasts rather than as field errors. The screen stays open even after
 * a successful registration.
 */
package com.norrevan.food.ui;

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
 * Registers a phone with the code the server sends to it, and a password.
 */
public class RegisterActivity extends AppCompatActivity {
    /** The /users/code type of a registration; 3 is the forgotten password's. */
    static final int CODE_TYPE_REGISTER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("注册");
        final EditText et_phone = (EditText) findViewById(R.id.et_phone);
        final EditText et_code = (EditText) findViewById(R.id.et_code);
        final EditText et_password = (EditText) findViewById(R.id.et_password);
        final RegisterAction registerAction = new RegisterActionImpl(this);
        // One listener serves both buttons; it keeps no state of its own, so both requests can
        // report through it.
        final CallbackListener<String> show = new CallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                T.showLong(RegisterActivity.this, data);
            }

            @Override
            public void onFailure(String status, String errorMsg) {
                T.showLong(RegisterActivity.this, errorMsg);
            }
        };
        findViewById(R.id.tv_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when tapped, so the code goes to whatever phone is typed at
                // that moment.
                registerAction.sendSmsCode(CODE_TYPE_REGISTER, et_phone.getText().toString(), show);
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RegisterActionImpl takes the password before the code.
                registerAction.register(et_phone.getText().toString(), et_password.getText().toString(),
                        et_code.getText().toString(), show);
            }
        });
    }
}
