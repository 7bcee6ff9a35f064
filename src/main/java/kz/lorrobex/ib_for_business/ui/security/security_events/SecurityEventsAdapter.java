/*
 * Turns list entries into security event rows. getItemViewType marks each SecurityLogEvent with
 * the event row type and leaves other objects to the base adapter; onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the event to its holder. The holder colors the row
 * by success or failure, formats three dates, and resolves three coded fields to text through
 * MessageUtils callbacks. A tap on the row container is sent to the base adapter's onItemClick
 * with the item at that position.
 */
package kz.lorrobex.ib_for_business.ui.security.security_events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.security.SecurityLogEvent;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.views.TitleValueView;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class SecurityEventsAdapter extends RecyclerViewBaseAdapter {

    /**
     * getItemViewType returns this value and both other overrides branch on it, so all three must
     * agree.
     */
    private static final int VIEW_TYPE_SECURITY_EVENT = 1;

    public SecurityEventsAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the event row falls back to the base adapter's holders.
        switch (viewType) {
            case VIEW_TYPE_SECURITY_EVENT:
                return new SecurityEventViewHolder(inflate(parent, R.layout.adapter_security_events));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // The cast below relies on getItemViewType giving this type only to SecurityLogEvent
        // objects.
        if (viewType == VIEW_TYPE_SECURITY_EVENT) {
            ((SecurityEventViewHolder) holder).init((SecurityLogEvent) getObject(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the object's class, so a SecurityLogEvent at any position gets the
        // event layout.
        Object object = getObject(position);
        if (object instanceof SecurityLogEvent) {
            return VIEW_TYPE_SECURITY_EVENT;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds the seven value views of one event row; the whole container is the click target.
     */
    public class SecurityEventViewHolder extends MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        TitleValueView vCreated;
        TitleValueView vIp;
        TitleValueView vSecurityLogEvent;
        TitleValueView vStatus;
        TitleValueView vSessionOpened;
        TitleValueView vSessionClosed;
        TitleValueView vSessionStatus;

        public SecurityEventViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            // Only the container gets this listener, so the id check in onClick matches it.
            vgContainer.setOnClickListener(this);
            vCreated = itemView.findViewById(R.id.v_created);
            vIp = itemView.findViewById(R.id.v_ip);
            vSecurityLogEvent = itemView.findViewById(R.id.v_security_log_event);
            vStatus = itemView.findViewById(R.id.v_status);
            vSessionOpened = itemView.findViewById(R.id.v_session_opened);
            vSessionClosed = itemView.findViewById(R.id.v_session_closed);
            vSessionStatus = itemView.findViewById(R.id.v_session_status);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so the object passed is the one at that position
            // in the current list.
            int position = getLayoutPosition();
            if (v.getId() == R.id.vg_container) {
                SecurityEventsAdapter.this.onItemClick(getObject(position));
            }
        }

        /**
         * Both branches set the background and all seven text colors, and each field below is set
         * to an empty string when null, so a recycled row never keeps colors or values from the
         * event it showed before.
         */
        public void init(SecurityLogEvent securityLogEvent) {
            if (securityLogEvent.isSuccess()) {
                vgContainer.setBackgroundResource(R.color.securityLogEventSuccessBg);
                vCreated.setValueTextColor(R.color.securityLogEventSuccessTextColor);
                vIp.setValueTextColor(R.color.securityLogEventSuccessTextColor);
                vSecurityLogEvent.setValueTextColor(R.color.securityLogEventSuccessTextColor);
                vStatus.setValueTextColor(R.color.securityLogEventSuccessTextColor);
                vSessionOpened.setValueTextColor(R.color.securityLogEventSuccessTextColor);
                vSessionClosed.setValueTextColor(R.color.securityLogEventSuccessTextColor);
                vSessionStatus.setValueTextColor(R.color.securityLogEventSuccessTextColor);
            } else {
                vgContainer.setBackgroundResource(R.color.securityLogEventFailBg);
                vCreated.setValueTextColor(R.color.securityLogEventFailTextColor);
                vIp.setValueTextColor(R.color.securityLogEventFailTextColor);
                vSecurityLogEvent.setValueTextColor(R.color.securityLogEventFailTextColor);
                vStatus.setValueTextColor(R.color.securityLogEventFailTextColor);
                vSessionOpened.setValueTextColor(R.color.securityLogEventFailTextColor);
                vSessionClosed.setValueTextColor(R.color.securityLogEventFailTextColor);
                vSessionStatus.setValueTextColor(R.color.securityLogEventFailTextColor);
            }
            if (securityLogEvent.getCreated() != null) {
                // Dates show a two-digit day and month, four-digit year and 24-hour time with
                // seconds; the two session dates below use the same pattern.
                vCreated.setValue(DateTimeUtils.convertDateToString(securityLogEvent.getCreated(), "dd.MM.yyyy HH:mm:ss"));
            } else {
                vCreated.setValue("");
            }
            if (securityLogEvent.getIp() != null) {
                vIp.setValue(securityLogEvent.getIp());
            } else {
                vIp.setValue("");
            }
            if (securityLogEvent.getSecurityLogEvent() != null) {
                // The label is set only when MessageUtils calls onMessage; until then the view
                // keeps whatever it showed before.
                MessageUtils.getSlogEvent(securityLogEvent.getSecurityLogEvent(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        vSecurityLogEvent.setValue(message);
                    }
                });
            } else {
                vSecurityLogEvent.setValue("");
            }
            if (securityLogEvent.getStatus() != null) {
                // Status text comes from a different MessageUtils lookup than the event field
                // above, and is also set only from the callback.
                MessageUtils.getSecurityLogEvent(securityLogEvent.getStatus(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        vStatus.setValue(message);
                    }
                });
            } else {
                vStatus.setValue("");
            }
            if (securityLogEvent.getSessionOpened() != null) {
                vSessionOpened.setValue(DateTimeUtils.convertDateToString(securityLogEvent.getSessionOpened(), "dd.MM.yyyy HH:mm:ss"));
            } else {
                vSessionOpened.setValue("");
            }
            if (securityLogEvent.getSessionClosed() != null) {
                vSessionClosed.setValue(DateTimeUtils.convertDateToString(securityLogEvent.getSessionClosed(), "dd.MM.yyyy HH:mm:ss"));
            } else {
                vSessionClosed.setValue("");
            }
            if (securityLogEvent.getSessionStatus() != null) {
                // Session status is resolved through getSessionState, again only through the
                // callback.
                MessageUtils.getSessionState(securityLogEvent.getSessionStatus(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        vSessionStatus.setValue(message);
                    }
                });
            } else {
                vSessionStatus.setValue("");
            }
        }

    }

}
