/*
 * Builds a popup menu of document actions from a server-supplied action list and routes item taps
 * to a listener together with the document reference. A subclass inflates its menu in init, then
 * passes the action list to initDirectiveActions. That method shows each item whose code is
 * present, not disabled and accepted by isDirectiveActionEnabled, retitles it through MessageUtils
 * and counts it; if none pass, the nothing item is made visible. onMenuItemClick maps the tapped
 * id to one OnDirectiveActionsItemClickListener callback, so both the listener and a non-null
 * getReference are needed before any tap is handled.
 */
package kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveActions;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class DirectiveActionsBasePopupMenu extends PopupMenu implements PopupMenu.OnMenuItemClickListener {

    /**
     * Receives taps; it stays null until setOnDirectiveActionsItemClickListener is called, and
     * while it is null every tap is reported as unhandled.
     */
    protected OnDirectiveActionsItemClickListener onDirectiveActionsItemClickListener;

    /**
     * Number of items made visible by initDirectiveActions; onCompleted reads it to decide whether
     * to show the nothing item. It is only ever incremented.
     */
    private int enabledActionsCount = 0;

    public DirectiveActionsBasePopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public void setOnDirectiveActionsItemClickListener(OnDirectiveActionsItemClickListener listener) {
        onDirectiveActionsItemClickListener = listener;
    }

    /**
     * Decides whether a code that passed the null and disabled checks gets a menu item.
     * Implementations must return true only for codes that getMenuItemIdByCode maps to an item in
     * the inflated menu, because onNext calls setVisible on the item it finds.
     */
    protected abstract boolean isDirectiveActionEnabled(String directiveActionCode);

    protected abstract int getMenuItemIdByCode(String code);

    protected abstract String getReference();

    protected abstract void init();

    /**
     * Observable.from over a list with no scheduler emits on the calling thread, so every onNext
     * and the onCompleted call run before this method returns. The menu must already be inflated,
     * since each step looks items up in getMenu(). Example: codes sign, send marked disabled, and
     * an unmapped foo; only sign passes both filters, so it becomes visible, the count is 1 and
     * the nothing item is not made visible.
     */
    protected void initDirectiveActions(List<DirectiveActions> directiveActions) {
        Observable.from(directiveActions)
                .filter(new Func1<DirectiveActions, Boolean>() {
                    @Override
                    public Boolean call(DirectiveActions directiveAction) {
                        // Null codes are dropped here, before they reach the subclass check or a
                        // map lookup.
                        return directiveAction.getCode() != null && !directiveAction.isDisabled();
                    }
                })
                .filter(new Func1<DirectiveActions, Boolean>() {
                    @Override
                    public Boolean call(DirectiveActions directiveAction) {
                        return isDirectiveActionEnabled(directiveAction.getCode());
                    }
                })
                .subscribe(new Subscriber<DirectiveActions>() {
                    @Override
                    public void onCompleted() {
                        if (enabledActionsCount == 0)
                            getMenu().findItem(R.id.nothing).setVisible(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DirectiveActions directiveAction) {

                        final MenuItem item = getMenu().findItem(getMenuItemIdByCode(directiveAction.getCode()));
                        item.setVisible(true);

                        // The title is replaced whenever MessageUtils calls back with the text for
                        // the code; until then the item keeps its inflated title.
                        MessageUtils.getMessage(directiveAction.getCode(), new MessageUtilsListener() {
                            @Override
                            public void onMessage(String message) {
                                item.setTitle(message);
                            }
                        });

                        enabledActionsCount ++;
                    }
                });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // If either the listener or the reference is null, the tap is reported as not handled.
        if (onDirectiveActionsItemClickListener != null && getReference() != null) {
            switch (item.getItemId()) {
                case R.id.sign:
                    onDirectiveActionsItemClickListener.onSignClick(getReference());
                    return true;
                case R.id.send:
                    onDirectiveActionsItemClickListener.onSendClick(getReference());
                    return true;
                case R.id.delete:
                    onDirectiveActionsItemClickListener.onDeleteClick(getReference());
                    return true;
                case R.id.save_as_pdf:
                    onDirectiveActionsItemClickListener.onSaveAsPdfClick(getReference());
                    return true;
                case R.id.save_as_excel:
                    onDirectiveActionsItemClickListener.onSaveAsExcelClick(getReference());
                    return true;
                case R.id.status_chronology:
                    onDirectiveActionsItemClickListener.onStatusChronologyClick(getReference());
                    return true;
                case R.id.move_to_archive:
                    onDirectiveActionsItemClickListener.onMoveToArchiveClick(getReference());
                    return true;
                case R.id.take_from_archive:
                    onDirectiveActionsItemClickListener.onTakeFromArchiveClick(getReference());
                    return true;
                case R.id.remove_signature:
                    onDirectiveActionsItemClickListener.onRemoveSignatureClick(getReference());
                    return true;
                case R.id.copy_po:
                    onDirectiveActionsItemClickListener.onCopyPOClick(getReference());
                    return true;
                case R.id.reset_password:
                    onDirectiveActionsItemClickListener.onResetPasswordClick(getReference());
                    return true;
                // Ids without a listener callback, such as the nothing item, are reported as not
                // handled.
                default:
                    return false;
            }
        }

        return false;
    }
}
