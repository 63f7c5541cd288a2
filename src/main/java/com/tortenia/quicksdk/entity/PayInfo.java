package com.tortenia.quicksdk.entity;

/**  
 * @description: cp assemble parameter
 */
public class PayInfo {

	/**
	 * The price of goods
	 */
	float money = 0.0f;
	/**
	 * The game land product name payment elections
	 */
	String productName = "";
	/**
	 * Purchase the number of goods
	 */
	int amount = 0;
	/**
	 * Game data
	 */
	GameData gameData = null;
	/**
	 * CP side order number
	 */
	String CPOrder = "";
	/**
	 * Commodity description
	 */
	String describe = "";

	/**
	 * Exchange rate
	 */
	int ratio = 10;

	/**
	 * Third parties need to return Sting
	 */
	String extStr = "";

	/**
	 * Keeps the defaults: money 0, amount 0, ratio 10, gameData null and empty strings.
	 */
	public PayInfo() {

	}

	/**
	 * Stores every argument exactly as given, including nulls, and replaces the default ratio of
	 * 10.
	 */
	public PayInfo(float money, String productName, int amount,
			GameData gameData, String cPOrder, String describe, int ratio,
			String extStr) {
		super();
		this.money = money;
		this.productName = productName;
		this.amount = amount;
		this.gameData = gameData;
		CPOrder = cPOrder;
		this.describe = describe;
		this.ratio = ratio;
		this.extStr = extStr;
	}

	public String getExtStr() {
		return extStr;
	}

	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}

	/**
	 * Stays 10 unless it is set explicitly.
	 */
	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public GameData getGameData() {
		return gameData;
	}

	public void setGameData(GameData gameData) {
		this.gameData = gameData;
	}

	public String getCPOrder() {
		return CPOrder;
	}

	public void setCPOrder(String cPOrder) {
		CPOrder = cPOrder;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

}
