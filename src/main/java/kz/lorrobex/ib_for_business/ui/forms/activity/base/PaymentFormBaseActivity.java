/*
 * Hosts a payment-order form as a tabbed screen whose pages are the fragments in viewPagerPages,
 * and acts as the screen side of PaymentFormBasePresenter. onCreate reads the launch extras built
 * by getIntent or getIntentForTemplate before building the toolbar and pager, because the title
 * and tab visibility depend on them. Each presenter call is passed on to every page that
 * implements the matching interface, and page values are merged back into request maps. Subclasses
 * fill the pages, react once every page has a view, save before leaving and open the list screens.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
import kz.lorrobex.ib_for_business.data.models.custom.FormData;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.adapter.AppFragmentStatePagerAdapter;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_foreign_currency.ForeignCurrencyPaymentOrderFormActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormActivity;
import kz.lorrobex.ib_for_business.ui.forms.services.UnlockDocumentsIntentService;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.AllowValDates;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormButtons;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormDataAndErrors;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnFragmentViewCreatedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnRoAssignChangedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.RoAssignOperations;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params.PaymentFormParams;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params.RoAssignParams;
import kz.lorrobex.ib_for_business.ui.forms.utils.FormResultUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.general.FormButtonsView;
import kz.lorrobex.ib_for_business.ui.sign_document.list.SignListActivity;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public abstract class PaymentFormBaseActivity extends LoadingBaseActivity
        implements OnFragmentViewCreatedListener,
        PaymentFormBaseView,
        OnRoAssignChangedListener,
        FormButtonsView.OnButtonClickListener {

    /**
     * Bundle keys shared by both intent factories and handleIntent; if one side changes a key
     * alone, the extra reads back as its default value.
     */
    private static final String TYPE_NEW_OR_EXISTING = "type_new_or_existing";
    private static final String DIRECTIVE_TYPE = "directive_type";
    private static final String REFERENCE = "reference";
    private static final String IS_TEMPLATE = "is_template";
    private static final String TEMPLATE_TYPE = "template_type";
    private static final String TEMPLATE_PARAMS = "template_params";

    protected PagerAdapter viewPagerAdapter;
    /**
     * Ordered page list that the pager adapter reads on every call; index 0 is titled as the
     * payment tab and index 1 as the registry tab.
     */
    protected List<Fragment> viewPagerPages = new ArrayList<>();

    /**
     * Read with a default of -1, so it is -1 when the launching intent did not carry it.
     */
    protected int typeNewOrExisting;
    protected String paymentFormType;
    protected String reference;

    protected boolean isTemplate;
    /**
     * Left at 0 when the intent has no template type, because handleIntent reads it without a
     * default.
     */
    protected int templateType;
    protected Map<String, String> templateParams;

    /**
     * Chooses what back and toolbar navigation do: true shows the save-before-exit dialog, false
     * closes the screen at once.
     */
    protected boolean isEditable;

    /**
     * Builds a non-template launch; because no IS_TEMPLATE extra is set, handleIntent reads
     * isTemplate as false.
     */
    public static Intent getIntent(Context context, Class activityClass, int typeNewOrExisting, String paymentFormType, String reference) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_NEW_OR_EXISTING, typeNewOrExisting);
        bundle.putString(DIRECTIVE_TYPE, paymentFormType);
        bundle.putString(REFERENCE, reference);

        Intent intent = new Intent(context, activityClass);
        intent.putExtras(bundle);

        return intent;
    }

    public static Intent getIntentForTemplate(Context context,
                                              Class activityClass,
                                              int typeNewOrExisting,
                                              String paymentFormType,
                                              String reference,
                                              Integer templateType,
                                              Map<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_NEW_OR_EXISTING, typeNewOrExisting);
        bundle.putString(DIRECTIVE_TYPE, paymentFormType);
        bundle.putString(REFERENCE, reference);

        // Always marks the launch as a template; templateType and params are optional and are only
        // put in when non-null.
        bundle.putBoolean(IS_TEMPLATE, true);
        if (templateType != null) {
            bundle.putInt(TEMPLATE_TYPE, templateType);
        }
        if (params != null) {
            // The map is stored as a Serializable HashMap so handleIntent can read it back with
            // getSerializable.
            bundle.putSerializable(TEMPLATE_PARAMS, (HashMap<String,String>) params);
        }

        Intent intent = new Intent(context, activityClass);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_order_form);

        // Must run before initView: initToolbar picks the title from isTemplate and
        // paymentFormType, and initViewPager switches on paymentFormType.
        handleIntent(getIntent());
        initView();
    }

    private void handleIntent(Intent intent) {
        // With no extras, every field keeps its Java default (0, false, null) instead of the
        // defaults used below.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            typeNewOrExisting = bundle.getInt(TYPE_NEW_OR_EXISTING, -1);
            paymentFormType = bundle.getString(DIRECTIVE_TYPE, "");
            reference = bundle.getString(REFERENCE);

            isTemplate = bundle.getBoolean(IS_TEMPLATE, false);
            templateType = bundle.getInt(TEMPLATE_TYPE);
            // Stays null when the template launch had no params; getTemplateFormParams checks for
            // that.
            templateParams = (Map<String, String>) bundle.getSerializable(TEMPLATE_PARAMS);
        }
    }

    private void initView() {
        initToolbar();
        initViewPager();
        initContainerView(R.id.coordinator_layout);
        initLoadingView();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves like onBackPressed: an editable form asks about
                // saving before it exits.
                if (isEditable) {
                    formSaveApprovalBeforeExit();
                } else {
                    finishActivity();
                }
            }
        });

        final ActionBar actionBar = getSupportActionBar();

        // The title is set asynchronously through the MessageUtils callback, with a template or a
        // regular wording for the same directive type.
        if (isTemplate) {
            MessageUtils.getTemplateDirectiveType(paymentFormType, new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    actionBar.setTitle(message);
                }
            });
        } else {
            MessageUtils.getDirectiveType(paymentFormType, new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    actionBar.setTitle(message);
                }
            });
        }
    }

    private void initViewPager() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        // The tab strip is visible only for the five listed form-type codes; for every other type
        // it is GONE, but the pager still holds all pages.
        switch (paymentFormType) {
            case "ZP":
            case "OPV":
            case "SO":
            case "SOCIAL_HEALTH_R":
            case "SOCIAL_HEALTH_M":
                tabLayout.setVisibility(View.VISIBLE);
                break;
            default:
                tabLayout.setVisibility(View.GONE);
                break;
        }

        // Page count and items come straight from viewPagerPages, so the adapter follows whatever
        // the list holds when the pager queries it.
        viewPagerAdapter = new AppFragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0: return getString(R.string.payment);
                    case 1: return getString(R.string.registry);
                    // Any position past 1 gets an empty title.
                    default: return "";
                }
            }

            @Override
            public Fragment getItem(int position) {
                return viewPagerPages.get(position);
            }

            @Override
            public int getCount() {
                return viewPagerPages.size();
            }
        };
        viewPager.setAdapter(viewPagerAdapter);

        // Together with setupWithViewPager, this keeps the selected tab and the visible page in
        // step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getTypeNewOrExisting() {
        return typeNewOrExisting;
    }

    @Override
    public String getPaymentFormType() {
        return paymentFormType;
    }

    @Override
    public Map<String, String> getFormParams() {
        // Merge order matters: type and reference go in first, then each PaymentFormParams page in
        // list order, so a later page wins a duplicate key. Example: reference "A" followed by a
        // page that returns reference "B" sends "B".
        Map<String, String> params = new HashMap<>();

        if (paymentFormType != null) {
            params.put("type", paymentFormType);
        }

        if (reference != null) {
            params.put("reference", reference);
        }

        //побираем все данные из вьюшек
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof PaymentFormParams) {
                Map<String, String> formParams = ((PaymentFormParams) fragment).getPaymentFormParams();
                params.putAll(formParams);
            }
        }

        return params;
    }

    @Override
    public Map<String, String> getTemplateFormParams() {
        // Template params are added last, so a "type" or "reference" key inside templateParams
        // overrides the screen's own values.
        Map<String, String> params = new HashMap<>();

        if (paymentFormType != null) {
            params.put("type", paymentFormType);
        }

        if (reference != null) {
            params.put("reference", reference);
        }

        if (templateParams != null) {
            params.putAll(templateParams);
        }

        return params;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    //listen viewpager pages init
    @Override
    public void onFragmentViewCreated() {
        // Fires the subclass hook only when every page already has a view; with an empty page
        // list, the loop is skipped and the hook fires at once.
        boolean allPagerPagesInitialized = true;

        for (Fragment pagerPage : viewPagerPages) {
            if (pagerPage.getView() == null) {
                allPagerPagesInitialized = false;
                break;
            }
        }

        if (allPagerPagesInitialized) {
            onAllViewPagerPagesInitialized();
        }
    }

    /**
     * Called from onFragmentViewCreated each time a page reports its view and all pages have
     * views.
     */
    protected abstract void onAllViewPagerPagesInitialized();


    public String getReference() {
        return reference;
    }

    @Override
    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public void showFormData(List<FormData> formDataList) {
        // Like the other broadcast methods below, it skips pages that do not implement the
        // interface, so adding a page needs no change here.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof FormDataAndErrors) {
                ((FormDataAndErrors) fragment).showFormData(formDataList);
            }
        }
    }

    @Override
    public void hideFormErrors() {
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof FormDataAndErrors) {
                ((FormDataAndErrors) fragment).hideFormErrors();
            }
        }
    }

    @Override
    public void showResultView(int type) {
        // FormResultUtils decides which page shows the result view for the given result code (1 or
        // 2 from the presenter).
        FormResultUtils.showResultView(this, type, viewPagerPages);
    }

    @Override
    public void hideResultView(int type) {
        // The type argument is not passed on; hiding goes to all pages through FormResultUtils.
        FormResultUtils.hideResultView(viewPagerPages);
    }

    @Override
    public void showOrHideGlobalErrorView(List<String> errorList) {
        FormResultUtils.showOrHideGlobalErrorView(viewPagerPages, errorList);
    }

    @Override
    public void showOrHideHaveSimilarDocumentsView(boolean haveSimilarDocuments) {
        FormResultUtils.showOrHideHaveSimilarDocumentsView(viewPagerPages, haveSimilarDocuments);
    }

    @Override
    public void showFormErrors(List<FormError> formErrors) {
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof FormDataAndErrors) {
                ((FormDataAndErrors) fragment).showFormErrors(formErrors);
            }
        }
    }

    @Override
    public void showPaymentFormSaveSuccessMessage() {
        Toast.makeText(this, getString(R.string.form_save_ok), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openListActivityWithDelay() {
        // Waits 500 ms on a new worker thread before opening the list. The finally block opens the
        // list even if the sleep is interrupted, and openListActivity is called on that worker
        // thread, not on the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    openListActivity();
                }
            }
        }.start();
    }

    @Override
    public void openTemplateListActivityWithDelay() {
        // Same 500 ms delay and finally routing as openListActivityWithDelay, aimed at the
        // template list.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    openTemplateListActivity();
                }
            }
        }.start();
    }

    protected abstract void openListActivity();
    protected abstract void openTemplateListActivity();

    @Override
    public void openSignListActivity(SignList signList) {
        startActivity(SignListActivity.getIntent(this, signList));
    }

    @Override
    public Map<String, String> getRoAssignParams() {
        // Collects RoAssign request values from every RoAssignParams page; as in getFormParams,
        // later pages override duplicate keys.
        Map<String, String> params = new HashMap<>();

        //побираем все данные из вьюшек
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof RoAssignParams) {
                Map<String, String> formParams = ((RoAssignParams) fragment).getRoAssignParams();
                params.putAll(formParams);
            }
        }

        return params;
    }

    @Override
    public void showRoAssignViewLoader() {
        // Tells each RoAssign-capable page to show its loading state until showRoAssignViewError
        // or showRoAssignValue arrives.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof RoAssignOperations) {
                ((RoAssignOperations) fragment).onRoAssignLoad();
            }
        }
    }

    @Override
    public void showRoAssignViewError() {
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof RoAssignOperations) {
                ((RoAssignOperations) fragment).onRoAssignError();
            }
        }
    }

    @Override
    public void showRoAssignValue(String roAssign) {
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof RoAssignOperations) {
                ((RoAssignOperations) fragment).updateRoAssignValue(roAssign);
            }
        }
    }

    //setup valid dates
    public void setAllowValDates(String allowValDates) {
        // The string is passed unchanged to every AllowValDates page; parsing it is left to the
        // pages.
        for (Fragment pagerPage : viewPagerPages) {
            if (pagerPage instanceof AllowValDates) {
                ((AllowValDates) pagerPage).setAllowValDates(allowValDates);
            }
        }
    }

    @Override
    public void setFormButtons(List<String> buttons) {
        for (Fragment pagerPage : viewPagerPages) {
            if (pagerPage instanceof FormButtons) {
                ((FormButtons) pagerPage).setFormButtons(buttons);
            }
        }
    }

    @Override
    public boolean isTemplate() {
        return isTemplate;
    }

    @Override
    public int getTemplateType() {
        return templateType;
    }

    protected abstract void onSaveFormDataBeforeExitButtonClick();

    @Override
    public void openNewTemplateFromPOActivity() {
        Intent unlockDocIntent = UnlockDocumentsIntentService.getIntent(this);
        startService(unlockDocIntent);

        // Foreign-currency directive types open the foreign-currency form; every other type opens
        // the national-currency form.
        Class activityClass = DirectiveTypeEnums.isForeignCurrencyPayment(paymentFormType)
                ? ForeignCurrencyPaymentOrderFormActivity.class
                : PaymentOrderFormActivity.class;

        // Passes the literals 1 and 2 as typeNewOrExisting and templateType and a null reference.
        // getFormParams() becomes templateParams, which the new screen returns through
        // getTemplateFormParams.
        Intent intentPoForm = getIntentForTemplate(this, activityClass,
                1, paymentFormType, null,
                2, getFormParams());

        startActivity(intentPoForm);
        // Closing here means back from the new template does not return to this form.
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // A non-editable form goes back normally; an editable one asks first.
        if (isEditable) {
            formSaveApprovalBeforeExit();
        } else {
            super.onBackPressed();
        }
    }

    private void formSaveApprovalBeforeExit() {
        // The Save button only calls the subclass hook and does not finish, so the subclass
        // decides when to leave. The Don't save button closes the screen without saving.
        AlertDialog alertDialog = new AlertDialog.Builder(PaymentFormBaseActivity.this)
                .setMessage(getString(R.string.form_save_confirmation)) // message to display
                .setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onSaveFormDataBeforeExitButtonClick();
                    }
                })
                .setNegativeButton(getString(R.string.do_not_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finishActivity();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Single exit point used by navigation, the dialog and template creation.
     */
    private void finishActivity() {
        finish();
    }
}
