/*
 * Holds one image folder's name, path, image count, cover image and a checked flag for selection;
 * the count and cover are fixed at construction, while the name, path and flag can change.
 */
package image.picker;

public class FolderItem {
  private String name;
  private String path;
  private int count;
  private boolean checked;
  private String cover;

  public FolderItem(String name, String path, int count, String cover) {
    this.name = name;
    this.path = path;
    this.count = count;
    this.cover = cover;
  }

  public int getCount() {
    return count;
  }

  public String getCover() {
    return cover;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }
}
