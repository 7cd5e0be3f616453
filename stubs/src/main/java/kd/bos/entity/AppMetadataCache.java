// Stand-in for the host platform (kd.bos): application info by app number (the number serves as the id).
package kd.bos.entity;

public class AppMetadataCache {

    public static AppInfo getAppInfo(String appNumber) {
        if (appNumber == null || appNumber.trim().isEmpty()) {
            throw new IllegalArgumentException("no app number");
        }
        return new AppInfo(appNumber);
    }
}
