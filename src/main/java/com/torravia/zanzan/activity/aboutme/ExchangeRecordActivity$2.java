package com.torravia.zanzan.activity.aboutme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torravia.zanzan.activity.consumetime.StoreExchangeSuccessActivity;
import com.torravia.zanzan.activity.consumetime.StoreGoodDetailActivity;
import com.torravia.zanzan.activity.publicview.PayPhoneBillActivity;
import com.torravia.zanzan.entity.ShopRecord;
import com.torravia.zanzan.utils.Utils;

/**
 * Click handler for the exchange record list. position indexes activity.mDatas, so that list must
 * be in the same order as the adapter's rows.
 */
class ExchangeRecordActivity$2 implements AdapterView.OnItemClickListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordActivity$2(ExchangeRecordActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before the exchanged check, so it holds this record's goods even when the dialog
        // path returns early.
        StoreGoodDetailActivity.goods = ((ShopRecord) activity.mDatas.get(position)).getGood();
        if (((ShopRecord) activity.mDatas.get(position)).getGd_exchanged()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("该商品已经兑换!");
            // Both buttons are empty; either one just closes the dialog.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
            return;
        }
        // Exchange type picks the follow-up page: 1 delivery status, 2 exchange success with the
        // record id, 3 phone bill top-up, 4 the goods' online URL. Other values do nothing.
        switch (StoreGoodDetailActivity.goods.getGd_exchange_type()) {
            case 1:
                final Intent intent = new Intent();
                intent.putExtra("sr_state",
                        ((ShopRecord) activity.mDatas.get(position))
                                .getSr_state());
                intent.putExtra("gd_name",
                        ((ShopRecord) activity.mDatas.get(position))
                                .getGood().getGd_name());
                intent.setClass(activity, DeliverGoodsActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                // PayPhoneBillActivity gets no extras here, so the record id travels only through
                // this static field. It must be set before the launch.
                StoreGoodDetailActivity.shopRecordId =
                        ((ShopRecord) activity.mDatas.get(position))
                                .getObjectId();
                Utils.goActivity(activity, PayPhoneBillActivity.class);
                break;
            case 2:
                Utils.goActivity(activity, StoreExchangeSuccessActivity.class, "shoprecordId",
                        ((ShopRecord) activity.mDatas.get(position))
                                .getObjectId());// 进景点兑换成功/景点兑换券二维码页面
                StoreGoodDetailActivity.shopRecordId =
                        ((ShopRecord) activity.mDatas.get(position))
                                .getObjectId();
                break;
            case 4:
                Utils.goActivity(activity, OnlineRetailersActivity.class, "gd_url",
                        ((ShopRecord) activity.mDatas.get(position))
                                .getGood().getGd_url());
                break;
            default:
                break;
        }
    }
}
