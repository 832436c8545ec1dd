/*
 * Maps an application id to the bank-login config name that holds its lease count. Both access
 * managers pass this name as the key's bank config id.
 */
package kd.ebg.egf.common.framework.lock;

public  enum  LeaseEnum{
    AQAP_LEASE_NUM("aqap","leaseNum"),
    RECETPT_LEASE_NUM("receipt","receipt_leaseNum"),
    NOTE_LEASE_NUM("note","note_leaseNum"),
    DEFAULT_LEASE_NUM("ebg", ""),
    ;
    private String id;
    private String name;

    LeaseEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Matching ignores case, so "AQAP" gives "leaseNum". A null or unknown id falls through to
     * DEFAULT_LEASE_NUM's empty name.
     */
    public static String getEnumNameByID(String id) {
        for (LeaseEnum leaseEnum : LeaseEnum.values()) {
            if (leaseEnum.getId().equalsIgnoreCase(id)) {
                return leaseEnum.getName();
            }
        }
        return DEFAULT_LEASE_NUM.getName();
    }

    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }


}
