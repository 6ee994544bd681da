/*
 * Shows a paged list of one user's messages, with the user and the own-or-other mode read from the
 * intent. Pull-to-refresh reloads page 0, and stopping the scroll on the last row asks for the
 * next page. getMessages and its callback share the page, loading and requestSeq fields: loading
 * blocks a second request, and the sequence number makes the callback drop answers that a refresh
 * has replaced. Tapping a row opens ShowMessageByAVOActivity with that message's object id.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.usercenter.FriendDatailsActivity;
import com.torravia.zanzan.adapter.MyMessageAdapter;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个用户的留言列表。下拉刷新第0页，滑到底部加载下一页。
 */
public class MyMessagesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 对应boolean：true为自己的留言，false为别人的留言（不显示替身留言）
     */
    public static final String RUN_MODEL = "RUN_MODEL";

    private SwipeRefreshLayout swipeRefreshWidget;
    private LinearLayoutManager linearLayoutManager;
    private MyMessageAdapter adapter;
    /**
     * The adapter is built over this list. The request callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<AVOArMessage> messages = new ArrayList<AVOArMessage>();

    private AVUser avUser;
    private boolean isMyself;
    /**
     * Zero-based. The scroll listener raises it before a request, and the callback lowers it again
     * when that page comes back empty or fails.
     */
    private int page = 0;
    /**
     * Stays true from the start of a request until that same request's callback runs. onRefresh
     * clears it so a refresh can start while a next-page load is still pending.
     */
    private boolean loading = false;
    /**
     * Raised once per request. Only the callback whose captured id still equals it may touch the
     * list. Example: page 2 is loading as id 3, then a refresh sends id 4; when id 3 answers, 3 !=
     * 4, so its rows are not added to the list the refresh is rebuilding.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        // Defaults to true when the extra is absent, so the screen treats the user as oneself.
        isMyself = getIntent().getBooleanExtra(RUN_MODEL, true);
        avUser = getIntent().getParcelableExtra(FriendDatailsActivity.USER_KEY);
        setTitle(isMyself ? "我的留言" : "TA的留言");
        // With no user there is nothing to query, so the list is never set up.
        if (avUser == null) {
            showToast("用户可能被注销");
            finish();
        } else {
            initRecyclerView();
            getMessages();
        }
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        adapter = new MyMessageAdapter(messages);
        adapter.setOnItemClickListener(new MyMessageAdapter.ItemClickListener() {
            @Override
            public void onClick(AVOArMessage avoArMessage) {
                Intent intent = new Intent(MyMessagesActivity.this, ShowMessageByAVOActivity.class);
                intent.putExtra(ShowMessageByAVOActivity.AVO_ARMESSAGE_ID, avoArMessage.getObjectId());
                startActivity(intent);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑到最后一条时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Example: with 10 rows, the last visible position is 9 and 9 + 1 == 10, so
                    // page 1 becomes 2 and page 2 is requested.
                    page++;
                    getMessages();
                }
            }
        });
        swipeRefreshWidget.setOnRefreshListener(this);
    }

    private void getMessages() {
        if (loading) {
            LogUtils.w("正在获取数据....page:" + page);
            return;
        }
        loading = true;
        // Pre-increment, so each request gets a new number and requestSeq always holds the newest
        // one.
        final int requestId = ++requestSeq;
        MessageBoardModel.getMyMessages(avUser, isMyself, page, new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                super.callBack(code, o);
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                swipeRefreshWidget.setRefreshing(false);
                if (code == 1) {
                    List<AVOArMessage> list = (List<AVOArMessage>) o;
                    // The list is cleared only when page 0 arrives, so the old rows stay visible
                    // while a refresh runs.
                    if (page == 0) {
                        messages.clear();
                    }
                    if (list.isEmpty()) {
                        // Example: page 3 returns nothing, so page goes back to 2 and the next
                        // scroll to the end asks for page 3 again. Page 0 stays at 0.
                        if (page > 0) {
                            --page;
                        }
                        showToast("可能没有更多数据了...");
                    }
                    messages.addAll(list);
                    adapter.notifyDataSetChanged();
                } else if (page > 0) {
                    --page;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Without this reset, getMessages would return early during a pending next-page load and
        // the refresh would never be sent.
        loading = false;
        getMessages();
    }
}
