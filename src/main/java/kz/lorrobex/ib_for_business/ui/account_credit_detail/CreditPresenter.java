/*
 * Loads a credit's AccountDetail for the deal the view supplies and hands it to the view. init
 * sets the title from the deal when there is one, then starts the request; a retry repeats the
 * same request. The request shows the progress template when subscribed and routes errors to
 * handleError. Each emitted detail fills the balance and info panes, and onCompleted then shows
 * the success template.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.data.repository.accounts.AccountsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.StringUtils;

import rx.Subscriber;
import rx.functions.Action0;

public class CreditPresenter extends BasePresenter {
    private CreditView view;

    public CreditPresenter(CreditView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        if (view.getDeal() != null) {
            view.setTitle(view.getDeal());
        }

        getCreditDetail();
    }

    public void tryUploadDataAgain() {
        getCreditDetail();
    }

    private void getCreditDetail() {
        // The deal is sent encoded. If StringUtils.isStringOk rejects it, the request still goes
        // out, with an empty string as the parameter.
        addSubscription(AccountsRepositoryProvider.provideRepository(api)
                .creditDetail(encodeToString(view.getDeal()))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<AccountDetail>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view);
                    }

                    @Override
                    public void onNext(AccountDetail detail) {
                        init(detail);
                    }
                }));
    }

    private String encodeToString(String str) {
        if (StringUtils.isStringOk(str)) {
            // The deal is turned into UTF-8 bytes, then Base64 with DEFAULT flags, which appends a
            // line break, then URL-encoded. For example, "ab" becomes "YWI=" plus a newline, which
            // is sent as "YWI%3D%0A".
            byte[] data = str.getBytes(Charset.forName("UTF-8"));
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            try {
                return URLEncoder.encode(base64, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Reached both for rejected input and when URL encoding throws.
        return "";
    }

    private void init(AccountDetail accountDetail) {
        view.setBalanceAccountDetail(accountDetail);
        view.setInfoAccountStatement(3, accountDetail.getAccountStatement());
    }

}
