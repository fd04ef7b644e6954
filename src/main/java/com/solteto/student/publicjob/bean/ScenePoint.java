/*
 * Keeps the A4 page unless setSceneType picks another one.
 */
package com.solteto.student.publicjob.bean;

/**
 * One pen dot on a page: its position in pen coordinates and whether the pen is down. getSceneX
 * and getSceneY scale the position from the page to a view of the given size.
 */
public class ScenePoint {
	public short x;
	public short y;
	public boolean down;
	private SceneType sceneType = SceneType.A4;

	public void setSceneType(SceneType sceneType) {
		this.sceneType = sceneType;
	}

	public int getSceneX(int windowWidth) {
		// Multiplies before dividing so little is lost in integer math: x 1050 on a
		// 1080-pixel-wide view gives 1050 × 1080 / 2100 = 540.
		return x * windowWidth / sceneType.getWidth();
	}

	public int getSceneY(int windowHeight) {
		return y * windowHeight / sceneType.getHeight();
	}
}
