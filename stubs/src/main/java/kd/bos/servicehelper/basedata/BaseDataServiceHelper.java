// Stand-in for the host platform (kd.bos): which base data rows an org may use.
package kd.bos.servicehelper.basedata;

import kd.bos.orm.query.QFilter;

public class BaseDataServiceHelper {

    /** Rows created by the org, or with no creating org (shared with every org). */
    public static QFilter getBaseDataFilter(String entityName, Long orgId) {
        QFilter filter = new QFilter("createorg", "=", orgId == null ? 0L : orgId);
        return filter.or(new QFilter("createorg", "=", 0L));
    }
}
