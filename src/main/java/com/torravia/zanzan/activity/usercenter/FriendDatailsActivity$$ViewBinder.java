/*
 * Wires the friend-details screen's views into its activity fields. bind looks up each view by
 * resource id in the given source, casts it to the field's type and assigns it. unbind nulls the
 * same eight fields so the activity stops holding the views. ButterKnife.bind(this) in the
 * activity reaches bind, so it has to run after setContentView.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class FriendDatailsActivity$$ViewBinder<T extends FriendDatailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the layout,
        // so every id here must exist in it.
        view = finder.findRequiredView(source, R.id.nriv_user_title, "field 'nrivUserTitle'");
        // castView converts the view to the declared field type, so a layout view of another type
        // fails here rather than later when it is used.
        target.nrivUserTitle = finder.castView(view, R.id.nriv_user_title, "field 'nrivUserTitle'");
        view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
        target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
        view = finder.findRequiredView(source, R.id.tv_sex_nickname, "field 'tvSexNickname'");
        target.tvSexNickname = finder.castView(view, R.id.tv_sex_nickname, "field 'tvSexNickname'");
        view = finder.findRequiredView(source, R.id.iv_popularity, "field 'ivPopularity'");
        target.ivPopularity = finder.castView(view, R.id.iv_popularity, "field 'ivPopularity'");
        view = finder.findRequiredView(source, R.id.tv_friends, "field 'tvFriends'");
        target.tvFriends = finder.castView(view, R.id.tv_friends, "field 'tvFriends'");
        view = finder.findRequiredView(source, R.id.iv_care, "field 'ivCare'");
        target.ivCare = finder.castView(view, R.id.iv_care, "field 'ivCare'");
        view = finder.findRequiredView(source, R.id.bt_line, "field 'btLine'");
        target.btLine = finder.castView(view, R.id.bt_line, "field 'btLine'");
        view = finder.findRequiredView(source, R.id.bt_care, "field 'btCare'");
        target.btCare = finder.castView(view, R.id.bt_care, "field 'btCare'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the set bind filled, so a field added to bind also needs a line here.
        target.nrivUserTitle = null;
        target.tvSignature = null;
        target.tvSexNickname = null;
        target.ivPopularity = null;
        target.tvFriends = null;
        target.ivCare = null;
        target.btLine = null;
        target.btCare = null;
    }
}
