/*
 * Keeps one registry of plugins that ship inside the app and starts each plugin on its first
 * query. queryPlugById looks the ID up in PLUGS and creates the activator class by reflection. It
 * then starts the activator with a PlugBundleContext that carries the application Context, and
 * records the resulting Bundle in bundles. Later queries for that ID report 1 immediately.
 * getInstance and queryPlugById are both synchronized, so concurrent callers cannot start one
 * plugin twice through this instance.
 */
package com.torravia.zanzan.utils;

import android.content.Context;

import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.application.App;
import com.lidroid.xutils.util.LogUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件框架：插件随应用一起安装，按插件ID找到它的BundleActivator，第一次查询时启动它。
 * queryPlugById回调的结果码：1 可以使用，0 网络异常，-1 操作失败，-2 安装失败，10以上为下载进度加10。
 */
public class PlugFramework {

	/** Near插件的ID */
	public static final String NEAR_PLUG_ID = "9b8452facc462367";

	/** 已安装的插件：插件ID -> BundleActivator类名 */
	private static final Map<String, String> PLUGS = new HashMap<String, String>();

	static {
		PLUGS.put(NEAR_PLUG_ID, "com.torravia.plugin.near.app.NearBundle");
	}

	/**
	 * Created lazily by getInstance.
	 */
	private static PlugFramework plugFramework;

	/** 已启动的插件：插件ID -> Bundle */
	private Map<String, Bundle> bundles = new HashMap<String, Bundle>();

	private PlugFramework() {
	}

	public static synchronized PlugFramework getInstance() {
		if (plugFramework == null) {
			plugFramework = new PlugFramework();
		}
		return plugFramework;
	}

	/**
	 * 查询插件，没有启动过就先启动它。
	 * 
	 * @param pluginId
	 *            插件ID
	 * @param sc
	 *            结果码(Integer)
	 */
	public synchronized void queryPlugById(String pluginId, SuccessCallback sc) {
		// Already started: report ready without starting the plugin again.
		if (bundles.containsKey(pluginId)) {
			sc.success(1);
			return;
		}
		// An ID missing from PLUGS gives null here. Class.forName(null) then throws, and the catch
		// below reports that as -2.
		String activatorName = PLUGS.get(pluginId);
		BundleActivator activator;
		try {
			// newInstance needs a public no-argument constructor on the activator class.
			activator = (BundleActivator) Class.forName(activatorName).newInstance();
		} catch (Exception e) {
			LogUtils.e("插件安装失败-->pluginId:" + pluginId + "--" + e);
			sc.success(-2);
			return;
		}
		// bundle ID 0 是框架自己，插件从1开始编号
		PlugBundleContext context = new PlugBundleContext(bundles.size() + 1, App.context);
		// The ID passed in above is bundles.size() + 1. With no plugins started the first gets 1
		// and the next gets 2. A plugin whose start fails is not recorded, so the next attempt
		// reuses its number.
		try {
			activator.start(context);
		} catch (Exception e) {
			LogUtils.e("插件启动失败-->pluginId:" + pluginId + "--" + e);
			sc.success(-1);
			return;
		}
		// The bundle is stored only after start returned normally, so a plugin that failed is
		// tried again on its next query.
		bundles.put(pluginId, context.getBundle());
		LogUtils.i("插件已启动-->pluginId:" + pluginId);
		sc.success(1);
	}

	/**
	 * 交给插件的BundleContext：插件的Bundle和插件运行用的Android Context。
	 */
	private static class PlugBundleContext implements BundleContext, Bundle {

		/**
		 * The same object serves as the plugin's BundleContext and as its Bundle, so getBundle
		 * returns this and both views share this ID and Context.
		 */
		private long bundleId;
		private Context context;

		PlugBundleContext(long bundleId, Context context) {
			this.bundleId = bundleId;
			this.context = context;
		}

		@Override
		public Bundle getBundle() {
			return this;
		}

		@Override
		public Context getBundleContext() {
			// Returns the Android Context given at construction, which queryPlugById sets to
			// App.context.
			return context;
		}

		@Override
		public long getBundleId() {
			return bundleId;
		}
	}
}
