// Stand-in for the host platform (kd.bos): which plug-in hears, under which action id, that a shown form closed.
package kd.bos.form;

import java.io.Serializable;

import kd.bos.form.plugin.IFormPlugin;

public class CloseCallBack implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient IFormPlugin plugin;
    private String actionId;

    public CloseCallBack(IFormPlugin plugin, String actionId) {
        this.plugin = plugin;
        this.actionId = actionId;
    }

    public IFormPlugin getPlugin() {
        return plugin;
    }

    public String getActionId() {
        return actionId;
    }
}
