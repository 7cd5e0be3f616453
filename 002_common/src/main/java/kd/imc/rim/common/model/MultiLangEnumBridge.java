package kd.imc.rim.common.model;

import java.io.Serializable;

import kd.bos.dataentity.resource.ResManager;

/**
 * The text of an enum constant in several languages: the default (Chinese) text, its resource key
 * and the resource project. The text is looked up on every call, so it follows the current
 * language.
 */
public class MultiLangEnumBridge implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String description;
    private final String resourceID;
    private final String systemType;

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    /**
     * Resolved on every call, not cached, so the text follows the language of the current request.
     * The description is the default text.
     */
    public String loadKDString() {
        return ResManager.loadKDString(description, resourceID, systemType);
    }
}
