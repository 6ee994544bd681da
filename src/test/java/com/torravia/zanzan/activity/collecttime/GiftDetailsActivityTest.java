/*
 * Drives one advert screen through Robolectric. It opens with a gift entity in the intent, then
 * checks the loaded page, the elapsed-time label after a refresh broadcast, the share text, and
 * the jump to the store tab. The steps act on one activity in this order, and the static tab index
 * is put back to 0 at the end for later tests.
 */
package com.torravia.zanzan.activity.collecttime;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.MainActivity;
import com.torravia.zanzan.entity.GiftMassageEntity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The advert page shows the GIFT's page and the collected time, shares for a red packet, and goes to the store tab. */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailsActivityTest {

    @Test
    public void advertPageTimerShareAndDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailsActivity.class).putExtra("GIFT",
                new GiftMassageEntity("http://ad.example/gift.html", null, "抢红包", "http://ad.example/share.html"));
        pauseAnimations();
        GiftDetailsActivity gift = Robolectric.buildActivity(GiftDetailsActivity.class, intent).setup().get();
        assertEquals("http://ad.example/gift.html",
                shadowOf((WebView) gift.findViewById(R.id.ad_details_webView)).getLastLoadedUrl());

        TextView time = (TextView) gift.findViewById(R.id.time_tv);
        // The broadcast carries a start time 65000 ms ago, so the label reads 0 hours, 1 minute
        // and 5 seconds; idleFrames lets the receiver's update reach the view.
        gift.sendBroadcast(new Intent("com.houke.zanzan.ANALOG_TIMING_REFRESH").putExtra("TIME", System.currentTimeMillis() - 65000));
        idleFrames();
        assertEquals("0时01分05秒", time.getText().toString());

        gift.findViewById(R.id.show_red).performClick();
        ((android.widget.GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_gridview)).performItemClick(null, 0, 0);
        idleFrames();
        // The last recorded share must hold the entity's title and share link joined by a space.
        assertTrue(ShareAction.SHARES.get(ShareAction.SHARES.size() - 1).contains("抢红包 http://ad.example/share.html"));

        gift.findViewById(R.id.go_detail_textView).performClick();
        assertTrue(gift.isFinishing());
        assertEquals(1, MainActivity.index);
        // MainActivity.index is static, so leaving it at 1 would start other tests on the store
        // tab.
        MainActivity.index = 0;
    }
}
