// Stand-in for the host platform (kd.bos): the channel that sends control commands to the person's screen.
package kd.bos.form;

public interface IClientViewProxy {

    void invokeControlMethod(String key, String methodName, Object... args);
}
