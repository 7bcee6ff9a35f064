/*
 * Application subclass that, once Android runs onCreate, stores itself in a static field, starts
 * Crashlytics through Fabric and builds a Room database; other code then reaches it through
 * getInstance(). It also keeps session data in plain fields: full name, password-change flag,
 * organization and account lists, a lock counter and a logged-in flag. These values live only in
 * memory, so they are lost when the process ends. Analytics is created on first request, not at
 * startup.
 */
package kz.lorrobex.ib_for_business;

import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import kz.lorrobex.ib_for_business.data.dao.AppDatabase;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;

public class App extends MultiDexApplication {
    public static App instance;
    private FirebaseAnalytics firebaseAnalytics;
    private AppDatabase database;

    private String fullName;
    /**
     * Boxed, so it is null until set; unboxing it before then throws NullPointerException.
     */
    private Boolean requirePasswordChange;
    private List<Organization> organizations;

    private List<Account> accounts;

    /**
     * Stays 0 until setEntrancesBeforeLockCount is called.
     */
    private int entrancesBeforeLockCount;

    private boolean isUserLoggedIn;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        Fabric.with(this, new Crashlytics());
        // When the schema version changes and no migration is given, Room drops and recreates the
        // tables, so stored rows are lost.
        database = Room.databaseBuilder(this, AppDatabase.class, "database")
                .fallbackToDestructiveMigration()
                .build();
    }

    public static App getInstance() {
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }

    /**
     * Synchronized so that concurrent first calls cannot both see null and fetch the instance
     * twice.
     */
    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setRequirePasswordChange(Boolean requirePasswordChange) {
        this.requirePasswordChange = requirePasswordChange;
    }

    public Boolean getRequirePasswordChange() {
        return requirePasswordChange;
    }

    public void setEntrancesBeforeLockCount(int entrancesBeforeLockCount) {
        this.entrancesBeforeLockCount = entrancesBeforeLockCount;
    }

    public int getEntrancesBeforeLockCount() {
        return entrancesBeforeLockCount;
    }

    public void setOrganizations(List<Organization> organizations){
        this.organizations = organizations;
    }

    public List<Organization> getOrganizationsList(){
        return organizations;
    }

    /**
     * Sets null rather than an empty list, so callers of getOrganizationsList must handle null.
     */
    public void clearOrganizationsList(){
        organizations = null;
    }

    public void setAccounts(List<Account> accounts){
        this.accounts = accounts;
    }

    public List<Account> getAccounts(){
        return accounts;
    }

    public void clearAccounts(){
        accounts = null;
    }

    public boolean isUserLoggedIn() {
        return isUserLoggedIn;
    }

    public void setUserLoggedIn(boolean userLoggedIn) {
        isUserLoggedIn = userLoggedIn;
    }
}
