/*
 * Wraps an InvitationPageBean as the results of a BaseJson response; MyInvitationListActivity
 * parses the invitation list reply into this type.
 */
package com.solteto.student.myinvitation;

import com.solteto.student.json.BaseJson;

public class InvitationPageJson extends BaseJson{
	private InvitationPageBean results;

	public InvitationPageBean getResults() {
		return results;
	}

	public void setResults(InvitationPageBean results) {
		this.results = results;
	}
}
