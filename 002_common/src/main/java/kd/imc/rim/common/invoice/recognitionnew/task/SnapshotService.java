/*
 * Turns OFD or PDF invoice files into JPG snapshots (and, for OFD, a converted PDF), tracks each
 * file's conversion in the snapshot table keyed by file hash, and copies finished URLs onto the
 * matching invoice file record. The six-argument createSnapshot returns an already-successful row
 * at once; otherwise it either converts inline and saves the row, or saves it as waiting and calls
 * start(). start() drains waiting rows in batches, each row handled by the per-key createSnapshot
 * under its own distributed lock with an attempt count. getResultAndUpdateSerial ties a hash to a
 * serial number, so a later success can find the invoice record to update.
 */
package kd.imc.rim.common.invoice.recognitionnew.task;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.aws.ofd.util.ofd.OfdUtil;
import kd.imc.rim.common.expense.service.ExpenseService;
import kd.imc.rim.common.expense.service.InvoiceImageNotifyService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.file.utils.FileConvertUtils;

import org.apache.commons.compress.utils.Lists;

public class SnapshotService  {

	private static final Log logger = LogFactory.getLog(SnapshotService.class);

	public static final String tabId = "rim_invoice_snapshot";

	private static final int cacheHour = 24 * 3;

	public static final String STATUS_WAITING = "0";
	public static final String STATUS_SUCCESS = "1";
	public static final String STATUS_FAIL = "2";

	private static final String OFD = "ofd";
	private static final String PDF = "pdf";

	/**
	 * Attempt limit: a row whose deal_times reaches this value after a failed conversion is marked
	 * STATUS_FAIL and no longer queried as waiting.
	 */
	private static final int maxtime = 5;

	/**
	 * Columns loaded when reading snapshot rows by file hash.
	 */
	private static final String fields = "id,file_hash,status,serial_no,update_time,traceid,file_type,file_url,snapshot_url,pdf_url,deal_times";

	/**
	 * Generated once per class load and appended to the batch lock key and log lines, so the batch
	 * lock only excludes runs that share this value.
	 */
	private static final String id = UUID.randomUUIDZero();

	/**
	 * Runs the batch in a pool thread that carries the request context; if the lock is already
	 * held it returns, otherwise up to ten rounds each read at most 100 waiting rows ordered by id
	 * and convert them one by one.
	 */
	public void start() {
		ThreadPools.executeOnceIncludeRequestContext("SnapshotServiceThread", new Runnable() {
			@Override
			public void run() {
				try (DLock lock = DLock.create("SnapshotThread" + id, "SnapshotThread")) {
					if (!lock.tryLock()) {
						logger.info("快照异步生成任务获取锁失败{}", id);
						return;
					}
					logger.info("快照异步生成任务开始{}", id);
					String repushFlag = RimConfigUtils.getConfig("renotify_image");

					int i = 0;
					// The round cap bounds the loop, because rows that fail but stay waiting are
					// read again; a row failing every time is tried once per round and is marked
					// failed in its fifth round.
					while (i < 10) {
						i++;
						List<String> serialNos = Lists.newArrayList();
						QFilter statusFilter = new QFilter("status", "in", STATUS_WAITING);
						DynamicObjectCollection collect = QueryServiceHelper.query(tabId, "id,serial_no",
								new QFilter[] { statusFilter }, "id", 100);
						if (collect.isEmpty()) {
							logger.info("快照异步生成任务没有需要处理的记录{}", id);
							break;
						}
						for (DynamicObject obj : collect) {
							// False also covers rows locked elsewhere or no longer waiting, so
							// their serial numbers are not renotified.
							boolean isSuccess = createSnapshot(obj.get("id"));
							if (isSuccess) {
								serialNos.add(obj.getString("serial_no"));
							}
						}
						// When the renotify_image setting is "1", the distinct stored notification
						// payloads of the bills linked to this round's successful serial numbers
						// are sent again.
						boolean checkFlag = "1".equals(repushFlag);
						if (checkFlag) {
							List<Object> billIds = ExpenseService.getBillIds(serialNos);
							if (!billIds.isEmpty()) {
								DynamicObject[] notityInfos = BusinessDataServiceHelper.load("rim_image_notify_log", "json", new QFilter[]{new QFilter("expense_id", "in", billIds)});
								List<String> params = Arrays.stream(notityInfos).map(v -> v.getString("json")).distinct().collect(Collectors.toList());
								InvoiceImageNotifyService.imageNotify(params);
								logger.info("异步快照重新通知影像..数量：{}", notityInfos.length);
							}
						}
					}
					logger.info("快照异步生成任务结束{}", id);
				}
			}
		});

	}

	/**
	 * Results are discarded; each key is processed independently under its own lock.
	 */
	public void createSnapshot(List<Object> pks) {
		for (Object pk : pks) {
			createSnapshot(pk);
		}
	}

	/**
	 * Reloads the row, and only a waiting row is processed: update time, attempt count and trace
	 * id are stamped, the stored file is fetched and converted into the row's existing pdf_url and
	 * snapshot_url paths when set. Success means a non-empty snapshot URL; a thrown exception
	 * counts as failure. For example, deal_times 3 becomes 4 on failure and the row stays waiting,
	 * while 4 becoming 5 marks it failed.
	 */
	public boolean createSnapshot(Object pk) {
		try (DLock lock = DLock.create("createSnapshot" + pk, "createSnapshot")) {
			if (!lock.tryLock()) {
				logger.info("快照生成正在处理{}", pk);
				return false;
			}

			boolean success = false;
			DynamicObject obj = BusinessDataServiceHelper.loadSingle(pk,
					EntityMetadataCache.getDataEntityType(tabId));
			if (STATUS_WAITING.equals(obj.getString("status"))) {
				long start = System.currentTimeMillis();
				obj.set("update_time", new Date());
				int deal_times = (obj.getInt("deal_times")) + 1;
				obj.set("deal_times", deal_times);

				String fileUrl = obj.getString("file_url");
				String traceId = RequestContext.get().getTraceId();
				obj.set("traceid", traceId);
				byte file[] = FileUtils.getAttachmentByte(fileUrl);
				try {
					JSONObject result = createSnapshot(file, obj.getString("file_type")
							, obj.getString("pdf_url"), obj.getString("snapshot_url"));
					obj.set("snapshot_url", result.getString("snapshotUrl"));
					obj.set("pdf_url", result.getString("pdfUrl"));
					success = !StringUtils.isEmpty(result.getString("snapshotUrl"));
				} catch (Exception ex) {
				}
				if (success) {
					obj.set("status", STATUS_SUCCESS);
				} else {
					if (deal_times >= maxtime) {
						obj.set("status", STATUS_FAIL);
					}
				}
				// The row is saved first, and the invoice file is updated only after a success.
				SaveServiceHelper.update(obj);

				logger.info("快照生成结束{},耗时{}", obj.getString("file_name"), System.currentTimeMillis() - start);
				if (success) {
					updateInvoiceFile(obj);
				}
			}
			return success;
		}
	}

	/**
	 * Acts only for a non-empty hash and an invoice file of the current tenant with that serial
	 * number whose snapshot_url is still empty, so an existing snapshot is never overwritten;
	 * otherwise returns an empty object.
	 */
	public JSONObject updateInvoiceFile(String fileHash, String serialNo) {
		if (StringUtils.isNotEmpty(fileHash)) {
			String tenantNo = TenantUtils.getTenantNo();
			QFilter andFilterFileId = new QFilter("tenant_no", "=", tenantNo);
			QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
			DynamicObject fileIdDynamicObject = BusinessDataServiceHelper.loadSingle("rim_invoice_file",
					new QFilter[] { andFilterFileId, serialFilter });
			if (fileIdDynamicObject != null && StringUtils.isEmpty(fileIdDynamicObject.getString("snapshot_url"))) {
				QFilter andFilter = new QFilter("file_hash", "=", fileHash);
				DynamicObject obj = BusinessDataServiceHelper.loadSingle(tabId, fields,
						new QFilter[] { andFilter });
				return updateInvoiceFile(obj, serialNo, fileHash, fileIdDynamicObject);
			}
		}
		return new JSONObject();
	}

	/**
	 * Uses the row's serial number or, when that is empty, the one cached under "snapNo" plus the
	 * hash by getResultAndUpdateSerial; with neither, nothing is updated.
	 */
	private JSONObject updateInvoiceFile(DynamicObject obj) {
		String serialNo = obj.getString("serial_no");
		String fileHash = obj.getString("file_hash");
		if (StringUtils.isEmpty(serialNo)) {
			serialNo = CacheHelper.get("snapNo" + fileHash);
		}
		if (!StringUtils.isEmpty(serialNo)) {
			logger.info("快照生成成功,更新发票{}", serialNo);
			String tenantNo = TenantUtils.getTenantNo();
			QFilter andFilterFileId = new QFilter("tenant_no", "=", tenantNo);
			QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
			DynamicObject fileIdDynamicObject = BusinessDataServiceHelper.loadSingle("rim_invoice_file",
					new QFilter[] { andFilterFileId, serialFilter });
			return updateInvoiceFile(obj, serialNo, fileHash, fileIdDynamicObject);
		}
		return new JSONObject();
	}

	/**
	 * Writes only when both records exist and the invoice file carries the same hash. Before and
	 * after snapshots of its fields are handed to FileSaveTask.saveHis, and the returned URLs are
	 * read back from the invoice record.
	 */
	private JSONObject updateInvoiceFile(DynamicObject obj, String serialNo, String fileHash,
			DynamicObject fileIdDynamicObject) {
		JSONObject result = new JSONObject();
		if (obj != null && fileIdDynamicObject != null
				&& fileHash.equals(fileIdDynamicObject.getString("file_hash"))) {
			Map<String, Object> oldMap = DynamicObjectUtil.dynamicObject2Map(fileIdDynamicObject);
			// A PDF source is itself the PDF; an OFD source becomes the OFD URL, with the
			// converted PDF as the PDF URL.
			if (PDF.equals(obj.get("file_type"))) {
				fileIdDynamicObject.set("pdf_url", obj.get("file_url"));
			} else if (OFD.equals(obj.get("file_type"))) {
				fileIdDynamicObject.set("ofd_url", obj.get("file_url"));
				fileIdDynamicObject.set("pdf_url", obj.get("pdf_url"));
			}

			fileIdDynamicObject.set("snapshot_url", obj.get("snapshot_url"));
			// The snapshot also serves as the invoice image.
			fileIdDynamicObject.set("image_url", obj.get("snapshot_url"));

			Map<String, Object> newMap = DynamicObjectUtil.dynamicObject2Map(fileIdDynamicObject);
			SaveServiceHelper.update(fileIdDynamicObject);
			FileSaveTask.saveHis(oldMap, newMap);
			result.put("pdfUrl", fileIdDynamicObject.getString("pdf_url"));
			result.put("ofdUrl", fileIdDynamicObject.getString("ofd_url"));
			result.put("snapshotUrl", fileIdDynamicObject.getString("snapshot_url"));
		} else {
			logger.info("快照生成成功,文件记录不存在不更新发票{}-{}", serialNo, fileHash);
		}
		return result;
	}

	
	/**
	 * Missing target URLs default to a random name under the "snap" invoice directory. OFD is
	 * converted to PDF, rendered to JPG and both are uploaded; PDF is rendered and uploaded
	 * directly; any other type yields an empty result. In the OFD branch both keys are set only
	 * after both uploads succeed, so any error leaves the result empty.
	 */
	public JSONObject createSnapshot(byte[] fileContent, String fileType, String pdfUrl, String imageUrl) {
		JSONObject result = new JSONObject();
		String path = FileUploadUtils.getInvoiceDir("snap") + UUID.randomUUIDZero();
		try {
			if (OFD.equals(fileType)) {
				if (StringUtils.isEmpty(pdfUrl)) {
					pdfUrl = path + ".pdf";
				}
				if (StringUtils.isEmpty(imageUrl)) {
					imageUrl = path + ".jpg";
				}
				byte[] pdfByte = OfdUtil.convertToPdfNew(fileContent);
				byte[] imageArray = FileConvertUtils.pdf2imageByte(pdfByte, "jpg");
				String pdfResult = FileConvertUtils.upload(pdfByte, null, pdfUrl);
				String imageResult = FileConvertUtils.upload(imageArray, null, imageUrl);
				result.put("snapshotUrl", imageResult);
				result.put("pdfUrl", pdfResult);
			} else if (PDF.equals(fileType)) {
				if (StringUtils.isEmpty(imageUrl)) {
					imageUrl = path + ".jpg";
				}
				String image = FileConvertUtils.pdf2imageAndUpload(fileContent, null, imageUrl);
				result.put("snapshotUrl", image);
			}
		} catch (Throwable t) {
			logger.info("createSnapshot error:{}", t);
		}
		return result;
	}

	/**
	 * Only the first row found for the hash is used. A successful row returns its stored URLs
	 * without converting. When sync is true the row is created or reset to waiting, saved and
	 * start() is called, and the returned object stays empty.
	 */
	public JSONObject createSnapshot(byte[] fileContent, String fileHash, String fileUrl, String fileName,
			String fileType, boolean sync) {
		logger.info("异步生成快照：{}", sync);
		JSONObject result = new JSONObject();
		QFilter andFilterFileId = new QFilter("file_hash", "=", fileHash);
		DynamicObject[] list = BusinessDataServiceHelper.load(tabId, fields,
				new QFilter[] { andFilterFileId });
		Long id = null;
		if (list != null && list.length > 0) {
			DynamicObject obj = list[0];
			if (STATUS_SUCCESS.equals(obj.getString("status"))) {
				result.put("snapshotUrl", obj.get("snapshot_url"));
				result.put("pdfUrl", obj.get("pdf_url"));
				return result;
			}
			id = obj.getLong("id");
		}
		if (sync) {
			DynamicObject obj = null;
			if (id == null) {
				obj = BusinessDataServiceHelper.newDynamicObject(tabId);
				obj.set("create_time", new Date());
			} else {
				obj = BusinessDataServiceHelper.loadSingle(id,
						EntityMetadataCache.getDataEntityType(tabId));
			}

			String traceId = RequestContext.get().getTraceId();

			obj.set("file_hash", fileHash);
			obj.set("file_name", fileName);
			obj.set("file_type", fileType);
			obj.set("file_url", fileUrl);
			obj.set("status", STATUS_WAITING);
			obj.set("update_time", new Date());
			obj.set("traceid", traceId);

			SaveServiceHelper.save(new DynamicObject[] { obj });

			start();
		} else {
			// Inline path: converts now with fresh target paths, then saves the row as waiting
			// with its attempt count reset, switching it to success only when a snapshot URL came
			// back, so a failed attempt remains for a later start() run.
			JSONObject fileResult = createSnapshot(fileContent, fileType, null, null);

			logger.info("同步生成快照结果：{}", fileResult);
			DynamicObject obj = null;
			if (id == null) {
				obj = BusinessDataServiceHelper.newDynamicObject(tabId);
				obj.set("create_time", new Date());
				obj.set("file_hash", fileHash);
				obj.set("file_type", fileType);
				obj.set("file_url", fileUrl);
				obj.set("status", "0");
			} else {
				obj = BusinessDataServiceHelper.loadSingle(id,
						EntityMetadataCache.getDataEntityType(tabId));
				obj.set("status", "0");
				obj.set("deal_times", 0);
			}

			if (!StringUtils.isEmpty(fileResult.getString("snapshotUrl"))) {
				obj.set("status", STATUS_SUCCESS);
				obj.set("snapshot_url", fileResult.getString("snapshotUrl"));
				obj.set("pdf_url", fileResult.getString("pdfUrl"));
				result.put("snapshotUrl", fileResult.getString("snapshotUrl"));
			}
			obj.set("file_name", fileName);
			obj.set("update_time", new Date());

			SaveServiceHelper.save(new DynamicObject[] { obj });

		}
		return result;
	}

	/**
	 * The serial number is cached for a lifetime argument of 300 before the lookup, so a row that
	 * succeeds later can still find its invoice. If a row exists, the serial is stored on it, and
	 * URLs are returned only once a snapshot exists, with a PDF source's own file_url as pdfUrl.
	 */
	public JSONObject getResultAndUpdateSerial(String fileHash, String serialNo) {
		logger.info("快照生成,更新发票流水号{}-{}", serialNo, fileHash);
		JSONObject result = new JSONObject();
		QFilter andFilterFileId = new QFilter("file_hash", "=", fileHash);
		DynamicObject[] list = BusinessDataServiceHelper.load(tabId, fields,
				new QFilter[] { andFilterFileId });
		CacheHelper.put("snapNo" + fileHash, serialNo, 300);
		if (list != null && list.length > 0) {
			DynamicObject obj = list[0];

			obj.set("serial_no", serialNo);
			obj.set("update_time", new Date());

			SaveServiceHelper.save(new DynamicObject[] { obj });

			String snapshot_url = obj.getString("snapshot_url");
			if (!StringUtils.isEmpty(snapshot_url)) {
				result.put("snapshotUrl", obj.get("snapshot_url"));
				if (PDF.equals(obj.get("file_type"))) {
					result.put("pdfUrl", obj.get("file_url"));
				} else if (OFD.equals(obj.get("file_type"))) {
					result.put("ofdUrl", obj.get("file_url"));
					result.put("pdfUrl", obj.get("pdf_url"));
				}
			}
		}
		return result;
	}


}
