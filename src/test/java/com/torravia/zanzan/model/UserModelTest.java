package com.torravia.zanzan.model;

import com.avos.avoscloud.AVUser;
import com.torravia.plugin.near.tools.SuccessCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.torravia.zanzan.TestSupport.await;
import static com.torravia.zanzan.TestSupport.smsCode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The older generation's account model against the LeanCloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    static final String PHONE = "13800000001";

    static SuccessCallback into(final List<Object> results) {
        return new SuccessCallback() {
            @Override
            public void success(Object o) {
                results.add(o);
            }
        };
    }

    @Test
    public void registersLogsOutAndLogsInAgain() throws Exception {
        UserModel model = UserModel.getInstance();
        List<Object> results = new ArrayList<>();
        model.reSend(PHONE, into(results));
        assertEquals(1, await(results));
        String code = smsCode(PHONE);

        model.regist(PHONE, "secret7", code, into(results));
        assertEquals(1, await(results));
        String number = AVUser.getCurrentUser().getString("zanzan_number");
        assertNotNull("the ZanZanHao cloud function gave a number", number);

        model.logOut(org.robolectric.RuntimeEnvironment.getApplication());
        assertNull(AVUser.getCurrentUser());

        model.loginUser(PHONE, "wrong", into(results));
        assertEquals("wrong password: code 210", -2, await(results));
        model.loginUser("13900000000", "secret7", into(results));
        assertEquals("no such user: code 211", -1, await(results));
        model.loginUser(PHONE, "secret7", into(results));
        assertEquals(1, await(results));
        assertEquals(number, AVUser.getCurrentUser().getString("zanzan_number"));
    }

    @Test
    public void registeredNumberIsRefusedASecondTime() {
        List<Object> results = new ArrayList<>();
        UserModel.getInstance().reSend(PHONE, into(results));
        assertEquals(1, await(results));
        AVUser.getCurrentUser().put("mobilePhoneVerified", true);
        AVUser.getCurrentUser().saveInBackground();
        ShadowLooper.idleMainLooper();
        UserModel.getInstance().reSend(PHONE, into(results));
        assertEquals(-1, await(results));
    }
}
