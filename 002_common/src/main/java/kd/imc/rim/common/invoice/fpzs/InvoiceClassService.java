/*
 * Manages invoice categories for a mobile invoice form. It reads category records
 * (rim_invoice_class) and per-user usage rows (rim_invoice_class_custom), turns them into id/name
 * JSON lists, and creates, renames and deletes categories. When the selection pop-up closes,
 * selectCloseCallBack writes the chosen ids to the form fields and to the invoice's mul_class
 * collection, then raises usage counts through updateCount. New category numbers come from a cache
 * counter seeded from the highest stored index. Form helpers open the pop-ups, pass along the
 * collecting user found by walking up parent pages, and fill check-box controls and entry rows
 * from category lists.
 */
package kd.imc.rim.common.invoice.fpzs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.impl.ORMUtil;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 发票类别服务
 */
public class InvoiceClassService {

	private static Log logger = LogFactory.getLog(InvoiceClassService.class);

	/** 类别数据更新进度条id */
	public final static String PRO_BAR_UPDATE_CLASS = "probarupdateclass";

	/** 类别数据更新key */
	public final static String INVOICE_CLASS = "invoice_class";

	/** 类别数据显示值key */
	public final static String INVOICE_CLASS_SHOW = "invoice_class_show";

	/** 主键id */
	public final static String MAIN_ID_KEY = "id";

	/** 基础资料-发票类别 */
	private static final String RIM_INVOICE_CLASS = "rim_invoice_class";

	/** 自定义信息表 */
	private static final String RIM_INVOICE_CLASS_CUSTOM = "rim_invoice_class_custom";

	private static final String CLASS_CHECK_TYPE = "custom";

	/**
	 * Action id given to the selection pop-up's close callback; selectCloseCallBack ignores close
	 * events that carry any other id.
	 */
	public final static String ACTION_SELECT_CLASS = "select_class";

	/**
	 * Category id that delInvoiceClass moves invoice entries to when their category is deleted.
	 */
	public final static long OTHER_CLASS_ID = 10L;

	private static InvoiceClassService service;
	
	/**
	 * Locking on the class for every call means concurrent first calls still create only one
	 * shared instance.
	 */
	public static InvoiceClassService getInstance() {
		synchronized (InvoiceClassService.class) {
			if (service == null) {
				service = new InvoiceClassService();
			}
		}
		return service;
	}

	/**
	 * 获取某用户发票历史使用过的类别
	 * 
	 * @param customParams 参数
	 * @return 类别列表
	 */
	public JSONArray getUserAllInvoiceUesedClass(Map<String, Object> customParams) {

		// 过滤用户所有使用到的发票类别
		QFilter qFilters = new QFilter("delete", "=", "1");
		// A positive collecting-user id in the params matches collect_user_entry.rim_user.
		// Otherwise the filter matches invoices collected by the current request user.
		Long rim_user = BigDecimalUtil.transDecimal(customParams.get("rim_user")).longValue();
		if (rim_user > 0L) {
			qFilters.and(new QFilter("collect_user_entry.rim_user", "=", rim_user));
		} else {
			qFilters.and(new QFilter("collect_user_entry.collect_user", "=", Long.valueOf(RequestContext.get().getUserId())));
		}
		// Keeps only invoices with at least one category entry, so every group key below is a real
		// category id.
		qFilters.and(QFilter.isNotNull("mul_class.fbasedataid_id"));
		DataSet invoiceRows = QueryServiceHelper.queryDataSet(this.getClass().getName(), "rim_invoice", "id,mul_class.fbasedataid_id", new QFilter[] { qFilters }, "id");

		// 统计所有类别的发票使用数量
		DataSet countClassUsed = invoiceRows.groupBy(new String[] { "mul_class.fbasedataid_id" }).count().finish().orderBy(new String[] { "count desc" });

		//发票可能有分类信息 但分类信息在类别表里已经不存在了
		DynamicObjectCollection invoiceClassInfos = ORMUtil.toDynamicObjectCollection(countClassUsed, "rim_invoice");
		// Category ids in descending usage order, following the count-desc sort of the grouped
		// data set.
		List<Long> invoiceClassIds = invoiceClassInfos.stream().map(v -> v.getLong("mul_class.fbasedataid_id")).collect(Collectors.toList());
		// Loads every counted category in one call. Ids whose category record is gone are simply
		// absent from the result.
		DynamicObject[] load = BusinessDataServiceHelper.load(invoiceClassIds.toArray(), BusinessDataServiceHelper.newDynamicObject(RIM_INVOICE_CLASS).getDynamicObjectType());
		Map<Object, DynamicObject> objectDynamicObjectMap = Arrays.stream(load).collect(Collectors.toMap(v -> v.getPkValue(), v -> v));
		List<DynamicObject> invoiceClassInfoSortList = Lists.newArrayListWithExpectedSize(load.length);
		for (DynamicObject invoiceClassInfo : invoiceClassInfos) {
			// The map lookup gives null for a missing category, and convertJson skips nulls. With
			// counts A=5, B=3 (deleted), C=1, the result is [A, C].
			invoiceClassInfoSortList.add(objectDynamicObjectMap.get(invoiceClassInfo.getLong("mul_class.fbasedataid_id")));
		}

		return convertJson(invoiceClassInfoSortList);
	}

	/**
	 * 获取常用列表
	 * 
	 * @param userId 用户id
	 * @return
	 */
	public JSONArray getCommonClassList(Long userId) {
		// 过滤当前用户的 把使用记录最多的记录取出来 若数量没到5个 从默认记录里面补足
		QFilter userQF = new QFilter("user", "=", userId + "");
		// Only rows for this user with a positive count that are not marked deleted.
		// delInvoiceClass sets delete_date on rows of removed categories.
		QFilter countQf = new QFilter("custom_count", ">", 0);
		QFilter delQF = QFilter.isNull("delete_date");
		// Most-used first; on equal counts, the newer usage row wins.
		DynamicObjectCollection sortList = QueryServiceHelper.query(this.getClass().getName(), RIM_INVOICE_CLASS_CUSTOM, "invoice_classid",
				new QFilter[] { userQF, countQf, delQF }, "custom_count desc, id desc");
		List<Long> invoiceClassInfoIdList = Lists.newArrayList();
		invoiceClassInfoIdList.addAll(sortList.stream().map(v -> v.getLong("invoice_classid")).collect(Collectors.toList()));
		// 若数量没到5个
		if (sortList.isEmpty() || sortList.size() < 5) {
			// With fewer than five used categories, the list is topped up with default categories
			// not already listed, up to 5 minus the used count. With 3 used, at most 2 defaults
			// are added. With five or more used, all of them are returned and no default is added.
			QFilter qf = new QFilter("isdefault", "=", "1");
			// Excluding the ids already collected keeps a default category from appearing twice.
			QFilter excludeQf = new QFilter("id", "not in", invoiceClassInfoIdList);
			DynamicObject[] defaultClass = BusinessDataServiceHelper.load(RIM_INVOICE_CLASS, "id, name, custom_count", new QFilter[] { qf, excludeQf }, "custom_count desc, id desc",
					5 - sortList.size());
			invoiceClassInfoIdList.addAll(Arrays.stream(defaultClass).map(v -> v.getLong("id")).collect(Collectors.toList()));
		}
		// Full records are reloaded in one call. The loop below reads them through the map in list
		// order, so the output follows invoiceClassInfoIdList rather than the load result's order.
		DynamicObject[] load = BusinessDataServiceHelper.load(invoiceClassInfoIdList.toArray(), BusinessDataServiceHelper.newDynamicObject(RIM_INVOICE_CLASS).getDynamicObjectType());
		Map<Object, DynamicObject> objectDynamicObjectMap = Arrays.stream(load).collect(Collectors.toMap(v -> v.getPkValue(), v -> v));
		List<DynamicObject> invoiceClassInfoList = Lists.newArrayListWithExpectedSize(invoiceClassInfoIdList.size());
		for (int i = 0; i < invoiceClassInfoIdList.size(); i++) {
			DynamicObject dynamicObject = objectDynamicObjectMap.get(invoiceClassInfoIdList.get(i));
			invoiceClassInfoList.add(dynamicObject);
		}

		return convertJson(invoiceClassInfoList);
	}

	/**
	 * 获取自定义列表
	 * 
	 * @param userId 用户id
	 * @return 自定义列表
	 */
	public JSONArray getCustomClassList(Long userId) {
		// Categories this user created that are not defaults, newest id first.
		return sortAndConvert(new QFilter("creator.id", "=", userId).and(new QFilter("isdefault", "!=", "1")));
	}

	/**
	 * 获取默认
	 * 
	 * @param userId 用户id
	 * @return 默认列表
	 */
	public JSONArray getDefaultClassList(Long userId) {
		// Filters only on isdefault, so every caller gets the same default list.
		return sortAndConvert(new QFilter("isdefault", "=", "1"));
	}

	/**
	 * Loads only id and name, ordered by id descending, which is all convertJson reads.
	 */
	private JSONArray sortAndConvert(QFilter qf) {
		DynamicObject[] invoiceClassInfoArr = BusinessDataServiceHelper.load(RIM_INVOICE_CLASS, "id,name", new QFilter[] { qf }, "id desc");
		List<DynamicObject> invoiceClassInfoList = Arrays.stream(invoiceClassInfoArr).collect(Collectors.toList());
		return convertJson(invoiceClassInfoList);
	}

	/**
	 * 排序 根据 类别的次数
	 * 
	 * @param classList 发票类别信息
	 */
	public void sort(List<DynamicObject> classList) {

		// toMap throws if two entries share an id. Classes are ordered by their first custom row;
		// classes without such a row follow in their original order.
		Map<Long, DynamicObject> idToMap = classList.stream().collect(Collectors.toMap(v -> v.getLong(MAIN_ID_KEY), v -> v));
		// Usage rows for the listed classes come from every user, not just one. A class with
		// several rows is placed by its highest-ranked row.
		QFilter userQF = new QFilter("invoice_classid", "in", idToMap.keySet());
		DynamicObjectCollection sortList = QueryServiceHelper.query(this.getClass().getName(), RIM_INVOICE_CLASS_CUSTOM, "invoice_classid", new QFilter[] { userQF },
				"custom_count desc, id desc");
		// classList is cleared and reused as the output, so a copy keeps the original order for
		// the second pass.
		List<DynamicObject> unsorted = Lists.newArrayList(classList);
		classList.clear();
		for (DynamicObject sortInfo : sortList) {
			// Removing from the map means later rows for the same class return null and are
			// skipped. It also leaves only the classes without any row for the second loop.
			DynamicObject classInfo = idToMap.remove(sortInfo.getLong("invoice_classid"));
			if (classInfo != null) {
				classList.add(classInfo);
			}
		}
		// Example: classList [A,B,C] with rows ordered C, A, C becomes [C, A, B].
		for (DynamicObject classInfo : unsorted) {
			if (idToMap.containsKey(classInfo.getLong(MAIN_ID_KEY))) {
				classList.add(classInfo);
			}
		}
	}

	/**
	 * JSONArray转换
	 * 
	 * @param classInfos 发票类别
	 * @return 转换后
	 */
	private JSONArray convertJson(List<DynamicObject> classInfos) {
		// Null entries are skipped, so the array can be shorter than the input; order is kept.
		// Each object holds only id and name.
		JSONArray classArr = new JSONArray();
		for (int index = 0; index < classInfos.size(); index++) {
			DynamicObject classInfo = classInfos.get(index);
			if (classInfo != null) {
				Long id = classInfo.getLong(MAIN_ID_KEY);
				String name = classInfo.getString("name");

				JSONObject classJson = new JSONObject();
				classArr.add(classJson);
				classJson.put(MAIN_ID_KEY, id);
				classJson.put("name", name);
			}

		}
		return classArr;
	}

	/**
	 * 组装类别json数组
	 * 
	 * @param id 类别id
	 * @return
	 */
	public JSONObject getClassInfoJson(Long id) {
		// Returns the first JSON object, or null when the id loads no category.
		JSONArray classInfoJsons = getClassInfoJson(Lists.newArrayList(id));
		if (classInfoJsons.size() > 0) {
			return classInfoJsons.getJSONObject(0);
		}
		return null;
	}

	/**
	 * 组装类别json数组
	 * 
	 * @param ids 发票类别列表
	 * @return 类别信息
	 */
	public JSONArray getClassInfoJson(List<Long> ids) {
		// Each loaded record becomes class_name, class_isedit and class_id. Entries follow the
		// load result, and ids that load nothing are left out.
		DynamicObject[] classInfos = BusinessDataServiceHelper.load(ids.toArray(), BusinessDataServiceHelper.newDynamicObject(RIM_INVOICE_CLASS).getDynamicObjectType());
		JSONArray classInfoJosns = new JSONArray();
		if (classInfos != null) {
			for (DynamicObject classInfo : classInfos) {
				JSONObject classInfoJson = new JSONObject();
				classInfoJson.put("class_name", classInfo.getString("name"));
				classInfoJson.put("class_isedit", classInfo.getString("isedit"));
				classInfoJson.put("class_id", classInfo.getLong(MAIN_ID_KEY));
				classInfoJosns.add(classInfoJson);
			}
		}
		return classInfoJosns;
	}

	/**
	 * @param name      类别名称
	 * @param userId    根据人员id
	 * @param excludeId 排除id
	 */
	public JSONObject getClassInfoJson(String name, Long userId, Long excludeId) {
		// Looks for a different category with the same name that this user can see: one owned by
		// the user (user is stored as a string) or a default one. Returns null when none exists.
		QFilter nameQF = new QFilter("name", "=", name);
		QFilter userQF = new QFilter("user", "=", userId + "").or(new QFilter("isdefault", "=", "1"));
		QFilter excludeIdqf = new QFilter("id", "!=", excludeId);

		DynamicObject updateClassInfo = BusinessDataServiceHelper.loadSingle(RIM_INVOICE_CLASS, new QFilter[] { nameQF, userQF, excludeIdqf });
		if (updateClassInfo == null) {
			return null;
		}
		JSONObject classInfo = new JSONObject();
		classInfo.put("class_name", updateClassInfo.getString("name"));
		classInfo.put("class_isedit", updateClassInfo.getString("isedit"));
		classInfo.put("class_id", updateClassInfo.getLong(MAIN_ID_KEY));
		return classInfo;
	}

	/**
	 * 更新类别信息
	 * 
	 * @param className 类别名称
	 * @param id        类别id
	 * @param userId    用户id
	 */
	public void updateInvoiceClass(String className, Long id, Long userId) {
		// If the given user is enabled, that user is recorded as modifier. Otherwise the current
		// request user is.
		boolean enable = UserServiceHelper.isUserEnable(userId);
		DynamicObject updateClassInfo = BusinessDataServiceHelper.loadSingle(id, RIM_INVOICE_CLASS);
		updateClassInfo.set("name", className);
		if (enable) {
			updateClassInfo.set("modifier_id", userId);
		} else {
			updateClassInfo.set("modifier_id", Long.parseLong(RequestContext.get().getUserId()));
		}
		updateClassInfo.set("modifytime", new Date());
		SaveServiceHelper.save(new DynamicObject[] { updateClassInfo });

		// The usage row is found by invoice_classid alone, not by user.
		DynamicObject customInfo = BusinessDataServiceHelper.loadSingle(RIM_INVOICE_CLASS_CUSTOM, "class_text,operateid,operate", new QFilter[] { new QFilter("invoice_classid", "=", id) });
		// Copies the saved name into class_text so the usage row shows the new name.
		customInfo.set("class_text", updateClassInfo.get("name"));
		if (enable) {
			customInfo.set("operateid", userId);
		}
		// operate always gets the user id; operateid is set only for an enabled user.
		customInfo.set("operate", userId);
		SaveServiceHelper.save(new DynamicObject[] { customInfo });
	}

	/**
	 * 新增类别
	 * 
	 * @param className 类别名称
	 * @param userId    用户id
	 */
	public void addInvoiceClass(String className, Long userId) {
		DynamicObject classInfo = BusinessDataServiceHelper.newDynamicObject(RIM_INVOICE_CLASS);
		// The same counter value is both the index and the number suffix. Index 42 gives number
		// class_42.
		int index = getMaxIndex();
		classInfo.set("name", className);
		classInfo.set("number", "class_" + index);
		// Creator and modifier are the request user, while the owner fields use userId.
		// inner_user_id is set only when that user is enabled.
		Long currentUser = Long.parseLong(RequestContext.get().getUserId());
		classInfo.set("creator_id", currentUser);
		classInfo.set("modifier_id", currentUser);
		boolean enable = UserServiceHelper.isUserEnable(userId);
		if (enable) {
			classInfo.set("inner_user_id", userId);
		}
		classInfo.set("user", userId + "");
		Date date = new Date();
		classInfo.set("createtime", date);
		classInfo.set("modifytime", date);
		// isedit 1 and isdefault 0 mark a user-defined category. getCustomClassList lists such
		// categories by creator.
		classInfo.set("isedit", "1");
		classInfo.set("isdefault", "0");
		classInfo.set("index", index);

		SaveServiceHelper.save(new DynamicObject[] { classInfo });
		// Runs after the save because the new record needs its id before a usage row can point to
		// it.
		saveNewCountRecord(classInfo);
	}

	private void saveNewCountRecord(DynamicObject classInfo) {
		// The owner is stored as a string in user, so it is parsed back to a Long here.
		saveNewCountRecord(Long.parseLong(classInfo.getString("user")));
	}

	/**
	 * Makes sure the user has a usage row for every default category and every category they own.
	 * It inserts count-0 rows for those still missing. Example: defaults 1 and 2, own 7, existing
	 * row for 1 gives new rows for 2 and 7.
	 */
	private void saveNewCountRecord(Long userId) {
		QFilter qf = new QFilter("isdefault", "=", "1");
		QFilter userQF = new QFilter("user", "=", userId + "");
		DynamicObject[] allClass = BusinessDataServiceHelper.load(RIM_INVOICE_CLASS, "id, name", new QFilter[] { qf.or(userQF) });
		DynamicObject[] customUsedClass = BusinessDataServiceHelper.load(RIM_INVOICE_CLASS_CUSTOM, "invoice_classid", new QFilter[] { userQF });
		List<Long> usedClassId = Arrays.stream(customUsedClass).map(v -> v.getLong("invoice_classid")).collect(Collectors.toList());

		// Leaves out categories that already have a usage row for this user, so repeated calls add
		// no duplicates.
		List<DynamicObject> customNeedAdd = Arrays.stream(allClass).filter(v -> !usedClassId.contains(v.getLong("id"))).collect(Collectors.toList());
		List<DynamicObject> customList = Lists.newArrayListWithExpectedSize(customNeedAdd.size());
		for (DynamicObject newClassInfo : customNeedAdd) {
			DynamicObject customInfo = BusinessDataServiceHelper.newDynamicObject(RIM_INVOICE_CLASS_CUSTOM);
			customInfo.set("invoice_classid", newClassInfo.getLong(MAIN_ID_KEY));
			customInfo.set("class_text", newClassInfo.getString("name"));
			customInfo.set("custom_count", 0);
			// userid is filled only for an enabled user; the string user field is always set.
			boolean enable = UserServiceHelper.isUserEnable(userId);
			if (enable) {
				customInfo.set("userid", userId);
			}
			customInfo.set("user", userId + "");
			customList.add(customInfo);
		}
		SaveServiceHelper.save(customList.toArray(new DynamicObject[] {}));
	}

	/**
	 * 修改发票所选类别个数
	 */
	private void updateCount(List<Long> classIds, Long userId) {

		// Creating missing rows first means every selected default or owned category has a row to
		// increment below.
		saveNewCountRecord(userId);
		// 自定义发票类别关联表
		DynamicObject[] classCustomInfos = BusinessDataServiceHelper.load(RIM_INVOICE_CLASS_CUSTOM, "id,invoice_classid,custom_count,new_date,first_date",
				new QFilter[] { new QFilter("invoice_classid", "in", classIds), new QFilter("user", "=", userId + "") });
		Map<Long, Integer> idCount = Maps.newHashMapWithExpectedSize(classCustomInfos.length);
		for (DynamicObject classCustomInfo : classCustomInfos) {
			// Each row gains one use per call. first_date is set only on first use; new_date on
			// every use. Because rows are loaded with an in filter, an id listed twice is counted
			// once.
			int count = classCustomInfo.getInt("custom_count") + 1;
			classCustomInfo.set("custom_count", count);
			idCount.put(classCustomInfo.getLong("invoice_classid"), count);
			Date curDate = new Date();
			if (classCustomInfo.get("first_date") == null) {
				classCustomInfo.set("first_date", curDate);
			}
			classCustomInfo.set("new_date", curDate);
		}
		SaveServiceHelper.save(classCustomInfos);
		// Default categories add one to their own custom_count on every selection by any user.
		// User categories copy that user's row count instead. A default at 9 becomes 10; an owned
		// category whose row reached 4 is set to 4.
		DynamicObject[] classInfos = BusinessDataServiceHelper.load(classIds.toArray(), BusinessDataServiceHelper.newDynamicObject(RIM_INVOICE_CLASS).getDynamicObjectType());
		for (DynamicObject classInfo : classInfos) {
			if (StringUtils.equals(classInfo.getString("isdefault"), "1")) {
				classInfo.set("custom_count", classInfo.getInt("custom_count") + 1);
			} else {
				if (idCount.get(classInfo.getLong(MAIN_ID_KEY)) != null) {
					classInfo.set("custom_count", idCount.get(classInfo.getLong(MAIN_ID_KEY)));
				} else {
					// Reached when a non-default category has no usage row for this user, so its
					// count stays as it was.
					logger.info("【发票分类】数据有误");
				}
			}
		}
		SaveServiceHelper.save(classInfos);
	}

	/**
	 * Result is the seeded base under key_num plus the counter value after incrementing key. Base
	 * 40 with the counter at 2 gives 42. key_num must already hold a number, which incIndexNum
	 * ensures before calling.
	 */
	private static long inc(String key) {
		String numKey = key + "_num";
		String num = CacheHelper.get(numKey);
		// 缓存计数自增
		long incNumCount = CacheHelper.inc(key, 300);
		long numLong = Long.parseLong(num);
		return numLong + incNumCount;
	}

	private static long incIndexNum(String key) {
		String numKey = key + "_num";
		String num = CacheHelper.get(numKey);
		// When no base is cached, it is seeded from the highest index in rim_invoice_class, or 0
		// for an empty table. The counter key is then removed so counting restarts on top of the
		// new base.
		if (StringUtils.isBlank(num)) {
			DynamicObjectCollection queryNumberIndex = QueryServiceHelper.query(InvoiceClassService.class.getName(), "rim_invoice_class", "index", null, "index desc", 1);
			if (!queryNumberIndex.isEmpty()) {
				num = queryNumberIndex.get(0).getInt("index") + "";
			} else {
				num = "0";
			}
			CacheHelper.put(numKey, num, 300);
			CacheHelper.remove(key);
		}
		return inc(key);
	}

	/**
	 * 获取最大的index
	 * 
	 * @return
	 */
	private int getMaxIndex() {
		// The long counter value is narrowed to int for the index field.
		return (int) incIndexNum("rim_class_max_index_num");
	}

	/**
	 * 删除发票类别
	 * 
	 * @param classId 类别id
	 * @param userId
	 */
	public void delInvoiceClass(Long classId, Long userId) {
		// Runs in a new transaction. Any Throwable marks it for rollback and is rethrown, so
		// invoice edits, the delete and the usage-row marks are committed together or not at all.
		try (TXHandle h = TX.requiresNew()) {
			try {
				// 该类别的所有发票更改为 '其他' 并删除该类别
				QFilter qf = new QFilter("mul_class.fbasedataid_id", "=", classId);
				// Loads every invoice that has the deleted category among its mul_class entries.
				DynamicObject[] needUpdateInvoice = BusinessDataServiceHelper.load("rim_invoice", "id,mul_class", new QFilter[] { qf });
				for (DynamicObject invoice : needUpdateInvoice) {
					DynamicObjectCollection mulClass = invoice.getDynamicObjectCollection("mul_class");
					// Checked once before the loop, then updated inside it, so the invoice ends
					// with at most one entry for the other category from this pass.
					boolean hasOther = mulClass.stream().anyMatch(v -> v.getLong("fbasedataid_id") == OTHER_CLASS_ID);
					// Walking backwards lets remove(i) run without shifting entries not yet
					// visited. [5,10] with 5 deleted becomes [10]; [5] becomes [10].
					for (int i = mulClass.size() - 1; i >= 0; i--) {
						DynamicObject invoiceClass = mulClass.get(i);
						// Only the entry of the deleted class changes to OTHER_CLASS_ID; it is
						// removed when the invoice already has that class.
						if (invoiceClass.getLong("fbasedataid_id") == classId.longValue()) {
							if (hasOther) {
								mulClass.remove(i);
							} else {
								invoiceClass.set("fbasedataid_id", OTHER_CLASS_ID);
								// Setting the flag makes a second entry of the deleted class get
								// removed instead of becoming another entry for the other
								// category.
								hasOther = true;
							}
						}
					}
				}
				SaveServiceHelper.save(needUpdateInvoice);
				// The category record itself is deleted. Its usage rows are kept below but get a
				// delete_date, which getCommonClassList filters out.
				DeleteServiceHelper.delete(RIM_INVOICE_CLASS, new QFilter[] { new QFilter("id", "=", classId) });

				// 自定义类别使用频次
				DynamicObject[] classCustom = BusinessDataServiceHelper.load(RIM_INVOICE_CLASS_CUSTOM, "delete_date,operateid,operate", new QFilter[] { new QFilter("invoice_classid", "=", classId) });
				for (DynamicObject classCustomInfo : classCustom) {
					classCustomInfo.set("delete_date", new Date());
					classCustomInfo.set("operate", userId);
					// operateid is set only for an enabled user, while operate always records the
					// id.
					boolean enable = UserServiceHelper.isUserEnable(userId);
					if (enable) {
						classCustomInfo.set("operateid", userId);
					}
				}
				SaveServiceHelper.save(classCustom);
			} catch (Throwable e) {
				h.markRollback();
				throw e;
			}
		}
	}

	/**
	 * 打开类别选择
	 * 
	 * @param plugin
	 */
	public void openSelect(AbstractFormPlugin plugin) {
		// Floating mobile pop-up with no title or close button. Its close callback carries
		// ACTION_SELECT_CLASS, which selectCloseCallBack handles.
		MobileFormShowParameter mfsp = new MobileFormShowParameter();
		mfsp.setShowTitle(false);
		mfsp.setShowClose(false);
		mfsp.setFormId("rim_inv_class_select_mb");
		mfsp.setCloseCallBack(new CloseCallBack(plugin, ACTION_SELECT_CLASS));
		mfsp.getOpenStyle().setShowType(ShowType.Floating);
		Map<String, Object> customParams = Maps.newHashMapWithExpectedSize(2);
		// Passes the form's current category ids as a JSON array string, plus the collecting user
		// found through the parent pages.
		customParams.put("classId", getClassId(plugin));
		customParams.put("rim_user", getUserIdCache(plugin));

		mfsp.setCustomParams(customParams);
		plugin.getView().showForm(mfsp);
	}

	/**
	 * 打开类别选择(全部)
	 * 
	 * @param plugin
	 */
	public void openSelectAll(AbstractFormPlugin plugin) {
		MobileFormShowParameter mfsp = new MobileFormShowParameter();
		mfsp.setShowTitle(false);
		mfsp.setShowClose(false);
		mfsp.setFormId("rim_inv_class_select_mb");
		mfsp.setCloseCallBack(new CloseCallBack(plugin, ACTION_SELECT_CLASS));
		mfsp.getOpenStyle().setShowType(ShowType.Floating);
		Map<String, Object> customParams = Maps.newHashMapWithExpectedSize(2);
		// Same pop-up as openSelect, but only rim_user is passed and no classId.
		customParams.put("rim_user", getUserIdCache(plugin));
		mfsp.setCustomParams(customParams);
		plugin.getView().showForm(mfsp);
	}

	/**
	 * 获取发票类别id
	 * 
	 * @param plugin
	 * @return 类别id的json数组字符串
	 */
	private String getClassId(AbstractFormPlugin plugin) {
		// Reads mul_class_type first. If that read throws, as when the model has no such field or
		// holds a non-string value, it falls back to the stored invoice loaded by the model's id.
		String value = "";
		// 先从表单的mul_class_type取值
		try {
			value = (String) plugin.getView().getModel().getValue("mul_class_type");
		} catch (Exception e) {
			// 单张发票有可能存放在invoice表单entity模型里边
			Object id = plugin.getView().getModel().getValue("id");
			DynamicObject invoice = BusinessDataServiceHelper.loadSingle(id, "rim_invoice");
			if (invoice != null) {
				DynamicObjectCollection mulClass = invoice.getDynamicObjectCollection("mul_class");
				if (!CollectionUtils.isEmpty(mulClass)) {
					StringBuilder sb = new StringBuilder();
					for (DynamicObject obj : mulClass) {
						Object fbasedataid = obj.getDynamicObject("fbasedataid").getPkValue();
						sb.append(fbasedataid).append(",");
					}
					// Drops the trailing comma left by the loop.
					value = sb.substring(0, sb.length() - 1);
				}
			}
		}
		List<String> classIds = Lists.newArrayListWithExpectedSize(1);
		// Splits on commas and drops blanks. "3,,7" gives ["3","7"], and an empty value gives
		// "[]".
		if (StringUtils.isNotBlank(value)) {
			if (value.contains(",")) {
				classIds = Arrays.stream(value.split(",")).filter(v -> StringUtils.isNotBlank(v)).collect(Collectors.toList());
			} else {
				classIds.add(value);
			}
		}
		return JSONArray.toJSONString(classIds);
	}

	private void putClassId(AbstractFormPlugin plugin, List<Long> classIds) {

		// Ids that load no category are dropped, so both strings list only existing categories, in
		// matching order.
		JSONArray classInfoJsons = getClassInfoJson(classIds);
		StringBuilder idSB = new StringBuilder();
		StringBuilder nameSB = new StringBuilder();
		for (int i = 0; i < classInfoJsons.size(); i++) {
			JSONObject classInfoJson = classInfoJsons.getJSONObject(i);
			String className = classInfoJson.getString("class_name");
			Long classId = classInfoJson.getLong("class_id");

			idSB.append(classId);
			idSB.append(",");

			nameSB.append(className);
			nameSB.append(",");
		}

		if (idSB.length() > 0) {
			idSB.delete(idSB.length() - 1, idSB.length());
		}
		if (nameSB.length() > 0) {
			nameSB.delete(nameSB.length() - 1, nameSB.length());
		}
		// With no categories, the name field shows the placeholder "- -" and the id field is
		// empty.
		if (StringUtils.isBlank(idSB.toString()) && StringUtils.isBlank(nameSB.toString())) {
			nameSB.append("- -");
		}
		plugin.getView().getModel().setValue("mul_class_type", idSB.toString());
		String nameStr = nameSB.toString();
		// Names over 12 characters are cut to the first 12 plus "...". A 15-character string shows
		// 12 characters and the dots.
		if (nameStr.length() > 12) {
			nameStr = nameStr.substring(0, 12) + "...";
		}
		plugin.getView().getModel().setValue("mul_class_type_name", nameStr);
	}

	/**
	 * 获取归集用户id
	 * 
	 * @param plugin
	 */
	private Object getUserIdCache(AbstractFormPlugin plugin) {
		// While rim_user is missing and the current view's form id contains "rim_", this moves to
		// the parent page and reads that page's custom params. It stops at a blank parent page id
		// and may return null.
		IFormView view = plugin.getView();
		String pageId = plugin.getView().getPageId();
		Map<String, Object> customParam = FpzsMainService.getCustomParam(pageId);
		Object rim_user = customParam.get("rim_user");
		while (rim_user == null && StringUtils.contains(view.getFormShowParameter().getFormId(), "rim_")) {
			pageId = view.getFormShowParameter().getParentPageId();
			if (StringUtils.isBlank(pageId)) {
				break;
			}
			view = plugin.getView().getViewNoPlugin(pageId);
			customParam = FpzsMainService.getCustomParam(pageId);
			rim_user = customParam.get("rim_user");
		}
		return rim_user;
	}

	/**
	 * 打开类别信息编辑界面
	 */
	public void openEditView(String className, Long classId, String action, String classUser, AbstractFormPlugin plugin) {
		// The caller's action id becomes the close-callback id. classId is sent as a string, so a
		// null id arrives as "null".
		MobileFormShowParameter mfsp = new MobileFormShowParameter();
		mfsp.setShowTitle(false);
		mfsp.setShowClose(false);
		mfsp.setFormId("rim_inv_class_edit_mb");
		mfsp.setCloseCallBack(new CloseCallBack(plugin, action));
		mfsp.getOpenStyle().setShowType(ShowType.Floating);
		Map<String, Object> customParams = Maps.newHashMapWithExpectedSize(3);
		customParams.put("className", className);
		customParams.put("classId", classId + "");
		customParams.put("classUser", classUser);
		mfsp.setCustomParams(customParams);
		plugin.getView().showForm(mfsp);
	}

	/**
	 * 更新完毕后 数据回写
	 * 
	 * @param plugin
	 */
	public void callBackProBar(AbstractFormPlugin plugin) {
		// Without a parent view there is no list to refresh, so nothing happens.
		if(plugin.getView().getParentView() == null) {
			return;
		}
		ProgressBar pb = plugin.getView().getParentView().getControl(PRO_BAR_UPDATE_CLASS);
		if (pb != null) {
			// The row param may arrive as a string. It is converted to an Integer before it goes
			// into the parent's updateclassrow, which refreshListRow later casts to int.
			Object row = plugin.getView().getFormShowParameter().getCustomParam("row");
			if (row instanceof String) {
				row = Integer.parseInt(row.toString());
			}
			plugin.getView().getParentView().getModel().setValue("updateclassrow", row);
			// Starting the bar and sending the form action push the change to the parent view.
			// There, refreshListRow stops the bar and reloads that row.
			pb.start();
			plugin.getView().sendFormAction(plugin.getView().getParentView());
		}
	}

	/**
	 * 类别选择界面返回时
	 * 
	 * @param plugin
	 * @param evt
	 * @param mainId 开启列表页面 可能还没生成发票id
	 */
	public void selectCloseCallBack(AbstractFormPlugin plugin, ClosedCallBackEvent evt, Long mainId) {
		if (StringUtils.equals(ACTION_SELECT_CLASS, evt.getActionId())) {
			// The pop-up returns a JSON string. Null means it closed without a selection, and
			// nothing is changed.
			JSONObject returnData = JSONObject.parseObject((String) evt.getReturnData());
			if (returnData == null) {
				return;
			}
			List<Long> classId = returnData.getJSONArray("classId").toJavaList(Long.class);
			Long classUser = returnData.getLong("classUser");
			// The form fields are updated before the stored invoice, whether or not an invoice id
			// exists.
			putClassId(plugin, classId);
			// 新生成的单子还没有发票id 只有已有的发票才更新类别
			if (mainId != null && mainId != 0L) {
				DynamicObject invoiceMulClassUpdate = BusinessDataServiceHelper.loadSingle(mainId, "rim_invoice", "id,mul_class");
				DynamicObjectCollection mulClassColl = invoiceMulClassUpdate.getDynamicObjectCollection("mul_class");
				// The entries are replaced, not merged. The set skips repeated ids, so each
				// category is stored once, in first-seen order.
				mulClassColl.clear();
				Set<Long> set = Sets.newHashSetWithExpectedSize(classId.size());
				for (Long classid : classId) {
					if (set.add(classid)) {
						DynamicObject classInfo = mulClassColl.addNew();
						classInfo.set("fbasedataid_id", classid);
					}
				}
				SaveServiceHelper.save(new DynamicObject[] { invoiceMulClassUpdate });
			}
			// Usage counts are raised for the returned classUser even when no invoice was saved.
			updateCount(classId, classUser);
		}
	}

	/**
	 * 初始化类别列编辑
	 * 
	 * @param mainMap
	 */
	public void initInvoiceClass(Map<String, Object> mainMap) {
		// mainId takes priority; the plain id key is the fallback. Without either, the map is left
		// untouched.
		Object mainId = mainMap.get("mainId");
		if (mainId == null) {
			mainId = mainMap.get(MAIN_ID_KEY);
		}
		if (mainId == null) {
			return;
		}

		DynamicObject invoiceMulClassInfo = BusinessDataServiceHelper.loadSingle(mainId, "rim_invoice", "id,mul_class,mul_class.name");
		initInvoiceClass(mainMap, invoiceMulClassInfo);
	}

	/***
	 * 初始化类别列编辑信息
	 * 
	 * @param mainMap            需要赋值发票信息
	 * @param invoiceMulClassInfo 需要赋值的发票类别信息
	 */
	public void initInvoiceClass(Map<String, Object> mainMap, DynamicObject invoiceMulClassInfo) {
		if (invoiceMulClassInfo == null) {
			return;
		}
		DynamicObjectCollection mul_class = invoiceMulClassInfo.getDynamicObjectCollection("mul_class");
		// Ids and names are joined with commas, for example "3,7". Names longer than 12 characters
		// are cut and get "..." appended.
		String classIds = mul_class.stream().map(v -> v.getLong("fbasedataid_id") + "").collect(Collectors.joining(","));
		String classNames = mul_class.stream().map(v -> v.getString("fbasedataid.name")).collect(Collectors.joining(","));
		mainMap.put("invoiceClass", classIds);
		if (classNames.length() > 12) {
			classNames = classNames.substring(0, 12) + "...";
		}
		mainMap.put("invoiceClassName", classNames);

		// The show flag is "1" when the invoice has any category and "0" otherwise.
		if (StringUtils.isNotBlank(classIds)) {
			mainMap.put("invoiceClassName_show", "1");
		} else {
			mainMap.put("invoiceClassName_show", "0");
		}
	}

	/**
	 * 初始化类别列编辑 将名称和id赋值给临时变量 交互时用到
	 * 
	 * @param invoiceArr 发票列表
	 */
	public void initInvoiceClass(List<Map<String, Object>> invoiceArr) {
		// Collects the ids with the same mainId-then-id rule and loads all invoices in one query.
		// Maps whose invoice is not found stay unchanged, because the two-argument overload
		// returns on null.
		List<Object> mainIdList = invoiceArr.stream().map(v -> {
			Object id = v.get("mainId");
			if (id == null) {
				id = v.get(MAIN_ID_KEY);
			}
			return id;
		}).filter(v -> v != null).collect(Collectors.toList());
		DynamicObject[] invoiceClass = BusinessDataServiceHelper.load("rim_invoice", "id,mul_class,mul_class.name", new QFilter[] { new QFilter("id", "in", mainIdList) });

		Map<Object, DynamicObject> idInvoiceMap = Arrays.stream(invoiceClass).collect(Collectors.toMap(v -> v.get("id"), v -> v));
		for (int i = 0; i < invoiceArr.size(); i++) {
			Map<String, Object> invoiceResultInfo = invoiceArr.get(i);
			Object id = invoiceResultInfo.get("mainId");
			if (id == null) {
				id = invoiceResultInfo.get(MAIN_ID_KEY);
			}
			initInvoiceClass(invoiceResultInfo, idInvoiceMap.get(id));
		}

	}

	/**
	 * 给表单设置类别名称和类别id 仅供初始化时调用
	 * 
	 * @param plugin
	 * @param invoice
	 */
	public void setValueInvoiceClass(AbstractFormPlugin plugin, JSONObject invoice) {
		String classIds = invoice.getString("invoiceClass");
		List<Long> classIdsLong = Lists.newArrayListWithExpectedSize(0);
		if (StringUtils.isNotBlank(classIds)) {
			// Blank pieces are skipped before parsing, so "3,,7" gives [3, 7], and an empty string
			// gives an empty list that putClassId shows as "- -".
			classIdsLong = Arrays.stream(classIds.split(",")).filter(v -> StringUtils.isNotBlank(v)).map(v -> Long.parseLong(v)).collect(Collectors.toList());
		}
		putClassId(plugin, classIdsLong);
	}

	/**
	 * 获取自定义类别key列表
	 * 
	 * @param plugin    表单
	 * @param typeKey   排序规则
	 * @return checkbox的key
	 */
	public List<String> getCheckList(AbstractFormPlugin plugin, String typeKey) {
		// Accepts only FieldEdit controls with a key, whose key contains "check_" followed by
		// typeKey.
		return getFieldKeyList(plugin, typeKey, "check_", v -> v instanceof FieldEdit && v.getKey() != null);
	}

	/**
	 * 获取控件key列表
	 * 
	 * @param plugin       表单
	 * @param typeKey      排序规则
	 * @param fieldPreKey   控件前缀
	 * @param predicate    断言
	 * @return
	 */
	public List<String> getFieldKeyList(AbstractFormPlugin plugin, String typeKey, String fieldPreKey, Predicate<? super Control> predicate) {
		List<String> checkList = Lists.newArrayList();
		// Only direct children of the lbl_select_<typeKey> container that are containers are
		// searched. For typeKey "abc", keys containing "check_abc" are kept. A missing container
		// gives an empty list.
		Container flexContainer = (Container) plugin.getControl("lbl_select_" + typeKey);
		String containsKey = fieldPreKey + typeKey;
		if (flexContainer != null) {
			List<Control> items = flexContainer.getItems();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof Container && items.get(i) != null) {
					Container container = (Container) items.get(i);
					checkList.addAll(container.getItems().stream().filter(predicate).map(v -> v.getKey()).filter(v -> kd.bos.dataentity.utils.StringUtils.contains(v, containsKey)).collect(Collectors.toList()));
				}
			}
		}

		return checkList;
	}

	/**
	 * Pairs each category with a check control by position. Every wrapper is shown, then wrappers
	 * beyond the category count are hidden. With 8 checks and 5 categories, wrappers 6 to 8 are
	 * hidden; with 7 categories and 5 checks, only 5 are used.
	 */
	public void initCheck(AbstractFormPlugin plugin, JSONArray classList, List<String> checkList, String classType) {
		int classSize = classList.size();
		int checkSize = checkList.size();

		List<String> showKey = Lists.newArrayListWithExpectedSize(checkSize);
		for (int i = 0; i < checkSize; i++) {
			// The wrapper key is made by replacing every "check_" in the key with "flex_check_".
			showKey.add(checkList.get(i).replace("check_", "flex_check_"));
		}

		plugin.getView().setVisible(Boolean.TRUE, showKey.toArray(new String[0]));

		if (checkSize > classSize) {
			List<String> hideKey = Lists.newArrayListWithExpectedSize(checkSize - classSize);
			for (int i = classSize; i < checkSize; i++) {
				hideKey.add(checkList.get(i).replace("check_", "flex_check_"));
			}
			plugin.getView().setVisible(Boolean.FALSE, hideKey.toArray(new String[0]));
		}
		if (classSize > checkSize) {
			classSize = checkSize;
		}
		DynamicObjectCollection entity = plugin.getView().getModel().getEntryEntity("entity");

		List<Integer> list = Lists.newArrayListWithExpectedSize(entity.size());
		for (int i = 0; i < entity.size(); i++) {
			// Existing entry rows of this classType are deleted first, so calling again replaces
			// the rows instead of adding more.
			if (kd.bos.dataentity.utils.StringUtils.equals(entity.get(i).getString("classtype"), classType)) {
				list.add(i);
			}
		}
		plugin.getView().getModel().deleteEntryRows("entity",list.stream().mapToInt(Integer::valueOf).toArray());
		
		if (classSize <= 0) {
			return;
		}

		// One new entry row per used check. Each row stores its check key, category id and
		// classType, and the check's caption becomes the category name.
		int[] addIndex = plugin.getView().getModel().batchCreateNewEntryRow("entity", classSize);
		for (int i = 0; i < classSize; i++) {
			JSONObject classInfo = classList.getJSONObject(i);

			String checkKey = checkList.get(i);

			FieldEdit fieldEdit = (FieldEdit) plugin.getControl(checkKey);
			fieldEdit.setCaption(new LocaleString(classInfo.getString("name")));

			plugin.getView().getModel().setValue("check_key", checkKey, addIndex[i]);
			plugin.getView().getModel().setValue("classid", classInfo.getLong(MAIN_ID_KEY), addIndex[i]);
			plugin.getView().getModel().setValue("classtype", classType, addIndex[i]);
		}

	}

	/***
	 * 表单回调时 更新列的值和显示值
	 * 
	 * @param plugin         表单
	 * @param invoiceClassKey 存值类别key
	 * @param showKey        显示值key
	 * @param mainIdKey      对应的id
	 */
	public void refreshListRow(AbstractFormPlugin plugin, String invoiceClassKey, String showKey, String mainIdKey) {
		IFormView view = plugin.getView();
		IDataModel model = view.getModel();
		ProgressBar pb = view.getControl(PRO_BAR_UPDATE_CLASS);
		// Acts only when this view has the progress bar. It stops the bar and reads the row index
		// that callBackProBar wrote into updateclassrow.
		if (pb != null) {
			pb.stop();
			int row = (int) model.getValue("updateclassrow");
			// The row's invoice id is read as a string. A blank id leaves the row's columns as
			// they are.
			String mainId = (String) model.getValue(mainIdKey, row);
			if (StringUtils.isNotBlank(mainId)) {
				Map<String, Object> classInfo = Maps.newHashMapWithExpectedSize(2);
				classInfo.put("mainId", mainId);
				// Reloads the invoice's categories and writes the truncated names and the show
				// flag into the given columns.
				initInvoiceClass(classInfo);
				model.setValue(invoiceClassKey, classInfo.get("invoiceClassName"));
				model.setValue(showKey, classInfo.get("invoiceClassName_show"));
			}
		}
	}
}
