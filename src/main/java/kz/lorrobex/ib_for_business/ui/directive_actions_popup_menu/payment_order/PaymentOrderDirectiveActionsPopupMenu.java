/*
 * Popup of actions for a payment order: it inflates the shared directive actions menu and shows
 * only those actions from the DocumentAction list whose codes appear in its ten-entry code map.
 * That map adds export, copy and archive actions that the conversion popup lacks. The fields are
 * assigned before init runs because init reads documentAction.
 */
package kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.payment_order;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.DirectiveActionsBasePopupMenu;

public class PaymentOrderDirectiveActionsPopupMenu extends DirectiveActionsBasePopupMenu {

    /**
     * Maps server action codes to menu item ids; static, so it is filled once per class load and
     * shared by every instance.
     */
    private static Map<String, Integer> availableActions = new HashMap<>();

    static {
        availableActions.put("send", R.id.send);
        availableActions.put("sign", R.id.sign);
        availableActions.put("save_as_excel", R.id.save_as_excel);
        availableActions.put("save_as_pdf", R.id.save_as_pdf);
        availableActions.put("copy_po", R.id.copy_po);
        availableActions.put("delete", R.id.delete);
        availableActions.put("status_chronology", R.id.status_chronology);
        availableActions.put("move_to_archive", R.id.move_to_archive);
        availableActions.put("take_from_archive", R.id.take_from_archive);
        availableActions.put("remove_signature", R.id.remove_signature);
    }

    private String reference;
    private DocumentAction documentAction;

    public PaymentOrderDirectiveActionsPopupMenu(Context context, View anchor, String reference, DocumentAction documentAction) {
        super(context, anchor);
        this.reference = reference;
        this.documentAction = documentAction;

        init();
    }

    @Override
    protected void init() {
        getMenuInflater().inflate(R.menu.menu_directive_actions, getMenu());

        setOnMenuItemClickListener(this);

        // A null DocumentAction or a null or empty list leaves the menu as inflated, without the
        // base class's fallback to the nothing item.
        if (documentAction != null && documentAction.getDirectiveActions() != null && !documentAction.getDirectiveActions().isEmpty()) {
            initDirectiveActions(documentAction.getDirectiveActions());
        }
    }

    @Override
    protected boolean isDirectiveActionEnabled(String directiveActionCode) {
        // Requires both a map entry and a matching item in the inflated menu; the map check comes
        // first so getMenuItemIdByCode never unboxes a null.
        return availableActions.containsKey(directiveActionCode) && getMenu().findItem(getMenuItemIdByCode(directiveActionCode)) != null;
    }

    @Override
    protected int getMenuItemIdByCode(String code) {
        return availableActions.get(code);
    }

    @Override
    protected String getReference() {
        return reference;
    }
}
