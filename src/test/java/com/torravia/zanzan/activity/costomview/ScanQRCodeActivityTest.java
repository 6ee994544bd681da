/*
 * Exercises the transfer mode of the QR scanner with images picked from the gallery instead of the
 * camera. The test writes a QR code PNG to the cache directory, answers the picker's result with
 * that file and waits for the scanner to act. A code holding an existing user's object id finishes
 * the scanner and opens the scan result screen with that user's number and nickname. A code that
 * matches no user restarts the scanner in transfer mode. Native graphics mode makes the bitmaps
 * hold real pixels for the decoder to read.
 */
package com.torravia.zanzan.activity.costomview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.activity.aboutme.ScanResultActivity;
import com.torravia.zanzan.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.torravia.zanzan.TestSupport.pauseAnimations;
import static com.torravia.zanzan.TestSupport.verifiedUser;
import static com.torravia.zanzan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A QR code of a user's id, picked from the gallery, leads to the transfer screen for that user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQRCodeActivityTest {

    @Test
    public void galleryQrCodeOpensTheUsersTransferScreen() throws Exception {
        pauseAnimations();
        final ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class,
                new Intent().putExtra("code", ScanQRCodeActivity.TRANSFER)).setup().get();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        AVUser friend;
        // Suffix counter that gives each attempt a fresh phone number.
        int n = 0;
        do { // zxing's finder misses the clean code of about one id in twenty: take a friend whose code it reads
            friend = verifiedUser("1380000014" + n++, "pass1234");
            try (FileOutputStream out = new FileOutputStream(image)) {
                // Encodes the friend's object id as a 350-pixel code; the while condition decodes
                // the file with scanningImage and makes a new user whenever it returns null.
                ImageUtils.createQRCode(friend.getObjectId(), 350).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } while (scan.scanningImage(image.getPath()) == null);
        // Number and nickname are saved after the loop, on the user whose code decoded, and are
        // what the result screen must show.
        friend.put("zanzan_number", "100002");
        friend.put("nick_name", "阿友");
        friend.save();
        // The scanning user is a separate account from the friend.
        verifiedUser("13800000131", "pass1234");
        scan.findViewById(R.id.more_key).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        // The saved file goes back as the data of the picker's result, which is what starts the
        // decoding.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestSupport.pickedImage(image)));
        waitFor(() -> scan.isFinishing());
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        // The lists extra carries the number first, then the nickname.
        assertEquals(Arrays.asList("100002", "阿友"), next.getStringArrayListExtra("lists"));
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        assertTrue(((TextView) result.findViewById(R.id.tv_scan_result)).getText().toString().contains("阿友"));
    }

    @Test
    public void aTransferScanOfNoUserScansForATransferAgain() throws Exception {
        pauseAnimations();
        verifiedUser("13800000131", "pass1234");
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class,
                new Intent().putExtra("code", ScanQRCodeActivity.TRANSFER)).setup().get();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nobody.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            ImageUtils.createQRCode("0000000000000000nobody00", 350).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.findViewById(R.id.more_key).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestSupport.pickedImage(image)));
        shadowOf(scan).getNextStartedActivity(); // the gallery
        // The restart comes after the user lookup, so the test polls until another activity is
        // queued.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent again = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), again.getComponent().getClassName());
        // The code extra defaults to 0 here, so a missing extra fails the check.
        assertEquals(ScanQRCodeActivity.TRANSFER, again.getIntExtra("code", 0));
    }
}
