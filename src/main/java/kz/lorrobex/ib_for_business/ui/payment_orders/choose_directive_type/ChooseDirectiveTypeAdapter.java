/*
 * Shows a mixed list in a RecyclerView: String entries become section headings and NameValue
 * entries become clickable directive-type rows. getItemViewType picks the row kind from each
 * object's runtime class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the object and binds it. A row's label is not the item's own text: it comes back through a
 * MessageUtils callback, and the isTemplate flag fixed at construction chooses which lookup runs.
 * A tap on a row's container passes the object at that position to the base adapter's onItemClick.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class ChooseDirectiveTypeAdapter extends RecyclerViewBaseAdapter {
    /**
     * These ids join getItemViewType to onCreateViewHolder and onBindViewHolder, so all three must
     * use the same constants.
     */
    private static final int VIEW_TYPE_FORM_TYPE = 1;
    private static final int VIEW_TYPE_TITLE = 2;
    private boolean isTemplate;

    public ChooseDirectiveTypeAdapter(Context context, List<Object> objects, boolean isTemplate) {
        super(context, objects);
        this.isTemplate = isTemplate;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type goes to the base adapter, so objects that are neither NameValue nor
        // String still get a holder.
        return switch (viewType) {
            case VIEW_TYPE_FORM_TYPE -> new DirectiveTypeViewHolder(inflate(parent, R.layout.adapter_choose_directive_type));
            case VIEW_TYPE_TITLE -> new TitleViewHolder(inflate(parent, R.layout.adapter_choose_directive_type_title));
            default -> super.onCreateViewHolder(parent, viewType);
        };
    }


    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Only the two local view types are bound here. Each cast holds because getItemViewType
        // returned that type for the same object class, so a heading is always a String and a row
        // is always a NameValue.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_FORM_TYPE:
                DirectiveTypeViewHolder directiveTypeViewHolder = (DirectiveTypeViewHolder) holder;
                directiveTypeViewHolder.init((NameValue) getObject(position));
                break;
            case VIEW_TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.init((String) getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list ["heading", NameValue] gives types 2 and then 1. Objects of any
        // other class get the base adapter's type.
        if (getObject(position) instanceof NameValue) {
            return VIEW_TYPE_FORM_TYPE;
        } else if (getObject(position) instanceof String) {
            return VIEW_TYPE_TITLE;
        }
        return super.getItemViewType(position);
    }

    public class DirectiveTypeViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvTitle;

        public DirectiveTypeViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            // Only the container listens for taps, which is why onClick checks its id.
            vgContainer.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.vg_container) {
                // The position is read at tap time, so the object reported is the one currently
                // shown at that place in the list.
                onItemClick(getObject(getLayoutPosition()));
            }
        }

        public void init(NameValue item) {
            // The item's name is the lookup key. The label is set only when the callback delivers
            // the message.
            if (isTemplate) {
                MessageUtils.getTemplateDirectiveType(item.getName(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvTitle.setText(message);
                    }
                });
            } else {
                MessageUtils.getDirectiveType(item.getName(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvTitle.setText(message);
                    }
                });
            }
        }
    }

    public class TitleViewHolder extends MainViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void init(String item) {
            tvTitle.setText(item);
        }
    }
}
