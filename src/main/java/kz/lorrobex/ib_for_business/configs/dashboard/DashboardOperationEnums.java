/*
 * Dashboard operation group codes, with availableList holding all four in declaration order.
 */
package kz.lorrobex.ib_for_business.configs.dashboard;

import java.util.ArrayList;
import java.util.List;

public class DashboardOperationEnums {

    // Ожидают подписи
    public static final String FOR_SIGN = "FOR_SIGN";

    // Неисполненные из-за недостатка средств
    public static final String WITH_ERROR = "WITH_ERROR";

    // На исполнении банка
    public static final String IN_PROCESS = "IN_PROCESS";

    // Списаны
    public static final String WRITE_OFF = "WRITE_OFF";

    /**
     * The static block runs once at class load, right after this field is initialized; the list
     * stays a mutable ArrayList shared by all callers.
     */
    public static final List<String> availableList = new ArrayList<>();
    static {
        availableList.add(FOR_SIGN);
        availableList.add(WITH_ERROR);
        availableList.add(IN_PROCESS);
        availableList.add(WRITE_OFF);
    }

}
