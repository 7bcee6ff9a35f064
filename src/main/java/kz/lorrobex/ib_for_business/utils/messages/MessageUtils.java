package kz.lorrobex.ib_for_business.utils.messages;

import io.reactivex.functions.Consumer;

import kz.lorrobex.ib_for_business.data.dao.Message;
import kz.lorrobex.ib_for_business.data.repository.messages.MessagesRepository;
import kz.lorrobex.ib_for_business.data.repository.messages.MessagesRepositoryImpl;
import kz.lorrobex.ib_for_business.utils.StringUtils;

/**
 * Looks up the text for a server code among the messages stored after sign-in (messages.ru.json)
 * and hands it to the listener on the main thread. Status, type, role and event codes are looked
 * up under a key made of a prefix and the code, e.g. "directive_status_NEW"; getMessage uses the
 * code as it is (translateCode values are already keys). When no text is stored, the listener gets
 * the code itself.
 */
public class MessageUtils {

    public static final String PREFIX_DIRECTIVE_STATUS = "directive_status_";
    public static final String PREFIX_DIRECTIVE_TYPE = "directive_type_";
    public static final String PREFIX_TEMPLATE_DIRECTIVE_TYPE = "template_directive_type_";
    public static final String PREFIX_APPLICATION_ROLE = "application_role_";
    public static final String PREFIX_SLOG_EVENT = "slog_event_";
    public static final String PREFIX_SECURITY_LOG_EVENT = "security_log_event_";
    public static final String PREFIX_SESSION_STATE = "session_state_";
    public static final String PREFIX_DASHBOARD_OPERATION = "dashboard_operation_";

    /**
     * Reads only the local database, so it needs no API.
     */
    private static final MessagesRepository repository = new MessagesRepositoryImpl();

    public static void getMessage(String code, MessageUtilsListener listener) {
        get("", code, listener);
    }

    public static void getDirectiveStatus(String code, MessageUtilsListener listener) {
        get(PREFIX_DIRECTIVE_STATUS, code, listener);
    }

    public static void getDirectiveType(String code, MessageUtilsListener listener) {
        get(PREFIX_DIRECTIVE_TYPE, code, listener);
    }

    public static void getTemplateDirectiveType(String code, MessageUtilsListener listener) {
        get(PREFIX_TEMPLATE_DIRECTIVE_TYPE, code, listener);
    }

    public static void getApplicationRole(String code, MessageUtilsListener listener) {
        get(PREFIX_APPLICATION_ROLE, code, listener);
    }

    /**
     * Security log event kind (identification, logout ...).
     */
    public static void getSlogEvent(String code, MessageUtilsListener listener) {
        get(PREFIX_SLOG_EVENT, code, listener);
    }

    /**
     * Outcome of a security log event (SUCCESS, FAIL).
     */
    public static void getSecurityLogEvent(String code, MessageUtilsListener listener) {
        get(PREFIX_SECURITY_LOG_EVENT, code, listener);
    }

    public static void getSessionState(String code, MessageUtilsListener listener) {
        get(PREFIX_SESSION_STATE, code, listener);
    }

    /**
     * The database is read on the io thread; the answer arrives on the main thread.
     */
    private static void get(String prefix, final String code, final MessageUtilsListener listener) {
        repository.getMessageAsync(prefix + StringUtils.replaceNull(code))
                .subscribe(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) {
                        listener.onMessage(message.getValue() != null
                                ? message.getValue()
                                : StringUtils.replaceNull(code));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No stored text for this key.
                        listener.onMessage(StringUtils.replaceNull(code));
                    }
                });
    }
}
