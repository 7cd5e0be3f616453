/*
 * Loads an external business system's access configuration by code and applies its cipher setting
 * to message payloads. getBusinessSystemByCode validates the record, and getDecryptData then uses
 * its encryption_type and aes_pwds to either AES-process or Base64-process the data.
 */
package kd.imc.rim.common.message;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.AesUtil;

public class BusinessSystemService {



    /**
     * An empty code returns null; unknown, inactive or misconfigured systems throw MsgException
     * with the PARAM_ERROR code.
     */
    public static DynamicObject getBusinessSystemByCode(String businessSystemCode) {
        if (StringUtils.isEmpty(businessSystemCode)) {
            return null;
        }

        QFilter filter = new QFilter("code", "=", businessSystemCode);
        DynamicObject businessSystem = BusinessDataServiceHelper.loadSingle("invsm_app_access_config",
                "code,name,encryption_type,aes_pwds,is_valid,callback_url,callback_url_two,callback_url_thr", filter.toArray());
        if (null == businessSystem) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    String.format(ResManager.loadKDString("未知业务系统编码[%s]", "BusinessSystemService_0", "imc-rim-common"),
                            new Object[] { businessSystemCode }));
        }
        // Only is_valid equal to "1" counts as active; any other value, including empty, is
        // rejected.
        if (!"1".equals(businessSystem.getString("is_valid"))) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    String.format(ResManager.loadKDString("对接业务系统编码[%s]无效", "BusinessSystemService_1", "imc-rim-common"),
                            new Object[] { businessSystem.getString("code") }));
        }
        // encryption_type "0" selects AES, which needs a key of exactly 16 characters; other types
        // skip the key check.
        if ("0".equals(businessSystem.getString("encryption_type"))) {
            String aesKeys = businessSystem.getString("aes_pwds");
            if (StringUtils.isEmpty(aesKeys) || (aesKeys.length() != 16)) {
                throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                        ResManager.loadKDString("加密秘钥未设置或设置不正确[16位长度]", "BusinessSystemService_2", "imc-rim-common",
                                new Object[0]));
            }
        }
        return businessSystem;
    }

    /**
     * opt 0 encrypts or encodes, and any other value decrypts or decodes. A null record or empty
     * data yields an empty string.
     */
    public static String getDecryptData(DynamicObject businessSystem, int opt, String data) throws Exception {
        if ((null == businessSystem) || (StringUtils.isEmpty(data)))
            return "";

        if (opt == 0) {
            if ("0".equals(businessSystem.getString("encryption_type")))
                return AesUtil.encrypt(data, businessSystem.getString("aes_pwds"));
            // Systems with any other encryption_type get plain Base64 encoding instead of AES.
            return AesUtil.base64Encode(data);
        }

        if ("0".equals(businessSystem.getString("encryption_type")))
            return AesUtil.decrypt(data, businessSystem.getString("aes_pwds"));
        return AesUtil.base64DecodeToString(data);
    }
}
