/*
 * Shows a mixed list in a RecyclerView, giving DocumentTemplate entries their own row layout and
 * passing every other object to the base adapter. getItemViewType chooses VIEW_TYPE_TEMPLATE from
 * the object's runtime class, onCreateViewHolder builds a TemplateViewHolder for that type, and
 * onBindViewHolder casts the object at the position and fills the row. The row's checkbox writes
 * its state back into the template in the shared list, so the checked flag lives in the model and
 * not in the view. A click on the row container is forwarded to onItemClick with the object at the
 * holder's position.
 */
package kz.lorrobex.ib_for_business.ui.document_templates.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class DocumentTemplatesItemAdapter extends RecyclerViewBaseAdapter {

  /**
   * Create, bind and getItemViewType all switch on this value, so the three must stay in step.
   */
  private static final int VIEW_TYPE_TEMPLATE = 1;

  public DocumentTemplatesItemAdapter(Context context, List<Object> objects) {
    super(context, objects);
  }

  @Override
  public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case VIEW_TYPE_TEMPLATE:
        View view = inflate(parent, R.layout.adapter_document_template);
        return new TemplateViewHolder(view);
    }
    return super.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(MainViewHolder holder, int position) {
    // The cast below holds only because getItemViewType returned this type after an instanceof
    // DocumentTemplate check on the same position.
    switch (holder.getItemViewType()) {
      case VIEW_TYPE_TEMPLATE:
        ((TemplateViewHolder) holder).init((DocumentTemplate) getObject(position));
        break;
      default:
        super.onBindViewHolder(holder, position);
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    Object object = getObject(position);
    if (object instanceof DocumentTemplate) {
      return VIEW_TYPE_TEMPLATE;
    }
    return super.getItemViewType(position);
  }

  public class TemplateViewHolder extends MainViewHolder implements View.OnClickListener {

    ViewGroup vgContainer;
    CheckBox cb;
    TextView tvName;
    TextView tvType;

    public TemplateViewHolder(View itemView) {
      super(itemView);
      vgContainer = itemView.findViewById(R.id.vg_container);
      vgContainer.setOnClickListener(this);
      cb = itemView.findViewById(R.id.cb);
      // The position is read when the check changes, not when the holder is built, so a recycled
      // holder updates whichever template now sits at its layout position.
      cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
        int position = getLayoutPosition();
        DocumentTemplate template = (DocumentTemplate) getObject(position);
        template.setChecked(isChecked);
      });
      tvName = itemView.findViewById(R.id.tv_name);
      tvType = itemView.findViewById(R.id.tv_type);
    }

    @Override
    public void onClick(View v) {
      int position = getLayoutPosition();
      switch (v.getId()) {
        case R.id.vg_container:
          onItemClick(getObject(position));
          break;
      }
    }

    public void init(DocumentTemplate template) {
      // A null name is written as an empty string so that a reused row does not keep the previous
      // template's name.
      if (template.getTemplateName() != null) tvName.setText(template.getTemplateName());
      else tvName.setText("");

      // The type label comes back through a listener callback instead of a return value; tvType
      // changes only when onMessage is called.
      MessageUtils.getTemplateDirectiveType(template.getDirectiveTypeCode(),
                                            new MessageUtilsListener() {
                                              @Override
                                              public void onMessage(String message) {
                                                tvType.setText(message);
                                              }
                                            });
      // The checkbox is set from the model's flag on every bind, which keeps reused rows from
      // showing another template's check state.
      cb.setChecked(template.isChecked());
    }
  }
}
