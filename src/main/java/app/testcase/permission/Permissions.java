package app.testcase.permission;

/**
 * Capability checks for test case actions; true means the action is allowed.
 */
public interface Permissions {
  //是否可以添加测试用例
  boolean canCreate();

  //是否可以修改测试用例
  boolean canUpdate();

  //是否可以删除测试用例
  boolean canDelete();

  //是否可以重命名测试用例
  boolean canRename();

  //是否可以更改测试用例的责任人
  boolean canUpdateExecutor();

  //是否可以更改测试用例的状态
  boolean canUpdateStatus();

  //是否可以移动测试用例
  boolean canMove();
}
