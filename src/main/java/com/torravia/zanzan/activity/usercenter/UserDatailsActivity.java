/*
 * Shows and edits the signed-in user's profile. onCreate requires a logged-in user; otherwise it
 * shows a toast and finishes. It fills the nickname, sex, avatar and invite code from the current
 * AVOUser and builds two dialogs from the same edit layout: one hides the nickname box, the other
 * hides the radio group. Confirming a dialog sets the new value on the current user and saves it
 * in the background, restoring the old value if the save fails. A picked photo comes back through
 * onActivityResult and is uploaded by saveUserPhoto.
 */
package com.torravia.zanzan.activity.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.UserDefaultData;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

public class UserDatailsActivity extends BaseActivity {

    @Bind(R.id.iv_avater)
    ImageView ivAvater;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_invite_code)
    TextView tvInviteCode;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;


    /**
     * rbMan, rbWoman and radioGroup come from the sex dialog's view, and aceNickName comes from
     * the nickname dialog's view; all four stay null until initDailog runs.
     */
    RadioButton rbMan;                //选择性别
    RadioButton rbWoman;
    RadioGroup radioGroup;
    AppCompatEditText aceNickName;     //编辑昵称


    private AlertDialog alertDialogSex;       //编辑性别的dailog
    private AlertDialog alertDialogNickName;   //编辑昵称的dailog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_datails);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        // Binding has to happen before the code below reads tvInviteCode and the other bound
        // views.
        ButterKnife.bind(this);
        ActivityManage.activities.add(this);
        setTitle("我的资料");

        if (UserModel.isLogin()) {  //已经登陆了
            // initDailog must run before setNickname, because setNickname writes into aceNickName,
            // which is only assigned in initDailog.
            initDailog();
            AVOUser avoUser = AVOUser.getCurrentUser(AVOUser.class);
            setNickname(avoUser.getNickName());
            setSex(avoUser.getSex());
            setUsetImageUrl(avoUser);
            // With an empty or null invite code, the text view keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(avoUser.getInviteCode())) {
                tvInviteCode.setText(avoUser.getInviteCode());
            }
        } else {
            AppShow.showToast("用户未登录");
            finish();
        }

    }

    private void initDailog() {    //初始化编辑性别和昵称的dailog
        View viewSex = LayoutInflater.from(this).inflate(R.layout.view_user_datails_edit, null);
        // This local variable shadows the field; it is only used to hide the edit box in the sex
        // dialog, and the field gets the nickname dialog's box further down.
        AppCompatEditText aceNickName = (AppCompatEditText) viewSex.findViewById(R.id.ace_nickName);
        aceNickName.setVisibility(View.GONE);
        rbMan = (RadioButton) viewSex.findViewById(R.id.rb_man);
        rbWoman = (RadioButton) viewSex.findViewById(R.id.rb_woman);
        radioGroup = (RadioGroup) viewSex.findViewById(R.id.radio_Group);
        alertDialogSex = new AlertDialog.Builder(this).setView(viewSex).create();
        alertDialogSex.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogSex.dismiss();   //先取消弹窗
                        saveSex();  //保存性别数据
                    }
                }
        );

        alertDialogSex.setButton(AlertDialog.BUTTON_NEGATIVE, "取消"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogSex.dismiss();
                    }
                }
        );
        View viewNickName = LayoutInflater.from(this).inflate(R.layout.view_user_datails_edit, null);
        this.aceNickName = (AppCompatEditText) viewNickName.findViewById(R.id.ace_nickName);
        // This local radioGroup shadows the field, so the field keeps the sex dialog's group while
        // this one hides the radio buttons in the nickname dialog.
        RadioGroup radioGroup = (RadioGroup) viewNickName.findViewById(R.id.radio_Group);
        radioGroup.setVisibility(View.GONE);
        alertDialogNickName = new AlertDialog.Builder(this).setView(viewNickName).create();
        alertDialogNickName.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogNickName.dismiss();   //先取消弹窗

                        saveNickName();  //保存昵称数据

                    }
                }
        );

        alertDialogNickName.setButton(AlertDialog.BUTTON_NEGATIVE, "取消"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogNickName.dismiss();
                    }
                }
        );
    }


    @OnClick(R.id.rl_avater)  //添加头像
    public void additionalAvater() {

        // Crop output is PNG, and the max bitmap size caps the decoded size at 800. The quality
        // value of 2 is on Bitmap's 0–100 scale, which PNG compression ignores.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(2);
        options.setMaxBitmapSize(800);
        // Configures the picker for a single photo, with the camera allowed and a square crop, and
        // limits the result to 200 by 200. onActivityResult treats request code 10607 as this
        // picker's result.
        new PickConfig.Builder(this)
                .isneedcamera(true)
                .spanCount(3)
                .actionBarcolor(R.color.colorPrimary)
                .statusBarcolor(R.color.colorPrimary)
                .maxPickSize(256)
                .withMaxResultSize(200, 200)
                .isneedcrop(true)  //是否裁剪
                .setUropOptions(options)
                .isSqureCrop(true)  //裁剪正方形
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .build();

    }

    @OnClick(R.id.rl_sex)
    public void editSex() {    //编辑性别
        // The radio buttons are not reset from the stored sex, so the dialog opens with whichever
        // button was last checked.
        alertDialogSex.show();
    }

    @OnClick(R.id.rl_nickname)
    public void editNickName() {   //编辑昵称
        // The edit box already holds the current nickname, because setNickname keeps it in sync.
        alertDialogNickName.show();
    }

    /**
     * 上传头像到服务器，成功后显示该照片
     *
     * @param photoUrl 照片在本地的路径地址
     */
    private void saveUserPhoto(final String photoUrl) {
        // A null or empty path shows a toast and skips the upload entirely.
        if (!TextUtils.isEmpty(photoUrl)) {
            showWait();
            new UserModel().updataUserAvatars(photoUrl, new CallBack() {
                @Override
                public void callBack(int code) {
                    super.callBack(code);
                    dismissWait();
                    // Only code 1 counts as success; any other code just closes the wait
                    // indicator. On success the avatar is shown from the local path, not from a
                    // server address.
                    if (code == 1) {
                        ivAvater.setImageURI(Uri.parse(photoUrl));
                        StatusBarCompat.reUserDatail();  //更新主页用户资料
                        showToast("修改完成");
                    }
                }
            });
        } else {
            AppShow.showToast("获取图片失败");
        }
    }

    //保存修改的昵称
    private void saveNickName() {
        // The text is trimmed first, so input of only spaces, such as "  ", becomes "" and is
        // rejected like empty input.
        String nickName = aceNickName.getText().toString().trim();
        if (nickName.isEmpty()) {
            showToast("请输入昵称");
        } else {
            // The cached current user is changed before saving. The old name is kept so the
            // failure branch can put the local object back in line with the server.
            final AVOUser avoUser = AVOUser.getCurrentUser(AVOUser.class);
            final String oldNickName = avoUser.getNickName();
            avoUser.setNickName(nickName);
            showWait();
            avoUser.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    dismissWait();
                    if (e == null) {
                        StatusBarCompat.reUserDatail();  //更新主页用户资料
                        setNickname(avoUser.getNickName());
                        showToast("修改成功");
                    } else {
                        avoUser.setNickName(oldNickName);
                        e.printStackTrace();
                        Leancloud.showError(e);
                    }

                }
            });
        }

    }

    //保存并修改的性别
    private void saveSex() {
        // If neither button is checked, for example when the dialog is first confirmed without a
        // choice, nothing is saved.
        if (rbMan.isChecked() || rbWoman.isChecked()) {
            final AVOUser avoUser = AVOUser.getCurrentUser(AVOUser.class);
            final int oldSex = avoUser.getSex();
            if (rbMan.isChecked()) {
                // Sex is stored as 1 for man and 2 for woman, the same codes setSex maps back to
                // text.
                avoUser.setSex(1);
            } else if (rbWoman.isChecked()) {
                avoUser.setSex(2);
            }
            showWait();
            avoUser.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    dismissWait();
                    if (e == null) {
                        setSex(avoUser.getSex());
                        StatusBarCompat.reUserDatail();  //更新主页用户资料
                        showToast("修改成功");
                    } else {
                        // Rolls the cached user back to the previous code so the local object
                        // matches the unchanged server record.
                        avoUser.setSex(oldSex);
                        Leancloud.showError(e);
                    }
                }
            });
        } else {
            showToast("请重新选择性别");
        }
    }


    /**
     * Any code other than 1 or 2, including 0 for an unset value, is shown as 未知.
     */
    private void setSex(int sex) {
        if (1 == sex) {
            tvSex.setText("男");
        } else if (2 == sex) {
            tvSex.setText("女");
        } else {
            tvSex.setText("未知");
        }
    }

    private void setNickname(String nickName) {
        tvNickname.setText(nickName);
        // The dialog's edit box is updated too, so the next time the nickname dialog opens it
        // starts from the saved name.
        aceNickName.setText(nickName);
    }

    private void setUsetImageUrl(AVOUser avoUser) {
        String usetImageUrl = avoUser.getAvaterUrl();
        LogUtils.i("usetImageUrl:" + usetImageUrl);
        if (TextUtils.isEmpty(usetImageUrl)) {  //地址为空，显示默认图片
            ivAvater.setImageURI(UserDefaultData.DEFAULT_USER_ICO_URI);  //添加默认头像
        } else {
            // ImageLoader loads the remote image asynchronously into ivAvater.
            ImageLoader.getInstance().displayImage(usetImageUrl, ivAvater);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored without any message.
        if (Activity.RESULT_OK == resultCode) {
            if (10607 == requestCode) {  //选择图片返回
                // The picker returns paths under the "data" extra; in single-pick mode only the
                // first entry is used, and an empty list gives a toast.
                ArrayList<String> list = data.getStringArrayListExtra("data");
                if (list.isEmpty()) {
                    showToast("获取照片失败");
                } else {
                    saveUserPhoto(list.get(0));
                }
            }
        }
    }
}
