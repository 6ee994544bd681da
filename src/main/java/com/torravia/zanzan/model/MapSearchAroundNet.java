/*
 * Wraps AMap searches for bus routes, bus lines, bus stations and nearby places. Each call starts
 * a search whose listener hands the result to a SuccessCallback. Most query methods first store
 * their callback and query object in fields. The shared listeners deliver a result only when its
 * query equals the stored one, so a newer call of the same kind replaces the older call's callback
 * and query. The city code and the centre point of bounded searches come from currentLocation,
 * which is read from MapLocationManager at construction and refreshed only by getNearBusLine.
 * queryBusLineByID instead runs blocking searches on a worker thread and returns through the
 * handler.
 */
package com.torravia.zanzan.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.plugin.near.entity.MessageBoardEntity;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.plugin.near.map.JZLocationConverter;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图与网络相关的类
 * 
 * 
 */
public class MapSearchAroundNet {
	/**
	 * Progress dialog toggled by showWait and dissmissWait; both check it for null, so while it is
	 * unset they only log.
	 */
	private WaitProgressDialog wait;
	/**
	 * Each callback is overwritten by the next call of its query method and read later from a
	 * listener, so only the latest caller of each kind receives a result.
	 */
	private SuccessCallback currentStationCallback,// 查询当前公交站的回调
			busLineCallback,// 公交路线的回调
			destinationStationCallback,// 查询目的地主表的回调
			busRouteCallback,// 查询路线回调
			busStationCallback // 查询车站信息的回调
			;
	SuccessCallback busLineByIdCallback;// 查询公交路线通过站点ID的回调
	/**
	 * Kept so onBusRouteSearched can recognise the result of the latest queryBusRoute call;
	 * results for any other query are logged and dropped.
	 */
	private RouteSearch.BusRouteQuery busRouteQuery;
	/**
	 * queryCurrent and queryDestination let the shared POI listener tell a nearby-station result
	 * from a destination result by comparing query objects.
	 */
	private PoiSearch.Query queryCurrent;
	private PoiSearch.Query queryDestination;
	private Context context;
	/**
	 * Compared in busListener to pick out the result of the latest queryCityBusLine call;
	 * queryBusLineByID uses its own local query instead.
	 */
	private BusLineQuery queryBusLine;

	public MapSearchAroundNet(Context context) {
		super();
		this.context = context;
		// Location is read once here, and later calls use this snapshot unless getNearBusLine
		// refreshes it; a null value makes the query methods stop early with a toast.
		this.currentLocation = MapLocationManager.getInstance().getLocation();
	}

	// 定位当前位置
	private AMapLocation currentLocation;

	/**
	 * 查询公交线路
	 * 
	 * @params 起始点 结束点
	 * @callback 数据的回调
	 * */
	public void queryBusRoute(RouteSearch.FromAndTo fromAndTo, SuccessCallback busRouteCallback) {
		// The callback is stored before the location check, so even a call that stops early
		// replaces the previous caller's callback.
		this.busRouteCallback = busRouteCallback;
		// 添加路线获取与搜索监听
		showWait();
		if (locationIsNull()) {
			dissmissWait();
			return;
		}
		RouteSearch routeSearch = new RouteSearch(context);
		routeSearch.setRouteSearchListener(routeSearchListener);// 给路线搜索对象设置监听
		// 新建公交路线查询条件--BusRouteQuery(起止点，换乘模式，城市代码，0)
		busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 3, currentLocation.getCityCode(), 0);
		routeSearch.calculateBusRouteAsyn(busRouteQuery);// 异步计算公交路线

	}

	/**
	 * 查询目的地公交站点信息
	 * 
	 * @callback 回调
	 * @params 目的地
	 */
	public void queryDestinationStation(String key, SuccessCallback destinationStationCallback) {
		showWait();
		this.destinationStationCallback = destinationStationCallback;
		if (locationIsNull()) {
			dissmissWait();
			return;
		}
		// 目的地
		queryDestination = new PoiSearch.Query(key, "150700", currentLocation.getCityCode());
		queryDestination.setPageSize(100);// 每页返回的条数
		queryDestination.setPageNum(0);// 显示第几页
		PoiSearch poiSearch = new PoiSearch(context, queryDestination);
		poiSearch.setOnPoiSearchListener(listener);
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 查询附近公车的站点
	 * 
	 * @param currentStationCallback
	 *            回调
	 */
	public void queryCurrentStation(SuccessCallback currentStationCallback) {
		this.currentStationCallback = currentStationCallback;
		showWait();
		if (locationIsNull()) {
			// Here a missing location is reported to the caller at once as a null result.
			currentStationCallback.success(null);
			return;
		}
		queryCurrent = new PoiSearch.Query("公交站", "150700", currentLocation.getCityCode());// 第一个参数表示搜索字符串，
																														// 第二个参数表示POI搜索类型，
																														// 第三个参数表示POI搜索区域（空字符串代表全国）
		queryCurrent.setPageSize(100);// 每页返回的条数
		queryCurrent.setPageNum(0);// 显示第几页
		PoiSearch poiSearch = new PoiSearch(context, queryCurrent);
		// Limits the search to a 1000-metre radius around the stored location; the result comes
		// back through listener, matched against queryCurrent.
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()), 1000));
		poiSearch.setOnPoiSearchListener(listener);
		poiSearch.searchPOIAsyn();
	}

	/**
	 * Shows a failure toast as a side effect when no location is held, then reports whether it is
	 * missing.
	 */
	private boolean locationIsNull() {
		if (currentLocation == null) {
			AppShow.showToast(context, "获取地理位置失败");
		}
		return currentLocation == null;
	}

	/**
	 * 
	 * @param busLineCallback
	 *            查询路线
	 * @param str
	 *            路线名
	 */
	public void queryCityBusLine(SuccessCallback busLineCallback,String str) {
		// No wait dialog is shown here, though busListener dismisses it when the result arrives.
		this.busLineCallback = busLineCallback;
		if (locationIsNull()) {
			dissmissWait();
			return;
		}
		// Looks lines up by name in the current city, taking the first page of up to 20;
		// busListener matches the result against this field.
		queryBusLine = new BusLineQuery(str, BusLineQuery.SearchType.BY_LINE_NAME, currentLocation.getCityCode());
		queryBusLine.setPageSize(20);// 设置每页返回多少条数据
		queryBusLine.setPageNumber(0);// 设置查询第一页
		BusLineSearch busLineSearch = new BusLineSearch(context, queryBusLine);
		busLineSearch.setOnBusLineSearchListener(busListener);
		busLineSearch.searchBusLineAsyn();// 异步查询公交线路

	}

	/**
	 * 通过ID查询公交路线
	 * 
	 * @param busLineByIdCallback
	 *            回调
	 * @param busLineItem
	 *            公交路线
	 */
	public void queryBusLineByID(SuccessCallback busLineByIdCallback, final List<BusLineItem> busLineItem) {
		this.busLineByIdCallback = busLineByIdCallback;
		showWait();
		if (locationIsNull()) {
			dissmissWait();
			return;
		}
		// busLineItem must hold at least one entry: its first id seeds the query here on the
		// calling thread, so an empty list throws before any work starts.
		final BusLineQuery queryBusLine = new BusLineQuery(busLineItem.get(0).getBusLineId(), BusLineQuery.SearchType.BY_LINE_ID, currentLocation.getCityCode());
		final BusLineSearch busLineSearch = new BusLineSearch(context, queryBusLine);
		// Searches run one after another with the blocking searchBusLine on a plain thread, and
		// results reach the handler's thread as messages; for example, a list of three lines makes
		// three searches, then one message with what 1 and a final one with what 0.
		new Thread() {
			@Override
			public void run() {
				try {

					List<BusLineItem> found = new ArrayList<BusLineItem>();
					for (int i = 0; i < busLineItem.size(); i++) {
						// One query object is reused, with its query string switched to each
						// entry's line id before every search.
						queryBusLine.setQueryString(busLineItem.get(i).getBusLineId());
						queryBusLine.setPageSize(20);
						queryBusLine.setPageNumber(0);
						BusLineResult result = busLineSearch.searchBusLine();
						// Each entry's first result line is collected in found. An empty result
						// throws, which skips the success message and leaves the caller's list
						// as it was.
						found.add(result.getBusLines().get(0));
					}
					// Only when every lookup succeeded is each entry replaced in place, so the
					// caller's list is changed.
					for (int i = 0; i < found.size(); i++) {
						busLineItem.set(i, found.get(i));
					}
					Message msg = new Message();
					msg.obj = busLineItem;
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// On any failure a what 1 message with no obj is sent, so the callback
					// receives null instead of the list.
					handler.sendMessage(handler.obtainMessage(1));
				} finally {
					// Sent on every path; handleMessage only dismisses the wait for what 0, so the
					// callback runs once.
					handler.sendEmptyMessage(0);
				}
			};
		}.start();

	}

	/**
	 * 查询公交站
	 * 
	 * @param busStationCallback
	 *            回调
	 * @param str
	 *            站名
	 */
	public void queryBusStation(SuccessCallback busStationCallback, String str) {
		// Shows no wait dialog, and on a missing location returns without calling the callback.
		this.busStationCallback = busStationCallback;
		if (locationIsNull()) {
			return;
		}
		// Looks stations up by name in the current city, taking the first page of up to 50.
		BusStationQuery queryBusStation = new BusStationQuery(str, currentLocation.getCityCode());
		queryBusStation.setPageSize(50);
		queryBusStation.setPageNumber(0);
		BusStationSearch busLineSearch = new BusStationSearch(context, queryBusStation);
		busLineSearch.setOnBusStationSearchListener(busStationListener);
		busLineSearch.searchBusStationAsyn();
	}

	/**
	 * Shows the dialog only when it exists and is hidden; otherwise it logs a warning and does
	 * nothing.
	 */
	private void showWait() {
		if (wait != null && !wait.isShowing()) {
			wait.show();
		} else {
			LogUtils.w("The wait  is isShowing!!");
		}
	}

	private void dissmissWait() {
		if (wait != null && wait.isShowing()) {
			wait.dismiss();
		} else {
			LogUtils.w("The wait is dismiss");
		}
	}

	/**
	 * Walk and drive results only dismiss the wait, since this listener is attached only in
	 * queryBusRoute, which starts bus route searches.
	 */
	private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {

		@Override
		public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
			dissmissWait();

		}

		@Override
		public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
			dissmissWait();
		}

		@Override
		public void onBusRouteSearched(final BusRouteResult result, int rCode) {
			dissmissWait();

			// A result reaches busRouteCallback only when rCode is 0, the result and its query are
			// present and the query equals busRouteQuery; every other case is only logged, and the
			// caller gets no callback.
			if (rCode == 0) {
				if (result != null && result.getBusQuery() != null) {
					if (result.getBusQuery().equals(busRouteQuery)) {
						List<BusPath> busPaths = result.getPaths();
						busRouteCallback.success(busPaths);
					} else {
						LogUtils.e("result.getQuery().equals(queryNearBusLine)=" + result.getBusQuery().equals(busRouteQuery));
					}
				} else {
					LogUtils.e("result=" + result);
				}
			} else {
				LogUtils.e("rCode=" + rCode);
			}
		}
	};
	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates this object, and messages from the worker thread are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissWait();
			switch (msg.what) {
			case 1:
				// msg.obj is the same list the caller passed to queryBusLineByID, now holding the
				// looked-up lines, or null when a lookup failed.
				busLineByIdCallback.success(msg.obj);
				break;

			default:
				break;
			}
		}
	};
	private BusStationSearch.OnBusStationSearchListener busStationListener = new BusStationSearch.OnBusStationSearchListener() {

		@Override
		public void onBusStationSearched(BusStationResult result, int rCode) {
			dissmissWait();
			LogUtils.i("BusStationResult result=" + (result != null ? result.getBusStations() : null));
			// Any result with rCode 0 goes to the stored busStationCallback without comparing
			// queries; on failure the caller gets no callback, only the map error display.
			if (rCode == 0 && result != null) {
				List<BusStationItem> busStationItem = result.getBusStations();
				busStationCallback.success(busStationItem);
			} else {
				AppShow.showMapError(context, rCode);
			}
		}
	};
	private BusLineSearch.OnBusLineSearchListener busListener = new BusLineSearch.OnBusLineSearchListener() {
		@Override
		public void onBusLineSearched(BusLineResult result, int rCode) {
			dissmissWait();
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {
					// Only a result for the latest queryCityBusLine query is delivered; results
					// for replaced queries are logged at debug level and dropped.
					if (result.getQuery().equals(queryBusLine)) {
						List<BusLineItem> busLineItem = result.getBusLines();
						busLineCallback.success(busLineItem);
					} else {
						LogUtils.d("result.getQuery().equals(queryNearBusLine)=" + result.getQuery().equals(queryBusLine));
					}
				} else {
					LogUtils.e("result=" + result);
				}
			} else {
				LogUtils.e("rCode=" + rCode);
				AppShow.showMapError(context, rCode);
			}
		}
	};
	/**
	 * Shared by queryCurrentStation and queryDestinationStation; the query comparison decides
	 * which stored callback gets the POI list.
	 */
	private PoiSearch.OnPoiSearchListener listener = new PoiSearch.OnPoiSearchListener() {

		@Override
		public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		}

		@Override
		public void onPoiSearched(final PoiResult result, int rCode) {
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {
					// If the result matches neither stored query, nothing is delivered.
					if (result.getQuery().equals(queryCurrent)) {// 是否是同一条
						ArrayList<PoiItem> poiItems = result.getPois();
						LogUtils.i("" + poiItems);
						currentStationCallback.success(poiItems);
					} else if (result.getQuery().equals(queryDestination)) {
						List<PoiItem> poiItems = result.getPois();
						dissmissWait();
						destinationStationCallback.success(poiItems);
					}
				} else {
					AppShow.showToast(context, "附近站点查询失败..");
					dissmissWait();
				}
			} else {
				AppShow.showMapError(context, rCode);
				dissmissWait();
			}
		}

	};

	/**
	 * 热点查询附近公交站点
	 * 
	 * @param sc
	 */
	public void getNearBusLine(final SuccessCallback sc) {
		LogUtils.i("查询第一步<----->热点查询附近公交站点开始....");

		// Refreshes the shared location field, so later query methods on this object also use this
		// newer value.
		currentLocation = MapLocationManager.getInstance().getLocation();
		if (currentLocation == null) {
			sc.success(null);
			LogUtils.e("地理位置获取失败....");
			return;
		}
		PoiSearch.Query queryCurrent = new PoiSearch.Query("公交站", "150700", currentLocation.getCityCode());// 第一个参数表示搜索字符串，
		// 第二个参数表示POI搜索类型，
		// 第三个参数表示POI搜索区域（空字符串代表全国）
		queryCurrent.setPageSize(100);// 设置每页最多返回多少条poiitem
		queryCurrent.setPageNum(0);// 设置查第一页
		PoiSearch poiSearch = new PoiSearch(context, queryCurrent);
		// Uses its own local query and listener with a 500-metre radius, so it leaves queryCurrent
		// and the shared listener untouched.
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()), 500));
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult poiResult, int rCode) {
				LogUtils.i("热点查询附近公交站点结束....");
				LogUtils.i("热点查询附近公交站点-->poiResult:" + poiResult);
				// Success needs rCode 0 and a non-empty POI list. Any other outcome, an empty list
				// included, shows the map error for rCode and passes null, so sc is called once
				// per search.
				if (rCode == 0&&poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
					sc.success(poiResult.getPois());
				} else {
					LogUtils.e("热点查询附近公交站点异常...poiItems=" + poiResult);
					AppShow.showMapError(context, rCode);
					sc.success(null);
				}
			}

			@Override
			public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
				LogUtils.e("热点查询附近公交站点异常-->回调方法错误:onPoiItemDetailSearched()");
			}
		});
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 热点、商家等周边搜索
	 * 
	 * @param ctgr
	 *            POI搜索类型
	 * @param messgeType
	 *            消息类型
	 * @param sc
	 *            回调
	 */
	public void getNearBusiniss(String ctgr, final int messgeType, final SuccessCallback sc) {
		// Reads a fresh location into a local variable and leaves currentLocation unchanged.
		AMapLocation Location = MapLocationManager.getInstance().getLocation();
		if (Location == null) {
			sc.success(null);
			LogUtils.e("地理位置获取失败....");
			return;
		}
		LatLonPoint lp = new LatLonPoint(Location.getLatitude(), Location.getLongitude());
		String cityCode = Location.getCityCode();

		LogUtils.i("关键字查询开始-->key=" + ctgr + "---messgeType:" + messgeType + "--Location:" + Location);

		// With an empty keyword and ctgr as the POI type, results are chosen by category alone
		// within 1500 metres of the current point, up to 50 from the first page.
		PoiSearch.Query query = new PoiSearch.Query("", ctgr, cityCode);// 第一个参数表示搜索字符串，
																		// 第二个参数表示POI搜索类型，
																		// 第三个参数表示POI搜索区域（空字符串代表全国）
		query.setPageSize(50);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查询的页码

		PoiSearch poiSearch = new PoiSearch(context, query);
		poiSearch.setBound(new PoiSearch.SearchBound(lp, 1500));

		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				LogUtils.i("onPoiSearched:" + result + "<==>rCode:" + rCode);

				if (rCode == 0) {
					if (result != null && result.getPois() != null) {
						List<MessageBoardEntity> mbes = new ArrayList<MessageBoardEntity>();
						ArrayList<PoiItem> poiItems = result.getPois();
						LogUtils.i("POI数据解析开始:" + poiItems.size());
						// Each POI becomes a MessageBoardEntity carrying its title, converted
						// coordinates, ad code, the caller's messgeType, phone and distance; an
						// empty POI list yields an empty list, not null.
						for (int i = 0; i < poiItems.size(); i++) {
							LatLonPoint llp = poiItems.get(i).getLatLonPoint();
							JZLocationConverter.LatLng location = new JZLocationConverter.LatLng(llp.getLatitude(), llp.getLongitude());
							// Coordinates pass through gcj02ToWgs84 before being stored in the
							// entity.
							location = JZLocationConverter.gcj02ToWgs84(location);

							MessageBoardEntity me = new MessageBoardEntity(poiItems.get(i).getTitle(), location.getLatitude(), location.getLongitude(), poiItems.get(i).getAdCode(),
									messgeType);
							me.setPhone(poiItems.get(i).getTel());
							me.setDistance(poiItems.get(i).getDistance());
							LogUtils.i("正在解析热点数据:" + me);
							mbes.add(me);
						}
						sc.success(mbes);
					} else {
						LogUtils.w("result is " + result);
						sc.success(null);
					}
				} else {
					sc.success(null);
					AppShow.showMapError(context, rCode);
				}
			}

			@Override
			public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {
				LogUtils.i("onPoiItemDetailSearched");
				if (rCode == 0) {
					if (result != null) {
						StringBuffer sb = new StringBuffer(result.getSnippet());
						// If the detail has a group-buy or a discount, the toast shows the snippet
						// plus the first detail of each non-empty list; otherwise it shows
						// address, phone and type.
						if ((result.getGroupbuys() != null && result.getGroupbuys().size() > 0) || (result.getDiscounts() != null && result.getDiscounts().size() > 0)) {
							if (result.getGroupbuys() != null && result.getGroupbuys().size() > 0) {
								sb.append("\n团购：" + result.getGroupbuys().get(0).getDetail());// groupbuy为活动的一些信息
							}
							if (result.getDiscounts() != null && result.getDiscounts().size() > 0) {
								sb.append("\n优惠：" + result.getDiscounts().get(0).getDetail());
							}
						} else {
							sb = new StringBuffer("地址：" + result.getSnippet() + "\n电话：" + result.getTel() + "\n类型：" + result.getTypeDes());
						}
						AppShow.showToast(context, sb.toString());
					} else {
						AppShow.showMapError(context, rCode);
						sc.success(null);
					}
				} else {
					sc.success(null);
				}
			}
		});
		poiSearch.searchPOIAsyn();
	}

}
