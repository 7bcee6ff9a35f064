/*
 * Renders a mixed list of objects as the detail screen's rows, choosing each row type from the
 * object's class: the user header, a section title string, an account checkbox or an
 * operation-type checkbox. Account and operation-type rows share one checkbox layout but bind
 * different models. Checkbox toggles are reported through the listener given to
 * setOnRecyclerViewCheckedChangedListener, and row taps go to the base adapter's onItemClick. The
 * header's role text and each operation type's label arrive through MessageUtils callbacks keyed
 * by a code.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.personal_user.DType;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUserAccountDetail;
import kz.lorrobex.ib_for_business.interfaces.OnItemCheckedChangedListener;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.views.TitleValueView;
import kz.lorrobex.ib_for_business.utils.StringUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class PersonalUserAdapter extends RecyclerViewBaseAdapter {

    /**
     * getItemViewType returns these view-type ids, and onCreateViewHolder and onBindViewHolder
     * switch on them. All three must stay in step, since a type none of them matches falls through
     * to the base adapter.
     */
    private static final int VIEW_TYPE_PERSONAL_USER = 1;
    private static final int VIEW_TYPE_TITLE = 2;
    private static final int VIEW_TYPE_ACCOUNT = 3;
    private static final int VIEW_TYPE_D_TYPE = 4;

    /**
     * Receives checkbox changes from both checkbox holders. It must be set before any account or
     * operation-type row is toggled, because the holders call it directly.
     */
    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public PersonalUserAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    public void setOnRecyclerViewCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PERSONAL_USER:
                return new PersonalUserViewHolder(inflate(parent, R.layout.adapter_personal_user_info));
            case VIEW_TYPE_TITLE:
                return new TitleViewHolder(inflate(parent, R.layout.adapter_personal_user_title));
            case VIEW_TYPE_ACCOUNT:
                return new AccountViewHolder(inflate(parent, R.layout.adapter_personal_user_check_box));
            // Operation-type rows inflate the same layout as account rows; only the holder class
            // and its bind logic differ.
            case VIEW_TYPE_D_TYPE:
                return new DTypeViewHolder(inflate(parent, R.layout.adapter_personal_user_check_box));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainViewHolder, int position) {

        // Each cast relies on getItemViewType having classified the same item by its class. A view
        // type not listed here binds nothing.
        switch (mainViewHolder.getItemViewType()) {
            case VIEW_TYPE_PERSONAL_USER:
                ((PersonalUserViewHolder) mainViewHolder).init((PersonalUser) getObject(position));
                break;
            case VIEW_TYPE_TITLE:
                ((TitleViewHolder) mainViewHolder).init((String) getObject(position));
                break;
            case VIEW_TYPE_ACCOUNT:
                ((AccountViewHolder) mainViewHolder).init((PersonalUserAccountDetail) getObject(position));
                break;
            case VIEW_TYPE_D_TYPE:
                ((DTypeViewHolder) mainViewHolder).init((DType) getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items are classified by runtime class, tested in this order. Any String in the list
        // becomes a section title, and an object of any other class gets the base adapter's type.
        if (getObject(position) instanceof PersonalUser) {
            return VIEW_TYPE_PERSONAL_USER;
        } else if (getObject(position) instanceof String) {
            return VIEW_TYPE_TITLE;
        } else if (getObject(position) instanceof PersonalUserAccountDetail) {
            return VIEW_TYPE_ACCOUNT;
        } else if (getObject(position) instanceof DType) {
            return VIEW_TYPE_D_TYPE;
        }
        return super.getItemViewType(position);
    }

    public class PersonalUserViewHolder extends MainViewHolder {

        TitleValueView vUserFullName;
        TitleValueView vIin;
        TitleValueView vRole;

        public PersonalUserViewHolder(View itemView) {
            super(itemView);
            vUserFullName = itemView.findViewById(R.id.v_user_full_name);
            vIin = itemView.findViewById(R.id.v_iin);
            vRole = itemView.findViewById(R.id.v_role);
        }

        public void init(PersonalUser personalUser) {
            vUserFullName.setValue(StringUtils.replaceNull(personalUser.getUserFullName()));
            vIin.setValue(StringUtils.replaceNull(personalUser.getUserIin()));
            // A null role code clears the field. Otherwise the role text is looked up by code and
            // written when the callback delivers it.
            if (personalUser.getUserApplicationRoleCode() != null) {
                MessageUtils.getMessage(personalUser.getUserApplicationRoleCode(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        vRole.setValue(message);
                    }
                });
            } else {
                vRole.setValue("");
            }

        }
    }

    public class TitleViewHolder extends MainViewHolder {

        TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void init(String title) {
            tvTitle.setText(StringUtils.replaceNull(title));
        }
    }

    public class AccountViewHolder extends MainViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        ViewGroup vgContainer;
        CheckBox cb;
        TextView tvName;

        public AccountViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            cb = itemView.findViewById(R.id.cb);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View v) {
            // Only taps on the row container are handled. The item and its current layout position
            // are passed to the base adapter's click handling.
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()), getLayoutPosition());
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The model is read back from the adapter at the holder's current position rather than
            // kept from binding, and the new checked state is passed on unchanged.
            PersonalUserAccountDetail personalUserAccountDetail = (PersonalUserAccountDetail) getObject(getLayoutPosition());
            onItemCheckedChangedListener.onItemCheckedChanged(personalUserAccountDetail, b);
        }

        public void init(PersonalUserAccountDetail personalUserAccountDetail) {
            // The listener is detached while the stored checked state is applied, so rebinding a
            // recycled row does not report a toggle the user never made and trigger a server
            // update. It is reattached once the state is set.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(personalUserAccountDetail.isChecked());
            cb.setOnCheckedChangeListener(this);
            tvName.setText(personalUserAccountDetail.getDisplayName());
        }
    }

    public class DTypeViewHolder extends MainViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        ViewGroup vgContainer;
        CheckBox cb;
        TextView tvName;

        public DTypeViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            cb = itemView.findViewById(R.id.cb);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    onItemClick(getObject(getLayoutPosition()), getLayoutPosition());
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // As in the account row, the DType at the current position is passed on with its new
            // state.
            DType dType = (DType) getObject(getLayoutPosition());
            onItemCheckedChangedListener.onItemCheckedChanged(dType, b);
        }

        /**
         * The checkbox is set the same way as for accounts. The label is not stored on the model;
         * it is resolved from the operation-type code via MessageUtils.
         */
        public void init(DType dType) {
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(dType.isChecked());
            cb.setOnCheckedChangeListener(this);
            MessageUtils.getDirectiveType(dType.getCode(), new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    tvName.setText(message);
                }
            });
        }
    }
}
