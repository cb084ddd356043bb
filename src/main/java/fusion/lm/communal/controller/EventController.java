/*
 * Sends named tracking events to a "channel"/"point" endpoint, each on a ThreadManager worker
 * thread. The channel name, version and auth string sit in static fields, so they are shared by
 * every caller. Call init, and setSdkAUTH when needed, before EventLog. The task reads the fields
 * when it runs, not when it is queued.
 */
package fusion.lm.communal.controller;

import fusion.lm.communal.bean.LogStatus;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ThreadManager;

import java.util.HashMap;
import java.util.Map;

public class EventController {
	private static String channel_name;
	private static String channel_ver;
	/**
	 * Starts as an empty string so getUrl is never handed null before setSdkAUTH is called.
	 */
	private static String sdk_auth = "";
	public static void init(String channelName, String channelVer) {
		channel_name = channelName;
		channel_ver = channelVer;
	}

	/**
	 * Returns at once and posts in the background. The caller gets no result, and the LogStatus
	 * reply is discarded here.
	 */
	public static void EventLog(final String event_name, final String type) {
		ThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				JalvaLiaLogger.e("EventLog");
				Map<String, String> map = new HashMap<>();
				map.put("event", event_name);
				map.put("type", type);
				JalvaLiaLogger.d("EventLog = " + map);
				String url = PolymerUrls.getInstance().getUrl(sdk_auth,"channel", "point");
				JalvaLiaLogger.e("EventLog url=" + url);
				PolymerApiUtil.postNafCommonApi(channel_name, channel_ver, url, map, LogStatus.class);
			}
		});
	}

	public static void setSdkAUTH(String sdkAUTH) {
		sdk_auth = sdkAUTH;
	}
}
