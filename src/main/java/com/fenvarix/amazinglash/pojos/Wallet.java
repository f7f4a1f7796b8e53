/*
 * Holds one wallet entry decoded by Gson from JSON: type, unique code, title, description,
 * message, value, quantity, paid amount, expiry date and color code. Every field is a String,
 * amounts and date included, so callers must parse them before any arithmetic or comparison;
 * accessors only read and write, and toString lists all ten fields.
 */
package com.fenvarix.amazinglash.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class Wallet {

	@SerializedName("wallet_type")
	@Expose
	private String walletType;
	@SerializedName("unique_code")
	@Expose
	private String uniqueCode;
	@SerializedName("wallet_title")
	@Expose
	private String walletTitle;
	@SerializedName("wallet_description")
	@Expose
	private String walletDescription;
	@SerializedName("wallet_message")
	@Expose
	private String walletMessage;
	/**
	 * Value, quantity and paid amount arrive as strings; a missing key leaves each null, which a
	 * numeric parse then rejects.
	 */
	@SerializedName("wallet_value")
	@Expose
	private String walletValue;
	@SerializedName("wallet_quantity")
	@Expose
	private String walletQuantity;
	@SerializedName("wallet_paid_amount")
	@Expose
	private String walletPaidAmount;
	/**
	 * The date keeps whatever format the server sends; nothing here parses or checks it.
	 */
	@SerializedName("wallet_exp_date")
	@Expose
	private String walletExpDate;
	/**
	 * Kept as the raw string; no color parsing happens in this class.
	 */
	@SerializedName("color_code")
	@Expose
	private String colorCode;

	@Override
	public String toString() {
		// Fields print in declaration order as name=value pairs after the class name and identity
		// hash, with nulls shown as <null>.
		return new ToStringBuilder(this)
				.append("walletType", walletType)
				.append("uniqueCode", uniqueCode)
				.append("walletTitle", walletTitle)
				.append("walletDescription", walletDescription)
				.append("walletMessage", walletMessage)
				.append("walletValue", walletValue)
				.append("walletQuantity", walletQuantity)
				.append("walletPaidAmount", walletPaidAmount)
				.append("walletExpDate", walletExpDate)
				.append("colorCode", colorCode).toString();
	}

	public String getColorCode() {
		return colorCode;
	}

	public String getUniqueCode() {
		return uniqueCode;
	}

	public String getWalletDescription() {
		return walletDescription;
	}

	public String getWalletExpDate() {
		return walletExpDate;
	}

	public String getWalletMessage() {
		return walletMessage;
	}

	public String getWalletPaidAmount() {
		return walletPaidAmount;
	}

	public String getWalletQuantity() {
		return walletQuantity;
	}

	public String getWalletTitle() {
		return walletTitle;
	}

	public String getWalletType() {
		return walletType;
	}

	public String getWalletValue() {
		return walletValue;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	public void setWalletDescription(String walletDescription) {
		this.walletDescription = walletDescription;
	}

	public void setWalletExpDate(String walletExpDate) {
		this.walletExpDate = walletExpDate;
	}

	public void setWalletMessage(String walletMessage) {
		this.walletMessage = walletMessage;
	}

	public void setWalletPaidAmount(String walletPaidAmount) {
		this.walletPaidAmount = walletPaidAmount;
	}

	public void setWalletQuantity(String walletQuantity) {
		this.walletQuantity = walletQuantity;
	}

	public void setWalletTitle(String walletTitle) {
		this.walletTitle = walletTitle;
	}

	public void setWalletType(String walletType) {
		this.walletType = walletType;
	}

	public void setWalletValue(String walletValue) {
		this.walletValue = walletValue;
	}
}
