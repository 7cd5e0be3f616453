// Stand-in for the outside bdm service AllEInvoiceInputHelper: a taxpayer's digital-invoice account, its invoice-cloud tenant keys and its e-tax login state, answered from the taxpayers kept in the shared invoice record.
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSONObject;

import kd.imc.standin.InvoiceRecord;

/**
 * Reads the record's taxpayer ({@code taxpayers.<taxNo>}): "account", "clientId",
 * "clientSecret", "encryptKey", "loginType" ("1" or unset = logged in), "etaxAccountType",
 * "loginWebUrl", "longLinkName" and the current period. Every answer is a String, as the callers
 * expect.
 */
public class AllEInvoiceInputHelperStandIn {

    private final InvoiceRecord record;

    public AllEInvoiceInputHelperStandIn(InvoiceRecord record) {
        this.record = record;
    }

    /** The digital-invoice account kept for {taxNo}; "" when there is none. */
    public String getInputEleAccount(JSONObject param) {
        String taxNo = taxNo(param);
        if (taxNo.isEmpty()) {
            return "";
        }
        String account = record.taxpayer(taxNo).getString("account");
        return account == null ? "" : account.trim();
    }

    /** {errcode "0000", data{clientId, clientSecret, encryptKey}} of the tax number's tenant, or a failure when none is kept. */
    public String getAwsTenantConfig(JSONObject param) {
        String taxNo = taxNo(param);
        if (taxNo.isEmpty()) {
            return Apps.result("0201", "税号不能为空").toJSONString();
        }
        JSONObject taxpayer = record.taxpayer(taxNo);
        String clientId = Apps.trim(taxpayer.getString("clientId"));
        if (clientId.isEmpty()) {
            return Apps.result("0009", "税号" + taxNo + "未开通数电租户").toJSONString();
        }
        JSONObject data = new JSONObject(true);
        data.put("clientId", clientId);
        data.put("clientSecret", taxpayer.getString("clientSecret"));
        data.put("encryptKey", taxpayer.getString("encryptKey"));
        JSONObject result = Apps.result("0000", "查询成功");
        result.put("data", data);
        return result.toJSONString();
    }

    /**
     * The e-tax login state of {taxNo} for {account}: "99711" when no account is kept, "99712"
     * when the given one is another; else success with data{skssq, loginType ("1" logged in, else
     * the kept state), etaxAccountType (kept, "1" when unset), loginWebUrl, longLinkName}.
     */
    public String checkLogin(JSONObject param) {
        String taxNo = taxNo(param);
        if (taxNo.isEmpty()) {
            return Apps.result("0201", "税号不能为空").toJSONString();
        }
        JSONObject taxpayer = record.taxpayer(taxNo);
        String kept = Apps.trim(taxpayer.getString("account"));
        if (kept.isEmpty()) {
            return Apps.result("99711", "税号" + taxNo + "未配置数电账号").toJSONString();
        }
        if (!kept.equals(Apps.trim(param.getString("account")))) {
            return Apps.result("99712", "数电账号与税号" + taxNo + "的账号不一致，登录失败").toJSONString();
        }
        JSONObject data = new JSONObject(true);
        data.put("skssq", record.currentPeriod(taxNo));
        data.put("loginType", record.loggedIn(taxNo) ? "1" : taxpayer.getString("loginType"));
        String accountType = Apps.trim(taxpayer.getString("etaxAccountType"));
        data.put("etaxAccountType", accountType.isEmpty() ? "1" : accountType);
        data.put("loginWebUrl", Apps.trim(taxpayer.getString("loginWebUrl")));
        data.put("longLinkName", Apps.trim(taxpayer.getString("longLinkName")));
        JSONObject result = Apps.result("0000", "查询成功");
        result.put("data", data);
        return result.toJSONString();
    }

    private static String taxNo(JSONObject param) {
        return param == null ? "" : Apps.trim(param.getString("taxNo"));
    }
}
