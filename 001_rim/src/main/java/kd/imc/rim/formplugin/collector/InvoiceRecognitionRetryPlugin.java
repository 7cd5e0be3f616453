/*
 * Lets the user re-run recognition on files that previously failed, listed in the retry_list entry
 * grid. initView fills the grid from the retryArray custom parameter when the form's data is
 * created. The toolbar retry item retries every selected row, and the retry_recognition operation
 * retries exactly one. Each successful retry adds the returned invoices and attachments to a JSON
 * array kept in the page cache under successData and deletes the row, and beforeClosed hands that
 * array back to the parent form. Clicking a row's hyperlink opens a modal preview of its file,
 * except for Excel files.
 */
package kd.imc.rim.formplugin.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.service.EInvoiceZipXmlDealService;
import kd.imc.rim.common.service.ElectAccVoucherService;
import kd.imc.rim.common.service.ExcelInvoiceUploadService;
import kd.imc.rim.common.service.RecognitionCheckService;
import kd.imc.rim.common.utils.FileUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 识别重试
 * 
 */
public class InvoiceRecognitionRetryPlugin extends AbstractFormPlugin implements HyperLinkClickListener {

	private static Log logger = LogFactory.getLog(InvoiceRecognitionRetryPlugin.class);

	/**
	 * Key of the entry grid, used both to get the EntryGrid control and to read or change the
	 * model's entry rows.
	 */
	private static final String retryList = "retry_list";

	@Override
	public void registerListener(EventObject e) {
		EntryGrid entryGrid = this.getView().getControl(retryList);
		// 给分录超链接控件增加一个超链接点击事件监听
		entryGrid.addHyperClickListener(this);
		// Registers the toolbarap toolbar so that its item clicks reach itemClick below.
		this.addItemClickListeners(new String[] { "toolbarap" });
	}

	@Override
	public void itemClick(ItemClickEvent evt) {
		if ("retry".equals(evt.getItemKey())) {
			EntryGrid entryGrid = this.getControl(retryList);
			// 获取选中行的行号
			int[] selectRows = entryGrid.getSelectRows();
			// With no row selected, only a tip is shown and nothing is retried.
			if (selectRows.length < 1) {
				this.getView().showTipNotification(
						ResManager.loadKDString("请选择数据!", "InvoiceRecognitionRetryPlugin_0", "imc-rim-formplugin"), 3000);
				return;
			}
			// 从后往前重试：识别成功会删除该行，后面的行号随之前移
			for (int i = selectRows.length - 1; i >= 0; i--) {
				retry(selectRows[i]);
			}
		}
	}

	@Override
	public void hyperLinkClick(HyperLinkClickEvent event) {
		// The event's row index is used directly as the position in the entry collection.
		DynamicObject dynamicObject = (DynamicObject) this.getView().getModel().getEntryEntity(retryList)
				.get(event.getRowIndex());
		String fileName = dynamicObject.getString("file_name");
		if (FileUtils.isExcel(fileName)) {
			this.getView().showTipNotification(
					ResManager.loadKDString("excel文件不支持预览", "InvoiceRecognitionRetryPlugin_1", "imc-rim-formplugin"), 2000);
			return;
		}
		String fileUrl = dynamicObject.getString("file_url");
		Map<String, Object> customParams = new HashMap<>(4);
		customParams.put("fileUrl", fileUrl);
		// No callback id is passed, so the preview closes without calling back into this form.
		FormShowParameter showParameter = this.newPage("rim_inv_file_preview", customParams, null);
		showParameter.setCaption(ResManager.loadKDString("文件预览", "InvoiceRecognitionRetryPlugin_2", "imc-rim-formplugin"));
		this.getView().showForm(showParameter);
	}

	@Override
	public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
		// 重试识别
		if ("retry_recognition".equals(afterDoOperationEventArgs.getOperateKey())) {
			EntryGrid entryGrid = this.getControl(retryList);
			// 获取选中行的行号
			int[] selectRows = entryGrid.getSelectRows();
			// Unlike the toolbar item, this operation needs exactly one selected row; zero or
			// several rows only show a tip.
			if (selectRows.length != 1) {
				this.getView().showTipNotification(
						ResManager.loadKDString("请选择一条数据!", "InvoiceRecognitionRetryPlugin_3", "imc-rim-formplugin"), 3000);
				return;
			}
			this.retry(selectRows[0]);
		}
	}

	/**
	 * Retries recognition for one row of retry_list. On success the row is deleted and the rows
	 * below it move up by one. On failure the row stays and its fail_description is overwritten.
	 * When file_url is empty, nothing happens.
	 */
	private void retry(int index) {
		// Rows are read by their current position, so any deletion before this call must already
		// be reflected in index.
		DynamicObject dynamicObject = (DynamicObject) this.getView().getModel().getEntryEntity(retryList).get(index);

		String fileUrl = dynamicObject.getString("file_url");
		String fileName = dynamicObject.getString("file_name");
		if (StringUtils.isNotEmpty(fileUrl)) {
			JSONObject invoiceResult = new JSONObject();
			Long orgId = RequestContext.get().getOrgId();
			Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
			// 收票方信息(收票单位、收票税号)
			JSONObject businessParam = JSONObject.parseObject(customParams.get("businessParam").toString());

			// invoiceResult starts as an empty object, so when no specialised handler applies its
			// errcode is null and the later checks fall through to normal recognition.
			boolean isNeedDeal = FileUtils.checkFileType(fileName, new String[] { "zip", "ofd", "pdf" });
			// zip、OFD、PDF这类特殊格式，先试下电子会计凭证处理
			if (isNeedDeal) {
				ElectAccVoucherService electAccVoucherService = new ElectAccVoucherService();
				invoiceResult = electAccVoucherService.dealVoucher(fileUrl, fileName, orgId, businessParam, null);
			}

			// A .zip file can go through both handlers: first dealVoucher, then, if its errcode is
			// not 0000, the EI zip/XML parser. An .xml file goes only to the parser, and .ofd or
			// .pdf only to dealVoucher.
			boolean isZipXmlEI = FileUtils.checkFileType(fileName, new String[] { "zip", "xml" });
			// 尝试EI压缩文件（包含电子发票压缩包，电子底账XML压缩包，XML底账压缩包）的解析、查验、保存
			if (isZipXmlEI && !"0000".equals(invoiceResult.getString("errcode"))) {
				// 解压、解析、查验、保存结果(虚拟成查验、保存结果给前台界面显示)
				invoiceResult = EInvoiceZipXmlDealService.analysisAndCheckSave(fileUrl, fileName, orgId, businessParam,
						null);
			}
			// 上述特殊格式文件处理不成功，则进行普通处理
			if (!"0000".equals(invoiceResult.getString("errcode"))) {
				// Runs when no specialised handler returned errcode 0000, including when none
				// applied. For example, a .jpg skips both handlers and lands in
				// recognitionCheckInvoice.
				if (FileUtils.isExcel(fileName)) {
					// excel文件
					invoiceResult = ExcelInvoiceUploadService.getInstance().uploadExcelInvoice(fileUrl, fileName, null,
							businessParam);
				} else {
					invoiceResult = RecognitionCheckService.getInstance().recognitionCheckInvoice(fileUrl, fileName,
							null, businessParam);
				}
			}

			logger.info(fileUrl + "重试识别结果：" + invoiceResult);
			// Success also needs a non-empty data or attach array. A result that counts as success
			// but has both arrays empty or absent goes to the failure branch.
			boolean dataFlag = null != invoiceResult.get("data") && invoiceResult.getJSONArray("data").size() > 0;
			boolean attachFlag = null != invoiceResult.get("attach") && invoiceResult.getJSONArray("attach").size() > 0;
			if (ResultContant.isSuccess(invoiceResult) && (dataFlag || attachFlag)) {
				JSONArray invoiceData = invoiceResult.getJSONArray("data");
				JSONArray attachData = invoiceResult.getJSONArray("attach");
				JSONArray successData = new JSONArray();

				// Earlier successes are kept in the page cache, so each retry adds to what
				// previous retries in this form already collected.
				if (null != this.getPageCache().get("successData")) {
					JSONArray successDataCache = JSONArray
							.parseArray(this.getPageCache().get("successData"));
					successData.addAll(successDataCache);
				}
				// Collects the serial numbers already gathered so that an invoice is not added
				// twice.
				Set<String> serialNo = new HashSet<>();
				for (int i = 0; i < successData.size(); i++) {
					JSONObject successInvoice = successData.getJSONObject(i);
					if(StringUtils.isNotEmpty(successInvoice.getString("serialNo")))
						serialNo.add(successInvoice.getString("serialNo"));
				}

				if (invoiceData != null) {
					for (int i = 0; i < invoiceData.size(); i++) {
						JSONObject invoice = invoiceData.getJSONObject(i);
						// Invoices without a serialNo are always added. Otherwise Set.add returns
						// false for a repeat. For example, if the cache holds A and the result has
						// A, B, B, only the first B is added.
						if (StringUtils.isEmpty(invoice.getString("serialNo"))  || serialNo.add(invoice.getString("serialNo"))) {
							successData.add(invoice);
						}
					}
				}
				
				// Attachments are appended without any duplicate check.
				if(attachData != null) {
					for (int i = 0; i < attachData.size(); i++) {
						JSONObject attach = attachData.getJSONObject(i);
						successData.add(attach);
					}
				}

				// The cache is written before the row is deleted, so the success is recorded even
				// though the row disappears.
				this.getPageCache().put("successData", successData.toJSONString());
				// Deleting the row moves every row below it up by one; this is why itemClick walks
				// the selection from the end.
				this.getModel().deleteEntryRow(retryList, index);
				this.getView().showSuccessNotification(
						ResManager.loadKDString("识别成功", "InvoiceRecognitionRetryPlugin_4", "imc-rim-formplugin"), 3000);
			} else {
				// A failure without a description leaves the row unchanged and shows no message.
				if(null != invoiceResult && StringUtils.isNotEmpty(invoiceResult.getString("description"))) {
					this.getModel().setValue("fail_description", invoiceResult.getString("description"), index);
					this.getView().showErrorNotification(invoiceResult.getString("description"));
				}
					
			}
		}
	}

	@Override
	public void beforeClosed(BeforeClosedEvent e) {
		// successData exists only after at least one successful retry, so the parent receives data
		// only in that case.
		if (null != this.getPageCache().get("successData")) {
			Map<String, Object> customParams = new HashMap<>(1);
			customParams.put("successData",
					this.getPageCache().get("successData"));
			this.getView().returnDataToParent(customParams);
		}
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		this.initView();
	}

	/**
	 * Needs a retryArray custom parameter. Each element's fileUrl, fileName and failDescription
	 * become file_url, file_name and fail_description in a new row.
	 */
	private void initView() {

		Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
		JSONArray retryArray = JSONObject.parseArray(customParams.get("retryArray").toString());
		int size = retryArray.size();
		for (int i = 0; i < size; i++) {
			JSONObject retry = retryArray.getJSONObject(i);
			String fileName = retry.getString("fileName");
			int row = this.getModel().createNewEntryRow(retryList);
			this.getModel().setValue("file_url", retry.getString("fileUrl"), row);
			this.getModel().setValue("file_name", fileName, row);
			this.getModel().setValue("fail_description", retry.getString("failDescription"), row);
		}
	}

	/**
	 * Builds a modal show parameter with a title. A close callback to this form is attached only
	 * when callBackId is non-empty.
	 */
	private FormShowParameter newPage(String formId, Map<String, Object> customParams, String callBackId) {
		FormShowParameter showParameter = new FormShowParameter();
		showParameter.setShowTitle(true);
		showParameter.setCustomParams(customParams);
		showParameter.setFormId(formId);
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		if (StringUtils.isNotEmpty(callBackId)) {
			// 返回到此表单并指定回调的处理方法
			CloseCallBack closeCallBack = new CloseCallBack(this, callBackId);
			showParameter.setCloseCallBack(closeCallBack);
		}
		return showParameter;
	}
}
