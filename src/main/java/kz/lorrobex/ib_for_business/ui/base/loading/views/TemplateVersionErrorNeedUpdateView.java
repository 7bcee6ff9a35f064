package kz.lorrobex.ib_for_business.ui.base.loading.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Full-size state shown when the server answers that this app version is outdated and must be
 * updated. Shows the server's message only.
 */
public class TemplateVersionErrorNeedUpdateView extends TemplateMessageView {

    public TemplateVersionErrorNeedUpdateView(Context context) {
        super(context);
    }

    public TemplateVersionErrorNeedUpdateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateVersionErrorNeedUpdateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
