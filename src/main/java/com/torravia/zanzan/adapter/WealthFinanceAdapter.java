/*
 * Lists a user's money records in a RecyclerView, one row per record with its amount, formatted
 * update time and information text. onCreateViewHolder chooses a bill row or a loading footer by
 * view type, and onBindViewHolder either fills a bill row from the record at that position or sets
 * the footer's progress bar to indeterminate.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.adapter.viewholder.ProgressViewHolder;
import com.torravia.zanzan.entity.usercenter.AVOMoneyRecord;
import com.torravia.zanzan.utils.DateUtils;

import java.util.List;

public class WealthFinanceAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so the caller's later changes show once this adapter is
     * notified.
     */
    private List<AVOMoneyRecord> moneyRecords;

    public WealthFinanceAdapter(List<AVOMoneyRecord> moneyRecords) {
        this.moneyRecords = moneyRecords;
    }

    @Override
    public int getItemCount() {
        // One row per record; the list passed to the constructor must not be null.
        return moneyRecords.size ();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's runtime class decides how it is bound, matching the layout
        // onCreateViewHolder built for it.
        if (holder instanceof WealthViewHolder) {
            ((WealthViewHolder) holder).bind (moneyRecords.get (position));
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate (true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to RecyclerView.Adapter, which returns 0, the bill row type that
        // onCreateViewHolder checks for.
        return super.getItemViewType (position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // view type 0 is a bill row, any other type is the loading footer
        if (viewType == 0) {
            v = LayoutInflater.from (parent.getContext ()).inflate (R.layout.item_wealth_finance, parent, false);
            holder = new WealthViewHolder (v);
        } else {
            v = LayoutInflater.from (parent.getContext ()).inflate
                    (R.layout.refresh_footer, parent, false);
            holder = new ProgressViewHolder (v);
        }
        return holder;
    }

    class WealthViewHolder extends RecyclerView.ViewHolder {
        TextView billInformation;
        TextView billDate;
        TextView billSilver;

        public WealthViewHolder(View itemView) {
            super (itemView);
            billInformation = (TextView) itemView.findViewById (R.id.tv_bill_information);
            billDate = (TextView) itemView.findViewById (R.id.tv_bill_date);
            billSilver = (TextView) itemView.findViewById (R.id.tv_bill_silver);
        }

        /**
         * Fills the three text views from one record; string concatenation turns the amount into
         * text, and the update time goes through DateUtils.paymentBalance.
         */
        public void bind(AVOMoneyRecord moneyRecord) {
            billSilver.setText ("" + moneyRecord.getAmount ());
            billDate.setText (DateUtils.paymentBalance (moneyRecord.getUpdatedAt ()));
            billInformation.setText (moneyRecord.getInformation ());
        }
    }
}
