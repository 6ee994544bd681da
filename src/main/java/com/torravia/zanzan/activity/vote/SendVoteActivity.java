/*
 * Lets the user write a title, pick a left and a right image, and post them as a vote. Tapping an
 * image sets inputIndex and opens the GetUserPhoto dialog, which leads either to the picker or to
 * SearchImageActivity. onActivityResult then either passes a local path to setInputAVFile or
 * downloads a URL in getNetWorkImageView first. setInputAVFile previews the image and starts that
 * side's upload at once. Each upload's callbacks maintain that side's updating and updated flags
 * and its image on vote. createVote posts through VotingModel only when both uploads succeeded;
 * otherwise it prompts, retries or waits.
 */
package com.torravia.zanzan.activity.vote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.ProgressCallback;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.custom.GetUserPhoto;
import com.torravia.zanzan.entity.vote.AVOARMessageVote;
import com.torravia.zanzan.models.VotingModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.utils.image.ImageCache;
import com.torravia.zanzan.utils.image.ImageTools;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @Description: 发起投票
 */
public class SendVoteActivity extends BaseActivity {

    private static final String TAG = "SendVoteActivity";
    /**
     * onActivityResult treats a result with this code as carrying an image URL under IMAGE_URL,
     * which is then downloaded before upload.
     */
    public static final int requestCode = 254;
    VotingModel model = new VotingModel();

    @Bind(R.id.tv_vote_title)
    AutoCompleteTextView tvVoteTitle;
    @Bind(R.id.left_image)
    ImageView leftImage;
    @Bind(R.id.right_image)
    ImageView rightImage;
    @Bind(R.id.bt_sure)
    Button btSure;

    @Bind(R.id.left_update_progress)
    ProgressBar leftUpdateProgress;
    @Bind(R.id.right_update_progress)
    ProgressBar rightUpdateProgress;
    /**
     * The files last chosen for each side; the upload callbacks compare against these to tell
     * whether they still belong to the current choice.
     */
    private AVFile avFileLeft;
    private AVFile avFileRight;
    private GetUserPhoto photo;
    /**
     * Which side the next picked image goes to: 1 means left, and any other value, such as 2 after
     * a right tap, means right.
     */
    private int inputIndex = 0;

    /**
     * True only after the current file on that side has finished uploading without error.
     */
    private boolean leftUpdated = false;
    private boolean rightUpdated = false;

    /**
     * Set by an upload's first progress callback and cleared when the upload finishes, so it is
     * still false between starting a save and the first progress report.
     */
    private boolean leftUpdating = false;
    private boolean rightUpdating = false;
    /**
     * The vote being built: its images are set as uploads succeed, and its title is set only when
     * confirming.
     */
    AVOARMessageVote vote = new AVOARMessageVote();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifyLigin();
        setContentView(R.layout.activity_send_vote);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        ButterKnife.bind(this);
        setTitle("不二之选");
        // Both bars run from 0 to 100 and are reset to 0 at the start of each upload.
        leftUpdateProgress.setMax(100);
        leftUpdateProgress.setProgress(0);
        rightUpdateProgress.setMax(100);
        rightUpdateProgress.setProgress(0);
        initPhoto();
    }

    private void initPhoto() {
        photo = new GetUserPhoto(this);
        // The dialog's two choices are routed to the picker launch and to SearchImageActivity.
        photo.setImageFromType(new GetUserPhoto.ImageFromType() {
            @Override
            public void getImageFromCamera() {
                SendVoteActivity.this.getImageFromCamera();
            }

            @Override
            public void getImageFromNetWork() {
                SendVoteActivity.this.getImageFromNetWork();
            }
        });
    }

    @OnClick(R.id.left_image)
    public void inputLeftImage() {
        inputIndex = 1;
        // The side recorded in inputIndex is read only later, when a chosen image arrives through
        // onActivityResult.
        photo.show(getCurrentFocus());
    }

    @OnClick(R.id.right_image)
    public void inputRightImage() {
        inputIndex = 2;
        photo.show(getCurrentFocus());
    }

    private void getImageFromNetWork() {
        Intent selectNetical = new Intent(this, SearchImageActivity.class);
        // 10607 is also the first request code onActivityResult checks; there a path list under
        // data or a crop output is used.
        startActivityForResult(selectNetical, 10607);
    }

    private void getImageFromCamera() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(2);
        options.setMaxBitmapSize(800);
        // Builds a single-pick configuration with the camera option and square cropping, using the
        // PNG UCrop options set above.
        new PickConfig.Builder(this)
                .isneedcamera(true)
                .spanCount(3)
                .actionBarcolor(R.color.colorPrimary)
                .statusBarcolor(R.color.colorPrimary)
                .withAspectRatio(9, 16)
                .withMaxResultSize(500, 1000)
                .isneedcrop(true)
                .setUropOptions(options)
                .isSqureCrop(true)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .build();
    }

    private void showInputImage(String path) {
        if (inputIndex == 1) {
            // Both sides pass the same 750 by 750 arguments; only the target view differs.
            Uri uri = new ImageTools().stabilizationCache(path, 750, 750);
            leftImage.setImageURI(uri);
        } else {
            Uri uri = new ImageTools().stabilizationCache(path, 750, 750);
            rightImage.setImageURI(uri);
        }
    }

    private void saveRightFile() {
        rightUpdated = false;
        rightUpdateProgress.setVisibility(View.VISIBLE);
        rightUpdateProgress.setProgress(0);
        // Captures the file being uploaded so that late callbacks from an earlier upload are
        // ignored. If the user picks a new right image meanwhile, avFileRight no longer equals
        // file, and the stale result changes neither the flags, the progress bar nor the vote.
        final AVFile file = avFileRight;
        avFileRight.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (file != avFileRight) {
                    return;
                }
                rightUpdating = false;
                if (e == null) {
                    rightUpdated = true;
                    vote.setRightImage(avFileRight);
                } else {
                    vote.setRightImage(null);
                    rightUpdated = false;
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        }, new ProgressCallback() {
            @Override
            public void done(Integer integer) {
                if (file != avFileRight) {
                    return;
                }
                // rightUpdating turns true only once progress starts being reported, not when the
                // save is started.
                rightUpdating = true;
                Log.i(TAG, "done: leftUpdateProgress-->" + integer);
                rightUpdateProgress.setProgress(integer);
            }
        });
    }

    private void saveLeftFile() {
        leftUpdated = false;
        leftUpdateProgress.setVisibility(View.VISIBLE);
        leftUpdateProgress.setProgress(0);
        // Same stale-callback guard as in saveRightFile, applied to the left side.
        final AVFile file = avFileLeft;
        avFileLeft.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (file != avFileLeft) {
                    return;
                }
                leftUpdating = false;
                if (e == null) {
                    leftUpdated = true;
                    vote.setLeftImage(avFileLeft);
                } else {
                    vote.setLeftImage(null);
                    leftUpdated = false;
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        }, new ProgressCallback() {
            @Override
            public void done(Integer integer) {
                if (file != avFileLeft) {
                    return;
                }
                leftUpdating = true;
                Log.i(TAG, "done: rightUpdateProgress-->" + integer);
                leftUpdateProgress.setProgress(integer);
            }
        });
    }

    @OnClick(R.id.bt_sure)
    public void createVote() {
        String title = tvVoteTitle.getText().toString().trim();
        // An empty or all-whitespace title focuses the field and opens the keyboard instead of
        // sending.
        if (TextUtils.isEmpty(title)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            tvVoteTitle.requestFocus();
            imm.showSoftInput(tvVoteTitle, 0);
            showToast("说点什么吧");
        } else if (leftUpdated && rightUpdated && vote.getLeftImage() != null && vote.getRightImage() != null) {
            vote.setVoteTitle(title);
            showWait();
            model.createVote(vote, new CallBack() {
                @Override
                public void callBack(int code, Object o) {
                    super.callBack(code, o);
                    dismissWait();
                    // For any other code only the wait dialog is dismissed, leaving the form
                    // filled so the user can tap again.
                    if (code == 1) {
                        showToast("发送成功");
                        VotesActivity.NEED_UP_DATA = true;
                        finish();
                    }
                }
            });
        } else if (!leftUpdating && !rightUpdating) {
            if (!leftUpdated) {
                if (avFileLeft == null) {
                    showToast("请选择左边图片");
                } else {
                    showToast("左边图片正在上传");
                    saveLeftFile();
                }
            } else if (!rightUpdated) {
                if (avFileRight == null) {
                    showToast("请选择右边图片");
                } else {
                    showToast("右边图片正在上传");
                    saveRightFile();
                }
            }
        } else {
            showToast("图片正在上传");
        }
    }

    private void setInputAVFile(String path) {
        File file = new File(path);
        try {
            // The preview is shown before the AVFile is created, so it stays visible even if
            // withFile throws.
            showInputImage(path);
            if (inputIndex == 1) {
                avFileLeft = AVFile.withFile(file.getName(), file);
                saveLeftFile();
            } else {
                avFileRight = AVFile.withFile(file.getName(), file);
                saveRightFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (inputIndex == 1) {
                avFileLeft = null;
                leftUpdated = false;
                leftUpdating = false;
                vote.setLeftImage(null);
            } else {
                avFileRight = null;
                rightUpdated = false;
                rightUpdating = false;
                vote.setRightImage(null);
            }
        }
    }

    private void getNetWorkImageView(final String path) {
        // The download runs off the main thread, while onPostExecute runs on it, where it can
        // start the upload and touch views.
        new AsyncTask<Void, Void, IOException>() {
            Uri uri;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showWait();
            }

            @Override
            protected IOException doInBackground(Void... params) {
                try {
                    // uri is set only on success; onPostExecute reads it only when no exception
                    // was returned.
                    uri = new ImageCache().getImageURI(path);
                } catch (IOException e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(IOException ex) {
                super.onPostExecute(ex);
                dismissWait();
                if (ex == null) {
                    setInputAVFile(uri.getPath());
                } else {
                    ex.printStackTrace();
                    showToast("(⊙o⊙),获取网络图片失败了");
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10607) {
            photo.dismiss();
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            Uri resultUri = UCrop.getOutput(data);
            // A path list under data is preferred over a crop output, and only its first path is
            // used.
            if (paths != null && !paths.isEmpty()) {
                setInputAVFile(paths.get(0));
            } else if (resultUri != null) {
                setInputAVFile(resultUri.getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                Throwable cropError = UCrop.getError(data);
                Log.w(TAG, "onActivityResult: cropError" + cropError);
                showToast("(⊙o⊙),获取网络图片失败了");
            } else {
                showToast("(⊙o⊙),获取网络图片失败了");
            }

        } else if (resultCode == RESULT_OK && requestCode == SendVoteActivity.requestCode) {
            String path = data.getStringExtra("IMAGE_URL");
            photo.dismiss();
            // An empty or absent URL shows the failure toast instead of starting a download.
            if (!TextUtils.isEmpty(path)) {
                getNetWorkImageView(path);
            } else {
                showToast("(⊙o⊙),获取网络图片失败了");
            }
        }
    }
}
