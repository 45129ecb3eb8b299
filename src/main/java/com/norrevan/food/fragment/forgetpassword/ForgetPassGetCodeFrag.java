/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and types
 * it in. Tapping the get-code label starts a 60-second countdown on that label and asks
 * RegisterAction to send the code, and a failed send stops the countdown so the user can retry.
 * The menu's next item has RegisterAction check the phone and code, and on success hands both to
 * ResetPasswordFrag. A LoadingDialog covers the check and is dismissed on either outcome.
 */
package com.norrevan.food.fragment.forgetpassword;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrevan.api.CallbackListener;
import com.norrevan.core.RegisterActionImpl;
import com.norrevan.core.i.RegisterAction;
import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.widget.LoadingDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ForgetPassGetCodeFrag extends BaseFrag {

    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.et_phone)
    MaterialEditText et_phone;
    @Bind(R.id.et_code)
    MaterialEditText et_code;


    /**
     * Created in initData; both the code request and the code check go through it.
     */
    RegisterAction action;
    /**
     * True while a countdown runs, which blocks a second send; it is cleared when the countdown
     * reaches 0 or when stopCountDown runs.
     */
    boolean isCountDowning;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_forget_pass_get_code, container, false);
    }

    @Override
    protected void initData() {
        setupActionbar("忘记密码");
        // Without this, onCreateOptionsMenu is not called for the fragment and the next item never
        // appears.
        setHasOptionsMenu(true);
        action = new RegisterActionImpl(mContext);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common, menu);
        // The first item of menu_common is relabeled as next; onOptionsItemSelected matches it by
        // the menu_common id.
        menu.getItem(0).setTitle("下一步");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        if (item.getItemId() == R.id.menu_common) {
            checkcode();
            b = true;
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    private void checkcode() {
        LoadingDialog.getInstance().show(getFragmentManager(), null);
        action.checkcode(et_phone.getText().toString(), et_code.getText().toString(),
                new CallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The phone and code keys must match what ResetPasswordFrag reads from its
                        // arguments in initData.
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", et_phone.getText().toString());
                        bundle.putString("code",et_code.getText().toString());
                        ResetPasswordFrag fragment = new ResetPasswordFrag();
                        fragment.setArguments(bundle);
                        switchFrag(fragment);
                        LoadingDialog.getInstance().dismiss();
                    }


                    @Override
                    public void onFailure(String errorEvent, String message) {
                        // An empty-phone error goes to the phone field; an empty-code error and
                        // any other error go to the code field.
                        if (RegisterAction.ERROR_EVENT_NULL_PHONE.equals(errorEvent)) {
                            et_phone.setError(message);
                        } else if (RegisterAction.ERROR_EVENT_NULL_CODE.equals(errorEvent)) {
                            et_code.setError(message);
                        } else {
                            et_code.setError(message);
                        }
                        LoadingDialog.getInstance().dismiss();
                    }
                });
    }


    @OnClick(R.id.tv_getcode)
    public void getCode(TextView tv_getcode) {
        hidekeybord(et_code);
        hidekeybord(et_phone);
        if (!isCountDowning) {
            // The countdown starts before the request is sent, so onFailure can stop it and reset
            // the label.
            startCountDown();
            action.fsendSmsCode(et_phone.getText().toString(), new CallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    // Success is reported through the phone field's error slot, naming the number
                    // the code went to.
                    et_phone.setError("验证码已发送至" + et_phone.getText().toString());
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    et_phone.setError(message);
                    stopCountDown();
                    if (RegisterAction.ERROR_EVENT_NULL_PHONE.equals(errorEvent)) {

                    }
                }
            });
        }
    }


    ValueAnimator valueAnimator;

    /**
     * Cancels the animator, clears the flag and restores the label; if cancel throws, the stack
     * trace is printed and the flag and label stay unchanged.
     */
    public void stopCountDown() {
        try {
            valueAnimator.cancel();
            isCountDowning = false;
            tv_getcode.setText("获取验证码");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startCountDown() {
        try {
            if (!isCountDowning) {
                isCountDowning = true;
                valueAnimator = ValueAnimator.ofInt(60, 0);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
                    @Override
                    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                        // Maps animation progress to seconds left: fraction 0 gives 60, 0.5 gives
                        // 30, and 0.99 gives 1 after rounding.
                        return Math.round(60 - 60 * fraction);
                    }
                });
                // 60000 ms with a linear interpolator makes the value fall by about one per
                // second.
                valueAnimator.setDuration(60000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        // At 0 the label asks to request again and the flag clears, so the next
                        // tap sends a fresh code. tv_getcode is null-checked because unbind can
                        // clear it while the animator is still running.
                        if (value <= 0) {
                            if (tv_getcode != null) {
                                tv_getcode.setText("重新获取验证码");
                            }
                            isCountDowning = false;
                        } else {
                            if (tv_getcode != null) {
                                tv_getcode.setText("重新获取(" + value + ")");
                            }
                        }
                    }
                });
                valueAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
