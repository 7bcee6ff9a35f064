/*
 * Turns a server code into its stored display text and returns it directly, where MessageUtils
 * answers through a listener. Each public method adds its MessageUtils prefix and calls convert.
 * convert submits a database read to one shared worker thread and blocks until it finishes, so
 * lookups run one at a time in the order they are submitted. A missing text or any failure gives
 * back the code itself, or "" for a null code.
 */
package kz.lorrobex.ib_for_business.utils.messages;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kz.lorrobex.ib_for_business.data.dao.Message;
import kz.lorrobex.ib_for_business.data.repository.messages.MessagesRepository;
import kz.lorrobex.ib_for_business.data.repository.messages.MessagesRepositoryImpl;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.StringUtils;

/**
 * Synchronous code to text conversion for filter lists, with the same keys as MessageUtils. The
 * caller waits while the database is read on a worker thread (Room refuses the main thread). When
 * no text is stored, the code itself is returned.
 */
public class MessageCodeConvertUtils {

    /**
     * Shared by all calls, and used only from inside the worker's task.
     */
    private static final MessagesRepository repository = new MessagesRepositoryImpl();

    /**
     * A daemon thread, so it never keeps the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "MessageCodeConvertUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static String convertApplicationRole(String code) {
        return convert(MessageUtils.PREFIX_APPLICATION_ROLE, code);
    }

    public static String convertDashboardOperation(String code) {
        return convert(MessageUtils.PREFIX_DASHBOARD_OPERATION, code);
    }

    public static String convertDirectiveStatus(String code) {
        return convert(MessageUtils.PREFIX_DIRECTIVE_STATUS, code);
    }

    public static String convertDirectiveType(String code) {
        return convert(MessageUtils.PREFIX_DIRECTIVE_TYPE, code);
    }

    public static String convertSecurityLogEvent(String code) {
        return convert(MessageUtils.PREFIX_SECURITY_LOG_EVENT, code);
    }

    public static String convertSessionState(String code) {
        return convert(MessageUtils.PREFIX_SESSION_STATE, code);
    }

    public static String convertSlogEvent(String code) {
        return convert(MessageUtils.PREFIX_SLOG_EVENT, code);
    }

    private static String convert(String prefix, String code) {
        // A null code becomes "", so for example prefix "session_state_" with a null code gives
        // the key "session_state_".
        final String key = prefix + StringUtils.replaceNull(code);
        try {
            // get() blocks the calling thread until the worker has read the row; an interrupt or
            // an exception from the read is caught below.
            Message message = executor.submit(new Callable<Message>() {
                @Override
                public Message call() {
                    return repository.getMessageSync(key);
                }
            }).get();
            // A missing row, or a row with no value, falls through to returning the code.
            if (message != null && message.getValue() != null) {
                return message.getValue();
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
        return StringUtils.replaceNull(code);
    }
}
