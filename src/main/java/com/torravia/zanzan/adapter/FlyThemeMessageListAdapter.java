/*
 * Feeds a RecyclerView of theme messages: a header row at position 0, then one row per
 * FlyMessageEntity, with a null entry shown as a loading footer. getItemViewType picks the row
 * kind from the entry's message_type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the entry, offset by one for the header, to that holder's bind. A scroll
 * listener set up in the constructor calls the load-more listener once scrolling stops at the last
 * row. It then blocks further calls until setLoaded is called. Row and picture clicks go to the
 * single ItemClickListener, while the header's tab buttons call back into the owning activity.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.torravia.zanzan.entity.armessage.FlyMessageEntity;
import com.torravia.zanzan.utils.AutolinkWebOnclicklisener;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.map.util.CoordinateTools;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class FlyThemeMessageListAdapter extends RecyclerView.Adapter {
	/**
	 * Backing entries, shared with the caller. Adapter row n shows list.get(n-1), and a null entry
	 * marks the loading footer.
	 */
	private List<FlyMessageEntity> list;
	
	private ItemClickListener mItemClickListener;
	
	/**
	 * View type codes returned by getItemViewType; TOP_TYPE below adds the header's type.
	 */
	private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int VIEW_BUSINESS = 2;
    private final int VIEW_VOTE = 3;

    private int visibleThreshold = 5;
    /**
     * lastVisibleItem is refreshed on every scroll and read when scrolling stops. loading stays
     * true from a load-more request until setLoaded is called.
     */
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * The value -100 keeps the header's view type apart from the codes 0 to 3 used for entries.
     */
    private int TOP_TYPE=-100;
    /**
     * Used by the holders for link handling, resources, the header image and the tab callbacks.
     */
    ThematicLeaveMessageActivity activity;

    /**
     * The load-more logic is attached only when the layout manager is a LinearLayoutManager; with
     * any other manager, onLoadMore is never called.
     */
    public FlyThemeMessageListAdapter(List<FlyMessageEntity> list, RecyclerView recyclerView,ThematicLeaveMessageActivity activity) {
    	this.activity=activity;
		this.list = list;
		if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LogUtils.i("recyclerView:"+recyclerView+"<>newState:"+newState);
                    // State 0 is the idle state, so the check runs once scrolling has stopped
                    // rather than on every scroll step.
                    if(newState==0){
                          // lastVisibleItem+1 equals the item count only when the final adapter
                          // row is on screen. For example, with 10 entries the count is 11, and
                          // the check passes when position 10 is visible.
                          if (!loading && lastVisibleItem+1 == linearLayoutManager.getItemCount()) {
                              if (onLoadMoreListener != null) {
                            	  LogUtils.i("onLoadMore:");
                                  onLoadMoreListener.onLoadMore();
                              }
                              // Set even when no listener exists, so no further request fires
                              // until setLoaded resets it.
                              loading = true;
                          }
                    }
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Kept here because onScrollStateChanged reads this value instead of querying
                    // the layout manager itself.
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
            });
        }
	}
	
	@Override
	public int getItemCount() {
		// The extra row is the header. A loading footer is not counted separately; it comes from a
		// null entry inside list.
		return list.size()+1;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;
		// Any view type not matched below, which in practice is VIEW_PROG, gets the footer layout
		// with its ProgressViewHolder.
		if (viewType==TOP_TYPE) {
			View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.view_thematic_leave_top, parent, false);
			vh=new ThemeTopViewHolder(v);
		}else if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fly_message, parent, false);

            vh = new LeaveMessageViewHolder(v);
        } else if(viewType==VIEW_VOTE){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fly_message_vote, parent, false);
            vh = new VoteViewHolder(v);
        }
        else if(viewType==VIEW_BUSINESS){
        	View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_fly_message_business, parent, false);
            vh = new BusinessMessageViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.refresh_footer, parent, false);

            vh = new ProgressViewHolder(v);
        }
		return vh;
	}
	
	@Override
	public int getItemViewType(int position) {
        // Position 0 is always the header. Other positions look at list.get(position-1): null
        // gives VIEW_PROG, message_type 1 gives VIEW_BUSINESS, 3 gives VIEW_VOTE, and anything
        // else gives VIEW_ITEM. For example, with list [vote, text, null], positions 0 to 3 give
        // -100, 3, 1 and 0.
        return position==0?TOP_TYPE: list.get(position-1) == null ? VIEW_PROG :  list.get(position-1).getMessage_type()==1 ? VIEW_BUSINESS : 
        	list.get(position-1).getMessage_type()==3?VIEW_VOTE: VIEW_ITEM;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch follows the holder class created in onCreateViewHolder, and entry holders read
		// list.get(position-1) to skip the header. Any holder not matched is cast to
		// ProgressViewHolder and its bar set spinning.
		if(holder instanceof LeaveMessageViewHolder){
			((LeaveMessageViewHolder)holder).bind(list.get(position-1));
        }else if(holder instanceof BusinessMessageViewHolder){
	    (( BusinessMessageViewHolder ) holder)
	   		.bind(list.get(position - 1));
	    }else if(holder instanceof VoteViewHolder){
	   		((VoteViewHolder)holder).bind(list.get(position - 1));
	    } else if(holder instanceof ThemeTopViewHolder){
            ((ThemeTopViewHolder)holder).bind();
        }else {
            ((ProgressViewHolder)holder).progressBar
                    .setIndeterminate(true);
        }
	}
	
	/**
	 * Call this after a load-more request has finished so the scroll listener can fire again.
	 */
	public void setLoaded() {
        loading = false;
    }
	
    public void setOnItemClickListener( ItemClickListener listener ) {
		mItemClickListener = listener;
	}
    
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    
	/**
	 * Row for message_type 3, showing the sender, a title and up to two vote pictures.
	 */
	class VoteViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
		/**
		 * Entry from the latest bind call, read by onClick to report which message was tapped.
		 */
		FlyMessageEntity entity;

        @Bind(R.id.tv_user_image)ImageView tvUserImage;
        @Bind(R.id.tv_user_nick)TextView tvUserNick;
        @Bind(R.id.tv_fly_time)TextView tvFlyTime;
        @Bind(R.id.tv_fly_title)TextView tvFlyTitle;
        @Bind(R.id.iv_left_image)ImageView ivLeftImage;
        @Bind(R.id.iv_right_image)ImageView ivRightImage;
		
		public VoteViewHolder(View itemView) {
			super(itemView);
			 // Must run before the image listeners are attached, since the bound fields stay null
			 // until then.
			 ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
			ivLeftImage.setOnClickListener(this);
			ivRightImage.setOnClickListener(this);
		}
		
		public void bind(FlyMessageEntity entity){
			this.entity=entity;
			List<FlyMessageEntity.Pic> pics = entity.getPics();
			// Both pictures are loaded only when at least two exist. Otherwise the image views are
			// hidden.
			if (pics!=null&&pics.size()>1) {
				ivLeftImage.setVisibility(View.VISIBLE);
				ivRightImage.setVisibility(View.VISIBLE);
				// Only the first two pictures are shown; any further pictures in the list are
				// ignored.
				ImageLoader.getInstance().displayImage(pics.get(0).getPic_thumbnail(), ivLeftImage);
				ImageLoader.getInstance().displayImage(pics.get(1).getPic_thumbnail(), ivRightImage);
			} else {
				ivLeftImage.setVisibility(View.GONE);
				ivRightImage.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(entity.getSender_avater_url(), tvUserImage);
	        tvUserNick.setText(entity.getSender_nick_name());
	        tvFlyTitle.setText(entity.getMessage_title());
            tvFlyTime.setText(dateStringTo(entity.getCreatedAt()));
		}
		
		@Override
		public void onClick(View v) {
			// Picture clicks report index 0 or 1 within the entry's pics. A click anywhere else on
			// the row reports the whole entry.
			switch (v.getId()) {
			case R.id.iv_left_image:
				mItemClickListener.onPicClick(entity, 0);
				break;
			case R.id.iv_right_image:
				mItemClickListener.onPicClick(entity, 1);
				break;
			default:
				if (mItemClickListener != null) {
					mItemClickListener.onClick(entity);
				}
				break;
			}
			
		}
	}
	
	/**
	 * Row for message_type 1: one wide banner picture and a text body. Its views are looked up
	 * directly with findViewById instead of through a binder.
	 */
	class BusinessMessageViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
		FlyMessageEntity entity;
		ImageView business_pic;
		TextView business_context;
		
		public BusinessMessageViewHolder(View itemView) {
			super(itemView);
			business_pic=(ImageView)itemView.findViewById(R.id.business_pic);
			// The banner is the full display width and half as tall; for example, a display 1080
			// wide gives 1080 by 540.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayTools.getInstance().getDisplayWidth(),DisplayTools.getInstance().getDisplayWidth()/2);
			business_pic.setLayoutParams(params);
			business_context=(TextView)itemView.findViewById(R.id.business_context);
			itemView.setOnClickListener(this);
		}
		
		public void bind(FlyMessageEntity entity){
			this.entity=entity;
            ImageLoader.getInstance().displayImage(entity.getMessage_title_url(), business_pic);
            business_context.setText(entity.getMessage_context());
		}
		
		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onClick(entity);
			}
		}
	}
	
	/**
	 * Row for ordinary messages: sender, text, counters, distance and a grid of up to eight
	 * pictures in two rows of four.
	 */
	class LeaveMessageViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
		 FlyMessageEntity entity;

        @Bind(R.id.tv_user_image)ImageView tvUserImage;
        @Bind(R.id.tv_user_nick)TextView tvUserNick;
        @Bind(R.id.tv_fly_time)TextView tvFlyTime;
        @Bind(R.id.iv_share_bonus)ImageView ivShareBonus;
        @Bind(R.id.tv_fly_title)TextView tvFlyTitle;
        @Bind(R.id.message_pic_aa)ImageView messagePicAa;
        @Bind(R.id.message_pic_ab)ImageView messagePicAb;
        @Bind(R.id.message_pic_ac)ImageView messagePicAc;
        @Bind(R.id.message_pic_ad)ImageView messagePicAd;
        @Bind(R.id.pic_line_one)LinearLayout picLineOne;
        @Bind(R.id.message_pic_ba)ImageView messagePicBa;
        @Bind(R.id.message_pic_bb)ImageView messagePicBb;
        @Bind(R.id.message_pic_bc)ImageView messagePicBc;
        @Bind(R.id.message_pic_bd)ImageView messagePicBd;
        @Bind(R.id.pic_line_two)LinearLayout picLineTwo;
        @Bind(R.id.tv_like_count)TextView tvLikeCount;
        @Bind(R.id.tv_reply_num)TextView tvReplyNum;
        @Bind(R.id.ll_reply_num)LinearLayout llReplyNum;
        @Bind(R.id.ll_like_count)LinearLayout llLikeCount;
        @Bind(R.id.tv_distance)TextView tvDistance;
        @Bind(R.id.tv_dislike_count)TextView tvDislikeCount;
        @Bind(R.id.ll_dislike_count)LinearLayout llDislikeCount;
        @Bind(R.id.tv_share_num)TextView tvShareNum;
        @Bind(R.id.ll_share_num)LinearLayout llShareNum;
		
		public LeaveMessageViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
			// One LayoutParams object is shared by all eight pictures. For display width W, the
			// width is (W-80)/4 and the height (W-20)/4, each with a margin of 3 on every side;
			// for example, W=1080 gives 250 wide and 265 tall.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((DisplayTools.getInstance().getDisplayWidth()-80)/4,
					(DisplayTools.getInstance().getDisplayWidth()-20)/4);
			params.setMargins(3, 3, 3, 3);
			messagePicAa.setLayoutParams(params);
			messagePicAb.setLayoutParams(params);
			messagePicAc.setLayoutParams(params);
			messagePicAd.setLayoutParams(params);
			messagePicBa.setLayoutParams(params);
			messagePicBb.setLayoutParams(params);
			messagePicBc.setLayoutParams(params);
			messagePicBd.setLayoutParams(params);
			// Every picture uses this holder as its listener, and onClick tells them apart by view
			// id.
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
			this.entity=entity;
			// The default drawable is set first, so a reused row starts from it instead of the
			// previous entry's avatar before the new one is requested.
			tvUserImage.setImageResource(R.drawable.real_name_button_image);
			ImageLoader.getInstance().displayImage(entity.getSender_avater_url(), tvUserImage);
			tvUserNick.setText(entity.getSender_nick_name());
            tvFlyTime.setText(dateStringTo(entity.getCreatedAt()));
			tvFlyTitle.setText(entity.getMessage_context());
			// the constructor hooks link handling onto the title view
			new AutolinkWebOnclicklisener(activity, tvFlyTitle);
			// The marker is set in both directions because holders are reused across entries with
			// and without a bonus.
			if(entity.isHas_bonus()){
				ivShareBonus.setVisibility(View.VISIBLE);
			}else{
				ivShareBonus.setVisibility(View.GONE);
			}
			// Counts are turned into text by string concatenation, so the setText overload that
			// treats an int as a resource id is never used.
			tvLikeCount.setText(""+entity.getLike_count());
			tvReplyNum.setText(""+entity.getComment_count());
			tvDislikeCount.setText(""+entity.getDislike_count());
			tvShareNum.setText(""+entity.getShare_count());

			// Distance is shown only when the entry has a geo string and a device location is
			// known. Otherwise the text is cleared, so a reused row shows nothing.
			String geo= entity.getMessage_geo();
			AMapLocation location= MapLocationManager.getInstance().getLocation();
			if (!TextUtils.isEmpty(geo) && location!=null) {
				// geo is read as two comma-separated numbers: the first is passed beside the
				// device latitude, the second beside the longitude. A string with no comma, or
				// with non-numeric parts, throws here.
				String[] l= geo.split(",");
				double distance = CoordinateTools.distance( Double.parseDouble( l[ 0 ] ) , Double.parseDouble( l[ 1 ] ) , location.getLatitude() ,location.getLongitude());
				String distanceText;
				// Values of 1000 or more are divided by 1000 and given the first unit suffix;
				// smaller values stay as they are with the second suffix. Both keep two decimals,
				// so 1534.2 gives 1.53 and 850.456 gives 850.46.
				if (distance>=1000) {
					DecimalFormat df=new DecimalFormat("######0.00");
					distanceText= df.format(distance/1000)+"千米";
				}else {
					DecimalFormat df=new DecimalFormat("######0.00");
					distanceText= df.format(distance)+"米";
				}
				tvDistance.setText( distanceText );
			} else {
				tvDistance.setText( "" );
			}
			// All eight picture views are hidden first, then up to eight pictures are shown in
			// list order. A ninth or later picture falls to the default branch and is not
			// displayed.
			if (entity.getPics()!=null && !entity.getPics().isEmpty()) {
				messagePicAa.setVisibility(View.GONE);
				messagePicAb.setVisibility(View.GONE);
				messagePicAc.setVisibility(View.GONE);
				messagePicAd.setVisibility(View.GONE);
				messagePicBa.setVisibility(View.GONE);
				messagePicBb.setVisibility(View.GONE);
				messagePicBc.setVisibility(View.GONE);
				messagePicBd.setVisibility(View.GONE);
				for (int i = 0; i < entity.getPics().size(); i++) {
					switch (i) {
					case 0:
						// Each row container is made visible together with its first picture:
						// index 0 for the first row and index 4 for the second.
						picLineOne.setVisibility(View.VISIBLE);
						messagePicAa.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicAa);
						break;
					case 1:
						messagePicAb.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicAb);
						break;
					case 2:
						messagePicAc.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicAc);
						break;
					case 3:
						messagePicAd.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicAd);
						break;
					case 4:
						picLineTwo.setVisibility(View.VISIBLE);
						messagePicBa.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicBa);
						break;
					case 5:
						messagePicBb.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicBb);
						break;
					case 6:
						messagePicBc.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicBc);
						break;
					case 7:
						messagePicBd.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(entity.getPics().get(i).getPic_thumbnail(), messagePicBd);
						break;
					default:
						break;
					}
				}
			}else {
				// With no pictures, both row containers are hidden, and the individual picture
				// views keep whatever visibility they had.
				picLineOne.setVisibility(View.GONE);
				picLineTwo.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onClick(View v) {
			// Nothing is reported without a listener. Picture ids map to indices 0 to 3 for the
			// first row and 4 to 7 for the second, matching the order used in bind. Any other
			// view, such as the row itself, reports the whole entry.
			if (mItemClickListener!=null) {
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
				default:
					mItemClickListener.onClick(entity);
					break;
				}
			}
		}
	}
	
	/**
	 * Header row with the topic image and two tab buttons that call activity.bestHot or
	 * activity.bestNew.
	 */
	class ThemeTopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView bestHot,bestNew;
        ImageView ivTopic;
        /**
         * The selected tab is 0 for bestHot and 1 for bestNew. The starting value 5 matches
         * neither, so the first click on either tab always takes effect.
         */
        int index=5;
        public ThemeTopViewHolder(View itemView) {
            super(itemView);
            bestHot= ( TextView ) itemView.findViewById( R.id.best_hot );
            bestHot.setOnClickListener(this);
            bestNew= ( TextView ) itemView.findViewById( R.id.best_new );
            bestNew.setOnClickListener(this);
            ivTopic= ( ImageView ) itemView.findViewById( R.id.iv_topic );
        }

        public void bind(){
            // The image URL is read from the activity's current tag on every bind.
            ImageLoader.getInstance().displayImage(activity.getAvoTag().getTagImageUrl(), ivTopic);
        }

        @Override
        public void onClick(View v) {
        	switch (v.getId()) {
        	case R.id.best_hot:
        		// A click on the tab already selected does nothing. Otherwise the two tabs swap
        		// colours, so the chosen one shows text colour on white and the other white on the
        		// primary colour. The activity is notified before index is updated.
        		if (index!=0) {
	        		bestHot.setTextColor(activity.getResources().getColor(R.color.text));
		            bestHot.setBackgroundColor(activity.getResources().getColor(R.color.white));
		            bestNew.setTextColor(activity.getResources().getColor(R.color.white));
		            bestNew.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
		            activity.bestHot();
		            index=0;
        		}
        		break;
        	case R.id.best_new:
        		if (index!=1) {
	        		bestHot.setTextColor(activity.getResources().getColor(R.color.white));
	        		bestHot.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
	        		bestNew.setTextColor(activity.getResources().getColor(R.color.text));
	        		bestNew.setBackgroundColor(activity.getResources().getColor(R.color.white));
	        		activity.bestNew();
	        		index=1;
        		}
        		break;
			default:
				break;
			}
        }

    }
	
	
	/**
	 * A null or empty time gives an empty string. Otherwise the text is parsed with
	 * AVUtils.dateFromString, and the resulting Date is formatted by DateUtils.paymentBalance.
	 */
	private String dateStringTo(String time) {
        if (!TextUtils.isEmpty(time)){
            Date date= AVUtils.dateFromString(time);
            return DateUtils.paymentBalance(date);
        }
        return "";
    }

    /**
     * In onPicClick, position is the picture's index in the entry's pics: 0 to 7 from message rows
     * and 0 to 1 from vote rows.
     */
    public interface ItemClickListener {
		void onClick(FlyMessageEntity data);
		void onPicClick(FlyMessageEntity data,int position);
	}
	
}
