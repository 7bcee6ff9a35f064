/*
 * Holds one security log entry: its creation time, IP, event and status strings, a success flag,
 * and the session's open time, close time and status. The class has no setters and no Parcelable
 * support, so fields are set only by reflection.
 */
package kz.lorrobex.ib_for_business.data.models.security;

import java.util.Date;

public class SecurityLogEvent {
    private Date created;
    private String ip;
    private String securityLogEvent;
    private String status;
    private boolean success;
    private Date sessionOpened;
    private Date sessionClosed;
    private String sessionStatus;

    public Date getCreated() {
        return created;
    }

    public String getIp() {
        return ip;
    }

    public String getSecurityLogEvent() {
        return securityLogEvent;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public Date getSessionOpened() {
        return sessionOpened;
    }

    public Date getSessionClosed() {
        return sessionClosed;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }
}
