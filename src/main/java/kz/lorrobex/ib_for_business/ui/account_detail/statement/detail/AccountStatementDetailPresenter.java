/*
 * Builds the detail rows for one statement operation and drives export of that operation over a
 * WebSocket. init opens the socket, sets the title, hides the floating menu and pushes rows to the
 * view. An export tap records the wanted format in operation, ensures storage permission, then
 * sends a getTransactionDetails request whose hash is kept in hashCode. When a socket message
 * matches that hash, processOperation runs on the UI thread and asks the view to start a download.
 * The operation and hashCode fields are shared between the click path and the listener, so a
 * second tap before a reply overwrites both.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement.detail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.network.ServiceGeneratorBase;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.data.params.account_statement.detail.AccountStatementDetailRequestSocketParams;
import kz.lorrobex.ib_for_business.data.params.account_statement.detail.AccountStatementDetailSocketParams;
import kz.lorrobex.ib_for_business.network.GsonProvider;
import kz.lorrobex.ib_for_business.ui.account_detail.utils.HashCodeUtils;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.Logger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class AccountStatementDetailPresenter extends BasePresenter {

    private AccountStatementDetailView view;
    private String hashCode;
    private WebSocket webSocket;
    /**
     * Holds the pending export kind: 6 for PDF and 7 for XLS, as set by the click handlers and
     * read in processOperation.
     */
    private int operation;

    public AccountStatementDetailPresenter(AccountStatementDetailView view) {
        super(view);
        this.view = view;
    }

    /**
     * The socket is opened first so that it is already connecting by the time the user can request
     * an export.
     */
    public void init() {
        openSocketConnection();

        if (view.getOperationList() != null && view.getOperationList().getNumber() != null) {
            view.showToolbarTitle(view.getString(R.string.doc_num, view.getOperationList().getNumber()));
        }

        view.hideFloatingActionMenu();

        if (view.getOperationList() != null) {
            updateContent(view.getOperationList());
        }
    }

    /**
     * Adds one row per non-null field, in a fixed order: number, beneficiary, BIN, IBAN, details,
     * date, then type and amount.
     */
    private void updateContent(OperationList operationList) {
        List<Object> objects = new ArrayList<>();

        if (operationList.getNumber() != null) {
            objects.add(new NameValue(0, view.getString(R.string.document_number),
                    operationList.getNumber()));
        }

        if (operationList.getBen() != null) {
            objects.add(new NameValue(0, view.getString(R.string.beneficiary),
                    operationList.getBen()));
        }

        if (operationList.getBin() != null) {
            objects.add(new NameValue(0, view.getString(R.string.bin),
                    operationList.getBin()));
        }

        if (operationList.getIban() != null) {
            objects.add(new NameValue(0, view.getString(R.string.iban),
                    operationList.getIban()));
        }

        if (operationList.getDetails() != null) {
            objects.add(new NameValue(0, view.getString(R.string.details),
                    operationList.getDetails()));
        }

        if (operationList.getDate() != null) {
            objects.add(new NameValue(0, view.getString(R.string.date),
                    DateTimeUtils.convertDateToString(operationList.getDate())));
        }

        if (operationList.getType() != null) {
            String typeValue = null;
            String amountValue = null;
            // Only "credit" and "debit" produce rows. Credit reads the ct amount with "+" and
            // debit reads the dt amount with "-", and any other type adds neither a type row nor
            // an amount row.
            switch (operationList.getType()) {
                case "credit":
                    typeValue = view.getString(R.string.filter_operations_credit);
                    amountValue = getAmount(operationList.getCt(), "+", view.getCurrency());
                    break;
                case "debit":
                    typeValue = view.getString(R.string.filter_operations_debit);
                    amountValue = getAmount(operationList.getDt(), "-", view.getCurrency());
                    break;
            }
            if (typeValue != null) {
                objects.add(new NameValue(0, view.getString(R.string.type), typeValue));
            }
            if (amountValue != null) {
                objects.add(new NameValue(0, view.getString(R.string.amount), amountValue));
            }
        }

        view.updateAdapterObjects(objects);
    }

    /**
     * Builds the sign and the formatted amount, then a space and the currency code. With amount
     * 1500, "+" and code USD the result is "+", then BigDecimalUtils.format(1500), then " USD".
     * With a null amount only the code remains, and with both missing the result is "", which
     * still yields an empty amount row.
     */
    private String getAmount(BigDecimal amount, String plusOrMinus, Currency currency) {
        StringBuilder sb = new StringBuilder();

        if (amount != null) {
            sb.append(plusOrMinus).append(BigDecimalUtils.format(amount));
        }

        if (currency != null && currency.getCode() != null) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(currency.getCode());
        }

        return sb.toString();
    }

    public void onExportPdfClick() {
        operation = 6;
        checkPermission();
    }

    public void onExportXlsClick() {
        operation = 7;
        checkPermission();
    }

    /**
     * If permission is already granted, the request is sent at once. Otherwise the grant callback
     * onPermissionGrantedToStorage sends it later.
     */
    private void checkPermission() {
        if (view.isPermissionGrantedToStorage()) {
            sendSocketRequest();
        } else {
            view.requestStoragePermission();
        }
    }

    public void onPermissionGrantedToStorage() {
        sendSocketRequest();
    }

    public void onPermissionNotGrantedToStorage() {

    }

    public void onPermissionExit() {

    }

    /**
     * Any earlier socket is closed with the normal status before the field is replaced, so at most
     * one connection stays open from this presenter. The client comes from BasePresenter.
     */
    private void openSocketConnection() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServiceGeneratorBase.getUrlBaseSocket()).append("backend/v2/api/frontend/").append("socket");

        Request request = new Request.Builder()
                .url(builder.toString())
                .build();

        if (webSocket != null) {
            webSocket.close(EchoWebSocketListener.NORMAL_CLOSURE_STATUS, null);
        }
        EchoWebSocketListener echoWebSocketListener = new EchoWebSocketListener();
        webSocket = okHttpClient.newWebSocket(request, echoWebSocketListener);
    }

    /**
     * The hash is saved before sending so that a fast reply can be matched against it in
     * onMessage.
     */
    private void sendSocketRequest() {
        AccountStatementDetailRequestSocketParams socketParams = new AccountStatementDetailRequestSocketParams(
                view.getOperationList().getReference());
        AccountStatementDetailSocketParams params = new AccountStatementDetailSocketParams(
                "getTransactionDetails", socketParams);
        hashCode = HashCodeUtils.getHashCode(params);
        webSocket.send(GsonProvider.gson.toJson(params));
    }

    /**
     * OkHttp calls these methods off the main thread, so any work that touches the view is posted
     * with runOnUiThread. The getActivity null checks skip that work once the fragment is
     * detached.
     */
    private final class EchoWebSocketListener extends WebSocketListener {
        private static final int NORMAL_CLOSURE_STATUS = 1000;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Logger.e(getClass(), "socket onOpen");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Logger.e(getClass(), "socket onMessage: " + text);

            // Replies whose hash does not match the last request are logged and ignored.
            boolean isHashCodeEqual = HashCodeUtils.isHashCodeMatch(text, hashCode);
            if (isHashCodeEqual && view.getActivity() != null) {
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processOperation();
                    }
                });
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Logger.e(getClass(), "socket onMessage ByteString bytes");
        }

        /**
         * Answering the server's close with status 1000 completes the closing handshake.
         */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Logger.e(getClass(), "socket onClosing: " + code + "/" + reason);
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
        }

        /**
         * Any failure opens a new connection, on the UI thread, with this same presenter.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Logger.e(getClass(), "socket onFailure " + t.getMessage());
            t.printStackTrace();
            if (view.getActivity() != null) {
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openSocketConnection();
                    }
                });
            }
        }
    }

    /**
     * Values other than 6 or 7, including the initial 0, do nothing.
     */
    private void processOperation() {
        switch (operation) {
            case 6: {
                downloadStatement("pdf");
                break;
            }
            case 7: {
                downloadStatement("xls");
                break;
            }
        }
    }

    /**
     * Permission is checked again because it may have been revoked between the request and the
     * reply. The map carries the format, the operation type as "dtct" and the request hash.
     */
    private void downloadStatement(String format) {
        if (view.isPermissionGrantedToStorage()) {
            Map<String, Object> map = new HashMap<>();
            map.put("format", format);
            map.put("dtct", view.getOperationList().getType());
            map.put("hashCode", hashCode);
            view.openDownloadIntentService(map);
        } else {
            view.requestStoragePermission();
        }
    }
}
