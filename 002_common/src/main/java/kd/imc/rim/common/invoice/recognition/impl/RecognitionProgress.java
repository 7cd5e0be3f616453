package kd.imc.rim.common.invoice.recognition.impl;

import java.util.List;

/**
 * Progress of an upload-and-recognise task over several files. It is kept as JSON in the page
 * cache under "progress", so every property has a getter.
 */
public class RecognitionProgress {

    /**
     * The urls of all files of the task, in the order they are handled.
     */
    private Object[] urls;

    /**
     * 0-100
     */
    private int progress;

    /**
     * Number of files not handled yet.
     */
    private int unHandleSize;

    /**
     * The file being handled.
     */
    private String handleUrl;

    /**
     * The page of the file being handled that was reported last.
     */
    private int handleUrlIndex;

    /**
     * Number of pages of the file being handled.
     */
    private int handleUrlSize;

    /**
     * Why the file being handled stopped.
     */
    private String handleUrlErrorDescription;

    /**
     * Failures of the files handled so far; null until the first file is done.
     */
    private List<RecognitionProgressError> recognitionProgressErrors;

    /**
     * The array is stored as given, not copied, so later changes to it show in the progress.
     */
    public Object[] getUrls() {
        return urls;
    }

    public void setUrls(Object[] urls) {
        this.urls = urls;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Meant to stay within 0 to 100; this setter does not clamp, so callers must keep it in range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getUnHandleSize() {
        return unHandleSize;
    }

    public void setUnHandleSize(int unHandleSize) {
        this.unHandleSize = unHandleSize;
    }

    public String getHandleUrl() {
        return handleUrl;
    }

    public void setHandleUrl(String handleUrl) {
        this.handleUrl = handleUrl;
    }

    public int getHandleUrlIndex() {
        return handleUrlIndex;
    }

    /**
     * Read together with handleUrlSize: index 2 with size 5 means the second of five pages has
     * been reported.
     */
    public void setHandleUrlIndex(int handleUrlIndex) {
        this.handleUrlIndex = handleUrlIndex;
    }

    public int getHandleUrlSize() {
        return handleUrlSize;
    }

    public void setHandleUrlSize(int handleUrlSize) {
        this.handleUrlSize = handleUrlSize;
    }

    public String getHandleUrlErrorDescription() {
        return handleUrlErrorDescription;
    }

    public void setHandleUrlErrorDescription(String handleUrlErrorDescription) {
        this.handleUrlErrorDescription = handleUrlErrorDescription;
    }

    public List<RecognitionProgressError> getRecognitionProgressErrors() {
        return recognitionProgressErrors;
    }

    /**
     * Keep null until the first file is done. An empty list then means files finished without
     * failures.
     */
    public void setRecognitionProgressErrors(List<RecognitionProgressError> recognitionProgressErrors) {
        this.recognitionProgressErrors = recognitionProgressErrors;
    }
}
