/*
 * Holds the fields of one railway electronic ticket invoice as a plain mutable bean, with a getter
 * that returns the stored value and a setter that replaces it without any check. Every field
 * except orgId, tenantNo, serialNo and invoiceType carries @RecognitionConvert with key names, and
 * many also carry @CheckConvert with one key. Seven are marked @NullValidate: invoiceNo,
 * invoiceDate, departureStation, destinationStation, trainNum, trainTime and totalAmount. No
 * method here reads these annotations; they are metadata on the fields only. No constructor is
 * declared, so a new instance has every field null until its setters are called.
 */
package kd.imc.rim.common.invoice.model.type;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.rim.common.invoice.model.annotation.CheckConvert;
import kd.imc.rim.common.invoice.model.annotation.NullValidate;
import kd.imc.rim.common.invoice.model.annotation.RecognitionConvert;

public class TrainEleInvoice {

    /**
     * orgId, tenantNo, serialNo and invoiceType carry no annotations and no key names, so within
     * this class they change only through their setters.
     */
    private Long orgId;

    private String tenantNo;
    private String serialNo;
    private String invoiceType;
    /**
     * 票据号码
     */
    @NullValidate
    @RecognitionConvert(keys = {"ElectronicInvoiceRailwayETicketNumber", "invoiceNo"})
    @CheckConvert(keys = {"invoiceNo"})
    private String invoiceNo;

    /**
     * 开票日期
     */
    @NullValidate
    @RecognitionConvert(keys = {"DateOfIssue", "issueDate"})
    @CheckConvert(keys = {"issueDate"})
    private Date invoiceDate;

    /**
     * 填开单位：车站 or 车次
     */
    @RecognitionConvert(keys = {"IssueParty", "issueParty"})
    private String invoiceUnit;

    /**
     * 填开单位的车站编号或者车次编号
     */
    @RecognitionConvert(keys = {"IssuePartyCode", "issuePartyCode"})
    private String invoiceUnitCode;

    /**
     * 业务类型
     */
    @RecognitionConvert(keys = {"TypeOfBusiness", "typeOfBusiness"})
    @CheckConvert(keys = {"typeOfBusiness"})
    private String businessType;

    /**
     * 出发站
     */
    @NullValidate
    @RecognitionConvert(keys = {"DepartureStation", "stationGetOn"})
    @CheckConvert(keys = {"stationGetOn"})
    private String departureStation;

    /**
     * 出发站拼音
     */
    @RecognitionConvert(keys = {"PhonicsOfDepartureStation", "phonicsOfStationGetOn"})
    private String departureStationPhonics;

    /**
     * 到达站
     */
    @NullValidate
    @RecognitionConvert(keys = {"DestinationStation", "stationGetOff"})
    @CheckConvert(keys = {"stationGetOff"})
    private String destinationStation;

    /**
     * 到达站拼音
     */
    @RecognitionConvert(keys = {"PhonicsOfDestinationStation", "phonicsOfStationGetOff"})
    private String destinationStationPhonics;

    /**
     * 车次
     */
    @NullValidate
    @RecognitionConvert(keys = {"TrainNumber", "trainNum"})
    @CheckConvert(keys = {"train_num"})
    private String trainNum;

    /**
     * 乘车日期
     */
    @NullValidate
    @RecognitionConvert(keys = {"TravelDate", "invoiceDate"})
    @CheckConvert(keys = {"invoiceDate"})
    private Date trainTime;

    /**
     * 开车时间
     */
    @RecognitionConvert(keys = {"DepartureTime", "trainTime"})
    @CheckConvert(keys = {"trainTime"})
    private String departureTime;

    /**
     * 车票类型，如电子客票
     */
    @RecognitionConvert(keys = {"TypeOfRailwayTicket"})
    @CheckConvert(keys = {"typeOfRailwayTicket"})
    private String ticketType;

    /**
     * 空调特征
     */
    @RecognitionConvert(keys = {"AirConditioningCharacteristics", "airConditioningCharacteristics"})
    @CheckConvert(keys = {"airConditioningCharacteristics"})
    private String airConditCharacteristics;

    /**
     * 座位等级
     */
    @RecognitionConvert(keys = {"SeatLevel", "seat"})
    @CheckConvert(keys = {"seat"})
    private String seatLevel;

    /**
     * 车厢
     */
    @RecognitionConvert(keys = {"Carriage", "carriage"})
    @CheckConvert(keys = {"carriage"})
    private String carriage;

    /**
     * 席位
     */
    @RecognitionConvert(keys = {"Seat", "seat"})
    @CheckConvert(keys = {"seatNo"})
    private String seat;

    /**
     * 折扣标记
     */
    @RecognitionConvert(keys = {"DiscountMark", "discountMark"})
    private String discountMark;

    /**
     * 票价
     */
    @NullValidate
    @RecognitionConvert(keys = {"Fare", "totalAmount"})
    @CheckConvert(keys = {"totalAmount"})
    private BigDecimal totalAmount;

    /**
     * 退款金额
     */
    @RecognitionConvert(keys = {"AmountRefunded", "amountRefunded"})
    private BigDecimal amountRefunded;

    /**
     * 原票价
     */
    @RecognitionConvert(keys = {"FareOfOriginalRailwayTicket", "originalTotalAmount"})
    private BigDecimal originalTicketFare;

    /**
     * 原出发站
     */
    @RecognitionConvert(keys = {"DepartureStationOfOriginalRailwayTicket", "originalStationGetOn"})
    private String originalTicketDepartureStation;

    /**
     * 原到达站
     */
    @RecognitionConvert(keys = {"DestinationStationOfOriginalRailwayTicket", "originalStationGetOff"})
    private String originalTicketDestinationStation;

    /**
     * 电子客票号
     */
    @RecognitionConvert(keys = {"ETicketNumber", "electronicTicketNum"})
    @CheckConvert(keys = {"electronicTicketNum"})
    private String eleTicketNumber;

    /**
     * 身份证号码
     */
    @RecognitionConvert(keys = {"IdNumber", "customerIdentityNum"})
    @CheckConvert(keys = {"customerIdentityNum"})
    private String idNumber;

    /**
     * 姓名
     */
    @RecognitionConvert(keys = {"Name", "passengerName"})
    @CheckConvert(keys = {"passengerName"})
    private String passengerName;

    /**
     * 金额（不含税）
     */
    @RecognitionConvert(keys = {"TotalAmountExcludingTax", "invoiceAmount"})
    @CheckConvert(keys = {"invoiceAmount"})
    private BigDecimal invoiceAmount;

    /**
     * 税率
     */
    @RecognitionConvert(keys = {"TaxRate", "taxRate"})
    @CheckConvert(keys = {"taxRate"})
    private BigDecimal taxRate;

    /**
     * 税额
     */
    @RecognitionConvert(keys = {"TaxAmount", "totalTaxAmount"})
    @CheckConvert(keys = {"taxAmount"})
    private BigDecimal taxAmount;

    /**
     * 购方名称
     */
    @RecognitionConvert(keys = {"NameOfPurchaser", "buyerName"})
    @CheckConvert(keys = {"buyerName"})
    private String purchaserName;

    /**
     * 统一社会信用代码_购方
     */
    @RecognitionConvert(keys = {"UnifiedSocialCreditCodeOfPurchaser", "buyerTaxNo"})
    @CheckConvert(keys = {"buyerTaxNo"})
    private String purchaserUnifiedSocialCreditCode;

    /**
     * 地址_电话号码_购方
     */
    @RecognitionConvert(keys = {"AddressPhoneNumberOfPurchaser", "buyerAddressPhone"})
    private String purchaserAddressPhoneNum;

    /**
     * 开户行及账号_购方
     */
    @RecognitionConvert(keys = {"DepositBankAndAccountNumberOfPurchaser", "buyerAccount"})
    private String purchaserDepositBankAccNum;

    /**
     * 销方名称
     */
    @RecognitionConvert(keys = {"NameOfSeller", "salerName"})
    private String sellerName;

    /**
     * 统一社会信用代码_销方
     */
    @RecognitionConvert(keys = {"UnifiedSocialCreditCodeOfSeller", "salerTaxNo"})
    private String sellerUnifiedSocialCreditCode;

    /**
     * 地址_电话号码_销方
     */
    @RecognitionConvert(keys = {"AddressPhoneNumberOfSeller", "salerAddressPhone"})
    private String sellerAddressPhoneNum;

    /**
     * 开户行及账号_销方
     */
    @RecognitionConvert(keys = {"DepositBankAndAccountNumberOfSeller", "salerAccount"})
    private String sellerDepositBankAndAccountNum;

    /**
     * 原发票号码
     */
    @RecognitionConvert(keys = {"NumberOfOriginalInvoice", "originalInvoiceNo"})
    private String originalInvoiceNo;

    /**
     * 备注
     */
    @RecognitionConvert(keys = {"Remarks", "remark"})
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOriginalInvoiceNo() {
        return originalInvoiceNo;
    }

    public void setOriginalInvoiceNo(String originalInvoiceNo) {
        this.originalInvoiceNo = originalInvoiceNo;
    }

    /**
     * Returns the boxed Long, which is null until setOrgId is called, so unboxing it to a
     * primitive long before then throws NullPointerException.
     */
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(String tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that changes it also changes
     * this instance's invoice date; the same holds for getTrainTime.
     */
    public Date getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * Keeps the caller's Date reference as given. This field is tied to the keys DateOfIssue and
     * issueDate for recognition and to issueDate for checking.
     */
    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceUnit() {
        return invoiceUnit;
    }

    public void setInvoiceUnit(String invoiceUnit) {
        this.invoiceUnit = invoiceUnit;
    }

    public String getInvoiceUnitCode() {
        return invoiceUnitCode;
    }

    public void setInvoiceUnitCode(String invoiceUnitCode) {
        this.invoiceUnitCode = invoiceUnitCode;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getDepartureStation() {
        return departureStation;
    }

    public void setDepartureStation(String departureStation) {
        this.departureStation = departureStation;
    }

    public String getDepartureStationPhonics() {
        return departureStationPhonics;
    }

    public void setDepartureStationPhonics(String departureStationPhonics) {
        this.departureStationPhonics = departureStationPhonics;
    }

    public String getDestinationStation() {
        return destinationStation;
    }

    public void setDestinationStation(String destinationStation) {
        this.destinationStation = destinationStation;
    }

    public String getDestinationStationPhonics() {
        return destinationStationPhonics;
    }

    public void setDestinationStationPhonics(String destinationStationPhonics) {
        this.destinationStationPhonics = destinationStationPhonics;
    }

    public String getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }

    public Date getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(Date trainTime) {
        this.trainTime = trainTime;
    }

    /**
     * Kept as a String, not a Date, so the setter stores whatever text it is given with no parsing
     * or format rule.
     */
    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getAirConditCharacteristics() {
        return airConditCharacteristics;
    }

    public void setAirConditCharacteristics(String airConditCharacteristics) {
        this.airConditCharacteristics = airConditCharacteristics;
    }

    /**
     * seatLevel and seat both list the recognition key seat. Their check keys differ: seat for
     * seatLevel and seatNo for seat.
     */
    public String getSeatLevel() {
        return seatLevel;
    }

    public void setSeatLevel(String seatLevel) {
        this.seatLevel = seatLevel;
    }

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getDiscountMark() {
        return discountMark;
    }

    public void setDiscountMark(String discountMark) {
        this.discountMark = discountMark;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getAmountRefunded() {
        return amountRefunded;
    }

    public void setAmountRefunded(BigDecimal amountRefunded) {
        this.amountRefunded = amountRefunded;
    }

    public BigDecimal getOriginalTicketFare() {
        return originalTicketFare;
    }

    public void setOriginalTicketFare(BigDecimal originalTicketFare) {
        this.originalTicketFare = originalTicketFare;
    }

    /**
     * The original-ticket departure and destination stations are recognition-only String fields,
     * read from the ...OfOriginalRailwayTicket keys or originalStationGetOn and
     * originalStationGetOff.
     */
    public String getOriginalTicketDepartureStation() {
        return originalTicketDepartureStation;
    }

    public void setOriginalTicketDepartureStation(String originalTicketDepartureStation) {
        this.originalTicketDepartureStation = originalTicketDepartureStation;
    }

    public String getOriginalTicketDestinationStation() {
        return originalTicketDestinationStation;
    }

    public void setOriginalTicketDestinationStation(String originalTicketDestinationStation) {
        this.originalTicketDestinationStation = originalTicketDestinationStation;
    }

    /**
     * eleTicketNumber is read from ETicketNumber or electronicTicketNum and checked under
     * electronicTicketNum.
     */
    public String getEleTicketNumber() {
        return eleTicketNumber;
    }

    public void setEleTicketNumber(String eleTicketNumber) {
        this.eleTicketNumber = eleTicketNumber;
    }

    /**
     * idNumber uses the keys IdNumber and customerIdentityNum, the same names TrainInvoice lists
     * on its customerIdNo field.
     */
    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    /**
     * invoiceAmount is the amount excluding tax, read from TotalAmountExcludingTax or
     * invoiceAmount; it may stay null even when totalAmount is set.
     */
    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    /**
     * The setter accepts any BigDecimal, including null, with no scale or range enforced here.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * taxAmount is read under the key totalTaxAmount but checked under taxAmount, so its two
     * annotations name it differently.
     */
    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    /**
     * purchaserName and purchaserUnifiedSocialCreditCode have check keys buyerName and buyerTaxNo,
     * while the purchaser address/phone and bank/account fields have recognition keys only.
     */
    public String getPurchaserUnifiedSocialCreditCode() {
        return purchaserUnifiedSocialCreditCode;
    }

    public void setPurchaserUnifiedSocialCreditCode(String purchaserUnifiedSocialCreditCode) {
        this.purchaserUnifiedSocialCreditCode = purchaserUnifiedSocialCreditCode;
    }

    public String getPurchaserAddressPhoneNum() {
        return purchaserAddressPhoneNum;
    }

    public void setPurchaserAddressPhoneNum(String purchaserAddressPhoneNum) {
        this.purchaserAddressPhoneNum = purchaserAddressPhoneNum;
    }

    public String getPurchaserDepositBankAccNum() {
        return purchaserDepositBankAccNum;
    }

    public void setPurchaserDepositBankAccNum(String purchaserDepositBankAccNum) {
        this.purchaserDepositBankAccNum = purchaserDepositBankAccNum;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerUnifiedSocialCreditCode() {
        return sellerUnifiedSocialCreditCode;
    }

    public void setSellerUnifiedSocialCreditCode(String sellerUnifiedSocialCreditCode) {
        this.sellerUnifiedSocialCreditCode = sellerUnifiedSocialCreditCode;
    }

    public String getSellerAddressPhoneNum() {
        return sellerAddressPhoneNum;
    }

    public void setSellerAddressPhoneNum(String sellerAddressPhoneNum) {
        this.sellerAddressPhoneNum = sellerAddressPhoneNum;
    }

    /**
     * The last accessor pair; like all the others, it reads or replaces the field directly, with
     * no validation or conversion.
     */
    public String getSellerDepositBankAndAccountNum() {
        return sellerDepositBankAndAccountNum;
    }

    public void setSellerDepositBankAndAccountNum(String sellerDepositBankAndAccountNum) {
        this.sellerDepositBankAndAccountNum = sellerDepositBankAndAccountNum;
    }
}
