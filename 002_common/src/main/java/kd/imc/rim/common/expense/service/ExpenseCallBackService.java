/*
 * Writes invoice sign, unsign and voucher events back to a business system in background tasks
 * started through ThreadPools.executeOnceIncludeRequestContext. Each task reads a comma-separated
 * config value, requires at least four segments, and passes the first four as the target of
 * DispatchServiceHelper.invokeService with one map argument. Sign and unsign look up the key with
 * a trailing underscore first and fall back to the key without it. A missing or too-short config
 * value means no call is made.
 */
package kd.imc.rim.common.expense.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.utils.RimConfigUtils;

import org.apache.commons.lang3.StringUtils;

public class ExpenseCallBackService {

	private static Log LOGGER = LogFactory.getLog(ExpenseCallBackService.class);

	/**
	 * 签收发票
	 * 
	 * @param serialNo        业务单据id
	 * @param originalState   原单状态
	 */
	public static void signInvoice(String serialNo, String originalState) {
		// Wraps the single id in a one-element list so it follows the same list-based sign path as
		// the batch entry point.
		ThreadPools.executeOnceIncludeRequestContext("ExpenseCallBackService.signFile", () -> {
			LOGGER.info("文件签收异步反写业务单据" + serialNo);
			List<String> list = new ArrayList<>(1);
			list.add(serialNo);
			signInvoice(list);
		});
	}
	
	
	/**
	 * 反签收发票
	 * 
	 * @param serialNo  业务单据id
	 */
	private static void unSignInvoice(List<String> serialNo) {
		//优先查询带下划线后缀的配置
		String configId = "callback_unSignfile_";
		String config = RimConfigUtils.getConfig(configId);
		// isEmpty covers both null and "", so an empty suffixed entry also falls through to the
		// plain key.
		if(StringUtils.isEmpty(config)) {
			//为空时查询不带后缀的配置
			config = RimConfigUtils.getConfig("callback_unSignfile");
		}
		
		LOGGER.info("文件反签收异步反写业务单据config" + config);
		// Only null stops here; an empty string splits into one element and is stopped by the
		// length check.
		if (null == config) {
			return;
		}
		// Example: "a,b,c,d" yields four segments used positionally; any segment after the fourth
		// is ignored.
		String[] configVal = config.split(",");
		if (configVal.length < 4) {
			return;
		}

 		Map<String, Object> map = new HashMap<>(1);
		// The whole id list goes under the one key serialNo, so the target receives every id in a
		// single call.
		map.put("serialNo", serialNo);
		DispatchServiceHelper.invokeService(configVal[0], configVal[1], configVal[2], configVal[3], new Object[] { map});
	}

	
	/**
	 * 签收发票
	 * 
	 * @param serialNo  业务单据id
	 */
	private static void signInvoice(List<String> serialNo) {
		String signFileConfig = "callback_signfile_";
		String config = RimConfigUtils.getConfig(signFileConfig);
		if(StringUtils.isEmpty(config)) {
			config = RimConfigUtils.getConfig("callback_signfile");
		}
		// Only null returns; an empty value is stopped by the length check after splitting.
		if (null == config) {
			return;
		}
		LOGGER.info("文件签收异步反写业务单据config" + config);
		String[] configVal = config.split(",");
		if (configVal.length < 4) {
			return;
		}

		Map<String, Object> map = new HashMap<>(1);
		map.put("serialNo", serialNo);
		DispatchServiceHelper.invokeService(configVal[0], configVal[1], configVal[2], configVal[3], new Object[] { map});
	}


	public static void unSignInvoiceBatch(List<String> serialNo) {
		ThreadPools.executeOnceIncludeRequestContext("ExpenseCallBackService.unSignInvoiceBatch", () -> {
			LOGGER.info("文件反签收异步反写业务单据unSignInvoiceBatch" + serialNo);
			// An empty id list is only logged and nothing is dispatched.
			if (!CollectionUtils.isEmpty(serialNo)) {
				unSignInvoice(serialNo);
			} else {
				LOGGER.info("文件反签收异步反写业务单据没有关联单据" + serialNo);
			}
		});
	}

	public static void signInvoiceBatch(List<String> serialNo, String originalState) {
		ThreadPools.executeOnceIncludeRequestContext("ExpenseCallBackService.signInvoiceBatch", () -> {

			LOGGER.info("文件签收异步反写业务单据signInvoiceBatch" + serialNo);
			if (!CollectionUtils.isEmpty(serialNo)) {
				signInvoice(serialNo);
			} else {
				LOGGER.info("文件签收异步反写业务单据没有关联单据" + serialNo);
			}
		});
	}
	
	
	/**
	 * 推送凭证数据给外部系统
	 * 
	 * @param param 凭证数据
	 */
	public static void saveVoucher(Map<String,Object> param) {
		ThreadPools.executeOnceIncludeRequestContext("ExpenseCallBackService.saveVoucher", () -> {
			LOGGER.info("接收外部系统凭证反写业务系统" +param);
			// Unlike sign and unsign, there is no fallback key, and the caller's map is passed
			// directly as the only argument.
			if (!CollectionUtils.isEmpty(param)) {
				String configId = "callback_voucher";
				String config = RimConfigUtils.getConfig(configId);// 配置的服务，格式为以逗号分隔的四段服务调用参数
				if (null == config) {
					return;
				}
				String[] configVal = config.split(",");
				if (configVal.length < 4) {
					return;
				}

				DispatchServiceHelper.invokeService(configVal[0], configVal[1], configVal[2],configVal[3],new Object[] { param});
			} 
		});
	}

}
