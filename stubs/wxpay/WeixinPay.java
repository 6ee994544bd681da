// Stand-in for WeChat Pay (a billing service that can't be had here): takes the payment request for an
// order and always answers unpaid; no money moves. Only test code may switch it to paid (setPaid), to run
// the app's paid path. Shared by the app's pay screens (BuyBoundsPayActivity, BuyBillBoardOrderActivity).
package wxpay;

import android.content.Context;
import android.util.Log;

public final class WeixinPay {

    private static boolean paid = false;

    private WeixinPay() {
    }

    /** For tests only. */
    public static void setPaid(boolean paid) {
        WeixinPay.paid = paid;
    }

    /**
     * Asks the payer to pay totalFee (yuan) for the order orderNo; body is the text the payer sees.
     * Returns whether the order was paid.
     */
    public static boolean pay(Context context, String orderNo, float totalFee, String body) {
        boolean answer = paid && orderNo != null && totalFee > 0;
        Log.i("WeixinPay", "pay " + orderNo + " " + totalFee + " " + body + " -> " + (answer ? "paid" : "unpaid"));
        return answer;
    }
}
