/*
 * Drives the connect-bot dialog through ConnectBotView: a once-per-second countdown that, on every
 * tick, updates the timer text and asks the repository whether the bot is now connected. A true
 * answer ends the flow with success; the countdown running out or failing ends it with error. Both
 * outcomes cancel every subscription held in one CompositeSubscription and, while the view is
 * paused, are recorded in flags and delivered on the next onResume. Callers call startTimer after
 * construction and forward onPause, onResume and onDismiss from the view's lifecycle.
 */
package kz.lorrobex.ib_for_business.ui.settings.bot.connect_bot;

import java.util.concurrent.TimeUnit;

import kz.lorrobex.ib_for_business.data.repository.settings.SettingsRepositoryProvider;
import kz.lorrobex.ib_for_business.network.API;
import kz.lorrobex.ib_for_business.network.ServiceGenerator;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConnectBotPresenter {
    private static final long TIME_INTERVAL_IN_MILLIS = 1000L;

    private ConnectBotView view;
    private API api;
    /**
     * Holds the timer and every connection check; after unsubscribe it stays closed, and RxJava
     * unsubscribes any subscription added later at once, so the presenter can't be restarted.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * True between onPause and onResume; while set, results are only recorded in the flags below.
     */
    private boolean onPause;

    /**
     * Set by the dismiss methods whether or not the view was paused, and read by onResume to
     * deliver the result.
     */
    private boolean dismissWithError;
    private boolean dismissWithSuccess;

    public ConnectBotPresenter(ConnectBotView view) {
        this.view = view;
        // The API service is built from the view's context, so the view must be attached when the
        // presenter is created.
        api = ServiceGenerator.getInstance(view.getContext()).createService(API.class);
    }

    public void startTimer(final long timeLeftInMillis) {
        Subscription subscription = Observable
                .interval(TIME_INTERVAL_IN_MILLIS, TimeUnit.MILLISECONDS)
                .takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long time) {
                        return time <= timeLeftInMillis / TIME_INTERVAL_IN_MILLIS;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Logger.e(getClass(), "timer onCompleted");
                        // Running out of time counts as a failed connection.
                        dismissDialogWithError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(getClass(), "timer onError");
                        dismissDialogWithError();
                    }

                    @Override
                    public void onNext(Long tick) {
                        Logger.e(getClass(), "timer onNext");

                        // Seconds remaining: with 5000 ms, tick 0 shows 5 and tick 5 shows 0, the
                        // last value before completion.
                        int timeLeft = (int) (timeLeftInMillis / TIME_INTERVAL_IN_MILLIS - tick);
                        try {
                            view.updateTimerText(DateTimeUtils.convertSecondsToTimer(timeLeft));
                        } catch (Exception e) {
                            // Any failure while formatting the seconds shows a dash instead.
                            view.updateTimerText("-");
                        }
                        // A new check starts on every tick, even while earlier ones are still
                        // pending; each is added to the composite, so dismissal cancels them all.
                        checkBotConnection();
                    }
                });
        compositeSubscription.add(subscription);
    }

    public void checkBotConnection() {
        Subscription subscription = SettingsRepositoryProvider
                .provideRepository(api)
                .checkBotConnection(view.getBotType(), view.getConfirmationCode())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isConnected) {
                        if (isConnected) {
                            dismissDialogWithSuccess();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    public void onBotUrlClick() {
        String botUrl = view.getBotUrl();
        if (botUrl == null) {
            return;
        }
        if (!botUrl.startsWith("http://") && !botUrl.startsWith("https://")) {
            botUrl = "http://" + botUrl;
        }
        view.openBotUrl(botUrl);
    }

    public void onPause() {
        this.onPause = true;
    }

    public void onResume() {
        this.onPause = false;

        // Replays a result recorded while paused. The flags are never cleared, so each later
        // resume repeats the call.
        if (dismissWithSuccess) {
            dismissDialogWithSuccess();
        }
        if (dismissWithError) {
            dismissDialogWithError();
        }
    }

    public void onCopyConfirmationCodeToClipboardClick() {
        view.copyToClipboard(view.getConfirmationCode());
        view.showTextCopiedToClipboardDialog();
    }

    private void dismissDialogWithSuccess() {
        // While paused, the view isn't told; the flag set below makes onResume deliver the result.
        if (!onPause) {
            view.dismissDialogWithSuccess();
        }

        dismissWithSuccess = true;
        // Unsubscribing here stops the timer, so a result ends the countdown and no further checks
        // start.
        unsubscribe();
    }

    private void dismissDialogWithError() {
        if (!onPause) {
            view.dismissDialogWithError();
        }

        dismissWithError = true;
        unsubscribe();
    }

    public void onDismiss() {
        // Stops the timer and pending checks whenever the dialog closes, by any route.
        unsubscribe();
    }

    private void unsubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }
}
