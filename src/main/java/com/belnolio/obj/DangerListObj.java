/*
 * Carries a paged list of danger reports: cmd, code, total and totalpage around a list of
 * ValueBean rows. Each row holds string details, an int rowid, a list of PicturesBean attachments
 * and an untyped voices list. Every accessor reads or writes its private field directly, with no
 * copying, so a list obtained from a getter is the same object stored by the matching setter.
 * Nothing here derives totalpage from total or checks either count against the list size, so
 * callers that page through results rely on whatever values were set.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 *  此类用于：隐患上报列表
 */

public class DangerListObj implements Serializable {

	private String cmd;
	private String code;
	/**
	 * Both counts stay 0 until set and are independent of each other and of value.
	 */
	private int total;
	private int totalpage;
	/**
	 * null until setValue runs; a caller iterating rows must check for it first.
	 */
	private List<ValueBean> value;

	public String getCmd() {
		return cmd;
	}

	public String getCode() {
		return code;
	}

	public int getTotal() {
		return total;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public List<ValueBean> getValue() {
		return value;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public void setValue(List<ValueBean> value) {
		this.value = value;
	}

	/**
	 * Static nested so rows can be built without an outer instance; apart from rowid and the two
	 * lists, every field is text, including dangerdate and dangerlevel.
	 */
	public static class ValueBean {

		private String codevalue;
		private String createrman;
		private String dangercode;
		private String dangerdate;
		private String dangerdetail;
		private String dangerlevel;
		private String dangerstation;
		private String dealman;
		private String dealstate;
		private String orgname;
		/**
		 * rowid is an int, read as 0 when it was never set.
		 */
		private int rowid;
		/**
		 * Holds typed attachment entries; it stays null when not set, so callers should check
		 * before iterating.
		 */
		private List<PicturesBean> pictures;
		/**
		 * Declared as List<?>, so any list can be stored through setVoices, but each element is
		 * read back as Object and must be cast by the caller.
		 */
		private List<?> voices;

		public String getCodevalue() {
			return codevalue;
		}

		public String getCreaterman() {
			return createrman;
		}

		public String getDangercode() {
			return dangercode;
		}

		public String getDangerdate() {
			return dangerdate;
		}

		public String getDangerdetail() {
			return dangerdetail;
		}

		public String getDangerlevel() {
			return dangerlevel;
		}

		public String getDangerstation() {
			return dangerstation;
		}

		public String getDealman() {
			return dealman;
		}

		public String getDealstate() {
			return dealstate;
		}

		public String getOrgname() {
			return orgname;
		}

		public int getRowid() {
			return rowid;
		}

		public List<PicturesBean> getPictures() {
			return pictures;
		}

		public List<?> getVoices() {
			return voices;
		}

		public void setCodevalue(String codevalue) {
			this.codevalue = codevalue;
		}

		public void setCreaterman(String createrman) {
			this.createrman = createrman;
		}

		public void setDangercode(String dangercode) {
			this.dangercode = dangercode;
		}

		public void setDangerdate(String dangerdate) {
			this.dangerdate = dangerdate;
		}

		public void setDangerdetail(String dangerdetail) {
			this.dangerdetail = dangerdetail;
		}

		public void setDangerlevel(String dangerlevel) {
			this.dangerlevel = dangerlevel;
		}

		public void setDangerstation(String dangerstation) {
			this.dangerstation = dangerstation;
		}

		public void setDealman(String dealman) {
			this.dealman = dealman;
		}

		public void setDealstate(String dealstate) {
			this.dealstate = dealstate;
		}

		public void setOrgname(String orgname) {
			this.orgname = orgname;
		}

		public void setRowid(int rowid) {
			this.rowid = rowid;
		}

		public void setPictures(List<PicturesBean> pictures) {
			this.pictures = pictures;
		}

		public void setVoices(List<?> voices) {
			this.voices = voices;
		}

		/**
		 * annexurl and annexthumburl are separate strings; nothing here derives the thumbnail
		 * address from the full one, and annexid is kept apart from id.
		 */
		public static class PicturesBean {

			private String annexid;
			private String annexname;
			private String annexthumburl;
			private String annexurl;
			private String id;

			public String getAnnexid() {
				return annexid;
			}

			public String getAnnexname() {
				return annexname;
			}

			public String getAnnexthumburl() {
				return annexthumburl;
			}

			public String getAnnexurl() {
				return annexurl;
			}

			public String getId() {
				return id;
			}

			public void setAnnexid(String annexid) {
				this.annexid = annexid;
			}

			public void setAnnexname(String annexname) {
				this.annexname = annexname;
			}

			public void setAnnexthumburl(String annexthumburl) {
				this.annexthumburl = annexthumburl;
			}

			public void setAnnexurl(String annexurl) {
				this.annexurl = annexurl;
			}

			public void setId(String id) {
				this.id = id;
			}
		}
	}
}
