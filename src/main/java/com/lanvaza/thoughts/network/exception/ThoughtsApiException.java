/*
 * Turns an error response from the API into a typed IOException subclass. A Builder takes the
 * response body and, optionally, the HTTP status. build() parses the body, normalizes its error
 * field and looks it up in a name table. When the name is unknown and a status was set, it falls
 * back to a status table, then lets Gson fill the chosen class from the same JSON. When the body
 * is not a JSON object or fails to parse, build() instead creates an instance chosen by status
 * alone. Either path can yield null, so callers must handle having no exception.
 */
package com.lanvaza.thoughts.network.exception;

import com.google.gson.annotations.SerializedName;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.lanvaza.thoughts.network.exception.http.HttpBadRequestException;
import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;
import com.lanvaza.thoughts.network.exception.http.HttpGatewayTimeoutException;
import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;
import com.lanvaza.thoughts.network.exception.http.HttpServerErrorException;
import com.lanvaza.thoughts.network.exception.http.HttpUnauthorizedException;
import com.lanvaza.thoughts.network.exception.http400.AdminCantQuitNodeException;
import com.lanvaza.thoughts.network.exception.http400.AdminCantQuitWorkspaceException;
import com.lanvaza.thoughts.network.exception.http400.AllParamsAreUndefinedException;
import com.lanvaza.thoughts.network.exception.http400.DiscussionIsArchivedException;
import com.lanvaza.thoughts.network.exception.http400.MemberIsDisabledException;
import com.lanvaza.thoughts.network.exception.http400.NodeIsArchivedException;
import com.lanvaza.thoughts.network.exception.http400.NodeIsFavoriteException;
import com.lanvaza.thoughts.network.exception.http400.NodeIsNotFavoriteException;
import com.lanvaza.thoughts.network.exception.http400.NodeMemberAlreadyExistException;
import com.lanvaza.thoughts.network.exception.http400.NodeMustArchivedException;
import com.lanvaza.thoughts.network.exception.http400.NodeTypeErrorException;
import com.lanvaza.thoughts.network.exception.http400.NotInviteExternalToNodeException;
import com.lanvaza.thoughts.network.exception.http400.ParamValidateFailException;
import com.lanvaza.thoughts.network.exception.http400.ParameterErrorException;
import com.lanvaza.thoughts.network.exception.http400.ProjWorkspaceDiffOrgException;
import com.lanvaza.thoughts.network.exception.http400.ShareIsClosedException;
import com.lanvaza.thoughts.network.exception.http400.TeamMemberCantQuitException;
import com.lanvaza.thoughts.network.exception.http400.TemplateCategoryErrorException;
import com.lanvaza.thoughts.network.exception.http400.TemplateCountLimitException;
import com.lanvaza.thoughts.network.exception.http400.WorkspaceIsArchivedException;
import com.lanvaza.thoughts.network.exception.http401.CheckWebHookFailedException;
import com.lanvaza.thoughts.network.exception.http401.UnauthorizedException;
import com.lanvaza.thoughts.network.exception.http403.NoPermRelatProjWorkspaceException;
import com.lanvaza.thoughts.network.exception.http403.NoPermissionException;
import com.lanvaza.thoughts.network.exception.http403.NotNodeMemberException;
import com.lanvaza.thoughts.network.exception.http403.NotOrganizationMemberException;
import com.lanvaza.thoughts.network.exception.http403.NotProjectMemberException;
import com.lanvaza.thoughts.network.exception.http403.NotSystemAdminException;
import com.lanvaza.thoughts.network.exception.http403.NotWorkspaceMemberException;
import com.lanvaza.thoughts.network.exception.http403.WorkspaceSecurityForbiddenException;
import com.lanvaza.thoughts.network.exception.http404.ApiNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.AssetNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.ContentNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.DiscussionNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.NodeMemberNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.NodeNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.PostNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.ProjectNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.RelatedWorkspaceNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.ResourceNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.SectionNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.ShareNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.TemplateNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.WorkspaceMemberNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.WorkspaceNotFoundException;
import com.lanvaza.thoughts.network.exception.http500.InternalServerErrorException;
import com.lanvaza.thoughts.network.exception.http500.ServiceErrorException;
import com.lanvaza.thoughts.network.exception.http504.RequestTimeoutException;
import com.lanvaza.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The four annotated fields are filled by Gson in parseFromJson; the instances built reflectively
 * in createFromStatus do not go through Gson.
 */
public class ThoughtsApiException extends IOException {
  @SerializedName("code")
  private int code;

  @SerializedName("error")
  private String error;

  @SerializedName("errorCode")
  private int errorCode;

  @SerializedName("message")
  private String message;

  /**
   * Returns the error text exactly as it appeared in the JSON; the spaceless, lowercased form is
   * only a local lookup key inside parseFromJson.
   */
  public String getError() {
    return error;
  }

  /**
   * Replaces Throwable's detail message with the deserialized message field, so callers and logs
   * see the server's text; Gson leaves it null when the key is absent.
   */
  @Override
  public String getMessage() {
    return message;
  }

  /**
   * Set the body and the status in either order, then call build(); for example new
   * Builder().setJson(body).setHttpStatus(404).build().
   */
  public static class Builder {
    /**
     * Raw response body, handed unchanged to the JSON parser.
     */
    private String json;
    /**
     * The value -1 means no status was given: parseFromJson then skips the status fallback, and
     * createFromStatus finds no entry for -1 and returns null.
     */
    private int httpStatus = -1;

    /**
     * Mapping of error name strings to exception classes.
     */
    private static final Map<String, Class<? extends ThoughtsApiException>> exceptionsByName =
        new HashMap<>();
    /**
     * Keyed by the int status; get returns null for any code not put below, such as 502.
     */
    private static final SparseArray<Class<? extends ThoughtsApiException>> exceptionsByStatus;

    static {
      // Entries are grouped by the package of their classes (http400, http401, http403, http404,
      // http500, http504), but lookup uses the name only. A name match therefore wins even when
      // the response's HTTP status belongs to another group.
      exceptionsByName.put("AdminCantQuitNode".toLowerCase(), AdminCantQuitNodeException.class);
      exceptionsByName.put("AdminCantQuitWorkspace".toLowerCase(), AdminCantQuitWorkspaceException.class);
      exceptionsByName.put("AllParamsAreUndefined".toLowerCase(), AllParamsAreUndefinedException.class);
      exceptionsByName.put("MemberIsDisabled".toLowerCase(), MemberIsDisabledException.class);
      exceptionsByName.put("NodeIsFavorite".toLowerCase(), NodeIsFavoriteException.class);
      exceptionsByName.put("NodeIsNotFavorite".toLowerCase(), NodeIsNotFavoriteException.class);
      exceptionsByName.put("NodeMemberAlreadyExist".toLowerCase(), NodeMemberAlreadyExistException.class);
      exceptionsByName.put("NodeMustArchived".toLowerCase(), NodeMustArchivedException.class);
      exceptionsByName.put("NodeTypeError".toLowerCase(), NodeTypeErrorException.class);
      exceptionsByName.put("NotInviteExternalToNode".toLowerCase(), NotInviteExternalToNodeException.class);
      exceptionsByName.put("ParameterError".toLowerCase(), ParameterErrorException.class);
      exceptionsByName.put("ParamValidateFail".toLowerCase(), ParamValidateFailException.class);
      exceptionsByName.put("ProjWorkspaceDiffOrg".toLowerCase(), ProjWorkspaceDiffOrgException.class);
      exceptionsByName.put("ShareIsClosed".toLowerCase(), ShareIsClosedException.class);
      exceptionsByName.put("TeamMemberCantQuit".toLowerCase(), TeamMemberCantQuitException.class);
      exceptionsByName.put("TemplateCategoryError".toLowerCase(), TemplateCategoryErrorException.class);
      exceptionsByName.put("TemplateCountLimit".toLowerCase(), TemplateCountLimitException.class);
      exceptionsByName.put("DiscussionIsArchived".toLowerCase(), DiscussionIsArchivedException.class);
      exceptionsByName.put("WorkspaceIsArchived".toLowerCase(), WorkspaceIsArchivedException.class);
      exceptionsByName.put("NodeIsArchived".toLowerCase(), NodeIsArchivedException.class);

      exceptionsByName.put("CheckWebHookFailed".toLowerCase(), CheckWebHookFailedException.class);

      exceptionsByName.put("Unauthorized".toLowerCase(), UnauthorizedException.class);

      exceptionsByName.put("NoPermission".toLowerCase(), NoPermissionException.class);
      exceptionsByName.put("NoPermRelatProjWorkspace".toLowerCase(), NoPermRelatProjWorkspaceException.class);
      exceptionsByName.put("NotNodeMember".toLowerCase(), NotNodeMemberException.class);
      exceptionsByName.put("NotOrganizationMember".toLowerCase(), NotOrganizationMemberException.class);
      exceptionsByName.put("NotProjectMember".toLowerCase(), NotProjectMemberException.class);
      exceptionsByName.put("NotSystemAdmin".toLowerCase(), NotSystemAdminException.class);
      exceptionsByName.put("NotWorkspaceMember".toLowerCase(), NotWorkspaceMemberException.class);
      exceptionsByName.put("WorkspaceSecurityForbidden".toLowerCase(), WorkspaceSecurityForbiddenException.class);

      exceptionsByName.put("ApiNotFound".toLowerCase(), ApiNotFoundException.class);
      exceptionsByName.put("AssetNotFound".toLowerCase(), AssetNotFoundException.class);
      exceptionsByName.put("ContentNotFound".toLowerCase(), ContentNotFoundException.class);
      exceptionsByName.put("DiscussionNotFound".toLowerCase(), DiscussionNotFoundException.class);
      exceptionsByName.put("NodeMemberNotFound".toLowerCase(), NodeMemberNotFoundException.class);
      exceptionsByName.put("PostNotFound".toLowerCase(), PostNotFoundException.class);
      exceptionsByName.put("ProjectNotFound".toLowerCase(), ProjectNotFoundException.class);
      exceptionsByName.put("RelatedWorkspaceNotFound".toLowerCase(), RelatedWorkspaceNotFoundException.class);
      exceptionsByName.put("ResourceNotFound".toLowerCase(), ResourceNotFoundException.class);
      exceptionsByName.put("SectionNotFound".toLowerCase(), SectionNotFoundException.class);
      exceptionsByName.put("ShareNotFound".toLowerCase(), ShareNotFoundException.class);
      exceptionsByName.put("NodeNotFound".toLowerCase(), NodeNotFoundException.class);
      exceptionsByName.put("TemplateNotFound".toLowerCase(), TemplateNotFoundException.class);
      exceptionsByName.put("WorkspaceMemberNotFound".toLowerCase(), WorkspaceMemberNotFoundException.class);
      exceptionsByName.put("WorkspaceNotFound".toLowerCase(), WorkspaceNotFoundException.class);

      exceptionsByName.put("InternalServerError".toLowerCase(), InternalServerErrorException.class);
      exceptionsByName.put("ServiceError".toLowerCase(), ServiceErrorException.class);

      exceptionsByName.put("RequestTimeout".toLowerCase(), RequestTimeoutException.class);

      // Only six statuses are mapped; it is consulted both as the fallback in parseFromJson and as
      // the sole source in createFromStatus.
      exceptionsByStatus = new SparseArray<>();
      exceptionsByStatus.put(400, HttpBadRequestException.class);
      exceptionsByStatus.put(401, HttpUnauthorizedException.class);
      exceptionsByStatus.put(403, HttpForbiddenException.class);
      exceptionsByStatus.put(404, HttpNotFoundException.class);
      exceptionsByStatus.put(500, HttpServerErrorException.class);
      exceptionsByStatus.put(504, HttpGatewayTimeoutException.class);
    }

    private ThoughtsApiException parseFromJson(String json) throws JsonSyntaxException {
      // A plain Gson with default settings, built anew on each call; it maps fields only through
      // their @SerializedName keys.
      Gson gson = new GsonBuilder().create();
      // Requires a top-level JSON object; any other JSON value is treated like malformed text.
      JsonElement root = new JsonParser().parse(json);
      if (!root.isJsonObject())
        throw new JsonSyntaxException("Expected a JSON object");
      JsonObject part = root.getAsJsonObject();
      // Stays null when the key is missing or holds JSON null; HashMap.get(null) then finds
      // nothing, since no null key is ever put, so the status fallback decides.
      String error = null;
      if (part.has("error") && !part.get("error").isJsonNull())
        error = part.get("error").getAsString().replace(" ", "").toLowerCase();
      Class<? extends ThoughtsApiException> c = exceptionsByName.get(error);
      // fall back to the HTTP status when the error name is unknown
      if (httpStatus != -1 && c == null)
        c = exceptionsByStatus.get(httpStatus);
      // Reached when neither table matches, for example an unknown error with status 409 or with
      // no status set; build() returns this null as is, without trying createFromStatus.
      if (c == null)
        return null;
      // Parses the whole body again into the chosen subclass, so code, error, errorCode and
      // message all come from this response; for example {"error":"Foo","message":"m"} with status
      // 404 yields an HttpNotFoundException whose getMessage returns "m".
      return gson.fromJson(json, c);
    }

    /**
     * Builds an instance with no body data, chosen only by status; it needs each mapped class to
     * have an accessible no-argument constructor.
     */
    private ThoughtsApiException createFromStatus(int httpStatus) {
      Class<? extends ThoughtsApiException> c = exceptionsByStatus.get(httpStatus);
      if (c != null) {
        try {
          // Class.newInstance calls the no-argument constructor reflectively; its two checked
          // failures are logged below and turn into a null result.
          return c.newInstance();
        } catch (InstantiationException e) {
          LogUtils.error("ThoughtsApiException.Builder", "new instance of exception failed", e);
        } catch (IllegalAccessException e) {
          LogUtils.error("ThoughtsApiException.Builder", "new instance of exception failed", e);
        }
      }
      // Covers both an unmapped status, including the unset -1, and a failed reflective
      // construction.
      return null;
    }

    /**
     * For example, a body of "[]" with status 504 fails the object check in parseFromJson, throws
     * JsonSyntaxException, and ends here as an HttpGatewayTimeoutException built with no body
     * data.
     */
    public ThoughtsApiException build() {
      ThoughtsApiException e;
      try {
        e = parseFromJson(json);
      } catch (JsonSyntaxException syntaxException) {
        LogUtils.error("ThoughtsApiException.Builder", syntaxException, syntaxException);
        // Falls back on the status alone because the body could not be read as an error object.
        e = createFromStatus(httpStatus);
      }
      return e;
    }

    /**
     * Returns this so the setters can be chained before build().
     */
    public Builder setJson(String json) {
      this.json = json;
      return this;
    }

    /**
     * Left at -1 unless called; any value set here is used both for the name-miss fallback and for
     * the parse-failure fallback.
     */
    public Builder setHttpStatus(int httpStatus) {
      this.httpStatus = httpStatus;
      return this;
    }
  }
}
