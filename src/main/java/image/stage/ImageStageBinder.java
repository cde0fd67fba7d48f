package image.stage;

import pipeline.ImageStage;
import services.ImageDispatcher;
import services.RenderTask;
import services.ServiceRegistry;

/**
 * Looks up the image stage dispatcher from the service registry on creation.
 */
public class ImageStageBinder implements ImageStage {

    private ImageDispatcher dispatcher = null;

    public ImageStageBinder() {
        loadDispatcher();
    }

    private void loadDispatcher() {
        RenderTask t = ServiceRegistry.lookup("IMAGE_STAGE_DISPATCHER");
        // instanceof is false for null, so dispatcher stays null when the lookup returns nothing
        // or a task of another type.
        if (t instanceof ImageDispatcher) {
            dispatcher = (ImageDispatcher) t;
        }
    }


}
