/*
 * Constant values for LHRole.dataType. createRole is 2.
 */
package com.selvevik.game.api.common;

/**
 * 角色数据上报类型
 */
public class LHRoleDataType {
	public static final int createRole = 2;
}
