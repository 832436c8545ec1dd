/*
 * Keeps the expiry and wait settings for the cache in one shared instance that is created when the
 * class loads and is reached through getInstance. Each value starts at the default written on its
 * field and can be changed through its setter. The change is then seen by every caller of
 * getInstance, because they all get the same object. The setters are not synchronized, and no unit
 * is fixed here: callers decide how each number is read.
 */
package kd.ebg.egf.common.cache;

public class CacheProperties {

    /**
     * Built eagerly, so getInstance never returns null and needs no lazy setup.
     */
    private static CacheProperties instace = new CacheProperties();

    public static CacheProperties getInstance() {
        return instace;
    }

    private long authExpire = 1201;//认证过期时间

    private long detailExpire = 30;//单次分段查询时间

    private long detailPagingExpire = 1800;//话单分页过期时间

    private long detailSyncPeriodExpire = 3600;

    /**
     * Default wait value used for the detail lock. Unlike the other fields, it has no note on its
     * meaning.
     */
    private long detailWaittingLock = 90;
    private long publicKeyExpire = 5;//公钥过期时间

    private long bankCurrencyExpire = 10;//银行币别有效期

    private long isoCurrencyExpire = 10;//国际币别有效期

    public long getAuthExpire() {
        return authExpire;
    }

    public void setAuthExpire(long authExpire) {
        this.authExpire = authExpire;
    }

    public long getDetailExpire() {
        return detailExpire;
    }

    public void setDetailExpire(long detailExpire) {
        this.detailExpire = detailExpire;
    }

    public long getDetailPagingExpire() {
        return detailPagingExpire;
    }

    public void setDetailPagingExpire(long detailPagingExpire) {
        this.detailPagingExpire = detailPagingExpire;
    }

    public long getDetailSyncPeriodExpire() {
        return detailSyncPeriodExpire;
    }

    public void setDetailSyncPeriodExpire(long detailSyncPeriodExpire) {
        this.detailSyncPeriodExpire = detailSyncPeriodExpire;
    }

    public long getDetailWaittingLock() {
        return detailWaittingLock;
    }

    /**
     * No range check is made here, so zero or negative values are stored as given. The same holds
     * for every setter in this class.
     */
    public void setDetailWaittingLock(long detailWaittingLock) {
        this.detailWaittingLock = detailWaittingLock;
    }

    public long getPublicKeyExpire() {
        return publicKeyExpire;
    }

    public void setPublicKeyExpire(long publicKeyExpire) {
        this.publicKeyExpire = publicKeyExpire;
    }

    public long getBankCurrencyExpire() {
        return bankCurrencyExpire;
    }

    public void setBankCurrencyExpire(long bankCurrencyExpire) {
        this.bankCurrencyExpire = bankCurrencyExpire;
    }

    public long getIsoCurrencyExpire() {
        return isoCurrencyExpire;
    }

    public void setIsoCurrencyExpire(long isoCurrencyExpire) {
        this.isoCurrencyExpire = isoCurrencyExpire;
    }
}
