/*
 * Shows a non-cancelable dialog for composing a located message. The constructor builds the photo
 * and location adapters and starts a nearby-location lookup. onCreate inflates the layout, binds
 * views and attaches the adapters. sendMessage builds an AVOArMessage from the chosen location and
 * the two trimmed text fields and hands it to MessageBoardModel. Location names sit in a static
 * list shared by every instance, and chosen photos in SendMessageAdapter's static uris list, which
 * the grid handlers read and edit; addPhoto is how picked images arrive.
 */
package com.torravia.zanzan.activity.message;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVGeoPoint;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.custom.ImagePopupWindow;
import com.torravia.zanzan.adapter.SendMessageAdapter;
import com.torravia.zanzan.entity.DivicePhotoEntity;
import com.torravia.zanzan.entity.NearLocationEntity;
import com.torravia.zanzan.entity.PhotoAlbum;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.models.MapSearchAroundNet;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;

import java.util.ArrayList;
import java.util.List;

public class SendMessageDailog extends Dialog {
    /**
     * getNearLocation passes this same list to MapSearchAroundNet and then only notifies the
     * adapter, so results must be written into it in place for the spinner to show them.
     */
    public static List<String> locations = new ArrayList<>();

    private Activity context;

    @Bind(R.id.et_message_title)
	EditText etMessageTitle;
	@Bind(R.id.et_message)
	EditText etMessage;
	@Bind(R.id.gv_message)
	GridView gvMessage;
	@Bind(R.id.cb_friends)
	CheckBox cbFriends;
	@Bind(R.id.cb_secret)
	CheckBox cbSecret;
    @Bind(R.id.bt_message_send)
    Button btMessageSend;

    @Bind(R.id.iv_location)
    ImageView ivLocation;
    @Bind(R.id.sp_location)
    Spinner spLocation;

    private ImagePopupWindow imagePopupWindow;

    private SendMessageAdapter sendMessageAdapter;
    @Bind(R.id.progress)
    ProgressBar progress;

    private ArrayAdapter<String> locationAdapter;

    /**
     * Delegates first so context is set, then creates the adapters before onCreate runs, since
     * onCreate attaches them; the location request starts here, before the dialog is shown.
     */
    public SendMessageDailog(Activity context,View mGUIView) {
        this(context, R.style.scrshot_dlg_style);
        sendMessageAdapter = new SendMessageAdapter(context);
        imagePopupWindow = new ImagePopupWindow(context,mGUIView);
        locationAdapter = new ArrayAdapter<>(context,android.R.layout.simple_spinner_item,locations);
        getNearLocation();
    }

    /**
     * Sets only the theme and context; the adapters and popup are created by the other
     * constructor.
     */
    public SendMessageDailog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        LayoutInflater inflater = LayoutInflater.from(context);
    	// Binding against the inflated view fills the fields before the view becomes the window
    	// content, and WRAP_CONTENT below sizes the dialog to the layout.
    	View view = inflater.inflate(R.layout.view_send_message, null);
    	ButterKnife.bind(this, view);

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值   
        p.width = WindowManager.LayoutParams.WRAP_CONTENT; 
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; 
        getWindow().setAttributes(p);     //设置生效
        
        // With both cancel paths off, back and outside taps do nothing; the dialog closes through
        // the exit button or after a successful send.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setContentView(view);

        initPhoto();

        spLocation.setAdapter(locationAdapter);
    }



    private long lastLongClick;

    /**
     * Any position at or past uris.size() is treated as the add tile and opens the image popup
     * anchored to the send button; a long press on a lower position removes that photo. For
     * example, with two photos a tap on position 2 opens the popup, and a long press on position 1
     * removes the second photo.
     */
    private void initPhoto(){
        gvMessage.setAdapter(sendMessageAdapter);
        gvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= SendMessageAdapter.uris.size()){
                    // ignore the click that follows a long click
                    if (System.currentTimeMillis() - lastLongClick > 1000){
                        imagePopupWindow.show(btMessageSend);
                    }
                }

            }
        });
        gvMessage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < SendMessageAdapter.uris.size()){
                    // The thumbnail is recycled while the entry is still reachable by its index,
                    // before it is removed.
                    SendMessageAdapter.uris.get(position).getThumbnailUri().recycle();
                    SendMessageAdapter.uris.remove(position);
                    sendMessageAdapter.notifyDataSetChanged();
                }
                // Recorded on every long press, even on the add tile; returning false leaves the
                // long press unconsumed, so the click that can follow is filtered by the 1000 ms
                // check above.
                lastLongClick = System.currentTimeMillis();
                return false;
            }
        });
    }

	@Override
	public void show() {
        super.show();
	}
	

	/**
	 * Also wired to the exit button; it only hides the dialog, leaving typed text and the photo
	 * list as they are.
	 */
	@Override
	@OnClick(R.id.iv_button_exit)
	public void dismiss() {
		super.dismiss();
	}

    /**
     * The progress bar replaces the send button until the callback arrives, so no second send can
     * start meanwhile. The button returns whatever the code, but the dialog closes, the fields
     * clear and the toast shows only when code is 1. Whitespace-only input trims to an empty
     * string and is still sent.
     */
    @OnClick(R.id.bt_message_send)
    public void sendMessage(View v) {
        AVOArMessage avoMessageBoard = new AVOArMessage();
        // The spinner position indexes NearLocationEntity.nearLocations, so that list must stay
        // parallel to locations. With nothing selected the position is -1 and nothing is sent.
        int position = spLocation.getSelectedItemPosition();
        if (position < 0) {
            return;
        }
        NearLocationEntity locationEntity = NearLocationEntity.nearLocations.get(position);
        // The coordinates come from the entity at the spinner index, not from the spinner's text.
        AVGeoPoint geoPoint = new AVGeoPoint(locationEntity.getLatitude(),locationEntity.getLongitude());
        avoMessageBoard.setLocationPoint(geoPoint);

        avoMessageBoard.setMessagTitle(etMessageTitle.getText().toString().trim());

        avoMessageBoard.setMessage(etMessage.getText().toString().trim());
        progress.setVisibility(View.VISIBLE);
        btMessageSend.setVisibility(View.GONE);
        MessageBoardModel.sendFlyMessage(avoMessageBoard, false, null, new ArrayList<PhotoAlbum>(), null, false, new CallBack() {
            @Override
            public void callBack(int code) {
                progress.setVisibility(View.GONE);
                btMessageSend.setVisibility(View.VISIBLE);
                if (code == 1) {
                    dismiss();

                    etMessageTitle.setText("");
                    etMessage.setText("");

                    AppShow.showToast("发布成功");
                }
            }
        });
    }

    /**
     * Runs from the constructor and from the location icon; on code 1 the adapter is told the
     * shared list changed, and any other code leaves the spinner as it was.
     */
    @OnClick(R.id.iv_location)
    public void getNearLocation() {
        MapSearchAroundNet.getNearLocation(context, locations, new CallBack() {
            @Override
            public void callBack(int code) {
                if (code == 1) {
                    locationAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Closes the picker popup if it is open, then appends the photo through the adapter.
     */
    public void addPhoto(DivicePhotoEntity uri){
        if (imagePopupWindow.isShowing()){
            imagePopupWindow.dismiss();
        }

        sendMessageAdapter.addPhoto(uri);
    }
}
