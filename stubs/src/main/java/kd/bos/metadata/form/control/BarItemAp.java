// Stand-in for the host platform (kd.bos): the layout of a toolbar item, turned into a client item with createControl.
package kd.bos.metadata.form.control;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.entity.commonfield.DropdownItem;

public class BarItemAp {

    private String key;
    private LocaleString name;
    private String operationKey;
    private int operationStyle;
    private boolean uploadable;
    private final List<DropdownItem> dropdownItems = new ArrayList<>();

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public void setOperationStyle(int operationStyle) {
        this.operationStyle = operationStyle;
    }

    public void setUploadable(boolean uploadable) {
        this.uploadable = uploadable;
    }

    public List<DropdownItem> getDropdownItems() {
        return dropdownItems;
    }

    /** The item as the client gets it (id, name, operation, drop-down items). */
    public Map<String, Object> createControl() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", key);
        map.put("name", name == null ? null : name.toString());
        map.put("operationKey", operationKey);
        map.put("operationStyle", operationStyle);
        map.put("uploadable", uploadable);
        List<Map<String, Object>> items = new ArrayList<>();
        for (DropdownItem item : dropdownItems) {
            items.add(item.createControl());
        }
        map.put("items", items);
        return map;
    }
}
