// Stand-in for the host platform (kd.bos): hears tab page selections.
package kd.bos.form.control.events;

public interface TabSelectListener {

    void tabSelected(TabSelectEvent evt);
}
