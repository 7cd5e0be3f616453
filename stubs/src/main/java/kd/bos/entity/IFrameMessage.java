// Stand-in for the host platform (kd.bos): a message posted to a page embedded in a form.
package kd.bos.entity;

import java.io.Serializable;

public class IFrameMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final String origin;
    private final String content;

    public IFrameMessage(String type, String origin, String content) {
        this.type = type;
        this.origin = origin;
        this.content = content;
    }

    @Override
    public String toString() {
        return "IFrameMessage{type=" + type + ", origin=" + origin + ", content=" + content + "}";
    }
}
