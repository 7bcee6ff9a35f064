/*
 * Dashboard card for payment orders: four status tiles with counts and icons, plus a block of
 * write-off sums per currency. DashboardParentView's constructor inflates the title-and-body
 * template first. This class then sets the card title, inflates its body into the template, and
 * binds and labels the tiles. The fragment fills it with a DashboardPaymentOrders model through
 * initContent and registers itself as the listener. A tap on a tile is resolved by id in onClick
 * and forwarded to the fragment, which passes it to its presenter.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardPaymentOrderOperations;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardPaymentOrders;
import kz.lorrobex.ib_for_business.ui.dashboard.DashboardPresenter;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class DashboardPaymentOrdersView extends DashboardParentView implements View.OnClickListener {

    /**
     * Set by the fragment right after it finds this view. onClick calls it unchecked, so the
     * listener has to be in place before the first tap.
     */
    private DashboardPresenter.OnDashboardOperationsClickListener onDashboardOperationsClickListener;

    private DashboardOperationItemView vForSign;
    private DashboardOperationItemView vWithErrors;
    private DashboardOperationItemView vInProcessing;

    private DashboardOperationItemView vWriteOff;
    private DashboardSumWriteOffView vSumWriteOff;

    public DashboardPaymentOrdersView(Context context) {
        super(context);
        // Runs after the parent constructor has inflated the template. The parent's inflate is
        // private, so this private inflate does not override it; both run, the parent's first.
        inflate();
    }

    public DashboardPaymentOrdersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public DashboardPaymentOrdersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    public void setOnDashboardOperationsClickListener(DashboardPresenter.OnDashboardOperationsClickListener onDashboardOperationsClickListener) {
        this.onDashboardOperationsClickListener = onDashboardOperationsClickListener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////

    private void inflate() {
        setTitle(getContext().getString(R.string.dashboard_payment_orders));
        // The body must be inflated before initView, because the tiles live in this layout and
        // findViewById would not find them otherwise.
        inflateBodyView(R.layout.v_dashboard_payment_orders);
        initView();
    }

    private void initView() {
        vForSign = findViewById(R.id.v_for_sign);
        vWithErrors = findViewById(R.id.v_with_errors);
        vInProcessing = findViewById(R.id.v_in_processing);

        vWriteOff = findViewById(R.id.v_write_off);
        vSumWriteOff = findViewById(R.id.v_sum_write_off);

        // Titles get a colon through StringUtils.getValueWithColon. The sum block gets a title but
        // no icon and no click listener.
        vForSign.setTitle(StringUtils.getValueWithColon(getContext(), R.string.for_sign));
        vWithErrors.setTitle(StringUtils.getValueWithColon(getContext(), R.string.with_error));
        vInProcessing.setTitle(StringUtils.getValueWithColon(getContext(), R.string.in_process));

        vWriteOff.setTitle(StringUtils.getValueWithColon(getContext(), R.string.write_off));
        vSumWriteOff.setTitle(StringUtils.getValueWithColon(getContext(), R.string.sum_write_of_map));

        vForSign.setIcon(R.drawable.dashboard_for_sign);
        vWithErrors.setIcon(R.drawable.dashboard_with_errors);
        vInProcessing.setIcon(R.drawable.dashboard_in_process);
        vWriteOff.setIcon(R.drawable.dashboard_write_off);

        // Only the four count tiles are clickable, and all of them are routed to this view's
        // onClick.
        vForSign.setOnClickListener(this);
        vWithErrors.setOnClickListener(this);
        vInProcessing.setOnClickListener(this);
        vWriteOff.setOnClickListener(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface methods
    ///////////////////////////////////////////////////////////////////////////

    public void initContent(DashboardPaymentOrders dashboardPaymentOrders) {
        // The argument must not be null. If it has no operations object, the tiles keep their
        // previous counts and sums.
        if (dashboardPaymentOrders.getDashboardPaymentOrderOperations() != null) {
            DashboardPaymentOrderOperations operations = dashboardPaymentOrders.getDashboardPaymentOrderOperations();

            vForSign.setCount(operations.getCountForSign());
            vWithErrors.setCount(operations.getCountWithErrors());
            vInProcessing.setCount(operations.getCountInProcessing());
            vWriteOff.setCount(operations.getCountWriteOff());
            // Passes the per-currency write-off sums to DashboardSumWriteOffView, which ignores a
            // null or empty map.
            vSumWriteOff.initContent(operations.getSumWriteOffMap());
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view's id against the four tile ids. These ids must stay in step with
        // the ones set up in initView; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.v_for_sign: {
                // Logs the tile id name through Logger.e, then calls the matching listener method,
                // for example onWriteOffClick for v_write_off.
                Logger.e(getClass(), "v_for_sign");
                onDashboardOperationsClickListener.onForSignClick();
                break;
            }

            case R.id.v_with_errors: {
                Logger.e(getClass(), "v_with_errors");
                onDashboardOperationsClickListener.onWithErrorsClick();
                break;
            }

            case R.id.v_in_processing: {
                Logger.e(getClass(), "v_in_processing");
                onDashboardOperationsClickListener.onInProcessingClick();
                break;
            }

            case R.id.v_write_off: {
                Logger.e(getClass(), "v_write_off");
                onDashboardOperationsClickListener.onWriteOffClick();
                break;
            }

            default:
                break;
        }
    }
}
