// Stand-in for the host platform (kd.bos): the data model of one form: a row of its entity with its entries; changes raise propertyChanged.
package kd.bos.standin;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.plugin.IFormPlugin;

public class FormModel implements IDataModel {

    private final FormView view;
    private final MainEntityType type;
    private DynamicObject dataEntity;
    private final Map<String, Integer> currentRows = new HashMap<>();
    private int initDepth;
    /** The entry a row was last added to: where a field no type knows yet goes when set by row. */
    private String lastEntry;

    public FormModel(FormView view, MainEntityType type) {
        this.view = view;
        this.type = type;
        this.dataEntity = new DynamicObject(type);
        JSONObject meta = Metadata.json(type.getName());
        JSONObject fields = meta == null ? null : meta.getJSONObject("fields");
        if (fields != null) {
            for (String name : fields.keySet()) {
                Object value = fields.getJSONObject(name).get("default");
                if (value != null) {
                    dataEntity.set(name, value);
                }
            }
        }
    }

    /** Shows an existing row (a bill opened for editing). */
    public void setDataEntity(DynamicObject row) {
        this.dataEntity = row;
        currentRows.clear();
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return dataEntity;
    }

    @Override
    public MainEntityType getDataEntityType() {
        return type;
    }

    /** The entry that holds the field; null for a field of the head. */
    public String entryOf(String field) {
        DynamicObjectType head = dataEntity.getDynamicObjectType();
        if (head.getProperty(field) != null) {
            return null;
        }
        for (IDataEntityProperty p : head.getProperties()) {
            if (p instanceof EntryProp) {
                DynamicObjectType item = ((EntryProp) p).getDynamicCollectionItemPropertyType();
                if (item != null && item.getProperty(field) != null) {
                    return p.getName();
                }
            }
        }
        return null;
    }

    /** The property of a field of the head or of an entry; null when the type does not know it yet. */
    public DynamicProperty property(String field) {
        String entry = entryOf(field);
        if (entry == null) {
            return dataEntity.getDynamicObjectType().getProperty(field);
        }
        return getEntryEntity(entry).getDynamicObjectType().getProperty(field);
    }

    public void setCurrentRow(String entryName, int row) {
        currentRows.put(entryName, row);
    }

    @Override
    public Object getValue(String name) {
        String entry = entryOf(name);
        if (entry == null) {
            return dataEntity.get(name);
        }
        int row = getEntryCurrentRowIndex(entry);
        return row < 0 ? null : getValue(name, row);
    }

    @Override
    public Object getValue(String name, int rowIndex) {
        String entry = entryOf(name);
        if (entry == null) {
            return dataEntity.get(name);
        }
        return getEntryRowEntity(entry, rowIndex).get(name);
    }

    @Override
    public void setValue(String name, Object value) {
        String entry = entryOf(name);
        if (entry == null) {
            set(dataEntity, name, value, 0);
        } else {
            setValue(name, value, getEntryCurrentRowIndex(entry));
        }
    }

    @Override
    public void setValue(String name, Object value, int rowIndex) {
        String entry = entryOf(name);
        if (entry == null && lastEntry != null && dataEntity.getDynamicObjectType().getProperty(name) == null) {
            entry = lastEntry;
        }
        if (entry == null) {
            set(dataEntity, name, value, rowIndex);
        } else {
            set(getEntryRowEntity(entry, rowIndex), name, value, rowIndex);
        }
    }

    private void set(DynamicObject row, String name, Object value, int rowIndex) {
        Object old = row.get(name);
        DynamicProperty prop = row.getDynamicObjectType().getProperty(name);
        if (prop instanceof MulBasedataProp && !(value instanceof DynamicObjectCollection)
                && (value instanceof Object[] || value instanceof Collection)) {
            value = referenceRows((MulBasedataProp) prop, row,
                    value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value);
        }
        row.set(name, value);
        Object now = row.get(name);
        String entry = row == dataEntity ? null : row.getDynamicObjectType().getName();
        view.log("value", (entry == null ? name : entry + "[" + rowIndex + "]." + name) + " = " + display(now));
        if (initDepth > 0 || sameValue(old, now)) {
            return;
        }
        PropertyChangedArgs e = new PropertyChangedArgs(row.getDynamicObjectType().getProperty(name),
                new ChangeData[] {new ChangeData(rowIndex, now)});
        for (IFormPlugin p : view.getPlugins()) {
            p.propertyChanged(e);
        }
    }

    /** The rows of a multi-value reference for ids (or rows) of the referenced entity. */
    private static DynamicObjectCollection referenceRows(MulBasedataProp prop, DynamicObject owner, Collection<?> ids) {
        DynamicObjectType itemType = prop.getDynamicCollectionItemPropertyType();
        DynamicObjectCollection rows = new DynamicObjectCollection(itemType, owner);
        for (Object id : ids) {
            DynamicObject r = new DynamicObject(itemType);
            r.set(Metadata.BASEDATA_ID, id);
            rows.add(r);
        }
        return rows;
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof DynamicObject && b instanceof DynamicObject) {
            return Objects.equals(((DynamicObject) a).getPkValue(), ((DynamicObject) b).getPkValue());
        }
        return Objects.equals(a, b);
    }

    /** How a value shows on the screen: a referenced row by its id, number and name. */
    private static String display(Object v) {
        if (v instanceof DynamicObject) {
            DynamicObject d = (DynamicObject) v;
            StringBuilder sb = new StringBuilder("#").append(d.getPkValue());
            for (String k : new String[] {"number", "name"}) {
                Object x = d.get(k);
                if (x != null && !"".equals(x.toString())) {
                    sb.append(' ').append(x);
                }
            }
            return sb.toString();
        }
        if (v instanceof DynamicObjectCollection) {
            StringBuilder sb = new StringBuilder("[");
            for (DynamicObject r : (DynamicObjectCollection) v) {
                sb.append(sb.length() > 1 ? ", " : "").append(display(r.containsProperty(Metadata.BASEDATA_ID)
                        ? r.get(Metadata.BASEDATA_ID) : r));
            }
            return sb.append(']').toString();
        }
        if (v instanceof Object[]) {
            return Arrays.toString((Object[]) v);
        }
        return String.valueOf(v);
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryName) {
        return dataEntity.getDynamicObjectCollection(entryName);
    }

    @Override
    public DynamicObject getEntryRowEntity(String entryName, int rowIndex) {
        return getEntryEntity(entryName).get(rowIndex);
    }

    @Override
    public int getEntryRowCount(String entryName) {
        return getEntryEntity(entryName).size();
    }

    @Override
    public int getEntryCurrentRowIndex(String entryName) {
        Integer row = currentRows.get(entryName);
        int size = getEntryRowCount(entryName);
        if (row != null && row < size) {
            return row;
        }
        return size > 0 ? 0 : -1;
    }

    /**
     * Adds the row without raising afterAddRow on the plug-ins, unlike the platform's data model,
     * which raises it for each row it creates.
     */
    @Override
    public int createNewEntryRow(String entryName) {
        DynamicObjectCollection rows = getEntryEntity(entryName);
        rows.addNew();
        int index = rows.size() - 1;
        currentRows.put(entryName, index);
        lastEntry = entryName;
        return index;
    }

    @Override
    public int[] batchCreateNewEntryRow(String entryName, int rowCount) {
        int[] indexes = new int[rowCount];
        for (int i = 0; i < rowCount; i++) {
            indexes[i] = createNewEntryRow(entryName);
        }
        return indexes;
    }

    /**
     * No beforeDeleteRow or afterDeleteRow reaches the plug-ins here or in deleteEntryRows, unlike
     * the platform's data model, which raises them around a delete.
     */
    @Override
    public void deleteEntryRow(String entryName, int rowIndex) {
        getEntryEntity(entryName).remove(rowIndex);
        view.log("entry row deleted", entryName + "[" + rowIndex + "]");
    }

    @Override
    public void deleteEntryRows(String entryName, int[] rowIndexes) {
        int[] sorted = rowIndexes.clone();
        Arrays.sort(sorted);
        DynamicObjectCollection rows = getEntryEntity(entryName);
        for (int i = sorted.length - 1; i >= 0; i--) {
            rows.remove(sorted[i]);
        }
        view.log("entry rows deleted", entryName + Arrays.toString(sorted));
    }

    @Override
    public void deleteEntryData(String entryName) {
        getEntryEntity(entryName).clear();
        currentRows.remove(entryName);
    }

    @Override
    public void beginInit() {
        initDepth++;
    }

    @Override
    public void endInit() {
        if (initDepth > 0) {
            initDepth--;
        }
    }
}
