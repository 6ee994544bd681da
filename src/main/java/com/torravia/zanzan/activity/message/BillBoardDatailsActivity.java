/*
 * Shows one billboard: a header with its picture, name, place and schedule dates, and a
 * pull-to-refresh list of AR messages linked to that schedule. onCreate reads the billboard id
 * from the intent and starts getBillBoardMessage. Its AsyncTask reloads the billboard, picks the
 * first schedule with status 0, queries that schedule's messages and hands the header data and the
 * new list to the UI thread. The avoBillBoard field is kept across loads, so refreshes reuse it
 * instead of an id. Tapping a message opens ShowMessageByAVOActivity with its object id.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVRelation;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.adapter.BillBoardMessageAdapter;
import com.torravia.zanzan.entity.AVOBillBoard;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.AVOPlace;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Vector;

public class BillBoardDatailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key under which callers pass the billboard's object id; an empty or absent
     * value ends the activity in onCreate.
     */
    public static final String BILL_BOARD_ID = "BILL_BOARD_ID";
    @Bind(R.id.niv_station_pic)
    ImageView nivStationPic;
    @Bind(R.id.tv_station_name)
    TextView tvStationName;
    @Bind(R.id.tv_station_location)
    TextView tvStationLocation;
    @Bind(R.id.tv_station_date)
    TextView tvStationDate;
    @Bind(R.id.rv_build_messages)
    RecyclerView rvBuildMessages;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    BillBoardMessageAdapter adapter;

    /**
     * Backing list shared with the adapter; it is only changed on the UI thread, from the Runnable
     * posted in getBillBoardMessage.
     */
    private Vector<AVOArMessage> arMessages = new Vector<AVOArMessage>();
    /**
     * Set on the first background load and reused afterward; it is written on the worker thread
     * and read in onPostExecute, after doInBackground has returned.
     */
    AVOBillBoard avoBillBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_board_datails);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ButterKnife.bind(this);
        ActivityManage.activities.add(this);
        setTitle("大牌详情");

        adapter = new BillBoardMessageAdapter(arMessages);
        rvBuildMessages.setLayoutManager(new LinearLayoutManager(this));
        rvBuildMessages.setAdapter(adapter);
        swipeRefreshWidget.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BillBoardMessageAdapter.ItemClickListener() {
            @Override
            public void onClick(AVOArMessage avoArMessage) {
                Intent intent = new Intent(BillBoardDatailsActivity.this, ShowMessageByAVOActivity.class);
                intent.putExtra("AVO_ARMESSAGE_ID", avoArMessage.getObjectId());
                startActivity(intent);
            }
        });

        String avoBillBoardId = getIntent().getStringExtra(BILL_BOARD_ID);

        // Without an id nothing can be loaded, so the user gets a toast and the activity closes
        // without starting the task.
        if (TextUtils.isEmpty(avoBillBoardId)) {
            LogUtils.e("avoBillBoardId:" + avoBillBoardId);
            showToast("数据异常");
            finish();
        } else {
            getBillBoardMessage(avoBillBoardId);
        }


    }

    /**
     * Called from doInBackground, so the view updates are posted to the UI thread. The date line
     * joins the schedule's start and end times, each formatted by DateUtils.date2String3.
     */
    private void setViewData(final AVOBillBoard avoBillBoard, final AVOBillBoardSchedule schedule) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().displayImage(avoBillBoard.getBillBoardPicUrl(), nivStationPic);
                tvStationName.setText(avoBillBoard.getBillBoardName());
                AVOPlace place = avoBillBoard.getAVOPlace();
                tvStationDate.setText("档期:" + DateUtils.date2String3(schedule.getShowStartTime()) + "至" + DateUtils.date2String3(schedule.getShowEndTime()));
                tvStationLocation.setText(place.getPlaceName());
            }
        });

    }

    /**
     * Triggered by the swipe gesture through the listener set in onCreate; it reruns the whole
     * load, billboard and schedule included.
     */
    @Override
    public void onRefresh() {

        // the billboard loaded in onCreate is reused, so no id is needed
        getBillBoardMessage(null);

    }

    public void getBillBoardMessage(final String avoBillBoardId) {

        // Returns the AVException that stopped the load, or null on success, so onPostExecute can
        // choose between updating the title and showing the error.
        new AsyncTask<Void, Void, AVException>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                swipeRefreshWidget.setRefreshing(true);
                showWait();
            }

            @Override
            protected AVException doInBackground(Void... params) {
                AVException e = null;
                try {
                    if (avoBillBoard == null) {
                        avoBillBoard = AVObject.createWithoutData(AVOBillBoard.class, avoBillBoardId);
                    }
                    // Reloads the billboard from the server with billboardPic and place (the header reads its name) as include keys.
                    avoBillBoard.refresh("billboardPic,place");
                    LogUtils.i("avoBillBoard:"+avoBillBoard.toJSONObject());
                    AVRelation<AVOBillBoardSchedule> avRelation = avoBillBoard.getBillBoardScheduleRelation();
                    AVQuery<AVOBillBoardSchedule> scheduleAVQuery = avRelation.getQuery(AVOBillBoardSchedule.class);
                    // Only schedules with status 0 count; an empty result is turned into an
                    // AVException with code 1, so it takes the same error path as a server
                    // failure.
                    scheduleAVQuery.whereEqualTo("status", 0);
                    List<AVOBillBoardSchedule> schedules = scheduleAVQuery.find();
                    if (schedules.isEmpty()) {
                        throw new AVException(1, "该大牌还没有上画");
                    }

                    // When several schedules match, the first one returned is used for both the
                    // header and the message list.
                    AVOBillBoardSchedule schedule = schedules.get(0);
                    setViewData(avoBillBoard, schedule);

                    AVRelation<AVOArMessage> arMessageAVRelation = schedule.getArMessageRelation();
                    AVQuery<AVOArMessage> arMessageAVQuery = arMessageAVRelation.getQuery(AVOArMessage.class);
                    final List<AVOArMessage> list = arMessageAVQuery.find();
                    // The adapter holds this same Vector, so it is refilled in place rather than
                    // replaced, on the UI thread together with the adapter notification.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arMessages.clear();
                            arMessages.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    });

                } catch (AVException e1) {
                    e1.printStackTrace();
                    e = e1;
                }
                return e;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                swipeRefreshWidget.setRefreshing(false);
                dismissWait();
                if (e == null) {
                    // On success the title changes from the fixed text set in onCreate to the
                    // billboard's name.
                    adapter.notifyDataSetChanged();
                    setTitle(avoBillBoard.getBillBoardName());
                } else {
                    e.printStackTrace();
                    // Failures, the no-schedule case included, are shown through
                    // Leancloud.showError; the message list keeps its previous contents because
                    // the refill is posted only after both queries succeed.
                    Leancloud.showError(e);
                }
            }
        }.execute();

    }

}
