// Stand-in for the host platform (kd.bos): a combo (drop-down) field with its items.
package kd.bos.entity.property;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.ValueMapItem;

public class ComboProp extends DynamicProperty {

    private List<ValueMapItem> comboItems = new ArrayList<>();

    public ComboProp(String name) {
        super(name, String.class);
    }

    public List<ValueMapItem> getComboItems() {
        return comboItems;
    }

    /** The caption of the item with the given value; empty when no item has it. */
    public String getItemByName(Object value) {
        for (ValueMapItem item : comboItems) {
            if (item.getValue() != null && item.getValue().equals(String.valueOf(value))) {
                return item.getName() == null ? "" : item.getName().getLocaleValue();
            }
        }
        return "";
    }

    public void setComboItems(List<ValueMapItem> comboItems) {
        this.comboItems = comboItems;
    }
}
