/*
 * Password rules mapped from upper-case JSON keys through Gson's @SerializedName: numbers,
 * characters, mixed case, a non-repeating count, and minimum and maximum length.
 */
package kz.lorrobex.ib_for_business.data.models.identification;

import com.google.gson.annotations.SerializedName;

public class PasswordRequirements {
	@SerializedName("PASSWORD_REQUIRE_NUMBERS")
	private boolean passwordRequireNumbers;

	/**
	 * Stored as a String, not a boolean: isPasswordRequireCharacters turns it into a flag, while
	 * getPasswordRequireCharacters returns the raw text.
	 */
	@SerializedName("PASSWORD_REQUIRE_CHARACTERS")
	private String passwordRequireCharacters;

	@SerializedName("PASSWORD_REQUIRE_DIFFERENT_REGISTER")
	private boolean passwordRequireDifferentRegister;

	@SerializedName("PASSWORD_NUMBER_OF_NON_REPEATING")
	private int passwordNumberOfNonRepeating;

	@SerializedName("PASSWORD_MIN_LENGTH")
	private int passwordMinLength;

	@SerializedName("PASSWORD_MAX_LENGTH")
	private int passwordMaxLength;

	/**
	 * True only for a non-empty value other than "false" in any letter case. For example, "" and
	 * "FALSE" give false and "abc" gives true. The field must be non-null, since isEmpty is called
	 * on it directly.
	 */
	public boolean isPasswordRequireCharacters() {
		return !passwordRequireCharacters.isEmpty() && !passwordRequireCharacters.equalsIgnoreCase("false");
	}

	public boolean isPasswordRequireNumbers() {
		return passwordRequireNumbers;
	}

	public String getPasswordRequireCharacters() {
		return passwordRequireCharacters;
	}

	public boolean isPasswordRequireDifferentRegister() {
		return passwordRequireDifferentRegister;
	}

	public int getPasswordNumberOfNonRepeating() {
		return passwordNumberOfNonRepeating;
	}

	public int getPasswordMinLength() {
		return passwordMinLength;
	}

	public int getPasswordMaxLength() {
		return passwordMaxLength;
	}
}
