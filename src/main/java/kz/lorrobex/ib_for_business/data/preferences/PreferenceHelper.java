/*
 * Persists the login token and the expanded state of three account list groups in one private
 * SharedPreferences file. Reads go through the preferences object, and writes go through a single
 * editor created once in the constructor. Group state is addressed by an int code, which the two
 * public dispatch methods map to a fixed key for each group.
 */
package kz.lorrobex.ib_for_business.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private SharedPreferences shPr;
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {

        shPr = context.getSharedPreferences("SharedPrHelper", Context.MODE_PRIVATE);
        editor = shPr.edit();

    }

    public String getToken() {
        return shPr.getString("token", null);
    }

    public void setToken(String token) {
        editor.putString("token", token);
        // commit writes synchronously, so the token is stored before this returns; clearToken uses
        // apply instead, which returns at once and writes in the background.
        editor.commit();
    }

    public void clearToken() {
        editor.remove("token");
        editor.apply();
    }


    /**
     * Codes 1, 2 and 3 select accounts, deposits and credits. Any other code matches no case, so
     * nothing is written.
     */
    public void setAccountItemsState(int item, boolean isExpanded) {
        switch (item) {
            case 1:
                setAccountState(isExpanded);
                break;
            case 2:
                setDepositState(isExpanded);
                break;
            case 3:
                setCreditState(isExpanded);
                break;
        }
    }

    /**
     * Uses the same codes as setAccountItemsState. An unknown code returns false, the same result
     * as a group whose state was never stored.
     */
    public boolean isAccountItemExpanded(int item) {
        switch (item) {
            case 1:
                return isAccountExpanded();
            case 2:
                return isDepositExpanded();
            case 3:
                return isCreditExpanded();
        }
        return false;
    }

    private void setAccountState(boolean isExpanded) {
        editor.putBoolean("accounts_account_state", isExpanded);
        editor.commit();
    }

    private void setCreditState(boolean isExpanded) {
        editor.putBoolean("accounts_credit_state", isExpanded);
        editor.commit();
    }

    private void setDepositState(boolean isExpanded) {
        editor.putBoolean("accounts_deposit_state", isExpanded);
        editor.commit();
    }

    public boolean isAccountExpanded() {
        return shPr.getBoolean("accounts_account_state", false);
    }

    public boolean isCreditExpanded() {
        return shPr.getBoolean("accounts_credit_state", false);
    }

    public boolean isDepositExpanded() {
        return shPr.getBoolean("accounts_deposit_state", false);
    }
}
