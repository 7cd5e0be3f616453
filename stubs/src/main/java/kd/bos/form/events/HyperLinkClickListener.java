// Stand-in for the host platform (kd.bos): hears clicks on link cells.
package kd.bos.form.events;

public interface HyperLinkClickListener {

    void hyperLinkClick(HyperLinkClickEvent event);
}
