/*
 * Mutable holder for one recognition request, passed to RecognitionService implementations. Only
 * the file stream and the extra-parameter map are set by the constructor. Everything else keeps
 * its default until a setter fills it in before the param reaches a service. The sale-list
 * service, for example, reads the config map, the file name and the stream.
 */
package kd.imc.rim.common.invoice.recognitionnew.model;

import java.io.ByteArrayInputStream;
import java.util.Map;

/**
 * Getters and setters store and return references directly, so a map or stream set here is shared
 * with whoever passed it in.
 */
public class RecognitionParam {

    /**
     * 文件名字
     */
    private String fileName;

    /**
     * 文件流
     */
    private ByteArrayInputStream fileByteArrayInputStream;

    /**
     * 本地文件地址
     */
    private String localUrl;

    /**
     * 本地文件哈希值
     */
    private String localHash;

    /**
     * 当前文件上传页号
     */
    private int pageNo;

    /**
     * 文件url
     */
    private String fileUrl;

    /**
     * 缓存时间（小时）
     */
    private int cacheHour;

    /**
     * 识别类型
     */
    private String recogType = "";
    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 识别额外参数
     */
    private Map<String, Object> extMap;


    /**
     * 识别配置信息
     */
    private Map<String, String> recogConfigMap;


    /**
     * Strings other than recogType start as null, and pageNo and cacheHour start as 0 until a
     * setter runs; recogType starts as an empty string.
     */
    public RecognitionParam(ByteArrayInputStream fileByteArrayInputStream, Map<String, Object> extMap) {
        this.fileByteArrayInputStream = fileByteArrayInputStream;
        this.extMap = extMap;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Map<String, Object> getExtMap() {
        return extMap;
    }

    public void setExtMap(Map<String, Object> extMap) {
        this.extMap = extMap;
    }

    /**
     * The stream is a single ByteArrayInputStream, so once one consumer has read it to the end,
     * later readers of the same object find no bytes left unless it is reset.
     */
    public ByteArrayInputStream getFileByteArrayInputStream() {
        return fileByteArrayInputStream;
    }

    public void setFileByteArrayInputStream(ByteArrayInputStream fileByteArrayInputStream) {
        this.fileByteArrayInputStream = fileByteArrayInputStream;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalHash() {
        return localHash;
    }

    public void setLocalHash(String localHash) {
        this.localHash = localHash;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getCacheHour() {
        return cacheHour;
    }

    public void setCacheHour(int cacheHour) {
        this.cacheHour = cacheHour;
    }

    public String getRecogType() {
        return recogType;
    }

    public void setRecogType(String recogType) {
        this.recogType = recogType;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * SaleListRecognitionService looks up its endpoint under the salelistposturl key of this map.
     */
    public Map<String, String> getRecogConfigMap() {
        return recogConfigMap;
    }

    public void setRecogConfigMap(Map<String, String> recogConfigMap) {
        this.recogConfigMap = recogConfigMap;
    }
}
