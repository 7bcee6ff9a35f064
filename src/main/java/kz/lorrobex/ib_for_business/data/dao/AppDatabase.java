package kz.lorrobex.ib_for_business.data.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Local store of the message texts loaded after sign-in.
 */
@Database(entities = {Message.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract MessagesDao messagesDao();
}
