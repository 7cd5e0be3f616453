// Stand-in for the host platform (kd.bos): calls services of other applications, here the stand-ins registered in kd.bos.standin.Services.
package kd.bos.servicehelper;

import kd.bos.standin.Services;

public final class DispatchServiceHelper {

    private DispatchServiceHelper() {
    }

    /** Calls {@code methodName} of the business service {@code serviceName} of app {@code cloudId}, module {@code appId}. */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... params) {
        return Services.invoke(cloudId, appId, serviceName, methodName, params);
    }

    /** The same for a service named by its factory prefix and app. */
    public static Object invokeService(String factoryPrefix, String appId, String serviceName, String methodName,
            Object... params) {
        return Services.invoke(factoryPrefix, appId, serviceName, methodName, params);
    }
}
