/*
 * Tests InvoiceCheckUtils on invoice records given as JSON objects: checkMust for required fields
 * and invoice type, checkFieldFormat for dates and amounts, conver for mapping to pool field
 * names, and encodeIDNumber for masking. Most cases start from special(), a record that passes,
 * and change one field so that one error path is reached. Store.reset and ViewLog.clear run before
 * each test. The first test also calls checkMust once through HostExample and expects exit code 0.
 */
package kd.imc.rim.common.utils;

import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONObject;

import kd.bos.entity.api.ApiResult;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;

/** An invoice record from an outside system checked for its required fields and formats, then normalised. */
class InvoiceCheckUtilsTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    /** The record's type decides its required fields: a special invoice needs its amount before tax. */
    @Test
    void requiredFieldsFollowTheInvoiceType() throws Exception {
        // The data file holds only a tenant and user context, with no entities.
        Path file = write(dir, "{\"context\":{\"tenantId\":\"demo_tenant\",\"userId\":\"100001\"},\"entities\":{}}");
        // HostExample gets the record as JSON text and the boolean as the string "false".
        assertEquals(0, HostExample.start(file.toString(), "call", InvoiceCheckUtils.class.getName(), "checkMust",
                special().toJSONString(), "false"));

        // A null result means the record passed.
        assertNull(InvoiceCheckUtils.checkMust(special(), false));
        JSONObject noAmount = special();
        noAmount.remove("invoiceAmount");
        // The message gives the invoice type's own label and then the missing field's name.
        assertEquals("纸质专用发票缺少必录参数：invoiceAmount", InvoiceCheckUtils.checkMust(noAmount, false).getMessage());
        JSONObject blankNo = special();
        blankNo.put("invoiceNo", " ");
        // A single space counts as missing. The message uses the general VAT wording instead of
        // the type's own label, unlike the noAmount case.
        assertEquals("增值税发票缺少必录参数：invoiceNo", InvoiceCheckUtils.checkMust(blankNo, false).getMessage());

        JSONObject ordinary = special();
        ordinary.put("invoiceType", InputInvoiceTypeEnum.ORDINARY_PAPER.getAwsType());
        ordinary.remove("checkCode");
        // An ordinary paper invoice needs checkCode, which the special invoice built here also
        // carries.
        assertEquals("纸质普通发票缺少必录参数：checkCode", InvoiceCheckUtils.checkMust(ordinary, false).getMessage());
        // With a third argument of false, the same record without checkCode passes.
        assertNull(InvoiceCheckUtils.checkMust(ordinary, false, false));
    }

    /** No type, or a type outside the standard ones, is refused with its own code. */
    @Test
    void aMissingOrUnknownTypeIsRefused() {
        JSONObject none = special();
        none.remove("invoiceType");
        // With invoiceType absent, the refusal has error code 2001.
        ApiResult missing = InvoiceCheckUtils.checkMust(none, false);
        JSONObject odd = special();
        odd.put("invoiceType", "99");
        // With "99", a value outside the enum's codes, the refusal has error code 2002; here the
        // second argument is true.
        ApiResult unknown = InvoiceCheckUtils.checkMust(odd, true);

        assertEquals("发票类型为空", missing.getMessage());
        assertEquals("2001", missing.getErrorCode());
        assertEquals("发票类型不在标准范围", unknown.getMessage());
        assertEquals("2002", unknown.getErrorCode());
    }

    /** A date that is no yyyy-MM-dd date, or an amount that is no number, fails the format check. */
    @Test
    void datesAndAmountsMustBeReadable() {
        assertNull(InvoiceCheckUtils.checkFieldFormat(special()));
        JSONObject badDate = special();
        // A day/month/year order with slashes is not yyyy-MM-dd, so it fails.
        badDate.put("invoiceDate", "03/11/2026");
        JSONObject badAmount = special();
        // A decimal comma and a trailing unit make the amount unreadable as a number.
        badAmount.put("totalTaxAmount", "13,00 yuan");

        assertEquals("发票日期格式错误", InvoiceCheckUtils.checkFieldFormat(badDate).getMessage());
        assertEquals("金额字段格式错误", InvoiceCheckUtils.checkFieldFormat(badAmount).getMessage());
    }

    /** A taxi receipt is turned into the pool's field names with its own ride fields; an ID number is masked. */
    @Test
    void aTaxiReceiptIsNormalisedAndAnIdNumberMasked() {
        JSONObject taxi = new JSONObject();
        taxi.put("invoiceType", InputInvoiceTypeEnum.TAXI_INVOICE.getAwsType());
        taxi.put("invoiceCode", "144031900111");
        taxi.put("invoiceNo", "00054321");
        taxi.put("invoiceDate", "2026-11-03");
        taxi.put("totalAmount", "36.50");
        taxi.put("timeGetOn", "08:10");
        taxi.put("timeGetOff", "08:42");
        taxi.put("mileage", "12.3");

        // Keys come back in snake_case, and invoice_type holds the enum's numeric code instead of
        // the incoming code.
        JSONObject pool = InvoiceCheckUtils.conver(taxi);

        assertEquals(InputInvoiceTypeEnum.TAXI_INVOICE.getCode(), pool.getLong("invoice_type"));
        assertEquals("00054321", pool.getString("invoice_no"));
        assertEquals("36.50", pool.getString("total_amount"));
        assertEquals("08:10", pool.getString("time_get_on"));
        assertEquals("12.3", pool.getString("mileage"));

        JSONObject buyer = new JSONObject();
        buyer.put("idNo", "440301199001011234");
        // With 8 as the length, the 18-digit number keeps its first 6 and last 4 digits. The
        // middle 8 are starred out and saved under idNumMiddle.
        InvoiceCheckUtils.encodeIDNumber(buyer, "idNo", 8);
        assertEquals("440301********1234", buyer.getString("idNo"));
        assertEquals("19900101", buyer.getString("idNumMiddle"));
    }

    /**
     * A new, complete paper special invoice on each call, so that each test can change its own
     * copy.
     */
    private static JSONObject special() {
        JSONObject invoice = new JSONObject();
        invoice.put("invoiceType", InputInvoiceTypeEnum.SPECIAL_PAPER.getAwsType());
        invoice.put("invoiceCode", "4403191130");
        invoice.put("invoiceNo", "01234567");
        invoice.put("invoiceDate", "2026-11-03");
        invoice.put("invoiceAmount", "100.00");
        invoice.put("totalTaxAmount", "13.00");
        invoice.put("checkCode", "123456");
        return invoice;
    }
}
