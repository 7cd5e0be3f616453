// Stand-in for the host platform (kd.bos): the data of one form (a row of its entity with its entries).
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;

public interface IDataModel {

    DynamicObject getDataEntity();

    DynamicObject getDataEntity(boolean includeEntry);

    MainEntityType getDataEntityType();

    Object getValue(String name);

    /** The value of an entry field in the given row of its entry. */
    Object getValue(String name, int rowIndex);

    void setValue(String name, Object value);

    void setValue(String name, Object value, int rowIndex);

    DynamicObjectCollection getEntryEntity(String entryName);

    DynamicObject getEntryRowEntity(String entryName, int rowIndex);

    int getEntryRowCount(String entryName);

    int getEntryCurrentRowIndex(String entryName);

    int createNewEntryRow(String entryName);

    int[] batchCreateNewEntryRow(String entryName, int rowCount);

    void deleteEntryRow(String entryName, int rowIndex);

    void deleteEntryRows(String entryName, int[] rowIndexes);

    void deleteEntryData(String entryName);

    /** Values set until endInit() raise no change events. */
    void beginInit();

    void endInit();
}
