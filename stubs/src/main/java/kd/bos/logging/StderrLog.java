// Stand-in for the host platform (kd.bos): a logger that writes one line per message to stderr.
package kd.bos.logging;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

final class StderrLog implements Log {

    private final String name;

    StderrLog(String name) {
        this.name = name;
    }

    @Override
    public void info(String msg) {
        write("INFO", msg, null);
    }

    @Override
    public void info(String format, Object... args) {
        log("INFO", format, args);
    }

    @Override
    public void error(String msg) {
        write("ERROR", msg, null);
    }

    @Override
    public void error(String msg, Throwable t) {
        write("ERROR", msg, t);
    }

    @Override
    public void error(Throwable t) {
        write("ERROR", String.valueOf(t), t);
    }

    @Override
    public void error(String format, Object... args) {
        log("ERROR", format, args);
    }

    private void log(String level, String format, Object[] args) {
        StringBuilder sb = new StringBuilder();
        int used = 0;
        int from = 0;
        String text = String.valueOf(format);
        int at;
        while (args != null && used < args.length && (at = text.indexOf("{}", from)) >= 0) {
            sb.append(text, from, at).append(args[used++]);
            from = at + 2;
        }
        sb.append(text.substring(from));
        Throwable t = null;
        if (args != null && used < args.length && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
        }
        write(level, sb.toString(), t);
    }

    private void write(String level, String msg, Throwable t) {
        PrintStream err = System.err;
        String time = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date());
        synchronized (err) {
            err.println(time + " " + level + " [" + Thread.currentThread().getName() + "] " + name + " - " + msg);
            if (t != null) {
                t.printStackTrace(err);
            }
        }
    }
}
