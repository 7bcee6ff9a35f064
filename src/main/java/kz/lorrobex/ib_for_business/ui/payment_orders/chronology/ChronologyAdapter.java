/*
 * Renders a mixed list of Chronology, String and DirectiveChronology items, choosing the row
 * layout from each item's runtime class. getItemViewType maps the class to one of three type ids,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the item
 * at that position back to its class and calls the holder's init. Each init writes every field,
 * using an empty string or hiding the status when data is null, so a recycled row does not keep
 * values from an earlier item. Status and type labels come from translate codes through
 * MessageUtils callbacks.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.chronology;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveStatusCodeEnums;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveChronology;
import kz.lorrobex.ib_for_business.data.models.payment_order.chronology.Chronology;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.views.TitleValueView;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class ChronologyAdapter extends RecyclerViewBaseAdapter {

    public ChronologyAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    /**
     * These ids are returned by getItemViewType, and the same three values select the layout in
     * onCreateViewHolder and the cast in onBindViewHolder, so all three places must stay in step.
     */
    private static final int VIEW_TYPE_CHRONOLOGY = 1;
    private static final int VIEW_TYPE_TITLE = 2;
    private static final int VIEW_TYPE_DIRECTIVE_CHRONOLOGY = 3;

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_CHRONOLOGY:
                View chronologyView = inflate(parent, R.layout.adapter_chronology_header);
                return new ChronologyViewHolder(chronologyView);
            case VIEW_TYPE_TITLE:
                View titleView = inflate(parent, R.layout.adapter_chronology_title);
                return new TitleViewHolder(titleView);
            case VIEW_TYPE_DIRECTIVE_CHRONOLOGY:
                View dChronologyView = inflate(parent, R.layout.adapter_chronology_directive);
                return new DirectiveChronologyViewHolder(dChronologyView);
            // Item classes other than the three handled ones fall through to the base adapter's
            // own holder.
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Switches on the holder's type, which was derived from the class of the same item, so
        // each cast below matches the object at that position; any other type is left unbound
        // here.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CHRONOLOGY:
                ChronologyViewHolder chronologyViewHolder = (ChronologyViewHolder) holder;
                chronologyViewHolder.init((Chronology) getObject(position));
                break;
            case VIEW_TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.init((String) getObject(position));
                break;
            case VIEW_TYPE_DIRECTIVE_CHRONOLOGY:
                DirectiveChronologyViewHolder directiveChronologyViewHolder =
                        (DirectiveChronologyViewHolder) holder;
                directiveChronologyViewHolder.init((DirectiveChronology) getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The presenter's list gives type 1 for its first row, the Chronology header, type 2 for
        // the section title string and type 3 for each status entry after it.
        if (getObject(position) instanceof Chronology) {
            return VIEW_TYPE_CHRONOLOGY;
        } else if (getObject(position) instanceof String) {
            return VIEW_TYPE_TITLE;
        } else if (getObject(position) instanceof DirectiveChronology) {
            return VIEW_TYPE_DIRECTIVE_CHRONOLOGY;
        }
        return super.getItemViewType(position);
    }

    /**
     * Row for one status change, showing the created time, the status badge and the owner value.
     */
    public class DirectiveChronologyViewHolder extends MainViewHolder {
        TitleValueView vCreated;
        TextView tvStatus;
        TitleValueView vOwner;

        public DirectiveChronologyViewHolder(View itemView) {
            super(itemView);
            vCreated = itemView.findViewById(R.id.v_created);
            tvStatus = itemView.findViewById(R.id.tv_status);
            vOwner = itemView.findViewById(R.id.v_owner);
        }

        public void init(DirectiveChronology directiveChronology) {
            if (directiveChronology.getCreated() != null) {
                // Created time is shown with seconds in the pattern dd.MM.yyyy HH:mm:ss; an empty
                // value is written when it is absent so a recycled row is cleared.
                vCreated.setValue(DateTimeUtils.convertDateToString(directiveChronology.getCreated(), "dd.MM.yyyy HH:mm:ss"));
            } else {
                vCreated.setValue("");
            }
            // The badge needs both a translate code for its text and a status for its color; if
            // either is missing, the badge is hidden entirely.
            if (directiveChronology.getDirectiveStatus() != null &&
                    directiveChronology.getDirectiveStatus().getTranslateCode() != null &&
                    directiveChronology.getDirectiveStatus().getStatus() != null) {
                tvStatus.setVisibility(View.VISIBLE);
                // The text is set only when the listener fires; the color below is applied
                // separately from it.
                MessageUtils.getMessage(directiveChronology.getDirectiveStatus().getTranslateCode(),
                        new MessageUtilsListener() {
                            @Override
                            public void onMessage(String message) {
                                tvStatus.setText(message);
                            }
                        });
                // DirectiveStatusCodeEnums picks the background color from the status value, and
                // that color repaints the rounded badge shape.
                CustomColorUtils.changeRoundedShapeBackgroundColor(tvStatus, DirectiveStatusCodeEnums.getColor(
                        directiveChronology.getDirectiveStatus().getStatus()));
            } else {
                tvStatus.setVisibility(View.GONE);
            }
            if (directiveChronology.getOwner() != null) {
                vOwner.setValue(directiveChronology.getOwner());
            } else {
                vOwner.setValue("");
            }
        }
    }

    /**
     * Section heading row; the presenter inserts one such string before the list of status
     * entries.
     */
    public class TitleViewHolder extends MainViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void init(String title) {
            if (title != null) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText("");
            }
        }
    }

    /**
     * Header row describing the document itself: its type, current status badge, number and date.
     */
    public class ChronologyViewHolder extends MainViewHolder {
        TitleValueView vType;
        TextView tvStatus;
        TitleValueView vDocNum;
        TitleValueView vDocDate;

        public ChronologyViewHolder(View itemView) {
            super(itemView);
            vType = itemView.findViewById(R.id.v_type);
            tvStatus = itemView.findViewById(R.id.tv_status);
            vDocNum = itemView.findViewById(R.id.v_doc_num);
            vDocDate = itemView.findViewById(R.id.v_doc_date);
        }

        public void init(Chronology chronology) {
            // The type label needs a translate code; without one it is blanked right away.
            if (chronology.getDirectiveType() != null &&
                    chronology.getDirectiveType().getTranslateCode() != null) {
                MessageUtils.getMessage(chronology.getDirectiveType().getTranslateCode(),
                        new MessageUtilsListener() {
                            @Override
                            public void onMessage(String message) {
                                vType.setValue(message);
                            }
                        });
            } else {
                vType.setValue("");
            }

            // Same rule as in the status-history rows: text and color are both required, otherwise
            // the badge is set to GONE so it takes no space.
            if (chronology.getDirectiveStatus() != null &&
                    chronology.getDirectiveStatus().getTranslateCode() != null &&
                    chronology.getDirectiveStatus().getStatus() != null) {
                tvStatus.setVisibility(View.VISIBLE);
                MessageUtils.getMessage(chronology.getDirectiveStatus().getTranslateCode(),
                        new MessageUtilsListener() {
                            @Override
                            public void onMessage(String message) {
                                tvStatus.setText(message);
                            }
                        });
                CustomColorUtils.changeRoundedShapeBackgroundColor(tvStatus, DirectiveStatusCodeEnums.getColor(
                        chronology.getDirectiveStatus().getStatus()));
            } else {
                tvStatus.setVisibility(View.GONE);
            }

            if (chronology.getDocNum() != null) {
                vDocNum.setValue(chronology.getDocNum());
            } else {
                vDocNum.setValue("");
            }

            if (chronology.getDocDate() != null) {
                // The document date is shown without a time, unlike the created time in the status
                // rows.
                vDocDate.setValue(DateTimeUtils.convertDateToString(chronology.getDocDate(), "dd.MM.yyyy"));
            } else {
                vDocDate.setValue("");
            }
        }
    }
}
