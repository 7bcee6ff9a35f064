/*
 * Hosts the password change screen and passes two launch values to its fragment: the number of
 * logins left before lockout, and whether the outdated-password warning shows.
 */
package kz.lorrobex.ib_for_business.ui.process.password_update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.ui.base.DetailBaseActivity;

public class PasswordUpdateActivity extends DetailBaseActivity {

    /**
     * Filled from the intent extras by handleIntent. Both stay 0 and false when the intent has no
     * extras.
     */
    private int entrancesBeforeLockCount;
    private boolean showWarningMessage;

    /**
     * @param entrancesBeforeLockCount - Количество оставшихся входов до блокировки
     * @param showWarningMessage       - Нужно ли показывать сообщение о том что пароль устарел
     */
    public static Intent getIntent(Context context, int entrancesBeforeLockCount, boolean showWarningMessage) {
        // The bundle keys here must match the ones read back in handleIntent.
        Bundle bundle = new Bundle();
        bundle.putInt("entrancesBeforeLockCount", entrancesBeforeLockCount);
        bundle.putBoolean("showWarningMessage", showWarningMessage);
        Intent intent = new Intent(context, PasswordUpdateActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, but the values reach a new fragment only on first creation; a
        // recreated fragment reads its own arguments instead.
        handleIntent(getIntent());
        if (savedInstanceState == null) {
            replaceFragment(PasswordUpdateFragment.newInstance(entrancesBeforeLockCount, showWarningMessage));
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            entrancesBeforeLockCount = bundle.getInt("entrancesBeforeLockCount", 0);
            showWarningMessage = bundle.getBoolean("showWarningMessage", false);
        }
    }
}
