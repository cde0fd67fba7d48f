package workspacedir;

/**
 * Told by WorkspaceDirViewModel when a load of the workspace's nodes has ended, after success or
 * failure.
 */
public interface LoadCallback {
  void onFinish();
}
