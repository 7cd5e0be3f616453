package kd.imc.rim.file.model;

import java.io.Serializable;

/**
 * Result of storing a file and its derived copies: the stored paths of the PDF, the OFD, the
 * image and the snapshot (the picture shown for the invoice).
 */
public class FileConvertResult implements Serializable {

    /**
     * Kept fixed so serialized copies stay readable; a change to the fields that breaks that needs
     * a new value.
     */
    private static final long serialVersionUID = 1L;

    private boolean success;
    private String pdfUrl;
    private String ofdUrl;
    private String imageUrl;
    private String snapshotUrl;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getOfdUrl() {
        return ofdUrl;
    }

    public void setOfdUrl(String ofdUrl) {
        this.ofdUrl = ofdUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    /**
     * Lists every stored path, and null for those not set.
     */
    @Override
    public String toString() {
        return "FileConvertResult{success=" + success + ", pdfUrl=" + pdfUrl + ", ofdUrl=" + ofdUrl + ", imageUrl="
                + imageUrl + ", snapshotUrl=" + snapshotUrl + '}';
    }
}
