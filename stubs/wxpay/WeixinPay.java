// Stand-in for WeChat Pay (a billing service that can't be had here): takes the payment request for an
// order and always answers unpaid; no money moves. Shared by the app's pay screens (BuyBoundsPayActivity,
// BuyBillBoardOrderActivity).
package wxpay;

import android.content.Context;
import android.util.Log;

public final class WeixinPay {

    private WeixinPay() {
    }

    /**
     * Asks the payer to pay totalFee (yuan) for the order orderNo; body is the text the payer sees.
     * Returns whether the order was paid: never, here.
     */
    public static boolean pay(Context context, String orderNo, float totalFee, String body) {
        Log.i("WeixinPay", "pay " + orderNo + " " + totalFee + " " + body + " -> unpaid");
        return false;
    }
}
