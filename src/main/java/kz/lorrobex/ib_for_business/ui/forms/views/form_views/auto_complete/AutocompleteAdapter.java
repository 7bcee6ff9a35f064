/*
 * Shows autocomplete suggestions and picks each row's type from the item's class:
 * ContractorAccount rows get type 2, Bank rows type 3, and anything else falls back to the base
 * adapter. Both custom types inflate the same row layout into an AutocompleteViewHolder, which
 * fills a title and an optional second line. Which ContractorAccount fields appear depends on
 * paramName, so setParamName must be called before rows are bound. Tapping a row passes the item
 * at that position to onItemClick.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.data.models.references.Bank;
import kz.lorrobex.ib_for_business.data.models.references.ContractorAccount;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;

public class AutocompleteAdapter extends RecyclerViewBaseAdapter {

    /**
     * View-type codes produced by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_CONTRACTOR_ACCOUNT = 2;
    private static final int VIEW_TYPE_BANK = 3;

    /**
     * Selects the field layout for ContractorAccount rows; if it is still null when such a row
     * binds, the switch on it throws NullPointerException.
     */
    private String paramName;

    public AutocompleteAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both custom types share one layout and holder; only the binding differs.
        switch (viewType) {
            case VIEW_TYPE_CONTRACTOR_ACCOUNT:
            case VIEW_TYPE_BANK:
                return new AutocompleteViewHolder(inflate(parent, R.layout.adapter_autocomplete));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Rows of other types are created by the base adapter but get no binding in this method.
        switch (holder.getItemViewType()) {
            // The casts pick the init overload for the item's class, which getItemViewType has
            // already matched to this view type.
            case VIEW_TYPE_CONTRACTOR_ACCOUNT:
                ((AutocompleteViewHolder) holder).init((ContractorAccount) getObject(position));
                break;
            case VIEW_TYPE_BANK:
                ((AutocompleteViewHolder) holder).init((Bank) getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof ContractorAccount) {
            return VIEW_TYPE_CONTRACTOR_ACCOUNT;
        } else if (getObject(position) instanceof Bank) {
            return VIEW_TYPE_BANK;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * An inner class, so it can reach the adapter's getObject, paramName and onItemClick.
     */
    public class AutocompleteViewHolder extends MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        TextView tvTitle;
        TextView tvAdditional;

        public AutocompleteViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            // Only the container receives clicks, which is why onClick checks for that one id.
            vgContainer.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAdditional = itemView.findViewById(R.id.tv_additional);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    // getLayoutPosition gives the row's current place in the layout, which is used
                    // to look up the tapped item.
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * Sets only the title; the second line keeps whatever visibility and text it had.
         */
        public void init(AutocompleteObjectParent autocompleteObjectParent) {
            if (autocompleteObjectParent.getAutocompleteTitle() != null) {
                tvTitle.setText(autocompleteObjectParent.getAutocompleteTitle());
            } else {
                tvTitle.setText("");
            }
        }

        public void init(ContractorAccount contractorAccount) {
            // Two field names are handled: "contractorForm.name" shows the contractor name over
            // the IBAN, and "contractorAccountForm.iban" shows the IBAN over the bank name; any
            // other name leaves the row's views as they were.
            switch (paramName) {
                case "contractorForm.name":

                    if (contractorAccount.getContractorName() != null) {
                        tvTitle.setText(contractorAccount.getContractorName());
                    } else {
                        tvTitle.setText("");
                    }

                    // When the second field is null the line is hidden, so the row collapses to
                    // the title alone.
                    if (contractorAccount.getIban() != null) {
                        tvAdditional.setVisibility(View.VISIBLE);
                        tvAdditional.setText(contractorAccount.getIban());
                    } else {
                        tvAdditional.setVisibility(View.GONE);
                        tvAdditional.setText("");
                    }

                    break;
                case "contractorAccountForm.iban":

                    if (contractorAccount.getIban() != null) {
                        tvTitle.setText(contractorAccount.getIban());
                    } else {
                        tvTitle.setText("");
                    }

                    if (contractorAccount.getBankName() != null) {
                        tvAdditional.setVisibility(View.VISIBLE);
                        tvAdditional.setText(contractorAccount.getBankName());
                    } else {
                        tvAdditional.setVisibility(View.GONE);
                        tvAdditional.setText("");
                    }

                    break;
            }
        }

        public void init(Bank bank) {
            // Bank rows always show the BIC as the title and the bank name below it, whatever
            // paramName is.
            if (bank.getBic() != null) {
                tvTitle.setText(bank.getBic());
            } else {
                tvTitle.setText("");
            }

            if (bank.getBankName() != null) {
                tvAdditional.setVisibility(View.VISIBLE);
                tvAdditional.setText(bank.getBankName());
            } else {
                tvAdditional.setVisibility(View.GONE);
                tvAdditional.setText("");
            }
        }
    }
}
