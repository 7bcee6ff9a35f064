/*
 * Holds the logic for the sign list screen. init is a no-op without a SignList. Otherwise it
 * merges payment orders and conversions into one list and derives the request parameters with
 * DocsForSignUtils. From the parameter count against the document count it sets the sign state,
 * then publishes the rows and requests the signable documents. The fetched DocsForSign is stored
 * on the view, and the sign click either opens the signing screen with it or shows the
 * no-valid-documents dialog.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.list;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.sign_document.DocsForSign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.sign.SignRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.sign_document.utils.DocsForSignUtils;

import rx.Subscriber;
import rx.functions.Action0;

public class SignListPresenter extends BasePresenter {
    private SignListView view;

    /**
     * Built once in init; docsForSignParams feeds both the sign state and the network request.
     */
    private List<Object> signListObjects;
    private Map<String, Object> docsForSignParams;

    public SignListPresenter(SignListView view) {
        super(view);
        this.view = view;
    }

    /**
     * Order matters: the params need the object list, the state needs both sizes, and initObjects
     * reads the state the view just stored.
     */
    public void init() {
        if (view.getSignList() != null) {
            signListObjects = getSignListObjects();
            docsForSignParams = getDocsForSignParams();
            initValidDocsForSignState();
            initObjects();
            getDocsForSign();
        }
    }

    /**
     * Payment orders come first, then conversions; null or empty lists add nothing.
     */
    private List<Object> getSignListObjects() {
        List<Object> signListObjects = new ArrayList<>();
        SignList signList = view.getSignList();
        if (signList.getPaymentOrderList() != null && !signList.getPaymentOrderList().isEmpty()) {
            signListObjects.addAll(signList.getPaymentOrderList());
        }
        if (signList.getConversionList() != null && !signList.getConversionList().isEmpty()) {
            signListObjects.addAll(signList.getConversionList());
        }
        return signListObjects;
    }

    private Map<String, Object> getDocsForSignParams() {
        return DocsForSignUtils.getDocsForSignParams(signListObjects, view.getSignList().getDirectiveErrors());
    }

    private void initValidDocsForSignState() {
        // The state compares how many parameters DocsForSignUtils produced with how many documents
        // are listed.
        int state = DocsForSignUtils.getValidDocsState(docsForSignParams.size(), signListObjects.size());
        view.setValidDocsForSignState(state);
    }

    private void initObjects() {
        final List<Object> objects = new ArrayList<>();

        objects.addAll(signListObjects);

        // The footer marker is appended only for states other than 0 and 3, so in those states the
        // totals footer is not shown.
        if (view.getValidDocsForSignState() != 0 &&
                view.getValidDocsForSignState() != 3) {
            objects.add(SignListAdapter.ITEM_TYPE_FOOTER);
        }

        view.updateAdapterObjects(objects);
    }

    public void tryUploadDataAgain() {
        getDocsForSign();
    }

    // BEGIN network
    public void getDocsForSign() {
        // With no parameters, no request is made and docsForSign stays null, which makes a later
        // sign click show the error dialog.
        if (!docsForSignParams.isEmpty()) {
            docsForSign(docsForSignParams);
        }
    }

    private void docsForSign(Map<String, Object> params) {
        // Progress shows on subscribe, success on completion, and failures go to handleError. Each
        // emitted result is stored on the view.
        addSubscription(
                SignRepositoryProvider.provideRepository(api).docsForSign(params)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        })
                        .subscribe(new Subscriber<DocsForSign>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view);
                            }

                            @Override
                            public void onNext(DocsForSign docsForSign) {
                                view.setDocsForSign(docsForSign);
                            }
                        }));
    }
    // END network

    public void onSignDocumentsClick() {
        DocsForSign docsForSign = view.getDocsForSign();
        // Signing is refused in state 3 or when no documents have loaded yet, including before the
        // request finishes.
        if (view.getValidDocsForSignState() == 3 ||
                docsForSign == null ||
                docsForSign.getDocumentList() == null ||
                docsForSign.getDocumentList().isEmpty()) {
            view.showNoValidDocsErrorDialog();
        } else {
            view.openSignXmlActivity(view.getDocsForSign());
        }
    }
}
