package kd.imc.rim.common.invoice.recognition.impl;

/**
 * One failure (or tip) of an upload-and-recognise task, shown to the user with the progress.
 */
public class RecognitionProgressError {

    /**
     * The file (or page snapshot) the error is about.
     */
    private String url;

    private String description;

    /**
     * A hint that is not an error (Excel imports).
     */
    private String tipDescription;

    /**
     * Bean-style creation, for filling the fields through the setters.
     */
    public RecognitionProgressError() {
    }

    /**
     * Builds a failure. tipDescription stays null, so a tip is set with its setter.
     */
    public RecognitionProgressError(String url, String description) {
        this.url = url;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTipDescription() {
        return tipDescription;
    }

    public void setTipDescription(String tipDescription) {
        this.tipDescription = tipDescription;
    }
}
