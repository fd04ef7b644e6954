/*
 * Holds a subject's name and ID and an availability flag that starts true and is turned off by
 * setIsEable(false). No serialVersionUID is declared, so changing the fields changes the computed
 * one and older serialized copies no longer read back.
 */
package com.solteto.student.BaseUtils.json.practiceHistory;

import java.io.Serializable;

/**
 * A subject to choose: its name and ID, and whether it can be chosen now (true unless switched
 * off). Serializable, since the current subject is kept in the DataCache.
 */
public class SubjectContent implements Serializable {
	private String subject;
	private String ID;
	private boolean eable = true;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public boolean isEable() {
		return eable;
	}

	public void setIsEable(boolean eable) {
		this.eable = eable;
	}
}
