/*
 * Shows the goods store screen: a paged, pull-to-load list of goods with a carousel of recommended
 * goods as its first row. GoodsModel.queryGoods fills the shared list page by page through one
 * callback, and a second query fills the carousel once its results arrive. The list rows and the
 * carousel pages both open StoreGoodDetailActivity by setting its static goods field before
 * starting it. A posted Runnable advances the carousel every 4.5 seconds, and onDestroyView stops
 * it and resets the shared paging state.
 */
package com.torravia.zanzan.activity.consumetime;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.activity.BaseFragment;
import com.torravia.zanzan.activity.costomview.ZZSlidingMenu;
import com.torravia.zanzan.adapter.CommonAdapter;
import com.torravia.zanzan.adapter.ViewHolder;
import com.torravia.zanzan.entity.Good;
import com.torravia.zanzan.model.GoodsModel;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.utils.VolleyDownImage;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

@SuppressLint("NewApi")
public class CunsumeHomeFragment extends BaseFragment implements View.OnClickListener {

    public static final int STATE_FAIL = 3;
    public static final int STATE_SUCCESS = 2;

    /**
     * Static, so every instance of this fragment shares the same rows; needGetData reports on this
     * shared list.
     */
    private static List<Good> mDatas = new ArrayList<>() ; //listview的数据源
    /**
     * Looked up twice, in initListView(View) and again in onCreateView; both point to the same
     * view.
     */
    private ZrcListView listView; //pull活动对象
    private TextView stay_time;
    private ImageButton common_title_back_ib;
    private ViewPager pager;
    private RadioGroup mGroup;
    private Handler handler;
    /**
     * One picture URL per recommended good, in query order; the pager's page count, the dots and
     * items all follow this order.
     */
    List<String> listPic = new ArrayList<>();
    /**
     * Each entry equals its index, because setRadioButton gives dot i the view id i.
     */
    private int[] radioButtonID = null;
    private ArrayList<View> items = new ArrayList<>();
    /**
     * Index of the carousel page on show; shared by the page listener and the timer.
     */
    private int mCurrentItem = 0;
 
    /**
     * Number of carousel pages; while it is 0 the timer only reschedules itself and moves nothing.
     */
    private int mItem;
    /**
     * Makes the first timer tick show page 0 instead of advancing.
     */
    private boolean isFrist = true;
    private boolean scrollFlag = false;   //标记是否滑动
    /**
     * Rows requested per query; with currentPage 1, the first call asks for the first 5 goods.
     */
    private int pageSize = 5;
    /**
     * Static like mDatas; both are reset in onDestroyView.
     */
    private static int currentPage = 1;
    private ArrayList<String> msgs;
    private View viewpager;

    private CommonAdapter<Good> adapter;

    private Runnable mPagerAction;

    /**
     * The adapter wraps the shared mDatas, so rows appended by the callback appear after
     * notifyDataSetChanged.
     */
    public CunsumeHomeFragment() {
        adapter = new CommonAdapter<Good>(App.mcontext,
                mDatas, R.layout.item_listview_spendtime3) {
            @Override
            public void convert(ViewHolder helper, Good item) {
                //设置item
                helper.setText(R.id.good_title,item.getGd_name());

                // Formats the time price at size 18 through DateUtils.
                SpannableString spannableStr = DateUtils.getSpannableStr(item.getGd_timemoney(),18);
                helper.setText(R.id.time_core_tv, spannableStr);

                helper.setText(R.id.repertory_tv, "仅剩:"+item.getGd_dangqiankucun()+"件");
                helper.setText(R.id.stay_time, "距离兑换时间:"+item.getG2deadline()+"天");

                // When a good has no gd_pic, no URL is loaded for that row.
                if (item.get("gd_pic") != null) {
                    helper.setImageByUrl(R.id.imageView_gd,item.getAVFile("gd_pic").getUrl());
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initListView must run before the lookup of the dots group at the end of this method,
        // because it inflates the carousel header that holds them.
        view = inflater.inflate(R.layout.store_listview, container, false);
        initListView(view);
        listView = (ZrcListView) view.findViewById(R.id.main_pull_refresh_view);
        handler = new Handler();

        //设置第一次显示时距离上边界的偏移
        final float density = getResources().getDisplayMetrics().density;

        // 50 dp turned into pixels; at density 2.0 this is 100 px.
        listView.setFirstTopOffset((int) (50 * density));

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);

        // 加载更多监听
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // Arms load-more, and each load-more start calls loadMore, which reuses the paging
        // callback.
        listView.startLoadMore();
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

            @Override
            public void onStart() {
                loadMore();
            }

        });

        msgs = new ArrayList<>();
        msgs.add("");

        listView.setAdapter(adapter);


        // The dots group lives in the carousel header, not in the fragment layout.
        mGroup = (RadioGroup) viewpager.findViewById(R.id.radioGroup1);
        common_title_back_ib = (ImageButton) view.findViewById(R.id.common_title_back_ib);
        common_title_back_ib.setOnClickListener(this);
        common_title_back_ib.setBackgroundResource(R.drawable.navigationbar_icon_my); //图标和点击事件
        TextView header_title = (TextView) view.findViewById(R.id.common_title_content_tv);
        header_title.setText("花时间");

        // Runs in the background; the carousel is built only when the recommended goods return.
        getAVFileUrlFromLeanCloud();


        return view;
    }

    /**
     * Requests the page at currentPage; after a success the page number has already advanced, so a
     * later onStart appends the next page rather than reloading the first.
     */
    @Override
    public void onStart() {
        GoodsModel.queryGoods(pageSize, currentPage, callback);

        LogUtils.i("onStart");
        super.onStart();
    }



    /**
     * Time of the last "no more goods" toast, used to keep toasts at least 4 seconds apart.
     */
    private long lastShowTime;
    /**
     * Is true once the user has scrolled off the last row, so the toast shows once per arrival at
     * the bottom.
     */
    private boolean lastPosition = true;
    /**
     * 加载更多时的回调方法
     */
    SuccessCallback callback = new SuccessCallback() {
            @Override
            public void success(Object object) {
                if (object!=null){
                    List<Good> goods = (List<Good>) object;
                    LogUtils.i("加载更多数据结束....-->goods=" + goods);
                    if (goods.size()>0){
                        mDatas.addAll((List<Good>) object);
                        adapter.notifyDataSetChanged();
                        listView.setLoadMoreSuccess();
                        // Advanced only on a non-empty page, so an empty or failed page is asked
                        // for again on the next load-more.
                        currentPage++;
                    }else{
                        // Resets the toast guard whenever the last row is not in view.
                        if (listView.getLastVisiblePosition()<(listView.getCount()-1)){
                            lastPosition= true;
                        }

                        // Example: a toast at time t blocks another empty-page toast at t+2000 ms;
                        // one at t+4500 ms can show if the last row is visible and the guard was
                        // reset.
                        if (System.currentTimeMillis()-lastShowTime>4000){
                            if (listView.getLastVisiblePosition()==listView.getCount()-1){
                                if (lastPosition){
                                    Toast.makeText(getActivity(), "没有更多商品了", Toast.LENGTH_SHORT).show();
                                }
                                lastPosition = false;
                                lastShowTime = System.currentTimeMillis();
                            }
                        }

                        // Stopping and starting again re-arms load-more, so a later pull can retry
                        // the same page.
                        listView.stopLoadMore();
                        listView.startLoadMore();
                    }
                }else{
                    // On a failed load, load-more is stopped and not re-armed here.
                    listView.setRefreshFail("加载失败");
                    listView.stopLoadMore();
                }
            }
        };
    
    /**
     * 加载更多数据
     */
    private void loadMore() {
    	LogUtils.i("开始加载更多数据....");
    	GoodsModel.queryGoods(pageSize, currentPage, callback);
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pager != null && mPagerAction != null) {
            pager.removeCallbacks(mPagerAction);
        }
        currentPage = 1;
        mDatas.clear();
    }
    
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i("onStart");
    }


	/**
	 * Inflates the carousel layout as list header 0 and wires row clicks to the detail screen.
	 */
	private void initListView(View view) {
        listView = (ZrcListView) view.findViewById(R.id.main_pull_refresh_view);
        listView.setDividerHeight(0);

        viewpager=LayoutInflater.from(context).inflate(R.layout.item_cunsume_viewpager, null);
        pager = (ViewPager) viewpager.findViewById(R.id.tuijian_pager);

        // The header shifts every goods row down by one, so list position p maps to mDatas index p
        // - 1.
        listView.addHeaderView(viewpager);


        listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {// OnItemClick 然后跳到 详细界面

            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Position 0 is the carousel header and has no good behind it; for example,
                // position 3 opens mDatas index 2.
                if (position < 1) {
                    return;
                }

                Intent intent = new Intent(context,
                        StoreGoodDetailActivity.class);
                StoreGoodDetailActivity.goods = mDatas.get(position - 1);
                startActivity(intent);

            }


        });

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        case R.id.common_title_back_ib:
        	ZZSlidingMenu.getInstance().toggle();
            break;

        default:
            break;
        }
    }
    
    /**
     * Builds the carousel from the recommended goods: it collects picture URLs, makes one dot and
     * one page view per picture, attaches the adapter and page listener, and starts the
     * auto-advance timer.
     */
    private void initListView(final List<Good> list) {
        listPic.clear();
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            // Each recommended good must have a gd_re_pic file, since its URL is read without a
            // null check.
            listPic.add(list.get(i).getAVFile("gd_re_pic").getUrl());
        }
    	
    	setRadioButton(listPic,R.drawable.btn_radio_holo_light1); //加载radioButton队列

        initAllItems2();// 初始化viewPager的所有子view（图片）
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(View container, int position) {
                // getCount equals the number of pictures, so positions run 0 to size-1 and the
                // modulo leaves them unchanged.
                View layout = items.get(position % items.size());
                pager.addView(layout);
                return layout;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                View layout = items.get(position % items.size());
                pager.removeView(layout);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return listPic.size();
            }
        });


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {


                // Keeps mCurrentItem in step with swipes so the timer continues from the page the
                // user chose.
                mCurrentItem = position % items.size();

                pager.setCurrentItem(mCurrentItem);
                mGroup.check(radioButtonID[mCurrentItem]);// 点到对应的圆点。

                // The click listener is set when a page is selected, so a page opens its good only
                // after it has been selected once.
                View imageView = items.get(position).findViewById(R.id.tuijian_header_img);//对应的 viewPager里面的image
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // Uses the page position as an index into the query result, which has the
                        // same order as items.
                        StoreGoodDetailActivity.goods = list.get(position);

                        Intent intent = new Intent();
                        intent.setClass(context, StoreGoodDetailActivity.class);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPagerAction = new Runnable() {// 定时器的初始化

            @Override
            public void run() {
                // Example with 3 pages: the first tick shows 0, then 1, 2, back to 0 after the
                // last page.
                if (!(mItem == 0)) {
                    if (isFrist) { //第一次进来，应该为0
                        mCurrentItem = 0;
                        isFrist = false;
                    } else if (mCurrentItem == items.size() - 1) { //否则为当前界面，如果为最后一个，则定时器循环。回到第一张图片：
                        mCurrentItem = 0;
                    } else {

                        mCurrentItem++;
                    }
                    pager.setCurrentItem(mCurrentItem);
                    mGroup.check(radioButtonID[mCurrentItem]);
                }
                // Reschedules itself every 4.5 seconds until onDestroyView removes it from the
                // pager.
                pager.postDelayed(mPagerAction, 4500);
            }
        };
        // The first tick comes after 100 ms so page 0 and its dot are set soon after the carousel
        // is built.
        pager.postDelayed(mPagerAction, 100);
    }

	/**
	 * Inflates one page view per picture URL in listPic order and records the page count in mItem.
	 */
	private void initAllItems2() { //加载轮播图的Item
		System.out.println("cunsume---zoule");
		for (int i = 0; i < listPic.size(); i++) {
            items.add(initPagerItem2(listPic.get(i)));
    }
		mItem = items.size();
		System.out.println("cunsume---"+mItem);
	}
	
    /**
     * Loads the picture through VolleyDownImage into a freshly inflated carousel page.
     */
    private View initPagerItem2(String picUrl) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.tuijian_header, null);
        ImageView img1 = (ImageView) layout.findViewById(R.id.tuijian_header_img);
        VolleyDownImage.imageLoaderLoadImage(img1, picUrl);
        return layout;
    }
	
	/**
	 * Queries goods that are both recommended and enabled, including their biz_user, and builds
	 * the carousel from the result.
	 */
	public void getAVFileUrlFromLeanCloud() {

        AVQuery<Good> query = AVObject.getQuery(Good.class);
        // Both conditions apply together, so a good must be recommended and have gd_state true.
        query.whereEqualTo("gd_re_state", true); //找到推荐的商品
        query.include("biz_user");
        query.whereEqualTo("gd_state", true);
        query.findInBackground(new FindCallback<Good>() {
            @Override
            public void done(List<Good> list, AVException e) {
                if (e == null) { //查询无异常
                    // On error the stack trace is printed and no carousel is built.
                    initListView(list);

                } else {
                    // 异常处理
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置RadioButton
     */
    private void setRadioButton(List<String> strings, int frame) {

        System.out.println("cunsume---zoule3--"+strings.size());
        radioButtonID = new int[strings.size()]; //strings <-- listPic 指轮播图片的数量
        
        for (int i = 0; i < strings.size(); i++) {
            System.out.println("cunsume---zoule2");
        	RadioButton tempButton = new RadioButton(App.mcontext);// 动态生成下面的一行圆点
             tempButton.setButtonDrawable(frame);// 不显示单选按钮
             tempButton.setPadding(5, 0, 0, 0);
             // Dots only show the current page; they do not respond to taps.
             tempButton.setClickable(false);
             // The id equals the index, so mGroup.check(radioButtonID[i]) selects dot i.
             tempButton.setId(i);
             radioButtonID[i] = i;
             mGroup.addView(tempButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
    }

    /**
     * Reports whether the shared goods list is empty; it is empty before the first page arrives
     * and after onDestroyView clears it.
     */
    public static boolean needGetData() {
        return mDatas.isEmpty();
    }

}
