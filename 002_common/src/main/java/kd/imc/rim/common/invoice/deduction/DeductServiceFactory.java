/*
 * Picks, from a type code string, one implementation in each of four service families: deduction,
 * deduction selection, invoice main-info download and asynchronous deduction selection. Each
 * method compares the code against string constants in turn and returns a new instance on the
 * first match, so nothing is cached or shared between calls. Unknown or null codes get the same
 * class as code "2" in three methods, while the asynchronous selection method returns null
 * instead.
 */
package kd.imc.rim.common.invoice.deduction;

import kd.bos.form.plugin.AbstractFormPlugin;
import kd.imc.rim.common.invoice.collector.InvoiceMainInfoDownService;
import kd.imc.rim.common.invoice.collector.impl.AisinoInvoiceDownService;
import kd.imc.rim.common.invoice.collector.impl.HolytaxInvoiceDownService;
import kd.imc.rim.common.invoice.collector.impl.NewEtaxInvoiceDownService;
import kd.imc.rim.common.invoice.collector.impl.ShuipanNewInvoiceDownService;
import kd.imc.rim.common.invoice.deduction.impl.AisinoAsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.AisinoDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.AisinoDeductService;
import kd.imc.rim.common.invoice.deduction.impl.BwAsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.BwDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.BwDeductService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxAsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductService;
import kd.imc.rim.common.invoice.deduction.impl.LqAsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.LqDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.LqDeductService;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxAsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxDeductService;
import kd.imc.rim.common.invoice.deduction.impl.ShuipanNewAsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.ShuipanNewDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.ShuipanNewDeductService;

/**
 * 发票抵扣工厂类，用于根据纳税人的查验方式返回对应的处理类
 */
public class DeductServiceFactory {
    /**
     * The plugin argument is ignored; this gives exactly what the two-argument overload gives.
     */
    public static DeductService newInstanceForDeduct(String type, Long orgId, AbstractFormPlugin plugin) {
        return newInstanceForDeduct(type, orgId);
    }

    /**
     * 返回: 实体类
     *
     * @param type  :纳税人的查验方式
     * @param orgId : 登录组织
     * @return DeductService
     */
    public static DeductService newInstanceForDeduct(String type, Long orgId) {

        // Comparing as "1".equals(type) keeps a null type from throwing; null simply matches no
        // branch and reaches the default below.
        if ("1".equals(type)) {
            return new ShuipanNewDeductService(orgId);

        }
        if ("2".equals(type)) {
            return new HolytaxDeductService(orgId);

        }
        if ("3".equals(type)) {
            return new AisinoDeductService(orgId);
        }
        if ("4".equals(type)) {
            return new NewEtaxDeductService(orgId);
        }
        if ("5".equals(type)) {
            return new LqDeductService(orgId);
        }
        if ("6".equals(type)) {
            return new BwDeductService(orgId);
        }
        // Any unmatched code, such as "7", an empty string or null, gets the same class as "2", so
        // a bad code is not reported here.
        return new HolytaxDeductService(orgId);

    }

    /**
     * No org id is taken, so selection services are built with no-argument constructors and carry
     * no org of their own.
     */
    public static DeductSelectService newInstanceForDeductSelect(String type) {

        if ("1".equals(type)) {
            return new ShuipanNewDeductSelectService();
        }
        if ("2".equals(type)) {
            return new HolytaxDeductSelectService();
        }
        if ("3".equals(type)) {
            return new AisinoDeductSelectService();
        }
        if ("4".equals(type)) {
            return new NewEtaxDeductSelectService();
        }
        if ("5".equals(type)) {
            return new LqDeductSelectService();
        }
        if ("6".equals(type)) {
            return new BwDeductSelectService();
        }
        return new HolytaxDeductSelectService();

    }

    /**
     * The plugin argument is unused, and only codes "1" to "4" have their own download classes.
     */
    public static InvoiceMainInfoDownService newInstanceForInvoiceMainInfoDown(String type, Long currentOrgId, AbstractFormPlugin plugin) {

        if ("1".equals(type)) {
            return new ShuipanNewInvoiceDownService(currentOrgId);
        }
        if ("2".equals(type)) {//星瀚
            return new HolytaxInvoiceDownService(currentOrgId);
        }
        if ("3".equals(type)) {//爱信诺
            return new AisinoInvoiceDownService(currentOrgId);

        }
        if ("4".equals(type)) {//新全电
            return new NewEtaxInvoiceDownService(currentOrgId);
        }

        // Codes "5" and "6", which the other methods map to their own classes, land here and
        // receive the same class as "2".
        return new HolytaxInvoiceDownService(currentOrgId);
    }

    public static AsyncDeductSelectService newInstanceForAsyncDeductSelect(String type) {

        // The checks run in a different order than in the other methods, but each code matches at
        // most one branch, so the order does not change the result.
        if ("3".equals(type)) {//爱信诺异步查询
            return new AisinoAsyncDeductSelectService();
        }
        if ("5".equals(type)) {//利齐异步查询
            return new LqAsyncDeductSelectService();
        }
        if ("2".equals(type)) {//新星瀚异步查询
            return new HolytaxAsyncDeductSelectService();
        }
        if ("4".equals(type)) {//新全电异步查询
            return new NewEtaxAsyncDeductSelectService();
        }
        if ("1".equals(type)) {
            return new ShuipanNewAsyncDeductSelectService();
        }
        if ("6".equals(type)) {
            return new BwAsyncDeductSelectService();
        }
        // Unlike the other three methods there is no default, so callers must handle null for an
        // unknown or null code.
        return null;

    }

}
