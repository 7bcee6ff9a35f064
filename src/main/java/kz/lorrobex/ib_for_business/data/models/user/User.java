/*
 * Read-only user profile holding a full and short name, iin, fbId, tgId, a requirePasswordChange
 * flag and entrancesBeforeLockCount. There is no constructor or setter, so values stay at their
 * defaults (null, false or 0) unless filled from outside.
 */
package kz.lorrobex.ib_for_business.data.models.user;

public class User {
    private String fullName;
    private String shortName;
    private String iin;
    private String fbId;
    private String tgId;
    private boolean requirePasswordChange;
    private int entrancesBeforeLockCount;
    private boolean canEdit;
    private boolean firstSign;

    public String getFullName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getIin() {
        return iin;
    }

    public String getFbId() {
        return fbId;
    }

    public String getTgId() {
        return tgId;
    }

    public boolean isRequirePasswordChange() {
        return requirePasswordChange;
    }

    public int getEntrancesBeforeLockCount() {
        return entrancesBeforeLockCount;
    }
}
