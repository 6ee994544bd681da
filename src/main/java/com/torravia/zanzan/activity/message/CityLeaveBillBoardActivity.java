/*
 * Shows a city message board with a horizontal pager of topic tags above a vertical, paged list of
 * nearby messages. Messages are fetched page by page for the current location. Pull-to-refresh
 * resets to page 0 and replaces the list, while coming to rest on the last row requests the next
 * page and appends it. The static loading flag keeps one fetch running at a time, and page is
 * stepped back whenever a fetch fails or brings nothing. The topic pager is built only after its
 * tag list arrives from the system model.
 */
package com.torravia.zanzan.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.adapter.FlyMessageListAdapter;
import com.torravia.zanzan.adapter.LeaveTopicAdapter;
import com.torravia.zanzan.entity.armessage.FlyMessageEntity;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.models.AppSystemModel;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

public class CityLeaveBillBoardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rvp_topic)
    RecyclerViewPager rvpTopic;
    @Bind(R.id.rv_messages)
    RecyclerView rvMessages;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * Stays null until getMessageTag succeeds; initMessageTopic treats null as the signal to
     * fetch.
     */
    private List<AVOTag> avoTags = null;
    private LinearLayoutManager linearLayoutManager;
    private FlyMessageListAdapter messageAdapter;
    /**
     * Updated on every scroll and compared with the adapter's item count to detect that the end of
     * the list is showing.
     */
    int lastVisibleItem = 0;
    /**
     * Zero-based page of the latest request: 0 means refresh, and anything higher means load more.
     */
    private int page = 0;
    /**
     * The one list the adapter is built on; refresh clears and refills it, load-more appends to
     * it.
     */
    private List<FlyMessageEntity> arMessages = new ArrayList<>();
    /**
     * Static, so it is shared by all instances of this activity; onCreate resets it so a fetch
     * left pending by an earlier instance does not block this one.
     */
    public static boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_leave_bill_board);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        // Must run before the init calls below, which use all three bound views.
        ButterKnife.bind(this);
        setTitle("城市留言板");
        loading = false;
        // Starts the first fetch of page 0; its results go into arMessages.
        getNearMessage();
        initMessageTopic();
        initNearLeaverMessage();
    }

    private void initNearLeaverMessage() {
        messageAdapter = new FlyMessageListAdapter(arMessages, rvMessages, this);
        rvMessages.setAdapter(messageAdapter);
        rvMessages.setHasFixedSize(true);
        rvMessages.setLongClickable(true);
        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvMessages.setLayoutManager(linearLayoutManager);
        rvMessages.setItemAnimator(new DefaultItemAnimator());

        //监听,当前RecyclerView的状态
        rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            //当前RecyclerView正在滚动时回调,参数dx,dy表示水平和竖直方向滚动的距离
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见view的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }

            //RecyclerView的滚动状态发生改变时调用,newState表示当前状态
            //public static final int SCROLL_STATE_IDLE       = 0;空闲状态
            //public static final int SCROLL_STATE_DRAGGING   = 1;视图已经被拖动
            //public static final int SCROLL_STATE_SETTLING   = 2;手指做了抛的动作（迅速滑动）
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.i("recyclerView:" + recyclerView + "<>newState:" + newState);
                // Loads more only when scrolling has stopped, no fetch is running and the last
                // visible row is the final item; with 20 items, lastVisibleItem 19 gives 19 + 1 ==
                // 20, so page goes from 0 to 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisibleItem + 1 == messageAdapter.getItemCount()) {
                    // Incremented before the fetch; getNearMessage steps it back if nothing
                    // arrives.
                    page++;
                    LogUtils.i("获取数据开始....page:" + page);
                    getNearMessage();
                }
            }
        });
        swipeRefreshWidget.setOnRefreshListener(this);
        swipeRefreshWidget.setColorSchemeResources(R.color.white, R.color.black, R.color.white,
                R.color.black);
        swipeRefreshWidget.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the callback take the replace branch instead of appending.
        page = 0;
        LogUtils.i("获取数据开始....page:" + page);
        getNearMessage();
    }

    private void getNearMessage() {
        LogUtils.i("获取数据开始....page:" + page);
        // Returns without starting the wait dialog or touching the list while another request is
        // in flight.
        if (loading) {
            LogUtils.w("正在获取获取数据....page:" + page);
            return;
        }
        showWait();
        // Set before the request and cleared on both exit paths below: the location failure and
        // the callback.
        loading = true;
        AMapLocation location = MapLocationManager.getInstance().getLocation();
        // Without a location, undo the scroll listener's increment (page 3 back to 2) and stop
        // both the wait dialog and the refresh spinner.
        if (location == null) {
            AppShow.showToast("获取定位信息失败");
            loading = false;
            if (page > 0) page--;
            dismissWait();
            swipeRefreshWidget.setRefreshing(false);
            return;
        }
        MessageBoardModel.getNearMessageToList(page, location, null, 0, new CallBack() {
                    @Override
                    public void callBack(int code, Object arG) {
                        super.callBack(code, arG);
                        // Cleared first, whatever the code, so later scrolls or refreshes can
                        // fetch again.
                        loading = false;
                        dismissWait();
                        swipeRefreshWidget.setRefreshing(false);
                        if (code == 1) {
                            //说明还能获得数据
                            if (page >= 1) {
                                //加载数据,下拉加载数据
                                List<FlyMessageEntity> item = (List<FlyMessageEntity>) arG;
                                if (item.isEmpty()) {
                                    page--;
                                    showToast("可能没有更多数据了...");
                                } else {
                                    arMessages.addAll(item);
                                    messageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                //刷新代码
                                List<FlyMessageEntity> item = (List<FlyMessageEntity>) arG;
                                // An empty refresh result leaves the current list on screen
                                // instead of clearing it.
                                if (item.isEmpty()) {
                                    showToast("可能没有更多数据了...");
                                } else {
                                    arMessages.clear();
                                    arMessages.addAll(item);
                                    messageAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Any code other than 1 counts as failure; a failed page 2 returns
                            // page to 1.
                            if (page > 0) page--;//失败回滚
                        }
                    }
                }

        );
    }


    private void initMessageTopic() {
        // Fetches the tags and calls itself again from the callback until both the view and the
        // tags exist; if the fetch fails, the pager is never set up.
        if (rvpTopic == null || avoTags == null) {
            new AppSystemModel().getMessageTag(new CallBack() {
                @Override
                public void callBack(int code, Object arG) {
                    super.callBack(code, arG);
                    if (code == 1) {
                        avoTags = (List<AVOTag>) arG;
                        // avoTags is now non-null, so the repeated call passes the guard as long
                        // as rvpTopic is bound.
                        initMessageTopic();
                    }
                }
            });
            return;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rvpTopic.setLayoutManager(mLayoutManager);

        // Tag clicks only write a log line.
        LeaveTopicAdapter adapter = new LeaveTopicAdapter(avoTags)
                .setOnItemClickListener(new LeaveTopicAdapter.OnClickListener() {
                            @Override
                            public void onClick(AVOTag avoTag) {
                                LogUtils.i("点击相应...");
                            }
                        }

                );
        rvpTopic.setAdapter(adapter);
        rvpTopic.setHasFixedSize(true);
        rvpTopic.setLongClickable(true);
        // Opens on the middle tag: 7 tags give 7 / 2 = 3, and an empty list gives 0.
        rvpTopic.scrollToPosition(avoTags.size() / 2);
    }
}
