/*
 * Loads a personal user by id, turns it into the adapter's row list and sends permission changes
 * back to the server. Each load shows the progress template and passes the result to
 * init(PersonalUser), which stores the user on the view and builds the rows; the success template
 * is shown on completion. Checkbox toggles become AccountAllowed or DTypeAllowed requests carrying
 * the stored user's IIN. Each request runs under a progress dialog and, when it emits, triggers a
 * full reload so the rows reflect the server state.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users.detail;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.personal_user.AccountAllowed;
import kz.lorrobex.ib_for_business.data.models.personal_user.DType;
import kz.lorrobex.ib_for_business.data.models.personal_user.DTypeAllowed;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUserAccountDetail;
import kz.lorrobex.ib_for_business.data.repository.personal_users.PersonalUsersRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class PersonalUserPresenter extends BasePresenter {
    private PersonalUserView view;

    public PersonalUserPresenter(PersonalUserView view) {
        super(view);
        this.view = view;
    }

    /**
     * init, tryUploadDataAgain and onSwipeRefresh all run the same load. The view's user id must
     * be available before any of them is called.
     */
    public void init() {
        getPersonalUserById();
    }

    public void tryUploadDataAgain() {
        getPersonalUserById();
    }

    public void onSwipeRefresh() {
        getPersonalUserById();
    }

    private void getPersonalUserById() {
        // The subscription is registered with the base presenter. Load errors go to handleError,
        // while the toggle requests below use handleError2.
        addSubscription(PersonalUsersRepositoryProvider.provideRepository(api).getPersonalUserById(view.getUserId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<PersonalUser>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view);
                    }

                    @Override
                    public void onNext(PersonalUser personalUser) {
                        init(personalUser);
                    }
                }));
    }

    private void init(PersonalUser personalUser) {
        view.setPersonalUser(personalUser);
        // Rows come in this order: the user header; then, only when the user has accounts, the
        // accounts title and the accounts; then the operation-types title and every operation
        // type. With 2 accounts and 3 types that gives 1 + 1 + 2 + 1 + 3 = 8 rows. With no
        // accounts it gives 1 + 1 + 3 = 5.
        List<Object> objects = new ArrayList<>();
        objects.add(personalUser);
        if (personalUser.getAccountDetails() != null && !personalUser.getAccountDetails().isEmpty()) {
            objects.add(view.getString(R.string.available_accounts));
            objects.addAll(personalUser.getAccountDetails());
        }
        objects.add(view.getString(R.string.available_operation_types));
        objects.addAll(personalUser.getDtypesDetails().getDTypes());
        view.updateAdapterObjects(objects);
    }

    /**
     * Only account and operation-type rows send a request; any other object is ignored.
     */
    public void onItemCheckedChanged(Object object, boolean b) {
        if (object instanceof PersonalUserAccountDetail) {
            postAccountAllowed(getAccountAllowedParams((PersonalUserAccountDetail) object, b));
        } else if (object instanceof DType) {
            postDTypeAllowed(getDTypeAllowedParams((DType) object, b));
        }
    }

    /**
     * Relies on a user having been stored by a load. Checkbox rows appear only after a load has
     * built them.
     */
    private AccountAllowed getAccountAllowedParams(PersonalUserAccountDetail personalUserAccountDetail, boolean checked) {
        return new AccountAllowed(
                view.getPersonalUser().getUserIin(),
                checked,
                personalUserAccountDetail.getIban()
        );
    }

    /**
     * The dialog is shown on subscribe and dismissed on termination, whether the request completes
     * or fails. On success the presenter's no-argument init reloads the user, so the checkbox ends
     * up showing the server's state rather than only the local toggle.
     */
    private void postAccountAllowed(AccountAllowed accountAllowed) {
        addSubscription(PersonalUsersRepositoryProvider.provideRepository(api).setAccountAllowed(accountAllowed)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError2(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        PersonalUserPresenter.this.init();
                    }
                }));
    }

    /**
     * Built like the account request, with the operation-type code in place of the IBAN.
     */
    private DTypeAllowed getDTypeAllowedParams(DType dType, boolean checked) {
        return new DTypeAllowed(view.getPersonalUser().getUserIin(), checked, dType.getCode());
    }

    /**
     * Mirrors postAccountAllowed for operation types, with the same dialog handling, handleError2
     * on failure and a full reload on success.
     */
    private void postDTypeAllowed(DTypeAllowed dTypeAllowed) {
        addSubscription(PersonalUsersRepositoryProvider.provideRepository(api).setDTypeAllowed(dTypeAllowed)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError2(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        PersonalUserPresenter.this.init();
                    }
                }));
    }
}
