/*
 * Recognizes the control policy that limits by registered users.
 */
package kd.ebg.egf.common.license.old;

public class ControlPolicy {

    // 按注册用户控制（此时许可文件须带 RegUsers 与 RegUsersSign）
    public static final String BY_REGIST_USERS = "RegUsers";

    public static boolean isByRegistUsers(String controlPolicy) {
        // Null gives false. Surrounding spaces and letter case are ignored, so " regusers "
        // matches.
        return controlPolicy != null && BY_REGIST_USERS.equalsIgnoreCase(controlPolicy.trim());
    }
}
