/*
 * Role report passed to GameApi.submitRoleData. dataType takes values such as
 * LHRoleDataType.createRole.
 */
package com.selvevik.game.api.common;

public class LHRole {
	private int dataType;
	private String roleName;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
