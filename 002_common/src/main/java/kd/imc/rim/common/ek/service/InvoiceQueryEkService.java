/*
 * Defines customization hooks for the invoice query list: column configuration, expression
 * formatting, extra query filters, result conversion and button clicks. Every method is a default
 * no-op or pass-through, so an implementation overrides only the hooks it needs. When no class is
 * configured, the factory returns the default implementation.
 */
package kd.imc.rim.common.ek.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.imc.rim.common.invoice.query.config.ColumnConfig;
import kd.imc.rim.common.invoice.query.config.ListConfig;

/**
 * 功能描述：发票查询二开服务<br/>
 */
public interface InvoiceQueryEkService {

	/**
	 * 获取列表界面展示列配置
	 */
	default ListConfig getListConfig(String queryType, String invoiceType, ListConfig listConfig) {
		// Returns the given configuration unchanged, so callers keep the standard columns.
		return listConfig;
	}

	/**
	 * 格式化表达式
	 */
	default String formatExp(String queryType, String invoiceType, DynamicObject mainObject,
			DynamicObject detailObject, ColumnConfig columnConfig) {
		// The default returns null rather than a formatted string.
		return null;
	}

	/**
	 * 根据自定义参数创建查询过滤条件
	 */
	default List<QFilter> createFilters(Map<String, Object> customParams) {
		// Default yields null, not an empty list, so callers must check for null before adding
		// filters.
		return null;
	}

	/**
	 * 将发票数据转换到返回结果
	 */
	default void convert(Map<String, Object> invoice, JSONObject result) {
	}

	/**
	 * 按钮点击事件
	 * 
	 * @return 继续执行默认事件返回true
	 */
	default boolean beforeItemClick(String itemKey, AbstractFormPlugin plugin) {
		return true;
	}
}
