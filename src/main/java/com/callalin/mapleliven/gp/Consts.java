/*
 * Three nested enums of named constants: chat message kinds, chat icon slots and keyboard key
 * kinds, ordered as declared.
 */
package com.callalin.mapleliven.gp;

public class Consts
{
	public enum ChatMessageType
	{
		GENERAL, SECREAT, PARTY, GUILD, ALL, TOTAL, MY, OTHER_USER, GM, SYSTEM, ERROR
	}

	public enum ChatIconType
	{
		Ci_0, Ci_1, Ci_2, Ci_3, Ci_4, Ci_5
	}

	public enum KeyType
	{
		KEY_TYPE_KR, KEY_TYPE_KR_UP, KEY_TYPE_EN, KEY_TYPE_EN_UP, KEY_TYPE_ETC, INSERT, UPDATE, COMPLEX, ERROR
	}
}
