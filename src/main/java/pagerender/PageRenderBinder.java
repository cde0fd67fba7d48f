/*
 * Keeps a page host and looks up the service registered under PAGE_RENDER_DISPATCHER. It stores
 * that service as renderDispatcher only when it is a RenderDispatcher; otherwise the field stays
 * null.
 */
package pagerender;

import com.taobao.monitor.procedure.d_2;

import page.PageHost;

import dispatcher.RenderDispatcher;
import dispatcher.RenderTask;

import service.ServiceLocator;

public class PageRenderBinder implements d_2.c_2 {

    private RenderDispatcher renderDispatcher;
    private final PageHost renderContext;

    public PageRenderBinder(PageHost pageHost) {

        renderContext = pageHost;

        RenderTask task = ServiceLocator.lookup("PAGE_RENDER_DISPATCHER");
        if (task instanceof RenderDispatcher) {
            renderDispatcher = (RenderDispatcher)task;
        }
    }
}
