/*
 * Lets the user pick a place keyword near their location and returns it to the calling activity as
 * a result. Typing in etFind runs an AMap POI search around the current location, and the result
 * titles fill lvSearchResult. Focusing the field swaps the category panel llFind for that list. A
 * keyword can come from a search title, a hot-search row or a category tag, and each of these
 * paths ends in finish(), the one place the result is set. Results arrive asynchronously in
 * onPoiSearched, which accepts only the response to the latest query.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.adapter.HotSearchAdapter;
import com.torravia.zanzan.entity.armessage.AVOHotSearchKeyWord;
import com.torravia.zanzan.models.AppSystemModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.map.manage.MapLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找周边
 */
public class FindBusinessActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list of arrayAdapter. The adapter holds this same list, so it is cleared and
     * refilled in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<String> searchResult = new ArrayList<>();
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Latest POI query. Each keystroke replaces it, and onPoiSearched compares responses against
     * it to drop the results of older searches.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Keyword handed back by finish(); null or empty means the activity ends with result code 0.
     */
    private String findKey;

    private HotSearchAdapter hotSearchAdapter;
    private List<AVOHotSearchKeyWord> keyWords = new ArrayList<>();

    @Bind(R.id.rv_recycler_view)
    RecyclerView rvRecyclerView;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    @Bind(R.id.lv_search_result)
    ListView lvSearchResult;
    @Bind(R.id.rl_root_inMain)
    LinearLayout rlRootMain;
    @Bind(R.id.ll_find)
    LinearLayout llFind;
    @Bind(R.id.et_find)
    EditText etFind;

    private InputMethodManager inputMethodManager;
    private AppSystemModel model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before binding, because the binder looks up each annotated view in
        // it and fails on a missing id.
        setContentView(R.layout.activity_find_business);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, searchResult);
        lvSearchResult.setAdapter(arrayAdapter);

        initHotList();

        initetFind();
        getHotSearch();
    }

    private void initHotList() {
        model = new AppSystemModel();
        hotSearchAdapter = new HotSearchAdapter(keyWords);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvRecyclerView.setAdapter(hotSearchAdapter);
        swipeRefreshWidget.setOnRefreshListener(this);
        // Tapping a hot keyword returns it at once through finish().
        hotSearchAdapter.setItemClickListener(new HotSearchAdapter.ItemClickListener() {
            @Override
            public void onClick(AVOHotSearchKeyWord keyWord) {
                findKey = keyWord.getKeyWord();
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        getHotSearch();
    }

    private void getHotSearch() {
    }

    private void initetFind() {
        // Focus on the search field swaps the category panel for the suggestion list, and losing
        // focus swaps them back; baseButtonClick relies on this to close the list by clearing
        // focus.
        etFind.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llFind.setVisibility(View.GONE);
                    lvSearchResult.setVisibility(View.VISIBLE);
                } else {
                    llFind.setVisibility(View.VISIBLE);
                    lvSearchResult.setVisibility(View.GONE);
                }
            }
        });
        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes searchResult directly, because the adapter shows that list in
                // order.
                findKey = searchResult.get(position);
                finish();
            }
        });
        etFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                LogUtils.i("beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                LogUtils.i("onTextChanged");

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the findKey field, so typing alone never sets the returned
                // key; only picking a result does.
                String findKey = etFind.getText().toString().trim();
                LogUtils.i("afterTextChanged");
                // Blank or whitespace-only text starts no search and leaves the previous results
                // on screen.
                if (!TextUtils.isEmpty(findKey)) {
                    doSearchQuery(findKey);
                }
            }
        });

    }

    protected void doSearchQuery(String keyWord) {
        // Without a known location there is no city code or center, so the search is abandoned
        // with a toast.
        AMapLocation location = MapLocationManager.getInstance().getLocation();
        if (location == null) {
            showToast("获取位置信息失败");
            return;
        }
        // Searches the keyword in three category types, separated by |, within the location's
        // city, with 20 items per page.
        query = new PoiSearch.Query(keyWord, "生活服务|餐饮服务|商务住宅", location.getCityCode());
        query.setPageSize(20);
        poiSearch = new PoiSearch(this, query);
        // Limits results to a circle of radius 5000 around the device position; searchPOIAsyn then
        // reports back through onPoiSearched on this listener.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 5000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 点击标签
     * @param view
     */
    public void find(View view) {
        // Each tag id maps to a fixed keyword. An id outside these six leaves findKey as it was,
        // and finish() still runs.
        switch (view.getId()) {
            case R.id.tv_find_fengjin:
                findKey = "景点";
                break;
            case R.id.tv_find_hospital:
                findKey = "医院";
                break;
            case R.id.iv_find_xiuxian:
                findKey = "休闲";
                break;
            case R.id.iv_find_goods:
                findKey = "购物";
                break;
            case R.id.iv_find_bank:
                findKey = "银行";
                break;
            case R.id.iv_find_home:
                findKey = "住宿";
                break;
        }
        finish();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        LogUtils.i("poiResult:" + poiResult + "---rCode:" + rCode);
        // rCode 0 is treated as success; any other code is passed to AppShow.showMapError.
        if (rCode == 0) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Every keystroke issues a new query, so an older response that arrives late fails
                // this check and is ignored.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        searchResult.clear();
                        for (PoiItem poiItem : poiItems) {
                            LogUtils.i("poiItem->" + poiItem);
                            searchResult.add(poiItem.getTitle());
                        }
                        arrayAdapter.notifyDataSetChanged();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // With no POIs but with city suggestions, the list is emptied rather than
                        // left showing the previous keyword's titles.
                        searchResult.clear();
                        arrayAdapter.notifyDataSetChanged();
                    } else {
                        showToast("周边没有该信息");
                    }
                }
            } else {
                showToast( "返回值为空");
            }
        } else {
            AppShow.showMapError(rCode);
        }
    }

    @Override
    public void baseButtonClick(View view) {
        // While the suggestion list is visible, the back button only clears focus. Through the
        // focus listener, this hides the list and shows the category panel again.
        if (lvSearchResult.isShown()) {
            etFind.clearFocus();
        } else {
            super.baseButtonClick(view);
        }
    }

    @Override
    public void finish() {
        Intent it = new Intent();
        // Result code 0 equals Activity.RESULT_CANCELED, so callers see a cancel when no keyword
        // was chosen; otherwise the keyword travels as the FIND_KEY extra with RESULT_OK.
        if (TextUtils.isEmpty(findKey)) {
            setResult(0, it);
        } else {
            it.putExtra("FIND_KEY", findKey);
            setResult(RESULT_OK, it);
        }
        super.finish();
    }
}
