/*
 * Turns a throwable into user-facing text through a chain of instanceof checks against exception
 * types, grouped in the order of their http400, http401, http403, http404, http500 and http504
 * packages. The first matching type returns a string resource looked up through
 * StringResUtils.getString2, which reads the application's resources. Any throwable matching none
 * of the listed types falls back to its own message. The class keeps no state, so the only
 * dependency between calls is that AppManager must already supply the application.
 */
package ih;

import com.lanvaza.thoughts.R;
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
import com.lanvaza.lanvaza.client.UnauthorizedException;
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

/**
 * throwable -> string
 */

public class ExceptionMessages {

    /**
     * Checks run top to bottom and return at the first instanceof match. So when one listed type
     * extends another, whichever is checked first decides the text, and a new subtype must go
     * before its parent or the parent's message wins. For example, a NodeIsArchivedException
     * passes through the nineteen earlier checks and returns exception_node_is_archived. A null
     * throwable fails every instanceof test and then throws NullPointerException at getMessage().
     * The method can return null when the fallback message is null.
     */
    public static String getExceptionMessage(Throwable throwable) {
        // The next twenty checks cover the http400 package types; their order among themselves
        // matters only where one type extends another.
        if (throwable instanceof AdminCantQuitNodeException) {
            // Each branch reads its text from the application-level Resources through getString2,
            // so the wording follows the application object's configuration.
            return StringResUtils.getString2(R.string.exception_admin_cant_quit_node);
        }
        if (throwable instanceof AdminCantQuitWorkspaceException) {
            return StringResUtils.getString2(R.string.exception_admin_cant_quit_workspace);
        }
        if (throwable instanceof AllParamsAreUndefinedException) {
            return StringResUtils.getString2(R.string.exception_all_params_are_undefined);
        }
        if (throwable instanceof MemberIsDisabledException) {
            return StringResUtils.getString2(R.string.exception_member_is_disabled);
        }
        if (throwable instanceof NodeIsFavoriteException) {
            return StringResUtils.getString2(R.string.exception_node_is_favorite);
        }
        if (throwable instanceof NodeIsNotFavoriteException) {
            return StringResUtils.getString2(R.string.exception_node_is_not_favorite);
        }
        if (throwable instanceof NodeMemberAlreadyExistException) {
            return StringResUtils.getString2(R.string.exception_node_member_already_exist);
        }
        if (throwable instanceof NodeMustArchivedException) {
            return StringResUtils.getString2(R.string.exception_node_must_archived);
        }
        if (throwable instanceof NodeTypeErrorException) {
            return StringResUtils.getString2(R.string.exception_node_type_error);
        }
        if (throwable instanceof NotInviteExternalToNodeException) {
            return StringResUtils.getString2(R.string.exception_not_invite_external_to_node);
        }
        // This check comes before ParamValidateFailException's, so a throwable that is an instance
        // of both gets the parameter-error text.
        if (throwable instanceof ParameterErrorException) {
            return StringResUtils.getString2(R.string.exception_parameter_error);
        }
        if (throwable instanceof ParamValidateFailException) {
            return StringResUtils.getString2(R.string.exception_param_validate_fail);
        }
        if (throwable instanceof ProjWorkspaceDiffOrgException) {
            return StringResUtils.getString2(R.string.exception_proj_workspace_diff_org);
        }
        if (throwable instanceof ShareIsClosedException) {
            return StringResUtils.getString2(R.string.exception_share_is_closed);
        }
        if (throwable instanceof TeamMemberCantQuitException) {
            return StringResUtils.getString2(R.string.exception_team_member_cant_quit);
        }
        if (throwable instanceof TemplateCategoryErrorException) {
            return StringResUtils.getString2(R.string.exception_template_category_error);
        }
        if (throwable instanceof TemplateCountLimitException) {
            return StringResUtils.getString2(R.string.exception_template_count_limit);
        }
        // The three archived-state checks end the http400 group, so any other 400 type listed
        // above that is also one of these gets its own earlier message.
        if (throwable instanceof DiscussionIsArchivedException) {
            return StringResUtils.getString2(R.string.exception_discussion_is_archived);
        }
        if (throwable instanceof WorkspaceIsArchivedException) {
            return StringResUtils.getString2(R.string.exception_workspace_is_archived);
        }
        if (throwable instanceof NodeIsArchivedException) {
            return StringResUtils.getString2(R.string.exception_node_is_archived);
        }
        // This is the only http401-package type. The following UnauthorizedException check comes
        // from a separate client package but sits between the 401 and 403 groups.
        if (throwable instanceof CheckWebHookFailedException) {
            return StringResUtils.getString2(R.string.exception_check_web_hook_failed);
        }
        if (throwable instanceof UnauthorizedException) {
            return StringResUtils.getString2(R.string.exception_unauthorized);
        }
        // The eight checks from here to WorkspaceSecurityForbiddenException cover the http403
        // package. NoPermissionException is tested first, so any listed 403 type that also extends
        // it gets the generic no-permission text.
        if (throwable instanceof NoPermissionException) {
            return StringResUtils.getString2(R.string.exception_no_permission);
        }
        if (throwable instanceof NoPermRelatProjWorkspaceException) {
            return StringResUtils.getString2(R.string.exception_no_perm_relat_proj_workspace);
        }
        if (throwable instanceof NotNodeMemberException) {
            return StringResUtils.getString2(R.string.exception_not_node_member);
        }
        if (throwable instanceof NotOrganizationMemberException) {
            return StringResUtils.getString2(R.string.exception_not_organization_member);
        }
        if (throwable instanceof NotProjectMemberException) {
            return StringResUtils.getString2(R.string.exception_not_project_member);
        }
        if (throwable instanceof NotSystemAdminException) {
            return StringResUtils.getString2(R.string.exception_not_system_admin);
        }
        if (throwable instanceof NotWorkspaceMemberException) {
            return StringResUtils.getString2(R.string.exception_not_workspace_member);
        }
        if (throwable instanceof WorkspaceSecurityForbiddenException) {
            return StringResUtils.getString2(R.string.exception_workspace_security_forbidden);
        }
        // The fifteen checks from here to WorkspaceNotFoundException cover the http404 package,
        // each returning the matching not-found string.
        if (throwable instanceof ApiNotFoundException) {
            return StringResUtils.getString2(R.string.exception_api_not_found);
        }
        if (throwable instanceof AssetNotFoundException) {
            return StringResUtils.getString2(R.string.exception_asset_not_found);
        }
        if (throwable instanceof ContentNotFoundException) {
            return StringResUtils.getString2(R.string.exception_content_not_found);
        }
        if (throwable instanceof DiscussionNotFoundException) {
            return StringResUtils.getString2(R.string.exception_discussion_not_found);
        }
        // NodeMemberNotFoundException is tested before NodeNotFoundException, so a throwable that
        // is both gets the member-specific text.
        if (throwable instanceof NodeMemberNotFoundException) {
            return StringResUtils.getString2(R.string.exception_node_member_not_found);
        }
        if (throwable instanceof PostNotFoundException) {
            return StringResUtils.getString2(R.string.exception_post_not_found);
        }
        if (throwable instanceof ProjectNotFoundException) {
            return StringResUtils.getString2(R.string.exception_project_not_found);
        }
        // RelatedWorkspaceNotFoundException is checked well before WorkspaceNotFoundException, so
        // it keeps its own message even if it derives from that type.
        if (throwable instanceof RelatedWorkspaceNotFoundException) {
            return StringResUtils.getString2(R.string.exception_related_workspace_not_found);
        }
        // ResourceNotFoundException precedes the section, share, node, template, workspace-member
        // and workspace checks, so a throwable that is also one of those later types gets the
        // resource text instead.
        if (throwable instanceof ResourceNotFoundException) {
            return StringResUtils.getString2(R.string.exception_resource_not_found);
        }
        if (throwable instanceof SectionNotFoundException) {
            return StringResUtils.getString2(R.string.exception_section_not_found);
        }
        if (throwable instanceof ShareNotFoundException) {
            return StringResUtils.getString2(R.string.exception_share_not_found);
        }
        if (throwable instanceof NodeNotFoundException) {
            return StringResUtils.getString2(R.string.exception_node_not_found);
        }
        if (throwable instanceof TemplateNotFoundException) {
            return StringResUtils.getString2(R.string.exception_template_not_found);
        }
        // WorkspaceMemberNotFoundException is tested before WorkspaceNotFoundException, so the
        // member text wins for a throwable that is both.
        if (throwable instanceof WorkspaceMemberNotFoundException) {
            return StringResUtils.getString2(R.string.exception_workspace_member_not_found);
        }
        if (throwable instanceof WorkspaceNotFoundException) {
            return StringResUtils.getString2(R.string.exception_workspace_not_found);
        }
        // The two http500-package types follow, each with its own server-side string.
        if (throwable instanceof InternalServerErrorException) {
            return StringResUtils.getString2(R.string.exception_internal_server_error);
        }
        if (throwable instanceof ServiceErrorException) {
            return StringResUtils.getString2(R.string.exception_service_error);
        }
        // The last typed check, from the http504 package, maps to the request-timeout string.
        if (throwable instanceof RequestTimeoutException) {
            return StringResUtils.getString2(R.string.exception_request_timeout);
        }
        // Every type not listed above ends here, including exceptions from other sources.
        // Throwable.getMessage() can be null, and this text does not come from string resources.
        return throwable.getMessage();
    }
}
