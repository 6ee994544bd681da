/*
 * Screen that shows vote topics as swipeable cards, filtered by one of four topic types picked
 * from a tab row. onCreate binds views, builds the card adapter and share popup, and reads the
 * starting type from the intent; onStart then loads topics once through VotingModel and hands them
 * to the adapter. Voting on a card's left or right side records the vote, then patches the top
 * card's progress bars and the adapter's entry in place without reloading. Sharing fetches a share
 * URL for the card's topic, posts it through the share SDK, and logs a successful share back to
 * the server.
 */
package com.torravia.zanzan.activity.vote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torravia.swipeablecards.view.CardContainer;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.activity.custom.SharePopupWindow;
import com.torravia.zanzan.adapter.VotesAdapter;
import com.torravia.zanzan.entity.vote.MessageVoteEntity;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.models.VotingModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class VotesActivity extends BaseActivity
{

    /**
     * Intent extra key for the starting topic type; onCreate falls back to MESSAGE_TYPE_NEAR when
     * it is absent.
     */
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";

    /**
     * Topic type codes sent to getVotingTopics and mapped by selectReSet to tabs one through four
     * in this order.
     */
    public static final int MESSAGE_TYPE_BEAUTIFUL = 1;
    public static final int MESSAGE_TYPE_NEAR = 2;
    public static final int MESSAGE_TYPE_FRENDS = 3;
    public static final int MESSAGE_TYPE_MY = 4;


    /**
     * Static, so it outlives this instance: onCreate sets it true, the next onStart loads and
     * clears it, and any code setting it true again makes the following onStart reload.
     */
    public static boolean NEED_UP_DATA = true;
    private int messageType = MESSAGE_TYPE_NEAR;

    @Bind(R.id.rl_title_text)
    RelativeLayout rlTitleText;
    @Bind(R.id.iv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_select_one)
    TextView tvSelectOne;
    @Bind(R.id.tv_select_two)
    TextView tvSelectTwo;
    @Bind(R.id.tv_select_three)
    TextView tvSelectThree;
    @Bind(R.id.tv_select_four)
    TextView tvSelectFour;
    @Bind(R.id.card_container)
    CardContainer cardContainer;
    private static final String TAG = "VotesActivity";
    private VotesAdapter adapter;
    private SharePopupWindow sharePopupWindow;
    /**
     * Card whose share button was tapped last; the popup's item handler reads it when building the
     * share.
     */
    private MessageVoteEntity currentVoteEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        // Must run after setContentView and before initView, which dereferences the bound fields.
        ButterKnife.bind(this);

        setTitle("不二之选");
        DisplayTools.init(getWindowManager());

        initView();
        initSharePopupWindow();

        // Read after initView but before onStart, so the first initData request uses the intent's
        // type.
        messageType = getIntent().getIntExtra(MESSAGE_TYPE, MESSAGE_TYPE_NEAR);
        NEED_UP_DATA = true;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (NEED_UP_DATA)
        {
            initData();
            NEED_UP_DATA = false;
        }
    }

    /**
     * 分享弹窗
     */
    private void initSharePopupWindow()
    {
        sharePopupWindow = new SharePopupWindow(this);
        // On a popup item tap, the share URL is fetched for the card's mid; only code 1 proceeds
        // to the share, and the wait indicator is dismissed either way.
        sharePopupWindow.setOnItemClick(new SharePopupWindow.OnItemClick()
        {
            @Override
            public void click()
            {
                showWait();
                final String mid = currentVoteEntity.getMid();
                MessageBoardModel.getMessageShareUrl(mid, new CallBack()
                {
                    @Override
                    public void callBack(int code, Object o)
                    {
                        super.callBack(code, o);
                        dismissWait();
                        if (code == 1)
                        {
                            String shareUrl = (String) o;
                            // Reads currentVoteEntity as it is when the URL arrives, so the entity
                            // shared is the last one tapped, not necessarily the one whose mid was
                            // requested.
                            startShare(currentVoteEntity, shareUrl);
                        }
                    }
                });
            }
        });
    }

    /**
     * 社交分享
     */
    private void startShare(final MessageVoteEntity voteEntity, final String shareUrl)
    {
        ShareAction shareAction = new ShareAction(this);
        // The topic title serves as both text and title, and the left image becomes the attached
        // picture.
        shareAction.withText(voteEntity.getTitle())
                .withTargetUrl(shareUrl)
                .withTitle(voteEntity.getTitle())
                .withMedia(new UMImage(this, voteEntity.getLeftImage()));

        // onResult records the share on the server; error and cancel only show a toast and dismiss
        // the wait indicator.
        sharePopupWindow.share(shareAction, new UMShareListener()
        {
            @Override
            public void onResult(SHARE_MEDIA share_media)
            {
                //保存分享日志
                saveShareRecord(share_media, voteEntity);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable)
            {
                showToast("分享异常");
                dismissWait();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media)
            {
                showToast("分享取消");
                dismissWait();
            }
        });

    }

    private void saveShareRecord(SHARE_MEDIA platform, MessageVoteEntity voteEntity)
    {
        MessageBoardModel.saveShareRecord(voteEntity.getMid(), platform, new CallBack()
        {
            @Override
            public void callBack(int code, Object o)
            {
                super.callBack(code, o);
                // The completion toast appears only after the share record is saved with code 1.
                if (code == 1)
                {
                    showToast("分享完成");
                }
            }
        });
    }


    @OnClick(R.id.rl_title_text)
    public void reDaTaList()
    {
        Intent intent = new Intent(VotesActivity.this, SendVoteActivity.class);
        startActivity(intent);
    }


    private void initView()
    {
        // The title bar is reused as a "+" button whose tap opens SendVoteActivity through
        // reDaTaList.
        rlTitleText.setVisibility(View.VISIBLE);
        tvTitleText.setTextSize(25.0f);
        tvTitleText.setText("+");

        adapter = new VotesAdapter(this);
        adapter.setOnItemClick(new VotesAdapter.OnItemClick()
        {
            @Override
            public void leftOnClickListener(final MessageVoteEntity voteEntity)
            {

                // Logged-out users are sent to login instead of voting; side 1 means left, and the
                // same index is passed on to reUpdateInitData.
                if (UserModel.isLogin())
                {
                    showWait();
                    // votingModel is assigned in initData, so this handler relies on onStart
                    // having already loaded data at least once.
                    votingModel.addVoteRecord(voteEntity.getVid(), 1, new CallBack()
                    {
                        @Override
                        public void callBack(int code, Object o)
                        {
                            super.callBack(code, o);
                            dismissWait();
                            if (code == 1)
                            {
                                reUpdateInitData(1, voteEntity);
                            }
                        }
                    });
                }
                else
                {
                    goLogin();
                }
            }

            @Override
            public void rightOnClickListener(final MessageVoteEntity voteEntity)
            {
                if (UserModel.isLogin())
                {
                    showWait();
                    // Same flow as the left vote, with side code 2 for the right option.
                    votingModel.addVoteRecord(voteEntity.getVid(), 2, new CallBack()
                    {
                        @Override
                        public void callBack(int code, Object o)
                        {
                            super.callBack(code, o);
                            dismissWait();
                            if (code == 1)
                            {
                                reUpdateInitData(2, voteEntity);
                            }
                        }
                    });
                }
                else
                {
                    goLogin();
                }

            }

            @Override
            public void commentOnClickListener(MessageVoteEntity voteEntity)
            {
                Intent intent = new Intent(VotesActivity.this, VoteCommentActivity.class);
                // Only the topic's mid is passed, under the key VOTE_ENTITY.
                intent.putExtra("VOTE_ENTITY",voteEntity.getMid());
                startActivity(intent);
            }

            @Override
            public void shareOnClickListener(MessageVoteEntity voteEntity)
            {
                // Stored before the popup opens, because the popup's item handler reads this field
                // rather than receiving the entity.
                currentVoteEntity = voteEntity;
                sharePopupWindow.show(cardContainer);
            }
        });
    }

    private void reUpdateInitData(int index, MessageVoteEntity voteEntity)
    {
        // The results are drawn on the container's current top card, which is assumed to be the
        // card just voted on; if there is no top card, only an error is logged.
        View topCard = cardContainer.currentView();
        if (topCard != null)
        {

            ProgressBar leftProgressBar, rightProgressBar;
            leftProgressBar = (ProgressBar) topCard.findViewById(R.id.left_progressBar);
            rightProgressBar = (ProgressBar) topCard.findViewById(R.id.right_progressBar);
            TextView leftProgressText, rightProgressText;
            leftProgressText = (TextView) topCard.findViewById(R.id.left_progressText);
            rightProgressText = (TextView) topCard.findViewById(R.id.right_progressText);

            leftProgressBar.setVisibility(View.VISIBLE);
            rightProgressBar.setVisibility(View.VISIBLE);
            leftProgressText.setVisibility(View.VISIBLE);
            rightProgressText.setVisibility(View.VISIBLE);

            // The local counts are taken from the entity and incremented, while the adapter's copy
            // at voteEntity.getPosition() is marked as voted and given the new count, so a
            // re-shown card keeps the result.
            int leftCount = voteEntity.getLeftVoteCount();
            int rightCount = voteEntity.getRightVoteCount();
            Log.i(TAG, "reUpdateInitData: voteEntity:" + voteEntity);
            Log.i(TAG, "reUpdateInitData: voteEntity:" + adapter.getmData().get(voteEntity.getPosition()));
            ((MessageVoteEntity) adapter.getmData().get(voteEntity.getPosition())).setUserIsVote(true);
            if (index == 1)
            {
                leftCount++;
                ((MessageVoteEntity) adapter.getmData().get(voteEntity.getPosition())).setLeftVoteCount(leftCount);
            }
            else
            {
                rightCount++;
                ((MessageVoteEntity) adapter.getmData().get(voteEntity.getPosition())).setRightVoteCount(rightCount);
            }
            // Both bars share the total as their maximum; for example 3 left and 1 right with a
            // left vote gives leftCount 4, count 5, bars at 4/5 and 1/5.
            int count = leftCount + rightCount;
            leftProgressBar.setMax(count);
            rightProgressBar.setMax(count);
            leftProgressBar.setProgress(leftCount);
            rightProgressBar.setProgress(rightCount);
            String leftValue, rightValue;
            // Integer division truncates, so 2 of 3 votes shows 66%; the zero check avoids
            // division by zero when there are no votes.
            if (count > 0)
            {
                leftValue = (voteEntity.getLeftVoteCount() * 100 / count) + "%";
            }
            else
            {
                leftValue = 0 + "%";
            }
            leftProgressText.setText(voteEntity.getLeftVoteCount() + "\n" + leftValue);
            if (count > 0)
            {
                rightValue = (voteEntity.getRightVoteCount() * 100 / count) + "%";
            }
            else
            {
                rightValue = 0 + "%";
            }
            rightProgressText.setText(voteEntity.getRightVoteCount() + "\n" + rightValue);

            // Queues what 1 after two seconds on handler, whose handleMessage only calls the
            // superclass.
            Message msg = new Message();
            msg.what = 1;
            handler.sendEmptyMessageDelayed(1, 2000);

        }
        else
        {
            Log.e(TAG, "scroolBack: topCard is null");
        }

    }

    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };
    private VotingModel votingModel;

    private void initData()
    {
        // A new VotingModel is created on every load, replacing the one the vote handlers use.
        this.votingModel = new VotingModel();
        showWait();
        votingModel.getVotingTopics(0, messageType, new CallBack()
        {
            @Override
            public void callBack(int code, Object o)
            {
                super.callBack(code, o);
                dismissWait();
                // Only code 1 replaces the cards; on any other code the old cards and tab
                // highlight stay, even though messageType may already have changed.
                if (code == 1)
                {
                    List<Object> items = new ArrayList<>();
                    // The callback payload is cast unchecked to a list of MessageVoteEntity and
                    // copied into a List<Object> for the adapter.
                    items.addAll((List<MessageVoteEntity>) o);
                    reSetData(items);
                }
            }
        });
    }

    private void reSetData(List<Object> items)
    {
        // Replaces the adapter's data, reattaches the adapter to the card container so cards are
        // rebuilt, then highlights the tab matching messageType.
        adapter.reAddAll(items);
        setAdapter();
        selectReSet();
    }

    @OnClick(value = {R.id.tv_select_one, R.id.tv_select_two, R.id.tv_select_three, R.id.tv_select_four, R.id.iv_scroll_back, R.id.iv_rank_back})
    public void onClick(View view)
    {
        // Tabs one and two switch type and reload at once; tabs three and four do so only for a
        // logged-in user, otherwise messageType stays as it was and login opens.
        switch (view.getId())
        {
            case R.id.tv_select_one:
                messageType = MESSAGE_TYPE_BEAUTIFUL;
                initData();
                break;
            case R.id.tv_select_two:
                messageType = MESSAGE_TYPE_NEAR;
                initData();
                break;
            case R.id.tv_select_three:
                if (UserModel.isLogin())
                {
                    messageType = MESSAGE_TYPE_FRENDS;
                    initData();
                }
                else
                {
                    goLogin();
                }

                break;
            case R.id.tv_select_four:
                if (UserModel.isLogin())
                {
                    messageType = MESSAGE_TYPE_MY;
                    initData();
                }
                else
                {
                    goLogin();
                }

                break;
            case R.id.iv_scroll_back:
                // Reattaches the existing adapter without a network request, reshowing the current
                // data on the card container.
                setAdapter();
                break;
            case R.id.iv_rank_back:

                // Opens the ranking page in PublicWebActivity, passing its address as the URL
                // extra.
                Intent publicWebView = new Intent(VotesActivity.this, PublicWebActivity.class);
                publicWebView.putExtra("URL", "http://vote-service.example:9098/www/voteRankingList/index.html");
                startActivity(publicWebView);

                break;
        }
    }

    private void setAdapter()
    {
        cardContainer.setAdapter(adapter);
    }


    private void selectReSet()
    {
        // Every tab is first reset to white background with primary-colour text, then the tab for
        // messageType is inverted; a value outside 1 to 4 leaves no tab highlighted.
        int colorUnSelect = getResources().getColor(R.color.white);
        int colorSelect = getResources().getColor(R.color.colorPrimary);

        tvSelectOne.setBackgroundColor(colorUnSelect);
        tvSelectTwo.setBackgroundColor(colorUnSelect);
        tvSelectFour.setBackgroundColor(colorUnSelect);
        tvSelectThree.setBackgroundColor(colorUnSelect);

        tvSelectOne.setTextColor(colorSelect);
        tvSelectTwo.setTextColor(colorSelect);
        tvSelectFour.setTextColor(colorSelect);
        tvSelectThree.setTextColor(colorSelect);
        switch (messageType)
        {
            case MESSAGE_TYPE_BEAUTIFUL:
                tvSelectOne.setBackgroundColor(colorSelect);
                tvSelectOne.setTextColor(colorUnSelect);
                break;
            case MESSAGE_TYPE_NEAR:
                tvSelectTwo.setBackgroundColor(colorSelect);
                tvSelectTwo.setTextColor(colorUnSelect);
                break;
            case MESSAGE_TYPE_FRENDS:
                tvSelectThree.setBackgroundColor(colorSelect);
                tvSelectThree.setTextColor(colorUnSelect);
                break;
            case MESSAGE_TYPE_MY:
                tvSelectFour.setBackgroundColor(colorSelect);
                tvSelectFour.setTextColor(colorUnSelect);
                break;
        }

    }
}
