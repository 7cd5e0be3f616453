// Stand-in for the host platform (kd.bos): hears clicks on buttons, labels and other controls; the event's source is the control.
package kd.bos.form.control.events;

import java.util.EventObject;

public interface ClickListener {

    default void click(EventObject evt) {
    }
}
