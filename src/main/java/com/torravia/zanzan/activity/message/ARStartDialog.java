/*
 * Shows a guide in a dialog with the Dialog_Fullscreen theme that neither the back key nor an
 * outside tap can cancel: three images in a ViewPager, then a single guide image in place of the
 * pager once the third image is tapped. Tapping that image dismisses the dialog and records in
 * SPUtils that the first start has passed. It then asks MessageBoardModel.haveLand, and a callback
 * code of 1 opens a PublicWebViewDailog on a URL read from SPUtils. The adapter serves pages
 * straight from the views list, so that list is filled before the adapter is set.
 */
package com.torravia.zanzan.activity.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ARStartDialog extends Dialog {

    private Activity context;
    private ViewPager viewPager;
    private ImageView guide;
    private SectionsPagerAdapter pagerAdapter;

    private List<ImageView> views = new ArrayList<>();

    /**
     * Only applies the theme; the layout, pages and listeners are set up solely by the Activity
     * constructor, so a dialog built through this one has none of them.
     */
    public ARStartDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ARStartDialog(Activity context) {
        this(context, R.style.Dialog_Fullscreen);

        setContentView(R.layout.view_ar_start);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        guide = (ImageView) findViewById(R.id.iv_guide);

        viewPager.setVisibility(View.VISIBLE);
        guide.setVisibility(View.GONE);

        views.add(new ImageView(context));
        views.get(0).setImageResource(R.drawable.guide_page_two);
        views.get(0).setScaleType(ImageView.ScaleType.FIT_XY);
        views.add(new ImageView(context));
        views.get(1).setImageResource(R.drawable.guide_page_one);
        views.get(1).setScaleType(ImageView.ScaleType.FIT_XY);
        views.add(new ImageView(context));
        views.get(2).setImageResource(R.drawable.guide_page_three);
        views.get(2).setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the last page reacts to taps, and it moves on to the single-image step.
        views.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFirstGuide();
            }
        });
        pagerAdapter = new SectionsPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

    }

    private void startFirstGuide() {
        // The pager and the guide image share the screen, so one is hidden whenever the other is
        // shown.
        viewPager.setVisibility(View.GONE);
        guide.setVisibility(View.VISIBLE);
        guide.setImageResource(R.drawable.guide_one);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissStartMain();
            }
        });
    }

    private void dismissStartMain() {

        this.dismiss();
        // The flag is written right after dismissing, so the guide counts as done whatever the
        // haveLand callback later reports.
        SPUtils.putBooleanValue(context, "FIRST_START", false);

        MessageBoardModel.haveLand(new CallBack() {
            @Override
            public void callBack(int code) {
                super.callBack(code);
                if (code == 1) {
                    String url = SPUtils.getStringValue(context, "URL_LAND_RULE", "http://www.app.example/hype/app_landlord_contest");
                    new PublicWebViewDailog(context, url, 1).show();
                }
            }
        });

    }

    public class SectionsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override

        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }


}
