/*
 * Shows nearby message-board entries and category search results as GPS-anchored 3D markers in a
 * camera AR view, with a radar and floating image labels. onCreate switches tracking to GPS and
 * requests nearby messages. Their callback appends them to nearMbes and, if mbes is still empty,
 * starts a default category search whose callback replaces mbes. Each non-empty result calls
 * updataGeometry, which on the render thread rebuilds one geometry per entity, mbes first and then
 * nearMbes. onDrawFrame turns these toward the compass heading each frame, and touches are matched
 * back to entities by geometry name equals entity id.
 */
package com.torravia.zanzan.metaio;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.costomview.NearMenu;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.plugin.near.entity.MessageBoardEntity;
import com.torravia.zanzan.model.MapSearchAroundNet;
import com.torravia.plugin.near.model.MessageBoardModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.plugin.near.tools.GroupTools;
import com.torravia.plugin.near.tools.IGeometryTools;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;
import com.metaio.sdk.ARViewActivity;
import com.metaio.sdk.MetaioDebug;
import com.metaio.sdk.jni.AnnotatedGeometriesGroupCallback;
import com.metaio.sdk.jni.IAnnotatedGeometriesGroup;
import com.metaio.sdk.jni.IGeometry;
import com.metaio.sdk.jni.IGeometryVector;
import com.metaio.sdk.jni.IMetaioSDKCallback;
import com.metaio.sdk.jni.IRadar;
import com.metaio.sdk.jni.LLACoordinate;
import com.metaio.sdk.jni.Rotation;
import com.metaio.sdk.jni.SensorValues;
import com.metaio.sdk.jni.Vector3d;
import com.metaio.tools.io.AssetsManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TutorialLocationBasedAR extends ARViewActivity{
	private NearMenu nearMenu;
	private EditText et_search;
	private Intent GoCreatBoardIntent;
	/**
	 * Geometries in build order: every mbes entry, then every nearMbes entry, so index i of the
	 * first part matches mbes.get(i). onDrawFrame reads this list each frame.
	 */
	private ArrayList<IGeometry> iGeometrys=new ArrayList<IGeometry>();
	private IAnnotatedGeometriesGroup mAnnotatedGeometriesGroup;
	private MyAnnotatedGeometriesGroupCallback mAnnotatedGeometriesGroupCallback;
	private IGeometryTools iGeometryTools;
	private IRadar mRadar;
	/**
	 * Latest category search results, replaced as a whole by businissSC; writers and readers lock
	 * on this object.
	 */
	private Vector<MessageBoardEntity> mbes=new Vector<>();
	/**
	 * Nearby messages, only ever appended to by the getNearMessage callback.
	 */
	private Vector<MessageBoardEntity> nearMbes=new Vector<>();
	private GroupTools group;
	/**
	 * Entity most recently handled by the annotation callback, which writes it.
	 */
	private MessageBoardEntity mbe;
	private MessageBoardModel mbesModel;
	private MapSearchAroundNet mapSearchAroundNet;
	/**
	 * Category code passed along with each search: 3 for the default and food searches, 2 to 6 for
	 * the five menu entries, 1 while nearby messages load.
	 */
	private int INIT_NEXT_RUN_MODEL;
	private WaitProgressDialog wait;
	private MoreClickLisener moreLisener= new MoreClickLisener();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBarLayout(R.layout.view_ar_actionbar);
		group=new GroupTools(this);
		nearMenu=new NearMenu(this);
		DisplayTools.init(getWindowManager());
		iGeometryTools=new IGeometryTools(this);
		mbesModel=new MessageBoardModel();
		mapSearchAroundNet=new MapSearchAroundNet(this);
		// Enable Location based AR
		boolean result = metaioSDK.setTrackingConfiguration("GPS", true);
		MetaioDebug.log("Tracking data loaded: " + result);
		// Created before the request because the success callback dismisses it.
		wait=new WaitProgressDialog(this);
		getNearMessage();
	}

	/**
	 * Fallback search with code 3, run only when no category results have loaded yet.
	 */
	private void getDefaultData() {
		INIT_NEXT_RUN_MODEL=3;
		mapSearchAroundNet.getNearBusiniss("餐饮",INIT_NEXT_RUN_MODEL,businissSC);
	}

	private void getNearMessage() {
		INIT_NEXT_RUN_MODEL=1;
		mbesModel.getNearMessage(TutorialLocationBasedAR.this,new SuccessCallback(){
			@Override
			public void success(Object object) {
				wait.dismiss();
				// This local list hides the mbes field, so the check below must name the field
				// through the outer instance.
				List<MessageBoardEntity> mbes= (List<MessageBoardEntity>) object;
				if(mbes!=null&&!mbes.isEmpty()){
					nearMbes.addAll(mbes);
					updataGeometry();
				}else{
					AppShow.showToast(TutorialLocationBasedAR.this,"附近留言为空");
				}
				// Skipped when a menu search has already filled mbes, so its results are not
				// overwritten.
				if(TutorialLocationBasedAR.this.mbes.isEmpty()){
					getDefaultData();
				}
			}
		});
	}

	private void updataGeometry() {
			// Queued onto the surface view's render thread so that the SDK geometry calls run
			// alongside drawing.
			mSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					IGeometryVector GV=metaioSDK.getLoadedGeometries();
					IGeometry iGeometry;
					// Unloads every geometry the SDK reports as loaded before building fresh ones.
					for (int i = 0; i < GV.size(); i++) {
						iGeometry=GV.get(i);
						LogUtils.i("正在移除点击监听...iGeometrys:"+iGeometry.getName());
						metaioSDK.unloadGeometry(iGeometry);
					}
					// mRadar is only set in loadContents; a rebuild requested before that is
					// logged and skipped.
					if (mRadar != null && iGeometrys != null) {
						iGeometrys.clear();
						mRadar.removeAll();
						synchronized (mbes) {
						for (int i = 0; i < mbes.size(); i++) {
							// Altitude is 0; the geometry's name is the entity id, which touch
							// handling relies on.
							iGeometry = createPOIGeometry(new LLACoordinate(mbes.get(i).getLatitude(), mbes.get(i).getLongitude(),
									0,0), mbes.get(i));
							iGeometrys.add(iGeometry);
							LogUtils.i("mRadar:"+mRadar);
							mRadar.add(iGeometry);
							// Index i is valid here because iGeometrys was cleared just before
							// this loop.
							mAnnotatedGeometriesGroup.addGeometry(iGeometrys.get(i), mbes.get(i));
						}
						}
						if (!nearMbes.isEmpty()) {
							// Offset for nearby entries: with 3 category results and 2 nearby
							// messages, the nearby geometries sit at indexes 3 and 4.
							int size=iGeometrys.size();
							for (int i = 0; i < nearMbes.size(); i++) {
								iGeometrys.add(createPOIGeometry(new LLACoordinate(nearMbes.get(i).getLatitude(), nearMbes.get(i).getLongitude(), 0, 0), nearMbes.get(i)));
								mAnnotatedGeometriesGroup.addGeometry(iGeometrys.get(size+i), nearMbes.get(i));
								mRadar.add(iGeometrys.get(size + i));
							}
						}
						LogUtils.i("显示数据正在切换结束...");
					} else {
						LogUtils.e("mRadar=="+mRadar+" ||iGeometrys=="+iGeometrys);
					}
			}
		});
	}

	@Override
	protected int getGUILayout()
	{
		return R.layout.tutorial_location_based_ar;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		nearMenu.addMenu(moreLisener);
	}

	@Override
	protected void onDestroy()
	{
		// The callback is unregistered before it is deleted, so the group cannot call into a
		// released object.
		if (mAnnotatedGeometriesGroup != null){
			mAnnotatedGeometriesGroup.registerCallback(null);
		}
		if (mAnnotatedGeometriesGroupCallback != null)
		{
			mAnnotatedGeometriesGroupCallback.delete();
			mAnnotatedGeometriesGroupCallback = null;
		}
		super.onDestroy();
	}
	@Override
	public void onDrawFrame()
	{
		// Align labels geometries with compass
		if (metaioSDK != null && mSensors != null)
		{
			SensorValues sensorValues = mSensors.getSensorValues();
			// Stays 0 when the sensors give no attitude, so markers then keep a fixed orientation.
			float heading = 0.0f;

			if (sensorValues.hasAttitude())
			{
				float m[] = new float[9];
				// Elements 6 to 8 form the third row of the attitude matrix; its x and y give the
				// heading through atan2. Example: x = 0, y = 1 gives -π/2 - π/2 = -π.
				sensorValues.getAttitude().getRotationMatrix(m);
				Vector3d v = new Vector3d(m[6], m[7], m[8]);
				heading = (float) (-Math.atan2(v.getY(), v.getX()) - Math.PI / 2.0);
			}

			// One rotation is shared by all markers: π/2 about the first axis and the negated
			// heading about the third.
			Rotation rot = new Rotation((float) (Math.PI / 2.0), 0, -heading);
			for (IGeometry geo : iGeometrys) {
				if (geo != null) {
					geo.setRotation(rot);
				}
			}
		}
		super.onDrawFrame();
	}
	@Override
	protected void loadNativeLibs() throws UnsatisfiedLinkError {
		super.loadNativeLibs();
	}
	public void onButtonClick(View v)
	{
		switch (v.getId()) {
			case R.id.message_icon_close:
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	protected IMetaioSDKCallback getMetaioSDKCallbackHandler() {
		// No SDK event callback is supplied.
		return null;
	}
	@Override
	protected void loadContents()
	{
		// Create annotated geometries group and register callback to it
		mAnnotatedGeometriesGroup = metaioSDK.createAnnotatedGeometriesGroup();
		mAnnotatedGeometriesGroupCallback = new MyAnnotatedGeometriesGroupCallback();
		mAnnotatedGeometriesGroup.registerCallback(mAnnotatedGeometriesGroupCallback);
		// Distance limits for LLA objects; they take effect because each POI enables LLA limits.
		metaioSDK.setLLAObjectRenderingLimits(5, 200);
		metaioSDK.setRendererClippingPlaneLimits(10, 220000);

		mRadar = metaioSDK.createRadar();
		mRadar.setBackgroundTexture(AssetsManager.getAssetPath(getApplicationContext(), "TutorialLocationBasedAR/Assets/radar.png"));
		mRadar.setObjectsDefaultTexture(AssetsManager.getAssetPath(getApplicationContext(), "TutorialLocationBasedAR/Assets/yellow.png"));
		// Radar is pinned to the top-left screen corner.
		mRadar.setRelativeToScreen(IGeometry.ANCHOR_TL);
		LogUtils.i("loadContents-->"+"载入资源...");
	}
	/**
	 * Creates the POI geometry
	 * @param mbe entity whose id names the geometry
	 */
	private IGeometry createPOIGeometry(LLACoordinate lla, MessageBoardEntity mbe)
	{
		// Returns null when the model asset path cannot be resolved; callers add the result
		// without checking.
		IGeometry geometry = null;

		// Set geometry
		String path = AssetsManager.getAssetPath(getApplicationContext(), "TutorialLocationBasedAR/Assets/ExamplePOI.obj");
		if (path != null)
		{
			geometry = metaioSDK.createGeometry(path);
			geometry.setTranslationLLA(lla);
			geometry.setLLALimitsEnabled(true);
			geometry.setName(mbe.getEntityID());
			// Entity id is the geometry's name, which links touches and labels back to their
			// entity.
			geometry.setScale(100f);
		}else
		{
			MetaioDebug.log(Log.ERROR, "Missing files for POI geometry");
		}

		return geometry;
	}
	@Override
	protected void onGeometryTouched(IGeometry geometry)
	{
		// Locking mbes keeps its size fixed while the combined index walks both lists.
		synchronized (mbes) {
		int mSize=mbes.size();
		MessageBoardEntity mbe;
		// A single index covers both lists: below mSize it reads mbes, otherwise nearMbes at i -
		// mSize. The first match returns, so an id present in both lists resolves to the category
		// result.
		for (int i = 0; i < mSize+nearMbes.size(); i++) {
			if (i < mSize) {
				mbe = mbes.get(i);
				if (geometry.getName().equals(mbe.getEntityID())) {
					mbeTouched(mbe);
					LogUtils.i("找到对应实体类:MBE="+mbe);
					return;
				}
			} else {
				mbe = nearMbes.get(i - mSize);
				if (geometry.getName().equals(mbe.getEntityID())) {
					mbeTouched(mbe);
					LogUtils.i("找到对应实体类:MBE="+mbe);
					return;
				}
			}
		}
		}
	}

	/**
	 * Only message type 1 starts a group client titled by the entity; other types do nothing.
	 */
	private void mbeTouched(MessageBoardEntity mbe) {
		if(mbe.getMessageType()==1){
			group.initClient(mbe,mbe.getTitle());
		}
	}

	/**
	 * Supplies the image label shown over each geometry in the annotated group.
	 */
	final class MyAnnotatedGeometriesGroupCallback extends AnnotatedGeometriesGroupCallback
	{
		@Override
		public IGeometry loadUpdatedAnnotation(IGeometry geometry, Object userData, IGeometry existingAnnotation)
		{
			// With no user data there is no label. A label is built only on the first call; later
			// calls return the existing one unchanged.
			if (userData == null)
			{// No user data associated with this geometry, no title to show
				existingAnnotation = null;
			}else if(existingAnnotation==null){
					//设置每个mbe的锚点数据
					mbe= (MessageBoardEntity) userData;
					//创建图片
					String texturePath_ = iGeometryTools.getAnnotationImageForTitle(mbe);
					IGeometry iGeometry_=metaioSDK.createGeometryFromImage(texturePath_,true, false);
					if (iGeometry_ != null) {
						// Label is named with the entity id as well, so touching the label
						// resolves to the same entity.
						iGeometry_.setName(mbe.getEntityID());
					}
					existingAnnotation=iGeometry_;
			}
			return existingAnnotation;
		}
	}
	/**
	 * Replaces the action bar contents with the inflated layout filling its full width and height;
	 * et_search is only assigned when an action bar exists.
	 */
	public void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(layoutId, null);
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
			//直接在这里存贮初始化控件，方便调用
			et_search=(EditText) v.findViewById(R.id.et_search);
		}
	}
	public void onClick(View view) {
		// The click is recorded with the tracing agent before it is handled.
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
			case R.id.bt_back:
				finish();
				break;
			case R.id.bt_search:
				// Search currently only echoes the typed text in a toast.
				AppShow.showToast(this,et_search.getText().toString());
				break;
			default:
				break;
		}
	}
	 class MoreClickLisener implements View.OnClickListener{
		 @Override
		 public void onClick(View view) {
			 NBSEventTrace.onClickEvent(view);
			 // Closes the menu and shows the wait dialog; businissSC dismisses it when a result
			 // arrives.
			 nearMenu.close();
			 wait.show();
			 // Menu positions 1 to 5 map to category codes 2 to 6, each starting a search that
			 // reports to businissSC.
			 if(view.getId()==nearMenu.getClickViews(1)){//购物
				 INIT_NEXT_RUN_MODEL=2;
				 mapSearchAroundNet.getNearBusiniss("购物",INIT_NEXT_RUN_MODEL,businissSC);

			 }else if(view.getId()==nearMenu.getClickViews(2)){//餐饮
				 INIT_NEXT_RUN_MODEL=3;
				 mapSearchAroundNet.getNearBusiniss("餐饮",INIT_NEXT_RUN_MODEL,businissSC);

			 }else if(view.getId()==nearMenu.getClickViews(3)){//助手
				 INIT_NEXT_RUN_MODEL=4;
				 mapSearchAroundNet.getNearBusiniss("助手",INIT_NEXT_RUN_MODEL,businissSC);

			 }else if(view.getId()==nearMenu.getClickViews(4)){//交通
				 INIT_NEXT_RUN_MODEL=5;
				 mapSearchAroundNet.getNearBusiniss("交通",INIT_NEXT_RUN_MODEL,businissSC);

			 }else if(view.getId()==nearMenu.getClickViews(5)){//景点
				 INIT_NEXT_RUN_MODEL=6;
				 mapSearchAroundNet.getNearBusiniss("景点",INIT_NEXT_RUN_MODEL,businissSC);

			 }
		 }
	 }

	private SuccessCallback businissSC=new SuccessCallback() {
		@Override
		public void success(Object object) {
			wait.dismiss();
			// A null result means the query failed; an empty list keeps the previous markers and
			// only shows a toast.
			if(object!=null){
				List<MessageBoardEntity> entities= (List<MessageBoardEntity>) object;
				if(!entities.isEmpty()){
					// Results are swapped under the mbes lock so a rebuild or touch lookup never
					// sees a half-filled list.
					synchronized (mbes) {
						mbes.clear();
						mbes.addAll(entities);
					}
					updataGeometry();
				}else{
					AppShow.showToast(TutorialLocationBasedAR.this,"糟了，小攒没有该位置的相关信息.");
				}
			}else{
				AppShow.showToast(TutorialLocationBasedAR.this,"糟了，小攒查询失败了。");
			}
		}
	};
}
