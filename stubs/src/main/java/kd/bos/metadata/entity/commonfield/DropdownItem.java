// Stand-in for the host platform (kd.bos): one item of a drop-down (of a toolbar item).
package kd.bos.metadata.entity.commonfield;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class DropdownItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final String name;
    private final String image;
    private final String operationKey;
    private final String style;
    private boolean isSwitch;

    public DropdownItem(String key, String name, String image, String operationKey, String style) {
        this.key = key;
        this.name = name;
        this.image = image;
        this.operationKey = operationKey;
        this.style = style;
    }

    public void setIsSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    /** The item as the client gets it. */
    public Map<String, Object> createControl() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", key);
        map.put("name", name);
        map.put("image", image);
        map.put("operationKey", operationKey);
        map.put("style", style);
        map.put("isSwitch", isSwitch);
        return map;
    }
}
