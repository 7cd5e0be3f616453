// Stand-in for the host platform (kd.bos): a logger.
package kd.bos.logging;

/**
 * Messages may hold {@code {}} placeholders that the arguments fill in order; a trailing
 * {@link Throwable} argument that fills no placeholder is printed with its stack trace.
 */
public interface Log {

    void info(String msg);

    void info(String format, Object... args);

    void error(String msg);

    void error(String msg, Throwable t);

    void error(Throwable t);

    void error(String format, Object... args);
}
