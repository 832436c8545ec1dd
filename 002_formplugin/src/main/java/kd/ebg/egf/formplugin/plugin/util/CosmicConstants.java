/*
 * Shared string constants for the audited status, the enabled and disabled flags, and a
 * single-space separator.
 */
package kd.ebg.egf.formplugin.plugin.util;

public interface CosmicConstants {
    public static final String STATUS_AUDITED = "C";
    public static final String ENABLE_ENABLE = "1";
    public static final String ENABLE_DISABLE = "0";
    public static final String emptySplit = " ";

}
