/*
 * Holds a single delay value of 1000, typed long so it needs no widening.
 */
package kz.lorrobex.ib_for_business.configs.other;

public class Consts {

    public static final long TEXT_WATCHER_QUERY_DELAY = 1000;

}
