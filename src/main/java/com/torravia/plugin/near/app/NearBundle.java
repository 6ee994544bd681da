/*
 * Activates this bundle. On start it keeps an Android context in a static field, registers the
 * message board subclass with AVObject, and prepares the chat manager and image loader. Stop only
 * logs the bundle id.
 */
package com.torravia.plugin.near.app;

import android.content.Context;

import com.avos.avoscloud.AVObject;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.LeanchatUser;
import com.torravia.plugin.near.chart.manage.ConversationManager;
import com.torravia.plugin.near.entity.AVOMessageBoard;
import com.torravia.plugin.near.tools.ImageLoaderTools;
import com.lidroid.xutils.util.LogUtils;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class NearBundle implements BundleActivator {

    /**
     * Set in start and read by initChatManager. It stays null until start has run.
     */
    public static Context context;

    @Override
    public void start(BundleContext context) throws Exception {
        LogUtils.i("NearBundle start, Bundle id  is  " + context.getBundle().getBundleId());
        // The parameter shadows the static field here, so the class name is needed. This
        // assignment must come before initChatManager, which reads the static field.
        NearBundle.context = context.getBundleContext();
        AVObject.registerSubclass(AVOMessageBoard.class);
        initChatManager();
    }


    private void initChatManager() {
        ChatManager chatManager = ChatManager.getInstance();
        chatManager.init(context.getApplicationContext());
        // With no logged-in user, the manager is initialised but not bound to a user id.
        if (LeanchatUser.getCurrentUser() != null) {
            chatManager.setupManagerWithUserId(LeanchatUser.getCurrentUser().getObjectId());
        }
        chatManager.setConversationEventHandler(ConversationManager.getEventHandler());
        ChatManager.setDebugEnabled(true);//打印log
        //图片加载
        ImageLoaderTools.initImageLoader(context.getApplicationContext());
    }

    @Override
    public void stop(BundleContext context) {
        LogUtils.i("NearBundle stop, Bundle id  is  " + context.getBundle().getBundleId());
    }

}
