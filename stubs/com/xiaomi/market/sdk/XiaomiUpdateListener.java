// Stand-in for the Xiaomi app-store update listener: receives the update status (1 = no update).
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
