/*
 * Shows a checklist of password rules and colours each rule green or red as a candidate password
 * is checked. Construction inflates the layout into this LinearLayout and looks up the rule rows.
 * setPasswordRequirements must be called before check, because the row texts, their visibility and
 * the rule checks all read the stored requirements. check collects one pass/fail entry per rule in
 * a map keyed by the string constants, recolours the row for each entry, and returns true only
 * when every entry passed.
 */
package kz.lorrobex.ib_for_business.ui.process.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.identification.PasswordRequirements;

public class PasswordRequirementsView extends LinearLayout {

    /**
     * Null until setPasswordRequirements stores it.
     */
    private PasswordRequirements passwordRequirements;

    /**
     * Keys of the map built by verify. showResult switches on the same constants, so each key only
     * has to be distinct and shared by both methods.
     */
    private static final String PASSWORD_MIN_LENGTH = "PASSWORD_MIN_LENGTH";
    private static final String PASSWORD_REQUIRE_CHARACTERS = "PASSWORD_REQUIRE_CHARACTERS";
    private static final String PASSWORD_REQUIRE_NUMBERS = "PASSWORD_REQUIRE_NUMBERS";
    private static final String PASSWORD_REQUIRE_DIFFERENT_REGISTER = "PASSWORD_REQUIRE_DIFFERENT_REGISTER";
    private static final String PASSWORD_NOT_SAME = "PASSWORDS_NOT_SAME";

    private TextView tvPasswordMinLength;
    private TextView tvPasswordRequireDifferentRegister;
    private TextView tvPasswordRequireNumbers;
    private TextView tvPasswordRequireCharacters;
    private TextView tvPasswordNotSame;

    public PasswordRequirementsView(Context context) {
        super(context);
        inflate();
    }

    public PasswordRequirementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public PasswordRequirementsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflating with this as root attaches the layout's rows as children of this view. That is why
     * initView has to run afterwards: before this call, findViewById finds nothing.
     */
    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_password_requirements, this);
        initView();
    }

    private void initView() {
        tvPasswordMinLength = findViewById(R.id.tv_password_min_length);
        tvPasswordRequireDifferentRegister = findViewById(R.id.tv_password_require_different_register);
        tvPasswordRequireNumbers = findViewById(R.id.tv_password_require_numbers);
        tvPasswordRequireCharacters = findViewById(R.id.tv_password_require_characters);
        tvPasswordNotSame = findViewById(R.id.tv_password_not_same);
    }

    /**
     * Stores the requirements, then refreshes the row texts and visibility to match them.
     */
    public void setPasswordRequirements(PasswordRequirements passwordRequirements) {
        this.passwordRequirements = passwordRequirements;
        correctTexts();
        correctTextVisibilities();
    }

    private void correctTexts() {
        Context context = getContext();
        tvPasswordRequireCharacters.setText(context.getString(R.string.password_require_characters, passwordRequirements.getPasswordRequireCharacters()));
        // The minimum length is turned into a string before formatting, so 8 becomes "8".
        tvPasswordMinLength.setText(context.getString(R.string.password_min_length, passwordRequirements.getPasswordMinLength() + ""));

    }

    /**
     * Only the three optional rules are shown or hidden here. The length and matching rows keep
     * the visibility the layout gives them. A hidden rule still takes part in check, where it
     * always passes.
     */
    private void correctTextVisibilities() {
        if (!passwordRequirements.isPasswordRequireCharacters()) {
            tvPasswordRequireCharacters.setVisibility(GONE);
        } else {
            tvPasswordRequireCharacters.setVisibility(VISIBLE);
        }
        if (!passwordRequirements.isPasswordRequireNumbers()) {
            tvPasswordRequireNumbers.setVisibility(GONE);
        } else {
            tvPasswordRequireNumbers.setVisibility(VISIBLE);
        }
        if (!passwordRequirements.isPasswordRequireDifferentRegister()) {
            tvPasswordRequireDifferentRegister.setVisibility(GONE);
        } else {
            tvPasswordRequireDifferentRegister.setVisibility(VISIBLE);
        }
    }

    /**
     * Evaluates every rule, colours the rows, and then reports whether all of the rules passed.
     */
    public boolean check(String newPassword, String repeatPassword) {
        Map<String, Boolean> result = verify(newPassword, repeatPassword);
        showResult(result);
        return isOk(result);
    }

    /**
     * Always holds exactly five entries. The HashMap iteration order is unspecified, which does
     * not matter because each entry is handled on its own. newPassword must be non-null for the
     * length and pattern checks.
     */
    private Map<String, Boolean> verify(String newPassword, String repeatPassword) {
        Map<String, Boolean> result = new HashMap<>();
        result.put(PASSWORD_MIN_LENGTH, checkMinLength(newPassword));
        result.put(PASSWORD_REQUIRE_DIFFERENT_REGISTER, checkRequireDifferentRegister(newPassword));
        result.put(PASSWORD_REQUIRE_NUMBERS, checkRequireNumbers(newPassword));
        result.put(PASSWORD_REQUIRE_CHARACTERS, checkRequireCharacters(newPassword));
        result.put(PASSWORD_NOT_SAME, checkNotSame(newPassword, repeatPassword));
        return result;
    }

    private boolean checkRequireCharacters(String newPassword) {
        if (passwordRequirements.isPasswordRequireCharacters()) {
            // The configured characters, quoted literally, become a regex character class. For
            // example, "!@#" builds ".*[\Q!@#\E].*", which passes when any one of them appears.
            return newPassword.matches(".*[" + Pattern.quote(passwordRequirements.getPasswordRequireCharacters()) + "].*");
        }
        // A rule that is switched off counts as passed.
        return true;
    }

    private boolean checkRequireNumbers(String newPassword) {
        if (passwordRequirements.isPasswordRequireNumbers()) {
            // matches must cover the whole string, hence .* on both sides. "abc1" passes and
            // "abcd" fails.
            return newPassword.matches(".*\\d.*");
        }
        return true;
    }

    /**
     * The password must differ from both its lower-case and its upper-case form, so it needs at
     * least one upper-case and one lower-case letter. "Abc" passes, while "abc" and "123" fail.
     * The case mapping uses the default locale.
     */
    private boolean checkRequireDifferentRegister(String newPassword) {
        if (passwordRequirements.isPasswordRequireDifferentRegister()) {
            return
                    !newPassword.equals(newPassword.toLowerCase())
                            &&
                            !newPassword.equals(newPassword.toUpperCase());
        }
        return true;
    }

    private boolean checkMinLength(String newPassword) {
        // Unlike the other rules, this one has no on/off flag. With a minimum of 8, "abc12345"
        // passes and "abc1234" fails.
        return newPassword.length() >= passwordRequirements.getPasswordMinLength();
    }

    private boolean checkNotSame(String newPassword, String repeatPassword) {
        // An empty password fails even when the repeat is also empty.
        return newPassword != null && !newPassword.isEmpty() && newPassword.equals(repeatPassword);
    }

    /**
     * Maps each result key to its row and colours that row.
     */
    private void showResult(Map<String, Boolean> result) {
        for (Map.Entry<String, Boolean> entrySet : result.entrySet()) {
            switch (entrySet.getKey()) {
                case PASSWORD_MIN_LENGTH:
                    correctTextColor(tvPasswordMinLength, entrySet.getValue());
                    break;
                case PASSWORD_REQUIRE_CHARACTERS:
                    correctTextColor(tvPasswordRequireCharacters, entrySet.getValue());
                    break;
                case PASSWORD_REQUIRE_DIFFERENT_REGISTER:
                    correctTextColor(tvPasswordRequireDifferentRegister, entrySet.getValue());
                    break;
                case PASSWORD_REQUIRE_NUMBERS:
                    correctTextColor(tvPasswordRequireNumbers, entrySet.getValue());
                    break;
                case PASSWORD_NOT_SAME:
                    correctTextColor(tvPasswordNotSame, entrySet.getValue());
                    break;
            }
        }
    }

    /**
     * Returns false on the first failed rule.
     */
    private boolean isOk(Map<String, Boolean> result) {
        for (Map.Entry<String, Boolean> entrySet : result.entrySet()) {
            if (!entrySet.getValue())
                return false;
        }
        return true;
    }

    private void correctTextColor(TextView textView, boolean isOk) {
        textView.setTextColor(ContextCompat.getColor(getContext(), getCorrectColor(isOk)));
    }

    /**
     * Returns a colour resource id, which correctTextColor resolves to an actual colour through
     * ContextCompat.
     */
    private int getCorrectColor(boolean isOk) {
        return isOk ? R.color.green : R.color.red;
    }
}
