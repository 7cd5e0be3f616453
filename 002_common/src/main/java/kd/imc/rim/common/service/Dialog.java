package kd.imc.rim.common.service;

import java.io.Serializable;

/**
 * The state of a client-side dialog, sent as data to a custom control: its id, the lines shown,
 * "show" or "end", and the refresh interval and count.
 */
public class Dialog implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dialogId;
    /**
     * The array is stored and returned as is. Later changes to it by the caller show in the dialog
     * data.
     */
    private String[] content;
    /**
     * Either "show" or "end".
     */
    private String show;
    /**
     * Refresh count. Like millisec, it is 0 until set.
     */
    private int times;
    /**
     * Refresh interval in milliseconds.
     */
    private int millisec;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getMillisec() {
        return millisec;
    }

    public void setMillisec(int millisec) {
        this.millisec = millisec;
    }
}
