/*
 * Sets up one coupon and a cash voucher for it owned by the current user, then follows the voucher
 * from the list to its detail screen. The detail must show the voucher number and put an image
 * into the code view. It must also turn the coupon's hotline into a call intent. The voucher
 * points to the coupon through coupon_id, and the detail takes the hotline from that coupon.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static com.torravia.zanzan.TestSupport.idleFrames;
import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.verifiedUser;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A valid card voucher opens its detail with a QR code, and the hotline is dialled. */
@RunWith(RobolectricTestRunner.class)
public class UserCVActivityTest {

    @Test
    public void voucherDetailShowsQrCodeAndCallsHotline() throws Exception {
        AVUser user = verifiedUser("13800000151", "pass1234");
        AVObject coupon = new AVObject("Coupon");
        coupon.put("name", "咖啡券");
        // A one-byte file gives the coupon a thumbnail field without any real image data.
        coupon.put("thumbnail", new AVFile("t.png", new byte[]{1}));
        coupon.put("price", 5);
        coupon.put("refer_price", 10);
        coupon.put("hot_line", "4000000001");
        coupon.save();
        AVObject voucher = new AVObject("CashVoucher");
        voucher.put("coupon_id", coupon);
        voucher.put("user_id", user);
        // State 0 with an expiry one day ahead (86,400,000 ms) is the case the test relies on to
        // have the voucher listed as valid.
        voucher.put("coupon_state", 0);
        voucher.put("expire_date", new Date(System.currentTimeMillis() + 86400000L));
        voucher.put("coupon_number", "880001");
        voucher.put("secret_code", "s3");
        voucher.save();

        pauseAnimations();
        UserCVActivity list = Robolectric.buildActivity(UserCVActivity.class).setup().get();
        final ListView view = (ListView) list.findViewById(R.id.listview);
        // The list fills after setup returns, so the test waits until the adapter exists and has
        // at least one row before clicking.
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        view.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The detail screen is built from the intent the list started for row 0.
        UserCVADetailActivity screen = Robolectric.buildActivity(UserCVADetailActivity.class, detail).setup().get();
        idleFrames();
        assertEquals("880001", ((TextView) screen.findViewById(R.id.tv_cva_number)).getText().toString());
        // Only the presence of a drawable is checked, not what the code image encodes.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_conversion_code)).getDrawable());
        screen.findViewById(R.id.tv_hotline).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // The call uses ACTION_CALL, and its data is the coupon's hot_line with a tel: prefix.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000001", call.getDataString());
    }
}
