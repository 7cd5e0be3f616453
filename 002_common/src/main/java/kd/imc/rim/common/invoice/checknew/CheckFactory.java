/*
 * Picks the CheckService used for invoice checks. It returns the AWS-backed service by default, or
 * else loads and instantiates a class named by a configured string.
 */
package kd.imc.rim.common.invoice.checknew;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.invoice.checknew.impl.AwsCheckService;
import kd.imc.rim.common.message.exception.MsgException;

/**
 * @Description 查验服务实现类获取工厂
 */
public class CheckFactory {
	/**
	 * 获取查验服务默认实现类
	 * @return
	 */
	public static CheckService getDefaultCheckService() {
		return new AwsCheckService();
	}
	
	/**
	 * 根据名称获取查验实现类
	 * @param checkImplStr
	 * @return
	 */
	public static CheckService getCheckService(String checkImplStr) {
		// A null or empty class name falls back to the default service instead of failing.
		if(StringUtils.isEmpty(checkImplStr)) {
			return getDefaultCheckService();
		}			
		
		try {
			Class<?> checkImplClazz = Class.forName(checkImplStr);
			// The named class needs a public no-argument constructor and must implement
			// CheckService. A missing class, a failing constructor and a failed cast are all
			// caught below.
			return (CheckService)checkImplClazz.newInstance();
		
		}catch(Exception e) {
			// Any failure is rethrown as a MsgException with the FAIL code and the original
			// exception as cause. The message points the user to the check-mode setting.
			throw new MsgException(e, ErrorType.FAIL.getCode(), ResManager.loadKDString("查验方式配置有误，请检查进项配置-收票管理配置-识别查验方式配置。","CheckFactory_0",  "imc-rim-common", new Object[0]));
		}	
		
	}
}
