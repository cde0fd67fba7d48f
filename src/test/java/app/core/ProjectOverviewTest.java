/*
 * Drives the Overview presenter against a view built with a dynamic proxy. The proxy records
 * whichever of showProjectPreview or showEmptyState is called, with its second and third
 * arguments. The test then pumps the main looper until one arrives and checks that the owner got
 * the editable preview with two option rows.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.project.ui.ProjectPreviewPresenter;
import app.project.ui.ProjectPreviewView;

import com.lanvaza.model.customfield.ProjectPreviewData;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The project's Overview tab: its owner (organization role "0") gets the editable preview, whose
 * rows offer to publish a status and to pick the project's fields while it has none.
 */
public class ProjectOverviewTest extends ProjectJobsTest {

    @Test
    public void ownerGetsTheEditableOverviewRows() throws Exception {
        // Holds the called method's name and its second and third arguments. An array is used
        // because the lambda can only capture effectively final locals.
        Object[] shown = new Object[3];
        ProjectPreviewView view = (ProjectPreviewView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ProjectPreviewView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showProjectPreview") || method.getName().equals("showEmptyState")) {
                        shown[0] = method.getName();
                        // A call without arguments leaves the argument slots null instead of
                        // throwing.
                        shown[1] = args == null ? null : args[1];
                        shown[2] = args == null ? null : args[2];
                    }
                    return null;
                });
        new ProjectPreviewPresenter(view, project.get_id()).loadData(true, 1);
        // Loading completes asynchronously, so the main looper is idled in up to 1000 rounds of 10
        // ms until a call is recorded.
        for (int i = 0; i < 1000 && shown[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("showProjectPreview", shown[0]);
        // The third argument being true marks the preview as editable for the owner.
        assertEquals(true, shown[2]);
        assertEquals(2, ((ProjectPreviewData) shown[1]).getOptionItems().size());
    }
}
