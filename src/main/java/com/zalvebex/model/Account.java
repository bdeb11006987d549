/*
 * Holds one account's alias, id and type. The alias is fixed at construction and is read back only
 * by toString; the id and type are set afterwards.
 */
package com.zalvebex.model;

public class Account {

	private String accountId;
	private String alias;
	private AccountType accountType;

	public Account(String alias) {
		super();
		this.alias = alias;
		// The id stays null until setAccountId runs, so callers of getAccountId must handle null.
		this.accountId = null;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public AccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
	}

	@Override
	public String toString() {
		return "Account [accountId=" + accountId + ", alias=" + alias + ", accountType=" + accountType + "]";
	}

}
