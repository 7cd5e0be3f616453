// Stand-in for the host platform (kd.bos): a toolbar; items added and badges set show in the view log.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.entity.BadgeInfo;
import kd.bos.form.control.events.ItemClickListener;

public class Toolbar extends Control {

    private final List<ItemClickListener> itemClickListeners = new ArrayList<>();

    public void addItemClickListener(ItemClickListener listener) {
        itemClickListeners.add(listener);
    }

    public List<ItemClickListener> getItemClickListeners() {
        return itemClickListeners;
    }

    /** Adds items built from BarItemAp.createControl(). */
    public void addControls(List<Map<String, Object>> controls) {
        List<Object> keys = new ArrayList<>();
        for (Map<String, Object> c : controls) {
            keys.add(c.get("id"));
        }
        log("toolbar items added", String.valueOf(keys));
    }

    public void setBadgeInfo(String itemKey, BadgeInfo badgeInfo) {
        log("badge", itemKey + " " + badgeInfo);
    }
}
