package kz.lorrobex.ib_for_business.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

@Dao
public interface MessagesDao {

    @Insert
    void insert(List<Message> messages);

    @Query("DELETE FROM Message")
    void deleteAll();

    /**
     * Null when no message has this name.
     */
    @Query("SELECT * FROM Message WHERE name = :name LIMIT 1")
    Message getSync(String name);

    /**
     * Runs getSync on subscription; a missing message ends the Single with an error.
     */
    default Single<Message> getAsync(final String name) {
        return Single.fromCallable(new Callable<Message>() {
            @Override
            public Message call() {
                return getSync(name);
            }
        });
    }
}
