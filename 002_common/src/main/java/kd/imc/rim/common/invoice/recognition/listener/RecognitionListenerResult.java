package kd.imc.rim.common.invoice.recognition.listener;

import com.alibaba.fastjson.JSONArray;

/**
 * What a recognition reports to its listener for one page of a file: the file, the page index and
 * page count, the invoices recognised on the page, and, when the file stopped, the reason.
 */
public class RecognitionListenerResult {

    private String fileUrl;

    private String fileName;

    /**
     * Index of the page (1-based; 0 before any page).
     */
    private int recognitionIndex;

    /**
     * Number of pages of the file.
     */
    private int recognitionSize;

    /**
     * Invoices recognised on the page.
     */
    private JSONArray recognitionInvoice;

    /**
     * Set when the recognition of the file failed or was stopped.
     */
    private String errDescription;

    /**
     * Invoices of the page that could not be imported.
     */
    private JSONArray importFailInvoice;

    /**
     * errDescription and importFailInvoice are not taken here. They stay null until set, so a page
     * without failure reports null for both.
     */
    public RecognitionListenerResult(String fileUrl, String fileName, int recognitionIndex, int recognitionSize,
            JSONArray recognitionInvoice) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        // 0 means no page yet. For example, index 3 with size 4 is the third of four pages.
        this.recognitionIndex = recognitionIndex;
        this.recognitionSize = recognitionSize;
        this.recognitionInvoice = recognitionInvoice;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getRecognitionIndex() {
        return recognitionIndex;
    }

    public int getRecognitionSize() {
        return recognitionSize;
    }

    public JSONArray getRecognitionInvoice() {
        return recognitionInvoice;
    }

    public String getErrDescription() {
        return errDescription;
    }

    public void setErrDescription(String errDescription) {
        this.errDescription = errDescription;
    }

    public JSONArray getImportFailInvoice() {
        return importFailInvoice;
    }

    public void setImportFailInvoice(JSONArray importFailInvoice) {
        this.importFailInvoice = importFailInvoice;
    }
}
