/*
 * Full-screen dialog that pages through the given image strings in a banner. The banner turns
 * automatically while the dialog is started, and tapping any image closes the dialog.
 */
package com.torravia.zanzan.activity.custom;

import android.app.Dialog;
import android.content.Context;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.torravia.zanzan.R;
import com.torravia.zanzan.adapter.ShowMessageImagesAdapter;

import java.util.List;

/**
 * 留言板图片ConvenientBanner
 */

public class LeaveMessageImagesBroadcasting extends Dialog {

    private ConvenientBanner convenientBanner;

    public LeaveMessageImagesBroadcasting(Context context, List<String> images) {
        super(context,R.style.Dialog_Fullscreen);
        setContentView(R.layout.view_leaver_message_images_broadcasting);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_images);
        // The image list is bound once here; show(position) later refreshes the banner and jumps
        // to a page.
        convenientBanner.setPages(
                new ShowMessageImagesAdapter(context),images);
                //设置另外一种轮播效果
        convenientBanner.setPageTransformer(ConvenientBanner.Transformer.AccordionTransformer);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dismiss();
            }
        });
    }
    @Override
    protected void onStart() {
        // Auto-turning is tied to onStart and onStop, so the banner stops advancing whenever the
        // dialog is no longer shown.
        super.onStart();
        //每5000ms翻页
        convenientBanner.startTurning(5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止翻页
        convenientBanner.stopTurning();
    }

    //设置第几个显示
    public void show(int position) {
        // The dialog is shown first; the data is then refreshed and the page selected, so the
        // viewer opens on the requested image.
        super.show();
        convenientBanner.notifyDataSetChanged();
        convenientBanner.setcurrentitem(position);
    }
}
