/*
 * Runs a callback while holding a distributed DLock. If the lock is busy, it retries every 100 ms
 * until a deadline and then runs a fallback instead. Lock keys go through MD5.md5Hex before
 * DLock.create, and the raw key is used when hashing returns null.
 */
package kd.imc.rim.common.utils;

import java.util.Date;
import java.util.Optional;
import java.util.function.Supplier;

import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class LockUtils {

	private static Log LOGGER = LogFactory.getLog(LockUtils.class);


	public static <T> T lock(String cachekey, String cacheName, final int waitSecond, Supplier<T> mainBack) {
		// With this overload, a timeout returns null.
		return lock(cachekey, cacheName, waitSecond, mainBack, () -> null);
	}


	public static <T> T lock(String cachekey, String cacheName, final int waitSecond, Supplier<T> mainBack, Supplier<T> timeoutBack) {

		LOGGER.info("key[{}]尝试上锁,自旋时间[{}]秒", cachekey, waitSecond);

		Date now = new Date();
		Date waitTime = DateUtils.addSecond(now, waitSecond);

		DLock lock = createDLockByMd5(cachekey, cacheName);
		while (true) {
			// The lock is released in finally, so it is freed even when mainBack throws. The
			// deadline is fixed once before the loop, so waitSecond limits the total wait, not
			// each attempt.
			if (lock.tryLock()) {
				try {
					return mainBack.get();
				} finally {
					lock.unlock();
				}
			} else {
				now = new Date();
				if (now.after(waitTime))
					return timeoutBack.get();
				else {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}
	
	/**
	 * <p>创建Dlock,会获取key的md5值重新生成key</p>
	 * @param cacheKey
	 * @return
	 */
	public static DLock createDLockByMd5(String cacheKey) {
		return createDLockByMd5(cacheKey, null);
	}

	/**
	 * <p>创建Dlock,会获取key的md5值重新生成key</p>
	 * @param cacheKey
	 * @param cacheName
	 * @return
	 */
	public static DLock createDLockByMd5(String cacheKey, String cacheName) {
		String md5Str = MD5.md5Hex(cacheKey);
		String newKey = Optional.ofNullable(md5Str).orElse(cacheKey);
		LOGGER.info("开始创建DLock,cacheKey:{},newKey:{}", cacheKey, newKey);
		return DLock.create(newKey, cacheName);
	}

}
