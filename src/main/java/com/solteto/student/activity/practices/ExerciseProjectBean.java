/*
 * Holds one practice-module entry as a serializable value: a display name, an icon drawable
 * resource id and the Activity class that opens when the entry is chosen. The one-argument
 * constructor leaves the icon at 0 and the class at null until the setters are called.
 */
package com.solteto.student.activity.practices;

import java.io.Serializable;

public class ExerciseProjectBean implements Serializable{

    private String name;
    private int icon;
    private Class<?> projectFirstView;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int iconDrawable) {
        this.icon = iconDrawable;
    }

    public ExerciseProjectBean(String name, Class<?> projectFirstView) {
        this.name = name;
        this.projectFirstView = projectFirstView;
    }

    public ExerciseProjectBean(String name) {
        this.name = name;
    }

    public Class<?> getProjectFirstView() {
        return projectFirstView;
    }

    public void setProjectFirstView(Class<?> projectFirstView) {
        this.projectFirstView = projectFirstView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
