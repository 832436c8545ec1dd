// Stand-in for Kingdee Cosmic's kd.bos.context.RequestContext: the logged-in tenant, account, user and trace of
// the current thread. The host (a test or the example) sets it up with create(..).
package kd.bos.context;

public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = new InheritableThreadLocal<>();

    private String tenantId;
    private String accountId;
    private String userId;
    private String traceId;

    public static RequestContext get() {
        return CURRENT.get();
    }

    public static RequestContext create(String tenantId, String accountId, long userId) {
        RequestContext context = new RequestContext();
        context.tenantId = tenantId;
        context.accountId = accountId;
        context.userId = String.valueOf(userId);
        context.traceId = Long.toHexString(System.nanoTime());
        CURRENT.set(context);
        return context;
    }

    public static void clear() {
        CURRENT.remove();
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTraceId() {
        return traceId;
    }
}
