package kz.lorrobex.ib_for_business.ui.forms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import kz.lorrobex.ib_for_business.BankSession;
import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.references.ReferenceActivity;
import kz.lorrobex.ib_for_business.ui.forms.utils.PaymentFormUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.ParentView;
import kz.lorrobex.ib_for_business.ui.menu.MenuScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the payment forms: starting one as the list or a template would, finding a
 * field by its parameter name, typing, pressing the buttons the server listed, and picking from
 * the reference screens the form opens.
 */
public final class FormScreens {

    /**
     * How long a text field waits after the last keystroke before it reports the text, and a
     * little more.
     */
    public static final long TYPING_PAUSE = 1200;

    private FormScreens() {
    }

    /**
     * Starts the form the intent names and waits until the server's form is shown (its buttons).
     */
    public static <T extends PaymentFormBaseActivity> T start(Class<T> type, Intent intent) {
        final T activity = Robolectric.buildActivity(type, intent).setup().get();
        BankSession.waitUntil("form shown", () -> activity.findViewById(R.id.vg_container) != null
                && buttons(activity).size() > 0);
        return activity;
    }

    /**
     * The shown buttons' labels.
     */
    public static List<String> buttons(Activity activity) {
        View buttons = activity.findViewById(R.id.btn_check);
        return buttons == null ? java.util.Collections.<String>emptyList()
                : MenuScreens.texts((View) buttons.getParent());
    }

    private static ViewGroup container(Activity activity) {
        return activity.findViewById(R.id.vg_container);
    }

    public static ParentView field(Activity activity, String paramName) {
        ParentView field = (ParentView) PaymentFormUtils.findViewByParamName(container(activity), paramName);
        assertNotNull("no field " + paramName, field);
        return field;
    }

    public static String value(Activity activity, String paramName) {
        return field(activity, paramName).getParamValue();
    }

    /**
     * The texts the field shows (title, value, error), in order.
     */
    public static List<String> texts(Activity activity, String paramName) {
        return MenuScreens.texts(field(activity, paramName));
    }

    /**
     * Types the text into the field as the keyboard would. The field reports it after a pause in
     * typing (TYPING_PAUSE).
     */
    public static void type(Activity activity, String paramName, String text) {
        EditText editText = field(activity, paramName).findViewById(R.id.et_text);
        editText.requestFocus();
        editText.setText(text);
    }

    public static void click(Activity activity, int buttonId) {
        View button = activity.findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /**
     * Presses the field's reference button, starts the reference screen the form asked for, picks
     * the row showing the text and hands the pick back to the form.
     */
    public static void pickFromReference(Activity form, String paramName, String rowText) {
        field(form, paramName).findViewById(R.id.iv_open_reference).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity();
        assertEquals(ReferenceActivity.class.getName(), request.intent.getComponent().getClassName());
        ReferenceActivity reference = Robolectric.buildActivity(ReferenceActivity.class, request.intent).setup().get();
        RecyclerView list = reference.findViewById(R.id.recycler_view);
        BankSession.waitUntil("reference row " + rowText, () -> list.getAdapter() != null
                && MenuScreens.rowTexts(list).contains(rowText));
        MenuScreens.row(list, rowText).performClick();
        assertEquals(true, reference.isFinishing());
        shadowOf(form).receiveResult(request.intent, shadowOf(reference).getResultCode(), shadowOf(reference).getResultIntent());
        idle(200);
    }

    /**
     * The texts shown in the form's result area (check result, global errors, similar documents).
     */
    public static List<String> result(Activity activity) {
        return MenuScreens.texts((View) activity.findViewById(R.id.v_data_result).getParent());
    }

    /**
     * Runs the main looper for a while, its clock moving on, while background work goes on.
     */
    public static void idle(long millis) {
        final long end = System.currentTimeMillis() + millis;
        BankSession.waitUntil("time passing", () -> System.currentTimeMillis() >= end);
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
