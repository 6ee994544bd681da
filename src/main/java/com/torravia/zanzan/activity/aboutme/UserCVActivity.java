/*
 * Shows the user's card vouchers in a paged, pull-to-refresh list fetched from CardVoucherModel
 * with a type argument of 0. A title-bar button opens UserCVAEDctivity, and tapping an item opens
 * UserCVADetailActivity with that voucher. refresh loads page 1 and loadMore appends later pages.
 * Both read and update the shared cardVouchers, currentPage and canRun. Both hand their results to
 * the UI thread before touching the adapter.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.adapter.CashVoucherAdapter;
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

public class UserCVActivity extends BaseActivity implements View.OnClickListener{

    public static final int STATE_FAIL = 2;
    public static final int STATE_SUCCESS = 1;

    private ZrcListView listview;

    /**
     * Backing list shared with the adapter; refresh empties it on any non-null response and
     * loadMore appends to it.
     */
    private Vector<CardVoucher> cardVouchers = new Vector<>();

    private CashVoucherAdapter adapter;

    private WaitProgressDialog dialog;

    private CardVoucherModel model;

    /**
     * Right-hand title button; it only shows an icon here, while clicks are taken by its
     * surrounding layout.
     */
    private ImageButton common_title_right_ib;

    private final int pageSize = 20;
    /**
     * Next page to request; refresh sets it to 1 and leaves it at 2 after a non-empty result.
     */
    private int currentPage = 1;
    /**
     * False until a response arrives and reset when a gesture starts a request, so gestures cannot
     * stack requests; the initial refresh from onCreate does not check it.
     */
    private boolean canRun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercard_vouchers);

        // Must be set before refresh, which uses the model and the dialog created in initView.
        model = new CardVoucherModel();
        initView();
        refresh();
    }

    private void initView() {
        setTitle("我的卡券");
        dialog = new WaitProgressDialog(this);
        getImageButton().setOnClickListener(this);

        // The right title area is hidden by default in the shared layout; here it is shown and its
        // clicks go to onClick, which opens the second list screen.
        RelativeLayout common_title_right_rl = (RelativeLayout) findViewById(R.id.common_title_right_rl);
        common_title_right_rl.setVisibility(View.VISIBLE);
        common_title_right_rl.setOnClickListener(this);

         common_title_right_ib = (ImageButton) findViewById(R.id.common_title_right_ib);
        common_title_right_ib.setImageResource(R.drawable.card_icon_scrap);

        listview = (ZrcListView) findViewById(R.id.listview);
       adapter = new CashVoucherAdapter(cardVouchers, this);

        // Added beside the list and registered as its empty view, so it appears while cardVouchers
        // is empty.
        LinearLayout emptyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_usercard_emptyview, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setVisibility(View.GONE);

        ((ViewGroup) listview.getParent()).addView(emptyView);
        listview.setEmptyView(emptyView);
        float density = getResources().getDisplayMetrics().density;
        // 20 dp as pixels; at density 2.0 that is 40 px.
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
            // Holds the time of the previous pull; starting at 0 lets the first pull pass the 2000
            // ms test when canRun is true.
            long t = 0;
            @Override
            public void onStart() {
                // Example: a pull 800 ms after the last one gives t = 800, so the pull is rejected
                // and the header shows failure.
                t = System.currentTimeMillis() - t;
                if (t>2000&&canRun){
                    refresh();
                    canRun = false;
                } else {
                    listview.setRefreshFail("加载失败");//刷新失败
                }
                // Updated after rejected pulls too, so only a 2-second pause lets the next pull
                // through.
                t = System.currentTimeMillis();
            }
        });
        //加载更多事件回调（可选，如果不需要都不用设置）
        listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            long t = 0;
            @Override
            public void onStart() {
                t = System.currentTimeMillis() - t;
                // A load-more needs at least 1000 ms since the previous one and no pending
                // request.
                if (t>1000&&canRun){
                    loadMore();
                    canRun = false;
                }else {
                    // A rejected load-more stops the footer instead of sending a request.
                    listview.stopLoadMore();
                    LogUtils.i("没有调用loadMore()");
                }
                t = System.currentTimeMillis();
            }
        });

        //设置itemclick 事件
        listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {

                Intent intent = new Intent(UserCVActivity.this, UserCVADetailActivity.class);
                // The voucher at the tapped position goes to the detail screen as a Serializable
                // extra under "ENTITY".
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
        // Type argument 0 selects this screen's vouchers; UserCVAEDctivity passes 1.
        model.getCardVoucher(pageSize, currentPage, 0, new SuccessCallback() {
            @Override
            public void success(Object o) {
                // UI changes are posted to the UI thread so the adapter and list are only updated
                // there.
                UserCVActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every response, null included, unlocks the gestures and hides the
                        // dialog.
                        canRun = true;
                        dialog.dismiss();
                        if (o != null) {
                            List<CardVoucher> resultPart = (List<CardVoucher>) o;
                            if (resultPart != null && !resultPart.isEmpty()) {
                                cardVouchers.addAll(resultPart);
                                adapter.notifyDataSetChanged();
                                // Keeps the footer armed so reaching the end again requests the
                                // next page.
                                listview.startLoadMore();
                                // Example: after refresh (page 2 next), one non-empty loadMore
                                // sets currentPage to 3.
                                currentPage ++;
                            } else {
                                // An empty page ends paging: the footer stops and a toast tells
                                // the user.
                                listview.stopLoadMore();
                                AppShow.showToast(UserCVActivity.this, "没有更多了");
                            }
                        } else {
                            // On a null response currentPage is unchanged, so the same page is
                            // asked for again.
                            listview.setRefreshFail("加载失败");//刷新失败
                            listview.startLoadMore();
                        }
                    }
                });

            }
        });
    }

    /**
     * Reloads from page 1. Old items are cleared when a response arrives, so a successful result
     * replaces them.
     */
    protected void refresh() {
        dialog.show();
        // Paging restarts at page 1 on every refresh.
        currentPage = 1;
        LogUtils.i("获取最新列表--pageSize:" + pageSize + "===" + "currentPage:" + currentPage);
        model.getCardVoucher(pageSize, currentPage, 0, new SuccessCallback() {
            @Override
            public void success(Object o) {
                UserCVActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canRun = true;
                        dialog.dismiss();
                        if (o != null) {//服务器返回数据为空或者联网失败,成功返回数据 不为空
                            Vector<CardVoucher> resultPart = (Vector<CardVoucher>) o;
                            // Cleared before the emptiness check, so a non-null but empty response
                            // also empties the screen.
                            cardVouchers.clear();
                            if (resultPart != null && !resultPart.isEmpty()) {
                                cardVouchers.addAll(resultPart);
                                adapter.notifyDataSetChanged();
                                currentPage ++;
                                listview.setRefreshSuccess("加载成功");//刷新成功
                                // Re-arms the footer, since an earlier empty page may have stopped
                                // it.
                                listview.startLoadMore();
                            } else {
                                // The adapter must be told about the cleared list so the empty
                                // view can appear.
                                adapter.notifyDataSetChanged();
                                listview.setRefreshFail("加载失败");//刷新失败
                            }
                        } else {
                            // A null response leaves the current items as they were.
                            listview.setRefreshFail("加载失败");//刷新失败
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The click is reported to the event tracer before the switch.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.common_title_back_ib:
                this.finish();
                break;
            case R.id.common_title_right_rl:
                // Opens the list of type-1 vouchers.
                goActivity(UserCVAEDctivity.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Page counter set back to 1 as the screen is destroyed.
        currentPage = 1;
        super.onDestroy();
    }
}
