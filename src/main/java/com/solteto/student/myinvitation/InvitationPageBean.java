/*
 * Carries the invitation page payload: a flag, the current month's bill, the page of invited
 * people and the user's own invitation code. MyInvitationListActivity reads the code and the list
 * on every page, and the bill on the first page only.
 */
package com.solteto.student.myinvitation;

import java.util.List;

/**
 * 邀请页面的bean
 * */
public class InvitationPageBean {
	private int flag;
	private BillBean bill;
	private List<InvitationPersonBean> invitation;
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public BillBean getBill() {
		return bill;
	}
	public void setBill(BillBean bill) {
		this.bill = bill;
	}
	public List<InvitationPersonBean> getInvitation() {
		return invitation;
	}
	public void setInvitation(List<InvitationPersonBean> invitation) {
		this.invitation = invitation;
	}
	public String getInvite_code() {
		return inviteCode;
	}
	public void setInvite_code(String invite_code) {
		this.inviteCode = invite_code;
	}
	private String inviteCode;
}
