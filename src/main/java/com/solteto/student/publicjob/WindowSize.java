/*
 * Fits an image of imageWidth x imageHeight into a screen area while keeping its aspect ratio.
 * Callers set the four input fields, then call initWindowSize to get fitWidth, fitHeight and the
 * centring offsets. setWindowZoomSize then caps the shorter side of the fitted size.
 */
package com.solteto.student.publicjob;

public class WindowSize {
    //屏幕实际值
    public int screenWidth;
    public int screenHeight;

    //做适应填充
    public int imageWidth;
    public int imageHeight;
    public int fitWidth;
    public int fitHeight;

    //外接在屏幕位置,屏幕不一定就是画板
    public int offsetX;
    public int offsetY;

    // 画板的实际大小
    public int zoomWidth;
    public int zoomHeight;

    public WindowSize() {

    }



    /**
     * A wider image is first scaled to the screen width; a taller or square one is scaled to the
     * screen height. If that overflows the other side, it is scaled down again. For example, a
     * 1000x500 image on an 800x300 screen first gives 800x400; since 400 exceeds 300, it becomes
     * 600x300 with offsetX 100.
     */
    public void initWindowSize() {
        final boolean isImageH = imageWidth > imageHeight;

        if (isImageH) {
            //以screenWidth为基准的适应性
            this.fitWidth =screenWidth ;
            this.fitHeight = (int) (imageHeight * (screenWidth / (float) imageWidth));
            if (this.fitHeight > screenHeight) {
                this.fitWidth = (int) (fitWidth * (screenHeight / (float) fitHeight));
                this.fitHeight = screenHeight;
                this.offsetY =0;
                this.offsetX = (screenWidth - fitWidth) / 2;

            } else {
                this.offsetX = 0;
                this.offsetY = (screenHeight - fitHeight) / 2;

            }
        } else {
//以screenHeight为基准的适应性
            this.fitHeight = screenHeight;
            this.fitWidth = (int) (imageWidth * (fitHeight / (float) imageHeight));
            if (this.fitWidth > screenWidth) {
                this.fitHeight = (int) (fitHeight * (screenWidth / (float) fitWidth));
                this.fitWidth = screenWidth;
                this.offsetX =0;
                this.offsetY = (screenHeight - fitHeight) / 2;
            } else {
                this.offsetY =0;
                this.offsetX = (screenWidth - fitWidth) / 2;

            }
        }

    }

    /**
     * Starts from the fitted size and, if its shorter side exceeds nStatdardSize, scales both
     * sides so that side equals it: 1200x600 with 480 gives 960x480.
     */
    public void setWindowZoomSize(final int nStatdardSize) {
        zoomWidth = fitWidth;
        zoomHeight = fitHeight;
        if (fitWidth > fitHeight) { // 横版
            if (zoomHeight > nStatdardSize) {
                zoomHeight = nStatdardSize;
                zoomWidth = (int) ((nStatdardSize / (float) fitHeight) * fitWidth);
            }
        } else {// 竖版
            if (zoomWidth > nStatdardSize) {
                zoomWidth = nStatdardSize;
                zoomHeight = (int) ((nStatdardSize / (float) fitWidth) * fitHeight);
            }
        }

    }

}
