/*
 * Holds the fixed names for cache entries, each starting with eb_. Some values end in an
 * underscore and some do not, so a caller that appends more text to a name gets different
 * separators depending on which constant it uses.
 */
package kd.ebg.egf.common.cache;

/**
 * 缓存名称,规范名称
 */
public interface CacheNames {
    String ENCRYPT_CACHE_NAME = "eb_encryptCache_";

    String CUSTOMER_TOKEN_REF_CACHE = "eb_tokenRefCache_";

    String DETAIL_CACHE = "eb_DetailCache_";

    String IP_CONFIG_CACHE = "eb_IPConfigCache";

    String CUTOMER_KEY_PROVIDER_CACHE = "eb_keyProvider";

    String DETAIL_PAGING_CACHE = "eb_detailPagingCache_";

    /**
     * The value is spelled differently from the constant name; any change to the string makes it a
     * different cache name.
     */
    String DETAIL_SYNC_PERIOD_CACHE = "eb_detailSysncPeroid_";

    String BALANCE_SYNC_PERIOD_CACHE = "eb_balanceSyncPeriod";

    String BANK_CURRENCY_CACHE = "eb_currencyCache";

    String ISO_CURRENCY_CACHE = "eb_isoCurrencyCache";

    String BANK_RELATED_CACHE = "eb_bankRelatedCache";

    String PROXY_MONITOR_CACHE = "eb_proxyMonitor";

    String QUERY_PAY_CACHE = "eb_queryPay";

    String DETAIL_QUERY_FLAG = "eb_detailFlag_";

    String BANK_FRONT_PRIORITY = "eb_priority";

}
