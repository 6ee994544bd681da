/*
 * Shows the user's money balance and a paged list of money records, with pull-to-refresh and
 * loading more on scroll. onCreate sets up the list, then requests the balance and page 0.
 * Scrolling to the last item while idle loads the next page. The shared loading flag stops
 * requests from overlapping. While a request is in flight, a null entry at the end of records
 * serves as a placeholder, and the callback removes it. Page 0 replaces the list and later pages
 * append to it; a failed or empty later page rolls page back.
 */
package com.torravia.zanzan.activity.usercenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.adapter.WealthFinanceAdapter;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.usercenter.AVOMoneyRecord;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.models.UserWealthModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class UserIntegralActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.withdraw)
    TextView withdraw;
    @Bind(R.id.top_up)
    TextView topUp;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;

    private WealthFinanceAdapter wealthFinanceAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Zero-based page index passed to getUserMoneyRecords.
     */
    private int page = 0;

    /**
     * Shared with the adapter; it can end with a null placeholder while a request is running.
     */
    private List<AVOMoneyRecord> records = new ArrayList<>();
    /**
     * Set from the start of a request until its callback; it guards both scroll loading and
     * refresh.
     */
    private boolean loading = false;


    private UserWealthModel wealthModel = new UserWealthModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_integral);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ButterKnife.bind(this);
        ActivityManage.activities.add(this);
        setTitle("我的钱包");
        initRecyclerView();
        setUserWealth();
        getSilverRecords();
    }

    private void setUserWealth() {
        new UserModel().getUserIntegral(new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                super.callBack(code, o);
                if (code == 1) {
                    AVOUser avoUser = (AVOUser) o;
                    // The balance text changes only on code 1; any other code leaves the previous
                    // text.
                    tvIntegral.setText(avoUser.getMoneyBalance() + "元");
                }
            }
        });
    }

    private void initRecyclerView() {
        wealthFinanceAdapter = new WealthFinanceAdapter(records);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wealthFinanceAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last item. For example, with
                // 10 items and lastVisibleItem 9, 9 + 1 == 10 triggers the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && lastVisibleItem + 1 == wealthFinanceAdapter.getItemCount()) {
                    page++;
                    LogUtils.i("获取数据开始....page:" + page);
                    getSilverRecords();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();   //获取最后一个可见的 item 位置
            }
        });

        swipeRefreshWidget.setOnRefreshListener(this);
        swipeRefreshWidget.setColorSchemeResources(R.color.white, R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.black);

    }

    private void getSilverRecords() {
        LogUtils.i("获取数据开始....page:" + page);
        if (loading) {
            LogUtils.w("正在获取获取数据....page:" + page);
            return;
        }
        loading = true;
        // The placeholder is added only when there are more than 5 records and the last one is not
        // already null, so the first load with 0 records adds none.
        if (records.size() > 5 && records.get(records.size() - 1) != null) {
            records.add(null);
            wealthFinanceAdapter.notifyItemInserted(records.size() - 1);
        }
        wealthModel.getUserMoneyRecords(page, new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                super.callBack(code, o);
                // Cleared before the result is checked, so a new request can start whether this
                // one succeeded or failed.
                loading = false;
                swipeRefreshWidget.setRefreshing(false);
                // Removes the placeholder. After removal, records.size() equals the placeholder's
                // old index, which is the position notifyItemRemoved needs.
                if (records.size() > 0 && records.get(records.size() - 1) == null) {
                    records.remove(records.size() - 1);
                    wealthFinanceAdapter.notifyItemRemoved(records.size());
                }
                if (code == 1) {
                    if (emptyView.isShown()) {
                        emptyView.setVisibility(View.GONE);
                    }
                    // For later pages, an empty result decrements page so the next scroll asks for
                    // the same page again. For example, an empty page 2 sets page back to 1, and
                    // the next scroll requests 2 again.
                    if (page >= 1) {    //不是第一页数据
                        List<AVOMoneyRecord> list = (List)o;
                        if (list.isEmpty()) {
                            --page;
                            showToast("可能没有更多数据了...");
                        } else {
                            records.addAll(list);
                            wealthFinanceAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On page 0 an empty result keeps the old records; only a non-empty first
                        // page replaces them.
                        List<AVOMoneyRecord> list = (List)o;
                        if (list.isEmpty()) {
                            showToast("可能没有更多数据了...");
                        } else {
                            records.clear();
                            records.addAll((List)o);
                            wealthFinanceAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A failed request rolls page back by one, but never below 0.
                    if (page > 0) {
                        --page;
                    }
                }


            }
        });

    }

    @Override
    public void onRefresh() {
        // A pull during a request is ignored; that request's callback turns off the refresh
        // spinner.
        if (loading) {
            return;
        }
        // Resetting to page 0 makes the callback clear and replace the list instead of appending.
        page = 0;
        getSilverRecords();
    }
}
