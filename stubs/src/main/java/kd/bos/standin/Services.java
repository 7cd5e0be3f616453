// Stand-in for the host platform (kd.bos): the registry of the other applications' services that DispatchServiceHelper calls.
package kd.bos.standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;

/**
 * A service is registered under its app (cloud), module (application) and service name; a call
 * finds a public method of the registered object by name and argument count.
 */
public final class Services {

    private static final Map<String, Object> REGISTRY = new ConcurrentHashMap<>();

    private Services() {
    }

    public static void register(String app, String module, String serviceName, Object impl) {
        REGISTRY.put(key(app, module, serviceName), impl);
    }

    /** Forgets every registered service. */
    public static void clear() {
        REGISTRY.clear();
    }

    /**
     * Calls {@code methodName} of the service. What the method throws reaches the caller as it is
     * (a checked exception wrapped in a {@link KDException}).
     */
    public static Object invoke(String app, String module, String serviceName, String methodName, Object[] args) {
        Object impl = REGISTRY.get(key(app, module, serviceName));
        if (impl == null) {
            throw new KDBizException(new ErrorCode("service.notfound",
                    "no service " + serviceName + " registered for " + app + "/" + module));
        }
        Object[] params = args == null ? new Object[0] : args;
        Method method = find(impl.getClass(), methodName, params);
        if (method == null) {
            throw new KDBizException(new ErrorCode("service.method.notfound", "service " + serviceName + " of "
                    + app + "/" + module + " has no method " + methodName + " with " + params.length + " argument(s)"));
        }
        try {
            return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : impl, params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new KDException(cause, new ErrorCode("service.failed",
                    serviceName + "." + methodName + " failed: " + cause));
        } catch (IllegalAccessException e) {
            throw new KDException(e, new ErrorCode("service.failed", serviceName + "." + methodName + " is not accessible"));
        }
    }

    /** A public method with that name and argument count, preferring one whose parameters take the arguments. */
    private static Method find(Class<?> type, String name, Object[] args) {
        Method first = null;
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                if (first == null) {
                    first = m;
                }
                if (accepts(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        if (first != null) {
            first.setAccessible(true);
        }
        return first;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) {
            return Integer.class;
        }
        if (t == long.class) {
            return Long.class;
        }
        if (t == boolean.class) {
            return Boolean.class;
        }
        if (t == double.class) {
            return Double.class;
        }
        if (t == float.class) {
            return Float.class;
        }
        if (t == short.class) {
            return Short.class;
        }
        if (t == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    private static String key(String app, String module, String serviceName) {
        return app + "/" + module + "/" + serviceName;
    }
}
