// Stand-in for the host platform (kd.bos): hears files removed from a control.
package kd.bos.form.control.events;

public interface UploadListener {

    default void remove(UploadEvent evt) {
    }
}
