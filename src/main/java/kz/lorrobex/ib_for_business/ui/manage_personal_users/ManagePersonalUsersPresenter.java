/*
 * Loads personal users from the repository and pushes them into the view, merging the view's
 * filter map over the pagination parameters. Each request is an RxJava subscription registered
 * with addSubscription. The PaginateBasePresenter hooks wrap first loads (initBeforeSubscribe,
 * initOnSubscribe, initOnNext, initOnCompleted, initOnError) and next-page loads (the onLoadMore
 * counterparts). Filter results, a filter reset, retry and swipe refresh all go through
 * getPersonalUsers. A row tap opens the user's detail screen, and the more icon opens an action
 * popup whose delete and reset-password choices call the repository and reload the list on
 * success.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.data.repository.personal_users.PersonalUsersRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateBasePresenter;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class ManagePersonalUsersPresenter extends PaginateBasePresenter {

    //Views
    private ManagePersonalUsersView view;

    //Interfaces
    private OnDirectiveActionsItemClickListener onDirectiveActionsItemClickListener = new OnDirectiveActionsItemClickListener() {
        @Override public void onSendClick(String userIin) { }
        @Override public void onSignClick(String userIin) { }
        @Override public void onRemoveSignatureClick(String userIin) { }
        @Override public void onCopyPOClick(String userIin) { }
        @Override public void onSaveAsPdfClick(String userIin) { }
        @Override public void onSaveAsExcelClick(String userIin) { }
        @Override public void onStatusChronologyClick(String userIin) { }
        // The delete request uses the IIN the popup was opened for.
        @Override public void onDeleteClick(String userIin) {
            deletePersonalUserByIin(userIin);
        }
        @Override public void onMoveToArchiveClick(String userIin) { }
        @Override public void onTakeFromArchiveClick(String userIin) { }
        // The password reset also uses the IIN of the row whose popup was opened.
        @Override public void onResetPasswordClick(String userIin) {
            resetPasswordPersonalUserByIin(userIin);
        }
    };

    public ManagePersonalUsersPresenter(ManagePersonalUsersView view) {
        super(view);
        this.view = view;
    }

    /**
     * init is also reached from onFilterReset, so a reset both empties the filter and reloads the
     * list.
     */
    public void init() {
        initFilter();
        getPersonalUsers();
    }

    private void initFilter() {
        // setFilterParams copies this empty map into the view's map, so the next request carries
        // only the pagination parameters.
        Map<String, String> filterParams = new HashMap<>();
        view.setFilterParams(filterParams);
    }

    public void tryUploadDataAgain() {
        getPersonalUsers();
    }

    public void onSwipeRefresh() {
        getPersonalUsers();
    }

    private void getPersonalUsers() {
        // The base hooks run in order: before subscribing, on subscribe, then on next followed by
        // completed, or on error. The same call serves the first load, retry, swipe refresh, a
        // filter change and the reload after a delete or password reset.
        initBeforeSubscribe();

        Subscription subscription = PersonalUsersRepositoryProvider
                .provideRepository(api)
                .getPersonalUsers(getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        initOnSubscribe();
                    }
                })
                .subscribe(new Subscriber<PaginationBase<PersonalUser>>() {
                    @Override
                    public void onCompleted() {
                        initOnCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        initOnError(e);
                    }

                    @Override
                    public void onNext(PaginationBase<PersonalUser> paginationBase) {
                        // getResult may be null, and the private init below handles that case.
                        init(paginationBase.getResult());
                    }
                });

        addSubscription(subscription);
    }

    private Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Filter entries are added after the pagination ones, so a filter key equal to a
        // pagination key overrides it. For example, filter {"page": "3"} would replace the paging
        // value for "page".
        params.putAll(getPaginateParams());
        params.putAll(view.getFilterParams());
        return params;
    }

    private void init(List<PersonalUser> users) {
        // A non-null list replaces the adapter contents. A null list leaves the adapter unchanged
        // but still reports an empty page to the base class.
        if (users != null) {
            view.updateAdapterObjects(users);
            initOnNext(users);
        } else {
            initOnNext(Collections.<PersonalUser>emptyList());
        }
    }

    /**
     * Next-page loads use the same request builder, so which page is requested depends on
     * getPaginateParams.
     */
    public void onLoadMore() {
        onLoadMoreBeforeSubscribe();

        Subscription subscription = PersonalUsersRepositoryProvider
                .provideRepository(api)
                .getPersonalUsers(getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        onLoadMoreOnSubscribe();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        onLoadMoreOnTerminate();
                    }
                })
                .subscribe(new Subscriber<PaginationBase<PersonalUser>>() {
                    // Completion needs no work here, because doOnTerminate already runs
                    // onLoadMoreOnTerminate on both success and error.
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        onLoadMoreOnError(e);
                    }

                    @Override
                    public void onNext(PaginationBase<PersonalUser> paginationBase) {
                        // Unlike a first load, the page goes only to onLoadMoreOnNext and not to
                        // updateAdapterObjects, and a null result is passed on unchanged.
                        onLoadMoreOnNext(paginationBase.getResult());
                    }
                });

        addSubscription(subscription);
    }

    public void onItemClick(Object object) {
        if (object instanceof PersonalUser) {
            PersonalUser personalUser = (PersonalUser) object;
            // Objects that are not PersonalUser are ignored, and the detail screen is opened by
            // user id rather than IIN.
            view.openPersonalUserActivity(personalUser.getUserId());
        }
    }

    public void onOpenFilterMenuItemClick() {
        view.openManagePersonalUsersFilterActivity(view.getFilterParams());
    }

    public void onFilterActivityResult(Map<String, String> filterParams) {
        // A null map means the filter screen returned no parameters, which resets the filter to
        // empty and reloads. A non-null map replaces the filter and reloads with it.
        if (filterParams != null) {
            view.setFilterParams(filterParams);
            getPersonalUsers();
        } else {
            onFilterReset();
        }
    }

    public void onMoreButtonClick(PersonalUser item, View ivMoreView) {
        // The popup and its actions are keyed by the IIN of the clicked row.
        init(ivMoreView, item.getUserIin());
    }

    private void init(View ivMoreView, final String userIin) {
        view.openDirectiveActionsPopupMenu(ivMoreView, userIin, onDirectiveActionsItemClickListener);
    }

    public void onFilterReset() {
        // Сбрасывает фильтр и заново загружает список
        init();
    }

    // Удаление сотрудника по ИИН
    private void deletePersonalUserByIin(String userIin) {
        // A progress dialog is shown from subscription until termination, whether the call
        // succeeds or fails.
        Subscription subscription = PersonalUsersRepositoryProvider
                .provideRepository(api)
                .deletePersonalUserByIin(userIin)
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
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Any emitted value counts as success and triggers a full reload. Errors
                        // go to handleError2 and leave the list as it is.
                        getPersonalUsers();
                    }
                });
        addSubscription(subscription);
    }

    // Сброс пароля сотрудника по ИИН
    private void resetPasswordPersonalUserByIin(String userIin) {
        Subscription subscription = PersonalUsersRepositoryProvider
                .provideRepository(api)
                .resetPasswordPersonalUserByIin(userIin)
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
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Same flow as delete: success reloads the list, and errors go to
                        // handleError2.
                        getPersonalUsers();
                    }
                });
        addSubscription(subscription);
    }
}
