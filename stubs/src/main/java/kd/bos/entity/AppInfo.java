// Stand-in for the host platform (kd.bos): an application; the stand-in knows apps by their number, which is also their id.
package kd.bos.entity;

public class AppInfo {

    private final String id;

    public AppInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
