/*
 * Shows a paged, pull-to-refresh list of card vouchers that CardVoucherModel fetches with a type
 * argument of 1, where tapping an item opens UserCVADetailActivity. onCreate builds the model,
 * wires the list in initView and then calls refresh for page 1. Later pages come from loadMore
 * when the list's footer asks for more. Both request paths share cardVouchers, currentPage and
 * canRun. Their callbacks post back to the UI thread, re-enable canRun and replace or extend the
 * list that the adapter reads.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.adapter.CashVoucherEdAdapter;
import com.torravia.zanzan.entity.CardVoucher;
import com.torravia.zanzan.model.CardVoucherModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class UserCVAEDctivity extends BaseActivity implements View.OnClickListener {
    private ZrcListView listview;

    /**
     * Backing list handed to the adapter by reference, so refresh replaces its contents and
     * loadMore appends to it, followed each time by notifyDataSetChanged; item clicks index into
     * it by list position.
     */
    private Vector<CardVoucher> cardVouchers = new Vector<>();

    private CashVoucherEdAdapter adapter;

    private WaitProgressDialog dialog;

    private CardVoucherModel model;
    /**
     * Page size sent with every request; pages are counted from 1.
     */
    private final int pageSize = 20;
    /**
     * Number of the next page to request; a successful refresh leaves it at 2, and each non-empty
     * loadMore adds 1.
     */
    private int currentPage = 1;
    /**
     * Gate for gesture-started requests: false until any response arrives, then set back to false
     * by each pull or load-more that starts a request, so a second gesture cannot start another
     * request while one is pending; the first refresh from onCreate ignores it.
     */
    private boolean canRun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercard_vouchers);

        // The model must exist, and initView must have created the dialog, before refresh runs,
        // because refresh uses both.
        model = new CardVoucherModel();
        initView();
        refresh();
    }

    private void initView() {
        setTitle("已作废卡券");
        dialog = new WaitProgressDialog(this);
        getImageButton().setOnClickListener(this);
        listview = (ZrcListView) findViewById(R.id.listview);
       adapter = new CashVoucherEdAdapter(cardVouchers, this);
        listview.setAdapter(adapter);

        // The empty view is added to the list's parent and registered with the list, so it is
        // shown in place of the list while the adapter holds no items.
        LinearLayout emptyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_usercard_emptyview, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setVisibility(View.GONE);

        ((ViewGroup) listview.getParent()).addView(emptyView);
        listview.setEmptyView(emptyView);
        // Converts 20 dp to pixels, e.g. density 3.0 gives a 60 px first-item offset.
        float density = getResources().getDisplayMetrics().density;
        listview.setFirstTopOffset((int) (20 * density));
        //设置headerView和footerView
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listview.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        listview.setFootable(footer);
        //设置列表项进入动画
        listview.setItemAnimForTopIn(R.anim.topitem_in);
        listview.setItemAnimForBottomIn(R.anim.bottomitem_in);
        //开始加载更多（如果Adapter中数据的数量少于一页的数量则不会执行,所以可以最开始设置这个）
        listview.startLoadMore();
        //下拉刷新事件回调（可选）
        listview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            // Time of the previous pull, briefly reused to hold the gap since it; starts at 0, so
            // the first pull always clears the 2000 ms check.
            long t = 0;
            @Override
            public void onStart() {
                // Example: pulls 1500 ms apart give t = 1500, which fails the check and ends the
                // header in the failed state without a request.
                t = System.currentTimeMillis() - t;
                if (t>2000&&canRun){
                    refresh();
                    canRun = false;
                }else {
                    listview.setRefreshFail("加载失败");//刷新失败
                }
                // Reset after every pull, rejected ones included, so repeated quick pulls keep
                // being rejected until there is a 2-second pause.
                t = System.currentTimeMillis();
            }
        });
        //加载更多事件回调（可选，如果不需要都不用设置）
        listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            // Same throttle as the pull handler, but with a 1000 ms minimum gap.
            long t = 0;
            @Override
            public void onStart() {
                t = System.currentTimeMillis() - t;
                if (t>1000&&canRun){
                    loadMore();
                    canRun = false;
                }else {
                    // A rejected load-more ends the footer animation as success and sends no
                    // request.
                    listview.setLoadMoreSuccess();
                    LogUtils.i("没有调用loadMore()");
                }
                t = System.currentTimeMillis();
            }
        });

        //设置itemclick 事件
        listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {

                Intent intent = new Intent(UserCVAEDctivity.this, UserCVADetailActivity.class);
                // The tapped entry is passed to the detail screen as a Serializable extra under
                // "ENTITY".
                intent.putExtra("ENTITY", (Serializable) cardVouchers.get(position));
                startActivity(intent);

            }
        });
        //刷新界面
        listview.setAdapter(adapter);
    }

    protected void loadMore() {
        dialog.show();
        LogUtils.i("加载更多列表--pageSize:" + pageSize + "===" + "currentPage:" + currentPage);
        // Asks for the page in currentPage with type argument 1; UserCVActivity makes the same
        // call with 0.
        model.getCardVoucher(pageSize, currentPage, 1, new SuccessCallback() {
            @Override
            public void success(Object o) {
                // The list, adapter and dialog are only changed on the UI thread, whatever thread
                // the callback arrives on.
                UserCVAEDctivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any response, even null, re-enables the gestures and closes the wait
                        // dialog.
                        canRun = true;
                        dialog.dismiss();
                        if (o != null) {
                            List<CardVoucher> resultPart = (List<CardVoucher>) o;
                            if (resultPart != null && !resultPart.isEmpty()) {
                                cardVouchers.addAll(resultPart);
                                adapter.notifyDataSetChanged();
                                // Re-arms the footer so the next scroll to the end can ask for the
                                // following page.
                                listview.startLoadMore();
                                currentPage ++;
                            } else {
                                // An empty page means the end of the data: the footer stops
                                // offering more and a toast is shown.
                                listview.stopLoadMore();
                                AppShow.showToast(UserCVAEDctivity.this, "没有更多了");
                            }
                        } else {
                            // A null response marks failure and re-arms loading without moving
                            // currentPage, so the next try asks for the same page.
                            listview.setRefreshFail("加载失败");//刷新失败
                            listview.startLoadMore();
                        }
                    }
                });

            }
        });
    }

    /**
     * Starts over from page 1. The list is cleared when a non-empty response arrives so the response
     * replaces the old items instead of adding to them.
     */
    protected void refresh() {
        dialog.show();
        // Restarts paging; page 1 is requested here, and the counter then moves to 2 on success.
        currentPage = 1;
        LogUtils.i("获取最新列表--pageSize:" + pageSize + "===" + "currentPage:" + currentPage);
        model.getCardVoucher(pageSize, currentPage, 1, new SuccessCallback() {
            @Override
            public void success(Object o) {
                UserCVAEDctivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canRun = true;
                        dialog.dismiss();
                        if (o != null) {//服务器返回数据为空或者联网失败,成功返回数据 不为空
                            Vector<CardVoucher> resultPart = (Vector<CardVoucher>) o;
                            if (resultPart != null && !resultPart.isEmpty()) {
                                // Clearing happens only in this branch, so an empty or null
                                // response leaves the old items on screen.
                                cardVouchers.clear();
                                cardVouchers.addAll(resultPart);
                                adapter.notifyDataSetChanged();
                                // Page 1 is now shown, so the next loadMore asks for page 2.
                                currentPage ++;
                                listview.setRefreshSuccess("加载成功");//刷新成功
                            } else {
                                listview.setRefreshFail("加载失败");//刷新失败
                            }
                        } else {
                            listview.setRefreshFail("加载失败");//刷新失败
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The click is reported to the event tracer before it is handled.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.common_title_back_ib:
                finish();
                break;
        }
    }
}
