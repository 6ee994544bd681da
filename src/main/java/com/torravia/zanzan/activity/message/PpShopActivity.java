/*
 * Shows the purchasable items for a billboard schedule and returns the item the user picks, if the
 * user's silver balance covers it. The caller passes the schedule as the "schedule" parcelable
 * extra. getData loads its items through PPModel into list, and pull-to-refresh reloads them.
 * Tapping an item fetches the current balance through UserModel before deciding, and a successful
 * pick ends the activity with RESULT_OK and the item in the result intent.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.adapter.ShopingPPAdapter;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.models.PPModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 泡泡商店
 */
public class PpShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    private PPModel model;
    private AVOBillBoardSchedule schedule;
    private ShopingPPAdapter adapter;
    /**
     * Backing list of the adapter, refilled in place by getData so the adapter sees the new items.
     */
    private List<AVOBBSMBP> list = new ArrayList<>();
    private AVOUser avoUser;
    private UserModel userModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp_shop);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        model = new PPModel();
        ButterKnife.bind(this);
        ActivityManage.activities.add(this);
        setTitle("泡泡商店");
        schedule = getIntent().getParcelableExtra("schedule");
        // Without a schedule there is nothing to load, so the activity finishes before the list,
        // userModel or the loading dialog are set up.
        if (schedule == null) {
            showToast("参数异常");
            finish();
            return;
        }
        userModel = new UserModel();
        initList();

        showWait();
        getData();
    }

    /**
     * The balance is fetched fresh on every tap rather than cached, and the wait dialog is closed
     * whatever code comes back.
     */
    private void refreshSilver(final AVOBBSMBP avobbsmbp) {
        showWait();
        userModel.getUserIntegral(new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                super.callBack(code, o);
                dismissWait();
                // Only code 1 is handled; any other code just closes the wait dialog.
                if (code == 1) {
                    avoUser = (AVOUser) o;
                    // The comparison is strict: a balance of 100 against an item costing 100 falls
                    // into the insufficient branch.
                    if (avoUser.getSilver() > avobbsmbp.getSilver()) {
                        result(avobbsmbp);
                    } else {
                        showToast("余额不足,您当前余额为" + avoUser.getSilver());
                        Intent intent = new Intent(PpShopActivity.this, PublicWebActivity.class);
                        intent.putExtra("URL", "http://www.app.example:9093/LiuYanFeiYu/silver_strategy.html");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initList() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopingPPAdapter(list);
        rvRecyclerview.setAdapter(adapter);
        swipeRefreshWidget.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new ShopingPPAdapter.ItemClickListener() {
            @Override
            public void onClick(AVOBBSMBP avobbsmbp) {
                refreshSilver(avobbsmbp);
            }
        });
    }

    private void getData() {
        model.getPP(schedule, new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                super.callBack(code, o);
                dismissWait();
                // Also ends the pull-to-refresh spinner, since this path serves both the first
                // load and later refreshes.
                swipeRefreshWidget.setRefreshing(false);
                if (code == 1) {
                    // On code 1 the payload is taken to be the item list, and the previous items
                    // are replaced wholesale.
                    List<AVOBBSMBP> avobbsmbps = (List<AVOBBSMBP>) o;
                    list.clear();
                    list.addAll(avobbsmbps);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void result(AVOBBSMBP avobbsmbp) {
        Intent intent = new Intent();
        intent.putExtra("AVOBBSMBP", avobbsmbp);
        // The item's block value is also sent separately as BLOCKPRICE, alongside the whole item.
        intent.putExtra("BLOCKPRICE", avobbsmbp.getBlock());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
