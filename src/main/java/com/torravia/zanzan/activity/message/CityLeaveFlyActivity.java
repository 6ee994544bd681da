/*
 * Shows a pull-to-refresh, paged list of nearby fly messages, with a floating menu for posting a
 * vote or a message. onCreate builds the adapter and list, resets the shared loading flag and
 * requests page 0. Pull-to-refresh, scrolling to the bottom and the adapter's load-more callback
 * all end in getNearMessage, the only fetch path. getNearMessage reads messages around the
 * intent's land or the current location. Page 0 replaces the list and later pages append to it. A
 * trailing null entry in arMessages stands for a pending row, and the fetch callback removes it.
 */
package com.torravia.zanzan.activity.message;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVGeoPoint;
import com.torravia.leave.actionmenulibrary.FloatingActionButton;
import com.torravia.leave.actionmenulibrary.FloatingActionMenu;
import com.torravia.leave.actionmenulibrary.SubActionButton;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.activity.custom.LeaveMessageImagesBroadcasting;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.activity.vote.SendVoteActivity;
import com.torravia.zanzan.activity.vote.VotesActivity;
import com.torravia.zanzan.adapter.FlyMessageListAdapter;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.entity.armessage.FlyMessageEntity;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;
import com.torravia.zanzan.models.AppSystemModel;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.map.manage.MapLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：同城留言墙
 */
public class CityLeaveFlyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    @Bind(R.id.rv_messages)
    RecyclerView rvMessages;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Created in initNearLeaverMessage. It reads arMessages directly, so every change to that list
     * is followed by a notify call.
     */
    private FlyMessageListAdapter messageAdapter;
    List<AVOTag> avoTags;
    /**
     * Static, so one fetch in flight blocks fetches from every instance of this screen; a new
     * screen clears it in onCreate before its first fetch. Every exit
     * path of getNearMessage must reset it, or loading stops for good.
     */
    public static boolean loading = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed in onScrolled and read when scrolling stops, to tell whether the last adapter row
     * is on screen.
     */
    int lastVisibleItem = 0;
    /**
     * Zero-based page index. Callers increment it before fetching, and a failed or empty fetch
     * steps it back so the same page is asked for again.
     */
    private int page = 0;

    @Bind(R.id.rl_title_text)
    RelativeLayout rlTitleText;
    @Bind(R.id.iv_title_text)
    TextView ivTitleText;

    //右下角浮动按钮
    private FloatingActionMenu rightLowerMenu;
    private FloatingActionButton rightLowerButton;

    /**
     * Holds the messages plus, at most, one trailing null that marks a load in progress.
     */
    private List<FlyMessageEntity> arMessages = new ArrayList<>();

    /**
     * Intent extra key for the AVOUserLand whose location replaces the device location when
     * fetching.
     */
    public static final String LAND_LEAVE = "LAND_LEAVE";
    AVOUserLand land;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_fly);
        // 设置状态栏背景
        StatusBarCompat.compat(this, getResources()
                .getColor(R.color.colorPrimaryDark));

        ActivityManage.activities.add(this);  //add activity to stack for manage.
        ButterKnife.bind(this);

        DisplayTools.init(getWindowManager());

        DisplayTools.init(getWindowManager());

        // May be null. getNearMessage then falls back to MapLocationManager's current location.
        land = getIntent().getParcelableExtra(LAND_LEAVE);

        // The title uses App.land, not the land read from the intent above.
        if (App.land != null) {
            setTitle(App.land.getLandName() + "de飞语吧");
        } else {
            setTitle("飞语吧");
        }


        rlTitleText.setVisibility(View.VISIBLE);
        ivTitleText.setText("发布");


        initMessageTopic();
        initNearLeaverMessage();
        loading = false;

        // Requests page 0. onCreate calls initNearLeaverMessage before this, so the adapter and
        // the refresh widget already exist when the callback arrives.
        getNearMessage();


        intFloatingAction();
    }

    private void intFloatingAction() {


        ImageView fabIconNew = new ImageView(this);
        fabIconNew.setImageDrawable(getResources().getDrawable(R.drawable.message_icon_more));
        // Builds the floating button. Its icon view, fabIconNew, is the one the menu listener
        // below rotates.
        rightLowerButton = new FloatingActionButton.Builder(this)
                .setContentView(fabIconNew)
                .setPosition(5)
                .build();

        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        int size = getResources().getDimensionPixelSize(R.dimen.ar_menu_button_size);
        // Every sub-button takes this square size from ar_menu_button_size, since both are built
        // from the same builder.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER);
        rLSubBuilder.setLayoutParams(params);

        ImageView rlIcon1 = new ImageView(this);
        rlIcon1.setId(R.id.rlIcon1);
        ImageView rlIcon2 = new ImageView(this);
        rlIcon2.setId(R.id.rlIcon2);


        // Set drawables
        rlIcon1.setImageDrawable(getResources().getDrawable(R.drawable.message_icon_add_vote));
        rlIcon2.setImageDrawable(getResources().getDrawable(R.drawable.message_icon_add_fly));


        // Build the menu with two SubActionButtons
        rightLowerMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(rLSubBuilder.setContentView(rlIcon1).build())
                .addSubActionView(rLSubBuilder.setContentView(rlIcon2).build())
                .attachTo(rightLowerButton)
                .setStartAngle(225)
                .setEndAngle(315)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.add_radius_large))
                .build();


        // Listen menu open and close events to animate the button content view
        rightLowerMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                // Rotate the icon of rightLowerButton 45 degrees clockwise
                fabIconNew.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconNew, pvhR);
                animation.start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                // Rotate the icon of rightLowerButton 45 degrees
                // counter-clockwise
                fabIconNew.setRotation(45);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconNew, pvhR);
                animation.start();
            }
        });

        // Both sub-buttons share the activity's onClick and are told apart by their view ID.
        rlIcon1.setOnClickListener(this);
        rlIcon2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The menu closes before the login check, so it also closes when the user is sent to
        // LoginActivity.
        rightLowerMenu.close(true);

        if (!UserModel.isLogin()) {
            startActivity(new Intent(CityLeaveFlyActivity.this, LoginActivity.class));
            return;
        }

        Intent intent = new Intent();

        // rlIcon1 opens SendVoteActivity and rlIcon2 opens SendFlyMessageActivity.
        switch (view.getId()) {
            case R.id.rlIcon1:
                intent.setClass(this, SendVoteActivity.class);
                break;
            case R.id.rlIcon2:
                intent.setClass(this, SendFlyMessageActivity.class);
                break;
            default:
                break;
        }

        startActivity(intent);
    }

    private void initNearLeaverMessage() {
        // The adapter and arMessages share one list, so additions in getNearMessage appear after a
        // notify call.
        messageAdapter = new FlyMessageListAdapter(arMessages, rvMessages, this);
        rvMessages.setAdapter(messageAdapter);
        rvMessages.setHasFixedSize(true);
        rvMessages.setLongClickable(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMessages.setLayoutManager(linearLayoutManager);
        rvMessages.setItemAnimator(new DefaultItemAnimator());

        rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                           @Override
                                           public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                               super.onScrollStateChanged(recyclerView, newState);
                                               // Asks for the next page when scrolling stops on the
                                               // final row and no fetch is running. For example,
                                               // with 20 rows and lastVisibleItem 19, 19 + 1 equals
                                               // 20, so page goes up and a fetch starts.
                                               if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && (lastVisibleItem + 1) == messageAdapter.getItemCount()) {
                                                   //滚到底部了，去刷新
                                                   ++page;
                                                   LogUtils.i("获取数据开始....page:" + page);
                                                   getNearMessage();
                                               }
                                           }

                                           @Override
                                           public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                               super.onScrolled(recyclerView, dx, dy);

                                               lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                           }
                                       }

        );


        messageAdapter.setOnLoadMoreListener(new FlyMessageListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Returns before incrementing page, so a load-more during a fetch does not skip a
                // page.
                if (loading) {
                    return;
                }
                ++page;
                // Adds the pending row before fetching. getNearMessage then sees a null last entry
                // and does not add a second one.
                arMessages.add(null);
                messageAdapter.notifyItemInserted(arMessages.size() - 1);

                getNearMessage();
            }
        });

        messageAdapter.setOnItemClickListener(new FlyMessageListAdapter.ItemClickListener() {
            @Override
            public void onClick(FlyMessageEntity entity) {

                // A non-empty goto_url always opens PublicWebActivity. Otherwise message_type 3
                // opens the vote list with MESSAGE_TYPE 2, and any other type opens the single
                // message by its mid.
                if (TextUtils.isEmpty(entity.getGoto_url())) {

                    //判断是否查看投票
                    if (entity.getMessage_type() == 3) {
                        Intent intent = new Intent(CityLeaveFlyActivity.this, VotesActivity.class);
                        intent.putExtra("MESSAGE_TYPE", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CityLeaveFlyActivity.this, ShowMessageByAVOActivity.class);
                        intent.putExtra("AVO_ARMESSAGE_ID", entity.getMid());
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(CityLeaveFlyActivity.this, PublicWebActivity.class);
                    intent.putExtra("URL", entity.getGoto_url());
                    startActivity(intent);
                }

            }

            @Override
            public void onPicClick(FlyMessageEntity entity, int clickIndex) {
                // Collects every picture URL of the message, in order, so clickIndex points at the
                // tapped picture inside the viewer.
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < entity.getPics().size(); i++) {
                    list.add(entity.getPics().get(i).getPic_url());
                }

                LeaveMessageImagesBroadcasting broadcasting = new LeaveMessageImagesBroadcasting(CityLeaveFlyActivity.this, list);
                broadcasting.show(clickIndex);

            }
        });

        swipeRefreshWidget.setOnRefreshListener(this);
        swipeRefreshWidget.setColorSchemeResources(R.color.white, R.color.black,
                R.color.white, R.color.black);
    }

    @Override
    public void onRefresh() {

        // Resets to the first page, so a successful result replaces the whole list instead of
        // appending to it.
        page = 0;
        LogUtils.i("获取数据开始....page:" + page);
        getNearMessage();
    }

    private void getNearMessage() {

        LogUtils.i("获取数据开始....page:" + page);

        // While a fetch is running, the call returns at once and leaves page as the caller set it.
        if (loading) {
            LogUtils.w("正在获取获取数据....page:" + page);
            return;
        }


        loading = true;
        // Adds a pending row only when more than five messages are shown and the last entry is not
        // already null. For example, with 12 messages a null goes in at index 12 and
        // notifyItemInserted(12) runs.
        if (arMessages.size() > 5) {
            if (arMessages.get(arMessages.size() - 1) != null) {
                arMessages.add(null);
                messageAdapter.notifyItemInserted(arMessages.size() - 1);
            }
        }

        AMapLocation location;

        // Builds a location named after the land, with only its latitude and longitude copied from
        // the land's geo point.
        if (land != null) {
            AVGeoPoint point = land.getLocation();
            location = new AMapLocation(land.getLandName());
            location.setLatitude(point.getLatitude());
            location.setLongitude(point.getLongitude());

        } else {
            location = MapLocationManager.getInstance().getLocation();
        }

        // With no location, this undoes the fetch setup the way the callback would: it clears
        // loading and the spinner, removes the pending row, steps page back and calls setLoaded.
        if (location == null) {
            AppShow.showToast("获取定位信息失败");
            loading = false;
            swipeRefreshWidget.setRefreshing(false);
            if (arMessages.size() > 0 && arMessages.get(arMessages.size() - 1) == null) {
                arMessages.remove(arMessages.size() - 1);
                // After the removal, size equals the removed index. With 13 entries and the null
                // at index 12, the size becomes 12 and row 12 is reported removed.
                messageAdapter.notifyItemRemoved(arMessages.size());
            }
            // Undoes the caller's increment. A load-more that raised page to 3 returns it to 2 for
            // the next try.
            if (page > 0) --page;
            messageAdapter.setLoaded();
            return;
        }

        MessageBoardModel.getNearMessageToList(page, location, null, 0, new CallBack() {
            @Override
            public void callBack(int code, Object data) {
                super.callBack(code, data);
                // Runs for every result code. loading is cleared, the spinner stopped and the
                // pending row removed before the result is looked at.
                loading = false;
                swipeRefreshWidget.setRefreshing(false);
                if (arMessages.size() > 0) {
                    if (arMessages.get(arMessages.size() - 1) == null) {
                        arMessages.remove(arMessages.size() - 1);
                        messageAdapter.notifyItemRemoved(arMessages.size());
                    }
                }
                // Code 1 counts as success, and data is then read as a list of FlyMessageEntity.
                if (code == 1) {

                    if (emptyView.isShown()) {
                        emptyView.setVisibility(View.GONE);
                    }


                    // Pages after the first are appended. An empty later page steps page back, so
                    // the next load-more asks for the same page again.
                    if (page >= 1) {

                        List<FlyMessageEntity> list = (List<FlyMessageEntity>) data;

                        if (list.isEmpty()) {
                            --page;
                            showToast("可能没有更多数据了...");
                        } else {
                            arMessages.addAll(list);
                            messageAdapter.notifyDataSetChanged();
                        }


                    } else {

                        List<FlyMessageEntity> list = (List<FlyMessageEntity>) data;

                        // An empty first page keeps the messages already shown and only shows a
                        // toast.
                        if (list.isEmpty()) {
                            showToast("可能没有更多数据了...");

                        } else {

                            arMessages.clear();
                            arMessages.addAll(list);
                            messageAdapter.notifyDataSetChanged();
                        }


                    }


                } else {
                    // Any failure steps page back.
                    if (page > 0) --page;
                }

                // Called on every outcome, as in the location-failure path in getNearMessage.
                messageAdapter.setLoaded();
            }
        });


    }

    /**
     * Fetches message tags asynchronously. On code 1 they are stored in avoTags and passed to the
     * adapter's showTop. The callback uses messageAdapter, which initNearLeaverMessage creates
     * right after this call in onCreate.
     */
    private void initMessageTopic() {
        new AppSystemModel().getMessageTag(new CallBack() {
            @Override
            public void callBack(int code, Object data) {
                super.callBack(code, data);
                if (code == 1) {

                    avoTags = (List<AVOTag>) data;
                    messageAdapter.showTop(avoTags);
                }
            }
        });
    }


    @OnClick(R.id.rl_title_text)
    public void sendFlyMessage(View view) {
        // Either branch finishes this screen after starting the next one, so backing out of
        // posting or logging in does not return here.
        if (UserModel.isLogin()) {
            startActivity(new Intent(CityLeaveFlyActivity.this, SendFlyMessageActivity.class));
            finish();
        } else {
            startActivity(new Intent(CityLeaveFlyActivity.this, LoginActivity.class));
            finish();
        }
    }
}
