// Stand-in for the host platform (kd.bos): the card list of a mobile entry.
package kd.bos.form.cardentry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.CellClickListener;

public class CardEntry extends EntryGrid {

    private final List<CellClickListener> cellClickListeners = new ArrayList<>();
    private int pageRow = 10;

    public void addCellClickListener(CellClickListener listener) {
        cellClickListeners.add(listener);
    }

    public List<CellClickListener> getCellClickListeners() {
        return cellClickListeners;
    }

    /** Rows shown per page. */
    public int getPageRow() {
        return pageRow;
    }

    public void setChildVisible(boolean visible, int rowIndex, String... keys) {
        log(visible ? "shown in row " + rowIndex : "hidden in row " + rowIndex, Arrays.toString(keys));
    }
}
