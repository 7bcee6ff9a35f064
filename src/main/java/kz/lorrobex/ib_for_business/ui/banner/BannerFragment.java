/*
 * Body of the banner screen, with three click targets handled by the fragment itself and
 * dispatched by view id. Sign-in opens the identification screen. The public contract text opens a
 * fixed web address in whatever app handles the view intent. Become-client opens its own screen.
 * The become-client button is hidden right after setup, so as laid out only sign-in and the
 * contract link can be tapped.
 */
package kz.lorrobex.ib_for_business.ui.banner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseFragment;
import kz.lorrobex.ib_for_business.ui.become_client.BecomeClientActivity;
import kz.lorrobex.ib_for_business.ui.sign_in.identification.IdentificationActivity;

public class BannerFragment extends BaseFragment implements View.OnClickListener{
    private Button btnSignIn;
    private Button btnBecomeClient;
    private TextView tvPublicContract;

    public static BannerFragment newInstance() {
        return new BannerFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_banner;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        btnSignIn = view.findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(this);
        btnBecomeClient = view.findViewById(R.id.btn_become_client);
        btnBecomeClient.setOnClickListener(this);
        tvPublicContract = view.findViewById(R.id.tv_public_contract);
        tvPublicContract.setOnClickListener(this);

        // The listener is wired before the button is hidden, so showing it again needs only a
        // visibility change.
        btnBecomeClient.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                openIdentificationActivity();
                break;
            case R.id.btn_become_client:
                openBecomeClientActivity();
                break;
            case R.id.tv_public_contract:
                // With no app to view the link, startActivity throws ActivityNotFoundException.
                // That exception and any other are printed, and the tap does nothing else.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://contract.example/public-offer"));
                    startActivity(intent);
                } catch(ActivityNotFoundException e) {
                    e.printStackTrace();
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void openIdentificationActivity() {
        // The intent is built from getContext, which returns the host while the fragment is
        // attached and its views receive clicks.
        startActivity(IdentificationActivity.getIntent(getContext()));
    }

    private void openBecomeClientActivity() {
        startActivity(new Intent(getContext(), BecomeClientActivity.class));
    }
}
