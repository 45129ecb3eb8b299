/*
 * Shows and edits the user's profile. setUser loads the user for the stored token from UserDao and
 * shows the nickname and, if set, the avatar via Picasso; it runs from initData and again on each
 * UserEvent. The name row opens EditNameFrag. The avatar row offers camera or gallery, and both
 * return through onActivityResult into crop(). The cropped bitmap is shown and uploaded through
 * RegisterAction. A successful upload posts a UserEvent, which reloads the profile. initData must
 * create userDao and registerAction before setUser or an upload runs.
 */
package com.norrevan.food.fragment.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrevan.api.CallbackListener;
import com.norrevan.core.Config;
import com.norrevan.core.RegisterActionImpl;
import com.norrevan.core.i.RegisterAction;
import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.util.T;
import com.norrevan.model.base.User;
import com.norrevan.model.base.UserDao;
import com.norrevan.model.base.UserModel;
import com.norrevan.model.event.UserEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;

public class ProfileFrag extends BaseFrag{
    
    @Bind(R.id.iv_avatar)
    RoundedImageView iv_avatar;
    
    @Bind(R.id.tv_name)
    TextView tv_name;
    
    
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_profile, container, false);
    }
    
    
    /**
     * Any UserEvent, including the one posted after an upload, makes the fragment reload and
     * redraw the stored user.
     */
    @Subscribe
    public void onEvent(UserEvent model) {
        setUser();
    }

    @Override
    protected void initData() {
        setupActionbar("我的资料");
        // userDao must exist before setUser runs on the next line.
        userDao = new UserDao(mContext);
        
        setUser();
        
        registerAction = new RegisterActionImpl(mContext);
    }
    
    UserDao userDao;
    private User user;
   
    public void setUser(){
        // The one dimension is used for both width and height, so resize followed by centerCrop
        // yields a square avatar.
        int size = (int) getResources().getDimension(R.dimen.avatar_size);
        String token = Config.getToken(mContext);
        user = userDao.getUser(token);
        
        // When no user matches the token, the name and avatar are left as they were.
        if(user!=null){
            tv_name.setText(user.user_nickname);
            
            if(!TextUtils.isEmpty(user.user_ava)){
                // The stored avatar value is a path appended to a fixed base URL; the default
                // avatar shows until the image loads.
                Picasso.with(mContext).load("http://api.service.example/"+user.user_ava)
                .resize(size, size).centerCrop()
                .placeholder(mContext.getResources().getDrawable(R.mipmap.default_ava))
                .into(iv_avatar);
            }
        }
    }
    
    @OnClick(R.id.rl_name)
    public void setName(){
        if(user!=null){
            switchFrag(EditNameFrag.newInstance(user.user_nickname));
        }else{
            // With no loaded user, the editor opens with an empty name.
            switchFrag(EditNameFrag.newInstance(""));
        }
    }
    
    @OnClick(R.id.rl_avatar)
    public void setAvatar(){
        AlertDialog dialog = new AlertDialog.Builder(mContext)
        .setItems(new String[]{"拍照","从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Index 0 is the first entry (take a photo); any other index opens the gallery.
                if(which==0){
                    takePhoto();
                }else{
                    choicePhoto();
                }
            }
        }).setTitle("更换头像").create();
        dialog.show();
    }
    
    
    RegisterAction registerAction;
    
    /**
     * A null bitmap sends nothing; on success the posted UserEvent reaches onEvent, which calls
     * setUser again.
     */
    public void uploadImage(Bitmap bitmap) {
        if (bitmap != null) {
            registerAction.uploadImage(bitmap, new CallbackListener<UserModel>() {
                @Override
                public void onSuccess(UserModel data) {
                    T.showLong(mContext, "上传成功!");
                    EventBus.getDefault().post(new UserEvent());
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    T.showLong(mContext, "上传失败!");
                }
            });
        }
    }
    
    
    /**
     * These codes tell the three results apart in onActivityResult: gallery pick, camera capture
     * and crop.
     */
    public static final int PHOTO_REQUEST_GALLERY = 0;
    public static final int PHOTO_REQUEST_CAREMA = 1;
    public static final int PHOTO_REQUEST_CUT = 2;
    
    private void choicePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * The capture target is kept in a static field because the camera returns no data when
     * EXTRA_OUTPUT is given, so the path must be remembered until the result arrives.
     */
    static File tempFile;
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to temp.jpg at the root of external storage, overwriting any
        // earlier capture.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Uri uri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // The gallery branch checks only that data is present, not resultCode, before it
            // starts cropping.
            if (data != null) {
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == Activity.RESULT_OK && tempFile != null) {
            // Only a finished capture is cropped; a cancelled one, or one whose path was lost with
            // the process, starts nothing.
            crop(Uri.fromFile(tempFile));
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data != null) {
                // The crop request sets return-data, so the cropped image comes back as a Bitmap
                // under the "data" extra.
                Bitmap bitmap = data.getParcelableExtra("data");
                if(bitmap!=null){
                    iv_avatar.setImageBitmap(bitmap);
                    uploadImage(bitmap);
                }
            }
            // This deletion runs after every crop result, including gallery crops; if tempFile was
            // never set, the exception is caught and printed.
            try {
                tempFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /***
     * 裁剪图片方法实现
     * 
     * @param uri
     */
    private void crop(Uri uri) {
        // A 250 by 250 crop at a 1:1 ratio matches the square avatar; the bitmap comes back in the
        // result instead of a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // This makes the crop activity put the bitmap in the result intent, which the
        // PHOTO_REQUEST_CUT branch reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
