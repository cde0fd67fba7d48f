/*
 * Tree node that holds an id, a parent id, a sort position, a payload and an expanded flag, with a
 * mutable list of child nodes. The constructor starts with an empty child list and no parent link.
 * The parent reference is set separately through setParent, so this class does not keep pid and
 * parent in step.
 */
package com.lanvaza.thoughts.model.other;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> implements Serializable, Cloneable {

  private static final long serialVersionUID = -6307343716316535854L;

  private String id;
  private String pid;
  private TreeNode<T> parent;
  private double position;
  private List<TreeNode<T>> children;
  private T bean;
  private boolean isExpanded;

  public TreeNode(String id, String pid, T bean, double position) {
    this.children = new ArrayList<TreeNode<T>>();
    this.id = id;
    this.pid = pid;
    this.bean = bean;
    this.position = position;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Object.clone makes a shallow copy, so a clone shares the same children list, parent and bean
    // as the original.
    return super.clone();
  }

  public T getBean() {
    return this.bean;
  }

  public List<TreeNode<T>> getChildren() {
    return this.children;
  }

  public String getId() {
    return id;
  }

  public TreeNode<T> getLastChild() {
    // Throws IndexOutOfBoundsException on a leaf, because get(-1) is called when the list is
    // empty.
    return children.get(children.size() - 1);
  }

  public TreeNode<T> getParent() {
    return this.parent;
  }

  public String getPid() {
    return pid;
  }

  public double getPosition() {
    return position;
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  public boolean isLeaf() {
    return this.children.size() == 0;
  }

  public boolean isRoot() {
    // Decided by the parent link alone, so a node whose pid is set but whose setParent was never
    // called still counts as a root.
    return parent == null;
  }

  public void setBean(T bean) {
    this.bean = bean;
  }

  public void setExpanded(boolean expanded) {
    isExpanded = expanded;
  }

  public void setParent(TreeNode<T> parent) {
    this.parent = parent;
  }
}
