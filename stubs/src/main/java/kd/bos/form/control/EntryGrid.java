// Stand-in for the host platform (kd.bos): the grid of an entry: selected rows and link clicks.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.form.container.Container;
import kd.bos.form.events.HyperLinkClickListener;

public class EntryGrid extends Container {

    private int[] selectRows = new int[0];
    private final List<HyperLinkClickListener> hyperClickListeners = new ArrayList<>();

    /** The row indexes the person checked, in row order as the host's grid gives them. */
    public int[] getSelectRows() {
        int[] rows = selectRows.clone();
        Arrays.sort(rows);
        return rows;
    }

    public void selectRows(int[] rows) {
        this.selectRows = rows.clone();
    }

    public void addHyperClickListener(HyperLinkClickListener listener) {
        hyperClickListeners.add(listener);
    }

    public List<HyperLinkClickListener> getHyperClickListeners() {
        return hyperClickListeners;
    }
}
