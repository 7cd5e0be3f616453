/*
 * Works out the deductible input tax on four kinds of machine-printed ticket (train, air, coach
 * and ship) and gathers helper routines for the invoice collection and deduction flow. Each
 * *TaxAmountByInvoiceDate method deducts only when the invoice date is after FIRST_TAX_PERIOD and
 * checkPlace finds no Hong Kong, Macau or Taiwan place at either end of the trip. It then takes a
 * rate from taxRateByInvoiceDate and extracts the tax as amount / (1 + rate) × rate. The rate
 * lookups read two static maps, filled once in the static block, and compare_date picks which map
 * to use. The other methods edit invoice or result JSON, show deduction results on a form, build
 * sets of retry error codes, and run the electronic tax client login with a failure counter per
 * tax number kept in CacheHelper.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.FpzsConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxDeductService;

public class DeductionUtils {
	private static Log logger = LogFactory.getLog(DeductionUtils.class);
	
	/**机打票种**/
	//火车
    private static final Long TRAIN_INVOICE_TYPE = 961640926684439552L;
    
    //航空电子客票行程单
    private static final Long AIR_INVOICE_TYPE = 961641064953820160L;
    
    //汽车票
    private static final Long TRANSPORT_INVOICE_TYPE = 961642651029877760L;
    
    //船票
    private static final Long SHIP_INVOICE_TYPE = 961642939052733440L;
    
    /** 扣减税率*/
	//火车 出票日期>2019.03.31
    private static final BigDecimal TRAIN_INVOICE_TAXRATE_ONE = new BigDecimal("0.090000");
    
    //航空 出票日期>2019.03.31
    private static final BigDecimal AIR_INVOICE_TAXRATE_ONE = new BigDecimal("0.090000");
    
    //汽车 出票日期>2019.03.31
    private static final BigDecimal TRANSPORT_INVOICE_TAXRATE_ONE = new BigDecimal("0.030000");
    
    //船 出票日期>2019.03.31
    private static final BigDecimal SHIP_INVOICE_TAXRATE_ONE = new BigDecimal("0.030000");
    
    /** 扣减税率*/
    //火车 其他出票日期
    private static final BigDecimal TRAIN_INVOICE_TAXRATE_TWO = new BigDecimal("0.090000");
    
    //航空 其他出票日期
    private static final BigDecimal AIR_INVOICE_TAXRATE_TWO = new BigDecimal("0.090000");
    
    //汽车 其他出票日期
    private static final BigDecimal TRANSPORT_INVOICE_TAXRATE_TWO = new BigDecimal("0.030000");
    
    //船 其他出票日期
    private static final BigDecimal SHIP_INVOICE_TAXRATE_TWO = new BigDecimal("0.030000");
    
    /**
     * Cutoff used in every date check, parsed with the pattern yyyy-MM-dd HH:mm:ss. An invoice
     * date must be strictly after it to get a deduction, so a ticket stamped exactly at this
     * instant gets none.
     */
    private static final String FIRST_TAX_PERIOD = "2019-03-31 23:59:59";
    
    /**
     * Rates used when the invoice date is strictly between FIRST_TAX_PERIOD and the current time.
     * It is keyed by the four ticket-type constants, so any other type looks up null.
     */
    private static Map<Long,BigDecimal> taxRateMap1 = new HashMap<>();
    
    /**
     * Rates used for every other date, including dates later than the current clock. It holds the
     * same four keys as taxRateMap1.
     */
    private static Map<Long,BigDecimal> taxRateMap2 = new HashMap<>();
    
    static {
		
    	// Runs once when the class loads. Nothing in this class writes to either map afterwards.
    	taxRateMap1.put(TRAIN_INVOICE_TYPE, TRAIN_INVOICE_TAXRATE_ONE);
		taxRateMap1.put(AIR_INVOICE_TYPE, AIR_INVOICE_TAXRATE_ONE);
		taxRateMap1.put(TRANSPORT_INVOICE_TYPE, TRANSPORT_INVOICE_TAXRATE_ONE);
		taxRateMap1.put(SHIP_INVOICE_TYPE, SHIP_INVOICE_TAXRATE_ONE);
		
		taxRateMap2.put(TRAIN_INVOICE_TYPE, TRAIN_INVOICE_TAXRATE_TWO);
		taxRateMap2.put(AIR_INVOICE_TYPE, AIR_INVOICE_TAXRATE_TWO);
		taxRateMap2.put(TRANSPORT_INVOICE_TYPE, TRANSPORT_INVOICE_TAXRATE_TWO);
		taxRateMap2.put(SHIP_INVOICE_TYPE, SHIP_INVOICE_TAXRATE_TWO);
	}
    
    /** 
     * 功能描述：根据出票日期计算航空机打电子取当期扣减税额 
     * @param invoiceDate 开票日期
     * @param invoiceAmount 发票金额
     * @param fuelSurcharge 燃油费
     * @param customerName 客户名称
     * @param otherTotalTaxAmount 其他税
     * @param totalAmount 价税合计
     * @param airportConstructionFee 建设费 
     * @return 税额
     */
    public static BigDecimal airTaxAmountByInvoiceDate(Date invoiceDate, BigDecimal invoiceAmount,BigDecimal fuelSurcharge, String customerName, 
    		BigDecimal otherTotalTaxAmount,BigDecimal totalAmount,BigDecimal airportConstructionFee,String placeOfDeparture,String destination) {
    	
		// Stays null when invoiceAmount, fuelSurcharge or invoiceDate is null, so callers get null
		// rather than zero for unusable input.
		BigDecimal totalTaxAmount = null;
		if(null != invoiceAmount && null!= fuelSurcharge && null != invoiceDate){
			
			//出票日期不晚于2019.03.31 不扣减
			boolean flag=false;
			try {
				// A ParseException is swallowed and leaves flag false, which means no deduction.
				flag = invoiceDate.after(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FIRST_TAX_PERIOD));
			} catch (ParseException e) {
				
			}
			//出发地或者目的地为香港、澳门、台湾的不扣减
			if(checkPlace(placeOfDeparture)||checkPlace(destination)){
				flag = false;
			}
			// The rate is fetched even when flag is false, but it is only used in the two
			// deducting branches below.
			BigDecimal taxRate = taxRateByInvoiceDate(invoiceDate,AIR_INVOICE_TYPE);
			// Rebuilds a total from the parts so it can be compared with totalAmount. Any part at
			// or above FpzsConstant.sysMaxAmount is left out of the sum.
			BigDecimal totalAmountTemp = new BigDecimal("0");
			
			if(null != airportConstructionFee){
				try{
					if(airportConstructionFee.compareTo(FpzsConstant.sysMaxAmount)<0){
						 totalAmountTemp = totalAmountTemp.add(airportConstructionFee);
					}
				}catch (Exception e) {

				}
			}
			// A null other-tax amount becomes zero here, so the subtraction in the mismatch branch
			// cannot hit a null.
			if(otherTotalTaxAmount == null){
				otherTotalTaxAmount = BigDecimal.ZERO;
			}
			try{
				if(otherTotalTaxAmount.compareTo(FpzsConstant.sysMaxAmount)<0){
					totalAmountTemp = totalAmountTemp.add(otherTotalTaxAmount);
				}
			}catch (Exception e) {

			}
			if(fuelSurcharge.compareTo(FpzsConstant.sysMaxAmount)<0){
				 totalAmountTemp = totalAmountTemp.add(fuelSurcharge);
			}
			if(invoiceAmount.compareTo(FpzsConstant.sysMaxAmount)<0){
				totalAmountTemp = totalAmountTemp.add(invoiceAmount);
			}
			// When the parts add up to more than the stated total, the method taxes the total
			// minus other taxes instead. Example: construction 50 + other 50 + fuel 50 + invoice
			// 1000 = 1150, which is more than a total of 1100; at rate 0.09, (1100 − 50) / 1.09 =
			// 963.302752, × 0.09 = 86.69724768, which rounds to 86.70.
			if(null != totalAmount && totalAmountTemp.compareTo(totalAmount)>0){
				
				// In this branch an ineligible ticket returns ZERO, while the normal path below
				// returns null for the same case.
				if(!flag){
					return BigDecimal.ZERO;
				}
				totalTaxAmount = totalAmount.subtract(otherTotalTaxAmount);
				// The division keeps 6 decimals, rounded half-up, before multiplying; the final
				// tax is rounded half-up to 2 decimals.
				totalTaxAmount = totalTaxAmount.divide(new BigDecimal("1.00").add(taxRate),6,BigDecimal.ROUND_HALF_UP).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
				// A zero result is replaced by an unscaled zero, so it prints as 0 rather than
				// 0.00.
				if (totalTaxAmount.compareTo(new BigDecimal("0")) == 0) {
					totalTaxAmount = new BigDecimal(0);
				}
				return totalTaxAmount;
			}
			// Normal path: only invoiceAmount and fuelSurcharge are taxed, and the airport fee and
			// other taxes are left out. Example: 1000 + 50 = 1050, 1050 / 1.09 = 963.302752, ×
			// 0.09 rounds to 86.70.
			if(flag){
				totalTaxAmount = invoiceAmount.add(fuelSurcharge);
				totalTaxAmount = totalTaxAmount.divide(new BigDecimal("1.00").add(taxRate),6,BigDecimal.ROUND_HALF_UP).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
				if (totalTaxAmount.compareTo(new BigDecimal("0")) == 0) {
					totalTaxAmount = new BigDecimal(0);
				}
			}
		}
		return totalTaxAmount;
		
    }
    
    /** 
     * 功能描述：根据出票日期计算火车电子取当期扣减税额 
     * @param invoiceDate 开票日期
     * @param totalAmount 开票金额
     * @param passageName 乘客姓名
     * @param customerIdentityNum 乘客证件号码
     * @return 税额
     */
    public static BigDecimal trainTaxAmountByInvoiceDate(Date invoiceDate, BigDecimal totalAmount,String passageName, String customerIdentityNum,String stationGetOn,String stationGetOff,String businessType){
    	
    	BigDecimal totalTaxAmount = null;
    	
    	// Needs an amount, a date, and at least one of the passenger name or ID number; otherwise
    	// the method returns null.
    	if(null != totalAmount && null != invoiceDate && 
    			(StringUtils.isNotEmpty(passageName) || StringUtils.isNotEmpty(customerIdentityNum))){
			
			//出票日期不晚于2019.03.31 不扣减
    		boolean flag=false;
			try {
				flag = invoiceDate.after(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FIRST_TAX_PERIOD));
			} catch (ParseException e) {
			
			}
			//业务类型为2时不扣减
			if("2".equals(businessType)){
				flag=false;
			}
			//出发地或者目的地为香港、澳门、台湾的不扣减
			if(checkPlace(stationGetOn) || checkPlace(stationGetOff)){
				flag=false;
			}
			if(flag){
				//计算火车税额
				BigDecimal taxRate = taxRateByInvoiceDate(invoiceDate,TRAIN_INVOICE_TYPE);
				// The whole amount is treated as tax-inclusive. Example at 0.09: 109 / 1.09 =
				// 100.000000, × 0.09 = 9.00.
				totalTaxAmount = totalAmount.divide(new BigDecimal("1.00").add(taxRate),6,BigDecimal.ROUND_HALF_UP).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
				if (totalTaxAmount.compareTo(new BigDecimal("0")) == 0) {
					totalTaxAmount = new BigDecimal(0);
				}
			}
			
		}
    	return totalTaxAmount;
    }
    
    /** 
     * 功能描述：根据出票日期计算客运汽车电子取当期扣减税额（2016版） 
     * @param invoiceDate 开票日期
     * @param totalAmount 开票金额
     * @param passageName 乘客姓名
     * @param customerIdNo 乘客证件号码
     * @return 税额
     */
    public static BigDecimal passengerTransport16TaxAmountByInvoiceDate(Date invoiceDate, BigDecimal totalAmount,String passageName,String customerIdNo,BigDecimal insurancePremium,String stationGetOn,String stationGetOff) {
		
		BigDecimal totalTaxAmount = null;
		
		// Same preconditions as the train method; if they are not met the method returns null.
		if(null != totalAmount && null != invoiceDate &&
				(StringUtils.isNotEmpty(passageName) || StringUtils.isNotEmpty(customerIdNo))){
			
			//出票日期不晚于2019.03.31 不扣减
			boolean flag=false;
			try {
				flag = invoiceDate.after(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FIRST_TAX_PERIOD));
			} catch (ParseException e) {
				
			}
			//出发地或者目的地为香港、澳门、台湾的不扣减
			if(checkPlace(stationGetOn) || checkPlace(stationGetOff)){
				flag=false;
			}
			if(flag){
				// The insurance premium is taken off before the tax is extracted, and only on the
				// deducting path. Example at 0.03: 103 − 1 = 102, 102 / 1.03 = 99.029126, × 0.03 =
				// 2.97087378, which rounds to 2.97.
				if(null != insurancePremium){
					totalAmount = totalAmount.subtract(insurancePremium);
				}
				BigDecimal taxRate = taxRateByInvoiceDate(invoiceDate,TRANSPORT_INVOICE_TYPE);
				totalTaxAmount = totalAmount.divide(new BigDecimal("1.00").add(taxRate),6,BigDecimal.ROUND_HALF_UP).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
				if (totalTaxAmount.compareTo(new BigDecimal("0")) == 0) {
					totalTaxAmount = new BigDecimal(0);
				}
			}
		}
		return totalTaxAmount;
		
    }
    
    /** 
     * 功能描述：根据出票日期计算客运电子取当期扣减税额（按船票税率）
     * @param invoiceDate 开票日期
     * @param totalAmount 开票金额
     * @param passageName 乘客姓名
     * @param customerIdNo 乘客证件号码
     * @return 税额
     */
    public static BigDecimal passengerTransport20TaxAmountByInvoiceDate(Date invoiceDate, BigDecimal totalAmount,String passageName,String customerIdNo,String stationGetOn,String stationGetOff) {
    	
    	BigDecimal totalTaxAmount = null;
    	
    	if(null != totalAmount && null != invoiceDate && 
    			(StringUtils.isNotEmpty(passageName) || StringUtils.isNotEmpty(customerIdNo))){
			
			//出票日期不晚于2019.03.31 不扣减
			boolean flag=false;
			try {
				flag = invoiceDate.after(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FIRST_TAX_PERIOD));
			} catch (ParseException e) {
				
			}
			//出发地或者目的地为香港、澳门、台湾的不扣减
			if(checkPlace(stationGetOn) || checkPlace(stationGetOff)){
				flag=false;
			}
			if(flag){
				// This ticket uses the rate keyed by SHIP_INVOICE_TYPE, not the coach rate used by
				// the 2016 method.
				BigDecimal taxRate = taxRateByInvoiceDate(invoiceDate,SHIP_INVOICE_TYPE);
				totalTaxAmount = totalAmount.divide(new BigDecimal("1.00").add(taxRate),6,BigDecimal.ROUND_HALF_UP).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
				if (totalTaxAmount.compareTo(new BigDecimal("0")) == 0) {
					totalTaxAmount = new BigDecimal(0);
				}
			}
		}
    	return totalTaxAmount;
    }
    
    /**
     * 功能描述：根据出票日期和发票类型获取税率
     * @param invoiceDate 开票日期
     * @param invoiceType 发票类型
     * @param param 参数
     * @return 税率
     */
    public static BigDecimal taxRateByInvoiceDateAndInvoiceType(Date invoiceDate,Long invoiceType,Object... param) {
		
    	// Returns null when the date or type is null, when the date is not after FIRST_TAX_PERIOD,
    	// or when the type is not one of the four map keys.
    	BigDecimal taxRate = null;
		if(null != invoiceDate && null != invoiceType){
			
			//出票日期不晚于2019.03.31 不返回税率
			boolean flag=false;
			try {
				flag = invoiceDate.after(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FIRST_TAX_PERIOD));
			} catch (ParseException e) {
				
			}
			if(flag){
				try {
					// "Now" is read on every call, so an invoice date later than the current clock
					// falls through to taxRateMap2.
					Date secondTaxPeriod = new Date(System.currentTimeMillis());
					int compare = compare_date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FIRST_TAX_PERIOD),secondTaxPeriod,invoiceDate);
					if(compare==1){//出票日期在2019.03.31之后至今
						taxRate = taxRateMap1.get(invoiceType);
					}else{
						taxRate = taxRateMap2.get(invoiceType);
					}
				} catch (ParseException e) {
					
				}
			}
		}
		return taxRate;
    	
    }
    
    /**
     * 功能描述：根据出票日期获取税率
     * @param invoiceDate
     * @param param
     * @return 税率
     */
    public static BigDecimal taxRateByInvoiceDate(Date invoiceDate,Long invoiceType,Object... param) {
		
    	// Unlike taxRateByInvoiceDateAndInvoiceType, this method has no cutoff check: any non-null
    	// date gets a rate, so the amount methods check the cutoff themselves.
    	BigDecimal taxRate = null;
		if(null != invoiceDate){
			
			try {
				Date secondTaxPeriod = new Date(System.currentTimeMillis());
				// compare_date returns 1 only for dates strictly between the cutoff and now, and
				// that case selects taxRateMap1.
				int compare = compare_date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FIRST_TAX_PERIOD),secondTaxPeriod,invoiceDate);
				if(compare==1){//出票日期在2019.03.31之后至今
					taxRate = taxRateMap1.get(invoiceType);
				}else{
					taxRate = taxRateMap2.get(invoiceType);
				}
			} catch (ParseException e) {
				
			}
		}
		return taxRate;
    }
	
    /** 
     * 功能描述：校验两个日期的大小 
     * DATE3位于Date1和Date2之间返回1，否则返回0
     * @param Date1
     * @param Date2
     * @param Date3
     * @return
     */
	public static int compare_date(Date Date1, Date Date2, Date Date3){
        try{
            // Both bounds are strict: the method returns 1 only when Date1 < Date3 < Date2, and an
            // equal date returns 0. A null argument makes getTime throw; the exception is caught
            // and the method returns 0.
            if(Date1.getTime() >= Date3.getTime() || Date3.getTime() >= Date2.getTime()){
                return 0;
            }else{
            	 return 1;
            }
        }catch(Exception e){
            return 0;
        }
    } 
	
    /** 
     * 功能描述：校验出发地或者目的地是否为香港、澳门、台湾
     * @param place
     * @return
     */
    private static boolean checkPlace(String place) {
    	boolean flag=false;
    	// Uses substring matching, so a station name that contains one of the three region names
    	// anywhere matches. Null or empty input returns false.
    	if(StringUtils.isNotEmpty(place) &&
    			(place.contains("香港") || 
    					place.contains("澳门") ||
    					place.contains("台湾"))){
    		flag = true;
    	}
    	return flag;
    }
    
    /** 
     * 功能描述：校验发票类型是否为需计算扣减税额的机打票种
     * @param invoiceType
     * @return
     */
    public static boolean countDeductionType(Long invoiceType){
    	if(null == invoiceType){
    		return false;
    	}

    			// Compares primitive long values, because == on two Long objects compares
    			// references and can be false for equal values outside the small cached range.
    			if (TRAIN_INVOICE_TYPE.longValue() == invoiceType.longValue()
    					||AIR_INVOICE_TYPE.longValue() == invoiceType.longValue()
    					||TRANSPORT_INVOICE_TYPE.longValue() == invoiceType.longValue()
    					||SHIP_INVOICE_TYPE.longValue() == invoiceType.longValue()) {
    				return true;
    			}
    	return false;
    }
    
    /**
     * 单元测试访问点
     */
    public static void unitTest() {
    	// Calls the calculators with sample inputs and throws the results away. The call with 香港
    	// as the departure place goes through the checkPlace check, which stops the deduction.
    	Date invoiceDate = DateUtils.stringToDate("2020-12-01");
    	BigDecimal totalAmount = new BigDecimal("100");
    	passengerTransport16TaxAmountByInvoiceDate(invoiceDate, totalAmount, "张三", "12345678",new BigDecimal("1"),"深圳","广州");
    	passengerTransport20TaxAmountByInvoiceDate(invoiceDate, totalAmount, "张三", "123", "深圳", "广州");
    	passengerTransport20TaxAmountByInvoiceDate(invoiceDate, totalAmount, "张三", "123", "香港", "广州");
    	trainTaxAmountByInvoiceDate(invoiceDate, totalAmount, "张三", "123456789", "深圳北", "广州南", "1");
    	taxRateByInvoiceDateAndInvoiceType(invoiceDate, TRAIN_INVOICE_TYPE);
    }

    /**
     * 删除防伪验证结果（验重后可能存在相同的票据进行删除再保存）
     * @param invoice
     * @param invoiceType
     */
    public static void deleteCheckCache(JSONObject invoice,Long invoiceType) {
        // Invoice types for which InputInvoiceTypeEnum.needCheck is false return here without
        // deleting anything.
        if(!InputInvoiceTypeEnum.needCheck(invoiceType)){
            return;
        }
        //发票状态不是正常状态，则移除验证缓存
        if(ObjectUtils.isEmpty(invoice)||"0".equals(invoice.getString("invoiceStatus"))){
            // An empty invoice, or one whose invoiceStatus is "0", also returns here with nothing
            // deleted.
            return;
        }
        // Stays null for electronic ordinary and electronic special invoices, which are matched on
        // invoice number only.
        QFilter filter0 = null;
        //电子普票、电子专票不按发票代码过滤
        if(InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
                ||InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)){

        }else {
            filter0 = new QFilter("invoice_code", QFilter.equals,invoice.getString("invoiceCode"));
        }
        QFilter filter1 = new QFilter("invoice_no", QFilter.equals,invoice.getString("invoiceNo"));

        // Deletes the rows in rim_check_result that match the filters built above.
        DeleteServiceHelper.delete("rim_check_result", new QFilter[]{filter0, filter1});
    }
	
	
	/**
	 * 补充购方信息（发票居然会有缺购方的情况），即补充购方信息.主要用于保存
	 * @param invoiceJson
	 * @param taxNo
	 * @param companyName
	 * @param addFlag
	 */
	public static void addBuyerInfo(JSONObject invoiceJson, String taxNo, String companyName,String addFlag) {
		// Does nothing unless the JSON is non-empty, taxNo is non-empty and addFlag is "1". Only
		// blank buyer fields are filled, and existing values are kept.
		if(ObjectUtils.isEmpty(invoiceJson) || StringUtils.isEmpty(taxNo)){
			return ;
		}
		if(!"1".equals(addFlag)){
			return;
		}
		String buyerName = invoiceJson.getString("buyerName");
		if(StringUtils.isEmpty(buyerName)){
			invoiceJson.put("buyerName", companyName);
		}
		String buyerTaxNo = invoiceJson.getString("buyerTaxNo");
		if(StringUtils.isEmpty(buyerTaxNo)){
			invoiceJson.put("buyerTaxNo", taxNo);
		}
	}
	
	/**
	 * 设置税盘下载的采集信息
	 * @param invoiceJson
	 */
	public static void setTaxDownCollectInfo(JSONObject invoiceJson) {
		if (invoiceJson == null) {
			return;
		}
		// These four keys are overwritten on every call, whatever the invoice held before.
		invoiceJson.put("allowDeduction", "1");
		invoiceJson.put("resource", "税盘");
		invoiceJson.put("collect_type", CollectTypeEnum.PC_SHUIPAN.getCode());
		invoiceJson.put("overrideOrg", "0");
		// The delete value 99 is set only when the config rim_deduction/update_delete is exactly
		// "0". Any other value, or no value, leaves delete unchanged.
		String updateDelete = RimConfigUtils.getConfig("rim_deduction", "update_delete");
		if("0".equals(updateDelete)) {
			invoiceJson.put("delete", "99");
		}
	}
	
	/**
	 * 将批次号放入result结果中
	 * @param result
	 * @param asyncFlag 异步标识
	 * @param batchNo 批次号
	 * @param taskNo 任务号
	 * @return
	 */
	public static JSONObject setBatchNo2Result(JSONObject result, String asyncFlag, String batchNo, String taskNo) {
		// A result that is not a success is returned unchanged.
		if(ResultContant.isSuccess(result)) {
			JSONObject data = result.getJSONObject("data");
			if(data == null) {
				data = new JSONObject();
			}
			// A null asyncFlag becomes "0". batchNo is added only when it is non-null, but taskNo
			// is put as given, even when null.
			asyncFlag = Optional.ofNullable(asyncFlag).orElse("0");
			data.put("asyncFlag", asyncFlag);
			if(batchNo != null) {
				data.put("batchNo", batchNo);
			}
			data.put("taskNo", taskNo);
			// The data object is put back in case it was just created. The same result object is
			// changed in place and returned.
			result.put("data", data);
		}
		return result;
	}

	/**
	 * 将批次号放入result结果中
	 * @param result
	 * @param asyncFlag 异步标识
	 * @param batchNo 批次号
	 * @return
	 */
	public static JSONObject setBatchNo2Result(JSONObject result, String asyncFlag, String batchNo) {
		// Gets taskNo from UUID.randomUUID(), so each call gets a new task number.
		return setBatchNo2Result(result, asyncFlag, batchNo, UUID.randomUUID());
	}

	public static void showResult(AbstractFormPlugin plugin) {
		// Reads the title and the serialized result from the page cache. The loop-login cache is
		// cleared before parsing, whatever the outcome.
		String title = plugin.getPageCache().get("deduct_title");
		String resultCache = plugin.getPageCache().get("operation_result");
		DeductionConstant.removeLoopLoginCache(plugin.getPageCache());
		JSONObject result = JSONObject.parseObject(resultCache);
		// The else branch also covers a null parsed result, which gets the plain failure text with
		// no description.
		if(ResultContant.isSuccess(result)) {
			String message = result.getString("message");
			Integer failNum = result.getInteger("failNum");
			Integer successNum = result.getInteger("successNum");
			if (StringUtils.isEmpty(message)) {
				plugin.getView().showSuccessNotification(String.format(ResManager.loadKDString("操作成功:%1$s成功%2$s份", "DeductionUtils_0", "imc-rim-common", new Object[0]), title, successNum), 3000);
			}else{
				// Each line of the message becomes one warning entry.
				String[] messages = message.split(ViewUtil.LINE_SEPARATOR);
				// A single-line message with no successes is shown as a plain tip. Anything else
				// opens a modal result dialog; for example successNum 2, failNum 1 and one message
				// line gives a modal with a bill count of 3.
				if(successNum == 0 && messages.length == 1){
					plugin.getView().showTipNotification(message);
				}else{
					plugin.getView().getFormShowParameter().getOpenStyle().setShowType(ShowType.Modal);
					OperationResult operationResult = new OperationResult();
					operationResult.setSuccess(false);
					operationResult.setMessage("");
					for (String msg : messages) {
						OperateErrorInfo errorInfo = new OperateErrorInfo();
						errorInfo.setLevel(ErrorLevel.Warning);
						errorInfo.setMessage(msg);
						errorInfo.setTitle(title);
						operationResult.addErrorInfo(errorInfo);
					}
					operationResult.setShowMessage(false);
					operationResult.setBillCount(successNum + failNum);
					// Filled with the integers 0 to successNum − 1, so the result holds exactly
					// successNum success entries.
					List<Object> successPkIds = new ArrayList<>(successNum);
					for(int i=0;i<successNum;i++) {
						successPkIds.add(i);
					}
					operationResult.setSuccessPkIds(successPkIds);
					plugin.getView().showOperationResult(operationResult, title);
				}
			}
			// After a success, the list control billlistap is cleared of its selection and
			// reloaded.
			BillList billlist = plugin.getControl("billlistap");
			billlist.clearSelection();
			billlist.refresh();

		}else {
			String description = result!=null?String.format(ResManager.loadKDString("操作失败:%1$s", "DeductionUtils_1", "imc-rim-common", new Object[0]), result.getString("description")):ResManager.loadKDString("操作失败", "DeductionUtils_2", "imc-rim-common", new Object[0]);
			plugin.getView().showTipNotification(description);
		}

	}

	/**
	 * 获取飞天需要进行重试的错误码
	 */
	public static Set<String> getHolyRetryErrcodes(){
		// The set removes duplicates among the default codes, "0200" and the configured codes; 8
		// is only the initial capacity.
		Set<String> set = new HashSet<>(8);
		set.addAll(Arrays.asList(DeductionConstant.DEFAULT_COLLECT_ERRCODE));
		set.add("0200");
		// Extra codes come from rim_deduction/retry_errcode, split by CommonUtils.getMultiValues;
		// an empty value adds nothing.
		String retryErrcode = RimConfigUtils.getConfig("rim_deduction", "retry_errcode");
		if(StringUtils.isNotEmpty(retryErrcode)) {
            List<String> multiValues = CommonUtils.getMultiValues(retryErrcode);
            set.addAll(multiValues);
        }
		return set;
	}

	/**
	 * Same merge for the electronic tax client: the defaults plus E_TAX_COLLECT_ERRCODE plus the
	 * config all_e_retry_errcode. "0200" is not added here.
	 */
	public static Set<String> getEtaxRetryErrcodes(){
		Set<String> set = new HashSet<>(8);
		set.addAll(Arrays.asList(DeductionConstant.DEFAULT_COLLECT_ERRCODE));
		set.addAll(Arrays.asList(DeductionConstant.E_TAX_COLLECT_ERRCODE));
		String retryErrcode = RimConfigUtils.getConfig("rim_deduction", "all_e_retry_errcode");
		if(StringUtils.isNotEmpty(retryErrcode)) {
			List<String> multiValues = CommonUtils.getMultiValues(retryErrcode);
			set.addAll(multiValues);
		}
		return set;
	}

	public static JSONObject eTaxClientLogin(Long orgId, String taxNo){

		// The failure counter is keyed per tax number, so a lock on one taxNo does not block
		// another.
		String loginKey = "e_down_login_" + taxNo;
		String loginConfig = RimConfigUtils.getConfig("rim_deduction", "e_login_lock");
		int failTimes = 0;
		// Counting and locking happen only when rim_deduction/e_login_lock is "1".
		if ("1".equals(loginConfig)){
			String loginCache = CacheHelper.get(loginKey);
			int loginTimes = InvoiceDownloadConstant.getPageSizeFromConfig(5, "e_login_retry_times");
			//登陆失败次数达到上限后锁定
			if (StringUtils.isNotEmpty(loginCache)){
				failTimes = Integer.parseInt(loginCache);
				// The limit comes from getPageSizeFromConfig with 5 and the key
				// e_login_retry_times. Example: with limit 5 and a cached "4", one more counted
				// failure stores 5, and the next call returns 0001 here without trying to log in.
				if (failTimes >= loginTimes){
					return ResultContant.createJSONObject("0001", ResManager.loadKDString("登陆已锁定30分钟", "DeductionUtils_3", "imc-rim-common", new Object[0]));
				}
			}
		}
		//需要先进行登录
		NewEtaxDeductService deductService = new NewEtaxDeductService(orgId);
		JSONObject login = deductService.login(taxNo);
		if(!ResultContant.isSuccess(login)){
			// Must be worked out before errcode is overwritten with NEED_LOGIN. isNotConfig also
			// matches that code, so calling it afterwards would exempt every failure from
			// counting.
			boolean flag = isNotConfig(login);
			if(login == null){
				login = ResultContant.createJSONObject(ErrorType.ALl_E_LOGIN_FAIL);
			}
			// Every failed login reaches the caller with the NEED_LOGIN code, replacing the
			// original errcode.
			login.put("errcode",ErrorType.NEED_LOGIN.getCode());
			if ("1".equals(loginConfig) && !flag){
				//登陆失败后记录失败次数，并返回登陆信息
				failTimes ++;
				// The count is stored with the value from getPageSizeFromConfig(1800,
				// "e_login_fail_times") as its third CacheHelper argument.
				int loginFailTimes = InvoiceDownloadConstant.getPageSizeFromConfig(1800, "e_login_fail_times");
				CacheHelper.put(loginKey, String.valueOf(failTimes), loginFailTimes);
			}
			return login;
		}
		JSONObject data = login.getJSONObject("data");
		// Login succeeded, but the client reports that a login page must be opened, so the login
		// status is polled.
		if(deductService.needOpenLoginPage(data)){
			int retryTime = InvoiceDownloadConstant.getPageSizeFromConfig(1, "all_e_login_retry_times");
			int sleepTime = InvoiceDownloadConstant.getPageSizeFromConfig(1000, "all_e_login_sleep_times");
			// True means "retry": polling goes on while the status call fails or still needs the
			// login page.
			Predicate<JSONObject> predicate = s -> !ResultContant.isSuccess(s) ||
					deductService.needOpenLoginPage(s.getJSONObject("data"));
			// The attempt count and wait come from getPageSizeFromConfig, which is passed 1 and
			// 1000.
			login = RimRetryPostUtil.retryPost(() -> getLoginStatus(orgId, taxNo), predicate, retryTime, sleepTime);
			logger.info("获取手工登录结果{},{}",taxNo,login);
			// If polling ends unresolved, the NEED_LOGIN code and name are set; a null result is
			// first replaced by a new object.
			if(!ResultContant.isSuccess(login) || deductService.needOpenLoginPage(login.getJSONObject("data"))){
				if(login == null){
					login = new JSONObject();
				}
				login.put("errcode",ErrorType.NEED_LOGIN.getCode());
				login.put("description", ErrorType.NEED_LOGIN.getName());
			}else {
				// A resolved login resets the failure counter for this tax number.
				removeLoginCache(loginConfig, loginKey);
			}
		} else {
			removeLoginCache(loginConfig, loginKey);
		}
		return login;
	}

	/**
	 * Returns true for failures that are not counted toward the lock: a description containing the
	 * client-not-started text or the localized 数电配置 text, or an errcode already equal to
	 * NEED_LOGIN. A null login returns false.
	 */
	public static boolean isNotConfig(JSONObject login){
		//客户端未启动、未做数电配置或需要登录的情况不计入登录失败次数
		if (login != null
                && (StringUtils.contains(login.getString("description"),"客户端未启动")
                || StringUtils.contains(login.getString("description"), ResManager.loadKDString("数电配置", "DeductionUtils_5", "imc-rim-common", new Object[0]))
                || ErrorType.NEED_LOGIN.getCode().equals(login.getString("errcode")))){
			return true;
        }
		return false;
	}
	private static void removeLoginCache(String loginConfig,String loginKey){
		// Touches the cache only when locking is on.
		if ("1".equals(loginConfig)){
			CacheHelper.remove(loginKey);
		}
	}

	/**
	 * 获取登录信息
	 * @param orgId
	 * @param taxNo
	 * @return
	 */
	private static JSONObject getLoginStatus(Long orgId, String taxNo){
		JSONObject paramJson = new JSONObject();
		// The requestId comes from DeductionConstant.getRequestId, which is given this same
		// paramJson.
		String requestId = DeductionConstant.getRequestId(paramJson);

		paramJson.put("requestId", requestId);
		paramJson.put("request_path", "/fpdk/etax/login/status");

		String checkAuth = RimConfigUtils.getConfig("rim_deduction", "e_tax_check_auth");
		// A missing or empty config value counts as "0". checkAuth is sent as false only for "0"
		// and as true for any other value.
		checkAuth = Optional.ofNullable(checkAuth).filter(StringUtils::isNotEmpty).orElse("0");
		paramJson.put("checkAuth", !"0".equals(checkAuth));
		AwsFpyService service = AwsFpyService.newInstance();
		// Posts the status request through AwsFpyService.allEPostAppJson for this organization and
		// tax number.
		return service.allEPostAppJson(orgId, taxNo, paramJson);
	}


}
