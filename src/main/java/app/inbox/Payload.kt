/*
 * Describes a notification payload parsed from JSON by Gson: top-level text and image fields, plus
 * nested objects for actions, project, Android data and creator. Every property is nullable, so
 * callers must handle absent keys.
 */
package app.inbox

import com.google.gson.annotations.SerializedName as JsonKey
import com.google.gson.JsonElement

/**
 * activityContent stays a raw JsonElement, so its shape is not checked when parsing and must be
 * interpreted by whoever reads it.
 */
data class Payload(
  @JsonKey("version") private val version: String?,
  @JsonKey("title") val title: String?,
  @JsonKey("summary") val summary: String?,
  @JsonKey("avatarUrl") val avatarUrl: String?,
  @JsonKey("base64Avatar") val base64Avatar: String?,
  @JsonKey("content") val content: String?,
  @JsonKey("icon") val icon: String?,
  @JsonKey("projectName") val projectName: String?,
  @JsonKey("organizationName") val organizationName: String?,
  @JsonKey("actionName") val actionName: String?,
  @JsonKey("actions") val actions: List<Action>?,
  @JsonKey("project") val project: Project?,
  @JsonKey("android") val android: Android?,
  @JsonKey("creator") val creator: Creator?,
  @JsonKey("activityContent") val activityContent: JsonElement?,
) {
  /**
   * The private name is still parsed and appears in equals and toString, but code outside this
   * class cannot read it.
   */
  data class Action(
    @JsonKey("name") private val name: String?,
    @JsonKey("actionUrl") val actionUrl: String?,
    @JsonKey("fallbackUrl") val fallbackUrl: String?,
  )

  data class Project(
    @JsonKey("_id") val _id: String?,
    @JsonKey("name") val name: String?,
    @JsonKey("logo") val logo: String?,
  )

  data class Android(
    @JsonKey("objectType") val objectType: String?,
    @JsonKey("_objectId") val _objectId: String?,
    @JsonKey("identifier") val identifier: String?,
    @JsonKey("appId") val appId: String?,
    @JsonKey("appName") val appName: String?,
    @JsonKey("applicantId") val applicantId: String?,
    @JsonKey("applicantName") val applicantName: String?,
    @JsonKey("meetingCode") val meetingCode: String?,
    @JsonKey("todoTaskId") val todoTaskId: Long?,
  )

  /**
   * email and isRobot are private: they are parsed and count toward equality, yet stay unreadable
   * outside this class.
   */
  data class Creator(
    @JsonKey("_id") val _id: String?,
    @JsonKey("name") val name: String?,
    @JsonKey("email") private val email: String?,
    @JsonKey("avatarUrl") val avatarUrl: String?,
    @JsonKey("isRobot") private val isRobot: Boolean?,
  )
}
