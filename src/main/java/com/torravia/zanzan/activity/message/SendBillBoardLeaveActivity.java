/*
 * Screen for composing a message to post on a billboard, made of a title, a body, a set of photos
 * and a chosen billboard. On creation it loads a nearby billboard as the default, sets up the
 * photo grid and a reusable photo action dialog, and shows a rules dialog until a first send has
 * succeeded. Picked photos are appended to changePhotoEntities, one is kept as the main photo
 * shown in the preview, and each is uploaded on its own. Sending is allowed only once every photo
 * reports it is uploaded; a billboard picked on the map replaces the default, and a successful
 * send opens the order screen and closes this one.
 */
package com.torravia.zanzan.activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.adapter.ChangedLMPhotoAdapter;
import com.torravia.zanzan.entity.AVOBillBoard;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.PhotoAlbum;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.models.BillBoardModel;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.utils.image.ImageTools;
import com.torravia.zanzan.utils.recycler.RecyclerViewScrollview;
import com.torravia.zanzan.utils.recycler.manager.FullyGridLayoutManager;
import com.torravia.zanzan.utils.recycler.manager.RefreshRecyclerView;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

public class SendBillBoardLeaveActivity extends BaseActivity {

    @Bind(R.id.et_message_title)
    EditText etMessageTitle;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.gv_message)
    RefreshRecyclerView gvMessage;
    @Bind(R.id.tv_bill_board_name)
    TextView tvBillBoardName;
    @Bind(R.id.ll_context)
    LinearLayout content;
    @Bind(R.id.content)
    RecyclerViewScrollview rootLayout;
    @Bind(R.id.iv_title_text)
    TextView ivTitleText;
    @Bind(R.id.rl_title_text)
    RelativeLayout rlTitleText;
    @Bind(R.id.iv_preview)
    ImageView ivPreview;
    @Bind(R.id.tv_preview)
    TextView tvPreview;

    /**
     * Photos in grid order; the adapter is built on this same list, so every change here must be
     * followed by a notify call. The set-main action and addAllPic keep one entry marked isMain
     * once the list is non-empty, and deletion refuses the main entry.
     */
    private List<PhotoAlbum> changePhotoEntities = new ArrayList<PhotoAlbum>();
    private ChangedLMPhotoAdapter adapter;
    private AlertDialog operationDialog;
    /**
     * Index of the photo whose action dialog is open; it is set in the grid click handler just
     * before the dialog is shown and read by the dialog's buttons.
     */
    private int onclickPosition;
    /**
     * Request code for the billboard map screen, matched in onActivityResult.
     */
    private final int requestLocationCode = 10;
    private AVOBillBoard avoBillBoard;
    private AVOBBSMBP avobbsmbp;
    /**
     * Preference key: while it reads true, which is the default, the rules dialog opens on create;
     * the first successful send stores false.
     */
    public static final String IS_FIRST_CREATE = "IS_FIRST_CREATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_bill_board_leave);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        if (!UserModel.isLogin()) {
            AppShow.showToast("用户未登录...");
            finish();
        }
        setTitle("发布留言");
        ivTitleText.setText("发布");
        rlTitleText.setVisibility(View.VISIBLE);
        DisplayTools.init(getWindowManager());
        initdefulteBillBaord();
        initPhoto();
        operationImages();
        // The rules page address comes from preferences, falling back to a built-in default.
        boolean isFirstCreate = SPUtils.getBooleanValue(this, IS_FIRST_CREATE, true);
        if(isFirstCreate){
            String url = SPUtils.getStringValue(this, "URL_BILLBOARD_MESSAGE_RULE","http://www.app-host.example/hype/app_messageReleaseDesc");
            PublicWebViewDailog dailog = new PublicWebViewDailog(this,url,2);
            dailog.show();
        }
        etMessageTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the trimmed title into the preview text after every edit.
            @Override
            public void afterTextChanged(Editable s) {
                setTextPreView(etMessageTitle.getText().toString().trim());
            }
        });

    }



    /**
     * Fetches nearby billboards and takes the first as the default target. On an empty result a
     * toast is shown and avoBillBoard stays null, which sendMessage later rejects. The wait
     * indicator is dismissed for every result mark, but only mark 1 is handled.
     */
    private void initdefulteBillBaord() {

        showWait();
        BillBoardModel modelTemp = new BillBoardModel();
        modelTemp.getNearBillBoard(new CallBack() {
            @Override
            public void callBack(int mark, Object obj) {
                super.callBack(mark, obj);
                dismissWait();
                switch (mark) {
                    case 1:
                        List<AVOBillBoard> billBoards = (List<AVOBillBoard>) obj;
                        if (!billBoards.isEmpty()) {
                            avoBillBoard = billBoards.get(0);
                            LogUtils.i("前端拿到的数据:bbsmbp.size()" + avoBillBoard.getAvoBillBoardSchedule().getAvobbsmbp());
                            setBillBoard(avoBillBoard);
                        } else {
                            showToast("附近大牌为空");
                        }
                        break;
                }
            }
        });
    }

    private void initPhoto() {
        adapter = new ChangedLMPhotoAdapter(changePhotoEntities);
        // Four columns; change animations are turned off next so notifyItemChanged redraws a photo
        // cell in place without the cross-fade.
        gvMessage.setLayoutManager(new FullyGridLayoutManager(this, 4));
        ((SimpleItemAnimator) gvMessage.getItemAnimator()).setSupportsChangeAnimations(false);
        gvMessage.setAdapter(adapter);
        //RecyclerView嵌套ScrollView解决方案
        gvMessage.setNestedScrollingEnabled(false);
        adapter.setOnItemClickLisener(new ChangedLMPhotoAdapter.onItemClickLisener() {
            @Override
            public void onItemClick(int position) {
                // A position inside the list opens the action dialog for that photo, and a
                // position equal to the size is the cell after the last photo and opens the
                // picker. With 3 photos, positions 0 to 2 open the dialog and position 3 opens the
                // picker.
                if (changePhotoEntities.size() > position) {
                    onclickPosition = position;
                    operationDialog.show();
                } else if (changePhotoEntities.size() == position) {
                    startDivcePhoto();
                }
            }
        });
    }


    /**
     * Builds the action dialog once; the same instance is shown for every photo, and each button
     * works on whatever onclickPosition holds when it is pressed.
     */
    private void operationImages() {
        operationDialog = new AlertDialog.Builder(this).create();
        operationDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The main photo cannot be deleted, so another one must be made main first.
                // Otherwise the photo is removed on the server side through removeToService and
                // then from the list.
                if (changePhotoEntities.get(onclickPosition).isMain) {
                    showToast("主图不能删除");
                } else {
                    changePhotoEntities.get(onclickPosition).removeToService();
                    changePhotoEntities.remove(onclickPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        operationDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        operationDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "设为主图", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marks only the tapped photo as main and clears the flag on all others, so
                // exactly one main remains, and shows the new main in the preview.
                for (int i = 0; i < changePhotoEntities.size(); i++) {
                    if (onclickPosition == i) {
                        changePhotoEntities.get(i).setIsMain(true);
                        setImagePreView(changePhotoEntities.get(i));
                    } else {
                        changePhotoEntities.get(i).setIsMain(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    private void setImagePreView(PhotoAlbum photoAlbum){
        ImageTools tools = new ImageTools();
        // The preview is loaded from a cached 250 by 250 version of the photo's url.
        ivPreview.setImageURI(tools.stabilizationCache(photoAlbum.getUrl(), 250, 250));
    }
    private void setTextPreView(String text){
        tvPreview.setText(text);
    }

    /**
     * Configures the multi-pick gallery with the camera on and cropping off. maxPickSize leaves
     * room only for the free slots: if getMaxCount returned 9 while 3 photos are held, up to 6
     * more can be picked.
     */
    private void startDivcePhoto() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(2);
        options.setMaxBitmapSize(800);
        new PickConfig.Builder(this)
                .isneedcamera(true)
                .spanCount(3)
                .actionBarcolor(R.color.colorPrimary)
                .statusBarcolor(R.color.colorPrimary)
                .maxPickSize(adapter.getMaxCount() - changePhotoEntities.size())
                .withMaxResultSize(1080, 1920)//图片裁剪最大分辨率
                .isneedcrop(false)//单选的时候是否需要裁剪
                .setUropOptions(options)//裁剪的配置
                .isSqureCrop(true)//图片裁剪的格式是不是正方形
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .build();
    }

    private void setBillBoard(AVOBillBoard avoBillBoard) {
        tvBillBoardName.setText(avoBillBoard.getBillBoardName());
    }

    @OnClick(R.id.ll_bill_board)
    public void getBillBoard() {
        // Opens the map to choose a billboard; the choice comes back under requestLocationCode.
        Intent intent = new Intent(this, BillBoardMapActivity.class);
        intent.putExtra("RUN_STAIC", 1);
        startActivityForResult(intent, requestLocationCode);
    }

    /**
     * Checks run in order and the first failure stops the send: every photo uploaded, a non-empty
     * title, at least one photo, a chosen billboard, and a billboard schedule, whose absence is
     * only logged. An empty photo list passes the upload check and is then caught by the photo
     * check.
     */
    @OnClick(R.id.rl_title_text)
    public void sendMessage(View view) {
        if (tryUpdateMessageToService() == false) {
        } else {
            final AVOArMessage message = new AVOArMessage();
            message.setMessagTitle(etMessageTitle.getText().toString().trim());
            message.setMessage(etMessage.getText().toString().trim());
            if (TextUtils.isEmpty(message.getMessagTitle())) {
                AppShow.showToast("标题不能为空");
            } else if (changePhotoEntities.isEmpty()) {
                AppShow.showToast("至少选择一张图片");
            } else if(avoBillBoard == null){
                AppShow.showToast("亲,去地图里面选择一个站牌");
            }
            else if (avoBillBoard.getAvoBillBoardSchedule() == null) {
                LogUtils.i("BoardSchedule:" + avoBillBoard.getAvoBillBoardSchedule());
            } else {
                showWait();
                // On mark 1 the form is cleared and the order screen is opened with the message's
                // object id as read after the send. This screen then finishes, and the
                // first-create flag is set to false so the rules dialog no longer opens.
                MessageBoardModel.sendBillBoardMessage(message, avoBillBoard, changePhotoEntities, new CallBack() {
                    @Override
                    public void callBack(int mark) {
                        dismissWait();
                        switch (mark) {
                            case 1:
                                etMessageTitle.setText("");
                                etMessage.setText("");
                                AppShow.showToast("发布成功");
                                Intent intent = new Intent(SendBillBoardLeaveActivity.this, BuyBillBoardOrderActivity.class);
                                intent.putExtra("AR_MESSAGE_ID",message.getObjectId());
                                startActivity(intent);
                                finish();
                                boolean isFirstCreate = SPUtils.getBooleanValue(SendBillBoardLeaveActivity.this, IS_FIRST_CREATE, true);
                                if(isFirstCreate){
                                    SPUtils.putBooleanValue(SendBillBoardLeaveActivity.this, IS_FIRST_CREATE, false);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }


    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked image paths arrive in the string list extra named data and are appended as new
        // photos.
        if (resultCode == RESULT_OK && requestCode == 10607) {
            ArrayList<String> selectImages = data.getStringArrayListExtra("data");
            addAllPic(selectImages);
        } else if (requestCode == requestLocationCode && resultCode == RESULT_OK) {
            // The map returns the billboard, its schedule and a BBSMBP entry. The schedule is
            // attached to the billboard and the entry to the schedule, replacing the default
            // billboard.
            avoBillBoard = data.getParcelableExtra("BILLBOARD");
            AVOBillBoardSchedule billBoardSchedule = data.getParcelableExtra("BILLBOARDSCHEDULE");
            avoBillBoard.setAvoBillBoardSchedule(billBoardSchedule);
            setBillBoard(avoBillBoard);
            avobbsmbp = data.getParcelableExtra("BBSMBP");
            billBoardSchedule.setAvobbsmbp(avobbsmbp);
        }
    }

    /**
     * Appends the new photos, then makes sure one is main. The scan stops at the first isMain
     * entry and shows it in the preview; if it reaches the last entry without finding one, entry 0
     * becomes main. Adding 2 photos to an empty list: i=0 is not main, and i=1 is last and not
     * main, so entry 0 is marked. Uploading starts afterwards for the new entries.
     */
    private void addAllPic(ArrayList<String> datas) {
        for (int i = 0; i < datas.size(); i++) {
            changePhotoEntities.add(new PhotoAlbum(datas.get(i)));
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < changePhotoEntities.size(); i++) {
            if (changePhotoEntities.get(i).isMain) {
                adapter.notifyItemChanged(i);
                setImagePreView(changePhotoEntities.get(i));
                break;
            } else if (i == changePhotoEntities.size() - 1 && !changePhotoEntities.get(i).isMain) {
                changePhotoEntities.get(0).isMain = true;
                adapter.notifyItemChanged(0);
                setImagePreView(changePhotoEntities.get(0));
            }
        }
        updateToService();
    }

    /**
     * Loop index of updateToService, kept as a field so each upload callback can copy it when it
     * is created.
     */
    int savePosition;

    /**
     * Starts an upload for each photo that is neither uploaded nor uploading, so calling it again
     * after more photos are added skips those already sent or in flight.
     */
    private void updateToService() {
        for (savePosition = 0; savePosition < changePhotoEntities.size(); savePosition++) {
            if (changePhotoEntities.get(savePosition).isUpdated() || changePhotoEntities.get(savePosition).isUpdating()) {
                continue;
            } else {
                changePhotoEntities.get(savePosition).updateToService(new CallBack() {
                    // Initialised when this callback object is created, that is, during the
                    // current iteration, so it keeps this photo's index after savePosition moves
                    // on.
                    int position = savePosition;

                    @Override
                    public void callBack(int mark) {
                        super.callBack(mark);
                        if (mark == 1) {
                            LogUtils.i("SAVE SUCCESS position-->" + position);
                        } else {
                            LogUtils.i("SAVE FAIL position-->" + position);

                        }
                    }

                    // The two-argument result refreshes the photo's grid cell, while the
                    // one-argument result only logs success or failure.
                    @Override
                    public void callBack(int mark, Object obj) {
                        super.callBack(mark, obj);
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        }
    }


    /**
     * Returns true only if every photo reports isUpdated, and the first photo that does not
     * decides the outcome. A photo still uploading gives a wait toast and false. A photo neither
     * uploading nor uploaded gives a network error toast and false.
     */
    private boolean tryUpdateMessageToService() {
        for (int i = 0; i < changePhotoEntities.size(); i++) {
            if (changePhotoEntities.get(i).isUpdating()) {
                showToast("正在上传图片,请稍后...");
                return false;
            } else if (changePhotoEntities.get(i).isUpdated()) {

            } else {
                showToast("网络环境异常...");
                return false;
            }
        }

        return true;
    }

}
