package app.common;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvaza.utils.ValidationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlMatcher {
    private static String HOST = "www.lanvaza.com";
    private static String scrumTaskPattern = "(" + HOST + ")/(project)/(\\w+)/(tasks)/(scrum)/(\\w+)";
    private static String taskPattern = "(" + HOST + ")/(project)/(\\w+)/(tasks)/(scrum)/(\\w+)/(task)/(\\w+)";
    private static String shortTaskPattern = "(" + HOST + ")/task/(\\w+)";
    private static String postPattern = "(" + HOST + ")/(project)/(\\w+)/(posts)/(post)/(\\w+)";
    private static String eventPattern = "(" + HOST + ")/(project)/(\\w+)/(events)/(event)/(\\w+)";
    private static String workPattern = "(" + HOST + ")/(project)/(\\w+)/(works)/(\\w+)/(work)/(\\w+)";
    private static String bookkeepingEntryPattern = "(" + HOST + ")/(project)/(\\w+)/(bookkeeping)/(entry)/(\\w+)";
    private static String worksPattern = "(" + HOST + ")/(project)/(\\w+)/(works)/(\\w+)";
    private static String membersPattern = "(" + HOST + ")/(organization)/(\\w+)/(members)/(all)";

    public static String appendOrganization(String url, String organizationId, String organizationName) {
        // Values are joined as given: ("a/b", "7", "Team") gives
        // "a/b?organizationId=7&organizationName=Team".
        return url + "?organizationId=" + organizationId + "&organizationName=" + organizationName;
    }

    public static Uri buildProfileUri(String url) {
        StringBuilder profileUri = new StringBuilder();
        profileUri.append("lanvaza://");

        String pattern = "organization/(\\w+)/profile/(\\w+)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(url);

        if (m.find()) {
            String profileUrl = m.group(0);
            profileUri.append(profileUrl);
        }

        return Uri.parse(profileUri.toString());
    }

    public static Uri buildMembersUri(String url) {
        StringBuilder membersUri = new StringBuilder();
        membersUri.append("lanvaza://");
        membersUri.append("members");
        membersUri.append("?");

        String pattern = "/(organization)/(\\w+)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(url);

        if (m.find()) {
            String organizationId = m.group(2);
            String organizationIdKey = "organizationId";

            membersUri.append(organizationIdKey);
            membersUri.append("=");
            membersUri.append(organizationId);
        }
        return Uri.parse(membersUri.toString());
    }

    public static Uri buildWorksUri(String url) {
        StringBuilder membersUri = new StringBuilder();
        membersUri.append("lanvaza://");
        membersUri.append("works");
        membersUri.append("?");

        String pattern1 = "/(project)/(\\w+)";
        String pattern2 = "/(works)/(\\w+)";
        Pattern r1 = Pattern.compile(pattern1);
        Pattern r2 = Pattern.compile(pattern2);
        Matcher m1 = r1.matcher(url);
        Matcher m2 = r2.matcher(url);

        if (m1.find()) {
            String projectId = m1.group(2);
            String projectIdKey = "projectId";

            membersUri.append(projectIdKey);
            membersUri.append("=");
            membersUri.append(projectId);
        }

        if (membersUri.toString().contains("projectId")) {
            if (m2.find()) {
                String parentId = m2.group(2);
                String parentIdKey = "parentId";

                membersUri.append("&");
                membersUri.append(parentIdKey);
                membersUri.append("=");
                membersUri.append(parentId);
            }
        }

        return Uri.parse(membersUri.toString());
    }

    public static boolean isHost(String host) {
        return HOST.equals(host);
    }

    public static boolean isProfileUrl(String url) {
        String pattern = "organization/(\\w+)/profile/(\\w+)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(url);
        return m.find();
    }

    public static boolean isMembersHost(Uri uri) {
        return "members".equals(uri.getHost());
    }

    public static boolean isMembersAllUrl(String url) {
        // Only the suffix is checked, so a trailing slash or a query string makes this false.
        return !TextUtils.isEmpty(url) && url.endsWith("members/all");
    }

    /**
     * An empty url, or one without a host such as a relative path, counts as not external. Any
     * host that is either domain or one of its subdomains counts as internal.
     */
    public static boolean isExternalUrl(String url) {
        if (ValidationUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        return uri != null
                && uri.getHost() != null
                && !isDomainOrSubdomain(uri.getHost(), "lanvaza.com")
                && !isDomainOrSubdomain(uri.getHost(), "dingtalk.com");
    }

    private static boolean isDomainOrSubdomain(String host, String domain) {
        // "a.lanvaza.com" matches "lanvaza.com", but "xlanvaza.com" does not, because the suffix
        // must follow a dot.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static boolean isThirdAuthorize(Uri uri) {
        // Compares the whole authority, so a port or user info in the URI prevents a match.
        return "third-authorize".equals(uri.getAuthority());
    }

    public static boolean isWorksUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;

        String worksPattern = "/(works)/(\\w+)";
        String workPattern = "/(work)/(\\w+)";
        Pattern worksR = Pattern.compile(worksPattern);
        Pattern workR = Pattern.compile(workPattern);
        Matcher worksM = worksR.matcher(url);
        Matcher workM = workR.matcher(url);

        // "/project/p/works/w1" gives true, but "/project/p/works/w1/work/k2" gives false;
        // "/works/" alone does not satisfy the work pattern, because the character after "work"
        // must be a slash.
        return worksM.find() && !workM.find();
    }

    public static boolean isWorksHost(Uri uri) {
        return "works".equals(uri.getHost());
    }
}
