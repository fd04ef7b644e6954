/*
 * Page sizes for the pen, with A4 the only one; ScenePoint divides by these, so a new constant
 * must not use zero.
 */
package com.solteto.student.publicjob.bean;

/**
 * A page the smart pen writes on, with its size in pen coordinates (0.1 mm).
 */
public enum SceneType {
	A4(2100, 2970);

	private final int width;
	private final int height;

	SceneType(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
