// Stand-in for the host platform (kd.bos): an application; the stand-in knows apps by their number, which is also their id.
package kd.bos.entity;

public class AppInfo {

    private final String id;
    private final String number;

    public AppInfo(String id, String number) {
        this.id = id;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
