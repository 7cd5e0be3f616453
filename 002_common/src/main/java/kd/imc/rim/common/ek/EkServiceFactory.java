/*
 * Builds the three customization services for invoice selection, invoice query and invoice save
 * from class names in the "rim_ek" configuration. Each getter reflectively creates a new instance
 * of the configured class, or falls back to the built-in implementation when the name is empty or
 * creation fails. The configuration is read once per thread and cached in a ThreadLocal, so later
 * calls on the same thread reuse it.
 */
package kd.imc.rim.common.ek;

import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.ek.model.EkServiceConfig;
import kd.imc.rim.common.ek.service.InvoiceQueryEkService;
import kd.imc.rim.common.ek.service.InvoiceSaveEkService;
import kd.imc.rim.common.ek.service.InvoiceSelectService;
import kd.imc.rim.common.ek.service.impl.InvoiceQueryEkServiceImpl;
import kd.imc.rim.common.ek.service.impl.InvoiceSaveEkServiceImpl;
import kd.imc.rim.common.ek.service.impl.InvoiceSelectServiceImpl;
import kd.imc.rim.common.utils.ImcConfigUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能描述：二开客户化服务生成工厂<br/>
 */
public class EkServiceFactory {
	private static Log logger = LogFactory.getLog(EkServiceFactory.class);
	/**
	 * Entries here are only set, never removed, so a thread keeps the configuration it first read
	 * for as long as it lives.
	 */
	private static ThreadLocal<EkServiceConfig> configLocal = new ThreadLocal<EkServiceConfig>();

	/**
	 * 获取查验选取后二开服务
	 */
	public static InvoiceSelectService getInvoiceSelectService() {
		EkServiceConfig config = getConfig();

		if (StringUtils.isNotEmpty(config.getAfterSelect())) {
			try {
				// The class needs an accessible no-argument constructor; a missing class, a failed
				// constructor or a class not implementing the interface (ClassCastException) all
				// land in the catch and fall back to the default.
				return (InvoiceSelectService) Class.forName(config.getAfterSelect()).newInstance();
			} catch (Exception t) {
				logger.error("init class " + config.getAfterSelect() + " error:", t);
			}
		}

		// 默认返回
		return new InvoiceSelectServiceImpl();
	}

	/**
	 * 获取发票查询二开服务
	 */
	public static InvoiceQueryEkService getInvoiceQueryEkService() {
		EkServiceConfig config = getConfig();

		if (StringUtils.isNotEmpty(config.getInvoiceQuery())) {
			try {
				return (InvoiceQueryEkService) Class.forName(config.getInvoiceQuery()).newInstance();
			} catch (Exception t) {
				logger.error("init class " + config.getInvoiceQuery() + " error:", t);
			}
		}

		// 默认返回
		return new InvoiceQueryEkServiceImpl();
	}

	/**
	 * 获取发票保存二开服务
	 */
	public static InvoiceSaveEkService getInvoiceSaveEkService() {
		EkServiceConfig config = getConfig();

		if (StringUtils.isNotEmpty(config.getInvoiceSave())) {
			try {
				return (InvoiceSaveEkService) Class.forName(config.getInvoiceSave()).newInstance();
			} catch (Exception t) {
				logger.error("init class " + config.getInvoiceSave() + " error:", t);
			}
		}

		// 默认返回
		return new InvoiceSaveEkServiceImpl();
	}

	private static EkServiceConfig getConfig() {
		EkServiceConfig config = configLocal.get();
		if (config != null) {
			return config;
		}

		Map<String, String> map = ImcConfigUtil.getValue("rim_ek");
		config = new EkServiceConfig();
		// trimToEmpty turns a missing key into "" and strips blanks, so "  " becomes "" and
		// selects the default implementation.
		config.setAfterSelect(StringUtils.trimToEmpty(map.get("after_select")));
		config.setInvoiceQuery(StringUtils.trimToEmpty(map.get("invoice_query")));
		config.setInvoiceSave(StringUtils.trimToEmpty(map.get("invoice_save")));

		configLocal.set(config);
		return config;
	}

}
