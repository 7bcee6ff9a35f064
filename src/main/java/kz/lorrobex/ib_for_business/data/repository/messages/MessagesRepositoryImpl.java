/*
 * Loads localized message strings from the network and mirrors them into the local database. It
 * serves single-message lookups from that database, either blocking or as an RxJava 2 Single.
 * getMessages fills the cache, and both lookups read it, so lookups can find keys only after a
 * successful fetch has stored them.
 */
package kz.lorrobex.ib_for_business.data.repository.messages;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.data.dao.Message;
import kz.lorrobex.ib_for_business.data.dao.MessagesDao;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessagesRepositoryImpl extends BaseRepositoryImpl implements MessagesRepository {

    @Override
    public Observable<Map<String, String>> getMessages(String lang) {
        return api
                .getMessages(lang)
                .map(new Func1<Map<String, String>, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(Map<String, String> data) {
                        // This map step sits upstream of observeOn, so with subscribeOn(io) the
                        // conversion and the database writes run off the main thread.
                        List<Message> messages = new ArrayList<>();
                        for (Map.Entry<String, String> entry : data.entrySet()) {
                            Message message = new Message();
                            message.setName(entry.getKey());
                            message.setValue(entry.getValue());
                            messages.add(message);
                        }

                        MessagesDao dao = App.getInstance().getDatabase().messagesDao();
                        // Deleting before inserting replaces the whole cache. For example, a cache
                        // holding keys a and b, refreshed with a response holding only a, ends up
                        // with a alone. An empty response clears the table.
                        dao.deleteAll();
                        dao.insert(messages);

                        // The original map is returned unchanged, so subscribers receive the
                        // network data itself, not a reread of the database.
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Message getMessageSync(String key) {
        // This runs on the calling thread, so the caller must keep it off the main thread if the
        // database rejects main-thread access.
        return App
                .getInstance()
                .getDatabase()
                .messagesDao()
                .getSync(key);
    }

    @Override
    public Single<Message> getMessageAsync(String key) {
        // RxJava 2 schedulers are needed here because the DAO returns an io.reactivex Single. The
        // rx (version 1) schedulers used elsewhere in this class do not apply to it.
        return App
                .getInstance()
                .getDatabase()
                .messagesDao()
                .getAsync(key)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
