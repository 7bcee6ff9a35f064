/*
 * Renders PersonalUser items from the shared object list as rows showing full name, IIN and role
 * text, and routes taps on them. getItemViewType picks a row type for each object,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Objects that are
 * not PersonalUser fall back to the base adapter's view types and holders. A tap on the row goes
 * to the adapter's item-click handling, and a tap on the more icon goes to the listener set
 * through setOnMoreButtonClickListener.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.manage_personal_users.interfaces.OnMoreButtonClickListener;
import kz.lorrobex.ib_for_business.ui.views.TitleValueView;
import kz.lorrobex.ib_for_business.utils.StringUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class ManagePersonalUsersAdapter extends RecyclerViewBaseAdapter {

    //Types
    private static final int VIEW_TYPE_PERSONAL_USER                        = 1;

    //Interfaces
    private OnMoreButtonClickListener onMoreButtonClickListener;

    public void setOnMoreButtonClickListener(OnMoreButtonClickListener onMoreButtonClickListener) {
        this.onMoreButtonClickListener = onMoreButtonClickListener;
    }

    public ManagePersonalUsersAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type is created by the base adapter.
        if (viewType == VIEW_TYPE_PERSONAL_USER)
            return new PersonalUserViewHolder(inflate(parent, R.layout.adapter_manage_personal_users));
        else
            return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The cast holds because getItemViewType gives this type only to PersonalUser objects.
        if (holder.getItemViewType() == VIEW_TYPE_PERSONAL_USER) {
            PersonalUserViewHolder personalUserViewHolder = (PersonalUserViewHolder) holder;
            personalUserViewHolder.init((PersonalUser) getObject(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getObject(position);

        if (object instanceof PersonalUser)
            return VIEW_TYPE_PERSONAL_USER;
        else
            return super.getItemViewType(position);
    }

    public class PersonalUserViewHolder extends MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        TitleValueView vUserFullName;
        TitleValueView vIin;
        TitleValueView vRole;
        ImageView ivMore;

        public PersonalUserViewHolder(View view) {
            super(view);

            vgContainer = view.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);

            vUserFullName = view.findViewById(R.id.v_user_full_name);
            vIin          = view.findViewById(R.id.v_iin);
            vRole         = view.findViewById(R.id.v_role);

            ivMore = view.findViewById(R.id.iv_more);
            ivMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's position as currently laid out, which is used to
            // look up the clicked object in the list.
            int position = getLayoutPosition();

            switch (view.getId()) {
                case R.id.vg_container:
                    // Delegates to the enclosing adapter's onItemClick with the row's object,
                    // which reaches the listener the fragment registered.
                    ManagePersonalUsersAdapter.this.onItemClick(getObject(position));
                    break;
                case R.id.iv_more:
                    PersonalUser personalUser = (PersonalUser) getObject(getLayoutPosition());
                    // The listener must be set before the icon is tapped, or this call throws
                    // NullPointerException. The icon view is passed on, and the fragment hands it
                    // to the popup menu it opens.
                    onMoreButtonClickListener.onMoreButtonClick(personalUser, view);
                    break;
            }
        }

        public void init(PersonalUser item) {
            vUserFullName.setValue(StringUtils.replaceNull(item.getUserFullName()));
            vIin.setValue(StringUtils.replaceNull(item.getUserIin()));

            // The role text arrives through a MessageUtils callback, so vRole is set when
            // onMessage runs. With no role the field is set to an empty string, so a recycled row
            // does not keep the previous user's role.
            if(item.getApplicationRole() != null) {
                MessageUtils.getApplicationRole(item.getApplicationRole(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String applicationRole) {
                        vRole.setValue(applicationRole);
                    }
                });
            } else {
                vRole.setValue("");
            }
        }
    }
}
