// Stand-in for the host platform (kd.bos): a progress bar; while started, its listeners hear ticks (FormView.idle).
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.ProgressEvent;
import kd.bos.form.control.events.ProgresssListener;

public class ProgressBar extends Control {

    private final List<ProgresssListener> listeners = new ArrayList<>();
    private boolean started;

    public void addProgressListener(ProgresssListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        log("progress", "start");
    }

    public void stop() {
        started = false;
        log("progress", "stop");
    }

    /** One tick of the running bar: every listener hears it. */
    public void tick() {
        if (!started) {
            return;
        }
        for (ProgresssListener l : new ArrayList<>(listeners)) {
            l.onProgress(new ProgressEvent(this));
        }
    }
}
