package cc.quarovo.tdstock.trading.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * Answer of the auto-login check: a status and, for status "0", the login name and password
 * (hex-encoded, encrypted).
 */
@EntityName(name = "AutoLogin")
public class AutoLogin {
    private String status;
    private String loginName;
    private String password;

    public String getStatus() {
        return status;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "AutoLogin{status=" + status + ", loginName=" + loginName + '}';
    }
}
