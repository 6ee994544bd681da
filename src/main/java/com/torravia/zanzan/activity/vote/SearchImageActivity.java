/*
 * Searches messages for a keyword in their title or text and shows the pictures of the matching
 * messages in a three-column grid. A search runs a query on an AsyncTask background thread,
 * collects matches in a task-local list and copies them into the adapter's list on the main
 * thread. Tapping a picture caches it locally through ImageCache on a second task. On success it
 * finishes with RESULT_OK and a one-element "data" list that holds the local path.
 */
package com.torravia.zanzan.activity.vote;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVQuery;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.adapter.SearchImageAdapter;
import com.torravia.zanzan.entity.armessage.AVOARMessagePic;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.vote.BaiduSearchImageEntity;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.utils.image.ImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索网络图片:在留言的标题和内容里找关键字,列出这些留言的图片。
 * 选中的图片先缓存到本地,再以"data"(本地路径列表)返回。
 */
public class SearchImageActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearchKey;
    private SearchImageAdapter adapter;
    /**
     * The adapter is built over this list. It is changed only in onPostExecute, on the main
     * thread.
     */
    private List<BaiduSearchImageEntity> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_image);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        setTitle("搜索图片");
        DisplayTools.init(getWindowManager());
        etSearchKey = (EditText) findViewById(R.id.et_search_key);
        findViewById(R.id.bt_search).setOnClickListener(this);
        RecyclerView rvSearchImage = (RecyclerView) findViewById(R.id.rv_search_image);
        // Three columns.
        rvSearchImage.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SearchImageAdapter(images);
        adapter.setOnItemClick(new SearchImageAdapter.OnItemClick() {
            @Override
            public void onItemClick(BaiduSearchImageEntity searchImageEntity) {
                // getObjUrl returns the picture URL set during the search.
                result(searchImageEntity.getObjUrl());
            }
        });
        rvSearchImage.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a key of only spaces is rejected as empty.
        final String key = etSearchKey.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showToast("请输入关键字");
            return;
        }
        new AsyncTask<Void, Void, Exception>() {
            // Filled on the background thread and read in onPostExecute, which runs after
            // doInBackground has returned.
            List<BaiduSearchImageEntity> found = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                showWait();
            }

            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    AVQuery<AVOArMessage> query = AVQuery.getQuery(AVOArMessage.class);
                    // Including "pics" brings the picture objects back with each message, so
                    // getPicture can be read in the loop below.
                    query.include("pics");
                    query.orderByDescending("createdAt");
                    // Only the newest 1000 messages by creation time are scanned. Older messages
                    // are never searched.
                    for (AVOArMessage message : query.limit(1000).find()) {
                        String title = message.getMessagTitle(), content = message.getMessage();
                        List<?> pics = (List<?>) message.get("pics");
                        // Skips messages that have no picture list, or whose title and text both
                        // lack the key. contains is case-sensitive, so the key "cat" matches the
                        // title "my cat" but not "Cat".
                        if (pics == null || !((title != null && title.contains(key)) || (content != null && content.contains(key)))) {
                            continue;
                        }
                        for (Object pic : pics) {
                            // The cast assumes every element of "pics" is an AVOARMessagePic.
                            // Pictures without a URL are left out.
                            String url = ((AVOARMessagePic) pic).getPicture();
                            if (url != null) {
                                BaiduSearchImageEntity entity = new BaiduSearchImageEntity();
                                entity.setObjUrl(url);
                                found.add(entity);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error ends the scan early. Pictures found before it stay in found and
                    // are still shown.
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Exception e) {
                dismissWait();
                // The grid is replaced even after an error, so it shows the partial results
                // alongside the failure message.
                images.clear();
                images.addAll(found);
                adapter.notifyDataSetChanged();
                LogUtils.i("搜索图片:" + key + "-->" + found.size());
                if (e != null) {
                    showToast("搜索失败了");
                } else if (found.isEmpty()) {
                    showToast("没有找到相关图片");
                }
            }
        }.execute();
    }

    /**
     * 缓存选中的图片,成功后关闭并返回本地路径
     */
    private void result(final String url) {
        new AsyncTask<Void, Void, Uri>() {
            @Override
            protected void onPreExecute() {
                showWait();
            }

            @Override
            protected Uri doInBackground(Void... params) {
                try {
                    // Any failure becomes null, which onPostExecute reports while leaving the
                    // activity open.
                    return new ImageCache().getImageURI(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Uri uri) {
                dismissWait();
                if (uri == null) {
                    showToast("(⊙o⊙),获取网络图片失败了");
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                // getPath turns the cached file's URI into the local path the caller receives.
                paths.add(uri.getPath());
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data", paths);
                setResult(RESULT_OK, intent);
                finish();
            }
        }.execute();
    }
}
