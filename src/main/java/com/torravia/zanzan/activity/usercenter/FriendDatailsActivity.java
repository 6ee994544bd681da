/*
 * Shows another user's profile (avatar, gender icon with nickname, followee and follower counts)
 * from an AVUser passed in the launching Intent under USER_KEY. It also lets the viewer open that
 * user's like, follower and followee lists, or follow them. onCreate must find the user first,
 * because initViewData, the two count loaders and addFollow all read avUser. The counts and the
 * follow request all go through the one UserRelationModel created there, and their callbacks
 * update the labels. A successful follow reruns getFolloweeNum.
 */
package com.torravia.zanzan.activity.usercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.appsystem.RelationshipListActivity;
import com.torravia.zanzan.activity.message.MyMessagesActivity;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.models.UserRelationModel;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendDatailsActivity extends BaseActivity{
    /**
     * Callers put the AVUser to show under this key, and it is reused when forwarding the user to
     * the list screens.
     */
    public static final String USER_KEY = "AVUSER";//对应AVUser

    @Bind(R.id.nriv_user_title)     ImageView   nrivUserTitle;  //头像
    @Bind(R.id.tv_sex_nickname)     TextView    tvSexNickname;
    @Bind(R.id.tv_signature)        TextView    tvSignature;
    @Bind(R.id.iv_popularity)       TextView    ivPopularity;
    @Bind(R.id.tv_friends)          TextView    tvFriends;
    @Bind(R.id.iv_care)             TextView    ivCare;
    @Bind(R.id.bt_line)             Button      btLine;
    @Bind(R.id.bt_care)             Button      btCare;

    /**
     * Read from the Intent in onCreate; it is null only when the extra is missing, and then the
     * activity finishes.
     */
    AVUser avUser;

    /**
     * Created only once a user is found, so the count and follow methods rely on onCreate's else
     * branch having run.
     */
    private UserRelationModel userRelationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_datails);
        // Binding after setContentView lets the binder find the fields' ids in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        avUser = getIntent().getParcelableExtra(USER_KEY);
        setTitle("我的好友");
        // Every later step dereferences avUser, so without one the activity shows a toast and
        // finishes instead of loading data.
        if (avUser == null){
            showToast("用户可能被注销");
            finish();
        }else {
            userRelationModel = new UserRelationModel();
            initViewData();
            getFolloweeNum();
            getFollowerNum();
        }

    }

    /**
     * Fills the header from avUser's fields; without an avatar URL the image view keeps its layout
     * default.
     */
    private void initViewData() {
        //设置用户头像
        String imageUrl = getAvaterUrl();
        if (!TextUtils.isEmpty(imageUrl)){
            LogUtils.i("设置用户头像："+imageUrl);
            ImageLoader.getInstance().displayImage(imageUrl,nrivUserTitle);
        }
        //设置用户性别
        Drawable drawable ;
        int sex = getSex();
        // 1 picks the man icon; 2 and any other value, including the 0 getSex returns for a
        // missing gender, pick the woman icon.
        if (1 == sex){
            drawable = getResources().getDrawable(R.drawable.man_ico);
        }else if (2 == sex){
            drawable = getResources().getDrawable(R.drawable.woman_ico);
        }else{
            //防止获取不到
            drawable = getResources().getDrawable(R.drawable.woman_ico);
        }
        // setCompoundDrawables draws using the drawable's bounds, not its intrinsic size, so
        // bounds must be set first; here they are 30 by 45 pixels.
        drawable.setBounds(0,0,30,45);
        tvSexNickname.setCompoundDrawables(drawable,null,null,null);
        tvSexNickname.setText(avUser.getString("nick_name"));

    }
    /**
     * 获取用户性别
     */
    public Integer getSex() {
        // Returns 0 when the gender field is absent, otherwise its int value, so a stored 2
        // returns 2.
        Number sexNum = avUser.getNumber("gender");
        return sexNum == null ? 0 : avUser.getNumber("gender").intValue();
    }
    /**
     * 获取用户头像
     */
    public String getAvaterUrl(){
        // Returns null, not an empty string, when no avatar file is attached; initViewData's
        // isEmpty check handles both.
        AVFile avaterFile = avUser.getAVFile("avater");
        if (avaterFile == null){
            return null;
        }else {
            return avaterFile.getUrl();
        }
    }

    /**
     * 获取关注数量
     */
    private void getFolloweeNum() {

        // The callback's int is the count. Only a positive value replaces the label, so 12 shows
        // "关注12", while 0 or a negative code leaves the layout's text.
        userRelationModel.getFolloweeNum(avUser, new CallBack() {
            @Override
            public void callBack(int code) {
                super.callBack(code);
                if (code > 0) {
                    ivCare.setText("关注" + code);
                }
            }
        });
    }
    /**
     * 获取粉丝数量
     */
    private void getFollowerNum(){
        // Same pattern as the followee count but written to tvFriends, so 5 becomes "粉丝5".
        userRelationModel.getFollowerNum(avUser, new CallBack() {
            @Override
            public void callBack(int code) {
                super.callBack(code);
                if (code > 0) {
                    tvFriends.setText("粉丝" + code);
                }
            }
        });
    }

    //******************** 点击事件 ********************

    public void viewClick(View v) {
        Intent intent;
        // Each list case forwards avUser under USER_KEY. RelationshipListActivity gets RUN_STATIC
        // 2 for followers and 1 for followees, and MyMessagesActivity gets RUN_MODEL false.
        switch (v.getId()) {
            case R.id.iv_popularity://点赞按钮，点击跳转点赞列表
                intent = new Intent(this, MyMessagesActivity.class);
                intent.putExtra(MyMessagesActivity.RUN_MODEL, false);
                intent.putExtra(USER_KEY,avUser);
                startActivity(intent);
                break;
            case R.id.tv_friends://粉丝按钮，点击跳转粉丝列表
                intent = new Intent(this, RelationshipListActivity.class);
                intent.putExtra(USER_KEY,avUser);
                intent.putExtra("RUN_STATIC", 2);
                startActivity(intent);
                break;
            case R.id.iv_care://关注按钮：点击跳转关注列表
                intent = new Intent(this, RelationshipListActivity.class);
                intent.putExtra(USER_KEY,avUser);
                intent.putExtra("RUN_STATIC", 1);
                startActivity(intent);
                break;
            case R.id.bt_care://关注按钮，点击关注用户
                //判断是否登录，是就执行关注，否跳转登录界面
                if (UserModel.isLogin()) {
                    addFollow();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }


    }
    /**
     * 关注当前显示的好友
     */
    private void addFollow() {
        // The wait indicator is dismissed first thing in the callback for every code, so it does
        // not stay up once the callback arrives.
        showWait();
        userRelationModel.addFollow(avUser, new CallBack() {
            @Override
            public void callBack(int code) {
                super.callBack(code);
                dismissWait();
                // Code 1 means followed and refreshes the count, and 2 means already following.
                // Any other code only hides the wait indicator, with no message.
                switch (code) {
                    case 1:
                        //刷新关注数量
                        getFolloweeNum();
                        showToast("关注成功");
                        break;

                    case 2:
                        showToast("您已经关注过了");
                        break;

                    default:
                        break;
                }
            }
        });

    }
}
