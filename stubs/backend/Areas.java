// Stand-in backend (not the product's server): the list of areas that stubs/backend/Backend answers.
package backend;

import java.util.Arrays;
import java.util.List;

/** Every area of the stand-in server, one line each; a new area adds its own line. */
final class Areas {

    static List<Area> all() {
        return Arrays.asList(
                new Accounts(),
                new Calendars(),
                new Captcha(),
                new Chat(),
                new Entries(),
                new Events(),
                new Extensions(),
                new Files(),
                new Grayscale(),
                new Inbox(),
                new Me(),
                new Notifications(),
                new Organizations(),
                new OrgApps(),
                new OrgMembers(),
                new PersonalWorkspace(),
                new Preferences(),
                new Posts(),
                new PowerUps(),
                new Privileges(),
                new ProjectTemplates(),
                new Projects(),
                new Realtime(),
                new Releases(),
                new Reports(),
                new Scrum(),
                new Search(),
                new Shares(),
                new Tasks(),
                new TestCases(),
                new Thoughts(),
                new Todos(),
                new Traces(),
                new Users(),
                new Works());
    }

    private Areas() {
    }
}
