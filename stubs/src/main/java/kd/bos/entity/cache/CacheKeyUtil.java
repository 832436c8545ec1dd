// Stand-in for Kingdee Cosmic's kd.bos.entity.cache.CacheKeyUtil: cache keys are scoped by the account (data
// centre) of the current request.
package kd.bos.entity.cache;

import kd.bos.context.RequestContext;

public class CacheKeyUtil {

    public static String getAcctId() {
        RequestContext context = RequestContext.get();
        return context == null ? null : context.getAccountId();
    }
}
