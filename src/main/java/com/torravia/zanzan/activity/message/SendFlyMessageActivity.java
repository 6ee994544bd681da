/*
 * Screen for composing a message with optional title, photos, anonymous avatar and a fixed or
 * current location, then posting it to the cloud. onCreate either closes at once or runs the setup
 * steps that fill the location, avatar switch, photo grid and delete dialog. Photos are uploaded
 * one by one as soon as they are picked, and sendMessage refuses to post until every photo reports
 * uploaded. A successful post opens ReleaseSuccessActivity with the new object id and closes this
 * screen.
 */
package com.torravia.zanzan.activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVGeoPoint;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.custom.SwitchView;
import com.torravia.zanzan.adapter.ChangedLMPhotoAdapter;
import com.torravia.zanzan.entity.NearLocationEntity;
import com.torravia.zanzan.entity.PhotoAlbum;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOAvatar;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.models.AppSystemModel;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.torravia.zanzan.utils.recycler.manager.FullyGridLayoutManager;
import com.torravia.zanzan.utils.recycler.manager.RefreshRecyclerView;
import com.wq.photo.widget.PickConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 发送消息
 */
public class SendFlyMessageActivity extends BaseActivity {


    private static final String TAG = "SendFlyMessageActivity";

    @Bind(R.id.tv_substitute_name)
    TextView tvSubstituteName;                      //替身名称
    @Bind(R.id.sb_substitute_is)
    SwitchView sbSubstituteIs;                      //替身开关
    @Bind(R.id.ll_substitute)
    LinearLayout llSubstitute;                      //替身布局

    @Bind(R.id.et_message_title)
    EditText etMessageTitle;                        //飞语标题
    @Bind(R.id.et_message)
    EditText etMessage;                             //飞语内容
    @Bind(R.id.gv_message)
    RefreshRecyclerView gvMessage;                  //飞语图片选择
    @Bind(R.id.tv_location)
    TextView tvLocation;                            //设置地址
    @Bind(R.id.tv_anonymous_notes)
    TextView tvAnonymousNotes;                      // 匿名提示

    @Bind(R.id.iv_title_text)
    TextView ivTitleText;                           //标题提示
    @Bind(R.id.rl_title_text)
    RelativeLayout rlTitleText;


    //匿名的替身
    private AVOAvatar avoAvatar;                    //替身形象
    private List<AVOAvatar> avoAvatars;             //云端替身列表
    /**
     * Static, so it outlives any one instance; when IS_LAND_LEAVE is true onCreate requires it to
     * be non-null and copies its address and coordinates into nearLocationEntity.
     */
    public static AMapLocation locationLock = null; // 定点留言锁定的位置

    private AppSystemModel appSystemModel;

    private AlertDialog operationDialog;
    /**
     * 请求码
     */
    private final int requestLocationCode = 10;                 //获取位置
    /**
     * Passed with avoAvatar to sendFlyMessage; true only after the switch was turned on with a
     * non-empty avatar list.
     */
    private boolean substituteIs = false;                       //是否匿名


    private ChangedLMPhotoAdapter adapter;                      //图片适配器
    private List<PhotoAlbum> changePhotoEntities = new ArrayList<>();
    /**
     * Index of the photo whose delete dialog is open; the delete button removes that entry.
     */
    private int onclickPosition;

    /**
     * Stays null if the current location could not be read, which makes sendMessage stop with a
     * prompt.
     */
    private NearLocationEntity nearLocationEntity;              //默认发射点位置

    private boolean isLandLeave = false;                            //是否是定点留言

    AVOTag avoTag;                                              //定点留言所使用的星标


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_fly_message);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        setTitle("发个飞语吧");
        ivTitleText.setText("发布");
        rlTitleText.setVisibility(View.VISIBLE);
        // Both extras are optional; a missing tag stays null and is passed on to sendFlyMessage as
        // is, and a missing flag means a normal message at the current location.
        avoTag = getIntent().getParcelableExtra(AVOTAG);
        isLandLeave = getIntent().getBooleanExtra(IS_LAND_LEAVE, false);

        // A fixed-point message without a locked position cannot be placed, so the screen closes
        // without running any setup below.
        if (isLandLeave && locationLock == null) {
            AppShow.showToast("锁定位置失败");
            finish();
        } else {
            initdefulteLocation();

            //设置替身
            initsbSubstituteIs();
            //设置图片
            initPhoto();
            //处理图片操作
            operationImages();
        }
    }

    //匿名
    private void initsbSubstituteIs() {
        appSystemModel = new AppSystemModel();
        // The avatar list arrives asynchronously; until it does, avoAvatars is null and turning
        // the switch on is refused.
        appSystemModel.getAvatar(new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                super.callBack(code, o);
                if (code == 1) {
                    avoAvatars = (List) o;
                    if (avoAvatars == null) {
                        showToast("服务器异常...");
                        finish();
                    }
                }
            }
        });

        sbSubstituteIs.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                // Covers both the fetch not having finished and an empty cloud list, and forces
                // the switch back off.
                if (avoAvatars == null || avoAvatars.isEmpty()) {
                    showToast("服务器异常...");
                    sbSubstituteIs.toggleSwitch(false);
                    return;
                }
                substituteIs = true;
                //随机生成一个
                Random random = new Random();
                // nextInt(size) returns 0 to size-1, so with 5 avatars any index from 0 to 4 is
                // picked with equal chance.
                int avatarIndex = random.nextInt(avoAvatars.size());
                avoAvatar = avoAvatars.get(avatarIndex);
                Drawable left = BitmapDrawable.createFromPath(avoAvatar.getAvatarImageUri().getPath());
                // 这一步必须要做,否则不会显示.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                tvSubstituteName.setCompoundDrawables(left, null, null, null);
                tvSubstituteName.setText(avoAvatar.getAvatarName());
                sbSubstituteIs.toggleSwitch(true);
                tvAnonymousNotes.setText(getResources().getString(R.string.anonymous_notes));
            }

            @Override
            public void toggleToOff(View view) {
                // Turning off clears the flag and the name and note, but avoAvatar keeps the last
                // pick and is still passed to sendFlyMessage.
                sbSubstituteIs.toggleSwitch(false);
                substituteIs = false;
                tvSubstituteName.setCompoundDrawables(null, null, null, null);
                tvSubstituteName.setText("");
                tvAnonymousNotes.setText("");
            }
        });
    }


    //默认地址
    private void initdefulteLocation() {
        //默认地址的设置
        if (isLandLeave) {
            nearLocationEntity = new NearLocationEntity(
                    locationLock.getAddress(),
                    locationLock.getLatitude(),
                    locationLock.getLongitude());
        } else {
            AMapLocation locationProvider = MapLocationManager.getInstance().getLocation();
            if (locationProvider == null) {
                showToast("获取定位失败,请检查权限");
                // setLocation is skipped here, so the location text stays empty and
                // nearLocationEntity stays null.
                return;
            }
            nearLocationEntity = new NearLocationEntity(
                    locationProvider.getAddress(),
                    locationProvider.getLatitude(),
                    locationProvider.getLongitude());
        }
        setLocation();
    }

    private void initPhoto() {
        adapter = new ChangedLMPhotoAdapter(changePhotoEntities);
        gvMessage.setLayoutManager(new FullyGridLayoutManager(SendFlyMessageActivity.this, 4));
        ((SimpleItemAnimator) gvMessage.getItemAnimator()).setSupportsChangeAnimations(false);
        gvMessage.setAdapter(adapter);
        gvMessage.setNestedScrollingEnabled(false);

        adapter.setOnItemClickLisener(new ChangedLMPhotoAdapter.onItemClickLisener() {
            @Override
            public void onItemClick(int position) {
                Log.i(TAG, "onItemClick: position-->" + position);
                // A position inside the list is an existing photo and opens the delete dialog; the
                // position equal to the size is the slot after the last photo and starts picking;
                // anything beyond is ignored.
                if (changePhotoEntities.size() > position) {
                    onclickPosition = position;
                    // operationDialog is created by operationImages, which onCreate runs after
                    // initPhoto, so it exists before any tile can be tapped.
                    operationDialog.show();
                } else if (changePhotoEntities.size() == position) {
                    //choosePhoto;
                    startDivcePhoto();
                }
            }
        });
    }

    //编辑(删除)图片
    private void operationImages() {
        operationDialog = new AlertDialog.Builder(this).create();
        operationDialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The photo's server copy is removed before the entry leaves the list, so the
                // PhotoAlbum is still reachable for that call.
                changePhotoEntities.get(onclickPosition).removeToService();
                changePhotoEntities.remove(onclickPosition);
                adapter.notifyDataSetChanged();
            }
        });
        operationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    private void setLocation() {
        tvLocation.setText(nearLocationEntity.getLocationName());
    }

    @OnClick(R.id.tv_location)
    public void changeLocation(View view) {
        showToast("远程投放功能敬请期待...");
    }

    /**
     * 发射
     */
    @OnClick(R.id.rl_title_text)
    public void sendMessage(View view) {
        // Checks run in this order: a location, then every photo uploaded, then non-empty content;
        // the wait dialog is only shown once all pass.
        if (nearLocationEntity == null) {
            AppShow.showToast("请选择留言位置");
            return;
        }
        // Returns false while any photo is still uploading or has failed to upload, each with its
        // own toast.
        if (!tryUpdateMessageToService()) {
            return;
        }
        //往云端提交一条消息
        final AVOArMessage avoArMessage = new AVOArMessage();
        final AVGeoPoint avGeoPoint = new AVGeoPoint(nearLocationEntity.getLatitude(), nearLocationEntity.getLongitude());
        avoArMessage.setLocationPoint(avGeoPoint);
        avoArMessage.setMessagTitle(etMessageTitle.getText().toString().trim());
        avoArMessage.setMessage(etMessage.getText().toString().trim());
        avoArMessage.setGeoDesc(nearLocationEntity.getLocationName());

        // Content is trimmed first, so a message of only spaces counts as empty; the title may be
        // empty.
        if (TextUtils.isEmpty(avoArMessage.getMessage())) {
            AppShow.showToast("内容不能为空");
            return;
        }

        showWait();
        MessageBoardModel.sendFlyMessage(
                avoArMessage,
                substituteIs,
                avoAvatar,
                changePhotoEntities,
                avoTag,
                isLandLeave,
                new CallBack() {
                    @Override
                    public void callBack(int code) {
                        dismissWait();
                        // On any code other than 1 only the wait dialog is dismissed, so the text
                        // stays and the user can retry.
                        if (code == 1) {
                            etMessageTitle.setText("");
                            etMessage.setText("");
                            AppShow.showToast("发布成功");
                            Intent intent = new Intent(SendFlyMessageActivity.this, ReleaseSuccessActivity.class);
                            // getObjectId is read after the callback, when the message has been
                            // saved and given its id.
                            intent.putExtra("avoArMessageID", avoArMessage.getObjectId());
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    private void startDivcePhoto() {
        new PickConfig.Builder(SendFlyMessageActivity.this)
                .isneedcamera(true)                         //是否需要在界面中显示相机入口
                .spanCount(3)                              //列数
                .actionBarcolor(R.color.colorPrimary)
                .statusBarcolor(R.color.colorPrimary)
                .maxPickSize(adapter.getMaxCount() - changePhotoEntities.size())                    //最大选择图片数目
                .withMaxResultSize(500, 1000)
                .isneedcrop(false)
                .isSqureCrop(true)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .build();

    }


    /**
     * Adds each path as a new PhotoAlbum after the existing ones, refreshes the grid, then starts
     * uploading the new entries.
     */
    private void addAllPic(ArrayList<String> paths) {
        //添加到所有的集合内部
        for (int i = 0; i < paths.size(); i++) {
            changePhotoEntities.add(new PhotoAlbum(paths.get(i)));
        }
        adapter.notifyDataSetChanged();
        //开始更新图片资源
        updateToService();
    }

    /**
     * Loop index kept as a field so each anonymous callback can copy it at creation time.
     */
    int savePosition = 0;
    private void updateToService() {
        for (savePosition = 0; savePosition < changePhotoEntities.size(); savePosition += 1) {
            // Photos already uploaded or still uploading are skipped, so calling this again after
            // another pick starts only the new ones.
            if (!changePhotoEntities.get(savePosition).isUpdated() && !changePhotoEntities.get(savePosition).isUpdating()) {
                changePhotoEntities.get(savePosition).updateToService(new CallBack() {
                    // Initialized when the callback object is built, so each callback keeps the
                    // index of its own photo rather than the loop's final value.
                    int position = savePosition;
                    @Override
                    public void callBack(int code) {
                        super.callBack(code);
                        if (code == 1) {
                            LogUtils.i("SAVE SUCCESS position-->" + position);
                        } else {
                            LogUtils.i("SAVE FAIL position-->" + position);
                        }
                    }

                    @Override
                    public void callBack(int code, Object o) {
                        super.callBack(code, o);
                        // Refreshes the tile at the saved index whatever the outcome, so the grid
                        // shows the photo's new upload state.
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        }
    }

    /**
     * An empty photo list returns true, so a text-only message can be sent.
     */
    private boolean tryUpdateMessageToService() {
        for (int i = 0; i < changePhotoEntities.size(); i++) {
            if (changePhotoEntities.get(i).isUpdating()) {
                showToast("正在上传图片,请稍后...");
                return false;
            } else {
                if (!changePhotoEntities.get(i).isUpdated()) {
                    showToast("网络环境异常...");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result carries the chosen file paths as a string list under the key "data".
        if (resultCode == RESULT_OK && requestCode == 10607) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            addAllPic(paths);
        } else if (requestCode == requestLocationCode && resultCode == RESULT_OK) {
            //处理选择地址后的回调
            isLandLeave = false;
            nearLocationEntity = (NearLocationEntity) data.getSerializableExtra("LOCATION");
            setLocation();
        }
    }


    /**
     * Intent extra keys read in onCreate: AVOTAG for the tag parcel and IS_LAND_LEAVE for the
     * fixed-point flag.
     */
    public static final String AVOTAG = "AVOTAG";
    public static final String IS_LAND_LEAVE = "IS_LAND_LEAVE";



}
