// Stand-in for the host platform (kd.bos): the context of the current request (tenant, account, user, org).
package kd.bos.context;

import java.util.UUID;

import kd.bos.lang.Lang;

/**
 * Who is asking: tenant, account, user, org, language, session. The host example fills one from the
 * data file and sets it with {@link #set(RequestContext)}; it is then the context of every thread that has
 * not set its own with {@link #copyAndSet(RequestContext)}.
 */
public class RequestContext {

    private static volatile RequestContext root = new RequestContext();
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private String tenantId;
    private String accountId;
    private String userId;
    private String userName;
    private long orgId;
    private Lang lang = Lang.zh_CN;
    private String traceId = UUID.randomUUID().toString().replace("-", "");
    private String globalSessionId;
    private String clientFullContextPath;

    /** The context of this thread, or the one the host set. */
    public static RequestContext get() {
        RequestContext rc = CURRENT.get();
        return rc != null ? rc : root;
    }

    /** Sets the context of the whole process (what the host does when a request comes in). */
    public static void set(RequestContext rc) {
        root = rc;
        CURRENT.remove();
    }

    /** Sets a copy of the given context as this thread's context and returns the copy. */
    public static RequestContext copyAndSet(RequestContext rc) {
        RequestContext copy = rc.copy();
        CURRENT.set(copy);
        return copy;
    }

    /** Drops this thread's own context, so that it sees the process context again. */
    public static void removeCurrent() {
        CURRENT.remove();
    }

    private RequestContext copy() {
        RequestContext c = new RequestContext();
        c.tenantId = tenantId;
        c.accountId = accountId;
        c.userId = userId;
        c.userName = userName;
        c.orgId = orgId;
        c.lang = lang;
        c.traceId = traceId;
        c.globalSessionId = globalSessionId;
        c.clientFullContextPath = clientFullContextPath;
        return c;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The user id as a number (0 when there is none). */
    public long getCurrUserId() {
        return userId == null || userId.isEmpty() ? 0L : Long.parseLong(userId);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public Lang getLang() {
        return lang;
    }

    public void setLang(Lang lang) {
        this.lang = lang;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getGlobalSessionId() {
        return globalSessionId;
    }

    public void setGlobalSessionId(String globalSessionId) {
        this.globalSessionId = globalSessionId;
    }

    /** The address of the web application, ending with a slash, e.g. {@code http://127.0.0.1:8080/app/}. */
    public String getClientFullContextPath() {
        return clientFullContextPath;
    }

    public void setClientFullContextPath(String clientFullContextPath) {
        this.clientFullContextPath = clientFullContextPath;
    }
}
