/*
 * Defines customization hooks around invoice selection: after preselection, after selection, and
 * after an offline selection task is submitted. The same InvoiceSelect object carries both input
 * and output through each hook. Every hook is an empty default, and the deprecated field-key hook
 * returns an empty list.
 */
package kd.imc.rim.common.ek.service;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.imc.rim.common.ek.model.InvoiceSelect;

import org.apache.commons.compress.utils.Lists;

/**
 * 功能描述：发票选取二开服务<br/>
 */
public interface InvoiceSelectService {

	/**
	 * 预选后
	 * 
	 * @param originPath 输入参数和输出结果
	 */
	default void afterPreSelected(InvoiceSelect originPath) {
	}

	/**
	 * 选取后触发事件
	 * 
	 * @param originPath 输入参数和输出结果
	 */
	default void afterSelected(InvoiceSelect originPath) {
	}

	/**
	 * 选取提交离线任务后
	 * 
	 * @param originPath 输入参数和输出结果
	 */
	default void afterTransportSelected(InvoiceSelect originPath) {
	}

	/**
	 * 预选界面，自动抵扣配置的过滤条件
	 */
	default List<QFilter> getAutoDeductQFilter(DynamicObject autoDeductConfig) {
		// Null here means no extra auto-deduction filters.
		return null;
	}

	/**
	 * 废弃:预选界面，查验发票列表新增字段key(返回格式 invoice_info.seller.name,invoice_info.seller.name)
	 */
	@Deprecated
	default List<String> getPreSelectedNewFileds() {
		// Returns a new empty ArrayList on each call, so callers may add to it.
		return Lists.newArrayList();
	}
}
