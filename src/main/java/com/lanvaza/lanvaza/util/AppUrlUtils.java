package com.lanvaza.lanvaza.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUrlUtils {
    private static String host = "www.workspace.example";
    /**
     * Each pattern wraps the host and every path segment in its own capture group, so in a scrum
     * task URL the project id is group 3 and the task id is group 6.
     */
    private static String scrumTaskUrl = "(" + host + ")/(project)/(\\w+)/(tasks)/(scrum)/(\\w+)";
    private static String scrumSubtaskUrl = "(" + host + ")/(project)/(\\w+)/(tasks)/(scrum)/(\\w+)/(task)/(\\w+)";
    private static String taskUrl = "(" + host + ")/task/(\\w+)";
    private static String postUrl = "(" + host + ")/(project)/(\\w+)/(posts)/(post)/(\\w+)";
    private static String eventUrl = "(" + host + ")/(project)/(\\w+)/(events)/(event)/(\\w+)";
    private static String workUrl = "(" + host + ")/(project)/(\\w+)/(works)/(\\w+)/(work)/(\\w+)";
    private static String bookkeepingEntryUrl = "(" + host + ")/(project)/(\\w+)/(bookkeeping)/(entry)/(\\w+)";
    private static String projectWorksUrl = "(" + host + ")/(project)/(\\w+)/(works)/(\\w+)";
    private static String allMembersUrl = "(" + host + ")/(organization)/(\\w+)/(members)/(all)";

    public static String buildOrganizationUrl(String objectType, String objectId, String objectName) {
        // The parts are joined without URL encoding: ("org", "42", "Team") gives
        // org?organizationId=42&organizationName=Team.
        return objectType + "?organizationId=" + objectId + "&organizationName=" + objectName;
    }

    public static Uri getProfileUri(String orgId) {
        StringBuilder builder = new StringBuilder();
        builder.append("workspace://");

        Pattern pattern = Pattern.compile("organization/(\\w+)/profile/(\\w+)");
        Matcher matcher = pattern.matcher(orgId);
        if (matcher.find()) {
            builder.append(matcher.group(0));
        }
        return Uri.parse(builder.toString());
    }

    public static Uri getMembersUri(String orgId) {
        StringBuilder builder = new StringBuilder();
        builder.append("workspace://");
        builder.append("members");
        builder.append("?");

        Pattern pattern = Pattern.compile("/(organization)/(\\w+)");
        Matcher matcher = pattern.matcher(orgId);
        if (matcher.find()) {
            String id = matcher.group(2);
            builder.append("organizationId").append("=").append(id);
        }
        return Uri.parse(builder.toString());
    }

    public static Uri getWorksUri(String projectId) {
        StringBuilder builder = new StringBuilder();
        builder.append("workspace://");
        builder.append("works");
        builder.append("?");

        Pattern pattern = Pattern.compile("/(project)/(\\w+)");
        Pattern patterns = Pattern.compile("/(works)/(\\w+)");
        Matcher matcher = pattern.matcher(projectId);
        Matcher matc = patterns.matcher(projectId);
        if (matcher.find()) {
            String id = matcher.group(2);
            builder.append("projectId").append("=").append(id);
        }
        if (builder.toString().contains("projectId")) {
            if (matc.find()) {
                String matcs = matc.group(2);
                builder.append("&").append("parentId").append("=").append(matcs);
            }
        }
        return Uri.parse(builder.toString());
    }

    public static boolean isAppHost(String content) {
        // The comparison is exact and case-sensitive, so a string with a scheme, path or port does
        // not count.
        return host.equals(content);
    }

    public static boolean isProfileUrl(String organizationId) {
        Pattern pattern = Pattern.compile("organization/(\\w+)/profile/(\\w+)");
        Matcher matcher = pattern.matcher(organizationId);
        // find() matches anywhere in the string, so any text that contains
        // organization/x/profile/y qualifies.
        return matcher.find();
    }

    public static boolean isMembersUri(Uri uri) {
        // URIs built by getMembersUri parse with members as their host, so they pass this check.
        return "members".equals(uri.getHost());
    }

    public static boolean isAllMembersUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Only the ending is checked, so a trailing slash or query string makes this false.
        return host.endsWith("members/all");
    }

    public static boolean isThirdAuthorizeUri(Uri uri) {
        // The authority also includes any user info and port, so third-authorize:8080 would not
        // match.
        return "third-authorize".equals(uri.getAuthority());
    }

    public static boolean isWorksFolderUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        Pattern pattern = Pattern.compile("/(works)/(\\w+)");
        Pattern patterns = Pattern.compile("/(work)/(\\w+)");
        Matcher patter = pattern.matcher(host);
        Matcher patte = patterns.matcher(host);
        // A folder URL has a /works/<id> segment and no /work/<id> segment. So
        // /project/p1/works/f9 is a folder, but /project/p1/works/f9/work/w3 is not. /works/ does
        // not satisfy the /work/ pattern because of the s.
        return patter.find() && !patte.find();
    }

    public static boolean isWorksUri(Uri uri) {
        // URIs built by getWorksUri parse with works as their host.
        return "works".equals(uri.getHost());
    }
}
