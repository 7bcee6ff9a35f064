/*
 * Contract for linking a bot to a user, unlinking it, and checking the link; unlinking and
 * checking report only a Boolean outcome.
 */
package kz.lorrobex.ib_for_business.data.repository.settings;

import kz.lorrobex.ib_for_business.data.models.settings.ConnectBot;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface SettingsRepository extends BaseRepository {
    Observable<ConnectBot> connectBot(String userId);

    Observable<Boolean> disconnectBot(String userId);

    Observable<Boolean> checkBotConnection(String token, String userId);
}
