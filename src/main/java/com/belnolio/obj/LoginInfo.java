/*
 * Holds a Value with user details and its Menu and Role lists, plus total and timer strings, in a
 * class that extends Base. Role, Menu and Value are non-static inner classes, so each instance is
 * tied to an enclosing LoginInfo.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class LoginInfo extends Base {

	public Value value;
	public String total;
	public String timer;

	public class Role implements Serializable {
		public String roleCode;
		public String roleId;
		public String roleName;
		public String roleType;
	}

	public class Menu implements Serializable {
		public String MENUAPPMAN;
		public String MENUAPPNUM;
		public String MENUAPPPACKAGE;
		public String MENUAPPPHONE;
		public String MENUID;
		public String MENUKEY;
		public String MENUNAME;
	}

	public class Value implements Serializable {
		// 登录用户详细信息
		public String appname; // 登录来源
		public String pbusername; // pb用户名
		public String pbpassword; // pb密码
		public String deptName; // 登录用户所属专业中文名称
		public String orgid;// 登录用户所属部门ID（可能是处，可能是段）；
		public String taskNum;// 任务数
		public String mobilerole;// ……以下为登录用户角色信息；
		public String regionid;
		public String regionname;
		public String userName;
		public String userHeadId;//用户头像
		/**
		 * Both lists stay null unless assigned, so callers must check before iterating.
		 */
		public List<Menu> menus;
		public List<Role> roles;
	}
}
