/*
 * Loads an account statement through a two-step exchange. A getStatement request tagged with a
 * hash code is sent over a WebSocket. When a message matching that hash arrives, the pending
 * operation runs: either a repository fetch by hash, or an export download by hash. The operation
 * code and hashCode are the state shared across these steps, and socketCancelled stops
 * reconnection once the view is destroyed. init must run first; it opens the socket, and onOpen
 * sends the first request on the UI thread.
 */
package kz.lorrobex.ib_for_business.ui.account_detail;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.network.ServiceGeneratorBase;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.data.params.account_statement.AccountStatementRequestSocketParams;
import kz.lorrobex.ib_for_business.data.params.account_statement.AccountStatementSocketParams;
import kz.lorrobex.ib_for_business.data.repository.accounts.AccountsRepositoryProvider;
import kz.lorrobex.ib_for_business.network.GsonProvider;
import kz.lorrobex.ib_for_business.ui.account_detail.utils.HashCodeUtils;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.Logger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import rx.Subscriber;
import rx.functions.Action0;

public class AccountPresenter extends BasePresenter {

    private AccountView view;
    private WebSocket webSocket;
    /**
     * Recomputed for every request, so replies to an earlier request stop matching once a new one
     * is sent.
     */
    private String hashCode;
    /**
     * 1 means fetch the statement and 2 to 5 mean the four exports; any other value, including the
     * initial 0, does nothing in processOperation.
     */
    private int operation;
    /**
     * Written on the UI thread and read in runnables posted from socket threads.
     */
    private volatile boolean socketCancelled;

    public AccountPresenter(AccountView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        socketCancelled = false;
        initTitle();
        initFilter();
        openSocketConnection();
    }

    /**
     * Reuses the last hash code and does not send a new socket request.
     */
    public void tryUploadDataAgain() {
        getAccountStatement();
    }

    private void initTitle() {
        if (view.getIban() != null) {
            view.setTitle(view.getIban());
        }
    }

    /**
     * For example, run on the 15th at 10:20, it sets "from" to the 1st at 00:00:00 and "to" to the
     * 15th at 00:00:00. Milliseconds are not cleared, but the format leaves them out.
     */
    private void initFilter() {
        Map<String, String> filterParams = new HashMap<>();
        Calendar from = Calendar.getInstance();
        from.set(Calendar.DAY_OF_MONTH, 1);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        Calendar to = Calendar.getInstance();
        to.set(Calendar.HOUR_OF_DAY, 0);
        to.set(Calendar.MINUTE, 0);
        to.set(Calendar.SECOND, 0);
        filterParams.put("from", DateTimeUtils.convertDateToString(from.getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        filterParams.put("to", DateTimeUtils.convertDateToString(to.getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        // "type" is later passed to the statement page as its debit and credit type.
        filterParams.put("type", "all");
        view.setFilterParams(filterParams);
    }

    private void openSocketConnection() {
        view.showProgressTemplateView();
        StringBuilder url = new StringBuilder();
        // The system property, when set, replaces the default base socket address; the fixed path
        // is appended after it.
        url.append(System.getProperty(ServiceGeneratorBase.URL_BASE_SOCKET_PROPERTY, "wss://ssl-corp.bank.example/"))
                .append("backend/v2/api/frontend/")
                .append("socket");
        Request request = new Request.Builder().url(url.toString()).build();
        EchoWebSocketListener listener = new EchoWebSocketListener();
        // The connection opens asynchronously, and listener callbacks arrive on OkHttp threads.
        // Each call replaces the stored socket and uses a fresh listener.
        webSocket = okHttpClient.newWebSocket(request, listener);
    }

    private void sendGetStatementRequest() {
        view.showProgressTemplateView();
        // The operation is set before sending, so the matching reply triggers the fetch.
        operation = 1;
        sendSocketRequest();
    }

    private void sendSocketRequest() {
        AccountStatementRequestSocketParams accountStatementRequest = new AccountStatementRequestSocketParams(
                view.getIban(),
                view.getFilterParams().get("from"),
                view.getFilterParams().get("to")
        );
        AccountStatementSocketParams accountStatement = new AccountStatementSocketParams(
                "getStatement",
                accountStatementRequest
        );
        // The hash is taken from the same object that is serialised, and it is stored before send,
        // so a fast reply already finds the new value.
        hashCode = HashCodeUtils.getHashCode(accountStatement);
        String parameters = GsonProvider.gson.toJson(accountStatement);
        webSocket.send(parameters);
    }

    private void processOperation() {
        switch (operation) {
            case 1:
                getAccountStatement();
                break;
            case 2:
                downloadStatement("pdf", "portrait");
                break;
            case 3:
                downloadStatement("pdf", "landscape");
                break;
            case 4:
                downloadStatement("xls", "portrait");
                break;
            case 5:
                downloadStatement("xls", "landscape");
                break;
            default:
                break;
        }
    }

    private void getAccountStatement() {
        // The fetch is keyed by hashCode, so it has to follow a socket reply that matched that
        // hash.
        addSubscription(AccountsRepositoryProvider.provideRepository(api).getStatement(hashCode)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<AccountDetail>() {
                    @Override
                    public void onCompleted() {
                        // Success is shown only once the stream completes, after onNext has filled
                        // the views.
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view);
                    }

                    @Override
                    public void onNext(AccountDetail accountDetail) {
                        init(accountDetail);
                    }
                })
        );
    }

    /**
     * Overwrites "from" and "to" in the shared filter with the dates the server returned, so the
     * filter screen opens with them next time. The download option in statement detail is offered
     * only when the server allows download and the account type is 1.
     */
    private void init(AccountDetail accountDetail) {
        if (accountDetail.getAccountStatement() != null) {
            AccountStatement accountStatement = accountDetail.getAccountStatement();
            view.getFilterParams().put("from", DateTimeUtils.convertDateToString(accountStatement.getFrom(), "yyyy-MM-dd'T'HH:mm:ssZ"));
            view.getFilterParams().put("to", DateTimeUtils.convertDateToString(accountStatement.getTo(), "yyyy-MM-dd'T'HH:mm:ssZ"));
            view.setBalanceAccountStatement(accountStatement);
            view.setStatementAccountStatement(view.getFilterParams().get("type"), accountStatement, accountDetail.isDownload() && view.getAccountType() == 1);
            view.setInfoAccountStatement(view.getAccountType(), accountStatement);
        }
    }

    public void onFilterMenuItemClick() {
        view.openFilterActivity(view.getFilterParams(), view.getAccountType());
    }

    public void onFilterActivityResult(Map<String, String> filterParams) {
        view.setFilterParams(filterParams);
        // Sets operation 1 so the matching reply fetches the statement.
        sendGetStatementRequest();
    }

    public void onExportPdfPortraitClick() {
        // Exports reuse the current filter dates; the file is requested only after the reply with
        // the new hash arrives.
        operation = 2;
        sendSocketRequest();
    }

    public void onExportPdfLandscapeClick() {
        operation = 3;
        sendSocketRequest();
    }

    public void onExportXlsPortraitClick() {
        operation = 4;
        sendSocketRequest();
    }

    public void onExportXlsLandscapeClick() {
        operation = 5;
        sendSocketRequest();
    }

    private void downloadStatement(String fileFormat, String layoutFormat) {
        // If permission is missing, it is requested first. When it is granted,
        // onPermissionGrantedToStorage runs processOperation again with the same operation and
        // hash.
        if (view.isPermissionGrantedToStorage()) {
            Map<String, Object> params = new HashMap<>();
            params.put("fileFormat", fileFormat);
            params.put("layoutFormat", layoutFormat);
            params.put("hashCode", hashCode);
            view.openDownloadIntentService(params);
        } else {
            view.requestStoragePermission();
        }
    }

    @Override
    public void onDestroyView() {
        disconnectSocketConnection();
        super.onDestroyView();
    }

    private void disconnectSocketConnection() {
        // The flag is set before cancel, so an onFailure reported for the cancelled socket returns
        // without reconnecting.
        socketCancelled = true;
        if (webSocket != null) {
            webSocket.cancel();
        }
    }

    private final class EchoWebSocketListener extends WebSocketListener {
        /**
         * Status code 1000 is the WebSocket normal closure code.
         */
        private static final int NORMAL_CLOSURE_STATUS = 1000;
        /**
         * Belongs to a single connection; each reconnect creates a new listener with this flag
         * false.
         */
        private volatile boolean opened;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Logger.e(getClass(), "socket onOpen");
            opened = true;
            // Posted to the UI thread because sending the request shows progress on the view.
            view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendGetStatementRequest();
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Logger.e(getClass(), "socket onMessage: " + text);
            // Messages that do not match the current hash are logged and otherwise ignored.
            if (HashCodeUtils.isHashCodeMatch(text, hashCode)) {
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

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Logger.e(getClass(), "socket onClosing: " + code + "/" + reason);
            // Answers the server's close with a normal closure, which completes the closing
            // handshake.
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
            Logger.e(getClass(), "socket onFailure " + t.getMessage());
            t.printStackTrace();
            // Reconnects only while the fragment is attached, the socket was not cancelled and it
            // had opened; a connection that never opened is reported as an error. A new
            // connection sends the statement request again in onOpen.
            final boolean wasOpened = opened;
            // If no activity is attached, nothing is posted and the connection is not retried.
            if (view.getActivity() != null) {
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (socketCancelled) {
                            return;
                        }
                        if (wasOpened) {
                            openSocketConnection();
                        } else {
                            handleError(t, view);
                        }
                    }
                });
            }
        }
    }

    public void onPermissionGrantedToStorage() {
        // Repeats the pending operation now that the permission is granted.
        processOperation();
    }

    public void onPermissionNotGrantedToStorage() {

    }

    public void onPermissionExit() {

    }
}
