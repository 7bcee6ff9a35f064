/*
 * Turns the mixed object list that SignListPresenter builds into rows. The row kind comes from the
 * object's class, or from the value of an Integer marker placed in the list. Payment orders and
 * conversions share one body layout, showing document number, value date, amount with currency,
 * status text and a warnings/errors block. That block is looked up in the maps passed in, keyed by
 * the directive reference. Header, footer and commission-warning rows use views made elsewhere or
 * at creation and are never bound per position.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.sign.ConversionSign;
import kz.lorrobex.ib_for_business.data.models.directive.Directive;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveError;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveWarning;
import kz.lorrobex.ib_for_business.data.models.payment_order.sign.PaymentOrderSign;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.sign_document.utils.DirectiveWarningErrorUtils;
import kz.lorrobex.ib_for_business.ui.sign_document.views.ConversionCommissionWarnView;
import kz.lorrobex.ib_for_business.ui.sign_document.views.SignListStatusView;
import kz.lorrobex.ib_for_business.ui.views.TitleValueView;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

/**
 * The list holds domain objects plus Integer markers whose value is itself one of the ITEM_TYPE
 * constants below.
 */
public class SignListAdapter extends RecyclerViewBaseAdapter {
    /**
     * The public types are the ones callers may put in the list as Integer markers; the private
     * ones are derived only from an object's class.
     */
    public static final int ITEM_TYPE_HEADER = 1;

    public static final int ITEM_TYPE_FOOTER = 2;

    private static final int ITEM_TYPE_PAYMENT_ORDER = 3;

    private static final int ITEM_TYPE_CONVERSION = 4;

    public static final int ITEM_TYPE_CONVERSION_COMMISSION_WARN = 5;

    private View vFooter;
    private View vHeader;
    /**
     * These three maps are keyed by directive reference and may be null; each lookup below checks
     * for null and missing keys before use.
     */
    private Map<String, List<DirectiveWarning>> directiveWarnings;
    private Map<String, List<DirectiveError>> directiveErrors;
    private Map<String, String> documentSignState;

    private int greyDarkColor;
    private int redColor;

    /**
     * vHeader and vFooter are used as-is for their rows. The fragment passes null for the header,
     * so a list should not contain the header marker when it is built that way.
     */
    public SignListAdapter(Context context,
                           List<Object> objects,
                           View vHeader,
                           View vFooter,
                           Map<String, List<DirectiveWarning>> directiveWarnings,
                           Map<String, List<DirectiveError>> directiveErrors,
                           Map<String, String> documentSignState) {
        super(context, objects);
        this.vHeader = vHeader;
        this.vFooter = vFooter;
        this.directiveWarnings = directiveWarnings;
        this.directiveErrors = directiveErrors;
        this.documentSignState = documentSignState;
        // Both colours are resolved once here so each bind does not look up the resources again.
        redColor = CustomColorUtils.getColor(context, R.color.red);
        greyDarkColor = CustomColorUtils.getColor(context, R.color.grey_dark);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                // The same header and footer view objects are reused for their rows, so each of
                // these markers should appear at most once in the list.
                return new HeaderViewHolder(vHeader);
            case ITEM_TYPE_FOOTER:
                return new FooterViewHolder(vFooter);
            case ITEM_TYPE_PAYMENT_ORDER:
            case ITEM_TYPE_CONVERSION:
                // Both document kinds inflate the same layout; they differ only in which getters
                // fill it in onBindViewHolder.
                return new BodyViewHolder(inflate(parent, R.layout.adapter_sign_list_body));
            case ITEM_TYPE_CONVERSION_COMMISSION_WARN:
                return new ConversionCommissionWarnViewHolder(new ConversionCommissionWarnView(getContext()));
            default:
                // Any other type falls back to the base adapter.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder viewHolder, int position) {
        final BodyViewHolder bodyViewHolder;

        final Directive directive;

        // Only the two document kinds need per-position data; header, footer and
        // commission-warning rows fall through the switch untouched.
        switch (viewHolder.getItemViewType()) {
            case ITEM_TYPE_PAYMENT_ORDER:
                bodyViewHolder = (BodyViewHolder) viewHolder;
                PaymentOrderSign paymentOrderSign = (PaymentOrderSign) getObject(position);
                directive = paymentOrderSign.getDirective();

                initDocNum(bodyViewHolder, directive);
                initValDate(bodyViewHolder, paymentOrderSign.getValDate());
                initAmount(bodyViewHolder, paymentOrderSign.getAmount(), paymentOrderSign.getCurrency());
                initStatus(bodyViewHolder, directive);
                initNotifications(bodyViewHolder, directive);
                break;
            case ITEM_TYPE_CONVERSION:
                bodyViewHolder = (BodyViewHolder) viewHolder;
                ConversionSign conversionSign = (ConversionSign) getObject(position);
                directive = conversionSign.getDirective();

                initDocNum(bodyViewHolder, directive);
                initValDate(bodyViewHolder, conversionSign.getValDate());
                // For a conversion, the source amount and source currency are what appear in the
                // sum column.
                initAmount(bodyViewHolder, conversionSign.getAmountFrom(), conversionSign.getCurrencyFrom());
                initStatus(bodyViewHolder, directive);
                initNotifications(bodyViewHolder, directive);
                break;
        }
    }

    /**
     * Shows the default placeholder when there is no directive or it has no document number.
     */
    private void initDocNum(final BodyViewHolder viewHolder, Directive directive) {
        if (directive == null || directive.getDocNum() == null) {
            viewHolder.vDocNumber.setValue(getString(R.string.default_value));
        } else {
            viewHolder.vDocNumber.setValue(directive.getDocNum());
        }
    }

    /**
     * A missing value date shows the placeholder instead of a formatted date.
     */
    private void initValDate(final BodyViewHolder viewHolder, Date valDate) {
        if (valDate != null) {
            viewHolder.vValueDating.setValue(DateTimeUtils.formatDate(valDate));
        } else {
            viewHolder.vValueDating.setValue(getString(R.string.default_value));
        }
    }

    /**
     * Joins the formatted amount and the currency code with a single space and drops any part that
     * is missing. For example, a null amount with currency code "KZT" shows the placeholder, a
     * space, then "KZT". A null amount and a null currency show only the placeholder.
     */
    private void initAmount(final BodyViewHolder viewHolder, BigDecimal amount, Currency currency) {
        if (amount != null) {
            if (currency != null && currency.getCode() != null) {
                viewHolder.tvSum.setText(BigDecimalUtils.format(amount) + " " + currency.getCode());
            } else {
                viewHolder.tvSum.setText(BigDecimalUtils.format(amount));
            }
        } else {
            if (currency != null && currency.getCode() != null) {
                viewHolder.tvSum.setText(getString(R.string.default_value) + " " + currency.getCode());
            } else {
                viewHolder.tvSum.setText(getString(R.string.default_value));
            }
        }
    }

    /**
     * Status text is chosen by priority. An entry in documentSignState for the directive's
     * reference wins and is always grey. Otherwise the directive status translate code is used,
     * red when errors exist for that reference and grey when not. Otherwise the placeholder is
     * shown in grey. The text is set inside the MessageUtils callback, while the colour is set
     * right away.
     */
    private void initStatus(final BodyViewHolder viewHolder, Directive directive) {
        if (documentSignState != null && documentSignState.size() > 0 &&
                directive != null && directive.getReference() != null &&
                documentSignState.containsKey(directive.getReference())) {
            MessageUtils.getMessage(documentSignState.get(directive.getReference()), new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    viewHolder.tvStatus.setText(message);
                }
            });
            // The colour is set on every path because the holder is recycled and would otherwise
            // keep the previous row's red.
            viewHolder.tvStatus.setTextColor(greyDarkColor);
        } else if (directive != null && directive.getDirectiveStatus() != null &&
                directive.getDirectiveStatus().getTranslateCode() != null) {
            MessageUtils.getMessage(directive.getDirectiveStatus().getTranslateCode(), new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    viewHolder.tvStatus.setText(message);
                }
            });
            // The error check uses the reference, which may be null here since this branch only
            // requires a status translate code.
            if (DirectiveWarningErrorUtils.hasDirectiveErrors(directiveErrors, directive.getReference())) {
                viewHolder.tvStatus.setTextColor(redColor);
            } else {
                viewHolder.tvStatus.setTextColor(greyDarkColor);
            }
        } else {
            viewHolder.tvStatus.setText(getString(R.string.default_value));
            viewHolder.tvStatus.setTextColor(greyDarkColor);
        }
    }

    /**
     * Shows the status block when the reference has at least one warning or error and passes it
     * both lists. Otherwise the block is hidden. It is also hidden when there is no reference, so
     * a recycled row never shows another document's notices.
     */
    private void initNotifications(BodyViewHolder viewHolder, Directive directive) {
        if (directive != null && directive.getReference() != null) {
            String reference = directive.getReference();
            if (DirectiveWarningErrorUtils.hasDirectiveWarnings(directiveWarnings, reference) ||
                    DirectiveWarningErrorUtils.hasDirectiveErrors(directiveErrors, reference)) {
                viewHolder.vStatus.setVisibility(View.VISIBLE);
                viewHolder.vStatus.setFields(DirectiveWarningErrorUtils.getDirectiveWarnings(directiveWarnings, reference),
                        DirectiveWarningErrorUtils.getDirectiveErrors(directiveErrors, reference));
            } else {
                viewHolder.vStatus.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Class checks come first; an Integer object returns its own value as the view type. For
     * example, the footer marker 2 added by the presenter yields ITEM_TYPE_FOOTER. Anything else
     * falls back to the base adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof PaymentOrderSign) {
            return ITEM_TYPE_PAYMENT_ORDER;
        } else if (getObject(position) instanceof ConversionSign) {
            return ITEM_TYPE_CONVERSION;
        } else if (getObject(position) instanceof Integer) {
            return (Integer) getObject(position);
        } else {
            return super.getItemViewType(position);
        }
    }

    public class HeaderViewHolder extends MainViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public class FooterViewHolder extends MainViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the views of adapter_sign_list_body, looked up once so binding does not search the
     * layout again.
     */
    public class BodyViewHolder extends MainViewHolder {
        TitleValueView vDocNumber;
        TitleValueView vValueDating;
        TextView tvStatus;
        TextView tvSum;
        SignListStatusView vStatus;

        public BodyViewHolder(View view) {
            super(view);
            vDocNumber = view.findViewById(R.id.v_doc_number);
            vValueDating = view.findViewById(R.id.v_value_dating);
            tvStatus = view.findViewById(R.id.tv_status);
            tvSum = view.findViewById(R.id.tv_sum);
            vStatus = view.findViewById(R.id.v_status);
        }
    }

    /**
     * The commission-warning view is built in onCreateViewHolder and carries no per-position data.
     */
    public class ConversionCommissionWarnViewHolder extends MainViewHolder {
        public ConversionCommissionWarnViewHolder(View view) {
            super(view);
        }
    }
}
