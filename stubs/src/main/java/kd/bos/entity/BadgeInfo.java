// Stand-in for the host platform (kd.bos): the count badge shown on a toolbar item.
package kd.bos.entity;

import java.io.Serializable;
import java.util.Arrays;

public class BadgeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int count;
    private int overflowCount;
    private String[] offset;
    private boolean dot;

    public void setCount(int count) {
        this.count = count;
    }

    public void setOverflowCount(int overflowCount) {
        this.overflowCount = overflowCount;
    }

    public void setOffset(String[] offset) {
        this.offset = offset;
    }

    public void setDot(boolean dot) {
        this.dot = dot;
    }

    @Override
    public String toString() {
        return "badge{count=" + count + ", overflow=" + overflowCount + ", dot=" + dot + ", offset=" + Arrays.toString(offset) + "}";
    }
}
