/*
 * Declares access to localized messages: a network fetch by language that refreshes the local
 * cache, plus blocking and RxJava 2 lookups of one cached message by key.
 */
package kz.lorrobex.ib_for_business.data.repository.messages;

import io.reactivex.Single;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.dao.Message;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface MessagesRepository extends BaseRepository {

    Observable<Map<String, String>> getMessages(String lang);

    /**
     * The sync variant returns the result directly, so it blocks the calling thread.
     */
    Message getMessageSync(String key);

    Single<Message> getMessageAsync(String key);

}
