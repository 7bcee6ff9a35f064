/*
 * RecyclerView adapter that lists currency conversion documents. Conversion items get their own
 * view type and ConversionViewHolder, while any other item falls back to the base adapter for both
 * view type and holder creation. Binding copies a Conversion's accounts, amounts, document number,
 * value date, status and last error into the row, hiding the pieces that are missing. The checkbox
 * writes its state back into the Conversion, so selection is kept on the data rather than on the
 * view. A row click goes to the base onItemClick, and the more icon goes to the listener set
 * through setOnMoreButtonClickListener.
 */
package kz.lorrobex.ib_for_business.ui.conversions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveStatusCodeEnums;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.conversions.interfaces.OnMoreButtonClickListener;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class CurrencyConversionsAdapter extends RecyclerViewBaseAdapter {

    /**
     * This is the only view type the adapter adds; every other value is handled by
     * RecyclerViewBaseAdapter.
     */
    private static final int VIEW_TYPE_CONVERSION = 1;

    /**
     * Receives more-icon clicks. It must be set before the icon can be clicked, because onClick
     * calls it without a null check.
     */
    private OnMoreButtonClickListener onMoreButtonClickListener;

    public CurrencyConversionsAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    public void setOnMoreButtonClickListener(OnMoreButtonClickListener onMoreButtonClickListener) {
        this.onMoreButtonClickListener = onMoreButtonClickListener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_CONVERSION:
                return new ConversionViewHolder(inflate(parent, R.layout.adapter_currency_conversion));

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Only conversion holders are bound here. Holders of a base view type get no binding from
        // this method, since super is not called.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CONVERSION:
                ((ConversionViewHolder) holder).init((Conversion) getObject(position));
                break;
        }
    }

    /**
     * Conversion items map to VIEW_TYPE_CONVERSION. Every other object takes the base adapter's
     * type, which onCreateViewHolder then also hands to the base class.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = getObject(position);
        if (object instanceof Conversion) return VIEW_TYPE_CONVERSION;

        return super.getItemViewType(position);
    }

    public class ConversionViewHolder extends MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        CheckBox cb;
        ImageView ivMore;
        TextView tvIbanFrom;
        TextView tvAmountFrom;
        TextView tvIbanTo;
        TextView tvAmountTo;
        TextView tvDocNum;
        TextView tvDocDate;
        TextView tvStatus;
        TextView tvLastError;

        /**
         * The row container and the more icon both use this holder as their click listener, and
         * onClick tells them apart by view id.
         */
        public ConversionViewHolder(View itemView) {
            super(itemView);

            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            cb = itemView.findViewById(R.id.cb);
            ivMore = itemView.findViewById(R.id.iv_more);
            ivMore.setOnClickListener(this);
            tvIbanFrom = itemView.findViewById(R.id.tv_iban_from);
            tvAmountFrom = itemView.findViewById(R.id.tv_amount_from);
            tvIbanTo = itemView.findViewById(R.id.tv_iban_to);
            tvAmountTo = itemView.findViewById(R.id.tv_amount_to);
            tvDocNum = itemView.findViewById(R.id.tv_doc_num);
            tvDocDate = itemView.findViewById(R.id.tv_doc_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvLastError = itemView.findViewById(R.id.tv_last_error);

            // Each check change is written into the Conversion at the holder's current layout
            // position. This keeps the checked state on the list data, where it survives holder
            // recycling.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int pos = getLayoutPosition();
                    ((Conversion) getObject(pos)).setChecked(b);
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    // A row click hands the whole item object to the base adapter's onItemClick.
                    onItemClick(getObject(getLayoutPosition()));
                    break;

                case R.id.iv_more:
                    Conversion conversion = (Conversion) getObject(getLayoutPosition());
                    // The listener receives both the conversion and the icon view, for example so
                    // it can anchor a menu to the icon.
                    onMoreButtonClickListener.onMoreButtonClick(conversion, v);
                    break;
            }
        }

        /**
         * Each view is set in both its present and absent branch. A recycled holder would
         * otherwise keep the previous conversion's text or visibility.
         */
        public void init(Conversion conversion) {
            // IBANs that fail StringUtils.isStringOk are shown as empty text; the view is not
            // hidden.
            if (StringUtils.isStringOk(conversion.getIbanFrom())) {
                tvIbanFrom.setText(conversion.getIbanFrom());
            } else {
                tvIbanFrom.setText("");
            }

            if (StringUtils.isStringOk(conversion.getIbanTo())) {
                tvIbanTo.setText(conversion.getIbanTo());
            } else {
                tvIbanTo.setText("");
            }

            initAmount(conversion.getAmountFrom(), conversion.getCurrencyCodeFrom(), tvAmountFrom);
            initAmount(conversion.getAmountTo(), conversion.getCurrencyCodeTo(), tvAmountTo);

            // The document number and value date rows disappear when absent, unlike the IBAN
            // fields, which stay visible but empty.
            if (conversion.getDocNum() != null) {
                tvDocNum.setVisibility(View.VISIBLE);
                tvDocNum.setText(CurrencyConversionsAdapter.this.getString(R.string.doc_num, conversion.getDocNum()));
            } else {
                tvDocNum.setVisibility(View.GONE);
            }

            if (conversion.getValDate() != null) {
                tvDocDate.setVisibility(View.VISIBLE);
                tvDocDate.setText(DateTimeUtils.formatDate(conversion.getValDate()));
            } else {
                tvDocDate.setVisibility(View.GONE);
            }

            if (conversion.getStatusCode() != null) {
                tvStatus.setVisibility(View.VISIBLE);

                // The status text arrives through a listener callback. The rounded background
                // colour is applied right away from DirectiveStatusCodeEnums for the same status
                // code.
                MessageUtils.getDirectiveStatus(conversion.getStatusCode(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvStatus.setText(message);
                    }
                });

                CustomColorUtils.changeRoundedShapeBackgroundColor(tvStatus,
                        DirectiveStatusCodeEnums.getColor(conversion.getStatusCode()));
            } else {
                tvStatus.setVisibility(View.GONE);
            }

            // Restores the checkbox to the item's stored state, so a reused holder does not show
            // the previous row's check.
            cb.setChecked(conversion.isChecked());

            // An empty last-error string hides the row the same way null does. The text is also
            // cleared.
            if (conversion.getLastError() != null && !conversion.getLastError().isEmpty()) {
                tvLastError.setVisibility(View.VISIBLE);
                tvLastError.setText(conversion.getLastError());
            } else {
                tvLastError.setVisibility(View.GONE);
                tvLastError.setText("");
            }
        }

        /**
         * A non-null amount is formatted by BigDecimalUtils, then followed by a space and the
         * currency code if there is one. With code "KZT" the result is the formatted amount then "
         * KZT", and with no code it is the amount alone. A null amount shows the default_value
         * string and ignores the code.
         */
        private void initAmount(BigDecimal amount, String currencyCode, TextView textView) {
            if (amount != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(BigDecimalUtils.format(amount));
                if (currencyCode != null) {
                    stringBuilder.append(" ");
                    stringBuilder.append(currencyCode);
                }
                textView.setText(stringBuilder.toString());
            } else {
                textView.setText(CurrencyConversionsAdapter.this.getString(R.string.default_value));
            }
        }
    }
}
