/*
 * Picks a new download or apply service for a tax number, or for the dk type string that
 * DeductionConstant.getDkType returns for it. Apply requests always get an implementation, falling
 * back to a default. Init-apply and download requests return null when no implementation matches.
 * The tax-number overloads resolve the dk type and then delegate to the dk-type overloads. The
 * login flag defaults to false. No instance is cached, so each call builds a fresh object.
 */
package kd.imc.rim.common.invoice.download;

import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.invoice.download.impl.AisinoHeaderInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.AisinoInOutInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.AisinoInputOutInvoiceApplyServiceImpl;
import kd.imc.rim.common.invoice.download.impl.BwHeaderInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.HeaderInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.HolytaxInputOutInvoiceApplyServiceImpl;
import kd.imc.rim.common.invoice.download.impl.InOutputInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.LqHeaderInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.LqInOutInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.LqInputInvoiceInitApplyServiceImpl;
import kd.imc.rim.common.invoice.download.impl.LqInputInvoiceInitDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.LqInputOutInvoiceApplyServiceImpl;
import kd.imc.rim.common.invoice.download.impl.NewEtaxInOutInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.NewEtaxInputOutInvoiceApplyServiceImpl;
import kd.imc.rim.common.invoice.download.impl.NewEtaxInvoiceFileDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.NewEtaxTaxperiodInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.ShuipanNewInOutInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.ShuipanNewInputOutInvoiceApplyServiceImpl;
import kd.imc.rim.common.invoice.download.impl.ShuipanNewTaxperiodInvoiceDownServiceImpl;
import kd.imc.rim.common.invoice.download.impl.TaxperiodInvoiceDownServiceImpl;

/**
 * 只负责取对象
 */
public class InvoiceDownServiceFactory {

    /**
     * Compares with "x".equals(type), so a null or unknown type matches no branch and is not an
     * error.
     */
    public static InputOutInvoiceApplyService newInstanceForApply(String taxNo) {
        String type = DeductionConstant.getDkType(taxNo);

        if ("2".equals(type)) {
            return new HolytaxInputOutInvoiceApplyServiceImpl();
        } else if ("3".equals(type)) {
            return new AisinoInputOutInvoiceApplyServiceImpl();
        } else if ("1".equals(type)) {
            return new ShuipanNewInputOutInvoiceApplyServiceImpl();
        } else if ("4".equals(type)) {
            return new NewEtaxInputOutInvoiceApplyServiceImpl();
        } else if ("5".equals(type)) {
            // 乐企
            return new LqInputOutInvoiceApplyServiceImpl();
        }
        // Fallback for any unmatched type; it is the same class returned for type "2", so this
        // method never returns null.
        return new HolytaxInputOutInvoiceApplyServiceImpl();
    }

    /**
     * Only dk type "5" has an init-apply implementation. Every other type, including null, returns
     * null, so callers must check the result.
     */
    public static InputOutInvoiceApplyService newInstanceForInitApply(String taxNo) {
        String dkType = DeductionConstant.getDkType(taxNo);

        if ("5".equals(dkType)) {
            // 乐企
            return new LqInputInvoiceInitApplyServiceImpl();
        }
        return null;
    }

    /**
     * Same as the three-argument form with login set to false.
     */
    public static InvoiceDownService newInstanceForDown(String downType, String taxNo) {
        return newInstanceForDown(downType, taxNo, false);
    }

    public static InvoiceDownService newInstanceForDown(String downType, String taxNo, boolean login) {
        String dkType = DeductionConstant.getDkType(taxNo);
        return newInstanceForDownByDkType(downType, dkType, login);
    }

    /**
     * Use this when the dk type is already known, to skip the getDkType lookup.
     */
    public static InvoiceDownService newInstanceForDownByDkType(String downType, String dkType) {
        return newInstanceForDownByDkType(downType, dkType, false);
    }

    /**
     * downType picks the branch and dkType picks the implementation inside it. Any downType other
     * than "head", "taxperiod", "input_init_down" or "invoice_file_down", including null, falls
     * into the general invoice download branch. For example, ("taxperiod", "5") matches no inner
     * case and returns null, while (null, "3") returns a general download service.
     */
    public static InvoiceDownService newInstanceForDownByDkType(String downType, String dkType, boolean login) {

        if ("head".equals(downType)) {
            // 抬头
            if ("2".equals(dkType)) {
                return new HeaderInvoiceDownServiceImpl();
            } else if ("3".equals(dkType)) {
                return new AisinoHeaderInvoiceDownServiceImpl();
            } else if ("5".equals(dkType)) {
                // 乐企
                return new LqHeaderInvoiceDownServiceImpl();
            } else if ("6".equals(dkType)) {
                return new BwHeaderInvoiceDownServiceImpl();
            }
        } else if ("taxperiod".equals(downType)) {
            // 抵扣勾选统计
            if ("1".equals(dkType)) {
                return new ShuipanNewTaxperiodInvoiceDownServiceImpl();
            } else if ("2".equals(dkType)) {
                return new TaxperiodInvoiceDownServiceImpl();
            } else if ("4".equals(dkType)) {
                return new NewEtaxTaxperiodInvoiceDownServiceImpl();
            }
        } else if ("input_init_down".equals(downType)) {
            // 进项数据采集初始化下载
            if ("5".equals(dkType)) {
                // 乐企
                return new LqInputInvoiceInitDownServiceImpl();
            }
        } else if ("invoice_file_down".equals(downType)) {//文件下载
            if ("4".equals(dkType)) {
                return new NewEtaxInvoiceFileDownServiceImpl();
            }
        } else {
            // 发票下载
            if ("1".equals(dkType)) {
                // login reaches only the implementations for dk types "1" and "4" in this branch.
                // Every other branch ignores it.
                return new ShuipanNewInOutInvoiceDownServiceImpl(login);
            } else if ("2".equals(dkType)) {
                return new InOutputInvoiceDownServiceImpl();
            } else if ("3".equals(dkType)) {
                return new AisinoInOutInvoiceDownServiceImpl();
            } else if ("4".equals(dkType)) {
                return new NewEtaxInOutInvoiceDownServiceImpl(login);
            } else if ("5".equals(dkType)) {
                // 乐企
                return new LqInOutInvoiceDownServiceImpl();
            }
        }

        // Reached whenever the downType branch has no case for dkType.
        return null;
    }

}
