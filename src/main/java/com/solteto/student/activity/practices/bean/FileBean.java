/*
 * An immutable row whose three fields are tagged with tree annotations, so code that reads those
 * annotations can find the id, parent id and label. Only the id and the name have getters.
 */
package com.solteto.student.activity.practices.bean;

import com.solteto.student.view.tree.TreeNodeId;
import com.solteto.student.view.tree.TreeNodeLabel;
import com.solteto.student.view.tree.TreeNodePid;

/**
 * One row of a chapter or knowledge tree: its id, its parent's id and its name, marked for
 * TreeBaseAdapter.
 */
public class FileBean {
    @TreeNodeId
    private int _id;
    /**
     * No getter exposes parentId; it is reached only through its annotation.
     */
    @TreeNodePid
    private int parentId;
    @TreeNodeLabel
    private String name;

    public FileBean(int _id, int parentId, String name) {
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
    }

    public int get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }
}
