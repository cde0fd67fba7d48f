package com.lanvaza.lanvaza.relevant;

import com.lanvaza.model.ObjectLink;

import java.util.List;

/**
 * The linked-items screen as LinksPresenter sees it.
 */
public interface LinksView {

    void showLinks(List<ObjectLink> links);

    void removeLink(String linkId);

    void onUnlinkError(Throwable t);
}
