/*
 * Creates vote topics, lists them by category and records a user's vote on LeanCloud. Each public
 * method runs its blocking saves and queries on an AsyncTask's background thread. Any exception is
 * handed to onPostExecute, which calls the CallBack with 1 on success, or with 0 and then
 * showError. A vote points to a type 3 message that carries its two pictures. Listing turns each
 * vote into a MessageVoteEntity through toEntity, and both toEntity and addVoteRecord use
 * recordQuery to tell whether the current user has voted.
 */
package com.torravia.zanzan.models;

import android.os.AsyncTask;

import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.activity.vote.VotesActivity;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.armessage.AVOARMessagePic;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.vote.AVOARMessageVote;
import com.torravia.zanzan.entity.vote.AVOARMessageVoteRecord;
import com.torravia.zanzan.entity.vote.MessageVoteEntity;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 投票
 */
public class VotingModel {
    /**
     * Page length for topic lists; the most-voted list cuts its pages locally with this same size.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 发起投票:先创建投票留言(message_type 3,左右两张图),再保存指向它的投票
     */
    public void createVote(final AVOARMessageVote vote, final CallBack callBack) {
        // The location is read before the task starts; with none available, the message and the
        // vote are saved without a geo point.
        AMapLocation location = MapLocationManager.getInstance().getLocation();
        final AVGeoPoint geoPoint = location == null ? null : new AVGeoPoint(location.getLatitude(), location.getLongitude());
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    AVOArMessage message = new AVOArMessage();
                    message.setMessagTitle(vote.getVoteTitle());
                    message.setSendUser(AVUser.getCurrentUser());
                    message.setMessageType(3);
                    List<AVOARMessagePic> pics = new ArrayList<AVOARMessagePic>();
                    AVOARMessagePic leftPic = new AVOARMessagePic();
                    leftPic.setPicture(vote.getLeftImage());
                    // Each picture is saved on its own before the message, so the message's pics
                    // array points at stored objects.
                    leftPic.save();
                    pics.add(leftPic);
                    AVOARMessagePic rightPic = new AVOARMessagePic();
                    rightPic.setPicture(vote.getRightImage());
                    rightPic.save();
                    pics.add(rightPic);
                    message.setTitleImage(vote.getLeftImage());
                    message.addAll("pics", pics);
                    message.setPicCount(pics.size());
                    if (geoPoint != null) {
                        message.setLocationPoint(geoPoint);
                        vote.setLocation(geoPoint);
                    }
                    // The message is saved first so the vote has an id to point to; the vote is
                    // saved last, so a failure before that leaves no vote.
                    message.save();
                    vote.setArMessageId(message);
                    vote.setUserId(AVUser.getCurrentUser());
                    vote.save();
                    LogUtils.i("投票已创建:" + vote.getObjectId());
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Exception e) {
                if (e == null) {
                    callBack.callBack(1, null);
                } else {
                    callBack.callBack(0, null);
                    showError(e);
                }
            }
        }.execute();
    }

    /**
     * 获取投票话题
     *
     * @param messageType VotesActivity.MESSAGE_TYPE_*: 1 最美(参与最多), 2 附近, 3 好友, 4 我的
     * @param callBack    1 and a List&lt;MessageVoteEntity&gt;, or 0
     */
    public void getVotingTopics(final int page, final int messageType, final CallBack callBack) {
        AMapLocation location = null;
        // Only the nearby list needs a location, so the other lists never ask the location
        // manager.
        if (messageType == VotesActivity.MESSAGE_TYPE_NEAR) {
            location = MapLocationManager.getInstance().getLocation();
        }
        final AMapLocation nearLocation = location;
        new AsyncTask<Void, Void, Exception>() {
            // Filled on the background thread and read in onPostExecute, which AsyncTask runs
            // afterwards on the main thread.
            List<MessageVoteEntity> entities = new ArrayList<MessageVoteEntity>();

            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    AVQuery<AVOARMessageVote> query = topicsQuery(messageType, nearLocation);
                    List<AVOARMessageVote> votes = new ArrayList<AVOARMessageVote>();
                    // A null query means the user follows nobody; this ends as success with an
                    // empty list.
                    if (query != null) {
                        // Asks the server to embed the pointed-to message and its sender, which
                        // toEntity reads for counts, nickname and avatar.
                        query.include("message_id.sender");
                        if (messageType == VotesActivity.MESSAGE_TYPE_BEAUTIFUL) {
                            // The most-voted list is sorted on the client: up to 1000 newest votes
                            // are fetched and ordered by left plus right count. Collections.sort
                            // is stable, so equal totals stay newest first.
                            votes.addAll(query.limit(1000).find());
                            Collections.sort(votes, new Comparator<AVOARMessageVote>() {
                                @Override
                                public int compare(AVOARMessageVote a, AVOARMessageVote b) {
                                    return (b.getLeftVoteCount() + b.getRightVoteCount()) - (a.getLeftVoteCount() + a.getRightVoteCount());
                                }
                            });
                            // Both ends are clamped to the size: with 45 votes, page 1 gives items
                            // 20 to 39, page 2 gives 40 to 44 and page 3 an empty list.
                            votes = votes.subList(Math.min(page * PAGE_SIZE, votes.size()), Math.min((page + 1) * PAGE_SIZE, votes.size()));
                        } else {
                            // Other lists page on the server: page 2 skips 40 and takes 20.
                            votes.addAll(query.skip(page * PAGE_SIZE).limit(PAGE_SIZE).find());
                        }
                    }
                    for (AVOARMessageVote vote : votes) {
                        // Position is the index within this page, counted from 0, not across
                        // pages.
                        entities.add(toEntity(vote, entities.size()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Exception e) {
                if (e == null) {
                    callBack.callBack(1, entities);
                } else {
                    callBack.callBack(0, null);
                    showError(e);
                }
            }
        }.execute();
    }

    /**
     * Null when the user follows nobody: there is nothing to list.
     */
    private AVQuery<AVOARMessageVote> topicsQuery(int messageType, AMapLocation location) throws AVException {
        // When no case matches, as for the most-voted list, the query has no filter and only gets
        // the createdAt ordering below.
        AVQuery<AVOARMessageVote> query = AVQuery.getQuery(AVOARMessageVote.class);
        switch (messageType) {
            case VotesActivity.MESSAGE_TYPE_NEAR:
                // A nearby list with no known location falls out of the switch and lists all votes
                // newest first instead.
                if (location != null) {
                    query.whereNear("geo_location", new AVGeoPoint(location.getLatitude(), location.getLongitude()));
                    // Returning here skips the createdAt ordering and leaves the order to
                    // whereNear.
                    return query;
                }
                break;
            case VotesActivity.MESSAGE_TYPE_FRENDS:
                // A blocking lookup of everyone the current user follows; it needs a signed-in
                // user.
                List<AVUser> followees = AVUser.followeeQuery(AVUser.getCurrentUser().getObjectId(), AVUser.class).find();
                if (followees.isEmpty()) {
                    return null;
                }
                List<AVQuery<AVOARMessageVote>> queries = new ArrayList<AVQuery<AVOARMessageVote>>();
                for (AVUser followee : followees) {
                    queries.add(AVQuery.getQuery(AVOARMessageVote.class).whereEqualTo("user_id", followee));
                }
                // One equality query per followee, joined with or, matches votes made by any of
                // them.
                query = AVQuery.or(queries);
                break;
            case VotesActivity.MESSAGE_TYPE_MY:
                query.whereEqualTo("user_id", AVUser.getCurrentUser());
                break;
        }
        return query.orderByDescending("createdAt");
    }

    /**
     * Message counts and sender details stay unset when the vote has no message or the message has
     * no sender.
     */
    private MessageVoteEntity toEntity(AVOARMessageVote vote, int position) throws AVException {
        MessageVoteEntity entity = new MessageVoteEntity();
        entity.setVid(vote.getObjectId());
        entity.setTitle(vote.getVoteTitle());
        entity.setLeftImage(vote.getLeftImageThumbnailUrl());
        entity.setRightImage(vote.getRightImageThumbnailUrl());
        entity.setLeftVoteCount(vote.getLeftVoteCount());
        entity.setRightVoteCount(vote.getRightVoteCount());
        entity.setPosition(position);
        AVOArMessage message = vote.getArMessageId();
        if (message != null) {
            entity.setMid(message.getObjectId());
            entity.setCommentCount(message.getCommentCount().intValue());
            entity.setShareCount(message.getShareCount().intValue());
            AVOUser sender = message.getSendUser();
            if (sender != null) {
                entity.setNickName(sender.getNickName());
                entity.setUserImage(sender.getAvaterUrl());
            }
        }
        if (AVUser.getCurrentUser() != null) {
            // This is one count request per vote, so a page of 20 costs 20 extra requests for a
            // signed-in user; nothing is set for a signed-out user.
            entity.setUserIsVote(recordQuery(vote.getObjectId()).count() > 0);
        }
        return entity;
    }

    private AVQuery<AVOARMessageVoteRecord> recordQuery(String vid) throws AVException {
        AVQuery<AVOARMessageVoteRecord> query = AVQuery.getQuery(AVOARMessageVoteRecord.class);
        query.whereEqualTo("user_id", AVUser.getCurrentUser());
        // A pointer built from the id is enough to match vote_id, so the vote itself is not
        // fetched.
        query.whereEqualTo("vote_id", AVObject.createWithoutData(AVOARMessageVote.class, vid));
        return query;
    }

    /**
     * 投票
     *
     * @param side 1 左边, 2 右边
     */
    public void addVoteRecord(final String vid, final int side, final CallBack callBack) {
        new AsyncTask<Void, Void, Exception>() {
            boolean voted;

            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    // An existing record for this user and vote ends the task early with no error,
                    // and voted tells onPostExecute to report a repeat.
                    voted = recordQuery(vid).count() > 0;
                    if (voted) {
                        return null;
                    }
                    AVOARMessageVote vote = AVObject.createWithoutData(AVOARMessageVote.class, vid);
                    // increment asks the server to add 1 to the chosen counter; any side other
                    // than 1 counts as right.
                    vote.increment(side == 1 ? "left_vote_count" : "right_vote_count");
                    vote.save();
                    AVOARMessageVoteRecord record = new AVOARMessageVoteRecord();
                    record.setUser(AVUser.getCurrentUser());
                    record.setVote(vote);
                    record.save();
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Exception e) {
                // There are three outcomes: a new vote gives 1, a repeat shows a toast and gives
                // 0, and an error gives 0 and is shown.
                if (e == null && !voted) {
                    callBack.callBack(1, null);
                } else if (e == null) {
                    AppShow.showToast("已经投过票了");
                    callBack.callBack(0, null);
                } else {
                    callBack.callBack(0, null);
                    showError(e);
                }
            }
        }.execute();
    }

    private void showError(Exception e) {
        // LeanCloud errors are reported by their error code; any other exception is shown with its
        // message.
        if (e instanceof AVException) {
            Leancloud.showError((AVException) e);
        } else {
            AppShow.showToast("发生异常:" + e.getMessage());
        }
    }
}
