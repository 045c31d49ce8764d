package com.brirorel.riches.creater.funnyvideo.menuinfo;

/**
 * The withdrawal form as last submitted (name, phone, bank and account number), kept by UserPrefs
 * so TixianActivity can prefill it.
 */
public class WithdrawInfo {
	private final String trueName;
	private final String tel;
	private final String bank;
	private final String card;

	public WithdrawInfo(String trueName, String tel, String bank, String card) {
		this.trueName = trueName;
		this.tel = tel;
		this.bank = bank;
		this.card = card;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getTel() {
		return tel;
	}

	public String getBank() {
		return bank;
	}

	public String getCard() {
		return card;
	}
}
