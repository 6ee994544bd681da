/*
 * Shows a paged, pull-to-refresh list of nearby messages for one tag taken from the launching
 * intent, and opens a message, its pictures or the composer on tap. onCreate reads the tag, wires
 * the list, then calls getNearMessage, the single loader behind refresh, scroll-to-end, load-more
 * and both sort methods. Callers adjust page before calling, and the loader rolls page back on
 * failure or an empty page. The static loading flag allows one request at a time, and a null entry
 * at the end of arMessages marks a loading row.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.activity.custom.LeaveMessageImagesBroadcasting;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.activity.vote.VotesActivity;
import com.torravia.zanzan.adapter.FlyThemeMessageListAdapter;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.entity.armessage.FlyMessageEntity;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.map.manage.MapLocationManager;

import java.util.ArrayList;
import java.util.List;

public class ThematicLeaveMessageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key under which the tag arrives here and is passed on to
     * SendFlyMessageActivity.
     */
    public static final String AVOTAG = "AVOTAG";
    @Bind(R.id.rv_messages)
    RecyclerView rvMessages;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * Updated on each scroll callback and compared with the item count when scrolling stops, to
     * detect that the user reached the end.
     */
    int lastVisibleItem = 0;
    private LinearLayoutManager linearLayoutManager;
    private FlyThemeMessageListAdapter messageAdapter;
    /**
     * Zero-based page of the next request; page 0 replaces the list and higher pages append to it.
     */
    private int page = 0;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call; the last element may be null.
     */
    private List<FlyMessageEntity> arMessages = new ArrayList<>();
    AVOTag avoTag;
    /**
     * Sort mode sent with each request: bestHot sets 1, bestNew sets 2.
     */
    private int sortType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thematic_leave_message);

        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ButterKnife.bind(this);

        avoTag = getIntent().getParcelableExtra(AVOTAG);
        // Without a tag no request can be built, so the screen closes after a toast.
        if (avoTag == null) {
            AppShow.showToast("数据错误...");
            finish();
        } else {
            DisplayTools.init(getWindowManager());
            //标题设置为主题名称
            setTitle(avoTag.getTagName());

            // The adapter must exist before the first load, because getNearMessage reads and
            // notifies it.
            initNearLeaverMessage();
            // loading is static and outlives earlier instances, so it is cleared before the first
            // load; a flag still set would make that load return at once.
            loading = false;
            getNearMessage();
        }
    }

    /**
     * Reloads with the new sort but keeps page unchanged, so the result replaces the list only
     * when page is 0 and otherwise appends.
     */
    public void bestHot() {
        sortType = 1;
        getNearMessage();
    }

    public void bestNew() {
        sortType = 2;
        getNearMessage();
    }


    @OnClick(R.id.send_them_lave)
    public void send_them_lave(View v) {
        // Logged-in users go to the composer with the current tag; everyone else goes to the login
        // screen.
        if (UserModel.isLogin()) {

            Intent intent = new Intent(this, SendFlyMessageActivity.class);
            intent.putExtra(AVOTAG, avoTag);
            startActivity(intent);

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void initNearLeaverMessage() {

        messageAdapter = new FlyThemeMessageListAdapter(arMessages, rvMessages, this);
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
                LogUtils.i("recyclerView:" + recyclerView + "<>newState:" + newState);
                // Example: with 20 items and last visible index 19, 19 + 1 == 20, so once
                // scrolling stops and no request is running, the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisibleItem + 1 == messageAdapter.getItemCount()) {
                    page++;
                    LogUtils.i("获取数据开始....page:" + page);
                    getNearMessage();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });


        messageAdapter.setOnLoadMoreListener(new FlyThemeMessageListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This adds its own null loading row, so getNearMessage sees a null at the end and
                // adds no second one.
                arMessages.add(null);
                messageAdapter.notifyItemInserted(arMessages.size() - 1);
                // If a request is running, page stays put and getNearMessage returns at once; the
                // running request's callback then removes the trailing null row.
                if (!loading) {
                    page++;
                }
                getNearMessage();
            }
        });


        messageAdapter
                .setOnItemClickListener(new FlyThemeMessageListAdapter.ItemClickListener() {
                    @Override
                    public void onClick(FlyMessageEntity message) {

                        // A non-empty goto_url opens the web page; otherwise type 3 opens the vote
                        // list with MESSAGE_TYPE 2, and any other type opens the message by its
                        // id.
                        if (TextUtils.isEmpty(message.getGoto_url())) {
                            if (message.getMessage_type() == 3) {
                                Intent intent = new Intent(ThematicLeaveMessageActivity.this, VotesActivity.class);
                                intent.putExtra("MESSAGE_TYPE", 2);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ThematicLeaveMessageActivity.this, ShowMessageByAVOActivity.class);
                                intent.putExtra("AVO_ARMESSAGE_ID", message.getMid());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(ThematicLeaveMessageActivity.this, PublicWebActivity.class);
                            intent.putExtra("URL", message.getGoto_url());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onPicClick(FlyMessageEntity message, int clickIndex) {
                        // URLs keep the pictures' order, so clickIndex selects the same picture in
                        // the viewer.
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < message.getPics().size(); i++) {
                            images.add(message.getPics().get(i).getPic_url());
                        }
                        LeaveMessageImagesBroadcasting dialog = new LeaveMessageImagesBroadcasting(ThematicLeaveMessageActivity.this, images);
                        dialog.show(clickIndex);
                    }
                });


        swipeRefreshWidget.setOnRefreshListener(this);
        swipeRefreshWidget.setColorSchemeResources(R.color.white, R.color.black, R.color.white, R.color.black);
        swipeRefreshWidget.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // Refresh restarts at page 0, so a non-empty response replaces the list instead of
        // appending to it.
        page = 0;
        LogUtils.i("获取数据开始....page:" + page);
        getNearMessage();
    }

    /**
     * Static, so shared by every instance of this activity; every completion path of
     * getNearMessage clears it.
     */
    public static boolean loading = false;

    private void getNearMessage() {
        LogUtils.i("获取数据开始....page:" + page);
        if (loading) {
            LogUtils.w("正在获取获取数据....page:" + page);
        } else {
            loading = true;
            // A loading row is added only when more than 5 rows are listed and none is already at
            // the end; with 3 rows, nothing is added.
            if (arMessages.size() > 5) {
                if (arMessages.get(arMessages.size() - 1) != null) {
                    arMessages.add(null);
                    messageAdapter.notifyItemInserted(arMessages.size() - 1);
                }
            }
            AMapLocation aMapLocation = MapLocationManager.getInstance()
                    .getLocation();
            // With no location no request is sent, and the state is undone: the flag is cleared,
            // the spinner stops, page rolls back but not below 0, and the loading row is removed.
            if (aMapLocation == null) {
                AppShow.showToast("获取定位信息失败");
                loading = false;
                swipeRefreshWidget.setRefreshing(false);
                if (page > 0) {
                    page--;
                }
                if (!arMessages.isEmpty() && arMessages.get(arMessages.size() - 1) == null) {
                    arMessages.remove(arMessages.size() - 1);
                    // After the removal, size equals the removed row's old index: with 11 entries,
                    // index 10 is removed and 10 is notified.
                    messageAdapter.notifyItemRemoved(arMessages.size());
                }
                messageAdapter.setLoaded();
            } else {
                MessageBoardModel.getNearMessageToList(page, aMapLocation, avoTag, sortType, new CallBack() {
                    @Override
                    public void callBack(int what, Object object) {
                        super.callBack(what, object);
                        // Cleared first, whatever the outcome, so later loads can run.
                        loading = false;
                        swipeRefreshWidget.setRefreshing(false);
                        if (arMessages.size() > 0) {
                            // The loading row goes before the new data is added, so appended items
                            // never sit after a null.
                            if (arMessages.get(arMessages.size() - 1) == null) {
                                arMessages.remove(arMessages.size() - 1);
                                messageAdapter.notifyItemRemoved(arMessages.size());
                            }
                        }
                        // what == 1 is handled as success, with object cast to a list of messages;
                        // any other value is handled as failure.
                        if (what == 1) {
                            if (emptyView.isShown()) {
                                emptyView.setVisibility(View.GONE);
                            }
                            if (page >= 1) {
                                List<FlyMessageEntity> datas = (List<FlyMessageEntity>) object;
                                // An empty page rolls page back so the next scroll asks for the
                                // same page: page 3 empty becomes 2, and the next scroll makes it
                                // 3 again.
                                if (datas.isEmpty()) {
                                    page--;
                                    showToast("可能没有更多数据了...");
                                } else {
                                    arMessages.addAll(datas);
                                    messageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                List<FlyMessageEntity> datas = (List<FlyMessageEntity>) object;
                                // On page 0 an empty result keeps the current list instead of
                                // clearing it.
                                if (datas.isEmpty()) {
                                    showToast("可能没有更多数据了...");
                                } else {
                                    arMessages.clear();
                                    arMessages.addAll(datas);
                                    messageAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (page > 0) {
                                page--;
                            }
                        }
                        // Reached on every outcome of the request, matching the no-location path.
                        messageAdapter.setLoaded();
                    }
                });
            }
        }
    }

    /**
     * Returns the tag read in onCreate; it is null when onCreate closed the screen.
     */
    public AVOTag getAvoTag() {
        return avoTag;
    }
}
