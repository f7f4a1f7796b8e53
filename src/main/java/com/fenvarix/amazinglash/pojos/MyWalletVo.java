/*
 * Wraps the wallet response decoded by Gson: a list of Wallet entries, a message string and a
 * boolean status.
 */
package com.fenvarix.amazinglash.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class MyWalletVo {

	@SerializedName("wallet")
	@Expose
	private List<Wallet> wallet = null;
	@SerializedName("msg")
	@Expose
	private String msg;
	@SerializedName("status")
	@Expose
	private Boolean status;

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("wallet", wallet)
				.append("msg", msg).append("status", status)
				.toString();
	}

	public String getMsg() {
		return msg;
	}

	public Boolean getStatus() {
		return status;
	}

	public List<Wallet> getWallet() {
		return wallet;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setWallet(List<Wallet> wallet) {
		this.wallet = wallet;
	}
}
