/*
 * Maps between precomposed Hangul syllables and their jamo, and joins or splits double vowels and
 * double finals through parallel lookup tables.
 */
package com.callalin.mapleliven.gp.util;

/** Hangul jamo tests and syllable composition, all in compatibility jamo (U+3131..U+3163). */
public class Hangul
{
	private static final char BASE = 0xAC00;
	private static final String CHO = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
	/**
	 * Index 0 is NUL for a syllable with no final, so the 28 slots match the syllable's final
	 * index.
	 */
	private static final String JONG = "\0ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
	private static final String JONG_COMPOUND = "ㄳㄵㄶㄺㄻㄼㄽㄾㄿㅀㅄ";
	/**
	 * Entry i splits the i-th character of JONG_COMPOUND; JUNG_PARTS pairs with JUNG_COMPOUND the
	 * same way.
	 */
	private static final String[] JONG_PARTS = { "ㄱㅅ", "ㄴㅈ", "ㄴㅎ", "ㄹㄱ", "ㄹㅁ", "ㄹㅂ", "ㄹㅅ", "ㄹㅌ", "ㄹㅍ", "ㄹㅎ", "ㅂㅅ" };
	private static final String JUNG_COMPOUND = "ㅘㅙㅚㅝㅞㅟㅢ";
	private static final String[] JUNG_PARTS = { "ㅗㅏ", "ㅗㅐ", "ㅗㅣ", "ㅜㅓ", "ㅜㅔ", "ㅜㅣ", "ㅡㅣ" };

	/** True for syllables and for jamo (conjoining and compatibility): anything that may compose. */
	public static boolean isHangulSyllables(char c)
	{
		return (c >= 0xAC00 && c <= 0xD7AF) || (c >= 0x1100 && c <= 0x11FF) || (c >= 0x3130 && c <= 0x318F);
	}

	public static boolean isHangulCompatibilityJa(char c)
	{
		return c >= 0x3131 && c <= 0x314E;
	}

	public static boolean isHangulCompatibilityMo(char c)
	{
		return c >= 0x314F && c <= 0x3163;
	}

	public static boolean isChoseong(char c)
	{
		return c != 0 && CHO.indexOf(c) >= 0;
	}

	public static boolean isJongSeong(char c)
	{
		return c != 0 && JONG.indexOf(c) > 0;
	}

	public static boolean isDevisionJongSeong(char c)
	{
		return JONG_COMPOUND.indexOf(c) >= 0;
	}

	public static char toHangul(char cho, char jung)
	{
		return toHangul(cho, jung, (char) 0);
	}

	public static char toHangul(char cho, char jung, char jong)
	{
		// cho must be one of the 19 initials and jung a compatibility vowel; ㅎ(18), ㅏ(0) and ㄴ(4)
		// give 0xAC00 + (18*21+0)*28 + 4 = U+D55C.
		return (char) (BASE + (CHO.indexOf(cho) * 21 + (jung - 0x314F)) * 28 + JONG.indexOf(jong));
	}

	/** {initial, vowel, final} of a syllable; the final is 0 when there is none. */
	public static char[] getJamo(char syllable)
	{
		int code = syllable - BASE;
		// 588 is 21 vowels times 28 finals; U+D55C gives 10588, so initial 18, vowel 0 and final
		// 4.
		return new char[] { CHO.charAt(code / 588), (char) (0x314F + (code % 588) / 28), JONG.charAt(code % 28) };
	}

	public static char combineJungseong(char v1, char v2)
	{
		return combine(JUNG_PARTS, JUNG_COMPOUND, v1, v2);
	}

	public static char combineJongseong(char f1, char f2)
	{
		return combine(JONG_PARTS, JONG_COMPOUND, f1, f2);
	}

	public static char[] devisionJongseon(char c)
	{
		return JONG_PARTS[JONG_COMPOUND.indexOf(c)].toCharArray();
	}

	private static char combine(String[] parts, String compounds, char a, char b)
	{
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i].charAt(0) == a && parts[i].charAt(1) == b)
			{
				return compounds.charAt(i);
			}
		}
		// 0 tells the caller that the pair forms no compound.
		return 0;
	}
}
