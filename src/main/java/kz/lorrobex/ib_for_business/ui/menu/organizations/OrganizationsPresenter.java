/*
 * Loads the user's organizations, keeps them on the shared App instance, shows the active one and
 * switches the active organization on the server. init reuses the list held by App and only sends
 * a request when that list is missing. getOrganizations clears the held list and locks the name
 * while loading, then stores the result and shows the active organization's full name.
 * changeOrganization posts the new id; on success it reloads the list and tells the view to
 * refresh, also passing along the push notification when one started the switch.
 */
package kz.lorrobex.ib_for_business.ui.menu.organizations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.data.models.notification.EventNotification;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.data.repository.organizations.OrganizationsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class OrganizationsPresenter extends BasePresenter {
    private OrganizationsView view;
    /**
     * The organization list lives on the App instance, not in this presenter, so a presenter
     * created later can reuse it through init.
     */
    private App app;

    public OrganizationsPresenter(OrganizationsView view) {
        super(view);
        this.view = view;
        this.app = App.getInstance();
    }

    /**
     * Инициализирует все объекты
     */
    public void init() {
        List<Organization> organizations = getOrganizationsList();
        // Example: with no held list a request is sent; a later presenter that finds three
        // organizations shows the active name without any request.
        if (organizations == null || organizations.isEmpty()) getOrganizations();
        else initOrganizations(organizations);
    }

    private List<Organization> getOrganizationsList() {
        return app.getOrganizationsList();
    }

    private void setOrganizations(List<Organization> organizations) {
        app.setOrganizations(organizations);
    }

    /**
     * Пробуем загрузить данные заново.
     * Кнопка имеется в случае ошибки загрузки данных
     */
    public void tryUploadDataAgain() {
        getOrganizations();
    }

    /**
     * Получаем все организации
     */
    public void getOrganizations() {
        addSubscription(
                OrganizationsRepositoryProvider.provideRepository(api).getOrganizations()
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // The held list is cleared before loading; if the request fails it
                                // stays null, so the next init loads again.
                                setOrganizations(null);
                                view.showProgressBar();
                                view.hideErrorView();
                                // The name is re-enabled only in onCompleted, so after an error it
                                // stays disabled and the chooser cannot open with no list.
                                view.disableName();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // doOnTerminate runs on both success and error, so the progress
                                // bar is hidden either way.
                                view.hideProgressBar();
                            }
                        })
                        .subscribe(new Subscriber<List<Organization>>() {
                            @Override
                            public void onCompleted() {
                                view.enableName();
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    // The error view and its retry control appear only when
                                    // handleErrorDoNothing throws; its message is shown.
                                    handleErrorDoNothing(e, view);
                                } catch (Exception exception) {
                                    view.showErrorView(exception.getMessage());
                                }
                            }

                            @Override
                            public void onNext(List<Organization> organizations) {
                                initOrganizations(organizations);
                            }
                        })
        );
    }

    /**
     * Инициализируем объекты для отображения организации
     *
     * @param organizations - все привязанные организации
     */
    public void initOrganizations(List<Organization> organizations) {
        setOrganizations(organizations);
        showCurrentOrganization(organizations);
    }

    /**
     * Отображает активную организацию
     *
     * @param organizations - привязанные организации
     */
    private void showCurrentOrganization(List<Organization> organizations) {
        Organization currentOrganization = null;
        // The first active organization wins: for A inactive, B active and C active, B is shown.
        // If none is active or its full name is null, the name is cleared to an empty string.
        for (Organization organization : organizations)
            if (organization.isActive()) {
                currentOrganization = organization;
                break;
            }
        if (currentOrganization != null && currentOrganization.getFullName() != null)
            view.showName(currentOrganization.getFullName());
        else view.showName("");
    }

    /**
     * Нажатие на просмотр всех организаций
     */
    public void onViewAllOrganizationsClick() {
        // Passes the held list; it is null during a load, but the name is disabled then, so this
        // click cannot fire.
        view.openChooseOrganizationDialog(getOrganizationsList());
    }

    /**
     * Получаем выбранную организацию из диалога
     *
     * @param organization - выбранная организация
     */
    public void onChooseOrganizationResult(Organization organization) {
        // A manual choice passes no notification, so only the plain refresh callback follows.
        changeOrganization(organization.getId(), null);
    }

    /**
     * Смена организации.
     * Если eventNotification null, то смена организации начата без Push уведомления,
     * иначе за Push-уведомлением
     *
     * @param organizationId     - идентификатор новой организации
     * @param eventNotification - уведомление. null, если клиент вручную поменял идентификатор
     */
    private void changeOrganization(String organizationId, EventNotification eventNotification) {
        Map<String, Object> map = new HashMap<>();
        // The request body is a single entry, organizationId mapped to the chosen id.
        map.put("organizationId", organizationId);
        addSubscription(OrganizationsRepositoryProvider.provideRepository(api).changeOrganization(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // A blocking progress dialog, separate from the inline progress bar used
                        // while loading the list.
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
                        // The list is reloaded so the active flag reflects the switch; the view
                        // refresh is triggered at once, without waiting for that reload.
                        getOrganizations();
                        view.updateCurrentActivityContent();
                        // For a push-triggered switch the view gets both
                        // updateCurrentActivityContent and this call.
                        if (eventNotification != null)
                            view.updateCurrentActivityContentAndOpenPushNotification(eventNotification);
                    }
                })
        );
    }

    public void changeCurrentOrganizationFromPushNotification(EventNotification eventNotification) {
        // Notifications without a BIN are ignored.
        if (eventNotification == null || eventNotification.getBin() == null || eventNotification.getBin().isEmpty())
            return;
        List<Organization> organizations = getOrganizationsList();
        // With no held list, for example while a reload has cleared it, the notification is
        // dropped without a retry.
        if (organizations == null)
            return;
        for (Organization organization : organizations) {
            // BINs are compared ignoring case, and only the first matching organization is
            // switched to.
            if (eventNotification.getBin().equalsIgnoreCase(organization.getBin())) {
                changeOrganization(organization.getId(), eventNotification);
                return;
            }
        }
    }
}
