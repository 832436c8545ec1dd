/*
 * Two int constants marking a license as invalid (0) or valid (1).
 */
package kd.ebg.egf.common.license.old;

import java.io.Serializable;

public class LicenseStateEnum implements Serializable {

    public static final int LICENSE_INVALID = 0;

    public static final int LICENSE_VALID = 1;
}
