/*
 * Pairs an account statement with download and student flags and four recom values kept as
 * strings, all read through getters with no logic of their own.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

public class AccountDetail {

    private AccountStatement accountStatement;
    private boolean download;
    /**
     * The recom values are plain strings, so callers must do any numeric parsing themselves; this
     * class does none.
     */
    private String recomTotal;
    private String recomPrincipal;
    private String recomOverdue;
    private String recomFine;
    private boolean student;

    public String getRecomTotal() {
        return recomTotal;
    }

    public String getRecomPrincipal() {
        return recomPrincipal;
    }

    public String getRecomOverdue() {
        return recomOverdue;
    }

    public String getRecomFine() {
        return recomFine;
    }

    public boolean isDownload() {
        return download;
    }

    public boolean isStudent() {
        return student;
    }

    public AccountStatement getAccountStatement() {
        return accountStatement;
    }
}
