/*
 * Shows a list of reply comments, one row per AVOArMessageComment, in a ListView-style adapter.
 * The adapter keeps its own list, which notifyDataSetChanged(List) refills. getView inflates or
 * reuses a row, caches its views in a Houlder kept as the view tag, and fills the text, time and
 * avatar from the comment at that position. Taps on a row's avatar go, with that row's comment, to
 * the OnClickListener given to setOnClickListener, if one is set.
 */
package com.torravia.zanzan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.custom.NetRoundedImageView;
import com.torravia.zanzan.entity.UserDefaultData;
import com.torravia.zanzan.entity.armessage.AVOArMessageComment;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.image.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowMessageReplyAdapter extends BaseAdapter {
    /**
     * Owned by the adapter: it starts empty and is only refilled by copying elements in, so the
     * caller's list is never held.
     */
    private List<AVOArMessageComment> replys;
    private Context context;
    private OnClickListener onClickListener;

    public ShowMessageReplyAdapter(Context context) {
        replys = new ArrayList<> ();
        this.context = context;
    }

    @Override
    public int getCount() {
        return replys == null ? 0 : replys.size ();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled; the Houlder stored in the view tag saves
        // repeating findViewById when a row is reused.
        Houlder houlder;
        if (convertView == null) {
            houlder = new Houlder ();
            convertView = LayoutInflater.from (context).inflate (R.layout.item_show_message_reply, null);
            houlder.messageReply = (TextView) convertView.findViewById (R.id.tv_message_reply);
            houlder.tv_create_at = (TextView) convertView.findViewById (R.id.tv_create_at);
            houlder.tv_user_nick = (TextView) convertView.findViewById (R.id.tv_user_nick);
            houlder.messageUserTitle = (NetRoundedImageView) convertView.findViewById (R.id.nriv__reply_user);
            convertView.setTag (houlder);
        } else {
            houlder = (Houlder) convertView.getTag ();
        }
        // A new listener is attached on every bind because a recycled view may have shown another
        // position. Its comment field is read when getView runs, so a tap reports the comment the
        // row shows now.
        houlder.messageUserTitle.setOnClickListener (new View.OnClickListener () {
            AVOArMessageComment comment = replys.get (position);

            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after the rows were drawn is still used.
                if (onClickListener != null) {
                    onClickListener.onClick (comment);
                }
            }
        });
        houlder.messageReply.setText (replys.get (position).getReply ());
        houlder.tv_create_at.setText (DateUtils.paymentBalance (replys.get (position).getCreatedAt ()));
        // Anonymous comments show the default user icon and a fixed anonymous nickname instead of
        // the sender's picture and nick.
        if (replys.get (position).getIsAvatarModel ()) {
            houlder.messageUserTitle.setImageUrl (UserDefaultData.DEFAULT_USER_ICO_URL, VolleyUtils.getImageLoader (context));
            houlder.tv_user_nick.setText ("匿名用户");
        } else {
            houlder.messageUserTitle.setImageUrl (replys.get (position).getCustomerUserUrl (), VolleyUtils.getImageLoader (context));
            houlder.tv_user_nick.setText (replys.get (position).getSendUserNick ());
        }
        return convertView;
    }

    public void notifyDataSetChanged(List<AVOArMessageComment> replys) {
        // Clear then addAll copies the elements, so later edits to the caller's list only show
        // after another call; the base notifyDataSetChanged then redraws the rows.
        this.replys.clear ();
        this.replys.addAll (replys);
        notifyDataSetChanged ();
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }
    class Houlder {
        TextView messageReply;
        NetRoundedImageView messageUserTitle;
        TextView tv_create_at;
        TextView tv_user_nick;
    }

    /**
     * Callback for avatar taps; it receives the comment of the tapped row.
     */
    public interface OnClickListener {
        public void onClick(AVOArMessageComment comment);
    }
}
