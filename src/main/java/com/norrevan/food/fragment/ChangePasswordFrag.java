/*
 * Runs a change-password form whose done menu item triggers client-side checks and then a
 * RegisterAction call. The checks stop at the first empty or mismatched field. A form that passes
 * shows the shared loading dialog, which both callbacks dismiss. Success then shows a dialog that
 * closes the host activity, and failure shows the server's error message.
 */
package com.norrevan.food.fragment;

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

public class ChangePasswordFrag extends BaseFrag {
    RegisterAction action;
    @Bind(R.id.et_old_password)
    MaterialEditText et_old;
    @Bind(R.id.et_new_password)
    MaterialEditText et_new_password;
    @Bind(R.id.et_password)
    MaterialEditText et_password;

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.frag_changepassword, viewGroup, false);
    }

    @Override
    protected void initData() {
        setupActionbar("修改密码");
        // Without this flag the fragment's onCreateOptionsMenu is never called, so the submit item
        // would not appear.
        setHasOptionsMenu(true);
        action = new RegisterActionImpl(mContext);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common, menu);
        menu.getItem(0).setTitle("完成");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            changepassword();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void changepassword() {
        // The checks run in this order, and only the first failing field gets the error and the
        // focus. The old password is checked only for being empty.
        if (TextUtils.isEmpty(et_old.getText())) {
            et_old.setError("旧密码不能为空");
            et_old.requestFocus();
        } else if (TextUtils.isEmpty(et_new_password.getText())) {
            et_new_password.setError("新密码不能为空");
            et_new_password.requestFocus();
        } else if (!TextUtils.equals(et_new_password.getText(), et_password.getText())) {
            et_password.setError("两次密码不一致");
            et_password.requestFocus();
        } else {
            LoadingDialog.getInstance().show(getFragmentManager(), "");
            // The confirmation text is sent as the new password; it equals the new password field
            // at this point.
            action.changepassword(et_old.getText().toString(), et_password.getText().toString(),
                    new CallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            LoadingDialog.getInstance().dismiss();
                            changeSucess();
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            LoadingDialog.getInstance().dismiss();
                            // The server message always goes on the confirmation field, whichever
                            // input caused the failure.
                            et_password.setError(message);
                        }
                    });
        }
    }

    private void changeSucess() {
        android.support.v7.app.AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setTitle("修改成功");
        dialog.setMessage("密码修改成功，请牢记您的密码");
        // Both flags keep the dialog up until its button is pressed, so the activity is finished
        // only through that button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                getActivity().finish();
            }
        });
        dialog.show();
    }
}
