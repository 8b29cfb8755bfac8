/*
 * Order details the game fills in before calling GameApi.pay. That call stores the object in
 * NoticeHelper and passes it to the channel's IPay. Price and count are strings rather than
 * numbers. payCallback receives the outcome as an LHResult whose codes IPayCallback documents.
 */
package com.selvevik.game.api.common;

import com.selvevik.game.api.connector.IPayCallback;

/**
 * 支付参数, 价格单位为分
 */
public class LHPayInfo {
	private String orderSerial;
	private String productId;
	private String productName;
	/**
	 * Fen as text, so six yuan is "600".
	 */
	private String productPrice;
	private String productCount;
	private boolean fixed;
	private String payCustomInfo;
	private String payNotifyUrl;
	/**
	 * Result target for this order only, set before pay is called.
	 */
	private IPayCallback payCallback;

	public String getOrderSerial() {
		return orderSerial;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public String getPayCustomInfo() {
		return payCustomInfo;
	}

	public void setPayCustomInfo(String payCustomInfo) {
		this.payCustomInfo = payCustomInfo;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public IPayCallback getPayCallback() {
		return payCallback;
	}

	public void setPayCallback(IPayCallback payCallback) {
		this.payCallback = payCallback;
	}
}
