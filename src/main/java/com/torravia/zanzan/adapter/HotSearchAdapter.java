/*
 * Lists hot search keywords as tappable text rows in a RecyclerView. Each holder keeps the keyword
 * it last showed and hands it to the listener on tap. The listener field is read at tap time, so
 * it can be set after rows are shown.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.armessage.AVOHotSearchKeyWord;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotViewHolder> {

    public HotSearchAdapter(List<AVOHotSearchKeyWord> keyWords) {
        this.keyWords = keyWords;
    }

    private List<AVOHotSearchKeyWord> keyWords;

    @Override
    public int getItemCount() {
        // The row count is the size of the keyword list given to the constructor.
        return keyWords.size();
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        holder.bind(keyWords.get(position));
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这种方式默认会NULL掉外层容器layoutparama信息，那么内容的wrap_content 就无效
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_search, null);
        return new HotViewHolder(view);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class HotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView hotWord;

        public HotViewHolder(View itemView) {
            super(itemView);
            hotWord = (TextView) itemView.findViewById(R.id.tv_hot_word);
            // The holder listens to its own row for as long as the row exists.
            itemView.setOnClickListener(this);
        }

        public void bind(AVOHotSearchKeyWord keyWord) {
            hotWord.setText(keyWord.getKeyWord());
            // Kept so a tap on a recycled row reports the keyword it shows now.
            this.keyWord = keyWord;
        }

        AVOHotSearchKeyWord keyWord;

        @Override
        public void onClick(View v) {
            // Taps that come before a listener is set are dropped.
            if (listener != null) {
                listener.onClick(keyWord);
            }
        }
    }

    public interface ItemClickListener {
        void onClick(AVOHotSearchKeyWord se);
    }

    private ItemClickListener listener;
}
