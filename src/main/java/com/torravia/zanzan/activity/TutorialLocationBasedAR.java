/*
 * Shows nearby user messages, businesses and game entries as location-anchored objects in a
 * GPS-tracked camera view with a radar, and sends taps on them to detail, vote, web or login
 * screens. onCreate sets up the helpers and GPS tracking, then shows either a first-start guide
 * dialog or a contest check. loadContents, called by the AR base class, sets up rendering and the
 * radar, then starts the first message fetch on the UI thread. Each fetch ends in a callback that
 * calls an entity class's updateNearMassgeLeave with the surface view, SDK and radar to redraw the
 * objects. The static modelIndex decides whether the send button opens the message composer or the
 * billboard composer.
 */
package com.torravia.zanzan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.torravia.leave.actionmenulibrary.FloatingAction;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.custom.SendMessageTypePW;
import com.torravia.zanzan.activity.message.ARStartDialog;
import com.torravia.zanzan.activity.message.PublicWebViewDailog;
import com.torravia.zanzan.activity.message.SendBillBoardLeaveActivity;
import com.torravia.zanzan.activity.message.SendFlyMessageActivity;
import com.torravia.zanzan.activity.message.ShowMessageByAVOActivity;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.activity.vote.VotesActivity;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.NearMessage;
import com.torravia.zanzan.entity.NearMessageUserLeave;
import com.torravia.zanzan.entity.game.NearMessageGame;
import com.torravia.zanzan.entity.nearbussiness.NearMessageBussniss;
import com.torravia.zanzan.models.MapSearchAroundNet;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.NavigationMenuManage;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.metaio.sdk.ARViewActivity;
import com.metaio.sdk.jni.IAnnotatedGeometriesGroup;
import com.metaio.sdk.jni.IGeometry;
import com.metaio.sdk.jni.IMetaioSDKCallback;
import com.metaio.sdk.jni.IRadar;
import com.metaio.tools.io.AssetsManager;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

@SuppressWarnings("ALL")
public class TutorialLocationBasedAR extends ARViewActivity
{
    /**
     * Created in loadContents; onDestroy unregisters its callback, and it stays null if
     * loadContents never ran.
     */
    private IAnnotatedGeometriesGroup mAnnotatedGeometriesGroup;

    private MapSearchAroundNet mapSearchAroundNet;
    private MessageBoardModel mbesModel;
    private SendMessageTypePW sendMessageTypePW;
    private FloatingAction floatingAction;
    private StatusBarCompat statusBarCompat;
    /**
     * Created in loadContents and passed into every redraw call, so redraws use whatever radar
     * exists at that moment.
     */
    private IRadar mRadar;
    /**
     * When true, onResume re-adds the floating menu; selecting the message module clears the menu
     * and resets this to false.
     */
    private boolean needFloatingAction = false;
    /**
     * Set before a message fetch and cleared in its callback; while set, getleaveMessage only
     * logs, so fetches never overlap. If the callback never arrives, every later fetch is skipped.
     */
    private boolean UPDATAE_NEAR_MESSAGEIND = false; //是否正在更新留言数据
    /**
     * Built on the first business lookup and reused for every later tag.
     */
    private CallBack businissCallBack = null;  //服务器获取周例如附加商业信息
    /**
     * Static, so the mode outlives this activity: 0 makes the send button open the message
     * composer, 1 the billboard composer, and any other value makes it do nothing.
     */
    public static int modelIndex = 0;//0代表search帖子，1代表看板看广告

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is added, which the base onCreate does,
        // so this call has to come first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Drives the wait indicator, title actions and module switching used by the rest of this
        // class, so it is created before anything that calls it.
        statusBarCompat = new StatusBarCompat(this).setActionBarLayout(mGUIView);
        sendMessageTypePW = new SendMessageTypePW(this);
        DisplayTools.init(getWindowManager());
        mbesModel = new MessageBoardModel();
        mapSearchAroundNet = new MapSearchAroundNet(TutorialLocationBasedAR.this);

        /*
        * Load Tracking configuration
		* */
        boolean result = metaioSDK.setTrackingConfiguration("GPS", true);
        LogUtils.i("Tracking data loaded: " + result);

        initFloatingAction();


        //检测更新控件
        XiaomiUpdateAgent.update(this);

        //显示引导
        boolean firstStart = SPUtils.getBooleanValue(this, "FIRST_START", true);
        // The default of true treats a missing preference as a first start; on that launch only
        // the guide dialog shows and the contest check is skipped.
        if (firstStart)
        {
            new ARStartDialog(TutorialLocationBasedAR.this).show();
        }
        else
        {
            //检查是否正在抢地主比赛
            MessageBoardModel.haveLand(new CallBack()
            {
                @Override
                public void callBack(int returnCode)
                {
                    super.callBack(returnCode);
                    // Only return code 1 opens the rules page, whose address comes from
                    // preferences with a built-in fallback; other codes do nothing.
                    if (returnCode == 1)
                    {
                        String url = SPUtils.getStringValue(TutorialLocationBasedAR.this, "URL_LAND_RULE", "http://www.app-site.example/hype/app_landlord_contest");
                        PublicWebViewDailog webViewDailog = new PublicWebViewDailog(TutorialLocationBasedAR.this, url, 1);

                        webViewDailog.show();
                    }
                }
            });
        }
    }

    private void initFloatingAction()
    {
        floatingAction = new FloatingAction(this);

        floatingAction.setActionClick(new FloatingAction.ActionClick()
        {
            @Override
            public void click(int id)
            {
                // The wait indicator turns on for every menu tap and is turned off by the shared
                // business callback.
                statusBarCompat.isShowWait(true);
                switch (id)
                {

                    // Each menu id maps to a fixed category tag; any id not listed falls to the
                    // default tag, so every tap starts a lookup.
                    case R.id.rlIcon1:
                        getNearBusiniss("便利店");
                        break;
                    case R.id.rlIcon2:
                        getNearBusiniss("餐饮");
                        break;
                    case R.id.rlIcon3:
                        getNearBusiniss("餐饮");
                        break;
                    case R.id.rlIcon4:
                        getNearBusiniss("助手");
                        break;
                    case R.id.rlIcon5:
                        getNearBusiniss("交通");
                        break;
                    default:
                        getNearBusiniss("厕所");
                        break;
                }
            }
        });
    }


    private void getNearBusiniss(String tag)
    {
        statusBarCompat.isShowWait(true);
        // The one callback ignores returnCode, so the wait indicator is hidden and business
        // objects are redrawn whether or not the lookup succeeded.
        if (businissCallBack == null)
        {
            businissCallBack = new CallBack()
            {
                @Override
                public void callBack(int returnCode)
                {
                    statusBarCompat.isShowWait(false);
                    NearMessageBussniss.updateNearMassgeLeave(mSurfaceView, metaioSDK, mRadar);
                }
            };
        }
        mapSearchAroundNet.getNearBusinissByType(tag, businissCallBack);
    }

    /**
     * 获取留言，并增加到点
     */
    private void getleaveMessage()
    {
        // Fetches nearby messages and redraws them as AR objects; a call made while a fetch is in
        // flight is dropped, not queued.
        if (UPDATAE_NEAR_MESSAGEIND)
            LogUtils.w("正在获取留言数据...");
        else
        {
            statusBarCompat.isShowWait(true);
            UPDATAE_NEAR_MESSAGEIND = true;
            mbesModel.getNearMessage(new CallBack()
            {
                @Override
                public void callBack(int returnCode)
                {
                    super.callBack(returnCode);
                    statusBarCompat.isShowWait(false);
                    UPDATAE_NEAR_MESSAGEIND = false;
                    // Redraws user messages whatever the return code, right after the guard is
                    // cleared so the next fetch can start.
                    NearMessageUserLeave.updateNearMassgeLeave(mSurfaceView, metaioSDK, mRadar);
                }
            });
        }
    }

    @Override
    protected int getGUILayout()
    {
        // The base class inflates this layout as the GUI overlay above the camera view.
        return R.layout.tutorial_location_based_ar;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        statusBarCompat.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The statistics calls are paired here and in onPause so each visible session is recorded.
        StatService.onResume(this);
        // The floating menu is re-added only while the flag set for business mode is on.
        if (needFloatingAction)
            floatingAction.addMenu();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy()
    {

        // Unregisters before super.onDestroy tears down the SDK; the null check covers an activity
        // closed before loadContents ran.
        if (mAnnotatedGeometriesGroup != null)
            mAnnotatedGeometriesGroup.registerCallback(null);

        super.onDestroy();
    }

    @Override
    public void onDrawFrame()
    {
        super.onDrawFrame();
    }


    public void onButtonClick(View v)
    {
        switch (v.getId())
        {
            //menu键
            case R.id.rl_title_back:
                StatusBarCompat.menuAction();
                break;
            //点了Ar界面中得广告
            case R.id.iv_activity_botton:
                Intent intent = new Intent(TutorialLocationBasedAR.this, PublicWebActivity.class);
                intent.putExtra("URL", "");
                startActivity(intent);
                break;
            case R.id.ll_message:
                // Switching to messages hides the billboard, resets search to mode 0, drops the
                // floating menu if shown and refetches messages.
                modelIndex = 0;
                statusBarCompat.showNearBillBoard(false);
                statusBarCompat.searchManage(modelIndex);
                if (needFloatingAction)
                {
                    floatingAction.clearMenu();
                    needFloatingAction = false;
                }
                statusBarCompat.onclickModuleButton(v.getId());
                getleaveMessage();   //切换页面的时候更新留言数据
                break;
            case R.id.ll_board:
                // Billboard mode only changes the view and search mode; it neither fetches
                // messages nor touches the floating menu.
                modelIndex = 1;
                statusBarCompat.showNearBillBoard(true);
                statusBarCompat.searchManage(modelIndex);
                statusBarCompat.onclickModuleButton(v.getId());
                break;
            case R.id.ar_button_send_message:   //添加按钮被点击
                // A user who is not logged in goes to the login screen, whatever the mode.
                if (UserModel.isLogin())
                {
                    switch (modelIndex)
                    {
                        case 0:
                            Intent goCreateBoardIntent = new Intent(this, SendFlyMessageActivity.class);
                            startActivity(goCreateBoardIntent);
                            break;
                        case 1:
                            Intent goCreateBillBoardIntent = new Intent(this, SendBillBoardLeaveActivity.class);
                            startActivity(goCreateBillBoardIntent);
                            break;
                    }
                }
                else
                {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected IMetaioSDKCallback getMetaioSDKCallbackHandler()
    {
        return null;
    }

    /**
     * 在函数中加载预载数据
     */
    @Override
    protected void loadContents()
    {
        mAnnotatedGeometriesGroup = metaioSDK.createAnnotatedGeometriesGroup();
        // These SDK limits apply to every location object the later redraw calls add.
        metaioSDK.setLLAObjectRenderingLimits(30, 50);
        metaioSDK.setRendererClippingPlaneLimits(10, 220000);
        metaioSDK.setSeeThrough(false);
        mRadar = metaioSDK.createRadar();
        // Radar textures come from the app's assets; objects without their own texture are drawn
        // with the default one.
        mRadar.setBackgroundTexture(AssetsManager.getAssetPath(getApplicationContext(), "TutorialLocationBasedAR/Assets/radar.png"));
        mRadar.setObjectsDefaultTexture(AssetsManager.getAssetPath(getApplicationContext(), "TutorialLocationBasedAR/Assets/yellow.png"));
        mRadar.setSize(75);
        // Anchors the radar to the screen's top-left corner at size 75 instead of placing it in
        // the scene.
        mRadar.setRelativeToScreen(IGeometry.ANCHOR_TL);
        LogUtils.i("loadContents-->载入资源...");
        //在UI线程中获取留言内容
        runOnUiThread(new Runnable()
                      {
                          @Override
                          public void run()
                          {
                              getleaveMessage();
                          }
                      }
        );
    }

    @Override
    protected void onGeometryTouched(IGeometry geometry)
    {
        // The geometry's name is the key into the shared App.NM map; an unknown name yields null,
        // which matches no instanceof check and falls to the final log branch.
        NearMessage mbe = App.NM.get(geometry.getName());
        mbeTouched(mbe);  //一旦被点击直接弹出来。
    }

    /**
     * 根据被点击实体的类型打开对应的详情页面
     */
    private void mbeTouched(NearMessage mbe)
    {
        if(mbe instanceof NearMessageUserLeave)
        {
            //判断如果是投票信息
            NearMessageUserLeave avoMessageBoard=(NearMessageUserLeave)mbe;

            if (avoMessageBoard != null)
            {
                // A non-empty goToUrl wins over the message type; otherwise type 3 opens the vote
                // list with MESSAGE_TYPE 2, and any other type opens the detail screen by
                // ENTITY_ID.
                if(TextUtils.isEmpty(avoMessageBoard.getGoToUrl())) //没有外部链接
                {
                    if (avoMessageBoard.getMessageType() == 3)
                    {
                        Intent goShowMessage = new Intent(TutorialLocationBasedAR.this, VotesActivity.class);
                        goShowMessage.putExtra("MESSAGE_TYPE", 2);
                        startActivity(goShowMessage);
                    }
                    else
                    {
                        Intent goShowMessage = new Intent(TutorialLocationBasedAR.this, ShowMessageByAVOActivity.class);
                        goShowMessage.putExtra("AVO_ARMESSAGE_ID", avoMessageBoard.ENTITY_ID);
                        startActivity(goShowMessage);
                    }
                }
                else{
                    Intent it=new Intent(TutorialLocationBasedAR.this,PublicWebActivity.class);
                    it.putExtra("URL",avoMessageBoard.getGoToUrl());
                    startActivity(it);
                }
            }
        }
        else if(mbe instanceof NearMessageBussniss)
        {
            NearMessageBussniss nmb=(NearMessageBussniss)mbe;
            Intent it=new Intent(TutorialLocationBasedAR.this,PublicWebActivity.class);
            // A business opens a web detail page built from its POI id.
            it.putExtra("URL", "http://mo.amap.com/detail/index/poiid=" + nmb.getPoiID());
            startActivity(it);
        }else if(mbe instanceof NearMessageGame)
        {
            NearMessageGame nmb=(NearMessageGame) mbe;
            Intent it=new Intent(TutorialLocationBasedAR.this,PublicWebActivity.class);
            // A game entry opens its loading address in the shared web screen.
            it.putExtra("URL",nmb.getLoadingGameUrl());
            startActivity(it);
        }
        else
        {
            LogUtils.i("onGeometryTouched,but no find entity...");
        }
    }

    /**
     * 处理menu的回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true marks every key as handled here, so default key handling, including back,
        // never runs.
        NavigationMenuManage.onKeyDown(keyCode, event, TutorialLocationBasedAR.this);
        return true;
    }


    /**
     * 筛选地图结果返回处理数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1020 with RESULT_OK is handled; an empty FIND_KEY starts no search.
        if (1020 == requestCode && resultCode == RESULT_OK)
        {
            String key = data.getStringExtra("FIND_KEY");
            if (!TextUtils.isEmpty(key))
            {
                mapSearchAroundNet.getNearBusinissByKeyWord(key, new CallBack()
                {
                    @Override
                    public void callBack(int returnCode)
                    {
                        super.callBack(returnCode);
                        // Unlike the menu lookup, this redraws only on code 1 and leaves the wait
                        // indicator alone.
                        if (returnCode == 1)
                        {
                            NearMessageBussniss.updateNearMassgeLeave(mSurfaceView, metaioSDK, mRadar);
                        }
                    }
                });
            }
        }
    }
}
