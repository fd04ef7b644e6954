/*
 * Holds a subject id and name, and the name getter returns only a slice of the name.
 */
package com.solteto.student.wdzy.bean;

public class SubjectItem {
	
	private String id;
	private String name;
	
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		// Returns the characters at index 2 and 3, so "abcdef" gives "cd". A shorter name throws
		// StringIndexOutOfBoundsException, and null throws NullPointerException.
		return name.substring(2,4);
	}

}
