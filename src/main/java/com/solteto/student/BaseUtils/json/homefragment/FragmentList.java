/*
 * Groups two lists from a home screen response, one of AndroidShufflingFigure entries and one of
 * AndroidBanner entries, both null until set.
 */
package com.solteto.student.BaseUtils.json.homefragment;

import java.util.List;

public class FragmentList {
    private List<AndroidShufflingFigure> Android_Shuffling_figure;
    private List<AndroidBanner> Android_Banner;

    public List<AndroidShufflingFigure> getAndroid_Shuffling_figure() {
        return Android_Shuffling_figure;
    }

    /**
     * The fields start with a capital letter, so this assignment needs no this prefix; the
     * parameter differs only by its lowercase first letter.
     */
    public void setAndroid_Shuffling_figure(List<AndroidShufflingFigure> android_Shuffling_figure) {
        Android_Shuffling_figure = android_Shuffling_figure;
    }

    public List<AndroidBanner> getAndroid_Banner() {
        return Android_Banner;
    }

    public void setAndroid_Banner(List<AndroidBanner> android_Banner) {
        Android_Banner = android_Banner;
    }
}
