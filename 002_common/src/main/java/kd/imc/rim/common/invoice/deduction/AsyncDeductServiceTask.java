/*
 * Runs the asynchronous result lookup for a list of select logs on another thread. It installs a
 * copy of the given request context, then passes each log whose handle_status is "3" to
 * AsyncDeductHelper.handleAsyncLog.
 */
package kd.imc.rim.common.invoice.deduction;

import java.util.List;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;

public class AsyncDeductServiceTask implements Callable<Boolean> {
    private RequestContext rc;
    private List<DynamicObject> selectLogs;

    public AsyncDeductServiceTask(RequestContext rc, List<DynamicObject> selectLogs) {
        this.rc = rc;
        this.selectLogs = selectLogs;
    }

    @Override
    public Boolean call() throws Exception {
        // The context is installed before anything else, so the helper's data and resource calls
        // run under the submitting request's context.
        RequestContext.copyAndSet(rc);
        if (ObjectUtils.isEmpty(selectLogs)) {
            return false;
        }
        for (DynamicObject dynamicObject : selectLogs) {
            String handleStatus = dynamicObject.getString("handle_status");
            if (!"3".equals(handleStatus)) {
                continue;
            }
            AsyncDeductHelper.handleAsyncLog(dynamicObject);
        }
        // Returns false only for a null or empty list and true otherwise, even when handleAsyncLog
        // produced a message.
        return true;
    }

}
