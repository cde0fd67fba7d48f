/*
 * Wraps a drive file or folder, read by Gson with two renamed keys, as an AbsWork so it can be
 * handled like a work. Getters fill missing fields with zero, false or empty arrays, and most
 * setters ignore input. Equality and hashing follow the file key, nodeId before fileId.
 */
package com.lanvaza.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * 盘.  兼容文件 和 目录
 *
 */
data class PanNode(
  private var id: Int? = null,
  private var kind: String?= null,
  private var nodeId: String? = null,
  private var fileId: String? = null,
  @SerializedName("name") private var fileName: String? = null,
  private var driveId: String? = null,
  private var ccpFileId: String? = null,
  private var status: String? = null,
  private var archived: Boolean?= null,
  private var creatorId: String? = null,
  private var parentId: String? = null,
  private var createDate: Date? = null,
  private var updateDate: Date? = null,
  private var imageMediaMetadata: PanImageMediaMetaData? = null,
  private val ext: String? = null,
  private val fileExtension: String? = null,
  private val category: String? = null,
  private val contentType: String?= null,
  private val thumbnail: String?= null,
  @SerializedName("downloadUrl") private val panDownloadUrl: String?,
  private val size: Long?,
  private val creator : PanUser?,
  private val uploadId : String?,
  private val isShareWithMe : Boolean?
):  AbsWork(), Serializable {

  override fun getCreatedDate(): Date? = createDate
  override fun getUpdatedDate(): Date? = updateDate
  override fun isFavorite(): Boolean = false
  /**
   * Never returns null: with no creator, every SimpleUser field is null.
   */
  override fun getCreator(): SimpleUser =
      SimpleUser(creator?.id, creator?.name, creator?.avatarUrl)

  override fun getVisible(): String = "members"
  override fun getName(): String?  = fileName
  override fun getWorkDirColorRGBA(): String? =  null
  override fun getLikesGroupIds(): Array<String> = arrayOf()
  override fun getDownloadUrl(): String? = panDownloadUrl
  override fun getProject(): Project? = null
  override fun getFileName(): String? =  fileName
  override fun getInvolveMembers(): Array<String> = arrayOf()
  /**
   * A missing size reads as 0, as do missing image sizes.
   */
  override fun getFileSize(): Long = size ?: 0L
  override fun getSource(): String = "ccp"
  override fun getImageWidth(): Int = imageMediaMetadata?.imageWidth ?: 0
  /**
   * ext wins; fileExtension is used only when ext is null.
   */
  override fun getFileType(): String? = ext ?: fileExtension
  override fun getThumbnailUrl(): String?  = thumbnail
  override fun getParentVisible(): String = "member"
  /**
   * For example nodeId null and fileId "f1" gives "f1"; both null gives null.
   */
  override fun getFileKey(): String? = nodeId ?: fileId
  override fun getLikesGroup(): Array<SimpleUser> = arrayOf()
  override fun getFileCategory(): String? = category
  override fun getImageHeight(): Int = imageMediaMetadata?.imageHeight ?: 0
  /**
   * Only kind exactly "folder" is a collection; null or other kinds are works.
   */
  override fun getWorkType(): WorkShowInfo.WorkType =
      if (kind == "folder") WorkShowInfo.WorkType.collection else WorkShowInfo.WorkType.work

  override fun getLikesCount(): Int  = 0
  /**
   * The id comes from uploadId, not from nodeId or fileId.
   */
  override fun get_id(): String? = uploadId
  override fun isLike(): Boolean = false
  override fun isArchived(): Boolean = archived ?: false
  override fun get_projectId(): String? = null
  override fun get_creatorId(): String? = creatorId
  override fun get_parentId(): String? = parentId
  /**
   * These setters discard input, so like, favorite, archive and project state never change.
   */
  override fun setLikesCount(likesCount: Int) {}
  override fun setIsFavorite(favorite: Boolean) {}
  override fun setIsArchived(archived: Boolean) {}
  override fun setProject(project: Project?) {}
  /**
   * The one setter kept: it changes what both getName and getFileName return.
   */
  override fun setName(name: String?) {  fileName = name }
  override fun setLike(isLike: Boolean) {}
  override fun setLikesGroup(likesGroup: Array<SimpleUser>?) {}
  override fun setLikesGroupIds(likesGroupIds: Array<String>?) {}

  fun getDriveId(): String?  = driveId
  fun getNodeId(): String? = nodeId
  fun getFileId(): String? = fileId
  /**
   * True exactly when the file key comes from fileId.
   */
  fun isSharedToMe(): Boolean  = nodeId ==null && fileId !=null

  /**
   * Replaces the data class equality over all fields; with a key, any non-PanNode object is
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    // Equality uses only the file key. A node without nodeId and fileId equals only
    // itself.
    return if (fileKey != null) fileKey == (other as? PanNode)?.fileKey else this === other
  }

  /**
   * Equal keys give equal hashes; a keyless node uses its identity hash, matching equals.
   */
  override fun hashCode(): Int = fileKey?.hashCode() ?:super.hashCode()

}
