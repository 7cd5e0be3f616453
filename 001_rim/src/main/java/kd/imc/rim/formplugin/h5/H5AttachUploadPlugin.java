/*
 * Lets a mobile H5 page take photos of attachments, save each one as a rim_attach record and hand
 * the saved ids back to the page that opened it. Image data arrives in two ways: as a fileArray in
 * the custom params at creation, or through the camera control's custom events. Both paths pass
 * through recognitionAttach, which adds one attach_entity row per saved file, and then
 * updateAttachNum, which refreshes the count. Tapping a row opens a detail form, and the more
 * button opens an operate form. Both report back to closedCallBack with a type and a rowIndex,
 * which it uses to delete or edit that row.
 */
package kd.imc.rim.formplugin.h5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.CloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.AttachConstant;
import kd.imc.rim.common.invoice.file.InvoiceAttachCaremaService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;

import org.apache.commons.lang.StringUtils;

//H5附件的上传和查看
public class H5AttachUploadPlugin extends AbstractMobFormPlugin implements UploadListener, CellClickListener {
	
	private static Log logger = LogFactory.getLog(H5AttachUploadPlugin.class);
	
	/**
	 * Key of the card entry that holds one row per saved attachment; every row index in this class
	 * refers to it.
	 */
	private static final String ATTACH_ENTITY = "attach_entity";
	
	@Override
	public void afterCreateNewData(EventObject e) {
		//删除模版自带的分录行
		getModel().deleteEntryData(ATTACH_ENTITY);
		// The camera control must be set up before any passed-in files are processed, so the page
		// can keep adding photos afterwards.
		InvoiceAttachCaremaService attachService = new InvoiceAttachCaremaService();
		CustomControl customcontrol = this.getControl("customcontrolap");
		attachService.initH5AttachUpload(true, customcontrol, "add_continue");
		//接受父页面传递的附件参数
		Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
		if (customParams != null) {
			logger.info("初始化附件上传列表：" + customParams);
			if (customParams.get("fileArray") != null) {
				JSONArray fileArray = JSON.parseArray(customParams.get("fileArray").toString());
				//需要先进行识别
				this.recognitionAttach(fileArray);
			}			
			// Only these two keys are removed. rim_user and invoice_info must stay in the same
			// map, because recognitionAttach and showDetail read them later.
			customParams.remove("parentPageId");
			customParams.remove("fileArray");
		}
		this.updateAttachNum();
	}

	
	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control control = (Control) evt.getSource();
		// A flag in the cache, keyed by page id, stops repeated taps from opening the operate form
		// more than once while the flag lives.
		String isClicked = CacheHelper.get("moreButton" + this.getView().getPageId());
		if (!"1".equals(isClicked)) {
			if ("more".equals(control.getKey())) {
				// The flag is set before the id checks, so it stays set even when the method
				// returns early with an error.
				CacheHelper.put("moreButton" + this.getView().getPageId(), "1", 1);
				MobileFormShowParameter moreForm = new MobileFormShowParameter();
				moreForm.setFormId("rim_h5_attach_operate");
				moreForm.getOpenStyle().setShowType(ShowType.Modal);
				Object idObj = this.getModel().getValue("attachid");
				if (null == idObj) {
					this.getView()
							.showErrorNotification(ResManager.loadKDString("点击附件的id为空", "H5AttachUploadPlugin_18", "imc-rim-formplugin"));
					return;
				}
				String attachId = idObj.toString();
				if (StringUtils.isEmpty(attachId)) {
					this.getView()
							.showErrorNotification(ResManager.loadKDString("点击附件的id为空", "H5AttachUploadPlugin_18", "imc-rim-formplugin"));
					return;
				}
				Long id = Long.parseLong(attachId);
				Map<String, Object> customerParam = new HashMap<>(3);
				customerParam.put("attachId", id);
				// The row index goes to the operate form, which must send it back as rowIndex so
				// closedCallBack can find the row.
				customerParam.put("rowIndex", control.getModel().getEntryCurrentRowIndex(ATTACH_ENTITY));
				CloseCallBack closeCallBack = new CloseCallBack(this, "rim_h5_attach_operate");
				moreForm.setCloseCallBack(closeCallBack);
				moreForm.setCustomParams(customerParam);
				this.getView().showForm(moreForm);
			}
		}

		// 点击【归档】，把上传的附件（已识别）的附件ID传给父页面
		if ("submit_button".equals(control.getKey())) {
			int count = this.getModel().getEntryRowCount(ATTACH_ENTITY);
			List<Long> attachIds = new ArrayList<>(count);
			for (int i = 0; i < count; i++) {
				// Rows with an empty attachid are skipped. For example, ids "11", "", "12" return
				// the list [11, 12] to the parent.
				String attachid = (String) this.getModel().getValue("attachid", i);
				if (StringUtils.isNotEmpty(attachid)) {
					attachIds.add(Long.parseLong(attachid));
				}
			}
			this.getView().returnDataToParent(attachIds);
			// 关闭当前form
			this.getView().close();
		}
	}

	@Override
	public void registerListener(EventObject e) {
		CardEntry cardEntry = this.getControl(ATTACH_ENTITY);
		//增加分录行点击事件
		cardEntry.addCellClickListener(this);
		//增加更多按钮事件
		Button moreButton = this.getControl("more");
		moreButton.addClickListener(this);
		//增加附件的归档按钮事件
		Button submitButton = this.getControl("submit_button");
		submitButton.addClickListener(this);
	}

	@Override
	public void cellClick(CellClickEvent cellClickEvent) {
		// Same short-lived, per-page guard as the more button, but with its own cache key.
		String isClicked = CacheHelper.get("cellClick" + this.getView().getPageId());
		// 短时间内只处理一次分录点击
		if (!"1".equals(isClicked)) {
			CacheHelper.put("cellClick" + this.getView().getPageId(), "1", 1);
			// The model's current row is the tapped row, so this reads that row's saved attachment
			// id.
			Long id = Long.parseLong(this.getModel().getValue("attachid").toString());
			this.showDetail(id);
		}
	}

	@Override
	public void customEvent(CustomEventArgs e) {
		String eventArgs = e.getEventArgs();
		// cameraUploadStart only shows the waiting layer. The matching cameraUpload event carries
		// a JSON body such as {"fileArray":[{"status":"success","url":...,"name":...}]}.
		if ("cameraUploadStart".equals(e.getEventName())) {
			logger.info("H5上传附件信息：cameraUploadStart" + eventArgs);
			// 开始等待调用识别的过程
			this.setLoading(true);
		} else if ("cameraUpload".equals(e.getEventName())) {
			logger.info("H5上传附件信息：cameraUpload" + eventArgs);
			JSONObject uploadData = JSON.parseObject(eventArgs);
			JSONArray fileArray = uploadData.getJSONArray("fileArray");
			this.recognitionAttach(fileArray);
			//加载完附件后，更新数据
			this.updateAttachNum();
			//关闭等待页面
			this.setLoading(false);
		}
	}
	
	
	/**
	 * Each entry is handled on its own. A failed or rejected entry shows a notification and the
	 * loop goes on to the next one, so one call can add any number of rows from zero to
	 * fileArray.size().
	 */
	private void recognitionAttach(JSONArray fileArray) {
		for (int i = 0; i < fileArray.size(); i++) {
			JSONObject fileJson = fileArray.getJSONObject(i);
			if ("success".equals(fileJson.getString("status"))) {
				//http地址的附件先下载再上传到文件服务
				fileJson = dealHttpUrl(fileJson);

				String urlPath = fileJson.getString("url");
				logger.info("H5附件识别成功，附件路径：" + urlPath);
				String name = fileJson.getString("name");
				// 例：{e692d6c7-8fce-4f99-aa55-953d1a2db5a3}.png
				String originalFileName = urlPath.substring(urlPath.lastIndexOf('/') + 1);

				String fileName = null;
				String fileType = null;
				// Without a supplied name, name and type are split from the url's last segment.
				// "x.png" gives "x" and "png". When that segment is blank, a random UUID becomes
				// the name and the type stays null, which the image check below rejects.
				if (StringUtils.isEmpty(name)) {
					if (StringUtils.isNotBlank(originalFileName)) {
						fileName = originalFileName.substring(0, originalFileName.lastIndexOf('.'));
						fileType = originalFileName.substring(originalFileName.lastIndexOf('.') + 1);
					} else {
						fileName = UUID.randomUUID();
					}
				} else {
					// A supplied name must contain a dot. "photo.jpeg" gives "photo" and "jpeg";
					// "photo" is skipped with an error.
					if (name.lastIndexOf('.') == -1) {
						this.getView().showErrorNotification(ResManager.loadKDString("无法识别的文件类型", "H5AttachUploadPlugin_19", "imc-rim-formplugin"));
						continue;
					}
					fileName = name.substring(0, name.lastIndexOf('.'));
					fileType = name.substring(name.lastIndexOf('.') + 1);

				}

				// The length test is against 50, but the cut keeps the first 30 characters, so a
				// 51-character name becomes 30 characters.
				if (fileName.length() > 50) {
					this.getView().showTipNotification(ResManager.loadKDString("文件名过长，已自动为您截取前30个字符", "H5AttachUploadPlugin_20", "imc-rim-formplugin"));
					fileName = fileName.substring(0, 30);
				}

				// Only png, bmp, jpg, jpeg and webp pass, compared without regard to case. Every
				// other type, null included, gets an error and no row.
				if (!"png".equalsIgnoreCase(fileType) && !"bmp".equalsIgnoreCase(fileType)
						&& !"jpg".equalsIgnoreCase(fileType) && !"jpeg".equalsIgnoreCase(fileType)
						&& !"webp".equalsIgnoreCase(fileType)) {
					this.getView().showErrorNotification(ResManager.loadKDString("目前只支持图片格式作为附件", "H5AttachUploadPlugin_21", "imc-rim-formplugin"));
				} else {
					// 传递给后端进行生成附件
					Date createTime = new Date();
					// The entry row is created first, and its index is used for every setValue
					// after the record is saved.
					int rowIndex = this.getModel().createNewEntryRow(ATTACH_ENTITY);

					FileService service = FileServiceFactory.getAttachmentFileService();
					InputStream fileInputStream = service.getInputStream(urlPath);
					// The SHA-256 hash is computed from the stored file that urlPath points to.
					String attachHash = FileUtils.getSHA256(fileInputStream);

					Long userId = Long.parseLong(RequestContext.get().getUserId());
					// 获取客户UserID
					Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
					// The customer user comes from the custom params and is converted through a
					// decimal to a long.
					Long rim_user = BigDecimalUtil.transDecimal(customParams.get("rim_user")).longValue();

					DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_attach");

					// 附件类型用id表示（与实体中的枚举对应）
					if ("ofd".equalsIgnoreCase(fileType)) {
						dynamicObject.set("attach_type", "4");
					} else if ("pdf".equalsIgnoreCase(fileType)) {
						dynamicObject.set("attach_type", "1");
					} else {
						dynamicObject.set("attach_type", "2");
					}

					dynamicObject.set("attach_category", AttachConstant.ATTACH_OTHER_CATEGORY_ID);
					dynamicObject.set("original_name", originalFileName);
					dynamicObject.set("attach_hash_value", attachHash);
					dynamicObject.set("update_time", new Date());
					dynamicObject.set("create_time", createTime);
					dynamicObject.set("attach_name", fileName);
					dynamicObject.set("user", userId);
					dynamicObject.set("file_extension", fileType);
					dynamicObject.set("rim_user", rim_user);
					String attachNo = UUID.randomUUID();
					dynamicObject.set("attach_no", attachNo);
					dynamicObject.set("attach_url", urlPath);

					// save returns the stored objects. The first one is read back so that its
					// generated id can be written into the row.
					dynamicObject = (DynamicObject) SaveServiceHelper.save(new DynamicObject[] { dynamicObject })[0];

					if (ObjectUtils.isEmpty(dynamicObject.get("file_extension"))) {
						dynamicObject.set("file_extension", fileType);
					}

					this.getModel().setValue("attachid", dynamicObject.getLong("id"), rowIndex);
					this.getModel().setValue("attach_url", dynamicObject.getString("attach_url"), rowIndex);
					this.getModel().setValue("attach_name", dynamicObject.getString("attach_name"), rowIndex);
					// The stored create time is formatted as text for display in the row.
					this.getModel().setValue("create_time",
							DateUtils.format(dynamicObject.getDate("create_time"), "yyyy-MM-dd HH:mm:ss"), rowIndex);
					this.getModel().setValue("remark", dynamicObject.getString("remark"), rowIndex);
					// 生成图片地址
					String url = UrlServiceUtils.getDownloadUrl(urlPath);
					this.getModel().setValue("image_url", url, rowIndex);
				}
			} else {
				// Entries whose status is not "success" are reported and skipped without adding a
				// row.
				this.getView().showErrorNotification(ResManager.loadKDString("不支持的文件类型", "H5AttachUploadPlugin_22", "imc-rim-formplugin"));
			}
		}
	}
	
	@Override
	public void beforeClosed(BeforeClosedEvent e) {
	}

	/**
	 * Required by CellClickListener; double clicks do nothing here.
	 */
	@Override
	public void cellDoubleClick(CellClickEvent arg0) {
	}

	/**
	 * Required by UploadListener. Rows are removed through the delete result in closedCallBack.
	 */
	@Override
	public void remove(UploadEvent evt) {
	}
	
	@Override
	public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
		super.closedCallBack(closedCallBackEvent);
		String actionId = closedCallBackEvent.getActionId();
		// Both child forms return a JSONObject with type and rowIndex. An empty result, for
		// example after closing without choosing, ends handling here.
		JSONObject returnData = (JSONObject) closedCallBackEvent.getReturnData();
		if (ObjectUtils.isEmpty(returnData)) {
			return;
		}
		if ("rim_h5_attach_operate".equals(actionId) || "rim_h5_attach_detail".equals(actionId)) {
			String operateType = returnData.getString("type");
			if (StringUtils.isEmpty(operateType)) {
				return;
			}
			// rowIndex is the index the child form received when it was opened, so the row order
			// must not change while that form is open.
			int rowIndex = returnData.getInteger("rowIndex");
			switch (operateType) {
			case "delete":
				// Deleting a row only removes it from this page's entry. The count and the
				// empty-state panel are then refreshed.
				getView().getModel().deleteEntryRow(ATTACH_ENTITY, rowIndex);
				this.updateAttachNum();
				getView().showSuccessNotification(ResManager.loadKDString("附件删除成功", "H5AttachUploadPlugin_23", "imc-rim-formplugin"));
				break;
			case "edit":
				String attachName = returnData.getString("attach_name");
				String remark = returnData.getString("remark");
				// Edits change only the row's name and remark; nothing is saved here.
				getView().getModel().setValue("attach_name", attachName, rowIndex);
				getView().getModel().setValue("remark", remark, rowIndex);
				break;
			case "cancel":
				break;
			default:
				this.getView().showErrorNotification(ResManager.loadKDString("不支持的附件操作类型", "H5AttachUploadPlugin_24", "imc-rim-formplugin"));
				break;
			}
		}
	}
	
	/**
	 * 更新识别附件的数量展示
	 */
	private void updateAttachNum() {
		// For example, three rows put "3" into the formatted count text and hide the data_empty
		// panel. Zero rows show that panel again.
		int attachNum = this.getModel().getEntryRowCount(ATTACH_ENTITY);
		this.getModel().setValue("attach_num", String.format(ResManager.loadKDString("已拍摄%1$s张附件", "H5AttachUploadPlugin_17", "imc-rim-formplugin"), attachNum));
		if (attachNum > 0) {
			this.getView().setVisible(false, "data_empty");
		} else {
			this.getView().setVisible(true, "data_empty");
		}
	}
	
	
	/**
	 * 显示附件详情页面
	 * 
	 * @param id 附件Id
	 */
	private void showDetail(Long id) {
		MobileFormShowParameter showAttachEditForm = new MobileFormShowParameter();
		// 设置附件详情动态表单
		showAttachEditForm.setFormId("rim_h5_attach_detail");
		// 设置弹出展示形式为浮动
		showAttachEditForm.getOpenStyle().setShowType(ShowType.Floating);
		JSONObject customerParam = new JSONObject();

		// The serial number is passed on only when the opener supplied invoice_info, which must be
		// a JSONObject.
		Map<String, Object> params = this.getView().getFormShowParameter().getCustomParams();
		JSONObject invoiceInfo = (JSONObject) params.get("invoice_info");
		if (invoiceInfo != null) {
			String serialNo = invoiceInfo.getString("serialNo");
			customerParam.put("serialNo", serialNo);
		}
		customerParam.put("id", id);
		// The current entry row is the tapped row, and its index comes back in the detail form's
		// result.
		customerParam.put("rowIndex", this.getModel().getEntryCurrentRowIndex(ATTACH_ENTITY));
		showAttachEditForm.setCustomParams(customerParam);
		// form页面关闭后回调
		CloseCallBack closeCallBack = new CloseCallBack(this, "rim_h5_attach_detail");
		showAttachEditForm.setCloseCallBack(closeCallBack);
		this.getView().showForm(showAttachEditForm);
	}
	
	/**
	 * 显示上传附件的等待页面
	 */
	private void setLoading(boolean visible) {
		// The dialog control receives the panel id and the visible flag as operator. True shows
		// the waiting layer and false hides it.
		CustomControl customControlAp = this.getControl("dialog_customcontrolap");
		JSONObject cameraUploadParam = new JSONObject();
		cameraUploadParam.put("divId", "flexpanelap6");
		cameraUploadParam.put("operator", visible);
		customControlAp.setData(cameraUploadParam);
	}
	
	/**
	 * http地址的附件下载后重新上传，并替换为上传后的地址
	 */
	private JSONObject dealHttpUrl(JSONObject fileJson) {
		if (fileJson != null) {
			String fileUrl = fileJson.getString("url");
			// Any url that starts with "http", https included, is downloaded and uploaded again.
			// If the upload returns an empty url, the original one is kept.
			if (!StringUtils.isEmpty(fileUrl) && fileUrl.startsWith("http")) {
				String url = FileUtils.downLoadAndUpload(fileUrl, null, false);
				if(!StringUtils.isEmpty(url)) {
					fileJson.put("url", url);
				}
			}
		}
		// The same JSONObject is changed in place and returned. A null input comes back as null.
		return fileJson;
	}

}
