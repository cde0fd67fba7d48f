/*
 * Row callbacks: toggle expands or collapses a node, open launches it, and long-click reports
 * whether it was handled.
 */
package workspacedir;

import android.view.View;

public interface WorkspaceItemListener {
    /**
     * 点击文件夹展开子节点
     */
   void onToggle(View view, int position);

    /**
     * 选中某个文档
     */
   void onOpen(View view, int position);

   boolean onLongClick(View view, int position);
}
