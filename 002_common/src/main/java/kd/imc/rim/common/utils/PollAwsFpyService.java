/*
 * Runs a background long-poll loop that relays messages for one page from a remote service, either
 * into the cache or through a message sender. receive hands the work to a thread pool that carries
 * the request context, stamps a timestamp cache entry for the page, and takes a distributed lock
 * keyed by the page id, so only one loop per page runs at a time. Inside the lock it fetches a
 * token and builds poll and receipt URLs. It then loops until the timestamp entry expires, the
 * page view disappears, or a poll returns null.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import kd.bos.context.RequestContext;
import kd.bos.dlock.DLock;
import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.msgjet.MsgSendFactory;
import kd.bos.mvc.SessionManager;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.ResultContant;

public class PollAwsFpyService {

	private static Log logger = LogFactory.getLog(PollAwsFpyService.class);
	/**
	 * Lifetime in seconds (10 * 60 = 600) of the timestamp entry that keeps the loop alive.
	 */
	private static int timeout = 10 * 60;

	public void receive(JSONObject config, String fpzsPageId, String linkKey) {
		ThreadPools.executeOnceIncludeRequestContext("PollAwsFpyService-receive", () -> {
			String timeCache = "PollAwsTime" + fpzsPageId;
			// Written before the lock is tried, so a later receive for the same page refreshes the
			// entry and extends a running loop even when that call finds the lock held.
			CacheHelper.put(timeCache, String.valueOf(System.currentTimeMillis()), timeout);
			try (DLock lock = DLock.create("PollAws-" + fpzsPageId);) {
				if (lock.tryLock()) {
					RequestContext req = RequestContext.get();
					String system = config.getString("client_id");
					// When a request context exists, its tenant id replaces client_id as the ten
					// parameter; the token request still uses client_id.
					if (req != null) {
						system = req.getTenantId();
					}
					AwsFpyService service = AwsFpyService.newInstance();
					String token = null;
					try {
						token = service.getAccessToken(config.getString("client_id"),
								config.getString("client_secret"));
					} catch (IOException e) {
						logger.error("PollAwsFpyService-token", e);
						return;
					}
					if (token == null) {
						logger.info("PollAwsFpyService-获取token失败");
						return;
					}
					String pollUrl = service.getUrl("msg_polling", token) + "&key=" + linkKey + "&ten=" + system;
                    String receiptUrl = service.getUrl("msg_receipt", token) + "&key=" + linkKey;
					logger.info("PollAwsFpyService-pollUrl:{}", pollUrl);
					for (;;) {
						String time = CacheHelper.get(timeCache);
						// An empty or expired timestamp entry is the timeout exit.
						if (org.apache.commons.lang3.StringUtils.isEmpty(time)) {
							logger.info("PollAwsFpyService-{}超时{}", linkKey, fpzsPageId);
							return;
						}
						IFormView formView = SessionManager.getCurrent().getView(fpzsPageId);
						if (null == formView) {
							CacheHelper.remove(timeCache);
							logger.info("PollAwsFpyService-{}页面已经关闭:{}", linkKey, fpzsPageId);
							return;
						}
						// A null result means the connection failed and ends the loop. An empty
						// string means no message, and the loop polls again.
						String result = HttpUtil.doGet(pollUrl, service.getProxy());
						if (result == null) {
							logger.info("PollAwsFpyService-{}连接失败:{}", linkKey, fpzsPageId);
							return;
						}
						if (!org.apache.commons.lang3.StringUtils.isEmpty(result)) {
							logger.info("PollAwsFpyService-{}getResult:{}", linkKey, result);
							JSONObject resultObj = JSONObject.parseObject(result);
							if (ResultContant.isSuccess(resultObj)) {
								try {
									// When enablesocket is "0", the message is cached under
									// linkKey for 120 seconds for another reader; otherwise it is
									// pushed through the sender.
									if ("0".equals(RimConfigUtils.getConfig("rim_fpzs", "enablesocket"))) {
										CacheHelper.put(linkKey,
												resultObj.getJSONObject("data").getString("data"),
												2 * 60);
									} else {
										MsgSendFactory.getSender().send(linkKey,
												resultObj.getJSONObject("data").getString("data"));
									}
                                    // The receipt is requested only after delivery succeeds; any
                                    // exception from delivery or the receipt is swallowed and
                                    // polling continues.
                                    String recip = HttpUtil.doGet(receiptUrl, service.getProxy());
                                    logger.info("PollAwsFpyService-{}receipResult:{}", linkKey, recip);
								} catch (Exception e) {
								}
							}
						}
					}
				} else {
					logger.info("PollAwsFpyService-{}-{}长轮询处理中", linkKey, fpzsPageId);
				}
			}
		});
	}
}
