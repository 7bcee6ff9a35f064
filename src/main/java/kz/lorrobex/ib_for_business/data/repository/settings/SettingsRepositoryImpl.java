/*
 * Wraps the bot-related API calls. Each one is subscribed on the IO scheduler and observed on the
 * Android main thread. connectBot passes the server model through untouched. disconnectBot and
 * checkBotConnection each reduce their reply object to its result flag.
 */
package kz.lorrobex.ib_for_business.data.repository.settings;

import kz.lorrobex.ib_for_business.data.models.settings.CheckBotConnection;
import kz.lorrobex.ib_for_business.data.models.settings.ConnectBot;
import kz.lorrobex.ib_for_business.data.models.settings.DisconnectBot;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingsRepositoryImpl extends BaseRepositoryImpl implements SettingsRepository {

    @Override
    public Observable<ConnectBot> connectBot(String userId) {
        // The ConnectBot reply reaches the subscriber as the server sent it, with no mapping.
        return api.connectBot(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> disconnectBot(String userId) {
        // The map step comes before the scheduler operators, so the flag is extracted on the IO
        // thread.
        return api.disconnectBot(userId)
                .map(new Func1<DisconnectBot, Boolean>() {
                    @Override
                    public Boolean call(DisconnectBot disconnectBot) {
                        // Only the result flag reaches subscribers; every other field of the reply
                        // is dropped here. A false flag is an ordinary value, not an error.
                        return disconnectBot.isResult();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> checkBotConnection(String token, String userId) {
        // Both the token and the user id go to the API as they are; neither is checked here.
        return api.checkBotConnection(token, userId)
                .map(new Func1<CheckBotConnection, Boolean>() {
                    @Override
                    public Boolean call(CheckBotConnection checkBotConnection) {
                        // Same reduction as in disconnectBot: subscribers see only the reply's
                        // result flag.
                        return checkBotConnection.isResult();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
