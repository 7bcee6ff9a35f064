/*
 * Shows DocumentTemplate objects as rows with a name and a directive-type label. Any other object
 * goes to the base adapter's view type and holder. The type label is fetched through
 * MessageUtils.getTemplateDirectiveType using the template's directive type code and is set when
 * the callback delivers it. A tap on a row's container passes the object at that position to the
 * base adapter's onItemClick.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class ChooseTemplateAdapter extends RecyclerViewBaseAdapter {
    private static final int VIEW_TYPE_TEMPLATE = 1;

    public ChooseTemplateAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return switch (viewType) {
            // There is one custom view type. Anything else is created by the base adapter.
            case VIEW_TYPE_TEMPLATE -> new TemplateViewHolder(inflate(parent, R.layout.adapter_choose_template));

            default -> super.onCreateViewHolder(parent, viewType);
        };
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Holders of base-adapter types are not bound here.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TEMPLATE:
                TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
                templateViewHolder.init((DocumentTemplate) getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof DocumentTemplate) {
            return VIEW_TYPE_TEMPLATE;
        }
        return super.getItemViewType(position);
    }

    public class TemplateViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvName;
        TextView tvType;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.vg_container) {
                // The position is read at tap time, so the template reported is the one currently
                // shown in that row.
                onItemClick(getObject(getLayoutPosition()));
            }
        }

        public void init(DocumentTemplate item) {
            // A null name becomes an empty string, so a recycled row does not keep the previous
            // template's name.
            if (item.getTemplateName() != null) {
                tvName.setText(item.getTemplateName());
            } else {
                tvName.setText("");
            }
            // The type label is set only when the callback delivers the message.
            MessageUtils.getTemplateDirectiveType(item.getDirectiveTypeCode(), new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    tvType.setText(message);
                }
            });
        }
    }
}
