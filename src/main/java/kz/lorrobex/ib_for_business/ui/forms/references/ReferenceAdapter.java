/*
 * Shows a mixed list of nine reference record types in a RecyclerView. getItemViewType maps each
 * item's class to a view-type constant, and onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder uses the same constant to cast holder and item back and calls the
 * holder's init. Each holder fills its views from the item, and taps on its container go to the
 * base class's onItemClick with the tapped item. Items of unmatched classes fall back to the base
 * adapter's view type and holder.
 */
package kz.lorrobex.ib_for_business.ui.forms.references;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.references.Bank;
import kz.lorrobex.ib_for_business.data.models.references.ContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.ConversionTarget;
import kz.lorrobex.ib_for_business.data.models.references.Country;
import kz.lorrobex.ib_for_business.data.models.references.Employee;
import kz.lorrobex.ib_for_business.data.models.references.Kbk;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.data.models.references.Kvo;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractorShort;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.views.TitleValueView;

public class ReferenceAdapter extends RecyclerViewBaseAdapter {

    /**
     * Each constant links one model class, one layout and one holder. A new type needs a matching
     * case in getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private final static int VIEW_TYPE_CONTRACTOR_ACCOUNT = 1;
    private final static int VIEW_TYPE_FOREIGN_CONTRACTOR = 2;
    private final static int VIEW_TYPE_KNP = 3;
    private final static int VIEW_TYPE_COUNTRY = 4;
    private final static int VIEW_TYPE_KVO = 5;
    private final static int VIEW_TYPE_KBK = 6;
    private final static int VIEW_TYPE_EMPLOYEE = 7;
    private final static int VIEW_TYPE_CONVERSION_TARGET = 8;
    private final static int VIEW_TYPE_BANK = 9;



    /**
     * The base class keeps the list; getObject(position) reads from it throughout this adapter.
     */
    public ReferenceAdapter(Context context,List<Object> objectList) {
        super(context, objectList);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_CONTRACTOR_ACCOUNT:
                return new ContractorAccountViewHolder(inflate(parent, R.layout.adapter_reference_contractor_account));
            case VIEW_TYPE_FOREIGN_CONTRACTOR:
                return new ForeignContractorViewHolder(inflate(parent, R.layout.adapter_reference_foreign_contractor));
            case VIEW_TYPE_KNP:
                return new KnpViewHolder(inflate(parent, R.layout.adapter_reference_knp));
            case VIEW_TYPE_COUNTRY:
                return new CountryViewHolder(inflate(parent, R.layout.adapter_reference_country));
            case VIEW_TYPE_KVO:
                return new KvoViewHolder(inflate(parent, R.layout.adapter_reference_kvo));
            case VIEW_TYPE_KBK:
                return new KbkViewHolder(inflate(parent, R.layout.adapter_reference_kbk));
            case VIEW_TYPE_EMPLOYEE:
                return new EmployeeViewHolder(inflate(parent, R.layout.adapter_reference_employee));
            case VIEW_TYPE_CONVERSION_TARGET:
                return new ConversionTargetViewHolder(inflate(parent, R.layout.adapter_reference_conversion_target));
            case VIEW_TYPE_BANK:
                return new BankViewHolder(inflate(parent, R.layout.adapter_reference_bank));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CONTRACTOR_ACCOUNT:
                ((ContractorAccountViewHolder)holder).init((ContractorAccount) getObject(position));
                break;
            case VIEW_TYPE_FOREIGN_CONTRACTOR:
                ((ForeignContractorViewHolder)holder).init((ForeignContractorShort) getObject(position));
                break;
            case VIEW_TYPE_KNP:
                ((KnpViewHolder)holder).init((Knp) getObject(position));
                break;
            case VIEW_TYPE_COUNTRY:
                ((CountryViewHolder)holder).init((Country) getObject(position));
                break;
            case VIEW_TYPE_KVO:
                ((KvoViewHolder)holder).init((Kvo) getObject(position));
                break;
            case VIEW_TYPE_KBK:
                ((KbkViewHolder)holder).init((Kbk) getObject(position));
                break;
            case VIEW_TYPE_EMPLOYEE:
                ((EmployeeViewHolder)holder).init((Employee) getObject(position));
                break;
            case VIEW_TYPE_CONVERSION_TARGET:
                ((ConversionTargetViewHolder)holder).init((ConversionTarget) getObject(position));
                break;
            case VIEW_TYPE_BANK:
                ((BankViewHolder)holder).init((Bank) getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof ContractorAccount) {
            return VIEW_TYPE_CONTRACTOR_ACCOUNT;
        } else if (getObject(position) instanceof ForeignContractorShort) {
            return VIEW_TYPE_FOREIGN_CONTRACTOR;
        } else if (getObject(position) instanceof Knp) {
            return VIEW_TYPE_KNP;
        } else if (getObject(position) instanceof Country) {
            return VIEW_TYPE_COUNTRY;
        } else if (getObject(position) instanceof Kvo) {
            return VIEW_TYPE_KVO;
        } else if (getObject(position) instanceof Kbk) {
            return VIEW_TYPE_KBK;
        } else if (getObject(position) instanceof Employee) {
            return VIEW_TYPE_EMPLOYEE;
        } else if (getObject(position) instanceof ConversionTarget) {
            return VIEW_TYPE_CONVERSION_TARGET;
        } else if (getObject(position) instanceof Bank) {
            return  VIEW_TYPE_BANK;
        }
        return super.getItemViewType(position);
    }

    /**
     * Shows six fields of a contractor account, each in a TitleValueView row.
     */
    public class ContractorAccountViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TitleValueView vContractorName;
        TitleValueView vContractorBin;
        TitleValueView vContractorKbe;
        TitleValueView vIban;
        TitleValueView vBankName;
        TitleValueView vBankBic;

        public ContractorAccountViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            // The click listener sits on vg_container, not on itemView, so only taps inside that
            // container select the item.
            vgContainer.setOnClickListener(this);
            vContractorName = (TitleValueView)itemView.findViewById(R.id.v_contractor_name);
            vContractorBin = (TitleValueView)itemView.findViewById(R.id.v_contractor_bin);
            vContractorKbe = (TitleValueView)itemView.findViewById(R.id.v_contractor_kbe);
            vIban = (TitleValueView)itemView.findViewById(R.id.v_iban);
            vBankName = (TitleValueView)itemView.findViewById(R.id.v_bank_name);
            vBankBic = (TitleValueView)itemView.findViewById(R.id.v_bank_bic);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    // The item is looked up by layout position when tapped, not by the position it
                    // was bound at, so the lookup follows the list as it is currently laid out.
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * Null fields are written as empty text rather than skipped, because a recycled holder
         * would otherwise still show the previous item's values.
         */
        public void init(ContractorAccount contractorAccount) {
            if (contractorAccount.getContractorName() != null) {
                vContractorName.setValue(contractorAccount.getContractorName());
            } else {
                vContractorName.setValue("");
            }
            if (contractorAccount.getContractorBin() != null) {
                vContractorBin.setValue(contractorAccount.getContractorBin());
            } else {
                vContractorBin.setValue("");
            }
            if (contractorAccount.getContractorKbe() != null) {
                vContractorKbe.setValue(contractorAccount.getContractorKbe());
            } else {
                vContractorKbe.setValue("");
            }
            if (contractorAccount.getIban() != null) {
                vIban.setValue(contractorAccount.getIban());
            } else {
                vIban.setValue("");
            }
            if (contractorAccount.getBankName() != null) {
                vBankName.setValue(contractorAccount.getBankName());
            } else {
                vBankName.setValue("");
            }
            if (contractorAccount.getBankBic() != null) {
                vBankBic.setValue(contractorAccount.getBankBic());
            } else {
                vBankBic.setValue("");
            }
        }
    }

    /**
     * Shows a foreign contractor's name and IBAN in plain TextViews; taps report the
     * ForeignContractorShort item.
     */
    public class ForeignContractorViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvName;
        TextView tvIban;

        public ForeignContractorViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvIban = (TextView)itemView.findViewById(R.id.tv_iban);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * Each null field becomes empty text, so a recycled row shows nothing stale.
         */
        public void init(ForeignContractorShort foreignContractor) {
            if (foreignContractor.getContractorName() != null) {
                tvName.setText(foreignContractor.getContractorName());
            } else {
                tvName.setText("");
            }
            if (foreignContractor.getIban() != null) {
                tvIban.setText(foreignContractor.getIban());
            } else {
                tvIban.setText("");
            }
        }
    }

    /**
     * Shows a Knp item's description and base code; a tap on the container reports the Knp item.
     */
    public class KnpViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvDescription;
        TextView tvBaseCode;

        public KnpViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvDescription = (TextView)itemView.findViewById(R.id.tv_description);
            tvBaseCode = (TextView)itemView.findViewById(R.id.tv_base_code);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * A null description or base code is shown as empty text, clearing any text left by a
         * recycled row.
         */
        public void init(Knp knp) {
            if (knp.getDescription() != null) {
                tvDescription.setText(knp.getDescription());
            } else {
                tvDescription.setText("");
            }
            if (knp.getBaseCode() != null) {
                tvBaseCode.setText(knp.getBaseCode());
            } else {
                tvBaseCode.setText("");
            }
        }
    }

    /**
     * Shows a Country's name as returned by getNameRu, with its isocode2 value beside it.
     */
    public class CountryViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvName;
        TextView tvIsocode2;

        public CountryViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvIsocode2 = (TextView)itemView.findViewById(R.id.tv_isocode2);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * Empty text stands in for null, for the same recycling reason as the other holders.
         */
        public void init(Country country) {
            if (country.getNameRu() != null) {
                tvName.setText(country.getNameRu());
            } else {
                tvName.setText("");
            }
            if (country.getIsocode2() != null) {
                tvIsocode2.setText(country.getIsocode2());
            } else {
                tvIsocode2.setText("");
            }
        }
    }

    /**
     * Shows a Kvo item's description and code; a tap reports the Kvo item.
     */
    public class KvoViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvDescription;
        TextView tvCode;

        public KvoViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvDescription = (TextView)itemView.findViewById(R.id.tv_description);
            tvCode = (TextView)itemView.findViewById(R.id.tv_code);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * Null description or code becomes empty text.
         */
        public void init(Kvo kvo) {
            if (kvo.getDescription() != null) {
                tvDescription.setText(kvo.getDescription());
            } else {
                tvDescription.setText("");
            }
            if (kvo.getCode() != null) {
                tvCode.setText(kvo.getCode());
            } else {
                tvCode.setText("");
            }
        }
    }

    /**
     * Follows the Kvo holder's pattern for Kbk items: description and code, with taps reporting
     * the item.
     */
    public class KbkViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvDescription;
        TextView tvCode;

        public KbkViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvDescription = (TextView)itemView.findViewById(R.id.tv_description);
            tvCode = (TextView)itemView.findViewById(R.id.tv_code);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * Null description or code becomes empty text.
         */
        public void init(Kbk kbk) {
            if (kbk.getDescription() != null) {
                tvDescription.setText(kbk.getDescription());
            } else {
                tvDescription.setText("");
            }
            if (kbk.getCode() != null) {
                tvCode.setText(kbk.getCode());
            } else {
                tvCode.setText("");
            }
        }
    }

    /**
     * Shows an employee's full name next to a checkbox whose state is kept in the Employee object
     * itself.
     */
    public class EmployeeViewHolder extends MainViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        ViewGroup vgContainer;
        CheckBox cb;
        TextView tvName;

        public EmployeeViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            cb = (CheckBox)itemView.findViewById(R.id.cb);
            // Checkbox changes go straight into the model, so the checked state lives in the data
            // list and outlives view recycling.
            cb.setOnCheckedChangeListener(this);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    // Unlike the other holders, the tap also passes the layout position, so the
                    // base class can tell which row was tapped.
                    onItemClick(getObject(getLayoutPosition()), getLayoutPosition());
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The item is fetched at change time by layout position, and its flag is what init
            // restores later through isChecked.
            Employee employee = (Employee) getObject(getLayoutPosition());
            employee.setChecked(isChecked);
        }

        public void init(Employee employee) {
            // The checkbox is restored from the model, so a recycled row does not keep the
            // previous employee's tick.
            cb.setChecked(employee.isChecked());
            // The name is built as first name, last name, then middle name, with one space only
            // between parts that are present. For example, first "A", last null and middle "B"
            // give "A B"; if all three are null the text is empty.
            StringBuilder name = new StringBuilder();
            if (employee.getFname() != null) {
                name.append(employee.getFname());
            }
            if (employee.getLname() != null) {
                if (name.length() > 0) {
                    name.append(" ");
                }
                name.append(employee.getLname());
            }
            if (employee.getMname() != null) {
                if (name.length() > 0) {
                    name.append(" ");
                }
                name.append(employee.getMname());
            }
            tvName.setText(name.toString());
        }
    }

    /**
     * Shows a conversion target's code, and shows its name in the description view.
     */
    public class ConversionTargetViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvCode;
        TextView tvDescription;

        public ConversionTargetViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvCode = (TextView)itemView.findViewById(R.id.tv_code);
            tvDescription = (TextView)itemView.findViewById(R.id.tv_description);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * getName fills tvDescription. A null code or name becomes empty text.
         */
        public void init(ConversionTarget target) {
            if (target.getCode() != null) {
                tvCode.setText(target.getCode());
            } else {
                tvCode.setText("");
            }
            if (target.getName() != null) {
                tvDescription.setText(target.getName());
            } else {
                tvDescription.setText("");
            }
        }
    }

    /**
     * Shows a bank's name and BIC in TitleValueView rows; a tap reports the Bank item.
     */
    public class BankViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TitleValueView vBankName;
        TitleValueView vBic;


        public BankViewHolder(View itemView) {
            super(itemView);
            vgContainer = (ViewGroup)itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            vBankName = (TitleValueView)itemView.findViewById(R.id.v_bank_name);
            vBic = (TitleValueView)itemView.findViewById(R.id.v_bic);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        /**
         * Null name or BIC is written as empty text, so a recycled row keeps no old values.
         */
        public void init(Bank bank) {
            if (bank.getBankName() != null) {
                vBankName.setValue(bank.getBankName());
            } else {
                vBankName.setValue("");
            }

            if (bank.getBic() != null) {
                vBic.setValue(bank.getBic());
            } else {
                vBic.setValue("");
            }
        }
    }
}
