/*
 * Edits the user's nickname. newInstance stores the current name in the arguments, and initData
 * copies it into the text field and creates the RegisterAction. The menu's save item calls save().
 * save() hides the keyboard and rejects empty input with a toast. Otherwise it sets a busy flag,
 * shows the shared LoadingDialog and sends the new name. On success it clears the dialog and flag
 * and returns to the previous screen. On failure it clears the dialog and flag and shows the
 * server's message.
 */
package com.norrevan.food.fragment.profile;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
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
import com.norrevan.food.util.StringUtil;
import com.norrevan.food.util.T;
import com.norrevan.food.widget.LoadingDialog;
import com.norrevan.model.base.UserModel;

public class EditNameFrag extends BaseFrag{
  
    String name;
    
    @Bind(R.id.et_name)
    AppCompatEditText et_name;
    
    public static EditNameFrag newInstance(String name){
        EditNameFrag editName = new EditNameFrag();
        Bundle bundle = new Bundle();
        // The key "name" must match the one initData reads back.
        bundle.putString("name", name);
        editName.setArguments(bundle);
        return editName;
    }
    
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_editname, container, false);
    }

    @Override
    protected void initData() {
        // Relies on arguments set by newInstance; if the fragment is created any other way,
        // getArguments() returns null.
        name = getArguments().getString("name");
        setupActionbar("昵称");
        // Enables the options menu so onCreateOptionsMenu is called and the save item appears.
        setHasOptionsMenu(true);
        et_name.setText(name);
        registerAction = new RegisterActionImpl(mContext);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common, menu);
        MenuItem item = menu.getItem(0);
        item.setTitle("保存");
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    RegisterAction registerAction;
    /**
     * The flag is true while a rename request is pending, so repeated save taps return early
     * instead of sending duplicate requests.
     */
    boolean save;
    private void save(){
        if(save){
            return;
        }
        hidekeybord(et_name);
        if(StringUtil.isEmpty(et_name)){
            T.showLong(mContext, "用户不能为空!");
        }else{
            // The flag is set only after validation passes, so an empty name can be corrected and
            // saved again right away.
            save = true;
            LoadingDialog.getInstance().show(getFragmentManager(),"");
            registerAction.editUsername(et_name.getText().toString(), new CallbackListener<UserModel>() {
                @Override
                public void onSuccess(UserModel data) {
                    // Any exception from dismissing the dialog or popping the back stack is
                    // printed and swallowed, so the callback does not throw.
                    try {
                        LoadingDialog.getInstance().dismiss();
                        save = false;
                        getFragmentManager().popBackStack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                }
                
                @Override
                public void onFailure(String errorEvent, String message) {
                    LoadingDialog.getInstance().dismiss();
                    // The flag is cleared before the toast, so the user can retry immediately
                    // after a failure.
                    save = false;
                    T.showLong(mContext, message);
                }
            });
        }
    }
}
