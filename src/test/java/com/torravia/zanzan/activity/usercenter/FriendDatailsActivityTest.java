/*
 * Shows another user's profile and follows them. `setUp` stores a friend with a nickname and then
 * signs out, so each test starts anonymous. The first test signs in a second user and follows
 * twice; the second tap is refused. A reopened page shows one follower, and tapping it opens the
 * follower list for the friend. Without signing in, the follow button opens the login screen.
 */
package com.torravia.zanzan.activity.usercenter;

import android.content.Intent;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.appsystem.RelationshipListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Another user's profile, and following them. */
@RunWith(RobolectricTestRunner.class)
public class FriendDatailsActivityTest {

    private AVUser friend;

    @Before
    public void setUp() throws Exception {
        TestSupport.pauseAnimations();
        friend = TestSupport.verifiedUser("13800000191", "secret7");
        friend.put("nick_name", "老友");
        friend.save();
        // Signs out the user `verifiedUser` just created, so only a test that signs someone in has
        // a current user.
        AVUser.logOut();
    }

    /**
     * Passes the friend as a parcelable under `AVUSER`; each call builds a separate activity.
     */
    private FriendDatailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDatailsActivity.class);
        intent.putExtra("AVUSER", friend);
        return Robolectric.buildActivity(FriendDatailsActivity.class, intent).setup().get();
    }

    @Test
    public void followsTheUserShownOnceAndOpensTheirFollowers() throws Exception {
        TestSupport.verifiedUser("13800000192", "secret7");
        FriendDatailsActivity friendPage = open();
        assertEquals("老友", ((TextView) friendPage.findViewById(R.id.tv_sex_nickname)).getText().toString());

        friendPage.findViewById(R.id.bt_care).performClick();
        Screens.toast("关注成功");
        friendPage.findViewById(R.id.bt_care).performClick();
        // A second follow of the same user is refused, so no duplicate is stored.
        Screens.toast("您已经关注过了");

        FriendDatailsActivity again = open();
        // Shows one follower, not two, after two taps; the count loads asynchronously, hence the
        // wait.
        Screens.until("one follower shown", () -> "粉丝1".equals(((TextView) again.findViewById(R.id.tv_friends)).getText().toString()));
        again.findViewById(R.id.tv_friends).performClick();
        Intent followers = Screens.started(RelationshipListActivity.class);
        // The follower list gets mode 2 in `RUN_STATIC` and the friend under `USER_KEY`.
        assertEquals(2, followers.getIntExtra("RUN_STATIC", 0));
        assertEquals(friend.getObjectId(), ((AVUser) followers.getParcelableExtra(FriendDatailsActivity.USER_KEY)).getObjectId());
    }

    @Test
    public void followingWithoutSigningInOpensTheLogin() throws Exception {
        open().findViewById(R.id.bt_care).performClick();
        Screens.started(LoginActivity.class);
    }
}
