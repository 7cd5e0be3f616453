/*
 * Copies invoice and attachment data returned from an invoice page onto the parent bill form that
 * opened it. autoFill first checks the isOperation flag. It then builds head JSON objects through
 * the headKeyMap field mapping and item JSON objects through itemKeyMap. Head rows whose serialno
 * already matches are overwritten, and rows are appended for the rest, with item rows tied to
 * their head through invoiceheadentryid. Attachments are uploaded into the parent's attachment
 * panel with uid "invoice_" plus attachNo, so later calls can skip them, and autoUpdateAttach
 * removes prefixed rows that the attachment query no longer returns. All reads and writes go
 * through the parent view found by its page id, and changes reach it through updateView and
 * sendFormAction.
 */
package kd.imc.rim.common.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.IFormView;
import kd.bos.form.IMobileView;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.imc.rim.common.invoice.query.AttachQueryService;
import kd.imc.rim.common.utils.DateUtils;

public class InvoiceAutoFillBillService {

	private static Log logger = LogFactory.getLog(InvoiceAutoFillBillService.class);
	/**
	 * Prefix that marks the panel rows this service adds; hanleAttach checks it to skip
	 * attachments already present, and updateAttach checks it so only these rows can be removed.
	 */
	private static final String ATTACH_NO_PRE = "invoice_";

	/**
	 * 自动填充单据发票信息
	 */
	public void autoFill(IFormView view, JSONObject returnData) {
		if (!isInvoiceOperate(view)) {
			return;
		}
		JSONArray invoiceData = returnData.getJSONArray("invoiceData");
		if (invoiceData != null && !invoiceData.isEmpty()) {
			hanleInvoice(view, invoiceData);
		} else {
			logger.info("【自动填充单据】未导入发票");
		}
		// Attachments are handled whether or not invoiceData was empty, so either part can run
		// alone.
		JSONArray attachData = returnData.getJSONArray("attachData");
		if (attachData != null && !attachData.isEmpty()) {
			hanleAttach(view, attachData);
		} else {
			logger.info("【自动填充单据】未导入附件");
		}
		return;
	}

	/**
	 * 自动更新单据附件
	 */
	public void autoUpdateAttach(IFormView view) {
		if (!isInvoiceOperate(view)) {
			return;
		}
		Map<String, Object> customParam = view.getFormShowParameter().getCustomParams();
		String expenseId = (String) customParam.get("billId");
		String entityId = (String) customParam.get("entityId");

		AttachQueryService attachQueryService = new AttachQueryService();
		// The result is treated as the full set of attachments the bill should keep: a null result
		// leaves the panel untouched, while an empty array removes every invoice_-prefixed row.
		JSONArray attaches = attachQueryService.queryFpzsAttach(expenseId, entityId, null, true);
		if (attaches != null) {
			updateAttach(view, attaches);
		} else {
			logger.info("【自动填充单据】附件数据有误");
		}
		return;
	}

	/**
	 * 附件处理
	 */
	private void updateAttach(IFormView view, JSONArray attachData) {
		Map<String, Object> customParams = view.getFormShowParameter().getCustomParams();
		logger.info("【自动填充单据】填充附件参数，customParams：{}", customParams);

		// 附件
		String attachpanelkey = (String) customParams.get("attachpanelkey");
		if (StringUtils.isBlank(attachpanelkey)) {
			logger.info("【自动填充单据】未配置单据附件面板");
			return;
		}

		// The panel and model belong to the parent page, not to this view, so the parent is
		// fetched by its page id; a mobile parent is skipped.
		String pPageId = view.getFormShowParameter().getParentPageId();
		IFormView pView = view.getViewNoPlugin(pPageId);
		if (pView instanceof IMobileView) {
			logger.info("【自动填充单据】移动端不做自动填充");
			return;
		}

		// 获取单据附件面板
		AttachmentPanel filePanel = (AttachmentPanel) pView.getControl(attachpanelkey);
		if (filePanel == null) {
			logger.info("【自动填充单据】未获取到附件面板");
			return;
		}

		// 单据上已经存在的附件
		List<Map<String, Object>> attachmentRowDataInBill = filePanel.getAttachmentData();
		// Each attachment is keyed by attachNo_1 when it is not blank, else by attachNo, and these
		// keys are compared with the part of a uid after the prefix.
		Set<String> attachNoSet = attachData.stream().map(v -> {
			String attachNo = ((JSONObject) v).getString("attachNo_1");
			if (StringUtils.isBlank(attachNo))
				attachNo = ((JSONObject) v).getString("attachNo");
			return attachNo;
		}).collect(Collectors.toSet());
		for (Map<String, Object> attachmentRowData : attachmentRowDataInBill) {
			String uid = (String) attachmentRowData.get("uid");
			// Only rows whose uid has the invoice_ prefix, as hanleAttach writes it, are candidates
			// for removal, so other attachments are left alone. For example, "invoice_123" is kept
			// only while "123" is in attachNoSet.
			if (StringUtils.isNotBlank(uid) && uid.startsWith(ATTACH_NO_PRE)) {
				if (!attachNoSet.contains(uid.replace(ATTACH_NO_PRE, ""))) {
					filePanel.remove(attachmentRowData);
				}
			}
		}
		// Refreshing the panel and sending the parent view's actions through this view is what
		// makes the removals appear on the parent page.
		pView.updateView(attachpanelkey);
		view.sendFormAction(pView);
	}

	/**
	 * 附件处理
	 */
	private void hanleAttach(IFormView view, JSONArray attachData) {
		Map<String, Object> customParams = view.getFormShowParameter().getCustomParams();
		logger.info("【自动填充单据】填充附件参数，customParams：{}", customParams);

		// 附件
		String attachpanelkey = (String) customParams.get("attachpanelkey");
		if (StringUtils.isBlank(attachpanelkey)) {
			logger.info("【自动填充单据】未配置单据附件面板");
			return;
		}

		String pPageId = view.getFormShowParameter().getParentPageId();
		IFormView pView = view.getViewNoPlugin(pPageId);
		if (pView instanceof IMobileView) {
			logger.info("【自动填充单据】移动端不做自动填充");
			return;
		}

		IDataModel model = pView.getModel();

		// 获取单据附件面板
		AttachmentPanel filePanel = (AttachmentPanel) pView.getControl(attachpanelkey);
		if (filePanel == null) {
			logger.info("【自动填充单据】未获取到附件面板");
			return;
		}

		// 单据上已经存在的附件
		List<Map<String, Object>> attachmentRowDataInBill = filePanel.getAttachmentData();
		// 已经存在的附件uid set
		Set<String> oldUids = attachmentRowDataInBill.stream().map(data -> (String) data.get("uid")).collect(Collectors.toSet());

		// 本次需要追加的附件
		List<JSONObject> needAppendAttachDatas = attachData.stream().map(v -> (JSONObject) v)
				.filter(attach -> !oldUids.contains(ATTACH_NO_PRE + attach.getString("attachNo"))).collect(Collectors.toList());
		// Only attachments whose "invoice_" plus attachNo uid is not yet on the panel are
		// appended, so a repeated call with the same data adds nothing; duplicates inside
		// attachData itself are not filtered.
		logger.info("【自动填充单据】，发票集成,同步附件-->本次追加的附件:" + JSONObject.toJSONString(needAppendAttachDatas));
		List<Map<String, Object>> newAttachmentDatas = Lists.newArrayListWithExpectedSize(needAppendAttachDatas.size());

		// One timestamp serves the whole batch, so all rows appended together share createdate and
		// lastModified.
		long currentTimeMillis = System.currentTimeMillis();
		for (JSONObject attachJSON : needAppendAttachDatas) {
			JSONObject attachmentDataForUpload = new JSONObject();
			attachmentDataForUpload.put("billPkId", String.valueOf(model.getDataEntity().getPkValue()));

			String type = "jpg";
			String url = attachJSON.getString("attachUrl");

			// The stored attachUrl is resolved to the file service's real path before its
			// extension is read and its stream opened.
			url = FileServiceFactory.getAttachmentFileService().getFileServiceExt().getRealPath(url);
			logger.info("解密后的地址：" + url);

			// The type defaults to jpg and is replaced by the text after the last dot. For
			// example, a path ending in "scan.pdf" gives "pdf", a name "scan" becomes "scan.pdf",
			// and a name "scan.pdf" is kept.
			int lastIndexOfDot = url.lastIndexOf('.');
			if (lastIndexOfDot >= 0) {
				type = url.substring(lastIndexOfDot + 1);// 后缀名
			}
			attachmentDataForUpload.put("type", type);
			String attachmentName = attachJSON.getString("attachName");
			if (!attachmentName.endsWith("." + type)) {
				attachmentName += ("." + type);
			}
			attachmentDataForUpload.put("name", attachmentName);

			// 通过fileUrl获取附件流并存入缓存中
			FileService attachmentFileService = FileServiceFactory.getAttachmentFileService();
			InputStream inputStream = attachmentFileService.getInputStream(url);

			try {
				// The whole file is read into memory so that its byte count can be stored as size
				// and its bytes saved to the temp file cache under the attachment name; the URL
				// returned from the cache becomes the row's url.
				byte[] bytes = ByteStreams.toByteArray(inputStream);
				// 存入上传附件临时缓存中
				String filePath = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsFullUrl(attachmentName,
						new ByteArrayInputStream(bytes), 30000);
				attachmentDataForUpload.put("url", filePath);
				attachmentDataForUpload.put("size", bytes.length);
			} catch (IOException e) {
				logger.error("【自动填充单据】上传附件失败：", e);
				// A read failure abandons the whole batch: rows built so far are not uploaded and
				// the panel is not refreshed.
				return;
			}

			attachmentDataForUpload.put("client", "web");
			attachmentDataForUpload.put("uid", ATTACH_NO_PRE + attachJSON.getString("attachNo"));
			attachmentDataForUpload.put("entityNum", model.getDataEntityType().getName());
			attachmentDataForUpload.put("status", "success");
			attachmentDataForUpload.put("createdate", currentTimeMillis);// 长整型
			attachmentDataForUpload.put("lastModified", currentTimeMillis);

			newAttachmentDatas.add(attachmentDataForUpload);
		}
		// 上传附件
		filePanel.upload(newAttachmentDatas);
		pView.updateView(attachpanelkey);
		view.sendFormAction(pView);
	}

	/**
	 * 发票处理
	 */
	private void hanleInvoice(IFormView view, JSONArray invoiceData) {
		Map<String, Object> customParams = view.getFormShowParameter().getCustomParams();
		logger.info("【自动填充单据】填充发票参数，customParams：{}", customParams);

		// 发票头分录标识
		String billInvoiceHeadKey = (String) customParams.get("billInvoiceHeadKey");
		JSONObject headKeyMap = new JSONObject();
		// A mapping is read only when its entry key is set; it is round-tripped through a JSON
		// string to turn whatever map the params hold into a JSONObject.
		if (StringUtils.isNotBlank(billInvoiceHeadKey) && customParams.get("headKeyMap") != null) {
			headKeyMap = JSONObject.parseObject(JSONObject.toJSONString(customParams.get("headKeyMap")));
		}

		// 发票明细分录标识
		String billInvoiceItemKey = (String) customParams.get("billInvoiceItemKey");
		JSONObject itemKeyMap = new JSONObject();
		if (StringUtils.isNotBlank(billInvoiceItemKey) && customParams.get("itemKeyMap") != null) {
			itemKeyMap = JSONObject.parseObject(JSONObject.toJSONString(customParams.get("itemKeyMap")));
		}

		// Blank keys are only logged here; building the JSON continues regardless.
		if (StringUtils.isBlank(billInvoiceHeadKey) && StringUtils.isBlank(billInvoiceItemKey)) {
			logger.info("【自动填充单据】发票头分录标识和发票明细行分录标识为空");
		}

		// 单据发票头分录待填充数据
		JSONArray toBillInvoiceArr = new JSONArray();
		for (int i = 0; i < invoiceData.size(); i++) {
			// 费控发票
			JSONObject invoice = invoiceData.getJSONObject(i);
			// 单据发票
			JSONObject entryInvoice = autoFillJson(billInvoiceHeadKey, headKeyMap, invoice);
			toBillInvoiceArr.add(entryInvoice);

			// 费控发票明细
			JSONArray items = invoice.getJSONArray("items");
			// 单据发票明细
			JSONArray entryInvoiceItems = new JSONArray();
			// The item list is put on the head JSON under "items" before it is filled, so
			// fillEntry and updateExists receive each head together with its items.
			entryInvoice.put("items", entryInvoiceItems);
			if (items != null) {
				for (int j = 0; j < items.size(); j++) {
					JSONObject item = items.getJSONObject(j);
					JSONObject entryInvoiceItem = autoFillJson(billInvoiceItemKey, itemKeyMap, item);
					entryInvoiceItems.add(entryInvoiceItem);
				}
			} else {
				// 可能没有明细，这个时候创建一个
				JSONObject item = createItemOfHead(itemKeyMap, entryInvoice);
				if (item != null) {
					entryInvoiceItems.add(item);
				}
			}
		}
		fillEntry(view, toBillInvoiceArr);
	}

	/**
	 * 填充发票相关分录实体
	 */
	private void fillEntry(IFormView view, JSONArray toBillInvoiceArr) {
		Map<String, Object> customParams = view.getFormShowParameter().getCustomParams();
		String billInvoiceHeadKey = (String) customParams.get("billInvoiceHeadKey");
		// 发票明细分录标识
		String billInvoiceItemKey = (String) customParams.get("billInvoiceItemKey");

		String pPageId = view.getFormShowParameter().getParentPageId();
		IFormView pView = view.getViewNoPlugin(pPageId);
		IDataModel model = pView.getModel();

		DynamicObject bill = model.getDataEntity(true);
		// Heads are written only when the head key names a property of the bill; otherwise nothing
		// is updated or created and no form action is sent.
		if (bill.getDynamicObjectType().getProperty(billInvoiceHeadKey) == null) {
			logger.info("【自动填充单据】发票头分录标识：{}不存在", billInvoiceHeadKey);
			return;
		}

		// updateExists removes from toBillInvoiceArr every invoice already on the bill, so only
		// new invoices are left for row creation below.
		updateExists(model, toBillInvoiceArr, billInvoiceHeadKey, billInvoiceItemKey);

		if (toBillInvoiceArr.isEmpty()) {
			logger.info("【自动填充单据】发票头分录更新完成，无需生成新数据");
			view.sendFormAction(pView);
			return;
		}

		// 发票头分录集合
		DynamicObjectCollection headColl = bill.getDynamicObjectCollection(billInvoiceHeadKey);
		DataEntityPropertyCollection collProp = headColl.getDynamicObjectType().getProperties();
		// Rows and primary keys are each created in one batch sized to the remaining invoices, so
		// indexs[i], headIds[i] and invoice i all refer to the same row.
		int[] indexs = model.batchCreateNewEntryRow(billInvoiceHeadKey, toBillInvoiceArr.size());
		long[] headIds = ORM.create().genLongIds(headColl.getDynamicObjectType(), toBillInvoiceArr.size());
		for (int i = 0; i < toBillInvoiceArr.size(); i++) {
			// 每条发票信息对象
			JSONObject invoice = toBillInvoiceArr.getJSONObject(i);
			invoice.put("id", headIds[i]);
			logger.info("【自动填充单据】发票头分录创建完成：{}", headIds[i]);
			fillEntryField(model, collProp, indexs[i], invoice);
			// fillEntryField skips the "id" key, so the generated id has to be set on the row
			// entity directly.
			model.getEntryRowEntity(billInvoiceHeadKey, indexs[i]).set("id", invoice.get("id"));
			// This must follow the put of "id" above, because fillItemEntryField reads the head id
			// from the invoice JSON.
			fillItemEntryField(model, billInvoiceItemKey, invoice);
		}
		view.sendFormAction(pView);
	}

	/**
	 * 更新已存在的发票
	 */
	private void updateExists(IDataModel model, JSONArray toBillInvoiceArr, String billInvoiceHeadKey,
			String billInvoiceItemKey) {
		// 发票头分录集合
		DynamicObjectCollection headColl = model.getDataEntity(true).getDynamicObjectCollection(billInvoiceHeadKey);
		DataEntityPropertyCollection collProp = headColl.getDynamicObjectType().getProperties();
		// 已填入的发票号码
		Set<String> serialnoSet = headColl.stream().map(v -> v.getString("serialno")).collect(Collectors.toSet());
		// 需要更新的发票
		JSONObject updateInvoiceArr = new JSONObject();
		for (int i = 0; i < toBillInvoiceArr.size(); i++) {
			JSONObject invoice = toBillInvoiceArr.getJSONObject(i);
			String serialNo = invoice.getString("serialNo");
			// 待填入的发票已经存在，则覆盖已有的
			if (serialnoSet.contains(serialNo)) {
				// remove(i--) takes the matched invoice out and steps back so that the element
				// shifted into slot i is still checked. For example, with [A, B] and A matching, B
				// moves to index 0 and is checked next. Two invoices with the same serialNo leave
				// only the later one in the map.
				updateInvoiceArr.put(serialNo, toBillInvoiceArr.remove(i--));
			}
		}

		// 更新已存在的发票
		for (int i = 0; i < headColl.size(); i++) {
			// Rows are walked by index so that the same index serves both the value lookup and the
			// fill; only rows whose serial number has an incoming invoice are touched.
			String serialno = (String) model.getValue("serialno", i);
			logger.info("【自动填充单据】发票头分录更新完成：{}", serialno);
			// 更新后的发票信息
			JSONObject updateInvoice = updateInvoiceArr.getJSONObject(serialno);
			if (updateInvoice != null) {
				fillEntryField(model, collProp, i, updateInvoice);
				// 连接行id
				long id = (long) model.getEntryRowEntity(billInvoiceHeadKey, i).getPkValue();
				// 更新发票明细
				updateItemEntryField(model, billInvoiceItemKey, updateInvoice, id);
			}
		}
	}

	/**
	 * 更新发票相关明细分录实体
	 */
	private void updateItemEntryField(IDataModel model, String itemKey, JSONObject invoice, long id) {
		if (model.getDataEntity(true).getDynamicObjectType().getProperty(itemKey) == null) {
			return;
		}

		// 发票明细集合
		JSONArray items = invoice.getJSONArray("items");

		if (items == null || items.isEmpty())
			return;
		DynamicObjectCollection itemColl = model.getDataEntity(true).getDynamicObjectCollection(itemKey);
		DataEntityPropertyCollection itemCollProp = itemColl.getDynamicObjectType().getProperties();
		int i = 0;
		for (int j = 0; j < itemColl.size(); j++) {
			// Item rows belong to this head when invoiceheadentryid equals the head id. Matching
			// rows are overwritten in order, each taking the first remaining item, since i stays
			// 0. For example, with two matching rows and three items, the rows get items 1 and 2
			// and item 3 is left over.
			long invoiceheadentryid = (long) model.getValue("invoiceheadentryid", j);
			if (id == invoiceheadentryid && !items.isEmpty()) {
				fillEntryField(model, itemCollProp, j, (JSONObject) items.remove(i));
			}
		}
		// Leftover items become new item rows under the same head; putting "id" on the invoice
		// lets fillItemEntryField read it as the head id.
		if (!items.isEmpty()) {
			// 还有剩余，说明是发票头分录的明细是新增的
			invoice.put("id", id);
			fillItemEntryField(model, itemKey, invoice);
		}
	}

	/**
	 * 填充发票相关明细分录实体
	 */
	private void fillItemEntryField(IDataModel model, String itemKey, JSONObject invoice) {
		if (model.getDataEntity(true).getDynamicObjectType().getProperty(itemKey) == null) {
			return;
		}

		// 发票明细集合
		JSONArray items = invoice.getJSONArray("items");

		if (items == null || items.isEmpty())
			return;
		// id
		Object headId = invoice.get("id");
		// 发票明细集合
		DataEntityPropertyCollection itemCollProp = model.getDataEntity(true)
				.getDynamicObjectCollection(itemKey).getDynamicObjectType().getProperties();
		// One row is appended per item, and each item gets invoiceheadentryid before filling, so
		// the link column is written like any other field.
		int[] indexs = model.batchCreateNewEntryRow(itemKey, items.size());
		for (int i = 0; i < items.size(); i++) {
			JSONObject item = items.getJSONObject(i);
			item.put("invoiceheadentryid", headId);
			fillEntryField(model, itemCollProp, indexs[i], item);
		}
	}

	/**
	 * 填充分录实体
	 */
	private void fillEntryField(IDataModel model, DataEntityPropertyCollection collProp, int index, JSONObject invoice) {
		for (Map.Entry<String, Object> entry : invoice.entrySet()) {
			String key = entry.getKey();
			// seq and id are never copied from the JSON. Null values and keys with no matching
			// property after lower-casing are skipped too; for example "serialNo" is written to
			// property "serialno".
			if (StringUtils.equals(key, "seq") || StringUtils.equals(key, "id")) {
				continue;
			}
			// 值
			Object value = entry.getValue();
			if (value == null)
				continue;

			key = key.toLowerCase();
			IDataEntityProperty prop = collProp.get(key);
			if (prop == null)
				continue;

			// 日期类型处理
			if (prop instanceof DateTimeProp) {
				String tempStr = value.toString();
				if (StringUtils.isNotBlank(tempStr))
					value = DateUtils.stringToDate(tempStr);
			}
			model.setValue(key, value, index);
		}
	}

	/**
	 * 生成发票头下可能没有的明细
	 */
	private JSONObject createItemOfHead(JSONObject keyMap, JSONObject invoice) {
		return null;
	}

	/**
	 * 根据映射关系填充要填入单据的实体
	 */
	private JSONObject autoFillJson(String billEntryKey, JSONObject keyMap, JSONObject invoice) {
		// 单据待填充的实体
		JSONObject entryItemJson = new JSONObject();
		// Each keyMap value lists comma-separated source keys, and the bill field gets a value
		// only when exactly one of them is non-null in the invoice. For example, with "a,b" and
		// only b set, b is copied; with both set, the field is left unmapped.
		if (keyMap != null) {
			for (Map.Entry<String, Object> entry : keyMap.entrySet()) {
				String billKey = entry.getKey(); // 单据字段名
				String invoiceKeys = (String) entry.getValue(); // 费控发票字段名，可多个
				String[] invoicekeyArr = invoiceKeys.split(",");
				Object value = null;
				for (String invoiceKey : invoicekeyArr) {
					Object tempValue = invoice.get(invoiceKey);
					if (tempValue != null) {
						if (value != null) {
							value = null;
							break;
						} else {
							value = tempValue;
						}
					}
				}
				if (value != null) {
					entryItemJson.put(billKey, value);
				}
			}
		}
		// 发票的映射字段填充完成后，把剩余的直接填充
		for (Map.Entry<String, Object> entry : invoice.entrySet()) {
			// A mapped value wins over a same-named copy. Source keys used by the mapping are
			// still copied under their own names, and null values are copied as well.
			String billKey = entry.getKey(); // 单据字段名
			Object value = entryItemJson.get(billKey);
			// 已存在映射
			if (value != null)
				continue;
			entryItemJson.put(billKey, entry.getValue());
		}
		return entryItemJson;
	}

	/**
	 * 是否从发票集合操作过来的
	 */
	public static boolean isInvoiceOperate(IFormView view) {
		Map<String, Object> customParams = view.getFormShowParameter().getCustomParams();
		return isInvoiceOperate(customParams);
	}
	
	/**
	 * 是否从发票集合操作过来的
	 */
	private static boolean isInvoiceOperate(Map<String, Object> customParams) {
		// 是否按费控发票进行操作
		Object isOperation = customParams.get("isOperation");
		// Only a Boolean true counts; a missing key or a non-Boolean value such as the string
		// "true" gives false.
		if (isOperation instanceof Boolean && (Boolean) isOperation) {
			return true;
		}
		return false;
	}
}
