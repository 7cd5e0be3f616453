/*
 * Turns a configured implementation class name into a RecognitionService, and uses the AWS-backed
 * service when no name is given. Every getter builds a new instance on each call, so callers never
 * share a service object.
 */
package kd.imc.rim.common.invoice.recognitionnew;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.invoice.recognitionnew.impl.AwsRecognitionService;
import kd.imc.rim.common.invoice.recognitionnew.impl.SaleListRecognitionService;
import kd.imc.rim.common.message.exception.MsgException;

/****************************
 * 识别服务工厂
 ****************************/
public class RecognitionFactory {
    /**
     * 获取默认识别服务
     */
    public static RecognitionService getDefaultRecognitionService(){
        return new AwsRecognitionService();
    }
    /**
     * 获取清单识别服务
     */
    public static RecognitionService getSaleListRecognitionService(){
        return new SaleListRecognitionService();
    }

    /**
     * 根据识别类型获取识别实例，为空时返回默认识别服务
     * @param recognitionImplStr 识别实现类的全限定类名
     */
    public static RecognitionService getRecognitionService(String recognitionImplStr){
        if (StringUtils.isEmpty(recognitionImplStr)) {
            return new AwsRecognitionService();
        }
        try {
            // Reflection needs a public no-argument constructor, and the cast fails if the class
            // does not implement RecognitionService.
            return (RecognitionService) Class.forName(recognitionImplStr).newInstance();
        } catch (Exception e) {
            // Any failure here, whether class not found, instantiation or cast, surfaces as one
            // MsgException with the FAIL code and the original cause attached.
            throw new MsgException(e, ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("识别方式配置有误，请检查进项配置-收票管理配置-识别查验方式配置。",
                            "RecognitionFactory_0", "imc-rim-common",new Object[0]));
        }
    }
}
