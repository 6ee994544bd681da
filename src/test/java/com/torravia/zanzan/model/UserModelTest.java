/*
 * Checks UserModel's account flow. TestSupport.register signs up a phone through the model's
 * steps, and the test then logs out. It logs in with a wrong password, an unknown number and the
 * right password, reading each outcome code from the SuccessCallback. A second test shows that an
 * already verified number is refused a new code.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.TestSupport;
import com.torravia.plugin.near.tools.SuccessCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torravia.zanzan.TestSupport.await;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The older generation's account model against the LeanCloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    static final String PHONE = "13800000001";

    /**
     * Adapts a list to SuccessCallback by appending each success value, and one list serves every
     * call in a test.
     */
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
        TestSupport.register(PHONE, "secret7"); // reSend, loginUser with the initial password, verifySms, modifyOldPwd
        String number = AVUser.getCurrentUser().getString("zanzan_number");
        // The number is kept to prove that logging in again returns the same account.
        assertNotNull("the ZanZanHao cloud function gave a number", number);

        model.logOut(org.robolectric.RuntimeEnvironment.getApplication());
        assertNull(AVUser.getCurrentUser());

        model.loginUser(PHONE, "wrong", into(results));
        // loginUser reports -2 for a wrong password, -1 for an unknown user and 1 on success.
        assertEquals("wrong password: code 210", -2, await(results));
        model.loginUser("13900000000", "secret7", into(results));
        assertEquals("no such user: code 211", -1, await(results));
        model.loginUser(PHONE, "secret7", into(results));
        assertEquals(1, await(results));
        assertEquals(number, AVUser.getCurrentUser().getString("zanzan_number"));
    }

    @Test
    public void registeredNumberIsRefusedASecondTime() throws Exception {
        TestSupport.register(PHONE, "secret7");
        List<Object> results = new ArrayList<>();
        UserModel.getInstance().reSend(PHONE, into(results));
        // A -1 from reSend here marks the phone as already taken.
        assertEquals("a verified phone is taken", -1, await(results));
    }
}
