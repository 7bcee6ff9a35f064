package kz.lorrobex.ib_for_business.ui.base.loading.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Full-size state shown when the server answers that this app version is being reworked and
 * can't be used for now. Shows the server's message only.
 */
public class TemplateVersionErrorReengineeringView extends TemplateMessageView {

    public TemplateVersionErrorReengineeringView(Context context) {
        super(context);
    }

    public TemplateVersionErrorReengineeringView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateVersionErrorReengineeringView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
