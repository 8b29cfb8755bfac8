/*
 * Immutable amount in fen, where multiply returns a new value. For example, 600 times 0.5 gives
 * 300.0.
 */
package com.selvevik.game.api.util;

import java.math.BigDecimal;

/**
 * 人民币金额, 以分计
 */
public class TCMoney {
	private final BigDecimal fen;

	private TCMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static TCMoney createFromRMBFen(BigDecimal fen) {
		return new TCMoney(fen);
	}

	public TCMoney multiply(BigDecimal multiplicand) {
		return new TCMoney(fen.multiply(multiplicand));
	}

	public BigDecimal valueOfRMBFen() {
		return fen;
	}
}
