// Stand-in for the host platform (kd.bos): a progress bar; while started, its listeners hear ticks (FormView.idle, and every 200 ms as the page polls).
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.form.control.events.ProgressEvent;
import kd.bos.form.control.events.ProgresssListener;

public class ProgressBar extends Control {

    private final List<ProgresssListener> listeners = new ArrayList<>();
    private volatile boolean started;

    /** Polls at most this many times (30 s) a start, as a page left open would. */
    private static final int MAX_POLLS = 150;

    public void addProgressListener(ProgresssListener listener) {
        listeners.add(listener);
    }

    public void start() {
        boolean running = started;
        started = true;
        log("progress", "start");
        if (!running) {
            // the page polls while the bar runs; the host example waits for it like pool work
            Thread poller = new Thread(kd.bos.standin.Work.wrap(() -> {
                for (int i = 0; i < MAX_POLLS && started; i++) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                    tick();
                }
            }, RequestContext.get()), "progress-poll");
            poller.setDaemon(true);
            poller.start();
        }
    }

    public void stop() {
        started = false;
        log("progress", "stop");
    }

    /** One tick of the running bar: every listener hears it. */
    public synchronized void tick() {
        if (!started) {
            return;
        }
        for (ProgresssListener l : new ArrayList<>(listeners)) {
            l.onProgress(new ProgressEvent(this));
        }
    }
}
