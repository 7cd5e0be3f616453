// Stand-in for the host platform (kd.bos): the base of list plug-ins.
package kd.bos.list.plugin;

import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

public abstract class AbstractListPlugin extends AbstractFormPlugin {

    /** A click on a link cell of the list; the list's current row is the row clicked. */
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
    }
}
