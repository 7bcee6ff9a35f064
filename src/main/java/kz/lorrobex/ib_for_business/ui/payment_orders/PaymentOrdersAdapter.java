/*
 * Binds a mixed list of objects into RecyclerView rows. PaymentOrder entries get their own row
 * layout, and every other object falls back to the base adapter's types and holders. Taps on a row
 * go to the base onItemClick. Taps on the "more" icon go to the listener set through
 * setOnMoreButtonClickListener. The checkbox writes its state back into the PaymentOrder itself,
 * so selection is kept in the list data rather than in reused views. Document type and status
 * texts arrive through MessageUtils callbacks rather than being returned directly.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveStatusCodeEnums;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.payment_orders.interfaces.OnMoreButtonClickListener;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class PaymentOrdersAdapter extends RecyclerViewBaseAdapter {

    /**
     * This is the view type for payment order rows. Any other value is produced and handled by the
     * base adapter.
     */
    private static final int VIEW_TYPE_PAYMENT_ORDER = 1;
    private OnMoreButtonClickListener onMoreButtonClickListener;

    public PaymentOrdersAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    /**
     * The fragment sets this in getAdapter. onClick calls it without a check when the "more" icon
     * is tapped.
     */
    public void setOnMoreButtonClickListener(OnMoreButtonClickListener listener) {
        onMoreButtonClickListener = listener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PAYMENT_ORDER:
                return new PaymentOrderViewHolder(inflate(parent, R.layout.adapter_payment_order));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Only payment order rows are bound here. Holders of other types receive no binding from
        // this method.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_PAYMENT_ORDER:
                ((PaymentOrderViewHolder) holder).init((PaymentOrder) getObject(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a PaymentOrder at position 3 yields 1. Any other object at that position
        // gets whatever type the base adapter assigns.
        Object object = getObject(position);

        if (object instanceof PaymentOrder) {
            return VIEW_TYPE_PAYMENT_ORDER;
        } else {
            return super.getItemViewType(position);
        }
    }

    public class PaymentOrderViewHolder extends MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        TextView tvName;
        TextView tvDocNum;
        TextView tvDate;
        TextView tvDocumentType;
        TextView tvSum;
        TextView tvStatus;
        ImageView ivUrgent;
        ImageView ivMore;
        CheckBox cb;
        TextView tvLastError;

        public PaymentOrderViewHolder(View itemView) {
            super(itemView);

            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);

            tvName = itemView.findViewById(R.id.tv_name);
            tvDocNum = itemView.findViewById(R.id.tv_doc_num);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDocumentType = itemView.findViewById(R.id.tv_document_type);
            tvSum = itemView.findViewById(R.id.tv_sum);
            tvStatus = itemView.findViewById(R.id.tv_status);

            ivUrgent = itemView.findViewById(R.id.iv_urgent);
            ivMore = itemView.findViewById(R.id.iv_more);
            ivMore.setOnClickListener(this);

            cb = itemView.findViewById(R.id.cb);
            // The checked state is stored in the PaymentOrder found at the holder's current layout
            // position. Because of that, init can restore it with cb.setChecked when the holder is
            // reused for another order.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PaymentOrder paymentOrder = (PaymentOrder) getObject(getLayoutPosition());
                    paymentOrder.setChecked(isChecked);
                }
            });

            tvLastError = itemView.findViewById(R.id.tv_last_error);
        }

        @Override
        public void onClick(View v) {
            // Container taps pass the bound object to the base click handling. Taps on the "more"
            // icon pass the PaymentOrder together with the tapped view, which the fragment uses as
            // the anchor for a popup menu.
            switch (v.getId()) {
                case R.id.vg_container: {
                    onItemClick(getObject(getLayoutPosition()));
                }
                break;

                case R.id.iv_more: {
                    PaymentOrder paymentOrder = (PaymentOrder) getObject(getLayoutPosition());
                    onMoreButtonClickListener.onMoreButtonClick(paymentOrder, v);
                }
                break;
            }
        }

        /**
         * Every optional view is either filled and shown or hidden on each bind. This keeps a
         * recycled holder from showing the state of the order it displayed before.
         */
        public void init(PaymentOrder paymentOrder) {
            if (paymentOrder.getReceiverName() != null) {
                tvName.setText(paymentOrder.getReceiverName());
            } else {
                tvName.setText("");
            }
            if (paymentOrder.getDocNum() != null && paymentOrder.getDocNum() != null) {
                tvDocNum.setVisibility(View.VISIBLE);
                tvDocNum.setText(getString(R.string.doc_num, paymentOrder.getDocNum()));
            } else {
                tvDocNum.setVisibility(View.GONE);
            }

            if (paymentOrder.getDocDate() != null) {
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(DateTimeUtils.convertDateToString(paymentOrder.getDocDate()));
            } else {
                tvDate.setVisibility(View.GONE);
            }

            if (paymentOrder.getDtCode() != null) {
                tvDocumentType.setVisibility(View.VISIBLE);
                // The label is set inside the callback, so the visible text depends on when
                // MessageUtils delivers the message.
                MessageUtils.getDirectiveType(paymentOrder.getDtCode(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvDocumentType.setText(message);
                    }
                });
            } else {
                tvDocumentType.setVisibility(View.GONE);
            }

            if (paymentOrder.getAmount() != null) {
                tvSum.setVisibility(View.VISIBLE);

                // The text is the formatted amount, then a space and the currency code when that
                // code is non-empty. For example, a code of "KZT" gives the formatted amount
                // followed by " KZT". A null or empty code gives the amount alone.
                StringBuilder money = new StringBuilder();
                money.append(BigDecimalUtils.format(paymentOrder.getAmount()));

                if (paymentOrder.getCurrencyCode() != null && !paymentOrder.getCurrencyCode().isEmpty()) {
                    money.append(" ");
                    money.append(paymentOrder.getCurrencyCode());
                }

                tvSum.setText(money.toString());
            } else {
                tvSum.setVisibility(View.GONE);
            }

            if (paymentOrder.isUrgent()) {
                ivUrgent.setVisibility(View.VISIBLE);
            } else {
                ivUrgent.setVisibility(View.GONE);
            }

            // Visibility and text depend on getStatusDict, while the background colour on the next
            // step is chosen from getStatusCode, a separate field.
            if (paymentOrder.getStatusDict() != null) {
                tvStatus.setVisibility(View.VISIBLE);
                MessageUtils.getDirectiveStatus(paymentOrder.getStatusDict(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvStatus.setText(message);
                    }
                });
                CustomColorUtils.changeRoundedShapeBackgroundColor(tvStatus, DirectiveStatusCodeEnums.getColor(paymentOrder.getStatusCode()));
            } else {
                tvStatus.setVisibility(View.GONE);
            }

            cb.setChecked(paymentOrder.isChecked());

            // An empty error string is treated the same as null and hides the view. Clearing the
            // text keeps no old error on a reused row.
            if (paymentOrder.getLastError() != null && !paymentOrder.getLastError().isEmpty()) {
                tvLastError.setVisibility(View.VISIBLE);
                tvLastError.setText(paymentOrder.getLastError());
            } else {
                tvLastError.setVisibility(View.GONE);
                tvLastError.setText("");
            }
        }
    }
}
