/*
 * Shows a list of fly messages in a RecyclerView, with a topic strip fixed at row 0 and one row
 * per list entry below it. The entry decides the row layout: a null entry shows a loading footer,
 * and message_type picks a business, vote or plain message layout. A scroll listener set up in the
 * constructor calls OnLoadMoreListener when scrolling stops on the last row. The loading flag it
 * sets blocks further calls until the owner calls setLoaded. Every message holder sends taps to
 * one shared ItemClickListener, either as a whole-message click or as a picture click with the
 * picture's index, while showTop stores topic tags and rebinds only row 0.
 */
package com.torravia.zanzan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVUtils;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.message.ThematicLeaveMessageActivity;
import com.torravia.zanzan.adapter.viewholder.ProgressViewHolder;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.entity.armessage.FlyMessageEntity;
import com.torravia.zanzan.utils.AutolinkWebOnclicklisener;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.image.ImageLoaderOptions;
import com.torravia.zanzan.map.util.CoordinateTools;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlyMessageListAdapter extends RecyclerView.Adapter {

    /**
     * Backing data, held by reference, where adapter position p reads list index p - 1 because row
     * 0 is the topic strip. Entries may be null, and each null shows the progress footer.
     */
    private List<FlyMessageEntity> list;
    /**
     * Shared by all three message holders and read at tap time. While it is null, every tap is
     * ignored.
     */
    private ItemClickListener mItemClickListener;
    /**
     * Looked up only when a load is triggered. If it is null at that moment, loading is still set
     * to true, so no later trigger fires until setLoaded is called.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * TOP_TYPE is -100, which cannot clash with the item types 0 to 3.
     */
    private int lastVisibleItem, totalItemCount, TOP_TYPE = -100;
    /**
     * Starts false and becomes true when a load is triggered. While it is true, idle-at-bottom
     * scroll events are ignored.
     */
    private boolean loading;
    private Activity activity;
    private int visibleThreshold = 5;
    /**
     * Latest tags passed to showTop. It is null until then, so row 0 keeps its strip hidden when
     * it binds.
     */
    private List<AVOTag> avoTags = null;

    /**
     * 内部项目的View种类
     */
    private final int VIEW_ITEM = 1;
    /**
     * Used for null list entries, which show the loading footer.
     */
    private final int VIEW_PROG = 0;
    private final int VIEW_BUSINESS = 2;
    private final int VIEW_VOTE = 3;


    /**
     * The RecyclerView must already have its layout manager when this runs, because the manager is
     * read here. If there is none, the instanceof check fails and no load-more listener is added.
     */
    public FlyMessageListAdapter(List<FlyMessageEntity> list, RecyclerView recyclerView, Activity activity) {
        this.list = list;
        this.activity = activity;

        // The scroll listener is attached only for a LinearLayoutManager. With any other layout
        // manager, onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Captured once. If the RecyclerView gets a different layout manager later, the
            // listener still queries this one.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LogUtils.i("recyclerView:" + recyclerView + "<>newState:" + newState);
                    //停止滚动且到达最下面时才加载更多
                    if (loading || !(newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisibleItem + 1) == linearLayoutManager.getItemCount())) {
                        // Example: with 19 entries, getItemCount is 20, so loading starts only
                        // when the scroll state is idle and lastVisibleItem is 19, the last
                        // adapter position.
                        return;
                    }
                    // This is set before the callback and cleared again through setLoaded().
                    loading = true;
                    // If the owner never calls setLoaded after this callback, loading stays true
                    // and scrolling to the bottom never triggers another load.
                    if (onLoadMoreListener != null) {
                        LogUtils.i("onLoadMore:");
                        onLoadMoreListener.onLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // lastVisibleItem changes only here and starts at 0. With an empty list the
                    // count is 1, so 0 + 1 == 1 and the first idle event already triggers a load.
                    super.onScrolled(recyclerView, dx, dy);
                    //滚动中
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
            });
        }

    }

    /**
     * The result is never below 1, because even an empty list still has the top row. The list
     * itself must not be null.
     */
    @Override
    public int getItemCount() {
        //增加置顶项
        return list.size() + 1;

    }

    /**
     * The header type is matched before the item types. VIEW_PROG and any other unmatched value
     * get the refresh footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // The header type is checked before the item types.
        if (viewType == TOP_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fly_leave_top, parent, false);
            vh = new ThemeTopViewHolder(v);
        } else {
            if (viewType == VIEW_ITEM) {
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_fly_message, parent, false);
                vh = new LeaveMessageViewHolder(v);
            } else if (viewType == VIEW_BUSINESS) {
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_fly_message_business, parent, false);
                vh = new BusinessMessageViewHolder(v);
            } else if (viewType == VIEW_VOTE) {
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_fly_message_vote, parent, false);
                vh = new VoteViewHolder(v);
            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.refresh_footer, parent, false);
                vh = new ProgressViewHolder(v);
            }
        }
        return vh;

    }

    /**
     * Example: the list [a with type 1, null, b with type 3] gives TOP_TYPE, VIEW_BUSINESS,
     * VIEW_PROG and VIEW_VOTE for positions 0 to 3.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the top row, so list index is position - 1. A null entry becomes
        // the loading footer; message_type 1 is a business item, 3 is a vote item, and any other
        // value is a plain message.
        return position == 0 ? TOP_TYPE : list.get(position - 1) == null ? VIEW_PROG : list.get(position - 1).getMessage_type() == 1 ? VIEW_BUSINESS : list.get(position - 1).getMessage_type() == 3 ? VIEW_VOTE : VIEW_ITEM;
    }

    /**
     * The message holders read list.get(position - 1). The top holder ignores position and binds
     * the adapter's avoTags field.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The else branch assumes every holder that is not one of the four known types is a
        // ProgressViewHolder.
        if (holder instanceof LeaveMessageViewHolder) {
            LeaveMessageViewHolder viewHolder = (LeaveMessageViewHolder) holder;
            FlyMessageEntity entity = list.get(position - 1);
            viewHolder.bind(entity);
        } else if (holder instanceof BusinessMessageViewHolder) {
            BusinessMessageViewHolder viewHolder = (BusinessMessageViewHolder) holder;
            FlyMessageEntity entity = list.get(position - 1);
            viewHolder.bind(entity);
        } else if (holder instanceof VoteViewHolder) {
            VoteViewHolder viewHolder = (VoteViewHolder) holder;
            FlyMessageEntity entity = list.get(position - 1);
            viewHolder.bind(entity);
        } else if (holder instanceof ThemeTopViewHolder) {
            ThemeTopViewHolder viewHolder = (ThemeTopViewHolder) holder;
            viewHolder.bind(avoTags);
        } else {
            //加载更多view
            ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
            // The footer shows an indeterminate bar because it has no measured progress to report.
            viewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The owner must call this after each onLoadMore, including when the load fails. Otherwise
     * later scrolls to the bottom never trigger loading again.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Only the reference is stored here. The top holder copies the contents when it binds, so
     * later edits to the passed list appear only after another showTop or a rebind of row 0.
     */
    public void showTop(List<AVOTag> avoTags) {
        this.avoTags = avoTags;
        // Only the top row is rebound.
        notifyItemChanged(0);
    }

    /**
     * Holders read the listener when a tap happens, so setting or replacing it also affects rows
     * that are already bound.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * May be set after construction, because the scroll listener reads this field only when a load
     * is triggered.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Fires at most once per loading cycle, and a cycle ends with setLoaded.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The owner supplies one instance, and plain, business and vote rows all report to it.
     */
    public interface ItemClickListener {
        /**
         * In onPicClick, which is the index of the clicked picture in the entity's picture list.
         */
        void onClick(FlyMessageEntity businessZanTicketEntity);

        /**
         * Plain rows pass an index from 0 to 7, and vote rows pass 0 or 1.
         */
        void onPicClick(FlyMessageEntity entity, int which);
    }

    /**
     * Plain message row. One instance is reused for many messages, so bind resets every view it
     * changes, and the holder listens to both the whole row and its eight picture slots.
     */
    class LeaveMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_user_image)
        ImageView tvUserImage;
        @Bind(R.id.tv_user_nick)
        TextView tvUserNick;
        @Bind(R.id.tv_fly_time)
        TextView tvFlyTime;
        @Bind(R.id.iv_share_bonus)
        ImageView ivShareBonus;
        @Bind(R.id.tv_fly_title)
        TextView tvFlyTitle;
        @Bind(R.id.message_pic_aa)
        ImageView messagePicAa;
        @Bind(R.id.message_pic_ab)
        ImageView messagePicAb;
        @Bind(R.id.message_pic_ac)
        ImageView messagePicAc;
        @Bind(R.id.message_pic_ad)
        ImageView messagePicAd;
        @Bind(R.id.pic_line_one)
        LinearLayout picLineOne;
        @Bind(R.id.message_pic_ba)
        ImageView messagePicBa;
        @Bind(R.id.message_pic_bb)
        ImageView messagePicBb;
        @Bind(R.id.message_pic_bc)
        ImageView messagePicBc;
        @Bind(R.id.message_pic_bd)
        ImageView messagePicBd;
        @Bind(R.id.pic_line_two)
        LinearLayout picLineTwo;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.tv_reply_num)
        TextView tvReplyNum;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_dislike_count)
        TextView tvDislikeCount;
        @Bind(R.id.tv_share_num)
        TextView tvShareNum;

        /**
         * Set by bind and read by onClick. It stays null until the first bind.
         */
        FlyMessageEntity entity;

        public LeaveMessageViewHolder(View itemView) {
            super(itemView);
            // The @Bind fields must be filled before the layout and listener calls below, which
            // use them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // One params object is shared by all eight slots. Width is (W - 60) / 4 and height is
            // (W - 20) / 4 pixels, so a 1080-wide display gives 255 x 265 with a 3px margin on
            // each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((DisplayTools.getInstance().getDisplayWidth() - 60) / 4, (DisplayTools.getInstance().getDisplayWidth() - 20) / 4);
            params.setMargins(3, 3, 3, 3);
            messagePicAa.setLayoutParams(params);
            messagePicAb.setLayoutParams(params);
            messagePicAc.setLayoutParams(params);
            messagePicAd.setLayoutParams(params);
            messagePicBa.setLayoutParams(params);
            messagePicBb.setLayoutParams(params);
            messagePicBc.setLayoutParams(params);
            messagePicBd.setLayoutParams(params);
            // The holder handles all nine click sources itself and tells them apart by view id in
            // onClick.
            messagePicAa.setOnClickListener(this);
            messagePicAb.setOnClickListener(this);
            messagePicAc.setOnClickListener(this);
            messagePicAd.setOnClickListener(this);
            messagePicBa.setOnClickListener(this);
            messagePicBb.setOnClickListener(this);
            messagePicBc.setOnClickListener(this);
            messagePicBd.setOnClickListener(this);
        }

        public void bind(FlyMessageEntity entity) {
            this.entity = entity;
            ImageLoader.getInstance().displayImage(entity.getSender_avater_url(), tvUserImage, ImageLoaderOptions.getInstance());
            tvUserNick.setText(entity.getSender_nick_name());
            // dateStringTo turns the creation time into display text, and an empty time shows as
            // blank.
            tvFlyTime.setText(dateStringTo(entity.getCreatedAt()));
            tvFlyTitle.setText(entity.getMessage_context());
            tvFlyTitle.setMovementMethod(LinkMovementMethod.getInstance());
            // Created only for its effect on tvFlyTitle, and the returned object is not kept. A
            // new one is made on every bind.
            new AutolinkWebOnclicklisener(activity, tvFlyTitle);
            // Both branches are set because the holder may have shown the icon for an earlier
            // message.
            if (entity.isHas_bonus()) {
                ivShareBonus.setVisibility(View.VISIBLE);
            } else {
                ivShareBonus.setVisibility(View.GONE);
            }
            tvLikeCount.setText(entity.getLike_count() + "");
            tvReplyNum.setText(entity.getComment_count() + "");
            tvDislikeCount.setText(entity.getDislike_count() + "");
            tvShareNum.setText(entity.getShare_count() + "");
            String geo = entity.getMessage_geo();
            String distanceText = getDistance(geo);
            // getDistance returns null when the message has no geo or no location is known. The
            // text is still cleared so a recycled row does not keep an old distance.
            if (TextUtils.isEmpty(distanceText)) {
                tvDistance.setText("");
            } else {
                tvDistance.setText(distanceText);

            }
            // A null or empty picture list hides both rows.
            if (entity.getPics() == null || entity.getPics().isEmpty()) {
                picLineOne.setVisibility(View.GONE);
                picLineTwo.setVisibility(View.GONE);
            } else {
                // The holder is recycled, so all eight slots are hidden first. Otherwise pictures
                // from an earlier, longer message would stay visible.
                messagePicAa.setVisibility(View.GONE);
                messagePicAb.setVisibility(View.GONE);
                messagePicAc.setVisibility(View.GONE);
                messagePicAd.setVisibility(View.GONE);
                messagePicBa.setVisibility(View.GONE);
                messagePicBb.setVisibility(View.GONE);
                messagePicBc.setVisibility(View.GONE);
                messagePicBd.setVisibility(View.GONE);
                // Picture i goes to slot i. Slots 0 to 3 are the first row and 4 to 7 the second.
                // Pictures past the eighth have no slot and are not shown.
                for (int i = 0; i < entity.getPics().size(); i++) {
                    // Example: 6 pictures fill row one and slots 4 and 5 of row two. Slots 6 and 7
                    // stay hidden from the reset above.
                    switch (i) {
                        case 0:
                            // Row one becomes visible again here, which undoes the GONE set when
                            // an earlier, picture-less message was bound to this holder.
                            picLineOne.setVisibility(View.VISIBLE);
                            messagePicAa.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicAa, ImageLoaderOptions.getInstance());
                            break;
                        case 1:
                            messagePicAb.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicAb, ImageLoaderOptions.getInstance());
                            break;
                        case 2:
                            messagePicAc.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicAc, ImageLoaderOptions.getInstance());
                            break;
                        case 3:
                            messagePicAd.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicAd, ImageLoaderOptions.getInstance());
                            break;
                        case 4:
                            // The second row is shown only when a fifth picture exists.
                            picLineTwo.setVisibility(View.VISIBLE);
                            messagePicBa.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicBa, ImageLoaderOptions.getInstance());
                            break;
                        case 5:
                            messagePicBb.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicBb, ImageLoaderOptions.getInstance());
                            break;
                        case 6:
                            messagePicBc.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicBc, ImageLoaderOptions.getInstance());
                            break;
                        case 7:
                            messagePicBd.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicBd, ImageLoaderOptions.getInstance());
                            break;
                    }
                }
            }
        }

        /**
         * Clicks that arrive before the first bind pass a null entity to the listener.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Each index here matches the slot index used in bind, so it equals the picture's
                // position in getPics().
                switch (v.getId()) {
                    case R.id.message_pic_aa:
                        mItemClickListener.onPicClick(entity, 0);
                        break;
                    case R.id.message_pic_ab:
                        mItemClickListener.onPicClick(entity, 1);
                        break;
                    case R.id.message_pic_ac:
                        mItemClickListener.onPicClick(entity, 2);
                        break;
                    case R.id.message_pic_ad:
                        mItemClickListener.onPicClick(entity, 3);
                        break;
                    case R.id.message_pic_ba:
                        mItemClickListener.onPicClick(entity, 4);
                        break;
                    case R.id.message_pic_bb:
                        mItemClickListener.onPicClick(entity, 5);
                        break;
                    case R.id.message_pic_bc:
                        mItemClickListener.onPicClick(entity, 6);
                        break;
                    case R.id.message_pic_bd:
                        mItemClickListener.onPicClick(entity, 7);
                        break;
                    // Any other id, including the whole item view, opens the message itself.
                    default:
                        mItemClickListener.onClick(entity);
                        break;
                }
            }
        }

    }        //恭维留言类型

    /**
     * Business row: a banner image with a title under it. The whole row is one click target that
     * reports onClick.
     */
    class BusinessMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView business_pic;
        TextView business_context;
        FlyMessageEntity entity;

        public BusinessMessageViewHolder(View itemView) {
            super(itemView);
            business_pic = (ImageView) itemView.findViewById(R.id.business_pic);
            // The banner is full display width and half as tall; 1080 gives 1080 x 540.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayTools.getInstance().getDisplayWidth(), DisplayTools.getInstance().getDisplayWidth() / 2);
            business_pic.setLayoutParams(params);
            business_context = (TextView) itemView.findViewById(R.id.business_context);
            itemView.setOnClickListener(this);

        }

        public void bind(FlyMessageEntity entity) {
            this.entity = entity;
            // Reads the title fields, not the content and sender fields that the plain row shows.
            ImageLoader.getInstance().displayImage(entity.getMessage_title_url(), business_pic, ImageLoaderOptions.getInstance());
            business_context.setText(entity.getMessage_title());
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(entity);
            }
        }

    } //商家Ticket恭维

    /**
     * Vote row: sender header, title and two pictures side by side. A tap on either picture
     * reports that picture's index, and any other tap reports the message.
     */
    class VoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_user_image)
        ImageView tvUserImage;
        @Bind(R.id.tv_user_nick)
        TextView tvUserNick;
        @Bind(R.id.tv_fly_time)
        TextView tvFlyTime;
        @Bind(R.id.tv_fly_title)
        TextView tvFlyTitle;
        @Bind(R.id.iv_left_image)
        ImageView ivLeftImage;
        @Bind(R.id.iv_right_image)
        ImageView ivRightImage;

        FlyMessageEntity entity;

        public VoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            ivLeftImage.setOnClickListener(this);
            ivRightImage.setOnClickListener(this);
        }

        public void bind(FlyMessageEntity entity) {
            this.entity = entity;
            List<FlyMessageEntity.Pic> pics = entity.getPics();
            // Both vote images are loaded only when there are at least two pictures. With fewer,
            // both image views are hidden.
            if (pics != null && pics.size() > 1) {
                ivLeftImage.setVisibility(View.VISIBLE);
                ivRightImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(pics.get(0).getPic_thumbnail(), ivLeftImage, ImageLoaderOptions.getInstance());
                ImageLoader.getInstance().displayImage(pics.get(1).getPic_thumbnail(), ivRightImage, ImageLoaderOptions.getInstance());
            } else {
                ivLeftImage.setVisibility(View.GONE);
                ivRightImage.setVisibility(View.GONE);
            }
            // The sender avatar, name and time are set whatever the picture count is, so a
            // recycled holder never keeps an earlier sender.
            ImageLoader.getInstance().displayImage(entity.getSender_avater_url(), tvUserImage, ImageLoaderOptions.getInstance());
            tvUserNick.setText(entity.getSender_nick_name());
            // Like the business row, this shows the message title rather than the message content.
            tvFlyTitle.setText(entity.getMessage_title());
            tvFlyTime.setText(dateStringTo(entity.getCreatedAt()));
        }

        @Override
        public void onClick(View v) {
            // Left and right map to picture indices 0 and 1, the same order used in bind.
            switch (v.getId()) {
                case R.id.iv_left_image:
                    if (mItemClickListener != null) {
                        mItemClickListener.onPicClick(entity, 0);
                    }
                    break;
                case R.id.iv_right_image:
                    if (mItemClickListener != null) {
                        mItemClickListener.onPicClick(entity, 1);
                    }
                    break;
                default:
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(entity);
                    }
                    break;
            }
        }
    } //投票视图

    /**
     * Row 0: a horizontal pager of topic tags. Tapping a tag opens ThematicLeaveMessageActivity
     * with the tag as the "AVOTAG" extra.
     */
    class ThemeTopViewHolder extends RecyclerView.ViewHolder {

        /**
         * The topic adapter holds this list instance, so bind must refill it in place rather than
         * replace it.
         */
        private List<AVOTag> avoTags = new ArrayList<>();
        RecyclerViewPager rvpTopic;
        LeaveTopicAdapter adapter;

        public ThemeTopViewHolder(View itemView) {
            super(itemView);
            rvpTopic = (RecyclerViewPager) itemView.findViewById(R.id.rvp_topic);
            //设置布局管理器
            LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rvpTopic.setLayoutManager(layout);
            adapter = new LeaveTopicAdapter(avoTags).setOnItemClickListener(new LeaveTopicAdapter.OnClickListener() {
                @Override
                public void onClick(AVOTag avoTag) {
                    Intent intent = new Intent(activity, ThematicLeaveMessageActivity.class);
                    // putExtra accepts an object only through its Serializable or Parcelable
                    // overloads, so AVOTag must implement one of them for this call to compile.
                    intent.putExtra("AVOTAG", avoTag);
                    activity.startActivity(intent);
                }
            });
            rvpTopic.setAdapter(adapter);
            rvpTopic.setHasFixedSize(true);
            rvpTopic.setLongClickable(true);
            // The strip stays hidden until bind receives at least one tag. A null or empty list
            // leaves visibility unchanged.
            rvpTopic.setVisibility(View.GONE);
        }

        /**
         * Called with the adapter's avoTags each time row 0 binds. A rebind after showTop replaces
         * the strip's tags and scrolls it to the middle again.
         */
        public void bind(List<AVOTag> avoTags) {
            if (avoTags != null && !avoTags.isEmpty()) {
                rvpTopic.setVisibility(View.VISIBLE);
                // The list is cleared and refilled so the same list object is kept. A null or
                // empty input skips this block, so the tags already shown stay in place.
                this.avoTags.clear();
                this.avoTags.addAll(avoTags);
                adapter.notifyDataSetChanged();
                // Start in the middle of the tags; with 5 tags this is position 2.
                rvpTopic.getLayoutManager().scrollToPosition(avoTags.size() / 2);
            }
        }
    }


    /**
     * A null or empty time gives an empty string.
     */
    private String dateStringTo(String time) {
        // Stays empty when time is null or empty, so the row shows no time text.
        String result = "";
        if (!TextUtils.isEmpty(time)) {
            Date date = AVUtils.dateFromString(time);
            result = DateUtils.paymentBalance(date);
        }
        return result;
    }

    /**
     * geo must be "lat,lng", with the first two comma parts as numbers. The result is treated as
     * metres and switches to kilometres at 1000.
     */
    private String getDistance(String geo) {
        String result = null;
        // The location comes from the shared MapLocationManager at bind time. Rows bound before
        // any location is known show no distance until they are bound again.
        AMapLocation location = MapLocationManager.getInstance().getLocation();
        if (!TextUtils.isEmpty(geo) && location != null) {
            // Only l[0] and l[1] are read. A geo without a comma throws
            // ArrayIndexOutOfBoundsException, and a part that is not a number throws
            // NumberFormatException, both during bind.
            String[] l = geo.split(",");
            // The message latitude and longitude come first, then the current location's latitude
            // and longitude.
            double distance = CoordinateTools.distance(Double.parseDouble(l[0]), Double.parseDouble(l[1]), location.getLatitude(), location.getLongitude());
            DecimalFormat df;
            // "######0.00" always gives two decimals and at least one integer digit. So 1534.6
            // becomes "1.53千米", 850.25 becomes "850.25米", and 0.5 becomes "0.50米".
            if (distance >= 1000) {
                df = new DecimalFormat("######0.00");
                result = df.format(distance / 1000.00) + "千米";
            } else {
                df = new DecimalFormat("######0.00");
                result = df.format(distance) + "米";
            }
        }
        return result;
    }
}
