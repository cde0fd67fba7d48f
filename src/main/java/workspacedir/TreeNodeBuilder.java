/*
 * Wraps annotated beans in TreeNode objects by reflection, links them into parent/child trees by
 * matching ids to parent ids, and flattens the trees into one depth-first list. buildTree is the
 * entry point. linkParents resets and rebuilds every link in the given list, sortedRoots picks the
 * roots and orders them by position, and flatten emits each root followed by its descendants.
 * countTree measures a subtree so that callers can remove its rows from such a flat list.
 */
package workspacedir;

import com.lanvaza.thoughts.model.other.TreeNode;
import com.lanvaza.thoughts.model.other.TreeNodeId;
import com.lanvaza.thoughts.model.other.TreeNodePid;
import com.lanvaza.thoughts.model.other.TreeNodePosition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TreeNodeBuilder {

  /**
   * Pre-order walk: a node is added before its children, so all of its descendants follow it in
   * one contiguous run. Each node's child list is sorted in place by position on every visit.
   */
  private static <T> void flatten(List<TreeNode<T>> items, TreeNode<T> rootNode) {
    items.add(rootNode);
    if (rootNode.isLeaf()) {
      return;
    }

    Collections.sort(rootNode.getChildren(), (t1, t2) -> compareByPosition(t1, t2));
    for (int i = 0; i < rootNode.getChildren().size(); i++) {
      TreeNode<T> treeNode = rootNode.getChildren().get(i);
      flatten(items, treeNode);
    }
  }

  /**
   * Links are cleared first so that a repeated call on nodes that were already linked keeps no
   * stale parents or duplicate children. Every pair i<j is then checked in both directions, and
   * the contains checks stop a child from being listed twice. When ids are duplicated, setParent
   * ends with the last match in list order.
   */
  private static <T> void linkParents(List<TreeNode<T>> items) {
    for (TreeNode<T> it : items) {
      it.getChildren().clear();
      it.setParent(null);
    }

    for (int i = 0; i < items.size(); i++) {
      TreeNode<T> entryI = items.get(i);

      for (int j = i + 1; j < items.size(); j++) {
        TreeNode<T> entryJ = items.get(j);

        if (Objects.equals(entryJ.getId(), entryI.getPid())) {
          entryI.setParent(entryJ);
          if (!entryJ.getChildren().contains(entryI)) {
            entryJ.getChildren().add(entryI);
          }
        } else if (Objects.equals(entryI.getId(), entryJ.getPid())) {
          entryJ.setParent(entryI);
          if (!entryI.getChildren().contains(entryJ)) {
            entryI.getChildren().add(entryJ);
          }
        }
      }
    }
  }

  // Reads id, parent id and position from the fields carrying the tree annotations.
  public static <T> TreeNode<T> toTreeNode(T source) {
    // Null input yields null. Only fields declared on the runtime class are scanned, not inherited
    // ones, and the scan stops once the id, the parent id and a non-NaN position are all found. A
    // missing or null id stays null and a missing position stays NaN. The position value is cast
    // to double, so that field must hold a Double.
    if (source == null) {
      return null;
    }
    String id = null;
    String pid = null;
    double position = Double.NaN;
    Class<?> entryClz = source.getClass();
    for (Field field : entryClz.getDeclaredFields()) {
      TreeNodeId annotation = field.getAnnotation(TreeNodeId.class);
      if (annotation != null) {
        field.setAccessible(true);
        try {
          id = field.get(source) == null ? null : field.get(source)
            .toString();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
      TreeNodePid annotationPid = field.getAnnotation(TreeNodePid.class);
      if (annotationPid != null) {
        field.setAccessible(true);
        try {
          pid = field.get(source) == null ? null : field.get(source)
            .toString();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
      TreeNodePosition annotationPosition = field.getAnnotation(TreeNodePosition.class);
      if (annotationPosition != null) {
        field.setAccessible(true);
        try {
          position = field.get(source) == null ? Double.NaN : (double) field.get(source);
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }

      if (id != null && pid != null && !Double.isNaN(position)) {
        break;
      }
    }
    return new TreeNode<>(id, pid, source, position);
  }

  /**
   * Applies the same extraction as toTreeNode to each entry. Null entries are skipped, so the
   * result can be shorter than the input.
   */
  public static <T> List<TreeNode<T>> toTreeNodes(List<T> entryList) {
    List<TreeNode<T>> nodeList = new ArrayList<>(entryList.size());
    for (T entry : entryList) {
      if (entry == null) {
        continue;
      }
      String id = null;
      String pid = null;
      double position = Double.NaN;
      Class<?> entryClz = entry.getClass();
      for (Field field : entryClz.getDeclaredFields()) {
        TreeNodeId annotation = field.getAnnotation(TreeNodeId.class);
        if (annotation != null) {
          field.setAccessible(true);
          try {
            id = field.get(entry) == null ? null : field.get(entry)
              .toString();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
        TreeNodePid annotationPid = field.getAnnotation(TreeNodePid.class);
        if (annotationPid != null) {
          field.setAccessible(true);
          try {
            pid = field.get(entry) == null ? null : field.get(entry)
              .toString();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
        TreeNodePosition annotationPosition = field.getAnnotation(TreeNodePosition.class);
        if (annotationPosition != null) {
          field.setAccessible(true);
          try {
            position = field.get(entry) == null ? Double.NaN : (double) field.get(entry);
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }

        if (id != null && pid != null && !Double.isNaN(position)) {
          break;
        }
      }
      nodeList.add(new TreeNode<>(id, pid, entry, position));
    }
    return nodeList;
  }

  /**
   * Adds the node's child count, then recurses into each child, so the total covers every
   * descendant but not the node itself. Example: a node whose second of two children has three
   * children gives 0+2=2, then 2+0=2, then 2+3=5.
   */
  private static <T> int countNodes(int count, TreeNode<T> rootNode) {
    int sum = count + rootNode.getChildren().size();
    for (int i = 0; i < rootNode.getChildren().size(); i++) {
      TreeNode<T> treeNode = rootNode.getChildren().get(i);
      sum = countNodes(sum, treeNode);
    }
    return sum;
  }

  public static <T> int countTree(TreeNode<T> rootNode) {
    return countNodes(0, rootNode);
  }

  private static <T> List<TreeNode<T>> sortedRoots(List<TreeNode<T>> items) {
    List<TreeNode<T>> rootNodes = new ArrayList<>();
    for (TreeNode<T> it : items) {
      if (it.isRoot()) {
        rootNodes.add(it);
      }
    }
    Collections.sort(rootNodes, (t1, t2) -> compareRootsByPosition(t1, t2));
    return rootNodes;
  }

  public static <T> List<TreeNode<T>> buildTree(List<TreeNode<T>> items) {
    linkParents(items);
    List<TreeNode<T>> result = new ArrayList<>();

    List<TreeNode<T>> sorted = sortedRoots(items);
    for (TreeNode<T> it : sorted) {
      flatten(result, it);
    }
    return result;
  }

  /**
   * Double.compare sorts ascending and places NaN after every number, so nodes without a position
   * come last among their siblings.
   */
  private static int compareByPosition(TreeNode source, TreeNode target) {
    return Double.compare(source.getPosition(), target.getPosition());
  }

  private static int compareRootsByPosition(TreeNode source, TreeNode target) {
    return Double.compare(source.getPosition(), target.getPosition());
  }
}
