/*
 * Records one user's vote on an AVOARMessageVote by holding pointers to the user and to the vote.
 * The pointer getters print any lookup exception and return null.
 */
package com.torravia.zanzan.entity.vote;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("ARMessageVoteRecord")
public class AVOARMessageVoteRecord extends AVObject{
    public static final Parcelable.Creator CREATOR=AVObjectCreator.instance;

   public AVOARMessageVoteRecord(){
       super();
   }


    /**
     * Stores the user as a pointer in user_id, the column getUser reads.
     */
    public void  setUser(AVUser user){
        put("user_id",user);
    }

    public AVUser getUser(){

        AVUser user=null;;
        try{
            user= getAVObject("user_id",AVUser.class);
        }catch(Exception e){
            e.printStackTrace();
        }

        return user;
    }

    //vote_id
    public void setVote(AVOARMessageVote vote){
        put("vote_id",vote);
    }
    /**
     * Typed as AVOARMessageVote, the class registered for ARMessageVote, which matches what
     * setVote stores.
     */
    public AVOARMessageVote getVote(){
        AVOARMessageVote avoarMessageVote=null;
        try {

            avoarMessageVote = getAVObject("vote_id",AVOARMessageVote.class);
        }catch(Exception e){
            e.printStackTrace();;
        }
        return avoarMessageVote;

    }

}
