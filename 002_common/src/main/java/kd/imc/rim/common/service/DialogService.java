/*
 * Drives a client-side progress dialog by pushing Dialog state objects into one CustomControl. The
 * show variants send a "show" state with text and timing, and hide sends an "end" state.
 */
package kd.imc.rim.common.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.ext.form.control.CustomControl;

public class DialogService {
    
    private CustomControl customControl;
    
    public DialogService(CustomControl customControl) {
        this.customControl = customControl;
    }
    
    /**
     * A null content array is replaced by one localized "processing" line. The millisec and times
     * values are passed through unchanged for the client to use.
     */
    public void show(String dialogId, String[] content, int millisec, int times) {
        Dialog dialog = new Dialog();
        if (content == null) {
            dialog.setContent(new String[] { ResManager.loadKDString("处理中...", "DialogService_0", "imc-rim-common") });
        } else {
            dialog.setContent(content);
        }
        dialog.setDialogId(dialogId);
        dialog.setShow("show");
        dialog.setTimes(times);
        dialog.setMillisec(millisec);
        setData(dialog);
    }
    
    /**
     * Both timing values are sent as 0 here.
     */
    public void show(String dialogId, String[] content) {
        show(dialogId, content, 0, 0);
    }
    
    public void show(String dialogId, String[] content, int millisec) {
        // Fixes times at 1000 and lets the caller choose millisec.
        show(dialogId, content, millisec, 1000);
    }
    
    /**
     * Sends only the "end" state, with no id, content or timing set on the Dialog.
     */
    public void hide() {
        Dialog dialog = new Dialog();
        dialog.setShow("end");
        setData(dialog);
    }
    
    private void setData(Dialog dialog) {
        customControl.setData(dialog);
    }
    
    
}
