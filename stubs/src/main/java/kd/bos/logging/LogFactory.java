// Stand-in for the host platform (kd.bos): hands out loggers that write to stderr.
package kd.bos.logging;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> type) {
        return new StderrLog(type.getName());
    }
}
