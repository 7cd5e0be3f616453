// Stand-in for the host platform (kd.bos): hears the ticks of a running progress bar.
package kd.bos.form.control.events;

public interface ProgresssListener {

    void onProgress(ProgressEvent evt);
}
