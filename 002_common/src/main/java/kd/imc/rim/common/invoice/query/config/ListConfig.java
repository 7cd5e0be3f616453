package kd.imc.rim.common.invoice.query.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.filter.CommonDateFilterColumn;
import kd.bos.filter.CommonFilterColumn;

/**
 * The layout of an invoice list: its columns, its common filters (in template order), the fields
 * shown through another field, and the fields shown encrypted.
 */
public class ListConfig {

    private final List<ColumnConfig> listColumn = new ArrayList<>(32);

    /**
     * CommonFilterColumn and CommonDateFilterColumn objects, in template order.
     */
    private final List<Object> filterColumns = new ArrayList<>(8);

    /**
     * Field key to the field it shows.
     */
    private final Map<String, String> refs = new LinkedHashMap<>(8);

    private final Set<String> encryptFields = new HashSet<>(4);

    /**
     * The columns; the list may be changed.
     */
    public List<ColumnConfig> getListColumn() {
        // The live list is returned. Adding or removing here changes this config.
        return listColumn;
    }

    public void addListColumn(ColumnConfig column) {
        listColumn.add(column);
    }

    public void addFilterColumn(CommonFilterColumn filterColumn) {
        filterColumns.add(filterColumn);
    }

    public void addFilterColumn(CommonDateFilterColumn filterColumn) {
        filterColumns.add(filterColumn);
    }

    public void addRef(String fieldKey, String refField) {
        refs.put(fieldKey, refField);
    }

    public void addEncryptField(String fieldKey) {
        encryptFields.add(fieldKey);
    }

    public List<Object> getFilterColumns() {
        return filterColumns;
    }

    public Map<String, String> getRefs() {
        return refs;
    }

    public Set<String> getEncryptFields() {
        return encryptFields;
    }
}
