/*
 * Presenter for the bot settings fragment. It loads the user to set each bot switch, and it runs
 * connect and disconnect requests through the repository providers. Each request is an Rx
 * observable registered with addSubscription from BasePresenter. doOnSubscribe and doOnTerminate
 * pair the show and hide of a progress indicator, so it hides on both completion and error.
 * getUser is the common refresh: init, retry, an external update, a completed disconnect and a
 * successful connect all end in it. Connecting takes two steps: the server returns a ConnectBot
 * that the view shows in a dialog, and the dialog's outcome comes back through onBotConnectResult.
 */
package kz.lorrobex.ib_for_business.ui.settings.bot;

import kz.lorrobex.ib_for_business.data.models.settings.ConnectBot;
import kz.lorrobex.ib_for_business.data.models.user.User;
import kz.lorrobex.ib_for_business.data.repository.settings.SettingsRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.user.UserRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class BotSettingsPresenter extends BasePresenter {
    private BotSettingsView view;

    public BotSettingsPresenter(BotSettingsView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        getUser();
    }

    public void tryUploadDataAgain() {
        getUser();
    }

    public void updateContentData() {
        getUser();
    }

    /**
     * Switch state comes only from the loaded user. For example, a user with fbId set and tgId
     * null gives Facebook switched on and Telegram switched off.
     */
    public void getUser() {
        addSubscription(UserRepositoryProvider.provideRepository(api)
                .getUser()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showBotViewProgressBar();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.hideBotViewProgressBar();
                    }
                })
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        // The success template and the bots' success state are set on completion,
                        // after onNext has already set both switches.
                        view.showSuccessTemplateView();
                        view.onBotDataFetchSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the shared handler reports it through the view, and both
                        // BotViews are put into their error state; the switches keep whatever
                        // state they had.
                        BasePresenter.handleError(e, view);
                        view.onBotDataFetchError();
                    }

                    @Override
                    public void onNext(User user) {
                        if (user.getFbId() != null) {
                            view.switchOnFacebookBot();
                        } else {
                            view.switchOffFacebookBot();
                        }
                        if (user.getTgId() != null) {
                            view.switchOnTelegramBot();
                        } else {
                            view.switchOffTelegramBot();
                        }
                    }
                })
        );
    }

    public void onConnectBotButtonClick(String botType) {
        connectBot(botType);
    }

    /**
     * Connecting uses the blocking progress dialog rather than the per-bot bars, and it does not
     * reload the user; the switches change only after the dialog reports success.
     */
    private void connectBot(String botType) {
        addSubscription(SettingsRepositoryProvider.provideRepository(api)
                .connectBot(botType)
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
                .subscribe(new Subscriber<ConnectBot>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connect and disconnect failures go through handleError2, while the user
                        // load goes through handleError.
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(ConnectBot bot) {
                        // Each emitted ConnectBot opens a dialog, and the flow resumes in
                        // BotSettingsFragment.onActivityResult.
                        view.openConnectBotDialog(bot);
                    }
                }));
    }

    /**
     * No request is sent yet; the view asks for confirmation and calls onDisconnectBotConfirmed
     * only on yes.
     */
    public void onDisconnectBotButtonClick(String botType) {
        view.showDisconnectBotConfirmationDialog(botType);
    }

    public void onDisconnectBotConfirmed(String botType) {
        disconnectBot(botType);
    }

    private void disconnectBot(String botType) {
        addSubscription(SettingsRepositoryProvider.provideRepository(api)
                .disconnectBot(botType)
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
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // The emitted Boolean is not read; completion alone triggers a user
                        // reload, so the switches follow the server's state.
                        getUser();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                }));
    }

    /**
     * true shows the success dialog and reloads the user so the switch turns on. false shows the
     * fail dialog and leaves the switches as last loaded.
     */
    public void onBotConnectResult(boolean result) {
        if (result) {
            view.showBotConnectedSuccessDialog();
            getUser();
        } else {
            view.showBotConnectedFailDialog();
        }
    }
}
