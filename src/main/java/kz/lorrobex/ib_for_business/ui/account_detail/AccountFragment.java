/*
 * Shows one account's detail screen: a collapsing app bar holding a balance child fragment, a
 * two-page ViewPager with tabs for statement and requisites, a floating export menu, and a filter
 * item in the options menu. It acts as a passive view for AccountPresenter. The presenter pulls
 * the iban, account type and filter map through getters and pushes statement data through setters,
 * which hand it to the child fragments. Filter choices come back through onActivityResult, and
 * storage permission results reach the presenter through ExternalStoragePermission callbacks.
 * Views are built in onViewCreated before the presenter is created in onActivityCreated, and the
 * presenter is shut down in onDestroyView.
 */
package kz.lorrobex.ib_for_business.ui.account_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.download_file.DownloadIntentService;
import kz.lorrobex.ib_for_business.permissions.base.OnPermissionGrantedListener;
import kz.lorrobex.ib_for_business.permissions.external_storage.ExternalStoragePermission;
import kz.lorrobex.ib_for_business.ui.account_detail.balance.AccountBalanceFragment;
import kz.lorrobex.ib_for_business.ui.account_detail.info.AccountInfoFragment;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.AccountStatementFragment;
import kz.lorrobex.ib_for_business.ui.account_detail.views.AccountDetailFloatingActionMenu;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.account.AccountFilterActivity;

public class AccountFragment extends LoadingBaseFragment implements AccountView {

    /**
     * Null until onActivityCreated. Menu, export and result handlers all call it, so they rely on
     * that step having run.
     */
    private AccountPresenter presenter;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index 0 holds the statement page and index 1 the info page. getPageTitle and the two page
     * setters depend on this order.
     */
    private List<Fragment> viewPagerPages = new ArrayList<>();

    /**
     * A child fragment declared in the layout, found by id rather than created here.
     */
    private AccountBalanceFragment fragmentBalance;

    private AccountDetailFloatingActionMenu vFloatingActionMenu;

    private ExternalStoragePermission storagePermission;

    private String iban;
    private int accountType;
    /**
     * The presenter reads this same map instance through getFilterParams and writes "from" and
     * "to" into it directly.
     */
    private Map<String, String> filterParams = new HashMap<>();

    /**
     * The iban and type are stored in fields, not in fragment arguments, so onSaveInstanceState
     * has to carry them across recreation.
     */
    public static AccountFragment newInstance(String iban, int accountType) {
        AccountFragment accountFragment = new AccountFragment();
        accountFragment.iban = iban;
        accountFragment.accountType = accountType;
        return accountFragment;
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_account_detail;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onViewCreated.
        outState.putString("iban", iban);
        outState.putInt("accountType", accountType);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        // Saved values override the ones given to newInstance. The pages are built in initView
        // and the presenter reads them later, so they must be in place before either.
        if (savedInstanceState != null) {
            iban = savedInstanceState.getString("iban");
            accountType = savedInstanceState.getInt("accountType");
        }
        initView(view);
    }

    private void initView(View view) {
        initToolbar(view);
        initPages();
        initViewPager(view);
        // Returns null if the layout has no fragment with this id, and setBalanceAccountStatement
        // would then fail.
        fragmentBalance = (AccountBalanceFragment) getChildFragmentManager().findFragmentById(R.id.fragment_balance);
        initFloatingActionMenu(view);
    }

    private void initToolbar(View view) {
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation finishes the whole host activity instead of popping this fragment.
                getActivity().finish();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed means the absolute offset equals the scroll range; for example,
                // a range of 300 is collapsed at offset -300. tabLayout is assigned later in
                // initView, before any layout pass can call this listener.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    tabLayout.setBackgroundResource(R.color.primary);

                } else if (verticalOffset == 0) {
                    // Expanded
                    tabLayout.setBackgroundResource(R.color.transparent);

                } else {
                    // Somewhere in between
                    tabLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    private void initPages() {
        viewPagerPages.add(AccountStatementFragment.newInstance());
        // The info page receives the iban and account type when it is created; the statement page
        // receives its data later through the setters.
        viewPagerPages.add(AccountInfoFragment.newInstance(iban, accountType));
    }

    private void initViewPager(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager makes the pages belong to this fragment, so they are saved
        // and restored along with it.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return viewPagerPages.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A restored page replaces the new instance so updates reach the shown page.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // For a page that is not restored, super returns the instance from getItem, so
                // this set leaves the list unchanged.
                viewPagerPages.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return viewPagerPages.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // The positions match the order in viewPagerPages.
                switch (position) {
                    case 0:
                        return getString(R.string.account_statement);
                    case 1:
                        return getString(R.string.requisites);
                    default:
                        return "";
                }
            }
        });
        tabLayout = view.findViewById(R.id.tab_layout);
        // Builds one tab per page, using getPageTitle for the labels.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initFloatingActionMenu(View view) {
        vFloatingActionMenu = view.findViewById(R.id.v_floating_action_menu);
        // The listener is a field initialised at construction, so it is already set when this
        // runs.
        vFloatingActionMenu.setOnFloatingActionMenuItemClick(onFloatingActionMenuItemClick);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved values were restored in onViewCreated. The presenter is created here, after the
        // views exist, because init shows progress and opens the socket.
        presenter = new AccountPresenter(this);
        // init shows progress, sets the title and default filter, and starts the socket
        // connection.
        presenter.init();
        // Created after init. The presenter only reaches it from UI-thread callbacks posted from
        // socket threads, which run after this method returns.
        initStoragePermission();
    }

    @Override
    protected void tryUploadDataAgain() {
        // Delegates to the presenter, which fetches again with the last hash code instead of
        // sending a new socket request.
        presenter.tryUploadDataAgain();
    }

    @Override
    public String getIban() {
        return iban;
    }

    @Override
    public int getAccountType() {
        return accountType;
    }

    @Override
    public void setTitle(String title) {
        getActivity().setTitle(title);
    }

    @Override
    public void setBalanceAccountStatement(AccountStatement accountStatement) {
        // The statement goes to the balance child fragment found in initView.
        fragmentBalance.setAccountStatement(accountStatement);
    }

    @Override
    public void setStatementAccountStatement(String debitCreditType, AccountStatement accountStatement, boolean isDownloadAvailable) {
        // Casts by position, so index 0 must stay the statement page.
        AccountStatementFragment fragmentStatement = (AccountStatementFragment) viewPagerPages.get(0);
        fragmentStatement.setDebitCreditType(debitCreditType);
        fragmentStatement.setAccountStatement(accountStatement);
        fragmentStatement.setDownloadAvailableInStatementDetail(isDownloadAvailable);
    }

    @Override
    public void setInfoAccountStatement(int accountType, AccountStatement accountStatement) {
        // Casts by position, so index 1 must stay the info page.
        AccountInfoFragment fragmentInfo = (AccountInfoFragment) viewPagerPages.get(1);
        fragmentInfo.setAccountStatement(accountType, accountStatement);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_open_filter:
                presenter.onFilterMenuItemClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void openFilterActivity(Map<String, String> params, int type) {
        Intent intent = AccountFilterActivity.getIntent(getContext(), params, type);
        // The request code 1017 is matched again in onActivityResult to pick out the filter
        // result.
        startActivityForResult(intent, 1017);
    }

    @Override
    public void openDownloadIntentService(Map<String, Object> params) {
        // The params built by the presenter (file format, layout and hash code) travel to the
        // service inside the intent.
        Intent intent = DownloadIntentService.getIntent(getContext(), params, 3);
        getContext().startService(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen returns here, and the current filter stays as it was.
        if (resultCode != Activity.RESULT_OK) return;
        Bundle arguments = null;
        if (data != null && data.getExtras() != null) {
            arguments = data.getExtras();
        }
        if (requestCode == 1017) {
            if (arguments == null) return;
            // The filter screen is expected to return its map as a Serializable HashMap under
            // "params".
            Map<String, String> params = (HashMap<String, String>) arguments.getSerializable("params");
            presenter.onFilterActivityResult(params);
        }
    }

    private void initStoragePermission() {
        storagePermission = new ExternalStoragePermission(
                getContext(),
                getActivity(),
                this,
                new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        presenter.onPermissionGrantedToStorage();
                    }

                    @Override
                    public void onPermissionNotGranted() {
                        presenter.onPermissionNotGrantedToStorage();
                    }

                    @Override
                    public void onPermissionExit() {
                        presenter.onPermissionExit();
                    }
                },
                false
        );
    }

    @Override
    public boolean isPermissionGrantedToStorage() {
        return storagePermission.isPermissionGranted();
    }

    @Override
    public void requestStoragePermission() {
        storagePermission.checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (permsRequestCode) {
            // Only request code 1 goes to storagePermission; any other code goes to the base
            // class.
            case 1:
                storagePermission.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void setFilterParams(Map<String, String> filterParams) {
        // Copies the entries into the existing map, so the instance returned by getFilterParams
        // stays the same. Keys that are missing from the new map are removed.
        this.filterParams.clear();
        this.filterParams.putAll(filterParams);
    }

    @Override
    public Map<String, String> getFilterParams() {
        // Returns the live map, not a copy.
        return filterParams;
    }

    /**
     * Each click only forwards to the presenter, which records an export operation and sends a
     * socket request. The download starts once a matching reply arrives.
     */
    private AccountDetailFloatingActionMenu.OnFloatingActionMenuItemClick onFloatingActionMenuItemClick = new AccountDetailFloatingActionMenu.OnFloatingActionMenuItemClick() {
        @Override
        public void onExportPdfPortraitClick() {
            presenter.onExportPdfPortraitClick();
        }

        @Override
        public void onExportPdfLandscapeClick() {
            presenter.onExportPdfLandscapeClick();
        }

        @Override
        public void onExportXlsPortraitClick() {
            presenter.onExportXlsPortraitClick();
        }

        @Override
        public void onExportXlsLandscapeClick() {
            presenter.onExportXlsLandscapeClick();
        }
    };

    @Override
    public void onDestroyView() {
        // The presenter is shut down first, so the socket is cancelled while this fragment's views
        // still exist.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
