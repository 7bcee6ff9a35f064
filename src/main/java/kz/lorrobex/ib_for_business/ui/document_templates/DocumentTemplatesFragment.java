/*
 * Fragment showing document templates in a ViewPager of template list pages with a buttons bar,
 * acting as the view for DocumentTemplatesPresenter. onViewCreated builds the pages, pager and
 * buttons; onActivityCreated then creates the presenter, which attaches the button listener and
 * loads the buttons and directive type availability into this fragment. Tapping New opens a
 * ChooseDirectiveTypeDialog fed with the stored availability map, and the chosen type goes to
 * DirectiveTemplateTypeOpenFormHandler. Delete makes the page at the selected tab delete its
 * checked items, and a new intent makes the presenter reload and each page refresh.
 */
package kz.lorrobex.ib_for_business.ui.document_templates;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.document_templates.items.DocumentTemplatesItemFragment;
import kz.lorrobex.ib_for_business.ui.document_templates.utils.DirectiveTemplateTypeOpenFormHandler;
import kz.lorrobex.ib_for_business.ui.document_templates.views.OnPaymentOrderTemplateButtonClickListener;
import kz.lorrobex.ib_for_business.ui.document_templates.views.TemplateButtonsView;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.ChooseDirectiveTypeDialog;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.OnDirectiveTypeChosenListener;

public class DocumentTemplatesFragment extends LoadingBaseFragment implements DocumentTemplatesView {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Pages backing the adapter, in index order; index 0 is the page whose checked items
     * deleteCheckedItemsInNationalCurrency removes. initPages creates one page.
     */
    private List<Fragment> viewPagerPages = new ArrayList<>();

    private TemplateButtonsView vButtons;

    private List<String> buttons;
    /**
     * Availability map from the presenter's load result; passed as it is to the choose-type
     * dialog.
     */
    private Map<String, Boolean> directiveTypesAvailability;

    private DocumentTemplatesPresenter presenter;
    /**
     * Opens the template form for a chosen type; it is created in onActivityCreated, so
     * createTemplate relies on that having run.
     */
    private DirectiveTemplateTypeOpenFormHandler onPaymentOrderTemplateItemClickListener;

    public static DocumentTemplatesFragment newInstance() {
        DocumentTemplatesFragment fragment = new DocumentTemplatesFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        initPages();
        initViewPager(view);

        initButtons(view);
    }

    private void initPages() {
        // The list is a field, so clearing it first keeps it from growing when the view is
        // recreated while the fragment instance survives.
        viewPagerPages.clear();
        // The page is built with argument 1, the same value the presenter's getSelectedType gives
        // for the first tab.
        viewPagerPages.add(DocumentTemplatesItemFragment.newInstance(1));
    }

    private void initViewPager(View view) {
        viewPager = view.findViewById(R.id.view_pager);

        // The child fragment manager is used because the pages live inside this fragment.
        // getPageTitle gives a title for indexes 0 and 1 and an empty string beyond them.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.in_national_currency);
                    case 1:
                        return getString(R.string.in_foreign_currency);
                    default:
                        return "";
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
        });

        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is linked to the pager so that getSelectedTabPosition follows the current
        // page, then hidden from view.
        tabLayout.setVisibility(View.GONE);
    }

    private void initButtons(View view) {
        vButtons = view.findViewById(R.id.v_buttons);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter's init at once calls setButtonsListener on this fragment, which needs
        // vButtons; onViewCreated runs before onActivityCreated, so the view is already found.
        presenter = new DocumentTemplatesPresenter(this);
        presenter.init();

        onPaymentOrderTemplateItemClickListener = new DirectiveTemplateTypeOpenFormHandler(getContext());
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_document_templates;
    }

    @Override
    public int getSelectedTabPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    @Override
    public void setButtonsListener(OnPaymentOrderTemplateButtonClickListener listener) {
        vButtons.setOnButtonClickListener(listener);
    }

    @Override
    public void setButtons(List<String> buttons) {
        this.buttons = buttons;
        vButtons.setButtons(buttons);
    }

    @Override
    public List<String> getButtons() {
        return buttons;
    }

    @Override
    public void setDirectiveTypesAvailability(Map<String, Boolean> directiveTypesAvailability) {
        this.directiveTypesAvailability = directiveTypesAvailability;
    }

    @Override
    public Map<String, Boolean> getDirectiveTypesAvailability() {
        return directiveTypesAvailability;
    }

    @Override
    public void openChoosePaymentFormTypesDialog(int documentCurrency, OnDirectiveTypeChosenListener listener) {
        // The dialog gets the availability map from the last load and is shown with an empty tag;
        // the listener receives the chosen type.
        ChooseDirectiveTypeDialog dialog = ChooseDirectiveTypeDialog.newInstance(directiveTypesAvailability, true);
        dialog.setOnDirectiveTypeChosenListener(listener);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void createTemplate(String type) {
        onPaymentOrderTemplateItemClickListener.createNewPaymentOrderTemplate(type);
    }

    /**
     * The cast relies on page 0 being a DocumentTemplatesItemFragment, which initPages ensures.
     */
    @Override
    public void deleteCheckedItemsInNationalCurrency() {
        ((DocumentTemplatesItemFragment) viewPagerPages.get(0)).deleteCheckedItems();
    }

    @Override
    public void deleteCheckedItemsInForeignCurrency() {
        ((DocumentTemplatesItemFragment) viewPagerPages.get(1)).deleteCheckedItems();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Called by DocumentTemplatesActivity on a new intent: it reloads the buttons and availability
     * through the presenter, then lets each template page refresh itself.
     */
    public void onNewIntent() {
        presenter.onNewIntent();
        for (Fragment frag : viewPagerPages) {
            if (frag instanceof DocumentTemplatesItemFragment)
                ((DocumentTemplatesItemFragment) frag).onNewIntent();
        }
    }
}
