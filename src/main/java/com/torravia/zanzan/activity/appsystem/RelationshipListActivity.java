/*
 * Loads the followees or followers of the user passed in the intent with a cloud query and shows
 * them in a RecyclerView. Each pull-to-refresh runs the same query again. avUsers is shared by
 * reference with RelationshipAdapter and refilled in place on each successful result. The page
 * adds itself to ActivityManage.activities on creation. A missing user closes it before any view
 * or query is set up.
 */
package com.torravia.zanzan.activity.appsystem;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.usercenter.FriendDatailsActivity;
import com.torravia.zanzan.adapter.RelationshipAdapter;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的关注列表（RUN_STATIC为1）或粉丝列表（RUN_STATIC为2），下拉刷新
 */
public class RelationshipListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshWidget;
    private RelationshipAdapter adapter;
    private List<AVUser> avUsers = new ArrayList<AVUser>();

    private AVUser avUser;
    /**
     * 2 means followers. Any other value, including the default 1, means followees, for both the
     * title and the query.
     */
    private int runStatic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationship_list);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        // The page is added even when it finishes right after for lack of a user.
        ActivityManage.activities.add(this);
        avUser = getIntent().getParcelableExtra(FriendDatailsActivity.USER_KEY);
        runStatic = getIntent().getIntExtra("RUN_STATIC", 1);
        setTitle(runStatic == 2 ? "粉丝" : "关注");
        if (avUser == null) {
            showToast("用户可能被注销");
            finish();
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
            adapter = new RelationshipAdapter(avUsers);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            swipeRefreshWidget.setOnRefreshListener(this);
            getRelationship();
        }
    }

    /**
     * 查询关注或粉丝
     */
    private void getRelationship() {
        AVQuery<AVUser> query;
        if (runStatic == 2) {
            // Both queries are keyed on the passed user's objectId, not the logged-in user, so any
            // user's lists can be shown.
            query = AVUser.followerQuery(avUser.getObjectId(), AVUser.class);
        } else {
            query = AVUser.followeeQuery(avUser.getObjectId(), AVUser.class);
        }
        query.findInBackground(new FindCallback<AVUser>() {
            @Override
            public void done(List<AVUser> list, AVException e) {
                // The refresh spinner stops on both outcomes. On error, the earlier list stays on
                // screen.
                swipeRefreshWidget.setRefreshing(false);
                if (e == null) {
                    avUsers.clear();
                    // The shared list is cleared and refilled so the adapter sees the new rows. An
                    // empty result also gets a toast.
                    avUsers.addAll(list);
                    adapter.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        showToast("暂无数据");
                    }
                } else {
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getRelationship();
    }
}
