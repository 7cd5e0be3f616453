/*
 * Generates identifiers and numbers: hyphen-free random UUIDs, timestamp batch numbers, prefixed
 * batch numbers built from the platform's long id, fixed-length numbers led by a tax number, and
 * per-prefix incrementing numbers. getRandomNum, which concatenates generated long ids, supplies
 * the digits for the tax-number batch numbers and request ids. getBatchNumber and getNumber run
 * under a distributed lock, and getNumber also keeps the last issued number in CacheHelper under
 * the caller's cache key.
 */
package kd.imc.rim.common.utils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Optional;
import java.util.regex.Pattern;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDBizException;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class UUID {

	/**
	 * Total length of the number built by getBatchNoByTaxNo.
	 */
	private static final int AISNO_BATCH_LENGTH = 32;

	/**
	 * Digits counted per generated long id when getRandomNum sizes its loop; a positive long has
	 * at most 19.
	 */
	private static final int ID_LENGTH = 19;

	public static synchronized String next() {
		return UUID.randomUUID();
	}

	public static synchronized String randomUUID() {
		String uuid = java.util.UUID.randomUUID().toString();
		uuid = uuid.replace("-", "");
		return uuid.toLowerCase();
	}

	public static synchronized String randomUUIDZero() {
		String uuid = java.util.UUID.randomUUID().toString();
		// Appends a literal 0 after the 32 hex digits, giving 33 characters.
		uuid = uuid.replace("-", "") + "0";
		return uuid;
	}

	public static String getBatchNumber() {
		// The lock is per org of the current request; if tryLock(150000) fails a KDBizException is
		// thrown, otherwise the timestamp is formatted while the lock is held.
		String lockKey = "batchNumberlock"+ RequestContext.get().getOrgId();
		try (DLock lock = DLock.create(lockKey)) {
			if (lock.tryLock(150000)) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				return dateFormat.format(new Date());
			} else {
				throw new KDBizException(ResManager.loadKDString("无法获取编号","UUID_0","imc-rim-common"));
			}
		}
	}

	/**
	 *
	 * 获取数据库中唯一标识ID
	 */
	public static String getBatchNo() {
		return getBatchNo("rim");
	}

	/**
	 * 
	 * 获取数据库中唯一标识ID
	 * @param prefix 编码前缀
	 */
	public static String getBatchNo(String prefix) {
		if (StringUtils.isEmpty(prefix)) {
			prefix = "rim";
		}
		// The random UUID is the fallback: if id generation or date formatting throws, it is
		// returned in place of prefix-yyyyMMdd-longId.
		String batchNo = randomUUID();
		try {
			long longId = ID.genLongId();
			Date createTime = ID.getCreateTime(longId);
			StringBuilder sbr = new StringBuilder();
			batchNo = sbr.append(prefix).append('-').append(DateUtils.format(createTime, "yyyyMMdd")).append('-')
					.append(longId).toString();
		} catch (Exception e) {
			// ignore
		}
		return batchNo;
	}

	/**
	 * 批号生成规则
	 *
	 * 1. 获取长度为（32-纳税人识别号的长度）的随机数， 2. 纳税人识别号 + 随机数，生成批号
	 */
	public static String getBatchNoByTaxNo(String taxNo) {
		if (StringUtils.isEmpty(taxNo)) {
			taxNo = "";
		}
		// For an 18-character tax number, length is 14 and the result is the tax number followed
		// by 14 digits.
		int length = AISNO_BATCH_LENGTH - taxNo.length();
		String batchNo = taxNo + getRandomNum(length);
		// Tops up when getRandomNum returned fewer digits than requested, which happens when a
		// generated id is shorter than ID_LENGTH.
		if (batchNo.length() < AISNO_BATCH_LENGTH) {
			batchNo = batchNo + getRandomNum(AISNO_BATCH_LENGTH - batchNo.length());
		}
		return batchNo;
	}

	public static String getBatchNoForAisino(String taxNo) {
		String randomNum = getRandomNum(8);
		return taxNo + randomNum + DateUtils.format(new Date(), "yyyyMMddHHmmssSSS");
	}

	public static String getRandomNum(int length) {
		StringBuilder result = new StringBuilder();

		// Concatenates ceiling(length / 19) ids and keeps only the trailing length characters; for
		// length 25, two ids are joined and the last 25 kept.
		int count = (length % ID_LENGTH == 0) ? (length / ID_LENGTH) : (length / ID_LENGTH + 1);
		for (int i = 0; i < count; i++) {
			result.append(ID.genLongId());
		}

		String randomNum = result.toString();
		if (randomNum.length() > length) {
			randomNum = randomNum.substring(randomNum.length() - length);
		}
		return randomNum;
	}

	public static String getNumber(String numberPre, String cacheKey, String entityId) {
		return getNumber(numberPre, cacheKey, entityId, "number");
	}

	public static String getReqid() {
		StringBuilder builder = new StringBuilder();
		builder.append(RequestContext.get().getTraceId()).append('-').append(getRandomNum(6));
		return builder.toString();
	}

	/**
	 * 根据前缀生成递增的编号
	 */
	public static String getNumber(String numberPre, String cacheKey, String entityId, String numberKey) {
		// The lock key is derived from cacheKey, so callers sharing a cacheKey are serialized.
		String lockKey = "numberlock" + cacheKey;
		try (DLock lock = DLock.create(lockKey)) {
			if (!lock.tryLock(150000)) {
				throw new KDBizException(ResManager.loadKDString("无法获取编号","UUID_0","imc-rim-common"));
			}
			String cacheNumber = CacheHelper.get(cacheKey);
			// The cached value holds the full last number; stripping the prefix leaves its
			// counter, so INV0012 with prefix INV leaves 0012.
			if (StringUtils.isNotBlank(cacheNumber) && cacheNumber.contains(numberPre)) {
				cacheNumber = cacheNumber.replace(numberPre, "");
			}
			// With no cached counter, the highest all-digit suffix among stored numbers starting
			// with the prefix is used, or 1 when none qualifies.
			if (StringUtils.isBlank(cacheNumber)) {
				DynamicObject[] dyObjArr = BusinessDataServiceHelper.load(entityId, numberKey,
						new QFilter[] { new QFilter(numberKey, "like", numberPre + "%") });
				Integer numberMax = 1;
				Optional<Integer> optional = Arrays.stream(dyObjArr).map(v -> v.getString(numberKey).replace(numberPre, ""))
						.filter(v -> Pattern.matches("^[0-9]+$", v)).map(v -> Integer.parseInt(v))
						.max((v, u) -> v.compareTo(u));
				if (optional.isPresent()) {
					numberMax = optional.get();
				}
				cacheNumber = numberMax.toString();
			}
			// A non-numeric counter restarts at 0001; otherwise it is incremented and left-padded
			// to at least four digits, so 0012 becomes 0013 and 9999 becomes 10000.
			if (cacheNumber == null || !Pattern.matches("^[0-9]+$", cacheNumber)) {
				cacheNumber = "0001";
			} else {
				Integer numberMax = Integer.parseInt(cacheNumber) + 1;
				cacheNumber = numberMax.toString();
			}
			while (cacheNumber.length() < 4) {
				cacheNumber = "0" + cacheNumber;
			}
			cacheNumber = numberPre + cacheNumber;
			// Written while the lock is still held, so the next caller continues from this number.
			CacheHelper.put(cacheKey, cacheNumber);
			return cacheNumber;
		}
	}

}
