/*
 * Maps integer err_no codes to named constants.
 */
package com.solteto.student.commom;

public class CommonEnum {

	/** err_no codes of the server replies; a code with no constant of its own is 未知. */
	public enum EnumResponseType {
		成功(0), 修改个人资料失败(4001), 未知(-1);

		private final int value;

		EnumResponseType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static EnumResponseType getEnum(int value) {
			// Linear search over values(); -1 belongs to 未知 itself, so 未知 comes back both for -1
			// and for any unlisted code, e.g. 200.
			for (EnumResponseType type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return 未知;
		}
	}
}
