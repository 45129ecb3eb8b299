/*
 * Second step of password recovery: takes the new password twice and, once both match, sends it to
 * RegisterAction.forgot with the phone and code received from ForgetPassGetCodeFrag. The menu's
 * submit item triggers the check. On success, a non-cancelable dialog confirms the change, and its
 * button closes the host activity.
 */
package com.norrevan.food.fragment.forgetpassword;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.norrevan.api.CallbackListener;
import com.norrevan.core.RegisterActionImpl;
import com.norrevan.core.i.RegisterAction;
import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.widget.LoadingDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ResetPasswordFrag extends BaseFrag {
    RegisterAction action;

    @Bind(R.id.et_password)
    MaterialEditText et_password;

    @Bind(R.id.et_new_password)
    MaterialEditText et_new_password;

    String phone;
    String code;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_reset_pass, container, false);
    }

    @Override
    protected void initData() {
        // The arguments must carry the phone and code keys set by ForgetPassGetCodeFrag before
        // this fragment is shown.
        phone = getArguments().getString("phone");
        code=getArguments().getString("code");
        action = new RegisterActionImpl(mContext);
        setupActionbar("密码重设");
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common, menu);
        menu.getItem(0).setTitle("提交");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        if (item.getItemId() == R.id.menu_common) {
            submit();
            b = true;
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    /**
     * Checks run in order and stop at the first problem: empty password, then empty confirmation,
     * then mismatch. Only when all pass is the request sent, and an empty confirmation gets the
     * mismatch message.
     */
    private void submit() {
        if (TextUtils.isEmpty(et_password.getText())) {
            et_password.setError("密码不能为空");
        } else if (TextUtils.isEmpty(et_new_password.getText())) {
            et_new_password.setError("两次密码不一致");
        } else if (!TextUtils.equals(et_new_password.getText(), et_password.getText())) {
            et_new_password.setError("两次密码不一致");
        } else {
            LoadingDialog.getInstance().show(getFragmentManager(), "");
            // The value from et_password is what gets sent; et_new_password only serves as the
            // confirmation.
            action.forgot(phone, et_password.getText().toString(),code,
                    new CallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            forgotSuccess();
                            LoadingDialog.getInstance().dismiss();
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            // Any failure is shown on the first password field, and the loading
                            // dialog is dismissed on both outcomes.
                            et_password.setError(message);
                            LoadingDialog.getInstance().dismiss();
                        }
                    });
        }
    }

    private void forgotSuccess() {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .create();
        dialog.setTitle("密码修改成功");
        dialog.setMessage("密码修改成功，请牢记您的密码!");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // -1 is DialogInterface.BUTTON_POSITIVE. Since the dialog cannot be cancelled, this button
        // is the only way out, and it ends the whole activity rather than returning to the
        // previous fragment.
        dialog.setButton(-1, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.show();
    }
}
