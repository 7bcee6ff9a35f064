/*
 * Lowercase action identifiers for operations on a directive, such as export, archive moves,
 * signing and pausing; no list or check here limits which of them apply.
 */
package kz.lorrobex.ib_for_business.configs.directive;

public class DirectiveActionEnums {

    public static final String SAVE_AS_PDF = "save_as_pdf";

    public static final String SAVE_AS_EXCEL = "save_as_excel";

    public static final String CREATE_PORECALL = "create_porecall";

    public static final String COPY_PO = "copy_po";

    public static final String STATUS_CHRONOLOGY = "status_chronology";

    /**
     * MOVE_TO_ARCHIVE and TAKE_FROM_ARCHIVE form a pair, as do SET_PAUSE and SET_RESUME; these
     * values are lowercase, so "move_to_archive" never equals the uppercase
     * DirectiveListButtonEnums.MOVE_TO_ARCHIVE.
     */
    public static final String MOVE_TO_ARCHIVE = "move_to_archive";

    public static final String TAKE_FROM_ARCHIVE = "take_from_archive";

    public static final String AUDIT_LOG = "audit_log";

    public static final String UPDATE_STATUS = "update_status";

    public static final String RESET_PASSWORD = "reset_password";

    public static final String EXPORT_TO_1C = "export_to_1c";

    public static final String REMOVE_SIGNATURE = "remove_signature";

    public static final String RESEND = "resend";

    public static final String SIGN = "sign";

    public static final String DELETE = "delete";

    public static final String INTERACTION_LOGS = "interaction_logs";

    public static final String SEND = "send";

    public static final String SUPERVISE = "supervise";

    public static final String SET_PAUSE = "set_pause";

    public static final String SET_RESUME = "set_resume";
}
