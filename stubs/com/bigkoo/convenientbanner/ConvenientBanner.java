// Stand-in for ConvenientBanner (image carousel): a ViewPager over a list of page data whose views come
// from a CBViewHolderCreator, with page clicks, timed turning and an accordion page transform.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends ViewPager {

    public enum Transformer {
        AccordionTransformer
    }

    private CBViewHolderCreator<Object> creator;
    private List<?> pages = new ArrayList<Object>();
    private OnItemClickListener itemClickListener;
    private long turningMs;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = creator.createView(getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, turningMs);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <T> void setPages(CBViewHolderCreator<T> holderCreator, List<T> data) {
        creator = (CBViewHolderCreator<Object>) holderCreator;
        pages = data;
        setAdapter(adapter);
    }

    /** Shows the current contents of the list handed to setPages. */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The argument is ignored here: every value installs this one scaling transform, whereas the
     * library builds the transformer class that the enum value names.
     */
    public void setPageTransformer(Transformer transformer) {
        setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages fold towards the edge they leave by.
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
            }
        });
    }

    public void setcurrentitem(int index) {
        setCurrentItem(index, false);
    }

    public void startTurning(long autoTurningTime) {
        stopTurning();
        turningMs = autoTurningTime;
        postDelayed(turn, autoTurningTime);
    }

    public void stopTurning() {
        removeCallbacks(turn);
    }
}
